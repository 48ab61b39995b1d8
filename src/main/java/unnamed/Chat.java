/*
 * Tracks one entity's location in a TileScene as a final baseLocation plus ten reusable Pixels
 * waypoint slots, with slot 0 holding the newest queued destination. Routing methods check a
 * destination's tile coordinates and either queue it with pushWaypoint or snap the entity there
 * with resetPath. Per-frame stepping hands baseLocation and slot 0 to pathFinder once, then pops a
 * waypoint each time pathFinder.isCovered reports true, and resets onto slot 0 when the queue is
 * empty. Other members read baseLocation, derive values from context sizes and the target tile, or
 * build a rotation-and-translation matrix to map points. A static helper draws a bevelled
 * scrollbar.
 */
package unnamed;

public class Chat
	implements Positionable {
	/**
	 * Set once pathFinder.drawTile has been started for the current path segment, and cleared when
	 * a waypoint is popped so the next step starts a fresh segment.
	 */
	boolean pathStarted;
	public int tickStamp;
	int plane;
	/**
	 * Final, so resets and moves copy values into this object instead of replacing it.
	 */
	public final LetterChecker baseLocation;
	int targetX;
	int targetY;
	/**
	 * Ten slots, all allocated in the constructor and never replaced; queue operations only swap
	 * them around.
	 */
	Pixels[] waypoints;
	/**
	 * Kept multiplied: the code reads the queue length as waypointCount * -1637372317, compares it
	 * with 0 and 9, and pushWaypoint changes the stored field by 970212171 per push. A raw 0 reads
	 * as an empty queue.
	 */
	int waypointCount;
	TileRenderer pathFinder;
	public TileScene context;
	static String tag;
	/** The sound effect archive. */
	static Registry soundEffects;
	/** Text of the login screen's extra entry field; cleared with the name and password. */
	static String message;

	/**
	 * Takes the larger of the two scaled context sizes and multiplies it by 128; if those products
	 * were 2 and 3, the result would be 3 * 128 = 384.
	 */
	public int getRadius() {
		return Math.max(-1436000011 * context.sizeX, 780525675 * context.sizeY) * 128;
	}

	/** The current position (plane, x, y in scene units) as a PackedString. */
	public PackedString getPosition(TileScene scene, byte guard) {
		return new PackedString(this.getPlane((byte) 0), this.baseLocation.getX((byte) 0), this.baseLocation.getY(0));
	}

	public int getBaseZ() {
		return this.baseLocation.getLevel((byte) -18);
	}

	/**
	 * Subtracts the scaled targetX stored by setTarget or setTargetTile from the scaled
	 * context.sizeX. A RuntimeException is passed to ErrorWrapper.wrap with a tag string, and the
	 * result of that call is what gets thrown.
	 */
	public int getOffsetX(byte guard) {
		try {
			return -1709687488 * this.context.sizeX - -1859350753 * this.targetX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.av(" + ')');
		}
	}

	/**
	 * Returns baseLocation's getOrientation value.
	 */
	public int getBaseLevel(int guard) {
		try {
			return this.baseLocation.getOrientation((byte) -58);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aq(" + ')');
		}
	}

	/**
	 * Builds a pose rotated by the angle sineTableAngle derives from baseLocation's level and
	 * translated to baseLocation's X and Y at height 0. It loads that pose into a pooled Matrix4
	 * and transforms the offset point (dx, 0, dy). The matrix is released only after the result
	 * has been taken.
	 */
	public PooledItem toScreenPointA(int x, int y) {
		Triplet pose = new Triplet();
		Matrix4 matrix = MapRegionBase.acquireFromPool(1867901922);
		float rotation = TextRecord.sineTableAngle(this.baseLocation.getLevel((byte) -73), 16433405);
		pose.head.setEuler(rotation, 0.0F, 0.0F, -133004832);
		pose.body.set(this.baseLocation.getX((byte) 80), 0.0F, this.baseLocation.getY(1349306758), 1431425318);
		int dx = x - this.getOffsetX((byte) 81);
		int dy = y - this.getOffsetX((byte) 106);
		matrix.setFromTransform(pose, -252359772);
		// The pose has already been copied into the matrix, so it can be cleared before the
		// transform runs.
		pose.resetAll(-841889556);

		PooledItem result = matrix.transformToVec3(dx, 0.0F, dy, 528665851);
		matrix.release(-49108239);

		return result;
	}

	@Override
	public int getPlane(byte guard) {
		try {
			return this.plane * 539044777;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.az(" + ')');
		}
	}

	public int getBaseOffset(int guard) {
		try {
			return this.baseLocation.getLevel((byte) -69);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.af(" + ')');
		}
	}

	public int getBaseSpan() {
		return this.baseLocation.getLevel((byte) -73);
	}

	/**
	 * With an empty queue this returns baseLocation; otherwise it returns the newest waypoint's
	 * location in slot 0.
	 */
	public LetterChecker getActiveLocation(int guard) {
		try {
			LetterChecker location;
			if (0 == this.waypointCount * -1637372317) {
				// This guard value throws before any location is chosen.
				if (guard == -188284339) {
					throw new IllegalStateException();
				}

				location = this.baseLocation;
			} else {
				location = this.waypoints[0].location;
			}

			return location;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ak(" + ')');
		}
	}

	public void syncLocation() {
		// Copies the scaled context.plane into the scene graph's scenePlane; syncTargetFlag and
		// syncTarget do the same.
		this.context.sceneGraph.scenePlane = this.context.plane * 2049252501;
	}

	/**
	 * For a destination whose tile X and Y both fall in 0..103, this queues it with pushWaypoint.
	 * For example, tile (50, 20) is queued, while tile (104, 0) fails the X check and falls
	 * through to resetPath, which places the entity there directly.
	 */
	public final void routeToTarget(LetterChecker target) {
		int tileX = target.getXTile(431390191);
		int tileY = target.getYTile((byte) -80);
		if (tileX >= 0 && tileX < 104) {
			if (tileY >= 0 && tileY < 104) {
				// The absolute X and Y differences from the newest queued location are passed to
				// pushWaypoint as cost and remaining.
				int deltaX = target.getX((byte) 80) - this.waypoints[0].location.getX((byte) 80);
				int deltaY = target.getY(1998425187) - this.waypoints[0].location.getY(1200984138);
				this.pushWaypoint(target, Math.abs(deltaX), Math.abs(deltaY), (byte) -63);
				return;
			}
		}

		this.resetPath(target, (byte) 10);
	}

	public int getOffsetY(int guard) {
		try {
			// Scaled context.sizeY minus the scaled targetY.
			return -1585964352 * this.context.sizeY - this.targetY * 11080905;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ag(" + ')');
		}
	}

	/**
	 * With guard 0, this shifts all ten waypoint slots, not just the queued ones, then
	 * baseLocation, then pathFinder's row by the same amount, so a slot reused later starts in the
	 * same coordinate frame.
	 */
	public void notifyPath(int shiftX, int shiftY, byte guard) {
		try {
			for (int i = 0; i < this.waypoints.length; ++i) {
				// Any nonzero guard returns before any slot, the base or pathFinder has moved.
				if (guard != 0) {
					return;
				}

				this.waypoints[i].location.addPosition(shiftX, shiftY, -612719980);
			}

			this.baseLocation.addPosition(shiftX, shiftY, 251491445);
			this.pathFinder.setRow(shiftX, shiftY, 1212488341);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aw(" + ')');
		}
	}

	/**
	 * With guard -1554046541, this behaves like routeToTarget: an in-range tile is queued and
	 * anything else is reset onto.
	 */
	public final void routeIfInBounds(LetterChecker characterLocation, int guard) {
		try {
			int tileX = characterLocation.getXTile(431390191);
			int tileY = characterLocation.getYTile((byte) -53);
			if (tileX >= 0) {
				// Once tileX is non-negative, any other guard throws instead of routing.
				if (guard != -1554046541) {
					throw new IllegalStateException();
				}

				if (tileX < 104) {
					if (guard != -1554046541) {
						return;
					}

					if (tileY >= 0) {
						if (guard != -1554046541) {
							return;
						}

						if (tileY < 104) {
							int deltaX = characterLocation.getX((byte) 80) - this.waypoints[0].location.getX((byte) 80);
							int deltaY = characterLocation.getY(1709198341) - this.waypoints[0].location.getY(1429490497);
							this.pushWaypoint(characterLocation, Math.abs(deltaX), Math.abs(deltaY), (byte) -88);
							return;
						}

						if (guard != -1554046541) {
							return;
						}
					}
				}
			}

			// Reached when tileX is negative, or when tileX or tileY falls outside the range
			// checked above.
			this.resetPath(characterLocation, (byte) 58);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ai(" + ')');
		}
	}

	public int getOffsetSum() {
		// Scaled context.sizeX minus the scaled targetX, using a different sizeX factor from
		// getOffsetX.
		return -649151841 * this.context.sizeX - -1859350753 * this.targetX;
	}

	void pushWaypoint(LetterChecker destination, int cost, int remaining, byte guard) {
		try {
			// Below nine entries, the queue grows by one. At nine, the count stays put and the
			// shift pushes the oldest entry into the spare slot 9, where it is dropped. For
			// example, with a count of 3 the count becomes 4, slots 0..2 move to 1..3, and the
			// spare Pixels from slot 3 ends up in slot 0 to be overwritten.
			if (this.waypointCount * -1637372317 < 9) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				this.waypointCount += 970212171;
			}

			// shift the waypoints back by one so the newest lands at index 0
			for (int i = this.waypointCount * -1637372317; i > 0; --i) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				Pixels swapped = this.waypoints[i];
				this.waypoints[i] = this.waypoints[i - 1];
				this.waypoints[i - 1] = swapped;
			}

			// copyFrom writes into the rotated-in slot object, so queuing allocates nothing.
			this.waypoints[0].location.copyFrom(destination, -33689973);
			// Stamps the waypoint with the scaled client.gameCycle at the moment it was queued.
			this.waypoints[0].cycle = -410101721 * client.gameCycle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.am(" + ')');
		}
	}

	/**
	 * Moves every world entity placed in the scene (worldEntities, in worldEntityIndices order) along its queued
	 * waypoints by the cycles elapsed since the last frame; RenderLayer.drawScene runs it for the
	 * main scene before the entities are placed. The guard is passed on to advancePath.
	 */
	static void advancePaths(TileScene scene, byte guard) {
		for (int slot = 0; slot < -1859119109 * scene.worldEntityCount; slot++) {
			Chat actor = scene.worldEntities[scene.worldEntityIndices[slot]];
			// Empty entries in worldEntities are skipped.
			if (null != actor) {
				actor.advancePath(client.elapsedCycles * 903298571, guard);
			}
		}
	}

	/**
	 * With an empty queue, this snaps baseLocation onto slot 0's location. Otherwise it starts
	 * pathFinder on slot 0 once per segment, then asks isCovered whether the budget reaches it,
	 * given the queue length. On true, one entry is removed and pathStarted is cleared so the next
	 * call restarts drawTile.
	 */
	public final void advancePath(int budget, byte guard) {
		try {
			if (0 == this.waypointCount * -1637372317) {
				this.resetPath(this.waypoints[0].location, (byte) 79);
			} else {
				if (!this.pathStarted) {
					this.pathFinder.drawTile(this.baseLocation, this.waypoints[0], budget, -1318895003);
					this.pathStarted = true;
				}

				if (this.pathFinder.isCovered(this.baseLocation, budget, -1637372317 * this.waypointCount, (byte) -65)) {
					if (guard == 64) {
						throw new IllegalStateException();
					}

					this.waypointCount -= 970212171;
					this.pathStarted = false;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ap(" + ')');
		}
	}

	/**
	 * The same transform as toScreenPointA, with the RuntimeException wrapping the other guarded
	 * methods use.
	 */
	public PooledItem toScreenPointD(int x, int y, int guard) {
		try {
			Triplet pose = new Triplet();
			Matrix4 matrix = MapRegionBase.acquireFromPool(1411520419);
			float rotation = TextRecord.sineTableAngle(this.baseLocation.getLevel((byte) -33), 16433405);
			pose.head.setEuler(rotation, 0.0F, 0.0F, -29318803);
			pose.body.set(this.baseLocation.getX((byte) 80), 0.0F, this.baseLocation.getY(768054422), 1252843564);
			int dx = x - this.getOffsetX((byte) 72);
			int dy = y - this.getOffsetX((byte) 52);
			matrix.setFromTransform(pose, 1687351949);
			pose.resetAll(-841889556);

			PooledItem result = matrix.transformToVec3(dx, 0.0F, dy, -510918344);
			matrix.release(-1585352490);

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ab(" + ')');
		}
	}

	@Override
	public int getXAlt() {
		return this.baseLocation.getX((byte) 80);
	}

	/**
	 * Copies the location into baseLocation and slot 0 and empties the queue; writing a raw 0
	 * works because 0 times any factor is 0.
	 */
	public void resetLocation(LetterChecker location) {
		this.baseLocation.copyFrom(location, -33689973);
		this.waypoints[0].location.copyFrom(location, -33689973);
		this.waypointCount = 0;
	}

	@Override
	public int getXFourth() {
		return this.baseLocation.getX((byte) 80);
	}

	public PooledItem toScreenPointB(int x, int y) {
		Triplet pose = new Triplet();
		Matrix4 matrix = MapRegionBase.acquireFromPool(1698179981);
		float rotation = TextRecord.sineTableAngle(this.baseLocation.getLevel((byte) -26), 16433405);
		pose.head.setEuler(rotation, 0.0F, 0.0F, 153183594);
		pose.body.set(this.baseLocation.getX((byte) 80), 0.0F, this.baseLocation.getY(1700017089), 691746068);
		int dx = x - this.getOffsetX((byte) 107);
		int dy = y - this.getOffsetX((byte) 100);
		matrix.setFromTransform(pose, 231153575);
		pose.resetAll(-841889556);

		PooledItem result = matrix.transformToVec3(dx, 0.0F, dy, -1836001327);
		matrix.release(-2057936386);

		return result;
	}

	@Override
	public int getYFourth() {
		// getY, getYAlt, getYThird and getYFourth all return baseLocation's Y coordinate.
		return this.baseLocation.getY(1237811097);
	}

	@Override
	public int getYAlt() {
		return this.baseLocation.getY(280601796);
	}

	@Override
	public int getYThird() {
		return this.baseLocation.getY(414172951);
	}

	@Override
	public int getPlaneAlt() {
		// Same value as getPlane, without the exception wrapping.
		return this.plane * 539044777;
	}

	/**
	 * Stores scaled copies in targetX and targetY for the offset getters, while the scene graph
	 * gets the raw tile values.
	 */
	public void setTarget(int x, int y) {
		this.targetX = 1235889375 * x;
		this.targetY = 371410297 * y;
		this.context.sceneGraph.targetX = x;
		this.context.sceneGraph.targetY = y;
	}

	public void syncTargetFlag() {
		this.context.sceneGraph.scenePlane = this.context.plane * 2049252501;
	}

	public int getBaseYOffset() {
		return this.baseLocation.getOrientation((byte) -128);
	}

	/**
	 * Checks tile Y against 0..103 and tile X against the upper bound shown here; a destination
	 * passing both is queued, and any other destination is reset onto.
	 */
	public final void routeBounded(LetterChecker destination) {
		int tileX = destination.getXTile(431390191);
		int tileY = destination.getYTile((byte) -77);
		if (tileX >= 0 && tileX < 1976273581) {
			if (tileY >= 0 && tileY < 104) {
				int nextX = destination.getX((byte) 80) - this.waypoints[0].location.getX((byte) 80);
				int prevY = destination.getY(878903412) - this.waypoints[0].location.getY(886555935);
				this.pushWaypoint(destination, Math.abs(nextX), Math.abs(prevY), (byte) -54);
				return;
			}
		}

		this.resetPath(destination, (byte) -112);
	}

	public int getMaxRadius(int guard) {
		try {
			return Math.max(-1436000011 * this.context.sizeX, 780525675 * this.context.sizeY) * 128;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.aa(" + ')');
		}
	}

	/**
	 * Copies the destination into baseLocation and slot 0 rather than replacing either object,
	 * then empties the queue, so the next advancePath sees an empty queue and stays put.
	 */
	public void resetPath(LetterChecker destination, byte guard) {
		try {
			this.baseLocation.copyFrom(destination, -33689973);
			this.waypoints[0].location.copyFrom(destination, -33689973);
			this.waypointCount = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ar(" + ')');
		}
	}

	public int getScaledRadius() {
		// Same max-times-128 shape as getRadius, with different factors on the two sizes.
		return Math.max(555147278 * this.context.sizeX, -235997988 * this.context.sizeY) * 128;
	}

	public int getHalfRadius() {
		return Math.max(-1436000011 * this.context.sizeX, 780525675 * this.context.sizeY) * 128;
	}

	public LetterChecker getActiveState() {
		// Same choice as getActiveLocation, without the guard check; getActiveStateB, C and D
		// repeat it.
		return 0 == -1637372317 * this.waypointCount ? this.baseLocation : this.waypoints[0].location;
	}

	public int getClampedRadius() {
		return Math.max(-1436000011 * this.context.sizeX, 780525675 * this.context.sizeY) * 128;
	}

	public int getScaledSpan() {
		// Takes the larger of the two scaled sizes and multiplies it by 1640379989 rather than
		// 128.
		return Math.max(1399845650 * this.context.sizeX, -444575727 * this.context.sizeY) * 1640379989;
	}

	public LetterChecker getActiveStateB() {
		return 0 == -1637372317 * this.waypointCount ? this.baseLocation : this.waypoints[0].location;
	}

	public LetterChecker getActiveStateC() {
		return 0 == -1637372317 * this.waypointCount ? this.baseLocation : this.waypoints[0].location;
	}

	@Override
	public int getXThird() {
		return this.baseLocation.getX((byte) 80);
	}

	public LetterChecker getActiveStateD() {
		return 0 == -1637372317 * this.waypointCount ? this.baseLocation : this.waypoints[0].location;
	}

	public void resetLocationB(LetterChecker location) {
		this.baseLocation.copyFrom(location, -33689973);
		this.waypoints[0].location.copyFrom(location, -33689973);
		this.waypointCount = 0;
	}

	/**
	 * Same expression as getOffsetX; getDeltaSumB, C and D repeat it.
	 */
	public int getDeltaSum() {
		return -1709687488 * this.context.sizeX - -1859350753 * this.targetX;
	}

	public int getDeltaSumB() {
		return -1709687488 * this.context.sizeX - -1859350753 * this.targetX;
	}

	public int getDeltaSumC() {
		return -1709687488 * this.context.sizeX - -1859350753 * this.targetX;
	}

	public int getDeltaSumD() {
		return -1709687488 * this.context.sizeX - -1859350753 * this.targetX;
	}

	@Override
	public int getY(int guard) {
		try {
			return this.baseLocation.getY(864235813);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ah(" + ')');
		}
	}

	public int getStepDelta() {
		// Same expression as getOffsetY; getStepDeltaB repeats it.
		return -1585964352 * this.context.sizeY - this.targetY * 11080905;
	}

	public int getStepDeltaB() {
		return -1585964352 * this.context.sizeY - this.targetY * 11080905;
	}

	/**
	 * Same stores as setTarget, with exception wrapping.
	 */
	public void setTargetTile(int targetTileX, int targetTileY, int guard) {
		try {
			this.targetX = targetTileX * 1235889375;
			this.targetY = targetTileY * 371410297;
			this.context.sceneGraph.targetX = targetTileX;
			this.context.sceneGraph.targetY = targetTileY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.al(" + ')');
		}
	}

	/**
	 * All ten Pixels slots are created here, so the swaps and copyFrom calls in the queue methods
	 * never meet a null slot.
	 */
	public Chat(int guard, TileScene context) {
		try {
			this.plane = 0;
			this.baseLocation = new LetterChecker();
			this.targetX = 0;
			this.targetY = 0;
			this.waypoints = new Pixels[10];
			this.waypointCount = 0;
			// pathFinder is an InterpolatingTween, which drawTile and isCovered drive during
			// stepping.
			this.pathFinder = new InterpolatingTween();
			this.pathStarted = false;
			this.context = context;
			this.waypointCount = 0;

			for (int i = 0; i < 10; ++i) {
				this.waypoints[i] = new Pixels();
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.<init>(" + ')');
		}
	}

	/**
	 * Same as routeToTarget: both tile coordinates are checked against 0..103.
	 */
	public final void routeBoundedB(LetterChecker destination) {
		int tileX = destination.getXTile(431390191);
		int tileY = destination.getYTile((byte) 59);
		if (tileX >= 0 && tileX < 104) {
			if (tileY >= 0 && tileY < 104) {
				int nextX = destination.getX((byte) 80) - this.waypoints[0].location.getX((byte) 80);
				int prevY = destination.getY(853671937) - this.waypoints[0].location.getY(348431975);
				this.pushWaypoint(destination, Math.abs(nextX), Math.abs(prevY), (byte) -20);
				return;
			}
		}

		this.resetPath(destination, (byte) 13);
	}

	public int getStepDeltaC() {
		// Like getOffsetY, but with a different factor on context.sizeY.
		return 166663747 * this.context.sizeY - this.targetY * 11080905;
	}

	/**
	 * Tile Y is checked against 0..103, and tile X against the upper bound shown here.
	 */
	public final void routeBoundedC(LetterChecker destination) {
		int tileX = destination.getXTile(431390191);
		int tileY = destination.getYTile((byte) -21);
		if (tileX >= 0 && tileX < -686727154) {
			if (tileY >= 0 && tileY < 104) {
				int nextX = destination.getX((byte) 80) - this.waypoints[0].location.getX((byte) 80);
				int prevY = destination.getY(417580042) - this.waypoints[0].location.getY(811661152);
				this.pushWaypoint(destination, Math.abs(nextX), Math.abs(prevY), (byte) -8);
				return;
			}
		}

		this.resetPath(destination, (byte) -35);
	}

	/**
	 * Checks the same tile ranges as routeBoundedC, but with a different upper bound for X.
	 */
	public final void routeBoundedD(LetterChecker destination) {
		int tileX = destination.getXTile(431390191);
		int tileY = destination.getYTile((byte) -12);
		if (tileX >= 0) {
			if (tileX < -1948099043) {
				if (tileY >= 0 && tileY < 104) {
					int nextX = destination.getX((byte) 80) - this.waypoints[0].location.getX((byte) 80);
					int prevY = destination.getY(830574087) - this.waypoints[0].location.getY(411899204);
					this.pushWaypoint(destination, Math.abs(nextX), Math.abs(prevY), (byte) -17);
					return;
				}
			}
		}

		this.resetPath(destination, (byte) -15);
	}

	public int getBaseDelta() {
		return this.baseLocation.getLevel((byte) -47);
	}

	public void resetLocationC(LetterChecker location) {
		this.baseLocation.copyFrom(location, -33689973);
		this.waypoints[0].location.copyFrom(location, -33689973);
		this.waypointCount = 0;
	}

	@Override
	public int getXFifth() {
		return this.baseLocation.getX((byte) 80);
	}

	public void resetLocationD(LetterChecker location) {
		this.baseLocation.copyFrom(location, -33689973);
		this.waypoints[0].location.copyFrom(location, -33689973);
		this.waypointCount = 0;
	}

	public void resetLocationE(LetterChecker location) {
		this.baseLocation.copyFrom(location, -33689973);
		this.waypoints[0].location.copyFrom(location, -33689973);
		this.waypointCount = 0;
	}

	/**
	 * Rotates the slots like pushWaypoint and stamps slot 0 with a scaled gameCycle, but changes
	 * the count by a different amount when it is below 9.
	 */
	void insertWaypointA(LetterChecker destination, int cost, int remaining) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount -= 60836728;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Pixels swapped = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = swapped;
		}

		this.waypoints[0].location.copyFrom(destination, -33689973);
		this.waypoints[0].cycle = 1116612135 * client.gameCycle;
	}

	/**
	 * Matches pushWaypoint's queue logic without the guard checks or exception wrapping;
	 * insertWaypointC and insertWaypointD repeat it.
	 */
	void insertWaypointB(LetterChecker destination, int cost, int remaining) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Pixels swapped = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = swapped;
		}

		this.waypoints[0].location.copyFrom(destination, -33689973);
		this.waypoints[0].cycle = -410101721 * client.gameCycle;
	}

	void insertWaypointC(LetterChecker destination, int cost, int remaining) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Pixels swapped = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = swapped;
		}

		this.waypoints[0].location.copyFrom(destination, -33689973);
		this.waypoints[0].cycle = -410101721 * client.gameCycle;
	}

	void insertWaypointD(LetterChecker destination, int cost, int remaining) {
		if (this.waypointCount * -1637372317 < 9) {
			this.waypointCount += 970212171;
		}

		for (int i = this.waypointCount * -1637372317; i > 0; --i) {
			Pixels swapped = this.waypoints[i];
			this.waypoints[i] = this.waypoints[i - 1];
			this.waypoints[i - 1] = swapped;
		}

		this.waypoints[0].location.copyFrom(destination, -33689973);
		this.waypoints[0].cycle = -410101721 * client.gameCycle;
	}

	/**
	 * Same stepping as advancePath, without the guard check or exception wrapping; stepPathB
	 * repeats it.
	 */
	public final void stepPathA(int budget) {
		if (0 == this.waypointCount * -1637372317) {
			this.resetPath(this.waypoints[0].location, (byte) -72);
		} else {
			if (!this.pathStarted) {
				this.pathFinder.drawTile(this.baseLocation, this.waypoints[0], budget, -2096865272);
				this.pathStarted = true;
			}

			if (this.pathFinder.isCovered(this.baseLocation, budget, -1637372317 * this.waypointCount, (byte) -96)) {
				this.waypointCount -= 970212171;
				this.pathStarted = false;
			}

		}
	}

	public final void stepPathB(int budget) {
		if (0 == this.waypointCount * -1637372317) {
			this.resetPath(this.waypoints[0].location, (byte) -52);
		} else {
			if (!this.pathStarted) {
				this.pathFinder.drawTile(this.baseLocation, this.waypoints[0], budget, 255209970);
				this.pathStarted = true;
			}

			if (this.pathFinder.isCovered(this.baseLocation, budget, -1637372317 * this.waypointCount, (byte) -79)) {
				this.waypointCount -= 970212171;
				this.pathStarted = false;
			}

		}
	}

	/**
	 * Like stepPathA, but the empty-queue test and the decrement use different factors.
	 */
	public final void stepPathC(int budget) {
		if (0 == -814031396 * this.waypointCount) {
			this.resetPath(this.waypoints[0].location, (byte) -85);
		} else {
			if (!this.pathStarted) {
				this.pathFinder.drawTile(this.baseLocation, this.waypoints[0], budget, 865957427);
				this.pathStarted = true;
			}

			if (this.pathFinder.isCovered(this.baseLocation, budget, -1637372317 * this.waypointCount, (byte) -47)) {
				this.waypointCount -= 1719832601;
				this.pathStarted = false;
			}

		}
	}

	public void syncTarget(int guard) {
		try {
			this.context.sceneGraph.scenePlane = this.context.plane * 2049252501;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.as(" + ')');
		}
	}

	@Override
	public int getX(int guard) {
		try {
			return this.baseLocation.getX((byte) 80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ay(" + ')');
		}
	}

	/**
	 * Same transform as toScreenPointA.
	 */
	public PooledItem toScreenPointC(int x, int y) {
		Triplet pose = new Triplet();
		Matrix4 matrix = MapRegionBase.acquireFromPool(1886928071);
		float rotation = TextRecord.sineTableAngle(this.baseLocation.getLevel((byte) -22), 16433405);
		pose.head.setEuler(rotation, 0.0F, 0.0F, -158684829);
		pose.body.set(this.baseLocation.getX((byte) 80), 0.0F, this.baseLocation.getY(406736589), 306135194);
		int dx = x - this.getOffsetX((byte) 61);
		int dy = y - this.getOffsetX((byte) 113);
		matrix.setFromTransform(pose, 1325150693);
		pose.resetAll(-841889556);

		PooledItem result = matrix.transformToVec3(dx, 0.0F, dy, -2090718535);
		matrix.release(987745029);

		return result;
	}

	// Draws a vertical scrollbar: two arrow sprites, the track and a bevelled thumb
	static final void drawScrollbar(int x, int y, int scrollPosition, int width, int scrollLength, int guard) {
		try {
			// The two arrow sprites are 16 pixels square, at the top and at the bottom; width
			// serves as the bar's vertical length.
			MapBounds.cachedEntries[0].drawAt(x, y);
			MapBounds.cachedEntries[1].drawAt(x, width + y - 16);
			Canvas2.fillRect(x, y + 16, 16, width - 32, client.scrollbarTrackColor * -1304757713);
			// The thumb length is proportional to the visible share. For example, with width 100
			// and scrollLength 400 it is 68 * 100 / 400 = 17; anything under 8 is raised to 8. A
			// scrollLength of 0 would divide by zero.
			int thumbHeight = (width - 32) * width / scrollLength;
			if (thumbHeight < 8) {
				// Any guard at or above this value throws before the clamp.
				if (guard >= -42868813) {
					throw new IllegalStateException();
				}

				thumbHeight = 8;
			}

			// For example, with scrollPosition 150 the offset is 150 * (68 - 17) / (400 - 100) =
			// 25 in integer division. Callers need scrollLength to differ from width, or this
			// divides by zero.
			int thumbOffset = scrollPosition * (width - 32 - thumbHeight) / (scrollLength - width);
			Canvas2.fillRect(x, y + 16 + thumbOffset, 16, thumbHeight, -792412525 * client.scrollbarThumbColor);
			// The light lines cover the thumb's two left columns and two top rows.
			Canvas2.drawVerticalLine(x, y + 16 + thumbOffset, thumbHeight, client.scrollbarLightColor * -1169670661);
			Canvas2.drawVerticalLine(1 + x, thumbOffset + (y + 16), thumbHeight, client.scrollbarLightColor * -1169670661);
			Canvas2.drawHorizontalLine(x, thumbOffset + (y + 16), 16, -1169670661 * client.scrollbarLightColor);
			Canvas2.drawHorizontalLine(x, thumbOffset + (y + 17), 16, client.scrollbarLightColor * -1169670661);
			// The dark lines cover the two right columns and the two bottom rows. The row at y +
			// 15 + offset + thumbHeight is the thumb's last row, which completes the bevel.
			Canvas2.drawVerticalLine(15 + x, thumbOffset + (y + 16), thumbHeight, -1837613567 * client.scrollbarDarkColor);
			Canvas2.drawVerticalLine(x + 14, thumbOffset + (y + 17), thumbHeight - 1, client.scrollbarDarkColor * -1837613567);
			Canvas2.drawHorizontalLine(x, thumbHeight + (thumbOffset + (y + 15)), 16, -1837613567 * client.scrollbarDarkColor);
			Canvas2.drawHorizontalLine(x + 1, thumbHeight + (14 + y + thumbOffset), 15, -1837613567 * client.scrollbarDarkColor);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.mp(" + ')');
		}
	}
}
