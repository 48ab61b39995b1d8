package unnamed;

/**
 * The server host the client works with, as the settings give it; the disk cache keeps one
 * directory per host.
 */
public class Host {

	static String address;
}
