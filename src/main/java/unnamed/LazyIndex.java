/*
 * Turns a Source's data into a Frame on first request. The Source is either passed in or obtained
 * by enqueueing a URL on a Fetcher. Each getIndex variant proceeds only when no Frame is held, a
 * source is still held and the source reports modified. It then decodes the data if present and
 * drops the source, so decoding is tried at most once per instance. parseHexBytes is a separate
 * static parser for short codes made of digits and letters.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds the index from the source's data once the source reports ready.
 */
public class LazyIndex {

	static final int VERSION = 1;
	static final int HASH_SEED = 31;
	static final int FLAG_DEFAULT = 1;
	static final int RETRY_COUNT = 5;
	static final int CAPACITY_LIMIT = 200;

	/**
	 * Stays null until decodeImage sets it; once source is dropped, no method here changes it
	 * again.
	 */
	Frame index;
	/**
	 * Null after the first passing readiness check, or from the start when the URL string was
	 * malformed.
	 */
	Source source;

	LazyIndex(Source source) {
		try {
			this.source = source;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nm.<init>(" + ')');
		}
	}

	Frame getIndex() {
		if (null == this.index && null != this.source && this.source.isModified(2064838121)) {
			if (this.source.getData((byte) 20) != null) {
				this.index = IndexFactory.decodeImage(this.source.getData((byte) 94), (byte) 0);
			}
			// Dropped even when getData gave null, so a ready source without a payload is not
			// polled again and the result stays null.
			this.source = null;
		}
		return this.index;
	}

	Frame getIndexChecked(byte unused) {
		try {
			if (null == this.index && null != this.source) {
				// An unused value of -1 or above throws here; -2 or below lets the lookup run like
				// getIndex.
				if (unused >= -1) throw new IllegalStateException();
				if (this.source.isModified(2064838121)) {
					if (unused >= -1) throw new IllegalStateException();
					if (this.source.getData((byte) 103) != null) {
						if (unused >= -1) throw new IllegalStateException();
						this.index = IndexFactory.decodeImage(this.source.getData((byte) 25), (byte) 34);
					}
					this.source = null;
				}
			}
			return this.index;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nm.ay(" + ')');
		}
	}

	/**
	 * Reads the characters that follow the length of GameStrings.patternPrefix, up to a ':'. Digits map to
	 * 0..9 and lowercase letters map to 10..35 ('a' - 87 = 10). For example, "1a:" after the
	 * prefix gives {1, 10}.
	 */
	static byte[] parseHexBytes(String input, byte unused) {
		try {
			char offset = 48;
			char alphaOffset = 87;
			int pos = 0;
			// Eight values fit; a ninth character before ':' hits the pos == result.length check
			// and returns null.
			byte[] result = new byte[8];

			while (true) {
				int col = pos + GameStrings.patternPrefix.length();
				// Running past the end without a ':' yields null, as does a ':' with no values
				// before it.
				if (col >= input.length()) {
					if (unused <= 3) throw new IllegalStateException();
					return null;
				}

				char ch = input.charAt(col);
				if (':' == ch) {
					if (unused <= 3) throw new IllegalStateException();
					if (pos == 0) {
						return null;
					}
					// Copies only the pos parsed values, so "1a:" yields a two-byte array, not the
					// eight-byte buffer.
					byte[] truncated = new byte[pos];
					System.arraycopy(result, 0, truncated, 0, pos);
					return truncated;
				}

				if (pos == result.length) {
					if (unused <= 3) throw new IllegalStateException();
					return null;
				}

				if (ch >= '0') {
					if (unused <= 3) throw new IllegalStateException();
					if (ch <= '9') {
						if (unused <= 3) throw new IllegalStateException();
						ch = (char) (ch - offset);
						result[pos++] = (byte) ch;
						continue;
					}
				}

				// Characters between '9' and 'a', uppercase letters and characters above 'z' all
				// end the parse with null.
				if (ch < 'a') {
					return null;
				}
				if (unused <= 3) throw new IllegalStateException();
				if (ch > 'z') {
					return null;
				}
				if (unused <= 3) throw new IllegalStateException();

				ch = (char) (ch - alphaOffset);
				result[pos++] = (byte) ch;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nm.ah(" + ')');
		}
	}

	LazyIndex(String url, Fetcher fetcher) {
		try {
			try {
				// A malformed URL leaves source null, so every getIndex variant returns null
				// without decoding.
				this.source = fetcher.enqueueUrlChecked(new URL(url), (byte) -126);
			} catch (MalformedURLException e) {
				this.source = null;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "nm.<init>(" + ')');
		}
	}

	/**
	 * Same steps as getIndex; only the byte arguments passed to getData and decodeImage differ.
	 */
	Frame getIndexLazy() {
		if (null == this.index && null != this.source && this.source.isModified(2064838121)) {
			if (this.source.getData((byte) 81) != null) {
				this.index = IndexFactory.decodeImage(this.source.getData((byte) 70), (byte) 85);
			}
			this.source = null;
		}
		return this.index;
	}

	Frame getIndexSafe() {
		if (null == this.index && null != this.source && this.source.isModified(2064838121)) {
			if (this.source.getData((byte) 105) != null) {
				this.index = IndexFactory.decodeImage(this.source.getData((byte) 56), (byte) 20);
			}
			this.source = null;
		}
		return this.index;
	}
}
