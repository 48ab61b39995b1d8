/*
 * Defines sixteen shared StateCode instances for levels 0 to 15, each storing its level in value
 * through a fixed multiplier, plus two static helpers. hasFlag reports whether a LocType, or any
 * LocType loaded for the ids in its multiLocIds, has a scaled mapIcon other than -1.
 * notifyListener advances Menus.audio when it is set. Both helpers and the constructor rethrow a
 * RuntimeException through ErrorWrapper.wrap.
 */
package unnamed;

public class StateCode {

	static final StateCode LEVEL_0 = new StateCode(0);
	static final StateCode LEVEL_1 = new StateCode(1);
	static final StateCode LEVEL_2 = new StateCode(2);
	static final StateCode LEVEL_3 = new StateCode(3);
	static final StateCode LEVEL_4 = new StateCode(4);
	static final StateCode LEVEL_5 = new StateCode(5);
	static final StateCode LEVEL_6 = new StateCode(6);
	static final StateCode LEVEL_7 = new StateCode(7);
	static final StateCode LEVEL_8 = new StateCode(8);
	static final StateCode LEVEL_9 = new StateCode(9);
	static final StateCode LEVEL_10 = new StateCode(10);
	static final StateCode LEVEL_11 = new StateCode(11);
	static final StateCode LEVEL_12 = new StateCode(12);
	static final StateCode LEVEL_13 = new StateCode(13);
	static final StateCode LEVEL_14 = new StateCode(14);
	static final StateCode LEVEL_15 = new StateCode(15);

	int value;

	/**
	 * The type's own mapIcon is checked only when multiLocIds is null. Otherwise its own mapIcon
	 * is ignored, the method returns true at the first listed id whose definition has a mapIcon,
	 * and returns false after the last id or for an empty array. A guard at or below -169831554
	 * throws IllegalStateException.
	 */
	static boolean hasFlag(LocType type, int guard) {
		try {
			if (type.multiLocIds == null) {
				if (381882989 * type.mapIcon != -1) {
					if (guard <= -169831554) {
						throw new IllegalStateException();
					}

					return true;
				}

				return false;
			}

			if (guard <= -169831554) {
				throw new IllegalStateException();
			}

			int[] ids = type.multiLocIds;

			for (int index = 0; index < ids.length; ++index) {
				if (guard <= -169831554) {
					throw new IllegalStateException();
				}

				// One definition is loaded for each id until a match is found, so a long list can
				// mean several loads.
				LocType other = ClientUtil.loadDefinition(ids[index], 1016500278);
				if (-1 != other.mapIcon * 381882989) {
					if (guard <= -169831554) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("em.bx(").append(')').toString());
		}
	}

	/**
	 * Does nothing while Menus.audio is null.
	 */
	static final void notifyListener(byte guard) {
		try {
			if (null != Menus.audio) {
				Menus.audio.advance((byte) 74);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("em.hs(").append(')').toString());
		}
	}

	StateCode(int level) {
		try {
			this.value = level * -1022420473;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("em.<init>(").append(')').toString());
		}
	}
}
