/*
 * Runs an AWT applet game on its own thread. run() checks the JVM vendor and version, builds a
 * black-backed canvas and an off-screen surface, and calls onSetup. It then loops, calling
 * tickSync frameCycles times and drawFrame once per pass, until shutdownDeadline passes, and
 * finishes with shutdown. The applet lifecycle steers that loop only through shared static state:
 * a launch method must first record the instance, then start clears the deadline, stop sets it
 * 4000 clock units ahead, and destroy sets it to now and waits. Layout keeps a canvas no larger
 * than the maximum size, centred horizontally and edged in black, while KeyDispatcher maps AWT key
 * codes through a vendor-specific table to registered sinks.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.URL;

/**
 * Subclasses supply the game through the abstract hooks. onSetup runs once before the loop,
 * requestRepaintCore runs from tickSync, and setRenderFlagB runs on every drawn frame.
 * onLayoutHook runs after every layout, and onCleanupHook and onDisposeHook run during shutdown.
 * Several methods below exist in parallel copies that perform the same steps.
 */
public abstract class GameApplet extends Applet implements Runnable, FocusListener, WindowListener {
	/**
	 * The component everything is drawn on. The recreateCanvas methods replace it with a new
	 * ComponentCanvas and remove the old one from the container. Listeners held by the old canvas
	 * must be detached first, as renderCanvas does.
	 */
	Canvas							canvas;

	/**
	 * Set by the first launch call only. start, stop, destroy, paint and the request methods do
	 * nothing unless this field is the receiving applet, so a second page load cannot drive the
	 * first one's loop.
	 */
	static GameApplet				instance						= null;

	/**
	 * Created lazily by whichever launch method runs first, attached to the applet, and closed by
	 * shutdown.
	 */
	protected static AppletHost		appletHost;

	/**
	 * Zero means the game loop runs without limit. stop stores a time 4000 clock units ahead, and
	 * destroy stores the current time. The loop condition multiplies the field back by
	 * 5464962418765997645L before comparing it with the clock.
	 */
	static long						shutdownDeadline				= 0L;

	/**
	 * Latches on the first shutdown call, so cleanup, System.exit and host closing happen at most
	 * once. start, stop, destroy and paint also check it and do nothing after shutdown.
	 */
	static boolean					shutdownStarted					= false;

	/**
	 * Makes error reporting one-shot. Only the first reportError call prints and navigates the
	 * browser, so a crash after a wrongjava or invalidhost report does not replace that page.
	 */
	boolean							errorReported					= false;

	/**
	 * How many tickSync calls the loop makes before the next drawFrame. The scene controller's
	 * pickLayer supplies it on every pass, and resetTimers sets it to zero.
	 */
	static int						frameCycles;

	/**
	 * Passed with clockMode to pickLayer on every loop pass to decide frameCycles.
	 */
	protected static int			tickRate						= -1555251524;

	/**
	 * Replaced in run only when the vendor string matches one of the two vendors tested there.
	 * Other JVMs keep the initial value.
	 */
	static int						clockMode						= -285587413;

	/**
	 * Rate derived in drawFrame from the time spanned by the last 32 frames, rounded: (elapsed / 2
	 * + 32000) / elapsed. For example, 640 elapsed gives (320 + 32000) / 640 = 50.
	 */
	protected static int			cycleRate						= 0;

	/**
	 * Ring of the last 32 drawFrame timestamps, indexed by ObjectNode.frameIndex masked with 0x1f.
	 * A slot read before it is overwritten holds the time from 32 frames earlier, and zero means
	 * no sample yet.
	 */
	static long[]					frameTimes						= new long[32];

	/**
	 * Ring of the last 32 tickSync timestamps, indexed through ChatFilter.instanceCount in the
	 * same way as frameTimes.
	 */
	static long[]					pollTimes						= new long[32];

	/**
	 * Null when fetching the system event queue threw in the constructor. pumpEvents then returns
	 * at once instead of waiting or posting.
	 */
	final EventQueue				eventQueue;

	/**
	 * Created on first request by the getGameUi methods with its wheel listener on the current
	 * canvas. renderCanvas moves that listener to each rebuilt canvas.
	 */
	WheelRotationCounter			gameUi;

	/**
	 * Null until loadClipboard or initClipboard runs. The copy methods dereference it without a
	 * check.
	 */
	Clipboard						clipboard;

	/**
	 * Always reset to zero by computeLayout, so the canvas sits at the top of the view and any
	 * spare height falls to the bottom margin.
	 */
	int								canvasY							= 0;

	/**
	 * Lower bound applied to the container width in getViewSize and computeLayout before frame
	 * insets are removed.
	 */
	int								minWidth;

	int								minHeight;

	/**
	 * Upper bound for the canvas width in computeLayout. The setMaxSize and setDimensions methods
	 * change it and mark a resize.
	 */
	int								maxWidth;

	/**
	 * When set, it is used as the container instead of the applet, its insets offset the canvas
	 * and borders, and shutdown calls System.exit.
	 */
	Frame							frame;

	/**
	 * Passed to every new BufferedImageSurface. setRenderFlag and the applyRenderFlag methods
	 * change it and reconfigure the current surface only when the value actually differs.
	 */
	protected boolean				renderFlag						= false;

	int								maxHeight;

	/**
	 * Counts drawFrame calls. Once it passes its limit it is wound back, and that frame re-applies
	 * the canvas size, visibility and location.
	 */
	static int						frameCounter					= -603173620;

	/**
	 * Set by focus gain, paint, layout and canvas rebuilds, and cleared at the end of drawFrame.
	 * While set, that frame repaints the black borders and tells setRenderFlagB a full redraw is
	 * wanted.
	 */
	volatile boolean				repaintNeeded					= true;

	protected int					viewHeight;

	/**
	 * Forces the next checkLayoutBounds to run computeLayout even when the view size has not
	 * changed. Set by markResizeNeeded and by maximum-size changes.
	 */
	boolean							resizePending					= false;

	/**
	 * Set by paint when an exposure covers the whole canvas at least 1000 clock units after the
	 * last rebuild. drawFrame then rebuilds the canvas through renderCanvas.
	 */
	volatile boolean				paintRequested					= false;

	/**
	 * Collection time read at the previous getGcLoadPercent sample. It is reset to its initial
	 * value when a new bean is picked, so the next call only records a sample.
	 */
	static long						gcTimeLast						= -5350517866030074047L;

	protected int					viewWidth;

	/**
	 * Stamped whenever the canvas is rebuilt. paint compares the clock against it so that a canvas
	 * is not rebuilt again within 1000 clock units.
	 */
	volatile long					lastPaintTime					= 0L;

	/**
	 * Counts launch calls made while another instance is registered. From the third one on,
	 * alreadyloaded is reported instead of reloading the page.
	 */
	static int						loadAttempts					= 0;

	/**
	 * Shared by all instances and written by the focus callbacks on the AWT thread. tickSync
	 * copies it into SecureRandomProvider.seedReady under this object's lock.
	 */
	static volatile boolean			hasFocus						= true;

	/**
	 * Single static key dispatcher shared by all instances. mapKeys attaches it to the canvas, and
	 * renderCanvas detaches it from the old canvas and re-attaches it to the new one.
	 */
	protected static KeyDispatcher	painter							= new KeyDispatcher();

	int								canvasX							= 0;

	/**
	 * Clock reading at the previous getGcLoadPercent sample, paired with gcTimeLast.
	 */
	static long						gcWallLast						= 2305253439971197681L;

	static TileScene				cacheHolder;

	public static final int			FRAME_LIMIT						= 49;

	public abstract void onLoad();

	/**
	 * A resize is requested only when the new maximum differs from the stored one. The guard
	 * argument must be above 207233758, or the matching-width path throws.
	 */
	protected final void setMaxSize(int maxW, int maxH, int guard) {
		// When maxW differs, a resize is marked at once. When it matches, only a different height
		// marks one.
		try {
			if (maxW == 544990267 * maxWidth) {
				if (guard <= 207233758) {
					throw new IllegalStateException();
				}
				if (maxH != 2035349253 * maxHeight) {
					if (guard <= 207233758) {
						throw new IllegalStateException();
					}
					markResizeNeeded((byte) -18);
				}
			} else {
				markResizeNeeded((byte) -18);
			}
			// The new maximum is stored whether or not it changed. It takes effect on the next
			// checkLayoutBounds, which computeLayout then caps the canvas against.
			maxWidth = -782674701 * maxW;
			maxHeight = maxH * 1467366861;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bt.an(" + ')');
		}
	}

	// Waits briefly for the AWT queue to drain, then posts a wake-up event for the source.
	final void pumpEvents(Object source, int guard) {
		// Callers must pass guard below 238787468, or every check here throws IllegalStateException.
		try {
			if (eventQueue == null) {
				if (guard >= 238787468) {
					throw new IllegalStateException();
				}
				return;
			}
			// Waits at most 50 polls of 1 ms each, about 50 ms in all. It stops early as soon as
			// the queue reports no pending event, so a busy queue cannot stall the game loop for
			// long.
			for (int attempt = 0; attempt < 50; attempt++) {
				if (guard >= 238787468) {
					throw new IllegalStateException();
				}
				if (eventQueue.peekEvent() == null) {
					break;
				}
				if (guard >= 238787468) {
					throw new IllegalStateException();
				}
				ClockUtil.sleepMillis(1L);
			}
			if (null != source) {
				if (guard >= 238787468) {
					throw new IllegalStateException();
				}
				// Event id 1001 is ActionEvent.ACTION_PERFORMED. Posting one on the canvas gives
				// the event thread work once per loop pass, after the queue had a chance to drain.
				eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ae(" + ')');
		}
	}

	void tickFrame() {
		// Same per-frame steps as drawFrame, without the guard checks.
		Container container = getContainer((byte) -37);
		long now = Clock.monotonicTime(-373546867);
		// Reads the slot before overwriting it, so previous is the timestamp from 32 frames ago
		// and the rate covers a 32-frame window.
		long previous = frameTimes[ObjectNode.frameIndex * 1811218597];
		frameTimes[ObjectNode.frameIndex * 1811218597] = now;
		ObjectNode.frameIndex = (ObjectNode.frameIndex * 1811218597 + 1 & 0x1f) * -808261843;
		// Skipped while the slot is still zero, as after resetTimers, or when the clock did not
		// advance, which also avoids dividing by zero.
		if (previous != 0L && now > previous) {
			int elapsed = (int) (now - previous);
			cycleRate = ((elapsed >> 1) + 32000) / elapsed * 1890054303;
		}
		// Periodically re-applies the canvas size, visibility and position, in case the host
		// container changed them, and forces a border repaint.
		if ((frameCounter += 1888579263) * -1107754689 - 1 > 50) {
			frameCounter -= -60317362;
			repaintNeeded = true;
			canvas.setSize(139576529 * ScreenSize.screenWidth, SymbolChecker.screenHeight * -1493208141);
			canvas.setVisible(true);
			if (null != frame && frame == container) {
				Insets insets = frame.getInsets();
				canvas.setLocation(insets.left + canvasX * -315770341, insets.top + canvasY * 1665662357);
			} else {
				canvas.setLocation(-315770341 * canvasX, canvasY * 1665662357);
			}
		}
		if (paintRequested) {
			renderCanvas(901715879);
		}
		// Layout is checked after any canvas rebuild so that a rebuilt canvas is sized and
		// positioned before the borders are drawn.
		checkLayoutBounds(-451934222);
		setRenderFlagB(repaintNeeded, 1981004958);
		if (repaintNeeded) {
			drawBorders(-819795384);
		}
		// Cleared last, so the border and redraw decisions above all saw the same value for this
		// frame.
		repaintNeeded = false;
	}

	protected abstract void onShutdown();

	protected void copyToClipboard(String text, byte guard) {
		try {
			// The clipboard must have been loaded first. A null owner means no callback when the
			// contents are later replaced.
			StringSelection selection = new StringSelection(text);
			clipboard.setContents(selection, null);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ac(" + ')');
		}
	}

	protected final void launchApplet(int minimumMemory, int maximumMemory, int launchArg, int optionArg) {
		try {
			// A second load while an instance is registered reloads the page up to twice. After
			// that it reports alreadyloaded and gives up.
			if (instance != null) {
				loadAttempts -= 888823237;
				if (-1722620173 * loadAttempts >= 3) {
					reportError("alreadyloaded", 1174958824);
					return;
				}
				getAppletContext().showDocument(getDocumentBase(), "_self");
			} else {
				// The first two arguments seed ScreenSize.screenWidth and
				// SymbolChecker.screenHeight, and the other two seed the shared launch parameters.
				// This happens before the host attaches, so the rest of the client can read them.
				instance = this;
				ScreenSize.screenWidth = 1739134001 * minimumMemory;
				SymbolChecker.screenHeight = 1468953467 * maximumMemory;
				LaunchParams.launchArg = 1462814521 * launchArg;
				LaunchOptions.launchArg = optionArg * -518431903;
				LaunchParams.applet = this;
				if (null == appletHost) {
					appletHost = new AppletHost();
				}
				appletHost.attach(this, 1, (byte) 36);
			}
		} catch (Exception exception) {
			ErrorLogger.log(null, exception, -404935316);
			reportError("crash", -117638962);
		}
	}

	final void checkLayout() {
		Bounds3 viewSize = getViewSize(-1256452784);
		// Recomputes layout when the usable area differs from the last layout in either dimension,
		// or when a resize was requested.
		if (-1966960069 * viewSize.width != viewWidth * 1428336891 || viewHeight * -812457647 != 98523261 * viewSize.height
				|| resizePending) {
			computeLayout(-832095401);
			resizePending = false;
		}
	}

	protected final void flushRenderer(int guard) {
		try {
			// Tells every registered key sink that focus was lost, through KeyDispatcher.reset.
			// This clears held-key state in sinks that track it.
			painter.reset(-1798794123);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.aq(" + ')');
		}
	}

	protected void queueDrawable(KeyEventSink listener, int slot, int guard) {
		try {
			// Adds the sink once. Duplicates are ignored, and the slot argument is not stored.
			painter.addListener(listener, slot, (byte) 53);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.af(" + ')');
		}
	}

	protected final void flushCanvas(short guard) {
		try {
			Keyframe.addInputListeners(canvas, 2033705331);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.aa(" + ')');
		}
	}

	protected static final void resetTimers() {
		SpriteSetLoader.pool.onLayer(1922091569);
		// Zeroing both rings makes the next 32 frames and ticks skip the rate calculation instead
		// of measuring against timestamps from before the reset. SpriteSetLoader.pool must already
		// be set, which run does before its loop.
		for (int i = 0; i < 32; i++) {
			frameTimes[i] = 0L;
		}
		for (int i = 0; i < 32; i++) {
			pollTimes[i] = 0L;
		}
		frameCycles = 0;
	}

	protected void reportError(String logMessage, int guard) {
		try {
			if (errorReported) {
				if (guard == 1310803255) {
					throw new IllegalStateException();
				}
			} else {
				// Set before navigating, so a second error raised while the error page loads is
				// ignored. For example, reportError("crash") prints error_game_crash and opens
				// error_game_crash.ws relative to the code base in the same window.
				errorReported = true;
				System.out.println("error_game_" + logMessage);
				try {
					getAppletContext().showDocument(new URL(getCodeBase(), "error_game_" + logMessage + ".ws"), "_self");
				} catch (Exception exception) {
					/* empty */
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ba(" + ')');
		}
	}

	void drawBorders(int guard) {
		try {
			// Margins between the canvas rectangle and the usable view. For example, a view 800
			// wide with a canvas 765 wide at x 17 gives left 17 and right 800 - 765 - 17 = 18.
			int left = canvasX * -315770341;
			int top = canvasY * 1665662357;
			int right = viewWidth * 1428336891 - ScreenSize.screenWidth * 139576529 - left;
			int bottom = viewHeight * -812457647 - SymbolChecker.screenHeight * -1493208141 - top;
			// Returns without drawing only when all four margins are zero or negative. The guard
			// must be below -54478726, as both callers pass, or these checks throw.
			if (left <= 0) {
				if (guard >= -54478726) {
					throw new IllegalStateException();
				}
				if (right <= 0) {
					if (guard >= -54478726) {
						throw new IllegalStateException();
					}
					if (top <= 0) {
						if (guard >= -54478726) {
							throw new IllegalStateException();
						}
						if (bottom <= 0) {
							return;
						}
						if (guard >= -54478726) {
							throw new IllegalStateException();
						}
					}
				}
			}
			try {
				Container container = getContainer((byte) 60);
				int offsetX = 0;
				int offsetY = 0;
				// In a frame, drawing coordinates start inside the window decorations, so every
				// rectangle is shifted by the frame's left and top insets.
				if (null != frame && container == frame) {
					if (guard >= -54478726) {
						throw new IllegalStateException();
					}
					Insets insets = frame.getInsets();
					offsetX = insets.left;
					offsetY = insets.top;
				}
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (left > 0) {
					if (guard >= -54478726) {
						throw new IllegalStateException();
					}
					graphics.fillRect(offsetX, offsetY, left, -812457647 * viewHeight);
				}
				if (top > 0) {
					if (guard >= -54478726) {
						throw new IllegalStateException();
					}
					graphics.fillRect(offsetX, offsetY, 1428336891 * viewWidth, top);
				}
				if (right > 0) {
					if (guard >= -54478726) {
						throw new IllegalStateException();
					}
					// The right margin is filled from the right edge of the view back by its own
					// width, for the full view height.
					graphics.fillRect(1428336891 * viewWidth + offsetX - right, offsetY, right,
							-812457647 * viewHeight);
				}
				if (bottom > 0) {
					graphics.fillRect(offsetX,
							offsetY + viewHeight * -812457647 - bottom, 1428336891 * viewWidth, bottom);
				}
			} catch (Exception exception) {
				/* empty */
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.av(" + ')');
		}
	}

	final void renderCanvas(int guard) {
		try {
			// Listeners must come off the old canvas before recreateCanvasCore replaces the field.
			// After that, only the new canvas can be reached.
			painter.detach(canvas, -528580682);

			ClientCanvasHandler.detachListeners(canvas, (byte) 43);
			if (null != gameUi) {
				if (guard != 901715879) {
					throw new IllegalStateException();
				}
				gameUi.detachWheel(canvas);
			}
			// Rebuild passes the guard that recreateCanvasCore needs. The new canvas then gets the
			// key dispatcher, the input listeners and the wheel listener again.
			recreateCanvasCore(-1182885754);
			painter.attach(canvas, -2081201226);
			Keyframe.addInputListeners(canvas, 1928171684);
			if (gameUi != null) {
				if (guard != 901715879) {
					return;
				}
				gameUi.attachWheel(canvas);
			}
			// A fresh canvas starts at the container size, so a layout pass must follow to
			// re-apply the maximum size and centring.
			markResizeNeeded((byte) -124);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ag(" + ')');
		}
	}

	protected final void launchAppletChecked(int minimumMemory, int maximumMemory, int launchArg, int optionArg,
			int guard) {
		try {
			try {
				if (instance == null) {
					instance = this;
					ScreenSize.screenWidth = 1739134001 * minimumMemory;
					SymbolChecker.screenHeight = 1468953467 * maximumMemory;
					LaunchParams.launchArg = 1462814521 * launchArg;
					LaunchOptions.launchArg = optionArg * -518431903;
					LaunchParams.applet = this;
					if (null == appletHost) {
						// Same launch logic as launchApplet, but guard must equal -1610291587. A
						// wrong guard returns or throws before any host attach or page reload.
						if (guard != -1610291587) {
							return;
						}
						appletHost = new AppletHost();
					}
					appletHost.attach(this, 1, (byte) 82);
				} else {
					if (guard != -1610291587) {
						throw new IllegalStateException();
					}
					loadAttempts -= 888823237;
					if (-1722620173 * loadAttempts >= 3) {
						reportError("alreadyloaded", 1479980215);
					} else {
						getAppletContext().showDocument(getDocumentBase(), "_self");
					}
				}
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, -387660732);
				reportError("crash", 1947541566);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.aw(" + ')');
		}
	}

	void paintLetterbox() {
		// Same margin fill as drawBorders, without guard checks.
		int left = canvasX * 133540066;
		int top = canvasY * -1920797322;
		int right = viewWidth * 1428336891 - -797581971 * ScreenSize.screenWidth - left;
		int bottom = viewHeight * -812457647 - SymbolChecker.screenHeight * -1493208141 - top;
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = getContainer((byte) -77);
				int offsetX = 0;
				int offsetY = 0;
				if (null != frame && container == frame) {
					Insets insets = frame.getInsets();
					offsetX = insets.left;
					offsetY = insets.top;
				}
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (left > 0) {
					graphics.fillRect(offsetX, offsetY, left, -601657614 * viewHeight);
				}
				if (top > 0) {
					graphics.fillRect(offsetX, offsetY, 1428336891 * viewWidth, top);
				}
				if (right > 0) {
					graphics.fillRect(1428336891 * viewWidth + offsetX - right, offsetY, right,
							-812457647 * viewHeight);
				}
				if (bottom > 0) {
					graphics.fillRect(offsetX, offsetY + viewHeight * 2095484108 - bottom, -2116653014 * viewWidth,
							bottom);
				}
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	protected void setRenderFlag(boolean onChange, byte guard) {
		try {
			// Only a real change reconfigures the surface. The guard must be above 1, or the call
			// does nothing.
			if (this.renderFlag != onChange) {
				if (guard <= 1) {
					return;
				}

				this.renderFlag = onChange;
				// The surface's alpha setting is changed first and then the surface is rebound, so
				// the next frame renders with the new setting.
				TypeKind.surface.allocateAlpha(onChange, (byte) 36);
				TypeKind.surface.bindTarget(-938288716);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ar(" + ')');
		}
	}

	// Accepts the official hosts, loopback and 192.168.1.x addresses.
	protected final boolean isHostAllowed(byte i) {
		try {
			String host = getDocumentBase().getHost().toLowerCase();

			// Exact domain matches and any subdomains of the two listed domains are accepted.
			// Every guard check requires i to be 82.
			if (!host.equals("publisher.example")) {
				if (i != 82) {
					throw new IllegalStateException();
				}
				if (!host.endsWith(".publisher.example")) {
					if (!host.equals("game.example")) {
						if (i != 82) {
							throw new IllegalStateException();
						}
						if (!host.endsWith(".game.example")) {
							if (host.endsWith("127.0.0.1")) {
								if (i != 82) {
									throw new IllegalStateException();
								}
								return true;
							}
							while (host.length() > 0) {
								if (i != 82) {
									throw new IllegalStateException();
								}
								if (host.charAt(host.length() - 1) < '0') {
									break;
								}
								if (i != 82) {
									throw new IllegalStateException();
								}
								if (host.charAt(host.length() - 1) > '9') {
									break;
								}
								if (i != 82) {
									throw new IllegalStateException();
								}
								host = host.substring(0, host.length() - 1);
							}

							if (host.endsWith("192.168.1.")) {
								return true;
							}

							// Every host that matched no rule reports invalidhost and is refused.
							reportError("invalidhost", -843990654);
							return false;
						}
						if (i != 82) {
							throw new IllegalStateException();
						}
					}
					return true;
				}
				if (i != 82) {
					throw new IllegalStateException();
				}
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.am(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			try {
				if (null != AppletHost.javaVendor) {
					String vendor = AppletHost.javaVendor.toLowerCase();
					// The version gate applies only when the vendor string contains one of the two
					// tested names. Other vendors skip it and keep the default clockMode.
					if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
						String version = AppletHost.javaVersion;
						// Rejects 1.1 to 1.5 in any form, and 1.6.0 with no update suffix.
						if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2")
								|| version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.")
								|| version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5")
								|| version.startsWith("1.5.") || version.equals("1.6.0")) {
							reportError("wrongjava", -342460508);
							// Returning here leaves run before the shutdown call at the end, so a
							// rejected JVM only sees the error page.
							return;
						}
						// Reads the update number after "1.6.0_" up to the first non-digit. For
						// example, "1.6.0_07" gives "07", which is 7 and below 10, so it is
						// rejected, while "1.6.0_24" passes.
						if (version.startsWith("1.6.0_")) {
							int i = 6;
							while (i < version.length()
									&& DigitChecker.isDigit(version.charAt(i), -2130866999)) {
								i++;
							}
							String substring = version.substring(6, i);
							if (TextUtils.isDecimalNumber(substring)
									&& Integer.parseInt(substring) < 10) {
								reportError("wrongjava", -1226984052);
								return;
							}
						}
						clockMode = -1427937065;
					}
				}
				// The canvas is built before onSetup, so subclass setup can draw and size against
				// it.
				setFocusCycleRoot(true);
				recreateCanvasCore(-1182885754);
				onSetup(-494623143);
				SceneController controller;
				// ClockTimer is tried first. Any Throwable while building it, including a linkage
				// error, falls back to KeyLookup, so a controller always exists before the loop.
				try {
					controller = new ClockTimer();
				} catch (Throwable throwable) {
					controller = new KeyLookup();
				}
				SpriteSetLoader.pool = controller;
				// Runs while no deadline is set or the clock is still before it. stop therefore
				// ends the loop unless start clears the deadline within the 4000-unit grace
				// period.
				while (0L == shutdownDeadline * 5464962418765997645L
						|| Clock.monotonicTime(-373546867) < 5464962418765997645L * shutdownDeadline) {
					frameCycles = SpriteSetLoader.pool.pickLayer((-754473845
						* tickRate), clockMode * 303838851, 1083508360) * 1785343093;
					// All simulation ticks for this pass run before a single drawFrame, so drawing
					// always shows the latest tick.
					for (int tick = 0; tick < frameCycles * -213826595; tick++) {
						tickSync(42542346);
					}
					drawFrame(2017959842);
					pumpEvents(canvas, -1433952013);
				}
			} catch (Exception exception) {
				ErrorLogger.log(null, exception, 1979524081);
				reportError("crash", 317622581);
			}
			shutdown((byte) 97);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.run(" + ')');
		}
	}

	void tickSync(int guard) {
		try {
			long now = Clock.monotonicTime(-373546867);
			// Slot values are read before being overwritten, as in drawFrame, so previous is the
			// tick time from 32 ticks ago.
			long previous = pollTimes[ChatFilter.instanceCount * -42420991];
			pollTimes[-42420991 * ChatFilter.instanceCount] = now;
			ChatFilter.instanceCount = (1 + -42420991 * ChatFilter.instanceCount & 0x1f) * 629164801;
			// The else branch runs when the slot was empty or the guard is below 929883161. Every
			// caller shown passes a smaller guard, so each tick refreshes the focus copy and calls
			// requestRepaintCore.
			if (0L != previous && guard >= 929883161) {
				/* empty */
			} else {
				// Locks on the applet while copying the focus flag, so the copy is published under
				// the same monitor as the synchronized canvas and paint methods.
				synchronized (this) {
					SecureRandomProvider.seedReady = hasFocus;
				}
				requestRepaintCore(-1077900572);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ap(" + ')');
		}
	}

	protected final void requestRepaint(int guard) {
		try {
			repaintNeeded = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ab(" + ')');
		}
	}

	void drawFrame(int guard) {
		try {
			Container container = getContainer((byte) 50);
			long now = Clock.monotonicTime(-373546867);
			// Records this frame's time in the 32-slot ring and advances the index with wraparound
			// at 32.
			long previous = frameTimes[ObjectNode.frameIndex * 1811218597];
			frameTimes[ObjectNode.frameIndex * 1811218597] = now;
			ObjectNode.frameIndex = (ObjectNode.frameIndex * 1811218597 + 1 & 0x1f) * -808261843;
			if (previous != 0L) {
				// The guard must exceed 1965656462. The loop passes 2017959842, so these checks
				// never fire from there.
				if (guard <= 1965656462) {
					throw new IllegalStateException();
				}
				if (now > previous) {
					if (guard <= 1965656462) {
						throw new IllegalStateException();
					}
					int elapsed = (int) (now - previous);
					// Integer rounding of 32000 / elapsed. For example, elapsed 400 gives (200 +
					// 32000) / 400 = 80.
					cycleRate = ((elapsed >> 1) + 32000) / elapsed * 1890054303;
				}
			}
			if ((frameCounter += 1888579263) * -1107754689 - 1 > 50) {
				frameCounter -= -60317362;
				repaintNeeded = true;
				canvas.setSize(ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141);
				canvas.setVisible(true);
				if (null != frame && frame == container) {
					Insets insets = frame.getInsets();
					canvas.setLocation(insets.left + canvasX * -315770341, insets.top + canvasY * 1665662357);
				} else {
					canvas.setLocation(-315770341 * canvasX, canvasY * 1665662357);
				}
			}
			// A full-canvas exposure requested by paint is handled here on the loop thread, not on
			// the AWT thread.
			if (paintRequested) {
				if (guard <= 1965656462) {
					throw new IllegalStateException();
				}
				renderCanvas(901715879);
			}
			checkLayoutBounds(-1446954978);
			// Tells the subclass whether this frame needs a full redraw before the borders are
			// refreshed.
			setRenderFlagB(repaintNeeded, -861113109);
			if (repaintNeeded) {
				if (guard <= 1965656462) {
					throw new IllegalStateException();
				}
				drawBorders(-1259549085);
			}
			repaintNeeded = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.aj(" + ')');
		}
	}

	final void checkLayoutBounds(int guard) {
		try {
			Bounds3 viewSize = getViewSize(-381002297);
			// Returns early only when both dimensions match the last layout and no resize is
			// pending. Otherwise the layout is recomputed and the pending flag cleared. The guard
			// must not be 1544256249.
			if (-1966960069 * viewSize.width == viewWidth * 1428336891) {
				if (guard == 1544256249) {
					throw new IllegalStateException();
				}
				if (viewHeight * -812457647 == 98523261 * viewSize.height) {
					if (guard == 1544256249) {
						throw new IllegalStateException();
					}
					if (!resizePending) {
						return;
					}
				}
			}
			computeLayout(-670717205);
			resizePending = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bu(" + ')');
		}
	}

	public final void onWindowDebugNoop(WindowEvent event) {
	}

	final synchronized void shutdown(byte guard) {
		try {
			// The second and later calls do nothing, apart from throwing when the guard is zero.
			if (shutdownStarted) {
				if (guard == 0) {
					throw new IllegalStateException();
				}
			} else {
				shutdownStarted = true;
				try {
					// Every cleanup step is wrapped separately, so one failure cannot stop the
					// later steps.
					canvas.removeFocusListener(this);
				} catch (Exception exception) {
					/* empty */
				}
				try {
					onCleanupHook((byte) -12);
				} catch (Exception exception) {
					/* empty */
				}
				if (null != frame) {
					if (guard == 0) {
						throw new IllegalStateException();
					}
					try {
						// Ends the JVM only when running in a frame. This is the path a standalone
						// window takes.
						System.exit(0);
					} catch (Throwable throwable) {
						/* empty */
					}
				}
				if (null != appletHost) {
					if (guard == 0) {
						return;
					}
					try {
						// A guard of zero returns just before this point, so the host stays open
						// and onDisposeHook is skipped.
						appletHost.close((short) 25896);
					} catch (Exception exception) {
						/* empty */
					}
				}
				// Runs last and unguarded. An exception here propagates wrapped, unlike the
				// earlier steps.
				onDisposeHook((short) 26444);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bw(" + ')');
		}
	}

	@Override
	public final void start() {
		try {
			if (instance == this && !shutdownStarted) {
				// Clears a pending stop, so a page that comes back within the 4000-unit grace
				// period keeps the same loop running.
				shutdownDeadline = 0L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.start(" + ')');
		}
	}

	@Override
	public final void stop() {
		try {
			if (instance == this && !shutdownStarted) {
				// Gives the loop 4000 clock units to end unless start runs first. The loop itself
				// does the shutdown once the deadline passes.
				shutdownDeadline = ((Clock.monotonicTime(-373546867) + 4000L) * -8442125759938198907L);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.stop(" + ')');
		}
	}

	@Override
	public final void destroy() {
		try {
			if (instance == this && !shutdownStarted) {
				// Ends the loop at its next check, waits 5000 ms for it to finish its pass, and
				// then shuts down from this thread. shutdownStarted makes the loop's own later
				// shutdown call do nothing.
				shutdownDeadline = Clock.monotonicTime(-373546867) * -8442125759938198907L;
				ClockUtil.sleepMillis(5000L);
				shutdown((byte) 60);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.destroy(" + ')');
		}
	}

	@Override
	public final void update(Graphics graphics) {
		try {
			// Forwards straight to paint, so AWT's default background clear before painting is
			// skipped and the canvas does not flicker.
			paint(graphics);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.update(" + ')');
		}
	}

	static int probeVersion(int opcode, ScriptContext context, boolean flag, short guard) {
		try {
			// Returns 2 whatever the arguments are.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.cb(" + ')');
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
		try {
			// Regaining focus also forces the next frame to repaint borders and request a full
			// redraw.
			hasFocus = true;
			repaintNeeded = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.focusGained(" + ')');
		}
	}

	final void computeLayout(int guard) {
		try {
			Container container = getContainer((byte) -126);
			// Does nothing while there is no container.
			if (container == null) {
				return;
			}
			Bounds3 viewSize = getViewSize(-840351866);
			// The view is at least the minimum size. A non-positive result is replaced by a fixed
			// fallback, so the later division and surface size stay positive.
			viewWidth = Math.max(viewSize.width * -1966960069, 2015058129 * minWidth) * -95167949;
			viewHeight = Math.max(98523261 * viewSize.height, minHeight * -587645521) * 2021197745;
			if (viewWidth * 1428336891 <= 0) {
				if (guard >= 444836402) {
					throw new IllegalStateException();
				}

				viewWidth = -95167949;
			}

			if (viewHeight * -812457647 <= 0) {
				if (guard >= 444836402) {
					throw new IllegalStateException();
				}

				viewHeight = 2021197745;
			}

			// The canvas is the view capped at the maximum size. For example, a 1000-wide view
			// with a 765 maximum gives a 765 canvas, canvasX (1000 - 765) / 2 = 117, and a right
			// margin of 118.
			ScreenSize.screenWidth = Math.min(viewWidth * 1428336891, maxWidth * 544990267) * 1739134001;
			SymbolChecker.screenHeight = (Math.min(viewHeight * -812457647, maxHeight * 2035349253) * 1468953467);
			canvasX = (viewWidth * 1428336891 - ScreenSize.screenWidth * 139576529) / 2 * -1786474477;
			canvasY = 0;
			canvas.setSize(ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141);
			// A new surface is created on every layout, even when the size did not change, using
			// the current renderFlag.
			TypeKind.surface = new BufferedImageSurface(139576529 * ScreenSize.screenWidth,
					-1493208141 * SymbolChecker.screenHeight, canvas, renderFlag);
			// In a frame, the canvas position is shifted by the insets so it sits inside the
			// window decorations.
			if (null != frame && frame == container) {
				Insets insets = frame.getInsets();
				canvas.setLocation(-315770341 * canvasX + insets.left, 1665662357 * canvasY + insets.top);
			} else {
				canvas.setLocation(-315770341 * canvasX, canvasY * 1665662357);
			}
			// The new layout leaves stale margins, so the next frame redraws the borders, and the
			// subclass is told through onLayoutHook.
			repaintNeeded = true;
			onLayoutHook(1848806273);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ak(" + ')');
		}
	}

	@Override
	public final void windowActivated(WindowEvent event) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowActivated(" + ')');
		}
	}

	protected Clipboard getClipboard(int guard) {
		try {
			return clipboard;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.au(" + ')');
		}
	}

	@Override
	public abstract void init();

	@Override
	public final void windowClosing(WindowEvent event) {
		try {
			// Closing the window takes the same path as destroy: it ends the loop, waits, then
			// shuts down.
			destroy();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowClosing(" + ')');
		}
	}

	protected abstract void onGameFrame();

	@Override
	public final void windowDeactivated(WindowEvent event) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowDeactivated(" + ')');
		}
	}

	protected Measurable getGameUi(int guard) {
		try {
			if (null == gameUi) {
				// When the object does not exist yet, the guard must be 54929218 or this throws.
				if (guard != 54929218) {
					throw new IllegalStateException();
				}
				// Created once and bound to the current canvas. renderCanvas moves the wheel
				// listener whenever the canvas is rebuilt.
				gameUi = new WheelRotationCounter();
				gameUi.attachWheel(canvas);
			}
			return gameUi;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ax(" + ')');
		}
	}

	@Override
	public final void windowDeiconified(WindowEvent event) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowDeiconified(" + ')');
		}
	}

	@Override
	public final void windowIconified(WindowEvent event) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowIconified(" + ')');
		}
	}

	@Override
	public final void windowOpened(WindowEvent event) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowOpened(" + ')');
		}
	}

	public abstract void onGameStart();

	protected abstract void onGameReset();

	protected final void drawProgressBar(int progressIn, String caption, boolean clearScreen, boolean belowCenter,
			int guard) {
		try {
			try {
				// Draws straight onto the canvas outside the frame loop, for use while loading.
				Graphics graphics = canvas.getGraphics();
				// Font style 1 is Font.BOLD. The font and its metrics are cached together, and
				// clearCachedImages drops both.
				if (null == GeometryUtil.defaultFont) {
					GeometryUtil.defaultFont = new Font("Helvetica", 1, 13);
					FlagComparator.fontMetrics = canvas.getFontMetrics(GeometryUtil.defaultFont);
				}
				// Only clears the screen for a bar at the centre position. A bar drawn below
				// centre keeps whatever is already there.
				if (clearScreen && !belowCenter) {
					if (guard == -1637006431) {
						throw new IllegalStateException();
					}
					graphics.setColor(Color.black);
					graphics.fillRect(0, 0, ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141);
				}
				Color color = new Color(140, 17, 17);
				try {
					// The 304 by 34 bar image is built once and reused across calls. The guard
					// must not be -1637006431, or the first call returns without drawing.
					if (TextCodec.icon == null) {
						if (guard == -1637006431) {
							return;
						}
						TextCodec.icon = canvas.createImage(304, 34);
					}
					Graphics imageGraphics = TextCodec.icon.getGraphics();
					imageGraphics.setColor(color);
					imageGraphics.drawRect(0, 0, 303, 33);
					// Progress is expected from 0 to 100 and fills 3 pixels per unit of the
					// 300-pixel interior. For example, 40 gives 120 red pixels, and the black rest
					// starts at x 122 and is 180 wide.
					imageGraphics.fillRect(2, 2, progressIn * 3, 30);
					imageGraphics.setColor(Color.black);
					imageGraphics.drawRect(1, 1, 301, 31);
					imageGraphics.fillRect(2 + progressIn * 3, 2, 300 - 3 * progressIn, 30);
					imageGraphics.setFont(GeometryUtil.defaultFont);
					imageGraphics.setColor(Color.white);
					// The caption is centred with the cached metrics on a baseline 22 pixels down
					// the bar.
					imageGraphics.drawString(caption, (304 - FlagComparator.fontMetrics.stringWidth(caption)) / 2, 22);
					// Placed centred horizontally, at 18 above the vertical centre or 50 below it
					// when belowCenter is set.
					graphics.drawImage(TextCodec.icon, ScreenSize.screenWidth * 139576529 / 2 - 152,
							-1493208141 * SymbolChecker.screenHeight / 2 + (belowCenter ? 50 : -18), null);
				} catch (Exception exception) {
					// If the image path fails, the same bar is drawn directly on the canvas,
					// always at the centre position.
					int x = ScreenSize.screenWidth * 139576529 / 2 - 152;
					int y = -1493208141 * SymbolChecker.screenHeight / 2 - 18;
					graphics.setColor(color);
					graphics.drawRect(x, y, 303, 33);
					graphics.fillRect(2 + x, 2 + y, progressIn * 3, 30);
					graphics.setColor(Color.black);
					graphics.drawRect(1 + x, 1 + y, 301, 31);
					graphics.fillRect(x + 2 + 3 * progressIn, y + 2, 300 - 3 * progressIn, 30);
					graphics.setFont(GeometryUtil.defaultFont);
					graphics.setColor(Color.white);
					graphics.drawString(caption, x + (304 - FlagComparator.fontMetrics.stringWidth(caption)) / 2,
							y + 22);
				}
			} catch (Exception exception) {
				// If even direct drawing fails, a repaint is requested instead.
				canvas.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bv(" + ')');
		}
	}

	protected final void clearCachedImages(byte guard) {
		try {
			// Forces the next progress bar call to rebuild its image, font and metrics.
			TextCodec.icon = null;
			GeometryUtil.defaultFont = null;
			FlagComparator.fontMetrics = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bq(" + ')');
		}
	}

	public final void requestShutdown() {
		if (instance == this && !shutdownStarted) {
			// Same sequence as destroy: end the loop, wait 5000 ms, then shut down.
			shutdownDeadline = Clock.monotonicTime(-373546867) * -8442125759938198907L;
			ClockUtil.sleepMillis(5000L);
			shutdown((byte) 59);
		}
	}

	Container getContainer(byte guard) {
		try {
			if (null != frame) {
				// The guard must be below 75 whenever a frame is set.
				if (guard >= 75) {
					throw new IllegalStateException();
				}
				return frame;
			}
			return this;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bk(" + ')');
		}
	}

	Bounds3 getViewSize(int guard) {
		try {
			Container container = getContainer((byte) -118);
			// The usable area is the container size raised to the minimum, minus the frame insets
			// when there is a frame. Because the insets are removed after the raise, the result
			// can end up below the minimum.
			int width = Math.max(container.getWidth(), minWidth * 2015058129);
			int height = Math.max(container.getHeight(), minHeight * -587645521);
			if (null != frame) {
				if (guard >= -333675754) {
					throw new IllegalStateException();
				}
				Insets insets = frame.getInsets();
				width -= insets.right + insets.left;
				height -= insets.bottom + insets.top;
			}
			return new Bounds3(width, height);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bs(" + ')');
		}
	}

	protected final boolean hasFrame(byte guard) {
		try {
			return frame != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bj(" + ')');
		}
	}

	final synchronized void recreateCanvas() {
		Container container = getContainer((byte) 54);
		// The old canvas loses this applet as focus listener and is removed before a replacement
		// is built. Otherwise two canvases would sit in the container.
		if (canvas != null) {
			canvas.removeFocusListener(this);
			container.remove(canvas);
		}
		// The first size is the whole container, at least the minimum, minus frame insets. A later
		// layout pass caps it at the maximum.
		ScreenSize.screenWidth = (Math.max(container.getWidth(), 2015058129 * minWidth) * 1739134001);

		SymbolChecker.screenHeight = (Math.max(container.getHeight(), minHeight * -587645521) * 1468953467);
		if (null != frame) {
			Insets insets = frame.getInsets();
			ScreenSize.screenWidth -= (insets.left + insets.right) * 1739134001;
			SymbolChecker.screenHeight -= (insets.top + insets.bottom) * 1468953467;
		}
		canvas = new ComponentCanvas(this);
		container.setBackground(Color.BLACK);
		// A null layout manager means only the explicit size and location calls place the canvas.
		container.setLayout(null);
		container.add(canvas);
		canvas.setSize(ScreenSize.screenWidth * 139576529, -1493208141 * SymbolChecker.screenHeight);
		canvas.setVisible(true);
		canvas.setBackground(Color.BLACK);
		if (frame == container) {
			Insets insets = frame.getInsets();
			canvas.setLocation(insets.left + -480083770 * canvasX, canvasY * 1665662357 + insets.top);
		} else {
			canvas.setLocation(canvasX * 1778396999, canvasY * -506350825);
		}
		canvas.addFocusListener(this);
		// Focus is requested at once so key events reach the new canvas.
		canvas.requestFocus();
		repaintNeeded = true;
		// The existing surface is kept and moved to the new canvas only when its size matches.
		// Otherwise a new one is built at the canvas size.
		if (null == TypeKind.surface
				|| 139576529 * ScreenSize.screenWidth != -97046745 * TypeKind.surface.width
				|| -131339153 * TypeKind.surface.height != SymbolChecker.screenHeight * -1493208141) {
			TypeKind.surface = new BufferedImageSurface(139576529 * ScreenSize.screenWidth,
					-1493208141 * SymbolChecker.screenHeight, canvas, renderFlag);
		} else {
			((BufferedImageSurface) TypeKind.surface).attachComponent(canvas, 1761551750);
			TypeKind.surface.plot(0, 0);
		}
		// Clearing the request and stamping the time stops paint from asking for another rebuild
		// within the next 1000 clock units.
		paintRequested = false;
		lastPaintTime = (Clock.monotonicTime(-373546867) * -4518523116929239293L);
	}

	protected abstract void onSetup(int i);

	public final void paintForward(Graphics graphics) {
		paint(graphics);
	}

	protected final void mapKeys(byte guard) {
		try {
			// The vendor string decides which AWT key codes feed the shared translation table. For
			// example, client code 57 is reached from index 186 on the first branch and from index
			// 59 on the other. AppletHost.javaVendor must be non-null here.
			if (AppletHost.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
				TupleRegistry.keyCodes[186] = 57;
				TupleRegistry.keyCodes[187] = 27;
				TupleRegistry.keyCodes[188] = 71;
				TupleRegistry.keyCodes[189] = 26;
				TupleRegistry.keyCodes[190] = 72;
				TupleRegistry.keyCodes[191] = 73;
				TupleRegistry.keyCodes[192] = 58;
				TupleRegistry.keyCodes[219] = 42;
				TupleRegistry.keyCodes[220] = 74;
				TupleRegistry.keyCodes[221] = 43;
				TupleRegistry.keyCodes[222] = 59;
				TupleRegistry.keyCodes[223] = 28;
			} else {
				TupleRegistry.keyCodes[44] = 71;
				TupleRegistry.keyCodes[45] = 26;
				TupleRegistry.keyCodes[46] = 72;
				TupleRegistry.keyCodes[47] = 73;
				TupleRegistry.keyCodes[59] = 57;
				TupleRegistry.keyCodes[61] = 27;
				TupleRegistry.keyCodes[91] = 42;
				TupleRegistry.keyCodes[92] = 74;
				TupleRegistry.keyCodes[93] = 43;
				TupleRegistry.keyCodes[192] = 28;
				TupleRegistry.keyCodes[222] = 58;
				TupleRegistry.keyCodes[520] = 59;
			}
			// The dispatcher is attached only after the table is filled, so no key is translated
			// through a half-built table.
			painter.attach(canvas, -2076398807);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.as(" + ')');
		}
	}

	public final void onWindowStateNoop(WindowEvent event) {

	}

	public final void onWindowAuxNoop(WindowEvent event) {

	}

	public final synchronized void markPaintRequested(Graphics graphics) {
		// Only the registered, running instance reacts.
		if (this == instance && !shutdownStarted) {
			repaintNeeded = true;
			// Only an exposure that covers the whole canvas, or one with no clip, and arrives at
			// least 1000 clock units after the last rebuild asks the loop to rebuild the canvas.
			// Smaller exposures only force a border repaint.
			if (Clock.monotonicTime(-373546867) - 9000124658905312171L * lastPaintTime > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				if (null == rectangle || (rectangle.width >= ScreenSize.screenWidth * 139576529
						&& rectangle.height >= SymbolChecker.screenHeight * -1493208141)) {
					paintRequested = true;
				}
			}
		}
	}

	public final void onFocusOutA(FocusEvent event) {
		hasFocus = false;
	}

	public final void onFocusOutB(FocusEvent event) {
		hasFocus = false;
	}

	public final void onFocusOutC(FocusEvent event) {
		hasFocus = false;
	}

	protected final void setDimensions(int width, int height) {
		// Marks a resize when either stored maximum dimension differs, then stores the new values.
		if (width != -323001874 * maxWidth) {
			markResizeNeeded((byte) -21);
		} else if (height != 2092802845 * maxHeight) {
			markResizeNeeded((byte) -21);
		}

		maxWidth = -782674701 * width;
		maxHeight = height * 1467366861;
	}

	protected final void setDimensionsChecked(int width, int height) {
		if (width != -1210194256 * maxWidth) {
			markResizeNeeded((byte) 3);
		} else if (height != 2035349253 * maxHeight) {
			markResizeNeeded((byte) 3);
		}

		maxWidth = -782674701 * width;
		maxHeight = height * 1467366861;
	}

	protected final void setDimensionsFlagged(int width, int height) {
		if (width != 544990267 * maxWidth) {
			markResizeNeeded((byte) -44);
		} else if (height != 2035349253 * maxHeight) {
			markResizeNeeded((byte) -44);
		}

		maxWidth = -782674701 * width;
		maxHeight = height * 1467366861;
	}

	@Override
	public final void windowClosed(WindowEvent event) {
		try {
			/* empty */
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.windowClosed(" + ')');
		}
	}

	protected Measurable getGameUiAlt() {
		// Creates the object lazily on the current canvas, like getGameUi, without the guard.
		if (null == gameUi) {
			gameUi = new WheelRotationCounter();
			gameUi.attachWheel(canvas);
		}
		return gameUi;
	}

	protected Measurable getGameUiFallback() {
		if (null == gameUi) {
			gameUi = new WheelRotationCounter();
			gameUi.attachWheel(canvas);
		}
		return gameUi;
	}

	protected void initClipboard() {
		// Must run before any clipboard copy method, which dereference the field directly.
		clipboard = getToolkit().getSystemClipboard();
	}

	protected void setClipboardText(String text) {
		StringSelection selection = new StringSelection(text);
		clipboard.setContents(selection, null);
	}

	protected void setClipboardTextAlt(String text) {
		StringSelection selection = new StringSelection(text);
		clipboard.setContents(selection, null);
	}

	protected void setClipboardTextFallback(String text) {
		StringSelection stringselection = new StringSelection(text);
		clipboard.setContents(stringselection, null);
	}

	protected Clipboard getClipboardAlt() {
		return clipboard;
	}

	protected Clipboard getClipboardFallback() {
		return clipboard;
	}

	protected final void mapKeysMicrosoft() {
		if (AppletHost.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			TupleRegistry.keyCodes[186] = 57;
			TupleRegistry.keyCodes[1099602627] = 27;
			TupleRegistry.keyCodes[188] = 1647550290;
			TupleRegistry.keyCodes[189] = 26;
			TupleRegistry.keyCodes[-319959291] = -1623839662;
			TupleRegistry.keyCodes[191] = 73;
			TupleRegistry.keyCodes[-860705350] = 58;
			TupleRegistry.keyCodes[219] = 42;
			TupleRegistry.keyCodes[220] = 1935883970;
			TupleRegistry.keyCodes[-1479285029] = 570311129;
			TupleRegistry.keyCodes[222] = 921130255;
			TupleRegistry.keyCodes[-1359007618] = 28;
		} else {
			TupleRegistry.keyCodes[-855229883] = 746647292;
			TupleRegistry.keyCodes[1432168937] = 26;
			TupleRegistry.keyCodes[-1376247447] = 1423713778;
			TupleRegistry.keyCodes[-849292216] = 73;
			TupleRegistry.keyCodes[59] = -2100809638;
			TupleRegistry.keyCodes[321184728] = 27;
			TupleRegistry.keyCodes[91] = -1138147281;
			TupleRegistry.keyCodes[92] = 159689852;
			TupleRegistry.keyCodes[1965025815] = 43;
			TupleRegistry.keyCodes[192] = 28;
			TupleRegistry.keyCodes[222] = -778026624;
			TupleRegistry.keyCodes[520] = 59;
		}

		painter.attach(canvas, -2136648715);
	}

	/**
	 * Same vendor-dependent table as mapKeys, without the guard.
	 */
	protected final void mapKeysAlt() {
		if (AppletHost.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
			TupleRegistry.keyCodes[186] = 57;
			TupleRegistry.keyCodes[187] = 27;
			TupleRegistry.keyCodes[188] = 71;
			TupleRegistry.keyCodes[189] = 26;
			TupleRegistry.keyCodes[190] = 72;
			TupleRegistry.keyCodes[191] = 73;
			TupleRegistry.keyCodes[192] = 58;
			TupleRegistry.keyCodes[219] = 42;
			TupleRegistry.keyCodes[220] = 74;
			TupleRegistry.keyCodes[221] = 43;
			TupleRegistry.keyCodes[222] = 59;
			TupleRegistry.keyCodes[223] = 28;
		} else {
			TupleRegistry.keyCodes[44] = 71;
			TupleRegistry.keyCodes[45] = 26;
			TupleRegistry.keyCodes[46] = 72;
			TupleRegistry.keyCodes[47] = 73;
			TupleRegistry.keyCodes[59] = 57;
			TupleRegistry.keyCodes[61] = 27;
			TupleRegistry.keyCodes[91] = 42;
			TupleRegistry.keyCodes[92] = 74;
			TupleRegistry.keyCodes[93] = 43;
			TupleRegistry.keyCodes[192] = 28;
			TupleRegistry.keyCodes[222] = 58;
			TupleRegistry.keyCodes[520] = 59;
		}

		painter.attach(canvas, -1497897973);
	}

	protected final void flushRendererAlt() {
		painter.reset(-1248777761);
	}

	protected abstract void onLayoutHook(int changed);

	protected void queueDrawableNow(KeyEventSink listener, int slot) {
		painter.addListener(listener, slot, (byte) 53);
	}

	protected final void flushCanvasAlt() {
		Keyframe.addInputListeners(canvas, 1721298423);
	}

	protected final void paintLetterboxAlt() {
		Keyframe.addInputListeners(canvas, 2068545365);
	}

	final void computeLayoutAlt() {
		Container container = getContainer((byte) -37);
		if (container == null) {
			return;
		}
		Bounds3 viewSize = getViewSize(-1853895902);
		// Same layout as computeLayout, without guard checks.
		viewWidth = Math.max(viewSize.width * -1966960069, 2015058129 * minWidth) * -95167949;
		viewHeight = Math.max(98523261 * viewSize.height, minHeight * -587645521) * 2021197745;
		if (viewWidth * 1428336891 <= 0) {
			viewWidth = -95167949;
		}
		if (viewHeight * -812457647 <= 0) {
			viewHeight = 2021197745;
		}
		ScreenSize.screenWidth = Math.min(viewWidth * 1428336891, maxWidth * 544990267) * 1739134001;
		SymbolChecker.screenHeight = Math.min(viewHeight * -812457647, maxHeight * 2035349253) * 1468953467;
		// Centres the capped canvas horizontally. Any odd pixel of spare width goes to the right
		// margin through integer division.
		canvasX = -1786474477 * ((1428336891 * viewWidth - ScreenSize.screenWidth * 139576529) / 2);
		canvasY = 0;
		canvas.setSize(ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141);
		TypeKind.surface = new BufferedImageSurface(139576529 * ScreenSize.screenWidth,
				-1493208141 * SymbolChecker.screenHeight, canvas, renderFlag);
		if (null != frame && frame == container) {
			Insets insets = frame.getInsets();
			canvas.setLocation(743963000 * canvasX + insets.left, 1665662357 * canvasY + insets.top);
		} else {
			canvas.setLocation(-315770341 * canvasX, canvasY * 1665662357);
		}
		repaintNeeded = true;
		onLayoutHook(1949520063);
	}

	@Override
	public final void focusLost(FocusEvent event) {
		try {
			hasFocus = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.focusLost(" + ')');
		}
	}

	void paintLetterboxFrame() {
		// Same four-margin black fill as drawBorders, without guard checks.
		int left = canvasX * -315770341;
		int top = canvasY * 1665662357;
		int right = viewWidth * 1428336891 - ScreenSize.screenWidth * 139576529 - left;
		int bottom = viewHeight * -812457647 - SymbolChecker.screenHeight * -1493208141 - top;
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = getContainer((byte) -46);
				int offsetX = 0;
				int offsetY = 0;
				if (null != frame && container == frame) {
					Insets insets = frame.getInsets();
					offsetX = insets.left;
					offsetY = insets.top;
				}
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (left > 0) {
					graphics.fillRect(offsetX, offsetY, left, -812457647 * viewHeight);
				}
				if (top > 0) {
					graphics.fillRect(offsetX, offsetY, 1428336891 * viewWidth, top);
				}
				if (right > 0) {
					graphics.fillRect(1428336891 * viewWidth + offsetX - right, offsetY, right,
							-812457647 * viewHeight);
				}
				if (bottom > 0) {
					graphics.fillRect(offsetX, offsetY + viewHeight * -812457647 - bottom, 1428336891 * viewWidth, bottom);
				}
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	static void addSpriteSlot(int group, int x, int y, LocType locType, int rotation, int guard) {
		try {
			SpriteSlot slot = new SpriteSlot();
			// Copies the position and the loc type's fields into a new slot. Its extent starts as
			// sizeX by sizeZ.
			slot.groupId = group * -1140189579;
			slot.originX = x * 1686948736;
			slot.originY = y * -1745606784;
			int width = -442152137 * locType.sizeX;
			int length = 64993453 * locType.sizeZ;
			// Rotations 1 and 3 swap the footprint. For example, a loc of sizeX 2 and sizeZ 3
			// rotated by 1 gives width 3 and length 2. The guard must be 2089784113 unless
			// rotation is 1 and the loc has no multiLocIds.
			if (1 != rotation) {
				if (guard != 2089784113) {
					throw new IllegalStateException();
				}
				if (rotation == 3) {
					if (guard != 2089784113) {
						throw new IllegalStateException();
					}
					width = locType.sizeZ * 64993453;
					length = -442152137 * locType.sizeX;
				}
			} else {
				width = locType.sizeZ * 64993453;
				length = -442152137 * locType.sizeX;
			}
			// The far corner is the origin plus the rotated footprint.
			slot.drawX = 592845952 * (x + width);
			slot.drawY = (y + length) * -524674688;
			slot.sequenceId = -763160275 * locType.soundId;
			slot.frameCount = -701602432 * locType.soundMinDelay;
			// The delay value is clamped at zero after subtracting 128.
			slot.delay = (Math.max(-1741851776 * locType.soundMaxDelay - 128, 0) * -1969025473);
			slot.frameTime = (1175518447 * locType.soundRadius);
			slot.soundId = (499942749 * locType.soundMinDist);
			slot.offsets = locType.soundIds;
			// A loc with multiLocIds keeps it as template, and the slot applies it right away.
			if (null != locType.multiLocIds) {
				if (guard != 2089784113) {
					throw new IllegalStateException();
				}
				slot.template = locType;
				slot.applyTemplate(1849624967);
			}
			SpriteSlot.pool.addLast(slot);
			// When there are offsets, picks a random start between the frameTime and soundId
			// values, using Math.random scaled to their difference.
			if (slot.offsets != null) {
				slot.randomOffset = (slot.frameTime * -1328904845
						+ (int) (Math.random() * (-553453707 * slot.soundId - slot.frameTime * -1328904845)))
						* -17044299;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.az(" + ')');
		}
	}

	protected abstract void onGameInput();

	protected abstract void requestRepaintCore(int i);

	protected abstract void setRenderFlagB(boolean flag, int i);

	@Override
	public final synchronized void paint(Graphics graphics) {
		try {
			// Records the paint request for the loop thread instead of drawing here. All actual
			// drawing happens in drawFrame.
			if (this == instance && !shutdownStarted) {
				repaintNeeded = true;
				if (Clock.monotonicTime(-373546867) - 9000124658905312171L * lastPaintTime > 1000L) {
					Rectangle rectangle = graphics.getClipBounds();
					if (null == rectangle || (rectangle.width >= ScreenSize.screenWidth * 139576529
							&& rectangle.height >= SymbolChecker.screenHeight * -1493208141)) {
						paintRequested = true;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.paint(" + ')');
		}
	}

	protected final void launchAppletAlt(int minimumMemory, int maximumMemory, int launchArg, int optionArg) {
		try {
			// Same launch logic as launchApplet: later launches reload the page until the third,
			// then report alreadyloaded.
			if (instance != null) {
				loadAttempts -= 888823237;
				if (-1722620173 * loadAttempts >= 3) {
					reportError("alreadyloaded", -69890288);
					return;
				}
				getAppletContext().showDocument(getDocumentBase(), "_self");
				return;
			}
			instance = this;
			ScreenSize.screenWidth = 1739134001 * minimumMemory;
			SymbolChecker.screenHeight = 1468953467 * maximumMemory;
			LaunchParams.launchArg = 1462814521 * launchArg;
			LaunchOptions.launchArg = optionArg * -518431903;
			LaunchParams.applet = this;
			if (null == appletHost) {
				appletHost = new AppletHost();
			}
			appletHost.attach(this, 1, (byte) 80);
		} catch (Exception exception) {
			ErrorLogger.log(null, exception, 2067197147);
			reportError("crash", -1898833512);
		}
	}

	public final void paintForwardAlt(Graphics graphics) {
		paint(graphics);
	}

	final void pumpEventsAlt(Object source) {
		if (eventQueue == null) {
			return;
		}
		// Waits for the event queue to drain like pumpEvents, without guards, and then posts an
		// action event to the source.
		for (int attempt = 0; attempt < -1767387614 && eventQueue.peekEvent() != null; attempt++) {
			ClockUtil.sleepMillis(1L);
		}
		if (null != source) {
			eventQueue.postEvent(new ActionEvent(source, -1077862849, "dummy"));
		}
	}

	protected final void launchAppletFallback(int minimumMemory, int maximumMemory, int launchArg, int optionArg) {
		try {
			// Same launch logic as launchApplet.
			if (instance != null) {
				loadAttempts -= 888823237;
				if (-1722620173 * loadAttempts >= 3) {
					reportError("alreadyloaded", 1398508436);
					return;
				}
				getAppletContext().showDocument(getDocumentBase(), "_self");
				return;
			}
			instance = this;
			ScreenSize.screenWidth = 1739134001 * minimumMemory;
			SymbolChecker.screenHeight = 1468953467 * maximumMemory;
			LaunchParams.launchArg = 1462814521 * launchArg;
			LaunchOptions.launchArg = optionArg * -518431903;
			LaunchParams.applet = this;
			if (null == appletHost) {
				appletHost = new AppletHost();
			}
			appletHost.attach(this, 1, (byte) 77);
		} catch (Exception exception) {
			ErrorLogger.log(null, exception, -1418277782);
			reportError("crash", -613572549);
		}
	}

	public final void paintForwardFallback(Graphics graphics) {
		paint(graphics);
	}

	final synchronized void recreateCanvasAlt() {
		// Same rebuild as recreateCanvas.
		Container container = getContainer((byte) 11);
		if (canvas != null) {
			canvas.removeFocusListener(this);
			container.remove(canvas);
		}
		ScreenSize.screenWidth = Math.max(container.getWidth(), 2015058129 * minWidth) * 1739134001;
		SymbolChecker.screenHeight = Math.max(container.getHeight(), minHeight * 650262517) * 1412086093;
		if (null != frame) {
			Insets insets = frame.getInsets();
			ScreenSize.screenWidth -= (insets.left + insets.right) * 1158628641;
			SymbolChecker.screenHeight -= -2132129201 * (insets.top + insets.bottom);
		}
		canvas = new ComponentCanvas(this);
		container.setBackground(Color.BLACK);
		container.setLayout(null);
		container.add(canvas);
		canvas.setSize(ScreenSize.screenWidth * 766300610, -1493208141 * SymbolChecker.screenHeight);
		canvas.setVisible(true);
		canvas.setBackground(Color.BLACK);
		if (frame == container) {
			Insets insets = frame.getInsets();
			canvas.setLocation(insets.left + -315770341 * canvasX, canvasY * -844852816 + insets.top);
		} else {
			canvas.setLocation(canvasX * 1704371503, canvasY * 1665662357);
		}
		canvas.addFocusListener(this);
		canvas.requestFocus();
		repaintNeeded = true;
		if (TypeKind.surface != null && (139576529 * ScreenSize.screenWidth == -97046745 * TypeKind.surface.width
				&& -692924340 * TypeKind.surface.height == SymbolChecker.screenHeight * -1493208141)) {
			((BufferedImageSurface) TypeKind.surface).attachComponent(canvas, 386225575);
			TypeKind.surface.plot(0, 0);
		} else {
			TypeKind.surface = new BufferedImageSurface(-2011801669 * ScreenSize.screenWidth,
					700073105 * SymbolChecker.screenHeight, canvas, renderFlag);
		}
		paintRequested = false;
		lastPaintTime = Clock.monotonicTime(-373546867) * -4518523116929239293L;
	}

	final synchronized void recreateCanvasFallback() {
		// Same rebuild as recreateCanvas.
		Container container = getContainer((byte) 54);
		if (canvas != null) {
			canvas.removeFocusListener(this);
			container.remove(canvas);
		}
		ScreenSize.screenWidth = Math.max(container.getWidth(), 2015058129 * minWidth) * -509216281;
		SymbolChecker.screenHeight = Math.max(container.getHeight(), minHeight * -587645521) * 1468953467;
		if (null != frame) {
			Insets insets = frame.getInsets();
			ScreenSize.screenWidth -= (insets.left + insets.right) * 1389322443;
			SymbolChecker.screenHeight -= -1668548337 * (insets.top + insets.bottom);
		}
		canvas = new ComponentCanvas(this);
		container.setBackground(Color.BLACK);
		container.setLayout(null);
		container.add(canvas);
		canvas.setSize(ScreenSize.screenWidth * -29695042, -1351403049 * SymbolChecker.screenHeight);
		canvas.setVisible(true);
		canvas.setBackground(Color.BLACK);
		if (frame == container) {
			Insets insets = frame.getInsets();
			canvas.setLocation(insets.left + 1290367297 * canvasX, canvasY * 1665662357 + insets.top);
		} else {
			canvas.setLocation(canvasX * -1248432999, canvasY * -1102515370);
		}
		canvas.addFocusListener(this);
		canvas.requestFocus();
		repaintNeeded = true;
		if (TypeKind.surface != null && 139576529 * ScreenSize.screenWidth == -1164236598 * TypeKind.surface.width
				&& -131339153 * TypeKind.surface.height == SymbolChecker.screenHeight * -1493208141) {
			((BufferedImageSurface) TypeKind.surface).attachComponent(canvas, -196465869);
			TypeKind.surface.plot(0, 0);
		} else {
			TypeKind.surface = new BufferedImageSurface(139576529 * ScreenSize.screenWidth,
					1010391016 * SymbolChecker.screenHeight, canvas, renderFlag);
		}
		paintRequested = false;
		lastPaintTime = Clock.monotonicTime(-373546867) * -4518523116929239293L;
	}

	protected abstract void onFocusChangedE(boolean flag);

	protected void applyRenderFlag(boolean flag) {
		// Applies a new render setting to the current surface only when it changed. A surface must
		// already exist.
		if (this.renderFlag != flag) {
			this.renderFlag = flag;
			TypeKind.surface.allocateAlpha(flag, (byte) 20);
			TypeKind.surface.bindTarget(-1026716031);
		}
	}

	protected void applyRenderFlagAlt(boolean flag) {
		if (this.renderFlag != flag) {
			this.renderFlag = flag;
			TypeKind.surface.allocateAlpha(flag, (byte) -22);
			TypeKind.surface.bindTarget(-1100247346);
		}
	}

	protected void applyRenderFlagFallback(boolean flag) {
		if (this.renderFlag != flag) {
			this.renderFlag = flag;
			TypeKind.surface.allocateAlpha(flag, (byte) -74);
			TypeKind.surface.bindTarget(-809414961);
		}
	}

	protected void applyRenderFlagLate(boolean flag) {
		if (this.renderFlag != flag) {
			this.renderFlag = flag;
			TypeKind.surface.allocateAlpha(flag, (byte) -17);
			TypeKind.surface.bindTarget(-1976200881);
		}
	}

	protected final boolean isHostAllowedAlt() {
		// Same host rules as isHostAllowed, without guard checks.
		String host = getDocumentBase().getHost().toLowerCase();
		if (!host.equals("publisher.example") && !host.endsWith(".publisher.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (host.endsWith("127.0.0.1")) {
					return true;
				}
				while (host.length() > 0 && (host.charAt(host.length() - 1) >= '0'
						&& host.charAt(host.length() - 1) <= '9')) {
					host = host.substring(0, host.length() - 1);
				}
				if (host.endsWith("192.168.1.")) {
					return true;
				}
				reportError("invalidhost", -8455924);
				return false;
			}
			return true;
		}
		return true;
	}

	protected final boolean isHostAllowedFallback() {
		// Same host rules as isHostAllowed, without guard checks.
		String host = getDocumentBase().getHost().toLowerCase();
		if (!host.equals("publisher.example") && !host.endsWith(".publisher.example")) {
			if (!host.equals("game.example") && !host.endsWith(".game.example")) {
				if (host.endsWith("127.0.0.1")) {
					return true;
				}
				while (host.length() > 0 && host.charAt(host.length() - 1) >= '0'
						&& host.charAt(host.length() - 1) <= '9') {
					host = host.substring(0, host.length() - 1);
				}
				if (host.endsWith("192.168.1.")) {
					return true;
				}
				reportError("invalidhost", -1688214706);
				return false;
			}
			return true;
		}
		return true;
	}

	public final void requestStop() {
		if (instance == this && !shutdownStarted) {
			// Same as stop: the loop ends 4000 clock units from now unless start clears the
			// deadline.
			shutdownDeadline = (Clock.monotonicTime(-373546867) + 4000L) * -8442125759938198907L;
		}
	}

	public void runGameLoop() {
		try {
			// Same startup, loop and shutdown as run, with different guard values. Here shutdown
			// sits outside the try block, so it runs after a caught crash as well.
			if (null != AppletHost.javaVendor) {
				String vendor = AppletHost.javaVendor.toLowerCase();
				if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
					String version = AppletHost.javaVersion;
					if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
						reportError("wrongjava", 415494510);
						return;
					}

					if (version.startsWith("1.6.0_")) {
						int i = 6;
						while (i < version.length() && DigitChecker.isDigit(version.charAt(i), -1976723508)) {
							i++;
						}

						String substring = version.substring(6, i);
						if (TextUtils.isDecimalNumber(substring) && Integer.parseInt(substring) < 10) {
							reportError("wrongjava", -2041383461);
							return;
						}
					}
					clockMode = -1427937065;
				}
			}
			setFocusCycleRoot(true);
			recreateCanvasCore(-1182885754);
			onSetup(-1984024519);
			SceneController controller;
			try {
				controller = new ClockTimer();
			} catch (Throwable throwable) {
				controller = new KeyLookup();
			}
			SpriteSetLoader.pool = controller;
			while (0L == shutdownDeadline * 5464962418765997645L || Clock.monotonicTime(-373546867) < 5464962418765997645L * shutdownDeadline) {
				frameCycles = SpriteSetLoader.pool.pickLayer((-754473845 * tickRate), clockMode * 303838851, 1083508360) * 1785343093;
				for (int tick = 0; tick < frameCycles * -213826595; ++tick) {
					tickSync(-1164488124);
				}
				drawFrame(2018848996);
				pumpEvents(canvas, -1021111796);
			}
		} catch (Exception exception) {
			ErrorLogger.log((String) null, exception, 1477612022);
			reportError("crash", 688058044);
		}
		shutdown((byte) 52);
	}

	void tickSyncAlt() {
		// Unlike tickSync, always copies the focus flag and calls requestRepaintCore, however old
		// the previous sample is.
		long now = Clock.monotonicTime(-373546867);
		long previous = pollTimes[ChatFilter.instanceCount * -42420991];
		pollTimes[-42420991 * ChatFilter.instanceCount] = now;
		ChatFilter.instanceCount = (1 + -42420991 * ChatFilter.instanceCount & 0x1f) * 629164801;
		synchronized (this) {
			SecureRandomProvider.seedReady = hasFocus;
		}
		requestRepaintCore(-250708604);
	}

	protected final void requestRepaintAlt() {
		repaintNeeded = true;
	}

	public final void onWindowIdleNoop(WindowEvent event) {

	}

	void tickFrameAlt() {
		// Same per-frame steps as tickFrame.
		Container container = getContainer((byte) 61);
		long now = Clock.monotonicTime(-373546867);
		long previous = frameTimes[ObjectNode.frameIndex * 1811218597];
		frameTimes[ObjectNode.frameIndex * 1811218597] = now;
		ObjectNode.frameIndex = (ObjectNode.frameIndex * 1811218597 + 1 & 0x1f) * -808261843;
		if (previous != 0L && now > previous) {
			int elapsed = (int) (now - previous);
			cycleRate = ((elapsed >> 1) + 32000) / elapsed * 1890054303;
		}
		if ((frameCounter += 868450570) * -1107754689 - 1 > 50) {
			frameCounter -= -60317362;
			repaintNeeded = true;
			canvas.setSize(139576529 * ScreenSize.screenWidth, SymbolChecker.screenHeight * -1493208141);
			canvas.setVisible(true);
			if (frame == container) {
				Insets insets = frame.getInsets();
				canvas.setLocation(insets.left + canvasX * 1093264536, insets.top + canvasY * 1665662357);
			} else {
				canvas.setLocation(-1515895340 * canvasX, canvasY * 1665662357);
			}
		}
		if (paintRequested) {
			renderCanvas(901715879);
		}
		checkLayoutBounds(-1490120047);
		setRenderFlagB(repaintNeeded, -658106635);
		if (repaintNeeded) {
			drawBorders(-696758692);
		}
		repaintNeeded = false;
	}

	protected final void requestRepaintFallback() {
		repaintNeeded = true;
	}

	protected abstract void onDisposeHook(short i);

	final void checkLayoutAlt() {
		// Same test as checkLayout.
		Bounds3 viewSize = getViewSize(-434128720);
		if (-305313210 * viewSize.width != viewWidth * -1252941804 || viewHeight * 1719965266 != 98523261 * viewSize.height
				|| resizePending) {
			computeLayout(-635357250);
			resizePending = false;
		}
	}

	protected GameApplet() {
		try {
			EventQueue queue = null;
			try {
				// The system event queue lookup may throw. Any Throwable leaves the field null,
				// and pumpEvents treats null as nothing to pump.
				queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
			} catch (Throwable throwable) {
				/* empty */
			}
			eventQueue = queue;
			// Each new applet instance replaces the shared shell component.
			ShellGlobals.shellComponent = new ShellComponent();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.<init>(" + ')');
		}
	}

	protected final void clearCachedImagesAlt() {
		// Same as clearCachedImages.
		TextCodec.icon = null;
		GeometryUtil.defaultFont = null;
		FlagComparator.fontMetrics = null;
	}

	protected void loadClipboard(byte guard) {
		try {
			// Must run before the copy methods, which assume the clipboard is set.
			clipboard = getToolkit().getSystemClipboard();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.at(" + ')');
		}
	}

	final synchronized void shutdownAlt() {
		// Same ordered cleanup as shutdown: remove the focus listener, run the cleanup hook, exit
		// when in a frame, close the host, and run the dispose hook.
		if (shutdownStarted) {
			return;
		}
		shutdownStarted = true;
		try {
			canvas.removeFocusListener(this);
		} catch (Exception exception) {
			/* empty */
		}
		try {
			onCleanupHook((byte) -22);
		} catch (Exception exception) {
			/* empty */
		}
		if (frame != null) {
			try {
				System.exit(0);
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		if (appletHost != null) {
			try {
				appletHost.close((short) 12759);
			} catch (Exception exception) {
				/* empty */
			}
		}
		onDisposeHook((short) 17795);
	}

	final synchronized void shutdownFallback() {
		// Same ordered cleanup as shutdownAlt.
		if (shutdownStarted) {
			return;
		}
		shutdownStarted = true;
		try {
			canvas.removeFocusListener(this);
		} catch (Exception exception) {
			/* empty */
		}
		try {
			onCleanupHook((byte) -38);
		} catch (Exception exception) {
			/* empty */
		}
		if (frame != null) {
			try {
				System.exit(0);
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		if (appletHost != null) {
			try {
				appletHost.close((short) 24897);
			} catch (Exception exception) {
				/* empty */
			}
		}
		onDisposeHook((short) 18196);
	}

	void paintLetterboxEdges() {
		// Same margin fill as drawBorders.
		int left = canvasX * -315770341;
		int top = canvasY * 1665662357;
		int right = 1428336891 * viewWidth - ScreenSize.screenWidth * 139576529 - left;
		int bottom = viewHeight * -812457647 - SymbolChecker.screenHeight * -1493208141 - top;
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = getContainer((byte) 35);
				int offsetX = 0;
				int offsetY = 0;
				// When there is no frame, the container is the applet itself, so this test is
				// false and no inset offset applies.
				if (container == frame) {
					Insets insets = frame.getInsets();
					offsetX = insets.left;
					offsetY = insets.top;
				}
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (left > 0) {
					graphics.fillRect(offsetX, offsetY, left, -812457647 * viewHeight);
				}
				if (top > 0) {
					graphics.fillRect(offsetX, offsetY, 1428336891 * viewWidth, top);
				}
				if (right > 0) {
					graphics.fillRect(1428336891 * viewWidth + offsetX - right, offsetY, right, -812457647 * viewHeight);
				}
				if (bottom > 0) {
					graphics.fillRect(offsetX, offsetY + viewHeight * -812457647 - bottom, 1428336891 * viewWidth, bottom);
				}
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	void paintLetterboxScaled() {
		int left = canvasX * -64929376;
		int top = canvasY * 1665662357;
		int right = 1428336891 * viewWidth - ScreenSize.screenWidth * 139576529 - left;
		int bottom = viewHeight * -812457647 - SymbolChecker.screenHeight * -1821040836 - top;
		if (left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = getContainer((byte) -26);
				int offsetX = 0;
				int offsetY = 0;
				if (container == frame) {
					Insets insets = frame.getInsets();
					offsetX = insets.left;
					offsetY = insets.top;
				}
				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if (left > 0) {
					graphics.fillRect(offsetX, offsetY, left, -995210064 * viewHeight);
				}
				if (top > 0) {
					graphics.fillRect(offsetX, offsetY, 1216224900 * viewWidth, top);
				}
				if (right > 0) {
					graphics.fillRect(-1352434864 * viewWidth + offsetX - right, offsetY, right, 1482756042 * viewHeight);
				}
				if (bottom > 0) {
					graphics.fillRect(offsetX, offsetY + viewHeight * 593025442 - bottom, 1428336891 * viewWidth, bottom);
				}
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	protected static final void resetTimersAlt() {
		// Same as resetTimers.
		SpriteSetLoader.pool.onLayer(1922091569);
		for (int i = 0; i < 32; i++) {
			frameTimes[i] = 0L;
		}
		for (int i = 0; i < 32; i++) {
			pollTimes[i] = 0L;
		}
		frameCycles = 0;
	}

	public final void requestStart() {
		if (instance == this && !shutdownStarted) {
			// Same as start: a pending stop deadline is cleared.
			shutdownDeadline = 0L;
		}
	}

	public final void requestStopAlt() {
		if (instance == this && !shutdownStarted) {
			shutdownDeadline = (Clock.monotonicTime(-373546867) + 4000L) * -8442125759938198907L;
		}
	}

	public final void requestStopFallback() {
		if (instance == this && !shutdownStarted) {
			shutdownDeadline = (Clock.monotonicTime(-373546867) + 4000L) * -8442125759938198907L;
		}
	}

	public final void onFocusInA(FocusEvent event) {
		// Same as focusGained.
		hasFocus = true;
		repaintNeeded = true;
	}

	public final void onWindowDeltaNoop(WindowEvent event) {

	}

	protected abstract void onGameResume();

	public final void onFocusInB(FocusEvent event) {
		hasFocus = true;
		repaintNeeded = true;
	}

	protected abstract void onGamePause();

	public final void onFocusInC(FocusEvent event) {
		hasFocus = true;
		repaintNeeded = true;
	}

	public final void onWindowSizeNoop(WindowEvent event) {

	}

	final synchronized void recreateCanvasCore(int guard) {
		try {
			// This is the rebuild run uses before onSetup and renderCanvas uses from the frame
			// loop. The guard must be -1182885754. With any other value it stops early or throws
			// at one of the checks.
			Container container = getContainer((byte) 64);
			if (canvas != null) {
				if (guard != -1182885754) {
					return;
				}
				canvas.removeFocusListener(this);
				container.remove(canvas);
			}
			// Sizes the canvas from the container, at least the minimum, minus frame insets, as in
			// recreateCanvas.
			ScreenSize.screenWidth = Math.max(container.getWidth(), 2015058129 * minWidth) * 1739134001;
			SymbolChecker.screenHeight = Math.max(container.getHeight(), minHeight * -587645521) * 1468953467;
			if (null != frame) {
				if (guard != -1182885754) {
					throw new IllegalStateException();
				}
				Insets insets = frame.getInsets();
				ScreenSize.screenWidth -= (insets.left + insets.right) * 1739134001;
				SymbolChecker.screenHeight -= 1468953467 * (insets.top + insets.bottom);
			}
			canvas = new ComponentCanvas(this);
			container.setBackground(Color.BLACK);
			container.setLayout(null);
			container.add(canvas);
			canvas.setSize(ScreenSize.screenWidth * 139576529, -1493208141 * SymbolChecker.screenHeight);
			canvas.setVisible(true);
			canvas.setBackground(Color.BLACK);
			if (frame == container) {
				if (guard != -1182885754) {
					throw new IllegalStateException();
				}
				Insets insets = frame.getInsets();
				canvas.setLocation(insets.left + -315770341 * canvasX, canvasY * 1665662357 + insets.top);
			} else {
				canvas.setLocation(canvasX * -315770341, canvasY * 1665662357);
			}
			canvas.addFocusListener(this);
			canvas.requestFocus();
			repaintNeeded = true;
			// Reuses the surface only when both its width and height match the new canvas,
			// re-targets it at the new canvas, and plots at 0,0. Both exits clear paintRequested
			// and stamp lastPaintTime.
			if (TypeKind.surface != null) {
				if (guard != -1182885754) {
					throw new IllegalStateException();
				}
				if (139576529 * ScreenSize.screenWidth == -97046745 * TypeKind.surface.width) {
					if (guard != -1182885754) {
						throw new IllegalStateException();
					}
					if (-131339153 * TypeKind.surface.height == SymbolChecker.screenHeight * -1493208141) {
						if (guard != -1182885754) {
							return;
						}
						((BufferedImageSurface) TypeKind.surface).attachComponent(canvas, 1927727007);
						TypeKind.surface.plot(0, 0);
						paintRequested = false;
						lastPaintTime = Clock.monotonicTime(-373546867) * -4518523116929239293L;
						return;
					}
				}
			}
			// Otherwise a new surface is built at the canvas size with the current renderFlag.
			TypeKind.surface = new BufferedImageSurface(139576529 * ScreenSize.screenWidth,
					-1493208141 * SymbolChecker.screenHeight, canvas, renderFlag);
			paintRequested = false;
			lastPaintTime = Clock.monotonicTime(-373546867) * -4518523116929239293L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ai(" + ')');
		}
	}

	public final void onWindowChangeNoop(WindowEvent event) {

	}

	public final void onWindowCloseRequest(WindowEvent event) {
		// Same as windowClosing.
		destroy();
	}

	public final void onWindowOpenNoop(WindowEvent event) {

	}

	final void markResizeNeeded(byte guard) {
		try {
			// Only flags the resize. The layout runs at the next checkLayoutBounds in drawFrame.
			resizePending = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.bh(" + ')');
		}
	}

	public final synchronized void markPaintRequestedAlt(Graphics graphics) {
		// Same as paint.
		if (this == instance && !shutdownStarted) {
			repaintNeeded = true;
			if (Clock.monotonicTime(-373546867) - 9000124658905312171L * lastPaintTime > 1000L) {
				Rectangle rectangle = graphics.getClipBounds();
				if (null == rectangle || (rectangle.width >= ScreenSize.screenWidth * 139576529
						&& rectangle.height >= SymbolChecker.screenHeight * -1493208141)) {
					paintRequested = true;
				}
			}
		}
	}

	final void checkLayoutFallback() {
		// Same test as checkLayout.
		Bounds3 viewSize = getViewSize(-626217886);
		if ((-153279641 * viewSize.width != viewWidth * 1428336891)
				|| viewHeight * -812457647 != 98523261 * viewSize.height || resizePending) {
			computeLayout(-898802460);
			resizePending = false;
		}
	}

	public final void onWindowFocusNoop(WindowEvent event) {

	}

	protected static final void resetTimersFallback() {
		// Same as resetTimers.
		SpriteSetLoader.pool.onLayer(1922091569);
		for (int i = 0; i < 32; i++) {
			frameTimes[i] = 0L;
		}
		for (int i = 0; i < 32; i++) {
			pollTimes[i] = 0L;
		}
		frameCycles = 0;
	}

	final synchronized void recreateCanvasLate() {
		// Same rebuild as recreateCanvas.
		Container container = getContainer((byte) -125);
		if (canvas != null) {
			canvas.removeFocusListener(this);
			container.remove(canvas);
		}
		ScreenSize.screenWidth = (Math.max(container.getWidth(), 2015058129 * minWidth) * 1739134001);
		SymbolChecker.screenHeight = (Math.max(container.getHeight(), minHeight * -587645521) * 1468953467);
		if (null != frame) {
			Insets insets = frame.getInsets();
			ScreenSize.screenWidth -= (insets.left + insets.right) * 1739134001;
			SymbolChecker.screenHeight -= (insets.top + insets.bottom) * 1468953467;
		}
		canvas = new ComponentCanvas(this);
		container.setBackground(Color.BLACK);
		container.setLayout(null);
		container.add(canvas);
		canvas.setSize(ScreenSize.screenWidth * 139576529, -1493208141 * SymbolChecker.screenHeight);
		canvas.setVisible(true);
		canvas.setBackground(Color.BLACK);
		if (frame == container) {
			Insets insets = frame.getInsets();
			canvas.setLocation(insets.left + -315770341 * canvasX, canvasY * 1665662357 + insets.top);
		} else {
			canvas.setLocation(canvasX * -315770341, canvasY * 1665662357);
		}
		canvas.addFocusListener(this);
		canvas.requestFocus();
		repaintNeeded = true;
		if (null == TypeKind.surface
				|| 139576529 * ScreenSize.screenWidth != -97046745 * TypeKind.surface.width
				|| -131339153 * TypeKind.surface.height != SymbolChecker.screenHeight * -1493208141) {
			TypeKind.surface = new BufferedImageSurface(139576529 * ScreenSize.screenWidth,
					-1493208141 * SymbolChecker.screenHeight, canvas, renderFlag);
		} else {
			((BufferedImageSurface) TypeKind.surface).attachComponent(canvas, 1324734026);
			TypeKind.surface.plot(0, 0);
		}
		paintRequested = false;
		lastPaintTime = (Clock.monotonicTime(-373546867) * -4518523116929239293L);
	}

	protected abstract void onCleanupHook(byte i);

	public abstract void onGameStop();

	protected void queueDrawableAlt(KeyEventSink listener, int slot) {
		// Adds the sink once and ignores duplicates.
		painter.addListener(listener, slot, (byte) 53);
	}

	protected final void launchAppletBase(int minimumMemory, int maximumMemory, int launchArg, int optionArg) {
		try {
			// Same launch logic as launchApplet.
			if (instance != null) {
				loadAttempts -= 888823237;
				if (-1722620173 * loadAttempts >= 3) {
					reportError("alreadyloaded", 1372226103);
				} else {
					getAppletContext().showDocument(getDocumentBase(), "_self");
				}
			} else {
				instance = this;
				ScreenSize.screenWidth = minimumMemory * 1739134001;
				SymbolChecker.screenHeight = maximumMemory * 1468953467;
				LaunchParams.launchArg = 1462814521 * launchArg;
				LaunchOptions.launchArg = optionArg * -518431903;
				LaunchParams.applet = this;
				if (null == appletHost) {
					appletHost = new AppletHost();
				}
				appletHost.attach(this, 1, (byte) 19);
			}
		} catch (Exception exception) {
			ErrorLogger.log(null, exception, -1589002734);
			reportError("crash", -564499030);
		}
	}

	final void markResize() {
		resizePending = true;
	}

	protected abstract void onGameSetup();

	protected abstract void onGameCleanup();

	protected abstract void onFocusChangedA(boolean flag);

	protected abstract void onFocusChangedB(boolean flag);

	protected abstract void onFocusChangedC(boolean flag);

	protected abstract void onFocusChangedD(boolean flag);

	static ScriptContext loadDefinition(int recordId, int guard) {
		try {
			// Returns the cached context when there is one. The guard must not be -1867551453 on a
			// cache hit.
			ScriptContext context = (ScriptContext) ScriptContext.cache.getNodeA(recordId);
			if (context != null) {
				if (guard == -1867551453) {
					throw new IllegalStateException();
				}
				return context;
			}

			// Reads file 0 of group recordId from the version store.
			byte[] bytes = VersionStore.versionData.readFile(recordId, 0, (byte) 0);

			// Missing data returns null without caching, so a later call tries the read again.
			if (bytes == null) {
				return null;
			}

			// Parsed contexts are cached under their id, so each id is parsed only once while it
			// stays in the cache.
			context = RecordComparator.parseFile(bytes, (byte) 67);
			ScriptContext.cache.putNodeA(context, recordId);
			return context;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ay(" + ')');
		}
	}

	protected abstract void onGameTick();

	final void renderFrame() {
		// Same listener-safe rebuild as renderCanvas, without the guard check: detach from the old
		// canvas, rebuild, re-attach, then mark a resize.
		painter.detach(canvas, 1684683693);
		ClientCanvasHandler.detachListeners(canvas, (byte) -76);
		if (null != gameUi) {
			gameUi.detachWheel(canvas);
		}
		recreateCanvasCore(-1182885754);
		painter.attach(canvas, -1889164461);
		Keyframe.addInputListeners(canvas, 1093796321);
		if (gameUi != null) {
			gameUi.attachWheel(canvas);
		}
		markResizeNeeded((byte) -14);
	}

	protected final void drawProgressBarAlt(int progress, String caption, boolean clearScreen, boolean belowCenter) {
		try {
			// Same drawing as drawProgressBar, without the guard.
			Graphics graphics = canvas.getGraphics();
			if (null == GeometryUtil.defaultFont) {
				GeometryUtil.defaultFont = new Font("Helvetica", 1, 13);
				FlagComparator.fontMetrics = canvas.getFontMetrics(GeometryUtil.defaultFont);
			}
			if (clearScreen && !belowCenter) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141);
			}
			Color color = new Color(140, 17, 17);
			try {
				if (TextCodec.icon == null) {
					TextCodec.icon = canvas.createImage(304, 34);
				}
				Graphics imageGraphics = TextCodec.icon.getGraphics();
				imageGraphics.setColor(color);
				imageGraphics.drawRect(0, 0, 303, 33);
				imageGraphics.fillRect(2, 2, progress * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1, 1, 301, 31);
				imageGraphics.fillRect(2 + progress * 3, 2, 300 - 3 * progress, 30);
				imageGraphics.setFont(GeometryUtil.defaultFont);
				imageGraphics.setColor(Color.white);
				imageGraphics.drawString(caption, (304 - FlagComparator.fontMetrics.stringWidth(caption)) / 2, 22);
				graphics.drawImage(TextCodec.icon, ScreenSize.screenWidth * 139576529 / 2 - 152,
						-1493208141 * SymbolChecker.screenHeight / 2 + (belowCenter ? 50 : -18), null);
			} catch (Exception exception) {
				int x = ScreenSize.screenWidth * 139576529 / 2 - 152;
				int y = -1493208141 * SymbolChecker.screenHeight / 2 - 18;
				graphics.setColor(color);
				graphics.drawRect(x, y, 303, 33);
				graphics.fillRect(2 + x, 2 + y, progress * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(1 + x, 1 + y, 301, 31);
				graphics.fillRect(x + 2 + 3 * progress, y + 2, 300 - 3 * progress, 30);
				graphics.setFont(GeometryUtil.defaultFont);
				graphics.setColor(Color.white);
				graphics.drawString(caption, x + (304 - FlagComparator.fontMetrics.stringWidth(caption)) / 2,
						y + 22);
			}
		} catch (Exception exception) {
			canvas.repaint();
		}
	}

	final void markResizeAlt() {
		resizePending = true;
	}

	public void runGameLoopAlt() {
		// Same startup, loop and shutdown as runGameLoop.
		try {
			if (null != AppletHost.javaVendor) {
				String vendor = AppletHost.javaVendor.toLowerCase();
				if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
					String version = AppletHost.javaVersion;
					if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
						reportError("wrongjava", -555117747);
						return;
					}

					if (version.startsWith("1.6.0_")) {
						int i = 6;
						while (i < version.length() && DigitChecker.isDigit(version.charAt(i), -1896311062)) {
							i++;
						}

						String substring = version.substring(6, i);
						if (TextUtils.isDecimalNumber(substring) && Integer.parseInt(substring) < 10) {
							reportError("wrongjava", -2096088873);
							return;
						}
					}
					clockMode = -1427937065;
				}
			}
			setFocusCycleRoot(true);
			recreateCanvasCore(-1182885754);
			onSetup(1851776970);
			SceneController controller;
			try {
				controller = new ClockTimer();
			} catch (Throwable throwable) {
				controller = new KeyLookup();
			}
			SpriteSetLoader.pool = controller;
			while (0L == shutdownDeadline * 5464962418765997645L || Clock.monotonicTime(-373546867) < 5464962418765997645L * shutdownDeadline) {
				frameCycles = SpriteSetLoader.pool.pickLayer((-754473845 * tickRate), clockMode * 303838851, 1083508360) * 1785343093;
				for (int tick = 0; tick < frameCycles * -213826595; ++tick) {
					tickSync(654495069);
				}
				drawFrame(2142773169);
				pumpEvents(canvas, -1019877758);
			}
		} catch (Exception exception) {
			ErrorLogger.log((String) null, exception, -537192720);
			reportError("crash", 2076853071);
		}
		shutdown((byte) -12);
	}

	protected void reportErrorA(String message) {
		// Same one-shot report as reportError.
		if (!errorReported) {
			errorReported = true;
			System.out.println("error_game_" + message);
			try {
				getAppletContext().showDocument(new URL(getCodeBase(), "error_game_" + message + ".ws"), "_self");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	protected void reportErrorB(String message) {
		// Same one-shot report as reportError.
		if (!errorReported) {
			errorReported = true;
			System.out.println("error_game_" + message);
			try {
				getAppletContext().showDocument(new URL(getCodeBase(), "error_game_" + message + ".ws"), "_self");
			} catch (Exception exception) {
				/* empty */
			}
		}
	}

	Container getContainerAlt() {
		// Same as getContainer, without the guard.
		if (null != frame) {
			return frame;
		}
		return this;
	}

	protected final boolean hasFrameA() {
		return frame != null;
	}

	protected final boolean hasFrameB() {
		return frame != null;
	}

	protected final boolean hasFrameC() {
		return frame != null;
	}

	protected final boolean hasFrameD() {
		return frame != null;
	}

	// Share of wall time spent in garbage collection since the previous call, in percent.
	protected static int getGcLoadPercent() {
		int loadPercent = 0;
		// Searches only when there is no bean yet or the current one is no longer valid. The loop
		// keeps overwriting the choice, so the last valid bean wins and the previous samples are
		// reset.
		if (GcState.gcBean == null || !GcState.gcBean.isValid()) {
			try {
				for (GarbageCollectorMXBean gcBean : ManagementFactory.getGarbageCollectorMXBeans()) {
					if (gcBean.isValid()) {
						GcState.gcBean = gcBean;
						gcWallLast = 2305253439971197681L;
						gcTimeLast = -5350517866030074047L;
					}
				}
			} catch (Throwable ignored) {
			}
		}

		if (GcState.gcBean != null) {
			long timeVal = Clock.monotonicTime(-373546867);
			long gcTime = GcState.gcBean.getCollectionTime();
			// The first sample after a reset only records its readings. Later calls return the
			// percentage of elapsed clock time spent collecting. For example, 30 of collection
			// over 1000 elapsed gives 3.
			if (-1L != 1088414789088896831L * gcTimeLast) {
				long deltaGcTime = gcTime - 1088414789088896831L * gcTimeLast;
				long delta = timeVal - 3858079444675219951L * gcWallLast;
				// A zero clock interval leaves the result at 0 instead of dividing by zero.
				if (delta != 0L) {
					loadPercent = (int) ((deltaGcTime * 100L) / delta);
				}
			}
			// Stores this sample so the next call measures only the interval since now.
			gcTimeLast = (5350517866030074047L * gcTime);
			gcWallLast = (-2305253439971197681L * timeVal);
		}

		return loadPercent;
	}

	protected abstract void onGameLoop();

	public final void onFocusInD(FocusEvent event) {
		hasFocus = true;
		repaintNeeded = true;
	}

	public static boolean hasFlagBit20(int flags, int guard) {
		try {
			boolean result;
			// Tests bit 20. For example, 0x100000 gives true and 0xFFFFF gives false. The guard
			// must be below -706802326 when the bit is set.
			if (0 != (flags >> 20 & 0x1)) {
				if (guard >= -706802326) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ao(" + ')');
		}
	}

	public abstract void onGameDraw();

	protected final void drawProgressBarSimple(int progress, String caption, boolean clearScreen, boolean belowCenter) {
		try {
			// Same drawing as drawProgressBar, without the guard.
			Graphics graphics = canvas.getGraphics();
			if (null == GeometryUtil.defaultFont) {
				GeometryUtil.defaultFont = new Font("Helvetica", 1, 13);
				FlagComparator.fontMetrics = canvas.getFontMetrics(GeometryUtil.defaultFont);
			}
			if (clearScreen && !belowCenter) {
				graphics.setColor(Color.black);
				graphics.fillRect(0, 0, ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141);
			}
			Color color = new Color(140, 17, 17);
			try {
				if (TextCodec.icon == null) {
					TextCodec.icon = canvas.createImage(304, 34);
				}
				Graphics imageGraphics = TextCodec.icon.getGraphics();
				imageGraphics.setColor(color);
				imageGraphics.drawRect(0, 0, 303, 33);
				imageGraphics.fillRect(2, 2, progress * 3, 30);
				imageGraphics.setColor(Color.black);
				imageGraphics.drawRect(1, 1, 301, 31);
				imageGraphics.fillRect(2 + progress * 3, 2, 300 - 3 * progress, 30);
				imageGraphics.setFont(GeometryUtil.defaultFont);
				imageGraphics.setColor(Color.white);
				imageGraphics.drawString(caption, (304 - FlagComparator.fontMetrics.stringWidth(caption)) / 2, 22);
				graphics.drawImage(TextCodec.icon, ScreenSize.screenWidth * 139576529 / 2 - 152,
						-1493208141 * SymbolChecker.screenHeight / 2 + (belowCenter ? 50 : -18), null);
			} catch (Exception exception) {
				int x = ScreenSize.screenWidth * 139576529 / 2 - 152;
				int y = -1493208141 * SymbolChecker.screenHeight / 2 - 18;
				graphics.setColor(color);
				graphics.drawRect(x, y, 303, 33);
				graphics.fillRect(2 + x, 2 + y, progress * 3, 30);
				graphics.setColor(Color.black);
				graphics.drawRect(1 + x, 1 + y, 301, 31);
				graphics.fillRect(x + 2 + 3 * progress, y + 2, 300 - 3 * progress, 30);
				graphics.setFont(GeometryUtil.defaultFont);
				graphics.setColor(Color.white);
				graphics.drawString(caption, x + (304 - FlagComparator.fontMetrics.stringWidth(caption)) / 2, y + 22);
			}
		} catch (Exception exception) {
			canvas.repaint();
		}
	}

	public static byte[] copyBytes(Object value, boolean copy, int guard) {
		try {
			// Null in gives null out. A byte array comes back as is, or as a new array of the same
			// length when copy is set. A Buffer is read through readBytes. Any other type throws
			// IllegalArgumentException. The guard must exceed 1785290764 on the null and array
			// paths.
			if (null == value) {
				if (guard <= 1785290764) {
					throw new IllegalStateException();
				}
				return null;
			}
			if (value instanceof byte[]) {
				if (guard <= 1785290764) {
					throw new IllegalStateException();
				}
				byte[] bytes = (byte[]) value;
				if (copy) {
					if (guard <= 1785290764) {
						throw new IllegalStateException();
					}
					int length = bytes.length;
					byte[] duplicate = new byte[length];
					System.arraycopy(bytes, 0, duplicate, 0, length);
					return duplicate;
				}
				return bytes;
			}
			if (value instanceof Buffer) {
				return (((Buffer) value).readBytes((byte) 14));
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.ah(" + ')');
		}
	}

	static void addClientEntry(Registry archive, String entity, byte guard) {
		try {
			// Each entry becomes one loading step, and its group count is added to the total
			// weight that loading progress is measured against.
			ResourceLoader loader = new ResourceLoader(archive, entity);
			client.loadingSteps.add(loader);
			client.loadingWeightTotal += loader.groupCount * -911669453;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bt.gv(" + ')');
		}
	}

	/**
	 * The canvas's keyboard and focus listener. It turns AWT key codes into the client's codes
	 * (TupleRegistry.keyCodes) and hands every event to each registered sink.
	 */
	static final class KeyDispatcher implements java.awt.event.KeyListener, FocusListener {
		/**
		 * Sinks in insertion order, without duplicates. All access goes through synchronized
		 * methods, so the list is not changed during an event dispatch.
		 */
		final java.util.ArrayList<KeyEventSink> sinks = new java.util.ArrayList<KeyEventSink>();

		/** The guard is not used. */
		void attach(Canvas component, int guard) {
			// Turning focus traversal keys off lets Tab and similar keys reach keyPressed instead
			// of moving AWT focus.
			component.setFocusTraversalKeysEnabled(false);
			component.addKeyListener(this);
			component.addFocusListener(this);
		}

		/** The guard is not used. */
		void detach(Canvas component, int guard) {
			// Removes the listeners from the old canvas so a discarded canvas stops feeding
			// events.
			component.removeKeyListener(this);
			component.removeFocusListener(this);
		}

		/** The guards are not used. */
		synchronized void addListener(KeyEventSink sink, int slot, byte guard) {
			if (!sinks.contains(sink)) {
				sinks.add(sink);
			}
		}

		/** The guard is not used. */
		synchronized void reset(int guard) {
			for (KeyEventSink sink : sinks) {
				// Each sink is told focus was lost, the same as a real focusLost.
				sink.handleFocus(false, 0);
			}
		}

		static int translate(java.awt.event.KeyEvent event) {
			int code = event.getKeyCode();
			// Codes outside the table give -1. The press and release handlers skip any negative
			// result, including negative table entries.
			return code >= 0 && code < TupleRegistry.keyCodes.length ? TupleRegistry.keyCodes[code] : -1;
		}

		@Override
		public synchronized void keyPressed(java.awt.event.KeyEvent event) {
			int code = translate(event);
			if (code >= 0) {
				for (KeyEventSink sink : sinks) {
					sink.pressKey(code, 0);
				}
			}
			// Consumed even when untranslated, so no other listener or default handling acts on
			// the key.
			event.consume();
		}

		@Override
		public synchronized void keyReleased(java.awt.event.KeyEvent event) {
			int code = translate(event);
			if (code >= 0) {
				for (KeyEventSink sink : sinks) {
					sink.releaseKey(code, (byte) 0);
				}
			}
			event.consume();
		}

		@Override
		public synchronized void keyTyped(java.awt.event.KeyEvent event) {
			char c = event.getKeyChar();
			// Only printable characters are passed on: undefined characters, control characters
			// below space, and delete (127) are dropped.
			if (c != java.awt.event.KeyEvent.CHAR_UNDEFINED && c >= ' ' && c != 127) {
				for (KeyEventSink sink : sinks) {
					sink.enqueueTyped(c, 0);
				}
			}
			event.consume();
		}

		@Override
		public void focusGained(FocusEvent event) {
		}

		@Override
		public synchronized void focusLost(FocusEvent event) {
			// Losing focus is passed to every sink, the same way reset does it.
			for (KeyEventSink sink : sinks) {
				sink.handleFocus(false, 0);
			}
		}
	}
}
