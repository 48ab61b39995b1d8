package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The game client: the applet that GameApplet's loop drives. GameApplet.run calls onSetup once,
 * then requestRepaintCore once per logic tick and setRenderFlagB once per frame. Every field the
 * rest of the code reads as client.x lives here as a static, in the encoded form its users
 * write and read.
 */
public final class client extends GameApplet {

	static client instance;
	static OutputBuffer2 packetWriter = new OutputBuffer2();
	static KeyInputBuffer keyHandler;
	/** The key sink of the focused text-field widget (MoveRequest gives a clicked field the focus). */
	static TitleScreenController focusManager;
	static int gameCycle;
	static int worldNumber;
	static int localPlayerIndex;
	static int destinationX;
	static int destinationY;
	static int hintArrowFineX;
	static int hintArrowFineY;
	static int hintArrowHeight;
	/** The tile of a tile hint arrow (UiUtils.drawPlayerMarker, hintArrowType 2). */
	static int hintArrowX;
	static int hintArrowY;
	static int mouseCrossX;
	static int mouseCrossY;
	static int mouseCrossColor;
	static int mouseCrossState;
	static int screenX;
	static int screenY;
	static EntityManager playerList;
	/** The plane zone updates go to; -1: the scene's own plane. */
	static int targetPlane = -1 * enc(8442019);
	static int optionBits;
	static LayoutManager scenes;
	static MenuWidget menu = new MenuWidget(true);
	static Assets loadingStep;
	static int overheadTextCount;
	static int overheadTextLimit = 1638878638;
	static int[] overheadX = new int[50];
	static int[] overheadY = new int[50];
	static int[] overheadHeights = new int[50];
	static int[] overheadHalfWidths = new int[50];
	static int[] overheadColors = new int[50];
	static int[] overheadEffects = new int[50];
	static int[] overheadTimers = new int[50];
	static int[][] overheadCharColors = new int[50][];
	static String[] overheadTexts = new String[50];
	static int[] overheadColorValues = new int[] {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	static NodeHashTable interfaceParents = new NodeHashTable(8);
	static NodeHashTable entityFlags = new NodeHashTable(512);
	static int[][][] instanceChunks = new int[4][13][13];
	static boolean dynamicRegion;
	static int rootWidgetCount;
	static int[] rootWidgetX = new int[100];
	static int[] rootWidgetY = new int[100];
	static int[] rootWidgetWidth = new int[100];
	static int[] rootWidgetHeight = new int[100];
	static boolean[] rootWidgetNeedsRedraw = new boolean[100];
	static boolean[] rootWidgetDrawn = new boolean[100];
	static int areaSoundCount;
	static int[] areaSoundIds = new int[50];
	static SoundEffect[] areaSoundEffects = new SoundEffect[50];
	static int[] areaSoundCoords = new int[50];
	static int[] areaSoundLoops = new int[50];
	static int[] areaSoundDelays = new int[50];
	static int[] areaSoundVolumes = new int[50];
	static ActorState2[] offers = new ActorState2[8];
	static int priorityPlayerIndex = 1275335311;
	static int cameraMoveSpeed;
	static int gameState;
	static int rootInterfaceId = -259428555;
	static int cameraPitchLimit;
	static int pitchVelocity;
	static int yawVelocity;
	static int overheadTextMode;
	static HashMap fonts;
	static int renderMode;
	static short viewportZoomLow = 256;
	static short viewportZoomHigh = 320;
	static short minWidthRatio = 1;
	static short maxWidthRatio = 32767;
	static short minViewportZoom = 1;
	static short maxViewportZoom = 32767;
	static short fovHigh = 256;
	static short fovLow = 256;
	static int itemSelectionState;
	static int cameraYaw;
	static OverlayPainter textEditorRenderer = new OverlayPainter();
	static int elapsedCycles;
	static int cameraMode;
	static int selectedSpellChildIndex;
	static int selectedSpellItemId;
	static boolean lowDetail;
	static int lastDragX;
	static int lastDragY;
	static int cameraPitch = -1125611904;
	static ArrayList loadingSteps = new ArrayList();
	static int loadingStepIndex;
	static int loadingWeightTotal;
	static int publicChatMuted;
	static int savedSpriteId = 1073867751;
	static int savedAlternateSpriteId;
	static int environment;
	static int sceneMode;
	static ActionHandler bounds = new ColorLookup();
	static int npcUpdateCount;
	static int[] npcUpdateSlots = new int[250];
	static int pendingRemovalCount;
	static int[] pendingRemovals = new int[1000];
	static ConnectionState playerAttackOption;
	static ConnectionState connectionStateA;
	static ConnectionState connectionStateB;
	static ConnectionState previousConnectionState;
	static int minimapIconCount;
	static Frame[] minimapIcons = new Frame[1000];
	static int[] minimapIconX = new int[1000];
	static int[] minimapIconY = new int[1000];
	static int[] shapeToLayer = new int[] {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static AppearanceState appearance = new AppearanceState();
	static int scrollbarLightColor;
	static int scrollbarDarkColor;
	static int scrollbarTrackColor;
	static int scrollbarThumbColor;
	static int viewportWidth;
	static int viewportHeight;
	static int viewportX;
	static int viewportY;
	static int viewportZoom;
	static int cameraMoveAngle;
	static int cameraMoveVertical;
	static int hintArrowType;
	static int dragMargin;
	static int[] currentLevels = new int[25];
	static int[] baseLevels = new int[25];
	static int[] experience = new int[25];
	static int sceneCycle;
	static int dragAreaX;
	static int dragAreaY;
	static CacheEntry2 dragParent;
	static int adminLevel;
	static CacheEntry2 pendingRegion;
	static NodeList taskQueue = new NodeList();
	static int sceneTarget;
	static byte[] keyBlock;
	static CacheEntry2 rootComponent;
	static CacheEntry2 activeInputWidget;
	static String selectedSpellAction;
	static int flagTick;
	static int logicTickCount;
	static boolean scrollbarDragging;
	static String[] playerActions = new String[8];
	static boolean[] actionDeprioritized = new boolean[8];
	static int[] actionOpcodes = new int[] {44, 45, 46, 47, 48, 49, 50, 51};
	static int runEnergy;
	static int weight;
	static int regionsPending;
	static int loadingState;
	static int loadingCounter;
	static boolean sceneTargeting;
	static byte[] clientData;
	static ObjectList[] entryLists = new ObjectList[8];
	static int[] shakeAmplitude = new int[5];
	static int[] shakeJitter = new int[5];
	static int[] shakeCycle = new int[5];
	static int[] shakeSpeed = new int[5];
	static boolean[] cameraShaking = new boolean[5];
	static boolean freeCamera;
	static boolean showLoading;
	static CacheEntry2 pendingRequirement;
	static int pendingSlot;
	static int focusIndex;
	static boolean optionEnabled;
	static BoundedCache spriteCache = new BoundedCache(64);
	static boolean promptActive;
	static boolean devMode;
	static String selectedSpellName;
	static int followedActorIndex;
	static int cameraHeightOffset;
	static boolean recenterFreeCamera;
	static BoundedCache iconCache = new BoundedCache(8);
	static EntryComparator entryComparator = new EntryComparator();
	static String filterText = "";
	static boolean resetFlag;
	static int pendingCount;
	static int[] pathXs = new int[4000];
	static int[] pathYs = new int[4000];
	static boolean inputLocked;
	static int wheelScroll;
	static boolean restrictedItemsEnabled;
	static Axis authKind;
	static String sceneSelectedName;
	static String sceneTargetAction;
	static String sceneTargetName;
	static short minScale = 256;
	static short maxScale = 320;
	static boolean levelChangePending;
	static boolean wideLayout;
	static boolean musicPending;
	static CacheEntry2 draggedWidget;
	static boolean lowMemory;
	static boolean keepAliveFailed;
	static DateUnit activeFrame;
	static boolean zMode;
	static boolean renderSelf = true;
	static boolean mouseOverText = true;
	/**
	 * The key codes pressed and released in the last input tick (gameInputTick), kept for the
	 * widget key listeners, which nothing names yet (README).
	 */
	static int[] pressedKeyCodes = new int[0];
	static int[] releasedKeyCodes = new int[0];
	static boolean entryPending;
	static boolean rememberLogin;
	static int mode;
	static int loginFlags;
	static boolean deferSongChanges;
	static boolean selectionActive;
	static boolean sessionEnabled;
	static String searchText;
	static boolean flagEnabled;
	static int stateValue;
	static int packedValue;
	static int rebootTimer;
	static int optionValue;
	static int settingValue;
	static boolean showDebug;
	static boolean showNet;
	static boolean showFps;
	static boolean showMinimap;
	static int mouseX;
	static int mouseY;
	static boolean stateFlag;
	static int frameDrawCycle;
	static int lastMode;
	static boolean loaded;
	static boolean stopped;
	static int refreshCycle;
	static boolean tileMarkerToggle;
	static boolean spellSelected;
	static int pendingObjectCount;
	static int lastMarkerCycle;
	static int fastCameraSpeed;
	static int cameraSpeed;
	static boolean op3128Flag;
	static ArrayList pendingIds = new ArrayList();
	static ArrayList pendingEvents = new ArrayList();
	static Object markedEntity;
	static boolean sceneLoading;
	static int stateSnapshot;
	static int stateSource;
	static boolean activeFlag;
	static ArrayList pendingList = new ArrayList();
	static PathFinder pathFinder;
	static int[] directionTable = new int[] {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	static String selectedName;
	static boolean targeting;
	static String targetAction;
	static String targetName;
	static boolean usePlaneLevel;
	static boolean regionLoading;
	static boolean planeFilterEnabled;
	static long frameTime;
	static boolean isDragging;
	static boolean dragStarted;
	static int dragOffsetX;
	static int dragOffsetY;
	static int fps;
	static boolean redrawAllWidgets;
	static int redrawMode;
	static CacheEntry2 continueWidget;
	static int hoverCycles;
	static int tooltipDelay;
	static int maxDrawnScenes;
	static int moveMode;
	static boolean drawOverlay;
	static boolean loadingInProgress;
	static boolean startPending;
	static int trackedIdCount;
	static int[] trackedIds = new int[1000];
	static boolean needsRepaint;
	static int clickCount;
	static boolean mouseDown;
	static int idleTicks;
	static int termsVersion;
	static int pendingEntryCounter;
	static long lastInputTime;
	static boolean fullRedraw;
	static long lastActionTime;
	static int loginTimer;
	static int logoutTimer;
	static int idleCycles;
	static int menuOptionCount;
	static boolean menuOpen;
	static int minimapState;
	static int cameraShakeTimer;
	static int mapFlagState;
	static int modalInterfaceId;
	static CacheEntry2 clickedWidget;
	static boolean redrawAll;
	static Object[] cachedSprites = new Object[4];
	static Object[] cachedModels = new Object[4];
	static ActorState2[] actorStates = new ActorState2[8];
	static int cameraOffsetX;
	static int cameraOffsetY;
	static int cameraOffsetZ;
	static int cameraYawOffset;
	static boolean loggedIn;
	static boolean op3312Flag;
	static int op3317Value;
	static boolean op3323Flag;
	static int op3326Value;
	static int op3327Value;
	static int[] op3332Values = new int[25];
	static String op3333Text;
	static CacheEntry2 pendingComponent;
	static String selectionAction;
	static String selectionName;
	/**
	 * Whether the notices in the top left corner are shown (TimeZones.drawTextTooltip: "Loading -
	 * please wait", "Connection lost - attempting to reestablish"). Shown unless a script turns
	 * them off (script ops 6512 and 7463 set it, 1 = shown).
	 */
	static boolean statusBoxEnabled = true;
	static long clientTime;
	static boolean resetFlagA;
	static boolean resetFlagB;
	static boolean resetFlagC;
	static boolean resetFlagD;
	static int resetCounter;
	static Object pendingBufferA;
	static Object pendingBufferB;
	static Object pendingBufferC;
	static int pendingFlag;
	static NodeList widgetEvents = new NodeList();
	static int hintArrowPlayerIndex;
	static int hintArrowNpcIndex;
	static ScriptContext2[] scriptContexts = new ScriptContext2[4];
	static boolean itemSetting;

	/** Server addresses, ports and login key, read by main from the settings file or arguments. */
	static final Properties settings = new Properties();

	/** Game-server host and port, update-server port; from settings (default this machine). */
	static String gameHost = java.net.InetAddress.getLoopbackAddress().getHostAddress();
	static int gamePort = 43594;
	static int updatePort = 43595;

	/** Public key of the login server; by default the key the code holds (MinimapMarkers). */
	static BigInteger loginModulus;
	static BigInteger loginExponent;

	/** Steps of the login exchange run by login(). */
	static int loginStep;
	static int loginWait;
	static SocketStream loginSocket;
	static final ByteStream loginBuffer = new ByteStream(5000);
	static int[] loginSeeds;
	static int reconnectAttempts;

	/** Gives the component the game draws on (Globals.component): the client itself, set by init. */
	static client componentProvider;

	public client() {
		super();
	}

	/** The component the game draws on. The guard is not used. */
	Object get(int guard) {
		return canvas;
	}

	/**
	 * Applet start: checks the host (the stand-alone start gives a loopback document base), reads
	 * the applet parameters and launches the shell, which starts the game thread.
	 */
	@Override
	public void init() {
		try {
			if (!isHostAllowed((byte) 82)) {
				return;
			}
			instance = this;
			componentProvider = this;
			String lowMem = getParameter("lowmem");
			lowDetail = "1".equals(lowMem) || "true".equals(lowMem);
			lowMemory = lowDetail;
			String world = getParameter("world");
			if (world != null) {
				try {
					worldNumber = Integer.parseInt(world) * enc(-981379219);
				} catch (NumberFormatException e) {
					/* empty */
				}
			}
			launchApplet(765, 503, 1, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.init(" + ')');
		}
	}

	/**
	 * Whether a session login is at hand (sessions on and a session token kept), which the title
	 * screen offers as its "play now" screen (SocketStream.resetLogin). The guard is not used.
	 */
	boolean isLoading(int guard) {
		return sessionEnabled && null != LoginState.token && LoginState.token.length() > 0;
	}

	/**
	 * Whether a session id is kept while sessions are on (SocketStream.resetLogin, like
	 * isLoading). The guard is not used.
	 */
	boolean isDead(int guard) {
		return sessionEnabled && 0 != LoginState.sessionId * 1956762505;
	}

	/** Inverse of an odd read factor: value * enc(f) read back with f gives value. */
	static int enc(int readFactor) {
		int inverse = readFactor;
		for (int i = 0; i < 5; i++) {
			inverse *= 2 - readFactor * inverse;
		}
		return inverse;
	}

	/**
	 * Moves the client to a new game state. 0 loading, 5 title files loaded, 10 title screen, 11
	 * login queue, 20 logging in, 25 loading the region, 30 logged in, 40 connection lost, 45
	 * reconnecting, 50 world hop. The guard is not used.
	 */
	static void setGameState(int state, byte guard) {
		int current = gameState * -599201185;
		if (state == current) {
			return;
		}
		if (state == 20 || state == 40 || state == 45) {
			loginStep = 0;
			loginWait = 0;
			reconnectAttempts = 0;
		}
		if (state != 20 && state != 40) {
			closeLoginSocket();
		}
		gameState = state * enc(-599201185);
		loggedIn = state == 30;
		fullRedraw = true;
		redrawAll = true;
	}

	/**
	 * Start of the game thread (GameApplet.run, after the canvas exists): keyboard (the key
	 * buffer and the focused text field), mouse and wheel listeners on the canvas, clipboard, the
	 * client's own state, the audio output source and the world-list fetcher; then the full reset
	 * opens the cache files in a directory named after the game host, makes the update-server
	 * requester and the social lists and puts the loader at its first step; the saved preferences
	 * are read from that directory.
	 */
	@Override
	protected void onSetup(int unused) {
		try {
			// The applet and the system's name (lower case, as its "win" and "mac" tests take it)
			// for the pages BrowserLauncher.openUrl opens.
			SequencePlayer.initApplet(this, System.getProperty("os.name", "").toLowerCase(), (byte) 0);
			keyHandler = new KeyInputBuffer();
			mapKeys((byte) 0);
			queueDrawable(keyHandler, 0, 0);
			focusManager = new TitleScreenController();
			queueDrawable(focusManager, 1, 0);
			MouseHandler.attachAll(canvas);
			Sink.sharedBuffer = getGameUi(54929218);
			loadClipboard((byte) 0);
			playerList = new EntityManager();
			scenes = new LayoutManager();
			pathFinder = new PathFinder();
			Host.address = gameHost;
			Mode.registry = NodeResolver.ZERO;
			// The audio output comes from this source; a positive count starts the mixer thread
			// (SampleStreamMixer, FrameOffsetsBuffer.createBuffer).
			UiUtils.sessionHandle = new ConnectionFactory();
			TimeZones.clientTick = 1 * enc(656922949);
			TerrainLoader.archiveLoader = new HttpFetcher(1);
			inAppMessage = loadInAppMessage();
			GameUtils.resetGameState(1711742003);
			Config3.defaultDecoder = loadPreferences();
			// The saved window mode gives the layout and the largest drawing surface (the first
			// frame's layout caps the screen at it).
			PacketWriter.applyClientLayout(Config3.defaultDecoder.getMode(0), (byte) 26);
			connectUpdateServer();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.onSetup(" + ')');
		}
	}

	/**
	 * The saved preferences (SettingsData) from the preferences file of the cache directory;
	 * defaults when there is none or it cannot be read.
	 */
	static SettingsData loadPreferences() {
		FileStore file = null;
		ByteStream data = null;
		try {
			file = AppletBrowser.openPreferences("", "", true, (byte) 0);
			byte[] bytes = new byte[(int) file.length(65535)];
			int read;
			for (int offset = 0; offset < bytes.length; offset += read) {
				read = file.readBytes(bytes, offset, bytes.length - offset, 1758381776);
				if (read == -1) {
					throw new IOException();
				}
			}
			data = bytes.length > 0 ? new ByteStream(bytes) : null;
		} catch (Exception e) {
			data = null;
		}
		try {
			if (file != null) {
				file.closeWithFlag(true, 816692856);
			}
		} catch (Exception e) {
			/* empty */
		}
		return data == null ? new SettingsData() : new SettingsData(data);
	}

	/**
	 * Lays a widget out again after a script changed its size, position or scroll size
	 * (RestQueryTask, ScriptOps1100): the widgets of its parent are sized and placed in it (a
	 * top-level widget of the root interface in the screen), their children with them. The guard
	 * is not used.
	 */
	static void revalidate(CacheEntry2 widget, int guard) {
		int group = widget.id * 2074413731 >> 16;
		if (group < 0 || group >= ScriptContext2.instanceCache.entries.length) {
			return;
		}
		CacheEntry2[] widgets = ScriptContext2.instanceCache.entries[group];
		if (widgets == null) {
			return;
		}
		int parentId = widget.parentId * 2112209473;
		if (parentId == -1) {
			if (group == rootInterfaceId * 313611491) {
				ResourceLoader.updateWidgets(widgets, -1, ScreenSize.screenWidth * 139576529, SymbolChecker.screenHeight * -1493208141, false, 1526601791);
			}
			return;
		}
		CacheEntry2 parent = ScriptContext2.instanceCache.findEntry(parentId);
		if (parent != null) {
			GroupUnpacker.renderLocation(widgets, parent, false, -1953433334);
		}
	}

	/** Attaches a fresh update-server connection to the requester; retried while it fails. */
	static void connectUpdateServer() {
		try {
			Socket socket = new Socket(gameHost, updatePort);
			socket.setTcpNoDelay(true);
			LocationDefinition.sharedBuffer.attachConnection(SocketStream.open(socket, 10000, 5000), true);
		} catch (IOException e) {
			updateServerRetry = 250;
		}
	}

	static int updateServerRetry;

	/** The in-app message, fetched at start and moved on by update each tick. */
	static ConnectionHandler inAppMessage;

	/**
	 * Starts the fetch of the in-app message (JSON, version 2: CacheParser keeps the message
	 * named messageId) from the settings' messageUrl, default http://host:httpPort/messages.
	 */
	static ConnectionHandler loadInAppMessage() {
		ConnectionHandler message = new ConnectionHandler();
		String url = settings.getProperty("messageUrl", "http://" + gameHost + ":" + settings.getProperty("httpPort", "8080") + "/messages");
		message.loadFromUrl(url, settings.getProperty("messageId", "welcome"), TerrainLoader.archiveLoader, -545197436);
		return message;
	}

	/** Logic ticks run since the last frame was drawn. */
	static int ticksSinceFrame;

	/** One logic tick (GameApplet.tickSync). */
	@Override
	protected void requestRepaintCore(int unused) {
		try {
			gameCycle += enc(-449024203);
			logicTickCount += enc(-2054220305);
			ticksSinceFrame++;
			pollUpdateServer();
			if (inAppMessage != null) {
				inAppMessage.update(TerrainLoader.archiveLoader, (byte) 0);
			}
			RequestWorker.drainCompletedA();
			ListenerSceneManager.processPendingActions();
			MouseHandler.saveState();
			int state = gameState * -599201185;
			if (state == 0) {
				ResourceLoader.processLoadingStep(688799447);
			} else if (state == 5) {
				ResourceLoader.processLoadingStep(688799447);
				loginScreenTick();
			} else if (state == 10 || state == 11) {
				loginScreenTick();
			} else if (state == 20 || state == 40 || state == 45 || state == 50) {
				loginScreenTick();
				login();
			} else if (state == 25) {
				MapRegionLoader.loadMapRegions(-919920239);
				if (!regionLoading) {
					setGameState(30, (byte) 0);
					Registry.renderMinimap(GameApplet.cacheHolder.plane * 2049252501, 0);
				}
			} else if (state == 30) {
				gameTick();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.requestRepaintCore(" + ')');
		}
	}

	/** Update-server transfer step, once per tick, when the requester is open. */
	static void pollUpdateServer() {
		if (LocationDefinition.sharedBuffer == null) {
			return;
		}
		if (!LocationDefinition.sharedBuffer.pollNetwork()) {
			if (updateServerRetry > 0) {
				updateServerRetry--;
			} else {
				connectUpdateServer();
			}
		}
	}

	/** Client key codes the title screen reacts to (see TupleRegistry). */
	static final int KEY_TAB = 80;
	static final int KEY_ENTER = 84;
	static final int KEY_BACKSPACE = 85;
	static final int KEY_ESCAPE = 13;

	/** Key codes pressed since the last tick, taken before the key buffer is reset. */
	static int[] takePressedKeys() {
		int count = keyHandler.pressedCount * 1194474427;
		int[] keys = new int[Math.max(0, Math.min(count, 128))];
		System.arraycopy(keyHandler.pressedKeys, 0, keys, 0, keys.length);
		return keys;
	}

	/**
	 * Title screen: loads it once the title files are there, then handles the login input. On
	 * the welcome screens (0, and 10 in a window of its own: SocketStream.resetLogin) a click on
	 * a button or Enter opens the login form (2). In the form,
	 * typed characters go to the focused field (0 username, 1 password), Tab and Enter move to
	 * the next field, and Enter on the password field logs in (SettingsData.enterGame). The
	 * other screens a login answer or a link leads to take their keys and buttons in
	 * otherScreenTick.
	 */
	static void loginScreenTick() {
		if (!LoginState.titleLoaded && ListenerRegistry.sharedStore != null && Cache.sprites != null) {
			LoadContext context = new LoadContext();
			// Three rows of five colours for the title fire: flame, glow and cool.
			context.contextId = new int[][] { { 0x000000, 0x801000, 0xff6000, 0xffd040, 0xffffff },
					{ 0x000000, 0x106010, 0x40c020, 0xc0ff60, 0xffffff },
					{ 0x000000, 0x101080, 0x2060ff, 0x80c0ff, 0xffffff } };
			TitleScreenController.loadTitleScreen(ListenerRegistry.sharedStore, Cache.sprites, context, false, 0, 0);
		}
		int[] pressed = takePressedKeys();
		keyHandler.resetState(0);
		if (gameState * -599201185 != 10) {
			while (keyHandler.advance(-1914191137)) {
				/* input is ignored while connecting */
			}
			return;
		}
		int screen = LoginState.screenState * -1665646229;
		int button = MouseHandler.savedButton * 820326979;
		int pressX = MouseHandler.savedPressX * 107791339;
		int pressY = MouseHandler.savedPressY * 54128059;
		int boxX = LoginState.boxX * -1302722243;
		// The world button (IntMath.drawLoginScreen) fetches the world list: ConnectionHandler.
		// resetCounters polls the download each tick and, once the list is in, the world select
		// (CharWeight.drawOverlay) shows. A click on a world there picks it (its number goes into
		// the login, its host is where the login connects); any click closes it.
		int left = LoginState.xPadding * 842190767;
		if (PackedSetting.cachedEntry != null) {
			ConnectionHandler.resetCounters(0);
			LoginState.worldListOpen |= ClientState.redrawRequired;
			ClientState.redrawRequired = false;
		}
		if (LoginState.worldListOpen) {
			for (int i = 0; button == 1 && i < Vector2.entryCount * -661025249; i++) {
				int x = left + 10 + i % 3 * 250;
				int y = 48 + i / 3 * 15;
				if (pressX >= x && pressX < x + 240 && pressY >= y - 12 && pressY < y + 3) {
					worldNumber = Vector2.entries[i].priority * -32054383 * enc(-981379219);
					gameHost = Vector2.entries[i].description;
				}
			}
			LoginState.worldListOpen = button != 1;
			while (keyHandler.advance(-1914191137)) {
				/* typed characters are not used here */
			}
			return;
		}
		if (button == 1 && PriorityLevel2.cache != null && pressX >= left + 5 && pressX < left + 105 && pressY >= 463 && pressY < 498) {
			ConnectionHandler.resetCounters(0);
		}
		// The title_mute toggle IntMath.drawLoginScreen draws at the bottom right (sprite 1 while
		// the setting script ops 3141/3142 set and read is on) flips that setting.
		Factory[] toggle = CounterEffect.slotArray;
		if (button == 1 && toggle != null && pressX >= left + 725 && pressX < left + 725 + toggle[0].width && pressY >= 463 && pressY < 463 + toggle[0].height) {
			Config3.defaultDecoder.setEnabled(!Config3.defaultDecoder.isEnabledD((byte) 0), -417120502);
		}
		if (screen == 0 || screen == 1 || screen == 10) {
			boolean enter = false;
			for (int key : pressed) {
				enter |= key == KEY_ENTER;
			}
			int buttonY = screen == 0 ? 271 : 301;
			boolean clicked = button == 1 && pressY >= buttonY && pressY < buttonY + 40
					&& pressX >= boxX + 180 - 80 - 73 && pressX < boxX + 180 + 80 - 73 + 144;
			if (screen == 10) {
				// The large button IntMath.drawLoginScreen draws under the welcome line.
				Factory large = LoginState.titleButtonLarge;
				clicked = button == 1 && pressX >= boxX + 180 - 109 && pressX < boxX + 180 - 109 + large.width
						&& pressY >= 229 && pressY < 229 + large.height;
			}
			if (enter || clicked) {
				Widgets.setCurrentId(2, (byte) 0);
				LoginState.focusedField = 0;
			}
			while (keyHandler.advance(-1914191137)) {
				/* typed characters are not used here */
			}
			return;
		}
		if (screen == 12) {
			// The terms screen: Accept (the left button) stores the accepted terms version in the
			// preferences (SettingsData speed, saved at once) and starts the login screen again.
			int acceptX = Camera.centerX * 1260367595 - 80;
			if (button == 1 && pressY >= 291 && pressY < 331 && pressX >= acceptX - 73 && pressX < acceptX - 73 + 144) {
				Config3.defaultDecoder.setSpeed(termsVersion * -848356977, 0);
				SocketStream.resetLogin(false, (byte) -121);
			}
			// Decline (the right button): without the terms the game is not played, so the game
			// loop ends as the window's close box ends it (GameApplet.destroy), at once.
			if (button == 1 && pressY >= 291 && pressY < 331 && pressX >= acceptX + 160 - 73 && pressX < acceptX + 160 - 73 + 144) {
				GameApplet.shutdownDeadline = Clock.monotonicTime(-373546867) * -8442125759938198907L;
			}
		}
		if (screen != 2 && screen != 12 && otherScreenTick(screen, button, pressX, pressY, pressed)) {
			return;
		}
		if (screen != 2) {
			while (keyHandler.advance(-1914191137)) {
				/* typed characters are not used here */
			}
			return;
		}
		int field = LoginState.focusedField * -2132296769;
		// Clicks on what IntMath.drawLoginScreen draws on this screen (Camera.centerX is its
		// centre): a click on the username or password line focuses it; the two check boxes with
		// their labels toggle "Remember username" (rememberLogin, saved at login success) and
		// "Hide username" (the preference that masks the name); Login logs in as Enter on the
		// password does, Cancel goes back as Escape does. The boxes are highlighted under the mouse.
		int centerX = Camera.centerX * 1260367595;
		int mouseX = MouseHandler.savedMouseX * 1010925675;
		int mouseY = MouseHandler.savedMouseY * -1325943563;
		int optionY = 277;
		Factory firstBox = LoginState.optionsRadio0;
		int firstX = centerX - 117;
		int secondX = centerX + 24;
		// The first label's hit area stops where the second box starts, as a wide font runs it on.
		int firstEnd = Math.min(secondX, firstX + firstBox.width + 5 + Ui.secondaryFont.stringWidth(Constants2.firstOptionLabel));
		int secondEnd = secondX + firstBox.width + 5 + Ui.secondaryFont.stringWidth(Constants2.secondOptionLabel);
		LoginState.firstOptionHovered = mouseX >= firstX && mouseX < firstEnd && mouseY >= optionY && mouseY < optionY + firstBox.height;
		LoginState.secondOptionHovered = mouseX >= secondX && mouseX < secondEnd && mouseY >= optionY && mouseY < optionY + firstBox.height;
		if (button == 1) {
			// The lines' baselines are 253 and 268; the name starts 110 left of the centre, the
			// shown text is at most 200 wide from 70 left of it.
			int nameY = 201 + 15 * 3 + 7;
			Factory titleButton = ResultRegistry.titleButton;
			boolean onOptions = pressY >= optionY && pressY < optionY + firstBox.height;
			if (pressX >= centerX - 110 && pressX < centerX + 130 && pressY >= nameY - 12 && pressY < nameY + 3) {
				field = 0;
			} else if (pressX >= centerX - 110 && pressX < centerX + 130 && pressY >= nameY + 3 && pressY < nameY + 18) {
				field = 1;
			} else if (onOptions && pressX >= firstX && pressX < firstEnd) {
				rememberLogin = !rememberLogin;
			} else if (onOptions && pressX >= secondX && pressX < secondEnd) {
				Config3.defaultDecoder.setTrial(!Config3.defaultDecoder.isTrialFlag((byte) 0), (byte) 0);
			} else if (pressY >= 301 && pressY < 301 + titleButton.height) {
				if (pressX >= centerX - 80 - 73 && pressX < centerX - 80 - 73 + titleButton.width) {
					pressed = new int[] { KEY_ENTER };
					field = 1;
				} else if (pressX >= centerX + 80 - 73 && pressX < centerX + 80 - 73 + titleButton.width) {
					pressed = new int[] { KEY_ESCAPE };
				}
			} else if (CounterEffect.sharedQuery != null && CounterEffect.sharedQuery.contains(pressX, pressY, (byte) 0)) {
				// "Forgotten your password? Click here.": the details screen (5) asks for the
				// address the recovery page is opened for.
				Widgets.setCurrentId(5, (byte) 0);
				Codec.setSessionInfo("", "", "", (byte) 1);
			}
		}
		for (int key : pressed) {
			if (key == KEY_TAB || key == KEY_ENTER && field == 0) {
				field = field == 0 ? 1 : 0;
			} else if (key == KEY_ENTER) {
				SettingsData.enterGame(0);
			} else if (key == KEY_BACKSPACE) {
				if (field == 0 && LoginState.username.length() > 0) {
					LoginState.username = LoginState.username.substring(0, LoginState.username.length() - 1);
				} else if (field == 1 && LoginState.password.length() > 0) {
					LoginState.password = LoginState.password.substring(0, LoginState.password.length() - 1);
				}
			} else if (key == KEY_ESCAPE) {
				Widgets.setCurrentId(0, (byte) 0);
			}
		}
		while (keyHandler.advance(-1914191137)) {
			char c = keyHandler.currentChar;
			if (c < ' ' || c > '~') {
				continue;
			}
			if (field == 0 && LoginState.username.length() < 320) {
				LoginState.username += c;
			} else if (field == 1 && LoginState.password.length() < 20) {
				LoginState.password += c;
			}
		}
		LoginState.focusedField = field * enc(-2132296769);
	}

	/**
	 * One tick of the login screens other than the form (2) and the terms (12), as
	 * IntMath.drawLoginScreen draws them (buttons ResultRegistry.titleButton, centred on
	 * boxX + 180): 4 the authenticator code (loginResponse 56 and 57): digits go into the code
	 * (Chat.tag), Continue or Enter sends it (LoginInput.applyWorldInput), Cancel or Escape goes
	 * back to the form, the "Trust this computer" box flips LoginState.trustComputer, the password link
	 * acts as on the form; 5 the details for a forgotten password (the form's link): typed keys
	 * edit the address, Confirm or Enter opens the recovery page for it, "Click here for more
	 * options." opens the options page, Back goes back; 14 a restricted, suspended or disabled
	 * account (ScriptOpcodeHandler.setActiveOpcode): Appeal or Support opens that page, Back;
	 * 24 an expired session (BoundingBox.processAction(2)): Try again goes back to the form;
	 * 32 a blocked login: Help opens the help page, Back. False for any other screen.
	 */
	static boolean otherScreenTick(int screen, int button, int pressX, int pressY, int[] pressed) {
		if (screen != 4 && screen != 5 && screen != 14 && screen != 24 && screen != 32) {
			return false;
		}
		int center = LoginState.boxX * -1302722243 + 180;
		boolean click = button == 1;
		// Screens 4, 5 and 32 have two buttons side by side at 321, 14 two stacked at 276 and
		// 326, 24 one at 301.
		boolean first = click && (screen == 14 ? onTitleButton(center, 276, pressX, pressY)
				: screen == 24 ? onTitleButton(center, 301, pressX, pressY) : onTitleButton(center - 80, 321, pressX, pressY));
		boolean second = click && (screen == 14 ? onTitleButton(center, 326, pressX, pressY)
				: screen != 24 && onTitleButton(center + 80, 321, pressX, pressY));
		boolean enter = first;
		boolean back = second || screen == 24 && first;
		for (int key : pressed) {
			enter |= key == KEY_ENTER;
			back |= key == KEY_ESCAPE;
			if (key == KEY_BACKSPACE && screen == 4 && Chat.tag.length() > 0) {
				Chat.tag = Chat.tag.substring(0, Chat.tag.length() - 1);
			} else if (key == KEY_BACKSPACE && screen == 5 && LoginState.username.length() > 0) {
				LoginState.username = LoginState.username.substring(0, LoginState.username.length() - 1);
			}
		}
		while (keyHandler.advance(-1914191137)) {
			char c = keyHandler.currentChar;
			if (screen == 4 && c >= '0' && c <= '9' && Chat.tag.length() < 6) {
				Chat.tag += c;
			} else if (screen == 5 && c >= ' ' && c <= '~' && LoginState.username.length() < 320) {
				LoginState.username += c;
			}
		}
		if (screen == 4) {
			// The box IntMath.drawLoginScreen draws 15 pixels right of the "Trust this computer"
			// label, whose baseline is 288; a click on the label counts too.
			ClippedSprite font = FontName.primaryFont;
			Factory box = LoginState.optionsRadio0;
			int boxEnd = center - 9 + font.stringWidth(Constants2.optionLabel) + 15 + box.width;
			if (click && pressX >= center - 9 && pressX < boxEnd && pressY >= 288 - font.ascent && pressY < 288 - font.ascent + box.height) {
				LoginState.trustComputer = !LoginState.trustComputer;
			}
		}
		if (screen == 4 || screen == 5) {
			if (click && screen == 4 && CounterEffect.sharedQuery != null && CounterEffect.sharedQuery.contains(pressX, pressY, (byte) 0)) {
				Widgets.setCurrentId(5, (byte) 0);
				Codec.setSessionInfo("", "", "", (byte) 1);
			} else if (click && screen == 5 && ArchiveEntries.otherLinkBounds != null && ArchiveEntries.otherLinkBounds.contains(pressX, pressY, (byte) 0)) {
				openPage("options");
			} else if (back) {
				Chat.tag = "";
				Codec.setSessionInfo("", "", "", (byte) 1);
				Widgets.setCurrentId(2, (byte) 0);
			} else if (enter && screen == 4) {
				LoginInput.applyWorldInput((byte) 0);
			} else if (enter) {
				openPage("recover?email=" + java.net.URLEncoder.encode(LoginState.username.trim(), java.nio.charset.StandardCharsets.UTF_8));
			}
			return true;
		}
		if (first && screen != 24) {
			openPage(screen == 32 ? "help" : LoginState.messageType * 1208359389 == 1 ? "appeal" : "support");
		} else if (back) {
			Codec.setSessionInfo("", "", "", (byte) 1);
			Widgets.setCurrentId(2, (byte) 0);
		}
		return true;
	}

	/** Whether a press is on the title button IntMath.drawLoginScreen draws centred on x with its text at y. */
	static boolean onTitleButton(int x, int y, int pressX, int pressY) {
		Factory titleButton = ResultRegistry.titleButton;
		return pressX >= x - 73 && pressX < x - 73 + titleButton.width && pressY >= y - 20 && pressY < y - 20 + titleButton.height;
	}

	/** Pages opened in the browser (BrowserLauncher.openUrl): the setting pagesUrl, on this machine by default. */
	static String pagesUrl = "http://127.0.0.1:8080/pages/";

	static void openPage(String page) {
		BrowserLauncher.openUrl(pagesUrl + page, true, false, -1654093091);
	}

	/** One tick while logged in. */
	static void gameTick() {
		for (int n = 0; n < 100 && readPacket(); n++) {
			/* each call handles one packet */
		}
		if (gameState * -599201185 != 30) {
			return;
		}
		if (sceneLoading) {
			// Scenes other than the main one load their files here until each is built.
			for (Iterator iterator = scenes.iterator(); iterator.hasNext();) {
				TileScene scene = (TileScene) iterator.next();
				if (scene != GameApplet.cacheHolder) {
					EventType.prepareScene(scene, 1500148000);
				}
			}
		}
		for (Iterator iterator = scenes.iterator(); iterator.hasNext();) {
			applyLocChanges((TileScene) iterator.next());
		}
		ByteStore.processRequests(0);
		Pixels.tickEntries(0);
		// Friends who came online or went offline 5 seconds ago get their chat line.
		SocialManager.instance.expireEntries(0);
		if (RestQueryTask.cacheSlot != null) {
			RestQueryTask.cacheSlot.saveIfDue();
		}
		// The phase of each shaking camera axis (RenderLayer.drawScene) runs on with the ticks.
		for (int axis = 0; axis < cameraShaking.length; axis++) {
			if (cameraShaking[axis]) {
				shakeCycle[axis]++;
			}
		}
		EntityUpdater.updateEntities((byte) 2);
		MapTileModel.updateEntities((short) 256);
		ComponentCanvas.updateCameraState(0);
		MapLocation.processQueue(0);
		walkToPickedTile();
		gameInputTick();
		WidgetTriggers.runChanges();
		runWidgetEvents();
		Projectile.pollConnection(false, (byte) 0);
		// Ticks since the last packet arrived; a silent server for 15 seconds is a lost connection.
		if (++packetWriter.idleTicks > 750) {
			connectionLost();
			return;
		}
		try {
			packetWriter.flushQueue(911985798);
		} catch (IOException e) {
			connectionLost();
		}
	}

	/**
	 * Mouse and keys while logged in: a left click runs the menu's top entry, a right click opens
	 * the menu at the mouse, a click while it is open picks from it. The menu is rebuilt from
	 * what is under the mouse whenever it is closed.
	 */
	static void gameInputTick() {
		// Wheel notches since the last tick, for the scrollbars of the widget pass (InterfaceHelper.handleSliderDrag).
		wheelScroll = Sink.sharedBuffer.measure((byte) 0) * enc(-619627907);
		// The keys pressed and released since the last tick; Escape (key code 13) closes the menu.
		pressedKeyCodes = keyHandler.copyPressedKeys(0);
		releasedKeyCodes = keyHandler.copyReleasedKeys((byte) 0);
		keyHandler.resetState(0);
		while (keyHandler.advance(-1914191137)) {
			/* typed keys reach widgets through their own listeners */
		}
		for (int key : pressedKeyCodes) {
			if (key == 13 && menuOpen) {
				menu.closeRecursive(0);
				menuOpen = false;
			}
		}
		int button = MouseHandler.savedButton * 820326979;
		int pressX = MouseHandler.savedPressX * 107791339;
		int pressY = MouseHandler.savedPressY * 54128059;
		if (menuOpen) {
			int mouseX = MouseHandler.savedMouseX * 1010925675;
			int mouseY = MouseHandler.savedMouseY * -1325943563;
			int row = menu.findItemAt(mouseX, mouseY);
			if (row >= 0) {
				LazyNodeRef.copyNavEntry(row, 0);
			}
			// A row of an open sub-menu under the mouse comes before the top menu's.
			for (MenuWidget open = menu; open.openIndex * 458338547 != -1 && open.subMenus[open.openIndex * 458338547] != null;) {
				open = open.subMenus[open.openIndex * 458338547];
				row = open.findItemAt(mouseX, mouseY);
				if (row >= 0) {
					LazyNodeRef.copyNavEntry(open, row, 0);
				}
			}
			if (menuPickDue) {
				// The frame after the press that opened the menu picked the floor tile under that
				// press (RenderLayer picks at the press while a button is down): "Walk here" in
				// this menu walks there.
				menuPickDue = false;
				HeightMap graph = GameApplet.cacheHolder.sceneGraph;
				menuTileX = graph.pickedX;
				menuTileY = graph.pickedY;
				if (button == 0) {
					// That frame also took the models under the press (ViewMatrix.entries): the
					// menu shows their entries.
					addMenuEntries();
					menu.showAt(pressX, pressY, 0);
				}
			}
			// The mouse over a row with a sub-menu opens it (MenuWidget.handleClick takes the position).
			menu.handleClick(MouseHandler.savedMouseX * 1010925675, MouseHandler.savedMouseY * -1325943563, (short) 21336);
			if (button != 0) {
				// The entry under the press runs, a sub-menu's first (MenuWidget runs it on the
				// release; this loop sees presses).
				walkFromMenu = true;
				menu.handleRelease(pressX, pressY, 0);
				menu.closeRecursive(0);
				menuOpen = false;
			}
			return;
		}
		addMenuEntries();
		int count = menu.entryCount * -851609407;
		if (button == 1 && count > 0) {
			walkFromMenu = false;
			menu.fireItem(count - 1);
		} else if (button == 2 && count > 0) {
			menu.showAt(pressX, pressY, 0);
			menuOpen = true;
			menuPickDue = true;
		}
	}

	/**
	 * The menu built afresh: the entries of the models the last frame drew under the mouse
	 * (MenuActions.addClickOptions), then those of the widgets under the mouse.
	 */
	static void addMenuEntries() {
		// The menu reset also releases the held button (SceneRenderer.resetInputState); this
		// rebuild runs every tick, so it keeps it (a held scrollbar arrow or thumb goes on).
		synchronized (MouseHandler.instance) {
			int held = MouseHandler.clickState;
			SettingsData.resetClientState((byte) 0);
			MouseHandler.clickState = held;
		}
		MenuActions.addClickOptions(MouseHandler.savedMouseX * 1010925675, MouseHandler.savedMouseY * -1325943563,
				viewportX * 319242269, viewportY * -1835546011, 0);
		if (rootInterfaceId * 313611491 != -1) {
			// The mouse pass over the root interface adds the entries of the widgets under the mouse.
			DirectBuffer.queueWidgetAction(rootInterfaceId * 313611491, 0, 0, ScreenSize.screenWidth * 139576529,
					SymbolChecker.screenHeight * -1493208141, 0, 0, (byte) 0);
		}
		// The mouse-over text: the entry a left click runs (the top one).
		int count = menu.entryCount * -851609407;
		if (count > 0) {
			LazyNodeRef.copyNavEntry(count - 1, 0);
		} else {
			MenuState.renderer = null;
		}
	}

	/**
	 * Widget events queued since the last tick (ModelDefinition2.getSession: a text field's focus,
	 * change and Enter listeners; op 1927's scriptTriggeredListener) run their scripts.
	 */
	static void runWidgetEvents() {
		for (PacketFactory event; (event = (PacketFactory) widgetEvents.removeFirst()) != null;) {
			EntryNode.applyDefaults(event, 0);
		}
	}

	/**
	 * One tick of the scene's queued loc changes (StringListState in locChanges, queued by the
	 * zone updates through Widgets.addOrUpdateEntry): plane, x, y, layer (wall, wall decoration,
	 * object, floor decoration); the new loc (id, -1 for none; shape, rotation, animation), the
	 * loc it replaced (LocType.queryTileObject: id, shape, rotation), ticks until the change
	 * (lastIndex; 0 now, -1 done) and ticks until it ends (seenCount; -1 never). A change is made
	 * when its delay has run out and its loc's models are there (else it is tried again next
	 * tick); an ending change puts the replaced loc back and leaves the queue. On a region
	 * rebuild SceneRenderer.expireTimers drops the ending changes and makes the lasting ones again.
	 */
	static void applyLocChanges(TileScene scene) {
		for (StringListState change = (StringListState) scene.locChanges.firstCursor(); change != null;
				change = (StringListState) scene.locChanges.nextCursor()) {
			int plane = change.focusIndex * -1826074693;
			int x = change.hoverIndex * -1338651515;
			int y = change.selectedIndex * 826749675;
			int layer = change.pageSize * -1092815759;
			int end = change.seenCount * 1548016443;
			if (end > 0) {
				change.seenCount = --end * 1742161395;
			}
			if (end == 0) {
				int previousId = change.pageIndex * -394823857;
				int previousShape = change.pageCount * 747731375;
				if (previousId < 0 || ClientUtil.loadDefinition(previousId, 884882342).shapeModelsReady(previousShape, (byte) -1)) {
					ObjectSpawnEffect.placeSceneObjects(scene, plane, layer, x, y, previousId, change.totalCount * 256387703,
							previousShape, -1, 0);
					change.unlink();
				}
				continue;
			}
			int start = change.lastIndex * -2013521187;
			if (start > 0) {
				change.lastIndex = --start * 1428983157;
			}
			if (start == 0) {
				int id = change.mode * 1755676369;
				int shape = change.maxOptions * 1025770941;
				if (id < 0 || ClientUtil.loadDefinition(id, 884882342).shapeModelsReady(shape, (byte) -1)) {
					ObjectSpawnEffect.placeSceneObjects(scene, plane, layer, x, y, id, change.scrollPosition * 1335351009, shape,
							change.anchorIndex * -1300377589, 0);
					change.lastIndex = -1 * 1428983157;
				}
			}
		}
	}

	/** The floor tile picked under the press that opened the menu (-1: none). */
	static int menuTileX = -1;
	static int menuTileY = -1;
	/** The menu opened in this tick; the next tick takes the tile the frame between picked. */
	static boolean menuPickDue;
	/** The last entry run came from the opened menu (not from a left click on the scene). */
	static boolean walkFromMenu;

	/**
	 * The walk a "Walk here" entry asks for (menu action 23 marks the scene's tileMarker), one
	 * tick after the press: the target is the floor tile the scene draw picked under the press
	 * (RenderLayer asks for the pick with HeightMap.checkClick, at the press while a button is
	 * down; the draw leaves it in pickedX/Y), for an entry of the opened menu the tile under the
	 * press that opened it. The route from the local player's tile (PathFinder with the shared goal
	 * ClientUtil2.resetWidgetBounds, approximate like the player's own steps in
	 * IntByteSetting.queueWalkPath) ends at the destination, the nearest reachable tile when the
	 * target is not. The walk packet is the one TargetSelector.sendTargetSelection writes for a
	 * minimap click without its minimap part: modifier (Ctrl, Ctrl+Shift), destination y, x. The
	 * destination is kept for the map flag (destinationX/Y, cleared by RenderLayer.drawScene on
	 * arrival). Sub-scenes are picked by their own scene graph.
	 */
	static void walkToPickedTile() {
		for (Iterator iterator = scenes.iterator(); iterator.hasNext();) {
			TileScene scene = (TileScene) iterator.next();
			if (!scene.tileMarker.active) {
				continue;
			}
			scene.tileMarker.reset();
			boolean menuTile = walkFromMenu && scene == GameApplet.cacheHolder;
			int targetX = menuTile ? menuTileX : scene.sceneGraph.pickedX;
			int targetY = menuTile ? menuTileY : scene.sceneGraph.pickedY;
			ActorState player = PlayerState.sharedState;
			if (targetX < 0 || targetY < 0 || player == null) {
				continue;
			}
			CollisionMap2 map = scene.collisionMaps[scene.plane * 2049252501];
			int count = pathFinder.findPath(player.stepX[0], player.stepY[0], player.getSize(0),
					ClientUtil2.resetWidgetBounds(targetX, targetY, 0), map, true, pathXs, pathYs, (byte) 30);
			if (count < 0) {
				continue;
			}
			// The route's last point is its end (with no steps, the start in slot 0).
			int destX = pathXs[Math.max(count - 1, 0)];
			int destY = pathYs[Math.max(count - 1, 0)];
			int modifier = 0;
			if (keyHandler.isKeyDown(82, (byte) 8)) {
				modifier = keyHandler.isKeyDown(81, (byte) 8) ? 2 : 1;
			}
			PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_20, packetWriter.outKeys, (byte) 18);
			packet.buffer.writeByte(5, (short) 0);
			packet.buffer.writeByte(modifier, (short) 0);
			packet.buffer.writeShort(scene.baseTileY * 1186505997 + destY, 1680087208);
			packet.buffer.writeShortAdd128(destX + scene.baseTileX * -1670285575, 1724201495);
			packetWriter.enqueueWithFlag(packet, 0);
			destinationX = -1610291587 * destX;
			destinationY = 1753461001 * destY;
		}
	}

	/** Lost connection or logout: the existing routines decide between retry and title screen. */
	static void connectionLost() {
		InterfaceHelper.processTick(0);
	}

	/** Logout back to the title screen: the connection is closed and the game state reset. */
	static void logout() {
		packetWriter.releaseCurrent((byte) 1);
		ActiveSession.current.close(0);
		StackPointer.resetClient((byte) 15);
		setGameState(10, (byte) 0);
	}

	/**
	 * Loads interface group and runs its widgets' event scripts (event 0 their load scripts, 1
	 * their resize scripts). The guard is not used.
	 */
	static void runGroupScripts(int group, int event, int guard) {
		if (group == -1 || !ScriptContext2.instanceCache.loadGroup(group, 0)) {
			return;
		}
		IntMath.runWidgetScripts(ScriptContext2.instanceCache.entries[group], event, 0);
	}

	/**
	 * Connection lost while a logout was pending (InterfaceHelper.processTick): finishes the
	 * logout instead of reconnecting. The guard is not used.
	 */
	static void processPending(byte guard) {
		logout();
	}

	/** Runs before every login-screen action code (BoundingBox.processAction): drops input focus. */
	static void prepareAction(byte guard) {
		activeInputWidget = null;
	}

	/**
	 * One frame (GameApplet.drawFrame): the loading bar while loading (drawn straight on the
	 * canvas), else the title screen, the region-loading step or the game, drawn into the
	 * drawing surface, which is then copied to the canvas.
	 */
	@Override
	protected void setRenderFlagB(boolean flag, int unused) {
		try {
			elapsedCycles = ticksSinceFrame * enc(903298571);
			ticksSinceFrame = 0;
			fps = cycleRate * enc(1890054303) * enc(-572708001);
			int state = gameState * -599201185;
			if (state == 0) {
				drawProgressBar(LoadingScreen.percent, LoadingScreen.text, flag || fullRedraw, false, 0);
				fullRedraw = false;
				return;
			}
			if (state == 25) {
				/* the region is loaded by the tick (MapRegionLoader) */
			} else if (state == 30 || state == 40) {
				// Login success enters state 30 (Archive.resetPacketState) before the first region
				// rebuild has placed the local player, which the scene is drawn around. While the
				// connection is re-established (40) the last scene stays with the notice over it.
				if (PlayerState.sharedState != null) {
					drawGame();
				}
				if (state == 40) {
					TimeZones.drawTextTooltip(Constants2.connectionLostMessage, false, 0);
				}
			} else if (LoginState.titleLoaded) {
				// The title screen draws over the title images loginScreenTick loads.
				IntMath.drawLoginScreen(FontName.primaryFont, Ui.secondaryFont, SequencePlayer.defaultSink, 0);
			}
			if (TypeKind.surface != null) {
				TypeKind.surface.plot(0, 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.setRenderFlagB(" + ')');
		}
	}

	/**
	 * Draws the logged-in frame: the root interface (whose viewport widget draws the scene), or
	 * the scene over the whole screen while none is open; then the minimap and the open menu.
	 */
	static void drawGame() {
		int width = ScreenSize.screenWidth * 139576529;
		int height = SymbolChecker.screenHeight * -1493208141;
		int root = rootInterfaceId * 313611491;
		// The cycle of this frame: a change to a widget drawn in it redraws the widget's root
		// (ClientDepthComparator.markRegionDirty compares it with the widget's drawCycle).
		frameDrawCycle = gameCycle * -449024203 * enc(-1211154273);
		if (root != -1) {
			// The root widgets record their bounds afresh each frame (PriorityLevel.renderWidgets).
			rootWidgetCount = 0;
			EntityBase.processSelection(root, 0, 0, width, height, 0, 0, -1, (byte) 1);
		} else {
			RenderLayer.drawScene(0, 0, width, height, 0);
		}
		if (menuOpen) {
			menu.draw((short) 0);
		}
		// The mouse-over text (::mouseovertext turns it off and on): the entry under the mouse,
		// at the top left.
		InterfaceHelper over = MenuState.renderer;
		if (mouseOverText && over != null && SequencePlayer.defaultSink != null) {
			String text = over.nameA.isEmpty() ? over.nameB : over.nameB + TextConstants.optionSeparator + over.nameA;
			SequencePlayer.defaultSink.drawString(text, viewportX * 319242269 + 4, viewportY * -1835546011 + 15, 0xffffff, 0);
		}
	}

	/** Login-screen messages for the login response codes the server may send. */
	static final String[][] RESPONSE_MESSAGES = new String[256][];

	static {
		RESPONSE_MESSAGES[3] = new String[] { "", "Invalid username or password.", "" };
		RESPONSE_MESSAGES[4] = new String[] { Constants2.disabledTitle, Constants2.disabledLine1, Constants2.disabledLine2 };
		RESPONSE_MESSAGES[5] = new String[] { "", "Your account is already logged in.", "Try again in 60 secs..." };
		RESPONSE_MESSAGES[6] = new String[] { "", "The server has been updated.", "Please restart the client." };
		RESPONSE_MESSAGES[7] = new String[] { "", "This world is full.", "Please use a different world." };
		RESPONSE_MESSAGES[8] = new String[] { "", "Unable to connect.", "Login server offline." };
		RESPONSE_MESSAGES[9] = new String[] { "", "Login limit exceeded.", "Too many connections from your address." };
		RESPONSE_MESSAGES[10] = new String[] { "", "Unable to connect.", "Bad session id." };
		RESPONSE_MESSAGES[11] = new String[] { Constants2.blockedTitle, Constants2.blockedLine1, Constants2.blockedLine2 };
		RESPONSE_MESSAGES[12] = new String[] { Constants2.restrictionTitle, Constants2.restrictionLine1, Constants2.restrictionLine2 };
		RESPONSE_MESSAGES[13] = new String[] { "", "Could not complete login.", "Please try using a different world." };
		RESPONSE_MESSAGES[14] = new String[] { "", "The server is being updated.", "Please wait 1 minute and try again." };
		RESPONSE_MESSAGES[16] = new String[] { Constants2.blockedTitle, "Too many login attempts.", "Please wait a few minutes before trying again." };
		RESPONSE_MESSAGES[18] = new String[] { Constants2.suspensionTitle, Constants2.suspensionLine1, Constants2.suspensionLine2 };
		RESPONSE_MESSAGES[24] = new String[] { "", "Unable to connect.", "Please try again." };
		RESPONSE_MESSAGES[56] = new String[] { Constants2.authTitle, "Enter the code from your authenticator.", "" };
		RESPONSE_MESSAGES[57] = new String[] { Constants2.authTitle, "The code you entered was incorrect.", "" };
	}

	/**
	 * Login steps: connect and send the request, read the handshake status, read the server
	 * seed (and any proof-of-work challenge) and send the login block, read the response code,
	 * read the data that follows a successful login.
	 */
	static final int LOGIN_CONNECT = 0;
	static final int LOGIN_HANDSHAKE = 1;
	static final int LOGIN_SERVER_SEED = 2;
	static final int LOGIN_RESPONSE = 4;
	static final int LOGIN_SUCCESS_DATA = 5;

	static long serverSeed;
	static ByteStream proofOfWork;

	/**
	 * The game connection's login exchange, one step per tick. Connect; send the login request
	 * byte; read the handshake answer (status, server seed, optional proof-of-work challenge);
	 * send the login block: the secure part is encrypted with the server's public key
	 * (MinimapMarkers by default) and carries the key-stream seeds, the server seed, the
	 * authentication kind (client.authKind) with its code and the password; the rest is encrypted
	 * with the seeds and carries the username, the screen size and the client key block; then
	 * read the response code. Code 2 starts the key streams in both directions, reads the
	 * player's index and rights and switches to the game (Archive.resetPacketState).
	 */
	static void login() {
		try {
			if (loginWait > 0) {
				loginWait--;
				return;
			}
			if (loginStep == LOGIN_CONNECT) {
				Socket socket = new Socket(gameHost, gamePort);
				socket.setTcpNoDelay(true);
				loginSocket = SocketStream.open(socket, 10000, 5000);
				loginBuffer.position = 0;
				loginBuffer.writeByte(14, (short) 0);
				loginSocket.writeBytes(loginBuffer.data, 0, 1, (byte) 0);
				loginStep = LOGIN_HANDSHAKE;
				loginTimeout = 0;
				return;
			}
			if (++loginTimeout > 1000) {
				loginFailed(new String[] { "", "No response from server.", "Please try using a different world." });
				return;
			}
			if (loginStep == LOGIN_HANDSHAKE) {
				if (loginSocket.readAvailable(0) < 1) {
					return;
				}
				loginSocket.readInto(loginBuffer.data, 0, 1, (byte) 0);
				int status = loginBuffer.data[0] & 0xff;
				if (status != 0) {
					loginResponse(status);
					return;
				}
				loginStep = LOGIN_SERVER_SEED;
				return;
			}
			if (loginStep == LOGIN_SERVER_SEED) {
				if (loginSocket.readAvailable(0) < 9) {
					return;
				}
				loginSocket.readInto(loginBuffer.data, 0, 9, (byte) 0);
				loginBuffer.position = 0;
				serverSeed = loginBuffer.readLong();
				int challenge = loginBuffer.readUByte((byte) 0);
				proofOfWork = null;
				if (challenge != 0) {
					// A proof-of-work challenge: kind, length, then the challenge the existing
					// mapper solves.
					while (available(loginSocket) < 2) {
						ClassUtils.sleepQuietly(10L);
					}
					loginSocket.readInto(loginBuffer.data, 0, 2, (byte) 0);
					loginBuffer.position = 0;
					int length = loginBuffer.readUShort((byte) 0);
					ByteStream data = new ByteStream(length);
					int read = 0;
					while (read < length) {
						read += Math.max(0, loginSocket.readInto(data.data, read, length - read, (byte) 0));
					}
					data.position = 0;
					ValueMapper mapper = ItemPacketSender.createByType(TypeKind.all()[challenge - 1], (byte) 0);
					proofOfWork = mapper.mapBackward(data);
				}
				sendLoginBlock();
				loginStep = LOGIN_RESPONSE;
				return;
			}
			if (loginStep == LOGIN_RESPONSE) {
				if (loginSocket.readAvailable(0) < 1) {
					return;
				}
				loginSocket.readInto(loginBuffer.data, 0, 1, (byte) 0);
				int response = loginBuffer.data[0] & 0xff;
				if (response != 2) {
					loginResponse(response);
					return;
				}
				loginStep = LOGIN_SUCCESS_DATA;
				return;
			}
			if (loginStep == LOGIN_SUCCESS_DATA) {
				if (loginSocket.readAvailable(0) < 4) {
					return;
				}
				loginSocket.readInto(loginBuffer.data, 0, 4, (byte) 0);
				loginBuffer.position = 0;
				adminLevel = loginBuffer.readUByte((byte) 0) * enc(262182137);
				loginBuffer.readUByte((byte) 0);
				localPlayerIndex = loginBuffer.readUShort((byte) 0) * enc(-574230191);
				int[] inSeeds = new int[4];
				for (int i = 0; i < 4; i++) {
					inSeeds[i] = loginSeeds[i] + 50;
				}
				packetWriter.outKeys = new InputBuffer2(loginSeeds);
				packetWriter.inBuffer.setKeys(inSeeds, 0);
				packetWriter.setCurrentWithFlag(loginSocket, 0);
				loginSocket = null;
				ActiveSession.current.active = true;
				firstRebuild = true;
				// Logged in from the code screen too: a later logout shows the form.
				Widgets.setCurrentId(2, (byte) 0);
				// "Remember username": the saved name SocketStream.resetLogin fills the form with.
				Config3.defaultDecoder.setNameAlt(rememberLogin ? LoginState.username : null, (byte) 0);
				if (RestQueryTask.cacheSlot == null) {
					RestQueryTask.cacheSlot = new Widgets();
				}
				Codec.setSessionInfo("", "", "", (byte) 1);
				Archive.resetPacketState((byte) 4);
				rootInterfaceId = -1 * enc(313611491);
				return;
			}
		} catch (IOException e) {
			if (gameState * -599201185 == 40 && ++reconnectAttempts < 5) {
				loginStep = LOGIN_CONNECT;
				loginWait = 250;
				return;
			}
			loginFailed(new String[] { "", "Error connecting to server.", "" });
		}
	}

	static int loginTimeout;

	/** Builds and sends the login block (see login()). */
	static void sendLoginBlock() throws IOException {
		loginSeeds = new int[4];
		java.util.Random random = new java.security.SecureRandom();
		for (int i = 0; i < 4; i++) {
			loginSeeds[i] = random.nextInt();
		}
		if (keyBlock == null) {
			byte[] key = new byte[24];
			random.nextBytes(key);
			Checksum.loadKeyBlock(key, 0, 0);
		}
		Axis kind = authKind != null ? authKind : Axis.THIRD;
		ByteStream secure = new ByteStream(500);
		secure.writeByte(1, (short) 0);
		for (int i = 0; i < 4; i++) {
			secure.writeInt(loginSeeds[i], 0);
		}
		secure.writeLong(serverSeed);
		secure.writeByte(kind.code * enc(850572539), (short) 0);
		secure.writeInt(Category.counter * enc(956339231), 0);
		secure.writeCStringVar(LoginState.password, (byte) 0);
		// Replaced in place by a two-byte length and the encrypted block.
		secure.rsaEncryptChecked(loginExponent != null ? loginExponent : MinimapMarkers.publicExponent,
				loginModulus != null ? loginModulus : MinimapMarkers.modulus, 0);

		ByteStream rest = new ByteStream(500);
		rest.writeCStringVar(LoginState.username, (byte) 0);
		rest.writeByte(lowDetail ? 1 : 0, (short) 0);
		rest.writeShort(ScreenSize.screenWidth * 139576529, 0);
		rest.writeShort(SymbolChecker.screenHeight * -1493208141, 0);
		rest.writeBytes(keyBlock, 0, 24, 0);
		rest.writeInt(worldNumber * -981379219, 0);
		// xteaEncrypt works on whole 8-byte blocks and ends after the last one: zero bytes fill
		// the last block so that all of the part is encrypted and sent.
		while (rest.position * -1399283481 % 8 != 0) {
			rest.writeByte(0, (short) 0);
		}
		rest.xteaEncrypt(loginSeeds);

		int proofLength = proofOfWork == null ? 0 : proofOfWork.position * -1399283481;
		loginBuffer.position = 0;
		loginBuffer.writeByte(gameState * -599201185 == 40 ? 18 : 16, (short) 0);
		int secureLength = secure.position * -1399283481;
		int restLength = rest.position * -1399283481;
		loginBuffer.writeShort(4 + 1 + proofLength + secureLength + restLength, 0);
		loginBuffer.writeInt(1, 0);
		loginBuffer.writeByte(proofLength, (short) 0);
		if (proofLength > 0) {
			loginBuffer.writeBytes(proofOfWork.data, 0, proofLength, 0);
		}
		loginBuffer.writeBytes(secure.data, 0, secureLength, 0);
		loginBuffer.writeBytes(rest.data, 0, restLength, 0);
		loginSocket.writeBytes(loginBuffer.data, 0, loginBuffer.position * -1399283481, (byte) 0);
	}

	/**
	 * Shows the message for a failed login response and goes back to the title screen, on the
	 * login screen the answer leads to (the form, else the one named below).
	 */
	static void loginResponse(int code) {
		if (code == 1 || code == 21) {
			// 1: try again shortly; 21: just left another world.
			loginStep = LOGIN_CONNECT;
			loginWait = 100;
			closeLoginSocket();
			return;
		}
		String[] message = code < RESPONSE_MESSAGES.length ? RESPONSE_MESSAGES[code] : null;
		if (message == null) {
			message = new String[] { "", "Unexpected server response", "Please try using a different world." };
		}
		boolean reconnect = gameState * -599201185 == 40;
		loginFailed(message);
		if (reconnect) {
			// A refused reconnect: the session is gone, the login screen says so (screen 24).
			BoundingBox.processAction(2, 0);
		} else if (code == 56 || code == 57) {
			// The authenticator code is asked for (again): screen 4, with an empty code.
			Chat.tag = "";
			Widgets.setCurrentId(4, (byte) 0);
		} else if (code == 12 || code == 18 || code == 4) {
			// Restricted, suspended, disabled: screen 14 with that message and its page button.
			ScriptOpcodeHandler.setActiveOpcode(code == 12 ? 0 : code == 18 ? 1 : 2, (byte) 0);
		} else if (code == 11) {
			// Blocked: screen 32, with its help page.
			Widgets.setCurrentId(32, (byte) 0);
		}
	}

	static void loginFailed(String[] message) {
		Codec.setSessionInfo(message[0], message[1], message[2], (byte) 1);
		closeLoginSocket();
		if (gameState * -599201185 == 40) {
			logout();
		} else {
			setGameState(10, (byte) 0);
		}
	}

	static void closeLoginSocket() {
		if (loginSocket != null) {
			try {
				loginSocket.setTimeout(-2063063633);
			} catch (Exception e) {
				/* empty */
			}
			loginSocket = null;
		}
	}

	/** Server packets by opcode, from Token's constants (index and size stored encoded). */
	static Token[] serverPackets;

	static Token packetType(int opcode) {
		if (serverPackets == null) {
			Token[] table = new Token[256];
			for (java.lang.reflect.Field field : Token.class.getDeclaredFields()) {
				if (field.getType() == Token.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					try {
						field.setAccessible(true);
						Token token = (Token) field.get(null);
						int index = token.index * enc(-1586870697);
						if (index >= 0 && index < 256) {
							table[index] = token;
						}
					} catch (IllegalAccessException e) {
						/* empty */
					}
				}
			}
			serverPackets = table;
		}
		return opcode >= 0 && opcode < 256 ? serverPackets[opcode] : null;
	}

	/**
	 * Reads one incoming packet when it has fully arrived and hands it to the routine that reads
	 * it; false when none is complete. The opcode goes through the key stream; its length comes
	 * from the opcode list (-1: one length byte, -2: two).
	 */
	static boolean readPacket() {
		SocketStream socket = packetWriter.getCurrentOrNull(0);
		if (socket == null) {
			return false;
		}
		PacketWriter buffer = packetWriter.inBuffer;
		try {
			if (packetWriter.packetType == null) {
				if (available(socket) < 1) {
					return false;
				}
				socket.readInto(buffer.data, 0, 1, (byte) 0);
				buffer.position = 0;
				int opcode = buffer.readUnsignedByte((byte) 0);
				Token type = packetType(opcode);
				if (type == null) {
					throw new IOException("unknown packet " + opcode);
				}
				packetWriter.packetType = type;
				packetWriter.packetLength = type.weight * enc(-121612521) * enc(-554681029);
			}
			int length = packetWriter.packetLength * -554681029;
			if (length == -1 || length == -2) {
				int bytes = -length;
				if (available(socket) < bytes) {
					return false;
				}
				socket.readInto(buffer.data, 0, bytes, (byte) 0);
				length = bytes == 1 ? buffer.data[0] & 0xff : (buffer.data[0] & 0xff) << 8 | buffer.data[1] & 0xff;
				packetWriter.packetLength = length * enc(-554681029);
			}
			if (length > 0 && available(socket) < length) {
				return false;
			}
			buffer.position = 0;
			int read = 0;
			while (read < length) {
				read += Math.max(0, socket.readInto(buffer.data, read, length - read, (byte) 0));
			}
			buffer.position = 0;
			packetWriter.idleTicks = 0;
			Token type = packetWriter.packetType;
			packetWriter.thirdLastType = packetWriter.secondLastType;
			packetWriter.secondLastType = packetWriter.lastType;
			packetWriter.lastType = type;
			handlePacket(type.index * enc(-1586870697), length, buffer);
			packetWriter.packetType = null;
			return true;
		} catch (IOException e) {
			connectionLost();
			return false;
		}
	}

	/** Bytes waiting on the game connection; the end of the stream is a lost connection. */
	static int available(SocketStream socket) throws IOException {
		int count = socket.readAvailable(0);
		if (count < 0) {
			throw new IOException("connection closed");
		}
		return count;
	}

	/** Opcodes this client reads (sizes from Token). */
	static final int PACKET_PLAYER_INFO = 24;
	static final int PACKET_NPC_INFO = 31;
	static final int PACKET_NPC_INFO_LARGE = 75;
	static final int PACKET_REBUILD_REGION = 12;
	static final int PACKET_REBUILD_INSTANCE = 15;
	static final int PACKET_REBUILD_REGION_INSTANCE = 118;
	static final int PACKET_ZONE_UPDATES = 17;
	static final int PACKET_LOGOUT = 16;
	static final int PACKET_SKILL = 80;
	static final int PACKET_RUN_ENERGY = 22;
	static final int PACKET_WEIGHT = 8;
	static final int PACKET_ROOT_INTERFACE = 62;
	static final int PACKET_VARP_SMALL = 101;
	static final int PACKET_VARP_LARGE = 108;
	static final int PACKET_MESSAGE = 36;
	/** Zone base for the zone updates that follow: scene-local tile x, then y (bytes). */
	static final int PACKET_ZONE_BASE = 73;
	/** Friend list: records as WorldObjectList.decodeEntries reads them, to the end. */
	static final int PACKET_FRIEND_LIST = 58;
	/** Ignore list: per entry the name and the previous name (strings), to the end. */
	static final int PACKET_IGNORE_LIST = 60;

	/**
	 * Opcodes for the server packets whose bodies existing routines read or whose fields the code
	 * uses; layouts in stubs/PROTOCOL.md (each fixed size is its Token size).
	 */
	static final int PACKET_IF_OPENSUB = 1;
	static final int PACKET_IF_CLOSESUB = 7;
	static final int PACKET_IF_SETTEXT = 21;
	static final int PACKET_IF_SETMODEL = 2;
	static final int PACKET_IF_SETANIM = 5;
	static final int PACKET_IF_SETPOSITION = 4;
	static final int PACKET_IF_SETHIDE = 6;
	static final int PACKET_UPDATE_INV_FULL = 37;
	static final int PACKET_UPDATE_INV_PARTIAL = 63;
	static final int PACKET_UPDATE_INV_CLEAR = 10;
	static final int PACKET_HINT_ARROW = 39;
	static final int PACKET_CAMERA_SHAKE = 23;
	static final int PACKET_CAMERA_RESET = 45;
	static final int PACKET_MIDI_SONG = 9;
	static final int PACKET_MIDI_JINGLE = 18;
	static final int PACKET_SYNTH_SOUND = 40;
	static final int PACKET_MESSAGE_PRIVATE = 68;
	static final int PACKET_MESSAGE_PRIVATE_ECHO = 76;
	static final int PACKET_MESSAGE_GAME_TYPED = 0;
	static final int PACKET_CLANSETTINGS_FULL = 83;
	static final int PACKET_CLANSETTINGS_DELTA = 85;
	static final int PACKET_CLANCHANNEL_FULL = 96;
	static final int PACKET_CLANCHANNEL_DELTA = 102;
	static final int PACKET_SET_PLAYER_OP = 42;
	static final int PACKET_EXCHANGE_OFFER = 28;
	static final int PACKET_EXCHANGE_HISTORY = 110;
	static final int PACKET_CHAT_CHANNEL = 111;
	static final int PACKET_CHAT_CHANNEL_MEMBER = 53;
	static final int PACKET_CHAT_CHANNEL_MESSAGE = 112;
	static final int CHAT_CHANNEL = 9;

	/** Chat types of private messages from and to a player (ConfigRegistry.addMessage groups). */
	static final int CHAT_PRIVATE_FROM = 3;
	static final int CHAT_PRIVATE_TO = 6;

	/** The interface component (widget) a packet names, with its id as group << 16 | child. */
	static CacheEntry2 packetWidget(PacketWriter buffer) {
		return ScriptContext2.instanceCache.loadEntry(buffer.readInt((short) 0), 1962524701);
	}

	/**
	 * The clan settings a clan-settings packet names: 0 the ones script op 74 reads
	 * (ActiveSong.layoutCache), 1 the ones script op 76 reads (ObjectDefinition2.sceneRef).
	 */
	static Sink clanSettings(int which) {
		return which == 0 ? ActiveSong.layoutCache : ObjectDefinition2.sceneRef;
	}

	static void setClanSettings(int which, Sink settings) {
		if (which == 0) {
			ActiveSong.layoutCache = settings;
		} else {
			ObjectDefinition2.sceneRef = settings;
		}
	}

	/**
	 * The clan channel a clan-channel packet names: 0 to 3 client.scriptContexts, -1 the channel a
	 * negative index stands for (ContextDefaults.fallback, SceneDataLoader.sendMenuAction).
	 */
	static ScriptContext2 clanChannel(int which) {
		return which < 0 ? ContextDefaults.fallback : scriptContexts[which];
	}

	static void setClanChannel(int which, ScriptContext2 channel) {
		if (which < 0) {
			ContextDefaults.fallback = channel;
		} else {
			scriptContexts[which] = channel;
		}
	}

	/** Set at login success: the next region rebuild carries the local player's position. */
	static boolean firstRebuild;

	/** Zone-update kinds in the order of their type byte in a zone-update packet. */
	static ActionType[] zoneUpdateKinds;

	static void handlePacket(int opcode, int length, PacketWriter buffer) {
		TileScene scene = GameApplet.cacheHolder;
		switch (opcode) {
			case PACKET_PLAYER_INFO:
				playerList.readSmallBlock(buffer, length, (byte) 1);
				// The scene is drawn, picked and walked on the local player's plane; the minimap
				// shows it.
				int plane = PlayerState.sharedState.plane * 1798595885;
				boolean planeChanged = plane != scene.plane * 2049252501;
				scene.plane = plane * enc(2049252501);
				if (planeChanged && gameState * -599201185 == 30) {
					Registry.renderMinimap(plane, 0);
				}
				break;
			case PACKET_NPC_INFO:
			case PACKET_NPC_INFO_LARGE:
				// NPC positions come as deltas from the local player's tile.
				KeySpace.sessionCounter = PlayerState.sharedState.stepX[0] * enc(877858037);
				CacheSource.originOffset = PlayerState.sharedState.stepY[0] * enc(1772774201);
				ItemPacketSender.readEntitySync(scene, opcode == PACKET_NPC_INFO_LARGE, buffer, 0);
				break;
			case PACKET_REBUILD_REGION:
				// The first rebuild after a login starts with the local player's position (the
				// bit section EntityManager.initLocalPlayer reads); later ones do not.
				if (firstRebuild) {
					firstRebuild = false;
					playerList.initLocalPlayer(buffer, (byte) 4);
					// The camera and the edge rule of the player update follow the local player.
					LazyNodeRef.activeLoader = PlayerState.sharedState;
					scene.plane = PlayerState.sharedState.plane * 1798595885 * enc(2049252501);
				}
				SocialManager.readRegionUpdate(false, buffer, 1634524342);
				regionLoading = true;
				setGameState(25, (byte) 0);
				break;
			case PACKET_REBUILD_INSTANCE:
				ScriptContext2.loadMapRegions(scene, buffer, 0);
				sceneLoading = true;
				break;
			case PACKET_REBUILD_REGION_INSTANCE:
				// An instance: the chunk templates the dynamic branch of MapRegionLoader builds from.
				SocialManager.readRegionUpdate(true, buffer, 1634524342);
				regionLoading = true;
				setGameState(25, (byte) 0);
				break;
			case PACKET_ZONE_UPDATES: {
				if (zoneUpdateKinds == null) {
					zoneUpdateKinds = new ActionType[] { ActionType.SPAWN_GRAPHIC, ActionType.LOCATION_ANIMATION,
							ActionType.LOCATION_ADD, ActionType.LOCATION_REMOVE, ActionType.LOCATION_ATTACH,
							ActionType.LOCATION_CLEAR, ActionType.LOCATION_WITH_OPTIONS, ActionType.OBJECT_ADD,
							ActionType.OBJECT_UPDATE, ActionType.PROJECTILE, ActionType.AREA_SOUND,
							ActionType.AREA_UPDATE, ActionType.TILE_NODE_ADD, ActionType.TILE_NODE_UPDATE };
				}
				while (buffer.position * -1399283481 < length) {
					int kind = buffer.readUByte((byte) 0);
					SceneActionHandler.dispatchAction(zoneUpdateKinds[kind], (byte) 0);
				}
				break;
			}
			case PACKET_LOGOUT:
				logout();
				break;
			case PACKET_SKILL: {
				int skill = buffer.readUByte((byte) 0);
				int level = buffer.readUByte((byte) 0);
				int xp = buffer.readInt((short) 0);
				if (skill < currentLevels.length) {
					currentLevels[skill] = level;
					baseLevels[skill] = level;
					experience[skill] = xp;
					WidgetTriggers.changed(WidgetTriggers.STAT, skill);
				}
				break;
			}
			case PACKET_RUN_ENERGY:
				runEnergy = buffer.readUByte((byte) 0) * 100 * enc(1873060579);
				break;
			case PACKET_WEIGHT:
				weight = (short) buffer.readUShort((byte) 0) * enc(448837437);
				break;
			case PACKET_ROOT_INTERFACE: {
				int group = buffer.readUShort((byte) 0);
				rootInterfaceId = group * enc(313611491);
				// The new root is laid out in the screen, then its widgets' load scripts run (event
				// 0; event 1 runs their resize scripts).
				if (ScriptContext2.instanceCache.loadGroup(group, 0)) {
					ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[group], -1, ScreenSize.screenWidth * 139576529,
							SymbolChecker.screenHeight * -1493208141, false, 1526601791);
				}
				runGroupScripts(group, 0, 0);
				break;
			}
			case PACKET_VARP_SMALL:
			case PACKET_VARP_LARGE: {
				int id = buffer.readUShort((byte) 0);
				int value = opcode == PACKET_VARP_LARGE ? buffer.readInt((short) 0) : (byte) buffer.readUByte((byte) 0);
				PackedBitStore.tagWords[id] = value;
				PackedBitStore.bitWords[id] = value;
				ActionHandler.applyPlayerSettings(id, -387681630);
				break;
			}
			case PACKET_MESSAGE:
				ChatUtils.addSuffixedMessage(buffer.readCString((byte) 0), 0);
				break;
			case PACKET_ZONE_BASE:
				SceneActionHandler.zoneBaseX = buffer.readUByte((byte) 0) * enc(930710513);
				SceneActionHandler.zoneBaseY = buffer.readUByte((byte) 0) * enc(-465183433);
				break;
			case PACKET_FRIEND_LIST:
				SocialManager.instance.redrawWidgets(buffer, length, 0);
				break;
			case PACKET_IGNORE_LIST:
				SocialManager.instance.ignoreList.reset(300651944);
				while (buffer.position * -1399283481 < length) {
					CacheKey name = new CacheKey(buffer.readCString((byte) 0), Mode.registry);
					CacheKey previousName = new CacheKey(buffer.readCString((byte) 0), Mode.registry);
					if (!SocialManager.instance.ignoreList.containsKey(name, (byte) 0)) {
						SocialManager.instance.ignoreList.addNode(name, previousName, 0);
					}
				}
				break;
			case PACKET_IF_OPENSUB: {
				int parent = buffer.readInt((short) 0);
				int group = buffer.readUShort((byte) 0);
				int type = buffer.readUByte((byte) 0);
				// An interface already open in the component is closed first.
				GameInitializer open = (GameInitializer) interfaceParents.lookupNode(parent);
				if (open != null) {
					ObjectDefinition.closeSubInterface(open, true, (byte) 0);
				}
				TypeKind.buildPacket(parent, group, type, 0);
				break;
			}
			case PACKET_IF_CLOSESUB: {
				GameInitializer open = (GameInitializer) interfaceParents.lookupNode(buffer.readInt((short) 0));
				if (open != null) {
					ObjectDefinition.closeSubInterface(open, true, (byte) 0);
				}
				break;
			}
			case PACKET_IF_SETTEXT: {
				CacheEntry2 widget = packetWidget(buffer);
				String text = buffer.readCString((byte) 0);
				if (widget != null && !text.equals(widget.text)) {
					widget.text = text;
					ClientDepthComparator.markRegionDirty(widget, 1034774525);
				}
				break;
			}
			case PACKET_IF_SETMODEL: {
				CacheEntry2 widget = packetWidget(buffer);
				int model = buffer.readUShort((byte) 0);
				if (widget != null) {
					// Model type 1: a model by id (CacheEntry2.modelType).
					widget.modelType = 1 * enc(32495203);
					widget.modelId = (model == 65535 ? -1 : model) * -1831927687;
					ClientDepthComparator.markRegionDirty(widget, 1034774525);
				}
				break;
			}
			case PACKET_IF_SETANIM: {
				CacheEntry2 widget = packetWidget(buffer);
				int animation = buffer.readUShort((byte) 0);
				if (widget != null) {
					widget.sequenceId = (animation == 65535 ? -1 : animation) * enc(-992365821);
					widget.modelFrame = 0;
					widget.modelFrameCycle = 0;
					ClientDepthComparator.markRegionDirty(widget, 1034774525);
				}
				break;
			}
			case PACKET_IF_SETPOSITION: {
				CacheEntry2 widget = packetWidget(buffer);
				int x = buffer.readShortSigned(-1863322819);
				int y = buffer.readShortSigned(-1863322819);
				if (widget != null) {
					// As script op 1000 places a component: its raw position, then a new layout.
					widget.rawX = 138555803 * x;
					widget.rawY = -1158291755 * y;
					ClientDepthComparator.markRegionDirty(widget, 1034774525);
					revalidate(widget, 0);
				}
				break;
			}
			case PACKET_IF_SETHIDE: {
				CacheEntry2 widget = packetWidget(buffer);
				boolean hidden = buffer.readUByte((byte) 0) == 1;
				if (widget != null && widget.hidden != hidden) {
					widget.hidden = hidden;
					ClientDepthComparator.markRegionDirty(widget, 1034774525);
				}
				break;
			}
			case PACKET_UPDATE_INV_FULL:
			case PACKET_UPDATE_INV_PARTIAL: {
				// Item containers (SlotTable, read by script ops 3301-3303): a full update replaces
				// every slot, a partial one names the slots it sets. The item grid (type-2 widget)
				// the packet names, if any, shows them (item id + 1, ClientUtil3.setEntry).
				int component = buffer.readInt((short) 0);
				CacheEntry2 grid = component == -1 ? null : ScriptContext2.instanceCache.loadEntry(component, 1962524701);
				int inventory = buffer.readUShort((byte) 0);
				if (grid != null && grid.itemIds == null) {
					grid = null;
				}
				if (opcode == PACKET_UPDATE_INV_FULL) {
					SlotTable.resetSlot(inventory);
					if (grid != null) {
						java.util.Arrays.fill(grid.itemIds, 0);
						java.util.Arrays.fill(grid.itemQuantities, 0);
					}
					int count = buffer.readUShort((byte) 0);
					for (int slot = 0; slot < count; slot++) {
						int item = buffer.readUShort((byte) 0) - 1;
						int amount = buffer.readInt((short) 0);
						Keyframe.setEntry(inventory, slot, item, amount, -1032226607);
						if (grid != null && slot < grid.itemIds.length) {
							ClientUtil3.setEntry(grid, slot, item + 1, amount, (short) 0);
						}
					}
				} else {
					while (buffer.position * -1399283481 < length) {
						int slot = buffer.readUShort((byte) 0);
						int item = buffer.readUShort((byte) 0) - 1;
						int amount = buffer.readInt((short) 0);
						Keyframe.setEntry(inventory, slot, item, amount, -1032226607);
						if (grid != null && slot < grid.itemIds.length) {
							ClientUtil3.setEntry(grid, slot, item + 1, amount, (short) 0);
						}
					}
				}
				ClientDepthComparator.markRegionDirty(grid, 1034774525);
				redrawAllWidgets = true;
				WidgetTriggers.changed(WidgetTriggers.INVENTORY, inventory);
				break;
			}
			case PACKET_UPDATE_INV_CLEAR: {
				int inventory = buffer.readUShort((byte) 0);
				SlotTable.clearSlot(inventory);
				redrawAllWidgets = true;
				WidgetTriggers.changed(WidgetTriggers.INVENTORY, inventory);
				break;
			}
			case PACKET_HINT_ARROW: {
				// The marker EntityRenderer (1 an NPC, 10 a player) or UiUtils.drawPlayerMarker (2 a
				// tile, drawn at its centre) draws; 0 none.
				int type = buffer.readUByte((byte) 0);
				int first = buffer.readUShort((byte) 0);
				int second = buffer.readUShort((byte) 0);
				hintArrowType = type * enc(-1519497359);
				if (type == 1) {
					hintArrowNpcIndex = first * enc(-1428275919);
				} else if (type == 10) {
					hintArrowPlayerIndex = first * enc(1526007779);
				} else if (type == 2) {
					hintArrowX = first * enc(1175894921);
					hintArrowY = second * enc(222290645);
					hintArrowFineX = 64 * enc(-1127966141);
					hintArrowFineY = 64 * enc(-2112979999);
				}
				break;
			}
			case PACKET_CAMERA_SHAKE: {
				// RenderLayer.drawScene shakes each axis (x, z, y, yaw, pitch) while it is on.
				int axis = buffer.readUByte((byte) 0);
				int jitter = buffer.readUByte((byte) 0);
				int amplitude = buffer.readUByte((byte) 0);
				int speed = buffer.readUByte((byte) 0);
				if (axis < cameraShaking.length) {
					cameraShaking[axis] = true;
					shakeJitter[axis] = jitter;
					shakeAmplitude[axis] = amplitude;
					shakeSpeed[axis] = speed;
					shakeCycle[axis] = 0;
				}
				break;
			}
			case PACKET_CAMERA_RESET:
				java.util.Arrays.fill(cameraShaking, false);
				break;
			case PACKET_MIDI_SONG: {
				// As script op 3201: the song (65535 none) and the four values it passes on.
				int song = buffer.readUShort((byte) 0);
				ArrayList songs = new ArrayList();
				songs.add(song == 65535 ? -1 : song);
				int first = buffer.readUShort((byte) 0);
				int second = buffer.readUShort((byte) 0);
				int third = buffer.readUShort((byte) 0);
				int fourth = buffer.readUShort((byte) 0);
				TextCollator.openActionMenu(songs, first, second, third, fourth, (byte) 15);
				break;
			}
			case PACKET_MIDI_JINGLE: {
				int jingle = buffer.readUShort((byte) 0);
				MapTileModel.sendInteraction(jingle == 65535 ? -1 : jingle, 0, 0);
				break;
			}
			case PACKET_SYNTH_SOUND: {
				// As script op 3200: sound effect, loops, delay.
				int sound = buffer.readUShort((byte) 0);
				int loops = buffer.readUByte((byte) 0);
				PacketUtil.enqueueEntry(sound, loops, buffer.readUShort((byte) 0), 0);
				break;
			}
			case PACKET_MESSAGE_PRIVATE: {
				String name = buffer.readCString((byte) 0);
				buffer.readUByte((byte) 0);
				String text = PacketCodec.readPrefixedString(buffer);
				if (!SocialManager.instance.isOnIgnoreList(new CacheKey(name, Mode.registry), 0)) {
					ConfigRegistry.addMessage(CHAT_PRIVATE_FROM, name, text, 0);
				}
				break;
			}
			case PACKET_MESSAGE_PRIVATE_ECHO: {
				String name = buffer.readCString((byte) 0);
				ConfigRegistry.addMessage(CHAT_PRIVATE_TO, name, PacketCodec.readPrefixedString(buffer), 0);
				break;
			}
			case PACKET_MESSAGE_GAME_TYPED: {
				int type = buffer.readSmartUnsigned((byte) 2);
				String name = buffer.readUByte((byte) 0) == 1 ? buffer.readCString((byte) 0) : "";
				ConfigRegistry.addMessage(type, name, buffer.readCString((byte) 0), 0);
				break;
			}
			case PACKET_CLANSETTINGS_FULL: {
				int which = buffer.readUByte((byte) 0);
				setClanSettings(which, buffer.position * -1399283481 < length ? new Sink(buffer) : null);
				break;
			}
			case PACKET_CLANSETTINGS_DELTA: {
				int which = buffer.readUByte((byte) 0);
				Keyframes delta = new Keyframes(buffer);
				Sink settings = clanSettings(which);
				if (settings != null) {
					delta.applyPrimary(settings);
				}
				break;
			}
			case PACKET_CLANCHANNEL_FULL: {
				int which = (byte) buffer.readUByte((byte) 0);
				setClanChannel(which, buffer.position * -1399283481 < length ? new ScriptContext2(buffer) : null);
				break;
			}
			case PACKET_CLANCHANNEL_DELTA: {
				int which = (byte) buffer.readUByte((byte) 0);
				DigitChecker delta = new DigitChecker(buffer);
				ScriptContext2 channel = clanChannel(which);
				if (channel != null) {
					delta.applyFrame(channel, (byte) 0);
				}
				break;
			}
			case PACKET_SET_PLAYER_OP: {
				// A player's right-click option (LazyNodeRef adds playerActions to the menu).
				int slot = buffer.readUByte((byte) 0) - 1;
				boolean deprioritized = buffer.readUByte((byte) 0) == 1;
				String text = buffer.readCString((byte) 0);
				if (slot >= 0 && slot < playerActions.length) {
					playerActions[slot] = text.equalsIgnoreCase(Constants2.NULL_NAME) ? null : text;
					actionDeprioritized[slot] = deprioritized;
				}
				break;
			}
			case PACKET_EXCHANGE_OFFER: {
				// One exchange slot (script ops 3903-3913): u8 slot, then the offer.
				int slot = buffer.readUByte((byte) 0);
				offers[slot] = new ActorState2(buffer, false);
				break;
			}
			case PACKET_EXCHANGE_HISTORY:
				// The trade history (script ops 3914-3926); empty: none.
				ClientPreferences.archive = length > 0 ? new EventType(buffer, false) : null;
				break;
			case PACKET_CHAT_CHANNEL:
				// The chat channel joined (script ops 3611-3626), owned by the local player's key;
				// empty: left.
				if (length == 0) {
					ActiveSong.styleCache = null;
				} else {
					ActiveSong.styleCache = new SlotGroup(Mode.registry, PlayerState.sharedState);
					ActiveSong.styleCache.readChildrenCompact(buffer);
				}
				break;
			case PACKET_CHAT_CHANNEL_MEMBER:
				if (ActiveSong.styleCache != null) {
					ActiveSong.styleCache.readEntry(buffer, 0);
				}
				buffer.position = length * enc(-1399283481);
				break;
			case PACKET_CHAT_CHANNEL_MESSAGE: {
				// A message to the channel: sender, channel name, rights, text (chat type 9, with the
				// channel as the entry's prefix); dropped when the sender is ignored.
				String name = buffer.readCString((byte) 0);
				String channel = buffer.readCString((byte) 0);
				buffer.readUByte((byte) 0);
				String text = PacketCodec.readPrefixedString(buffer);
				if (!SocialManager.instance.isOnIgnoreList(new CacheKey(name, Mode.registry), 0)) {
					ScriptContext.registerEntry(CHAT_CHANNEL, name, text, channel, 596246859);
				}
				break;
			}
			default:
				// Read and dropped: no routine of this client reads it.
				buffer.position = length * enc(-1399283481);
				break;
		}
	}

	@Override
	protected void onLayoutHook(int changed) {
		fullRedraw = true;
		// A new screen size: the root interface is laid out in it again; the window status (mode
		// and size) is sent again while logged in.
		layoutRoot();
		PacketWriter.applyClientLayout(ResourceLoader2.getDisplayMode(0), (byte) 26);
	}

	/** The root interface laid out in the screen again, then its widgets' resize scripts (event 1). */
	static void layoutRoot() {
		int root = rootInterfaceId * 313611491;
		if (root != -1 && ScriptContext2.instanceCache.loadGroup(root, 0)) {
			ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[root], -1, ScreenSize.screenWidth * 139576529,
					SymbolChecker.screenHeight * -1493208141, false, 1526601791);
			runGroupScripts(root, 1, 0);
		}
	}

	@Override
	protected void onCleanupHook(byte unused) {
		if (packetWriter != null) {
			packetWriter.releaseCurrent((byte) 1);
		}
	}

	@Override
	protected void onDisposeHook(short unused) {
	}

	@Override
	public void onLoad() {
	}

	@Override
	protected void onShutdown() {
	}

	@Override
	protected void onGameFrame() {
	}

	@Override
	public void onGameStart() {
	}

	@Override
	protected void onGameReset() {
	}

	@Override
	protected void onGameInput() {
	}

	@Override
	protected void onFocusChangedA(boolean flag) {
	}

	@Override
	protected void onFocusChangedB(boolean flag) {
	}

	@Override
	protected void onFocusChangedC(boolean flag) {
	}

	@Override
	protected void onFocusChangedD(boolean flag) {
	}

	@Override
	protected void onFocusChangedE(boolean flag) {
	}

	@Override
	protected void onGameResume() {
	}

	@Override
	protected void onGamePause() {
	}

	@Override
	public void onGameStop() {
	}

	@Override
	protected void onGameSetup() {
	}

	@Override
	protected void onGameCleanup() {
	}

	@Override
	protected void onGameTick() {
	}

	@Override
	protected void onGameLoop() {
	}

	@Override
	public void onGameDraw() {
	}

	/**
	 * Stand-alone start: creates the client, hands it an applet stub and context (parameters,
	 * code base and document base on this machine) and shows it in a window. Settings come from
	 * the file named by --settings=FILE (default client.properties in the working directory, if
	 * present) and then from --key=value arguments: host, port, updatePort, world, lowmem,
	 * worldListUrl (default http://host:httpPort/worlds, httpPort default 8080), modulus and
	 * exponent (hexadecimal; default the login key the code holds).
	 */
	public static void main(String[] args) throws Exception {
		String settingsFile = "client.properties";
		for (String arg : args) {
			if (arg.startsWith("--settings=")) {
				settingsFile = arg.substring("--settings=".length());
			}
		}
		File file = new File(settingsFile);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				settings.load(in);
			}
		}
		for (String arg : args) {
			if (arg.startsWith("--") && arg.indexOf('=') > 2 && !arg.startsWith("--settings=")) {
				settings.setProperty(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else if (arg.equals("--lowmem")) {
				settings.setProperty("lowmem", "true");
			}
		}
		gameHost = settings.getProperty("host", gameHost);
		gamePort = Integer.parseInt(settings.getProperty("port", Integer.toString(gamePort)));
		updatePort = Integer.parseInt(settings.getProperty("updatePort", Integer.toString(updatePort)));
		worldNumber = Integer.parseInt(settings.getProperty("world", "1")) * enc(-981379219);
		lowDetail = "1".equals(settings.getProperty("lowmem")) || "true".equals(settings.getProperty("lowmem"));
		lowMemory = lowDetail;
		TupleRegistry.locationUrl = settings.getProperty("worldListUrl", "http://" + gameHost + ":" + settings.getProperty("httpPort", "8080") + "/worlds");
		pagesUrl = settings.getProperty("pagesUrl", "http://" + gameHost + ":" + settings.getProperty("httpPort", "8080") + "/pages/");
		if (settings.getProperty("modulus") != null) {
			loginModulus = new BigInteger(settings.getProperty("modulus"), 16);
			loginExponent = new BigInteger(settings.getProperty("exponent", "10001"), 16);
		}

		final client applet = new client();
		final URL base = new URL("http", "127.0.0.1", "/");
		final Map<String, String> parameters = new HashMap<String, String>();
		for (String key : settings.stringPropertyNames()) {
			parameters.put(key, settings.getProperty(key));
		}
		final AppletContext context = new AppletContext() {
			@Override
			public AudioClip getAudioClip(URL url) {
				return null;
			}

			@Override
			public Image getImage(URL url) {
				return java.awt.Toolkit.getDefaultToolkit().getImage(url);
			}

			@Override
			public java.applet.Applet getApplet(String name) {
				return null;
			}

			@Override
			public Enumeration<java.applet.Applet> getApplets() {
				return Collections.enumeration(Collections.<java.applet.Applet>singletonList(applet));
			}

			@Override
			public void showDocument(URL url) {
				showDocument(url, "_blank");
			}

			@Override
			public void showDocument(URL url, String target) {
				try {
					if (java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
						java.awt.Desktop.getDesktop().browse(url.toURI());
						return;
					}
				} catch (Exception e) {
					/* the desktop has no browser: the system's browser command is tried */
				}
				for (String command : new String[] { "xdg-open", "sensible-browser" }) {
					try {
						new ProcessBuilder(command, url.toString()).inheritIO().start();
						return;
					} catch (IOException e) {
						/* not on this machine */
					}
				}
			}

			@Override
			public void showStatus(String status) {
			}

			@Override
			public void setStream(String key, InputStream stream) {
			}

			@Override
			public InputStream getStream(String key) {
				return null;
			}

			@Override
			public Iterator<String> getStreamKeys() {
				return Collections.<String>emptyList().iterator();
			}
		};
		applet.setStub(new AppletStub() {
			@Override
			public boolean isActive() {
				return true;
			}

			@Override
			public URL getDocumentBase() {
				return base;
			}

			@Override
			public URL getCodeBase() {
				return base;
			}

			@Override
			public String getParameter(String name) {
				return parameters.get(name);
			}

			@Override
			public AppletContext getAppletContext() {
				return context;
			}

			@Override
			public void appletResize(int width, int height) {
			}
		});
		// The shell's own window mode (GameApplet.frame): the canvas sits in the window's insets,
		// closing the window runs the shell's destroy and shutdown, and the shutdown after a
		// crash or a close ends the program.
		java.awt.Frame window = new java.awt.Frame("Game client");
		applet.frame = window;
		window.addWindowListener(applet);
		window.addNotify();
		java.awt.Insets insets = window.getInsets();
		window.setSize(765 + insets.left + insets.right, 503 + insets.top + insets.bottom);
		window.setLocationRelativeTo(null);
		window.setVisible(true);
		applet.init();
		applet.start();
	}
}
