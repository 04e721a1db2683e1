package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.List;
import java.util.Map;

/**
 * A pager of column fragments with its column bar on top: swiping or tapping a tab selects a
 * page (onPageSelected). The layout holds the ViewPager (tag_viewpager) and the column sort
 * container (tab_sort_container).
 */
public class FragmentStatePagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected List<TagBean> tagBeanList;
    protected ViewPager mViewPager;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected ViewGroup mTabSortContainerLayout;
    protected Map<String, String> module_data;
    protected BaseActionBar actionBar;
    private boolean columnSortOpen;
    private List<Fragment> pages;
    private FragmentStatePagerAdapter adapter;

    public FragmentStatePagerViewOfTabLayout(Context context, int layoutId, Map<String, String> module_data, BaseActionBar actionBar) {
        super(context);
        this.module_data = module_data;
        this.actionBar = actionBar;
        inflate(context, layoutId, this);
        mViewPager = (ViewPager) findViewById(R.id.tag_viewpager);
        mTabSortContainerLayout = (ViewGroup) findViewById(R.id.tab_sort_container);
        mCompColumnBarBase = new CompColumnBarBaseOfTabLayout(context);
        // Added after the inflated layout, so the bar draws above the pager, at its fixed height.
        addView(mCompColumnBarBase, new LayoutParams(LayoutParams.MATCH_PARENT, mCompColumnBarBase.getColumnBarHeight()));
        // Keeps the bar in step when the page is swiped rather than tapped.
        mViewPager.addOnPageChangeListener(this);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * Pages the fragments under the tags' tabs; justAddMode keeps the pager's adapter and only
     * tells it of the new list.
     */
    public void setViewPagerAdapter(List<Fragment> fragments, List<TagBean> tags, boolean justAddMode, FragmentManager fm) {
        pages = fragments;
        // The adapter reads pages on every call, so swapping the list and then notifying is
        // enough. Without an adapter yet, one is made anyway.
        if (justAddMode && adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // A state adapter saves and drops fragments that are off screen, so long column lists
            // stay light on memory.
            adapter = new FragmentStatePagerAdapter(fm) {
                @Override
                public Fragment getItem(int position) {
                    return pages.get(position);
                }

                @Override
                public int getCount() {
                    return pages.size();
                }
            };
            mViewPager.setAdapter(adapter);
        }
        // Tabs are rebuilt on every call, in both modes, and tag i selects page i, so tags and
        // fragments must be in the same order.
        mCompColumnBarBase.setTags(tags, mViewPager);
    }

    public void setCurrentIndex(int index) {
        // false jumps straight to the page, with no swipe animation.
        mViewPager.setCurrentItem(index, false);
        // Marked here too, so the bar is right even when the pager reports no page change.
        mCompColumnBarBase.select(index);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Whether the column sort panel is offered. */
    public void openColumnSort(boolean open) {
        columnSortOpen = open;
    }

    /** Places the sort container under the bars, shown when the sort panel is offered. */
    public void initColumnSort() {
        // Call after openColumnSort, because visibility is read here. The padding is the bar's 40
        // dp plus the action bar's height, when there is an action bar.
        mTabSortContainerLayout.setPadding(0, mCompColumnBarBase.getColumnBarHeight()
                + (actionBar == null ? 0 : actionBar.getActionBarHeight()), 0, 0);
        mTabSortContainerLayout.setVisibility(columnSortOpen ? View.VISIBLE : View.GONE);
    }

    public void enableTabBar(boolean enable) {
        mCompColumnBarBase.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * A link's parts: "sign" the address before "?", "mxu_params" the query after it. For
     * example "http://a/b?mxuinner=1" gives sign "http://a/b" and mxu_params "mxuinner=1".
     */
    public Bundle getLinkBundle(String link) {
        Bundle bundle = new Bundle();
        // Only the first "?" splits the link. A link ending in "?" gives empty mxu_params; a null
        // link throws.
        int query = link.indexOf('?');
        bundle.putString("sign", query < 0 ? link : link.substring(0, query));
        bundle.putString("mxu_params", query < 0 ? "" : link.substring(query + 1));
        return bundle;
    }
}
