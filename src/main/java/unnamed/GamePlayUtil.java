/*
 * Builds and dispatches a play request from the shared player's plane and world position, and
 * offers small predicates that test which group an integer kind falls in. The request takes bounds
 * looked up for the resource on the shared canvas, a tile position, the caller's selection and the
 * reconnect flag.
 */
package unnamed;

public class GamePlayUtil {
    static void sendPlayRequest(int resourceId, PackedString selection, boolean reconnecting, byte guard) {
        try {
            // The bounds are found before the position is computed, and the same shared canvas
            // later dispatches the request.
            Bounds transformKey = ComponentCanvas.getShared(-752612347).findBounds(resourceId, 1937696947);
            int x = 1798595885 * PlayerState.sharedState.plane;
            // The decoded world X is shifted right by 7 to give tiles, so 640 becomes tile 5, then
            // added to the decoded base tile X; Z follows the same steps with Y values.
            int y = GameApplet.cacheHolder.baseTileX * -1670285575 + (PlayerState.sharedState.worldX * 1044338629 >> 7);
            int z = (PlayerState.sharedState.worldY * -44433783 >> 7) + 1186505997 * GameApplet.cacheHolder.baseTileY;
            PackedString position = new PackedString(x, y, z);
            ComponentCanvas.getShared(-752612347).dispatchPlay(transformKey, position, selection, reconnecting, 1887228144);
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped with a short tag.
            throw ErrorWrapper.wrap(e, "dg.ca(" + ')');
        }
    }

    /**
     * Always throws, so the class is never instantiated.
     */
    GamePlayUtil() throws Throwable {
        throw new Error();
    }

    /**
     * True only for kinds 2, 8, 17 and 25.
     */
    static final boolean isSpecialKindD(int kind) {
        return 2 == kind || kind == 8 || (25 == kind || kind == 17) || 25 == kind;
    }

    /**
     * True for kinds 16 through 22 inclusive; the A, B and C variants test the same kinds.
     */
    static final boolean isInRangeD(int kind) {
        return 16 == kind || 17 == kind || kind >= 18 && kind <= 22;
    }

    static final boolean isInRangeC(int kind) {
        return 16 == kind || 17 == kind || kind >= 18 && kind <= 22;
    }

    static final boolean isInRangeB(int kind) {
        return 16 == kind || 17 == kind || kind >= 18 && kind <= 22;
    }

    static final boolean isInRangeA(int kind) {
        return 16 == kind || 17 == kind || kind >= 18 && kind <= 22;
    }

    static final boolean isSpecialKindC(int kind) {
        return 2 == kind || kind == 8 || (25 == kind || kind == 17 || 25 == kind);
    }

    static final boolean isSpecialKindB(int kind) {
        return 2 == kind || kind == 8 || (25 == kind || kind == 17 || 25 == kind);
    }

    static final boolean isSpecialKindA(int kind) {
        return 2 == kind || kind == 8 || (25 == kind || kind == 17) || 25 == kind;
    }

    /**
     * True for kinds 7 through 13 inclusive.
     */
    static final boolean isInRangeSevenToThirteen(int kind) {
        return kind == 7 || 8 == kind || kind >= 9 && kind <= 13;
    }

    static final int TYPE_LIMIT = 45;

    static final String PLAY_PATH = "public/v1/games/YOUR_GAME_ID/play";

    static final int KIND_ONE = 1;

    static final int KIND_FOUR = 4;

    static final int KIND_FOUR_ALT = 4;

    static final int KIND_SEVEN = 7;

        static final int KIND_TWENTY_FOUR = 24;

    static final int KIND_EIGHTEEN = 18;

    static final int KIND_SIXTY = 60;

        static Registry resourceLoader;

    }
