/*
 * Places the subscribe block in a plain activity with a module config that gives a title, a line
 * setting and the list and subscribe endpoints. Before each test the server's columns, subscribers
 * and failing paths are reset to a single column "s1", and any stored user is cleared. The tests
 * cover flipping a subscription while signed in, the login round trip after a tap while logged
 * out, and hiding on an empty list with a fallback to cached data. They also check that the
 * block's EventBus registration follows its attachment to the screen.
 */
package com.zenbefen.android.factory.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.LoginActivity;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.comp.compsubscribestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompSubscirbeBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The subscribe block, placed as the README shows. */
public class CompSubscribeStyle1Test extends AppTestCase {
    /**
     * attrs supply the title and line settings the block shows; api maps names to server paths,
     * and the cache test resolves the list URL from it.
     */
    private static final Map<String, String> MODULE = ConfigureUtils.toMap("{\"uniqueid\":\"news\","
            + "\"attrs\":{\"CompSubscribe\":{\"subscribeTitle\":\"Subscriptions\",\"subscribeLine\":\"1\"}},"
            + "\"api\":{\"list_subscribe\":\"list_subscribe\",\"har_to_subscribe\":\"har_to_subscribe/\"}}");
    private BaseFragmentActivity host;

    @Before
    public void columns() {
        server.subscribeColumns.clear();
        server.subscribers.clear();
        server.failing.clear();
        server.addSubscribeColumn("s1", "Tech", "Tech news");
        // Clears the stored user, so each test starts logged out unless it calls signIn.
        MemberManager.onUserInfoClear();
        host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
    }

    private CompSubscirbeBase place() {
        // Adding the configured block to the content attaches it, which the last assertions link
        // to its EventBus registration.
        CompSubscirbeBase block = CompSubscribeStyle1.getInstance(host).setModule_data(MODULE);
        FrameLayout content = new FrameLayout(host);
        content.addView(block);
        host.setContentView(content);
        return block;
    }

    private static void signIn(String token) {
        // Registers a server member and saves a matching local user, both keyed by the token, so
        // the block's requests act as that member.
        server.addMember(token, token, token, "");
        UserBean user = new UserBean();
        user.setMember_id(token);
        user.setAccess_token(token);
        Util.saveUserInfo(user);
    }

    private static int icon(CompSubscirbeBase block) {
        // Tells the subscribe and unsubscribe states apart by the drawable's resource id rather
        // than by its pixels.
        return shadowOf(((ImageView) block.findViewById(R.id.subscribe1_sil_tv_subscride)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void subscribingFlipsTheColumnOnTheServerAndInTheBlock() throws Exception {
        signIn("tok-sub");
        CompSubscirbeBase block = place();
        // The block becomes visible only after the list has loaded.
        await(() -> block.getVisibility() == View.VISIBLE && texts(block).contains("0 followers"));
        assertTrue(texts(block).containsAll(Arrays.asList("Subscriptions", "Tech", "Tech news")));
        assertEquals(R.drawable.compsubscribe1_icon_sub, icon(block));
        // The block inserts itself into the given list: ["a", "b"] becomes ["a", block, "b"].
        assertEquals(Arrays.asList("a", block, "b"), block.setDataList(new ArrayList<>(Arrays.asList("a", "b")), block));

        block.findViewById(R.id.subscribe1_sil_tv_subscride).performClick();
        await(() -> texts(block).contains("1 followers"));
        // The server now lists the token as a subscriber of s1.
        assertTrue(server.subscribers.get("s1").contains("tok-sub"));
        assertEquals(R.drawable.compsubscribe1_icon_unsub, icon(block));
        // The subscription is also reported as an analytics record carrying the column id and
        // title.
        await(() -> !records(server.cloudEvents, "data_column_id", "s1", "data_title", "订阅号_关注").isEmpty());

        block.findViewById(R.id.subscribe1_sil_tv_subscride).performClick();
        await(() -> texts(block).contains("0 followers"));
        assertEquals(R.drawable.compsubscribe1_icon_sub, icon(block));

        // taken off its screen, the block hears no more events; put back, it does again
        FrameLayout content = (FrameLayout) block.getParent();
        // Detaching unregisters the block from EventBus and reattaching registers it again.
        content.removeView(block);
        assertFalse(EventBus.getDefault().isRegistered(block));
        content.addView(block);
        assertTrue(EventBus.getDefault().isRegistered(block));
    }

    @Test
    public void loggedOutATapOpensTheLoginScreenAndTheLoginReloads() throws Exception {
        // With this check on, starting an activity that cannot be resolved throws, so the login
        // launch has to resolve.
        shadowOf(app()).checkActivities(true);
        // The column already has one follower, so the count shows 1 even while logged out.
        server.subscribers.put("s1", new java.util.HashSet<>(Arrays.asList("tok-later")));
        server.addMember("tok-later", "later", "later", "13700000002");
        server.passwords.put("tok-later", "pw-later");
        CompSubscirbeBase block = place();
        await(() -> texts(block).contains("1 followers"));
        block.findViewById(R.id.subscribe1_sil_tv_subscride).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Opens the login screen with the extras the block passed, then signs in with the member's
        // number and password.
        LoginActivity login = open(LoginActivity.class, intent.getBundleExtra("extra"));
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText("13700000002");
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("pw-later");
        click(login.findViewById(R.id.login_btn));
        // After login the block reloads and shows the unsubscribe icon, because tok-later already
        // follows s1.
        await(() -> icon(block) == R.drawable.compsubscribe1_icon_unsub);
    }

    @Test
    public void anEmptyListHidesTheBlockAndTheCacheShowsFirst() throws Exception {
        server.subscribeColumns.clear();
        CompSubscirbeBase empty = place();
        // Builds the cache key the same way the block does, from the list URL resolved in the
        // module's api map.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(MODULE.get("api")), "list_subscribe");
        // The empty response is cached first; only then is the hidden state checked.
        await(() -> Util.find(Util.getFinalDb(), DBListBean.class, url) != null);
        assertEquals(View.GONE, empty.getVisibility());

        server.addSubscribeColumn("s2", "Cached", "");
        empty.refreshData();
        await(() -> texts(empty).contains("Cached"));
        // A refresh that finds a column shows the block again with a non-zero height.
        assertTrue(empty.getLayoutParams().height != 0);
        CompSubscirbeBase loaded = place();
        await(() -> texts(loaded).contains("Cached"));
        // With the list path failing, a new block still shows "Cached" without any wait, so it
        // renders from the cache.
        server.failing.add("/list_subscribe");
        CompSubscirbeBase cached = place();
        assertTrue(texts(cached).contains("Cached"));
    }
}
