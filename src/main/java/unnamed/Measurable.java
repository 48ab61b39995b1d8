/*
 * Contract for objects that report a measure and width, height and depth values.
 */
package unnamed;

public interface Measurable {
   int measure(byte check);

   int width();

   int height();

   int depth();
}
