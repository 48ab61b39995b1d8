/*
 * Wraps a small integer code in an Encodable value that reports it back through getCode, and
 * provides four shared instances for the codes 0 to 3. computeTileBounds loads a location
 * definition, places its model at the centre of its footprint on the terrain, and fills an
 * ActorState with that model, its active cycle window and a rectangle of tile bounds. unpack
 * extracts a bit field that starts four bits into an int.
 */
package unnamed;

public class SubIdUnpacker implements Encodable {

    /**
     * Shared instances for the codes 0, 1, 2 and 3. Each stores its code in the scaled form the
     * constructor writes.
     */
    public static final SubIdUnpacker TYPE_NONE = new SubIdUnpacker(0);
    public static final SubIdUnpacker TYPE_ONE = new SubIdUnpacker(1);
    public static final SubIdUnpacker TYPE_TWO = new SubIdUnpacker(2);
    public static final SubIdUnpacker TYPE_THREE = new SubIdUnpacker(3);
    public final int value;

    /**
     * Both getters multiply the stored value by the same factor, so they return identical results.
     */
    @Override
    public int getCodeFor(byte guard) {
        // guard is never read.
        try {
            return this.value * 629776237;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "os.ah(" + ')');
        }
    }

    @Override
    public int getCode() {
        return 629776237 * value;
    }

    SubIdUnpacker(int value) {
        try {
            this.value = 1505903205 * value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "os.<init>(" + ')');
        }
    }

    /**
     * Only proceeds when the definition yields a model. The width and height it reads are swapped
     * for orientations 1 and 3.
     */
    static void computeTileBounds(int plane, int tileX, int tileY, int shape, int orientation, int entryId, int definitionId,
                                  int startX, int startY, int minOffsetX, int minOffsetY, int maxOffsetX, int maxOffsetY,
                                  ActorState actor, int guard) {
        try {
            LocType type = ClientUtil.loadDefinition(definitionId, 1734254179);

            int collisionW;
            int collisionH;
            if (orientation == 1) {
                collisionW = type.sizeZ * 64993453;
                collisionH = type.sizeX * -442152137;
            } else if (guard >= 1695873828) {
                throw new IllegalStateException();
            } else if (orientation != 3) {
                collisionW = type.sizeX * -442152137;
                collisionH = 64993453 * type.sizeZ;
            } else if (guard >= 1695873828) {
                throw new IllegalStateException();
            } else {
                collisionW = type.sizeZ * 64993453;
                collisionH = -442152137 * type.sizeX;
            }

            // These pick the tiles spanning the footprint's middle. For example, tileX 10 and
            // width 3 give 11 and 12, while width 2 gives 11 and 11.
            int regionX = tileX + (collisionW >> 1);
            int regionWEnd = tileX + ((collisionW + 1) >> 1);
            int regionY = tileY + (collisionH >> 1);
            int regionYEnd = tileY + ((collisionH + 1) >> 1);

            int[][] heightMap = InfoEntry.currentScene.sceneGraph.heightMaps[plane];
            // The model height is the mean of the four heights, shifted right by 2.
            int height = (heightMap[regionX][regionY] + heightMap[regionWEnd][regionY] + heightMap[regionX][regionYEnd] + heightMap[regionWEnd][regionYEnd]) >> 2;
            // Positions are in units of 1/128 of a tile, so half the footprint is size * 64.
            Renderable model = type.getModelAt(shape, orientation, heightMap, (tileX << 7) + collisionW * 64, height, (tileY << 7) + collisionH * 64, (byte) 58);
            // A null model leaves actor and the collision map untouched.
            if (null != model) {
                // The entry is registered before the actor fields change, with cycles startX + 1
                // and startY + 1.
                Widgets.addOrUpdateEntry(InfoEntry.currentScene, plane, tileX, tileY, entryId, -1, 0, 0, 31, null, startX + 1, startY + 1, -51087148);
                // The cycle window is counted from the current game cycle, so startX and startY
                // are offsets rather than absolute cycles.
                actor.modelStartCycle = 1240479905 * (startX + client.gameCycle * -449024203);
                actor.modelEndCycle = -1599998111 * (client.gameCycle * -449024203 + startY);
                actor.model = model;
                actor.modelX = -1467905600 * collisionW + tileX * 1359156096;
                actor.modelZ = 56918656 * tileY + collisionH * 28459328;
                actor.modelY = 1736749001 * height;
                // Swapping reversed offsets keeps each stored minimum at or below its maximum. For
                // example, offsets 3 and -1 become -1 and 3.
                if (minOffsetX > maxOffsetX) {
                    if (guard >= 1695873828) {
                        throw new IllegalStateException();
                    }
                    int tmp = minOffsetX;
                    minOffsetX = maxOffsetX;
                    maxOffsetX = tmp;
                }

                if (minOffsetY > maxOffsetY) {
                    int tmp = minOffsetY;
                    minOffsetY = maxOffsetY;
                    maxOffsetY = tmp;
                }

                actor.minTileX = (tileX + minOffsetX) * 400034737;
                actor.maxTileX = (tileX + maxOffsetX) * 861405041;
                actor.minTileY = (tileY + minOffsetY) * -1049180457;
                actor.maxTileY = -1615841583 * (tileY + maxOffsetY);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "os.jo(" + ')');
        }
    }

    /**
     * Drops the low four bits with an unsigned shift, so negative input gives no sign bits, and
     * then applies a fixed mask. The guard argument is not read.
     */
    public static int unpack(int packed, int guard) {
        try {
            return packed >>> 4 & 1627333669 * BitFields.HIGH_MASK;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "os.ah(" + ')');
        }
    }
}
