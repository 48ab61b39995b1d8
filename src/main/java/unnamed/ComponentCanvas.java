/*
 * Wraps an AWT Component in a Canvas whose update and paint calls forward to it, and also holds
 * static helpers for the game camera, ground heights, text prefixes, bucket lookups and a few
 * script opcodes. Once per call, updateCameraState moves the camera position held in
 * Sprite.lastId, QueryExecutor.counter and PacketType.sequence, and the yaw and pitch on client.
 * It reads ground heights through interpolateHeight. The update and paint overrides and most
 * static helpers rethrow any RuntimeException through ErrorWrapper.wrap with a short tag string.
 * The other forwarding methods let exceptions pass through unwrapped.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {
	/**
	 * Used as the exclusive upper bound for the first path step coordinates checked in free camera
	 * mode.
	 */
	public static final int REGION_SIZE = 104;

	/**
	 * Every paint and update call is forwarded to this component; it is set only by the
	 * constructor.
	 */
	Component component;

	/**
	 * Forwards to the wrapped component with no exception wrapping, unlike the update override.
	 */
	public final void updateFromOwner(Graphics graphics) {
		this.component.update(graphics);
	}

	@Override
	public final void update(Graphics graphics) {
		try {
			this.component.update(graphics);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.update(" + ')');
		}
	}

	/**
	 * Package-private, so only code in this package can build a canvas around a component.
	 */
	ComponentCanvas(Component component) {
		try {
			this.component = component;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.<init>(" + ')');
		}
	}

	public final void updateComponent(Graphics graphics) {
		this.component.update(graphics);
	}

	/** The world map (WorldMapHolder.worldMap). The guard is not used. */
	static WorldMapLoader getShared(int guard) {
		return WorldMapHolder.worldMap;
	}

	/**
	 * Returns TextCollator.sharedInstance typed as DebugState; the guard argument is never read.
	 */
	static DebugState getSharedDebugState(int guard) {
		try {
			return TextCollator.sharedInstance;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.fh(" + ')');
		}
	}

	public final void refreshComponent(Graphics graphics) {
		this.component.update(graphics);
	}

	public final void paintComponent(Graphics graphics) {
		this.component.paint(graphics);
	}

	public final void paintFromOwner(Graphics graphics) {
		this.component.paint(graphics);
	}

	/**
	 * Removes the first matching prefix built from an option's slot, skipping options whose slot
	 * is -1. The cut is 6 characters plus the slot's digits, so slot 12 removes 8 characters.
	 * Text with no matching prefix comes back unchanged.
	 */
	static String stripWorldPrefix(String text, int guard) {
		try {
			// Options are scanned in array order, so when two slots both produce a matching
			// prefix, the earlier option decides the cut.
			Priority2[] options = InfoEntry.getOptions(1838023813);
			for (int index = 0; index < options.length; index++) {
				if (guard <= 1011587230) {
					throw new IllegalStateException();
				}
				Priority2 priority = options[index];
				if (-579646627 * priority.slot != -1) {
					if (guard <= 1011587230) {
						throw new IllegalStateException();
					}
					String prefix = ModelDefinition2.formatImgTag(-579646627 * priority.slot, 1094097416);
					if (text.startsWith(prefix)) {
						if (guard <= 1011587230) {
							throw new IllegalStateException();
						}
						text = text.substring(6 + Integer.toString(-579646627 * priority.slot).length());
						return text;
					}
				}
			}
			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.ou(" + ')');
		}
	}

	/**
	 * Runs one camera step, either following a target in mode 0 or free movement in mode 1, then
	 * applies mouse-drag or key-driven yaw and pitch. A guard at or above 265092744 makes many
	 * branches return early or throw, so callers pass a smaller value.
	 */
	static final void updateCameraState(int guard) {
		try {
			// Mode 0 follows a target position, mode 1 moves the camera from key input.
			if (client.cameraMode * 26324039 == 0) {
				if (guard >= 265092744) {
					throw new IllegalStateException();
				}
				int targetX = LazyNodeRef.activeLoader.getX(-869310932);
				int targetY = LazyNodeRef.activeLoader.getY(1639511379);
				if (-1 != client.followedActorIndex * 1592852041) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					// A null entity at the followed index leaves the target at the loader's own
					// position.
					Chat playerPawn = PlayerState.sharedState.scene.worldEntities[client.followedActorIndex * 1592852041];
					if (playerPawn != null) {
						if (guard >= 265092744) {
							return;
						}
						PackedString packedString = playerPawn.getPosition(PlayerState.sharedState.scene, (byte) -32);
						targetX = -556958301 * packedString.x;
						targetY = 1962491797 * packedString.y;
					}
				}
				int floor = LazyNodeRef.activeLoader.getPlane((byte) 105);
				// If the camera is more than 500 units from the target on either axis, it jumps
				// straight to the target instead of easing. For example, an x gap of 600 snaps at
				// once.
				if (Sprite.lastId * 1927519643 - targetX >= -500) {
					if (guard >= 265092744) {
						return;
					}
					if (Sprite.lastId * 1927519643 - targetX <= 500) {
						if (guard >= 265092744) {
							return;
						}
						if (-199280175 * QueryExecutor.counter - targetY >= -500) {
							if (QueryExecutor.counter * -199280175 - targetY > 500) {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}
								Sprite.lastId = -252870509 * targetX;
								QueryExecutor.counter = 829669169 * targetY;
							}
						} else {
							Sprite.lastId = -252870509 * targetX;
							QueryExecutor.counter = 829669169 * targetY;
						}
					} else {
						Sprite.lastId = -252870509 * targetX;
						QueryExecutor.counter = 829669169 * targetY;
					}
				} else {
					Sprite.lastId = -252870509 * targetX;
					QueryExecutor.counter = 829669169 * targetY;
				}
				// Eases each axis by one sixteenth of the remaining gap, using integer division. A
				// gap of 160 moves 10 units, and any gap under 16 moves nothing.
				if (1927519643 * Sprite.lastId != targetX) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					Sprite.lastId += -252870509 * ((targetX - Sprite.lastId * 1927519643) / 16);
				}
				if (targetY != -199280175 * QueryExecutor.counter) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					QueryExecutor.counter += 829669169 * ((targetY - -199280175 * QueryExecutor.counter) / 16);
				}
				// Positions are in units of 128 per tile, so shifting right by 7 gives the tile
				// index.
				int tileX = Sprite.lastId * 1927519643 >> 7;
				int tileY = -199280175 * QueryExecutor.counter >> 7;
				int cameraHeight = interpolateHeight(GameApplet.cacheHolder, 1927519643 * Sprite.lastId, QueryExecutor.counter * -199280175, floor, (byte) 54);
				int maxRise = 0;
				// The 9 by 9 tile scan runs only when the tile lies in 4..99 on both axes, so scan
				// indices tileX-4..tileX+4 stay within 0..103.
				if (tileX > 3) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					if (tileY > 3 && tileX < 100) {
						if (guard >= 265092744) {
							return;
						}
						if (tileY < 100) {
							if (guard >= 265092744) {
								return;
							}
							int scanX = tileX - 4;
							while (scanX <= tileX + 4) {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}
								int scanY = tileY - 4;
								while (scanY <= tileY + 4) {
									if (guard >= 265092744) {
										throw new IllegalStateException();
									}
									int layer = floor;
									// Bit 2 in the layer-1 settings lifts the sampled height to
									// the layer above, as in interpolateHeight, but only when the
									// floor is below 3.
									if (layer < 3 && (GameApplet.cacheHolder.tileSettings[1][scanX][scanY] & 2) == 2) {
										if (guard >= 265092744) {
											return;
										}
										layer++;
									}
									int rise = cameraHeight - GameApplet.cacheHolder.groundHeights[layer][scanX][scanY];
									if (rise > maxRise) {
										if (guard >= 265092744) {
											return;
										}
										maxRise = rise;
									}
									scanY++;
								}
								scanX++;
							}
						}
					}
				}
				// The pitch target grows with the largest ground rise around the camera and is
				// clamped to 32768..98048. For example, a rise of 200 gives 38400.
				int pitchTarget = maxRise * 192;
				if (pitchTarget > 98048) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					pitchTarget = 98048;
				}
				if (pitchTarget < 32768) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					pitchTarget = 32768;
				}
				// The pitch limit moves toward the target by 1/24 of the gap when rising and 1/80
				// when falling, so it tilts up faster than it settles down.
				if (pitchTarget > 1550103637 * client.cameraPitchLimit) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					client.cameraPitchLimit += (pitchTarget - client.cameraPitchLimit * 1550103637) / 24 * -1550145283;
				} else if (pitchTarget < 1550103637 * client.cameraPitchLimit) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					client.cameraPitchLimit += (pitchTarget - client.cameraPitchLimit * 1550103637) / 80 * -1550145283;
				}
				// The vertical position becomes the ground height under the target minus the
				// height offset.
				PacketType.sequence = -1681621399 * (interpolateHeight(GameApplet.cacheHolder, targetX, targetY, floor, (byte) 94) - client.cameraHeightOffset * 149837393);
			} else if (26324039 * client.cameraMode == 1) {
				if (guard >= 265092744) {
					return;
				}
				// Recentering happens only when the first path step lies inside the 0..103 square.
				// Otherwise the flag stays set and is tried again on the next call.
				if (client.recenterFreeCamera) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					if (null != PlayerState.sharedState) {
						if (guard >= 265092744) {
							return;
						}
						int pathX = PlayerState.sharedState.stepX[0];
						int pathY = PlayerState.sharedState.stepY[0];
						if (pathX >= 0) {
							if (guard >= 265092744) {
								return;
							}
							if (REGION_SIZE > pathX) {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}
								if (pathY >= 0) {
									if (guard >= 265092744) {
										return;
									}
									if (REGION_SIZE <= pathY) {
										if (guard >= 265092744) {
											throw new IllegalStateException();
										}
									} else {
										Sprite.lastId = 1537402399 * PlayerState.sharedState.worldX;
										int height = interpolateHeight(GameApplet.cacheHolder, PlayerState.sharedState.worldX * 1044338629, -44433783 * PlayerState.sharedState.worldY, 2049252501 * GameApplet.cacheHolder.plane, (byte) 75) - 149837393 * client.cameraHeightOffset;
										// The height is only lowered here, never raised, by
										// comparison with the current vertical value.
										if (height < -1846480423 * PacketType.sequence) {
											if (guard >= 265092744) {
												throw new IllegalStateException();
											}
											PacketType.sequence = height * -1681621399;
										}
										QueryExecutor.counter = PlayerState.sharedState.worldY * 866971449;
										client.recenterFreeCamera = false;
									}
								}
							}
						}
					}
				}
				// Angles use a 2048-unit circle. Key 33 or 49 picks 0 or 1024. Key 48 turns that
				// into 1792, 1280, or 1536 alone. Key 50 turns it into 256, 768, or 512 alone.
				int moveAngle = -1;
				if (client.keyHandler.isKeyDown(33, (byte) 8)) {
					if (guard >= 265092744) {
						return;
					}
					moveAngle = 0;
				} else if (client.keyHandler.isKeyDown(49, (byte) 8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					moveAngle = 1024;
				}
				if (client.keyHandler.isKeyDown(48, (byte) 8)) {
					if (0 == moveAngle) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}
						moveAngle = 1792;
					} else if (moveAngle == 1024) {
						moveAngle = 1280;
					} else {
						moveAngle = 1536;
					}
				} else if (client.keyHandler.isKeyDown(50, (byte) 8)) {
					if (0 == moveAngle) {
						if (guard >= 265092744) {
							return;
						}
						moveAngle = 256;
					} else if (moveAngle == 1024) {
						moveAngle = 768;
					} else {
						moveAngle = 512;
					}
				}
				int vertical = 0;
				if (client.keyHandler.isKeyDown(35, (byte) 8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					vertical = -1;
				} else if (client.keyHandler.isKeyDown(51, (byte) 8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					vertical = 1;
				}
				int targetSpeed = 0;
				moveCamera: {
					// With no direction and no vertical key, the target speed stays 0, so the
					// camera only decelerates.
					if (moveAngle < 0) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}
						if (0 == vertical) {
							break moveCamera;
						}
						if (guard >= 265092744) {
							return;
						}
					}
					int speed;
					if (client.keyHandler.isKeyDown(81, (byte) 8)) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}
						speed = client.fastCameraSpeed * 2007883423;
					} else {
						speed = client.cameraSpeed * -1176492027;
					}
					targetSpeed = speed * 16;
					client.cameraMoveAngle = -1285306537 * moveAngle;
					client.cameraMoveVertical = vertical * -1335789389;
				}
				// Acceleration adds one eighth of the target speed per call and is capped at the
				// target. A target of 160 is reached after 8 calls from rest.
				if (1592670747 * client.cameraMoveSpeed < targetSpeed) {
					client.cameraMoveSpeed += 1024462867 * (targetSpeed / 8);
					if (client.cameraMoveSpeed * 1592670747 > targetSpeed) {
						if (guard >= 265092744) {
							return;
						}
						client.cameraMoveSpeed = targetSpeed * 1024462867;
					}
				} else if (1592670747 * client.cameraMoveSpeed > targetSpeed) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					client.cameraMoveSpeed = 1449134835 * client.cameraMoveSpeed / 10 * 1024462867;
				}
				if (client.cameraMoveSpeed * 1592670747 > 0) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					// Each step is speed/16, split by the sine and cosine tables over 65536. The
					// move angle is offset by ObjectRenderer.lastUpdateTick and wrapped to 0..2047
					// so it indexes the tables safely.
					int step = client.cameraMoveSpeed * 1592670747 / 16;
					if (client.cameraMoveAngle * -1913121689 >= 0) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}
						int angle = -1913121689 * client.cameraMoveAngle - 433204117 * ObjectRenderer.lastUpdateTick & 0x7ff;
						int sin = TrigTable.SIN_TABLE[angle];
						int cos = TrigTable.COS_TABLE[angle];
						Sprite.lastId += step * sin / 65536 * -252870509;
						QueryExecutor.counter += 829669169 * (step * cos / 65536);
					}
					if (client.cameraMoveVertical * -845810053 != 0) {
						PacketType.sequence += -1681621399 * (step * (client.cameraMoveVertical * -845810053));
						// Vertical movement is clamped so the value never goes above 0.
						if (PacketType.sequence * -1846480423 > 0) {
							if (guard >= 265092744) {
								throw new IllegalStateException();
							}
							PacketType.sequence = 0;
						}
					}
				} else {
					// Once speed is no longer positive, the stored direction and vertical setting
					// are reset to fixed values.
					client.cameraMoveAngle = 1285306537;
					client.cameraMoveVertical = 1335789389;
				}
				if (client.keyHandler.isKeyDown(13, (byte) 8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					ItemIconRenderer.resetInputState(1128240649);
				}
			}
			mouseDrag: {
				// Mouse-driven rotation applies only when the saved click state is 4 and mouse
				// camera is enabled. Otherwise arrow-style keys drive the velocities.
				if (4 == MouseHandler.savedClickState * 1366721987) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					if (PaletteBuffer.mouseCameraEnabled) {
						if (guard >= 265092744) {
							throw new IllegalStateException();
						}
						int dragDeltaY = -1325943563 * MouseHandler.savedMouseY - client.lastDragY * 982672521;
						client.pitchVelocity = -1621334430 * dragDeltaY;
						// The last drag position moves halfway toward the mouse each call. A delta
						// of exactly 1 or -1 snaps it to the mouse, so integer halving cannot
						// leave it one pixel behind forever.
						if (-1 != dragDeltaY) {
							if (guard >= 265092744) {
								throw new IllegalStateException();
							}
							if (1 != dragDeltaY) {
								client.lastDragY = -1716104775 * ((MouseHandler.savedMouseY * -1325943563 + client.lastDragY * 982672521) / 2);
							} else {
								if (guard >= 265092744) {
									throw new IllegalStateException();
								}
								client.lastDragY = MouseHandler.savedMouseY * -1325943563 * -1716104775;
							}
						} else {
							client.lastDragY = MouseHandler.savedMouseY * -1325943563 * -1716104775;
						}
						int dragDeltaX = client.lastDragX * -1747956069 - 1010925675 * MouseHandler.savedMouseX;
						client.yawVelocity = dragDeltaX * -148252942;
						if (-1 != dragDeltaX) {
							if (guard >= 265092744) {
								throw new IllegalStateException();
							}
							if (dragDeltaX != 1) {
								client.lastDragX = 707782547 * ((client.lastDragX * -1747956069 + 1010925675 * MouseHandler.savedMouseX) / 2);
							} else {
								client.lastDragX = 1010925675 * MouseHandler.savedMouseX * 707782547;
							}
						} else {
							client.lastDragX = MouseHandler.savedMouseX * 1010925675 * 707782547;
						}
						break mouseDrag;
					}
				}
				// Without a drag, yaw velocity eases halfway toward -24 or +24 while key 96 or 97
				// is held, and halves toward 0 otherwise. Pitch does the same toward +12 or -12
				// with keys 98 and 99.
				if (client.keyHandler.isKeyDown(96, (byte) 8)) {
					client.yawVelocity += 2073357177 * ((-24 - -710504759 * client.yawVelocity) / 2);
				} else if (client.keyHandler.isKeyDown(97, (byte) 8)) {
					if (guard >= 265092744) {
						return;
					}
					client.yawVelocity += 2073357177 * ((24 - -710504759 * client.yawVelocity) / 2);
				} else {
					client.yawVelocity = 2073357177 * (client.yawVelocity * -710504759 / 2);
				}
				if (client.keyHandler.isKeyDown(98, (byte) 8)) {
					if (guard >= 265092744) {
						return;
					}
					client.pitchVelocity += -810667215 * ((12 - -1749269039 * client.pitchVelocity) / 2);
				} else if (client.keyHandler.isKeyDown(99, (byte) 8)) {
					if (guard >= 265092744) {
						throw new IllegalStateException();
					}
					client.pitchVelocity += -810667215 * ((-12 - client.pitchVelocity * -1749269039) / 2);
				} else {
					client.pitchVelocity = -810667215 * (-1749269039 * client.pitchVelocity / 2);
				}
				// The drag origin is kept at the current mouse position so that a later drag
				// starts with a zero delta.
				client.lastDragY = MouseHandler.savedMouseY * 1450265101;
				client.lastDragX = MouseHandler.savedMouseX * -702395791;
			}
			// Half of each velocity is applied per call. Yaw wraps into 0..2047, and a pitch below
			// 128 or above 383 is replaced by a fixed value.
			client.cameraYaw = -2055248385 * ((client.cameraYaw * -975398401 + -710504759 * client.yawVelocity / 2) & 0x7ff);
			client.cameraPitch += -310783731 * (-1749269039 * client.pitchVelocity / 2);
			if (client.cameraPitch * 921200069 < 128) {
				if (guard >= 265092744) {
					return;
				}
				client.cameraPitch = -1125611904;
			}
			if (921200069 * client.cameraPitch > 383) {
				if (guard >= 265092744) {
					throw new IllegalStateException();
				}
				client.cameraPitch = 1228915315;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.hf(" + ')');
		}
	}

	/**
	 * Returns the value of the IndexRef stored under keyIndex, or defaultValue when the bucket is
	 * null or has no such node. A node of another type raises ClassCastException, which is wrapped
	 * like any other RuntimeException.
	 */
	static int getValueOrDefault(Bucket bucket, int keyIndex, int defaultValue, int guard) {
		try {
			if (null == bucket) {
				if (guard != 452391295) {
					throw new IllegalStateException();
				}
				return defaultValue;
			}
			IndexRef morphTarget = (IndexRef) bucket.lookupNode(keyIndex);
			if (null == morphTarget) {
				if (guard != 452391295) {
					throw new IllegalStateException();
				}
				return defaultValue;
			}
			return morphTarget.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.ah(" + ')');
		}
	}

	/**
	 * Bilinearly interpolates ground height at a point given in 128-per-tile units, first along x
	 * on the two tile rows, then along y. For example, with x=200, tileX is 1 and fracX is 72, so
	 * corner heights 0 and 128 give 72. Negative or out-of-range tile coordinates return 0.
	 */
	static final int interpolateHeight(TileScene tileScene, int x, int y, int plane, byte guard) {
		try {
			int tileX = x >> 7;
			int tileY = y >> 7;
			if (tileX >= 0 && tileY >= 0) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				if (tileX < tileScene.tileSettings[0].length) {
					if (tileY < tileScene.tileSettings[0][0].length) {
						int layer = plane;
						if (layer < 3) {
							if (guard <= 1) {
								throw new IllegalStateException();
							}
							if ((tileScene.tileSettings[1][tileX][tileY] & 0x2) == 2) {
								if (guard <= 1) {
									throw new IllegalStateException();
								}
								layer++;
							}
						}
						int fracX = x & 0x7f;
						int fracY = y & 0x7f;
						int nearRow = tileScene.groundHeights[layer][tileX][tileY] * (128 - fracX) + fracX * tileScene.groundHeights[layer][tileX + 1][tileY] >> 7;
						int farRow = fracX * tileScene.groundHeights[layer][tileX + 1][tileY + 1] + tileScene.groundHeights[layer][tileX][tileY + 1] * (128 - fracX) >> 7;
						return nearRow * (128 - fracY) + fracY * farRow >> 7;
					}
					if (guard <= 1) {
						throw new IllegalStateException();
					}
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.jc(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, always in the order FIRST, SECOND, THIRD.
	 */
	static SessionTokenType[] getAllTypes(int guard) {
		try {
			return new SessionTokenType[]{SessionTokenType.FIRST, SessionTokenType.SECOND, SessionTokenType.THIRD};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.ay(" + ')');
		}
	}

	/**
	 * Returns 1 when the opcode is one of 5306..5310 and was handled, and 2 for any other opcode
	 * so the caller can try other handlers.
	 */
	static int handleScriptOp(int opcode, ScriptContext context, boolean flag, short guard) {
		try {
			if (opcode == 5306) {
				if (guard == 232) {
					throw new IllegalStateException();
				}
				// Writes the current display mode into the stack slot just below the adjusted
				// stack size.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ResourceLoader2.getDisplayMode(51847337);
				return 1;
			}
			if (opcode == 5307) {
				if (guard == 232) {
					throw new IllegalStateException();
				}
				// Reads one argument. Only layouts 1 and 2 are applied; any other value is
				// consumed and ignored.
				int layout = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				if (1 != layout) {
					if (guard == 232) {
						throw new IllegalStateException();
					}
					if (layout != 2) {
						return 1;
					}
					if (guard == 232) {
						throw new IllegalStateException();
					}
				}
				PacketWriter.applyClientLayout(layout, (byte) 26);
				return 1;
			}
			if (opcode == 5308) {
				if (guard == 232) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = Config3.defaultDecoder.getMode((byte) 63);
				return 1;
			}
			if (opcode == 5309) {
				if (guard == 232) {
					throw new IllegalStateException();
				}
				// As with 5307, only modes 1 and 2 reach setMode; other values are consumed
				// silently.
				int mode = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				if (1 != mode) {
					if (guard == 232) {
						throw new IllegalStateException();
					}
					if (2 != mode) {
						return 1;
					}
					if (guard == 232) {
						throw new IllegalStateException();
					}
				}
				Config3.defaultDecoder.setMode(mode, 1679225530);
				return 1;
			}
			if (opcode == 5310) {
				if (guard == 232) {
					throw new IllegalStateException();
				}
				// Only adjusts the stack size, discarding one argument without using it.
				StackPointer.intStackSize -= -1315466009;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.bm(" + ')');
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		try {
			this.component.paint(graphics);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ap.paint(" + ')');
		}
	}
}
