/*
 * Forwards click events to the static trackScreen and trackEvent methods of a traffic statistics
 * class, called by reflection through StatsReflectUtil. Initialisation needs a non-empty apiUrl
 * and apiSiteId and a class that loads; otherwise isInit stays false and every event is ignored.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.util.HashMap;

public class StatisticsTrafficAccess extends StatisticsAccess {

	private boolean isInit = false;
	private static final String PLAT_TAG="traffic_statistics";

	public StatisticsTrafficAccess(String apiUrl,String apiSiteId) {
		super(apiUrl,apiSiteId);
		this.platTag=PLAT_TAG;
	}

	@Override
	public void init(Context mContext) {
		this.mContext=mContext;
		
		// An empty or null URL or site id skips the reflective init entirely, so isInit is false
		// without any lookup.
		if(TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(apiSiteId)){
			this.isInit=false;
		}else{
			this.isInit=this.initTracker(mContext,apiUrl,apiSiteId);
		}
	}

	@Override
	public void onEvent(String op_type, HashMap<String, Object> record) {
		// Only the click op_type is handled; share, comment and other types pass through without
		// any call.
		if(this.isInitSucc() && TextUtils.equals(op_type, String.valueOf(StatsEventType.click)) ){
			String content_type = (String)record.get("content_type");
			String data_column_name=(String) record.get("data_column_name");
			// A column click records a screen named after the column, so a column named "Sports"
			// calls trackScreen("Sports"); an empty column name records nothing.
			if(TextUtils.equals(content_type, String.valueOf(StatsContentType.column))){
				if(!TextUtils.isEmpty(data_column_name)){
					this.trackScreen(data_column_name);
				}
			}else if(TextUtils.equals(content_type, String.valueOf(StatsContentType.content))){
				String data_title = (String)record.get("data_title");
				if(!TextUtils.isEmpty(data_column_name)){
					this.trackEvent(data_column_name,data_title);
				}
			}else if(TextUtils.equals(content_type, String.valueOf(StatsContentType.menu))){
				String data_title = (String)record.get("data_title");
				String data_module_name = (String)record.get("data_column_name");
				this.trackEvent(data_module_name, data_title);
			}
		}
	}
	
	private boolean initTracker(Context mContext,String apiUrl,String apiSiteId){
		
		boolean isSuccess=false;
		
        try {
        	String name="com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        	// Class.forName throws ClassNotFoundException when the class is absent, and the catch
        	// turns that into a false result before init is attempted.
        	Class.forName(name);
        	StatsReflectUtil.invokeByStaticMethod(name,  "init",
					new Class[] { Context.class, String.class, String.class },
					new Object[] { mContext, apiUrl, apiSiteId });
        	isSuccess=true;
		} catch (Exception e) {
			isSuccess=false;
			Log.e("StatisticsJiceAccess", e.getMessage());
		}
        return isSuccess;
	}

    private  void trackScreen(String name) {
        String name_="com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
        StatsReflectUtil.invokeByStaticMethod(name_,  "trackScreen",
				new Class[] { String.class },
				new Object[] { name });
	}

	private void trackEvent(String category, String name) {
		String name_="com.zenbefen.android.library.traffic.HGTrafficStatisticsUtil";
		StatsReflectUtil.invokeByStaticMethod(name_,  "trackEvent",
				new Class[] { String.class, String.class },
				new Object[] { category, name });
	}
	
	@Override
	public void onModuleReset() {

	}

	@Override
	public boolean isInitSucc() {
		return isInit;
	}

	@Override
	public void onAppStart(HashMap<String, Object> datas) {
		
	}
	
}
