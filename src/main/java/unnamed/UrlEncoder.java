/*
 * Percent-encodes text in four public static methods with identical branches that differ only in
 * the int passed to TextCodec.toCp1252. Each walks the characters once, keeps a small set
 * unchanged, writes a space as '+', and escapes every other char as one byte in two hex digits. A
 * change to these rules must be made in all four.
 */
package unnamed;

public class UrlEncoder {
    static final int BUFFER_LIMIT = 1048576;

    /**
     * Letters, digits and . - * _ pass through, a space becomes '+', and every other character
     * becomes '%' plus two uppercase hex digits of its single byte from TextCodec.toCp1252.
     */
    public static String urlEncode(CharSequence text) {
        // A null text throws NullPointerException here; an empty one returns an empty string.
        int len = text.length();
        // Capacity len fits text with no escapes; each escape adds two chars and the builder
        // grows.
        StringBuilder out = new StringBuilder(len);
        for (int pos = 0; pos < len; ++pos) {
            char ch = text.charAt(pos);
            // The nested range tests fall through only for characters outside a-z, A-Z and 0-9,
            // and each kept character is appended in its own else branch.
            if (ch < 'a' || ch > 'z') {
                if (ch < 'A' || ch > 'Z') {
                    if (ch < '0' || ch > '9') {
                        if ('.' != ch && '-' != ch && '*' != ch && '_' != ch) {
                            if (' ' == ch) {
                                out.append('+');
                            } else {
                                // Characters are converted one at a time, so each escaped char,
                                // either half of a surrogate pair included, yields exactly one
                                // %XX.
                                byte c = TextCodec.toCp1252(ch, 2059746101);
                                out.append('%');
                                // c is a signed byte; the shift sign-extends and & 15 keeps only
                                // the high nibble: c = -23 (0xE9) gives -2 & 15 = 14.
                                int hi = c >> 4 & 15;
                                if (hi >= 10) {
                                    // 55 + 10 is 'A', so nibbles 10 to 15 print as uppercase A-F;
                                    // 48 is '0' for 0 to 9.
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }

                                // Low nibble: -23 & 15 = 9, so byte 0xE9 becomes "%E9".
                                hi = c & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }
                            }
                        } else {
                            out.append(ch);
                        }
                    } else {
                        out.append(ch);
                    }
                } else {
                    out.append(ch);
                }
            } else {
                out.append(ch);
            }
        }

        return out.toString();
    }

    /**
     * Same steps as urlEncode; only the toCp1252 argument differs.
     */
    public static String urlEncodeUnreserved(CharSequence text) {
        int len = text.length();
        StringBuilder out = new StringBuilder(len);
        for (int pos = 0; pos < len; ++pos) {
            char ch = text.charAt(pos);
            // Characters such as '~' or '/' fail every test and are escaped.
            if (ch < 'a' || ch > 'z') {
                if (ch < 'A' || ch > 'Z') {
                    if (ch < '0' || ch > '9') {
                        if ('.' != ch && '-' != ch && '*' != ch && '_' != ch) {
                            // A space becomes '+', not %20, the form-encoding convention for query
                            // strings and form bodies.
                            if (' ' == ch) {
                                out.append('+');
                            } else {
                                byte c = TextCodec.toCp1252(ch, 2104384776);
                                out.append('%');
                                int hi = c >> 4 & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }

                                hi = c & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }
                            }
                        } else {
                            out.append(ch);
                        }
                    } else {
                        out.append(ch);
                    }
                } else {
                    out.append(ch);
                }
            } else {
                out.append(ch);
            }
        }

        return out.toString();
    }

    /**
     * Identical branches to urlEncode; non-ASCII input still becomes one byte per char through
     * toCp1252.
     */
    public static String urlEncodeAscii(CharSequence text) {
        int len = text.length();
        StringBuilder out = new StringBuilder(len);
        for (int pos = 0; pos < len; ++pos) {
            char ch = text.charAt(pos);
            if (ch < 'a' || ch > 'z') {
                if (ch < 'A' || ch > 'Z') {
                    if (ch < '0' || ch > '9') {
                        if ('.' != ch && '-' != ch && '*' != ch && '_' != ch) {
                            if (' ' == ch) {
                                out.append('+');
                            } else {
                                byte c = TextCodec.toCp1252(ch, 2133947265);
                                out.append('%');
                                // Same nibble split: byte 0x2F gives hi 2 and low 15, printed as
                                // "%2F".
                                int hi = c >> 4 & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }

                                hi = c & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }
                            }
                        } else {
                            out.append(ch);
                        }
                    } else {
                        out.append(ch);
                    }
                } else {
                    out.append(ch);
                }
            } else {
                out.append(ch);
            }
        }

        return out.toString();
    }

    /**
     * Always throws, so the class serves only its static methods.
     */
    UrlEncoder() throws Throwable {
        throw new Error();
    }

    /**
     * Fourth copy of the same encoding; keep it in step with the other three when the kept set
     * changes.
     */
    public static String urlEncodeSimple(CharSequence text) {
        int len = text.length();
        StringBuilder out = new StringBuilder(len);
        for (int pos = 0; pos < len; ++pos) {
            char ch = text.charAt(pos);
            if (ch < 'a' || ch > 'z') {
                if (ch < 'A' || ch > 'Z') {
                    if (ch < '0' || ch > '9') {
                        if ('.' != ch && '-' != ch && '*' != ch && '_' != ch) {
                            if (' ' == ch) {
                                out.append('+');
                            } else {
                                byte c = TextCodec.toCp1252(ch, 2137880798);
                                out.append('%');
                                int hi = c >> 4 & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }
                                // Low nibble printed with the same 48 and 55 offsets as the high
                                // one.
                                hi = c & 15;
                                if (hi >= 10) {
                                    out.append((char) (55 + hi));
                                } else {
                                    out.append((char) (48 + hi));
                                }
                            }
                        } else {
                            out.append(ch);
                        }
                    } else {
                        out.append(ch);
                    }
                } else {
                    out.append(ch);
                }
            } else {
                out.append(ch);
            }
        }

        // Each input char yields one output char, or three when escaped, so the result is between
        // len and 3*len long.
        return out.toString();
    }
}
