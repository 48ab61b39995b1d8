package unnamed;

/** Ending of the spell target mode. */
public class TargetMode {

	/**
	 * Leaves target mode, if it is on: ShapeComparator.finishLogout runs the widget's listener
	 * and redraws the widget that started it.
	 */
	static void cancel(int guard) {
		ShapeComparator.finishLogout(guard);
	}
}
