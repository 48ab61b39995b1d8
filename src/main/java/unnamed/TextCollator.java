/*
 * Orders text for sorting and folds Latin-1 accented letters to plain ones. Each compare method
 * walks both texts through four tiers in turn and returns at the first difference: accent-stripped
 * bases ignoring case, raw chars ignoring case, length, then exact chars. Per-char keys from
 * charSortKeyLatin turn a char difference into a signed int. The Source2 value passed in sets the
 * scan direction of the second tier and whether ñ gets its own key. The fold helpers map a char to
 * one or two plain letters and hold no state, while openActionMenu separately turns a list of
 * Integer ids into Widget objects and hands them to one of two components depending on
 * client.deferSongChanges.
 */
package unnamed;

import java.util.ArrayList;

public class TextCollator {

	static DebugState sharedInstance = new DebugState();

	static final int MAX_ENTRIES = 2000;

	static final int DEFAULT_CAPACITY = 100;

	/**
	 * Keys a char as its code × 16, so distinct lowercase chars stay 16 apart. An uppercase or
	 * title-case char is keyed by its lowercase form plus 1, which puts it right after that
	 * lowercase letter: 'b' (98) gives 1568 and 'B' gives 1569. Keys stay below 2^20, so the
	 * differences the compare methods return cannot overflow an int.
	 */
	static int charSortKey(char ch, Source2 source) {
		int i = ch << 4;
		if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
			ch = Character.toLowerCase(ch);
			i = (ch << 4) + 1;
		}
		if (ch == 851213599 && source == Source2.KEEP_ENYE)
			i = 1762;
		return i;
	}

	/**
	 * Three-tier ordering. First accent-stripped base letters are compared without case. Then raw
	 * chars are compared without case, scanned from the end when source is Source2.REVERSED. Then
	 * length, then exact chars. Callers should use only the sign, because the magnitude differs
	 * between tiers.
	 */
	public static int compareText(CharSequence leftText, CharSequence rightText, Source2 source) {
		int leftLength = leftText.length();
		int rightLength = rightText.length();
		int leftIndex = 0;
		int rightIndex = 0;
		char leftPending = 0;
		char rightPending = 0;
		// A nonzero pending char makes leftIndex - leftPending smaller than leftLength, so the loop keeps running to consume
		// it even after the input is used up.
		while (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
			// Whichever side runs out first while the other still has chars sorts first, so a text
			// that matches a longer one up to its end sorts before it.
			if (leftIndex - leftPending >= leftLength)
				return -1;
			if (rightIndex - rightPending >= rightLength)
				return 1;
			char leftChar;
			// leftPending holds the extra char that foldLatinChar gave for the previous char. It is used in
			// place of reading the next input char.
			if ('\0' != leftPending) {
				leftChar = leftPending;
				int unusedLeft = 0;
			} else {
				leftChar = leftText.charAt(leftIndex++);
			}
			char rightChar;
			if ('\0' != rightPending) {
				rightChar = rightPending;
				int unusedRight = 0;
			} else {
				rightChar = rightText.charAt(rightIndex++);
			}
			// Both pendings are overwritten every step, including when the char just used was
			// itself the pending one. The loop therefore keeps drawing from the pending value and
			// not from the input until foldLatinChar returns '\0' for it.
			leftPending = TextRecord.foldLatinChar(leftChar, (byte) 2);
			rightPending = TextRecord.foldLatinChar(rightChar, (byte) 2);
			char leftBase = Ui.stripAccent(leftChar, source, -2022951409);
			char rightBase = Ui.stripAccent(rightChar, source, -2022951409);
			// Equal bases and bases that differ only in case fall through. Both the toUpperCase
			// and the toLowerCase tests must differ before keys decide, and the keys are taken
			// from the lowercase forms, so the result reflects the letter and not its case: 'b'
			// against 'a' gives 1568 - 1552 = 16.
			if (rightBase != leftBase && Character.toUpperCase(leftBase) != Character.toUpperCase(rightBase)) {
				char leftBaseLower = Character.toLowerCase(leftBase);
				char rightBaseLower = Character.toLowerCase(rightBase);
				if (leftBaseLower != rightBaseLower)
					return charSortKeyLatin(leftBaseLower, source)
							- charSortKeyLatin(rightBaseLower, source);
			}
		}
		// Tier two runs only when tier one found every base equal. It uses the raw chars, so
		// accents now count: 'é' (233, key 3728) against 'e' (101, key 1616) gives a positive
		// result. It covers only the first min positions, or the last min positions under
		// Source2.REVERSED.
		int min = Math.min(leftLength, rightLength);
		for (int idx = 0; idx < min; idx++) {
			int leftPos;
			int rightPos;
			if (Source2.REVERSED == source) {
				leftPos = leftLength - 1 - idx;
				rightPos = rightLength - 1 - idx;
			} else {
				rightPos = idx;
				leftPos = idx;
			}
			char left = leftText.charAt(leftPos);
			char right = rightText.charAt(rightPos);
			if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right)) {
				char leftLower = Character.toLowerCase(left);
				char rightLower = Character.toLowerCase(right);
				if (leftLower != rightLower)
					return charSortKeyLatin(leftLower, source)
							- charSortKeyLatin(rightLower, source);
			}
		}
		// Tier three: the shorter text sorts first, and the raw length difference is returned.
		int diff = leftLength - rightLength;
		if (diff != 0)
			return diff;
		// Tier four settles case: 'a' (key 1552) against 'A' (key 1553) returns -1, so a lowercase
		// letter sorts before its capital. This scan always runs forward, even under
		// Source2.REVERSED.
		for (int idx = 0; idx < min; idx++) {
			char left = leftText.charAt(idx);
			char right = rightText.charAt(idx);
			if (left != right)
				return charSortKeyLatin(left, source)
						- charSortKeyLatin(right, source);
		}
		// Zero is reached only when both texts have the same length and identical chars.
		return 0;
	}

	/**
	 * Same ordering as compareText.
	 */
	public static int compareTextReversed(CharSequence leftText, CharSequence rightText, Source2 source) {
		int leftLength = leftText.length();
		int rightLength = rightText.length();
		int leftIndex = 0;
		int rightIndex = 0;
		char leftPending = 0;
		char rightPending = 0;
		while (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
			if (leftIndex - leftPending >= leftLength)
				return -1;
			if (rightIndex - rightPending >= rightLength)
				return 1;
			char leftChar;
			if ('\0' != leftPending) {
				leftChar = leftPending;
				int unusedLeft = 0;
			} else {
				leftChar = leftText.charAt(leftIndex++);
			}
			char rightChar;
			if ('\0' != rightPending) {
				rightChar = rightPending;
				int unusedRight = 0;
			} else {
				rightChar = rightText.charAt(rightIndex++);
			}
			leftPending = TextRecord.foldLatinChar(leftChar, (byte) 2);
			rightPending = TextRecord.foldLatinChar(rightChar, (byte) 2);
			char leftBase = Ui.stripAccent(leftChar, source, -2022951409);
			char rightBase = Ui.stripAccent(rightChar, source, -2022951409);
			if (rightBase != leftBase && Character.toUpperCase(leftBase) != Character.toUpperCase(rightBase)) {
				char leftBaseLower = Character.toLowerCase(leftBase);
				char rightBaseLower = Character.toLowerCase(rightBase);
				if (leftBaseLower != rightBaseLower)
					return charSortKeyLatin(leftBaseLower, source)
							- charSortKeyLatin(rightBaseLower, source);
			}
		}
		int min = Math.min(leftLength, rightLength);
		for (int idx = 0; idx < min; idx++) {
			int leftPos;
			int rightPos;
			// The direction depends only on source, as in compareText: without Source2.REVERSED
			// this tier scans forward.
			if (Source2.REVERSED == source) {
				leftPos = leftLength - 1 - idx;
				rightPos = rightLength - 1 - idx;
			} else {
				rightPos = idx;
				leftPos = idx;
			}
			char left = leftText.charAt(leftPos);
			char right = rightText.charAt(rightPos);
			if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right)) {
				char leftLower = Character.toLowerCase(left);
				char rightLower = Character.toLowerCase(right);
				if (leftLower != rightLower)
					return charSortKeyLatin(leftLower, source)
							- charSortKeyLatin(rightLower, source);
			}
		}
		int diff = leftLength - rightLength;
		if (diff != 0)
			return diff;
		for (int idx = 0; idx < min; idx++) {
			char left = leftText.charAt(idx);
			char right = rightText.charAt(idx);
			if (left != right)
				return charSortKeyLatin(left, source)
						- charSortKeyLatin(right, source);
		}
		return 0;
	}

	/**
	 * Same ordering as compareText.
	 */
	public static int compareTextAlt(CharSequence leftText, CharSequence rightText, Source2 source) {
		// Inputs are read only through length and charAt. An empty text against a non-empty one
		// returns -1 from the first tier, and two empty texts skip every loop and give 0.
		int leftLength = leftText.length();
		int rightLength = rightText.length();
		int leftIndex = 0;
		int rightIndex = 0;
		char leftPending = 0;
		char rightPending = 0;
		while (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
			if (leftIndex - leftPending >= leftLength)
				return -1;
			if (rightIndex - rightPending >= rightLength)
				return 1;
			char leftChar;
			if ('\0' != leftPending) {
				leftChar = leftPending;
				int unusedLeft = 0;
			} else {
				leftChar = leftText.charAt(leftIndex++);
			}
			char rightChar;
			if ('\0' != rightPending) {
				rightChar = rightPending;
				int unusedRight = 0;
			} else {
				rightChar = rightText.charAt(rightIndex++);
			}
			leftPending = TextRecord.foldLatinChar(leftChar, (byte) 2);
			rightPending = TextRecord.foldLatinChar(rightChar, (byte) 2);
			char leftBase = Ui.stripAccent(leftChar, source, -2022951409);
			char rightBase = Ui.stripAccent(rightChar, source, -2022951409);
			if (rightBase != leftBase && Character.toUpperCase(leftBase) != Character.toUpperCase(rightBase)) {
				char leftBaseLower = Character.toLowerCase(leftBase);
				char rightBaseLower = Character.toLowerCase(rightBase);
				if (leftBaseLower != rightBaseLower)
					return charSortKeyLatin(leftBaseLower, source)
							- charSortKeyLatin(rightBaseLower, source);
			}
		}
		int min = Math.min(leftLength, rightLength);
		for (int idx = 0; idx < min; idx++) {
			int leftPos;
			int rightPos;
			if (Source2.REVERSED == source) {
				leftPos = leftLength - 1 - idx;
				rightPos = rightLength - 1 - idx;
			} else {
				rightPos = idx;
				leftPos = idx;
			}
			char left = leftText.charAt(leftPos);
			char right = rightText.charAt(rightPos);
			if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right)) {
				char leftLower = Character.toLowerCase(left);
				char rightLower = Character.toLowerCase(right);
				if (leftLower != rightLower)
					return charSortKeyLatin(leftLower, source)
							- charSortKeyLatin(rightLower, source);
			}
		}
		int diff = leftLength - rightLength;
		if (diff != 0)
			return diff;
		for (int idx = 0; idx < min; idx++) {
			char left = leftText.charAt(idx);
			char right = rightText.charAt(idx);
			if (left != right)
				return charSortKeyLatin(left, source)
						- charSortKeyLatin(right, source);
		}
		return 0;
	}

	/**
	 * Gives the second letter of a two-letter reading for Æ, æ, ß, Œ and œ, and '\0' for every
	 * other char. Paired with removeDiacritics, which gives the first letter, Æ reads as A then E,
	 * ß as s then s and Œ as O then E, with the case of the input kept.
	 */
	static char foldLigature(char ch) {
		if ('Æ' == ch)
			return 'E';
		if ('æ' == ch)
			return 'e';
		if ('ß' == ch)
			return 's';
		if ('Œ' == ch)
			return 'E';
		if ('œ' == ch)
			return 'e';
		return '\0';
	}

	/**
	 * Maps a Latin-1 accented letter, or Œ, œ or Ÿ, to its unaccented base in the same case and
	 * returns any other char unchanged. Chars inside À..ÿ that match no branch, such as Ø, Ð, Þ, ×
	 * and ÷, also come back unchanged, as do Ñ and ñ under Source2.KEEP_ENYE.
	 */
	static char removeDiacritics(char ch, Source2 source) {
		if (ch >= 'À' && ch <= 'ÿ') {
			if (ch >= 'À' && ch <= 'Æ')
				return 'A';
			if (ch == 'Ç')
				return 'C';
			if (ch >= 'È' && ch <= 'Ë')
				return 'E';
			if (ch >= 'Ì' && ch <= 'Ï')
				return 'I';
			// Under Source2.KEEP_ENYE, Ñ stays a separate letter and is not folded into N.
			if ('Ñ' == ch && Source2.KEEP_ENYE != source)
				return 'N';
			if (ch >= 'Ò' && ch <= 'Ö')
				return 'O';
			if (ch >= 'Ù' && ch <= 'Ü')
				return 'U';
			if (ch == 'Ý')
				return 'Y';
			if (ch == 'ß')
				return 's';
			if (ch >= 'à' && ch <= 'æ')
				return 'a';
			if (ch == 'ç')
				return 'c';
			if (ch >= 'è' && ch <= 'ë')
				return 'e';
			if (ch >= 'ì' && ch <= 'ï')
				return 'i';
			if (ch == 'ñ' && Source2.KEEP_ENYE != source)
				return 'n';
			if (ch >= 'ò' && ch <= 'ö')
				return 'o';
			if (ch >= 'ù' && ch <= 'ü')
				return 'u';
			if (ch == 'ý' || 'ÿ' == ch)
				return 'y';
		}
		// Œ, œ and Ÿ lie outside U+00C0..U+00FF, so they are tested after the range block.
		if ('Œ' == ch)
			return 'O';
		if (ch == 'œ')
			return 'o';
		if ('Ÿ' == ch)
			return 'Y';
		return ch;
	}

	/**
	 * Same mapping as removeDiacritics, branch for branch.
	 */
	static char removeDiacriticsAlt(char ch, Source2 source) {
		if (ch >= 'À' && ch <= 'ÿ') {
			if (ch >= 'À' && ch <= 'Æ')
				return 'A';
			if (ch == 'Ç')
				return 'C';
			if (ch >= 'È' && ch <= 'Ë')
				return 'E';
			if (ch >= 'Ì' && ch <= 'Ï')
				return 'I';
			if ('Ñ' == ch && Source2.KEEP_ENYE != source)
				return 'N';
			if (ch >= 'Ò' && ch <= 'Ö')
				return 'O';
			if (ch >= 'Ù' && ch <= 'Ü')
				return 'U';
			if (ch == 'Ý')
				return 'Y';
			if (ch == 'ß')
				return 's';
			if (ch >= 'à' && ch <= 'æ')
				return 'a';
			if (ch == 'ç')
				return 'c';
			if (ch >= 'è' && ch <= 'ë')
				return 'e';
			if (ch >= 'ì' && ch <= 'ï')
				return 'i';
			if (ch == 'ñ' && Source2.KEEP_ENYE != source)
				return 'n';
			if (ch >= 'ò' && ch <= 'ö')
				return 'o';
			if (ch >= 'ù' && ch <= 'ü')
				return 'u';
			if (ch == 'ý' || 'ÿ' == ch)
				return 'y';
		}
		if ('Œ' == ch)
			return 'O';
		if (ch == 'œ')
			return 'o';
		if ('Ÿ' == ch)
			return 'Y';
		return ch;
	}

	/**
	 * Same mapping as foldLigature.
	 */
	static char foldLigatureAlt(char ch) {
		if ('Æ' == ch)
			return 'E';
		if ('æ' == ch)
			return 'e';
		if ('ß' == ch)
			return 's';
		if ('Œ' == ch)
			return 'E';
		if ('œ' == ch)
			return 'e';
		return '\0';
	}

	/**
	 * Any attempt to construct throws an Error. new Error() is not a RuntimeException, so the
	 * catch does not apply and the Error propagates to the caller.
	 */
	TextCollator() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, new StringBuilder().append("qm.<init>(").append(')').toString());
		}
	}

	/**
	 * Same mapping as foldLigature.
	 */
	static char foldLigatureSecond(char ch) {
		if ('Æ' == ch)
			return 'E';
		if ('æ' == ch)
			return 'e';
		if ('ß' == ch)
			return 's';
		if ('Œ' == ch)
			return 'E';
		if ('œ' == ch)
			return 'e';
		return '\0';
	}

	/**
	 * Same mapping as foldLigature.
	 */
	static char foldLigatureThird(char ch) {
		if ('Æ' == ch)
			return 'E';
		if ('æ' == ch)
			return 'e';
		if ('ß' == ch)
			return 's';
		if ('Œ' == ch)
			return 'E';
		if ('œ' == ch)
			return 'e';
		return '\0';
	}

	/**
	 * Same mapping as removeDiacritics, branch for branch.
	 */
	static char removeDiacriticsSecond(char ch, Source2 source) {
		if (ch >= 'À' && ch <= 'ÿ') {
			if (ch >= 'À' && ch <= 'Æ')
				return 'A';
			if (ch == 'Ç')
				return 'C';
			if (ch >= 'È' && ch <= 'Ë')
				return 'E';
			if (ch >= 'Ì' && ch <= 'Ï')
				return 'I';
			if ('Ñ' == ch && Source2.KEEP_ENYE != source)
				return 'N';
			if (ch >= 'Ò' && ch <= 'Ö')
				return 'O';
			if (ch >= 'Ù' && ch <= 'Ü')
				return 'U';
			if (ch == 'Ý')
				return 'Y';
			if (ch == 'ß')
				return 's';
			if (ch >= 'à' && ch <= 'æ')
				return 'a';
			if (ch == 'ç')
				return 'c';
			if (ch >= 'è' && ch <= 'ë')
				return 'e';
			if (ch >= 'ì' && ch <= 'ï')
				return 'i';
			if (ch == 'ñ' && Source2.KEEP_ENYE != source)
				return 'n';
			if (ch >= 'ò' && ch <= 'ö')
				return 'o';
			if (ch >= 'ù' && ch <= 'ü')
				return 'u';
			if (ch == 'ý' || 'ÿ' == ch)
				return 'y';
		}
		if ('Œ' == ch)
			return 'O';
		if (ch == 'œ')
			return 'o';
		if ('Ÿ' == ch)
			return 'Y';
		return ch;
	}

	/**
	 * Same ordering as compareText.
	 */
	public static int compareTextFolded(CharSequence leftText, CharSequence rightText, Source2 source) {
		int leftLength = leftText.length();
		int rightLength = rightText.length();
		int leftIndex = 0;
		int rightIndex = 0;
		char leftPending = 0;
		char rightPending = 0;
		while (leftIndex - leftPending < leftLength || rightIndex - rightPending < rightLength) {
			if (leftIndex - leftPending >= leftLength)
				return -1;
			if (rightIndex - rightPending >= rightLength)
				return 1;
			char leftChar;
			if ('\0' != leftPending) {
				leftChar = leftPending;
				int unusedLeft = 0;
			} else {
				leftChar = leftText.charAt(leftIndex++);
			}
			char rightChar;
			if ('\0' != rightPending) {
				rightChar = rightPending;
				int unusedRight = 0;
			} else {
				rightChar = rightText.charAt(rightIndex++);
			}
			leftPending = TextRecord.foldLatinChar(leftChar, (byte) 2);
			rightPending = TextRecord.foldLatinChar(rightChar, (byte) 2);
			char leftBase = Ui.stripAccent(leftChar, source, -2022951409);
			char rightBase = Ui.stripAccent(rightChar, source, -2022951409);
			if (rightBase != leftBase && Character.toUpperCase(leftBase) != Character.toUpperCase(rightBase)) {
				char leftBaseLower = Character.toLowerCase(leftBase);
				char rightBaseLower = Character.toLowerCase(rightBase);
				if (leftBaseLower != rightBaseLower)
					return charSortKeyLatin(leftBaseLower, source)
							- charSortKeyLatin(rightBaseLower, source);
			}
		}
		int min = Math.min(leftLength, rightLength);
		for (int idx = 0; idx < min; idx++) {
			int leftPos;
			int rightPos;
			if (Source2.REVERSED == source) {
				leftPos = leftLength - 1 - idx;
				rightPos = rightLength - 1 - idx;
			} else {
				rightPos = idx;
				leftPos = idx;
			}
			char left = leftText.charAt(leftPos);
			char right = rightText.charAt(rightPos);
			if (left != right && Character.toUpperCase(left) != Character.toUpperCase(right)) {
				char leftLower = Character.toLowerCase(left);
				char rightLower = Character.toLowerCase(right);
				if (leftLower != rightLower)
					return charSortKeyLatin(leftLower, source)
							- charSortKeyLatin(rightLower, source);
			}
		}
		int diff = leftLength - rightLength;
		if (diff != 0)
			return diff;
		// Equal lengths are guaranteed here, so min covers every char of both texts.
		for (int idx = 0; idx < min; idx++) {
			char left = leftText.charAt(idx);
			char right = rightText.charAt(idx);
			if (left != right)
				return charSortKeyLatin(left, source)
						- charSortKeyLatin(right, source);
		}
		return 0;
	}

	/**
	 * Same keys as charSortKey. Under Source2.KEEP_ENYE, ñ and Ñ share 1762 = 'n' (110) × 16 + 2, which
	 * places them after n (1760) and N (1761) and before o (1776).
	 */
	static int charSortKeyLatin(char ch, Source2 source) {
		int i = ch << 4;
		if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
			ch = Character.toLowerCase(ch);
			i = (ch << 4) + 1;
		}
		// This is tested after lowering, so Ñ reaches the check as ñ and gets the same key.
		if (ch == 'ñ' && source == Source2.KEEP_ENYE)
			i = 1762;
		return i;
	}

	/**
	 * Keys case the same way as charSortKey: code × 16, plus 1 after lowering an uppercase or
	 * title-case char.
	 */
	static int charSortKeyAlt(char ch, Source2 source) {
		int i = ch << 4;
		if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
			ch = Character.toLowerCase(ch);
			i = (ch << 4) + 1;
		}
		if (ch == -1234867294 && source == Source2.KEEP_ENYE)
			i = 1762;
		return i;
	}

	/**
	 * Identical to charSortKeyLatin, including the 1762 key for ñ and Ñ under Source2.KEEP_ENYE.
	 */
	static int charSortKeyThird(char ch, Source2 source) {
		int i = ch << 4;
		if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
			ch = Character.toLowerCase(ch);
			i = (ch << 4) + 1;
		}
		if (ch == 'ñ' && source == Source2.KEEP_ENYE)
			i = 1762;
		return i;
	}

	/**
	 * Turns ids into Widget objects and passes them on with the given offsets and transitions, or
	 * rebuilds tabs when the first id is -1. ids must hold Integer values. Any RuntimeException
	 * from a wrong element type, a null element or the called components is rethrown through
	 * ErrorWrapper.wrap. A check of 1 or less throws IllegalStateException for an empty list and
	 * otherwise does nothing.
	 */
	static void openActionMenu(ArrayList ids, int offsetX, int offsetY, int transitionX, int transitionY, byte check) {
		try {
			// An empty list does nothing unless check is 1 or less, in which case it throws.
			if (ids.isEmpty()) {
				if (check <= 1)
					throw new IllegalStateException();
			} else if ((Integer) ids.get(0) == -1) {
				if (check > 1) {
					if (!client.deferSongChanges) {
						if (check <= 1)
							throw new IllegalStateException();
						DepthComparator.rebuildTabs(0, 0, (short) 22500);
					}
				}
			} else if (-1 != (Integer) ids.get(0)) {
				if (check > 1) {
					boolean flag = false;
					// flag records whether the first selected slot already matches the first id
					// through the product computed from its cacheKey. Only the first element of
					// each list is compared, and a null first slot leaves flag false.
					if (!ListenerSceneManager.selectedSlots.isEmpty()) {
						if (check > 1) {
							Widget first = (Widget) ListenerSceneManager.selectedSlots.get(0);
							if (null != first) {
								if (check <= 1)
									throw new IllegalStateException();
								if (1278731953 * first.cacheKey == (Integer) ids.get(0)) {
									if (check <= 1)
										throw new IllegalStateException();
									flag = true;
								}
							}
						}
					}
					// A match leaves everything as it is, and no widgets are built or passed on.
					if (!flag) {
						if (check <= 1)
							throw new IllegalStateException();
						// Widgets are built only when getBrightness returns nonzero. The value
						// from the (byte) 10 call then goes into every Widget.
						if (Config3.defaultDecoder.getBrightness((byte) -91) != 0) {
							if (check <= 1)
								throw new IllegalStateException();
							// One Widget is made per id, in list order, each from
							// Config3.musicTracks.
							ArrayList widgets = new ArrayList();
							for (int index = 0; index < ids.size(); index++) {
								if (check <= 1)
									throw new IllegalStateException();
								widgets.add(new Widget(Config3.musicTracks,
										(Integer) ids.get(index), 0, Config3.defaultDecoder.getBrightness((byte) 10),
										false));
							}
							// client.deferSongChanges picks which component receives the widgets. Both receive
							// the same offsetX, offsetY, transitionX, transitionY.
							if (client.deferSongChanges) {
								if (check <= 1)
									throw new IllegalStateException();
								NamedEntry.configureMenuState(widgets, offsetX, offsetY, transitionX, transitionY, -1699747546);
							} else {
								DecodeTask.applyNodeUpdates(widgets, offsetX, offsetY, transitionX, transitionY, false, -1322829904);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Wraps any RuntimeException, including the IllegalStateException from the check
			// guards, with a label for this method and rethrows it.
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("qm.ht(").append(')').toString());
		}
	}

}
