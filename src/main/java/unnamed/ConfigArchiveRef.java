package unnamed;

/** The config archive, set by the start-up loader. */
public class ConfigArchiveRef {
	static Registry archive;
}
