/*
 * Logs the user out of the app and any linked third-party accounts, and opens the login page when
 * the config asks for it. loginOut stops pending uploads, deletes stored user and YouZan rows, and
 * resets message counters and flags in preferences. It signs out of Weibo, QQ or YouZan as needed,
 * then empties the user fields in Variable and the cached authority lists. Only after that does it
 * show the toast, maybe call goLogin, and notify the listener. goLogin's success callback returns
 * to the home screen only when the callback's context implements HomeEvent.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.fileupload.SingleFileUploadService;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;

import java.lang.reflect.Method;

import net.tsz.afinal.db.FinalDb;

public class LoginBaseUtil {

    /**
     * 退出方法
     */
    public static void loginOut(final Context mContext,
            boolean isShowExitToast,
            final LoginOutListener mLoginOutExtraActionListener) {
        // 终止公共附件上传（上传好文件，但是未登录等等）
        SingleFileUploadService.stopUpload(mContext);
        FinalDb fdb = Util.getFinalDb();
        // The delete is given a null condition, so no filter is applied to the stored user rows.
        fdb.deleteByWhere(UserBean.class, null);
        SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // Message and user-center counters go back to 0, and the first-in and read flags go back
        // to true.
        mSharedPreferenceService.put("MSGNUM", 0);
        mSharedPreferenceService.put("MSGCHECKED", true);
        mSharedPreferenceService.put("ISFIRSTIN", true);
        mSharedPreferenceService.put("READALL", true);
        mSharedPreferenceService.put("usercenter11_my_comment_num", 0);
        mSharedPreferenceService.put("usercenter11_my_contribute_num", 0);
        mSharedPreferenceService.put("usercenter11_my_publish_num", 0);
        // The third-party sign-out is chosen by SETTING_USER_TYPE, so these checks must run before
        // that field is cleared further down.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TYPE)
                && "sina".equals(Variable.SETTING_USER_TYPE)) {
            AccessTokenKeeper.clear(mContext);
        }

        if (TextUtils.equals("qq", Variable.SETTING_USER_TYPE)) {
            HGQQLogin.getInstance(mContext)
                    .logout(Variable.TENCENT_ZONE_APP_ID);
        }

        // 清除有赞
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                // The YouzanSDK.userLogout(Context) call is posted to the handler and made by
                // reflection; any exception, including a missing class, is ignored.
                try {
                    Class<?> clazz = Class.forName("com.youzan.sdk.YouzanSDK");
                    Method method = clazz.getMethod("userLogout",Context.class);
                    method.invoke(null, mContext);
                } catch (Exception e) {}
            }
        });
        fdb.deleteByWhere(YouZanBean.class, null);
        Variable.YOUZAN_ACCESS_TOKEN = "";
        Variable.YOUZAN_COOKIE_KEY = "";
        Variable.YOUZAN_COOKIE_VALUE = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_AUTH_ID = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_TYPE = "";
        Variable.IS_EXIST_PASSWORD = "";
        Variable.MOD_XX_USER_NAME = "";
        Variable.MOD_XX_USER_ID = "";
        Variable.MOD_XX_USER_AVATAR = "";
        Variable.MOD_XX_USER_MOBILE = "";
        Variable.MOD_XX_IM_TOKEN = "";
        Variable.MOD_XX_USER_SEX = 0;
        Variable.MOD_XX_USER_RECEIVE = 0;
        Variable.MOD_XX_IS_LOGIN = false;
        Variable.MOD_XX_SECRET = "";
        Variable.MOD_XX_SALT = "";

        // The float list is kept only when tabBarInteractiveModelStyle converts to true. Its
        // default "0" means it is normally cleared.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))){
            ConfigureUtils.mAppFloatList.clear();
        }
        //清空首页模块置灰数据
        ConfigureUtils.mauthorityList.clear();
        if (isShowExitToast) {
            CustomToast.showToast(mContext,
                    ResourceUtils.getString(R.string.user_exit_success));
        }

        String value = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
        Variable.user_name = "";
        Variable.pwd = "";
        SubscribeActionUtil.clear();
        // Posts the "AUTHORITY_PRMS_FAIL" event with empty arguments after subscriptions are
        // cleared.
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");
        if (TextUtils.equals("1", value)) {
            goLogin(mContext);
        }
        // The listener is optional and runs only after all state is cleared and the login page, if
        // any, has been requested.
        if (mLoginOutExtraActionListener != null) {
            mLoginOutExtraActionListener.loginOutSuccess();
        }
        // Common request configuration is re-added as the last step, after every user field has
        // been reset.
        DataRequestUtil.getInstance(mContext).addCommonConfigers();
    }

    /**
     * 跳转到登录页面
     * 
     * @param mContext
     */
    public static void goLogin(Context mContext){
        LoginUtil.getInstance(mContext).goLogin("sign",
                new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // This mContext is the context LoginUtil passes to the callback, not the
                        // parameter of goLogin. Only a HomeEvent context navigates home, and a
                        // cancel does nothing.
                        if (mContext instanceof HomeEvent) {
                            ((HomeEvent) mContext).toHome();
                        }
                    }

                    @Override
                    public void onLoginCancel(Context mContext) {
                    }
                });
    }
}
