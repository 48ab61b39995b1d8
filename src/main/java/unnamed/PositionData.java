/*
 * Holds a base X, base Y, level and extra count tied to a Keyframes object, and moves them to and
 * from byte streams. Every read variant decodes them in the same order: an unsigned short, an int
 * and two unsigned bytes. Each value is stored multiplied by a constant. Every write variant
 * multiplies the fields by other constants and passes all four to Sink.setBits in one call.
 */
package unnamed;

public class PositionData extends Codec {

	public static final int MAX_SIZE = 1024;
	final Keyframes keyframes;
	int baseX;
	int baseY;
	int baseLevel;
	int extraCount;

	@Override
	void writeState(Sink keyframesEncoder) {
		keyframesEncoder.setBits(-1977526603 * baseX, baseY * 473158071, baseLevel * 1330833969, extraCount * 1943120069, (byte) 1);
	}

	@Override
	void read(ByteStream keyframesDecoder, int dummy) {
		try {
			baseX = keyframesDecoder.readUShort((byte) 2) * -119576675;
			baseY = keyframesDecoder.readInt((short) -13069) * -259728377;
			baseLevel = keyframesDecoder.readUByte((byte) -118) * -1571148079;
			extraCount = keyframesDecoder.readUByte((byte) -106) * 1091278349;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fa.ay(" + ')');
		}
	}

	@Override
	void writeCompact(Sink keyframesEncoder) {
		keyframesEncoder.setBits(-1977526603 * baseX, baseY * 473158071, baseLevel * 1330833969, extraCount * 1943120069, (byte) 1);
	}

	@Override
	void writeWith(Sink keyframesEncoder, byte dummy) {
		try {
			keyframesEncoder.setBits(-1977526603 * baseX, baseY * 473158071, baseLevel * 1330833969, extraCount * 1943120069, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fa.ah(" + ')');
		}
	}

	/**
	 * keyframes is set only here. baseX starts at a nonzero constant in its stored, scaled form.
	 */
	PositionData(Keyframes frames) {
		try {
			keyframes = frames;
			baseX = 119576675;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fa.<init>(" + ')');
		}
	}

	@Override
	void readPacket(ByteStream keyframesDecoder) {
		// Same decoding as read, with no error wrapping.
		baseX = keyframesDecoder.readUShort((byte) 64) * -119576675;
		baseY = keyframesDecoder.readInt((short) -9061) * -259728377;
		baseLevel = keyframesDecoder.readUByte((byte) -5) * -1571148079;
		extraCount = keyframesDecoder.readUByte((byte) -24) * 1091278349;
	}

	@Override
	void readCompact(ByteStream keyframesDecoder) {
		baseX = keyframesDecoder.readUShort((byte) 28) * -119576675;
		baseY = keyframesDecoder.readInt((short) -16287) * -259728377;
		baseLevel = keyframesDecoder.readUByte((byte) -106) * -1571148079;
		extraCount = keyframesDecoder.readUByte((byte) -108) * 1091278349;
	}

	@Override
	void readExtra(ByteStream keyframesDecoder) {
		baseX = keyframesDecoder.readUShort((byte) 10) * -119576675;
		baseY = keyframesDecoder.readInt((short) -440) * -259728377;
		baseLevel = keyframesDecoder.readUByte((byte) -96) * -1571148079;
		extraCount = keyframesDecoder.readUByte((byte) -2) * 1091278349;
	}

}
