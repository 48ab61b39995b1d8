/*
 * Holds a counted set of keyed slots and answers lookups and stream reads through the slot search
 * a subclass supplies in findSlot. Lookups return a slot's value only when the slot exists and
 * reports one, and null otherwise. The readTypedValue variants read a key with readUShort, find
 * its slot, and decode the following bytes as the Java type named by the slot's definition,
 * building Streamable types by reflection. The stored count is decoded by multiplication on every
 * read.
 */
package unnamed;

public abstract class ValueStore extends BaseStore implements Keyed {

	protected ValueStore(Config2 def, Player player, int count) {
		super(def, player, count);
	}

	protected abstract Slot findSlotAt(int key);

	protected abstract Slot findSlotByIndex(int key);

	protected abstract Slot findSlotNear(int key);

	public int getSize() {
		// Multiplying the stored count by this constant gives the size; getSizeFor and getLength
		// return the same product.
		return 1974898491 * this.count;
	}

	/**
	 * Every lookup and read in this class goes through this method, always with -1 as the marker;
	 * a null result is treated as no slot for the key.
	 */
	protected abstract Slot findSlot(int key, byte marker);

	@Override
	public Object getOptionalValue(int key) {
		Slot slot = this.findSlot(key, (byte) -1);
		// A slot that exists but reports no value yields null, the same as a missing key, so
		// callers cannot tell the two apart.
		return slot != null && slot.hasValue((byte) -12) ? slot.getValue(-623330044) : null;
	}

	public int getSizeFor(int unused) {
		try {
			return this.count * 1974898491;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.ah(" + ')');
		}
	}

	@Override
	public Object lookupValue(int key) {
		Slot slot = this.findSlot(key, (byte) -1);
		return slot != null && slot.hasValue((byte) -115) ? slot.getValue(-1742338709) : null;
	}

	protected abstract Slot findSlotByKey(int key);

	public int getLength() {
		return count * 1974898491;
	}

	public TaggedValue readTypedValue(ByteStream buffer) {
		// The key comes first in the stream and selects the slot whose definition fixes how the
		// following bytes are read.
		int key = buffer.readUShort((byte) 112);
		Slot slot = this.findSlot(key, (byte) -1);
		TaggedValue taggedValue = new TaggedValue(key);
		// The slot is used without a null check, so the key read from the buffer must map to an
		// existing slot or a NullPointerException follows.
		Class<?> cls = slot.definition.type;
		if (cls == Integer.class) {
			taggedValue.value = Integer.valueOf(buffer.readInt((short) -24605));
		} else if (Long.class == cls) {
			taggedValue.value = Long.valueOf(buffer.readLongChecked(-1252049838));
		} else if (String.class == cls) {
			taggedValue.value = buffer.readStringChecked(1635141646);
		} else {
			// Any type other than Integer, Long or String must implement Streamable; otherwise the
			// read stops with IllegalStateException, leaving the buffer just past the key.
			if (!Streamable.class.isAssignableFrom(cls)) {
				throw new IllegalStateException();
			}
			try {
				// Class.newInstance needs an accessible no-argument constructor; if construction
				// fails the exception is swallowed, this method assigns no value, and the buffer
				// is not advanced past the value.
				Streamable streamable = (Streamable) cls.newInstance();
				// The new object reads its own fields from the buffer, so it decides how many
				// bytes the value takes.
				streamable.onUpdate(buffer, 1739134001);
				taggedValue.value = streamable;
			} catch (InstantiationException | IllegalAccessException ignored) {
			}
		}
		return taggedValue;
	}

	public TaggedValue readTypedValueD(ByteStream buffer) {
		// Same decoding as readTypedValue; the variants differ only in the arguments passed to the
		// buffer readers.
		int key = buffer.readUShort((byte) 123);
		Slot slot = this.findSlot(key, (byte) -1);
		TaggedValue taggedValue = new TaggedValue(key);
		Class<?> cls = slot.definition.type;
		if (cls == Integer.class) {
			taggedValue.value = Integer.valueOf(buffer.readInt((short) -5245));
		} else if (Long.class == cls) {
			taggedValue.value = Long.valueOf(buffer.readLongChecked(-1329107763));
		} else if (String.class == cls) {
			taggedValue.value = buffer.readStringChecked(1518811907);
		} else {
			if (!Streamable.class.isAssignableFrom(cls)) {
				throw new IllegalStateException();
			}
			try {
				Streamable streamable = (Streamable) cls.newInstance();
				streamable.onUpdate(buffer, 1739134001);
				taggedValue.value = streamable;
			} catch (InstantiationException | IllegalAccessException ignored) {
			}
		}
		return taggedValue;
	}

	public TaggedValue readTypedValueB(ByteStream buffer) {
		int key = buffer.readUShort((byte) 13);
		Slot slot = this.findSlot(key, (byte) -1);
		TaggedValue taggedValue = new TaggedValue(key);
		Class<?> cls = slot.definition.type;
		if (cls == Integer.class) {
			taggedValue.value = buffer.readInt((short) -3445);
		} else if (Long.class == cls) {
			taggedValue.value = Long.valueOf(buffer.readLongChecked(-441602913));
		} else if (String.class == cls) {
			taggedValue.value = buffer.readStringChecked(1821392199);
		} else {
			if (!Streamable.class.isAssignableFrom(cls)) {
				throw new IllegalStateException();
			}
			try {
				Streamable streamable = (Streamable) cls.newInstance();
				streamable.onUpdate(buffer, 1739134001);
				taggedValue.value = streamable;
			} catch (InstantiationException | IllegalAccessException ignored) {
			}
		}
		return taggedValue;
	}

	public TaggedValue readTypedValueC(ByteStream buffer) {
		int key = buffer.readUShort((byte) 58);
		Slot slot = this.findSlot(key, (byte) -1);
		TaggedValue taggedValue = new TaggedValue(key);
		Class<?> cls = slot.definition.type;
		if (cls == Integer.class) {
			taggedValue.value = buffer.readInt((short) -12360);
		} else if (Long.class == cls) {
			taggedValue.value = Long.valueOf(buffer.readLongChecked(-682979478));
		} else if (String.class == cls) {
			taggedValue.value = buffer.readStringChecked(1537564143);
		} else {
			if (!Streamable.class.isAssignableFrom(cls)) {
				throw new IllegalStateException();
			}
			try {
				Streamable streamable = (Streamable) cls.newInstance();
				streamable.onUpdate(buffer, 1739134001);
				taggedValue.value = streamable;
			} catch (InstantiationException | IllegalAccessException ignored) {
			}
		}
		return taggedValue;
	}

	public TaggedValue readTypedValueChecked(ByteStream buffer, byte readValue) {
		try {
			int key = buffer.readUShort((byte) 4);
			Slot slot = this.findSlot(key, (byte) -1);
			TaggedValue taggedValue = new TaggedValue(key);
			Class<?> cls = slot.definition.type;
			if (cls == Integer.class) {
				// Integer and String values are read only when readValue is 1; any other readValue
				// makes these types throw IllegalStateException, while Long and Streamable types
				// ignore it.
				if (readValue == 1) {
					taggedValue.value = Integer.valueOf(buffer.readInt((short) -1996));
				} else {
					throw new IllegalStateException();
				}
			} else if (Long.class == cls) {
				taggedValue.value = Long.valueOf(buffer.readLongChecked(-1429921001));
			} else if (String.class == cls) {
				if (readValue == 1) {
					taggedValue.value = buffer.readStringChecked(1911552324);
				} else {
					throw new IllegalStateException();
				}
			} else {
				if (!Streamable.class.isAssignableFrom(cls)) {
					throw new IllegalStateException();
				}
				try {
					Streamable streamable = (Streamable) cls.newInstance();
					streamable.onUpdate(buffer, 1739134001);
					taggedValue.value = streamable;
				} catch (InstantiationException | IllegalAccessException ignored) {
				}
			}
			return taggedValue;
		} catch (RuntimeException e) {
			// Any RuntimeException, including the IllegalStateExceptions above and a missing slot,
			// is rethrown through ErrorWrapper with this tag.
			throw ErrorWrapper.wrap(e, "tr.ao(" + ')');
		}
	}

	@Override
	public Object lookupValueChecked(int key, int guard) {
		try {
			Slot slot = this.findSlot(key, (byte) -1);
			if (slot != null) {
				// With guard equal to this constant, any found slot throws, so only a missing key
				// returns normally (null).
				if (guard == 277961958) {
					throw new IllegalStateException();
				}
				// For other guards a present value is returned; a slot without a value falls
				// through to null.
				if (slot.hasValue((byte) -72)) {
					return slot.getValue(1060776712);
				}
				if (guard == 277961958) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tr.az(" + ')');
		}
	}

}
