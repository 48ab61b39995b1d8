/*
 * Converts colours between a 15-bit RGB form, a 16-bit packed hue/saturation/lightness form (6
 * bits hue, 3 bits saturation, 7 bits lightness) and 24-bit RGB, and keeps a lookup table for each
 * direction. Class initialisation fills hslTable from every 15-bit colour first and then builds
 * rgbTable from every packed value, so the layout the RGB-to-HSL conversions pack is exactly the
 * layout the table builders unpack. The other routines work on shared client state rather than the
 * tables: script stack getters for widget properties, menu-action dispatch into local effects and
 * queued packets, a readiness scan over a region's object stream, and a scene lookup by npc slot.
 * Many methods check an extra guard parameter before their steps and rethrow any RuntimeException
 * through ErrorWrapper.wrap with a short tag string.
 */
package unnamed;

import java.util.Iterator;

public class ColorPalette {
   /**
    * Indexed by a 15-bit colour with 5 bits each of red (bits 10-14), green (bits 5-9) and blue
    * (bits 0-4), and holding the 16-bit packed HSL value for that colour. Its initialiser comes
    * before the static block in the source, so the array exists before the block fills all 32768
    * slots.
    */
   static int[] hslTable = new int[32768];
   static final int LOG_SIZE_A = 7;
   static final int LOG_SIZE_B = 7;
   public static final int TILE_SIZE = 64;
   public static final int SCENE_SIZE = 896;
   /**
    * Maps each 16-bit packed HSL value (hue in bits 10-15, saturation in bits 7-9, lightness in
    * bits 0-6) to a 24-bit 0xRRGGBB colour. All three builders return at once when it is non-null,
    * and the static block builds it during class initialisation, so a later call to any builder
    * leaves it untouched.
    */
   public static int[] rgbTable;
   public static final int MAX_LEVEL = 17;
   static final int CHUNK_SIZE = 24;
   public static final int FRAME_RATE = 10;

   /**
    * Returns 255 minus value, kept to its low 8 bits. For value 10 the result is 245; for value
    * 300 the subtraction gives -45, and -45 & 255 is 211.
    */
   public static int invertLowByte(int value, byte guard) {
      try {
         value = -value + 255;
         return value & 255;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.az(" + ')');
      }
   }

   static {
      // Converts every possible 15-bit colour up front, so later lookups never have to compute
      // HSL. The guard argument must satisfy the method's check or the class fails to initialise.
      for(int rgb = 0; rgb < 32768; ++rgb) {
         // The second argument, -1848177861, is below the -1493208141 bound that
         // rgb555ToHslChecked tests, so none of its checks throw while the table fills and each
         // slot gets the same packed value that rgb555ToHsl would compute.
         hslTable[rgb] = rgb555ToHslChecked(rgb, -1848177861);
      }

      // Runs after the HSL table fills. It passes 8 because initPalette throws for any other guard
      // value.
      initPalette((byte)8);
   }

   /**
    * Converts a 15-bit colour to the packed HSL layout that rgbTable is indexed by. Pure red, 31
    * << 10 = 31744, gives lightness 0.5, saturation 1.0 and hue 0; saturation scales to 256, is
    * clamped to 255 and contributes 255 / 32 = 7.97, so the result is (0 * 8 + 7) << 7 plus 64,
    * which is 960.
    */
   static final int rgb555ToHsl(int rgb) {
      // Each 5-bit channel is divided by 31, so a channel value of 31 maps to exactly 1.0 and 0
      // maps to 0.0.
      double red = (double)((rgb >> 10 & 31)) / 31.0D;
      double green = (double)((rgb >> 5 & 31)) / 31.0D;
      double blue = (double)((rgb & 31)) / 31.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      // For greys max equals min, so hue and saturation stay 0 and only the lightness bits end up
      // non-zero; white, 0x7FFF, packs to 127 after the lightness cap further down, and black
      // packs to 0.
      double hue = 0.0D;
      double saturation = 0.0D;
      double lightness = (max + min) / 2.0D;
      if(max != min) {
         // Standard HSL saturation: the divisor is max + min below mid lightness and 2 - max - min
         // at or above it, which keeps the ratio within 0..1.
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         // Hue comes out in sixths of a turn: -1..1 when red is largest, 1..3 when green is, 3..5
         // when blue is. When red is largest and blue exceeds green the value is negative and is
         // wrapped further down.
         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(green == max) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      // Rescales sixths of a turn to 0..256. A negative hue depends on the int cast and the & 255
      // to wrap round: red 31, green 0, blue 15 gives hue -0.484, which scales to -20.65,
      // truncates to -20 and masks to 236.
      hue = hue * 256.0D / 6.0D;
      saturation *= 256.0D;
      int hueBits = (int)hue & 255;
      // Saturation of exactly 1.0 scales to 256, one past the byte range, so the upper clamp is
      // what keeps fully saturated colours at 255.
      if(saturation < 0.0D) {
         saturation = 0.0D;
      } else if(saturation > 255.0D) {
         saturation = 255.0D;
      }

      // The halvings stack up rather than replace each other. Lightness 0.8 passes the 0.7 and
      // 0.75 tests, so saturation 255 becomes 127 and then 63, and 63 / 32 leaves 1 in the 3-bit
      // saturation field. Above 0.95 all four apply, 255 drops to 15, and 15 / 32 adds nothing, so
      // near-white colours pack with saturation 0.
      if(lightness > 0.7D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.75D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.85D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.95D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      // Capping at 0.995 keeps lightness * 128 at 127.36 or less, so the 7-bit lightness field
      // never spills into the saturation bits; white would otherwise produce 128.
      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      // Dropping the low two hue bits leaves 0..63, six bits. hueBits * 8 moves it above the 3-bit
      // saturation, saturation / 32 maps 0..255 to 0..7 with the int cast truncating the sum, and
      // the shift by 7 makes room for the lightness bits.
      hueBits = hueBits / 4;
      int hueSaturation = (int)((double)(hueBits * 8) + saturation / 32.0D);
      int lightnessBits = (int)(lightness * 128.0D);
      // The largest possible result is 511 << 7 plus 127, which is 65535, so every value this
      // returns is a valid rgbTable index.
      int shifted = hueSaturation << 7;
      return shifted + lightnessBits;
   }

   /**
    * Builds the HSL-to-RGB table for all 65536 packed values. The guard argument must be 8: any
    * other value either throws or returns partway, which leaves rgbTable allocated but only partly
    * filled. Failures are rethrown through ErrorHandler.wrap.
    */
   static void initPalette(byte guard) {
      try {
         // rgbTable is assigned before the loop starts, so from then on every call, including
         // buildPalette and buildPaletteAlt, stops at this check; a run that throws or returns
         // early is therefore never repeated by a later call.
         if(rgbTable != null) {
            return;
         }

         rgbTable = new int[65536];
         // Each channel is raised to this exponent after conversion. With an exponent just under
         // 1, values strictly between 0 and 1 rise slightly, while 0 and 1 themselves stay where
         // they are.
         double gamma = 0.949999988079071D;

         for(int hsl = 0; hsl < 65536; ++hsl) {
            // With any guard other than 8 this throws on the very first pass, before slot 0 is
            // written.
            if(guard != 8) {
               throw new IllegalStateException();
            }

            // Unpacks the fields that rgb555ToHsl packs. The 0.0078125 added to hue is half of one
            // 1/64 hue step and the 0.0625 added to saturation is half of one 1/8 step, so each
            // entry samples the middle of its bucket. Because of the saturation offset, saturation
            // is never 0 and the coloured branch below runs for every entry.
            double hue = (double)(hsl >> 10 & 63) / 64.0D + 0.0078125D;
            double saturation = (double)(hsl >> 7 & 7) / 8.0D + 0.0625D;
            double lightness = (double)(hsl & 127) / 128.0D;
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            if(saturation != 0.0D) {
               if(guard != 8) {
                  throw new IllegalStateException();
               }

               double upper;
               // upper and lower bound the HSL-to-RGB ramp: upper is l * (1 + s) below mid
               // lightness and l + s - s * l otherwise, and lower mirrors it as 2l - upper, so the
               // two always average to the lightness l.
               if(lightness < 0.5D) {
                  if(guard != 8) {
                     return;
                  }

                  upper = lightness * (1.0D + saturation);
               } else {
                  upper = lightness + saturation - saturation * lightness;
               }

               double lower = 2.0D * lightness - upper;
               // Red samples a third of a turn ahead of the hue and blue a third behind, each
               // wrapped back into 0..1 by one addition or subtraction; green uses the hue
               // unchanged.
               double redHue = hue + 0.3333333333333333D;
               if(redHue > 1.0D) {
                  if(guard != 8) {
                     return;
                  }

                  --redHue;
               }

               double greenHue = hue;
               double blueHue = hue - 0.3333333333333333D;
               if(blueHue < 0.0D) {
                  ++blueHue;
               }

               // Piecewise channel curve: rising from lower to upper over the first sixth, flat at
               // upper up to one half, falling back to lower by two thirds, then flat at lower.
               // For hsl 960 (hue 0.0078, saturation 0.9375, lightness 0.5) upper is 0.96875 and
               // lower 0.03125; red's shifted hue 0.341 gives upper, green's 0.0078 gives 0.0752
               // on the rising part, and blue's 0.674 gives lower.
               if(6.0D * redHue < 1.0D) {
                  red = lower + (upper - lower) * 6.0D * redHue;
               } else if(2.0D * redHue < 1.0D) {
                  red = upper;
               } else if(3.0D * redHue < 2.0D) {
                  if(guard != 8) {
                     throw new IllegalStateException();
                  }

                  red = lower + (upper - lower) * (0.6666666666666666D - redHue) * 6.0D;
               } else {
                  red = lower;
               }

               if(6.0D * greenHue < 1.0D) {
                  if(guard != 8) {
                     throw new IllegalStateException();
                  }

                  green = lower + (upper - lower) * 6.0D * greenHue;
               } else if(2.0D * greenHue < 1.0D) {
                  if(guard != 8) {
                     throw new IllegalStateException();
                  }

                  green = upper;
               } else if(3.0D * greenHue < 2.0D) {
                  if(guard != 8) {
                     return;
                  }

                  green = lower + (upper - lower) * (0.6666666666666666D - greenHue) * 6.0D;
               } else {
                  green = lower;
               }

               if(6.0D * blueHue < 1.0D) {
                  blue = lower + (upper - lower) * 6.0D * blueHue;
               } else if(2.0D * blueHue < 1.0D) {
                  if(guard != 8) {
                     throw new IllegalStateException();
                  }

                  blue = upper;
               } else if(3.0D * blueHue < 2.0D) {
                  if(guard != 8) {
                     throw new IllegalStateException();
                  }

                  blue = lower + (0.6666666666666666D - blueHue) * (upper - lower) * 6.0D;
               } else {
                  blue = lower;
               }
            }

            // Continuing the 960 trace, the exponent followed by the multiply by 256 and
            // truncation gives red 248, green 21 and blue 9, a strong red close to the colour that
            // produced 960.
            red = Math.pow(red, gamma);
            green = Math.pow(green, gamma);
            blue = Math.pow(blue, gamma);
            int redByte = (int)(red * 256.0D);
            int greenByte = (int)(green * 256.0D);
            int blueByte = (int)(blue * 256.0D);
            // Addition binds tighter than &, so the 24-bit mask applies to the whole sum. A
            // channel of exactly 1.0 would scale to 256 and carry into the byte above it, and the
            // mask limits any such carry to bit 23.
            int redGreen = (redByte << 16) + (greenByte << 8);
            rgbTable[hsl] = redGreen + blueByte & 16777215;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.ah(" + ')');
      }
   }

   /**
    * Fills rgbTable with the same values as initPalette, with no guard and no exception wrapping.
    * After class initialisation has run initPalette, rgbTable is already set, so a call returns
    * immediately.
    */
   static void buildPalette() {
      if(rgbTable != null) {
         return;
      }

      rgbTable = new int[65536];
      double gamma = 0.949999988079071D;

      for(int hsl = 0; hsl < 65536; ++hsl) {
         // Same field unpacking and half-step offsets as initPalette: hue from bits 10-15,
         // saturation from bits 7-9, lightness from bits 0-6.
         double hue = (double)((hsl >> 10) & 63) / 64.0D + 0.0078125D;
         double saturation = (double)((hsl >> 7) & 7) / 8.0D + 0.0625D;
         double lightness = (double)((hsl) & 127) / 128.0D;
         double red = lightness;
         double green = lightness;
         double blue = lightness;

         if (saturation != 0.0D) {
            double upper;
            if (lightness < 0.5D)
               upper = lightness * (1.0D + saturation);
            else
               upper = lightness + saturation - saturation * lightness;

            double lower = 2.0D * lightness - upper;
            double redHue = hue + 0.3333333333333333D;
            if (redHue > 1.0D)
               --redHue;

            double greenHue = hue;
            double blueHue = hue - 0.3333333333333333D;
            if (blueHue < 0.0D)
               ++blueHue;

            // Each channel goes through the four-part curve described in initPalette; the
            // conditions compare the shifted hue with 1/6, 1/2 and 2/3 by multiplying the hue
            // instead of dividing the bounds.
            if (6.0D * redHue < 1.0D)
               red = lower + (upper - lower) * 6.0D * redHue;
            else if (2.0D * redHue < 1.0D)
               red = upper;
            else if (3.0D * redHue < 2.0D)
               red = lower + (upper - lower) * (0.6666666666666666D - redHue) * 6.0D;
            else
               red = lower;

            if (6.0D * greenHue < 1.0D)
               green = lower + (upper - lower) * 6.0D * greenHue;
            else if (2.0D * greenHue < 1.0D)
               green = upper;
            else if (3.0D * greenHue < 2.0D)
               green = lower + (upper - lower) * (0.6666666666666666D - greenHue) * 6.0D;
            else
               green = lower;

            if (6.0D * blueHue < 1.0D)
               blue = lower + (upper - lower) * 6.0D * blueHue;
            else if (2.0D * blueHue < 1.0D)
               blue = upper;
            else if (3.0D * blueHue < 2.0D)
               blue = lower + (0.6666666666666666D - blueHue) * (upper - lower) * 6.0D;
            else
               blue = lower;
         }

         red = Math.pow(red, gamma);
         green = Math.pow(green, gamma);
         blue = Math.pow(blue, gamma);
         int redByte = (int) (red * 256.0D);
         int greenByte = (int) (green * 256.0D);
         int blueByte = (int) (blue * 256.0D);
         // Here the three channels are summed in one expression and then masked with 0xffffff; the
         // value stored matches what initPalette stores for the same index.
         int packed = (redByte << 16) + (greenByte << 8) + blueByte;
         rgbTable[hsl] = packed & 0xffffff;
      }
   }

   /**
    * Pushes one property of the selected widget onto the script's int or string stack. It returns
    * 1 when the opcode is handled here and 2 when it is not. dotOp picks the script's primary widget (PriorityLevel.target) over the
    * other one (ArrayClamper.current). The guard argument must be above 1, or most branches throw.
    */
   static int runWidgetGetter(int opcode, ScriptContext script, boolean dotOp, byte guard) {
      try {
         CacheEntry2 selected;
         // Neither source field is checked for null. Each handled opcode reads from widget, so a
         // null selection surfaces as a NullPointerException that the catch rethrows wrapped,
         // while unhandled opcodes return 2 without touching it.
         if(dotOp) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            selected = PriorityLevel.target;
         } else {
            selected = ArrayClamper.current;
         }

         CacheEntry2 widget = selected;
         if(1600 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // Each push first updates StackPointer.intStackSize in place and then writes at the
            // index derived from the updated size minus one, putting the new value on top; the
            // widget field passes through a constant multiplier on the way.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1838023813 * widget.scrollX;
            return 1;
         }

         if(1601 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 850529927 * widget.scrollY;
            return 1;
         }

         if(opcode == 1602) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // Only a type 12 widget with an editor takes its text from the editor's document. A
            // type 12 widget whose getEditor returns null, and every other widget type, fall
            // through and push widget.text.
            if(12 == -307708893 * widget.type) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               TextEditor input = widget.getEditor((byte)-128);
               if(null != input) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  // String results use ScriptStack.stringStack and OperandStack.stringStackSize,
                  // so the string stack and the int stack change size independently of each other.
                  ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = input.getDocumentAlt2((byte)31).getText(645139039);
                  return 1;
               }
            }

            ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = widget.text;
            return 1;
         }

         if(1603 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 575245429 * widget.scrollWidth;
            return 1;
         }

         if(1604 == opcode) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1895978207 * widget.scrollHeight;
            return 1;
         }

         if(1605 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1730904993 * widget.modelZoom;
            return 1;
         }

         if(1606 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.modelAngleX * 862496725;
            return 1;
         }

         if(opcode == 1607) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.modelAngleZ * -752612347;
            return 1;
         }

         if(1608 == opcode) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.modelAngleY * 421491339;
            return 1;
         }

         if(opcode == 1609) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.transparency * 671833981;
            return 1;
         }

         if(opcode == 1610) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.transparencyBottom * 2072081719;
            return 1;
         }

         if(opcode == 1611) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 94778339 * widget.color;
            return 1;
         }

         if(opcode == 1612) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 877544811 * widget.activeColor;
            return 1;
         }

         if(opcode == 1613) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // Pushes the code that the widget's fill mode object reports for itself rather than a
            // stored int field.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = widget.fillMode.getCodeFor((byte)107);
            return 1;
         }

         if(opcode == 1614) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // The push slot is computed before the flag is tested, so the stack size changes by
            // the same amount whether 1 or 0 ends up stored.
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(widget.modelTransparent) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = 1;
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         // pushes the selection background colour and reports the opcode as handled
         if(1617 == opcode) {
            // getTextStyle may return null; the slot is reserved first and receives 0 in that
            // case, so the stack depth changes the same way with or without a text style.
            Counters metrics = widget.getTextStyle(-1583341190);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(null != metrics) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = 887651347 * metrics.selectionBackground;
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1618) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Counters metrics = widget.getTextStyle(-2050516430);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(null != metrics) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = 1120993141 * metrics.selectionForeground;
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(1619 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // With no editor the empty string is pushed, so the string stack gets "" rather than
            // null for widgets without an editor.
            TextEditor input = widget.getEditor((byte)-97);
            String[] stringStack = ScriptStack.stringStack;
            int slot = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
            String text;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               text = input.getLineView(1).getSubstring(1911738772);
            } else {
               text = "";
            }

            stringStack[slot] = text;
            return 1;
         }

         if(1620 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Counters metrics = widget.getTextStyle(-2143607819);
            // Same null-to-0 rule as the other text style getters, written as a single conditional
            // expression.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = null != metrics ? 1023470549 * metrics.placeholderColor : 0;
            return 1;
         }

         if(opcode == 1621) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            // The editor-backed getters up to opcode 1632 each push 0, or "" for the font name,
            // when getEditor returns null, so scripts can query any widget without first checking
            // that it has an editor.
            TextEditor input = widget.getEditor((byte)-102);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(input != null) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = input.getDocLength((byte)50);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1622) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-46);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(input != null) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = input.getRowCount(1984478092);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(1623 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-70);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(input != null) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = input.getLineHeight(1032306936);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1624) {
            TextEditor input = widget.getEditor((byte)-23);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(input != null) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // Pushes 1 only when an editor exists and reports itself editable; both other cases
               // push 0.
               if(input.isEditable((byte)127)) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  value = 1;
               } else {
                  value = 0;
               }
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1625) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-118);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            // The && short-circuits, so hasMultipleRows is never called on a null editor and the
            // branch pushes 0 instead.
            if(input != null && input.hasMultipleRows(81907803)) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = 1;
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1626) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-113);
            String[] stringStack = ScriptStack.stringStack;
            int slot = (OperandStack.stringStackSize -= 594909621) * -899894429 - 1;
            String text;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // Pushes the name of the editor's font; with no editor the empty string goes on the
               // stack.
               text = input.getFont(688799447).getName(-1196256911);
            } else {
               text = "";
            }

            stringStack[slot] = text;
            return 1;
         }

         if(1627 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-31);
            // Anchor and caret rows are read separately, each defaulting to 0 when the widget has
            // no editor.
            int anchor;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               anchor = input.getAnchorRow((byte)69);
            } else {
               anchor = 0;
            }

            int cursor;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               cursor = input.getCaretRow(1412363426);
            } else {
               cursor = 0;
            }

            // Two values go on the int stack: the smaller row first and the larger on top, so the
            // larger is popped first. With anchor 5 and caret 2 it pushes 2 then 5, and with no
            // editor it pushes 0 twice.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = Math.min(anchor, cursor);
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = Math.max(anchor, cursor);
            return 1;
         }

         if(1628 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-105);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // Pushes the same caret row that opcode 1627 uses, on its own.
               value = input.getCaretRow(1412363426);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1629) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-7);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = input.getLineCount(102709807);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(1630 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-35);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = input.getPendingEdits((byte)-119);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1631) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-105);
            ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = null != input ? input.getWordMode((short)1000) : 0;
            return 1;
         }

         if(1632 == opcode) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            TextEditor input = widget.getEditor((byte)-40);
            int[] intStack = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
            int value;
            if(null != input) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = input.getAlignment(-1831508539);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         // replaces the top of the int stack in place
         if(1633 == opcode) {
            TextDocument fontMetrics = widget.getFontMetrics(-1674148764);
            int[] intStack = ScriptStack.intStack;
            // slot is computed from the current size without updating it, so the write below
            // overwrites the argument that glyphWidthAt reads first; with no font metrics the
            // argument is replaced by 0.
            int slot = 688799447 * StackPointer.intStackSize - 1;
            int value;
            if(fontMetrics != null) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               value = fontMetrics.glyphWidthAt(ScriptStack.intStack[688799447 * StackPointer.intStackSize - 1], 693442515);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         if(opcode == 1634) {
            TextDocument fontMetrics = widget.getFontMetrics(-1161485045);
            int[] intStack = ScriptStack.intStack;
            int slot = 688799447 * StackPointer.intStackSize - 1;
            int value;
            if(null != fontMetrics) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // The top int is cast to char, which keeps only its low 16 bits: 65 and 65601 both
               // measure the character 'A'.
               value = fontMetrics.metrics.charWidth((char)ScriptStack.intStack[688799447 * StackPointer.intStackSize - 1]);
            } else {
               value = 0;
            }

            intStack[slot] = value;
            return 1;
         }

         // Any opcode not matched above returns 2 without reading the widget or touching either
         // stack.
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.aa(" + ')');
      }
   }

   static final int rgbToHslMasked(int rgb) {
      double red = (double)((rgb >> 10 & 0x3b0dd2cc)) / 31.0D;
      // Green is taken from bits 5-9 and divided by 31, as in rgb555ToHsl.
      double green = (double)((rgb >> 5 & 31)) / 31.0D;
      double blue = (double)((rgb & 0xd4e208d)) / 31.0D;
      // From here on the min and max search, hue and saturation formulas, hue wrap,
      // lightness-based halvings, 0.995 cap and packing match rgb555ToHsl step for step.
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      double lightness = (max + min) / 2.0D;
      if(max != min) {
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(green == max) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      hue = hue * 256.0D / 6.0D;
      saturation *= 256.0D;
      int hueBits = (int)hue & 255;
      if(saturation < 0.0D) {
         saturation = 0.0D;
      } else if(saturation > 255.0D) {
         saturation = 255.0D;
      }

      if(lightness > 0.7D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.75D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.85D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.95D) {
         saturation = Math.floor(saturation / 2.0D);
      }

      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      hueBits = hueBits / 4;
      int hueSaturation = (int)((double)(hueBits * 8) + saturation / 32.0D);
      int lightnessBits = (int)(lightness * 128.0D);
      int shifted = hueSaturation << 7;
      return shifted + lightnessBits;
   }

   /**
    * Same table build as buildPalette, with the null test wrapped around the whole body instead of
    * an early return; a non-null rgbTable makes it do nothing.
    */
   static void buildPaletteAlt() {
      if(rgbTable == null) {
         rgbTable = new int[65536];
         double gamma = 0.949999988079071D;

         for(int hsl = 0; hsl < 65536; ++hsl) {
            double hue = (double)(hsl >> 10 & 63) / 64.0D + 0.0078125D;
            double saturation = (double)(hsl >> 7 & 7) / 8.0D + 0.0625D;
            double lightness = (double)(hsl & 127) / 128.0D;
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            if(saturation != 0.0D) {
               double upper;
               if(lightness < 0.5D) {
                  upper = lightness * (1.0D + saturation);
               } else {
                  upper = lightness + saturation - saturation * lightness;
               }

               double lower = 2.0D * lightness - upper;
               // Red's hue is shifted forward by a third and blue's back by a third, each wrapped
               // into 0..1; hue 0.8 gives red 0.133 and blue 0.467.
               double redHue = hue + 0.3333333333333333D;
               if(redHue > 1.0D) {
                  --redHue;
               }

               double greenHue = hue;
               double blueHue = hue - 0.3333333333333333D;
               if(blueHue < 0.0D) {
                  ++blueHue;
               }

               // For a red hue of 0.133, 6 * 0.133 is 0.8, below 1, so red takes the rising part:
               // lower + (upper - lower) * 0.8.
               if(6.0D * redHue < 1.0D) {
                  red = lower + (upper - lower) * 6.0D * redHue;
               } else if(2.0D * redHue < 1.0D) {
                  red = upper;
               } else if(3.0D * redHue < 2.0D) {
                  red = lower + (upper - lower) * (0.6666666666666666D - redHue) * 6.0D;
               } else {
                  red = lower;
               }

               if(6.0D * greenHue < 1.0D) {
                  green = lower + (upper - lower) * 6.0D * greenHue;
               } else if(2.0D * greenHue < 1.0D) {
                  green = upper;
               } else if(3.0D * greenHue < 2.0D) {
                  green = lower + (upper - lower) * (0.6666666666666666D - greenHue) * 6.0D;
               } else {
                  green = lower;
               }

               if(6.0D * blueHue < 1.0D) {
                  blue = lower + (upper - lower) * 6.0D * blueHue;
               } else if(2.0D * blueHue < 1.0D) {
                  blue = upper;
               } else if(3.0D * blueHue < 2.0D) {
                  blue = lower + (0.6666666666666666D - blueHue) * (upper - lower) * 6.0D;
               } else {
                  blue = lower;
               }
            }

            red = Math.pow(red, gamma);
            green = Math.pow(green, gamma);
            blue = Math.pow(blue, gamma);
            int redByte = (int)(red * 256.0D);
            int greenByte = (int)(green * 256.0D);
            int blueByte = (int)(blue * 256.0D);
            int redGreen = (redByte << 16) + (greenByte << 8);
            // Same 24-bit mask over the whole sum as in the other two builders.
            rgbTable[hsl] = redGreen + blueByte & 16777215;
         }

      }
   }

   /**
    * Turns one chosen menu entry into client-side effects and an outgoing packet. The action code
    * selects the behaviour. x and y are local tile coordinates, or a widget child index and widget
    * id for widget actions. index names the target: an npc slot, an object slot, an item or an
    * option. The guard argument must be below -859020751, or the guards return or throw.
    */
   public static final void sendActionPacket(int x, int y, int action, int index, int itemId, int level, String option, String target, int mouseX, int mouseY, int guard) {
      try {
         // scene stays null for any level below -1 and for a level whose worldEntities slot is
         // empty; the null check below then returns before any side effect, including the
         // selection resets at the end.
         TileScene scene = null;
         if(level >= 0) {
            if(guard >= -859020751) {
               return;
            }

            // A level at or past the end of worldEntities throws ArrayIndexOutOfBoundsException
            // here, which the catch rethrows wrapped.
            if(GameApplet.cacheHolder.worldEntities[level] != null) {
               if(guard >= -859020751) {
                  return;
               }

               scene = GameApplet.cacheHolder.worldEntities[level].context;
            }
         } else if(-1 == level) {
            if(guard >= -859020751) {
               return;
            }

            // Level -1 uses GameApplet.cacheHolder itself as the scene instead of one of its
            // worldEntities.
            scene = GameApplet.cacheHolder;
         }

         if(null == scene) {
            return;
         }

         // Base tile coordinates derived from the scene's fields. Packets that name a tile add
         // them to the local x and y, so local (10, 20) in a scene based at (3200, 3200) goes out
         // as (3210, 3220).
         int sceneX = scene.baseTileX * -1670285575;
         int sceneY = scene.baseTileY * 1186505997;
         // index is used directly on these arrays, so an index outside them throws and is wrapped;
         // the npc and object actions below skip their packets when the slot at index is empty.
         Npc[] npcs = scene.npcs;
         ActorState[] objectSlots = scene.players;

         PooledBuffer pooled;
         // Codes of 2000 and above run the handler for the code 2000 lower, so 2003 runs the same
         // block as 3. Only one subtraction is made, so 4003 becomes 2003, which matches no
         // handler, though the resets at the end still run.
         if(action >= 2000) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            action -= 2000;
         }

         if(1002 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            // Shared opening of tile and entity actions: the click position goes into the
            // mouseCross fields and mouseCrossState is reset, and most actions also set
            // destinationX and destinationY from the local target tile.
            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            // Every packet here comes from PacketFactory.createReader with the writer's outKeys,
            // is filled field by field and is queued with enqueueWithFlag. The order and encoding
            // of the writes are the packet layout, so swapping two writes changes what is sent.
            // Examine-object carries only index and sets no destination.
            pooled = PacketFactory.createReader(ClientPacket.EXAMINE_OBJECT, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(index, (byte) -20);
            client.packetWriter.enqueueWithFlag(pooled, 1890667246);
         }

         if(action == 50) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            // Entity actions only act when the objectSlots entry at index is occupied; an empty
            // slot sends nothing but still reaches the selection resets at the end.
            if (null != objectSlots[index]) {
               if(guard >= -859020751) {
                  return;
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = -1366268367 * mouseY;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               // The destination takes the local tile coordinates, not the world coordinates that
               // the packets carry.
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP7, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeMixedShort(index, (byte) -15);
               PacketWriter writer = pooled.buffer;
               // 1 while key code 82 is held
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               // ENTITY_OP7 carries the index in mixed byte order followed by the key flag as a
               // plain byte.
               writer.writeByte(keyFlag, (short) -14703);
               client.packetWriter.enqueueWithFlag(pooled, 1131379291);
            }
         }

         if(13 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (null != npcs[index]) {
               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = x * -1610291587;
               client.destinationY = y * 1753461001;
               // NPC_OP5 writes index as a plain short and then the key flag negated, with the key
               // test inlined rather than held in a local.
               pooled = PacketFactory.createReader(ClientPacket.NPC_OP5, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeShort(index, 1680087208);
               pooled.buffer.writeByteNegated(client.keyHandler.isKeyDown(82, (byte) 8) ? 1 : 0, 1928075364);
               client.packetWriter.enqueueWithFlag(pooled, 1551180382);
            }
         }

         // Target click writes index as a single negated byte and sets no destination; its
         // mouseCrossColor value differs from the one every other action here uses.
         if(60 == action) {
            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = -1172346685;
            client.mouseCrossState = 0;
            pooled = PacketFactory.createReader(ClientPacket.TARGET_CLICK, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeByteNegated(index, 2107271347);
            client.packetWriter.enqueueWithFlag(pooled, 1575571328);
         }

         // Tile marker toggle sends no packet: the scene's marker is reset while
         // client.tileMarkerToggle is set and activated otherwise.
         if(23 == action) {
            if(client.tileMarkerToggle) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               scene.tileMarker.reset();
            } else {
               scene.tileMarker.activate(true);
            }
         }

         if(1004 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            // Ground-item examine sends the item index little-endian, then world y and world x,
            // and sets no destination.
            pooled = PacketFactory.createReader(ClientPacket.EXAMINE_GROUND_ITEM, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShortLE(index, (short) -1033);
            pooled.buffer.writeShort(y + sceneY, 1680087208);
            pooled.buffer.writeShort(x + sceneX, 1680087208);
            client.packetWriter.enqueueWithFlag(pooled, 1943806271);
         }

         if (action == 48) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (objectSlots[index] != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = -1366268367 * mouseY;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               // ENTITY_OP5 writes index as a plain short, then the key flag in add-128 form.
               pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP5, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeShort(index, 1680087208);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteAdd128C(keyFlag, 71193390);
               client.packetWriter.enqueueWithFlag(pooled, 1045794199);
            }
         }

         if(action == 1) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // Item-on-object sends world x, the selected item's id, its widget id, world y, the
            // object index, the item's slot and finally the key flag. The item fields are read
            // from ItemSelection at the moment the packet is built.
            pooled = PacketFactory.createReader(ClientPacket.ITEM_ON_OBJECT, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShortAdd128(x + sceneX, 1169178196);
            pooled.buffer.writeShortAdd128(ItemSelection.itemId * 1078117213, -319303702);
            pooled.buffer.writeIntMixed(ItemSelection.widgetId * 2005502141, -1167485313);
            pooled.buffer.writeShort(y + sceneY, 1680087208);
            pooled.buffer.writeMixedShort(index, (byte) -107);
            pooled.buffer.writeShortAdd128(ItemSelection.slot * 1192369403, 534626301);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteAdd128C(keyFlag, 1867612812);
            client.packetWriter.enqueueWithFlag(pooled, 1639521296);
         }

         if (action == 12) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (npcs[index] != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = y * 1753461001;
               // NPC_OP4 puts the key flag before the index, the reverse of NPC_OP5.
               pooled = PacketFactory.createReader(ClientPacket.NPC_OP4, client.packetWriter.outKeys, (byte) 18);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByte(keyFlag, (short) -17490);
               pooled.buffer.writeShort(index, 1680087208);
               client.packetWriter.enqueueWithFlag(pooled, 864891774);
            }
         }

         // Labelled block for world map actions 1008 to 1012: each failed comparison moves on to
         // the next, a match falls out of the nested ifs to the handleMenuAction call, and any
         // other code breaks out without calling it.
         mapAction: {
            if(1008 != action) {
               if(guard >= -859020751) {
                  return;
               }

               if(action != 1009) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  if(action != 1010) {
                     if(guard >= -859020751) {
                        return;
                     }

                     if(1011 != action) {
                        if(guard >= -859020751) {
                           throw new IllegalStateException();
                        }

                        if(1012 != action) {
                           break mapAction;
                        }
                     }
                  }
               }
            }

            // x and y are wrapped in PackedString objects rather than passed as ints, while action
            // and index go through unchanged.
            WorldMapHolder.worldMap.handleMenuAction(action, index, new PackedString(x), new PackedString(y), -1205907088);
         }

         if(action == 18) {
            if(guard >= -859020751) {
               return;
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // Ground item option 1 sends world x, the item index little-endian, world y, then the
            // key flag in complement-128 form.
            pooled = PacketFactory.createReader(ClientPacket.GROUND_ITEM_OP1, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShortAdd128(x + sceneX, -513305453);
            pooled.buffer.writeShortLE(index, (short) 3731);
            pooled.buffer.writeShortAdd128(sceneY + y, -1953745446);
            pooled.buffer.writeByteComplement128(client.keyHandler.isKeyDown(82, (byte) 8) ? 1 : 0, 1674345893);
            client.packetWriter.enqueueWithFlag(pooled, 2072070691);
         }

         // Actions 57 and 1007 share one handler; any other code breaks out of the block.
         widgetOp: {
            if(action != 57) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               if(1007 != action) {
                  break widgetOp;
               }
            }

            // Widget actions treat y as the widget id and x as the child index. The op is only
            // invoked when that child exists, with index, itemId and target passed through.
            if (null != ScriptContext2.instanceCache.getChildEntry(y, x, 727152564)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               WidgetActions.invokeOp(index, y, x, itemId, target, (byte) -67);
            }
         }

         if(action == 44) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (null != objectSlots[index]) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = x * -1610291587;
               client.destinationY = y * 1753461001;
               // ENTITY_OP1 writes the key flag before the index, which goes little-endian.
               pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP1, client.packetWriter.outKeys, (byte) 18);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteComplement128(keyFlag, 475254922);
               pooled.buffer.writeShortLE(index, (short) 1818);
               client.packetWriter.enqueueWithFlag(pooled, 815834038);
            }
         }

         if(action == 2) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // Spell-on-object sends the selected spell's widget id, world y, object index, key
            // flag, the selected spell item id and child index, then world x last.
            pooled = PacketFactory.createReader(ClientPacket.SPELL_ON_OBJECT, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeIntMixed2(-1027343517 * SpellSelection.widgetId, -988595412);
            pooled.buffer.writeShort(y + sceneY, 1680087208);
            pooled.buffer.writeMixedShort(index, (byte) -39);
            pooled.buffer.writeByteAdd128C(client.keyHandler.isKeyDown(82, (byte) 8) ? 1 : 0, -2111071837);
            pooled.buffer.writeShort(-992202243 * client.selectedSpellItemId, 1680087208);
            pooled.buffer.writeMixedShort(-1656983683 * client.selectedSpellChildIndex, (byte) 105);
            pooled.buffer.writeMixedShort(sceneX + x, (byte) -6);
            client.packetWriter.enqueueWithFlag(pooled, 1813163198);
         }

         if(11 == action) {
            if(guard >= -859020751) {
               return;
            }

            if (null != npcs[index]) {
               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = x * -1610291587;
               client.destinationY = y * 1753461001;
               // NPC_OP3 sends the index in mixed order, then the key flag in add-128 form.
               pooled = PacketFactory.createReader(ClientPacket.NPC_OP3, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeMixedShort(index, (byte) 77);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     return;
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteAdd128C(keyFlag, -331094943);
               client.packetWriter.enqueueWithFlag(pooled, 1022833784);
            }
         }

         if(action == 7) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (npcs[index] != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = y * 1753461001;
               // Item-on-NPC interleaves the npc index, the item slot, the key flag, the item id
               // and the item's widget id, in that order.
               pooled = PacketFactory.createReader(ClientPacket.ITEM_ON_NPC, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeMixedShort(index, (byte) 55);
               pooled.buffer.writeShort(ItemSelection.slot * 1192369403, 1680087208);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteAdd128C(keyFlag, 227322933);
               pooled.buffer.writeShortLE(ItemSelection.itemId * 1078117213, (short) 1044);
               pooled.buffer.writeIntMixed(ItemSelection.widgetId * 2005502141, -714225860);
               client.packetWriter.enqueueWithFlag(pooled, 1942574309);
            }
         }

         if(46 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if(objectSlots[index] != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = -1366268367 * mouseY;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               // ENTITY_OP3 sends the index in mixed order, then the key flag as a plain byte.
               pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP3, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeMixedShort(index, (byte) 60);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     return;
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByte(keyFlag, (short) -28999);
               client.packetWriter.enqueueWithFlag(pooled, 1608232464);
            }
         }

         if(1001 == action) {
            if(guard >= -859020751) {
               return;
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // OBJECT_OP5 opens with the key flag, then world x, world y and finally the object
            // index.
            pooled = PacketFactory.createReader(ClientPacket.OBJECT_OP5, client.packetWriter.outKeys, (byte) 18);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteComplement128(keyFlag, 2056133051);
            pooled.buffer.writeShortAdd128(sceneX + x, 1792502801);
            pooled.buffer.writeMixedShort(y + sceneY, (byte) -58);
            pooled.buffer.writeShortAdd128(index, -1466722072);
            client.packetWriter.enqueueWithFlag(pooled, 1023858885);
         }

         CacheEntry2 modern;
         PooledBuffer clickPacket;
         // Spell-on-widget treats y as the widget id and x as the child index; nothing happens
         // when that child does not exist.
         if(action == 58) {
            modern = ScriptContext2.instanceCache.getChildEntry(y, x, -774043992);
            if (modern != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               // The spell-used-on listener runs before the packet is sent, and runs only when the
               // widget defines that listener.
               if (null != modern.spellUsedOnListener) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  // The listener runs through a fresh PacketFactory filled with the widget, index
                  // scaled by a constant, target and the listener itself, which is then passed to
                  // EntryNode.applyDefaults.
                  PacketFactory builder = new PacketFactory();
                  builder.connectionState = modern;
                  builder.count = 667022915 * index;
                  builder.label = target;
                  builder.values = modern.spellUsedOnListener;
                  EntryNode.applyDefaults(builder, 1647806636);
               }

               pooled = PacketFactory.createReader(ClientPacket.SPELL_ON_WIDGET, client.packetWriter.outKeys, (byte) 18);
               // Packet order: spell widget id, child index x, widget id y, selected spell child
               // index, itemId, selected spell item id.
               pooled.buffer.writeIntLE(SpellSelection.widgetId * -1027343517, (byte) -6);
               pooled.buffer.writeShort(x, 1680087208);
               pooled.buffer.writeIntMixed2(y, -1153203156);
               pooled.buffer.writeMixedShort(-1656983683 * client.selectedSpellChildIndex, (byte) -55);
               pooled.buffer.writeMixedShort(itemId, (byte) -59);
               pooled.buffer.writeShort(-992202243 * client.selectedSpellItemId, 1680087208);
               client.packetWriter.enqueueWithFlag(pooled, 1341337925);
            }
         }

         if(action == 30) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            // Input focus is only taken when no widget already holds it; while one does, action 30
            // does nothing.
            if (null == client.activeInputWidget) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               // Focus is set first, then the focused widget is stored in client.activeInputWidget
               // and its region is marked dirty.
               InputFocus.focus(y, x, -309856839);
               client.activeInputWidget = ScriptContext2.instanceCache.getChildEntry(y, x, -1357328772);
               ClientDepthComparator.markRegionDirty(client.activeInputWidget, 1034774525);
            }
         }

         if(action == 29) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            // The click packet is queued before any local change, so it goes out even when the
            // widget is missing or has no expressions.
            pooled = PacketFactory.createReader(ClientPacket.WIDGET_CLICK, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeInt(y, 416094964);
            client.packetWriter.enqueueWithFlag(pooled, 1430231646);
            modern = ScriptContext2.instanceCache.loadEntry(y, 1962524701);
            // loadEntry looks the widget up by id y alone, unlike getChildEntry, which also takes
            // a child index.
            if (null != modern) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               if (modern.expressions != null) {
                  if(guard >= -859020751) {
                     return;
                  }

                  // Only a first expression whose first element is 5 is acted on; its second
                  // element is the bitWords index to update.
                  if (5 == modern.expressions[0][0]) {
                     if(guard >= -859020751) {
                        throw new IllegalStateException();
                     }

                     int varp = modern.expressions[0][1];
                     // The bitWords entry is set to conditionValues[0] and settings are reapplied
                     // only when the value actually changes, so clicking an option that is already
                     // set does nothing locally.
                     if (modern.conditionValues[0] != PackedBitStore.bitWords[varp]) {
                        PackedBitStore.bitWords[varp] = modern.conditionValues[0];
                        ActionHandler.applyPlayerSettings(varp, -1359357041);
                     }
                  }
               }
            }
         }

         if(17 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = x * -1610291587;
            client.destinationY = 1753461001 * y;
            // Spell-on-ground-item sends world x, world y, item index, spell widget id, spell item
            // id, key flag, then spell child index.
            pooled = PacketFactory.createReader(ClientPacket.SPELL_ON_GROUND_ITEM, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShort(sceneX + x, 1680087208);
            pooled.buffer.writeShortAdd128(y + sceneY, -2083234965);
            pooled.buffer.writeMixedShort(index, (byte) 0);
            pooled.buffer.writeIntMixed2(SpellSelection.widgetId * -1027343517, -1450143313);
            pooled.buffer.writeShortLE(client.selectedSpellItemId * -992202243, (short) -6871);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  return;
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByte(keyFlag, (short) -27543);
            pooled.buffer.writeShortAdd128(-1656983683 * client.selectedSpellChildIndex, -1251265878);
            client.packetWriter.enqueueWithFlag(pooled, 1912261921);
         }

         if(action == 5) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // OBJECT_OP3 sends the index, world x, the key flag, then world y.
            pooled = PacketFactory.createReader(ClientPacket.OBJECT_OP3, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(index, (byte) 27);
            pooled.buffer.writeMixedShort(x + sceneX, (byte) -74);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  return;
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteAdd128C(keyFlag, -1828779918);
            pooled.buffer.writeShortAdd128(sceneY + y, -1521967053);
            client.packetWriter.enqueueWithFlag(pooled, 2016839624);
         }

         if(action == 22) {
            if(guard >= -859020751) {
               return;
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // GROUND_ITEM_OP5 starts with the negated key flag, then world y, world x
            // little-endian and the item index in add-128 form.
            pooled = PacketFactory.createReader(ClientPacket.GROUND_ITEM_OP5, client.packetWriter.outKeys, (byte) 18);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteNegated(keyFlag, 1926704088);
            pooled.buffer.writeShort(y + sceneY, 1680087208);
            pooled.buffer.writeShortLE(x + sceneX, (short) -22405);
            pooled.buffer.writeShortAdd128(index, -1042546568);
            client.packetWriter.enqueueWithFlag(pooled, 1358363079);
         }

         Npc npc;
         if(1003 == action) {
            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            npc = npcs[index];
            if (null != npc) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               // Examine uses the npc's type, or its variant when variantIds is set. A null
               // variant skips the packet, and the id sent is the variant's rather than the base
               // type's.
               ObjectDefinition npcConfig = npc.type;
               if (null != npcConfig.variantIds) {
                  if(guard >= -859020751) {
                     return;
                  }

                  npcConfig = npcConfig.getVariant((byte) 112);
               }

               if (npcConfig != null) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  pooled = PacketFactory.createReader(ClientPacket.EXAMINE_NPC, client.packetWriter.outKeys, (byte) 18);
                  pooled.buffer.writeShortLE(1484728147 * npcConfig.id, (short) -24702);
                  client.packetWriter.enqueueWithFlag(pooled, 1717355137);
               }
            }
         }

         if(action == 4) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // OBJECT_OP2 sends world y little-endian, the index, world x, then the key flag as a
            // plain byte.
            pooled = PacketFactory.createReader(ClientPacket.OBJECT_OP2, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShortLE(y + sceneY, (short) 3240);
            pooled.buffer.writeMixedShort(index, (byte) -60);
            pooled.buffer.writeShort(x + sceneX, 1680087208);
            pooled.buffer.writeByte(client.keyHandler.isKeyDown(82, (byte) 8) ? 1 : 0, (short) -10904);
            client.packetWriter.enqueueWithFlag(pooled, 1199631665);
         }

         if(3 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // OBJECT_OP1 sends world y, the key flag, the index, then world x.
            pooled = PacketFactory.createReader(ClientPacket.OBJECT_OP1, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(sceneY + y, (byte) -101);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByte(keyFlag, (short) -2851);
            pooled.buffer.writeMixedShort(index, (byte) -5);
            pooled.buffer.writeMixedShort(x + sceneX, (byte) 33);
            client.packetWriter.enqueueWithFlag(pooled, 1964738791);
         }

         if(action == 9) {
            if(guard >= -859020751) {
               return;
            }

            if (null != npcs[index]) {
               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = y * 1753461001;
               // NPC_OP1 writes the key flag first, then the index in add-128 form.
               pooled = PacketFactory.createReader(ClientPacket.NPC_OP1, client.packetWriter.outKeys, (byte) 18);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteComplement128(keyFlag, -1823986105);
               pooled.buffer.writeShortAdd128(index, -2021159848);
               client.packetWriter.enqueueWithFlag(pooled, 1353017847);
            }
         }

         if(14 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (null != objectSlots[index]) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               // Item-on-entity sends the item's widget id, the item slot, the key flag, the item
               // id, then the entity index.
               pooled = PacketFactory.createReader(ClientPacket.ITEM_ON_ENTITY, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeInt(2005502141 * ItemSelection.widgetId, -1240722236);
               pooled.buffer.writeMixedShort(ItemSelection.slot * 1192369403, (byte) 83);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     return;
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteAdd128C(keyFlag, -1798858794);
               pooled.buffer.writeShort(ItemSelection.itemId * 1078117213, 1680087208);
               pooled.buffer.writeShortAdd128(index, 24378316);
               client.packetWriter.enqueueWithFlag(pooled, 1130997897);
            }
         }

         if(action == 19) {
            if(guard >= -859020751) {
               return;
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // GROUND_ITEM_OP2 sends the index, world x, world y, then the key flag.
            pooled = PacketFactory.createReader(ClientPacket.GROUND_ITEM_OP2, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(index, (byte) 16);
            pooled.buffer.writeMixedShort(sceneX + x, (byte) 15);
            pooled.buffer.writeShort(sceneY + y, 1680087208);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByte(keyFlag, (short) -7763);
            client.packetWriter.enqueueWithFlag(pooled, 1565443510);
         }

         // Starts targeting from a widget: any current target mode is cancelled, the widget
         // becomes the target source with a mask built from its entity value, itemSelectionState
         // is cleared, and the menu label and target name are set from the widget.
         if(25 == action) {
            modern = ScriptContext2.instanceCache.getChildEntry(y, x, -1037894183);
            if (modern != null) {
               TargetMode.cancel(-273163563);
               TargetSelector.select(y, x, TargetMask.fromFlags(TextCodec.getEntityValue(modern, 1435756584), -1463983379), itemId, (byte) 39);
               client.itemSelectionState = 0;
               client.selectedSpellAction = EntryLookup.getTrimmedText(modern, 856661153);
               // Falls back to Constants2.useLabel when the widget's trimmed text is null.
               if (null == client.selectedSpellAction) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  client.selectedSpellAction = Constants2.useLabel;
               }

               // With hasTargetName the name is targetName followed by a colour tag; otherwise
               // displayName sits between two colour tags.
               if (modern.hasTargetName) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  client.selectedSpellName = modern.targetName + LayoutManager.colorTag(16777215, (byte) 49);
               } else {
                  client.selectedSpellName = LayoutManager.colorTag(65280, (byte) 2) + modern.displayName + LayoutManager.colorTag(16777215, (byte) 62);
               }
            }

            // Returning here skips the itemSelectionState check and the spellSelected cancel at
            // the end of the method, which the other actions reach when they finish normally.
            return;
         }

         if(24 == action) {
            modern = ScriptContext2.instanceCache.loadEntry(y, 1962524701);
            if (null != modern) {
               if(guard >= -859020751) {
                  return;
               }

               boolean proceed = true;
               // A widget with a positive contentType is first offered to
               // WorldObjectList.handleSpecialOp, whose result decides whether the click packet is
               // sent; widgets without one go straight to sending it.
               if (-1863322819 * modern.contentType > 0) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  proceed = WorldObjectList.handleSpecialOp(modern, -2072637535);
               }

               if (proceed) {
                  if(guard >= -859020751) {
                     return;
                  }

                  clickPacket = PacketFactory.createReader(ClientPacket.WIDGET_CLICK, client.packetWriter.outKeys, (byte) 18);
                  clickPacket.buffer.writeInt(y, -140587466);
                  client.packetWriter.enqueueWithFlag(clickPacket, 1437775715);
               }
            }
         }

         if(action == 21) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // GROUND_ITEM_OP4 sends world y, the index, world x, then the key flag.
            pooled = PacketFactory.createReader(ClientPacket.GROUND_ITEM_OP4, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(y + sceneY, (byte) 21);
            pooled.buffer.writeMixedShort(index, (byte) 32);
            pooled.buffer.writeShortAdd128(x + sceneX, -764850441);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteAdd128C(keyFlag, -1609721031);
            client.packetWriter.enqueueWithFlag(pooled, 1187996443);
         }

         if(action == 6) {
            if(guard >= -859020751) {
               return;
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = y * 1753461001;
            // OBJECT_OP4 sends world x, the index, world y little-endian, then the negated key
            // flag.
            pooled = PacketFactory.createReader(ClientPacket.OBJECT_OP4, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShort(sceneX + x, 1680087208);
            pooled.buffer.writeShort(index, 1680087208);
            pooled.buffer.writeShortLE(sceneY + y, (short) -12534);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteNegated(keyFlag, 2141831532);
            client.packetWriter.enqueueWithFlag(pooled, 1102258949);
         }

         if(8 == action) {
            if(guard >= -859020751) {
               return;
            }

            if (npcs[index] != null) {
               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = -1366268367 * mouseY;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = y * 1753461001;
               // Spell-on-NPC sends the negated key flag, npc index, spell child index, spell
               // widget id, then spell item id.
               pooled = PacketFactory.createReader(ClientPacket.SPELL_ON_NPC, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeByteNegated(client.keyHandler.isKeyDown(82, (byte) 8) ? 1 : 0, 1912839745);
               pooled.buffer.writeMixedShort(index, (byte) 99);
               pooled.buffer.writeShortLE(-1656983683 * client.selectedSpellChildIndex, (short) -1268);
               pooled.buffer.writeIntMixed2(-1027343517 * SpellSelection.widgetId, 307028250);
               pooled.buffer.writeMixedShort(client.selectedSpellItemId * -992202243, (byte) 36);
               client.packetWriter.enqueueWithFlag(pooled, 1451219635);
            }
         }

         if(15 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (objectSlots[index] != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = mouseY * -1366268367;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               // Spell-on-entity sends the key flag, spell child index, spell widget id as a plain
               // int, entity index, then spell item id.
               pooled = PacketFactory.createReader(ClientPacket.SPELL_ON_ENTITY, client.packetWriter.outKeys, (byte) 18);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteComplement128(keyFlag, -119215818);
               pooled.buffer.writeShortLE(-1656983683 * client.selectedSpellChildIndex, (short) -25215);
               pooled.buffer.writeInt(-1027343517 * SpellSelection.widgetId, -1292871747);
               pooled.buffer.writeShort(index, 1680087208);
               pooled.buffer.writeShort(-992202243 * client.selectedSpellItemId, 1680087208);
               client.packetWriter.enqueueWithFlag(pooled, 2007430342);
            }
         }

         if(10 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (npcs[index] != null) {
               if(guard >= -859020751) {
                  return;
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = -1366268367 * mouseY;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               // NPC_OP2 sends the index in mixed order, then the key flag in add-128 form.
               pooled = PacketFactory.createReader(ClientPacket.NPC_OP2, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeMixedShort(index, (byte) -28);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteAdd128C(keyFlag, 1851258528);
               client.packetWriter.enqueueWithFlag(pooled, 921994047);
            }
         }

         if(action == 28) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            // Sends the same WIDGET_CLICK packet as action 29, again before the local change,
            // which here toggles instead of setting.
            pooled = PacketFactory.createReader(ClientPacket.WIDGET_CLICK, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeInt(y, 371609888);
            client.packetWriter.enqueueWithFlag(pooled, 1328066622);
            modern = ScriptContext2.instanceCache.loadEntry(y, 1962524701);
            if (modern != null) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               if (null != modern.expressions) {
                  if(guard >= -859020751) {
                     throw new IllegalStateException();
                  }

                  if (5 == modern.expressions[0][0]) {
                     if(guard >= -859020751) {
                        return;
                     }

                     int varp = modern.expressions[0][1];
                     // No equality test is needed here: 1 - v never equals v for an int, so each
                     // click flips 0 and 1 and reapplies settings, and a stored 3 would become -2.
                     PackedBitStore.bitWords[varp] = 1 - PackedBitStore.bitWords[varp];
                     ActionHandler.applyPlayerSettings(varp, -1552184936);
                  }
               }
            }
         }

         if(action == 26) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            // Action 26 builds no packet here; it delegates to Buffer.sendPendingUpdates.
            Buffer.sendPendingUpdates((byte)50);
         }

         if(action == 16) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // Item-on-ground-item sends the item slot, item id, world y, item widget id, world x,
            // ground item index, then the key flag.
            pooled = PacketFactory.createReader(ClientPacket.ITEM_ON_GROUND_ITEM, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeShort(ItemSelection.slot * 1192369403, 1680087208);
            pooled.buffer.writeMixedShort(1078117213 * ItemSelection.itemId, (byte) -26);
            pooled.buffer.writeShort(y + sceneY, 1680087208);
            pooled.buffer.writeIntMixed(2005502141 * ItemSelection.widgetId, -906285409);
            pooled.buffer.writeShort(x + sceneX, 1680087208);
            pooled.buffer.writeMixedShort(index, (byte) 28);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  return;
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteAdd128C(keyFlag, 1832186538);
            client.packetWriter.enqueueWithFlag(pooled, 1166041773);
         }

         // The slot test sits in the same condition as the action code, which behaves the same as
         // the nested form the other entity actions use.
         if(49 == action && null != objectSlots[index]) {
            if(guard >= -859020751) {
               return;
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // ENTITY_OP6 writes the key flag first, then the index in add-128 form.
            pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP6, client.packetWriter.outKeys, (byte) 18);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteAdd128C(keyFlag, 138900911);
            pooled.buffer.writeShortAdd128(index, -1430022247);
            client.packetWriter.enqueueWithFlag(pooled, 979734433);
         }

         if (action == 47 && objectSlots[index] != null) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = -1366268367 * mouseY;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // ENTITY_OP4 sends the index in mixed order, then the complement-128 key flag.
            pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP4, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(index, (byte) -18);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteComplement128(keyFlag, 1922767265);
            client.packetWriter.enqueueWithFlag(pooled, 1797939800);
         }

         if (51 == action) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            if (null != objectSlots[index]) {
               if(guard >= -859020751) {
                  return;
               }

               client.mouseCrossX = 989922805 * mouseX;
               client.mouseCrossY = -1366268367 * mouseY;
               client.mouseCrossColor = 1950273926;
               client.mouseCrossState = 0;
               client.destinationX = -1610291587 * x;
               client.destinationY = 1753461001 * y;
               // ENTITY_OP8 sends the index in mixed order, then the complement-128 key flag.
               pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP8, client.packetWriter.outKeys, (byte) 18);
               pooled.buffer.writeMixedShort(index, (byte) -27);
               PacketWriter writer = pooled.buffer;
               int keyFlag;
               if (client.keyHandler.isKeyDown(82, (byte) 8)) {
                  if(guard >= -859020751) {
                     return;
                  }

                  keyFlag = 1;
               } else {
                  keyFlag = 0;
               }
               writer.writeByteComplement128(keyFlag, -1640125130);
               client.packetWriter.enqueueWithFlag(pooled, 1088561652);
            }
         }

         if (action == 45 && objectSlots[index] != null) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // ENTITY_OP2 has the same layout as ENTITY_OP4: index, then the complement-128 key
            // flag.
            pooled = PacketFactory.createReader(ClientPacket.ENTITY_OP2, client.packetWriter.outKeys, (byte) 18);
            pooled.buffer.writeMixedShort(index, (byte) 2);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByteComplement128(keyFlag, 667092641);
            client.packetWriter.enqueueWithFlag(pooled, 844686080);
         }

         if(action == 20) {
            client.mouseCrossX = 989922805 * mouseX;
            client.mouseCrossY = mouseY * -1366268367;
            client.mouseCrossColor = 1950273926;
            client.mouseCrossState = 0;
            client.destinationX = -1610291587 * x;
            client.destinationY = 1753461001 * y;
            // GROUND_ITEM_OP3 sends the key flag, world x, the index, then world y.
            pooled = PacketFactory.createReader(ClientPacket.GROUND_ITEM_OP3, client.packetWriter.outKeys, (byte) 18);
            PacketWriter writer = pooled.buffer;
            int keyFlag;
            if (client.keyHandler.isKeyDown(82, (byte) 8)) {
               if(guard >= -859020751) {
                  throw new IllegalStateException();
               }

               keyFlag = 1;
            } else {
               keyFlag = 0;
            }
            writer.writeByte(keyFlag, (short) -15811);
            pooled.buffer.writeShort(sceneX + x, 1680087208);
            pooled.buffer.writeShort(index, 1680087208);
            pooled.buffer.writeShortAdd128(sceneY + y, 1382578730);
            client.packetWriter.enqueueWithFlag(pooled, 1805356833);
         }

         // Runs after whichever handler matched, and for codes that matched none: a pending item
         // selection is cleared and the selected item's widget is marked dirty.
         if(0 != client.itemSelectionState * -1064135721) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            client.itemSelectionState = 0;
            ClientDepthComparator.markRegionDirty(ScriptContext2.instanceCache.loadEntry(2005502141 * ItemSelection.widgetId, 1962524701), 1034774525);
         }

         // An active spell selection is likewise ended after any action that reaches this point,
         // so only action 25, which returned above, keeps it.
         if(client.spellSelected) {
            if(guard >= -859020751) {
               throw new IllegalStateException();
            }

            TargetMode.cancel(917715239);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.lz(" + ')');
      }
   }

   /**
    * Same result as invertLowByte without the guard parameter or exception wrapping: 0 gives 255,
    * 255 gives 0, and 256 gives -1 & 255, which is 255.
    */
   public static int invertLowByteAlt(int value) {
      value = -value + 255;
      return value & 255;
   }

   public static int invertMasked(int value) {
      return 255 - (value & 0x774d358e);
   }

   /**
    * Walks an encoded object-placement stream for a region and reports whether every referenced
    * object's models are ready. It adds to client.pendingObjectCount for each object that is not
    * ready. The guard argument must be below -977264452, or the guards throw.
    */
   static final boolean tryDecodeTiles(byte[] data, int baseX, int baseY, int guard) {
      try {
         // Stays true until one object fails the readiness check; the scan carries on after that,
         // so every object in the stream that is not ready gets counted.
         boolean allLoaded = true;
         ByteStream reader = new ByteStream(data);
         // Object ids are delta-coded from -1, so a first delta of 1 means id 0 and a following
         // delta of 5 means id 5.
         int objectId = -1;

         while(true) {
            int idDelta = reader.readBigSmart(587119874);
            // A zero id delta ends the whole stream and the result so far is returned.
            if(0 == idDelta) {
               if(guard >= -977264452) {
                  throw new IllegalStateException();
               }

               return allLoaded;
            }

            objectId += idDelta;
            // position restarts at 0 for each object and grows by delta - 1 for each placement.
            int position = 0;
            // once one in-bounds placement of this object has been checked, the rest are only skipped
            boolean placementChecked = false;

            while(true) {
               if(placementChecked) {
                  if(guard >= -977264452) {
                     throw new IllegalStateException();
                  }

                  // After the check, the rest of this object's placements are consumed without
                  // decoding: a zero smart ends the list, otherwise the attribute byte is read and
                  // dropped.
                  if(0 == reader.readSmartUnsigned((byte)2)) {
                     break;
                  }

                  reader.readUByte((byte)12);
                  continue;
               }

               int positionDelta = reader.readSmartUnsigned((byte)2);
               if(positionDelta == 0) {
                  break;
               }

               // position packs local x in bits 6-11 and local y in bits 0-5. Deltas 1 then 131
               // give positions 0 and 130, and 130 splits into local x 2 and local y 2.
               position += positionDelta - 1;
               int localY = position & 63;
               int localX = position >> 6 & 63;
               // Shifting the attribute byte right by 2 keeps its top six bits as the placement
               // type.
               int type = reader.readUByte((byte)-53) >> 2;
               int tileX = localX + baseX;
               int tileY = localY + baseY;
               // Only tiles strictly inside 1..102 on both axes are checked. A placement on the
               // edge or outside still consumes its bytes but leaves placementChecked false, so
               // the object's next placement gets a turn.
               if(tileX > 0) {
                  if(guard >= -977264452) {
                     throw new IllegalStateException();
                  }

                  if(tileY > 0) {
                     if(guard >= -977264452) {
                        throw new IllegalStateException();
                     }

                     if(tileX < 103 && tileY < 103) {
                        // The definition is loaded before the type test, so it is fetched even for
                        // placements the low-detail rule then skips.
                        LocType definition = ClientUtil.loadDefinition(objectId, 1537023030);
                        if(22 == type) {
                           if(guard >= -977264452) {
                              throw new IllegalStateException();
                           }

                           // In low detail, a type-22 object with interactType 0 and clipType
                           // other than 1 is skipped unless alwaysDrawn is set. This continue does
                           // not set placementChecked, so the object's next placement is still
                           // examined.
                           if(client.lowDetail) {
                              if(guard >= -977264452) {
                                 throw new IllegalStateException();
                              }

                              if(-1398883391 * definition.interactType == 0 && 482809959 * definition.clipType != 1) {
                                 if(guard >= -977264452) {
                                    throw new IllegalStateException();
                                 }

                                 if(!definition.alwaysDrawn) {
                                    if(guard >= -977264452) {
                                       throw new IllegalStateException();
                                    }

                                    continue;
                                 }
                              }
                           }
                        }

                        if(!definition.modelsReady(-16370576)) {
                           if(guard >= -977264452) {
                              throw new IllegalStateException();
                           }

                           // Counted at most once per object, because placementChecked is set
                           // straight after this test whatever its outcome.
                           client.pendingObjectCount += 1077962371;
                           allLoaded = false;
                        }

                        placementChecked = true;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.ax(" + ')');
      }
   }

   /**
    * Same conversion and packing as rgb555ToHsl. The guard argument must be below -1493208141, or
    * most branches throw. The static initialiser depends on this.
    */
   static final int rgb555ToHslChecked(int rgb, int guard) {
      try {
         double red = (double)((rgb >> 10 & 31)) / 31.0D;
         double green = (double)((rgb >> 5 & 31)) / 31.0D;
         double blue = (double)((rgb & 31)) / 31.0D;
         double min = red;
         if(green < red) {
            min = green;
         }

         if(blue < min) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            max = green;
         }

         if(blue > max) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         double hue = 0.0D;
         double saturation = 0.0D;
         double lightness = (max + min) / 2.0D;
         if(max != min) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            if(lightness < 0.5D) {
               if(guard >= -1493208141) {
                  throw new IllegalStateException();
               }

               saturation = (max - min) / (max + min);
            }

            if(lightness >= 0.5D) {
               if(guard >= -1493208141) {
                  throw new IllegalStateException();
               }

               saturation = (max - min) / (2.0D - max - min);
            }

            // When two channels tie for the maximum the earlier test wins: red before green before
            // blue. Cyan, 0x03FF, has green and blue both at 1.0, takes the green formula for hue
            // 3 and packs to 33728, with hue field 32, saturation 7 and lightness 64.
            if(max == red) {
               if(guard >= -1493208141) {
                  throw new IllegalStateException();
               }

               hue = (green - blue) / (max - min);
            } else if(green == max) {
               if(guard >= -1493208141) {
                  throw new IllegalStateException();
               }

               hue = 2.0D + (blue - red) / (max - min);
            } else if(blue == max) {
               if(guard >= -1493208141) {
                  throw new IllegalStateException();
               }

               hue = 4.0D + (red - green) / (max - min);
            }
         }

         hue = hue * 256.0D / 6.0D;
         saturation *= 256.0D;
         int hueBits = (int)hue & 255;
         if(saturation < 0.0D) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            saturation = 0.0D;
         } else if(saturation > 255.0D) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            saturation = 255.0D;
         }

         if(lightness > 0.7D) {
            saturation = Math.floor(saturation / 2.0D);
         }

         if(lightness > 0.75D) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            saturation = Math.floor(saturation / 2.0D);
         }

         if(lightness > 0.85D) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            saturation = Math.floor(saturation / 2.0D);
         }

         if(lightness > 0.95D) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            saturation = Math.floor(saturation / 2.0D);
         }

         if(lightness > 0.995D) {
            if(guard >= -1493208141) {
               throw new IllegalStateException();
            }

            lightness = 0.995D;
         }

         // Same packing as rgb555ToHsl. hslTable is filled from this method, so a change here
         // alters every hslTable entry but not the results of rgb555ToHsl.
         hueBits = hueBits / 4;
         int hueSaturation = (int)((double)(hueBits * 8) + saturation / 32.0D);
         int lightnessBits = (int)(lightness * 128.0D);
         int shifted = hueSaturation << 7;
         return shifted + lightnessBits;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.ay(" + ')');
      }
   }

   /**
    * Construction always throws an Error. The catch only handles RuntimeException, which Error is
    * not, so the Error propagates unwrapped and no instance is ever created.
    */
   ColorPalette() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.<init>(" + ')');
      }
   }

   /**
    * Returns the first scene in the list whose npc slot at npcIndex is occupied, or the list's
    * default when none is. npcIndex must be within every scene's npc array, or the lookup throws.
    * The guard argument must be above 0.
    */
   public static TileScene findLocalEntry(int npcIndex, LayoutManager scenes, byte guard) {
      try {
         // Scenes are tried in iteration order and the first with an occupied slot wins, so when
         // several hold an npc at that index the earliest one is returned.
         Iterator iterator = scenes.iterator();

         while(iterator.hasNext()) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            // Each element is cast to TileScene before its npc array is read.
            TileScene scene = (TileScene)iterator.next();
            if(scene.npcs[npcIndex] != null) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               return scene;
            }
         }

         // Reached when the list is empty or no scene has that slot filled; the result then comes
         // from scenes.getCurrentAt.
         return scenes.getCurrentAt(-421887075);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tu.ah(" + ')');
      }
   }
}
