package unnamed;

/**
 * Entry tied to a scene and an index. The model id, model and base coordinates are derived from
 * definitions and from the cached frame, and the load and reload methods refresh them.
 */
public class LocationEntry extends ArrayAllocator {

	int modelId;

	Label model;

	final TileScene2 source;

	final int index;

	int baseX;

	int baseY;

	@Override
	int getBaseX(int guard) {
		return 441142667 * baseX;
	}

	void load(byte guard) {
		try {
			modelId = ClientUtil.loadDefinition(1352700713 * index, 2094449457).resolveTransform(-1458429807).mapSceneId * -576697687;
			model = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * modelId, (byte) -63), (byte) 87);
			// getIdAt returns the model id set just above, so the frame comes from the newly
			// loaded model's entry. The id must be assigned first.
			Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -115).getModelByGenderChecked(false, (byte) -96);
			if (null != frame) {
				// With a frame present, a guard of 2 or more leaves baseX and baseY at their earlier
				// values. The constructor passes -123, so its first load always sets them.
				if (guard >= 2)
					return;
				baseX = frame.originX * 336982563;
				baseY = 1471600719 * frame.originY;
			} else {
				// A missing frame resets the base to zero, so old coordinates never survive a
				// model without a frame.
				baseX = 0;
				baseY = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.ay()");
		}
	}

	@Override
	int getBaseY() {
		return baseY * -575586641;
	}

	@Override
	Label getModel(byte guard) {
		return model;
	}

	/**
	 * Same steps as load, but without the early return, so the base is always rewritten.
	 */
	void reload() {
		modelId = ClientUtil.loadDefinition(1352700713 * index, 1061815264).resolveTransform(-1458429807).mapSceneId * -576697687;
		model = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * modelId, (byte) -75), (byte) 59);
		Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -50).getModelByGenderChecked(false, (byte) -76);
		if (null != frame) {
			baseX = frame.originX * 336982563;
			baseY = 1471600719 * frame.originY;
		} else {
			baseX = 0;
			baseY = 0;
		}
	}

	@Override
	int getHeightBase(int guard) {
		return baseY * -575586641;
	}

	@Override
	int getBaseXAlt() {
		return 441142667 * baseX;
	}

	void reloadWithSeed() {
		modelId = ClientUtil.loadDefinition(1352700713 * index, 843684637).resolveTransform(-1458429807).mapSceneId * -576697687;
		model = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * modelId, (byte) -88), (byte) 106);
		Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -32).getModelByGenderChecked(false, (byte) -83);
		if (null != frame) {
			baseX = frame.originX * 336982563;
			baseY = 1471600719 * frame.originY;
		} else {
			baseX = 0;
			baseY = 0;
		}
	}

	void reloadBase() {
		modelId = ClientUtil.loadDefinition(1352700713 * index, 818447320).resolveTransform(-1458429807).mapSceneId * -576697687;
		model = source.buildLabelInfo(AppletBrowser.getCachedEntry(2131429413 * modelId, (byte) -72), (byte) 104);
		Frame frame = AppletBrowser.getCachedEntry(getIdAt(468922444), (byte) -7).getModelByGenderChecked(false, (byte) -70);
		if (null != frame) {
			baseX = frame.originX * 336982563;
			baseY = 1471600719 * frame.originY;
		} else {
			baseX = 0;
			baseY = 0;
		}
	}

	@Override
	public int getId() {
		return modelId * 2131429413;
	}

	@Override
	public int getIdChecked() {
		return modelId * 2131429413;
	}

	@Override
	public int getIdRaw() {
		return modelId * 2131429413;
	}

	@Override
	Label getModelData() {
		return model;
	}

	@Override
	public int getIdAt(int guard) {
		return modelId * 2131429413;
	}

	@Override
	int getOffsetX() {
		return 441142667 * baseX;
	}

	LocationEntry(PackedString first, PackedString second, int i, TileScene2 source) {
		super(first, second);
		try {
			// load reads index and source, so both must be assigned before it runs.
			index = 374454553 * i;
			this.source = source;
			load((byte) -123);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.<init>()");
		}
	}

	@Override
	int getOffsetY() {
		return baseY * -575586641;
	}

}
