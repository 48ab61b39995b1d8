package unnamed;

/** Debug switches set by "::" commands (ScriptContext.handleCommand). */
public class DebugState {

	/** Shows the tile coordinates under the mouse ("::showcoord"). */
	boolean showCoord;
}
