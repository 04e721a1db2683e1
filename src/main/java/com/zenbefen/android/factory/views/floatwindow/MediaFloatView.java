/*
 * Shows a draggable floating media badge that displays the cover image from the bundle's
 * "indexPic" and opens its "outlink" when tapped. The view sits in a WindowManager window. Touch
 * events move that window, snap it to the nearer side edge on release, and treat a near-stationary
 * release as a click. A receiver for the package-specific ".media.state" broadcast switches the
 * animation on or off, starting from AudioService.playing. setParams must supply the window's
 * layout params before any touch, because dragging writes into them, and onDestroy must be called
 * to unregister the receiver that the constructor registers.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.lang.reflect.Field;

public class MediaFloatView extends FloatView{
	
	private Context mContext ;
	
	private WindowManager windowManager;
	
	private WindowManager.LayoutParams mParams;

    private int screenWidth;
    
    private int screenHeight;
    
    private RelativeLayout media_float_layout;
    
    /**
     * Finger offset inside the view at ACTION_DOWN; it is subtracted from the raw position so the
     * view keeps the same grip point instead of jumping its corner under the finger.
     */
    private float xInView;
    
    private float yInView;
    
    /**
     * Screen position at ACTION_DOWN, compared with the last position at ACTION_UP to tell a tap
     * from a drag.
     */
    private float xDownInScreen;
    
    private float yDownInScreen;
    
    private float xInScreen;
    
    private float yInScreen;
    
    private float clickx;
    
    private float clicky;
    
    private MediaStateBroadcastReceiver stateReceiver ;
    
    /**
     * Cached status bar height; 0 means it has not been resolved yet.
     */
    private int statusBarHeight ;
    
    private String indexPic,outlink;
   
    private Bundle bundle ;
	
    public MediaFloatView(Context context,Bundle bundle) {
		super(context);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.media_float_layout, this);
		windowManager = (WindowManager) context
        .getSystemService(Context.WINDOW_SERVICE);
	    screenWidth = windowManager.getDefaultDisplay().getWidth();
	    screenHeight = windowManager.getDefaultDisplay().getHeight();
	    media_float_layout = (RelativeLayout) findViewById(R.id.media_float_layout);
	    float_image = (ImageView) findViewById(R.id.mixmedia_float_logo);
	    
		// Size comes from the inflated root's layout params, so these are the dimensions declared
		// in the layout.
		viewWidth = media_float_layout.getLayoutParams().width;
		viewHeight = media_float_layout.getLayoutParams().height ;
		
		if(bundle != null){
			outlink = bundle.getString("outlink");
			indexPic = bundle.getString("indexPic");
		}
	    // Sets the initial animation from the service's static flag so the badge matches playback
	    // before any state broadcast arrives.
	    if(AudioService.playing){
	    	setAnimation(true);
	    }else{
	    	setAnimation(false);
	    }
	    ImageLoaderUtil.loadingImg(mContext, indexPic, float_image, Util.toDip(44), Util.toDip(44));
	   setListeners();
	   initRegisterReceiver();
	}
    
	@Override
	public void updateData(Bundle bundle){
		super.updateData(bundle);
		if(bundle != null){
			this.outlink = bundle.getString("outlink");
			this.indexPic = bundle.getString("indexPic");
		}
		
		ImageLoaderUtil.loadingImg(mContext, indexPic, float_image, Util.toDip(44), Util.toDip(44));
	}
    
    private void initRegisterReceiver(){
    	stateReceiver = new MediaStateBroadcastReceiver();
    	// The action name depends on the package, so the sender has to build it the same way as
    	// package name plus ".media.state". AudioService sends it from this app, so the receiver is
    	// not exported.
    	IntentFilter filter = new IntentFilter(mContext.getPackageName()+".media.state");
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		mContext.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		mContext.registerReceiver(stateReceiver, filter);
    	}
    }
    
	@Override
	public void setData() {
		super.setData();
	}

	private void setListeners() {
	}
	
	@Override
	public void onDestroy(){
		if(stateReceiver != null){
			// Unregisters on the same context used in initRegisterReceiver.
			mContext.unregisterReceiver(stateReceiver);
		}
	}
	
	 @Override
     public boolean onTouchEvent(MotionEvent event) {
         switch (event.getAction()) {
             case MotionEvent.ACTION_DOWN:
                 xInView = event.getX();
                 yInView = event.getY();
                 xDownInScreen = event.getRawX();
                 // Both the down and current Y subtract the same status bar height, so the
                 // difference used for the click test is unaffected by it.
                 yDownInScreen = event.getRawY() - getStatusBarHeight();
                 xInScreen = event.getRawX();
                 yInScreen = event.getRawY() - getStatusBarHeight();
                 break;
             case MotionEvent.ACTION_MOVE:
                 xInScreen = event.getRawX();
                 yInScreen = event.getRawY() - getStatusBarHeight();
                 updateViewPosition();
                 break;
             case MotionEvent.ACTION_UP:
            	 keepSide();
            	 // Example: down at (100,300) and last move at (103,298) gives (3,-2). That is
            	 // inside the ±5 box, so it counts as a click.
            	 clickx = xInScreen - xDownInScreen;
            	 clicky =  yInScreen - yDownInScreen ;
              	Log.i("ffff",clickx+	"----"+clicky);
            	 // barely moved: treat as a click
            	 if(clickx < 5 && clickx > -5 && clicky > -5 && clicky < 5 ){
            		 // Rapid repeated taps are filtered so one gesture does not open the link
            		 // twice.
            		 if(!OnClickEffectiveListener.isFastDoubleClick()){
            		clickFloatWindow();
            		}
            	 }
                 break;

         }
         // Consumes every event; otherwise MOVE and UP would not be delivered after DOWN.
         return true;
     }

	private void clickFloatWindow() {
		if(!TextUtils.isEmpty(outlink)){
			Go2Util.goTo(mContext, outlink, "","", null);
		}
	}
	
	/**
     * 更新视图位置。
     */
    private void updateViewPosition() {
            // Example: finger at raw x 400 that grabbed the view 30 px from its left edge puts the
            // window at x 370.
            mParams.x = (int) (xInScreen - xInView);
            mParams.y = (int) (yInScreen - yInView);
            windowManager.updateViewLayout(this, mParams);
    }
    
    /**
     * 获取状态栏的高度。
     */
    private int getStatusBarHeight(){
    	// Resolved on first use through reflection on the platform's internal dimen class. If that
    	// throws, the value stays 0, 0 is returned, and the lookup is retried on the next call.
    	if(statusBarHeight == 0){
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(o);
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
    	}
        return statusBarHeight;
    }
    
   @Override
   public void setParams(WindowManager.LayoutParams params){
	   this.mParams = params;
   }
   
   private void keepSide(){
	   // Example with screenWidth 1080: a release at x 500 (below 540) parks the view at x 20.
	   // Otherwise it goes to screenWidth minus 55 dp. Y keeps the finger-relative position in
	   // both cases.
	   if(xInScreen < screenWidth/2){
		  mParams.x = 20 ;
		  mParams.y = (int) (yInScreen - yInView);
	      windowManager.updateViewLayout(this, mParams);
	   }else{
		   mParams.x = screenWidth - Util.toDip(55) ;
		   mParams.y = (int) (yInScreen - yInView);
	       windowManager.updateViewLayout(this, mParams);
	   }
   }
  
	private class MediaStateBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// "pause" and "stop" stop the animation and "play" or "playing" start it; any other or
			// missing state leaves it unchanged.
			String play = intent.getStringExtra("state");
			if("pause".equals(play)){
				setAnimation(false);
			}
			if("playing".equals(play) || "play".equals(play)){
				setAnimation(true);
			}
			if("stop".equals(play)){
				setAnimation(false);
			}
		}
		
	}


}
