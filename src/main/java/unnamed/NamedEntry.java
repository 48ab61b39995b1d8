/*
 * A BaseOption that stands for one fixed string. Each of its four text getters returns text, and
 * each of its four numeric getters returns 1. Two static helpers sit alongside it: one loads a
 * menu stack and scaled offsets into ListenerSceneManager, and one resets a tree of SampleStream
 * nodes depth-first.
 */
package unnamed;

import java.util.ArrayList;

public class NamedEntry extends BaseOption {
	String text;

	NamedEntry(final InAppMessage owner, String escapedName, String text) {
		super(owner, escapedName);
		// owner is also kept in this class's own final field, apart from what the superclass
		// constructor receives.
		this.owner = owner;
		this.text = text;

	}

	@Override
	public String getHint() {
		return text;
	}

	@Override
	public String getTooltip() {
		return text;
	}

	@Override
	public String getAltText(short guard) {
		return text;
	}

	@Override
	public String getSubtext() {
		return text;
	}

	@Override
	public int getValue(int index) {
		return 1;
	}

	@Override
	public int getKind() {

		return 1;
	}

	@Override
	public int getMin() {

		return 1;
	}

	@Override
	public int getMax() {

		return 1;
	}

	public static void configureMenuState(ArrayList menustack, int offX,
			int offY, int stackdx, int stackdy, int expandX) {
		try {
			// clear followed by addAll replaces the previous selection with the contents of
			// menustack. expandX is not read.
			ListenerSceneManager.selectedSlots.clear();
			ListenerSceneManager.selectedSlots.addAll(menustack);
			ListenerSceneManager.offsetX = offX * 1013461669;
			ListenerSceneManager.offsetY = offY * -644593371;
			ListenerSceneManager.transitionX = stackdx * 646973757;
			ListenerSceneManager.transitionY = stackdy * -163402433;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ig.au(" + ')');
		}
	}

	static final void clearRecursive(SampleStream buf, int guard) {
		try {
			// Bulk writing is turned off and any buffer order is reset before the children are
			// visited. Recursive calls pass -1444421775, which stays below the guard threshold, so
			// resets in child nodes do not throw.
			buf.useBulkWrite = false;
			if (null != buf.buffer) {
				if (guard >= -85338201)
					throw new IllegalStateException();
				buf.buffer.order = 0;
			}

			// rewind and advance walk this node's children in turn, so the recursion goes as deep
			// as the tree.
			SampleStream child = buf.rewind();
			while (null != child) {
				clearRecursive(child, -1444421775);
				child = buf.advance();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"ig.bb(" + ')');
		}
	}

	final InAppMessage owner;
}
