/*
 * Passes rendering calls from an entity on to the child Renderable that findChild supplies.
 * Rotated draws hand the child sine and cosine values looked up from TrigTable, together with
 * camera-relative coordinates. Effect calls pass the Matrix4 through unchanged. Static helpers
 * render a widget group followed by its dragged widgets, allocate the map-plane arrays and sort
 * names by keys.
 */
package unnamed;

public abstract class EntityBase extends CacheNode {
	// The height above the origin of the model (for a forwarder, of the child it last reached).
	public int maxHeight;

	/**
	 * The child's maxHeight is copied before forwarding, so this entity's maxHeight always matches
	 * the child it last passed a call to. A RuntimeException is rethrown wrapped with a tag naming
	 * this method.
	 */
	void applyEffect(int orientation, Matrix4 matrix, int x, int y, int z, long hash) {
		try {
			Renderable child = this.findChild((byte) 43);
			if (null != child) {
				this.maxHeight = child.maxHeight * 1;
				child.applyEffect(orientation, matrix, x, y, z, hash);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.kl(").append(')').toString());
		}

	}

	/**
	 * pitch and yaw index TrigTable.SIN_TABLE and COS_TABLE, so each must be a valid index into
	 * those tables. The child receives the position relative to the camera; for example, x 500
	 * with cameraX 200 gives 300.
	 */
	void moveChildFrom(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int extraValue, int extraIndex, boolean extraFlag) {
		try {
			Renderable child = this.findChild((byte) 7);
			if (null != child) {
				this.maxHeight = child.maxHeight * 1;
				child.drawRotatedModelCached(orientation, TrigTable.SIN_TABLE[pitch], TrigTable.COS_TABLE[pitch], TrigTable.SIN_TABLE[yaw], TrigTable.COS_TABLE[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.eq(").append(')').toString());
		}

	}

	/**
	 * The guard byte is ignored here. The base always returns null, which turns every forwarding
	 * method into a no-op.
	 */
	protected Renderable findChild(byte guard) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.as(").append(')').toString());
		}
	}

	/**
	 * Same forwarding as moveChildFrom, but a RuntimeException propagates unwrapped.
	 */
	void moveChildTo(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int extraValue, int extraIndex, boolean extraFlag) {
		Renderable child = this.findChild((byte) -39);
		if (null != child) {
			this.maxHeight = child.maxHeight * 1;
			child.drawRotatedModelCached(orientation, TrigTable.SIN_TABLE[pitch], TrigTable.COS_TABLE[pitch], TrigTable.SIN_TABLE[yaw], TrigTable.COS_TABLE[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
		}

	}

	protected Renderable findFallbackChild() {
		return null;
	}

	/**
	 * Same as applyEffect, except that a RuntimeException propagates unwrapped.
	 */
	void applyEffectTo(int orientation, Matrix4 matrix, int x, int y, int z, long hash) {
		Renderable child = this.findChild((byte) -16);
		if (null != child) {
			this.maxHeight = 1 * child.maxHeight;
			child.applyEffect(orientation, matrix, x, y, z, hash);
		}

	}

	/**
	 * Forwards exactly as moveChildTo does, even passing the same guard byte.
	 */
	void moveChildBy(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int extraValue, int extraIndex, boolean extraFlag) {
		Renderable child = this.findChild((byte) -39);
		if (null != child) {
			this.maxHeight = child.maxHeight * 1;
			child.drawRotatedModelCached(orientation, TrigTable.SIN_TABLE[pitch], TrigTable.COS_TABLE[pitch], TrigTable.SIN_TABLE[yaw], TrigTable.COS_TABLE[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
		}

	}

	protected Renderable findDefaultChild() {
		return null;
	}

	/**
	 * Differs from moveChildTo only in the guard byte, which the base findChild ignores.
	 */
	void moveChildWithin(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int extraValue, int extraIndex, boolean extraFlag) {
		Renderable child = this.findChild((byte) -22);
		if (null != child) {
			this.maxHeight = child.maxHeight * 1;
			child.drawRotatedModelCached(orientation, TrigTable.SIN_TABLE[pitch], TrigTable.COS_TABLE[pitch], TrigTable.SIN_TABLE[yaw], TrigTable.COS_TABLE[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
		}

	}

	void moveChildAlt(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int extraValue, int extraIndex, boolean extraFlag) {
		Renderable child = this.findChild((byte) 43);
		if (null != child) {
			this.maxHeight = child.maxHeight * 1;
			child.drawRotatedModelCached(orientation, TrigTable.SIN_TABLE[pitch], TrigTable.COS_TABLE[pitch], TrigTable.SIN_TABLE[yaw], TrigTable.COS_TABLE[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
		}

	}

	/**
	 * Same as moveChildTo apart from its guard byte.
	 */
	void moveChildOther(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long hash, int extraValue, int extraIndex, boolean extraFlag) {
		Renderable child = this.findChild((byte) -76);
		if (null != child) {
			this.maxHeight = child.maxHeight * 1;
			child.drawRotatedModelCached(orientation, TrigTable.SIN_TABLE[pitch], TrigTable.COS_TABLE[pitch], TrigTable.SIN_TABLE[yaw], TrigTable.COS_TABLE[yaw], x - cameraX, y - cameraY, z - cameraZ, hash);
		}

	}

	/**
	 * applyEffectA, B and C each repeat applyEffectTo with a different guard byte.
	 */
	void applyEffectA(int orientation, Matrix4 matrix, int x, int y, int z, long hash) {
		Renderable child = this.findChild((byte) -37);
		if (null != child) {
			this.maxHeight = 1 * child.maxHeight;
			child.applyEffect(orientation, matrix, x, y, z, hash);
		}

	}

	void applyEffectB(int orientation, Matrix4 matrix, int x, int y, int z, long hash) {
		Renderable child = this.findChild((byte) -100);
		if (null != child) {
			this.maxHeight = 1 * child.maxHeight;
			child.applyEffect(orientation, matrix, x, y, z, hash);
		}

	}

	void applyEffectC(int orientation, Matrix4 matrix, int x, int y, int z, long hash) {
		Renderable child = this.findChild((byte) -4);
		if (null != child) {
			this.maxHeight = 1 * child.maxHeight;
			child.applyEffect(orientation, matrix, x, y, z, hash);
		}

	}

	/**
	 * maxHeight keeps this starting value until a forwarding call finds a child and copies the
	 * child's maxHeight.
	 */
	protected EntityBase() {
		try {
			this.maxHeight = -462726504;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.<init>(").append(')').toString());
		}
	}

	/**
	 * If the group cannot be loaded yet, nothing is drawn. Instead the given root is flagged for
	 * redraw, or all roots when rootIndex is -1. On that path guard must be 1, or
	 * IllegalStateException is thrown.
	 */
	static final void processSelection(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int rootIndex, byte guard) {
		try {
			if (!ScriptContext2.instanceCache.loadGroup(groupId, -1633704958)) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				// group not available yet: flag the given root, or all roots, for a redraw
				if (-1 != rootIndex) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					client.rootWidgetNeedsRedraw[rootIndex] = true;
				} else {
					// Exactly 100 roots are flagged, so client.rootWidgetNeedsRedraw must hold at
					// least 100 entries.
					for (int root = 0; root < 100; ++root) {
						client.rootWidgetNeedsRedraw[root] = true;
					}
				}

				return;
			}

			// Cleared before rendering, so a non-null value afterwards can only come from this
			// renderWidgets call.
			DragContext.draggedWidgets = null;
			PriorityLevel.renderWidgets(ScriptContext2.instanceCache.entries[groupId], -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, rootIndex, 1811100333);
			if (null != DragContext.draggedWidgets) {
				// With any guard other than 1, the dragged widgets are neither drawn nor cleared,
				// so draggedWidgets stays set after the call returns.
				if (guard != 1) {
					return;
				}

				// Dragged widgets get a second pass after the group. The offsets come from
				// DragContext's parentX and parentY products instead of offsetX and offsetY.
				PriorityLevel.renderWidgets(DragContext.draggedWidgets, -1412584499, clipLeft, clipTop, clipRight, clipBottom, DragContext.parentX * 886392145, -1003000535 * DragContext.parentY, rootIndex, 1811100333);
				DragContext.draggedWidgets = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.lb(").append(')').toString());
		}
	}

	/**
	 * Replaces every map array with a fresh zeroed one, so all earlier contents are discarded.
	 * tiles, collisionFlags, overlayShapes and overlayRotations get four planes of 104 by 104.
	 * indexTable and shadowLevels get four planes of 105 by 105. palette is a single 105 by 105
	 * grid, and the remaining arrays are 104-entry rows.
	 */
	static void allocateMapArrays(int guard) {
		try {
			Tiles.minPlane = -1157421047;
			SecureRandomTask.tiles = new short[4][104][104];
			SecureRandomProvider.collisionFlags = new short[4][104][104];
			CubicSolver.overlayShapes = new byte[4][104][104];
			CubicSolver.overlayRotations = new byte[4][104][104];
			EntryIterator.indexTable = new int[4][105][105];
			Tiles.shadowLevels = new byte[4][105][105];
			RenderConfig.palette = new int[105][105];
			ObjectDefinition2.scratchBuffer = new int[104];
			CubicSolver.sumSaturation = new int[104];
			CubicSolver.sumLightness = new int[104];
			Resolver.sumChroma = new int[104];
			RouteBuffer.sortKeys = new int[104];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.ay(").append(')').toString());
		}
	}

	public static void sortStrings(String[] names, int[] keys, byte guard) {
		try {
			// The whole array is passed as the range 0 to names.length - 1. A null names array
			// makes that expression throw NullPointerException, which is rethrown wrapped.
			StringSorter.sortByKey(names, keys, 0, names.length - 1, 307997747);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hs.ah(").append(')').toString());
		}
	}
}
