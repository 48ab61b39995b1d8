/*
 * Sorts ListEntry values through a raw Comparator that casts its arguments and delegates to
 * compareEntries. Alongside it sit two static helpers: decodeCp1252 builds a String from a byte
 * range, dropping zero bytes and remapping 0x80-0x9F through a table. updateEntityPosition
 * recomputes a widget size from its parent and may queue a resize event.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders ListEntry objects by offer.amount (the quantity), with both sides scaled by the same
 * multiplier before comparing. Equal scaled keys give 0, so a stable sort keeps ties in their input order.
 */
final class EntityOrderComparator implements Comparator
{

    static final int DEFAULT_SIZE = 400;

    EntityOrderComparator()
    {
    }

    int compareOrder(final ListEntry first, final ListEntry second) {
        // The key is the wrapped product, not the raw amount: amounts 1 and 2 give -219996791 and
        // -439993582, so compareOrder returns 1 and amount 1 sorts after amount 2.
        return ((first.offer.amount * -219996791 < second.offer.amount * -219996791) ? -1 : ((first.offer.amount * -219996791 == second.offer.amount * -219996791) ? 0 : 1));
    }

    int compareEntries(ListEntry first, ListEntry second, int guard) {
        try {
            int result;
            if (first.offer.amount * -219996791 < -219996791 * second.offer.amount) {
                // The less and equal branches need a guard above 706978655; compare and
                // compareObjects pass 1877472683 and 1094119754, so neither reaches these throws.
                if (guard <= 706978655) {
                    throw new IllegalStateException();
                }
                result = -1;
            } else if (-219996791 * first.offer.amount == second.offer.amount * -219996791) {
                if (guard <= 706978655) {
                    throw new IllegalStateException();
                }
                result = 0;
            } else {
                result = 1;
            }
            return result;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pt.ay(").append(')').toString());
        }
    }

    @Override
    public int compare(final Object first, final Object second) {
        try {
            // Any argument that is not a ListEntry throws ClassCastException, which the catch
            // wraps.
            return compareEntries((ListEntry) first, (ListEntry) second, 1877472683);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pt.compare(").append(')').toString());
        }
    }

    @Override
    public boolean equals(final Object other) {
        try {
            return super.equals(other);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pt.equals(").append(')').toString());
        }
	}
    public boolean isSameReference(Object other) {
        return super.equals(other);
    }
    public int compareObjects(Object first, Object second) {
        return compareEntries((ListEntry) first, (ListEntry) second, 1094119754);
    }
    public static String decodeCp1252(byte[] data, int offset, int count, int guard) {
        try {
            char[] buffer = new char[count];
            int index = 0;
            for(int i = 0; i < count; i++) {
                // A guard at or below -651010864 throws on the first byte; with count 0 the loop
                // never runs and the empty string is returned.
                if(guard <= -651010864) {
                    throw new IllegalStateException();
                }
                int value = data[offset + i] & 255;
                // Zero bytes are skipped, so index trails i: bytes 0x41, 0x00, 0x42 give "AB" of
                // length 2, not 3.
                if(value == 0) {
                    if(guard <= -651010864) {
                        throw new IllegalStateException();
                    }
                } else {
                    // bytes 0x80-0x9F are mapped through the lookup table
                    if(value >= 128 && value < 160) {
                        if(guard <= -651010864) {
                            throw new IllegalStateException();
                        }
                        char replacement = CharsetCodec.emptyChars[value - 128];
                        // A zero entry in CharsetCodec.emptyChars becomes '?', so no byte in
                        // 0x80-0x9F yields a zero char.
                        if(replacement == 0) {
                            replacement = '?';
                        }
                        value = replacement;
                    }
                    buffer[index++] = (char) value;
                }
            }
            return new String(buffer, 0, index);
        }
        catch (RuntimeException r) {
            throw ErrorWrapper.wrap(r, new StringBuilder().insert(0, "pt.ao("
            ).append(')').toString());
        }
    }
    int compareValues(ListEntry first, ListEntry second) {
        // Gives the same ordering as compareOrder, as do compareAmounts and compareScores.
        return first.offer.amount * -219996791 < second.offer.amount * -219996791 ? -1 : (first.offer.amount * -219996791 == second.offer.amount * -219996791 ? 0 : 1);
    }
    int compareAmounts(ListEntry first, ListEntry second) {
        return first.offer.amount * -219996791 < second.offer.amount * -219996791 ? -1 : (first.offer.amount * -219996791 == second.offer.amount * -219996791 ? 0 : 1);
    }
    int compareScores(ListEntry first, ListEntry second) {
        return first.offer.amount * -219996791 < second.offer.amount * -219996791 ? -1 : (first.offer.amount * -219996791 == second.offer.amount * -219996791 ? 0 : 1);
    }
    public boolean isSameInstance(Object other) {
        return super.equals(other);
    }

    /**
     * Recomputes width from parentWidth and height from parentHeight. With mode 2, a fraction of
     * 8192 and a parent size of 800, the size is 800*8192>>14 = 400. With mode 1, raw 100 and parent
     * size 800 give 700. A guard of 1110350886 aborts: most branches throw, but width mode 2 and
     * type 12 return early and skip the later steps.
     */
    static void updateEntityPosition(CacheEntry2 entity, int parentWidth, int parentHeight, boolean forceMovement, int guard) {
        try {
            // The old size is read through the same multipliers used below, so the checks at the
            // end can tell whether this pass changed it.
            final int oldWidth = 238570419 * entity.width;
            final int oldHeight = -1528330031 * entity.height;

            // modes: 0 raw value, 1 relative to the far edge, 2 fraction in 1/16384 units, 4 scaled from the other axis
            if (entity.widthMode * -1295695081 == 0) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                entity.width = 851219111 * entity.rawWidth;
            } else if (1 == -1295695081 * entity.widthMode) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                entity.width = 642341755 * (parentWidth - entity.rawWidth * -279349307);
            } else if (2 == entity.widthMode * -1295695081) {
                if (guard == 1110350886) {
                    return;
                }
                entity.width = 642341755 * (parentWidth * (entity.rawWidth * -279349307) >> 14);
            }

            if (entity.heightMode * 1815658371 == 0) {
                entity.height = 1520942365 * entity.rawHeight;
            } else if (entity.heightMode * 1815658371 == 1) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                entity.height = 2037764145 * (parentHeight - entity.rawHeight * 1486081197);
            } else if (2 == entity.heightMode * 1815658371) {
                entity.height = 2037764145 * (parentHeight * (1486081197 * entity.rawHeight) >> 14);
            }

            // Mode 4 runs after the height step, so width comes from this pass's height times
            // ratioWidth over ratioHeight; a zero divisor throws ArithmeticException, which the
            // catch wraps.
            if (4 == -1295695081 * entity.widthMode) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                entity.width = entity.height * -1528330031 * (1610367691 * entity.ratioWidth) / (entity.ratioHeight * 298923057) * 642341755;
            }

            if (entity.heightMode * 1815658371 == 4) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                // Height mode 4 reads the width after any mode-4 width update above, so its order
                // after that step matters.
                entity.height = 2037764145 * (entity.width * 238570419 * (entity.ratioHeight * 298923057) / (1610367691 * entity.ratioWidth));
            }

            // Content type 1337 stores this entity in client.markedEntity.
            if (-1863322819 * entity.contentType == 1337) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                client.markedEntity = entity;
            }

            if (12 == entity.type * -307708893) {
                if (guard == 1110350886) {
                    return;
                }
                // Type 12 content takes the widget's font and is resized to the newly computed size.
                ClippedSprite font = entity.getFont(ScriptContext2.instanceCache, (byte) 10);
                if (null != font) {
                    entity.getEditor((byte) -101).insertEdit(font, 1869127399);
                }
                entity.getEditor((byte) -101).setViewSize(238570419 * entity.width, entity.height * -1528330031, (byte) -6);
            }

            // An event is queued only with forceMovement set, a resize handler present and a
            // changed size; if both width and height equal their old values the method returns
            // without queuing.
            if (forceMovement && null != entity.resizeHandler) {
                if (guard == 1110350886) {
                    throw new IllegalStateException();
                }
                if (oldWidth == 238570419 * entity.width) {
                    if (guard == 1110350886) {
                        return;
                    }
                    if (oldHeight == entity.height * -1528330031) {
                        return;
                    }
                    if (guard == 1110350886) {
                        throw new IllegalStateException();
                    }
                }
                // The event pairs the entity with its resize handler and is appended to the end of
                // client.widgetEvents.
                final PacketFactory packet = new PacketFactory();
                packet.connectionState = entity;
                packet.values = entity.resizeHandler;
                client.widgetEvents.addLast(packet);
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pt.mf(").append(')').toString());
        }
    }
}
