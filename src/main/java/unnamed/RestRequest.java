package unnamed;

import java.util.concurrent.Future;

// REST request/response handle.
public class RestRequest {

    static EntryMap settingsCache;

    RestRequest(String t) {
        try {
            setText(t, 556350362);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.<init>(").append(')').toString());
        }
    }

    RestRequest(Future resp) {
        try {
            future = resp;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.<init>(").append(')').toString());
        }
    }

    public final String getTextField() {
        return text;
    }

    public final String getTextAlias() {
        return text;
    }

    public boolean hasState(int guard) {
        try {
            if (null == text) {
                if (future != null) {
                    return false;
                }
                if (guard != -1635286519) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.az(").append(')').toString());
        }
    }

    public final boolean isAvailable(int dummy) {
        try {
            if (hasState(-1635286519)) {
                if (dummy >= 948864217) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return future.isDone();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.ao(").append(')').toString());
        }
    }

    public final HttpResponse getReply() {
        if (hasState(-1635286519)) return new HttpResponse(text);

        if (!isAvailable(-1980649844)) return null;

        try {
            return (HttpResponse) future.get();
        } catch (final Exception e) {
            final String errText = "Error retrieving REST request reply";
            System.err.println(errText + "\r\n" + e);
            setText(errText, -12840254);
            return new HttpResponse(errText);
        }
    }

    void assignText(String text) {
        if (text == null) text = "";

        this.text = text;
        if (null != future) {
            future.cancel(true);
            future = null;
        }
    }

    static final int CODE_LIMIT = 2340;

    static final int FLAG_ONE = 1;

    static String lastError;

    static final int RETRY_DELAY = 14;

    public static String cleanName(final CharSequence name, final NodeResolver removedWords, int guard) {
        try {
            if (null == name) {
                if (guard == 427000799) {
                    throw new IllegalStateException();
                }
                return null;
            }
            int start = 0;
            int end = name.length();

            // skip leading separator characters
            for (; start < end; ++start) {
                if (guard == 427000799) {
                    throw new IllegalStateException();
                }
                final char c = name.charAt(start);
                boolean separator;
                if ('\u00a0' != c) {
                    if (guard == 427000799) {
                        throw new IllegalStateException();
                    }
                    if (' ' != c && '_' != c) {
                        if ('-' != c) {
                            separator = false;
                        } else {
                            if (guard == 427000799) {
                                throw new IllegalStateException();
                            }
                            separator = true;
                        }
                    } else {
                        separator = true;
                    }
                } else {
                    separator = true;
                }

                if (!separator) {
                    break;
                }
                if (guard == 427000799) {
                    throw new IllegalStateException();
                }
            }

            // skip trailing separator characters
            for (; end > start; --end) {
                if (guard == 427000799) {
                    throw new IllegalStateException();
                }
                final char c = name.charAt(end - 1);
                boolean separator;
                if (c != '\u00a0') {
                    if (guard == 427000799) {
                        throw new IllegalStateException();
                    }
                    if (' ' != c) {
                        if (guard == 427000799) {
                            throw new IllegalStateException();
                        }
                        if (c != '_' && '-' != c) {
                            separator = false;
                        } else {
                            separator = true;
                        }
                    } else {
                        separator = true;
                    }
                } else {
                    separator = true;
                }

                if (!separator) {
                    break;
                }
                if (guard == 427000799) {
                    throw new IllegalStateException();
                }
            }

            final int trimmedLength = end - start;
            if (trimmedLength >= 1) {
                if (guard == 427000799) {
                    throw new IllegalStateException();
                }
                int maxLength;
                if (removedWords == null) {
                    if (guard == 427000799) {
                        throw new IllegalStateException();
                    }
                    maxLength = 12;
                } else {
                    switch (removedWords.code * 1619872421) {
                        case 7:
                            maxLength = 20;
                            break;
                        default:
                            maxLength = 12;
                            break;
                    }
                }

                if (trimmedLength <= maxLength) {
                    final StringBuilder result = new StringBuilder(trimmedLength);

                    for (int index = start; index < end; ++index) {
                        final char c = name.charAt(index);
                        boolean allowed;
                        label1:
                        {
                            if (Character.isISOControl(c)) {
                                if (guard == 427000799) {
                                    throw new IllegalStateException();
                                }
                                allowed = false;
                            } else if (!LetterChecker.isAlphanumeric(c, (byte) -43)) {
                                char[] symbols = NameCharacters.allowedSymbols;

                                for (int k = 0; k < symbols.length; ++k) {
                                    if (guard == 427000799) {
                                        throw new IllegalStateException();
                                    }
                                    if (c == symbols[k]) {
                                        if (guard == 427000799) {
                                            throw new IllegalStateException();
                                        }
                                        allowed = true;
                                        break label1;
                                    }
                                }

                                symbols = NameCharacters.extraSymbols;

                                for (int k = 0; k < symbols.length; ++k) {
                                    if (guard == 427000799) {
                                        throw new IllegalStateException();
                                    }
                                    if (symbols[k] == c) {
                                        if (guard == 427000799) {
                                            throw new IllegalStateException();
                                        }
                                        allowed = true;
                                        break label1;
                                    }
                                }

                                allowed = false;
                            } else {
                                if (guard == 427000799) {
                                    throw new IllegalStateException();
                                }
                                allowed = true;
                            }
                        }

                        if (!allowed) {
                            if (guard == 427000799) {
                                throw new IllegalStateException();
                            }
                        } else {
                            final char normalized = ActionType.normalizeChar(c, -1526949369);
                            if ('\u0000' == normalized) {
                                if (guard == 427000799) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                result.append(normalized);
                            }
                        }
                    }

                    if (result.length() == 0) {
                        if (guard == 427000799) {
                            throw new IllegalStateException();
                        }
                        return null;
                    }
                    return result.toString();
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.ay(").append(')').toString());
        }
    }

    public final String getText() {
        return text;
    }

    public final String getTextValue() {
        return text;
    }

    public final HttpResponse getReplyOrNull(byte check) {
        try {
            if (hasState(-1635286519)) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                return new HttpResponse(text);
            } else if (!isAvailable(-1490400097)) {
                if (check >= 0) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                try {
                    return (HttpResponse) future.get();
                } catch (final Exception e) {
                    final String errText = "Error retrieving REST request reply";
                    System.err.println(errText + "\r\n" + e);
                    setText(errText, -2043229210);
                    return new HttpResponse(errText);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.ad(").append(')').toString());
        }
    }

    public final String getTextBody() {
        return text;
    }

    public static void flushCache(int check) {
        try {
            FlagDefinition.cache.clearA();
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.ao(").append(')').toString());
        }
    }

    public boolean isResolved() {
        return null != text || future == null;
    }

    void setText(String text, int check) {
        try {
            if (text == null) {
                if (check >= 2004165113) {
                    throw new IllegalStateException();
                }

                text = "";
            }

            this.text = text;
            if (null != future) {
                if (check >= 2004165113) {
                    throw new IllegalStateException();
                }

                future.cancel(true);
                future = null;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.ay(").append(')').toString());
        }
    }

    public final boolean isReady() {
        if (hasState(-1635286519)) return true;
        return future.isDone();
    }

    public final boolean isSettled() {
        if (hasState(-1635286519)) return true;
        return future.isDone();
    }

    public final boolean isComplete() {
        if (hasState(-1635286519)) return true;
        return future.isDone();
    }

    public final HttpResponse fetchReply() {
        if (hasState(-1635286519)) return new HttpResponse(text);

        if (!isAvailable(-1959031280)) return null;

        try {
            return (HttpResponse) future.get();
        } catch (final Exception e) {
            final String errText = "Error retrieving REST request reply";
            System.err.println(errText + "\r\n" + e);
            setText(errText, -1369890753);
            return new HttpResponse(errText);
        }
    }

    void resetText(String newText) {
        if (newText == null) newText = "";

        this.text = newText;
        if (null != future) {
            future.cancel(true);
            future = null;
        }
    }

    public boolean hasValue() {
        return null != text || future == null;
    }

    public final String getValue(int dummy) {
        try {
            return text;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.ah(").append(')').toString());
        }
    }

    static int pendingCount;

    final static void applyCameraPacket(final CacheEntry2 widget, byte check) {
        try {
            final int contentType = widget.contentType * -1863322819;
            if (324 != contentType) {
                if (325 == contentType) {
                    if (check != 2) {
                        throw new IllegalStateException();
                    }

                    if (-1 == client.savedSpriteId * 853411881) {
                        if (check != 2) {
                            return;
                        }

                        client.savedSpriteId = 880643681 * widget.spriteId;
                        client.savedAlternateSpriteId = -1882990559 * widget.alternateSpriteId;
                    }

                    if (client.appearance.mode * -1245891173 == 1) {
                        if (check != 2) {
                            return;
                        }

                        widget.spriteId = client.savedAlternateSpriteId * -1797571419;
                    } else {
                        widget.spriteId = -1425304159 * client.savedSpriteId;
                    }
                } else if (327 == contentType) {
                    widget.modelAngleX = -10850498;
                    widget.modelAngleY = ((int) (Math.sin(-449024203 * client.gameCycle / 40.0) * 256.0) & 0x7ff) * -967318237;
                    widget.modelType = -1581070217;
                    widget.modelId = 0;
                } else if (contentType == 328) {
                    if (check != 2) {
                        throw new IllegalStateException();
                    }

                    widget.modelAngleX = -10850498;
                    widget.modelAngleY = ((int) (Math.sin(-449024203 * client.gameCycle / 40.0) * 256.0) & 0x7ff) * -967318237;
                    widget.modelType = -1581070217;
                    widget.modelId = -1831927687;
                }
            } else {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                if (-1 == client.savedSpriteId * 853411881) {
                    if (check != 2) {
                        throw new IllegalStateException();
                    }

                    client.savedSpriteId = 880643681 * widget.spriteId;
                    client.savedAlternateSpriteId = widget.alternateSpriteId * -1882990559;
                }

                if (client.appearance.mode * -1245891173 == 1) {
                    if (check != 2) {
                        throw new IllegalStateException();
                    }

                    widget.spriteId = client.savedSpriteId * -1425304159;
                } else {
                    widget.spriteId = -1797571419 * client.savedAlternateSpriteId;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ag.nt(").append(')').toString());
        }
    }

    String text;
    Future future;
}
