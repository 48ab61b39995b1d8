package unnamed;

/**
 * Holds text plus a key derived from it, and two lazily computed flags: visibility, from
 * membership in the primary list, and hover, from the secondary list. UNSET means a flag is
 * recomputed on its next read.
 */
public class CacheEntry extends CacheNode {
	int widthFlag;
	int heightFlag;
	String text;
	int lastTick;
	SlotState visibilityState;
	String tooltip;
	SlotState hoverState;
	CacheKey layout;
	static AudioResampler defaultFont;
	String fontName;
	static int counter;
	static final int DEFAULT_WIDTH = 57;

	void init(int height, String text, String fontName, String tooltip) {
		lastTick = CubicSolver.currentTime(-1339434143) * 2070228065;
		widthFlag = client.gameCycle * -597309067;
		heightFlag = -1215683267 * height;
		this.text = text;
		// createLayout reads text, so it must run after text is assigned. The state resets come
		// afterwards because both flags depend on the key.
		createLayout((byte) 0);
		this.fontName = fontName;
		this.tooltip = tooltip;
		resetVisibility(845867570);
		resetHover(339344953);
	}

	void reset(int height, String text, String fontName, String tooltip, byte guard) {
		try {
			this.lastTick = CubicSolver.currentTime(1060073835) * -1833745301;
			this.widthFlag = client.gameCycle * -597309067;
			this.heightFlag = -1215683267 * height;
			this.text = text;
			createLayout((byte) 0);
			this.fontName = fontName;
			this.tooltip = tooltip;
			resetVisibility(367336722);
			resetHover(-1451357777);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ay(").append(')').toString());
		}
	}

	void updateVisibility() {
		// Unlike updateVisibilityFromFlag, this always assigns a state.
		visibilityState = SocialManager.instance.friendList.containsKey(layout, (byte) -78) ? SlotState.ACTIVE : SlotState.INACTIVE;
	}

	final boolean isVisible(byte guard) {
		try {
			// The flag is computed once and kept until resetVisibility or clearVisibility sets it
			// back to UNSET.
			if (visibilityState == SlotState.UNSET) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}
				updateVisibilityFromFlag((byte) -65);
			}
			return visibilityState == SlotState.ACTIVE;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.az(").append(')').toString());
		}
	}

	void updateVisibilityFromFlag(byte guard) {
		try {
			SlotState state;
			if (SocialManager.instance.friendList.containsKey(layout, (byte) -110)) {
				if (guard >= 1) {
					return;
				}
				state = SlotState.ACTIVE;
			} else {
				state = SlotState.INACTIVE;
			}
			visibilityState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ao(").append(')').toString());
		}
	}

	void resetHover(int guard) {
		try {
			hoverState = SlotState.UNSET;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ad(").append(')').toString());
		}
	}

	final boolean isHovered(int guard) {
		try {
			if (SlotState.UNSET == hoverState) {
				if (guard == -92662397) {
					throw new IllegalStateException();
				}
				updateHover(-929945081);
			}
			if (hoverState == SlotState.ACTIVE) {
				if (guard == -92662397) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.an(").append(')').toString());
		}
	}

	void resetVisibility(int guard) {
		try {
			visibilityState = SlotState.UNSET;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ah(").append(')').toString());
		}
	}

	final void createLayout(byte guard) {
		try {
			if (null != text) {
				// A nonzero guard returns without touching layout. The callers here pass 0.
				if (guard != 0) {
					return;
				}
				layout = new CacheKey(TextUtils.unescapeTags(text), Mode.registry);
			} else {
				// Null text leaves no key, so a later membership check is made with null.
				layout = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ax(").append(')').toString());
		}
	}

	static Tier lookupFont(int index, int guard) {
		try {
			// An unknown index falls back to Tier.NONE.
			Tier tier = (Tier) StringDefinition.findByKey(new Tier[]{Tier.NONE, Tier.ONE, Tier.TWO, Tier.THREE, Tier.FOUR, Tier.FIVE}, index, -1742326428);
			if (null == tier) {
				if (guard <= -196186156) {
					throw new IllegalStateException();
				}
				tier = Tier.NONE;
			}
			return tier;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ay(").append(')').toString());
		}
	}

	void setup(int height, String text, String fontName, String tooltip) {
		lastTick = CubicSolver.currentTime(1376231433) * 864410711;
		widthFlag = client.gameCycle * -597309067;
		heightFlag = -1215683267 * height;
		this.text = text;
		createLayout((byte) 0);
		this.fontName = fontName;
		this.tooltip = tooltip;
		resetVisibility(448229681);
		resetHover(-1537728187);
	}

	CacheEntry(int height, String text, String fontName, String tooltip) {
		try {
			// Both states start as UNSET, and reset clears them again after building the key.
			visibilityState = SlotState.UNSET;
			hoverState = SlotState.UNSET;
			reset(height, text, fontName, tooltip, (byte) -29);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.<init>(").append(')').toString());
		}
	}

	final void rebuildLayout() {
		if (null != text) {
			layout = new CacheKey(TextUtils.unescapeTags(text), Mode.registry);
		} else {
			layout = null;
		}
	}

	final boolean isVisibleChecked() {
		if (visibilityState == SlotState.UNSET) {
			updateVisibilityFromFlag((byte) -30);
		}
		return visibilityState == SlotState.ACTIVE;
	}

	void clearVisibility() {
		visibilityState = SlotState.UNSET;
	}

	void updateVisibilityFromWidget() {
		visibilityState = SocialManager.instance.friendList.containsKey(layout, (byte) -74) ? SlotState.ACTIVE : SlotState.INACTIVE;
	}

	void clearHover() {
		hoverState = SlotState.UNSET;
	}

	void resetHoverState() {
		hoverState = SlotState.UNSET;
	}

	void clearHoverFlag() {
		hoverState = SlotState.UNSET;
	}

	void updateHover(int guard) {
		try {
			SlotState state;
			// Hover comes from the secondary list, while visibility uses the primary one.
			if (SocialManager.instance.ignoreList.containsKey(layout, (byte) -62)) {
				if (guard <= -1594046948) {
					throw new IllegalStateException();
				}
				state = SlotState.ACTIVE;
			} else {
				state = SlotState.INACTIVE;
			}
			hoverState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ae(").append(')').toString());
		}
	}

	final boolean isHoveredChecked() {
		if (SlotState.UNSET == hoverState) {
			updateHover(-740717125);
		}
		return hoverState == SlotState.ACTIVE;
	}

	final boolean isHoveredNow() {
		if (SlotState.UNSET == hoverState) {
			updateHover(-452094234);
		}
		return hoverState == SlotState.ACTIVE;
	}
}
