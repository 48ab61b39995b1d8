package unnamed;

import java.io.IOException;

/**
 * Projectile in flight: integrates position, height and vertical velocity per tick, keeps facing
 * angles, and steps an optional frame sequence in path.
 */
public final class Projectile extends EntityBase {
   int angle;
   int spawnDelay;
   int targetHeight;
   int windSpeed;
   int pathIndex;
   int targetY;
   int drag;
   int sourceId;
   double gravityAccel;
   double heightOffset;
   int viewId;
   double velocityY;
   int power;
   int lifetime;
   int pathLength;
   int timeOfFlight;
   double posX;
   double posY;
   boolean started;
   double velocityX;
   int startSpeed;
   double speed;
   double velocityYDecay;
   int startX;
   int pitchBits;
   int yawBits;
   Location path;
   int startY;
   int pathOffset;
   static final int MAGIC = 1076101603;

   final void advance(int var1) {
      this.started = true;
      this.posX += this.velocityX * (double)var1;
      this.posY += this.velocityY * (double)var1;
      this.heightOffset += this.velocityYDecay * (double)var1 + 0.5D * this.gravityAccel * (double)var1 * (double)var1;
      this.velocityYDecay += this.gravityAccel * (double)var1;
      this.pitchBits = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1281454168 & 0x22536ad3) * -1345438751;
      this.yawBits = ((int)(325.949D * Math.atan2(this.velocityYDecay, this.speed)) & 0x7837ef61) * 795261799;
      if (null != this.path) {
         if (!this.path.isDynamic(246408765)) {
            this.pathOffset += var1 * 611509628;

            while(839229492 * this.pathOffset > this.path.weights[-1145559752 * this.pathIndex]) {
               this.pathOffset -= -2075393691 * this.path.weights[-1645215705 * this.pathIndex];
               this.pathIndex -= 1234075671;
               if (1378948697 * this.pathIndex >= this.path.modelIds.length) {
                  this.pathIndex -= this.path.ambientLight * 40177671;
                  if (616506438 * this.pathIndex < 0 || -1645215705 * this.pathIndex >= this.path.modelIds.length) {
                     this.pathIndex = 0;
                  }
               }
            }
         } else {
            this.pathIndex += -905351273 * var1;
            int var2 = this.path.getBoundsPlain(-65920484);
            if (-165880461 * this.pathIndex >= var2) {
               this.pathIndex = 1054255514 * (var2 - -1359646447 * this.path.ambientLight);
            }
         }
      }

   }

   // Bits 0-6, 7-13 and 14-15 hold the first three values, bit 16 the flag, bits 17-48 and 49-59 the rest.
   public static long packLocation(int var0, int var1, int var2, boolean var3, int var4, int var5, int var6) {
      // Bits outside each field's mask are dropped. For example, var0 = 130 packs as 2, and var4 =
      // -1 fills only bits 17-48.
      try {
         // var0 = 1, var1 = 2, var2 = 3 with the rest zero gives 1 | 256 | 49152 = 49409.
         long var7 = (long)(var0 & 127) << 0 | (long)(var1 & 127) << 7 | (long)(var2 & 3) << 14 | (var4 & 0xffffffffL) << 17 | (long)(var5 & 2047) << 49;
         if (var3) {
            // The flag bit 16 (65536) is set only when var6 matches this exact value; otherwise
            // the call throws.
            if (959258606 != var6) {
               throw new IllegalStateException();
            }

            var7 |= 65536L;
         }

         return var7;
      } catch (RuntimeException var9) {
         throw ErrorWrapper.wrap(var9, "dn.ac(" + ')');
      }
   }

   /**
    * Aims the projectile so it reaches the given ground point and height when the tick counter in
    * var4 reaches 1 + drag.
    */
   final void launch(int var1, int var2, int var3, int var4, byte var5) {
      try {
         this.startX = var1 * -1080486045;
         this.targetY = var2 * -511705683;
         this.targetHeight = var3 * -456205025;
         // Before the first advance, the start point and the launch slope are still free to set.
         // After that, only velocities and gravity are recomputed, so the arc stays continuous
         // when the target moves.
         if (!this.started) {
            if (var5 == -1) {
               return;
            }

            double var7 = (double)(1795420119 * this.power);
            double var9 = (double)(-1673977269 * this.startX - -865782673 * this.startY);
            double var11 = (double)(1065381413 * this.targetY - windSpeed * -141392581);
            // If the target sits exactly on the start point, this length is zero and the offset
            // below becomes NaN.
            double var13 = Math.sqrt(var9 * var9 + var11 * var11);
            // The start is moved power units along the line from (startY, windSpeed) toward the
            // target.
            this.posX = (double)(-865782673 * this.startY) + var7 * var9 / var13;
            this.posY = (double)(-141392581 * this.windSpeed) + var7 * var11 / var13;
            this.heightOffset = (double)(-1900685121 * this.timeOfFlight);
         }

         // These are the ticks left to impact. When var4 equals 1 + drag the divisor is zero, and
         // doubles give infinity or NaN rather than an exception.
         double var15 = (double)(1 + this.drag * 1931084429 - var4);
         // Constant horizontal velocity that covers the remaining distance in exactly var15 ticks.
         this.velocityX = ((double)(-1673977269 * this.startX) - this.posX) / var15;
         this.velocityY = ((double)(1065381413 * this.targetY) - this.posY) / var15;
         this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
         if (!this.started) {
            if (var5 == -1) {
               throw new IllegalStateException();
            }

            // Each angle unit is 2π/256 radians. A positive angle gives a negative vertical
            // velocity.
            this.velocityYDecay = -this.speed * Math.tan(0.02454369D * (double)(1958929093 * this.angle));
         }

         // Solves height + v·t + a·t²/2 = targetHeight for a. For example, target 100, height 0, v
         // = -10, t = 10 gives a = 2·(100 - 0 + 100)/100 = 4.
         this.gravityAccel = (double)2.0F * ((double)(-706453793 * this.targetHeight) - this.heightOffset - this.velocityYDecay * var15) / (var15 * var15);
      } catch (RuntimeException var17) {
         throw ErrorWrapper.wrap(var17, "dn.ay(" + ')');
      }
   }

   /**
    * Keep-alive poll: the counter is cleared once it reaches 50, or earlier when var0 forces it,
    * and only then is a packet considered.
    */
   static final void pollConnection(boolean var0, byte var1) {
      try {
         StateCode.notifyListener((byte)-88);
         client.packetWriter.pendingCount += 2090960683;
         if (555548547 * client.packetWriter.pendingCount < 50) {
            if (var1 == 8) {
               throw new IllegalStateException();
            }

            if (!var0) {
               return;
            }
         }

         client.packetWriter.pendingCount = 0;
         // Once a send has failed, in_2 stays set and no further packets are sent from here.
         if (!client.in_2) {
            if (var1 == 8) {
               return;
            }

            // Nothing is built or sent when the connection object returns null here.
            if (client.packetWriter.getCurrentOrNull(-561323607) != null) {
               if (var1 == 8) {
                  throw new IllegalStateException();
               }

               PooledBuffer var2 = PacketFactory.createReader(PacketType.ITEM_89, client.packetWriter.writer, (byte)18);
               client.packetWriter.enqueueWithFlag(var2, 1090801846);

               try {
                  client.packetWriter.flushQueue(911985798);
               } catch (IOException var4) {
                  client.in_2 = true;
               }
            }
         }

      } catch (RuntimeException var5) {
         throw ErrorWrapper.wrap(var5, "dn.jb(" + ')');
      }
   }

   @Override
   protected final Renderable findChild(byte var1) {
      try {
         // Frame model for the current pathIndex, turned by yawBits. Null while the model is not
         // available.
         Renderable var2 = LocType.loadOverlay(739120569 * this.sourceId, (byte)8).getTransformedModel(-1645215705 * this.pathIndex, -1427565975);
         if (var2 == null) {
            if (var1 == 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            var2.rotateByAngle(this.yawBits * 1117073495);
            return var2;
         }
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "dn.as(" + ')');
      }
   }

   static void sendTelemetry(int var0) {
      try {
         FileStore var1 = null;

         // Open and write failures are ignored on purpose, so saving preferences never interrupts
         // the caller.
         try {
            var1 = AppletBrowser.openPreferences("", StringDefinition.formats.name, true, (byte)-2);
            ByteStream var2 = Config3.defaultDecoder.toPacket(1462724230);
            var1.writeChecked(var2.data, 0, -1399283481 * var2.position, 833290154);
         } catch (Exception var5) {
            ;
         }

         // Closing is tried separately, so the file is still closed when the write threw. A close
         // failure is also ignored.
         try {
            if (null != var1) {
               var1.closeWithFlag(true, 816692856);
            }
         } catch (Exception var4) {
            ;
         }

      } catch (RuntimeException var6) {
         throw ErrorWrapper.wrap(var6, "dn.az(" + ')');
      }
   }

   @Override
   protected final Renderable findFallbackChild() {
      Renderable var1 = LocType.loadOverlay(739120569 * this.sourceId, (byte)8).getTransformedModel(-1645215705 * this.pathIndex, -1427565975);
      if (var1 == null) {
         return null;
      } else {
         var1.rotateByAngle(this.yawBits * 1117073495);
         return var1;
      }
   }

   final void setTrajectory(int var1, int var2, int var3, int var4) {
      this.startX = -804915766 * var1;
      this.targetY = var2 * -511705683;
      this.targetHeight = 1723398076 * var3;
      if (!this.started) {
         double var5 = (double)(1795420119 * this.power);
         double var7 = (double)(-1911340843 * this.startX - -865782673 * this.startY);
         double var9 = (double)(1522955925 * this.targetY - windSpeed * -141392581);
         double var11 = Math.sqrt(var7 * var7 + var9 * var9);
         this.posX = (double)(-865782673 * this.startY) + (double)(1900909335 * this.power) * var7 / var11;
         this.posY = (double)(-141392581 * this.windSpeed) + var5 * var9 / var11;
         this.heightOffset = (double)(-1900685121 * this.timeOfFlight);
      }

      double var13 = (double)(1 + this.drag * 2089920005 - var4);
      this.velocityX = ((double)(-748304797 * this.startX) - this.posX) / var13;
      this.velocityY = ((double)(-434257365 * this.targetY) - this.posY) / var13;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if (!this.started) {
         this.velocityYDecay = -this.speed * Math.tan(0.02454369D * (double)(1958929093 * this.angle));
      }

      this.gravityAccel = (double)2.0F * ((double)(-706453793 * this.targetHeight) - this.heightOffset - this.velocityYDecay * var13) / (var13 * var13);
   }

   final void reset(int var1, int var2, int var3, int var4) {
      this.startX = -1080486045 * var1;
      this.targetY = var2 * -511705683;
      this.targetHeight = -456205025 * var3;
      if (!this.started) {
         double var5 = (double)(1795420119 * this.power);
         double var7 = (double)(-1673977269 * this.startX - -347866911 * this.startY);
         double var9 = (double)(-1383696228 * this.targetY - 439589001 * this.windSpeed);
         double var11 = Math.sqrt(var7 * var7 + var9 * var9);
         this.posX = (double)(468841616 * this.startY) + var5 * var7 / var11;
         this.posY = (double)(548039298 * this.windSpeed) + var5 * var9 / var11;
         this.heightOffset = (double)(-1900685121 * this.timeOfFlight);
      }

      double var13 = (double)(1 + this.drag * 1931084429 - var4);
      this.velocityX = ((double)(-1673977269 * this.startX) - this.posX) / var13;
      this.velocityY = ((double)(1065381413 * this.targetY) - this.posY) / var13;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if (!this.started) {
         this.velocityYDecay = -this.speed * Math.tan(0.02454369D * (double)(-1524201108 * this.angle));
      }

      this.gravityAccel = (double)2.0F * ((double)(-706453793 * this.targetHeight) - this.heightOffset - this.velocityYDecay * var13) / (var13 * var13);
   }

   final void advanceOnPath(int var1) {
      this.started = true;
      this.posX += this.velocityX * (double)var1;
      this.posY += this.velocityY * (double)var1;
      this.heightOffset += this.velocityYDecay * (double)var1 + 0.5D * this.gravityAccel * (double)var1 * (double)var1;
      this.velocityYDecay += this.gravityAccel * (double)var1;
      this.pitchBits = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1024 & 0xbaf2cb16) * -140444622;
      this.yawBits = ((int)(325.949D * Math.atan2(this.velocityYDecay, this.speed)) & 0xa831c95d) * 1802526339;
      if (null != this.path) {
         if (!this.path.isDynamic(-62392582)) {
            this.pathOffset += -2075393691 * var1;

            while(1241183108 * this.pathOffset > this.path.weights[-1645215705 * this.pathIndex]) {
               this.pathOffset -= 332387952 * this.path.weights[587700168 * this.pathIndex];
               this.pathIndex -= 1086830702;
               if (67731619 * this.pathIndex >= this.path.modelIds.length) {
                  this.pathIndex -= this.path.ambientLight * 1303316800;
                  if (-1645215705 * this.pathIndex < 0 || 1369397106 * this.pathIndex >= this.path.modelIds.length) {
                     this.pathIndex = 0;
                  }
               }
            }
         } else {
            this.pathIndex += -905351273 * var1;
            int var2 = this.path.getBoundsPlain(-1642373103);
            if (-846792603 * this.pathIndex >= var2) {
               this.pathIndex = -905351273 * (var2 - -1359646447 * this.path.ambientLight);
            }
         }
      }

   }

   Projectile(int var1, int var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9, int var10, int var11, int var12) {
      // Same as the 11-argument form, which gets every other argument, plus lifetime from var10.
      this(var1, var2, var3, var4, var5, var6, var7, var8, var9, var11, var12);

      try {
         this.lifetime = -30285217 * var10;
      } catch (RuntimeException var13) {
         throw ErrorWrapper.wrap(var13, "dn.<init>(" + ')');
      }
   }

   final void step(int var1) {
      this.started = true;
      this.posX += this.velocityX * (double)var1;
      this.posY += this.velocityY * (double)var1;
      // Height uses the vertical velocity from before this step, so this line must stay ahead of
      // the velocity update. With v = 2, a = 1, t = 2, height grows by 4 + 2 = 6.
      this.heightOffset += this.velocityYDecay * (double)var1 + 0.5D * this.gravityAccel * (double)var1 * (double)var1;
      // After this, v = 2 + 1·2 = 4.
      this.velocityYDecay += this.gravityAccel * (double)var1;
      // 325.949 is 2048/(2π), so a full turn spans 2048 units. The 1024 adds half a turn and the
      // mask wraps into 0..2047. For example, π/2 gives 512, then 1536.
      this.pitchBits = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1024 & 2047) * -1345438751;
      this.yawBits = ((int)(325.949D * Math.atan2(this.velocityYDecay, this.speed)) & 2047) * 795261799;
      if (null != this.path) {
         // Fixed frame lists advance by per-frame weights; dynamic ones advance one unit per tick.
         if (!this.path.isDynamic(652294656)) {
            this.pathOffset += -2075393691 * var1;

            // This loops because one large step can pass several frames. The leftover offset
            // carries into the next frame.
            while(-1043117971 * this.pathOffset > this.path.weights[-1645215705 * this.pathIndex]) {
               this.pathOffset -= -2075393691 * this.path.weights[-1645215705 * this.pathIndex];
               this.pathIndex -= 905351273;
               // Past the last frame, the index rewinds by ambientLight frames. If that lands
               // outside the list, it restarts at frame 0.
               if (-1645215705 * this.pathIndex >= this.path.modelIds.length) {
                  this.pathIndex -= this.path.ambientLight * 40177671;
                  if (-1645215705 * this.pathIndex < 0 || -1645215705 * this.pathIndex >= this.path.modelIds.length) {
                     this.pathIndex = 0;
                  }
               }
            }
         } else {
            this.pathIndex += -905351273 * var1;
            int var2 = this.path.getBoundsPlain(-1888952780);
            // On reaching getTotalSize, the index jumps back ambientLight units before the end.
            if (-1645215705 * this.pathIndex >= var2) {
               this.pathIndex = -905351273 * (var2 - -1359646447 * this.path.ambientLight);
            }
         }
      }

   }

   final void retarget(int var1, int var2, int var3, int var4) {
      this.startX = -1080486045 * var1;
      this.targetY = var2 * 1554092425;
      this.targetHeight = -169944614 * var3;
      if (!this.started) {
         double var5 = (double)(1795420119 * this.power);
         double var7 = (double)(-342032511 * this.startX - -865782673 * this.startY);
         double var9 = (double)(-1614258261 * this.targetY - windSpeed * -141392581);
         double var11 = Math.sqrt(var7 * var7 + var9 * var9);
         this.posX = (double)(-865782673 * this.startY) + (double)(1827420324 * this.power) * var7 / var11;
         this.posY = (double)(-141392581 * this.windSpeed) + var5 * var9 / var11;
         this.heightOffset = (double)(-103344860 * this.timeOfFlight);
      }

      double var13 = (double)(1 + this.drag * -2059015486 - var4);
      this.velocityX = ((double)(-1673977269 * this.startX) - this.posX) / var13;
      this.velocityY = ((double)(1065381413 * this.targetY) - this.posY) / var13;
      this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
      if (!this.started) {
         this.velocityYDecay = -this.speed * Math.tan(0.02454369D * (double)(1692487807 * this.angle));
      }

      this.gravityAccel = (double)2.0F * ((double)(249456164 * this.targetHeight) - this.heightOffset - this.velocityYDecay * var13) / (var13 * var13);
   }

   @Override
   protected final Renderable findDefaultChild() {
      Renderable var1 = LocType.loadOverlay(739120569 * this.sourceId, (byte)8).getTransformedModel(-1645215705 * this.pathIndex, -1427565975);
      if (var1 == null) {
         return null;
      } else {
         var1.rotateByAngle(this.yawBits * 1117073495);
         return var1;
      }
   }

   /**
    * Starts unstarted at frame 0. The position and slope are set by the first aiming call.
    */
   Projectile(int var1, int var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9, int var10, int var11) {
      super();

      try {
         this.started = false;
         this.pathIndex = 0;
         this.pathOffset = 0;
         this.sourceId = var1 * -816226167;
         this.viewId = var2 * -1141318457;
         this.startY = var3 * -625300849;
         this.windSpeed = var4 * 829819891;
         this.timeOfFlight = var5 * -1134979265;
         this.startSpeed = var6 * 1977346377;
         this.drag = var7 * -1102671803;
         this.angle = var8 * 673729549;
         this.power = var9 * 1481864167;
         this.pathLength = var10 * 1885229357;
         this.spawnDelay = var11 * -672200937;
         this.started = false;
         int var12 = LocType.loadOverlay(739120569 * this.sourceId, (byte)8).animationId * 425218609;
         // An overlay id of -1 means no frame sequence. With path left null, the steps skip
         // animation.
         if (var12 != -1) {
            this.path = Location.loadDefinition(var12);
         } else {
            this.path = null;
         }

      } catch (RuntimeException var13) {
         throw ErrorWrapper.wrap(var13, "dn.<init>(" + ')');
      }
   }

   /**
    * Same motion and frame update as step.
    */
   final void advanceSmooth(int var1, int var2) {
      this.started = true;
      this.posX += this.velocityX * (double)var1;
      this.posY += this.velocityY * (double)var1;
      this.heightOffset += this.velocityYDecay * (double)var1 + 0.5D * this.gravityAccel * (double)var1 * (double)var1;
      this.velocityYDecay += this.gravityAccel * (double)var1;
      this.pitchBits = ((int)(325.949D * Math.atan2(this.velocityX, this.velocityY)) + 1024 & 2047) * -1345438751;
      this.yawBits = ((int)(325.949D * Math.atan2(this.velocityYDecay, this.speed)) & 2047) * 795261799;
      if (null != this.path) {
         if (var2 <= 1052758046) {
            throw new IllegalStateException();
         }

         if (!this.path.isDynamic(-836005709)) {
            this.pathOffset += var1 * -2075393691;

            while(-1043117971 * this.pathOffset > this.path.weights[-1645215705 * this.pathIndex]) {
               if (var2 <= 1052758046) {
                  throw new IllegalStateException();
               }

               this.pathOffset -= -2075393691 * this.path.weights[-1645215705 * this.pathIndex];
               this.pathIndex -= 905351273;
               if (-1645215705 * this.pathIndex >= this.path.modelIds.length) {
                  if (var2 <= 1052758046) {
                     throw new IllegalStateException();
                  }

                  this.pathIndex -= this.path.ambientLight * 40177671;
                  if (-1645215705 * this.pathIndex < 0 || -1645215705 * this.pathIndex >= this.path.modelIds.length) {
                     if (var2 <= 1052758046) {
                        throw new IllegalStateException();
                     }

                     this.pathIndex = 0;
                  }
               }
            }
         } else {
            this.pathIndex += -905351273 * var1;
            int var3 = this.path.getBoundsPlain(-216476961);
            if (-1645215705 * this.pathIndex >= var3) {
               if (var2 <= 1052758046) {
                  throw new IllegalStateException();
               }

               this.pathIndex = -905351273 * (var3 - -1359646447 * this.path.ambientLight);
            }
         }
      }

   }
}
