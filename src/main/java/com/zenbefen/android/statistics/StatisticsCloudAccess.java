/*
 * Reports every event record as JSON through a helper object obtained by reflection from a static
 * getInstance(Context, apiUrl) on another class. init calls that helper's connect and stores
 * whether it ran without throwing. Events are sent only while that flag is true, and onModuleReset
 * calls the helper's disconnect. Each step looks the helper up again rather than keeping it.
 */
package com.zenbefen.android.statistics;

import android.content.Context;

import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsCloudAccess extends StatisticsAccess {

	private boolean isInit = false;
	private static final String PLAT_TAG="mxu_cloud_statistics";
	public StatisticsCloudAccess(String apiUrl,String apiSiteId) {
		super(apiUrl,apiSiteId);
		this.platTag=PLAT_TAG;
	}

	@Override
	public void init(Context mContext) {
		this.mContext=mContext;
		this.isInit=this.connect(mContext);
	}

	@Override
	public void onEvent(String op_type, HashMap<String, Object> record) {
		if(isInitSucc()){
			// op_type is ignored here; the whole record is serialised, so the platform receives
			// every key.
			sendEvent(this.mContext, StatsJsonUtil.map2json(record));
		}
	}

	private void sendEvent(Context mContext,String message) {
		try {
			Object obj =statisticsWebsockt(mContext);
			// If the lookup returned null, getClass throws NullPointerException, which the catch
			// below prints instead of propagating.
			Class c = obj.getClass();
			Method sendEvent=c.getDeclaredMethod("sendEvent", String.class);
			sendEvent.invoke(obj,message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Object statisticsWebsockt(Context mContext) {
		Object newInstance=null;
		try {
		newInstance=StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUCloudStatisticsUtil",  "getInstance",
					new Class[] { Context.class,String.class },
					new Object[] { mContext,apiUrl });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newInstance;
	}
	
	private boolean connect(Context mContext){
		boolean isSuccess=false;
		try {
			Object obj =statisticsWebsockt(mContext);
			if(obj!=null){
				Method connect = obj.getClass().getDeclaredMethod("connect");
				connect.invoke(obj);
				// Success means only that connect was found and invoked without throwing.
				isSuccess=true;
				return isSuccess;
			}else{
				isSuccess=false;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return isSuccess;
	}
	private void disConnect(Context mContext){
		try {
			Object obj =statisticsWebsockt(mContext);
			Method disconnect = obj.getClass().getDeclaredMethod("disconnect");
			disconnect.invoke(obj);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onModuleReset() {
		this.disConnect(this.mContext);
	}

	@Override
	public boolean isInitSucc() {
		return isInit;
	}

	@Override
	public void onAppStart(HashMap<String, Object> datas) {
		
	}
	
}
