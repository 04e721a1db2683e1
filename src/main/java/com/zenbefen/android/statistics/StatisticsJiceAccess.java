/*
 * Maps app statistics records onto named events with label maps and hands them to static methods
 * of a helper class loaded by name. init calls the helper's initHelloLn(Context) and records
 * whether that ran without throwing. It then sends a "data" event with the app version, whatever
 * the result. onEvent routes click events by content_type, and share and comment events by
 * op_type, to one builder each. Each builder copies selected record keys under new label names and
 * calls trackEventHelloLn.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;

import java.lang.reflect.Method;
import java.util.HashMap;

public class StatisticsJiceAccess extends StatisticsAccess {

	private boolean isInit = false;
	private static final String PLAT_TAG="jice_statistics";
	/**
	 * Leaves platTag as the empty string and apiUrl and apiSiteId unset, unlike the two-argument
	 * constructor.
	 */
	public StatisticsJiceAccess() {
	}
	
	public StatisticsJiceAccess(String apiUrl,String apiSiteId) {
		super(apiUrl,apiSiteId);
		this.platTag=PLAT_TAG;
	}

	@Override
	public void init(Context mContext) {
		this.mContext=mContext;
		this.isInit=this.initHelloLn(mContext);
		// Runs after the init attempt regardless of its result, so the app version event is
		// attempted on every init call.
		this.trackAppInfo();
	}

	@Override
	public void onEvent(String op_type, HashMap<String, Object> record) {
		if(isInitSucc()){
			if (TextUtils.equals(op_type, String.valueOf(StatsEventType.click))) {
				// content_type is cast to String, so a non-string value throws ClassCastException;
				// an unmatched or missing content type sends nothing.
				String content_type = (String) record.get("content_type");
				if (TextUtils.equals(content_type, String.valueOf(StatsContentType.column))) {//column
						this.trackColumn(record);
				} else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.search))) {//search
					this.trackSearch(record);
				} else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.content)) || TextUtils.equals(content_type, String.valueOf(StatsContentType.live))) {//content & live
						this.trackNews(record);
				} else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.menu))) {//menu
						this.trackMenu(record);
				} else if (TextUtils.equals(content_type, String.valueOf(StatsContentType.push))) {//push
						this.trackNotice(record);
				}
			} else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.share))) {//share
				this.trackShare(record);
			} else if (TextUtils.equals(op_type, String.valueOf(StatsEventType.comment))) {//comment
					this.trackComment(record);
			}
		}
		
	}
		
	private boolean initHelloLn(Context mContext){
		boolean result=false;
		try {
		Class c = Class.forName("com.zenbefen.android.factory.HelloLnUtils");
		 // getMethod finds only public methods, and the static call passes null as the target; any
		 // exception, including one thrown inside initHelloLn and wrapped by invoke, leaves the
		 // result false.
		 Method m = c.getMethod("initHelloLn", Context.class);
		  m.invoke(null, mContext);
		  result=true;
		} catch (Exception e) {
			// The message of a wrapping exception can be null, which Log.e refuses; the exception is
			// logged with it.
			Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()), e);
			result=false;
		}
		return result;
	}
	private void trackColumn(HashMap<String, Object> record){
		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			// Missing record keys are stored as null labels rather than left out, since
			// HashMap.get returns null for them.
			labels.put("colid1", record.get("data_column_id"));
			labels.put("column1", record.get("data_column_name"));
			// Column clicks become a "category" event carrying the column id and name as colid1
			// and column1.
			this.trackEventHelloLn("category", labels);
		}
	}
	
	private void trackSearch(HashMap<String, Object> record){
		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			labels.put("text", record.get("data_title"));
			this.trackEventHelloLn("search", labels);
		}
	}
	
	private void trackNews(HashMap<String, Object> record){
		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			
			labels.put("artid", record.get("data_content_id"));
			labels.put("type", record.get("data_bundle_id"));
			labels.put("title", record.get("data_title"));
			labels.put("colid1", record.get("data_column_id"));
			labels.put("column1", record.get("data_column_name"));
			this.trackEventHelloLn("article", labels);
		}
	}
	
	private void trackShare(HashMap<String, Object> record){
		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			labels.put("method", record.get("share_type"));
			labels.put("type", record.get("data_bundle_id"));
			labels.put("title", record.get("data_title"));
			labels.put("artid", record.get("data_content_id"));
			labels.put("colid1", record.get("data_column_id"));
			labels.put("column1", record.get("data_column_name"));
			labels.put("url", record.get("share_url"));

			this.trackEventHelloLn("share", labels);
		}
	}
	
	private void trackComment(HashMap<String, Object> record){
		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			labels.put("artid", record.get("data_content_id"));
			labels.put("title", record.get("data_title"));
			labels.put("text", record.get("data_comment_content"));
			this.trackEventHelloLn("comment", labels);
		}
	}
	
	private void trackMenu(HashMap<String, Object> record){

		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			labels.put("title", record.get("data_title"));
			labels.put("url", record.get("web_url"));
			this.trackEventHelloLn("menu", labels);
		}
	}
	
	private void trackNotice(HashMap<String, Object> record){

		if (record != null) {
			HashMap<String, Object> labels = new HashMap<String, Object>();
			labels.put("artid", record.get("data_content_id"));
			labels.put("title", record.get("data_title"));
			labels.put("content", record.get("data_content"));
			this.trackEventHelloLn("push", labels);
		}
	}
	
	private void trackAppInfo(){

		HashMap<String, Object> labels = new HashMap<String, Object>();
		labels.put("adid", "/*value*/");
		
		String version = "Unknown";
		try {
			// Flags 0 asks only for basic package info; a null versionName and a failed lookup
			// both leave the label as "Unknown".
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		if (packageInfo.versionName == null) {
			version = "Unknown";
		} else {
			version = packageInfo.versionName;
			}
		} catch (Exception e) {
			version = "Unknown";
		}
		labels.put("appversion", version);
		this.trackEventHelloLn("data", labels);
	}
	
	/**
	 * Looks up the one-argument overload trackEventHelloLn(String) and logs any failure instead of
	 * throwing.
	 */
	private void trackEventHelloLn(String eventName) {
		try {
			Class c = Class.forName("com.zenbefen.android.factory.HelloLnUtils");
			Method m = c.getMethod("trackEventHelloLn", String.class);
			m.invoke(null, eventName);
		} catch (Exception e) {
			Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()), e);
		}
	}
	
	private static void trackEventHelloLn(String eventName,
			HashMap<String, ?> eventLabels) {
		try {
			Class c = Class.forName("com.zenbefen.android.factory.HelloLnUtils");
			// The parameter type comes from the runtime class of the labels map, which is HashMap
			// for every caller here, so getMethod matches only a helper method declaring exactly
			// that class as its second parameter.
			Method m = c.getMethod("trackEventHelloLn", String.class,
						eventLabels.getClass());
			m.invoke(null, eventName, eventLabels);
		} catch (Exception e) {
			Log.e("StatisticsJiceAccess", String.valueOf(e.getMessage()), e);
		}
	}

	/**
	 * Does nothing, so isInit and mContext keep their values across a reset.
	 */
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
