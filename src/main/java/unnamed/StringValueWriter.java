/*
 * Encodes and decodes String values on a ByteStream: every write method hands the string to
 * writeCStringVar, and every read method returns what readCString gives. Methods that take an
 * Object cast it to String first.
 */
package unnamed;

final class StringValueWriter implements Codec2 {
   static final int codeSalt = 1076101432;

   /**
    * A value that is not a String fails the cast with ClassCastException before anything is
    * written.
    */
   public void writeValue(Object value, ByteStream out) {
      this.writeString((String)value, out, 439800484);
   }

   void writeString(String value, ByteStream out, int guard) {
      try {
         out.writeCStringVar(value, (byte)-57);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ul.ae(" + ')');
      }
   }

   @Override
   public Object readValue(ByteStream in, int guard) {
      // Unlike readObject and readString, a failure here comes back wrapped by ErrorWrapper with
      // this method's tag.
      try {
         return in.readCString((byte)61);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ul.ah(" + ')');
      }
   }

   void writeName(String value, ByteStream out) {
      out.writeCStringVar(value, (byte)-41);
   }

   public void writeTitle(Object value, ByteStream out) {
      this.writeString((String)value, out, -1327383364);
   }

   public Object readObject(ByteStream in) {
      return in.readCString((byte)65);
   }

   public Object readString(ByteStream in) {
      return in.readCString((byte)-1);
   }

   void writeLabel(String value, ByteStream out) {
      out.writeCStringVar(value, (byte)-3);
   }

   void writeTag(String value, ByteStream out) {
      out.writeCStringVar(value, (byte)-98);
   }

   @Override
   public void writeValueChecked(Object value, ByteStream out, int guard) {
      try {
         // A failed cast to String here is wrapped with this method's tag rather than escaping
         // raw.
         this.writeString((String)value, out, -1668245202);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ul.ay(" + ')');
      }
   }

   void writeKey(String value, ByteStream out) {
      out.writeCStringVar(value, (byte)-27);
   }

   void writeAlias(String value, ByteStream out) {
      out.writeCStringVar(value, (byte)-3);
   }
}
