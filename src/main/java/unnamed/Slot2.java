package unnamed;

/**
 * Keyed entry of a {@link SlotGroup}. Holds two lazily resolved values, a state
 * and a mode. Each is {@link SlotState#UNSET} until first read and then becomes
 * {@link SlotState#ACTIVE} or {@link SlotState#INACTIVE} depending on whether
 * the entry's key is found in the matching list.
 */
public class Slot2 extends SizedNode {
	SlotState state;
	SlotState mode;
	static int sharedValue;

	/**
	 * Both values start unresolved, so the first read of either one consults its list.
	 */
	Slot2() {
		state = SlotState.UNSET;
		mode = SlotState.UNSET;
	}

	//// Resetters ////

	/** Marks the state as unresolved. */
	void resetState(int dummy) {
		this.state = SlotState.UNSET;
	}

	/** Marks the mode as unresolved. */
	void clearMode(int dummy) {
		this.mode = SlotState.UNSET;
	}

	//// Accessors ////

	/** Returns whether the state is active, resolving it first if needed. */
	public final boolean isReady() {
		// The result is cached. The list is consulted only while the state is UNSET, so later list
		// changes show up only after resetState.
		if (SlotState.UNSET == this.state)
			refreshState(462221923);
		return SlotState.ACTIVE == this.state;
	}

	/** Returns whether the mode is active, resolving it first if needed. */
	public final boolean isEnabled(byte dummy) {
		// The mode is looked up in the secondary list rather than the primary one. It stays cached
		// the same way until clearMode.
		if (mode == SlotState.UNSET)
			refreshMode(1748003540);
		return mode == SlotState.ACTIVE;
	}

	public final boolean isVisible() {
		if (SlotState.UNSET == this.state)
			refreshState(1042890077);
		return SlotState.ACTIVE == this.state;
	}

	/** Returns whether the state is active, resolving it first if needed. */
	public final boolean isLocked() {
		if (SlotState.UNSET == this.state)
			refreshState(1153317380);
		return SlotState.ACTIVE == this.state;
	}

	/** Returns whether the state is active, resolving it first if needed. */
	public final boolean isSelected() {
		if (SlotState.UNSET == this.state) {
			refreshState(747311059);
		}
		return SlotState.ACTIVE == this.state;
	}

	public final boolean isPinned() {
		if (SlotState.UNSET == this.state)
			refreshState(1348622674);
		return SlotState.ACTIVE == this.state;
	}

	/** Returns whether the state is active, resolving it first if needed. */
	public final boolean isMarked(int dummy) {
		if (SlotState.UNSET == this.state) {
			if (dummy != -274373997)
				throw new IllegalStateException();
			refreshState(1913873145);
		}
		boolean active;
		if (SlotState.ACTIVE == this.state) {
			if (dummy != -274373997)
				throw new IllegalStateException();
			active = true;
		} else {
			active = false;
		}
		return active;
	}

	/** Returns whether the mode is active, resolving it first if needed. */
	public final boolean isHighlighted() {
		if (mode == SlotState.UNSET)
			refreshMode(1295114658);
		return mode == SlotState.ACTIVE;
	}

	//// State updaters ////

	/**
	 * Resolves the state from the primary list.
	 */
	void refreshState(int dummy) {
		SlotState resolved;
		// Entries are matched by key. A key present in the primary list makes the state ACTIVE;
		// otherwise it becomes INACTIVE.
		if (SocialManager.instance.friendList.containsKey(this.nameKey, (byte) -34)) {
			if (dummy <= 381425320)
				throw new IllegalStateException();
			resolved = SlotState.ACTIVE;
		} else {
			resolved = SlotState.INACTIVE;
		}
		this.state = resolved;
	}
	
	/**
	 * Resolves the state from the primary list.
	 */
	void updateState() {
		this.state = SocialManager.instance.friendList.containsKey(this.nameKey, (byte) -62)
			? SlotState.ACTIVE
			: SlotState.INACTIVE;
	}

	/**
	 * Marks the state as unresolved.
	 */
	void resetMode() {
		this.state = SlotState.UNSET;
	}

	/**
	 * Marks the mode as unresolved.
	 */
	void clearState() {
		this.mode = SlotState.UNSET;
	}

	/**
	 * Marks the mode as unresolved.
	 */
	void resetNextState() {
		this.mode = SlotState.UNSET;
	}

	/**
	 * Marks the mode as unresolved.
	 */
	void resetNext() {
		this.mode = SlotState.UNSET;
	}

	/**
	 * Resolves the state from the primary list.
	 */
	void updateMode() {
		this.state = SocialManager.instance.friendList.containsKey(this.nameKey, (byte) -1)
			? SlotState.ACTIVE
			: SlotState.INACTIVE;
	}

	/**
	 * Resolves the mode from the secondary list.
	 */
	void refreshMode(int dummy) {
		SlotState resolved;
		// Same rule as refreshState, but checked against the secondary list and written to mode.
		if (SocialManager.instance.ignoreList.containsKey(this.nameKey, (byte) -128)) {
			if (dummy <= 1067760138)
				throw new IllegalStateException();
			resolved = SlotState.ACTIVE;
		} else {
			resolved = SlotState.INACTIVE;
		}
		this.mode = resolved;
	}
}
