package unnamed;

/**
 * Opens a URL by one of the fixed browser routes of {@link SelectionView#openUrl}: mode 0 the
 * Windows shell, 2 a new browser window, 3 the whole page after telling the page the user logged
 * out. Mode 1 calls the page's "openjs" function.
 */
public class ShellBrowser {

	ShellBrowser() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns whether the chosen route reported success. guard is the callers' fixed value and is
	 * not read.
	 */
	static boolean launch(String url, int mode, int guard) {
		return SelectionView.openUrl(url, mode, "openjs", -71588071);
	}
}
