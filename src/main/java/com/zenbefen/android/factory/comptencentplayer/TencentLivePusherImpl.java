/*
 * Puts Tencent's TXLivePusher behind the TencentLivePusher interface. Building an instance creates
 * the preview view, loads the reminder strings, configures the pusher and starts the camera
 * preview before any push. onStartPush saves the URL and starts pushing. onPausePush and
 * onResumePush follow the host lifecycle, and resume restarts the push only after a push has
 * started. onStopPush releases everything. SDK events arrive in onPushEvent, which shows toasts
 * and reports to TencentLiveCallback; some errors are reported two seconds later through a Handler
 * created on first use.
 */
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Registers itself as the SDK push listener in initPushConfig, so onPushEvent is called only while
 * a pusher holds this listener.
 */
public class TencentLivePusherImpl implements TencentLivePusher, ITXLivePushListener {

    private static final String TAG = "TencentLivePusherImpl";
    /**
     * 推流相关
     */
    private TXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;
    private TXCloudVideoView mTXCloudVideoView;


    private boolean landscape = false;
    private boolean isFlashLight = false;
    private boolean isFrontCamera;
    private Context mContext;
    /**
     * Static, so all instances share one URL: a later onStartPush on any instance changes the URL
     * that onResumePush and startRecord use on every instance.
     */
    private static String pushUrl = "";
    /**
     * Set true only in onStartPush when the URL is not empty and a pusher exists, and cleared in
     * onStopPush; onResumePush restarts the push only while this is true.
     */
    private boolean isPushStream;// 是否处于推流


    private Toast disconnectToast;
    private Toast mNetBusyToast;
    private Toast openCameraToast;// 摄像机错误提示
    private Toast openMicToast;
    private Toast videoEncodeToast;// 视频编码错误
    private Toast audioEncodeToast;// 音频编码错误
    /**
     * Reset to true by every onStartPush and cleared on the first 1002 event that reaches
     * onSuccess, so success is reported once per start.
     */
    private boolean isStart = true;//first enter


    private TencentLiveCallback mTencentLiveCallback;


    private String disconnectRemind;
    private String netBusyRemind;
    private String openCameraFailRemind;
    private String openMicFailRemind;
    private String videoEncodeFailRemind;
    private String audioEncodeFailRemind;

    /**
     * Created by getHandler; new Handler() binds to the Looper of the thread that first calls it,
     * so that thread must have one.
     */
    private Handler mHandler;

    /**
     * The preview starts here, because initView runs initPushConfig, which calls
     * startCameraPreview.
     */
    public TencentLivePusherImpl(Context mContext, boolean landscape) {
        this.mContext = mContext;
        this.landscape = landscape;
        initView();
    }


    @Override
    public void initView() {
        // The view must exist before initPushConfig, which passes it to startCameraPreview.
        mTXCloudVideoView = new TXCloudVideoView(mContext);

        disconnectRemind = mContext.getResources().getString(R.string.disconnect_remind);
        netBusyRemind = mContext.getResources().getString(R.string.net_busy_remind);
        openCameraFailRemind = mContext.getResources().getString(R.string.open_camera_fail_remind);
        openMicFailRemind = mContext.getResources().getString(R.string.open_mic_fail_remind);
        videoEncodeFailRemind = mContext.getResources().getString(R.string.video_encode_fail_remind);
        audioEncodeFailRemind = mContext.getResources().getString(R.string.audio_encode_fail_remind);
        // The reminder strings are loaded before the pusher is set up, so they are ready for any
        // event toast.
        initPushConfig();
    }

    /**
     * Makes a new pusher and config each time. The camera and flash flags reset to front and off,
     * and mute or mirror changes from earlier calls are lost.
     */
    public void initPushConfig() {
        mLivePusher = new TXLivePusher(mContext);
        mLivePushConfig = new TXLivePushConfig();
        isFrontCamera = true;
        isFlashLight = false;

        mLivePushConfig.setTouchFocus(false);
        // 设置视频质量
        mLivePusher.setVideoQuality(1, true, false);
        // 设置硬件加速
        mLivePushConfig.setHardwareAcceleration(1);
        // With auto-adjust on, the bitrate starts at 700 and can move between 400 and 1000.
        mLivePushConfig.setAutoAdjustBitrate(true);
        mLivePushConfig.setMaxVideoBitrate(1000);
        mLivePushConfig.setMinVideoBitrate(400);
        mLivePushConfig.setVideoBitrate(700);
        // The home orientation value depends only on the landscape flag from the constructor.
        if (landscape) {// 视频横竖屏适配
            mLivePushConfig.setHomeOrientation(0);
        } else {
            mLivePushConfig.setHomeOrientation(1);
        }
        // 暂停时同时暂停视频和音频
        mLivePushConfig.setPauseFlag(3);
        mLivePushConfig.setBeautyFilter(7, 7, 7);// 美颜效果
        mLivePusher.setMicVolume(1.5f);// 设置麦克风音量大小
        // Config setters only change the object; setConfig passes them to the pusher, so later
        // config changes elsewhere call setConfig again.
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.setMirror(true);
        mLivePusher.startCameraPreview(mTXCloudVideoView);
        // The listener is attached after the preview starts, so events from startCameraPreview may
        // come before this object is listening.
        mLivePusher.setPushListener(this);

    }

    @Override
    public void onResumePush() {
        // Resumes the view, then the pusher, then starts the push again with the saved URL if a
        // push was running before the pause.
        if (null != mTXCloudVideoView)
            mTXCloudVideoView.onResume();
        if (mLivePusher != null) {
            mLivePusher.resumePusher();// 恢复推流
            if (!TextUtils.isEmpty(pushUrl) && isPushStream) {
                mLivePusher.startPusher(pushUrl.trim());// 启动推流
            }
        }
    }

    @Override
    public void onStartPush(String push_url, String screen_mode, TencentLiveCallback tencentLiveCallback) {
        // The URL is saved and isStart reset even when the URL is empty and no push starts.
        pushUrl = push_url;
        isStart = true;
        if (!TextUtils.isEmpty(push_url)) {
            if (mLivePusher != null) {
                isPushStream = true;
                // The callback is saved only when a push is actually started, so event handlers
                // may still see the previous callback or null.
                mTencentLiveCallback = tencentLiveCallback;
                int result = mLivePusher.startPusher(push_url.trim());// 启动推流
                Log.d(TAG, "======startPush======" + result);
            }
        }
    }

    @Override
    public void onPausePush() {
        if (null != mTXCloudVideoView)
            mTXCloudVideoView.onPause();
        if (mLivePusher != null) {
            mLivePusher.pausePusher();// 暂停推流
        }

    }

    @Override
    public void onStopPush() {
        // Stops preview and push and detaches the listener, then tears down the view; exceptions
        // are printed, not thrown.
        try {
            releasePush();
            if (null != mTXCloudVideoView) {
                mTXCloudVideoView.onDestroy();
            }
            isPushStream = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releasePush() {
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            // Removing the listener stops onPushEvent calls, including delayed ones not yet
            // posted.
            mLivePusher.setPushListener(null);
        }
    }

    @Override
    public void setPushPauseImg(Bitmap bitmap) {
        // No null checks, so initPushConfig must already have run; the config is applied again
        // right away.
        mLivePushConfig.setPauseImg(300, 10);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePusher.setConfig(mLivePushConfig);
    }

    @Override
    public void switchCamera() {
        if (mLivePusher != null) {
            mLivePusher.switchCamera();
            // The flag is kept here and not read from the SDK; it starts true in initPushConfig
            // and flips on each switch.
            isFrontCamera = !isFrontCamera;
        }
    }

    @Override
    public void beautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (mLivePusher != null) {
            mLivePusher.setBeautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
        }
    }

    @Override
    public void setMirror(boolean flipHorizontal) {
        if (mLivePusher != null) {
            mLivePusher.setMirror(flipHorizontal);
        }
    }

    @Override
    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    @Override
    public void switchFlash() {
        if (mLivePusher != null) {
            // Flips the flag and then passes it, so the first call turns the flash on.
            isFlashLight = !isFlashLight;
            mLivePusher.turnOnFlashLight(isFlashLight);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (mLivePusher != null) {
            mLivePusher.setMute(isMute);
        }
    }

    @Override
    public void startRecord() {
        // Rebuilds pusher and config, so settings changed since construction, such as mute or
        // mirror, are not carried over. The old pusher is released first, so its preview and
        // push stop.
        releasePush();
        initPushConfig();
        if (mLivePusher != null) {
            // pushUrl starts as "", not null, so trim cannot fail here; the push starts whether or
            // not isPushStream is set.
            mLivePusher.startPusher(pushUrl.trim());// 启动推流
        }
    }

    @Override
    public View getPreviewView() {
        // Rebuilding the view through initView also makes a new pusher and config and restarts the
        // preview.
        if (mTXCloudVideoView == null) {
            initView();
        }
        return mTXCloudVideoView;
    }

    @Override
    public void resumePreview() {
        if (null != mTXCloudVideoView) {
            mTXCloudVideoView.onResume();
        }
    }

    @Override
    public void pausePreview() {
        if (null != mTXCloudVideoView) {
            mTXCloudVideoView.onPause();
        }
    }

    @Override
    public void setHomeOrientation(int orientation) {
        // The new orientation is always stored in the config but applied, with a preview restart,
        // only while pushing; otherwise it waits for the next setConfig call.
        if (mLivePusher != null && mLivePushConfig != null && mTXCloudVideoView != null) {
            mLivePushConfig.setHomeOrientation(orientation);
            if (mLivePusher != null && mLivePusher.isPushing()) {
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.stopCameraPreview(true);
                mLivePusher.startCameraPreview(mTXCloudVideoView);
            }
        }
    }

    @Override
    public void setHostRenderRotation(int rotation) {
        if (mLivePusher != null && mLivePushConfig != null && mTXCloudVideoView != null) {
            // The render rotation goes straight to the pusher; the preview restart below happens
            // only while pushing.
            mLivePusher.setRenderRotation(rotation);
            if (mLivePusher != null && mLivePusher.isPushing()) {
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.stopCameraPreview(true);
                mLivePusher.startCameraPreview(mTXCloudVideoView);
            }
        }
    }

    @Override
    public void setAudio(boolean isAudio) {
        // No null checks, so initPushConfig must have run; the config change is applied at once.
        mLivePushConfig.enablePureAudioPush(isAudio);
        mLivePusher.setConfig(mLivePushConfig);
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Reads param without a null check, so the SDK must always pass a Bundle.
        String msg = param.getString("EVT_MSG");
        Log.d(TAG, event + ">>" + msg);
        switch (event) {
            // Each toast is made once and reused, so repeated events show the same Toast object
            // again.
            case -1301:
                if (openCameraToast == null) {
                    openCameraToast = Toast.makeText(mContext, openCameraFailRemind, Toast.LENGTH_SHORT);
                }
                openCameraToast.show();
                // The view is created in the constructor and not cleared afterwards, so this error
                // path is reached only if the view is null.
                if (null == mTXCloudVideoView) {
                    mTencentLiveCallback.onError(new Exception(event + openCameraFailRemind, new Throwable("xx:" + event)));
                }
                break;
            case -1302:
                if (openMicToast == null) {
                    openMicToast = Toast.makeText(mContext, openMicFailRemind, Toast.LENGTH_SHORT);
                }
                openMicToast.show();
                if (null == mTXCloudVideoView) {
                    mTencentLiveCallback.onError(new Exception(event + openMicFailRemind, new Throwable("xx:" + event)));
                }
                break;
            case -1303:
                if (videoEncodeToast == null) {
                    videoEncodeToast = Toast.makeText(mContext, videoEncodeFailRemind, Toast.LENGTH_SHORT);
                }
                videoEncodeToast.show();
                // Shows the toast at once and reports to the callback two seconds later through
                // onPushError; -1304 and -1307 do the same.
                onPushError(-1303);
                break;
            case -1304:
                if (audioEncodeToast == null) {
                    audioEncodeToast = Toast.makeText(mContext, audioEncodeFailRemind, Toast.LENGTH_SHORT);
                }
                audioEncodeToast.show();
                onPushError(-1304);
                break;
            case -1305:
                // Shows no toast; the callback is told only when the view is null, as for -1301.
                if (null == mTXCloudVideoView) {
                    mTencentLiveCallback.onError(new Exception(event + mContext.getResources().getString(R.string.push_err_unsupported_resolution), new Throwable("xx:" + event)));
                }
                break;
            case -1306:
                if (null == mTXCloudVideoView) {
                    mTencentLiveCallback.onError(new Exception(event + mContext.getResources().getString(R.string.push_err_unsupported_samplerate), new Throwable("xx:" + event)));
                }
                break;
            case -1307:
                if (disconnectToast == null) {
                    disconnectToast = Toast.makeText(mContext, disconnectRemind, Toast.LENGTH_SHORT);
                }
                disconnectToast.show();

                onPushError(-1307);
                break;
            case 1103:
                // 改用软件编码
                mLivePushConfig.setHardwareAcceleration(0);
                mLivePusher.setConfig(mLivePushConfig);
                break;
            case 1101:
                if (mNetBusyToast == null) {
                    mNetBusyToast = Toast.makeText(mContext, netBusyRemind, Toast.LENGTH_SHORT);
                }
                mNetBusyToast.show();
                break;
            case 1002:
                // Needs a saved callback and a fresh start; with the view present it reports
                // success and clears isStart so later 1002 events do nothing.
                if (mTencentLiveCallback != null && isStart) {
                    if (null == mTXCloudVideoView) {
                        mTencentLiveCallback.onError(new Exception("TXCloudVideoView is null", new Throwable("xx:TXCloudVideoView null")));
                    } else {
                        isStart = false;
                        mTencentLiveCallback.onSuccess();
                    }
                }
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }


    /**
     * Posts the report 2 * 1000 = 2000 ms later and reads the callback when the task runs, so a
     * callback replaced during the wait gets the report.
     */
    private void onPushError(final int event) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTencentLiveCallback != null) {
                    mTencentLiveCallback.onStreamError(event);
                }
            }
        }, 2 * 1000);
    }


    /**
     * Creates the Handler on first use and reuses it for every later delayed report.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }
}
