package unnamed;

/** The render cache the start-up loader makes once the config archive is in. */
public class Rendering {
	static RenderCache cache;
}
