package unnamed;

/**
 * The camera pitch the 3D view is drawn with (2048 steps per turn); set by the orbit camera in
 * RenderLayer.drawScene and turned towards its target by SequencePlayer.
 */
public class CameraPitch {
    /** Read with 340683139, written with 157478187. */
    static int value;

    CameraPitch() {
    }
}
