/*
 * Decodes colour definitions by id, caches them, and derives integer hue, saturation, lightness
 * and chroma from a packed RGB value. A lookup checks the shared static cache first. On a miss it
 * reads the entry from the static archive and decodes an opcode stream in which 0 ends the record
 * and opcode 1 sets the version field from a medium value. It then runs computeHsl on that field
 * before inserting the entry. Several read loops share one opcode decoder, and every HSL refresh
 * method ends up in computeHsl with a guard its checks never reject.
 */
package unnamed;

public class ColorHsl extends CacheNode {

	/**
	 * Reads opcodes until a zero byte and hands each other opcode to decodeOpcode. Unlike
	 * decodeBody it has no exception wrapping, so a read failure reaches the caller unwrapped.
	 */
	void readLoop(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) -11);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(reader, opcode, id, 1707889970);
		}
	}

	/**
	 * A cache hit returns the shared instance, so callers get the same object on every lookup. On
	 * a miss a new entry is decoded only when the archive returns data. It is initialised even
	 * when no data comes back, so a missing file still yields a cached entry computed from version
	 * 0, which is black with zero saturation and lightness.
	 */
	public static ColorHsl fetch(int id) {
		Object entry = ColorHsl.cache.getNodeA(id);
		if (entry != null) {
			return (ColorHsl) entry;
		} else {
			byte[] data = ColorHsl.archive.readFile(1, id, (byte) 0);
			entry = new ColorHsl();
			// Null data skips decoding and leaves version at the value set by the constructor.
			if (null != data) {
				((ColorHsl) entry).decodeBody(new ByteStream(data), id, (byte) -41);
			}

			((ColorHsl) entry).initHsl(-1524336999);
			// The entry is cached only after initHsl, so later lookups get an entry whose colour
			// fields are already filled.
			ColorHsl.cache.putNodeA((ColorHsl) entry, id);
			return (ColorHsl) entry;
		}
	}

	/**
	 * Only opcode 1 is recognised. Any other non-zero opcode reads nothing, so the bytes after it
	 * are read as the next opcodes. A RuntimeException, including a read past the end, is rethrown
	 * wrapped with a tag for this method.
	 */
	void decodeOpcode(ByteStream reader, int opcode, int id, int guard) {
		try {
			if (1 == opcode) {
				// Every guard passed by the read loops in this class is above this threshold, so
				// none of them reaches the throw.
				if (guard <= -2073428030) {
					throw new IllegalStateException();
				}

				this.version = reader.readMediumUnsigned(1862519846) * -27284857;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.ao(" + ')');
		}

	}

	/**
	 * Recomputes the colour fields from version. The other refresh methods differ from this one
	 * only in the multiplier and the guard they pass.
	 */
	void restoreHsl() {
		this.computeHsl(1130581866 * this.version, -91982141);
	}

	void recomputeHsl() {
		this.computeHsl(640197323 * this.version, 895007838);
	}

	/**
	 * The guard parameter is not read; the call below passes its own guard.
	 */
	void initHsl(int guard) {
		try {
			this.computeHsl(this.version * 415300407, -931556523);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.ah(" + ')');
		}
	}

	void reapplyHsl() {
		this.computeHsl(415300407 * this.version, -214572120);
	}

	/**
	 * Handles opcode 1 like decodeOpcode, but has no guard check and no exception wrapping.
	 */
	void readValue(ByteStream reader, int opcode, int id) {
		if (1 == opcode) {
			this.version = reader.readMediumUnsigned(1601471935) * -27284857;
		}

	}

	void rebuildHsl() {
		this.computeHsl(415300407 * this.version, -591509770);
	}

	/**
	 * The decoder used by the fetch methods; it loops until a zero opcode. The check before
	 * returning throws only for a guard of 2 or more, and every fetch method passes a negative
	 * value.
	 */
	void decodeBody(ByteStream reader, int id, byte guard) {
		try {
			while (true) {
				int opcode = reader.readUByte((byte) -78);
				if (opcode == 0) {
					if (guard >= 2) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeOpcode(reader, opcode, id, -694252472);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.az(" + ')');
		}
	}

	void readBlock(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) -10);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(reader, opcode, id, 259470403);
		}
	}

	/**
	 * Follows the same lookup, decode and cache path as fetch. Only the guard arguments differ,
	 * and none of them triggers a check.
	 */
	public static ColorHsl fetchCached(int id) {
		Object entry = ColorHsl.cache.getNodeA(id);
		if (entry != null) {
			return (ColorHsl) entry;
		} else {
			byte[] data = ColorHsl.archive.readFile(1, id, (byte) 0);
			entry = new ColorHsl();
			if (null != data) {
				((ColorHsl) entry).decodeBody(new ByteStream(data), id, (byte) -119);
			}

			((ColorHsl) entry).initHsl(-1292950855);
			ColorHsl.cache.putNodeA((ColorHsl) entry, id);
			return (ColorHsl) entry;
		}
	}

	/**
	 * New entries start with version 0, which is the value a null archive file leaves in place.
	 */
	ColorHsl() {
		try {
			this.version = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.<init>(" + ')');
		}
	}

	void readRecords(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) -29);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(reader, opcode, id, -110705793);
		}
	}

	/**
	 * Follows the min/max conversion steps of computeHsl with its own masking, scaling and range
	 * constants, and without exception wrapping.
	 */
	void setHslFromRgb(int rgb) {
		double red = (double) (rgb >> 16 & 0x166b7f5b) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double satValue = 0.0D;
		double lightValue = (max + min) / 2.0D;
		double hueValue = 0.0D;
		if (max != min) {
			if (lightValue < 0.5D) {
				satValue = (max - min) / (max + min);
			}

			if (lightValue >= 0.5D) {
				satValue = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hueValue = (green - blue) / (max - min);
			} else if (max == green) {
				hueValue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hueValue = (red - green) / (max - min) + 4.0D;
			}
		}

		hueValue /= 6.0D;
		this.saturation = -1881277259 * (int) (256.0D * satValue);
		this.lightness = (int) (256.0D * lightValue) * 1888208365;
		if (1331734420 * this.saturation < 0) {
			this.saturation = 0;
		} else if (this.saturation * 1694239770 > 255) {
			this.saturation = 1607448911;
		}

		if (this.lightness * -1778819099 < 0) {
			this.lightness = 0;
		} else if (this.lightness * -1778819099 > 255) {
			this.lightness = -2044064891;
		}

		if (lightValue > 0.5D) {
			this.chroma = -1799117216 * (int) ((1.0D - lightValue) * satValue * 512.0D);
		} else {
			this.chroma = 262484444 * (int) (satValue * lightValue * 512.0D);
		}

		if (-175978758 * this.chroma < 1) {
			this.chroma = -1330117101;
		}

		this.hue = 874441593 * (int) (hueValue * (double) (this.chroma * -660163557));
	}

	public static ColorHsl fetchFresh(int id) {
		Object entry = ColorHsl.cache.getNodeA(id);
		if (entry != null) {
			return (ColorHsl) entry;
		} else {
			byte[] data = ColorHsl.archive.readFile(1, id, (byte) 0);
			entry = new ColorHsl();
			if (null != data) {
				((ColorHsl) entry).decodeBody(new ByteStream(data), id, (byte) -18);
			}

			((ColorHsl) entry).initHsl(-1781571663);
			ColorHsl.cache.putNodeA((ColorHsl) entry, id);
			return (ColorHsl) entry;
		}
	}

	void readSection(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) -110);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(reader, opcode, id, -672264172);
		}
	}

	/**
	 * Repeats the conversion steps of setHslFromRgb with a different set of constants.
	 */
	void setHslPacked(int rgb) {
		double red = (double) (rgb >> 16 & 0xbebc0e74) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = red;
		if (green < red) {
			min = green;
		}

		if (blue < min) {
			min = blue;
		}

		double max = red;
		if (green > red) {
			max = green;
		}

		if (blue > max) {
			max = blue;
		}

		double satValue = 0.0D;
		double lightValue = (max + min) / 2.0D;
		double hueValue = 0.0D;
		if (max != min) {
			if (lightValue < 0.5D) {
				satValue = (max - min) / (max + min);
			}

			if (lightValue >= 0.5D) {
				satValue = (max - min) / (2.0D - max - min);
			}

			if (max == red) {
				hueValue = (green - blue) / (max - min);
			} else if (max == green) {
				hueValue = (blue - red) / (max - min) + 2.0D;
			} else if (blue == max) {
				hueValue = (red - green) / (max - min) + 4.0D;
			}
		}

		hueValue /= 6.0D;
		this.saturation = -936904783 * (int) (256.0D * satValue);
		this.lightness = (int) (256.0D * lightValue) * 2103139916;
		if (-432148143 * this.saturation < 0) {
			this.saturation = 0;
		} else if (this.saturation * 1925659658 > 1990173683) {
			this.saturation = 1607448911;
		}

		if (this.lightness * -1778819099 < 0) {
			this.lightness = 0;
		} else if (this.lightness * -951118074 > 954914492) {
			this.lightness = -444556946;
		}

		if (lightValue > 0.5D) {
			this.chroma = 656797139 * (int) ((1.0D - lightValue) * satValue * 512.0D);
		} else {
			this.chroma = -1330117101 * (int) (satValue * lightValue * 512.0D);
		}

		if (-660163557 * this.chroma < 1) {
			this.chroma = -1330117101;
		}

		this.hue = 1236073791 * (int) (hueValue * (double) (1393004158 * this.chroma));
	}

	// Converts a packed RGB colour into hue, saturation, lightness and chroma.
	void computeHsl(int rgb, int guard) {
		try {
			// Each channel is divided by 256 rather than 255, so a full intensity of 255 maps to
			// about 0.996 and not 1.0.
			double red = (double) (rgb >> 16 & 255) / 256.0D;
			double green = (double) (rgb >> 8 & 255) / 256.0D;
			double blue = (double) (rgb & 255) / 256.0D;
			// The minimum and maximum of the three channels drive every later value; for pure red
			// 0xFF0000 the max is about 0.996 and the min is 0.
			double min = red;
			if (green < min) {
				if (guard >= 1260367595) {
					return;
				}

				min = green;
			}

			if (blue < min) {
				min = blue;
			}

			double max = red;
			if (green > max) {
				if (guard >= 1260367595) {
					return;
				}

				max = green;
			}

			if (blue > max) {
				if (guard >= 1260367595) {
					throw new IllegalStateException();
				}

				max = blue;
			}

			double satValue = 0.0D;
			// Lightness is the midpoint of max and min; for pure red it is about 0.498.
			double lightValue = (max + min) / 2.0D;
			double hueValue = 0.0D;
			// Grey input, where max equals min, leaves saturation and hue at 0 and avoids dividing
			// by zero. For example 0x808080 gives lightness 0.5 and saturation 0.
			if (max != min) {
				if (guard >= 1260367595) {
					return;
				}

				// Saturation divides by max+min below half lightness and by 2-max-min at or above
				// it. Pure red gives (0.996-0)/(0.996+0) = 1.
				if (lightValue < 0.5D) {
					if (guard >= 1260367595) {
						throw new IllegalStateException();
					}

					satValue = (max - min) / (max + min);
				}

				if (lightValue >= 0.5D) {
					satValue = (max - min) / (2.0D - max - min);
				}

				// The dominant channel picks a sector offset of 0, 2 or 4, and the other two
				// channels place the value inside that sector. Ties favour red, then green. Pure
				// red gives 0.
				if (max == red) {
					if (guard >= 1260367595) {
						throw new IllegalStateException();
					}

					hueValue = (green - blue) / (max - min);
				} else if (max == green) {
					if (guard >= 1260367595) {
						throw new IllegalStateException();
					}

					hueValue = (blue - red) / (max - min) + 2.0D;
				} else if (blue == max) {
					if (guard >= 1260367595) {
						throw new IllegalStateException();
					}

					hueValue = (red - green) / (max - min) + 4.0D;
				}
			}

			// Dividing by 6 puts hue between -1/6 and 5/6; a red-dominant colour with blue above
			// green comes out negative.
			hueValue /= 6.0D;
			// Saturation and lightness are scaled by 256 and truncated before being stored through
			// their field multipliers. Pure red yields 256 and 127 before the range checks.
			this.saturation = -936904783 * (int) (256.0D * satValue);
			this.lightness = (int) (256.0D * lightValue) * 1888208365;
			// The stored fields are checked through multipliers against 0 and 255 and replaced
			// with fixed values when outside that range.
			if (-432148143 * this.saturation < 0) {
				if (guard >= 1260367595) {
					return;
				}

				this.saturation = 0;
			} else if (this.saturation * -432148143 > 255) {
				if (guard >= 1260367595) {
					throw new IllegalStateException();
				}

				this.saturation = 1607448911;
			}

			if (this.lightness * -1778819099 < 0) {
				if (guard >= 1260367595) {
					throw new IllegalStateException();
				}

				this.lightness = 0;
			} else if (this.lightness * -1778819099 > 255) {
				if (guard >= 1260367595) {
					throw new IllegalStateException();
				}

				this.lightness = 456795923;
			}

			// Chroma is saturation times the distance to the nearer end of the lightness range,
			// times 512. Above 0.5 it uses 1 minus lightness. Pure red gives 1 * 0.498 * 512 =
			// 255.
			if (lightValue > 0.5D) {
				if (guard >= 1260367595) {
					throw new IllegalStateException();
				}

				this.chroma = -1330117101 * (int) ((1.0D - lightValue) * satValue * 512.0D);
			} else {
				this.chroma = -1330117101 * (int) (satValue * lightValue * 512.0D);
			}

			// A chroma below 1 is replaced with a fixed value, so grey input does not leave chroma
			// at zero before hue is scaled by it.
			if (-660163557 * this.chroma < 1) {
				if (guard >= 1260367595) {
					throw new IllegalStateException();
				}

				this.chroma = -1330117101;
			}

			// Hue is its fraction multiplied by chroma and truncated, so the range of hue depends
			// on chroma and is not fixed.
			this.hue = 5531761 * (int) (hueValue * (double) (-660163557 * this.chroma));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.ad(" + ')');
		}
	}

	/**
	 * Stores the current game cycle, through a multiplier, as the refresh cycle and sets the
	 * shared pending-refresh flag. The guard argument is not read.
	 */
	static final void flagRefresh(int guard) {
		try {
			client.refreshCycle = client.gameCycle * 1741895253;
			Flags.refreshPending = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.nk(" + ')');
		}
	}

	public static ColorHsl fetchDefault(int id) {
		Object entry = ColorHsl.cache.getNodeA(id);
		if (entry != null) {
			return (ColorHsl) entry;
		} else {
			byte[] data = ColorHsl.archive.readFile(1, id, (byte) 0);
			entry = new ColorHsl();
			if (null != data) {
				((ColorHsl) entry).decodeBody(new ByteStream(data), id, (byte) -79);
			}

			((ColorHsl) entry).initHsl(-758527826);
			ColorHsl.cache.putNodeA((ColorHsl) entry, id);
			return (ColorHsl) entry;
		}
	}

	/**
	 * The fetch methods call readFile on this with 1, the entry id and 0.
	 */
	public static Archive archive;
	public int saturation;
	public int lightness;
	public int chroma;
	public int hue;
	/**
	 * Set by opcode 1, then scaled and passed to computeHsl as the packed RGB input.
	 */
	int version;
	public static final int CODE_VERSION = 86;
	/**
	 * Shared by every fetch method and keyed by entry id; a missed id is decoded once and then
	 * served from here.
	 */
	public static BoundedCache cache = new BoundedCache(64);
	static final int RGB_MASK = 262144;
	public static final int TAG_DEFAULT = 13;

	void readAll(ByteStream reader, int id) {
		while (true) {
			int opcode = reader.readUByte((byte) -73);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(reader, opcode, id, 1671407118);
		}
	}
}
