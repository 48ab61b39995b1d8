/*
 * Moves a projectile along a path with constant horizontal velocity and constant vertical
 * acceleration, and supplies its pitched frame model for drawing. First, one of launch,
 * setTrajectory, reset or retarget takes the target and the current cycle. It solves the
 * horizontal velocity, the initial vertical velocity and the gravity needed to arrive on time.
 * Before the first step, it also moves the start point toward the target. The step methods then
 * integrate motion, set started, recompute orientation and pitch, and advance the frame index that
 * the findChild overrides read. Static helpers pack location bits and run the keep-alive poll.
 */
package unnamed;

import java.io.IOException;

/**
 * Projectile in flight: integrates position, height and vertical velocity per tick, keeps facing
 * angles, and steps an optional frame sequence in animation.
 */
public final class Projectile extends EntityBase {
   /**
    * Launch slope. The aiming methods pass it through Math.tan to get the initial vertical
    * velocity.
    */
   int angle;
   int endHeight;
   int targetHeight;
   int sourceY;
   int frame;
   int targetY;
   /**
    * Cycle by which the projectile is aimed to arrive. ticksLeft counts from the current cycle to
    * one past it.
    */
   int endCycle;
   int graphicId;
   /**
    * Per-tick change of verticalVelocity. The aiming methods re-solve it each time so that height
    * meets targetHeight when ticksLeft runs out.
    */
   double gravityAccel;
   double height;
   int plane;
   double velocityY;
   /**
    * Distance the start point is pushed from the source toward the target before the first step.
    */
   int startDistance;
   int lifetime;
   int targetId;
   int sourceHeight;
   double posX;
   double posY;
   /**
    * Each step method sets this. Once it is true, aiming keeps the current posX, posY, height and
    * verticalVelocity, and only re-solves horizontal velocity and gravity.
    */
   boolean started;
   double velocityX;
   int startCycle;
   /**
    * Horizontal speed per tick, the length of (velocityX, velocityY). Pitch is measured against
    * it.
    */
   double speed;
   double verticalVelocity;
   int targetX;
   int orientation;
   int pitch;
   /**
    * Frame sequence named by the spot animation's sequenceId, or null when that id is -1.
    */
   Location animation;
   int sourceX;
   /**
    * Time spent in the current frame of a non-dynamic sequence, compared against frameLengths.
    */
   int frameCycle;
   static final int MAGIC = 1076101603;

   /**
    * Integrates ticks steps of motion, then advances the frame index, in the same order as step.
    */
   final void advance(int ticks) {
      this.started = true;
      this.posX += this.velocityX * (double)ticks;
      this.posY += this.velocityY * (double)ticks;
      // Closed-form constant acceleration, so one call with n ticks matches n calls with one tick.
      // With verticalVelocity 3, gravity -1 and ticks 2, height gains 6 - 2 = 4. Two single ticks
      // give 2.5 + 1.5, also 4.
      this.height += this.verticalVelocity * (double)ticks + 0.5D * this.gravityAccel * (double)ticks * (double)ticks;
      // Velocity is updated only after height, so the height formula uses the velocity at the
      // start of the interval.
      this.verticalVelocity += this.gravityAccel * (double)ticks;
      this.orientation = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1281454168 & 0x22536ad3) * -1345438751;
      this.pitch = ((int)(325.949D * Math.atan2(this.verticalVelocity, this.speed)) & 0x7837ef61) * 795261799;
      if (null != this.animation) {
         if (!this.animation.isDynamic(246408765)) {
            this.frameCycle += ticks * 611509628;

            while(839229492 * this.frameCycle > this.animation.frameLengths[-1145559752 * this.frame]) {
               this.frameCycle -= -2075393691 * this.animation.frameLengths[-1645215705 * this.frame];
               this.frame -= 1234075671;
               if (1378948697 * this.frame >= this.animation.frames.length) {
                  this.frame -= this.animation.loopOffset * 40177671;
                  if (616506438 * this.frame < 0 || -1645215705 * this.frame >= this.animation.frames.length) {
                     this.frame = 0;
                  }
               }
            }
         } else {
            this.frame += -905351273 * ticks;
            int totalSize = this.animation.getBoundsPlain(-65920484);
            if (-165880461 * this.frame >= totalSize) {
               this.frame = 1054255514 * (totalSize - -1359646447 * this.animation.loopOffset);
            }
         }
      }

   }

   // Bits 0-6, 7-13 and 14-15 hold the first three values, bit 16 the flag, bits 17-48 and 49-59 the rest.
   public static long packLocation(int x, int y, int kind, boolean flag, int id, int highBits, int guard) {
      // Bits outside each field's mask are dropped. For example, x = 130 packs as 2, and id =
      // -1 fills only bits 17-48.
      try {
         // x = 1, y = 2, kind = 3 with the rest zero gives 1 | 256 | 49152 = 49409.
         long packed = (long)(x & 127) << 0 | (long)(y & 127) << 7 | (long)(kind & 3) << 14 | (id & 0xffffffffL) << 17 | (long)(highBits & 2047) << 49;
         if (flag) {
            // The flag bit 16 (65536) is set only when guard matches this exact value; otherwise
            // the call throws.
            if (959258606 != guard) {
               throw new IllegalStateException();
            }

            packed |= 65536L;
         }

         return packed;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.ac(" + ')');
      }
   }

   /**
    * Aims the projectile so it reaches the given ground point and height when the tick counter in
    * cycle reaches 1 + endCycle.
    */
   final void launch(int destX, int destY, int destHeight, int cycle, byte guard) {
      // Order matters: targets first, then the start point, ticksLeft, horizontal velocity, speed
      // and vertical velocity. Gravity comes last because it reads height and verticalVelocity.
      try {
         this.targetX = destX * -1080486045;
         this.targetY = destY * -511705683;
         this.targetHeight = destHeight * -456205025;
         // After the first step, the current position is kept, so aiming again bends the path from
         // where the projectile already is.
         if (!this.started) {
            if (guard == -1) {
               return;
            }

            double startOffset = (double)(1795420119 * this.startDistance);
            double dx = (double)(-1673977269 * this.targetX - -865782673 * this.sourceX);
            double dy = (double)(1065381413 * this.targetY - sourceY * -141392581);
            // distance is 0 when the target equals the source. The offset then divides 0 by 0, and
            // posX and posY become NaN.
            double distance = Math.sqrt(dx * dx + dy * dy);
            // The start is moved startDistance units along the line from (sourceX, sourceY)
            // toward the target.
            this.posX = (double)(-865782673 * this.sourceX) + startOffset * dx / distance;
            this.posY = (double)(-141392581 * this.sourceY) + startOffset * dy / distance;
            this.height = (double)(-1900685121 * this.sourceHeight);
         }

         // These are the ticks left to impact. When cycle equals 1 + endCycle the divisor is
         // zero, and doubles give infinity or NaN rather than an exception.
         double ticksLeft = (double)(1 + this.endCycle * 1931084429 - cycle);
         // Constant horizontal velocity that covers the remaining distance in exactly ticksLeft ticks.
         this.velocityX = ((double)(-1673977269 * this.targetX) - this.posX) / ticksLeft;
         this.velocityY = ((double)(1065381413 * this.targetY) - this.posY) / ticksLeft;
         this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
         if (!this.started) {
            if (guard == -1) {
               throw new IllegalStateException();
            }

            // The initial vertical velocity is the horizontal speed times the tangent of the slope
            // angle, negated. It is set only before the first step, so later aiming keeps the
            // current vertical motion.
            this.verticalVelocity = -this.speed * Math.tan(0.02454369D * (double)(1958929093 * this.angle));
         }

         // Solved from height + v*T + g*T*T/2 = target. With height 0, target 100, v 0 and T 10,
         // gravity is 2*100/100 = 2, and advancing 10 ticks adds 0.5*2*100 = 100.
         this.gravityAccel = (double)2.0F * ((double)(-706453793 * this.targetHeight) - this.height - this.verticalVelocity * ticksLeft) / (ticksLeft * ticksLeft);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.ay(" + ')');
      }
   }

   /**
    * Keep-alive poll: the counter is cleared once it reaches 50, or earlier when force is set,
    * and only then is a packet considered.
    */
   static final void pollConnection(boolean force, byte guard) {
      try {
         // notifyListener runs on every call, before the counter is checked.
         StateCode.notifyListener((byte)-88);
         client.packetWriter.keepAliveTicks += 2090960683;
         if (555548547 * client.packetWriter.keepAliveTicks < 50) {
            // With guard 8, a call below 50 throws instead of returning.
            if (guard == 8) {
               throw new IllegalStateException();
            }

            if (!force) {
               return;
            }
         }

         client.packetWriter.keepAliveTicks = 0;
         // Once a send has failed, keepAliveFailed stays set and no further packets are sent from here.
         if (!client.keepAliveFailed) {
            // With guard 8, the call returns here, after the counter reset and before any packet
            // is built.
            if (guard == 8) {
               return;
            }

            // A packet is built only while the writer reports a current value. Otherwise the
            // cleared counter simply starts a new count.
            if (client.packetWriter.getCurrentOrNull(-561323607) != null) {
               if (guard == 8) {
                  throw new IllegalStateException();
               }

               // The keep-alive packet is built with the writer's outKeys, queued, and flushed at
               // once in the same call.
               PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_89, client.packetWriter.outKeys, (byte)18);
               client.packetWriter.enqueueWithFlag(packet, 1090801846);

               try {
                  client.packetWriter.flushQueue(911985798);
               } catch (IOException e) {
                  // The IOException is absorbed here. Setting the flag is its only effect.
                  client.keepAliveFailed = true;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.jb(" + ')');
      }
   }

   /**
    * Same model lookup as findFallbackChild and findDefaultChild. The difference is that guard 1
    * turns a missing model into an IllegalStateException.
    */
   @Override
   protected final Renderable findChild(byte guard) {
      try {
         // Frame model for the current frame, turned by pitch. Null while the model is not
         // available.
         Renderable model = LocType.loadSpotAnimation(739120569 * this.graphicId, (byte)8).getTransformedModel(-1645215705 * this.frame, -1427565975);
         if (model == null) {
            if (guard == 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // pitch comes from atan2 of vertical velocity over horizontal speed, so the model
            // tilts with the current direction of flight.
            model.rotateByAngle(this.pitch * 1117073495);
            return model;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.as(" + ')');
      }
   }

   /**
    * Writes the bytes of defaultDecoder's packet, from 0 up to its position, into the file store
    * from openPreferences. Any Exception while opening, encoding or writing is ignored.
    */
   static void sendTelemetry(int guard) {
      try {
         FileStore file = null;

         try {
            file = AppletBrowser.openPreferences("", StringDefinition.formats.name, true, (byte)-2);
            ByteStream stream = Config3.defaultDecoder.toPacket(1462724230);
            file.writeChecked(stream.data, 0, -1399283481 * stream.position, 833290154);
         } catch (Exception e) {
            ;
         }

         // Closing is in its own try, so an opened file is still closed when the write failed. A
         // close failure is ignored as well.
         try {
            if (null != file) {
               file.closeWithFlag(true, 816692856);
            }
         } catch (Exception e) {
            ;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.az(" + ')');
      }
   }

   /**
    * Null while the model is not available. Otherwise returns the current frame's model, rotated
    * by pitch, with no guard check.
    */
   @Override
   protected final Renderable findFallbackChild() {
      Renderable model = LocType.loadSpotAnimation(739120569 * this.graphicId, (byte)8).getTransformedModel(-1645215705 * this.frame, -1427565975);
      if (model == null) {
         return null;
      } else {
         model.rotateByAngle(this.pitch * 1117073495);
         return model;
      }
   }

   /**
    * Same order of steps as launch, without the guard: targets, start point if not started,
    * ticksLeft, horizontal velocity, speed, vertical velocity if not started, then gravity.
    */
   final void setTrajectory(int destX, int destY, int destHeight, int cycle) {
      this.targetX = -804915766 * destX;
      this.targetY = destY * -511705683;
      this.targetHeight = 1723398076 * destHeight;
      if (!this.started) {
         double startOffset = (double)(1795420119 * this.startDistance);
         double dx = (double)(-1911340843 * this.targetX - -865782673 * this.sourceX);
         double dy = (double)(1522955925 * this.targetY - sourceY * -141392581);
         // When the target equals the source, this is 0, and the start point becomes NaN, as in
         // launch.
         double distance = Math.sqrt(dx * dx + dy * dy);
         this.posX = (double)(-865782673 * this.sourceX) + (double)(1900909335 * this.startDistance) * dx / distance;
         this.posY = (double)(-141392581 * this.sourceY) + startOffset * dy / distance;
         this.height = (double)(-1900685121 * this.sourceHeight);
      }

      // For example, with an endCycle term of 20 and cycle 15, ticksLeft is 1 + 20 - 15 = 6.
      double ticksLeft = (double)(1 + this.endCycle * 2089920005 - cycle);
      // The remaining horizontal gap is spread evenly over the ticks left. A gap of 600 over 6
      // ticks gives 100 per tick.
      this.velocityX = ((double)(-748304797 * this.targetX) - this.posX) / ticksLeft;
      this.velocityY = ((double)(-434257365 * this.targetY) - this.posY) / ticksLeft;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if (!this.started) {
         this.verticalVelocity = -this.speed * Math.tan(0.02454369D * (double)(1958929093 * this.angle));
      }

      // This must come after verticalVelocity and height are final for this call, since both feed
      // the solve.
      this.gravityAccel = (double)2.0F * ((double)(-706453793 * this.targetHeight) - this.height - this.verticalVelocity * ticksLeft) / (ticksLeft * ticksLeft);
   }

   /**
    * Another aiming method with the same step order as setTrajectory. Its start point is set only
    * while started is false.
    */
   final void reset(int destX, int destY, int destHeight, int cycle) {
      this.targetX = -1080486045 * destX;
      this.targetY = destY * -511705683;
      this.targetHeight = -456205025 * destHeight;
      if (!this.started) {
         double startOffset = (double)(1795420119 * this.startDistance);
         double dx = (double)(-1673977269 * this.targetX - -347866911 * this.sourceX);
         double dy = (double)(-1383696228 * this.targetY - 439589001 * this.sourceY);
         double distance = Math.sqrt(dx * dx + dy * dy);
         this.posX = (double)(468841616 * this.sourceX) + startOffset * dx / distance;
         this.posY = (double)(548039298 * this.sourceY) + startOffset * dy / distance;
         this.height = (double)(-1900685121 * this.sourceHeight);
      }

      double ticksLeft = (double)(1 + this.endCycle * 1931084429 - cycle);
      this.velocityX = ((double)(-1673977269 * this.targetX) - this.posX) / ticksLeft;
      this.velocityY = ((double)(1065381413 * this.targetY) - this.posY) / ticksLeft;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if (!this.started) {
         this.verticalVelocity = -this.speed * Math.tan(0.02454369D * (double)(-1524201108 * this.angle));
      }

      this.gravityAccel = (double)2.0F * ((double)(-706453793 * this.targetHeight) - this.height - this.verticalVelocity * ticksLeft) / (ticksLeft * ticksLeft);
   }

   /**
    * Same integration as step: position and height over ticks, then orientation, pitch and frame.
    */
   final void advanceOnPath(int ticks) {
      this.started = true;
      this.posX += this.velocityX * (double)ticks;
      this.posY += this.velocityY * (double)ticks;
      this.height += this.verticalVelocity * (double)ticks + 0.5D * this.gravityAccel * (double)ticks * (double)ticks;
      this.verticalVelocity += this.gravityAccel * (double)ticks;
      this.orientation = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1024 & 0xbaf2cb16) * -140444622;
      this.pitch = ((int)(325.949D * Math.atan2(this.verticalVelocity, this.speed)) & 0xa831c95d) * 1802526339;
      if (null != this.animation) {
         if (!this.animation.isDynamic(-62392582)) {
            this.frameCycle += -2075393691 * ticks;

            while(1241183108 * this.frameCycle > this.animation.frameLengths[-1645215705 * this.frame]) {
               this.frameCycle -= 332387952 * this.animation.frameLengths[587700168 * this.frame];
               this.frame -= 1086830702;
               if (67731619 * this.frame >= this.animation.frames.length) {
                  this.frame -= this.animation.loopOffset * 1303316800;
                  if (-1645215705 * this.frame < 0 || 1369397106 * this.frame >= this.animation.frames.length) {
                     this.frame = 0;
                  }
               }
            }
         } else {
            this.frame += -905351273 * ticks;
            int totalSize = this.animation.getBoundsPlain(-1642373103);
            if (-846792603 * this.frame >= totalSize) {
               this.frame = -905351273 * (totalSize - -1359646447 * this.animation.loopOffset);
            }
         }
      }

   }

   Projectile(int graphicId, int plane, int sourceX, int sourceY, int sourceHeight, int startCycle, int endCycle, int slope, int startOffset, int spread, int targetId, int endHeight) {
      // Same as the 11-argument form, which gets every other argument, plus lifetime from spread.
      this(graphicId, plane, sourceX, sourceY, sourceHeight, startCycle, endCycle, slope, startOffset, targetId, endHeight);

      try {
         // lifetime is the only field the 11-argument form leaves unset.
         this.lifetime = -30285217 * spread;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.<init>(" + ')');
      }
   }

   /**
    * Advances motion and animation by ticks. It is meant to follow an aiming call, since velocity
    * and gravity are zero until one runs.
    */
   final void step(int ticks) {
      this.started = true;
      this.posX += this.velocityX * (double)ticks;
      this.posY += this.velocityY * (double)ticks;
      this.height += this.verticalVelocity * (double)ticks + 0.5D * this.gravityAccel * (double)ticks * (double)ticks;
      this.verticalVelocity += this.gravityAccel * (double)ticks;
      // atan2 of the horizontal velocity gives the heading, and & 2047 wraps the scaled result
      // into 0..2047. For example, velocity (0, 1) has atan2 0, so the heading is 1024.
      this.orientation = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1024 & 2047) * -1345438751;
      // Pitch is scaled the same way, from vertical velocity against horizontal speed, and masked
      // into 0..2047 without the 1024 offset.
      this.pitch = ((int)(325.949D * Math.atan2(this.verticalVelocity, this.speed)) & 2047) * 795261799;
      if (null != this.animation) {
         // Fixed frame lists advance by per-frame lengths; dynamic ones advance one unit per tick.
         if (!this.animation.isDynamic(652294656)) {
            this.frameCycle += -2075393691 * ticks;

            // A loop, not a single if, so a large ticks value can pass several frames in one call.
            // Because the test is strict, frameCycle equal to a frame's length stays on that
            // frame.
            while(-1043117971 * this.frameCycle > this.animation.frameLengths[-1645215705 * this.frame]) {
               // With frameLengths [3, 4], frameCycle 8 and frame 0: 8 > 3 leaves 5 on frame 1,
               // and 5 > 4 leaves 1 on frame 2. With two frames and loopOffset 1, that rewinds to
               // frame 1.
               this.frameCycle -= -2075393691 * this.animation.frameLengths[-1645215705 * this.frame];
               this.frame -= 905351273;
               // Past the last frame, the index rewinds by loopOffset frames. If that lands
               // outside the list, it restarts at frame 0.
               if (-1645215705 * this.frame >= this.animation.frames.length) {
                  this.frame -= this.animation.loopOffset * 40177671;
                  if (-1645215705 * this.frame < 0 || -1645215705 * this.frame >= this.animation.frames.length) {
                     this.frame = 0;
                  }
               }
            }
         } else {
            // Dynamic sequences use no frame lengths. The index grows by ticks, and getBoundsPlain
            // gives the end it is checked against.
            this.frame += -905351273 * ticks;
            int totalSize = this.animation.getBoundsPlain(-1888952780);
            // On reaching getTotalSize, the index jumps back loopOffset units before the end.
            if (-1645215705 * this.frame >= totalSize) {
               // With a total of 10 and loopOffset 3, reaching 10 sets the frame to 7.
               this.frame = -905351273 * (totalSize - -1359646447 * this.animation.loopOffset);
            }
         }
      }

   }

   /**
    * A further aiming method with the same step order as setTrajectory.
    */
   final void retarget(int destX, int destY, int destHeight, int cycle) {
      this.targetX = -1080486045 * destX;
      this.targetY = destY * 1554092425;
      this.targetHeight = -169944614 * destHeight;
      if (!this.started) {
         double startOffset = (double)(1795420119 * this.startDistance);
         double dx = (double)(-342032511 * this.targetX - -865782673 * this.sourceX);
         double dy = (double)(-1614258261 * this.targetY - sourceY * -141392581);
         double distance = Math.sqrt(dx * dx + dy * dy);
         this.posX = (double)(-865782673 * this.sourceX) + (double)(1827420324 * this.startDistance) * dx / distance;
         this.posY = (double)(-141392581 * this.sourceY) + startOffset * dy / distance;
         this.height = (double)(-103344860 * this.sourceHeight);
      }

      double ticksLeft = (double)(1 + this.endCycle * -2059015486 - cycle);
      this.velocityX = ((double)(-1673977269 * this.targetX) - this.posX) / ticksLeft;
      this.velocityY = ((double)(1065381413 * this.targetY) - this.posY) / ticksLeft;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if (!this.started) {
         this.verticalVelocity = -this.speed * Math.tan(0.02454369D * (double)(1692487807 * this.angle));
      }

      this.gravityAccel = (double)2.0F * ((double)(249456164 * this.targetHeight) - this.height - this.verticalVelocity * ticksLeft) / (ticksLeft * ticksLeft);
   }

   /**
    * Same frame lookup and pitch rotation as findFallbackChild.
    */
   @Override
   protected final Renderable findDefaultChild() {
      Renderable model = LocType.loadSpotAnimation(739120569 * this.graphicId, (byte)8).getTransformedModel(-1645215705 * this.frame, -1427565975);
      if (model == null) {
         return null;
      } else {
         model.rotateByAngle(this.pitch * 1117073495);
         return model;
      }
   }

   /**
    * Stores the launch parameters and loads the frame sequence of the spot animation for
    * graphicId. Position, velocity and gravity stay zero until an aiming method runs.
    */
   Projectile(int graphicId, int plane, int sourceX, int sourceY, int sourceHeight, int startCycle, int endCycle, int slope, int startOffset, int targetId, int endHeight) {
      super();

      try {
         this.started = false;
         this.frame = 0;
         this.frameCycle = 0;
         this.graphicId = graphicId * -816226167;
         this.plane = plane * -1141318457;
         this.sourceX = sourceX * -625300849;
         this.sourceY = sourceY * 829819891;
         this.sourceHeight = sourceHeight * -1134979265;
         this.startCycle = startCycle * 1977346377;
         this.endCycle = endCycle * -1102671803;
         this.angle = slope * 673729549;
         this.startDistance = startOffset * 1481864167;
         this.targetId = targetId * 1885229357;
         this.endHeight = endHeight * -672200937;
         this.started = false;
         int animationId = LocType.loadSpotAnimation(739120569 * this.graphicId, (byte)8).sequenceId * 425218609;
         // An overlay id of -1 means no frame sequence. With animation left null, the steps skip
         // animation.
         if (animationId != -1) {
            this.animation = Location.loadDefinition(animationId);
         } else {
            this.animation = null;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "dn.<init>(" + ')');
      }
   }

   /**
    * Same motion and frame stepping as step. Once a sequence is present, any guard of 1052758046
    * or less throws before the frame is touched, although the motion has already been applied.
    */
   final void advanceSmooth(int ticks, int guard) {
      this.started = true;
      this.posX += this.velocityX * (double)ticks;
      this.posY += this.velocityY * (double)ticks;
      this.height += this.verticalVelocity * (double)ticks + 0.5D * this.gravityAccel * (double)ticks * (double)ticks;
      this.verticalVelocity += this.gravityAccel * (double)ticks;
      this.orientation = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1024 & 2047) * -1345438751;
      this.pitch = ((int)(325.949D * Math.atan2(this.verticalVelocity, this.speed)) & 2047) * 795261799;
      if (null != this.animation) {
         if (guard <= 1052758046) {
            throw new IllegalStateException();
         }

         if (!this.animation.isDynamic(-836005709)) {
            this.frameCycle += ticks * -2075393691;

            while(-1043117971 * this.frameCycle > this.animation.frameLengths[-1645215705 * this.frame]) {
               if (guard <= 1052758046) {
                  throw new IllegalStateException();
               }

               this.frameCycle -= -2075393691 * this.animation.frameLengths[-1645215705 * this.frame];
               this.frame -= 905351273;
               if (-1645215705 * this.frame >= this.animation.frames.length) {
                  if (guard <= 1052758046) {
                     throw new IllegalStateException();
                  }

                  this.frame -= this.animation.loopOffset * 40177671;
                  if (-1645215705 * this.frame < 0 || -1645215705 * this.frame >= this.animation.frames.length) {
                     if (guard <= 1052758046) {
                        throw new IllegalStateException();
                     }

                     this.frame = 0;
                  }
               }
            }
         } else {
            this.frame += -905351273 * ticks;
            int totalSize = this.animation.getBoundsPlain(-216476961);
            if (-1645215705 * this.frame >= totalSize) {
               if (guard <= 1052758046) {
                  throw new IllegalStateException();
               }

               this.frame = -905351273 * (totalSize - -1359646447 * this.animation.loopOffset);
            }
         }
      }

   }
}
