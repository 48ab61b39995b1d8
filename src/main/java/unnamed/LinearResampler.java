package unnamed;

public class LinearResampler implements ValueMapper {
    /**
     * Same search as resampleData.
     */
    void resampleLoop(ByteStream source, ByteStream target) {
        ResourceKey key = new ResourceKey(source);
        ProofOfWorkChecker checker = new ProofOfWorkChecker(key);
        long nonce = 0;
        while (!checker.hasLeadingZeros(key.getFileId(), key.toKeyString(), nonce)) nonce++;
        target.writeLong48Alt(nonce);
    }

    /**
     * Reads a key from source and tries nonces 0, 1, 2, … until the checker accepts one, then
     * writes that nonce as a long. The loop has no upper bound; its run time depends on the
     * checker.
     */
    void resampleData(ByteStream source, ByteStream target) {
        ResourceKey key = new ResourceKey(source);
        ProofOfWorkChecker checker = new ProofOfWorkChecker(key);
        long nonce = 0;
        while (!checker.hasLeadingZeros(key.getFileId(), key.toKeyString(), nonce)) nonce++;
        target.writeLong48Alt(nonce);
    }

    @Override
    public ByteStream mapBackward(ByteStream input) {
        ByteStream output = new ByteStream(100);
        resampleData(input, output);
        return output;
    }

    @Override
    public ByteStream mapForward(ByteStream input) {
        ByteStream output = new ByteStream(-1518150623);
        resampleData(input, output);
        return output;
    }

    @Override
    public ByteStream mapNormalized(ByteStream input) {
        ByteStream output = new ByteStream(100);
        resampleData(input, output);
        return output;
    }

    @Override
    public ByteStream mapInverse(ByteStream input) {
        ByteStream output = new ByteStream(-1272290689);
        resampleData(input, output);
        return output;
    }

    LinearResampler() {
    }
}
