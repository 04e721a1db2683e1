/*
 * Binds ListOtherLanguageBean entries into a RecyclerView of language choices and reports a tapped
 * row's position to a single listener. Each row is drawn one of three ways by the entry's type.
 * "Mongolian" shows a fixed escaped label at size 10 rotated 90 degrees, plus the entry name in a
 * second view. "Tibetan" shows another fixed label unrotated at size 13, plus the name. Any other
 * type shows only the name. setOnItemClickListener must be called before any row is tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ListOtherLanguageBean;
import com.zenbefen.android.factory.modlistcontainer.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ModListContainerStyle1PopupWindowAdapter extends RecyclerView.Adapter<ModListContainerStyle1PopupWindowAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * then returns 0.
     */
    private List<ListOtherLanguageBean> mData = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;

    public ModListContainerStyle1PopupWindowAdapter(Context context, List<ListOtherLanguageBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_container_pop_window_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each branch sets rotation and size again because holders are recycled; a row last bound
        // as Mongolian would otherwise keep its 90 degree turn.
        if (TextUtils.equals("Mongolian", mData.get(position).getType())){
            holder.language_name.setText("\u182c\u1821\u182f\u1821     \n" + "\u182e\u1823\u1829\u182d\u1823\u182f");
            holder.language_name.setTextSize(10);
            holder.language_name.setRotation(90);
            // Applies -3 dp, converted to pixels, as right padding on the name view; the Tibetan
            // branch resets it to 0.
            holder.language_name_cn.setPadding(0,0,Util.dip2px(-3), 0);
            holder.language_name_cn.setText(mData.get(position).getName());
            holder.language_name_cn.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals("Tibetan", mData.get(position).getType())){
            holder.language_name.setText("\u0f56\u0f7c\u0f51\u0f0b\u0f66\u0f90\u0f51\u0f0d");
            holder.language_name.setTextSize(13);
            holder.language_name.setRotation(0);
            holder.language_name_cn.setPadding(0, 0, 0, 0);
            holder.language_name_cn.setText(mData.get(position).getName());
            holder.language_name_cn.setVisibility(View.VISIBLE);
        }else {
            holder.language_name.setText(mData.get(position).getName());
            holder.language_name.setTextSize(13);
            holder.language_name.setRotation(0);
            holder.language_name_cn.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and reports the position captured then; if no
        // listener was set, the tap throws NullPointerException.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Finds the row views once per holder; the item_layout view must be a LinearLayout or the cast
     * fails.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
         TextView language_name;
         TextView language_name_cn;
         LinearLayout item;
        public ViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.item_layout);
            language_name = (TextView) itemView.findViewById(R.id.language_name);
            language_name_cn = (TextView) itemView.findViewById(R.id.language_name_cn);
        }

    }

}
