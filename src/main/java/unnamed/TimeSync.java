/*
 * Provides a clock that does not run backwards and updates actors during forced movement.
 * syncedTimeMillis and adjustedTimeMillis share lastTimeMillis and WorldConstants.lastUpdateTime.
 * When the system clock reads earlier than the last time seen, the gap is added to the correction,
 * and both return the system time plus that correction. Both are synchronized on the class, so a
 * compare and its update never interleave between threads. moveActor handles one Entity per call
 * against client.gameCycle.
 */
package unnamed;

/**
 * Utility class for synchronised time.
 */
public final class TimeSync {

	/** Most recently observed system time in milliseconds. */
	static long lastTimeMillis;

	static final int SECONDS_PER_MINUTE = 60;

	static final int TICK_STEP = 1;

	/**
	 * Updates an actor's interpolated render position when needed and resets
	 * its movement counters.
	 *
	 * @param actor the actor to update
	 * @param guard guard value
	 */
	static final void moveActor(Entity actor, int guard) {
		// Interpolation happens when the game cycle equals exactMoveEndCycle. Otherwise it happens
		// only when the actor has no sequence (-1), a non-zero sequenceDelay, a definition that
		// does not load, a dynamic definition, or a frame cycle past the current frame's length.
		try {
			boolean inThreshold;
			if (-449024203 * client.gameCycle != 1577237363 * actor.exactMoveEndCycle) {
				if (guard >= 1370905206) {
					throw new IllegalStateException();
				}

				inThreshold = 692374621 * actor.sequence == -1
						|| 0 != actor.sequenceDelay * -55010777;
			} else {
				inThreshold = true;
			}

			if (!inThreshold) {
				if (guard >= 1370905206) {
					throw new IllegalStateException();
				}

				Location area = Location.loadDefinition(
						actor.sequence * 692374621);
				if (area != null) {
					if (guard >= 1370905206) {
						throw new IllegalStateException();
					}

					if (!area.isDynamic(1708480001)) {
						int localPlaneIndex = -71050643 * actor.sequenceFrameCycle + 1;
						if (localPlaneIndex > area.frameLengths[actor.sequenceFrame
								* 1052118849]) {
							if (guard >= 1370905206) {
								throw new IllegalStateException();
							}

							inThreshold = true;
						} else {
							inThreshold = false;
						}
					} else {
						if (guard >= 1370905206) {
							throw new IllegalStateException();
						}

						inThreshold = true;
					}
				} else {
					inThreshold = true;
				}
			}

			if (inThreshold) {
				// A guard of 1370905206 or more returns here and skips both the position update
				// and the resets below.
				if (guard >= 1370905206) {
					return;
				}

				int prevX = -1481667593 * actor.exactMoveStartCycle;
				int currX = actor.exactMoveEndCycle * 1577237363 - prevX;
				int cameraX = client.gameCycle * -449024203 - prevX;
				int prevY = actor.exactMoveStartX * -1036960896 + actor.size * 936633408;
				int currY = 936633408 * actor.size + 334713728
						* actor.exactMoveStartY;
				int nextX = actor.size * 936633408 + actor.exactMoveEndX * 953952384;
				int nextY = actor.exactMoveEndY * 940420736 + actor.size * 936633408;
				// Linear interpolation: currX is the move's span in cycles and cameraX the cycles
				// elapsed, so each coordinate is (elapsed * end + remaining * start) / span.
				// Example: a move from cycle 100 to 110, read at cycle 104, lands 40% of the way
				// from start to end.
				int renderX = cameraX * nextX + (currX - cameraX) * prevY;
				int renderY = nextY * cameraX + (currX - cameraX) * currY;
				actor.worldX = renderX / currX * 1146359565;
				actor.worldY = renderY / currX * -1893541959;
			}

			// Runs on every call that gets this far, whether or not the position changed:
			// stalledTicks is cleared and the facing is set to exactMoveFacing.
			actor.stalledTicks = 0;
			actor.targetOrientation = -247695601 * actor.exactMoveFacing;
			actor.orientation = actor.targetOrientation * 22657973;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ii(" + ')');
		}
	}

	/**
	 * Returns the current synced time in milliseconds since the epoch.
	 */
	public static final synchronized long syncedTimeMillis() {
		// Example: if the last time seen was 1000 and the clock now reads 900, 100 is added to the
		// correction. With no earlier correction, the result is 900 + 100 = 1000, so the returned
		// time does not step back. Forward jumps pass straight through.
		long currentTime = System.currentTimeMillis();

		if (currentTime < -4022445036769029259L * lastTimeMillis) {
			WorldConstants.lastUpdateTime += -1516594347392278213L
					* (lastTimeMillis * -4022445036769029259L - currentTime);
		}

		lastTimeMillis = -4919606041194486563L * currentTime;
		return 504080126095839219L * WorldConstants.lastUpdateTime
				+ currentTime;
	}

	/**
	 * Not instantiable.
	 */
	TimeSync() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.<init>(" + ')');
		}
	}

	/**
	 * Takes an entry from the {@link Vector2} pool, or returns {@code null}.
	 */
	static Vector2 popStackEntry(int guard) {
		try {
			return 972925949 * Vector2.varpCache_stackCursor < -661025249
					* Vector2.entryCount ? Vector2.entries[972925949
					* (Vector2.varpCache_stackCursor -= 691926699) - 1] : null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.at(" + ')');
		}
	}

	/**
	 * Get synchronised time, with time offset taken into account.
	 */
	public static final synchronized long adjustedTimeMillis() {
		// Same steps and the same shared state as syncedTimeMillis, so interleaved calls to either
		// see one corrected clock.
		long currentTime = System.currentTimeMillis();

		if (currentTime < -4022445036769029259L * lastTimeMillis) {
			WorldConstants.lastUpdateTime += -1516594347392278213L
					* (lastTimeMillis * -4022445036769029259L - currentTime);
		}

		lastTimeMillis = -4919606041194486563L * currentTime;
		return 504080126095839219L * WorldConstants.lastUpdateTime
				+ currentTime;
	}

}
