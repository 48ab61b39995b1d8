package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The login exchange of client.login against a server on the loopback (PROTOCOL_NOTES.md): the
 * handshake, an optional proof of work, the login block (the secure part under the RSA key, the
 * rest under the key-stream seeds), the response code turned into the login-screen message, and
 * after a success the key streams in both directions.
 */
class LoginTest {

    static RSAPrivateKey privateKey;
    static RSAPublicKey publicKey;
    static final long SERVER_SEED = 0x1122334455667788L;

    @TempDir
    File cacheDirectory;

    ServerSocket listener;
    String[] savedLogin;
    Object[] saved;

    @BeforeAll
    static void keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        java.security.KeyPair pair = generator.generateKeyPair();
        privateKey = (RSAPrivateKey) pair.getPrivate();
        publicKey = (RSAPublicKey) pair.getPublic();
    }

    @BeforeEach
    void loginScreen() throws Exception {
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        savedLogin = new String[] {LoginState.username, LoginState.password, LoginState.messageLine1, LoginState.messageLine2,
                LoginState.messageLine3, client.gameHost};
        saved = new Object[] {client.gamePort, client.loginModulus, client.loginExponent, client.packetWriter, client.keyHandler,
                Sound.directory, FlagDefinition.archive, RestQueryTask.cacheSlot, client.gameState, client.localPlayerIndex,
                client.keyBlock, Config3.defaultDecoder};
        client.gameHost = InetAddress.getLoopbackAddress().getHostAddress();
        client.gamePort = listener.getLocalPort();
        client.loginModulus = publicKey.getModulus();
        client.loginExponent = publicKey.getPublicExponent();
        client.packetWriter = new OutputBuffer2();
        client.keyHandler = new KeyInputBuffer();
        // The cache directory, where the session's variables are kept, and their definitions.
        Sound.directory = cacheDirectory;
        java.util.Map<Integer, byte[][]> config = new java.util.TreeMap<>();
        config.put(19, new byte[][] {{0}});
        FlagDefinition.archive = new WidgetTest.Store(config);
        RestQueryTask.cacheSlot = null;
        // The preferences the loader reads at start (the login form's options are kept there).
        Config3.defaultDecoder = new SettingsData();
        LoginState.username = "alice";
        LoginState.password = "secret";
        client.gameState = 10 * client.enc(-599201185);
        ConfigRegistry.clearAll();
    }

    @AfterEach
    void restore() throws Exception {
        listener.close();
        client.closeLoginSocket();
        client.packetWriter.releaseCurrent((byte) 1);
        LoginState.username = savedLogin[0];
        LoginState.password = savedLogin[1];
        LoginState.messageLine1 = savedLogin[2];
        LoginState.messageLine2 = savedLogin[3];
        LoginState.messageLine3 = savedLogin[4];
        client.gameHost = savedLogin[5];
        client.gamePort = (Integer) saved[0];
        client.loginModulus = (BigInteger) saved[1];
        client.loginExponent = (BigInteger) saved[2];
        client.packetWriter = (OutputBuffer2) saved[3];
        client.keyHandler = (KeyInputBuffer) saved[4];
        Sound.directory = (File) saved[5];
        FlagDefinition.archive = (Archive) saved[6];
        RestQueryTask.cacheSlot = (Widgets) saved[7];
        client.gameState = (Integer) saved[8];
        client.loggedIn = false;
        client.localPlayerIndex = (Integer) saved[9];
        client.keyBlock = (byte[]) saved[10];
        Config3.defaultDecoder = (SettingsData) saved[11];
        ConfigRegistry.clearAll();
    }

    /** What the server read from the login block. */
    static final class Block {
        int type;
        byte[] proof;
        int[] seeds = new int[4];
        long serverSeed;
        int kind;
        int code;
        String password;
        String username;
        int width;
        int height;
        byte[] keyBlock = new byte[24];
    }

    static String cString(byte[] data, int[] at) {
        int start = at[0];
        while (data[at[0]] != 0) {
            at[0]++;
        }
        return new String(data, start, at[0]++ - start, StandardCharsets.ISO_8859_1);
    }

    /**
     * The server side of one login: reads the request, answers the handshake (status, server seed,
     * and the given challenge bytes), reads and decodes the login block, then answers with
     * response (and, for 2, the player's rights and index, then a message packet under the keys).
     */
    Thread serve(int status, byte[] challenge, int response, AtomicReference<Object> result) {
        Thread thread = new Thread(() -> {
            try (Socket socket = listener.accept()) {
                socket.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                Block block = new Block();
                assertEquals(14, in.readUnsignedByte());
                out.writeByte(status);
                if (status != 0) {
                    out.flush();
                    result.set(block);
                    return;
                }
                out.writeLong(SERVER_SEED);
                out.write(challenge);
                out.flush();
                block.type = in.readUnsignedByte();
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
                assertEquals(1, b.readInt());
                block.proof = new byte[b.readUnsignedByte()];
                b.readFully(block.proof);
                byte[] rsa = new byte[b.readUnsignedShort()];
                b.readFully(rsa);
                byte[] secure = new BigInteger(rsa).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray();
                DataInputStream s = new DataInputStream(new java.io.ByteArrayInputStream(secure));
                assertEquals(1, s.readUnsignedByte());
                for (int i = 0; i < 4; i++) {
                    block.seeds[i] = s.readInt();
                }
                block.serverSeed = s.readLong();
                block.kind = s.readUnsignedByte();
                block.code = s.readInt();
                block.password = cString(secure, new int[] {secure.length - s.available()});
                byte[] rest = b.readAllBytes();
                ByteStream plain = new ByteStream(rest);
                plain.position = rest.length * -1555664169;
                plain.xteaDecryptChecked(block.seeds, (byte) 3);
                int[] at = {0};
                block.username = cString(rest, at);
                at[0]++;
                block.width = (rest[at[0]] & 255) << 8 | rest[at[0] + 1] & 255;
                block.height = (rest[at[0] + 2] & 255) << 8 | rest[at[0] + 3] & 255;
                System.arraycopy(rest, at[0] + 4, block.keyBlock, 0, 24);
                out.writeByte(response);
                if (response == 2) {
                    out.write(new byte[] {2, 0, 0, 1});
                    int[] keys = block.seeds.clone();
                    for (int i = 0; i < 4; i++) {
                        keys[i] += 50;
                    }
                    InputBuffer2 serverKeys = new InputBuffer2(keys);
                    byte[] text = "Welcome\0".getBytes(StandardCharsets.ISO_8859_1);
                    out.writeByte(36 + serverKeys.nextKey(0));
                    out.writeByte(text.length);
                    out.write(text);
                }
                out.flush();
                result.set(block);
                // Keeps the connection open until the client is done.
                in.read();
            } catch (Throwable t) {
                result.set(t);
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** The login screen's submit (gameState 20), then one login step per tick until it is decided. */
    static void logIn() throws InterruptedException {
        client.setGameState(20, (byte) 0);
        for (int tick = 0; tick < 500 && client.gameState * -599201185 == 20; tick++) {
            client.login();
            Thread.sleep(5);
        }
    }

    static Block block(AtomicReference<Object> result) {
        Object value = result.get();
        if (value instanceof Throwable) {
            throw new AssertionError((Throwable) value);
        }
        assertNotNull(value, "the server got no login block");
        return (Block) value;
    }

    @Test
    void acceptedLoginStartsTheKeyedSession() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        serve(0, new byte[] {0}, 2, result);
        logIn();
        Block block = block(result);
        assertEquals(16, block.type);
        assertEquals(SERVER_SEED, block.serverSeed);
        assertEquals("secret", block.password);
        assertEquals("alice", block.username);
        assertEquals(ScreenSize.screenWidth * 139576529, block.width);
        assertEquals(SymbolChecker.screenHeight * -1493208141, block.height);
        assertArrayEquals(client.keyBlock, block.keyBlock);
        assertEquals(0, block.proof.length);

        assertEquals(30, client.gameState * -599201185);
        assertTrue(client.loggedIn);
        assertEquals(1, client.localPlayerIndex * -574230191);
        assertNotNull(client.packetWriter.getCurrentOrNull(0));
        // Client to server: the first packet (the window mode) is keyed with the seeds.
        PooledBuffer first = (PooledBuffer) client.packetWriter.pending.pollFirst();
        assertEquals(50, first.buffer.data[0] - new InputBuffer2(block.seeds).nextKey(0) & 255);
        // Server to client: keyed with the seeds + 50.
        for (int tries = 0; tries < 200 && !client.readPacket(); tries++) {
            Thread.sleep(5);
        }
        assertEquals("Welcome", ConfigRegistry.getChild(30, 0).message);
    }

    @Test
    void rejectedLoginShowsItsMessageAndStaysLoggedOut() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        serve(0, new byte[] {0}, 3, result);
        logIn();
        assertEquals("secret", block(result).password);
        assertEquals("Invalid username or password.", LoginState.messageLine2);
        assertEquals(10, client.gameState * -599201185);
        assertFalse(client.loggedIn);
        assertNull(client.loginSocket);
        assertNull(client.packetWriter.getCurrentOrNull(0));
    }

    @Test
    void handshakeRefusalShowsItsMessage() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        serve(7, new byte[0], 0, result);
        logIn();
        block(result);
        assertEquals("This world is full.", LoginState.messageLine2);
        assertEquals(10, client.gameState * -599201185);
        assertNull(client.loginSocket);
    }

    @Test
    void proofOfWorkChallengeIsSolved() throws Exception {
        // Challenge kind 1 (a SHA-256 search), its length, then: a byte, the difficulty in
        // leading zero bits, the seed text.
        byte[] data = {3, 8, 'a', 'b', 'c', 0};
        byte[] challenge = new byte[3 + data.length];
        challenge[0] = 1;
        challenge[2] = (byte) data.length;
        System.arraycopy(data, 0, challenge, 3, data.length);
        AtomicReference<Object> result = new AtomicReference<>();
        serve(0, challenge, 3, result);
        logIn();
        Block block = block(result);
        assertEquals(8, block.proof.length);
        long nonce = new BigInteger(1, block.proof).longValue();
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest(("38abc" + Long.toHexString(nonce)).getBytes(StandardCharsets.UTF_8));
        assertEquals(0, hash[0]);
        assertEquals("secret", block.password);
    }

    @Test
    void connectionClosedAfterAChallengeIsAnnouncedEndsTheLogin() throws Exception {
        Thread server = new Thread(() -> {
            try (Socket socket = listener.accept()) {
                socket.getInputStream().read();
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeByte(0);
                out.writeLong(SERVER_SEED);
                out.writeByte(1);
                out.flush();
            } catch (Exception e) {
                // the client sees the connection end either way
            }
        });
        server.setDaemon(true);
        server.start();
        assertTimeoutPreemptively(Duration.ofSeconds(10), LoginTest::logIn);
        assertEquals("Error connecting to server.", LoginState.messageLine2);
        assertEquals(10, client.gameState * -599201185);
    }

    /** The mouse state of this tick: a press of button 1 at (x, y), the mouse still there. */
    static void click(int x, int y) {
        MouseHandler.savedButton = 1 * client.enc(820326979);
        MouseHandler.savedPressX = x * client.enc(107791339);
        MouseHandler.savedPressY = y * client.enc(54128059);
        MouseHandler.savedMouseX = x * client.enc(1010925675);
        MouseHandler.savedMouseY = y * client.enc(-1325943563);
        client.loginScreenTick();
    }

    @Test
    void loginFormClicksFocusToggleCancelAndLogIn() throws Exception {
        Object[] savedForm = {Camera.centerX, LoginState.optionsRadio0, Ui.secondaryFont, ResultRegistry.titleButton, client.rememberLogin,
                LoginState.screenState, LoginState.focusedField};
        try {
            // What the form is drawn with: centre x 382, 16 x 16 check boxes, a font 8 pixels a
            // character, 147 x 41 buttons; the login form open with the name line focused.
            Camera.centerX = 382 * client.enc(1260367595);
            LoginState.optionsRadio0 = new Factory();
            LoginState.optionsRadio0.width = 16;
            LoginState.optionsRadio0.height = 16;
            byte[] widths = new byte[257];
            java.util.Arrays.fill(widths, (byte) 8);
            Ui.secondaryFont = new ClippedSprite(widths);
            ResultRegistry.titleButton = new Factory();
            ResultRegistry.titleButton.width = 147;
            ResultRegistry.titleButton.height = 41;
            client.rememberLogin = false;
            Widgets.setCurrentId(2, (byte) 0);
            LoginState.focusedField = 0;

            click(330, 265);    // the password line (baseline 268)
            assertEquals(1, LoginState.focusedField * -2132296769);
            click(330, 250);    // the username line (baseline 253)
            assertEquals(0, LoginState.focusedField * -2132296769);
            click(382 - 117 + 30, 280);    // "Remember username", on its label
            assertTrue(client.rememberLogin);
            assertTrue(LoginState.firstOptionHovered);
            click(382 + 24 + 4, 280);    // the "Hide username" box
            assertTrue(Config3.defaultDecoder.isTrialFlag((byte) 0));
            assertTrue(client.rememberLogin);
            click(382 + 80, 320);    // Cancel: back to the welcome screen
            assertEquals(0, LoginState.screenState * -1665646229);
            assertEquals(10, client.gameState * -599201185);

            Widgets.setCurrentId(2, (byte) 0);
            click(382 - 80, 320);    // Login: connects with the name and password typed
            assertEquals(20, client.gameState * -599201185);
        } finally {
            Camera.centerX = (Integer) savedForm[0];
            LoginState.optionsRadio0 = (Factory) savedForm[1];
            Ui.secondaryFont = (ClippedSprite) savedForm[2];
            ResultRegistry.titleButton = (Factory) savedForm[3];
            client.rememberLogin = (Boolean) savedForm[4];
            LoginState.screenState = (Integer) savedForm[5];
            LoginState.focusedField = (Integer) savedForm[6];
            LoginState.firstOptionHovered = false;
            LoginState.secondOptionHovered = false;
            MouseHandler.savedButton = 0;
        }
    }

    @Test
    void titleMuteToggleClickFlipsTheSetting() throws Exception {
        Object[] savedTitle = {CounterEffect.slotArray, LoginState.xPadding, LoginState.screenState};
        try {
            // Two 36 x 32 sprites, drawn at (725, 463) with no padding, on the welcome screen.
            Factory sprite = new Factory();
            sprite.width = 36;
            sprite.height = 32;
            CounterEffect.slotArray = new Factory[] {sprite, sprite};
            LoginState.xPadding = 0;
            Widgets.setCurrentId(0, (byte) 0);
            click(740, 480);
            assertTrue(Config3.defaultDecoder.isEnabledD((byte) 0));
            click(720, 480);    // left of the sprite
            assertTrue(Config3.defaultDecoder.isEnabledD((byte) 0));
            click(760, 494);
            assertFalse(Config3.defaultDecoder.isEnabledD((byte) 0));
        } finally {
            CounterEffect.slotArray = (Factory[]) savedTitle[0];
            LoginState.xPadding = (Integer) savedTitle[1];
            LoginState.screenState = (Integer) savedTitle[2];
            MouseHandler.savedButton = 0;
        }
    }

    /** Characters typed into the key buffer (the canvas' key listener), and the keys pressed. */
    static void type(String text, int... pressedKeys) {
        GameApplet.KeyDispatcher dispatcher = new GameApplet.KeyDispatcher();
        dispatcher.addListener(client.keyHandler, 0, (byte) 0);
        java.awt.Canvas canvas = new java.awt.Canvas();
        for (char c : text.toCharArray()) {
            dispatcher.keyTyped(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_TYPED, 0L, 0, java.awt.event.KeyEvent.VK_UNDEFINED, c));
        }
        for (int key : pressedKeys) {
            dispatcher.keyPressed(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0, key, '\n'));
            dispatcher.keyReleased(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_RELEASED, 0L, 0, key, '\n'));
        }
        MouseHandler.savedButton = 0;
        client.loginScreenTick();
    }

    /** The login screen's layout as drawn: box at 202 (centre 382), 147 x 41 buttons, 16 x 16 boxes, 6-pixel fonts. */
    static Object[] layOutScreen() {
        Object[] savedLayout = {LoginState.boxX, Camera.centerX, LoginState.optionsRadio0, ResultRegistry.titleButton, FontName.primaryFont,
                Ui.secondaryFont, LoginState.screenState, LoginState.focusedField, Chat.tag, LoginState.trustComputer, client.pagesUrl, AppletBrowser.applet};
        LoginState.boxX = 202 * client.enc(-1302722243);
        Camera.centerX = 382 * client.enc(1260367595);
        LoginState.optionsRadio0 = new Factory();
        LoginState.optionsRadio0.width = 16;
        LoginState.optionsRadio0.height = 16;
        ResultRegistry.titleButton = new Factory();
        ResultRegistry.titleButton.width = 147;
        ResultRegistry.titleButton.height = 41;
        byte[] widths = new byte[257];
        java.util.Arrays.fill(widths, (byte) 6);
        FontName.primaryFont = new ClippedSprite(widths);
        Ui.secondaryFont = FontName.primaryFont;
        Chat.tag = "";
        LoginState.trustComputer = false;
        return savedLayout;
    }

    static void restoreScreen(Object[] savedLayout) {
        LoginState.boxX = (Integer) savedLayout[0];
        Camera.centerX = (Integer) savedLayout[1];
        LoginState.optionsRadio0 = (Factory) savedLayout[2];
        ResultRegistry.titleButton = (Factory) savedLayout[3];
        FontName.primaryFont = (ClippedSprite) savedLayout[4];
        Ui.secondaryFont = (ClippedSprite) savedLayout[5];
        LoginState.screenState = (Integer) savedLayout[6];
        LoginState.focusedField = (Integer) savedLayout[7];
        Chat.tag = (String) savedLayout[8];
        LoginState.trustComputer = (Boolean) savedLayout[9];
        client.pagesUrl = (String) savedLayout[10];
        AppletBrowser.applet = (java.applet.Applet) savedLayout[11];
        MouseHandler.savedButton = 0;
    }

    @Test
    void authenticatorCodeIsAskedForTypedAndSent() throws Exception {
        Object[] savedLayout = layOutScreen();
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            serve(0, new byte[] {0}, 56, result);
            client.authKind = Axis.THIRD;
            logIn();
            assertEquals(3, block(result).kind);
            // Answer 56: the code screen, not the form.
            assertEquals(4, LoginState.screenState * -1665646229);
            assertEquals(10, client.gameState * -599201185);
            assertEquals("Enter the code from your authenticator.", LoginState.messageLine2);

            // Digits go into the code, not into the password; "Trust this computer" is ticked.
            type("12x3456");
            assertEquals("123456", Chat.tag);
            assertEquals("secret", LoginState.password);
            click(382 - 9 + 3, 290);
            assertTrue(LoginState.trustComputer);

            // Continue sends it: kind 4 (a code, trust this computer) with the code; 57 asks again.
            serve(0, new byte[] {0}, 57, result);
            click(382 - 80, 320);
            assertEquals(20, client.gameState * -599201185);
            logIn();
            assertEquals(4, block(result).kind);
            assertEquals(123456, block(result).code);
            assertEquals("The code you entered was incorrect.", LoginState.messageLine2);
            assertEquals(4, LoginState.screenState * -1665646229);
            assertEquals("", Chat.tag);

            // The right code, sent with Enter, logs in; a later logout shows the form.
            click(382 - 9 + 3, 290);
            type("654321");
            serve(0, new byte[] {0}, 2, result);
            type("", java.awt.event.KeyEvent.VK_ENTER);
            logIn();
            assertEquals(2, block(result).kind);
            assertEquals(654321, block(result).code);
            assertEquals(30, client.gameState * -599201185);
            assertEquals(2, LoginState.screenState * -1665646229);
        } finally {
            restoreScreen(savedLayout);
            client.authKind = null;
            Category.counter = 0;
        }
    }

    /** An applet whose context records the pages shown (made without its constructor, which wants a display). */
    static java.applet.Applet recordingApplet(java.util.List<String> pages) throws Exception {
        java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        java.applet.Applet applet = (java.applet.Applet) ((sun.misc.Unsafe) field.get(null)).allocateInstance(java.applet.Applet.class);
        java.applet.AppletContext context = (java.applet.AppletContext) java.lang.reflect.Proxy.newProxyInstance(LoginTest.class.getClassLoader(),
                new Class<?>[] {java.applet.AppletContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDocument")) {
                        pages.add(args[0].toString());
                    }
                    return null;
                });
        applet.setStub((java.applet.AppletStub) java.lang.reflect.Proxy.newProxyInstance(LoginTest.class.getClassLoader(),
                new Class<?>[] {java.applet.AppletStub.class}, (proxy, method, args) -> method.getName().equals("getAppletContext") ? context
                        : method.getName().equals("getCodeBase") ? new java.net.URL("http://127.0.0.1/") : null));
        return applet;
    }

    @Test
    void accountAnswersShowTheirScreenAndItsPage() throws Exception {
        Object[] savedLayout = layOutScreen();
        try {
            java.util.List<String> pages = new java.util.ArrayList<>();
            AppletBrowser.applet = recordingApplet(pages);
            client.pagesUrl = "http://127.0.0.1:1/pages/";
            AtomicReference<Object> result = new AtomicReference<>();
            serve(0, new byte[] {0}, 18, result);
            logIn();
            // Suspended: screen 14, message type 1, whose top button is Appeal.
            assertEquals(14, LoginState.screenState * -1665646229);
            assertEquals(1, LoginState.messageType * 1208359389);
            click(382, 276);
            assertEquals(java.util.List.of("http://127.0.0.1:1/pages/appeal"), pages);
            click(382, 326);    // Back: the form
            assertEquals(2, LoginState.screenState * -1665646229);

            // The password link (its hit box as the form draws it) leads to the details screen,
            // whose Confirm opens the recovery page for the address typed there.
            CounterEffect.sharedQuery = new Bounds3(382 - 108, 357 - 11, 216, 11);
            click(382, 352);
            assertEquals(5, LoginState.screenState * -1665646229);
            type("@x");
            click(382 - 80, 320);
            assertEquals("http://127.0.0.1:1/pages/recover?email=alice%40x", pages.get(1));
        } finally {
            restoreScreen(savedLayout);
            CounterEffect.sharedQuery = null;
        }
    }

    @Test
    void refusedReconnectShowsTheExpiredSession() throws Exception {
        Object[] savedLayout = layOutScreen();
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            serve(0, new byte[] {0}, 10, result);
            // Logged in before the connection was lost: the logout that follows resets the scenes.
            Object[] savedWorld = {client.scenes, client.playerList, SocialManager.instance};
            client.scenes = new LayoutManager();
            client.playerList = new EntityManager();
            SocialManager.instance = new SocialManager(NodeResolver.ZERO);
            client.setGameState(40, (byte) 0);
            for (int tick = 0; tick < 500 && client.gameState * -599201185 == 40; tick++) {
                client.login();
                Thread.sleep(5);
            }
            client.scenes = (LayoutManager) savedWorld[0];
            client.playerList = (EntityManager) savedWorld[1];
            SocialManager.instance = (SocialManager) savedWorld[2];
            assertEquals(18, block(result).type);
            assertEquals(10, client.gameState * -599201185);
            assertEquals(24, LoginState.screenState * -1665646229);
            assertEquals("Your session has expired.", LoginState.messageLine2);
            click(382, 300);    // Try again: the form
            assertEquals(2, LoginState.screenState * -1665646229);
        } finally {
            restoreScreen(savedLayout);
        }
    }

    @Test
    void declinedTermsEndTheGameLoop() {
        Object[] savedLayout = layOutScreen();
        try {
            Widgets.setCurrentId(12, (byte) 0);
            click(382 + 80, 310);
            assertTrue(GameApplet.shutdownDeadline != 0L);
        } finally {
            GameApplet.shutdownDeadline = 0L;
            restoreScreen(savedLayout);
        }
    }

    @Test
    void termsNotAcceptedStayNotAcceptedInThePreferences() {
        // A preference saved before Accept (the mute box) saves the terms version too.
        Config3.defaultDecoder.setEnabled(true, -417120502);
        assertEquals(-1, client.loadPreferences().getSpeed(0));
    }

    @Test
    void loginScreensAreDrawnFromTheStateTheTickKeeps() throws Exception {
        Object[] savedLayout = layOutScreen();
        try {
            // The title screen as the loader sets it up from the stand-in's files.
            Archive sprites = StandInCache.archive(StandInCache.SPRITES);
            java.util.HashMap fonts = new Pool(sprites, StandInCache.archive(StandInCache.FONTS)).loadAllGuarded(FontName.values(-576578484), -455222829);
            ClippedSprite bold = (ClippedSprite) fonts.get(FontName.PRIMARY);
            ClippedSprite small = (ClippedSprite) fonts.get(FontName.SECONDARY);
            LoadContext context = new LoadContext();
            context.contextId = new int[][] {{0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}, {0, 0, 0, 0, 0}};
            boolean savedLoaded = LoginState.titleLoaded;
            LoginState.titleLoaded = false;
            OnDemandRequester savedRequester = LocationDefinition.sharedBuffer;
            LocationDefinition.sharedBuffer = new OnDemandRequester();
            TitleScreenController.loadTitleScreen(StandInCache.archive(3), sprites, context, false, 0, 0);
            LocationDefinition.sharedBuffer = savedRequester;
            LoginState.titleLoaded = savedLoaded;
            Rasterizer2 savedSurface = TypeKind.surface;
            BufferedImageSurface surface = new BufferedImageSurface(765, 503, null, false);
            TypeKind.surface = surface;
            int[] pixels = surface.pixels;
            Factory savedButton = PriorityLevel2.cache;
            PriorityLevel2.cache = ConnectionState.tryLoadSession(sprites, "sl_button", "", -187850125);

            // The form: the password link's hit box lies over its text.
            Widgets.setCurrentId(2, (byte) 0);
            IntMath.drawLoginScreen(bold, small, small, 0);
            assertTrue(CounterEffect.sharedQuery.contains(382, 352, (byte) 0));

            // The code screen draws the code the tick types (masked).
            Widgets.setCurrentId(4, (byte) 0);
            Chat.tag = "";
            IntMath.drawLoginScreen(bold, small, small, 0);
            int[] empty = pixels.clone();
            Chat.tag = "1234";
            IntMath.drawLoginScreen(bold, small, small, 0);
            int changed = 0;
            for (int i = 265 * 765; i < 280 * 765; i++) {
                changed += pixels[i] != empty[i] ? 1 : 0;
            }
            assertTrue(changed > 0);
            // "Trust this computer" is drawn ticked (the ticked box is green) from what its click sets.
            assertEquals(0, count(pixels, 0x40a040));
            LoginState.trustComputer = true;
            IntMath.drawLoginScreen(bold, small, small, 0);
            assertTrue(count(pixels, 0x40a040) > 0);
            TypeKind.surface = savedSurface;
            PriorityLevel2.cache = savedButton;
        } finally {
            restoreScreen(savedLayout);
        }
    }

    static int count(int[] pixels, int colour) {
        int n = 0;
        for (int pixel : pixels) {
            n += (pixel & 0xffffff) == colour ? 1 : 0;
        }
        return n;
    }
}
