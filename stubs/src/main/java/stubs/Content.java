package stubs;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game's content: generates at start-up, in the layouts the client's decoders
 * read, the few files the loader (ResourceLoader.processLoadingStep) and the title screen wait
 * for, plus one flat region of terrain. Nothing here comes from the real product; every image
 * is drawn here with plain shapes and the JDK's own fonts.
 */
final class Content {

	/** Archive numbers (Category2). */
	static final int SOUND_EFFECTS = 0;
	static final int MUSIC_TRACKS = 1;
	static final int MUSIC_PATCHES = 6;
	static final int SPRITES = 2;
	static final int MISC = 3;
	static final int FONTS = 4;
	static final int SPRITE_IDS = 7;
	static final int ANIMATIONS = 8;
	static final int SKELETONS = 9;
	static final int CONFIG = 10;
	static final int INTERFACES = 11;
	static final int MAPS = 12;
	static final int MODELS = 13;
	static final int SCRIPTS = 17;

	/** Model ids (archive 13) and the config entries that use them. */
	static final int PLAYER_MODEL = 0;
	static final int NPC_MODEL = 1;
	static final int LOC_MODEL = 2;
	/** Identity kit 0 (config group 3), NPC type 0 (group 9), loc type 0 (group 6). */
	static final int PLAYER_KIT = 0;
	static final int NPC_TYPE = 0;
	static final int LOC_TYPE = 0;
	/** Loc type 0's name. */
	static final String LOC_NAME = "Stand-in pillar";
	/** Sequence 0 (config group 12): the NPC's standing and walking animation. */
	static final int STAND_SEQUENCE = 0;

	/** Font names (FontName), in the group ids 0..2 of both the sprite and the font archive. */
	static final String[] FONT_NAMES = { "plain11", "plain12", "bold12" };

	/**
	 * The sprite groups SpriteGroupIds.load reads, in its field order, with the frame count each
	 * gets (main, overlay, tinted, icons, markers, symbols, badges, glyphs, emblems, frames,
	 * panels).
	 */
	static final int[] START_SPRITE_FRAMES = { 1, 1, 8, 8, 8, 8, 8, 8, 8, 8, 8 };

	/** Where the local player stands: region (RX, RY), tile (X, Y) on plane 0. */
	static final int REGION_X = 50;
	static final int REGION_Y = 50;
	static final int PLAYER_X = REGION_X * 64 + 32;
	static final int PLAYER_Y = REGION_Y * 64 + 32;

	static void addAll(CacheBuilder cache) throws IOException {
		CacheBuilder.Index sprites = cache.indexes[SPRITES];
		CacheBuilder.Index fonts = cache.indexes[FONTS];
		for (int i = 0; i < FONT_NAMES.length; i++) {
			Font font = new Font(Font.SANS_SERIF, i == 2 ? Font.BOLD : Font.PLAIN, i == 0 ? 11 : 12);
			byte[][] encoded = font(font);
			sprites.put(i, FONT_NAMES[i], encoded[0]);
			fonts.put(i, FONT_NAMES[i], encoded[1]);
		}

		// Title screen (TitleFiles, TitleScreenController.loadTitleScreen).
		sprites.add("logo", sprite(label("STAND-IN", 300, 60, 0xc0a020, 24)));
		sprites.add("titlebox", sprite(box(360, 200, 0x202020, 0x808080)));
		sprites.add("titlebutton", sprite(box(147, 41, 0x403020, 0xa08040)));
		sprites.add("titlebutton_large", sprite(box(200, 60, 0x403020, 0xa08040)));
		sprites.add("titlebutton_wide42,1", sprite(box(200, 41, 0x403020, 0xa08040)));
		sprites.add("play_now_text", sprite(label("PLAY", 100, 20, 0xffffff, 14)));
		sprites.add("runes", sprite(frames(12, 32, 32, 0x606060)));
		sprites.add("title_mute", sprite(frames(4, 32, 32, 0xa0a0a0)));
		for (int i = 0; i < 8; i++) {
			// IntMath.drawLoginScreen's check boxes: 0 plain, 2 ticked, 4 under the mouse, 6 both.
			sprites.add("options_radio_buttons," + i, sprite(box(16, 16, i % 4 == 2 ? 0x40a040 : 0x303030, i >= 4 ? 0xffffff : 0xc0c0c0)));
		}
		// The world button in the title screen's corner (IntMath.drawLoginScreen).
		sprites.add("sl_button", sprite(box(100, 35, 0x403020, 0xa08040)));

		// The sprite groups the loader takes by id (SpriteGroupIds), and their id list.
		Buf ids = new Buf(START_SPRITE_FRAMES.length * 2);
		for (int i = 0; i < START_SPRITE_FRAMES.length; i++) {
			List<Frame> group = frames(START_SPRITE_FRAMES[i], 16, 16, 0x808080);
			if (i == 6) {
				// Map dots (MinimapRenderer.draw): frame 0 NPC, 1 player, 4 x 4 filled.
				group.set(0, box(4, 4, 0xffff00, 0xffff00).get(0));
				group.set(1, box(4, 4, 0xffffff, 0xffffff).get(0));
			} else if (i == 7) {
				// Frame 0 the minimap's destination flag, 5 x 8 filled.
				group.set(0, box(5, 8, 0xff0000, 0xff0000).get(0));
			}
			ids.writeShort(sprites.add("start_sprite_" + i, sprite(group)));
		}
		cache.indexes[SPRITE_IDS].add("", ids.toArray());

		// Misc archive: title background and the huffman code lengths (8 bits for every byte).
		cache.indexes[MISC].add("title.jpg", titleImage());
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		cache.indexes[MISC].add("huffman", lengths);

		// Config (groups in rising order): 1 floor underlays (ColorHsl): underlay 0 is grass green;
		// 3 identity kits (ModelDefinition): kit 0 is body part 0 made of the player model;
		// 6 loc types (LocType): loc 0, one untyped model (drawn as shape 10), option "Search";
		// 9 NPC types (ObjectDefinition): NPC 0, one model, option "Talk-to", size 1, standing and
		// walking sequence 0.
		CacheBuilder.Index config = cache.indexes[CONFIG];
		Buf underlay = new Buf(5);
		underlay.writeByte(1);
		underlay.writeMedium(0x508030);
		underlay.writeByte(0);
		List<byte[]> underlays = new ArrayList<>();
		underlays.add(underlay.toArray());
		underlays.add(new byte[] { 0 });
		config.putFiles(1, "", underlays);
		Buf kit = new Buf(8);
		kit.writeByte(1);
		kit.writeByte(0);
		kit.writeByte(2);
		kit.writeByte(1);
		kit.writeShort(PLAYER_MODEL);
		kit.writeByte(0);
		config.put(3, "", kit.toArray());
		Buf loc = new Buf(32);
		loc.writeByte(5);
		loc.writeByte(1);
		loc.writeShort(LOC_MODEL);
		loc.writeByte(2);
		loc.writeCString(LOC_NAME);
		loc.writeByte(30);
		loc.writeCString("Search");
		loc.writeByte(0);
		config.put(6, "", loc.toArray());
		Buf npc = new Buf(32);
		npc.writeByte(1);
		npc.writeByte(1);
		npc.writeShort(NPC_MODEL);
		npc.writeByte(2);
		npc.writeCString("Stand-in");
		npc.writeByte(30);
		npc.writeCString("Talk-to");
		npc.writeByte(12);
		npc.writeByte(1);
		npc.writeByte(13);
		npc.writeShort(STAND_SEQUENCE);
		npc.writeByte(14);
		npc.writeShort(STAND_SEQUENCE);
		npc.writeByte(0);
		config.put(9, "", npc.toArray());
		// 12 sequences (Location): sequence 0 shows frame 0 of frame set 0 for 10 client ticks.
		Buf sequence = new Buf(16);
		sequence.writeByte(1);
		sequence.writeShort(1);
		sequence.writeShort(10);
		sequence.writeShort(0);
		sequence.writeShort(0);
		sequence.writeByte(0);
		config.put(12, "", sequence.toArray());

		// Frame set 0 (archive 8, FrameData): one frame on skeleton 0 that moves nothing; skeleton
		// 0 (archive 9) has no transform groups.
		cache.indexes[ANIMATIONS].put(0, "", new byte[] { 0, 0, 0 });
		cache.indexes[SKELETONS].put(0, "", new byte[] { 0 });

		// Models (ModelGroup layout): a player of two boxes (body, head), an NPC and a pillar.
		CacheBuilder.Index models = cache.indexes[MODELS];
		Model player = new Model();
		player.box(-28, 28, -150, 0, -16, 16, hsl(40, 5, 50));
		player.box(-18, 18, -190, -150, -18, 18, hsl(8, 4, 70));
		models.put(PLAYER_MODEL, "", player.encode());
		Model figure = new Model();
		figure.box(-32, 32, -140, 0, -20, 20, hsl(0, 6, 45));
		figure.box(-20, 20, -180, -140, -20, 20, hsl(10, 3, 75));
		models.put(NPC_MODEL, "", figure.encode());
		Model pillar = new Model();
		pillar.box(-40, 40, -300, 0, -40, 40, hsl(8, 2, 40));
		models.put(LOC_MODEL, "", pillar.encode());

		// Sound effect 0 (archive 0, SoundEffect / SoundSegment layout): one track, a sine whose
		// pitch falls an octave over 300 ms while it fades out; the other 9 tracks empty, no loop.
		Buf sound = new Buf(64);
		sound.writeByte(1);
		sound.writeInt(3 * 8192);
		sound.writeInt(2 * 8192);
		sound.writeByte(2);
		sound.writeShort(0);
		sound.writeShort(0);
		sound.writeShort(65535);
		sound.writeShort(65535);
		sound.writeByte(0);
		sound.writeInt(0);
		sound.writeInt(16384);
		sound.writeByte(2);
		sound.writeShort(0);
		sound.writeShort(65535);
		sound.writeShort(65535);
		sound.writeShort(0);
		sound.writeShort(300);
		sound.writeShort(0);
		sound.writeByte(0);
		for (int i = 1; i < 10; i++) {
			sound.writeByte(0);
		}
		sound.writeShort(0);
		sound.writeShort(0);
		cache.indexes[SOUND_EFFECTS].put(Session.SOUND, "", sound.toArray());

		// Song 0 (archive 1) and the instrument it plays (patch 0, archive 6), whose sample is
		// sound effect 0.
		cache.indexes[MUSIC_TRACKS].put(0, "", song());
		cache.indexes[MUSIC_PATCHES].put(0, "", patch());

		// Root interface and its scripts (RootInterface, Scripts); the minimap's shape sprite.
		int mask = sprites.add("minimap_mask", sprite(disc(152)));
		cache.indexes[INTERFACES].putFiles(RootInterface.ROOT, "", ViewControls.widgets(RootInterface.widgets(mask)));
		SubInterfaces.addContent(cache);
		AudioSettings.addContent(cache);
		CacheBuilder.Index scripts = cache.indexes[SCRIPTS];
		scripts.put(Scripts.CHAT_LINES, "", Scripts.chatLines(RootInterface.ROOT, RootInterface.chatLines(), RootInterface.CHAT_LAYER,
				RootInterface.CHAT_SCROLL_HEIGHT - RootInterface.CHAT_LAYER_HEIGHT));
		scripts.put(Scripts.CHAT_FIELD_SETUP, "", Scripts.chatFieldSetup());
		scripts.put(Scripts.CHAT_SUBMIT, "", Scripts.chatSubmit());
		scripts.put(Scripts.STATUS_PANEL, "", Scripts.statusPanel(RootInterface.ROOT, RootInterface.STATUS_FIRST_LINE,
				Session.SKILLS, Session.SKILL_NAMES, Session.VARPS, Session.INVENTORY, Session.INV_ITEMS.length));
		SocialInterfaces.scripts(scripts);
		scripts.put(ViewControls.WINDOW_SETUP, "", ViewControls.windowSetup());
		scripts.put(ViewControls.WINDOW_MODE, "", ViewControls.windowMode());

		// Maps archive: terrain of the one region the player stands in; no object file.
		cache.indexes[MAPS].add("m" + REGION_X + "_" + REGION_Y, terrain());
		// The world's events: items, spot animations, the staircase, plane 1, the second region.
		WorldEvents.addContent(cache);
	}

	/** Packed HSL colour of the model format: 6 bits hue, 3 saturation, 7 lightness. */
	static int hsl(int hue, int saturation, int lightness) {
		return hue << 10 | saturation << 7 | lightness;
	}

	/**
	 * A model in the layout of ModelGroup's class comment (vertices, then faces with colours; no
	 * optional parts), built from boxes. y grows downwards, so a standing shape has y below 0.
	 */
	static final class Model {
		final List<int[]> vertices = new ArrayList<>();
		final List<int[]> faces = new ArrayList<>();

		void box(int x0, int x1, int y0, int y1, int z0, int z1, int colour) {
			int base = vertices.size();
			for (int i = 0; i < 8; i++) {
				vertices.add(new int[] { (i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1 });
			}
			// Two triangles a side, corners in the same turning sense seen from outside.
			int[][] quads = { { 0, 1, 3, 2 }, { 4, 6, 7, 5 }, { 0, 2, 6, 4 }, { 1, 5, 7, 3 }, { 0, 4, 5, 1 }, { 2, 3, 7, 6 } };
			for (int[] q : quads) {
				faces.add(new int[] { base + q[0], base + q[1], base + q[2], colour });
				faces.add(new int[] { base + q[0], base + q[2], base + q[3], colour });
			}
		}

		byte[] encode() {
			Buf out = new Buf(16 + vertices.size() * 6 + faces.size() * 8);
			out.writeShort(vertices.size());
			out.writeShort(faces.size());
			out.writeByte(0);
			for (int[] v : vertices) {
				out.writeShort(v[0]);
				out.writeShort(v[1]);
				out.writeShort(v[2]);
			}
			for (int[] f : faces) {
				out.writeShort(f[0]);
				out.writeShort(f[1]);
				out.writeShort(f[2]);
				out.writeShort(f[3]);
			}
			return out.toArray();
		}
	}

	/**
	 * The song: a C major scale up and down, sixteen quarter notes (8 s at the default tempo).
	 */
	static byte[] song() {
		return melody(new int[] { 60, 62, 64, 65, 67, 69, 71, 72, 72, 71, 69, 67, 65, 64, 62, 60 }, 480);
	}

	/**
	 * A melody in the column-split MIDI layout Layout reads: per track the event kinds (0 note
	 * on, 1 note off, 7 end of track), then one delta time per event (7-bit groups, high group
	 * first, continuation bit on all but the last), then the operand runs in Layout's order (of
	 * them only: note numbers of kinds 0/1 as running differences, note-on velocities, note-off
	 * velocities, also as running differences), then the track count (u8) and ticks per quarter
	 * note (u16, 480). Here: one track, the notes one after another, each the given number of
	 * ticks long, on channel 0 (program 0).
	 */
	static byte[] melody(int[] notes, int length) {
		Buf out = new Buf(64 + 8 * notes.length);
		for (int i = 0; i < notes.length; i++) {
			out.writeByte(0);
			out.writeByte(1);
		}
		out.writeByte(7);
		for (int i = 0; i < notes.length; i++) {
			out.writeByte(0);
			if (length >= 128) {
				out.writeByte(0x80 | length >> 7);
			}
			out.writeByte(length & 127);
		}
		out.writeByte(0);
		int previous = 0;
		for (int note : notes) {
			out.writeByte(note - previous);
			out.writeByte(0);
			previous = note;
		}
		for (int i = 0; i < notes.length; i++) {
			out.writeByte(i == 0 ? 100 : 0);
		}
		for (int i = 0; i < notes.length; i++) {
			out.writeByte(i == 0 ? 64 : 0);
		}
		out.writeByte(1);
		out.writeShort(480);
		return out.toArray();
	}

	/**
	 * An instrument in the layout TextureDefinition reads, as plain as it goes: no per-key runs
	 * (empty run tables: one pan 64, one volume, one envelope group for all 128 keys), root key
	 * 60 for every key (u16 as 128 low-byte then 128 high-byte differences), sample 1 for every
	 * key (sample - 1 >> 2 = sound effect 0; bit 0 clear: a synthesised effect), key volume 99 + 1,
	 * instrument volume 127 + 1 (a note's level is their product with the velocity squared, so 0
	 * here plays every note some 40 dB down), and no envelope data.
	 */
	static byte[] patch() {
		Buf out = new Buf(300);
		out.writeByte(0);
		out.writeByte(65);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(0);
		for (int i = 0; i < 128; i++) {
			out.writeByte(0);
		}
		out.writeByte(60);
		for (int i = 1; i < 128; i++) {
			out.writeByte(0);
		}
		out.writeByte(1);
		out.writeByte(99);
		out.writeByte(127);
		out.writeByte(0);
		out.writeByte(0);
		return out.toArray();
	}

	/** A filled disc (the minimap's shape). */
	static List<Frame> disc(int size) {
		Frame frame = new Frame();
		frame.width = size;
		frame.height = size;
		frame.pixels = new int[size * size];
		int r = size / 2;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int dx = x - r;
				int dy = y - r;
				frame.pixels[x + y * size] = dx * dx + dy * dy < r * r ? 0x101010 : 0;
			}
		}
		List<Frame> frames = new ArrayList<>();
		frames.add(frame);
		return frames;
	}

	/**
	 * One flat region of terrain (Source2.loadTerrain): 4 planes x 64 x 64 tiles, plane by plane,
	 * then x, then y, 9 bytes each: height (short, 0), settings (byte), underlay id + 1 (short),
	 * overlay id + 1 (short), overlay shape, overlay rotation. Plane 0 is all underlay 0 (grass);
	 * the planes above are empty.
	 */
	static byte[] terrain() {
		Buf out = new Buf(4 * 64 * 64 * 9);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					out.writeShort(0);
					out.writeByte(0);
					out.writeShort(plane == 0 ? 1 : 0);
					out.writeShort(0);
					out.writeByte(0);
					out.writeByte(0);
				}
			}
		}
		return out.toArray();
	}

	/** A plain gradient title background, 765 x 503, as JPEG. */
	static byte[] titleImage() throws IOException {
		BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 503; y++) {
			int shade = 16 + y * 48 / 503;
			for (int x = 0; x < 765; x++) {
				image.setRGB(x, y, shade << 16 | shade << 8 | shade + 16);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** One frame of a sprite: size, offsets inside the full image, and RGB pixels (0 clear). */
	static final class Frame {
		int width;
		int height;
		int offsetX;
		int offsetY;
		int[] pixels;
	}

	static List<Frame> box(int width, int height, int fill, int border) {
		Frame frame = new Frame();
		frame.width = width;
		frame.height = height;
		frame.pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
				frame.pixels[x + y * width] = edge ? border : fill;
			}
		}
		List<Frame> frames = new ArrayList<>();
		frames.add(frame);
		return frames;
	}

	static List<Frame> frames(int count, int width, int height, int colour) {
		List<Frame> frames = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			frames.addAll(box(width, height, 0, colour));
		}
		return frames;
	}

	/** A text drawn with a JDK font, no anti-aliasing, on a clear background. */
	static List<Frame> label(String text, int width, int height, int colour, int size) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
		g.setColor(new Color(colour));
		FontMetrics metrics = g.getFontMetrics();
		g.drawString(text, (width - metrics.stringWidth(text)) / 2, (height + metrics.getAscent()) / 2 - 2);
		g.dispose();
		Frame frame = new Frame();
		frame.width = width;
		frame.height = height;
		frame.pixels = image.getRGB(0, 0, width, height, null, 0, width);
		for (int i = 0; i < frame.pixels.length; i++) {
			frame.pixels[i] &= 0xffffff;
		}
		List<Frame> frames = new ArrayList<>();
		frames.add(frame);
		return frames;
	}

	/**
	 * A font: the sprite group (one frame per character code 0..255, each cut to the glyph's
	 * ink, offsets inside a cell of the line height) and the metrics file (256 advance widths,
	 * then the ascent) that ClippedSprite / TextEdit read.
	 */
	static byte[][] font(Font font) {
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = probe.createGraphics();
		pg.setFont(font);
		FontMetrics metrics = pg.getFontMetrics();
		pg.dispose();
		int ascent = metrics.getAscent();
		int cellHeight = ascent + metrics.getDescent();
		byte[] widths = new byte[257];
		List<Frame> frames = new ArrayList<>();
		for (int c = 0; c < 256; c++) {
			Frame frame = new Frame();
			frame.pixels = new int[0];
			frames.add(frame);
			if (c < 32 || c > 126) {
				continue;
			}
			int advance = metrics.charWidth((char) c);
			widths[c] = (byte) advance;
			int cellWidth = Math.max(1, advance + 2);
			BufferedImage image = new BufferedImage(cellWidth, cellHeight, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.setFont(font);
			g.setColor(Color.WHITE);
			g.drawString(String.valueOf((char) c), 0, ascent);
			g.dispose();
			int minX = cellWidth;
			int minY = cellHeight;
			int maxX = -1;
			int maxY = -1;
			for (int y = 0; y < cellHeight; y++) {
				for (int x = 0; x < cellWidth; x++) {
					if ((image.getRGB(x, y) & 0xffffff) != 0) {
						minX = Math.min(minX, x);
						maxX = Math.max(maxX, x);
						minY = Math.min(minY, y);
						maxY = Math.max(maxY, y);
					}
				}
			}
			if (maxX < 0) {
				continue;
			}
			frame.width = maxX - minX + 1;
			frame.height = maxY - minY + 1;
			frame.offsetX = minX;
			frame.offsetY = minY;
			frame.pixels = new int[frame.width * frame.height];
			for (int y = 0; y < frame.height; y++) {
				for (int x = 0; x < frame.width; x++) {
					frame.pixels[x + y * frame.width] = image.getRGB(minX + x, minY + y) & 0xffffff;
				}
			}
		}
		widths[256] = (byte) ascent;
		return new byte[][] { sprite(frames, metrics.getMaxAdvance() + 2, cellHeight), widths };
	}

	static byte[] sprite(List<Frame> frames) {
		int width = 0;
		int height = 0;
		for (Frame frame : frames) {
			width = Math.max(width, frame.offsetX + frame.width);
			height = Math.max(height, frame.offsetY + frame.height);
		}
		return sprite(frames, width, height);
	}

	/**
	 * The sprite layout PixelDecoder.loadTables reads: each frame's pixels (a 0 byte: row by row,
	 * then one palette index per pixel), the palette (3 bytes per colour from index 1), the full
	 * width and height, palette size - 1, four tables of one short per frame (y offsets, x
	 * offsets, widths, heights), and the frame count. Colours past 255 are folded to 3-3-2 bits.
	 */
	static byte[] sprite(List<Frame> frames, int fullWidth, int fullHeight) {
		Map<Integer, Integer> palette = new LinkedHashMap<>();
		boolean fold = false;
		for (Frame frame : frames) {
			for (int pixel : frame.pixels) {
				if (pixel != 0 && !palette.containsKey(pixel)) {
					palette.put(pixel, palette.size() + 1);
				}
			}
		}
		if (palette.size() > 255) {
			fold = true;
			palette.clear();
			for (int i = 1; i < 256; i++) {
				palette.put((i >> 5 & 7) * 255 / 7 << 16 | (i >> 2 & 7) * 255 / 7 << 8 | (i & 3) * 255 / 3, i);
			}
		}
		Buf out = new Buf(1024);
		for (Frame frame : frames) {
			out.writeByte(0);
			for (int pixel : frame.pixels) {
				if (pixel == 0) {
					out.writeByte(0);
				} else if (fold) {
					int index = (pixel >> 21 & 7) << 5 | (pixel >> 13 & 7) << 2 | (pixel >> 6 & 3);
					out.writeByte(index == 0 ? 1 : index);
				} else {
					out.writeByte(palette.get(pixel));
				}
			}
		}
		for (int colour : palette.keySet()) {
			out.writeMedium(colour);
		}
		out.writeShort(fullWidth);
		out.writeShort(fullHeight);
		out.writeByte(palette.size());
		for (Frame frame : frames) {
			out.writeShort(frame.offsetY);
		}
		for (Frame frame : frames) {
			out.writeShort(frame.offsetX);
		}
		for (Frame frame : frames) {
			out.writeShort(frame.width);
		}
		for (Frame frame : frames) {
			out.writeShort(frame.height);
		}
		out.writeShort(frames.size());
		return out.toArray();
	}
}
