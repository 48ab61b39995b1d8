package unnamed;

/** The main sprite loaded at start-up. */
public class MainSprite {
	static Frame sprite;
}
