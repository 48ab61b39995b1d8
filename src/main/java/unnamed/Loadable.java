package unnamed;

/** Marks the classes whose statics are set up while the client loads. */
public interface Loadable {
}
