/*
 * Defines public string constants that name template settings, so other code refers to each
 * setting through a field instead of retyping the literal. Most values begin with "attrs/" and the
 * rest are bare names, and readers get exactly that text, with its prefix and letter case. Each
 * field is a static final String set from a literal, so Java inlines the value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled. The
 * class holds no other state and needs no call order.
 */
package com.zenbefen.android.factory.constants;

/**
 * Every member is static, so the fields are read through the class name and an instance adds
 * nothing.
 */
public class TemplateConstants {

    //是否有模块定制功能
    public static final String hasModuleCustomization = "hasModuleCustomization";
    /**
     * Like hasModuleCustomization above, this key has no "attrs/" prefix and its value matches the
     * field name character for character.
     */
    public static final String mainModule = "mainModule";
    //是否用户侧边栏路径
    public static final String left_menu_url = "left_menu_url";
    //静态数据模板变量
    public static final String spotIsSupportCollect = "attrs/spotIsSupportCollect";
    public static final String news6BottomButtons = "attrs/news6BottomButtons";
    /**
     * The field says new11 while its value says news11, following the news6 key on the previous
     * line; renaming the field would leave the key text unchanged.
     */
    public static final String new11BottomButtons = "attrs/news11BottomButtons";
    public static final String config_download = "config_download";
    public static final String listTitleColor = "attrs/listTitleColor";//列表标题颜色
    public static final String listBriefColor = "attrs/listBriefColor";//列表简介颜色
    public static final String listBackgroundColor = "attrs/listBackgroundColor";//列表背景颜色
    public static final String listLineColor = "attrs/listLineColor";//列表分隔符颜色
    public static final String tabBarInteractiveModelStyle = "attrs/tabBarInteractiveModelStyle";//模块切换模式
    public static final String tabBarInteractiveMaskColor = "attrs/tabBarInteractiveMaskColor";//点击底部模块图标颜色
    public static final String rightmenuTextNormalColor = "rightmenuTextNormalColor";
    /**
     * Holds the same string, "attrs/navBarTitleColor", as navBarTitleColor further down, so both
     * fields name one key; editing only one of the two literals would split them into separate
     * keys.
     */
    public static final String moduleNavTitleColor = "attrs/navBarTitleColor";//模块导航栏title颜色
    public static final String navbarTitlePosition = "attrs/navBarTitlePosition";//导航栏title位置
    public static final String navbarDividerColor = "attrs/navbarDividerColor";//底部分隔线颜色
    public static final String ad_style = "attrs/ad_style";//启动页广告
    public static final String readNewsStyle = "attrs/readNewsStyle";
    public static final String colorScheme = "attrs/colorScheme";//根据图片背景色设置模板背景
    public static final String globalBackground = "attrs/globalBackground";//全局背景
    public static final String showWeatherInfo = "showWeatherInfo";
    public static final String drawerLeftListItemHight = "drawerLeftListItemHight";
    public static final String hasRefreshAdvertisement = "attrs/hasRefreshAdvertisement";//下拉刷新广告开关
    public static final String webNavTextcolor = "attrs/webNavTextcolor";
    public static final String webviewstyle = "attrs/webViewStyle";
    public static final String newsDetailVideoCache = "attrs/newsDetailVideoCache";
    public static final String tabbarIsBlod = "attrs/tabbarIsBlod";
    public static final String menuHeight = "attrs/menuHeight";
    public static final String menuItemHeight = "menuItemHeight";
    public static final String menuTopHeight = "menuTopHeight";
    public static final String menuBottomHeight = "menuBottomHeight";
    public static final String menuBottomBgColor = "menuBottomBgColor";
    public static final String menuTopBgColor = "menuTopBgColor";
    public static final String menuItemBgPressColor = "menuItemBgPressColor";
    public static final String menuItemBgNormalColor = "menuItemBgNormalColor";
    public static final String menuCheckedColor = "menuCheckedColor";
    public static final String menuActualHeight = "attrs/menuActualHeight";//模版菜单高度
    public static final String menuDividerColor = "attrs/menuDividerColor";//模版菜单分割线颜色
    public static final String menuTextPressColor = "attrs/menuTextPressColor";//模板菜单字体点击颜色
    public static final String menuTextNormalColor = "attrs/menuTextNormalColor";//模板菜单字体颜色
    public static final String menuTextSize = "attrs/menuTextSize";//模版菜单字体大小
    public static final String menuIconSize = "attrs/menuIconSize";//模板菜单图标大小
    public static final String daftDigg = "attrs/daftDigg";
    public static final String daftBullet = "attrs/daftBullet";
    public static final String USERCENTERSIGN = "attrs/UserCenterSign";//用户中心类型 是否有card
    public static final String subscribeSign = "attrs/subscribeSign";//所有内容详情页面中，图文详情中标签样式
    public static final String city_latitude = "attrs/city_latitude";
    public static final String city_longitude = "attrs/city_longitude";
    public static final String menuBackgroundColor = "attrs/menuBackgroundColor";//菜单背景颜色
    /**
     * Unlike menuBackgroundColor on the previous line, this alpha key has no "attrs/" prefix, so
     * the colour and its alpha are not built from one shared stem; the menu alpha keys below
     * follow the same bare form.
     */
    public static final String menuBackgroundColorAlpha = "menuBackgroundColorAlpha";//菜单背景颜色透明度
    public static final String showDrawerShade = "showDrawerShade";//侧边栏是否有阴影效果
    public static final String navBarBackgroundImage = "attrs/navBarBackgroundImage";//导航栏背景图
    /**
     * Same text as moduleNavTitleColor above, so the two fields are interchangeable wherever the
     * string value is compared.
     */
    public static final String navBarTitleColor = "attrs/navBarTitleColor";// 导航栏title颜色
    public static final String menuBottomBgColorAlpha = "menuBottomBgColorAlpha";//底部按钮背景alpha值
    public static final String menuTopBgColorAlpha = "menuTopBgColorAlpha";//顶部按钮背景alpha值
    public static final String menuItemBgPressAlpha = "menuItemBgPressAlpha"; //中间按钮点击背景alpha值
    public static final String menuItemBgNormalAlpha = "menuItemBgNormalAlpha";//中间按钮默认背景alpha值
    public static final String exitType = "attrs/exitType";//返回键退出类型
    public static final String isCloudServicesWeather = "attrs/isCloudServicesWeather";//天气选择竖屏还是横屏或者条形
    public static final String tabStyle = "attrs/tabStyle";//底部导航按钮是否可见
    public static final String heightWidthRatio = "attrs/heightWidthRatio";//导航栏高宽比例
    public static final String messageType = "messageType";//消息类型
    public static final String modularCustomizationLink = "attrs/modularCustomizationLink"; //模块定制连接
    public static final String appJumpStyle = "attrs/appJumpStyle"; //天气服务应用跳转方式
    /**
     * The value spells "Separatorline" with a lower-case l, as does the width key on the next
     * line, while both field names use LineColor and LineWidth; any literal compared against these
     * must use the value's casing.
     */
    public static final String moduleSeparatorLineColor = "moduleSeparatorlineColor";//模块横条下方分隔线颜色
    public static final String moduleSeparatorLineWidth = "moduleSeparatorlineWidth";//模块横条下方分隔线宽度
    //新样式添加按钮
    public static final String tabModuleSelectColor = "attrs/tabmoduleselectcolor";
    public static final String NEW_REPORT_LINK = "attrs/newReportLink";
    public static final String showTabbarPoint = "attrs/showTabbarPoint";//首页底部导航，是否显示小红点
    public static final String FeedbackType = "FeedbackType";  //意见反馈类型
    public static final String push_type = "attrs/push_type";
    public static final String share_plant = "attrs/share_plant";
    public static final String harvestTitle = "attrs/harvestTitle";//收获标题

    /**
     * Field names and values do not line up in this group: tvLive holds "attrs/watchTV", tvVod
     * holds "attrs/TVLive" and radioVod holds "attrs/radioLive", so trace a key by its value, not
     * by its field name.
     */
    public static final String tvLive = "attrs/watchTV";//直播tv
    public static final String radioLive = "attrs/listenRadio";//直播fm
    public static final String movieNext = "attrs/movieNext";//下一部动画按钮名称
    public static final String tvVod = "attrs/TVLive";//点播TV
    public static final String radioVod = "attrs/radioLive";//点播fm
    public static final String canShowQuickEntry = "attrs/canShowQuickEntry";//是否在我的界面左下角显示“快速入口”
    public static final String shareTypeForNew = "attrs/shareStyle";//分享样式
    public static final String showAuthEntranceInMain = "attrs/showAuthEntranceInMain";//用户中心是否显示认证入口
    public static final String userCenterType = "attrs/UserCenterType";//用户中心类型
    public static final String pushNoticeBgColor = "attrs/pushNoticeBgColor";//详情页为你推荐模版修改
    public static final String bindType = "attrs/bindType";//投诉绑定类型，如果bind_type值为0的话就可以登录后进行绑定
    public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";//首页标题
    public static final String navigateMaginLeft = "attrs/navigate_magin_left";//导航按钮有间距
    public static final String navigate_magin_percent = "attrs/navigate_magin_percent";//按钮之间的间距
    public static final String share_label = "attrs/shareLabel";//分享key

    public static final String weatherFontTextColor = "attrs/weatherFontTextColor";//天气模块背景颜色和文字背景颜色

    public static final String contentDetailStyle = "attrs/contentDetailStyle";//动态切换详情页模版
    /**
     * Written in snake case with no prefix, unlike the "attrs/" keys around it.
     */
    public static final String commentCountStyle = "comment_count_style";//评论样式

    public static final String open_user_protocol = "attrs/open_user_protocol";//是否打开用户协议或者是隐私政策

    public static final String showMenuNavigate = "show_menu_navigate";
    /**
     * UserInfoConstants also has a field named showUserInfo, but its value is
     * "userInfo/showUserInfo", so the two same-named fields hold different strings.
     */
    public static final String showUserInfo = "showUserInfo";
    public static final String statusbar_color = "attrs/statusbar_color"; // 状态栏颜色

    public static final String startAppLoginFirst = "attrs/startAppLoginFirst";//个性化冷启动，登录与不登录 1/:启动先 不登录，2/;启动先登录

    public static final String ListScroll2TopAction = "attrs/ListScroll2TopAction";//回到顶部类型

    public static final String debug = "attrs/debug";

    public static final String isUseQuotations = "attrs/is_use_quotations";

    public static final String share_column_num = "attrs/share_column_num";//8:在8列中，3:在3列中
    public static final String addSharePrefixforContent = "attrs/addSharePrefixforContent";//内容详情页，分享描述信息前添加前缀，0，不添加，其他：添加

    public static final String shareTitleReplacementSuffix = "attrs/shareTitleReplacementSuffix";//分享后缀，如'**直播分享给您'

    /**
     * From here the fields run in ASCII order of their names, upper-case names first, and still
     * mix prefixed and bare values; placing a new field by that order keeps repeated names easy to
     * spot.
     */
    public static final String BUTTONBACKGROUNDCOLOR = "attrs/button_backgroundcolor";
    public static final String COLUMN_LOCATION_LEVEL = "attrs/columnLocationLevel";
    public static final String DRAFT_PRAISE_NEED_LOGIN = "attrs/draftPraiseNeedLogin";
    public static final String HGRefreshStyle = "attrs/HGRefreshStyle";
    public static final String actionProgressColor = "attrs/actionProgressColor";
    public static final String cloudCollection = "attrs/cloudCollection";
    public static final String daftKeywordsSearch = "attrs/daftKeywordsSearch";
    /**
     * One of several bare keys in this block, along with moduleListTopDistance, moduleSizePercent,
     * showDraftNigthModeBtn and showWeather.
     */
    public static final String hasScreenProjectionFunction = "hasScreenProjectionFunction";
    public static final String hideLoginNovel = "attrs/hideLoginNovel";
    public static final String inviteCodeForRegistr = "attrs/inviteCodeForRegistr";
    public static final String menuDividerHeight = "attrs/menuDividerHeight";
    public static final String moduleListTopDistance = "moduleListTopDistance";
    public static final String moduleSizePercent = "moduleSizePercent";
    public static final String navBarBackground = "attrs/navBarBackground";
    public static final String navigationBarHeight = "attrs/navigationBarHeight";
    public static final String openEmailRegister = "attrs/openEmailRegister";
    public static final String playerType = "attrs/playerType";
    public static final String refreshPromptBgColor = "attrs/refreshPromptBgColor";
    public static final String showDraftNigthModeBtn = "showDraftNigthModeBtn";
    /**
     * A different string from showWeatherInfo near the top of the class, so the two keys are
     * separate even though their names are close.
     */
    public static final String showWeather = "showWeather";
    public static final String systemWordSize = "attrs/systemWordSize";
    public static final String tabbarMiddleItemIsEnlarged = "attrs/tabbarMiddleItemIsEnlarged";
    public static final String textDetailsDatabaseCacheTime = "textDetailsDatabaseCacheTime";
    public static final String ui_uniqueid = "ui_uniqueid";
    public static final String uploadProgressColor = "uploadProgressColor";
    public static final String userInfoHeight = "userInfoHeight";
    /**
     * Carries the "attrs/" prefix while userTemplateSet on the next line does not, so similar
     * field names do not share a value pattern.
     */
    public static final String userLoginType = "attrs/userLoginType";
    public static final String userTemplateSet = "userTemplateSet";
    public static final String webviewDownRefresh = "attrs/webviewDownRefresh";
}
