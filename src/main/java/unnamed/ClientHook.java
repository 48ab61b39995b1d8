package unnamed;

/**
 * Type of ByteStore.hook.
 */
public interface ClientHook {
}
