/*
 * Sends statistics records built by NewsReportDataUtil through HGLNewsReport and checks which
 * outlets receive each kind. The outlets are the cloud and module services, which the test server
 * records, and the traffic and HelloLn recorders, which are static lists. A column click is
 * expected at all three of cloud, traffic and HelloLn. A module show must reach only the module
 * service. Live viewing sends click, online, duration and offline records. Records without an
 * op_type, and outlets that have not been initialised, send nothing. The static lists are cleared
 * before each test so emptiness checks see only that test's calls.
 */
package com.zenbefen.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.HelloLnUtils;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.util.InteractionDbUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class HGLNewsReportTest extends AppTestCase {

    @Before
    public void clearStandIns() {
        HGTrafficStatisticsUtil.tracked.clear();
        HelloLnUtils.events.clear();
    }

    @Test
    public void aColumnClickReachesTheCloudServiceAndTheTrafficAndJicePlatforms() throws Exception {
        HGLNewsReport.sendNewsReportWithDict(
                NewsReportDataUtil.getColumnParams(app(), "col-7", "Local", "link"));
        // The traffic recorder keeps each call as a string array, here the event kind followed by
        // the column name.
        assertTrue(HGTrafficStatisticsUtil.tracked.stream()
                .anyMatch(t -> Arrays.equals(new String[]{"screen", "Local"}, t)));
        assertEquals("col-7", helloLn("category").get("colid1"));
        assertEquals("Local", helloLn("category").get("column1"));
        // The cloud service is reached asynchronously, so the test polls the recorded events
        // instead of checking once.
        await(() -> !records(server.cloudEvents, "data_column_id", "col-7", "op_type", "click",
                "content_type", "column", "customer_id", "factory").isEmpty());
    }

    @Test
    public void aModuleShowReachesTheModuleServiceOnly() throws Exception {
        HGLNewsReport.sendNewsReportWithDict(
                NewsReportDataUtil.getModuleParams(app(), "from-1", "Local", "news", "mod-5", ""));
        await(() -> records(server.moduleEvents, "customer_id", "factory").stream()
                .anyMatch(r -> "mod-5".equals(r.optJSONObject("data").optString("id"))));
        assertTrue(HGTrafficStatisticsUtil.tracked.isEmpty());
        assertTrue(HelloLnUtils.events.isEmpty());
    }

    @Test
    public void liveStatisticsReportTheClickOnlineDurationAndOffline() throws Exception {
        ComLiveInteractiveChannelBean channel = new ComLiveInteractiveChannelBean();
        channel.setId("live-3");
        channel.setName("Channel 3");
        CloudStatisticsShareBean bean = InteractionDbUtil.getCloudShareBean(channel);
        // The returned executor keeps sending online records; shutting it down in finally stops it
        // even when the wait fails.
        ScheduledExecutorService online = InteractionDbUtil.onLiveStatisticsAction(app(), bean);
        try {
            await(() -> records(server.cloudEvents, "data_content_id", "live-3", "content_type", "live",
                    "op_type", "click").size() > 0
                    && records(server.cloudEvents, "data_content_id", "live-3", "op_type", "online").size() > 0);
        } finally {
            online.shutdownNow();
        }
        // 2500 ms is reported as data_num "2", so the duration is sent in whole seconds with the
        // remainder dropped.
        InteractionDbUtil.sendStatisticsLiveDisconnet(app(), bean, 2500);
        await(() -> records(server.cloudEvents, "data_content_id", "live-3", "op_type", "duration",
                "data_num", "2").size() > 0
                && records(server.cloudEvents, "data_content_id", "live-3", "op_type", "offline").size() > 0);
        // The offline record carries no data_num at all.
        assertTrue(records(server.cloudEvents, "op_type", "offline").get(0).isNull("data_num"));
    }

    @Test
    public void recordsWithoutOpTypeAndPlatformsNotInitialisedAreDropped() {
        HashMap<String, Object> record = NewsReportDataUtil.getColumnParams(app(), "col-8", "Sports", "link");
        // Without op_type the report must not be passed to the traffic or HelloLn recorders.
        record.remove("op_type");
        HGLNewsReport.sendNewsReportWithDict(record);
        assertTrue(HGTrafficStatisticsUtil.tracked.isEmpty());
        assertTrue(HelloLnUtils.events.isEmpty());

        // An empty second argument makes init fail, after which onEvent must track nothing.
        StatisticsTrafficAccess noSite = new StatisticsTrafficAccess("https://stats.example/traffic.php", "");
        noSite.init(app());
        assertFalse(noSite.isInitSucc());
        noSite.onEvent("click", NewsReportDataUtil.getColumnParams(app(), "col-8", "Sports", "link"));
        assertTrue(HGTrafficStatisticsUtil.tracked.isEmpty());
    }

    @Test
    public void jiceNamesEachEventTypeAndTrafficSkipsContentWithoutColumn() {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setContent_id("n-1");
        bean.setTitle("Title");
        bean.setShareUrl("http://share/n-1");
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentShareParams(app(), bean, "weixin"));
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(app(), "weather"));
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(app(), bean, "click"));
        assertEquals("weixin", helloLn("share").get("method"));
        assertEquals("http://share/n-1", helloLn("share").get("url"));
        assertEquals("weather", helloLn("search").get("text"));
        assertEquals("n-1", helloLn("article").get("artid"));
        // Share, search and content records go to HelloLn under their own event names, but none of
        // them has a column, so traffic records nothing.
        assertTrue(HGTrafficStatisticsUtil.tracked.isEmpty());
    }

    private static Map<?, ?> helloLn(String name) {
        // Returns the payload of the first HelloLn event with the given name, or null when none
        // was sent.
        return HelloLnUtils.events.stream().filter(e -> name.equals(e[0]))
                .map(e -> (Map<?, ?>) e[1]).findFirst().orElse(null);
    }
}
