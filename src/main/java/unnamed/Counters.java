package unnamed;

public class Counters {

	public int placeholderColor;
	public int selectionBackground;
	public int selectionForeground;

	Counters() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nl.<init>(" + ')');
		}
	}

	/**
	 * Queues the location's id only when the location is ready and its listener state is 2.
	 * Passing -1928815622 as guard throws on either path.
	 */
	static void queueIfReady(int id, int guard) {
		try {
			Location location = Location.loadDefinition(id);
			if(!location.isReady(-2040858407)) {
				if(guard == -1928815622) {
					throw new IllegalStateException();
				}
			} else {
				if(ListenerRegistry.resolveVisibility(location.curveId * 60028421, (byte)1) == 2) {
					if(guard == -1928815622) {
						throw new IllegalStateException();
					}

					// The id is multiplied back to its plain value before being boxed into
					// pendingList.
					client.pendingList.add(Integer.valueOf(60028421 * location.curveId));
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nl.ok(" + ')');
		}
	}
}
