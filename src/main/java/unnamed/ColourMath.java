/*
 * Colour helpers that pack hue, saturation and lightness into one int and resolve a colour id to
 * an opaque ARGB value through ColorDefinition records and Rasterizer.colorPalette. Other helpers
 * adjust a value against a base and apply gamma to an RGB value. getTextureColour and its two
 * variants share ColorDefinition.cache, so the first call for an id loads and caches the
 * definition and later calls by any of the three reuse it. The remaining methods are pure
 * arithmetic on their arguments.
 */
package unnamed;

public class ColourMath {

   static final int TEXTURE_SIZE = 96;
   /**
    * Same value that getTextureColour and its variants compare the rgb field against, read through
    * its multiplier, before returning defaultColour.
    */
   static final int TRANSPARENT_COLOUR = 16711935;


   /**
    * Halves saturation once for each lightness threshold passed (above 179, 192, 217 and 243), so
    * at lightness 250 it is divided by 16. For inputs 0-255 the fields don't overlap: hue/4 fills
    * bits 10-15, saturation/32 bits 7-9 and lightness/2 bits 0-6. Example: hue 200, saturation
    * 255, lightness 100 gives (50 << 10) + (7 << 7) + 50 = 52146.
    */
   static int packHsl(int hue, int saturation, int lightness) {
      if(lightness > 179) {
         saturation /= 2;
      }

      if(lightness > 192) {
         saturation /= 2;
      }

      if(lightness > 217) {
         saturation /= 2;
      }

      if(lightness > 243) {
         saturation /= 2;
      }

      int packed = (saturation / 32 << 7) + (hue / 4 << 10);
      return packed + lightness / 2;
   }

   /**
    * On a cache miss it reads file (4, id), decodes the data only when present, runs apply and
    * caches the result, even for an absent file, so later calls skip the read. Branches are tried
    * in the order transparentColor, textureId, rgb. Palette colours are ORed with 0xFF000000 for
    * full alpha.
    */
   static int getTextureColour(int id, int defaultColour) {
      ColorDefinition definition = (ColorDefinition)ColorDefinition.cache.getNodeA(id);
      ColorDefinition resolved;
      if(definition != null) {
         resolved = definition;
      } else {
         byte[] data = ColorDefinition.fileStore.readFile(4, id, (byte)0);
         definition = new ColorDefinition();
         if(data != null) {
            definition.readAll(new ByteStream(data), id, (byte)124);
         }

         definition.apply((byte) 89);
         ColorDefinition.cache.putNodeA(definition, id);
         resolved = definition;
      }

      definition = resolved;
      if(null == definition) {
         return defaultColour;
      } else if(1188899257 * definition.transparentColor >= 0) {
         // Passes 96, the value of TEXTURE_SIZE, to Sink.scaleLevel before indexing the palette.
         // Here hueOut, satOut and lightOut supply the colour instead of hue, saturation and
         // lightness.
         int colour = Rasterizer.colorPalette[Sink.scaleLevel(ListenerRegistry.packCoordinates(definition.hueOut * 1813568943, definition.satOut * -756026487, definition.lightOut * -1827749161, (byte) -1), 96, 994346884)];
         return colour | -16777216;
      } else if(-1608774715 * definition.textureId >= 0) {
         // The texture's loader entry, not the definition's own HSL values, picks the palette
         // index; id is reused as a scratch variable.
         id = Sink.scaleLevel(Rasterizer.state.loader.getEntryAt(-1608774715 * definition.textureId, 961623970), 96, 1966678188);
         return Rasterizer.colorPalette[id] | -16777216;
      } else if(16711935 == 723339769 * definition.rgb) {
         return defaultColour;
      } else {
         int colour = Rasterizer.colorPalette[Sink.scaleLevel(ListenerRegistry.packCoordinates(1268256995 * definition.hue, 1591346701 * definition.saturation, definition.lightness * 790799761, (byte) -1), 96, 1306780048)];
         return colour | -16777216;
      }
   }

   /**
    * Same lookup, cache and branches as getTextureColour; only the fixed byte arguments differ.
    */
   static int getTextureColourAlt(int id, int defaultColour) {
      ColorDefinition definition = (ColorDefinition)ColorDefinition.cache.getNodeA(id);
      ColorDefinition resolved;
      if(definition != null) {
         resolved = definition;
      } else {
         byte[] data = ColorDefinition.fileStore.readFile(4, id, (byte)0);
         definition = new ColorDefinition();
         if(data != null) {
            definition.readAll(new ByteStream(data), id, (byte)73);
         }

         definition.apply((byte) 87);
         ColorDefinition.cache.putNodeA(definition, id);
         resolved = definition;
      }

      definition = resolved;
      if(null == definition) {
         return defaultColour;
      } else if(1188899257 * definition.transparentColor >= 0) {
         int colour = Rasterizer.colorPalette[Sink.scaleLevel(ListenerRegistry.packCoordinates(definition.hueOut * 1813568943, definition.satOut * -756026487, definition.lightOut * -1827749161, (byte) -1), 96, 1486714909)];
         return colour | -16777216;
      } else if(-1608774715 * definition.textureId >= 0) {
         id = Sink.scaleLevel(Rasterizer.state.loader.getEntryAt(-1608774715 * definition.textureId, -903899732), 96, 1230249210);
         return Rasterizer.colorPalette[id] | -16777216;
      } else if(16711935 == 723339769 * definition.rgb) {
         return defaultColour;
      } else {
         int colour = Rasterizer.colorPalette[Sink.scaleLevel(ListenerRegistry.packCoordinates(1268256995 * definition.hue, 1591346701 * definition.saturation, definition.lightness * 790799761, (byte) -1), 96, 2072255734)];
         return colour | -16777216;
      }
   }

   /**
    * Same as getTextureColour; only the fixed byte arguments differ.
    */
   static int getTextureColourHigh(int id, int defaultColour) {
      ColorDefinition definition = (ColorDefinition)ColorDefinition.cache.getNodeA(id);
      ColorDefinition resolved;
      if(definition != null) {
         resolved = definition;
      } else {
         byte[] data = ColorDefinition.fileStore.readFile(4, id, (byte)0);
         definition = new ColorDefinition();
         if(data != null) {
            definition.readAll(new ByteStream(data), id, (byte)108);
         }

         definition.apply((byte) 71);
         ColorDefinition.cache.putNodeA(definition, id);
         resolved = definition;
      }

      definition = resolved;
      if(null == definition) {
         return defaultColour;
      } else if(1188899257 * definition.transparentColor >= 0) {
         int colour = Rasterizer.colorPalette[Sink.scaleLevel(ListenerRegistry.packCoordinates(definition.hueOut * 1813568943, definition.satOut * -756026487, definition.lightOut * -1827749161, (byte) -1), 96, 1259800109)];
         return colour | -16777216;
      } else if(-1608774715 * definition.textureId >= 0) {
         id = Sink.scaleLevel(Rasterizer.state.loader.getEntryAt(-1608774715 * definition.textureId, -1632457931), 96, 1409087289);
         return Rasterizer.colorPalette[id] | -16777216;
      } else if(16711935 == 723339769 * definition.rgb) {
         return defaultColour;
      } else {
         int colour = Rasterizer.colorPalette[Sink.scaleLevel(ListenerRegistry.packCoordinates(1268256995 * definition.hue, 1591346701 * definition.saturation, definition.lightness * 790799761, (byte) -1), 96, 1349759017)];
         return colour | -16777216;
      }
   }

   /**
    * A base of -2 returns the fixed value 12345678, and -1 returns 127 minus the value clamped to
    * 0-127. Otherwise the value is scaled by base's low 7 bits over 128, clamped to 2-126 and
    * added to base's bits 7-15. Example: base 300 with volume 64 gives 64*44/128 = 22, plus 256,
    * for 278.
    */
   static int getScaledVolume(int base, int volume) {
      if(-2 == base) {
         return 12345678;
      } else if(-1 == base) {
         if(volume < 0) {
            volume = 0;
         } else if(volume > 127) {
            volume = 127;
         }

         return 127 - volume;
      } else {
         volume = volume * (base & 127) / 128;
         if(volume < 2) {
            volume = 2;
         } else if(volume > 126) {
            volume = 126;
         }

         return (base & 0xff80) + volume;
      }
   }

   /**
    * Same computation as packHsl.
    */
   static int packHslCopy(int hue, int saturation, int lightness) {
      if(lightness > 179) {
         saturation /= 2;
      }

      if(lightness > 192) {
         saturation /= 2;
      }

      if(lightness > 217) {
         saturation /= 2;
      }

      if(lightness > 243) {
         saturation /= 2;
      }

      int packed = (saturation / 32 << 7) + (hue / 4 << 10);
      return packed + lightness / 2;
   }

   /**
    * Same computation as getScaledVolume.
    */
   static int getScaledVolumeBase(int base, int volume) {
      if(-2 == base) {
         return 12345678;
      } else if(-1 == base) {
         if(volume < 0) {
            volume = 0;
         } else if(volume > 127) {
            volume = 127;
         }

         return 127 - volume;
      } else {
         volume = volume * (base & 127) / 128;
         if(volume < 2) {
            volume = 2;
         } else if(volume > 126) {
            volume = 126;
         }

         return (base & 0xff80) + volume;
      }
   }

   /**
    * Same computation as packHsl.
    */
   static int packHslAlt(int hue, int saturation, int lightness) {
      if(lightness > 179) {
         saturation /= 2;
      }

      if(lightness > 192) {
         saturation /= 2;
      }

      if(lightness > 217) {
         saturation /= 2;
      }

      if(lightness > 243) {
         saturation /= 2;
      }

      int packed = (saturation / 32 << 7) + (hue / 4 << 10);
      return packed + lightness / 2;
   }

   /**
    * Always throws Error. That is not a RuntimeException, so the handler is skipped and the Error
    * propagates unwrapped.
    */
   ColourMath() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lc.<init>(" + ')');
      }
   }

   /**
    * Each channel is divided by 256, raised to gamma, then scaled back with truncation; the
    * input's top byte is ignored. For positive gamma each channel stays below 256, so adding
    * -16777216 sets alpha to 0xFF. Example: 0x808080 with gamma 2 gives 0.5^2 * 256 = 64 per
    * channel, so 0xFF404040.
    */
   public static int applyGamma(int rgb, double gamma) {
      try {
         double red = (double)(rgb >> 16 & 255) / 256.0D;
         double green = (double)(rgb >> 8 & 255) / 256.0D;
         double blue = (double)(rgb & 255) / 256.0D;
         red = Math.pow(red, gamma);
         green = Math.pow(green, gamma);
         blue = Math.pow(blue, gamma);
         int r = (int)(red * 256.0D);
         int g = (int)(green * 256.0D);
         int b = (int)(blue * 256.0D);
         int result = b + (r << 16) + (g << 8) + -16777216;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lc.ay(" + ')');
      }
   }
}
