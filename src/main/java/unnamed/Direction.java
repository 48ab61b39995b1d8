/*
 * Defines nine speed constants, each carrying a byte code from -1 to 7, and exposes that code
 * through Encodable. Two helpers render the codes of VALUES as a comma-separated list.
 * advanceMovement is the per-call movement update for an Entity. It either hands off to an
 * exact-move handler or steps the actor toward its next queued waypoint, choosing a facing, a
 * walk, run or crawl animation and a step size. It then enforces map bounds, with a tighter box
 * for PlayerState.sharedState, and finishes with facing, sequence and overhead-text updates.
 * Timing comes from the shared client.gameCycle.
 */
package unnamed;

public class Direction implements Encodable {
   public static final Direction SPEED_THREE_HALF;
   public static final Direction SPEED_HALF;
   public static final Direction SPEED_ONE;
   public static final Direction SPEED_TWO;
   public static final Direction SPEED_ONE_HALF;
   public static final Direction SPEED_NONE;
   public static final Direction SPEED_TWO_HALF;
   static Direction[] VALUES;
   public static final Direction SPEED_THREE;
   public static final Direction SPEED_FOUR;
   final byte code;

   static {
      SPEED_NONE = new Direction((byte)-1, 0.0F);
      SPEED_HALF = new Direction((byte)0, 0.5F);
      SPEED_ONE = new Direction((byte)1, 1.0F);
      SPEED_TWO = new Direction((byte)2, 2.0F);
      SPEED_ONE_HALF = new Direction((byte)3, 1.5F);
      SPEED_TWO_HALF = new Direction((byte)4, 2.5F);
      SPEED_THREE = new Direction((byte)5, 3.0F);
      SPEED_THREE_HALF = new Direction((byte)6, 3.5F);
      SPEED_FOUR = new Direction((byte)7, 4.0F);
      // VALUES is not in code order, so both list helpers produce "4, 3, -1, 0, 1, 7, 5, 6, 2".
      VALUES = new Direction[]{SPEED_TWO_HALF, SPEED_ONE_HALF, SPEED_NONE, SPEED_HALF, SPEED_ONE, SPEED_FOUR, SPEED_THREE, SPEED_THREE_HALF, SPEED_TWO};
      // Runs once, after every constant and VALUES have been assigned.
      ListenerHolder.ensureRegistered(-130295306);
   }

   Direction(byte code, float speed) {
      try {
         this.code = code;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kq.<init>(" + ')');
      }
   }

   @Override
   public int getCodeFor(byte ignored) {
      try {
         return this.code;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kq.ah(" + ')');
      }
   }

   @Override
   public int getCode() {
      return this.code;
   }

   /**
    * Appends each code followed by ", ", then cuts the last two characters. It relies on VALUES
    * being non-empty, because substring(0, -2) on an empty string throws.
    */
   static String listCodes() {
      StringBuilder builder = new StringBuilder();
      Direction[] values = VALUES;

      for(int i = 0; i < values.length; ++i) {
         Direction value = values[i];
         builder.append("" + value.code + ", ");
      }

      String text = builder.toString();
      return text.substring(0, text.length() - 2);
   }

   /**
    * Has the same body as listCodes and returns the same text.
    */
   static String formatCodes() {
      StringBuilder builder = new StringBuilder();
      Direction[] values = VALUES;

      for(int i = 0; i < values.length; ++i) {
         Direction value = values[i];
         builder.append("" + value.code + ", ");
      }

      String text = builder.toString();
      return text.substring(0, text.length() - 2);
   }

   /**
    * Several branches compare guard with 904823755, and a match throws IllegalStateException or
    * returns early, so the update only runs with any other guard value. The third parameter is
    * never read.
    */
   static final void advanceMovement(TileScene scene, Entity actor, int ignored, int guard) {
      try {
         label506: {
            // Checks the exact-move window before anything else. If its start cycle has not yet
            // passed, updateNpcMovement runs. If only its end cycle is still ahead, moveActor
            // runs. Queued waypoints are stepped only after both cycles are behind
            // client.gameCycle.
            if (actor.exactMoveStartCycle * -1481667593 >= -449024203 * client.gameCycle) {
               if (guard == 904823755) {
                  throw new IllegalStateException();
               }
               MapBounds.updateNpcMovement(actor, -2014514008);
            } else if (1577237363 * actor.exactMoveEndCycle >= client.gameCycle * -449024203) {
               if (guard == 904823755) {
                  throw new IllegalStateException();
               }
               TimeSync.moveActor(actor, 171579587);
            } else {
               // Resets to the stand animation first, so an actor that does not step this call is
               // left standing.
               actor.movementSequence = -1711695699 * actor.standSequence;
               // No waypoints are queued, so the actor stays where it is and stalledTicks is
               // cleared.
               if (actor.stepCount * -3955027 == 0) {
                  if (guard == 904823755) {
                     return;
                  }
                  actor.stalledTicks = 0;
               } else {
                  if (actor.sequence * 692374621 != -1) {
                     if (guard == 904823755) {
                        throw new IllegalStateException();
                     }
                     if (0 == actor.sequenceDelay * -55010777) {
                        Location location = Location.loadDefinition(692374621 * actor.sequence);
                        // Depending on the location's flags, movement is skipped for this tick.
                        // stalledTicks is stepped the opposite way from the change at the run boost
                        // below.
                        if (actor.stepsBeforeSequence * 557903775 > 0 && 0 == location.pendingStepMode * 1885296837) {
                           actor.stalledTicks -= 85338201;
                           break label506;
                        }

                        if (actor.stepsBeforeSequence * 557903775 <= 0 && location.newStepMode * -1458237697 == 0) {
                           actor.stalledTicks -= 85338201;
                           break label506;
                        }
                     }
                  }

                  // The waypoint queue is used from its end. The target is the entry at stepCount
                  // - 1, converted from tile units by multiplying by 128 and adding a size offset.
                  // Reaching it lowers stepCount, so with stepCount 3 the target is index 2 and
                  // then index 1.
                  int posX = actor.worldX * 1044338629;
                  int posY = actor.worldY * -44433783;
                  int destX = 936633408 * actor.size + actor.stepX[-3955027 * actor.stepCount - 1] * 128;
                  int destY = actor.size * 936633408 + 128 * actor.stepY[-3955027 * actor.stepCount - 1];
                  // Picks one of eight facings toward the waypoint. If the actor is already on it,
                  // targetOrientation keeps its old value.
                  if (posX < destX) {
                     if (guard == 904823755) {
                        throw new IllegalStateException();
                     }
                     if (posY < destY) {
                        actor.targetOrientation = 2085489408;
                     } else if (posY > destY) {
                        actor.targetOrientation = 2060691712;
                     } else {
                        actor.targetOrientation = -74393088;
                     }
                  } else if (posX > destX) {
                     if (guard == 904823755) {
                        throw new IllegalStateException();
                     }
                     if (posY < destY) {
                        actor.targetOrientation = 2110287104;
                     } else if (posY > destY) {
                        actor.targetOrientation = 2135084800;
                     } else {
                        actor.targetOrientation = -24797696;
                     }
                  } else if (posY < destY) {
                     if (guard == 904823755) {
                        throw new IllegalStateException();
                     }
                     actor.targetOrientation = -49595392;
                  } else if (posY > destY) {
                     if (guard == 904823755) {
                        return;
                     }
                     actor.targetOrientation = 0;
                  }

                  // Each waypoint carries its own speed, which later doubles or halves the step.
                  Direction stepSpeed = actor.stepSpeed[actor.stepCount * -3955027 - 1];
                  // The waypoint is walked to gradually only when it lies within 256 units, two
                  // tiles, on both axes. Otherwise control skips to the jump below.
                  if (destX - posX <= 256 && destX - posX >= -256 && destY - posY <= 256 && destY - posY >= -256) {
                     if (guard == 904823755) {
                        throw new IllegalStateException();
                     }
                     // Masking to 0..2047 and then subtracting 2048 above 1024 gives a signed turn
                     // in the range -1023..1024. For example, target 100 with orientation 1900
                     // gives -1800 & 2047 = 248, which picks the forward animation. Target 1500
                     // with orientation 200 gives 1300, which becomes -748 and picks
                     // walkLeftSequence.
                     int turnDelta = actor.targetOrientation * 1943045167 - actor.orientation * 1109153491 & 2047;
                     if (turnDelta > 1024) {
                        turnDelta -= 2048;
                     }

                     int animation = actor.walkBackSequence * -1799682331;
                     // The forward animation covers plus or minus 256, and the boundaries go to it
                     // because it is tested first. A turn of 768 or more either way keeps the
                     // walkBackSequence default.
                     if (turnDelta >= -256 && turnDelta <= 256) {
                        animation = actor.walkSequence * 921539101;
                     } else if (turnDelta >= 256 && turnDelta < 768) {
                        animation = actor.walkRightSequence * -1035765939;
                     } else if (turnDelta >= -768 && turnDelta <= -256) {
                        animation = actor.walkLeftSequence * -1831323307;
                     }

                     // Falls back to the plain walk when the chosen directional animation is not
                     // defined.
                     if (animation == -1) {
                        animation = actor.walkSequence * 921539101;
                     }

                     actor.movementSequence = -1936388343 * animation;
                     // The base step is 4 units per call. Non-NPC actors always take the first
                     // branch; an Npc does so only when its type's slowStepping is set. In the
                     // first branch a queue above 2 gives 6 and above 3 gives 8. In the second
                     // branch the thresholds are one lower: above 1 gives 6 and above 2 gives 8.
                     int step = 4;
                     boolean flagEnabled = true;
                     if (actor instanceof Npc) {
                        flagEnabled = ((Npc)actor).type.slowStepping;
                     }

                     if (flagEnabled) {
                        // A slow step of 2 applies while still turning, when targetIndex is -1 and
                        // turnSpeed is set. A longer queue overrides it below.
                        if (actor.orientation * 1109153491 != actor.targetOrientation * 1943045167 && -1 == actor.targetIndex * 22371881 && 0 != actor.turnSpeed * 692684441) {
                           step = 2;
                        }

                        if (actor.stepCount * -3955027 > 2) {
                           step = 6;
                        }

                        if (actor.stepCount * -3955027 > 3) {
                           step = 8;
                        }

                        // When stalledTicks is positive, a step of 8 is forced, and the counter is
                        // moved back toward zero each time.
                        if (actor.stalledTicks * 1053384727 > 0 && actor.stepCount * -3955027 > 1) {
                           step = 8;
                           actor.stalledTicks -= -85338201;
                        }
                     } else {
                        if (actor.stepCount * -3955027 > 1) {
                           step = 6;
                        }

                        if (actor.stepCount * -3955027 > 2) {
                           step = 8;
                        }

                        if (actor.stalledTicks * 1053384727 > 0 && actor.stepCount * -3955027 > 1) {
                           step = 8;
                           actor.stalledTicks -= -85338201;
                        }
                     }

                     // Only SPEED_TWO and SPEED_HALF change the step: 6 becomes 12 and 4 becomes
                     // 2. Every other speed leaves it as set above.
                     if (SPEED_TWO == stepSpeed) {
                        step <<= 1;
                     } else if (stepSpeed == SPEED_HALF) {
                        step >>= 1;
                     }

                     // The step size picks the animation variant. A step of 8 or more swaps the
                     // current walk animation for the matching run animation, and a step of 2 or
                     // less swaps it for the matching crawl animation. Each swap is made only when
                     // that variant is defined (not -1). For example, a base step of 4 at
                     // SPEED_HALF becomes 2 and selects crawling.
                     if (step >= 8) {
                        if (actor.walkSequence * 921539101 == actor.movementSequence * 1390751545 && actor.runSequence * 1958052337 != -1) {
                           actor.movementSequence = actor.runSequence * 709079161;
                        } else if (actor.movementSequence * 1390751545 == actor.walkBackSequence * -1799682331 && -1 != -1098434191 * actor.runBackSequence) {
                           actor.movementSequence = actor.runBackSequence * -639392775;
                        } else if (actor.movementSequence * 1390751545 == actor.walkLeftSequence * -1831323307 && -1 != 1810956249 * actor.runLeftSequence) {
                           actor.movementSequence = actor.runLeftSequence * 2143532449;
                        } else if (actor.movementSequence * 1390751545 == actor.walkRightSequence * -1035765939 && -1 != -1236663809 * actor.runRightSequence) {
                           actor.movementSequence = actor.runRightSequence * 1545798391;
                        }
                     } else if (step <= 2) {
                        if (actor.movementSequence * 1390751545 == actor.walkSequence * 921539101 && -1 != actor.crawlSequence * -1182852731) {
                           actor.movementSequence = -1906331475 * actor.crawlSequence;
                        } else if (actor.movementSequence * 1390751545 == actor.walkBackSequence * -1799682331 && -1 != actor.crawlBackSequence * -1924630875) {
                           actor.movementSequence = actor.crawlBackSequence * -2138515763;
                        } else if (actor.walkLeftSequence * -1831323307 == actor.movementSequence * 1390751545 && actor.crawlLeftSequence * 831501533 != -1) {
                           actor.movementSequence = actor.crawlLeftSequence * 1246187205;
                        } else if (actor.movementSequence * 1390751545 == actor.walkRightSequence * -1035765939 && actor.crawlRightSequence * -1260523133 != -1) {
                           actor.movementSequence = actor.crawlRightSequence * -1842140517;
                        }
                     }

                     // Each axis moves by the full step toward the target and is clamped so it
                     // never passes it. For example, posX 1026, destX 1030 and step 8 would reach
                     // 1034, so worldX is set to 1030. A diagonal move advances both axes by the
                     // full step.
                     if (posX != destX || posY != destY) {
                        if (posX < destX) {
                           actor.worldX += step * 1146359565;
                           if (actor.worldX * 1044338629 > destX) {
                              actor.worldX = destX * 1146359565;
                           }
                        } else if (posX > destX) {
                           actor.worldX -= step * 1146359565;
                           if (actor.worldX * 1044338629 < destX) {
                              actor.worldX = destX * 1146359565;
                           }
                        }

                        if (posY < destY) {
                           actor.worldY += -1893541959 * step;
                           if (actor.worldY * -44433783 > destY) {
                              actor.worldY = -1893541959 * destY;
                           }
                        } else if (posY > destY) {
                           actor.worldY -= -1893541959 * step;
                           if (actor.worldY * -44433783 < destY) {
                              actor.worldY = destY * -1893541959;
                           }
                        }
                     }

                     // Reaching the waypoint removes it from the queue and uses up one stepsBeforeSequence
                     // if any is left.
                     if (actor.worldX * 1044338629 == destX && actor.worldY * -44433783 == destY) {
                        actor.stepCount -= 372157733;
                        if (actor.stepsBeforeSequence * 557903775 > 0) {
                           actor.stepsBeforeSequence -= -365925281;
                        }
                     }
                     // Leaves the labelled block so the jump below is skipped.
                     break label506;
                  }

                  // too far from the next waypoint: jump straight to it
                  actor.worldX = destX * 1146359565;
                  actor.worldY = -1893541959 * destY;
                  actor.stepCount -= 372157733;
                  if (actor.stepsBeforeSequence * 557903775 > 0) {
                     actor.stepsBeforeSequence -= -365925281;
                  }
               }
            }
         }

         // The valid range is 128 up to but not including 13184 on both axes, which is tiles 1 to
         // 102. Outside it, the actor is reset to its first queued waypoint and its timers and
         // spot animations are cleared.
         boolean inBounds = 1044338629 * actor.worldX >= 128 && 13184 > actor.worldX * 1044338629 && actor.worldY * -44433783 >= 128 && 13184 > actor.worldY * -44433783;
         if (!inBounds) {
            actor.sequence = -129722357;
            actor.exactMoveStartCycle = 0;
            actor.exactMoveEndCycle = 0;
            actor.clearSpotAnimations((byte)1);
            // The reset position is rebuilt from the first queue entry and the actor's size, and
            // clearPath runs only after that.
            actor.worldX = 705136256 * actor.stepX[0] + actor.size * 623007552;
            actor.worldY = -1855202176 * actor.stepY[0] + 1565635136 * actor.size;
            actor.clearPath(-1435204403);
         }

         // PlayerState.sharedState must also stay within 1536 up to but not including 11776 on
         // both axes, tiles 12 to 91. This stricter check runs after the general one and resets
         // the same way.
         if (actor == PlayerState.sharedState) {
            inBounds = 1044338629 * actor.worldX >= 1536 && 11776 > 1044338629 * actor.worldX && actor.worldY * -44433783 >= 1536 && 11776 > actor.worldY * -44433783;
            if (!inBounds) {
               actor.sequence = -129722357;
               actor.exactMoveStartCycle = 0;
               actor.exactMoveEndCycle = 0;
               actor.clearSpotAnimations((byte)1);
               actor.worldX = actor.stepX[0] * 705136256 + actor.size * 623007552;
               actor.worldY = 1565635136 * actor.size + -1855202176 * actor.stepY[0];
               actor.clearPath(-2103006148);
            }
         }

         // Facing and sequence updates run on every call that reaches here, after the position and
         // bounds have been settled.
         MovementUpdater.updateEntityFacing(scene, actor, -498840566);
         ObjectDefinition3.updateActorSequences(actor, -401614943);
         // The overhead text's cycles (EntryGroup.sendChatMessage: 150) run down a tick at a time;
         // at 0 the text goes.
         if (actor.overheadTextCycles * 1094599131 > 0 && (actor.overheadTextCycles -= -103689645) * 1094599131 == 0) {
            actor.overheadText = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "kq.iz(" + ')');
      }
   }
}
