/*
 * Keeps a name, type, prefix and message together with cached answers to whether the name is on
 * the friend list and on the ignore list. Every fill path stamps the time and game cycle, stores
 * the inputs, builds nameKey from the name, and only then marks both flags UNSET. Readers query
 * SocialManager.instance with nameKey only for an UNSET flag. A later list change therefore shows
 * up only after a flag is cleared back to UNSET or rewritten by an update method.
 */
package unnamed;

/**
 * Holds a chat line's sender name plus a key derived from it, and two lazily computed flags:
 * friendState, from membership in the friend list, and ignoreState, from the ignore list. UNSET
 * means a flag is recomputed on its next read.
 */
public class CacheEntry extends CacheNode {
	/**
	 * cycle, id and type hold their inputs multiplied by int constants, with wrap-around on
	 * overflow.
	 */
	int cycle;
	int type;
	String name;
	int id;
	SlotState friendState;
	String message;
	SlotState ignoreState;
	/**
	 * Both list lookups go by this key, not by name, so a new name has no effect on them until
	 * createLayout or rebuildLayout runs.
	 */
	CacheKey nameKey;
	static AudioResampler defaultFont;
	String prefix;
	static int counter;
	static final int DEFAULT_WIDTH = 57;

	void init(int type, String name, String prefix, String message) {
		// id comes from CubicSolver.currentTime and cycle from client.gameCycle, marking when the
		// entry was last filled.
		id = CubicSolver.currentTime(-1339434143) * 2070228065;
		cycle = client.gameCycle * -597309067;
		this.type = -1215683267 * type;
		this.name = name;
		// createLayout reads name, so it must run after name is assigned. The state resets come
		// afterwards because both flags depend on the key.
		createLayout((byte) 0);
		this.prefix = prefix;
		this.message = message;
		resetVisibility(845867570);
		resetHover(339344953);
	}

	/**
	 * Repeats init step for step; the byte argument is never read. The constructor fills the entry
	 * through here.
	 */
	void reset(int type, String name, String prefix, String message, byte guard) {
		try {
			this.id = CubicSolver.currentTime(1060073835) * -1833745301;
			this.cycle = client.gameCycle * -597309067;
			this.type = -1215683267 * type;
			this.name = name;
			createLayout((byte) 0);
			this.prefix = prefix;
			this.message = message;
			resetVisibility(367336722);
			resetHover(-1451357777);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown, wrapped by ErrorWrapper with a fixed tag string for
			// this method.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ay(").append(')').toString());
		}
	}

	/**
	 * Rewrites friendState straight from the friend list without checking for UNSET;
	 * updateVisibilityFromWidget does the same.
	 */
	void updateVisibility() {
		friendState = SocialManager.instance.friendList.containsKey(nameKey, (byte) -78) ? SlotState.ACTIVE : SlotState.INACTIVE;
	}

	/**
	 * A guard of 8 or more throws while the flag is still UNSET, instead of filling it.
	 */
	final boolean isVisible(byte guard) {
		try {
			if (friendState == SlotState.UNSET) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}
				updateVisibilityFromFlag((byte) -65);
			}
			return friendState == SlotState.ACTIVE;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.az(").append(')').toString());
		}
	}

	/**
	 * A friend-list hit with guard 1 or more returns without writing. The callers here pass
	 * negative guards, so they always leave ACTIVE or INACTIVE.
	 */
	void updateVisibilityFromFlag(byte guard) {
		try {
			SlotState state;
			if (SocialManager.instance.friendList.containsKey(nameKey, (byte) -110)) {
				if (guard >= 1) {
					return;
				}
				state = SlotState.ACTIVE;
			} else {
				state = SlotState.INACTIVE;
			}
			friendState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ao(").append(')').toString());
		}
	}

	void resetHover(int guard) {
		try {
			ignoreState = SlotState.UNSET;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ad(").append(')').toString());
		}
	}

	/**
	 * Lazy read of ignoreState. With guard equal to -92662397, an UNSET or ACTIVE flag throws, so
	 * only a false answer comes back for that value.
	 */
	final boolean isHovered(int guard) {
		try {
			if (SlotState.UNSET == ignoreState) {
				if (guard == -92662397) {
					throw new IllegalStateException();
				}
				updateHover(-929945081);
			}
			if (ignoreState == SlotState.ACTIVE) {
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
			friendState = SlotState.UNSET;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ah(").append(')').toString());
		}
	}

	final void createLayout(byte guard) {
		try {
			if (null != name) {
				// A nonzero guard returns without touching nameKey. The callers here pass 0.
				if (guard != 0) {
					return;
				}
				nameKey = new CacheKey(TextUtils.unescapeTags(name), Mode.registry);
			} else {
				// A null name leaves no key, so a later membership check is made with null.
				nameKey = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ax(").append(')').toString());
		}
	}

	/**
	 * Picks the Tier matching index from the six listed, through StringDefinition.findByKey. No
	 * match gives Tier.NONE, or throws when guard is -196186156 or lower.
	 */
	static Tier lookupFont(int index, int guard) {
		try {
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

	/**
	 * Same steps as init.
	 */
	void setup(int type, String name, String prefix, String message) {
		id = CubicSolver.currentTime(1376231433) * 864410711;
		cycle = client.gameCycle * -597309067;
		this.type = -1215683267 * type;
		this.name = name;
		createLayout((byte) 0);
		this.prefix = prefix;
		this.message = message;
		resetVisibility(448229681);
		resetHover(-1537728187);
	}

	/**
	 * Both flags start UNSET, and reset marks them UNSET again after building the key, so a new
	 * entry queries each list on its first read.
	 */
	CacheEntry(int type, String name, String prefix, String message) {
		try {
			friendState = SlotState.UNSET;
			ignoreState = SlotState.UNSET;
			reset(type, name, prefix, message, (byte) -29);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.<init>(").append(')').toString());
		}
	}

	/**
	 * Same key rebuild as createLayout without the guard; a null name leaves nameKey null.
	 */
	final void rebuildLayout() {
		if (null != name) {
			nameKey = new CacheKey(TextUtils.unescapeTags(name), Mode.registry);
		} else {
			nameKey = null;
		}
	}

	final boolean isVisibleChecked() {
		if (friendState == SlotState.UNSET) {
			updateVisibilityFromFlag((byte) -30);
		}
		return friendState == SlotState.ACTIVE;
	}

	/**
	 * Forces the next friend-state read to query the list again, as resetVisibility does.
	 */
	void clearVisibility() {
		friendState = SlotState.UNSET;
	}

	void updateVisibilityFromWidget() {
		friendState = SocialManager.instance.friendList.containsKey(nameKey, (byte) -74) ? SlotState.ACTIVE : SlotState.INACTIVE;
	}

	/**
	 * clearHover, resetHoverState, clearHoverFlag and resetHover all just mark ignoreState UNSET.
	 */
	void clearHover() {
		ignoreState = SlotState.UNSET;
	}

	void resetHoverState() {
		ignoreState = SlotState.UNSET;
	}

	void clearHoverFlag() {
		ignoreState = SlotState.UNSET;
	}

	/**
	 * Looks nameKey up in the ignore list. A hit with guard -1594046948 or lower throws before
	 * writing, and every caller here passes a higher value.
	 */
	void updateHover(int guard) {
		try {
			SlotState state;
			if (SocialManager.instance.ignoreList.containsKey(nameKey, (byte) -62)) {
				if (guard <= -1594046948) {
					throw new IllegalStateException();
				}
				state = SlotState.ACTIVE;
			} else {
				state = SlotState.INACTIVE;
			}
			ignoreState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ae(").append(')').toString());
		}
	}

	final boolean isHoveredChecked() {
		if (SlotState.UNSET == ignoreState) {
			updateHover(-740717125);
		}
		return ignoreState == SlotState.ACTIVE;
	}

	final boolean isHoveredNow() {
		if (SlotState.UNSET == ignoreState) {
			updateHover(-452094234);
		}
		return ignoreState == SlotState.ACTIVE;
	}
}
