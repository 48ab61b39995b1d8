/*
 * Keeps variable-length byte entries, keyed by an integer id, in two BufferedBlockStream files: an
 * index file of 6-byte records at offset id*6, and a data file cut into 520-byte sectors that are
 * linked into chains. The readers look up an entry's record, then follow each sector header to the
 * next sector, checking the owner id, the sequence number and a tag derived from indexId before
 * copying the payload. The writers check the size against the scaled maxEntrySize, then call
 * writeInternal once in reuse mode over the old chain and, if that returns false, again in append
 * mode at the end of the data file. Every method that touches the files holds the dataFile monitor
 * and stages bytes in the one static 520-byte buffer, and every sector access begins with a seek.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Stores entries as chains of 520-byte sectors in a data file, located through 6-byte
 * records (size and first sector) in an index file. Each sector starts with a header of
 * 8 bytes, or 10 bytes for ids above 65535, followed by the entry's data.
 */
public final class BlockCache {

    /**
     * Holds the constructor's i after it has been multiplied by a fixed factor. readEntry,
     * writeInternal and the text methods multiply it by 541395447 before use. The low byte of that
     * product is the tag written into byte 7 or 9 of each sector header. Because a reader compares
     * the unsigned stored byte against the whole int product, a sector only matches when the
     * product lies in 0..255.
     */
    int indexId;
    /**
     * Scratch array the size of one sector, created in the static initializer. It holds 6-byte
     * index records, 8- or 10-byte headers, and whole sector reads: 8 + 512 or 10 + 510 bytes,
     * both exactly 520.
     */
    static byte[] buffer;
    /**
     * Sector store, where sector n starts at byte n*520. The instance in this field is also the
     * monitor that every file-touching method synchronizes on.
     */
    BufferedBlockStream dataFile;
    /**
     * Index store, with one 6-byte record per id at offset id*6: a 3-byte size followed by a
     * 3-byte first sector number.
     */
    BufferedBlockStream indexFile;
    /**
     * Scaled limit: the real byte limit is this value multiplied by -1224551879, and every size
     * check uses that product.
     */
    int maxEntrySize;

    /**
     * Returns the decimal text of indexId*541395447. Any RuntimeException is passed to
     * ErrorWrapper.wrap with the label "sh.toString()", and the result is thrown.
     */
    @Override
    public String toString() {
        try {
            return "" + 541395447 * indexId;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sh.toString(").append(')').toString());
        }
    }

    /**
     * Returns the entry's bytes, or null when the record is missing, the size is over the limit,
     * the chain is broken or an IOException occurs. guard must stay below 242529040, or nearly
     * every branch throws IllegalStateException. The result array is new and exactly size bytes
     * long.
     */
    public byte[] readEntry(int id, int guard) {
        try {
            synchronized (dataFile) {
                try {
                    // The index must extend past the end of this id's record: for id 10 the file
                    // needs at least 66 bytes, or the entry is treated as absent.
                    if (indexFile.getLengthChecked((byte) 27) < id * 6 + 6) {
                        return null;
                    }

                    // The position is set to the record start before reading, because other calls
                    // leave the shared stream at arbitrary offsets.
                    indexFile.seek(id * 6);
                    indexFile.readRange(buffer, 0, 6, 1664120562);
                    // Big-endian 3-byte size, so the bytes 00 04 00 give 1024; the largest size
                    // this field can hold is 16777215.
                    int size = (buffer[2] & 0xFF) + ((buffer[0] & 0xFF) << 16) + ((buffer[1] & 0xFF) << 8);
                    // First sector number, in the same 3-byte big-endian form. Writers never
                    // allocate sector 0, so 0 here means the entry has no chain.
                    int endBlock = (buffer[5] & 0xFF) + ((buffer[3] & 0xFF) << 16) + ((buffer[4] & 0xFF) << 8);

                    if (size >= 0) {
                        if (guard >= 242529040) {
                            throw new IllegalStateException();
                        }
                        // Sizes above the scaled limit are rejected before any array is allocated.
                        if (size > maxEntrySize * -1224551879) {
                            if (guard >= 242529040) {
                                throw new IllegalStateException();
                            }
                            return null;
                        }
                        if (endBlock > 0) {
                            // Rejects a first sector numbered above length/520. For a 1040-byte
                            // data file the bound is 2, so a first sector of 3 returns null.
                            if (endBlock > dataFile.getLengthChecked((byte) -29) / 520L) {
                                if (guard >= 242529040) {
                                    throw new IllegalStateException();
                                }
                                return null;
                            }

                            // Allocated before the chain walk; any check that fails later discards
                            // it and returns null.
                            byte[] result = new byte[size];

                            // writePos counts the payload bytes copied so far. blockId is the
                            // sequence number the next sector must carry: 0 for the first, then
                            // rising by one per sector.
                            int writePos = 0;
                            int blockId = 0;
                            while (writePos < size) {
                                if (guard >= 242529040) {
                                    throw new IllegalStateException();
                                }
                                // A next-sector value of 0 ends the chain. Reaching it while bytes
                                // are still owed means the chain is too short, so the read gives
                                // null.
                                if (endBlock == 0) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    return null;
                                }

                                // The offset is computed as a long: the highest 3-byte sector
                                // number, 16777215, times 520 gives 8724151800, beyond the int
                                // range.
                                dataFile.seek(endBlock * 520L);

                                int contentInt;
                                int blockNum;
                                int contentBlock;
                                int format;
                                // Ids up to 65535 use an 8-byte header with a 2-byte owner id.
                                // Larger ids need a 10-byte header with a 4-byte owner id, which
                                // leaves 510 instead of 512 payload bytes.
                                int headerSize = 8;

                                if (id > 65535) {
                                    headerSize = 10;
                                }

                                // Remaining bytes, capped at one sector's payload. For a 1024-byte
                                // entry with a small id this gives 512 then 512; with a large id
                                // it gives 510, 510 and 4.
                                int chunkSize = size - writePos;
                                if (id > 65535) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    if (chunkSize > 510) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        chunkSize = 510;
                                    }

                                    // One read fetches the header and this sector's payload
                                    // together into buffer, so the payload starts at index
                                    // headerSize.
                                    dataFile.readRange(buffer, 0, headerSize + chunkSize, 654856752);
                                    // Large-id header layout: a 4-byte owner id at 0-3, a 2-byte
                                    // sequence at 4-5, a 3-byte next sector at 6-8 and a 1-byte
                                    // tag at 9.
                                    contentInt = ((buffer[0] & 0xFF) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
                                    blockNum = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
                                    contentBlock = (buffer[8] & 0xFF) + ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16);
                                    format = buffer[9] & 0xFF;
                                } else {
                                    if (chunkSize > 512) {
                                        if (guard >= 242529040) {
                                            throw new IllegalStateException();
                                        }
                                        chunkSize = 512;
                                    }

                                    dataFile.readRange(buffer, 0, chunkSize + headerSize, -1907829647);
                                    // Small-id header layout: a 2-byte owner id at 0-1, a 2-byte
                                    // sequence at 2-3, a 3-byte next sector at 4-6 and a 1-byte
                                    // tag at 7.
                                    contentInt = ((buffer[0] & 0xFF) << 8) + (buffer[1] & 0xFF);
                                    blockNum = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
                                    contentBlock = (buffer[6] & 0xFF) + ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8);
                                    format = buffer[7] & 0xFF;
                                }

                                // A sector owned by a different id ends the read with null rather
                                // than returning another entry's bytes.
                                if (id != contentInt) {
                                    return null;
                                }

                                if (guard >= 242529040) {
                                    throw new IllegalStateException();
                                }

                                // The stored sequence must equal this sector's position in the
                                // walk; a skipped or repeated sector gives null.
                                if (blockId != blockNum) {
                                    return null;
                                }

                                if (guard >= 242529040) {
                                    throw new IllegalStateException();
                                }

                                // The tag byte must match indexId*541395447, so sectors written by
                                // a store with another indexId are refused.
                                if (format != 541395447 * indexId) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    return null;
                                }

                                if (contentBlock < 0) {
                                    return null;
                                }
                                // The next sector must lie within the data file by the same
                                // length/520 bound as the first sector.
                                if (contentBlock > dataFile.getLengthChecked((byte) 39) / 520L) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    return null;
                                }

                                // Copies only the payload part of buffer, skipping the header,
                                // into the next free part of result.
                                for (int i = headerSize; i < headerSize + chunkSize; i++) {
                                    if (guard >= 242529040) {
                                        throw new IllegalStateException();
                                    }
                                    result[writePos++] = buffer[i];
                                }

                                // Moves to the linked sector and expects the next sequence number
                                // there.
                                endBlock = contentBlock;
                                blockId++;
                            }
                            // Reached once writePos equals size. A size of 0 returns an empty
                            // array without reading any sector, but only after the first-sector
                            // checks have passed.
                            return result;
                        }
                        return null;
                    }
                    return null;
                } catch (IOException ex) {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are passed to ErrorWrapper.wrap with the label "sh.ay()", and the
            // result is thrown.
            throw ErrorWrapper.wrap(e, "sh.ay(" + ')');
        }
    }

    /**
     * Validates size, then writes through writeInternal and returns its result. guard must stay
     * below 512171502, or an in-range size throws IllegalStateException before anything is
     * written.
     */
    public boolean writeEntry(int id, byte[] data, int size, int guard) {
        try {
            synchronized (dataFile) {
                if (size >= 0) {
                    if (guard >= 512171502) {
                        throw new IllegalStateException();
                    }
                    // The size must lie in 0 up to the scaled limit; other sizes fall through to
                    // the IllegalArgumentException below.
                    if (size <= -1224551879 * maxEntrySize) {
                        // The first attempt overwrites the existing chain in place, so the data
                        // file only grows when the new entry needs more sectors than the old one
                        // had.
                        boolean written = writeInternal(id, data, size, true, 1973649601);
                        if (!written) {
                            // The reuse attempt returns false when there is no usable old chain.
                            // The retry then builds a chain from the end of the data file and
                            // rewrites the index record to point there.
                            written = writeInternal(id, data, size, false, 2002650449);
                        }
                        return written;
                    }
                    if (guard >= 512171502) {
                        throw new IllegalStateException();
                    }
                }
                // Message text is the tag value, the id and the size separated by commas, for
                // example "2,17,-1" when the tag is 2.
                throw new IllegalArgumentException("" + 541395447 * indexId + ',' + id + ',' + size);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sh.ah(" + ')');
        }
    }

    /**
     * Writes size bytes of data for id as a sector chain and then points the index record at it.
     * With reuse true it walks and overwrites the existing chain, switching to appended sectors
     * once that chain ends. It returns false when the old chain cannot be trusted or an
     * IOException occurs. The guard argument must be above 1783783732.
     */
    boolean writeInternal(int id, byte[] data, int size, boolean reuse, int guard) {
        try {
            synchronized (dataFile) {
                try {
                    int endBlock;
                    // In reuse mode the chain starts at the entry's current first sector; in
                    // append mode it starts at the first sector past the end of the data file.
                    if (reuse) {
                        if (guard <= 1783783732) {
                            throw new IllegalStateException();
                        }
                        // No record for this id means nothing to reuse, so the caller's append
                        // retry takes over.
                        if (indexFile.getLengthChecked((byte) 15) < 6 * id + 6) {
                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }

                        indexFile.seek(id * 6);
                        indexFile.readRange(buffer, 0, 6, 1365886261);
                        // Only the first-sector half of the old record is needed here; the old
                        // size is replaced.
                        endBlock = (buffer[5] & 0xFF) + ((buffer[3] & 0xFF) << 16) + ((buffer[4] & 0xFF) << 8);
                        // A record with no chain cannot be reused.
                        if (endBlock <= 0) {
                            return false;
                        }
                        if (guard <= 1783783732) {
                            throw new IllegalStateException();
                        }
                        if (endBlock > dataFile.getLengthChecked((byte) -2) / 520L) {
                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }
                            return false;
                        }
                    } else {
                        // Rounds the data length up to whole sectors to get the first free sector:
                        // a length of 1040 gives 2, and 1041 gives 3.
                        endBlock = (int) ((dataFile.getLengthChecked((byte) -63) + 519L) / 520L);
                        // An empty data file would give sector 0, which is bumped to 1. This keeps
                        // 0 free to mean "no sector" in records and headers.
                        if (endBlock == 0) {
                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }
                            ++endBlock;
                        }
                    }

                    // Builds the new 6-byte record: the 3-byte size, then the 3-byte first sector.
                    // A size of 1024 with first sector 3 gives 00 04 00 00 00 03.
                    buffer[0] = (byte) (size >> 16);
                    buffer[1] = (byte) (size >> 8);
                    buffer[2] = (byte) size;
                    buffer[3] = (byte) (endBlock >> 16);
                    buffer[4] = (byte) (endBlock >> 8);
                    buffer[5] = (byte) (endBlock);

                    indexFile.seek(id * 6);
                    // The index record is written before any sector, so it already names the new
                    // size and first sector while the chain is still being written.
                    indexFile.writeRangeChecked(buffer, 0, 6, (byte) -33);

                    int writePos = 0;
                    int blockId = 0;
                    // Each pass writes one sector: its header, then up to 512 or 510 payload
                    // bytes.
                    while (writePos < size) {
                        if (guard <= 1783783732) {
                            throw new IllegalStateException();
                        }
                        // Stays 0 unless the old chain supplies a successor; 0 then leads to a
                        // freshly allocated sector below.
                        int nextBlock = 0;
                        if (reuse) {
                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }

                            // Before overwriting this sector in reuse mode, its old header is read
                            // to learn where the old chain continues.
                            dataFile.seek(endBlock * 520L);

                            int contentInt = 0;
                            int storedBlockId = 0;
                            int extension = 0;
                            if (id > 65535) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }

                                try {
                                    dataFile.readRange(buffer, 0, 10, -697907530);
                                } catch (EOFException e) {
                                    return true;
                                }

                                // Parses the old header with the same layout readEntry uses for
                                // ids above 65535.
                                contentInt = ((buffer[1] & 0xFF) << 16) + ((buffer[0] & 0xFF) << 24) + ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
                                storedBlockId = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
                                nextBlock = (buffer[8] & 0xFF) + ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xFF) << 16);
                                extension = buffer[9] & 0xFF;
                            } else {
                                try {
                                    dataFile.readRange(buffer, 0, 8, -1866377504);
                                } catch (EOFException e) {
                                    return true;
                                }

                                contentInt = ((buffer[0] & 0xFF) << 8) + (buffer[1] & 0xFF);
                                storedBlockId = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
                                nextBlock = (buffer[6] & 0xFF) + ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8);
                                extension = buffer[7] & 0xFF;
                            }

                            // The old sector belongs to another id, so the chain cannot be
                            // trusted. false sends the caller to the append retry, which rewrites
                            // the index record.
                            if (id != contentInt) {
                                return false;
                            }

                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }

                            // The sequence number is out of order, so the rest of the old chain is
                            // not followed.
                            if (blockId != storedBlockId) {
                                return false;
                            }

                            // A tag from another indexId also makes the old chain unusable.
                            if (541395447 * indexId != extension) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            }

                            if (nextBlock < 0) {
                                return false;
                            }

                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }

                            // A successor sector past the data file's whole-sector count is not
                            // followed.
                            if (nextBlock > dataFile.getLengthChecked((byte) -76) / 520L) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                return false;
                            }
                        }

                        // The old chain has ended, or it was never used. From here on the method
                        // only appends, so later passes skip the header read.
                        if (0 == nextBlock) {
                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }
                            reuse = false;
                            // The next sector is placed at the first whole sector past the current
                            // data length, rounded up as at the start.
                            nextBlock = (int) ((dataFile.getLengthChecked((byte) -33) + 519L) / 520L);
                            if (0 == nextBlock) {
                                ++nextBlock;
                            }

                            // The sector about to be written may itself be the one at the end of
                            // the file, so length-based numbering would hand it out again. For
                            // example, with a length of 1040 and endBlock 2, the computed next
                            // sector is 2 and becomes 3.
                            if (nextBlock == endBlock) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                ++nextBlock;
                            }
                        }
                        if (id > 65535) {
                            if (guard <= 1783783732) {
                                throw new IllegalStateException();
                            }
                            // When the rest fits in this sector, the link is cleared to 0 to end
                            // the chain. Any sectors the old chain had beyond this point are no
                            // longer linked.
                            if (size - writePos <= 510) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                nextBlock = 0;
                            }

                            // Big-endian header for large ids. blockId is kept in 2 bytes; the
                            // largest size, 16777215, needs 32897 sectors of 510 bytes, which
                            // fits.
                            buffer[0] = (byte) (id >> 24);
                            buffer[1] = (byte) (id >> 16);
                            buffer[2] = (byte) (id >> 8);
                            buffer[3] = (byte) (id);
                            buffer[4] = (byte) (blockId >> 8);
                            buffer[5] = (byte) (blockId);
                            buffer[6] = (byte) (nextBlock >> 16);
                            buffer[7] = (byte) (nextBlock >> 8);
                            buffer[8] = (byte) (nextBlock);
                            // Only the low byte of the tag product is stored.
                            buffer[9] = (byte) (541395447 * indexId);

                            // The seek is repeated because the reuse-mode header read moved the
                            // position 10 bytes into the sector.
                            dataFile.seek(endBlock * 520L);
                            dataFile.writeRangeChecked(buffer, 0, 10, (byte) 9);

                            int chunkSize = size - writePos;
                            if (chunkSize > 510) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                chunkSize = 510;
                            }

                            // The payload follows the header directly, with no seek between the
                            // two writes.
                            dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) 9);
                            writePos += chunkSize;
                        } else {
                            // Small ids hold 512 payload bytes, so 512 or fewer remaining bytes
                            // make this the last sector.
                            if (size - writePos <= 512) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                nextBlock = 0;
                            }

                            // Small-id header: a 2-byte id, a 2-byte sequence, a 3-byte link and a
                            // tag byte, matching what readEntry parses.
                            buffer[0] = (byte) (id >> 8);
                            buffer[1] = (byte) (id);
                            buffer[2] = (byte) (blockId >> 8);
                            buffer[3] = (byte) (blockId);
                            buffer[4] = (byte) (nextBlock >> 16);
                            buffer[5] = (byte) (nextBlock >> 8);
                            buffer[6] = (byte) (nextBlock);
                            buffer[7] = (byte) (541395447 * indexId);

                            // Seeks back to the sector start after the 8-byte header read done in
                            // reuse mode.
                            dataFile.seek(endBlock * 520L);
                            dataFile.writeRangeChecked(buffer, 0, 8, (byte) 1);

                            int chunkSize = size - writePos;
                            if (chunkSize > 512) {
                                if (guard <= 1783783732) {
                                    throw new IllegalStateException();
                                }
                                chunkSize = 512;
                            }

                            dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) 108);
                            writePos += chunkSize;
                        }
                        // The chosen successor becomes the sector for the next pass; once the link
                        // has been set to 0, the loop has already consumed all bytes.
                        endBlock = nextBlock;
                        ++blockId;
                    }
                    // Reached when every byte of data has been written and the last header links
                    // to 0.
                    return true;
                } catch (IOException ex) {
                    // A failed read or write part way leaves the record and sectors written so far
                    // in place. The false return makes the callers try again in append mode.
                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sh.az(" + ')');
        }
    }

    /**
     * Follows the same record-then-chain walk as readEntry, with no guard argument and with the
     * checks folded into combined conditions. It returns null in the same cases.
     */
    public byte[] readIndexed(int id) {
        synchronized (dataFile) {
            try {
                if (indexFile.getLengthChecked((byte) -64) < id * 6 + 6) {
                    return null;
                }
                indexFile.seek(id * 6);
                indexFile.readRange(buffer, 0, 6, 1277264365);
                int size = (buffer[2] & 0xFF) + ((buffer[0] & 0xFF) << 16) + ((buffer[1] & 0xFF) << 8);
                int endBlock = (buffer[5] & 0xFF) + ((buffer[3] & 0xFF) << 16) + ((buffer[4] & 0xFF) << 8);
                // One condition covers both a negative size and a size over the scaled limit.
                if (size < 0 || size > maxEntrySize * -1224551879) {
                    return null;
                }

                // Sector 0 is never allocated, so a first sector of 0 or less means no data.
                if (endBlock <= 0) {
                    return null;
                }
                // Same whole-sector bound as in readEntry: the first sector may not exceed
                // length/520.
                if (endBlock > dataFile.getLengthChecked((byte) 17) / 520l) {
                    return null;
                }

                byte[] result = new byte[size];

                int writePos = 0;
                int blockId = 0;
                while (writePos < size) {
                    // The chain ended before size bytes were collected.
                    if (endBlock == 0) {
                        return null;
                    }

                    // Sector numbers run up to 16777215, so the offset is computed as a long.
                    dataFile.seek(520L * endBlock);

                    int contentInt = 0;
                    int blockNum = 0;
                    int contentBlock = 0;
                    int format = 0;
                    int headerSize = 8;

                    // The 10-byte header is used only for ids above 65535, matching the writers.
                    if (id > 65535) {
                        headerSize = 10;
                    }

                    int chunkSize = size - writePos;
                    if (id > 65535) {
                        if (chunkSize > 510) {
                            chunkSize = 510;
                        }

                        dataFile.readRange(buffer, 0, headerSize + chunkSize, -1002559248);
                        // OR gives the same value as addition here, because each masked byte
                        // occupies its own 8-bit lane.
                        contentInt = (buffer[0] & 0xFF) << 24 | (buffer[1] & 0xFF) << 16 | (buffer[2] & 0xFF) << 8 | buffer[3] & 0xFF;
                        blockNum = (buffer[4] & 0xFF) << 8 | buffer[5] & 0xFF;
                        contentBlock = ((buffer[6] & 0xFF) << 16) | ((buffer[7] & 0xFF) << 8) | buffer[8] & 0xFF;
                        format = buffer[9] & 0xFF;
                    } else {
                        if (chunkSize > 512) {
                            chunkSize = 512;
                        }

                        dataFile.readRange(buffer, 0, chunkSize + headerSize, -1407614135);
                        contentInt = (buffer[0] & 0xFF) << 8 | buffer[1] & 0xFF;
                        blockNum = (buffer[2] & 0xFF) << 8 | buffer[3] & 0xFF;
                        contentBlock = ((buffer[4] & 0xFF) << 16) | ((buffer[5] & 0xFF) << 8) | buffer[6] & 0xFF;
                        format = buffer[7] & 0xFF;
                    }

                    // The owner id, sequence number and tag must all match, or the whole read
                    // gives null.
                    if (id != contentInt || blockId != blockNum || format != 541395447 * indexId) {
                        return null;
                    }

                    // The link must point within the data file's whole-sector count.
                    if (contentBlock < 0 || contentBlock > dataFile.getLengthChecked((byte) 67) / 520L) {
                        return null;
                    }

                    // Appends this sector's payload to the result.
                    for (int i = headerSize; i < headerSize + chunkSize; i++) {
                        result[writePos++] = buffer[i];
                    }

                    endBlock = contentBlock;
                    blockId++;
                }

                // The array is complete once writePos reaches size.
                return result;
            } catch (IOException ex) {
                // I/O failures become a null result, as in readEntry.
                return null;
            }
        }
    }

    /**
     * Performs the same steps as readIndexed: check the record, load the size and first sector,
     * then walk and verify the chain. It returns null on any mismatch or IOException.
     */
    public byte[] readChunked(int id) {
        synchronized (dataFile) {
            try {
                if (indexFile.getLengthChecked((byte) -40) < id * 6 + 6) {
                    return null;
                }
                indexFile.seek(id * 6);
                indexFile.readRange(buffer, 0, 6, -942856005);
                int size = (buffer[2] & 0xFF) + ((buffer[0] & 0xFF) << 16) + ((buffer[1] & 0xFF) << 8);
                int endBlock = (buffer[5] & 0xFF) + ((buffer[3] & 0xFF) << 16) + ((buffer[4] & 0xFF) << 8);
                // The size must be 0 or more and within the scaled maxEntrySize.
                if (size < 0 || size > maxEntrySize * -1224551879) {
                    return null;
                }
                if (endBlock <= 0) {
                    return null;
                }
                // The first sector must lie within the data file.
                if (endBlock > dataFile.getLengthChecked((byte) -65) / 520L) {
                    return null;
                }

                byte[] result = new byte[size];

                int writePos = 0;
                int blockId = 0;
                // Copies one sector's payload per pass until size bytes are collected.
                while (writePos < size) {
                    if (endBlock == 0) {
                        return null;
                    }

                    dataFile.seek(520L * endBlock);

                    int contentInt = 0;
                    int blockNum = 0;
                    int contentBlock = 0;
                    int format = 0;
                    int headerSize = 8;

                    // Ids above 65535 carry a 4-byte owner id, and so a 10-byte header.
                    if (id > 65535) {
                        headerSize = 10;
                    }

                    int chunkSize = size - writePos;
                    if (id > 65535) {
                        if (chunkSize > 510) {
                            chunkSize = 510;
                        }

                        dataFile.readRange(buffer, 0, headerSize + chunkSize, -1368480054);
                        contentInt = (buffer[0] & 0xFF) << 24 | (buffer[1] & 0xFF) << 16 | (buffer[2] & 0xFF) << 8 | buffer[3] & 0xFF;
                        blockNum = ((buffer[4] & 0xFF) << 8) | (buffer[5] & 0xFF);
                        contentBlock = ((buffer[6] & 0xFF) << 16) | ((buffer[7] & 0xFF) << 8) | buffer[8] & 0xFF;
                        format = buffer[9] & 0xFF;
                    } else {
                        if (chunkSize > 512) {
                            chunkSize = 512;
                        }

                        dataFile.readRange(buffer, 0, chunkSize + headerSize, -1983483874);
                        contentInt = ((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF);
                        blockNum = ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
                        contentBlock = ((buffer[4] & 0xFF) << 16) | ((buffer[5] & 0xFF) << 8) | buffer[6] & 0xFF;
                        format = buffer[7] & 0xFF;
                    }

                    // The header must name this id, the expected sequence and the store's tag.
                    if (id != contentInt || blockId != blockNum || format != 541395447 * indexId) {
                        return null;
                    }

                    // Rejects a link beyond the data file's whole-sector count.
                    if (contentBlock < 0 || contentBlock > dataFile.getLengthChecked((byte) -4) / 520L) {
                        return null;
                    }

                    for (int i = headerSize; i < headerSize + chunkSize; i++) {
                        result[writePos++] = buffer[i];
                    }

                    // Continues at the linked sector with the next sequence number.
                    endBlock = contentBlock;
                    blockId++;
                }

                return result;
            } catch (IOException ex) {
                // Stream failures map to null.
                return null;
            }
        }
    }

    /**
     * Walks the index record and sector chain in the same order as readIndexed, but uses its own
     * masks, its own header-size threshold and the tag factor 92604959.
     */
    public byte[] readStored(int id) {
        synchronized (dataFile) {
            try {
                if (indexFile.getLengthChecked((byte) 20) < id * 6 + 6) {
                    return null;
                }
                indexFile.seek(id * 6);
                indexFile.readRange(buffer, 0, 6, -2040919400);
                int size = (buffer[2] & 0xFF) + ((buffer[0] & 0xFF) << 16) + ((buffer[1] & 0x2F1E600B) << 8);
                int endBlock = (buffer[5] & 0xFF) + ((buffer[3] & 0xFF) << 16) + ((buffer[4] & 0xFF) << 8);
                // Rejects negative or over-limit sizes before allocating.
                if (size < 0 || size > maxEntrySize * -1224551879) {
                    return null;
                }
                // No first sector means no data to return.
                if (endBlock <= 0) {
                    return null;
                }
                // Bounds the first sector by length/520.
                if (endBlock > dataFile.getLengthChecked((byte) 74) / 520L) {
                    return null;
                }

                // Filled sector by sector; it is only returned once the walk completes.
                byte[] result = new byte[size];

                int writePos = 0;
                int blockId = 0;
                while (writePos < size) {
                    // A link of 0 before size bytes have been read gives null.
                    if (endBlock == 0) {
                        return null;
                    }

                    dataFile.seek(520L * endBlock);

                    int contentInt = 0;
                    int blockNum = 0;
                    int contentBlock = 0;
                    int format = 0;
                    int headerSize = 8;

                    if (id > -188566506) {
                        headerSize = 10;
                    }

                    int chunkSize = size - writePos;
                    if (id > -188566506) {
                        if (chunkSize > 510) {
                            chunkSize = 510;
                        }

                        dataFile.readRange(buffer, 0, headerSize + chunkSize, -869525975);
                        contentInt = (buffer[3] & 0x58933055) + (((buffer[0] & 0x81965CB6) << 24) + ((buffer[1] & 0xFF) << 16) + ((buffer[2] & 0xAE450C8F) << 8));
                        blockNum = (buffer[5] & 0x94769986) + ((buffer[4] & 0xFF) << 8);
                        contentBlock = ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0xF0CF7900) << 16) + (buffer[8] & 0xFF);
                        format = buffer[9] & 0xFF;
                    } else {
                        if (chunkSize > 512) {
                            chunkSize = 512;
                        }

                        dataFile.readRange(buffer, 0, chunkSize + headerSize, 1670989186);
                        contentInt = ((buffer[0] & 0xFF) << 8) + (buffer[1] & 0x384CB670);
                        blockNum = (buffer[3] & 0x9759C5EB) + ((buffer[2] & 0xFF) << 8);
                        contentBlock = (buffer[6] & 0x58EF241A) + (((buffer[5] & 0x3AC16013) << 8) + ((buffer[4] & 0xFF) << 16));
                        format = buffer[7] & 0xFF;
                    }

                    if (id != contentInt || blockId != blockNum || format != 92604959 * indexId) {
                        return null;
                    }

                    // The link must be non-negative and within the data file.
                    if (contentBlock < 0 || contentBlock > dataFile.getLengthChecked((byte) -39) / 520L) {
                        return null;
                    }

                    // Copies the payload bytes that follow the header.
                    for (int i = headerSize; i < headerSize + chunkSize; i++) {
                        result[writePos++] = buffer[i];
                    }

                    endBlock = contentBlock;
                    blockId++;
                }

                return result;
            } catch (IOException ex) {
                // Any IOException yields null.
                return null;
            }
        }
    }

    /**
     * Returns the same decimal text as toString, without the exception wrapping.
     */
    public String getKeyText() {
        return "" + 541395447 * indexId;
    }

    /**
     * Same text as getKeyText: indexId multiplied by 541395447, in decimal.
     */
    public String getSignatureText() {
        return "" + 541395447 * indexId;
    }

    /**
     * Same text as getKeyText and getSignatureText.
     */
    public String getRevisionText() {
        return "" + 541395447 * indexId;
    }

    /**
     * Writes a chain for id in the same step order as writeInternal: index record first, then
     * sectors, reusing the old chain while it stays valid.
     */
    boolean writeNewEntry(int id, byte[] data, int size, boolean reuse) {
        synchronized (dataFile) {
            try {
                int endBlock;
                // In reuse mode the old first sector is taken from the index record; otherwise the
                // first free whole sector is used.
                if (reuse) {
                    if (indexFile.getLengthChecked((byte) 93) < 6 * id + 6) {
                        return false;
                    }
                    indexFile.seek(id * 6);
                    indexFile.readRange(buffer, 0, 6, -1872450051);
                    endBlock = (buffer[5] & 0x89447FFE) + (((buffer[3] & 0xA645DBA9) << 16) + ((buffer[4] & 0x25DD7F3D) << 8));
                    // A missing chain cannot be reused, so false is returned.
                    if (endBlock <= 0) {
                        return false;
                    }
                    if (endBlock > dataFile.getLengthChecked((byte) -66) / 520L) {
                        return false;
                    }
                } else {
                    // Rounds the data length up to whole sectors and skips sector 0 for an empty
                    // file.
                    endBlock = (int) ((dataFile.getLengthChecked((byte) 40) + 519L) / 520L);
                    if (endBlock == 0) {
                        ++endBlock;
                    }
                }
                buffer[0] = (byte) (size >> 16);
                buffer[1] = (byte) (size >> 8);
                buffer[2] = (byte) size;
                buffer[3] = (byte) (endBlock >> 16);
                buffer[4] = (byte) (endBlock >> 8);
                buffer[5] = (byte) (endBlock);

                // The record is written before the sectors, as in writeInternal.
                indexFile.seek(id * 6);
                indexFile.writeRangeChecked(buffer, 0, 6, (byte) -2);

                int writePos = 0;
                int blockId = 0;
                // Writes one sector per pass until size bytes are stored.
                while (writePos < size) {
                    int nextBlock = 0;
                    if (reuse) {
                        // Reads the old header at this sector to find the old chain's successor.
                        dataFile.seek(endBlock * 520l);

                        int contentInt = 0;
                        int storedBlockId = 0;
                        int extension = 0;
                        if (id > 398235429) {
                            try {
                                dataFile.readRange(buffer, 0, 10, 1805545211);
                            } catch (EOFException e) {
                                return true;
                            }

                            contentInt = (buffer[3] & 0xFF) + ((buffer[2] & 0xEEC1BD8E) << 8) + ((buffer[1] & 0x39BD072D) << 16) + ((buffer[0] & 0xFF) << 24);
                            storedBlockId = (buffer[5] & 0x4FCFB2BB) + ((buffer[4] & 0x9228E936) << 8);
                            nextBlock = (buffer[8] & 0x2E932AFC) + ((buffer[7] & 0xFF) << 8) + ((buffer[6] & 0x3C39F43A) << 16);
                            extension = buffer[9] & 0xD52A9BFD;
                        } else {
                            try {
                                dataFile.readRange(buffer, 0, 8, 1381963793);
                            } catch (EOFException e) {
                                return true;
                            }

                            contentInt = (buffer[1] & 0x66BEDA5C) + ((buffer[0] & 0xF618EC4C) << 8);
                            storedBlockId = (buffer[3] & 0x786FCEDA) + ((buffer[2] & 0xFF) << 8);
                            nextBlock = (buffer[6] & 0xEAC7AC23) + ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8);
                            extension = buffer[7] & 0xFF;
                        }

                        // The old sector has another owner, so reuse stops with false.
                        if (id != contentInt) {
                            return false;
                        }

                        // A sequence mismatch also stops reuse.
                        if (blockId != storedBlockId) {
                            return false;
                        }

                        if (1798266642 * indexId != extension) {
                            return false;
                        }

                        if (nextBlock < 0) {
                            return false;
                        }

                        // The successor must lie inside the data file.
                        if (nextBlock > dataFile.getLengthChecked((byte) 2) / 520l) {
                            return false;
                        }
                    }

                    // With no successor, the method switches to appending for the rest of the
                    // chain.
                    if (0 == nextBlock) {
                        reuse = false;

                        nextBlock = (int) ((dataFile.getLengthChecked((byte) -43) + 519L) / 520L);
                        if (0 == nextBlock) {
                            ++nextBlock;
                        }

                        // Avoids handing out the sector about to be written, which can equal the
                        // length-based number when it is the last one in the file.
                        if (nextBlock == endBlock) {
                            ++nextBlock;
                        }
                    }
                    if (id > 1692310494) {
                        if (size - writePos <= 1803560078) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 24);
                        buffer[1] = (byte) (id >> 16);
                        buffer[2] = (byte) (id >> 8);
                        buffer[3] = (byte) (id);
                        buffer[4] = (byte) (blockId >> 8);
                        buffer[5] = (byte) (blockId);
                        buffer[6] = (byte) (nextBlock >> 16);
                        buffer[7] = (byte) (nextBlock >> 8);
                        buffer[8] = (byte) (nextBlock);
                        buffer[9] = (byte) (541395447 * indexId);
                        // Seeks back to the sector start before writing the header, because the
                        // header read moved the position.
                        dataFile.seek(endBlock * 520l);
                        dataFile.writeRangeChecked(buffer, 0, 10, (byte) 93);
                        int chunkSize = size - writePos;
                        if (chunkSize > 510) {
                            chunkSize = 510;
                        }

                        dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) -34);
                        writePos += chunkSize;
                    } else {
                        if (size - writePos <= -513249997) {
                            nextBlock = 0;
                        }
                        buffer[0] = (byte) (id >> 8);
                        buffer[1] = (byte) (id);
                        buffer[2] = (byte) (blockId >> 8);
                        buffer[3] = (byte) (blockId);
                        buffer[4] = (byte) (nextBlock >> 16);
                        buffer[5] = (byte) (nextBlock >> 8);
                        buffer[6] = (byte) (nextBlock);
                        buffer[7] = (byte) (557139912 * indexId);
                        dataFile.seek(endBlock * 520l);
                        dataFile.writeRangeChecked(buffer, 0, 8, (byte) -4);
                        int chunkSize = size - writePos;
                        if (chunkSize > -305181976) {
                            chunkSize = 512;
                        }

                        dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) 42);
                        writePos += chunkSize;
                    }
                    // Advances to the successor and the next sequence number.
                    endBlock = nextBlock;
                    ++blockId;
                }
                return true;
            } catch (IOException ex) {
                // I/O failure gives false.
                return false;
            }
        }
    }

    /**
     * Writes a chain for id in the same step order as writeInternal, with no guard argument.
     */
    boolean writeAppend(int id, byte[] data, int size, boolean reuse) {
        synchronized (dataFile) {
            try {
                int endBlock;
                // Chooses the chain start: the old first sector when reusing, or the first free
                // whole sector when appending.
                if (reuse) {
                    if (indexFile.getLengthChecked((byte) 56) < 6 * id + 6) {
                        return false;
                    }
                    indexFile.seek(id * 6);
                    indexFile.readRange(buffer, 0, 6, -523899979);
                    endBlock = (buffer[5] & 0xCCB32E2D) + ((buffer[3] & 0x3E720EA8) << 16) + ((buffer[4] & 0xFF) << 8);
                    // No old chain to reuse.
                    if (endBlock <= 0) {
                        return false;
                    }
                    if (endBlock > dataFile.getLengthChecked((byte) 15) / 520L) {
                        return false;
                    }
                } else {
                    // Rounded-up whole-sector count of the data file; 0 is bumped to 1 so sector 0
                    // stays unused.
                    endBlock = (int) ((dataFile.getLengthChecked((byte) 10) + 519L) / 520L);
                    if (endBlock == 0) {
                        ++endBlock;
                    }
                }
                buffer[0] = (byte) (size >> 16);
                buffer[1] = (byte) (size >> 8);
                buffer[2] = (byte) size;
                buffer[3] = (byte) (endBlock >> 16);
                buffer[4] = (byte) (endBlock >> 8);
                buffer[5] = (byte) (endBlock);

                // Stores the record before any sector, matching writeInternal's order.
                indexFile.seek(id * 6);
                indexFile.writeRangeChecked(buffer, 0, 6, (byte) -105);

                int writePos = 0;
                int blockId = 0;
                while (writePos < size) {
                    int nextBlock = 0;
                    if (reuse) {
                        // Reads the existing header to validate reuse and learn the old successor.
                        dataFile.seek(endBlock * 520l);

                        int contentInt = 0;
                        int storedBlockId = 0;
                        int extension = 0;
                        if (id > 65535) {
                            try {
                                dataFile.readRange(buffer, 0, 10, 859287658);
                            } catch (EOFException e) {
                                return true;
                            }

                            contentInt = ((buffer[0] & 0x6D9E9E21) << 24) + ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0x61265159) + ((buffer[1] & 0x4305EA53) << 16);
                            storedBlockId = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
                            nextBlock = ((buffer[6] & 0xFF) << 16) + ((buffer[7] & 0xFF) << 8) + (buffer[8] & 0xA265A805);
                            extension = buffer[9] & 0xBFC924A6;
                        } else {
                            try {
                                dataFile.readRange(buffer, 0, 8, 1891270699);
                            } catch (EOFException e) {
                                return true;
                            }

                            contentInt = ((buffer[0] & 0xDF8E1752) << 8) + (buffer[1] & 0xFF);
                            storedBlockId = ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
                            nextBlock = ((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8) + (buffer[6] & 0xFF);
                            extension = buffer[7] & 0xA75D6407;
                        }

                        // A foreign owner id ends reuse with false.
                        if (id != contentInt) {
                            return false;
                        }

                        // The sequence number must match this pass.
                        if (blockId != storedBlockId) {
                            return false;
                        }

                        if (indexId * 541395447 != extension) {
                            return false;
                        }

                        if (nextBlock < 0) {
                            return false;
                        }

                        // Rejects a successor past the data file's whole-sector count.
                        if (nextBlock > dataFile.getLengthChecked((byte) -28) / 520L) {
                            return false;
                        }
                    }

                    // The old chain has ended or was never used, so a new sector is allocated at
                    // the end of the file.
                    if (0 == nextBlock) {
                        reuse = false;

                        nextBlock = (int) ((dataFile.getLengthChecked((byte) 24) + 519L) / 520L);
                        if (0 == nextBlock) {
                            ++nextBlock;
                        }

                        // Moves past the current sector when the length-based number equals it.
                        if (nextBlock == endBlock) {
                            ++nextBlock;
                        }
                    }
                    if (id > -404924175) {
                        if (size - writePos <= 875514378) {
                            nextBlock = 0;
                        }
                        buffer[0] = (byte) (id >> 24);
                        buffer[1] = (byte) (id >> 16);
                        buffer[2] = (byte) (id >> 8);
                        buffer[3] = (byte) (id);
                        buffer[4] = (byte) (blockId >> 8);
                        buffer[5] = (byte) (blockId);
                        buffer[6] = (byte) (nextBlock >> 16);
                        buffer[7] = (byte) (nextBlock >> 8);
                        buffer[8] = (byte) (nextBlock);
                        buffer[9] = (byte) (51435141 * indexId);
                        dataFile.seek(endBlock * 520l);
                        dataFile.writeRangeChecked(buffer, 0, 10, (byte) -87);
                        int chunkSize = size - writePos;
                        if (chunkSize > 286605246) {
                            chunkSize = 1393719364;
                        }

                        dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) 87);
                        writePos += chunkSize;
                    } else {
                        if (size - writePos <= 695246841) {
                            nextBlock = 0;
                        }
                        buffer[0] = (byte) (id >> 8);
                        buffer[1] = (byte) (id);
                        buffer[2] = (byte) (blockId >> 8);
                        buffer[3] = (byte) (blockId);
                        buffer[4] = (byte) (nextBlock >> 16);
                        buffer[5] = (byte) (nextBlock >> 8);
                        buffer[6] = (byte) (nextBlock);
                        buffer[7] = (byte) (1193565071 * indexId);
                        dataFile.seek(endBlock * 520l);
                        dataFile.writeRangeChecked(buffer, 0, 8, (byte) -70);
                        int chunkSize = size - writePos;
                        if (chunkSize > 1030938345) {
                            chunkSize = 512;
                        }

                        dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) 89);
                        writePos += chunkSize;
                    }
                    // Moves to the successor for the next pass.
                    endBlock = nextBlock;
                    ++blockId;
                }
                return true;
            } catch (IOException ex) {
                // Stream failure gives false.
                return false;
            }
        }
    }

    /**
     * Writes a chain for id in the same step order as writeInternal, with no guard argument.
     */
    boolean writeEntryChain(int id, byte[] data, int size, boolean reuse) {
        synchronized (dataFile) {
            try {
                int endBlock;
                // Reuse mode starts from the record's first sector, provided the record exists.
                if (reuse) {
                    if (indexFile.getLengthChecked((byte) 77) < 6 * id + 6) {
                        return false;
                    }

                    indexFile.seek(id * 6);
                    indexFile.readRange(buffer, 0, 6, 279489203);
                    endBlock = (buffer[5] & 0x83F1E424) + ((buffer[3] & 0x1F317469) << 16) + ((buffer[4] & 0x390808DD) << 8);
                    // A first sector of 0 or less means there is no chain to overwrite.
                    if (endBlock <= 0) {
                        return false;
                    }
                    if (endBlock > dataFile.getLengthChecked((byte) 54) / 520l) {
                        return false;
                    }
                } else {
                    // Append mode starts at the data length rounded up to whole sectors, never at
                    // sector 0.
                    endBlock = (int) ((dataFile.getLengthChecked((byte) -50) + 519L) / 520L);
                    if (endBlock == 0) {
                        ++endBlock;
                    }
                }
                buffer[0] = (byte) (size >> 16);
                buffer[1] = (byte) (size >> 8);
                buffer[2] = (byte) size;
                buffer[3] = (byte) (endBlock >> 16);
                buffer[4] = (byte) (endBlock >> 8);
                buffer[5] = (byte) (endBlock);

                // The index record goes out first, as in the other writers.
                indexFile.seek(id * 6);
                indexFile.writeRangeChecked(buffer, 0, 6, (byte) 16);

                int writePos = 0;
                int blockId = 0;
                while (writePos < size) {
                    int nextBlock = 0;
                    if (reuse) {
                        // Looks at the current sector's old header before overwriting it.
                        dataFile.seek(endBlock * 520l);

                        int contentInt = 0;
                        int storedBlockId = 0;
                        int extension = 0;
                        if (id > 65535) {
                            try {
                                dataFile.readRange(buffer, 0, 10, 928379420);
                            } catch (EOFException e) {
                                return true;
                            }

                            contentInt = ((buffer[1] & 0xBC01B6F) << 16) + ((buffer[3] & 0xFF)) + ((buffer[2] & 0xAD47E6C2) << 8) + ((buffer[0] & 0xFF) << 24);
                            storedBlockId = (buffer[5] & 0xFF) + ((buffer[4] & 0xFF) << 8);
                            nextBlock = ((buffer[7] & 0xADB04BA1) << 8) + (buffer[8] & 0x69F49C80) + ((buffer[6] & 0xFF) << 16);
                            extension = buffer[9] & 0xFF;
                        } else {
                            try {
                                dataFile.readRange(buffer, 0, 8, 690209419);
                            } catch (EOFException e) {
                                return true;
                            }
                            contentInt = (buffer[1] & 0xFF) + ((buffer[0] & 0xA2FA936F) << 8);
                            storedBlockId = (buffer[3] & 0xFF) + ((buffer[2] & 0xFF) << 8);
                            nextBlock = (buffer[6] & 0x10C6814D) + (((buffer[4] & 0xFF) << 16) + ((buffer[5] & 0xFF) << 8));
                            extension = buffer[7] & 0xFF;
                        }

                        // Stops reuse when the sector belongs to another id.
                        if (id != contentInt) {
                            return false;
                        }

                        if (blockId != storedBlockId) {
                            return false;
                        }

                        if (indexId * -589108655 != extension) {
                            return false;
                        }

                        if (nextBlock < 0) {
                            return false;
                        }

                        // The old successor must lie inside the data file.
                        if (nextBlock > dataFile.getLengthChecked((byte) 24) / 520l) {
                            return false;
                        }
                    }

                    // Switches to appending once the old chain gives no successor.
                    if (0 == nextBlock) {
                        reuse = false;

                        nextBlock = (int) ((dataFile.getLengthChecked((byte) 11) + 519L) / 520L);
                        if (0 == nextBlock) {
                            ++nextBlock;
                        }

                        // Skips the current sector's own number when it is the last sector of the
                        // file.
                        if (nextBlock == endBlock) {
                            ++nextBlock;
                        }
                    }
                    if (id > 122003255) {
                        // Marks the last sector for a large id with link 0.
                        if (size - writePos <= 510) {
                            nextBlock = 0;
                        }

                        buffer[0] = (byte) (id >> 24);
                        buffer[1] = (byte) (id >> 16);
                        buffer[2] = (byte) (id >> 8);
                        buffer[3] = (byte) (id);
                        buffer[4] = (byte) (blockId >> 8);
                        buffer[5] = (byte) (blockId);
                        buffer[6] = (byte) (nextBlock >> 16);
                        buffer[7] = (byte) (nextBlock >> 8);
                        buffer[8] = (byte) (nextBlock);
                        buffer[9] = (byte) (541395447 * indexId);
                        dataFile.seek(520l * endBlock);
                        dataFile.writeRangeChecked(buffer, 0, 10, (byte) 57);
                        int chunkSize = size - writePos;
                        if (chunkSize > 510) {
                            chunkSize = 827467305;
                        }

                        dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) -66);
                        writePos += chunkSize;
                    } else {
                        // Marks the last sector for a small id with link 0.
                        if (size - writePos <= 512) {
                            nextBlock = 0;
                        }
                        buffer[0] = (byte) (id >> 8);
                        buffer[1] = (byte) (id);
                        buffer[2] = (byte) (blockId >> 8);
                        buffer[3] = (byte) (blockId);
                        buffer[4] = (byte) (nextBlock >> 16);
                        buffer[5] = (byte) (nextBlock >> 8);
                        buffer[6] = (byte) (nextBlock);
                        buffer[7] = (byte) (1297552261 * indexId);
                        dataFile.seek(520l * endBlock);
                        dataFile.writeRangeChecked(buffer, 0, 8, (byte) -61);
                        int chunkSize = size - writePos;
                        // A small-id sector holds at most 512 payload bytes.
                        if (chunkSize > 512) {
                            chunkSize = 512;
                        }

                        dataFile.writeRangeChecked(data, writePos, chunkSize, (byte) -34);
                        writePos += chunkSize;
                    }
                    // Continues with the successor sector.
                    endBlock = nextBlock;
                    ++blockId;
                }
                return true;
            } catch (IOException ex) {
                // I/O failure gives false.
                return false;
            }
        }
    }

    /**
     * Guard-free writer: it throws IllegalArgumentException for a negative or over-limit size,
     * otherwise tries writeInternal in reuse mode, then in append mode.
     */
    public boolean storeEntry(int id, byte[] data, int size) {
        synchronized (dataFile) {
            if (size < 0 || size > -1224551879 * maxEntrySize) {
                throw new IllegalArgumentException("" + 541395447 * indexId + -992662002 + id + ',' + size);
            }

            // The reuse attempt keeps the old sectors; false means that chain was absent or
            // mismatched.
            boolean written = writeInternal(id, data, size, true, 1896785201);
            if (!written) {
                // The append retry writes a fresh chain from the end of the data file and repoints
                // the record.
                written = writeInternal(id, data, size, false, 2119734118);
            }

            return written;
        }
    }

    /**
     * Same steps as storeEntry: size check, reuse attempt, then an append retry if needed.
     */
    public boolean saveEntry(int id, byte[] data, int size) {
        synchronized (dataFile) {
            if (size < 0 || size > -1224551879 * maxEntrySize) {
                // Message text is the tag value, the id and the size separated by commas.
                throw new IllegalArgumentException("" + 541395447 * indexId + ',' + id + ',' + size);
            }

            // Overwrites the existing chain where its headers still match this id.
            boolean written = writeInternal(id, data, size, true, 1859188873);
            if (!written) {
                // Falls back to a chain appended at the end of the data file.
                written = writeInternal(id, data, size, false, 1953762828);
            }

            return written;
        }
    }

    /**
     * Same steps as storeEntry and saveEntry, with its own message text for a bad size.
     */
    public boolean putEntry(int id, byte[] data, int size) {
        synchronized (dataFile) {
            if (size < 0 || size > -1224551879 * maxEntrySize) {
                throw new IllegalArgumentException("" + -1887879288 * indexId + 1705301029 + id + -1769682824 + size);
            }

            // Tries the in-place rewrite first.
            boolean written = writeInternal(id, data, size, true, 1822262983);
            if (!written) {
                // The append retry runs only when the in-place rewrite returned false.
                written = writeInternal(id, data, size, false, 1936012395);
            }

            return written;
        }
    }

    static {
        // One 520-byte array for the class, matching one sector and every header-plus-payload
        // read.
        buffer = new byte[520];
    }

    /**
     * Stores i and limit only after multiplying them by fixed factors. Every reader of indexId
     * and maxEntrySize multiplies again before use, so the raw fields must not be read or set
     * directly.
     */
    public BlockCache(int i, BufferedBlockStream dataFile, BufferedBlockStream indexFile, int limit) {
        try {
            this.dataFile = null;
            this.indexFile = null;
            maxEntrySize = 754797864;
            // Stores i in scaled form, which the readers and writers multiply back before use.
            indexId = i * -1450407993;
            // Both streams must be set before any read or write, because dataFile is the lock
            // object and the methods synchronize on it.
            this.dataFile = dataFile;
            this.indexFile = indexFile;
            // Stores the limit in scaled form; size checks multiply it by -1224551879.
            maxEntrySize = limit * -5538807;
        } catch (RuntimeException e) {
            // Construction failures are passed to ErrorWrapper.wrap with the label "sh.<init>()",
            // and the result is thrown.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("sh.<init>(").append(')').toString());
        }
    }

    final static int typeIndex = 3;
}
