package unnamed;

/** The config and model archives, and the number of files in config group 3, stored encoded. */
public class ModelConfig {
	static Registry configArchive;
	static Registry modelArchive;
	static int entryCount;
}
