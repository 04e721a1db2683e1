/*
 * A login form that checks both fields are filled, then posts the mobile number and password to
 * the configured login address. A valid response becomes a UserBean, which replaces every stored
 * user in the local database and is also saved as the current user info. Only after that is the
 * login success event posted and the screen closed, so listeners find the new user in place. A
 * network error shows a toast chosen by whether the device is connected.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * The login screen that LoginUtil.goLogin opens: logs in with the mobile number and password
 * (userInfo/m_login), keeps the member as the signed-in and stored user, posts
 * "AUTHORITY_LOGIN_SUCCESS" and closes; a refused login shows the server's text.
 */
public class LoginActivity extends BaseSimpleActivity {

    private EditText login_mobile_et, login_pwd_et;
    private Button login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login0_login);
        actionBar.setTitle(getString(R.string.user_login));
        login_mobile_et = (EditText) findViewById(R.id.login_mobile_et);
        login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
        login_btn = (Button) findViewById(R.id.login_btn);
        // The button's background is built from this module's configuration by the set-password
        // screen's static helper, so both screens share one button style.
        login_btn.setBackgroundDrawable(MobileMandatorySetPwdActivity.getBtnDrawable(module_data));
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, so the toast or the next screen is not covered.
                Util.hideSoftInput(login_btn);
                String mobile = login_mobile_et.getText().toString().trim();
                String pwd = login_pwd_et.getText().toString().trim();
                // Both values are trimmed, so a field holding only spaces counts as empty and no
                // request is sent.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)) {
                    showToast(R.string.login0_login_empty, 0);
                } else {
                    login(mobile, pwd);
                }
            }
        });
    }

    private void login(String mobile, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", pwd);
        // The login address comes from LoginBaseApi and is turned into a full URL by
        // ConfigureUtils; the params go as the post body.
        mDataRequestUtil.post(ConfigureUtils.getUrl(LoginBaseApi.getLoginUrl()), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On data that fails this check nothing else happens here: no user is stored and
                // the screen stays open.
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    UserBean bean = Util.toUserBean(response, "");
                    // Deleting every stored UserBean before saving keeps at most one member in the
                    // local table.
                    fdb.deleteByWhere(UserBean.class, null);
                    fdb.save(bean);
                    Util.saveUserInfo(bean);
                    // Posted under this screen's sign after the user is saved, so a receiver
                    // reading the stored user sees the new login.
                    EventUtil.getInstance().post(sign, "AUTHORITY_LOGIN_SUCCESS", null);
                    goBack();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // When the device is online the request itself failed and error_connection is
                // shown; offline it shows no_connection.
                showToast(Util.isConnected() ? R.string.error_connection : R.string.no_connection, 100);
            }
        }, params);
    }
}
