package unnamed;

/** The second launch argument, stored * -518431903. */
public class LaunchOptions {
	static int launchArg;
}
