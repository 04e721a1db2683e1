/*
 * Defines public string constants whose values all begin with "userInfo/", naming user-account
 * entries such as login, binding, verification, credits, messages and subscriptions as paths under
 * that one prefix. Each field is a static final String set from a literal, so Java inlines the
 * value into the classes that read it, and a changed value takes effect only after those classes
 * are recompiled. The class keeps no other state and needs no call order.
 */
package com.zenbefen.android.factory.constants;

/**
 * Every member is static, so callers read the fields through the class name and never need an
 * instance.
 */
public class UserInfoConstants {

    public static final String member_task_list = "userInfo/member_task_list";
    public static final String member_task_detail = "userInfo/member_task_detail";
    public static final String m_third_band_modify = "userInfo/m_third_band_modify";
    public static final String CONCERN_LIST = "userInfo/get_concern_list";
    public static final String rmenu = "userInfo/rmenu";
    public static final String PACKAGE_API = "userInfo/package";
    public static final String QUOTATIONS = "userInfo/quotations";
    public static final String ORDER_UPDATE = "userInfo/order_update";
    /**
     * Holds the same string as chargeStyleAPI further down, "userInfo/chargeStyleAPI", so the two
     * fields name one key.
     */
    public static final String CHARGESTYLE_API = "userInfo/chargeStyleAPI";
    public static final String GET_MEMBER_INFO = "userInfo/get_member_by_id";
    public static final String invite_url = "userInfo/invite_url";

    public static final String m_third_unbind = "userInfo/m_third_unbind";

    public static final String YULU = "userInfo/yulu";
    public static final String show_qrcode_need_login = "userInfo/show_qrcode_need_login";


    public static final String tabbarNewsData = "userInfo/tabbarNewsData";//tabbar数据
    public static final String tab_module = "userInfo/tab_module";//tabbar模块数据
    public static final String COLLECT_NUM = "userInfo/collect_num";//收藏数
    public static final String CONCERN = "userInfo/my_concern";// 关注数


    /**
     * A different string from COLLECT_NUM above, although both carry a favourites-count comment,
     * so one field cannot stand in for the other.
     */
    public static final String get_favorite_count = "userInfo/get_favorite_count";// 收藏数
    public static final String m_force_cancel_bind = "userInfo/m_force_cancel_bind";    //强制解除绑定接口
    /**
     * Differs from MY_SUBSCRIBE on the next line, whose value is "userInfo/mySubscribeFusionNum",
     * so these are two separate subscription keys.
     */
    public static final String get_subscribe_count = "userInfo/get_subscribe_count";
    public static final String MY_SUBSCRIBE = "userInfo/mySubscribeFusionNum";// 我的订阅
    public static final String MY_UNREAD_MESSAGE_NUM = "userInfo/unReadMessageNum";// 我的未读消息
    public static final String MY_LIKE_VIDEO = "userInfo/my_like_video";//我 喜欢的视频
    /**
     * The value is "userInfo/get_news_list", which does not echo the field name; search for the
     * value when tracing where this key is used.
     */
    public static final String MY_VIDEO_LIST = "userInfo/get_news_list";//我的视频

    public static final String about_members_rules = "userInfo/about_members_rules";


    /**
     * Duplicates the value of CHARGESTYLE_API, so either field yields the same key.
     */
    public static final String chargeStyleAPI = "userInfo/chargeStyleAPI";
    public static final String comment = "userInfo/comment";
    public static final String system_message = "userInfo/system_message";
    public static final String system_message_count = "userInfo/system_message_count";
    /**
     * Differs from TemplateConstants.showUserInfo, whose value is the bare "showUserInfo" without
     * this prefix.
     */
    public static final String showUserInfo = "userInfo/showUserInfo";
    public static final String m_login = "userInfo/m_login";                            //登录 (第三方登录)
    public static final String m_bind_mobile = "userInfo/m_bind_mobile";                //绑定手机号 (第三方登录)
    public static final String m_check_mobile_bind = "userInfo/m_check_mobile_bind";    //校验手机号 (第三方登录)
    public static final String my_comment_num = "userInfo/my_comment_num";

    public static final String order_count = "userInfo/order_count";
    public static final String member_rank = "userInfo/member_rank";
    public static final String m_sendcode = "userInfo/m_sendcode";
    public static final String m_sign = "userInfo/m_sign";
    public static final String m_member = "userInfo/m_member";
    public static final String m_bind = "userInfo/m_bind";
    public static final String m_plant = "userInfo/m_plant";
    public static final String app_user = "userInfo/app_user";
    public static final String m_verify = "userInfo/m_verify";
    public static final String verifycode = "userInfo/verifycode";
    public static final String level_rule = "userInfo/level_rule";
    public static final String jifen_center_type = "userInfo/jifen_center_type";
    public static final String jifencenter_bg = "userInfo/jifencenter_bg";
    public static final String m_credit_log = "userInfo/m_credit_log";
    public static final String about_credits_rules = "userInfo/about_credits_rules";
    public static final String m_member_credits = "userInfo/m_member_credits";
    public static final String m_member_credit_rules_update = "userInfo/m_member_credit_rules_update";
    /**
     * Distinct from system_message above: the two values differ in case and underscore
     * ("systemMessage" versus "system_message"), so they are two keys.
     */
    public static final String systemMessage = "userInfo/systemMessage";
    public static final String individualMessage = "userInfo/individualMessage";

    //开放平台的支持
    public static final String m_myDataCreate = "userInfo/m_myDataCreate";              //开放平台添加自定义数据接口
    public static final String m_myDataShow = "userInfo/m_myDataShow";                  //开放平台自定义数据查询接口
    public static final String m_myDataUpdate = "userInfo/m_myDataUpdate";              //开放平台修改自定义数据接口
    public static final String m_myDataDelete = "userInfo/m_myDataDelete";              //开放平台删除自定义数据接口
    /**
     * One of several separate code-sending keys, alongside m_sendcode, m_mobile_sendcode and
     * m_mail_sendcode; each has its own value.
     */
    public static final String m_sendcode_retrieve = "userInfo/m_sendcode_retrieve";    //找回密码获取验证码
    public static final String m_select_verificationmode = "userInfo/m_select_verificationmode";     //选择验证方式
    public static final String m_mobile_sendcode = "userInfo/m_mobile_sendcode";    //验证手机号码
    public static final String m_check_verifycode = "userInfo/m_check_verifycode";  //校验验证码
    public static final String m_harves_verify = "userInfo/m_harves_verify";
    /**
     * The field name says email while the value says m_mail_rebind, matching the m_mail_sendcode
     * key on the next line.
     */
    public static final String m_email_rebind = "userInfo/m_mail_rebind";           //重新绑定邮箱
    public static final String m_mail_sendcode = "userInfo/m_mail_sendcode";        //邮箱发送验证邮件
    public static final String m_reset_forgetpassword = "userInfo/m_reset_forgetpassword";
    public static final String m_mobile_rebind = "userInfo/m_mobile_rebind";
    public static final String m_mobile_rebind_retrieve = "userInfo/m_mobile_rebind_retrieve";  //重新绑定手机号码 (忘记密码流程)
    public static final String m_reset_mobile = "userInfo/m_reset_mobile";
    public static final String m_reset_password = "userInfo/m_reset_password";

    public static final String about_kan = "userInfo/about_kan";
    public static final String ENTER_APPLY = "userInfo/enter_apply";

    public static final String m_set_pwd = "userInfo/m_set_pwd";

    public static final String m_update_baseinfo = "userInfo/m_update_baseinfo";

    public static final String m_update_pass = "userInfo/m_update_pass";

    /**************** 用户绑定 ****************/
    public static final String m_update_email = "userInfo/m_update_email";
    public static final String m_update_name = "userInfo/m_update_name";
    public static final String m_update_avatar = "userInfo/m_update_avatar";

    public static final String CURRENCY_TYPE = "userInfo/currency_type";
    /**
     * The values here drop the underscore that the field names keep: about_plant holds
     * "aboutplant" and about_privacy holds "aboutprivacy".
     */
    public static final String about_plant = "userInfo/aboutplant";
    public static final String about_privacy = "userInfo/aboutprivacy";
    public static final String inviterUserUpdateUrl = "userInfo/inviterUserUpdateUrl";
    public static final String inviterUserUrl = "userInfo/inviterUserUrl";
    public static final String m_membersign = "userInfo/m_membersign";
    public static final String m_register = "userInfo/m_register";
    public static final String member_orderby = "userInfo/member_orderby";
    /**
     * The last key in the class; like every other value here it sits under the "userInfo/" prefix.
     */
    public static final String moduleList = "userInfo/moduleList";
}
