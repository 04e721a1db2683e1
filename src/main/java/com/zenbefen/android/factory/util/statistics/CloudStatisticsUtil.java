package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends the statistics of live content. Records are built and sent on a worker thread, because
 * building one asks the network for the public address.
 */
public class CloudStatisticsUtil {
    /** Seconds between two online records while a live page is open. */
    public static final int ONLINE_PERIOD = 60;
    /**
     * One worker thread: records are built and sent one at a time, in the order they were asked
     * for.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    public static void sendLiveContent(final Context context, final CloudStatisticsShareBean bean,
            final String eventType) {
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                HGLNewsReport.sendNewsReportWithDict(
                        NewsReportDataUtil.getLiveContentParams(context, bean, eventType));
            }
        });
    }

    /**
     * Sends an online record now and every ONLINE_PERIOD seconds after, until the caller shuts the
     * returned service down.
     */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context context,
            final CloudStatisticsShareBean bean) {
        // Each call makes its own thread, which lives until the returned service is shut down.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        // Delay 0 sends the first record at once. If one run throws, the later runs are
        // suppressed.
        service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(
                        context, bean, String.valueOf(StatsEventType.online)));
            }
        }, 0, ONLINE_PERIOD, TimeUnit.SECONDS);
        return service;
    }

    public static void sendLiveOnDisContent(Context context, CloudStatisticsShareBean bean) {
        // Goes through the shared single-thread sender like other single records.
        sendLiveContent(context, bean, String.valueOf(StatsEventType.offline));
    }
}
