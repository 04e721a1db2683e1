/*
 * Helpers for live-interaction pages. They query and delete locally stored
 * CompLiveInteractionDbBean rows by content id, and build and send cloud statistics for a live
 * channel. getCloudShareBean produces the bean that onLiveStatisticsAction reports when a viewer
 * enters and sendStatisticsLiveDisconnet reports when the viewer leaves.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.bean.CompLiveInteractionDbBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import net.tsz.afinal.db.FinalDb;

public class InteractionDbUtil {

    public static ArrayList<CompLiveInteractionDbBean> getDataById(FinalDb fdb, String content_id) {
        // The result is null when the id is empty, the database is null or the query throws. A
        // query with no matches gives an empty list, not null.
        ArrayList<CompLiveInteractionDbBean> dataList = null;
        if(!TextUtils.isEmpty(content_id) && fdb != null) {
            dataList = new ArrayList<CompLiveInteractionDbBean>();
            try {
                // Single quotes are doubled inside the SQL literal, so the id a'b becomes the
                // condition content_id='a''b'.
                dataList.addAll(fdb.findAllByWhere(CompLiveInteractionDbBean.class,
                        "content_id='" + content_id.replace("'", "''") + "'"));
            }catch (Exception e){
                e.printStackTrace();
                dataList = null;
            }
        }
        return dataList;
    }

    public static void deleteById(FinalDb fdb, String content_id) {
        if (!TextUtils.isEmpty(content_id) && fdb != null) {
            try {
                // 转义单引号，避免拼接的查询条件被篡改
                String escapedId = content_id.replace("'", "''");
                ArrayList<CompLiveInteractionDbBean> dataList = new ArrayList<CompLiveInteractionDbBean>();
                dataList.addAll(fdb.findAllByWhere(CompLiveInteractionDbBean.class,
                        "content_id='" + escapedId + "'"));
                // Rows are looked up first, and the delete runs only when at least one row matches
                // the id.
                if(dataList.size()>0){
                    fdb.deleteByWhere(CompLiveInteractionDbBean.class,
                            "content_id='" + escapedId + "'");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 发起当前页面统计请求
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context mContext, CloudStatisticsShareBean statisticsBean) {
        ScheduledExecutorService service = null;
        if(statisticsBean != null) {
            // The click event is sent before online reporting starts. The returned executor comes
            // from sendLiveOnlineContent and is null when the bean is null.
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(StatsEventType.click));
            service = CloudStatisticsUtil.sendLiveOnlineContent(mContext, statisticsBean);
        }
        return service;
    }

    public static void sendStatisticsLiveDisconnet(Context mContext, CloudStatisticsShareBean statisticsBean, long duration) {
        if (statisticsBean != null) {
            // Duration is taken in milliseconds and cut to whole seconds by integer division, so
            // 125900 becomes "125". It is written into the caller's bean before either send reads
            // it.
            statisticsBean.setData_num(ConvertUtils.toString(duration / 1000));
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(StatsEventType.duration));
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, statisticsBean);
        }
    }

    public static CloudStatisticsShareBean getCloudShareBean(ComLiveInteractiveChannelBean mLiveChannelBean) {
        CloudStatisticsShareBean statisticsBean = null;
        if(mLiveChannelBean != null) {
            statisticsBean = new CloudStatisticsShareBean();
            // The channel id fills both id and content_id, and both bundle and sign are set to
            // "live".
            statisticsBean.setId(mLiveChannelBean.getId());
            statisticsBean.setBundle_id("live");
            statisticsBean.setContent_id(mLiveChannelBean.getId());
            statisticsBean.setTitle(mLiveChannelBean.getName());
            statisticsBean.setStsatis_sign("live");
            statisticsBean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return statisticsBean;
    }
}
