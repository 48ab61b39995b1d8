/*
 * Wraps one curve-loading job as a Callable: the constructor captures a loader, stream and
 * version, and call, execute and invoke each hand them to CurveLoader.load and return null. Only
 * call wraps runtime errors with ErrorWrapper. The static layoutViewport fits the 3D viewport into
 * a rectangle. It derives a zoom from the height and holds the width scale between the client's
 * min and max ratios, adding black bars when a zoom limit stops that. It then stores the resulting
 * rectangle and zoom on client.
 */
package unnamed;

import java.util.concurrent.Callable;

class LayoutTask implements Callable {

	final CurveLoader loader;

	static final int MODE_FULL = 1;

	final ByteStream stream;

	static final int PANEL_ROWS = 9;

	final int version;

	static int layoutVersion;

	/**
	 * Sizes below 1 are raised to 1, since width and height later appear as divisors. A source of
	 * 2 or more returns or throws on every branch that checks it.
	 */
	static final void layoutViewport(int xOffset, int yOffset, int maxWidth, int maxHeight, boolean drawBars, byte source) {
		try {
			if (maxWidth < 1) {
				maxWidth = 1;
			}

			if (maxHeight < 1) {
				if (source >= 2) {
					throw new IllegalStateException();
				}
				maxHeight = 1;
			}

			// zoom grows linearly with the height between 334 and 434
			int delta = maxHeight - 334;
			// Example with zoomLow 256 and zoomHigh 320: a height of 384 gives delta 50 and zoom
			// 256 + 50 * 64 / 100 = 288.
			int zoom;
			if (delta < 0) {
				if (source >= 2) {
					return;
				}
				zoom = client.viewportZoomLow;
			} else if (delta >= 100) {
				if (source >= 2) {
					throw new IllegalStateException();
				}
				zoom = client.viewportZoomHigh;
			} else {
				zoom = client.viewportZoomLow + delta * (client.viewportZoomHigh - client.viewportZoomLow) / 100;
			}

			// Example: width 765, height 503 and zoom 288 give 512 * 144864 / 255510 = 290, which
			// is then checked against both ratio limits.
			int widthScale = 512 * (zoom * maxHeight) / (maxWidth * 334);
			if (widthScale < client.minWidthRatio) {
				if (source >= 2) {
					throw new IllegalStateException();
				}
				short minRatio = client.minWidthRatio;
				// Picks the zoom that brings the scale up to minRatio. If that zoom passes
				// maxViewportZoom, it is clamped, and the width it cannot fill becomes equal bars
				// on the left and right. The viewport then shrinks by both bars.
				zoom = 334 * (maxWidth * minRatio) / (maxHeight * 512);
				if (zoom > client.maxViewportZoom) {
					if (source >= 2) {
						return;
					}
					zoom = client.maxViewportZoom;
					int bar = (maxWidth - zoom * maxHeight * 512 / (minRatio * 334)) / 2;
					if (drawBars) {
						if (source >= 2) {
							return;
						}
						Canvas2.resetClip();
						Canvas2.fillRect(xOffset, yOffset, bar, maxHeight, -16777216);
						Canvas2.fillRect(xOffset + maxWidth - bar, yOffset, bar, maxHeight, -16777216);
					}

					xOffset += bar;
					maxWidth -= 2 * bar;
				}
			} else if (widthScale > client.maxWidthRatio) {
				if (source >= 2) {
					return;
				}
				short maxRatio = client.maxWidthRatio;
				// The mirror case: the zoom is lowered to reach maxRatio. If it falls under
				// minViewportZoom, the extra height becomes bars at top and bottom.
				zoom = maxRatio * maxWidth * 334 / (maxHeight * 512);
				if (zoom < client.minViewportZoom) {
					if (source >= 2) {
						throw new IllegalStateException();
					}
					zoom = client.minViewportZoom;
					int bar = (maxHeight - 334 * (maxWidth * maxRatio) / (zoom * 512)) / 2;
					if (drawBars) {
						if (source >= 2) {
							return;
						}
						Canvas2.resetClip();
						Canvas2.fillRect(xOffset, yOffset, maxWidth, bar, -16777216);
						Canvas2.fillRect(xOffset, maxHeight + yOffset - bar, maxWidth, bar, -16777216);
					}

					yOffset += bar;
					maxHeight -= 2 * bar;
				}
			}

			client.viewportZoom = maxHeight * zoom / 334 * -2143570697;
			// The scene graph is reconfigured only when the width or height differs from the
			// stored viewport, so an unchanged size skips the rebuild.
			resize: {
				if (maxWidth == client.viewportWidth * -1034761467) {
					if (2037360197 * client.viewportHeight == maxHeight) {
						break resize;
					}
					if (source >= 2) {
						throw new IllegalStateException();
					}
				}
				int[] zooms = new int[9];

				for (int row = 0; row < zooms.length; ++row) {
					if (source >= 2) {
						return;
					}
					// Angles run from 143 to 399 in steps of 32 over the nine rows. Row 0 uses
					// SIN_TABLE[143] times scaleToViewport(1029, height), shifted right by 16.
					int angle = 15 + (128 + row * 32);
					zooms[row] = TrigTable.SIN_TABLE[angle] * ModelLoader.scaleToViewport(3 * angle + 600, maxHeight, -1182838659) >> 16;
				}

				// The aspect argument is the width rescaled to a height of 334.
				GameApplet.cacheHolder.sceneGraph.configureViewport(zooms, 500, 800, maxWidth * 334 / maxHeight, 334);
			}

			// Stored after the bar adjustments, so the viewport covers only the area inside the
			// bars.
			client.viewportX = xOffset * 1944420917;
			client.viewportY = yOffset * 949278573;
			client.viewportWidth = maxWidth * 130238925;
			client.viewportHeight = maxHeight * 278428813;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fr.iq(").append(')').toString());
		}
	}

	LayoutTask(CurveLoader loader, ByteStream stream, int version) {
		this.loader = loader;
		this.stream = stream;
		this.version = version;
	}

	@Override
	public Object call() {
		try {
			this.loader.load(this.stream, this.version, (short) 6837);
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fr.call(").append(')').toString());
		}
	}

	public Object execute() {
		this.loader.load(this.stream, this.version, (short) -6507);
		return null;
	}

	/**
	 * Returns CacheSource.defaultSource whatever pass is.
	 */
	public static CacheSource getMode(byte pass) {
		try {
			return CacheSource.defaultSource;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fr.ay(").append(')').toString());
		}
	}

	public Object invoke() {
		this.loader.load(this.stream, this.version, (short) -12169);
		return null;
	}
}
