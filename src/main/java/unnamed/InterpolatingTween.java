package unnamed;

/**
 * Moves a location towards a waypoint a step at a time: each step brings x and y (and then
 * height and angle) up to budget units closer, and the segment is covered once the location
 * equals the waypoint. Used by the moving scene entities (Chat) for their path.
 */
public class InterpolatingTween extends TileRenderer {
    /** Read with -1809519995 by ActionHandler.buildServerUrl. */
    static int counter;
    /** The waypoint location being moved to, or null. */
    LetterChecker target;

    InterpolatingTween() {
    }

    @Override
    void drawTile(LetterChecker checker, Pixels waypoint, int budget, int dummy) {
        target = waypoint.location;
    }

    @Override
    void applyMask(LetterChecker checker, Pixels waypoint, int budget) {
        target = waypoint.location;
    }

    @Override
    boolean isCovered(LetterChecker checker, int budget, int remaining, byte dummy) {
        return isVisible(checker, budget, remaining);
    }

    @Override
    boolean isVisible(LetterChecker checker, int budget, int remaining) {
        if (target == null) return true;
        int step = Math.max(budget, 1);
        int x = approach(checker.getX((byte) 0), target.getX((byte) 0), step);
        int y = approach(checker.getY(0), target.getY(0), step);
        checker.setPosition(x, y, (byte) 0);
        if (x != target.getX((byte) 0) || y != target.getY(0)) return false;
        checker.setOrientation(target.getOrientation((byte) 0), 0);
        checker.setLevelMasked(target.getLevel((byte) 0), 0);
        target = null;
        return true;
    }

    private static int approach(int from, int to, int step) {
        if (from < to) return Math.min(from + step, to);
        return Math.max(from - step, to);
    }

    /** The scene moved by (dx, dy); the target is a waypoint location, moved with the path. */
    @Override
    void setRow(int dx, int dy, int plane) {
    }

    @Override
    void setColumn(int dx, int dy) {
    }

    @Override
    void setLevel(int dx, int dy) {
    }
}
