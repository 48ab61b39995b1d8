package unnamed;

/**
 * Holds tile state for four planes: node lists, flag grid, settings and a collision buffer per
 * plane, plus the location, object and actor tables.
 */
public class TileScene extends BaseRegion {

    /**
     * The id of the world view whose actors are being updated, or -1 for the main view.
     */
    static int activeSceneId = -2029967289;

    Chat[] actors;
    public HeightMap sceneGraph;
    public int baseX;
    public int baseY;
    public int sizeX;
    public int sizeY;
    int offsetX;
    int offsetY;
    int[][] tileHeights;
    // The draw count at which a player centred on the tile was last drawn.
    int[][] tileDrawMarks;
    NodeList[][][] tileLists;
    int[][][] tileFlags;
    public ActorState[] locations;
    public Npc[] objectSlots;
    int objectCount;
    int[] slotKeys;
    NodeList temporaryList;
    int nextKey;
    int[] spawnKeys;
    CollisionMap2[] tileBuffers;
    byte[][][] tileSettings;
    NodeList persistentList;
    NodeList transientList;
    /** The "Walk here" marker (menu action 23). */
    TileMarker tileMarker = new TileMarker();

    /**
     * var2 and var3 size every per-plane grid. tileFlags is one larger on each axis, so index var2
     * and var3 exist as a far edge. Any RuntimeException is rethrown wrapped with this
     * constructor's tag.
     */
    TileScene(int var1, int var2, int var3, int var4, Mode3 var5) {
        try {
            this.tileBuffers = new CollisionMap2[4];
            this.locations = new ActorState[2048];
            this.objectSlots = new Npc[65536];
            this.slotKeys = new int[65536];
            this.actors = new Chat[2048];
            this.spawnKeys = new int[2048];
            this.temporaryList = new NodeList();
            this.persistentList = new NodeList();
            this.transientList = new NodeList();
            this.baseX = var1 * 68964719;
            this.sizeX = var2 * -2066134179;
            this.sizeY = var3 * -1063007165;
            this.tileLists = new NodeList[4][var2][var3];
            this.tileFlags = new int[4][var2 + 1][var3 + 1];
            this.tileSettings = new byte[4][var2][var3];
            this.tileHeights = new int[var2][var3];
            this.tileDrawMarks = new int[var2][var3];

            // Plane count is fixed at 4 here and in every reset loop, so grids are indexed 0 to 3.
            for (int var6 = 0; var6 < 4; ++var6) {
                this.tileBuffers[var6] = new CollisionMap2(var2, var3);
            }

            // The scene graph is given this same tileFlags array, so writes made through either
            // are seen by both.
            this.sceneGraph = new HeightMap(var1, 4, var2, var3, var4, var5, this.tileFlags);
        } catch (RuntimeException var7) {
            throw ErrorWrapper.wrap(var7, new StringBuilder().append("dz.<init>(").append(')').toString());
        }
    }

    /**
     * Empties the tables, lists, tile lists and collision buffers, and zeroes the counters. var1
     * equal to 1603562882 throws IllegalStateException, except inside the innermost tile-list
     * loop, where it returns with later tiles still set.
     */
    void resetScene(int var1) {
        try {
            this.objectCount = 0;
            this.nextKey = 0;

            int var2;
            for (var2 = 0; var2 < this.locations.length; ++var2) {
                if (var1 == 1603562882) {
                    throw new IllegalStateException();
                }
                this.locations[var2] = null;
            }

            for (var2 = 0; var2 < this.objectSlots.length; ++var2) {
                if (var1 == 1603562882) {
                    throw new IllegalStateException();
                }
                this.objectSlots[var2] = null;
            }

            for (var2 = 0; var2 < this.actors.length; ++var2) {
                if (var1 == 1603562882) {
                    throw new IllegalStateException();
                }
                this.actors[var2] = null;
            }

            this.persistentList.clear();
            this.transientList.clear();
            // temporaryList is replaced rather than cleared, so a holder of the old list keeps its
            // nodes.
            this.temporaryList = new NodeList();

            for (int var3 = 0; var3 < 4; ++var3) {
                for (int var4 = 0; var4 < -1436000011 * this.sizeX; ++var4) {
                    if (var1 == 1603562882) {
                        throw new IllegalStateException();
                    }
                    for (int var5 = 0; var5 < 780525675 * this.sizeY; ++var5) {
                        if (var1 == 1603562882) {
                            return;
                        }
                        this.tileLists[var3][var4][var5] = null;
                    }
                }
            }

            // The scene graph is reset only after the tile lists are dropped.
            this.sceneGraph.reset();

            for (var2 = 0; var2 < 4; ++var2) {
                if (var1 == 1603562882) {
                    throw new IllegalStateException();
                }
                this.tileBuffers[var2].resetFlags(-1471798268);
            }
        } catch (RuntimeException var6) {
            throw ErrorWrapper.wrap(var6, new StringBuilder().append("dz.ay(").append(')').toString());
        }
    }

    /**
     * Drops every location but keeps object slots, only setting their phase and clearing moveFlag.
     * Throws IllegalStateException unless var1 is above 972907447, provided either table has
     * entries.
     */
    void clearEntries(int var1) {
        try {
            for (int var2 = 0; var2 < this.locations.length; ++var2) {
                if (var1 <= 972907447) {
                    throw new IllegalStateException();
                }
                this.locations[var2] = null;
            }

            for (int var3 = 0; var3 < this.objectSlots.length; ++var3) {
                if (var1 <= 972907447) {
                    throw new IllegalStateException();
                }
                Entity var4 = this.objectSlots[var3];
                if (null != var4) {
                    var4.targetPhase = 2101797351;
                    var4.moveFlag = false;
                }
            }
        } catch (RuntimeException var5) {
            throw ErrorWrapper.wrap(var5, new StringBuilder().append("dz.ah(").append(')').toString());
        }
    }

    /**
     * Same steps as clearEntries, with no guard argument.
     */
    void clearTileStates() {
        int var1;
        for (var1 = 0; var1 < this.locations.length; ++var1) {
            this.locations[var1] = null;
        }

        for (var1 = 0; var1 < this.objectSlots.length; ++var1) {
            Entity var2 = this.objectSlots[var1];
            if (null != var2) {
                var2.targetPhase = 2101797351;
                var2.moveFlag = false;
            }
        }

    }

    /**
     * Same as clearTileStates apart from the phase value written.
     */
    void clearTileStatesAlt() {
        int var1;
        for (var1 = 0; var1 < this.locations.length; ++var1) {
            this.locations[var1] = null;
        }

        for (var1 = 0; var1 < this.objectSlots.length; ++var1) {
            Entity var2 = this.objectSlots[var1];
            if (null != var2) {
                var2.targetPhase = -961382830;
                var2.moveFlag = false;
            }
        }

    }

    /**
     * Same as clearTileStates apart from the phase value written.
     */
    void clearTileStatesAlt2() {
        int var1;
        for (var1 = 0; var1 < this.locations.length; ++var1) {
            this.locations[var1] = null;
        }

        for (var1 = 0; var1 < this.objectSlots.length; ++var1) {
            Entity var2 = this.objectSlots[var1];
            if (null != var2) {
                var2.targetPhase = -1031818499;
                var2.moveFlag = false;
            }
        }

    }

    /**
     * Same steps as resetScene, with no guard argument.
     */
    void clearScene() {
        this.objectCount = 0;
        this.nextKey = 0;

        int var1;
        for (var1 = 0; var1 < this.locations.length; ++var1) {
            this.locations[var1] = null;
        }

        for (var1 = 0; var1 < this.objectSlots.length; ++var1) {
            this.objectSlots[var1] = null;
        }

        for (var1 = 0; var1 < this.actors.length; ++var1) {
            this.actors[var1] = null;
        }

        this.persistentList.clear();
        this.transientList.clear();
        this.temporaryList = new NodeList();

        for (int var2 = 0; var2 < 4; ++var2) {
            for (int var3 = 0; var3 < -1436000011 * this.sizeX; ++var3) {
                for (int var4 = 0; var4 < 780525675 * this.sizeY; ++var4) {
                    this.tileLists[var2][var3][var4] = null;
                }
            }
        }

        this.sceneGraph.reset();

        for (var1 = 0; var1 < 4; ++var1) {
            this.tileBuffers[var1].resetFlags(638080256);
        }

    }

    // Gives the first node on the tile whose id matches (low 15 bits, as removeLocation compares
    // them) the new flags, then dispatches the tile like the other node updates.
    static void updateNodeFlags(int plane, int x, int y, int id, int flags, int guard) {
        NodeList nodes = InfoEntry.currentScene.tileLists[plane][x][y];
        if (null != nodes) {
            for (TileNode node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
                if (node.mode * 993264681 == (id & '\u7fff')) {
                    node.setFlags(flags, -768696378);
                    break;
                }
            }

            Tiles.dispatch(plane, x, y, 821511676);
        }
    }

    // Gives the first ground item on the tile with the id (low 15 bits) and the old quantity the
    // new quantity, then dispatches the tile.
    static void updateItemQuantity(int plane, int x, int y, int id, int oldQuantity, int newQuantity, int guard) {
        NodeList nodes = InfoEntry.currentScene.tileLists[plane][x][y];
        if (null != nodes) {
            for (TileNode node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
                if (node.mode * 993264681 == (id & '\u7fff') && node.frame * -1292745957 == oldQuantity) {
                    node.frame = newQuantity * -1489346797;
                    break;
                }
            }

            Tiles.dispatch(plane, x, y, 821511676);
        }
    }

    // Unlinks the first node on the tile matching the id and type, and drops the tile's list once it is empty.
    static void removeLocation(int var0, int var1, int var2, int var3, int var4, short var5) {
        try {
            NodeList var6 = InfoEntry.currentScene.tileLists[var0][var1][var2];
            if (null != var6) {
                // var5 must be 128. Any other value throws once the tile has a list.
                if (var5 != 128) {
                    throw new IllegalStateException();
                }

                TileNode var7;
                for (var7 = (TileNode) var6.firstCursor(); null != var7; var7 = (TileNode) var6.nextCursor()) {
                    if (var5 != 128) {
                        return;
                    }

                    // Only the low 15 bits of var3 are compared, so 0x8005 and 0x0005 both match a
                    // node whose id reads as 5.
                    if (var7.mode * 993264681 == (var3 & '\u7fff') && var7.frame * -1292745957 == var4) {
                        var7.unlink();
                        break;
                    }
                }

                // An empty list is replaced by null, so null stays the single marker for a tile
                // with no nodes.
                if (var6.firstCursor() == null) {
                    InfoEntry.currentScene.tileLists[var0][var1][var2] = null;
                }

                // Runs whenever the tile had a list, even if no node matched.
                Tiles.dispatch(var0, var1, var2, 821511676);
            }
        } catch (RuntimeException var8) {
            throw ErrorWrapper.wrap(var8, new StringBuilder().append("dz.jf(").append(')').toString());
        }

    }
}
