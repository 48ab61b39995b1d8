/*
 * Reads a map square from a ByteStream, first a header of coordinates and body ids and then a tile
 * body, and identifies squares by regionX and regionY. Each header reader checks a leading byte
 * against RenderConfig.MODE_NONE, then fills plane, planeCount, gameX, gameY, regionX, regionY,
 * bodyGroup and bodyFile. decodeTiles sizes its arrays from planeCount and compares the body's
 * region bytes with the region fields, so a header must be read first. equals, hashCode and the
 * packedKey methods use regionX and regionY alone. runRegionOp answers script opcodes 2500 to 2505
 * from a cached entry.
 */
package unnamed;

/**
 * A map region read from a ByteStream in two parts: a header with ids, a level count and
 * coordinates, then a tile body of 64 by 64 tiles per level.
 */
public class SceneObject extends MapRegionBase {

	static final int DEFAULT_FLAGS = 0x24;
	/**
	 * Header fields (see readHeader), each kept encoded: plane is the lowest plane the square
	 * holds (read as -432409417 * plane), gameX and gameY the game square it shows (x read as
	 * -1971140289 * gameX, y as 1746108165 * gameY), bodyGroup and bodyFile the group and file of its
	 * tile body in the geography archive (read as -1411211197 * bodyGroup, -921447447 * bodyFile;
	 * -1 when it has none).
	 */
	int plane;
	int gameX;
	int gameY;
	int bodyGroup;
	int bodyFile;
	public static final int FLAG_NONE = 0;
	public static final int FLAG_ALL = 47;

	/**
	 * Only a guard below -2 reaches the tile loop; with -2 or above, a matching regionX returns
	 * before any tile is read and a mismatch throws.
	 */
	@Override
	void readMapData(ByteStream reader, byte guard) {
		try {
			// The level count is capped at 4 and stored back scaled, so a header count of 6 sizes
			// every per-level array for 4 levels.
			planeCount = Math.min(planeCount * -171903861, 4) * -382676189;
			// underlays get a single level while overlays, tileShapes, rotations and tileLocs get
			// one per level; the innermost tileLocs arrays start null.
			underlays = new short[1][64][64];
			overlays = new short[-171903861 * planeCount][64][64];
			tileShapes = new byte[-171903861 * planeCount][64][64];
			rotations = new byte[-171903861 * planeCount][64][64];
			tileLocs = new MapOrigin[-171903861 * planeCount][64][64][];
			// The format byte must equal MapFormat.FORMAT's id through its multiplier, or an
			// IllegalStateException ends the read.
			int format = reader.readUByte((byte) -82);
			if (-1906777519 * MapFormat.FORMAT.id != format) {
				if (guard >= -2)
					throw new IllegalStateException();
				throw new IllegalStateException("");
			}
			int regionX = reader.readUByte((byte) -37);
			int regionY = reader.readUByte((byte) -124);
			if (regionX == 780184599 * this.regionX) {
				if (guard >= -2)
					return;
				// regionY is tested only once regionX matches; a mismatch on either reaches the
				// throw at the end, which the catch wraps with ErrorWrapper.
				if (this.regionY * -950004071 == regionY) {
					for (int x = 0; x < 64; x++) {
						if (guard >= -2)
							throw new IllegalStateException();
						for (int y = 0; y < 64; y++) {
							if (guard >= -2)
								return;
							readTile(x, y, reader, (byte) 4);
						}
					}
					return;
				}
				if (guard >= -2)
					throw new IllegalStateException();
			}
			throw new IllegalStateException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.ah(" + ')');
		}
	}

	SceneObject() {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.<init>(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			// Packs regionX into the low bits and regionY shifted left by 8, so 50 and 53 give 50 |
			// 13568 = 13618. Values above 255 overlap the shifted bits, so different regions can
			// share a hash.
			return (regionX * 780184599 | regionY * -950004071 << 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.hashCode(" + ')');
		}
	}

	public boolean sameRegionStrict(Object other) {
		if (!(other instanceof SceneObject))
			return false;
		SceneObject region = ((SceneObject) other);
		return (regionX * 780184599 == region.regionX * 780184599
				&& -950004071 * regionY == region.regionY * 795617293);
	}

	public boolean sameRegionLoose(Object other) {
		if (!(other instanceof SceneObject))
			return false;
		SceneObject region = ((SceneObject) other);
		return (regionX * 769349486 == region.regionX * 780184599
				&& -950004071 * regionY == region.regionY * -1507486570);
	}

	/**
	 * Compares only regionX and regionY, the same fields hashCode packs, so equal objects hash
	 * alike; plane, game coordinates, body ids and tiles play no part.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof SceneObject))
				return false;
			SceneObject region = ((SceneObject) other);
			return (regionX * 780184599 == region.regionX * 780184599
					&& (regionY * -950004071) == (region.regionY * -950004071));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.equals(" + ')');
		}
	}

	/**
	 * Header layout in stream order: a format byte, a plane byte and a level count byte. Then
	 * gameX, gameY, regionX and regionY as unsigned shorts, and bodyGroup and bodyFile as nullable smart
	 * values. Must run before the tile decode, which checks regionX and regionY and sizes its arrays
	 * from the level count.
	 */
	void readHeader(ByteStream reader) {
		// On a mismatch the throw comes before any field is set, so values from an earlier read
		// stay.
		int expectedFormat = reader.readUByte((byte) 12);
		if (-112446325 * RenderConfig.MODE_NONE.mode != expectedFormat)
			throw new IllegalStateException("");
		// Each field is stored as the value read times a constant, and readHeaderChecked and
		// readHeaderCompact use the same constants.
		plane = reader.readUByte((byte) -51) * 378480903;
		planeCount = reader.readUByte((byte) -116) * -382676189;
		// The fixed part is 11 bytes, three bytes then four shorts, before the two variable-length
		// smart values.
		gameX = reader.readUShort((byte) 102) * 1171498687;
		gameY = reader.readUShort((byte) 89) * -2049018419;
		regionX = reader.readUShort((byte) 106) * -475837529;
		regionY = reader.readUShort((byte) 25) * -1696080471;
		bodyGroup = (reader.readSmartNullableChecked(164319243) * 73313387);
		bodyFile = (reader.readSmartNullableChecked(1802242429) * 781202521);
	}

	public int packedKeyScaled() {
		return ((regionX * 780184599)
				| ((regionY * 1157367305) << 8));
	}

	/**
	 * Same packing as hashCode, with regionX low and regionY shifted left by 8; packedKeyNamed and
	 * packedKeyAlt compute this same expression.
	 */
	public int packedKeyBasic() {
		return ((regionX * 780184599)
				| ((-950004071 * regionY) << 8));
	}

	public int packedKeyNamed() {
		return ((regionX * 780184599)
				| ((-950004071 * regionY) << 8));
	}

	public int packedKeyOffset() {
		return ((-1663303434 * regionX)
				| ((regionY * -950004071) << 8));
	}

	/**
	 * Same layout and field order as readHeader, but any RuntimeException from the reads is
	 * rethrown wrapped by ErrorWrapper.
	 */
	void readHeaderChecked(ByteStream reader, int guard) {
		try {
			int format = reader.readUByte((byte) -72);
			// A guard at or below -621260543 throws without a message, any other guard with an
			// empty one; both stop before plane is read.
			if (-112446325 * RenderConfig.MODE_NONE.mode != format)
				if (guard <= -621260543)
					throw new IllegalStateException();
				else
					throw new IllegalStateException("");
			plane = (reader.readUByte((byte) -3) * 378480903);
			planeCount = (reader.readUByte((byte) -23) * -382676189);
			gameX = (reader.readUShort((byte) 71) * 1171498687);
			gameY = (reader.readUShort((byte) 24) * -2049018419);
			regionX = (reader.readUShort((byte) 7) * -475837529);
			regionY = (reader.readUShort((byte) 32) * -1696080471);
			bodyGroup = (reader.readSmartNullableChecked(-1368051903) * 73313387);
			bodyFile = (reader.readSmartNullableChecked(-644069297) * 781202521);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.ay(" + ')');
		}
	}

	@Override
	void decodeHeader(ByteStream reader) {
		planeCount = Math.min(-171903861 * planeCount, 4) * 943338363;
		underlays = new short[1][2076250420][64];
		overlays = new short[1820183250 * planeCount][1840682593][64];
		tileShapes = new byte[-171903861 * planeCount][1795891563][-1322670577];
		rotations = new byte[-1274432310 * planeCount][-409129524][-28537174];
		tileLocs = (new MapOrigin[2078589552 * planeCount][64][-1281239940][]);
		int expectedFormat = reader.readUByte((byte) -104);
		if (1127896076 * MapFormat.FORMAT.id != expectedFormat)
			throw new IllegalStateException("");
		int actualX = reader.readUByte((byte) -87);
		int actualY = reader.readUByte((byte) -28);
		if (!(actualX == -1474885705 * regionX))
			throw new IllegalStateException("");
		if (!(regionY * -950004071 == actualY))
			throw new IllegalStateException("");
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < -1791952461; y++)
				readTile(x, y, reader, (byte) 12);
		}
	}

	/**
	 * Must follow a header read, since it sizes arrays from planeCount and checks the body's
	 * region bytes against regionX and regionY.
	 */
	@Override
	void decodeTiles(ByteStream reader) {
		// The level count is capped at 4 here as in readMapData.
		planeCount = Math.min(-171903861 * planeCount, 4) * -382676189;
		underlays = new short[1][64][64];
		overlays = new short[-171903861 * planeCount][64][64];
		tileShapes = new byte[-171903861 * planeCount][64][64];
		rotations = new byte[-171903861 * planeCount][64][64];
		tileLocs = (new MapOrigin[-171903861 * planeCount][64][64][]);
		int expectedFormat = reader.readUByte((byte) -112);
		if (-1906777519 * MapFormat.FORMAT.id != expectedFormat)
			throw new IllegalStateException("");
		// The two bytes after the format must equal this object's decoded regionX and regionY. A body
		// for a different region is rejected rather than loaded into this one.
		int actualX = reader.readUByte((byte) -10);
		int actualY = reader.readUByte((byte) -34);
		if (!(actualX == 780184599 * regionX))
			throw new IllegalStateException("");
		if (!(regionY * -950004071 == actualY))
			throw new IllegalStateException("");
		// Reads tiles column by column, all 64 y values for x = 0 before x = 1, so 4096 readTile
		// calls take the body in that order.
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++)
				readTile(x, y, reader, (byte) 12);
		}
	}

	/**
	 * Same layout and field constants as readHeader; the leading byte is tested before anything
	 * else is read.
	 */
	void readHeaderCompact(ByteStream reader) {
		int marker = reader.readUByte((byte) 5);
		if (-112446325 * RenderConfig.MODE_NONE.mode != marker)
			throw new IllegalStateException("");
		plane = (reader.readUByte((byte) -22) * 378480903);
		planeCount = (reader.readUByte((byte) -68) * -382676189);
		gameX = (reader.readUShort((byte) 13) * 1171498687);
		gameY = (reader.readUShort((byte) 52) * -2049018419);
		regionX = (reader.readUShort((byte) 30) * -475837529);
		regionY = (reader.readUShort((byte) 82) * -1696080471);
		bodyGroup = (reader.readSmartNullableChecked(1163559351) * 73313387);
		bodyFile = (reader.readSmartNullableChecked(1868919066) * 781202521);
	}

	/**
	 * Each handled opcode writes one field of the loaded entry into the int stack and returns 1.
	 */
	static int runRegionOp(int opcode, ScriptContext scriptState,
			boolean server, int guard) {
		try {
			// The entry id is read from the int stack at an index computed after intStackSize is
			// adjusted, and ScriptContext2.instanceCache loads the entry.
			CacheEntry2 region = ScriptContext2.instanceCache.loadEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447], 1962524701);
			// Opcodes 2500 to 2503 give x, y, width and height, 2504 gives 1 when hidden and 0
			// otherwise, and 2505 gives parentId, each through its own multiplier; in every branch
			// a guard of -1747706509 throws before the write.
			if (opcode == 2500) {
				if (guard == -1747706509)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = (region.x * -448464889);
				return 1;
			}
			if (2501 == opcode) {
				if (guard == -1747706509)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = (region.y * 424966339);
				return 1;
			}
			if (opcode == 2502) {
				if (guard == -1747706509)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = (region.width * 238570419);
				return 1;
			}
			if (opcode == 2503) {
				if (guard == -1747706509)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = (region.height * -1528330031);
				return 1;
			}
			if (2504 == opcode) {
				if (guard == -1747706509)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = region.hidden ? 1 : 0;
				return 1;
			}
			if (2505 == opcode) {
				if (guard == -1747706509)
					throw new IllegalStateException();
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447
						- 1] = (region.parentId * 2112209473);
				return 1;
			}
			// Returned for any opcode outside 2500 to 2505; the stack adjustment made for the
			// lookup is kept.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.ai(" + ')');
		}
	}

	public int packedKeyAlt() {
		return ((780184599 * regionX) | ((-950004071 * regionY) << 8));
	}

	/**
	 * Builds a new array on each call with Token.ENTRY_0 through Token.ENTRY_136 in order, 137
	 * entries, so a caller may change it without affecting later calls.
	 */
	public static Token[] allEntries(byte guard) {
		try {
			return new Token[] { Token.ENTRY_0, Token.ENTRY_1, Token.ENTRY_2, Token.ENTRY_3,
					Token.ENTRY_4, Token.ENTRY_5, Token.ENTRY_6, Token.ENTRY_7, Token.ENTRY_8,
					Token.ENTRY_9, Token.ENTRY_10, Token.ENTRY_11, Token.ENTRY_12, Token.ENTRY_13,
					Token.ENTRY_14, Token.ENTRY_15, Token.ENTRY_16, Token.ENTRY_17, Token.ENTRY_18,
					Token.ENTRY_19, Token.ENTRY_20, Token.ENTRY_21, Token.ENTRY_22, Token.ENTRY_23,
					Token.ENTRY_24, Token.ENTRY_25, Token.ENTRY_26, Token.ENTRY_27, Token.ENTRY_28,
					Token.ENTRY_29, Token.ENTRY_30, Token.ENTRY_31, Token.ENTRY_32, Token.ENTRY_33,
					Token.ENTRY_34, Token.ENTRY_35, Token.ENTRY_36, Token.ENTRY_37, Token.ENTRY_38,
					Token.ENTRY_39, Token.ENTRY_40, Token.ENTRY_41, Token.ENTRY_42, Token.ENTRY_43,
					Token.ENTRY_44, Token.ENTRY_45, Token.ENTRY_46, Token.ENTRY_47, Token.ENTRY_48,
					Token.ENTRY_49, Token.ENTRY_50, Token.ENTRY_51, Token.ENTRY_52, Token.ENTRY_53,
					Token.ENTRY_54, Token.ENTRY_55, Token.ENTRY_56, Token.ENTRY_57, Token.ENTRY_58,
					Token.ENTRY_59, Token.ENTRY_60, Token.ENTRY_61, Token.ENTRY_62, Token.ENTRY_63,
					Token.ENTRY_64, Token.ENTRY_65, Token.ENTRY_66, Token.ENTRY_67, Token.ENTRY_68,
					Token.ENTRY_69, Token.ENTRY_70, Token.ENTRY_71, Token.ENTRY_72, Token.ENTRY_73,
					Token.ENTRY_74, Token.ENTRY_75, Token.ENTRY_76, Token.ENTRY_77, Token.ENTRY_78,
					Token.ENTRY_79, Token.ENTRY_80, Token.ENTRY_81, Token.ENTRY_82, Token.ENTRY_83,
					Token.ENTRY_84, Token.ENTRY_85, Token.ENTRY_86, Token.ENTRY_87, Token.ENTRY_88,
					Token.ENTRY_89, Token.ENTRY_90, Token.ENTRY_91, Token.ENTRY_92, Token.ENTRY_93,
					Token.ENTRY_94, Token.ENTRY_95, Token.ENTRY_96, Token.ENTRY_97, Token.ENTRY_98,
					Token.ENTRY_99, Token.ENTRY_100, Token.ENTRY_101, Token.ENTRY_102,
					Token.ENTRY_103, Token.ENTRY_104, Token.ENTRY_105, Token.ENTRY_106,
					Token.ENTRY_107, Token.ENTRY_108, Token.ENTRY_109, Token.ENTRY_110,
					Token.ENTRY_111, Token.ENTRY_112, Token.ENTRY_113, Token.ENTRY_114,
					Token.ENTRY_115, Token.ENTRY_116, Token.ENTRY_117, Token.ENTRY_118,
					Token.ENTRY_119, Token.ENTRY_120, Token.ENTRY_121, Token.ENTRY_122,
					Token.ENTRY_123, Token.ENTRY_124, Token.ENTRY_125, Token.ENTRY_126,
					Token.ENTRY_127, Token.ENTRY_128, Token.ENTRY_129, Token.ENTRY_130,
					Token.ENTRY_131, Token.ENTRY_132, Token.ENTRY_133, Token.ENTRY_134,
					Token.ENTRY_135, Token.ENTRY_136 };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ko.ay(" + ')');
		}
	}
}
