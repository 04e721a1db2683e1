package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Timed background tasks.
 */
public class ThreadPoolUtil {
    /**
     * Two threads are shared by all one-shot tasks, so long tasks delay the others that are due.
     */
    private static final ScheduledExecutorService DELAYED = Executors.newScheduledThreadPool(2);

    /** Runs the task after delay ms, then every period ms, on its own thread until released. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable task, long delay, long period) {
        // Each repeating task gets a new thread, which keeps running until releaseThreadPool is
        // called.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // If one run throws, later runs are suppressed.
        service.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    /** Runs the task once after delay ms. */
    public static Future<String> executeScheduledThread(Runnable task, long delay) {
        // The Future's value is always ""; it is only useful for cancelling.
        return DELAYED.schedule(Executors.callable(task, ""), delay, TimeUnit.MILLISECONDS);
    }

    public static void releaseThreadPool(ScheduledExecutorService service) {
        if (service != null) {
            service.shutdownNow();
        }
    }

    public static void releaseThreadPool(Future<String> future) {
        if (future != null) {
            // true also interrupts the task if it is already running.
            future.cancel(true);
        }
    }
}
