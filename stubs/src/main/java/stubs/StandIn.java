package stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's servers, so the client can be started and run on this machine: an
 * update server (UpdateServer) serving generated content (Content, CacheBuilder) and a login
 * and world server (GameServer). It makes its own RSA key pair at start and writes the public
 * half, with host and ports, into the client's settings file, so the client's login encryption
 * runs against this key. Not the real servers: no game logic, no accounts, one flat region.
 *
 * It also serves the world list over HTTP (worldList) at http://host:httpPort/worlds, and the
 * web services of Web.
 *
 * Arguments (all optional): --host=127.0.0.1 --port=43594 --updatePort=43595
 * --httpPort=(updatePort + 1) --settings=client.properties (the settings file written for the client).
 */
public final class StandIn {

	static void log(String message) {
		System.err.println("[stand-in] " + message);
	}

	public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
		String host = "127.0.0.1";
		int port = 43594;
		int updatePort = 43595;
		int httpPort = -1;
		String settings = "client.properties";
		for (String arg : args) {
			String value = arg.substring(arg.indexOf('=') + 1);
			if (arg.startsWith("--host=")) {
				host = value;
			} else if (arg.startsWith("--port=")) {
				port = Integer.parseInt(value);
			} else if (arg.startsWith("--updatePort=")) {
				updatePort = Integer.parseInt(value);
			} else if (arg.startsWith("--httpPort=")) {
				httpPort = Integer.parseInt(value);
			} else if (arg.startsWith("--settings=")) {
				settings = value;
			}
		}

		CacheBuilder cache = new CacheBuilder();
		Content.addAll(cache);
		cache.build();

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
		RSAPrivateKey privateKey = (RSAPrivateKey) keys.getPrivate();

		InetAddress address = InetAddress.getByName(host);
		ServerSocket updateSocket = new ServerSocket();
		updateSocket.setReuseAddress(true);
		updateSocket.bind(new InetSocketAddress(address, updatePort));
		ServerSocket gameSocket = new ServerSocket();
		gameSocket.setReuseAddress(true);
		gameSocket.bind(new InetSocketAddress(address, port));
		if (httpPort < 0) {
			httpPort = updatePort + 1;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
		byte[] worlds = worldList(host);
		http.createContext("/worlds", exchange -> {
			exchange.sendResponseHeaders(200, worlds.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(worlds);
			}
		});
		Web.register(http, host, httpPort);
		http.start();
		// Accounts' authenticator codes and pages, on the same server.
		Accounts.addHandlers(http);

		Properties properties = new Properties();
		properties.setProperty("host", host);
		properties.setProperty("port", Integer.toString(port));
		properties.setProperty("updatePort", Integer.toString(updatePort));
		properties.setProperty("httpPort", Integer.toString(httpPort));
		properties.setProperty("worldListUrl", "http://" + host + ":" + httpPort + "/worlds");
		properties.setProperty("messageUrl", "http://" + host + ":" + httpPort + "/messages");
		properties.setProperty("modulus", publicKey.getModulus().toString(16));
		properties.setProperty("exponent", publicKey.getPublicExponent().toString(16));
		properties.setProperty("pagesUrl", "http://" + host + ":" + httpPort + "/pages/");
		File file = new File(settings);
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "Written by the stand-in server (stubs.StandIn) for the client");
		}

		Thread update = new Thread(new UpdateServer(updateSocket, cache), "update-server");
		update.start();
		Thread game = new Thread(new GameServer(gameSocket, publicKey.getModulus(), privateKey.getPrivateExponent()), "game-server");
		game.start();
		log("listening on " + host + ": game " + port + ", update " + updatePort + ", http " + httpPort + "; settings in " + file);
	}

	/**
	 * The world list in the layout TerrainLoader.loadLocationDefinitions reads: s32 length of the
	 * rest (skipped by the client), u16 count, then per world u16 number, s32 flags, host\0,
	 * activity\0, u8 location, s16 players. Two worlds, 1 and 2, both on this machine.
	 */
	static byte[] worldList(String host) {
		Buf list = new Buf(64);
		list.writeShort(2);
		for (int world = 1; world <= 2; world++) {
			list.writeShort(world);
			list.writeInt(0);
			list.writeCString(host);
			list.writeCString(world == 1 ? "Stand-in" : "Stand-in 2");
			list.writeByte(0);
			list.writeShort(world == 1 ? 0 : 5);
		}
		byte[] rest = list.toArray();
		Buf body = new Buf(rest.length + 4);
		body.writeInt(rest.length);
		body.writeBytes(rest);
		return body.toArray();
	}
}
