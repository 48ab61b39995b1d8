package unnamed;

/** Holds the version-data archive. */
public class VersionStore {
	static Registry versionData;
}
