/*
 * Orders SortedEntry objects by their timestamp field, with both sides multiplied by one fixed
 * long constant before comparing. The products wrap on overflow, so the order is that of the
 * wrapped products. compare and compareObjects both delegate to compareEntries with the guard
 * value it accepts. compareLevels, compareScores, compareWeights, compareRanks and compareCosts
 * repeat the same comparison without a guard. equals and both identity methods use Object's
 * reference equality.
 */
package unnamed;

import java.util.Comparator;

class TimeComparator implements Comparator {

    public static final int LIMIT = 1000000;
    static final int BUCKET_SIZE = 8;
    static Frame[] frameSets;
    static int sortCounter;
    final ExpiringLruCache owner;

    TimeComparator(ExpiringLruCache owner) {
        this.owner = owner;
    }


    /**
     * Equal timestamps return 0 whatever guard is. Unequal ones require guard to equal -339076083,
     * or IllegalStateException is thrown. Both timestamps are multiplied by the same factor before
     * comparing.
     */
    int compareEntries(SortedEntry entryA, SortedEntry entryB, int guard) {
        try {
            if (entryA.timestamp * 7941363310758731965L > 7941363310758731965L * entryB.timestamp) {
                if (guard == -339076083) {
                    return 1;
                } else {
                    throw new IllegalStateException();
                }
            }
            if (entryA.timestamp * 7941363310758731965L < 7941363310758731965L * entryB.timestamp) {
                if (guard == -339076083) {
                    return -1;
                } else {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "rf.ay(" + ')');
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // The accepted guard value is passed, so compare never throws IllegalStateException.
            // Bad casts or null entries end up in ErrorWrapper.wrap, once in compareEntries and
            // again here.
            return compareEntries((SortedEntry) first, (SortedEntry) second, (-339076083));
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "rf.compare(" + ')');
        }
    }

    /**
     * Gives the same result as compareEntries with the accepted guard, but throws no
     * IllegalStateException and does no wrapping.
     */
    int compareLevels(SortedEntry entryA, SortedEntry entryB) {
        if (entryA.timestamp * 7941363310758731965L > 7941363310758731965L * entryB.timestamp) {
            return 1;
        }
        if (entryA.timestamp * 7941363310758731965L < 7941363310758731965L * entryB.timestamp) {
            return -1;
        }
        return 0;
    }

    int compareScores(SortedEntry entryA, SortedEntry entryB) {
        if (entryA.timestamp * 7941363310758731965L > 7941363310758731965L * entryB.timestamp) {
            return 1;
        }
        if (entryA.timestamp * 7941363310758731965L < 7941363310758731965L * entryB.timestamp) {
            return -1;
        }
        return 0;
    }

    public boolean identityEquals(Object obj) {
        return super.equals(obj);
    }

    public boolean identityEqualsAlt(Object obj) {
        return super.equals(obj);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // The comparator has no fields in its equality, so two instances are equal only when
            // they are the same object.
            return super.equals(obj);
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "rf.equals(" + ')');
        }
    }

    int compareWeights(SortedEntry entryA, SortedEntry entryB) {
        if (entryA.timestamp * 7941363310758731965L > 7941363310758731965L * entryB.timestamp) {
            return 1;
        }
        if (entryA.timestamp * 7941363310758731965L < 7941363310758731965L * entryB.timestamp) {
            return -1;
        }
        return 0;
    }

    int compareRanks(SortedEntry entryA, SortedEntry entryB) {
        if (entryA.timestamp * 7941363310758731965L > 7941363310758731965L * entryB.timestamp) {
            return 1;
        }
        if (entryA.timestamp * 7941363310758731965L < 7941363310758731965L * entryB.timestamp) {
            return -1;
        }
        return 0;
    }

    int compareCosts(SortedEntry entryA, SortedEntry entryB) {
        if (entryA.timestamp * 7941363310758731965L > 7941363310758731965L * entryB.timestamp) {
            return 1;
        }
        if (entryA.timestamp * 7941363310758731965L < 7941363310758731965L * entryB.timestamp) {
            return -1;
        }
        return 0;
    }

    public int compareObjects(Object first, Object second) {
        // Same as compare but without the outer wrapping layer; a null entry is still wrapped once
        // inside compareEntries.
        return compareEntries((SortedEntry) first, (SortedEntry) second, (-339076083));
    }
}
