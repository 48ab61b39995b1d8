package unnamed;

/** Holds the interface archive, opened by the start-up loader. */
public class InterfaceStore {
	static Registry interfaces;
}
