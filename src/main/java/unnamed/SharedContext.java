package unnamed;

/**
 * The type of Curve.sharedContext, a static no code reads or writes; nothing else of it is used.
 */
public class SharedContext {
}
