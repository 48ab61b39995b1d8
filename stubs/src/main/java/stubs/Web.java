package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's web services, on the stand-in's HTTP server: the in-app message the
 * client fetches at start (ConnectionHandler, JsonContent, InAppMessage through CacheParser) at
 * /messages, and its image at /messages/image.png. The message names this server's own address.
 */
final class Web {

	/** The message id the client asks for by default (client.loadInAppMessage). */
	static final String MESSAGE_ID = "welcome";

	static void register(HttpServer http, String host, int httpPort) throws IOException {
		String base = "http://" + host + ":" + httpPort;
		byte[] image = image();
		http.createContext("/messages/image.png", exchange -> send(exchange, "image/png", image));
		http.createContext("/messages", exchange -> send(exchange, "application/json",
				messages(base).getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Version 2: a "messages" array, each message with id, priority (a string), one image (src,
	 * placement), one label (text, align_x, align_y, font, placement), behaviour (clickbounds,
	 * endpoint and options) and meta values, as InAppMessage.parseVersioned reads them.
	 */
	static String messages(String base) {
		return "{\"version\":2,\"messages\":[{\"id\":\"" + MESSAGE_ID + "\",\"priority\":\"1\","
				+ "\"image\":{\"src\":\"" + base + "/messages/image.png\",\"placement\":[0.25,0.25,0.5,0.25]},"
				+ "\"label\":{\"text\":\"Welcome to the stand-in\",\"align_x\":\"centre\",\"align_y\":\"centre\","
				+ "\"font\":0,\"placement\":[0.25,0.5,0.5,0.1]},"
				+ "\"behaviour\":{\"clickbounds\":[0.25,0.25,0.5,0.35],\"endpoint\":\"" + base + "/worlds\",\"dismiss\":\"true\"},"
				+ "\"meta\":{\"shown\":1,\"origin\":\"stand-in\"}}]}";
	}

	/** A 64 x 32 PNG: a dark box with a gold border. */
	static byte[] image() throws IOException {
		BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x202020));
		g.fillRect(0, 0, 64, 32);
		g.setColor(new Color(0xc0a020));
		g.drawRect(0, 0, 63, 31);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
