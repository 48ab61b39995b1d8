package unnamed;

/**
 * The cache indexes, 0 to 22 with no 16, plus UNSET at 255, the master index that lists the
 * others. The value field holds the id scaled by a constant, not the raw id. The ids follow the
 * order in which the loader opens the indexes.
 */
public class Category2 {

	public static final Category2 VERSION_DATA;

	public static final Category2 SOUND_EFFECTS;

	static final Category2 UNSET = new Category2(255);

	public static final Category2 WORLD_MAP;

	public static final Category2 MISC_DATA;

	public static final Category2 SKELETONS;

	public static final Category2 MUSIC_SAMPLES;

	public static final Category2 MUSIC_PATCHES;

	public static final Category2 FONTS;

	public static final Category2 ANIMATIONS;

	public static final Category2 MUSIC_TRACKS;

	public static final Category2 CONFIG;

	public static final Category2 INTERFACES;

	public static final Category2 MAPS;

	public static final Category2 MODELS;

	public static final Category2 TEXTURES;

	public static final Category2 MUSIC_JINGLES;

	public static final Category2 SPRITE_IDS;

	public static final Category2 WORLD_MAP_GEOGRAPHY;

	public final int value;

	public static final Category2 WORLD_MAP_GROUND;

	public static final Category2 EXTRA_CONFIG;

	public static final Category2 PRELOADED;

	public static final Category2 SPRITES;

	/**
	 * True exactly when bit 7 (0x80) is set; for example, 0x81 gives true and 0x7F gives false.
	 * The token is not read.
	 */
	static boolean hasFlagBit7(int flags, int unused) {
		boolean result;
		if ((flags & 0x80) != 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	Category2(int i) {
		value = i * 1780201213;
	}

	static {
		SOUND_EFFECTS = new Category2(0);
		MUSIC_TRACKS = new Category2(1);
		SPRITES = new Category2(2);
		MISC_DATA = new Category2(3);
		FONTS = new Category2(4);
		MUSIC_SAMPLES = new Category2(5);
		MUSIC_PATCHES = new Category2(6);
		SPRITE_IDS = new Category2(7);
		ANIMATIONS = new Category2(8);
		SKELETONS = new Category2(9);
		CONFIG = new Category2(10);
		INTERFACES = new Category2(11);
		MAPS = new Category2(12);
		MODELS = new Category2(13);
		TEXTURES = new Category2(14);
		MUSIC_JINGLES = new Category2(15);
		VERSION_DATA = new Category2(17);
		WORLD_MAP_GEOGRAPHY = new Category2(18);
		WORLD_MAP = new Category2(19);
		WORLD_MAP_GROUND = new Category2(20);
		EXTRA_CONFIG = new Category2(21);
		PRELOADED = new Category2(22);
	}

}
