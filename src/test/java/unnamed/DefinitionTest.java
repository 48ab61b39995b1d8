package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Type definitions read from the config archive by the loaders the game calls (item, loc, NPC,
 * identity kit, sequence), each file laid out in its reader's opcode layout; and a sequence's
 * frames advancing on an animated loc.
 */
class DefinitionTest {

    /** Builds an opcode file: ints are bytes, shorts are written with short(), strings as strings. */
    static final class Def {
        final ByteStream out = new ByteStream(new byte[256]);

        Def b(int... values) {
            for (int v : values) out.writeByte(v, (short) -9240);
            return this;
        }

        Def s(int... values) {
            for (int v : values) out.writeShort(v, 1680087208);
            return this;
        }

        Def i(int value) {
            out.writeInt(value, -747252545);
            return this;
        }

        Def str(String text) {
            out.writeCStringVar(text, (byte) -108);
            return this;
        }

        byte[] end() {
            b(0);
            return Arrays.copyOf(out.data, out.position * -1399283481);
        }
    }

    @AfterEach
    void restore() {
        PixelBuffer.loader = null;
        ActorDef.definitionCache.clearA();
        LocType.init(null, null, false);
        LocType.locCache.clearA();
        ObjectDefinition.setArchives(null, null);
        ObjectDefinition.definitionCache.clearA();
        Location.setArchivesA(null, null, null);
        Location.definitionCache.clearA();
        client.gameCycle = 0;
    }

    @Test
    void itemTypes() throws Exception {
        byte[] sword = new Def().b(1).s(321).b(2).str("Sword").b(12).i(150).b(32).str("Hidden").b(35).str("Wield").b(23).s(100).b(5)
                .b(40, 1).s(10, 20).end();
        byte[] noted = new Def().b(97).s(0).b(98).s(2).end();
        byte[] template = new Def().b(1).s(500).b(2).str("Note").b(11).end();
        PixelBuffer.loader = StandInCache.archiveOf(10, Arrays.asList(sword, noted, template));

        ActorDef item = ObjectLoader.loadActor(0, (short) -9378);
        assertEquals("Sword", item.name);
        assertEquals(321, item.modelId);
        assertEquals(150, item.value * -1439711833);
        assertEquals(0, item.stackMode * 553532525);
        // "Hidden" takes the default Take option away.
        assertNull(item.groundOptions[2]);
        assertEquals("Wield", item.inventoryOptions[0]);
        assertEquals(100, item.maleModels[0]);
        assertEquals(5, item.maleOffset);
        assertArrayEquals(new short[] {10}, item.recolorFrom);
        assertArrayEquals(new short[] {20}, item.recolorTo);

        // The noted form: the template's icon, the source's name and value, always stackable.
        ActorDef note = ObjectLoader.loadActor(1, (short) -9378);
        assertEquals("Sword", note.name);
        assertEquals(150, note.value * -1439711833);
        assertEquals(500, note.modelId);
        assertEquals(1, note.stackMode * 553532525);
    }

    @Test
    void locTypes() throws Exception {
        byte[] tree = new Def().b(1, 1).s(7).b(10).b(2).str("Tree").b(14, 2).b(15, 3).b(30).str("Chop down").end();
        byte[] flowers = new Def().b(2).str("Flowers").b(17).end();
        // A second model list is skipped unless in low memory: the name after it still reads.
        byte[] rock = new Def().b(5, 2).s(8, 9).b(1, 1).s(70).b(22).b(2).str("Rock").end();
        LocType.init(StandInCache.archiveOf(6, Arrays.asList(tree, flowers, rock)), null, false);

        LocType loc = ClientUtil.loadDefinition(0, 1580466574);
        assertEquals("Tree", loc.name);
        assertEquals(2, loc.sizeX * -442152137);
        assertEquals(3, loc.sizeZ * 64993453);
        assertEquals("Chop down", loc.actions[0]);
        assertArrayEquals(new int[] {7}, loc.modelIds);
        assertArrayEquals(new int[] {10}, loc.modelTypes);
        // Solid by default; with models and options it can be interacted with.
        assertEquals(2, loc.clipType * 482809959);
        assertTrue(loc.blocksProjectiles);
        assertEquals(1, loc.interactType * -1398883391);

        LocType plain = ClientUtil.loadDefinition(1, 1580466574);
        assertEquals(0, plain.clipType * 482809959);
        assertFalse(plain.blocksProjectiles);
        assertEquals(0, plain.interactType * -1398883391);
        assertEquals(0, plain.ambient * 1258426071);

        LocType rocks = ClientUtil.loadDefinition(2, 1580466574);
        assertEquals("Rock", rocks.name);
        assertArrayEquals(new int[] {8, 9}, rocks.modelIds);
        assertNull(rocks.modelTypes);
    }

    @Test
    void npcTypes() throws Exception {
        byte[] guard = new Def().b(1, 2).s(40, 41).b(2).str("Guard").b(12, 2).b(30).str("Talk-to").b(31).str("hidden").b(40, 1).s(5, 6)
                .end();
        ObjectDefinition.setArchives(StandInCache.archiveOf(9, Arrays.asList(guard)), null);
        ObjectDefinition npc = FadeOutTask.loadObjectDef(0, (byte) -64);
        assertEquals("Guard", npc.name);
        assertArrayEquals(new int[] {40, 41}, npc.models);
        assertEquals(2, npc.size * 544480039);
        assertEquals("Talk-to", npc.actions[0]);
        assertNull(npc.actions[1]);
        assertArrayEquals(new short[] {5}, npc.recolorFrom);
        assertArrayEquals(new short[] {6}, npc.recolorTo);
        // A missing file gives a default, cached all the same.
        ObjectDefinition missing = FadeOutTask.loadObjectDef(7, (byte) -64);
        assertEquals(missing, FadeOutTask.loadObjectDef(7, (byte) -64));
    }

    @Test
    void tupleLoadersReadFileGroup38() throws Exception {
        // Tag 3: 2 rows; row 1 (or 0) of one int column (type 0), width 1; id 255 ends; tag 0 ends.
        byte[] first = new Def().b(3, 2, 1, 1, 0, 1).i(42).b(255).end();
        byte[] second = new Def().b(3, 2, 0, 1, 0, 1).i(-5).b(255).end();
        Archive saved = TupleStore.store;
        try {
            TupleStore.cache.clearA();
            TupleStore.setStore(StandInCache.archiveOf(38, Arrays.asList(first, second)));
            assertArrayEquals(new Object[] {42}, TupleStore.loadById(0).getRow(1, 396757314));
            assertArrayEquals(new Object[] {-5}, TupleStore.resolveById(1).getEntry(0));
            assertArrayEquals(new Object[] {42}, TupleStore.fetchById(0).getItem(1));
        } finally {
            TupleStore.store = saved;
            TupleStore.cache.clearA();
        }
    }

    @Test
    void identityKits() {
        // Body part 3, two models, one recolour, a head model in slot 0.
        byte[] kit = new Def().b(1, 3).b(2, 2).s(11, 12).b(40, 1).s(100, 200).b(60).s(13).end();
        ModelDefinition def = new ModelDefinition();
        def.readAllRecords(new ByteStream(kit), -1035753839);
        assertArrayEquals(new int[] {11, 12}, def.ids);
        assertArrayEquals(new short[] {100}, def.offsetsX);
        assertArrayEquals(new short[] {200}, def.values);
        assertArrayEquals(new int[] {13, -1, -1, -1, -1}, def.slots);
        assertFalse(def.flagged);
        // The part matches the male part 3; the female part numbers run 7 higher.
        assertTrue(def.matchesHashChecked(3, 0, 692089559));
        assertFalse(def.matchesHashChecked(3, 1, 692089559));
        assertTrue(def.matchesHashChecked(-4, 1, 692089559));
    }

    @Test
    void sequenceFramesAdvanceOnAnAnimatedLoc() throws Exception {
        // Three frames lasting 2, 3 and 4 cycles (frame sets 1, ids 5..7); a loop back of 3.
        byte[] looping = new Def().b(1).s(3).s(2, 3, 4).s(5, 6, 7).s(1, 1, 1).b(2).s(3).end();
        byte[] once = new Def().b(1).s(2).s(2, 2).s(5, 6).s(1, 1).end();
        Location.setArchivesA(StandInCache.archiveOf(12, Arrays.asList(looping, once)), null, null);
        LocType.init(StandInCache.archiveOf(6, Arrays.asList(new Def().b(2).str("Fire").end())), null, false);

        Location sequence = Location.loadDefinition(0);
        assertArrayEquals(new int[] {2, 3, 4}, sequence.frameLengths);
        assertArrayEquals(new int[] {1 << 16 | 5, 1 << 16 | 6, 1 << 16 | 7}, sequence.frames);
        assertEquals(9, sequence.totalLength * 1098686809);

        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        MapTileModel fire = new MapTileModel(scene, 0, 10, 0, 0, 20, 20, 0, false, null);
        int[] frameAt = {0, 0, 1, 1, 1, 2, 2, 2, 2, 0, 0, 1};
        for (int cycle = 0; cycle < frameAt.length; cycle++) {
            client.gameCycle = cycle * client.enc(-449024203);
            fire.findChild((byte) -39);
            assertEquals(frameAt[cycle], fire.frameIndex * 1151289759, "cycle " + cycle);
        }

        // Without a loop back the animation stops after its last frame.
        client.gameCycle = 0;
        MapTileModel smoke = new MapTileModel(scene, 0, 10, 0, 0, 30, 20, 1, false, null);
        client.gameCycle = 3 * client.enc(-449024203);
        smoke.findChild((byte) -39);
        assertEquals(1, smoke.frameIndex * 1151289759);
        client.gameCycle = 6 * client.enc(-449024203);
        smoke.findChild((byte) -39);
        assertNull(smoke.sequence);
    }

    @Test
    void rewindingASequencePastItsFirstFrameEndsIt() throws Exception {
        // Two frames lasting 3 and 5 cycles; spot animation 0 plays sequence 0.
        byte[] sequence = new Def().b(1).s(2).s(3, 5).s(5, 6).s(1, 1).end();
        Location.setArchivesA(StandInCache.archiveOf(12, Arrays.asList(sequence)), null, null);
        ObjectDefinition3.definitionArchive = StandInCache.archiveOf(13, Arrays.asList(new Def().b(2).s(0).end()));
        try {
            SequencePlayer player = new SequencePlayer(0, 0, 0, 0, 0, 0, 0);
            assertFalse(player.finished);
            assertArrayEquals(new int[] {3, 5}, player.sequenceData.frameLengths);
            // At frame 0, 4 cycles back pass the start of frame 0 (4 > 3): the sequence ends.
            player.rewindTime(4);
            assertTrue(player.finished);
            // A finished player ignores further time.
            player.rewindTime(4);
            player.advanceTime(1);
            assertTrue(player.finished);
        } finally {
            ObjectDefinition3.definitionArchive = null;
            ObjectDefinition3.definitionCache.clearA();
        }
    }
}
