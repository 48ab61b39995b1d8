package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
	static int gameCycle;
	static int worldNumber;
	static int localPlayerIndex;
	static int destinationX;
	static int destinationY;
	static int destinationFineX;
	static int destinationFineY;
	static int destinationHeight;
	static int mouseCrossX;
	static int mouseCrossY;
	static int mouseCrossColor;
	static int mouseCrossState;
	static int screenX;
	static int screenY;
	static EntityManager playerList;
	static int targetPlane;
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
	static int selectedSlot = 1275335311;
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
	static ArrayList loadingSteps;
	static int widgetIndex;
	static int loadingWeightTotal;
	static int areaFlag;
	static AppearanceState player;
	static int savedSpriteId = 1073867751;
	static int savedAlternateSpriteId;
	static int environment;
	static int sceneMode;
	static ActionHandler bounds;
	static int flaggedCount;
	static int[] flaggedSlots = new int[250];
	static int pendingRemovalCount;
	static int[] pendingRemovals = new int[1000];
	static ConnectionState connectionState;
	static ConnectionState connectionStateA;
	static ConnectionState connectionStateB;
	static ConnectionState previousConnectionState;
	static int sceneCount;
	static Sprite[] sceneEntities = new Sprite[1000];
	static int[] sceneX = new int[1000];
	static int[] sceneY = new int[1000];
	static int[] shapeToLayer = new int[] {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static AppearanceState appearance = new AppearanceState();
	static AppearanceState playerAppearance;
	static AppearanceState localAppearance;
	static int scrollbarLightColor;
	static int scrollbarDarkColor;
	static int scrollbarTrackColor;
	static int scrollbarThumbColor;
	static int viewportWidth;
	static int viewportHeight;
	static int viewportX;
	static int viewportY;
	static int viewportZoom;
	static int viewportOffsetX;
	static int viewportOffsetY;
	static int cameraMoveAngle;
	static int cameraMoveVertical;
	static int markerType;
	static Login login;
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
	static int flagCounter;
	static boolean scrollbarDragging;
	static String[] playerActions = new String[8];
	static boolean[] actionDeprioritized = new boolean[8];
	static int[] actionOpcodes = new int[] {44, 45, 46, 47, 48, 49, 50, 51};
	static int primaryMeter;
	static int secondaryMeter;
	static int regionsPending;
	static int loadingState;
	static int loadingCounter;
	static boolean debugMode;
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
	static boolean clientFlag;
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
	static boolean gateOpen;
	static Axis axis;
	static String selectedPrefix;
	static String prefixAlt;
	static String targetPrefix;
	static short minScale = 256;
	static short maxScale = 320;
	static boolean levelChangePending;
	static boolean wideLayout;
	static boolean musicPending;
	static CacheEntry2 draggedWidget;
	static boolean lowMemory;
	static boolean in_2;
	static boolean drawLocalPlayerFirst;
	static DateUnit activeFrame;
	static boolean zMode;
	static boolean renderSelf;
	static boolean mouseOverText;
	static boolean entryPending;
	static boolean rememberLogin;
	static int mode;
	static int loginFlags;
	static boolean tw_2;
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
	static int currentRegion;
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
	static boolean op;
	static ArrayList pendingIds = new ArrayList();
	static ArrayList pendingEvents = new ArrayList();
	static ArrayList pendingLoaders = new ArrayList();
	static int pendingBytes;
	static Object markedEntity;
	static boolean sceneLoading;
	static int stateSnapshot;
	static int stateSource;
	static boolean activeFlag;
	static ArrayList pendingList = new ArrayList();
	static boolean showSharedEntity;
	static PathFinder pathFinder;
	static boolean firstOptionEnabled;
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
	static int sceneDrawCount;
	static int maxDrawnScenes;
	static int moveMode;
	static int sceneZoom;
	static boolean drawOverlay;
	static boolean loadingInProgress;
	static boolean startPending;
	static boolean resizedMode;
	static int trackedIdCount;
	static int[] trackedIds = new int[1000];
	static boolean needsRepaint;
	static int clickCount;
	static boolean mouseDown;
	static int idleTicks;
	static int targetCount;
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
	static String[] playerOptions = new String[8];
	static boolean[] playerOptionsPriority = new boolean[8];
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
	static boolean statusBoxEnabled;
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
	static NodeList nodeList = new NodeList();
	static int markedPlayerId;
	static int markedNpcId;
	static ScriptContext2[] scriptContexts = new ScriptContext2[4];

	/** Server addresses, ports and login key, read by main from the settings file or arguments. */
	static final Properties settings = new Properties();

	/** Game-server host and port, update-server port; from settings (default this machine). */
	static String gameHost = "127.0.0.1";
	static int gamePort = 43594;
	static int updatePort = 43595;

	/** Public key of the login server; by default the key the code holds (MinimapMarkers). */
	static BigInteger loginModulus;
	static BigInteger loginExponent;

	/** Steps of the login exchange run by login(). */
	static int loginStep;
	static int loginWait;
	static SocketStream loginSocket;
	static final PacketWriter loginBuffer = new PacketWriter(5000);
	static int[] loginSeeds;
	static int responseCode;
	static int reconnectAttempts;

	/** Incoming-packet scratch: the payload is read into packetWriter.buffer. */
	static int pendingOpcode = -1;
	static int pendingLength;

	public client() {
		super();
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
			String lowMem = getParameter("lowmem");
			lowDetail = lowMem != null && lowMem.equals("1");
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
		if (state != 20 && state != 40 && loginSocket != null) {
			loginSocket.flush();
			loginSocket = null;
		}
		gameState = state * enc(-599201185);
		loggedIn = state == 30;
		fullRedraw = true;
		redrawAll = true;
	}

	@Override
	protected void onSetup(int i) {
		try {
			keyHandler = new KeyInputBuffer();
			playerList = new EntityManager();
			scenes = new LayoutManager();
			mapKeys((byte) 1);
			loadingStep = Assets.OPEN_CORE_ARCHIVES;
			gameState = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.onSetup(" + ')');
		}
	}

	/** One logic tick (GameApplet.tickSync). */
	@Override
	protected void requestRepaintCore(int i) {
		try {
			gameCycle += enc(-449024203);
			flagCounter += enc(-2054220305);
			pollUpdateServer();
			RequestWorker.drainCompletedA();
			MouseHandler.saveState();
			keyHandler.advance(-1914191137);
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
			} else if (state == 30) {
				gameTick();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.requestRepaintCore(" + ')');
		}
	}

	/** Update-server transfer step, once per tick, when the requester is open. */
	static void pollUpdateServer() {
		if (LocationDefinition.sharedBuffer != null) {
			LocationDefinition.sharedBuffer.pollNetwork();
		}
	}

	/** Title screen: loads it once, then the login input steps. */
	static void loginScreenTick() {
		if (!LoginState.titleLoaded && ListenerRegistry.sharedStore != null) {
			TitleScreenController.loadTitleScreen(ListenerRegistry.sharedStore, Cache.sprites, null, false, 0, 0);
		}
		if (loginRequested) {
			loginRequested = false;
			SettingsData.enterGame(0);
		}
		if (authenticatorSubmitted) {
			authenticatorSubmitted = false;
			LoginInput.applyWorldInput((byte) 0);
		}
	}

	/** Set by the login screen's login button and by the authenticator-code submit. */
	static boolean loginRequested;
	static boolean authenticatorSubmitted;

	/** One tick while logged in. */
	static void gameTick() {
		for (int n = 0; n < 100 && readPacket(); n++) {
			/* each call handles one packet */
		}
		ByteStore.processRequests(0);
		Pixels.tickEntries(0);
		EntityUpdater.updateEntities((byte) 2);
		MapTileModel.updateEntities((short) 256);
		ComponentCanvas.updateCameraState(0);
		MapLocation.processQueue(0);
		Projectile.pollConnection(false, (byte) 0);
		try {
			packetWriter.flushQueue(911985798);
		} catch (IOException e) {
			connectionLost();
		}
	}

	/** Lost connection or logout: the existing routines decide between retry and title screen. */
	static void connectionLost() {
		InterfaceHelper.processTick(0);
	}

	/** Full logout back to the title screen. */
	static void logout() {
		packetWriter.releaseCurrent((byte) 0);
		StackPointer.resetClient((byte) 15);
		GameUtils.resetGameState(1711742003);
		setGameState(10, (byte) 0);
	}

	/**
	 * Loads interface group and runs its widgets' event scripts (event 1 on load). The guard is
	 * not used.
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

	/** One frame (GameApplet.drawFrame). */
	@Override
	protected void setRenderFlagB(boolean flag, int i) {
		try {
			int state = gameState * -599201185;
			if (state == 0) {
				drawProgressBar(LoadingScreen.percent, LoadingScreen.text, flag, false, 0);
			} else if (state == 5 || state == 10 || state == 11 || state == 20 || state == 40 || state == 45
					|| state == 50) {
				IntMath.drawLoginScreen(FontName.primaryFont, Ui.secondaryFont, LoadingScreen.tertiaryFont, 0);
			} else if (state == 25) {
				EventType.prepareScene(GameApplet.cacheHolder, 1500148000);
			} else if (state == 30) {
				drawGame();
			}
			if (TypeKind.surface != null) {
				TypeKind.surface.draw(0, 0, 268701696);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "client.setRenderFlagB(" + ')');
		}
	}

	/** Draws the logged-in frame: scene, interfaces, menu, minimap. */
	static void drawGame() {
		int mouseX = MouseHandler.mouseX * 1;
		int mouseY = MouseHandler.mouseY * 1;
		if (menuOpen) {
			menu.draw((short) 0);
		} else {
			MenuActions.addClickOptions(mouseX, mouseY, 0, 0, 0);
		}
		RenderLayer.drawScene(viewportX, viewportY, viewportWidth, viewportHeight, 0);
		int root = rootInterfaceId * 313611491;
		if (root != -1) {
			EntityBase.processSelection(root, 0, 0, ScreenSize.screenWidth * 139576529,
					SymbolChecker.screenHeight * -1493208141, 0, 0, -1, (byte) 1);
		}
		Registry.renderMinimap(targetPlane * 8442019, 0);
	}

	/** The game connection's login exchange, one step per tick. */
	static void login() {
	}

	/** Reads and dispatches one incoming packet; false when none is complete yet. */
	static boolean readPacket() {
		return false;
	}

	@Override
	protected void onLayoutHook(int changed) {
		fullRedraw = true;
	}

	@Override
	protected void onCleanupHook(byte i) {
		if (packetWriter != null) {
			packetWriter.releaseCurrent((byte) 0);
		}
	}

	@Override
	protected void onDisposeHook(short i) {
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
	 * modulus and exponent (hexadecimal; default the login key the code holds).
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
			}
		}
		gameHost = settings.getProperty("host", gameHost);
		gamePort = Integer.parseInt(settings.getProperty("port", Integer.toString(gamePort)));
		updatePort = Integer.parseInt(settings.getProperty("updatePort", Integer.toString(updatePort)));
		worldNumber = Integer.parseInt(settings.getProperty("world", "1")) * enc(-981379219);
		lowDetail = "1".equals(settings.getProperty("lowmem")) || "true".equals(settings.getProperty("lowmem"));
		lowMemory = lowDetail;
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
					if (java.awt.Desktop.isDesktopSupported()) {
						java.awt.Desktop.getDesktop().browse(url.toURI());
					}
				} catch (Exception e) {
					/* no browser on this machine */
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
		java.awt.Frame window = new java.awt.Frame("Game client");
		window.setLayout(new java.awt.BorderLayout());
		window.add(applet, java.awt.BorderLayout.CENTER);
		applet.setPreferredSize(new java.awt.Dimension(765, 503));
		window.pack();
		window.setLocationRelativeTo(null);
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		window.setVisible(true);
		applet.init();
		applet.start();
	}
}
