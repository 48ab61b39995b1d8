/*
 * Wraps a PacketWriter together with its packet type, and keeps a static pool of up to 300
 * reusable instances. The create methods take an instance from RestQueryTask.obtainBuffer and give
 * it a fresh writer. In create, the writer is sized from typeSize, the cipher is attached and the
 * type's slot byte is written. recycle and the returnToPool methods push the instance back when
 * there is room, and the take methods pop one or make a new one. hasPermission is a separate check
 * of client option bits against a player slot.
 */
package unnamed;

public class PooledBuffer extends BaseRegion {

    public int length;
    PacketType packetType;
    int typeSize;
    public PacketWriter buffer;
    public static final int SIZE_LIMIT = 99;
    /**
     * Stack of free instances; poolCount, read through its constant, gives how many are held.
     */
    static PooledBuffer[] pool = new PooledBuffer[300];
    static int poolCount = 0;
    public static final int MAX_ENTRIES = 10000;
    public static final int DEFAULT_CAPACITY = 20;


    /**
     * Puts this instance back in the pool. When the pool is full, a guard of 688799447 or less
     * throws; a larger guard drops the instance. Any runtime failure is rethrown wrapped with this
     * method's tag.
     */
    public void recycle(int guard) {
        try {
            if (poolCount * 790177349 >= pool.length) {
                if (guard <= 688799447) {
                    throw new IllegalStateException();
                }

            } else {
                // The count is updated first, then this instance is stored in the slot just below
                // the new count.
                pool[(poolCount -= 1003291507) * 790177349 - 1] = this;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mb.ao(" + ')');
        }
    }

    static PooledBuffer takeFromPool() {
        // With an empty pool a new instance is returned. Otherwise the count is updated and the
        // slot at the new count is popped. The instance keeps whatever field values it had.
        return (poolCount * -151078363) == 0 ? new PooledBuffer() : pool[(poolCount -= -1003291507) * 790177349];
    }

    /**
     * Gives a writer of 5000 bytes with no packet type.
     */
    public static PooledBuffer createEmpty() {
        PooledBuffer pooledBuffer = RestQueryTask.obtainBuffer(1577644509);
        pooledBuffer.packetType = null;
        pooledBuffer.typeSize = 0;
        pooledBuffer.buffer = new PacketWriter(5000);
        return pooledBuffer;
    }

    PooledBuffer() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mb.<init>(" + ')');
        }

    }

    /**
     * The writer capacity is chosen by comparing typeSize, read through several constants, against
     * fixed thresholds.
     */
    public static PooledBuffer create(PacketType packetType, InputBuffer2 cipher) {
        PooledBuffer pooledBuffer = RestQueryTask.obtainBuffer(1049567891);
        pooledBuffer.packetType = packetType;
        pooledBuffer.typeSize = -2067898441 * pooledBuffer.packetType.weight;
        if (pooledBuffer.typeSize * 1977829057 == -1) {
            pooledBuffer.buffer = new PacketWriter(260);
        } else if (pooledBuffer.typeSize * 2141886263 == -1002223583) {
            pooledBuffer.buffer = new PacketWriter(-833238343);
        } else if (pooledBuffer.typeSize * 1977829057 <= 18) {
            pooledBuffer.buffer = new PacketWriter(20);
        } else if (pooledBuffer.typeSize * 1977829057 <= -1499145141) {
            pooledBuffer.buffer = new PacketWriter(-702940231);
        } else {
            pooledBuffer.buffer = new PacketWriter(-2004055444);
        }

        // The cipher is attached before the first byte, the type's slot, is written.
        pooledBuffer.buffer.setBuffer(cipher, -2076469418);
        pooledBuffer.buffer.writeByte(-616177221 * pooledBuffer.packetType.slot, -1221158456);
        // length starts at 0 for the new packet, whatever a reused instance held.
        pooledBuffer.length = 0;
        return pooledBuffer;
    }

    /**
     * Same push as recycle, but a full pool silently drops this instance.
     */
    public void returnToPool() {
        if (poolCount * 790177349 >= pool.length) {
            ;
        } else {
            pool[(poolCount -= 1003291507) * 790177349 - 1] = this;
        }
    }

    /**
     * Like createEmpty, with a different writer size.
     */
    public static PooledBuffer createDefault() {
        PooledBuffer pooledBuffer = RestQueryTask.obtainBuffer(1626509638);
        pooledBuffer.packetType = null;
        pooledBuffer.typeSize = 0;
        pooledBuffer.buffer = new PacketWriter(-1874226185);
        return pooledBuffer;
    }

    /**
     * Same as returnToPool.
     */
    public void returnToPoolAlt() {
        if (poolCount * 790177349 >= pool.length) {
            ;
        } else {
            pool[(poolCount -= 1003291507) * 790177349 - 1] = this;
        }
    }

    static PooledBuffer takeFromPoolOrNew() {
        // Pops like takeFromPool, but tests the count through 790177349, as the push methods do.
        return poolCount * 790177349 == 0 ? new PooledBuffer() : pool[(poolCount -= -1003291507) * 790177349];
    }

    /**
     * With no permission flags the answer is false. For the current slot, only bit 8 counts.
     * Otherwise the slot passes through the bypass check, through bit 1 plus being on the friend
     * list (isFriendly), or through bit 2 plus being on the team (isTeammate). A guard of
     * 347634042 makes most paths throw.
     */
    static boolean hasPermission(ActorState slot, int guard) {
        try {
            boolean result;
            // With no option bits set at all, nothing is permitted.
            if (client.optionBits * -845287713 == 0) {
                if (guard == 347634042) {
                    throw new IllegalStateException();
                }
                result = false;
                return result;
            }

            // An identity comparison with the shared state picks the current slot's rule.
            if (slot == PlayerState.sharedState) {
                result = (client.optionBits * -845287713 & 8) != 0;
                return result;
            }

            if (guard == 347634042) {
                throw new IllegalStateException();
            }

            // When the bypass check passes, the friend and team tests are skipped.
            result = CollisionMap.isBypassEnabled(891741750);
            if (!result) {
                if (guard == 347634042) {
                    throw new IllegalStateException();
                }

                boolean primaryAllowed;
                if ((-845287713 * client.optionBits & 1) != 0) {
                    if (guard == 347634042) {
                        throw new IllegalStateException();
                    }

                    primaryAllowed = true;
                } else {
                    primaryAllowed = false;
                }

                if (primaryAllowed && slot.isFriendly(-1634081297)) {
                    if (guard == 347634042) {
                        throw new IllegalStateException();
                    }

                    result = true;
                } else {
                    result = false;
                }
            }

            // Example: option value 3 (bits 1 and 2), bypass off, slot not friendly but a
            // teammate. The friend test fails, and this branch sets the result to true.
            if (!result) {
                if (guard == 347634042) {
                    throw new IllegalStateException();
                }

                boolean secondaryAllowed = (client.optionBits * -845287713 & 2) != 0;
                if (secondaryAllowed) {
                    if (guard == 347634042) {
                        throw new IllegalStateException();
                    }

                    secondaryAllowed = slot.isTeammate((byte) -48);
                    if (secondaryAllowed) {
                        if (guard == 347634042) {
                            throw new IllegalStateException();
                        }
                    }
                }

                result = secondaryAllowed;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mb.je(" + ')');
        }
    }

}
