/*
 * Plays mixed audio through a Java Sound SourceDataLine. onInit, onFinish and onRecover build a
 * 16-bit signed little-endian PCM format for the inherited sample rate and channel mode, plus a
 * byte buffer for one block. The open methods (onPosition, onStop, onDrain, onVolume2) then
 * obtain, open and start a line sized from a frame count. The block writers read samples from the
 * inherited buffer, clamp them, and write the top 16 of 24 bits into this buffer before sending it
 * to the line. The format and byte buffer must exist before a line is opened or a block is
 * written.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioOutput extends SampleStreamMixer {
   /**
    * Set only after a line has been opened and started; the buffer-length methods read it back
    * through a multiplier and subtract the line's free space from it.
    */
   int startOffset;
   AudioFormat format;
   /**
    * Null until an open succeeds and again after a close; the flush and write methods use it
    * without a null check, so they need an open line.
    */
   SourceDataLine line;
   /**
    * Output bytes for one block, two per sample: 256 samples per channel makes 512 bytes mono and
    * 1024 stereo.
    */
   byte[] buffer;

   @Override
   protected void onInit() {
      // 16-bit signed samples in little-endian order; the channel count follows the inherited
      // stereo flag.
      this.format = new AudioFormat((float)(323263577 * this.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[256 << (this.stereo?2:1)];
   }

   @Override
   protected int getBufferLength(int guard) {
      try {
         int written = -325651531 * this.startOffset;
         int available = this.line.available();
         if(this.stereo && guard == -1067209937) {
            throw new IllegalStateException();
         }

         // available() counts free bytes, and shifting right by 1 (mono, 2 bytes per frame) or 2
         // (stereo, 4 bytes per frame) turns that into frames before the subtraction, so 800 free
         // stereo bytes become 200 frames.
         return written - (available >> (this.stereo?2:1));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ab.az(" + ')');
      }
   }

   @Override
   protected void onPosition(int size, int guard) throws LineUnavailableException {
      try {
         try {
            Class lineClass = SourceDataLine.class;
            AudioFormat lineFormat = this.format;
            if(this.stereo && guard == -500065117) {
               return;
            }

            int shift = this.stereo ? 2 : 1;
            // The requested line buffer is size frames converted to bytes, so 1024 stereo frames
            // ask for 4096 bytes.
            DataLine.Info info = new DataLine.Info(lineClass, lineFormat, size << shift);
            this.line = (SourceDataLine)AudioSystem.getLine(info);
            // open() must come before start(). startOffset is recorded only after both succeed, so
            // a failed open leaves it unchanged.
            this.line.open();
            this.line.start();
            this.startOffset = -2065390947 * size;
         } catch (LineUnavailableException e) {
            // retry with a power-of-two buffer size before giving up
            if(Bits.bitCount(size, (byte) -57) != 1) {
               if(guard == -500065117) {
                  return;
               }

               // The recursive call repeats the whole open with the rounded size, and its own
               // failure handler decides whether to retry again or rethrow.
               this.onPosition(BufferPool.roundUpPowerOfTwo(size, -1716627366), 353707987);
            } else {
               // Clearing line before rethrowing keeps later close and flush calls from using a
               // line whose open failed.
               this.line = null;
               throw e;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ab.ah(" + ')');
      }
   }

   @Override
   protected void onClose() {
      // The null check lets this run after a failed open or a second time, and nulling the field
      // afterwards makes repeated calls do nothing.
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   AudioOutput() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ab.<init>(" + ')');
      }
   }

   @Override
   protected void onFinish(int guard) {
      try {
         float rate = (float)(323263577 * this.sampleRate);
         if(this.stereo && guard <= -1341253274) {
            return;
         }

         int channels = this.stereo ? 2 : 1;
         this.format = new AudioFormat(rate, 16, channels, true, false);
         this.buffer = new byte[256 << (this.stereo ? 2 : 1)];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ab.ay(" + ')');
      }
   }

   @Override
   protected void onPrepare(int guard) {
      try {
         this.line.flush();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ab.an(" + ')');
      }
   }

   @Override
   protected void onReset(byte guard) {
      try {
         if(this.line != null) {
            // A nonzero guard throws only when a line is present; with no line the call returns
            // whatever the guard is.
            if(guard != 0) {
               throw new IllegalStateException();
            }

            this.line.close();
            this.line = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ab.ad(" + ')');
      }

   }

   @Override
   protected void onStop(int size) throws LineUnavailableException {
      try {
         Class lineClass = SourceDataLine.class;
         AudioFormat lineFormat = this.format;
         byte mono = 1;
         int shift = this.stereo ? 2 : mono;
         DataLine.Info info = new DataLine.Info(lineClass, lineFormat, size << shift);
         this.line = (SourceDataLine)AudioSystem.getLine(info);
         this.line.open();
         this.line.start();
         this.startOffset = -2065390947 * size;
      } catch (LineUnavailableException e) {
         if(Bits.bitCount(size, (byte) 35) != 1) {
            // Retries go through onPosition rather than this method, so later attempts use
            // onPosition's failure handling.
            this.onPosition(BufferPool.roundUpPowerOfTwo(size, -1975350425), -348815302);
         } else {
            this.line = null;
            throw e;
         }
      }

   }

   @Override
   protected void onDrain(int size) throws LineUnavailableException {
      try {
         Class lineClass = SourceDataLine.class;
         AudioFormat lineFormat = this.format;
         byte mono = 1;
         int shift = this.stereo ? 2 : mono;
         DataLine.Info info = new DataLine.Info(lineClass, lineFormat, size << shift);
         this.line = (SourceDataLine)AudioSystem.getLine(info);
         this.line.open();
         this.line.start();
         this.startOffset = -755284453 * size;
      } catch (LineUnavailableException e) {
         if(Bits.bitCount(size, (byte) -4) != 1) {
            this.onPosition(BufferPool.roundUpPowerOfTwo(size, -1692799072), -1766591122);
         } else {
            this.line = null;
            throw e;
         }
      }

   }

   @Override
   protected int getBufferCapacity() {
      // Same frames-in-flight arithmetic as getBufferLength, without the guard check or the
      // exception wrapping.
      return -325651531 * this.startOffset - (this.line.available() >> (this.stereo?2:1));
   }

   @Override
   protected int onVolume() {
      return -325651531 * this.startOffset - (this.line.available() >> (this.stereo?2:1));
   }

   @Override
   protected void onBegin() {
      int count = 1999870710;
      if(this.stereo) {
         count <<= 1;
      }

      for(int i = 0; i < count; ++i) {
         int sample = super.buffer[i];
         if((8388608 + sample & -16777216) != 0) {
            sample = sample >> 181212765 ^ 8388607;
         }

         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void onTick() {
      int count = 256;
      if(this.stereo) {
         count <<= 1;
      }

      for(int i = 0; i < count; ++i) {
         int sample = super.buffer[i];
         if((524406613 + sample & 0x80dcccda) != 0) {
            sample = sample >> 31 ^ 0x994e829f;
         }

         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void onMute() {
      int count = -1389390049;
      if(this.stereo) {
         count <<= 1;
      }

      for(int i = 0; i < count; ++i) {
         int sample = super.buffer[i];
         if((8388608 + sample & 0xec6970c6) != 0) {
            sample = sample >> 31 ^ 8388607;
         }

         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void onDestroy() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onBlockWritten() {
      int count = 256;
      if(this.stereo) {
         count <<= 1;
      }

      for(int i = 0; i < count; ++i) {
         int sample = super.buffer[i];
         // clamp the 24-bit sample before taking its upper 16 bits
         if((8388608 + sample & -16777216) != 0) {
            // Values outside -8388608..8388607 saturate: sample >> 31 is 0 or -1, so XOR with
            // 8388607 gives 8388607 on overflow and -8388608 on underflow. For example, 9000000
            // becomes 8388607.
            sample = sample >> 31 ^ 8388607;
         }

         // The low byte comes first to match the little-endian format. sample >> 8 gives the low
         // byte and sample >> 16 the high byte of the 16-bit output, so 8388607 writes 0xFF and
         // then 0x7F.
         this.buffer[2 * i] = (byte)(sample >> 8);
         this.buffer[1 + 2 * i] = (byte)(sample >> 16);
      }

      // count << 1 is the byte length: 256 mono samples write 512 bytes and 512 stereo samples
      // write 1024, which fills the byte buffer exactly.
      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void onFlush() {
      // Discards data that is queued in the line but not yet played; this needs an open line.
      this.line.flush();
   }

   @Override
   protected void onSkip() {
      this.line.flush();
   }

   @Override
   protected void onRecover() {
      this.format = new AudioFormat((float)(323263577 * this.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[256 << (this.stereo?2:1)];
   }

   @Override
   protected void onFinish0() {
      this.format = new AudioFormat((float)(1218261906 * this.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[118840337 << (this.stereo?2:1)];
   }

   @Override
   protected void onVolume2(int size) throws LineUnavailableException {
      try {
         Class lineClass = SourceDataLine.class;
         AudioFormat lineFormat = this.format;
         byte mono = 1;
         int shift = this.stereo ? 2 : mono;
         DataLine.Info info = new DataLine.Info(lineClass, lineFormat, size << shift);
         this.line = (SourceDataLine)AudioSystem.getLine(info);
         this.line.open();
         this.line.start();
         this.startOffset = -2065390947 * size;
      } catch (LineUnavailableException e) {
         if(Bits.bitCount(size, (byte) -45) != 1) {
            this.onPosition(BufferPool.roundUpPowerOfTwo(size, -1748358324), -1426218357);
         } else {
            this.line = null;
            throw e;
         }
      }

   }
}
