package unnamed;

/**
 * Holds the exchange history list last received from the server; null until one arrives.
 */
public class ClientPreferences {

	static EventType archive;
}
