/*
 * Totals mouse wheel movement on AWT components. While this listener is registered through an
 * attach method, each wheel event adds its scaled rotation to one shared total. Depth, width,
 * height and measure each return that total times another fixed multiplier and then clear it, so
 * each read gives only the movement since the previous read. Every access to the total is
 * synchronized, so events on the AWT event thread and reads from other threads do not interleave.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class WheelRotationCounter implements Measurable, MouseWheelListener {

   /**
    * Holds the sum of scaled rotations since the last read. Outside callers get it only through
    * the read methods, which apply the second multiplier.
    */
   int pendingRotation;


   void detachWheel(Component component) {
      component.removeMouseWheelListener(this);
   }

   @Override
   public synchronized int depth() {
      // The total is read and cleared under the same lock, so a wheel event cannot arrive between
      // the two steps and be lost.
      int rotation = -2069138689 * this.pendingRotation;
      this.pendingRotation = 0;
      return rotation;
   }

   void detachWheelIndexed(Component component, int guard) {
      try {
         component.removeMouseWheelListener(this);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ar.ah(" + ')');
      }
   }

   @Override
   public synchronized void mouseWheelMoved(MouseWheelEvent e) {
      try {
         // Java int arithmetic wraps on overflow, so both the product and the running sum wrap
         // rather than throw.
         this.pendingRotation += e.getWheelRotation() * -1163162369;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ar.mouseWheelMoved(" + ')');
      }
   }

   @Override
   public synchronized int measure(byte guard) {
      try {
         int rotation = -2069138689 * this.pendingRotation;
         this.pendingRotation = 0;
         return rotation;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ar.az(" + ')');
      }
   }

   void attachWheel(Component component) {
      component.addMouseWheelListener(this);
   }

   void attachWheelBoth(Component component) {
      component.addMouseWheelListener(this);
   }

   void attachWheelAlt(Component component) {
      component.addMouseWheelListener(this);
   }

   void attachWheelIndexed(Component component, int guard) {
      try {
         component.addMouseWheelListener(this);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ar.ay(" + ')');
      }
   }

   WheelRotationCounter() {
      try {
         this.pendingRotation = 0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ar.<init>(" + ')');
      }

   }

   void attachWheelFirst(Component component) {
      component.addMouseWheelListener(this);
   }

   void detachWheelAlt(Component component) {
      component.removeMouseWheelListener(this);
   }

   void detachWheelLast(Component component) {
      component.removeMouseWheelListener(this);
   }

   @Override
   public synchronized int width() {
      int rotation = -2069138689 * this.pendingRotation;
      this.pendingRotation = 0;
      return rotation;
   }

   @Override
   public synchronized int height() {
      int rotation = -2069138689 * this.pendingRotation;
      this.pendingRotation = 0;
      return rotation;
   }

   void detachWheelFinal(Component component) {
      component.removeMouseWheelListener(this);
   }

}
