/*
 * Abstract base for handlers, with six boolean hooks that receive a position, a size and a
 * collision map, plus three static helpers. buildServerUrl assembles a URL from four parts: a
 * scheme, a host adjusted by the client environment, a session value with a counter, and an
 * optional partner path. setVarpBit writes a value into a bit range of a word in
 * PackedBitStore.bitWords. applyPlayerSettings reads a whole word from that same array and applies
 * it according to the type given by its definition. Each static helper rethrows any
 * RuntimeException through ErrorWrapper with a short tag naming the method, and each takes a guard
 * that must lie in a fixed range or a check throws or returns early.
 */
package unnamed;

public abstract class ActionHandler {
   /**
    * Public size and offset fields; no code in this class reads or writes them.
    */
   public int width;
   public int height;
   public int offsetX;
   static final int MAX_REQUEST_ID = 1001;
   public int offsetY;
   static String hostSuffix;

   /**
    * Each hook gets a position, a size and a collision map and returns a boolean. The base class
    * never calls them, so their meaning is set by subclasses and their callers.
    */
   protected abstract boolean processActionA(int x, int y, int size, CollisionMap2 collisionMap);

   protected abstract boolean processActionB(int x, int y, int size, CollisionMap2 collisionMap, byte ignored);

   protected abstract boolean processActionC(int x, int y, int size, CollisionMap2 collisionMap);

   protected abstract boolean processActionD(int x, int y, int size, CollisionMap2 collisionMap);

   protected abstract boolean processActionE(int x, int y, int size, CollisionMap2 collisionMap);

   protected abstract boolean processActionF(int x, int y, int size, CollisionMap2 collisionMap);

   protected ActionHandler() {
      try {
      } catch (RuntimeException ex) {
         // The tag concatenates to "kv.<init>()" and travels with the wrapped error, so the
         // failing member can be identified.
         throw ErrorWrapper.wrap(ex, "kv.<init>(" + ')');
      }
   }

   // Builds the base URL for the given host, adding a suffix that depends on the client environment
   static String buildServerUrl(String host, boolean secure, byte guard) {
      try {
         String scheme;
         if (secure) {
            // Callers must pass a guard above 10. It is tested only on the secure branch and the
            // environment branches, so a plain http call for an unlisted environment never reaches
            // the test.
            if (guard <= 10) throw new IllegalStateException();

            scheme = "https://";
         } else {
            scheme = "http://";
         }

         String prefix = scheme;
         // The environment field is compared only after multiplying by 913157539. Results 1, 2, 3
         // and 5 append a suffix to the host, 4 replaces the host with "local", and any other
         // result keeps the host as passed.
         if (1 == 913157539 * client.environment) {
            if (guard <= 10) throw new IllegalStateException();

            host = host + "-wtrc";
         } else if (client.environment * 913157539 == 2) {
            if (guard <= 10) throw new IllegalStateException();

            host = host + "-wtqa";
         } else if (client.environment * 913157539 == 3) {
            if (guard <= 10) throw new IllegalStateException();

            host = host + "-wtwip";
         } else if (5 == 913157539 * client.environment) {
            if (guard <= 10) throw new IllegalStateException();

            host = host + "-wti";
         } else if (client.environment * 913157539 == 4) {
            if (guard <= 10) throw new IllegalStateException();

            host = "local";
         }

         // The partner segment is added only when a partner id is set; otherwise an empty string
         // joins in and the URL ends straight after the counter segment.
         String partnerPath = "";
         if (null != Source2.partnerId) {
            if (guard <= 10) throw new IllegalStateException();

            partnerPath = "/p=" + Source2.partnerId;
         }

         return prefix + host + "." + "gameserver.example" + "/l=" + StackPointer.sessionHandler + "/a=" + InterpolatingTween.counter * -1809519995 + partnerPath + "/";
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kv.on(" + ')');
      }
   }

   // Writes the value into the bit range of the packed variable; out-of-range values become 0
   public static void setVarpBit(int id, int value, int guard) {
      try {
         // The definition for id supplies, after scaling, three values: the word index in
         // bitWords, and the low and high bit of the range the value occupies.
         SettingsType definition = GameUtils.loadItemDefinition(id, (byte) 7);
         int index = -704299373 * definition.sizeX;
         int lowBit = definition.sizeY * -1843645225;
         int highBit = definition.sizeZ * -1856419001;
         // The mask is taken from a table indexed by the span highBit - lowBit, and it caps the
         // values this range accepts.
         int mask = PackedBitStore.masks[highBit - lowBit];
         // Negative values and values above the mask are both stored as 0 rather than rejected. A
         // non-negative value throws here if guard is 782463231 or less.
         if (value >= 0) {
            if (guard <= 782463231) throw new IllegalStateException();

            if (value > mask) {
               if (guard <= 782463231) throw new IllegalStateException();

               value = 0;
            }
         } else {
            value = 0;
         }

         // Shifting the mask to lowBit lets the update clear exactly the target bits. For
         // instance, if the mask were 7 and lowBit 4, the mask becomes 0x70 and value 5 becomes
         // 0x50; only bits 4 to 6 of the word change and all others keep their value.
         mask <<= lowBit;
         PackedBitStore.bitWords[index] = PackedBitStore.bitWords[index] & ~mask | value << lowBit & mask;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kv.ah(" + ')');
      }
   }

   /**
    * Applies a change to setting varpId in five steps. It notifies listeners, processes pending
    * removals and re-applies the template of each pooled sprite slot that has one. It then reads
    * the setting type from the definition and the whole word bitWords[varpId], and acts on them.
    * Callers pass a guard below -387681629; with any other guard, the first test reached throws or
    * returns and leaves the rest of the update undone.
    */
   static final void applyPlayerSettings(int varpId, int guard) {
      try {
         // Every varp change comes here (server packet, script, setting button): the widgets
         // watching it run their listeners (WidgetTriggers).
         WidgetTriggers.changed(WidgetTriggers.VAR, varpId);
         Codec.processPendingRemovals(1571030654);

         // Cursor walk over the whole slot pool; slots with no template are left as they are.
         for (SpriteSlot slot = (SpriteSlot) SpriteSlot.pool.firstCursor(); null != slot; slot = (SpriteSlot) SpriteSlot.pool.nextCursor()) {
            if (guard >= -387681629) throw new IllegalStateException();

            if (null != slot.template) {
               if (guard >= -387681629) throw new IllegalStateException();

               slot.applyTemplate(677879489);
            }
         }

         // The type comes from the definition's sequence field after scaling. Type 0 only runs the
         // guard test, and types not handled below change nothing. Each type has its own if rather
         // than else-if, but a single value matches at most one.
         int settingType = DefinitionLoader.loadDefinition(varpId, (byte) -10).sequence * 1557444195;
         if (0 == settingType) {
            if (guard >= -387681629) throw new IllegalStateException();
         } else {
            int value = PackedBitStore.bitWords[varpId];
            // Type 1 maps values 1 to 4 to camera zoom 0.9, 0.8, 0.7 and 0.6; a value of 0 or
            // above 4 leaves the zoom unchanged.
            if (1 == settingType) {
               if (guard >= -387681629) throw new IllegalStateException();

               if (1 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  LocationCache.updateCameraZoom(0.9D);
               }

               if (value == 2) {
                  if (guard >= -387681629) return;

                  LocationCache.updateCameraZoom(0.8D);
               }

               if (value == 3) {
                  LocationCache.updateCameraZoom(0.7D);
               }

               if (value == 4) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  LocationCache.updateCameraZoom(0.6D);
               }
            }

            // Type 3 maps values 0 to 4 to brightness 255, 192, 128, 64 and 0; other values do
            // nothing.
            if (3 == settingType) {
               if (0 == value) {
                  if (guard >= -387681629) return;

                  PackedSetting.applyBrightness(255, -1970968519);
               }

               if (value == 1) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  PackedSetting.applyBrightness(192, -1960898800);
               }

               if (2 == value) {
                  if (guard >= -387681629) return;

                  PackedSetting.applyBrightness(128, -1972785690);
               }

               if (3 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  PackedSetting.applyBrightness(64, -2121296809);
               }

               if (4 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  PackedSetting.applyBrightness(0, -1987346924);
               }
            }

            // Type 4 sets volume 127, 96, 64, 32 or 0 for values 0 to 4; type 10 below uses the
            // same table for its clamped level.
            if (settingType == 4) {
               if (guard >= -387681629) throw new IllegalStateException();

               if (value == 0) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  ScriptContext2.setVolume(127, 1899065248);
               }

               if (value == 1) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  ScriptContext2.setVolume(96, 1504098004);
               }

               if (value == 2) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  ScriptContext2.setVolume(64, 1778712757);
               }

               if (3 == value) {
                  if (guard >= -387681629) return;

                  ScriptContext2.setVolume(32, 1934276729);
               }

               if (4 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  ScriptContext2.setVolume(0, 1931611335);
               }
            }

            // Only value 1 turns the flag on; 0, 2 or any other value turns it off.
            if (settingType == 5) {
               if (guard >= -387681629) throw new IllegalStateException();

               boolean enabled;
               if (1 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  enabled = true;
               } else {
                  enabled = false;
               }

               client.flagEnabled = enabled;
            }

            // The raw value is stored in scaled form with no range check.
            if (settingType == 6) {
               client.overheadTextMode = -1247293413 * value;
            }

            if (9 == settingType && guard >= -387681629) throw new IllegalStateException();

            // This guard test returns before any level is set, so with a bad guard type 10 is
            // skipped silently instead of throwing.
            if (settingType == 10) {
               if (guard >= -387681629) return;

               if (0 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  PixelBuffer.setClampedLevel(127, 254663704);
               }

               if (value == 1) {
                  if (guard >= -387681629) return;

                  PixelBuffer.setClampedLevel(96, -1705744265);
               }

               if (value == 2) {
                  if (guard >= -387681629) return;

                  PixelBuffer.setClampedLevel(64, -1442467598);
               }

               if (value == 3) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  PixelBuffer.setClampedLevel(32, -447807803);
               }

               if (value == 4) {
                  PixelBuffer.setClampedLevel(0, -576004681);
               }
            }

            // Only the low 16 bits are kept, so 0x12345 is stored as 0x2345 in scaled form.
            if (17 == settingType) {
               client.packedValue = -1441515217 * (value & '\uffff');
            }

            if (18 == settingType) {
               // The value is used as a key among the kinds list. A value with no match falls back
               // to DISCONNECTED, so with a valid guard the field is never left null.
               client.playerAttackOption = (ConnectionState) StringDefinition.findByKey(Axis.getKinds(1748459436), value, -1969831250);
               if (client.playerAttackOption == null) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  client.playerAttackOption = ConnectionState.DISCONNECTED;
               }
            }

            if (19 == settingType) {
               if (guard >= -387681629) throw new IllegalStateException();

               // -1 stores a fixed constant instead of a masked value. Any other value keeps only
               // its low 11 bits, so 2050 is stored as if it were 2.
               if (-1 == value) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  client.priorityPlayerIndex = 1275335311;
               } else {
                  client.priorityPlayerIndex = (value & 2047) * -1275335311;
               }
            }

            if (settingType == 22) {
               if (guard >= -387681629) return;

               // Same lookup and DISCONNECTED fallback as type 18, but stored as the previous
               // connection state.
               client.previousConnectionState = (ConnectionState) StringDefinition.findByKey(Axis.getKinds(-1333918331), value, -1760635752);
               if (null == client.previousConnectionState) {
                  if (guard >= -387681629) throw new IllegalStateException();

                  client.previousConnectionState = ConnectionState.DISCONNECTED;
               }
            }

         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kv.ne(" + ')');
      }
   }
}
