/*
 * Holds an offset pair for a Keyframes owner, read as two ints (y first, then x) and written back
 * through Sink.putIntChecked in the same order. It also hosts a static routine that replaces what
 * sits at one tile of a TileScene. placeSceneObjects first checks that the tile lies inside the
 * scene. It then uses type to look up a wall, wall decoration, object or floor decoration key, and
 * removes that entry from the HeightMap, its collision map and one matching sprite slot. Finally,
 * if a new id is given, it renders that id and calls GameApplet.addSpriteSlot for it.
 */
package unnamed;

public class ObjectSpawnEffect extends Codec {
	static ByteMath byteMath;
	int offsetX;
	int offsetY;
	static final int DEFAULT_LAYER = 3;
	final Keyframes owner;

	@Override
	void writeState(Sink sink) {
		sink.putIntChecked(offsetY * -1951142615, -118886787 * offsetX,
				(byte) 30);
	}

	/**
	 * type picks the HeightMap slot: 0 wall, 1 wall decoration, 2 object, 3 floor decoration. Any
	 * other type leaves key at 0, so nothing is removed. A secondId below 0 means nothing new is
	 * placed.
	 */
	static final void placeSceneObjects(TileScene scene, int layer, int type,
			int x, int y, int secondId, int orientation, int shapeType, int overrideId, int guard) {
		try {
			HeightMap heightMap = scene.sceneGraph;
			// Only coordinates from 1 to size minus 1 on each axis go any further. Index 0, and
			// anything past the scene, do nothing; for a 104-wide scene, x may run from 1 through
			// 103.
			if (x >= 1) {
				if (guard >= 387894766) {
					throw new IllegalStateException();
				}
				if (y >= 1) {
					if (guard >= 387894766) {
						throw new IllegalStateException();
					}
					if (x <= scene.sizeX * -1436000011 - 1) {
						if (guard >= 387894766) {
							throw new IllegalStateException();
						}
						if (y <= 780525675 * scene.sizeY - 1) {
							if (guard >= 387894766) {
								throw new IllegalStateException();
							}
							// With plane filtering on, only the layer equal to the scene's current
							// plane is edited; any other layer returns at once.
							if (client.planeFilterEnabled
									&& layer != 2049252501 * scene.plane) {
								return;
							}
							long key = 0L;
							int found = -1;
							int spareA = 0;
							int spareB = 0;
							if (0 == type) {
								if (guard >= 387894766) {
									return;
								}
								key = heightMap.getWallKey(layer, x, y);
							}
							if (1 == type) {
								if (guard >= 387894766) {
									return;
								}
								key = heightMap.getWallDecorationKey(layer, x, y);
							}
							if (type == 2) {
								if (guard >= 387894766) {
									throw new IllegalStateException();
								}
								key = heightMap.getObjectKey(layer, x, y);
							}
							if (3 == type) {
								if (guard >= 387894766) {
									throw new IllegalStateException();
								}
								key = heightMap.getFloorDecorationKey(layer, x, y);
							}
							// A key of 0 means the slot is empty. Removal is then skipped, but a
							// new secondId can still be placed below.
							if (key != 0L) {
								int packed = heightMap.getKeyFlags(layer, x, y, key);
								int locId = ViewMatrix.unpackOffset(key);
								// The flags pack shape in the low five bits and rotation in bits 6
								// and 7. For example, packed 0x4A gives shape 10 and rotation 1.
								int shape = packed & 0x1f;
								int rotation = packed >> 6 & 0x3;
								LocType loc = ClientUtil.loadDefinition(locId, 884882342);
								int locX = x;
								int locY = y;
								if (loc != null) {
									if (guard >= 387894766) {
										return;
									}
									if (loc.hasRenderableModels(1256792634)) {
										if (guard >= 387894766) {
											throw new IllegalStateException();
										}
										int spanX = loc.sizeX * -442152137;
										int spanY = loc.sizeZ * 64993453;
										// Rotations 1 and 3 swap the footprint so sizeZ runs along
										// x; rotations 0 and 2 keep sizeX along x.
										if (rotation != 1) {
											if (guard >= 387894766) {
												throw new IllegalStateException();
											}
											if (rotation == 3) {
												if (guard >= 387894766) {
													return;
												}
												spanX = loc.sizeZ * 64993453;
												spanY = loc.sizeX * -442152137;
											}
										} else {
											spanX = loc.sizeZ * 64993453;
											spanY = loc.sizeX * -442152137;
										}
										// Tile coordinates become world units at 128 per tile. An
										// object with spans 2 and 1 at tile (10,20) gives origin
										// (1280,2560) and far corner (1536,2688).
										int cornerX = 128 * (spanX + locX);
										int cornerY = 128 * (spanY + locY);
										int worldX = locX * 128;
										int worldY = locY * 128;
										int soundId = loc.soundId * -1998590587;
										int soundMinDelay = -2088895104 * loc.soundMinDelay;
										int soundMaxDelay = loc.soundMaxDelay * -1741851776;
										// For an object with multiLocIds, the sound id and both
										// delays come from the variant resolveTransform returns,
										// when it returns one.
										if (null != loc.multiLocIds) {
											if (guard >= 387894766) {
												throw new IllegalStateException();
											}
											LocType multi = loc.resolveTransform(-1458429807);
											if (null != multi) {
												if (guard >= 387894766) {
													return;
												}
												soundId = multi.soundId * -1998590587;
												soundMinDelay = multi.soundMinDelay * -2088895104;
												soundMaxDelay = multi.soundMaxDelay * -1741851776;
											}
										}
										SpriteSlot unusedSprite = (SpriteSlot) null;
										// Walks the shared sprite pool for the first slot on this
										// layer whose origin, far corner, sound id and both delays
										// all match. It releases that slot's two buffers to the
										// registry and unlinks it; the break means at most one
										// slot is removed even if several match.
										for (SpriteSlot sprite = (SpriteSlot) SpriteSlot.pool
												.firstCursor(); null != sprite; sprite = (SpriteSlot) SpriteSlot.pool
												.nextCursor()) {
											if (guard >= 387894766) {
												throw new IllegalStateException();
											}
											if (layer == sprite.groupId * 1131317725) {
												if (guard >= 387894766) {
													return;
												}
												if (sprite.originX * 942339623 == worldX
														&& worldY == -1696715089
																* sprite.originY
														&& -1635286519
																* sprite.drawX == cornerX) {
													if (guard >= 387894766) {
														throw new IllegalStateException();
													}
													if (cornerY == sprite.drawY
															* 941532923
															&& soundId == 40578233
																	* sprite.sequenceId) {
														if (guard >= 387894766) {
															throw new IllegalStateException();
														}
														if (-975525999
																* sprite.frameCount == soundMinDelay
																&& sprite.delay
																		* -798105153 == soundMaxDelay) {
															if (guard >= 387894766) {
																throw new IllegalStateException();
															}
															if (sprite.bufferB != null) {
																NodeTable2.sharedRegistry
																		.releaseSink(sprite.bufferB);
																sprite.bufferB = null;
															}
															if (sprite.bufferA != null) {
																if (guard >= 387894766) {
																	throw new IllegalStateException();
																}
																NodeTable2.sharedRegistry
																		.releaseSink(sprite.bufferA);
																sprite.bufferA = null;
															}
															sprite.unlink();
															break;
														}
													}
												}
											}
											SpriteSlot unusedSprite2 = (SpriteSlot) null;
										}
									}
								}
								if (0 == type) {
									if (guard >= 387894766) {
										throw new IllegalStateException();
									}
									heightMap.removeWall(layer, x, y);
									// Collision walls are cleared only for objects whose clip type
									// is non-zero, using the shape and rotation taken from the key
									// flags.
									if (0 != 482809959 * loc.clipType) {
										if (guard >= 387894766) {
											return;
										}
										scene.collisionMaps[layer].removeWalls(x, y,
												shape, rotation, loc.blocksProjectiles);
									}
								}
								if (type == 1) {
									if (guard >= 387894766) {
										return;
									}
									heightMap.removeWallDecoration(layer, x, y);
								}
								if (2 == type) {
									heightMap.removeObject(layer, x, y);
									// Any of these footprint-bounds returns ends the whole call.
									// The object is already gone from the height map, but its
									// collision rectangle is not cleared and secondId is not
									// placed either.
									if (-442152137 * loc.sizeX + x > -1436000011
											* scene.sizeX - 1
											|| y + -442152137 * loc.sizeX > scene.sizeY
													* 780525675 - 1) {
										return;
									}
									if (guard >= 387894766) {
										throw new IllegalStateException();
									}
									if (x + 64993453 * loc.sizeZ > scene.sizeX
											* -1436000011 - 1) {
										return;
									}
									if (guard >= 387894766) {
										throw new IllegalStateException();
									}
									if (loc.sizeZ * 64993453 + y > scene.sizeY
											* 780525675 - 1) {
										return;
									}
									if (0 != 482809959 * loc.clipType) {
										if (guard >= 387894766) {
											throw new IllegalStateException();
										}
										// The rectangle passed is sizeX by sizeZ as stored, with
										// rotation passed along separately.
										scene.collisionMaps[layer].removeRectFlagsChecked(x, y,
												-442152137 * loc.sizeX,
												loc.sizeZ * 64993453, rotation,
												loc.blocksProjectiles, 120960399);
									}
								}
								if (3 == type) {
									if (guard >= 387894766) {
										return;
									}
									heightMap.removeFloorDecoration(layer, x, y);
									// Floor decorations clear the tile's blocked flag only when
									// clip type is exactly 1, whereas walls and objects test for
									// any non-zero clip type.
									if (1 == loc.clipType * 482809959) {
										if (guard >= 387894766) {
											return;
										}
										scene.collisionMaps[layer].clearBlocked(x, y,
												(byte) 53);
									}
								}
							}
							if (secondId >= 0) {
								if (guard >= 387894766) {
									throw new IllegalStateException();
								}
								// The draw layer moves up one when layer is below 3 and bit 0x2 of
								// the tile's entry in tileSettings plane 1 is set. For example,
								// layer 0 with setting 2 draws at layer 1. Collision still uses
								// the original layer.
								int drawLayer = layer;
								if (drawLayer < 3) {
									if (guard >= 387894766) {
										return;
									}
									if ((scene.tileSettings[1][x][y] & 0x2) == 2) {
										if (guard >= 387894766) {
											return;
										}
										drawLayer++;
									}
								}
								// renderTileOverlay receives both the logical layer and the draw
								// layer, plus the original layer's collision map. A sprite slot is
								// then added at drawLayer, but only for definitions with
								// renderable models.
								SampleStreamMixer.renderTileOverlay(scene, layer, drawLayer, x,
										y, secondId, orientation, shapeType, overrideId,
										scene.collisionMaps[layer], -1915575984);
								LocType locType = ClientUtil.loadDefinition(secondId, 1481039433);
								if (locType != null) {
									if (guard >= 387894766) {
										throw new IllegalStateException();
									}
									if (locType.hasRenderableModels(1321477997)) {
										if (guard >= 387894766) {
											return;
										}
										GameApplet.addSpriteSlot(drawLayer, x, y, locType, orientation,
												2089784113);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// A RuntimeException anywhere is wrapped with a fixed label. Removals already done
			// before the failure stay done.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.kt(")
					.append(')').toString());
		}
	}

	@Override
	void writeWith(Sink sink, byte guard) {
		try {
			sink.putIntChecked(offsetY * -1951142615, -118886787 * offsetX,
					(byte) 114);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.ah(")
					.append(')').toString());
		}
	}

	@Override
	void readExtra(ByteStream reader) {
		// Each of the four read methods takes offsetY before offsetX, the same order the write
		// methods pass to putIntChecked.
		offsetY = reader.readInt((short) -22280) * 618856217;
		offsetX = reader.readInt((short) -11563) * 899250901;
	}

	@Override
	void readCompact(ByteStream reader) {
		offsetY = reader.readInt((short) -17868) * 618856217;
		offsetX = reader.readInt((short) -794) * 899250901;
	}

	@Override
	void readPacket(ByteStream reader) {
		offsetY = reader.readInt((short) -8517) * 618856217;
		offsetX = reader.readInt((short) -23851) * 899250901;
	}

	/**
	 * Both offsets stay 0 until one of the read methods runs.
	 */
	ObjectSpawnEffect(Keyframes keyframes) {
		try {
			owner = keyframes;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.<init>(")
					.append(')').toString());
		}
	}

	@Override
	void writeCompact(Sink sink) {
		sink.putIntChecked(offsetY * -1951142615, -118886787 * offsetX,
				(byte) 103);
	}

	@Override
	void read(ByteStream reader, int guard) {
		try {
			offsetY = reader.readInt((short) -30550) * 618856217;
			offsetX = reader.readInt((short) -9246) * 899250901;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("gl.ay(")
					.append(')').toString());
		}
	}
}
