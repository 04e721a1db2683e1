package com.zenbefen.android.factory.views;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a list item that its item view binds.
 */
public class ListViewHolder {
    public TextView title_tv;
    public TextView brief_tv;
    public ImageView index_pic;
    /**
     * initView does not fill these two; an item view that shows them finds them itself.
     */
    public ImageView dialog_show_img;
    public TextView vodtime_tv;
}
