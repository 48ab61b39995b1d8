package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Collision flags (CollisionMap2, filled as loc placement fills it) and routes found over them by
 * the client's PathFinder towards the goal the walk code asks for (ClientUtil2.resetWidgetBounds).
 */
class PathTest {

    static final int BLOCKED = 256;
    static final int WALL_WEST = 128;
    static final int WALL_EAST = 8;

    CollisionMap2 map;
    int[] xs = new int[100];
    int[] ys = new int[100];

    @BeforeEach
    void setUp() throws Exception {
        client.pathFinder = new PathFinder();
        // One region of the stand-in's flat terrain, loaded as the region loader loads it: the
        // collision maps cleared, then the terrain read with its south-west tile at (16, 16).
        TileScene scene = new TileScene(-1, 104, 104, 25, Mode3.LOCAL);
        EntityBase.allocateMapArrays(81507739);
        for (int plane = 0; plane < 4; plane++) {
            scene.collisionMaps[plane].resetFlags(-999668508);
        }
        byte[] terrain = (byte[]) StandInCache.call("Content", "terrain", new Class<?>[0]);
        Source2.loadTerrain(scene, terrain, 16, 16, 3184, 3184, 1521949636);
        map = scene.collisionMaps[0];
    }

    @AfterEach
    void restore() {
        client.pathFinder = null;
        EntityBase.allocateMapArrays(81507739);
    }

    int find(int startX, int startY, int targetX, int targetY, boolean approximate) {
        return client.pathFinder.findPath(startX, startY, 1, ClientUtil2.resetWidgetBounds(targetX, targetY, -436780710), map, approximate, xs, ys,
                (byte) 30);
    }

    /** Follows the turning points one tile at a time; returns the tiles stepped on, the last one the end. */
    java.util.List<int[]> walk(int startX, int startY, int count) {
        java.util.List<int[]> tiles = new java.util.ArrayList<>();
        int x = startX;
        int y = startY;
        for (int i = 0; i < count; i++) {
            while (x != xs[i] || y != ys[i]) {
                x += Integer.signum(xs[i] - x);
                y += Integer.signum(ys[i] - y);
                tiles.add(new int[] {x, y});
                assertTrue(tiles.size() < 200);
            }
        }
        return tiles;
    }

    @Test
    void wallsSetFlagsOnBothSides() {
        // A straight wall (shape 0) facing west on tile (50, 50), as a loc of that shape places it.
        map.addWallsPlain(50, 50, 0, 0, false, (byte) -92);
        assertEquals(WALL_WEST, map.flags[50][50] & WALL_WEST);
        assertEquals(WALL_EAST, map.flags[49][50] & WALL_EAST);
        assertEquals(0, map.flags[51][50] & 0xffff);
        // A 2 x 3 object footprint.
        map.markBlockedRectChecked(60, 60, 2, 3, false, -2053604669);
        assertEquals(BLOCKED, map.flags[61][62] & BLOCKED);
        assertEquals(0, map.flags[62][62] & BLOCKED);
        assertEquals(0, map.flags[61][63] & BLOCKED);
        // The border of the scene is blocked; so are tiles no region was loaded on.
        assertTrue((map.flags[0][50] & BLOCKED) != 0);
        assertTrue((map.flags[100][50] & BLOCKED) != 0);
        assertEquals(-1, find(20, 50, 15, 50, false));
    }

    @Test
    void straightRouteAndAWallInTheWay() {
        assertEquals(1, find(40, 50, 45, 50, false));
        assertEquals(45, xs[0]);
        assertEquals(50, ys[0]);

        // A wall on the west side of (50, 50): the step from (49, 50) east is blocked.
        map.addWallsPlain(50, 50, 0, 0, false, (byte) -92);
        int count = find(49, 50, 50, 50, false);
        assertTrue(count > 1, "count " + count);
        java.util.List<int[]> tiles = walk(49, 50, count);
        int[] last = tiles.get(tiles.size() - 1);
        assertEquals(50, last[0]);
        assertEquals(50, last[1]);
        // The route goes round the end of the wall: it never steps straight across it.
        assertTrue(tiles.size() >= 3);
    }

    @Test
    void routeAroundAnObstacle() {
        // A block three tiles high across the straight line from (40, 50) to (50, 50).
        map.markBlockedRectChecked(45, 49, 1, 3, false, -2053604669);
        int count = find(40, 50, 50, 50, false);
        assertTrue(count >= 2, "count " + count);
        java.util.List<int[]> tiles = walk(40, 50, count);
        for (int[] tile : tiles) {
            assertEquals(0, map.flags[tile[0]][tile[1]] & BLOCKED, tile[0] + "," + tile[1]);
        }
        int[] last = tiles.get(tiles.size() - 1);
        assertEquals(50, last[0]);
        assertEquals(50, last[1]);
    }

    @Test
    void enclosedTargetGivesTheNearestReachableTile() {
        map.markBlockedRectChecked(60, 49, 1, 3, false, -2053604669);
        map.markBlockedRectChecked(62, 49, 1, 3, false, -2053604669);
        map.markBlockedRectChecked(61, 49, 1, 1, false, -2053604669);
        map.markBlockedRectChecked(61, 51, 1, 1, false, -2053604669);
        assertEquals(-1, find(50, 50, 61, 50, false));
        int count = find(50, 50, 61, 50, true);
        assertTrue(count >= 1);
        // The closest reachable tiles lie two tiles from the target on each side; of those the
        // one fewest steps from the start wins.
        assertEquals(59, xs[count - 1]);
        assertEquals(50, ys[count - 1]);
    }
}
