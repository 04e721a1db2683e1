/*
 * Builds the launcher screen from configuration: it reads the main module's data, makes an action
 * bar from it, and places that bar over a pager of columns in a FrameLayout. The pager's column
 * list is then requested from the module's "column" API; on success the parsed tags are set and
 * the pager shown, on error it is shown with no list set. Each column the user selects is sent as
 * a news report built from that column's id, name and link.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModListContainer1DataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.HGLNet;

/**
 * The launcher: shows the config's mainModule, a list container, with its action bar over a
 * ModListContainerStyle1PagerView of the columns its "column" API gives; a column selected is
 * reported to the statistics.
 */
public class MainActivity extends BaseActivity {
    private ModListContainerStyle1PagerView pagerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mainModule name is looked up in the app config, defaulting to "", and the matching
        // module data replaces the inherited module_data, which the bar, the pager and the API
        // lookup below all read.
        module_data = ConfigureUtils.getModuleData(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", ""));
        BaseActionBar actionBar = BaseActionBar.of(this, module_data);
        actionBar.setTitle(ConfigureUtils.getMultiValue(module_data, "name", getString(R.string.app_name)));
        actionBar.setOnMenuClickListener(new BaseActionBar.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, View view) {
                if (id == BaseActionBar.BACK) {
                    goBack();
                }
            }
        });
        // The pager gets the same bar, the fragment manager and the database, so its pages can use
        // them.
        pagerView = new ModListContainerStyle1PagerView(this, module_data, actionBar, getSupportFragmentManager(), fdb);
        pagerView.setOnColumnBarPageSelectedListener(new ModListContainerStyle1PagerView.OnColumnBarPageSelectedListener() {
            @Override
            public void columnBarPageSelected(TagBean tagBean) {
                // Reports the column's id, name and link each time a page is selected, not only
                // once.
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getColumnParams(mContext,
                        tagBean.getId(), tagBean.getName(), tagBean.getLinkUrl()));
            }
        });
        // The bar is added after the pager, so it is drawn over the pager's top edge at its fixed
        // height.
        FrameLayout root = new FrameLayout(this);
        root.addView(pagerView);
        root.addView(actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBar.getActionBarHeight()));
        setContentView(root);
        // The module's "api" entry is turned into a map and its "column" address is read from it.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(module_data.get("api")), "column");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                pagerView.setTabList(ModListContainer1DataUtil.getTagBeanList(response));
                // Tabs are set before show, so the pager is drawn with the fetched columns.
                pagerView.show(false, false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On error the pager is still shown so the screen is not left blank, but without
                // the fetched tabs.
                pagerView.show(false, false);
            }
        });
    }
}
