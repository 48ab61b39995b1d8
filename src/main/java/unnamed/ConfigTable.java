package unnamed;

/**
 * One group of the config archive in the language in use (Source2.current), made by the start-up
 * loader for groups 54 (PrimaryLookup) and 47 (SecondaryLookup). Decoded entries go to the shared
 * pool (GeographyStore.sharedPool). No code of this client reads entries from these tables.
 */
public class ConfigTable {

	final BoundedCache pool;

	final int groupId;

	final Source2 language;

	final Archive archive;

	ConfigTable(BoundedCache pool, int groupId, Source2 language, Archive archive) {
		this.pool = pool;
		this.groupId = groupId;
		this.language = language;
		this.archive = archive;
	}
}
