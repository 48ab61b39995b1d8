/*
 * Defines five fixed request methods, each holding a name, an encoded numeric code and two flags,
 * bodyAllowed and cacheable, which several accessors return unchanged. The class also carries
 * static helpers that do not touch these constants. They cover a flag-driven variable-width read
 * from a ByteStream, a priority player movement update, and a clamp of a 2D point into a region
 * bounded by a quadratic. The rest are an HSL to packed RGB conversion, a node refresh from the
 * instance cache, a teardown of shared ThreadPool tables and a logarithmic scale conversion.
 */
package unnamed;

public class HttpMethod implements Encodable {
   public static final HttpMethod GET;
   static final HttpMethod DELETE;
   int code;
   static final HttpMethod PATCH;
   static final HttpMethod PUT;
   public static final int BODY_LIMIT = 65536;
   String name;
   boolean bodyAllowed;
   boolean cacheable;
   public static final HttpMethod POST;
   public static final int BODY_SIZE = 1536;
   static CacheEntry2 requirement;

   static {
      GET = new HttpMethod(1, "GET", true, false);
      POST = new HttpMethod(0, "POST", true, true);
      PUT = new HttpMethod(2, "PUT", false, true);
      PATCH = new HttpMethod(3, "PATCH", false, true);
      DELETE = new HttpMethod(4, "DELETE", false, true);
   }

   static int readSized(ByteStream reader, byte flags, int shift, int guard) {
      try {
         // two bits of the flags select how wide the value is
         int kind = flags >> shift & 3;
         int value;
         // For example, flags 0b00101100 with shift 2 gives (44 >> 2) & 3 = 3, so a four-byte int
         // is read. Kind 0 reads nothing and returns 0. The & 3 also drops the sign bits that a
         // negative byte keeps when shifted, so kind is always 0 to 3.
         if(kind == 3) {
            value = reader.readInt((short) -6172);
         } else if(kind == 2) {
            if(guard >= -826796797) {
               throw new IllegalStateException();
            }

            value = reader.readShortSigned(-1863322819);
         } else if(kind == 1) {
            if(guard >= -826796797) {
               throw new IllegalStateException();
            }

            value = reader.readByteChecked(-1073528372);
         } else {
            value = 0;
         }

         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ah(" + ')');
      }
   }

   boolean isBodyAllowed() {
      return this.bodyAllowed;
   }

   public String getName(byte unused) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.az(" + ')');
      }
   }

   boolean isCacheable(int unused) {
      try {
         return this.cacheable;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ao(" + ')');
      }
   }

   @Override
   public int getCodeFor(byte unused) {
      try {
         // Decodes the value that the constructor stored with a multiplier; getCode returns the
         // same result.
         return 697922389 * this.code;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ah(" + ')');
      }
   }

   @Override
   public int getCode() {
      return 697922389 * this.code;
   }

   boolean hasBody() {
      return this.bodyAllowed;
   }

   boolean allowsBody() {
      return this.bodyAllowed;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Returns bodyAllowed, the same field as hasBody and allowsBody, not cacheable.
    */
   boolean isCacheableDefault() {
      return this.bodyAllowed;
   }

   boolean requiresBody(byte unused) {
      try {
         return this.bodyAllowed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ay(" + ')');
      }
   }

   HttpMethod(int code, String name, boolean bodyAllowed, boolean cacheable) {
      try {
         // The code is kept in multiplied form and is read back only through getCode and
         // getCodeFor.
         this.code = code * -491851267;
         this.name = name;
         this.bodyAllowed = bodyAllowed;
         this.cacheable = cacheable;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.<init>(" + ')');
      }
   }

   public String getDisplayName() {
      return this.name;
   }

   boolean isSafe() {
      return this.cacheable;
   }

   boolean canCache() {
      return this.cacheable;
   }

   static void applyMovement(TileScene scene, int guard) {
      try {
         // A negative index means there is no priority player. It is checked before players is
         // indexed, so the lookup cannot go below zero.
         if(-242142319 * client.priorityPlayerIndex >= 0) {
            if(guard <= 1675656340) {
               throw new IllegalStateException();
            }

            if(scene.players[-242142319 * client.priorityPlayerIndex] != null) {
               if(guard <= 1675656340) {
                  throw new IllegalStateException();
               }

               Tier.updateMovement(scene, -242142319 * client.priorityPlayerIndex, false, -1886598580);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ih(" + ')');
      }
   }

   public String getMethodName() {
      return this.name;
   }

   static void clampCoords(float[] point, byte guard) {
      try {
         // y is flipped to 1 - y for the whole clamp and flipped back before each normal return,
         // so the region tests below work in flipped space.
         point[1] = 1.0F - point[1];
         float curve;
         float linear;
         if(point[0] < 0.0F) {
            if(guard >= 3) {
               return;
            }

            point[0] = 0.0F;
         }

         if(point[1] < 0.0F) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            point[1] = 0.0F;
         }

         if(!(point[0] > 1.0F)) {
            if(guard >= 3) {
               throw new IllegalStateException();
            }

            // With both coordinates now in 0..1, the point needs no further change, so y is
            // flipped back and the method returns early.
            if(!(point[1] > 1.0F)) {
               point[1] = 1.0F - point[1];
               return;
            }

            if(guard >= 3) {
               return;
            }
         }

         // curve equals y*y + (x - 2)*y + (x - 1)*(x - 1), the quadratic whose roots upper and
         // lower bound the allowed y for this x. A value above minus EPSILON means y lies outside
         // those roots.
         curve = point[0] * (point[0] - 2.0F + point[1]) + point[1] * (point[1] - 2.0F) + 1.0F;
         if(curve + SplineMath.EPSILON > 0.0F) {
            // At x = 4/3 the discriminant (x - 2)^2 - 4(x - 1)^2 reaches zero with a double root y
            // = 1/3. Points past that are moved to this tip, just inside it by EPSILON.
            if(point[0] + SplineMath.EPSILON < 1.3333334F) {
               linear = point[0] - 2.0F;
               float constant = point[0] - 1.0F;
               // For example, x = 1 gives linear -1, constant 0 and root 1, so upper is 1 and
               // lower is 0, and y is kept just inside that range by EPSILON.
               float root = (float)Math.sqrt((double)(linear * linear - constant * (4.0F * constant)));
               float upper = 0.5F * (root - linear);
               float lower = 0.5F * (-linear - root);
               if(point[1] + SplineMath.EPSILON > upper) {
                  if(guard >= 3) {
                     return;
                  }

                  point[1] = upper - SplineMath.EPSILON;
               } else if(point[1] < lower + SplineMath.EPSILON) {
                  point[1] = lower + SplineMath.EPSILON;
               }
            } else {
               point[0] = 1.3333334F - SplineMath.EPSILON;
               point[1] = 0.33333334F - SplineMath.EPSILON;
            }
         }

         point[1] = 1.0F - point[1];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ad(" + ')');
      }

   }

   /**
    * hue, saturation and lightness are fractions in 0..1. Saturation 0 skips the channel math and
    * gives a gray taken from lightness alone.
    */
   public static final int hslToRgb(double hue, double saturation, double lightness) {
      try {
         double red = lightness;
         double green = lightness;
         double blue = lightness;
         if(0.0D != saturation) {
            double high;
            if(lightness < 0.5D) {
               high = (1.0D + saturation) * lightness;
            } else {
               high = lightness + saturation - lightness * saturation;
            }

            // high and low are the channel extremes. Each channel's hue is offset by a third and
            // wrapped into 0..1 before the piecewise ramp below.
            double low = 2.0D * lightness - high;
            double redHue = 0.3333333333333333D + hue;
            if(redHue > 1.0D) {
               --redHue;
            }

            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333D;
            if(blueHue < 0.0D) {
               ++blueHue;
            }

            // The ramp rises below 1/6, stays at high up to 1/2, falls up to 2/3 and stays at low
            // after that.
            if(6.0D * redHue < 1.0D) {
               red = low + (high - low) * 6.0D * redHue;
            } else if(2.0D * redHue < 1.0D) {
               red = high;
            } else if(3.0D * redHue < 2.0D) {
               red = low + (high - low) * (0.6666666666666666D - redHue) * 6.0D;
            } else {
               red = low;
            }

            if(6.0D * greenHue < 1.0D) {
               green = low + (high - low) * 6.0D * greenHue;
            } else if(2.0D * greenHue < 1.0D) {
               green = high;
            } else if(3.0D * greenHue < 2.0D) {
               green = low + (high - low) * (0.6666666666666666D - greenHue) * 6.0D;
            } else {
               green = low;
            }

            if(6.0D * blueHue < 1.0D) {
               blue = low + (high - low) * 6.0D * blueHue;
            } else if(2.0D * blueHue < 1.0D) {
               blue = high;
            } else if(3.0D * blueHue < 2.0D) {
               blue = low + (high - low) * (0.6666666666666666D - blueHue) * 6.0D;
            } else {
               blue = low;
            }
         }

         red *= 256.0D;
         green *= 256.0D;
         blue *= 256.0D;
         // Each channel is scaled by 256, truncated and packed as 0xRRGGBB. Hue 0, saturation 1
         // and lightness 0.25 give high 0.5 and red 128, for a result of 0x800000.
         int rgb = ((int)red << 16) + ((int)green << 8) + (int)blue;
         return rgb;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ay(" + ')');
      }
   }

   static final void refreshNode(int id, byte guard) {
      try {
         // The group must load before entries[id] is read; if it is not ready, the method returns
         // without doing anything.
         if(!ScriptContext2.instanceCache.loadGroup(id, -1568200516)) {
            if(guard != 96) {
               throw new IllegalStateException();
            }

            return;
         }

         BuildStatus.updatePlacedNodes(ScriptContext2.instanceCache.entries[id], -1, -1975296094);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.mu(" + ')');
      }
   }

   static void resetState(byte guard) {
      try {
         // Runs only while ThreadPool.active is set and clears it at the end, so a second call
         // returns at once.
         if(!ThreadPool.active) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            return;
         }

         ThreadPool.workers = null;
         ResultRegistry.entries = null;
         ThreadPool.palettes = null;
         ThreadPool.layouts = null;
         ThreadPool.glyphs = null;
         ThreadPool.tasks = null;
         IntSetting.templates = null;
         ThreadPool.results = null;
         TimedEntry.sharedTable = null;
         ThreadPool.emblems = null;
         ThreadPool.borders = null;
         ThreadPool.scriptArgs = null;
         ThreadPool.icons = null;
         ThreadPool.hints = null;
         // After the shared tables are dropped, buffers are released, tabs 0 to 100 are rebuilt
         // and the default decoder is enabled again.
         RequestHeaders.state.releaseBuffersChecked(2095724330);
         DepthComparator.rebuildTabs(0, 100, (short) -502);
         Config3.defaultDecoder.setEnabled(true, -1954172465);
         ThreadPool.active = false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.ah(" + ')');
      }
   }

   static int toLogScale(int value, int unused) {
      try {
         // Takes the natural log, divides it by ScriptStacks.logBase, subtracts 7 and scales by
         // 256. A value of 0 gives negative infinity, which the int cast turns into
         // Integer.MIN_VALUE; a negative value gives NaN, which casts to 0.
         return (int)((Math.log((double)value) / ScriptStacks.logBase - 7.0D) * 256.0D);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ac.bv(" + ')');
      }
   }
}
