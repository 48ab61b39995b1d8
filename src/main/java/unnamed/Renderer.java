package unnamed;

/**
 * The type of GameConstants.renderer, a static no code reads or writes; nothing else of it is used.
 */
public class Renderer {
}
