/*
 * Reuses the two-per-row video layout, its binding and its tap handling, but shows each item's
 * brief under the title instead of its duration.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.bean.MixMediaBean;

import java.util.Map;

/**
 * News two to a row: picture, title and brief.
 */
public class ModMixMediaStyle3NewsAdapter extends ModMixMediaStyle3VodAdapter {

    public ModMixMediaStyle3NewsAdapter(Context context, Map<String, String> module_data) {
        super(context, module_data);
    }

    @Override
    protected String getInfo(MixMediaBean bean) {
        return bean.getBrief();
    }
}
