/*
 * Base type for one statistics platform: subclasses set platTag, are initialised with a Context,
 * report isInitSucc, and receive events and reset calls.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class StatisticsAccess {
	protected String platTag = "";
	protected String apiUrl;
	protected String apiSiteId;
	protected Context mContext;

	public StatisticsAccess(String apiUrl, String apiSiteId) {
		this.apiUrl = apiUrl;
		this.apiSiteId = apiSiteId;
	}

	public StatisticsAccess() {
		
	}

	public abstract void init(Context mContext);

	public abstract void onEvent(String op_type, HashMap<String, Object> record);
	
	public abstract void onModuleReset();
	
	public abstract boolean isInitSucc();
	
	public abstract void onAppStart(HashMap<String, Object> datas);

	@Override
	public boolean equals(Object o) {
		// Two platforms are equal when their platTag strings match, whatever their subclass;
		// TextUtils.equals also treats two null tags as equal.
		if(o instanceof StatisticsAccess ){
			return TextUtils.equals(this.platTag, ((StatisticsAccess) o).platTag);
		}
		return false ;
	}
}
