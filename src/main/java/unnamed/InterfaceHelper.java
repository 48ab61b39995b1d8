/*
 * Static client helpers: a clamp for packed size values, a tick step that runs pending work or
 * resets state, a scrollbar handler that turns clicks and wheel movement into scrollY changes, and
 * a cached ColorHsl loader. They share only global client fields, and none of them touches the
 * instance fields.
 */
package unnamed;

public class InterfaceHelper {
	int levelA;
	static final int MAX_SIZE = 23;
	int levelB;
	String nameA;
	int sizeA;
	int sizeB;
	String nameB;
	int index;
	boolean enabled;
	static final int VERSION_STAMP = 1076101384;
	int count;

	InterfaceHelper() {
	}

	/**
	 * Every path that can throw does so only for a guard of 0 or below. Mode -2 returns a fixed
	 * value; mode -1 returns size clamped to 2..126.
	 */
	static final int scaleClamped(int mode, int size, byte guard) {
		try {
			if (-2 == mode) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return 12345678;
			}
			if (mode == -1) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (size < 2) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					size = 2;
				} else if (size > 126) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					size = 126;
				}
				return size;
			}

			// Other modes scale size by mode's low 7 bits over 128, clamp the result to 2..126 and
			// put it in mode's low bits: mode 0x140 with size 100 gives 50 + 0x100 = 306.
			int scaled = size * (mode & 0x7F) / 128;
			if (scaled < 2) {
				scaled = 2;
			} else if (scaled > 126) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				scaled = 126;
			}
			return (mode & 0xFF80) + scaled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ag(").append(')').toString());
		}
	}

	/**
	 * A positive pending count goes to client.processPending. Otherwise the task queue is cleared,
	 * game state 40 is set and the writer's current value is moved to Sprite.sharedSet.
	 */
	static final void processTick(int guard) {
		try {
			if (client.pendingCount * -753899573 > 0) {
				if (guard >= 1120951355) {
					throw new IllegalStateException();
				}
				client.processPending((byte) 8);
			} else {
				client.taskQueue.clear();
				client.setGameState(40, (byte) 107);
				// This read comes before clearCurrent so that Sprite.sharedSet gets the value
				// being cleared.
				Sprite.sharedSet = client.packetWriter.getCurrentOrNull(-334638307);
				client.packetWriter.clearCurrent((short) -14145);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.hp(").append(')').toString());
		}
	}

	/**
	 * Handles one input step for a 16-pixel-wide bar at (x, y), height tall, scrolling content of
	 * totalHeight. A guard of 16 returns or throws on many branches.
	 */
	static final void handleSliderDrag(CacheEntry2 entry, int x, int y, int height, int totalHeight, int mouseX, int mouseY, byte guard) {
		try {
			if (client.scrollbarDragging) {
				if (guard == 16) {
					throw new IllegalStateException();
				}
				// A drag kept from the previous call widens the thumb's hit zone sideways by
				// dragMargin.
				client.dragMargin = 1017905824;
			} else {
				client.dragMargin = 0;
			}

			// Set again only when the track branch moves the thumb, so a drag ends on the first
			// call that misses the track.
			client.scrollbarDragging = false;

			// A break leaves only this block; the wheel check after it still runs in the same
			// call.
			buttons: {
				// the arrows and thumb only react to click state 1, or to state 4 without the override
				if (1 != (1366721987 * MouseHandler.savedClickState)) {
					if (guard == 16) {
						return;
					}
					if (PaletteBuffer.mouseCameraEnabled) {
						break buttons;
					}
					if (guard == 16) {
						throw new IllegalStateException();
					}
					if (4 != MouseHandler.savedClickState * 1366721987) {
						break buttons;
					}
					if (guard == 16) {
						return;
					}
				}

				// The top and bottom 16-pixel arrows change scrollY by constants of opposite sign.
				if (mouseX >= x && mouseX < 16 + x && mouseY >= y) {
					if (guard == 16) {
						throw new IllegalStateException();
					}
					if (mouseY < 16 + y) {
						entry.scrollY -= (-1243259684);
						ClientDepthComparator.markRegionDirty(entry, 1034774525);
						break buttons;
					}
				}

				if (mouseX >= x && mouseX < 16 + x) {
					if (guard == 16) {
						throw new IllegalStateException();
					}
					if (mouseY >= height + y - 16) {
						if (guard == 16) {
							throw new IllegalStateException();
						}
						if (mouseY < height + y) {
							if (guard == 16) {
								throw new IllegalStateException();
							}
							entry.scrollY -= 1243259684;
							ClientDepthComparator.markRegionDirty(entry, 1034774525);
							break buttons;
						}
					}
				}

				if (mouseX >= x - client.dragMargin * 1035169597) {
					if (guard == 16) {
						return;
					}
					if (mouseX < x + 16 + 1035169597 * client.dragMargin) {
						if (guard == 16) {
							throw new IllegalStateException();
						}
						if (mouseY >= y + 16) {
							if (guard == 16) {
								throw new IllegalStateException();
							}
							if (mouseY < height + y - 16) {
								if (guard == 16) {
									throw new IllegalStateException();
								}
								// Thumb length is the track (height - 32) scaled by height /
								// totalHeight, minimum 8. Height 100 and totalHeight 400 give 17,
								// and a mouse 50 below y gives (50 - 16 - 8) · 300 / 51 = 152. A
								// zero divisor throws and is rethrown wrapped.
								int iy = (height - 32) * height / totalHeight;
								if (iy < 8) {
									if (guard == 16) {
										throw new IllegalStateException();
									}
									iy = 8;
								}

								int ix = (mouseY - y - 16 - iy / 2) * (totalHeight - height) / (height - 32 - iy);
								entry.scrollY = ix * 762926903;
								ClientDepthComparator.markRegionDirty(entry, 1034774525);
								client.scrollbarDragging = true;
							}
						}
					}
				}
			}

			// The wheel applies from y to y + height, and from x minus the entry's width term up
			// to x + 16.
			if (client.wheelScroll * -619627907 != 0) {
				if (guard == 16) {
					return;
				}
				if (mouseX >= x - entry.width * 238570419) {
					if (guard == 16) {
						return;
					}
					if (mouseY >= y) {
						if (guard == 16) {
							throw new IllegalStateException();
						}
						if (mouseX < 16 + x) {
							if (guard == 16) {
								throw new IllegalStateException();
							}
							if (mouseY <= y + height) {
								entry.scrollY += client.wheelScroll * 850859391;
								ClientDepthComparator.markRegionDirty(entry, 1034774525);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.mi(").append(')').toString());
		}
	}

	/**
	 * Cached lookup by id. On a miss, archive data is decoded if present, initHsl runs either way
	 * and the result is cached, so missing data yields a cached default. Present data with a guard
	 * other than -512309802 throws.
	 */
	public static ColorHsl loadDefinition(int id, int guard) {
		try {
			ColorHsl cached = (ColorHsl) ColorHsl.cache.getNodeA(id);
			if (cached != null) {
				return cached;
			}

			byte[] data = ColorHsl.archive.readFile(1, id, (byte) 0);
			ColorHsl fresh = new ColorHsl();

			if (null != data) {
				if (guard != -512309802) {
					throw new IllegalStateException();
				}
				fresh.decodeBody(new ByteStream(data), id, (byte) -14);
			}

			fresh.initHsl(-692891777);
			ColorHsl.cache.putNodeA(fresh, id);
			return fresh;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("cr.ay(").append(')').toString());
		}
	}
}
