package unnamed;

/** The config table of group 47 (ConfigTable), made by the start-up loader. */
public class SecondaryLookup {
	static ConfigTable table;
}
