package unnamed;

import java.text.ParseException;
import java.util.Date;

public class UiUtils {
	public static WorkerPool sessionHandle;
	static final byte MARKER_BYTE = 126;
	static final int ICON_SIZE = 12;
	static final int HINT_LIMIT = 51;
	static String[] messages;

	static final void drawPlayerMarker(TileScene scene, int x, int y, byte guard) {
		try {
			// In any other marker mode, guard must be positive or IllegalStateException is thrown.
			if (2 != client.hintArrowType * -1519497359) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
			} else {
				// Tile offsets from the scene origin are shifted left by 7 (128 units per tile)
				// before the fine offset is added.
				int sceneX = (client.hintArrowX * 1175894921 - -1670285575 * scene.baseTileX << 7) + client.hintArrowFineX * -1127966141;
				int sceneY = (client.hintArrowY * 222290645 - scene.baseTileY * 1186505997 << 7) + -2112979999 * client.hintArrowFineY;
				Resolver.projectToScreen(scene, sceneX, sceneY, sceneX, sceneY, client.hintArrowHeight * 1980301462, -1622761338);
				// blink: visible for half of every 20 cycles
				if (client.screenX * 1166640163 > -1 && client.gameCycle * -449024203 % 20 < 10) {
					// A negative markerOffsetX skips drawing. The icon is placed 12 left of and 28
					// above the marker offset.
					TaskRunner.handlers[0].draw(x + client.screenX * 1166640163
							- 12, y + client.screenY * -980117309 - 28);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ng.ip(").append(')').toString());
		}
	}

	/**
	 * Returns false for an unparseable, missing or too early date; only the unparseable and
	 * too-early cases show a message. On the missing and too-early paths, guard must equal
	 * 1982481347 or IllegalStateException is thrown.
	 */
	static boolean applyDateSetting(int guard) {
		try {
			Date date;
			try
			{
				date = EntryGroup.parseDate(1177085762);
			}
			catch (ParseException e)
			{
				Widgets.setCurrentId(7, (byte) 9);
				Codec.setSessionInfo("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte) 1);
				return false;
			}
			if(null == date) {
				if(guard != 1982481347)
					throw new IllegalStateException();
				return false;
			} else {
				boolean beforeCutoff = isBeforeCutoff(date, -1573591192);
				if(!date.after(ScriptContext.getEpochDate(-1522771239))) {
					if(guard != 1982481347)
						throw new IllegalStateException();

					Codec.setSessionInfo("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte) -360358901);
					return false;
				} else {
					// Dates at or past the cutoff get a fixed counter. Earlier dates get whole
					// days since the Java epoch minus 11745, so day 11745 gives 0.
					if(!beforeCutoff) {
						if(guard != 1982481347)
							throw new IllegalStateException();
						IndexComparator.indexCounter = 132052091;
					} else
						IndexComparator.indexCounter = (int) (date.getTime() / 86400000L - 11745L) * -1163850875;

					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ng.ae(").append(')').toString());
		}
	}

	/**
	 * Whether the day count of date (whole days since the Java epoch minus 11745) is below
	 * 8388607, the largest count applyDateSetting stores. The guard is not used.
	 */
	static boolean isBeforeCutoff(Date date, int guard) {
		return date.getTime() / 86400000L - 11745L < 8388607L;
	}

	UiUtils() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ng.<init>(").append(')').toString());
		}
	}

	/**
	 * Channels are scaled to [0, 255/256], raised to gamma and truncated back, and the input alpha
	 * is ignored. Subtracting 0x1000000 fills the top byte with 0xFF, so the result is opaque:
	 * gamma 1.0 turns 0x00C8C8C8 into 0xFFC8C8C8.
	 */
	public static int applyGammaColor(int color, double gamma) {
		double red = (color >> 16 & 0xff) / 256.0;
		double green = (color >> 8 & 0xff) / 256.0;
		double blue = (color & 0xff) / 256.0;
		double redPow = Math.pow(red, gamma);
		double greenPow = Math.pow(green, gamma);
		double bluePow = Math.pow(blue, gamma);
		int newColor = (int) (redPow * 256.0);
		int newColor2 = (int) (greenPow * 256.0);
		int newColor3 = (int) (bluePow * 256.0);
		int finalColor = (newColor << 16) + (newColor2 << 8) + newColor3 - 16777216;
		return finalColor;
	}
}
