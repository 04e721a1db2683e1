/*
 * Renders a list of PlayBean program entries as rows of a program schedule, styled by a color and
 * an order-button flag that the constructor reads from module data. getView inflates a fresh row
 * on each call and gives it one of two looks. The first is a greyed row with an optional booking
 * button. The second is an active row with a status mark, highlighted and marquee-scrolled when
 * its position equals the inherited selected index. The booking button builds a FavorBean from the
 * entry and asks AppointmentUtil whether it is already booked; on click it requests calendar
 * permissions, then toggles the booking and redraws the button through showOrderTag.
 */
package com.zenbefen.android.factory.adapter;

import android.Manifest;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveInteractiveProgramTypeTwoAdapter extends DataListAdapter {
    private Context mContext;
    /**
     * Stays false unless the module's "attrs/isShowOrderButton" value converts to true; the
     * booking button also needs a non-empty user token.
     */
    private boolean isShowOrderBtn = false;
    /**
     * Held by reference from the caller and may be null: getCount then reports zero, while getItem
     * and getView index it directly.
     */
    private ArrayList<PlayBean> list;
    /**
     * Module "uniqueid" value, passed to AppointmentUtil when a booking is added or cancelled.
     */
    private String sign;
    private String moduleId;
    /**
     * Color for the mark, the order text and the unbooked button background, defaulting to
     * "#929292" when the attribute is absent.
     */
    private int buttonBgColor;

    public LiveInteractiveProgramTypeTwoAdapter(Context mContext, Map<String, String> module_data, ArrayList<PlayBean> list) {
        this.mContext = mContext;
        this.list = list;
        // With null module data, sign and moduleId stay null, buttonBgColor stays 0 and the order
        // button stays off.
        if (module_data != null) {
            sign = module_data.get("uniqueid");
            moduleId = module_data.get("module_id");
            buttonBgColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#929292");
            isShowOrderBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowOrderButton", "0"));
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public List getItems() {
        return list;
    }

    @Override
    public void setSelected(int selected) {
        // Only delegates; getView compares each position against the selected index that the
        // parent stores.
        super.setSelected(selected);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a new row and holder, so no text color or
        // marquee setting carries over from an earlier row.
        final ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_interactive1_program_list_item, parent, false);
        holder.item_time = view.findViewById(R.id.item_time);
        holder.item_name = view.findViewById(R.id.item_name);
        holder.item_mark = view.findViewById(R.id.item_mark);
        holder.item_order = view.findViewById(R.id.item_order);
        view.setTag(holder);
        final PlayBean bean = list.get(position);
        holder.item_time.setText(bean.getStime());
        holder.item_name.setText(bean.getTheme());
        holder.item_name.setTextColor(0xFF333333);
        holder.item_mark.setTextColor(buttonBgColor);
        holder.item_order.setTextColor(buttonBgColor);

        // Joins date and start time with a space so the result can be parsed with the "yyyy-MM-dd
        // HH:mm" pattern used below.
        String startTime = bean.getDates() + " " + bean.getStart_time();
        // The greyed branch is taken when display is "0", or when compareTime returns true for the
        // start time against the current minute; either condition alone is enough.
        if ("0".equals(bean.getDisplay()) || DataConvertUtil.compareTime(DataConvertUtil.formatTime(startTime, "yyyy-MM-dd HH:mm"), //判断节目单
                DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {

            Util.setVisibility(holder.item_mark, View.GONE);
            holder.item_name.setTextColor(0xFFCCCCCC);
            holder.item_time.setTextColor(0xFFCCCCCC);
            // The booking button appears only with a non-empty SETTING_USER_TOKEN and the module
            // flag on; otherwise it is hidden.
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && isShowOrderBtn) {
                showAppointTag(holder, bean, startTime);
            } else {
                Util.setVisibility(holder.item_order, View.GONE);
            }
        } else {
            // Active rows show the mark and never the booking button.
            Util.setVisibility(holder.item_mark, View.VISIBLE);
            Util.setVisibility(holder.item_order, View.GONE);
            // Only entries with both display and zhi_play equal to "1" get the live label; the
            // selected check below replaces it with the now-playing label.
            if ("1".equals(bean.getDisplay()) && "1".equals(bean.getZhi_play())) {
                holder.item_mark.setText("直播中");
            }
            if (selected == position) {
                holder.item_time.setTextColor(buttonBgColor);
                holder.item_name.setTextColor(buttonBgColor);
                holder.item_mark.setText("正在播放");
                //让控件获得焦点，使滚动生效
                holder.item_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.item_name.setSingleLine();
                holder.item_name.setFocusable(true);
                holder.item_name.setFocusableInTouchMode(true);
                holder.item_name.setHorizontallyScrolling(true);
                // An Integer.MAX_VALUE repeat limit keeps the marquee going, and setSelected(true)
                // is what starts it.
                holder.item_name.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                holder.item_name.setSelected(true);
            }
        }
        return view;
    }

    /**
     * The same FavorBean serves for the lookup and for the toggle, so the id, title, module id,
     * brief, URL and start timestamp sent to AppointmentUtil match across calls.
     */
    private void showAppointTag(final ViewHolder holder, final PlayBean bean, String startTime) {
        final FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTheme());
        favorBean.setModule_id(moduleId);
        favorBean.setBrief(bean.getChannel_name());
        favorBean.setContent_url(bean.getM3u8());
        // Parsed with the same minute-precision pattern as the display check, then stored as a
        // decimal string in update_time.
        long timeStamp = DataConvertUtil.stringToTimestamp(startTime, "yyyy-MM-dd HH:mm");
        favorBean.setUpdate_time(String.valueOf(timeStamp));
        boolean isOrder = AppointmentUtil.isOrder(mContext, favorBean);
        showOrderTag(holder, isOrder);
        holder.item_order.setOnClickListener(new OnClickEffectiveListener() {
            // The cast requires mContext to be a BaseFragmentActivity, or the click throws
            // ClassCastException; calendar read and write permissions are requested with code 9.
            @Override
            public void onClickEffective(View v) {
                //判断权限
                ((BaseFragmentActivity) mContext).requestPermission(9, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                        new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                // Booking state is checked again at click time rather than reusing
                                // the value from binding, so the toggle follows the current stored
                                // state; the tag changes only when the call reports success.
                                boolean isOrder = AppointmentUtil.isOrder(mContext, favorBean);
                                if (isOrder) {
                                    boolean isCancel = AppointmentUtil.cancelOrder(mContext, sign, favorBean);
                                    if (isCancel) {
                                        showOrderTag(holder, false);
                                        ToastUtil.showToast(mContext, "取消预约节目：" + bean.getTheme());
                                    }
                                } else {
                                    boolean isAdd = AppointmentUtil.setOrder(mContext, sign, favorBean);
                                    if (isAdd) {
                                        showOrderTag(holder, true);
                                        ToastUtil.showToast(mContext, "预约节目：" + bean.getTheme());
                                    }
                                }
                            }

                            @Override
                            public void permissionsDenied() {
                                // On denial only a toast is shown and the booking state is left
                                // unchanged.
                                ToastUtil.showToast(mContext, "需要开启日历权限，才能预约节目");
                            }
                        });
            }
        });
    }

    /**
     * Booked rows get the cancel color and the "already" string with the background removed;
     * unbooked rows get a solid buttonBgColor background and the submit string. Both branches end
     * by making the button visible.
     */
    private void showOrderTag(final ViewHolder holder, boolean isOrder) {
        if (isOrder) {
            holder.item_order.setTextColor(ContextCompat.getColor(mContext, R.color.liveinteractive1_order_cancel));
            holder.item_order.setText(mContext.getString(R.string.liveinteractive1_program_order_already));
            holder.item_order.setBackground(null);
        } else {
            ThemeUtil.setSolideBg(holder.item_order, buttonBgColor, Util.toDip(20));
            holder.item_order.setTextColor(ContextCompat.getColor(mContext, R.color.liveinteractive1_order_submit));
            holder.item_order.setText(mContext.getString(R.string.liveinteractive1_program_order));
        }
        Util.setVisibility(holder.item_order, View.VISIBLE);
    }

    /**
     * Holds one row's four text views; it is set as the row's tag but never read back here.
     */
    class ViewHolder {
        TextView item_time;
        TextView item_name;
        TextView item_mark;
        TextView item_order;
    }
}
