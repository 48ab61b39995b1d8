package unnamed;

/**
 * Whether the middle mouse button turns the camera (ComponentCanvas). While it does, the middle
 * button leaves scroll bars alone (InterfaceHelper). Set by script op 3110.
 */
public class PaletteBuffer {
    static boolean mouseCameraEnabled = true;

    PaletteBuffer() {
    }
}
