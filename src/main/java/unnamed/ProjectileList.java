package unnamed;

/**
 * Puts a scene's projectiles into its scene graph for the frame: a projectile on the scene's
 * plane is shown from its start cycle, moved on by the cycles elapsed since the last frame and
 * dropped once its end cycle has passed.
 */
public class ProjectileList {

    ProjectileList() {
    }

    static void addToScene(TileScene scene, int guard) {
        int cycle = -449024203 * client.gameCycle;
        for (Projectile projectile = (Projectile) scene.projectiles.firstCursor(); projectile != null; projectile = (Projectile) scene.projectiles.nextCursor()) {
            if (1349592311 * projectile.plane != 2049252501 * scene.plane || cycle > 1931084429 * projectile.endCycle) {
                projectile.unlink();
                continue;
            }
            if (cycle < -1633593095 * projectile.startCycle) {
                continue;
            }
            // A homing projectile is aimed anew at its target each frame: 1..32767 an NPC slot + 1,
            // above that (a negative short) a player index, -(index + 1).
            int target = (short) (projectile.targetId * -278059355);
            if (target != 0) {
                int index = target > 0 ? target - 1 : -target - 1;
                Entity entity = target > 0 ? scene.npcs[index]
                        : index == -574230191 * client.localPlayerIndex ? PlayerState.sharedState : scene.players[index];
                if (entity != null) {
                    projectile.launch(entity.worldX * 1044338629, entity.worldY * -44433783,
                            ComponentCanvas.interpolateHeight(scene, entity.worldX * 1044338629, entity.worldY * -44433783, 1349592311 * projectile.plane, (byte) 12)
                                    - projectile.endHeight * -587423577, cycle, (byte) -57);
                }
            }
            projectile.step(client.elapsedCycles * 903298571);
            scene.sceneGraph.addEntity(2049252501 * scene.plane, (int) projectile.posX, (int) projectile.posY, (int) projectile.height, 60,
                    projectile, 1609779233 * projectile.orientation, -1L, false);
        }
    }
}
