/*
 * Declares four operations that each take a ByteStream and return a ByteStream.
 */
package unnamed;

public interface ValueMapper {
    public ByteStream mapForward(ByteStream input);

    public ByteStream mapBackward(ByteStream input);

    public ByteStream mapNormalized(ByteStream input);

    public ByteStream mapInverse(ByteStream input);
}
