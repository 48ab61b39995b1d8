/*
 * Tracks one fetch-and-parse job for an InAppMessage held in data. A loadUrl-style method clears
 * any earlier request, enqueues the URL on a Fetcher, keeps the returned Source in connection and
 * sets state to 0. After that, update, refresh or poll dispatch on getState(). At 0,
 * loadFromConnection waits for the Source to report modified and parses its JSON: version below 2
 * fills the existing data, and version 2 replaces data from CacheParser.instance looked up by key.
 * At 1, checkEntries waits on every image entry's own Source. The accessors read fields of data
 * and need it to be non-null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The state and version fields are kept multiplied by fixed constants, and every read multiplies
 * again before comparing. Changing one of those constants in only one place breaks every
 * comparison on that field.
 */
public class ConnectionHandler {

	public static final int NONE = -1;

	public static final int MODE_PARSE = 2;
	public static final int MODE_DONE = 3;
	static final int MODE_ERROR = 7;

	static final int MODE_REQUEST = 0;
	static final int MODE_PENDING = 4;
	static final int MODE_CHECK = 1;

	static final int SIZE_LIMIT = 22;
	static final int TIMEOUT_MS = 38;
	/**
	 * The string of the last URL handed to a Fetcher. It is assigned before the URL is parsed, so
	 * a malformed URL is still kept here.
	 */
	String url;
	/**
	 * Session key passed to CacheParser.lookup when a version 2 response replaces data. It is only
	 * overwritten by a non-empty session string.
	 */
	String key;
	/**
	 * Set from messageId by the source setup methods and passed on to CacheSource.configure.
	 */
	String label;
	/**
	 * Raw scaled state. getState() multiplies it by 1910697539, and update, refresh and poll act
	 * only when that product is 0 or 1.
	 */
	int state;
	/**
	 * Pending Source from Fetcher.enqueueUrlChecked. Every reset variant nulls it, and a completed
	 * response handler also clears it.
	 */
	Source connection;
	/**
	 * Parsed message. Many accessors and parseVersioned dereference it, so it must be set before
	 * any of them is called.
	 */
	InAppMessage data;
	/**
	 * JSON "version" multiplied by 1616260335 on store. Every read multiplies by 771654159 before
	 * comparing with 1 or 2.
	 */
	int version;
	CacheSource source;
	public ConnectionHandler() {
		try {
			// Raw starting state. Its meaning is only visible through getState().
			state = 1436922261;
			version = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.<init>(").append(')').toString());
		}
	}

	/**
	 * Copies every field of other except connection. The copy starts with no request in flight
	 * while sharing the same data and source objects. A null other leaves the defaults from the
	 * lines above.
	 */
	public ConnectionHandler(ConnectionHandler other) {
		try {
			state = 1436922261;
			version = 0;
			if(other == null) {
				return;
			}

			this.source = other.source;
			this.data = other.data;
			this.state = other.state;
			this.url = other.url;
			this.label = other.label;
			this.key = other.key;
			// Setting this to null keeps the copy from polling or clearing the Source owned by
			// other.
			this.connection = null;
			this.version = other.version;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.<init>(").append(')').toString());
		}
	}

	/**
	 * Parses a JSON string into the existing data. It returns true when the resulting getState()
	 * is below 3. A reserved value other than 2043188933 throws IllegalStateException on the
	 * image-present branch and on the final true branch.
	 */
	public boolean parseFromString(String payload, Fetcher fetcher, int reserved) {
		try {
			try {
				// getBytes() encodes with the platform default charset. JsonContent can throw the
				// checked UnsupportedEncodingException, which is caught below and only sets the
				// error state.
				JSONObject root = new JsonContent(payload.getBytes()).getJsonValue(1873162648);

				try {
					// A missing or non-integer "version" key throws here. A null root also lands
					// in the catch, because its NullPointerException is an Exception, so it is
					// dropped the same way.
					this.version = root.getInt("version") * 1616260335;
				} catch (Exception e) {
					// The request is dropped before the error state is set, so a later update
					// finds no connection to read.
					this.resetRequest(-1233842790);
					this.state = -31598974;
					return false;
				}

				// The decoded version is passed through, and the result is written into the
				// already-existing data object.
				if(!this.data.parseVersioned(root, this.version * 771654159, fetcher, (byte) -30)) {
					this.state = -31598974;
					return false;
				}

				int factor;
				// The final state depends only on whether any image entries were parsed: factor 1
				// with images, 2 without.
				if(this.data.images.size() > 0) {
					if(reserved != 2043188933) {
						throw new IllegalStateException();
					}
					factor = 1;
				} else {
					factor = 2;
				}
				// This overwrites any state set earlier in the method, because the error paths
				// above return before reaching it.
				this.state = -1436922261 * factor;
			} catch (UnsupportedEncodingException e) {
				this.state = -31598974;
			}

			boolean done;
			// Reached both after a successful parse and after an encoding failure. The return
			// value is therefore decided by the state value alone.
			if(this.getState() < 3) {
				if(reserved != 2043188933) {
					throw new IllegalStateException();
				}
				done = true;
			} else {
				done = false;
			}
			return done;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.av(").append(')').toString());
		}
	}

	/**
	 * Each of the three setup methods picks a different CacheSource mode and replaces any
	 * earlier source; messageId becomes the label.
	 */
	public void setupSource(String messageId, String deviceId, String userId, int reserved) {
		try {
			// Each call asks LayoutTask for a new CacheSource before configuring it, so the old
			// source is dropped, not reconfigured.
			this.source = LayoutTask.getMode((byte) 24);
			this.label = messageId;
			this.source.configure(this.label, deviceId, userId, 1012227368);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.az(").append(')').toString());
		}
	}

	public void initSource(String messageId, String deviceId, String userId) {
		this.source = LayoutTask.getMode((byte) -30);
		this.label = messageId;
		this.source.configure(this.label, deviceId, userId, 997391240);
	}

	public void reinitSource(String messageId, String deviceId, String userId) {
		this.source = LayoutTask.getMode((byte) -37);
		this.label = messageId;
		this.source.configure(this.label, deviceId, userId, -2017505069);
	}

	public String getCaption() {
		return this.data.endpoint;
	}

	public String getSubtitle() {
		return this.data.getMessageId(-1947256979);
	}

	/**
	 * Returns the same source as the other getSource variants. reserved is not read.
	 */
	public CacheSource getSourceForState(int reserved) {
		try {
			return this.source;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ay(").append(')').toString());
		}
	}

	public ArrayList getItems() {
		return this.data.labels;
	}

	public ArrayList getRecords() {
		return this.data.images;
	}

	/**
	 * Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing key.
	 * The same lookup is repeated in lookupInt, readInt, fetchInt and queryInt.
	 */
	public int getIntByKey(String key) {
		return this.data.intValues.containsKey(key) ? ((Integer)this.data.intValues.get(key)).intValue() : -1;
	}

	public String getStringByKey(String key) {
		// Yields null for an absent key, and also for a key mapped to null.
		return (String)(this.data.stringValues.containsKey(key) ? (String)this.data.stringValues.get(key) : null);
	}

	public int lookupInt(String key) {
		return this.data.intValues.containsKey(key) ? ((Integer)this.data.intValues.get(key)).intValue() : -1;
	}

	public String lookupString(String key) {
		return (String)(this.data.stringValues.containsKey(key) ? (String)this.data.stringValues.get(key) : null);
	}

	public int readInt(String key) {
		return this.data.intValues.containsKey(key) ? ((Integer)this.data.intValues.get(key)).intValue() : -1;
	}

	public int fetchInt(String key) {
		return this.data.intValues.containsKey(key) ? ((Integer)this.data.intValues.get(key)).intValue() : -1;
	}

	public CacheSource getSourceOrigin() {
		return this.source;
	}

	public CacheSource getSourcePending() {
		return this.source;
	}

	/**
	 * Returns false for a null or empty url or a null fetcher. For a non-null url, guard must be
	 * -545197436 or IllegalStateException is thrown. session must be non-null once a request is
	 * enqueued.
	 */
	public boolean loadFromUrl(String url, String session, Fetcher fetcher, int guard) {
		try {
			// A null url skips every check and returns false. With a non-null url the guard is
			// checked first, even when the url is empty.
			if(url != null) {
				if(guard != -545197436) {
					throw new IllegalStateException();
				}

				// Example: url "" with guard -545197436 skips this block, passes the guard below
				// and returns false without touching state.
				if(!url.isEmpty()) {
					if(null == fetcher) {
						if(guard != -545197436) {
							throw new IllegalStateException();
						}

						return false;
					}

					// Any earlier connection is dropped before the new request, so a late response
					// from it is never read.
					this.resetRequest(-369548121);

					try {
						this.url = url;
						// new URL runs before enqueue. A malformed string throws before fetcher is
						// called, and leaves state unchanged at the catch.
						this.connection = fetcher.enqueueUrlChecked(new URL(this.url), (byte) -45);
						this.state = 0;
					} catch (MalformedURLException e) {
						// Failure path: the connection is cleared again and the raw state is set
						// to its failure value. The url field keeps the bad string.
						this.resetRequest(-159244329);
						this.state = -1452721748;
						return false;
					}

					// session is dereferenced only after a successful enqueue. An empty session
					// keeps the previous key.
					if(!session.isEmpty()) {
						if(guard != -545197436) {
							throw new IllegalStateException();
						}

						this.key = session;
					}

					return true;
				}

				if(guard != -545197436) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ah(").append(')').toString());
		}
	}

	/**
	 * Scales the raw field. Example: right after a URL is enqueued the raw state is 0, so this
	 * returns 0 and update calls loadFromConnection.
	 */
	public int getState() {
		return 1910697539 * this.state;
	}

	public CacheSource getSource() {
		return this.source;
	}

	/**
	 * Only states 0 and 1 do work. Any other state is left as it is, so finished or failed jobs
	 * stay put until a new load. refresh and poll repeat this dispatch with different reserved
	 * arguments.
	 */
	public void update(Fetcher fetcher, byte reserved) {
		try {
			switch(1910697539 * this.state) {
			case 0:
				this.loadFromConnection(fetcher, -1659335661);
				break;
			case 1:
				this.checkEntries(1762713959);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ao(").append(')').toString());
		}
	}

	public void refresh(Fetcher fetcher) {
		switch(1910697539 * this.state) {
		case 0:
			this.loadFromConnection(fetcher, -1806381748);
			break;
		case 1:
			this.checkEntries(518850017);
		}
	}

	public void poll(Fetcher fetcher) {
		switch(1910697539 * this.state) {
		case 0:
			this.loadFromConnection(fetcher, -1905173862);
			break;
		case 1:
			this.checkEntries(1815575358);
		}
	}

	public boolean isLoaded() {
		return null != this.data;
	}

	/**
	 * Same result as isLoaded, except that reserved must be -106981991 whenever data is present or
	 * IllegalStateException is thrown.
	 */
	public boolean hasData(int reserved) {
		try {
			boolean loaded;
			if(null != this.data) {
				if(reserved != -106981991) {
					throw new IllegalStateException();
				}
				loaded = true;
			} else {
				loaded = false;
			}
			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.an(").append(')').toString());
		}
	}

	void cancelRequest() {
		this.connection = null;
	}

	/**
	 * Same steps as loadFromUrl, without the guard checks. A null url returns false here too.
	 */
	public boolean loadUrlDeferred(String url, String session, Fetcher fetcher) {
		if(url != null && !url.isEmpty()) {
			if(null == fetcher) {
				return false;
			} else {
				this.resetRequest(999705012);

				try {
					this.url = url;
					this.connection = fetcher.enqueueUrlChecked(new URL(this.url), (byte) -104);
					this.state = 0;
				} catch (MalformedURLException e) {
					this.resetRequest(-1953417946);
					this.state = -1452721748;
					return false;
				}

				if(!session.isEmpty()) {
					this.key = session;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	// Waits until every entry's source has finished, then checks whether any of them delivered data.
	void checkEntries(int reserved) {
		try {
			// First pass: any entry whose Source exists but has not reported modified ends the
			// call with state unchanged, so the check repeats on the next update. Entries without
			// a Source are ignored.
			Iterator it = this.data.images.iterator();
			while(it.hasNext()) {
				// reserved must exceed 246688503, or IllegalStateException is thrown whenever
				// there is an entry to look at.
				if(reserved <= 246688503) {
					throw new IllegalStateException();
				}

				MapRegionLoader entry = (MapRegionLoader)it.next();
				if(entry.state != null) {
					if(reserved <= 246688503) {
						throw new IllegalStateException();
					}

					// One unfinished Source is enough to wait. No payload is read until all of
					// them are finished.
					if(!entry.state.isModified(2064838121)) {
						return;
					}
				}
			}

			// Second pass: only finished Sources are left, so the first non-empty payload decides
			// the outcome.
			Iterator dataIt = this.data.images.iterator();
			while(dataIt.hasNext()) {
				// In this pass a low reserved value returns silently and leaves state unchanged,
				// where the first pass throws.
				if(reserved <= 246688503) {
					return;
				}

				MapRegionLoader entry = (MapRegionLoader)dataIt.next();
				if(null != entry.state) {
					if(reserved <= 246688503) {
						throw new IllegalStateException();
					}

					byte[] payload = entry.state.getData((byte) 22);
					if(null != payload) {
						if(reserved <= 246688503) {
							return;
						}

						// Example: entries A (no Source), B (finished, 0 bytes) and C (finished,
						// 10 bytes). A is skipped, B is passed over for being empty, and C sets
						// the raw state 1421122774.
						if(payload.length > 0) {
							this.state = 1421122774;
							return;
						}
					}
				}
			}

			// No entry delivered bytes, including the case of an empty image list: the request is
			// cleared and the alternative raw state is stored.
			this.resetRequest(-2068036171);
			this.state = 1405323287;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.al(").append(')').toString());
		}
	}

	void resetRequest(int reserved) {
		try {
			this.connection = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.aa(").append(')').toString());
		}
	}

	void discardRequest() {
		this.connection = null;
	}

	void abortRequest() {
		this.connection = null;
	}

	/**
	 * Same two passes as checkEntries, without the reserved checks and with a different byte
	 * passed to getData.
	 */
	void verifyEntries() {
		for(MapRegionLoader entry : (ArrayList<MapRegionLoader>)this.data.images) {
			if(entry.state != null && !entry.state.isModified(2064838121)) {
				return;
			}
		}

		for(MapRegionLoader entry : (ArrayList<MapRegionLoader>)this.data.images) {
			if(null != entry.state) {
				byte[] payload = entry.state.getData((byte) 42);
				if(null != payload && payload.length > 0) {
					this.state = 1421122774;
					return;
				}
			}
		}

		this.resetRequest(759361992);
		this.state = 1405323287;
	}

	public String getHeading() {
		return this.data.getMessageId(-2144747141);
	}

	public String getTitle(byte reserved) {
		try {
			return this.data.getMessageId(-2061482577);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.af(").append(')').toString());
		}
	}

	public String getSummary(int reserved) {
		try {
			return this.data.endpoint;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.as(").append(')').toString());
		}
	}

	public String getText() {
		return this.data.endpoint;
	}

	public String getDisplayText() {
		return this.data.endpoint;
	}

	public String getLabelText() {
		return this.data.endpoint;
	}

	public ArrayList getAllItems() {
		return this.data.labels;
	}

	public ArrayList fetchItems() {
		return this.data.labels;
	}

	public ArrayList listEntries(int reserved) {
		try {
			return this.data.labels;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ac(").append(')').toString());
		}
	}

	public ArrayList getRecordList() {
		return this.data.images;
	}

	public ArrayList listRecords() {
		return this.data.images;
	}

	public ArrayList fetchRecords() {
		return this.data.images;
	}

	public ArrayList listRecordsAt(int reserved) {
		try {
			return this.data.images;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.at(").append(')').toString());
		}
	}

	/**
	 * reserved equal to 5 throws only when the key is present. An absent key returns -1 whatever
	 * reserved is.
	 */
	public int getIntByKey(String key, byte reserved) {
		try {
			int value;
			if(this.data.intValues.containsKey(key)) {
				if(reserved == 5) {
					throw new IllegalStateException();
				}
				value = ((Integer)this.data.intValues.get(key)).intValue();
			} else {
				value = -1;
			}
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ae(").append(')').toString());
		}
	}

	/**
	 * reserved at or below -522980871 throws only when the key is present. An absent key yields
	 * null.
	 */
	public String getStringByKey(String key, int reserved) {
		try {
			Object value;
			if(this.data.stringValues.containsKey(key)) {
				if(reserved <= -522980871) {
					throw new IllegalStateException();
				}
				value = this.data.stringValues.get(key);
			} else {
				value = null;
			}
			return (String)value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ax(").append(')').toString());
		}
	}

	public int queryInt(String key) {
		return this.data.intValues.containsKey(key) ? ((Integer)this.data.intValues.get(key)).intValue() : -1;
	}

	/**
	 * Returns the clickBounds array of data itself, so changes made by the caller reach the parsed
	 * message.
	 */
	public float[] getFloatValues(byte reserved) {
		try {
			return this.data.clickBounds;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.aq(").append(')').toString());
		}
	}

	public CacheSource getSourceCurrent() {
		return this.source;
	}

	public CacheSource getSourceLatest() {
		return this.source;
	}

	public CacheSource getSourceActive() {
		return this.source;
	}

	public ArrayList getSlots(byte reserved) {
		try {
			return this.data.behaviours;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.au(").append(')').toString());
		}
	}

	public ArrayList getSlotList() {
		return this.data.behaviours;
	}

	public ArrayList listSlots() {
		return this.data.behaviours;
	}

	public ArrayList fetchSlots() {
		return this.data.behaviours;
	}

	/**
	 * Same steps as loadUrlDeferred, with a different byte passed to enqueueUrlChecked.
	 */
	public boolean loadUrlSafe(String url, String session, Fetcher fetcher) {
		if(url != null && !url.isEmpty()) {
			if(null == fetcher) {
				return false;
			} else {
				this.resetRequest(-31030487);

				try {
					this.url = url;
					this.connection = fetcher.enqueueUrlChecked(new URL(this.url), (byte) -15);
					this.state = 0;
				} catch (MalformedURLException e) {
					this.resetRequest(378102510);
					this.state = -1452721748;
					return false;
				}

				if(!session.isEmpty()) {
					this.key = session;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Does nothing until a connection exists and reports modified. It can therefore be called
	 * every tick while the response is still pending.
	 */
	void loadResponse(Fetcher fetcher) {
		if(this.connection != null && this.connection.isModified(2064838121)) {
			byte[] payload = this.connection.getData((byte) 113);
			// A finished Source with no bytes counts as a failed fetch: the request is cleared and
			// the failure state is set.
			if(payload == null) {
				this.resetRequest(-961044617);
				this.state = -1452721748;
			} else {
				try {
					JSONObject root = new JsonContent(payload).getJsonValue(1708801744);
					// A null root returns without clearing connection, so the next call reads and
					// parses the same response again.
					if(null == root) {
						return;
					}

					// As in parseFromString, a missing "version" or a parse failure drops the
					// request and sets the error state.
					try {
						this.version = root.getInt("version") * 1616260335;
					} catch (Exception e) {
						this.resetRequest(724457384);
						this.state = -31598974;
						return;
					}

					// Versions below 2, including 0 and negatives, are merged into the existing
					// data. Versions above 2 fall through without parsing.
					if(771654159 * this.version < 2) {
						if(!this.data.parseVersioned(root, 771654159 * this.version, fetcher, (byte) 68)) {
							this.state = -31598974;
						}
					} else if(2 == 771654159 * this.version) {
						CacheParser parser = CacheParser.instance;
						parser.parse(root, this.version * 771654159, fetcher, 325593091);
						// key must match an entry that the parse just produced, or data becomes
						// null.
						this.data = parser.lookup(this.key, (byte) -80);
						if(null != this.data) {
							this.checkEntries(1391279057);
							this.state = -1436922261;
						} else {
							this.state = -1468521235;
						}
					}
				} catch (UnsupportedEncodingException e) {
					this.resetRequest(1911693597);
					this.state = -31598974;
					return;
				}

				// Whenever data is non-null, this assignment replaces any state set above,
				// including the error state and the result of checkEntries. The value depends only
				// on whether images is empty.
				if(this.data != null) {
					this.state = -1436922261 * (this.data.images.size() > 0 ? 1 : 2);
				}

				// Cleared only after a parsed response. The null-payload path clears it through
				// resetRequest instead.
				this.connection = null;
			}
		}
	}

	/**
	 * Same steps as loadResponse, with different bytes passed to getData and parseVersioned.
	 */
	void loadResponseAlt(Fetcher fetcher) {
		if(this.connection != null && this.connection.isModified(2064838121)) {
			byte[] payload = this.connection.getData((byte) 15);
			if(payload == null) {
				this.resetRequest(-80431607);
				this.state = -1452721748;
			} else {
				try {
					JSONObject root = new JsonContent(payload).getJsonValue(2122631404);
					if(null == root) {
						return;
					}

					try {
						this.version = root.getInt("version") * 1616260335;
					} catch (Exception e) {
						this.resetRequest(260784489);
						this.state = -31598974;
						return;
					}

					if(771654159 * this.version < 2) {
						if(!this.data.parseVersioned(root, 771654159 * this.version, fetcher, (byte) -8)) {
							this.state = -31598974;
						}
					} else if(2 == 771654159 * this.version) {
						CacheParser parser = CacheParser.instance;
						parser.parse(root, this.version * 771654159, fetcher, 325593091);
						this.data = parser.lookup(this.key, (byte) 62);
						if(null != this.data) {
							this.checkEntries(2014510974);
							this.state = -1436922261;
						} else {
							this.state = -1468521235;
						}
					}
				} catch (UnsupportedEncodingException e) {
					this.resetRequest(2066875934);
					this.state = -31598974;
					return;
				}

				if(this.data != null) {
					this.state = -1436922261 * (this.data.images.size() > 0 ? 1 : 2);
				}

				this.connection = null;
			}
		}
	}

	/**
	 * Same scaling as getState(). reserved is not read.
	 */
	public int getState(byte reserved) {
		try {
			return 1910697539 * this.state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ad(").append(')').toString());
		}
	}

	/**
	 * Same as parseFromString without the reserved checks. It returns whether the scaled state is
	 * below 3.
	 */
	public boolean parseString(String payload, Fetcher fetcher) {
		try {
			JSONObject root = new JsonContent(payload.getBytes()).getJsonValue(1921007606);

			try {
				this.version = root.getInt("version") * 1616260335;
			} catch (Exception e) {
				this.resetRequest(742689551);
				this.state = -31598974;
				return false;
			}

			if(!this.data.parseVersioned(root, this.version * 771654159, fetcher, (byte) -46)) {
				this.state = -31598974;
				return false;
			}

			this.state = -1436922261 * (this.data.images.size() > 0 ? 1 : 2);
		} catch (UnsupportedEncodingException e) {
			this.state = -31598974;
		}

		// Also reached after an encoding failure, which has set the error state.
		boolean done = this.getState() < 3;
		return done;
	}

	/**
	 * Formats a count with a col tag. reserved must be 1684634399 on the two lower ranges, or
	 * IllegalStateException is thrown.
	 */
	static final String formatNumber(int value, int reserved) {
		try {
			if(value < 100000) {
				if(reserved != 1684634399) {
					throw new IllegalStateException();
				}
				// Values below 100000, including zero and negatives, are shown in full. Example:
				// 99999 prints as 99999.
				return "<col=ffff00>" + value + "</col>";
			}

			if(value < 10000000) {
				if(reserved != 1684634399) {
					throw new IllegalStateException();
				}
				// Integer division truncates. Example: 123456 becomes 123 followed by
				// thousandSuffix, and 9999999 becomes 9999.
				return "<col=ffffff>" + value / 1000 + GameStrings.thousandSuffix + "</col>";
			}

			// Reached for 10000000 and above with no reserved check. Example: 15500000 becomes 15
			// followed by millionSuffix.
			return "<col=00ff80>" + value / 1000000 + GameStrings.millionSuffix + "</col>";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.af(").append(')').toString());
		}
	}

	/**
	 * Queues one outgoing packet holding widgetId and value. The write order fixes the field
	 * layout.
	 */
	static void sendMessage(int widgetId, int value, int reserved) {
		try {
			// The reader is created with the packet writer's outKeys, so it must come from the
			// same writer it is enqueued on.
			PooledBuffer encoder = PacketFactory.createReader(PacketType.ITEM_19, client.packetWriter.outKeys, (byte) 18);
			encoder.buffer.writeInt(widgetId, -747252545);
			// The int is written before the short. Swapping these two lines changes the bytes that
			// are sent.
			encoder.buffer.writeShort(value, 603985369);
			client.packetWriter.enqueueWithFlag(encoder, 1594371474);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.lm(").append(')').toString());
		}
	}

	/**
	 * Returns true for 1, 2, 3 to 6, and 1001, and false for every other value. expected must be
	 * 1891123145 except when value is 1, which returns true before any check.
	 */
	static final boolean isValidCode(int value, int expected) {
		try {
			if(1 != value) {
				if(expected != 1891123145) {
					throw new IllegalStateException();
				}

				if(value != 2) {
					if(expected != 1891123145) {
						throw new IllegalStateException();
					}

					// Example: 7 passes this test but fails value <= 6, so it falls to the 1001
					// comparison and returns false. 0 skips this block and does the same.
					if(value >= 3) {
						if(expected != 1891123145) {
							throw new IllegalStateException();
						}

						if(value <= 6) {
							return true;
						}

						if(expected != 1891123145) {
							throw new IllegalStateException();
						}
					}

					// Values below 3 other than 1 and 2, and values above 6, end up here.
					if(1001 != value) {
						return false;
					}

					if(expected != 1891123145) {
						throw new IllegalStateException();
					}
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ay(").append(')').toString());
		}
	}

	/**
	 * Unlike parseString, a failed parseVersioned does not return. The state is then overwritten
	 * from the images size below, so the result reflects that assignment.
	 */
	public boolean parseStringAlt(String payload, Fetcher fetcher) {
		try {
			JSONObject root = new JsonContent(payload.getBytes()).getJsonValue(1900519364);

			try {
				this.version = root.getInt("version") * 1616260335;
			} catch (Exception e) {
				this.resetRequest(-1794620448);
				this.state = -31598974;
				return false;
			}

			// data is parsed in place here. A failure only sets the error state briefly.
			if(!this.data.parseVersioned(root, 771654159 * this.version, fetcher, (byte) 90)) {
				this.state = -31598974;
			}

			// Always reached after a parsed version, so the images size of data decides the
			// returned value.
			this.state = -1436922261 * (this.data.images.size() > 0 ? 1 : 2);
		} catch (UnsupportedEncodingException e) {
			this.state = -31598974;
		}

		boolean done = 1910697539 * this.state < 3;
		return done;
	}

	/**
	 * Polled form of loadResponse, called from update, refresh and poll while state is 0. A
	 * reserved value of -77804253 returns at once without reading the connection.
	 */
	void loadFromConnection(Fetcher fetcher, int reserved) {
		try {
			if(this.connection != null) {
				// The check comes before isModified, so with this value a pending response is
				// never consumed.
				if(reserved == -77804253) {
					return;
				}

				if(this.connection.isModified(2064838121)) {
					byte[] payload = this.connection.getData((byte) 65);
					if(payload == null) {
						if(reserved == -77804253) {
							throw new IllegalStateException();
						}

						this.resetRequest(275632040);
						this.state = -1452721748;
					} else {
						try {
							JSONObject root = new JsonContent(payload).getJsonValue(2029396306);
							// Both branches return, leaving connection set so the same bytes are
							// parsed again next time.
							if(null == root) {
								if(reserved == -77804253) {
									return;
								} else {
									return;
								}
							}

							try {
								this.version = root.getInt("version") * 1616260335;
							} catch (Exception e) {
								this.resetRequest(-1160070354);
								this.state = -31598974;
								return;
							}

							if(771654159 * this.version < 2) {
								if(reserved == -77804253) {
									throw new IllegalStateException();
								}

								if(!this.data.parseVersioned(root, 771654159 * this.version, fetcher, (byte) -10)) {
									if(reserved == -77804253) {
										throw new IllegalStateException();
									}

									this.state = -31598974;
								}
							} else if(2 == 771654159 * this.version) {
								if(reserved == -77804253) {
									throw new IllegalStateException();
								}

								CacheParser parser = CacheParser.instance;
								parser.parse(root, this.version * 771654159, fetcher, 325593091);
								this.data = parser.lookup(this.key, (byte) 42);
								if(null != this.data) {
									if(reserved == -77804253) {
										throw new IllegalStateException();
									}

									this.checkEntries(875894095);
									this.state = -1436922261;
								} else {
									this.state = -1468521235;
								}
							}
						} catch (UnsupportedEncodingException e) {
							this.resetRequest(1330432233);
							this.state = -31598974;
							return;
						}

						// As in loadResponse, this replaces any state set above whenever data is
						// present.
						if(this.data != null) {
							if(reserved == -77804253) {
								return;
							}

							int factor;
							if(this.data.images.size() > 0) {
								if(reserved == -77804253) {
									throw new IllegalStateException();
								}
								factor = 1;
							} else {
								factor = 2;
							}
							this.state = -1436922261 * factor;
						}

						this.connection = null;
					}
					return;
				}

				// The Source has not finished yet: nothing changes, and the next update checks
				// again.
				if(reserved == -77804253) {
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.ak(").append(')').toString());
		}
	}

	/**
	 * Resets the redraw flag and both counters only when TerrainLoader.loadLocationDefinitions
	 * returns true. Otherwise nothing changes, so callers can repeat it until loading succeeds.
	 */
	static void resetCounters(int reserved) {
		try {
			// The redraw flag is raised together with the zeroed counters, so a partial reset
			// never becomes visible.
			if(TerrainLoader.loadLocationDefinitions(1327755477)) {
				ClientState.redrawRequired = true;
				ClientState.primaryCounter = 0;
				ClientState.secondaryCounter = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ii.am(").append(')').toString());
		}
	}
}
