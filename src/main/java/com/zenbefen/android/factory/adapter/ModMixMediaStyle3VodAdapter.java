/*
 * Binds rows of two media cells, where each item of the list is itself a list holding one or two
 * MixMediaBeans. Each cell gets a title, a picture and an info line from the overridable getInfo,
 * and a tap goes to ModMixMediaStyle3ListAdapter.goDetail with this module's sign.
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
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

/**
 * Videos two to a row (each row's item is a list of up to two): picture, title and duration; a
 * tap on one opens it.
 */
public class ModMixMediaStyle3VodAdapter extends DataListAdapter {
    protected final Context mContext;
    private final String sign;

    public ModMixMediaStyle3VodAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        // The module's "uniqueid" is read once here and passed to goDetail on each tap; "" when
        // absent.
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_pair_item, parent, false);
        // Items must be Lists with at least one bean; 5 videos paired as [a,b], [c,d], [e] make
        // three rows.
        List<?> pair = (List<?>) getItem(position);
        bindCell(view.findViewById(R.id.mixmedia3_left), (MixMediaBean) pair.get(0));
        // A row of one, such as [e], binds null on the right, and bindCell hides that cell.
        bindCell(view.findViewById(R.id.mixmedia3_right), pair.size() > 1 ? (MixMediaBean) pair.get(1) : null);
        return view;
    }

    private void bindCell(View cell, final MixMediaBean bean) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so a lone left cell keeps its
        // size and place.
        cell.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
        if (bean != null) {
            ((TextView) cell.findViewById(R.id.mixmedia3_cell_title)).setText(bean.getTitle());
            ((TextView) cell.findViewById(R.id.mixmedia3_cell_info)).setText(getInfo(bean));
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), (ImageView) cell.findViewById(R.id.mixmedia3_cell_img));
            // Set only for a real bean; a hidden cell does not receive clicks, so its old listener
            // is not reached.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModMixMediaStyle3ListAdapter.goDetail(mContext, sign, bean);
                }
            });
        }
    }

    /** The line under the title. */
    protected String getInfo(MixMediaBean bean) {
        // The default info line is the duration; subclasses override this, as the news adapter
        // does with the brief.
        return bean.getDuration();
    }
}
