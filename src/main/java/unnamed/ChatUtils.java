/*
 * Static helpers: findByCode does a linear search of an Encodable array by code, and
 * addSuffixedMessage posts text with a fixed suffix appended. The constructor always throws, so
 * instances are never made.
 */
package unnamed;

import java.util.HashMap;

public class ChatUtils
{

    static final int DEFAULT_ID = 21;

    /**
     * Returns the first item whose getCodeFor result equals id, or null on no match or an empty
     * array; elements must not be null.
     */
    public static Encodable findByCode(final Encodable[] items, final int id) {
        for (final Encodable item : items) {
            if (id == item.getCodeFor((byte)109)) {
                return item;
            }
        }
        return null;
    }

    ChatUtils() throws Throwable {
        try {
            // Error is not a RuntimeException, so it passes the catch unwrapped.
            throw new Error();
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pv.<init>(").append(')').toString());
        }
	}

    static final void addSuffixedMessage(String text, int guard) {
        try {
            // Posts with type 30 and an empty second argument, with the suffix appended directly
            // after the text.
            ConfigRegistry.addMessage(30,  "", new StringBuilder().insert(0, text).append(Constants2.messageSuffix).toString(), -1264464174);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().insert(0, "pv.ak(").append(')').toString());
        }
	}

    static {
        new HashMap();
    }
}
