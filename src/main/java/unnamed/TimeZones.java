/*
 * Caches java.util.TimeZone objects by zone ID in a shared HashMap and also holds two UI helpers.
 * cachedTimeZone, lookupTimeZone and getTimeZoneChecked each lock timeZoneCache and look up the
 * ID. On a miss they call TimeZone.getTimeZone and store the result, so each ID is resolved once
 * per process. drawTextTooltip draws a boxed message and marks every root widget it overlaps for
 * redraw.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

@MarkerAnnotation
public final class TimeZones {

	/** Milliseconds in one day. */
	public static final long MILLIS_PER_DAY = 86400000L;

	static EventType archive;

	static final int CACHE_SIZE = 20;

	static final int GROUP_SIZE = 2;

	/**
	 * Static time zone lookup cache.
	 */
	static final HashMap timeZoneCache = new HashMap();

	public static final int REGION_ID = 11745;

	static final int BUFFER_SIZE = 4096;

	static final int ROW_HEIGHT = 49;

	public static int clientTick;

	static {
		// Resolves "Europe/London" through the cache while the class loads, with a guard that
		// cannot throw. The Calendar built from it is discarded.
		Calendar.getInstance(getTimeZoneChecked("Europe/London", 1996536510));
	}

	/**
	 * Runs after an ignore-list change: advances the ticker first, then, when a friends-chat
	 * channel is joined, marks every member's ignored state for a fresh lookup.
	 */
	static final void flushPending(short guard) {
		try {
			GameConstants2.copyPendingFlag((byte) -1);
			if (ActiveSong.styleCache != null) {
				ActiveSong.styleCache.refreshChildren(-1492487604);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mq.nl(" + ')');
		}
	}

	/**
	 * Draws the text in a black box with a white border near the top left
	 * corner and flags every client area the box overlaps.
	 */
	static final void drawTextTooltip(String text, boolean transparent,
			int guard) {
		try {
			if (!client.statusBoxEnabled) {
				return;
			}

			int paddingX = 4;
			int paddingY = 4;
			int textX = 6 + paddingX;
			int textY = 6 + paddingY;
			int textWidth = Ui.secondaryFont.stringWidthAlt(text, 250);
			int textHeight = Ui.secondaryFont.stringWidth(text, 250) * 13;
			Canvas2.fillRect(textX - paddingX, textY - paddingY, paddingX * 2
					+ textWidth, paddingY * 2 + textHeight, 0);
			Canvas2.drawRect(textX - paddingX, textY - paddingY, paddingX * 2
					+ textWidth, paddingY * 2 + textHeight, 16777215);
			Ui.secondaryFont.drawInBox(text, textX, textY, textWidth, textHeight,
					16777215, -1, 1, 1, 0);

			int left = textX - paddingX;
			int top = textY - paddingY;
			int right = left + textWidth + paddingX * 2;
			int bottom = top + textHeight + paddingY * 2;

			// A root widget is flagged when its rectangle overlaps the box: its right edge past
			// left, its left edge before right, and the same vertically. Every test is strict, so
			// boxes that only touch are not flagged.
			for (int i = 0; i < client.rootWidgetCount
					* -1206320977; ++i) {
				if (client.rootWidgetWidth[i]
						+ client.rootWidgetX[i] > left) {
					// With guard -1649844990, the first widget whose right edge passes left throws
					// IllegalStateException before any flag is set.
					if (guard == -1649844990) {
						throw new IllegalStateException();
					}

					if (client.rootWidgetX[i] < right) {
						if (guard == -1649844990) {
							return;
						}

						if (client.rootWidgetHeight[i]
								+ client.rootWidgetY[i] > top) {
							if (guard == -1649844990) {
								throw new IllegalStateException();
							}

							if (client.rootWidgetY[i] < bottom) {
								if (guard == -1649844990) {
									throw new IllegalStateException();
								}

								client.rootWidgetNeedsRedraw[i] = true;
							}
						}
					}
				}
			}

			if (transparent) {
				if (guard == -1649844990) {
					throw new IllegalStateException();
				}

				TypeKind.surface.plot(0, 0);
			} else {
				TypeKind.surface.fillRect(textX, textY, textWidth, textHeight);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mq.ig(" + ')');
		}
	}

	/**
	 * Returns a cached time zone instance for the given zone ID string.
	 */
	static TimeZone cachedTimeZone(String zoneId) {
		// TimeZone.getTimeZone answers GMT for an unknown ID rather than null, so unknown IDs are
		// cached as GMT and null here only means a cache miss.
		TimeZone result;
		synchronized (timeZoneCache) {
			TimeZone timeZone = (TimeZone) timeZoneCache.get(zoneId);
			if (null == timeZone) {
				timeZone = TimeZone.getTimeZone(zoneId);
				timeZoneCache.put(zoneId, timeZone);
			}

			result = timeZone;
		}

		return result;
	}

	/**
	 * Same lock, lookup and fill as cachedTimeZone; returning inside the synchronized block
	 * releases the lock.
	 */
	static TimeZone lookupTimeZone(String zoneId) {
		synchronized (timeZoneCache) {
			TimeZone tz = (TimeZone) timeZoneCache.get(zoneId);
			if (null == tz) {
				tz = TimeZone.getTimeZone(zoneId);
				timeZoneCache.put(zoneId, tz);
			}

			return tz;
		}
	}

	/**
	 * Not instantiable.
	 */
	TimeZones() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mq.<init>(" + ')');
		}
	}

	/**
	 * A guard of 493069650 throws on a cache miss and leaves the cache unchanged. A hit returns
	 * the zone whatever the guard.
	 */
	static TimeZone getTimeZoneChecked(String zoneId, int guard) {
		try {
			synchronized (timeZoneCache) {
				TimeZone timeZone = (TimeZone) timeZoneCache.get(zoneId);
				if (null == timeZone) {
					if (guard == 493069650) {
						throw new IllegalStateException();
					}

					timeZone = TimeZone.getTimeZone(zoneId);
					timeZoneCache.put(zoneId, timeZone);
				}

				return timeZone;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mq.ay(" + ')');
		}
	}

	/**
	 * Retrieves a cache node stored in the component cache of ConfigRegistry by its index.
	 */
	static CacheEntry getCachedNode(int index, int guard) {
		try {
			// The cast expects the node under index in ConfigRegistry.messagesById to be a
			// CacheEntry. Any other type throws ClassCastException, which is rethrown through
			// ErrorWrapper.wrap.
			return (CacheEntry) (ConfigRegistry.messagesById.lookupNode(index));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mq.ad(" + ')');
		}
	}
}
