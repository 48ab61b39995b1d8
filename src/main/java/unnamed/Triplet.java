/*
 * Builds its three parts from factory calls and offers several names for each of four operations:
 * resetting the parts in order, combining their hashes, formatting them as "[head|body|tail]" and
 * comparing two instances. equals, matchesValue and sameAs share the null, identity and type
 * checks but pass different byte arguments to PooledItem.matches. The constructor, resetAll and
 * the Object overrides rethrow any RuntimeException through ErrorWrapper.wrap with a label.
 */
package unnamed;

/**
 * Holds three components that are reset, compared, hashed and printed together.
 */
public class Triplet {
    /**
     * Set once in the constructor and never null-checked, so a null part makes most operations
     * throw NullPointerException.
     */
    public BufferPool2 head;
    public PooledItem body;
    static final int BUFFER_SIZE = 20;
    public static final int BLOCK_SIZE = 4096;
    public PooledItem tail;

    /**
     * Resets head, then body, then tail; restore, reinitialize, zeroOut and resetAll do the same
     * with the same arguments.
     */
    public void resetState() {
        this.head.reset(1473805285);
        this.body.reset((byte) 6);
        this.tail.reset((byte) 6);

    }

    public void restore() {
        this.head.reset(1473805285);
        this.body.reset((byte) 6);
        this.tail.reset((byte) 6);
    }

    /**
     * Example: parts printing a, b and c give "[a|b|c]"; asText, summary and toString build the
     * same text.
     */
    public String describe() {
        return "[" + this.head.toString() + "|" + this.body.toString() + "|" + this.tail.toString() + "]";
    }

    @Override
    public boolean equals(Object o) {
        try {
            if (null == o) {
                return false;
            } else if (o == this) {
                return true;
            } else if (!(o instanceof Triplet)) {
                return false;
            } else {
                Triplet other = (Triplet) o;
                return this.head.equals(other.head)
                        && this.body.matches(other.body, (byte) 91)
                        && this.tail.matches(other.tail, (byte) 102);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qf.equals(" + ')');
        }
    }

    @Override
    public int hashCode() {
        try {
            return 31 * ((31 * 1 + this.head.hashCode()) * 31 + this.body.hashCode()) + this.tail.hashCode();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qf.hashCode(" + ')');
        }
    }

    public int computeHash() {
        return 31 * ((31 * 1 + this.head.hashCode()) * 31 + this.body.hashCode()) + this.tail.hashCode();
    }

    /**
     * Same checks as equals with other byte arguments to matches and no exception wrapping; sameAs
     * follows the same pattern.
     */
    public boolean matchesValue(Object o) {
        if (null == o) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof Triplet)) {
            return false;
        } else {
            Triplet other = (Triplet) o;
            return this.head.equals(other.head) && this.body.matches(other.body, (byte) 117)
                    && this.tail.matches(other.tail, (byte) 80);
        }
    }

    public int hashValue() {
        return 31 * ((31 * 1 + this.head.hashCode()) * 31 + this.body.hashCode()) + this.tail.hashCode();
    }

    public int hashOfParts() {
        return 31 * ((31 * 1 + this.head.hashCode()) * 31 + this.body.hashCode()) + this.tail.hashCode();
    }

    public boolean sameAs(Object o) {
        if (null == o) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof Triplet)) {
            return false;
        } else {
            Triplet other = (Triplet) o;
            return this.head.equals(other.head) && this.body.matches(other.body, (byte) 47)
                    && this.tail.matches(other.tail, (byte) 84);
        }
    }

    /**
     * The parameter is not read.
     */
    public void resetAll(int unused) {
        try {
            this.head.reset(1473805285);
            this.body.reset((byte) 6);
            this.tail.reset((byte) 6);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qf.ay(" + ')');
        }
    }

    public int hashCodeAlt() {
        return 31 * ((31 * 1 + this.head.hashCode()) * 31 + this.body.hashCode()) + this.tail.hashCode();
    }

    public String asText() {
        return "[" + this.head.toString() + "|" + this.body.toString() + "|" + this.tail.toString() + "]";
    }

    public String summary() {
        return "[" + this.head.toString() + "|" + this.body.toString() + "|" + this.tail.toString() + "]";
    }

    public Triplet() {
        try {
            this.head = ObjectLoader.acquireBuffer((byte) -108);
            this.body = ColourUtils.acquire(-873555905);
            this.tail = PackedBitStore.obtainVector(1.0F, 1.0F, 1.0F, 117945426);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qf.<init>(" + ')');
        }
    }

    public void reinitialize() {
        this.head.reset(1473805285);
        this.body.reset((byte) 6);
        this.tail.reset((byte) 6);
    }

    @Override
    public String toString() {
        try {
            return "[" + this.head.toString() + "|" + this.body.toString() + "|" + this.tail.toString() + "]";
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qf.toString(" + ')');
        }
    }

    public void zeroOut() {
        this.head.reset(1473805285);
        this.body.reset((byte) 6);
        this.tail.reset((byte) 6);
    }

    public int combinedHash() {
        return 31 * ((31 * 1 + this.head.hashCode()) * 31 + this.body.hashCode()) + this.tail.hashCode();
    }
}
