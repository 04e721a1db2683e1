/*
 * Tests LoginBaseUtil.loginOut on two paths. On the plain path it clears the saved user, the token
 * and the message count, shows a toast, posts one event and calls the given callback. Under
 * login-first it opens LoginActivity instead. That form is then driven through an empty submit, a
 * wrong password and the right one against the test server, until the screen finishes and calls
 * the host's toHome. The test registers itself on the EventUtil bus to record event actions.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.LoginActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SharedPreferenceService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Logout and the login redirect. */
public class LoginBaseUtilTest extends AppTestCase {
    private final List<String> actions = new ArrayList<>();

    /**
     * Receives events only while this test is registered on the bus, and records each event's
     * action.
     */
    @Subscribe
    public void onEvent(EventBean event) {
        actions.add(event.action);
    }

    @Test
    public void loginOutClearsTheUserAndTellsTheApp() throws Exception {
        UserBean user = new UserBean();
        user.setMember_id("5");
        user.setAccess_token("tok-5");
        Util.getFinalDb().save(user);
        Util.saveUserInfo(user);
        SharedPreferenceService.getInstance(app()).put("MSGNUM", 7);
        // A one-element array so the lambda can set the flag.
        boolean[] told = new boolean[1];
        EventUtil.getInstance().register(this);
        try {
            LoginBaseUtil.loginOut(app(), true, () -> told[0] = true);
        } finally {
            // Unregistered in finally so a failing call still leaves no stale subscriber for later
            // tests.
            EventUtil.getInstance().unregister(this);
        }
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
        assertEquals("", Variable.SETTING_USER_TOKEN);
        // The count in "app_settings" is reset to 0; the default of -1 tells a reset apart from a
        // missing key.
        assertEquals(0, app().getSharedPreferences("app_settings", 0).getInt("MSGNUM", -1));
        assertEquals(app().getString(R.string.user_exit_success), ShadowToast.getTextOfLatestToast());
        // Exactly one event, with this action.
        assertEquals("[AUTHORITY_PRMS_FAIL]", actions.toString());
        assertTrue(told[0]);
        // The plain path opens no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void underLoginFirstLogoutOpensTheLoginScreenAndLoggingInThereReturnsHome() throws Exception {
        // With checkActivities on, starting an activity that does not resolve throws, so the login
        // screen must be declared for this to pass.
        shadowOf(app()).checkActivities(true);
        server.addMember("tok-l1", "l1", "Lena", "13700000001");
        server.passwords.put("tok-l1", "pw-l1");
        ConfigureUtils.config_map.put("attrs", "{\"startAppLoginFirst\":\"1\"}");
        boolean[] home = new boolean[1];
        // A context that also implements HomeEvent, so the login flow can call toHome on it once
        // login succeeds.
        class Home extends ContextWrapper implements HomeEvent {
            Home() {
                super(app());
            }

            @Override
            public void toHome() {
                home[0] = true;
            }
        }
        LoginBaseUtil.loginOut(new Home(), false, null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Opens the login screen with the intent's "extra" bundle, as the redirect would.
        LoginActivity login = open(LoginActivity.class, intent.getBundleExtra("extra"));
        EditText mobile = login.findViewById(R.id.login_mobile_et);
        EditText pwd = login.findViewById(R.id.login_pwd_et);
        click(login.findViewById(R.id.login_btn));
        // Submitting both fields empty shows the empty-login toast.
        assertEquals(login.getString(R.string.login0_login_empty), ShadowToast.getTextOfLatestToast());

        mobile.setText("13700000001");
        pwd.setText("pw-wrong");
        click(login.findViewById(R.id.login_btn));
        // The server's error text is shown as a toast; the screen stays open and home is not
        // called.
        await(() -> "wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing() || home[0]);

        pwd.setText("pw-l1");
        click(login.findViewById(R.id.login_btn));
        // The right password finishes the screen, calls toHome and stores the member with its
        // token.
        await(login::isFinishing);
        assertTrue(home[0]);
        assertEquals("tok-l1", Variable.SETTING_USER_TOKEN);
        assertEquals("Lena", Util.getFinalDb().findAll(UserBean.class).get(0).getMember_name());
    }
}
