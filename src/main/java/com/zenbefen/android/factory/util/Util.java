package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

/**
 * Common helpers: the local database, the signed-in user and the device's properties.
 */
public class Util {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static FinalDb getFinalDb() {
        return FinalDb.create(BaseApplication.getInstance());
    }

    /**
     * Makes the user the signed-in one in memory.
     */
    public static void saveUserInfo(UserBean bean) {
        Variable.SETTING_USER_ID = bean.getMember_id();
        Variable.SETTING_USER_NAME = bean.getMember_name();
        Variable.SETTING_USER_TOKEN = bean.getAccess_token();
        Variable.SETTING_USER_MOBILE = bean.getMobile();
        Variable.IS_BIND_MOBILE = !TextUtils.isEmpty(bean.getMobile());
        DataRequestUtil.getInstance(BaseApplication.getInstance()).addCommonConfigers();
    }

    /**
     * Asks the member API for the user of the held token. The user found becomes the signed-in
     * one, and with saveToDb replaces the stored user too, before the listener hears of it.
     */
    public static void getUserInfo(Context context, final LoadUserInfoListener listener,
            final boolean saveToDb) {
        getXinHuaUserInfo(context, new LoadUserInfoListener() {
            @Override
            public void success(UserBean bean) {
                saveUserInfo(bean);
                if (saveToDb) {
                    FinalDb fdb = getFinalDb();
                    fdb.deleteByWhere(UserBean.class, null);
                    fdb.save(bean);
                }
                listener.success(bean);
            }

            @Override
            public void error() {
                listener.error();
            }
        });
    }

    /**
     * Asks the member API for the user of the held token and hands it to the listener as it is;
     * an error reply, a reply without member_id or a failed request calls error().
     */
    public static void getXinHuaUserInfo(Context context, final LoadUserInfoListener listener) {
        final String token = Variable.SETTING_USER_TOKEN;
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.m_member)
                + "&access_token=" + token;
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                UserBean bean = new UserBean();
                try {
                    JSONObject obj = new JSONObject(response);
                    bean.setMember_id(JsonUtil.parseJsonBykey(obj, "member_id"));
                    bean.setMember_name(JsonUtil.parseJsonBykey(obj, "member_name"));
                    bean.setMobile(JsonUtil.parseJsonBykey(obj, "mobile"));
                    String newToken = JsonUtil.parseJsonBykey(obj, "access_token");
                    bean.setAccess_token(TextUtils.isEmpty(newToken) ? token : newToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(bean.getMember_id())) {
                    listener.error();
                } else {
                    listener.success(bean);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /**
     * Signs the user out (LoginBaseUtil.loginOut, no toast) and forgets the member in memory.
     */
    public static void loginOut(Context context) {
        LoginBaseUtil.loginOut(context, false, null);
        MemberManager.onUserInfoClear();
    }

    public static Handler getHandler(Context context) {
        return new Handler(context.getMainLooper());
    }

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    /** dp to px for this screen. */
    public static int toDip(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    public static void setVisibility(View view, int visibility) {
        ResourceUtils.setVisibility(view, visibility);
    }

    /** Has the media scanner add the file, so that the gallery shows it. */
    public static void updateGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The device's id (Settings.Secure.ANDROID_ID), "" when it has none. */
    public static String getDeviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getTypes() {
        return Build.MODEL;
    }

    /** "1" when the app is a debuggable build, else "0". */
    public static String getDebug() {
        ApplicationInfo info = BaseApplication.getInstance().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProgramName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPhoneNum(Context context) {
        try {
            return orEmpty(telephony(context).getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getICCID(Context context) {
        try {
            return orEmpty(telephony(context).getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            return orEmpty(telephony(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneIP(Context context) {
        return DeviceUtils.getPhoneIP(context);
    }

    public static boolean isWifiActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
