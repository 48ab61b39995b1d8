package unnamed;

/**
 * State ConnectionHandler.resetCounters resets once the world list has loaded: a redraw is asked
 * for and both counters restart at 0.
 */
public class ClientState {

	static boolean redrawRequired;

	static int primaryCounter;

	static int secondaryCounter;
}
