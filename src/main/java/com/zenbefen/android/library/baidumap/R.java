package com.zenbefen.android.library.baidumap;

@SuppressWarnings("all")
public final class R {
    public static final class drawable {
        public static final int zoomin_idle_tool_dis = 0x7f020a3e;
        public static final int transfer_startsation_bg = 0x7f0207da;
        public static final int metro_line_button_location_pressed_2x = 0x7f020335;
        public static final int my_location_gps_locked_nor = 0x7f0203e5;
        public static final int transfer_endsation_bg = 0x7f0207d9;
        public static final int go_to_road_condition = 0x7f020266;
        public static final int metro_line_button_location = 0x7f020334;
        public static final int metro_line_button_location_selecter = 0x7f020336;
        public static final int zoomout_idle_tool_dis = 0x7f020a42;
        public static final int zoomin_selector = 0x7f020a40;
        public static final int my_location_gps_locked = 0x7f0203e4;
        public static final int switch_map_2x = 0x7f02079a;
        public static final int zoomout_idle_tool_hl = 0x7f020a43;
        public static final int ic_launcher = 0x7f02028d;
        public static final int zoomin_idle_tool_hl = 0x7f020a3f;
        public static final int switch_map_active_2x = 0x7f02079b;
        public static final int zoomin_idle_tool = 0x7f020a3d;
        public static final int switch_list_active_2x = 0x7f020798;
        public static final int zoomout_selector = 0x7f020a44;
        public static final int my_location_gps_locked_press = 0x7f0203e6;
        public static final int switch_list_2x = 0x7f020797;
        public static final int zoomout_idle_tool = 0x7f020a41;
        public static final int switch_list_selector = 0x7f020799;
        public static final int switch_map_selector = 0x7f02079c;
    }
    public static final class layout {
        public static final int text_bubble = 0x7f040287;
        public static final int activity_main = 0x7f040029;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0c001d;
        public static final int activity_vertical_margin = 0x7f0c0069;
    }
    public static final class string {
        public static final int wrong_location_lat = 0x7f09085c;
        public static final int hello_world = 0x7f0907a9;
        public static final int app_name = 0x7f09002e;
        public static final int action_settings = 0x7f090750;
        public static final int route_search_empty = 0x7f09080d;
    }
    public static final class style {
        public static final int Bubble_TextAppearance_Light = 0x7f0d00fd;
        public static final int AppTheme = 0x7f0d003c;
        public static final int ClusterIcon_TextAppearance = 0x7f0d0101;
        public static final int AppBaseTheme = 0x7f0d003b;
        public static final int Bubble_TextAppearance_Dark = 0x7f0d00fc;
    }
    public static final class id {
        public static final int text = 0x7f10003d;
        public static final int bmapView = 0x7f100163;
        public static final int button1 = 0x7f100164;
    }
}
