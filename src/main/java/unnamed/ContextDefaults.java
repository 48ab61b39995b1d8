package unnamed;

/**
 * The script context menu actions use when no context index is given
 * (SceneDataLoader.sendMenuAction).
 */
public class ContextDefaults {
    static ScriptContext2 fallback;

    ContextDefaults() {
    }
}
