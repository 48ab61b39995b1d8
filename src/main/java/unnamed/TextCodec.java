package unnamed;

import java.awt.Image;

public class TextCodec extends CacheNode {
   static final int VERSION = 1076101438;
   static final int SIZE = 68;
   static BoundedCache cache;
   static Image icon;

   static {
      cache = new BoundedCache(64);
   }

   TextCodec() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.<init>(" + ')');
      }
   }

   static String base64Encode(byte[] data, int offset, int length, short guard) {
      try {
         StringBuilder builder = new StringBuilder();

         for (int pos = offset; pos < offset + length; pos += 3) {
            int first = data[pos] & 255;
            builder.append(Base64.STANDARD_ALPHABET[first >>> 2]);
            if (pos < offset + length - 1) {
               if (guard >= 205) {
                  throw new IllegalStateException();
               }

               int second = data[1 + pos] & 255;
               builder.append(Base64.STANDARD_ALPHABET[(first & 3) << 4 | second >>> 4]);
               if (pos < offset + length - 2) {
                  if (guard >= 205) {
                     throw new IllegalStateException();
                  }

                  int third = data[pos + 2] & 255;
                  builder.append(Base64.STANDARD_ALPHABET[(second & 15) << 2 | third >>> 6])
                        .append(Base64.STANDARD_ALPHABET[third & 63]);
               } else {
                  builder.append(Base64.STANDARD_ALPHABET[(second & 15) << 2]).append("=");
               }
            } else {
               builder.append(Base64.STANDARD_ALPHABET[(first & 3) << 4]).append("==");
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.ah(" + ')');
      }
   }

   public static void clearCache() {
      cache.clearA();
   }

   public static byte toCp1252(char ch, int guard) {
      try {
         if (ch > '\u0000') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            }

            if (ch < '\u0080') {
               return (byte) ch;
            }

            if (guard <= 2037813712) {
               throw new IllegalStateException();
            }
         }

         if (ch >= '\u00a0') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            }

            if (ch <= '\u00ff') {
               return (byte) ch;
            }
         }

         if ('\u20ac' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -128;
            }
         } else if ('\u201a' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -126;
            }
         } else if ('\u0192' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -125;
            }
         } else if ('\u201e' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -124;
            }
         } else if (ch == '\u2026') {
            return -123;
         } else if ('\u2020' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -122;
            }
         } else if ('\u2021' == ch) {
            return -121;
         } else if (ch == '\u02c6') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -120;
            }
         } else if (ch == '\u2030') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -119;
            }
         } else if ('\u0160' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -118;
            }
         } else if ('\u2039' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -117;
            }
         } else if ('\u0152' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -116;
            }
         } else if (ch == '\u017d') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -114;
            }
         } else if (ch == '\u2018') {
            return -111;
         } else if ('\u2019' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -110;
            }
         } else if ('\u201c' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -109;
            }
         } else if (ch == '\u201d') {
            return -108;
         } else if ('\u2022' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -107;
            }
         } else if (ch == '\u2013') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -106;
            }
         } else if (ch == '\u2014') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -105;
            }
         } else if (ch == '\u02dc') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -104;
            }
         } else if (ch == '\u2122') {
            return -103;
         } else if (ch == '\u0161') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -102;
            }
         } else if ('\u203a' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -101;
            }
         } else if ('\u0153' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -100;
            }
         } else if ('\u017e' == ch) {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -98;
            }
         } else if (ch == '\u0178') {
            if (guard <= 2037813712) {
               throw new IllegalStateException();
            } else {
               return -97;
            }
         } else {
            return 63;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.ay(" + ')');
      }
   }

   static int getEntityValue(CacheEntry2 entity, int guard) {
      try {
         IndexRef ref = (IndexRef) client.entityFlags.lookupNode(entity.childIndex * -1554046541 + ((long) (2074413731 * entity.id) << 32));
         if (ref != null) {
            if (guard <= 835492817) {
               throw new IllegalStateException();
            }

            return ref.value;
         } else {
            return -582573061 * entity.flags;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iv.oi(" + ')');
      }
   }

}
