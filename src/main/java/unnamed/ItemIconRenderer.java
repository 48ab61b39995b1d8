/*
 * Renders an item's model into a 36 x 32 icon Frame and lays such icons out in item grids.
 * buildItemSprite resolves the item definition, swapping in an alternate chosen by quantity, and
 * optionally builds one nested overlay icon by calling itself. It then points Canvas2 at the new
 * frame, projects the model, applies fills, tint and count text, and restores the saved canvas and
 * clip. Results are cached in ActorDef.spriteCache by a packed key unless isRefItem is set.
 * drawGrid feeds a widget's slots through it, and small helpers pack or offset ints.
 */
package unnamed;

public class ItemIconRenderer {

	public static final String INCOMPLETE_FORM_MESSAGE = "Please ensure all characters are populated.";
	public static final int FLAG_NEGATIVE_THREE = -3;
	static final int FLAG_NEGATIVE_TWO = -2;
	static boolean needsRedraw;
	static final int FLAG_TWO = 2;
	public static final int FLAG_EIGHT = 8;
	static final String TOKEN_PATH = "shield/oauth/token";

	/**
	 * Puts high above the low eight bits, so low must stay within 0..255 to keep the two apart. For
	 * example, 3 and 5 give 773.
	 */
	public static int packIndices(int high, int low) {
		return (high << 8) + low;
	}

	/**
	 * Same formula as packIndices, so 3 and 5 also give 773.
	 */
	public static int packIndicesAlt(int high, int low) {
		return (high << 8) + low;
	}

	/**
	 * Returns null when the item has no model or a needed overlay icon cannot be built. guard must
	 * be above 65, because every checked branch throws IllegalStateException otherwise; the
	 * recursive calls pass 94 or 66. Any RuntimeException is rethrown through ErrorWrapper.wrap
	 * tagged "ou.aq()".
	 */
	public static final Frame buildItemSprite(int itemId, int amount, int mode, int tint, int stackMode, boolean isRefItem, byte guard) {
		try {
			// An amount of -1 forces stackMode 0. stackMode 2 survives only for an amount of
			// exactly 1; any other amount turns it into 1, so amount 5 with stackMode 2 ends as 1
			// and its count is always drawn.
			if (amount == -1) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				stackMode = 0;
			} else if (2 == stackMode) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				if (1 != amount) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					stackMode = 1;
				}
			}
			// Each input gets its own bit range: itemId low, amount from bit 16, mode from 38,
			// stackMode from 40 and tint from 42. Item 995 with amount 1 and the rest 0 gives 995
			// + 65536 = 66531. Item ids above 65535 or amounts above 2^22 reach into the next
			// field.
			long cacheKey = ((long) mode << 38) + ((long) itemId + ((long) amount << 16)) + ((long) stackMode << 40) + ((long) tint << 42);
			// Reference items skip both this lookup and the store at the end, so they are rebuilt
			// on each call.
			if (!isRefItem) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				Frame cached = (Frame) ActorDef.spriteCache.getNodeA(cacheKey);
				if (null != cached) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					return cached;
				}
			}
			ActorDef def = ObjectLoader.loadActor(itemId, (short) -9489);
			if (amount > 1) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				if (def.altIds != null) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					int altId = -1;
					// Keeps the last nonzero threshold not above amount. With thresholds 2 and 5
					// and the rest 0, amount 7 picks altIds[1]. altThresholds must hold at least
					// ten entries.
					for (int i = 0; i < 10; i++) {
						if (guard <= 65) {
							throw new IllegalStateException();
						}
						if (amount >= def.altThresholds[i]) {
							if (guard <= 65) {
								throw new IllegalStateException();
							}
							if (def.altThresholds[i] != 0) {
								if (guard <= 65) {
									throw new IllegalStateException();
								}
								altId = def.altIds[i];
							}
						}
					}
					if (-1 != altId) {
						if (guard <= 65) {
							throw new IllegalStateException();
						}
						def = ObjectLoader.loadActor(altId, (short) -8490);
					}

				}
			}
			// A missing model ends the call before any canvas state is touched.
			Renderable model = def.getModel(1, (byte) -73);
			if (null == model) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				return null;
			}
			// At most one overlay icon is built, chosen by the first template field that is not
			// -1. The first kind is built as a reference item with amount 10 and mode 1.
			Frame front = null;
			if (-1 != def.firstTemplateId * -2102002821) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				front = buildItemSprite(def.firstSourceId * 324168927, 10, 1, 0, 0, true, (byte) 94);
				if (front == null) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-1 != def.secondTemplateId * 1482194655) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				front = buildItemSprite(-1385069669 * def.secondSourceId, amount, mode, tint, 0, false, (byte) 94);
				if (front == null) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-1 != def.thirdTemplateId * 1463720475) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				front = buildItemSprite(def.thirdSourceId * -181289213, amount, 0, 0, 0, false, (byte) 66);
				if (null == front) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			// The caller's target, size, depth buffer and clip are saved, because drawing is
			// redirected into the new 36 x 32 frame.
			int[] pixels = Canvas2.pixels;
			int width = Canvas2.width;
			int height = Canvas2.height;
			float[] depth = Canvas2.depths;
			int[] clip = new int[4];
			Canvas2.saveClip(clip);
			Frame sprite = new Frame(36, 32);
			Canvas2.setTarget(sprite.pixels, 36, 32, null);
			Canvas2.resetClip();
			Rasterizer.reset();
			Rasterizer.setCenter(16, 16);
			Rasterizer.state.enabled = false;

			// Overlays are layered by kind: the third goes under the model, the second over the
			// model but under fills and tint, and the first over those but under the count text.
			if (-1 != def.thirdTemplateId * 1463720475) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				front.draw(0, 0);
			}

			int scale = 119514159 * def.zoom;
			if (isRefItem) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				// Reference items use 1.5 times the zoom-derived scale and mode 2 uses 1.04 times,
				// so a scale of 1000 becomes 1500 or 1040.
				scale = (int) ((double) scale * 1.5D);
			} else if (2 == mode) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				scale = (int) ((double) scale * 1.04D);
			}
			// Each table entry acts as a fraction of 65536: scale 2000 with an entry of 32768
			// gives 1000.
			int worldX = scale * TrigTable.SIN_TABLE[def.rotationX * 276276175] >> 16;
			int worldY = scale * TrigTable.COS_TABLE[def.rotationX * 276276175] >> 16;

			model.computeBounds();

			model.projectWithRotation(0, 799654401 * def.offsetX, def.offsetY * -1071851413, 276276175 * def.rotationX, def.offsetX * 1952162727,
					def.offsetY * -767015285 + (worldX + -1363658001 * model.maxHeight / 2), worldY + def.offsetY * -767015285);

			if (1482194655 * def.secondTemplateId != -1) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				front.draw(0, 0);
			}

			// Mode 1 applies one fill with 1; mode 2 applies that fill and then a second with
			// 16777215.
			if (mode >= 1) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				sprite.fill(1);
			}

			if (mode >= 2) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				sprite.fill(16777215);
			}

			if (tint != 0) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				sprite.tint(tint);
			}

			Canvas2.setTarget(sprite.pixels, 36, 32, null);
			if (def.firstTemplateId * -2102002821 != -1) {
				front.draw(0, 0);
			}

			// stackMode 1 always draws the formatted amount, stackMode 2 draws it only when the
			// definition's stackMode product equals 1, and stackMode 0 draws no count.
			if (stackMode != 1) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				if (stackMode == 2) {
					if (guard <= 65) {
						throw new IllegalStateException();
					}
					if (1 == def.stackMode * 553532525) {
						if (guard <= 65) {
							throw new IllegalStateException();
						}
						IntArraySorter.font.drawCentered(ConnectionHandler.formatNumber(amount, 1684634399), 0, 9, 16776960, 1);
					}
				}
			} else {
				IntArraySorter.font.drawCentered(ConnectionHandler.formatNumber(amount, 1684634399), 0, 9, 16776960, 1);
			}
			if (!isRefItem) {
				if (guard <= 65) {
					throw new IllegalStateException();
				}
				ActorDef.spriteCache.putNodeA(sprite, cacheKey);
			}
			// Puts back the saved canvas and clip and re-enables the rasterizer state switched off
			// before projecting.
			Canvas2.setTarget(pixels, width, height, depth);
			Canvas2.restoreClip(clip);
			Rasterizer.reset();
			Rasterizer.state.enabled = true;
			return sprite;

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ou.aq(" + ')');

		}
	}

	/**
	 * Same formula as packIndices.
	 */
	public static int packIndicesSecondary(int high, int low) {
		return (high << 8) + low;
	}

	/**
	 * new Error() is not a RuntimeException, so it escapes the catch unwrapped and construction
	 * always fails.
	 */
	ItemIconRenderer() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ou.<init>(" + ')');
		}
	}

	/**
	 * For example, 600 gives 88 and 0 gives -512.
	 */
	public static int subtract512(int i) {
		return i + -512;
	}

	/**
	 * An item grid (type-2 widget) at x, y: its slots (CacheEntry2.itemIds, item id + 1, 0 empty;
	 * itemQuantities) in rows of as many 36 x 32 cells (the icon's size) as its width holds,
	 * each item's icon with a black outline, a shadow and its count (always above 1, at 1 for
	 * stackable items).
	 */
	static void drawGrid(CacheEntry2 widget, int x, int y) {
		// Clamping to one column keeps slot % columns from dividing by zero. If widget.width *
		// 238570419 is 100, columns is 2 and slot 3 lands at x + 36, y + 32.
		int columns = Math.max(1, widget.width * 238570419 / 36);
		for (int slot = 0; slot < widget.itemIds.length; slot++) {
			if (widget.itemIds[slot] > 0) {
				Frame icon = buildItemSprite(widget.itemIds[slot] - 1, widget.itemQuantities[slot], 1, 3153952, 2, false, (byte) 67);
				if (icon != null) {
					icon.draw(x + slot % columns * 36, y + slot / columns * 32);
				}
			}
		}
	}

	/**
	 * Queues one ITEM_1 packet built with the writer's outKeys, then zeroes client.idleCycles;
	 * failures are wrapped with the tag "ou.ob()".
	 */
	static void resetInputState(int i) {
		try {
			client.packetWriter.enqueueWithFlag(PacketFactory.createReader(PacketType.ITEM_1, client.packetWriter.outKeys, (byte) 18), 1191574711);
			client.idleCycles = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ou.ob(" + ')');
		}
	}

}
