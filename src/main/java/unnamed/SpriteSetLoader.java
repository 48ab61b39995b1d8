/*
 * Creates daemon worker threads for outgoing requests, naming each after the host's name plus
 * "-rest-request-" and a counter, placed in the security manager's thread group when one is
 * installed and otherwise in the creating thread's group. Alongside it sit static game helpers: a
 * pass over the scene's timed graphics entries, a reset of animation frames for a cache group, the
 * assembly of sprites from SpriteDecoder's static decode buffers, and the clearing of the object
 * definition and model caches.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SpriteSetLoader
        implements ThreadFactory {
    /** Frame pacer of the game loop (GameApplet.run). */
    static SceneController pool;

    static final int BUFFER_SIZE = 32;
    static final int PRIORITY_LEVEL = 2;
    static Registry registry;
    /**
     * Shared by createThread, newThread and spawnThread, so thread names stay unique across all
     * three; getAndIncrement keeps this true under concurrent calls.
     */
    final AtomicInteger threadCounter;
    final OuterHost outerHost;
    final ThreadGroup threadGroup;

    /**
     * Advances the timed entries of the scene's plane and drops all others. The guard must be above
     * 65280. On an empty list the guard is never checked.
     */
    static final void processQueue(TileScene scene, int guard) {
        try {
            for (SequencePlayer entry = (SequencePlayer) scene.graphics.firstCursor(); null != entry; entry = (SequencePlayer) scene.graphics.nextCursor()) {
                if (guard <= 65280) {
                    throw new IllegalStateException();
                }
                if (2049252501 * scene.plane == entry.baseTrack * -2147325297) {
                    if (guard <= 65280) {
                        return;
                    }
                    // An entry on the plane that is already finished is not advanced and falls
                    // through to the unlink below.
                    if (!entry.finished) {
                        // Entries not yet due stay in the list and are neither advanced nor added
                        // to the scene graph on this pass.
                        if (-449024203 * client.gameCycle >= -1926961565 * entry.endOffset) {
                            if (guard <= 65280) {
                                throw new IllegalStateException();
                            }
                            entry.advanceChecked(client.elapsedCycles * 903298571, -437976859);
                            // Advancing can finish the entry; it is then unlinked instead of being
                            // added to the scene graph.
                            if (entry.finished) {
                                if (guard <= 65280) {
                                    throw new IllegalStateException();
                                }
                                entry.unlink();
                                continue;
                            }
                            scene.sceneGraph.addEntity(entry.baseTrack * -2147325297, entry.tempo * 1275497143, entry.loopStart * -89883695, entry.fadeLevel * 1175477221, 60, entry, 0, -1L, false);
                        }
                        continue;
                    }
                    if (guard <= 65280) {
                        return;
                    }
                }
                entry.unlink();
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "al.ia(" + ')');
        }
    }

    public static void clearCaches(int guard) {
        try {
            ObjectDefinition.definitionCache.clearA();
            ObjectDefinition.modelCache.clearA();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "al.ae(" + ')');
        }
    }

    public Thread createThread(Runnable runnable) {
        Thread thread = new Thread(this.threadGroup, runnable,
                this.outerHost.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
        // Daemon threads do not keep the JVM alive at exit; priority 5 equals
        // Thread.NORM_PRIORITY.
        thread.setDaemon(true);
        thread.setPriority(5);
        return thread;
    }

    SpriteSetLoader(OuterHost outerHost) {
        try {
            this.outerHost = outerHost;
            // Starting at 1 makes the first thread's name end in "-rest-request-1".
            this.threadCounter = new AtomicInteger(1);
            SecurityManager securityManager = System.getSecurityManager();
            this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "al.<init>(" + ')');
        }
    }

    static final void resetStates(int index, int guard) {
        try {
            // When the group cannot be loaded yet, nothing is reset and the call simply returns.
            if (!ScriptContext2.instanceCache.loadGroup(index, -1827124017)) {
                return;
            }
            CacheEntry2[] stateArray = ScriptContext2.instanceCache.entries[index];
            for (int i = 0; i < stateArray.length; ++i) {
                // Any other guard stops before the first element is reset.
                if (guard != 1734456775) {
                    return;
                }
                CacheEntry2 state = stateArray[i];
                // Empty slots in the group are skipped; only present entries have their frame and
                // frame cycle set back to 0.
                if (null == state) {
                    if (guard != 1734456775) throw new IllegalStateException();
                    continue;
                }
                state.modelFrame = 0;
                state.modelFrameCycle = 0;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "al.ma(" + ')');
        }
    }

    @Override
    public Thread newThread(Runnable runnable) {
        try {
            Thread thread = new Thread(this.threadGroup, runnable,
                    this.outerHost.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
            thread.setDaemon(true);
            thread.setPriority(5);
            return thread;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "al.newThread(" + ')');
        }
    }

    public Thread spawnThread(Runnable runnable) {
        Thread thread = new Thread(this.threadGroup, runnable, this.outerHost.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
        thread.setDaemon(true);
        thread.setPriority(5);
        return thread;
    }

    public static Factory[] collectRecords(Archive archive, int groupId, int fileId, int guard) {
        try {
            // When prefetchDecode reports failure the result is null, not an empty array.
            if (!SpriteDecoder.prefetchDecode(archive, groupId, fileId)) {
                if (guard == -1706679302) throw new IllegalStateException();
                return null;
            }
            Factory[] sprites = new Factory[SpriteDecoder.frameCount * -1406881477];
            for (int i = 0; i < -1406881477 * SpriteDecoder.frameCount; ++i) {
                if (guard == -1706679302) {
                    throw new IllegalStateException();
                }
                // Each sprite takes the shared origin and palette plus its own offsets, width,
                // height and pixels at index i; the palette array is the same object in every
                // sprite.
                Factory sprite = sprites[i] = new Factory();
                sprite.originX = 632319681 * SpriteDecoder.originX;
                sprite.originY = -1718739607 * SpriteDecoder.originY;
                sprite.offsetY = FrameOffsetsBuffer.sharedBuffer[i];
                sprite.offsetX = SpriteDecoder.offsetsX[i];
                sprite.width = SpriteDecoder.frameWidths[i];
                sprite.height = SharedInstances.shared[i];
                sprite.palette = SpriteDecoder.palette;
                sprite.pixels = PixelBuffer.cachedBytes[i];
            }
            // The static buffers are cleared only after the loop has read them, so the statics no
            // longer hold them while the sprites keep what they copied or referenced.
            FrameOffsetsBuffer.sharedBuffer = null;
            SpriteDecoder.offsetsX = null;
            SpriteDecoder.frameWidths = null;
            SharedInstances.shared = null;
            SpriteDecoder.palette = null;
            PixelBuffer.cachedBytes = (byte[][]) null;
            return sprites;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "al.ay(" + ')');
        }
    }
}
