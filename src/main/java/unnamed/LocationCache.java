package unnamed;

/**
 * Screen placement of an entity's overlays, the display brightness a setting varp picks, and the
 * way back from a login message the client has no text for.
 */
public class LocationCache {

    /**
     * Projects the entity's position, height above its ground, into client.screenX and
     * client.screenY (-1 when off screen).
     */
    static final void placeWidgetOnScreen(TileScene scene, Entity entity, int height, int guard) {
        int x = entity.worldX * 1044338629;
        int y = entity.worldY * -44433783;
        Resolver.projectToScreen(scene, x, y, x, y, height, guard);
    }

    /**
     * Sets the brightness exponent of the colour palette (0.6 brightest to 0.9) and keeps it in
     * the saved settings.
     */
    static void updateCameraZoom(double brightness) {
        Rasterizer.setBrightness(brightness);
        Config3.defaultDecoder.setScale(brightness);
    }

    /**
     * Leaves the current login screen for the login form, keeping the entered name and password
     * unless clearCredentials is set.
     */
    static void setActive(boolean clearCredentials, byte guard) {
        SocketStream.resetLogin(clearCredentials, (byte) -121);
    }
}
