/*
 * Declares abstract drawing and visibility hooks for tiles, three identical static helpers that
 * give a value's fractional position between two bounds, and a static routine that rewrites
 * overlay, underlay and shape data for a tile node in the current scene. The routine works on the
 * node list at one plane and x, y position and finishes by passing that position to
 * Tiles.dispatch.
 */
package unnamed;

public abstract class TileRenderer {

	public static final int MAX_DEPTH = 62;

	/**
	 * For current 5, start 0 and end 20 this gives 0.25; equal start and end divide by zero in
	 * float arithmetic, giving Infinity or NaN rather than an exception.
	 */
	static float progressOf(int current, int start, int end) {
		return (float)(current - start) / (float)(end - start);
	}

	abstract void drawTile(LetterChecker checker, Pixels target, int x, int y);

	abstract boolean isCovered(LetterChecker checker, int x, int y, byte rotation);

	static float fractionAt(int current, int start, int end) {
		return (float)(current - start) / (float)(end - start);
	}

	abstract void applyMask(LetterChecker checker, Pixels target, int area);

	abstract void setRow(int first, int depth, int plane);

	TileRenderer() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sp.<init>(" + ')');
		}
	}

	abstract void setColumn(int first, int depth);

	abstract boolean isVisible(LetterChecker checker, int xOff, int yOff);

	static float unitValue(int current, int start, int end) {
		return (float)(current - start) / (float)(end - start);
	}

	abstract void setLevel(int first, int depth);

	// Updates overlay, underlay and shape of the matching tile node, then marks the tile dirty.
	static void setTileOverlay(int plane, int x, int y, int id, int type, short overlayValue, int overlayIndex, short underlayValue, int underlayIndex, int shape, byte check) {
		try {
			// A null list at that position makes the routine do nothing, including no dispatch.
			NodeList nodes = InfoEntry.currentScene.groundItems[plane][x][y];
			if(nodes != null) {
				if(check >= 5) {
					throw new IllegalStateException();
				}
				TileNode node;
				for(node = (TileNode)nodes.firstCursor(); node != null; node = (TileNode)nodes.nextCursor()) {
					if(check >= 5) {
						throw new IllegalStateException();
					}
					// Only the low 15 bits of id take part: id 32769 matches a node whose itemId
					// reads as 1.
					if((id & 32767) == node.itemId * 993264681) {
						if(check >= 5) {
							throw new IllegalStateException();
						}
						if(type == node.quantity * -1292745957) {
							if(check >= 5) {
								throw new IllegalStateException();
							}
							TileFlags tileFlags;
							tileFlags = node.getTargetAt(-55471053);
							if(null == tileFlags) {
								if(check >= 5) {
									return;
								}
								// A node with no flags gets new ones built from the full, unmasked
								// id.
								tileFlags = new TileFlags(id);
							}
							if(tileFlags.hasSecondaryData(1997637316)) {
								if(check >= 5) {
									throw new IllegalStateException();
								}
								// Indexes of -1 or less, or past the array end, are skipped
								// without error.
								if(overlayIndex > -1) {
									if(check >= 5) {
										throw new IllegalStateException();
									}
									if(overlayIndex < tileFlags.secondaryData.length) {
										if(check >= 5) {
											throw new IllegalStateException();
										}
										tileFlags.secondaryData[overlayIndex] = overlayValue;
									}
								}
							}
							if(tileFlags.hasPrimaryData((byte) 119)) {
								if(check >= 5) {
									throw new IllegalStateException();
								}
								if(underlayIndex > -1) {
									if(check >= 5) {
										throw new IllegalStateException();
									}
									if(underlayIndex < tileFlags.primaryData.length) {
										tileFlags.primaryData[underlayIndex] = underlayValue;
									}
								}
							}
							if(shape > -1) {
								if(check >= 5) {
									return;
								}
								tileFlags.shape = shape * -1083363491;
								tileFlags.attachment = null;
							}
							// The flags are written back, and the loop stops at the first node
							// matching both id and type.
							node.setTargetIndexed(tileFlags, -1220201616);
							break;
						}
					}
				}
				// Dispatch runs even when no node matched.
				Tiles.dispatch(plane, x, y, -1128534410);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sp.ji(" + ')');
		}
	}
}
