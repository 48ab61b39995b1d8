package unnamed;

/**
 * Type of the handler ConnectionFactory.setCurrent installs in ListenerHolder.
 */
public interface Listener {
}
