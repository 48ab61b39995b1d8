package unnamed;

import java.io.File;

/**
 * The directory the client keeps its files in; available is set once it is known to exist.
 */
public class DataDirectory {

	static File location;

	static boolean available;
}
