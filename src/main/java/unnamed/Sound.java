package unnamed;

import java.io.File;

/**
 * The cache directory and its files, opened by Download.request: the data file, the master
 * index file (index 255) and the client key file (24 bytes read for the login block; not opened
 * by this client, so the key block falls back to -1 bytes). Codec.reinitAll closes them.
 */
public class Sound {
	static File directory;
	static BufferedBlockStream dataFile;
	static BufferedBlockStream indexFile;
	static BufferedBlockStream randomFile;
}
