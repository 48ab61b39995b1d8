package unnamed;

/**
 * When set, right-clicked ground items get no "use" or spell-target entry and show their own
 * options even while an item or spell is selected (MenuActions.addClickOptions).
 */
public class ActorMenuFlags {

	static boolean enabled;
}
