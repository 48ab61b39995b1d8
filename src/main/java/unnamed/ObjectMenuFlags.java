package unnamed;

/**
 * When set, right-clicked objects get no "use" or spell-target entry and show their own options
 * even while an item or spell is selected (MenuActions.addClickOptions).
 */
public class ObjectMenuFlags {

	static boolean enabled;
}
