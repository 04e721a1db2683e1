package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Base of a module's fragment. Its arguments' "sign" names the module (module_data, and api_data
 * its "api"); the content from getContentView lies under the module's action bar, or below it
 * when isBelowActionBar. "HIDE_ACTIONBAR" = "1" (a column of the list container) hides the bar.
 * A list content reports its scroll to the column scroll listener.
 */
public class BaseSimpleFragment extends Fragment implements BaseActionBar.OnMenuClickListener {
    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected BaseActionBar actionBar;
    /** The height of the status bar the content draws under; 0 as the app keeps it. */
    protected int barHeight;
    protected IColumnScrollChangedListener columnScrollChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        // Missing arguments act as empty ones: sign becomes "" and HIDE_ACTIONBAR is absent.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sign = args.getString("sign", "");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        // The bar is built before getContentView runs, so a subclass's content can use actionBar.
        initActionBar();
        if (TextUtils.equals("1", args.getString("HIDE_ACTIONBAR"))) {
            actionBar.setHide_actionBar(true);
        }
        // A subclass must override getContentView. The default gives null, which addView below
        // cannot take.
        View content = getContentView(inflater);
        RelativeLayout root = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A hidden bar is GONE but still added, and the content then starts at the top.
        if (actionBar.isHide_actionBar()) {
            actionBar.setVisibility(View.GONE);
        } else if (isBelowActionBar()) {
            // Without the margin the content fills the whole root and the bar covers its top.
            lp.topMargin = actionBar.getActionBarHeight();
        }
        // Content first, bar second: a RelativeLayout draws later children on top, so the bar lies
        // over the content.
        root.addView(content, lp);
        root.addView(actionBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                actionBar.getActionBarHeight()));
        // The listener is handed over only here, so setColumnScrollChangedListener must be called
        // before onCreateView to reach the list.
        if (content instanceof ListViewLayout) {
            ((ListViewLayout) content).setColumnScrollChangedListener(columnScrollChangedListener);
        }
        return root;
    }

    /** The fragment's content. */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    /** Whether the content starts below the action bar rather than under it. */
    protected boolean isBelowActionBar() {
        return false;
    }

    protected void initActionBar() {
        actionBar = BaseActionBar.of(mContext, module_data);
        // The fallback is the module's name, or "" when the module has none.
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle",
                module_data.containsKey("name") ? module_data.get("name") : ""));
        actionBar.setOnMenuClickListener(this);
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == BaseActionBar.BACK) {
            goBack();
        }
    }

    /** Leaves the module: closes its screen. */
    protected void goBack() {
        // Closes the whole hosting activity, not just this fragment.
        mActivity.finish();
    }

    /** The drawable resource of the name; 0 when the app has none. */
    protected int getActionBackground(String name) {
        // A null or empty name gives 0 without a lookup.
        return TextUtils.isEmpty(name) ? 0 : getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    /** type: the kind of message (0 plain, 100 notice, 101 failure, 102 success); the text is shown. */
    public void showToast(int resId, int type) {
        CustomToast.showToast(mContext, mContext.getString(resId));
    }

    public void setColumnScrollChangedListener(IColumnScrollChangedListener listener) {
        columnScrollChangedListener = listener;
    }
}
