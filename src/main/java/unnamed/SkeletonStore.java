package unnamed;

/** Holds the animation skeleton archive, opened by the start-up loader. */
public class SkeletonStore {
	static Registry skeletons;
}
