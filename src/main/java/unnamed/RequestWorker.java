/*
 * A background thread drains pendingQueue, writing type-0 requests into their BlockCache and
 * reading type-1 requests into completedQueue. The drainCompleted methods later empty
 * completedQueue on the caller's thread, handing each result to its Registry. submitRequest queues
 * a write, starts the thread when idleTicksLeft reads zero, and refreshes the counter. The worker
 * sleeps 100 ms whenever the queue is empty, counts idleTicksLeft down and exits once it reads 1
 * or less, notifying awaitIdle. The queues are guarded by pendingQueue's monitor, the counter by
 * lock.
 */
package unnamed;

public class RequestWorker implements Runnable {

   /**
    * When a worker is still counting, this shortens idleTicksLeft and waits on lock until the
    * worker exits and calls notifyAll; an interrupt also ends the wait. Both queues are then
    * cleared, dropping any request not yet processed.
    */
   public static void awaitIdle() {
      synchronized(lock) {
         if(0 != -900251729 * idleTicksLeft) {
            idleTicksLeft = 1683453775;

            try {
               lock.wait();
            } catch (InterruptedException e) {
               ;
            }
         }
      }

      synchronized(pendingQueue) {
         pendingQueue.clear();
         completedQueue.clear();
      }
   }

   /**
    * Each pass takes the head of pendingQueue without removing it. The cache write or read then
    * runs outside the queue lock, so other threads can queue requests during slow I/O. A type-0
    * write is unlinked only after writeEntry returns, so fetchResource can still find its data
    * until then.
    */
   public void run() {
      try {
         try {
            while(true) {
               PendingRequest request;
               synchronized(pendingQueue) {
                  request = (PendingRequest)pendingQueue.firstCursor();
               }

               if(request != null) {
                  if(request.type * 659066549 == 0) {
                     request.cache.writeEntry((int)request.key, request.data, request.data.length, 88936568);
                     synchronized(pendingQueue) {
                        request.unlink();
                     }
                  } else if(1 == request.type * 659066549) {
                     request.data = request.cache.readEntry((int)request.key, -399191126);
                     synchronized(pendingQueue) {
                        completedQueue.addLast(request);
                     }
                  }

                  // After a handled request the counter is restored to its full value, but the
                  // check first lets a counter lowered by awaitIdle end the thread even while work
                  // remains.
                  synchronized(lock) {
                     if(idleTicksLeft * -900251729 <= 1) {
                        idleTicksLeft = 0;
                        lock.notifyAll();
                        return;
                     }

                     idleTicksLeft = 754950440;
                  }
               } else {
                  // An empty queue costs one 100 ms sleep and one step off idleTicksLeft, so the
                  // thread ends after enough idle sleeps with no new submission. Setting the
                  // counter to 0 before notifyAll tells submitRequest to start a new thread next
                  // time.
                  ClockUtil.sleepMillis(100L);
                  synchronized(lock) {
                     if(idleTicksLeft * -900251729 <= 1) {
                        idleTicksLeft = 0;
                        lock.notifyAll();
                        return;
                     }

                     idleTicksLeft -= 1683453775;
                  }
               }
            }
         } catch (Exception e) {
            // Any exception ends the loop and is only logged; idleTicksLeft is not reset on this
            // path.
            ErrorLogger.log((String)null, e, 2038554225);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "oc.run(" + ')');
      }
   }

   RequestWorker() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "oc.<init>(" + ')');
      }
   }

   /**
    * Returns the ResourceDefinition cached under id. Otherwise it reads the bytes for id from
    * store, decodes them when present, runs onFinish and caches the result before returning it.
    * Missing bytes still yield a cached, undecoded definition, so the same id is not read again. A
    * guard of -1201920345 or more throws when the entry is already cached.
    */
   public static ResourceDefinition loadCachedEntry(int id, int guard) {
      try {
         ResourceDefinition cached = (ResourceDefinition)ResourceDefinition.cache.getNodeA((long)id);
         if(null != cached) {
            if(guard >= -1201920345) {
               throw new IllegalStateException();
            }

            return cached;
         } else {
            byte[] bytes = ResourceDefinition.store.readFile(39, id, (byte)0);
            ResourceDefinition definition = new ResourceDefinition();
            if(null != bytes) {
               definition.readBody(new ByteStream(bytes), 215413861);
            }

            definition.onFinish((byte)124);
            ResourceDefinition.cache.putNodeA(definition, (long)id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "oc.ay(" + ')');
      }
   }

   /**
    * Answers a read on the calling thread. The first queued write for the same id and cache, found
    * from the head and so the oldest, supplies its data, so the caller sees queued data before it
    * reaches the cache. Otherwise the cache is read directly. The registry gets the data with the
    * fourth argument true, while the drain methods pass false.
    */
   static void fetchResource(int id, BlockCache cache, Registry registry) {
      byte[] data = null;
      synchronized(pendingQueue) {
         for(PendingRequest request = (PendingRequest)pendingQueue.firstCursor(); null != request; request = (PendingRequest)pendingQueue.nextCursor()) {
            if(id == request.key && request.cache == cache && 0 == 659066549 * request.type) {
               data = request.data;
               break;
            }
         }
      }

      if(data != null) {
         registry.onBlockData(cache, id, data, true, (byte)-113);
      } else {
         registry.onBlockData(cache, id, cache.readEntry(id, -2068827488), true, (byte)-116);
      }

   }

   /**
    * Empties completedQueue on the calling thread, taking one request at a time under
    * pendingQueue's monitor and calling its registry outside the lock, so the worker is not held
    * up during callbacks. drainCompletedB, C and D behave the same way.
    */
   public static void drainCompletedA() {
      while(true) {
         PendingRequest request;
         synchronized(pendingQueue) {
            request = (PendingRequest)completedQueue.pollFirst();
         }

         if(request == null) {
            return;
         }

         request.registry.onBlockData(request.cache, (int)request.key, request.data, false, (byte)-53);
      }
   }

   public static void drainCompletedB() {
      while(true) {
         PendingRequest request;
         synchronized(pendingQueue) {
            request = (PendingRequest)completedQueue.pollFirst();
         }

         if(request == null) {
            return;
         }

         request.registry.onBlockData(request.cache, (int)request.key, request.data, false, (byte)-56);
      }
   }

   /**
    * Concatenates count entries of parts from start, writing null entries as "null"; a count of 0
    * or less gives an empty string. guard must be below -665491300, or every path throws. E.g.
    * {"a", null, "bc"} with start 0 and count 3 sizes the builder to 1+4+2 = 7 and returns
    * "anullbc".
    */
   public static String joinStrings(CharSequence[] parts, int start, int count, int guard) {
      try {
         if(count == 0) {
            if(guard >= -665491300) {
               throw new IllegalStateException();
            }

            return "";
         } else if(count == 1) {
            if(guard >= -665491300) {
               throw new IllegalStateException();
            }

            CharSequence part = parts[start];
            return part == null?"null":part.toString();
         } else {
            int end = count + start;
            int length = 0;

            // Sizes the builder first, counting a null entry as the four characters of "null"
            for(int index = start; index < end; ++index) {
               if(guard >= -665491300) {
                  throw new IllegalStateException();
               }

               CharSequence part = parts[index];
               if(part == null) {
                  if(guard >= -665491300) {
                     throw new IllegalStateException();
                  }

                  length += 4;
               } else {
                  length += part.length();
               }
            }

            StringBuilder builder = new StringBuilder(length);

            for(int index = start; index < end; ++index) {
               CharSequence part = parts[index];
               if(part == null) {
                  builder.append("null");
               } else {
                  builder.append(part);
               }
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "oc.ay(" + ')');
      }
   }

   public static void drainCompletedC() {
      while(true) {
         PendingRequest request;
         synchronized(pendingQueue) {
            request = (PendingRequest)completedQueue.pollFirst();
         }

         if(request == null) {
            return;
         }

         request.registry.onBlockData(request.cache, (int)request.key, request.data, false, (byte)-88);
      }
   }

   public static void drainCompletedD() {
      while(true) {
         PendingRequest request;
         synchronized(pendingQueue) {
            request = (PendingRequest)completedQueue.pollFirst();
         }

         if(request == null) {
            return;
         }

         request.registry.onBlockData(request.cache, (int)request.key, request.data, false, (byte)-51);
      }
   }

   /**
    * Runs the same loop as run on the calling thread, but it resets and lowers idleTicksLeft by
    * different raw amounts than run uses, and it logs exceptions without the outer ErrorWrapper
    * wrap.
    */
   public void processRequests() {
      try {
         while(true) {
            PendingRequest request;
            synchronized(pendingQueue) {
               request = (PendingRequest)pendingQueue.firstCursor();
            }

            if(request != null) {
               if(request.type * 659066549 == 0) {
                  request.cache.writeEntry((int)request.key, request.data, request.data.length, -2092762537);
                  synchronized(pendingQueue) {
                     request.unlink();
                  }
               } else if(1 == request.type * 659066549) {
                  request.data = request.cache.readEntry((int)request.key, -581455531);
                  synchronized(pendingQueue) {
                     completedQueue.addLast(request);
                  }
               }

               synchronized(lock) {
                  if(idleTicksLeft * -900251729 <= 1) {
                     idleTicksLeft = 0;
                     lock.notifyAll();
                     return;
                  }

                  idleTicksLeft = -227676082;
               }
            } else {
               ClockUtil.sleepMillis(100L);
               synchronized(lock) {
                  if(idleTicksLeft * -900251729 <= 1) {
                     idleTicksLeft = 0;
                     lock.notifyAll();
                     return;
                  }

                  idleTicksLeft -= 619195618;
               }
            }
         }
      } catch (Exception e) {
         ErrorLogger.log((String)null, e, 427367223);
      }
   }

   /**
    * Matches run step for step, including its counter values, but executes on the calling thread
    * without the outer ErrorWrapper wrap.
    */
   public void processRequestsAlt() {
      try {
         while(true) {
            PendingRequest request;
            synchronized(pendingQueue) {
               request = (PendingRequest)pendingQueue.firstCursor();
            }

            if(request != null) {
               if(request.type * 659066549 == 0) {
                  request.cache.writeEntry((int)request.key, request.data, request.data.length, -2129780405);
                  synchronized(pendingQueue) {
                     request.unlink();
                  }
               } else if(1 == request.type * 659066549) {
                  request.data = request.cache.readEntry((int)request.key, -1371638554);
                  synchronized(pendingQueue) {
                     completedQueue.addLast(request);
                  }
               }

               synchronized(lock) {
                  if(idleTicksLeft * -900251729 <= 1) {
                     idleTicksLeft = 0;
                     lock.notifyAll();
                     return;
                  }

                  idleTicksLeft = 754950440;
               }
            } else {
               ClockUtil.sleepMillis(100L);
               synchronized(lock) {
                  if(idleTicksLeft * -900251729 <= 1) {
                     idleTicksLeft = 0;
                     lock.notifyAll();
                     return;
                  }

                  idleTicksLeft -= 1683453775;
               }
            }
         }
      } catch (Exception e) {
         ErrorLogger.log((String)null, e, 1949205829);
      }
   }

   /**
    * Performs the same lookup and callback as fetchResource, with the oldest queued write for the
    * id and cache winning.
    */
   static void fetchResourceCached(int id, BlockCache cache, Registry registry) {
      byte[] data = null;
      synchronized(pendingQueue) {
         for(PendingRequest request = (PendingRequest)pendingQueue.firstCursor(); null != request; request = (PendingRequest)pendingQueue.nextCursor()) {
            if(id == request.key && request.cache == cache && 0 == 659066549 * request.type) {
               data = request.data;
               break;
            }
         }
      }

      if(data != null) {
         registry.onBlockData(cache, id, data, true, (byte)-105);
      } else {
         registry.onBlockData(cache, id, cache.readEntry(id, -1239537467), true, (byte)-74);
      }

   }

   /**
    * Queues a type-0 write of data for id, then starts a daemon worker if idleTicksLeft reads
    * zero, as it does before any worker has run and after one has exited. Queuing first means a
    * new worker finds the request on its first pass. The same data array is kept in the request
    * and written later, so the caller must not change it afterwards.
    */
   static void submitRequest(int id, byte[] data, BlockCache cache) {
      PendingRequest request = new PendingRequest();
      request.type = 0;
      request.key = (long)id;
      request.data = data;
      request.cache = cache;
      synchronized(pendingQueue) {
         pendingQueue.addLast(request);
      }

      synchronized(lock) {
         if(0 == idleTicksLeft * -900251729) {
            worker = new Thread(new RequestWorker());
            worker.setDaemon(true);
            worker.start();
            worker.setPriority(5);
         }

         idleTicksLeft = 754950440;
      }
   }

   static final int SLEEP_INTERVAL = 100;
   /**
    * Raw counter, read through a multiplier and accessed only under lock; zero means no worker is
    * running, and only a worker sets it back to zero, when it exits.
    */
   static int idleTicksLeft = 0;
   static final NodeList pendingQueue = new NodeList();
   /**
    * Holds finished reads until a drain method hands them to their registries; it is guarded by
    * pendingQueue's monitor rather than its own.
    */
   static NodeList completedQueue = new NodeList();
   static Thread worker;
   static final Object lock = new Object();
}
