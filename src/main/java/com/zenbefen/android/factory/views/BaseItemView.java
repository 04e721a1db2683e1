package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a list module's item view: the subclass lays out its views and sets the default_*
 * look; initView finds the title (title_tv), brief (brief_tv) and picture (index_pic), setData
 * shows an item (title in the module's list_title_color, read items in the clicked colour,
 * brief when shown, picture at the image size, side and top distances in dp) and a tap calls
 * setListener.
 */
public abstract class BaseItemView extends LinearLayout {
    protected Context context;
    protected FinalDb fdb;
    protected Map<String, String> module_data = new HashMap<String, String>();
    protected ItemBaseBean itemBaseBean;
    protected String default_title_color = "#333333";
    protected String default_brief_color = "#999999";
    /**
     * In dp, converted in setData; 12 and 10 dp give a side padding of 24 px and a top padding of
     * 20 px at density 2.
     */
    protected int default_sideDistance = 12;
    protected int default_topDistance = 10;
    /** The corner of the picture's corner mark (1 top left, 2 top right, 3 bottom left, 4 bottom right). */
    protected int cornerPicLocationInt;
    /** The picture shown while the item's picture loads. */
    protected int placeIndexpic = R.drawable.default_logo_loading_400;
    /**
     * The brief shows only when this is 1; any other value clears it.
     */
    protected int default_showBrief;
    protected int title_color;
    protected int index_pic_width, index_pic_height;

    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
        // Kept for isReaded, which needs the database on every bind.
        this.fdb = fdb;
        holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.brief_tv = (TextView) convertView.findViewById(R.id.brief_tv);
        holder.index_pic = (ImageView) convertView.findViewById(R.id.index_pic);
    }

    public void setData(final ListViewHolder holder, ItemBaseBean data) {
        itemBaseBean = data;
        // Read again on every bind, so a change to module_data applies to the next row bound.
        title_color = ConfigureUtils.getMultiColor(module_data, "attrs/list_title_color", default_title_color);
        // The bottom padding is always 0, so rows sit directly on one another.
        setPadding(Util.toDip(default_sideDistance), Util.toDip(default_topDistance), Util.toDip(default_sideDistance), 0);
        setText(holder.title_tv, data.getTitle());
        // The read colour wins over the module's title colour. Needs itemBaseBean, set just above.
        holder.title_tv.setTextColor(isReaded() ? getResources().getColor(R.color.list_item_after_click) : title_color);
        if (holder.brief_tv != null) {
            // Cleared rather than skipped, so a recycled row never keeps the previous item's
            // brief.
            setText(holder.brief_tv, default_showBrief == 1 ? getBrief(data.getBrief()) : "");
            changeTextColorOfListener(holder.brief_tv,
                    ConfigureUtils.getMultiColor(module_data, "attrs/list_brief_color", default_brief_color));
        }
        if (holder.index_pic != null) {
            // Must come before the layout params below, because subclasses may change the size
            // here.
            setImageSize();
            holder.index_pic.getLayoutParams().width = index_pic_width;
            holder.index_pic.getLayoutParams().height = index_pic_height;
            ImageLoaderUtil.loadingImg(context, data.getImgUrl(), holder.index_pic, placeIndexpic, index_pic_width, index_pic_height);
        }
        // A new listener is set on every bind, so a tap always opens the row's current item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setListener(holder);
            }
        });
    }

    protected void setText(TextView view, String text) {
        if (view != null) {
            // null shows as empty text, not as "null".
            view.setText(text == null ? "" : text);
        }
    }

    /** The brief line of the item. */
    protected String getBrief(Object brief) {
        return brief == null ? "" : brief.toString();
    }

    protected boolean isReaded() {
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    /** The picture's size: the width of the screen at 16:9. */
    public void setImageSize() {
        index_pic_width = Variable.WIDTH;
        // Integer division rounds down: a width of 1080 gives a height of 607.
        index_pic_height = Variable.WIDTH * 9 / 16;
    }

    /** A value the list module passes to its item view. */
    public void setParams(int params) {
    }

    /** Opens the item. */
    public abstract void setListener(ListViewHolder holder);

    /** Colours a secondary text as read or not. */
    public abstract void changeOtherColorAfterClick(TextView view, boolean isReaded);

    /** Colours a secondary text in the colour the module gives it. */
    public abstract void changeTextColorOfListener(TextView textView, int color);
}
