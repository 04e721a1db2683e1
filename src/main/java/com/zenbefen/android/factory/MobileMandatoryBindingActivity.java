/*
 * Runs the second step of binding a phone number to the account: it sends an SMS code to the
 * number passed in the extras, takes the code the user types, and submits it to one of two bind
 * endpoints. The `type` extra picks the endpoint: "1" uses the mandatory-bind API and anything
 * else uses the plain bind API. The send button is locked by a 60-second countdown that runs on a
 * scheduled pool thread and pushes each tick back to the UI thread through `setCode`. The server
 * reply is parsed by `parseResult`, which drives `showToast`. `showToast` shows a result overlay
 * for 1.5 s, broadcasts "MANDATORY_BIND_SUCCESS" on success, may open a set-password screen, and
 * then finishes.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileMandatoryBindingActivity extends BaseSimpleActivity {
    private LinearLayout bind_result_ll;
    /**
     * Phone number from the "mobile" extra; sendCode reads its first and last three characters, so
     * it must be at least three characters long.
     */
    private String mobile;
    private TextView bind_next;
    private EditText user_name_et;
    private TextView user_send_code;
    private Drawable mainColorDrawable;
    private Drawable grayColorDrawable;
    /**
     * Pending task that hides the result overlay; it is replaced on each result and cancelled in
     * onPause.
     */
    private Future<String> hideResultTask;
    /**
     * Handle of the one-second countdown timer; it is released when the countdown ends, when
     * sending fails, and in onDestroy.
     */
    private ScheduledExecutorService sendCodescheduled;
    private ImageView bind_result_iv;
    private TextView bind_result_tv;
    /**
     * "1" routes the next button to mandatoryBind; any other value, including null, routes it to
     * bind.
     */
    private String type;
    private TextView top_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(ResourceUtils.getString(R.string.user_bind_mobile));
        setContentView(R.layout.login0_bind_mandatory_binding);
        mobile = bundle.getString("mobile");
        type = bundle.getString("type");
        initViews();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here means that if the screen is paused within the 1.5 s overlay delay, the
        // overlay is never hidden and a successful bind never reaches finish().
        ThreadPoolUtil.releaseThreadPool(hideResultTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Closes this screen when any successful bind is broadcast, so earlier screens in the flow
        // close together.
        if(eventBean!=null && !TextUtils.isEmpty(eventBean.action) && TextUtils.equals("MANDATORY_BIND_SUCCESS",eventBean.action)){
            finish();
        }
    }

    private void initViews() {
        // Button colour comes from the module's "button_backgroundcolor", falling back to the
        // global "colorScheme" and then to "#ffffff".
        int color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));

        top_tip = (TextView) findViewById(R.id.top_tip);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        user_send_code = (TextView) findViewById(R.id.user_send_code);
        bind_next = (TextView) findViewById(R.id.binding_next);
        bind_result_ll = (LinearLayout) findViewById(R.id.bind_result_ll);
        bind_result_iv = (ImageView) findViewById(R.id.bind_result_iv);
        bind_result_tv = (TextView) findViewById(R.id.bind_result_tv);
        // 0x66000000 is black with 0x66 alpha, giving the result overlay a translucent dark panel.
        bind_result_ll.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), 0x66000000, 0, color));

        bind_next.setBackgroundDrawable(ShapeUtil.getDrawable(SizeUtils.dp2px(3), color, 0, color));
        // The next button starts dimmed and disabled; the text watcher enables it once the code
        // field is non-empty.
        bind_next.setAlpha(0.5f);
        bind_next.setEnabled(false);

        // Both send-button backgrounds are built once here so setCode can swap between them
        // without rebuilding shapes.
        mainColorDrawable = ShapeUtil.getDrawable(SizeUtils.dp2px(3), color, 0, color);
        grayColorDrawable = ShapeUtil.getDrawable(SizeUtils.dp2px(3), 0xffb5b5b5, 0, 0);

        // This must run after the drawables above exist, because setCode(0) applies
        // mainColorDrawable.
        setCode(0);
    }

    private void setListener() {
        bind_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                KeyboardUtils.hideSoftInput(user_name_et);
                if(TextUtils.equals("1",type)){
                    mandatoryBind();
                }else {
                    bind();
                }
            }
        });
        user_send_code.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                sendCode();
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
                // Only emptiness is checked here; the code's length or format is not validated
                // before submitting.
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

    private void sendCode() {
        // Masks the middle of the number, e.g. "13812345678" becomes "138" + "*****" + "678".
        String tip1 = mobile.substring(0, 3);
        String tip2 = mobile.substring(mobile.length() - 3, mobile.length());
        String maskedMobile = tip1 + "*****" + tip2;
        top_tip.setTextColor(ResourceUtils.getColor(R.color.grey_99));
        top_tip.setText(String.format(getString(R.string.login0_regist_next_notice), maskedMobile));
        // The hint fades in over 2 s only on the first send; later sends only replace its text and
        // colour.
        if(top_tip.getAlpha() == 0){
            ResourceUtils.setVisibility(top_tip,View.VISIBLE);
            top_tip.animate().alpha(1).setDuration(2000).setListener(null);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_mobile_sendcode");
        url += "&action=bind&mobile=" + mobile;
        // The countdown starts before the request so the button locks at once; both failure
        // callbacks below cancel it and restore the button.
        countDown();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // The request succeeded at the transport level, but a reply the validator rejects
                // is still treated as a failed send.
                if (!ValidateHelper.isHogeValidData(mContext, s)) {
                    if (sendCodescheduled != null) {
                        ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
                    }
                    setCode(0);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (sendCodescheduled != null) {
                    ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
                }
                setCode(0);
            }
        });
    }

    /**
     * Seconds left on the send-code lock; the timer thread decrements it, and countDown resets it
     * to 60.
     */
    private int TIME = 60;

    public void countDown() {
        try {
            TIME = 60;
            // Zero initial delay and a 1000 ms period, so the first tick runs immediately and
            // shows 59; the 60th tick reaches 0.
            sendCodescheduled = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    TIME--;
                    // Clamps at 0 and stops the timer; setCode(0) then re-enables the button.
                    if (TIME <= 0) {
                        TIME = 0;
                        ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
                    }
                    // setCode is called from the pool thread, which is why setCode posts its work
                    // to the UI thread.
                    setCode(TIME);
                }
            }, 0, 1000);


        } catch (Exception e) {
            e.printStackTrace();
            if (sendCodescheduled != null) {
                ThreadPoolUtil.releaseThreadPool(sendCodescheduled);
                sendCodescheduled = null;
            }
            setCode(0);
        }
    }

    /**
     * Zero puts the button in the ready state. 59 happens only on the first tick and is the one
     * place the grey, disabled state is applied. Any other value only updates the label, e.g. 42
     * gives the validate-code text followed by "(42)".
     */
    private void setCode(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (code == 0) {
                    user_send_code.setText(ResourceUtils.getString(R.string.login4_regist_code_send));
                    user_send_code.setBackgroundDrawable(mainColorDrawable);
                    user_send_code.setEnabled(true);
                } else {
                    if (code == 59) {
                        user_send_code.setBackgroundDrawable(grayColorDrawable);
                        user_send_code.setEnabled(false);
                    }
                    user_send_code.setText(ResourceUtils.getString(R.string.user_get_validate_code) + "(" + code + ")");
                }
            }
        });
    }

    /**
     * Last submitted code, kept so setPWD can pass it on to the password screen.
     */
    private String verifyCode;

    private boolean checkVerifyCode(String verifyCode) {
        // Only rejects an empty code; any non-empty text is accepted.
        return !TextUtils.isEmpty(verifyCode);
    }

    private void bind() {
        verifyCode = user_name_et.getText().toString();
        if (!checkVerifyCode(verifyCode)) {
            top_tip.setTextColor(ColorUtil.getColor("#FF5151"));
            top_tip.setText(ResourceUtils.getString(R.string.login0_mobile_bind_code_tip));
        }else {
            // The plain bind call sends the number both as mobile and as platform_id, with type
            // fixed to "shouji".
            String url = ConfigureUtils.getUrl(LoginBaseApi.getBind()) + "&mobile=" + mobile + "&mobile_verifycode=" + verifyCode + "&platform_id=" + mobile + "&type=shouji";

            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    parseResult(s);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    showFailure();
                }
            });
        }
    }

    private void mandatoryBind() {
        verifyCode = user_name_et.getText().toString();
        if (!checkVerifyCode(verifyCode)) {
            top_tip.setTextColor(ColorUtil.getColor("#FF5151"));
            top_tip.setText(ResourceUtils.getString(R.string.login0_mobile_bind_code_tip));
        }else {
            // The mandatory bind call sends only the number and the code, under the parameter name
            // "verifycode".
            String url = ConfigureUtils.getUrl(LoginBaseApi.getMandatoryBind()) + "&mobile=" + mobile + "&verifycode=" + verifyCode;
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    parseResult(s);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    LogUtil.e("error");
                    showFailure();
                }
            });
        }
    }

    /**
     * Expects a JSON array whose first element is an object. A failure is shown only when the
     * reply is empty, is not an array, has no object at index 0, or throws while parsing.
     */
    private void parseResult(String result) {
        LogUtil.e(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray != null) {
                    JSONObject data = jsonArray.optJSONObject(0);
                    if (data != null) {
                        // When status is "1", a "pwd" value of "0" requests the set-password step;
                        // otherwise an "is_exist_password" value of "0" does. A missing field
                        // leaves setPWD false.
                        if (data.optString("status") != null && TextUtils.equals("1", data.optString("status"))) {
                            boolean setPWD = false;
                            if (data.has("pwd")) {
                                setPWD = TextUtils.equals(data.optString("pwd"), "0") ;
                            }
                            showToast(true, setPWD);
                        } else {
                            boolean setPWD = false;
                            if (data.has("is_exist_password")) {
                                setPWD = TextUtils.equals(data.optString("is_exist_password"), "0") ;
                            }
                            showToast(true, setPWD);
                        }
                        // Returning here skips the showFailure call at the end, which is reached
                        // only by the failure cases.
                        return;

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showFailure();
    }

    private void showFailure() {
        showToast(false, false);
    }

    /**
     * 展示结果
     *
     * @param success 绑定结果
     */
    private void showToast(final boolean success, final boolean successSetPWD) {
        // Blocks resubmission while the overlay is visible; the delayed task re-enables the
        // button.
        bind_next.setEnabled(false);
        if (success) {
            // On success the global mobile is updated and the success event is broadcast before
            // the overlay appears.
            Variable.SETTING_USER_MOBILE = mobile;
            EventUtil.getInstance().post(sign,"MANDATORY_BIND_SUCCESS",null);
            bind_result_tv.setText(ResourceUtils.getString(R.string.user_bind_success));
            bind_result_iv.setImageResource(R.drawable.user_bind_icon_success);
        } else {
            bind_result_tv.setText(ResourceUtils.getString(R.string.user_bind_failed));
            bind_result_iv.setImageResource(R.drawable.user_bind_icon_failed);
        }
        ResourceUtils.setVisibility(bind_result_ll, View.VISIBLE);
        // Cancels any hide task still pending from an earlier result, so only the newest overlay
        // is timed.
        ThreadPoolUtil.releaseThreadPool(hideResultTask);

        // After 1500 ms the overlay hides on the UI thread. On success the set-password screen
        // opens if requested, then this screen finishes.
        hideResultTask = ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bind_next.setEnabled(true);
                        ThreadPoolUtil.releaseThreadPool(hideResultTask);
                        ResourceUtils.setVisibility(bind_result_ll, View.GONE);
                        if (success) {
                            if(successSetPWD)
                                setPWD();
                            finish();
                        }
                    }
                });
            }
        }, 1500);
    }

    private void setPWD() {
        // Passes the stored code and mobile plus opration_type 4 to the "MobileMandatorySetPwd"
        // route under userInfo.
        Bundle bundle = new Bundle();
        bundle.putString("name", Variable.SETTING_USER_NAME);
        bundle.putString("code", verifyCode);
        bundle.putString("mobile", mobile);
        bundle.putInt("opration_type", 4);
        Go2Util.goTo(mContext, Go2Util.join("userInfo", "MobileMandatorySetPwd", null), null, null, bundle);
    }

}
