package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * Contract for a subscription block; setParams is a no-op here, and subclasses override it only if
 * they use it.
 */
public abstract class CompSubscirbeBase extends FrameLayout {

    public CompSubscirbeBase(Context context) {
        super(context);
    }

    public abstract CompSubscirbeBase refreshData();

    public void setParams(String params) {

    }

    public abstract CompSubscirbeBase setAdapter(Object object);

    public abstract CompSubscirbeBase setModule_data(Map<String, String> module_data);

    /**
     * Takes and returns raw ArrayList, so element types are not checked by the compiler.
     */
    public abstract ArrayList setDataList(ArrayList dataList, Object object);

    public abstract boolean hasData();

    public abstract void hideTopLayout();

    public abstract void setSubscribe_pos(int pos);
}
