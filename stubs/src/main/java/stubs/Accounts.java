package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's account checks at login (GameServer.serve asks answer()): which login
 * response a login gets, from what the client sent. No stored accounts: a name of the form
 * "answer" + N (for example "answer7") is answered with response N; a name starting with "auth"
 * has an authenticator, whose code is a time-based one-time code (HMAC-SHA1 over the 30-second
 * step, six digits, RFC 6238) from a key the stand-in draws at start and the name; every other
 * name and password logs in. A name starting with "expire" has a session of 30 seconds: then the
 * stand-in closes the connection and refuses the client's reconnect (response 10, bad session);
 * a new login starts a new session. The current code of a name is served over HTTP
 * (/authenticator?name=NAME) and logged. The same HTTP server serves the pages the client opens
 * in a browser (/pages/NAME), each a short page naming what was asked. See stubs/PROTOCOL.md.
 */
final class Accounts {

	/** Response codes (client.RESPONSE_MESSAGES): success, authenticator code wanted, wrong code. */
	static final int SUCCESS = 2;
	static final int CODE_WANTED = 56;
	static final int CODE_WRONG = 57;
	/** Authentication kinds (client Axis codes): 2 code, 4 code and trust this computer. */
	static final int KIND_CODE = 2;
	static final int KIND_CODE_TRUSTED = 4;

	static final byte[] KEY = new byte[20];

	static {
		new SecureRandom().nextBytes(KEY);
	}

	/** How long a session of a name starting with "expire" lasts. */
	static final long SESSION_MILLIS = 30000L;
	static final int BAD_SESSION = 10;

	/**
	 * The response to a login (or a reconnect) of name with the authentication kind and code the
	 * client sent.
	 */
	static int answer(String name, int kind, int code, boolean reconnect) {
		String lower = name.toLowerCase();
		if (reconnect && lower.startsWith("expire")) {
			return BAD_SESSION;
		}
		if (lower.startsWith("answer")) {
			try {
				return Integer.parseInt(lower.substring(6).trim()) & 0xff;
			} catch (NumberFormatException e) {
				return SUCCESS;
			}
		}
		if (!lower.startsWith("auth")) {
			return SUCCESS;
		}
		if (kind != KIND_CODE && kind != KIND_CODE_TRUSTED) {
			StandIn.log("game server: authenticator code of '" + name + "' is " + String.format("%06d", code(lower, step())));
			return CODE_WANTED;
		}
		long step = step();
		// The step before the current one is taken too, for a code typed just as it changed.
		boolean right = code == code(lower, step) || code == code(lower, step - 1);
		StandIn.log("game server: authenticator code " + code + " of '" + name + "' is " + (right ? "right" : "wrong")
				+ (kind == KIND_CODE_TRUSTED ? " (trust this computer)" : ""));
		return right ? SUCCESS : CODE_WRONG;
	}

	/** When the session of a login of name that starts now ends (Long.MAX_VALUE: never). */
	static long sessionEnd(String name) {
		return name.toLowerCase().startsWith("expire") ? System.currentTimeMillis() + SESSION_MILLIS : Long.MAX_VALUE;
	}

	static long step() {
		return System.currentTimeMillis() / 30000L;
	}

	/** The six-digit code of name in the given 30-second step (RFC 6238 / RFC 4226 truncation). */
	static int code(String name, long step) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			byte[] key = KEY.clone();
			byte[] salt = name.getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < salt.length; i++) {
				key[i % key.length] ^= salt[i];
			}
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			byte[] hash = mac.doFinal(new byte[] { (byte) (step >>> 56), (byte) (step >>> 48), (byte) (step >>> 40),
					(byte) (step >>> 32), (byte) (step >>> 24), (byte) (step >>> 16), (byte) (step >>> 8), (byte) step });
			int offset = hash[hash.length - 1] & 0xf;
			int value = (hash[offset] & 0x7f) << 24 | (hash[offset + 1] & 0xff) << 16 | (hash[offset + 2] & 0xff) << 8
					| hash[offset + 3] & 0xff;
			return value % 1000000;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The HTTP side: the authenticator's current code of a name, and the pages the client opens. */
	static void addHandlers(HttpServer http) {
		http.createContext("/authenticator", exchange -> {
			String name = parameter(exchange, "name").toLowerCase();
			reply(exchange, name.startsWith("auth") ? String.format("%06d%n", code(name, step())) : "no authenticator\n", "text/plain");
		});
		http.createContext("/pages/", exchange -> {
			String page = exchange.getRequestURI().getPath().substring("/pages/".length());
			String query = exchange.getRequestURI().getRawQuery();
			StandIn.log("http: page '" + page + "'" + (query == null ? "" : " with " + query));
			reply(exchange, "<html><body><h1>" + escape(page) + "</h1><p>The stand-in has no page '" + escape(page) + "'"
					+ (query == null ? "" : " for " + escape(URLDecoder.decode(query, StandardCharsets.UTF_8))) + ".</p></body></html>\n",
					"text/html");
		});
	}

	static String parameter(HttpExchange exchange, String key) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(key + "=")) {
				return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void reply(HttpExchange exchange, String body, String type) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
