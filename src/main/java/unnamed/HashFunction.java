package unnamed;

/** A hash used to check proof-of-work answers (ProofOfWorkChecker). */
public interface HashFunction {
}
