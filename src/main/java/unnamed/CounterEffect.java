/*
 * Stores one count for a Keyframes owner and moves it between a ByteStream and a Sink. Each of the
 * four read methods takes one unsigned short and stores it after multiplying by the same constant.
 * Each of the three write methods multiplies count by another constant and passes the result to
 * Sink.moveTopMarker; they differ only in the second argument.
 */
package unnamed;

/**
 * Codec holding a single count, read as an unsigned short. The read variants all scale the
 * value the same way before storing it.
 */
public class CounterEffect extends Codec {
	static final int TYPE_ID = 3;
	int count;
	static Bounds3 sharedQuery;
	static Factory[] slotArray;
	public static final int MAX_SLOTS = 74;
	public static final int DEFAULT_SLOTS = 16;
	final Keyframes owner;
	static int instanceCount;
	public static short[] shortTable;

	@Override
	void readPacket(ByteStream reader) {
		count = reader.readUShort((byte) 71) * 477738583;
	}

	@Override
	void read(ByteStream reader, int seed) {
		try {
			count = reader.readUShort((byte) 23) * 477738583;
		} catch (RuntimeException e) {
			// Any RuntimeException from the read is wrapped by ErrorWrapper with a fixed label
			// before it leaves. Because the assignment never ran, count keeps its earlier value.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.ay(")
					.append(')').toString());
		}
	}

	@Override
	void writeState(Sink sink) {
		sink.moveTopMarker(count * -722365081, -570731008);
	}

	@Override
	void readExtra(ByteStream reader) {
		count = reader.readUShort((byte) 54) * 477738583;
	}

	@Override
	void readCompact(ByteStream reader) {
		count = reader.readUShort((byte) 107) * 477738583;
	}

	CounterEffect(Keyframes keyframes) {
		try {
			owner = keyframes;
			count = -477738583;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.<init>(")
					.append(')').toString());
		}
	}

	@Override
	void writeCompact(Sink sink) {
		sink.moveTopMarker(count * -722365081, -1085426964);
	}

	@Override
	void writeWith(Sink sink, byte seed) {
		try {
			sink.moveTopMarker(count * -722365081, -635673545);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gm.ah(")
					.append(')').toString());
		}
	}
}
