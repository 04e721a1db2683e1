package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * A subscribe block that a list module places among its rows.
 */
public abstract class CompSubscirbeBase extends FrameLayout {

    public CompSubscirbeBase(Context context) {
        super(context);
    }

    /** The statistics prefix of the screen it is on. */
    public abstract void setParams(String pre);

    /** The module's config; the block then loads its columns. */
    public abstract CompSubscirbeBase setModule_data(Map<String, String> module_data);

    /** The host list with the object (the block's row) put in at the configured line. */
    public abstract ArrayList setDataList(ArrayList dataList, Object object);

    /** The host list's adapter, told when the block changes. */
    public abstract CompSubscirbeBase setAdapter(Object adapter);

    public abstract CompSubscirbeBase refreshData();

    public abstract boolean hasData();

    public abstract void setSubscribe_pos(int pos);

    public abstract void hideTopLayout();
}
