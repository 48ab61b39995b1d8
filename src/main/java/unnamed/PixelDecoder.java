/*
 * Does two separate jobs. As a MidiTask it walks the pending list of widgets. For each widget
 * still in ListenerSceneManager.activeSlots it lowers the scheduler's use count, may silence the
 * scheduler depending on that count, tells every listener the widget's key and seed, and removes
 * it from activeSlots. Each step-style method returns true, and on an exception it logs, calls
 * fail and clears all of activeSlots. The static loadTables decodes a sprite buffer whose tables
 * sit at its end, then reads per-frame pixel indices from the start, storing the results in static
 * fields of SpriteDecoder, FrameOffsetsBuffer, SharedInstances and PixelBuffer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class PixelDecoder extends MidiTask {

    /**
     * Supplied by the caller and only iterated here. Entries are removed from activeSlots, never
     * from this list.
     */
    ArrayList pending;
    public static final int MAX_PENDING = 0x10000;

    public PixelDecoder(MidiTask parent, ArrayList pending) {
        super(parent);
        this.taskName = "ClearRequestTask";
        this.pending = pending;
    }

    @Override
    public boolean step() {
        // An empty list returns at once and leaves activeSlots untouched.
        if (pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                Widget widget = (Widget) iterator.next();
                try {
                    // Widgets no longer in activeSlots are skipped. A widget listed twice in
                    // pending is therefore handled once, unless activeSlots also holds it twice.
                    if (ListenerSceneManager.activeSlots.contains(widget)) {
                        // contains(null) is true when activeSlots holds a null entry. One such
                        // entry is removed with no scheduler work or listener calls.
                        if (widget == null) {
                            ListenerSceneManager.activeSlots.remove(widget);
                            continue;
                        }
                        // The count is lowered only while its scaled reading is positive, so it
                        // never goes below zero here.
                        if (1132771239 * widget.scheduler.useCount > 0) {
                            widget.scheduler.useCount -= 985694231;
                        }
                        // The zero test runs after the reduction, so a count that already read
                        // zero before this visit skips the reduction and still resets, cancels and
                        // mutes the scheduler.
                        if (0 == 1132771239 * widget.scheduler.useCount) {
                            widget.scheduler.resetChannels((byte) 0);
                            widget.scheduler.cancelAllSounds(-1230862265);
                            widget.scheduler.setVolume(0, -802889780);
                        }
                        // Key and seed are scaled reads, computed once and passed unchanged to
                        // every listener.
                        int key = 1278731953 * widget.cacheKey;
                        int seed = widget.hashSeed * -967350755;
                        Iterator listenerIterator = ListenerSceneManager.listeners.iterator();
                        while (listenerIterator.hasNext()) {
                            Notifier notifier = (Notifier) listenerIterator.next();
                            notifier.notifyEventWith(key, seed, (byte) -57);
                        }
                        // Removal comes after the listeners are notified, so while they run the
                        // widget is still in activeSlots.
                        ListenerSceneManager.activeSlots.remove(widget);
                    }
                } catch (Exception exception) {
                    // One failing widget aborts the whole pass. activeSlots is emptied, including
                    // widgets not in pending, and later pending entries are not visited.
                    ErrorLogger.log(null, exception, -698268838);
                    fail(exception.getMessage(), 622876318);
                    ListenerSceneManager.activeSlots.clear();
                    return true;
                }
            }
            return true;
        }
    }

    @Override
    public boolean run(int guard) {
        try {
            if (pending.isEmpty()) {
                return true;
            } else {
                Iterator iterator = pending.iterator();
                while (iterator.hasNext()) {
                    // guard must exceed 1228964320 when pending is non-empty. This check sits
                    // outside the inner try, so a failure is wrapped by the outer catch rather
                    // than logged. The inner checks see the same value, so this first one decides.
                    if (guard > (1228964320)) {
                    } else {
                        throw new IllegalStateException();
                    }
                    Widget widget = (Widget) iterator.next();
                    try {
                        if (ListenerSceneManager.activeSlots.contains(widget)) {
                            if (guard > (1228964320)) {
                            } else {
                                throw new IllegalStateException();
                            }
                            if (widget == null) {
                                ListenerSceneManager.activeSlots.remove(widget);
                                continue;
                            }
                            if (1132771239 * widget.scheduler.useCount > 0) {
                                if (guard > (1228964320)) {
                                } else {
                                    throw new IllegalStateException();
                                }
                                // Same release steps as step, apart from the guard checks and tag
                                // values.
                                widget.scheduler.useCount -= 985694231;
                            }
                            if (0 == 1132771239 * widget.scheduler.useCount) {
                                if (guard > (1228964320)) {
                                } else {
                                    throw new IllegalStateException();
                                }
                                widget.scheduler.resetChannels((byte) 0);
                                widget.scheduler.cancelAllSounds(158402961);
                                widget.scheduler.setVolume(0, -1265297825);
                            }
                            int key = 1278731953 * widget.cacheKey;
                            int seed = widget.hashSeed * -967350755;
                            Iterator listenerIterator = ListenerSceneManager.listeners.iterator();
                            while (listenerIterator.hasNext()) {
                                if (guard > (1228964320)) {
                                } else {
                                    throw new IllegalStateException();
                                }
                                Notifier notifier = (Notifier) listenerIterator.next();
                                notifier.notifyEventWith(key, seed, (byte) -74);
                            }
                            ListenerSceneManager.activeSlots.remove(widget);
                        }
                    } catch (Exception exception) {
                        ErrorLogger.log(null, exception, -1286670322);
                        fail(exception.getMessage(), 1426819065);
                        ListenerSceneManager.activeSlots.clear();
                        return true;
                    }
                }
                return true;
            }
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "re.ay(" + ')');
        }
    }

    /**
     * The buffer ends with a 2-byte frame count. It is preceded by two 2-byte origins and a 1-byte
     * palette size, which account for the 7 bytes subtracted in the second seek. The per-frame
     * tables follow straight after that byte. Their four value arrays, one entry per frame, are
     * read in order: FrameOffsetsBuffer.sharedBuffer, SpriteDecoder.offsetsX, frameWidths and
     * SharedInstances.shared. The palette sits just before the origins, and the pixel data starts
     * at offset 0.
     */
    static void loadTables(byte[] tableData, int guard) {
        try {
            ByteStream reader = new ByteStream(tableData);
            // the tables are read from the end of the buffer; pixel data starts at offset 0
            reader.position = (tableData.length - 2) * -1555664169;
            // Every frame array below is sized from this count, which is stored multiplied by a
            // fixed constant and read back through another.
            SpriteDecoder.frameCount = reader.readUShort((byte) 74) * 1539768307;
            FrameOffsetsBuffer.sharedBuffer = new int[-1406881477 * SpriteDecoder.frameCount];
            SpriteDecoder.offsetsX = new int[SpriteDecoder.frameCount * -1406881477];
            SpriteDecoder.frameWidths = new int[-1406881477 * SpriteDecoder.frameCount];
            SharedInstances.shared = new int[-1406881477 * SpriteDecoder.frameCount];
            // Holds one pixel array per frame. Each slot is filled before its frame is decoded, so
            // a frame with an unknown encoding still gets an all-zero array.
            PixelBuffer.cachedBytes = new byte[SpriteDecoder.frameCount * -1406881477][];
            reader.position = (tableData.length - 7 - SpriteDecoder.frameCount * 1629850072) * -1555664169;
            SpriteDecoder.originX = reader.readUShort((byte) 91) * 942481729;
            SpriteDecoder.originY = reader.readUShort((byte) 116) * 416563929;
            // The stored byte is one less than the palette length. For example, a stored 3 gives
            // length 4: entries 1 to 3 are read, and entry 0 stays 0.
            int length = (reader.readUByte((byte) -48) & 0xff) + 1;
            int index;
            // guard must not equal -93232715. In the widths loop and the column loop that value
            // returns early instead of throwing.
            for (index = 0; index < SpriteDecoder.frameCount * -1406881477; index++) {
                if (guard == (-93232715)) {
                    throw new IllegalStateException();
                }
                FrameOffsetsBuffer.sharedBuffer[index] = reader.readUShort((byte) 53);
            }
            for (index = 0; index < -1406881477 * SpriteDecoder.frameCount; index++) {
                SpriteDecoder.offsetsX[index] = reader.readUShort((byte) 20);
            }
            for (index = 0; index < SpriteDecoder.frameCount * -1406881477; index++) {
                if (guard == (-93232715)) {
                    return;
                }
                SpriteDecoder.frameWidths[index] = reader.readUShort((byte) 79);
            }
            for (index = 0; index < -1406881477 * SpriteDecoder.frameCount; index++) {
                if (guard == (-93232715)) {
                    throw new IllegalStateException();
                }
                SharedInstances.shared[index] = reader.readUShort((byte) 20);
            }
            // Each palette entry takes 3 bytes, so the palette ends exactly where the origin
            // fields begin. With length 4 it starts 9 bytes before them.
            reader.position = -1555664169 * (tableData.length - 7 - 1629850072 * SpriteDecoder.frameCount - (length - 1) * 3);
            SpriteDecoder.palette = new int[length];
            for (index = 1; index < length; index++) {
                if (guard == (-93232715)) {
                    throw new IllegalStateException();
                }
                SpriteDecoder.palette[index] = reader.readMediumUnsigned(1691223703);
                // A colour read as 0 is stored as 1, so only index 0 of the palette holds 0.
                if (0 == SpriteDecoder.palette[index]) {
                    if (guard == (-93232715)) {
                        throw new IllegalStateException();
                    }
                    SpriteDecoder.palette[index] = 1;
                }
            }
            reader.position = 0;
            for (index = 0; index < SpriteDecoder.frameCount * -1406881477; index++) {
                // Frame widths come from frameWidths and heights from SharedInstances.shared. A
                // zero width or height gives an empty array, but the encoding byte is still
                // consumed.
                int width = SpriteDecoder.frameWidths[index];
                int height = SharedInstances.shared[index];
                int totalPixels = width * height;
                byte[] pixels = new byte[totalPixels];
                PixelBuffer.cachedBytes[index] = pixels;
                int encoding = reader.readUByte((byte) -62);
                // Encoding 0 reads the pixels in row order, straight into the array.
                if (encoding == 0) {
                    if (guard == (-93232715)) {
                        throw new IllegalStateException();
                    }
                    for (int j = 0; j < totalPixels; j++) {
                        if (guard == (-93232715)) {
                            throw new IllegalStateException();
                        }
                        pixels[j] = reader.readByteChecked(-2091875928);
                    }
                } else if (encoding == 1) {
                    if (guard == (-93232715)) {
                        throw new IllegalStateException();
                    }
                    for (int col = 0; col < width; col++) {
                        if (guard == (-93232715)) {
                            throw new IllegalStateException();
                        }
                        for (int row = 0; row < height; row++) {
                            if (guard == (-93232715)) {
                                return;
                            }
                            pixels[col + width * row] = reader.readByteChecked(-934775606);
                        }
                    }
                }
            }
        } catch (RuntimeException runtime) {
            // A buffer too short for the counts it declares surfaces here as whatever ByteStream
            // throws, passed to ErrorWrapper.wrap.
            throw ErrorWrapper.wrap(runtime, "re.ac(" + ')');
        }
    }

    @Override
    public boolean tick() {
        if (pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                Widget widget = (Widget) iterator.next();
                try {
                    if (ListenerSceneManager.activeSlots.contains(widget)) {
                        if (widget == null) {
                            ListenerSceneManager.activeSlots.remove(widget);
                            continue;
                        }
                        if (1132771239 * widget.scheduler.useCount > 0) {
                            widget.scheduler.useCount -= 985694231;
                        }
                        if (0 == 1132771239 * widget.scheduler.useCount) {
                            widget.scheduler.resetChannels((byte) 0);
                            widget.scheduler.cancelAllSounds(-1928548137);
                            widget.scheduler.setVolume(0, -1436363088);
                        }
                        int key = 1278731953 * widget.cacheKey;
                        int seed = widget.hashSeed * -967350755;
                        Iterator listenerIterator = ListenerSceneManager.listeners.iterator();
                        while (listenerIterator.hasNext()) {
                            Notifier notifier = (Notifier) listenerIterator.next();
                            notifier.notifyEventWith(key, seed, (byte) 35);
                        }
                        ListenerSceneManager.activeSlots.remove(widget);
                    }
                } catch (Exception exception) {
                    ErrorLogger.log(null, exception, -1119509750);
                    fail(exception.getMessage(), 1695002536);
                    ListenerSceneManager.activeSlots.clear();
                    return true;
                }
            }
            return true;
        }
    }

    @Override
    public boolean advance() {
        if (pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                Widget widget = (Widget) iterator.next();
                try {
                    if (ListenerSceneManager.activeSlots.contains(widget)) {
                        if (widget == null) {
                            ListenerSceneManager.activeSlots.remove(widget);
                            continue;
                        }
                        if (1132771239 * widget.scheduler.useCount > 0) {
                            widget.scheduler.useCount -= 985694231;
                        }
                        if (0 == 1132771239 * widget.scheduler.useCount) {
                            widget.scheduler.resetChannels((byte) 0);
                            widget.scheduler.cancelAllSounds(-108882029);
                            widget.scheduler.setVolume(0, 1073530018);
                        }
                        int key = 1278731953 * widget.cacheKey;
                        int seed = widget.hashSeed * -967350755;
                        Iterator listenerIterator = ListenerSceneManager.listeners.iterator();
                        while (listenerIterator.hasNext()) {
                            Notifier notifier = (Notifier) listenerIterator.next();
                            notifier.notifyEventWith(key, seed, (byte) -60);
                        }
                        ListenerSceneManager.activeSlots.remove(widget);
                    }
                } catch (Exception exception) {
                    ErrorLogger.log(null, exception, 185098284);
                    fail(exception.getMessage(), -2092398151);
                    ListenerSceneManager.activeSlots.clear();
                    return true;
                }
            }
            return true;
        }
    }

    @Override
    public boolean process() {
        if (pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                Widget widget = (Widget) iterator.next();
                try {
                    if (ListenerSceneManager.activeSlots.contains(widget)) {
                        if (widget == null) {
                            ListenerSceneManager.activeSlots.remove(widget);
                            continue;
                        }
                        if (1132771239 * widget.scheduler.useCount > 0) {
                            widget.scheduler.useCount -= 985694231;
                        }
                        if (0 == 1284632038 * widget.scheduler.useCount) {
                            widget.scheduler.resetChannels((byte) 0);
                            widget.scheduler.cancelAllSounds(-1382329893);
                            widget.scheduler.setVolume(0, 1648002287);
                        }
                        int key = 1278731953 * widget.cacheKey;
                        int seed = widget.hashSeed * -967350755;
                        Iterator listenerIterator = ListenerSceneManager.listeners.iterator();
                        while (listenerIterator.hasNext()) {
                            Notifier notifier = (Notifier) listenerIterator.next();
                            notifier.notifyEventWith(key, seed, (byte) -3);
                        }
                        ListenerSceneManager.activeSlots.remove(widget);
                    }
                } catch (Exception exception) {
                    ErrorLogger.log(null, exception, 2122852411);
                    fail(exception.getMessage(), -775110069);
                    // As in the other passes, clearing drops every active slot, not just those
                    // listed in pending.
                    ListenerSceneManager.activeSlots.clear();
                    return true;
                }
            }
            return true;
        }
    }
}
