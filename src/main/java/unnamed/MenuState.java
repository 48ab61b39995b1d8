package unnamed;

/** The menu row saved for the renderer when a menu entry is chosen (LazyNodeRef). */
public class MenuState {

	static InterfaceHelper renderer;
}
