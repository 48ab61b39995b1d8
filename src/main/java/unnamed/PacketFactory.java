package unnamed;

import java.util.Iterator;

public class PacketFactory extends BaseRegion {
    boolean active;

    int count;

    CacheEntry2 connectionState;

    int flags;

    int index;

    int type;

    int value;

    CacheEntry2 channel;

    int position;

    int limit;

    String name;

    Object[] values;

    /** Op base of the event; runScript gives it to the script in place of "event_opbase". */
    String label;

    /**
     * Further event values runScript hands to the script for its special int arguments; each is
     * kept scaled (lastValue read as 1402240027 * lastValue, offset -1432134479, length
     * 1241265743, slot -1860502355).
     */
    int lastValue;

    int offset;

    int length;

    int slot;

    int seed = -396583012;

    static final int MAX_ENTRIES = 4;

    public void setSeed(int newSeed) {
        // The field keeps the product with this factor, not newSeed itself. setSeedFromIndex uses
        // a different factor.
        this.seed = -1418036387 * newSeed;
    }

    public void setValuesWithFlag(Object[] newValues) {
        this.values = newValues;
    }

    public void setSeedWithFlag(int newSeed, int guard) {
        // Runtime failures are rethrown through ErrorWrapper, tagged with this method's label.
        try {
            this.seed = -1418036387 * newSeed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.ah(" + ')');
        }
    }

    /**
     * Sets flags on every non-null widget in activeSlots. Then it passes flags to the first
     * slot's scheduler, but only if that scheduler is active and the slot is not locked. An empty
     * list changes nothing.
     */
    public static void notifyChannels(int flags, int guard) {
        try {
            if (!ListenerSceneManager.activeSlots.isEmpty()) {
                // A guard of -679455440 throws at each check except the one in the
                // scheduler branch. That check returns instead, after the loop has already updated
                // the widgets.
                if (guard == -679455440) {
                    throw new IllegalStateException();
                }
                Iterator it = ListenerSceneManager.activeSlots.iterator();
                while (it.hasNext()) {
                    if (guard == -679455440) {
                        throw new IllegalStateException();
                    }
                    Widget widget = (Widget) it.next();
                    if (widget == null) {
                        if (guard == -679455440) {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    widget.flags = -613656837 * flags;
                }
                // The first slot also forwards the value to its scheduler
                Widget first = (Widget) ListenerSceneManager.activeSlots.get(0);
                if (first != null) {
                    if (guard == -679455440) {
                        throw new IllegalStateException();
                    }
                    if (first.scheduler != null && first.scheduler.isPlaying(-1746528650)) {
                        if (guard == -679455440) {
                            return;
                        }
                        if (!first.locked) {
                            if (guard == -679455440) {
                                throw new IllegalStateException();
                            }
                            first.scheduler.setVolume(flags, 1144162459);
                            first.opacity = flags;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.ad(" + ')');
        }
    }

    public void resetValues(Object[] updatedValues) {
        this.values = updatedValues;
    }

    public void replaceValues(Object[] entries) {
        this.values = entries;
    }

    public void assignValues(Object[] incomingValues) {
        this.values = incomingValues;
    }

    public void setSeedFromIndex(int index) {
        this.seed = 1406235557 * index;
    }

    public void setSeedValue(int seedValue) {
        this.seed = (-1418036387 * seedValue);
    }

    public void setConnectionState(CacheEntry2 state, short guard) {
        try {
            this.connectionState = state;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.az(" + ')');
        }
    }

    /**
     * Takes a buffer from RestQueryTask, sizes its writer from the packet type, and makes the
     * type's slot the first byte written. Any guard but 18 throws, unless the size is above 98.
     */
    public static PooledBuffer createReader(PacketType dst, InputBuffer2 source, byte guard) {
        try {
            PooledBuffer buffer = RestQueryTask.obtainBuffer(1134121866);
            buffer.packetType = dst;
            buffer.typeSize = -2067898441 * dst.weight;
            // Writer capacity is chosen from the packet type's size
            if (1977829057 * buffer.typeSize == -1) {
                // A size of -1 and any size above 98 both get 260 bytes, and -2 gets 10000. A size
                // of 50 falls in the 100-byte tier.
                if (guard != 18) {
                    throw new IllegalStateException();
                }
                buffer.buffer = new PacketWriter(260);
            } else if (buffer.typeSize * 1977829057 == -2) {
                if (guard != 18) {
                    throw new IllegalStateException();
                }
                buffer.buffer = new PacketWriter(10000);
            } else if (1977829057 * buffer.typeSize <= 18) {
                if (guard != 18) {
                    throw new IllegalStateException();
                }
                buffer.buffer = new PacketWriter(20);
            } else if (1977829057 * buffer.typeSize <= 98) {
                if (guard != 18) {
                    throw new IllegalStateException();
                }
                buffer.buffer = new PacketWriter(100);
            } else {
                buffer.buffer = new PacketWriter(260);
            }
            // The writer is bound to the source before the slot byte is written, and length is set
            // to 0 on every buffer returned.
            buffer.buffer.setBuffer(source, -1275790681);
            buffer.buffer.writeByte(-188284339 * buffer.packetType.slot, -478530350);
            buffer.length = 0;
            return buffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.ah(" + ')');
        }
    }

    public void setValuesWithCount(Object[] incoming, int guard) {
        try {
            this.values = incoming;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "df.ay(" + ')');
        }
    }
}
