/*
 * Plain string constants, one for each share target; a config name matches a target only by equal
 * text, so changing a value changes which config entry it stands for.
 */
package com.zenbefen.android.factory.constants;

/**
 * The share targets, as the config's share platforms name them.
 */
public class SharePlatform {
    public static final String SHARE_WEIXINFRIEND = "weixin";
    public static final String SHARE_WEIXINTIMELINE = "weixin_timeline";
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_EMAIL = "email";
    public static final String SHARE_MESSAGE = "message";
    public static final String SHARE_LINE = "line";
    public static final String SHARE_PICTURE = "picture";
}
