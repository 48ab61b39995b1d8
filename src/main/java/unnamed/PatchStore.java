package unnamed;

/** Holds the music patch (instrument) archive, opened by the start-up loader. */
public class PatchStore {
	static Registry musicPatches;
}
