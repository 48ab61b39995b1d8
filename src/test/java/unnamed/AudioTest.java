package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Audio without a device: sound effects synthesised from the sound archive (ByteStore,
 * SoundEffect), queued effects played into the mixer (Pixels.tickEntries, Context), music from the
 * song and patch archives played by the synthesizer (Layout, WorkScheduler, TextureDefinition),
 * resampling (AudioResampler) and a Vorbis codebook (CodebookReader); the stand-in's song at a
 * normal level, the song resuming after a jingle, the area-sound volume setting.
 */
class AudioTest {

    int savedRate;
    boolean savedStereo;

    @BeforeEach
    void output() {
        savedRate = SampleStreamMixer.sampleRate;
        savedStereo = SampleStreamMixer.stereo;
        // as the loader sets it up: 22050 Hz, mono (low detail)
        SampleStreamMixer.sampleRate = 1827642098;
        SampleStreamMixer.stereo = false;
    }

    @AfterEach
    void restore() {
        SampleStreamMixer.sampleRate = savedRate;
        SampleStreamMixer.stereo = savedStereo;
    }

    /**
     * A sound effect of one sine track at full volume (SoundSegment's layout): pitch envelope
     * (waveform, start, end, points), volume envelope, duration, delay, no filter; nine empty
     * track slots; the loop bounds in ms.
     */
    static byte[] effect(int duration, int delay, int loopStart, int loopEnd) {
        WidgetTest.Bytes b = new WidgetTest.Bytes();
        b.b(1).i(0, 0).b(2).s(0, 0, 65535, 0);
        b.b(0).i(0, 32767).b(2).s(0, 65535, 65535, 65535);
        b.s(duration, delay).b(0);
        b.b(0, 0, 0, 0, 0, 0, 0, 0, 0);
        return b.s(loopStart, loopEnd).get();
    }

    static Map<Integer, byte[][]> group(int id, byte[] file) {
        Map<Integer, byte[][]> groups = new TreeMap<>();
        groups.put(id, new byte[][] {file});
        return groups;
    }

    static int peak(byte[] samples, int from, int to) {
        int peak = 0;
        for (int i = from; i < to; i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }

    static int peak(int[] samples) {
        int peak = 0;
        for (int s : samples) {
            peak = Math.max(peak, Math.abs(s));
        }
        return peak;
    }

    @Test
    void soundEffectIsSynthesisedFromTheSoundArchive() {
        ByteStore sounds = new ByteStore(new WidgetTest.Store(group(0, effect(100, 20, 40, 80))), null);
        AudioClip clip = sounds.loadFileWithDefaults(0, 0);
        assertEquals(22050, clip.offset);
        // 20 ms of silence, then 100 ms of the tone: 120 ms at 22050 Hz.
        assertEquals(22050 * 120 / 1000, clip.data.length);
        assertEquals(0, peak(clip.data, 0, 441));
        assertTrue(peak(clip.data, 441, clip.data.length) > 100);
        assertEquals(22050 * 40 / 1000, clip.start);
        assertEquals(22050 * 80 / 1000, clip.end);
        // The clip is kept: a second request gives the same one.
        assertSame(clip, sounds.loadFileWithDefaults(0, 0));
    }

    @Test
    void queuedSoundEffectPlaysIntoTheMixer() {
        Registry savedEffects = Chat.soundEffects;
        Context savedMixer = NodeTable2.sharedRegistry;
        SettingsData savedSettings = Config3.defaultDecoder;
        AudioResampler savedResampler = CacheEntry.defaultFont;
        int savedCount = client.areaSoundCount;
        try {
            Chat.soundEffects = WidgetTest.Store.registry(group(3, effect(50, 0, 0, 0)));
            NodeTable2.sharedRegistry = new Context();
            Config3.defaultDecoder = new SettingsData();
            // The resampler the loader makes for effects (22050 Hz to the output rate).
            CacheEntry.defaultFont = new AudioResampler(22050, SampleStreamMixer.sampleRate * 323263577);
            // One effect queued to play now, once, not tied to a tile.
            client.areaSoundCount = 1 * client.enc(744192101);
            client.areaSoundIds[0] = 3;
            client.areaSoundEffects[0] = null;
            client.areaSoundDelays[0] = 0;
            client.areaSoundLoops[0] = 1;
            client.areaSoundCoords[0] = 0;
            client.areaSoundVolumes[0] = 0;
            Pixels.tickEntries(0);
            int[] out = new int[1000];
            NodeTable2.sharedRegistry.writeBulk(out, 0, out.length);
            assertTrue(peak(out) > 0);
            // Played once: it leaves the queue some ticks later.
            for (int tick = 0; tick < 12; tick++) {
                Pixels.tickEntries(0);
            }
            assertEquals(0, client.areaSoundCount * 744192101);
        } finally {
            Chat.soundEffects = savedEffects;
            NodeTable2.sharedRegistry = savedMixer;
            Config3.defaultDecoder = savedSettings;
            CacheEntry.defaultFont = savedResampler;
            client.areaSoundCount = savedCount;
            client.areaSoundEffects[0] = null;
        }
    }

    @Test
    void mixerAddsItsStreams() {
        AudioClip clip = new ByteStore(new WidgetTest.Store(group(0, effect(50, 0, 0, 0))), null).loadFileWithDefaults(0, 0);
        int[] one = new int[500];
        Context single = new Context();
        single.addSink(AudioBuffer.fromSample(clip, 100, 64));
        single.writeBulk(one, 0, one.length);
        assertTrue(peak(one) > 0);

        int[] two = new int[500];
        Context both = new Context();
        both.addSink(AudioBuffer.fromSample(clip, 100, 64));
        both.addSink(AudioBuffer.fromSample(clip, 100, 64));
        both.writeBulk(two, 0, two.length);
        for (int i = 0; i < one.length; i++) {
            assertEquals(2 * one[i], two[i], "sample " + i);
        }
    }

    /**
     * A song in the cache's compact form (Layout): event kinds (note on, note off, end of track),
     * their deltas, then the value runs in Layout's order (keys, velocities, release velocities),
     * and at the end the track count and the ticks per quarter note.
     */
    static byte[] song() {
        return new WidgetTest.Bytes().b(0x00, 0x01, 0x07).b(0, 100, 0).b(60, 0).b(100).b(64).b(1).s(100).get();
    }

    /**
     * An instrument (TextureDefinition) whose 128 keys all play sound effect 0 with root key 60:
     * three empty run tables with their one value each, one envelope group without points, no
     * curves, no kind runs, the root of each key (low then high bytes), the sample (effect group 0
     * as id 1), the volume of the key and the volume of the instrument, then the envelope group's
     * decay rate and vibrato rate (both 0).
     */
    static byte[] instrument() {
        WidgetTest.Bytes b = new WidgetTest.Bytes().b(0, 1, 0, 0, 0).b(0, 0).b(0, 0).b(0);
        for (int i = 0; i < 128; i++) {
            b.b(0);
        }
        b.b(60);
        for (int i = 1; i < 128; i++) {
            b.b(0);
        }
        return b.b(1).b(127).b(127).b(0, 0).get();
    }

    @Test
    void songIsPlayedByTheSynthesizer() {
        Layout layout = new Layout(new ByteStream(song()));
        // The rebuilt file is a standard MIDI file the sequencer reads.
        assertEquals("MThd", new String(layout.data, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
        assertEquals("MTrk", new String(layout.data, 14, 4, java.nio.charset.StandardCharsets.ISO_8859_1));

        WorkScheduler player = new WorkScheduler(new SampleStreamMixer());
        player.setChannelProgram(9, 128, -1971479199);
        ByteStore samples = new ByteStore(new WidgetTest.Store(group(0, effect(1000, 0, 0, 0))), null);
        assertTrue(player.prepareSounds(layout, new WidgetTest.Store(group(0, instrument())), samples, -520592233));
        player.startSequence(layout, false, -1658894017);
        assertTrue(player.isPlaying(0));

        Context output = new Context();
        output.addSink(player);
        int[] out = new int[2000];
        output.writeBulk(out, 0, out.length);
        assertTrue(peak(out) > 0);
    }

    @Test
    void resamplingScalesTheClipAndItsLoop() {
        byte[] samples = new byte[100];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (byte) (i % 20 < 10 ? 60 : -60);
        }
        AudioClip clip = new AudioClip(22050, samples.clone(), 10, 50);
        assertSame(clip, clip.readFrom(new AudioResampler(22050, 44100)));
        assertEquals(44100, clip.offset);
        // Twice as many samples, plus the filter's width; the loop moves with the filter's delay (6).
        assertEquals(200 + 14, clip.data.length);
        assertEquals(2 * 10 + 6, clip.start);
        assertEquals(2 * 50 + 6, clip.end);
        assertTrue(peak(clip.data, 0, clip.data.length) > 40);
        // Equal rates leave the clip as it is.
        AudioClip same = new AudioClip(22050, samples.clone(), 10, 50);
        same.readFrom(new AudioResampler(22050, 22050));
        assertArrayEquals(samples, same.data);
        assertEquals(22050, same.offset);
    }

    /** Bits packed least significant first, as the Vorbis reader takes them. */
    static final class Bits {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int current;
        int count;

        Bits put(int value, int bits) {
            for (int i = 0; i < bits; i++) {
                current |= (value >> i & 1) << count;
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        byte[] get() {
            if (count > 0) {
                out.write(current);
            }
            out.write(0);
            out.write(0);
            return out.toByteArray();
        }
    }

    @Test
    void vorbisCodebookDecodesItsHuffmanCodes() {
        BitReader saved = AudioDecoder.bitReader;
        try {
            // Codebook: sync, 1 dimension, 4 entries, not ordered, not sparse, lengths 1, 2, 3, 3,
            // no lookup table; then the codes of entries 2, 0, 3, 1 (110, 0, 111, 10).
            Bits bits = new Bits().put(0x564342, 24).put(1, 16).put(4, 24).put(0, 1).put(0, 1)
                    .put(0, 5).put(1, 5).put(2, 5).put(2, 5).put(0, 4);
            for (int bit : new int[] {1, 1, 0, 0, 1, 1, 1, 1, 0}) {
                bits.put(bit, 1);
            }
            BitReader reader = new BitReader();
            reader.reset(bits.get(), 0, (byte) 0);
            AudioDecoder.bitReader = reader;
            CodebookReader codebook = new CodebookReader();
            assertEquals(4, codebook.entryCount);
            assertArrayEquals(new int[] {1, 2, 3, 3}, codebook.codeLengths);
            int[] decoded = new int[4];
            for (int i = 0; i < 4; i++) {
                decoded[i] = codebook.decodeEntry(reader);
            }
            assertArrayEquals(new int[] {2, 0, 3, 1}, decoded);
        } finally {
            AudioDecoder.bitReader = saved;
        }
    }

    @Test
    void songPacketPlaysTheSongThroughTheMusicTasksTheLoaderSetUp() {
        Registry savedTracks = Config3.musicTracks;
        SettingsData savedSettings = Config3.defaultDecoder;
        try {
            Config3.musicTracks = WidgetTest.Store.registry(group(7, song()));
            Config3.defaultDecoder = new SettingsData();
            // The loading step's music setup: three players, patches, samples and sound effects.
            java.util.ArrayList<WorkScheduler> players = new java.util.ArrayList<>();
            for (int i = 0; i < 3; i++) {
                WorkScheduler player = new WorkScheduler(new SampleStreamMixer());
                player.setChannelProgram(9, 128, -1971479199);
                players.add(player);
            }
            assertTrue(PlayerState2.setArchives(new WidgetTest.Store(group(0, instrument())), null,
                    new WidgetTest.Store(group(0, effect(1000, 0, 0, 0))), players, 311867327));
            // MIDI_SONG: song 7, then the four values passed on (no delays or fades).
            byte[] body = new WidgetTest.Bytes().s(7, 0, 0, 0, 0).get();
            client.handlePacket(client.PACKET_MIDI_SONG, body.length, StandInCache.packet(body));
            for (int tick = 0; tick < 20 && !ListenerSceneManager.pendingActions.isEmpty(); tick++) {
                ListenerSceneManager.processPendingActions();
            }
            assertTrue(ListenerSceneManager.pendingActions.isEmpty());
            Widget song = (Widget) ListenerSceneManager.activeSlots.get(0);
            assertEquals(7, song.cacheKey * 1278731953);
            assertTrue(players.contains(song.scheduler));
            assertTrue(song.scheduler.isPlaying(0));
        } finally {
            Config3.musicTracks = savedTracks;
            Config3.defaultDecoder = savedSettings;
            for (Object slot : ListenerSceneManager.activeSlots) {
                ((Widget) slot).scheduler.resetChannels((byte) 0);
            }
            ListenerSceneManager.activeSlots.clear();
            ListenerSceneManager.selectedSlots.clear();
            ListenerSceneManager.pendingActions.clear();
            ListenerSceneManager.configure(null, null, null, null);
        }
    }

    /** The loader's music setup over the stand-in's patch and sound archives: three players. */
    static java.util.ArrayList<WorkScheduler> standInMusic() throws ReflectiveOperationException {
        java.util.ArrayList<WorkScheduler> players = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            WorkScheduler player = new WorkScheduler(new SampleStreamMixer());
            player.setChannelProgram(9, 128, -1971479199);
            players.add(player);
        }
        assertTrue(PlayerState2.setArchives(StandInCache.archive(6), null, StandInCache.archive(0), players, 311867327));
        return players;
    }

    static void runMusicTasks() {
        for (int tick = 0; tick < 20 && !ListenerSceneManager.pendingActions.isEmpty(); tick++) {
            ListenerSceneManager.processPendingActions();
        }
        assertTrue(ListenerSceneManager.pendingActions.isEmpty());
    }

    static void resetMusic() {
        for (Object slot : ListenerSceneManager.activeSlots) {
            ((Widget) slot).scheduler.resetChannels((byte) 0);
        }
        ListenerSceneManager.activeSlots.clear();
        ListenerSceneManager.selectedSlots.clear();
        ListenerSceneManager.pendingActions.clear();
        ListenerSceneManager.configure(null, null, null, null);
        client.musicPending = false;
    }

    @Test
    void standInSongIsPlayedAtANormalLevel() throws ReflectiveOperationException {
        Registry savedTracks = Config3.musicTracks;
        SettingsData savedSettings = Config3.defaultDecoder;
        try {
            Config3.musicTracks = StandInCache.registry(1, false, false);
            Config3.defaultDecoder = new SettingsData();
            java.util.ArrayList<WorkScheduler> players = standInMusic();
            byte[] body = new WidgetTest.Bytes().s(0, 0, 0, 0, 0).get();
            client.handlePacket(client.PACKET_MIDI_SONG, body.length, StandInCache.packet(body));
            runMusicTasks();
            Context output = new Context();
            output.addSink(((Widget) ListenerSceneManager.activeSlots.get(0)).scheduler);
            int[] out = new int[22050];
            output.writeBulk(out, 0, out.length);
            // Within 40 dB of the output's full scale (24 bits).
            assertTrue(peak(out) > 8388607 / 100, "peak " + peak(out));
        } finally {
            Config3.musicTracks = savedTracks;
            Config3.defaultDecoder = savedSettings;
            resetMusic();
        }
    }

    @Test
    void songResumesAfterAJingle() throws ReflectiveOperationException {
        Registry savedTracks = Config3.musicTracks;
        Registry savedJingles = JingleStore.musicJingles;
        SettingsData savedSettings = Config3.defaultDecoder;
        try {
            Config3.musicTracks = StandInCache.registry(1, false, false);
            JingleStore.musicJingles = StandInCache.registry(15, false, false);
            Config3.defaultDecoder = new SettingsData();
            standInMusic();
            byte[] song = new WidgetTest.Bytes().s(0, 0, 0, 0, 0).get();
            client.handlePacket(client.PACKET_MIDI_SONG, song.length, StandInCache.packet(song));
            runMusicTasks();
            Widget songSlot = (Widget) ListenerSceneManager.activeSlots.get(0);
            // MIDI_JINGLE while the song plays: the jingle takes the song's place.
            byte[] jingle = new WidgetTest.Bytes().s(0).get();
            client.handlePacket(client.PACKET_MIDI_JINGLE, jingle.length, StandInCache.packet(jingle));
            runMusicTasks();
            Widget playing = (Widget) ListenerSceneManager.activeSlots.get(0);
            assertNotSame(songSlot, playing);
            assertFalse(songSlot.scheduler != playing.scheduler && songSlot.scheduler.isPlaying(0));
            Context output = new Context();
            output.addSink(playing.scheduler);
            int[] out = new int[22050];
            for (int second = 0; second < 10 && playing.scheduler.isPlaying(0); second++) {
                output.writeBulk(out, 0, out.length);
            }
            assertFalse(playing.scheduler.isPlaying(0));
            // Once the jingle has ended, the per-tick pass starts the song again.
            Pixels.tickEntries(0);
            runMusicTasks();
            Widget resumed = (Widget) ListenerSceneManager.activeSlots.get(0);
            assertSame(songSlot, resumed);
            assertTrue(resumed.scheduler.isPlaying(0));
        } finally {
            Config3.musicTracks = savedTracks;
            JingleStore.musicJingles = savedJingles;
            Config3.defaultDecoder = savedSettings;
            resetMusic();
        }
    }

    @Test
    void areaSoundVolumeSettingSetsTheAreaVolume() throws ReflectiveOperationException {
        Archive savedConfig = Sprite.archive;
        SettingsData savedSettings = Config3.defaultDecoder;
        try {
            // The stand-in's varp 7 has type 10, the area-sound volume; value 2 is level 64.
            Sprite.archive = StandInCache.archive(StandInCache.CONFIG);
            Sprite.clearCache();
            Config3.defaultDecoder = new SettingsData();
            byte[] body = new WidgetTest.Bytes().s(7).b(2).get();
            client.handlePacket(client.PACKET_VARP_SMALL, body.length, StandInCache.packet(body));
            assertEquals(64, Config3.defaultDecoder.getVolume(0));
            assertEquals(127, Config3.defaultDecoder.getZoom(0));
        } finally {
            Sprite.archive = savedConfig;
            Sprite.clearCache();
            Config3.defaultDecoder = savedSettings;
            PackedBitStore.bitWords[7] = 0;
            PackedBitStore.tagWords[7] = 0;
        }
    }
}
