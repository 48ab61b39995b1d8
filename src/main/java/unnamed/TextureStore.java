package unnamed;

/** Holds the texture archive, opened by the start-up loader. */
public class TextureStore {
	static Registry textures;
}
