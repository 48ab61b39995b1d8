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
        for (Projectile projectile = (Projectile) scene.persistentList.firstCursor(); projectile != null; projectile = (Projectile) scene.persistentList.nextCursor()) {
            if (1349592311 * projectile.viewId != 2049252501 * scene.baseY || cycle > 1931084429 * projectile.drag) {
                projectile.unlink();
                continue;
            }
            if (cycle < -1633593095 * projectile.startSpeed) {
                continue;
            }
            projectile.step(client.elapsedCycles * 903298571);
            scene.sceneGraph.addEntity(2049252501 * scene.baseY, (int) projectile.posX, (int) projectile.posY, (int) projectile.heightOffset, 60,
                    projectile, 1117073495 * projectile.yawBits, -1L, false);
        }
    }
}
