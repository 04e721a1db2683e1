/*
 * Builds a screen with a header of live channels above a list of video-on-demand or news items,
 * with both configured from the attrs in module_data. getContentView reads the flags, builds the
 * ListViewLayout, attaches the header from initLiveHeader, chooses one of three list adapters and
 * calls getLiveData. getLiveData shows cached channels, then requests fresh ones, and every
 * response or error chains into onLoadMore(listViewLayout, true, false), which loads the main list
 * from cache and then from the network. A pull-to-refresh enters through the two-argument
 * onLoadMore and starts again at getLiveData, so channels reload before the list. onResume redraws
 * both adapters and onDestroy clears the header adapter's cache.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodNoImageAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3LiveVodFragment extends BaseSimpleFragment implements DataLoadListener {
    //是否展示栏目标签
    private boolean showColumnTitle;
    /**
     * Selects the news adapter and the "tgb_list" endpoint; when false, the column endpoint is
     * used with a VOD adapter.
     */
    private boolean is_news;
    /**
     * Attached as the list header but kept GONE until channel items arrive.
     */
    private View header;
    /**
     * Wraps the channel section; it is hidden whenever a channel load yields no items.
     */
    private LinearLayout mixmedia3_list_header_baselayout;
    /**
     * mark1 follows showColumnTitle once in initLiveHeader; mark2 is toggled after each main-list
     * response.
     */
    private LinearLayout mixmedia_list_header_mark1_layout, mixmedia_list_header_mark2_layout;
    private NoScrollListview mixmedia3_list_header_listlayout;
    private ListViewLayout listViewLayout;
    /**
     * Holds the live channels; it is created in initLiveHeader, which must run before getLiveData
     * uses it.
     */
    private ModMixMediaStyle3ListAdapter headerAdapter;
    /**
     * When true, list items are appended one by one; otherwise they pass through Util.splitList
     * with 2 before reaching the image adapters.
     */
    private boolean isShowNoImageList;
    //是否显示播放按钮
    private boolean showPlayBtn = true;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // The default "1" keeps the column title on unless the attr turns it off.
        showColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showColumnTitle", "1"));
        showPlayBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showPlayBtn", "0"));
        // getInt yields 0 when the argument is absent; for a module where
        // ConfigureUtils.isMoreModule(sign) is false, the global menuActualHeight is tried, then
        // menuHeight, then 0.
        int menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, Util.toDip(menuHight));
        listViewLayout.setBackgroundColor(0xfff9f9f9);
        // Must follow the ListViewLayout creation because initLiveHeader calls setHeaderView on
        // it.
        initLiveHeader();
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        is_news = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_news", "0"));
        isShowNoImageList = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowNoImageList", "0"));
        // is_news takes priority, so isShowNoImageList only matters for VOD lists.
        if (is_news) {
            listViewLayout.setAdapter(new ModMixMediaStyle3NewsAdapter(mContext, module_data));
        } else if (isShowNoImageList) {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodNoImageAdapter(mContext, module_data));
        } else {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodAdapter(mContext, module_data));
        }
        // Pull gestures call the two-argument onLoadMore on this fragment.
        listViewLayout.setListLoadCall(this);
        // Loading more by pulling up stays off; each successful list load sets it false again.
        listViewLayout.setPullLoadEnable(false);
        // Started before the view is returned; its callbacks trigger the first main-list load.
        getLiveData();
        return listViewLayout;
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * 初始化头view，UI，绑定数据
     */
    private void initLiveHeader() {
        header = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_layout, null);
        mixmedia3_list_header_listlayout = (NoScrollListview) header.findViewById(R.id.mixmedia3_list_header_list);
        mixmedia_list_header_mark1_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark1_layout);
        mixmedia_list_header_mark2_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark2_layout);
        mixmedia3_list_header_baselayout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_baselayout);
        TextView mixmedia3_list_header_mark = (TextView) header.findViewById(R.id.mixmedia_list_header_mark);
        TextView mixmedia_list_header_name = (TextView) header.findViewById(R.id.mixmedia_list_header_name);
        TextView mixmedia_list_header_name2 = (TextView) header.findViewById(R.id.mixmedia_list_header_name2);
        TextView mixmedia3_list_header_mark2 = (TextView) header.findViewById(R.id.mixmedia_list_header_mark2);

        // A single drawable is shared by both marks, so a colour change applies to both.
        int button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#fa4347");
        GradientDrawable mark_bg = new GradientDrawable();
        mark_bg.setColor(button_color);
        int r = Util.toDip(2.0F);
        // Eight values give the x and y radius for each of the four corners, all 2dp.
        mark_bg.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        mixmedia3_list_header_mark.setBackgroundDrawable(mark_bg);
        mixmedia3_list_header_mark2.setBackgroundDrawable(mark_bg);

        String title = ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "");
        // Falls back to the module's "name" when navBarTitle is empty.
        title = ConvertUtils.outFirstNotEmpty(title, module_data != null ? module_data.get("name") : "");

        String mixmedia_column = "";
        try {
            String language_mixmedia_column = ConfigureUtils.getMultiValue(module_data, "attrs/mixmedia_column", "");
            // The value is split on ";" into a map read with Variable.APP_LANGUAGE; if that lookup
            // is empty, the whole raw value is used, and an exception leaves mixmedia_column
            // empty.
            Map<String, String> languageMap = Util.getSplitMap(language_mixmedia_column, ";");
            String temp = languageMap != null ? languageMap.get(Variable.APP_LANGUAGE) : "";
            mixmedia_column = ConvertUtils.outFirstNotEmpty(temp, language_mixmedia_column);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(mixmedia_column)) {
                // "Live,Picks" sets the two names to "Live" and "Picks"; one part sets only the
                // first name and extra parts are ignored. A value of "," splits to length 0, so
                // titlearr[0] throws and the catch applies the default titles.
                String titlearr[] = mixmedia_column.split(",");
                if (titlearr.length == 1) {
                    mixmedia_list_header_name.setText(titlearr[0]);
                } else if (titlearr.length == 2) {
                    mixmedia_list_header_name.setText(titlearr[0]);
                    mixmedia_list_header_name2.setText(titlearr[1]);
                } else {
                    mixmedia_list_header_name.setText(titlearr[0]);
                    mixmedia_list_header_name2.setText(titlearr[1]);
                }
            } else {
                // Default titles append the channel and boutique strings to the screen title.
                mixmedia_list_header_name.setText(title + ResourceUtils.getString(mContext, R.string.channle));
                mixmedia_list_header_name2.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
            }
        } catch (Exception e) {
            mixmedia_list_header_name.setText(title + ResourceUtils.getString(mContext, R.string.channle));
            mixmedia_list_header_name2.setText(title + ResourceUtils.getString(mContext, R.string.boutique));
        }

        // Hidden before attaching, so an empty header takes no space until data arrives.
        Util.setVisibility(header, View.GONE);
        listViewLayout.setHeaderView(header);
        headerAdapter = new ModMixMediaStyle3ListAdapter(mContext, module_data, showPlayBtn);
        mixmedia3_list_header_listlayout.setAdapter(headerAdapter);

        // Sets mark1 once here; later loads do not change it.
        if (showColumnTitle) {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.VISIBLE);
        } else {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.GONE);
        }
    }

    /**
     * 请求频道列表
     */
    private void getLiveData() {
        // The same url, count included, serves as both the request and the cache key in fdb.
        final String url = ConfigureUtils.getUrl(api_data, "channel") + "&count=" + Variable.DEFAULT_COUNT;
        // A null bean means no response has been saved for this url yet.
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(bean.getData());
            // Cached channels are shown at once; an empty cached list hides only the base layout
            // and leaves the header's visibility unchanged.
            if (newItems != null && newItems.size() > 0) {
                Util.setVisibility(header, View.VISIBLE);
                Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                headerAdapter.clearData();
                headerAdapter.appendData(newItems);
                listViewLayout.showData(true);
            } else {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
            }
        }
        // The network request is always made, even after cached data was shown.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                // Invalid data hides the whole channel header but still continues to the main
                // list.
                if (!ValidateHelper.isValidData(mContext, data)) {
                    Util.setVisibility(header, View.GONE);
                    Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                    onLoadMore(listViewLayout, true, false);
                } else {
                    // The raw response is saved before parsing, so the cache keeps what the server
                    // sent.
                    Util.save(fdb, DBListBean.class, data, url);
                    ArrayList<MixMediaBean> newItems = MixMediaJsonParse.getLiveData(data);
                    if (newItems != null && newItems.size() > 0) {
                        Util.setVisibility(header, View.VISIBLE);
                        Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                        headerAdapter.clearData();
                        headerAdapter.appendData(newItems);

                        listViewLayout.showData(true);
                    } else {
                        Util.setVisibility(header, View.GONE);
                        Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                    }

                    // Each path passes isRefresh true and refresh false, so the main list loads
                    // once per getLiveData call without starting getLiveData again.
                    onLoadMore(listViewLayout, true, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                onLoadMore(listViewLayout, true, false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both lists with their current data each time the fragment resumes.
        notifyList();
    }

    /**
     * 刷新列表
     */
    private void notifyList() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
        if (listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }
    /**
     * 下拉刷新
     */
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh, final boolean refresh) {
        // isRefresh means reload from the start instead of appending; refresh additionally asks
        // for the channels to be reloaded first.
        final DataListAdapter adapter = xListLayout.getAdapter();

        String url;
        // This url has no count parameter and is the cache key for the main list.
        if (is_news) {
            url = ConfigureUtils.getUrl(api_data, "tgb_list");
        } else {
            url = ConfigureUtils.getUrl(api_data, "column");
        }
        // A pull-down runs onLoadMore(x, true), then onLoadMore(x, true, true), then getLiveData,
        // whose callback returns here with refresh false to fetch the list.
        if (isRefresh && refresh) {
            getLiveData();
        } else {
            // Cached items are used only on a refresh with an empty adapter, as on the first load.
            if (isRefresh && xListLayout.getAdapter().isEmpty()) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    ArrayList newItems;
                    if (is_news) {
                        newItems = MixMediaJsonParse.getNewsBeanList(bean.getData());
                    } else {
                        newItems = MixMediaJsonParse.getVodList(bean.getData());
                    }
                    adapter.clearData();
                    // The displayed refresh time is the time the cached data was saved.
                    xListLayout.setRefreshTime(bean.getSave_time());
                    if (isShowNoImageList) {
                        adapter.appendData(newItems);
                    } else {
                        // Cached data is grouped the same way as network data below, so both reach
                        // the image adapters in one form.
                        adapter.appendData((ArrayList) Util.splitList(newItems, 2));
                    }
                    xListLayout.showData(false);
                }
            }
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String data) {
                    try {
                        // On a refresh with invalid data, only mark2 is hidden; items already
                        // shown are kept.
                        if (!ValidateHelper.isValidData(mActivity, data)) {
                            if (isRefresh) {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            }
                        } else {
                            if (showColumnTitle) {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                            } else {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            }
                            if (isRefresh) {
                                // Only refresh results are saved, so the cache for this url holds
                                // a first page.
                                Util.save(fdb, DBListBean.class, data, url);

                            }
                            ArrayList newItems;
                            if (is_news) {
                                newItems = MixMediaJsonParse.getNewsBeanList(data);
                            } else {
                                newItems = MixMediaJsonParse.getVodList(data);
                            }
                            // An empty result does not clear the adapter: a load-more shows a
                            // no-more-data toast, while a refresh hides mark2 and keeps old items.
                            if (newItems.size() == 0) {
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                                }
                                if (isRefresh) {
                                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                                }
                            } else {
                                if (isRefresh) {
                                    // A refresh replaces items; otherwise new items are appended
                                    // after the existing ones.
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                if (isShowNoImageList) {
                                    adapter.appendData(newItems);
                                } else {
                                    ArrayList<List> list = (ArrayList) Util.splitList(newItems, 2);
                                    adapter.appendData(list);
                                }
                            }
                            xListLayout.setPullLoadEnable(false);
                        }
                    } catch (Exception e) {
                    } finally {
                        // Exceptions from parsing or adapter updates are dropped by the empty
                        // catch, and this still calls showData(true) on every success callback.
                        xListLayout.showData(true);

                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    // On a failed refresh, mark2 is hidden while any listed items remain.
                    if (isRefresh) {
                        Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                    }
                    // The connection toast appears only when Util.isConnected() is false; other
                    // errors are silent.
                    if (!Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                    xListLayout.showData(true);
                }
            });
        }
    }

    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
        // refresh is always true here, so a refresh gesture reloads channels first, while a
        // load-more (isRefresh false) skips getLiveData and appends.
        onLoadMore(xListLayout, isRefresh, true);
    }

    @Override
    public void onDestroy() {
        // headerAdapter is set in getContentView through initLiveHeader, and its cache is cleared
        // before the base class tears down.
        headerAdapter.clearCache();
        super.onDestroy();
    }

}
