/*
 * Collects key strings for live channel and interactive features, plus two non-final static fields
 * that hold notice state for the whole process. The String fields are inlined by the compiler,
 * while the two state fields can be read and written by any code.
 */
package com.zenbefen.android.factory.constants;

public class ComLiveApi {
    //程序表
    public static final String PROGRAM = "program";
    //频道详情
    public static final String CHANNEL_DETAIL = "channel_detail";
    //历史消息
    public static final String REPLAY_MESSAGE = "replay_message";
    //历史消息
    public static final String GET_CHATROOM_MESSAGE = "get_chatroom_messages";
    public static final String GET_CHATROOM_MESSAGE_NEW = "get_chatroom_messages_new";

    //当前主题
    public static final String CHANNEL_CUR_TOPIC = "channel_curr_topic";
    //点赞
    public static final String LIVE_PRAISE = "live_praise";
    /**
     * These two keys nest under attrs/CompLiveInteractive, a path rather than a flat name like the
     * keys above.
     */
    public static final String isShowClickNum = "attrs/CompLiveInteractive/isShowClickNum";
    public static final String ColumnContent = "attrs/CompLiveInteractive/liveInteractiveColumnContent";
    //消息点击次数
    public static final String LIVE_IINTERACTIVE_NOTICE_CLICK = "LIVE_IINTERACTIVE_NOTICE_CLICK";
    //消息未读数
    public static final String LIVE_IINTERACTIVE_NOTICE_NUM = "LIVE_IINTERACTIVE_NOTICE_NUM";
    public static final String live_interactive_new_notice = "live_interactive_new_notice";
    public static final String live_interactive_new_count = "live_interactive_new_count";
    //消息是否显示
    public static boolean LIVE_NOTICE_SHOW = false;
    /**
     * Like LIVE_NOTICE_SHOW, this is not final: it starts at 0 when the class loads, and every
     * reader and writer shares one value.
     */
    public static int LIVE_NOTICE_NUM = 0;
    //启用竖版直播
    public static final String ComLiveInteractiveStyle1 = "CompLiveInteractiveStyle1";
    //启用横版直播
    public static final String ComLiveInteractiveStyle2 = "CompLiveInteractiveStyle2";
}
