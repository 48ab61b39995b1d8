/*
 * Holds a table decoded from a ByteStream in three parts. The first is parallel row columns: an
 * optional long and string per row, plus a level byte, a bit-field int, a small int and a boolean.
 * The second is a list of long and string slots, and the third a keyed bucket of typed int, long
 * and string entries. The readers parse formats 1 to 6 in one fixed byte order, size the columns
 * to fit and then rebuild the top and free row markers from the level bytes. Row appends check
 * that a row's long and string match the hasLongs and hasStrings flags, grow the columns by five
 * and clear the cached sort order, as row removals do after shifting later rows down. Level
 * setters keep one row at level 126 as the top and track a row at 125 that can take over, and
 * entry setters create the bucket on first use and report whether the stored value changed.
 */
package unnamed;

/**
 * The only constructor reads the whole table from a stream, so every instance starts from decoded
 * data; later calls append, remove and edit rows, slots and entries in place.
 */
public class Sink {

   /**
    * Set from bit 0 of the stored flags byte. When set, each row carries a long in longData and
    * each slot one in longSlots, and appends demand a value above zero; when clear they demand
    * zero or less. The readers only ever set it to true.
    */
   boolean hasLongs;
   /**
    * Header int read right after the flags byte; the readers store it multiplied by a constant.
    */
   public int revision;
   /**
    * Header string read as a C string after the row and slot counts; the constructor sets it to
    * null before reading.
    */
   public String label;
   /**
    * Second header int. For formats 3 and below the readers adjust a nonzero value by a fixed
    * amount after reading it.
    */
   int legacyCount;
   /**
    * True only when its header byte equals 1; any other byte value gives false.
    */
   public boolean flagged;
   /**
    * minLevel, maxLevel, defaultLevel and noneLevel are read as four signed bytes, in that order,
    * right after flagged.
    */
   public byte minLevel;
   /**
    * Row column of longs, present only when hasLongs is set; appended rows store their value here,
    * and that value must then be above zero.
    */
   long[] longData;
   public byte defaultLevel;
   public byte noneLevel;
   /**
    * Row count in stored form: readers set it to the read count times 804987159, each row append
    * adds 804987159, each row removal subtracts it, and every use multiplies by -1201920345 to get
    * the number of rows. Adding 804987159 to n times 804987159 gives n plus one times it, so the
    * stored form stays consistent.
    */
   public int count;
   /**
    * Sparse map from an int key to one typed value: IndexRef holds an int, TimedLinkNode a long
    * and ObjectNode a string. It stays null until a reader finds entries or a put method first
    * stores one, which creates it with capacity 4.
    */
   Bucket entries;
   /**
    * Per-row level byte. 126 marks the top row, 125 marks a row that can become the free row,
    * appended rows other than a new top start at 0, and the setLevel methods refuse 126 and 127.
    */
   public byte[] priorities;
   /**
    * Per-row boolean, read from format 6 on and false for older formats; appended rows start false
    * and the setFlag methods change it.
    */
   public boolean[] flags;
   static Measurable sharedBuffer;
   /**
    * Per-row value read as an unsigned short from format 5 on, so 0 to 65535 after a read, and 0
    * for older formats; appends store their intValue argument here with no range check.
    */
   public int[] intData;
   /**
    * Top row in stored form: written as a row times 576174345 and read back by multiplying by
    * -2066897607. A read-back of -1 is treated as no top row, which the append methods test for.
    */
   public int topIndex;
   public byte maxLevel;
   /**
    * Slot column of longs, paired index by index with stringSlots; it exists only when hasLongs is
    * set and is independent of the row columns and of count.
    */
   long[] longSlots;
   /**
    * Slot count in stored form: readers set it to an unsigned byte times -1740026135, so at most
    * 255 slots after a read, and every use multiplies by -1741264551 to get the number of slots.
    */
   public int slotCount;
   /**
    * Cached row order by lowercased string, built on demand by the getSortedIndex methods; row
    * appends and removals set it back to null so the next request rebuilds it.
    */
   int[] sortedOrder;
   /**
    * Per-row int of packed bit fields, read through getBits and written through setBits; appended
    * rows start at 0 and format 1 data does not supply it.
    */
   int[] bitData;
   /**
    * Slot column of strings, present only when hasStrings is set; slot i here belongs with
    * longSlots[i].
    */
   public String[] stringSlots;
   long pendingLong;
   /**
    * Free row in stored form, written as a row times -397072791 and read by multiplying by
    * 505072089, where a read-back of -1 means none. The setLevel methods refuse to change the top
    * row's level unless this row exists with a level of 125 or more.
    */
   public int freeSlot;
   /**
    * Row column of strings, present only when hasStrings is set; the name search and sort methods
    * read it for every row.
    */
   public String[] strings;
   static final byte sentinelByte = 125;
   /**
    * Set from bit 1 of the stored flags byte; when set, each row and slot carries a non-empty
    * string and appends demand one. The readers only ever set it to true.
    */
   boolean hasStrings;
   /**
    * Equal to the highest format number the readers accept; a format byte above it, or 0, makes
    * them throw.
    */
   static final int formatVersion = 6;
   static Registry sharedFactory;

   /**
    * Grows every row column to size while keeping the first row-count values; a column that is
    * still null is created empty instead. size must be at least the row count, or arraycopy
    * throws. reallocColumns and reallocAll do the same.
    */
   void resizeColumns(int size) {
      // The long column is only touched when hasLongs is set, so a table without longs keeps
      // longData null and the appends never write to it.
      if(hasLongs) {
         if(null != this.longData) {
            // Java evaluates the source argument before the assignment inside the destination
            // argument, so the old array is read first, the field is then pointed at the new
            // array, and the copy fills it from the old one.
            System.arraycopy(this.longData, 0, this.longData = new long[size], 0, count * -1201920345);
         } else {
            this.longData = new long[size];
         }
      }

      if(hasStrings) {
         if(null != this.strings) {
            System.arraycopy(this.strings, 0, this.strings = new String[size], 0, -1201920345 * count);
         } else {
            this.strings = new String[size];
         }
      }

      // The four shared columns are created or grown on every call, whatever the flags say, so
      // each appended row has room for its level, bits, int and flag.
      if(this.priorities != null) {
         System.arraycopy(this.priorities, 0, this.priorities = new byte[size], 0, -1201920345 * count);
      } else {
         this.priorities = new byte[size];
      }

      if(null != this.bitData) {
         System.arraycopy(this.bitData, 0, this.bitData = new int[size], 0, count * -1201920345);
      } else {
         this.bitData = new int[size];
      }

      if(null != this.intData) {
         System.arraycopy(this.intData, 0, this.intData = new int[size], 0, -1201920345 * count);
      } else {
         this.intData = new int[size];
      }

      if(null != this.flags) {
         System.arraycopy(this.flags, 0, this.flags = new boolean[size], 0, count * -1201920345);
      } else {
         this.flags = new boolean[size];
      }

   }

   /**
    * Reads the same byte layout as readWithVersion without a version argument. Any format outside
    * 1 to 6 throws a RuntimeException whose message is the format number, before any field is
    * changed.
    */
   void readFields(ByteStream reader) {
      int format = reader.readUByte((byte)-81);
      if(format >= 1 && format <= 6) {
         // Bit 0 enables the long columns and bit 1 the string columns; the other bits are
         // ignored.
         int storedFlags = reader.readUByte((byte)12);
         if(0 != (storedFlags & 1)) {
            this.hasLongs = true;
         }

         if((storedFlags & 2) != 0) {
            this.hasStrings = true;
         }

         // Dropping a disabled column keeps it null, and the append methods test for null before
         // writing into longData or strings.
         if(!this.hasLongs) {
            this.longData = null;
            this.longSlots = null;
         }

         if(!this.hasStrings) {
            this.strings = null;
            this.stringSlots = null;
         }

         this.revision = reader.readInt((short)-27044) * 1403948786;
         this.legacyCount = reader.readInt((short)-20701) * -2089189699;
         if(format <= 3 && 0 != 1732363324 * this.legacyCount) {
            this.legacyCount -= 137116896;
         }

         // The row count comes from an unsigned short, so at most 65535 rows, and the slot count
         // from a single unsigned byte.
         this.count = reader.readUShort((byte)6) * 804987159;
         this.slotCount = reader.readUByte((byte)-77) * -1740026135;
         this.label = reader.readCString((byte)-28);
         // Formats 4 and up carry one more header int, which is read and discarded so the
         // following fields line up.
         if(format >= 4) {
            reader.readInt((short)-32401);
         }

         this.flagged = reader.readUByte((byte)-13) == 1;
         this.minLevel = reader.readByteChecked(-1407199777);
         this.maxLevel = reader.readByteChecked(-1937960069);
         this.defaultLevel = reader.readByteChecked(-833247104);
         this.noneLevel = reader.readByteChecked(-1696121015);
         int i;
         // Columns are only replaced when missing or too short; a longer array from earlier use is
         // reused, and its entries past the row count keep their old values.
         if(-1201920345 * this.count > 0) {
            if(this.hasLongs && (null == this.longData || this.longData.length < this.count * -1201920345)) {
               this.longData = new long[this.count * -1201920345];
            }

            if(this.hasStrings && (null == this.strings || this.strings.length < -1201920345 * this.count)) {
               this.strings = new String[-1201920345 * this.count];
            }

            if(this.priorities == null || this.priorities.length < this.count * -1201920345) {
               this.priorities = new byte[this.count * -1201920345];
            }

            if(this.bitData == null || this.bitData.length < this.count * -1201920345) {
               this.bitData = new int[-1201920345 * this.count];
            }

            if(null == this.intData || this.intData.length < this.count * -1201920345) {
               this.intData = new int[this.count * -1201920345];
            }

            if(null == this.flags || this.flags.length < -1201920345 * this.count) {
               this.flags = new boolean[this.count * -1201920345];
            }

            // Each row is one record: long, string, level byte, then the format-dependent
            // bit-field int, unsigned short and flag byte; reordering these reads breaks decoding
            // of every later field.
            for(i = 0; i < -1201920345 * this.count; ++i) {
               if(this.hasLongs) {
                  this.longData[i] = reader.readLongChecked(-791262312);
               }

               if(this.hasStrings) {
                  this.strings[i] = reader.readSignedByteString((byte)1);
               }

               this.priorities[i] = reader.readByteChecked(-2106405271);
               // Format 1 has no bit-field int, so the row keeps whatever bitData already held,
               // which is 0 in a newly created array.
               if(format >= 2) {
                  this.bitData[i] = reader.readInt((short)-21132);
               }

               if(format >= 5) {
                  this.intData[i] = reader.readUShort((byte)38);
               } else {
                  this.intData[i] = 0;
               }

               if(format >= 6) {
                  this.flags[i] = reader.readUByte((byte)-74) == 1;
               } else {
                  this.flags[i] = false;
               }
            }

            // Rebuilds topIndex and freeSlot from the levels just read; the row with the highest
            // level is set to 126 as part of that.
            this.recomputeTopMarker((byte)30);
         }

         // The slot list follows the rows: one long, then one string, per slot, each only when its
         // flag is set.
         if(-1741264551 * this.slotCount > 0) {
            if(this.hasLongs && (null == this.longSlots || this.longSlots.length < -1741264551 * this.slotCount)) {
               this.longSlots = new long[-1741264551 * this.slotCount];
            }

            if(this.hasStrings && (this.stringSlots == null || this.stringSlots.length < -1741264551 * this.slotCount)) {
               this.stringSlots = new String[-1741264551 * this.slotCount];
            }

            for(i = 0; i < this.slotCount * -1741264551; ++i) {
               if(this.hasLongs) {
                  this.longSlots[i] = reader.readLongChecked(-1658631552);
               }

               if(this.hasStrings) {
                  this.stringSlots[i] = reader.readSignedByteString((byte)1);
               }
            }
         }

         // Formats 3 and up end with the keyed entries: an unsigned short count, then a header int
         // and a typed value per entry. A count of 0 leaves entries as it was.
         if(format >= 3) {
            int entryCount = reader.readUShort((byte)103);
            if(entryCount > 0) {
               // Fewer than 16 entries size the bucket through BufferPool.roundUpPowerOfTwo; 16 or
               // more use a fixed capacity of 16.
               int capacity = entryCount < 16?BufferPool.roundUpPowerOfTwo(entryCount, -1865124076):16;
               this.entries = new Bucket(capacity);

               while(entryCount-- > 0) {
                  // low 30 bits hold the key, the top two bits the value type
                  int header = reader.readInt((short)-13267);
                  int key = header & 1073741823;
                  // The unsigned shift leaves a type from 0 to 3; header 0x40000005 gives key 5
                  // and type 1, a long. Type 3 reads no value and inserts nothing.
                  int type = header >>> 30;
                  if(type == 0) {
                     int intValue = reader.readInt((short)-27720);
                     this.entries.insert(new IndexRef(intValue), key);
                  } else if(type == 1) {
                     long longValue = reader.readLongChecked(-1010640890);
                     this.entries.insert(new TimedLinkNode(longValue), key);
                  } else if(2 == type) {
                     // Entry strings use readCString while row and slot strings use
                     // readSignedByteString, so the two are read by different calls.
                     String text = reader.readCString((byte)-112);
                     this.entries.insert(new ObjectNode(text), key);
                  }
               }
            }
         }

      } else {
         throw new RuntimeException("" + format);
      }
   }

   /**
    * Grows both slot arrays to size, keeping the first slotCount values. size must be at least the
    * slot count, or the copy throws. guard must be above -944843817: at or below it, the call
    * returns early when hasLongs is set, or throws once the string slot copy is reached.
    */
   void resizeSlots(int size, int guard) {
      try {
         if(this.hasLongs) {
            if(guard <= -944843817) {
               return;
            }

            if(this.longSlots != null) {
               // Copies slotCount values into the new array, so a new length shorter than the slot
               // count makes arraycopy throw.
               System.arraycopy(this.longSlots, 0, this.longSlots = new long[size], 0, -1741264551 * this.slotCount);
            } else {
               this.longSlots = new long[size];
            }
         }

         if(this.hasStrings) {
            if(null != this.stringSlots) {
               if(guard <= -944843817) {
                  throw new IllegalStateException();
               }

               System.arraycopy(this.stringSlots, 0, this.stringSlots = new String[size], 0, this.slotCount * -1741264551);
            } else {
               this.stringSlots = new String[size];
            }
         }

      } catch (RuntimeException e) {
         // The wrapped exception is thrown in place of the original, tagged with a string naming
         // this method.
         throw ErrorWrapper.wrap(e, "gq.ah(" + ')');
      }
   }

   /**
    * Sets the row's flag and returns index when it changed, or -1 when it already held value. A
    * guard of 6 throws on the unchanged path only.
    */
   int setBoolAt(int index, boolean value, byte guard) {
      try {
         if(value == this.flags[index]) {
            if(guard == 6) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            this.flags[index] = value;
            return index;
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including an index outside the flags array, leaves through
         // ErrorWrapper.wrap with this method's tag.
         throw ErrorWrapper.wrap(e, "gq.af(" + ')');
      }
   }

   /**
    * Static level scaler. guard must be above 703446534, or every path throws. The two negative
    * levels are special codes, and any other level is scaled by value out of 128.
    */
   static int scaleLevel(int level, int value, int guard) {
      try {
         if(-2 == level) {
            if(guard <= 703446534) {
               throw new IllegalStateException();
            } else {
               // -2 gives this fixed result whatever value is.
               return 12345678;
            }
         } else {
            int scaled;
            // -1 inverts value: it is clamped to 0..127 and 127 minus it is returned, so value 100
            // gives 27 and value 200 gives 0.
            if(-1 == level) {
               if(guard <= 703446534) {
                  throw new IllegalStateException();
               } else {
                  if(value < 0) {
                     if(guard <= 703446534) {
                        throw new IllegalStateException();
                     }

                     value = 0;
                  } else if(value > 127) {
                     if(guard <= 703446534) {
                        throw new IllegalStateException();
                     }

                     value = 127;
                  }

                  // The & binds after the subtraction, and since 127 minus a clamped value is
                  // already 0 to 127 the 0xFFFF mask leaves it unchanged.
                  scaled = '\uffff' & 127 - value;
                  return scaled;
               }
            } else {
               // Only the low 7 bits of level are scaled; level 100 with value 64 gives 100 * 64 /
               // 128 = 50. A negative value gives a negative product, which the lower clamp raises
               // to 2.
               scaled = (level & 127) * value / 128;
               if(scaled < 2) {
                  if(guard <= 703446534) {
                     throw new IllegalStateException();
                  }

                  scaled = 2;
               } else if(scaled > 126) {
                  if(guard <= 703446534) {
                     throw new IllegalStateException();
                  }

                  scaled = 126;
               }

               // Bits 7 to 15 of level are carried over unchanged: level 456 (0x1C8) with value
               // 128 scales its low part 72 to 72 and adds back 384, returning 456.
               int result = scaled + (level & '\uff80');
               return result;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ah(" + ')');
      }
   }

   /**
    * Returns the int stored under key index, or null when there is no bucket, no entry, or an
    * entry holding a long or string. guard 65536 throws whenever the bucket is missing or any
    * entry is found.
    */
   public Integer getIntOrNull(int index, int guard) {
      try {
         if(null == this.entries) {
            if(guard == 65536) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // lookupNode takes the same key the readers and put methods insert under, so index
            // here is an entry key, not a row number.
            BaseRegion node = this.entries.lookupNode(index);
            if(node != null) {
               if(guard == 65536) {
                  throw new IllegalStateException();
               }

               if(node instanceof IndexRef) {
                  IndexRef ref = (IndexRef)node;
                  // Each call boxes the value into a new Integer.
                  return new Integer(ref.value);
               }

               if(guard == 65536) {
                  throw new IllegalStateException();
               }
            }

            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ad(" + ')');
      }
   }

   /**
    * Same lookup as getIntOrNull without the guard: only an IndexRef entry yields a value, and a
    * long or string entry gives null just like a missing one.
    */
   public Integer getIntegerValue(int index) {
      if(null == this.entries) {
         return null;
      } else {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null && node instanceof IndexRef) {
            IndexRef ref = (IndexRef)node;
            return new Integer(ref.value);
         } else {
            return null;
         }
      }
   }

   /**
    * Adds one row with the given long, string and intValue. An empty text counts as no text and
    * only a value above zero counts as a long; both must match hasLongs and hasStrings or a
    * RuntimeException is thrown. guard must be above 1180780630, since at or below it most paths
    * return without appending or throw.
    */
   void appendRecord(long value, String text, int intValue, int guard) {
      try {
         if(null != text) {
            if(guard <= 1180780630) {
               return;
            }

            // Turning an empty string into null makes an empty label count as a missing one for
            // the hasStrings check.
            if(text.length() == 0) {
               text = null;
            }
         }

         boolean hasValue;
         // Zero and negative longs mean no long, so a table with longs can never take a row whose
         // value is 0.
         if(value > 0L) {
            if(guard <= 1180780630) {
               throw new IllegalStateException();
            }

            hasValue = true;
         } else {
            hasValue = false;
         }

         // A mismatch fails before any column is grown or written, so the columns stay the same
         // length as each other.
         if(hasValue != this.hasLongs) {
            if(guard <= 1180780630) {
               throw new IllegalStateException();
            }

            throw new RuntimeException("");
         } else {
            boolean stringsEnabled = this.hasStrings;
            boolean hasText;
            if(text != null) {
               if(guard <= 1180780630) {
                  throw new IllegalStateException();
               }

               hasText = true;
            } else {
               hasText = false;
            }

            if(stringsEnabled != hasText) {
               if(guard <= 1180780630) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            } else {
               // The labelled block grows the columns at most once; resizeAllChecked enlarges
               // every column, so after a grow for the long column break resize skips the string
               // check.
               resize: {
                  if(value > 0L) {
                     if(guard <= 1180780630) {
                        throw new IllegalStateException();
                     }

                     if(null == this.longData) {
                        // Growing to the row count plus five leaves room for this row and four
                        // more; with 10 rows in a full column, every column becomes length 15.
                        this.resizeAllChecked(this.count * -1201920345 + 5, 2138067556);
                        break resize;
                     }

                     if(guard <= 1180780630) {
                        return;
                     }

                     if(-1201920345 * this.count >= this.longData.length) {
                        this.resizeAllChecked(this.count * -1201920345 + 5, 2138067556);
                        break resize;
                     }

                     if(guard <= 1180780630) {
                        throw new IllegalStateException();
                     }
                  }

                  if(null != text) {
                     if(guard <= 1180780630) {
                        throw new IllegalStateException();
                     }

                     if(this.strings != null) {
                        if(guard <= 1180780630) {
                           return;
                        }

                        if(this.count * -1201920345 >= this.strings.length) {
                           if(guard <= 1180780630) {
                              return;
                           }

                           this.resizeAllChecked(this.count * -1201920345 + 5, 2138067556);
                        }
                     } else {
                        this.resizeAllChecked(this.count * -1201920345 + 5, 2138067556);
                     }
                  }
               }

               // A table with neither optional column grows when the shared columns are full.
               if(null == this.priorities || this.count * -1201920345 >= this.priorities.length) {
                  this.resizeAllChecked(this.count * -1201920345 + 5, 2138067556);
               }

               if(this.longData != null) {
                  if(guard <= 1180780630) {
                     return;
                  }

                  // count still holds the old row count here, which is the index the new row
                  // takes.
                  this.longData[this.count * -1201920345] = value;
               }

               if(this.strings != null) {
                  if(guard <= 1180780630) {
                     return;
                  }

                  this.strings[-1201920345 * this.count] = text;
               }

               // When no row is top, as after the table was emptied, the new row becomes top at
               // level 126; otherwise it enters at level 0 and the current top stays.
               if(-1 == this.topIndex * -2066897607) {
                  if(guard <= 1180780630) {
                     throw new IllegalStateException();
                  }

                  // The new row's index is taken from count before the count is raised.
                  this.topIndex = this.count * 1676479199;
                  this.priorities[-1201920345 * this.count] = 126;
               } else {
                  this.priorities[this.count * -1201920345] = 0;
               }

               // New rows start with all bit fields clear and the flag off; only intValue comes
               // from the caller.
               this.bitData[this.count * -1201920345] = 0;
               this.intData[-1201920345 * this.count] = intValue;
               this.flags[-1201920345 * this.count] = false;
               // Raising the count last means every column was written at the old count, the new
               // row's index.
               this.count += 804987159;
               // The cached name order no longer covers every row, so it is dropped to be rebuilt
               // on the next request.
               this.sortedOrder = null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ae(" + ')');
      }
   }

   /**
    * Deletes row index by shifting later rows down one place in every column. index must be 0 or
    * more and below the row count, else a RuntimeException is thrown; guard 1282600622 throws on
    * most paths.
    */
   void removeAt(int index, int guard) {
      try {
         if(index >= 0) {
            if(guard == 1282600622) {
               throw new IllegalStateException();
            }

            if(index < -1201920345 * this.count) {
               // The count drops before the copies, so the copy length is the number of rows after
               // the removed one: with 5 rows and index 1, rows 2 to 4 move to 1 to 3.
               this.count -= 804987159;
               this.sortedOrder = null;
               // Removing the last row releases every row column and resets both markers to their
               // empty values, so the next append starts a new top row.
               if(-1201920345 * this.count == 0) {
                  if(guard == 1282600622) {
                     throw new IllegalStateException();
                  }

                  this.longData = null;
                  this.strings = null;
                  this.priorities = null;
                  this.bitData = null;
                  this.intData = null;
                  this.flags = null;
                  this.topIndex = -576174345;
                  this.freeSlot = 397072791;
               } else {
                  // The stale value left at the old last position lies outside the row count and
                  // is overwritten by the next append.
                  System.arraycopy(this.priorities, 1 + index, this.priorities, index, this.count * -1201920345 - index);
                  System.arraycopy(this.bitData, index + 1, this.bitData, index, this.count * -1201920345 - index);
                  System.arraycopy(this.intData, index + 1, this.intData, index, this.count * -1201920345 - index);
                  System.arraycopy(this.flags, 1 + index, this.flags, index, this.count * -1201920345 - index);
                  if(null != this.longData) {
                     if(guard == 1282600622) {
                        throw new IllegalStateException();
                     }

                     System.arraycopy(this.longData, index + 1, this.longData, index, this.count * -1201920345 - index);
                  }

                  if(this.strings != null) {
                     if(guard == 1282600622) {
                        throw new IllegalStateException();
                     }

                     System.arraycopy(this.strings, 1 + index, this.strings, index, this.count * -1201920345 - index);
                  }

                  // Removing the top or free row, or shifting them, moves their positions, so both
                  // markers are rebuilt from the shifted levels.
                  this.recomputeTopMarker((byte)30);
               }

               return;
            }
         }

         throw new RuntimeException("");
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ax(" + ')');
      }
   }

   /**
    * Starts with no top or free row and then reads the table, passing the one version value
    * readWithVersion accepts; any read failure is rethrown through ErrorWrapper.wrap.
    */
   public Sink(ByteStream reader) {
      try {
         this.revision = 0;
         this.label = null;
         this.legacyCount = 0;
         // These are the same reset values that row removal and the top-marker rebuild use for an
         // empty table.
         this.topIndex = -576174345;
         this.freeSlot = 397072791;
         this.readWithVersion(reader, 551467554);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.<init>(" + ')');
      }
   }

   /**
    * Appends one slot rather than one row, with the same empty-text and flag-matching rules as
    * appendRecord. Slot arrays grow to the slot count plus five; guard 0 throws or returns early
    * on most paths.
    */
   void pushLongRecord(long value, String text, byte guard) {
      try {
         if(null != text && text.length() == 0) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            text = null;
         }

         boolean longsEnabled = this.hasLongs;
         boolean hasValue;
         if(value > 0L) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            hasValue = true;
         } else {
            hasValue = false;
         }

         // A present long without hasLongs, or hasLongs without one, fails before anything is
         // written, so the two slot arrays stay aligned.
         if(longsEnabled != hasValue) {
            if(guard == 0) {
               return;
            }

            throw new RuntimeException("");
         } else {
            boolean hasText;
            if(null != text) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               hasText = true;
            } else {
               hasText = false;
            }

            if(hasText != this.hasStrings) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            } else {
               resize: {
                  if(value > 0L) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if(this.longSlots == null) {
                        // The guard handed to resizeSlots is above its limit, so the grow copies
                        // instead of returning early.
                        this.resizeSlots(5 + -1741264551 * this.slotCount, 1821713879);
                        break resize;
                     }

                     if(guard == 0) {
                        return;
                     }

                     if(-1741264551 * this.slotCount >= this.longSlots.length) {
                        this.resizeSlots(5 + -1741264551 * this.slotCount, 1821713879);
                        break resize;
                     }
                  }

                  if(text != null) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     if(null != this.stringSlots) {
                        if(guard == 0) {
                           throw new IllegalStateException();
                        }

                        if(this.slotCount * -1741264551 >= this.stringSlots.length) {
                           if(guard == 0) {
                              throw new IllegalStateException();
                           }

                           this.resizeSlots(5 + -1741264551 * this.slotCount, 1821713879);
                        }
                     } else {
                        this.resizeSlots(5 + -1741264551 * this.slotCount, 1821713879);
                     }
                  }
               }

               // Each present slot column takes its value at the current slot count, which is the
               // new slot's index.
               if(this.longSlots != null) {
                  this.longSlots[this.slotCount * -1741264551] = value;
               }

               if(this.stringSlots != null) {
                  this.stringSlots[this.slotCount * -1741264551] = text;
               }

               // Subtracting 1740026135 matches the form the readers store, where n slots are n
               // times -1740026135, so this adds one slot.
               this.slotCount -= 1740026135;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ac(" + ')');
      }
   }

   /**
    * Deletes slot index by moving later slots down one place. The slot count is lowered first, so
    * the copy length is the number of slots after index; an index past the last slot makes that
    * length negative and arraycopy throws. guard at or below 1188182805 throws or returns on most
    * paths.
    */
   void removeLongSlot(int index, int guard) {
      try {
         // Subtracting -1740026135 takes one slot off the stored form the readers use.
         this.slotCount -= -1740026135;
         // Removing the last slot drops both slot arrays, and the slot append paths recreate them
         // when needed.
         if(this.slotCount * -1741264551 == 0) {
            if(guard <= 1188182805) {
               throw new IllegalStateException();
            }

            this.longSlots = null;
            this.stringSlots = null;
         } else {
            if(null != this.longSlots) {
               if(guard <= 1188182805) {
                  return;
               }

               System.arraycopy(this.longSlots, index + 1, this.longSlots, index, -1741264551 * this.slotCount - index);
            }

            if(null != this.stringSlots) {
               if(guard <= 1188182805) {
                  throw new IllegalStateException();
               }

               System.arraycopy(this.stringSlots, 1 + index, this.stringSlots, index, -1741264551 * this.slotCount - index);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.au(" + ')');
      }
   }

   /**
    * Sets row index to level unless level is 126 or 127, the level already matches, or index is
    * the top row with no free row at 125 or above; those cases return -1. A change rebuilds the
    * markers and returns index. guard at or below 16383 throws on most paths.
    */
   int setLevelAt(int index, byte level, short guard) {
      try {
         if(level != 126) {
            if(guard <= 16383) {
               throw new IllegalStateException();
            }

            if(127 != level) {
               // Changing the top row's level needs a free row whose level is 125 or more; without
               // one the call returns -1 and the level stays.
               if(index == -2066897607 * this.topIndex) {
                  if(505072089 * this.freeSlot == -1) {
                     return -1;
                  }

                  if(guard <= 16383) {
                     throw new IllegalStateException();
                  }

                  if(this.priorities[505072089 * this.freeSlot] < 125) {
                     if(guard <= 16383) {
                        throw new IllegalStateException();
                     }

                     return -1;
                  }
               }

               if(this.priorities[index] == level) {
                  if(guard <= 16383) {
                     throw new IllegalStateException();
                  }

                  return -1;
               }

               this.priorities[index] = level;
               // The rebuild may move the top: lowering the top row to 0 when row 2 is the only
               // other row at 125 and the rest are lower makes row 2 top at 126.
               this.recomputeTopMarker((byte)30);
               return index;
            }

            if(guard <= 16383) {
               throw new IllegalStateException();
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.as(" + ')');
      }
   }

   /**
    * Stores value under key index. An existing int entry is updated in place, with false returned
    * only when it already held value; an entry of another type is unlinked and replaced, and a
    * missing bucket is created with capacity 4.
    */
   boolean putInt(int index, int value) {
      if(null != this.entries) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof IndexRef) {
               IndexRef ref = (IndexRef)node;
               if(value == ref.value) {
                  return false;
               }

               ref.value = value;
               return true;
            }

            // Unlinking first removes the old entry before the new IndexRef goes in under the same
            // key.
            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new IndexRef(value), index);
      return true;
   }

   /**
    * Writes value into bits shift..width of the row's bitData word, with both ends inclusive.
    * Returns index if the bits changed and -1 if they were already equal. guard must be 1: any
    * other value throws when width is 31 or when nothing changes.
    */
   int setBits(int index, int value, int shift, int width, byte guard) {
      try {
         // Bits below shift. For shift 4 this is 0x0F.
         int lowMask = (1 << shift) - 1;
         int highMask;
         if(31 == width) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            highMask = -1;
         } else {
            // width is the highest bit of the field, inclusive, so width 7 reaches bit 7; width 31
            // is handled apart because 1 << 32 in Java equals 1.
            highMask = (1 << width + 1) - 1;
         }

         // Bits shift through width. For shift 4 and width 7 this is 0xFF ^ 0x0F = 0xF0.
         int mask = highMask ^ lowMask;
         // shift is reused to hold the new field bits, and bits of value above the field are
         // dropped: value 0x1F at shift 4, width 7 becomes 0xF0.
         shift = value << shift & mask;
         value = this.bitData[index];
         if(shift == (value & mask)) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            return -1;
         } else {
            // Only the field bits change: word 0x1234 with value 5 at shift 4, width 7 becomes
            // 0x1254.
            this.bitData[index] = value & ~mask | shift;
            return index;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.aa(" + ')');
      }
   }

   /**
    * Long counterpart of putInt: updates a TimedLinkNode's timestamp in place, replaces an entry
    * of another type, and creates the bucket with capacity 4 on first use. Returns false only when
    * the stored long already equals value.
    */
   boolean putLong(int index, long value) {
      if(null != this.entries) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof TimedLinkNode) {
               TimedLinkNode timed = (TimedLinkNode)node;
               if(value == timed.timestamp) {
                  return false;
               }

               timed.timestamp = value;
               return true;
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new TimedLinkNode(value), index);
      return true;
   }

   /**
    * Writes a bit field into the int entry under key index, with the same shift and width rule as
    * setBits. An existing int keeps its other bits; a missing entry, or one of another type, is
    * replaced by an int holding only the field bits.
    */
   boolean putBits(int index, int value, int shift, int width) {
      // Bits shift through width, both inclusive, form the mask; width 31 keeps every bit above
      // shift.
      int mask = 31 == width?-1:(1 << width + 1) - 1;
      mask ^= (1 << shift) - 1;
      shift = value << shift & mask;
      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof IndexRef) {
               IndexRef ref = (IndexRef)node;
               if((ref.value & mask) == shift) {
                  return false;
               }

               ref.value &= ~mask;
               ref.value |= shift;
               return true;
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      // For shift 4, width 7 and value 5, a new entry holds 0x50 and every bit outside the field
      // is 0.
      this.entries.insert(new IndexRef(shift), index);
      return true;
   }

   /**
    * Stores a string entry under key index. null is stored as an empty string and anything longer
    * than 80 characters is cut to its first 80. Returns false only when an equal string is already
    * stored.
    */
   boolean putString(int index, String value) {
      if(null == value) {
         value = "";
      } else if(value.length() > 80) {
         value = value.substring(0, 80);
      }

      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(null != node) {
            if(node instanceof ObjectNode) {
               ObjectNode objectNode = (ObjectNode)node;
               if(objectNode.value instanceof String) {
                  if(value.equals(objectNode.value)) {
                     return false;
                  }

                  // An existing string node is replaced by a new ObjectNode under the node's own
                  // key rather than changed in place.
                  objectNode.unlink();
                  this.entries.insert(new ObjectNode(value), objectNode.key);
                  return true;
               }
            }

            // An ObjectNode holding something other than a String is unlinked and replaced like an
            // entry of any other type.
            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new ObjectNode(value), index);
      return true;
   }

   /**
    * Same behaviour as putLong, with any RuntimeException rethrown through ErrorWrapper.wrap.
    */
   boolean setLongEntry(int index, long value) {
      try {
         if(null != this.entries) {
            BaseRegion node = this.entries.lookupNode(index);
            if(node != null) {
               if(node instanceof TimedLinkNode) {
                  TimedLinkNode timed = (TimedLinkNode)node;
                  if(value == timed.timestamp) {
                     return false;
                  }

                  timed.timestamp = value;
                  return true;
               }

               node.unlink();
            }
         } else {
            this.entries = new Bucket(4);
         }

         this.entries.insert(new TimedLinkNode(value), index);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.av(" + ')');
      }
   }

   /**
    * Same rules as putString. guard must be above 1494584533, or the call throws on each path that
    * meets a null or over-long value, an existing bucket, or a matching node.
    */
   boolean setStringEntry(int index, String value, int guard) {
      try {
         if(null == value) {
            if(guard <= 1494584533) {
               throw new IllegalStateException();
            }

            value = "";
         } else if(value.length() > 80) {
            if(guard <= 1494584533) {
               throw new IllegalStateException();
            }

            value = value.substring(0, 80);
         }

         if(this.entries != null) {
            if(guard <= 1494584533) {
               throw new IllegalStateException();
            }

            BaseRegion node = this.entries.lookupNode(index);
            if(null != node) {
               if(node instanceof ObjectNode) {
                  if(guard <= 1494584533) {
                     throw new IllegalStateException();
                  }

                  ObjectNode objectNode = (ObjectNode)node;
                  if(objectNode.value instanceof String) {
                     if(guard <= 1494584533) {
                        throw new IllegalStateException();
                     }

                     if(value.equals(objectNode.value)) {
                        if(guard <= 1494584533) {
                           throw new IllegalStateException();
                        }

                        return false;
                     }

                     objectNode.unlink();
                     this.entries.insert(new ObjectNode(value), objectNode.key);
                     return true;
                  }
               }

               node.unlink();
            }
         } else {
            this.entries = new Bucket(4);
         }

         this.entries.insert(new ObjectNode(value), index);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ag(" + ')');
      }
   }

   /**
    * Decodes the table: a format byte from 1 to 6, a flags byte, the header fields, the row
    * records, the slot records and, from format 3, the keyed entries. version must be 551467554;
    * any other value throws or returns part-way with fields partly read. A format outside 1 to 6
    * throws a RuntimeException carrying the format number.
    */
   void readWithVersion(ByteStream reader, int version) {
      try {
         int format = reader.readUByte((byte)-47);
         if(format >= 1) {
            if(version != 551467554) {
               throw new IllegalStateException();
            }

            if(format <= 6) {
               // Bit 0 turns on the long columns and bit 1 the string columns; a flag already set
               // by an earlier read stays set.
               int storedFlags = reader.readUByte((byte)-38);
               if(0 != (storedFlags & 1)) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  this.hasLongs = true;
               }

               if((storedFlags & 2) != 0) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  this.hasStrings = true;
               }

               // Columns of a disabled kind are cleared so that the null checks in the append and
               // resize methods skip them.
               if(!this.hasLongs) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  this.longData = null;
                  this.longSlots = null;
               }

               if(!this.hasStrings) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  this.strings = null;
                  this.stringSlots = null;
               }

               this.revision = reader.readInt((short)-29452) * 112682211;
               this.legacyCount = reader.readInt((short)-26582) * -2089189699;
               // Only formats 3 and below adjust a nonzero legacyCount, by a fixed amount, after
               // reading it.
               if(format <= 3) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  if(0 != -1276121963 * this.legacyCount) {
                     if(version != 551467554) {
                        return;
                     }

                     this.legacyCount -= 137116896;
                  }
               }

               // Header order after legacyCount: unsigned short row count, unsigned byte slot
               // count, label, then an extra int from format 4 that is skipped.
               this.count = reader.readUShort((byte)22) * 804987159;
               this.slotCount = reader.readUByte((byte)-4) * -1740026135;
               this.label = reader.readCString((byte)-36);
               if(format >= 4) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  reader.readInt((short)-14262);
               }

               // Only a byte of exactly 1 sets the flag.
               boolean isFlagged;
               if(reader.readUByte((byte)-15) == 1) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  isFlagged = true;
               } else {
                  isFlagged = false;
               }

               this.flagged = isFlagged;
               this.minLevel = reader.readByteChecked(-1674502194);
               this.maxLevel = reader.readByteChecked(-2002589439);
               this.defaultLevel = reader.readByteChecked(-906778019);
               this.noneLevel = reader.readByteChecked(-1471765339);
               int i;
               // Reading rows into existing arrays reuses any column already long enough; only
               // missing or short columns are replaced.
               if(-1201920345 * this.count > 0) {
                  if(version != 551467554) {
                     throw new IllegalStateException();
                  }

                  if(this.hasLongs) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(null != this.longData) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        if(this.longData.length < this.count * -1201920345) {
                           if(version != 551467554) {
                              return;
                           }

                           this.longData = new long[this.count * -1201920345];
                        }
                     } else {
                        this.longData = new long[this.count * -1201920345];
                     }
                  }

                  if(this.hasStrings) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(null != this.strings) {
                        if(version != 551467554) {
                           return;
                        }

                        if(this.strings.length < -1201920345 * this.count) {
                           if(version != 551467554) {
                              throw new IllegalStateException();
                           }

                           this.strings = new String[-1201920345 * this.count];
                        }
                     } else {
                        this.strings = new String[-1201920345 * this.count];
                     }
                  }

                  if(this.priorities != null) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(this.priorities.length < this.count * -1201920345) {
                        this.priorities = new byte[this.count * -1201920345];
                     }
                  } else {
                     this.priorities = new byte[this.count * -1201920345];
                  }

                  if(this.bitData != null) {
                     if(version != 551467554) {
                        return;
                     }

                     if(this.bitData.length < this.count * -1201920345) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        this.bitData = new int[-1201920345 * this.count];
                     }
                  } else {
                     this.bitData = new int[-1201920345 * this.count];
                  }

                  if(null != this.intData) {
                     if(version != 551467554) {
                        return;
                     }

                     if(this.intData.length < this.count * -1201920345) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        this.intData = new int[this.count * -1201920345];
                     }
                  } else {
                     this.intData = new int[this.count * -1201920345];
                  }

                  if(null != this.flags) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(this.flags.length < -1201920345 * this.count) {
                        if(version != 551467554) {
                           return;
                        }

                        this.flags = new boolean[this.count * -1201920345];
                     }
                  } else {
                     this.flags = new boolean[this.count * -1201920345];
                  }

                  // Per-row record order is long, string, level, bit-field int from format 2,
                  // unsigned short from format 5 and flag byte from format 6.
                  for(i = 0; i < -1201920345 * this.count; ++i) {
                     if(this.hasLongs) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        this.longData[i] = reader.readLongChecked(734129961);
                     }

                     if(this.hasStrings) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        this.strings[i] = reader.readSignedByteString((byte)1);
                     }

                     this.priorities[i] = reader.readByteChecked(-1221789726);
                     if(format >= 2) {
                        if(version != 551467554) {
                           return;
                        }

                        this.bitData[i] = reader.readInt((short)-3476);
                     }

                     if(format >= 5) {
                        if(version != 551467554) {
                           return;
                        }

                        this.intData[i] = reader.readUShort((byte)45);
                     } else {
                        // Older formats write 0 here and false into flags, unlike bitData, which
                        // format 1 leaves as it was.
                        this.intData[i] = 0;
                     }

                     if(format >= 6) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        this.flags[i] = reader.readUByte((byte)-75) == 1;
                     } else {
                        this.flags[i] = false;
                     }
                  }

                  // The rebuild runs only when rows were read; with zero rows the markers keep
                  // their earlier values.
                  this.recomputeTopMarker((byte)30);
               }

               // Slots are read in pairs: a long when hasLongs, then a string when hasStrings.
               if(-1741264551 * this.slotCount > 0) {
                  if(this.hasLongs) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(null != this.longSlots) {
                        if(this.longSlots.length < -1741264551 * this.slotCount) {
                           if(version != 551467554) {
                              throw new IllegalStateException();
                           }

                           this.longSlots = new long[-1741264551 * this.slotCount];
                        }
                     } else {
                        this.longSlots = new long[-1741264551 * this.slotCount];
                     }
                  }

                  if(this.hasStrings) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(this.stringSlots != null) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        if(this.stringSlots.length < -1741264551 * this.slotCount) {
                           if(version != 551467554) {
                              throw new IllegalStateException();
                           }

                           this.stringSlots = new String[-1741264551 * this.slotCount];
                        }
                     } else {
                        this.stringSlots = new String[-1741264551 * this.slotCount];
                     }
                  }

                  for(i = 0; i < this.slotCount * -1741264551; ++i) {
                     if(version != 551467554) {
                        throw new IllegalStateException();
                     }

                     if(this.hasLongs) {
                        this.longSlots[i] = reader.readLongChecked(-1897577829);
                     }

                     if(this.hasStrings) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        this.stringSlots[i] = reader.readSignedByteString((byte)1);
                     }
                  }
               }

               if(format >= 3) {
                  // The entry count is an unsigned short; zero leaves entries untouched, which is
                  // null for a table built by the constructor.
                  int entryCount = reader.readUShort((byte)22);
                  if(entryCount > 0) {
                     if(version != 551467554) {
                        return;
                     }

                     // Bucket capacity comes from BufferPool.roundUpPowerOfTwo below 16 entries
                     // and is 16 from there up.
                     this.entries = new Bucket(entryCount < 16?BufferPool.roundUpPowerOfTwo(entryCount, -2050451010):16);

                     while(entryCount-- > 0) {
                        if(version != 551467554) {
                           throw new IllegalStateException();
                        }

                        // low 30 bits hold the key, the top two bits the value type
                        int header = reader.readInt((short)-32415);
                        int key = header & 1073741823;
                        // A header of 0x80000003 gives key 3 and type 2, a string read as a C
                        // string; type 3 reads nothing and inserts nothing.
                        int type = header >>> 30;
                        if(type == 0) {
                           int intValue = reader.readInt((short)-26735);
                           this.entries.insert(new IndexRef(intValue), key);
                        } else if(type == 1) {
                           long longValue = reader.readLongChecked(1072383815);
                           this.entries.insert(new TimedLinkNode(longValue), key);
                        } else if(2 == type) {
                           if(version != 551467554) {
                              return;
                           }

                           String text = reader.readCString((byte)-23);
                           this.entries.insert(new ObjectNode(text), key);
                        }
                     }
                  }
               }

               // Normal completion returns here; leaving the format checks any other way reaches
               // the throw below.
               return;
            }

            if(version != 551467554) {
               throw new IllegalStateException();
            }
         }

         throw new RuntimeException("" + format);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.aw(" + ')');
      }
   }

   /**
    * Grows both slot arrays to size, keeping the first slotCount values: resizeSlots without its
    * guard, and the same as reallocLongs2. size below the slot count makes arraycopy throw.
    */
   void resizeLongStrings(int size) {
      if(this.hasLongs) {
         if(this.longSlots != null) {
            System.arraycopy(this.longSlots, 0, this.longSlots = new long[size], 0, -1741264551 * this.slotCount);
         } else {
            this.longSlots = new long[size];
         }
      }

      if(this.hasStrings) {
         if(null != this.stringSlots) {
            System.arraycopy(this.stringSlots, 0, this.stringSlots = new String[size], 0, this.slotCount * -1741264551);
         } else {
            this.stringSlots = new String[size];
         }
      }

   }

   /**
    * Identical to resizeColumns: grows every row column to size, creating any that is null.
    */
   void reallocColumns(int size) {
      if(this.hasLongs) {
         if(null != this.longData) {
            System.arraycopy(this.longData, 0, this.longData = new long[size], 0, this.count * -1201920345);
         } else {
            this.longData = new long[size];
         }
      }

      if(this.hasStrings) {
         if(null != this.strings) {
            System.arraycopy(this.strings, 0, this.strings = new String[size], 0, -1201920345 * this.count);
         } else {
            this.strings = new String[size];
         }
      }

      if(this.priorities != null) {
         System.arraycopy(this.priorities, 0, this.priorities = new byte[size], 0, -1201920345 * this.count);
      } else {
         this.priorities = new byte[size];
      }

      if(null != this.bitData) {
         System.arraycopy(this.bitData, 0, this.bitData = new int[size], 0, this.count * -1201920345);
      } else {
         this.bitData = new int[size];
      }

      if(null != this.intData) {
         System.arraycopy(this.intData, 0, this.intData = new int[size], 0, -1201920345 * this.count);
      } else {
         this.intData = new int[size];
      }

      if(null != this.flags) {
         System.arraycopy(this.flags, 0, this.flags = new boolean[size], 0, this.count * -1201920345);
      } else {
         this.flags = new boolean[size];
      }

   }

   /**
    * Identical to resizeColumns and reallocColumns.
    */
   void reallocAll(int size) {
      if(this.hasLongs) {
         if(null != this.longData) {
            System.arraycopy(this.longData, 0, this.longData = new long[size], 0, this.count * -1201920345);
         } else {
            this.longData = new long[size];
         }
      }

      if(this.hasStrings) {
         if(null != this.strings) {
            System.arraycopy(this.strings, 0, this.strings = new String[size], 0, -1201920345 * this.count);
         } else {
            this.strings = new String[size];
         }
      }

      if(this.priorities != null) {
         System.arraycopy(this.priorities, 0, this.priorities = new byte[size], 0, -1201920345 * this.count);
      } else {
         this.priorities = new byte[size];
      }

      if(null != this.bitData) {
         System.arraycopy(this.bitData, 0, this.bitData = new int[size], 0, this.count * -1201920345);
      } else {
         this.bitData = new int[size];
      }

      if(null != this.intData) {
         System.arraycopy(this.intData, 0, this.intData = new int[size], 0, -1201920345 * this.count);
      } else {
         this.intData = new int[size];
      }

      if(null != this.flags) {
         System.arraycopy(this.flags, 0, this.flags = new boolean[size], 0, this.count * -1201920345);
      } else {
         this.flags = new boolean[size];
      }

   }

   void reallocLongStrings(int size) {
      if(this.hasLongs) {
         if(this.longSlots != null) {
            System.arraycopy(this.longSlots, 0, this.longSlots = new long[size], 0, 1605479346 * this.slotCount);
         } else {
            this.longSlots = new long[size];
         }
      }

      if(this.hasStrings) {
         if(null != this.stringSlots) {
            System.arraycopy(this.stringSlots, 0, this.stringSlots = new String[size], 0, this.slotCount * 900360116);
         } else {
            this.stringSlots = new String[size];
         }
      }

   }

   /**
    * Reads the same byte layout as readWithVersion without a version argument, storing revision
    * and legacyCount with the same scaling.
    */
   void readVersioned(ByteStream reader) {
      int format = reader.readUByte((byte)-67);
      if(format >= 1 && format <= 6) {
         int storedFlags = reader.readUByte((byte)-44);
         // Bit 0 turns on longs and bit 1 strings; neither flag is ever cleared here.
         if(0 != (storedFlags & 1)) {
            this.hasLongs = true;
         }

         if((storedFlags & 2) != 0) {
            this.hasStrings = true;
         }

         if(!this.hasLongs) {
            this.longData = null;
            this.longSlots = null;
         }

         if(!this.hasStrings) {
            this.strings = null;
            this.stringSlots = null;
         }

         this.revision = reader.readInt((short)-21686) * 112682211;
         this.legacyCount = reader.readInt((short)-20345) * -2089189699;
         if(format <= 3 && 0 != -1276121963 * this.legacyCount) {
            this.legacyCount -= 137116896;
         }

         this.count = reader.readUShort((byte)74) * 804987159;
         this.slotCount = reader.readUByte((byte)-55) * -1740026135;
         this.label = reader.readCString((byte)48);
         // The format 4 header int is read only to move past it.
         if(format >= 4) {
            reader.readInt((short)-7900);
         }

         this.flagged = reader.readUByte((byte)-17) == 1;
         this.minLevel = reader.readByteChecked(-2065011969);
         this.maxLevel = reader.readByteChecked(-1353920898);
         this.defaultLevel = reader.readByteChecked(-1128958236);
         this.noneLevel = reader.readByteChecked(-1481801058);
         int i;
         // Row columns are sized to at least the row count before the record loop, reusing longer
         // arrays.
         if(-1201920345 * this.count > 0) {
            if(this.hasLongs && (null == this.longData || this.longData.length < this.count * -1201920345)) {
               this.longData = new long[this.count * -1201920345];
            }

            if(this.hasStrings && (null == this.strings || this.strings.length < -1201920345 * this.count)) {
               this.strings = new String[-1201920345 * this.count];
            }

            if(this.priorities == null || this.priorities.length < this.count * -1201920345) {
               this.priorities = new byte[this.count * -1201920345];
            }

            if(this.bitData == null || this.bitData.length < this.count * -1201920345) {
               this.bitData = new int[-1201920345 * this.count];
            }

            if(null == this.intData || this.intData.length < this.count * -1201920345) {
               this.intData = new int[this.count * -1201920345];
            }

            if(null == this.flags || this.flags.length < -1201920345 * this.count) {
               this.flags = new boolean[this.count * -1201920345];
            }

            for(i = 0; i < -1201920345 * this.count; ++i) {
               if(this.hasLongs) {
                  this.longData[i] = reader.readLongChecked(1518840297);
               }

               if(this.hasStrings) {
                  this.strings[i] = reader.readSignedByteString((byte)1);
               }

               this.priorities[i] = reader.readByteChecked(-1408433633);
               if(format >= 2) {
                  this.bitData[i] = reader.readInt((short)-18450);
               }

               if(format >= 5) {
                  this.intData[i] = reader.readUShort((byte)15);
               } else {
                  this.intData[i] = 0;
               }

               if(format >= 6) {
                  this.flags[i] = reader.readUByte((byte)-32) == 1;
               } else {
                  this.flags[i] = false;
               }
            }

            // Markers are rebuilt only after rows were read.
            this.recomputeTopMarker((byte)30);
         }

         if(-1741264551 * this.slotCount > 0) {
            if(this.hasLongs && (null == this.longSlots || this.longSlots.length < -1741264551 * this.slotCount)) {
               this.longSlots = new long[-1741264551 * this.slotCount];
            }

            if(this.hasStrings && (this.stringSlots == null || this.stringSlots.length < -1741264551 * this.slotCount)) {
               this.stringSlots = new String[-1741264551 * this.slotCount];
            }

            for(i = 0; i < this.slotCount * -1741264551; ++i) {
               if(this.hasLongs) {
                  this.longSlots[i] = reader.readLongChecked(-1712223289);
               }

               if(this.hasStrings) {
                  this.stringSlots[i] = reader.readSignedByteString((byte)1);
               }
            }
         }

         if(format >= 3) {
            // Formats 1 and 2 have no entry section, so entries keeps its earlier value for them.
            int entryCount = reader.readUShort((byte)110);
            if(entryCount > 0) {
               this.entries = new Bucket(entryCount < 16?BufferPool.roundUpPowerOfTwo(entryCount, -1974810121):16);

               while(entryCount-- > 0) {
                  // low 30 bits hold the key, the top two bits the value type
                  int header = reader.readInt((short)-2649);
                  int key = header & 1073741823;
                  // The top two bits of the header choose int, long or string; the low 30 bits are
                  // the key.
                  int type = header >>> 30;
                  if(type == 0) {
                     int intValue = reader.readInt((short)-31095);
                     this.entries.insert(new IndexRef(intValue), key);
                  } else if(type == 1) {
                     long longValue = reader.readLongChecked(-1051163683);
                     this.entries.insert(new TimedLinkNode(longValue), key);
                  } else if(2 == type) {
                     String text = reader.readCString((byte)47);
                     this.entries.insert(new ObjectNode(text), key);
                  }
               }
            }
         }

      } else {
         throw new RuntimeException("" + format);
      }
   }

   /**
    * Returns row indices ordered by their lowercased strings, building the order on first use and
    * caching it in sortedOrder until a row append or removal clears it. guard must be 1423743648
    * or the build throws on its first row. The string column must exist whenever there are rows,
    * since each row's string is read.
    */
   public int[] getSortedIndexChecked(int guard) {
      try {
         if(this.sortedOrder == null) {
            // Lowercased copies are what the sort sees, so the stored strings keep their case
            // while the order ignores it; a null string stays null in the copy.
            String[] lowered = new String[this.count * -1201920345];
            this.sortedOrder = new int[-1201920345 * this.count];

            for(int i = 0; i < -1201920345 * this.count; ++i) {
               if(guard != 1423743648) {
                  throw new IllegalStateException();
               }

               lowered[i] = this.strings[i];
               if(lowered[i] != null) {
                  if(guard != 1423743648) {
                     throw new IllegalStateException();
                  }

                  lowered[i] = lowered[i].toLowerCase();
               }

               // The index array starts as 0, 1, 2 and so on and is handed to
               // EntityBase.sortStrings with the keys; the cached array is what this method then
               // returns.
               this.sortedOrder[i] = i;
            }

            EntityBase.sortStrings(lowered, this.sortedOrder, (byte)-20);
         }

         // The cached array itself is returned, so a caller that changes it changes the cache.
         return this.sortedOrder;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.an(" + ')');
      }
   }

   /**
    * Unguarded form of removeAt: an out-of-range index throws RuntimeException, removing the last
    * row clears every column and marker, and otherwise later rows shift down and the markers are
    * rebuilt.
    */
   void removeRow(int index) {
      if(index < 0 || index >= -1201920345 * this.count) {
         throw new RuntimeException("");
      } else {
         this.count -= 804987159;
         this.sortedOrder = null;
         if(-1201920345 * this.count == 0) {
            this.longData = null;
            this.strings = null;
            this.priorities = null;
            this.bitData = null;
            this.intData = null;
            this.flags = null;
            this.topIndex = -576174345;
            this.freeSlot = 397072791;
         } else {
            // count is already one lower, so the copy length is the number of rows after index.
            System.arraycopy(this.priorities, 1 + index, this.priorities, index, this.count * -1201920345 - index);
            System.arraycopy(this.bitData, index + 1, this.bitData, index, this.count * -1201920345 - index);
            System.arraycopy(this.intData, index + 1, this.intData, index, this.count * -1201920345 - index);
            System.arraycopy(this.flags, 1 + index, this.flags, index, this.count * -1201920345 - index);
            if(null != this.longData) {
               System.arraycopy(this.longData, 1 + index, this.longData, index, this.count * -1201920345 - index);
            }

            if(this.strings != null) {
               System.arraycopy(this.strings, index + 1, this.strings, index, this.count * -1201920345 - index);
            }

            this.recomputeTopMarker((byte)30);
         }

      }
   }

   /**
    * Returns bits shift..width of the row's bitData word, shifted down to bit 0. For example,
    * word 0x1234 with shift 4 and width 11 gives 0x23. guard must be below 16 when width is 31.
    */
   public int getBits(int index, int shift, int width, byte guard) {
      try {
         int mask;
         if(31 == width) {
            if(guard >= 16) {
               throw new IllegalStateException();
            }

            mask = -1;
         } else {
            mask = (1 << width + 1) - 1;
         }

         // Bits below shift are shifted out and bits above width are masked off before the shift,
         // so the result always starts at bit 0.
         return (this.bitData[index] & mask) >>> shift;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ao(" + ')');
      }
   }

   /**
    * Returns the first row whose string equals name exactly, case included, or -1. null or empty
    * names return -1 without a scan. guard -432516237 throws on every path except the null-name
    * one.
    */
   public int indexOfString(String name, int guard) {
      try {
         if(name != null) {
            if(guard == -432516237) {
               throw new IllegalStateException();
            }

            if(name.length() != 0) {
               for(int i = 0; i < this.count * -1201920345; ++i) {
                  if(guard == -432516237) {
                     throw new IllegalStateException();
                  }

                  // Each row's string is dereferenced, so this needs the string column present
                  // whenever there are rows.
                  if(this.strings[i].equals(name)) {
                     if(guard == -432516237) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }
               }

               return -1;
            }

            if(guard == -432516237) {
               throw new IllegalStateException();
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.az(" + ')');
      }
   }

   /**
    * Same search as indexOfString without the guard: first exact match, or -1 for no match, null
    * or an empty name.
    */
   public int indexOfName(String name) {
      if(name != null && name.length() != 0) {
         for(int i = 0; i < count * -1201920345; ++i) {
            if(strings[i].equals(name)) {
               return i;
            }
         }
         return -1;
      }
      return -1;
   }

   void reallocLongs(int size) {
      if(this.hasLongs) {
         if(this.longSlots != null) {
            System.arraycopy(this.longSlots, 0, this.longSlots = new long[size], 0, -270717305 * this.slotCount);
         } else {
            this.longSlots = new long[size];
         }
      }

      if(this.hasStrings) {
         if(null != this.stringSlots) {
            System.arraycopy(this.stringSlots, 0, this.stringSlots = new String[size], 0, this.slotCount * -1741264551);
         } else {
            this.stringSlots = new String[size];
         }
      }

   }

   /**
    * Same as getIntegerValue and lookupInt: the int entry under key index, boxed, or null for a
    * missing or non-int entry.
    */
   public Integer getInteger(int index) {
      if(null == this.entries) {
         return null;
      } else {
         BaseRegion region = this.entries.lookupNode(index);
         if(region != null && region instanceof IndexRef) {
            IndexRef ref = (IndexRef)region;
            return new Integer(ref.value);
         } else {
            return null;
         }
      }
   }

   /**
    * Identical to getInteger.
    */
   public Integer lookupInt(int index) {
      if(null == this.entries) return null;
      BaseRegion region = this.entries.lookupNode(index);
      if(region!=null && region instanceof IndexRef) {
         IndexRef ref= (IndexRef) region;
         return new Integer(ref.value);
      }
      return null;
   }

   /**
    * Same as putInt. guard must be positive whenever an entry already exists under the key.
    */
   boolean putIntChecked(int index, int value, byte guard) {
      try {
         if(null != this.entries) {
            BaseRegion node = this.entries.lookupNode(index);
            if(node != null) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               if(node instanceof IndexRef) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  IndexRef ref = (IndexRef)node;
                  if(value == ref.value) {
                     if(guard <= 0) {
                        throw new IllegalStateException();
                     }

                     return false;
                  } else {
                     ref.value = value;
                     return true;
                  }
               }

               // A long or string entry under the key is unlinked before the new IndexRef is
               // inserted, so the key keeps one entry.
               node.unlink();
            }
         } else {
            this.entries = new Bucket(4);
         }

         // A missing entry is added as a new IndexRef, whether the bucket already existed or was
         // just created with capacity 4.
         this.entries.insert(new IndexRef(value), index);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ak(" + ')');
      }
   }

   /**
    * Makes row index the top row: the old top drops to 125 and becomes the free row, and the new
    * row gets 126. Returns false if index is already top or already at 126. guard must be below
    * 374495075.
    */
   boolean moveTopMarker(int index, int guard) {
      try {
         if(index != this.topIndex * -2066897607) {
            if(guard >= 374495075) {
               throw new IllegalStateException();
            }

            // A row already at 126 that is not the top is refused with false, as is the top row
            // itself.
            if(126 != this.priorities[index]) {
               // Leaving the old top at 125 and naming it freeSlot lets a later setLevel call on
               // the new top succeed, since those calls need a free row at 125 or above.
               this.priorities[this.topIndex * -2066897607] = 125;
               this.freeSlot = this.topIndex * -2100544927;
               this.priorities[index] = 126;
               this.topIndex = index * 576174345;
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.aq(" + ')');
      }
   }

   /**
    * Unguarded form of appendRecord: same flag checks, same growth to the row count plus five and
    * same starting values for the new row.
    */
   void appendRecordNoCheck(long value, String text, int intValue) {
      if(null != text && text.length() == 0) {
         text = null;
      }

      if(value > 0L != this.hasLongs) {
         throw new RuntimeException("");
      } else if((null != text) != this.hasStrings) {
         throw new RuntimeException("");
      } else {
         // One grow covers both optional columns, since resizeAllChecked enlarges every column at
         // once.
         if(value > 0L && (null == this.longData || -1201920345 * this.count >= this.longData.length) || null != text && (this.strings == null || this.count * -1201920345 >= this.strings.length)) {
            this.resizeAllChecked(this.count * -1201920345 + 5, 889102735);
         }

         // Covers tables with neither optional column and makes sure the shared columns also have
         // room.
         if(null == this.priorities || this.count * -1201920345 >= this.priorities.length) {
            this.resizeAllChecked(this.count * -1201920345 + 5, 889102735);
         }

         if(this.longData != null) {
            this.longData[this.count * -1201920345] = value;
         }

         if(this.strings != null) {
            this.strings[-1201920345 * this.count] = text;
         }

         // The first row of an empty table becomes top at 126; later rows start at 0.
         if(-1 == this.topIndex * -2066897607) {
            this.topIndex = this.count * 1676479199;
            this.priorities[-1201920345 * this.count] = 126;
         } else {
            this.priorities[this.count * -1201920345] = 0;
         }

         this.bitData[this.count * -1201920345] = 0;
         this.intData[-1201920345 * this.count] = intValue;
         this.flags[-1201920345 * this.count] = false;
         // Adding 804987159 raises the stored count by one row, after every column was written at
         // the old count.
         this.count += 804987159;
         this.sortedOrder = null;
      }
   }

   /**
    * Unguarded form of getSortedIndexChecked, with the same caching, lowercasing and need for the
    * string column.
    */
   public int[] getSortedIndex() {
      if(this.sortedOrder == null) {
         String[] lowered = new String[this.count * -1201920345];
         this.sortedOrder = new int[-1201920345 * this.count];

         for(int i = 0; i < -1201920345 * this.count; ++i) {
            lowered[i] = this.strings[i];
            if(lowered[i] != null) {
               lowered[i] = lowered[i].toLowerCase();
            }

            this.sortedOrder[i] = i;
         }

         EntityBase.sortStrings(lowered, this.sortedOrder, (byte)-17);
      }

      return this.sortedOrder;
   }

   /**
    * Unguarded form of setLevelAt with the same refusals, each returning -1; setLevelAtAlt and
    * setLevelAlt2 are identical.
    */
   int setLevelOnly(int index, byte level) {
      if(level == 126) {
         return -1;
      } else if(127 == level) {
         return -1;
      } else if(index == -2066897607 * this.topIndex && (505072089 * this.freeSlot == -1 || this.priorities[505072089 * this.freeSlot] < 125)) {
         return -1;
      } else if(this.priorities[index] == level) {
         return -1;
      } else {
         this.priorities[index] = level;
         // A change can move the top row elsewhere, so callers should read the markers again
         // afterwards rather than keep an old top index.
         this.recomputeTopMarker((byte)30);
         return index;
      }
   }

   /**
    * Identical to removeRow.
    */
   void removeRowAt(int index) {
      if(index < 0 || index >= -1201920345 * this.count) {
         throw new RuntimeException("");
      } else {
         this.count -= 804987159;
         this.sortedOrder = null;
         if(-1201920345 * this.count == 0) {
            this.longData = null;
            this.strings = null;
            this.priorities = null;
            this.bitData = null;
            this.intData = null;
            this.flags = null;
            this.topIndex = -576174345;
            this.freeSlot = 397072791;
         } else {
            System.arraycopy(this.priorities, 1 + index, this.priorities, index, this.count * -1201920345 - index);
            System.arraycopy(this.bitData, index + 1, this.bitData, index, -1201920345 * this.count - index);
            System.arraycopy(this.intData, index + 1, this.intData, index, this.count * -1201920345 - index);
            System.arraycopy(this.flags, index + 1, this.flags, index, -1201920345 * this.count - index);
            if(null != this.longData) {
               System.arraycopy(this.longData, index + 1, this.longData, index, -1201920345 * this.count - index);
            }

            if(this.strings != null) {
               System.arraycopy(this.strings, index + 1, this.strings, index, this.count * -1201920345 - index);
            }

            this.recomputeTopMarker((byte)30);
         }

      }
   }

   /**
    * Same scan as recomputeTopMarker, without the guard argument.
    */
   void recomputeTop() {
      // An empty table has no top or free row; priorities may then be null and is not read.
      if(0 == this.count * -1201920345) {
         this.topIndex = -576174345;
         this.freeSlot = 397072791;
      } else {
         this.topIndex = -576174345;
         this.freeSlot = 397072791;
         int idx = 0;
         // The scan keeps the first row with the highest level seen so far; a later row only wins
         // with a strictly higher level, so ties go to the lower index.
         byte lastTopIdx = this.priorities[0];

         int pos;
         for(pos = 1; pos < -1201920345 * this.count; ++pos) {
            if(this.priorities[pos] > lastTopIdx) {
               // A 125 row overtaken by a higher one becomes the free row, even if a free row was
               // already recorded.
               if(125 == lastTopIdx) {
                  this.freeSlot = idx * -397072791;
               }

               idx = pos;
               lastTopIdx = this.priorities[pos];
            } else if(this.freeSlot * 505072089 == -1 && this.priorities[pos] == 125) {
               this.freeSlot = pos * -397072791;
            }
         }

         this.topIndex = 576174345 * idx;
         pos = this.topIndex * -2066897607;
         if(-1 != pos) {
            // The winner is set to 126 even if its level was lower: levels [0, 3, 1] make row 1
            // top and raise it to 126.
            this.priorities[pos] = 126;
         }

      }
   }

   void recomputeTopAlt() {
      if(0 == this.count * -1201920345) {
         this.topIndex = -553272423;
         this.freeSlot = 397072791;
      } else {
         this.topIndex = -2117021390;
         this.freeSlot = -1866608153;
         int idx = 0;
         byte lastTopIdx = this.priorities[0];

         int pos;
         for(pos = 1; pos < -1201920345 * this.count; ++pos) {
            if(this.priorities[pos] > lastTopIdx) {
               if(125 == lastTopIdx) {
                  this.freeSlot = idx * -397072791;
               }

               idx = pos;
               lastTopIdx = this.priorities[pos];
            } else if(this.freeSlot * 505072089 == -1 && this.priorities[pos] == 125) {
               this.freeSlot = pos * -397072791;
            }
         }

         this.topIndex = 576174345 * idx;
         pos = this.topIndex * -2066897607;
         if(-1 != pos) {
            this.priorities[pos] = 126;
         }

      }
   }

   void recomputeTopX() {
      if(0 == this.count * 831168035) {
         this.topIndex = -576174345;
         this.freeSlot = 1628221459;
      } else {
         this.topIndex = -576174345;
         this.freeSlot = 397072791;
         int idx = 0;
         byte lastTopIdx = this.priorities[0];

         int pos;
         for(pos = 1; pos < -1201920345 * this.count; ++pos) {
            if(this.priorities[pos] > lastTopIdx) {
               if(125 == lastTopIdx) {
                  this.freeSlot = idx * -1228056921;
               }

               idx = pos;
               lastTopIdx = this.priorities[pos];
            } else if(this.freeSlot * 505072089 == -1 && this.priorities[pos] == -718072568) {
               this.freeSlot = pos * -2139566857;
            }
         }

         this.topIndex = 576174345 * idx;
         pos = this.topIndex * -2066897607;
         if(-1 != this.topIndex * -2066897607) {
            this.priorities[pos] = 126;
         }

      }
   }

   /**
    * Unguarded form of pushLongRecord: appends one slot with the same flag checks and grows both
    * slot arrays to the slot count plus five when either is full. appendLongStringAlt is identical
    * apart from the guard it hands to resizeSlots.
    */
   void appendLongString(long value, String str) {
      if(null != str && str.length() == 0) {
         str = null;
      }

      if(this.hasLongs != (value > 0L)) {
         throw new RuntimeException("");
      } else if((null != str) != this.hasStrings) {
         throw new RuntimeException("");
      } else {
         if(value > 0L && (this.longSlots == null || -1741264551 * this.slotCount >= this.longSlots.length) || str != null && (null == this.stringSlots || this.slotCount * -1741264551 >= this.stringSlots.length)) {
            // The guard passed is above resizeSlots' limit, so the grow copies rather than
            // returning early.
            this.resizeSlots(5 + -1741264551 * this.slotCount, 523351101);
         }

         if(this.longSlots != null) {
            this.longSlots[this.slotCount * -1741264551] = value;
         }

         if(this.stringSlots != null) {
            this.stringSlots[this.slotCount * -1741264551] = str;
         }

         // Subtracting 1740026135 adds one slot to the stored form, as in pushLongRecord.
         this.slotCount -= 1740026135;
      }
   }

   /**
    * Identical to appendLongString except for the guard value handed to resizeSlots, which is also
    * above its limit.
    */
   void appendLongStringAlt(long value, String text) {
      if(null != text && text.length() == 0) {
         text = null;
      }

      if(this.hasLongs != value > 0L) {
         throw new RuntimeException("");
      } else if((null != text) != this.hasStrings) {
         throw new RuntimeException("");
      } else {
         if(value > 0L && (this.longSlots == null || -1741264551 * this.slotCount >= this.longSlots.length) || text != null && (null == this.stringSlots || this.slotCount * -1741264551 >= this.stringSlots.length)) {
            this.resizeSlots(5 + -1741264551 * this.slotCount, -111052070);
         }

         if(this.longSlots != null) {
            this.longSlots[this.slotCount * -1741264551] = value;
         }

         if(this.stringSlots != null) {
            this.stringSlots[this.slotCount * -1741264551] = text;
         }

         this.slotCount -= 1740026135;
      }
   }

   void removeLongSlotAt(int index) {
      // The stored slot count is lowered by one slot before anything else.
      this.slotCount -= -1740026135;
      if(this.slotCount * -491545550 == 0) {
         this.longSlots = null;
         this.stringSlots = null;
      } else {
         // Later slots move down one place; the copy length counts the slots after index, so the
         // index is expected to be inside the old slot range.
         if(null != this.longSlots) {
            System.arraycopy(this.longSlots, 1 + index, this.longSlots, index, -1741264551 * this.slotCount - index);
         }

         if(null != this.stringSlots) {
            System.arraycopy(this.stringSlots, 1 + index, this.stringSlots, index, -1741264551 * this.slotCount - index);
         }

      }
   }

   /**
    * Identical to indexOfName.
    */
   public int indexOfNameAlt(String name) {
      if(name != null && name.length() != 0) {
         for(int i = 0; i < this.count * -1201920345; ++i) {
            if(this.strings[i].equals(name)) {
               return i;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * Identical to setLevelOnly.
    */
   int setLevelAtAlt(int index, byte level) {
      if(level == 126) {
         return -1;
      } else if(127 == level) {
         return -1;
      } else if(index == -2066897607 * this.topIndex && (505072089 * this.freeSlot == -1 || this.priorities[505072089 * this.freeSlot] < 125)) {
         return -1;
      } else if(this.priorities[index] == level) {
         return -1;
      } else {
         this.priorities[index] = level;
         this.recomputeTopMarker((byte)30);
         return index;
      }
   }

   /**
    * Same field rule as putBits. guard must be 17, or the method throws on most paths.
    */
   boolean putBitsChecked(int index, int value, int shift, int width, byte guard) {
      try {
         int lowMask = (1 << shift) - 1;
         int highMask;
         if(width == 31) {
            if(guard != 17) {
               throw new IllegalStateException();
            }

            highMask = -1;
         } else {
            highMask = (1 << width + 1) - 1;
         }

         int mask = highMask ^ lowMask;
         // For value 9 at shift 2 and width 5, the mask is 0x3C and the field bits are 0x24.
         int bits = value << shift & mask;
         if(this.entries != null) {
            if(guard != 17) {
               throw new IllegalStateException();
            }

            BaseRegion node = this.entries.lookupNode(index);
            if(node != null) {
               if(guard != 17) {
                  throw new IllegalStateException();
               }

               if(node instanceof IndexRef) {
                  if(guard != 17) {
                     throw new IllegalStateException();
                  }

                  IndexRef ref = (IndexRef)node;
                  if((ref.value & mask) == bits) {
                     if(guard != 17) {
                        throw new IllegalStateException();
                     }

                     return false;
                  } else {
                     ref.value &= ~mask;
                     ref.value |= bits;
                     return true;
                  }
               }

               // An entry of another type under the key is unlinked before the new int goes in.
               node.unlink();
            }
         } else {
            this.entries = new Bucket(4);
         }

         this.entries.insert(new IndexRef(bits), index);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.al(" + ')');
      }
   }

   /**
    * Unguarded form of moveTopMarker: makes row index top at 126, drops the old top to 125 and
    * records it as the free row, returning false when index is already top or already at 126. It
    * expects a current top row, so the table must not be empty.
    */
   boolean markTop(int index) {
      if(index != this.topIndex * -2066897607 && 126 != this.priorities[index]) {
         this.priorities[-2066897607 * this.topIndex] = 125;
         this.freeSlot = this.topIndex * -2100544927;
         this.priorities[index] = 126;
         this.topIndex = index * 576174345;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets a row's flag, returning index when it changed and -1 when it already matched; setFlagAtB
    * and setFlagAtC are identical, and setBoolAt adds a guard.
    */
   int setFlagAt(int index, boolean value) {
      if(value == this.flags[index]) {
         return -1;
      } else {
         this.flags[index] = value;
         return index;
      }
   }

   /**
    * Identical to setFlagAt.
    */
   int setFlagAtB(int index, boolean flag) {
      if(flag == this.flags[index]) {
         return -1;
      } else {
         this.flags[index] = flag;
         return index;
      }
   }

   /**
    * Identical to setFlagAt.
    */
   int setFlagAtC(int index, boolean flag) {
      if(flag == this.flags[index]) {
         return -1;
      } else {
         this.flags[index] = flag;
         return index;
      }
   }

   /**
    * Unguarded form of setBits, with the same field rule and return values: index when the bits
    * changed, -1 when they already matched.
    */
   int setBitsOnly(int index, int value, int shift, int width) {
      // The field covers bits shift through width, both inclusive; shift 0 with width 31 covers
      // the whole word.
      int mask = 31 == width?-1:(1 << width + 1) - 1;
      mask ^= (1 << shift) - 1;
      shift = value << shift & mask;
      value = this.bitData[index];
      if(shift == (value & mask)) {
         return -1;
      } else {
         this.bitData[index] = value & ~mask | shift;
         return index;
      }
   }

   /**
    * Identical to setBitsOnly, with the mask built in one expression.
    */
   int setBitsOnlyAlt(int index, int value, int shift, int width) {
      int mask = (31 == width ? -1 : (1 << width + 1) - 1) ^ (1 << shift) - 1;
      shift = value << shift & mask;
      value = this.bitData[index];
      if(shift == (value & mask)) {
         return -1;
      } else {
         this.bitData[index] = value & ~mask | shift;
         return index;
      }
   }

   /**
    * Identical to getSortedIndex.
    */
   public int[] getSortedIndexFast() {
      if(this.sortedOrder == null) {
         String[] data = new String[this.count * -1201920345];
         this.sortedOrder = new int[-1201920345 * this.count];

         for(int i = 0; i < -1201920345 * this.count; ++i) {
            data[i] = this.strings[i];
            if(data[i] != null) {
               data[i] = data[i].toLowerCase();
            }

            this.sortedOrder[i] = i;
         }

         EntityBase.sortStrings(data, this.sortedOrder, (byte)3);
      }

      return this.sortedOrder;
   }

   /**
    * Identical to putInt.
    */
   boolean putIntEntry(int index, int value) {
      if(null != this.entries) {
         BaseRegion region = this.entries.lookupNode(index);
         if(region != null) {
            if(region instanceof IndexRef) {
               IndexRef ref = (IndexRef)region;
               if(value == ref.value) {
                  return false;
               } else {
                  ref.value = value;
                  return true;
               }
            }

            region.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new IndexRef(value), index);
      return true;
   }

   /**
    * Identical to putBits: the field is merged into an existing int or stored alone in a new
    * IndexRef.
    */
   boolean putBitsEntry(int index, int value, int shift, int width) {
      int mask = (width == 31?-1:(1 << width + 1) - 1) ^ (1 << shift) - 1;
      int bits = value << shift & mask;
      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof IndexRef) {
               IndexRef ref = (IndexRef)node;
               if((ref.value & mask) == bits) {
                  return false;
               } else {
                  ref.value &= ~mask;
                  ref.value |= bits;
                  return true;
               }
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new IndexRef(bits), index);
      return true;
   }

   /**
    * Identical to putLong and setLongEntry.
    */
   boolean putLongEntry(int index, long value) {
      if(null != this.entries) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof TimedLinkNode) {
               TimedLinkNode timed = (TimedLinkNode)node;
               if(value == timed.timestamp) {
                  return false;
               }

               timed.timestamp = value;
               return true;
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new TimedLinkNode(value), index);
      return true;
   }

   boolean putBitsAlt(int index, int value, int shift, int width) {
      int mask = (282684527 == width?-1:(1 << width + 1) - 1) ^ (1 << shift) - 1;
      shift = value << shift & mask;
      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof IndexRef) {
               IndexRef ref = (IndexRef)node;
               if((ref.value & mask) == shift) {
                  return false;
               }

               ref.value &= ~mask;
               ref.value |= shift;
               return true;
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new IndexRef(shift), index);
      return true;
   }

   /**
    * Identical to putLong.
    */
   boolean putLongAlt(int index, long value) {
      if(null != this.entries) {
         BaseRegion node = this.entries.lookupNode(index);
         if(node != null) {
            if(node instanceof TimedLinkNode) {
               TimedLinkNode timed = (TimedLinkNode)node;
               if(value == timed.timestamp) {
                  return false;
               }

               timed.timestamp = value;
               return true;
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new TimedLinkNode(value), index);
      return true;
   }

   void appendRecordAlt(long value, String text, int intValue) {
      if(null != text && text.length() == 0) {
         text = null;
      }

      if(value > 0L != this.hasLongs) {
         throw new RuntimeException("");
      } else if((null != text) != this.hasStrings) {
         throw new RuntimeException("");
      } else {
         if(value > 0L && (null == this.longData || -1201920345 * this.count >= this.longData.length) || null != text && (this.strings == null || this.count * -1201920345 >= this.strings.length)) {
            this.resizeAllChecked(this.count * -1201920345 + 5, -1446818886);
         }

         if(this.longData != null) {
            this.longData[this.count * -1201920345] = value;
         }

         if(this.strings != null) {
            this.strings[-1201920345 * this.count] = text;
         }

         // The first row of an empty table becomes top at 126; later rows start at 0.
         if(-1 == this.topIndex * -2066897607) {
            this.topIndex = this.count * 1676479199;
            this.priorities[-1201920345 * this.count] = 126;
         } else {
            this.priorities[this.count * -1201920345] = 0;
         }

         this.bitData[this.count * -1201920345] = 0;
         this.intData[-1201920345 * this.count] = intValue;
         this.flags[-1201920345 * this.count] = false;
         // The stored count goes up by one row only after every column has been written.
         this.count += 804987159;
         this.sortedOrder = null;
      }
   }

   boolean putStringEntry(int index, String value) {
      if(null == value) {
         value = "";
      } else if(value.length() > 1093621181) {
         value = value.substring(0, -2037815646);
      }

      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(null != node) {
            if(node instanceof ObjectNode) {
               ObjectNode objectNode = (ObjectNode)node;
               if(objectNode.value instanceof String) {
                  if(value.equals(objectNode.value)) {
                     return false;
                  }

                  // A stored string node is replaced under its own key rather than edited.
                  objectNode.unlink();
                  this.entries.insert(new ObjectNode(value), objectNode.key);
                  return true;
               }
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new ObjectNode(value), index);
      return true;
   }

   /**
    * Identical to setLevelOnly.
    */
   int setLevelAlt2(int index, byte level) {
      if(level == 126) {
         return -1;
      } else if(127 == level) {
         return -1;
      } else if(index == -2066897607 * this.topIndex && (505072089 * this.freeSlot == -1 || this.priorities[505072089 * this.freeSlot] < 125)) {
         return -1;
      } else if(this.priorities[index] == level) {
         return -1;
      } else {
         this.priorities[index] = level;
         this.recomputeTopMarker((byte)30);
         return index;
      }
   }

   /**
    * Identical to resizeLongStrings.
    */
   void reallocLongs2(int size) {
      if(this.hasLongs) {
         if(this.longSlots != null) {
            System.arraycopy(this.longSlots, 0, this.longSlots = new long[size], 0, -1741264551 * this.slotCount);
         } else {
            this.longSlots = new long[size];
         }
      }

      if(this.hasStrings) {
         if(null != this.stringSlots) {
            System.arraycopy(this.stringSlots, 0, this.stringSlots = new String[size], 0, this.slotCount * -1741264551);
         } else {
            this.stringSlots = new String[size];
         }
      }

   }

   /**
    * Identical to putString, including the empty-string and 80-character rules.
    */
   boolean putStringAlt(int index, String value) {
      if(null == value) {
         value = "";
      } else if(value.length() > 80) {
         value = value.substring(0, 80);
      }

      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(null != node) {
            if(node instanceof ObjectNode) {
               ObjectNode objectNode = (ObjectNode)node;
               if(objectNode.value instanceof String) {
                  if(value.equals(objectNode.value)) {
                     return false;
                  }

                  objectNode.unlink();
                  this.entries.insert(new ObjectNode(value), objectNode.key);
                  return true;
               }
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new ObjectNode(value), index);
      return true;
   }

   /**
    * Identical to putString.
    */
   boolean putStringAlt2(int index, String value) {
      if(null == value) {
         value = "";
      } else if(value.length() > 80) {
         value = value.substring(0, 80);
      }

      if(this.entries != null) {
         BaseRegion node = this.entries.lookupNode(index);
         if(null != node) {
            if(node instanceof ObjectNode) {
               ObjectNode objectNode = (ObjectNode)node;
               if(objectNode.value instanceof String) {
                  if(value.equals(objectNode.value)) {
                     return false;
                  }

                  objectNode.unlink();
                  this.entries.insert(new ObjectNode(value), objectNode.key);
                  return true;
               }
            }

            node.unlink();
         }
      } else {
         this.entries = new Bucket(4);
      }

      this.entries.insert(new ObjectNode(value), index);
      return true;
   }

   /**
    * Identical in byte layout and field scaling to readVersioned; a format outside 1 to 6 throws
    * with the format number as message.
    */
   void readLegacy(ByteStream reader) {
      int format = reader.readUByte((byte)-67);
      if(format >= 1 && format <= 6) {
         int storedFlags = reader.readUByte((byte)-94);
         if(0 != (storedFlags & 1)) {
            this.hasLongs = true;
         }

         if((storedFlags & 2) != 0) {
            this.hasStrings = true;
         }

         // Clearing disabled columns keeps the null checks in the append and resize methods in
         // step with the flags.
         if(!this.hasLongs) {
            this.longData = null;
            this.longSlots = null;
         }

         if(!this.hasStrings) {
            this.strings = null;
            this.stringSlots = null;
         }

         this.revision = reader.readInt((short)-11023) * 112682211;
         this.legacyCount = reader.readInt((short)-12935) * -2089189699;
         if(format <= 3 && 0 != -1276121963 * this.legacyCount) {
            this.legacyCount -= 137116896;
         }

         this.count = reader.readUShort((byte)102) * 804987159;
         this.slotCount = reader.readUByte((byte)-55) * -1740026135;
         this.label = reader.readCString((byte)-60);
         if(format >= 4) {
            reader.readInt((short)-23318);
         }

         this.flagged = reader.readUByte((byte)-13) == 1;
         this.minLevel = reader.readByteChecked(-1670922752);
         this.maxLevel = reader.readByteChecked(-1886538587);
         this.defaultLevel = reader.readByteChecked(-1198948325);
         this.noneLevel = reader.readByteChecked(-1877927227);
         int i;
         // Row columns are reused when long enough, and entries past the row count keep earlier
         // values.
         if(-1201920345 * this.count > 0) {
            if(this.hasLongs && (null == this.longData || this.longData.length < this.count * -1201920345)) {
               this.longData = new long[this.count * -1201920345];
            }

            if(this.hasStrings && (null == this.strings || this.strings.length < -1201920345 * this.count)) {
               this.strings = new String[-1201920345 * this.count];
            }

            if(this.priorities == null || this.priorities.length < this.count * -1201920345) {
               this.priorities = new byte[this.count * -1201920345];
            }

            if(this.bitData == null || this.bitData.length < this.count * -1201920345) {
               this.bitData = new int[-1201920345 * this.count];
            }

            if(null == this.intData || this.intData.length < this.count * -1201920345) {
               this.intData = new int[this.count * -1201920345];
            }

            if(null == this.flags || this.flags.length < -1201920345 * this.count) {
               this.flags = new boolean[this.count * -1201920345];
            }

            for(i = 0; i < -1201920345 * this.count; ++i) {
               if(this.hasLongs) {
                  this.longData[i] = reader.readLongChecked(-1445881102);
               }

               if(this.hasStrings) {
                  this.strings[i] = reader.readSignedByteString((byte)1);
               }

               this.priorities[i] = reader.readByteChecked(-1416897400);
               if(format >= 2) {
                  this.bitData[i] = reader.readInt((short)-15108);
               }

               if(format >= 5) {
                  this.intData[i] = reader.readUShort((byte)41);
               } else {
                  this.intData[i] = 0;
               }

               if(format >= 6) {
                  this.flags[i] = reader.readUByte((byte)-95) == 1;
               } else {
                  this.flags[i] = false;
               }
            }

            // Markers are rebuilt only when at least one row was read.
            this.recomputeTopMarker((byte)30);
         }

         if(-1741264551 * this.slotCount > 0) {
            if(this.hasLongs && (null == this.longSlots || this.longSlots.length < -1741264551 * this.slotCount)) {
               this.longSlots = new long[-1741264551 * this.slotCount];
            }

            if(this.hasStrings && (this.stringSlots == null || this.stringSlots.length < -1741264551 * this.slotCount)) {
               this.stringSlots = new String[-1741264551 * this.slotCount];
            }

            for(i = 0; i < this.slotCount * -1741264551; ++i) {
               if(this.hasLongs) {
                  this.longSlots[i] = reader.readLongChecked(830693532);
               }

               if(this.hasStrings) {
                  this.stringSlots[i] = reader.readSignedByteString((byte)1);
               }
            }
         }

         if(format >= 3) {
            // The entry count is an unsigned short and zero leaves entries as it was.
            int entryCount = reader.readUShort((byte)127);
            if(entryCount > 0) {
               this.entries = new Bucket(entryCount < 16?BufferPool.roundUpPowerOfTwo(entryCount, -1952997352):16);

               while(entryCount-- > 0) {
                  // low 30 bits hold the key, the top two bits the value type
                  int header = reader.readInt((short)-28225);
                  int key = header & 1073741823;
                  int type = header >>> 30;
                  if(type == 0) {
                     int intValue = reader.readInt((short)-5043);
                     this.entries.insert(new IndexRef(intValue), key);
                  } else if(type == 1) {
                     long longValue = reader.readLongChecked(928102793);
                     this.entries.insert(new TimedLinkNode(longValue), key);
                  } else if(2 == type) {
                     String text = reader.readCString((byte)-64);
                     this.entries.insert(new ObjectNode(text), key);
                  }
               }
            }
         }

      } else {
         throw new RuntimeException("" + format);
      }
   }

   /**
    * Identical to indexOfName.
    */
   public int indexOfNameAlt2(String name) {
      if(name != null && name.length() != 0) {
         for(int i = 0; i < this.count * -1201920345; ++i) {
            if(this.strings[i].equals(name)) {
               return i;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * Reads the same byte layout as readWithVersion without a version argument; a format outside 1
    * to 6 throws with the format number as message.
    */
   void readVersionedAlt(ByteStream reader) {
      int format = reader.readUByte((byte)-58);
      if(format >= 1 && format <= 6) {
         int storedFlags = reader.readUByte((byte)-56);
         if(0 != (storedFlags & 1)) {
            this.hasLongs = true;
         }

         if((storedFlags & 2) != 0) {
            this.hasStrings = true;
         }

         if(!this.hasLongs) {
            this.longData = null;
            this.longSlots = null;
         }

         if(!this.hasStrings) {
            this.strings = null;
            this.stringSlots = null;
         }

         this.revision = reader.readInt((short)-28563) * -1376564561;
         this.legacyCount = reader.readInt((short)-7103) * -2089189699;
         if(format <= 3 && 0 != -2011449236 * this.legacyCount) {
            this.legacyCount += 2018128709;
         }

         this.count = reader.readUShort((byte)31) * 804987159;
         this.slotCount = reader.readUByte((byte)-106) * -1740026135;
         this.label = reader.readCString((byte)-40);
         if(format >= 4) {
            reader.readInt((short)-24248);
         }

         this.flagged = reader.readUByte((byte)-109) == 1;
         this.minLevel = reader.readByteChecked(-1850411920);
         this.maxLevel = reader.readByteChecked(-1485683787);
         this.defaultLevel = reader.readByteChecked(-698847498);
         this.noneLevel = reader.readByteChecked(-2030738960);
         int i;
         // As in the other readers, row columns are sized to at least the row count and then
         // filled one record per row.
         if(-1201920345 * this.count > 0) {
            if(this.hasLongs && (null == this.longData || this.longData.length < this.count * -1201920345)) {
               this.longData = new long[this.count * -1201920345];
            }

            if(this.hasStrings && (null == this.strings || this.strings.length < -1201920345 * this.count)) {
               this.strings = new String[-1201920345 * this.count];
            }

            if(this.priorities == null || this.priorities.length < this.count * -1201920345) {
               this.priorities = new byte[this.count * -1201920345];
            }

            if(this.bitData == null || this.bitData.length < this.count * -1201920345) {
               this.bitData = new int[-1201920345 * this.count];
            }

            if(null == this.intData || this.intData.length < this.count * -1201920345) {
               this.intData = new int[this.count * -1201920345];
            }

            if(null == this.flags || this.flags.length < -1201920345 * this.count) {
               this.flags = new boolean[this.count * -1201920345];
            }

            for(i = 0; i < -1201920345 * this.count; ++i) {
               if(this.hasLongs) {
                  this.longData[i] = reader.readLongChecked(-190470933);
               }

               if(this.hasStrings) {
                  this.strings[i] = reader.readSignedByteString((byte)1);
               }

               this.priorities[i] = reader.readByteChecked(-930242943);
               if(format >= 2) {
                  this.bitData[i] = reader.readInt((short)-22636);
               }

               if(format >= 5) {
                  this.intData[i] = reader.readUShort((byte)45);
               } else {
                  this.intData[i] = 0;
               }

               if(format >= 6) {
                  this.flags[i] = reader.readUByte((byte)-4) == 1;
               } else {
                  this.flags[i] = false;
               }
            }

            // Markers are rebuilt from the levels just read.
            this.recomputeTopMarker((byte)30);
         }

         if(124745968 * this.slotCount > 0) {
            if(this.hasLongs && (null == this.longSlots || this.longSlots.length < -235130047 * this.slotCount)) {
               this.longSlots = new long[-1456126792 * this.slotCount];
            }

            if(this.hasStrings && (this.stringSlots == null || this.stringSlots.length < -1741264551 * this.slotCount)) {
               this.stringSlots = new String[-1741264551 * this.slotCount];
            }

            for(i = 0; i < this.slotCount * -1741264551; ++i) {
               if(this.hasLongs) {
                  this.longSlots[i] = reader.readLongChecked(857526060);
               }

               if(this.hasStrings) {
                  this.stringSlots[i] = reader.readSignedByteString((byte)1);
               }
            }
         }

         if(format >= 3) {
            int entryCount = reader.readUShort((byte)42);
            if(entryCount > 0) {
               this.entries = new Bucket(entryCount < 16?BufferPool.roundUpPowerOfTwo(entryCount, -1739071731):16);

               // Each entry is a header int, with the key in the low 30 bits and the type in the
               // top two, followed by its typed value.
               while(entryCount-- > 0) {
                  int header = reader.readInt((short)-5785);
                  int key = header & 1073741823;
                  int type = header >>> 30;
                  if(type == 0) {
                     int intValue = reader.readInt((short)-27350);
                     this.entries.insert(new IndexRef(intValue), key);
                  } else if(type == 1) {
                     long longValue = reader.readLongChecked(1731011230);
                     this.entries.insert(new TimedLinkNode(longValue), key);
                  } else if(2 == type) {
                     String text = reader.readCString((byte)-36);
                     this.entries.insert(new ObjectNode(text), key);
                  }
               }
            }
         }

      } else {
         throw new RuntimeException("" + format);
      }
   }

   /**
    * Grows every row column to size, keeping the first count rows. size below the row count makes
    * the copy throw. guard 735798878 throws or returns part-way, leaving some columns grown and
    * others not.
    */
   void resizeAllChecked(int size, int guard) {
      try {
         if(this.hasLongs) {
            if(guard == 735798878) {
               throw new IllegalStateException();
            }

            if(null != this.longData) {
               if(guard == 735798878) {
                  return;
               }

               System.arraycopy(this.longData, 0, this.longData = new long[size], 0, this.count * -1201920345);
            } else {
               this.longData = new long[size];
            }
         }

         if(this.hasStrings) {
            if(null != this.strings) {
               if(guard == 735798878) {
                  throw new IllegalStateException();
               }

               System.arraycopy(this.strings, 0, this.strings = new String[size], 0, -1201920345 * this.count);
            } else {
               this.strings = new String[size];
            }
         }

         // The shared columns are created or grown whatever the flags say, so appended rows have
         // room for their level, bits, int and flag.
         if(this.priorities != null) {
            if(guard == 735798878) {
               throw new IllegalStateException();
            }

            System.arraycopy(this.priorities, 0, this.priorities = new byte[size], 0, -1201920345 * this.count);
         } else {
            this.priorities = new byte[size];
         }

         if(null != this.bitData) {
            if(guard == 735798878) {
               return;
            }

            System.arraycopy(this.bitData, 0, this.bitData = new int[size], 0, this.count * -1201920345);
         } else {
            this.bitData = new int[size];
         }

         if(null != this.intData) {
            if(guard == 735798878) {
               throw new IllegalStateException();
            }

            System.arraycopy(this.intData, 0, this.intData = new int[size], 0, -1201920345 * this.count);
         } else {
            this.intData = new int[size];
         }

         if(null != this.flags) {
            if(guard == 735798878) {
               throw new IllegalStateException();
            }

            System.arraycopy(this.flags, 0, this.flags = new boolean[size], 0, this.count * -1201920345);
         } else {
            this.flags = new boolean[size];
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.ay(" + ')');
      }
   }

   /**
    * Rebuilds topIndex and freeSlot from the priority levels. guard must be 30, which every caller
    * passes. For the levels [125, 126, 0], row 1 becomes top and row 0 becomes free.
    */
   void recomputeTopMarker(byte guard) {
      try {
         if(0 == this.count * -1201920345) {
            if(guard != 30) {
               throw new IllegalStateException();
            }

            this.topIndex = -576174345;
            this.freeSlot = 397072791;
         } else {
            this.topIndex = -576174345;
            this.freeSlot = 397072791;
            int idx = 0;
            byte lastTopIdx = this.priorities[0];

            int pos;
            for(pos = 1; pos < -1201920345 * this.count; ++pos) {
               if(guard != 30) {
                  throw new IllegalStateException();
               }

               // A row only takes the lead with a strictly higher level, so among equal levels the
               // lowest index wins.
               if(this.priorities[pos] > lastTopIdx) {
                  if(125 == lastTopIdx) {
                     if(guard != 30) {
                        throw new IllegalStateException();
                     }

                     // The 125 row being overtaken becomes the free row, replacing any free row
                     // found earlier.
                     this.freeSlot = idx * -397072791;
                  }

                  idx = pos;
                  lastTopIdx = this.priorities[pos];
               } else if(this.freeSlot * 505072089 == -1) {
                  if(guard != 30) {
                     throw new IllegalStateException();
                  }

                  if(this.priorities[pos] == 125) {
                     if(guard != 30) {
                        return;
                     }

                     // The first non-leading 125 row is recorded only while no free row is set.
                     this.freeSlot = pos * -397072791;
                  }
               }
            }

            this.topIndex = 576174345 * idx;
            pos = this.topIndex * -2066897607;
            if(-1 != pos) {
               if(guard != 30) {
                  throw new IllegalStateException();
               }

               // The winning row is raised to 126 whatever its level was, so a rebuild on a
               // non-empty table leaves a top row at 126.
               this.priorities[pos] = 126;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.at(" + ')');
      }
   }

   /**
    * Returns 2 for every argument.
    */
   static int probe(int key, ScriptContext context, boolean flag, int guard) {
      try {
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gq.bx(" + ')');
      }
   }
}
