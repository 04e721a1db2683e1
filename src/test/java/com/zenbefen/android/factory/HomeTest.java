/*
 * Launches the main screen and checks the columns it builds from the stub server's "home" tags: a
 * tab and a pager page for each tag, with one default page when there are none. Each link chooses
 * its page's fragment class and arguments, and its query can set the tab and bar colours or hide
 * the bar. Tests add their tags before launch and wait on the main looper for the pager's adapter,
 * since the columns arrive after the screen opens. Tabs, pages and the bar are reached through the
 * view tree and the adapter.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveVodFragment;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** The launcher's list container, its columns and their pages. */
public class HomeTest extends AppTestCase {

    @Before
    public void content() {
        // Dropping the "home" tags leaves each test only the columns it adds; the no-columns test
        // relies on this.
        server.tags.remove("home");
        server.items.clear();
        server.addItem("channel", "c1", "News Channel", "Evening news", "", "cc3333");
        server.addItem("vod", "v1", "City at night", "", "02:05", "339966");
    }

    private MainActivity launch() throws Exception {
        // The package's launcher intent must name MainActivity, so the test opens the screen a
        // device would launch.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity home = open(MainActivity.class, null);
        // The adapter is set only once the column list has arrived, so later calls to page() and
        // tabs() would fail without this wait.
        await(() -> pager(home).getAdapter() != null);
        return home;
    }

    private static ViewPager pager(MainActivity home) {
        return home.findViewById(R.id.tag_viewpager);
    }

    private static Fragment page(MainActivity home, int position) {
        // Fragments are fetched through the adapter's instantiateItem, the same call the pager
        // makes for a position.
        return (Fragment) pager(home).getAdapter().instantiateItem(pager(home), position);
    }

    @Test
    public void launcherShowsTheColumnsAndTheFirstPagesRows() throws Exception {
        server.addTag("home", "1", "Live", "mxuinner://livevod");
        server.addTag("home", "2", "Search", "mxuinner://search1");
        MainActivity home = launch();
        await(() -> texts(home.getWindow().getDecorView()).contains("City at night"));
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Live", "Search", "News Channel", "Evening news", "02:05")));
        assertTrue(page(home, 0) instanceof ModMixMediaStyle3LiveVodFragment);
        assertTrue(page(home, 1) instanceof ModSearchStyle1Fragment);
        // A "column" cloud event naming Live is reported for the first page without any tap.
        await(() -> !records(server.cloudEvents, "content_type", "column", "data_column_name", "Live").isEmpty());
    }

    @Test
    public void tappingAColumnSelectsItsPageWithTheColoursItsLinkGives() throws Exception {
        server.addTag("home", "1", "Live", "mxuinner://livevod");
        // The query here sets all three colours and carries an unrelated x=1; the later links name
        // fewer colours, unparsable ones or an empty value.
        server.addTag("home", "2", "Colours",
                "mxuinner://search1?naviBackColor=#112233&columnSelectColor=#00ff00&columnNormalColor=#0000ff&x=1");
        server.addTag("home", "3", "Night", "mxuinner://search1?mode=2&naviBackColor=#263238&columnSelectColor=#ffffff");
        server.addTag("home", "4", "Smudge", "mxuinner://livevod?naviBackColor=brownish&columnSelectColor=#12");
        server.addTag("home", "5", "Blank", "mxuinner://livevod?naviBackColor=&columnSelectColor=#e65100");
        MainActivity home = launch();
        ViewGroup tabs = tabs(home);
        click(tabs.getChildAt(1));
        assertEquals(1, pager(home).getCurrentItem());
        await(() -> !records(server.cloudEvents, "content_type", "column", "data_column_name", "Colours").isEmpty());
        // After tapping Colours, its tab takes columnSelectColor, the other tabs take
        // columnNormalColor, and the bar, the tabs' grandparent, takes naviBackColor.
        assertEquals(Color.parseColor("#00ff00"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#0000ff"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        View bar = (View) tabs.getParent().getParent();
        assertEquals(Color.parseColor("#112233"), ((ColorDrawable) bar.getBackground()).getColor());

        // a colour that the next column's link does not name, or that does not parse, is the module's
        click(tabs.getChildAt(2));
        assertEquals(Color.parseColor("#ffffff"), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        // Night names no columnNormalColor, so the Colours tab, now unselected, falls back to
        // #666666 instead of keeping #0000ff.
        assertEquals(Color.parseColor("#666666"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#263238"), ((ColorDrawable) bar.getBackground()).getColor());
        // Going through Colours first sets #00ff00 and #112233, so the #e43d3d text and white bar
        // seen after Smudge can only come from its unparsable "#12" and "brownish" falling back.
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(3));
        assertEquals(Color.parseColor("#e43d3d"), ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        // a pair without a value is passed over, and the page is still selected and reported
        click(tabs.getChildAt(1));
        click(tabs.getChildAt(4));
        assertEquals(Color.parseColor("#e65100"), ((TextView) tabs.getChildAt(4)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
        // The selected column's index is also kept in the static Variable.currentHomePosition,
        // here 4 for Blank.
        assertEquals(4, com.zenbefen.android.factory.variable.Variable.currentHomePosition);
        await(() -> !records(server.cloudEvents, "content_type", "column", "data_column_name", "Blank").isEmpty());

        // Live's link names no colours, so selecting it restores every default: #e43d3d selected,
        // #666666 for the rest, a white bar.
        click(tabs.getChildAt(0));
        assertEquals(Color.parseColor("#e43d3d"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) bar.getBackground()).getColor());
    }

    /**
     * The column bar is found among the pager's siblings; the tab views sit two levels inside it,
     * under its first child's first child, one per column in order. Without a bar the helper fails
     * the test.
     */
    private static ViewGroup tabs(MainActivity home) {
        ViewGroup pagerView = (ViewGroup) pager(home).getParent();
        for (int i = 0; i < pagerView.getChildCount(); i++) {
            if (pagerView.getChildAt(i) instanceof CompColumnBarBaseOfTabLayout) {
                ViewGroup bar = (ViewGroup) pagerView.getChildAt(i);
                return (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
            }
        }
        throw new AssertionError("no column bar");
    }

    @Test
    public void aHideNavigationColumnFadesTheBarsWithItsScroll() throws Exception {
        server.addTag("home", "1", "Search", "mxuinner://search1");
        server.addTag("home", "2", "Hidden", "mxuinner://livevod?hideNavigation=1");
        MainActivity home = launch();
        click(tabs(home).getChildAt(1));
        View bar = (View) tabs(home).getParent().getParent();
        await(() -> bar.getVisibility() == View.GONE);
        // The page's scroll listener is a private field of BaseSimpleFragment, read by reflection
        // so the scroll can be fed directly.
        java.lang.reflect.Field field = BaseSimpleFragment.class.getDeclaredField("columnScrollChangedListener");
        field.setAccessible(true);
        IColumnScrollChangedListener listener = (IColumnScrollChangedListener) field.get(page(home, 1));
        listener.setDy(com.zenbefen.android.util.SizeUtils.dp2px(25));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A 25 dp scroll shows the bar again at about half opacity, within 0.05.
        assertEquals(0.5f, bar.getAlpha(), 0.05f);
        // The Search page, whose link has no hideNavigation, is given no listener.
        assertEquals(null, field.get(page(home, 0)));
    }

    @Test
    public void closedColumnsKeepTheBarHiddenAndThePagesUncovered() throws Exception {
        // Rewrites the "modules" configuration text to turn openColumn off before the screen reads
        // it at launch.
        ConfigureUtils.config_map.put("modules", ConfigureUtils.config_map.get("modules").replace("\"openColumn\":1", "\"openColumn\":0"));
        server.addTag("home", "1", "Live", "mxuinner://livevod");
        server.addTag("home", "2", "Hidden", "mxuinner://search1?hideNavigation=1");
        MainActivity home = launch();
        View bar = (View) tabs(home).getParent().getParent();
        // The bar's top margin stands for the action bar's height; with columns closed the pager
        // is padded by that much, so pages start below the action bar.
        int actionBarHeight = ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).topMargin;
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(actionBarHeight, pager(home).getPaddingTop());
        // the first page's selection, posted by show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(actionBarHeight, pager(home).getPaddingTop());
    }

    @Test
    public void columnLinksGiveTheirFragmentsTheirArguments() throws Exception {
        server.addTag("home", "1", "Found", "mxuinner://search1/ModSearchStyle1?search=abc&x=1");
        server.addTag("home", "2", "Page", "http://localhost:18765/page?mxuinner=1");
        server.addTag("home", "3", "Bare", "mxuinner://search1?");
        server.addTag("home", "4", "Typo", "http://localhost:port/page?mxuinner=1");
        MainActivity home = launch();
        Bundle args = page(home, 0).getArguments();
        assertTrue(page(home, 0) instanceof ModSearchStyle1Fragment);
        // The link's host gives both sign and module_id, and its path segment gives native_ui.
        assertEquals("search1", args.getString("sign"));
        assertEquals("search1", args.getString("module_id"));
        assertEquals("ModSearchStyle1", args.getString("native_ui"));
        assertEquals("abc", args.getString("searchSign"));
        // Besides search, which becomes searchSign, the query's other pairs pass on in mxu_params,
        // here "&&x=1".
        assertEquals("&&x=1", args.getString("mxu_params"));
        assertEquals("Found", args.getString("Statitics_Column_Action"));
        assertEquals("1", args.getString("HIDE_ACTIONBAR"));
        Fragment web = page(home, 1);
        // An http link gives the web fragment, with the full link as outLink and "web" as its
        // sign.
        assertTrue(web instanceof X5BridgeOutLInkFragment);
        assertEquals("http://localhost:18765/page?mxuinner=1", web.getArguments().getString("outLink"));
        assertEquals("web", web.getArguments().getString("sign"));
        // a link with nothing after its "?", and a page address that does not parse
        assertEquals("search1", page(home, 2).getArguments().getString("sign"));
        // The link whose port is not a number gives a plain Fragment rather than the web fragment,
        // yet still carries the link as outLink.
        assertEquals(Fragment.class, page(home, 3).getClass());
        assertEquals("http://localhost:port/page?mxuinner=1", page(home, 3).getArguments().getString("outLink"));
    }

    @Test
    public void withoutColumnsTheDefaultLinkIsShown() throws Exception {
        MainActivity home = launch();
        // With no tags the default link fills a single live/VOD page, and the bar stays hidden.
        assertEquals(1, pager(home).getAdapter().getCount());
        assertTrue(page(home, 0) instanceof ModMixMediaStyle3LiveVodFragment);
        await(() -> texts(home.getWindow().getDecorView()).contains("City at night"));
        assertFalse(home.isFinishing());
        assertEquals(View.GONE, ((View) tabs(home).getParent().getParent()).getVisibility());
    }

    @Test
    public void theSearchColumnComesBackWithItsHistory() throws Exception {
        server.addTag("home", "1", "Search", "mxuinner://search1");
        server.addTag("home", "2", "Live", "mxuinner://livevod");
        server.addTag("home", "3", "More", "mxuinner://livevod?x=3");
        for (String keyword : new String[] {"City", "River"}) {
            SearchHistoryBean saved = new SearchHistoryBean();
            saved.setKeyword(keyword);
            // Each saved keyword's savetime is its length, so the two entries differ.
            saved.setSavetime(String.valueOf(keyword.length()));
            Util.getFinalDb().save(saved);
        }
        MainActivity home = launch();
        View root = home.getWindow().getDecorView();
        // Leaving for the third column and then coming back makes the Search page return after
        // being left, the case this test covers.
        click(tabs(home).getChildAt(2));
        // Robolectric draws no frames: the slide runs out and ends as a phone's frames end it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager(home).computeScroll();
        pager(home).computeScroll();
        click(tabs(home).getChildAt(0));
        // The delete control appears only once the Search page has rebuilt its history, so it is
        // awaited rather than looked up once.
        View delete = awaitValue(() -> root.findViewById(com.zenbefen.android.factory.modsearchstyle1.R.id.search_history_delete));
        ViewGroup list = (ViewGroup) delete.getParent().getParent();
        click(delete);
        // After the delete the list holds a single child; tapping it runs a search whose results
        // include a stub item.
        await(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        await(() -> texts(root.findViewById(com.zenbefen.android.factory.modsearchstyle1.R.id.search_result_list)).contains("City at night"));
    }
}
