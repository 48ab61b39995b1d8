package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List of exchange event records (ListEntry) read from a packet, sortable by the comparators
 * below; it also carries the scene-loading step prepareScene.
 */
public class EventType {

	public final List entries;

	/**
	 * Loads this scene's terrain and object files, and builds the scene only once every file
	 * present has loaded and decoded; until then it returns with client.sceneLoading unchanged, so
	 * callers can call it again.
	 */
	static void prepareScene(TileScene scene, int guard) {
		try {
			// Width and height are the scene size divided by 8, counted in 8-tile chunks; the
			// loops below index chunkTemplates by chunk.
			int width = scene.sizeX * -1436000011 / 8;
			int height = scene.sizeY * 780525675 / 8;
			boolean ready = true;
			Projectile.pollConnection(false, (byte) 48);
			for (int i = 0; i < RegionTerrain.data.length; i++) {
				if (guard != 1500148000) {
					throw new IllegalStateException();
				}
				// A group of -1 means the slot has no terrain file, so it neither loads nor blocks
				// readiness.
				if (-1 != MapFileIds.mapFileIds[i]) {
					if (guard != 1500148000) {
						return;
					}
					if (null == RegionTerrain.data[i]) {
						if (guard != 1500148000) {
							throw new IllegalStateException();
						}
						// A null result marks the file as not yet loaded; the slot stays null and
						// is retried on the next call.
						RegionTerrain.data[i] = MapStore.maps.readFile(MapFileIds.mapFileIds[i], 0, (byte) 0);
						if (null == RegionTerrain.data[i]) {
							if (guard != 1500148000) {
								throw new IllegalStateException();
							}
							ready = false;
						}
					}
				}
				if (ObjectType.tempArray[i] != -1) {
					if (guard != 1500148000) {
						throw new IllegalStateException();
					}
					if (FileStore.regionObjectFiles[i] == null) {
						if (guard != 1500148000) {
							return;
						}
						// Object files are read with that slot's region key, so the keys in
						// SceneUtil.collisionFlags must line up index for index with the groups.
						FileStore.regionObjectFiles[i] = MapStore.maps
								.readFileKeyed(ObjectType.tempArray[i], 0, SceneUtil.collisionFlags[i], 505728430);
						if (FileStore.regionObjectFiles[i] == null) {
							if (guard != 1500148000) {
								throw new IllegalStateException();
							}
							ready = false;
						}
					}
				}
			}
			// wait until every region file has been loaded
			if (ready == false) {
				if (guard != 1500148000) {
					throw new IllegalStateException();
				}
			} else {
				Projectile.pollConnection(false, (byte) 32);
				ready = true;
				for (int i = 0; i < RegionTerrain.data.length; i++) {
					if (guard != 1500148000) {
						throw new IllegalStateException();
					}
					// Every loaded object file must also decode before the build starts; one
					// failure keeps ready false and stops it.
					byte[] data = FileStore.regionObjectFiles[i];
					if (data != null) {
						if (guard != 1500148000) {
							throw new IllegalStateException();
						}
						ready &= ColorPalette.tryDecodeTiles(data, 10, 10,
								-1598355870);
					}
				}
				if (ready) {
					// Clears all four planes of tile flags before any chunk is loaded into them.
					for (int i = 0; i < 4; i++) {
						if (guard != 1500148000) {
							throw new IllegalStateException();
						}
						for (int j = 0; j < scene.groundHeights[i].length; j++) {
							Arrays.fill(scene.groundHeights[i][j], (byte) 0);
						}
					}
					StateCode.notifyListener((byte) -71);
					EntityBase.allocateMapArrays(1126743163);
					ObjectDefinition3.flushCaches(1438074317);
					Projectile.pollConnection(true, (byte) 88);
					for (int i = 0; i < 4; i++) {
						if (guard != 1500148000) {
							throw new IllegalStateException();
						}
						StateCode.notifyListener((byte) -79);
						for (int j = 0; j < width; j++) {
							for (int k = 0; k < height; k++) {
								if (guard != 1500148000) {
									return;
								}
								boolean done = false;
								int encoded = client.instanceChunks[i][j][k];
								if (encoded != -1) {
									// Each template packs plane (bits 24-25), shape (bits 1-2), x
									// in 8-tile units (bits 14-23) and y in 8-tile units (bits
									// 3-13).
									int tile = encoded >> 24 & 3;
									int shape = encoded >> 1 & 3;
									int texture = encoded >> 14 & 1023;
									int rotation = encoded >> 3 & 2047;
									// Source region id is (x/8 << 8) + y/8; x=403, y=421 gives (50
									// << 8) + 52 = 12852, and the chunk offset inside that region
									// is (403 & 7) * 8 = 24, (421 & 7) * 8 = 40.
									int packed = (texture / 8 << 8)
											+ rotation / 8;
									for (int m = 0; m < StringDefinition.lookupTable.length; m++) {
										if (guard != 1500148000) {
											throw new IllegalStateException();
										}
										if (packed == StringDefinition.lookupTable[m]
												&& null != RegionTerrain.data[m]) {
											if (guard != 1500148000) {
												throw new IllegalStateException();
											}
											UpdateStage.applyTileOverlay(scene, RegionTerrain.data[m], i,
													j * 8, k * 8, tile,
													(texture & 7) * 8,
													(rotation & 7) * 8, shape,
													(texture - j) * 8,
													(rotation - k) * 8, (byte) 23);
											done = true;
											break;
										}
									}
								}
								// A chunk with no template, or whose region has no terrain loaded,
								// is cleared in collision instead.
								if (!done) {
									if (guard != 1500148000) {
										return;
									}
									ColorDefinition.copyTileFlags(scene.groundHeights, i, j * 8, k * 8, -312465083);
								}
							}
						}
					}
					// 13 by 13 chunks of plane 0 are checked here; for an empty template the border
					// heights of that 8 by 8 tile area are copied from its neighbours.
					for (int i = 0; i < 13; i++) {
						if (guard != 1500148000) {
							throw new IllegalStateException();
						}
						for (int j = 0; j < 13; j++) {
							if (-1 == client.instanceChunks[0][i][j]) {
								TerrainLoader
										.smoothTileHeights(scene, 8 * i, j * 8, 8, 8, -1237177359);
							}
						}
					}
					Projectile.pollConnection(true, (byte) -44);
					// Objects load only after every plane's terrain, so terrain is complete before
					// any object is placed.
					for (int i = 0; i < 4; i++) {
						if (guard != 1500148000) {
							throw new IllegalStateException();
						}
						StateCode.notifyListener((byte) -90);
						for (int j = 0; j < width; j++) {
							if (guard != 1500148000) {
								throw new IllegalStateException();
							}
							for (int k = 0; k < height; k++) {
								if (guard != 1500148000) {
									throw new IllegalStateException();
								}
								int encoded = client.instanceChunks[i][j][k];
								if (-1 != encoded) {
									if (guard != 1500148000) {
										throw new IllegalStateException();
									}
									int tile = encoded >> 24 & 3;
									int shape = encoded >> 1 & 3;
									int texture = encoded >> 14 & 1023;
									int rotation = encoded >> 3 & 2047;
									int packed = (texture / 8 << 8)
											+ rotation / 8;
									for (int m = 0; m < StringDefinition.lookupTable.length; m++) {
										if (guard != 1500148000) {
											throw new IllegalStateException();
										}
										if (packed == StringDefinition.lookupTable[m]) {
											if (guard != 1500148000) {
												throw new IllegalStateException();
											}
											if (null != FileStore.regionObjectFiles[m]) {
												if (guard != 1500148000) {
													throw new IllegalStateException();
												}
												CubicSolver.loadChunkObjects(scene,
																FileStore.regionObjectFiles[m],
																i,
																j * 8,
																k * 8,
																tile,
																(texture & 7) * 8,
																(rotation & 7) * 8,
																shape);
												break;
											}
										}
									}
								}
							}
						}
					}
					Projectile.pollConnection(true, (byte) 2);
					StateCode.notifyListener((byte) -25);
					ListEntry.decorateScene(scene, 899955662);
					Projectile.pollConnection(true, (byte) -58);
					LocType.flushCaches();
					StateCode.notifyListener((byte) -68);
					PositionComparator.resetBuffers((byte) -65);
					// Cleared only on the path that finished the build.
					client.sceneLoading = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.jt("
					+ ')');
		}
	}

	/**
	 * Orders entries by their timestamp.
	 */
	public static Comparator byAge;

	/**
	 * Orders entries by the quantity of their offer.
	 */
	public static Comparator byQuantity = new EntityOrderComparator();

	/**
	 * Orders entries by the price of their offer.
	 */
	public static Comparator byPrice;

	/**
	 * Orders entries by name.
	 */
	public static Comparator byName;

	static {
		new PositionComparator();
		byAge = new RecordComparator();
		byPrice = new ValueComparator();
		byName = new IndexFactory();
	}

	/**
	 * Sorts entries in place; when ascending is false the comparator's order is reversed.
	 */
	public void sortEntries(
			Comparator comparator,
			boolean ascending,
			int guard) {
		try {
			if (ascending) {
				if (guard == 1512081250) {
					throw new IllegalStateException();
				}
				Collections.sort(entries, comparator);
			} else {
				Collections.sort(entries, Collections.reverseOrder(comparator));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.ay("
					+ ')');
		}
	}

	public void sortBy(Comparator comparator,
			boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	public void sortByOrder(Comparator comparator,
			boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	public void sortByKey(Comparator comparator,
			boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	/**
	 * Reads a flags int, a one-byte mode (1 gives mode 1, any other value gives mode 0), then a
	 * count and that many entries.
	 */
	public EventType(
			ByteStream buf,
			boolean option) {
		try {
			int flags = buf.readInt((short) 96);
			boolean flagSet = buf.readUByte((byte) -89) == 1;
			byte mode;
			if (flagSet) {
				mode = 1;
			} else {
				mode = 0;
			}
			int count = buf.readInt((short) 95);
			// A negative count makes the ArrayList constructor throw, which is wrapped below.
			this.entries = new ArrayList(count);
			for (int i = 0; i < count; ++i) {
				this.entries.add(new ListEntry(buf, mode, flags));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.<init>("
					+ ')');
		}
	}

}
