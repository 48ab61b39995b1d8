/*
 * Pairs an AudioDecoder and an AudioClip with a ReentrantLock created for each instance, and holds
 * static helpers that read entries. getComponent fetches a child entry from the ObjectList stored
 * for a group in ConfigRegistry.listsByType. getTrimmedText and lookupString return text from an
 * entry or a bucket, or null or a fallback when there is none.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class EntryLookup {

    public static final String DATE_HINT = "Please ensure date follows the format";

    AudioDecoder decoder;
    ReentrantLock lock;
    AudioClip clip;

    static final int DEFAULT_FLAG = 1;

    static CacheEntry getComponent(int groupId, int childId, int extra) {
        try {
            return ((ObjectList) ConfigRegistry.listsByType.get(groupId)).getEntry(childId, -1427940988);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bo.ao(").append(')').toString());
        }
    }

    EntryLookup(AudioDecoder decoder, AudioClip clip) {
        try {
            this.decoder = decoder;
            this.clip = clip;
            this.lock = new ReentrantLock();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bo.<init>(").append(')').toString());
        }
    }

    /**
     * Returns null unless the mask from TargetMask.fromFlags is nonzero and the text has
     * non-whitespace content. The text is returned as stored: trim only tests for blankness, so "
     * ok " comes back with its spaces and "   " gives null.
     */
    static String getTrimmedText(CacheEntry2 entry, int guard) {
        try {
            int attributeValue = TextCodec.getEntityValue(entry, 2073341832);
            if (TargetMask.fromFlags(attributeValue, -1463983379) == 0) {
                return null;
            }
            if (null != entry.text) {
                if (guard <= -85923532) {
                    throw new IllegalStateException();
                }
                if (entry.text.trim().length() != 0) {
                    return entry.text;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bo.ow(").append(')').toString());
        }
    }

    /**
     * A null bucket or a missing node gives fallback. A present node's value is cast to String, so
     * a value of another type throws ClassCastException, which is wrapped; a node whose value is
     * null returns null, not fallback.
     */
    static String lookupString(Bucket bucket, int key, String fallback, int guard) {
        try {
            if (null == bucket) {
                if (guard >= 768676871) {
                    throw new IllegalStateException();
                }
                return fallback;
            }
            ObjectNode node = (ObjectNode) bucket.lookupNode(key);
            if (null == node) {
                return fallback;
            }
            return (String) node.value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("bo.az(").append(')').toString());
        }
    }
}
