/*
 * Linked node carrying an index, hash and payload, plus volatile state and lock fields; the
 * constructor sets state to zero and lock starts as null.
 */
package unnamed;

public class Clock2 {
   public static final int FLAG_READ = 1;
   public static final int FLAG_WRITE = 2;

   Clock2 next;
   int index;
   public int hash;
   public volatile int state;
   public volatile Object lock;
   Object payload;

   Clock2() {
      try {
         this.state = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "iq.<init>(" + ')');
      }
   }
}
