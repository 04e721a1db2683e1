/*
 * Builds one slider page: an image that fills the item plus an overlay chosen by the style string
 * at attrs/CompSlider/compUIStyleUniqueid, which defaults to CompSliderStyle1. The config
 * constructors read the style, the rounded-corner flag and the corner radius before calling
 * initView, because initView uses them to choose the image class and the overlay. Style 2 adds a
 * dimming layer and an inflated panel with date, line and title. Styles 11, 18 and 20 may add a
 * title, and style 13 adds a bottom shade image. The getters return the views so a caller can fill
 * them; any overlay view that was not built comes back as null.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class SliderImageViewItem extends RelativeLayout {
    private ImageView imageView;
    private Context mContext;
    private Map<String, String> module_data;
    /**
     * Stays null when module_data is null or the AttributeSet constructor is used, so no style
     * branch in initView matches and only the plain image is built.
     */
    private String sliderStyle;
    // =========== styel2 对应view
    private View slider_suspend_view; // 悬浮view
    private TextView suspend_date;//悬浮时间view
    private TextView suspend_title;//悬浮title
    private View suspend_line;//悬浮分割线
    //======== Style11 对应view
    private TextView titleView;
    /**
     * Read from config with default "0", so it is false unless the module sets it.
     */
    private boolean contentShowCircularBead;
    /**
     * Corner radius from config, defaulting to 6 before Util.toDip converts it.
     */
    private int slider_item_image_corner;
    /**
     * Defaults to true; the three-argument constructor can pass false to force a plain ImageView
     * whatever the style or flag.
     */
    private boolean user = true;

    public SliderImageViewItem(Context context, Map<String, String> module_data) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        if (module_data != null) {
            sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
            contentShowCircularBead = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/contentShowCircularBead", "0"));
            slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6);
        }
        initView();
    }

    /**
     * Same as the two-argument constructor, except that user is set before initView reads it.
     */
    public SliderImageViewItem(Context context, Map<String, String> module_data, boolean user) {
        super(context);
        mContext = context;
        this.user = user;
        this.module_data = module_data;
        if (module_data != null) {
            sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
            contentShowCircularBead = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/contentShowCircularBead", "0"));
            slider_item_image_corner = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_item_image_corner", 6);
        }
        initView();
    }

    /**
     * Leaves module_data and sliderStyle null and the corner flag false, so initView builds only a
     * plain, unrounded image.
     */
    public SliderImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // For example, style CompSliderStyle18 with user true gives a RoundedImageView with radius
        // Util.toDip(6) even when contentShowCircularBead is "0". With user false, every style
        // gets a plain ImageView.
        if ((contentShowCircularBead || TextUtils.equals("CompSliderStyle11", sliderStyle) || TextUtils.equals("CompSliderStyle18", sliderStyle)) && user) {
            //圆角处理
            imageView = new RoundedImageView(mContext, null);
            ((RoundedImageView) imageView).setCornerRadius(Util.toDip(slider_item_image_corner));
        } else {
            imageView = new ImageView(mContext, null);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // These params replace the ones set just above when the view is added.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(imageView, imgParams);
        // CENTER_CROP fills the whole item and crops whatever overflows, keeping the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The branches are exclusive; CompSliderStyle1 and any other unlisted style get no
        // overlay.
        if (TextUtils.equals("CompSliderStyle2", sliderStyle)) {
            findSuspendView();
        } else if (TextUtils.equals("CompSliderStyle11", sliderStyle)
                || TextUtils.equals("CompSliderStyle18", sliderStyle)
                || TextUtils.equals("CompSliderStyle20", sliderStyle)) {
            initSliderTitleView();
        } else if (TextUtils.equals("CompSliderStyle13", sliderStyle)) {
            initSliderShadeView();
        }
    }


    //样式13
    private void initSliderShadeView() {
        // The shade band is 75dp tall, pinned to the bottom and centered horizontally; FIT_XY
        // stretches any drawable to fill that band.
        RelativeLayout.LayoutParams shade_rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(75.0F));
        ImageView shade_iv = new ImageView(mContext);
        shade_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        shade_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        shade_rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(shade_iv, shade_rl);
    }

    //样式11 18 20
    private void initSliderTitleView() {
        // The title is only built when title_show_status is on; otherwise titleView stays null and
        // getTitleView returns null.
        boolean title_show_status = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "0"));
        if (title_show_status) {
            int title_textColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompSlider/title_textColor", "#ffffff");
            int title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 18);
            // The height comes from config with a default of 45 and is converted with Util.toDip
            // before it is used as a layout height.
            int titleHeight = Util.toDip(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/titleHeight", 45));
            int titleLines = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_number_lines", 1);
            titleView = Util.getNewTextView(getContext());
            titleView.setTextColor(title_textColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, title_font_size);
            titleView.setMaxLines(titleLines);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams par = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
            par.addRule(RelativeLayout.CENTER_VERTICAL);
            par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            par.addRule(RelativeLayout.BELOW, imageView.getId());
            addView(titleView, par);
        }
    }

    //样式2
    private void findSuspendView() {

        // A black layer at alpha (int)(255 * 0.3) = 76 covers the whole item and dims the image
        // under the text panel.
        View alphaView = new View(mContext);
        alphaView.setBackgroundColor(Color.parseColor("#000000"));
        alphaView.getBackground().setAlpha((int) (255 * 0.3));
        LayoutParams viewpar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(alphaView, viewpar);

        // 悬浮view
        slider_suspend_view = LayoutInflater.from(mContext).inflate(R.layout.slider_suspend_view, null);
        suspend_date = (TextView) slider_suspend_view.findViewById(R.id.suspend_date);
        suspend_line = slider_suspend_view.findViewById(R.id.suspend_line);
        suspend_title = (TextView) slider_suspend_view.findViewById(R.id.suspend_title);
        // The date is dimmed to 70% opacity.
        suspend_date.setTextColor(suspend_date.getTextColors().withAlpha((int) (0.7 * 255)));
        // The line background gets the same alpha as the date, (int)(0.7 * 255) = 178.
        suspend_line.getBackground().setAlpha((int) (0.7 * 255));

        LayoutParams par = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        par.addRule(RelativeLayout.CENTER_HORIZONTAL);
        par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Keeps the panel 50dp from each side and 30dp above the bottom edge.
        par.setMargins(Util.dip2px(50.0F), 0, Util.dip2px(50.0F), Util.dip2px(30.0F));
        addView(slider_suspend_view, par);
    }


    public ImageView getImageView() {
        return imageView;
    }

    /**
     * This getter and the three suspend getters below return null unless the style is
     * CompSliderStyle2.
     */
    public View getSlider_suspend_view() {
        return slider_suspend_view;
    }

    public TextView getSuspend_date() {
        return suspend_date;
    }

    public View getSuspend_line() {
        return suspend_line;
    }

    public TextView getSuspend_title() {
        return suspend_title;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
