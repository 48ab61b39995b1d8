package unnamed;

/** The shell component the applet makes when it is constructed. */
public class ShellGlobals {
	static ShellComponent shellComponent;
}
