/*
 * Holds a rotation quaternion in x, y, z and w, and recycles instances through a shared static
 * stack of spares. The acquire methods pop a spare, or build a new one, and reset it to the
 * identity rotation; the release methods push an instance back while room remains; every pool
 * access locks the pool array, so pool and poolCount are read and changed only under that lock.
 * The axis-angle and Euler setters build rotations, and the multiply methods combine them in
 * place; the Euler setters borrow a temporary from ObjectLoader.acquireBuffer and hand it back
 * through releaseChecked. The class also carries runScript, a stack-machine interpreter that loads
 * an event's arguments into locals, runs opcodes with call frames, branches and arrays, logs
 * failures and always drains pending side effects at the end.
 */
package unnamed;

public final class BufferPool2 {
   /**
    * The array doubles as the lock for every pool method, and no code here reassigns it after the
    * static initializer, so all of them lock the same object. Slots from index 0 up to the decoded
    * count minus one hold spare instances.
    */
   static BufferPool2[] pool = new BufferPool2[0];
   // Stored in encoded form, read as -1504367069 * poolCapacity
   static int poolCapacity = 1181375052;
   // Stored in encoded form, read as -457814417 * poolCount
   static int poolCount = 0;
   /**
    * Quaternion components: x, y and z are the vector part and w is the scalar part. The identity
    * rotation is (0, 0, 0, 1), as set by reset and setIdentity.
    */
   float x;
   float y;
   float z;
   float w;

   static {
      // Runs before any method can touch the pool, so acquire and release always see the 100-slot
      // array and never this empty placeholder.
      pool = new BufferPool2[100];
      new BufferPool2();
   }

   /**
    * Either way the caller gets the identity rotation, because a reused spare is reset and the
    * package-private constructor also calls reset.
    */
   public static BufferPool2 acquire() {
      synchronized (pool) {
         if (0 == -457814417 * poolCount) {
            return new BufferPool2();
         } else {
            // The count is lowered before indexing, so the read lands on the old top slot. That
            // slot keeps its reference until a later release overwrites it.
            pool[(poolCount -= 9490575) * -457814417].reset(-1162282319);
            return pool[-457814417 * poolCount];
         }
      }
   }

   /**
    * Builds yaw about the Y axis, then left-multiplies by pitch about X and then by roll about Z,
    * so the result is roll × pitch × yaw in Hamilton-product order. The int argument is ignored.
    * With all three angles zero, every factor is (0, 0, 0, 1) and the result is the identity.
    */
   public void setEuler(float yaw, float pitch, float roll, int unused) {
      try {
         this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, 1523709540);
         // One temporary is reused for both pitch and roll. Passing the matching guard value to
         // releaseChecked at the end lets it go back to the pool when there is room.
         BufferPool2 rotation = ObjectLoader.acquireBuffer((byte) -77);
         rotation.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, 1583250266);
         this.multiply(rotation, 2146504528);
         rotation.setAxisAngle(0.0F, 0.0F, 1.0F, roll, 914219554);
         this.multiply(rotation, 2132445121);
         rotation.releaseChecked(1473805285);
      } catch (RuntimeException e) {
         // Runtime failures are rethrown as whatever ErrorWrapper.wrap returns, tagged with a
         // fixed string. The other wrapped methods here do the same with their own tags.
         throw ErrorWrapper.wrap(e, "qa.ad(" + ')');
      }
   }

   /**
    * The angles are radians, because setAxisAngle feeds them to Math.sin and Math.cos.
    */
   public BufferPool2(float yaw, float pitch, float roll) {
      try {
         this.setEuler(yaw, pitch, roll, 771780286);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.<init>(" + ')');
      }
   }

   /**
    * Writes all four components at once. The multiply methods rely on this: their four arguments
    * are fully evaluated from the old values before any field changes, so passing this as other
    * squares the rotation correctly.
    */
   void setComponents(float x, float y, float z, float w, int unused) {
      try {
         this.x = x;
         this.y = y;
         this.z = z;
         this.w = w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.az(" + ')');
      }
   }

   /**
    * Sets the form (axis × sin(angle/2), cos(angle/2)). The axis is used as given, so it must
    * already have unit length for the result to be a unit quaternion. Example: axis (0, 1, 0) with
    * angle π gives roughly (0, 1, 0, 0), since sin(π/2) = 1 and the float cosine is near zero.
    */
   public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int unused) {
      try {
         float halfSin = (float)Math.sin((double)(0.5F * angle));
         float halfCos = (float)Math.cos((double)(0.5F * angle));
         this.x = axisX * halfSin;
         this.y = halfSin * axisY;
         this.z = axisZ * halfSin;
         this.w = halfCos;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.ao(" + ')');
      }
   }

   /**
    * Compares components with float ==, so a NaN component makes an instance unequal even to
    * itself, while 0.0 and -0.0 compare equal. equals and equalsB perform the same test.
    */
   public boolean equalsAlt(Object other) {
      if (other instanceof BufferPool2) {
         BufferPool2 that = (BufferPool2)other;
         return that.x == this.x && this.y == that.y && that.z == this.z && that.w == this.w;
      } else {
         return false;
      }
   }

   /**
    * Folds x, y, z and w with multiplier 31 in float arithmetic, then casts to int. Example for
    * the identity (0, 0, 0, 1): hashX = 31, hashY = 961, hashZ = 29791, result = 1 + 29791 × 31 =
    * 923522. The cast drops fractions, clamps values outside the int range to the nearest int
    * limit and turns NaN into 0.
    */
   public int hash1() {
      float hashX = this.x + 1.0F * 31.0F;
      float hashY = this.y + 31.0F * hashX;
      float hashZ = this.z + 31.0F * hashY;
      return (int)(this.w + hashZ * 31.0F);
   }

   /**
    * Same steps as setEuler but without the exception wrapper.
    */
   public void setEulerB(float yaw, float pitch, float roll) {
      this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, 1949894323);
      BufferPool2 rotation = ObjectLoader.acquireBuffer((byte) -111);
      rotation.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, 1820066080);
      this.multiply(rotation, 2136712336);
      rotation.setAxisAngle(0.0F, 0.0F, 1.0F, roll, 1135857921);
      this.multiply(rotation, 2107401584);
      rotation.releaseChecked(1473805285);
   }

   /**
    * Equality and hashCode read the same four fields, so equal instances get equal hash codes.
    * Changing a component changes both, so an instance stored as a hash key must not be mutated
    * while it is stored.
    */
   @Override
   public boolean equals(Object other) {
      try {
         if (other instanceof BufferPool2) {
            BufferPool2 that = (BufferPool2)other;
            return that.x == this.x && this.y == that.y && that.z == this.z && that.w == this.w;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         float hashX = this.x + 1.0F * 31.0F;
         float hashY = this.y + 31.0F * hashX;
         float hashZ = this.z + 31.0F * hashY;
         return (int)(this.w + hashZ * 31.0F);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.hashCode(" + ')');
      }
   }

   /**
    * Produces "x,y,z,w" using float-to-string conversion; the identity prints as 0.0,0.0,0.0,1.0.
    */
   @Override
   public String toString() {
      try {
         return this.x + "," + this.y + "," + this.z + "," + this.w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.toString(" + ')');
      }
   }

   /**
    * Replaces this with other × this, with other on the left in the Hamilton product. When the
    * result rotates a vector, this rotation is applied first and other second. Example: if this is
    * the identity, each component reduces to the matching component of other.
    */
   public final void multiplyLeft(BufferPool2 other) {
      this.setComponents(this.x * other.w + this.w * other.x + other.y * this.z - this.y * other.z, other.w * this.y - other.x * this.z + this.w * other.y + other.z * this.x, other.w * this.z + this.y * other.x - other.y * this.x + this.w * other.z, this.w * other.w - other.x * this.x - this.y * other.y - other.z * this.z, -1452601820);
   }

   /**
    * Same test as equals, without the wrapper.
    */
   public boolean equalsB(Object other) {
      if (other instanceof BufferPool2) {
         BufferPool2 that = (BufferPool2)other;
         return that.x == this.x && this.y == that.y && that.z == this.z && that.w == this.w;
      } else {
         return false;
      }
   }

   /**
    * Same product as multiplyLeft; the int argument is ignored and runtime failures are wrapped.
    */
   public final void multiply(BufferPool2 other, int unused) {
      try {
         this.setComponents(this.x * other.w + this.w * other.x + other.y * this.z - this.y * other.z, other.w * this.y - other.x * this.z + this.w * other.y + other.z * this.x, other.w * this.z + this.y * other.x - other.y * this.x + this.w * other.z, this.w * other.w - other.x * this.x - this.y * other.y - other.z * this.z, -987345796);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.ae(" + ')');
      }
   }

   /**
    * Same computation as hashCode, without the wrapper; hash3, hash4 and hash5 repeat it as well.
    */
   public int hash2() {
      float hashX = this.x + 1.0F * 31.0F;
      float hashY = this.y + 31.0F * hashX;
      float hashZ = this.z + 31.0F * hashY;
      return (int)(this.w + hashZ * 31.0F);
   }

   public int hash3() {
      float hashX = this.x + 1.0F * 31.0F;
      float hashY = this.y + 31.0F * hashX;
      float hashZ = this.z + 31.0F * hashY;
      return (int)(this.w + hashZ * 31.0F);
   }

   public int hash4() {
      float hashX = this.x + 1.0F * 31.0F;
      float hashY = this.y + 31.0F * hashX;
      float hashZ = this.z + 31.0F * hashY;
      return (int)(this.w + hashZ * 31.0F);
   }

   /**
    * Same formula as setAxisAngle, without the wrapper.
    */
   public void setAxisAngleUnchecked(float axisX, float axisY, float axisZ, float angle) {
      float halfSin = (float)Math.sin((double)(0.5F * angle));
      float halfCos = (float)Math.cos((double)(0.5F * angle));
      this.x = axisX * halfSin;
      this.y = halfSin * axisY;
      this.z = axisZ * halfSin;
      this.w = halfCos;
   }

   /**
    * Restores the identity rotation; the argument is ignored. Both the package-private constructor
    * and every acquire path use this.
    */
   final void reset(int unused) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
         this.w = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.an(" + ')');
      }
   }

   /**
    * Same output as toString, without the wrapper; toStringC and toStringD repeat it.
    */
   public String toStringB() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   public String toStringC() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   public String toStringD() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   /**
    * Same pop as acquire; only the ignored reset argument differs.
    */
   public static BufferPool2 acquireB() {
      synchronized (pool) {
         if (0 == -457814417 * poolCount) {
            return new BufferPool2();
         } else {
            pool[(poolCount -= 9490575) * -457814417].reset(1509838379);
            return pool[-457814417 * poolCount];
         }
      }
   }

   /**
    * Starts every fresh instance at the identity, which matches what a reused spare gets from
    * acquire.
    */
   BufferPool2() {
      try {
         this.reset(-476969734);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.<init>(" + ')');
      }
   }

   public int hash5() {
      float hashX = this.x + 1.0F * 31.0F;
      float hashY = this.y + 31.0F * hashX;
      float hashZ = this.z + 31.0F * hashY;
      return (int)(this.w + hashZ * 31.0F);
   }

   /**
    * Same pop as acquire; only the ignored reset argument differs.
    */
   public static BufferPool2 acquireC() {
      synchronized (pool) {
         if (0 == -457814417 * poolCount) {
            return new BufferPool2();
         } else {
            pool[(poolCount -= 9490575) * -457814417].reset(-1601075845);
            return pool[-457814417 * poolCount];
         }
      }
   }

   /**
    * Pushes this only while the decoded count is below the decoded capacity minus one; otherwise
    * the call does nothing and the instance is left to the garbage collector. The count is raised
    * before indexing, so the write lands on the new top slot. After release, the caller must stop
    * using the instance, since a later acquire may reset it and hand it out.
    */
   public void release() {
      synchronized (pool) {
         if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
            pool[(poolCount += 9490575) * -457814417 - 1] = this;
         }
      }
   }

   /**
    * Same push as release.
    */
   public void releaseB() {
      synchronized (pool) {
         if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
            pool[(poolCount += 9490575) * -457814417 - 1] = this;
         }
      }
   }

   /**
    * Used by the Euler setters to hand back their temporary. Apart from the guard test, it pushes
    * exactly like release.
    */
   public void releaseChecked(int guard) {
      try {
         synchronized (pool) {
            // The guard value is tested only when there is room. With a full pool, a wrong value
            // returns quietly instead of throwing.
            if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
               if (guard != 1473805285) {
                  throw new IllegalStateException();
               }

               pool[(poolCount += 9490575) * -457814417 - 1] = this;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qa.ah(" + ')');
      }
   }

   /**
    * Same writes as setComponents, without the wrapper. Nothing normalises the result; setRawB and
    * setRawC repeat it.
    */
   void setRaw(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   void setRawB(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   void setRawC(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   /**
    * Same formula as setAxisAngle, without the wrapper.
    */
   public void setAxisAngleB(float axisX, float axisY, float axisZ, float angle) {
      float halfSin = (float)Math.sin((double)(0.5F * angle));
      float halfCos = (float)Math.cos((double)(0.5F * angle));
      this.x = axisX * halfSin;
      this.y = halfSin * axisY;
      this.z = axisZ * halfSin;
      this.w = halfCos;
   }

   /**
    * Same push as release.
    */
   public void releaseC() {
      synchronized (pool) {
         if (poolCount * -457814417 < -1504367069 * poolCapacity - 1) {
            pool[(poolCount += 9490575) * -457814417 - 1] = this;
         }
      }
   }

   /**
    * Same formula as setAxisAngle, without the wrapper.
    */
   public void setAxisAngleC(float axisX, float axisY, float axisZ, float angle) {
      float halfSin = (float)Math.sin((double)(0.5F * angle));
      float halfCos = (float)Math.cos((double)(0.5F * angle));
      this.x = axisX * halfSin;
      this.y = halfSin * axisY;
      this.z = axisZ * halfSin;
      this.w = halfCos;
   }

   /**
    * Same steps as setEuler, without the wrapper.
    */
   public void setEulerC(float yaw, float pitch, float roll) {
      this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, 1798170807);
      BufferPool2 rotation = ObjectLoader.acquireBuffer((byte) -52);
      rotation.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, 2122085592);
      this.multiply(rotation, 2122426983);
      rotation.setAxisAngle(0.0F, 0.0F, 1.0F, roll, 1193186179);
      this.multiply(rotation, 2113937009);
      rotation.releaseChecked(1473805285);
   }

   /**
    * Same values as reset, without the wrapper.
    */
   final void setIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   /**
    * Same product as multiplyLeft, other × this; multiplyC and multiplyD repeat it.
    */
   public final void multiplyB(BufferPool2 other) {
      this.setComponents(this.x * other.w + this.w * other.x + other.y * this.z - this.y * other.z, other.w * this.y - other.x * this.z + this.w * other.y + other.z * this.x, other.w * this.z + this.y * other.x - other.y * this.x + this.w * other.z, this.w * other.w - other.x * this.x - this.y * other.y - other.z * this.z, 1755829267);
   }

   public final void multiplyC(BufferPool2 other) {
      this.setComponents(this.x * other.w + this.w * other.x + other.y * this.z - this.y * other.z, other.w * this.y - other.x * this.z + this.w * other.y + other.z * this.x, other.w * this.z + this.y * other.x - other.y * this.x + this.w * other.z, this.w * other.w - other.x * this.x - this.y * other.y - other.z * this.z, 1422990486);
   }

   public final void multiplyD(BufferPool2 other) {
      this.setComponents(this.x * other.w + this.w * other.x + other.y * this.z - this.y * other.z, other.w * this.y - other.x * this.z + this.w * other.y + other.z * this.x, other.w * this.z + this.y * other.x - other.y * this.x + this.w * other.z, this.w * other.w - other.x * this.x - this.y * other.y - other.z * this.z, 1590494306);
   }

   /**
    * Reuses the top spare after resetting it, or allocates a new instance, like acquire.
    */
   public static BufferPool2 acquireD() {
      synchronized (pool) {
         if (0 == 1850575503 * poolCount) {
            return new BufferPool2();
         } else {
            pool[(poolCount -= 9490575) * -457814417].reset(-1078157003);
            return pool[-457814417 * poolCount];
         }
      }
   }

   // Loads the event arguments into the script's locals, then executes opcodes until the script returns or the op limit is hit
   static void runScript(PacketFactory event, ScriptContext script, int maxOps, int warnOps, int guard) {
      // Each test of guard against the fixed threshold throws IllegalStateException or returns
      // when guard is at or below it. Throws inside the inner try are caught and logged like any
      // other failure. Throws from the trace loop or the finally block reach the outer handler and
      // are wrapped. A return still runs the finally block.
      try {
         // Element 0 of the event's values is never loaded, because the loop below starts at index
         // 1. Integer values fill the int locals and String values fill the string locals in order
         // of appearance; values of other types are skipped.
         Object[] args = event.values;
         // Both operand stacks and the frame stack start empty on each run. Their sizes are kept
         // in encoded form, and zero encodes as zero.
         StackPointer.intStackSize = 0;
         OperandStack.stringStackSize = 0;
         // pc starts one before the first opcode because the loop increments before fetching, so
         // the first fetch reads index 0. Relative jumps rely on this same pre-increment.
         int pc = -1;
         int[] opcodes = script.opcodes;
         int[] operands = script.intOperands;
         int opcode = -1;
         ScriptStack.frameCount = 0;
         // Cleared here and checked in the finally block, which flushes pending updates once if
         // anything set the flag during the run.
         ScriptStack.flushPending = false;
         boolean failed = false;
         int opCount = 0;

         try {
            try {
               // Local arrays are sized from the script's decoded counts. Loading more arguments
               // than there are locals throws an index exception, which ends the run through the
               // handler below.
               ScriptStack.intLocals = new int[1831460751 * script.intLocalCount];
               int intIndex = 0;
               StringLongSetting.stringLocals = new String[script.stringLocalCount * -970822451];
               int stringIndex = 0;

               for (int i = 1; i < args.length; ++i) {
                  if (args[i] instanceof Integer) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     int value = (Integer)args[i];
                     // The ten values from -2147483647 up to -2147483638 are markers, each
                     // replaced by a field of the event in decoded form. The tests run one after
                     // another on the same variable, so a substituted value that equals a later
                     // marker is replaced again.
                     if (-2147483647 == value) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        value = event.index * -1190012531;
                     }

                     if (-2147483646 == value) {
                        value = 1402240027 * event.lastValue;
                     }

                     if (value == -2147483645) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        int resolved;
                        // A missing connectionState, or a missing channel further down, turns its
                        // two markers into -1 instead of throwing.
                        if (event.connectionState != null) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           resolved = event.connectionState.id * 2074413731;
                        } else {
                           resolved = -1;
                        }

                        value = resolved;
                     }

                     if (-2147483644 == value) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        value = 904758891 * event.count;
                     }

                     if (value == -2147483643) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        value = null != event.connectionState ? -1554046541 * event.connectionState.childIndex : -1;
                     }

                     if (value == -2147483642) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        int resolved;
                        if (null != event.channel) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           resolved = 2074413731 * event.channel.id;
                        } else {
                           resolved = -1;
                        }

                        value = resolved;
                     }

                     if (value == -2147483641) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        value = null != event.channel ? -1554046541 * event.channel.childIndex : -1;
                     }

                     if (value == -2147483640) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        value = -1432134479 * event.offset;
                     }

                     if (-2147483639 == value) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        value = event.length * 1241265743;
                     }

                     if (value == -2147483638) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        value = event.slot * -1860502355;
                     }

                     // The int and string indexes count separately. Example: values [v, 5, "a", 7]
                     // put 5 and 7 into int locals 0 and 1 and "a" into string local 0; v is
                     // skipped as element 0.
                     ScriptStack.intLocals[intIndex++] = value;
                  } else if (args[i] instanceof String) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     String text = (String)args[i];
                     // Only this exact string is replaced, by the event's label; all other strings
                     // pass through unchanged.
                     if (text.equals("event_opbase")) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        text = event.label;
                     }

                     StringLongSetting.stringLocals[stringIndex++] = text;
                  }
               }

               ScriptStack.eventDepth = -1455774815 * event.flags;

               while(true) {
                  // Every fetched instruction counts, including jumps and calls. With maxOps = 3,
                  // the fourth fetch throws, and the handler below logs it as a failure. opCount
                  // also feeds the warning in the finally block.
                  if (++opCount > maxOps) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  }

                  ++pc;
                  opcode = opcodes[pc];
                  // Opcodes of 100 and above go to LazyNodeRef.dispatchByRange with a flag that is
                  // true only when this instruction's int operand is 1. A result of 0 ends the run
                  // normally, 2 throws and is logged as a failure, and any other value moves on to
                  // the next instruction.
                  if (opcode >= 100) {
                     boolean operandFlag;
                     if (script.intOperands[pc] == 1) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        operandFlag = true;
                     } else {
                        operandFlag = false;
                     }

                     switch (LazyNodeRef.dispatchByRange(opcode, script, operandFlag, 1825257480)) {
                        case 0:
                           return;
                        case 2:
                           throw new IllegalStateException();
                        default:
                           continue;
                     }
                  }

                  if (guard <= -1579893913) {
                     throw new IllegalStateException();
                  }

                  // Opcode 0 pushes its int operand. A push adjusts the encoded size first and
                  // writes at the decoded size minus one, the new top. A pop adjusts first and
                  // reads at the decoded size, the old top.
                  if (opcode == 0) {
                     if (guard <= -1579893913) {
                        return;
                     }

                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = operands[pc];
                     continue;
                  }

                  if (opcode == 1) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     int bitIndex = operands[pc];
                     // Opcodes 1 and 2 use the operand directly as the index into
                     // PackedBitStore.bitWords.
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = PackedBitStore.bitWords[bitIndex];
                     continue;
                  }

                  if (2 == opcode) {
                     if (guard <= -1579893913) {
                        return;
                     }

                     int bitIndex = operands[pc];
                     PackedBitStore.bitWords[bitIndex] = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                     // Called only after the popped value has been stored, with the same index.
                     ActionHandler.applyPlayerSettings(bitIndex, -661561907);
                     continue;
                  }

                  if (3 == opcode) {
                     ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = script.stringOperands[pc];
                     continue;
                  }

                  // The offset is added to the current pc, and the loop's pre-increment adds one
                  // more. So offset 2 at pc 5 resumes at index 8, while offset -1 re-runs the jump
                  // itself until the op limit ends the run.
                  if (opcode == 6) {
                     pc += operands[pc];
                     continue;
                  }

                  if (opcode == 7) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     // Opcodes 7, 8, 9, 10, 31 and 32 drop two entries, then compare the deeper
                     // one, at the new size, with the top one just above it. They branch on
                     // not-equal, equal, less, greater, less-or-equal and greater-or-equal
                     // respectively, using the offset rule of opcode 6. Example for opcode 9:
                     // pushing 3 then 5 tests 3 < 5 and branches.
                     StackPointer.intStackSize -= 1664035278;
                     if (ScriptStack.intStack[StackPointer.intStackSize * 688799447] != ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447]) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        pc += operands[pc];
                     }
                     continue;
                  }

                  if (8 == opcode) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     StackPointer.intStackSize -= 1664035278;
                     if (ScriptStack.intStack[688799447 * StackPointer.intStackSize] == ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447]) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        pc += operands[pc];
                     }
                     continue;
                  }

                  if (opcode == 9) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     StackPointer.intStackSize -= 1664035278;
                     if (ScriptStack.intStack[StackPointer.intStackSize * 688799447] < ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1]) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        pc += operands[pc];
                     }
                     continue;
                  }

                  if (opcode == 10) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     StackPointer.intStackSize -= 1664035278;
                     if (ScriptStack.intStack[StackPointer.intStackSize * 688799447] > ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1]) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        pc += operands[pc];
                     }
                     continue;
                  }

                  // Opcode 21 skips this block and is handled after it. Any opcode below 100 that
                  // matches none of these cases reaches the throw at the end of the block and is
                  // logged as a failure.
                  if (opcode != 21) {
                     if (opcode == 25) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        int bitId = operands[pc];
                        // Opcode 25 pushes the result of MinimapMarkers.lookupBits for the
                        // operand. Opcode 27 pops a value and passes it, with the operand, to
                        // ActionHandler.setVarpBit.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = MinimapMarkers.lookupBits(bitId, (byte) 0);
                        continue;
                     }

                     if (opcode == 27) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        ActionHandler.setVarpBit(operands[pc], ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1148389678);
                        continue;
                     }

                     if (opcode == 31) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        StackPointer.intStackSize -= 1664035278;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 688799447] <= ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447]) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           pc += operands[pc];
                        }
                        continue;
                     }

                     if (opcode == 32) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        StackPointer.intStackSize -= 1664035278;
                        if (ScriptStack.intStack[688799447 * StackPointer.intStackSize] >= ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1]) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           pc += operands[pc];
                        }
                        continue;
                     }

                     if (33 == opcode) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        // Opcodes 33 and 34 move ints between the stack and the int locals, and 35
                        // and 36 do the same for strings. The operand indexes the locals of
                        // whichever script is running, and that changes on calls and returns.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ScriptStack.intLocals[operands[pc]];
                        continue;
                     }

                     if (34 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intLocals[operands[pc]] = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                        continue;
                     }

                     if (35 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = StringLongSetting.stringLocals[operands[pc]];
                        continue;
                     }

                     if (opcode == 36) {
                        StringLongSetting.stringLocals[operands[pc]] = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                        continue;
                     }

                     if (opcode == 37) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        // Drops joinCount strings and passes their start index, the deepest of
                        // them, and the count to RequestWorker.joinStrings. The result is then
                        // pushed in place of the first. Example: stack [a, b, c] with joinCount 3
                        // passes index 0 and count 3, leaving a single entry.
                        int joinCount = operands[pc];
                        OperandStack.stringStackSize -= -594909621 * joinCount;
                        String joined = RequestWorker.joinStrings(ScriptStack.stringStack, -899894429 * OperandStack.stringStackSize, joinCount, -1902639880);
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = joined;
                        continue;
                     }

                     if (38 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        // Opcodes 38 and 39 discard the top int or top string without reading it.
                        StackPointer.intStackSize -= -1315466009;
                        continue;
                     }

                     if (39 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        OperandStack.stringStackSize -= -594909621;
                        continue;
                     }

                     if (40 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        // Opcode 40 calls another script. Once 50 frames are saved, a further call
                        // throws, and the handler logs it as a failure.
                        if (50 == ScriptStack.frameCount * 702679413) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           throw new RuntimeException();
                        }

                        // The callee is loaded by the id in the operand and gets fresh local
                        // arrays sized by its own counts, so caller and callee never share locals.
                        ScriptContext callee = GameApplet.loadDefinition(operands[pc], -404276767);
                        int[] calleeInts = new int[callee.intLocalCount * 1831460751];
                        String[] calleeStrings = new String[-970822451 * callee.stringLocalCount];

                        // The callee's first intArgCount int locals and first stringArgCount string locals come
                        // from the top of the caller's stacks, deepest first, so the first
                        // argument pushed becomes local 0.
                        for (int j = 0; j < 386041121 * callee.intArgCount; ++j) {
                           // Example: with intArgCount 2 and the int stack ending 7, 9,
                           // calleeInts[0] is 7 and calleeInts[1] is 9.
                           calleeInts[j] = ScriptStack.intStack[j + (688799447 * StackPointer.intStackSize - 386041121 * callee.intArgCount)];
                        }

                        for (int j = 0; j < -914529041 * callee.stringArgCount; ++j) {
                           calleeStrings[j] = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize - callee.stringArgCount * -914529041 + j];
                        }

                        // The arguments leave the caller's stacks only after both copy loops,
                        // because those loops index back from the current top.
                        StackPointer.intStackSize -= callee.intArgCount * -1884015417;
                        OperandStack.stringStackSize -= -892744699 * callee.stringArgCount;
                        // The saved frame keeps the caller's script, the pc of the call
                        // instruction in encoded form, and the caller's local arrays.
                        StackPointer frame = new StackPointer();
                        frame.script = script;
                        frame.pc = -678305911 * pc;
                        frame.intLocals = ScriptStack.intLocals;
                        frame.stringLocals = StringLongSetting.stringLocals;
                        ScriptStack.frames[(ScriptStack.frameCount += 223723229) * 702679413 - 1] = frame;
                        script = callee;
                        opcodes = script.opcodes;
                        operands = script.intOperands;
                        // Set to -1 so the pre-increment starts the callee at its first
                        // instruction.
                        pc = -1;
                        ScriptStack.intLocals = calleeInts;
                        StringLongSetting.stringLocals = calleeStrings;
                        continue;
                     }

                     if (42 == opcode) {
                        // Opcodes 42 and 43 read and write ints in RestQueryTask.cacheSlot keyed
                        // by the operand; opcodes 49 and 50 do the same with strings.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = RestQueryTask.cacheSlot.getIntChecked(operands[pc], (byte) 115);
                        continue;
                     }

                     if (43 == opcode) {
                        if (guard <= -1579893913) {
                           return;
                        }

                        RestQueryTask.cacheSlot.putInt(operands[pc], ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], (byte) 0);
                        continue;
                     }

                     if (44 == opcode) {
                        // The operand packs the array id in its high 16 bits and a type code in
                        // its low 16 bits. Example: 0x00030069 selects array 3 with type 105,
                        // which fills with 0 instead of -1. A popped size outside 0 to 5000
                        // throws.
                        int arrayId = operands[pc] >> 16;
                        int arrayType = operands[pc] & 0xffff;
                        int size = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                        if (size >= 0) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           if (size <= 5000) {
                              // Records the size and fills only the first size slots.
                              // ScriptStack.arrays[arrayId] must already be at least that long, or
                              // the store throws.
                              ScriptStack.arraySizes[arrayId] = size;
                              int fill = -1;
                              if (105 == arrayType) {
                                 if (guard <= -1579893913) {
                                    throw new IllegalStateException();
                                 }

                                 fill = 0;
                              }

                              for (int j = 0; j < size; ++j) {
                                 ScriptStack.arrays[arrayId][j] = fill;
                              }
                              continue;
                           }

                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }
                        }

                        throw new RuntimeException();
                     }

                     if (opcode == 45) {
                        // Reads are checked against the recorded size, not the backing array's
                        // length. Slots past a smaller defined size are therefore out of reach
                        // even when they still hold older values.
                        int arrayId = operands[pc];
                        int element = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                        if (element >= 0) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           if (element < ScriptStack.arraySizes[arrayId]) {
                              ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ScriptStack.arrays[arrayId][element];
                              continue;
                           }
                        }

                        throw new RuntimeException();
                     }

                     if (opcode == 46) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        // Opcode 46 drops two entries: the deeper one is the element index and the
                        // top one is the value stored. The index gets the same range checks as
                        // opcode 45.
                        int arrayId = operands[pc];
                        StackPointer.intStackSize -= 1664035278;
                        int element = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                        if (element >= 0) {
                           if (guard <= -1579893913) {
                              return;
                           }

                           if (element < ScriptStack.arraySizes[arrayId]) {
                              ScriptStack.arrays[arrayId][element] = ScriptStack.intStack[1 + 688799447 * StackPointer.intStackSize];
                              continue;
                           }

                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }
                        }

                        throw new RuntimeException();
                     }

                     if (opcode == 49) {
                        String cached = RestQueryTask.cacheSlot.getStringChecked(operands[pc], -260194423);
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = cached;
                        continue;
                     }

                     if (50 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        RestQueryTask.cacheSlot.putString(operands[pc], ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429], 1055164733);
                        continue;
                     }

                     if (opcode == 60) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        // Opcode 60 pops a key and looks it up in the switch table chosen by the
                        // operand. A hit adds the node's value to pc as a relative jump; a miss
                        // falls through to the next instruction.
                        IndexRef target = (IndexRef)script.switchTables[operands[pc]].lookupNode(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]);
                        if (null != target) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           pc += target.value;
                        }
                        continue;
                     }

                     if (opcode == 74) {
                        // Opcodes 74 and 76 push a looked-up int, or -1 when the lookup gives
                        // null, so a script cannot tell a missing entry from a stored -1.
                        Integer layoutValue = ActiveSong.layoutCache.getIntOrNull(operands[pc], -1059269862);
                        if (layoutValue == null) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                           continue;
                        }

                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = layoutValue;
                        continue;
                     }

                     if (76 == opcode) {
                        if (guard <= -1579893913) {
                           throw new IllegalStateException();
                        }

                        Integer lookedUp = ObjectDefinition2.sceneRef.getIntOrNull(operands[pc], 1323121982);
                        if (null == lookedUp) {
                           if (guard <= -1579893913) {
                              throw new IllegalStateException();
                           }

                           ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
                           continue;
                        }

                        ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = lookedUp;
                        continue;
                     }

                     throw new IllegalStateException();
                  }

                  // Opcode 21: return to the calling frame, or finish when none is left
                  if (0 == 702679413 * ScriptStack.frameCount) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     return;
                  }

                  // Popping a frame restores the caller's script, its locals and the decoded pc of
                  // the call instruction, so the pre-increment resumes just after the call; the
                  // callee's locals are dropped. The operand stacks are left untouched, so values
                  // the callee pushed stay available to the caller.
                  StackPointer frame = ScriptStack.frames[(ScriptStack.frameCount -= 223723229) * 702679413];
                  script = frame.script;
                  opcodes = script.opcodes;
                  operands = script.intOperands;
                  pc = frame.pc * 1296451257;
                  ScriptStack.intLocals = frame.intLocals;
                  StringLongSetting.stringLocals = frame.stringLocals;
               }
            } catch (Exception e) {
               // Marks the run as failed so the finally block skips the op-count warning. The
               // frame stack is left as it is so the trace below can walk it.
               failed = true;
               StringBuilder trace = new StringBuilder(30);
               // The trace lists the running script, then each saved caller from innermost to
               // outermost, then the last fetched opcode. Example: main calls sub, which fails on
               // opcode 44, and the log reads "sub main 44". A failure during argument loading
               // reports opcode -1.
               trace.append("").append(script.name).append(" ");

               for (int i = ScriptStack.frameCount * 702679413 - 1; i >= 0; --i) {
                  if (guard <= -1579893913) {
                     throw new IllegalStateException();
                  }

                  trace.append("").append(ScriptStack.frames[i].script.name).append(" ");
               }

               trace.append("").append(opcode);
               ErrorLogger.log(trace.toString(), e, -719554144);
            }
         } finally {
            // Runs on every exit, including normal returns, dispatcher returns and logged
            // failures. Queued boxes are sent in the order they were queued, since each removal
            // takes index 0, each as an interaction packet built from its four edges and an empty
            // string.
            while(ScriptStack.pendingBoxes.size() > 0) {
               BoundingBox box = (BoundingBox)ScriptStack.pendingBoxes.remove(0);
               Fetcher.sendInteractionPacket(box.getLeftChecked(1952552824), box.getTop((byte) -1), box.getRightChecked((byte) 20), box.getBottom((byte) 37), "", (byte) -52);
            }

            if (ScriptStack.flushPending) {
               if (guard <= -1579893913) {
                  throw new IllegalStateException();
               }

               // The flag is cleared before sending, so the pending updates are flushed once per
               // run.
               ScriptStack.flushPending = false;
               Buffer.sendPendingUpdates((byte) 42);
            }

            if (!failed) {
               if (guard <= -1579893913) {
                  throw new IllegalStateException();
               }

               // Only successful runs are compared with warnOps, and a warnOps of 0 or below turns
               // the warning off. Example: maxOps 1000 and warnOps 800 with a run ending at 850
               // ops logs a warning naming the script that was running when the loop stopped.
               if (warnOps > 0) {
                  if (guard <= -1579893913) {
                     throw new IllegalStateException();
                  }

                  if (opCount >= warnOps) {
                     if (guard <= -1579893913) {
                        throw new IllegalStateException();
                     }

                     ErrorLogger.log("Warning: Script " + script.name + " finished at op count " + opCount + " of max " + maxOps, null, -1676117149);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         // Reached by guard throws from the trace loop or the finally block, and by failures in
         // logging or sending, which the inner handler does not cover.
         throw ErrorWrapper.wrap(e, "qa.az(" + ')');
      }
   }
}
