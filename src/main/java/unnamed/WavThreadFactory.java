/*
 * Creates threads for WAV loading: newThread, newWavThread and newLoaderThread each return a new,
 * unstarted Thread named "WAV Load" that runs the given target. The WorkScheduler given to the
 * constructor is kept in a final field.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class WavThreadFactory implements ThreadFactory {

	static final float ASPECT_RATIO = 1.3333334F;

	public static final int PRIORITY = 105;

	public static final int THREAD_LIMIT = 16;

	final WorkScheduler scheduler;

	public Thread newWavThread(Runnable target) {
		return new Thread(target, "WAV Load");
	}

	WavThreadFactory(WorkScheduler scheduler) {
		this.scheduler = scheduler;
	}

	public Thread newLoaderThread(Runnable target) {
		return new Thread(target, "WAV Load");
	}

	/**
	 * Closes the active audio stream.
	 */
	public static void closeWavStream(int guard) {
		try {
			AudioHost.stream.close();

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mz.ay(" + ')');
		}
	}

	static int getQueueSize(byte guard) {
		try {
			return -1665646229 * LoginState.screenState;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mz.aj(" + ')');
		}
	}

	@Override
	public Thread newThread(Runnable target) {
		try {
			return new Thread(target, "WAV Load");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "mz.newThread(" + ')');
		}
	}

}
