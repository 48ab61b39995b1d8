package unnamed;

/** The first launch argument (stored * 1462814521) and the launched applet. */
public class LaunchParams {
	static int launchArg;
	static GameApplet applet;
}
