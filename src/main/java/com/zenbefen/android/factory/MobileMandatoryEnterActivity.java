/*
 * Runs the first step of phone binding: the user enters a number, it is checked with
 * `CheckUtil.checkPHONE`, and `MobileLoginUtil.checkBind` looks it up on the server. If the
 * callback returns the same number, the flow opens "MobileMandatoryAuthority" with type "1";
 * otherwise it opens "MobileMandatoryBinding" with type "0", passing the number in both cases.
 * When the screen was opened with loginNeedBind and the config requires a phone to log in, leaving
 * logs the user out first. The screen registers with the event bus and closes when
 * "MANDATORY_BIND_SUCCESS" is broadcast.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

public class MobileMandatoryEnterActivity extends BaseSimpleActivity {
    private TextView bind_next;
    private EditText user_name_et;
    private MobileLoginUtil loginUtil;
    /**
     * Set from the "loginNeedBind" extra; together with mustBindPhoneToLogin it decides whether
     * leaving forces a logout.
     */
    private boolean loginNeedBind = false;
    /**
     * True when "mustBindPhoneToLogin" is 1, which is also the value used when the config has no
     * such entry.
     */
    private boolean mustBindPhoneToLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(ResourceUtils.getString(R.string.user_bind_mobile));
        // Registered here so onEventMainThread can receive the success broadcast; onDestroy
        // unregisters it.
        EventUtil.getInstance().register(this);
        setContentView(R.layout.login0_bind_mandatory_enter);
        loginNeedBind = bundle.getBoolean("loginNeedBind", false);
        // The login type is read from the "userLoginType" config, defaulting to "1".
        loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/userLoginType", "1")));
        mustBindPhoneToLogin = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/mustBindPhoneToLogin", 1) == 1;
        initViews();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }


    @Override
    public void onMenuClick(int id, View view) {
        switch (id) {
            // back button in the action bar
            case BaseActionBar.BACK:
                onBackPressed();
                break;
            default:
                super.onMenuClick(id, view);
                break;
        }
    }

    /**
     * Empty override, so nothing from the base class's left2Right runs on this screen.
     */
    @Override
    protected void left2Right() {

    }

    @Override
    public void onBackPressed() {
        // With both flags set, the user is told that leaving ends the login, and goBack runs only
        // after logout succeeds; otherwise goBack runs at once.
        if (loginNeedBind && mustBindPhoneToLogin) {
            showToast(ResourceUtils.getString(R.string.login0_mobile_bind_quit_by_login));
            LoginBaseUtil.loginOut(mContext, false, new LoginOutListener() {
                @Override
                public void loginOutSuccess() {
                    goBack();
                }
            });
        } else {
            goBack();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Closes this screen when a bind later in the flow succeeds, so the user is not returned
        // to the number entry.
        if (eventBean != null && !TextUtils.isEmpty(eventBean.action) && TextUtils.equals("MANDATORY_BIND_SUCCESS", eventBean.action)) {
            finish();
        }
    }

    private void initViews() {
        // Same colour lookup as the code-entry step, so both screens' buttons match.
        int color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));

        user_name_et = (EditText) findViewById(R.id.user_name_et);
        bind_next = (TextView) findViewById(R.id.bind_next);
        bind_next.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), color, 0, color));
        // Stays dimmed and disabled until the number field is non-empty.
        bind_next.setAlpha(0.5f);
        bind_next.setEnabled(false);
    }

    private void setListener() {
        bind_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                checkMobile();
            }
        });
        user_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(user_name_et.getText().toString())) {
                    bind_next.setAlpha(0.5f);
                    bind_next.setEnabled(false);
                } else {
                    bind_next.setAlpha(1);
                    bind_next.setEnabled(true);
                }
            }
        });
    }

    private void checkMobile() {
        final String mobile = user_name_et.getText().toString();
        // A number rejected by checkPHONE only shows an error toast; no server call is made.
        if (!CheckUtil.checkPHONE(mobile)) {
            showToast(ResourceUtils.getString(R.string.user_mobile_error));
        } else {
            loginUtil.checkBind(mobile, "", new MobileLoginUtil.IMobileLogin() {
                @Override
                public void callBack(Object object) {
                    String result = (String) object;
                    // A result equal to the entered number selects the mandatory path with type
                    // "1". Any other result, including null, takes the plain binding path with
                    // type "0", which the next screen reads to pick its bind endpoint.
                    if (TextUtils.equals(mobile, result)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", user_name_et.getText().toString());
                        bundle.putString("type", "1");
                        Go2Util.startDetailActivity(mContext, sign, "MobileMandatoryAuthority", null, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", user_name_et.getText().toString());
                        bundle.putString("type", "0");
                        Go2Util.startDetailActivity(mContext, sign, "MobileMandatoryBinding", null, bundle);
                    }
                }
            });
        }
    }

}
