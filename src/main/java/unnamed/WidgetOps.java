package unnamed;

/** Filter of the menu entries ClientUtil2.addWorldRequest adds. */
public class WidgetOps {

	/** Whether an entry with this opcode may be added for the given view; every one may. */
	static boolean isAllowed(int viewIndex, int opcode, int guard) {
		return true;
	}
}
