/*
 * Wraps a ListView in a SwipeRefreshLayout, with a hidden refresh-time label above it, and drives
 * paging through the DataListView contract. A swipe calls onLoadMore with true, and reaching the
 * last row calls it with false. The loading flag links onScroll and showData: once a next-page
 * request goes out, no other is sent until showData clears the flag. Callers set the adapter, the
 * load listener and pullLoadEnable, and the spinner shows from the start.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.util.SizeUtils;

/**
 * A list with pull-to-refresh: its refresh time on top, then the rows (bottom padding for the
 * menu under it). Pulling down asks the load listener for a refresh; reaching the end asks for the
 * next page while that is enabled. The scroll is reported to the column scroll listener.
 */
public class ListViewLayout extends LinearLayout implements DataListView {
    private final TextView refreshTime;
    private final SwipeRefreshLayout refreshLayout;
    private final ListView listView;
    private DataListAdapter adapter;
    private DataLoadListener loadListener;
    private IColumnScrollChangedListener scrollListener;
    private boolean pullLoadEnable, loading;
    /**
     * The estimated scroll offset seen by the previous onScroll, kept so that only the change is
     * reported.
     */
    private int lastScrollY;

    public ListViewLayout(Context context, AttributeSet attrs, int defStyle, int bottomPadding) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        refreshTime = new TextView(context);
        refreshTime.setGravity(Gravity.CENTER);
        refreshTime.setTextSize(11);
        refreshTime.setTextColor(0xff999999);
        refreshTime.setVisibility(GONE);
        addView(refreshTime, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(20)));
        listView = new ListView(context);
        // The bottom padding combined with setClipToPadding(false) lets rows scroll into the
        // padded strip, so the last row can be lifted above the menu.
        listView.setPadding(0, 0, 0, bottomPadding);
        listView.setClipToPadding(false);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(listView);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The spinner runs until the first showData(true).
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadListener != null) {
                    loadListener.onLoadMore(ListViewLayout.this, true);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                View top = view.getChildAt(0);
                // Estimates the offset from the first visible position and the top child's height
                // and top, exact only when rows match that height; for example first 3, height 100
                // and top -40 give 300 + 40 = 340.
                int scrollY = top == null ? 0 : first * top.getHeight() - top.getTop();
                if (scrollListener != null && scrollY != lastScrollY) {
                    // Going from 340 to 360 reports setDy(20); an unchanged offset reports
                    // nothing.
                    scrollListener.setDy(scrollY - lastScrollY);
                }
                lastScrollY = scrollY;
                // total > 0 keeps an empty list from asking for more, and first + visible >= total
                // means the last row, headers counted, is on screen.
                if (pullLoadEnable && !loading && total > 0 && first + visible >= total && loadListener != null) {
                    // Set before the call, so the many onScroll callbacks that follow do not
                    // repeat the request.
                    loading = true;
                    loadListener.onLoadMore(ListViewLayout.this, false);
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(DataListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public DataListAdapter getAdapter() {
        return adapter;
    }

    public void setHeaderView(View header) {
        listView.addHeaderView(header);
    }

    public void setListLoadCall(DataLoadListener listener) {
        loadListener = listener;
    }

    public void setColumnScrollChangedListener(IColumnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    public void showData(boolean finished) {
        // Ends a load of either kind; with finished false the spinner keeps going.
        loading = false;
        refreshLayout.setRefreshing(!finished);
    }

    @Override
    public void setRefreshTime(String time) {
        // A null or empty time leaves the label unchanged; otherwise the time must be decimal
        // milliseconds, since parseLong throws on anything else.
        if (!TextUtils.isEmpty(time)) {
            refreshTime.setText(getContext().getString(R.string.refresh_time,
                    DateFormat.format("MM-dd HH:mm", Long.parseLong(time))));
            refreshTime.setVisibility(VISIBLE);
        }
    }

    @Override
    public void updateRefreshTime() {
        setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }
}
