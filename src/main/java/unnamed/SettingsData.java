/*
 * Keeps a record of flags, small integer levels, a double scale, a name and a capped map of
 * string-keyed integers, and converts it to and from a versioned byte record. The buffer
 * constructor reads only the fields its leading version byte covers, keeping defaults for the
 * rest, while toPacket and toPacketAlt always write the full version-11 layout in the same order.
 * Most integer fields are stored multiplied by one constant and read through another, so every
 * access uses the paired constants. Mutators end by calling Projectile.sendTelemetry, and the
 * sendReport variants write the shared Config3.defaultDecoder record to a file.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SettingsData {
	/**
	 * Insertion-ordered map from a seeded hash of a lowercased key to an integer; the put methods
	 * cap it at max entries by dropping the first entry in iteration order.
	 */
	final Map settings;
	int zoom;
	boolean members;
	int timer;
	boolean trial;
	boolean muted;
	int mode;
	double scale;
	/**
	 * Highest version the buffer constructor accepts; toPacket writes the literal 11 as its
	 * version byte, which must stay equal to this.
	 */
	static final int maximumversion = 11;
	int speed;
	int volume;
	int brightness;
	String name;
	int counter;
	static final int max = 10;
	boolean enabled;

	/**
	 * Each setter writes its field and then calls Projectile.sendTelemetry with its own constant;
	 * the lettered variants of a setter differ only in that constant and in whether failures are
	 * wrapped.
	 */
	void setName(String value) {
		this.name = value;
		Projectile.sendTelemetry(-197340354);
	}

	/**
	 * Lowercases the id before hashing with a fixed seed, so keys differing only in case share one
	 * entry; the int argument is ignored and a null id raises a wrapped exception.
	 */
	int hashKey(String id, int dummy) {
		try {
			return TextUtils.hashWithSeed(id.toLowerCase(), 1866255552);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bd(" + ')');
		}
	}

	double getScale() {
		return this.scale;
	}

	/**
	 * Writes fields in exactly the order the buffer constructor reads them: version, members,
	 * trial, counter, entry count with key/value int pairs, name, enabled, scale, brightness,
	 * zoom, volume, speed, muted, mode as an int, then timer.
	 */
	ByteStream toPacket(int dummy) {
		try {
			ByteStream buffer = new ByteStream(418, true);
			buffer.writeByte(11, (short) -12964);
			int membersFlag;
			// The dummy argument must exceed 65536 here and at the other checks below; otherwise
			// any set flag or any map entry throws IllegalStateException, which is wrapped and
			// rethrown.
			if (this.members) {
				if (dummy <= 65536)
					throw new IllegalStateException();
				membersFlag = 1;
			} else {
				membersFlag = 0;
			}
			buffer.writeByte(membersFlag, (short) -22107);
			int trialFlag;
			if (this.trial) {
				if (dummy <= 65536)
					throw new IllegalStateException();
				trialFlag = 1;
			} else {
				trialFlag = 0;
			}
			buffer.writeByte(trialFlag, (short) -13538);
			// Multiplied fields go out through the same multipliers their getters use, so counter
			// here matches getCounter.
			buffer.writeByte(-1867215081 * this.counter, (short) -22442);
			// The count goes out as one byte, and the constructor's loop reads back exactly this
			// many key/value int pairs.
			buffer.writeByte(this.settings.size(), (short) -9092);
			Iterator iterator = this.settings.entrySet().iterator();
			while (iterator.hasNext()) {
				if (dummy <= 65536)
					throw new IllegalStateException();
				Map.Entry entry = (Map.Entry) iterator.next();
				buffer.writeInt((Integer) entry.getKey(), -1069045942);
				buffer.writeInt((Integer) entry.getValue(), -182394942);
			}
			// A null name is written as an empty string.
			buffer.writeCStringVar(this.name != null ? this.name : "", (byte) -95);
			buffer.writeBooleanChecked(this.enabled, -2095383927);
			// Scale is sent as whole hundredths, truncated: 0.857 becomes 85 and reads back as
			// 0.85.
			buffer.writeByte((int) (100.0 * this.scale), (short) -19383);
			buffer.writeByte(171288421 * this.brightness, (short) -2437);
			buffer.writeByte(-1833607591 * this.zoom, (short) -27872);
			buffer.writeByte(this.volume * -990493507, (short) -9659);
			buffer.writeByte(-1053727429 * this.speed, (short) -19840);
			int mutedFlag;
			if (this.muted) {
				if (dummy <= 65536)
					throw new IllegalStateException();
				mutedFlag = 1;
			} else {
				mutedFlag = 0;
			}
			buffer.writeByte(mutedFlag, (short) -1783);
			buffer.writeInt(this.mode * 360808631, -1437739200);
			buffer.writeByte(-971491863 * this.timer, (short) -29612);
			return buffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ah(" + ')');
		}
	}

	/**
	 * Lowercases like hashKey but passes a different seed argument; this class never uses its
	 * result as a settings key.
	 */
	int hashName(String key) {
		return TextUtils.hashWithSeed(key.toLowerCase(), 315649308);
	}

	boolean isTrial() {
		return this.trial;
	}

	void setEnabled(boolean value, int dummy) {
		try {
			this.enabled = value;
			Projectile.sendTelemetry(619181794);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.an(" + ')');

		}
	}

	void setMuted(boolean muted) {
		this.muted = muted;
		Projectile.sendTelemetry(-757552902);
	}

	void setMembers(boolean members) {
		this.members = members;
		Projectile.sendTelemetry(-175789445);
	}

	boolean isTrialFlag(byte dummy) {
		try {
			return this.trial;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.at(" + ')');

		}
	}

	/**
	 * Stores the value multiplied by a constant; getBrightness and toPacket multiply by a second
	 * constant when reading, and every brightness setter and getter here uses that same pair.
	 */
	void setBrightness(int value, int dummy) {
		try {
			this.brightness = value * -96587155;
			Projectile.sendTelemetry(-124457055);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.al(" + ')');

		}
	}

	/**
	 * Flips muted through setMutedAlt; when currently unmuted the dummy must be negative, or
	 * IllegalStateException is thrown and muted stays unchanged.
	 */
	void toggleMuted(byte dummy) {
		try {
			boolean toggled;
			if (!this.muted) {
				if (dummy >= 0)
					throw new IllegalStateException();
				toggled = true;
			} else {
				toggled = false;
			}
			this.setMutedAlt(toggled, -677436636);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.au(" + ')');

		}
	}

	boolean isMembers(int dummy) {
		try {
			return this.members;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ad(" + ')');

		}
	}

	void setMode(int value, int dummy) {
		try {
			this.mode = -1763353337 * value;
			Projectile.sendTelemetry(1273078978);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.aq(" + ')');

		}
	}

	/**
	 * Reads mode through the multiplier paired with setMode's; toPacket and every getMode variant
	 * use the same one.
	 */
	int getMode(int dummy) {
		try {
			return this.mode * 360808631;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.af(" + ')');

		}
	}

	void setScale(double scale) {
		try {
			this.scale = scale;
			Projectile.sendTelemetry(1261264665);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.aa(" + ')');

		}
	}

	/**
	 * Presence is checked on the hashed lowercase key, so "ABC" and "abc" give the same answer.
	 */
	boolean hasSetting(String settingsId, int dummy) {
		try {
			int hash = this.hashKey(settingsId, 1633726234);
			return this.settings.containsKey(hash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bb(" + ')');
		}
	}

	void setEnabledAlt(boolean value) {
		enabled = value;
		Projectile.sendTelemetry(1452299480);
	}

	int getBrightness(byte dummy) {
		try {
			return 171288421 * this.brightness;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.av(" + ')');

		}
	}

	void setZoom(int value, byte dummy) {
		try {
			this.zoom = -503576087 * value;
			Projectile.sendTelemetry(-471411500);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ag(" + ')');

		}
	}

	int getZoom(int dummy) {
		try {
			return this.zoom * -1833607591;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.aw(" + ')');

		}
	}

	void setMutedAlt(boolean value, int dummy) {
		try {
			this.muted = value;
			Projectile.sendTelemetry(-809307130);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ac(" + ')');

		}
	}

	int getVolume(int dummy) {
		try {
			return this.volume * -990493507;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ar(" + ')');

		}
	}

	void setNameAlt(String value, byte dummy) {
		try {
			this.name = value;
			Projectile.sendTelemetry(453517910);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.am(" + ')');

		}
	}

	int getTimer(int dummy) {
		try {
			return this.timer * -971491863;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bz(" + ')');

		}
	}

	void setSpeed(int value, int dummy) {
		try {
			this.speed = -1533793293 * value;
			Projectile.sendTelemetry(2033751274);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ab(" + ')');

		}
	}

	int getSpeed(int dummy) {
		try {
			return -1053727429 * this.speed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.aj(" + ')');

		}
	}

	void setCounter(int value, int dummy) {
		try {
			this.counter = -1519937369 * value;
			Projectile.sendTelemetry(-593599834);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bu(" + ')');

		}
	}

	int getCounter(byte dummy) {
		try {
			return -1867215081 * this.counter;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bh(" + ')');

		}
	}

	/**
	 * Adding a new key when ten entries exist removes the earliest-inserted one first, so the size
	 * stays 10; replacing an existing key's value never evicts and keeps that key's place in
	 * iteration order.
	 */
	void putSetting(String key, int value, int dummy) {
		try {
			int hash = this.hashKey(key, -576826144);
			// once full, evict the oldest entry before adding a new key
			if (settings.size() >= max && !settings.containsKey(hash)) {
				// A dummy of 708932332 aborts here with IllegalStateException before anything is
				// removed or added.
				if (dummy == 708932332)
					throw new IllegalStateException();
				Iterator iterator = settings.entrySet().iterator();
				// next() lands on the first entry, which remove() then deletes; LinkedHashMap
				// iterates from the earliest insertion.
				iterator.next();
				iterator.remove();
			}

			settings.put(hash, value);
			Projectile.sendTelemetry(1204821686);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bw(" + ')');

		}
	}

	boolean isMutedB() {
		return this.muted;
	}

	/**
	 * Returns 0 for an absent key, so a stored 0 and a missing entry look the same; hasSetting
	 * tells them apart.
	 */
	int getSetting(String handle, byte dummy) {
		try {
			int hash = this.hashKey(handle, 370313994);
			if (!this.settings.containsKey(hash)) {
				return 0;
			}
			return (Integer) this.settings.get(hash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bx(" + ')');

		}
	}

	boolean isMutedC() {
		return this.muted;
	}

	/**
	 * Unlike the other setters, timer setters also call ListHolder.flushFrame before the telemetry
	 * call.
	 */
	void setTimerDelay(int timer, int dummy) {
		try {
			this.timer = 323482201 * timer;
			ListHolder.flushFrame(737624929);
			Projectile.sendTelemetry(-518111929);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.bi(" + ')');

		}
	}

	void setCounterAlt(int value) {
		counter = -1519937369 * value;
		Projectile.sendTelemetry(735944306);
	}

	String getLabel() {
		return this.name;
	}

	void setMembersAlt(boolean members) {
		this.members = members;
		Projectile.sendTelemetry(2021438844);
	}

	int getZoomAlt() {
		return this.zoom * -1833607591;
	}

	/**
	 * Same byte layout as toPacket but without the dummy checks, so it never throws
	 * IllegalStateException.
	 */
	ByteStream toPacketAlt() {
		ByteStream buffer = new ByteStream(418, true);
		buffer.writeByte(11, (short) -26280);
		buffer.writeByte(this.members ? 1 : 0, (short) -6096);
		buffer.writeByte(this.trial ? 1 : 0, (short) -12178);
		buffer.writeByte(-1867215081 * this.counter, (short) -1948);
		buffer.writeByte(this.settings.size(), (short) -25198);
		Iterator iterator = this.settings.entrySet().iterator();
		while (iterator.hasNext()) {

			Map.Entry entry = (Map.Entry) iterator.next();
			buffer.writeInt((Integer) entry.getKey(), -1768087345);
			buffer.writeInt((Integer) entry.getValue(), 484259687);
		}
		buffer.writeCStringVar(this.name != null ? this.name : "", (byte) -38);
		buffer.writeBooleanChecked(this.enabled, -50064384);
		buffer.writeByte((int) (100.0 * this.scale), (short) -774);
		buffer.writeByte(171288421 * this.brightness, (short) -32573);
		buffer.writeByte(-1833607591 * this.zoom, (short) -1180);
		buffer.writeByte(this.volume * -990493507, (short) -18374);
		buffer.writeByte(-1053727429 * this.speed, (short) -11716);
		buffer.writeByte(this.muted ? 1 : 0, (short) -29857);
		buffer.writeInt(this.mode * 360808631, 1411951177);
		buffer.writeByte(-971491863 * this.timer, (short) -29558);
		return buffer;
	}

	/**
	 * Encodes the shared Config3.defaultDecoder and writes it to the file from
	 * AppletBrowser.openPreferences; any exception while opening, encoding or writing is
	 * swallowed.
	 */
	static void sendReport() {
		FileStore file = null;
		try {
			file = AppletBrowser.openPreferences(
					"", StringDefinition.formats.name, true, (byte) -85);
			ByteStream buffer = Config3.defaultDecoder.toPacket(1390167230);
			// The length comes from buffer.position through its multiplier, not from data.length.
			file.writeChecked(buffer.data, 0, -1399283481 * buffer.position, 833290154);
		} catch (Exception exception) {
		}
		// Closing has its own try so the file is still closed after a failed write, and a failing
		// close is ignored too.
		try {
			if (null != file)
				file.closeWithFlag(true, -1237143800);
		} catch (Exception exception) {
		}
	}

	/**
	 * Same as sendReport; only the literal arguments differ, and the toPacket argument stays above
	 * 65536.
	 */
	static void sendReportAlt() {
		FileStore file = null;
		try {
			file = AppletBrowser.openPreferences(
					"", StringDefinition.formats.name, true, (byte) 13);
			ByteStream buffer = Config3.defaultDecoder.toPacket(78480141);
			file.writeChecked(buffer.data, 0, -1399283481 * buffer.position, 833290154);
		} catch (Exception exception) {
		}
		try {
			if (null != file)
				file.closeWithFlag(true, -194620494);
		} catch (Exception exception) {
		}
	}

	static void sendReportB() {
		FileStore file = null;
		try {
			file = AppletBrowser.openPreferences(
					"", StringDefinition.formats.name, true, (byte) 73);
			ByteStream buffer = Config3.defaultDecoder.toPacket(836605899);
			file.writeChecked(buffer.data, 0, -1399283481 * buffer.position, 833290154);
		} catch (Exception exception) {
		}
		try {
			if (null != file)
				file.closeWithFlag(true, 590348310);
		} catch (Exception exception) {
		}
	}

	int getModeAlt() {
		return this.mode * 360808631;
	}

	void setMembersB(boolean members, byte dummy) {
		try {
			this.members = members;
			Projectile.sendTelemetry(256716661);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ao(" + ')');

		}
	}

	int getVolumeAlt() {
		return this.volume * -990493507;
	}

	boolean isMembersAlt() {
		return this.members;
	}

	void setBrightnessAlt(int value) {
		brightness = value * -96587155;
		Projectile.sendTelemetry(436956749);
	}

	void setEnabledB(boolean value) {
		enabled = value;
		Projectile.sendTelemetry(141421512);
	}

	boolean isEnabledAlt() {
		return enabled;
	}

	int getModeB() {
		return mode * 360808631;
	}

	int getVolumeB() {
		return volume * -990493507;
	}

	boolean isTrialB() {
		return this.trial;
	}

	/**
	 * Same eviction rule as putSetting, without the dummy check.
	 */
	void putSettingAlt(String key, int value) {
		int hash = hashKey(key, 133762539);
		if (settings.size() >= max && !settings.containsKey(hash)) {
			Iterator iterator = settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		settings.put(hash, value);
		Projectile.sendTelemetry(619605398);
	}

	void applyEnabled(boolean enabled) {
	}

	boolean isEnabledB() {
		return this.enabled;
	}

	void setMutedD(boolean value) {
		muted = value;
		Projectile.sendTelemetry(1389421382);
	}

	void setMutedE(boolean value) {
		muted = value;
		Projectile.sendTelemetry(237455510);
	}

	/**
	 * Always flips muted, whatever its current value, with no dummy check.
	 */
	void toggleMutedB() {
		this.setMutedAlt(!this.muted, -2062602969);
	}

	void toggleMutedC() {
		this.setMutedAlt(!this.muted, -1911695650);
	}

	boolean isMembersB() {
		return this.members;
	}

	void setModeB(int value) {
		mode = -1763353337 * value;
		Projectile.sendTelemetry(1159745791);
	}

	boolean isMutedD() {
		return this.muted;
	}

	int getVolumeC() {
		return this.volume * -990493507;
	}

	double getScaleB(byte dummy) {
		try {
			return this.scale;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ak(" + ')');

		}
	}

	boolean isTrialC() {
		return this.trial;
	}

	int getModeC() {
		return this.mode * 360808631;
	}

	String getName(int dummy) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ap(" + ')');

		}
	}

	void setVolume(int value) {
		volume = -2126195051 * value;
		Projectile.sendTelemetry(1304128552);
	}

	double getScaleC() {
		return this.scale;
	}

	double getScaleD() {
		return scale;
	}

	void setBrightnessB(int value) {
		this.brightness = -96587155 * value;
		Projectile.sendTelemetry(284995893);
	}

	void setBrightnessC(int value) {
		this.brightness = -96587155 * value;
		Projectile.sendTelemetry(652229566);
	}

	int getVolumeD() {
		return this.volume * -990493507;
	}

	int getBrightnessB() {
		return 171288421 * brightness;
	}

	int getBrightnessC() {
		return 171288421 * this.brightness;
	}

	int getBrightnessD() {
		return 171288421 * brightness;
	}

	void setZoomB(int value) {
		zoom = -503576087 * value;
		Projectile.sendTelemetry(2096844026);
	}

	void putSettingB(String key, int value) {
		int hash = this.hashKey(key, -168844131);
		if (settings.size() >= max && !settings.containsKey(hash)) {
			Iterator iterator = settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		settings.put(hash, value);
		Projectile.sendTelemetry(-733199078);
	}

	int getZoomB() {
		return zoom * -1833607591;
	}

	void setVolumeB(int value) {
		volume = -2126195051 * value;
		Projectile.sendTelemetry(1620502199);
	}

	/**
	 * The body is empty, so both constructors' reject calls change no state and the defaults set
	 * before them remain.
	 */
	void reject(boolean reject, int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ay(" + ')');

		}
	}

	void setVolumeC(int value) {
		volume = -2126195051 * value;
		Projectile.sendTelemetry(1982989473);
	}

	boolean isEnabledC() {
		return this.enabled;
	}

	String getNameB() {
		return this.name;
	}

	int getSpeedB() {
		return -1053727429 * this.speed;
	}

	/**
	 * Every default is set before parsing, so a field the version does not cover keeps it; for
	 * example, a version-6 record leaves scale at 0.8 and mode at 0.
	 */
	SettingsData(ByteStream buffer) {
		try {
			this.enabled = false;
			this.muted = false;
			this.scale = 0.8;
			this.brightness = 618333203;
			this.zoom = 470346391;
			this.volume = 556168171;
			this.speed = 1533793293;
			this.name = null;
			// This default equals what setCounter(1) stores, and the speed default above equals
			// what setSpeed(-1) stores.
			this.counter = -1519937369;
			this.timer = -502879567;
			this.settings = new LinkedHashMap();
			// A null buffer or null data skips parsing and leaves all defaults.
			if (null == buffer || null == buffer.data) {
				this.reject(true, -838437212);
			} else {
				int version = buffer.readUByte((byte) -87);
				// A version above maximumversion leaves the defaults untouched, as with a missing
				// buffer.
				if (version < 0 || version > maximumversion) {
					this.reject(true, 1780924117);
				} else {
					// Only an exact 1 sets members; any other byte leaves it false.
					if (1 == buffer.readUByte((byte) -93))
						this.members = true;

					if (version > 1)
						this.trial = 1 == buffer.readUByte((byte) -125);

					// counter is read before the entry map, matching toPacket, although counter
					// starts at version 4 and the map at version 3.
					if (version > 3)
						this.counter = -1519937369 * buffer.readUByte((byte) -38);

					if (version > 2) {
						int settingCount = buffer.readUByte((byte) -72);
						// Loaded pairs use the raw hashed keys and are not trimmed to max, so a
						// record with more than ten pairs loads them all.
						for (int i = 0; i < settingCount; i++) {
							int key = buffer.readInt((short) -19618);
							int value = buffer.readInt((short) -11656);
							this.settings.put(key, value);
						}
					}
					if (version > 4)
						this.name = buffer.readSignedByteString((byte) 1);

					if (version > 5)
						this.enabled = buffer.readBoolean((byte) 54);

					if (version > 6) {
						this.scale = buffer.readUByte((byte) -40) / 100.0;
						this.brightness = -96587155 * buffer.readUByte((byte) -26);
						this.zoom = -503576087 * buffer.readUByte((byte) -11);
						this.volume = -2126195051 * buffer.readUByte((byte) 7);
					}
					if (version > 7)
						this.speed = -1533793293 * (byte) buffer.readUByte((byte) -47);

					if (version > 8)
						this.muted = 1 == buffer.readUByte((byte) -106);

					// mode is the only multiplied field read as a full int, matching writeInt in
					// toPacket.
					if (version > 9)
						this.mode = -1763353337 * buffer.readInt((short) -31648);

					if (version > 10)
						this.timer = 323482201 * buffer.readUByte((byte) -17);

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.<init>(" + ')');
		}
	}

	void applyFlag(boolean flag) {
	}

	void setNameB(String value) {
		this.name = value;
		Projectile.sendTelemetry(1840379569);
	}

	int getModeD() {
		return this.mode * 360808631;
	}

	String getNameC() {
		return this.name;
	}

	void setVolumeD(int value, int dummy) {
		try {
			this.volume = -2126195051 * value;
			Projectile.sendTelemetry(309217896);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ai(" + ')');

		}
	}

	void setSpeedB(int value) {
		speed = -1533793293 * value;
		Projectile.sendTelemetry(885413147);
	}

	void setSpeedC(int value) {
		speed = -1533793293 * value;
		Projectile.sendTelemetry(-580053147);
	}

	int getSpeedC() {
		return -1053727429 * this.speed;
	}

	void applyMuted(boolean flag) {
	}

	void setCounterB(int value) {
		counter = -1519937369 * value;
		Projectile.sendTelemetry(-8233126);
	}

	void setCounterC(int value) {
		counter = -1519937369 * value;
		Projectile.sendTelemetry(-183038980);
	}

	boolean isEnabledD(byte dummy) {
		try {
			return this.enabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ae(" + ')');
		}
	}

	int getCounterB() {
		return -1867215081 * this.counter;
	}

	int getCounterC() {
		return -1867215081 * this.counter;
	}

	int getCounterD() {
		return -1867215081 * this.counter;
	}

	void setTrial(boolean trial, byte dummy) {
		try {
			this.trial = trial;
			Projectile.sendTelemetry(782752250);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ax(" + ')');

		}
	}

	void setTimerB(int timer) {
		this.timer = 323482201 * timer;
		ListHolder.flushFrame(737624929);
		Projectile.sendTelemetry(1519949576);
	}

	int getSettingB(String key) {
		int hash = this.hashKey(key, 1438663447);
		if (!this.settings.containsKey(hash))
			return 0;

		return (Integer) this.settings.get(hash);
	}

	int getSettingC(String key) {
		int hash = this.hashKey(key, 1258391559);
		if (!this.settings.containsKey(hash))
			return 0;

		return (Integer) this.settings.get(hash);
	}

	/**
	 * Sets the same defaults as the buffer constructor without reading anything.
	 */
	SettingsData() {
		try {
			this.enabled = false;
			this.muted = false;
			this.scale = 0.8;
			this.brightness = 618333203;
			this.zoom = 470346391;
			this.volume = 556168171;
			this.speed = 1533793293;
			this.name = null;
			this.counter = -1519937369;
			this.timer = -502879567;
			this.settings = new LinkedHashMap();
			this.reject(true, -2087838146);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.<init>(" + ')');
		}
	}

	int hashNameB(String key) {
		return TextUtils.hashWithSeed(key.toLowerCase(), -2026072678);
	}

	boolean isMutedE(int dummy) {
		try {
			return this.muted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.as(" + ')');

		}
	}

	void setTimerC(int value) {
		timer = 323482201 * value;
		ListHolder.flushFrame(737624929);
		Projectile.sendTelemetry(-564727565);
	}

	void setTimerD(int value) {
		timer = 323482201 * value;
		ListHolder.flushFrame(737624929);
		Projectile.sendTelemetry(1744120064);
	}

	int getTimerB() {
		return this.timer * -971491863;
	}

	int getTimerC() {
		return this.timer * -971491863;
	}

	/**
	 * Keeps the low 7 bits, giving 0 to 127: 300 becomes 44 and -1 becomes 127; shifting by 0
	 * changes nothing.
	 */
	public static int truncateLong(long value) {
		try {
			return (int) (value >>> 0 & 0x7fL);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.ao(" + ')');

		}
	}

	/**
	 * Stores the trimmed username back into LoginState, then sets one of three message sets: empty
	 * username, empty password or connecting. Only the connecting case picks an Axis and moves the
	 * client to game state 20.
	 */
	static void enterGame(int dummy) {
		try {
			LoginState.username = LoginState.username.trim();
			if (LoginState.username.length() == 0) {
				// A dummy of 1095080517 returns here before any message is set.
				if (dummy == 1095080517)
					return;

				Codec.setSessionInfo(Constants2.emptyUsernameLine1, Constants2.emptyUsernameLine2,
						Constants2.emptyUsernameLine3, (byte) 1);
			} else if (LoginState.password.length() == 0) {
				Codec.setSessionInfo(Constants2.emptyPasswordLine1, Constants2.emptyPasswordLine2,
						Constants2.emptyPasswordLine3, (byte) 1);
			} else {
				Codec.setSessionInfo(Constants2.connectingLine1, Constants2.connectingLine2,
						Constants2.connectingLine3, (byte) 1);
				Axis axis;
				// Axis.FIRST when defaultDecoder already holds an entry for this username,
				// compared without case, otherwise Axis.THIRD; with dummy 1095080517 a saved entry
				// throws instead.
				if (Config3.defaultDecoder.hasSetting(LoginState.username, -1224910991)) {
					if (dummy == 1095080517)
						throw new IllegalStateException();
					axis = Axis.FIRST;
				} else {
					axis = Axis.THIRD;
				}
				client.authKind = axis;
				client.setGameState(20, (byte) 120);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.an(" + ')');
		}
	}

	/**
	 * Resets input through SceneRenderer, then rewrites only slot 0 of the menu arrays with the
	 * default action and id 1006 and sets entryCount; the other slots keep their contents.
	 */
	static void resetClientState(byte dummy) {
		try {
			SceneRenderer.resetInputState(544538834);
			client.menu.itemLevels[0] = -1;
			client.menu.itemNames[0] = Constants2.defaultMenuAction;
			client.menu.itemOptions[0] = "";
			client.menu.itemIds[0] = 1006;
			client.menu.itemEnabled[0] = false;
			client.menu.subMenus[0] = null;
			client.menu.entryCount = 1028331329;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					"dq.kw(" + ')');

		}
	}
}
