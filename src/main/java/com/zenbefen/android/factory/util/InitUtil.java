/*
 * Runs the app's startup sequence. init(Context) reads the shared preferences once and passes them
 * to the steps that need them, then sets up screen values, first-launch flags, push, maps,
 * location, statistics platforms, the cached user, a device-info upload and several optional
 * third-party SDKs in a fixed order. Most SDK steps find their entry points by reflection and
 * catch every exception, so a library that is absent only skips its own step. Results are kept in
 * static fields of Variable and in preferences, and initAppUpdate must run before
 * initMobile_client, which reads the first-install and first-open flags it sets.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.StatisticsCloudAccess;
import com.zenbefen.android.statistics.StatisticsJiceAccess;
import com.zenbefen.android.statistics.StatisticsModuleAcess;
import com.zenbefen.android.statistics.StatisticsTrafficAccess;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class InitUtil {

    /**
     * Steps that need an application-level context do not use c as given: initYouZan is handed
     * c.getApplicationContext(), and initYouLiao and initGeYan use BaseApplication.getInstance().
     */
    public static void init(Context c) {

        SharedPreferenceService sf = SharedPreferenceService.getInstance(c);
        SystemPropertyUtil.initSystemProperties(c, sf);
        /* 分辨率 */
        if (Variable.DESITY == 1) {
            // Screen properties are computed only when Variable.DESITY is exactly 1; for any other
            // value this step is skipped.
            ScreenUtil.initScreenProperties(c);
        }
        initAppUpdate(c, sf);
        initPushConfig();
        initBaiduMap(c);
        initYouZan(c.getApplicationContext());
        // The location step is the only one wrapped here, so an exception while starting it is
        // printed and the remaining steps still run.
        try {
            initLocation(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initNewsReport(c);
        initThirdStstistics(c);
        // initUser runs before initMobile_client, which reads Variable.SETTING_USER_ID at the
        // moment it builds its request.
        initUser(c);
        initMobile_client(c, sf);
        initVariableParams(c, sf);
        AudioService.reSetAudioSharedPreference();
        initSinaWeiBo(c);
        initAdHub(c);
        initMAgent(c);
        initRongIM(c);
        initGeYan();
        initYouLiao();
    }

    private static void initRongIM(Context c) {
        // Calls the static RongIMClient.init(Context, String) with the configured app key; any
        // failure, including a missing class, is dropped without a log.
        try {
            Class<?> clazz = Class.forName("io.rong.imlib.RongIMClient");
            Method method = clazz.getMethod("init", Context.class, String.class);
            method.invoke(null, c, Variable.RONGIM_APPKEY);
        } catch (Exception e) {
        }
    }

    /***
     * 友历初始化
     */
    private static void initYouLiao() {
        // Both values fall back to "" when the config key is missing and are passed on without a
        // check.
        String appKey = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map,
                "thirdparty/CompNewsFeedsSDK/appKey", "");
        String appSecret = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map,
                "thirdparty/CompNewsFeedsSDK/appSecret", "");
        HogeNewsFeedUtil.initNewsFeeds(BaseApplication.getInstance(), appKey,
                appSecret);
    }

    private static void initAppUpdate(Context c, SharedPreferenceService sf) {
        // The stored version name decides the flags. If nothing is stored, this is a first install
        // and first open. If "5.0" is stored and the app is now "5.1", it is only a first open and
        // "5.1" is saved. If the versions match, both flags are false.
        String versionName = sf.get("APP_VERSION_NAME", "");
        if (TextUtils.isEmpty(versionName)) {
            Variable.IS_FIRST_INSTAL = true;
            Variable.IS_FIRST_OPEN = true;
            sf.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
        } else {
            Variable.IS_FIRST_INSTAL = false;
            if (!TextUtils.equals(Variable.APP_VERSION_NAME, versionName)) {
                Variable.IS_FIRST_OPEN = true;
                sf.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
            } else {
                Variable.IS_FIRST_OPEN = false;
            }
        }
    }

    private static void initPushConfig() {
        PushUtil.initPush();
    }

    private static void initBaiduMap(Context c) {
        // Calls SDKInitializer.initialize(Context) by reflection; failures are ignored without a
        // log.
        try {
            Class<?> clazz = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method method = clazz.getMethod("initialize", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
        }
    }

    private static void initYouZan(Context c) {
        try {
            // Passes Variable.YOUZAN_APPID to CompYouZanUtil.init; failures are printed and
            // startup continues.
            Class<?> clazz = Class
                    .forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
            Method method = clazz.getMethod("init", String.class);
            method.invoke(null, Variable.YOUZAN_APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取当前定位
     * 
     * @param c
     */
    public static void initLocation(Context c) {
        // Only a successful fix triggers the local column-name lookup; a failed fix is ignored.
        LocationUtil.getLocation(c, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                NewsLocationTabUtil.getLocalColumnName();
            }

            @Override
            public void onReceiveLocationFail() {
            }
        });
    }

    /** GeYan初始化 **/
    private static void initGeYan() {
        try {
            // The GeYan helper is loaded only when both the app id and the app key are non-empty;
            // otherwise nothing happens.
            if (!TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPID)
                    && !TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPKEY)) {
                Class<?> clazz = Class
                        .forName("com.zenbefen.android.factory.geyan.GeYanUtil");
                Method method = clazz.getMethod("initGeYan", Application.class,
                        String.class, String.class);
                method.invoke(null, BaseApplication.getInstance(),
                        ThirdPlatVariable.GEYAN_APPID,
                        ThirdPlatVariable.GEYAN_APPKEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initUser(final Context c) {
        FinalDb fdb = Util.getFinalDb();
        // Only the first stored UserBean is used to restore the session.
        List<UserBean> users = fdb.findAll(UserBean.class);
        if (users != null && users.size() > 0) {
            UserBean bean = users.get(0);
            Util.saveUserInfo(bean);
        }
        // A remote refresh needs both a cached user row and a non-empty token at this point.
        if (users != null && users.size() > 0
                && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            String value = ConfigureUtils.getMultiValue(
                    ConfigureUtils.config_map, "attrs/startAppLoginFirst", "");
            // When startAppLoginFirst is "1", user info is refreshed through getXinHuaUserInfo. On
            // error the local session is logged out and member info is cleared.
            if (TextUtils.equals("1", value)) {
                Util.getXinHuaUserInfo(c, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        Util.saveUserInfo(bean);
                    }

                    @Override
                    public void error() {
                        Util.loginOut(c);
                        MemberManager.onUserInfoClear();
                    }
                });
            } else {
                Util.getUserInfo(c, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean bean) {
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)
                                && !Variable.IS_BIND_MOBILE
                                && !TextUtils.equals("0",
                                        Variable.IS_FORCE_MOBILE_BIND)
                                && !TextUtils
                                        .isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                            // 强制绑定
                        }
                    }

                    @Override
                    public void error() {
                        // Member info is cleared only when every force-bind condition holds: a
                        // token is present, IS_BIND_MOBILE is false, and IS_FORCE_MOBILE_BIND is
                        // neither empty nor "0".
                        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)
                                && !Variable.IS_BIND_MOBILE
                                && !TextUtils.equals("0",
                                        Variable.IS_FORCE_MOBILE_BIND)
                                && !TextUtils
                                        .isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                            MemberManager.onUserInfoClear();
                            // 强制绑定退出登录
                        }
                    }
                }, false);
            }
        }
    }

    public static void initMobile_client(Context c, SharedPreferenceService sf) {
        // The request mixes device facts, config values and session state. Coordinates come from
        // the "longitude" and "latitude" preferences and are "" when none are stored.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("device_token", Util.getDeviceToken(c));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(c));
        params.put("program_name", Util.getProgramName(c));
        params.put("ugps_type", "1");
        params.put("long", sf.get("longitude", ""));
        params.put("lati", sf.get("latitude", ""));
        params.put("phone_num", Util.getPhoneNum(c));
        params.put("iccid", Util.getICCID(c));
        // "insta" is "1" on a first install, 2 on the first open after a version change, and 0
        // otherwise, using the flags set by initAppUpdate.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1"
                : (Variable.IS_FIRST_OPEN ? 2 : 0));
        params.put("imei", Util.getIMEI(c));
        params.put("ip", Util.getPhoneIP(c));
        // Any state other than active Wi-Fi is reported as "CellNetwork".
        params.put("network", Util.isWifiActive(c) ? "WiFi" : "CellNetwork");
        params.put("member_id", Variable.SETTING_USER_ID);
        // 请求点；上传设备信息的地址
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map,
                "mobile_client_api");
        // Both the response and the error are only logged; nothing is retried or stored.
        DataRequestUtil.getInstance(c).post(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        LogUtil.i("上传设备信息：" + response);

                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        LogUtil.e("上传设备信息：" + error);

                    }
                }, params);
    }

    private static void initThirdStstistics(Context c) {
        ThirdStatisticsUtil.initThirdStatistics(c);
    }

    private static void initNewsReport(final Context context) {
        // The socket and cloud platforms are registered only when their URLs are configured. The
        // traffic and Jice platforms are always added, and initStatistics runs only after every
        // registration.
        if (!TextUtils.isEmpty(Variable.SOCKETSTATISTICURL)) {
            HGLNewsReport.setStatisticsPlat(
                    new StatisticsModuleAcess(Variable.SOCKETSTATISTICURL, ""));
        }
        if (!TextUtils.isEmpty(Variable.CLOUDSTATISTICURL)) {
            HGLNewsReport.setStatisticsPlat(
                    new StatisticsCloudAccess(Variable.CLOUDSTATISTICURL, ""));
        }
        HGLNewsReport.setStatisticsPlat(
                new StatisticsTrafficAccess("https://stats.example/traffic.php",
                        "YOUR_TRAFFIC_APP_ID"));
        HGLNewsReport.setStatisticsPlat(new StatisticsJiceAccess());
        HGLNewsReport.initStatistics(context);
    }

    private static void initVariableParams(Context c,
            SharedPreferenceService sf) {
        // Restores the no-pictures-without-Wi-Fi setting, which defaults to false when it has
        // never been saved.
        Variable.NO_WIFI_NO_PIC = sf.get("No_Wifi_No_Pic", false);
    }

    private static void initSinaWeiBo(Context c) {
        try {
            // Builds AuthInfo(Context, key, redirect URL, scope list) by reflection, then passes
            // it to the static WbSdk.install(Context, AuthInfo). The exception text is both
            // printed and logged.
            Class<?> authInfoClass = Class
                    .forName("com.sina.weibo.sdk.auth.AuthInfo");
            Constructor<?> authInfoClassConstructor = authInfoClass
                    .getConstructor(Context.class, String.class, String.class,
                            String.class);
            Object authInfo = authInfoClassConstructor.newInstance(c,
                    Variable.SINA_SUNSUMER_KEY, Variable.SINA_REDIRECT_URL,
                    "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
                            + "add_share,add_topic,list_album,upload_pic,add_album,set_user_face,"
                            + "get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,"
                            + "match_nick_tips_weibo");

            Class<?> wbSdkClass = Class.forName("com.sina.weibo.sdk.WbSdk");
            Method install = wbSdkClass.getMethod("install", Context.class,
                    authInfoClass);
            install.invoke(null, c, authInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }
    }

    private static void initAdHub(Context c) {
        // AdHub is loaded only when Variable.IS_OPEN_ADHUB is set.
        if (Variable.IS_OPEN_ADHUB) {
            try {
                Class<?> clazz = Class
                        .forName("com.zenbefen.android.factory.AdHubUtils");
                Method method = clazz.getMethod("initAdHub", Context.class,
                        String.class);
                method.invoke(null, c, Variable.ADHUB_APPID);
            } catch (InvocationTargetException e) {
                System.out.println("此处接收被调用方法内部未被捕获的异常");
                Throwable t = e.getTargetException();
                t.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initMAgent(Context c) {
        try {
            // Calls the static NewsAgent.init(Context); failures are printed and startup goes on.
            Class<?> clazz = Class.forName("com.stonesun.newssdk.NewsAgent");
            Method method = clazz.getMethod("init", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
