package unnamed;

import java.util.ArrayList;

/** The close of an interface (ObjectDefinition.closeSubInterface): what was opened inside it. */
final class ObjectRemover {

	/**
	 * Closes every sub-interface opened into a component of interface group (its parent component
	 * id has group in its high 16 bits), and so on down. The buckets are walked by their links, so
	 * an iteration of client.interfaceParents that a caller is in goes on unchanged. The guard is
	 * not used.
	 */
	static void remove(int group, int guard) {
		NodeHashTable open = client.interfaceParents;
		ArrayList<GameInitializer> inside = new ArrayList<>();
		for (BaseRegion head : open.buckets) {
			for (BaseRegion node = head.next; node != head; node = node.next) {
				if ((int) node.key >> 16 == group) {
					inside.add((GameInitializer) node);
				}
			}
		}
		for (GameInitializer sub : inside) {
			if (sub.next != null) {
				ObjectDefinition.closeSubInterface(sub, true, (byte) 0);
			}
		}
	}
}
