/*
 * Decodes a packetized, block-transform audio stream into signed 8-bit PCM wrapped in an
 * AudioClip. Static setup state is read once from group 0, file 0 of an Archive: the short and
 * long block sizes, the transform tables derived from them, and the floor, residue, mapping and
 * mode arrays. Each ensureSetup method reads it through initTablesB, and every instance shares it.
 * An instance is built from one file's bytes, whose header gives the channel count, output length,
 * sample rate, a quality value with a sign flag, and a list of length-prefixed packets.
 * decodeToPcm feeds each packet in order to decodeBlock, which inverse transforms one block,
 * windows it and overlap-adds it with the saved half of the block before. Setup must therefore be
 * loaded before any decoding, and packets must be decoded in sequence.
 */
package unnamed;

public class AudioDecoder extends BaseRegion {

   /**
    * Floor decoders chosen per block through mapping.codes[mapping.stride]; the array and its
    * entries are built by the setup routines and shared by all instances.
    */
   static FloorDecoder[] floors;
   /**
    * Samples in a short block, 1 << a 4-bit setup field; a field of 8 gives 256. Its quarter and
    * half also set the narrow window slopes that long blocks use next to short ones.
    */
   static int shortBlockSize;
   /**
    * Bit reader used only by the setup routines, created once in the static initializer and reset
    * to the start of the setup data on each run.
    */
   static BitReader bitReader;
   /**
    * Rotation pairs built in the long-block pass of setup; decodeBlock picks this table for long
    * blocks.
    */
   static float[] longWindowA;
   /**
    * Rotation pairs built in the short-block pass of setup; decodeBlock picks this table for short
    * blocks.
    */
   static float[] longWindowB;
   /**
    * Butterfly cos and negated sin pairs from the short-block pass, picked for short blocks.
    */
   static float[] shortWindowA;
   /**
    * Samples in a long block, 1 << a 4-bit setup field. Every currentBuffer and prevOverlap is
    * allocated at this size, so a short block fills only its first shortBlockSize slots.
    */
   static int longBlockSize;
   /**
    * Mappings selected per mode through modeMapping; decodeBlock uses stride to pick a floor index
    * from codes and walks the first count entries of values as residue indices.
    */
   static ScaleTable[] mappings;
   /**
    * Per-mode flag from one setup bit; true makes decodeBlock use longBlockSize and read the two
    * neighbour bits.
    */
   static boolean[] modeBlockFlag;
   /**
    * Per-mode index into mappings, from an 8-bit setup field, so 0 to 255 whatever the length of
    * mappings.
    */
   static int[] modeMapping;
   /**
    * Set true only after a setup run returns; no shown code clears it, so a successful setup is
    * never repeated.
    */
   static boolean tablesLoaded;
   /**
    * Post-twiddle cos and negated sin pairs from the long-block pass.
    */
   static float[] longTwiddleB;
   /**
    * Codebook readers, 1 to 256 of them according to the 8-bit count in the setup data.
    */
   static CodebookReader[] codebooks;
   /**
    * Post-twiddle pairs from the short-block pass.
    */
   static float[] shortTwiddleB;
   /**
    * Butterfly pairs from the long-block pass; decodeBlock picks them for long blocks whatever the
    * name says.
    */
   static float[] shortWindowB;
   /**
    * Residue decoders indexed by mapping.values; each is handed currentBuffer, half the block size
    * and the packet's reader.
    */
   static ResidueDecoder[] residues;
   /**
    * Bit-reversal permutation with shortBlockSize / 8 entries, from the short-block pass.
    */
   static int[] shortBitReverse;
   /**
    * Bit-reversal permutation with longBlockSize / 8 entries, from the long-block pass.
    */
   static int[] longBitReverse;
   /**
    * True when the header's quality value was negative; the stored quality is then its bitwise
    * complement, and both go to the AudioClip.
    */
   boolean inverted;
   /**
    * Channel count from the header, passed to the AudioClip as read.
    */
   int channels;
   int sampleRate;
   int quality;
   /**
    * Raw packets in stream order; decodeBlock is given an index into this array.
    */
   byte[][] packets;
   /**
    * Last decoded block, kept so the next block can add in its second half; longBlockSize long
    * while a run is active, null once decodeToPcm finishes.
    */
   float[] prevOverlap;
   /**
    * Size of the block held in prevOverlap; 0 before the first block, which makes decodeBlock
    * return null for that block.
    */
   int prevBlockSize;
   /**
    * Count of samples, starting at the middle of the previous block, that the next output takes;
    * half that block, or fewer when its right slope was narrow.
    */
   int prevOverlapEnd;
   /**
    * True when the previous block's floor was not enabled; that block's tail is then left out of
    * the next output.
    */
   boolean prevHasResidue;
   /**
    * Total PCM bytes to produce; sizes pcmBuffer and caps how many samples are kept.
    */
   int outputLength;
   /**
    * Work buffer for the block being decoded; swapped into prevOverlap once the block is done.
    */
   float[] currentBuffer;
   /**
    * Non-null only while a decodeToPcm run is unfinished, which is how a later call knows to
    * resume rather than restart.
    */
   byte[] pcmBuffer;
   /**
    * Next free index in pcmBuffer, carried across budget-limited calls.
    */
   int pcmWritePos;
   /**
    * Index of the next packet to decode, kept across calls so a budget-limited run resumes where
    * it stopped.
    */
   int packetIndex;

   /**
    * Reports whether the shared setup tables are ready and builds them on first success; false
    * means the setup file could not be read yet, and a later call can try again.
    */
   static boolean ensureSetupLoaded(Archive archive) {
      if(!tablesLoaded) {
         // Setup data sits at group 0, file 0; when readFile gives null, tablesLoaded stays false.
         byte[] data = archive.readFile(0, 0, (byte)0);
         if(data == null) {
            return false;
         } else {
            initTablesB(data);
            // Set only after initTablesB returns, so an exception there leaves the flag false and
            // the next call reads the data again.
            tablesLoaded = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Reads the header fields in a fixed order: channels, output length, sample rate, quality and
    * packet count. Each packet then follows as a length run and its bytes.
    */
   void parseHeader(byte[] data) {
      ByteStream stream = new ByteStream(data);
      this.channels = stream.readInt((short)-1589);
      this.outputLength = stream.readInt((short)-4259);
      this.sampleRate = stream.readInt((short)-1610);
      this.quality = stream.readInt((short)-9082);
      // A negative stored quality marks the clip as inverted, and complementing it gives the value
      // kept: -5 becomes 4 and -1 becomes 0.
      if(this.quality < 0) {
         this.quality ^= -1;
         this.inverted = true;
      }

      int packetCount = stream.readInt((short)-28031);
      // One slot per packet; a negative count makes this allocation throw
      // NegativeArraySizeException before any packet is read.
      this.packets = new byte[packetCount][];

      int length;
      for(int i = 0; i < packetCount; ++i) {
         int chunk;
         // packet length is a run of bytes, each 255 continuing the sum
         for(length = 0; (chunk = stream.readUByte((byte)-28)) >= 255; length += chunk) {
            ;
         }

         // The first value below 255 ends the run and is added too: 255, 255, 10 gives 520, and a
         // single 0 gives an empty packet.
         length += chunk;
         byte[] packet = new byte[length];
         // The packet's bytes follow its length run directly, so packets sit back to back in the
         // data.
         stream.readBytesChecked(packet, 0, length, (short)-1621);
         this.packets[i] = packet;
      }

   }

   /**
    * Opens a decoder for one archive file and returns null when either the shared setup data or
    * the file's own data is not available, so a caller can retry later.
    */
   static AudioDecoder openDecoderAt(Archive archive, int group, int file) {
      if(!ensureSetupReady(archive)) {
         // On this path the archive is asked about the file and the answer is ignored; the method
         // still returns null.
         archive.hasFile(group, file, 2130770372);
         return null;
      } else {
         byte[] data = archive.readFile(group, file, (byte)0);
         // Construction parses the header and all packets at once; no decoding happens until
         // decodeToPcm.
         return data == null?null:new AudioDecoder(data);
      }
   }

   /**
    * Decodes one packet into a windowed time block and returns the samples completed by
    * overlapping it with the previous block, or null when no previous block exists. Packets must
    * come in order, because the method reads and replaces prevOverlap, prevBlockSize,
    * prevOverlapEnd and prevHasResidue.
    */
   float[] decodeBlock(int packet) {
      BitReader reader = new BitReader();
      // A fresh reader per packet, starting at its first bit.
      reader.reset(this.packets[packet], 0, (byte)124);
      // Allocated at longBlockSize whichever block type follows; a short block leaves the slots
      // past shortBlockSize untouched.
      this.currentBuffer = new float[longBlockSize];
      // The packet's first bit is read and not used.
      reader.readBit(897372458);
      // The mode number is as many bits wide as BitMath.floorLog2 gives for the highest mode
      // index.
      int mode = reader.readBitsChecked(BitMath.floorLog2(modeMapping.length - 1, -1617562708), (byte)0);
      boolean longBlock = modeBlockFlag[mode];
      int blockSize = longBlock?longBlockSize:shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      // Only long blocks carry two more bits, telling whether the blocks before and after are
      // long; short blocks leave both false, and the window choice below ignores them.
      if(longBlock) {
         prevLong = reader.readBit(-1269099990) != 0;
         nextLong = reader.readBit(-688744672) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftLength;
      // Left slope: a long block after a short one uses a narrow slope centred on its first
      // quarter point. With short 256 and long 2048 that is samples 448 to 576 over 128; otherwise
      // the slope spans the whole first half, 0 to 1024.
      if(longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftLength = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftLength = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightLength;
      // The right slope mirrors the left. A long block before a short one gets 1472 to 1600 over
      // 128 samples with the sizes above, otherwise the whole second half, 1024 to 2048.
      if(longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightLength = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightLength = blockSize >> 1;
      }

      // The mode picks a mapping, whose stride indexes codes to choose the floor; the floor's
      // decode consumes its bits from this packet before any residue reads.
      ScaleTable mapping = mappings[modeMapping[mode]];
      int submap = mapping.stride;
      int floorIndex = mapping.codes[submap];
      SpectrumSorter floor = floors[floorIndex].decode(reader);
      // The residue decoders are told whether this block's floor is not enabled.
      boolean silent = !floor.isEnabled(-299665421);

      // Every residue listed in the mapping reads from the same reader in turn, so the order of
      // values must match the order of data in the packet.
      for(int r = 0; r < mapping.count; ++r) {
         residues[mapping.values[r]].decodeSecond(this.currentBuffer, blockSize >> 1, silent, reader);
      }

      // When the floor is enabled it renders into the first half of currentBuffer, after all
      // residues have run.
      if(floor.isEnabled(1289459124)) {
         int unusedSubmap = mapping.stride;
         int unusedFloorIndex = mapping.codes[unusedSubmap];
         floor.renderChecked(this.currentBuffer, blockSize >> 1, (byte)0);
      }

      int i;
      // A block whose floor is not enabled skips the transform and windows; its second half is
      // zeroed, and below it adds nothing to the output.
      if(!floor.isEnabled(-236754389)) {
         for(i = blockSize >> 1; i < blockSize; ++i) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse transform of the decoded spectrum, in place
         int halfBlock = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         // The half-length spectrum is scaled by 0.5 before the transform starts.
         for(i = 0; i < halfBlock; ++i) {
            buffer[i] *= 0.5F;
         }

         // The second half becomes the negated mirror of the first: with blockSize 8, slot 4 gets
         // -slot 3 and slot 7 gets -slot 0.
         for(i = halfBlock; i < blockSize; ++i) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         // Long blocks use the tables built in the long-block pass of setup and short blocks those
         // from the short pass; the field names do not follow that split, the assignments in
         // initTablesB do.
         float[] fftTable = longBlock?shortWindowB:shortWindowA;
         float[] rotateTable = longBlock?longWindowA:longWindowB;
         float[] twiddleTable = longBlock?longTwiddleB:shortTwiddleB;
         int[] reverseTable = longBlock?longBitReverse:shortBitReverse;

         float x0;
         float x1;
         float x2;
         float x3;
         float cos;
         float sin;
         // Each even slot and its mirrored odd slot give a difference pair, which is rotated by
         // fftTable pair i and written into the odd slots. From here until the compaction step
         // only odd slots are read.
         for(i = 0; i < quarter; ++i) {
            x0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            x1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            cos = fftTable[2 * i];
            sin = fftTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = x0 * cos - x1 * sin;
            buffer[blockSize - 4 * i - 3] = x0 * sin + x1 * cos;
         }

         // First butterfly stage across the two halves: sums stay in the upper half, while
         // differences are rotated into the lower half by fftTable pairs taken from the table's
         // end.
         for(i = 0; i < eighth; ++i) {
            x0 = buffer[halfBlock + 3 + 4 * i];
            x1 = buffer[halfBlock + 1 + 4 * i];
            x2 = buffer[4 * i + 3];
            x3 = buffer[4 * i + 1];
            buffer[halfBlock + 3 + 4 * i] = x0 + x2;
            buffer[halfBlock + 1 + 4 * i] = x1 + x3;
            cos = fftTable[halfBlock - 4 - 4 * i];
            sin = fftTable[halfBlock - 3 - 4 * i];
            buffer[4 * i + 3] = (x0 - x2) * cos - (x1 - x3) * sin;
            buffer[4 * i + 1] = (x1 - x3) * cos + (x0 - x2) * sin;
         }

         // levels sets how many butterfly stages follow: levels - 3 of them.
         int levels = BitMath.floorLog2(blockSize - 1, -1102738643);

         // Each stage halves the span: stage s works on 2 << s groups, with span = blockSize >> (s
         // + 2). With blockSize 256, stage 0 pairs [192, 256) with [128, 192) and [64, 128) with
         // [0, 64), each with 16 butterflies.
         for(int stage = 0; stage < levels - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - 2 * span * group;
               int lower = blockSize - span * (2 * group + 1);

               // k * step stays below blockSize / 2, since k < blockSize >> (s + 4) and step = 8
               // << s, so fftTable[k * step + 1] is always in range.
               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  x0 = buffer[upper - 1 - offset];
                  x1 = buffer[upper - 3 - offset];
                  x2 = buffer[lower - 1 - offset];
                  x3 = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = x0 + x2;
                  buffer[upper - 3 - offset] = x1 + x3;
                  cos = fftTable[k * step];
                  sin = fftTable[k * step + 1];
                  buffer[lower - 1 - offset] = (x0 - x2) * cos - (x1 - x3) * sin;
                  buffer[lower - 3 - offset] = (x1 - x3) * cos + (x0 - x2) * sin;
               }
            }
         }

         // Reorders 8-slot groups by the bit-reversal table, touching only odd slots. Swapping
         // only when j < target moves each pair once, and the first and last groups are left in
         // place.
         for(int j = 1; j < eighth - 1; ++j) {
            int target = reverseTable[j];
            if(j < target) {
               int from = 8 * j;
               int to = 8 * target;
               float swap = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap;
               swap = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap;
               swap = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap;
               swap = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap;
            }
         }

         // Compacts the odd slots into the first half; the read index 2 * i + 1 is never behind i,
         // so nothing is overwritten before it is read.
         for(i = 0; i < halfBlock; ++i) {
            buffer[i] = buffer[2 * i + 1];
         }

         // Spreads the compacted first half over the second half: pairs from 4 * i run down from
         // the end of the last quarter, and pairs from 4 * i + 2 down from the end of the third
         // quarter. Only the first half is read and only the second is written.
         for(i = 0; i < eighth; ++i) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarter - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarter - 2 - 2 * i] = buffer[4 * i + 3];
         }

         // Post-twiddle: each slot pair from the start of the second half is combined with its
         // mirror from the end using twiddleTable pair i, and all four results are halved.
         for(i = 0; i < eighth; ++i) {
            cos = twiddleTable[2 * i];
            sin = twiddleTable[2 * i + 1];
            x0 = buffer[halfBlock + 2 * i];
            x1 = buffer[halfBlock + 2 * i + 1];
            x2 = buffer[blockSize - 2 - 2 * i];
            x3 = buffer[blockSize - 1 - 2 * i];
            float re = sin * (x0 - x2) + cos * (x1 + x3);
            buffer[halfBlock + 2 * i] = (x0 + x2 + re) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (x0 + x2 - re) * 0.5F;
            float im = sin * (x1 + x3) - cos * (x0 - x2);
            buffer[halfBlock + 2 * i + 1] = (x1 - x3 + im) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-x1 + x3 + im) * 0.5F;
         }

         // The rotation by rotateTable reads pairs from the second half and fills the first half
         // from both ends at once, so the first half's old contents are no longer needed.
         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[2 * i + halfBlock] * rotateTable[2 * i] + buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i + 1];
            buffer[halfBlock - 1 - i] = buffer[2 * i + halfBlock] * rotateTable[2 * i + 1] - buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i];
         }

         // These four loops put the block in time order, and this one must come first because the
         // next overwrites the first quarter it saves. Calling the first half y, a block of 8 ends
         // as y2, y3, -y3, -y2, -y1, -y0, -y0, -y1.
         for(i = 0; i < quarter; ++i) {
            buffer[blockSize - quarter + i] = -buffer[i];
         }

         // The first quarter takes the second quarter's values.
         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[quarter + i];
         }

         // The second quarter becomes the negated mirror of the new first quarter.
         for(i = 0; i < quarter; ++i) {
            buffer[quarter + i] = -buffer[quarter - i - 1];
         }

         // The third quarter mirrors the last quarter, which the first of these loops filled.
         for(i = 0; i < quarter; ++i) {
            buffer[halfBlock + i] = buffer[blockSize - i - 1];
         }

         // Left slope weight is sin(pi/2 * w * w) with w = sin((n + 0.5) / leftLength * pi/2),
         // rising from near 0 to near 1. Slots before leftStart keep weight 1, but the overlap-add
         // never reads them.
         for(i = leftStart; i < leftEnd; ++i) {
            float w = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftLength * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }

         // Same curve with pi/2 added inside the inner sine, so it falls from near 1 to near 0.
         // For equal lengths, the rising and falling weights at the same n square-sum to 1, since
         // sin(pi/2 * cos^2) equals cos(pi/2 * sin^2).
         for(i = rightStart; i < rightEnd; ++i) {
            float w = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }
      }

      // overlap-add with the tail of the previous block
      float[] output = null;
      // No output exists until a previous block does. Its length is (prevBlockSize + blockSize) >>
      // 2, since + binds tighter than >>: with sizes 256 and 2048, long after long gives 1024,
      // mixed sizes give 576, and short after short gives 128.
      if(this.prevBlockSize > 0) {
         output = new float[this.prevBlockSize + blockSize >> 2];
         // The previous block's samples from its middle up to prevOverlapEnd slots on fill the
         // start of output, unless that block's floor was not enabled.
         if(!this.prevHasResidue) {
            int index = 0;

            while(index < this.prevOverlapEnd) {
               int target = index++;
               int source = (this.prevBlockSize >> 1) + target;
               output[target] += this.prevOverlap[source];
            }
         }

         // The current block's first half, from leftStart, is added so that it ends exactly at the
         // end of output. For a short 256 after a long 2048, output is 576 long and current
         // samples 0 to 127 land at 448 to 575, over the previous block's falling slope.
         if(floor.isEnabled(-241566312)) {
            for(i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      // The block just decoded becomes prevOverlap; the old buffer lands in currentBuffer, though
      // the next call allocates a new one anyway.
      float[] previous = this.prevOverlap;
      this.prevOverlap = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Samples past this block's middle that the next output will take: half the block, or with a
      // narrow right slope 1600 - 1024 = 576 for the sizes above.
      this.prevOverlapEnd = rightEnd - (blockSize >> 1);
      // Recorded so the next call leaves this block's tail out when its floor was not enabled.
      this.prevHasResidue = !floor.isEnabled(188242061);
      return output;
   }

   /**
    * Builds a decoder from one file's bytes; parseHeader fills the header fields and packets, and
    * decoding state stays empty until decodeToPcm starts.
    */
   AudioDecoder(byte[] data) {
      this.parseHeader(data);
   }

   /**
    * Reads the same header fields and length-prefixed packets, in the same order, as parseHeader.
    */
   void parseHeaderB(byte[] data) {
      ByteStream stream = new ByteStream(data);
      this.channels = stream.readInt((short)-403);
      this.outputLength = stream.readInt((short)-535);
      this.sampleRate = stream.readInt((short)-7740);
      this.quality = stream.readInt((short)-27953);
      if(this.quality < 0) {
         this.quality ^= -1;
         this.inverted = true;
      }

      int packetCount = stream.readInt((short)-7001);
      this.packets = new byte[packetCount][];

      int length;
      for(int i = 0; i < packetCount; ++i) {
         int chunk;
         for(length = 0; (chunk = stream.readUByte((byte)-6)) >= 255; length += chunk) {
            ;
         }

         length += chunk;
         byte[] packet = new byte[length];
         stream.readBytesChecked(packet, 0, length, (short)3656);
         this.packets[i] = packet;
      }

   }

   /**
    * Same layout as parseHeader: five integers, the sign handling for quality, then each packet's
    * length run and bytes.
    */
   void parseHeaderC(byte[] data) {
      ByteStream stream = new ByteStream(data);
      this.channels = stream.readInt((short)-27000);
      this.outputLength = stream.readInt((short)-15765);
      this.sampleRate = stream.readInt((short)-2883);
      this.quality = stream.readInt((short)-27928);
      if(this.quality < 0) {
         this.quality ^= -1;
         this.inverted = true;
      }

      int packetCount = stream.readInt((short)-25169);
      this.packets = new byte[packetCount][];

      int length;
      for(int i = 0; i < packetCount; ++i) {
         int chunk;
         for(length = 0; (chunk = stream.readUByte((byte)-76)) >= 255; length += chunk) {
            ;
         }

         length += chunk;
         byte[] packet = new byte[length];
         stream.readBytesChecked(packet, 0, length, (short)6610);
         this.packets[i] = packet;
      }

   }

   /**
    * Decodes every remaining packet into pcmBuffer and returns the finished AudioClip, or null
    * when the optional budget runs out first. budget[0] holds the bytes still allowed and drops
    * after each block, so one block can take it below zero. State persists between calls, so
    * calling again with fresh budget resumes at packetIndex.
    */
   AudioClip decodeToPcm(int[] budget) {
      // A spent budget returns before any work, whether or not a run is in progress.
      if(budget != null && budget[0] <= 0) {
         return null;
      } else {
         // A null pcmBuffer means no run is in progress, so the overlap state is reset and output
         // starts at byte 0.
         if(this.pcmBuffer == null) {
            this.prevBlockSize = 0;
            this.prevOverlap = new float[longBlockSize];
            this.pcmBuffer = new byte[this.outputLength];
            this.pcmWritePos = 0;
            this.packetIndex = 0;
         }

         while(this.packetIndex < this.packets.length) {
            // The budget is checked before each packet, never partway through one.
            if(budget != null && budget[0] <= 0) {
               return null;
            }

            // The first packet of a run gives null because no earlier block exists to overlap, so
            // nothing is written for it, but packetIndex still advances.
            float[] samples = this.decodeBlock(this.packetIndex);
            if(samples != null) {
               int position = this.pcmWritePos;
               int count = samples.length;
               // Samples past outputLength are dropped, so pcmBuffer never overflows; once it is
               // full, later blocks write nothing.
               if(count > this.outputLength - position) {
                  count = this.outputLength - position;
               }

               for(int i = 0; i < count; ++i) {
                  // Maps -1..1 onto 0..256: sample 0.5 gives 192, which is stored as 64 after
                  // subtracting 128.
                  int value = (int)(128.0F + samples[i] * 128.0F);
                  // clamp to 0..255
                  if((value & -256) != 0) {
                     // Any value outside 0..255 has bits above the lowest eight. Negative values
                     // become 0, and values above 255 become -1, which the byte cast treats like
                     // 255: 320 gives -1, and (byte)(-1 - 128) is 127, the same as 255 - 128.
                     value = ~value >> 31;
                  }

                  this.pcmBuffer[position++] = (byte)(value - 128);
               }

               // Charges the budget for the bytes actually written, which near the end may be
               // fewer than the block's samples.
               if(budget != null) {
                  budget[0] -= position - this.pcmWritePos;
               }

               this.pcmWritePos = position;
            }

            ++this.packetIndex;
         }

         // Releases the overlap buffer and hands pcmBuffer to the clip; leaving pcmBuffer null
         // means a further call starts a new run from packet 0.
         this.prevOverlap = null;
         byte[] pcm = this.pcmBuffer;
         this.pcmBuffer = null;
         return new AudioClip(this.channels, pcm, this.sampleRate, this.quality, this.inverted);
      }
   }

   /**
    * Unpacks a packed float as +/- mantissa * 2^(exponent - 788). The mantissa sits in the bits
    * below bit 21, the sign in bit 31, and the exponent field between them. The exponent mask is
    * positive, so the shifted field is never negative; exponent field 789 with mantissa 3 gives
    * 6.0, and setting bit 31 gives -6.0.
    */
   static float unpackFloatA(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Same layout and scaling as unpackFloatA: exponent field 788 with mantissa 5 gives 5.0.
    */
   static float unpackFloatB(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Same layout and scaling as unpackFloatA: exponent field 787 with mantissa 4 gives 2.0.
    */
   static float unpackFloatC(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Setup loader that every openDecoder method calls; on success the tables are built once and
    * shared.
    */
   static boolean ensureSetupReady(Archive archive) {
      if(!tablesLoaded) {
         byte[] data = archive.readFile(0, 0, (byte)0);
         if(data == null) {
            return false;
         } else {
            initTablesB(data);
            tablesLoaded = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Returns null while setup data or the file is unavailable, otherwise a decoder parsed from the
    * file's bytes.
    */
   static AudioDecoder openDecoderFrom(Archive archive, int group, int file) {
      if(!ensureSetupReady(archive)) {
         archive.hasFile(group, file, 374528278);
         return null;
      } else {
         byte[] data = archive.readFile(group, file, (byte)0);
         return data == null?null:new AudioDecoder(data);
      }
   }

   /**
    * Reads the header and packets in parseHeader's order, with the same complement of a negative
    * quality.
    */
   void parseHeaderD(byte[] data) {
      ByteStream stream = new ByteStream(data);
      this.channels = stream.readInt((short)-14187);
      this.outputLength = stream.readInt((short)-21987);
      this.sampleRate = stream.readInt((short)-12396);
      this.quality = stream.readInt((short)-13882);
      if(this.quality < 0) {
         this.quality ^= -1;
         this.inverted = true;
      }

      int packetCount = stream.readInt((short)-3864);
      this.packets = new byte[packetCount][];

      int length;
      for(int i = 0; i < packetCount; ++i) {
         int chunk;
         for(length = 0; (chunk = stream.readUByte((byte)-23)) >= 255; length += chunk) {
            ;
         }

         length += chunk;
         byte[] packet = new byte[length];
         stream.readBytesChecked(packet, 0, length, (short)15471);
         this.packets[i] = packet;
      }

   }

   /**
    * Header layout as in parseHeader: channels, output length, sample rate, quality with its sign
    * flag, packet count, then length-prefixed packets.
    */
   void parseHeaderE(byte[] data) {
      ByteStream stream = new ByteStream(data);
      this.channels = stream.readInt((short)-17824);
      this.outputLength = stream.readInt((short)-5803);
      this.sampleRate = stream.readInt((short)-15933);
      this.quality = stream.readInt((short)-20667);
      if(this.quality < 0) {
         this.quality ^= -1;
         this.inverted = true;
      }

      int packetCount = stream.readInt((short)-20582);
      this.packets = new byte[packetCount][];

      int length;
      for(int i = 0; i < packetCount; ++i) {
         int chunk;
         for(length = 0; (chunk = stream.readUByte((byte)-106)) >= 255; length += chunk) {
            ;
         }

         length += chunk;
         byte[] packet = new byte[length];
         stream.readBytesChecked(packet, 0, length, (short)-5185);
         this.packets[i] = packet;
      }

   }

   /**
    * Reads and builds the setup tables on first success; returns true at once when they are
    * already loaded.
    */
   static boolean ensureSetupDone(Archive archive) {
      if(!tablesLoaded) {
         byte[] data = archive.readFile(0, 0, (byte)0);
         if(data == null) {
            return false;
         } else {
            initTablesB(data);
            tablesLoaded = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Builds the shared setup state from setup data: both block sizes, each size's transform
    * tables, then the counts and the mode entries. Every field comes from one bit stream in a
    * fixed order, so changing any read shifts all later fields.
    */
   static void initTables(byte[] data) {
      BitReader reader = bitReader;
      reader.reset(data, 0, (byte)124);
      // Each size is 1 << a 4-bit field: 8 gives 256 and 11 gives 2048.
      shortBlockSize = 1 << reader.readBitsChecked(4, (byte)0);
      longBlockSize = 1 << reader.readBitsChecked(4, (byte)0);

      // pass 0 builds the short block tables, pass 1 the long block tables
      for(int pass = 0; pass < 2; ++pass) {
         int size = pass != 0?longBlockSize:shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         // fftTable holds size / 4 pairs of cos and -sin of 4 pi i / size; with size 256, pair 1
         // is cos(pi/64), -sin(pi/64).
         float[] fftTable = new float[half];

         int i;
         for(i = 0; i < quarter; ++i) {
            fftTable[2 * i] = (float)Math.cos((double)(4 * i) * 3.141592653589793D / (double)size);
            fftTable[2 * i + 1] = -((float)Math.sin((double)(4 * i) * 3.141592653589793D / (double)size));
         }

         // rotateTable holds pairs of cos and sin of (2i + 1) pi / (2 size), for i below size / 4.
         float[] rotateTable = new float[half];

         for(i = 0; i < quarter; ++i) {
            rotateTable[2 * i] = (float)Math.cos((double)(2 * i + 1) * 3.141592653589793D / (double)(2 * size));
            rotateTable[2 * i + 1] = (float)Math.sin((double)(2 * i + 1) * 3.141592653589793D / (double)(2 * size));
         }

         // twiddleTable holds size / 8 pairs of cos and -sin of (4i + 2) pi / size.
         float[] twiddleTable = new float[quarter];

         for(i = 0; i < eighth; ++i) {
            twiddleTable[2 * i] = (float)Math.cos((double)(4 * i + 2) * 3.141592653589793D / (double)size);
            twiddleTable[2 * i + 1] = -((float)Math.sin((double)(4 * i + 2) * 3.141592653589793D / (double)size));
         }

         int[] reverseTable = new int[eighth];
         // Each index below size / 8 is bit-reversed over the bit count that BitMath.floorLog2
         // returns for size / 8 - 1.
         int bits = BitMath.floorLog2(eighth - 1, -2058132729);

         for(int j = 0; j < eighth; ++j) {
            reverseTable[j] = AudioDecoder.reverseBits(j, bits, -1094768085);
         }

         // Pass 1 results go to shortWindowB, longWindowA, longTwiddleB and longBitReverse, the
         // four tables decodeBlock picks for long blocks; pass 0 fills the other four.
         if(pass != 0) {
            shortWindowB = fftTable;
            longWindowA = rotateTable;
            longTwiddleB = twiddleTable;
            longBitReverse = reverseTable;
         } else {
            shortWindowA = fftTable;
            longWindowB = rotateTable;
            shortTwiddleB = twiddleTable;
            shortBitReverse = reverseTable;
         }
      }

      // The 8-bit count stores one less than the number of codebooks, giving 1 to 256.
      int count = reader.readBitsChecked(8, (byte)0) + 1;
      codebooks = new CodebookReader[count];

      for(int i = 0; i < count; ++i) {
         codebooks[i] = new CodebookReader();
      }

      // A count of 16-bit values that are read and dropped, only to move past them.
      count = reader.readBitsChecked(6, (byte)0) + 1;

      int i;
      for(i = 0; i < count; ++i) {
         reader.readBitsChecked(16, (byte)0);
      }

      // Floors, residues and mappings each take a 6-bit count plus one, so 1 to 64 entries,
      // constructed in stream order.
      count = reader.readBitsChecked(6, (byte)0) + 1;
      floors = new FloorDecoder[count];

      for(i = 0; i < count; ++i) {
         floors[i] = new FloorDecoder();
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      residues = new ResidueDecoder[count];

      for(i = 0; i < count; ++i) {
         residues[i] = new ResidueDecoder();
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      mappings = new ScaleTable[count];

      for(i = 0; i < count; ++i) {
         mappings[i] = new ScaleTable();
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      modeBlockFlag = new boolean[count];
      modeMapping = new int[count];

      // Each mode is one block-size bit, two 16-bit fields skipped, and an 8-bit mapping index.
      for(i = 0; i < count; ++i) {
         modeBlockFlag[i] = reader.readBit(1519116613) != 0;
         reader.readBitsChecked(16, (byte)0);
         reader.readBitsChecked(16, (byte)0);
         modeMapping[i] = reader.readBitsChecked(8, (byte)0);
      }

   }

   /**
    * Follows decodeBlock's sequence: mode and neighbour bits, floor and residues, inverse
    * transform, windows, then overlap-add, reading and replacing the same prev fields.
    */
   float[] decodeBlockB(int packet) {
      BitReader reader = new BitReader();
      reader.reset(this.packets[packet], 0, (byte)82);
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(1246496106);
      int mode = reader.readBitsChecked(BitMath.floorLog2(modeMapping.length - 1, -2144519443), (byte)0);
      boolean longBlock = modeBlockFlag[mode];
      int blockSize = longBlock?longBlockSize:shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if(longBlock) {
         prevLong = reader.readBit(-1319475015) != 0;
         nextLong = reader.readBit(-2111115488) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftLength;
      if(longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftLength = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftLength = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightLength;
      if(longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightLength = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightLength = blockSize >> 1;
      }

      ScaleTable mapping = mappings[modeMapping[mode]];
      int submap = mapping.stride;
      int floorIndex = mapping.codes[submap];
      SpectrumSorter floor = floors[floorIndex].decode(reader);
      boolean silent = !floor.isEnabled(120549343);

      for(int r = 0; r < mapping.count; ++r) {
         residues[mapping.values[r]].decodeSecond(this.currentBuffer, blockSize >> 1, silent, reader);
      }

      if(floor.isEnabled(1687222384)) {
         int unusedSubmap = mapping.stride;
         int unusedFloorIndex = mapping.codes[unusedSubmap];
         floor.renderChecked(this.currentBuffer, blockSize >> 1, (byte)0);
      }

      int i;
      if(!floor.isEnabled(1346195205)) {
         for(i = blockSize >> 1; i < blockSize; ++i) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse transform of the decoded spectrum, in place
         int halfBlock = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for(i = 0; i < halfBlock; ++i) {
            buffer[i] *= 0.5F;
         }

         for(i = halfBlock; i < blockSize; ++i) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] fftTable = longBlock?shortWindowB:shortWindowA;
         float[] rotateTable = longBlock?longWindowA:longWindowB;
         float[] twiddleTable = longBlock?longTwiddleB:shortTwiddleB;
         int[] reverseTable = longBlock?longBitReverse:shortBitReverse;

         float x0;
         float x1;
         float x2;
         float x3;
         float cos;
         float sin;
         for(i = 0; i < quarter; ++i) {
            x0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            x1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            cos = fftTable[2 * i];
            sin = fftTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = x0 * cos - x1 * sin;
            buffer[blockSize - 4 * i - 3] = x0 * sin + x1 * cos;
         }

         for(i = 0; i < eighth; ++i) {
            x0 = buffer[halfBlock + 3 + 4 * i];
            x1 = buffer[halfBlock + 1 + 4 * i];
            x2 = buffer[4 * i + 3];
            x3 = buffer[4 * i + 1];
            buffer[halfBlock + 3 + 4 * i] = x0 + x2;
            buffer[halfBlock + 1 + 4 * i] = x1 + x3;
            cos = fftTable[halfBlock - 4 - 4 * i];
            sin = fftTable[halfBlock - 3 - 4 * i];
            buffer[4 * i + 3] = (x0 - x2) * cos - (x1 - x3) * sin;
            buffer[4 * i + 1] = (x1 - x3) * cos + (x0 - x2) * sin;
         }

         int levels = BitMath.floorLog2(blockSize - 1, -653998661);

         for(int stage = 0; stage < levels - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - 2 * span * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  x0 = buffer[upper - 1 - offset];
                  x1 = buffer[upper - 3 - offset];
                  x2 = buffer[lower - 1 - offset];
                  x3 = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = x0 + x2;
                  buffer[upper - 3 - offset] = x1 + x3;
                  cos = fftTable[k * step];
                  sin = fftTable[k * step + 1];
                  buffer[lower - 1 - offset] = (x0 - x2) * cos - (x1 - x3) * sin;
                  buffer[lower - 3 - offset] = (x1 - x3) * cos + (x0 - x2) * sin;
               }
            }
         }

         for(int j = 1; j < eighth - 1; ++j) {
            int target = reverseTable[j];
            if(j < target) {
               int from = 8 * j;
               int to = 8 * target;
               float swap = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap;
               swap = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap;
               swap = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap;
               swap = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap;
            }
         }

         for(i = 0; i < halfBlock; ++i) {
            buffer[i] = buffer[2 * i + 1];
         }

         for(i = 0; i < eighth; ++i) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarter - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarter - 2 - 2 * i] = buffer[4 * i + 3];
         }

         for(i = 0; i < eighth; ++i) {
            cos = twiddleTable[2 * i];
            sin = twiddleTable[2 * i + 1];
            x0 = buffer[halfBlock + 2 * i];
            x1 = buffer[halfBlock + 2 * i + 1];
            x2 = buffer[blockSize - 2 - 2 * i];
            x3 = buffer[blockSize - 1 - 2 * i];
            float re = sin * (x0 - x2) + cos * (x1 + x3);
            buffer[halfBlock + 2 * i] = (x0 + x2 + re) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (x0 + x2 - re) * 0.5F;
            float im = sin * (x1 + x3) - cos * (x0 - x2);
            buffer[halfBlock + 2 * i + 1] = (x1 - x3 + im) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-x1 + x3 + im) * 0.5F;
         }

         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[2 * i + halfBlock] * rotateTable[2 * i] + buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i + 1];
            buffer[halfBlock - 1 - i] = buffer[2 * i + halfBlock] * rotateTable[2 * i + 1] - buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[blockSize - quarter + i] = -buffer[i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[quarter + i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[quarter + i] = -buffer[quarter - i - 1];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[halfBlock + i] = buffer[blockSize - i - 1];
         }

         for(i = leftStart; i < leftEnd; ++i) {
            float w = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftLength * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }

         for(i = rightStart; i < rightEnd; ++i) {
            float w = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }
      }

      // overlap-add with the tail of the previous block
      float[] output = null;
      if(this.prevBlockSize > 0) {
         // Short after short with short blocks of 256 gives (256 + 256) >> 2 = 128 output samples.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if(!this.prevHasResidue) {
            int index = 0;

            while(index < this.prevOverlapEnd) {
               int target = index++;
               int source = (this.prevBlockSize >> 1) + target;
               output[target] += this.prevOverlap[source];
            }
         }

         if(floor.isEnabled(518988773)) {
            for(i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      float[] previous = this.prevOverlap;
      this.prevOverlap = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // A block with full slopes leaves prevOverlapEnd at half its size, e.g. 1024 for a long
      // block of 2048.
      this.prevOverlapEnd = rightEnd - (blockSize >> 1);
      this.prevHasResidue = !floor.isEnabled(1055138189);
      return output;
   }

   /**
    * Same decode steps as decodeBlock for one packet, sharing its overlap state, so packets must
    * still come in order.
    */
   float[] decodeBlockC(int packet) {
      BitReader reader = new BitReader();
      reader.reset(this.packets[packet], 0, (byte)15);
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(-1549062651);
      int mode = reader.readBitsChecked(BitMath.floorLog2(modeMapping.length - 1, -1190478887), (byte)0);
      boolean longBlock = modeBlockFlag[mode];
      int blockSize = longBlock?longBlockSize:shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if(longBlock) {
         prevLong = reader.readBit(-801700147) != 0;
         nextLong = reader.readBit(-1897544192) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftLength;
      if(longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftLength = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftLength = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightLength;
      if(longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightLength = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightLength = blockSize >> 1;
      }

      ScaleTable mapping = mappings[modeMapping[mode]];
      int submap = mapping.stride;
      int floorIndex = mapping.codes[submap];
      SpectrumSorter floor = floors[floorIndex].decode(reader);
      boolean silent = !floor.isEnabled(547719124);

      for(int r = 0; r < mapping.count; ++r) {
         residues[mapping.values[r]].decodeSecond(this.currentBuffer, blockSize >> 1, silent, reader);
      }

      if(floor.isEnabled(1807441546)) {
         int unusedSubmap = mapping.stride;
         int unusedFloorIndex = mapping.codes[unusedSubmap];
         floor.renderChecked(this.currentBuffer, blockSize >> 1, (byte)0);
      }

      int i;
      if(!floor.isEnabled(-126767411)) {
         for(i = blockSize >> 1; i < blockSize; ++i) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse transform of the decoded spectrum, in place
         int halfBlock = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for(i = 0; i < halfBlock; ++i) {
            buffer[i] *= 0.5F;
         }

         for(i = halfBlock; i < blockSize; ++i) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] fftTable = longBlock?shortWindowB:shortWindowA;
         float[] rotateTable = longBlock?longWindowA:longWindowB;
         float[] twiddleTable = longBlock?longTwiddleB:shortTwiddleB;
         int[] reverseTable = longBlock?longBitReverse:shortBitReverse;

         float x0;
         float x1;
         float x2;
         float x3;
         float cos;
         float sin;
         for(i = 0; i < quarter; ++i) {
            x0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            x1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            cos = fftTable[2 * i];
            sin = fftTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = x0 * cos - x1 * sin;
            buffer[blockSize - 4 * i - 3] = x0 * sin + x1 * cos;
         }

         for(i = 0; i < eighth; ++i) {
            x0 = buffer[halfBlock + 3 + 4 * i];
            x1 = buffer[halfBlock + 1 + 4 * i];
            x2 = buffer[4 * i + 3];
            x3 = buffer[4 * i + 1];
            buffer[halfBlock + 3 + 4 * i] = x0 + x2;
            buffer[halfBlock + 1 + 4 * i] = x1 + x3;
            cos = fftTable[halfBlock - 4 - 4 * i];
            sin = fftTable[halfBlock - 3 - 4 * i];
            buffer[4 * i + 3] = (x0 - x2) * cos - (x1 - x3) * sin;
            buffer[4 * i + 1] = (x1 - x3) * cos + (x0 - x2) * sin;
         }

         int levels = BitMath.floorLog2(blockSize - 1, -751184145);

         for(int stage = 0; stage < levels - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - 2 * span * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  x0 = buffer[upper - 1 - offset];
                  x1 = buffer[upper - 3 - offset];
                  x2 = buffer[lower - 1 - offset];
                  x3 = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = x0 + x2;
                  buffer[upper - 3 - offset] = x1 + x3;
                  cos = fftTable[k * step];
                  sin = fftTable[k * step + 1];
                  buffer[lower - 1 - offset] = (x0 - x2) * cos - (x1 - x3) * sin;
                  buffer[lower - 3 - offset] = (x1 - x3) * cos + (x0 - x2) * sin;
               }
            }
         }

         for(int j = 1; j < eighth - 1; ++j) {
            int target = reverseTable[j];
            if(j < target) {
               int from = 8 * j;
               int to = 8 * target;
               float swap = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap;
               swap = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap;
               swap = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap;
               swap = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap;
            }
         }

         for(i = 0; i < halfBlock; ++i) {
            buffer[i] = buffer[2 * i + 1];
         }

         for(i = 0; i < eighth; ++i) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarter - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarter - 2 - 2 * i] = buffer[4 * i + 3];
         }

         for(i = 0; i < eighth; ++i) {
            cos = twiddleTable[2 * i];
            sin = twiddleTable[2 * i + 1];
            x0 = buffer[halfBlock + 2 * i];
            x1 = buffer[halfBlock + 2 * i + 1];
            x2 = buffer[blockSize - 2 - 2 * i];
            x3 = buffer[blockSize - 1 - 2 * i];
            float re = sin * (x0 - x2) + cos * (x1 + x3);
            buffer[halfBlock + 2 * i] = (x0 + x2 + re) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (x0 + x2 - re) * 0.5F;
            float im = sin * (x1 + x3) - cos * (x0 - x2);
            buffer[halfBlock + 2 * i + 1] = (x1 - x3 + im) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-x1 + x3 + im) * 0.5F;
         }

         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[2 * i + halfBlock] * rotateTable[2 * i] + buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i + 1];
            buffer[halfBlock - 1 - i] = buffer[2 * i + halfBlock] * rotateTable[2 * i + 1] - buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[blockSize - quarter + i] = -buffer[i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[quarter + i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[quarter + i] = -buffer[quarter - i - 1];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[halfBlock + i] = buffer[blockSize - i - 1];
         }

         for(i = leftStart; i < leftEnd; ++i) {
            float w = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftLength * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }

         for(i = rightStart; i < rightEnd; ++i) {
            float w = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }
      }

      // overlap-add with the tail of the previous block
      float[] output = null;
      if(this.prevBlockSize > 0) {
         // No output exists when prevBlockSize is 0, which is the case for the first packet after
         // a reset.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if(!this.prevHasResidue) {
            int index = 0;

            while(index < this.prevOverlapEnd) {
               int target = index++;
               int source = (this.prevBlockSize >> 1) + target;
               output[target] += this.prevOverlap[source];
            }
         }

         if(floor.isEnabled(1725764452)) {
            for(i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      float[] previous = this.prevOverlap;
      this.prevOverlap = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Narrow right slope: 1600 - 1024 = 576 with short 256 and long 2048.
      this.prevOverlapEnd = rightEnd - (blockSize >> 1);
      this.prevHasResidue = !floor.isEnabled(-263856084);
      return output;
   }

   /**
    * Decodes one packet by decodeBlock's steps and updates the same prev fields it reads.
    */
   float[] decodeBlockD(int packet) {
      BitReader reader = new BitReader();
      reader.reset(this.packets[packet], 0, (byte)91);
      this.currentBuffer = new float[longBlockSize];
      reader.readBit(-237845383);
      int mode = reader.readBitsChecked(BitMath.floorLog2(modeMapping.length - 1, -702512830), (byte)0);
      boolean longBlock = modeBlockFlag[mode];
      int blockSize = longBlock?longBlockSize:shortBlockSize;
      boolean prevLong = false;
      boolean nextLong = false;
      if(longBlock) {
         prevLong = reader.readBit(270782827) != 0;
         nextLong = reader.readBit(71212225) != 0;
      }

      int halfSize = blockSize >> 1;
      int leftStart;
      int leftEnd;
      int leftLength;
      if(longBlock && !prevLong) {
         leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
         leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
         leftLength = shortBlockSize >> 1;
      } else {
         leftStart = 0;
         leftEnd = halfSize;
         leftLength = blockSize >> 1;
      }

      int rightStart;
      int rightEnd;
      int rightLength;
      if(longBlock && !nextLong) {
         rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
         rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
         rightLength = shortBlockSize >> 1;
      } else {
         rightStart = halfSize;
         rightEnd = blockSize;
         rightLength = blockSize >> 1;
      }

      ScaleTable mapping = mappings[modeMapping[mode]];
      int submap = mapping.stride;
      int floorIndex = mapping.codes[submap];
      SpectrumSorter floor = floors[floorIndex].decode(reader);
      boolean silent = !floor.isEnabled(1488826090);

      for(int r = 0; r < mapping.count; ++r) {
         residues[mapping.values[r]].decodeSecond(this.currentBuffer, blockSize >> 1, silent, reader);
      }

      if(floor.isEnabled(-561999835)) {
         int unusedSubmap = mapping.stride;
         int unusedFloorIndex = mapping.codes[unusedSubmap];
         floor.renderChecked(this.currentBuffer, blockSize >> 1, (byte)0);
      }

      int i;
      if(!floor.isEnabled(1642449694)) {
         for(i = blockSize >> 1; i < blockSize; ++i) {
            this.currentBuffer[i] = 0.0F;
         }
      } else {
         // inverse transform of the decoded spectrum, in place
         int halfBlock = blockSize >> 1;
         int quarter = blockSize >> 2;
         int eighth = blockSize >> 3;
         float[] buffer = this.currentBuffer;

         for(i = 0; i < halfBlock; ++i) {
            buffer[i] *= 0.5F;
         }

         for(i = halfBlock; i < blockSize; ++i) {
            buffer[i] = -buffer[blockSize - i - 1];
         }

         float[] fftTable = longBlock?shortWindowB:shortWindowA;
         float[] rotateTable = longBlock?longWindowA:longWindowB;
         float[] twiddleTable = longBlock?longTwiddleB:shortTwiddleB;
         int[] reverseTable = longBlock?longBitReverse:shortBitReverse;

         float x0;
         float x1;
         float x2;
         float x3;
         float cos;
         float sin;
         for(i = 0; i < quarter; ++i) {
            x0 = buffer[4 * i] - buffer[blockSize - 4 * i - 1];
            x1 = buffer[4 * i + 2] - buffer[blockSize - 4 * i - 3];
            cos = fftTable[2 * i];
            sin = fftTable[2 * i + 1];
            buffer[blockSize - 4 * i - 1] = x0 * cos - x1 * sin;
            buffer[blockSize - 4 * i - 3] = x0 * sin + x1 * cos;
         }

         for(i = 0; i < eighth; ++i) {
            x0 = buffer[halfBlock + 3 + 4 * i];
            x1 = buffer[halfBlock + 1 + 4 * i];
            x2 = buffer[4 * i + 3];
            x3 = buffer[4 * i + 1];
            buffer[halfBlock + 3 + 4 * i] = x0 + x2;
            buffer[halfBlock + 1 + 4 * i] = x1 + x3;
            cos = fftTable[halfBlock - 4 - 4 * i];
            sin = fftTable[halfBlock - 3 - 4 * i];
            buffer[4 * i + 3] = (x0 - x2) * cos - (x1 - x3) * sin;
            buffer[4 * i + 1] = (x1 - x3) * cos + (x0 - x2) * sin;
         }

         int levels = BitMath.floorLog2(blockSize - 1, -1629526165);

         for(int stage = 0; stage < levels - 3; ++stage) {
            int span = blockSize >> stage + 2;
            int step = 8 << stage;

            for(int group = 0; group < 2 << stage; ++group) {
               int upper = blockSize - 2 * span * group;
               int lower = blockSize - span * (2 * group + 1);

               for(int k = 0; k < blockSize >> stage + 4; ++k) {
                  int offset = 4 * k;
                  x0 = buffer[upper - 1 - offset];
                  x1 = buffer[upper - 3 - offset];
                  x2 = buffer[lower - 1 - offset];
                  x3 = buffer[lower - 3 - offset];
                  buffer[upper - 1 - offset] = x0 + x2;
                  buffer[upper - 3 - offset] = x1 + x3;
                  cos = fftTable[k * step];
                  sin = fftTable[k * step + 1];
                  buffer[lower - 1 - offset] = (x0 - x2) * cos - (x1 - x3) * sin;
                  buffer[lower - 3 - offset] = (x1 - x3) * cos + (x0 - x2) * sin;
               }
            }
         }

         for(int j = 1; j < eighth - 1; ++j) {
            int target = reverseTable[j];
            if(j < target) {
               int from = 8 * j;
               int to = 8 * target;
               float swap = buffer[from + 1];
               buffer[from + 1] = buffer[to + 1];
               buffer[to + 1] = swap;
               swap = buffer[from + 3];
               buffer[from + 3] = buffer[to + 3];
               buffer[to + 3] = swap;
               swap = buffer[from + 5];
               buffer[from + 5] = buffer[to + 5];
               buffer[to + 5] = swap;
               swap = buffer[from + 7];
               buffer[from + 7] = buffer[to + 7];
               buffer[to + 7] = swap;
            }
         }

         for(i = 0; i < halfBlock; ++i) {
            buffer[i] = buffer[2 * i + 1];
         }

         for(i = 0; i < eighth; ++i) {
            buffer[blockSize - 1 - 2 * i] = buffer[4 * i];
            buffer[blockSize - 2 - 2 * i] = buffer[4 * i + 1];
            buffer[blockSize - quarter - 1 - 2 * i] = buffer[4 * i + 2];
            buffer[blockSize - quarter - 2 - 2 * i] = buffer[4 * i + 3];
         }

         for(i = 0; i < eighth; ++i) {
            cos = twiddleTable[2 * i];
            sin = twiddleTable[2 * i + 1];
            x0 = buffer[halfBlock + 2 * i];
            x1 = buffer[halfBlock + 2 * i + 1];
            x2 = buffer[blockSize - 2 - 2 * i];
            x3 = buffer[blockSize - 1 - 2 * i];
            float re = sin * (x0 - x2) + cos * (x1 + x3);
            buffer[halfBlock + 2 * i] = (x0 + x2 + re) * 0.5F;
            buffer[blockSize - 2 - 2 * i] = (x0 + x2 - re) * 0.5F;
            float im = sin * (x1 + x3) - cos * (x0 - x2);
            buffer[halfBlock + 2 * i + 1] = (x1 - x3 + im) * 0.5F;
            buffer[blockSize - 1 - 2 * i] = (-x1 + x3 + im) * 0.5F;
         }

         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[2 * i + halfBlock] * rotateTable[2 * i] + buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i + 1];
            buffer[halfBlock - 1 - i] = buffer[2 * i + halfBlock] * rotateTable[2 * i + 1] - buffer[2 * i + 1 + halfBlock] * rotateTable[2 * i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[blockSize - quarter + i] = -buffer[i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[i] = buffer[quarter + i];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[quarter + i] = -buffer[quarter - i - 1];
         }

         for(i = 0; i < quarter; ++i) {
            buffer[halfBlock + i] = buffer[blockSize - i - 1];
         }

         for(i = leftStart; i < leftEnd; ++i) {
            float w = (float)Math.sin(((double)(i - leftStart) + 0.5D) / (double)leftLength * 0.5D * 3.141592653589793D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }

         for(i = rightStart; i < rightEnd; ++i) {
            float w = (float)Math.sin(((double)(i - rightStart) + 0.5D) / (double)rightLength * 0.5D * 3.141592653589793D + 1.5707963267948966D);
            this.currentBuffer[i] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
         }
      }

      // overlap-add with the tail of the previous block
      float[] output = null;
      if(this.prevBlockSize > 0) {
         // Long after short with sizes 256 and 2048 gives (256 + 2048) >> 2 = 576 output samples.
         output = new float[this.prevBlockSize + blockSize >> 2];
         if(!this.prevHasResidue) {
            int index = 0;

            while(index < this.prevOverlapEnd) {
               int target = index++;
               int source = (this.prevBlockSize >> 1) + target;
               output[target] += this.prevOverlap[source];
            }
         }

         if(floor.isEnabled(449395193)) {
            for(i = leftStart; i < blockSize >> 1; ++i) {
               output[output.length - (blockSize >> 1) + i] += this.currentBuffer[i];
            }
         }
      }

      float[] previous = this.prevOverlap;
      this.prevOverlap = this.currentBuffer;
      this.currentBuffer = previous;
      this.prevBlockSize = blockSize;
      // Saved so the next call knows how many samples past this block's middle to take.
      this.prevOverlapEnd = rightEnd - (blockSize >> 1);
      this.prevHasResidue = !floor.isEnabled(-379797448);
      return output;
   }

   /**
    * Returns true once the shared tables exist, reading the setup file and building them on the
    * first successful call.
    */
   static boolean ensureSetupStarted(Archive archive) {
      if(!tablesLoaded) {
         byte[] data = archive.readFile(0, 0, (byte)0);
         if(data == null) {
            return false;
         } else {
            initTablesB(data);
            tablesLoaded = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Same check-then-build as the other ensureSetup methods: false only while the setup file
    * cannot be read.
    */
   static boolean ensureSetupOpen(Archive archive) {
      if(!tablesLoaded) {
         byte[] data = archive.readFile(0, 0, (byte)0);
         if(data == null) {
            return false;
         } else {
            initTablesB(data);
            tablesLoaded = true;
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * The low bits bits of value in reverse order: value 1 with 3 bits gives 4.
    */
   static int reverseBits(int value, int bits, int guard) {
      // Each step shifts the result left and appends the lowest bit of value: value 6 with 3 bits
      // goes 0, 1, 3 and gives 3. Higher bits of value are ignored, and 0 bits gives 0.
      int result = 0;
      for(int i = 0; i < bits; ++i) {
         result = result << 1 | value & 1;
         value >>>= 1;
      }

      return result;
   }

   /**
    * Same layout and scaling as unpackFloatA: a set sign bit with exponent field 790 and mantissa
    * 1 gives -4.0.
    */
   static float unpackFloatD(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Same layout and scaling as unpackFloatA: a mantissa of 0 gives 0.0 whatever the exponent
    * field.
    */
   static float unpackFloatE(int packed) {
      int mantissa = packed & 2097151;
      int sign = packed & Integer.MIN_VALUE;
      int exponent = (packed & 2145386496) >> 21;
      if(sign != 0) {
         mantissa = -mantissa;
      }

      return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
   }

   /**
    * Returns null while setup data or the file cannot be read; otherwise the new decoder holds the
    * file's parsed packets.
    */
   static AudioDecoder openDecoderWith(Archive archive, int group, int file) {
      if(!ensureSetupReady(archive)) {
         archive.hasFile(group, file, 2127260151);
         return null;
      } else {
         byte[] data = archive.readFile(group, file, (byte)0);
         return data == null?null:new AudioDecoder(data);
      }
   }

   /**
    * Builds the shared state every ensureSetup method relies on: block sizes, per-size transform
    * tables, codebook, floor, residue and mapping arrays, and the mode tables. Every field comes
    * from the shared reader in a fixed order, so nothing here can be read out of sequence.
    */
   static void initTablesB(byte[] data) {
      BitReader reader = bitReader;
      reader.reset(data, 0, (byte)17);
      shortBlockSize = 1 << reader.readBitsChecked(4, (byte)0);
      // Short and long sizes come from two 4-bit fields in that order, each taken as a power of
      // two.
      longBlockSize = 1 << reader.readBitsChecked(4, (byte)0);

      // pass 0 builds the short block tables, pass 1 the long block tables
      for(int pass = 0; pass < 2; ++pass) {
         int size = pass != 0?longBlockSize:shortBlockSize;
         int half = size >> 1;
         int quarter = size >> 2;
         int eighth = size >> 3;
         // Per-size butterfly table of size / 4 cos and negated sin pairs, stepping by 4 pi /
         // size.
         float[] fftTable = new float[half];

         int i;
         for(i = 0; i < quarter; ++i) {
            fftTable[2 * i] = (float)Math.cos((double)(4 * i) * 3.141592653589793D / (double)size);
            fftTable[2 * i + 1] = -((float)Math.sin((double)(4 * i) * 3.141592653589793D / (double)size));
         }

         float[] rotateTable = new float[half];

         for(i = 0; i < quarter; ++i) {
            rotateTable[2 * i] = (float)Math.cos((double)(2 * i + 1) * 3.141592653589793D / (double)(2 * size));
            rotateTable[2 * i + 1] = (float)Math.sin((double)(2 * i + 1) * 3.141592653589793D / (double)(2 * size));
         }

         float[] twiddleTable = new float[quarter];

         for(i = 0; i < eighth; ++i) {
            twiddleTable[2 * i] = (float)Math.cos((double)(4 * i + 2) * 3.141592653589793D / (double)size);
            twiddleTable[2 * i + 1] = -((float)Math.sin((double)(4 * i + 2) * 3.141592653589793D / (double)size));
         }

         int[] reverseTable = new int[eighth];
         // The permutation covers size / 8 groups; with size 2048 that is 256 entries.
         int bits = BitMath.floorLog2(eighth - 1, -1737149107);

         for(int j = 0; j < eighth; ++j) {
            reverseTable[j] = AudioDecoder.reverseBits(j, bits, -1094768085);
         }

         // The long pass stores into shortWindowB, longWindowA, longTwiddleB and longBitReverse,
         // which decodeBlock selects for long blocks.
         if(pass != 0) {
            shortWindowB = fftTable;
            longWindowA = rotateTable;
            longTwiddleB = twiddleTable;
            longBitReverse = reverseTable;
         } else {
            shortWindowA = fftTable;
            longWindowB = rotateTable;
            shortTwiddleB = twiddleTable;
            shortBitReverse = reverseTable;
         }
      }

      // One less than the codebook count, so an 8-bit field of 0 still creates one reader.
      int count = reader.readBitsChecked(8, (byte)0) + 1;
      codebooks = new CodebookReader[count];

      for(int i = 0; i < count; ++i) {
         codebooks[i] = new CodebookReader();
      }

      // Values counted here are consumed and discarded to reach the floor count.
      count = reader.readBitsChecked(6, (byte)0) + 1;

      int i;
      for(i = 0; i < count; ++i) {
         reader.readBitsChecked(16, (byte)0);
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      floors = new FloorDecoder[count];

      for(i = 0; i < count; ++i) {
         floors[i] = new FloorDecoder();
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      residues = new ResidueDecoder[count];

      for(i = 0; i < count; ++i) {
         residues[i] = new ResidueDecoder();
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      mappings = new ScaleTable[count];

      for(i = 0; i < count; ++i) {
         mappings[i] = new ScaleTable();
      }

      count = reader.readBitsChecked(6, (byte)0) + 1;
      modeBlockFlag = new boolean[count];
      modeMapping = new int[count];

      // Per mode: block-size flag, two skipped 16-bit fields, then the mapping index that
      // decodeBlock looks up in mappings.
      for(i = 0; i < count; ++i) {
         modeBlockFlag[i] = reader.readBit(493826484) != 0;
         reader.readBitsChecked(16, (byte)0);
         reader.readBitsChecked(16, (byte)0);
         modeMapping[i] = reader.readBitsChecked(8, (byte)0);
      }

   }

   /**
    * Null on missing setup or file data; otherwise a decoder whose constructor has already parsed
    * all packets.
    */
   static AudioDecoder openDecoderLater(Archive archive, int group, int file) {
      if(!ensureSetupReady(archive)) {
         archive.hasFile(group, file, 2001644528);
         return null;
      } else {
         byte[] data = archive.readFile(group, file, (byte)0);
         return data == null?null:new AudioDecoder(data);
      }
   }

   /**
    * Resumable decode run over all packets into an AudioClip, returning null when the budget runs
    * out. It uses the same pcmBuffer, packetIndex and overlap fields as decodeToPcm and decodes
    * through decodeBlock.
    */
   AudioClip decodeToPcmAlt(int[] budget) {
      if(budget != null && budget[0] <= 0) {
         return null;
      } else {
         // A null pcmBuffer starts a fresh run: overlap state cleared and writing begins at packet
         // 0.
         if(this.pcmBuffer == null) {
            this.prevBlockSize = 0;
            this.prevOverlap = new float[longBlockSize];
            this.pcmBuffer = new byte[this.outputLength];
            this.pcmWritePos = 0;
            this.packetIndex = 0;
         }

         while(this.packetIndex < this.packets.length) {
            if(budget != null && budget[0] <= 0) {
               return null;
            }

            float[] samples = this.decodeBlock(this.packetIndex);
            if(samples != null) {
               int position = this.pcmWritePos;
               int count = samples.length;
               // Output is capped at outputLength bytes, and extra samples are discarded.
               if(count > this.outputLength - position) {
                  count = this.outputLength - position;
               }

               for(int i = 0; i < count; ++i) {
                  int value = (int)(128.0F + samples[i] * 128.0F);
                  if((value & -256) != 0) {
                     value = ~value >> 324059375;
                  }

                  this.pcmBuffer[position++] = (byte)(value - 128);
               }

               // Lowered by the bytes written from this block, so the next loop pass can stop on a
               // spent budget.
               if(budget != null) {
                  budget[0] -= position - this.pcmWritePos;
               }

               this.pcmWritePos = position;
            }

            ++this.packetIndex;
         }

         // The finished buffer moves into the clip; the null left behind makes a later call start
         // over.
         this.prevOverlap = null;
         byte[] pcm = this.pcmBuffer;
         this.pcmBuffer = null;
         return new AudioClip(this.channels, pcm, this.sampleRate, this.quality, this.inverted);
      }
   }

   static {
      // Creates the one setup reader; tablesLoaded starts false, so the first ensureSetup call
      // reads the setup file.
      bitReader = new BitReader();
      tablesLoaded = false;
   }
}
