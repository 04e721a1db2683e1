/*
 * Binds live channel rows, each a MixMediaBean with title, brief, picture and a play mark shown or
 * hidden for the whole list. A tap goes through the static goDetail, which the other mixed-media
 * adapters also call, so every list opens an item the same way: through the module's link built
 * from sign, id and title, with the bean's outlink passed alongside.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The live channels above the mixed-media list: logo, name, current programme, and the play mark
 * when the module shows it; a tap opens the channel.
 */
public class ModMixMediaStyle3ListAdapter extends DataListAdapter {
    private final Context mContext;
    private final boolean showPlayBtn;
    private final String sign;

    public ModMixMediaStyle3ListAdapter(Context context, Map<String, String> module_data, boolean showPlayBtn) {
        this.mContext = context;
        this.showPlayBtn = showPlayBtn;
        // The module's "uniqueid" is the sign used to build links; when absent it is "" and
        // goDetail still runs with an empty sign.
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    /** Opens the item as a list item opens: the module's link with its id and title, or its outlink. */
    public static void goDetail(Context context, String sign, MixMediaBean bean) {
        // Only id and title go into the link; Go2Util.join adds them to the sign with an empty
        // second part.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", bean.getId());
        map.put("title", bean.getTitle());
        Go2Util.goTo(context, Go2Util.join(sign, "", map), bean.getOutlink(), "", null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every field below must be set again on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_live_item, parent, false);
        final MixMediaBean bean = (MixMediaBean) getItem(position);
        // The listener is set again for each position, so a recycled row opens its current bean,
        // not the one it was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetail(mContext, sign, bean);
            }
        });
        ((TextView) view.findViewById(R.id.mixmedia3_live_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.mixmedia3_live_brief)).setText(bean.getBrief());
        // GONE, not INVISIBLE, so when the module hides the mark it leaves no gap in the row.
        view.findViewById(R.id.mixmedia3_live_play).setVisibility(showPlayBtn ? View.VISIBLE : View.GONE);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), (ImageView) view.findViewById(R.id.mixmedia3_live_img));
        return view;
    }
}
