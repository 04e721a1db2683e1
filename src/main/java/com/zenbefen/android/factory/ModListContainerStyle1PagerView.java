/*
 * Builds a swipeable page of fragments for a list-container module, with one fragment per column
 * tag and a column bar under an optional action bar. The constructor reads layout settings from
 * the module data and the global config. setTabList and setDynamicChangeTabIndex supply state,
 * then show() builds or reuses fragments (cached by tag id), hands them to the pager adapter and
 * sets paddings. onPageSelected applies each tag's link options: pages whose link has
 * hideNavigation=1 hide both bars and fade them in as the page scrolls, through
 * columnScrollChangedListener, which keeps offset and alpha per page in scollMap. getFragment and
 * the two getBundle overloads turn a tag's link into a fragment and its arguments.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.db.FinalDb;

/**
 * actionBar, tagBeanList, module_data, mViewPager and mCompColumnBarBase are not declared here, so
 * they come from the superclass, as does the adapter that setViewPagerAdapter fills.
 */
public class ModListContainerStyle1PagerView extends FragmentStatePagerViewOfTabLayout {
	/**
	 * Current page position. It is set by setIndex, setDynamicChangeTabIndex and onPageSelected,
	 * keys scollMap, and picks the fragment that onPause and onResume forward to.
	 */
	public int index;
    /**
     * Top offset added to the pager padding; it is 0 when there is no action bar or the bar was
     * not visible at construction.
     */
    private int actionBarHeight;
    /**
     * Shared alpha of the action bar and column bar on hide-navigation pages; exactly 0 makes
     * updateActionBarColumnState hide both bars.
     */
    private float currentAlpha;
    /**
     * Read once at construction; only when true does updateActionBarColumnState show or hide the
     * action bar.
     */
    private boolean actionbarVisibility;
    private boolean needChanged;
    /**
     * Bottom menu height from the global config, where menuActualHeight wins over menuHeight; it
     * stays 0 for "more" modules and is passed to fragments as BottomHeight.
     */
    private int menuHight;
    /**
     * This container's uniqueid, handed to every fragment as sign_of_listcontainer.
     */
    private String containerSign;
    /**
     * openColumn 1 asks for the column bar, which is then shown only when there are at least two
     * tags.
     */
    public ModListContainerStyle1PagerView(Context mContext, Map<String, String> module_data, BaseActionBar actionBar,FragmentManager fm, FinalDb fdb) {
        super(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.actionBar = actionBar;
        this.fm = fm;
        this.fdb = fdb;
        String uniqueid = ConfigureUtils.getMultiValue(module_data,"uniqueid","");
        if(!ConfigureUtils.isMoreModule(uniqueid)){
            menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        columnDefaultLink = ConfigureUtils.getMultiValue(module_data, "attrs/columnDefaultLink", "");
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
        containerSign = ConfigureUtils.getMultiValue(module_data,"uniqueid","");
        fragments_map = new HashMap<>();
        mCompColumnBarBase.setModuleData(module_data);
        // With a visible action bar, the column bar gets a top margin of the bar's height so it
        // sits just below it; the cast needs the column bar's layout params to be RelativeLayout
        // params.
        if (null != actionBar) {
            mCompColumnBarBase.setActionBar(actionBar);
            actionbarVisibility = actionBar.getVisibility() == View.VISIBLE;
            actionBarHeight = actionbarVisibility ? actionBar.getActionBarHeight() : 0;
            if (actionBar.getVisibility() == View.VISIBLE){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCompColumnBarBase.getLayoutParams();
                params.setMargins(0, actionBarHeight, 0, 0);
            } else{
                actionBarHeight = 0;
            }
        }
        // The alpha defaults to "1", so both bars start opaque; a value Float.parseFloat can't
        // read ends in the empty catch and leaves the alphas as they were.
        String alpha = ConfigureUtils.getMultiValue(module_data,"attrs/list_container_actionbar_alpha","1");
        try{
            if (!Util.isEmpty(alpha)){
                actionBar.setAlpha(Float.parseFloat(alpha));
                mCompColumnBarBase.setAlpha(Float.parseFloat(alpha));
            }
        }catch (Exception e){}
        // Sorting is turned on only when the setting equals 1.
        openColumnSort(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
    }
    
    /**
     * 重置的标签页
     */
    public void setDynamicChangeTabIndex(int dynamicChangeIndex) {
        // Both fields are set together, so the next show() opens on this tab.
        this.dynamicChangeIndex = dynamicChangeIndex;
        this.index = dynamicChangeIndex;
    }

    public void setTabList(ArrayList<TagBean> tabList) {
        this.tagBeanList = tabList;
    }

    @Override
    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    /**
     * Fragment manager handed to setViewPagerAdapter on each show().
     */
    private FragmentManager fm;
    /**
     * Rebuilt by show() in tag order; notifyOnHiddenChanged, onPause and onResume work on it.
     */
    private List<Fragment> fragments;
	/**
	 * Database handed to the column bar's sort settings.
	 */
	private FinalDb fdb;
    /**
     * Called at the end of onPageSelected for each page that has a tag, with no null check, so it
     * must be set before such a page is selected.
     */
    OnColumnBarPageSelectedListener onColumnBarPageSelectedListener;
    
    /** 需要重新加载数据 */
    public void show(boolean changTab, boolean justAddMode) {
        // Call after setTabList; each call builds a new fragment list but reuses cached fragments.
        if (tagBeanList == null)
            tagBeanList = new ArrayList<>();
		
        fragments = new ArrayList<>();
        // Positions are found anew from the tags given now.
        if (hideNavigationPositions != null) {
            hideNavigationPositions.clear();
        }
        // With no tags, a single fragment is made from columnDefaultLink; it is not stored in
        // fragments_map.
        if (tagBeanList.size() == 0) {
            TagBean tag = new TagBean();
            tag.setLinkUrl(columnDefaultLink);
            fragments.add(getFragment(tag));
        } else {
            for (int i = 0, l = tagBeanList.size(); i < l; i++) {
                TagBean tagBean = tagBeanList.get(i);
                if(!TextUtils.isEmpty(tagBean.getLinkUrl())){
                    // A tag at position 2 whose link contains "selectedIndex=2" sets
                    // Variable.selectedPosition to 2; when several tags match, the last one wins.
                    if(tagBean.getLinkUrl().contains("selectedIndex="+i)){
                        Variable.selectedPosition = i;
                    }
                    if(tagBean.getLinkUrl().contains("hideNavigation=1")){
                        if(hideNavigationPositions == null){
                            hideNavigationPositions = new ArrayList<>();
                        }
                        hideNavigationPositions.add(i);
                    }
                }
                // Fragments are cached by tag id, so a later show() with the same tags in another
                // order reuses them; two tags with one id share a single fragment object, which is
                // then added twice.
                Fragment f = fragments_map.get(tagBean.getId());
                if (f == null) {
                    f = getFragment(tagBean);
                    fragments_map.put(tagBean.getId(), f);
                }
                // A null fragment is left out, so later fragments move one position ahead of their
                // tags.
                if (f != null)
                    fragments.add(f);
            }
        }
        try {
            // vp_position is written into each fragment's existing arguments so keys set by
            // getFragment are kept; any exception ends the loop and the remaining fragments keep
            // their old position.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("vp_position", i);
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
        }

        setViewPagerAdapter(fragments,tagBeanList, justAddMode,fm);
        // The column bar shows only with openColumn 1 and at least two tags, and the top padding
        // is its height plus actionBarHeight; on a hide-navigation start page the bar is gone and
        // the padding is 0 so content runs under the bars.
        if (openColumn == 1 && tagBeanList.size() > 1) {
            //隐藏columnbar
            if(isHideNavigationPosition(index)){
                Util.setVisibility(mCompColumnBarBase,View.GONE);
                mViewPager.setPadding(0,0,0,0);
            }else{
                mViewPager.setPadding(0, mCompColumnBarBase.getColumnBarHeight() + actionBarHeight, 0, 0);
            }
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, actionBarHeight, 0, 0);
        }
        setCurrentIndex(index);
        // Column sorting is set up on a full load, not on a tab change.
        if (!changTab) {
            initColumnSort();
        }
        // Page 0 gets onPageSelected posted 200 ms later, so its link options and the listener
        // call run even when no page change is raised for it.
        if (index == 0) {
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(0);
                }
            }, 200);
        }
    }
    /*当前滑动的距离*/
    private int scrollY;
    //  保存连动效果滑动的距离
    private HashMap<Integer, Map<String, Object>> scollMap = new HashMap<>();
    /**
     * Positions of tags whose link contains hideNavigation=1; null until the first such tag is
     * seen.
     */
    private ArrayList<Integer> hideNavigationPositions;
    /**
     * Keyed by tag id and never cleared here, so fragments live across show() calls.
     */
    private HashMap<String, Fragment> fragments_map;
    private boolean currentChanged;
    private int dynamicChangeIndex;
    /**
     * Given to fragments of hide-navigation tags: setDy adds a relative scroll to the page's saved
     * offset, setScrollY sets an absolute one.
     */
    private IColumnScrollChangedListener columnScrollChangedListener = new IColumnScrollChangedListener() {
        @Override
        public void setDy(int dy) {
            if(isHideNavigationPosition(index)) {
                Map<String, Object> stringObjectMap = scollMap.get(index);
                if (stringObjectMap != null) {
                    scrollY = (int) stringObjectMap.get("scrollY");
                }else {
                    scrollY = 0;
                }
                scrollY = scrollY + dy;
                // alpha = scrollY / toDip(50) below toDip(60): scrollY of toDip(25) gives 0.5.
                // Between 50 and 60 dp the stored value is above 1 while the applied one is
                // clamped to 1; from 60 dp it is exactly 1.
                if (scrollY < Util.toDip(60)) {
                    currentAlpha = scrollY * 1.0f / Util.toDip(50);
                    actionBar.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
                    mCompColumnBarBase.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
                } else {
                    currentAlpha = 1;
                    mCompColumnBarBase.setAlpha(currentAlpha);
                    actionBar.setAlpha(currentAlpha);
                }
                if (stringObjectMap==null){
                    stringObjectMap = new HashMap<>();
                }
                // Saved per page so onPageSelected can restore this page's alpha after a swipe.
                stringObjectMap.put("currentAlpha",currentAlpha);
                stringObjectMap.put("scrollY",scrollY);
                scollMap.put(index,stringObjectMap);
                // An alpha of exactly 0 hides both bars; any other value shows them again.
                updateActionBarColumnState(true);
            }
        }

        @Override
        public void setScrollY(int y) {
            scrollY = y;
            if (scrollY < Util.toDip(60)) {
                currentAlpha = scrollY * 1.0f / Util.toDip(50);
                mCompColumnBarBase.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
                actionBar.setAlpha(currentAlpha > 1 ? 1 : currentAlpha);
            } else {
                currentAlpha = 1;
                mCompColumnBarBase.setAlpha(currentAlpha);
                actionBar.setAlpha(currentAlpha);
            }
            Map<String, Object> stringObjectMap = scollMap.get(index);
            if (stringObjectMap==null){
                stringObjectMap = new HashMap<>();
            }
            stringObjectMap.put("currentAlpha",currentAlpha);
            stringObjectMap.put("scrollY",scrollY);
            scollMap.put(index,stringObjectMap);
        }
    };
    /**
     * Linear scan of the saved positions; false when none were recorded.
     */
    private boolean isHideNavigationPosition(int index) {
        if (hideNavigationPositions != null){
            for (int i = 0,l=hideNavigationPositions.size(); i < l; i++) {
                if (index == hideNavigationPositions.get(i)){
                    return true;
                }
            }
        }
        return false;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * With isCheckColumn true and alpha exactly 0, both bars are hidden. Otherwise the action bar
     * is shown again (only if it was visible at construction) and the column bar is shown only
     * with openColumn 1 and at least two tags.
     */
    private void updateActionBarColumnState(boolean isCheckColumn){
        if (actionbarVisibility) {
            if (isCheckColumn&&currentAlpha == 0){
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);
            }else{
                actionBar.setHide_actionBar(false);
                Util.setVisibility(actionBar, View.VISIBLE);
            }
        }
        if ((isCheckColumn&&currentAlpha == 0) || openColumn != 1 || tagBeanList.size() < 2){
            Util.setVisibility(mCompColumnBarBase,View.GONE);
        }else{
            Util.setVisibility(mCompColumnBarBase,View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        index = position;
        // With no tags, show() builds one default fragment and there is no tag to apply or report.
        if (position >= tagBeanList.size()) {
            return;
        }
        TagBean tagBean = tagBeanList.get(position);
        // Bars and padding change here only when some tag hides navigation; otherwise the layout
        // from show() stays.
        if(hideNavigationPositions != null){
            if (isHideNavigationPosition(index)) {
                Map<String, Object> stringObjectMap = scollMap.get(this.index);
                if (stringObjectMap != null){
                    // A hide-navigation page with no saved state starts at alpha 0, so both bars
                    // stay hidden until it scrolls.
                    currentAlpha = (float)stringObjectMap.get("currentAlpha");
                }else{
                    currentAlpha = 0;
                }
                mViewPager.setPadding(0, 0, 0, 0);
                mCompColumnBarBase.setAlpha(currentAlpha);
                actionBar.setAlpha(currentAlpha);
                updateActionBarColumnState(true);
            } else {
                // Same padding rule as show(): column bar height only with openColumn 1 and two or
                // more tags, plus actionBarHeight.
                mViewPager.setPadding(0, (openColumn == 1 && tagBeanList.size() > 1 ? mCompColumnBarBase.getColumnBarHeight() : 0) + actionBarHeight, 0, 0);
                mCompColumnBarBase.setAlpha(1);
                actionBar.setAlpha(1);
                updateActionBarColumnState(false);
            }
        }
        String linkUrl = tagBean.getLinkUrl();
        String naviBackColor = "";
        int columnSelectColor = 0;
        int columnNormalColor = 0;
        // A link "x?naviBackColor=#ff0000&columnSelectColor=#00ff00" gives naviBackColor "#ff0000"
        // and a parsed select color; a color Color.parseColor rejects stays 0.
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("naviBackColor=")) {
            needChanged = true;
            // Without a '?' indexOf gives -1, so the whole link is split; a value containing '='
            // keeps only its part before that sign.
            String[] strings = linkUrl.substring(linkUrl.indexOf('?') + 1).split("&");
            for (int i = 0, l=strings.length; i < l; i++) {
                String[] keys = strings[i].split("=");
                // A pair without a value is skipped; the rest of the link is still read.
                if (keys.length < 2)
                    continue;
                if (TextUtils.equals(keys[0], "naviBackColor")) {
                    naviBackColor = keys[1];
                } else if (TextUtils.equals(keys[0], "columnSelectColor")) {
                    try {
                        columnSelectColor = Color.parseColor(keys[1]);
                    } catch (Exception e) {}
                } else if (TextUtils.equals(keys[0], "columnNormalColor")) {
                    try {
                        columnNormalColor = Color.parseColor(keys[1]);
                    } catch (Exception e) {}
                }
            }
            try {
                mCompColumnBarBase.changeCompBarBg(needChanged, naviBackColor, columnSelectColor, columnNormalColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Links without naviBackColor reset the bar with needChanged false and empty colors.
            needChanged = false;
            mCompColumnBarBase.changeCompBarBg(needChanged, naviBackColor, columnSelectColor, columnNormalColor);
        }

        Variable.currentHomePosition = position;
        // 判断跳转位置
        if (Variable.selectedPosition != -1) {
            if (Variable.selectedPosition == position) {
                EventUtil.getInstance().post("mainTab","changeTab",2);
            } else {
                EventUtil.getInstance().post("mainTab","changeTab",0);
            }
        }
        onColumnBarPageSelectedListener.columnBarPageSelected(tagBean);
    }

    /**
     * Forwards a hidden-state change to every fragment from the last show().
     */
    public void notifyOnHiddenChanged(boolean hidden) {
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    f.onHiddenChanged(hidden);
                }
            }

        }
    }

    public void setOnColumnBarPageSelectedListener(OnColumnBarPageSelectedListener listener) {
        this.onColumnBarPageSelectedListener  = listener;
    }

    @Override
    public void enableTabBar(boolean enable) {
        if (enable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
            mViewPager
                    .setPadding(0, mCompColumnBarBase.getColumnBarHeight() + actionBarHeight, 0, 0);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
            mViewPager.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 创建Fragment
     */
    private Fragment getFragment(TagBean tagBean) {
        Fragment fragment = null;
        if (!TextUtils.isEmpty(tagBean.getLinkUrl()) && !tagBean.getLinkUrl().contains("mxuinner://")) {
            if(tagBean.getLinkUrl().contains("?") && !tagBean.getLinkUrl().endsWith("?")){
                Bundle bundle = getLinkBundle(tagBean.getLinkUrl());
                String mxu_params =  bundle.getString("mxu_params");
                String sign =  bundle.getString("sign");
                if(!Util.isEmpty(mxu_params) && mxu_params.contains("mxuinner=1") && (sign.startsWith("http://") || sign.startsWith("https://") || sign.startsWith("file://"))){
                    URL url;
                    try {
                        url = new URL(sign);
                        // One specific host selects OutLinkFragment; every other host selects
                        // X5BridgeOutLInkFragment.
                        if (url.getHost().equals("kdt.im")){
                            fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
                        }else {
                            fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5BridgeOutLInkFragment");
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The sign is replaced by "web" and the full link is kept as outLink.
                    bundle.putString("sign", "web");
                    bundle.putString("outLink", tagBean.getLinkUrl());
                    bundle.putString("mxu_params", mxu_params);
                    bundle.putString("sign_of_listcontainer",containerSign);
                    // A sign that does not parse, or a page class that is not found, gets an empty
                    // plain Fragment, as a link that can't be opened does.
                    if (fragment == null) {
                        fragment = new Fragment();
                    }
                    fragment.setArguments(bundle);
                }else{
                    fragment = new Fragment();
                }
            }else{
                fragment = new Fragment();
            }
        } else {
            // 如果链接为空
            if (TextUtils.isEmpty(tagBean.getLinkUrl())) {
                String column_id = null;
                if (!Util.isEmpty(tagBean.getLinkUrl()) && tagBean.getLinkUrl().contains("column_id") && tagBean.getLinkUrl().contains("?")) {
                    String link[] = tagBean.getLinkUrl().split("\\?");
                    if (link != null && link.length > 1 && link[1].contains("&")) {
                        String params[] = link[1].split("&");
                        for (int i = 0; i < params.length; i++) {
                            if (params[i].contains("column_id")) {
                                String[] column = params[i].split("=");
                                if (column != null && column.length > 1) {
                                    column_id = column[1];
                                    break;
                                }
                            }
                        }
                    }
                }
                // Both sides must be non-empty, so empty ids never match.
                boolean is_tag_set = !Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) && !Util.isEmpty(tagBean.getId());
                boolean is_tag_id = TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, tagBean.getId()) && is_tag_set;
                boolean is_column_set = !Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) && !Util.isEmpty(column_id);
                boolean is_column_id = TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, column_id) && is_column_set;
                if (is_tag_id || is_column_id) {
                    fragment = new Fragment();
					return fragment;
                } else {
                    tagBean.setLinkUrl("mix3");
                }
            }
            Bundle bundle = getBundle(tagBean);
            fragment = ConfigureUtils.getFragment(bundle);

            // module_ui is a field, so the native_ui of the last resolved module is kept and also
            // steers the reflection fallback for later tags.
            if (fragment != null) {
                Map<String, String> data = ConfigureUtils.getModuleData(bundle.getString("sign"));
                module_ui = ConfigureUtils.getMultiValue(data, "native_ui", "");
            }

            // First fallback: the column's default link.
            if (fragment == null && !Util.isEmpty(columnDefaultLink)) {
                bundle = getBundle(columnDefaultLink);
                fragment = ConfigureUtils.getFragment(bundle);
            }

            // Last fallback: a class named from module_ui plus "Fragment", or
            // ModMixListStyle1SubFragment when module_ui is empty or ModMixListStyle1.
            if (fragment == null) {
                bundle.putString("HIDE_ACTIONBAR", "1");
                if (!TextUtils.isEmpty(tagBean.getLinkUrl()) &&
                        tagBean.getLinkUrl().startsWith("http") || tagBean.getLinkUrl().startsWith("https://")) {
                    bundle.putString("mxu_params", "mxu_outlink");
                    bundle.putString("sign", "web");
                }
                if (!Util.isEmpty(module_ui)&&!TextUtils.equals("ModMixListStyle1",module_ui)) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + module_ui + "Fragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "ModMixListStyle1SubFragment");
                }
                if (fragment != null) {
                    // Only hide-navigation links on BaseSimpleFragment subclasses receive the
                    // scroll listener.
                    if(tagBean.getLinkUrl().contains("hideNavigation=1") && fragment instanceof BaseSimpleFragment){
                        ((BaseSimpleFragment)fragment).setColumnScrollChangedListener(columnScrollChangedListener);
                    }
                    fragment.setArguments(bundle);
                }
            }else {
                if(tagBean.getLinkUrl().contains("hideNavigation=1") && fragment instanceof BaseSimpleFragment){
                    ((BaseSimpleFragment)fragment).setColumnScrollChangedListener(columnScrollChangedListener);
                }
            }

        }
        return fragment;
    }

    /**
     * Forwards only to the fragment at index, and only when index is within the list.
     */
    public void onPause() {
        if(fragments!=null&&fragments.size()>0&&fragments.size()>index&&fragments.get(index)!=null){
            fragments.get(index).onPause();
        }
    }

    public void onResume() {
        if(fragments!=null&&fragments.size()>0&&fragments.size()>index&&fragments.get(index)!=null){
            fragments.get(index).onResume();
        }
    }

    /**
     * "news/ListStyle?id=5&search=abc" gives mxu_params "&id=5&", searchSign "abc", module_id
     * "news", native_ui "ListStyle" and sign "news". An empty link returns null.
     */
    private Bundle getBundle(String strLinkUrl) {

        if (Util.isEmpty(strLinkUrl)) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(strLinkUrl)) {
            strLinkUrl = columnDefaultLink;
        }

        if(strLinkUrl.startsWith("mxuinner://")){
            strLinkUrl = strLinkUrl.replace("mxuinner://","");
        }else if(strLinkUrl.endsWith("#")){
            strLinkUrl = strLinkUrl.replace("#","");
        }

        String sign = strLinkUrl;
        if(!TextUtils.isEmpty(strLinkUrl) && strLinkUrl.contains("?")){
            String[] array = strLinkUrl.split("\\?");
            // array[1] exists only when something follows the first "?". A link ending in "?"
            // splits into a single element and has no parameters.
            if(array.length > 1 && !TextUtils.isEmpty(array[1])){
                String mxu_params = array[1];
                if(!mxu_params.startsWith("&")){
                    mxu_params = "&"+mxu_params;
                }
                if(mxu_params.contains("search=")){
                    // The lazy group stops at the next '&', and the '&' appended to the input lets
                    // a last parameter match too.
                    Pattern p = Pattern.compile("search=(.*?)&");
                    Matcher matcher = p.matcher(mxu_params+"&");
                    if (matcher.find() && !TextUtils.isEmpty(matcher.group(1))){
                        bundle.putString("searchSign",matcher.group(1));
                        mxu_params =mxu_params.replace("search="+matcher.group(1),"");
                    }
                }
                bundle.putString("mxu_params", mxu_params);
            }
            sign = array[0];

            if (!TextUtils.isEmpty(sign) && sign.contains("/")) {
                String[] strings = sign.split("/");
                if (strings != null && strings.length > 0) {
                    sign = strings[0];
                    bundle.putString("module_id", sign);
                    if (strings.length > 1) {
                        bundle.putString("native_ui", strings[1]);
                    }
                }
            }
        }

        bundle.putString("sign", sign);
        bundle.putString("sign_of_listcontainer",containerSign);
        bundle.putString("HIDE_ACTIONBAR","1");
        // menuHight goes through Util.toDip before it is passed on.
        bundle.putInt("BottomHeight", Util.toDip(menuHight));
        bundle.putInt("isFromListContainer",1);
        return bundle;
    }

    /**
     * Adds tag details to the link bundle: a tag with id 7, name News and second column "1" gets
     * SecondColumnParams "fid=7&name=News".
     */
    private Bundle getBundle(TagBean tagBean) {
        Bundle bundle = getBundle(tagBean.getLinkUrl());
        if ("1".equals(tagBean.getHaveSecondColumn())) {
            bundle.putString("SecondColumnParams",
                    "fid=" + tagBean.getId() + "&name=" + tagBean.getName());
        }
        bundle.putString("Statitics_TAB_Action", module_data.get("name"));
        bundle.putString("Statitics_Column_Action", tagBean.getName());
        bundle.putBoolean("isOpenColumn", ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
        bundle.putString("channelTag",tagBean.getChannelTag());
        bundle.putString("data_mode",tagBean.getData_mode());
        bundle.putString("column_id", tagBean.getId());
        return bundle;
    }

    /**
     * Tag list handed to the column bar's sort settings with tagBeanList.
     */
    private List<TagBean> net_list = new ArrayList<>();

    public void setNetList(List<TagBean> net_list) {
        this.net_list = net_list;
    }


    private TabSortBaseViewNew.ITabSort listener;

    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        this.listener = listener;
    }

    @Override
    public void initColumnSort() {
        if (ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) != 0) {
            super.initColumnSort();
            mTabSortContainerLayout.setPadding(0, mCompColumnBarBase.getVisibility() == View.VISIBLE ?
                            mTabSortContainerLayout.getPaddingTop() : actionBarHeight,
                    0, 0);
            mCompColumnBarBase.setColumnSortParams(tagBeanList,net_list,index, fdb);
            mCompColumnBarBase.setTabSortListener(listener);
        }
    }

    /**
     * native_ui of the last module resolved in getFragment; read by its reflection fallback.
     */
    private String module_ui = null;
    /**
     * Link used when there are no tags and as the first fallback in getFragment.
     */
    private String columnDefaultLink;
    /**
     * Column bar switch from attrs/CompColumnBar/openColumn; only 1 lets the bar show.
     */
    private int openColumn;

    /**
     * Receives the tag of each selected page that has a tag.
     */
    public interface OnColumnBarPageSelectedListener {
        void columnBarPageSelected(TagBean tagBean);
    }


}
