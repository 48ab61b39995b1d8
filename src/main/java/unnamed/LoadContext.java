package unnamed;

/** What TitleScreenController.loadTitleScreen is loading for: the palette specs its title session (Session) is built with. */
public class LoadContext {

	int[][] contextId;
}
