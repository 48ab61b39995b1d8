package unnamed;

/**
 * Host of the applet's game thread. It records the Java vendor and version once, runs the applet
 * on a thread of its own at the requested priority, and stops accepting work on close.
 */
public class AppletHost {
	static String javaVendor;
	static String javaVersion;

	Thread gameThread;
	boolean closed;

	AppletHost() {
		try {
			javaVendor = System.getProperty("java.vendor");
			javaVersion = System.getProperty("java.version");
		} catch (Exception exception) {
			javaVendor = "Unknown";
			javaVersion = "1.6";
		}
	}

	/**
	 * Starts the applet's run loop on a new thread. The priority is added to the normal one. The
	 * guard is not used.
	 */
	final void attach(GameApplet applet, int priority, byte guard) {
		gameThread = new Thread(applet);
		gameThread.setDaemon(true);
		gameThread.setPriority(Thread.NORM_PRIORITY + priority);
		gameThread.start();
	}

	/**
	 * Runs the task on a thread of its own, at the normal priority plus the given amount. The
	 * guard is not used.
	 */
	final Thread schedule(Runnable task, int priority, byte guard) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
		thread.start();
		return thread;
	}

	/** The guard is not used. */
	final void close(short guard) {
		closed = true;
	}

	/**
	 * Adds a menu entry without the flag and identifier arguments, and returns its index. The
	 * guard is not used.
	 */
	static int addMenuEntry(String action, String target, int opcode, int first, int second, int third, int fourth,
			int guard) {
		return ClientUtil2.addWorldRequest(action, target, opcode, first, second, third, fourth, false, -1, 0);
	}
}
