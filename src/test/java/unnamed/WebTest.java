package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The world list: the title screen polls TerrainLoader.loadLocationDefinitions, which fetches
 * the list over HTTP (HttpFetcher, as client.onSetup makes it) from a loopback server the test
 * starts, then decodes and sorts it. The in-app message is fetched from the same server.
 */
class WebTest {

	HttpServer server;
	final AtomicInteger requests = new AtomicInteger();
	volatile int status = 200;
	volatile byte[] body;

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/worlds", exchange -> {
			requests.incrementAndGet();
			byte[] answer = status == 200 ? body : new byte[0];
			exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		TupleRegistry.locationUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/worlds";
		TerrainLoader.archiveLoader = new HttpFetcher(1);
		PackedSetting.cachedEntry = null;
		Vector2.entries = null;
	}

	@AfterEach
	void stop() {
		TerrainLoader.archiveLoader.stop();
		server.stop(0);
	}

	static void world(DataOutputStream out, int id, int flags, String host, String activity, int location, int players) throws IOException {
		out.writeShort(id);
		out.writeInt(flags);
		out.write(host.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		out.write(activity.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		out.writeByte(location);
		out.writeShort(players);
	}

	static byte[] worldList() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0);
		out.writeShort(3);
		world(out, 302, 1, "w302.example", "Trade", 0, 40);
		world(out, 301, 0, "w301.example", "", 2, -1);
		world(out, 303, 0x2000000, "w303.example", "-", 1, 1999);
		return bytes.toByteArray();
	}

	/** Polls as world select does, once per frame, until the list is loaded. */
	static int pollUntilLoaded() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		int polls = 0;
		while (!TerrainLoader.loadLocationDefinitions(841240678)) {
			assertTrue(System.currentTimeMillis() < end, "the list did not load");
			polls++;
			Thread.sleep(5);
		}
		return polls;
	}

	@Test
	void theWorldListIsFetchedDecodedAndSorted() throws Exception {
		body = worldList();
		assertTrue(pollUntilLoaded() >= 1);
		assertEquals(1, requests.get());
		assertEquals(3, Vector2.entryCount * -661025249);
		Vector2[] worlds = Vector2.entries;
		// Sorted by world number (the default first key).
		assertEquals(301, worlds[0].priority * -32054383);
		assertEquals(302, worlds[1].priority * -32054383);
		assertEquals(303, worlds[2].priority * -32054383);
		Vector2 trade = worlds[1];
		assertEquals(1, trade.flags * 950082965);
		assertEquals("w302.example", trade.description);
		assertEquals("Trade", trade.name);
		assertEquals(0, trade.level * -419021337);
		assertEquals(40, trade.rank * -785393975);
		assertEquals(-1, worlds[0].rank * -785393975);
		assertEquals("", worlds[0].name);
		assertEquals(2, worlds[0].level * -419021337);
		assertEquals(0x2000000, worlds[2].flags * 950082965);
		// The download is dropped once read, so the next poll fetches the list again.
		assertNull(PackedSetting.cachedEntry);
		assertFalse(TerrainLoader.loadLocationDefinitions(841240678));
	}

	@Test
	void aFailedFetchIsStartedAgainOnTheNextPoll() throws Exception {
		status = 404;
		long end = System.currentTimeMillis() + 5000;
		while (requests.get() < 2) {
			assertFalse(TerrainLoader.loadLocationDefinitions(841240678));
			assertTrue(System.currentTimeMillis() < end, "no second request");
			Thread.sleep(5);
		}
		assertNull(Vector2.entries);
		body = worldList();
		status = 200;
		pollUntilLoaded();
		assertEquals(3, Vector2.entries.length);
	}

	/** Version 2: two messages, the client's one ("welcome") with an image on the same server. */
	String messages() {
		String image = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/image.png";
		return "{\"version\":2,\"messages\":[{\"id\":\"other\",\"label\":{\"text\":\"Not this\"}},"
				+ "{\"id\":\"welcome\",\"priority\":\"3\",\"image\":{\"src\":\"" + image + "\"},"
				+ "\"label\":{\"text\":\"Hello\",\"align_x\":\"centre\",\"font\":1},"
				+ "\"behaviour\":{\"endpoint\":\"e\",\"dismiss\":\"true\"},\"meta\":{\"shown\":1}}]}";
	}

	/** Updates the message as each client tick does until it leaves the fetch and image states. */
	static ConnectionHandler tickMessage(ConnectionHandler message) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (message.getState() < 2) {
			assertTrue(System.currentTimeMillis() < end, "the message did not load");
			message.update(TerrainLoader.archiveLoader, (byte) 0);
			Thread.sleep(5);
		}
		return message;
	}

	@Test
	void theInAppMessageAndItsImageAreFetched() throws Exception {
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", encoded);
		byte[] png = encoded.toByteArray();
		server.createContext("/image.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		try {
			body = messages().getBytes(StandardCharsets.UTF_8);
			client.settings.setProperty("messageUrl", TupleRegistry.locationUrl);
			ConnectionHandler message = tickMessage(client.loadInAppMessage());
			assertEquals(2, message.getState());
			assertEquals("welcome", message.getHeading());
			assertEquals(3, message.data.getPriority());
			assertEquals("Hello", ((SceneActionHandler) message.getItems().get(0)).label);
			assertEquals(1, message.getIntByKey("shown"));
			assertEquals("e", message.getText());
			MapRegionLoader image = (MapRegionLoader) message.getRecords().get(0);
			assertEquals(3, IndexFactory.decodeImage(image.state.getData((byte) 0), (byte) 0).width);

			// A response without the asked-for message, and one that is no JSON.
			client.settings.setProperty("messageId", "missing");
			assertEquals(7, tickMessage(client.loadInAppMessage()).getState());
			body = "oops".getBytes(StandardCharsets.UTF_8);
			assertEquals(6, tickMessage(client.loadInAppMessage()).getState());
		} finally {
			client.settings.remove("messageUrl");
			client.settings.remove("messageId");
		}
	}

	/** The stand-in's meta values: a number stays a number, a text stays text. */
	@Test
	void aMessagesTextMetaValueIsKeptAsText() {
		InAppMessage message = new InAppMessage();
		assertTrue(message.parseVersioned(new org.json.JSONObject("{\"id\":\"welcome\",\"meta\":{\"shown\":1,\"origin\":\"stand-in\"}}"), 2, null, (byte) 0));
		assertEquals(1, message.intValues.get("shown"));
		assertEquals("stand-in", message.stringValues.get("origin"));
		assertFalse(message.intValues.containsKey("origin"));
	}

	/** A version-1 message without its "message" object fails to parse and keeps the failure state. */
	@Test
	void aMessageThatFailsToParseIsNoSuccess() {
		ConnectionHandler message = new ConnectionHandler();
		message.data = new InAppMessage();
		assertFalse(message.parseFromString("{\"version\":1}", null, 2043188933));
		assertEquals(6, message.getState());
		ConnectionHandler again = new ConnectionHandler();
		again.data = new InAppMessage();
		assertFalse(again.parseString("{\"version\":1}", null));
		assertEquals(6, again.getState());
	}

	@Test
	void eachAuthorizationSetterSendsItsOwnScheme() {
		RequestHeaders headers = new RequestHeaders();
		headers.setBearerToken("t1");
		assertEquals("Bearer t1", headers.getHeaderMap().get("Authorization"));
		headers.setBasicAuthValue("dTpw");
		assertEquals("Basic dTpw", headers.getHeaderMap().get("Authorization"));
	}

	/** The mouse state of a title-screen tick: button 1 pressed at (x, y), or nothing. */
	static void tick(int button, int x, int y) {
		MouseHandler.savedButton = button * client.enc(820326979);
		MouseHandler.savedPressX = x * client.enc(107791339);
		MouseHandler.savedPressY = y * client.enc(54128059);
		client.loginScreenTick();
	}

	@Test
	void theWorldButtonOpensTheListAndAClickPicksAWorld() throws Exception {
		Object[] saved = {client.keyHandler, client.gameState, client.gameHost, client.worldNumber, PriorityLevel2.cache,
				LoginState.screenState, LoginState.xPadding};
		try {
			// The welcome screen with the world button's sprite in (IntMath.drawLoginScreen).
			client.keyHandler = new KeyInputBuffer();
			client.gameState = 10 * client.enc(-599201185);
			LoginState.screenState = 0;
			LoginState.xPadding = 0;
			PriorityLevel2.cache = new Factory();
			body = worldList();
			tick(1, 55, 480);
			long end = System.currentTimeMillis() + 5000;
			while (!LoginState.worldListOpen) {
				assertTrue(System.currentTimeMillis() < end, "the world select did not open");
				Thread.sleep(5);
				tick(0, 0, 0);
			}
			assertEquals(3, Vector2.entries.length);
			// The second world drawn (302: second column, first row, baseline 48).
			tick(1, 10 + 250 + 20, 44);
			assertFalse(LoginState.worldListOpen);
			assertEquals(302, client.worldNumber * -981379219);
			assertEquals("w302.example", client.gameHost);
		} finally {
			client.keyHandler = (KeyInputBuffer) saved[0];
			client.gameState = (Integer) saved[1];
			client.gameHost = (String) saved[2];
			client.worldNumber = (Integer) saved[3];
			PriorityLevel2.cache = (Factory) saved[4];
			LoginState.screenState = (Integer) saved[5];
			LoginState.xPadding = (Integer) saved[6];
			LoginState.worldListOpen = false;
			MouseHandler.savedButton = 0;
		}
	}
}
