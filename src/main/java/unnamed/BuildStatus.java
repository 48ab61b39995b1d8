/*
 * Defines four fixed status constants, each holding a name and a scaled ordinal, with linear
 * lookups from a code to the matching constant, alongside two static helpers. updatePlacedNodes
 * walks an array of CacheEntry2 nodes recursively, handling only the entries whose parent id
 * matches. It recurses into type-0 containers and their children, and advances frame and rotation
 * counters for type-6 entries, marking their regions dirty. getTableValue reads one count from a
 * cached SlotTable and yields 0 whenever the table or index is missing. Each lookup builds a fresh
 * array through allValues on every call.
 */
package unnamed;

public class BuildStatus {

   /**
    * The ordinal is stored multiplied by a fixed constant, and every lookup multiplies it by a
    * second constant before comparing it with the requested code, so both constants must change
    * together.
    */
   BuildStatus(String name, int ordinal) {
      try {
         this.name = name;
         this.ordinal = ordinal * 242189325;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ErrorWrapper.wrap with a short label for this
         // constructor; the other methods here follow the same pattern with their own labels.
         throw ErrorWrapper.wrap(e, "oe.<init>(" + ')');
      }
   }

   /**
    * Walks entries in order and updates only those whose parentId, read through its multiplier,
    * equals parentUid; null slots are skipped. guard must be -1975296094 on every call, since any
    * other value returns or throws at the first check. Recursive calls pass the container's id as
    * the new parent, first over the same array and then over its children array.
    */
   static final void updatePlacedNodes(CacheEntry2[] entries, int parentUid, int guard) {
      try {
         for(int index = 0; index < entries.length; ++index) {
            // With the expected guard this check never fires; with any other guard the walk stops
            // before touching an entry.
            if(guard != -1975296094) {
               return;
            }

            CacheEntry2 entry = entries[index];
            if(null == entry) {
               if(guard != -1975296094) {
                  throw new IllegalStateException();
               }
            } else {
               // Entries under another parent are skipped, so one call handles a single level of
               // the tree and deeper levels come from the recursive calls below.
               if(parentUid != entry.parentId * 2112209473) {
                  if(guard != -1975296094) {
                     return;
                  }

                  continue;
               }

               // A custom entry that WidgetVisibility reports as hidden is skipped entirely,
               // including its container recursion and animation updates.
               if(entry.isCustom) {
                  if(guard != -1975296094) {
                     throw new IllegalStateException();
                  }

                  if(WidgetVisibility.isHidden(entry, -722471451)) {
                     if(guard != -1975296094) {
                        return;
                     }

                     continue;
                  }
               }

               // Type 0 marks a container: its descendants are updated before its own attached
               // node is refreshed.
               if(entry.type * -307708893 == 0) {
                  if(guard != -1975296094) {
                     return;
                  }

                  if(!entry.isCustom) {
                     if(guard != -1975296094) {
                        throw new IllegalStateException();
                     }

                     // A non-custom hidden container is still processed when it is
                     // Globals.current; any other hidden one is skipped together with its whole
                     // subtree.
                     if(WidgetVisibility.isHidden(entry, -1212503520)) {
                        if(guard != -1975296094) {
                           throw new IllegalStateException();
                        }

                        if(entry != Globals.current) {
                           if(guard != -1975296094) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }
                  }

                  // Re-scans the same array for entries whose parent is this container, then scans
                  // the separate children array when one is present.
                  updatePlacedNodes(entries, entry.id * 2074413731, -1975296094);
                  if(entry.children != null) {
                     if(guard != -1975296094) {
                        throw new IllegalStateException();
                     }

                     updatePlacedNodes(entry.children, entry.id * 2074413731, -1975296094);
                  }

                  // Looks up a node keyed by the container's id in client.interfaceParents; when
                  // one is attached, it is refreshed using its retryCount value.
                  GameInitializer attached = (GameInitializer)client.interfaceParents.lookupNode((long)(2074413731 * entry.id));
                  if(attached != null) {
                     if(guard != -1975296094) {
                        throw new IllegalStateException();
                     }

                     HttpMethod.refreshNode(attached.retryCount * 812877491, (byte)96);
                  }
               }

               // Type 6 entries carry an animation sequence and a rotation, and both advance by
               // client.elapsedCycles on each call.
               if(entry.type * -307708893 == 6) {
                  if(guard != -1975296094) {
                     throw new IllegalStateException();
                  }

                  int sequenceId;
                  // The block is left without choosing a sequence only when both sequenceId and
                  // activeSequenceId read -1. Otherwise Segment.matchesConditions picks the active
                  // sequence when it returns true and the base sequence when it returns false.
                  label209: {
                     if(-992365821 * entry.sequenceId == -1) {
                        if(guard != -1975296094) {
                           throw new IllegalStateException();
                        }

                        if(612527205 * entry.activeSequenceId == -1) {
                           break label209;
                        }

                        if(guard != -1975296094) {
                           throw new IllegalStateException();
                        }
                     }

                     if(Segment.matchesConditions(entry, (byte)-73)) {
                        sequenceId = 612527205 * entry.activeSequenceId;
                     } else {
                        sequenceId = -992365821 * entry.sequenceId;
                     }

                     // The chosen id can still be -1 when the selected one of the two ids is -1,
                     // and then nothing is animated.
                     if(-1 != sequenceId) {
                        Location location = Location.loadDefinition(sequenceId);
                        // Non-dynamic definitions step through frameLengths: elapsed cycles
                        // accumulate in modelFrameCycle, and each frame length consumed advances
                        // modelFrame. Once the frame index reaches frames.length it is pulled back
                        // by loopOffset, e.g. index 10 of 10 frames with loopOffset 4 resumes at
                        // 6. If the result is negative or still out of range, it restarts at 0.
                        if(!location.isDynamic(1695266658)) {
                           entry.modelFrameCycle += client.elapsedCycles * 905314341;

                           // A loop rather than a single step, so a long gap in elapsed cycles can
                           // cross several frames in one call; markRegionDirty runs after each
                           // frame step.
                           while(entry.modelFrameCycle * -966650257 > location.frameLengths[1481692413 * entry.modelFrame]) {
                              if(guard != -1975296094) {
                                 throw new IllegalStateException();
                              }

                              entry.modelFrameCycle -= 446564495 * location.frameLengths[entry.modelFrame * 1481692413];
                              entry.modelFrame -= 2013992875;
                              if(entry.modelFrame * 1481692413 >= location.frames.length) {
                                 if(guard != -1975296094) {
                                    throw new IllegalStateException();
                                 }

                                 entry.modelFrame -= location.loopOffset * 1093268133;
                                 if(1481692413 * entry.modelFrame >= 0) {
                                    if(guard != -1975296094) {
                                       throw new IllegalStateException();
                                    }

                                    if(entry.modelFrame * 1481692413 >= location.frames.length) {
                                       if(guard != -1975296094) {
                                          throw new IllegalStateException();
                                       }

                                       entry.modelFrame = 0;
                                    }
                                 } else {
                                    entry.modelFrame = 0;
                                 }
                              }

                              ClientDepthComparator.markRegionDirty(entry, 1034774525);
                           }
                        } else {
                           // Dynamic definitions advance modelFrame directly by elapsed cycles and
                           // wrap against getBoundsPlain instead of the frames array, using the
                           // same loopOffset and reset-to-0 rules.
                           entry.modelFrame += client.elapsedCycles * -533884505;
                           int frameTotal = location.getBoundsPlain(-2097289927);
                           if(entry.modelFrame * 1481692413 >= frameTotal) {
                              if(guard != -1975296094) {
                                 throw new IllegalStateException();
                              }

                              entry.modelFrame -= 1093268133 * location.loopOffset;
                              if(1481692413 * entry.modelFrame >= 0) {
                                 if(guard != -1975296094) {
                                    throw new IllegalStateException();
                                 }

                                 if(1481692413 * entry.modelFrame >= frameTotal) {
                                    if(guard != -1975296094) {
                                       throw new IllegalStateException();
                                    }

                                    entry.modelFrame = 0;
                                 }
                              } else {
                                 entry.modelFrame = 0;
                              }
                           }

                           ClientDepthComparator.markRegionDirty(entry, 1034774525);
                        }
                     }
                  }

                  // A non-zero modelAngleSteps spins only non-custom entries; custom entries keep
                  // their angles.
                  if(0 != -1570591585 * entry.modelAngleSteps) {
                     if(guard != -1975296094) {
                        return;
                     }

                     if(!entry.isCustom) {
                        if(guard != -1975296094) {
                           throw new IllegalStateException();
                        }

                        // modelAngleSteps holds a signed 16-bit step per axis, high half first
                        int stepX = -1570591585 * entry.modelAngleSteps >> 16;
                        // Shifting left and then arithmetic right by 16 sign-extends the low half,
                        // e.g. a low half of 0xFFFE gives -2, so each axis can turn either way.
                        int stepY = -1570591585 * entry.modelAngleSteps << 16 >> 16;
                        int deltaX = stepX * (client.elapsedCycles * 903298571);
                        int deltaY = stepY * (client.elapsedCycles * 903298571);
                        // The & 2047 keeps each angle in 0..2047, e.g. an angle of 2040 plus a
                        // delta of 20 becomes 12.
                        entry.modelAngleX = (deltaX + 862496725 * entry.modelAngleX & 2047) * 1087986045;
                        entry.modelAngleY = (deltaY + 421491339 * entry.modelAngleY & 2047) * -967318237;
                        ClientDepthComparator.markRegionDirty(entry, 1034774525);
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "oe.mz(" + ')');
      }
   }

   /**
    * Returns counts[index] of the SlotTable cached under id. It returns 0 when no table is cached
    * or index lies outside 0..counts.length-1. A guard equal to -1570589387 throws on every path
    * with a non-negative index.
    */
   static int getTableValue(int id, int index, int guard) {
      try {
         SlotTable table = (SlotTable) SlotTable.cache.findNode((long) id);
         if(table == null) {
            return 0;
         } else {
            if(index >= 0) {
               if(guard == -1570589387) {
                  throw new IllegalStateException();
               }

               if(index < table.counts.length) {
                  return table.counts[index];
               }

               if(guard == -1570589387) {
                  throw new IllegalStateException();
               }
            }

            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "oe.ah(" + ')');
      }
   }

   /**
    * Scans allValues in the order WIP, RC, BUILDLIVE, LIVE and returns the first constant whose
    * ordinal, read through its multiplier, equals code, or null when none matches; byId and
    * byIdLookup below do the same.
    */
   public static BuildStatus byCode(int code) {
      BuildStatus[] statuses = BuildStatus.allValues();

      for(int index = 0; index < statuses.length; ++index) {
         BuildStatus status = statuses[index];
         if(185232069 * status.ordinal == code) {
            return status;
         }
      }

      return null;
   }

   public static BuildStatus byId(int code) {
      BuildStatus[] statuses = BuildStatus.allValues();

      for(int index = 0; index < statuses.length; ++index) {
         BuildStatus status = statuses[index];
         if(185232069 * status.ordinal == code) {
            return status;
         }
      }

      return null;
   }

   public static BuildStatus byIdLookup(int code) {
      BuildStatus[] statuses = BuildStatus.allValues();

      for(int index = 0; index < statuses.length; ++index) {
         BuildStatus status = statuses[index];
         if(185232069 * status.ordinal == code) {
            return status;
         }
      }

      return null;
   }

   /**
    * Each call returns a new array, so a caller may change it without touching the constants;
    * valuesArray, valuesList and allValues return the same four constants in the same order.
    */
   static BuildStatus[] valuesCopy() {
      BuildStatus[] values = new BuildStatus[]{WIP, RC, BUILDLIVE, LIVE};
      return values;
   }

   static BuildStatus[] valuesArray() {
      BuildStatus[] values = new BuildStatus[]{WIP, RC, BUILDLIVE, LIVE};
      return values;
   }

   static BuildStatus[] valuesList() {
      BuildStatus[] values = new BuildStatus[]{WIP, RC, BUILDLIVE, LIVE};
      return values;
   }

   static BuildStatus[] allValues() {
      return new BuildStatus[]{WIP, RC, BUILDLIVE, LIVE};
   }

   /**
    * The ordinals passed run 3 down to 0 in declaration order, which differs from the array order
    * the lookups scan; matching is by ordinal, never by array position.
    */
   static final BuildStatus BUILDLIVE = new BuildStatus("BUILDLIVE", 3);
   static final BuildStatus WIP = new BuildStatus("WIP", 2);
   static final BuildStatus RC = new BuildStatus("RC", 1);
   static final BuildStatus LIVE = new BuildStatus("LIVE", 0);
   public final String name;
   final int ordinal;
}
