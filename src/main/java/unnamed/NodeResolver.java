/*
 * Defines a fixed set of shared instances, each carrying an integer code computed from its id and
 * a label; toString, getLabel, getText and getDisplayName all return that label. Every constant
 * shown here is built with an empty label.
 */
package unnamed;

public class NodeResolver {
   public static final NodeResolver ZERO = new NodeResolver(6, 0, "", "");
   static final NodeResolver ONE = new NodeResolver(3, 1, "", "");
   static final NodeResolver TWO = new NodeResolver(0, 2, "", "");
   static final NodeResolver THREE = new NodeResolver(2, 3, "", "");
   static final NodeResolver FOUR = new NodeResolver(5, 4, "", "");
   static final NodeResolver FIVE = new NodeResolver(7, 5, "", "");
   static final NodeResolver SIX = new NodeResolver(1, 6, "", "");
   static final NodeResolver SEVEN = new NodeResolver(8, 7, "", "");
   public static final NodeResolver MINUS_ONE = new NodeResolver(
      4, -1, "", "", true, new NodeResolver[]{ZERO, ONE, TWO, FOUR, THREE}
   );
   /**
    * Holds the scaled id, not the id itself.
    */
   final int code;
   final String label;

   public String getLabel() {
      return this.label;
   }

   NodeResolver(int id, int index, String name, String label, boolean flag, NodeResolver[] members) {
      try {
         // The product wraps on int overflow: id 1 gives 2085195053, while id 2 gives -124577190.
         this.code = id * 2085195053;
         this.label = label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uo.<init>(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return this.label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uo.toString(" + ')');
      }
   }

   public String getText() {
      return this.label;
   }

   public String getDisplayName() {
      return this.label;
   }

   NodeResolver(int id, int index, String name, String label) {
      try {
         this.code = id * 2085195053;
         this.label = label;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uo.<init>(" + ')');
      }
   }
}
