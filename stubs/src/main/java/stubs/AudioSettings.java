package stubs;

import java.io.IOException;
import java.util.List;

/**
 * The stand-in's audio settings and jingle: three varps whose types (config group 16, opcode 5)
 * are the client's music (3), sound-effect (4) and area-sound (10) volume settings
 * (ActionHandler.applyPlayerSettings: value 0 loudest .. 4 off), three buttons on the root
 * interface that step them (WIDGET_CLICK, answered with VARP_SMALL, the new label by
 * IF_SETTEXT and ROOT_INTERFACE again, and a sound of the kind changed), and a jingle (archive 15) sent as MIDI_JINGLE
 * while the song plays. The stand-in keeps the levels per session; each login starts them at
 * full volume.
 */
final class AudioSettings {

	static final int MUSIC_JINGLES = 15;
	static final int JINGLE = 0;
	/** Ticks (600 ms) after the song is sent until the jingle: about 3 s into the 8 s song. */
	static final int JINGLE_TICKS = 5;
	static final int MIDI_JINGLE = 18;
	static final int IF_SETTEXT = 21;

	/** The settings: varp id, varp type (the client's setting), button label. */
	static final int[] VARPS = { 5, 6, 7 };
	static final int[] TYPES = { 3, 4, 10 };
	static final String[] NAMES = { "Music", "Sounds", "Area sounds" };
	static final String[] LEVELS = { "100%", "75%", "50%", "25%", "off" };

	/** Child index of the first button in the root interface (set when the cache is built). */
	static int firstButton = -1;

	final Session session;
	final int[] values = new int[VARPS.length];
	int songTick = -1;

	AudioSettings(Session session) {
		this.session = session;
	}

	/**
	 * Config group 16 (varp types; added to, when the other settings made it already): file =
	 * varp id, opcode 5 u16 type, 0; varps without a type get an empty file. The jingle (archive
	 * 15, group 0): a rising arpeggio.
	 */
	static void addContent(CacheBuilder cache) {
		CacheBuilder.Index config = cache.indexes[Content.CONFIG];
		int at = 0;
		while (at < config.groups.size() && config.groups.get(at).id < 16) {
			at++;
		}
		if (at == config.groups.size() || config.groups.get(at).id != 16) {
			config.groups.add(at, new CacheBuilder.Group(16, ""));
		}
		List<byte[]> varps = config.groups.get(at).files;
		while (varps.size() <= VARPS[VARPS.length - 1]) {
			varps.add(new byte[] { 0 });
		}
		for (int i = 0; i < VARPS.length; i++) {
			varps.set(VARPS[i], new byte[] { 5, (byte) (TYPES[i] >> 8), (byte) TYPES[i], 0 });
		}
		cache.indexes[MUSIC_JINGLES].put(JINGLE, "", Content.melody(new int[] { 72, 76, 79, 84 }, 240));
	}

	/** The buttons, in a row under the social panel (over the 3D view): one per setting. */
	static void widgets(List<byte[]> files) {
		firstButton = files.size();
		for (int i = 0; i < VARPS.length; i++) {
			files.add(RootInterface.button(8 + i * 156, 310, 152, 20, label(i, 0)));
		}
	}

	static String label(int setting, int value) {
		return NAMES[setting] + ": " + LEVELS[value];
	}

	/** At login: every level at full volume. */
	void start() throws IOException {
		for (int i = 0; i < VARPS.length; i++) {
			varp(i);
		}
	}

	void varp(int setting) throws IOException {
		session.send(Session.VARP_SMALL, 3, new byte[] { (byte) (VARPS[setting] >> 8), (byte) VARPS[setting], (byte) values[setting] });
	}

	/**
	 * Each tick: the jingle once, JINGLE_TICKS after the song was sent and the region loaded (the
	 * client reads what came before the load all at once).
	 */
	void tick(int ticks, boolean songSent) throws IOException {
		if (songSent && songTick < 0) {
			songTick = ticks;
		}
		if (songTick >= 0 && ticks == songTick + JINGLE_TICKS) {
			session.send(MIDI_JINGLE, 2, new byte[] { 0, JINGLE });
		}
	}

	/**
	 * A click on one of the buttons: the level steps down (off goes back to full), the varp is
	 * sent, the label changed; then a sound of that kind plays (sound effect, area sound at the
	 * player's tile); music turned on again starts the song anew.
	 */
	boolean click(int packedId) throws IOException {
		int setting = (packedId & 0xffff) - firstButton;
		if (packedId >> 16 != RootInterface.ROOT || setting < 0 || setting >= VARPS.length) {
			return false;
		}
		int old = values[setting];
		values[setting] = (old + 1) % LEVELS.length;
		StandIn.log("game server: " + label(setting, values[setting]));
		varp(setting);
		Buf text = new Buf(32);
		text.writeInt(packedId);
		text.writeCString(label(setting, values[setting]));
		session.send(IF_SETTEXT, -2, text.toArray());
		// The changed label shows once the interface is drawn anew: opening the root again does it.
		session.rootInterface();
		if (TYPES[setting] == 3 && old == LEVELS.length - 1) {
			session.song();
		} else if (TYPES[setting] == 4) {
			session.effect();
		} else if (TYPES[setting] == 10) {
			session.areaSound();
		}
		return true;
	}
}
