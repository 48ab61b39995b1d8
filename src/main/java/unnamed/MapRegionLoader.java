/*
 * Loads the terrain and object map files for the region slots and, once all are present and their
 * tiles decode, rebuilds the scene from them. If a file is still missing or a tile check fails,
 * loadMapRegions only sets client.loadingState and returns, so a later call can retry with what is
 * already cached. Otherwise it clears the scene, collision maps and ground heights, then loads
 * terrain and objects either per 64x64 region or, for a dynamic region, per 8x8 chunk from the
 * 13x13 instanceChunks template. It then decorates the scene, updates every tile, releases the
 * files of the ring of regions just outside the loaded area and queues a region-loaded packet. The
 * guard argument must equal one fixed value; otherwise the method throws or returns at the first
 * guard check it reaches.
 */
package unnamed;

public class MapRegionLoader {

	public static final int MAX_RETRIES = 35;
	static Frame sharedCache;
	final InAppMessage outer;
	public float[] weights;
	public Source state;
	public static final int DEFAULT_OFFSET = 0;

	/**
	 * Stores the message and allocates a four-element weights array; any RuntimeException is
	 * rethrown through ErrorWrapper.wrap with a tag naming this constructor.
	 */
	MapRegionLoader(InAppMessage message) {
		try {
			outer = message;
			weights = new float[4];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("il.<init>(").append(')').toString());
		}
	}

	static final void loadMapRegions(int guard) {
		try {

			Projectile.pollConnection(false, (byte) -15);
			// regionsPending restarts at zero on each call, so it counts only the files still
			// missing on this pass.
			client.regionsPending = 0;

			// A missing file does not end the loop, so every missing file is requested in one
			// pass; filesReady stays true only if none was missing.
			boolean filesReady = true;

			boolean decoded;
			// The region arrays share one slot index. A mapFileIds entry of -1 means the slot has no
			// terrain file, and a tempArray entry of -1 means it has no object file.
			for (int region = 0; region < RegionTerrain.data.length; ++region) {
				// A terrain file is read only when the slot has a file id and nothing is cached
				// yet, so files read on earlier calls are reused.
				if (MapFileIds.mapFileIds[region] != -1 && RegionTerrain.data[region] == null) {
					if (guard != -919920239) {
						throw new IllegalStateException();
					}

					RegionTerrain.data[region] = MapStore.maps.readFile(MapFileIds.mapFileIds[region], 0, (byte) 0);
					if (RegionTerrain.data[region] == null) {
						if (guard != -919920239) {
							throw new IllegalStateException();
						}

						filesReady = false;
						// regionsPending grows by the same fixed step for each missing file.
						client.regionsPending += 302816497;
					}
				}

				if (-1 != ObjectType.tempArray[region]) {
					if (guard != -919920239) {
						throw new IllegalStateException();
					}

					if (FileStore.regionObjectFiles[region] == null) {
						if (guard != -919920239) {
							return;
						}

						// Object files are fetched with the per-slot key from collisionFlags, unlike
						// the terrain files.
						FileStore.regionObjectFiles[region] = MapStore.maps.readFileKeyed(ObjectType.tempArray[region], 0, SceneUtil.collisionFlags[region], 505728430);
						if (FileStore.regionObjectFiles[region] == null) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							filesReady = false;
							client.regionsPending += 302816497;
						}
					}
				}
			}

			// Files that were found stay cached in the slot arrays, so the next call only asks for
			// the rest.
			if (!filesReady) {
				if (guard != -919920239) {
					return;
				}

				client.loadingState = -1973666627;
			} else {
				client.loadingCounter = 0;
				// decoded is ANDed with each region's tile check, so one failing region makes it
				// false while every region is still checked.
				decoded = true;

				for (int region = 0; region < RegionTerrain.data.length; ++region) {
					byte[] fileData = FileStore.regionObjectFiles[region];
					if (fileData != null) {
						if (guard != -919920239) {
							throw new IllegalStateException();
						}

						// lookupTable packs the region x above the low 8 bits and the region y in
						// them; at 64 tiles per region, entry (50 << 8) | 50 gives 3200, 3200
						// before the scene's base tile is subtracted.
						int offsetX = 64 * (StringDefinition.lookupTable[region] >> 8) - -1670285575 * GameApplet.cacheHolder.baseTileX;
						int offsetY = (StringDefinition.lookupTable[region] & 255) * 64 - GameApplet.cacheHolder.baseTileY * 1186505997;
						if (client.dynamicRegion) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							// A dynamic region runs the tile check at the fixed offset 10, 10
							// instead of the region's position.
							offsetX = 10;
							offsetY = 10;
						}

						decoded &= ColorPalette.tryDecodeTiles(fileData, offsetX, offsetY, -1811127083);
					}
				}

				if (!decoded) {
					if (guard != -919920239) {
						throw new IllegalStateException();
					}

					client.loadingState = 347634042;
				} else {
					if (-1520132459 * client.loadingState != 0) {
						if (guard != -919920239) {
							throw new IllegalStateException();
						}

						TimeZones.drawTextTooltip((new StringBuilder()).append(Constants2.loadingLabel)
								.append(WidgetHolder.lineBreak).append(WidgetHolder.levelPrefix)
								.append(100).append("%").append(WidgetHolder.levelSuffix).toString(), true, 1128296953);
					}

					StateCode.notifyListener((byte) -11);
					// The scene and all four collision maps are cleared before any terrain is
					// written, so nothing from the previous area remains.
					GameApplet.cacheHolder.sceneGraph.clear();

					for (int plane = 0; plane < 4; ++plane) {
						if (guard != -919920239) {
							throw new IllegalStateException();
						}

						GameApplet.cacheHolder.collisionMaps[plane].resetFlags(-999668508);
					}

					for (int plane = 0; plane < 4; ++plane) {
						if (guard != -919920239) {
							return;
						}

						// Ground heights of the 104x104 scene are zeroed on all four planes before
						// terrain is loaded.
						for (int x = 0; x < 104; ++x) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							for (int y = 0; y < 104; ++y) {
								if (guard != -919920239) {
									return;
								}

								GameApplet.cacheHolder.groundHeights[plane][x][y] = 0;
							}
						}
					}

					StateCode.notifyListener((byte) -49);
					EntityBase.allocateMapArrays(81507739);

					// level holds the slot count here and is reused later as a plane counter.
					int level = RegionTerrain.data.length;
					Vector2.clearLinks(-729625320);
					Projectile.pollConnection(true, (byte) 10);
					int j;
					int n;
					int i;
					int k;
					byte[] data;
					if (!client.dynamicRegion) {
						if (guard != -919920239) {
							return;
						}

						// Terrain pass: each slot with a terrain file is loaded at its tile
						// offset.
						for (i = 0; i < level; ++i) {
							j = (StringDefinition.lookupTable[i] >> 8) * 64 - GameApplet.cacheHolder.baseTileX * -1670285575;
							n = 64 * (StringDefinition.lookupTable[i] & 255) - GameApplet.cacheHolder.baseTileY * 1186505997;
							data = RegionTerrain.data[i];
							if (null != data) {
								if (guard != -919920239) {
									throw new IllegalStateException();
								}

								StateCode.notifyListener((byte) -116);
								Source2.loadTerrain(GameApplet.cacheHolder, data, j, n, 1116163560 * CoordState.regionChunkX - 48, 839407752 * VectorMath.instanceCount - 48, 1521949636);
							}
						}

						// Runs only after all terrain is loaded; slots without terrain get
						// smoothTileHeights over their 64x64 area, and only while the
						// instanceCount-derived value is below 800.
						for (i = 0; i < level; ++i) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							j = 64 * (StringDefinition.lookupTable[i] >> 8) - GameApplet.cacheHolder.baseTileX * -1670285575;
							n = 64 * (StringDefinition.lookupTable[i] & 255) - GameApplet.cacheHolder.baseTileY * 1186505997;
							if (null == RegionTerrain.data[i] && VectorMath.instanceCount * 1178667793 < 800) {
								if (guard != -919920239) {
									throw new IllegalStateException();
								}

								StateCode.notifyListener((byte) -35);
								TerrainLoader.smoothTileHeights(GameApplet.cacheHolder, j, n, 64, 64, -1976368708);
							}
						}

						Projectile.pollConnection(true, (byte) 2);

						// Objects are decoded only after all terrain and heights are in place.
						for (i = 0; i < level; ++i) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							data = FileStore.regionObjectFiles[i];
							if (data != null) {
								if (guard != -919920239) {
									return;
								}

								j = 64 * (StringDefinition.lookupTable[i] >> 8) - -1670285575 * GameApplet.cacheHolder.baseTileX;
								n = (StringDefinition.lookupTable[i] & 255) * 64 - 1186505997 * GameApplet.cacheHolder.baseTileY;
								StateCode.notifyListener((byte) -95);
								ClientUtils.decodeLandscape(GameApplet.cacheHolder, data, j, n, (byte) -95);
							}
						}
					}

					// The dynamic scene is 13x13 chunks of 8x8 tiles on four planes; each
					// instanceChunks entry names a source chunk, and -1 marks an empty chunk.
					if (client.dynamicRegion) {
						for (level = 0; level < 4; ++level) {
							StateCode.notifyListener((byte) -62);

							for (i = 0; i < 13; ++i) {
								if (guard != -919920239) {
									throw new IllegalStateException();
								}

								for (j = 0; j < 13; ++j) {
									k = 0;
									n = client.instanceChunks[level][i][j];
									if (-1 != n) {
										if (guard != -919920239) {
											throw new IllegalStateException();
										}

										// unpack the template: source plane, rotation and source chunk coordinates
										int srcPlane = n >> 24 & 3;
										// Bits 24-25 hold the source plane, bits 1-2 the rotation,
										// bits 14-23 the chunk x and bits 3-13 the chunk y; chunkX
										// 403 and chunkY 394 give regionId (50 << 8) + 49 and an
										// in-region offset of 24, 16 tiles.
										int rotation = n >> 1 & 3;
										int chunkX = n >> 14 & 1023;
										int chunkY = n >> 3 & 2047;
										int regionId = (chunkX / 8 << 8) + chunkY / 8;

										for (int r = 0; r < StringDefinition.lookupTable.length; ++r) {
											if (regionId == StringDefinition.lookupTable[r] && null != RegionTerrain.data[r]) {
												if (guard != -919920239) {
													throw new IllegalStateException();
												}

												UpdateStage.applyTileOverlay(GameApplet.cacheHolder, RegionTerrain.data[r], level, 8 * i, j * 8, srcPlane, (chunkX & 7) * 8, 8 * (chunkY & 7), rotation, 8 * (chunkX - i), 8 * (chunkY - j), (byte) 29);
												// k records that a region with terrain was found;
												// only the first match is applied.
												k = 1;
												break;
											}
										}
									}

									// When no matching region has terrain, copyTileFlags on
									// groundHeights fills the chunk instead.
									if (k == 0) {
										if (guard != -919920239) {
											return;
										}

										ColorDefinition.copyTileFlags(GameApplet.cacheHolder.groundHeights, level, i * 8, j * 8, 441580607);
									}
								}
							}
						}

						// Only plane 0 chunks that are empty in the template are smoothed, one 8x8
						// area at a time.
						for (i = 0; i < 13; ++i) {
							if (guard != -919920239) {
								return;
							}

							for (j = 0; j < 13; ++j) {
								if (guard != -919920239) {
									throw new IllegalStateException();
								}

								if (-1 == client.instanceChunks[0][i][j]) {
									if (guard != -919920239) {
										throw new IllegalStateException();
									}

									TerrainLoader.smoothTileHeights(GameApplet.cacheHolder, i * 8, 8 * j, 8, 8, -1769004720);
								}
							}
						}

						Projectile.pollConnection(true, (byte) 82);

						// Objects are placed per chunk with the same unpacking, but a slot only
						// matches if its object file is present; otherwise the search goes on.
						for (level = 0; level < 4; ++level) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							StateCode.notifyListener((byte) -37);

							for (i = 0; i < 13; ++i) {
								for (j = 0; j < 13; ++j) {
									if (guard != -919920239) {
										return;
									}

									k = client.instanceChunks[level][i][j];
									if (k != -1) {
										if (guard != -919920239) {
											throw new IllegalStateException();
										}

										n = k >> 24 & 3;
										int rotation = k >> 1 & 3;
										int chunkX = k >> 14 & 1023;
										int chunkY = k >> 3 & 2047;
										int regionId = chunkY / 8 + (chunkX / 8 << 8);

										for (int r = 0; r < StringDefinition.lookupTable.length; ++r) {
											if (guard != -919920239) {
												return;
											}

											if (regionId == StringDefinition.lookupTable[r]) {
												if (guard != -919920239) {
													throw new IllegalStateException();
												}

												if (null != FileStore.regionObjectFiles[r]) {
													CubicSolver.loadChunkObjects(GameApplet.cacheHolder, FileStore.regionObjectFiles[r], level, 8 * i, j * 8, n, (chunkX & 7) * 8, (chunkY & 7) * 8, rotation);
													break;
												}
											}
										}
									}
								}
							}
						}
					}

					Projectile.pollConnection(true, (byte) -15);
					StateCode.notifyListener((byte) -55);
					ListEntry.decorateScene(GameApplet.cacheHolder, 1354859132);
					Projectile.pollConnection(true, (byte) 50);
					// level ends up clamped between the current plane minus one and the current
					// plane; a min-plane value of 0 with plane 2 gives 1.
					level = 1710557195 * Tiles.minPlane;
					if (level > GameApplet.cacheHolder.plane * 2049252501) {
						level = 2049252501 * GameApplet.cacheHolder.plane;
					}

					if (level < 2049252501 * GameApplet.cacheHolder.plane - 1) {
						if (guard != -919920239) {
							return;
						}

						level = 2049252501 * GameApplet.cacheHolder.plane - 1;
					}

					// The scene's minimum plane follows Tiles.minPlane only when usePlaneLevel is
					// set, else it is 0.
					if (client.usePlaneLevel) {
						GameApplet.cacheHolder.sceneGraph.setMinPlane(Tiles.minPlane * 1710557195);
					} else {
						GameApplet.cacheHolder.sceneGraph.setMinPlane(0);
					}

					// Every tile is updated only after decorateScene has run.
					for (i = 0; i < 104; ++i) {
						if (guard != -919920239) {
							return;
						}

						for (j = 0; j < 104; ++j) {
							SoundMixer.selectTile(GameApplet.cacheHolder, i, j, (byte) 77);
						}
					}

					StateCode.notifyListener((byte) -5);
					SceneRenderer.expireTimers(708605342);
					LocType.gxCache.clearA();
					// When the current session is active, a packet holding one fixed int is
					// queued.
					if (ActiveSession.current.isActive((byte) 44)) {
						PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_8, client.packetWriter.outKeys, (byte) 18);
						packet.buffer.writeInt(1057001181, -427967790);
						client.packetWriter.enqueueWithFlag(packet, 1441498903);
					}

					if (!client.dynamicRegion) {
						// The loaded regions span the chunk position plus or minus 6, divided by
						// 8; a chunk x of 400 gives regions 49 to 50.
						i = (-934221379 * CoordState.regionChunkX - 6) / 8;
						j = (CoordState.regionChunkX * -934221379 + 6) / 8;
						k = (VectorMath.instanceCount * 1178667793 - 6) / 8;
						n = (1178667793 * VectorMath.instanceCount + 6) / 8;

						// release the map files of the regions just outside the loaded area
						for (int regionX = i - 1; regionX <= j + 1; ++regionX) {
							if (guard != -919920239) {
								throw new IllegalStateException();
							}

							for (int regionY = k - 1; regionY <= n + 1; ++regionY) {
								if (guard != -919920239) {
									throw new IllegalStateException();
								}

								if (regionX < i || regionX > j || regionY < k || regionY > n) {
									if (guard != -919920239) {
										throw new IllegalStateException();
									}

									MapStore.maps.releaseGroupByName((new StringBuilder()).append("m").append(regionX).append("_").append(regionY).toString(), (byte) 1);
									MapStore.maps.releaseGroupByName((new StringBuilder()).append("l").append(regionX).append("_").append(regionY).toString(), (byte) 1);
								}
							}
						}
					}

					StateCode.notifyListener((byte) -12);
					ResourceLoader.resetRegionCaches((byte) -109);
					// The region-loaded packet is queued and regionLoading cleared last, only
					// after the whole scene is built.
					PooledBuffer loadedPacket = PacketFactory.createReader(PacketType.REGION_LOADED, client.packetWriter.outKeys, (byte) 18);
					client.packetWriter.enqueueWithFlag(loadedPacket, 2062501838);
					PositionComparator.resetBuffers((byte) -28);
					client.regionLoading = false;

				}
			}
		} catch (RuntimeException exception) {
			// Any RuntimeException from the load is rethrown through ErrorWrapper.wrap with a tag
			// naming this method.
			throw ErrorWrapper.wrap(exception, (new StringBuilder()).append("il.ju(").append(')').toString());
		}
	}
}
