/*
 * Defines six Tier constants, NONE and ONE to FIVE, whose index, weight and priority are stored
 * multiplied by fixed constants. getCode and getCodeFor return the weight multiplied back, and the
 * four priority getters all return the same multiplied-back priority. The four from-lookups search
 * the six constants through StringDefinition.findByKey and fall back to NONE. Two static helpers
 * that use no Tier state also live here: a cache-backed loader of CurveLoader entries and the
 * placement of one player actor into a scene graph.
 */
package unnamed;

public class Tier implements Encodable {
	static final Tier TWO = new Tier(2, 2, null, 3);
	static final Tier THREE = new Tier(3, 3, null, 6);
	final int index;
	static final Tier FOUR = new Tier(4, 4, null, 1);
	final int weight;
	final int priority;
	static final Tier ONE;
	public static final int LIMIT = 81;
	static final Tier FIVE = new Tier(5, 5, null, 3);
	static Registry cache;
	static final Tier NONE;
	static {
		NONE = new Tier(0, 0, null, 0);
		ONE = new Tier(1, 1, null, 9);
	}
	
	int getScaledPriority() {
		return this.priority * -135725277;
	}
	
	@Override
	public int getCode() {
		return 632281529 * this.weight;
	}
	
	@Override
	public int getCodeFor(byte guard) {
		try {
			return 632281529 * this.weight;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fs.ah(" + ')');
		}
	}
	
	/**
	 * Checks Location.curveCache by id first. On a miss it opens the entry through
	 * OrderComparator.openPair and caches only a non-null result, so an id that yields null is
	 * fetched again on every call. Both the hit path and the store need guard above 104, or they
	 * throw IllegalStateException.
	 */
	static CurveLoader loadCached(int id, byte guard) {
		try {
			CurveLoader entry = (CurveLoader) Location.curveCache.getNodeA(id);
			if (entry != null) {
				if (guard <= 104) throw new IllegalStateException();
				return entry;
			}
			entry = OrderComparator.openPair(Location.frameArchive, SortedEntry.monitor, id, false, 201102891);
			if (entry != null) {
				if (guard <= 104) throw new IllegalStateException();
				Location.curveCache.putNodeA(entry, id);
			}
			return entry;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fs.al(" + ')');
		}
	}
	
	static Tier fromIndex(int id) {
		// Builds a new six-element array on each call. When findByKey matches nothing the result
		// is NONE, so this lookup never returns null.
		Tier[] tiers = new Tier[]{NONE, ONE, TWO, THREE, FOUR, FIVE};
		Tier tier = (Tier) StringDefinition.findByKey(tiers, id, -1855871371);
		return null == tier ? NONE : tier;
	}
	
	int getRawPriority(int guard) {
		try {
			return -135725277 * this.priority;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fs.az(" + ')');
		}
	}
	
	static Tier fromOrdinal(int id) {
		// Same lookup as fromIndex, differing only in the constant passed to findByKey; fromTier
		// and fromLevel follow the same pattern.
		Tier[] tiers = new Tier[]{NONE, ONE, TWO, THREE, FOUR, FIVE};
		Tier tier = (Tier) StringDefinition.findByKey(tiers, id, -2134105486);
		return null == tier ? NONE : tier;
	}
	
	static Tier fromTier(int id) {
		Tier[] tiers = new Tier[]{NONE, ONE, TWO, THREE, FOUR, FIVE};
		Tier tier = (Tier) StringDefinition.findByKey(tiers, id, -1862786402);
		return null == tier ? NONE : tier;
	}
	
	int getPriority() {
		return -135725277 * this.priority;
	}
	
	Tier(int index, int weight, String name, int priority) {
		try {
			this.index = -786944349 * index;
			this.weight = -1294574455 * weight;
			this.priority = 719333515 * priority;
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fs.<init>(" + ')');
		}
	}
	
	int getBasePriority() {
		return this.priority * -135725277;
	}
	
	static void updateMovement(TileScene scene, int index, boolean allowStaticPose, int guard) {
		try {
			// Only an existing, visible actor for which hasType(3) holds is placed; anything else
			// returns with the scene untouched. Every guard check here trips for a guard of
			// -930476288 or more, so callers must pass a lower value.
			ActorState actor = scene.players[index];
			if (actor != null && actor.hasType((byte) 3)) {
				if (guard >= -930476288) throw new IllegalStateException();
				if (!actor.hidden) {
					if (guard >= -930476288) throw new IllegalStateException();
					int plane = actor.plane * 1798595885;
					// staticPose is cleared first and set again below only when the scene is
					// crowded, allowStaticPose is true and the stand and movement sequences match.
					actor.staticPose = false;
					// in crowded scenes an idle slot keeps a static pose
					boolean crowded = false;
					// In low detail more than 50 active players count as crowded, and in any mode
					// more than 200 do; with 120 players, only low detail is crowded.
					if (client.lowDetail) {
						if (guard >= -930476288) return;
						crowded = client.playerList.activeCount * -424710833 > 50;
					}
					if (!crowded && -424710833 * client.playerList.activeCount > 200) {
						if (guard >= -930476288) throw new IllegalStateException();
						crowded = true;
					}
					if (crowded && allowStaticPose) {
						if (guard >= -930476288) throw new IllegalStateException();
						if (actor.standSequence * 408666501 == actor.movementSequence * 1390751545) {
							if (guard >= -930476288) return;
							actor.staticPose = true;
						}
					}
					// Shifting world coordinates right by 7 gives tiles, so a read worldX of 6720
					// is tile 52. An actor whose tile falls outside 0..103 on either axis is
					// skipped without being added.
					int tileX = actor.worldX * 1044338629 >> 7;
					int tileY = actor.worldY * -44433783 >> 7;
					if (0 <= tileX && tileX < 104) {
						if (guard >= -930476288) throw new IllegalStateException();
						if (0 <= tileY) {
							if (guard >= -930476288) throw new IllegalStateException();
							if (tileY < 104) {
								if (guard >= -930476288) throw new IllegalStateException();
								// The tag combines the actor index with the scene id and goes with
								// whichever add call follows.
								long tag = ViewMatrix.packEntry(0, 0, 0, false, -1870889557 * actor.index, -654168689 * scene.id);
								// A model counts only while gameCycle lies in [modelStartCycle,
								// modelEndCycle). In that window the actor is added with its min
								// and max tile bounds, skips the tile-centre check below, and
								// never keeps a static pose.
								if (null != actor.model) {
									if (guard >= -930476288) throw new IllegalStateException();
									if (-449024203 * client.gameCycle >= actor.modelStartCycle * -507008159) {
										if (guard >= -930476288) throw new IllegalStateException();
										if (client.gameCycle * -449024203 < actor.modelEndCycle * 1071049889) {
											actor.staticPose = false;
											actor.tileHeight = (ComponentCanvas.interpolateHeight(scene, actor.worldX * 1044338629, actor.worldY * -44433783, plane, (byte) 117) * -795242995);
											actor.lastDrawCycle = client.gameCycle * 1946898923;
											scene.sceneGraph.addBoundedEntity(plane, 1044338629 * actor.worldX, actor.worldY * -44433783, 1047556293 * actor.tileHeight, 60, actor, actor.orientation * 1109153491, tag, 1224039761 * actor.minTileX, -1108112153 * actor.minTileY, -2029592175 * actor.maxTileX, 1259463217 * actor.maxTileY);
											return;
										}
									}
								}
								// An actor exactly centred on its tile, with 64 in the low 7 bits
								// as 6720 & 127 gives, marks that tile with the current
								// sceneCycle. A second centred actor on the same tile in the same
								// cycle is not added.
								if ((actor.worldX * 1044338629 & 0x7f) == 64 && 64 == (actor.worldY * -44433783 & 0x7f)) {
									if (706602237 * client.sceneCycle == scene.playerDrawMarks[tileX][tileY]) {
										if (guard >= -930476288) throw new IllegalStateException();
										return;
									}
									scene.playerDrawMarks[tileX][tileY] = 706602237 * client.sceneCycle;
								}
								// Height is interpolated at the exact world position on the
								// actor's plane, and the entity is added with the fixed value 60
								// and the actor's moving flag.
								actor.tileHeight = (ComponentCanvas.interpolateHeight(scene, actor.worldX * 1044338629, actor.worldY * -44433783, plane, (byte) 27) * -795242995);
								actor.lastDrawCycle = client.gameCycle * 1946898923;
								scene.sceneGraph.addEntity(plane, actor.worldX * 1044338629, actor.worldY * -44433783, actor.tileHeight * 1047556293, 60, actor, actor.orientation * 1109153491, tag, actor.moving);
							}
						}
					}
				}
			}
		}
		catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "fs.ij(" + ')');
		}
	}
	
	static Tier fromLevel(int id) {
		Tier[] tiers = new Tier[]{NONE, ONE, TWO, THREE, FOUR, FIVE};
		Tier tier = (Tier) StringDefinition.findByKey(tiers, id, -1915270143);
		return null == tier ? NONE : tier;
	}
}
