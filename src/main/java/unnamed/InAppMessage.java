/*
 * Holds one in-app message built from JSON: images whose "src" URLs are queued on a Fetcher, text
 * labels, click bounds with an endpoint and extra behaviour options, and integer or string
 * metadata. parseVersioned and the parsers that follow its steps read the JSON one section at a
 * time. A failure in one section clears only that section. A missing "message" wrapper resets all
 * of the state and returns false. The file also carries static helpers that never touch message
 * state: a bit-stream decoder for an entity list, barycentric interpolation, and a pooled-object
 * allocator.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create instances only through the no-argument constructor, which makes every list and map
 * non-null; each parser appends to these collections without checking them.
 */
public class InAppMessage
{

	/**
	 * Null until a parse whose version equals FORMAT_VERSION finds an "id" string.
	 */
	String messageId;
	/**
	 * Holds the parsed "priority" times a constant, not the plain number; getPriority and
	 * getPriorityAt apply their own multiplier when reading it.
	 */
	int priority;
	/**
	 * Always four floats. parseBehaviour replaces the whole array, while the reset paths write 0,
	 * 0, 1, 1 into the existing array. The constructor leaves it all zeros, which is not the reset
	 * value.
	 */
	float[] clickBounds;
	/**
	 * Gets a ComparableOption for each behaviour key read as an int or as "true"/"false", and a
	 * NamedEntry for any other string, in JSONObject.getNames order.
	 */
	ArrayList behaviours;
	/**
	 * Meta keys whose values read as ints. Strings "true" and "false" are stored as 1 and 0.
	 * Within one call a key goes to this map or to stringValues, never both.
	 */
	Map intValues;
	ArrayList labels;
	/**
	 * parseBehaviour reads it with getString, so a behaviour object without "endpoint" fails the
	 * whole section and the caller sets this back to null.
	 */
	String endpoint;
	ArrayList images;

	/**
	 * Versions below this expect a "message" wrapper holding "images" and "labels" arrays. This
	 * version and above read single "image" and "label" objects straight from the given object.
	 * Only a version exactly equal to this reads "id" and "priority".
	 */
	static final int FORMAT_VERSION = 2;

	Map stringValues;

	/**
	 * Returns null until a parse with version FORMAT_VERSION has read an id.
	 */
	String getMessageId(int opaque) {
		try {
			return messageId;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ay(" + ')');
		}
	}

	/**
	 * Returns false only when a pre-FORMAT_VERSION object lacks "message". Otherwise it returns
	 * true, even if every section failed and was cleared. Images and labels are appended to what
	 * earlier parses left, because nothing clears them on success.
	 */
	boolean parseVersioned(JSONObject json, int version, Fetcher loader, byte opaque) {
		try {
			JSONObject message = json;
			if (version < FORMAT_VERSION) {
				if (opaque == 1) {
					throw new IllegalStateException();
				}

				try {
					// This is the only failure that aborts the whole parse. resetState wipes
					// sections that earlier parses may have filled.
					message = message.getJSONObject("message");
				}
				catch (Exception e) {
					resetState(-785708555);
					return false;
				}

				try {
					// One entry that throws JSONException, for example by missing "src", makes the
					// caller clear the whole images list, including entries this call already
					// added. A malformed URL skips only that one entry.
					parseImages(message.getJSONArray("images"), loader, 2088947389);
				}
				catch (Exception e) {
					images.clear();
				}

				try {
					parseLabels(message.getJSONArray("labels"), (byte)4);
				}
				catch (Exception e) {
					labels.clear();
				}
			}
			else {
				try {
					// A missing "image" object makes getJSONObject throw, so the images list is
					// cleared instead of being left alone.
					parseImage(message.getJSONObject("image"), loader, (byte)25);
				}
				catch (Exception e) {
					images.clear();
				}

				try {
					parseLabel(message.getJSONObject("label"), 20564214);
				}
				catch (Exception e) {
					labels.clear();
				}
			}

			try {
				// parseBehaviour may already have replaced clickBounds and set endpoint before it
				// throws, so the catch resets both of them as well as behaviours.
				parseBehaviour(message.getJSONObject("behaviour"), 1908279385);
			}
			catch (Exception e) {
				endpoint = null;
				clickBounds[0] = 0.0F;
				clickBounds[1] = 0.0F;
				clickBounds[2] = 1.0F;
				clickBounds[3] = 1.0F;
				behaviours.clear();
			}

			try {
				// "meta" is optional. A missing or non-object value leaves both maps as they are,
				// while a failure inside parseMeta clears both.
				if (message.optJSONObject("meta") != null) {
					parseMeta(message.getJSONObject("meta"), (byte)93);
				}
			}
			catch (Exception e) {
				intValues.clear();
				stringValues.clear();
			}

			// The check is for equality, so a version above FORMAT_VERSION keeps the previous id
			// and priority.
			if (FORMAT_VERSION == version) {
				try {
					messageId = message.getString("id");
					// messageId is assigned first. If "priority" is missing or not a decimal
					// string, for example "high", the new id stays but priority keeps its old
					// value. "7" parses to 7 before it is scaled.
					priority = Integer.parseInt(message.getString("priority")) * -1442488627;
				}
				catch (Exception e) {
					;
				}
			}

			return true;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ao(" + ')');
		}
	}

	/**
	 * Rebuilds an entity list from a bit stream. Existing entries are kept, moved or dropped, and
	 * dropped ones are queued in client.pendingRemovals. Entries that need a further update pass
	 * are queued in client.npcUpdateSlots.
	 */
	static final void decodeUpdateList(TileScene list, PacketWriter message, int opaque) {
		try {
			// Bit layout: an 8-bit count, then for each kept entry a 1-bit changed flag. A changed
			// entry then has a 2-bit type and the fields for that type.
			message.beginBitAccess((byte)72);
			// Eight bits limit the count to 0 through 255.
			final int count = message.readBits(8, (byte)7);
			int i;
			if (count < list.npcCount * 1239693991) {
				if (opaque <= 2128132085) {
					throw new IllegalStateException();
				}

				// Entries past the new count are queued as removed. This has to run before
				// list.npcCount is reset below, because both the loop bound and list.npcIndices still
				// describe the previous list.
				for (i = count; i < list.npcCount * 1239693991; ++i) {
					if (opaque <= 2128132085) {
						throw new IllegalStateException();
					}

					client.pendingRemovals[(client.pendingRemovalCount += 78241521) * 171921937 - 1] = list.npcIndices[i];
				}
			}

			// A count larger than the current list is rejected. This method never adds entries, so
			// growth has to come from elsewhere.
			if (count > list.npcCount * 1239693991) {
				if (opaque <= 2128132085) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			}

			// The list is rebuilt from empty. Kept entries are appended again in their original
			// order, and type-3 entries are left out.
			list.npcCount = 0;

			// Example: entries 5, 9 and 12 with a count of 3, read as bits 0, then 1 11, then 1
			// 00. Entry 5 is kept unchanged, 9 is queued for removal, and 12 is kept and queued
			// for an update, so the list ends as 5, 12.
			for (i = 0; i < count; ++i) {
				if (opaque <= 2128132085) {
					throw new IllegalStateException();
				}

				final int index = list.npcIndices[i];
				Npc entity = list.npcs[index];
				final int updated = message.readBits(1, (byte)7);
				// Flag 0 means no change. The entry is kept and stamped with the current game
				// cycle.
				if (updated == 0) {
					list.npcIndices[(list.npcCount -= 433992425) * 1239693991 - 1] = index;
					entity.lastUpdateCycle = client.gameCycle * 632864529;
				}
				else {
					final int type = message.readBits(2, (byte)7);
					// Type 0 keeps the entry in place without a step but always queues it for the
					// update pass.
					if (type == 0) {
						if (opaque <= 2128132085) {
							throw new IllegalStateException();
						}

						list.npcIndices[(list.npcCount -= 433992425) * 1239693991 - 1] = index;
						entity.lastUpdateCycle = client.gameCycle * 632864529;
						client.npcUpdateSlots[(client.npcUpdateCount += 1872737409) * 2005175169 - 1] = index;
					}
					else if (1 == type) {
						if (opaque <= 2128132085) {
							return;
						}

						list.npcIndices[(list.npcCount -= 433992425) * 1239693991 - 1] = index;
						entity.lastUpdateCycle = client.gameCycle * 632864529;
						entity.pushStep(message.readBits(3, (byte)7), Direction.SPEED_ONE, 57516755);
						if (1 == message.readBits(1, (byte)7)) {
							if (opaque <= 2128132085) {
								throw new IllegalStateException();
							}

							client.npcUpdateSlots[(client.npcUpdateCount += 1872737409) * 2005175169 - 1] = index;
						}
					}
					else if (2 == type) {
						if (opaque <= 2128132085) {
							throw new IllegalStateException();
						}

						list.npcIndices[(list.npcCount -= 433992425) * 1239693991 - 1] = index;
						entity.lastUpdateCycle = 632864529 * client.gameCycle;
						if (message.readBits(1, (byte)7) == 1) {
							if (opaque <= 2128132085) {
								throw new IllegalStateException();
							}

							entity.pushStep(message.readBits( 3, (byte)7), Direction.SPEED_TWO, -433229914);
							entity.pushStep(message.readBits( 3, (byte)7), Direction.SPEED_TWO, 1777934836);
						}
						else {
							entity.pushStep(message.readBits(3, (byte)7), Direction.SPEED_HALF, -385171724);
						}

						if (message.readBits(1, (byte)7) == 1) {
							if (opaque <= 2128132085) {
								throw new IllegalStateException();
							}

							client.npcUpdateSlots[(client.npcUpdateCount += 1872737409) * 2005175169 - 1] = index;
						}
					}
					else if (type == 3) {
						if (opaque <= 2128132085) {
							throw new IllegalStateException();
						}

						client.pendingRemovals[(client.pendingRemovalCount += 78241521) * 171921937 - 1] = index;
					}
				}
			}

		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ks(" + ')');
		}
	}

	/**
	 * Restores the empty message state. The click bounds become 0, 0, 1, 1 in place rather than
	 * the constructor's all-zero array. messageId and priority are left untouched.
	 */
	void resetState(int opaque) {
		try {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
			images.clear();
			labels.clear();
			intValues.clear();
			stringValues.clear();
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.az(" + ')');
		}
	}

	/**
	 * Copies each key of a flat object into intValues or stringValues. For an empty object
	 * getNames returns null, but json.length() is then 0, so names is never indexed.
	 */
	void readScalars(JSONObject json) throws JSONException {
		final String[] names = JSONObject.getNames(json);

		int i;
		for (i = 0; i < json.length(); ++i) {
			try {
				int number = json.optInt(names[i]);
				intValues.put(names[i], number);
			}
			catch (Exception e) {
				try {
					String value = json.optString(names[i]);
					if (value.equals("true")) {
						intValues.put(names[i], 1);
					}
					else if (value.equals("false")) {
						intValues.put(names[i], 0);
					}
					else {
						stringValues.put(names[i], value);
					}
				}
				catch (Exception e1) {
					;
				}
			}
		}

	}

	/**
	 * A null array is a no-op. Each entry becomes a MapRegionLoader appended to images, and
	 * JSONException escapes to the caller.
	 */
	void parseImages(JSONArray array, Fetcher loader, int opaque) throws JSONException {
		try {
			if (array == null) {
				if (opaque <= -2083155216) {
					throw new IllegalStateException();
				}

			}
			else {
				for (int i = 0; i < array.length(); ++i) {
					if (opaque <= -2083155216) {
						throw new IllegalStateException();
					}

					try {
						JSONObject entry = array.getJSONObject(i);
						final MapRegionLoader image = new MapRegionLoader(this);

						// The Fetcher's result for the queued URL becomes the image's state. The
						// placement floats come from AudioResampler.readFloatArray under
						// "placement".
						image.state = loader.enqueueUrlChecked(new URL(entry.getString("src")), (byte)-101);
						image.weights = AudioResampler.readFloatArray(entry, "placement", 459813264);
						images.add(image);
					}
					catch (MalformedURLException e) {
						;
					}
				}

			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ad(" + ')');
		}
	}

	/**
	 * Single-object form of parseImages. A missing "src" throws JSONException to the caller, while
	 * a malformed URL adds nothing.
	 */
	void parseImage(JSONObject json, Fetcher loader, byte opaque) throws JSONException {
		try {
			try {
				final MapRegionLoader image = new MapRegionLoader(this);
				image.state = loader.enqueueUrlChecked(new URL(json.getString("src")), (byte)-40);
				image.weights = AudioResampler.readFloatArray(json, "placement", 459813264);
				images.add(image);
			}
			catch (MalformedURLException e) {
				;
			}

		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.an(" + ')');
		}
	}

	/**
	 * Every entry needs "text", "align_x", "align_y" and an int "font". One missing key throws out
	 * of the loop, and the caller then clears every label, including ones added before the bad
	 * entry.
	 */
	void parseLabels(JSONArray array, byte opaque) throws JSONException {
		try {
			if (null == array) {
				return;
			}

			for (int i = 0; i < array.length(); ++i) {
				if (opaque == 0) {
					return;
				}

				JSONObject entry = array.getJSONObject(i);
				final SceneActionHandler label = new SceneActionHandler(this);
				label.label = entry.getString("text");
				label.seedA = Keyframes.alignmentFromName(entry.getString("align_x"), -1352185577) * 555578269;
				label.seedB = Keyframes.alignmentFromName(entry.getString("align_y"), -1774888417) * -2134055619;
				label.counter = entry.getInt("font") * -614402703;
				label.floatBuffer = AudioResampler.readFloatArray(entry, "placement", 459813264);
				labels.add(label);
			}

		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ae(" + ')');
		}
	}

	/**
	 * Uses opt reads, so missing keys give "" or 0 instead of throwing. A label is appended even
	 * when "label" is an empty object.
	 */
	void parseLabel(JSONObject json, int opaque) throws JSONException {
		try {
			final SceneActionHandler label = new SceneActionHandler(this);
			label.label = json.optString("text");
			label.seedA = Keyframes.alignmentFromName(json.optString("align_x"), -2059101755) * 555578269;
			label.seedB = Keyframes.alignmentFromName(json.optString("align_y"), -2054792498) * -2134055619;
			label.counter = json.optInt("font") * -614402703;
			label.floatBuffer = AudioResampler.readFloatArray(json, "placement", 459813264);
			labels.add(label);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ax(" + ')');
		}
	}

	/**
	 * A null object does nothing. Otherwise clickBounds and the required endpoint are read first.
	 * Each remaining key becomes an int option, a 1 or 0 option for "true"/"false", or a
	 * NamedEntry for any other string. Values that read as neither an int nor a string are
	 * skipped.
	 */
	void parseBehaviour(JSONObject json, int opaque) throws JSONException {
		try {
			if (null == json) {
				if (opaque == -251936220) {
					return;
				}

			}
			else {
				clickBounds = AudioResampler.readFloatArray(json, "clickbounds", 459813264);
				endpoint = json.getString("endpoint");
				// getNames and json.length() describe the same object, so i always indexes a valid
				// name.
				String[] names = JSONObject.getNames(json);

				for (int i = 0; i < json.length(); ++i) {
					if (opaque == -251936220) {
						return;
					}

					if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
						if (opaque == -251936220) {
							throw new IllegalStateException();
						}

						try {
							int value = json.getInt(names[i]);
							behaviours.add(new ComparableOption(this, names[i], value));
						}
						catch (Exception e) {
							try {
								String text = json.getString(names[i]);
								if (text.equals("true")) {
									if (opaque == -251936220) {
										return;
									}

									behaviours.add(new ComparableOption(this, names[i], 1));
								}
								else if (text.equals("false")) {
									if (opaque == -251936220) {
										return;
									}

									behaviours.add(new ComparableOption(this, names[i], 0));
								}
								else {
									behaviours.add(new NamedEntry(this, names[i], text));
								}
							}
							catch (Exception e1) {
								;
							}
						}
					}
				}

			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.at(" + ')');
		}
	}

	/**
	 * Same result as getPriority. Both return the stored field multiplied by the same constant.
	 */
	int getPriorityAt(int opaque) {
		try {
			return priority * 632143365;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ah(" + ')');
		}
	}

	int getPriority() {
		return priority * 632143365;
	}

	/**
	 * Same reset as resetState, without exception wrapping.
	 */
	void clear() {
		endpoint = null;
		clickBounds[0] = 0.0F;
		clickBounds[1] = 0.0F;
		clickBounds[2] = 1.0F;
		clickBounds[3] = 1.0F;
		behaviours.clear();
		images.clear();
		labels.clear();
		intValues.clear();
		stringValues.clear();
	}

	/**
	 * Same reset as resetState, without exception wrapping.
	 */
	void reset() {
		endpoint = null;
		clickBounds[0] = 0.0F;
		clickBounds[1] = 0.0F;
		clickBounds[2] = 1.0F;
		clickBounds[3] = 1.0F;
		behaviours.clear();
		images.clear();
		labels.clear();
		intValues.clear();
		stringValues.clear();
	}

	/**
	 * Same reset as resetState, without exception wrapping.
	 */
	void clearFields() {
		endpoint = null;
		clickBounds[0] = 0.0F;
		clickBounds[1] = 0.0F;
		clickBounds[2] = 1.0F;
		clickBounds[3] = 1.0F;
		behaviours.clear();
		images.clear();
		labels.clear();
		intValues.clear();
		stringValues.clear();
	}

	/**
	 * Takes the same steps and section fallbacks as parseVersioned, without the outer
	 * RuntimeException wrapper.
	 */
	boolean parseLegacy(JSONObject json, int version, Fetcher loader) {
		JSONObject message = json;
		if (version < FORMAT_VERSION) {
			try {
				message = message.getJSONObject("message");
			}
			catch (Exception e) {
				resetState(-829159725);
				return false;
			}

			try {
				parseImages(message.getJSONArray("images"), loader, -1931668027);
			}
			catch (Exception e) {
				images.clear();
			}

			try {
				parseLabels(message.getJSONArray("labels"), (byte)-14);
			}
			catch (Exception e) {
				labels.clear();
			}
		}
		else {
			try {
				parseImage(message.getJSONObject("image"), loader, (byte)-58);
			}
			catch (Exception e) {
				images.clear();
			}

			try {
				parseLabel(message.getJSONObject("label"), -975264372);
			}
			catch (Exception e) {
				labels.clear();
			}
		}

		try {
			parseBehaviour(message.getJSONObject("behaviour"), -2128439659);
		}
		catch (Exception e) {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if (message.optJSONObject("meta") != null) {
				parseMeta(message.getJSONObject("meta"), (byte)88);
			}
		}
		catch (Exception e) {
			intValues.clear();
			stringValues.clear();
		}

		if (FORMAT_VERSION == version) {
			try {
				messageId = message.getString("id");
				priority = Integer.parseInt(message.getString("priority")) * -1442488627;
			}
			catch (Exception e) {
				;
			}
		}

		return true;
	}

	/**
	 * Takes the same steps and section fallbacks as parseVersioned, without the outer
	 * RuntimeException wrapper.
	 */
	boolean parseWrapped(JSONObject json, int version, Fetcher loader) {
		JSONObject message = json;
		if (version < FORMAT_VERSION) {
			try {
				message = message.getJSONObject("message");
			}
			catch (Exception e) {
				resetState(240121731);
				return false;
			}

			try {
				parseImages(message.getJSONArray("images"), loader, -175918385);
			}
			catch (Exception e) {
				images.clear();
			}

			try {
				parseLabels(message.getJSONArray("labels"), (byte)89);
			}
			catch (Exception e) {
				labels.clear();
			}
		}
		else {
			try {
				parseImage(message.getJSONObject("image"), loader, (byte)5);
			}
			catch (Exception e) {
				images.clear();
			}

			try {
				parseLabel(message.getJSONObject("label"), 398755266);
			}
			catch (Exception e) {
				labels.clear();
			}
		}

		try {
			parseBehaviour(message.getJSONObject("behaviour"), -1116378628);
		}
		catch (Exception e) {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if (message.optJSONObject("meta") != null) {
				parseMeta(message.getJSONObject("meta"), (byte)98);
			}
		}
		catch (Exception e) {
			intValues.clear();
			stringValues.clear();
		}

		if (FORMAT_VERSION == version) {
			try {
				messageId = message.getString("id");
				priority = Integer.parseInt(message.getString("priority")) * -1442488627;
			}
			catch (Exception e) {
				;
			}
		}

		return true;
	}

	/**
	 * Same strict entry rules as parseLabels: a missing key throws JSONException to the caller
	 * after earlier labels have been appended.
	 */
	void parseLabelList(JSONArray array) throws JSONException {
		if (null == array)
			return;

		for (int i = 0; i < array.length(); ++i) {
			JSONObject entry = array.getJSONObject(i);
			SceneActionHandler label = new SceneActionHandler(this);
			label.label = entry.getString("text");
			label.seedA = Keyframes.alignmentFromName(entry.getString("align_x"), -1692980423) * 555578269;
			label.seedB = Keyframes.alignmentFromName(entry.getString("align_y"), -2134513668) * -2134055619;
			label.counter = entry.getInt("font") * -614402703;
			label.floatBuffer = AudioResampler.readFloatArray(entry, "placement", 459813264);
			labels.add(label);
		}

	}

	/**
	 * Example: {"a":3,"b":"true","c":"hi"} gives intValues a=3 and b=1, and stringValues c="hi".
	 * getInt throws for non-numeric text, which sends that key to the string branch.
	 */
	void parseMeta(JSONObject json, byte opaque) throws JSONException {
		try {
			String[] names = JSONObject.getNames(json);

			for (int i = 0; i < json.length(); ++i) {
				if (opaque <= 4) {
					throw new IllegalStateException();
				}

				try {
					int number = json.getInt(names[i]);
					intValues.put(names[i], number);
				}
				catch (Exception e) {
					try {
						String value = json.optString(names[i]);
						if (value.equals("true")) {
							intValues.put(names[i], 1);
						}
						else if (value.equals("false")) {
							if (opaque <= 4) {
								throw new IllegalStateException();
							}

							intValues.put(names[i], 0);
						}
						else {
							stringValues.put(names[i], value);
						}
					}
					catch (Exception e1) {
						;
					}
				}
			}

		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ac(" + ')');
		}
	}

	/**
	 * Single-image variant: a malformed URL adds nothing, and a missing "src" throws
	 * JSONException.
	 */
	void parseUrlImage(JSONObject json, Fetcher loader) throws JSONException {
		try {
			final MapRegionLoader image = new MapRegionLoader(this);
			image.state = loader.enqueueUrlChecked(new URL(json.getString("src")), (byte)-126);
			image.weights = AudioResampler.readFloatArray(json, "placement", 459813264);
			images.add(image);
		}
		catch (MalformedURLException e) {
			;
		}
	}

	void parseSingleLabel(JSONObject json) throws JSONException {
		final SceneActionHandler label = new SceneActionHandler(this);
		label.label = json.optString("text");
		label.seedA = Keyframes.alignmentFromName(json.optString("align_x"), -1805833576) * 555578269;
		label.seedB = Keyframes.alignmentFromName(json.optString("align_y"), -1495664175) * -2134055619;
		label.counter = json.optInt("font") * -614402703;
		label.floatBuffer = AudioResampler.readFloatArray(json, "placement", 459813264);
		labels.add(label);
	}

	/**
	 * Single-image variant: a malformed URL adds nothing, and a missing "src" throws
	 * JSONException.
	 */
	void parseSourceImage(JSONObject json, Fetcher loader) throws JSONException {
		try {
			final MapRegionLoader image = new MapRegionLoader(this);
			image.state = loader.enqueueUrlChecked(new URL(json.getString("src")), (byte)-86);
			image.weights = AudioResampler.readFloatArray(json, "placement", 459813264);
			images.add(image);
		}
		catch (MalformedURLException e) {
			;
		}
	}

	/**
	 * Array form without the outer wrapper: a null array is a no-op, and a bad URL skips only its
	 * own entry.
	 */
	void parseImageList(JSONArray array, Fetcher loader) throws JSONException {
		if (array == null) {
			return;
		}

		for (int i = 0; i < array.length(); ++i) {
			try {
				JSONObject entry = array.getJSONObject(i);
				final MapRegionLoader image = new MapRegionLoader(this);
				image.state = loader.enqueueUrlChecked(new URL(entry.getString("src")), (byte)-110);
				image.weights = AudioResampler.readFloatArray(entry, "placement", 459813264);
				images.add(image);
			}
			catch (MalformedURLException e) {
			}
		}

	}

	/**
	 * Same strict entry rules as parseLabels, with no outer wrapper.
	 */
	void parseLabelArray(JSONArray array) throws JSONException {
		if (null == array)
			return;

		for (int i = 0; i < array.length(); ++i) {
			JSONObject entry = array.getJSONObject(i);
			SceneActionHandler label = new SceneActionHandler(this);
			label.label = entry.getString("text");
			label.seedA = Keyframes.alignmentFromName(entry.getString("align_x"), -1629220036) * 555578269;
			label.seedB = Keyframes.alignmentFromName(entry.getString("align_y"), -1201082366) * -2134055619;
			label.counter = entry.getInt("font") * -614402703;
			label.floatBuffer = AudioResampler.readFloatArray(entry, "placement", 459813264);
			labels.add(label);
		}

	}

	/**
	 * Lenient single-label form: missing keys give "" or 0.
	 */
	void parseLabelObject(JSONObject json) throws JSONException {
		final SceneActionHandler label = new SceneActionHandler(this);
		label.label = json.optString("text");
		label.seedA = Keyframes.alignmentFromName(json.optString("align_x"), -1915739609) * 555578269;
		label.seedB = Keyframes.alignmentFromName(json.optString("align_y"), -1463114728) * -2134055619;
		label.counter = json.optInt("font") * -614402703;
		label.floatBuffer = AudioResampler.readFloatArray(json, "placement", 459813264);
		labels.add(label);
	}

	/**
	 * Takes the same steps and section fallbacks as parseVersioned, without the outer
	 * RuntimeException wrapper.
	 */
	boolean parseFramed(JSONObject json, int version, Fetcher loader) {
		JSONObject message = json;
		if (version < FORMAT_VERSION) {
			try {
				message = message.getJSONObject("message");
			}
			catch (Exception e) {
				resetState(-1743472015);
				return false;
			}

			try {
				parseImages(message.getJSONArray("images"), loader, -690535666);
			}
			catch (Exception e) {
				images.clear();
			}

			try {
				parseLabels(message.getJSONArray("labels"), (byte)-79);
			}
			catch (Exception e) {
				labels.clear();
			}
		}
		else {
			try {
				parseImage(message.getJSONObject("image"), loader, (byte)-30);
			}
			catch (Exception e) {
				images.clear();
			}

			try {
				parseLabel(message.getJSONObject("label"), 964618823);
			}
			catch (Exception e) {
				labels.clear();
			}
		}

		try {
			parseBehaviour(message.getJSONObject("behaviour"), 2048031154);
		}
		catch (Exception e) {
			endpoint = null;
			clickBounds[0] = 0.0F;
			clickBounds[1] = 0.0F;
			clickBounds[2] = 1.0F;
			clickBounds[3] = 1.0F;
			behaviours.clear();
		}

		try {
			if (message.optJSONObject("meta") != null) {
				parseMeta(message.getJSONObject("meta"), (byte)71);
			}
		}
		catch (Exception e) {
			intValues.clear();
			stringValues.clear();
		}

		if (FORMAT_VERSION == version) {
			try {
				messageId = message.getString("id");
				priority = Integer.parseInt(message.getString("priority")) * -1442488627;
			}
			catch (Exception e) {
				;
			}
		}

		return true;
	}

	/**
	 * Lenient single-label form. The font value is scaled by a different constant from the other
	 * label parsers.
	 */
	void parseLabelWithFont(JSONObject json) throws JSONException {
		final SceneActionHandler label = new SceneActionHandler(this);
		label.label = json.optString("text");
		label.seedA = Keyframes.alignmentFromName(json.optString("align_x"), -1927350494) * 555578269;
		label.seedB = Keyframes.alignmentFromName(json.optString("align_y"), -2015982929) * -2134055619;
		label.counter = json.optInt("font") * 734990459;
		label.floatBuffer = AudioResampler.readFloatArray(json, "placement", 459813264);
		labels.add(label);
	}

	/**
	 * Same key handling as parseBehaviour: clickbounds and endpoint first, then one entry for each
	 * remaining key.
	 */
	void parseClickBehaviour(JSONObject json) throws JSONException {
		if (null == json)
			return;

		clickBounds = AudioResampler.readFloatArray(json, "clickbounds", 459813264);
		endpoint = json.getString("endpoint");
		String[] keys = JSONObject.getNames(json);

		for (int i = 0; i < json.length(); ++i) {
			if (!keys[i].equals("clickbounds") && !keys[i].equals("endpoint")) {
				try {
					int value = json.getInt(keys[i]);
					behaviours.add(new ComparableOption(this, keys[i], value));
				}
				catch (Exception e) {
					try {
						String strValue = json.getString(keys[i]);
						if (strValue.equals("true")) {
							behaviours.add(new ComparableOption(this, keys[i], 1));
						}
						else if (strValue.equals("false")) {
							behaviours.add(new ComparableOption(this, keys[i], 0));
						}
						else {
							behaviours.add(new NamedEntry(this, keys[i], strValue));
						}
					}
					catch (Exception e1) {
						;
					}
				}
			}
		}

	}

	/**
	 * Same key handling as parseBehaviour. A missing endpoint throws after clickBounds has already
	 * been replaced.
	 */
	void parseBehaviourEntries(JSONObject json) throws JSONException {
		if (null == json)
			return;

		clickBounds = AudioResampler.readFloatArray(json, "clickbounds", 459813264);
		endpoint = json.getString("endpoint");
		String[] keys = JSONObject.getNames(json);

		for (int i = 0; i < json.length(); ++i) {
			if (!keys[i].equals("clickbounds") && !keys[i].equals("endpoint")) {
				try {
					int value = json.getInt(keys[i]);
					behaviours.add(new ComparableOption(this, keys[i], value));
				}
				catch (Exception e) {
					try {
						String strValue = json.getString(keys[i]);
						if (strValue.equals("true")) {
							behaviours.add(new ComparableOption(this, keys[i], 1));
						}
						else if (strValue.equals("false")) {
							behaviours.add(new ComparableOption(this, keys[i], 0));
						}
						else {
							behaviours.add(new NamedEntry(this, keys[i], strValue));
						}
					}
					catch (Exception e1) {
						;
					}
				}
			}
		}

	}

	/**
	 * Same key handling as parseBehaviour, in the same order.
	 */
	void parseBehaviourFields(JSONObject json) throws JSONException {
		if (null == json) {
			return;
		}

		clickBounds = AudioResampler.readFloatArray(json, "clickbounds", 459813264);
		endpoint = json.getString("endpoint");
		String[] keys = JSONObject.getNames(json);

		for (int i = 0; i < json.length(); ++i) {
			if (!keys[i].equals("clickbounds") && !keys[i].equals("endpoint")) {
				try {
					int value = json.getInt(keys[i]);
					behaviours.add(new ComparableOption(this, keys[i], value));
				}
				catch (Exception e) {
					try {
						String strValue = json.getString(keys[i]);
						if (strValue.equals("true")) {
							behaviours.add(new ComparableOption(this, keys[i], 1));
						}
						else if (strValue.equals("false")) {
							behaviours.add(new ComparableOption(this, keys[i], 0));
						}
						else {
							behaviours.add(new NamedEntry(this, keys[i], strValue));
						}
					}
					catch (Exception e1) {
						;
					}
				}
			}
		}

	}

	/**
	 * Same key routing as readScalars.
	 */
	void readFlatValues(JSONObject json) throws JSONException {
		String[] key = JSONObject.getNames(json);
		for (int i = 0; i < json.length(); ++i) {
			try {
				int number = json.optInt(key[i]);
				intValues.put(key[i], number);
			}
			catch (Exception e) {
				try {
					String strValue = json.optString(key[i]);
					if (strValue.equals("true")) {
						intValues.put(key[i], 1);
					}
					else if (strValue.equals("false")) {
						intValues.put(key[i], 0);
					}
					else {
						stringValues.put(key[i], strValue);
					}
				}
				catch (Exception e1) {
					;
				}
			}
		}

	}

	/**
	 * Same key routing as readScalars.
	 */
	void readPlainValues(JSONObject json) throws JSONException {
		String[] key = JSONObject.getNames(json);
		for (int i = 0; i < json.length(); ++i) {
			try {
				int number = json.optInt(key[i]);
				intValues.put(key[i], number);
			}
			catch (Exception e) {
				try {
					String strValue = json.optString(key[i]);
					if (strValue.equals("true")) {
						intValues.put(key[i], 1);
					}
					else if (strValue.equals("false")) {
						intValues.put(key[i], 0);
					}
					else {
						stringValues.put(key[i], strValue);
					}
				}
				catch (Exception e1) {
					;
				}
			}
		}

	}

	/**
	 * Single-image variant: a malformed URL adds nothing, and a missing "src" throws
	 * JSONException.
	 */
	void parseImageSource(JSONObject json, Fetcher loader) throws JSONException {
		try {
			final MapRegionLoader image = new MapRegionLoader(this);
			image.state = loader.enqueueUrlChecked(new URL(json.getString("src")), (byte)-18);
			image.weights = AudioResampler.readFloatArray(json, "placement", 459813264);
			images.add(image);
		}
		catch (MalformedURLException e) {
			;
		}
	}

	/**
	 * Missing positions take per-slot defaults. For example [0.2, 0.3] gives 0.2, 0.3, 1, 1. A
	 * missing key or a non-array value gives 0, 0, 1, 1.
	 */
	static float[] readFloatRect(JSONObject source, String key) throws JSONException {
		float[] rect = new float[4];

		try {
			JSONArray values = source.getJSONArray(key);
			rect[0] = (float)values.optDouble(0, 0.0D);
			rect[1] = (float)values.optDouble(1, 0.0D);
			rect[2] = (float)values.optDouble(2, 1.0D);
			rect[3] = (float)values.optDouble(3, 1.0D);
		}
		catch (JSONException e) {
			rect[0] = 0.0F;
			rect[1] = 0.0F;
			rect[2] = 1.0F;
			rect[3] = 1.0F;
		}

		return rect;
	}

	/**
	 * Same defaults as readFloatRect: a missing key gives 0, 0, 1, 1, and a short array is padded
	 * with 0, 0, 1, 1 by position.
	 */
	static float[] readFloatBounds(JSONObject source, String key) throws JSONException {
		float[] bounds = new float[4];

		try {
			JSONArray values = source.getJSONArray(key);
			bounds[0] = (float)values.optDouble(0, 0.0D);
			bounds[1] = (float)values.optDouble(1, 0.0D);
			bounds[2] = (float)values.optDouble(2, 1.0D);
			bounds[3] = (float)values.optDouble(3, 1.0D);
		}
		catch (JSONException e) {
			bounds[0] = 0.0F;
			bounds[1] = 0.0F;
			bounds[2] = 1.0F;
			bounds[3] = 1.0F;
		}

		return bounds;
	}

	/**
	 * "centre" gives 1, "bottom" or "right" gives 2, and anything else, including "top", "left"
	 * and "", gives 0. A null argument throws NullPointerException.
	 */
	static int alignToInt(String alignment) {
		if (alignment.equals("centre")) {
			return 1;
		}
		else {
			return alignment.equals("bottom") || alignment.equals("right") ? 2 : 0;
		}
	}

	/**
	 * Same table as alignToInt, with the two checks for 2 nested instead of joined with ||.
	 */
	static int parseAlignment(String alignment) {
		if (alignment.equals("centre")) {
			return 1;
		}
		else {
			return alignment.equals("bottom") ? 2 : (alignment.equals("right") ? 2 : 0);
		}
	}

	/**
	 * All collections start empty and endpoint starts null. clickBounds starts as four zeros, not
	 * the reset value of 0, 0, 1, 1.
	 */
	InAppMessage() {
		try {
			priority = 0;
			behaviours = new ArrayList();
			images = new ArrayList();
			labels = new ArrayList();
			endpoint = null;
			clickBounds = new float[4];
			intValues = new HashMap();
			stringValues = new HashMap();
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.<init>(" + ')');
		}
	}

	// Barycentric interpolation of three vertex values at the given point.
	public static float interpolate(int pointX, int pointY, int x1, int x2, int x3, int y1, int y2, int y3, float value1, float value2, float value3, byte opaque) {
		try {
			// The vertex coordinates arrive as x1, x2, x3 and then y1, y2, y3, not as pairs.
			// Collinear vertices make this zero, and the float division then gives an infinite or
			// NaN result instead of an exception.
			final float denominator = (y2 - y3) * (x1 - x3) + (x3 - x2) * (y1 - y3);
			// The numerators are computed in int arithmetic and only then divided as floats.
			final float weight1 = ((pointY - y3) * (x3 - x2) + (pointX - x3) * (y2 - y3)) / denominator;
			final float weight2 = ((x1 - x3) * (pointY - y3) + (y3 - y1) * (pointX - x3)) / denominator;
			// Example: vertices (0,0), (10,0) and (0,10) with values 1, 2 and 3 at point (5,0).
			// The denominator is 100, weight1 and weight2 are both 0.5, the third weight is 0, and
			// the result is 1.5.
			return (1.0F - weight1 - weight2) * value3 + (value2 * weight2 + value1 * weight1);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.ac(" + ')');
		}
	}

	/**
	 * Returns an item built from source and then combined with other. It reuses a pooled instance
	 * when one is available and allocates a new one only when the pool is empty.
	 */
	public static final PooledItem obtainPooled(PooledItem source, PooledItem other, short opaque) {
		try {
			PooledItem item;
			// Checking the pool size and taking an entry happen under one lock, so two threads
			// cannot both take the same pooled instance.
			synchronized (PooledItem.pool) {
				if (0 == PooledItem.poolSize * -311402611) {
					if (opaque == 3132) {
						throw new IllegalStateException();
					}

					item = new PooledItem(source);
				}
				else {
					// The pooled instance is overwritten from source, so none of its old contents
					// remain.
					PooledItem.pool[(PooledItem.poolSize -= -1109132475) * -311402611].copyFrom(source, (byte)106);
					item = PooledItem.pool[-311402611 * PooledItem.poolSize];
				}
			}

			// combine runs outside the lock because the item is no longer reachable through the
			// pool.
			item.combine(other, -1168010802);
			return item;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ic.au(" + ')');
		}
	}

}
