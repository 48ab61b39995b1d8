package unnamed;

/**
 * Holds one world view's scene for four planes: ground heights, tile settings, ground item
 * lists and a collision map per plane, and the scene graph, plus the player, npc and world entity
 * tables and the lists of loc changes, projectiles and graphics.
 */
public class TileScene extends BaseRegion {

    /**
     * The id of the world view whose actors are being updated, or -1 for the main view.
     */
    static int activeSceneId = -2029967289;

    Chat[] worldEntities;
    public HeightMap sceneGraph;
    public int id;
    public int plane;
    public int sizeX;
    public int sizeY;
    int baseTileX;
    int baseTileY;
    // The draw count at which an npc centred on the tile was last drawn.
    int[][] npcDrawMarks;
    // The draw count at which a player centred on the tile was last drawn.
    int[][] playerDrawMarks;
    NodeList[][][] groundItems;
    int[][][] groundHeights;
    public ActorState[] players;
    public Npc[] npcs;
    int npcCount;
    int[] npcIndices;
    NodeList locChanges;
    int worldEntityCount;
    int[] worldEntityIndices;
    CollisionMap2[] collisionMaps;
    byte[][][] tileSettings;
    NodeList projectiles;
    NodeList graphics;
    /** The "Walk here" marker (menu action 23). */
    TileMarker tileMarker = new TileMarker();

    /**
     * sizeX and sizeY size every per-plane grid. groundHeights (the heights of the tile corners)
     * is one larger on each axis, so index sizeX and sizeY exist as a far edge. Any
     * RuntimeException is rethrown wrapped with this constructor's tag.
     */
    TileScene(int id, int sizeX, int sizeY, int unused, Mode3 renderMode) {
        try {
            this.collisionMaps = new CollisionMap2[4];
            this.players = new ActorState[2048];
            this.npcs = new Npc[65536];
            this.npcIndices = new int[65536];
            this.worldEntities = new Chat[2048];
            this.worldEntityIndices = new int[2048];
            this.locChanges = new NodeList();
            this.projectiles = new NodeList();
            this.graphics = new NodeList();
            this.id = id * 68964719;
            this.sizeX = sizeX * -2066134179;
            this.sizeY = sizeY * -1063007165;
            this.groundItems = new NodeList[4][sizeX][sizeY];
            this.groundHeights = new int[4][sizeX + 1][sizeY + 1];
            this.tileSettings = new byte[4][sizeX][sizeY];
            this.npcDrawMarks = new int[sizeX][sizeY];
            this.playerDrawMarks = new int[sizeX][sizeY];

            // Plane count is fixed at 4 here and in every reset loop, so grids are indexed 0 to 3.
            for (int plane = 0; plane < 4; ++plane) {
                this.collisionMaps[plane] = new CollisionMap2(sizeX, sizeY);
            }

            // The scene graph is given this same groundHeights array, so writes made through either
            // are seen by both.
            this.sceneGraph = new HeightMap(id, 4, sizeX, sizeY, unused, renderMode, this.groundHeights);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("dz.<init>(").append(')').toString());
        }
    }

    /**
     * Empties the tables, lists, ground item lists and collision maps, and zeroes the counters.
     * guard equal to 1603562882 throws IllegalStateException, except inside the innermost ground
     * item loop, where it returns with later tiles still set.
     */
    void resetScene(int guard) {
        try {
            this.npcCount = 0;
            this.worldEntityCount = 0;

            int i;
            for (i = 0; i < this.players.length; ++i) {
                if (guard == 1603562882) {
                    throw new IllegalStateException();
                }
                this.players[i] = null;
            }

            for (i = 0; i < this.npcs.length; ++i) {
                if (guard == 1603562882) {
                    throw new IllegalStateException();
                }
                this.npcs[i] = null;
            }

            for (i = 0; i < this.worldEntities.length; ++i) {
                if (guard == 1603562882) {
                    throw new IllegalStateException();
                }
                this.worldEntities[i] = null;
            }

            this.projectiles.clear();
            this.graphics.clear();
            // locChanges is replaced rather than cleared, so a holder of the old list keeps its
            // nodes.
            this.locChanges = new NodeList();

            for (int plane = 0; plane < 4; ++plane) {
                for (int x = 0; x < -1436000011 * this.sizeX; ++x) {
                    if (guard == 1603562882) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < 780525675 * this.sizeY; ++y) {
                        if (guard == 1603562882) {
                            return;
                        }
                        this.groundItems[plane][x][y] = null;
                    }
                }
            }

            // The scene graph is reset only after the ground item lists are dropped.
            this.sceneGraph.reset();

            for (i = 0; i < 4; ++i) {
                if (guard == 1603562882) {
                    throw new IllegalStateException();
                }
                this.collisionMaps[i].resetFlags(-1471798268);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("dz.ay(").append(')').toString());
        }
    }

    /**
     * Drops every player but keeps the npcs, only setting their targetIndex and clearing
     * clearTargetWhenFaced.
     * Throws IllegalStateException unless guard is above 972907447, provided either table has
     * entries.
     */
    void clearEntries(int guard) {
        try {
            for (int i = 0; i < this.players.length; ++i) {
                if (guard <= 972907447) {
                    throw new IllegalStateException();
                }
                this.players[i] = null;
            }

            for (int j = 0; j < this.npcs.length; ++j) {
                if (guard <= 972907447) {
                    throw new IllegalStateException();
                }
                Entity entity = this.npcs[j];
                if (null != entity) {
                    entity.targetIndex = 2101797351;
                    entity.clearTargetWhenFaced = false;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("dz.ah(").append(')').toString());
        }
    }

    /**
     * Same steps as clearEntries, with no guard argument.
     */
    void clearTileStates() {
        int i;
        for (i = 0; i < this.players.length; ++i) {
            this.players[i] = null;
        }

        for (i = 0; i < this.npcs.length; ++i) {
            Entity entity = this.npcs[i];
            if (null != entity) {
                entity.targetIndex = 2101797351;
                entity.clearTargetWhenFaced = false;
            }
        }

    }

    /**
     * Same as clearTileStates apart from the targetIndex value written.
     */
    void clearTileStatesAlt() {
        int i;
        for (i = 0; i < this.players.length; ++i) {
            this.players[i] = null;
        }

        for (i = 0; i < this.npcs.length; ++i) {
            Entity entity = this.npcs[i];
            if (null != entity) {
                entity.targetIndex = -961382830;
                entity.clearTargetWhenFaced = false;
            }
        }

    }

    /**
     * Same as clearTileStates apart from the targetIndex value written.
     */
    void clearTileStatesAlt2() {
        int i;
        for (i = 0; i < this.players.length; ++i) {
            this.players[i] = null;
        }

        for (i = 0; i < this.npcs.length; ++i) {
            Entity entity = this.npcs[i];
            if (null != entity) {
                entity.targetIndex = -1031818499;
                entity.clearTargetWhenFaced = false;
            }
        }

    }

    /**
     * Same steps as resetScene, with no guard argument.
     */
    void clearScene() {
        this.npcCount = 0;
        this.worldEntityCount = 0;

        int i;
        for (i = 0; i < this.players.length; ++i) {
            this.players[i] = null;
        }

        for (i = 0; i < this.npcs.length; ++i) {
            this.npcs[i] = null;
        }

        for (i = 0; i < this.worldEntities.length; ++i) {
            this.worldEntities[i] = null;
        }

        this.projectiles.clear();
        this.graphics.clear();
        this.locChanges = new NodeList();

        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < -1436000011 * this.sizeX; ++x) {
                for (int y = 0; y < 780525675 * this.sizeY; ++y) {
                    this.groundItems[plane][x][y] = null;
                }
            }
        }

        this.sceneGraph.reset();

        for (i = 0; i < 4; ++i) {
            this.collisionMaps[i].resetFlags(638080256);
        }

    }

    // Gives the first node on the tile whose id matches (low 15 bits, as removeLocation compares
    // them) the new flags, then dispatches the tile like the other node updates.
    static void updateNodeFlags(int plane, int x, int y, int id, int flags, int guard) {
        NodeList nodes = InfoEntry.currentScene.groundItems[plane][x][y];
        if (null != nodes) {
            for (TileNode node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
                if (node.itemId * 993264681 == (id & '\u7fff')) {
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
        NodeList nodes = InfoEntry.currentScene.groundItems[plane][x][y];
        if (null != nodes) {
            for (TileNode node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
                if (node.itemId * 993264681 == (id & '\u7fff') && node.quantity * -1292745957 == oldQuantity) {
                    node.quantity = newQuantity * -1489346797;
                    break;
                }
            }

            Tiles.dispatch(plane, x, y, 821511676);
        }
    }

    // Unlinks the first node on the tile matching the id and quantity, and drops the tile's list once it is empty.
    static void removeLocation(int plane, int x, int y, int id, int quantity, short guard) {
        try {
            NodeList nodes = InfoEntry.currentScene.groundItems[plane][x][y];
            if (null != nodes) {
                // guard must be 128. Any other value throws once the tile has a list.
                if (guard != 128) {
                    throw new IllegalStateException();
                }

                TileNode node;
                for (node = (TileNode) nodes.firstCursor(); null != node; node = (TileNode) nodes.nextCursor()) {
                    if (guard != 128) {
                        return;
                    }

                    // Only the low 15 bits of id are compared, so 0x8005 and 0x0005 both match a
                    // node whose id reads as 5.
                    if (node.itemId * 993264681 == (id & '\u7fff') && node.quantity * -1292745957 == quantity) {
                        node.unlink();
                        break;
                    }
                }

                // An empty list is replaced by null, so null stays the single marker for a tile
                // with no nodes.
                if (nodes.firstCursor() == null) {
                    InfoEntry.currentScene.groundItems[plane][x][y] = null;
                }

                // Runs whenever the tile had a list, even if no node matched.
                Tiles.dispatch(plane, x, y, 821511676);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("dz.jf(").append(')').toString());
        }

    }
}
