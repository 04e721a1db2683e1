/*
 * Binds video entries in a mixed list. Each entry shows its duration as mm:ss or h:mm:ss, and its
 * duration colour follows read state from ReadedUtil. A menu button opens a three-option dialog:
 * play in an external player app (or open its download page if absent), share, and add or remove a
 * favorite. Tapping the item navigates to a route built from its module_id and then records it as
 * read and recolours its text at once.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemView22 extends BaseItemView {

    /**
     * Set through setParams. The value 1 combined with module "vod" sends taps to the
     * VodDetailsTypeTwoPlayer route.
     */
    private int isVodTypeTwo;

    private int ACTIVITY_NORMAL_CHANGE_SUCCESS = 1;

    public ItemView22(Context context) {
        super(context);
        isVodTypeTwo = 0;
        init();
    }

    @SuppressLint("InflateParams")
	private void init() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_22, null);
        addView(view);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0,
                null);
        addView(line);
        View lineTop = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
        addView(lineTop);
        // Inherited display defaults are set here, before any data is bound.
        default_title_color = "#ffffff";
        default_brief_color = "#ffffff";
        default_sideDistance = 0;
        default_topDistance = 0;
        cornerPicLocationInt = 3;
        placeIndexpic = R.drawable.default_logo_loading_400;
        default_showBrief=1;
    }

    @Override
	public void initView(ListViewHolder holder, View convertView, FinalDb fdb) {
		super.initView(holder, convertView, fdb);
		// Extra views are cached in the holder so setData can reuse them across rebinds.
		holder.dialog_show_img = (ImageView) convertView.findViewById(R.id.dialog_show_img);
        holder.vodtime_tv = (TextView) convertView.findViewById(R.id.vodtime_tv);
	}

    @Override
	public void setData(ListViewHolder holder, final ItemBaseBean data) {
		super.setData(holder, data);
		// Read state is looked up under the item's module_id, the key setListener saves it under.
		boolean isReaded = ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());


        // Duration is formatted first and then coloured by read state, like the title.
        setText(holder.vodtime_tv, getDuration(itemBaseBean.getDuration()));
        changeOtherColorAfterClick(holder.vodtime_tv, isReaded);
        
        holder.dialog_show_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkDialog(data);
				
			}
		});
	}

    /**
     * 获取视频的时长
     */
    public String getDuration(String duration) {
        // Input is milliseconds, truncated to whole seconds. Example: "3725000" gives 3725 s,
        // which is 62 min, so the result is formatTime(1, 2, 5), "1:02:05"; "45000" gives "00:45".
        int seconds = (int) (ConvertUtils.toFloat(duration) / 1000);

        String s = "";
        if (seconds < 60) {
            s = formatTime(0, 0, seconds);
        } else {
            int min = seconds / 60;
            if (min < 60) {
                s = formatTime(0, min, seconds % 60);
            } else {
                s = formatTime(min / 60, min % 60, seconds % 60);
            }
        }
        return s;
    }

    /**
     * 时间的格式化
     */
    private String formatTime(int hour, int min, int seconds) {
        // Minutes and seconds are zero-padded to two digits; the hour is unpadded and dropped when
        // 0.
        String _min = "";
        String _seconds = "";
        if (min <= 0) {
            _min = "00";
        } else if (min < 10) {
            _min = "0" + min;
        } else if (min < 60) {
            _min = "" + min;
        }

        if (seconds <= 0) {
            _seconds = "00";
        } else if (seconds < 10) {
            _seconds = "0" + seconds;
        } else if (seconds < 60) {
            _seconds = "" + seconds;
        }

        return hour > 0 ? hour + ":" + _min + ":" + _seconds : _min + ":" + _seconds;
    }

    private void checkDialog(final Object data) {
        // The map is the record passed to FavoriteUtil, and the bundle is the share payload; a
        // missing comment count is stored as "0".
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", itemBaseBean.getId());
        map.put("module_id", itemBaseBean.getModule_id());
        map.put("pic1", itemBaseBean.getImgUrl());
        map.put("title", itemBaseBean.getTitle());
        map.put("comment_count", TextUtils.isEmpty(itemBaseBean.getComment_num()) ? "0" : itemBaseBean.getComment_num());
        final Bundle bundle = new Bundle();
        bundle.putString("content", itemBaseBean.getBrief());
        bundle.putString("content_url", itemBaseBean.getContent_url());
        bundle.putString("title", itemBaseBean.getTitle());
        bundle.putString("pic_url", itemBaseBean.getImgUrl());
        bundle.putString("content_url", itemBaseBean.getContent_url());

        // Favorite state is read once. It chooses which option labels are shown and tells
        // handlerFavor whether option 2 removes or adds.
        final boolean isFavor = FavoriteUtil.isFavor(fdb, itemBaseBean.getId(), itemBaseBean.getModule_id());
        MMAlert.showAlert(context, null, isFavor ? context.getResources().getStringArray(R.array.item_22_dialog_cancle) : context.getResources().getStringArray(R.array.item_22_dialog), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:

                                // Option 0 launches the external player directly when its package
                                // is installed; otherwise it opens a VIEW intent on the player's
                                // download page.
                                if (Util.isApkExist(context, "com.arcsoft.hrmtp")) {
                                    goGRTNController(itemBaseBean.getVideo(), itemBaseBean.getTitle());
                                } else {
                                    // player app not installed: open its download page
                                    Intent it = new Intent("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.arcsoft.hrmtp");
                                    it.setData(content_url);
                                    context.startActivity(it);
                                }
                                break;

                            case 1:
                                // Share is keyed by the module's "uniqueid" entry.
                                Go2Util.goShareActivity(context, module_data.get("uniqueid"), bundle, null);
                                break;
                            case 2:
                                FavoriteUtil.handlerFavor(isFavor, fdb, map, new FavoriteUtil.HandleFavor() {
                                    @Override
                                    public void removeFavorite() {
                                        CustomToast.showToast(context, "取消收藏", Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void addFavorite() {
                                        CustomToast.showToast(context, "收藏成功", Toast.LENGTH_SHORT);
                                    }
                                });


                                break;
                        }
                    }
                });
    }

    /**
     * Launches the player's splash activity by explicit component with the URL and title as
     * extras. startActivityForResult needs an Activity context. If it throws, for example because
     * the context is not an Activity, a plain startActivity is tried. Any further exception is
     * only logged.
     */
    private void goGRTNController(String url, String displayName) {
        try {
            Intent mIntent = new Intent();
            ComponentName comp = new ComponentName("com.arcsoft.hrmtp",
                    "com.arcsoft.hrmt.SplashScreen");
            mIntent.setComponent(comp);
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.putExtra("url", url);
            mIntent.putExtra("displayName", displayName);
            try {
                ((Activity) context).startActivityForResult(mIntent,
                        ACTIVITY_NORMAL_CHANGE_SUCCESS);
            } catch (Exception e) {
                context.startActivity(mIntent);// 闪退后处理
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ItemView22 getInstance(Context context) {
        return new ItemView22(context);
    }

    @Override
    public void setParams(int params) {
        this.isVodTypeTwo = params;
    }

    @Override
    protected String getBrief(Object brief) {
        // Always returns the item's column name, ignoring the argument.
        return itemBaseBean.getColumn_name();
    }


    @Override
    protected boolean isReaded() {
        // Returns false for every item; the read colouring of the duration relies on the
        // ReadedUtil lookup in setData instead.
        return false;
    }

    @Override
    public void setImageSize() {
        index_pic_width = Variable.WIDTH;
        // Fixed 640:375 aspect ratio. Example: a width of 1080 gives 1080 * 375 / 640 = 632 px in
        // integer division.
        index_pic_height = index_pic_width * 375 / 640;

    }


    @Override
    public void setListener(ListViewHolder holder) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the "vod" module with type-two mode uses the dedicated player route, passing
        // "name"; all others join module_id with an empty target and pass "title" and
        // "content_fromid".
        if (isVodTypeTwo == 1
                && TextUtils.equals("vod", itemBaseBean.getModule_id())) {
            map.put("id", itemBaseBean.getId());
            map.put("name", itemBaseBean.getTitle());
            Bundle bundle = new Bundle();
            Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(),
                    "VodDetailsTypeTwoPlayer", map), itemBaseBean.getOutlink(),
                    "", bundle);

        } else {

            map.put("id", itemBaseBean.getId());
            map.put("title", itemBaseBean.getTitle());
            map.put("content_fromid", itemBaseBean.getContent_fromid());
            Bundle bundle = new Bundle();
            Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "",
                    map), itemBaseBean.getOutlink(), "", bundle);

        }
        // Saves read state under module_id and id, the same key setData queries. The views are
        // recoloured right away so the change shows without a rebind.
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(),itemBaseBean.getId());
        holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
        if (holder.brief_tv != null)
            holder.brief_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
        if (holder.vodtime_tv != null)
            holder.vodtime_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));

    }

    @Override
    public void changeOtherColorAfterClick(TextView view, boolean isReaded) {
        if (isReaded) {
            view.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
        } else {
            view.setTextColor(title_color);
        }
    }

	@Override
	public void changeTextColorOfListener(TextView textView, int color) {
		
	}

}
