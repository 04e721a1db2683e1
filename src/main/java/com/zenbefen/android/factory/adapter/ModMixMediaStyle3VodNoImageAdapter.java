package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle3.R;

import java.util.Map;

/**
 * Videos without pictures, one to a row: title and duration.
 */
public class ModMixMediaStyle3VodNoImageAdapter extends DataListAdapter {
    private final Context mContext;

    public ModMixMediaStyle3VodNoImageAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_text_item, parent, false);
        MixMediaBean bean = (MixMediaBean) getItem(position);
        ((TextView) view.findViewById(R.id.mixmedia3_text_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.mixmedia3_text_info)).setText(bean.getDuration());
        return view;
    }
}
