/*
 * Applies zone-level scene updates read from the client's inbound packet buffer. dispatchAction is
 * given the kind of update and reads that update's fields from client.packetWriter.inBuffer in a
 * fixed order. It turns a packed 0-7 offset plus the static zoneBaseX/zoneBaseY into scene tile
 * coordinates, checks them against the scene bounds, and passes the values on to scene, tile,
 * sound or projectile helpers. zoneBaseX and zoneBaseY are shared state read by every branch, so
 * they must hold the current zone before its updates are dispatched. rotateCoordinate is a
 * standalone helper that maps a position inside an 8-tile zone under one of four rotations.
 */
package unnamed;

public class SceneActionHandler {

	/**
	 * The tile the current zone update starts at; positions in zone updates are 0 to 7 from it.
	 * Both are held multiplied by a constant, like the client's other fields.
	 */
	static int zoneBaseX;
	static int zoneBaseY;
	public int seedA;
	public int counter;
	/**
	 * Set once by the constructor and final, so every instance stays tied to the same
	 * InAppMessage.
	 */
	final InAppMessage owner;
	public int seedB;
	public String label;
	static final int MODE_FLIP = 1;
	static final int MODE_NONE = 0;
	public float[] floatBuffer;
	static final int MODE_ROTATE = 2;

	/**
	 * Returns one axis of a position after rotating it inside an 8-tile zone, where 7 is the
	 * highest position. Which input is returned or mirrored depends only on rotation modulo 4. For
	 * rotations 0, 1 and 2, direction must be 0 or IllegalStateException is thrown. Rotation 3
	 * returns coordinate without checking direction.
	 */
	public static int rotateCoordinate(int coordinate, int rotatedCoord, int rotation, int height, int centreX, int breadth, byte direction) {
		try {
			// An odd breadth swaps height and centreX, so the footprint is taken as turned a
			// quarter turn. For example, breadth 1, height 3 and centreX 1 become height 1 and
			// centreX 3.
			if ((breadth & 1) == 1) {
				int originalCentreX = height;
				height = centreX;
				centreX = originalCentreX;
			}
			// Masking keeps only the low two bits, so 5 acts as 1 and -1 acts as 3.
			rotation = rotation & 3;
			if (0 == rotation) {
				if (direction != 0) {
					throw new IllegalStateException();
				} else {
					return rotatedCoord;
				}
			} else if (rotation == 1) {
				if (direction != 0) {
					throw new IllegalStateException();
				} else {
					// Mirrors coordinate across the zone, less the footprint's extra width. For
					// example, coordinate 2 with centreX 3 gives 7 - 2 - 2 = 3.
					return 7 - coordinate - (centreX - 1);
				}
			} else if (2 == rotation) {
				if (direction != 0) {
					throw new IllegalStateException();
				} else {
					// Mirrors rotatedCoord the same way using height. For example, rotatedCoord 4
					// with height 1 gives 7 - 4 - 0 = 3.
					return 7 - rotatedCoord - (height - 1);
				}
			} else {
				return coordinate;
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorWrapper.wrap with this method's tag
			// string attached.
			throw ErrorWrapper.wrap(e, "ih.ah(" + ')');
		}
	}

	/**
	 * Stores the owner, allocates a four-element float buffer, gives seedA and seedB fixed
	 * starting values and starts counter at 0.
	 */
	SceneActionHandler(InAppMessage owner) {
		try {
			this.owner = owner;
			this.floatBuffer = new float[4];
			this.seedA = 555578269;
			this.seedB = -2134055619;
			this.counter = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ih.<init>(" + ')');
		}
	}

	/**
	 * Reads one zone update of the given type from the shared inbound buffer and applies it to
	 * InfoEntry.currentScene. Each branch checks guard, and the value 8 makes that branch return
	 * or throw IllegalStateException before the scene is changed. An actionType that matches no
	 * branch reads nothing and changes nothing.
	 */
	static final void dispatchAction(ActionType actionType, byte guard) {
		try {
			// Every branch reads from this buffer. Fields must be read in exactly the order the
			// branch lists them, or every later value in the stream is misread.
			PacketWriter buffer = client.packetWriter.inBuffer;
			if (ActionType.SPAWN_GRAPHIC == actionType) {
				if (guard == 8) {
					return;
				}
				// All of this update's fields are read before any bounds check, so a dropped
				// update still consumes its bytes and the buffer stays aligned for the next
				// update.
				int graphicId = buffer.readUShortLE((byte) 36);
				int heightOffset = buffer.writeByteNegatedA((byte) 45);
				// position packed as x in bits 4-6 and y in bits 0-2
				int packedPosition = buffer.readUByte((byte) 3);
				// The packed byte adds a 0-7 offset to the zone base on each axis. For example,
				// 0x35 (53) gives an x offset of 3 and a y offset of 5.
				int x = (packedPosition >> 4 & 7) + SceneActionHandler.zoneBaseX * 930710513;
				int y = -465183433 * SceneActionHandler.zoneBaseY + (packedPosition & 7);
				int delay = buffer.readUShortLE((byte) 0);
				// Positions are checked against the current scene's size, so a graphic outside the
				// loaded area is ignored.
				if (x >= 0 && y >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (x < InfoEntry.currentScene.sizeX * -1436000011) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (y < InfoEntry.currentScene.sizeY * 780525675) {
							int sceneX = PackedString.toChunkCenter(x, 1950711719);
							int sceneY = PackedString.toChunkCenter(y, 1592492187);
							int plane;
							// Every branch uses this plane rule: a target plane of -1 means the
							// current scene's plane, and any other value is used as given.
							if (8442019 * client.targetPlane == -1) {
								if (guard == 8) {
									return;
								}
								plane = 2049252501 * InfoEntry.currentScene.plane;
							} else {
								plane = 8442019 * client.targetPlane;
							}
							// The graphic's height is the ground height interpolated at its scene
							// position minus the offset read from the packet. It is stamped with
							// the current game cycle.
							SequencePlayer graphic = new SequencePlayer(graphicId, plane, sceneX, sceneY, ComponentCanvas.interpolateHeight(InfoEntry.currentScene, sceneX, sceneY, plane, (byte) 6) - heightOffset, delay, -449024203 * client.gameCycle);
							// New graphics are appended, so the list stays in arrival order.
							InfoEntry.currentScene.graphics.addLast(graphic);
						}
					}
				}
				return;
			}

			if (ActionType.LOCATION_ANIMATION == actionType) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				// The byte holds the shape in its upper bits and the rotation in its low two bits.
				// For example, 22 gives shape 5 and rotation 2.
				int shapeAndRotation = buffer.readByteSub128(453452174);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				// The shape indexes client.shapeToLayer directly. A shape beyond that array
				// throws, and the exception is wrapped by the catch below.
				int layer = client.shapeToLayer[shape];
				int packedPosition = buffer.readByteSub128(-1332473194);
				int x = (packedPosition >> 4 & 7) + 930710513 * SceneActionHandler.zoneBaseX;
				int y = SceneActionHandler.zoneBaseY * -465183433 + (packedPosition & 7);
				int animationId = buffer.readUShortOffset((byte) 1);
				// This branch accepts only positions 0 to 102 on each axis, which is narrower than
				// the scene-size checks used elsewhere.
				if (0 <= x && x < 103) {
					if (guard == 8) {
						return;
					}
					if (0 <= y) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (y < 103) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							int plane;
							if (8442019 * client.targetPlane == -1) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								plane = 2049252501 * InfoEntry.currentScene.plane;
							} else {
								plane = 8442019 * client.targetPlane;
							}
							// findNode may return null. In that case only tryUpdateLocation below
							// can act on the animation.
							StringListState location = IntMath.findNode(InfoEntry.currentScene, plane, x, y, layer, 1789450078);
							if (null != location) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								// A loc type flagged interactive (opcode 73) takes the animation at once
								// and stops. Otherwise tryUpdateLocation gets the first chance,
								// and the animation is set on the found location only if that call
								// returns false.
								if (ClientUtil.loadDefinition(location.mode * 1755676369, 789707195).interactive) {
									if (guard == 8) {
										throw new IllegalStateException();
									}
									location.anchorIndex = animationId * -1374274653;
									return;
								}
							}
							if (ActionType.tryUpdateLocation(plane, x, y, shape, rotation, layer, animationId, -2123451935)) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								return;
							}
							if (location != null) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								location.anchorIndex = -1374274653 * animationId;
							}
						}
					}
				}
				return;
			}

			if (actionType == ActionType.OBJECT_UPDATE) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				int quantity = buffer.readInt((short) -15191);
				// The casts keep only the low 16 bits. For example, 0xFFFF becomes -1 and 70000
				// becomes 4464.
				short underlayValue = (short) buffer.readShortAdd128((byte) 37);
				short overlayValue = (short) buffer.readShortChecked(1450622479);
				int packedPosition = buffer.readUByte((byte) 9);
				int x = (packedPosition >> 4 & 7) + 930710513 * SceneActionHandler.zoneBaseX;
				int y = SceneActionHandler.zoneBaseY * -465183433 + (packedPosition & 7);
				int shape = buffer.readUShort((byte) 42);
				int id = buffer.readUShortLE((byte) 75);
				int overlayIndex = buffer.readIntMixed(-1863322819);
				int underlayIndex = buffer.readShortAlt(2048852371);
				// This branch uses a fixed bound of 0 to 103 instead of the scene's size.
				if (x >= 0 && y >= 0 && x < 104) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y < 104) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						int plane;
						if (8442019 * client.targetPlane == -1) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							plane = InfoEntry.currentScene.plane * 2049252501;
						} else {
							plane = 8442019 * client.targetPlane;
						}
						// The arguments are passed in a different order from the one they were
						// read in, so a new field must be placed by the order setTileOverlay
						// takes, not by read order.
						TileRenderer.setTileOverlay(plane, x, y, id, quantity, overlayValue, overlayIndex, underlayValue, underlayIndex, shape, (byte) -103);
					}
				}
				return;
			}

			if (actionType == ActionType.TILE_NODE_UPDATE) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				int nodeId = buffer.readUShortLE((byte) 63);
				int flags = buffer.readByteNeg128((byte) -127);
				int packedPosition = buffer.readByteSub128(-1515644082);
				int x = SceneActionHandler.zoneBaseX * 930710513 + (packedPosition >> 4 & 7);
				int y = (packedPosition & 7) + SceneActionHandler.zoneBaseY * -465183433;
				// The ground item lookup below always uses the scene's own plane, even when a
				// separate target plane is set.
				int worldPlane = 2049252501 * InfoEntry.currentScene.plane;
				// If any of these bounds checks fail, this branch ends without returning. Control
				// then passes the remaining type comparisons and reaches the final return.
				if (x >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (x < -1436000011 * InfoEntry.currentScene.sizeX && y < InfoEntry.currentScene.sizeY * 780525675) {
							if (guard == 8) {
								return;
							}
							// A tile with no item list is skipped, but updateNodeFlags below still
							// runs.
							NodeList nodes = InfoEntry.currentScene.groundItems[worldPlane][x][y];
							if (null != nodes) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								for (TileNode node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
									// Only the low 15 bits of nodeId are compared. For example,
									// 0x8005 matches item 5. The loop stops at the first match, so
									// duplicate items on the tile keep their old flags.
									if ((nodeId & 0x7fff) == node.itemId * 993264681) {
										if (guard == 8) {
											throw new IllegalStateException();
										}
										node.setFlags(flags, -768696378);
										break;
									}
								}
							}
							// These checks repeat ones already passed above, so for the same x and
							// y they always hold here.
							if (x >= 0) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								if (y >= 0 && x < InfoEntry.currentScene.sizeX * -1436000011) {
									if (guard == 8) {
										return;
									}
									if (y < InfoEntry.currentScene.sizeY * 780525675) {
										if (guard == 8) {
											throw new IllegalStateException();
										}
										int plane;
										if (8442019 * client.targetPlane == -1) {
											if (guard == 8) {
												return;
											}
											plane = 2049252501 * InfoEntry.currentScene.plane;
										} else {
											plane = 8442019 * client.targetPlane;
										}
										TileScene.updateNodeFlags(plane, x, y, nodeId, flags, -439773603);
									}
								}
							}
							return;
						}
					}
				}
			}

			if (actionType == ActionType.TILE_NODE_ADD) {
				if (guard == 8) {
					return;
				}
				int nodeId = buffer.readUShortLE((byte) -41);
				int packedPosition = buffer.readUByte((byte) -33);
				int x = (packedPosition >> 4 & 7) + SceneActionHandler.zoneBaseX * 930710513;
				int y = -465183433 * SceneActionHandler.zoneBaseY + (packedPosition & 7);
				int quantity = buffer.readIntLE(171012571);
				if (x >= 0) {
					if (guard == 8) {
						return;
					}
					if (y >= 0) {
						if (guard == 8) {
							return;
						}
						// The limit is a fixed 104 tiles on each axis rather than the scene size.
						if (x < 104 && y < 104) {
							if (guard == 8) {
								return;
							}
							// The target-plane rule used by the other branches is written inline
							// here.
							ActionType.addTileItem(-1 == 8442019 * client.targetPlane ? InfoEntry.currentScene.plane * 2049252501 : 8442019 * client.targetPlane, x, y, nodeId, quantity, -2114364667);
						}
					}
				}
				return;
			}

			if (actionType == ActionType.LOCATION_CLEAR) {
				int packedPosition = buffer.readUByte((byte) -37);
				int x = SceneActionHandler.zoneBaseX * 930710513 + (packedPosition >> 4 & 7);
				int y = (packedPosition & 7) + -465183433 * SceneActionHandler.zoneBaseY;
				int shapeAndRotation = buffer.readByteSub128(-1973704113);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				int layer = client.shapeToLayer[shape];
				if (x >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (x < -1436000011 * InfoEntry.currentScene.sizeX) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							if (y < InfoEntry.currentScene.sizeY * 780525675) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								int plane;
								if (-1 == 8442019 * client.targetPlane) {
									if (guard == 8) {
										throw new IllegalStateException();
									}
									plane = 2049252501 * InfoEntry.currentScene.plane;
								} else {
									plane = client.targetPlane * 8442019;
								}
								// Clears the location by sending -1 as the id, 31 as the flags and
								// null options to the same call that LOCATION_ADD uses with values
								// read from the buffer.
								Widgets.addOrUpdateEntry(InfoEntry.currentScene, plane, x, y, layer, -1, shape, rotation, 31, null, 0, -1, -51087148);
							}
						}
					}
				}
				return;
			}

			if (ActionType.AREA_UPDATE == actionType) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				// The new quantity is read first, but updateItemQuantity takes the old one before
				// the new one.
				int newQuantity = buffer.readInt((short) -21146);
				int oldQuantity = buffer.readIntMixed2((byte) -1);
				int packedPosition = buffer.readByteSub128(1980559813);
				int x = SceneActionHandler.zoneBaseX * 930710513 + (packedPosition >> 4 & 7);
				int y = (packedPosition & 7) + SceneActionHandler.zoneBaseY * -465183433;
				int id = buffer.readIntMixed2((byte) 5);
				if (x >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y >= 0 && x < InfoEntry.currentScene.sizeX * -1436000011) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (y < InfoEntry.currentScene.sizeY * 780525675) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							int plane;
							if (-1 == 8442019 * client.targetPlane) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								plane = 2049252501 * InfoEntry.currentScene.plane;
							} else {
								plane = client.targetPlane * 8442019;
							}
							TileScene.updateItemQuantity(plane, x, y, id, oldQuantity, newQuantity, 2034434558);
						}
					}
				}
				return;
			}

			if (ActionType.LOCATION_WITH_OPTIONS == actionType) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				int packedPosition = buffer.readByteNeg128((byte) -67);
				int x = (packedPosition >> 4 & 7) + SceneActionHandler.zoneBaseX * 930710513;
				int y = -465183433 * SceneActionHandler.zoneBaseY + (packedPosition & 7);
				int shapeAndRotation = buffer.writeByteNegatedA((byte) 81);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				int layer = client.shapeToLayer[shape];
				int optionCount = buffer.writeByteNegatedA((byte) 9);
				String[] options = null;
				if (optionCount > 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					// Any positive count allocates five slots no matter how large the count is.
					// Slots not named by the packet stay null.
					options = new String[5];
					for (int index = 0; index < optionCount; index++) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						// Each entry is a slot and a string. A slot outside 0 to 4 is still read
						// but is dropped, and a repeated slot keeps the later string. For example,
						// slots 1 and 7 set only options[1].
						int slot = buffer.readByteSub128(-12393692);
						String option = buffer.readCString((byte) -72);
						if (slot >= 0) {
							if (guard == 8) {
								return;
							}
							if (slot < 5) {
								options[slot] = option;
							}
						}
					}
				}
				int flags = buffer.writeByteNegatedA((byte) 109);
				int entryId = buffer.readUShort((byte) 85);
				if (x >= 0) {
					if (guard == 8) {
						return;
					}
					if (y >= 0) {
						if (guard == 8) {
							return;
						}
						if (x < -1436000011 * InfoEntry.currentScene.sizeX) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							if (y < 780525675 * InfoEntry.currentScene.sizeY) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								int plane;
								if (client.targetPlane * 8442019 == -1) {
									if (guard == 8) {
										throw new IllegalStateException();
									}
									plane = InfoEntry.currentScene.plane * 2049252501;
								} else {
									plane = 8442019 * client.targetPlane;
								}
								// With a count of 0 or less, options stays null when it is passed
								// here.
								Widgets.addOrUpdateEntry(InfoEntry.currentScene, plane, x, y, layer, entryId, shape, rotation, flags, options, 0, -1, -51087148);
							}
						}
					}
				}
				return;
			}

			if (ActionType.LOCATION_REMOVE == actionType) {
				if (guard == 8) {
					return;
				}
				int id = buffer.readUShort((byte) 78);
				int packedPosition = buffer.readUByte((byte) -28);
				int x = (packedPosition >> 4 & 7) + SceneActionHandler.zoneBaseX * 930710513;
				int y = SceneActionHandler.zoneBaseY * -465183433 + (packedPosition & 7);
				int quantity = buffer.readInt((short) -24395);
				// This branch precomputes the scene plane and falls back to it when no target
				// plane is set.
				int worldPlane = 2049252501 * InfoEntry.currentScene.plane;
				if (0 <= x) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (x < 104) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (0 <= y) {
							if (guard == 8) {
								return;
							}
							if (y < 104) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								int plane;
								if (-1 == 8442019 * client.targetPlane) {
									if (guard == 8) {
										throw new IllegalStateException();
									}
									plane = worldPlane;
								} else {
									plane = client.targetPlane * 8442019;
								}
								TileScene.removeLocation(plane, x, y, id, quantity, (short) 128);
							}
						}
					}
				}
				return;
			}

			if (ActionType.AREA_SOUND == actionType) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				int volume = buffer.readByteNeg128((byte) -61);
				int packedPosition = buffer.readByteSub128(1311558777);
				int x = (packedPosition >> 4 & 7) + SceneActionHandler.zoneBaseX * 930710513;
				int y = SceneActionHandler.zoneBaseY * -465183433 + (packedPosition & 7);
				int soundId = buffer.readUShort((byte) 95);
				int loops = buffer.readByteSub128(2069693298);
				int delay = buffer.readByteSub128(-162646218);
				// Only the low five bits are kept, so the radius is 0 to 31.
				int radius = buffer.writeByteNegatedA((byte) 49) & 0x1f;
				if (x >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (guard == 8) {
							return;
						}
						if (x < -1436000011 * InfoEntry.currentScene.sizeX && y < InfoEntry.currentScene.sizeY * 780525675) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							// The player check uses a square, not a circle. For example, x 50 with
							// radius 3 gives a range of 4, so the player's first step x must be
							// between 46 and 54.
							int range = radius + 1;
							// only queued when the local player stands within range of the source
							if (PlayerState.sharedState.stepX[0] >= x - range) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								if (PlayerState.sharedState.stepX[0] <= x + range) {
									if (guard == 8) {
										throw new IllegalStateException();
									}
									if (PlayerState.sharedState.stepY[0] >= y - range) {
										if (guard == 8) {
											throw new IllegalStateException();
										}
										if (PlayerState.sharedState.stepY[0] <= y + range) {
											if (guard == 8) {
												return;
											}
											// When Config3.defaultDecoder.getVolume returns 0, the
											// sound is dropped after it has been read.
											if (Config3.defaultDecoder.getVolume(1048848) != 0) {
												if (guard == 8) {
													throw new IllegalStateException();
												}
												// A loop count of 0 or less drops the sound. The
												// queue holds at most 50 entries, and further sounds
												// are discarded.
												if (loops > 0 && client.areaSoundCount * 744192101 < 50) {
													client.areaSoundIds[744192101 * client.areaSoundCount] = soundId;
													// The effect slot is reset to null so that no
													// earlier sound's effect is reused for this entry.
													client.areaSoundEffects[744192101 * client.areaSoundCount] = null;
													// Packs x, y and radius into one int. For example, x
													// 50, y 20 and radius 3 give 3276800 + 5120 + 3 =
													// 3281923. This holds only while y and radius each
													// fit in 8 bits.
													client.areaSoundCoords[744192101 * client.areaSoundCount] = (x << 16) + (y << 8) + radius;
													client.areaSoundLoops[client.areaSoundCount * 744192101] = loops;
													client.areaSoundDelays[client.areaSoundCount * 744192101] = delay;
													client.areaSoundVolumes[client.areaSoundCount * 744192101] = volume;
													client.areaSoundCount -= 751928979;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				return;
			}

			if (ActionType.LOCATION_ADD == actionType) {
				int packedPosition = buffer.readByteSub128(-1300990163);
				int x = 930710513 * SceneActionHandler.zoneBaseX + (packedPosition >> 4 & 7);
				int y = -465183433 * SceneActionHandler.zoneBaseY + (packedPosition & 7);
				int flags = buffer.writeByteNegatedA((byte) 127);
				int entryId = buffer.readUShortOffset((byte) 1);
				int shapeAndRotation = buffer.writeByteNegatedA((byte) 48);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				int layer = client.shapeToLayer[shape];
				if (x >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y >= 0) {
						if (guard == 8) {
							return;
						}
						if (x < -1436000011 * InfoEntry.currentScene.sizeX) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							if (y < 780525675 * InfoEntry.currentScene.sizeY) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								int plane = -1 == client.targetPlane * 8442019 ? InfoEntry.currentScene.plane * 2049252501 : client.targetPlane * 8442019;
								Widgets.addOrUpdateEntry(InfoEntry.currentScene, plane, x, y, layer, entryId, shape, rotation, flags, null, 0, -1, -51087148);
							}
						}
					}
				}
				return;
			}

			if (ActionType.OBJECT_ADD == actionType) {
				// The fields are read in stream order, which differs from the order addLocation
				// takes them. Keep both orders in mind when adding a field.
				int flags = buffer.readByteSub128(-1540556312);
				int startOffset = buffer.readIntMixed2((byte) 13);
				int quantity = buffer.readIntMixed2((byte) -1);
				boolean visible;
				// Only a byte of exactly 1 makes it visible; any other value reads as false.
				if (buffer.readByteSub128(-888441811) == 1) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					visible = true;
				} else {
					visible = false;
				}
				int endOffset = buffer.readUShort((byte) 72);
				int id = buffer.readUShort((byte) 36);
				int count = buffer.readByteSub128(-2102813337);
				int packedPosition = buffer.readUByte((byte) -107);
				int x = 930710513 * SceneActionHandler.zoneBaseX + (packedPosition >> 4 & 7);
				int y = -465183433 * SceneActionHandler.zoneBaseY + (packedPosition & 7);
				if (x >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (y >= 0 && x < -1436000011 * InfoEntry.currentScene.sizeX) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (y < 780525675 * InfoEntry.currentScene.sizeY) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							int plane;
							if (client.targetPlane * 8442019 == -1) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								plane = InfoEntry.currentScene.plane * 2049252501;
							} else {
								plane = client.targetPlane * 8442019;
							}
							// Arguments are passed as id, quantity, flags, start offset, end
							// offset, count and visibility.
							ObjectDefinition2.addLocation(plane, x, y, id, quantity, flags, startOffset, endOffset, count, visible, -1228848950);
						}
					}
				}
				return;
			}

			if (ActionType.LOCATION_ATTACH == actionType) {
				if (guard == 8) {
					return;
				}
				// The four tile offsets are read as signed bytes, so they can be negative. They
				// are read interleaved with the other fields in this exact stream order.
				byte maxOffsetY = buffer.readByteSub128Signed(1342197840);
				int actorIndex = buffer.readUShortLE((byte) -6);
				byte maxOffsetX = buffer.readByteSub128Signed(1342197840);
				int startCycle = buffer.readUShort((byte) 99);
				byte minOffsetX = buffer.readByteNegated(-69015161);
				int packedPosition = buffer.readUByte((byte) -19);
				int x = 930710513 * SceneActionHandler.zoneBaseX + (packedPosition >> 4 & 7);
				int y = -465183433 * SceneActionHandler.zoneBaseY + (packedPosition & 7);
				int locationId = buffer.readUShortLE((byte) -21);
				int endCycle = buffer.readUShort((byte) 126);
				byte minOffsetY = buffer.readByteChecked(-1352040857);
				int shapeAndRotation = buffer.readByteNeg128((byte) -86);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				int layer = client.shapeToLayer[shape];
				ActorState actor;
				// The local player's index resolves to the shared player state instead of the
				// players array. A null actor skips the update.
				if (client.localPlayerIndex * -574230191 == actorIndex) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					actor = PlayerState.sharedState;
				} else {
					// actorIndex indexes players directly. An index outside the array throws and
					// is wrapped by the catch below.
					actor = InfoEntry.currentScene.players[actorIndex];
				}
				// This branch has no return. After computeTileBounds, control passes the
				// PROJECTILE comparison and reaches the final return.
				if (actor != null) {
					int plane;
					if (-1 == client.targetPlane * 8442019) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						plane = 2049252501 * InfoEntry.currentScene.plane;
					} else {
						plane = 8442019 * client.targetPlane;
					}
					SubIdUnpacker.computeTileBounds(plane, x, y, shape, rotation, layer, startCycle, endCycle, locationId, minOffsetX, minOffsetY, maxOffsetX, maxOffsetY, actor, -1315165544);
				}
			}

			if (ActionType.PROJECTILE == actionType) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				// Both heights are read as one byte each and scaled by 4. For example, a byte of
				// 10 gives a height of 40.
				int endHeight = buffer.writeByteNegatedA((byte) 126) * 4;
				int slope = buffer.readByteNeg128((byte) -56);
				int startOffset = buffer.readUShort((byte) 107);
				int targetIndex = buffer.readUShort((byte) 66);
				int startHeight = buffer.readByteNeg128((byte) -36) * 4;
				int packedPosition = buffer.readByteNeg128((byte) -25);
				int sourceX = (packedPosition >> 4 & 7) + SceneActionHandler.zoneBaseX * 930710513;
				int sourceY = SceneActionHandler.zoneBaseY * -465183433 + (packedPosition & 7);
				byte offsetX = buffer.readByteNegated(-164037974);
				int projectileId = buffer.readUShortOffset((byte) 1);
				int endCycle = buffer.readUShortLE((byte) 4);
				int startCycle = buffer.readUShortLE((byte) -41);
				byte offsetY = buffer.readByteChecked(-1278500200);
				int spread = buffer.readUShort((byte) 110);
				// The destination is the source plus a signed offset. For example, source x 40
				// with offset -3 gives destination x 37.
				int destX = offsetX + sourceX;
				int destY = offsetY + sourceY;
				if (sourceX >= 0) {
					if (guard == 8) {
						throw new IllegalStateException();
					}
					if (sourceY >= 0) {
						if (guard == 8) {
							throw new IllegalStateException();
						}
						if (sourceX < InfoEntry.currentScene.sizeX * -1436000011) {
							if (guard == 8) {
								return;
							}
							// Both the source and the destination must lie inside the scene, or
							// the projectile is dropped.
							if (sourceY < InfoEntry.currentScene.sizeY * 780525675 && destX >= 0) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								if (destY >= 0) {
									if (guard == 8) {
										throw new IllegalStateException();
									}
									if (destX < InfoEntry.currentScene.sizeX * -1436000011) {
										if (guard == 8) {
											throw new IllegalStateException();
										}
										if (destY < 780525675 * InfoEntry.currentScene.sizeY) {
											if (guard == 8) {
												throw new IllegalStateException();
											}
											// A projectile id of 65535 means no projectile, so
											// nothing is spawned.
											if (65535 != projectileId) {
												if (guard == 8) {
													throw new IllegalStateException();
												}
												int plane;
												if (-1 == 8442019 * client.targetPlane) {
													if (guard == 8) {
														throw new IllegalStateException();
													}
													plane = InfoEntry.currentScene.plane * 2049252501;
												} else {
													plane = 8442019 * client.targetPlane;
												}
												OrderComparator.spawnEntity(plane, sourceX, sourceY, destX, destY, targetIndex, projectileId, startHeight, endHeight, startCycle, endCycle, slope, startOffset, spread, 853514196);
											}
										}
									}
								}
							}
						}
					}
				}
				return;
			}
			// Reached by unmatched types and by branches that end without their own return.
			return;
		} catch (RuntimeException e) {
			// Any runtime failure in a handler is rethrown through ErrorWrapper.wrap with this
			// method's tag string attached.
			throw ErrorWrapper.wrap(e, "ih.jq(" + ')');
		}
	}
}
