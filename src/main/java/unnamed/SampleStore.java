package unnamed;

/** Holds the music sample archive, opened by the start-up loader. */
public class SampleStore {
	static Registry musicSamples;
}
