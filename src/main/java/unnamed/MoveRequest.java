/*
 * Pairs an encoded priority with source and target PackedString values, and hosts two static
 * routines. processInteraction acts on a Segment's conditions object after checking that it is
 * still attached to its parent entry. For type 11 it runs a hit test and then either opens a link
 * or sends an INTERFACE_ACTION packet. For type 12 it passes a click or drag to a text editor.
 * loadArchive reads one file from an Archive and hands its bytes to PixelDecoder.loadTables.
 */
package unnamed;

public class MoveRequest {
    static boolean loaded;
    public int priority;
    public PackedString from;
    public PackedString to;
    
    public MoveRequest(int priority, PackedString from, PackedString to)
    {
        try
        {
            // Stored multiplied by a constant, so code reading priority must apply the matching
            // decoding multiplier rather than use the raw field.
            this.priority = priority * -929668021;
            this.from = from;
            this.to = to;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lo.<init>(" + ')');
        }
    }
    
    static void processInteraction(Segment segment, short guard)
    {
        try
        {
            // Nothing runs unless guard exceeds 191; each later guard test repeats that gate.
            if (segment != null && !(guard <= 191)) {
                if (null != segment.conditions) {
                    // A non-negative decoded childIndex means conditions sits in a parent's
                    // children array. The parent is looked up by its decoded parentId, and every
                    // failed check below returns without acting.
                    if (-1554046541 * segment.conditions.childIndex >= 0) {
                        CacheEntry2 parent = ScriptContext2.instanceCache.loadEntry(segment.conditions.parentId * 2112209473, 1962524701);
                        if (null == parent) {
                            return;
                        }
                        
                        if (guard <= 191) {
                            throw new IllegalStateException();
                        }
                        
                        if (parent.children == null) {
                            return;
                        }
                        
                        if (guard <= 191) {
                            return;
                        }
                        
                        if (parent.children.length == 0) {
                            return;
                        }
                        
                        if (guard <= 191) {
                            return;
                        }
                        
                        if (segment.conditions.childIndex * -1554046541 >= parent.children.length) {
                            return;
                        }
                        
                        // Identity comparison: the slot must still hold this very conditions
                        // object, so a replaced or removed child is ignored.
                        if (parent.children[segment.conditions.childIndex * -1554046541] != segment.conditions) {
                            if (guard <= 191) {
                                return;
                            }
                            return;
                        }
                    }
                    
                    // Type 11 acts only when the decoded startX is 0. Any other startX falls
                    // through to the final return, because the type 12 test cannot match.
                    if (11 == segment.conditions.type * -307708893) {
                        if (guard <= 191) {
                            return;
                        }
                        
                        if (0 == -657302699 * segment.startX) {
                            if (guard <= 191) {
                                return;
                            }
                            
                            // hitTest receives the decoded startY and length. On a miss nothing
                            // happens.
                            if (segment.conditions.hitTest(-490227731 * segment.startY, segment.length * -1771210245, 0, 0, 140898868)) {
                                if (guard <= 191) {
                                    throw new IllegalStateException();
                                }
                                
                                // Before dispatching on click mode, selection.set is called with 1
                                // and the model's current value.
                                segment.conditions.getModel(-1483029632).getSelection(1449451292).set(1, segment.conditions.getModel(-358838).getValue((byte) 96), (byte) 71);
                                // Click mode 0 opens the action target through BrowserLauncher.
                                // Mode 1 may send a packet. Any other mode does nothing.
                                switch (segment.conditions.getClickMode(-1023157134)) {
                                    case 0:
                                        BrowserLauncher.openUrl(segment.conditions.getActionTarget(2138232535), true, false, -1654093091);
                                        return;
                                    case 1:
                                        {
                                            boolean sendToServer;
                                            // Bit 22 of the entity value decides whether mode 1
                                            // sends anything to the server.
                                            if (0 != (TextCodec.getEntityValue(segment.conditions, 1955912193) >> 22 & 1)) {
                                                if (guard <= 191) {
                                                    throw new IllegalStateException();
                                                }
                                                sendToServer = true;
                                            } else {
                                                sendToServer = false;
                                            }
                                            boolean sendAction = sendToServer;
                                            if (sendAction) {
                                                if (guard <= 191) {
                                                    throw new IllegalStateException();
                                                }
                                                
                                                int[] segmentCoords = segment.conditions.getCoordinates((byte) 1);
                                                // Without coordinates, no packet is sent.
                                                if (null != segmentCoords) {
                                                    // Field order and encodings must match what the
                                                    // receiver reads: coordinate 2, the id as an int,
                                                    // coordinate 1, coordinate 0, the decoded
                                                    // childIndex, then the decoded conditions id.
                                                    PooledBuffer packet = PacketFactory.createReader(PacketType.INTERFACE_ACTION, client.packetWriter.outKeys, (byte) 18);
                                                    packet.buffer.writeMixedShort(segmentCoords[2], (byte) 40);
                                                    packet.buffer.writeInt(segment.conditions.getId((byte) -34), 757925326);
                                                    packet.buffer.writeShortAdd128(segmentCoords[1], -1212609634);
                                                    packet.buffer.writeMixedShort(segmentCoords[0], (byte) -97);
                                                    packet.buffer.writeShort(segment.conditions.childIndex * -1554046541, 1680087208);
                                                    packet.buffer.writeShortAdd128(segment.conditions.id * 2074413731, -1979919973);
                                                    client.packetWriter.enqueueWithFlag(packet, 1918728364);
                                                    return;
                                                }
                                            }
                                            return;
                                        }
                                    default:
                                        return;
                                }
                            }
                            
                            return;
                        }
                    }
                    
                    // Type 12 needs an editor that reports itself editable. startX 0 focuses the
                    // widget and passes the point, plus the states of key codes 82 and 81, to the
                    // editor's click handler. startX 1 passes the point to its drag handler. Other
                    // values do nothing.
                    if (-307708893 * segment.conditions.type == 12) {
                        if (guard <= 191) {
                            return;
                        }
                        TextEditor editor = segment.conditions.getEditor((byte) -26);
                        if (null != editor && editor.isEditable(618604110)) {
                            if (guard <= 191) {
                                return;
                            }
                            
                            switch (-657302699 * segment.startX) {
                                case 0:
                                {
                                    client.focusManager.showWidgetChecked(segment.conditions, (byte) -10);
                                    editor.refreshSelection(true, (byte) 16);
                                    editor.handleClickAlt3(segment.startY * -490227731, segment.length * -1771210245, client.keyHandler.isKeyDown(82, (byte) 8), client.keyHandler.isKeyDown(81, (byte) 8), (byte) 40);
                                    break;
                                }
                                case 1:
                                    editor.handleMouseDrag(segment.startY * -490227731, -1771210245 * segment.length, (byte) -103);
                                    break;
                            }
                        }
                    }
                    
                    return;
                }
                
                // Reached only when conditions is null, and the method returns without acting on
                // either branch.
                if (guard <= 191) {
                    return;
                }
            }
            
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lo.iv(" + ')');
        }
    }
    
    public static boolean loadArchive(Archive archive, int id, int guard)
    {
        try
        {
            // A null result yields false, unless guard equals 874464838, in which case the call
            // throws.
            byte[] data = archive.readFileOfGroup(id, -1971345583);
            if (data == null) {
                if (guard == 874464838) {
                    throw new IllegalStateException();
                }
                
                return false;
            } else {
                // Tables are loaded only from non-null data, and the true result reports that they
                // were.
                PixelDecoder.loadTables(data, 809279161);
                return true;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lo.at(" + ')');
        }
    }
}
