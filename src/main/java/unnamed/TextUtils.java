/*
 * Static text helpers. They join part of a CharSequence array into one string, writing "null" for
 * null elements, and test chars against ASCII and Latin character ranges. Others give an int's
 * sign, turn text into sentence case, write non-negative decimals with a '+' sign, parse or check
 * numbers in a radix, build 31-multiplier string hashes, mask text with asterisks and decode <lt>,
 * <gt> and <br> tags. Many methods have the same body as another, so either gives the same result
 * for the same input. Some parsing and hashing work is handed to AnimThreadFactory, LazyNodeRef
 * and TextCodec. handleMessage builds menu entries for a CacheEntry2; no state is kept between
 * calls, and the class cannot be instantiated because its constructor always throws.
 */
package unnamed;

import java.util.regex.Pattern;

@MarkerAnnotation
public final class TextUtils {
    static final int ZERO_VALUE = 0;
    public static final int PORT_CODE = 104;

    static {
        Pattern.compile("^\\D*(\\d+)\\D*$");
    }

    /**
     * Joins count elements starting at offset into one String, writing "null" for a null element
     * as String.valueOf would; for example ["ab", null, "c"] with offset 0 and count 3 gives
     * "abnullc".
     */
    public static String joinSequences(CharSequence[] sequences, int offset, int count) {
        // With count 0 the array is never read, so any offset works; a negative count also ends
        // with "" because end falls below offset and both loops are skipped.
        if (count == 0)
            return "";
        // A single element is returned through its own toString without a builder.
        if (count == 1) {
            CharSequence sequence = sequences[offset];
            if (sequence == null)
                return "null";
            return sequence.toString();
        }
        // end is exclusive; if offset + count passes the array's length, the first loop throws
        // ArrayIndexOutOfBoundsException before anything is built.
        int end = count + offset;
        int length = 0;
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            // A null element counts as 4 chars, the length of the "null" the second loop appends,
            // so the size estimate matches the output.
            if (sequence == null)
                length += 4;
            else
                length += sequence.length();
        }
        // Presized from the first pass, so appends never grow the buffer; ["ab", null, "c"] sizes
        // it to 2 + 4 + 1 = 7.
        StringBuilder builder = new StringBuilder(length);
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                builder.append("null");
            else
                builder.append(sequence);
        }
        return builder.toString();
    }

    /**
     * Only A–Z and a–z count; accented and other Unicode letters give false, unlike
     * Character.isLetter.
     */
    public static boolean isAsciiLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * Same steps and results as joinSequences: "" for count 0, "null" for each null element, and
     * an exception if offset + count passes the array's end.
     */
    public static String concatSequences(CharSequence[] sequences, int offset, int count) {
        if (count == 0)
            return "";
        if (count == 1) {
            CharSequence sequence = sequences[offset];
            if (sequence == null)
                return "null";
            return sequence.toString();
        }
        int end = count + offset;
        int length = 0;
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                length += 4;
            else
                length += sequence.length();
        }
        StringBuilder builder = new StringBuilder(length);
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                builder.append("null");
            else
                builder.append(sequence);
        }
        return builder.toString();
    }

    /**
     * Returns 1, -1 or 0 like Integer.signum; nothing is negated, so Integer.MIN_VALUE safely
     * gives -1.
     */
    public static int signOf(int value) {
        if (value > 0)
            return 1;
        if (value < 0)
            return -1;
        return 0;
    }

    /**
     * Sentence case through a three-state scan. In state 2, at the start or after '.', '?' or '!'
     * and any spaces after it, the next char is title-cased. In state 0, after a letter, chars are
     * lower-cased. In state 1, after another char, only upper-case chars are title-cased. "hELLO.
     * wORLD" becomes "Hello. World" and "a-B" becomes "A-B".
     */
    public static String capitalizeSentences(String s) {
        int length = s.length();
        char[] chars = new char[length];
        // Starting in state 2 capitalizes the string's first char.
        int state = 2;
        for (int index = 0; index < length; index++) {
            char ch = s.charAt(index);
            // Each char maps to exactly one char, so the output has the same length as the input.
            if (0 == state)
                ch = Character.toLowerCase(ch);
            else if (2 == state || Character.isUpperCase(ch))
                ch = 'µ' == ch || 'ƒ' == ch ? ch : Character.toTitleCase(ch);
            // State is set from the char after conversion; a space keeps state 2, so
            // capitalization carries past the spaces after a full stop.
            if (Character.isLetter(ch))
                state = 0;
            else if (ch == '.' || '?' == ch || '!' == ch)
                state = 2;
            else if (Character.isSpaceChar(ch))
                state = 2 == state ? state : 1;
            else
                state = 1;
            chars[index] = ch;
        }
        return new String(chars);
    }

    /**
     * Only '0'–'9' pass; other Unicode digits give false.
     */
    public static boolean isAsciiDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Negative values, and all values when signed is false, use Integer.toString. Non-negative
     * values with signed set are written with a leading '+': 305 gives "+305" and 0 gives "+0".
     */
    public static String formatSigned(int value, boolean signed) {
        if (!signed || value < 0)
            return Integer.toString(value);
        int current = value;
        String s;
        if (signed && current >= 0) {
            // Starts at 2, one slot for '+' and one for the lowest digit, and adds one per further
            // division: for 305 the quotients 30 and 3 raise it to 4.
            int digits = 2;
            int quotient = current / 10;
            while (0 != quotient) {
                quotient /= 10;
                digits++;
            }
            char[] chars = new char[digits];
            chars[0] = '+';
            // Fills the digits from the right; previous - current * 10 is previous % 10, and 48 is
            // '0'.
            for (int index = digits - 1; index > 0; index--) {
                int previous = current;
                current /= 10;
                int digit = previous - current * 10;
                if (digit >= 10)
                    chars[index] = (char) (digit + 87);
                else
                    chars[index] = (char) (48 + digit);
            }
            s = new String(chars);
        } else
            s = Integer.toString(current, 10);
        return s;
    }

    /**
     * The result comes entirely from LazyNodeRef.isValidRadixNumber with radix 10 and signs
     * allowed.
     */
    public static boolean isDecimalNumber(CharSequence sequence) {
        return LazyNodeRef.isValidRadixNumber(sequence, 10, true, (byte) 4);
    }

    /**
     * Differs from isDecimalNumber only in the last byte argument passed to isValidRadixNumber.
     */
    public static boolean isDecimalNumberLenient(CharSequence sequence) {
        return LazyNodeRef.isValidRadixNumber(sequence, 10, true, (byte) -27);
    }

    /**
     * Returns whether the text would parse as an int in the given radix, without throwing for bad
     * text. A radix outside 2–36 throws IllegalArgumentException with the radix as its message.
     * Text that is empty, or only "-" or "+", gives false because no digit sets parsed.
     */
    static boolean parseRadixLenientA(CharSequence sequence, int radix, boolean signed) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        boolean parsed = false;
        boolean negative = false;
        int value = 0;
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            int digit = sequence.charAt(i);
            // At index 0, '-' (45) is always taken as a sign, even when signed is false; '+' (43)
            // is taken only when signed is true.
            if (i == 0) {
                if (45 == digit) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && signed)
                    continue;
            }
            // Maps '0'–'9', 'A'–'Z' and 'a'–'z' to 0–35; any other char, including a sign after
            // index 0, gives false.
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                return false;
            if (digit >= radix)
                return false;
            // Negative text builds a negative total, so "-2147483648" fits while "2147483648" does
            // not.
            if (negative)
                digit = -digit;
            int newValue = digit + radix * value;
            // Overflow test: in radix 10, 214748364 * 10 + 8 wraps to -2147483648; dividing that
            // by 10 gives -214748364, which is not 214748364, so the text is rejected.
            if (value != newValue / radix)
                return false;
            value = newValue;
            parsed = true;
        }
        return parsed;
    }

    /**
     * Same rules as parseRadixLenientA: IllegalArgumentException for a radix outside 2–36, false
     * for bad, empty or overflowing text.
     */
    static boolean tryParseRadix(CharSequence sequence, int radix, boolean signed) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        boolean parsed = false;
        boolean negative = false;
        int value = 0;
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            int digit = sequence.charAt(i);
            if (i == 0) {
                if (45 == digit) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && signed)
                    continue;
            }
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                return false;
            if (digit >= radix)
                return false;
            if (negative)
                digit = -digit;
            int newValue = digit + radix * value;
            if (value != newValue / radix)
                return false;
            value = newValue;
            parsed = true;
        }
        return parsed;
    }

    /**
     * Same steps and results as joinSequences.
     */
    public static String joinSegments(CharSequence[] sequences, int offset, int count) {
        if (count == 0)
            return "";
        if (count == 1) {
            CharSequence sequence = sequences[offset];
            if (sequence == null)
                return "null";
            return sequence.toString();
        }
        int end = count + offset;
        int length = 0;
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                length += 4;
            else
                length += sequence.length();
        }
        StringBuilder builder = new StringBuilder(length);
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                builder.append("null");
            else
                builder.append(sequence);
        }
        return builder.toString();
    }

    /**
     * The result comes entirely from AnimThreadFactory.parseRadix with radix 10, signs allowed and
     * byte argument 0.
     */
    public static int parseDecimalA(CharSequence sequence) {
        return AnimThreadFactory.parseRadix(sequence, 10, true, (byte) 0);
    }

    /**
     * Passes the same arguments to AnimThreadFactory.parseRadix as parseDecimalA.
     */
    public static int parseDecimalB(CharSequence sequence) {
        return AnimThreadFactory.parseRadix(sequence, 10, true, (byte) 0);
    }

    /**
     * Same rules as parseRadixLenientA, returning false rather than throwing for bad text.
     */
    static boolean isParsableRadix(CharSequence sequence, int radix, boolean signed) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        boolean parsed = false;
        boolean negative = false;
        int value = 0;
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            int digit = sequence.charAt(i);
            if (i == 0) {
                if (45 == digit) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && signed)
                    continue;
            }
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                return false;
            if (digit >= radix)
                return false;
            if (negative)
                digit = -digit;
            int newValue = digit + radix * value;
            if (value != newValue / radix)
                return false;
            value = newValue;
            parsed = true;
        }
        return parsed;
    }

    /**
     * Like parseDecimalA but with the caller's radix, which parseRadix receives unchecked here.
     */
    public static int parseWithRadix(CharSequence sequence, int radix) {
        return AnimThreadFactory.parseRadix(sequence, radix, true, (byte) 0);
    }

    /**
     * One '*' per char of the input, so a surrogate pair becomes two asterisks and empty text
     * gives "".
     */
    public static String maskString(CharSequence sequence) {
        int length = sequence.length();
        char[] chars = new char[length];
        for (int index = 0; index < length; index++)
            chars[index] = '*';
        return new String(chars);
    }

    /**
     * Parses like parseRadixLenientA but returns the value, and throws NumberFormatException
     * without a message where that method returns false. For "-7f" in radix 16 the digits give -7,
     * then -7 * 16 - 15 = -127.
     */
    static int parseRadixStrict(CharSequence sequence, int radix, boolean signed) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        boolean parsed = false;
        boolean negative = false;
        int value = 0;
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            int digit = sequence.charAt(i);
            if (0 == i) {
                if (digit == 45) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && signed)
                    continue;
            }
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                throw new NumberFormatException();
            if (digit >= radix)
                throw new NumberFormatException();
            if (negative)
                digit = -digit;
            int newValue = value * radix + digit;
            // Integer division truncates toward zero, so the check also holds for negative totals:
            // -127 / 16 = -7 matches the earlier value.
            if (newValue / radix != value)
                throw new NumberFormatException();
            value = newValue;
            parsed = true;
        }
        // Empty text, or a lone sign, ends with parsed still false and throws rather than
        // returning 0.
        if (!parsed)
            throw new NumberFormatException();
        return value;
    }

    /**
     * Same output as formatSigned: 42 with signed set gives "+42", and -5 gives "-5".
     */
    public static String formatSignedDecimal(int value, boolean signed) {
        if (!signed || value < 0)
            return Integer.toString(value);
        int current = value;
        String s;
        if (signed && current >= 0) {
            int digits = 2;
            int quotient = current / 10;
            while (0 != quotient) {
                quotient /= 10;
                digits++;
            }
            char[] chars = new char[digits];
            chars[0] = '+';
            for (int index = digits - 1; index > 0; index--) {
                int previous = current;
                current /= 10;
                int digit = previous - current * 10;
                if (digit >= 10)
                    chars[index] = (char) (digit + 87);
                else
                    chars[index] = (char) (48 + digit);
            }
            s = new String(chars);
        } else
            s = Integer.toString(current, 10);
        return s;
    }

    /**
     * Same test as isAsciiLetter.
     */
    public static boolean isLatinLetter(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * Uses the String.hashCode rule, hash * 31 written as (hash << 5) - hash with int overflow
     * wrapping, but adds what TextCodec.toCp1252 returns for each char instead of the raw char.
     * Empty text gives 0.
     */
    public static int hashAscii(CharSequence sequence) {
        int length = sequence.length();
        int hash = 0;
        for (int index = 0; index < length; index++)
            hash = (hash << 5) - hash + TextCodec.toCp1252(sequence.charAt(index), 2067966485);
        return hash;
    }

    /**
     * Differs from hashAscii only in the constant passed as toCp1252's second argument.
     */
    public static int hashSeeded(CharSequence sequence) {
        int length = sequence.length();
        int hash = 0;
        for (int index = 0; index < length; index++)
            hash = (hash << 5) - hash + TextCodec.toCp1252(sequence.charAt(index), 2103051986);
        return hash;
    }

    /**
     * Passes the same arguments to AnimThreadFactory.parseRadix as parseDecimalA.
     */
    public static int parseDecimalC(CharSequence sequence) {
        return AnimThreadFactory.parseRadix(sequence, 10, true, (byte) 0);
    }

    /**
     * Same steps and results as joinSequences.
     */
    public static String joinParts(CharSequence[] sequences, int offset, int count) {
        if (count == 0)
            return "";
        if (count == 1) {
            CharSequence sequence = sequences[offset];
            if (sequence == null)
                return "null";
            return sequence.toString();
        }
        int end = count + offset;
        int length = 0;
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                length += 4;
            else
                length += sequence.length();
        }
        StringBuilder builder = new StringBuilder(length);
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                builder.append("null");
            else
                builder.append(sequence);
        }
        return builder.toString();
    }

    /**
     * Same test as isAsciiLetter.
     */
    public static boolean isAsciiLetterRange(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * Same parsing rules and exceptions as parseRadixStrict.
     */
    static int parseRadixChecked(CharSequence sequence, int radix, boolean signed) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        boolean parsed = false;
        boolean negative = false;
        int value = 0;
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            int digit = sequence.charAt(i);
            if (0 == i) {
                if (digit == 45) {
                    negative = true;
                    continue;
                }
                if (digit == 43 && signed)
                    continue;
            }
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                throw new NumberFormatException();
            if (digit >= radix)
                throw new NumberFormatException();
            if (negative)
                digit = -digit;
            int newValue = value * radix + digit;
            if (newValue / radix != value)
                throw new NumberFormatException();
            value = newValue;
            parsed = true;
        }
        if (!parsed)
            throw new NumberFormatException();
        return value;
    }

    /**
     * Gives the same value as String.hashCode for the same chars; "ab" gives 97 * 31 + 98 = 3105,
     * and empty text gives 0.
     */
    public static int hashCodeJava(CharSequence sequence) {
        int length = sequence.length();
        int hash = 0;
        for (int index = 0; index < length; index++)
            hash = (hash << 5) - hash + sequence.charAt(index);
        return hash;
    }

    /**
     * Same test as isAsciiDigit.
     */
    public static boolean isDecimalDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Same steps and results as joinSequences.
     */
    public static String joinChunks(CharSequence[] sequences, int offset, int count) {
        if (count == 0)
            return "";
        if (count == 1) {
            CharSequence sequence = sequences[offset];
            if (sequence == null)
                return "null";
            return sequence.toString();
        }
        int end = count + offset;
        int length = 0;
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                length += 4;
            else
                length += sequence.length();
        }
        StringBuilder builder = new StringBuilder(length);
        for (int index = offset; index < end; index++) {
            CharSequence sequence = sequences[index];
            if (sequence == null)
                builder.append("null");
            else
                builder.append(sequence);
        }
        return builder.toString();
    }

    /**
     * True for ASCII digits and ASCII letters only.
     */
    public static boolean isAlphanumeric(char c) {
        return (c >= '0' && c <= '9') || ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'));
    }

    /**
     * Same test as isAlphanumeric.
     */
    public static boolean isAlphanumericAscii(char c) {
        return (c >= '0' && c <= '9') || ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'));
    }

    /**
     * Decodes <lt> to '<', <gt> to '>' and <br> to a newline, and drops any other <name>
     * completely, brackets included. A '>' with no open '<' stays as text. "a<br>b<x>c" gives
     * "a\nbc".
     */
    public static String unescapeTags(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Text since start is flushed, but start stays on the '<', so if no '>' follows, the
            // '<' and its tail are still copied at the end: "a<b" stays "a<b".
            if ('<' == c) {
                // A second '<' before any '>' flushes the first '<' as plain text and reopens at
                // the new one: "<<lt>" gives "<<".
                sb.append(s.substring(start, i));
                start = i;
                tagStart = i;
            } else if ('>' == c && tagStart != -1) {
                String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt"))
                    sb.append("<");
                else if (tag.equals("gt"))
                    sb.append(">");
                else if (tag.equals("br"))
                    sb.append("\n");
                // Moving start past '>' keeps the tag's own text out of the output, whichever name
                // it had.
                start = i + 1;
            }
        }
        // Copies whatever follows the last closed tag, including an unclosed '<' run.
        if (start < s.length())
            sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Same decoding as unescapeTags.
     */
    public static String unescapeTagsAlt(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        int start = 0;
        int tagStart = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ('<' == c) {
                sb.append(s.substring(start, i));
                start = i;
                tagStart = i;
            } else if ('>' == c && tagStart != -1) {
                String tag = s.substring(tagStart + 1, i);
                tagStart = -1;
                if (tag.equals("lt"))
                    sb.append("<");
                else if (tag.equals("gt"))
                    sb.append(">");
                else if (tag.equals("br"))
                    sb.append("\n");
                start = i + 1;
            }
        }
        if (start < s.length())
            sb.append(s.substring(start, s.length()));
        return sb.toString();
    }

    /**
     * Same result as maskString.
     */
    public static String maskSequence(CharSequence sequence) {
        int length = sequence.length();
        char[] chars = new char[length];
        for (int index = 0; index < length; index++)
            chars[index] = '*';
        return new String(chars);
    }

    /**
     * Same state machine and results as capitalizeSentences.
     */
    public static String capitalizeSentencesAlt(String s) {
        int length = s.length();
        char[] chars = new char[length];
        int state = 2;
        for (int index = 0; index < length; index++) {
            char ch = s.charAt(index);
            if (0 == state)
                ch = Character.toLowerCase(ch);
            else if (2 == state || Character.isUpperCase(ch))
                ch = 'µ' == ch || 'ƒ' == ch ? ch : Character.toTitleCase(ch);
            if (Character.isLetter(ch))
                state = 0;
            else if (ch == '.' || '?' == ch || '!' == ch)
                state = 2;
            else if (Character.isSpaceChar(ch))
                state = 2 == state ? state : 1;
            else
                state = 1;
            chars[index] = ch;
        }
        return new String(chars);
    }

    /**
     * Despite the name, the same '0'–'9' test as isAsciiDigit.
     */
    public static boolean isInCharRange(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Same test as isAsciiLetter.
     */
    public static boolean isBasicLetter(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Accepts printable ASCII (space to '~'), U+00A0–U+00FF, and the five listed chars outside
     * those ranges. Control chars, DEL and U+0080–U+009F give false, as does everything else.
     */
    public static boolean isPrintableLatin(char c) {
        if (c >= ' ' && c <= '~')
            return true;
        if (c >= '\u00a0' && c <= 'ÿ')
            return true;
        if ((c == '€' || c == 'Œ' || '—' == c || c == 'œ') || 'Ÿ' == c)
            return true;
        return false;
    }

    /**
     * Same test as isPrintableLatin.
     */
    public static boolean isPrintableLatinExt(char c) {
        if (c >= ' ' && c <= '~')
            return true;
        if (c >= '\u00a0' && c <= 'ÿ')
            return true;
        if ((c == '€' || c == 'Œ' || '—' == c || c == 'œ') || 'Ÿ' == c)
            return true;
        return false;
    }

    /**
     * Same test as isPrintableLatin.
     */
    public static boolean isPrintableCp1252(char c) {
        if (c >= ' ' && c <= '~')
            return true;
        if (c >= '\u00a0' && c <= 'ÿ')
            return true;
        if ((c == '€' || c == 'Œ' || '—' == c || c == 'œ') || 'Ÿ' == c)
            return true;
        return false;
    }

    /**
     * Always fails: the thrown Error is not a RuntimeException, so the catch never runs and the
     * Error leaves the constructor.
     */
    TextUtils() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "qg.<init>(" + ')');
        }
    }

    /**
     * Same result as signOf.
     */
    public static int sign(int value) {
        if (value > 0)
            return 1;
        if (value < 0)
            return -1;
        return 0;
    }

    /**
     * Same result as signOf.
     */
    public static int signum(int value) {
        if (value > 0)
            return 1;
        if (value < 0)
            return -1;
        return 0;
    }

    /**
     * Same hash as hashCodeJava, except that one exact seed value makes it throw for non-empty
     * text. That IllegalStateException is caught below and whatever ErrorWrapper.wrap returns is
     * thrown. Empty text never checks the seed.
     */
    public static int hashWithSeed(CharSequence sequence, int seed) {
        try {
            int length = sequence.length();
            int hash = 0;
            for (int index = 0; index < length; index++) {
                if (seed == -1433066206)
                    throw new IllegalStateException();
                hash = (hash << 5) - hash + sequence.charAt(index);
            }
            return hash;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "qg.at(" + ')');
        }
    }

    /**
     * Adds the menu entries for one entry. actionType selects the fixed entries. For a widget of
     * the scripted layout the per-action options and sub-options are added as well. Any
     * RuntimeException is passed to ErrorWrapper.wrap.
     */
    static final void handleMessage(CacheEntry2 entry, int guard) {
        // Each guard check throws IllegalStateException or returns early once guard is at least
        // -1690014008, so callers need a smaller guard for anything to be added. The thrown
        // exceptions reach the catch below like any other.
        try {
            // actionType, id, itemId, childIndex and targetEntrySlot are always used multiplied by
            // constants, so conditions test the products. The product can match only one of 1–6,
            // so at most one of these branches runs; the isIf3 block can run in addition.
            if (entry.actionType * 1695334863 == 1) {
                if (guard >= -1690014008)
                    throw new IllegalStateException();
                // Option 1: the entry's label with an empty target and opcode 24, passed to
                // AppletHost.addMenuEntry.
                AppletHost.addMenuEntry(entry.actionLabel, "", 24, 0, 0,
                        entry.id * 2074413731, entry.itemId * -1482639407, -1396127676);
            }
            if (1695334863 * entry.actionType == 2) {
                if (guard >= -1690014008)
                    throw new IllegalStateException();
                // Option 2 adds an entry only when no selection is active and getTrimmedText
                // returns non-null text.
                if (!client.selectionActive) {
                    if (guard >= -1690014008)
                        throw new IllegalStateException();
                    String text = EntryLookup.getTrimmedText(entry, 1927735208);
                    if (text != null) {
                        if (guard >= -1690014008)
                            throw new IllegalStateException();
                        // The target is entry.targetName with whatever LayoutManager.colorTag
                        // returns placed before it; the opcode is 25.
                        AppletHost.addMenuEntry
                                (text, LayoutManager.colorTag(65280, (byte) 73) + entry.targetName,
                                        25, 0, -1, entry.id * 2074413731, entry.itemId * -1482639407, -581963537);
                    }
                }
            }
            if (entry.actionType * 1695334863 == 3) {
                if (guard >= -1690014008)
                    throw new IllegalStateException();
                // Option 3 uses Constants2.defaultLabel rather than the entry's own label, through
                // TypeKind.lookup with opcode 26.
                TypeKind.lookup(Constants2.defaultLabel, "", 26, 0, 0, entry.id * 2074413731, -873550757);
            }
            if (4 == entry.actionType * 1695334863) {
                // For option 4 a failing guard returns quietly instead of throwing.
                if (guard >= -1690014008)
                    return;
                TypeKind.lookup(entry.actionLabel, "", 28, 0, 0, entry.id * 2074413731, -873550757);
            }
            if (5 == entry.actionType * 1695334863) {
                if (guard >= -1690014008)
                    throw new IllegalStateException();
                TypeKind.lookup(entry.actionLabel, "", 29, 0, 0, entry.id * 2074413731, -873550757);
            }
            if (6 == entry.actionType * 1695334863) {
                if (guard >= -1690014008)
                    throw new IllegalStateException();
                // Option 6 adds its entry only when client.pendingComponent is null, and passes -1
                // where options 3 to 5 pass 0.
                if (client.pendingComponent == null) {
                    TypeKind.lookup(entry.actionLabel, "", 30, 0, -1, entry.id * 2074413731, -873550757);
                }
            }
            // The ops of a widget of the scripted layout (isIf3; nothing sets hasActions).
            if (entry.isIf3) {
                if (guard >= -1690014008)
                    return;
                // With a selection active, at most one entry is added, with opcode 58: the
                // selection's action, then name, separator and displayName joined by spaces. It
                // needs both the flag test and bit 32 of the targetFlags product; the option loop
                // is skipped.
                if (client.selectionActive) {
                    if ((ClassUtils.isFlagSet(TextCodec.getEntityValue(entry, 2131558372), (byte) 39))
                            && 32 == (1925365391 * WidgetHolder.targetFlags & 32)) {
                        AppletHost.addMenuEntry(client.selectionAction, client.selectionName + " "
                                + WidgetHolder.separator + " "
                                + entry.displayName, 58, 0, entry.childIndex * -1554046541, entry.id * 2074413731,
                                entry.itemId * -1482639407, -714296855);
                    }
                } else {
                    // Action indexes run from 9 down to 0, so entries are added in that order. The
                    // target entry (action 25) is added during targetEntrySlot's iteration, before
                    // that index's labelled option.
                    for (int i = 9; i >= 0; --i) {
                        // The target entry needs non-null text from getTrimmedText and uses opcode
                        // 25, as option 2 does.
                        if (1920625471 * entry.targetEntrySlot == i) {
                            if (guard >= -1690014008)
                                throw new IllegalStateException();
                            String firstText = EntryLookup.getTrimmedText(entry, 183761927);
                            if (null != firstText) {
                                if (guard >= -1690014008)
                                    return;
                                AppletHost.addMenuEntry(firstText, entry.displayName, 25, 0, entry.childIndex * -1554046541,
                                        entry.id * 2074413731, entry.itemId * -1482639407, -1286921125);
                            }
                        }
                        String actionText;
                        // Sets actionText to null unless StringSorter.isBitSet is true for index i
                        // or actionHandler is set, and actions[i] exists and is not blank. With
                        // actions {"Open", "  "}, index 0 gives "Open" and index 1 gives null.
                        lookup: {
                            if (!StringSorter.isBitSet(TextCodec.getEntityValue(entry, 1945476141), i, 549020795)) {
                                if (guard >= -1690014008)
                                    throw new IllegalStateException();
                                if (null == entry.actionHandler) {
                                    actionText = null;
                                    break lookup;
                                }
                            }
                            if (entry.actions != null) {
                                if (guard >= -1690014008)
                                    throw new IllegalStateException();
                                if (entry.actions.length > i) {
                                    if (guard >= -1690014008)
                                        throw new IllegalStateException();
                                    if (null != entry.actions[i]) {
                                        if (guard >= -1690014008)
                                            return;
                                        // A label made only of whitespace counts as no label.
                                        if (entry.actions[i].trim().length() != 0) {
                                            actionText = entry.actions[i];
                                        } else {
                                            if (guard >= -1690014008)
                                                throw new IllegalStateException();
                                            actionText = null;
                                        }
                                    } else
                                        actionText = null;
                                } else
                                    actionText = null;
                            } else
                                actionText = null;
                        }
                        // The option number passed on is i + 1, so index 0 becomes option 1.
                        if (null != actionText) {
                            if (guard >= -1690014008)
                                throw new IllegalStateException();
                            int opcode;
                            int menuId;
                            // Indexes above targetEntrySlot go through addMenuEntry with opcode
                            // 1007. The rest go through addWorldRequest with opcode 57. The menu
                            // id returned by either call is what the sub-options attach to.
                            if (i > 1920625471 * entry.targetEntrySlot) {
                                if (guard >= -1690014008)
                                    throw new IllegalStateException();
                                opcode = 1007;
                                menuId = AppletHost.addMenuEntry(
                                        actionText, entry.displayName, opcode, i + 1, entry.childIndex * -1554046541,
                                        entry.id * 2074413731, entry.itemId * -1482639407, 632223016
                                );
                            } else {
                                opcode = 57;
                                // This call also receives entry.opData and -1, which the
                                // addMenuEntry path does not.
                                menuId = ClientUtil2.addWorldRequest(
                                        actionText, entry.displayName, opcode, 1 + i, -1554046541 * entry.childIndex,
                                        entry.id * 2074413731, -1482639407 * entry.itemId, entry.opData, -1, 725128307
                                );
                            }
                            // Sub-options are added only when subActions has a non-null row for
                            // index i, even if other rows are null.
                            if (entry.subActions != null) {
                                if (guard >= -1690014008)
                                    throw new IllegalStateException();
                                if (i < entry.subActions.length && null != entry.subActions[i]) {
                                    if (guard >= -1690014008)
                                        throw new IllegalStateException();
                                    String[] subOptions = entry.subActions[i];
                                    // Walks the row from its last element to its first, the same
                                    // descending order as the outer loop.
                                    for (int j = subOptions.length - 1; j >= 0; --j) {
                                        if (guard >= -1690014008) {
                                            return;
                                        }
                                        // sub-option number in the high half, option number in the low half
                                        int optionIndex = i + 1 | 1 + j << 16;
                                        // For i = 2 and j = 0 the index above is 3 | (1 << 16) =
                                        // 65539; a null or empty sub-option is skipped but still
                                        // uses up its j.
                                        if (null != subOptions[j]) {
                                            if (guard >= -1690014008)
                                                throw new IllegalStateException();
                                            // Each sub-option is attached to the menuId returned
                                            // for its parent option and uses that option's opcode.
                                            if (!subOptions[j].isEmpty())
                                                MinimapRenderer.addSubMenuEntry(menuId, subOptions[j],
                                                        "", opcode, optionIndex,
                                                        -1554046541 * entry.childIndex,
                                                        entry.id * 2074413731,
                                                        entry.itemId * -1482639407, -1, -127263735
                                                );
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // After the loop, one more entry with Constants2.extraLabel and opcode 30 is
                    // added when the flag test passes; this happens only when no selection is
                    // active.
                    if (ClassUtils.isFlagSet(
                            TextCodec.getEntityValue(entry, 940504364), (byte) 35
                    )) {
                        if (guard >= -1690014008)
                            return;
                        TypeKind.lookup(
                                Constants2.extraLabel, "", 30, 0, entry.childIndex * -1554046541,
                                entry.id * 2074413731, -873550757
                        );
                    }
                }
            }
        } catch (RuntimeException exception) {
            // Every RuntimeException from the calls or guard checks above reaches here, and
            // whatever ErrorWrapper.wrap returns is thrown.
            throw ErrorWrapper.wrap(exception, "qg.mv(" + ')');
        }
    }
}
