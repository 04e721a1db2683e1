package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.SizeUtils;

/**
 * The bar above a screen's content: a back button (menu id -2) on the left, the title in the
 * middle, and the menus added on either side. Clicks reach the OnMenuClickListener with the id.
 */
public class BaseActionBar extends RelativeLayout {
    /**
     * The id the back button is added with. Listeners compare the id they get against it.
     */
    public static final int BACK = -2;

    public interface OnMenuClickListener {
        void onMenuClick(int id, View view);
    }

    private final TextView title;
    private final LinearLayout leftMenus, rightMenus;
    private OnMenuClickListener listener;
    private boolean hide_actionBar;

    public BaseActionBar(Context context, int backgroundColor, int titleColor) {
        super(context);
        setBackgroundColor(backgroundColor);
        // LinearLayout params, for a bar placed in a vertical LinearLayout. MainActivity gives its
        // own FrameLayout params when it adds the bar.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getActionBarHeight()));
        leftMenus = new LinearLayout(context);
        leftMenus.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftMenus, side(ALIGN_PARENT_LEFT));
        rightMenus = new LinearLayout(context);
        rightMenus.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightMenus, side(ALIGN_PARENT_RIGHT));
        title = new TextView(context);
        title.setTextColor(titleColor);
        title.setTextSize(18);
        title.setSingleLine();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // The title is centred in the whole bar, whatever the widths of the side menus.
        addView(title, lp);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.nav_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        // The back button goes through addMenu, so its clicks reach the listener as BACK. Its
        // width can only be set after addMenu has given it layout params.
        addMenu(BACK, back, true);
        // 48 dp wide, the same as the bar's height, so the back button is square.
        back.getLayoutParams().width = SizeUtils.dp2px(48);
    }

    /**
     * A bar in the module's (else the app's) navBarBackground / colorScheme and
     * navBarTitleColor.
     */
    public static BaseActionBar of(Context context, Map<String, String> module_data) {
        // Colour fallbacks run from the module's value, to the app's value, to colorScheme
        // (#333333 if unset) for the background, or white for the title.
        String scheme = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#333333");
        int background = ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackground", scheme));
        int titleColor = ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        return new BaseActionBar(context, background, titleColor);
    }

    private static LayoutParams side(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        return lp;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * A fixed 48 dp, the same figure as the back button's width.
     */
    public int getActionBarHeight() {
        return SizeUtils.dp2px(48);
    }

    /** Whether the screen has hidden the bar (it stays hidden while this holds). */
    public boolean isHide_actionBar() {
        return hide_actionBar;
    }

    public void setHide_actionBar(boolean hide) {
        hide_actionBar = hide;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Adds the view as a menu with the id, on the left or the right side of the bar. */
    public void addMenu(final int id, final View view, boolean left) {
        // The id also becomes the view's id, so the menu can be found by findViewById.
        view.setId(id);
        (left ? leftMenus : rightMenus).addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set later still gets clicks. With
                // none set, clicks do nothing.
                if (listener != null) {
                    listener.onMenuClick(id, v);
                }
            }
        });
    }
}
