package unnamed;

/**
 * The player's settings string as last stored in the browser cookie (ColorLookup).
 */
public class Player {
    static String settingsValue;
}
