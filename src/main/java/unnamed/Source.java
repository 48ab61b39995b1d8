/*
 * Holds a URL together with the bytes fetched for it, and a volatile flags value stamped from the
 * static sessionTag at construction. All the getUrl methods return url.toString(). getData returns
 * data as it currently stands, which is null until something assigns it. hasChanged, needsRefresh,
 * isDirty and isModified compare a scaled sessionTag with a scaled flags value.
 */
package unnamed;

import java.net.URL;

public class Source {

	public static final int STATE_PENDING = 2;
	static final int STATE_OPEN = 5;
	public static final int STATE_DONE = 3;
	static final int STATE_CLOSED = 8;
	/**
	 * volatile, so a value written by another thread is seen by getData without locking.
	 */
	volatile byte[] data;
	static int sessionCounter = 1632860818;
	final URL url;
	/**
	 * volatile for the same reason as data. It is compared against sessionTag by the change
	 * checks.
	 */
	volatile int flags;
	static int sessionTag = -500143831;

	Source(URL url) {
		try {
			this.flags = sessionTag * 331526323;
			this.url = url;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("en.<init>(").append(')').toString());
		}
	}

	public String getUrlString(byte guard) {
		try {
			return this.url.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("en.az(").append(')').toString());
		}
	}

	public String getUrlDisplay() {
		return this.url.toString();
	}

	public byte[] getData(byte guard) {
		try {
			return this.data;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("en.ah(").append(')').toString());
		}
	}

	public String getUrlText() {
		return this.url.toString();
	}

	public String getUrlSpec() {
		return this.url.toString();
	}

	public boolean hasChanged() {
		return sessionTag * -1203782425 != -81627907 * this.flags;
	}

	public boolean needsRefresh() {
		return sessionTag * -1203782425 != -81627907 * this.flags;
	}

	public String getUrlLabel() {
		return this.url.toString();
	}

	public boolean isDirty() {
		return sessionTag * -1203782425 != -81627907 * this.flags;
	}

	/**
	 * Only the true path tests check: any value other than 2064838121 throws IllegalStateException
	 * there. When the values match, false is returned whatever check is.
	 */
	public boolean isModified(int check) {
		try {
			if (-1203782425 * sessionTag != -81627907 * this.flags) {
				if (check != 2064838121) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("en.ay(").append(')').toString());
		}
	}
}
