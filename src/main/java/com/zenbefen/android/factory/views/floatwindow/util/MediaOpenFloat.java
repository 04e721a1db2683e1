/*
 * Starts and stops the floating media window. Opening requires the overlay permission on Android
 * 6.0 and above. When the permission is missing, it is requested and the service is not started.
 * When it is granted, or on older releases, the quick-entry flag is cleared, the media flag is
 * set, and FloatWindowService is started with the bundle under "media_data".
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

public class MediaOpenFloat {
	
	public static boolean isShowPermision = false; 

public static void openMediaFloat(Context mContext,Bundle mediaData){
	// The flag is reset at the start of every call, so the check below passes on each call that
	// lacks permission.
	isShowPermision = false ;
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!FloatPermissionUtil.checkPermission(mContext)) {
        	if(!isShowPermision){
        	isShowPermision = true ;
            FloatPermissionUtil.applyPermission(mContext);
        	}
        }else{
        	FloatViewUtil.OPENSHOWQUICKENTRY = false;
        	FloatViewUtil.openMediaFloat = true;
        	Intent intent = new Intent(mContext,FloatWindowService.class);
        	intent.putExtra("media_data", mediaData);
        	mContext.startService(intent);
        }
     } else {
    	FloatViewUtil.OPENSHOWQUICKENTRY = false;
     	FloatViewUtil.openMediaFloat = true;
     	Intent intent = new Intent(mContext,FloatWindowService.class);
     	intent.putExtra("media_data", mediaData);
     	mContext.startService(intent);
     }
}

public static void closeFloatView(Context mContext){
	if(mContext != null){
		// The media flag is cleared even when the service is not running; the stop request is sent
		// only if it is.
		FloatViewUtil.openMediaFloat = false ;
		if(Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService"))
		mContext.stopService(new Intent(mContext,FloatWindowService.class));
	}
}
}
