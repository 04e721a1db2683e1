/*
 * Drives the mobile-binding screens against the stub server. The entry screen checks a number and
 * opens binding, the binding screen sends and checks a code and binds the number, and the
 * set-password screen checks its two fields and stores a password. Each test signs a user in both
 * locally and on the server, then opens its screens with bundles under "extra". The server's
 * codes, members and passwords maps are read back to confirm each request.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The mobile binding flow: entry, binding and password screens against the stub
 * server.
 */
public class MobileBindingTest extends AppTestCase {

    /**
     * The token serves as member id, access token and server key, and an empty mobile means no
     * bound number; the user is stored in FinalDb and through Util.saveUserInfo.
     */
    private static void signIn(String token, String mobile) {
        UserBean user = new UserBean();
        user.setMember_id(token);
        user.setMember_name("user " + token);
        user.setAccess_token(token);
        user.setMobile(mobile);
        server.addMember(token, token, user.getMember_name(), mobile);
        Util.getFinalDb().save(user);
        Util.saveUserInfo(user);
    }

    /**
     * Key then value in pairs; an odd count fails with an index error on the last key.
     */
    private static Bundle extra(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The button's text stands out from its fill (a contrast of 3:1 at least). */
    private static void assertReadable(android.app.Activity screen, int id) {
        TextView button = screen.findViewById(id);
        // Relative luminances plus 0.05 give the contrast ratio: white text on a black fill gives
        // 1.05 / 0.05 = 21, and equal colours give 1, which fails. The fill must be a
        // GradientDrawable or the cast fails.
        double fill = Color.luminance(((GradientDrawable) button.getBackground()).getColor().getDefaultColor()) + 0.05;
        double text = Color.luminance(button.getCurrentTextColor()) + 0.05;
        assertTrue(Math.max(fill, text) / Math.min(fill, text) >= 3);
    }

    @Test
    public void enterChecksTheNumberThenOpensBindingOrMandatoryBind() throws Exception {
        signIn("tok-e1", "");
        server.addMember("tok-other", "other", "other", "13900000001");
        MobileMandatoryEnterActivity enter = open(MobileMandatoryEnterActivity.class, null);
        EditText number = enter.findViewById(R.id.user_name_et);
        View next = enter.findViewById(R.id.bind_next);
        // Next starts disabled and must be readable in that state.
        assertFalse(next.isEnabled());
        assertReadable(enter, R.id.bind_next);

        // A five-digit number is refused with a toast, and nothing is started.
        number.setText("12345");
        click(next);
        assertEquals(enter.getString(R.string.user_mobile_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());

        // A number no member holds leads to binding with type "0"; the number another member
        // holds, below, gives type "1".
        number.setText("13800000001");
        click(next);
        // A one-slot array lets the lambda keep the started intent while the server's check runs.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(enter).getNextStartedActivity()) != null);
        assertEquals(MobileMandatoryBindingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("0", started[0].getBundleExtra("extra").getString("type"));

        number.setText("13900000001");
        click(next);
        await(() -> (started[0] = shadowOf(enter).getNextStartedActivity()) != null);
        assertEquals("1", started[0].getBundleExtra("extra").getString("type"));
        // The second start names a manifest alias that resolves to MobileMandatoryBindingActivity
        // as its target.
        assertEquals(MobileMandatoryBindingActivity.class.getName(),
                app().getPackageManager().resolveActivity(started[0], 0).activityInfo.targetActivity);
    }

    @Test
    public void backFromAForcedBindLogsOut() throws Exception {
        signIn("tok-e2", "");
        Bundle bundle = new Bundle();
        // loginNeedBind marks a bind forced at login, so backing out logs out: the token is
        // emptied, stored users are deleted and the screen finishes.
        bundle.putBoolean("loginNeedBind", true);
        MobileMandatoryEnterActivity enter = open(MobileMandatoryEnterActivity.class, bundle);
        click(enter.findViewById(BaseActionBar.BACK));
        assertEquals(enter.getString(R.string.login0_mobile_bind_quit_by_login), ShadowToast.getTextOfLatestToast());
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void bindingSendsTheCodeBindsAndAsksForAPassword() throws Exception {
        signIn("tok-b1", "");
        // Opened first so the test can see the successful bind finish it.
        MobileMandatoryEnterActivity enter = open(MobileMandatoryEnterActivity.class, null);
        // Built by hand to keep the controller, which is used below to destroy the screen once it
        // finishes.
        ActivityController<MobileMandatoryBindingActivity> controller = Robolectric.buildActivity(
                MobileMandatoryBindingActivity.class, new Intent(app(), MobileMandatoryBindingActivity.class)
                        .putExtra("extra", extra("mobile", "13800000002", "type", "0"))).setup();
        MobileMandatoryBindingActivity binding = controller.get();
        assertReadable(binding, R.id.user_send_code);
        assertReadable(binding, R.id.binding_next);
        click(binding.findViewById(R.id.user_send_code));
        // The tip masks the number, keeping its first and last three digits: 13800000002 becomes
        // 138*****002.
        assertEquals(String.format(binding.getString(R.string.login0_regist_next_notice), "138*****002"),
                text(binding, R.id.top_tip));
        // The code is on the server once the button's text ends in ")", and the button is then
        // disabled.
        await(() -> server.codes.containsKey("13800000002") && text(binding, R.id.user_send_code).endsWith(")"));
        assertFalse(binding.findViewById(R.id.user_send_code).isEnabled());

        String code = server.codes.get("13800000002");
        ((EditText) binding.findViewById(R.id.user_name_et)).setText(code);
        click(binding.findViewById(R.id.binding_next));
        await(() -> binding.findViewById(R.id.bind_result_ll).getVisibility() == View.VISIBLE);
        assertEquals(binding.getString(R.string.user_bind_success), text(binding, R.id.bind_result_tv));
        assertEquals("13800000002", server.members.get("tok-b1").get("mobile"));
        assertTrue(enter.isFinishing());
        Intent[] started = new Intent[1];
        // The wait destroys the finishing binding screen and looks for the set-password start,
        // which must carry the number and the same code.
        await(() -> {
            if (binding.isFinishing() && !binding.isDestroyed()) {
                controller.pause().stop().destroy(); // as a phone closes a finishing screen
            }
            return (started[0] = shadowOf(binding).getNextStartedActivity()) != null;
        });
        assertTrue(binding.isFinishing());
        assertEquals(MobileMandatorySetPwdActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("13800000002", started[0].getBundleExtra("extra").getString("mobile"));
        assertEquals(code, started[0].getBundleExtra("extra").getString("code"));
    }

    @Test
    public void bindingRefusesAnEmptyOrWrongCodeAndMandatoryBindTakesTheNumber() throws Exception {
        signIn("tok-b2", "");
        server.addMember("tok-holder", "holder", "holder", "13800000003");
        MobileMandatoryBindingActivity binding = open(MobileMandatoryBindingActivity.class,
                extra("mobile", "13800000003", "type", "0"));
        EditText code = binding.findViewById(R.id.user_name_et);
        View bind = binding.findViewById(R.id.binding_next);
        code.setText(" ");
        code.setText("");
        // Forced on so the click reaches the screen's own empty-code check, which answers in the
        // top tip, not a toast.
        bind.setEnabled(true);
        click(bind);
        assertEquals(binding.getString(R.string.login0_mobile_bind_code_tip), text(binding, R.id.top_tip));

        click(binding.findViewById(R.id.user_send_code));
        await(() -> server.codes.containsKey("13800000003"));
        code.setText(server.codes.get("13800000003"));
        // Type "0" will not take a number another member holds, so the bind fails and the holder
        // keeps it.
        click(bind);
        await(() -> binding.findViewById(R.id.bind_result_ll).getVisibility() == View.VISIBLE);
        assertEquals(binding.getString(R.string.user_bind_failed), text(binding, R.id.bind_result_tv));
        assertEquals("13800000003", server.members.get("tok-holder").get("mobile"));

        // Type "1" with the same code moves the number: the signed-in member gets it and the
        // holder's mobile becomes empty.
        MobileMandatoryBindingActivity mandatory = open(MobileMandatoryBindingActivity.class,
                extra("mobile", "13800000003", "type", "1"));
        ((EditText) mandatory.findViewById(R.id.user_name_et)).setText(server.codes.get("13800000003"));
        click(mandatory.findViewById(R.id.binding_next));
        await(() -> "13800000003".equals(server.members.get("tok-b2").get("mobile")));
        assertEquals("", server.members.get("tok-holder").get("mobile"));
    }

    @Test
    public void setPasswordChecksItsFieldsAndStoresThePassword() throws Exception {
        signIn("tok-p1", "13800000004");
        // The entry screen is open so the test can check that storing a password finishes it too.
        MobileMandatoryEnterActivity enter = open(MobileMandatoryEnterActivity.class, null);
        MobileMandatorySetPwdActivity setPwd = open(MobileMandatorySetPwdActivity.class, extra("mobile", "13800000004"));
        EditText pwd = setPwd.findViewById(R.id.set_pwd_et);
        EditText again = setPwd.findViewById(R.id.set_pwd_again_et);
        View submit = setPwd.findViewById(R.id.set_pwd_login_btn);
        assertReadable(setPwd, R.id.set_pwd_login_btn);

        // Checks run in order: empty fields, then a mismatch, which also clears the second field,
        // then the server's answer.
        click(submit);
        assertEquals(setPwd.getString(R.string.pwd_empty), ShadowToast.getTextOfLatestToast());
        pwd.setText("secret&1");
        again.setText("secret&2");
        click(submit);
        assertEquals(setPwd.getString(R.string.pwd_again), ShadowToast.getTextOfLatestToast());
        assertEquals("", again.getText().toString());

        again.setText("secret&1");
        // The request acts for the static token, so an unknown one gets the failure toast and the
        // screen stays open.
        Variable.SETTING_USER_TOKEN = "tok-unknown";
        click(submit);
        await(() -> setPwd.getString(R.string.user_set_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setPwd.isFinishing());

        Variable.SETTING_USER_TOKEN = "tok-p1";
        click(submit);
        await(setPwd::isFinishing);
        assertEquals(setPwd.getString(R.string.user_set_success), ShadowToast.getTextOfLatestToast());
        // The stub holds the password exactly as typed, "&" included.
        assertEquals("secret&1", server.passwords.get("tok-p1"));
        assertTrue(enter.isFinishing());
    }

    @Test
    public void setPasswordOfflineSaysSo() throws Exception {
        // With no active network, submitting raises the no-connection toast even with no extra at
        // all.
        shadowOf((android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MobileMandatorySetPwdActivity setPwd = open(MobileMandatorySetPwdActivity.class, null);
        click(setPwd.findViewById(R.id.set_pwd_login_btn));
        assertEquals(setPwd.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }
}
