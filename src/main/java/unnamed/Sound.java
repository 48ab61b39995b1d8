package unnamed;

import java.io.File;

/** The cache directory and its data file, opened by Download.request. */
public class Sound {
	static File directory;
	static BufferedBlockStream dataFile;
}
