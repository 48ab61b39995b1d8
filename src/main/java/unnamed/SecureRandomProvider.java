/*
 * Starts a background seeding task as soon as an instance is built and hands out the SecureRandom
 * it produces. The isReady-style methods poll the task without blocking. The getter methods block
 * until it ends, falling back to a freshly built instance if it fails. The executor can be shut
 * down once.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SecureRandomProvider
{
    static short[][][] collisionFlags;
    
    static final int BUF_SIZE = 3;
    
    // Pending result of the seeding task
    Future seedFuture;
    
    // 2^5 - 1
    static final int HASH_MASK = 31;
    
    public static final int RETRY_LIMIT = 5;
    
    // Seed initialization thread
    ExecutorService executor;
    
    protected static boolean seedReady;
    
    /**
     * The task is submitted immediately, so seeding cost overlaps other startup work instead of
     * being paid on the first getter call.
     */
    SecureRandomProvider()
    {
        executor = Executors.newSingleThreadExecutor();
        seedFuture = executor.submit(new SecureRandomTask());
    }
    
    boolean isReady()
    {
        return seedFuture.isDone();
    }
    
    /**
     * Blocks until the task ends. Any failure, including interruption or cancellation, gives a
     * SecureRandomTask.newSeedRandom instance instead.
     */
    SecureRandom getRandom()
    {
        try
        {
            // The cast sits inside the try, so a result of the wrong type is also caught and
            // replaced by the fallback.
            return (SecureRandom) seedFuture.get();
        }
        catch (Exception e)
        {
            return SecureRandomTask.newSeedRandom();
        }
    }
    
    boolean isFinished()
    {
        return seedFuture.isDone();
    }
    
    boolean isSeedDone()
    {
        return seedFuture.isDone();
    }
    
    /**
     * shutdown lets an already submitted seeding task finish. The field is nulled afterwards, so a
     * second call to this or shutdownExecutor throws NullPointerException.
     */
    void stopExecutor()
    {
        this.executor.shutdown();
        this.executor = null;
    }
    
    /**
     * Writes a static flag on client; it has no relation to the seeding state.
     */
    static void setClientOption(boolean enabled, int unused)
    {
        client.optionEnabled = enabled;
    }
    
    /**
     * Behaves like getRandom: it blocks, and any exception yields a new
     * SecureRandomTask.newSeedRandom instance.
     */
    SecureRandom getRandomOther()
    {
        try
        {
            return (SecureRandom) seedFuture.get();
        }
        catch (Exception ex)
        {
            return SecureRandomTask.newSeedRandom();
        }
    }
    
    boolean isSeeded(int unused)
    {
        return seedFuture.isDone();
    }
    
    void shutdownExecutor(int unused)
    {
        this.executor.shutdown();
        this.executor = null;
    }
    
    SecureRandom getSecureRandom(int unused)
    {
        try
        {
            return (SecureRandom) seedFuture.get();
        }
        catch (Exception ex)
        {
            return SecureRandomTask.newSeedRandom();
        }
    }
    
    SecureRandom getRandomAlt()
    {
        try
        {
            return (SecureRandom) seedFuture.get();
        }
        catch (Exception ex)
        {
            return SecureRandomTask.newSeedRandom();
        }
    }
}
