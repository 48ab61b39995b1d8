/*
 * Holds three public fields with no logic of their own, plus a static helper that unhooks the
 * shared MouseHandler from a component.
 */
package unnamed;

import java.awt.Component;

public class ClientCanvasHandler {
	static final int CODE_BASE = 34;
	public CacheKey nameKey;
	public byte rank;
	public int world;
	static final int CODE_OFFSET = 9;
	public static final int CODE_LIMIT = 10;
	
	static void detachListeners(Component component, byte guard) {
		try {
			component.removeMouseListener(MouseHandler.instance);
			component.removeMouseMotionListener(MouseHandler.instance);
			component.removeFocusListener(MouseHandler.instance);
			// clickState is reset only after all three removals, so no click state survives the
			// detach.
			MouseHandler.clickState = 0;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fw.ah(" + ')');
		}
	}
	
	ClientCanvasHandler() {
		try {
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fw.<init>(" + ')');
		}
	}
}
