/*
 * Defines the render modes MODE_NONE and MODE_FULL, each storing its mode number times a constant,
 * and builds 256-entry color ramps from five colors.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class RenderConfig {

  protected static final boolean ENABLED = false;
  static final RenderConfig MODE_NONE = new RenderConfig(0);
  static final RenderConfig MODE_FULL;
  final int mode;
  public static final int MAX_THREADS = 3;
  static int [][] palette;


  static ThreadPoolExecutor executor;
  public static final int TILE_SIZE = 91;

  static {
    MODE_FULL = new RenderConfig(1);
  }


  /**
   * value is stored times -782527709; MapLocation multiplies mode by -112446325 before comparing
   * it with a header byte.
   */
  RenderConfig(int value) {
    this.mode = value * -782527709;
  }


  /**
   * Fills four 64-entry bands, 0 to 63 blending c0 into c1, then c1 into c2, c2 into c3 and c3
   * into c4, with step i passed to CurveStoreTask.blendColor. For example, index 130 is
   * blendColor(c2, c3, 2). Any marker other than 2004102191 throws on the first pass, wrapped by
   * ErrorWrapper.
   */
  static int[] buildPalette(
    int c0, int c1, int c2, int c3, int c4, int marker) {
    try {
      final int[] palette = new int[256];
      for (int i = 0; i < 64; ++i) {
        if (marker != 2004102191) {
          throw new IllegalStateException();
        }
        palette[i] = CurveStoreTask.blendColor(c0, c1, i, (byte)43);
      }
      for (int i = 0; i < 64; ++i) {
        if (marker != 2004102191) {
          throw new IllegalStateException();
        }
        palette[64 + i] = CurveStoreTask.blendColor(c1, c2, i, (byte)50);
      }
      for (int i = 0; i < 64; ++i) {
        if (marker != 2004102191) {
          throw new IllegalStateException();
        }
        palette[128 + i] = CurveStoreTask.blendColor(c2, c3, i, (byte)114);
      }
      for (int i = 0; i < 64; ++i) {
        if (marker != 2004102191) {
          throw new IllegalStateException();
        }
        palette[192 + i] = CurveStoreTask.blendColor(c3, c4, i, (byte)10);
      }

      return palette;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "lw.ah(" + ')');
    }
  }
}
