package unnamed;

/** Holds the model archive, opened by the start-up loader. */
public class ModelStore {
	static Registry models;
}
