package unnamed;

/**
 * Fixed categories 0 to 22 with no 16, plus UNSET at 255. The value field holds the id scaled by a
 * constant, not the raw id.
 */
public class Category2 {

	public static final Category2 CATEGORY_17;

	public static final Category2 CATEGORY_0;

	static final Category2 UNSET = new Category2(255);

	public static final Category2 CATEGORY_19;

	public static final Category2 CATEGORY_3;

	public static final Category2 CATEGORY_9;

	public static final Category2 CATEGORY_5;

	public static final Category2 CATEGORY_6;

	public static final Category2 CATEGORY_4;

	public static final Category2 CATEGORY_8;

	public static final Category2 CATEGORY_1;

	public static final Category2 CATEGORY_10;

	public static final Category2 CATEGORY_11;

	public static final Category2 CATEGORY_12;

	public static final Category2 CATEGORY_13;

	public static final Category2 CATEGORY_14;

	public static final Category2 CATEGORY_15;

	public static final Category2 CATEGORY_7;

	public static final Category2 CATEGORY_18;

	public final int value;

	public static final Category2 CATEGORY_20;

	public static final Category2 CATEGORY_21;

	public static final Category2 CATEGORY_22;

	public static final Category2 CATEGORY_2;

	/**
	 * True exactly when bit 7 (0x80) is set; for example, 0x81 gives true and 0x7F gives false.
	 * The token is not read.
	 */
	static boolean hasFlagBit7(int flags, int token) {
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
		CATEGORY_0 = new Category2(0);
		CATEGORY_1 = new Category2(1);
		CATEGORY_2 = new Category2(2);
		CATEGORY_3 = new Category2(3);
		CATEGORY_4 = new Category2(4);
		CATEGORY_5 = new Category2(5);
		CATEGORY_6 = new Category2(6);
		CATEGORY_7 = new Category2(7);
		CATEGORY_8 = new Category2(8);
		CATEGORY_9 = new Category2(9);
		CATEGORY_10 = new Category2(10);
		CATEGORY_11 = new Category2(11);
		CATEGORY_12 = new Category2(12);
		CATEGORY_13 = new Category2(13);
		CATEGORY_14 = new Category2(14);
		CATEGORY_15 = new Category2(15);
		CATEGORY_17 = new Category2(17);
		CATEGORY_18 = new Category2(18);
		CATEGORY_19 = new Category2(19);
		CATEGORY_20 = new Category2(20);
		CATEGORY_21 = new Category2(21);
		CATEGORY_22 = new Category2(22);
	}

}
