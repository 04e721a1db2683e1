/*
 * Defines the string keys used to look up slider settings, each a path under "attrs/CompSlider/".
 * The strings themselves are the keys, so renaming a Java constant changes nothing at runtime, but
 * editing a string changes which setting is read. The class only holds constants and keeps no
 * state. Several constant names differ from the last part of their path, so search for the string
 * rather than the field name when tracing where a setting comes from.
 */
package com.zenbefen.android.factory.comp.util;

/**
 * Only public static final strings, so uses are inlined at compile time and code that uses them
 * must be rebuilt if a value changes.
 */
public class SliderConstans {
    public static final String adTextColor = "attrs/CompSlider/adTextColor";
    public static final String adTextFontSize = "attrs/CompSlider/adTextFontSize";
    public static final String adBackgroundColor = "attrs/CompSlider/adBackgroundColor";
    public static final String indicatorStyle = "attrs/CompSlider/indicatorStyle";
    public static final String indicator_height = "attrs/CompSlider/indicator_height";
    public static final String onColor = "attrs/CompSlider/onColor";
    public static final String offColor = "attrs/CompSlider/offColor";
    public static final String indicatorSpace = "attrs/CompSlider/indicatorSpace";
    public static final String indicatorDiameter = "attrs/CompSlider/indicatorDiameter";
    public static final String indicator_select_height = "attrs/CompSlider/indicator_select_height";
    public static final String indicator_select_Diameter = "attrs/CompSlider/indicator_select_Diameter";
    public static final String title_font_size = "attrs/CompSlider/title_font_size";
    public static final String title_textColor = "attrs/CompSlider/title_textColor";
    public static final String title_number_lines = "attrs/CompSlider/title_number_lines";
    public static final String total_number_font_size = "attrs/CompSlider/total_number_font_size";
    public static final String total_number_textColor = "attrs/CompSlider/total_number_textColor";
    public static final String current_page_font_size = "attrs/CompSlider/current_page_font_size";
    public static final String current_page_text_color = "attrs/CompSlider/current_page_text_color";
    public static final String titleShadowImage = "attrs/CompSlider/titleShadowImage";
    public static final String titleHeight = "attrs/CompSlider/titleHeight";
    public static final String scrollingTime = "attrs/CompSlider/scrollingTime";
    public static final String imageSpacing = "attrs/CompSlider/imageSpacing";
    public static final String imageSideWidth = "attrs/CompSlider/imageSideWidth";
    public static final String imageHeightPoor = "attrs/CompSlider/imageHeightPoor";
    public static final String openVideoStatus = "attrs/CompSlider/openVideoStatus";
    public static final String adBackgroundCorner = "attrs/CompSlider/adBackgroundCorner";

    /**
     * The field name is camel case, but the key it reads is "is_title_center".
     */
    public static final String isTitleCenter = "attrs/CompSlider/is_title_center";
    public static final String indicator_bottom = "attrs/CompSlider/indicator_bottom";
    /**
     * The key path ends in "titleBackgroundShowStatus", not in the field name.
     */
    public static final String slider_title_background = "attrs/CompSlider/titleBackgroundShowStatus";
    public static final String pageControl_hidden = "attrs/CompSlider/pageControl_hidden";

    /**
     * Every key from here on shares the same "attrs/CompSlider/" prefix as those above.
     */
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";
    /**
     * 轮播上下左右边距设置
     */
    public static final String slider_vertical_margin = "attrs/CompSlider/slider_vertical_margin";
    /**
     * Paired with slider_vertical_margin above; the two are separate keys and are read separately.
     */
    public static final String slider_horizontal_margin = "attrs/CompSlider/slider_horizontal_margin";

    /**
     * The field name is spelled "slder", but the key is "slider_left_margin".
     */
    public static final String slder_left_margin = "attrs/CompSlider/slider_left_margin";
    public static final String indicator_left = "attrs/CompSlider/indicator_left";

    public static final String indicator_right = "attrs/CompSlider/indicator_right";
    public static final String title_bottom = "attrs/CompSlider/title_bottom";
    public static final String title_left = "attrs/CompSlider/title_left";
    public static final String title_right = "attrs/CompSlider/title_right";
    /**
     * Like the other indicator keys, this is a plain string with no value range checked here.
     */
    public static final String indicator_alignment = "attrs/CompSlider/indicator_alignment";
    public static final String title_top = "attrs/CompSlider/title_top";
    public static final String title_leftof_indicator = "attrs/CompSlider/title_leftof_indicator";
    public static final String title_bg_color = "attrs/CompSlider/title_bg_color";

    public static final String title_show_status = "attrs/CompSlider/title_show_status";
    public static final String slider_show_content = "attrs/CompSlider/slider_show_content";
    /**
     * The field is named next_page_scale, but the key is "slider_overflow_scale".
     */
    public static final String next_page_scale = "attrs/CompSlider/slider_overflow_scale";

    public static final String diagonal_line_width = "attrs/CompSlider/diagonal_line_width";
    public static final String diagonal_line_color="attrs/CompSlider/diagonal_line_color";

    public static final String is_show_title_icon="attrs/CompSlider/is_show_title_icon";


    public static final String slider_page_margin = "attrs/CompSlider/slider_page_margin";

    /**
     * This key is separate from next_page_scale, which reads "slider_overflow_scale".
     */
    public static final String slider_page_scale = "attrs/CompSlider/slider_page_scale";

    /**
     * Ends the group of page keys; the keys are kept as plain strings with no grouping type.
     */
    public static final String slider_page_distance = "attrs/CompSlider/slider_page_distance";
}
