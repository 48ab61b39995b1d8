package unnamed;

/**
 * The absolute x extent of the mouse pick ray, worked out with the ray (ViewMatrix,
 * ItemListener) and used by Renderable's box pick test; read with 1399333337.
 */
public class RegionLoader {
    static int absDeltaX;

    RegionLoader() {
    }
}
