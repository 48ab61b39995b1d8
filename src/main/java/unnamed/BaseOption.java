/*
 * Abstract base for a labelled option tied to an InAppMessage owner. Subclasses must supply value,
 * kind, min and max. Tooltip, hint, subtext and alt text default to null, and count and offset
 * default to -1.
 */
package unnamed;

public abstract class BaseOption {
   public static final int KIND_NONE = 0;
   static final int KIND_DEFAULT = 1;
   final InAppMessage owner;
   String label;
   static final int WIDTH = 360;
   static final int HEIGHT = 100;
   public static int counter;

   /**
    * Returns the same label as getName; the byte argument is not read.
    */
   public String getLabel(byte check) {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.au(" + ')');
      }
   }

   public String getName() {
      return this.label;
   }

   public abstract int getValue(int check);

   public String getAltText(short check) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ae(" + ')');
      }
   }

   public String getTooltip() {
      return null;
   }

   public int getCount() {
      return -1;
   }

   public String getSubtext() {
      return null;
   }

   public abstract int getKind();

   public int getOffset(int check) {
      try {
         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.ah(" + ')');
      }
   }

   public abstract int getMin();

   public abstract int getMax();

   public String getHint() {
      return null;
   }

   /**
    * Both fields are set once here; owner is final, while label can still be reassigned within the
    * package.
    */
   BaseOption(InAppMessage owner, String label) {
      try {
         this.owner = owner;
         this.label = label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ir.<init>(" + ')');
      }
   }
}
