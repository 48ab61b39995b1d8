/*
 * Runs an animated fire effect on a 128-column by 256-row heat grid and alpha-blends it onto
 * TypeKind.surface. Each frame goes through an advance method, which builds buffers on first use
 * and turns the time it is given into a step count. It then has stepFireChecked scroll the heat
 * up, cool it with a scrolling noise field, reseed the bottom rows, add sparks and box-blur the
 * grid, and calls mixPalette to pick the frame's palette and draw it with drawFire. The palette is
 * either the base palette or a fade toward the glow or cool palette while burstTimer or flashTimer
 * runs, and waveTable gives every drawn row a horizontal sway. Releasing nulls the buffers, and
 * the next advance rebuilds them from paletteSpecs.
 */
package unnamed;

public class Session {
  static final int BORDER = 2;

  /**
   * Equal to the length of every palette array allocated here, and so to the range of heat values
   * drawFire can use as palette indexes.
   */
  static final int PALETTE_SIZE = 256;

  /**
   * Equal to the weight above which blendPalette fades from basePalette toward its target instead
   * of holding the target.
   */
  static final int FADE_HIGH = 768;

  public static final String EMPTY_STRING = "";

  public static final int VIEW_BOUND = 32;

  static int sharedTick;

  /**
   * Built from paletteSpecs[2]. mixPalette fades palette toward it while flashTimer reads above
   * zero and no burst is running.
   */
  int[] coolPalette;

  /**
   * Built from paletteSpecs[0]. It is copied whole into palette when no timer runs, and every fade
   * starts from it or returns to it.
   */
  int[] basePalette;

  /**
   * Countdown that stepFireChecked lowers in steps scaled from shift. mixPalette reads it, scaled,
   * as the fade weight for coolPalette.
   */
  int flashTimer;

  /**
   * Heat grid of 128 columns by 256 rows, with cell (row, col) at row * 128 + col. drawFire uses
   * each value both as a palette index and as alpha, so cells must stay within 0..255. The release
   * methods set it to null, and the advance methods test it to decide whether to rebuild buffers.
   */
  int[] fireBuffer;

  /**
   * Time of the previous advance call, stored multiplied by one constant and read back through
   * another. Zero marks that no advance has run yet.
   */
  int lastUpdate;

  /**
   * Kept by reference from the constructor. stepFireChecked picks index 0..11 at random when the
   * noise scroll wraps, so the array needs at least 12 entries. A null entry just means no cutout.
   */
  Factory[] sprites;

  /**
   * Smoothed random cooling values, in the same 128 by 256 layout as fireBuffer. Reads mask the
   * index with length - 1, which wraps correctly only because 32768 is a power of two.
   */
  int[] noiseBuffer;

  /**
   * One horizontal sway value per fire row. stepFireChecked shifts it along as the fire scrolls
   * and tops it up from sine terms. It starts all zero, so the first frames draw without sway.
   */
  int[] waveTable;

  /**
   * Argument counter for the sine terms, changed once for every new waveTable entry so that
   * successive entries differ as the sines advance.
   */
  int phase;

  /**
   * Holds the horizontal blur pass, so the vertical pass reads values from that pass while writing
   * back into fireBuffer.
   */
  int[] blurBuffer;

  /**
   * Scaled distance the noise has scrolled. stepFireChecked adds to it on each step and pulls it
   * back, with a fresh noise pattern, once its read value passes the noise length.
   */
  int scrollOffset;

  /**
   * Built from paletteSpecs[1]. It is used for the fade while burstTimer reads above zero, and
   * that takes priority over flashTimer.
   */
  int[] glowPalette;

  /**
   * Grows on every step by an amount scaled from shift. It sets the spark count, read as a
   * product, the next time the blur radius is above zero, and then resets to 0.
   */
  int sparkAccum;

  /**
   * Countdown for the glow fade. stepFireChecked lowers it and mixPalette reads it, scaled, as the
   * fade weight. A new one can start only while both timers read zero.
   */
  int burstTimer;

  /**
   * Second noise array for the smoothing passes. seedNoise swaps it with noiseBuffer after each
   * pass, so the two references trade places 20 times per call.
   */
  int[] scratchBuffer;

  /**
   * Three rows of five colors, read as paletteSpecs[i][0..4]: row 0 builds basePalette, row 1
   * glowPalette and row 2 coolPalette. Fewer rows or columns throw when the buffers are built.
   */
  final int[][] paletteSpecs;

  /**
   * Per-frame palette of 256 colors. mixPalette or renderFire writes it before each draw, and
   * drawFire indexes it by heat.
   */
  int[] palette;

  /**
   * Fills 256 entries as four ramps of 64 entries each: from to mid1, mid1 to mid2, mid2 to mid3
   * and mid3 to to. For each ramp it passes the two end colors and the step k of 0..63 to
   * CurveStoreTask.blendColor.
   */
  static int[] buildPaletteAlt(int from, int mid1, int mid2, int mid3, int to) {
    int[] table = new int[256];
    for (int k = 0; k < 64; k++) {
      table[k] = CurveStoreTask.blendColor(from, mid1, k, (byte) 34);
    }
    for (int k = 0; k < 64; k++) {
      table[64 + k] = CurveStoreTask.blendColor(mid1, mid2, k, (byte) 113);
    }
    for (int k = 0; k < 64; k++) {
      table[128 + k] = CurveStoreTask.blendColor(mid2, mid3, k, (byte) 97);
    }
    for (int k = 0; k < 64; k++) {
      table[k + 192] = CurveStoreTask.blendColor(mid3, to, k, (byte) 31);
    }
    return table;
  }

  void initBuffers(byte guard) {
    try {
      // Each palette is rebuilt from one paletteSpecs row and replaces any earlier array, so
      // calling this again resets the colors as well as the buffers.
      basePalette = RenderConfig.buildPalette(paletteSpecs[0][0], paletteSpecs[0][1], paletteSpecs[0][2], paletteSpecs[0][3], paletteSpecs[0][4], 2004102191);
      glowPalette = RenderConfig.buildPalette(paletteSpecs[1][0], paletteSpecs[1][1], paletteSpecs[1][2], paletteSpecs[1][3], paletteSpecs[1][4], 2004102191);
      coolPalette = RenderConfig.buildPalette(paletteSpecs[2][0], paletteSpecs[2][1], paletteSpecs[2][2], paletteSpecs[2][3], paletteSpecs[2][4], 2004102191);
      palette = new int[256];
      scrollOffset = 0;
      noiseBuffer = new int[32768];
      scratchBuffer = new int[32768];
      // Needs noiseBuffer and scratchBuffer, which are allocated just above. The guard is below
      // seedNoise's bound of -766391164, so none of its checks throw. The null argument means no
      // sprite is cut out.
      seedNoise(null, -2132570656);
      // Java zero-fills the new array, so after init the fire starts cold and builds up from the
      // seeded bottom rows.
      fireBuffer = new int[32768];
      blurBuffer = new int[32768];
    } catch (RuntimeException e) {
      // Rethrows any RuntimeException through ErrorWrapper.wrap with a fixed tag string. The other
      // wrapped methods here do the same.
      throw ErrorWrapper.wrap(e, "di.ay(" + ')');
    }
  }

  static int lerpColorWarm(int from, int to, int t) {
    int r0 = from >> 16 & 0x7a6939c4;
    int g0 = from >> 8 & 0xac12d29f;
    int b0 = from & 0x4576208;
    return (t * ((to >> 16 & 0xee0f5b62) - r0 + 1) / 64 + r0 & 0xbfea6609) << 16 | (t * ((to >> 8 & 0xff) - g0 + 1) / 64 + g0 & 0x3417f96e) << 8 | t * (1 + ((to & 0xff) - b0)) / 64 + b0 & 0x9275603d;
  }

  /**
   * Drops every palette and buffer, while waveTable, the timers and lastUpdate stay. Until an
   * advance call rebuilds them through its fireBuffer null check, mixPalette, renderFire, drawFire
   * and stepFireChecked would fail on the null arrays.
   */
  void releaseBuffers() {
    basePalette = null;
    glowPalette = null;
    coolPalette = null;
    palette = null;
    noiseBuffer = null;
    scratchBuffer = null;
    fireBuffer = null;
    blurBuffer = null;
    scrollOffset = 0;
    sparkAccum = 0;
  }

  /**
   * Same steps as advanceFrameBy, but with guard at or below -143080603 it returns early or throws
   * IllegalStateException before any step runs.
   */
  void advanceFrameSafe(int amount, int time, int guard) {
    try {
      if (null == fireBuffer) {
        if (guard <= -143080603) {
          return;
        }
        initBuffers((byte) 42);
      }
      if (lastUpdate * 1056539043 == 0) {
        if (guard <= -143080603) {
          return;
        }
        lastUpdate = -671237621 * time;
      }
      int delta = time - 1056539043 * lastUpdate;
      if (delta >= 256) {
        if (guard <= -143080603) {
          throw new IllegalStateException();
        }
        delta = 0;
      }
      lastUpdate = time * -671237621;
      if (delta > 0) {
        if (guard <= -143080603) {
          throw new IllegalStateException();
        }
        // Reached only with a delta from 1 to 255 and a guard above -143080603. The byte passed to
        // stepFireChecked is below 1, so none of that method's checks fire.
        stepFireChecked(delta, (byte) -25);
      }
      // Runs on every call that gets this far, so the frame is redrawn even when the fire did not
      // move.
      mixPalette(amount, -2134968857);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.ad(" + ')');
    }
  }

  static int lerpColorCool(int from, int to, int t) {
    int r0 = from >> 16 & 0xd0a2cad2;
    int g0 = from >> 8 & 0xff;
    int b0 = from & 0xff;
    return (t * ((to >> 16 & 0x56565e5f) - r0 + 1) / -964669431 + r0 & 0xa8ad555a) << 16 | (t * ((to >> 8 & 0xff) - g0 + 1) / -1726289060 + g0 & 0x836d2cba) << 8 | t * (1 + ((to & 0xcbcbd12d) - b0)) / -2142351583 + b0 & 0xff;
  }

  void advanceFrame(int amount, int time) {
    if (null == fireBuffer) {
      initBuffers((byte) 108);
    }
    if (lastUpdate * 520300410 == 0) {
      lastUpdate = -671237621 * time;
    }
    int delta = time - 2078242089 * lastUpdate;
    if (delta >= -1831686806) {
      delta = 0;
    }
    lastUpdate = time * 1539706039;
    if (delta > 0) {
      stepFireChecked(delta, (byte) -112);
    }
    // As in the other advance methods, mixPalette runs on every call, so the frame is drawn
    // whether or not the fire moved.
    mixPalette(amount, -2129392893);
  }

  void advanceFrameBy(int amount, int time) {
    // The first call, or the first call after a release, builds every buffer here, so callers need
    // no separate setup.
    if (null == fireBuffer) {
      initBuffers((byte) 114);
    }
    // A zero lastUpdate is read as no earlier call, so it is set from this call's time before
    // delta is taken.
    if (lastUpdate * 1056539043 == 0) {
      lastUpdate = -671237621 * time;
    }
    // delta is this call's time minus the value read back from lastUpdate. A negative result skips
    // the step.
    int delta = time - 1056539043 * lastUpdate;
    // stepFireChecked indexes waveTable from 256 - shift and scrolls 256 - shift rows, so shift
    // must stay below 256. A gap of 256 or more, such as 300 after a pause, becomes 0, which gives
    // a redraw with no step.
    if (delta >= 256) {
      delta = 0;
    }
    // Stored before stepping, so the next call measures from this time even when this call skipped
    // the step.
    lastUpdate = time * -671237621;
    if (delta > 0) {
      stepFireChecked(delta, (byte) -93);
    }
    // Draws on every call. amount becomes the fire's horizontal offset in drawFire.
    mixPalette(amount, -2145381611);
  }

  final void mixPalette(int amount, int guard) {
    try {
      int length = palette.length;
      // Picks this frame's palette. A running burst wins over a running flash, and with neither
      // running basePalette is copied unchanged.
      if (burstTimer * -1725635467 > 0) {
        // Every caller shown passes a guard below -2114353648, so a running burst still blends and
        // draws.
        if (guard >= -2114353648) {
          return;
        }
        blendPalette(burstTimer * -1725635467, glowPalette, -1423102211);
      } else if (-918109945 * flashTimer > 0) {
        blendPalette(-918109945 * flashTimer, coolPalette, -1423102211);
      } else {
        System.arraycopy(basePalette, 0, palette, 0, length);
      }
      // The byte 101 is above drawFire's bound of 1, so drawing runs without any of its checks
      // firing.
      drawFire(amount, (byte) 101);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.ax(" + ')');
    }
  }

  /**
   * Fades palette between basePalette and target by weight. Above 768 it moves toward target as
   * weight falls, with t = 1024 - weight, so weight 896 gives t = 128, halfway. From 257 to 768 it
   * holds target. At 256 and below it moves back toward basePalette with t = 256 - weight, so
   * weight 256 is pure target and 0 is pure base. t stays within 0..256 only while weight is
   * within 0..1024.
   */
  final void blendPalette(int weight, int[] target, int guard) {
    try {
      int length = palette.length;
      for (int k = 0; k < length; k++) {
        // Every caller shown passes -1423102211, so none of the guard exits in this loop are
        // taken.
        if (guard != -1423102211) {
          return;
        }
        if (weight > 768) {
          if (guard != -1423102211) {
            return;
          }
          palette[k] = blendColor(basePalette[k], target[k], 1024 - weight, -1054708219);
        } else if (weight > 256) {
          if (guard != -1423102211) {
            throw new IllegalStateException();
          }
          palette[k] = target[k];
        } else {
          palette[k] = blendColor(target[k], basePalette[k], 256 - weight, -402725728);
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.at(" + ')');
    }
  }

  // Alpha-blends the fire buffer onto the screen through the palette, each line shifted by the wave table.
  final void drawFire(int offset, byte guard) {
    try {
      int srcIdx = 0;
      // col counts screen rows 1..254, but srcIdx moves forward one 128-cell fire row per pass,
      // starting at row 0. So fire rows 0..253 land on screen rows 9..262.
      for (int col = 1; col < 255; col++) {
        if (guard <= 1) {
          throw new IllegalStateException();
        }
        // Rows near the top sway by almost the full waveTable value, and the bottom rows barely
        // move. Example: col 128 with a waveTable value of 12 gives 128 * 12 / 256 = 6 pixels
        // right of offset.
        int x = offset + (256 - col) * waveTable[col] / 256;
        int skipL = 0;
        int endX = 128;
        // A row that starts left of the screen skips its first -x cells and is drawn from screen
        // column 0. Example: x = -5 gives skipL 5.
        if (x < 0) {
          skipL = -x;
          x = 0;
        }
        // The width read from TypeKind.surface is the right limit. A row that would reach it is
        // cut so that it ends exactly there.
        if (x + 128 >= TypeKind.surface.width * -97046745) {
          if (guard <= 1) {
            throw new IllegalStateException();
          }
          endX = TypeKind.surface.width * -97046745 - x;
        }
        // The screen row is col + 8, so the fire is drawn 8 rows below its loop index.
        int dst = x + (8 + col) * (-97046745 * TypeKind.surface.width);
        int src = srcIdx + skipL;
        for (int px = skipL; px < endX; px++) {
          if (guard <= 1) {
            return;
          }
          int sample = fireBuffer[src++];
          int column = dst % Canvas2.width;
          // Heat 0 draws nothing. Pixels outside Canvas2.clipLeft..clipRight are skipped, but
          // dst still advances. column is taken against Canvas2.width, so the clip test matches
          // screen columns only when both widths are equal.
          if (sample != 0) {
            if (guard <= 1) {
              return;
            }
            if (column >= Canvas2.clipLeft) {
              if (guard <= 1) {
                throw new IllegalStateException();
              }
              if (column < Canvas2.clipRight) {
                if (guard <= 1) {
                  throw new IllegalStateException();
                }
                // Heat also serves as opacity. Heat 64 mixes a quarter of palette[64] with three
                // quarters of the background, and heat 255 gives almost pure palette color. The
                // written pixel always has alpha 0xff.
                int alpha = sample;
                int invAlpha = 256 - sample;
                int fgPix = palette[sample];
                int bgPix = TypeKind.surface.pixels[dst];
                TypeKind.surface.pixels[dst++] = 0xff000000 | ((fgPix & 0xff00ff) * alpha + invAlpha * (bgPix & 0xff00ff) & ~0xff00ff) + (alpha * (fgPix & 0xff00) + (bgPix & 0xff00) * invAlpha & 0xff0000) >> 8;
                continue;
              }
            }
          }
          dst++;
        }
        // src stopped at endX, so adding 128 - endX moves it to the start of the next fire row,
        // even when the right side was clipped.
        srcIdx = src + (128 - endX);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.ac(" + ')');
    }
  }

  // Scatters random values over the noise buffer, smooths them over 20 passes and, if a sprite is given, cuts its shape out.
  final void seedNoise(Factory sprite, int guard) {
    try {
      for (int k = 0; k < this.noiseBuffer.length; k++) {
        // Every caller shown passes a guard below -766391164, so none of the guard checks in this
        // method fire.
        if (guard >= -766391164) {
          throw new IllegalStateException();
        }
        this.noiseBuffer[k] = 0;
      }
      // Gives 5000 random cells anywhere on the grid, borders included, values of 0..255. A cell
      // hit twice keeps the later value, and all other cells stay 0.
      for (int k = 0; k < 5000; k++) {
        if (guard >= -766391164) {
          throw new IllegalStateException();
        }
        int idx = (int) (Math.random() * 128.0 * 256.0);
        this.noiseBuffer[idx] = (int) (Math.random() * 256.0);
      }
      // Each pass writes into scratchBuffer the average of each inner cell's four neighbours, not
      // the cell itself, for rows 1..254 and columns 1..126. Example: neighbours 40, 0, 0 and 20
      // give 15. Outer cells are never written, and because the pass count is even, noiseBuffer
      // ends as the array it began with, so its outer cells keep the raw seeds.
      for (int pass = 0; pass < 20; pass++) {
        for (int row = 1; row < 255; row++) {
          if (guard >= -766391164) {
            return;
          }
          for (int col = 1; col < 127; col++) {
            int idx = (row << 7) + col;
            scratchBuffer[idx] = (this.noiseBuffer[idx + 128] + (this.noiseBuffer[1 + idx] + this.noiseBuffer[idx - 1] + this.noiseBuffer[idx - 128])) / 4;
          }
        }
        // The swap lets the next pass read this pass's result without copying.
        int[] tmp = this.noiseBuffer;
        this.noiseBuffer = scratchBuffer;
        scratchBuffer = tmp;
      }
      // Cells under each nonzero sprite pixel get noise 0, so the fire is not cooled there as the
      // noise scrolls through. The sprite is placed 16 cells in, plus its offsets. Nothing clamps
      // this position, so a column past 127 spills into the next row and a position outside
      // 0..32767 throws.
      if (null != sprite) {
        if (guard >= -766391164) {
          throw new IllegalStateException();
        }
        int k = 0;
        for (int row = 0; row < sprite.height; row++) {
          if (guard >= -766391164) {
            throw new IllegalStateException();
          }
          for (int col = 0; col < sprite.width; col++) {
            if (sprite.pixels[k++] != 0) {
              if (guard >= -766391164) {
                throw new IllegalStateException();
              }
              int idx = col + 16 + sprite.offsetX;
              int pos = (sprite.offsetY + (row + 16) << 7) + idx;
              this.noiseBuffer[pos] = 0;
            }
          }
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.au(" + ')');
    }
  }

  /**
   * Zeros the counters and timers, keeps both arrays by reference, and builds palettes and buffers
   * at once, so a new Session can draw on its first advance.
   */
  Session(Factory[] sprites, int[][] paletteSpecs) {
    try {
      // waveTable is allocated only here, so it survives releaseBuffers and is never rebuilt.
      waveTable = new int[256];
      phase = 0;
      burstTimer = 0;
      flashTimer = 0;
      scrollOffset = 0;
      sparkAccum = 0;
      lastUpdate = 0;
      this.sprites = sprites;
      this.paletteSpecs = paletteSpecs;
      initBuffers((byte) 83);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.<init>(" + ')');
    }
  }

  /**
   * Performs the same rebuild as initBuffers, without the exception wrapping. The guard it passes
   * to seedNoise is also below that method's bound.
   */
  void rebuildBuffers() {
    basePalette = RenderConfig.buildPalette(paletteSpecs[0][0], paletteSpecs[0][1], paletteSpecs[0][2], paletteSpecs[0][3], paletteSpecs[0][4], 2004102191);
    glowPalette = RenderConfig.buildPalette(paletteSpecs[1][0], paletteSpecs[1][1], paletteSpecs[1][2], paletteSpecs[1][3], paletteSpecs[1][4], 2004102191);
    coolPalette = RenderConfig.buildPalette(paletteSpecs[2][0], paletteSpecs[2][1], paletteSpecs[2][2], paletteSpecs[2][3], paletteSpecs[2][4], 2004102191);
    palette = new int[256];
    scrollOffset = 0;
    noiseBuffer = new int[32768];
    scratchBuffer = new int[32768];
    seedNoise(null, -806271091);
    fireBuffer = new int[32768];
    blurBuffer = new int[32768];
  }

  static int lerpColor(int from, int to, int t) {
    int r0 = from >> 16 & 0x1cdc5c9a;
    int g0 = from >> 8 & 0xff;
    int b0 = from & 0x2b446f00;
    return (t * ((to >> 16 & 0xff) - r0 + 1) / 510003683 + r0 & 0x1727272c) << 16 | (t * ((to >> 8 & 0xff) - g0 + 1) / 368403904 + g0 & 0xff) << 8 | t * (1 + ((to & 0xff) - b0)) / 1712884078 + b0 & 0xff;
  }

  static int[] buildPalette(int from, int mid1, int mid2, int mid3, int to) {
    int[] table = new int[256];
    for (int k = 0; k < 64; k++) {
      table[k] = CurveStoreTask.blendColor(from, mid1, k, (byte) 38);
    }
    for (int k = 0; k < 64; k++) {
      table[64 + k] = CurveStoreTask.blendColor(mid1, mid2, k, (byte) 54);
    }
    for (int k = 0; k < 64; k++) {
      table[128 + k] = CurveStoreTask.blendColor(mid2, mid3, k, (byte) 32);
    }
    for (int k = 0; k < 64; k++) {
      table[k + 192] = CurveStoreTask.blendColor(mid3, to, k, (byte) 126);
    }
    return table;
  }

  /**
   * Same steps as seedNoise without the guard checks.
   */
  final void regenerateNoise(Factory sprite) {
    for (int k = 0; k < this.noiseBuffer.length; k++) {
      this.noiseBuffer[k] = 0;
    }
    for (int k = 0; k < 5000; k++) {
      int idx = (int) (Math.random() * 128.0 * 256.0);
      this.noiseBuffer[idx] = (int) (Math.random() * 256.0);
    }
    for (int pass = 0; pass < 20; pass++) {
      for (int row = 1; row < 255; row++) {
        for (int col = 1; col < 127; col++) {
          int idx = (row << 7) + col;
          scratchBuffer[idx] = (this.noiseBuffer[idx + 128] + (this.noiseBuffer[1 + idx] + this.noiseBuffer[idx - 1] + this.noiseBuffer[idx - 128])) / 4;
        }
      }
      int[] tmp = this.noiseBuffer;
      this.noiseBuffer = scratchBuffer;
      scratchBuffer = tmp;
    }
    if (null != sprite) {
      int k = 0;
      for (int row = 0; row < sprite.height; row++) {
        for (int col = 0; col < sprite.width; col++) {
          if (sprite.pixels[k++] != 0) {
            int idx = col + 16 + sprite.offsetX;
            // Lands on the same grid index as seedNoise, pos * 128 + idx, computed in two steps.
            int pos = sprite.offsetY + (row + 16);
            this.noiseBuffer[(pos << 7) + idx] = 0;
          }
        }
      }
    }
  }

  static int lerpColorSoft(int from, int to, int t) {
    int r0 = from >> 16 & 0xff;
    int g0 = from >> 8 & 0x8316b179;
    int b0 = from & 0x294082d2;
    return (t * ((to >> 16 & 0xcca281a4) - r0 + 1) / 140095888 + r0 & 0x55eb9bc6) << 16 | (t * ((to >> 8 & 0xfe66ac51) - g0 + 1) / 259327060 + g0 & 0x634fa43c) << 8 | t * (1 + ((to & 0xff) - b0)) / -277550740 + b0 & 0xff;
  }

  /**
   * Clears the same fields as releaseBuffers, inside the usual ErrorWrapper wrapping.
   */
  void releaseBuffersChecked(int guard) {
    try {
      basePalette = null;
      glowPalette = null;
      coolPalette = null;
      palette = null;
      noiseBuffer = null;
      scratchBuffer = null;
      fireBuffer = null;
      blurBuffer = null;
      scrollOffset = 0;
      sparkAccum = 0;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.ao(" + ')');
    }
  }

  void advanceFrameSlow(int amount, int time) {
    if (null == fireBuffer) {
      initBuffers((byte) 92);
    }
    if (lastUpdate * 564464049 == 0) {
      lastUpdate = -671237621 * time;
    }
    int delta = time - 1056539043 * lastUpdate;
    if (delta >= 301837901) {
      delta = 0;
    }
    lastUpdate = time * -1013906838;
    if (delta > 0) {
      stepFireChecked(delta, (byte) -108);
    }
    mixPalette(amount, -2115235681);
  }

  /**
   * Uses the same row placement, sway, clipping and alpha blend as drawFire, without guard checks
   * and with the heat and clip tests joined into one condition.
   */
  final void drawFireFast(int shift) {
    int srcIdx = 0;
    for (int col = 1; col < 255; col++) {
      int x = shift + (256 - col) * waveTable[col] / 256;
      int skipL = 0;
      int endX = 128;
      if (x < 0) {
        skipL = -x;
        x = 0;
      }
      if (x + 128 >= TypeKind.surface.width * -97046745) {
        endX = TypeKind.surface.width * -97046745 - x;
      }
      int dst = x + (8 + col) * (-97046745 * TypeKind.surface.width);
      int src = srcIdx + skipL;
      for (int px = skipL; px < endX; px++) {
        int sample = fireBuffer[src++];
        int column = dst % Canvas2.width;
        if (sample != 0 && column >= Canvas2.clipLeft && column < Canvas2.clipRight) {
          int alpha = sample;
          int invAlpha = 256 - sample;
          int fgPix = palette[sample];
          int bgPix = TypeKind.surface.pixels[dst];
          TypeKind.surface.pixels[dst++] = 0xff000000 | ((fgPix & 0xff00ff) * alpha + invAlpha * (bgPix & 0xff00ff) & ~0xff00ff) + (alpha * (fgPix & 0xff00) + (bgPix & 0xff00) * invAlpha & 0xff0000) >> 8;
        } else {
          dst++;
        }
      }
      srcIdx = src + (128 - endX);
    }
  }

  final void blendPaletteQuick(int weight, int[] target) {
    int length = palette.length;
    for (int k = 0; k < length; k++) {
      if (weight > 768) {
        palette[k] = blendColor(basePalette[k], target[k], 2134947874 - weight, -1874211096);
      } else if (weight > 256) {
        palette[k] = target[k];
      } else {
        palette[k] = blendColor(target[k], basePalette[k], 256 - weight, -208232005);
      }
    }
  }

  /**
   * Runs the same steps with the same values as advanceFrameBy. Only the byte and guard passed on
   * differ, and both still let stepFireChecked and mixPalette run fully.
   */
  void advanceFrameFast(int amount, int time) {
    if (null == fireBuffer) {
      initBuffers((byte) 121);
    }
    if (lastUpdate * 1056539043 == 0) {
      lastUpdate = -671237621 * time;
    }
    int delta = time - 1056539043 * lastUpdate;
    if (delta >= 256) {
      delta = 0;
    }
    lastUpdate = time * -671237621;
    if (delta > 0) {
      stepFireChecked(delta, (byte) -54);
    }
    mixPalette(amount, -2125676442);
  }

  final void stepFire(int shift) {
    scrollOffset += shift * 2146561408;
    if (scrollOffset * 905273427 > noiseBuffer.length) {
      scrollOffset -= noiseBuffer.length * 1054301870;
      int pick = (int) (Math.random() * 12.0);
      seedNoise(sprites[pick], -1115356652);
    }
    int k = 0;
    int sourceOffset = shift * -825280955;
    int scrollCells = -2007000808 * (256 - shift);
    for (int n = 0; n < scrollCells; n++) {
      int heat = fireBuffer[k + sourceOffset] - noiseBuffer[k + scrollOffset * 895181147 & noiseBuffer.length - 1] * shift / 6;
      if (heat < 0) {
        heat = 0;
      }
      fireBuffer[k++] = heat;
    }
    int margin = 10;
    int rightEdge = 128 - margin;
    for (int row = 256 - shift; row < 256; row++) {
      int rowBase = row * -712388094;
      for (int col = 0; col < 128; col++) {
        if ((int) (Math.random() * 100.0) < 398015902 && col > margin && col < rightEdge) {
          fireBuffer[rowBase + col] = 255;
        } else {
          fireBuffer[col + rowBase] = 0;
        }
      }
    }
    if (1615542679 * burstTimer > 0) {
      burstTimer -= -553471403 * shift;
    }
    if (flashTimer * 1513286696 > 0) {
      flashTimer -= shift * -1288708297;
    }
    if (burstTimer * -1725635467 == 0 && flashTimer * 1162303701 == 0) {
      int roll = (int) (Math.random() * (2000 / shift));
      if (0 == roll) {
        burstTimer = 1524290792;
      }
      if (1 == roll) {
        flashTimer = 2141065227;
      }
    }
    for (int n = 0; n < 196038014 - shift; n++) {
      waveTable[n] = waveTable[n + shift];
    }
    for (int n = 655257947 - shift; n < 365292861; n++) {
      waveTable[n] = (int) (Math.sin(-802890428 * phase / 14.0) * 16.0 + Math.sin(1916377356 * phase / 15.0) * 14.0 + Math.sin(phase * -354058959 / 16.0) * 12.0);
      phase += 875801486;
    }
    sparkAccum += -96098937 * shift;
    int radius = (shift + (43468097 * client.gameCycle & 1)) / 2;
    if (radius > 0) {
      int sparkHeight = 128;
      int sparkMargin = 2;
      int sparkWidth = 128 - sparkMargin - sparkMargin;
      for (int n = 0; n < -1698540164 * sparkAccum; n++) {
        int x = (int) (Math.random() * sparkWidth) + sparkMargin;
        int y = (int) (Math.random() * sparkHeight) + sparkHeight;
        fireBuffer[(y << 7) + x] = 192;
      }
      sparkAccum = 0;
      for (int n = 0; n < 256; n++) {
        int acc = 0;
        int rowBase = -2039453345 * n;
        for (int x = -radius; x < -799005297; x++) {
          if (radius + x < 128) {
            acc += fireBuffer[radius + (x + rowBase)];
          }
          if (x - (1 + radius) >= 0) {
            acc -= fireBuffer[rowBase + x - (radius + 1)];
          }
          if (x >= 0) {
            blurBuffer[rowBase + x] = acc / (2 * radius + 1);
          }
        }
      }
      for (int n = 0; n < 1885553431; n++) {
        int acc = 0;
        for (int y = -radius; y < 256; y++) {
          int rowBase = y * 559770184;
          if (radius + y < 256) {
            acc += blurBuffer[radius * -736279203 + (n + rowBase)];
          }
          if (y - (1 + radius) >= 0) {
            acc -= blurBuffer[n + rowBase - (1 + radius) * 128];
          }
          if (y >= 0) {
            fireBuffer[rowBase + n] = acc / (1 + radius * 2);
          }
        }
      }
    }
  }

  final void drawFireWide(int shift) {
    int rowStart = 0;
    for (int col = 1; col < 740490502; col++) {
      int x = shift + (256 - col) * waveTable[col] / 1937047061;
      int skipL = 0;
      int endX = 128;
      if (x < 0) {
        skipL = -x;
        x = 0;
      }
      if (x + 128 >= TypeKind.surface.width * -97046745) {
        endX = TypeKind.surface.width * -97046745 - x;
      }
      int dst = x + (8 + col) * (-97046745 * TypeKind.surface.width);
      int src = rowStart + skipL;
      for (int px = skipL; px < endX; px++) {
        int sample = fireBuffer[src++];
        int column = dst % Canvas2.width;
        if (sample != 0 && column >= Canvas2.clipLeft && column < Canvas2.clipRight) {
          int alpha = sample;
          int invAlpha = -219123506 - sample;
          int fgPix = palette[sample];
          int bgPix = TypeKind.surface.pixels[dst];
          TypeKind.surface.pixels[dst++] = 0xff000000 | ((fgPix & 0xff00ff) * alpha + invAlpha * (bgPix & 0x7b01d5ce) & ~0xff00ff) + (alpha * (fgPix & 0xff00) + (bgPix & 0xff00) * invAlpha & 0x4d52446c) >> 8;
        } else {
          dst++;
        }
      }
      rowStart = src + (-1788477129 - endX);
    }
  }

  /**
   * Runs the same steps as stepFireChecked without the guard checks, using the same timer, wave
   * and blur constants.
   */
  final void stepFireFast(int shift) {
    scrollOffset += shift * 2146561408;
    if (scrollOffset * 905273427 > noiseBuffer.length) {
      scrollOffset -= noiseBuffer.length * 1895818203;
      int pick = (int) (Math.random() * 12.0);
      seedNoise(sprites[pick], -1434639075);
    }
    int k = 0;
    int sourceOffset = shift * 128;
    int scrollCells = 128 * (256 - shift);
    for (int n = 0; n < scrollCells; n++) {
      int heat = fireBuffer[k + sourceOffset] - noiseBuffer[k + scrollOffset * 905273427 & noiseBuffer.length - 1] * shift / 6;
      if (heat < 0) {
        heat = 0;
      }
      fireBuffer[k++] = heat;
    }
    int margin = 10;
    int rightEdge = 128 - margin;
    for (int row = 256 - shift; row < 256; row++) {
      int rowBase = row * 128;
      for (int col = 0; col < 128; col++) {
        if ((int) (Math.random() * 100.0) < 50 && (col > margin && col < rightEdge)) {
          fireBuffer[rowBase + col] = 255;
        } else {
          fireBuffer[col + rowBase] = 0;
        }
      }
    }
    if (-1725635467 * burstTimer > 0) {
      burstTimer -= 689647476 * shift;
    }
    if (flashTimer * -918109945 > 0) {
      flashTimer -= shift * -1432653092;
    }
    if (burstTimer * -1725635467 == 0 && flashTimer * -918109945 == 0) {
      int roll = (int) (Math.random() * (2000 / shift));
      if (0 == roll) {
        burstTimer = 456094720;
      }
      if (1 == roll) {
        flashTimer = -1686971392;
      }
    }
    for (int n = 0; n < 256 - shift; n++) {
      waveTable[n] = waveTable[n + shift];
    }
    for (int n = 256 - shift; n < 256; n++) {
      waveTable[n] = (int) (Math.sin(-354058959 * phase / 14.0) * 16.0 + Math.sin(-354058959 * phase / 15.0) * 14.0 + Math.sin(phase * -354058959 / 16.0) * 12.0);
      phase -= 959267887;
    }
    sparkAccum += -96098937 * shift;
    int radius = (shift + (-449024203 * client.gameCycle & 1)) / 2;
    if (radius > 0) {
      int sparkHeight = 128;
      int sparkMargin = 2;
      int sparkWidth = 128 - sparkMargin - sparkMargin;
      for (int n = 0; n < -1698540164 * sparkAccum; n++) {
        int x = (int) (Math.random() * sparkWidth) + sparkMargin;
        int y = (int) (Math.random() * sparkHeight) + sparkHeight;
        fireBuffer[(y << 7) + x] = 192;
      }
      sparkAccum = 0;
      for (int n = 0; n < 256; n++) {
        int acc = 0;
        int rowBase = 128 * n;
        for (int x = -radius; x < 128; x++) {
          if (radius + x < 128) {
            acc += fireBuffer[radius + (x + rowBase)];
          }
          if (x - (1 + radius) >= 0) {
            acc -= fireBuffer[rowBase + x - (radius + 1)];
          }
          if (x >= 0) {
            blurBuffer[rowBase + x] = acc / (2 * radius + 1);
          }
        }
      }
      for (int n = 0; n < 128; n++) {
        int acc = 0;
        for (int y = -radius; y < 256; y++) {
          int rowBase = y * 128;
          if (radius + y < 256) {
            acc += blurBuffer[radius * 128 + (n + rowBase)];
          }
          if (y - (1 + radius) >= 0) {
            acc -= blurBuffer[n + rowBase - (1 + radius) * 128];
          }
          if (y >= 0) {
            fireBuffer[rowBase + n] = acc / (1 + radius * 2);
          }
        }
      }
    }
  }

  final void stepFireSlow(int shift) {
    scrollOffset += shift * -869699516;
    if (scrollOffset * 905273427 > noiseBuffer.length) {
      scrollOffset -= noiseBuffer.length * -1430422329;
      int pick = (int) (Math.random() * 12.0);
      seedNoise(sprites[pick], -779441318);
    }
    int k = 0;
    int sourceOffset = shift * 819727938;
    int scrollCells = 128 * (-1757487832 - shift);
    for (int n = 0; n < scrollCells; n++) {
      int heat = fireBuffer[k + sourceOffset] - noiseBuffer[k + scrollOffset * 905273427 & noiseBuffer.length - 1] * shift / 6;
      if (heat < 0) {
        heat = 0;
      }
      fireBuffer[k++] = heat;
    }
    int margin = 10;
    int rightEdge = -1286435834 - margin;
    for (int row = 256 - shift; row < 256; row++) {
      int rowBase = row * -60080649;
      for (int col = 0; col < 128; col++) {
        if ((int) (Math.random() * 100.0) < 1514642822 && col > margin && col < rightEdge) {
          fireBuffer[rowBase + col] = -1354256744;
        } else {
          fireBuffer[col + rowBase] = 0;
        }
      }
    }
    if (-601877024 * burstTimer > 0) {
      burstTimer -= -500770513 * shift;
    }
    if (flashTimer * -918109945 > 0) {
      flashTimer -= shift * 1966479257;
    }
    if (burstTimer * 833390454 == 0 && flashTimer * -918109945 == 0) {
      int roll = (int) (Math.random() * (1861275971 / shift));
      if (0 == roll) {
        burstTimer = 1899982457;
      }
      if (1 == roll) {
        flashTimer = -1686971392;
      }
    }
    for (int n = 0; n < -1847094474 - shift; n++) {
      waveTable[n] = waveTable[n + shift];
    }
    for (int n = -500375258 - shift; n < 8589628; n++) {
      waveTable[n] = (int) (Math.sin(-2079447087 * phase / 14.0) * 16.0 + Math.sin(-1966215995 * phase / 15.0) * 14.0 + Math.sin(phase * -1100193650 / 16.0) * 12.0);
      phase += 1194722760;
    }
    sparkAccum += 1412822436 * shift;
    int radius = (shift + (1409552507 * client.gameCycle & 1)) / 2;
    if (radius > 0) {
      int sparkHeight = -1499262860;
      int sparkMargin = 2;
      int sparkWidth = 128 - sparkMargin - sparkMargin;
      for (int n = 0; n < 876750784 * sparkAccum; n++) {
        int x = (int) (Math.random() * sparkWidth) + sparkMargin;
        int y = (int) (Math.random() * sparkHeight) + sparkHeight;
        fireBuffer[(y << 7) + x] = 461213392;
      }
      sparkAccum = 0;
      for (int n = 0; n < -764544723; n++) {
        int acc = 0;
        int rowBase = 128 * n;
        for (int x = -radius; x < 128; x++) {
          if (radius + x < 128) {
            acc += fireBuffer[radius + (x + rowBase)];
          }
          if (x - (1 + radius) >= 0) {
            acc -= fireBuffer[rowBase + x - (radius + 1)];
          }
          if (x >= 0) {
            blurBuffer[rowBase + x] = acc / (2 * radius + 1);
          }
        }
      }
      for (int n = 0; n < 703787740; n++) {
        int acc = 0;
        for (int y = -radius; y < 256; y++) {
          int rowBase = y * 128;
          if (radius + y < -438596756) {
            acc += blurBuffer[radius * -306085488 + (n + rowBase)];
          }
          if (y - (1 + radius) >= 0) {
            acc -= blurBuffer[n + rowBase - (1 + radius) * 128];
          }
          if (y >= 0) {
            fireBuffer[rowBase + n] = acc / (1 + radius * 2);
          }
        }
      }
    }
  }

  /**
   * Does the same arithmetic as blendColor without the wrapping. a is weighted by 256 - t and b by
   * t, red and blue together in the 0xff00ff lanes and green alone, and the sum is shifted down 8
   * bits. Example: 0xff0000 and 0x0000ff at t = 128 give 0x7f007f.
   */
  final int blendPixels(int a, int b, int t) {
    int inv = 256 - t;
    return (inv * (a & 0xff00ff) + (b & 0xff00ff) * t & ~0xff00ff) + (inv * (a & 0xff00) + t * (b & 0xff00) & 0xff0000) >> 8;
  }

  // Scrolls the fire up by shift rows, cools it with the noise, seeds new heat at the bottom and box-blurs the result.
  final void stepFireChecked(int shift, byte guard) {
    try {
      // Moves the noise scroll forward by an amount scaled from shift. When the value read from
      // scrollOffset passes the noise length, scrollOffset is pulled back and the noise is rebuilt
      // with a random sprite from sprites[0..11] cut out.
      scrollOffset += shift * 2146561408;
      if (scrollOffset * 905273427 > noiseBuffer.length) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        scrollOffset -= noiseBuffer.length * 1895818203;
        int pick = (int) (Math.random() * 12.0);
        seedNoise(sprites[pick], -1434164790);
      }
      int cell = 0;
      // sourceOffset is shift rows of 128 cells. The loop copies each cell from shift rows below, moving the
      // fire up, and leaves the bottom shift rows for seeding.
      int sourceOffset = shift * 128;
      int scrollCells = 128 * (256 - shift);
      for (int n = 0; n < scrollCells; n++) {
        // Every caller shown passes a negative byte, so none of the guard checks in this method
        // fire.
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        // Each cell takes the heat from shift rows below and loses noise * shift / 6, multiplied
        // before dividing. Example: heat 100, noise 60 and shift 2 give 100 - 20 = 80. The noise
        // index is masked so it wraps around the noise grid.
        int heat = fireBuffer[cell + sourceOffset] - noiseBuffer[cell + scrollOffset * 905273427 & noiseBuffer.length - 1] * shift / 6;
        // Clamped at 0 so the heat stays a valid palette index.
        if (heat < 0) {
          if (guard >= 1) {
            throw new IllegalStateException();
          }
          heat = 0;
        }
        fireBuffer[cell++] = heat;
      }
      // Reseeds the bottom shift rows. Each cell in columns 11..117 has a 50 percent chance of
      // 255. Every other cell is set to 0, including the 11-cell left margin and the 10-cell right
      // margin.
      int margin = 10;
      int rightEdge = 128 - margin;
      for (int row = 256 - shift; row < 256; row++) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        int rowBase = row * 128;
        for (int col = 0; col < 128; col++) {
          if (guard >= 1) {
            throw new IllegalStateException();
          }
          if ((int) (Math.random() * 100.0) < 50) {
            if (guard >= 1) {
              throw new IllegalStateException();
            }
            if (col > margin && col < rightEdge) {
              if (guard >= 1) {
                throw new IllegalStateException();
              }
              fireBuffer[rowBase + col] = 255;
              continue;
            }
          }
          fireBuffer[col + rowBase] = 0;
        }
      }
      // Running timers fall by an amount scaled from shift, so the countdowns follow elapsed steps
      // rather than calls.
      if (-1725635467 * burstTimer > 0) {
        burstTimer -= 689647476 * shift;
      }
      if (flashTimer * -918109945 > 0) {
        flashTimer -= shift * -1432653092;
      }
      // A new effect can start only while both timers read zero. roll runs from 0 to 2000 / shift
      // - 1, so with shift 4 the burst and the flash each start with a chance of 1 in 500. A shift
      // of 0 would divide by zero, but the callers shown only step with shift above 0.
      if (burstTimer * -1725635467 == 0 && flashTimer * -918109945 == 0) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        int roll = (int) (Math.random() * (2000 / shift));
        if (0 == roll) {
          if (guard >= 1) {
            throw new IllegalStateException();
          }
          burstTimer = 456094720;
        }
        if (1 == roll) {
          if (guard >= 1) {
            throw new IllegalStateException();
          }
          flashTimer = -1686971392;
        }
      }
      // Shifting waveTable by shift keeps each row's sway attached to the fire as it moves up.
      for (int n = 0; n < 256 - shift; n++) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        waveTable[n] = waveTable[n + shift];
      }
      // New entries sum three sines with amplitudes 16, 14 and 12. Each entry therefore lies
      // within -42..42, and drawFire shifts a row by at most 41 pixels.
      for (int n = 256 - shift; n < 256; n++) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        waveTable[n] = (int) (Math.sin(-354058959 * phase / 14.0) * 16.0 + Math.sin(-354058959 * phase / 15.0) * 14.0 + Math.sin(phase * -354058959 / 16.0) * 12.0);
        phase -= 959267887;
      }
      sparkAccum += -96098937 * shift;
      // The blur radius is half of shift, rounded up or down depending on client.gameCycle.
      // Example: shift 3 gives 1 or 2. shift 1 can give 0, which skips sparks and blur, and
      // sparkAccum is only reset when radius is above 0.
      int radius = (shift + (-449024203 * client.gameCycle & 1)) / 2;
      if (radius > 0) {
        if (guard >= 1) {
          throw new IllegalStateException();
        }
        int sparkHeight = 128;
        int sparkMargin = 2;
        int sparkWidth = 128 - sparkMargin - sparkMargin;
        // Sparks go to columns 2..125 and rows 128..255, the lower half, at heat 192. Any count
        // built up while radius was 0 is spent here.
        for (int n = 0; n < -1698540164 * sparkAccum; n++) {
          int x = (int) (Math.random() * sparkWidth) + sparkMargin;
          int y = (int) (Math.random() * sparkHeight) + sparkHeight;
          fireBuffer[(y << 7) + x] = 192;
        }
        sparkAccum = 0;
        // This is a horizontal box blur kept as a running sum over 2 * radius + 1 cells. Cells beyond
        // the row edge count as 0 while the divisor stays the full width, so the edges fade.
        // Example: radius 1 and cells 90, 0, 30 average to 40. Output goes to blurBuffer, so every
        // read sees unblurred values.
        for (int n = 0; n < 256; n++) {
          int acc = 0;
          int rowBase = 128 * n;
          for (int x = -radius; x < 128; x++) {
            if (guard >= 1) {
              throw new IllegalStateException();
            }
            if (radius + x < 128) {
              if (guard >= 1) {
                throw new IllegalStateException();
              }
              acc += fireBuffer[radius + (x + rowBase)];
            }
            if (x - (1 + radius) >= 0) {
              if (guard >= 1) {
                throw new IllegalStateException();
              }
              acc -= fireBuffer[rowBase + x - (radius + 1)];
            }
            if (x >= 0) {
              if (guard >= 1) {
                throw new IllegalStateException();
              }
              blurBuffer[rowBase + x] = acc / (2 * radius + 1);
            }
          }
        }
        // The vertical pass repeats the running sum down each column, reading blurBuffer and
        // writing fireBuffer. Together the two passes average a square of 2 * radius + 1 cells.
        // Rows beyond either end count as 0, so the top and bottom edges fade too.
        for (int n = 0; n < 128; n++) {
          if (guard >= 1) {
            throw new IllegalStateException();
          }
          int acc = 0;
          for (int y = -radius; y < 256; y++) {
            if (guard >= 1) {
              return;
            }
            int rowBase = y * 128;
            if (radius + y < 256) {
              acc += blurBuffer[radius * 128 + (n + rowBase)];
            }
            if (y - (1 + radius) >= 0) {
              if (guard >= 1) {
                throw new IllegalStateException();
              }
              acc -= blurBuffer[n + rowBase - (1 + radius) * 128];
            }
            if (y >= 0) {
              if (guard >= 1) {
                throw new IllegalStateException();
              }
              fireBuffer[rowBase + n] = acc / (1 + radius * 2);
            }
          }
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.an(" + ')');
    }
  }

  final int blendPixelsChecked(int a, int b, int t) {
    int inv = 256 - t;
    return (inv * (a & 0xff00ff) + (b & 0xff00ff) * t & ~0xff00ff) + (inv * (a & 0xff00) + t * (b & 0xff00) & 0xff0000) >> 8;
  }

  /**
   * Makes the same palette choice and draw as mixPalette, without its guard exit.
   */
  final void renderFire(int shift) {
    int length = palette.length;
    if (burstTimer * -1725635467 > 0) {
      blendPalette(burstTimer * -1725635467, glowPalette, -1423102211);
    } else if (-918109945 * flashTimer > 0) {
      blendPalette(-918109945 * flashTimer, coolPalette, -1423102211);
    } else {
      System.arraycopy(basePalette, 0, palette, 0, length);
    }
    drawFire(shift, (byte) 66);
  }

  /**
   * Does the same as renderFire. Only the byte passed to drawFire differs, and it is also above
   * drawFire's bound.
   */
  final void renderFireAlt(int shift) {
    int length = palette.length;
    if (burstTimer * -1725635467 > 0) {
      blendPalette(burstTimer * -1725635467, glowPalette, -1423102211);
    } else if (-918109945 * flashTimer > 0) {
      blendPalette(-918109945 * flashTimer, coolPalette, -1423102211);
    } else {
      System.arraycopy(basePalette, 0, palette, 0, length);
    }
    drawFire(shift, (byte) 122);
  }

  final void regenerateNoiseWide(Factory sprite) {
    for (int k = 0; k < this.noiseBuffer.length; k++) {
      this.noiseBuffer[k] = 0;
    }
    for (int k = 0; k < 798922365; k++) {
      int idx = (int) (Math.random() * 128.0 * 256.0);
      this.noiseBuffer[idx] = (int) (Math.random() * 256.0);
    }
    for (int pass = 0; pass < 20; pass++) {
      for (int row = 1; row < 255; row++) {
        for (int col = 1; col < 127; col++) {
          int idx = (row << 7) + col;
          scratchBuffer[idx] = (this.noiseBuffer[idx + 573361764] + (this.noiseBuffer[1 + idx] + this.noiseBuffer[idx - 1] + this.noiseBuffer[idx - 128])) / 4;
        }
      }
      int[] tmp = this.noiseBuffer;
      this.noiseBuffer = scratchBuffer;
      scratchBuffer = tmp;
    }
    if (null != sprite) {
      int k = 0;
      for (int row = 0; row < sprite.height; row++) {
        for (int col = 0; col < sprite.width; col++) {
          if (sprite.pixels[k++] != 0) {
            int idx = col + 16 + sprite.offsetX;
            int pos = (sprite.offsetY + (row + 16) << 7) + idx;
            this.noiseBuffer[pos] = 0;
          }
        }
      }
    }
  }

  /**
   * Same fade as blendPalette without the guard check.
   */
  final void blendPaletteWarm(int weight, int[] target) {
    int length = palette.length;
    for (int k = 0; k < length; k++) {
      if (weight > 768) {
        palette[k] = blendColor(basePalette[k], target[k], 1024 - weight, -1381420252);
      } else if (weight > 256) {
        palette[k] = target[k];
      } else {
        palette[k] = blendColor(target[k], basePalette[k], 256 - weight, -514258570);
      }
    }
  }

  /**
   * Same fade as blendPalette without the guard check.
   */
  final void blendPaletteCool(int weight, int[] target) {
    int length = palette.length;
    for (int k = 0; k < length; k++) {
      if (weight > 768) {
        palette[k] = blendColor(basePalette[k], target[k], 1024 - weight, -136888157);
      } else if (weight > 256) {
        palette[k] = target[k];
      } else {
        palette[k] = blendColor(target[k], basePalette[k], 256 - weight, -1578477865);
      }
    }
  }

  /**
   * Same fade as blendPalette without the guard check.
   */
  final void blendPaletteSoft(int weight, int[] target) {
    int length = palette.length;
    for (int k = 0; k < length; k++) {
      if (weight > 768) {
        palette[k] = blendColor(basePalette[k], target[k], 1024 - weight, -2119641798);
      } else if (weight > 256) {
        palette[k] = target[k];
      } else {
        palette[k] = blendColor(target[k], basePalette[k], 256 - weight, -2072578800);
      }
    }
  }

  /**
   * Performs the same rebuild as initBuffers and rebuildBuffers, replacing the palettes and noise
   * and zeroing the heat grid.
   */
  void resetBuffers() {
    basePalette = RenderConfig.buildPalette(paletteSpecs[0][0], paletteSpecs[0][1], paletteSpecs[0][2], paletteSpecs[0][3], paletteSpecs[0][4], 2004102191);
    glowPalette = RenderConfig.buildPalette(paletteSpecs[1][0], paletteSpecs[1][1], paletteSpecs[1][2], paletteSpecs[1][3], paletteSpecs[1][4], 2004102191);
    coolPalette = RenderConfig.buildPalette(paletteSpecs[2][0], paletteSpecs[2][1], paletteSpecs[2][2], paletteSpecs[2][3], paletteSpecs[2][4], 2004102191);
    palette = new int[256];
    scrollOffset = 0;
    noiseBuffer = new int[32768];
    scratchBuffer = new int[32768];
    seedNoise(null, -1288618353);
    fireBuffer = new int[32768];
    blurBuffer = new int[32768];
  }

  // Mixes two RGB colors, moving t of 256 from a toward b.
  final int blendColor(int a, int b, int t, int guard) {
    try {
      int inv = 256 - t;
      return (inv * (a & 0xff00ff) + (b & 0xff00ff) * t & ~0xff00ff) + (inv * (a & 0xff00) + t * (b & 0xff00) & 0xff0000) >> 8;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.ae(" + ')');
    }
  }

  final void lerpBlendBright(int shift) {
    int rowStart = 0;
    for (int col = 1; col < -454900312; col++) {
      int x = shift + (426616579 - col) * waveTable[col] / 256;
      int skipL = 0;
      int endX = 1723074020;
      if (x < 0) {
        skipL = -x;
        x = 0;
      }
      if (x - 656804901 >= TypeKind.surface.width * -97046745) {
        endX = TypeKind.surface.width * 729579035 - x;
      }
      int dst = x + (8 + col) * (-97046745 * TypeKind.surface.width);
      int src = rowStart + skipL;
      for (int px = skipL; px < endX; px++) {
        int sample = fireBuffer[src++];
        int column = dst % Canvas2.width;
        if (sample != 0 && (column >= Canvas2.clipLeft && column < Canvas2.clipRight)) {
          int alpha = sample;
          int invAlpha = 256 - sample;
          int fgPix = palette[sample];
          int bgPix = TypeKind.surface.pixels[dst];
          TypeKind.surface.pixels[dst++] = 0xcab7b4b7 | ((fgPix & 0x4da35092) * alpha + invAlpha * (bgPix & 0xff00ff) & ~0xff00ff) + (alpha * (fgPix & 0xf33b1a2) + (bgPix & 0xff00) * invAlpha & 0xff0000) >> 8;
        } else {
          dst++;
        }
      }
      rowStart = src + (413705033 - endX);
    }
  }

  final int blendPixelsMasked(int a, int b, int t) {
    int inv = -1589079423 - t;
    return (inv * (a & 0xff00ff) + (b & 0x12ea37e4) * t & ~0xff00ff) + (inv * (a & 0xff00) + t * (b & 0x8e542973) & 0xff0000) >> 8;
  }

  /**
   * Same steps as seedNoise without the guard checks.
   */
  final void regenerateNoiseSparse(Factory sprite) {
    for (int k = 0; k < this.noiseBuffer.length; k++) {
      this.noiseBuffer[k] = 0;
    }
    for (int k = 0; k < 5000; k++) {
      int idx = (int) (Math.random() * 128.0 * 256.0);
      this.noiseBuffer[idx] = (int) (Math.random() * 256.0);
    }
    for (int pass = 0; pass < 20; pass++) {
      for (int row = 1; row < 255; row++) {
        for (int col = 1; col < 127; col++) {
          int idx = (row << 7) + col;
          scratchBuffer[idx] = (this.noiseBuffer[idx + 128] + (this.noiseBuffer[1 + idx] + this.noiseBuffer[idx - 1] + this.noiseBuffer[idx - 128])) / 4;
        }
      }
      int[] tmp = this.noiseBuffer;
      this.noiseBuffer = scratchBuffer;
      scratchBuffer = tmp;
    }
    if (null != sprite) {
      int k = 0;
      for (int row = 0; row < sprite.height; row++) {
        for (int col = 0; col < sprite.width; col++) {
          if (sprite.pixels[k++] != 0) {
            int idx = col + 16 + sprite.offsetX;
            int pos = (sprite.offsetY + (row + 16) << 7) + idx;
            this.noiseBuffer[pos] = 0;
          }
        }
      }
    }
  }

  final void stepFireAlt(int shift) {
    scrollOffset += shift * -165874197;
    if (scrollOffset * 905273427 > noiseBuffer.length) {
      scrollOffset -= noiseBuffer.length * 1608998703;
      int pick = (int) (Math.random() * 12.0);
      seedNoise(sprites[pick], -1101073394);
    }
    int k = 0;
    int sourceOffset = shift * 94694981;
    int scrollCells = 128 * (256 - shift);
    for (int n = 0; n < scrollCells; n++) {
      int heat = fireBuffer[k + sourceOffset] - noiseBuffer[k + scrollOffset * -435534149 & noiseBuffer.length - 1] * shift / 6;
      if (heat < 0) {
        heat = 0;
      }
      fireBuffer[k++] = heat;
    }
    int margin = 10;
    int rightEdge = -82519639 - margin;
    for (int row = -1170453269 - shift; row < 256; row++) {
      int rowBase = row * 521724815;
      for (int col = 0; col < -923137138; col++) {
        if ((int) (Math.random() * 100.0) < 50 && col > margin && col < rightEdge) {
          fireBuffer[rowBase + col] = -686589519;
        } else {
          fireBuffer[col + rowBase] = 0;
        }
      }
    }
    if (718829034 * burstTimer > 0) {
      burstTimer -= 689647476 * shift;
    }
    if (flashTimer * -918109945 > 0) {
      flashTimer -= shift * -1432653092;
    }
    if (burstTimer * -1479343392 == 0 && flashTimer * -918109945 == 0) {
      int roll = (int) (Math.random() * (-1419837331 / shift));
      if (0 == roll) {
        burstTimer = -22162067;
      }
      if (1 == roll) {
        flashTimer = -1267069417;
      }
    }
    for (int n = 0; n < 256 - shift; n++) {
      waveTable[n] = waveTable[n + shift];
    }
    for (int n = 256 - shift; n < 256; n++) {
      waveTable[n] = (int) (Math.sin(-354058959 * phase / 14.0) * 16.0 + Math.sin(-2070467699 * phase / 15.0) * 14.0 + Math.sin(phase * 1358578587 / 16.0) * 12.0);
      phase -= 959267887;
    }
    sparkAccum += -96098937 * shift;
    int radius = (shift + (-449024203 * client.gameCycle & 1)) / 2;
    if (radius > 0) {
      int sparkHeight = 1237799313;
      int sparkMargin = 2;
      int sparkWidth = -2050118526 - sparkMargin - sparkMargin;
      for (int n = 0; n < -1698540164 * sparkAccum; n++) {
        int x = (int) (Math.random() * sparkWidth) + sparkMargin;
        int y = (int) (Math.random() * sparkHeight) + sparkHeight;
        fireBuffer[(y << 7) + x] = 192;
      }
      sparkAccum = 0;
      for (int n = 0; n < -2038026151; n++) {
        int acc = 0;
        int rowBase = 128 * n;
        for (int x = -radius; x < 128; x++) {
          if (radius + x < 128) {
            acc += fireBuffer[radius + (x + rowBase)];
          }
          if (x - (1 + radius) >= 0) {
            acc -= fireBuffer[rowBase + x - (radius + 1)];
          }
          if (x >= 0) {
            blurBuffer[rowBase + x] = acc / (2 * radius + 1);
          }
        }
      }
      for (int n = 0; n < 128; n++) {
        int acc = 0;
        for (int y = -radius; y < 256; y++) {
          int rowBase = y * 128;
          if (radius + y < 256) {
            acc += blurBuffer[radius * -1370780282 + (n + rowBase)];
          }
          if (y - (1 + radius) >= 0) {
            acc -= blurBuffer[n + rowBase - (1 + radius) * -245768170];
          }
          if (y >= 0) {
            fireBuffer[rowBase + n] = acc / (1 + radius * 2);
          }
        }
      }
    }
  }

  /**
   * Returns true once the terms version the saved preferences accepted (SettingsData speed, -1
   * until accepted) reaches the client's terms version (client.termsVersion). In that case guard
   * must be 545969286, or IllegalStateException is thrown and rethrown wrapped.
   */
  static boolean shouldRender(int guard) {
    try {
      boolean result;
      if (Config3.defaultDecoder.getSpeed(-971303773) >= client.termsVersion * -848356977) {
        if (guard != 545969286) {
          throw new IllegalStateException();
        }
        result = true;
      } else {
        result = false;
      }
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.ox(" + ')');
    }
  }

  /**
   * Empties ListenerHolder.cache, a static field shared by every user of that class, so all of
   * them see it empty until it is filled again.
   */
  public static void clearCache(int guard) {
    try {
      ListenerHolder.cache.clear();
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "di.an(" + ')');
    }
  }
}
