package unnamed;

/**
 * The archive whose "version.dat" file the loader checks once every other archive is ready.
 */
public class VersionStore {

	static Registry versionData;
}
