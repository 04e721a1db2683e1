/*
 * Binds one text row per MixMediaBean, with title and duration and no picture; a tap calls
 * ModMixMediaStyle3ListAdapter.goDetail with the module's sign, so it opens the item as the other
 * mixed-media lists do.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * Videos without pictures, one to a row: title and duration; a tap opens the video.
 */
public class ModMixMediaStyle3VodNoImageAdapter extends DataListAdapter {
    private final Context mContext;
    private final String sign;

    public ModMixMediaStyle3VodNoImageAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so title, duration and listener are all set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_text_item, parent, false);
        final MixMediaBean bean = (MixMediaBean) getItem(position);
        // Set on each bind so a recycled row opens the bean now at this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModMixMediaStyle3ListAdapter.goDetail(mContext, sign, bean);
            }
        });
        ((TextView) view.findViewById(R.id.mixmedia3_text_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.mixmedia3_text_info)).setText(bean.getDuration());
        return view;
    }
}
