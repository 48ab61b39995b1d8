package unnamed;

/** The panel sprites loaded at start-up. */
public class PanelSprites {
	static Factory[] sprites;
}
