/*
 * Collects integer points in a pair of 2048-slot arrays and renders them as a heat map. Each point
 * is stamped into a target Frame as a square Gaussian kernel, and overlapping kernels add their
 * pixel values together. Each summed value is then mapped through the shared BaseStore.palette to
 * an opaque colour. Points enter through the add and push methods and are discarded by reset or
 * clear, and the render methods read them. Kernels are built lazily for each radius and kept in
 * kernelCache, so repeated renders at one scale reuse the same Frame.
 */
package unnamed;

import java.util.HashMap;

public class PointSplatRenderer {
   static final int MAX_LEVELS = 6;
   /**
    * X coordinates of stored points, parallel to ys; xs.length is the capacity limit the adders
    * check.
    */
   int[] xs;
   /**
    * Wherever the count serves as an index or limit in addPoint, pushPointAlt and renderPoints, it
    * is read as count * -1399423945, and those adders advance it by 1967520135.
    */
   int count;
   /**
    * One box is reused for every point during rendering, so concurrent renders on the same
    * instance would overwrite each other's placement.
    */
   Bounds3 bounds;
   int[] ys;
   /**
    * Maps an Integer radius to its kernel Frame; the getters fill it lazily, while
    * resetKernelCache, lookupKernelTable and cacheKernelAlt overwrite entries outright.
    */
   final HashMap kernelCache;
   static final int SENTINEL_OFFSET = -2;

   /**
    * Empties the point list by zeroing count; the coordinate arrays keep their old values but are
    * no longer read, and the parameter is unused.
    */
   public final void reset(int ignored) {
      try {
         this.count = 0;
      } catch (RuntimeException e) {
         // A runtime failure is passed to ErrorWrapper.wrap with a fixed label and the result is
         // thrown; the other try blocks in this file follow the same pattern.
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.ao(" + ')'));
      }
   }

   // Builds a square Gaussian kernel of the given radius, normalised to 256 at the centre, and caches it.
   void buildKernel(int radius, int guard) {
      try {
         int size = radius * 2 + 1;
         // Sigma is a third of the radius, so the kernel spans three standard deviations each way;
         // with radius 0 sigma is 0, the lone weight is NaN and the single kernel entry casts to
         // 0.
         double sigma = (double)(radius / 3.0F);
         double[] weights = new double[2 * radius + 1];
         int offset = -radius;

         // Fills weights[0..2r] with the Gaussian density at offsets -r..r; the loop is bounded by
         // offset, and index trails it by r.
         for(int index = 0; offset <= radius; ++index) {
            // getKernel, lookupKernel, getKernelChecked and fetchKernel all pass guards above
            // -1759641534, so these checks never fire for them.
            if(guard <= -1759641534) {
               return;
            }

            weights[index] = Math.exp(-((double)(offset - 0) / sigma) * ((double)(offset - 0) / sigma) / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
            ++offset;
         }

         // Dividing by the squared centre weight makes the middle entry exactly 256; for radius 3
         // (sigma 1) the edge factor is exp(-4.5), about 0.011, so the middle of an outer edge is
         // int(256*0.011)=2 and each corner truncates to 0.
         double peak = weights[radius] * weights[radius];
         int[] kernel = new int[size * size];
         boolean nonZero = false;

         for(int row = 0; row < size; ++row) {
            if(guard <= -1759641534) {
               throw new IllegalStateException();
            }

            for(int col = 0; col < size; ++col) {
               if(guard <= -1759641534) {
                  throw new IllegalStateException();
               }

               // The outer product of the 1-D weights gives a separable 2-D Gaussian, and the int
               // cast truncates toward zero, so tail values below 1 become 0.
               int value = (int)(weights[col] * weights[row] / peak * 256.0D);
               kernel[size * row + col] = value;
               if(!nonZero && value > 0) {
                  if(guard <= -1759641534) {
                     throw new IllegalStateException();
                  }

                  nonZero = true;
               }
            }
         }

         Frame frame = new Frame(kernel, size, size);
         // Autoboxes radius to an Integer key, matching the Integer.valueOf lookup in the getters;
         // an existing entry for that radius is replaced.
         this.kernelCache.put(radius, frame);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.ay(" + ')'));
      }
   }

   /**
    * Builds the kernel only on a cache miss, so later calls with the same radius return the same
    * Frame.
    */
   Frame getKernel(int radius) {
      if(!this.kernelCache.containsKey(radius)) {
         this.buildKernel(radius, 2120808789);
      }

      return (Frame)this.kernelCache.get(Integer.valueOf(radius));
   }

   /**
    * Appends one point if there is room; when full, guard 4032 drops the point silently and any
    * other guard throws IllegalStateException, which the catch rewraps.
    */
   public final void addPoint(int x, int y, short guard) {
      try {
         if(this.count * -1399423945 >= this.xs.length) {
            if(guard != 4032) {
               throw new IllegalStateException();
            }

            return;
         }

         this.xs[this.count * -1399423945] = x;
         this.ys[this.count * -1399423945] = y;
         this.count += 1967520135;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.az(" + ')'));
      }
   }

   public final void appendPoint(int x, int y) {
      if(this.count * -1399423945 >= this.xs.length) {
         return;
      }

      this.xs[this.count * -511214378] = x;
      this.ys[this.count * -36021055] = y;
      this.count += 1188182805;
   }

   // Splats every stored point into the target as a Gaussian, then maps accumulated intensity to palette colours.
   public final void renderPoints(int originX, int originY, Frame target, float scale, int guard) {
      try {
         // Kernel radius follows scale: scale 1.0 gives radius 18 and a 37x37 kernel, and scales
         // under 1/18 give radius 0.
         int radius = (int)(18.0F * scale);
         // Passing 1 lets getKernelChecked build a missing kernel instead of throwing.
         Frame kernel = this.getKernelChecked(radius, (byte)1);
         int size = 1 + 2 * radius;
         Bounds3 targetBounds = new Bounds3(0, 0, target.width, target.height);
         Bounds3 clipped = new Bounds3(0, 0);
         // The shared box takes the kernel's size once; only its position changes per point.
         this.bounds.setSize(size, size, -353425709);
         System.nanoTime();

         int index;
         for(index = 0; index < this.count * -1399423945; ++index) {
            int pointX = this.xs[index];
            int pointY = this.ys[index];
            // The offset from the origin is scaled and y is flipped so larger y sits higher; with
            // target height 200, origin (100,40), point (110,50) and scale 1, left = 10-18 = -8
            // and top = 200-10-18 = 172.
            int left = (int)((float)(pointX - originX) * scale) - radius;
            int top = (int)((float)target.height - (float)(pointY - originY) * scale) - radius;
            this.bounds.setPosition(left, top, (byte)22);
            // The clip result goes into clipped, which is the region accumulateBlended adds into,
            // so a kernel lying partly off the target adds only its visible part.
            this.bounds.clipAgainst(targetBounds, clipped, (byte)-33);
            this.accumulateBlended(kernel, target, clipped, (byte)127);
         }

         System.nanoTime();
         System.nanoTime();

         // The second pass turns sums into colours in place, so after return the target holds ARGB
         // colours, not intensities; whatever it held on entry was summed in too.
         for(index = 0; index < target.pixels.length; ++index) {
            if(guard == 2058702976) {
               return;
            }

            if(0 == target.pixels[index]) {
               if(guard == 2058702976) {
                  throw new IllegalStateException();
               }

               // -16777216 is 0xFF000000, opaque black, for pixels no kernel reached.
               target.pixels[index] = -16777216;
            } else {
               // Rounds the sum into steps of 256, one kernel centre, with +63 setting the
               // threshold: a sum of 256 gives level 1 (palette[0]), 193 still gives 1, and 192
               // gives 0 and stays black.
               int level = (target.pixels[index] + 63) / 256;
               if(level <= 0) {
                  if(guard == 2058702976) {
                     return;
                  }

                  target.pixels[index] = -16777216;
               } else {
                  // Sums of 2000*256-63 or more clamp to the last palette entry.
                  if(level > BaseStore.palette.length) {
                     if(guard == 2058702976) {
                        throw new IllegalStateException();
                     }

                     level = BaseStore.palette.length;
                  }

                  int color = BaseStore.palette[level - 1];
                  // The alpha byte is forced to 0xFF whatever the palette entry holds.
                  target.pixels[index] = -16777216 | color;
               }
            }
         }

         System.nanoTime();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.ad(" + ')'));
      }
   }

   // Adds the source pixels inside the clipped region onto the destination pixels.
   void accumulateBlended(Frame source, Frame dest, Bounds3 region, byte guard) {
      try {
         // The products read from region serve as its width, height, x and y throughout, and an
         // empty region adds nothing.
         if(0 == region.width * -1966960069 || 0 == 98523261 * region.height) {
            return;
         }

         int srcX = 0;
         int srcY = 0;
         // A region starting at column 0 is treated as cut on its left, so the copy starts from
         // the right part of the source; a 37-wide kernel placed at left -8 clips to width 29,
         // giving srcX = 37-29 = 8 and skipping the 8 off-target columns.
         if(0 == region.x * -1187183205) {
            // renderPoints passes 127 and splat passes 26, so these guard checks do not fire for
            // them.
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            srcX = source.width - region.width * -1966960069;
         }

         // Rows follow the same rule: a region starting at row 0 skips the source rows above the
         // target.
         if(region.y * 2020733535 == 0) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            srcY = source.height - 98523261 * region.height;
         }

         int srcIndex = source.width * srcY + srcX;
         // Row-major offset of the region's top-left corner in dest.
         int destIndex = region.x * -1187183205 + 2020733535 * region.y * dest.width;

         for(int row = 0; row < 98523261 * region.height; ++row) {
            if(guard <= 0) {
               return;
            }

            for(int col = 0; col < -1966960069 * region.width; ++col) {
               int[] destPixels = dest.pixels;
               int slot = destIndex++;
               // Values are summed without clamping, so overlapping kernels stack; from splats
               // alone, 2048 points with centre value 256 reach at most 524288 in one pixel.
               destPixels[slot] += source.pixels[srcIndex++];
            }

            // After each row, both indices skip the columns outside the region: the source skips
            // its unused width and dest skips the rest of its scanline.
            srcIndex += source.width - region.width * -1966960069;
            destIndex += dest.width - -1966960069 * region.width;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.an(" + ')'));
      }
   }

   /**
    * Recomputes the kernel for radius exactly as buildKernel does, without guard checks, and
    * replaces any cached entry unconditionally.
    */
   void resetKernelCache(int radius) {
      int size = radius * 2 + 1;
      double sigma = (double)(radius / 3.0F);
      double[] weights = new double[2 * radius + 1];
      int offset = -radius;

      for(int index = 0; offset <= radius; ++index) {
         weights[index] = Math.exp(-((double)(offset - 0) / sigma) * ((double)(offset - 0) / sigma) / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
         ++offset;
      }

      double peak = weights[radius] * weights[radius];
      int[] kernel = new int[size * size];
      boolean nonZero = false;

      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            int value = (int)(weights[col] * weights[row] / peak * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }

      Frame frame = new Frame(kernel, size, size);
      this.kernelCache.put(radius, frame);
   }

   /**
    * Same computation as resetKernelCache: despite the name, it stores rather than looks up,
    * overwriting the entry for radius.
    */
   void lookupKernelTable(int radius) {
      int size = radius * 2 + 1;
      double sigma = (double)(radius / 3.0F);
      double[] weights = new double[2 * radius + 1];
      int offset = -radius;

      for(int index = 0; offset <= radius; ++index) {
         weights[index] = Math.exp(-((double)(offset - 0) / sigma) * ((double)(offset - 0) / sigma) / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
         ++offset;
      }

      double peak = weights[radius] * weights[radius];
      int[] kernel = new int[size * size];
      boolean nonZero = false;

      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            int value = (int)(weights[col] * weights[row] / peak * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }

      Frame frame = new Frame(kernel, size, size);
      this.kernelCache.put(radius, frame);
   }

   public PointSplatRenderer() {
      try {
         this.kernelCache = new HashMap();
         this.bounds = new Bounds3(0, 0);
         // The parallel coordinate arrays hold at most 2048 points.
         this.xs = new int[2048];
         this.ys = new int[2048];
         this.count = 0;
         // BaseStore.palette is static, so each construction replaces the palette that every
         // instance renders with; its 2000 entries cover levels 1..2000.
         BaseStore.palette = new int[2000];
         int fill = 0;
         int hue = 240;
         int hueStep = 12;

         int step;
         int color;
         // The first 16 entries form a gradient: hue runs 240, 228, ... 60 degrees (passed as
         // hue/360) while lightness climbs from 0.075 to about 0.473 at step 15, with saturation
         // just under 1.
         for(step = 0; step < 16; ++step) {
            color = ColourUtils.hslToRgb((float)hue / 360.0F, 0.9998999834060669D, (double)(step * 0.425F / 16.0F + 0.075F));
            BaseStore.palette[fill++] = color;
            hue -= hueStep;
         }

         // The remaining entries come in flat bands at lightness 0.5, with hue stepping down by 8
         // from 48.
         hue = 48;
         hueStep = hue / 6;

         // Each further band doubles the filled length of the palette.
         while(fill < BaseStore.palette.length) {
            // Bands are 16..31 at hue 48 and 32..63 at hue 40, then bands of 64, 128, 256 and 512
            // entries at hues 32, 24, 16 and 8; the last band stops at 2000, giving 976 entries at
            // hue 0.
            int bandEnd = 2 * fill;
            int bandColor = ColourUtils.hslToRgb((float)hue / 360.0F, 0.9998999834060669D, 0.5D);

            while(fill < bandEnd && fill < BaseStore.palette.length) {
               BaseStore.palette[fill++] = bandColor;
            }

            hue -= hueStep;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.<init>(" + ')'));
      }
   }

   /**
    * Same lazy build-then-get behaviour as getKernel.
    */
   Frame lookupKernel(int radius) {
      if(!this.kernelCache.containsKey(radius)) {
         this.buildKernel(radius, 1262438078);
      }

      return (Frame)this.kernelCache.get(Integer.valueOf(radius));
   }

   /**
    * Another unconditional rebuild identical to resetKernelCache.
    */
   void cacheKernelAlt(int radius) {
      int size = radius * 2 + 1;
      double sigma = (double)(radius / 3.0F);
      double[] weights = new double[2 * radius + 1];
      int offset = -radius;

      for(int index = 0; offset <= radius; ++index) {
         weights[index] = Math.exp(-((double)(offset - 0) / sigma) * ((double)(offset - 0) / sigma) / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
         ++offset;
      }

      double peak = weights[radius] * weights[radius];
      int[] kernel = new int[size * size];
      boolean nonZero = false;

      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            int value = (int)(weights[col] * weights[row] / peak * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }

      Frame frame = new Frame(kernel, size, size);
      this.kernelCache.put(radius, frame);
   }

   /**
    * Like getKernel, except that a miss with any guard other than 1 throws instead of building.
    */
   Frame getKernelChecked(int radius, byte guard) {
      try {
         if(!this.kernelCache.containsKey(radius)) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            this.buildKernel(radius, 249957867);
         }

         return (Frame)this.kernelCache.get(Integer.valueOf(radius));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap((Throwable)e, (String)("pw.ah(" + ')'));
      }
   }

   public final void addPointQuick(int x, int y) {
      if(this.count * -1399423945 >= this.xs.length) {
         return;
      }

      this.xs[this.count * -1706849799] = x;
      this.ys[this.count * 407656790] = y;
      this.count += 535038812;
   }

   void accumulateA(Frame source, Frame dest, Bounds3 region) {
      if(0 != region.width * -653211137 && 0 != -504054885 * region.height) {
         int srcX = 0;
         int srcY = 0;
         if(0 == region.x * -667079522) {
            srcX = source.width - region.width * -840325504;
         }

         if(region.y * -106412379 == 0) {
            srcY = source.height - 98523261 * region.height;
         }

         int srcIndex = source.width * srcY + srcX;
         int destIndex = region.x * -1187183205 + 1336192727 * region.y * dest.width;

         for(int row = 0; row < 1773914394 * region.height; ++row) {
            for(int col = 0; col < -1966960069 * region.width; ++col) {
               int[] destPixels = dest.pixels;
               int slot = destIndex++;
               destPixels[slot] += source.pixels[srcIndex++];
            }

            srcIndex += source.width - region.width * -1966960069;
            destIndex += dest.width - -1966960069 * region.width;
         }

      }
   }

   public final void addPointFast(int x, int y) {
      if(this.count * 677787793 >= this.xs.length) {
         return;
      }

      this.xs[this.count * 654302821] = x;
      this.ys[this.count * -1399423945] = y;
      this.count -= 2040985988;
   }

   public final void pushPoint(int x, int y) {
      if(this.count * -1399423945 >= this.xs.length) {
         return;
      }

      this.xs[this.count * -1399423945] = x;
      this.ys[this.count * -205380844] = y;
      this.count += 1967520135;
   }

   void accumulateB(Frame source, Frame dest, Bounds3 region) {
      if(0 != region.width * 1614806520 && 0 != 140156615 * region.height) {
         int srcX = 0;
         int srcY = 0;
         if(0 == region.x * -1187183205) {
            srcX = source.width - region.width * -1884440021;
         }

         if(region.y * 1208936271 == 0) {
            srcY = source.height - 1806925959 * region.height;
         }

         int srcIndex = source.width * srcY + srcX;
         int destIndex = region.x * -1556913701 + -1777096688 * region.y * dest.width;

         for(int row = 0; row < -1781143582 * region.height; ++row) {
            for(int col = 0; col < 804782597 * region.width; ++col) {
               int[] destPixels = dest.pixels;
               int slot = destIndex++;
               destPixels[slot] += source.pixels[srcIndex++];
            }

            srcIndex += source.width - region.width * -1966960069;
            destIndex += dest.width - 1528211078 * region.width;
         }

      }
   }

   /**
    * Same effect as reset: count goes to 0 and the old coordinates are ignored.
    */
   public final void clear() {
      this.count = 0;
   }

   public final void splat(int originX, int originY, Frame target, float scale) {
      // Radius, kernel and box size are chosen as in renderPoints.
      int radius = (int)(18.0F * scale);
      Frame kernel = this.getKernelChecked(radius, (byte)1);
      int size = 1 + 2 * radius;
      Bounds3 targetBounds = new Bounds3(0, 0, target.width, target.height);
      Bounds3 clipped = new Bounds3(0, 0);
      this.bounds.setSize(size, size, -353425709);
      System.nanoTime();

      int index;
      for(index = 0; index < 1785642810 * this.count; ++index) {
         int pointX = this.xs[index];
         int pointY = this.ys[index];
         int left = (int)((float)(pointX - originX) * scale) - radius;
         int top = (int)((float)target.height - (float)(pointY - originY) * scale) - radius;
         this.bounds.setPosition(left, top, (byte)39);
         this.bounds.clipAgainst(targetBounds, clipped, (byte)-55);
         this.accumulateBlended(kernel, target, clipped, (byte)26);
      }

      System.nanoTime();
      System.nanoTime();

      for(index = 0; index < target.pixels.length; ++index) {
         if(0 == target.pixels[index]) {
            target.pixels[index] = -16777216;
         } else {
            int level = (target.pixels[index] + 63) / 256;
            if(level <= 0) {
               target.pixels[index] = 1836719261;
            } else {
               if(level > BaseStore.palette.length) {
                  level = BaseStore.palette.length;
               }

               int color = BaseStore.palette[level - 1];
               target.pixels[index] = -16777216 | color;
            }
         }
      }

      System.nanoTime();
   }

   /**
    * Another lazy getter with the same behaviour as getKernel.
    */
   Frame fetchKernel(int radius) {
      if(!this.kernelCache.containsKey(radius)) {
         this.buildKernel(radius, -489546235);
      }

      return (Frame)this.kernelCache.get(Integer.valueOf(radius));
   }

   /**
    * Same region copy-and-add as accumulateBlended, without the guard parameter.
    */
   void accumulateC(Frame source, Frame dest, Bounds3 region) {
      if(0 != region.width * -1966960069 && 0 != 98523261 * region.height) {
         int srcX = 0;
         int srcY = 0;
         if(0 == region.x * -1187183205) {
            srcX = source.width - region.width * -1966960069;
         }

         if(region.y * 2020733535 == 0) {
            srcY = source.height - 98523261 * region.height;
         }

         int srcIndex = source.width * srcY + srcX;
         int destIndex = region.x * -1187183205 + 2020733535 * region.y * dest.width;

         for(int row = 0; row < 98523261 * region.height; ++row) {
            for(int col = 0; col < -1966960069 * region.width; ++col) {
               int[] destPixels = dest.pixels;
               int slot = destIndex++;
               destPixels[slot] += source.pixels[srcIndex++];
            }

            srcIndex += source.width - region.width * -1966960069;
            destIndex += dest.width - -1966960069 * region.width;
         }

      }
   }

   void accumulateD(Frame source, Frame dest, Bounds3 region) {
      if(0 != region.width * -1966960069 && 0 != -731004884 * region.height) {
         int srcX = 0;
         int srcY = 0;
         if(0 == region.x * -1089597953) {
            srcX = source.width - region.width * 1757510070;
         }

         if(region.y * 924610150 == 0) {
            srcY = source.height - 37241176 * region.height;
         }

         int srcIndex = source.width * srcY + srcX;
         int destIndex = region.x * -1187183205 + 2020733535 * region.y * dest.width;

         for(int row = 0; row < 1900309280 * region.height; ++row) {
            for(int col = 0; col < 1305308925 * region.width; ++col) {
               int[] destPixels = dest.pixels;
               int slot = destIndex++;
               destPixels[slot] += source.pixels[srcIndex++];
            }

            srcIndex += source.width - region.width * -1966960069;
            destIndex += dest.width - -1966960069 * region.width;
         }

      }
   }

   /**
    * Appends like addPoint, but always drops the point silently when the arrays are full.
    */
   public final void pushPointAlt(int x, int y) {
      if(this.count * -1399423945 >= this.xs.length) {
         return;
      }

      this.xs[this.count * -1399423945] = x;
      this.ys[this.count * -1399423945] = y;
      this.count += 1967520135;
   }
}
