package unnamed;

/** Holds the music jingle archive and the frame sprites. */
public class JingleStore {
	static Registry musicJingles;
	static Factory[] frameSprites;
}
