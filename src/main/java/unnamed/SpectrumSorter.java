package unnamed;

public class SpectrumSorter {
   static Registry registry;

   boolean enabled;

   public static final int MAX_ORDER = 9;

   int[] offsets;
   int[] indices;
   FloorDecoder tables;
   static final int BLOCK_SIZE = 512;
   static final int WINDOW_SIZE = 40;
   boolean[] marks;
   public static final int MAX_ITER = 15;

   // Quicksorts points by index, keeping offsets and marks in step.
   void sortRange(int low, int high, int guard) {
      try {
         if (low >= high) {
            if (guard >= 1607073293) {
               throw new IllegalStateException();
            }

            return;
         }

         int pivotPos = low;
         int pivotIndex = this.indices[pivotPos];
         int pivotOffset = this.offsets[pivotPos];
         boolean pivotMark = this.marks[pivotPos];

         for (int i = 1 + low; i <= high; ++i) {
            if (guard >= 1607073293) {
               return;
            }

            int current = this.indices[i];
            if (current < pivotIndex) {
               if (guard >= 1607073293) {
                  throw new IllegalStateException();
               }

               this.indices[pivotPos] = current;
               this.offsets[pivotPos] = this.offsets[i];
               this.marks[pivotPos] = this.marks[i];
               ++pivotPos;
               this.indices[i] = this.indices[pivotPos];
               this.offsets[i] = this.offsets[pivotPos];
               this.marks[i] = this.marks[pivotPos];
            }
         }

         this.indices[pivotPos] = pivotIndex;
         this.offsets[pivotPos] = pivotOffset;
         this.marks[pivotPos] = pivotMark;
         this.sortRange(low, pivotPos - 1, -699078934);
         this.sortRange(pivotPos + 1, high, -1291867167);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cz.az(" + ')');
      }
   }

   // Resolves the predicted point values, then renders the curve into output.
   void renderChecked(float[] output, int count, byte guard) {
      try {
         int pointCount = this.tables.points.length;
         int limit = FloorDecoder.limits[this.tables.stride - 1];
         boolean[] marks = this.marks;
         this.marks[1] = true;
         marks[0] = true;

         for (int index = 2; index < pointCount; ++index) {
            if (guard != 0) {
               return;
            }

            int left = this.tables.findLeftNeighbor(this.indices, index);
            int right = this.tables.findRightNeighbor(this.indices, index);
            int predicted = this.tables.computeSlope(this.indices[left], this.offsets[left], this.indices[right], this.offsets[right], this.indices[index]);
            int value = this.offsets[index];
            int headroom = limit - predicted;
            int room = predicted;
            if (headroom < room) {
               if (guard != 0) {
                  return;
               }

               room = headroom;
            }

            room <<= 1;
            if (0 != value) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }

               marks = this.marks;
               int leftIndex = left;
               this.marks[right] = true;
               marks[leftIndex] = true;
               this.marks[index] = true;
               if (value >= room) {
                  if (guard != 0) {
                     throw new IllegalStateException();
                  }

                  int[] offsets = this.offsets;
                  int target = index;
                  int adjusted;
                  if (headroom > predicted) {
                     if (guard != 0) {
                        throw new IllegalStateException();
                     }

                     adjusted = predicted + (value - predicted);
                  } else {
                     adjusted = predicted - value + headroom - 1;
                  }

                  offsets[target] = adjusted;
               } else {
                  this.offsets[index] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
               }
            } else {
               this.marks[index] = false;
               this.offsets[index] = predicted;
            }
         }

         this.sortRange(0, pointCount - 1, -2077114824);
         int lastX = 0;
         int lastY = this.offsets[0] * this.tables.stride;

         for (int i = 1; i < pointCount; ++i) {
            if (guard != 0) {
               return;
            }

            if (this.marks[i]) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }

               int x = this.indices[i];
               int y = this.tables.stride * this.offsets[i];
               this.tables.renderSegment(lastX, lastY, x, y, output, count);
               if (x >= count) {
                  if (guard != 0) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               lastX = x;
               lastY = y;
            }
         }

         float scale = FloorDecoder.scales[lastY];

         for (int i = lastX; i < count; ++i) {
            if (guard != 0) {
               throw new IllegalStateException();
            }

            output[i] *= scale;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cz.ay(" + ')');
      }
   }

   void renderNoDither(float[] output, int count) {
      int pointCount = this.tables.points.length;
      int limit = FloorDecoder.limits[this.tables.stride - 1];
      boolean[] marks = this.marks;
      this.marks[1] = true;
      marks[0] = true;

      for (int index = 2; index < pointCount; ++index) {
         int left = this.tables.findLeftNeighbor(this.indices, index);
         int right = this.tables.findRightNeighbor(this.indices, index);
         int predicted = this.tables.computeSlope(this.indices[left], this.offsets[left], this.indices[right], this.offsets[right], this.indices[index]);
         int value = this.offsets[index];
         int headroom = limit - predicted;
         int room = predicted;
         if (headroom < room) {
            room = headroom;
         }

         room <<= 1;
         if (0 != value) {
            boolean[] marksRef = this.marks;
            int leftIndex = left;
            this.marks[right] = true;
            marksRef[leftIndex] = true;
            this.marks[index] = true;
            if (value >= room) {
               this.offsets[index] = headroom > predicted ? predicted + (value - predicted) : predicted - value + headroom - 1;
            } else {
               this.offsets[index] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
            }
         } else {
            this.marks[index] = false;
            this.offsets[index] = predicted;
         }
      }

      this.sortRange(0, pointCount - 1, -1183450256);
      int lastX = 0;
      int lastY = this.offsets[0] * this.tables.stride;

      for (int i = 1; i < pointCount; ++i) {
         if (this.marks[i]) {
            int x = this.indices[i];
            int y = this.tables.stride * this.offsets[i];
            this.tables.renderSegment(lastX, lastY, x, y, output, count);
            if (x >= count) {
               return;
            }

            lastX = x;
            lastY = y;
         }
      }

      float scale = FloorDecoder.scales[lastY];

      for (int i = lastX; i < count; ++i) {
         output[i] *= scale;
      }
   }

   void sortSegment(int low, int high) {
      if (low >= high) {
         return;
      }

      int pivotPos = low;
      int pivotIndex = this.indices[pivotPos];
      int pivotOffset = this.offsets[pivotPos];
      boolean pivotMark = this.marks[pivotPos];

      for (int i = 1 + low; i <= high; ++i) {
         int current = this.indices[i];
         if (current < pivotIndex) {
            this.indices[pivotPos] = current;
            this.offsets[pivotPos] = this.offsets[i];
            this.marks[pivotPos] = this.marks[i];
            ++pivotPos;
            this.indices[i] = this.indices[pivotPos];
            this.offsets[i] = this.offsets[pivotPos];
            this.marks[i] = this.marks[pivotPos];
         }
      }

      this.indices[pivotPos] = pivotIndex;
      this.offsets[pivotPos] = pivotOffset;
      this.marks[pivotPos] = pivotMark;
      this.sortRange(low, pivotPos - 1, -2014369260);
      this.sortRange(pivotPos + 1, high, -515296632);
   }

   void renderFast(float[] output, int count) {
      int pointCount = this.tables.points.length;
      int limit = FloorDecoder.limits[this.tables.stride - 1];
      boolean[] marks = this.marks;
      this.marks[1] = true;
      marks[0] = true;

      for (int index = 2; index < pointCount; ++index) {
         int left = this.tables.findLeftNeighbor(this.indices, index);
         int right = this.tables.findRightNeighbor(this.indices, index);
         int predicted = this.tables.computeSlope(this.indices[left], this.offsets[left], this.indices[right], this.offsets[right], this.indices[index]);
         int value = this.offsets[index];
         int headroom = limit - predicted;
         int room = predicted;
         if (headroom < room) {
            room = headroom;
         }

         room <<= 1;
         if (0 != value) {
            boolean[] marksRef = this.marks;
            int leftIndex = left;
            this.marks[right] = true;
            marksRef[leftIndex] = true;
            this.marks[index] = true;
            if (value >= room) {
               this.offsets[index] = headroom > predicted ? predicted + (value - predicted) : predicted - value + headroom - 1;
            } else {
               this.offsets[index] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
            }
         } else {
            this.marks[index] = false;
            this.offsets[index] = predicted;
         }
      }

      this.sortRange(0, pointCount - 1, -1808775615);
      int lastX = 0;
      int lastY = this.offsets[0] * this.tables.stride;

      for (int i = 1; i < pointCount; ++i) {
         if (this.marks[i]) {
            int x = this.indices[i];
            int y = this.tables.stride * this.offsets[i];
            this.tables.renderSegment(lastX, lastY, x, y, output, count);
            if (x >= count) {
               return;
            }

            lastX = x;
            lastY = y;
         }
      }

      float scale = FloorDecoder.scales[lastY];

      for (int i = lastX; i < count; ++i) {
         output[i] *= scale;
      }
   }

   boolean isEnabled(int unused) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cz.ah(" + ')');
      }
   }

   void renderSmooth(float[] output, int count) {
      int pointCount = this.tables.points.length;
      int limit = FloorDecoder.limits[this.tables.stride - 1];
      boolean[] marks = this.marks;
      this.marks[1] = true;
      marks[0] = true;

      for (int index = 2; index < pointCount; ++index) {
         int left = this.tables.findLeftNeighbor(this.indices, index);
         int right = this.tables.findRightNeighbor(this.indices, index);
         int predicted = this.tables.computeSlope(this.indices[left], this.offsets[left], this.indices[right], this.offsets[right], this.indices[index]);
         int value = this.offsets[index];
         int headroom = limit - predicted;
         int room = predicted;
         if (headroom < room) {
            room = headroom;
         }

         room <<= 1;
         if (0 != value) {
            boolean[] marksRef = this.marks;
            int leftIndex = left;
            this.marks[right] = true;
            marksRef[leftIndex] = true;
            this.marks[index] = true;
            if (value >= room) {
               this.offsets[index] = headroom > predicted ? predicted + (value - predicted) : predicted - value + headroom - 1;
            } else {
               this.offsets[index] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
            }
         } else {
            this.marks[index] = false;
            this.offsets[index] = predicted;
         }
      }

      this.sortRange(0, pointCount - 1, -669004137);
      int lastX = 0;
      int lastY = this.offsets[0] * this.tables.stride;

      for (int i = 1; i < pointCount; ++i) {
         if (this.marks[i]) {
            int x = this.indices[i];
            int y = this.tables.stride * this.offsets[i];
            this.tables.renderSegment(lastX, lastY, x, y, output, count);
            if (x >= count) {
               return;
            }

            lastX = x;
            lastY = y;
         }
      }

      float scale = FloorDecoder.scales[lastY];

      for (int i = lastX; i < count; ++i) {
         output[i] *= scale;
      }
   }

   boolean isReady() {
      return this.enabled;
   }

   boolean isActive() {
      return this.enabled;
   }

   SpectrumSorter(FloorDecoder tables, boolean enabled, int[] indices, int[] offsets, boolean[] marks) {
      try {
         this.tables = tables;
         this.enabled = enabled;
         this.indices = indices;
         this.offsets = offsets;
         this.marks = marks;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cz.<init>(" + ')');
      }
   }

   // Printable ASCII and Latin-1 pass; other characters must be in the extra table.
   public static boolean isSafeChar(char c, byte guard) {
      try {
         if (c >= ' ') {
            if (c < '\u007f') {
               return true;
            }

            if (guard >= 0) {
               throw new IllegalStateException();
            }
         }

         if (c > '\u007f') {
            if (c < '\u00a0') {
               return true;
            }

            if (guard >= 0) {
               throw new IllegalStateException();
            }
         }

         if (c <= '\u00a0' || c > '\u00ff') {
            if (c != '\u0000') {
               if (guard >= 0) {
                  throw new IllegalStateException();
               }

               char[] extra = CharsetCodec.emptyChars;

               for (int i = 0; i < extra.length; ++i) {
                  if (guard >= 0) {
                     throw new IllegalStateException();
                  }

                  if (c == extra[i]) {
                     if (guard >= 0) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }

            return false;
         }

         if (guard >= 0) {
            throw new IllegalStateException();
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cz.ah(" + ')');
      }
   }
}
