package unnamed;

public class LinearResampler implements ValueMapper {
    /**
     * Same search as resampleData.
     */
    void resampleLoop(ByteReader source, ByteReader target) {
        ResourceKey key = new ResourceKey(source);
        ProofOfWorkChecker checker = new ProofOfWorkChecker(key);
        long nonce = 0;
        while (!checker.hasLeadingZeros(key.getFileId(), key.toKeyString(), nonce)) nonce++;
        target.writeLongChecked(nonce);
    }

    /**
     * Reads a key from source and tries nonces 0, 1, 2, … until the checker accepts one, then
     * writes that nonce as a long. The loop has no upper bound; its run time depends on the
     * checker.
     */
    void resampleData(ByteReader source, ByteReader target) {
        ResourceKey key = new ResourceKey(source);
        ProofOfWorkChecker checker = new ProofOfWorkChecker(key);
        long nonce = 0;
        while (!checker.hasLeadingZeros(key.getFileId(), key.toKeyString(), nonce)) nonce++;
        target.writeLongChecked(nonce);
    }

    @Override
    public ByteReader mapBackward(ByteReader input) {
        ByteReader output = new ByteReader(100);
        resampleData(input, output);
        return output;
    }

    @Override
    public ByteReader mapForward(ByteReader input) {
        ByteReader output = new ByteReader(-1518150623);
        resampleData(input, output);
        return output;
    }

    @Override
    public ByteReader mapNormalized(ByteReader input) {
        ByteReader output = new ByteReader(100);
        resampleData(input, output);
        return output;
    }

    @Override
    public ByteReader mapInverse(ByteReader input) {
        ByteReader output = new ByteReader(-1272290689);
        resampleData(input, output);
        return output;
    }

    LinearResampler() {
    }
}
