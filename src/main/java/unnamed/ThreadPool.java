package unnamed;

/**
 * Tables HttpMethod.resetState drops when it shuts the loaded state down; active tells whether
 * they are held.
 */
public class ThreadPool {

	static boolean active;
	static Object workers;
	static Object tasks;
	static Object results;
	static Object hints;
	static Object glyphs;
	static Object scriptArgs;
	static Object palettes;
	static Object emblems;
	static Object borders;
	static Object icons;
	static Object layouts;
}
