package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a DecodeTask over the input on a single background thread, so submitted tasks run one at a
 * time in submission order.
 */
public class QueryExecutor {
    ExecutorService executor;
    final ByteStream input;
    final ValueMapper processor;
    Future future;

    final static int MAX_RETRIES = 3;

    public boolean isComplete() {
        return future.isDone();
    }

    public boolean isTaskDone(int ignored) {
        try {
            return future.isDone();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.ay(").append(')').toString());
        }
    }

    /**
     * Leaves executor null. Any later submit call then fails, so no task can be started after
     * this.
     */
    public void shutdown(byte guard) {
        try {
            executor.shutdown();
            executor = null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.ah(").append(')').toString());
        }
    }

    /**
     * Replaces the tracked future; an earlier task is not cancelled and its result is no longer
     * reachable here.
     */
    void submitTask() {
        future = executor.submit(new DecodeTask(this, input, processor));
    }

    void restartTask(int ignored) {
        try {
            future = executor.submit(new DecodeTask(this, input, processor));
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.ao(").append(')').toString());
        }
    }

    /**
     * Adds the notifier once; duplicates are ignored. A guard of 2 or less throws, but only when an
     * add would happen.
     */
    public static void register(Notifier notifier, byte guard) {
        try {
            if (!ListenerSceneManager.listeners.contains(notifier)) {
                if (guard <= 2) {
                    throw new IllegalStateException();
                }

                ListenerSceneManager.listeners.add(notifier);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.ah(").append(')').toString());
        }
    }

    static int counter;
    public static short[][] lookupTable;

    public boolean hasCompleted() {
        return future.isDone();
    }

    public void stop() {
        executor.shutdown();
        executor = null;
    }

    public void terminate() {
        executor.shutdown();
        executor = null;
    }

    public static final int STATE_RUNNING = 1;

    public QueryExecutor(ByteStream input, ValueMapper processor) {
        try {
            executor = Executors.newSingleThreadExecutor();
            this.input = input;
            this.processor = processor;
            // A task is started immediately, so future is non-null once construction succeeds.
            restartTask(1268155503);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.<init>(").append(')').toString());
        }
    }

    /**
     * Blocks until the task finishes. Failure, cancellation or interruption all yield null, so
     * null does not tell them apart.
     */
    public ByteStream getResult() {
        try {
            return (ByteStream) future.get();
        } catch (Exception ex) {
            return null;
        }
    }

    static final int STATE_DONE = 2;

    void resubmitTask() {
        future = executor.submit(new DecodeTask(this, input, processor));
    }

    public ByteStream awaitResult(int ignored) {
        try {
            try {
                return (ByteStream) future.get();
            } catch (Exception ex) {
                return null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.az(").append(')').toString());
        }
    }

    void startTask() {
        future = executor.submit(new DecodeTask(this, input, processor));
    }

    static final void logWarning(int unused) {
        try {
            Constants2 constants = null;
            ConfigRegistry.addMessage(30, "", Constants2.warningText, -697173593);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("ax.as(").append(')').toString());
        }
    }

}
