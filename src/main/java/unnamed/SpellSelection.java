package unnamed;

/** Widget of the spell (or item option) in target mode, kept scaled (read as -1027343517 * widgetId). */
public class SpellSelection {

	static int widgetId;
}
