package unnamed;

/** The config table of group 54 (ConfigTable), made by the start-up loader. */
public class PrimaryLookup {
	static ConfigTable table;
}
