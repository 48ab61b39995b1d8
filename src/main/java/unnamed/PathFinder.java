/*
 * Computes walking routes over a tile collision map with a breadth-first search on one reusable
 * PathGrid owned by the finder. A findPath entry takes the grid from searchBuffers, and tracePath
 * clears it, picks a search by footprint size (reachableChecked for 1, reachableMode2 for 2,
 * reachableGeneral for any other value), then walks the per-cell direction bits back from the
 * reached cell to the start. The searches and the tracer share state only through the grid: its
 * cost and direction arrays, two int arrays used first as the search queue and then as the path
 * buffer, and a cursor each search sets to the cell where it stopped. When the goal is not
 * reached, the approximate option picks a tile near the goal instead. The class also holds
 * alternative search and trace variants, grid reset methods and two static helpers that work on
 * other registries.
 */
package unnamed;

/**
 * A finder is usable as soon as it is constructed, because the constructor fills searchBuffers
 * through initSearch; every path method reads searchBuffers[0] without checking it, so replacing
 * searchBuffers with an empty or null array would break them all.
 */
public class PathFinder {

    /**
     * Replaced as a whole by each resetSearch method with a one-element array, and only element 0
     * is ever read here. Every search clears and rewrites that single grid, so two searches on the
     * same finder must not overlap, or they would overwrite each other's costs, direction bits,
     * queue entries and cursor.
     */
    PathGrid[] searchBuffers;
    static int sessionCounter;
    static final int MODE_NONE = 0;
    public static final int MODE_STEP = 4;
    static final int DEFAULT_SIZE = 24;

    /** A finder with its search grid built, ready for findPath. */
    public PathFinder() {
        // initSearch builds the grid through resetSearchAlt2, so a new finder always starts with
        // that method's grid dimensions rather than resetSearchDefault's or resetSearchAlt's.
        initSearch(0);
    }

    /**
     * Rebuilds the search grid through resetSearchAlt2, dropping any previous grid. A
     * RuntimeException raised while building it is rethrown through ErrorWrapper.wrap with a fixed
     * tag string, the same wrapping pattern used by every wrapped method in this class.
     */
    public void initSearch(int ignored) {
        try {
            resetSearchAlt2();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.ay(").append(')').toString());
        }
    }
    /**
     * Runs tracePath on searchBuffers[0]. The result is the number of points written to pathXOut
     * and pathYOut, 0 when the start already satisfies the goal, or -1 when neither a route nor an
     * approximate tile exists. Both arrays need at least one slot, because even the zero case
     * writes index 0.
     */
    public int findPath(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut, byte ignored) {
        try {
            // The grid comes from whichever resetSearch method ran last, so its width and height,
            // and with them how far from the start the search can reach, depend on that choice.
            PathGrid grid = searchBuffers[0];
            // The last argument is tracePath's guard value; it is not the single value tracePath
            // rejects, so none of its IllegalStateException checks fire on this path.
            return tracePath(startX, startY, mode, goal, map, approximate, pathXOut, pathYOut, grid, 1289071983);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.ah(").append(')').toString());
        }
    }
    // Searches from the start tile with the footprint given by mode; when the goal is not reached and
    // approximate is set, the closest explored tile near the goal is used. Writes the path's turning points
    // (start excluded) and returns their count, or -1 when no path is found.
    int tracePath(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut, PathGrid grid, int guard) {
        try {
            // Runs before the search because the searches treat any nonzero direction entry as
            // already visited; the direction array must start out zero for cells to be reachable
            // at all.
            grid.clearGrid(1612101914);
            // The start is placed at grid cell (width >> 1, height >> 1). Example: with width 128
            // the start sits at column 64, so world x from startX - 64 to startX + 63 fits in the
            // grid.
            int width = grid.getRowTotal(1701907074);
            int height = grid.getStampWidth((short) 1188);
            int[][] costGrid = grid.getCost(2015726352);
            // Direction bits written by the search: each queued cell records which way leads back
            // to the cell it was queued from, and the start holds a nonzero marker.
            int[][] cellDirs = grid.getStampView(-230145331);
            // These are the same two arrays the search just used as its ring queue; they are only
            // safe to reuse as the turning-point buffer because the reachability call has returned
            // before anything is written to them.
            int[] pathXBuf = grid.getBits((byte) 81);
            int[] pathYBuf = grid.getTagsIndexed(-2017734139);
            boolean reachable;
            // Footprints 1 and 2 have dedicated searches; every other mode value goes to the
            // general square-footprint search, which tests mode tiles along each new edge.
            if (1 == mode) {
                reachable = reachableChecked(startX, startY, goal, map, grid, 1917928080);
            } else if (mode == 2) {
                // Throws only when guard equals this fixed value; findPath, findPathQuick,
                // findPathMode2 and findPathMode3 all pass other values, and the same test is
                // repeated throughout this method.
                if (guard == 1029892865) throw new IllegalStateException();
                reachable = reachableMode2(startX, startY, goal, map, grid, -2127081683);
            } else {
                reachable = reachableGeneral(startX, startY, mode, goal, map, grid, -905997927);
            }
            // World coordinates of grid cell (0,0); the search computed the same origin from the
            // same start and grid size, and the two must agree or the direction lookups below
            // index the wrong cells.
            int originX = startX - (width >> 1);
            int originY = startY - (height >> 1);
            // The search left its stopping cell in the grid cursor: the goal cell on success, or
            // the last dequeued cell on failure. On failure this value is never traced from, since
            // the code below either returns -1 or replaces it with the chosen fallback tile.
            int endX = grid.getCursorX((byte) 45);
            int endY = grid.getCursorYRaw((byte) 71);
            if (!reachable) {
                if (guard == 1029892865) throw new IllegalStateException();
                // With approximate unset, an unreached goal ends the call with -1 and leaves both
                // output arrays untouched.
                if (!approximate) {
                    return -1;
                } else {
                    if (guard == 1029892865) throw new IllegalStateException();
                    // Starting both at Integer.MAX_VALUE lets the first qualifying tile win;
                    // bestDist still at MAX_VALUE after the scan means no tile qualified.
                    int bestDist = Integer.MAX_VALUE;
                    int bestCost = Integer.MAX_VALUE;
                    // The scan covers a square of 2 * 10 + 1 = 21 tiles per side around (targetX,
                    // targetY), 441 tiles in all, regardless of the goal's size.
                    int searchRadius = 10;
                    // The four goal values are read from goal's fields through fixed multipliers;
                    // together they describe the rectangle from (targetX, targetY) to (targetX +
                    // targetSizeX - 1, targetY + targetSizeY - 1) that the distances below are
                    // measured against.
                    int targetX = goal.offsetY * 843506147;
                    int targetY = 200025215 * goal.height;
                    int targetSizeX = -1048838837 * goal.offsetX;
                    int targetSizeY = goal.width * 322017111;
                    // Outer loop over x, inner over y, so among equally good tiles the one with
                    // the smallest tx, then the smallest ty, is kept.
                    for (int tx = targetX - searchRadius; tx <= searchRadius + targetX; tx++) {
                        if (guard == 1029892865) throw new IllegalStateException();
                        for (int ty = targetY - searchRadius; ty <= searchRadius + targetY; ty++) {
                            if (guard == 1029892865) throw new IllegalStateException();
                            // Convert the world tile to grid indices; the four nested bound tests
                            // skip tiles outside 0..width - 1 and 0..height - 1, which the grid
                            // cannot represent.
                            int gridX = tx - originX;
                            int gridY = ty - originY;
                            if (gridX >= 0) {
                                if (guard == 1029892865) throw new IllegalStateException();
                                if (gridY >= 0) {
                                    if (guard == 1029892865) throw new IllegalStateException();
                                    if (gridX < width) {
                                        if (guard == 1029892865) throw new IllegalStateException();
                                        if (gridY < height) {
                                            if (guard == 1029892865) throw new IllegalStateException();
                                            // Only tiles whose cost entry is below 100 are
                                            // candidates; the searches store in each queued cell
                                            // its number of moves from the start.
                                            if (costGrid[gridX][gridY] < 100) {
                                                if (guard == 1029892865) throw new IllegalStateException();
                                                // dx is the horizontal gap from tx to the goal
                                                // rectangle and stays 0 when tx lies inside it.
                                                // Example: targetX 50 and targetSizeX 2 span 50..51,
                                                // so tx 47 gives dx 3, tx 53 gives 53 - 51 = 2, and
                                                // tx 51 gives 0.
                                                int dx = 0;
                                                if (tx < targetX) {
                                                    dx = targetX - tx;
                                                } else if (tx > targetSizeX + targetX - 1) {
                                                    if (guard == 1029892865) throw new IllegalStateException();
                                                    dx = tx - (targetX + targetSizeX - 1);
                                                }
                                                // dy is the same gap on the vertical axis, measured
                                                // against targetY..targetY + targetSizeY - 1.
                                                int dy = 0;
                                                if (ty < targetY) {
                                                    if (guard == 1029892865) throw new IllegalStateException();
                                                    dy = targetY - ty;
                                                } else if (ty > targetSizeY + targetY - 1) {
                                                    dy = ty - (targetY + targetSizeY - 1);
                                                }
                                                // Squared distance is enough to compare candidates
                                                // without a square root. Example: dx 3 and dy 2 give
                                                // 13, which beats a tile with dx 4 and dy 0 at 16.
                                                int dist = dx * dx + dy * dy;
                                                // A tile replaces the best one if it is strictly
                                                // closer, or equally close with a lower cost,
                                                // meaning fewer moves from the start; otherwise the
                                                // loop moves on to the next tile.
                                                if (dist < bestDist || (bestDist == dist && costGrid[gridX][gridY] < bestCost)) {
                                                    ;
                                                } else {
                                                    if (guard == 1029892865) throw new IllegalStateException();
                                                    continue;
                                                }
                                                // The chosen tile's distance and cost become the new
                                                // bar, and its coordinates become the end the trace
                                                // will start from.
                                                bestDist = dist;
                                                bestCost = costGrid[gridX][gridY];
                                                endX = tx;
                                                endY = ty;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // No tile in the 21-by-21 square passed the bound and cost tests, so there is
                    // no end to trace toward.
                    if (bestDist == Integer.MAX_VALUE) {
                        if (guard == 1029892865) throw new IllegalStateException();
                        return -1;
                    }
                }
            }
            // When the end is the start itself, the only point written is the start and the count
            // returned is 0.
            if (startX == endX) {
                if (guard == 1029892865) throw new IllegalStateException();
                if (startY == endY) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    // Written even though 0 is returned, so callers can read the current position
                    // from index 0.
                    pathXOut[0] = endX;
                    pathYOut[0] = endY;
                    return 0;
                }
            }
            // The end is always the first buffer entry, so after the reverse copy it becomes the
            // last point in the output.
            int pathLen = 0;
            pathXBuf[pathLen] = endX;
            pathYBuf[pathLen++] = endY;
            int lastDir;
            // each visited cell holds direction bits that lead back toward the start
            int currentDir = lastDir = cellDirs[endX - originX][endY - originY];
            // Steps one tile per pass from the end toward the start, moving opposite to how the
            // search entered each cell: bit 2 steps +x, bit 8 steps -x, bit 1 steps +y and bit 4
            // steps -y. A diagonal value sets one bit of each pair, so 12 steps back by (-1, -1)
            // and 3 by (+1, +1).
            while (true) {
                // The start check comes before currentDir is used, so the start's marker value is
                // read into currentDir but never treated as a direction.
                if (startX == endX) {
                    if (endY == startY) {
                        break;
                    }
                    if (guard == 1029892865) throw new IllegalStateException();
                }
                // A change in bits means the current tile is a turning point; only turning points
                // and the end are stored, so a straight run of any length costs one entry.
                // Example: from start (0,0) the search moves +x to (2,0) then +y to (2,2); tracing
                // from (2,2) pushes (2,2), then (2,0) where the bits change from 4 to 8, and stops
                // at (0,0).
                if (currentDir != lastDir) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    lastDir = currentDir;
                    pathXBuf[pathLen] = endX;
                    pathYBuf[pathLen++] = endY;
                }
                // The x bits are tested with else-if, so at most one x step is taken per pass, and
                // likewise one y step below.
                if (0 != (currentDir & 2)) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    endX++;
                } else if (0 != (currentDir & 8)) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    endX--;
                }
                // The y test is independent of the x test, so a diagonal value moves on both axes
                // in the same pass.
                if ((currentDir & 1) != 0) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    endY++;
                } else if (0 != (currentDir & 4)) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    endY--;
                }
                // Reads the next tile's bits after moving; every tile on a chain of recorded
                // parents lies inside the grid, because the search only records moves between
                // in-grid cells.
                currentDir = cellDirs[endX - originX][endY - originY];
            }
            // Copies the buffer in reverse so the output runs from the first turning point after
            // the start to the end. In the example above, the output holds (2,0) then (2,2) and
            // the return value is 2.
            int outputIndex = 0;
            while (pathLen-- > 0) {
                if (guard == 1029892865) throw new IllegalStateException();
                pathXOut[outputIndex] = pathXBuf[pathLen];
                pathYOut[outputIndex++] = pathYBuf[pathLen];
                // Stops once pathXOut is full, which drops the points nearest the end, the end
                // included. pathYOut must be at least as long as pathXOut, since only pathXOut's
                // length is checked.
                if (outputIndex >= pathXOut.length) {
                    if (guard == 1029892865) throw new IllegalStateException();
                    break;
                }
            }
            // The count of points written, between 1 and pathXOut.length on this path.
            return outputIndex;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.az(").append(')').toString());
        }
    }
    // breadth-first search for a square footprint of side mode
    final boolean reachableGeneral(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, PathGrid grid, int guard) {
        try {
            // Everything fetched here is also read later by tracePath, which depends on this
            // method having filled the cost and direction arrays and set the cursor.
            int width = grid.getRowTotal(1701907074);
            int height = grid.getStampWidth((short) -30464);
            int[][] costGrid = grid.getCost(2146164510);
            int[][] cellDirs = grid.getStampView(-1339302466);
            int[] queueX = grid.getBits((byte) 33);
            int[] queueY = grid.getTagsIndexed(-1919122982);
            // Head and tail are wrapped with & queueMask, so the two queue arrays act as a ring. A
            // cell is queued only while its direction entry is zero and gets a nonzero entry at
            // queue time, so each grid cell enters the ring at most once per search.
            int queueMask = grid.getMask(750040299);
            int endX = startX;
            int endY = startY;
            // The start's grid index; posX and posY below are always offsets of a cell's anchor
            // from gridOriginX and gridOriginY.
            int baseX = width >> 1;
            int baseY = height >> 1;
            int gridOriginX = startX - baseX;
            int gridOriginY = startY - baseY;
            // A nonzero marker keeps the start from being queued again; tracePath stops on
            // reaching the start before it would use this value as a direction.
            cellDirs[baseX][baseY] = 99;
            // Costs count moves from the start, with straight and diagonal moves each adding 1.
            costGrid[baseX][baseY] = 0;
            int queueHead = 0;
            int queueTail = 0;
            queueX[queueHead] = endX;
            queueY[queueHead++] = endY;
            // map.flags is read once into a local; it is indexed [x][y] in map coordinates, not
            // grid coordinates.
            int[][] flags = map.flags;
            // First-in first-out order means cells are dequeued in order of move count, so the
            // first cell that satisfies the goal is one reached in the fewest moves. The loop ends
            // when head meets tail, that is, once every reachable cell in the grid has been
            // dequeued.
            search: while (queueHead != queueTail) {
                // Throws only when guard is at or above this fixed value; tracePath and the
                // fallback methods pass values below it.
                if (guard >= 16711935) throw new IllegalStateException();
                endX = queueX[queueTail];
                endY = queueY[queueTail];
                // The tail advances before the cell is processed, so cells queued during this pass
                // land after all cells already waiting.
                queueTail = queueTail + 1 & queueMask;
                // posX and posY index the grid arrays; the matching map coordinates come next, and
                // every flags lookup must use the map pair.
                int posX = endX - gridOriginX;
                int posY = endY - gridOriginY;
                // Map coordinates are the tile's position minus the map's base, read from
                // map.baseX and map.baseY through fixed multipliers.
                int mapX = endX - -282336855 * map.baseX;
                int mapY = endY - -2013653011 * map.baseY;
                // The goal is tested when a cell is dequeued, not when it is queued, so the start
                // is tested first; a start that already satisfies the goal returns at once with
                // the cursor on the start.
                if (goal.processActionB(mode, endX, endY, map, (byte) 23)) {
                    if (guard >= 16711935) throw new IllegalStateException();
                    // Stores the reached cell in the grid cursor, where tracePath reads it as the
                    // end of the route.
                    grid.setCursorWithFlag(endX, endY, -756017233);
                    return true;
                }
                // Every neighbour queued from this cell gets the same cost, one more than this
                // cell's.
                int newCost = costGrid[posX][posY] + 1;
                // Step -x: the footprint's new column is mapX - 1 over rows mapY..mapY + mode - 1.
                // The first row, the last row and the rows between are each tested against their
                // own mask, and the cell is queued only if all are clear.
                if (posX > 0) {
                    // A nonzero entry means the cell is already queued or is the start, so it is
                    // skipped; the empty branches here only hold guard checks.
                    if (0 != cellDirs[posX - 1][posY]) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mapX - 1][mapY] & 0x4024010e) != 0) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mapX - 1][mode + mapY - 1] & 0x40240138) == 0) {
                        // Tests the inner rows 1..mode - 2; for mode 2 there are none and the cell
                        // is queued on the first pass. Example: mode 3 tests row mapY + 1 only,
                        // after rows mapY and mapY + 2 were tested above.
                        int i = 1;
                        while (true) {
                            if (i >= mode - 1) {
                                queueX[queueHead] = endX - 1;
                                queueY[queueHead] = endY;
                                queueHead = queueHead + 1 & queueMask;
                                // Value 2 tells tracePath to step +x from this cell to reach the
                                // cell it was queued from.
                                cellDirs[posX - 1][posY] = 2;
                                costGrid[posX - 1][posY] = newCost;
                                break;
                            }
                            if (guard >= 16711935) throw new IllegalStateException();
                            if ((flags[mapX - 1][i + mapY] & 0x4024013e) != 0) {
                                if (guard >= 16711935) throw new IllegalStateException();
                                break;
                            }
                            i++;
                        }
                    } else {
                        if (guard >= 16711935) throw new IllegalStateException();
                    }
                }
                // The bound is width - mode rather than width - 1 because the anchor is the
                // footprint's low corner: with width 128 and mode 3 the anchor may move to 125,
                // whose footprint spans columns 125..127. The new column is mapX + mode.
                if (posX < width - mode) {
                    if (guard >= 16711935) throw new IllegalStateException();
                    // The neighbour's own direction entry is checked before any flags, so already
                    // queued cells cost no map lookups.
                    if (0 != cellDirs[posX + 1][posY]) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mode + mapX][mapY] & 0x40240183) != 0) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mode + mapX][mode + mapY - 1] & 0x402401e0) == 0) {
                        int i = 1;
                        while (true) {
                            if (i >= mode - 1) {
                                queueX[queueHead] = 1 + endX;
                                queueY[queueHead] = endY;
                                queueHead = 1 + queueHead & queueMask;
                                // Value 8 sends the trace back -x.
                                cellDirs[posX + 1][posY] = 8;
                                costGrid[posX + 1][posY] = newCost;
                                break;
                            }
                            if (guard >= 16711935) throw new IllegalStateException();
                            if (0 != (flags[mode + mapX][mapY + i] & 0x402401e3)) {
                                if (guard >= 16711935) throw new IllegalStateException();
                                break;
                            }
                            i++;
                        }
                    }
                }
                // Step -y: the new row is mapY - 1 over columns mapX..mapX + mode - 1, tested at
                // its first column, its last column, then the inner columns in the loop.
                if (posY > 0) {
                    if (0 != cellDirs[posX][posY - 1]) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mapX][mapY - 1] & 0x4024010e) != 0) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mode + mapX - 1][mapY - 1] & 0x40240183) == 0) {
                        // Same inner-range loop as for -x, along the new row; mode 2 queues
                        // without entering it.
                        int i = 1;
                        while (true) {
                            if (i >= mode - 1) {
                                queueX[queueHead] = endX;
                                queueY[queueHead] = endY - 1;
                                queueHead = 1 + queueHead & queueMask;
                                // Value 1 sends the trace back +y.
                                cellDirs[posX][posY - 1] = 1;
                                costGrid[posX][posY - 1] = newCost;
                                break;
                            }
                            if (guard >= 16711935) throw new IllegalStateException();
                            if ((flags[mapX + i][mapY - 1] & 0x4024018f) != 0) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                // Step +y: the new row is mapY + mode, bounded by height - mode for the same
                // reason as the +x bound.
                if (posY < height - mode) {
                    if (guard >= 16711935) throw new IllegalStateException();
                    if (cellDirs[posX][posY + 1] != 0) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if (0 != (flags[mapX][mapY + mode] & 0x40240138)) {
                        if (guard >= 16711935) throw new IllegalStateException();
                    } else if ((flags[mapX + mode - 1][mapY + mode] & 0x402401e0) == 0) {
                        // Tests the inner columns of row mapY + mode; the end columns mapX and
                        // mapX + mode - 1 were tested above.
                        int i = 1;
                        while (true) {
                            if (i >= mode - 1) {
                                queueX[queueHead] = endX;
                                queueY[queueHead] = 1 + endY;
                                queueHead = 1 + queueHead & queueMask;
                                // Value 4 sends the trace back -y.
                                cellDirs[posX][posY + 1] = 4;
                                costGrid[posX][posY + 1] = newCost;
                                break;
                            }
                            if (guard >= 16711935) throw new IllegalStateException();
                            if (0 != (flags[i + mapX][mapY + mode] & 0x402401f8)) {
                                if (guard >= 16711935) throw new IllegalStateException();
                                break;
                            }
                            i++;
                        }
                    } else {
                        if (guard >= 16711935) throw new IllegalStateException();
                    }
                }
                // Labelled blocks let a diagonal check give up on just this direction with break,
                // so the remaining directions for this cell still run.
                minusXMinusY: {
                    if (posX > 0) {
                        if (guard >= 16711935) throw new IllegalStateException();
                        if (posY > 0) {
                            if (guard >= 16711935) throw new IllegalStateException();
                            if (0 != cellDirs[posX - 1][posY - 1]) {
                                if (guard >= 16711935) throw new IllegalStateException();
                            } else if ((flags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
                                // A diagonal move adds both a new column and a new row; after the
                                // shared corner was tested above, the loop tests i = 1..mode - 1
                                // along each. Example: mode 3 tests the corner plus two tiles on
                                // each edge, five tiles in all.
                                for (int i = 1; i < mode; i++) {
                                    if ((flags[mapX - 1][mapY + i - 1] & 0x4024013e) != 0) {
                                        break minusXMinusY;
                                    }
                                    if ((flags[i + (mapX - 1)][mapY - 1] & 0x4024018f) != 0) {
                                        if (guard >= 16711935) throw new IllegalStateException();
                                        break minusXMinusY;
                                    }
                                }
                                queueX[queueHead] = endX - 1;
                                queueY[queueHead] = endY - 1;
                                queueHead = 1 + queueHead & queueMask;
                                // Value 3 sets bits 1 and 2, so the trace steps +x and +y back to
                                // the parent.
                                cellDirs[posX - 1][posY - 1] = 3;
                                costGrid[posX - 1][posY - 1] = newCost;
                            } else {
                                if (guard >= 16711935) throw new IllegalStateException();
                            }
                        }
                    }
                }
                // Step +x -y needs both the +x and -y bounds; its corner tile is (mapX + mode,
                // mapY - 1).
                plusXMinusY: {
                    if (posX < width - mode && posY > 0) {
                        if (guard >= 16711935) throw new IllegalStateException();
                        if (0 != cellDirs[posX + 1][posY - 1]) {
                            if (guard >= 16711935) throw new IllegalStateException();
                        } else if ((flags[mode + mapX][mapY - 1] & 0x40240183) == 0) {
                            // Walks the new column mapX + mode upward from mapY and the new row
                            // mapY - 1 rightward from mapX together, stopping at the first blocked
                            // tile.
                            for (int i = 1; i < mode; i++) {
                                if (guard >= 16711935) throw new IllegalStateException();
                                if (0 != (flags[mode + mapX][mapY - 1 + i] & 0x402401e3)) {
                                    if (guard >= 16711935) throw new IllegalStateException();
                                    break plusXMinusY;
                                }
                                if (0 != (flags[mapX + i][mapY - 1] & 0x4024018f)) {
                                    if (guard >= 16711935) throw new IllegalStateException();
                                    break plusXMinusY;
                                }
                            }
                            queueX[queueHead] = 1 + endX;
                            queueY[queueHead] = endY - 1;
                            queueHead = 1 + queueHead & queueMask;
                            // Value 9 sets bits 8 and 1: the trace steps -x and +y.
                            cellDirs[posX + 1][posY - 1] = 9;
                            costGrid[posX + 1][posY - 1] = newCost;
                        } else {
                            if (guard >= 16711935) throw new IllegalStateException();
                        }
                    }
                }
                // Step -x +y: corner tile (mapX - 1, mapY + mode), then the new column and new row
                // in the loop.
                if (posX > 0) {
                    if (guard >= 16711935) throw new IllegalStateException();
                    if (posY < height - mode) {
                        if (guard >= 16711935) throw new IllegalStateException();
                        if (cellDirs[posX - 1][posY + 1] != 0) {
                            if (guard >= 16711935) throw new IllegalStateException();
                        } else if ((flags[mapX - 1][mapY + mode] & 0x40240138) == 0) {
                            // Unlike the straight moves, this loop runs while i < mode, so it also
                            // covers the far end of each new edge.
                            int i = 1;
                            while (true) {
                                if (i >= mode) {
                                    queueX[queueHead] = endX - 1;
                                    queueY[queueHead] = 1 + endY;
                                    queueHead = 1 + queueHead & queueMask;
                                    // Value 6 sets bits 2 and 4: the trace steps +x and -y.
                                    cellDirs[posX - 1][posY + 1] = 6;
                                    costGrid[posX - 1][posY + 1] = newCost;
                                    break;
                                }
                                if (guard >= 16711935) throw new IllegalStateException();
                                if ((flags[mapX - 1][mapY + i] & 0x4024013e) != 0) {
                                    break;
                                }
                                if ((flags[mapX - 1 + i][mode + mapY] & 0x402401f8) != 0) {
                                    if (guard >= 16711935) throw new IllegalStateException();
                                    break;
                                }
                                i++;
                            }
                        } else {
                            if (guard >= 16711935) throw new IllegalStateException();
                        }
                    }
                }
                // The +x +y diagonal is the last direction for this cell, so a failed check can go
                // straight to the next queued cell with continue.
                if (posX < width - mode && posY < height - mode) {
                    if (guard >= 16711935) throw new IllegalStateException();
                    if (0 != cellDirs[posX + 1][posY + 1]) {
                        if (guard >= 16711935) throw new IllegalStateException();
                        continue;
                    }
                    // The corner tile (mapX + mode, mapY + mode) is tested before the loop, as for
                    // the other diagonals.
                    if (0 != (flags[mapX + mode][mapY + mode] & 0x402401e0)) {
                        continue;
                    }
                    // continue search leaves both this for loop and the current cell in one step,
                    // which skips queuing the diagonal.
                    for (int i = 1; i < mode; i++) {
                        if (guard >= 16711935) throw new IllegalStateException();
                        if (0 != (flags[i + mapX][mode + mapY] & 0x402401f8)) {
                            if (guard >= 16711935) throw new IllegalStateException();
                            continue search;
                        }
                        if (0 != (flags[mapX + mode][mapY + i] & 0x402401e3)) {
                            if (guard >= 16711935) throw new IllegalStateException();
                            continue search;
                        }
                    }
                    queueX[queueHead] = 1 + endX;
                    queueY[queueHead] = 1 + endY;
                    queueHead = 1 + queueHead & queueMask;
                    // Value 12 sets bits 8 and 4: the trace steps -x and -y.
                    cellDirs[posX + 1][posY + 1] = 12;
                    costGrid[posX + 1][posY + 1] = newCost;
                }
            }
            // The queue ran dry without meeting the goal; the cursor gets the last dequeued cell
            // and false tells tracePath to fall back or return -1.
            grid.setCursorWithFlag(endX, endY, 1727523989);
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.an(").append(')').toString());
        }
    }
    // breadth-first search for a 2x2 footprint
    final boolean reachableMode2(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid, int guard) {
        try {
            // Same queue, cost and direction scheme as reachableGeneral with the footprint fixed
            // at 2: the anchor is the low corner, so each straight move tests the two tiles of the
            // new edge and each diagonal tests three tiles, with no loops.
            int width = grid.getRowTotal(1701907074);
            int height = grid.getStampWidth((short) 606);
            int[][] costGrid = grid.getCost(1984508644);
            int[][] cellDirs = grid.getStampView(-1518545551);
            int[] queueX = grid.getBits((byte) 85);
            int[] queueY = grid.getTagsIndexed(-2110336610);
            // The ring mask wraps head and tail exactly as in reachableGeneral; each cell is
            // queued at most once because its direction entry is set when it is queued.
            int queueMask = grid.getMask(509308495);
            int endX = startX;
            int endY = startY;
            int baseX = width >> 1;
            int baseY = height >> 1;
            int gridOriginX = startX - baseX;
            int gridOriginY = startY - baseY;
            // Nonzero start marker, as in every search, so the start is never queued twice.
            cellDirs[baseX][baseY] = 99;
            costGrid[baseX][baseY] = 0;
            int queueHead = 0;
            int queueTail = 0;
            queueX[queueHead] = endX;
            queueY[queueHead++] = endY;
            int[][] flags = map.flags;
            // First-in first-out order again means the first cell that satisfies the goal has the
            // fewest moves from the start.
            while (queueHead != queueTail) {
                endX = queueX[queueTail];
                endY = queueY[queueTail];
                queueTail = queueTail + 1 & queueMask;
                int posX = endX - gridOriginX;
                int posY = endY - gridOriginY;
                int mapX = endX - -282336855 * map.baseX;
                int mapY = endY - map.baseY * -2013653011;
                // The goal is tested with footprint size 2 on each dequeued cell, starting with
                // the start itself.
                if (goal.processActionB(2, endX, endY, map, (byte) -42)) {
                    // Throws only at or above this fixed value; every shown caller passes a value
                    // below it.
                    if (guard >= -2120260516) throw new IllegalStateException();
                    grid.setCursorWithFlag(endX, endY, -347333878);
                    return true;
                }
                // Neighbours queued from this cell all get this cell's cost plus 1.
                int newCost = 1 + costGrid[posX][posY];
                // Step -x tests the two tiles of the new column, (mapX - 1, mapY) and (mapX - 1,
                // mapY + 1).
                if (posX > 0) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (0 != cellDirs[posX - 1][posY]) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if ((flags[mapX - 1][mapY] & 0x4024010e) != 0) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if (0 == (flags[mapX - 1][1 + mapY] & 0x40240138)) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY;
                        queueHead = queueHead + 1 & queueMask;
                        cellDirs[posX - 1][posY] = 2;
                        costGrid[posX - 1][posY] = newCost;
                    }
                }
                // The bound width - 2 keeps the moved footprint, columns posX + 1 and posX + 2,
                // inside the grid; the new column is mapX + 2.
                if (posX < width - 2) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (cellDirs[posX + 1][posY] != 0) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if (0 == (flags[2 + mapX][mapY] & 0x40240183)) {
                        if (0 != (flags[mapX + 2][mapY + 1] & 0x402401e0)) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else {
                            queueX[queueHead] = endX + 1;
                            queueY[queueHead] = endY;
                            queueHead = queueHead + 1 & queueMask;
                            // Value 8 sends the trace back -x.
                            cellDirs[posX + 1][posY] = 8;
                            costGrid[posX + 1][posY] = newCost;
                        }
                    }
                }
                // Step -y tests the two tiles of the new row, (mapX, mapY - 1) and (mapX + 1, mapY
                // - 1).
                if (posY > 0) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (0 != cellDirs[posX][posY - 1]) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if (0 != (flags[mapX][mapY - 1] & 0x4024010e)) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if ((flags[mapX + 1][mapY - 1] & 0x40240183) == 0) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = queueHead + 1 & queueMask;
                        cellDirs[posX][posY - 1] = 1;
                        costGrid[posX][posY - 1] = newCost;
                    }
                }
                // Step +y tests (mapX, mapY + 2) and (mapX + 1, mapY + 2), the row just beyond the
                // 2x2 footprint.
                if (posY < height - 2) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (0 != cellDirs[posX][posY + 1]) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if ((flags[mapX][2 + mapY] & 0x40240138) != 0) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else if (0 != (flags[mapX + 1][2 + mapY] & 0x402401e0)) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                    } else {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = endY + 1;
                        queueHead = queueHead + 1 & queueMask;
                        cellDirs[posX][posY + 1] = 4;
                        costGrid[posX][posY + 1] = newCost;
                    }
                }
                // Diagonal -x -y tests three tiles: (mapX - 1, mapY), the corner (mapX - 1, mapY -
                // 1) and (mapX, mapY - 1).
                if (posX > 0) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (posY > 0) {
                        if (0 != cellDirs[posX - 1][posY - 1]) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if (0 != (flags[mapX - 1][mapY] & 0x4024013e)) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if ((flags[mapX - 1][mapY - 1] & 0x4024010e) != 0) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if (0 != (flags[mapX][mapY - 1] & 0x4024018f)) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else {
                            queueX[queueHead] = endX - 1;
                            queueY[queueHead] = endY - 1;
                            queueHead = 1 + queueHead & queueMask;
                            cellDirs[posX - 1][posY - 1] = 3;
                            costGrid[posX - 1][posY - 1] = newCost;
                        }
                    }
                }
                // Diagonal +x -y tests (mapX + 1, mapY - 1), the corner (mapX + 2, mapY - 1) and
                // (mapX + 2, mapY).
                if (posX < width - 2) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (posY > 0) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                        if (0 == cellDirs[posX + 1][posY - 1]) {
                            if ((flags[1 + mapX][mapY - 1] & 0x4024018f) != 0) {
                                if (guard >= -2120260516) throw new IllegalStateException();
                            } else if (0 != (flags[mapX + 2][mapY - 1] & 0x40240183)) {
                                if (guard >= -2120260516) throw new IllegalStateException();
                            } else if ((flags[2 + mapX][mapY] & 0x402401e3) != 0) {
                                if (guard >= -2120260516) throw new IllegalStateException();
                            } else {
                                queueX[queueHead] = endX + 1;
                                queueY[queueHead] = endY - 1;
                                queueHead = 1 + queueHead & queueMask;
                                cellDirs[posX + 1][posY - 1] = 9;
                                costGrid[posX + 1][posY - 1] = newCost;
                            }
                        }
                    }
                }
                // Diagonal -x +y tests (mapX - 1, mapY + 1), the corner (mapX - 1, mapY + 2) and
                // (mapX, mapY + 2).
                if (posX > 0) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (posY < height - 2) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                        if (cellDirs[posX - 1][posY + 1] != 0) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if (0 != (flags[mapX - 1][1 + mapY] & 0x4024013e)) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if ((flags[mapX - 1][mapY + 2] & 0x40240138) != 0) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if (0 == (flags[mapX][2 + mapY] & 0x402401f8)) {
                            queueX[queueHead] = endX - 1;
                            queueY[queueHead] = 1 + endY;
                            queueHead = queueHead + 1 & queueMask;
                            cellDirs[posX - 1][posY + 1] = 6;
                            costGrid[posX - 1][1 + posY] = newCost;
                        }
                    }
                }
                // Diagonal +x +y tests (mapX + 1, mapY + 2), the corner (mapX + 2, mapY + 2) and
                // (mapX + 2, mapY + 1).
                if (posX < width - 2) {
                    if (guard >= -2120260516) throw new IllegalStateException();
                    if (posY < height - 2) {
                        if (guard >= -2120260516) throw new IllegalStateException();
                        if (0 != cellDirs[posX + 1][posY + 1]) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if (0 != (flags[1 + mapX][mapY + 2] & 0x402401f8)) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if (0 != (flags[mapX + 2][2 + mapY] & 0x402401e0)) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else if ((flags[2 + mapX][mapY + 1] & 0x402401e3) != 0) {
                            if (guard >= -2120260516) throw new IllegalStateException();
                        } else {
                            queueX[queueHead] = 1 + endX;
                            queueY[queueHead] = endY + 1;
                            queueHead = 1 + queueHead & queueMask;
                            // Value 12 sends the trace back -x and -y.
                            cellDirs[posX + 1][posY + 1] = 12;
                            costGrid[posX + 1][1 + posY] = newCost;
                        }
                    }
                }
            }
            // No goal cell found: the cursor holds the last dequeued cell and tracePath decides
            // between its fallback scan and -1.
            grid.setCursorWithFlag(endX, endY, 1626583173);
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.ad(").append(')').toString());
        }
    }
    /**
     * Runs tracePath on searchBuffers[0] like findPath, but without the exception wrapper; its
     * guard value is also not the one tracePath rejects.
     */
    public int findPathQuick(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut) {
        PathGrid grid = searchBuffers[0];
        return tracePath(startX, startY, mode, goal, map, approximate, pathXOut, pathYOut, grid, -193305482);
    }
    /**
     * mode is passed through unchanged, so the caller still picks the footprint; only the guard
     * value differs from findPathQuick's.
     */
    public int findPathMode2(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut) {
        PathGrid grid = searchBuffers[0];
        return tracePath(startX, startY, mode, goal, map, approximate, pathXOut, pathYOut, grid, 256337317);
    }
    /**
     * Same call as findPathQuick and findPathMode2 with another guard value that tracePath
     * accepts.
     */
    public int findPathMode3(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut) {
        PathGrid grid = searchBuffers[0];
        return tracePath(startX, startY, mode, goal, map, approximate, pathXOut, pathYOut, grid, 922059022);
    }
    /**
     * Replaces the buffer array with a single new PathGrid sized from BlockShape.GIGANTIC (128 by
     * 128, centred on the start of each search). Any grid from an earlier call is dropped, along
     * with everything stored in it.
     */
    public void resetSearchDefault() {
        searchBuffers = new PathGrid[1];
        BlockShape shape = BlockShape.GIGANTIC;
        // The PathGrid receives BlockShape.GIGANTIC's width and height, each scaled by its own
        // fixed multiplier.
        searchBuffers[0] = new PathGrid(shape.width * -745143267, shape.height * -1151173432);
    }
    /**
     * Replaces the grid like resetSearchDefault, but with its own multipliers on
     * BlockShape.GIGANTIC's sizes, so the grid's size can differ from the default one; the
     * previous grid and its contents are dropped.
     */
    public void resetSearchAlt() {
        searchBuffers = new PathGrid[1];
        BlockShape shape = BlockShape.GIGANTIC;
        searchBuffers[0] = new PathGrid(shape.width * -1939503637, shape.height * -2042613599);
    }
    /**
     * The variant initSearch calls, so it sets the grid every new finder starts with; like the
     * other resets it drops the previous grid.
     */
    public void resetSearchAlt2() {
        searchBuffers = new PathGrid[1];
        BlockShape shape = BlockShape.GIGANTIC;
        searchBuffers[0] = new PathGrid(shape.width * -609962513, shape.height * 1500051147);
    }

    /**
     * Empties three ConfigRegistry collections and sets ConfigRegistry.idCounter back to 0; it
     * touches no field of this class. Any RuntimeException during the clearing is rethrown through
     * ErrorWrapper.wrap with a fixed tag.
     */
    static void clearCaches(int ignored) {
        try {
            (ConfigRegistry.listsByType).clear();
            ConfigRegistry.messagesById.clearAll();
            ConfigRegistry.allMessages.removeAll();
            // The counter is reset in the same call as the collections, so the registry restarts
            // with both empty collections and a zero counter.
            ConfigRegistry.idCounter = 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.ae(").append(')').toString());
        }
    }

    /**
     * Builds a fresh six-element array of PriorityLevel2 constants on each call, so a caller can
     * change its copy without affecting later calls.
     */
    static PriorityLevel2[] directions(byte ignored) {
        try {
            // The order is NONE, LOW, CRITICAL, HIGH, MEDIUM, MAX; callers that index into the
            // result depend on exactly this sequence.
            return new PriorityLevel2[]{PriorityLevel2.NONE, PriorityLevel2.LOW, PriorityLevel2.CRITICAL, PriorityLevel2.HIGH, PriorityLevel2.MEDIUM, PriorityLevel2.MAX};
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.ay(").append(')').toString());
        }
    }

    /**
     * Follows the same steps as tracePath on the grid passed in rather than searchBuffers[0], with
     * no guard checks and no exception wrapping: clear, search by footprint, choose an end, then
     * trace turning points back to the start. Its fallback scan uses its own starting best cost
     * and its own cost threshold in place of tracePath's Integer.MAX_VALUE and 100.
     */
    int findPathFallback(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut, PathGrid grid) {
        grid.clearGrid(1635873900);
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -7774);
        int[][] costGrid = grid.getCost(2114692621);
        int[][] cellDirs = grid.getStampView(-413748473);
        int[] queueX = grid.getBits((byte) 47);
        int[] queueY = grid.getTagsIndexed(-1893051329);
        boolean reachable;
        // Same footprint dispatch as tracePath; the guard values passed are inside the ranges
        // those searches accept.
        if (1 == mode) {
            reachable = reachableChecked(startX, startY, goal, map, grid, 271528125);
        } else if (mode == 2) {
            reachable = reachableMode2(startX, startY, goal, map, grid, -2139446770);
        } else {
            reachable = reachableGeneral(startX, startY, mode, goal, map, grid, -2136144724);
        }
        // Grid origin matching the one the search used, needed to turn world tiles into grid
        // indices.
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        // The search's stopping cell: the goal cell on success, or the last dequeued cell, which
        // the fallback scan replaces.
        int endX = grid.getCursorX((byte) 124);
        int endY = grid.getCursorYRaw((byte) 8);
        if (!reachable) {
            if (!approximate) {
                return -1;
            }
            int bestDist = Integer.MAX_VALUE;
            // bestCost starts at a fixed value rather than Integer.MAX_VALUE, so on equal
            // distances a tile wins only if its cost is below that value.
            int bestCost = 1939242350;
            int searchRadius = 10;
            int targetX = goal.offsetY * 843506147;
            int targetY = 200025215 * goal.height;
            int targetSizeX = -1048838837 * goal.offsetX;
            int targetSizeY = goal.width * 322017111;
            for (int tx = targetX - searchRadius; tx <= searchRadius + targetX; tx++) {
                for (int ty = targetY - searchRadius; ty <= searchRadius + targetY; ty++) {
                    int gridX = tx - originX;
                    int gridY = ty - originY;
                    // All four bounds plus the cost threshold in one test; a tile passes only if
                    // it is inside the grid and its cost entry is below the threshold.
                    if (gridX >= 0 && gridY >= 0 && (gridX < width && gridY < height && costGrid[gridX][gridY] < -1319327669)) {
                        int dx = 0;
                        if (tx < targetX) {
                            dx = targetX - tx;
                        } else if (tx > targetSizeX + targetX - 1) {
                            dx = tx - (targetX + targetSizeX - 1);
                        }
                        int dy = 0;
                        if (ty < targetY) {
                            dy = targetY - ty;
                        } else if (ty > targetSizeY + targetY - 1) {
                            dy = ty - (targetY + targetSizeY - 1);
                        }
                        int dist = dx * dx + dy * dy;
                        if (dist < bestDist || (bestDist == dist && costGrid[gridX][gridY] < bestCost)) {
                            bestDist = dist;
                            bestCost = costGrid[gridX][gridY];
                            endX = tx;
                            endY = ty;
                        }
                    }
                }
            }
            if (bestDist == Integer.MAX_VALUE) {
                return -1;
            }
        }
        // End equal to start: the start is written to index 0 and 0 is returned, as in tracePath.
        if (startX == endX && startY == endY) {
            pathXOut[0] = endX;
            pathYOut[0] = endY;
            return 0;
        }
        int pathLen = 0;
        // queueX and queueY are the search's ring arrays, reused here as the turning-point buffer
        // with the end as entry 0.
        queueX[pathLen] = endX;
        queueY[pathLen++] = endY;
        int lastDir;
        int currentDir = lastDir = cellDirs[endX - originX][endY - originY];
        // The loop condition folds tracePath's nested start check into one test; the bit moves
        // below are the same as there.
        while (startX != endX || endY != startY) {
            if (currentDir != lastDir) {
                lastDir = currentDir;
                queueX[pathLen] = endX;
                queueY[pathLen++] = endY;
            }
            if (0 != (currentDir & 2)) {
                endX++;
            } else if (0 != (currentDir & 8)) {
                endX--;
            }
            if ((currentDir & 1) != 0) {
                endY++;
            } else if (0 != (currentDir & 4)) {
                endY--;
            }
            currentDir = cellDirs[endX - originX][endY - originY];
        }
        int outputIndex = 0;
        // Reverse copy, capped by pathXOut's length, so the output runs from the first turning
        // point to the end.
        while (pathLen-- > 0) {
            pathXOut[outputIndex] = queueX[pathLen];
            pathYOut[outputIndex++] = queueY[pathLen];
            if (outputIndex >= pathXOut.length) {
                break;
            }
        }
        return outputIndex;
    }

    /**
     * Same sequence as findPathFallback on the grid passed in, but the fallback scan uses its own
     * constants: the starting bestDist, the multipliers applied to goal.offsetY and goal.width,
     * and the cost threshold.
     */
    int findPathFallbackAlt(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, boolean approximate, int[] pathXOut, int[] pathYOut, PathGrid grid) {
        grid.clearGrid(1813200287);
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -3682);
        int[][] costGrid = grid.getCost(2055418880);
        int[][] cellDirs = grid.getStampView(-61412082);
        int[] queueX = grid.getBits((byte) 116);
        int[] queueY = grid.getTagsIndexed(-72375086);
        boolean reachable;
        if (1 == mode) {
            reachable = reachableChecked(startX, startY, goal, map, grid, 791943196);
        } else if (mode == 2) {
            reachable = reachableMode2(startX, startY, goal, map, grid, -2129527932);
        } else {
            reachable = reachableGeneral(startX, startY, mode, goal, map, grid, -205235131);
        }
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        int endX = grid.getCursorX((byte) 98);
        int endY = grid.getCursorYRaw((byte) 13);
        if (!reachable) {
            if (!approximate) {
                return -1;
            }
            int bestDist = -1175769940;
            int bestCost = Integer.MAX_VALUE;
            int searchRadius = 10;
            // targetX and targetSizeY use multipliers that differ from those in tracePath and
            // findPathFallback, so the goal rectangle here can differ for the same goal.
            int targetX = goal.offsetY * 1238864908;
            int targetY = 200025215 * goal.height;
            int targetSizeX = -1048838837 * goal.offsetX;
            int targetSizeY = goal.width * 1689146573;
            for (int tx = targetX - searchRadius; tx <= searchRadius + targetX; tx++) {
                for (int ty = targetY - searchRadius; ty <= searchRadius + targetY; ty++) {
                    int gridX = tx - originX;
                    int gridY = ty - originY;
                    // Same bound test as findPathFallback with a different cost threshold for
                    // candidates.
                    if (gridX >= 0 && gridY >= 0 && (gridX < width && gridY < height && costGrid[gridX][gridY] < 1629417577)) {
                        int dx = 0;
                        if (tx < targetX) {
                            dx = targetX - tx;
                        } else if (tx > targetSizeX + targetX - 1) {
                            dx = tx - (targetX + targetSizeX - 1);
                        }
                        int dy = 0;
                        if (ty < targetY) {
                            dy = targetY - ty;
                        } else if (ty > targetSizeY + targetY - 1) {
                            dy = ty - (targetY + targetSizeY - 1);
                        }
                        int dist = dx * dx + dy * dy;
                        if (dist < bestDist || (bestDist == dist && costGrid[gridX][gridY] < bestCost)) {
                            bestDist = dist;
                            bestCost = costGrid[gridX][gridY];
                            endX = tx;
                            endY = ty;
                        }
                    }
                }
            }
            if (bestDist == Integer.MAX_VALUE) {
                return -1;
            }
        }
        // End equal to start returns 0 with the start in index 0.
        if (startX == endX && startY == endY) {
            pathXOut[0] = endX;
            pathYOut[0] = endY;
            return 0;
        }
        int pathLen = 0;
        queueX[pathLen] = endX;
        queueY[pathLen++] = endY;
        int lastDir;
        int currentDir = lastDir = cellDirs[endX - originX][endY - originY];
        // Walks the direction bits from the end to the start, storing the end and each tile where
        // the bits change.
        while (startX != endX || endY != startY) {
            if (currentDir != lastDir) {
                lastDir = currentDir;
                queueX[pathLen] = endX;
                queueY[pathLen++] = endY;
            }
            if (0 != (currentDir & 2)) {
                endX++;
            } else if (0 != (currentDir & 8)) {
                endX--;
            }
            if ((currentDir & 1) != 0) {
                endY++;
            } else if (0 != (currentDir & 4)) {
                endY--;
            }
            currentDir = cellDirs[endX - originX][endY - originY];
        }
        int outputIndex = 0;
        // Reverse copy into the outputs, stopping when pathXOut is full.
        while (pathLen-- > 0) {
            pathXOut[outputIndex] = queueX[pathLen];
            pathYOut[outputIndex++] = queueY[pathLen];
            if (outputIndex >= pathXOut.length) {
                break;
            }
        }
        return outputIndex;
    }

    /**
     * Breadth-first search for a 1x1 footprint on reachableChecked's plan: goal size 1, bounds
     * width - 1 and height - 1, eight moves, each queued cell given a direction value and a cost.
     * It has no guard checks or wrapper, and several of its masks and its start marker differ from
     * reachableChecked's, so the set of moves it accepts is its own.
     */
    final boolean reachableAlt1(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -28751);
        int[][] costGrid = grid.getCost(2118533128);
        int[][] cellDirs = grid.getStampView(-481186718);
        int[] queueX = grid.getBits((byte) 71);
        int[] queueY = grid.getTagsIndexed(215691353);
        int queueMask = grid.getMask(1469641045);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        // Any nonzero start marker keeps the start from being queued again; the trace stops at the
        // start before reading it as a direction.
        cellDirs[baseX][baseY] = 1390295769;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            // Map coordinates for flags lookups, computed with the same multipliers as
            // reachableChecked.
            int mapX = endX - -282336855 * map.baseX;
            int mapY = endY - -2013653011 * map.baseY;
            // Goal test with footprint size 1 on each dequeued cell, starting with the start.
            if (goal.processActionB(1, endX, endY, map, (byte) -38)) {
                grid.setCursorWithFlag(endX, endY, 943063766);
                return true;
            }
            int newCost = costGrid[posX][posY] + 1;
            // A straight move needs only the destination tile to pass its mask, since a 1x1
            // footprint gains a single tile.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && (flags[mapX - 1][mapY] & 0xcb5ffd14) == 0) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            // The bound width - 1 keeps posX + 1 inside the grid.
            if (posX < width - 1 && 0 == cellDirs[posX + 1][posY] && 0 == (flags[1 + mapX][mapY] & 0x40240180)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && 0 == (flags[mapX][mapY - 1] & 0xb36b61f1)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 1 && cellDirs[posX][posY + 1] == 0 && (flags[mapX][mapY + 1] & 0xda42a8b1) == 0) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY + 1] = 4;
                costGrid[posX][posY + 1] = newCost;
            }
            // A diagonal needs three tiles clear: the destination and the two tiles that share an
            // edge with both this tile and the destination.
            if (posX > 0 && posY > 0 && (cellDirs[posX - 1][posY - 1] == 0) && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0 && ((flags[mapX - 1][mapY] & 0x5e4fe1bf) == 0 && 0 == (flags[mapX][mapY - 1] & 0xb66a5a16))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            // Step +x -y: destination (mapX + 1, mapY - 1), plus (mapX + 1, mapY) and (mapX, mapY
            // - 1).
            if (posX < width - 1 && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[1 + mapX][mapY - 1] & 0x40240183) == 0 && 0 == (flags[1 + mapX][mapY] & 0x93e8e37e) && 0 == (flags[mapX][mapY - 1] & 0x40240102)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[posX + 1][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 1 && 0 == cellDirs[posX - 1][posY + 1] && 0 == (flags[mapX - 1][mapY + 1] & 0x55797ad6) && 0 == (flags[mapX - 1][mapY] & 0xf0ea80e3) && (flags[mapX][1 + mapY] & 0x40240120) == 0) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][posY + 1] = newCost;
            }
            // Step +x +y is the last move tested; value 12 sends the trace back -x and -y.
            if (posX < width - 1 && posY < height - 1 && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[1 + mapX][mapY + 1] & 0x402401e0) && (flags[1 + mapX][mapY] & 0xf4df2c35) == 0 && 0 == (flags[mapX][mapY + 1] & 0x40240120)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // Queue exhausted: the cursor holds the last dequeued cell and false is returned.
        grid.setCursorWithFlag(endX, endY, 1982455214);
        return false;
    }

    /**
     * Tests the same cells with the same masks as reachableMode2, one condition per direction,
     * without guard checks or exception wrapping; the two currently accept exactly the same moves.
     */
    final boolean reachableAlt2(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -17376);
        int[][] costGrid = grid.getCost(1989679861);
        int[][] cellDirs = grid.getStampView(-1532589614);
        int[] queueX = grid.getBits((byte) 50);
        int[] queueY = grid.getTagsIndexed(1624776860);
        int queueMask = grid.getMask(-1056828774);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        // Start marker 99 and cost 0, as in reachableMode2.
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            int mapY = endY - map.baseY * -2013653011;
            // Goal test with footprint size 2.
            if (goal.processActionB(2, endX, endY, map, (byte) -21)) {
                grid.setCursorWithFlag(endX, endY, 1168003308);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // Step -x: both tiles of the new column, (mapX - 1, mapY) and (mapX - 1, mapY + 1),
            // must pass.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && (flags[mapX - 1][mapY] & 0x4024010e) == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0x40240138)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            if (posX < width - 2 && cellDirs[posX + 1][posY] == 0 && (0 == (flags[2 + mapX][mapY] & 0x40240183) && 0 == (flags[mapX + 2][mapY + 1] & 0x402401e0))) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && 0 == (flags[mapX][mapY - 1] & 0x4024010e) && (flags[1 + mapX][mapY - 1] & 0x40240183) == 0) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 2 && 0 == cellDirs[posX][posY + 1] && (flags[mapX][mapY + 2] & 0x40240138) == 0 && 0 == (flags[mapX + 1][2 + mapY] & 0x402401e0)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY + 1] = 4;
                costGrid[posX][posY + 1] = newCost;
            }
            // Diagonal -x -y: (mapX - 1, mapY), corner (mapX - 1, mapY - 1) and (mapX, mapY - 1),
            // the same three tiles as reachableMode2.
            if (posX > 0 && posY > 0 && 0 == cellDirs[posX - 1][posY - 1] && (0 == (flags[mapX - 1][mapY] & 0x4024013e) && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0 && 0 == (flags[mapX][mapY - 1] & 0x4024018f))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            if (posX < width - 2 && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[1 + mapX][mapY - 1] & 0x4024018f) == 0 && 0 == (flags[mapX + 2][mapY - 1] & 0x40240183) && (flags[2 + mapX][mapY] & 0x402401e3) == 0) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[posX + 1][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 2 && cellDirs[posX - 1][posY + 1] == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0x4024013e) && (flags[mapX - 1][mapY + 2] & 0x40240138) == 0 && 0 == (flags[mapX][2 + mapY] & 0x402401f8)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][1 + posY] = newCost;
            }
            if (posX < width - 2 && posY < height - 2 && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mapX + 1][mapY + 2] & 0x402401f8) && 0 == (flags[mapX + 2][2 + mapY] & 0x402401e0) && (flags[2 + mapX][mapY + 1] & 0x402401e3) == 0) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, -305688385);
        return false;
    }

    /**
     * 1x1 search on reachableChecked's plan whose four straight moves use reachableChecked's
     * masks, while its diagonals, its start marker and the multiplier on map.baseY are its own, so
     * its mapY and its diagonal results can differ.
     */
    final boolean reachableAlt6(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -5731);
        int[][] costGrid = grid.getCost(2038132811);
        int[][] cellDirs = grid.getStampView(-1487305745);
        int[] queueX = grid.getBits((byte) 72);
        int[] queueY = grid.getTagsIndexed(-1376460501);
        int queueMask = grid.getMask(-624519722);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        // Any nonzero marker here keeps the start from being queued twice.
        cellDirs[baseX][baseY] = 884630233;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            // mapY uses a multiplier on map.baseY that reachableChecked does not use.
            int mapY = endY - -861511408 * map.baseY;
            if (goal.processActionB(1, endX, endY, map, (byte) -52)) {
                grid.setCursorWithFlag(endX, endY, -532265178);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // The straight moves test the same tile with the same mask as reachableChecked's -x
            // move.
            if (posX > 0 && cellDirs[posX - 1][posY] == 0 && (flags[mapX - 1][mapY] & 0x40240108) == 0) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            if (posX < width - 1 && 0 == cellDirs[posX + 1][posY] && 0 == (flags[1 + mapX][mapY] & 0x40240180)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && (0 == cellDirs[posX][posY - 1] && 0 == (flags[mapX][mapY - 1] & 0x40240102))) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 1 && (cellDirs[posX][posY + 1] == 0 && (flags[mapX][mapY + 1] & 0x40240120) == 0)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY + 1] = 4;
                costGrid[posX][posY + 1] = newCost;
            }
            // Diagonal -x -y tests the destination and both edge-sharing tiles, each against a
            // mask specific to this method.
            if (posX > 0 && posY > 0 && cellDirs[posX - 1][posY - 1] == 0 && (flags[mapX - 1][mapY - 1] & 0xd3f3a72) == 0 && ((flags[mapX - 1][mapY] & 0x40240108) == 0 && 0 == (flags[mapX][mapY - 1] & 0x7432993b))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            if (posX < width - 1 && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[1 + mapX][mapY - 1] & 0x42c07c34) == 0 && 0 == (flags[1 + mapX][mapY] & 0xa2a93cca) && 0 == (flags[mapX][mapY - 1] & 0x40240102)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[posX + 1][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 1 && 0 == cellDirs[posX - 1][posY + 1] && 0 == (flags[mapX - 1][mapY + 1] & 0xec781d18) && 0 == (flags[mapX - 1][mapY] & 0xd11f4bc7) && (flags[mapX][1 + mapY] & 0x6ca635ad) == 0) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][posY + 1] = newCost;
            }
            if (posX < width - 1 && posY < height - 1 && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[1 + mapX][mapY + 1] & 0x79f051a2) && ((flags[1 + mapX][mapY] & 0xcc6c4ab9) == 0 && 0 == (flags[mapX][mapY + 1] & 0x40240120))) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, -20521639);
        return false;
    }

    /**
     * 2x2 search laid out like reachableMode2, same tiles per move and same bounds, but several of
     * its masks differ, so it can accept or reject moves reachableMode2 would not.
     */
    final boolean reachableAlt4(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) 6799);
        int[][] costGrid = grid.getCost(2090809728);
        int[][] cellDirs = grid.getStampView(-646766475);
        int[] queueX = grid.getBits((byte) 17);
        int[] queueY = grid.getTagsIndexed(-1403130116);
        int queueMask = grid.getMask(1063459400);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            int mapY = endY - map.baseY * -2013653011;
            // Goal test with footprint size 2 on each dequeued cell.
            if (goal.processActionB(2, endX, endY, map, (byte) -40)) {
                grid.setCursorWithFlag(endX, endY, -201960527);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // Step -x tests the new column's two tiles; the second one uses a mask of this
            // method's own.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && (flags[mapX - 1][mapY] & 0x4024010e) == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0x2b1408e3)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            if (posX < width - 2 && cellDirs[posX + 1][posY] == 0 && (0 == (flags[2 + mapX][mapY] & 0x859319fe) && 0 == (flags[mapX + 2][mapY + 1] & 0x402401e0))) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && (0 == (flags[mapX][mapY - 1] & 0x8bd0501c) && (flags[1 + mapX][mapY - 1] & 0x40240183) == 0)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 2 && 0 == cellDirs[posX][posY + 1] && (flags[mapX][mapY + 2] & 0x3a9dce0) == 0 && 0 == (flags[mapX + 1][2 + mapY] & 0x18e5e3b)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY + 1] = 4;
                costGrid[posX][posY + 1] = newCost;
            }
            // Diagonal -x -y: same three tiles as reachableMode2, with the corner tested against a
            // different mask.
            if (posX > 0 && posY > 0 && (0 == cellDirs[posX - 1][posY - 1] && 0 == (flags[mapX - 1][mapY] & 0x4024013e)) && (flags[mapX - 1][mapY - 1] & 0x7fa9d62c) == 0 && 0 == (flags[mapX][mapY - 1] & 0x4024018f)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            if (posX < width - 2 && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[1 + mapX][mapY - 1] & 0x4024018f) == 0 && (0 == (flags[mapX + 2][mapY - 1] & 0x40240183) && (flags[2 + mapX][mapY] & 0x6ab8f8cc) == 0)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[posX + 1][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 2 && cellDirs[posX - 1][posY + 1] == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0x5f560bd9) && (flags[mapX - 1][mapY + 2] & 0xec9b35cb) == 0 && 0 == (flags[mapX][2 + mapY] & 0x402401f8)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][1 + posY] = newCost;
            }
            // Diagonal +x +y: (mapX + 1, mapY + 2), corner (mapX + 2, mapY + 2) and (mapX + 2,
            // mapY + 1).
            if (posX < width - 2 && posY < height - 2 && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mapX + 1][mapY + 2] & 0x5b340edf) && 0 == (flags[mapX + 2][2 + mapY] & 0xd293c3d) && (flags[2 + mapX][mapY + 1] & 0x402401e3) == 0) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // Queue exhausted: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 392714023);
        return false;
    }

    // breadth-first search for a 1x1 footprint
    final boolean reachableChecked(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid, int guard) {
        try {
            // Fetches the same grid arrays as the other searches; tracePath reads the cost and
            // direction arrays and the cursor after this returns.
            int width = grid.getRowTotal(1701907074);
            int height = grid.getStampWidth((short) -20781);
            int[][] costGrid = grid.getCost(2068029792);
            int[][] cellDirs = grid.getStampView(-1762277801);
            int[] queueX = grid.getBits((byte) 21);
            int[] queueY = grid.getTagsIndexed(-95037241);
            // The ring mask wraps head and tail; each cell is queued at most once because its
            // direction entry is set when it is queued.
            int queueMask = grid.getMask(1261980185);
            int endX = startX;
            int endY = startY;
            int baseX = width >> 1;
            int baseY = height >> 1;
            int gridOriginX = startX - baseX;
            int gridOriginY = startY - baseY;
            // Nonzero start marker; tracePath stops at the start before reading it as a direction.
            cellDirs[baseX][baseY] = 99;
            costGrid[baseX][baseY] = 0;
            int queueHead = 0;
            int queueTail = 0;
            queueX[queueHead] = endX;
            queueY[queueHead++] = endY;
            int[][] flags = map.flags;
            while (queueHead != queueTail) {
                // Throws only at or below this fixed value; every shown caller passes a value
                // above it.
                if (guard <= -373546867) throw new IllegalStateException();
                endX = queueX[queueTail];
                endY = queueY[queueTail];
                queueTail = queueTail + 1 & queueMask;
                int posX = endX - gridOriginX;
                int posY = endY - gridOriginY;
                int mapX = endX - -282336855 * map.baseX;
                int mapY = endY - -2013653011 * map.baseY;
                // Goal test with footprint size 1, run on dequeue so the start is tested first.
                if (goal.processActionB(1, endX, endY, map, (byte) -42)) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    grid.setCursorWithFlag(endX, endY, -976996248);
                    return true;
                }
                int newCost = costGrid[posX][posY] + 1;
                // Step -x needs only the destination tile (mapX - 1, mapY) to pass its mask.
                if (posX > 0) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (cellDirs[posX - 1][posY] == 0) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if ((flags[mapX - 1][mapY] & 0x40240108) == 0) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            queueX[queueHead] = endX - 1;
                            queueY[queueHead] = endY;
                            queueHead = 1 + queueHead & queueMask;
                            // Value 2 sends the trace back +x.
                            cellDirs[posX - 1][posY] = 2;
                            costGrid[posX - 1][posY] = newCost;
                        }
                    }
                }
                // The bound width - 1 keeps posX + 1 inside the grid.
                if (posX < width - 1) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (0 == cellDirs[posX + 1][posY]) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if (0 == (flags[1 + mapX][mapY] & 0x40240180)) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            queueX[queueHead] = endX + 1;
                            queueY[queueHead] = endY;
                            queueHead = 1 + queueHead & queueMask;
                            cellDirs[posX + 1][posY] = 8;
                            costGrid[posX + 1][posY] = newCost;
                        }
                    }
                }
                // Step -y tests (mapX, mapY - 1) alone.
                if (posY > 0) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (0 == cellDirs[posX][posY - 1]) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if (0 == (flags[mapX][mapY - 1] & 0x40240102)) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            queueX[queueHead] = endX;
                            queueY[queueHead] = endY - 1;
                            queueHead = 1 + queueHead & queueMask;
                            cellDirs[posX][posY - 1] = 1;
                            costGrid[posX][posY - 1] = newCost;
                        }
                    }
                }
                // Step +y tests (mapX, mapY + 1) alone, bounded by height - 1.
                if (posY < height - 1) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (cellDirs[posX][posY + 1] == 0) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if ((flags[mapX][1 + mapY] & 0x40240120) == 0) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            queueX[queueHead] = endX;
                            queueY[queueHead] = endY + 1;
                            queueHead = queueHead + 1 & queueMask;
                            cellDirs[posX][posY + 1] = 4;
                            costGrid[posX][posY + 1] = newCost;
                        }
                    }
                }
                // Diagonal -x -y needs the destination plus the two edge-sharing tiles (mapX - 1,
                // mapY) and (mapX, mapY - 1) clear; those two use the same masks as the straight
                // -x and -y moves.
                if (posX > 0) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (posY > 0) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if (cellDirs[posX - 1][posY - 1] == 0) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            if ((flags[mapX - 1][mapY - 1] & 0x4024010e) == 0 && (flags[mapX - 1][mapY] & 0x40240108) == 0) {
                                if (guard <= -373546867) throw new IllegalStateException();
                                if (0 == (flags[mapX][mapY - 1] & 0x40240102)) {
                                    queueX[queueHead] = endX - 1;
                                    queueY[queueHead] = endY - 1;
                                    queueHead = 1 + queueHead & queueMask;
                                    cellDirs[posX - 1][posY - 1] = 3;
                                    costGrid[posX - 1][posY - 1] = newCost;
                                }
                            }
                        }
                    }
                }
                // Diagonal +x -y: destination (mapX + 1, mapY - 1), with (mapX + 1, mapY) tested
                // like the +x move and (mapX, mapY - 1) like the -y move.
                if (posX < width - 1) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (posY > 0 && 0 == cellDirs[posX + 1][posY - 1]) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if ((flags[1 + mapX][mapY - 1] & 0x40240183) == 0 && 0 == (flags[1 + mapX][mapY] & 0x40240180)) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            if (0 == (flags[mapX][mapY - 1] & 0x40240102)) {
                                if (guard <= -373546867) throw new IllegalStateException();
                                queueX[queueHead] = endX + 1;
                                queueY[queueHead] = endY - 1;
                                queueHead = 1 + queueHead & queueMask;
                                cellDirs[posX + 1][posY - 1] = 9;
                                costGrid[posX + 1][posY - 1] = newCost;
                            }
                        }
                    }
                }
                // Diagonal -x +y: destination (mapX - 1, mapY + 1), with (mapX - 1, mapY) tested
                // like the -x move and (mapX, mapY + 1) like the +y move.
                if (posX > 0) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (posY < height - 1) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if (0 == cellDirs[posX - 1][posY + 1] && 0 == (flags[mapX - 1][mapY + 1] & 0x40240138)) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            if (0 == (flags[mapX - 1][mapY] & 0x40240108)) {
                                if (guard <= -373546867) throw new IllegalStateException();
                                if ((flags[mapX][1 + mapY] & 0x40240120) == 0) {
                                    if (guard <= -373546867) throw new IllegalStateException();
                                    queueX[queueHead] = endX - 1;
                                    queueY[queueHead] = endY + 1;
                                    queueHead = 1 + queueHead & queueMask;
                                    cellDirs[posX - 1][posY + 1] = 6;
                                    costGrid[posX - 1][posY + 1] = newCost;
                                }
                            }
                        }
                    }
                }
                // Diagonal +x +y: destination (mapX + 1, mapY + 1), with (mapX + 1, mapY) and
                // (mapX, mapY + 1) tested like the +x and +y moves.
                if (posX < width - 1) {
                    if (guard <= -373546867) throw new IllegalStateException();
                    if (posY < height - 1 && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[1 + mapX][mapY + 1] & 0x402401e0)) {
                        if (guard <= -373546867) throw new IllegalStateException();
                        if ((flags[1 + mapX][mapY] & 0x40240180) == 0) {
                            if (guard <= -373546867) throw new IllegalStateException();
                            if (0 == (flags[mapX][1 + mapY] & 0x40240120)) {
                                if (guard <= -373546867) throw new IllegalStateException();
                                queueX[queueHead] = endX + 1;
                                queueY[queueHead] = endY + 1;
                                queueHead = 1 + queueHead & queueMask;
                                cellDirs[posX + 1][posY + 1] = 12;
                                costGrid[posX + 1][posY + 1] = newCost;
                            }
                        }
                    }
                }
            }
            // Queue exhausted without meeting the goal: the cursor holds the last dequeued cell
            // and false sends tracePath to its fallback or -1.
            grid.setCursorWithFlag(endX, endY, -645442209);
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder()).append("kk.ao(").append(')').toString());
        }
    }

    /**
     * 2x2 search laid out like reachableMode2, but several masks and the multiplier on map.baseY
     * differ, so both the map rows it reads and the moves it accepts can differ.
     */
    final boolean reachableAlt5(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -8092);
        int[][] costGrid = grid.getCost(2052240721);
        int[][] cellDirs = grid.getStampView(-334174555);
        int[] queueX = grid.getBits((byte) 57);
        int[] queueY = grid.getTagsIndexed(735247834);
        int queueMask = grid.getMask(671517292);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            // mapY uses a multiplier on map.baseY that reachableMode2 does not use.
            int mapY = endY - map.baseY * -1090310249;
            if (goal.processActionB(2, endX, endY, map, (byte) -64)) {
                grid.setCursorWithFlag(endX, endY, 1045478489);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // Step -x tests the new column's two tiles, the first against a mask of this method's
            // own.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && ((flags[mapX - 1][mapY] & 0x1451b0b1) == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0x40240138))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            if (posX < width - 2 && cellDirs[posX + 1][posY] == 0 && 0 == (flags[mapX + 2][mapY] & 0x40240183) && 0 == (flags[2 + mapX][mapY + 1] & 0xc5645a68)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && (0 == cellDirs[posX][posY - 1] && 0 == (flags[mapX][mapY - 1] & 0x4024010e) && (flags[mapX + 1][mapY - 1] & 0xe700096d) == 0)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 2 && (0 == cellDirs[posX][posY + 1] && ((flags[mapX][mapY + 2] & 0x202a41c9) == 0 && 0 == (flags[mapX + 1][2 + mapY] & 0x402401e0)))) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY + 1] = 4;
                costGrid[posX][posY + 1] = newCost;
            }
            // Diagonal -x -y: the same three tiles as reachableMode2, with (mapX, mapY - 1) tested
            // against a different mask.
            if (posX > 0 && posY > 0 && (0 == cellDirs[posX - 1][posY - 1] && (0 == (flags[mapX - 1][mapY] & 0x4024013e) && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0 && 0 == (flags[mapX][mapY - 1] & 0xa90b977e)))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            if (posX < width - 2 && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[1 + mapX][mapY - 1] & 0xc9639332) == 0 && 0 == (flags[mapX + 2][mapY - 1] & 0x483c1021) && (flags[2 + mapX][mapY] & 0x7aac8ae6) == 0) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[posX + 1][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 2 && cellDirs[posX - 1][posY + 1] == 0 && 0 == (flags[mapX - 1][mapY + 1] & 0x3dd3f264) && (flags[mapX - 1][mapY + 2] & 0x40240138) == 0 && 0 == (flags[mapX][mapY + 2] & 0x2ac96249)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][posY + 1] = newCost;
            }
            if (posX < width - 2 && posY < height - 2 && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mapX + 1][mapY + 2] & 0x402401f8) && 0 == (flags[mapX + 2][mapY + 2] & 0x402401e0) && (flags[mapX + 2][mapY + 1] & 0x8505cf69) == 0) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, -155434656);
        return false;
    }

    /**
     * Square-footprint search on reachableGeneral's plan, with mode as the footprint side and the
     * same edge walks per move, but without guards or wrapping; several masks, the start marker
     * and the multiplier on map.baseY differ from reachableGeneral's.
     */
    final boolean reachableWide(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) 8083);
        int[][] costGrid = grid.getCost(2067741213);
        int[][] cellDirs = grid.getStampView(-1231676799);
        int[] queueX = grid.getBits((byte) 72);
        int[] queueY = grid.getTagsIndexed(-1316828388);
        int queueMask = grid.getMask(2000711706);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        // Any nonzero marker keeps the start from being queued again.
        cellDirs[baseX][baseY] = 41514278;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        search: while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            // mapY uses a multiplier on map.baseY that reachableGeneral does not use.
            int mapY = endY - 1211421929 * map.baseY;
            if (goal.processActionB(mode, endX, endY, map, (byte) -78)) {
                grid.setCursorWithFlag(endX, endY, 2103308400);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // Step -x: first and last tiles of the new column tested in the condition, inner rows
            // 1..mode - 2 in the loop below.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && ((flags[mapX - 1][mapY] & 0xd4a40e2) == 0 && (flags[mapX - 1][mode + mapY - 1] & 0x40240138) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY] = 2;
                        costGrid[posX - 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][i + mapY] & 0x4024013e) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Step +x, bounded by width - mode; the new column is mapX + mode.
            if (posX < width - mode && 0 == cellDirs[posX + 1][posY] && (flags[mode + mapX][mapY] & 0x40240183) == 0 && (flags[mode + mapX][mode + mapY - 1] & 0x9a1576ba) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY] = 8;
                        costGrid[posX + 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mode + mapX][mapY + i] & 0x402401e3) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && ((flags[mapX][mapY - 1] & 0x4024010e) == 0 && (flags[mode + mapX - 1][mapY - 1] & 0xc6c846d5) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY - 1] = 1;
                        costGrid[posX][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[i + mapX][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY < height - mode && cellDirs[posX][posY + 1] == 0 && 0 == (flags[mapX][mapY + mode] & 0x40240138) && (flags[mapX + mode - 1][mapY + mode] & 0x402401e0) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY + 1] = 4;
                        costGrid[posX][posY + 1] = newCost;
                        break;
                    }
                    if (0 != (flags[i + mapX][mapY + mode] & 0x402401f8)) {
                        break;
                    }
                    i++;
                }
            }
            // Diagonal loops run i = 1..mode - 1 and test the new column and new row together,
            // stopping at the first blocked tile.
            if (posX > 0 && posY > 0) {
                if (cellDirs[posX - 1][posY - 1] == 0 && (flags[mapX - 1][mapY - 1] & 0xfc4499ec) == 0) {
                    int i = 1;
                    while (true) {
                        if (i >= mode) {
                            queueX[queueHead] = endX - 1;
                            queueY[queueHead] = endY - 1;
                            queueHead = 1 + queueHead & queueMask;
                            cellDirs[posX - 1][posY - 1] = 3;
                            costGrid[posX - 1][posY - 1] = newCost;
                            break;
                        }
                        if ((flags[mapX - 1][mapY - 1 + i] & 0xe8052ca) != 0 || (flags[i + (mapX - 1)][mapY - 1] & 0x4024018f) != 0) {
                            break;
                        }
                        i++;
                    }
                }
            }
            // Step +x -y: corner (mapX + mode, mapY - 1) in the condition, then both new edges in
            // the loop.
            if (posX < width - mode && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[mode + mapX][mapY - 1] & 0x40240183) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY - 1] = 9;
                        costGrid[posX + 1][posY - 1] = newCost;
                        break;
                    }
                    if (0 != (flags[mode + mapX][mapY - 1 + i] & 0x367724d6) || 0 != (flags[mapX + i][mapY - 1] & 0x4024018f)) {
                        break;
                    }
                    i++;
                }
            }
            if (posX > 0 && posY < height - mode && cellDirs[posX - 1][posY + 1] == 0 && (flags[mapX - 1][mapY + mode] & 0xb9dd6692) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY + 1] = 6;
                        costGrid[posX - 1][posY + 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY + i] & 0x26c30caf) != 0 || (flags[mapX - 1 + i][mode + mapY] & 0x402401f8) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Last move for this cell, so a blocked tile continues straight to the next queued
            // cell.
            if (posX < width - mode && posY < height - mode && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mode + mapX][mode + mapY] & 0x402401e0)) {
                for (int i = 1; i < mode; i++) {
                    if ((flags[mapX + i][mode + mapY] & 0xb2ebeb7b) != 0 || 0 != (flags[mode + mapX][i + mapY] & 0x402401e3)) {
                        continue search;
                    }
                }
                queueX[queueHead] = 1 + endX;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 1059624142);
        return false;
    }

    /**
     * Tests the same tiles with the same masks as reachableGeneral, one condition per direction,
     * with no guard checks or exception wrapping; mode is again the side of the square footprint.
     */
    final boolean reachableWideAlt(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -17277);
        int[][] costGrid = grid.getCost(2128812482);
        int[][] cellDirs = grid.getStampView(-309547158);
        int[] queueX = grid.getBits((byte) 55);
        int[] queueY = grid.getTagsIndexed(-884619205);
        int queueMask = grid.getMask(999504057);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        search: while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - map.baseX * -282336855;
            int mapY = endY - -2013653011 * map.baseY;
            if (goal.processActionB(mode, endX, endY, map, (byte) -3)) {
                grid.setCursorWithFlag(endX, endY, 193500589);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // Step -x: tiles (mapX - 1, mapY) and (mapX - 1, mapY + mode - 1) in the condition,
            // the rows between in the loop.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && ((flags[mapX - 1][mapY] & 0x4024010e) == 0 && (flags[mapX - 1][mode + mapY - 1] & 0x40240138) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY] = 2;
                        costGrid[posX - 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][i + mapY] & 0x4024013e) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posX < width - mode && 0 == cellDirs[posX + 1][posY] && ((flags[mode + mapX][mapY] & 0x40240183) == 0 && (flags[mode + mapX][mode + mapY - 1] & 0x402401e0) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY] = 8;
                        costGrid[posX + 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mode + mapX][mapY + i] & 0x402401e3) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && (flags[mapX][mapY - 1] & 0x4024010e) == 0 && (flags[mode + mapX - 1][mapY - 1] & 0x40240183) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY - 1] = 1;
                        costGrid[posX][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[i + mapX][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY < height - mode && 0 == cellDirs[posX][posY + 1] && (flags[mapX][mapY + mode] & 0x40240138) == 0 && (flags[mode + mapX - 1][mapY + mode] & 0x402401e0) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY + 1] = 4;
                        costGrid[posX][posY + 1] = newCost;
                        break;
                    }
                    if (0 != (flags[i + mapX][mapY + mode] & 0x402401f8)) {
                        break;
                    }
                    i++;
                }
            }
            // Diagonal -x -y: corner (mapX - 1, mapY - 1) first, then both new edges for i =
            // 1..mode - 1.
            if (posX > 0 && posY > 0 && 0 == cellDirs[posX - 1][posY - 1] && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY - 1] = 3;
                        costGrid[posX - 1][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY - 1 + i] & 0x4024013e) != 0 || (flags[mapX - 1 + i][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posX < width - mode && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[mode + mapX][mapY - 1] & 0x40240183) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY - 1] = 9;
                        costGrid[posX + 1][posY - 1] = newCost;
                        break;
                    }
                    if (0 != (flags[mode + mapX][mapY - 1 + i] & 0x402401e3) || 0 != (flags[mapX + i][mapY - 1] & 0x4024018f)) {
                        break;
                    }
                    i++;
                }
            }
            if (posX > 0 && posY < height - mode && cellDirs[posX - 1][posY + 1] == 0 && (flags[mapX - 1][mapY + mode] & 0x40240138) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY + 1] = 6;
                        costGrid[posX - 1][posY + 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY + i] & 0x4024013e) != 0 || (flags[mapX - 1 + i][mode + mapY] & 0x402401f8) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Final diagonal +x +y; a blocked edge tile skips to the next queued cell via continue
            // search.
            if (posX < width - mode && posY < height - mode && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mode + mapX][mode + mapY] & 0x402401e0)) {
                for (int i = 1; i < mode; i++) {
                    if ((flags[mapX + i][mode + mapY] & 0x402401f8) != 0 || 0 != (flags[mode + mapX][i + mapY] & 0x402401e3)) {
                        continue search;
                    }
                }
                queueX[queueHead] = 1 + endX;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 733847090);
        return false;
    }

    /**
     * Same tiles and masks as reachableWideAlt, and so as reachableGeneral, with the same
     * neighbour order and the same direction values.
     */
    final boolean reachableWideAlt2(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -30715);
        int[][] costGrid = grid.getCost(2070354203);
        int[][] cellDirs = grid.getStampView(-124343760);
        int[] queueX = grid.getBits((byte) 121);
        int[] queueY = grid.getTagsIndexed(328049188);
        int queueMask = grid.getMask(-28134711);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        // First-in first-out order, so the first cell satisfying the goal has the fewest moves
        // from the start.
        search: while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - map.baseX * -282336855;
            int mapY = endY - -2013653011 * map.baseY;
            if (goal.processActionB(mode, endX, endY, map, (byte) -47)) {
                grid.setCursorWithFlag(endX, endY, 1966844695);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && ((flags[mapX - 1][mapY] & 0x4024010e) == 0 && (flags[mapX - 1][mode + mapY - 1] & 0x40240138) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY] = 2;
                        costGrid[posX - 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][i + mapY] & 0x4024013e) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posX < width - mode && 0 == cellDirs[posX + 1][posY] && (flags[mode + mapX][mapY] & 0x40240183) == 0 && (flags[mode + mapX][mode + mapY - 1] & 0x402401e0) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY] = 8;
                        costGrid[posX + 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mode + mapX][mapY + i] & 0x402401e3) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && (flags[mapX][mapY - 1] & 0x4024010e) == 0 && (flags[mode + mapX - 1][mapY - 1] & 0x40240183) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY - 1] = 1;
                        costGrid[posX][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[i + mapX][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY < height - mode && 0 == cellDirs[posX][posY + 1] && (flags[mapX][mapY + mode] & 0x40240138) == 0 && (flags[mode + mapX - 1][mapY + mode] & 0x402401e0) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY + 1] = 4;
                        costGrid[posX][posY + 1] = newCost;
                        break;
                    }
                    if (0 != (flags[i + mapX][mapY + mode] & 0x402401f8)) {
                        break;
                    }
                    i++;
                }
            }
            if (posX > 0 && posY > 0 && 0 == cellDirs[posX - 1][posY - 1] && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY - 1] = 3;
                        costGrid[posX - 1][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY - 1 + i] & 0x4024013e) != 0 || (flags[mapX - 1 + i][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posX < width - mode && posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[mode + mapX][mapY - 1] & 0x40240183) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY - 1] = 9;
                        costGrid[posX + 1][posY - 1] = newCost;
                        break;
                    }
                    if (0 != (flags[mode + mapX][mapY - 1 + i] & 0x402401e3) || 0 != (flags[mapX + i][mapY - 1] & 0x4024018f)) {
                        break;
                    }
                    i++;
                }
            }
            if (posX > 0 && posY < height - mode && (cellDirs[posX - 1][posY + 1] == 0 && (flags[mapX - 1][mapY + mode] & 0x40240138) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY + 1] = 6;
                        costGrid[posX - 1][posY + 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY + i] & 0x4024013e) != 0 || (flags[mapX - 1 + i][mode + mapY] & 0x402401f8) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Final diagonal; continue search abandons this cell as soon as one edge tile is
            // blocked.
            if (posX < width - mode && posY < height - mode && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mode + mapX][mode + mapY] & 0x402401e0)) {
                for (int i = 1; i < mode; i++) {
                    if ((flags[mapX + i][mode + mapY] & 0x402401f8) != 0 || 0 != (flags[mode + mapX][i + mapY] & 0x402401e3)) {
                        continue search;
                    }
                }
                queueX[queueHead] = 1 + endX;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 8567346);
        return false;
    }

    /**
     * Square-footprint search on reachableGeneral's plan whose start marker, multiplier on
     * map.baseY and several masks, including most of the +y and +x +y tests, are its own, so its
     * accepted moves can differ.
     */
    final boolean reachableWideAlt3(int startX, int startY, int mode, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) 4833);
        int[][] costGrid = grid.getCost(2136962255);
        int[][] cellDirs = grid.getStampView(-1862502530);
        int[] queueX = grid.getBits((byte) 110);
        int[] queueY = grid.getTagsIndexed(-1061072328);
        int queueMask = grid.getMask(305059436);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        // Any nonzero marker keeps the start from being queued again.
        cellDirs[baseX][baseY] = -1901106527;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        search: while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - map.baseX * -282336855;
            // mapY uses a multiplier on map.baseY that reachableGeneral does not use.
            int mapY = endY - -1568674322 * map.baseY;
            if (goal.processActionB(mode, endX, endY, map, (byte) 5)) {
                grid.setCursorWithFlag(endX, endY, 1539763858);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            if (posX > 0 && (0 == cellDirs[posX - 1][posY] && (flags[mapX - 1][mapY] & 0x4024010e) == 0 && (flags[mapX - 1][mode + mapY - 1] & 0x40240138) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY] = 2;
                        costGrid[posX - 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][i + mapY] & 0x4024013e) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Step +x tests its first tile against a mask of this method's own, the rest as in
            // reachableGeneral.
            if (posX < width - mode && 0 == cellDirs[posX + 1][posY] && (flags[mode + mapX][mapY] & 0x85795234) == 0 && (flags[mode + mapX][mode + mapY - 1] & 0x402401e0) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY] = 8;
                        costGrid[posX + 1][posY] = newCost;
                        break;
                    }
                    if ((flags[mode + mapX][mapY + i] & 0x402401e3) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posY > 0 && (0 == cellDirs[posX][posY - 1] && ((flags[mapX][mapY - 1] & 0x4024010e) == 0 && (flags[mode + mapX - 1][mapY - 1] & 0x40240183) == 0))) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY - 1] = 1;
                        costGrid[posX][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[i + mapX][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Step +y tests all tiles of the new row against masks of this method's own.
            if (posY < height - mode && 0 == cellDirs[posX][posY + 1] && (flags[mapX][mapY + mode] & 0xbe0e74e8) == 0 && (flags[mode + mapX - 1][mapY + mode] & 0xb39a238b) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode - 1) {
                        queueX[queueHead] = endX;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX][posY + 1] = 4;
                        costGrid[posX][posY + 1] = newCost;
                        break;
                    }
                    if (0 != (flags[i + mapX][mapY + mode] & 0xa5558332)) {
                        break;
                    }
                    i++;
                }
            }
            if (posX > 0 && posY > 0 && 0 == cellDirs[posX - 1][posY - 1] && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY - 1] = 3;
                        costGrid[posX - 1][posY - 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY - 1 + i] & 0x4024013e) != 0 || (flags[mapX - 1 + i][mapY - 1] & 0x4024018f) != 0) {
                        break;
                    }
                    i++;
                }
            }
            if (posX < width - mode && posY > 0 && (0 == cellDirs[posX + 1][posY - 1] && (flags[mode + mapX][mapY - 1] & 0x6c23c41b) == 0)) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = 1 + endX;
                        queueY[queueHead] = endY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX + 1][posY - 1] = 9;
                        costGrid[posX + 1][posY - 1] = newCost;
                        break;
                    }
                    if (0 != (flags[mode + mapX][mapY - 1 + i] & 0x402401e3) || 0 != (flags[mapX + i][mapY - 1] & 0x107cbdd9)) {
                        break;
                    }
                    i++;
                }
            }
            if (posX > 0 && posY < height - mode && cellDirs[posX - 1][posY + 1] == 0 && (flags[mapX - 1][mapY + mode] & 0x40240138) == 0) {
                int i = 1;
                while (true) {
                    if (i >= mode) {
                        queueX[queueHead] = endX - 1;
                        queueY[queueHead] = 1 + endY;
                        queueHead = 1 + queueHead & queueMask;
                        cellDirs[posX - 1][posY + 1] = 6;
                        costGrid[posX - 1][posY + 1] = newCost;
                        break;
                    }
                    if ((flags[mapX - 1][mapY + i] & 0xfd378c35) != 0 || (flags[mapX - 1 + i][mode + mapY] & 0x402401f8) != 0) {
                        break;
                    }
                    i++;
                }
            }
            // Final diagonal, with every tile tested against masks of this method's own.
            if (posX < width - mode && posY < height - mode && 0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mode + mapX][mode + mapY] & 0x49b177a7)) {
                for (int i = 1; i < mode; i++) {
                    if ((flags[mapX + i][mode + mapY] & 0x934aaf4e) != 0 || 0 != (flags[mode + mapX][i + mapY] & 0xdd5e5275)) {
                        continue search;
                    }
                }
                queueX[queueHead] = 1 + endX;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 316553564);
        return false;
    }

    // breadth-first search for a 1x1 footprint
    final boolean reachableSingleTile(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        // Tests the same tiles with the same masks as reachableChecked, one condition per
        // direction, without guard checks or exception wrapping; the two currently accept exactly
        // the same moves.
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -2783);
        int[][] costGrid = grid.getCost(2125701855);
        int[][] cellDirs = grid.getStampView(-411099960);
        int[] queueX = grid.getBits((byte) 109);
        int[] queueY = grid.getTagsIndexed(-1784935666);
        int queueMask = grid.getMask(1563176329);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        // Nonzero start marker 99, as in reachableChecked.
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            int mapY = endY - -2013653011 * map.baseY;
            // Goal test with footprint size 1 on each dequeued cell, starting with the start.
            if (goal.processActionB(1, endX, endY, map, (byte) 47)) {
                grid.setCursorWithFlag(endX, endY, 1580197941);
                return true;
            }
            int newCost = costGrid[posX][posY] + 1;
            // Straight moves test only the destination tile.
            if (posX > 0 && cellDirs[posX - 1][posY] == 0 && (flags[mapX - 1][mapY] & 0x40240108) == 0) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            if (posX < width - 1 && 0 == cellDirs[posX + 1][posY] && 0 == (flags[1 + mapX][mapY] & 0x40240180)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && (0 == cellDirs[posX][posY - 1] && 0 == (flags[mapX][mapY - 1] & 0x40240102))) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 1 && (cellDirs[posX][posY + 1] == 0 && (flags[mapX][1 + mapY] & 0x40240120) == 0)) {
                queueX[queueHead] = endX;
                queueY[queueHead] = 1 + endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY + 1] = 4;
                costGrid[posX][posY + 1] = newCost;
            }
            // Diagonal -x -y needs the destination and both edge-sharing tiles clear.
            if (posX > 0 && posY > 0 && cellDirs[posX - 1][posY - 1] == 0 && (flags[mapX - 1][mapY - 1] & 0x4024010e) == 0 && ((flags[mapX - 1][mapY] & 0x40240108) == 0 && 0 == (flags[mapX][mapY - 1] & 0x40240102))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            if (posX < width - 1 && (posY > 0 && 0 == cellDirs[posX + 1][posY - 1] && (flags[1 + mapX][mapY - 1] & 0x40240183) == 0 && 0 == (flags[1 + mapX][mapY] & 0x40240180)) && 0 == (flags[mapX][mapY - 1] & 0x40240102)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[posX + 1][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 1 && (0 == cellDirs[posX - 1][1 + posY] && 0 == (flags[mapX - 1][mapY + 1] & 0x40240138)) && (0 == (flags[mapX - 1][mapY] & 0x40240108) && (flags[mapX][1 + mapY] & 0x40240120) == 0)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = 1 + endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][posY + 1] = newCost;
            }
            // Diagonal +x +y: destination (mapX + 1, mapY + 1), plus (mapX + 1, mapY) and (mapX,
            // mapY + 1).
            if (posX < width - 1 && (posY < height - 1 && 0 == cellDirs[1 + posX][1 + posY]) && (0 == (flags[1 + mapX][mapY + 1] & 0x402401e0) && (flags[1 + mapX][mapY] & 0x40240180) == 0 && 0 == (flags[mapX][1 + mapY] & 0x40240120))) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY + 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX + 1][1 + posY] = 12;
                costGrid[posX + 1][posY + 1] = newCost;
            }
        }
        // Queue exhausted: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 927746897);
        return false;
    }

    // breadth-first search for a 2x2 footprint
    final boolean reachableDoubleTile(int startX, int startY, ActionHandler goal, CollisionMap2 map, PathGrid grid) {
        // Same tile layout as reachableMode2, the two tiles per straight edge and three tiles per
        // diagonal, but many masks differ, so it can accept or reject moves reachableMode2 would
        // not.
        int width = grid.getRowTotal(1701907074);
        int height = grid.getStampWidth((short) -12931);
        int[][] costGrid = grid.getCost(2146346055);
        int[][] cellDirs = grid.getStampView(-177879942);
        int[] queueX = grid.getBits((byte) 102);
        int[] queueY = grid.getTagsIndexed(-1158526565);
        int queueMask = grid.getMask(1541888928);
        int endX = startX;
        int endY = startY;
        int baseX = width >> 1;
        int baseY = height >> 1;
        int gridOriginX = startX - baseX;
        int gridOriginY = startY - baseY;
        cellDirs[baseX][baseY] = 99;
        costGrid[baseX][baseY] = 0;
        int queueHead = 0;
        int queueTail = 0;
        queueX[queueHead] = endX;
        queueY[queueHead++] = endY;
        int[][] flags = map.flags;
        while (queueHead != queueTail) {
            endX = queueX[queueTail];
            endY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int posX = endX - gridOriginX;
            int posY = endY - gridOriginY;
            int mapX = endX - -282336855 * map.baseX;
            int mapY = endY - map.baseY * -2013653011;
            // Goal test with footprint size 2 on each dequeued cell.
            if (goal.processActionB(2, endX, endY, map, (byte) -24)) {
                grid.setCursorWithFlag(endX, endY, 1377989405);
                return true;
            }
            int newCost = 1 + costGrid[posX][posY];
            // Step -x tests (mapX - 1, mapY) with reachableMode2's mask and (mapX - 1, mapY + 1)
            // with a mask of this method's own.
            if (posX > 0 && 0 == cellDirs[posX - 1][posY] && (flags[mapX - 1][mapY] & 0x4024010e) == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0x4566a19f)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY] = 2;
                costGrid[posX - 1][posY] = newCost;
            }
            if (posX < width - 2 && cellDirs[1 + posX][posY] == 0 && 0 == (flags[mapX + 2][mapY] & 0xf25aec80) && 0 == (flags[2 + mapX][1 + mapY] & 0xb11a013d)) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[1 + posX][posY] = 8;
                costGrid[posX + 1][posY] = newCost;
            }
            if (posY > 0 && 0 == cellDirs[posX][posY - 1] && 0 == (flags[mapX][mapY - 1] & 0x346a7dc9) && (flags[mapX + 1][mapY - 1] & 0x2d2b7224) == 0) {
                queueX[queueHead] = endX;
                queueY[queueHead] = endY - 1;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][posY - 1] = 1;
                costGrid[posX][posY - 1] = newCost;
            }
            if (posY < height - 2 && 0 == cellDirs[posX][1 + posY] && ((flags[mapX][mapY + 2] & 0x40240138) == 0 && 0 == (flags[mapX + 1][2 + mapY] & 0x402401e0))) {
                queueX[queueHead] = endX;
                queueY[queueHead] = 1 + endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX][1 + posY] = 4;
                costGrid[posX][1 + posY] = newCost;
            }
            // Diagonal -x -y tests all three tiles against masks of this method's own.
            if (posX > 0 && posY > 0 && 0 == cellDirs[posX - 1][posY - 1] && 0 == (flags[mapX - 1][mapY] & 0xa7626a80) && ((flags[mapX - 1][mapY - 1] & 0x86384d10) == 0 && 0 == (flags[mapX][mapY - 1] & 0xe82ed048))) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX - 1][posY - 1] = 3;
                costGrid[posX - 1][posY - 1] = newCost;
            }
            if (posX < width - 2 && posY > 0 && 0 == cellDirs[1 + posX][posY - 1] && ((flags[1 + mapX][mapY - 1] & 0x4bf8fb4b) == 0 && (0 == (flags[mapX + 2][mapY - 1] & 0x40240183) && (flags[2 + mapX][mapY] & 0x402401e3) == 0))) {
                queueX[queueHead] = endX + 1;
                queueY[queueHead] = endY - 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY - 1] = 9;
                costGrid[1 + posX][posY - 1] = newCost;
            }
            if (posX > 0 && posY < height - 2 && cellDirs[posX - 1][1 + posY] == 0 && 0 == (flags[mapX - 1][1 + mapY] & 0xc9736baa) && (flags[mapX - 1][mapY + 2] & 0x305a4652) == 0 && 0 == (flags[mapX][2 + mapY] & 0x402401f8)) {
                queueX[queueHead] = endX - 1;
                queueY[queueHead] = 1 + endY;
                queueHead = queueHead + 1 & queueMask;
                cellDirs[posX - 1][posY + 1] = 6;
                costGrid[posX - 1][1 + posY] = newCost;
            }
            // Diagonal +x +y uses the same three tiles and masks as reachableMode2.
            if (posX < width - 2 && posY < height - 2 && (0 == cellDirs[posX + 1][posY + 1] && 0 == (flags[mapX + 1][mapY + 2] & 0x402401f8)) && 0 == (flags[mapX + 2][2 + mapY] & 0x402401e0) && (flags[2 + mapX][mapY + 1] & 0x402401e3) == 0) {
                queueX[queueHead] = 1 + endX;
                queueY[queueHead] = endY + 1;
                queueHead = 1 + queueHead & queueMask;
                cellDirs[posX + 1][posY + 1] = 12;
                costGrid[1 + posX][1 + posY] = newCost;
            }
        }
        // No goal reached: the cursor holds the last dequeued cell.
        grid.setCursorWithFlag(endX, endY, 471640127);
        return false;
    }
}
