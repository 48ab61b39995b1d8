package unnamed;

/**
 * The game a client build serves; its name goes into the preferences file names
 * (AppletBrowser.openPreferences).
 */
public class Config2 {
    final String name;

    Config2(String name) {
        this.name = name;
    }
}
