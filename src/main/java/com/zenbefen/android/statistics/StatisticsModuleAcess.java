/*
 * Sends a single kind of event, "action_module_show", by passing the record's "data_content"
 * string to the sendEvent method of a helper obtained by reflection. The helper comes from a
 * static getInstance(Context, apiUrl) on another class and is looked up again on each call. init
 * stores whether the helper's connect ran without throwing, and events are dropped until that is
 * true.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.util.StatsReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsModuleAcess extends StatisticsAccess {

	private boolean isInit = false;
	private static final String PLAT_TAG="mxu_module_statistics";
	public StatisticsModuleAcess(String apiUrl,String apiSiteId) {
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
			if (TextUtils.equals(op_type, "action_module_show")) {
				// Other op_type values and empty or missing content are ignored; a non-string
				// "data_content" throws ClassCastException before the emptiness check.
				String message=(String)record.get("data_content");
				if(!TextUtils.isEmpty(message)){
					this.sendModuleEvent(message);
				}
			}
		}
	}

	private void sendModuleEvent(String message) {
		
		try {
			Object obj =statisticsWebsockt(mContext);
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
		newInstance=StatsReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUModuleStatisticsUtil",  "getInstance",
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
				// isInit becomes true only when the helper exists and connect was invoked without
				// an exception.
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
	
	/**
	 * Public, so it can also be called outside onModuleReset; a null helper or any reflection
	 * failure ends in a printed stack trace.
	 */
	public void disConnect(Context mContext){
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
