/*
 * Represents a connection state as an Encodable wrapping an integer code, with five shared
 * instances for codes 0 to 4. It also hosts two static loaders. tryLoadSession copies the first
 * decoded frame out of SpriteDecoder's static buffers into a new Factory and then clears those
 * buffers, while initSession stores archives and a sprite in other classes' static fields.
 */
package unnamed;

public class ConnectionState implements Encodable {
    final int value;

    @Override
    public int getCode() {
        // value is stored multiplied by the constructor's constant and read back multiplied by
        // this one, so getCode and getCodeFor return the same code.
        return 474752957 * this.value;
    }

    ConnectionState(int code) {
        try {
            this.value = 1517472661 * code;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ej.<init>(" + ')');
        }
    }

    /**
     * This returns null when the named file is missing or cannot be decoded. A guard value other
     * than the expected one throws instead of returning null.
     */
    public static Factory tryLoadSession(Archive archive, String folder, String sprite, int guard) {
        try {
            if (!archive.hasFileByNamesChecked(folder, sprite, (short) -1098)) {
            if (guard != -187850125) {
                throw new IllegalStateException();
            }
            return null;
            } else {
                int group = archive.groupIndexOf(folder, (byte) -7);
                if (!SpriteDecoder.prefetchDecode(
                        archive, group, archive.fileIdByName(group, sprite, (byte) 40))) {
                    if (guard != -187850125) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    // Only frame 0 of each decoded buffer is kept. The static buffers are read
                    // before they are set to null, so this order has to hold, and a later load has
                    // to decode again.
                    Factory result = new Factory();
                    result.originX = 632319681 * SpriteDecoder.originX;
                    result.originY = SpriteDecoder.originY * -1718739607;
                    result.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                    result.width = SpriteDecoder.frameWidths[0];
                    result.offsetX = SpriteDecoder.offsetsX[0];
                    result.height = SharedInstances.shared[0];
                    result.palette = SpriteDecoder.palette;
                    result.pixels = PixelBuffer.cachedBytes[0];
                    FrameOffsetsBuffer.sharedBuffer = null;
                    SpriteDecoder.frameWidths = null;
                    SpriteDecoder.offsetsX = null;
                    SharedInstances.shared = null;
                    SpriteDecoder.palette = null;
                    PixelBuffer.cachedBytes = (byte[][]) null;
                    return result;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ej.ad(" + ')');
        }
    }

    /**
     * Each call returns a new array, so a caller may change it without affecting others. The order
     * is READY, CONNECTED, DISCONNECTED, CONNECTING, AUTHENTICATING, which is codes 4, 2, 0, 3, 1
     * rather than ascending code order. cloneStates returns the same contents.
     */
    static ConnectionState[] copyStates() {
        return new ConnectionState[] {
            READY, CONNECTED, DISCONNECTED, CONNECTING, AUTHENTICATING
        };
    }

    @Override
    public int getCodeFor(byte unused) {
        try { return this.value * 474752957; } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ej.ah(" + ')'); }
    }

    static ConnectionState[] cloneStates() {
        return new ConnectionState[] {
            READY, CONNECTED, DISCONNECTED, CONNECTING, AUTHENTICATING
        };
    }

    public static void initSession(
            Archive loader, Archive callbackSink, boolean loaded, ClippedSprite sprite, byte unused) {
        try {
            PixelBuffer.loader = loader;
            Fetcher.callbackSink = callbackSink;
            MoveRequest.loaded = loaded;
            // PixelBuffer.loader has to be assigned first, because this line reads it back and
            // calls fileCountChecked with 10 on the loader just stored.
            ValueRecord.revision = PixelBuffer.loader.fileCountChecked(10, -1573587425) * 485215973;
            IntArraySorter.font = sprite;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ej.ay(" + ')');
        }
    }

    static final ConnectionState DISCONNECTED = new ConnectionState(0);
    static final ConnectionState CONNECTING = new ConnectionState(1);
    static final ConnectionState CONNECTED = new ConnectionState(2);
    static final ConnectionState AUTHENTICATING = new ConnectionState(3);
    static final ConnectionState READY = new ConnectionState(4);
    static final int maxRetries = 26;
}
