package unnamed;

/**
 * The service a SpriteSetLoader makes threads for; its name starts every thread name.
 */
public class OuterHost {
    String name;
}
