package unnamed;

/** The sprite archive, opened by the start-up loader. */
public class Cache {
	static Registry sprites;
}
