package unnamed;

/**
 * The map scene sprites (indexed by a location type's mapSceneId), drawn on the minimap and the
 * world map; the start-up loader gives the first one a random tint.
 */
public class TintedSprites {
	static Factory[] sprites;
}
