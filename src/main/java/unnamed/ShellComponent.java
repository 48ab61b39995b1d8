package unnamed;

/** Marks that the applet shell has been constructed (GameApplet's constructor makes one). */
public class ShellComponent {
}
