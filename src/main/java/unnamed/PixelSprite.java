/*
 * Builds a square ARGB pixel buffer for an animated texture from archive frames, then rotates that
 * buffer in place to scroll it. The constructor reads the frame IDs, delays, offsets, per-frame
 * flags, scroll mode and step from a byte stream. The four render methods share one body. They
 * return false until every frame file can be read. Then they decode each frame through static
 * decoder fields, tint and brighten its palette, and copy it into pixels at the requested size.
 * The three scroll methods shift pixels through the static scratch buffer and swap the two arrays
 * after each pass.
 */
package unnamed;

// Sprite implementation backed by decoded pixel data
public class PixelSprite extends BaseRegion {

    static final int STYLE_NONE = 0;

    static final int STYLE_SCROLL_NONE = 1;

    static final int STYLE_SCROLL_X = 2;

    static final int STYLE_SCROLL_Y = 3;

    int frameCount;

    /**
     * True only when the byte read for it is exactly 1; any other value gives false.
     */
    boolean flagged;

    // Archive file IDs for each frame
    int[] frameIds;

    /**
     * Holds count-1 entries, one for each frame after the first. A later frame is copied into
     * pixels only when its entry is 0. The array is null for a one-frame sprite, and frame 0 never
     * reads it.
     */
    int[] frameDelays;

    /**
     * Holds count-1 unsigned bytes, read straight after the delays. The array is null when there
     * is only one frame.
     */
    int[] frameOffsetsY;

    // Per-frame flags (color tints etc)
    int[] frameFlags;

    // Scroll style mode
    int scrollMode;

    // Scroll step size
    int scrollStep;

    // Decoded pixel data
    int[] pixels;

    boolean visible = false;

    // Shared scratch buffer for scrolling operations
    static int[] scratchPixels;

    // Load frames and render into pixel buffer
    boolean renderFrames(double brightness, int size, Archive archive) {
        // If readFileStrict returns null for any frame, the method returns false before allocating
        // or changing pixels, so a later call can try again.
        int frame;
        for(frame = 0; frame < this.frameIds.length; ++frame) {
            if(archive.readFileStrict(this.frameIds[frame], 635237346) == null) {
                return false;
            }
        }

        // Reallocated on every successful pass as size*size, for example 4096 ints for size 64 or
        // 16384 for size 128. The scroll methods work out the row width from this length.
        this.pixels = new int[size * size];

        for(frame = 0; frame < this.frameIds.length; ++frame) {
            Factory sprite;
            // After loadArchive succeeds, the frame is read from static decoder fields, and
            // element 0 of each array is taken as the frame's single image.
            if(!MoveRequest.loadArchive(archive, this.frameIds[frame], 1588751036)) {
                sprite = null;
            } else {
                sprite = new Factory();
                sprite.originX = SpriteDecoder.originX * 632319681;
                sprite.originY = SpriteDecoder.originY * -1718739607;
                sprite.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                sprite.width = SpriteDecoder.frameWidths[0];
                sprite.offsetX = SpriteDecoder.offsetsX[0];
                sprite.height = SharedInstances.shared[0];
                sprite.palette = SpriteDecoder.palette;
                sprite.pixels = PixelBuffer.cachedBytes[0];
                // The statics are nulled after copying, so reading them again before another
                // successful loadArchive finds null rather than this frame's data.
                FrameOffsetsBuffer.sharedBuffer = null;
                SpriteDecoder.frameWidths = null;
                SpriteDecoder.offsetsX = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = null;
            }
            // flip runs before the index and palette arrays are read. The palette is then changed
            // in place by the tint and brightness steps.
            sprite.flip();
            byte[] indices = sprite.pixels;
            int[] palette = sprite.palette;
            int flags = this.frameFlags[frame];
            // Recolour grey palette entries with the frame's tint
            if((flags & -16777216) == 50331648) {
                // The tint applies only when the top byte of the flags is 3. The low 24 bits are
                // split into a red/blue part (mask 0xFF00FF) and a green byte.
                int tintRedBlue = flags & 16711935;
                int tintGreen = flags >> 8 & 255;

                for(int index = 0; index < palette.length; ++index) {
                    int color = palette[index];
                    // The test holds only when the top byte is zero and the low three bytes are
                    // equal, as in 0x808080 (0x8080 == 0x8080). Such a grey level scales each tint
                    // channel by level/256. For tint 0xFF8000 at level 0x80:
                    // (0xFF0000*0x80>>8)&0xFF00FF = 0x7F0000, and 0x80*0x80&0xFF00 = 0x4000, so
                    // the entry becomes 0x7F4000.
                    if((color & '\uffff') == color >> 8) {
                        color &= 255;
                        palette[index] = tintRedBlue * color >> 8 & 16711935 | tintGreen * color & '\uff00';
                    }
                }
            }

            int pos;
            for(pos = 0; pos < palette.length; ++pos) {
                // Brightness is applied after tinting, to every palette entry, including the
                // tinted ones.
                palette[pos] = Rasterizer.applyBrightness(palette[pos], brightness);
            }

            // Frame 0 is always drawn. Frame n is drawn only when frameDelays[n-1] is 0, and it
            // overwrites the pixels written by earlier frames.
            int delay = frame == 0?0:this.frameDelays[frame - 1];

            if(delay == 0) {
                // Three layouts are handled: an image as wide as size is copied index for index; a
                // 64-wide image fills a 128 target with each source pixel repeated 2x2; a 128-wide
                // image fills a 64 target by taking every other pixel of every other row. Any
                // other pairing throws.
                if(sprite.width == size) {
                    for(pos = 0; pos < this.pixels.length; ++pos) {
                        this.pixels[pos] = palette[indices[pos] & 255];
                    }
                } else if(sprite.width == '@' && size == 128) {
                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            // Worked example: target (x=5, y=3) reads (5>>1)+((3>>1)<<6) = 2+64 =
                            // 66, which is column 2 of row 1 in the 64-wide source.
                            this.pixels[pos++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                        }
                    }
                } else {
                    if(sprite.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            // Worked example: target (x=5, y=3) reads (5<<1)+((3<<1)<<7) = 10+768
                            // = 778, which is column 10 of row 6 in the 128-wide source.
                            this.pixels[pos++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                        }
                    }
                }
            }
        }

        // Reached once every frame has been handled. By then pixels holds the composite of frame 0
        // and each later frame with a zero delay.
        return true;
    }

    /**
     * Same steps as renderFrames; only the integer constants passed to readFileStrict and
     * loadArchive differ. The tint, brightness and scaling rules are those of renderFrames.
     */
    boolean renderFramesAlt(double brightness, int size, Archive archive) {
        int frame;
        for(frame = 0; frame < this.frameIds.length; ++frame) {
            if(archive.readFileStrict(this.frameIds[frame], 808469936) == null) {
                return false;
            }
        }

        this.pixels = new int[size * size];

        for(frame = 0; frame < this.frameIds.length; ++frame) {
            Factory sprite;
            if(!MoveRequest.loadArchive(archive, this.frameIds[frame], 286865598)) {
                sprite = null;
            } else {
                sprite = new Factory();
                sprite.originX = SpriteDecoder.originX * 632319681;
                sprite.originY = SpriteDecoder.originY * -1718739607;
                sprite.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                sprite.width = SpriteDecoder.frameWidths[0];
                sprite.offsetX = SpriteDecoder.offsetsX[0];
                sprite.height = SharedInstances.shared[0];
                sprite.palette = SpriteDecoder.palette;
                sprite.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                SpriteDecoder.frameWidths = null;
                SpriteDecoder.offsetsX = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = null;
            }
            sprite.flip();
            byte[] indices = sprite.pixels;
            int[] palette = sprite.palette;
            int flags = this.frameFlags[frame];
            if((flags & -16777216) == 50331648) {
                int tintRedBlue = flags & 16711935;
                int tintGreen = flags >> 8 & 255;

                for(int index = 0; index < palette.length; ++index) {
                    int color = palette[index];
                    if((color & '\uffff') == color >> 8) {
                        color &= 255;
                        palette[index] = tintRedBlue * color >> 8 & 16711935 | tintGreen * color & '\uff00';
                    }
                }
            }

            int pos;
            for(pos = 0; pos < palette.length; ++pos) {
                palette[pos] = Rasterizer.applyBrightness(palette[pos], brightness);
            }

            // As in renderFrames, frame 0 is always copied, and a later frame is copied only when
            // its preceding delay is 0.
            int delay = frame == 0?0:this.frameDelays[frame - 1];

            if(delay == 0) {
                if(sprite.width == size) {
                    for(pos = 0; pos < this.pixels.length; ++pos) {
                        this.pixels[pos] = palette[indices[pos] & 255];
                    }
                } else if(sprite.width == '@' && size == 128) {
                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[pos++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                        }
                    }
                } else {
                    // Only size-matched, 64-to-128 and 128-to-64 layouts reach the copy; this
                    // check throws for the rest.
                    if(sprite.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[pos++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Reads in a fixed order: frameCount, flag byte, frame count, the frame IDs, count-1 delays,
     * count-1 Y offsets, one int of flags per frame, then the scroll mode and step.
     */
    PixelSprite(ByteStream buffer) {
        this.frameCount = buffer.readUShort((byte)63);
        this.flagged = buffer.readUByte((byte)1) == 1;
        int count = buffer.readUByte((byte)-97);
        // A frame count outside 1..4 throws before any array is built.
        if(count >= 1 && count <= 4) {
            this.frameIds = new int[count];

            int index;
            for(index = 0; index < count; ++index) {
                this.frameIds[index] = buffer.readUShort((byte)117);
            }

            if(count > 1) {
                this.frameDelays = new int[count - 1];

                for(index = 0; index < count - 1; ++index) {
                    this.frameDelays[index] = buffer.readUByte((byte)-13);
                }
            }

            if(count > 1) {
                this.frameOffsetsY = new int[count - 1];

                for(index = 0; index < count - 1; ++index) {
                    this.frameOffsetsY[index] = buffer.readUByte((byte)-53);
                }
            }

            this.frameFlags = new int[count];

            for(index = 0; index < count; ++index) {
                this.frameFlags[index] = buffer.readInt((short)-5435);
            }

            this.scrollMode = buffer.readUByte((byte)-128);
            this.scrollStep = buffer.readUByte((byte)-26);
            // pixels starts null, so the scroll methods do nothing until a render method succeeds.
            this.pixels = null;
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Identical to renderFrames apart from the integer constants passed to readFileStrict and
     * loadArchive.
     */
    boolean renderFramesScaled(double brightness, int size, Archive archive) {
        int frame;
        for(frame = 0; frame < this.frameIds.length; ++frame) {
            if(archive.readFileStrict(this.frameIds[frame], 683977405) == null) {
                return false;
            }
        }

        this.pixels = new int[size * size];

        for(frame = 0; frame < this.frameIds.length; ++frame) {
            Factory sprite;
            if(!MoveRequest.loadArchive(archive, this.frameIds[frame], -1739244194)) {
                sprite = null;
            } else {
                sprite = new Factory();
                sprite.originX = SpriteDecoder.originX * 632319681;
                sprite.originY = SpriteDecoder.originY * -1718739607;
                sprite.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                sprite.width = SpriteDecoder.frameWidths[0];
                sprite.offsetX = SpriteDecoder.offsetsX[0];
                sprite.height = SharedInstances.shared[0];
                sprite.palette = SpriteDecoder.palette;
                sprite.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                SpriteDecoder.frameWidths = null;
                SpriteDecoder.offsetsX = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = null;
            }
            sprite.flip();
            byte[] indices = sprite.pixels;
            int[] palette = sprite.palette;
            int flags = this.frameFlags[frame];
            if((flags & -16777216) == 50331648) {
                int tintRedBlue = flags & 16711935;
                int tintGreen = flags >> 8 & 255;

                for(int index = 0; index < palette.length; ++index) {
                    int color = palette[index];
                    if((color & '\uffff') == color >> 8) {
                        color &= 255;
                        palette[index] = tintRedBlue * color >> 8 & 16711935 | tintGreen * color & '\uff00';
                    }
                }
            }

            int pos;
            for(pos = 0; pos < palette.length; ++pos) {
                palette[pos] = Rasterizer.applyBrightness(palette[pos], brightness);
            }

            // The delay lookup uses index frame-1, so frameDelays is read only when there are at
            // least two frames.
            int delay = frame == 0?0:this.frameDelays[frame - 1];

            if(delay == 0) {
                if(sprite.width == size) {
                    for(pos = 0; pos < this.pixels.length; ++pos) {
                        this.pixels[pos] = palette[indices[pos] & 255];
                    }
                } else if(sprite.width == '@' && size == 128) {
                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[pos++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                        }
                    }
                } else {
                    if(sprite.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[pos++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Identical to renderFrames apart from the integer constants passed to readFileStrict and
     * loadArchive.
     */
    boolean renderFramesShaded(double brightness, int size, Archive archive) {
        int frame;
        for(frame = 0; frame < this.frameIds.length; ++frame) {
            if(archive.readFileStrict(this.frameIds[frame], 1991285786) == null) {
                return false;
            }
        }

        this.pixels = new int[size * size];

        for(frame = 0; frame < this.frameIds.length; ++frame) {
            Factory sprite;
            if(!MoveRequest.loadArchive(archive, this.frameIds[frame], 673870413)) {
                sprite = null;
            } else {
                sprite = new Factory();
                sprite.originX = SpriteDecoder.originX * 632319681;
                sprite.originY = SpriteDecoder.originY * -1718739607;
                sprite.offsetY = FrameOffsetsBuffer.sharedBuffer[0];
                sprite.width = SpriteDecoder.frameWidths[0];
                sprite.offsetX = SpriteDecoder.offsetsX[0];
                sprite.height = SharedInstances.shared[0];
                sprite.palette = SpriteDecoder.palette;
                sprite.pixels = PixelBuffer.cachedBytes[0];
                FrameOffsetsBuffer.sharedBuffer = null;
                SpriteDecoder.frameWidths = null;
                SpriteDecoder.offsetsX = null;
                SharedInstances.shared = null;
                SpriteDecoder.palette = null;
                PixelBuffer.cachedBytes = null;
            }
            sprite.flip();
            byte[] indices = sprite.pixels;
            int[] palette = sprite.palette;
            int flags = this.frameFlags[frame];
            if((flags & -16777216) == 50331648) {
                int tintRedBlue = flags & 16711935;
                int tintGreen = flags >> 8 & 255;

                for(int index = 0; index < palette.length; ++index) {
                    int color = palette[index];
                    if((color & '\uffff') == color >> 8) {
                        color &= 255;
                        palette[index] = tintRedBlue * color >> 8 & 16711935 | tintGreen * color & '\uff00';
                    }
                }
            }

            int pos;
            for(pos = 0; pos < palette.length; ++pos) {
                palette[pos] = Rasterizer.applyBrightness(palette[pos], brightness);
            }

            int delay = frame == 0?0:this.frameDelays[frame - 1];

            // Frames with a nonzero delay are skipped here, but their palette has still been
            // tinted and brightened above.
            if(delay == 0) {
                if(sprite.width == size) {
                    for(pos = 0; pos < this.pixels.length; ++pos) {
                        this.pixels[pos] = palette[indices[pos] & 255];
                    }
                } else if(sprite.width == '@' && size == 128) {
                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[pos++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                        }
                    }
                } else {
                    if(sprite.width != 128 || size != 64) {
                        throw new RuntimeException();
                    }

                    pos = 0;

                    for(int y = 0; y < size; ++y) {
                        for(int x = 0; x < size; ++x) {
                            this.pixels[pos++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * With pixels null, the scroll methods return at once, and the next successful render call
     * reallocates the buffer.
     */
    void releasePixels() {
        this.pixels = null;
    }

    /**
     * Has the same effect as releasePixels.
     */
    void resetPixels() {
        this.pixels = null;
    }

    /**
     * Has the same effect as releasePixels.
     */
    void clearPixels() {
        this.pixels = null;
    }

    // Scroll loaded pixel data
    void scrollPixels(int cycles) {
        // Returns early when there is no rendered buffer yet, or after one of the three release
        // methods has run.
        if(this.pixels == null) {
            return;
        }

        int width;
        int length;
        int shift;
        int mask;
        int pos;
        // Modes 1 and 3 move whole rows, and mode 1 reverses the direction. Any scrollMode outside
        // 1..4, including 0, leaves pixels untouched.
        if(this.scrollMode == 1 || this.scrollMode == 3) {
            // The scratch array is static and shared by every sprite. It is reallocated whenever
            // its length differs, so the swap below always keeps this sprite's buffer size.
            if(scratchPixels == null || scratchPixels.length != this.pixels.length) {
                scratchPixels = new int[this.pixels.length];
            }

            // The width is 64 for a 4096-entry buffer and 128 for any other length.
            width = this.pixels.length == 4096?64:128;
            length = this.pixels.length;
            // The shift is counted in pixels, as rows times width. For example, width 64, cycles 2
            // and step 3 give 384, which is six rows.
            shift = width * cycles * this.scrollStep;
            // Masking with length-1 wraps indices for the 4096- and 16384-entry buffers, including
            // negative shifts. For pos 0 and shift -384: -384 & 4095 = 3712.
            mask = length - 1;
            if(this.scrollMode == 1) {
                shift = -shift;
            }

            for(pos = 0; pos < length; ++pos) {
                // With a positive shift (mode 3), content moves toward lower indices. With a
                // negative shift (mode 1), it moves toward higher indices.
                scratchPixels[pos] = this.pixels[pos + shift & mask];
            }

            // No data is copied back. The old array becomes the scratch buffer for the next call
            // on any sprite.
            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
        }

        // Modes 2 and 4 rotate each row within its own width, and mode 2 reverses the direction.
        if(this.scrollMode == 2 || this.scrollMode == 4) {
            if(scratchPixels == null || scratchPixels.length != this.pixels.length) {
                scratchPixels = new int[this.pixels.length];
            }

            width = this.pixels.length == 4096?64:128;
            length = this.pixels.length;
            shift = cycles * this.scrollStep;
            // The mask width-1 wraps the column only, so pixels never cross into the next row. For
            // example, with width 64 and shift -3, column 1 reads (1-3)&63 = 62.
            mask = width - 1;
            if(this.scrollMode == 2) {
                shift = -shift;
            }

            // Steps one full row at a time; the inner loop covers the columns of that row.
            for(pos = 0; pos < length; pos += width) {
                for(int column = 0; column < width; ++column) {
                    scratchPixels[pos + column] = this.pixels[pos + (column + shift & mask)];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
        }

    }

    /**
     * Scrolls the same way as scrollPixels, except that the scratch array is replaced only when it
     * is shorter than pixels. Any longer array is reused, and the loops fill only its first
     * pixels.length entries.
     */
    void scrollPixelsCopy(int cycles) {
        if(this.pixels == null) {
            return;
        }

        int width;
        int length;
        int shift;
        int mask;
        int pos;
        if(this.scrollMode == 1 || this.scrollMode == 3) {
            // The test is length < pixels.length rather than !=, so a longer scratch array left by
            // another sprite is kept.
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
                scratchPixels = new int[this.pixels.length];
            }

            width = this.pixels.length == 4096?64:128;
            length = this.pixels.length;
            // Row shift, as in scrollPixels: width*cycles*step pixels, wrapped by the mask below.
            shift = width * cycles * this.scrollStep;
            mask = length - 1;
            if(this.scrollMode == 1) {
                shift = -shift;
            }

            for(pos = 0; pos < length; ++pos) {
                scratchPixels[pos] = this.pixels[pos + shift & mask];
            }

            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
        }

        if(this.scrollMode == 2 || this.scrollMode == 4) {
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
                scratchPixels = new int[this.pixels.length];
            }

            width = this.pixels.length == 4096?64:128;
            length = this.pixels.length;
            // Column shift in pixels, wrapped within each row by width-1.
            shift = cycles * this.scrollStep;
            mask = width - 1;
            if(this.scrollMode == 2) {
                shift = -shift;
            }

            for(pos = 0; pos < length; pos += width) {
                for(int column = 0; column < width; ++column) {
                    scratchPixels[pos + column] = this.pixels[pos + (column + shift & mask)];
                }
            }

            // Swaps the arrays instead of copying, so the scratch array becomes this sprite's
            // pixels.
            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
        }

    }

    /**
     * Same code as scrollPixelsCopy: the scratch array is replaced only when it is shorter, and
     * both scroll directions are the same.
     */
    void scrollPixelsAgain(int cycles) {
        if(this.pixels == null) {
            return;
        }

        int width;
        int length;
        int shift;
        int mask;
        int pos;
        if(this.scrollMode == 1 || this.scrollMode == 3) {
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
                scratchPixels = new int[this.pixels.length];
            }

            width = this.pixels.length == 4096?64:128;
            length = this.pixels.length;
            // Whole-row shift; for example, width 128, cycles 1 and step 2 give 256 pixels, which
            // is two rows.
            shift = width * cycles * this.scrollStep;
            mask = length - 1;
            if(this.scrollMode == 1) {
                shift = -shift;
            }

            for(pos = 0; pos < length; ++pos) {
                scratchPixels[pos] = this.pixels[pos + shift & mask];
            }

            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
        }

        if(this.scrollMode == 2 || this.scrollMode == 4) {
            if(scratchPixels == null || scratchPixels.length < this.pixels.length) {
                scratchPixels = new int[this.pixels.length];
            }

            width = this.pixels.length == 4096?64:128;
            length = this.pixels.length;
            shift = cycles * this.scrollStep;
            // The mask keeps each horizontal read inside its row.
            mask = width - 1;
            if(this.scrollMode == 2) {
                shift = -shift;
            }

            for(pos = 0; pos < length; pos += width) {
                for(int column = 0; column < width; ++column) {
                    scratchPixels[pos + column] = this.pixels[pos + (column + shift & mask)];
                }
            }

            int[] previous = this.pixels;
            this.pixels = scratchPixels;
            scratchPixels = previous;
        }

    }
}
