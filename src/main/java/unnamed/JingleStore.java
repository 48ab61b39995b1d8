package unnamed;

/** Holds the music jingle archive. */
public class JingleStore {
	static Registry musicJingles;
}
