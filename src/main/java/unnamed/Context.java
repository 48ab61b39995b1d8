/*
 * Splits samples written to it among a list of sink streams while firing time-ordered handlers at
 * exact sample positions. The slots list holds PacketHandler entries sorted by flags, each the
 * number of samples until that handler is due, and nextEvent mirrors the head's flags or is -1
 * when the list is empty. The buffered and count-only write methods forward data to every sink and
 * count it in pendingSamples. When a block reaches nextEvent they cut it there, rebase all slot
 * times with commitOffset, and ask the head handler for its next interval before going on. Public
 * entry points are synchronized on the Context, so sink changes are serialized with writes that
 * walk the sinks.
 */
package unnamed;

public class Context extends SampleStream {
   /**
    * Samples from the last commit until the head slot is due. It is reset to the first slot's
    * flags after each insert or release, and is -1 when no slot is scheduled, which the write
    * methods treat as pass-through.
    */
   int nextEvent;
   /**
    * Samples forwarded since the last commitOffset, counted from the same base as every slot's
    * flags, so the head slot is due when this reaches nextEvent.
    */
   int pendingSamples;
   /**
    * Output streams; every write is repeated to each of them in list order.
    */
   NodeList sinks;
   /**
    * PacketHandler entries in ascending flags order, earliest due first; equal times keep
    * insertion order because inserts skip past equal entries.
    */
   NodeList slots;

   /**
    * Removes the stream from whatever list holds it; taking the Context lock keeps the removal
    * from happening while a synchronized write is walking the sinks.
    */
   public final synchronized void closeSink(SampleStream stream) {
      stream.unlink();
   }

   /**
    * Steps the sink list's own cursor and returns the next sink, or null past the end, as the sink
    * loops here expect.
    */
   @Override
   protected SampleStream snapshot() {
      return (SampleStream)this.sinks.nextCursor();
   }

   /**
    * Same rebase as commitOffset: subtracts the pending count from every slot's flags and from
    * nextEvent, then zeroes pendingSamples, so relative due times survive while the counter
    * restarts.
    */
   void shiftSlots() {
      if(this.pendingSamples > 0) {
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();

         while(handler != null) {
            handler.flags -= this.pendingSamples;
            handler = (PacketHandler)this.slots.nextCursor();
         }

         this.nextEvent -= this.pendingSamples;
         this.pendingSamples = 0;
      }

   }

   /**
    * Walks forward from position past every slot due no later than the handler, then links it
    * before the first later slot or before the sentinel at the end, keeping the list sorted. With
    * times 10, 20, 20, 40 and a handler at 20 it lands between the second 20 and 40. nextEvent is
    * reread from the head because the insert may have made a new earliest slot.
    */
   void insertSlot(BaseRegion position, PacketHandler handler) {
      while(position != this.slots.sentinel && ((PacketHandler)position).flags <= handler.flags) {
         position = position.next;
      }

      NodeList.insertBefore(handler, position);
      this.nextEvent = ((PacketHandler)this.slots.sentinel.next).flags;
   }

   /**
    * Restarts the sink cursor and returns the first sink, or null when there are none.
    */
   @Override
   protected SampleStream copyState() {
      return (SampleStream)this.sinks.firstCursor();
   }

   /**
    * Same rebase as commitOffset; does nothing when no samples are pending.
    */
   void advanceSlots() {
      if(this.pendingSamples > 0) {
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();

         while(handler != null) {
            handler.flags -= this.pendingSamples;
            handler = (PacketHandler)this.slots.nextCursor();
         }

         this.nextEvent -= this.pendingSamples;
         this.pendingSamples = 0;
      }

   }

   @Override
   protected SampleStream rewind() {
      return (SampleStream)this.sinks.firstCursor();
   }

   @Override
   protected SampleStream advance() {
      return (SampleStream)this.sinks.nextCursor();
   }

   /**
    * Reports zero, as do getRemaining, readInt and getPosition; the Context holds counters and
    * lists but no sample buffer of its own.
    */
   @Override
   protected int getCapacity() {
      return 0;
   }

   // Writes up to the next scheduled slot, then lets the due handler reschedule or drop itself.
   @Override
   public final synchronized void writeBulk(int[] buffer, int offset, int length) {
      do {
         // With no slot scheduled the whole block goes straight to the sinks, and pendingSamples
         // is left alone since there is nothing to time against.
         if(this.nextEvent < 0) {
            this.writeToSinks(buffer, offset, length);
            return;
         }

         // The comparison is strict, so a block ending exactly on nextEvent still takes the split
         // path and fires the handler in this call. With pending 30, nextEvent 100 and length 50,
         // 80 < 100, so the block is only counted and forwarded.
         if(this.pendingSamples + length < this.nextEvent) {
            this.pendingSamples += length;
            this.writeToSinks(buffer, offset, length);
            return;
         }

         // Samples left before the head slot is due; with pending 30, nextEvent 100 and length 200
         // this writes 70 and leaves 130 for the next pass.
         int chunk = this.nextEvent - this.pendingSamples;
         this.writeToSinks(buffer, offset, chunk);
         offset += chunk;
         length -= chunk;
         this.pendingSamples += chunk;
         // Committing first makes the head's flags and nextEvent read 0 at the due point, so the
         // interval the handler returns is measured from here.
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         // The handler's own lock is held while it computes its next interval, nested inside the
         // Context lock taken by this synchronized method.
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            // A negative interval ends the handler: flags is zeroed and releaseSlot unlinks and
            // resets it and recomputes nextEvent, possibly to -1, which sends the rest of the
            // block down the pass-through branch.
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               // Otherwise the interval becomes the new due time and the handler is reinserted in
               // order, searching from its successor. An interval of 0 makes it due at once, so
               // the next pass fires it again with a zero-length chunk.
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(length != 0);

   }

   /**
    * Calls writeBuffered on each sink in list order with the same buffer range; with no sinks the
    * data goes nowhere.
    */
   void writeToSinks(int[] buffer, int offset, int length) {
      SampleStream stream = (SampleStream)this.sinks.firstCursor();

      while(stream != null) {
         stream.writeBuffered(buffer, offset, length);
         stream = (SampleStream)this.sinks.nextCursor();
      }

   }

   // Skips up to the next scheduled slot, then lets the due handler reschedule or drop itself.
   @Override
   public final synchronized void writeFallback(int count) {
      do {
         if(this.nextEvent < 0) {
            this.skipSinks(count);
            return;
         }

         // Same timing as writeBulk, but with only a count: sinks get writeFallback with the
         // count, and no offset moves.
         if(this.pendingSamples + count < this.nextEvent) {
            this.pendingSamples += count;
            this.skipSinks(count);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.skipSinks(chunk);
         count -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(count != 0);

   }

   @Override
   protected int getRemaining() {
      return 0;
   }

   /**
    * Starts with no sinks, no slots, nothing pending and nextEvent -1, so writes pass straight
    * through until a slot is inserted.
    */
   public Context() {
      this.sinks = new NodeList();
      this.slots = new NodeList();
      this.pendingSamples = 0;
      this.nextEvent = -1;
   }

   void offsetSlots() {
      if(this.pendingSamples > 0) {
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();

         while(handler != null) {
            handler.flags -= this.pendingSamples;
            handler = (PacketHandler)this.slots.nextCursor();
         }

         this.nextEvent -= this.pendingSamples;
         this.pendingSamples = 0;
      }

   }

   /**
    * Appends at the end, so a new sink receives each later block after the existing ones.
    */
   public final synchronized void addSink(SampleStream stream) {
      this.sinks.addLast(stream);
   }

   public final synchronized void detachSink(SampleStream stream) {
      stream.unlink();
   }

   public final synchronized void destroySink(SampleStream stream) {
      stream.unlink();
   }

   /**
    * Forwards a skip to each sink through writeFallback, as skipSinks does.
    */
   void skipToSinks(int count) {
      SampleStream stream = (SampleStream)this.sinks.firstCursor();

      while(stream != null) {
         stream.writeFallback(count);
         stream = (SampleStream)this.sinks.nextCursor();
      }

   }

   public final synchronized void releaseSink(SampleStream stream) {
      stream.unlink();
   }

   /**
    * Same sorted insert as insertSlot, starting the search at position and refreshing nextEvent
    * from the head.
    */
   void insertSlotBefore(BaseRegion position, PacketHandler handler) {
      while(position != this.slots.sentinel && ((PacketHandler)position).flags <= handler.flags) {
         position = position.next;
      }

      NodeList.insertBefore(handler, position);
      this.nextEvent = ((PacketHandler)this.slots.sentinel.next).flags;
   }

   /**
    * Same sorted insert as insertSlot; ties go after existing equal entries.
    */
   void insertSlotAfter(BaseRegion position, PacketHandler handler) {
      while(position != this.slots.sentinel && ((PacketHandler)position).flags <= handler.flags) {
         position = position.next;
      }

      NodeList.insertBefore(handler, position);
      this.nextEvent = ((PacketHandler)this.slots.sentinel.next).flags;
   }

   /**
    * Unlinks the handler and calls its onReset, then rereads nextEvent from the new head, or sets
    * -1 when the list is empty so writes stop splitting blocks.
    */
   void dropSlot(PacketHandler handler) {
      handler.unlink();
      handler.onReset();
      BaseRegion first = this.slots.sentinel.next;
      if(first == this.slots.sentinel) {
         this.nextEvent = -1;
      } else {
         this.nextEvent = ((PacketHandler)first).flags;
      }
   }

   /**
    * Same release as releaseSlot: unlink, reset, then recompute nextEvent.
    */
   void unlinkSlot(PacketHandler handler) {
      handler.unlink();
      handler.onReset();
      BaseRegion first = this.slots.sentinel.next;
      if(first == this.slots.sentinel) {
         this.nextEvent = -1;
      } else {
         this.nextEvent = ((PacketHandler)first).flags;
      }
   }

   /**
    * Used by the count-only write methods to pass each chunk to every sink through writeFallback.
    */
   void skipSinks(int count) {
      SampleStream stream = (SampleStream)this.sinks.firstCursor();

      while(stream != null) {
         stream.writeFallback(count);
         stream = (SampleStream)this.sinks.nextCursor();
      }

   }

   /**
    * Restarts the sink cursor at the first sink.
    */
   @Override
   protected SampleStream detach() {
      return (SampleStream)this.sinks.firstCursor();
   }

   /**
    * Synchronized unlink of a sink, as in closeSink.
    */
   public final synchronized void drainSink(SampleStream stream) {
      stream.unlink();
   }

   @Override
   protected int readInt() {
      return 0;
   }

   @Override
   protected int getPosition() {
      return 0;
   }

   /**
    * Same split-at-nextEvent loop as writeBulk, forwarding each piece with writeToSinks.
    */
   @Override
   public final synchronized void mixBulk(int[] buffer, int offset, int length) {
      do {
         if(this.nextEvent < 0) {
            this.writeToSinks(buffer, offset, length);
            return;
         }

         if(this.pendingSamples + length < this.nextEvent) {
            this.pendingSamples += length;
            this.writeToSinks(buffer, offset, length);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.writeToSinks(buffer, offset, chunk);
         offset += chunk;
         length -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(length != 0);

   }

   /**
    * Same scheduling loop as writeBulk; the loop ends once length reaches 0.
    */
   @Override
   public final synchronized void fillBulk(int[] buffer, int offset, int length) {
      do {
         if(this.nextEvent < 0) {
            this.writeToSinks(buffer, offset, length);
            return;
         }

         if(this.pendingSamples + length < this.nextEvent) {
            this.pendingSamples += length;
            this.writeToSinks(buffer, offset, length);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.writeToSinks(buffer, offset, chunk);
         offset += chunk;
         length -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(length != 0);

   }

   /**
    * Same scheduling loop as writeBulk; handlers fire at the same sample positions whichever bulk
    * method is used.
    */
   @Override
   public final synchronized void drainBulk(int[] buffer, int offset, int length) {
      do {
         if(this.nextEvent < 0) {
            this.writeToSinks(buffer, offset, length);
            return;
         }

         if(this.pendingSamples + length < this.nextEvent) {
            this.pendingSamples += length;
            this.writeToSinks(buffer, offset, length);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.writeToSinks(buffer, offset, chunk);
         offset += chunk;
         length -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(length != 0);

   }

   /**
    * Same scheduling loop as writeBulk, forwarding with writeToSinks.
    */
   @Override
   public final synchronized void scaleBulk(int[] buffer, int offset, int length) {
      do {
         if(this.nextEvent < 0) {
            this.writeToSinks(buffer, offset, length);
            return;
         }

         if(this.pendingSamples + length < this.nextEvent) {
            this.pendingSamples += length;
            this.writeToSinks(buffer, offset, length);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.writeToSinks(buffer, offset, chunk);
         offset += chunk;
         length -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(length != 0);

   }

   /**
    * Same scheduling loop as writeBulk, forwarding with writeToSinks.
    */
   @Override
   public final synchronized void encodeBulk(int[] buffer, int offset, int length) {
      do {
         if(this.nextEvent < 0) {
            this.writeToSinks(buffer, offset, length);
            return;
         }

         if(this.pendingSamples + length < this.nextEvent) {
            this.pendingSamples += length;
            this.writeToSinks(buffer, offset, length);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.writeToSinks(buffer, offset, chunk);
         offset += chunk;
         length -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(length != 0);

   }

   /**
    * Sends the same range to every sink through writeBuffered, as writeToSinks does.
    */
   void fanOutSamples(int[] buffer, int offset, int length) {
      SampleStream stream = (SampleStream)this.sinks.firstCursor();

      while(stream != null) {
         stream.writeBuffered(buffer, offset, length);
         stream = (SampleStream)this.sinks.nextCursor();
      }

   }

   /**
    * Sends the same range to every sink through writeBuffered.
    */
   void broadcastSamples(int[] buffer, int offset, int length) {
      SampleStream stream = (SampleStream)this.sinks.firstCursor();

      while(stream != null) {
         stream.writeBuffered(buffer, offset, length);
         stream = (SampleStream)this.sinks.nextCursor();
      }

   }

   /**
    * Count-only path with the same slot timing as writeFallback; sinks receive writeFallback with
    * each chunk.
    */
   @Override
   public final synchronized void setSample(int count) {
      do {
         if(this.nextEvent < 0) {
            this.skipSinks(count);
            return;
         }

         if(this.pendingSamples + count < this.nextEvent) {
            this.pendingSamples += count;
            this.skipSinks(count);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.skipSinks(chunk);
         count -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(count != 0);

   }

   /**
    * Count-only path with the same slot timing as writeFallback.
    */
   @Override
   public final synchronized void setOffset(int count) {
      do {
         if(this.nextEvent < 0) {
            this.skipSinks(count);
            return;
         }

         if(this.pendingSamples + count < this.nextEvent) {
            this.pendingSamples += count;
            this.skipSinks(count);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.skipSinks(chunk);
         count -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(count != 0);

   }

   /**
    * Count-only path with the same slot timing as writeFallback.
    */
   @Override
   public final synchronized void writeSingle(int count) {
      do {
         if(this.nextEvent < 0) {
            this.skipSinks(count);
            return;
         }

         if(this.pendingSamples + count < this.nextEvent) {
            this.pendingSamples += count;
            this.skipSinks(count);
            return;
         }

         int chunk = this.nextEvent - this.pendingSamples;
         this.skipSinks(chunk);
         count -= chunk;
         this.pendingSamples += chunk;
         this.commitOffset();
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();
         synchronized(handler) {
            int interval = handler.nextInterval(this);
            if(interval < 0) {
               handler.flags = 0;
               this.releaseSlot(handler);
            } else {
               handler.flags = interval;
               this.insertSlot(handler.next, handler);
            }
         }
      } while(count != 0);

   }

   @Override
   protected SampleStream reverse() {
      return (SampleStream)this.sinks.nextCursor();
   }

   /**
    * Passes the count to every sink through writeFallback.
    */
   void broadcastSkip(int count) {
      SampleStream stream = (SampleStream)this.sinks.firstCursor();

      while(stream != null) {
         stream.writeFallback(count);
         stream = (SampleStream)this.sinks.nextCursor();
      }

   }

   /**
    * The release used by the write loops. The handler is unlinked before the head is read, so
    * nextEvent comes from the next slot; an empty list gives -1 and turns writes into
    * pass-through.
    */
   void releaseSlot(PacketHandler handler) {
      handler.unlink();
      handler.onReset();
      BaseRegion first = this.slots.sentinel.next;
      if(first == this.slots.sentinel) {
         this.nextEvent = -1;
      } else {
         this.nextEvent = ((PacketHandler)first).flags;
      }

   }

   /**
    * Steps the sink cursor like advance.
    */
   @Override
   protected SampleStream split() {
      return (SampleStream)this.sinks.nextCursor();
   }

   @Override
   protected SampleStream duplicate() {
      return (SampleStream)this.sinks.nextCursor();
   }

   // Rebases all slot times by the samples consumed since the last commit.
   void commitOffset() {
      // Nothing pending means nothing to rebase. Otherwise flags 100 and 250 with 100 pending
      // become 0 and 150, and nextEvent drops by the same amount, so it still equals the head's
      // flags.
      if(this.pendingSamples > 0) {
         PacketHandler handler = (PacketHandler)this.slots.firstCursor();

         while(handler != null) {
            handler.flags -= this.pendingSamples;
            handler = (PacketHandler)this.slots.nextCursor();
         }

         this.nextEvent -= this.pendingSamples;
         this.pendingSamples = 0;
      }

   }
}
