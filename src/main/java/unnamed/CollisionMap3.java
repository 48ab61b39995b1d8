/*
 * Describes one 64-by-64 tile chunk that sits at one place in an area and at another on the game
 * map, and answers queries by comparing a tile's chunk (coordinate >> 6) with the stored chunks.
 * readFlags, resetFlags or writeFlags fill the six int fields from a ByteStream and then call
 * onDecoded; until one of them runs, every field is 0. Game-side tests (setBlockedAt, isWalkable)
 * also check the level range, while area-side tests (isBlockedAt, isFloorBlocked, isRoofTile,
 * isBridgeTile) do not. The translation methods build on these tests and return null outside the
 * chunk, and the Bounds methods widen a rectangle to reach the area chunk. The static addLocation
 * places one loc into a TileScene and updates its scene graph, shadow and occlusion tables and
 * collision map.
 */
package unnamed;

/**
 * A MapSource covering one 64-tile chunk. x >> 6 gives a tile's chunk: tiles 192..255 all give 3.
 * Levels from plane up to, but not including, plane + planeCount are covered.
 * Game square (gameX, gameY) is shown at square (areaX, areaY) of the area.
 */
public class CollisionMap3
    implements MapSource
{

    
    /**
     * The test is isBlockedAt, so only the area chunk matters and the level is never checked; the
     * PackedString's level is taken from plane. The guard passed is not 1809262351, so isBlockedAt
     * cannot throw here.
     */
    @Override
    public PackedString getLevelRegion(int localX, int localY)
    {
        // Coordinates are translated only when they fall in the areaX/areaY chunk. Any
        // other chunk gives null, never an untranslated result.
        if(this.isBlockedAt(localX, localY, 1141386438))
        {
            // The amount added is the exact negation of what getFlagRow, getFlagColumn and
            // getFlagBlock add. This method therefore moves a point from the area chunk to the
            // game chunk, and those methods move it back.
            localX = localX + (gameX * -564073920 - 1036750912 * areaX);
            localY = localY + (-1143398720 * gameY - areaY * 1825542848);
            return new PackedString(2131055319 * plane, localX, localY);
        } else
        {
            return null;
        }
    }

    
    /**
     * Widens rect so it reaches the area chunk on each side. A minX above the area value is
     * lowered to it and a maxX below it is raised, and Y is handled the same way. With guard <= 0,
     * a needed change to minX, maxX or maxY throws. A needed change to minY instead returns early,
     * which leaves the maxY step undone.
     */
    @Override
    public void applyObject(final Bounds rect, final byte guard)
    {
    	try
    	{
	        if(-706980989 * rect.minX > 83308097 * areaX)
	        {
	            if(guard <= 0)
	            {
	                throw new IllegalStateException();
	            }
	            rect.minX = areaX * -1907927061;
	        }
	        if(1436587615 * rect.maxX < areaX * 83308097)
	        {
	            if(guard <= 0)
	            {
	                throw new IllegalStateException();
	            }
	            rect.maxX = 2002927455 * areaX;
	        }
	        if(rect.minY * -1400082121 > -843891125 * areaY)
	        {
	            if(guard <= 0)
	            {
	                return;
	            }
	            rect.minY = areaY * 1956361613;
	        }
	        if(rect.maxY * -1496544063 < areaY * -843891125)
	        {
	            if(guard <= 0)
	            {
	                throw new IllegalStateException();
	            }
	            rect.maxY = areaY * -859065845;
	        }
    	}
    	catch(RuntimeException e)
    	{
    		// Any RuntimeException from the steps above, including the guard's
    		// IllegalStateException, is rethrown through ErrorWrapper.wrap with a fixed tag for
    		// this method. The other try blocks in this class follow the same pattern.
    		throw ErrorWrapper.wrap(e, "lq.ay(" + ')');
    	}
    }

    
    /**
     * Changes no state despite its name: it returns true only when level is in range and both x >>
     * 6 and y >> 6 match the game chunk. With guard 8, it throws as soon as the x chunk matches.
     */
    @Override
    public boolean setBlockedAt(final int level, final int x, final int y, final byte guard)
    {
    	try
    	{
	        // The level must lie in [plane, plane + planeCount) and both chunk coordinates must match.
	        // Level alone or chunk alone is not enough.
	        if(level >= plane * 2131055319 && level < plane * 2131055319 + planeCount * 1183766459)
	        {
	            // Example: x = 200 gives 200 >> 6 = 3, so the test passes only when the game
	            // chunk's X is 3. A failed x or y test falls through to the false on the next
	            // return.
	            if(gameX * 1132037033 == x >> 6)
	            {
	                if(guard == 8)
	                {
	                    throw new IllegalStateException();
	                }
	                if(y >> 6 == gameY * -756063109)
	                {
	                    if(guard == 8)
	                    {
	                        throw new IllegalStateException();
	                    }
	                    return true;
	                }
	            }
	            return false;
	        } else
	        {
	            return false;
	        }
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.ah(" + ')');
    	}
    }

    
    /**
     * Passes guard -36, which is never 8, so setBlockedAt cannot throw here. The result is a new
     * two-element array {x, y} moved from the game chunk to the area chunk, or null when level or
     * chunk does not match.
     */
    @Override
    public int[] getFlagRow(final int level, final int x, final int y) {
        if(!this.setBlockedAt(level, x, y, (byte)-36))
        {
            return null;
        } else
        {
            return (new int[] {
                areaX * 1036750912 - -564073920 * gameX + x, areaY * 1825542848 - gameY * -1143398720 + y
            });
        }
    }

    
    /**
     * A matching point yields the translated array whatever guard is. Outside the chunk, guard 1
     * gives null and any other guard throws.
     */
    @Override
    public int[] getFlagColumn(final int level, final int x, final int y, final byte guard)
    {
    	try {
			if(this.setBlockedAt(level, x, y, (byte) -1))
			{
			    return new int[] {
			        areaX * 1036750912 - -564073920 * gameX + x, areaY * 1825542848 - gameY * -1143398720 + y
			    };
			}
			if(guard != 1)
	            throw new IllegalStateException();
			else
				return null;
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.ao(" + ')');
    	}
    }

    
    /**
     * Same check and translation as getLevelRegion, but a point outside the area chunk returns
     * null only when guard is -425070677 and throws for every other value.
     */
    @Override
    public PackedString getRegion(int x, int y, final int guard)
    {
    	try
    	{
	        if(this.isBlockedAt(x, y, -491431431))
	        {
	            x = x + (gameX * -564073920 - 1036750912 * areaX);
	            y = y + (-1143398720 * gameY - areaY * 1825542848);
	            return new PackedString(2131055319 * plane, x, y);
	        }
	        if(guard != -425070677)
	        {
	            throw new IllegalStateException();
	        } else
	        {
	            return null;
	        }
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.ad(" + ')');
    	}
    }

    
    @Override
    public void readFlags(final ByteStream buffer, final int guard)
    {
    	try
    	{
	        // The layout is fixed: two unsigned bytes (plane, planeCount), then four unsigned shorts
	        // (gameX, gameY, areaX, areaY), 10 bytes in all. resetFlags and
	        // writeFlags consume the same sequence, so any reorder must be made in all three.
	        plane = buffer.readUByte((byte)-20) * 190300391;
	        planeCount = buffer.readUByte((byte)-128) * -77834893;
	        gameX = buffer.readUShort((byte)72) * -158347111;
	        gameY = buffer.readUShort((byte)79) * 90495667;
	        areaX = buffer.readUShort((byte)62) * -1606426175;
	        areaY = buffer.readUShort((byte)48) * 1043798883;
	        // onDecoded is called only after all six fields are set, so anything it reads sees the
	        // new values.
	        this.onDecoded(-199417862);
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.an(" + ')');
    	}
    }

    
    /**
     * Hook run after decoding. Here it returns at once, so the read methods' results depend on the
     * six fields alone.
     */
    void onDecoded(final int guard)
    {
    	try
    	{
	        return;
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.ae(" + ')');
    	}
    }

    
    /**
     * Same widening as applyObject, but with no guard, so all four tests always run. Each bound is
     * tested on its own, so a rect already covering the area chunk is left unchanged.
     */
    @Override
    public void addObject(final Bounds rect)
    {
        if(-376729960 * rect.minX > 1593097547 * areaX)
        {
            rect.minX = areaX * -1907927061;
        }
        if(1688049712 * rect.maxX < areaX * 83308097)
        {
            rect.maxX = 91190986 * areaX;
        }
        if(rect.minY * 300405606 > -843891125 * areaY)
        {
            rect.minY = areaY * 1956361613;
        }
        if(rect.maxY * -641128024 < areaY * -843891125)
        {
            rect.maxY = areaY * -1475738552;
        }
    }

    
    /**
     * Same four independent tests as addObject, again without a guard.
     */
    @Override
    public void removeObject(final Bounds rect)
    {
        if(1268399123 * rect.minX > 125547322 * areaX)
        {
            rect.minX = areaX * 1577479324;
        }
        if(828799794 * rect.maxX < areaX * 83308097)
        {
            rect.maxX = 522365718 * areaX;
        }
        if(rect.minY * -1400082121 > -843891125 * areaY)
        {
            rect.minY = areaY * 1956361613;
        }
        if(rect.maxY * -1698187795 < areaY * -843891125)
        {
            rect.maxY = areaY * -859065845;
        }
    }

    
    /**
     * The same level-range and game-chunk test as setBlockedAt, with no guard and no exception
     * path. Example: with plane 1 and planeCount 2, levels 1 and 2 pass, while level 3 fails
     * before any coordinate is looked at.
     */
    @Override
    public boolean isWalkable(final int level, final int x, final int y)
    {
        if(level >= plane * 2131055319 && level < plane * 2131055319 + planeCount * 1183766459)
        {
            return gameX * 1132037033 == x >> 6 && y >> 6 == gameY * -756063109;
        } else
        {
            return false;
        }
    }

    /**
     * The body sets nothing, so every field stays 0 until readFlags, resetFlags or writeFlags
     * runs.
     */
    CollisionMap3()
    {
    	try
    	{
    		
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.<init>(" + ')');
    	}
    }

    
    void reset()
    {
    }

    
    /**
     * Area-side counterpart of setBlockedAt: it compares x >> 6 and y >> 6 with the area chunk and
     * ignores the level. With guard 1809262351, it throws as soon as the x chunk matches.
     */
    @Override
    public boolean isBlockedAt(final int x, final int y, final int guard)
    {
    	try
    	{
	        if(x >> 6 == areaX * 83308097)
	        {
	            if(guard == 1809262351)
	            {
	                throw new IllegalStateException();
	            }
	            if(y >> 6 == areaY * -843891125)
	            {
	                if(guard == 1809262351)
	                {
	                    throw new IllegalStateException();
	                }
	                return true;
	            }
	        }
	        return false;
    	}
    	catch(RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.az(" + ')');
    	}
    }

    
    /**
     * The area-chunk test of isBlockedAt, without guard or level. isRoofTile and isBridgeTile
     * return exactly the same value for the same x and y.
     */
    @Override
    public boolean isFloorBlocked(final int x, final int y) {
        return x >> 6 == areaX * 83308097 && y >> 6 == areaY * -843891125;
    }

    
    @Override
    public int[] getFlagBlock(final int level, final int x, final int y)
    {
        if(!this.setBlockedAt(level, x, y, (byte)26))
        {
            return null;
        } else
        {
            return (new int[] {
                areaX * 1036750912 - -564073920 * gameX + x, areaY * 1825542848 - gameY * -1143398720 + y
            });
        }
    }

    
    @Override
    public boolean isRoofTile(final int x, final int y) {
        return x >> 6 == areaX * 83308097 && y >> 6 == areaY * -843891125;
    }

    
    /**
     * Same shape as getLevelRegion: null outside the area chunk, otherwise a PackedString built
     * from plane and the shifted coordinates. The guard passed is not 1809262351, so isBlockedAt
     * cannot throw.
     */
    @Override
    public PackedString getTileRegion(final int localX, final int localY)
    {
        if(this.isBlockedAt(localX, localY, 1715084838))
        {
            final int localRegionX = localX + (gameX * -564073920 - 1036750912 * areaX);
            final int localRegionY = localY + (74836890 * gameY - areaY * 926871957);
            return new PackedString(-1079088519 * plane, localRegionX, localRegionY);
        } else
        {
            return null;
        }
    }

    
    /**
     * Reads the same ten bytes in the same order as readFlags, then calls onDecoded. It has no try
     * block, so exceptions reach the caller unwrapped.
     */
    @Override
    public void resetFlags(final ByteStream buffer)
    {
        plane = buffer.readUByte((byte)-119) * -1285455009;
        planeCount = buffer.readUByte((byte)-98) * -77834893;
        gameX = buffer.readUShort((byte)66) * 1537510722;
        gameY = buffer.readUShort((byte)6) * 2141513577;
        areaX = buffer.readUShort((byte)66) * -88349793;
        areaY = buffer.readUShort((byte)90) * -1063666733;
        this.onDecoded(175621177);
    }

    
    /**
     * Despite its name, it reads from buffer rather than writing to it, taking the same two bytes
     * and four shorts as readFlags and then calling onDecoded.
     */
    @Override
    public void writeFlags(final ByteStream buffer)
    {
        plane = buffer.readUByte((byte)-49) * 190300391;
        planeCount = buffer.readUByte((byte)-89) * -77834893;
        gameX = buffer.readUShort((byte)103) * -158347111;
        gameY = buffer.readUShort((byte)30) * 90495667;
        areaX = buffer.readUShort((byte)57) * -1606426175;
        areaY = buffer.readUShort((byte)59) * 1043798883;
        this.onDecoded(-2126718650);
    }

    
    void release()
    {
    }

    
    void flushCache()
    {
    }

    
    @Override
    public boolean isBridgeTile(final int x, final int y) {
        return x >> 6 == areaX * 83308097 && y >> 6 == areaY * -843891125;
    }

    
    void onFlush()
    {
    }

    /**
     * Places one loc of the given type and rotation at tile (x, y) on level z. It derives the
     * footprint, the ground height and the centre, picks a static model or a MapTileModel, and
     * registers the model with the scene graph. It then updates shadow, occlusion and collision
     * data according to the type. Callers must pass guard 218: other values make some branches
     * return early and others throw.
     */
    static final void addLocation(TileScene scene, int z, int x, int y, int objectId, int rotation, int type, CollisionMap2 collisionMap, short guard)
    {
		try {
			// In dev mode, a tile whose level-0 setting lacks bit 2 but whose level-z setting has
			// bit 0x10 is skipped entirely, so nothing is added for it.
			if (client.devMode) {
				if (guard != 218) {
					return;
				}
				if (0 == (scene.tileSettings[0][x][y] & 2)) {
					if (guard != 218) {
						throw new IllegalStateException();
					}
					if ((scene.tileSettings[z][x][y] & 0x10) != 0) {
						if (guard != 218) {
							return;
						}
						return;
					}
				}
			}
			// Lowers the shared Tiles.minPlane to z whenever z is below it; it is never raised
			// here.
			if (z < Tiles.minPlane * 1710557195) {
				Tiles.minPlane = 725828515 * z;
			}
			LocType loc = ClientUtil.loadDefinition(objectId, 1625045038);
			int spanY;
			int spanX;
			// Rotations 1 and 3 turn the loc a quarter, so sizeX and sizeZ swap. Example: a 2-by-3
			// loc at rotation 1 gets spanX 3 and spanY 2.
			if (rotation != 1) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				if (rotation != 3) {
					spanX = -442152137 * loc.sizeX;
					spanY = 64993453 * loc.sizeZ;
				} else {
					if (guard != 218) {
						throw new IllegalStateException();
					}
					spanX = loc.sizeZ * 64993453;
					spanY = loc.sizeX * -442152137;
				}
			} else {
				spanX = loc.sizeZ * 64993453;
				spanY = loc.sizeX * -442152137;
			}
			int sampleX0;
			int sampleX1;
			// When the footprint fits inside the scene, height is sampled at the two tiles around
			// its middle; otherwise it is sampled at x and x + 1. Example: x = 10, spanX = 3 gives
			// sampleX0 = 11 and sampleX1 = (4 >> 1) + 10 = 12.
			if (spanX + x <= scene.sizeX * -1436000011) {
				if (guard != 218) {
					return;
				}
				sampleX0 = x + (spanX >> 1);
				sampleX1 = (1 + spanX >> 1) + x;
			} else {
				sampleX0 = x;
				sampleX1 = x + 1;
			}
			int sampleY0;
			int sampleY1;
			if (y + spanY <= 780525675 * scene.sizeY) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				sampleY0 = y + (spanY >> 1);
				sampleY1 = (1 + spanY >> 1) + y;
			} else {
				sampleY0 = y;
				sampleY1 = y + 1;
			}
			int[][] heights = scene.groundHeights[z];
			// average ground height at the four corners around the object's centre
			int height = heights[sampleX1][sampleY1] + (heights[sampleX1][sampleY0] + heights[sampleX0][sampleY0] + heights[sampleX0][sampleY1]) >> 2;
			// Tiles are 128 units wide here (x << 7), and half a tile is added per span tile.
			// Example: x = 10, spanX = 3 gives 1280 + 192 = 1472, the footprint's midpoint.
			int centerX = (x << 7) + (spanX << 6);
			int centerY = (spanY << 6) + (y << 7);
			boolean noInteraction;
			// A loc with interactType 0 is packed into its tag as non-interactive.
			if (0 == loc.interactType * -1398883391) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				noInteraction = true;
			} else {
				noInteraction = false;
			}
			long tag = Projectile.packLocation(x, y, 2, noInteraction, objectId, scene.id * -654168689, 959258606);
			// Rotation sits above the low six bits of type. Example: type 10 at rotation 3 gives
			// 10 + 192 = 202, and ambient 1 adds 256 to make 458.
			int flags = type + (rotation << 6);
			if (1 == 1258426071 * loc.ambient) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				flags += 256;
			}
			// Locs with renderable models also get a sprite slot at this tile, whatever their
			// type.
			if (loc.hasRenderableModels(-1639291137)) {
				GameApplet.addSpriteSlot(z, x, y, loc, rotation, 2089784113);
			}
			HeightMap grid = scene.sceneGraph;
			// Type 22 is a floor decoration and is handled first, so the later type >= 12 branch
			// never sees it.
			if (22 == type) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				// In dev mode, a non-interactive floor decoration is added only if clipType is 1
				// or alwaysDrawn is set; otherwise it is skipped.
				if (client.devMode && 0 == -1398883391 * loc.interactType) {
					if (guard != 218) {
						return;
					}
					if (1 != 482809959 * loc.clipType) {
						if (guard != 218) {
							throw new IllegalStateException();
						}
						if (!loc.alwaysDrawn) {
							if (guard != 218) {
								return;
							}
							return;
						}
					}
				}
				EntityBase renderable;
				// A static model is built only when there is no animation and no transforms.
				// Otherwise a MapTileModel is used. Every branch below follows the same rule.
				if (-1 == 1102146793 * loc.sequenceId && null == loc.multiLocIds) {
					if (guard != 218) {
						throw new IllegalStateException();
					}
					renderable = loc.getModel(22, rotation, heights, centerX, height, centerY, -458675841);
				} else {
					renderable = new MapTileModel(scene, objectId, 22, rotation, z, x, y,
							1102146793 * loc.sequenceId, loc.randomizeFrame, null);
				}
				grid.addFloorDecoration(z, x, y, height, renderable, tag, flags);
				// Only clipType 1 blocks the single tile; other clip types leave the collision map
				// unchanged for floor decorations.
				if (482809959 * loc.clipType == 1 && null != collisionMap) {
					if (guard != 218) {
						return;
					}
					collisionMap.setBlockedTileChecked(x, y, (byte) 37);
				}
				return;
			}
			// Types 10 and 11 skip this whole block and reach the shared object code at the end;
			// every other type returns inside it.
			if (10 != type) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				if (type != 11) {
					// Types 12 and up are added as 1-by-1 objects with no extra flag, but their
					// collision uses the full spanX by spanY footprint.
					if (type >= 12) {
						EntityBase renderable;
						create: {
							if (1102146793 * loc.sequenceId == -1) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								if (null == loc.multiLocIds) {
									renderable = loc.getModel(type, rotation, heights, centerX, height, centerY, -458675841);
									break create;
								}
							}
							renderable = new MapTileModel(scene, objectId, type, rotation, z, x, y,
									loc.sequenceId * 1102146793, loc.randomizeFrame, null);
						}
						grid.addObject(z, x, y, height, 1, 1, renderable, 0, tag, flags);
						if (type >= 12) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (type <= 17) {
								if (guard != 218) {
									return;
								}
								if (type != 13) {
									if (guard != 218) {
										return;
									}
									// For types 12 to 17, except 13, on levels above 0, the tile's
									// occlusion entry gets bits 0x924; level 0 and type 13 leave
									// it alone.
									if (z > 0) {
										if (guard != 218) {
											throw new IllegalStateException();
										}
										EntryIterator.indexTable[z][x][y] |= 0x924;
									}
								}
							}
						}
						if (loc.clipType * 482809959 != 0 && null != collisionMap) {
							collisionMap.markBlockedRectChecked(x, y, spanX, spanY, loc.blocksProjectiles, -2053604669);
						}
						return;
					}
					// Type 0 is a straight wall. Rotation picks its flags from wallFlags, and each
					// rotation shades and occludes a different tile edge: 0 uses the west edge (x,
					// y and x, y + 1), 1 the north, 2 the east and 3 the south.
					if (type == 0) {
						if (guard != 218) {
							throw new IllegalStateException();
						}
						EntityBase renderable;
						create: {
							if (-1 == loc.sequenceId * 1102146793) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								if (loc.multiLocIds == null) {
									renderable = loc.getModel(0, rotation, heights, centerX, height, centerY, -458675841);
									break create;
								}
							}
							renderable = new MapTileModel(scene, objectId, 0, rotation, z, x, y,
									loc.sequenceId * 1102146793, loc.randomizeFrame, null);
						}
						grid.addWall(z, x, y, height, renderable, null, CubicSolver.wallFlags[rotation], 0, tag, flags);
						if (0 == rotation) {
							if (guard != 218) {
								return;
							}
							if (loc.castsShadow) {
								if (guard != 218) {
									return;
								}
								Tiles.shadowLevels[z][x][y] = 50;
								Tiles.shadowLevels[z][x][1 + y] = 50;
							}
							// Occlusion bits 0x249 are used for the edges that run along y and
							// 0x492 for those along x, as the four rotations below show.
							if (loc.occludes) {
								EntryIterator.indexTable[z][x][y] |= 0x249;
							}
						} else if (rotation == 1) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (loc.castsShadow) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								Tiles.shadowLevels[z][x][1 + y] = 50;
								Tiles.shadowLevels[z][1 + x][1 + y] = 50;
							}
							if (loc.occludes) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								EntryIterator.indexTable[z][x][y + 1] |= 0x492;
							}
						} else if (rotation == 2) {
							if (guard != 218) {
								return;
							}
							if (loc.castsShadow) {
								if (guard != 218) {
									return;
								}
								Tiles.shadowLevels[z][x + 1][y] = 50;
								Tiles.shadowLevels[z][x + 1][y + 1] = 50;
							}
							if (loc.occludes) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								EntryIterator.indexTable[z][x + 1][y] |= 0x249;
							}
						} else if (rotation == 3) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (loc.castsShadow) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								Tiles.shadowLevels[z][x][y] = 50;
								Tiles.shadowLevels[z][1 + x][y] = 50;
							}
							if (loc.occludes) {
								if (guard != 218) {
									return;
								}
								EntryIterator.indexTable[z][x][y] |= 0x492;
							}
						}
						// Wall types 0 to 3 block movement along their edge through addWallsPlain
						// rather than blocking whole tiles; blocksProjectiles is passed through.
						if (0 != 482809959 * loc.clipType) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (null != collisionMap) {
								collisionMap.addWallsPlain(x, y, type, rotation, loc.blocksProjectiles, (byte) -92);
							}
						}
						// A decorOffset other than 16 is recorded on the tile with setMask. Type 5
						// later reads this value through the wall tag to set its decoration's
						// offset.
						if (16 != 672593261 * loc.decorOffset) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							grid.setMask(z, x, y, loc.decorOffset * 672593261);
						}
						return;
					}
					// Type 1 is a wall corner. It uses cornerFlags and shades a single corner
					// vertex chosen by rotation, and it never sets occlusion bits.
					if (type == 1) {
						if (guard != 218) {
							return;
						}
						EntityBase renderable;
						create: {
							if (1102146793 * loc.sequenceId == -1) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								if (null == loc.multiLocIds) {
									renderable = loc.getModel(1, rotation, heights, centerX, height, centerY, -458675841);
									break create;
								}
							}
							renderable = new MapTileModel(scene, objectId, 1, rotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addWall(z, x, y, height, renderable, null, CubicSolver.cornerFlags[rotation], 0, tag, flags);
						if (loc.castsShadow) {
							if (guard != 218) {
								return;
							}
							if (0 == rotation) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								Tiles.shadowLevels[z][x][y + 1] = 50;
							} else if (rotation == 1) {
								if (guard != 218) {
									return;
								}
								Tiles.shadowLevels[z][1 + x][y + 1] = 50;
							} else if (rotation == 2) {
								Tiles.shadowLevels[z][x + 1][y] = 50;
							} else if (3 == rotation) {
								if (guard != 218) {
									return;
								}
								Tiles.shadowLevels[z][x][y] = 50;
							}
						}
						if (loc.clipType * 482809959 != 0) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (collisionMap != null) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								collisionMap.addWallsPlain(x, y, type, rotation, loc.blocksProjectiles, (byte) -122);
							}
						}
						return;
					}
					if (type == 2) {
						// Type 2 is an L-shaped wall made of two pieces, the second turned one
						// step further. Example: rotation 3 gives nextRotation (3 + 1) & 3 = 0.
						int nextRotation = 1 + rotation & 3;
						EntityBase renderable;
						EntityBase secondRenderable;
						create: {
							if (loc.sequenceId * 1102146793 == -1) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								if (loc.multiLocIds == null) {
									if (guard != 218) {
										throw new IllegalStateException();
									}
									// The first piece is requested with rotation + 4 and the
									// second with nextRotation, so getModel receives two different
									// shapes for the two halves.
									renderable = loc.getModel(2, rotation + 4, heights, centerX, height, centerY, -458675841);
									secondRenderable = loc.getModel(2, nextRotation, heights, centerX, height, centerY, -458675841);
									break create;
								}
							}
							renderable = new MapTileModel(scene, objectId, 2, 4 + rotation, z, x, y,
									loc.sequenceId * 1102146793, loc.randomizeFrame, null);
							secondRenderable = new MapTileModel(scene, objectId, 2, nextRotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addWall(z, x, y, height, renderable, secondRenderable, CubicSolver.wallFlags[rotation],
								CubicSolver.wallFlags[nextRotation], tag, flags);
						// Each rotation marks the two edges the L covers; for rotation 3, both
						// sets of bits go on the same tile (x, y).
						if (loc.occludes) {
							if (guard != 218) {
								return;
							}
							if (rotation == 0) {
								EntryIterator.indexTable[z][x][y] |= 0x249;
								EntryIterator.indexTable[z][x][y + 1] |= 0x492;
							} else if (rotation == 1) {
								EntryIterator.indexTable[z][x][1 + y] |= 0x492;
								EntryIterator.indexTable[z][x + 1][y] |= 0x249;
							} else if (2 == rotation) {
								if (guard != 218) {
									return;
								}
								EntryIterator.indexTable[z][x + 1][y] |= 0x249;
								EntryIterator.indexTable[z][x][y] |= 0x492;
							} else if (rotation == 3) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								EntryIterator.indexTable[z][x][y] |= 0x492;
								EntryIterator.indexTable[z][x][y] |= 0x249;
							}
						}
						if (0 != loc.clipType * 482809959) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (collisionMap != null) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								collisionMap.addWallsPlain(x, y, type, rotation, loc.blocksProjectiles, (byte) -113);
							}
						}
						if (672593261 * loc.decorOffset != 16) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							grid.setMask(z, x, y, loc.decorOffset * 672593261);
						}
						return;
					}
					// Type 3 is built like type 1, with cornerFlags and one shaded corner, but it
					// uses its own model type 3.
					if (3 == type) {
						if (guard != 218) {
							return;
						}
						EntityBase renderable;
						if (loc.sequenceId * 1102146793 == -1 && null == loc.multiLocIds) {
							if (guard != 218) {
								return;
							}
							renderable = loc.getModel(3, rotation, heights, centerX, height, centerY, -458675841);
						} else {
							renderable = new MapTileModel(scene, objectId, 3, rotation, z, x, y,
									loc.sequenceId * 1102146793, loc.randomizeFrame, null);
						}
						grid.addWall(z, x, y, height, renderable, null, CubicSolver.cornerFlags[rotation], 0, tag, flags);
						if (loc.castsShadow) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (0 == rotation) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								Tiles.shadowLevels[z][x][1 + y] = 50;
							} else if (rotation == 1) {
								Tiles.shadowLevels[z][1 + x][1 + y] = 50;
							} else if (rotation == 2) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								Tiles.shadowLevels[z][x + 1][y] = 50;
							} else if (rotation == 3) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								Tiles.shadowLevels[z][x][y] = 50;
							}
						}
						if (0 != loc.clipType * 482809959) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (null != collisionMap) {
								if (guard != 218) {
									return;
								}
								collisionMap.addWallsPlain(x, y, type, rotation, loc.blocksProjectiles, (byte) -16);
							}
						}
						return;
					}
					// Type 9 is added as a 1-by-1 object with no wall flags, while its collision
					// covers the full footprint like type 10, and its decorOffset is recorded as
					// for walls.
					if (type == 9) {
						EntityBase renderable;
						if (loc.sequenceId * 1102146793 == -1 && loc.multiLocIds == null) {
							if (guard != 218) {
								return;
							}
							renderable = loc.getModel(type, rotation, heights, centerX, height, centerY, -458675841);
						} else {
							renderable = new MapTileModel(scene, objectId, type, rotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addObject(z, x, y, height, 1, 1, renderable, 0, tag, flags);
						if (0 != loc.clipType * 482809959) {
							if (guard != 218) {
								return;
							}
							if (collisionMap != null) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								collisionMap.markBlockedRectChecked(x, y, spanX, spanY, loc.blocksProjectiles, -1988217749);
							}
						}
						if (loc.decorOffset * 672593261 != 16) {
							grid.setMask(z, x, y, loc.decorOffset * 672593261);
						}
						return;
					}
					// Type 4 is a wall decoration with no offset from the wall face.
					if (4 == type) {
						EntityBase renderable;
						if (-1 == 1102146793 * loc.sequenceId && null == loc.multiLocIds) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							renderable = loc.getModel(4, rotation, heights, centerX, height, centerY, -458675841);
						} else {
							renderable = new MapTileModel(scene, objectId, 4, rotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addWallDecoration(z, x, y, height, renderable, null, CubicSolver.wallFlags[rotation], 0, 0, 0, tag, flags);
						return;
					}
					// Width comes from the location already tagged on this tile, or 16 when
					// getWallTag returns 0. The wall must be placed before this decoration for its
					// width to apply.
					if (type == 5) {
						if (guard != 218) {
							throw new IllegalStateException();
						}
						// Example: with no wall tagged (tag 0), wallWidth stays 16, and the
						// offsets become 16 times decorOffsetX and decorOffsetY for the rotation.
						int wallWidth = 16;
						long existingTag = grid.getWallTag(z, x, y);
						if (0L != existingTag) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							wallWidth = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(existingTag), 1418297052).decorOffset * 672593261;
						}
						EntityBase renderable;
						if (1102146793 * loc.sequenceId == -1 && null == loc.multiLocIds) {
							renderable = loc.getModel(4, rotation, heights, centerX, height, centerY, -458675841);
						} else {
							renderable = new MapTileModel(scene, objectId, 4, rotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addWallDecoration(z, x, y, height, renderable, null, CubicSolver.wallFlags[rotation], 0,
								wallWidth * CubicSolver.decorOffsetX[rotation], wallWidth * CubicSolver.decorOffsetY[rotation], tag, flags);
						return;
					}
					// Type 6 is a diagonal decoration, placed with flag 256 and the rotation
					// itself instead of wallFlags.
					if (6 == type) {
						if (guard != 218) {
							throw new IllegalStateException();
						}
						int offset = 8;
						long existingTag = grid.getWallTag(z, x, y);
						if (0L != existingTag) {
							if (guard != 218) {
								return;
							}
							// The offset is half the tagged wall's decorOffset, using integer
							// division. Example: decorOffset 16 gives 8, the same as the default;
							// 5 gives 2.
							offset = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(existingTag), 1003750826).decorOffset * 672593261 / 2;
						}
						EntityBase renderable;
						create: {
							if (-1 == loc.sequenceId * 1102146793) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								if (loc.multiLocIds == null) {
									renderable = loc.getModel(4, rotation + 4, heights, centerX, height, centerY, -458675841);
									break create;
								}
							}
							renderable = new MapTileModel(scene, objectId, 4, 4 + rotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addWallDecoration(z, x, y, height, renderable, null, 256, rotation,
								CubicSolver.diagonalOffsetX[rotation] * offset, offset * CubicSolver.diagonalOffsetY[rotation], tag, flags);
						return;
					}
					if (type == 7) {
						// Type 7 faces the opposite way and has no offset. Example: rotation 3
						// gives (3 + 2) & 3 = 1.
						int oppositeRotation = rotation + 2 & 3;
						EntityBase renderable;
						if (loc.sequenceId * 1102146793 == -1) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							if (loc.multiLocIds == null) {
								if (guard != 218) {
									throw new IllegalStateException();
								}
								renderable = loc.getModel(4, 4 + oppositeRotation, heights, centerX, height, centerY, -458675841);
								grid.addWallDecoration(z, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, tag, flags);
								return;
							}
						}
						renderable = new MapTileModel(scene, objectId, 4, 4 + oppositeRotation, z, x, y,
								1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						grid.addWallDecoration(z, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, tag, flags);
						return;
					}
					// Type 8 combines types 6 and 7: it adds two models, one at rotation and one
					// at the opposite rotation, both offset like type 6.
					if (8 == type) {
						if (guard != 218) {
							throw new IllegalStateException();
						}
						int offset = 8;
						long existingTag = grid.getWallTag(z, x, y);
						if (existingTag != 0L) {
							offset = ClientUtil.loadDefinition(ViewMatrix.unpackOffset(existingTag), 1680514877).decorOffset * 672593261 / 2;
						}
						int oppositeRotation = 2 + rotation & 3;
						EntityBase renderable;
						EntityBase secondRenderable;
						if (loc.sequenceId * 1102146793 == -1 && loc.multiLocIds == null) {
							if (guard != 218) {
								return;
							}
							renderable = loc.getModel(4, rotation + 4, heights, centerX, height, centerY, -458675841);
							secondRenderable = loc.getModel(4, oppositeRotation + 4, heights, centerX, height, centerY, -458675841);
						} else {
							renderable = new MapTileModel(scene, objectId, 4, rotation + 4, z, x, y,
									loc.sequenceId * 1102146793, loc.randomizeFrame, null);
							secondRenderable = new MapTileModel(scene, objectId, 4, 4 + oppositeRotation, z, x, y,
									1102146793 * loc.sequenceId, loc.randomizeFrame, null);
						}
						grid.addWallDecoration(z, x, y, height, renderable, secondRenderable, 256, rotation,
								CubicSolver.diagonalOffsetX[rotation] * offset, offset * CubicSolver.diagonalOffsetY[rotation], tag, flags);
						return;
					}
					// Every non-negative type has returned by this point, so only a negative type
					// reaches this return, and it adds nothing.
					return;
				}
			}
			// Shared path for types 10 and 11. Unlike the branches above, it places the model
			// across the full spanX by spanY footprint.
			EntityBase renderable;
			create: {
				if (loc.sequenceId * 1102146793 == -1) {
					if (guard != 218) {
						throw new IllegalStateException();
					}
					if (null == loc.multiLocIds) {
						if (guard != 218) {
							return;
						}
						renderable = loc.getModel(10, rotation, heights, centerX, height, centerY, -458675841);
						break create;
					}
				}
				renderable = new MapTileModel(scene, objectId, 10, rotation, z, x, y,
						loc.sequenceId * 1102146793, loc.randomizeFrame, null);
			}
			if (null != renderable) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				// Type 11 passes 256 as the extra flag and type 10 passes 0. Shadows are written
				// only when addObject reports that it placed the object.
				if (grid.addObject(z, x, y, height, spanX, spanY, renderable, 11 == type ? 256 : 0, tag, flags)) {
					if (guard != 218) {
						throw new IllegalStateException();
					}
					if (loc.castsShadow) {
						// The shadow strength is 15 by default, or a quarter of a Renderable's
						// radius capped at 30. Example: radius 100 gives 25, and radius 160 gives
						// 40, which is cut to 30.
						int shadow = 15;
						if (renderable instanceof Renderable) {
							shadow = ((Renderable) renderable).getRadius() / 4;
							if (shadow > 30) {
								if (guard != 218) {
									return;
								}
								shadow = 30;
							}
						}
						// The loops run to <= span, so the spanX + 1 by spanY + 1 corner vertices
						// of the footprint are covered. A value is written only when it is
						// stronger than the one already there, so overlapping objects keep the
						// stronger shadow.
						for (int dx = 0; dx <= spanX; dx++) {
							if (guard != 218) {
								throw new IllegalStateException();
							}
							for (int dy = 0; dy <= spanY; dy++) {
								if (shadow > Tiles.shadowLevels[z][x + dx][dy + y]) {
									if (guard != 218) {
										throw new IllegalStateException();
									}
									Tiles.shadowLevels[z][x + dx][dy + y] = (byte) shadow;
								}
							}
						}
					}
				}
			}
			// Any non-zero clipType blocks the whole footprint here, even when addObject did not
			// place the model.
			if (0 != loc.clipType * 482809959) {
				if (guard != 218) {
					throw new IllegalStateException();
				}
				if (null != collisionMap) {
					if (guard != 218) {
						throw new IllegalStateException();
					}
					collisionMap.markBlockedRectChecked(x, y, spanX, spanY, loc.blocksProjectiles, -2067475660);
				}
			}
		}
		catch (RuntimeException e)
    	{
    		throw ErrorWrapper.wrap(e, "lq.au(" + ')');
    	}
    }

    /**
     * Lowest covered level; setBlockedAt, isWalkable and the flag methods accept levels in [plane,
     * plane + planeCount).
     */
    int plane;
    /**
     * Count of covered levels; together with plane it bounds the range, which is empty when this
     * is 0.
     */
    int planeCount;
    final static int CHUNK_AREA = 16384;
    /**
     * Game-side chunk Y, compared with y >> 6 in setBlockedAt and isWalkable and used in the
     * translation offsets.
     */
    int gameY;
    /**
     * Area-side chunk X, compared with x >> 6 in isBlockedAt and the other area tests, and used as
     * a clamp value in the Bounds methods.
     */
    int areaX;
    /**
     * Area-side chunk Y, the Y counterpart of areaX in the same tests, clamps and offsets.
     */
    int areaY;
    /**
     * Game-side chunk X, compared with x >> 6 in setBlockedAt and isWalkable and used in the
     * translation offsets.
     */
    int gameX;

    static short[] scratchShorts;
}
