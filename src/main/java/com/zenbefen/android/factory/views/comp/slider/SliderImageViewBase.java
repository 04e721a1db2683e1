/*
 * Defines the abstract base for an image slider, a RelativeLayout that pages through
 * SliderDataBean items with a ViewPager. setAttr stores the module config and the pixel size in
 * protected fields for subclasses to read. Subclasses must implement data, title, indicator and
 * paging setup. Lifecycle, video, rounding and load-listener hooks have empty default bodies, so a
 * subclass overrides only the ones it needs. The base class also holds a scroll-forbidding flag
 * and a removeRule helper that works on old API levels.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.interfaces.SliderImageLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.List;
import java.util.Map;

public abstract class SliderImageViewBase extends RelativeLayout {
    /**
     * Five indicator style codes, numbered 0 to 4.
     */
    public final static int CIRCLEPOINT = 0;
    public final static int DASHPOINT = 1;
    public final static int UNDERLINEPOINT = 2;
    public final static int YOUKULINEPOINT = 3;
    public final static int SUZHOULINEPOINT = 4;

    public SliderImageViewBase(Context context) {
        super(context);
    }

    protected Map<String, String> module_data;
    protected int width, height;

    /**
     * Only stores the values for subclasses and triggers no layout; the context argument is not
     * kept.
     */
    public void setAttr(Context context, Map<String, String> module_data, int width, int height) {
        this.module_data = module_data;
        this.width = width;
        this.height = height;
    }

    abstract public void setPageStart(Context context);

    abstract public void setPageStop();

    abstract public void setImages(int position, LoadImageCallback loadImageCallback);

    abstract public void setTitles(List<String> titleList);

    abstract public void setShowTitle(boolean showTitle);

    abstract public void setPageIndicator(int type);

    abstract public void changPinctureText();

    abstract public void setTitlelayoutBackground(int color);

    abstract public void setPageSelectListener(OnPageSelectListener setPageSelectListener);

    /**
     * Does nothing by default, so the listener is dropped unless a subclass overrides this method.
     */
    public void setSliderImageLoadListener(SliderImageLoadListener sliderImageLoadListener) {

    }

    abstract public void initBaseView();

    abstract public void setSliderData(List<SliderDataBean> sliderDataBeanList, List<SliderDataBean> poolSliderDataList);

    abstract public void removeItemImage(View view);

    abstract public void setHeadItems(List items);

    abstract public void show(Context context);

    abstract public void destoryView();
    abstract public void setScollTime(int time);

    abstract public void initViewPagerScroll();

    @SuppressLint("NewApi")
    abstract public void initTitleLayout();

    abstract public void initPageIndicator();

    abstract public void initModuleData();

    /**
     * Defaults to false; the base class only stores and returns this flag.
     */
    protected boolean forbitScroll = false;

    public boolean isForbitScroll() {
        return forbitScroll;
    }

    public void setForbitScroll(boolean forbitScroll) {
        this.forbitScroll = forbitScroll;
    }

    public void stopPlay() {

    }
    public void setVideoList(List<String> videoList) {

    }

    abstract public List<SliderDataBean> getSliderData();

    abstract public List<String> getTitles();

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getTotalNum() {
        return 0;
    }

    /**
     * onResume, onPause, onStop and onDestroy are empty by default, so a slider that does not
     * override them ignores host lifecycle calls.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    abstract public ViewPager getPager();

    public void userRoundedImageView(boolean user) {

    }

    abstract public int getCurrentPos();

    public void onDestroy(){

    }

    /***
     * 获取导航的布局位置
     *
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT,
        ALIGN_PARENT_RIGHT,
        CENTER_HORIZONTAL,
    }

    /**
     * 删除规则, API 17 以下用 addRule(rule, 0) 代替
     *
     * @param rl
     * @param rule
     */
    public void removeRule(RelativeLayout.LayoutParams rl, int rule) {
        // LayoutParams.removeRule exists only from API 17; below that, addRule(rule, 0) sets the
        // rule's anchor to 0, which RelativeLayout treats as no rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rl.removeRule(rule);
        } else {
            rl.addRule(rule, 0);
        }
    }
}
