package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Opens the disk cache: main_file_cache.dat2, the master index main_file_cache.idx255 and one
 * index file per cache index, in a directory under the user's home; once opened that directory is
 * the data directory, which a later open (the client's reload) reuses. Files already there are
 * reused, so the cache is read back across runs. It also holds the sprite group ids.
 */
public class Download {

	static SpriteGroupIds spriteGroups;

	static final String DATA_FILE = "main_file_cache.dat2";

	static final String INDEX_PREFIX = "main_file_cache.idx";

	static final long DATA_CAPACITY = 209715200L;

	static final long INDEX_CAPACITY = 1048576L;

	/**
	 * The cache directory is ".game_cache_cacheId", with "_build" added for a build other than 0
	 * and the host as a subdirectory, so every server keeps its own cache.
	 */
	static void request(String game, String host, int build, int cacheId, int indexCount, byte guard) throws IOException {
		File base = new File(System.getProperty("user.home"));
		String name = "." + game + "_cache_" + cacheId;
		if (build != 0) {
			name = name + "_" + build;
		}
		File directory = new File(base, name);
		if (host != null && host.length() > 0) {
			directory = new File(directory, host.replaceAll("[^A-Za-z0-9._-]", "_"));
		}
		// An earlier open made its directory the data directory; a reload reopens that one.
		if (DataDirectory.available) {
			directory = DataDirectory.location;
		}
		if (!directory.isDirectory() && !directory.mkdirs()) {
			throw new IOException("");
		}
		HttpResponse.setDataDirectory(directory, (byte) 0);
		Sound.directory = directory;
		BufferedBlockStream data = new BufferedBlockStream(new FileStore(new File(directory, DATA_FILE), "rw", DATA_CAPACITY), 5200, 0);
		Sound.dataFile = data;
		Sound.indexFile = new BufferedBlockStream(new FileStore(new File(directory, Region.FILE_NAME), "rw", INDEX_CAPACITY), 6000, 0);
		BufferedBlockStream[] indexes = new BufferedBlockStream[indexCount];
		for (int i = 0; i < indexCount; i++) {
			indexes[i] = new BufferedBlockStream(new FileStore(new File(directory, INDEX_PREFIX + i), "rw", INDEX_CAPACITY), 6000, 0);
		}
		IndexComparator.typeTable = indexes;
		IndexComparator.typeCount = 1232854417 * indexCount;
	}
}
