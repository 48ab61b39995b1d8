package unnamed;

/** What TitleScreenController.loadTitleScreen is loading for: the id its title session uses. */
public class LoadContext {

	int contextId;
}
