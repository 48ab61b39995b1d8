/*
 * Declares a family of abstract integer sampling methods that subclasses of BaseRecord implement,
 * plus a static builder for an outgoing text message packet. createMessage takes a message mode
 * and text, strips at most one colour prefix and then at most one effect prefix, and writes into a
 * pooled packet a length placeholder, the mode, the colour code, the effect code, any pattern
 * bytes, the remaining text as CP1252 and, for one mode only, a target value. The length byte is
 * patched last, once the payload size is known, so every payload write must happen before that
 * patch.
 */
package unnamed;

public abstract class Curve2 extends BaseRecord {
   public static final int MAX_STAT = 102;

   public abstract int sampleLowest();

   public abstract int sampleValue(int value);

   public abstract int sampleMid(int value);

   public abstract int sampleMin(byte value);

   public abstract int sampleRange();

   public abstract int sampleHigh();

   public abstract int sampleMinFast();

   /**
    * Package-private, so only classes in this package can extend Curve2; both ints go straight to
    * BaseRecord.
    */
   Curve2(int first, int second) {
      super(first, second);
   }

   public abstract int sampleMaxBlend();

   /**
    * Builds and returns a new packet that the caller then owns; text must not be null, since it is
    * lowercased before any check.
    */
   public static PooledBuffer createMessage(int mode, String text, Source2 source, int targetValue, int guard) {
      try {
         PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_80, client.packetWriter.outKeys, (byte)18);
         // Placeholder byte for the payload length, overwritten by patchByteLength at the end.
         packet.buffer.writeByte(0, (short)-19818);
         // Scaled write position just after the placeholder; the end applies the same factor, so
         // the difference counts only bytes written after this point.
         int lengthStart = packet.buffer.position * -1399283481;
         packet.buffer.writeByte(mode, (short)-7445);
         // Prefixes are tested on a lowercased copy so they match in any case, but substring cuts
         // the original text, so the rest of the message keeps its case.
         String lower = text.toLowerCase();
         int colour = 0;
         byte[] pattern = null;
         // Strip a leading colour prefix and remember its code.
         if (lower.startsWith(GameStrings.colourPrefix0)) {
            colour = 0;
            text = text.substring(GameStrings.colourPrefix0.length());
         } else if (lower.startsWith(GameStrings.colourPrefix1)) {
            // The guard argument matters only at this one value, where the call throws instead of
            // building the packet; the same check repeats throughout.
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 1;
            text = text.substring(GameStrings.colourPrefix1.length());
         } else if (lower.startsWith(GameStrings.colourPrefix2)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 2;
            text = text.substring(GameStrings.colourPrefix2.length());
         } else if (lower.startsWith(GameStrings.colourPrefix3)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 3;
            text = text.substring(GameStrings.colourPrefix3.length());
         } else if (lower.startsWith(GameStrings.colourPrefix4)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 4;
            text = text.substring(GameStrings.colourPrefix4.length());
         } else if (lower.startsWith(GameStrings.colourPrefix5)) {
            colour = 5;
            text = text.substring(GameStrings.colourPrefix5.length());
         } else if (lower.startsWith(GameStrings.colourPrefix6)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 6;
            text = text.substring(GameStrings.colourPrefix6.length());
         } else if (lower.startsWith(GameStrings.colourPrefix7)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 7;
            text = text.substring(GameStrings.colourPrefix7.length());
         } else if (lower.startsWith(GameStrings.colourPrefix8)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 8;
            text = text.substring(GameStrings.colourPrefix8.length());
         } else if (lower.startsWith(GameStrings.colourPrefix9)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 9;
            text = text.substring(GameStrings.colourPrefix9.length());
         } else if (lower.startsWith(GameStrings.colourPrefix10)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 10;
            text = text.substring(GameStrings.colourPrefix10.length());
         } else if (lower.startsWith(GameStrings.colourPrefix11)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 11;
            text = text.substring(GameStrings.colourPrefix11.length());
         } else if (lower.startsWith(GameStrings.colourPrefix12)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            colour = 12;
            text = text.substring(GameStrings.colourPrefix12.length());
         } else if (lower.startsWith(GameStrings.patternPrefix)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            // A pattern prefix carries its own bytes; the code encodes their count.
            pattern = LazyIndex.parseHexBytes(lower, (byte)71);
            // When parseHexBytes returns null, the colour stays 0 and the text is left whole; note
            // it is given the full lowercased text, not just the part after the prefix.
            if (pattern != null) {
               if (guard == 316977744) {
                  throw new IllegalStateException();
               }

               // Example: three pattern bytes give colour 15, and the cut removes the prefix,
               // three more characters and one after them, so codes above 12 stand for a pattern
               // of that length minus 12.
               colour = 12 + pattern.length;
               text = text.substring(GameStrings.patternPrefix.length() + pattern.length + 1);
            }
         }

         // Strip a leading effect prefix and remember its code.
         lower = text.toLowerCase();
         int effect = 0;
         if (lower.startsWith(GameStrings.effectPrefix1)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            effect = 1;
            text = text.substring(GameStrings.effectPrefix1.length());
         } else if (lower.startsWith(GameStrings.effectPrefix2)) {
            effect = 2;
            text = text.substring(GameStrings.effectPrefix2.length());
         } else if (lower.startsWith(GameStrings.effectPrefix3)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            effect = 3;
            text = text.substring(GameStrings.effectPrefix3.length());
         } else if (lower.startsWith(GameStrings.effectPrefix4)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            effect = 4;
            text = text.substring(GameStrings.effectPrefix4.length());
         } else if (lower.startsWith(GameStrings.effectPrefix5)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            effect = 5;
            text = text.substring(GameStrings.effectPrefix5.length());
         }

         // Field order after the mode is colour, effect, pattern bytes, text, then the optional
         // target; changing this order changes the packet layout.
         packet.buffer.writeByte(colour, (short)-24564);
         packet.buffer.writeByte(effect, (short)-16955);
         if (pattern != null) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            // One byte per pattern entry; their count is not written separately because the colour
            // code already carries it.
            for (int i = 0; i < pattern.length; i++) {
               if (guard == 316977744) {
                  throw new IllegalStateException();
               }

               packet.buffer.writeByte(pattern[i], (short)-27924);
            }
         }

         PacketCodec.writeCp1252(packet.buffer, text);
         // The target value is appended only when the mode equals PHASE_THREE's code; for every
         // other mode the packet ends with the text.
         if (mode == Phase.PHASE_THREE.getCodeFor((byte)103)) {
            if (guard == 316977744) {
               throw new IllegalStateException();
            }

            packet.buffer.writeByte(targetValue, (short)-16488);
         }

         // Patch the length byte written before the payload.
         packet.buffer.patchByteLength(-1399283481 * packet.buffer.position - lengthStart, 1986237027);
         return packet;
      } catch (RuntimeException e) {
         // Runtime failures, such as a null text, are rethrown through ErrorWrapper tagged with
         // this method's identifier.
         throw ErrorWrapper.wrap(e, "uq.ay(" + ')');
      }
   }
}
