/*
 * Declares the abstract contract for a column bar: a RelativeLayout that holds a list of TabData
 * tabs, is tied to a ViewPager and a TabPagerView, and is driven by scroll callbacks and position
 * setters. Most configuration setters are declared to return CompColumnBarBase, so callers can
 * chain them. The three nested interfaces let a caller supply the cursor view and the view for
 * each tab, and receive the result of loading navigator data. The base class keeps no state, and
 * all behaviour lives in subclasses.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabPagerView;

import java.util.ArrayList;
import java.util.Map;

public abstract class CompColumnBarBase extends RelativeLayout {

    public CompColumnBarBase(Context context) {
        super(context);
    }

    public abstract int getPosition();

    /**
     * The position and float offset pair has the same shape as the first two arguments ViewPager
     * reports to OnPageChangeListener.onPageScrolled.
     */
    public abstract CompColumnBarBase move(int position, float offset);

    public abstract CompColumnBarBase setTagPagerView(TabPagerView mTagPageInd);

    public abstract boolean isOutLinkTag();

    public abstract int getTagSize();

    public abstract CompColumnBarBase setColumnAverage(boolean columnAverage);

    public abstract CompColumnBarBase setColumnItemZoom(boolean columnItemZoom);

    public abstract CompColumnBarBase showDriver(boolean showDriver);

    public abstract CompColumnBarBase setTagsList(ArrayList<TabData> tagsList);

    public abstract ArrayList<TabData> getTagsList();

    public abstract CompColumnBarBase setPageSelectListener(OnPageSelectListener onPageSelectListener);

    public abstract CompColumnBarBase setModule_data(Map<String, String> module_data);

    public abstract CompColumnBarBase setActionBar(HogeActionBar actionBar);

    /**
     * Has the same signature as ViewPager.OnPageChangeListener.onPageScrollStateChanged, so a
     * ViewPager scroll state can be passed through as is.
     */
    public abstract void onPageScrollStateChanged(int state);

    public abstract void showColunmBar();

    public abstract CompColumnBarBase setViewPager(ViewPager viewPager);

    public abstract CompColumnBarBase setExtraWidthPixels(int EXTRA_WIDTH_PIXELS);

    public abstract CompColumnBarBase updatePosition(int position, boolean flag);

    public abstract CompColumnBarBase setCurrentSelect(boolean hasReverse);

    public abstract CompColumnBarBase setCurrentIndex(int mCurrentIndex);

    public abstract CompColumnBarBase setApngCurrentIndex(int mCurrentIndex);

    public abstract CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor);

    public abstract CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem);

    /**
     * The two overloads differ only by the extra tag string; either one reports its outcome
     * through the listener's success or error method.
     */
    public abstract CompColumnBarBase initNavigatorData(final Context context, final String app_id, final IColumnNavigatorListener iColumnNavigatorListener);
    public abstract CompColumnBarBase initNavigatorData(final Context context, final String app_id, final String tag, final IColumnNavigatorListener iColumnNavigatorListener);

    public abstract CompColumnBarBase setColumnBarItemBg(int resId);

    public abstract CompColumnBarBase isMainTab(boolean isMainTab);

    public abstract CompColumnBarBase setMaxCount(int maxCount);

    public abstract CompColumnBarBase setParentLayout(RelativeLayout parentLayout, int mobile_bg_color);

    /**
     * Lets a caller provide the view used as the moving cursor under the tabs.
     */
    public interface IColumnBarCursor {
        public View getCursorView();
    }

    /**
     * Called with a tab's position and its TabData so the caller can build that tab's view.
     */
    public interface IColumnBarItem {
        public View getItemView(int position, TabData tagItem);
    }

    public interface IColumnNavigatorListener {
        /**
         * Receives the loaded NavBean together with a string of ids.
         */
        public void success(NavBean mNavBean, String ids);

        public void error();
    }

}
