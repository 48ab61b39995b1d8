package unnamed;

/** Moves the start-up loader to its next step. */
public class Events {
	/** The guard is not used. */
	static void setStep(Assets step, byte guard) {
		client.loadingStep = step;
	}
}
