/*
 * Keeps HTTP request headers as name-to-value strings in one map and copies each entry onto an
 * HttpsURLConnection with setRequestProperty. Content-Type and Authorization are ordinary entries.
 * Accept is derived: media types and their weights, clamped to 0..1, sit in a second map, and each
 * weight change deletes Accept and rebuilds it from those weights sorted by EntryValueComparator.
 * Headers must be complete before they are written, because writing copies only the values present
 * at that moment. Many methods repeat others, differing only in a guard argument, guard checks
 * that throw IllegalStateException, or rewrapping RuntimeException through ErrorWrapper.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {
	public static final String contentTypeName = "Content-Type";
	static final String acceptName = "Accept";
	static final String authorizationName = "Authorization";
	static Session state;
	/**
	 * Header name to value; because it is a HashMap, a repeated name replaces the earlier value
	 * and write order is unspecified.
	 */
	final Map headers;
	final DecimalFormat qualityFormat;
	/**
	 * Media type to weight between 0 and 1; the only input used to build the Accept value.
	 */
	final Map weights;

	/**
	 * A null or empty name is ignored, and a null value is stored as an empty string.
	 */
	public void putHeader(String name, String value) {
		if (name != null && !name.isEmpty()) {
			headers.put(name, value != null ? value : "");
		}
	}

	public void applyHeaders(HttpsURLConnection connection, int guard) {
		try {
			Iterator iterator = headers.entrySet().iterator();

			while (iterator.hasNext()) {
				// Any guard at or above -960276974 throws on the first entry, but an empty map
				// returns without throwing.
				if (guard >= -960276974) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) iterator.next();
				connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ay(" + ')');
		}
	}

	void updateAcceptHeader() {
		// Removing first means an empty weight map leaves no Accept header at all, not an empty
		// one.
		headers.remove("Accept");
		if (!weights.isEmpty()) {
			headers.put("Accept", buildAcceptValue(1071358179));
		}

	}

	public void setHeader(String name, String value, int guard) {
		try {
			// A null name returns quietly whatever the guard is; a non-null name, even an empty
			// one, throws unless the guard exceeds 2085942201, which every caller in this class
			// does.
			if (name != null) {
				if (guard <= 2085942201) {
					throw new IllegalStateException();
				}

				if (!name.isEmpty()) {
					if (guard <= 2085942201) {
						throw new IllegalStateException();
					}

					String headerValue;
					if (value != null) {
						if (guard <= 2085942201) {
							throw new IllegalStateException();
						}
						headerValue = value;
					} else {
						headerValue = "";
					}
					headers.put(name, headerValue);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.az(" + ')');
		}
	}

	public void setBearerAuth(String token, int guard) {
		try {
			// The guard argument is ignored; the fixed value passed on is what reaches
			// setAuthorization.
			this.setAuthorization(AuthScheme.BEARER, token, -1600766546);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.an(" + ')');
		}
	}

	void setAuthorization(AuthScheme scheme, String value, int guard) {
		try {
			// The value becomes the scheme text, a space, then the value; a null value is
			// formatted as the text "null", so setHeader never receives null here.
			this.setHeader("Authorization", String.format("%s %s", scheme.getSchemeAt(1894461815), value), 2104843687);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ad(" + ')');
		}
	}

	public Map getHeaders(int guard) {
		try {
			// Returns the live map rather than a copy, so caller changes show up in the next
			// write.
			return headers;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ah(" + ')');
		}
	}

	public void setBasicAuth(String token, int guard) {
		try {
			this.setAuthorization(AuthScheme.BASIC, token, -308634219);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ae(" + ')');
		}
	}

	public void removeHeader(String name) {
		if (name != null && !name.isEmpty()) {
			headers.remove(name);
		}
	}

	public void removeContentType(byte guard) {
		try {
			headers.remove("Content-Type");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.at(" + ')');
		}
	}

	public void addMediaType(MediaType type, int guard) {
		try {
			// A weight of exactly 1.0 is later written with no q parameter.
			this.putWeight(type, 1.0F, (byte) 58);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ac(" + ')');
		}
	}

	void putWeight(MediaType type, float weight, byte guard) {
		try {
			// Clamping maps 1.5 to 1.0 and -0.2 to 0.0; putting the same media type again replaces
			// its weight.
			weights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
			this.refreshAccept(126936831);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.au(" + ')');
		}
	}

	void refreshAccept(int guard) {
		try {
			headers.remove("Accept");
			if (!weights.isEmpty()) {
				// With this guard, Accept stays removed even though weights exist.
				if (guard == -310285458) {
					return;
				}

				headers.put("Accept", buildAcceptValue(824234098));
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.as(" + ')');
		}
	}

	String buildAcceptValue(int guard) {
		try {
			// Sorting a copy of the entries leaves the weight map untouched; the order comes from
			// EntryValueComparator.
			List list = new ArrayList(weights.entrySet());
			Collections.sort(list, new EntryValueComparator(this));
			StringBuilder builder = new StringBuilder();
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				// Guards at or below 32768 throw on the first entry, while an empty weight map
				// yields an empty string without throwing.
				if (guard <= 32768) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) iterator.next();
				if (builder.length() > 0) {
					if (guard <= 32768) {
						throw new IllegalStateException();
					}

					builder.append(",");
				}

				builder.append(((MediaType) entry.getKey()).getMimeTypeChecked(1135868909));
				float floatValue = (Float) entry.getValue();
				// Only weights below 1 get a q parameter: a weight of 0.333 gives ";q=0.33" and
				// 0.0 gives ";q=0".
				if (floatValue < 1.0F) {
					if (guard <= 32768) {
						throw new IllegalStateException();
					}

					String formatted = qualityFormat.format(floatValue);
					builder.append(";q=").append(formatted);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.aq(" + ')');
		}
	}

	/**
	 * Same copy as applyHeaders without the guard; the outer loop runs once and returns.
	 */
	public void writeHeaders(HttpsURLConnection connection) {
		Iterator iterator = headers.entrySet().iterator();

		while (true) {
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
			}

			return;
		}
	}

	/**
	 * Same output as buildAcceptValue, without the guard checks.
	 */
	String buildAcceptString() {
		List list = new ArrayList(weights.entrySet());
		Collections.sort(list, new EntryValueComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).getMimeTypeChecked(1110017416));
			float floatValue = (Float) entry.getValue();
			if (floatValue < 1.0F) {
				String formatted = this.qualityFormat.format(floatValue);
				builder.append(";q=").append(formatted);
			}
		}

		return builder.toString();
	}

	public void setContentTypeValue(MediaType type, byte guard) {
		try {
			// Overwrites any earlier Content-Type and does not touch the weight map or Accept.
			headers.put("Content-Type", type.getMimeTypeChecked(-1401271560));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ax(" + ')');
		}
	}

	public void setHeaderValue(String name, String value) {
		if (name != null && !name.isEmpty()) {
			headers.put(name, value != null ? value : "");
		}
	}

	/**
	 * This and the other setAuthorization variants below build the same "scheme value" string and
	 * pass guards large enough for setHeader to accept.
	 */
	void setAuthorizationValue(AuthScheme scheme, String value) {
		this.setHeader("Authorization", String.format("%s %s", scheme.getSchemeAt(1989493844), value), 2091946544);
	}

	public void clearContentType() {
		headers.remove("Content-Type");
	}

	public void removeHeaderByName(String name) {
		if (name != null && !name.isEmpty()) {
			headers.remove(name);
		}
	}

	public void addMediaTypeDefault(MediaType type) {
		this.putWeight(type, 1.0F, (byte) 28);
	}

	void setAuthorizationWithScheme(AuthScheme scheme, String value) {
		this.setHeader("Authorization", String.format("%s %s", scheme.getSchemeAt(2052087635), value), 2102376048);
	}

	void setAuthorizationAlt(AuthScheme scheme, String value) {
		this.setHeader("Authorization", String.format("%s %s", scheme.getSchemeAt(1932222124), value), 2093259382);
	}

	void setAuthorizationBackup(AuthScheme scheme, String value) {
		this.setHeader("Authorization", String.format("%s %s", scheme.getSchemeAt(2074168992), value), 2106021907);
	}

	public void setBearer(String token) {
		this.setAuthorization(AuthScheme.BEARER, token, 1180079859);
	}

	public void removeHeaderIfPresent(String name, int guard) {
		try {
			if (name != null && !name.isEmpty()) {
				// This guard throws only when the name is non-empty.
				if (guard == -599201185) {
					throw new IllegalStateException();
				}

				headers.remove(name);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.ao(" + ')');
		}
	}

	public void setBearerCredentials(String token) {
		this.setAuthorization(AuthScheme.BEARER, token, -34735489);
	}

	public void writeHeadersAlt(HttpsURLConnection connection) {
		Iterator iterator = headers.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}

	}

	public void setBasicCredentials(String token) {
		this.setAuthorization(AuthScheme.BASIC, token, 645536518);
	}

	public void setBasicHeader(String token) {
		this.setAuthorization(AuthScheme.BASIC, token, -1078221225);
	}

	/**
	 * Same effect as setContentTypeValue.
	 */
	public void setMediaTypeHeader(MediaType type) {
		headers.put("Content-Type", type.getMimeTypeChecked(1256838113));
	}

	public void setBasicAuthValue(String token) {
		this.setAuthorization(AuthScheme.BASIC, token, 841232305);
	}

	public void resetContentType() {
		headers.remove("Content-Type");
	}

	public void dropContentType() {
		headers.remove("Content-Type");
	}

	public void unsetContentType() {
		headers.remove("Content-Type");
	}

	public Map getHeaderMap() {
		return headers;
	}

	/**
	 * Same as putWeight: clamp, store, then rebuild Accept with a guard that does not skip it.
	 */
	void setWeightSoft(MediaType type, float weight) {
		weights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
		this.refreshAccept(-1118614115);
	}

	void setWeightFast(MediaType type, float weight) {
		weights.put(type, Math.max(0.0F, Math.min(1.0F, weight)));
		this.refreshAccept(-900121965);
	}

	void refreshAcceptHeader() {
		headers.remove("Accept");
		if (!weights.isEmpty()) {
			headers.put("Accept", buildAcceptValue(686883545));
		}

	}

	public RequestHeaders() {
		try {
			// Both maps start empty, so no Accept header exists until a weight is added.
			headers = new HashMap();
			weights = new HashMap();
			qualityFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
			// The format uses locale-neutral symbols, so the decimal separator is always a dot.
			// Two fraction digits turn 0.125 into "0.12" under the default half-even rounding.
			qualityFormat.setMaximumFractionDigits(2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ri.<init>(" + ')');
		}
	}

	void refreshAcceptValue() {
		headers.remove("Accept");
		if (!weights.isEmpty()) {
			headers.put("Accept", buildAcceptValue(437701265));
		}

	}

	void resetAcceptHeader() {
		headers.remove("Accept");
		if (!weights.isEmpty()) {
			headers.put("Accept", buildAcceptValue(844681726));
		}

	}

	/**
	 * Same output as buildAcceptString; the media type call differs only in its argument.
	 */
	String buildAcceptList() {
		List list = new ArrayList(weights.entrySet());
		Collections.sort(list, new EntryValueComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).getMimeTypeChecked(1478066209));
			float floatValue = (Float) entry.getValue();
			if (floatValue < 1.0F) {
				String formatted = qualityFormat.format(floatValue);
				builder.append(";q=").append(formatted);
			}
		}

		return builder.toString();
	}

	String buildAcceptHeader() {
		List list = new ArrayList(weights.entrySet());
		Collections.sort(list, new EntryValueComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).getMimeTypeChecked(494195346));
			float floatValue = (Float) entry.getValue();
			if (floatValue < 1.0F) {
				String formatted = qualityFormat.format(floatValue);
				builder.append(";q=").append(formatted);
			}
		}

		return builder.toString();
	}

	public void setBearerToken(String token) {
		this.setAuthorization(AuthScheme.BEARER, token, -988730711);
	}

	/**
	 * Another copy of buildAcceptString; an entry list sorted the same way yields the same
	 * comma-separated text.
	 */
	String buildAcceptText() {
		List list = new ArrayList(weights.entrySet());
		Collections.sort(list, new EntryValueComparator(this));
		StringBuilder builder = new StringBuilder();
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(((MediaType) entry.getKey()).getMimeTypeChecked(-1475768564));
			float floatValue = (Float) entry.getValue();
			if (floatValue < 1.0F) {
				String formatted = qualityFormat.format(floatValue);
				builder.append(";q=").append(formatted);
			}
		}

		return builder.toString();
	}
}
