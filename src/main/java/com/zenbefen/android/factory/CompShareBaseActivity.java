/*
 * Builds a share screen from a layout, then lays out the share targets as tappable icon-and-name
 * cells in rows of four. onCreate runs fixed hooks in order: layout, parameters, views, sizes,
 * extra functions, then the targets are drawn, so subclasses can change any step. The sizes
 * computed in initIconSize are shared fields read later by showPlats. A tap attaches a fresh
 * result listener to the target and sends the activity's bundle through it; success toasts and
 * closes the screen, failure toasts and leaves it open.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The share screen: the content to share comes in the extra "extra" (title, content,
 * content_url, pic_url, ...); the targets of getSharePlats show as icon and name, four to a row,
 * and a tap sends the content through the target. Subclasses (the picture share) change the
 * layout and the hooks.
 */
public class CompShareBaseActivity extends BaseActivity {
    /**
     * Pixel sizes set by initIconSize and read by showPlats, so they are zero until onCreate has
     * reached that step.
     */
    protected int itemPadding, itemWidth, iconWidth, itemTopPadding;
    protected int fontSize = 12;
    protected int fontTextColor = 0xff333333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView and showPlats look up views in it by id.
        setContentView(getResLayoutId());
        initParams();
        initView();
        // Runs before showPlats because the cells are sized from these fields.
        initIconSize();
        initFuncPlats();
        showPlats(getSharePlats());
    }

    protected int getResLayoutId() {
        return R.layout.share_layout;
    }

    /** Prepares the bundle before the views are set up. */
    protected void initParams() {
    }

    protected void initView() {
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Item sizes: four items to the screen's width. */
    protected void initIconSize() {
        // With Variable.WIDTH at 1080 and toDip(12) returning 36, itemWidth is 270 and iconWidth
        // is 270 - 72 = 198, a square icon inside the side padding.
        itemWidth = Variable.WIDTH / 4;
        itemPadding = ShareCommonUtil.toDip(12);
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
    }

    /** Adds the screen's own functions beside the targets; the app's share screen has none. */
    protected void initFuncPlats() {
    }

    protected ArrayList<IShare> getSharePlats() {
        return ShareUtils.getSharePlats(mActivity);
    }

    private void showPlats(ArrayList<IShare> plats) {
        // Icons for the known platforms; each target picks its own drawable from this map through
        // getIcon.
        Map<String, Integer> logos = new HashMap<String, Integer>();
        logos.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_weixin);
        logos.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_weixin_timeline);
        logos.put(SharePlatform.SHARE_QQ, R.drawable.share_qq);
        logos.put(SharePlatform.SHARE_EMAIL, R.drawable.share_email);
        logos.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_message);
        logos.put(SharePlatform.SHARE_LINE, R.drawable.share_line);
        logos.put(SharePlatform.SHARE_PICTURE, R.drawable.share_picture);
        ViewGroup container = (ViewGroup) findViewById(R.id.share_plats);
        LinearLayout row = null;
        for (int i = 0; i < plats.size(); i++) {
            // The first pass has i = 0, so a row always exists before the first item is added;
            // with 6 targets, rows start at i = 0 and i = 4, giving 4 and 2 cells.
            if (i % 4 == 0) {
                row = new LinearLayout(this);
                container.addView(row);
            }
            final IShare plat = plats.get(i);
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(itemPadding, itemTopPadding, itemPadding, 0);
            ImageView icon = new ImageView(this);
            icon.setImageResource(plat.getIcon(logos));
            item.addView(icon, new LinearLayout.LayoutParams(iconWidth, iconWidth));
            TextView name = new TextView(this);
            name.setText(plat.getName());
            name.setTextSize(fontSize);
            name.setTextColor(fontTextColor);
            name.setGravity(Gravity.CENTER);
            item.addView(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on each tap, so only the latest tap's callbacks
                    // apply to this target.
                    plat.shareListener = new IShare.ShareListener() {
                        @Override
                        public void shareSuccess() {
                            CustomToast.showToast(mActivity, getString(R.string.share_success));
                            // Only a successful share closes the screen; a failure keeps it open
                            // so the user can pick again.
                            finish();
                        }

                        @Override
                        public void shareFail() {
                            CustomToast.showToast(mActivity, getString(R.string.share_fail));
                        }
                    };
                    plat.send(bundle);
                }
            });
            // Each cell takes a fixed quarter width, so a short last row stays left-aligned and
            // does not stretch.
            row.addView(item, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
