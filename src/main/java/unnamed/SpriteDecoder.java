/*
 * Decodes a palette-indexed sprite file from an archive into either Frame objects, whose pixels
 * are looked up as colour ints, or Factory objects, which keep the palette and the raw index
 * bytes. parseArchive writes the header values, the per-frame offsets, widths and heights, the
 * palette and the index arrays into static fields, some of them on FrameOffsetsBuffer,
 * SharedInstances and PixelBuffer. The builders here read those fields right after a successful
 * prefetch and then set every array field to null. A prefetch and its build must therefore run
 * back to back with no other decode between them, and each build needs a fresh prefetch.
 * Name-based loaders first resolve group and file indexes through the archive.
 */
package unnamed;

public class SpriteDecoder {


    /**
     * First header value of the last parsed file, copied into originX of every built frame or
     * factory; parseArchive stores it multiplied by 942481729, and the builders multiply by
     * 632319681 when reading it.
     */
    public static int originX;


    /**
     * Number of frames in the last parsed file, kept as a product: parseArchive multiplies the
     * two-byte count by 1539768307, and every array size and loop bound uses frameCount times
     * -1406881477.
     */
    static int frameCount;


    /**
     * Per-frame values read right after the offsetY array in the header and copied to offsetX;
     * sized by the frame count and set to null once a builder has used them.
     */
    public static int[] offsetsX;
    /**
     * Per-frame widths; together with the heights in SharedInstances.shared they fix each index
     * array's length and the row stride for column-order pixels.
     */
    public static int[] frameWidths;
    /** Height of the full images of the loaded sprites; read with -1718739607. */
    public static int originY;
    /** Colours of the loaded sprites; index 0 is transparent. */
    public static int[] palette;
    static int pendingIndex;


    /**
     * Decodes the file and turns only its first frame into a Frame with colour-int pixels; any
     * further frames are dropped when the shared fields are cleared. Returns null when
     * prefetchDecode reports no bytes.
     */
    public static Frame loadFrame(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        Frame frame = new Frame();
        // originX and originY are stored as products, so every read multiplies by a fixed factor;
        // the same pair is copied into each frame or factory of one file.
        frame.originX = 632319681 * originX;
        frame.originY = SpriteDecoder.originY * -1718739607;
        // Reads index 0 of each per-frame array; if parseArchive filled them from a declared count
        // of zero, these arrays are empty and this access throws ArrayIndexOutOfBoundsException.
        frame.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
        frame.offsetX = offsetsX[0];
        frame.width = frameWidths[0];
        // SharedInstances.shared holds the per-frame heights, the last array read from the header.
        frame.height = SharedInstances.shared[0];

        // Width times height entries in row-major order; a 3 by 2 frame gives 6 pixels, and a zero
        // width or height gives an empty array.
        int pixelCount = frame.height * frame.width;
        byte[] pixels = PixelBuffer.cachedBytes[0];
        frame.pixels = new int[pixelCount];

        for (int p = 0; p < pixelCount; ++p) {
            // The & 255 turns the signed byte into an index from 0 to 255, so byte -1 reads
            // palette[255]; an index not below the palette size throws
            // ArrayIndexOutOfBoundsException, and index 0 yields the transparent 0.
            frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
        }

        // Releasing every shared array means the next build must follow a new decode; a builder
        // run now would hit null arrays.
        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frame;
    }


    /**
     * Builds one Factory per frame without looking up colours: each keeps the palette and its own
     * index bytes, so all factories from one call share a single palette array. Returns null when
     * prefetchDecode fails.
     */
    public static Factory[] loadSprites(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        // Sized by the declared frame count; a count of zero gives an empty array rather than
        // null.
        Factory[] factories = new Factory[frameCount * -1406881477];

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            Factory factory = factories[k] = new Factory();
            factory.originX = 632319681 * originX;
            factory.originY = -1718739607 * SpriteDecoder.originY;
            factory.offsetY = FrameOffsetsBuffer.sharedBuffer[k];
            factory.offsetX = offsetsX[k];
            factory.width = frameWidths[k];
            factory.height = SharedInstances.shared[k];
            factory.palette = SpriteDecoder.palette;
            // The factory takes the decoded byte array itself, not a copy; clearing
            // PixelBuffer.cachedBytes afterwards only drops the outer array.
            factory.pixels = PixelBuffer.cachedBytes[k];
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return factories;
    }


    /**
     * Decodes the file and converts all its frames through buildFramesAlt; returns null when
     * prefetchDecode fails.
     */
    public static Frame[] loadFrameSetA(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        return SpriteDecoder.buildFramesAlt();
    }


    /**
     * Same path as loadFrameSetA: all frames as colour-resolved Frames, or null when there are no
     * bytes.
     */
    public static Frame[] loadFrameSetB(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        return SpriteDecoder.buildFramesAlt();
    }


    /**
     * Another entry to the same decode-then-buildFramesAlt sequence; the builder clears the shared
     * fields before returning.
     */
    public static Frame[] loadFrameSetC(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        return SpriteDecoder.buildFramesAlt();
    }


    /**
     * Same single-frame conversion as loadFrame; only frame 0 is returned.
     */
    public static Frame loadFrameAlt(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        Frame frame = new Frame();
        frame.originX = 632319681 * originX;
        frame.originY = SpriteDecoder.originY * -1718739607;
        frame.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
        frame.offsetX = offsetsX[0];
        frame.width = frameWidths[0];
        frame.height = SharedInstances.shared[0];

        int pixelCount = frame.height * frame.width;
        byte[] pixels = PixelBuffer.cachedBytes[0];
        frame.pixels = new int[pixelCount];

        for (int p = 0; p < pixelCount; ++p) {
            frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frame;
    }


    /**
     * Fourth entry to the decode-then-buildFramesAlt sequence; returns null when the archive
     * returns no bytes.
     */
    public static Frame[] loadFrameSetD(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        return SpriteDecoder.buildFramesAlt();
    }


    /**
     * Reads the raw bytes of one file and hands them to PixelDecoder.loadTables; every builder
     * here needs this to return true before it touches the shared arrays. False means the archive
     * gave no bytes, and the static fields are left as they were.
     */
    public static boolean prefetchDecode(Archive archive, int group, int file) {
        byte[] data = archive.readFile(group, file, (byte) 0);
        if (data == null) {
            return false;
        } else {
            PixelDecoder.loadTables(data, 675293263);
            return true;
        }
    }


    /**
     * Parses a whole sprite file into the static fields, reading from four places: the count at
     * the end; a header block before it holding originX, originY, a palette-size byte and four
     * per-frame arrays read with readUShort; the palette before that header; and the pixel index
     * data from offset 0. Every value written to reader.position is a byte offset multiplied by
     * -1555664169.
     */
    static void parseArchive(byte[] data) {
        ByteStream reader = new ByteStream(data);
        // the frame count is stored in the last two bytes
        reader.position = (data.length - 2) * -1555664169;
        frameCount = reader.readUShort((byte) 101) * 1539768307;
        // All five per-frame arrays are sized from the count before any is filled, so index k
        // refers to the same frame in each.
        FrameOffsetsBuffer.sharedBuffer = new int[-1406881477 * frameCount];
        offsetsX = new int[frameCount * -1406881477];
        frameWidths = new int[-1406881477 * frameCount];
        SharedInstances.shared = new int[-1406881477 * frameCount];
        PixelBuffer.cachedBytes = new byte[frameCount * -1406881477][];
        // Moves back from the end by a fixed 7 plus an amount per frame to reach the start of the
        // header block, converted into a stored position the same way as the first seek.
        reader.position = (data.length - 7 - frameCount * 1629850072) * -1555664169;
        originX = reader.readUShort((byte) 47) * 942481729;
        SpriteDecoder.originY = reader.readUShort((byte) 78) * 416563929;
        // The byte holds the palette size minus one, so sizes run from 1 to 256; for byte 3 the
        // palette has 4 slots, and 3 colours are read from the file because entry 0 is implicit.
        int paletteSize = (reader.readUByte((byte) -84) & 255) + 1;

        for (int k = 0; k < frameCount * -1406881477; ++k) {
            // The four arrays are stored one after another, not interleaved per frame: all offsetY
            // values, then all offsetX values, then the widths, then the heights.
            FrameOffsetsBuffer.sharedBuffer[k] = reader.readUShort((byte) 79);
        }

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            offsetsX[k] = reader.readUShort((byte) 27);
        }

        for (int k = 0; k < frameCount * -1406881477; ++k) {
            frameWidths[k] = reader.readUShort((byte) 112);
        }

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            SharedInstances.shared[k] = reader.readUShort((byte) 98);
        }

        // the palette sits right before the per-frame header, three bytes per entry
        reader.position = -1555664169 * (data.length - 7 - 1629850072 * frameCount - (paletteSize - 1) * 3);
        // Entry 0 is never read and stays 0, which is what the pixel lookups yield for index 0.
        SpriteDecoder.palette = new int[paletteSize];

        for (int k = 1; k < paletteSize; ++k) {
            SpriteDecoder.palette[k] = reader.readMediumUnsigned(2066636601);
            // A stored colour of 0 is raised to 1, so a 0 in the palette can only come from entry
            // 0.
            if (0 == SpriteDecoder.palette[k]) {
                SpriteDecoder.palette[k] = 1;
            }
        }

        // Pixel index data starts at the beginning of the file, ahead of the palette.
        reader.position = 0;

        for (int k = 0; k < frameCount * -1406881477; ++k) {
            int width = frameWidths[k];
            int height = SharedInstances.shared[k];
            int area = height * width;
            // Allocated for each frame even when its area is 0, and stored before it is filled, so
            // the array in PixelBuffer.cachedBytes is the one being written.
            byte[] pixels = new byte[area];
            PixelBuffer.cachedBytes[k] = pixels;
            // 0: pixels stored row by row, 1: column by column
            int order = reader.readUByte((byte) 1);
            int x;
            // Row order copies bytes straight into place; an order byte other than 0 or 1 leaves
            // this frame's indexes at 0 and reads no pixel bytes for it.
            if (order == 0) {
                for (x = 0; x < area; ++x) {
                    pixels[x] = reader.readByteChecked(-1322335895);
                }
            } else if (order == 1) {
                for (x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        // x + width * y keeps the array row-major whatever the stored order; for
                        // width 2 and height 3, the column bytes land at 0, 2, 4, 1, 3, 5.
                        pixels[x + width * y] = reader.readByteChecked(-1314308402);
                    }
                }
            }
        }

    }


    /**
     * Converts every parsed frame into a Frame with colour ints, then clears the shared fields; it
     * reads them without checks, so parseArchive or a successful prefetch must come first.
     */
    static Frame[] buildFrames() {
        Frame[] frames = new Frame[frameCount * -1406881477];

        for (int i = 0; i < -1406881477 * frameCount; ++i) {
            Frame frame = frames[i] = new Frame();
            frame.originX = originX * 632319681;
            frame.originY = -1718739607 * SpriteDecoder.originY;
            frame.offsetY = FrameOffsetsBuffer.sharedBuffer[i];
            frame.offsetX = offsetsX[i];
            frame.width = frameWidths[i];
            frame.height = SharedInstances.shared[i];

            int pixelCount = frame.height * frame.width;
            byte[] pixels = PixelBuffer.cachedBytes[i];
            frame.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; ++p) {
                // Same lookup as in loadFrame; each frame has its own index bytes, but all of them
                // use the one palette.
                frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
            }
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frames;
    }


    /**
     * Another single-frame loader with the same effect as loadFrame: frame 0 only, colours looked
     * up, shared fields cleared.
     */
    public static Frame loadFrameAt(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        Frame frame = new Frame();
        frame.originX = 632319681 * originX;
        frame.originY = SpriteDecoder.originY * -1718739607;
        frame.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
        frame.offsetX = offsetsX[0];
        frame.width = frameWidths[0];
        frame.height = SharedInstances.shared[0];

        int pixelCount = frame.height * frame.width;
        byte[] pixels = PixelBuffer.cachedBytes[0];
        frame.pixels = new int[pixelCount];

        for (int p = 0; p < pixelCount; ++p) {
            frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frame;
    }


    /**
     * Looks up the file by group name and file name, then builds a Factory from its first frame.
     * Returns null both when the names fail the check and when the archive yields no bytes.
     */
    public static Factory loadSpriteByName(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -5942)) {
            return null;
        } else {
            // Names are turned into indexes only after hasFileByNamesChecked has accepted them.
            int group = archive.groupIndexOf(groupName, (byte) -39);
            Factory factory;
            if (!SpriteDecoder.prefetchDecode(archive, group, archive.fileIdByName(group, fileName, (byte) 91))) {
                factory = null;
            } else {
                Factory result = new Factory();
                result.originX = originX * 632319681;
                result.originY = SpriteDecoder.originY * -1718739607;
                result.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                result.offsetX = offsetsX[0];
                result.width = frameWidths[0];
                result.height = SharedInstances.shared[0];
                // The factory keeps the palette array itself, so it stays usable after the static
                // field is set to null below.
                result.palette = SpriteDecoder.palette;
                result.pixels = PixelBuffer.cachedBytes[0];
                // Clearing happens only on the success branch; when prefetchDecode fails, nothing
                // was read and nothing is cleared.
                FrameOffsetsBuffer.sharedBuffer = null;
                offsetsX = null;
                frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
                factory = result;
            }

            return factory;
        }
    }


    /**
     * Name-based entry for a whole sprite set: checks the names, resolves them to indexes and
     * delegates the build to SpriteSetLoader.collectRecords.
     */
    public static Factory[] loadSpritesByName(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -10283)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -68);
            return SpriteSetLoader.collectRecords(archive, group, archive.fileIdByName(group, fileName, (byte) 120), -1685926541);
        }
    }


    /**
     * Like prefetchDecode, but fetches by a single file index through readFileOfGroup; returns
     * false when that call returns null.
     */
    public static boolean prefetchFile(Archive archive, int file) {
        byte[] data = archive.readFileOfGroup(file, -1935507123);
        if (data == null) {
            return false;
        } else {
            PixelDecoder.loadTables(data, 142684476);
            return true;
        }
    }


    /**
     * Same steps as loadFrame: frame 0 only, colour ints looked up in the palette, shared fields
     * cleared.
     */
    public static Frame loadFrameMasked(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        Frame frame = new Frame();
        frame.originX = 632319681 * originX;
        frame.originY = SpriteDecoder.originY * -1718739607;
        frame.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
        frame.offsetX = offsetsX[0];
        frame.width = frameWidths[0];
        frame.height = SharedInstances.shared[0];

        int pixelCount = frame.height * frame.width;
        byte[] pixels = PixelBuffer.cachedBytes[0];
        frame.pixels = new int[pixelCount];

        for (int p = 0; p < pixelCount; ++p) {
            frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frame;
    }


    /**
     * Same name check and delegation as loadSpritesByName, with its own constant passed to
     * collectRecords.
     */
    public static Factory[] loadSpritesByNameB(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -15498)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -51);
            return SpriteSetLoader.collectRecords(archive, group, archive.fileIdByName(group, fileName, (byte) 80), -1838201679);
        }
    }


    /**
     * Same as loadSpriteByName: one Factory for frame 0, or null if the names fail the check or
     * the file has no bytes.
     */
    public static Factory loadSpriteByNameB(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -7671)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -123);
            Factory factory;
            if (!SpriteDecoder.prefetchDecode(archive, group, archive.fileIdByName(group, fileName, (byte) 32))) {
                factory = null;
            } else {
                Factory result = new Factory();
                result.originX = originX * 632319681;
                result.originY = SpriteDecoder.originY * -1718739607;
                result.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                result.offsetX = offsetsX[0];
                result.width = frameWidths[0];
                result.height = SharedInstances.shared[0];
                result.palette = SpriteDecoder.palette;
                result.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                offsetsX = null;
                frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
                factory = result;
            }

            return factory;
        }
    }


    /**
     * Third name-based sprite-set entry; returns null if the names fail the check, otherwise
     * whatever collectRecords returns.
     */
    public static Factory[] loadSpritesByNameC(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -3074)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) 2);
            return SpriteSetLoader.collectRecords(archive, group, archive.fileIdByName(group, fileName, (byte) 7), 660212909);
        }
    }


    /**
     * Name-based single-factory loader following the same sequence as loadSpriteByName.
     */
    public static Factory loadSpriteByNameC(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -29269)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -117);
            Factory factory;
            if (!SpriteDecoder.prefetchDecode(archive, group, archive.fileIdByName(group, fileName, (byte) 45))) {
                factory = null;
            } else {
                Factory result = new Factory();
                result.originX = originX * 632319681;
                result.originY = SpriteDecoder.originY * -1718739607;
                result.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                result.offsetX = offsetsX[0];
                result.width = frameWidths[0];
                result.height = SharedInstances.shared[0];
                result.palette = SpriteDecoder.palette;
                result.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                offsetsX = null;
                frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
                factory = result;
            }

            return factory;
        }
    }


    /**
     * Name-based single-factory loader; the shared arrays are cleared only when a factory was
     * built.
     */
    public static Factory loadSpriteByNameD(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -27720)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -38);
            Factory factory;
            if (!SpriteDecoder.prefetchDecode(archive, group, archive.fileIdByName(group, fileName, (byte) 119))) {
                factory = null;
            } else {
                Factory result = new Factory();
                result.originX = originX * 632319681;
                result.originY = SpriteDecoder.originY * -1718739607;
                result.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                result.offsetX = offsetsX[0];
                result.width = frameWidths[0];
                result.height = SharedInstances.shared[0];
                result.palette = SpriteDecoder.palette;
                result.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                offsetsX = null;
                frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
                factory = result;
            }

            return factory;
        }
    }


    /**
     * Same per-frame Factory building as loadSprites: colours stay as indexes, and every factory
     * shares the file's palette.
     */
    public static Factory[] loadSpriteSet(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        Factory[] factories = new Factory[frameCount * -1406881477];

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            Factory factory = factories[k] = new Factory();
            factory.originX = 632319681 * originX;
            factory.originY = -1718739607 * SpriteDecoder.originY;
            factory.offsetY = FrameOffsetsBuffer.sharedBuffer[k];
            factory.offsetX = offsetsX[k];
            factory.width = frameWidths[k];
            factory.height = SharedInstances.shared[k];
            factory.palette = SpriteDecoder.palette;
            factory.pixels = PixelBuffer.cachedBytes[k];
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return factories;
    }


    /**
     * Checks the names, resolves them to indexes and returns what SocketStream.loadModels builds
     * for that file; returns null if the names fail the check.
     */
    public static Frame[] loadFrameSetByName(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -31529)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -119);
            return SocketStream.loadModels(archive, group, archive.fileIdByName(group, fileName, (byte) 21), (byte) 76);
        }
    }


    /**
     * Same name check and delegation to SocketStream.loadModels as loadFrameSetByName.
     */
    public static Frame[] loadFrameSetByNameB(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -21584)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -91);
            return SocketStream.loadModels(archive, group, archive.fileIdByName(group, fileName, (byte) 105), (byte) 61);
        }
    }


    /**
     * Third entry to SocketStream.loadModels after the name check.
     */
    public static Frame[] loadFrameSetByNameC(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -25951)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -60);
            return SocketStream.loadModels(archive, group, archive.fileIdByName(group, fileName, (byte) 64), (byte) -45);
        }
    }


    /**
     * Name-based single-factory loader matching loadSpriteByName step for step.
     */
    public static Factory loadSpriteByNameE(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -27393)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -74);
            Factory factory;
            if (!SpriteDecoder.prefetchDecode(archive, group, archive.fileIdByName(group, fileName, (byte) 17))) {
                factory = null;
            } else {
                Factory result = new Factory();
                result.originX = originX * 632319681;
                result.originY = SpriteDecoder.originY * -1718739607;
                result.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                result.offsetX = offsetsX[0];
                result.width = frameWidths[0];
                result.height = SharedInstances.shared[0];
                result.palette = SpriteDecoder.palette;
                result.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                offsetsX = null;
                frameWidths = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = (byte[][]) null;
                factory = result;
            }

            return factory;
        }
    }


    /**
     * The builder used by loadFrameSetA through loadFrameSetD; it performs the same conversion as
     * buildFrames.
     */
    static Frame[] buildFramesAlt() {
        Frame[] frames = new Frame[frameCount * -1406881477];

        for (int i = 0; i < -1406881477 * frameCount; ++i) {
            Frame frame = frames[i] = new Frame();
            frame.originX = originX * 632319681;
            frame.originY = -1718739607 * SpriteDecoder.originY;
            frame.offsetY = FrameOffsetsBuffer.sharedBuffer[i];
            frame.offsetX = offsetsX[i];
            frame.width = frameWidths[i];
            frame.height = SharedInstances.shared[i];

            int pixelCount = frame.height * frame.width;
            byte[] pixels = PixelBuffer.cachedBytes[i];
            frame.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; ++p) {
                frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
            }
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frames;
    }


    /**
     * Same conversion as buildFrames: all frames to colour ints, then every shared array set to
     * null.
     */
    static Frame[] buildFramesB() {
        Frame[] frames = new Frame[frameCount * -1406881477];

        for (int i = 0; i < -1406881477 * frameCount; ++i) {
            Frame frame = frames[i] = new Frame();
            frame.originX = originX * 632319681;
            frame.originY = -1718739607 * SpriteDecoder.originY;
            frame.offsetY = FrameOffsetsBuffer.sharedBuffer[i];
            frame.offsetX = offsetsX[i];
            frame.width = frameWidths[i];
            frame.height = SharedInstances.shared[i];

            int pixelCount = frame.height * frame.width;
            byte[] pixels = PixelBuffer.cachedBytes[i];
            frame.pixels = new int[pixelCount];

            for (int p = 0; p < pixelCount; ++p) {
                frame.pixels[p] = SpriteDecoder.palette[pixels[p] & 255];
            }
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return frames;
    }


    /**
     * Fetches a file by group and file index and passes its bytes to PixelDecoder.loadTables,
     * returning whether any bytes were found.
     */
    public static boolean prefetchRange(Archive archive, int group, int file) {
        byte[] data = archive.readFile(group, file, (byte) 0);
        if (data == null) {
            return false;
        } else {
            PixelDecoder.loadTables(data, 728965026);
            return true;
        }
    }


    /**
     * Same fetch as prefetchRange, with a different constant passed to loadTables.
     */
    public static boolean prefetchRangeB(Archive archive, int group, int file) {
        byte[] data = archive.readFile(group, file, (byte) 0);
        if (data == null) {
            return false;
        } else {
            PixelDecoder.loadTables(data, 497196507);
            return true;
        }
    }


    /**
     * Same fetch-and-load pattern as prefetchDecode; a false result leaves the shared fields
     * untouched.
     */
    public static boolean prefetchRangeC(Archive archive, int group, int file) {
        byte[] data = archive.readFile(group, file, (byte) 0);
        if (data == null) {
            return false;
        } else {
            PixelDecoder.loadTables(data, -741605168);
            return true;
        }
    }


    /**
     * Fourth name-based sprite-set entry, delegating to SpriteSetLoader.collectRecords after the
     * name check.
     */
    public static Factory[] loadSpritesByNameD(Archive archive, String groupName, String fileName) {
        if (!archive.hasFileByNamesChecked(groupName, fileName, (short) -13674)) {
            return null;
        } else {
            int group = archive.groupIndexOf(groupName, (byte) -48);
            return SpriteSetLoader.collectRecords(archive, group, archive.fileIdByName(group, fileName, (byte) 102), 329772115);
        }
    }


    /**
     * Same fetch-and-load pattern; returns true only when the archive returned bytes for the group
     * and file.
     */
    public static boolean prefetchRangeD(Archive archive, int group, int file) {
        byte[] data = archive.readFile(group, file, (byte) 0);
        if (data == null) {
            return false;
        } else {
            PixelDecoder.loadTables(data, -294216044);
            return true;
        }
    }


    /**
     * Same per-frame Factory building as loadSprites; returns null when prefetchDecode fails.
     */
    public static Factory[] loadSpriteSetB(Archive archive, int group, int file) {
        if (!SpriteDecoder.prefetchDecode(archive, group, file)) {
            return null;
        }

        Factory[] factories = new Factory[frameCount * -1406881477];

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            Factory factory = factories[k] = new Factory();
            factory.originX = 632319681 * originX;
            factory.originY = -1718739607 * SpriteDecoder.originY;
            factory.offsetY = FrameOffsetsBuffer.sharedBuffer[k];
            factory.offsetX = offsetsX[k];
            factory.width = frameWidths[k];
            factory.height = SharedInstances.shared[k];
            factory.palette = SpriteDecoder.palette;
            factory.pixels = PixelBuffer.cachedBytes[k];
        }

        FrameOffsetsBuffer.sharedBuffer = null;
        offsetsX = null;
        frameWidths = null;
        SharedInstances.shared = null;
        SpriteDecoder.palette = null;
        PixelBuffer.cachedBytes = (byte[][]) null;
        return factories;
    }

    /**
     * Instantiation always ends in the Error thrown here, because the catch only takes
     * RuntimeException and Error is not one.
     */
    SpriteDecoder() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vc.<init>(" + ')');
        }
    }

    /**
     * Performs the same parse as parseArchive and fills the same static fields; only the constants
     * passed to the reader differ.
     */
    static void parseArchiveAlt(byte[] data) {
        ByteStream reader = new ByteStream(data);
        // the frame count is stored in the last two bytes
        reader.position = (data.length - 2) * -1555664169;
        frameCount = reader.readUShort((byte) 41) * 1539768307;
        FrameOffsetsBuffer.sharedBuffer = new int[-1406881477 * frameCount];
        offsetsX = new int[frameCount * -1406881477];
        frameWidths = new int[-1406881477 * frameCount];
        SharedInstances.shared = new int[-1406881477 * frameCount];
        PixelBuffer.cachedBytes = new byte[frameCount * -1406881477][];
        // Seeks to the header block before the count, as in parseArchive.
        reader.position = (data.length - 7 - frameCount * 1629850072) * -1555664169;
        originX = reader.readUShort((byte) 68) * 942481729;
        SpriteDecoder.originY = reader.readUShort((byte) 85) * 416563929;
        int paletteSize = (reader.readUByte((byte) -23) & 255) + 1;

        for (int k = 0; k < frameCount * -1406881477; ++k) {
            FrameOffsetsBuffer.sharedBuffer[k] = reader.readUShort((byte) 123);
        }

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            offsetsX[k] = reader.readUShort((byte) 24);
        }

        for (int k = 0; k < frameCount * -1406881477; ++k) {
            frameWidths[k] = reader.readUShort((byte) 119);
        }

        for (int k = 0; k < -1406881477 * frameCount; ++k) {
            SharedInstances.shared[k] = reader.readUShort((byte) 40);
        }

        // the palette sits right before the per-frame header, three bytes per entry
        reader.position = -1555664169 * (data.length - 7 - 1629850072 * frameCount - (paletteSize - 1) * 3);
        SpriteDecoder.palette = new int[paletteSize];

        // Entry 0 stays 0 and is not read; stored zero colours become 1.
        for (int k = 1; k < paletteSize; ++k) {
            SpriteDecoder.palette[k] = reader.readMediumUnsigned(1688746764);
            if (0 == SpriteDecoder.palette[k]) {
                SpriteDecoder.palette[k] = 1;
            }
        }

        // Rewinds, because pixel index data starts at offset 0.
        reader.position = 0;

        for (int k = 0; k < frameCount * -1406881477; ++k) {
            int width = frameWidths[k];
            int height = SharedInstances.shared[k];
            int area = height * width;
            byte[] pixels = new byte[area];
            PixelBuffer.cachedBytes[k] = pixels;
            // 0: pixels stored row by row, 1: column by column
            int order = reader.readUByte((byte) -122);
            int x;
            // Order bytes other than 0 and 1 leave the frame blank and consume no further bytes
            // for it.
            if (order == 0) {
                for (x = 0; x < area; ++x) {
                    pixels[x] = reader.readByteChecked(-1714718357);
                }
            } else if (order == 1) {
                for (x = 0; x < width; ++x) {
                    for (int y = 0; y < height; ++y) {
                        pixels[x + width * y] = reader.readByteChecked(-732425897);
                    }
                }
            }
        }

    }
}
