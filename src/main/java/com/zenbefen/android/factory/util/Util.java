package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common helpers: the local database, the signed-in user and the device's properties.
 */
public class Util {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static FinalDb getFinalDb() {
        // Built on the application context, so the database is not tied to one screen's lifetime.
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
        // An empty or null mobile number means the user is not bound to a mobile.
        Variable.IS_BIND_MOBILE = !TextUtils.isEmpty(bean.getMobile());
        // Called after the fields are set, so it sees the new user's values.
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
                // Memory is updated before the database and before the listener, so the listener
                // already sees the new user.
                saveUserInfo(bean);
                if (saveToDb) {
                    FinalDb fdb = getFinalDb();
                    // A null where clause removes every stored UserBean row, so at most one user
                    // row remains.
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
        // Read once before the request, so the token the bean falls back to is the one held when
        // the request started.
        final String token = Variable.SETTING_USER_TOKEN;
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.m_member);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                UserBean bean = toUserBean(response, token);
                // toUserBean leaves member_id empty for an unparsable or non-member reply, which
                // counts as a failure here.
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
     * The member of a member reply (member_id, member_name, mobile, access_token); the token
     * stands when the reply gives no access_token, and a reply that is no member gives no member_id.
     */
    public static UserBean toUserBean(String response, String token) {
        UserBean bean = new UserBean();
        try {
            // A parse failure leaves every field unset, access_token included, so the caller sees
            // no member_id.
            JSONObject obj = new JSONObject(response);
            bean.setMember_id(JsonUtil.parseJsonBykey(obj, "member_id"));
            bean.setMember_name(JsonUtil.parseJsonBykey(obj, "member_name"));
            bean.setMobile(JsonUtil.parseJsonBykey(obj, "mobile"));
            String newToken = JsonUtil.parseJsonBykey(obj, "access_token");
            // Example: a reply without access_token keeps the old token; a reply with one replaces
            // it.
            bean.setAccess_token(TextUtils.isEmpty(newToken) ? token : newToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Signs the user out (LoginBaseUtil.loginOut, no toast) and forgets the member in memory.
     */
    public static void loginOut(Context context) {
        LoginBaseUtil.loginOut(context, false, null);
        MemberManager.onUserInfoClear();
    }

    public static Handler getHandler(Context context) {
        // Posts to the main thread, whatever thread calls this.
        return new Handler(context.getMainLooper());
    }

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that counts as no network.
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

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static int dip2px(float dp) {
        return SizeUtils.dp2px(dp);
    }

    /** Sets the size of the view's compound drawable at index (0 left, 1 top, 2 right, 3 bottom). */
    public static void setCompoundDrawables(TextView view, int width, int height, int index) {
        Drawable[] drawables = view.getCompoundDrawables();
        // Only a side that has a drawable is resized; index must be 0 to 3.
        if (drawables[index] != null) {
            // setCompoundDrawables uses the bounds as set; passing all four again makes the view
            // apply the change.
            drawables[index].setBounds(0, 0, width, height);
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /** The cached reply of the url (a DBListBean), or null. */
    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        // The url is the primary key of the cached row.
        return fdb.findById(url, clazz);
    }

    /** Caches the reply of the url (a DBListBean) with the time it was saved. */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        DBListBean bean = new DBListBean();
        bean.setId(url);
        bean.setData(data);
        // Save time in epoch milliseconds, stored as text.
        bean.setSave_time(String.valueOf(System.currentTimeMillis()));
        // The url is the row's id, so any earlier row for it goes first and one row per url
        // remains.
        fdb.deleteById(clazz, url);
        fdb.save(bean);
    }

    /** The list cut into lists of size items, the last one shorter. */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> parts = new ArrayList<List<T>>();
        // size must be above zero. Example: 5 items, size 2 gives [2, 2, 1]. A null or empty list
        // gives an empty result.
        for (int i = 0; list != null && i < list.size(); i += size) {
            // Each part is a copy, so a later change to the source list does not touch it.
            parts.add(new ArrayList<T>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }

    /** "key:value" entries separated by the separator, as a map; entries without ":" are left out. */
    public static Map<String, String> getSplitMap(String text, String separator) {
        Map<String, String> map = new HashMap<String, String>();
        // separator is a regular expression for String.split, so "|" or "." must be escaped.
        for (String entry : TextUtils.isEmpty(text) ? new String[0] : text.split(separator)) {
            // Example: "a:1;t:12:30" with ";" gives {a=1, t=12:30}; only the first colon splits, a
            // later duplicate key wins, and ":x" with its empty key is dropped.
            int colon = entry.indexOf(':');
            if (colon > 0) {
                map.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
            }
        }
        return map;
    }

    /** The folder where the app saves pictures, with a trailing separator (made when missing). */
    public static String getPicSavePath() {
        File dir = new File(Variable.FILE_PATH, "pictures");
        // The folder may already exist; mkdirs then does nothing.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String generateTime(long time) {
        // Example: 65000 gives "01:05" and 3725000 gives "1:02:05"; the part below a second is
        // dropped.
        long seconds = time / 1000;
        return seconds >= 3600 ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** True when a service of the class (its full name) runs in the app. */
    public static boolean isServiceRunning(String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, with no cap on the count.
        for (android.app.ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The folder where screenshots are saved, with a trailing separator (made when missing). */
    public static String getScreenShotPath() {
        File dir = new File(Variable.FILE_PATH, "screenshots");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The picture's address asking the server for width x height. */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // url must not be null. Example: "a.jpg", 100, 50 gives "a.jpg?w=100&h=50"; "a.jpg?x=1"
        // gets "&w=100&h=50" appended.
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /** True when the app of the package is installed. */
    public static boolean isApkExist(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, read here as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The device's id (Settings.Secure.ANDROID_ID), "" when it has none. */
    public static String getDeviceToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: "" stands for no id.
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
        // Reads the flag of this app's own build.
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }

    public static String getVersionName(Context context) {
        try {
            // A failed lookup gives "" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProgramName(Context context) {
        // The label is a CharSequence; String.valueOf turns it into text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPhoneNum(Context context) {
        try {
            // Without the phone permission the call throws SecurityException; that and a null
            // number both give "".
            return orEmpty(telephony(context).getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getICCID(Context context) {
        try {
            // As getPhoneNum: no permission or no value gives "".
            return orEmpty(telephony(context).getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            // As getPhoneNum: no permission or no value gives "".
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
        // Only a connected Wi-Fi network counts; other transports give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
