/*
 * Groups static helpers that share global client state: a handler for string and character script
 * ops on the shared string and int stacks, a cached file lookup under the cache directory, a
 * decoder that turns a packed landscape byte stream into location placements on a tile scene, a
 * rasterizer brightness setter and a colour brightness adjuster. executeScriptOp reads operands
 * from the ScriptStack arrays at positions given by the counters in OperandStack and StackPointer,
 * and writes results back through them, so counters and arrays must stay in step. openCacheFile
 * depends on FileCache being initialized first. Each method rethrows runtime failures through
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

public class ClientUtils implements Loadable {

    static Frame[] regions;
    static final int PAGE_SIZE = 4;
    static Factory[] sceneTables;

    /**
     * Runs one string or character script instruction. It takes operands from the top of the
     * string and int stacks, moves the size counters, and writes the result into the slot the
     * counters then point at. Returns 1 for any op from 4100 to 4124 and 2 for any other op; the
     * stacks are untouched when it returns 2.
     */
    static int executeScriptOp(int op, ScriptContext context, boolean flag, int guard) {
        try {
            if (4100 == op) {
                // Op 4100 takes the top string and the top int and stores the string with the
                // decimal int appended, so "Level " and 7 give "Level 7".
                String first = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first + value;
                return 1;
            } else if (op == 4101) {
                // Op 4101 moves the string counter past two entries at once and reads them in
                // stack order, so the lower entry comes first in the joined result.
                OperandStack.stringStackSize -= -1189819242;
                String first = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize];
                String second = ScriptStack.stringStack[1 + -899894429 * OperandStack.stringStackSize];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first + second;
                return 1;
            } else if (op == 4102) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4102 works like 4100, but the int is formatted by Priority2.formatSigned with
                // true before it is appended.
                String first = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first + Priority2.formatSigned(value, true, 656906203);
                return 1;
            } else if (op == 4103) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4103 lower-cases the top string; String.toLowerCase() uses the default
                // locale.
                String first = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first.toLowerCase();
                return 1;
            } else if (4104 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4104 treats the int as a day count. It adds a fixed offset of 11745 days and
                // multiplies by 86,400,000 ms per day to get the epoch time given to Date.
                long time = (11745L + ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447]) * 86400000L;
                ScriptStack.calendar.setTime(new Date(time));
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is
                // zero-based, so it indexes monthNames directly, and the result reads
                // day-monthName-year.
                int day = ScriptStack.calendar.get(5);
                int month = ScriptStack.calendar.get(2);
                int year = ScriptStack.calendar.get(1);
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = day + "-" + ScriptStack.monthNames[month] + "-" + year;
                return 1;
            } else if (4105 == op) {
                // Op 4105 reads two strings. It pushes the second when the shared player
                // appearance exists and its mode value is non-zero, and the first otherwise,
                // including when appearance is null.
                OperandStack.stringStackSize -= -1189819242;
                String first = ScriptStack.stringStack[OperandStack.stringStackSize * -899894429];
                String second = ScriptStack.stringStack[1 + OperandStack.stringStackSize * -899894429];
                if (null != PlayerState.sharedState.appearance) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    if (PlayerState.sharedState.appearance.mode * -1245891173 != 0) {
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = second;
                        return 1;
                    } else {
                        if (guard <= -50266627) throw new IllegalStateException();
                    }
                }
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first;
                return 1;
            } else if (4106 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4106 turns the top int into its decimal string and pushes that onto the
                // string stack.
                int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = Integer.toString(value);
                return 1;
            } else if (op == 4107) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4107 compares two strings with ComparableOption.compareText, using the
                // session handler, and pushes ListenerRegistry.signOf of that result onto the int
                // stack.
                OperandStack.stringStackSize -= -1189819242;
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ListenerRegistry.signOf(
                        ComparableOption.compareText(ScriptStack.stringStack[OperandStack.stringStackSize * -899894429],
                        ScriptStack.stringStack[1 + OperandStack.stringStackSize * -899894429],
                        StackPointer.sessionHandler,
                        783041897),
                        (byte) 53
                );
                return 1;
            } else if (op == 4108) {
                // Op 4108 reads a string and two ints. The second int names the font file read
                // from FontStore.fonts, which is parsed into a new ClippedSprite on every call.
                // The pushed int is that sprite's stringWidth for the text and the first int.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                StackPointer.intStackSize -= 1664035278;
                int x = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                int fontId = ScriptStack.intStack[1 + StackPointer.intStackSize * 688799447];
                byte[] bytes = FontStore.fonts.readFile(fontId, 0, (byte) 0);
                ClippedSprite sprite = new ClippedSprite(bytes);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = sprite.stringWidth(text, x);
                return 1;
            } else if (op == 4109) {
                // Op 4109 takes the same operands and loads the font the same way as 4108, but
                // pushes stringWidthAlt instead.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                StackPointer.intStackSize -= 1664035278;
                int x = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                int fontId = ScriptStack.intStack[StackPointer.intStackSize * 688799447 + 1];
                byte[] bytes = FontStore.fonts.readFile(fontId, 0, (byte) 0);
                ClippedSprite sprite = new ClippedSprite(bytes);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = sprite.stringWidthAlt(text, x);
                return 1;
            } else if (4110 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4110 reads two strings and an int. An int of exactly 1 selects the first
                // string and any other value selects the second.
                OperandStack.stringStackSize -= -1189819242;
                String first = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize];
                String second = ScriptStack.stringStack[1 + OperandStack.stringStackSize * -899894429];
                if (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first;
                } else ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = second;
                return 1;
            } else if (4111 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4111 replaces the top string with TextEdit.escape of it.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = TextEdit.escape(text);
                return 1;
            } else if (op == 4112) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4112 appends the int as a single char. The cast keeps only the low 16 bits,
                // so 65 appends 'A'.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = text + (char) value;
                return 1;
            } else if (4113 == op) {
                // Ops 4113 to 4116 share one shape: read a char code, compute the result slot, run
                // one character test, and store 1 for true or 0 for false in that slot.
                int code = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                int[] ints = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int bit;
                if (LetterChecker.isAlphanumeric((char) code, (byte) 707263185)) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    bit = 1;
                } else bit = 0;
                ints[slot] = bit;
                return 1;
            } else if (op == 4114) {
                if (guard <= -50266627) throw new IllegalStateException();
                int code = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                int[] ints = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int bit;
                if (DigitChecker.isLetter((char) code, (byte) -31)) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    bit = 1;
                } else bit = 0;
                ints[slot] = bit;
                return 1;
            } else if (op == 4115) {
                int code = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                int[] ints = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int bit;
                if (DigitChecker.isDigit((char) code, 1127457793)) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    bit = 1;
                } else bit = 0;
                ints[slot] = bit;
                return 1;
            } else if (op == 4116) {
                if (guard <= -50266627) throw new IllegalStateException();
                int code = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                int[] ints = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int bit;
                if (SymbolChecker.isSymbol((char) code, -1644585149)) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    bit = 1;
                } else bit = 0;
                ints[slot] = bit;
                return 1;
            } else if (4117 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4117 pushes the string's length, or 0 when the entry is null, instead of
                // failing.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                if (null != text) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = text.length();
                } else ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
                return 1;
            } else if (4118 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4118 reads a string and two ints used as begin and end for String.substring.
                // Out-of-range values throw StringIndexOutOfBoundsException, which the catch below
                // wraps.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                StackPointer.intStackSize -= 1664035278;
                int from = ScriptStack.intStack[688799447 * StackPointer.intStackSize];
                int to = ScriptStack.intStack[688799447 * StackPointer.intStackSize + 1];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = text.substring(from, to);
                return 1;
            } else if (4119 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4119 strips markup by copying only characters outside angle brackets. '<' and
                // '>' are dropped and tags do not nest, so "a<b>c</b>d" becomes "acd", and a stray
                // '>' only ends tag mode.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                StringBuilder sb = new StringBuilder(text.length());
                int inTag = 0;
                for (int idx = 0; idx < text.length(); idx++) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    char c = text.charAt(idx);
                    if ('<' == c) {
                        if (guard <= -50266627) throw new IllegalStateException();
                        inTag = 1;
                    } else if ('>' == c) {
                        if (guard <= -50266627) throw new IllegalStateException();
                        inTag = 0;
                    } else if (inTag == 0) {
                        if (guard <= -50266627) throw new IllegalStateException();
                        sb.append(c);
                    }
                }
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = sb.toString();
                return 1;
            } else if (op == 4120) {
                // Op 4120 pushes the index of the first char equal to the int code, or -1 if there
                // is none.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = text.indexOf(value);
                return 1;
            } else if (4121 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4121 pushes the index of the second string inside the first, searching from
                // the int offset, or -1 if it is not found.
                OperandStack.stringStackSize -= -1189819242;
                String first = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize];
                String second = ScriptStack.stringStack[1 + -899894429 * OperandStack.stringStackSize];
                int from = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
                ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = first.indexOf(second, from);
                return 1;
            } else if (4122 == op) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4122 upper-cases the top string using the default locale.
                String text = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
                ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = text.toUpperCase();
                return 1;
            } else if (op == 4123) {
                if (guard <= -50266627) throw new IllegalStateException();
                // Op 4123 reads three strings and picks one by appearance version: 0 gives the
                // first, 1 the second, and any other value or a null appearance the third.
                OperandStack.stringStackSize -= -1784728863;
                String first = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize];
                String second = ScriptStack.stringStack[-899894429 * OperandStack.stringStackSize + 1];
                String third = ScriptStack.stringStack[2 + OperandStack.stringStackSize * -899894429];
                if (null == PlayerState.sharedState.appearance) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = third;
                    return 1;
                }
                switch (PlayerState.sharedState.appearance.version * -1490652809) {
                    case 0:
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = first;
                        break;
                    case 1:
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = second;
                        break;
                    default:
                        ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = third;
                }
                return 1;
            } else if (4124 == op) {
                // Op 4124 reads no operand and only pushes: the appearance version, or -1 when
                // there is no appearance.
                int[] ints = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
                int level;
                if (null != PlayerState.sharedState.appearance) {
                    if (guard <= -50266627) throw new IllegalStateException();
                    level = -1490652809 * PlayerState.sharedState.appearance.version;
                } else level = -1;
                ints[slot] = level;
                return 1;
            } else return 2;
        } catch (RuntimeException e) {
            // Any RuntimeException from an op, such as a bad index or a null string, is rethrown
            // wrapped. Counters that moved before the failure stay moved, because they are static.
            throw ErrorWrapper.wrap(e,
                    "fi.bt("
                            + ')');
        }
    }

    /**
     * Returns a File for name inside FileCache.directory and reuses the cached entry when there is
     * one. A new file is cached only after its parent directory exists and a read-write open
     * succeeds. Every other failure, and any call made before FileCache is initialized, ends in a
     * RuntimeException.
     */
    static File openCacheFile(String name, byte guard) {
        try {
            if (!FileCache.initialized) {
                if (guard == 14) throw new IllegalStateException();
                throw new RuntimeException("");
            }
            File cached = (File) FileCache.cache.get(name);
            if (null != cached) {
                if (guard == 14) throw new IllegalStateException();
                return cached;
            }
            File target = new File(FileCache.directory, name);
            RandomAccessFile randomAccessFile = null;
            try {
                // The parent directory must already exist; nothing here creates directories.
                if (!new File(target.getParent()).exists()) {
                    if (guard == 14) throw new IllegalStateException();
                    throw new RuntimeException("");
                }
                // Checks that the file is writable by rewriting its first byte
                randomAccessFile = new RandomAccessFile(target, "rw");
                // Opening with "rw" creates the file if it is absent. Writing back the byte just
                // read leaves the content unchanged. For an empty file, read returns -1, write
                // stores a single 0xFF byte, and setLength(0) truncates the file back to empty.
                int value = randomAccessFile.read();
                randomAccessFile.seek(0L);
                randomAccessFile.write(value);
                if (value == -1)
                    randomAccessFile.setLength(0L);
                randomAccessFile.seek(0L);
                randomAccessFile.close();
                // Only files that passed the check are cached, so later calls for the same name
                // skip the disk probe.
                FileCache.cache.put(name, target);
                return target;
            } catch (Exception e) {
                try {
                    // Closing is best effort and any close error is ignored. The RuntimeException
                    // thrown after it carries no message or cause.
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                        Object closed = null;
                    }
                } catch (Exception e1) {
                }
                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fi.ah("
                            + ')');
        }
    }

    /**
     * Decodes location placements from data and passes each one inside the scene's inner area to
     * CollisionMap3.addLocation. The stream is a series of groups. Each group starts with a big
     * smart increment to posY, and an increment of 0 ends the stream. Then comes a list of smart
     * deltas to a packed position, ended by 0, each followed by one attribute byte.
     */
    static final void decodeLandscape(TileScene scene, byte[] data, int originX, int originY, byte guard) {
        try {
            ByteStream reader = new ByteStream(data);
            // posY starts at -1, so a first increment of 1 makes it 0; it keeps accumulating
            // across groups.
            int posY = -1;
            while (true) {
                int skip = reader.readBigSmart(-348759971);
                if (0 == skip) break;
                posY += skip;
                int packed = 0;
                while (true) {
                    int delta = reader.readSmartUnsigned((byte) 2);
                    if (0 == delta) {
                        if (guard == 0) throw new IllegalStateException();
                        break;
                    }
                    // Deltas are stored plus one so that 0 can end the group. packed resets to 0
                    // for each new group.
                    packed += delta - 1;
                    // In the packed layout, bits 0-5 and bits 6-11 are two 6-bit coordinates and
                    // bits 12 and up are the level. For example, 4293 is 4096 + 3*64 + 5, giving
                    // localX 5, localY 3 and level 1.
                    int localX = packed & 0x3f;
                    int localY = packed >> 6 & 0x3f;
                    int level = packed >> 12;
                    int attr = reader.readUByte((byte) -61);
                    // The attribute byte holds rotation in its upper six bits and shape in its low
                    // two, so 0x0B gives rotation 2 and shape 3.
                    int rotation = attr >> 2;
                    int shape = attr & 3;
                    // x takes localY and y takes localX, so bits 6-11 offset originX and bits 0-5
                    // offset originY.
                    int x = originX + localY;
                    int y = originY + localX;
                    // Placements on the outer edge are skipped: x and y must each be above 0 and
                    // below the matching groundHeights dimension minus 2.
                    if (x > 0) {
                        if (guard == 0) throw new IllegalStateException();
                    } else continue;
                    if (y <= 0) continue;
                    if (x >= scene.groundHeights[0].length - 2) continue;
                    if (guard == 0) return;
                    if (y >= scene.groundHeights[0][0].length - 2) continue;
                    if (guard == 0) throw new IllegalStateException();
                    // When bit value 2 of the plane-1 tile setting at (x, y) is set, the collision
                    // plane is one below level. If that plane is negative, or the scene has no
                    // collision maps, map stays null and addLocation receives null.
                    int plane = level;
                    if (2 == (scene.tileSettings[1][x][y] & 2)) {
                        plane--;
                    }
                    CollisionMap2 map = null;
                    if (plane >= 0) {
                        if (guard == 0) throw new IllegalStateException();
                        if (scene.collisionMaps != null) {
                            map = scene.collisionMaps[plane];
                        }
                    }
                    CollisionMap3.addLocation(scene, level, x, y, posY, shape, rotation, map, (short) 218);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fi.at("
                            + ')');
        }
    }

    /**
     * Clamps brightness to 0..100 and maps it linearly to a rasterizer factor from 1.0 down to
     * 0.5. So 0 gives 1.0, 50 gives 0.75, and 100 or anything above gives 0.5. The byte parameter
     * is not read.
     */
    static final void setBrightness(int brightness, byte unused) {
        try {
            Rasterizer.setBrightness(0.5F + (100 - Math.max(Math.min(brightness, 100), 0)) / 200.0F);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fi.mj("
                            + ')');
        }
    }

    /**
     * Rescales the low 7 bits of a packed colour by brightness/128, keeps bits 7-15 and drops
     * anything above bit 15. A color of -1 returns 12345678 without any arithmetic. For example,
     * color 0x1234 with brightness 64 keeps 0x1200 and scales 52 to 26, giving 0x121A.
     */
    static final int packHslColor(int color, int brightness, int guard) {
        try {
            if (-1 == color) {
                if (guard <= -1006928088) throw new IllegalStateException();
                return 12345678;
            }
            int scaled = brightness * (color & 0x7f) / 128;
            // The scaled part is clamped to 2..126, so brightness 0 still yields 2 and a large
            // brightness never goes past 126.
            if (scaled < 2) {
                if (guard <= -1006928088) throw new IllegalStateException();
                scaled = 2;
            } else if (scaled > 126) {
                scaled = 126;
            }
            return (color & 0xff80) + scaled;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    "fi.av("
                            + ')');
        }
    }
}
