/*
 * Parses one table header from the shared AudioDecoder.bitReader, keeping an 8-bit code and value
 * per entry and discarding the other fields; stride is read only when there are several entries,
 * otherwise it stays 0.
 */
package unnamed;

public class ScaleTable {
   int count;
   int[] values;
   int[] codes;
   int stride;

   ScaleTable() {
      BitReader reader = AudioDecoder.bitReader;
      reader.readBitsChecked(16, (byte)0);
      // Gives 1 to 16 entries when the flag is set, and 1 when it is not.
      this.count = reader.readBit(-289334348) != 0?reader.readBitsChecked(4, (byte)0) + 1:1;
      if(reader.readBit(1241164040) != 0) {
         reader.readBitsChecked(8, (byte)0);
      }

      reader.readBitsChecked(2, (byte)0);
      if(this.count > 1) {
         this.stride = reader.readBitsChecked(4, (byte)0);
      }

      this.codes = new int[this.count];
      this.values = new int[this.count];

      for(int i = 0; i < this.count; ++i) {
         reader.readBitsChecked(8, (byte)0);
         this.codes[i] = reader.readBitsChecked(8, (byte)0);
         this.values[i] = reader.readBitsChecked(8, (byte)0);
      }

   }
}
