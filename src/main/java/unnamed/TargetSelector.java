/*
 * Mostly state fields of a target node, which the constructor sets to scaled values, plus two
 * static actions for a spell target. select records the chosen widget child, item id and target
 * mask in client and other static fields, and then marks the widget for redraw.
 * sendTargetSelection turns a saved mouse press on a widget's shape into tile coordinates by
 * rotating the press offset with the camera yaw. It then writes an outgoing packet with those
 * coordinates, queues it, and stores them as the client's destination.
 */
package unnamed;

public final class TargetSelector extends BaseRegion {
    boolean active;
    int y;
    RecordEntry head;
    int initialId;
    DateParts path;
    TargetSelector parent;
    Bits listener;
    IndexUnpacker bounds;
    AppConstants cursor;
    int steps;
    int ticks;
    int limit;
    int[] slots;
    int index;
    ModelData handler;
    ScriptOpcodeHandler[] entries;
    int id;
    boolean paused;
    int speed;
    int distance;
    boolean visible;
    int counter;
    int total;

    /**
     * entries and slots start with five empty positions. id, y and limit are stored scaled, and
     * initialId is derived from the scaled id by a further multiply.
     */
    TargetSelector(int id, int y, int limit) {
        try {
            this.entries = new ScriptOpcodeHandler[5];
            this.slots = new int[5];
            this.index = 0;
            this.initialId = (this.id = id * 312233477) * -65920239;
            this.y = 1971745203 * y;
            this.limit = -100385907 * limit;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gu.<init>(").append(')').toString());
        }
    }

    /**
     * Enters the spell target mode for child childIndex of widget widgetId: what it may target
     * (mask, see TargetMask), the item id it carries, and a redraw of the widget.
     */
    static void select(int widgetId, int childIndex, int mask, int itemId, byte guard) {
        CacheEntry2 widget = ScriptContext2.instanceCache.getChildEntry(widgetId, childIndex, 0);
        // A missing child leaves every selection field unchanged and nothing is redrawn.
        if (null != widget) {
            client.spellSelected = true;
            SpellSelection.widgetId = 1691180619 * widgetId;
            client.selectedSpellChildIndex = -2089631275 * childIndex;
            client.selectedSpellItemId = -855231659 * itemId;
            WidgetHolder.targetFlags = 220897391 * mask;
            ClientDepthComparator.markRegionDirty(widget, 1034774525);
        }
    }

    /**
     * Acts only when the scaled client.mode is 0 or 3, the client is not logged in, and the saved
     * button is 1, or 4 when Flags2.disabled is false. A guard of 10 or less throws or returns on
     * these paths.
     */
    static final void sendTargetSelection(CacheEntry2 entry, int offsetX, int offsetY, byte guard) {
        try {
            if (client.mode * -1326480137 == 0 || 3 == client.mode * -1326480137) {
                if (!client.loggedIn) {
                    if (guard <= 10) {
                        throw new IllegalStateException();
                    }

                    if (820326979 * MouseHandler.savedButton != 1) {
                        if (Flags2.disabled) {
                            return;
                        }

                        if (guard <= 10) {
                            return;
                        }

                        if (4 != MouseHandler.savedButton * 820326979) {
                            return;
                        }

                        if (guard <= 10) {
                            throw new IllegalStateException();
                        }
                    }

                    // The widget's shape, used for the hit test. With no shape, the call ends and
                    // nothing is sent.
                    RangeList shape = entry.computeShape(ScriptContext2.instanceCache, true, 462192621);
                    if (null == shape) {
                        if (guard <= 10) {
                            throw new IllegalStateException();
                        }

                        return;
                    }

                    // Press position relative to the widget's origin, given by offsetX and
                    // offsetY.
                    int localX = 107791339 * MouseHandler.savedPressX - offsetX;
                    int localY = MouseHandler.savedPressY * 54128059 - offsetY;
                    if (shape.containsAt(localX, localY, (byte) 63)) {
                        if (guard <= 10) {
                            throw new IllegalStateException();
                        }

                        // Re-centers the offset on the shape's middle, using half of its scaled
                        // column and row counts.
                        localX -= 1573085963 * shape.columnCount / 2;
                        localY -= shape.rowCount * -1656732957 / 2;
                        // rotate the offset by the camera yaw
                        int angle = -975398401 * client.cameraYaw & 2047;
                        // angle is masked with & 2047, so it always indexes within 0..2047, and
                        // the >> 11 below removes the tables' fixed-point scale.
                        int sin = TrigTable.SIN_TABLE[angle];
                        int cos = TrigTable.COS_TABLE[angle];
                        int rotatedX = sin * localY + cos * localX >> 11;
                        int rotatedY = cos * localY - sin * localX >> 11;
                        // The rotated offset is applied to the active loader's position and
                        // shifted right 7 to give destX and destY; rotatedY is subtracted, not
                        // added.
                        int destX = LazyNodeRef.activeLoader.getX(1912758623) + rotatedX >> 7;
                        int destY = LazyNodeRef.activeLoader.getY(-551009643) - rotatedY >> 7;
                        PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_20, client.packetWriter.outKeys, (byte) 18);
                        packet.buffer.writeByte(18, (short) -25624);
                        PacketWriter writer = packet.buffer;
                        int modifier;
                        // Modifier byte: 0 when key 82 is up, 1 when 82 is down alone, 2 when 81
                        // is also down.
                        if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                            if (client.keyHandler.isKeyDown(81, (byte) 8)) {
                                if (guard <= 10) {
                                    throw new IllegalStateException();
                                }

                                modifier = 2;
                            } else {
                                modifier = 1;
                            }
                        } else {
                            modifier = 0;
                        }

                        writer.writeByte(modifier, (short) -7317);
                        // destY and destX are sent with the cache holder's base tile values added;
                        // x uses the add-128 short form. The field order and the fixed bytes make
                        // up the packet layout the receiver reads.
                        packet.buffer.writeShort(1186505997 * GameApplet.cacheHolder.baseTileY + destY, 1680087208);
                        packet.buffer.writeShortAdd128(destX + GameApplet.cacheHolder.baseTileX * -1670285575, 1724201495);
                        packet.buffer.writeByte(localX, (short) -10496);
                        packet.buffer.writeByte(localY, (short) -19286);
                        packet.buffer.writeShort(-975398401 * client.cameraYaw, 1680087208);
                        packet.buffer.writeByte(57, (short) -15731);
                        packet.buffer.writeByte(0, (short) -12486);
                        packet.buffer.writeByte(0, (short) -9513);
                        packet.buffer.writeByte(89, (short) -5029);
                        packet.buffer.writeShort(1044338629 * PlayerState.sharedState.worldX, 1680087208);
                        packet.buffer.writeShort(PlayerState.sharedState.worldY * -44433783, 1680087208);
                        packet.buffer.writeByte(63, (short) -26926);
                        client.packetWriter.enqueueWithFlag(packet, 2103466656);
                        // After the packet is queued, destX and destY are kept scaled in
                        // client.destinationX and destinationY.
                        client.destinationX = -1610291587 * destX;
                        client.destinationY = 1753461001 * destY;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("gu.hc(").append(')').toString());
        }
    }
}
