/*
 * Screen where a user must set a password: two fields are checked on tap, then both values go with
 * the user's access token to the set-password endpoint while a progress dialog shows. A valid
 * response posts MANDATORY_BIND_SUCCESS under sign and closes the screen with a slide animation.
 * An invalid response or a request error shows a toast and leaves the screen open. The button
 * colour comes from the module config.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class MobileMandatorySetPwdActivity extends BaseSimpleActivity {

    private ProgressDialog mDialog;

    private EditText set_pwd_et, set_pwd_again_et;
    private Button set_pwd_login_btn;

    private void assignViews() {
        set_pwd_et = (EditText) findViewById(R.id.set_pwd_et);
        set_pwd_again_et = (EditText) findViewById(R.id.set_pwd_again_et);
        set_pwd_login_btn = (Button) findViewById(R.id.set_pwd_login_btn);
        // Reads module_data from the base class, so it runs only after super.onCreate in onCreate.
        set_pwd_login_btn.setBackgroundDrawable(getBtnDrawable(module_data));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login0_bind_mandatory_pwd);
        actionBar.setTitle(mContext.getString(R.string.user_set_pwd));

        // Must run before setListener, which dereferences set_pwd_login_btn.
        assignViews();
        setListener();
    }

    private void setListener() {
        set_pwd_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(set_pwd_login_btn);
                String pwd = set_pwd_et.getText().toString().trim();
                String repwd = set_pwd_again_et.getText().toString().trim();
                // Connectivity is checked first, so an offline user with empty fields sees the
                // no-connection toast.
                if (!Util.isConnected()) {
                    showToast(getResources().getString(R.string.no_connection), 100);
                } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(repwd)) {
                    // Both values are trimmed, so a field holding only spaces counts as empty.
                    showToast(R.string.pwd_empty, 0);
                } else if (!pwd.equals(repwd)) {
                    showToast(R.string.pwd_again, 100);
                    // On a mismatch only the confirmation field is cleared; the first entry stays.
                    set_pwd_again_et.setText("");
                    set_pwd_again_et.setText("");
                } else {
                    setPWD();
                }
            }
        });
    }

    private void setPWD() {
        // The dialog is created once and shown again on later submits, after dismissDialog()
        // has closed it.
        if (mDialog == null) {
            mDialog = MMProgress.showProgressDlg(mContext, null, R.string.user_pwd_setting, false, true, null);
        } else {
            mDialog.show();
        }
        // The fields are read again here, trimmed the same way as in the click handler.
        String pwd = set_pwd_et.getText().toString().trim();
        String repwd = set_pwd_again_et.getText().toString().trim();
        // Uri.encode keeps a password such as "a&b" from splitting the query, sending it as
        // "a%26b"; the token is appended as it is.
        String url = ConfigureUtils.getUrl(LoginBaseApi.getSetPWDUrl()) + "&access_token=" + Variable.SETTING_USER_TOKEN + "&pwd=" + Uri.encode(pwd) + "&password=" + Uri.encode(repwd);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // The dialog is closed before the response is judged, so it goes away on both
                // valid and invalid replies.
                dismissDialog();
                if (ValidateHelper.isHogeValidData(mActivity, response)) {
                    showToast(R.string.user_set_success, 102);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    // The event is posted before goBack finishes the activity, so other listeners
                    // learn the password was set.
                    EventUtil.getInstance().post(sign, "MANDATORY_BIND_SUCCESS", null);
                    goBack();
                } else {
                    showToast(R.string.user_set_fail, 101);
                }

            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                dismissDialog();
                // Connectivity is checked again so that offline failures get their own message.
                if (!Util.isConnected()) {
                    showToast(R.string.no_connection, 100);
                } else {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    private void dismissDialog() {
        if (mDialog != null) {
            // The dialog is closed but kept in mDialog for reuse by setPWD.
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    @Override
    public void goBack() {
        finish();
        // Called after finish so the slide-out animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static Drawable getBtnDrawable(Map<String, String> module_data) {
        // Uses attrs/button_backgroundcolor from module_data, else the global attrs/colorScheme,
        // else "#ffffff".
        int backgroundColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));//默认背景色
        return ShapeUtil.getDrawable(SizeUtils.dp2px(3), backgroundColor, 0, backgroundColor);
    }
}
