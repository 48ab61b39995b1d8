/*
 * Tests whether coordinates fall inside a game-side or an area-side tile rectangle, and translates
 * coordinates between the two. Each tile bound is a square index shifted left by 6 plus a chunk
 * index shifted left by 3, and 7 is added to the upper chunk so that chunk's last tile is
 * included. readFlags, writeFlags and resetFlags each read all fourteen fields from a ByteStream
 * in one fixed order and then call onLoad, so one of them must run before any test or translation
 * gives meaningful results. Each translation method first runs a bounds test and returns null when
 * it fails; otherwise it computes an offset from the field values.
 */
package unnamed;

/**
 * Maps coordinates between a source rectangle and a local rectangle, both made of 8x8 chunks
 * placed inside 64x64 regions. Every field holds its decoded value multiplied by a paired encoding
 * constant, so a raw field is meaningless until it is multiplied by the matching decoding
 * constant.
 * The game side: planes basePlane to basePlane + planeCount - 1, chunks gameChunkMinX..gameChunkMaxX,
 * gameChunkMinY..gameChunkMaxY of square (gameSquareX, gameSquareY). They are shown at chunks
 * areaChunkMinX..areaChunkMaxX, areaChunkMinY..areaChunkMaxY of area square (areaSquareX, areaSquareY).
 */
public class CollisionMap implements MapSource {
    // Values are kept multiplied by encoding constants and decoded at each use.
    int areaChunkMaxY;
    /**
     * Lowest plane on the game side. isWalkable and setBlockedAt accept planes from its decoded
     * value up to, but not including, that value plus the decoded planeCount.
     */
    int basePlane;
    /**
     * Number of planes covered. A decoded value of 0 makes every plane test fail, because no plane
     * can be both at least basePlane and below basePlane.
     */
    int planeCount;
    int areaChunkMinY;
    /**
     * Besides building tile bounds, this is the value that addObject, applyObject and removeObject
     * compare against Bounds fields, in square units rather than tiles.
     */
    int areaSquareX;
    int areaSquareY;
    int gameChunkMinX;
    int gameChunkMinY;
    int gameSquareX;
    int gameChunkMaxY;
    int areaChunkMinX;
    
    void onLoad(int plane)
    {
        try
        {
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.ae(" + ')');
        }
    }
    
    @Override
    public boolean isWalkable(int plane, int x, int y)
    {
        // True only when the plane is in range and both x and y lie inside the game rectangle,
        // with every bound inclusive. For example, with decoded gameSquareX 50, gameChunkMinX 2
        // and gameChunkMaxX 3, x is accepted from 50*64 + 2*8 = 3216 through 3200 + 24 + 7 = 3231.
        return plane < basePlane * 374769887 || plane >= basePlane * 374769887 + planeCount * 344112399 ? false : x >= (gameSquareX * 1856263099 << 6) + (gameChunkMinX * -1766889347 << 3) && x <= 7 + ((gameSquareX * 1856263099 << 6) + (gameChunkMaxX * 1449937041 << 3)) && y >= (286775725 * gameSquareY << 6) + (gameChunkMinY * -1789200761 << 3) && y <= (gameSquareY * 286775725 << 6) + (gameChunkMaxY * -1893291229 << 3) + 7;
    }
    
    /**
     * Same test as isOnPlane. A guard of 8 throws IllegalStateException after the plane
     * lower bound has passed, so callers must never pass 8.
     */
    @Override
    public boolean setBlockedAt(int plane, int x, int y, byte guard)
    {
        try
        {
            // Checks run in this order: plane lower bound, plane upper bound, x minimum, x
            // maximum, y minimum, y maximum. The first test that fails ends the method with false.
            if (plane >= basePlane * 374769887) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }
                if (plane < planeCount * 344112399 + basePlane * 374769887) {
                    if (x >= (gameChunkMinX * -1766889347 << 3) + (gameSquareX * 1856263099 << 6)) {
                        if (guard == 8) {
                            throw new IllegalStateException();
                        }
                        if (x <= 7 + ((gameSquareX * 1856263099 << 6) + (gameChunkMaxX * 1449937041 << 3))) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }
                            if (y >= (286775725 * gameSquareY << 6) + (gameChunkMinY * -1789200761 << 3)) {
                                if (guard == 8) {
                                    throw new IllegalStateException();
                                }
                                if (y <= (gameSquareY * 286775725 << 6) + (gameChunkMaxY * -1893291229 << 3) + 7) {
                                    return true;
                                }
                            }
                        }
                    }
                    // Reached when the plane is in range but x or y lies outside the game
                    // rectangle.
                    return false;
                }
                if (guard == 8) {
                    throw new IllegalStateException();
                }
            }
            // Reached when the plane is below the decoded basePlane.
            return false;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.ah(" + ')');
        }
    }
    
    @Override
    public void addObject(Bounds bounds)
    {
        // Widens bounds so each axis reaches this map's area square. A minX above the decoded
        // areaSquareX is lowered to it and a maxX below it is raised to it, and Y is handled the
        // same way. For example, decoded minX 12 and maxX 8 with areaSquareX 10 both become 10.
        // Each assignment stores areaSquareX multiplied by a constant of its own rather than
        // copying the raw field.
        if (bounds.minX * -706980989 > -828001247 * areaSquareX) {
            bounds.minX = areaSquareX * -1131449205;
        }
        if (bounds.maxX * 1436587615 < -828001247 * areaSquareX) {
            bounds.maxX = areaSquareX * -1103313537;
        }
        if (bounds.minY * -1400082121 > -1353964283 * areaSquareY) {
            bounds.minY = areaSquareY * 106162595;
        }
        if (bounds.maxY * -1496544063 < -1353964283 * areaSquareY) {
            bounds.maxY = areaSquareY * 894858565;
        }
    }
    
    @Override
    public PackedString getLevelRegion(int x, int y)
    {
        // Returns null when (x, y) lies outside the area rectangle tested by isBlockedAt. The
        // guard passed there is not its throwing value.
        if (!isBlockedAt(x, y, -1739852028)) {
            return null;
        } else {
            // Translates from area to game coordinates by adding the game-side chunk and square
            // terms and subtracting the area-side ones, each field multiplied by its own combined
            // constant. The plane of the result is always basePlane.
            int localX = this.gameChunkMinX * -1250212888 - areaChunkMinX * -80688392 + (gameSquareX * -1458245952 - areaSquareX * -1452472256 + x);
            int localY = this.gameChunkMinY * -1428704200 - areaChunkMinY * -1700935272 + (gameSquareY * 1173777216 - areaSquareY * -754368192 + y);
            return new PackedString(basePlane * 374769887, localX, localY);
        }
    }
    
    @Override
    public boolean isRoofTile(int x, int y)
    {
        // Same inclusive area-rectangle test as isBlockedAt, but with no guard. The x range is
        // tested first, and a failed x test returns false before y is read.
        return x >= (-828001247 * areaSquareX << 6) + (areaChunkMinX * -1620698785 << 3) && x <= 7 + ((2138023255 * areaChunkMaxX << 3) + (areaSquareX * -828001247 << 6)) ? (y < (areaChunkMinY * -212616909 << 3) + (areaSquareY * -1353964283 << 6) ? false : y <= 7 + ((areaChunkMaxY * -532819435 << 3) + (areaSquareY * -1353964283 << 6))) : false;
    }
    
    @Override
    public void applyObject(Bounds bounds, byte guard)
    {
        try
        {
            // A non-positive guard throws for the min fields but silently returns for the max
            // fields, so the remaining bounds are then left unclamped.
            if (bounds.minX * -706980989 > -828001247 * areaSquareX) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                bounds.minX = areaSquareX * -1131449205;
            }
            
            if (bounds.maxX * 1436587615 < -828001247 * areaSquareX) {
                if (guard <= 0) {
                    return;
                }
                bounds.maxX = areaSquareX * -1103313537;
            }
            
            if (bounds.minY * -1400082121 > -1353964283 * areaSquareY) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                bounds.minY = areaSquareY * 106162595;
            }
            
            if (bounds.maxY * -1496544063 < -1353964283 * areaSquareY) {
                if (guard <= 0) {
                    return;
                }
                bounds.maxY = areaSquareY * 894858565;
            }
            
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.ay(" + ')');
        }
    }
    
    @Override
    public PackedString getRegion(int x, int y, int guard)
    {
        try
        {
            // Outside the rectangle returns null only when guard is -425070677; any other value
            // throws.
            if (!isBlockedAt(x, y, 629927774)) {
                if (guard != -425070677) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                // Same area-to-game translation as getLevelRegion. This method differs only in how
                // it handles the guard.
                int localX = this.gameChunkMinX * -1250212888 - areaChunkMinX * -80688392 + (gameSquareX * -1458245952 - areaSquareX * -1452472256 + x);
                int localY = this.gameChunkMinY * -1428704200 - areaChunkMinY * -1700935272 + (gameSquareY * 1173777216 - areaSquareY * -754368192 + y);
                return new PackedString(basePlane * 374769887, localX, localY);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.ad(" + ')');
        }
    }
    
    @Override
    public boolean isBlockedAt(int x, int y, int guard)
    {
        try
        {
            // The guard value 1809262351 throws at each step that passes, so callers must use a
            // different guard value.
            if (x >= (areaSquareX * -828001247 << 6) + (areaChunkMinX * -1620698785 << 3)) {
                if (guard == 1809262351) {
                    throw new IllegalStateException();
                }
                if (x <= 7 + ((areaChunkMaxX * 2138023255 << 3) + (areaSquareX * -828001247 << 6))) {
                    if (guard == 1809262351) {
                        throw new IllegalStateException();
                    }
                    if (y >= (areaChunkMinY * -212616909 << 3) + (areaSquareY * -1353964283 << 6)) {
                        if (guard == 1809262351) {
                            throw new IllegalStateException();
                        }
                        if (y <= 7 + ((areaChunkMaxY * -532819435 << 3) + (areaSquareY * -1353964283 << 6))) {
                            if (guard == 1809262351) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.az(" + ')');
        }
    }
    
    void reset()
    {
    }
    
    @Override
    public PackedString getTileRegion(int x, int y)
    {
        // Same translation again. getLevelRegion, getRegion and getTileRegion give equal results
        // for the same input whenever no guard throws.
        if (!isBlockedAt(x, y, 554888926)) {
            return null;
        } else {
            int localX = this.gameChunkMinX * -1250212888 - areaChunkMinX * -80688392 + (gameSquareX * -1458245952 - areaSquareX * -1452472256 + x);
            int localY = this.gameChunkMinY * -1428704200 - areaChunkMinY * -1700935272 + (gameSquareY * 1173777216 - areaSquareY * -754368192 + y);
            return new PackedString(basePlane * 374769887, localX, localY);
        }
    }
    
    @Override
    public int[] getFlagColumn(int plane, int x, int y, byte guard)
    {
        try
        {
            // Tests (plane, x, y) against the game rectangle with guard 31, which is not the value
            // that throws there.
            if (!setBlockedAt(plane, x, y, (byte) 31)) {
                // A point outside the game rectangle returns null only when guard is 1. Any other
                // guard throws.
                if (guard != 1) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                int[] localCoords = new int[2];
                // Reverse of the translation in getRegion: adds the area-side terms and subtracts
                // the game-side ones, mapping a game coordinate to an area coordinate. Index 0
                // holds x and index 1 holds y.
                localCoords[0] = areaChunkMinX * -80688392 - gameChunkMinX * -1250212888 + (x + (areaSquareX * -1452472256 - gameSquareX * -1458245952));
                localCoords[1] = areaChunkMinY * -1700935272 - gameChunkMinY * -1428704200 + (areaSquareY * -754368192 - gameSquareY * 1173777216 + y);
                return localCoords;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.ao(" + ')');
        }
    }
    
    @Override
    public void readFlags(ByteStream data, int unused)
    {
        try
        {
            // Reads 18 bytes in a fixed order: two plane bytes, then, for game X, game Y, area X
            // and area Y in turn, a 16-bit square followed by min and max chunk bytes. Changing
            // the order or width of any read breaks this layout.
            basePlane = data.readUByte((byte) -37) * -1394658529;
            planeCount = data.readUByte((byte) -63) * -580611601;
            gameSquareX = data.readUShort((byte) 32) * 1755412851;
            gameChunkMinX = data.readUByte((byte) -88) * -1061990187;
            gameChunkMaxX = data.readUByte((byte) -103) * 758151281;
            gameSquareY = data.readUShort((byte) 61) * 1944646181;
            gameChunkMinY = data.readUByte((byte) -63) * 1317793591;
            gameChunkMaxY = data.readUByte((byte) -6) * 1405475979;
            areaSquareX = data.readUShort((byte) 89) * -856240159;
            areaChunkMinX = data.readUByte((byte) 1) * 1909228191;
            areaChunkMaxX = data.readUByte((byte) -1) * -893839769;
            areaSquareY = data.readUShort((byte) 118) * 123461581;
            areaChunkMinY = data.readUByte((byte) -5) * 624880123;
            areaChunkMaxY = data.readUByte((byte) -121) * 1644850493;
            // onLoad runs only after every field has been set.
            onLoad(-774872799);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.an(" + ')');
        }
    }
    
    int areaChunkMaxX;
    static final int BIT_LIMIT = 33;
    int gameSquareY;
    int gameChunkMaxX;
    
    @Override
    public void writeFlags(ByteStream data)
    {
        // Reads the same 18-byte layout as readFlags with the same multipliers, so for the same
        // input either method leaves identical field values.
        basePlane = data.readUByte((byte) 4) * -1394658529;
        planeCount = data.readUByte((byte) -100) * -580611601;
        gameSquareX = data.readUShort((byte) 46) * 1755412851;
        gameChunkMinX = data.readUByte((byte) -55) * -1061990187;
        gameChunkMaxX = data.readUByte((byte) -94) * 758151281;
        gameSquareY = data.readUShort((byte) 123) * 1944646181;
        gameChunkMinY = data.readUByte((byte) 13) * 1317793591;
        gameChunkMaxY = data.readUByte((byte) -62) * 1405475979;
        areaSquareX = data.readUShort((byte) 8) * -856240159;
        areaChunkMinX = data.readUByte((byte) -92) * 1909228191;
        areaChunkMaxX = data.readUByte((byte) -35) * -893839769;
        areaSquareY = data.readUShort((byte) 92) * 123461581;
        areaChunkMinY = data.readUByte((byte) -37) * 624880123;
        areaChunkMaxY = data.readUByte((byte) -124) * 1644850493;
        onLoad(1235640112);
    }
    
    @Override
    public boolean isBridgeTile(int x, int y)
    {
        // Same area test as isBlockedAt, written as a single && chain. Every comparison is
        // inclusive.
        return x >= (areaSquareX * -828001247 << 6) + (areaChunkMinX * -1620698785 << 3) && x <= 7 + ((areaChunkMaxX * 2138023255 << 3) + (areaSquareX * -828001247 << 6)) && y >= (areaChunkMinY * -212616909 << 3) + (areaSquareY * -1353964283 << 6) && y <= 7 + ((areaChunkMaxY * -532819435 << 3) + (areaSquareY * -1353964283 << 6));
    }
    
    @Override
    public void resetFlags(ByteStream data)
    {
        // The constants here match readFlags, so values read by this method decode the same
        // way under the getters.
        basePlane = data.readUByte((byte) -68) * -1394658529;
        planeCount = data.readUByte((byte) -35) * -580611601;
        gameSquareX = data.readUShort((byte) 12) * 1755412851;
        gameChunkMinX = data.readUByte((byte) -115) * -1061990187;
        gameChunkMaxX = data.readUByte((byte) -45) * 758151281;
        gameSquareY = data.readUShort((byte) 120) * 1944646181;
        gameChunkMinY = data.readUByte((byte) -51) * 1317793591;
        gameChunkMaxY = data.readUByte((byte) 7) * 1405475979;
        areaSquareX = data.readUShort((byte) 6) * -856240159;
        areaChunkMinX = data.readUByte((byte) -95) * 1909228191;
        areaChunkMaxX = data.readUByte((byte) -99) * -893839769;
        areaSquareY = data.readUShort((byte) 21) * 123461581;
        areaChunkMinY = data.readUByte((byte) -91) * 624880123;
        areaChunkMaxY = data.readUByte((byte) -23) * 1644850493;
        onLoad(1168988006);
    }
    
    @Override
    public boolean isFloorBlocked(int x, int y)
    {
        // Gives the same result as isRoofTile and isBridgeTile for the same fields.
        return x >= (areaSquareX * -828001247 << 6) + (areaChunkMinX * -1620698785 << 3) && x <= 7 + ((areaChunkMaxX * 2138023255 << 3) + (areaSquareX * -828001247 << 6)) ? (y < (areaChunkMinY * -212616909 << 3) + (areaSquareY * -1353964283 << 6) ? false : y <= 7 + ((areaChunkMaxY * -532819435 << 3) + (areaSquareY * -1353964283 << 6))) : false;
    }
    
    static boolean isFlagSet(int flag)
    {
        try
        {
            boolean set;
            // Tests the bit with value 4 of the decoded client.optionBits. When that bit is set,
            // flag must be 891741750 or the call throws. When the bit is clear, flag is not
            // checked and false is returned.
            if ((client.optionBits * -845287713 & 4) != 0) {
                if (flag != 891741750) {
                    throw new IllegalStateException();
                }
                set = true;
            } else {
                set = false;
            }
            return set;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.ib(" + ')');
        }
    }
    
    void noop2()
    {
    }
    
    @Override
    public int[] getFlagRow(int plane, int x, int y)
    {
        // Passes guard 14 to the game-rectangle test and returns null outside the rectangle
        // without checking any guard. Inside it, this builds the same area coordinates as
        // getFlagColumn.
        if (!setBlockedAt(plane, x, y, (byte) 14)) {
            return null;
        } else {
            int[] localCoords = new int[2];
            localCoords[0] = areaChunkMinX * -80688392 - gameChunkMinX * -1250212888 + (x + (areaSquareX * -1452472256 - gameSquareX * -1458245952));
            localCoords[1] = areaChunkMinY * -1700935272 - gameChunkMinY * -1428704200 + (areaSquareY * -754368192 - gameSquareY * 1173777216 + y);
            return localCoords;
        }
    }
    
    @Override
    public void removeObject(Bounds bounds)
    {
        // Performs exactly the same widening as addObject, so calling it does not undo an earlier
        // addObject.
        if (bounds.minX * -706980989 > -828001247 * areaSquareX) {
            bounds.minX = areaSquareX * -1131449205;
        }
        if (bounds.maxX * 1436587615 < -828001247 * areaSquareX) {
            bounds.maxX = areaSquareX * -1103313537;
        }
        if (bounds.minY * -1400082121 > -1353964283 * areaSquareY) {
            bounds.minY = areaSquareY * 106162595;
        }
        if (bounds.maxY * -1496544063 < -1353964283 * areaSquareY) {
            bounds.maxY = areaSquareY * 894858565;
        }
        
    }
    
    @Override
    public int[] getFlagBlock(int plane, int x, int y)
    {
        // Same as getFlagRow but with guard 79. Each call returns a new two-element array.
        if (!setBlockedAt(plane, x, y, (byte) 79)) {
            return null;
        } else {
            int[] localCoords = new int[2];
            localCoords[0] = areaChunkMinX * -80688392 - gameChunkMinX * -1250212888 + (x + (areaSquareX * -1452472256 - gameSquareX * -1458245952));
            localCoords[1] = areaChunkMinY * -1700935272 - gameChunkMinY * -1428704200 + (areaSquareY * -754368192 - gameSquareY * 1173777216 + y);
            return localCoords;
        }
    }
    
    void noop()
    {
    }
    
    CollisionMap()
    {
        try
        {
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "lm.<init>(" + ')');
        }
    }

    /** True when option bit 4 (letting every slot through the permission check) is set. */
    static boolean isBypassEnabled(int unused)
    {
        return (client.optionBits * -845287713 & 4) != 0;
    }
}
