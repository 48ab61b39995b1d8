/*
 * Holds a decoded script: a name, parallel arrays of opcodes and operands, local and argument
 * counts, and switch tables that map int keys to jump targets. The static loaders first check a
 * shared BoundedCache created with 128. On a miss they read bytes from VersionStore.versionData,
 * parse them through RecordComparator.parseFile and store the result under the same key.
 * decodeDefinition and decodeDefinitionLegacy build a ScriptContext from raw bytes by reading the
 * trailing header first and then the instruction stream from offset 0. The class also has separate
 * static helpers: one registers a message entry in ConfigRegistry, one handles text commands and
 * forwards each one to the server, and one builds a Calendar date in 1900.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public class ScriptContext extends CacheNode {

	static Factory[] sprites;

	int stringLocalCount;

	/**
	 * Opcode of each instruction. opcodes, intOperands and stringOperands are parallel arrays
	 * sized to the instruction count from the trailer, so index i describes instruction i in all
	 * three.
	 */
	int[] opcodes;

	/**
	 * Holds a 4-byte int for opcodes below 100 other than 21, 38 and 39, and one unsigned byte for
	 * every other opcode except 3. It stays 0 at opcode 3 entries.
	 */
	int[] intOperands;

	/**
	 * Filled only where the opcode is 3, and null at every other index.
	 */
	String[] stringOperands;

	/**
	 * Read from the very start of the data, before the first opcode.
	 */
	String name;

	int intLocalCount;

	int intArgCount;

	int stringArgCount;

	/**
	 * One Bucket per switch table, each mapping an int key to an IndexRef jump target. Stays null
	 * when the trailer's table count is 0.
	 */
	Bucket[] switchTables;

	/**
	 * Shared by all loaders. Keys are plain ids, or id << 16 in the two hash loaders.
	 */
	static BoundedCache cache = new BoundedCache(128);

	/** The switch tables of a script being decoded (RecordComparator.parseFile), count of them. */
	Bucket[] newJumpTables(int count, int guard) {
		return new Bucket[count];
	}

	/**
	 * Returns the cached script for id. Otherwise it reads file 0 of group id, parses it with tag
	 * 54 and caches the result. Returns null without caching when the read gives no data.
	 * getDefinitionFromIndex, getDefinitionCached and getDefinitionById follow the same steps and
	 * differ only in the byte passed to parseFile.
	 */
	static ScriptContext getDefinition(int id) {
		ScriptContext cached = (ScriptContext) cache.getNodeA(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = VersionStore.versionData.readFile(id, 0, (byte) 0);
			if (data == null) {
				return null;
			} else {
				ScriptContext script = RecordComparator.parseFile(data, (byte) 54);
				cache.putNodeC(script, id);
				return script;
			}
		}
	}

	/**
	 * Same as createBucketArray, except that any RuntimeException is rethrown through ErrorWrapper
	 * with this method's label attached.
	 */
	Bucket[] createBucketArraySafe(int size, int unused) {
		try {
			return new Bucket[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.ad(" + ')');
		}
	}

	/**
	 * Empties the shared cache, so the next lookup of any id rereads and reparses its data.
	 */
	static void clearCache() {
		cache.clearA();
	}

	static ScriptContext getDefinitionFromIndex(int id) {
		ScriptContext cached = (ScriptContext) cache.getNodeA(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = VersionStore.versionData.readFile(id, 0, (byte) 0);
			if (data == null) {
				return null;
			} else {
				ScriptContext script = RecordComparator.parseFile(data, (byte) 8);
				cache.putNodeC(script, id);
				return script;
			}
		}
	}

	/**
	 * Cache key is id shifted left 16 bits. For example, id 3 uses key 196608, which keeps it
	 * apart from key 3 used by getDefinition.
	 */
	static ScriptContext getDefinitionByHash(int id, int unused) {
		ScriptContext script = (ScriptContext) cache.getNodeA(id << 16);
		if (null != script) {
			return script;
		} else {
			// The group is found by the id's decimal text, so id 42 is looked up under the name
			// "42". A result of -1 means there is no such group.
			String fileName = String.valueOf(id);
			int fileId = VersionStore.versionData.groupIndexOf(fileName, (byte) -8);
			if (fileId == -1) {
				return null;
			} else {
				byte[] data = VersionStore.versionData.readSingleGroupFile(fileId);
				if (null != data) {
					// Data of one byte or less counts as no script and is neither parsed nor
					// cached.
					if (data.length <= 1) {
						return null;
					}
					script = RecordComparator.parseFile(data, (byte) 12);
					// Only a non-null parse is cached, so a null parse is tried again on the next
					// call.
					if (null != script) {
						cache.putNodeC(script, id << 16);
						return script;
					}
				}
				return null;
			}
		}
	}

	static ScriptContext getDefinitionCached(int id) {
		ScriptContext cached = (ScriptContext) cache.getNodeA(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = VersionStore.versionData.readFile(id, 0, (byte) 0);
			if (data == null) {
				return null;
			} else {
				ScriptContext script = RecordComparator.parseFile(data, (byte) 119);
				cache.putNodeC(script, id);
				return script;
			}
		}
	}

	/**
	 * Tries three keys in order and returns the first non-null loadObject result: packIndex(group,
	 * id), then a key built from level, then ResultRegistry.lookup(id). Returns null if all three
	 * fail.
	 */
	static ScriptContext getDefinitionFromAnyIndex(int id, int group, int level) {
		ScriptContext script = IntEntry.loadObject(FrameOffsetsBuffer.packIndex(group, id, -735623199), id, 642980328);
		if (script != null) {
			return script;
		} else {
			// By precedence this is ((-3 - level) << 8) + id. For example, level 0 and id 5 give
			// -768 + 5 = -763, and level 1 gives -1024 + 5 = -1019.
			script = IntEntry.loadObject((-3 - level << 8) + id, id, 642980328);
			if (null != script) {
				return script;
			} else {
				script = IntEntry.loadObject(ResultRegistry.lookup(id, (byte) -55), id, 642980328);
				if (script != null) {
					return script;
				} else {
					return null;
				}
			}
		}
	}

	Bucket[] createBucketArray(int size) {
		return new Bucket[size];
	}

	/**
	 * Same steps as getDefinitionByHash, apart from the bytes passed to groupIndexOf and
	 * parseFile. It uses the same id << 16 cache keys, so a script cached by either method is
	 * returned by both.
	 */
	static ScriptContext getDefinitionByHashAlt(int id, int unused) {
		ScriptContext script = (ScriptContext) cache.getNodeA(id << 16);
		if (null != script) {
			return script;
		} else {
			String fileName = String.valueOf(id);
			int fileId = VersionStore.versionData.groupIndexOf(fileName, (byte) -93);
			if (fileId == -1) {
				return null;
			} else {
				byte[] data = VersionStore.versionData.readSingleGroupFile(fileId);
				if (null != data) {
					if (data.length <= 1) {
						return null;
					}
					script = RecordComparator.parseFile(data, (byte) 93);
					if (null != script) {
						cache.putNodeC(script, id << 16);
						return script;
					}
				}
				return null;
			}
		}
	}

	/**
	 * Layout: the name, then instructions up to codeEnd, then 12 header bytes, then switch data
	 * whose length is stored in the last two bytes. For example, 100 bytes with footerLength 3
	 * give codeEnd 100 - 2 - 3 - 12 = 83. Bytes 83 to 94 hold the header, bytes 95 to 97 hold the
	 * switch data (a count byte of 1 and one empty table), and bytes 98 to 99 hold the length.
	 */
	static ScriptContext decodeDefinition(byte[] data) {
		ScriptContext script = new ScriptContext();
		ByteStream reader = new ByteStream(data);
		// the last two bytes hold the length of the footer that precedes them
		reader.position = -1555664169 * (reader.data.length - 2);
		int footerLength = reader.readUShort((byte) 53);
		int codeEnd = reader.data.length - 2 - footerLength - 12;
		reader.position = -1555664169 * codeEnd;
		// The 12 header bytes are an int instruction count followed by four unsigned shorts: int
		// locals, string locals, int args and string args.
		int instructionCount = reader.readInt((short) -19339);
		// Each count is stored as the read value times a fixed constant, not as the plain count.
		script.intLocalCount = reader.readUShort((byte) 118) * 536764271;
		script.stringLocalCount = reader.readUShort((byte) 45) * -1163698171;
		script.intArgCount = reader.readUShort((byte) 103) * 237715169;
		script.stringArgCount = reader.readUShort((byte) 51) * 2032552463;
		// One unsigned byte after the four shorts gives the switch table count, from 0 to 255. A
		// count of 0 leaves switchTables null.
		int value = reader.readUByte((byte) -36);
		int index;
		if (value > 0) {
			script.switchTables = script.createBucketArraySafe(value, 1665718429);
			for (index = 0; index < value; ++index) {
				int entryCount = reader.readUShort((byte) 54);
				Bucket table;
				// A table with no entries still gets a Bucket of size 1, so every slot of
				// switchTables is non-null.
				if (entryCount > 0) {
					table = new Bucket(BufferPool.roundUpPowerOfTwo(entryCount, -1791082280));
				} else {
					table = new Bucket(1);
				}
				script.switchTables[index] = table;
				// Each entry takes 8 bytes: an int key, then an int target, which is wrapped in an
				// IndexRef and inserted under that key.
				while (entryCount-- > 0) {
					int key = reader.readInt((short) -20761);
					int target = reader.readInt((short) -31031);
					table.insert(new IndexRef(target), key);
				}
			}
		}
		// With the trailer read, the reader jumps back to offset 0. The name comes first there,
		// and the instructions follow it up to codeEnd.
		reader.position = 0;
		script.name = reader.readSignedByteString((byte) 1);
		script.opcodes = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		index = 0;
		// The loop stops once the reader reaches codeEnd, and index counts the instructions as
		// they fill the three arrays in order.
		while (reader.position * -1399283481 < codeEnd) {
			value = reader.readUShort((byte) 106);
			// Opcode 3 reads a C string, so opcode 5 reads 4 bytes, while opcodes 21 and 150 each
			// read a single byte.
			if (3 == value) {
				script.stringOperands[index] = reader.readCString((byte) 33);
			} else if (value < 100 && (value != 21 && value != 38 && value != 39)) {
				script.intOperands[index] = reader.readInt((short) -31191);
			} else {
				script.intOperands[index] = reader.readUByte((byte) 3);
			}
			script.opcodes[index++] = value;
		}
		return script;
	}

	/**
	 * Decodes the same layout with the same operand rules as decodeDefinition. Only the argument
	 * bytes passed to the reader calls differ.
	 */
	static ScriptContext decodeDefinitionLegacy(byte[] data) {
		ScriptContext script = new ScriptContext();
		ByteStream reader = new ByteStream(data);
		// the last two bytes hold the length of the footer that precedes them
		reader.position = -1555664169 * (reader.data.length - 2);
		int footerLength = reader.readUShort((byte) 113);
		int codeEnd = reader.data.length - 2 - footerLength - 12;
		reader.position = -1555664169 * codeEnd;
		int instructionCount = reader.readInt((short) -9910);
		script.intLocalCount = reader.readUShort((byte) 68) * 536764271;
		script.stringLocalCount = reader.readUShort((byte) 111) * -1163698171;
		script.intArgCount = reader.readUShort((byte) 50) * 237715169;
		script.stringArgCount = reader.readUShort((byte) 53) * 2032552463;
		int value = reader.readUByte((byte) -10);
		int index;
		if (value > 0) {
			script.switchTables = script.createBucketArraySafe(value, 1715187315);
			for (index = 0; index < value; ++index) {
				int entryCount = reader.readUShort((byte) 100);
				Bucket table;
				if (entryCount > 0) {
					table = new Bucket(BufferPool.roundUpPowerOfTwo(entryCount, -1816672332));
				} else {
					table = new Bucket(1);
				}
				script.switchTables[index] = table;
				while (entryCount-- > 0) {
					int key = reader.readInt((short) -844);
					int target = reader.readInt((short) -8192);
					table.insert(new IndexRef(target), key);
				}
			}
		}
		reader.position = 0;
		script.name = reader.readSignedByteString((byte) 1);
		script.opcodes = new int[instructionCount];
		script.intOperands = new int[instructionCount];
		script.stringOperands = new String[instructionCount];
		index = 0;
		while (reader.position * -1399283481 < codeEnd) {
			value = reader.readUShort((byte) 7);
			if (3 == value) {
				script.stringOperands[index] = reader.readCString((byte) -84);
			} else if (value < 100 && value != 21 && value != 38 && value != 39) {
				script.intOperands[index] = reader.readInt((short) -23819);
			} else {
				script.intOperands[index] = reader.readUByte((byte) 3);
			}
			script.opcodes[index++] = value;
		}
		return script;
	}

	/**
	 * Same cache-then-read steps as getDefinition, with tag 44 passed to parseFile.
	 */
	static ScriptContext getDefinitionById(int id) {
		ScriptContext cached = (ScriptContext) cache.getNodeA(id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = VersionStore.versionData.readFile(id, 0, (byte) 0);
			if (data == null) {
				return null;
			} else {
				ScriptContext script = RecordComparator.parseFile(data, (byte) 44);
				cache.putNodeC(script, id);
				return script;
			}
		}
	}

	ScriptContext() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.<init>(" + ')');
		}
	}

	/**
	 * Adds a message entry to the group list for groupId in ConfigRegistry.listsByType, creating
	 * that list first if it is absent. Any RuntimeException is rethrown through ErrorWrapper.
	 */
	static void registerEntry(int groupId, String first, String second, String third, int guard) {
		try {
			ObjectList group = (ObjectList) ConfigRegistry.listsByType.get(groupId);
			if (group == null) {
				// When the group is missing and guard equals 688799447, this throws instead of
				// creating the group.
				if (guard == 688799447) {
					throw new IllegalStateException();
				}

				// The new list is stored, so later calls with this groupId add to the same list.
				group = new ObjectList();
				ConfigRegistry.listsByType.put(groupId, group);
			}

			// The new entry goes into both messagesById and allMessages, and sceneTick is
			// refreshed from tickCounter.
			CacheEntry entry = group.pushEntry(groupId, first, second, third, -373552992);
			ConfigRegistry.messagesById.insert(entry, entry.id * -45791165);
			ConfigRegistry.allMessages.addLast(entry);
			client.flagTick = client.logicTickCount * -2054220305;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.az(" + ')');
		}
	}

	/**
	 * Checks each known command in turn without else, so every matching branch runs. The command
	 * is then sent to the server unless a branch returned or threw. A guard mismatch either throws
	 * or returns, depending on the branch.
	 */
	static final void handleCommand(String command, int guard) {
		try {
			if (command.equalsIgnoreCase("toggleroof")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				SettingsData settings = Config3.defaultDecoder;
				boolean hideRoofs;
				// hideRoofs is the opposite of what isMembers reports now. The message is chosen
				// by calling isMembers again after setMembersB, not from hideRoofs.
				if (!Config3.defaultDecoder.isMembers(1601001228)) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}

					hideRoofs = true;
				} else {
					hideRoofs = false;
				}

				settings.setMembersB(hideRoofs, (byte) -10);
				if (Config3.defaultDecoder.isMembers(2014247876)) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}

					ConfigRegistry.addMessage(99, "", "Roofs are now all hidden", -257869763);
				} else {
					ConfigRegistry.addMessage(99, "", "Roofs will only be removed selectively", -675990134);
				}
			}

			if (command.startsWith("zbuf")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				boolean parsed;
				// The flag is true only when the text after "zbuf " parses to 1. So "zbuf 1"
				// enables it and "zbuf 0" disables it. The same value goes to client.instance and
				// to Rasterizer.
				if (ShapeComparator.parseDecimal(command.substring(5).trim(), (short) 6364) == 1) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}

					parsed = true;
				} else {
					parsed = false;
				}

				boolean enabled = parsed;
				client.instance.setRenderFlag(enabled, (byte) 45);
				Rasterizer.setZBuffer(enabled);
			}

			if (command.equalsIgnoreCase("z")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}

				boolean toggled;
				if (!client.zMode) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}

					toggled = true;
				} else {
					toggled = false;
				}

				client.zMode = toggled;
			}

			if (command.equalsIgnoreCase("displayfps")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				Config3.defaultDecoder.toggleMuted((byte) -87);
			}

			if (command.equalsIgnoreCase("renderself")) {
				// Here a guard mismatch returns instead of throwing, which also skips sending the
				// command to the server.
				if (guard != 1144422908) {
					return;
				}
				client.renderSelf = !client.renderSelf;
			}

			if (command.equalsIgnoreCase("mouseovertext")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}

				boolean toggled;
				if (!client.mouseOverText) {
					if (guard != 1144422908) {
						return;
					}

					toggled = true;
				} else {
					toggled = false;
				}

				client.mouseOverText = toggled;
			}

			if (command.startsWith("setdrawdistance")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				// The value is the second space-separated word. A non-number posts a type 99 error
				// message instead of changing the setting.
				String[] parts = command.split(" ");

				try {
					int distance = Integer.parseInt(parts[1]);
					Config3.defaultDecoder.setTimerDelay(distance, -945334987);
				} catch (NumberFormatException e) {
					ConfigRegistry.addMessage(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", parts[1]), -431317409);
				}
			}

			if (command.startsWith("settilerendermode")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				String[] parts = command.split(" ");

				try {
					int mode = Integer.parseInt(parts[1]);
					// The number indexes Mode3.values(). According to the message text, 0 selects
					// camera and 1 selects target.
					GameApplet.cacheHolder.sceneGraph.setTileRenderMode(Mode3.values()[mode]);
				} catch (NumberFormatException e) {
					ConfigRegistry.addMessage(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", parts[1]), 149971472);
				}
			}

			if (command.equalsIgnoreCase("getdrawdistance")) {
				if (guard != 1144422908) {
					throw new IllegalStateException();
				}
				ConfigRegistry.addMessage(99, "", String.format("%d", Config3.defaultDecoder.getTimer(1470723063)), -460537736);
			}

			// The commands below run only when the scaled adminLevel is at least 2. Other players'
			// commands skip them but are still forwarded.
			if (client.adminLevel * 262182137 >= 2) {
				if (guard != 1144422908) {
					return;
				}

				if (command.equalsIgnoreCase("errortest")) {
					if (guard != 1144422908) {
						return;
					}
					// The outer catch wraps this exception through ErrorWrapper, so errortest
					// never reaches the forwarding step.
					throw new RuntimeException();
				}

				if (command.equalsIgnoreCase("showcoord")) {
					if (guard != 1144422908) {
						return;
					}
					DebugState debugState = TextCollator.sharedInstance;
					boolean showCoord;
					if (!TextCollator.sharedInstance.showCoord) {
						if (guard != 1144422908) {
							throw new IllegalStateException();
						}

						showCoord = true;
					} else {
						showCoord = false;
					}

					debugState.showCoord = showCoord;
				}

				if (command.equalsIgnoreCase("fpson")) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}
					Config3.defaultDecoder.setMutedAlt(true, -2015196543);
				}

				if (command.equalsIgnoreCase("fpsoff")) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}
					Config3.defaultDecoder.setMutedAlt(false, -886192002);
				}

				if (command.equalsIgnoreCase("gc")) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}
					System.gc();
				}

				if (command.equalsIgnoreCase("clientdrop")) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}
					InterfaceHelper.processTick(-1579800350);
				}

				if (command.equalsIgnoreCase("clientreload")) {
					if (guard != 1144422908) {
						throw new IllegalStateException();
					}
					GameUtils.resetGameState(1813862894);
				}
			}

			// every command is also forwarded to the server
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_28, client.packetWriter.outKeys, (byte) 18);
			// The length byte is command.length() + 1, for example 6 for "fpson". It is written
			// ahead of the string from writeCStringVar.
			packet.buffer.writeByte(command.length() + 1, (short) -13680);
			packet.buffer.writeCStringVar(command, (byte) -65);
			client.packetWriter.enqueueWithFlag(packet, 1443122012);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.hd(" + ')');
		}
	}

	/**
	 * Returns January 1, 1900 in the default time zone. The hour, minute, second and millisecond
	 * stay those of the current moment, because Calendar.getInstance starts from now and only the
	 * date fields are changed.
	 */
	static Date getEpochDate(int unused) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.MONTH, 0);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, 1900);
			return calendar.getTime();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dm.ax(" + ')');
		}
	}
}
