package unnamed;

/**
 * How the scene graph draws a frame: PRIMARY for the main scene seen on its own, SECONDARY while
 * another scene (TileScene.activeSceneId) is active.
 */
public enum Mode5 {
    PRIMARY,
    SECONDARY
}
