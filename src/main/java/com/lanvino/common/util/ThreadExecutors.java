/*
 * Gives the app three places to run a Runnable: two background thread pools for light and heavy
 * work, and a Handler that posts to the main thread. All three are built once, in the static
 * initializer, on first use of the class. The schedule methods return a boolean saying whether the
 * task was accepted instead of throwing, which is why their results are marked for checking. Both
 * pools share one thread factory, so their worker threads get background priority and draw names
 * from one counter.
 */
package com.lanvino.common.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Android has a rich ecosystem of components that have their own threading requirements. 
 * All application components are kicked off within the main thread so by default your code will run within that thread. If you block this thread
 * the entire application will block.
 */

public final class ThreadExecutors {
	
	private static final String TAG = ThreadExecutors.class.getSimpleName();

    /**
     * Multipliers for the maximum pool sizes: the light pool takes the larger one and the heavy
     * pool the smaller. On 4 cores, for example, that gives a maximum of 16 versus 8.
     */
    private static final int MAJOR_MULTIPLIER = 4;

    private static final int MINOR_MULTIPLIER = 2;

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    // Base idle time unit for pool threads
    private static final int AUTO_KILL_SECONDS = 15;

    private static final Executor lightBackgroundTasks;


    private static final Executor heavyBackgroundTasks;

    private static final Handler foregroundTasks;

    @CheckResult
    public static boolean scheduleLightWork(@NonNull Runnable task) {
        try {
            lightBackgroundTasks.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "Failed to execute task on light-weight background scheduler", e);
            return false;
        }
    }

    @CheckResult
    public static boolean scheduleHeavyWork(@NonNull Runnable task) {
        try {
            heavyBackgroundTasks.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "Failed to execute task on heavy-weight background scheduler", e);
            return false;
        }
    }

    @CheckResult
    public static boolean scheduleForegroundWork(@NonNull Runnable task) {
        // Runs the task on the main thread; false means the Handler could not enqueue it.
        return foregroundTasks.post(task);
    }

    @CheckResult
    public static boolean scheduleForegroundWork(@NonNull Runnable task, int delay) {
        // The delay is in milliseconds, as Handler.postDelayed takes it.
        return foregroundTasks.postDelayed(task, delay);
    }

    private ThreadExecutors() {}

    static {
        ThreadFactory threadFactory = new PriorityThreadFactory(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        int majorTaskCount = NUMBER_OF_CORES * MAJOR_MULTIPLIER;
        int minorTaskCount = NUMBER_OF_CORES * MINOR_MULTIPLIER;
        foregroundTasks = new Handler(Looper.getMainLooper());
        // Both pools keep NUMBER_OF_CORES core threads and hold further tasks in an unbounded
        // LinkedBlockingQueue. The idle times work out to 30 s for the light pool and 60 s for the
        // heavy one.
        lightBackgroundTasks = new ThreadPoolExecutor(
                NUMBER_OF_CORES,
                majorTaskCount,
                AUTO_KILL_SECONDS * 2,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                threadFactory
        );
        heavyBackgroundTasks = new ThreadPoolExecutor(
                NUMBER_OF_CORES,
                minorTaskCount,
                AUTO_KILL_SECONDS * 4,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                threadFactory
        );
    }

    private static final class PriorityThreadFactory implements ThreadFactory {
        private final int mThreadPriority;

        private static int threadCounter = 1;
        private static final String TAG = PriorityThreadFactory.class.getSimpleName();

        private PriorityThreadFactory(int threadPriority) {
            mThreadPriority = threadPriority;
        }

        @Override
        public Thread newThread(@NonNull final Runnable runnable) {
            Runnable wrapperRunnable = () -> {
                try {
                    // Priority is set from inside the new thread because Process.setThreadPriority
                    // applies to the calling thread. If that fails, the failure is logged and the
                    // task still runs.
                    android.os.Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                    Log.w(TAG,
                            "Failed to set thread priority [" + mThreadPriority + "] to " + Thread.currentThread().getName(),
                            t
                    );
                }
                runnable.run();
            };
            Thread thread = new Thread(wrapperRunnable, "ExecutorPriorityThread_" + threadCounter++);
            // Daemon threads do not keep the JVM from exiting.
            thread.setDaemon(true);

            return thread;
        }
    }
}
