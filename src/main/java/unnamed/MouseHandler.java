/*
 * Tracks mouse and focus input for AWT components through one shared listener object, `instance`.
 * `attachAll` and the other attach methods register it on a component, and the detach methods
 * remove it again. The AWT callbacks write pointer position, move time, press position, press
 * time, pressed button, click state and an idle counter into static volatile fields, each value
 * stored multiplied by a fixed constant. The writing callbacks lock on `instance`, as `saveState`
 * does, so that the copy it makes into the public saved fields cannot interleave with an update.
 * The same class also holds a two-key comparison helper and a builder for an interface-action
 * packet.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class MouseHandler implements MouseListener, MouseMotionListener, FocusListener {
	static volatile int mouseY;

	static volatile long pressTime;

	static volatile long lastMoveTime;

	/**
	 * Zero means no button is held. A press sets it from the mapped button, and a release, focus
	 * loss or detach clears it.
	 */
	static volatile int clickState;

	static final int BUTTON_RIGHT = 2;

	static final int BUTTON_LEFT = 1;

	public static int savedMouseY;

	MouseHandler() {
	}

	/**
	 * Maps the event to a button code. Alt held or button 2 gives 4, Meta held or button 3 gives
	 * 2, and anything else gives 1. A plain right press (button 3, no modifiers) gives 2; the same
	 * press with Alt held gives 4, because Alt is tested first.
	 */
	final int getButtonCodeAlt(MouseEvent event) {
		int btn = event.getButton();

		return event.isAltDown() || btn == 2 ? 4 : event.isMetaDown() || btn == 3 ? 2 : 1;
	}

	public final void consumePopupAlt(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Same mapping as `getButtonCodeAlt`, checked modifier first and then button number.
	 */
	final int getButtonIndex(MouseEvent event) {
		int button = event.getButton();
		return event.isAltDown() || button == 2 ? 4 : event.isMetaDown() || 3 == button ? 2 : 1;
	}

	public final void consumePopup(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public static long savedPressTime;

	public final void ignoreFocusEnter(FocusEvent event) {
	}

	public final void ignoreFocusGainAlt(FocusEvent event) {
	}

	public final void consumePopupB(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	static final int BUTTON_MIDDLE = 4;

	public final void ignoreFocusLossAlt(FocusEvent event) {
	}

	static volatile int mouseX;

	/**
	 * Clearing `clickState` after removal stops a press from staying latched, since this component
	 * will no longer deliver the matching release.
	 */
	static void detachAll(Component component) {
		component.removeMouseListener(instance);
		component.removeMouseMotionListener(instance);
		component.removeFocusListener(instance);
		clickState = 0;
	}

	static final int DEFAULT_CODE = 1;

	/**
	 * Every attach and detach method passes this one object, so all components share the same
	 * static state.
	 */
	public static MouseHandler instance = new MouseHandler();

	public static int savedClickState;

	/**
	 * Unlike the detach methods, attaching leaves the current state untouched.
	 */
	static void attachAll(Component component) {
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	static void attachFast(Component component) {
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	public static int savedPressX;

	public final void ignoreFocusExit(FocusEvent event) {
	}

	/**
	 * Each pointer, press or release callback resets this to 0. The `nextSeed` methods change it
	 * by fixed amounts.
	 */
	public static volatile int idleTicks;

	/**
	 * Same button mapping as getButtonIndex, returning only 1, 2 or 4. Throws
	 * IllegalStateException when guard is at or above the threshold; every caller shown passes a
	 * value below it.
	 */
	final int getButtonCode(MouseEvent event, int guard) {
		try {
			int btnCode = event.getButton();
			if (!event.isAltDown()) {
				if (guard >= 1504117185) {
					throw new IllegalStateException();
				}

				if (btnCode != 2) {
					if (!event.isMetaDown()) {
						if (guard >= 1504117185) {
							throw new IllegalStateException();
						}

						if (3 != btnCode) {
							return 1;
						}

						if (guard >= 1504117185) {
							throw new IllegalStateException();
						}
					}

					return 2;
				}

				if (guard >= 1504117185) {
					throw new IllegalStateException();
				}
			}

			// Reached when Alt is held, or when Alt is not held and the button number is 2.
			return 4;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.ad(" + ')');
		}
	}

	/**
	 * Same steps as `mousePressed`, without the error wrapping.
	 */
	public final synchronized void recordPress(MouseEvent event) {
		if (instance != null) {
			idleTicks = 0;
			pressX = 462177663 * event.getX();
			pressY = event.getY() * -638308719;
			// The press time comes from `Clock` at handling time, not from the event's own
			// timestamp as the move handlers use.
			pressTime = 4538753528191971217L * Clock.monotonicTime(-373546867);
			// The guard passed here is below the threshold in `getButtonCode`, so the method
			// returns a code instead of throwing.
			pressButton = getButtonCode(event, -1896400567) * -495708391;
			// `clickState` is updated only when this product is nonzero; otherwise it keeps its
			// earlier value.
			if (0 != pressButton * 1715819817) {
				clickState = pressButton * 1820804169;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	public static int savedMouseX;

	public static int savedPressY;

	public final synchronized void clearOnFocusAway(FocusEvent event) {
		if (null != instance) {
			clickState = 0;
		}
	}

	static {
		idleTicks = 0;
		clickState = 0;
		// `mouseX`, `mouseY` and `lastMoveTime` start at these fixed values rather than 0.
		// `mouseExited` writes the same two coordinate values back.
		mouseX = -62891423;
		mouseY = 345412401;
		lastMoveTime = 2410305386114663977L;
		savedClickState = 0;
		savedMouseX = 0;
		savedMouseY = 0;
		savedMoveTime = 0L;
		pressButton = 0;
		pressX = 0;
		pressY = 0;
		pressTime = 0L;
		savedButton = 0;
		savedPressX = 0;
		savedPressY = 0;
		savedPressTime = 0L;
	}

	public static int savedButton;

	public static long savedMoveTime;

	static void detachListenersFast(Component component) {
		component.removeMouseListener(instance);
		component.removeMouseMotionListener(instance);
		component.removeFocusListener(instance);
		clickState = 0;
	}

	public final synchronized void recordPressAlt(MouseEvent event) {
		if (instance != null) {
			idleTicks = 0;
			pressX = 462177663 * event.getX();
			pressY = event.getY() * -638308719;
			pressTime = 4538753528191971217L * Clock.monotonicTime(-373546867);
			pressButton = getButtonCode(event, -1839696561) * -495708391;
			if (0 != pressButton * 1715819817) {
				clickState = pressButton * 1820804169;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	/**
	 * Changes the shared `idleTicks` as a side effect, outside the instance lock, and returns a
	 * value derived from the new count.
	 */
	public static int nextSeedC() {
		return (idleTicks -= 1710726843) * 2069168864 - 1;
	}

	static void attachListeners(Component component) {
		component.addMouseListener(instance);
		component.addMouseMotionListener(instance);
		component.addFocusListener(instance);
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		try {
			// Entering is handled exactly like a move, so the pointer position updates as soon as
			// it crosses into the component.
			mouseMoved(event);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mouseEntered(" + ')');
		}
	}

	public final synchronized void clearOnFocusLost(FocusEvent event) {
		if (null != instance) {
			clickState = 0;
		}
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		try {
			mouseMoved(event);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mouseDragged(" + ')');
		}
	}

	public final synchronized void recordMove(MouseEvent event) {
		if (null != instance) {
			idleTicks = 0;
			mouseX = -62891423;
			mouseY = 345412401;
			// Uses the event's own timestamp, unlike presses, which read `Clock`.
			lastMoveTime = event.getWhen() * -2410305386114663977L;
		}
	}

	public final synchronized void relayMouseMoved(MouseEvent event) {
		mouseMoved(event);
	}

	public final synchronized void relayMoveC(MouseEvent event) {
		mouseMoved(event);
	}

	public final synchronized void recordMoveB(MouseEvent event) {
		if (null != instance) {
			idleTicks = 0;
			mouseX = event.getX() * 62891423;
			mouseY = -345412401 * event.getY();
			lastMoveTime = event.getWhen() * -2410305386114663977L;
		}
	}

	public static int nextSeedA() {
		return (idleTicks -= 988065095) * -1935338615 - 1;
	}

	public final synchronized void recordMoveC(MouseEvent event) {
		if (null != instance) {
			idleTicks = 0;
			mouseX = 62891423 * event.getX();
			mouseY = event.getY() * -345412401;
			lastMoveTime = -2410305386114663977L * event.getWhen();
		}
	}

	/**
	 * Compares on the primary index first; only a tie (0) falls through to secondaryIndex. A secondaryIndex of -1
	 * means there is no secondary key, and the tie returns 0. Each negate flag flips the sign of
	 * its own comparison, for reverse ordering.
	 */
	static int computeDelta(Vector2 from, Vector2 to, int index, boolean negate, int secondaryIndex,  boolean negateSecondary, int guard) {
		try {
			// The primary comparison also receives the `negate` flag, and its nonzero result is
			// negated again below when `negate` is set. For example, a result of 3 with `negate`
			// true returns -3.
			int delta = VectorMath.compareEntries(from, to, index, negate, -1376899254);
			if (delta != 0) {
				if (guard == 491201580) {
					throw new IllegalStateException();
				}

				if (negate) {
					if (guard == 491201580) {
						throw new IllegalStateException();
					}

					return -delta;
				}

				return delta;
			}

			// With no secondary key a primary tie stays a tie; for example, equal primary entries
			// return 0.
			if (-1 == secondaryIndex) {
				if (guard == 491201580) {
					throw new IllegalStateException();
				}

				return 0;
			}

			int secondaryDelta = VectorMath.compareEntries(from, to, secondaryIndex, negateSecondary, -1376899254);
			if (negateSecondary) {
				if (guard == 491201580) {
					throw new IllegalStateException();
				}

				return -secondaryDelta;
			}

			return secondaryDelta;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.an(" + ')');
		}
	}

	public final synchronized void relayMoveA(MouseEvent event) {
		mouseMoved(event);
	}

	public final synchronized void clearOnFocusGain(FocusEvent event) {
		if (null != instance) {
			clickState = 0;
		}
	}

	public final synchronized void relayMoveB(MouseEvent event) {
		mouseMoved(event);
	}

	public final synchronized void recordMoveD(MouseEvent event) {
		if (null != instance) {
			idleTicks = 0;
			mouseX = -62891423;
			mouseY = 345412401;
			lastMoveTime = event.getWhen() * -2410305386114663977L;
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		try {
			if (event.isPopupTrigger()) {
				event.consume();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mouseClicked(" + ')');
		}
	}

	public static int nextSeedB() {
		return (idleTicks -= 988065095) * -983421377 - 1;
	}

	/**
	 * Sends nothing when the slot has no script context or the index is not in [0, entry count).
	 * It throws only for a non-negative index with a guard of 64 or more.
	 */
	static final void sendInterfaceAction(int slot, int index, boolean flag, byte guard) {
		try {
			if (null == client.scriptContexts[slot]) {
				return;
			}
	
			if (index >= 0) {
				if (guard >= 64) {
					throw new IllegalStateException();
				}

				if (index < client.scriptContexts[slot].getEntryCount(1525876652)) {
					ClientCanvasHandler canvas = (ClientCanvasHandler) client.scriptContexts[slot].entries.get(index);
					// The packet takes the writer's outgoing keys and is filled in a fixed field
					// order: size, slot, index, flag, name. The size counts the text's encoded
					// length plus 4, so an encoded length of 6 gives a size of 10.
					PooledBuffer buffer = PacketFactory.createReader(PacketType.ITEM_3, client.packetWriter.outKeys, (byte) 18);
					// payload size: slot byte, index short, flag byte and the encoded text
					buffer.buffer.writeByte(4 + ByteMath.encodedLength(canvas.nameKey.getNameValue(-65130019), 18961026), (short) -3082);
					buffer.buffer.writeByte(slot, (short) -1132);
					buffer.buffer.writeShort(index, 1680087208);
					buffer.buffer.writeBooleanChecked(flag, -1108868416);
					buffer.buffer.writeCStringVar(canvas.nameKey.getNameValue(1636939750), (byte) 0);
					// Queued on the client's packet writer rather than sent here.
					client.packetWriter.enqueueWithFlag(buffer, 1898178628);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.nw(" + ')');
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
		// Gaining focus changes no state; only losing it clears `clickState`.
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.focusGained(" + ')');
		}
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		try {
			if (instance != null) {
				idleTicks = 0;
				pressX = event.getX() * 462177663;
				// Equals `getY()` times the negated constant, the same value `recordPress` stores.
				pressY = 638308719 * -event.getY();
				pressTime = 4538753528191971217L * Clock.monotonicTime(-373546867);
				pressButton = getButtonCode(event, 44205247) * -495708391;
				// As in `recordPress`, a zero product leaves `clickState` unchanged.
				if (0 != pressButton * 1715819817) {
					clickState = 1820804169 * pressButton;
				}
			}

			// Popup-trigger events are consumed whatever the instance state.
			if (event.isPopupTrigger()) {
				event.consume();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mousePressed(" + ')');
		}
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		try {
			if (null != instance) {
				idleTicks = 0;
				// Leaving the component writes back the fixed starting coordinates rather than the
				// exit point, while the move time still comes from the event.
				mouseX = -62891423;
				mouseY = 345412401;
				lastMoveTime = -2410305386114663977L * event.getWhen();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mouseExited(" + ')');
		}
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		try {
			if (null != instance) {
				idleTicks = 0;
				// Dragging and entering also come through here, so every pointer motion updates
				// position, time and the idle counter.
				mouseX = event.getX() * 62891423;
				mouseY = -345412401 * event.getY();
				lastMoveTime = event.getWhen() * -2410305386114663977L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mouseMoved(" + ')');
		}
	}

	@Override
	public final synchronized void focusLost(FocusEvent event) {
		try {
			if (null != instance) {
				// Dropping the click state on focus loss keeps a button from staying latched when
				// its release goes to another window.
				clickState = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.focusLost(" + ')');
		}
	}

	final int toButtonMask(MouseEvent event) {
		int button = event.getButton();
		return event.isAltDown() || button == 2 ? 4 : event.isMetaDown() || 3 == button ? 2 : 1;
	}

	static void detachListeners(Component component) {
		component.removeMouseListener(instance);
		component.removeMouseMotionListener(instance);
		component.removeFocusListener(instance);
		clickState = 0;
	}

	static volatile int pressButton;

	public final synchronized void handleRelease(MouseEvent event) {
		if (null != instance) {
			idleTicks = 0;
			clickState = 0;
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	// Copies the live input state into the public snapshot fields.
	public static void saveState() {
		// Holding the instance lock keeps a snapshot from mixing values from before and after one
		// synchronized callback.
		synchronized(instance) {
			savedClickState = 168338315 * clickState;
			savedMouseX = 265653981 * mouseX;
			savedMouseY = 151223315 * mouseY;
			savedMoveTime = lastMoveTime * 4250093359241336635L;
			savedButton = 963793443 * pressButton;
			savedPressX = pressX * -1025310019;
			savedPressY = pressY * -441096253;
			savedPressTime = pressTime * 4490860525079608443L;
			// Clearing the live button makes each press show up in only one snapshot; the position
			// and time fields are left as they are.
			pressButton = 0;
		}
	}

	static volatile int pressY;

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		try {
			if (null != instance) {
				idleTicks = 0;
				// Every release clears the click state whatever button was released.
				clickState = 0;
			}

			if (event.isPopupTrigger()) {
				event.consume();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bf.mouseReleased(" + ')');
		}
	}

	static volatile int pressX;
}
