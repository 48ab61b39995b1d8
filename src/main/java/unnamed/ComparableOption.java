package unnamed;

public class ComparableOption extends BaseOption {
   int order;
   final InAppMessage owner;

   @Override
   public int getValue(int unused) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ay(" + ')');
      }
   }

   ComparableOption(InAppMessage owner, String label, int order) {
      super(owner, label);
      try {
         this.owner = owner;
         this.order = 1554770035 * order;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.<init>(" + ')');
      }
   }

   static CacheEntry2 nextEntity(CacheEntry2 entity, short guard) {
      try {
         int depth = TextCodec.getEntityValue(entity, 1746027746) >> 17 & 7;
         if (depth == 0) {
            return null;
         } else {
            for (int step = 0; step < depth; step++) {
               if (guard <= 3104) {
                  throw new IllegalStateException();
               }
               entity = ScriptContext2.instanceCache.loadEntry(2112209473 * entity.parentId, 1962524701);
               if (entity == null) {
                  if (guard <= 3104) {
                     throw new IllegalStateException();
                  }
                  return null;
               }
            }

            return entity;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.oy(" + ')');
      }
   }

   @Override
   public int getOffset(int unused) {
      try {
         return 1492450491 * this.order;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ah(" + ')');
      }
   }

   @Override
   public int getMax() {
      return 0;
   }

   @Override
   public int getKind() {
      return 0;
   }

   @Override
   public int getMin() {
      return 0;
   }

   public static void flushPending(byte unused) {
      try {
         FrameOffsetsBuffer.cache.clearA();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ay(" + ')');
      }
   }

   public static int compareText(CharSequence first, CharSequence second, Source2 language, int guard) {
      try {
         int firstLength = first.length();
         int secondLength = second.length();
         int firstIndex = 0;
         int secondIndex = 0;
         char firstPending = 0;
         char secondPending = 0;

         while(true) {
            if(firstIndex - firstPending >= firstLength) {
               if(guard == 2052975067) {
                  throw new IllegalStateException();
               }

               if(secondIndex - secondPending >= secondLength) {
                  if(guard == 2052975067) {
                     throw new IllegalStateException();
                  }

                  int minLength = Math.min(firstLength, secondLength);

                  for(int offset = 0; offset < minLength; ++offset) {
                     int firstPos;
                     int secondPos;
                     if(Source2.REVERSED == language) {
                        if(guard == 2052975067) {
                           throw new IllegalStateException();
                        }

                        firstPos = -1 + firstLength - offset;
                        secondPos = secondLength - 1 - offset;
                     } else {
                        firstPos = offset;
                        secondPos = offset;
                     }

                     char firstChar = first.charAt(firstPos);
                     char secondChar = second.charAt(secondPos);
                     if(firstChar != secondChar) {
                        if(guard == 2052975067) {
                           throw new IllegalStateException();
                        }

                        if(Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar)) {
                           if(guard == 2052975067) {
                              throw new IllegalStateException();
                           }

                           char firstLower = Character.toLowerCase(firstChar);
                           char secondLower = Character.toLowerCase(secondChar);
                           if(firstLower != secondLower) {
                              if(guard == 2052975067) {
                                 throw new IllegalStateException();
                              }

                              return TextCollator.charSortKeyLatin(firstLower, language) - TextCollator.charSortKeyLatin(secondLower, language);
                           }
                        }
                     }
                  }

                  int lengthDiff = firstLength - secondLength;
                  if(lengthDiff != 0) {
                     return lengthDiff;
                  }

                  for(int offset = 0; offset < minLength; ++offset) {
                     char firstChar = first.charAt(offset);
                     char secondChar = second.charAt(offset);
                     if(firstChar != secondChar) {
                        if(guard == 2052975067) {
                           throw new IllegalStateException();
                        }

                        return TextCollator.charSortKeyLatin(firstChar, language) - TextCollator.charSortKeyLatin(secondChar, language);
                     }
                  }

                  return 0;
               }
            }

            if(firstIndex - firstPending >= firstLength) {
               if(guard == 2052975067) {
                  throw new IllegalStateException();
               }

               return -1;
            }

            if(secondIndex - secondPending >= secondLength) {
               if(guard == 2052975067) {
                  throw new IllegalStateException();
               }

               return 1;
            }

            // a pending char is the second half of a character that folds into two
            char firstChar;
            if('\u0000' != firstPending) {
               if(guard == 2052975067) {
                  throw new IllegalStateException();
               }

               firstChar = firstPending;
               int skipped = 0;
            } else {
               firstChar = first.charAt(firstIndex++);
            }

            char secondChar;
            if('\u0000' != secondPending) {
               secondChar = secondPending;
               int skipped = 0;
            } else {
               secondChar = second.charAt(secondIndex++);
            }

            firstPending = TextRecord.foldLatinChar(firstChar, (byte)2);
            secondPending = TextRecord.foldLatinChar(secondChar, (byte)2);
            char firstStripped = Ui.stripAccent(firstChar, language, -2022951409);
            char secondStripped = Ui.stripAccent(secondChar, language, -2022951409);
            if(secondStripped != firstStripped) {
               if(guard == 2052975067) {
                  throw new IllegalStateException();
               }

               if(Character.toUpperCase(firstStripped) != Character.toUpperCase(secondStripped)) {
                  char firstLower = Character.toLowerCase(firstStripped);
                  char secondLower = Character.toLowerCase(secondStripped);
                  if(firstLower != secondLower) {
                     if(guard == 2052975067) {
                        throw new IllegalStateException();
                     }

                     return TextCollator.charSortKeyLatin(firstLower, language) - TextCollator.charSortKeyLatin(secondLower, language);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iu.ay(" + ')');
      }
   }

   @Override
   public int getCount() {
      return this.order * 1492450491;
   }
}
