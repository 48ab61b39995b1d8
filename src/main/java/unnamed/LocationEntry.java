package unnamed;

/**
 * A map element of a loc whose element can change (the loc definition is resolved first): the
 * element id, its label and its sprite size come from the definitions and from the element's
 * sprite, and the load and reload methods refresh them.
 */
public class LocationEntry extends ArrayAllocator {

	int elementId;

	Label label;

	final TileScene2 source;

	final int locId;

	int width;

	int height;

	@Override
	int getBaseX(int guard) {
		return 441142667 * width;
	}

	void load(byte guard) {
		try {
			elementId = ClientUtil.loadDefinition(1352700713 * locId, 2094449457).resolveTransform(-1458429807).mapSceneId * -576697687;
			label = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * elementId, (byte) -63), (byte) 87);
			// getIdAt returns the element id set just above, so the frame comes from the newly
			// loaded element's entry. The id must be assigned first.
			Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -115).getModelByGenderChecked(false, (byte) -96);
			if (null != frame) {
				// With a frame present, a guard of 2 or more leaves width and height at their earlier
				// values. The constructor passes -123, so its first load always sets them.
				if (guard >= 2)
					return;
				width = frame.originX * 336982563;
				height = 1471600719 * frame.originY;
			} else {
				// A missing frame resets the base to zero, so old coordinates never survive a
				// element without a frame.
				width = 0;
				height = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.ay()");
		}
	}

	@Override
	int getBaseY() {
		return height * -575586641;
	}

	@Override
	Label getModel(byte guard) {
		return label;
	}

	/**
	 * Same steps as load, but without the early return, so the base is always rewritten.
	 */
	void reload() {
		elementId = ClientUtil.loadDefinition(1352700713 * locId, 1061815264).resolveTransform(-1458429807).mapSceneId * -576697687;
		label = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * elementId, (byte) -75), (byte) 59);
		Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -50).getModelByGenderChecked(false, (byte) -76);
		if (null != frame) {
			width = frame.originX * 336982563;
			height = 1471600719 * frame.originY;
		} else {
			width = 0;
			height = 0;
		}
	}

	@Override
	int getHeightBase(int guard) {
		return height * -575586641;
	}

	@Override
	int getBaseXAlt() {
		return 441142667 * width;
	}

	void reloadWithSeed() {
		elementId = ClientUtil.loadDefinition(1352700713 * locId, 843684637).resolveTransform(-1458429807).mapSceneId * -576697687;
		label = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * elementId, (byte) -88), (byte) 106);
		Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -32).getModelByGenderChecked(false, (byte) -83);
		if (null != frame) {
			width = frame.originX * 336982563;
			height = 1471600719 * frame.originY;
		} else {
			width = 0;
			height = 0;
		}
	}

	void reloadBase() {
		elementId = ClientUtil.loadDefinition(1352700713 * locId, 818447320).resolveTransform(-1458429807).mapSceneId * -576697687;
		label = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * elementId, (byte) -72), (byte) 104);
		Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -7).getModelByGenderChecked(false, (byte) -70);
		if (null != frame) {
			width = frame.originX * 336982563;
			height = 1471600719 * frame.originY;
		} else {
			width = 0;
			height = 0;
		}
	}

	@Override
	public int getId() {
		return elementId * 2131429413;
	}

	@Override
	public int getIdChecked() {
		return elementId * 2131429413;
	}

	@Override
	public int getIdRaw() {
		return elementId * 2131429413;
	}

	@Override
	Label getModelData() {
		return label;
	}

	@Override
	public int getIdAt(int guard) {
		return elementId * 2131429413;
	}

	@Override
	int getOffsetX() {
		return 441142667 * width;
	}

	LocationEntry(PackedString first, PackedString second, int i, TileScene2 source) {
		super(first, second);
		try {
			// load reads locId and source, so both must be assigned before it runs.
			locId = 374454553 * i;
			this.source = source;
			load((byte) -123);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.<init>()");
		}
	}

	@Override
	int getOffsetY() {
		return height * -575586641;
	}

}
