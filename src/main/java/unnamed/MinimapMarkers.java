/*
 * Sends world requests for the scenes in client.scenes, choosing one scene per Direction2 kind.
 * SMALL kinds get a request at the caller's coordinates, and LARGE kinds get a 16-way sector
 * derived from where a view ray meets a horizontal plane. It also flags marker slots, reads bit
 * fields from PackedBitStore words and filters action codes. drawMarkers and isValidAction throw
 * IllegalStateException for a guard outside a fixed bound, and every catch block rethrows through
 * ErrorWrapper.wrap with a tag.
 */
package unnamed;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;

public class MinimapMarkers {

	public static final int maxIconType = 61;
	static final BigInteger publicExponent = new BigInteger("10001", 16);
	static final BigInteger modulus = new BigInteger("86e8427690ebc5e5cc9b6b3336a1f7af648af5bcf44a8057b13a05934a356697924662f3dc12214aa0ddcb0030e0e53c3fc937e50424a85a5ae1ddfa7712e2971cbc0c6a7c1ed5a6602c4d838b3ec9cd663b6e065923456bc76ea9974bef518ddf4caac9e9cf6ae8090345598fd2f8c55ef7a2e8f01770582bf8cfcc4e668ae9", 16);

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	MinimapMarkers() throws Throwable {
		throw new Error();
	}

	/**
	 * Sorts scenes by priority, keeps the first scene index found for each
	 * kind, then issues a request for each kept scene. For the large kind the
	 * request carries a direction sector computed from a ray intersected with
	 * a plane.
	 */
	static final void drawMarkers(int x, int y, int guard) {
		try {
			// ids and priorities are filled in step, index for index, from one pass over
			// client.scenes.
			int[] ids = new int[client.scenes.getModCountAt(-1850524275)];
			float[] priorities = new float[client.scenes.getModCountAt(-1824251041)];
			int count = 0;

			for (Iterator iterator = client.scenes.iterator(); iterator.hasNext(); ++count) {
				// guard must be below -973688071; otherwise the first scene visited throws.
				if (guard >= -973688071)
					throw new IllegalStateException();
				TileScene scene = (TileScene) iterator.next();
				ids[count] = -654168689 * scene.id;
				priorities[count] = scene.sceneGraph.priority;
			}

			Sorter.sortFloatsByInt(priorities, ids);
			HashMap firstByKind = new HashMap();

			for (int index = ids.length - 1; index >= 0; --index) {
				if (guard >= -973688071)
					throw new IllegalStateException();
				// Entries whose priority is not above 0, NaN included, are skipped unless the id
				// is -1, which is always considered.
				if (!(priorities[index] > 0.0F)) {
					if (guard >= -973688071)
						throw new IllegalStateException();
					if (-1 != ids[index]) {
						continue;
					}

					if (guard >= -973688071)
						throw new IllegalStateException();
				}

				Direction2 kind = client.scenes.getNodeOrDefault(ids[index], (short) 177);
				// Because the walk runs from the end, the entry nearest the end of the sorted
				// arrays is chosen for its kind, and lower-index entries of that kind are ignored.
				if (!firstByKind.containsKey(kind)) {
					if (guard >= -973688071)
						throw new IllegalStateException();
					firstByKind.put(kind, ids[index]);
				}
			}

			// Each chosen id triggers one request according to its kind; ids not chosen, and kinds
			// other than SMALL and LARGE, send nothing.
			for (int index = 0; index < ids.length; ++index) {
				int id = ids[index];
				Direction2 kind = client.scenes.getNodeOrDefault(id, (short) 177);
				Integer first = (Integer) firstByKind.get(kind);
				if (null != first) {
					if (guard >= -973688071)
						throw new IllegalStateException();
					if (!first.equals(id)) {
						if (guard >= -973688071) {
							break;
						}
					} else if (Direction2.SMALL == kind) {
						if (guard >= -973688071) {
							throw new IllegalStateException();
						}

						ClientUtil2.addWorldRequest(Constants.messageTypeA, "", 23, 0, x, y, 0, false, id, -1126101351);
					} else if (kind == Direction2.LARGE) {
						if (guard >= -973688071) {
							throw new IllegalStateException();
						}

						// The target point is the active loader's x and y, with the ground height
						// from interpolateHeight as its vertical component.
						int height = ComponentCanvas.interpolateHeight(
								GameApplet.cacheHolder, LazyNodeRef.activeLoader.getX(-1018872948),
								LazyNodeRef.activeLoader.getY(-168994517), LazyNodeRef.activeLoader.getPlane((byte) 45),
								(byte) 91);
						PooledItem target = PackedBitStore.obtainVector(LazyNodeRef.activeLoader.getX(-1006887312), height,
								LazyNodeRef.activeLoader.getY(1937526499), -175390946);
						// The ray starts at a point built from three counters and runs along
						// ViewMatrix.sharedState; the plane passes through (0, height, 0) with (0,
						// 1, 0) as its normal.
						int originX = 130611919 * SizedNode.counter;
						int originY = -1531834981 * CacheEntry.counter;
						int originZ = AppletBrowser.sequence * -2011348113;
						float epsilon = 1.0E-5F;
						PooledItem origin = PackedBitStore.obtainVector(originX, originY, originZ, 356828909);
						PooledItem heightOffset = PackedBitStore.obtainVector(0.0F, height, 0.0F, -1813189923);
						PooledItem up = PackedBitStore.obtainVector(0.0F, 1.0F, 0.0F, 180990426);
						float denominator = up.dot(ViewMatrix.sharedState, 1591624557);
						Object hit = null;
						// A denominator within 1e-5 of zero means the ray is nearly parallel to
						// the plane, so no hit is produced.
						if (!(Math.abs(denominator) < 1.0E-5F)) {
							PooledItem difference = InAppMessage.obtainPooled(origin, heightOffset, (short) -19921);
							float distance = -up.dot(difference, 1591624557) / denominator;
							// A negative distance also leaves hit null, so no LARGE request is
							// sent for this scene.
							if (!(distance < 0.0F)) {
								origin.release((byte) 6);
								heightOffset.release((byte) 6);
								up.release((byte) 6);
								difference.release((byte) 6);
								PooledItem direction = ViewMatrix.sharedState;
								PooledItem directionCopy;
								// Copies come from a shared pool under its lock: an empty pool
								// allocates a new PooledItem, otherwise the count field is updated
								// and the entry it selects is overwritten with direction.
								synchronized (PooledItem.pool) {
									if (0 == PooledItem.poolSize * -311402611) {
										if (guard >= -973688071)
											throw new IllegalStateException();
										directionCopy = new PooledItem(direction);
									} else {
										PooledItem.pool[(PooledItem.poolSize -= -1109132475) * -311402611]
												.set(direction, (byte) 109);
										directionCopy = PooledItem.pool[PooledItem.poolSize * -311402611];
									}
								}

								PooledItem scaled = directionCopy;
								// The direction copy is scaled by distance and then combined into
								// a copy of origin to form the hit point.
								scaled.scale(distance, 2042549892);
								direction = scaled;
								PooledItem originCopy;
								synchronized (PooledItem.pool) {
									if (0 == PooledItem.poolSize * -311402611) {
										originCopy = new PooledItem(origin);
									} else {
										PooledItem.pool[(PooledItem.poolSize -= -1109132475) * -311402611]
												.set(origin, (byte) 120);
										originCopy = PooledItem.pool[PooledItem.poolSize * -311402611];
									}
								}

								PooledItem point = originCopy;
								point.multiply(direction, -618418035);
								hit = point;
							}
						}

						PooledItem hitPoint = (PooledItem) hit;
						if (null != hitPoint) {
							if (guard >= -973688071)
								throw new IllegalStateException();
							PooledItem delta = InAppMessage.obtainPooled(hitPoint, target, (short) 301);
							PooledItem identity = PooledItem.IDENTITY;
							PooledItem identityCopy;
							synchronized (PooledItem.pool) {
								if (0 == PooledItem.poolSize * -311402611) {
									if (guard >= -973688071) {
										throw new IllegalStateException();
									}

									identityCopy = new PooledItem(identity);
								} else {
									PooledItem.pool[(PooledItem.poolSize -= -1109132475) * -311402611]
											.set(identity, (byte) 110);
									identityCopy = PooledItem.pool[PooledItem.poolSize * -311402611];
								}
							}

							PooledItem reduced = identityCopy;
							reduced.subtract(delta, -1050500857);
							PooledItem offset = reduced;
							// atan2 returns an angle from -π to π, which the 2048/2π scale and the
							// 0x7FF mask map onto 0..2047.
							float angle = (float) Math.atan2(offset.dot(PooledItem.ORIGIN, 1591624557),
									PooledItem.IDENTITY.dot(delta, 1591624557));
							int sector = (int) (2048.0 * (angle
									/ 6.283185307179586)) & 0x7FF;
							// Adding 64, half of a 128-unit sector, before dividing gives 16
							// sectors with sector 0 centered on angle 0: π/2 gives 512, then 576,
							// sector 4; -π/32 gives -32, masked to 2016, then 2080 masked to 32,
							// sector 0.
							sector += 64;
							sector &= 0x7FF;
							sector /= 128;
							ClientUtil2.addWorldRequest(Constants.messageTypeB, "", 60, sector, 0, 0, 0, false, id,
									173919277);
							// Released only after the request has been issued.
							delta.release((byte) 6);
							offset.release((byte) 6);
							hitPoint.release((byte) 6);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.lu(" + ')');
		}
	}

	/**
	 * Sets the marker at the given index to Integer.MAX_VALUE, allocating the
	 * marker array on demand. Throws if the requirement has no tiles.
	 *
	 * @param requirement
	 *            Component holding the tiles and markers.
	 * @param index
	 *            Index of the marker to set.
	 * @param guard
	 *            Guard flag; must be -1626286422 when markers are not yet
	 *            allocated.
	 */
	static final void markUnreachable(CacheEntry2 requirement, int index, int guard) {
		try {

			// This RuntimeException, like an index outside the markers array, is caught below and
			// rethrown through ErrorWrapper.wrap.
			if (null == requirement.tiles) {
				throw new RuntimeException();
			}

			if (null == requirement.markers) {
				if (guard != -1626286422)
					return;
				// markers is sized to match tiles, so index must lie within tiles.length.
				requirement.markers = new int[requirement.tiles.length];
			}

			requirement.markers[index] = Integer.MAX_VALUE;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.as(" + ')');
		}
	}

	/**
	 * Reads a bit range of a packed word. The definition for the key gives the
	 * word index and the low and high bit; the word is shifted by the low bit
	 * and masked to the range width.
	 *
	 * @param key
	 *            Key of the definition describing the bit range.
	 * @return Extracted bit field value.
	 */
	public static int lookupBits(int key, byte guard) {
		try {
			// The definition's three size fields supply the word index, low bit and high bit, each
			// stored multiplied by a constant.
			SettingsType definition = GameUtils.loadItemDefinition(key, (byte) 7);
			int wordIndex = -704299373 * definition.sizeX;
			int lowBit = definition.sizeY * -1843645225;
			int highBit = -1856419001 * definition.sizeZ;
			// Shift binds tighter than &, so the word is shifted down by lowBit before masking;
			// lowBit 3 with highBit 5 applies masks[2] to the bits from 3 upward.
			int mask = PackedBitStore.masks[highBit - lowBit];
			return PackedBitStore.bitWords[wordIndex] >> lowBit & mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.ay(" + ')');
		}
	}

	/**
	 * Strips the 2000 offset from the action, then accepts it when the id
	 * matches the current one, is -1, or the action passes the key check;
	 * otherwise accepts actions 14, 15, 44-51 and 1002-1004.
	 */
	static boolean isValidAction(int id, int action, int guard) {
		try {
			// The offset is removed only once: 2045 becomes 45 and 4014 becomes 2014. guard must
			// be above -1157938986, or the first check reached throws.
			if (action >= 2000) {
				if (guard <= -1157938986)
					throw new IllegalStateException();
				action -= 2000;
			}

			boolean accepted;
			if (id == 851312265 * TileScene.activeSceneId) {
				accepted = true;
			} else {
				if (guard <= -1157938986)
					throw new IllegalStateException();
				if (id == -1) {
					accepted = true;
				} else {
					accepted = StackPointer.isSpecialKey(action, (byte) 104);
					if (accepted) {
						if (guard <= -1157938986)
							throw new IllegalStateException();
						accepted = true;
					}
				}
			}

			// From here on only the action number matters: 45 passes through the 44-51 range and
			// 1003 through the last group, while 16 or 2014 end as false.
			if (accepted)
				return true;

			if (action != 14) {
				if (guard <= -1157938986)
					throw new IllegalStateException();
				if (15 != action) {
					if (guard <= -1157938986)
						throw new IllegalStateException();
					if (action < 44 || action > 51) {
						accepted = false;
					} else {
						if (guard <= -1157938986)
							throw new IllegalStateException();
						accepted = true;
					}
				} else {
					accepted = true;
				}
			} else {
				accepted = true;
			}

			if (accepted)
				return true;

			if (guard <= -1157938986)
				throw new IllegalStateException();

			if (action != 1002) {
				if (guard <= -1157938986)
					throw new IllegalStateException();
				if (action != 1003) {
					if (guard <= -1157938986)
						throw new IllegalStateException();
					if (action != 1004) {
						accepted = false;
					} else {
						if (guard <= -1157938986)
							throw new IllegalStateException();
						accepted = true;
					}
				} else {
					accepted = true;
				}
			} else {
				accepted = true;
			}

			return accepted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ch.lw(" + ')');
		}
	}
}
