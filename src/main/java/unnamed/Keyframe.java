/*
 * A curve keyframe: a time, a value, and slope and tangent pairs, linked to the following keyframe
 * through next for PackedSetting.evaluateCurve. The four decode methods read the same layout, a
 * signed short time then five floats in field order, so any of them fills the same fields. Static
 * helpers in the same class register the shared MouseHandler on an AWT component and write an
 * entry into a cached SlotTable, growing its arrays as needed.
 */
package unnamed;

import java.awt.Component;

public class Keyframe {

	int time;

	float value;

	float slopeIn;

	float slopeOut;

	float tangentIn;

	float tangentOut;

	Keyframe next;

	void decode(ByteStream buffer, int ignored, int unused) {
		try {
			// The short is stored multiplied by this constant. evaluateCurve reads time back
			// multiplied by 59770549.
			this.time = buffer.readShortSigned(-1863322819) * -1808844899;
			this.value = buffer.readFloat((byte)40);
			this.slopeIn = buffer.readFloat((byte)106);
			this.slopeOut = buffer.readFloat((byte)90);
			this.tangentIn = buffer.readFloat((byte)105);
			this.tangentOut = buffer.readFloat((byte)103);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fn.ay(").append(')').toString());
		}
	}

	void decodeShort(ByteStream stream, int unused) {
		this.time = stream.readShortSigned(-1863322819) * -1808844899;
		this.value = stream.readFloat((byte)54);
		this.slopeIn = stream.readFloat((byte)29);
		this.slopeOut = stream.readFloat((byte)49);
		this.tangentIn = stream.readFloat((byte)49);
		this.tangentOut = stream.readFloat((byte)82);
	}

	void decodeMedium(ByteStream stream, int unused) {
		this.time = stream.readShortSigned(-1863322819) * -1808844899;
		this.value = stream.readFloat((byte)93);
		this.slopeIn = stream.readFloat((byte)103);
		this.slopeOut = stream.readFloat((byte)126);
		this.tangentIn = stream.readFloat((byte)38);
		this.tangentOut = stream.readFloat((byte)69);
	}

	/**
	 * Float.MAX_VALUE in both tangents makes evaluateCurve treat the point as a step, so an
	 * undecoded keyframe holds its value until the next one. The slopes also start at
	 * Float.MAX_VALUE.
	 */
	Keyframe() {
		try {
			this.slopeIn = 3.4028235E38F;
			this.slopeOut = 3.4028235E38F;
			this.tangentIn = 3.4028235E38F;
			this.tangentOut = 3.4028235E38F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fn.<init>(").append(')').toString());
		}
	}

	void decodeLong(ByteStream stream, int unused) {
		this.time = stream.readShortSigned(-1863322819) * -1808844899;
		this.value = stream.readFloat((byte)90);
		this.slopeIn = stream.readFloat((byte)108);
		this.slopeOut = stream.readFloat((byte)42);
		this.tangentIn = stream.readFloat((byte)110);
		this.tangentOut = stream.readFloat((byte)54);
	}

	/**
	 * The one MouseHandler.instance receives mouse, motion and focus events for the component.
	 */
	static void addInputListeners(Component component, int unused) {
		try {
			component.addMouseListener(MouseHandler.instance);
			component.addMouseMotionListener(MouseHandler.instance);
			component.addFocusListener(MouseHandler.instance);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fn.ay(").append(')').toString());
		}
	}

	/**
	 * Finds or creates the SlotTable under cacheId and sets slot index to item and quantity. A
	 * missing table with a guard other than -1032226607 returns with nothing changed. A negative
	 * index throws, wrapped by the catch.
	 */
	static void setEntry(int cacheId, int index, int item, int quantity, int guard) {
		try {
			SlotTable table = (SlotTable)SlotTable.cache.lookupNode(cacheId);
			if (table == null) {
				if (guard != -1032226607) {
					return;
				}

				table = new SlotTable();
				SlotTable.cache.addNode(table, cacheId);
			}

			// Growth copies counts up to ids.length, so both arrays are expected to have the same
			// length. Example: length 2 and index 4 give new arrays of length 5. Slots 0 and 1 are
			// copied, slots 2 and 3 get -1 and 0, and slot 4 is written below.
			if (table.ids.length <= index) {
				int[] ids = new int[index + 1];
				int[] sizes = new int[index + 1];

				int i;
				for (i = 0; i < table.ids.length; ++i) {
					if (guard != -1032226607) {
						throw new IllegalStateException();
					}

					ids[i] = table.ids[i];
					sizes[i] = table.counts[i];
				}

				// slots between the old length and the new index start empty
				for (i = table.ids.length; i < index; ++i) {
					if (guard != -1032226607) {
						throw new IllegalStateException();
					}

					ids[i] = -1;
					sizes[i] = 0;
				}

				table.ids = ids;
				table.counts = sizes;
			}

			table.ids[index] = item;
			table.counts[index] = quantity;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fn.ao(").append(')').toString());
		}
	}
}
