/*
 * Opens the live/VOD list module with the stub server's channel and video items and checks what it
 * shows, caches and does when the server fails or returns nothing. Items and failing paths are
 * reset before each test. Replies are cached in FinalDb as DBListBean rows keyed by the request
 * URLs that url() rebuilds.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodNoImageAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The live/VOD list module, opened by its sign as Go2Util opens it. */
public class LiveVodTest extends AppTestCase {

    @Before
    public void clear() {
        server.items.clear();
        server.failing.clear();
    }

    private ModuleFragmentActivity openList() {
        Bundle bundle = new Bundle();
        bundle.putString("sign", "livevod");
        return open(ModuleFragmentActivity.class, bundle);
    }

    private static String url(String key) {
        // The key is the module's "api" URL for the name, and the channel request also carries
        // "&count=" plus Variable.DEFAULT_COUNT. If the module builds either URL differently, the
        // cache lookups below stop matching.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getModuleData("livevod").get("api")), key);
        return key.equals("channel") ? url + "&count=" + Variable.DEFAULT_COUNT : url;
    }

    @Test
    public void showsTheChannelsThenTheVideosTwoToARowAndCachesThem() throws Exception {
        server.addItem("channel", "c1", "News Channel", "Evening news", "", "cc3333");
        server.addItem("vod", "v1", "City at night", "", "02:05", "339966");
        server.addItem("vod", "v2", "River walk", "", "01:02:05", "996633");
        server.addItem("vod", "v3", "Harbour", "", "00:30", "336699");
        ModuleFragmentActivity screen = openList();
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).contains("Harbour"));
        List<String> shown = texts(root);
        // The headings "Live", "Live Channels" and "Live Featured" must appear with the items, and
        // durations show as given, in both two- and three-part forms.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Live", "Live Channels", "News Channel",
                "Evening news", "Live Featured", "City at night", "02:05", "River walk", "01:02:05")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.mixmedia_list_header_mark2_layout).getVisibility());
        // Each reply is stored as raw text under its request URL, so a substring check finds the
        // item names.
        assertTrue(((DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, url("column"))).getData().contains("Harbour"));
        assertTrue(((DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, url("channel"))).getData().contains("News Channel"));
    }

    @Test
    public void theCacheShowsWhenTheServerFails() throws Exception {
        // The cached rows use the same field names as the server's items and are saved before the
        // screen opens, while both paths fail.
        Util.save(Util.getFinalDb(), DBListBean.class, "[{\"id\":\"c9\",\"name\":\"Cached Channel\"}]", url("channel"));
        Util.save(Util.getFinalDb(), DBListBean.class, "[{\"id\":\"v9\",\"title\":\"Cached video\",\"duration\":\"09:00\"}]", url("column"));
        server.failing.add("/channel");
        server.failing.add("/column");
        ModuleFragmentActivity screen = openList();
        View root = screen.getWindow().getDecorView();
        // No wait is needed here: the cached channel is already shown when setup returns.
        assertTrue(texts(root).contains("Cached Channel"));
        await(() -> texts(root).contains("Cached video"));
        // After the failing video request ends, the second header is hidden although cached videos
        // are shown, and no toast is raised.
        await(() -> root.findViewById(R.id.mixmedia_list_header_mark2_layout).getVisibility() == View.GONE);
        assertTrue(texts(root).contains("Cached video"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRepliesHideTheHeaderAndTheListTitle() throws Exception {
        ModuleFragmentActivity screen = openList();
        View root = screen.getWindow().getDecorView();
        View baseLayout = root.findViewById(R.id.mixmedia_list_header_baselayout);
        // The refresh indicator stopping marks the end of both empty replies, so only then are the
        // hidden views checked.
        await(() -> !find(root, SwipeRefreshLayout.class).isRefreshing());
        assertEquals(View.GONE, ((View) baseLayout.getParent()).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mixmedia_list_header_mark2_layout).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first: returns the view itself if it matches, else the first match among its
     * descendants in child order, or null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void offlineFailureSaysSo() throws Exception {
        server.failing.add("/channel");
        server.failing.add("/column");
        // With no active network reported, the failed requests end in the connection-error toast.
        shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openList();
        await(() -> app().getString(R.string.error_connection).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTapOnAChannelOrAVideoOpensIt() throws Exception {
        server.addItem("channel", "c1", "News Channel", "Evening news", "", "cc3333");
        server.addItem("vod", "v1", "City at night", "", "02:05", "339966");
        ModuleFragmentActivity screen = openList();
        View root = screen.getWindow().getDecorView();
        await(() -> texts(root).contains("City at night"));
        // The first channel row and the left video cell each start a screen whose data is the
        // item's address on the stub server.
        click(((ViewGroup) root.findViewById(R.id.mixmedia3_list_header_list)).getChildAt(0));
        assertEquals("http://localhost:18765/channel/c1", shadowOf(screen).getNextStartedActivity().getDataString());
        click(root.findViewById(R.id.mixmedia3_left));
        assertEquals("http://localhost:18765/vod/v1", shadowOf(screen).getNextStartedActivity().getDataString());

        MixMediaBean old = new MixMediaBean();
        old.setId("v9");
        old.setTitle("Old film");
        // The no-image adapter is built by hand with the module's data and one bean; its row opens
        // the module by sign and id in an "extra" bundle instead of an address.
        ModMixMediaStyle3VodNoImageAdapter plain = new ModMixMediaStyle3VodNoImageAdapter(screen, ConfigureUtils.getModuleData("livevod"));
        plain.appendData(java.util.Arrays.asList(old));
        click(plain.getView(0, null, new android.widget.FrameLayout(screen)));
        Bundle opened = shadowOf(screen).getNextStartedActivity().getBundleExtra("extra");
        assertEquals("livevod", opened.getString("sign"));
        assertEquals("v9", opened.getString("id"));
    }
}
