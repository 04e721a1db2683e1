/*
 * Holds string constants that name request paths and settings keys, grouped by the prefix before
 * the slash, such as comment, comment_plus, publish, cloudCollection and scswitchapp. Nothing here
 * runs or keeps state. Every field is a public static final String, so the compiler copies each
 * value into the code that reads it, and a changed value reaches a caller only once that caller is
 * recompiled too.
 */
package com.zenbefen.android.factory.constants;

/**
 * There is no private constructor, so the class can still be instantiated, though none of its
 * fields depends on an instance.
 */
public class ApiConstants {

    /**
     * The keys from here through SYSTEM_SET have no slash, unlike the grouped paths below, so each
     * is a single flat name.
     */
    public static final String BASE_UA = "useragent";
    public static final String USERAGENT_USERNAME = "useragent_username";
    public static final String YOUZAN_UA = "youzan_ua";
    public static final String m2oSC_custom_appid = "m2oSC_custom_appid";
    public static final String APP_KEY = "appkey";
    public static final String APP_SECRIET = "appsecret";
    public static final String BASE_SET = "baseset";
    public static final String SYSTEM_SET = "systemset";
    /**
     * Each comment path has a PLUS twin that swaps the comment prefix for comment_plus and keeps
     * the part after the slash, for example comment/comment_url and comment_plus/comment_url.
     */
    public static final String COMMENT_URL = "comment/comment_url";
    public static final String COMMENT_URL_PLUS = "comment_plus/comment_url";
    public static final String COMMENT_VOTE_URL = "comment/comment_vote_url";
    public static final String COMMENT_VOTE_URL_PLUS = "comment_plus/comment_vote_url";
    public static final String COMMENT_DEL = "comment/comment_del";
    public static final String COMMENT_DEL_PLUS = "comment_plus/comment_del";
    /**
     * REPORT_REASON and REPORT_REASON_PLUS hold the same string, so both resolve to
     * publish/report_reason.
     */
    public static final String REPORT_REASON = "publish/report_reason";
    public static final String REPORT_REASON_PLUS = "publish/report_reason";
    /**
     * COMMENT_REPORT has no comment_plus counterpart in this class.
     */
    public static final String COMMENT_REPORT = "comment/comment_report";
    public static final String REPORT_CREATE = "comment/report_create";
    public static final String REPORT_CREATE_PLUS = "comment_plus/report_create";
    public static final String COMMENT_HOT_URL = "comment/comment_hot_url";
    public static final String COMMENT_HOT_URL_PLUS = "comment_plus/comment_hot_url";
    /**
     * The trailing slash means a caller can append one more segment to USER_INFO without adding
     * its own separator.
     */
    public static final String USER_INFO = "userInfo/";
    public static final String ADD_COMMENT_URL = "comment/addComment_url";
    public static final String ADD_COMMENT_URL_PLUS = "comment_plus/addComment_url";
    /**
     * SHOW_PERCENT_COUNT is a flat key without a group prefix, unlike the publish paths that
     * follow it.
     */
    public static final String SHOW_PERCENT_COUNT = "show_percent_count";
    public static final String PUBLISH_COLUMN_URL = "publish/column_url";
    public static final String PUBLISH_RELATED_CONTENT_URL = "publish/related_content_url";
    public static final String PUBLISH_CONTENT_URL = "publish/content_url";
    public static final String PUBLISH_CLICK_URL = "publish/click";
    public static final String PUBLISH_SHORTCUT = "publish/shortcut";
    public static final String PUBLISH_DETAIL_URL = "publish/detail_url";
    public static final String PUBLISH_PRAISE = "publish/praise";
    public static final String PUBLISH_CANCEl_UP = "publish/cancel_up";
    public static final String COMMENT_PRAISE_BORDS = "publish/comment_praise_bords";
    public static final String PUBLISH_PRAISE_INFO = "publish/praise_info";
    public static final String PUBLISH_WORK_TOTAL_UP_NUM = "publish/work_total_up_num";
    public static final String PUBLISH_VIDEO_DATAIL = "publish/video_detail_content";
    public static final String PUBLISH_VIDEO_DATAIL_LIKE = "publish/video_detail_guess_you_like";
    public static final String PUBLISH_VIDEO_DATAIL_PROGRAM = "publish/video_detail_program_selection";
    public static final String PUBLISH_YOULIAO_RELATET = "publish/youliao_relate";
    public static final String PUBLISH_COLLECTION_CONTENT = "publish/collection_content";
    public static final String PUBLISH_GET_MEMBER_BY_ID = "publish/getMemberById";
    public static final String PUBLISH_CREATE_ORDER = "publish/create_order";
    public static final String PUBLISH_BC_PAY_TYPE = "publish/bcPayType";
    public static final String PUBLISH_CHECK_VOD_FEE = "publish/checkVodFee";
    public static final String PUBLISH_GET_TREASURE_URL = "publish/get_treasure";
    public static final String PUBLISH_GETSLIDEINFO_URL = "publish/getSlideInfo_url";
    public static final String PUBLISH_GETCONTENTBYID_URL = "publish/getContentById_url";
    public static final String PUBLISH_MEMBER_VOD = "publish/m_member_svod";
    public static final String PUBLISH_CONTENTS = "publish/contents";
    public static final String PUBLISH_COLUMN_CONTENTS = "publish/column_contents";
    public static final String PUBLISH_WEB = "publish/web";
    public static final String PUBLISH_WEBUPDATE = "publish/web_update";
    public static final String PUBLISH_OPERATION_CONFIRM = "publish/operation_confirm";
    public static final String PUBLISH_ORDER_LIST = "publish/order_list";
    /**
     * The three barrage keys use underscores where other comment keys use a slash, so
     * comment_get_barrage is one flat name rather than a path under comment.
     */
    public static final String COMMENT_GET_BARRAGE = "comment_get_barrage";
    public static final String COMMENT_LIVE_BARRAGE = "comment_live_barrage";
    public static final String COMMENT_CREATE_BARRAGE = "comment_barrage_create";
    public static final String PUBLISH_NEWS_DETAIL = "publish/news_detail";
    public static final String PUBLISH_CONTENT_UPDATE_NOTIFY = "publish/content_update_notify";
    /**
     * The CloudStorage show, update and delete values keep mixed case after the prefix, and Java
     * string comparison is case sensitive, so this exact casing has to be kept wherever they are
     * compared.
     */
    public static final String PUBLISH_EXTEND_SHOW = "publish/CloudStorageShow";
    public static final String PUBLISH_EXTEND_UPDATE = "publish/CloudStorageUpdate";
    public static final String PUBLISH_EXTEND_DELETE = "publish/CloudStorageDelete";
    /**
     * These two keys nest three levels deep, with thirdparty, then m2oApiKey, then the field name,
     * unlike the two-level publish paths.
     */
    public static final String ANDROID_APP_ID = "thirdparty/m2oApiKey/android_appid";
    public static final String ANDROID_APP_KEY = "thirdparty/m2oApiKey/android_appkey";

    /**
     * The RHH set mostly drops the group prefix, so RHH_COMMENT_URL is just comment_url while
     * COMMENT_URL is comment/comment_url.
     */
    public static final String RHH_COMMENT_URL = "comment_url";
    public static final String RHH_COMMENT_HOT_URL = "comment_hot_url";
    /**
     * RHH_COMMENT_VOTE_URL is the exception in its set: it keeps the comment prefix and holds the
     * same string as COMMENT_VOTE_URL.
     */
    public static final String RHH_COMMENT_VOTE_URL = "comment/comment_vote_url";
    public static final String RHH_RELATED_CONTENT_URL = "related_content_url";
    public static final String RHH_DETAIL_URL = "detail_url";


    /*******云收藏*********/
    public static final String favoriteCreate = "cloudCollection/favorite_create";
    /**
     * Together with favoriteCreate above, these cloud collection paths share the cloudCollection
     * prefix and differ only in the favorite action named after it.
     */
    public static final String favoriteDelete = "cloudCollection/favorite_delete";
    public static final String favoriteShow = "cloudCollection/favorite_show";
    public static final String favoriteHas = "cloudCollection/favorite_has";

    /*****切换应用********/
    public static final String appName = "scswitchapp/appName";
    /**
     * Together with appName above, these scswitchapp keys each name one attribute under the same
     * prefix.
     */
    public static final String androidLaunch = "scswitchapp/androidLaunch";
    public static final String androidLink = "scswitchapp/androidLink";
    public static final String androidPackage = "scswitchapp/androidPackage";


}
