package unnamed;

/**
 * The background thread the start-up loader starts (WorkerState.task, maximum priority): it keeps
 * the audio output filled every 10 ms while no mixer executor does (PriorityFlag.flagSource is
 * made only when TimeZones.clientTick is positive).
 */
public class BackgroundTask implements Runnable {

	public void run() {
		while (true) {
			if (null == PriorityFlag.flagSource && null != Menus.audio) {
				Menus.audio.advance((byte) 2);
			}
			ClassUtils.sleepQuietly(10L);
		}
	}
}
