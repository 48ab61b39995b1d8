/*
 * Each instance keeps an int value in scrambled form and can carry a set of frame-height buffer
 * constants. The constructors multiply the value by one constant with int overflow, and getCode
 * multiplies by a second constant to recover it. A static block builds thirteen shared instances
 * at class load. Each instance gets its own buffer set from the array it is given. Any runtime
 * failure in construction is rethrown through ErrorWrapper.wrap with a short label.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class PlayerState implements Encodable {
	/**
	 * This constructor adds no buffers, so flags stays empty; only SLOT4 is built this way.
	 */
	PlayerState(String name, int value) {
		try {
			code = value * -589327029;
		} catch (RuntimeException e) {
			// This wraps the failure with a label naming this constructor so the error can be
			// traced.
			throw ErrorWrapper.wrap(e, "pg.<init>(" + ')');
		}
	}

	@Override
	public int getCodeFor(byte guard) {
		try {
			return code * -398111645;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pg.ah(" + ')');
		}
	}

    @Override
	public int getCode() {
        // The two multipliers are inverses modulo 2^32, since -589327029 * -398111645 wraps to 1.
        // This returns the constructor's value unchanged, so a value of 5 gives 5.
        return -398111645 * code;
    }

	/**
	 * Holds the constructor's value times -589327029 with int overflow. Read it back only through getCode.
	 */
	final int code;

	/**
	 * This is a raw set filled only by the three-argument constructor. A buffer listed twice is
	 * stored once.
	 */
	final Set flags = new HashSet();

	static final PlayerState SLOT2;

	static final PlayerState SLOT8;

	static final PlayerState SLOT0;

	static final PlayerState SLOT9;

	static final PlayerState SLOT6;

	static final PlayerState SLOT1;

	static final PlayerState SLOT12;

	static final PlayerState SLOT10;

	static final PlayerState SLOT5;

	static final PlayerState SLOT3;

	static final PlayerState SLOT13;

	static final PlayerState SLOT11;

	static final PlayerState SLOT4;

	static ActorState sharedState;

	static {
		// Each field's number matches the value it is built with. The values are 0 to 13 with no
		// 7, and every instance except SLOT4 gets a buffer set.
		SLOT5 = new PlayerState("", 5, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, FrameHeightsBuffer.SECONDARY, });
		SLOT2 = new PlayerState("", 2, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, FrameHeightsBuffer.PRIMARY_EXTRA, FrameHeightsBuffer.SECONDARY, });
		SLOT4 = new PlayerState("", 4);
		SLOT3 = new PlayerState("", 3, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, });
		SLOT6 = new PlayerState("", 6, new FrameHeightsBuffer[] { FrameHeightsBuffer.SECONDARY, });
		SLOT9 = new PlayerState("", 9, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, FrameHeightsBuffer.PRIMARY_EXTRA, });
		SLOT0 = new PlayerState("", 0, new FrameHeightsBuffer[] { FrameHeightsBuffer.SECONDARY, FrameHeightsBuffer.SECONDARY_EXTRA, });
		SLOT1 = new PlayerState("", 1, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, FrameHeightsBuffer.SECONDARY, FrameHeightsBuffer.SECONDARY_EXTRA, });
		SLOT8 = new PlayerState("", 8, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, FrameHeightsBuffer.SECONDARY, });
		SLOT12 = new PlayerState("", 12, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, FrameHeightsBuffer.SECONDARY, });
		SLOT10 = new PlayerState("", 10, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, });
		SLOT11 = new PlayerState("", 11, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, });
		SLOT13 = new PlayerState("", 13, new FrameHeightsBuffer[] { FrameHeightsBuffer.PRIMARY, });
	}

	PlayerState(String name, int value, FrameHeightsBuffer[] buffers) {
		try {
			code = value * -589327029;
			// A null array throws NullPointerException on the length read, and the catch below
			// wraps it.
			FrameHeightsBuffer[] buffersCopy = buffers;
			for (int index = 0; index < buffersCopy.length; index++) {
				FrameHeightsBuffer buffer = buffersCopy[index];
				flags.add(buffer);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pg.<init>(" + ')');
		}
	}
}
