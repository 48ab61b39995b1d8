package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The camera of the game tick (ComponentCanvas.updateCameraState) following the local player the
 * stand-in placed: a far target is taken at once, a near one eased toward.
 */
class CameraTest {

    static int cameraX() {
        return Sprite.lastId * 1927519643;
    }

    static int cameraY() {
        return QueryExecutor.counter * -199280175;
    }

    @AfterEach
    void restore() {
        new SceneTest().restore();
        client.keyHandler = null;
        Sprite.lastId = 0;
        QueryExecutor.counter = 0;
        client.cameraPitchLimit = 0;
        PacketType.sequence = 0;
    }

    @Test
    void cameraFollowsThePlayer() throws Exception {
        SceneTest.loadStandInRegion();
        client.keyHandler = new KeyInputBuffer();
        ActorState player = PlayerState.sharedState;
        int x = player.worldX * 1044338629;
        int y = player.worldY * -44433783;

        // More than 500 units away: the camera jumps onto the player.
        ComponentCanvas.updateCameraState(0);
        assertEquals(x, cameraX());
        assertEquals(y, cameraY());

        // The player moves 320 units east: each tick closes 1/16 of the gap.
        player.worldX = (x + 320) * client.enc(1044338629);
        ComponentCanvas.updateCameraState(0);
        assertEquals(x + 20, cameraX());
        ComponentCanvas.updateCameraState(0);
        assertEquals(x + 20 + 18, cameraX());
        for (int tick = 0; tick < 100; tick++) {
            ComponentCanvas.updateCameraState(0);
        }
        // Integer sixteenths never close the last 15 units.
        assertTrue(x + 320 - cameraX() < 16 && x + 320 - cameraX() > 0, "camera " + cameraX());
        assertEquals(y, cameraY());
        // Flat ground: the pitch floor climbs towards 32768 by 1/24 of the gap.
        assertTrue(client.cameraPitchLimit * 1550103637 > 30000);
        assertTrue(client.cameraPitchLimit * 1550103637 <= 32768);
    }
}
