package unnamed;

/** The background task the start-up loader starts. */
public class WorkerState {
	static BackgroundTask task;
}
