/*
 * Builds the drawable terrain of a loaded region and holds one listed trade record. decorateScene
 * works through four planes. It marks collision, lights each vertex from its height slope less a
 * shadow blur, blends underlay colours over a sliding window and hands each tile's heights and
 * colours to the scene, then drops that plane's source arrays. After the planes it finalises
 * lighting, flags bridges and merges runs of occluder bits into large occluding faces. The
 * constructor reads a name, a label, a world, a time and an offer from a stream, and the getters
 * return the name or the label.
 */
package unnamed;

public class ListEntry {

	// guard is a fixed check value; a call passing a lower one aborts early
	static final void decorateScene(TileScene level, int guard) {
		try {
			int sizeX = level.sizeX * -1436000011;
			int sizeY = level.sizeY * 780525675;
			int[][][] heights = level.groundHeights;
			byte[][][] settings = level.tileSettings;
			HeightMap scene = level.sceneGraph;
			CollisionMap2[] buffers = level.collisionMaps;

			// First pass: every tile whose setting has bit 1 is marked occupied in a collision
			// map. Nothing is marked when the map array is null.
			for (int plane = 0; plane < 4; ++plane) {
				if (guard <= 866285752) {
					return;
				}
				for (int x = 0; x < sizeX; ++x) {
					if (guard <= 866285752) {
						return;
					}
					for (int y = 0; y < sizeY; ++y) {
						if (1 == (level.tileSettings[plane][x][y] & 1)) {
							if (guard <= 866285752) {
								return;
							}
							int target = plane;
							// The bridge bit is always read from plane 1, whatever the plane. When
							// it is set, the mark drops one plane, so a plane 0 tile gets target
							// -1 and the check below skips it.
							if (2 == (level.tileSettings[1][x][y] & 2)) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								--target;
							}

							if (target >= 0) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								if (null != buffers) {
									buffers[target].setOccupied(x, y, (byte) -9);
								}
							}
						}
					}
				}
			}

			// Each call moves the minimap hue shift by a random step of -2 to 2. The checks that
			// follow keep it within -8 to 8 by writing a fixed stored value when it leaves that
			// range.
			CubicSolver.shiftX += ((int) (Math.random() * 5.0D) - 2) * 121422587;
			if (CubicSolver.shiftX * 1718024243 < -8) {
				if (guard <= 866285752) {
					throw new IllegalStateException();
				}
				CubicSolver.shiftX = -971380696;
			}

			if (CubicSolver.shiftX * 1718024243 > 8) {
				CubicSolver.shiftX = 971380696;
			}

			// The lightness shift takes the same random walk, bounded to -16 to 16.
			CubicSolver.shiftY += ((int) (Math.random() * 5.0D) - 2) * -1990107841;
			if (CubicSolver.shiftY * -1678568769 < -16) {
				CubicSolver.shiftY = 1776954384;
			}

			if (-1678568769 * CubicSolver.shiftY > 16) {
				if (guard <= 866285752) {
					throw new IllegalStateException();
				}
				CubicSolver.shiftY = -1776954384;
			}

			for (int plane = 0; plane < 4; ++plane) {
				if (guard <= 866285752) {
					throw new IllegalStateException();
				}
				byte[][] shades = Tiles.shadowLevels[plane];
				// The light direction (-50, -10, -50) has length sqrt(5100), which the cast
				// truncates to 71. So lightLength = 71 * 768 >> 8 = 213.
				byte ambient = 96;
				int contrast = 768;
				int lightX = -50;
				int lightY = -10;
				int lightZ = -50;
				int lightLength = (int) Math.sqrt(5100.0D) * 768 >> 8;

				for (int y = 1; y < sizeY - 1; ++y) {
					if (guard <= 866285752) {
						throw new IllegalStateException();
					}
					for (int x = 1; x < sizeX - 1; ++x) {
						if (guard <= 866285752) {
							throw new IllegalStateException();
						}
						// Height differences across the two neighbours give the slope. Adding
						// 65536 (256 squared) as the vertical term makes the normal unit length at
						// scale 256. Flat ground gives dx = dy = 0, length 256 and normal (0, 256,
						// 0), so light = -2560 / 213 + 96 = -12 + 96 = 84.
						int dx = heights[plane][x + 1][y] - heights[plane][x - 1][y];
						int dy = heights[plane][x][y + 1] - heights[plane][x][y - 1];
						int length = (int) Math.sqrt((double) (dx * dx + dy * dy + 65536));
						int normalX = (dx << 8) / length;
						int normalY = 65536 / length;
						int normalZ = (dy << 8) / length;
						int light = (lightX * normalX + lightY * normalY + lightZ * normalZ) / lightLength + ambient;
						// Shadow is a weighted blur: a quarter of the y-1 and x-1 neighbours, an
						// eighth of the x+1 and y+1 neighbours, and half of the centre. This pass
						// writes only interior vertices, so border entries of palette keep
						// whatever they held before.
						int shade = (shades[x][y - 1] >> 2) + (shades[x - 1][y] >> 2) + (shades[x + 1][y] >> 3) + (shades[x][y + 1] >> 3) + (shades[x][y] >> 1);
						RenderConfig.palette[x][y] = light - shade;
					}
				}

				for (int y = 0; y < sizeY; ++y) {
					if (guard <= 866285752) {
						throw new IllegalStateException();
					}
					// The per-row colour sums are cleared before each plane's x sweep, because the
					// sweep only adds and subtracts.
					ObjectDefinition2.scratchBuffer[y] = 0;
					CubicSolver.sumSaturation[y] = 0;
					CubicSolver.sumLightness[y] = 0;
					Resolver.sumChroma[y] = 0;
					RouteBuffer.sortKeys[y] = 0;
				}

				// The x sweep runs five columns past each edge so the window fills and drains.
				// Each step adds column x+5 and removes column x-5, so afterwards the per-row sums
				// cover columns x-4 through x+5.
				for (int x = -5; x < sizeX + 5; ++x) {
					for (int y = 0; y < sizeY; ++y) {
						if (guard <= 866285752) {
							throw new IllegalStateException();
						}
						int addX = x + 5;
						if (addX >= 0) {
							if (guard <= 866285752) {
								throw new IllegalStateException();
							}
							if (addX < sizeX) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								// The low 15 bits (mask 32767) hold the underlay id. Zero means no
								// underlay; any other value indexes definitions as id - 1.
								int underlay = SecureRandomTask.tiles[plane][addX][y] & (int) ((long) Math.pow(2.0D, 15.0D) - 1L);
								if (underlay > 0) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									ColorHsl added = InterfaceHelper.loadDefinition(underlay - 1, -512309802);
									ObjectDefinition2.scratchBuffer[y] += added.hue * 636115089;
									CubicSolver.sumSaturation[y] += added.saturation * -432148143;
									CubicSolver.sumLightness[y] += -1778819099 * added.lightness;
									Resolver.sumChroma[y] += added.chroma * -660163557;
									RouteBuffer.sortKeys[y]++;
								}
							}
						}

						int removeX = x - 5;
						if (removeX >= 0) {
							if (guard <= 866285752) {
								return;
							}
							if (removeX < sizeX) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								int underlay = SecureRandomTask.tiles[plane][removeX][y] & (int) ((long) Math.pow(2.0D, 15.0D) - 1L);
								if (underlay > 0) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									ColorHsl removed = InterfaceHelper.loadDefinition(underlay - 1, -512309802);
									ObjectDefinition2.scratchBuffer[y] -= removed.hue * 636115089;
									CubicSolver.sumSaturation[y] -= removed.saturation * -432148143;
									CubicSolver.sumLightness[y] -= -1778819099 * removed.lightness;
									Resolver.sumChroma[y] -= -660163557 * removed.chroma;
									RouteBuffer.sortKeys[y]--;
								}
							}
						}
					}

					// Only interior columns 1 to sizeX-2 produce tiles, because the corners below
					// read x+1 and y+1.
					if (x >= 1) {
						if (guard <= 866285752) {
							throw new IllegalStateException();
						}
						if (x < sizeX - 1) {
							if (guard <= 866285752) {
								throw new IllegalStateException();
							}
							int hue = 0;
							int saturation = 0;
							int lightness = 0;
							int chroma = 0;
							int count = 0;

							// Along y the column sums are windowed the same way, so the totals
							// cover rows y-4 through y+5 around the current tile.
							for (int y = -5; y < sizeY + 5; ++y) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								int addY = y + 5;
								if (addY >= 0 && addY < sizeY) {
									hue += ObjectDefinition2.scratchBuffer[addY];
									saturation += CubicSolver.sumSaturation[addY];
									lightness += CubicSolver.sumLightness[addY];
									chroma += Resolver.sumChroma[addY];
									count += RouteBuffer.sortKeys[addY];
								}

								int removeY = y - 5;
								if (removeY >= 0) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									if (removeY < sizeY) {
										if (guard <= 866285752) {
											return;
										}
										hue -= ObjectDefinition2.scratchBuffer[removeY];
										saturation -= CubicSolver.sumSaturation[removeY];
										lightness -= CubicSolver.sumLightness[removeY];
										chroma -= Resolver.sumChroma[removeY];
										count -= RouteBuffer.sortKeys[removeY];
									}
								}

								if (y >= 1) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									if (y < sizeY - 1) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										// In low detail, tiles with bit 16 on this plane are
										// skipped unless plane 0 has bit 2 here. The continue is
										// safe because the window totals were already updated for
										// this y.
										if (client.lowDetail) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											if (0 == (settings[0][x][y] & 2) && 0 != (settings[plane][x][y] & 16)) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												continue;
											}
										}

										// Records the lowest plane that reaches this point. It is
										// stored through a multiplier, so compare and assign only
										// through the same paired constants.
										if (plane < Tiles.minPlane * 1710557195) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											Tiles.minPlane = plane * 725828515;
										}

										int mask = (int) ((long) Math.pow(2.0D, 15.0D) - 1L);
										int underlay = SecureRandomTask.tiles[plane][x][y] & mask;
										int overlay = SecureRandomProvider.collisionFlags[plane][x][y] & mask;
										// A tile with neither underlay nor overlay produces
										// nothing.
										if (underlay <= 0) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											if (overlay <= 0) {
												continue;
											}
											if (guard <= 866285752) {
												return;
											}
										}

										// The four corners in south-west, south-east, north-east
										// and north-west order are passed to the scene. Heights
										// and vertex lights follow the same order.
										int heightSw = heights[plane][x][y];
										int heightSe = heights[plane][x + 1][y];
										int heightNe = heights[plane][x + 1][y + 1];
										int heightNw = heights[plane][x][y + 1];
										int lightSw = RenderConfig.palette[x][y];
										int lightSe = RenderConfig.palette[x + 1][y];
										int lightNe = RenderConfig.palette[x + 1][y + 1];
										int lightNw = RenderConfig.palette[x][y + 1];
										int underlayColor = -1;
										int underlayMinimap = -1;
										if (underlay > 0) {
											if (guard <= 866285752) {
												return;
											}
											// The hue total is scaled by 256 and divided by the
											// chroma total. Saturation and lightness are plain
											// averages. Here count is at least 1, because this
											// tile's own underlay lies inside its window.
											int blendHue = hue * 256 / chroma;
											int blendSaturation = saturation / count;
											int blendLightness = lightness / count;
											underlayColor = ColourMath.packHsl(blendHue, blendSaturation, blendLightness);
											// The minimap copy is offset by the random shifts. Hue
											// wraps: 250 + 8 = 258, and & 255 gives 2. Lightness
											// is clamped to 0..255.
											int shiftedHue = CubicSolver.shiftX * 1718024243 + blendHue & 255;
											int shiftedLightness = blendLightness + CubicSolver.shiftY * -1678568769;
											if (shiftedLightness < 0) {
												shiftedLightness = 0;
											} else if (shiftedLightness > 255) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												shiftedLightness = 255;
											}

											underlayMinimap = ColourMath.packHsl(shiftedHue, blendSaturation, shiftedLightness);
										}

										// On upper planes a tile occludes unless it has no
										// underlay but a shaped overlay, or its overlay is
										// invisible. A flat occluding tile sets 0x924, which is
										// bits 4, 32, 256 and 2048: the floor flag for each of the
										// four occluder planes used below.
										if (plane > 0) {
											if (guard <= 866285752) {
												return;
											}
											boolean occludes = true;
											if (underlay == 0) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												if (0 != CubicSolver.overlayShapes[plane][x][y]) {
													if (guard <= 866285752) {
														return;
													}
													occludes = false;
												}
											}

											if (overlay > 0) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												int overlayIndex = overlay - 1;
												// On a cache miss the definition is read from store
												// group 4. A missing file still yields a default
												// definition that is applied and cached, so later
												// lookups hit the cache.
												ColorDefinition cached = (ColorDefinition) ColorDefinition.cache.getNodeA(overlayIndex);
												ColorDefinition definition;
												if (null != cached) {
													definition = cached;
												} else {
													byte[] data = ColorDefinition.fileStore.readFile(4, overlayIndex, (byte) 0);
													ColorDefinition loaded = new ColorDefinition();
													if (data != null) {
														if (guard <= 866285752) {
															throw new IllegalStateException();
														}
														loaded.readAll(new ByteStream(data), overlayIndex, (byte) 92);
													}

													loaded.apply((byte) 58);
													ColorDefinition.cache.putNodeA(loaded, overlayIndex);
													definition = loaded;
												}

												if (!definition.visible) {
													if (guard <= 866285752) {
														return;
													}
													occludes = false;
												}
											}

											if (occludes) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												if (heightSe == heightSw && heightSw == heightNe) {
													if (guard <= 866285752) {
														throw new IllegalStateException();
													}
													if (heightSw == heightNw) {
														if (guard <= 866285752) {
															throw new IllegalStateException();
														}
														EntryIterator.indexTable[plane][x][y] |= 0x924;
													}
												}
											}
										}

										int underlayMinimapRgb = 0;
										if (underlayMinimap != -1) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											// Stays 0 when there is no underlay, which the scene
											// receives as the underlay minimap colour.
											underlayMinimapRgb = Rasterizer.colorPalette[ClientUtils.packHslColor(underlayMinimap, 96, 546395833)];
										}

										// With no overlay the tile is sent with shape 0, rotation
										// 0 and texture -1, and only underlay colours.
										if (0 == overlay) {
											scene.map_setTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw, ClientUtils.packHslColor(underlayColor, lightSw, 1276431268), ClientUtils.packHslColor(underlayColor, lightSe, -566081846), ClientUtils.packHslColor(underlayColor, lightNe, 1402056070), ClientUtils.packHslColor(underlayColor, lightNw, -980766830), 0, 0, 0, 0, underlayMinimapRgb, 0);
										} else {
											// The shape is shifted by one so that 0 stays reserved
											// for tiles with no overlay.
											int overlayType = CubicSolver.overlayShapes[plane][x][y] + 1;
											byte overlayVariant = CubicSolver.overlayRotations[plane][x][y];
											int overlayIndex = overlay - 1;
											ColorDefinition cached = (ColorDefinition) ColorDefinition.cache.getNodeA(overlayIndex);
											ColorDefinition overlayDef;
											if (null != cached) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												overlayDef = cached;
											} else {
												byte[] data = ColorDefinition.fileStore.readFile(4, overlayIndex, (byte) 0);
												ColorDefinition loaded = new ColorDefinition();
												if (null != data) {
													if (guard <= 866285752) {
														return;
													}
													loaded.readAll(new ByteStream(data), overlayIndex, (byte) 14);
												}

												loaded.apply((byte) 86);
												ColorDefinition.cache.putNodeA(loaded, overlayIndex);
												overlayDef = loaded;
											}

											int texture = -1608774715 * overlayDef.textureId;
											int overlayColor;
											int overlayMinimap;
											// A textured overlay takes its minimap colour from the
											// texture loader and gets colour -1. The colour
											// 16711935 (0xFF00FF) gives -2 for both colour and
											// minimap and drops the texture.
											if (texture >= 0) {
												if (guard <= 866285752) {
													throw new IllegalStateException();
												}
												overlayMinimap = Rasterizer.state.loader.getEntryAt(texture, 667540605);
												overlayColor = -1;
											} else if (723339769 * overlayDef.rgb == 16711935) {
												if (guard <= 866285752) {
													return;
												}
												overlayColor = -2;
												texture = -1;
												overlayMinimap = -2;
											} else {
												overlayColor = ColourMath.packHsl(overlayDef.hue * 1268256995, overlayDef.saturation * 1591346701, overlayDef.lightness * 790799761);
												int shiftedHue = 1718024243 * CubicSolver.shiftX + 1268256995 * overlayDef.hue & 255;
												int shiftedLightness = 790799761 * overlayDef.lightness + -1678568769 * CubicSolver.shiftY;
												if (shiftedLightness < 0) {
													if (guard <= 866285752) {
														throw new IllegalStateException();
													}
													shiftedLightness = 0;
												} else if (shiftedLightness > 255) {
													shiftedLightness = 255;
												}

												overlayMinimap = ColourMath.packHsl(shiftedHue, overlayDef.saturation * 1591346701, shiftedLightness);
											}

											int overlayMinimapRgb = 0;
											// A minimap value of -2 skips the palette lookup and
											// leaves the overlay minimap colour at 0.
											if (-2 != overlayMinimap) {
												overlayMinimapRgb = Rasterizer.colorPalette[InterfaceHelper.scaleClamped(overlayMinimap, 96, (byte) 82)];
											}

											// When the definition's transparentColor is not -1,
											// its secondary hue, saturation and lightness replace
											// the overlay minimap colour. They get the same shift,
											// wrap and clamp as above.
											if (-1 != 1188899257 * overlayDef.transparentColor) {
												int secondaryHue = overlayDef.hueOut * 1813568943 + 1718024243 * CubicSolver.shiftX & 255;
												int secondaryLightness = CubicSolver.shiftY * -1678568769 + overlayDef.lightOut * -1827749161;
												if (secondaryLightness < 0) {
													secondaryLightness = 0;
												} else if (secondaryLightness > 255) {
													if (guard <= 866285752) {
														throw new IllegalStateException();
													}
													secondaryLightness = 255;
												}

												int secondaryColor = ColourMath.packHsl(secondaryHue, -756026487 * overlayDef.satOut, secondaryLightness);
												overlayMinimapRgb = Rasterizer.colorPalette[InterfaceHelper.scaleClamped(secondaryColor, 96, (byte) 116)];
											}

											// Overlay colours are scaled by each corner's light in
											// the same corner order as the underlay colours.
											scene.map_setTile(plane, x, y, overlayType, overlayVariant, texture, heightSw, heightSe, heightNe, heightNw, ClientUtils.packHslColor(underlayColor, lightSw, 1803834025), ClientUtils.packHslColor(underlayColor, lightSe, -584346129), ClientUtils.packHslColor(underlayColor, lightNe, 2095203238), ClientUtils.packHslColor(underlayColor, lightNw, -374148633), InterfaceHelper.scaleClamped(overlayColor, lightSw, (byte) 107), InterfaceHelper.scaleClamped(overlayColor, lightSe, (byte) 36), InterfaceHelper.scaleClamped(overlayColor, lightNe, (byte) 107), InterfaceHelper.scaleClamped(overlayColor, lightNw, (byte) 22), underlayMinimapRgb, overlayMinimapRgb);
										}
									}
								}
							}
						}
					}
				}

				// Chooses the level each tile draws on. Bit 8 forces level 0. Otherwise, on an
				// upper plane, the plane 1 bridge bit lowers it by one.
				for (int y = 1; y < sizeY - 1; ++y) {
					if (guard <= 866285752) {
						throw new IllegalStateException();
					}
					for (int x = 1; x < sizeX - 1; ++x) {
						if (guard <= 866285752) {
							return;
						}
						int renderPlane;
						if ((level.tileSettings[plane][x][y] & 8) != 0) {
							if (guard <= 866285752) {
								throw new IllegalStateException();
							}
							renderPlane = 0;
						} else if (plane > 0) {
							if (guard <= 866285752) {
								throw new IllegalStateException();
							}
							if ((level.tileSettings[1][x][y] & 2) != 0) {
								if (guard <= 866285752) {
									return;
								}
								renderPlane = plane - 1;
							} else {
								renderPlane = plane;
							}
						} else {
							renderPlane = plane;
						}

						scene.setLevel(plane, x, y, renderPlane);
					}
				}

				// This plane's underlay, overlay, shape, rotation and shadow arrays are released
				// here. Later passes read only heights, settings and indexTable.
				SecureRandomTask.tiles[plane] = (short[][]) null;
				SecureRandomProvider.collisionFlags[plane] = (short[][]) null;
				CubicSolver.overlayShapes[plane] = (byte[][]) null;
				CubicSolver.overlayRotations[plane] = (byte[][]) null;
				Tiles.shadowLevels[plane] = (byte[][]) null;
			}

			// Uses the same light direction as the vertex lighting above.
			scene.finalizeLight(-50, -10, -50);

			for (int x = 0; x < sizeX; ++x) {
				if (guard <= 866285752) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < sizeY; ++y) {
					if (guard <= 866285752) {
						return;
					}
					// Any column whose plane 1 setting has the bridge bit is flagged in the scene.
					if (2 == (settings[1][x][y] & 2)) {
						if (guard <= 866285752) {
							throw new IllegalStateException();
						}
						scene.setBridge(x, y);
					}
				}
			}

			// Each occluder plane uses its own three bits: x-walls 1, y-walls 2 and floors 4 on
			// plane 0, shifted left three bits per plane (8, 16 and 32 on plane 1, and so on).
			int xWallFlag = 1;
			int yWallFlag = 2;
			int floorFlag = 4;

			for (int occluderPlane = 0; occluderPlane < 4; ++occluderPlane) {
				if (guard <= 866285752) {
					throw new IllegalStateException();
				}
				if (occluderPlane > 0) {
					if (guard <= 866285752) {
						return;
					}
					xWallFlag <<= 3;
					yWallFlag <<= 3;
					floorFlag <<= 3;
				}

				// The loops run to sizeY and sizeX inclusive, and the scans read index maxY + 1
				// and maxX + 1. So indexTable needs at least sizeX+1 by sizeY+1 entries per plane.
				for (int plane = 0; plane <= occluderPlane; ++plane) {
					if (guard <= 866285752) {
						return;
					}
					for (int y = 0; y <= sizeY; ++y) {
						if (guard <= 866285752) {
							throw new IllegalStateException();
						}
						for (int x = 0; x <= sizeX; ++x) {
							if (guard <= 866285752) {
								throw new IllegalStateException();
							}
							// An x-wall run is first stretched along y in both directions. It is
							// then grown down and up through planes while every cell of the span
							// stays flagged; it can grow no higher than occluderPlane.
							if (0 != (EntryIterator.indexTable[plane][x][y] & xWallFlag)) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								int minY = y;
								int maxY = y;
								int minPlane = plane;
								int maxPlane = plane;

								for (; minY > 0; --minY) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									if (0 == (EntryIterator.indexTable[plane][x][minY - 1] & xWallFlag)) {
										break;
									}
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
								}

								for (; maxY < sizeY; ++maxY) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									if ((EntryIterator.indexTable[plane][x][maxY + 1] & xWallFlag) == 0) {
										break;
									}
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
								}

								scanDown:
								while (minPlane > 0) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									for (int scanY = minY; scanY <= maxY; ++scanY) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										if (0 == (EntryIterator.indexTable[minPlane - 1][x][scanY] & xWallFlag)) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											break scanDown;
										}
									}

									--minPlane;
								}

								scanUp:
								while (maxPlane < occluderPlane) {
									if (guard <= 866285752) {
										return;
									}
									for (int scanY = minY; scanY <= maxY; ++scanY) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										if (0 == (EntryIterator.indexTable[1 + maxPlane][x][scanY] & xWallFlag)) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											break scanUp;
										}
									}

									++maxPlane;
								}

								// A face is emitted only when planes times tiles reaches 8; for
								// example, four tiles over two planes. Coordinates are 128 units
								// per tile. The top is the height at maxPlane less 240, and the
								// bottom is the height at minPlane.
								if ((maxPlane + 1 - minPlane) * (maxY - minY + 1) >= 8) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									scene.addFace(occluderPlane, 1, x * 128, 128 * x, 128 * minY, 128 + maxY * 128, heights[maxPlane][x][minY] - 240, heights[minPlane][x][minY]);

									// Bits that were merged are cleared so later cells neither
									// start nor join another run with them.
									for (int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
										for (int clearY = minY; clearY <= maxY; ++clearY) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											EntryIterator.indexTable[clearPlane][x][clearY] &= ~xWallFlag;
										}
									}
								}
							}

							// A y-wall is merged the same way, stretched along x instead of y.
							if ((EntryIterator.indexTable[plane][x][y] & yWallFlag) != 0) {
								if (guard <= 866285752) {
									throw new IllegalStateException();
								}
								int minX = x;
								int maxX = x;
								int minPlane = plane;
								int maxPlane = plane;

								for (; minX > 0; --minX) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									if (0 == (EntryIterator.indexTable[plane][minX - 1][y] & yWallFlag)) {
										break;
									}
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
								}

								for (; maxX < sizeX && 0 != (EntryIterator.indexTable[plane][maxX + 1][y] & yWallFlag); ++maxX) {
								}

								scanDown:
								while (minPlane > 0) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									for (int scanX = minX; scanX <= maxX; ++scanX) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										if (0 == (EntryIterator.indexTable[minPlane - 1][scanX][y] & yWallFlag)) {
											break scanDown;
										}
									}

									--minPlane;
								}

								scanUp:
								while (maxPlane < occluderPlane) {
									for (int scanX = minX; scanX <= maxX; ++scanX) {
										if ((EntryIterator.indexTable[maxPlane + 1][scanX][y] & yWallFlag) == 0) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											break scanUp;
										}
									}

									++maxPlane;
								}

								// Needs the same minimum of 8 cells; for example, eight tiles on
								// one plane.
								if ((1 + (maxX - minX)) * (maxPlane + 1 - minPlane) >= 8) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									scene.addFace(occluderPlane, 2, minX * 128, 128 + 128 * maxX, y * 128, y * 128, heights[maxPlane][minX][y] - 240, heights[minPlane][minX][y]);

									for (int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										for (int clearX = minX; clearX <= maxX; ++clearX) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											EntryIterator.indexTable[clearPlane][clearX][y] &= ~yWallFlag;
										}
									}
								}
							}

							// A floor run is stretched along y, then widened west and east while
							// every row in the next column is flagged. It stays on one plane.
							if (0 != (EntryIterator.indexTable[plane][x][y] & floorFlag)) {
								int minX = x;
								int maxX = x;
								int minY = y;
								int maxY = y;

								for (; minY > 0 && 0 != (EntryIterator.indexTable[plane][x][minY - 1] & floorFlag); --minY) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
								}

								for (; maxY < sizeY; ++maxY) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									if ((EntryIterator.indexTable[plane][x][maxY + 1] & floorFlag) == 0) {
										break;
									}
								}

								scanWest:
								while (minX > 0) {
									if (guard <= 866285752) {
										throw new IllegalStateException();
									}
									for (int scanY = minY; scanY <= maxY; ++scanY) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										if ((EntryIterator.indexTable[plane][minX - 1][scanY] & floorFlag) == 0) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											break scanWest;
										}
									}

									--minX;
								}

								scanEast:
								while (maxX < sizeX) {
									if (guard <= 866285752) {
										return;
									}
									for (int scanY = minY; scanY <= maxY; ++scanY) {
										if (guard <= 866285752) {
											return;
										}
										if ((EntryIterator.indexTable[plane][maxX + 1][scanY] & floorFlag) == 0) {
											if (guard <= 866285752) {
												throw new IllegalStateException();
											}
											break scanEast;
										}
									}

									++maxX;
								}

								// A floor face needs an area of at least 4 tiles, such as 2 by 2.
								// It is flat at the height of its min corner.
								if ((maxY - minY + 1) * (maxX - minX + 1) >= 4) {
									int height = heights[plane][minX][minY];
									scene.addFace(occluderPlane, 4, 128 * minX, 128 + 128 * maxX, 128 * minY, 128 + 128 * maxY, height, height);

									for (int clearX = minX; clearX <= maxX; ++clearX) {
										if (guard <= 866285752) {
											throw new IllegalStateException();
										}
										for (int clearY = minY; clearY <= maxY; ++clearY) {
											EntryIterator.indexTable[plane][clearX][clearY] &= ~floorFlag;
										}
									}
								}
							}
						}
					}
				}
			}

			return;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with this method's tag.
			throw ErrorWrapper.wrap(e, "pj.as(" + ')');
		}
	}

	public String getName() {
		return this.name;
	}

	/**
	 * The index is ignored; the label is always returned.
	 */
	public String getLabelAt(int index) {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pj.ah(" + ')');
		}
	}

	public String getNameFallback() {
		return this.name;
	}

	/**
	 * The index is ignored; the name is always returned.
	 */
	public String getNameAt(int index) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pj.ay(" + ')');
		}
	}

	/**
	 * Fields are read in stream order: name, label, an unsigned short world, a long time, then
	 * price and amount as ints. Reordering these reads would misparse every later field.
	 */
	ListEntry(ByteStream stream, byte mode, int item) {
		try {
			this.name = stream.readCString((byte) -12);
			this.label = stream.readCString((byte) 5);
			this.world = stream.readUShort((byte) 47) * 165922721;
			this.time = stream.readLongChecked(-1661290599) * 275105065947982681L;
			int price = stream.readInt((short) -17080);
			int amount = stream.readInt((short) -18949);
			this.offer = new ActorState2();
			// The offer is built with zero done and spent, and the list's item feeds item.
			this.offer.setLayerAndFlags(2, 854210133);
			// The mode byte is passed through to the offer's occluded flag.
			this.offer.setOccludedFlag(mode, -923443826);
			this.offer.price = 1443647435 * price;
			this.offer.amount = -287283015 * amount;
			this.offer.done = 0;
			this.offer.spent = 0;
			this.offer.item = 934593891 * item;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pj.<init>(" + ')');
		}
	}

	public String getLabel() {
		return this.label;
	}

	public String getLabelCopy() {
		return this.label;
	}

	public String getLabelFallback() {
		return this.label;
	}

	public String getLabelAlt() {
		return this.label;
	}

	public String getNameCopy() {
		return this.name;
	}

	String name;

	String label;

	/**
	 * Holds the world stored through a multiplier, so read it only through the matching constant.
	 */
	public final int world;

	/**
	 * Holds the time stored through a multiplier in the same way.
	 */
	public final long time;

	public final ActorState2 offer;

	static final int LIMIT = 14;

}
