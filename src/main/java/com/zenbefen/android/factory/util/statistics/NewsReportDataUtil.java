/*
 * Builds the key/value maps that the app's statistics reporting sends for clicks, module shows,
 * content views, shares, comments, live durations, push notices and ads. Most builders start from
 * getAppInfos, which gathers device, app, user, location and network fields, including a public IP
 * fetched by GetNetIp over a blocking HTTP request. Each builder then adds an op_type, a
 * content_type and data_* fields taken from a bean or from its arguments. getModuleParams instead
 * nests the device fields inside a hand-built JSON string, and getAdContentParams adds no device
 * fields at all. Every call returns a new map the caller owns, and several return null when given
 * a null bean.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.DeviceUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：统计工具类
 */
public class NewsReportDataUtil {

    public static final String MODULESIGN_LIVE = "live";
    public static final String MODULESIGN_SPOT = "spot";


    /**
     * 描述：模块展示统计
     */
    public static HashMap<String, Object> getModuleParams(Context context,String content_fromid, String moduleName, String moduleSign, String id, String siteId) {
        // Only the module sign is always present; an id or siteId that is null or empty is left
        // out rather than sent as an empty value, so ("live", "", "12") gives
        // {"module":"live","site_id":"12"}.
        HashMap<String, String> moduleInfo = new HashMap<>();
        moduleInfo.put("module", moduleSign);
        if (!TextUtils.isEmpty(id)) moduleInfo.put("id", id);
        if (!TextUtils.isEmpty(siteId)) moduleInfo.put("site_id", siteId);

        // This map starts empty instead of from getAppInfos, so the device fields do not sit at
        // its top level; they go inside data_content through getModuleDataJson, which still calls
        // getAppInfos and its network lookup.
        HashMap<String, Object> moduleParams = new HashMap<>();
        moduleParams.put("op_type", "action_module_show");
        moduleParams.put("data_module_path", content_fromid);
        moduleParams.put("data_column_name", moduleName);
        // data_content holds a JSON string, not a nested map, so whatever sends this map passes it
        // on as text.
        moduleParams.put("data_content", getModuleDataJson(context,JsonUtil.map2json(moduleInfo)));
        return moduleParams;
    }

    /**
     * 描述：栏目点击统计
     */
    public static HashMap<String, Object> getColumnParams(Context mContext,String columnId, String columnName, String columnLink) {
        // getAppInfos returns a new map on each call, so the keys added here do not leak into any
        // other event's parameters.
        HashMap<String, Object> moduleParams = getAppInfos(mContext);
        // Concatenating an empty string stores the constant's string form, so op_type and
        // content_type hold text rather than the constant itself.
        moduleParams.put("op_type", StatsEventType.click+"");
        moduleParams.put("content_type", StatsContentType.column+"");
        moduleParams.put("data_column_id", columnId);
        moduleParams.put("data_column_name", columnName);
        // The bundle id is the fixed marker "regColumn", and data_title carries the column link
        // rather than a title.
        moduleParams.put("data_bundle_id", "regColumn");
        moduleParams.put("data_title", columnLink);
        return moduleParams;
    }

    /**
     * 描述：搜索框点击统计
     */
    public static HashMap<String, Object> getSearchParams(Context context,String keywords) {
        HashMap<String, Object> searchParams = getAppInfos(context);
        searchParams.put("op_type", StatsEventType.click+"");
        searchParams.put("content_type", StatsContentType.search+"");
        searchParams.put("data_title", keywords);
        return searchParams;
    }

    /**
     * 描述：内容统计数据，bean 为空时返回 null
     */
    public static HashMap<String, Object> getContentDataParams(Context context,ItemBaseBean bean,String op_type) {
        // A null bean gives null instead of a map, so callers must check the result before sending
        // it.
        if (bean == null) return null;
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", op_type);
        contentParams.put("content_type", StatsContentType.content+"");
        contentParams.put("site_id", bean.getSite_id());
        contentParams.put("data_content_id", bean.getId());
        contentParams.put("data_content_fromid", bean.getContent_fromid());
        contentParams.put("data_title", bean.getTitle());
        contentParams.put("data_publish_time", bean.getPublish_time());
        contentParams.put("data_column_id", bean.getColumn_id());
        contentParams.put("data_column_name", bean.getColumn_name());
        contentParams.put("data_bundle_id", bean.getBundle_id());
        contentParams.put("module_id", bean.getModule_id());
        // create_time is in whole seconds: 1234567890123 ms divided by 1000 gives "1234567890",
        // with the milliseconds dropped by integer division.
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }


    /**
     * 描述：内容统计数据，评论事件时附带评论内容，bean 为空时返回 null
     */
    public static HashMap<String, Object> getContentDataParams(Context context,CloudStatisticsShareBean bean,String op_type) {
        if (bean == null) return null;
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", op_type);
        contentParams.put("content_type", StatsContentType.content+"");
        // Only when op_type equals the string form of StatsEventType.comment is the comment text
        // added; every other event omits the data_comment_content key.
        if (TextUtils.equals(op_type, StatsEventType.comment+""))
            contentParams.put("data_comment_content", bean.getCommentContent());
        contentParams.put("site_id", bean.getSite_id());
        // This overload takes the content id from getContent_id, while the ItemBaseBean overload
        // takes it from getId.
        contentParams.put("data_content_id", bean.getContent_id());
        contentParams.put("data_content_fromid", bean.getContent_fromid());
        contentParams.put("data_title", bean.getTitle());
        contentParams.put("data_publish_time", bean.getPublish_time());
        contentParams.put("data_column_id", bean.getColumn_id());
        contentParams.put("data_column_name", bean.getColumn_name());
        contentParams.put("data_bundle_id", bean.getBundle_id());
        contentParams.put("module_id", bean.getModule_id());
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }

    /**
     * 描述：返回分享统计数据
     */
    public static HashMap<String, Object> getContentShareParams(Context context,CloudStatisticsShareBean bean,String shareType) {
        // A null bean gives null, the same as the other bean-based builders.
        if (bean == null) return null;
        HashMap<String, Object> contentParams = getAppInfos(context);
        // op_type is always share here, and the caller's shareType and the bean's share URL are
        // the only fields that differ from the content-event layout.
        contentParams.put("op_type", StatsEventType.share+"");
        contentParams.put("content_type", StatsContentType.content+"");
        contentParams.put("share_type", shareType);
        contentParams.put("share_url", bean.getShareUrl());
        contentParams.put("site_id", bean.getSite_id());
        contentParams.put("data_content_id", bean.getContent_id());
        contentParams.put("data_content_fromid", bean.getContent_fromid());
        contentParams.put("data_title", bean.getTitle());
        contentParams.put("data_publish_time", bean.getPublish_time());
        contentParams.put("data_column_id", bean.getColumn_id());
        contentParams.put("data_column_name", bean.getColumn_name());
        contentParams.put("data_bundle_id", bean.getBundle_id());
        contentParams.put("module_id", bean.getModule_id());
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }

    /**
     * 描述：轮播图点击统计
     */
    public static HashMap<String, Object> getSliderDataParams(Context context,SliderDataBean sliderBean) {
        // This overload fills the same keys as the ItemBaseBean version below and differs only in
        // the bean type it reads from.
        if (sliderBean == null) return null;
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", StatsEventType.click+"");
        contentParams.put("content_type", StatsContentType.content+"");
        contentParams.put("site_id", sliderBean.getSite_id());
        contentParams.put("data_content_id", sliderBean.getId());
        contentParams.put("data_content_fromid", sliderBean.getContent_fromid());
        contentParams.put("data_title", sliderBean.getTitle());
        contentParams.put("data_publish_time", sliderBean.getPublish_time());
        contentParams.put("data_column_id", sliderBean.getColumn_id());
        contentParams.put("data_column_name", sliderBean.getColumn_name());
        contentParams.put("data_bundle_id", sliderBean.getBundle_id());
        contentParams.put("module_id", sliderBean.getModule_id());
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }

    /**
     * 描述：轮播图点击统计
     */
    public static HashMap<String, Object> getSliderDataParams(Context context,ItemBaseBean sliderBean) {
        // It gives a click on a content item the same key set as the SliderDataBean overload.
        if (sliderBean == null) return null;
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", StatsEventType.click+"");
        contentParams.put("content_type", StatsContentType.content+"");
        contentParams.put("site_id", sliderBean.getSite_id());
        contentParams.put("data_content_id", sliderBean.getId());
        contentParams.put("data_content_fromid", sliderBean.getContent_fromid());
        contentParams.put("data_title", sliderBean.getTitle());
        contentParams.put("data_publish_time", sliderBean.getPublish_time());
        contentParams.put("data_column_id", sliderBean.getColumn_id());
        contentParams.put("data_column_name", sliderBean.getColumn_name());
        contentParams.put("data_bundle_id", sliderBean.getBundle_id());
        contentParams.put("module_id", sliderBean.getModule_id());
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }

    /**
     * 描述：默认类型内容统计，栏目 id 为空时不上传栏目信息
     */
    public static HashMap<String, Object> getDefaultContentParams(Context mContext,CloudStatisticsShareBean bean, String eventType) {
        // bean must not be null, because there is no guard here and bean.getId() is called before
        // anything else reads it.
        HashMap<String, Object> contentParams = getAppInfos(mContext);
        contentParams.put("op_type", eventType);
        // content_type is the literal "default" rather than a StatsContentType constant.
        contentParams.put("content_type", "default");
        contentParams.put("data_content_id", bean.getId());
        contentParams.put("data_publish_time", bean.getPublish_time());

        // Both column fields depend on the column id, so a column name whose id is null or empty
        // is not sent.
        String columnId = bean.getColumn_id();
        if (!TextUtils.isEmpty(columnId))
            contentParams.put("data_column_id", columnId);
        if (!TextUtils.isEmpty(columnId))
            contentParams.put("data_column_name", bean.getColumn_name());
        contentParams.put("data_title", bean.getTitle());
        contentParams.put("data_bundle_id", bean.getBundle_id());
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }

    /**
     * 描述：直播类内容统计数据，bean 为空时返回 null
     * @param bean                   CloudStatisticsShareBean
     * @param eventType              事件类型
     */
    public static HashMap<String, Object> getLiveContentParams(Context mContext,
                                                               CloudStatisticsShareBean bean,
                                                               String eventType) {
        // The bean's data_num becomes the duration value, and its own content_type passes through
        // unchanged instead of a fixed constant.
        if (bean == null) return null;
        return getDuraContentParams(mContext, bean.getSite_id(), bean.getId(), bean.getContent_fromid()
                , bean.getTitle(), bean.getColumn_id(), bean.getColumn_name(),
                bean.getBundle_id(), eventType, bean.getData_num(),bean.getContent_type());
    }

    /**
     * Builds the parameters for live and duration events from plain strings. time is sent as
     * data_num only for the "duration" event, and no module_id or publish time is added.
     */
    private static HashMap<String, Object> getDuraContentParams(Context mContext,
                                                                String siteid,
                                                                String liveId,
                                                                String liveForid,
                                                                String liveTitle,
                                                                String columnId,
                                                                String columnName,
                                                                String bundleId,
                                                                String eventType,
                                                                String time,
                                                                String contentType
    ) {
        HashMap<String, Object> contentParams = getAppInfos(mContext);
        contentParams.put("op_type", eventType);
        contentParams.put("content_type", contentType);
        contentParams.put("site_id", siteid);
        contentParams.put("data_content_id", liveId);
        contentParams.put("data_content_fromid", liveForid);
        contentParams.put("data_title", liveTitle);
        contentParams.put("data_column_id", columnId);
        contentParams.put("data_column_name", columnName);
        contentParams.put("data_bundle_id", bundleId);
        // 时长只在 duration 事件时上传
        if (!TextUtils.isEmpty(time) && TextUtils.equals("duration", eventType))
            contentParams.put("data_num", time);
        // It uses the same seconds-based timestamp as the other content builders.
        contentParams.put("create_time", (System.currentTimeMillis() / 1000) + "");
        return contentParams;
    }

    /**
     * 描述：推送通知
     */
    public static HashMap<String, Object> getPushNoticeParams(Context context,
                                                               String content_id,
                                                               String title,
                                                               String content,
                                                               String outlink) {
        // Push-notice events carry the notice body as data_content and the outlink as web_url, and
        // get no create_time.
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", StatsEventType.click+"");
        contentParams.put("content_type", StatsContentType.push+"");
        contentParams.put("data_content_id", content_id);
        contentParams.put("data_title", title);
        contentParams.put("data_content", content);
        contentParams.put("web_url", outlink);
        return contentParams;
    }

    /**
     * 描述：菜单外链点击统计
     */
    public static HashMap<String, Object> getWebParams(Context context,String menuName, String newsLink) {
        // Menu link clicks record the menu name as the title and the link as web_url.
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", StatsEventType.click+"");
        contentParams.put("content_type", StatsContentType.menu+"");
        contentParams.put("data_title", menuName);
        contentParams.put("web_url", newsLink);
        return contentParams;
    }

    /**
     * 描述：ucenter 菜单点击统计
     */
    public static HashMap<String, Object> getUCenterMenuParams(Context context,String module, String menuName) {
        // For user-center menu clicks the module goes into data_column_name and the menu name into
        // data_title.
        HashMap<String, Object> contentParams = getAppInfos(context);
        contentParams.put("op_type", StatsEventType.click+"");
        contentParams.put("content_type", StatsContentType.menu+"");
        contentParams.put("data_column_name", module);
        contentParams.put("data_title", menuName);
        return contentParams;
    }

    /**
     * 描述：广告点击
     */
    public static HashMap<String, Object> getAdContentParams(Context mContext,
                                                             String content_id,
                                                             String content_fromid,
                                                             String columnId,
                                                             String columnName,
                                                             String publishTime,
                                                             String title) {
        // Ad clicks start from an empty map, so they carry none of the device or user fields and
        // make no IP lookup. The bundle id is fixed to "adv".
        HashMap<String, Object> contentParams = new HashMap<>();
        contentParams.put("op_type", StatsEventType.click+"");
        contentParams.put("content_type", CloudContentType.content+"");
        contentParams.put("data_content_id", content_id);
        contentParams.put("data_content_fromid", content_fromid);
        contentParams.put("data_column_id", columnId);
        contentParams.put("data_column_name", columnName);
        contentParams.put("data_publish_time", publishTime);
        contentParams.put("data_bundle_id", "adv");
        contentParams.put("data_title", title);

        // The map is serialized here only for the log line under the "stats_dev" tag, and the map
        // itself is what gets returned.
        LogUtil.i("stats_dev", "埋点数据=" + JsonUtil.map2json(contentParams));
        return contentParams;
    }

    /**
     * Assembles {"customer_id":…,"appid":…,"client":"Android","systemInfo":{…},"data":…} by hand.
     * Keys and values pass through JsonUtil for quoting, but dataStr is inserted raw, so it must
     * already be valid JSON or the result will be malformed.
     */
    private static String getModuleDataJson(Context context, String dataStr) {
        HashMap<String, Object> systemInfo = NewsReportDataUtil.getAppInfos(context);
        StringBuilder json = new StringBuilder();
        json.append("{").append(JsonUtil.object2json("customer_id")).append(":")
                .append(JsonUtil.object2json(Variable.CUSTOMER_ID)).append(",")
                .append(JsonUtil.object2json("appid")).append(":")
                .append(JsonUtil.object2json(Variable.ANDROID_ID)).append(",")
                .append(JsonUtil.object2json("client")).append(":")
                .append(JsonUtil.object2json("Android")).append(",")
                .append("\"systemInfo\"").append(":")
                .append(JsonUtil.map2json(systemInfo)).append(",")
                .append("\"data\"").append(":")
                .append(dataStr).append("}");

        // The log line logs the whole string, device fields included.
        LogUtil.i("统计上传的参数:" + json.toString());
        return json.toString();
    }

    /**
     * Collects the fields shared by most events: device identifiers, customer and app ids, app
     * version and name, stored location, user ids, network type, local and public IP. Each call
     * reads the current Variable values, so a change to the user or customer shows up in the next
     * event.
     */
    private static HashMap<String, Object> getAppInfos(
            Context mContext) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_token", Util.getDeviceToken(mContext));
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("customer_id_2", Variable.CHILD_CUSTOMER_ID);
        params.put("appid", Variable.ANDROID_ID);
        params.put("system", Util.getSystem());
        params.put("types", Util.getTypes());
        params.put("debug", Util.getDebug());
        params.put("program_type", "Android");
        params.put("program_version", Util.getVersionName(mContext));
        params.put("program_name", Util.getProgramName(mContext));
        params.put("ugps_type", "1");
        // Longitude and latitude come from shared preferences and default to an empty string when
        // nothing has been stored.
        params.put("long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        params.put("lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));
        params.put("phone_num", Variable.SETTING_USER_MOBILE);
        params.put("iccid", Util.getICCID(mContext));
        // The value is the string "1" on first install, otherwise the integer 2 on first open,
        // otherwise the integer 0.
        params.put("insta", Variable.IS_FIRST_INSTAL ? "1" : (Variable.IS_FIRST_OPEN ? 2 : 0));
        params.put("imei", Util.getIMEI(mContext));
        // Any connection that is not Wi-Fi is reported as "CellNetwork", including no connection
        // at all.
        params.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");
        // member_id and user_id below both take SETTING_USER_ID, so the two keys always carry the
        // same value.
        params.put("member_id", Variable.SETTING_USER_ID);

        params.put("client_type", "android");
        params.put("user_id", Variable.SETTING_USER_ID);
        params.put("user_name", Variable.SETTING_USER_NAME);
        params.put("mac", DeviceUtils.getMacAddress());
        params.put("in_ip", DeviceUtils.getPhoneIP(mContext));
        // GetNetIp catches its own exceptions, so ip is normally put. Its value can be the
        // looked-up address, an empty string, or null, depending on where the lookup stopped.
        try {
            params.put("ip", GetNetIp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Fetches a fixed URL over blocking HTTP, cuts the first {…} block out of the response, and
     * returns its "cip" field. It returns "" on a non-200 reply, a connection failure or a missing
     * field, and null when the response text cannot be cut or parsed.
     */
    private static String GetNetIp() {
        String line = "";
        URL infoUrl = null;
        InputStream inStream = null;
        try {
            infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            URLConnection connection = infoUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            // getResponseCode sends the request and waits for the reply, so the calling thread
            // blocks for the whole round trip.
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                // If the body has no braces, indexOf gives -1 and substring throws. The outer
                // catch handles it, and the method returns the null left by the loop. Nested
                // braces would be cut at the first closing one.
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString returns "" when "cip" is absent, so a parsed object without it
                        // still yields an empty string, not null.
                        line = jsonObject.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                // The value is returned from inside the try, and the finally block still runs
                // before the method returns.
                return line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, so a failed read leaves no connection open.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }
        // It is reached after a non-200 reply, giving "", or after a caught exception, giving ""
        // or null depending on whether reading had finished.
        return line;
    }
}
