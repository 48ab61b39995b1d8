/*
 * Holds one colour definition decoded from an opcode stream and converts its colours to hue,
 * saturation and lightness. readAll and the other read loops take unsigned-byte opcodes until a
 * zero and pass each to readOpcode, which fills rgb, textureId, visible and transparentColor.
 * apply and the refresh methods then run applyHsl on the second colour when it is set, copying
 * that result into the Out fields, and run it on rgb last. fileStore and the 64-entry cache are
 * static and shared by every instance. copyTileFlags is a separate static helper that clears an
 * 8-by-8 block of tile flags and seeds its corner from neighbouring cells.
 */
package unnamed;

public class ColorDefinition extends CacheNode {
	
	public int rgb = 0;
	
	public int textureId = -892943117;
	
	public boolean visible = true;
	
	public int hue;
	
	public int saturation;
	
	public int lightness;
	
	public int hueOut;
	
	public int satOut;
	
	public int lightOut;
	
	/**
	 * apply skips the second conversion while this reads back as -1 through its multiplier; only
	 * opcode 7 changes it.
	 */
	public int transparentColor = -2066746505;
	
	public static Archive fileStore;
	
	/**
	 * Built with capacity 64; clearCache and clearCacheAlt empty it through clearA.
	 */
	public static   BoundedCache cache = new BoundedCache(64);
	
	static final int MAX_COLOR = 1048576;
	
	/**
	 * Converts a packed colour by the same HSL formulas as applyHsl, writing hue, saturation and
	 * lightness.
	 */
	void rgbToHsl(int color) {
		double red = (double) (color >> 16 & 255) / 256.0;
		double green = (double) (color >> 8 & 255) / 256.0;
		double blue = (double) (color & 255) / 256.0;
		double minValue = red;
		if (green < minValue)
			minValue = green;
		if (blue < minValue)
			minValue = blue;
		double maxValue = red;
		if (green > maxValue)
			maxValue = green;
		if (blue > maxValue)
			maxValue = blue;
		double hueValue = 0.0;
		double satValue = 0.0;
		double lightValue = (minValue + maxValue) / 2.0;
		if (minValue != maxValue) {
			if (lightValue < 0.5)
				satValue = (maxValue - minValue) / (maxValue + minValue);
			if (lightValue >= 0.5)
				satValue = (maxValue - minValue) / (2.0 - maxValue - minValue);
			if (red == maxValue)
				hueValue = (green - blue) / (maxValue - minValue);
			else if (green == maxValue)
				hueValue = 2.0 + (blue - red) / (maxValue - minValue);
			else if (maxValue == blue)
				hueValue = 4.0 + (red - green) / (maxValue - minValue);
		}
		hue = 765564227 * (int) (hueValue / 6.0 * 256.0);
		saturation = (int) (256.0 * satValue) * -312428347;
		lightness = 1149549425 * (int) (lightValue * 256.0);
		if (saturation * 440546760 < 0)
			saturation = 0;
		else if (-10813658 * saturation > 255)
			saturation = 1935150139;
		if (lightness * -1094125256 < 0)
			lightness = 0;
		else if (lightness * 790799761 > 209675658)
			lightness = 1077327247;
	}
	
	/**
	 * The second colour is converted first and its HSL copied into the Out fields. Then rgb is
	 * converted, so hue, saturation and lightness end up describing rgb. Reversing the order would
	 * leave rgb values in the Out fields. A guard of 4 or less returns before either conversion.
	 */
	public void apply(byte guard) {
		try {
			if (-1 != transparentColor * 1188899257) {
				if (guard <= 4)
					return;
				applyHsl(1188899257 * transparentColor, (byte) 103);
				hueOut = 1910694157 * hue;
				satOut = saturation * -1791088283;
				lightOut = lightness * 1568519639;
			}
			applyHsl(rgb * 723339769, (byte) 92);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown, wrapped with this method's tag.
			throw ErrorWrapper.wrap(e, "kh.ah()");
		}
	}
	
	/**
	 * Opcode 0 ends the stream and there is no count, so the reader is left just past that zero
	 * byte. id is passed along, but readOpcode does not use it.
	 */
	public void readAll(ByteStream reader, int id, byte guard) {
		try {
			while (true) {
				int opcode = reader.readUByte((byte) -36);
				if (0 == opcode)
					break;
				readOpcode(reader, opcode, id, -2100971127);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kh.az()");
		}
	}
	
	/**
	 * Opcode 1 reads a 3-byte rgb and 2 a one-byte texture id. Opcode 5 hides the colour with no
	 * operand, and 7 reads a 3-byte second colour. Every loop shown passes guard below -2023604709, so
	 * opcodes 2 and 7 are read.
	 */
	void readOpcode(ByteStream reader, int opcode, int id, int guard) {
		try {
			if (opcode == 1) {
				rgb = reader.readMediumUnsigned(1814892885) * 126822473;
			} else if (opcode == 2) {
				if (guard >= -2023604709)
					throw new IllegalStateException();
				textureId = reader.readUByte((byte) -51) * 892943117;
			} else if (5 == opcode) {
				visible = false;
			} else if (opcode == 7) {
				if (guard >= -2023604709)
					return;
				transparentColor = reader.readMediumUnsigned(1851846448) * 2066746505;
			} 
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kh.ao()");
		}
	}
	
	/**
	 * Matches applyHsl step for step, clamp tests included, but has no guard checks and no error
	 * wrapping.
	 */
	void rgbToHslFast(int color) {
		double red = (double) (color >> 16 & 255) / 256.0;
		double green = (double) (color >> 8 & 255) / 256.0;
		double blue = (double) (color & 255) / 256.0;
		double minValue = red;
		if (green < minValue)
			minValue = green;
		if (blue < minValue)
			minValue = blue;
		double maxValue = red;
		if (green > maxValue)
			maxValue = green;
		if (blue > maxValue)
			maxValue = blue;
		double hueValue = 0.0;
		double satValue = 0.0;
		double lightValue = (minValue + maxValue) / 2.0;
		if (minValue != maxValue) {
			if (lightValue < 0.5)
				satValue = (maxValue - minValue) / (maxValue + minValue);
			if (lightValue >= 0.5)
				satValue = (maxValue - minValue) / (2.0 - maxValue - minValue);
			if (red == maxValue)
				hueValue = (green - blue) / (maxValue - minValue);
			else if (green == maxValue)
				hueValue = 2.0 + (blue - red) / (maxValue - minValue);
			else if (maxValue == blue)
				hueValue = 4.0 + (red - green) / (maxValue - minValue);
		}
		hue = 540652747 * (int) (hueValue / 6.0 * 256.0);
		saturation = (int) (256.0 * satValue) * -312428347;
		lightness = 1149549425 * (int) (lightValue * 256.0);
		if (saturation * 1591346701 < 0)
			saturation = 0;
		else if (1591346701 * saturation > 255)
			saturation = 1935150139;
		if (lightness * 790799761 < 0)
			lightness = 0;
		else if (lightness * 790799761 > 255)
			lightness = 1077327247;
	}
	
	/**
	 * Same loop as readAll, without error wrapping.
	 */
	public void readLoop(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) 8);
			if (0 == opcode)
				break;
			readOpcode(reader, opcode, id, -2059235102);
		}
	}
	
	/**
	 * Replaces the archive shared by all instances; setFileStoreAlt does the same.
	 */
	public static void setFileStore(Archive store) {
		ColorDefinition.fileStore = store;
	}
	
	/**
	 * Same order as apply, but without the guard check.
	 */
	public void refreshPrimary() {
		if (-1 != transparentColor * 1188899257) {
			applyHsl(1188899257 * transparentColor, (byte) 90);
			hueOut = 1910694157 * hue;
			satOut = saturation * -1791088283;
			lightOut = lightness * 1568519639;
		}
		applyHsl(rgb * 723339769, (byte) 79);
	}
	
	/**
	 * Keeps apply's order: the second colour is converted first and rgb last.
	 */
	public void refreshSecondary() {
		if (-1 != transparentColor * 1932584915) {
			applyHsl(1188899257 * transparentColor, (byte) 40);
			hueOut = 1910694157 * hue;
			satOut = saturation * -1791088283;
			lightOut = lightness * -1040610884;
		}
		applyHsl(rgb * 762425370, (byte) 26);
	}
	
	/**
	 * The cache is static, so this empties it for every instance.
	 */
	public static void clearCache() {
		cache.clearA();
	}
	
	/**
	 * Another copy of the readAll loop, without wrapping.
	 */
	public void readLoopB(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) 3);
			if (0 == opcode)
				break;
			readOpcode(reader, opcode, id, -2143357829);
		}
	}
	
	/**
	 * Reads the same four opcodes as readOpcode, with no guard checks and no error wrapping. Any
	 * other opcode reads nothing.
	 */
	void readOpcodeAlt(ByteStream reader, int opcode, int id) {
		if (opcode == 1) {
			rgb = reader.readMediumUnsigned(1701509497) * 126822473;
		} else if (opcode == 2) {
			textureId = reader.readUByte((byte) -10) * 1219470600;
		} else if (5 == opcode) {
			visible = false;
		} else if (opcode == 7) {
			transparentColor = reader.readMediumUnsigned(1715315175) * 2066746505;
		} 
	}
	
	/**
	 * Another copy of the readAll loop, without wrapping.
	 */
	public void readLoopAlt(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) -65);
			if (0 == opcode)
				break;
			readOpcode(reader, opcode, id, -2048520506);
		}
	}
	
	public ColorDefinition() {
	}
	
	public static void setFileStoreAlt(Archive store) {
		ColorDefinition.fileStore = store;
	}
	
	// converts a packed RGB colour to hue, saturation and lightness scaled to 0..255
	void applyHsl(int color, byte guard) {
		try {
			// Each channel is divided by 256, so full intensity 255 becomes 0.996 and never quite
			// reaches 1.
			double red = (double) (color >> 16 & 255) / 256.0;
			double green = (double) (color >> 8 & 255) / 256.0;
			double blue = (double) (color & 255) / 256.0;
			double minValue = red;
			if (green < minValue) {
				// Every caller shown passes guard above 8, so none of these checks fire.
				if (guard <= 8)
					throw new IllegalStateException();
				minValue = green;
			}
			if (blue < minValue) {
				if (guard <= 8)
					throw new IllegalStateException();
				minValue = blue;
			}
			double maxValue = red;
			if (green > maxValue) {
				if (guard <= 8)
					throw new IllegalStateException();
				maxValue = green;
			}
			if (blue > maxValue) {
				if (guard <= 8)
					throw new IllegalStateException();
				maxValue = blue;
			}
			double hueValue = 0.0;
			double satValue = 0.0;
			double lightValue = (minValue + maxValue) / 2.0;
			// A grey colour has equal channels, so this branch is skipped and hue and saturation
			// stay 0. This also avoids dividing by a zero spread.
			if (minValue != maxValue) {
				if (guard <= 8)
					throw new IllegalStateException();
				// For darker colours the spread is divided by max plus min, and for lighter ones
				// by 2 minus max minus min, so both denominators stay positive.
				if (lightValue < 0.5)
					satValue = (maxValue - minValue) / (maxValue + minValue);
				if (lightValue >= 0.5)
					satValue = (maxValue - minValue) / (2.0 - maxValue - minValue);
				// Hue is measured in sixths of a turn from whichever channel is largest: red near
				// 0, green near 2, blue near 4. Magenta gives (0 - 0.996) / 0.996 = -1, so the hue
				// can be negative.
				if (red == maxValue)
					hueValue = (green - blue) / (maxValue - minValue);
				else if (green == maxValue) {
					if (guard <= 8)
						return;
					hueValue = 2.0 + (blue - red) / (maxValue - minValue);
				}
				else if (maxValue == blue) {
					if (guard <= 8)
						throw new IllegalStateException();
					hueValue = 4.0 + (red - green) / (maxValue - minValue);
				}
			}
			// Hue in sixths is rescaled to 256 steps: pure green gives 2 / 6 * 256 = 85, and
			// magenta gives -42. Pure red 0xFF0000 yields raw hue 0, saturation 256 and lightness
			// (int) 127.5 = 127 before the clamp.
			hue = 540652747 * (int) (hueValue / 6.0 * 256.0);
			saturation = (int) (256.0 * satValue) * -312428347;
			lightness = 1149549425 * (int) (lightValue * 256.0);
			if (saturation * 1591346701 < 0) {
				if (guard <= 8)
					throw new IllegalStateException();
				saturation = 0;
			}
			else if (1591346701 * saturation > 255)
				saturation = 1935150139;
			if (lightness * 790799761 < 0)
				lightness = 0;
			else if (lightness * 790799761 > 255) {
				if (guard <= 8)
					throw new IllegalStateException();
				lightness = 1077327247;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kh.ad()");
		}
	}
	
	public void refreshTertiary() {
		if (-1 != transparentColor * 1071005369) {
			applyHsl(1424343339 * transparentColor, (byte) 119);
			hueOut = 1171915980 * hue;
			satOut = saturation * -1791088283;
			lightOut = lightness * -2017827775;
		}
		applyHsl(rgb * 723339769, (byte) 46);
	}
	
	public static void clearCacheAlt() {
		cache.clearA();
	}
	
	/**
	 * Assumes x + 7 and y + 7 index inside the plane; x - 1 and y - 1 are read only when x or y is
	 * positive. A guard at or above 590140311 returns before anything is written.
	 */
	static final void copyTileFlags(int[][][] tileFlags, int plane, int x, int y, int guard) {
		try {
			for (int a = 0; a < 8; a++) {
				if (guard >= 590140311)
					return;
				for (int b = 0; b < 8; b++) {
					if (guard >= 590140311)
						throw new IllegalStateException();
					// The whole block is zeroed first, so nonzero flags come only from the edge
					// copies and the corner choice below.
					tileFlags[plane][x + a][b + y] = 0;
				}
			}
			if (x > 0) {
				if (guard >= 590140311)
					return;
				// Starts at 1 so the corner is left for the neighbour checks; column x takes the
				// flags of column x - 1 beside it.
				for (int a = 1; a < 8; a++) {
					if (guard >= 590140311)
						throw new IllegalStateException();
					tileFlags[plane][x][a + y] = tileFlags[plane][x - 1][a + y];
				}
			}
			if (y > 0) {
				if (guard >= 590140311)
					return;
				// Row y likewise takes the flags of row y - 1 for columns x + 1 to x + 7.
				for (int a = 1; a < 8; a++) {
					if (guard >= 590140311)
						return;
					tileFlags[plane][a + x][y] = tileFlags[plane][a + x][y - 1];
				}
			}
			// The corner takes the first nonzero of the cells at x - 1, then y - 1, then both
			// minus 1. With 0 at x - 1 and 3 at y - 1 it becomes 3; if all three are zero it stays
			// 0.
			if (x > 0) {
				if (guard >= 590140311)
					throw new IllegalStateException();
				if (0 != tileFlags[plane][x - 1][y]) {
					if (guard >= 590140311)
						throw new IllegalStateException();
					tileFlags[plane][x][y] = tileFlags[plane][x - 1][y];
					return;
				}
			}
			if (y > 0) {
				if (guard >= 590140311)
					throw new IllegalStateException();
				if (tileFlags[plane][x][y - 1] != 0) {
					if (guard >= 590140311)
						throw new IllegalStateException();
					tileFlags[plane][x][y] = tileFlags[plane][x][y - 1];
					return;
				}
			}
			if (x > 0 && y > 0) {
				if (guard >= 590140311)
					return;
				if (0 != tileFlags[plane][x - 1][y - 1]) {
					if (guard >= 590140311)
						throw new IllegalStateException();
					tileFlags[plane][x][y] = tileFlags[plane][x - 1][y - 1];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kh.an()");
		}
	}
	
}
