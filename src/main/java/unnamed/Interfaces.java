package unnamed;

/** Closing of the open interfaces when the game state is reset. */
public class Interfaces {

	/** Closes every sub-interface attached to the open interfaces. */
	static void close(byte guard) {
		for (GameInitializer node = (GameInitializer) client.interfaceParents.getFirst(); node != null; node = (GameInitializer) client.interfaceParents.iterateNext()) {
			ObjectDefinition.closeSubInterface(node, true, (byte) 0);
		}
	}
}
