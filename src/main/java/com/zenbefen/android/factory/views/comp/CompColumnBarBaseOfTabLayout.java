package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.List;
import java.util.Map;

/**
 * The column bar of a list container: one tab per column in a row that scrolls sideways; a tap
 * selects the column's page, and the selected tab takes the select colour (the module's
 * CompColumnBar/columnSelectColor, else colorScheme), the others the normal colour.
 */
public class CompColumnBarBaseOfTabLayout extends RelativeLayout {
    private final HorizontalScrollView scroll;
    private final LinearLayout tabs;
    /**
     * Used until setModuleData; the colorScheme default matches this.
     */
    private int selectColor = Color.parseColor("#e43d3d");
    private int normalColor = Color.parseColor("#666666");
    /**
     * The selected position. It survives setTags and changeCompBarBg, which both reapply it.
     */
    private int current;
    private BaseActionBar actionBar;
    private List<TagBean> sortTags, netTags;
    private FinalDb fdb;
    private TabSortBaseViewNew.ITabSort tabSortListener;
    private Map<String, String> module_data;

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        scroll.addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // Falls back to the app's colorScheme, and only then to the fixed red.
        selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnSelectColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#e43d3d"));
        normalColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnNormalColor", "#666666");
        // Overrides the white set in the constructor.
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnBackground", "#ffffff"));
    }

    /** The action bar above this bar. */
    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public int getColumnBarHeight() {
        // 40 dp. The pager uses this both to size the bar and to push the sort container below it.
        return SizeUtils.dp2px(40);
    }

    /**
     * Shows a tab for each column; a tap selects the column's page of the pager. With fewer than
     * two columns there is nothing to choose: the bar is hidden.
     */
    public void setTags(List<TagBean> tags, final ViewPager viewPager) {
        // Hidden bars still get their tabs, so a later list can show them without another call.
        setVisibility(tags.size() < 2 ? GONE : VISIBLE);
        // Clears the old tabs first, so calling this again never doubles the row.
        tabs.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tags.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Reapplies the kept selection to the new tabs. If it lies past the new count, no tab is
        // marked.
        select(current);
    }

    /** Marks the tab of the position as selected and scrolls it into view. */
    public void select(int position) {
        current = position;
        // Every tab is recoloured, so the previously selected tab loses its colour without being
        // tracked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? selectColor : normalColor);
        }
        // Scrolls only when the position has a tab; colours are applied either way.
        if (position < tabs.getChildCount()) {
            scroll.smoothScrollTo(tabs.getChildAt(position).getLeft(), 0);
        }
    }

    /**
     * The colours a column's link asks for: the bar's background and the selected and normal tab
     * colours. Each colour that the link does not name (empty or 0) or that does not parse is the
     * module's own; not changed, all are the module's own.
     */
    public void changeCompBarBg(boolean changed, String naviBackColor, int columnSelectColor, int columnNormalColor) {
        // Resets every colour to the module's first, so a column whose link names no colours drops
        // the colours of the one before.
        setModuleData(module_data);
        if (changed) {
            if (!TextUtils.isEmpty(naviBackColor)) {
                try {
                    setBackgroundColor(Color.parseColor(naviBackColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (columnSelectColor != 0) {
                selectColor = columnSelectColor;
            }
            if (columnNormalColor != 0) {
                normalColor = columnNormalColor;
            }
        }
        // Applies the new colours to the tabs at once.
        select(current);
    }

    /** The columns, those from the server, the position and the database for the sort panel. */
    public void setColumnSortParams(List<TagBean> tags, List<TagBean> netTags, int index, FinalDb fdb) {
        this.sortTags = tags;
        this.netTags = netTags;
        this.fdb = fdb;
    }

    public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        tabSortListener = listener;
    }
}
