package unnamed;

/** Statics the first commit reaches under this name. */
public class GameState {
}
