/*
 * Groups three static routines that load or reset shared client state. loadItemDefinition and
 * loadMapRegion both follow a look-up, load-on-miss, then cache pattern against static caches. A
 * region is only built and cached once every file it needs is present; otherwise null is returned
 * and nothing is cached, so a later call tries again. resetGameState shuts down the current
 * session, interfaces and network helpers, clears caches, then rebuilds the file-backed cache and
 * requester and sets the game state back to 0. Each method rethrows any RuntimeException through
 * ErrorWrapper.wrap with a fixed label.
 */
package unnamed;

import java.io.IOException;

public class GameUtils {

   public static final int NO_INDEX = -1;
   public static final int DEFAULT_FLAG = 8;

   static final int SIZE_LIMIT = 36;


   GameUtils() {
      try {
         ;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hh.<init>(" + ')');
      }
   }


   /**
    * Cache first, then archive 14. A missing file yields a default SettingsType, which is cached
    * like a decoded one.
    */
   public static SettingsType loadItemDefinition(int id, byte guard) {
      try {
         SettingsType definition = (SettingsType)SettingsType.cache.getNodeA(id);
         if(null != definition) {
            // A cache hit returns the stored instance itself, so every caller asking for the same
            // id shares one SettingsType. A guard other than 7 makes this branch throw instead,
            // and the outer catch wraps that exception.
            if(guard != 7) {
               throw new IllegalStateException();
            }

            return definition;
         } else {
            // readFile is called with 14 and the id. A null result skips decoding, leaving the new
            // object's fields as its no-argument constructor sets them.
            byte[] data = FormattedException.logger.readFile(14, id, (byte)0);
            SettingsType created = new SettingsType();
            if(data != null) {
               if(guard != 7) {
                  throw new IllegalStateException();
               }

               created.decodeLoop(new ByteStream(data), -456122148);
            }

            SettingsType.cache.putNodeC(created, id);
            return created;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hh.ay(" + ')');
      }
   }


   /**
    * Returns the ModelLoader for regionId from Location.frameSetCache, or builds one from
    * Location.frameArchive and SortedEntry.monitor. It returns null while any needed file is
    * absent or construction fails. A guard equal to -558322428 makes whichever guarded branch is
    * reached throw.
    */
   static ModelLoader loadMapRegion(int regionId, int guard) {
      try {
         ModelLoader cached = (ModelLoader)Location.frameSetCache.getNodeA(regionId);
         if(cached != null) {
            if(guard == -558322428) {
               throw new IllegalStateException();
            }

            return cached;
         } else {
            Archive regionArchive = Location.frameArchive;
            Archive dependencyArchive = SortedEntry.monitor;
            // complete starts at 1 and is only ever cleared. The loop does not break after a miss,
            // so readFileOrNull is called for every file of the group in the same call.
            byte complete = 1;
            int[] fileIds = regionArchive.groupFileIdsChecked(regionId, 1156964958);

            // Every file of the region and the entry it refers to must already be available.
            for(int index = 0; index < fileIds.length; ++index) {
               if(guard == -558322428) {
                  throw new IllegalStateException();
               }

               int fileId = fileIds[index];
               byte[] data = regionArchive.readFileOrNull(regionId, fileId, 360301092);
               if(null == data) {
                  complete = 0;
               } else {
                  // The first two bytes of each file form a big-endian unsigned id into the
                  // dependency archive; for example, bytes 0x01 and 0x2C give 256 + 44 = 300. A
                  // file shorter than two bytes makes this throw, and the outer catch wraps it.
                  int dependencyId = (data[0] & 255) << 8 | data[1] & 255;
                  // Only file 0 of the referenced group is checked for presence.
                  if(dependencyArchive.readFileOrNull(dependencyId, 0, 360301092) == null) {
                     if(guard == -558322428) {
                        throw new IllegalStateException();
                     }

                     complete = 0;
                  }
               }
            }

            ModelLoader region;
            if(complete == 0) {
               if(guard == -558322428) {
                  throw new IllegalStateException();
               }

               region = null;
            } else {
               // A failure of any Exception kind becomes null, so a region that cannot be built is
               // reported the same way as an incomplete one.
               try {
                  region = new ModelLoader(regionArchive, dependencyArchive, regionId, false);
               } catch (Exception exception) {
                  region = null;
               }
            }

            ModelLoader result = region;
            if(result != null) {
               if(guard == -558322428) {
                  throw new IllegalStateException();
               }

               // Only a non-null result is cached. A null return leaves the cache untouched, so
               // the next call checks the files again.
               Location.frameSetCache.putNodeC(result, regionId);
            }

            return result;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hh.af(" + ')');
      }
   }


   /**
    * Works in a fixed order. First the session, interfaces, hints, packet writer and update
    * requester are shut down. Then per-session lists, caches and singletons are cleared or
    * replaced. Then Download.request runs, and the block cache and requester are rebuilt before
    * the game state is set to 0. A guard not above 1711742002 makes the first guarded non-null
    * branch reached throw.
    */
   static void resetGameState(int guard) {
      try {
         client.resetFlag = true;
         if(null != ActiveSession.current) {
            if(guard <= 1711742002) {
               throw new IllegalStateException();
            }

            // The session is only closed when isActive reports true; an inactive one is left
            // unclosed, and ActiveSession.current keeps its reference.
            if(ActiveSession.current.isActive((byte) 27)) {
               if(guard <= 1711742002) {
                  throw new IllegalStateException();
               }

               ActiveSession.current.close(888831514);
            }
         }

         UpdateStage.clearPendingState(686864867);
         Interfaces.close((byte) 15);
         if(null != Hints.hints) {
            if(guard <= 1711742002) {
               throw new IllegalStateException();
            }

            Hints.hints.active = false;
         }

         // The active flag is cleared before the reference is dropped, so anything still holding
         // the old Hints object sees it inactive.
         Hints.hints = null;
         client.packetWriter.releaseCurrent((byte) 15);
         if(null != LocationDefinition.sharedBuffer) {
            // The old update-server requester is closed before being replaced. A failed close is
            // ignored so the reset continues.
            try {
               LocationDefinition.sharedBuffer.closeConnection((short) 3080);
            } catch (Exception ignored) {
               ;
            }
         }

         LocationDefinition.sharedBuffer = null;
         HttpMethod.resetState((byte) 1);
         Widgets.reset(-1834354626);
         client.pendingEvents.clear();
         Scenes.scene = null;
         DepthComparator.rebuildTabs(0, 0, (short) 11150);
         Keyframes.clearPending((byte) -102);
         client.activeFlag = false;
         Vector2.clearCaches_client(-513921621);
         if(null != Menus.audio) {
            if(guard <= 1711742002) {
               throw new IllegalStateException();
            }

            Menus.audio.requestReset((byte) -55);
         }

         // The list is cleared here and replaced by a new NodeList further down, so code still
         // holding the old list finds it empty.
         ObjectDefinition2.entries.clear();
         RequestWorker.awaitIdle();
         if(null != SocialManager.instance) {
            if(guard <= 1711742002) {
               throw new IllegalStateException();
            }

            // The old SocialManager is set closed before a new one built from Mode.registry
            // replaces it.
            SocialManager.instance.setStateClosed(-184934019);
         }

         Codec.reinitAll(2034697086);
         // The data file and the master index file are cleared here and passed to BlockCache
         // below, after Download.request has reopened them.
         Sound.dataFile = null;
         Sound.indexFile = null;
         Sound.randomFile = null;
         IndexComparator.typeTable = null;
         Clock.sharedState = null;
         client.pendingList.clear();
         client.pendingCount = 0;
         ObjectDefinition2.entries = new NodeList();
         SocialManager.instance = new SocialManager(Mode.registry);

         try {
            // An IOException is turned into a RuntimeException, which the outer catch passes
            // through ErrorWrapper.wrap. In that case none of the later steps run, so
            // Clock.sharedState and LocationDefinition.sharedBuffer stay null from the clears
            // above.
            Download.request("security", Host.address, 185232069 * BuildStatus.LIVE.ordinal, 0, 23, (byte)1);
         } catch (IOException exception) {
            throw new RuntimeException(exception);
         }

         Clock.sharedState = new BlockCache(255, Sound.dataFile, Sound.indexFile, 500000);
         LocationDefinition.sharedBuffer = new OnDemandRequester();
         // Game state 0, the OPEN_CORE_ARCHIVES step and widget id 0 are set last, once every
         // shared object above has been rebuilt.
         client.setGameState(0, (byte) 0);
         Events.setStep(Assets.OPEN_CORE_ARCHIVES, (byte) 121);
         Widgets.setCurrentId(0, (byte) 97);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "hh.gq(" + ')');
      }
   }

}
