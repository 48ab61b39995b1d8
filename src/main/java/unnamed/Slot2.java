package unnamed;

/**
 * Keyed entry of a {@link SlotGroup}. Holds two lazily resolved values,
 * friendState and ignoreState. Each is {@link SlotState#UNSET} until first read
 * and then becomes {@link SlotState#ACTIVE} or {@link SlotState#INACTIVE}
 * depending on whether the entry's key is found in the friend or ignore list.
 */
public class Slot2 extends SizedNode {
	SlotState friendState;
	SlotState ignoreState;
	static int sharedValue;

	/**
	 * Both values start unresolved, so the first read of either one consults its list.
	 */
	Slot2() {
		friendState = SlotState.UNSET;
		ignoreState = SlotState.UNSET;
	}

	//// Resetters ////

	/** Marks friendState as unresolved. */
	void resetState(int dummy) {
		this.friendState = SlotState.UNSET;
	}

	/** Marks ignoreState as unresolved. */
	void clearMode(int dummy) {
		this.ignoreState = SlotState.UNSET;
	}

	//// Accessors ////

	/** Returns whether friendState is active, resolving it first if needed. */
	public final boolean isReady() {
		// The result is cached. The list is consulted only while friendState is UNSET, so later list
		// changes show up only after resetState.
		if (SlotState.UNSET == this.friendState)
			refreshState(462221923);
		return SlotState.ACTIVE == this.friendState;
	}

	/** Returns whether ignoreState is active, resolving it first if needed. */
	public final boolean isEnabled(byte dummy) {
		// ignoreState is looked up in the ignore list rather than the friend list. It stays cached
		// the same way until clearMode.
		if (ignoreState == SlotState.UNSET)
			refreshMode(1748003540);
		return ignoreState == SlotState.ACTIVE;
	}

	public final boolean isVisible() {
		if (SlotState.UNSET == this.friendState)
			refreshState(1042890077);
		return SlotState.ACTIVE == this.friendState;
	}

	/** Returns whether friendState is active, resolving it first if needed. */
	public final boolean isLocked() {
		if (SlotState.UNSET == this.friendState)
			refreshState(1153317380);
		return SlotState.ACTIVE == this.friendState;
	}

	/** Returns whether friendState is active, resolving it first if needed. */
	public final boolean isSelected() {
		if (SlotState.UNSET == this.friendState) {
			refreshState(747311059);
		}
		return SlotState.ACTIVE == this.friendState;
	}

	public final boolean isPinned() {
		if (SlotState.UNSET == this.friendState)
			refreshState(1348622674);
		return SlotState.ACTIVE == this.friendState;
	}

	/** Returns whether friendState is active, resolving it first if needed. */
	public final boolean isMarked(int dummy) {
		if (SlotState.UNSET == this.friendState) {
			if (dummy != -274373997)
				throw new IllegalStateException();
			refreshState(1913873145);
		}
		boolean active;
		if (SlotState.ACTIVE == this.friendState) {
			if (dummy != -274373997)
				throw new IllegalStateException();
			active = true;
		} else {
			active = false;
		}
		return active;
	}

	/** Returns whether ignoreState is active, resolving it first if needed. */
	public final boolean isHighlighted() {
		if (ignoreState == SlotState.UNSET)
			refreshMode(1295114658);
		return ignoreState == SlotState.ACTIVE;
	}

	//// State updaters ////

	/**
	 * Resolves friendState from the friend list.
	 */
	void refreshState(int dummy) {
		SlotState resolved;
		// Entries are matched by key. A key present in the friend list makes friendState ACTIVE;
		// otherwise it becomes INACTIVE.
		if (SocialManager.instance.friendList.containsKey(this.nameKey, (byte) -34)) {
			if (dummy <= 381425320)
				throw new IllegalStateException();
			resolved = SlotState.ACTIVE;
		} else {
			resolved = SlotState.INACTIVE;
		}
		this.friendState = resolved;
	}
	
	/**
	 * Resolves friendState from the friend list.
	 */
	void updateState() {
		this.friendState = SocialManager.instance.friendList.containsKey(this.nameKey, (byte) -62)
			? SlotState.ACTIVE
			: SlotState.INACTIVE;
	}

	/**
	 * Marks friendState as unresolved.
	 */
	void resetMode() {
		this.friendState = SlotState.UNSET;
	}

	/**
	 * Marks ignoreState as unresolved.
	 */
	void clearState() {
		this.ignoreState = SlotState.UNSET;
	}

	/**
	 * Marks ignoreState as unresolved.
	 */
	void resetNextState() {
		this.ignoreState = SlotState.UNSET;
	}

	/**
	 * Marks ignoreState as unresolved.
	 */
	void resetNext() {
		this.ignoreState = SlotState.UNSET;
	}

	/**
	 * Resolves friendState from the friend list.
	 */
	void updateMode() {
		this.friendState = SocialManager.instance.friendList.containsKey(this.nameKey, (byte) -1)
			? SlotState.ACTIVE
			: SlotState.INACTIVE;
	}

	/**
	 * Resolves ignoreState from the ignore list.
	 */
	void refreshMode(int dummy) {
		SlotState resolved;
		// Same rule as refreshState, but checked against the ignore list and written to ignoreState.
		if (SocialManager.instance.ignoreList.containsKey(this.nameKey, (byte) -128)) {
			if (dummy <= 1067760138)
				throw new IllegalStateException();
			resolved = SlotState.ACTIVE;
		} else {
			resolved = SlotState.INACTIVE;
		}
		this.ignoreState = resolved;
	}
}
