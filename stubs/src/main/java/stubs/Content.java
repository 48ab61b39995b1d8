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
	static final int SPRITES = 2;
	static final int MISC = 3;
	static final int FONTS = 4;
	static final int SPRITE_IDS = 7;
	static final int CONFIG = 10;
	static final int MAPS = 12;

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
			sprites.add("options_radio_buttons," + i, sprite(box(16, 16, 0x303030, 0xc0c0c0)));
		}

		// The sprite groups the loader takes by id (SpriteGroupIds), and their id list.
		Buf ids = new Buf(START_SPRITE_FRAMES.length * 2);
		for (int i = 0; i < START_SPRITE_FRAMES.length; i++) {
			ids.writeShort(sprites.add("start_sprite_" + i, sprite(frames(START_SPRITE_FRAMES[i], 16, 16, 0x808080))));
		}
		cache.indexes[SPRITE_IDS].add("", ids.toArray());

		// Misc archive: title background and the huffman code lengths (8 bits for every byte).
		cache.indexes[MISC].add("title.jpg", titleImage());
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		cache.indexes[MISC].add("huffman", lengths);

		// Config group 1 (floor underlays, ColorHsl): underlay 0 is grass green.
		CacheBuilder.Index config = cache.indexes[CONFIG];
		Buf underlay = new Buf(5);
		underlay.writeByte(1);
		underlay.writeMedium(0x508030);
		underlay.writeByte(0);
		List<byte[]> underlays = new ArrayList<>();
		underlays.add(underlay.toArray());
		underlays.add(new byte[] { 0 });
		config.putFiles(1, "", underlays);

		// Maps archive: terrain of the one region the player stands in; no object file.
		cache.indexes[MAPS].add("m" + REGION_X + "_" + REGION_Y, terrain());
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
