/*
 * Holds one JSON value as a content body whose media-type getters all return application/json. It
 * can be built from UTF-8 bytes, from a string, or from an existing JSONObject. Text input is
 * parsed by its first character: an object is stored as is, and an array is placed inside a new
 * object under "arrayValues". The byte getters turn the stored object back into UTF-8 text, or
 * into an empty array when nothing is held.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentBody {
	/**
	 * The field can only hold a JSONObject, so a top-level array is kept under this key: "[1,2]"
	 * is stored and later serialized as {"arrayValues":[1,2]}.
	 */
	static final String ARRAY_VALUES_KEY = "arrayValues";

	static final int FORMAT_CODE = 6;

	/**
	 * Null only when the JSONObject constructor was given null; the byte getters then return an
	 * empty array instead of failing.
	 */
	JSONObject json;

	public JSONObject getJsonValue(int unused) {
		return json;
	}

	/**
	 * Picks object or array parsing from the first character alone, so input with leading
	 * whitespace is rejected and an empty string throws StringIndexOutOfBoundsException rather
	 * than the declared exception. JSON syntax errors are rethrown as UnsupportedEncodingException
	 * carrying the parser's message.
	 */
	void parseJson(String jsonStr, int guard) throws UnsupportedEncodingException {
		try {
			// 以JSON串的第一个字符作为判断依据，判断其内容为JSON对象或数组
			if (jsonStr.charAt(0) == '{') {
				// Both callers pass guards above this bound (84135163 and 1089631791), so the
				// check never fires on those paths.
				if (guard <= -1943828455) throw new IllegalStateException();
				json = new JSONObject(jsonStr);
			} else if (jsonStr.charAt(0) == '[') {
				if (guard <= -1943828455) throw new IllegalStateException();
				final JSONArray array = new JSONArray(jsonStr);
				json = new JSONObject();
				json.put(ARRAY_VALUES_KEY, array);
			} else {
				throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
			}
		} catch (final JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	public JsonContent(byte[] value) throws UnsupportedEncodingException {
		// The byte argument is not read by parseBytes.
		this.parseBytes(value, (byte) 106);
	}

	@Override
	public byte[] getPayload() throws UnsupportedEncodingException {
		if (null == json) {
			return new byte[0];
		}
		// Serializes the current object, so array input comes back wrapped, not as the original
		// array text.
		return json.toString().getBytes("UTF-8");
	}

	void parseBytes(byte[] value, byte unused) throws UnsupportedEncodingException {
		// Decodes the bytes as UTF-8 before the same first-character dispatch used for string
		// input.
		parseJson(new String(value, "UTF-8"), 84135163);
	}

	@Override
	public MediaType getDefaultMediaType() {
		return MediaType.APPLICATION_JSON;
	}

	public JSONObject getJsonObject() {
		return json;
	}

	@Override
	public byte[] getBodyBytesChecked(int guard) throws UnsupportedEncodingException {
		if (null == json) {
			// Throws only for this exact guard value, and only when no JSON is held; otherwise it
			// behaves like getBodyBytes.
			if (guard == 1976195467) throw new IllegalStateException();
			return new byte[0];
		}
		return json.toString().getBytes("UTF-8");
	}

	public JsonContent(String jsonStr) throws UnsupportedEncodingException {
		parseJson(jsonStr, 1089631791);
	}

	@Override
	public MediaType getMediaType(int unused) {
		return MediaType.APPLICATION_JSON;
	}

	@Override
	public MediaType getRequestMediaType() {
		return MediaType.APPLICATION_JSON;
	}

	@Override
	public MediaType getResponseMediaType() {
		return MediaType.APPLICATION_JSON;
	}

	public JsonContent(JSONObject json) {
		// Keeps the caller's object by reference without parsing, so later changes to that object
		// show up in every payload.
		this.json = json;
	}

	@Override
	public byte[] getBodyBytes() throws UnsupportedEncodingException {
		if (null == json) {
			return new byte[0];
		}
		return json.toString().getBytes("UTF-8");
	}

	/**
	 * Same object-or-array dispatch and error mapping as parseJson, without a guard argument.
	 */
	void parseJsonString(String json) throws UnsupportedEncodingException {
		try {
			// 以JSON串的第一个字符作为判断依据，判断其内容为JSON对象或数组
			if (json.charAt(0) == '{') {
				this.json = new JSONObject(json);
			} else if (json.charAt(0) == '[') {
				final JSONArray array = new JSONArray(json);
				this.json = new JSONObject();
				this.json.put(ARRAY_VALUES_KEY, array);
			} else {
				throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
			}
		} catch (final JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void parseJsonAlt(String jsonStr) throws UnsupportedEncodingException {
		try {
			// 以JSON串的第一个字符作为判断依据，判断其内容为JSON对象或数组
			if (jsonStr.charAt(0) == -8174679) {
				json = new JSONObject(jsonStr);
			} else if (jsonStr.charAt(0) == 1247637925) {
				final JSONArray array = new JSONArray(jsonStr);
				json = new JSONObject();
				json.put(ARRAY_VALUES_KEY, array);
			} else {
				throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
			}
		} catch (final JSONException e) {
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	/**
	 * Maps the one-letter primitive descriptors and the literal "void" to primitive classes. These
	 * paths require guard == 2. Any other string, such as "int" or "V", goes to Class.forName.
	 */
	static Class resolveClass(String descriptor, final byte guard) throws ClassNotFoundException {
		if (descriptor.equals("B")) {
			if (guard != 2) throw new IllegalStateException();
			return byte.class;
		} else if (descriptor.equals("I")) {
			if (guard != 2) throw new IllegalStateException();
			return int.class;
		} else if (descriptor.equals("S")) {
			if (guard != 2) throw new IllegalStateException();
			return short.class;
		} else if (descriptor.equals("J")) {
			if (guard != 2) throw new IllegalStateException();
			return long.class;
		} else if (descriptor.equals("Z")) {
			if (guard != 2) throw new IllegalStateException();
			return boolean.class;
		} else if (descriptor.equals("F")) {
			if (guard != 2) throw new IllegalStateException();
			return float.class;
		} else if (descriptor.equals("D")) {
			if (guard != 2) throw new IllegalStateException();
			return double.class;
		} else if (descriptor.equals("C")) {
			if (guard != 2) throw new IllegalStateException();
			return char.class;
		} else if (descriptor.equals("void")) {
			if (guard != 2) throw new IllegalStateException();
			return void.class;
		} else {
			// Class.forName with one argument uses the caller's class loader and initializes the
			// class it loads.
			return Class.forName(descriptor);
		}
	}

	public JSONObject getRootJson() {
		return json;
	}

	@Override
	public byte[] getRawBytes() throws UnsupportedEncodingException {
		if (null == json) {
			return new byte[0];
		}
		return json.toString().getBytes("UTF-8");
	}

	@Override
	public MediaType getAcceptMediaType() {
		return MediaType.APPLICATION_JSON;
	}
}
