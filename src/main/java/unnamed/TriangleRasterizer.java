package unnamed;

/**
 * Base of the scene projectors, which turn scene tiles, tile models and entities into camera
 * space and hand them to the 3D rasterizer. ObjectRenderer projects through a fixed orbit camera
 * (position, pitch and yaw), SceneRenderer through a matrix. The scene graph calls drawTileEdge for
 * each painted tile, projectModel for each shaped tile and queueModel for each entity.
 */
public abstract class TriangleRasterizer {

    TriangleRasterizer() {
    }

    /** Draw the flat paint of tile (tileX, tileY) of plane. */
    abstract void drawTileEdge(HeightMap scene, SceneBuffer paint, int plane, int tileX, int tileY);

    /** Draw the shaped tile model of tile (tileX, tileY). */
    abstract void projectModel(HeightMap scene, ModelData model, int tileX, int tileY);

    /** Draw an entity at scene position (x, y, z) with its own yaw level and pick tag. */
    abstract void queueModel(EntityBase entity, int level, int x, int y, int z, long tag);

    /**
     * Draw a tile from its corners in camera space (x right, y down, depth forward), given in the
     * order south-west, south-east, north-east, north-west. Every depth must be positive.
     */
    final void drawQuad(HeightMap scene, SceneBuffer paint, int tileX, int tileY, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3,
            int depth0, int depth1, int depth2, int depth3, int guard) {
        int zoom = Rasterizer.getZoom();
        int centerX = Rasterizer.getCenterX();
        int centerY = Rasterizer.getCenterY();
        int sx0 = centerX + x0 * zoom / depth0;
        int sx1 = centerX + x1 * zoom / depth1;
        int sx2 = centerX + x2 * zoom / depth2;
        int sx3 = centerX + x3 * zoom / depth3;
        int sy0 = centerY + y0 * zoom / depth0;
        int sy1 = centerY + y1 * zoom / depth1;
        int sy2 = centerY + y2 * zoom / depth2;
        int sy3 = centerY + y3 * zoom / depth3;
        float z0 = GeometryUtil.perspectiveScale(depth0);
        float z1 = GeometryUtil.perspectiveScale(depth1);
        float z2 = GeometryUtil.perspectiveScale(depth2);
        float z3 = GeometryUtil.perspectiveScale(depth3);
        Rasterizer.state.alpha = 0;
        if (paint.texture == -1) {
            Rasterizer.drawShadedTriangle(sx2, sx3, sx1, sy2, sy3, sy1, z2, z3, z1, paint.neColor, paint.nwColor, paint.seColor);
            Rasterizer.drawShadedTriangle(sx0, sx1, sx3, sy0, sy1, sy3, z0, z1, z3, paint.swColor, paint.seColor, paint.nwColor);
        } else {
            // The texture runs west to east and north to south over the tile.
            short texture = (short) paint.texture;
            Rasterizer.drawTexturedTriangle(sx2, sx3, sx1, sy2, sy3, sy1, z2, z3, z1, paint.neColor, paint.nwColor, paint.seColor,
                    x3, x2, x0, y3, y2, y0, depth3, depth2, depth0, texture);
            Rasterizer.drawTexturedTriangle(sx0, sx1, sx3, sy0, sy1, sy3, z0, z1, z3, paint.swColor, paint.seColor, paint.nwColor,
                    x3, x2, x0, y3, y2, y0, depth3, depth2, depth0, texture);
        }
    }

    /**
     * Draw the faces of a tile model whose vertices the projector has just put into the static
     * screen (and, when textured, camera) arrays of ModelData.
     */
    final void finishProjection(HeightMap scene, ModelData model, int tileX, int tileY, int guard) {
        Rasterizer.state.alpha = 0;
        int faces = model.faceA.length;
        for (int face = 0; face < faces; face++) {
            if (model.faceColorA[face] == -1) continue;
            int a = model.faceA[face];
            int b = model.faceB[face];
            int c = model.faceC[face];
            int texture = model.projected == null ? -1 : model.projected[face];
            if (texture == -1) {
                Rasterizer.drawShadedTriangle(ModelData.screenX[a], ModelData.screenX[b], ModelData.screenX[c], ModelData.screenY[a],
                        ModelData.screenY[b], ModelData.screenY[c], ModelData.screenScale[a], ModelData.screenScale[b], ModelData.screenScale[c],
                        model.faceColorA[face], model.faceColorB[face], model.faceColorC[face]);
            } else {
                Rasterizer.drawTexturedTriangle(ModelData.screenX[a], ModelData.screenX[b], ModelData.screenX[c], ModelData.screenY[a],
                        ModelData.screenY[b], ModelData.screenY[c], ModelData.screenScale[a], ModelData.screenScale[b], ModelData.screenScale[c],
                        model.faceColorA[face], model.faceColorB[face], model.faceColorC[face], ModelData.cameraX[a], ModelData.cameraX[b],
                        ModelData.cameraX[c], ModelData.cameraY[a], ModelData.cameraY[b], ModelData.cameraY[c], ModelData.cameraZ[a],
                        ModelData.cameraZ[b], ModelData.cameraZ[c], (short) texture);
            }
        }
    }
}
