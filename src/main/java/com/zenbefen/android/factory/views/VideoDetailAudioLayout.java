/*
 * Shows an audio player for a video detail screen: a spinning round logo, a record-needle arm, a
 * play/pause button, a seek bar and time labels, all kept in step with AudioService. Clicks and
 * startPlay post STATE_* messages to the handler. The handler starts AudioService with a "state"
 * extra, sets the icon and the shared `play` string, then calls updateTrackInfo to run or pause
 * the animations. Four receivers registered at construction write progress, completion, call and
 * state broadcasts back into the same fields. destory must be called to unregister them and drop
 * the handler and animators.
 */
package com.zenbefen.android.factory.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VideoDetailAudioLayoutListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

/**
 * 视频详情-logo角度变化音频View
 *
 */
public class VideoDetailAudioLayout extends RelativeLayout {

    // 视频详情做动画的图片
    private CircleImageView video_news_logo;

    // 暂停或播放按钮
    private ImageView pause_btn;

    // 播放的当前时间
    private TextView cur_time;

    // 进度条
    private NoDragSeekBar seek_bar;

    // 播放总时间
    private TextView end_time;

    // 播放的唱片机指针
    private ImageView video_needle;

    // 动画效果
    private ObjectAnimator animator;

    // 通知相关
    private MyProgressBroadCastReceiver progressReceiver;
    private PlayCompletionBroadCastReceiver playReceiver;
    private TelephoneBroadcastReceiver telReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    /**
     * Set by startPlay; STATE_PLAY sends it to AudioService, and the pause button only starts a
     * fresh play when it is non-empty.
     */
    private String url;
    private VideoDetailAudioLayoutListener audioLayoutListener;

    // 顶部的布局
    private RelativeLayout top_layout;
    private ImageView video_news_back;
    private ImageView video_news_share;

    // 当前播放状态
    private String play;
    /**
     * Message codes for the handler: STATE_PLAY starts the current url, STATE_PLAYING resumes,
     * STATE_PAUSE pauses, and each matches the "state" extra sent to AudioService.
     */
    private static final int STATE_PLAY = 0X00;
    private static final int STATE_PLAYING = 0X01;
    private static final int STATE_PAUSE = 0X02;
    private ObjectAnimator mNeedleAnim;
    // 动画集合
    private AnimatorSet mAnimatorSet;
    private Context mContext;

    public VideoDetailAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoDetailAudioLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Receivers and listeners use fields set here, and updateTrackInfo uses mAnimatorSet without a
     * null check, so loadAnimation must run before any message or completion broadcast is handled;
     * all of this runs on the UI thread, so nothing arrives in between.
     */
    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.video_news_audio_layout, null);
        video_news_logo = view.findViewById(R.id.video_news_logo);
        pause_btn = view.findViewById(R.id.pause_btn);
        cur_time = view.findViewById(R.id.cur_time);
        seek_bar = view.findViewById(R.id.seek_bar);
        end_time = view.findViewById(R.id.end_time);
        video_needle = view.findViewById(R.id.video_needle);
        top_layout = view.findViewById(R.id.top_layout);
        video_news_back = view.findViewById(R.id.video_news_back);
        video_news_share = view.findViewById(R.id.video_news_share);
        // Pads the top bar by the status bar height so back and share sit below it; the cast means
        // the view must be built with an Activity context or it throws ClassCastException.
        top_layout.setPadding(0, ScreenUtil.getStatusBarHeight((Activity) mContext), 0, 0);
        addView(view);
        initRegisterReceiver();
        loadAnimation();
        setLisenter();
    }

    private void initRegisterReceiver() {
        // 注册播放完成后的广播
        playReceiver = new PlayCompletionBroadCastReceiver();
        // Every action is prefixed with the package name. AudioService sends them from this app,
        // so the receivers are not exported and other apps' broadcasts don't reach them.
        IntentFilter playIntentFilter = new IntentFilter(mContext.getPackageName() + ".complete");
        registerReceiver(playReceiver, playIntentFilter);
        // 通知栏中播放时间的动态显示的广播
        progressReceiver = new MyProgressBroadCastReceiver();
        IntentFilter progressIntentFilter = new IntentFilter(mContext.getPackageName() + ".progress");
        registerReceiver(progressReceiver, progressIntentFilter);
        // 播放状态改变的广播
        stateReceiver = new MediaStateBroadcastReceiver();
        IntentFilter stateIntentFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
        registerReceiver(stateReceiver, stateIntentFilter);
        // 电话的广播
        telReceiver = new TelephoneBroadcastReceiver();
        IntentFilter telIntentFilter = new IntentFilter(mContext.getPackageName() + ".telephone");
        registerReceiver(telReceiver, telIntentFilter);
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 on, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void setLisenter() {
        pause_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either playing state toggles to pause and "pause" toggles to resume; "stop",
                // null before startPlay or any other value starts playback from the url.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        handler.sendEmptyMessage(STATE_PLAY);
                    }
                }
            }
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 改变播放位置
                seekBar.setProgress(seekBar.getProgress());
                // Sends the final bar position on the same 0–100 scale the progress receiver
                // writes, e.g. a drop at 40 sends seekBarPosition 40.
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change state: the icon shows pause and play becomes "play", so a
                // later click sends STATE_PAUSE.
                if (fromUser) {
                    // 滑动后设置为准备播放状态
                    pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                    play = "play";
                }

            }
        });
        // Back and share are passed to the listener from setVideoDetailAudioLayoutListener; with
        // none set the clicks do nothing.
        video_news_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (audioLayoutListener != null) {
                    audioLayoutListener.audioBack();
                }
            }
        });
        video_news_share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (audioLayoutListener != null) {
                    audioLayoutListener.audioShare();
                }
            }
        });
    }

    public void setVideoDetailAudioLayoutListener(VideoDetailAudioLayoutListener listener) {
        this.audioLayoutListener = listener;
    }

    /**
     * 开始播放
     */
    public void startPlay(String path, String name) {
        // The stored state and the last stored URL decide between a new play, a resume or only
        // restoring the view.
        play = SharedPreferenceService.getInstance(mContext).get("audio_play_state", "");
        // 获取缓存中的播放地址
        String playPath = SharedPreferenceService.getInstance(mContext).get("vod_detail_play_url", "");
        // Must be set before posting, since the STATE_PLAY handler reads url, not msg.obj.
        url = path;
        // 判断是否为同一播放地址,如果是同一地址处于暂停播放状态,点击loog变换为播放状态
        if (TextUtils.isEmpty(play) || !TextUtils.equals(path, playPath)) {
            // 不是同一播放地址更换播放地址并播放
            SharedPreferenceService.getInstance(mContext).put("vod_detail_play_url", path);
            // 播放音频
            Message msg = new Message();
            msg.obj = path;
            msg.what = STATE_PLAY;
            handler.sendMessage(msg);
        } else {
            // 同一播放地址判断播放状态,如果暂停则继续播放,否则显示暂停图标
            if (TextUtils.equals(play, "pause")) {
                handler.sendEmptyMessage(STATE_PLAYING);
            } else {
                pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                updateTrackInfo();
            }
        }
    }

    /**
     * 设置图片
     */
    public void setIndexPic(String indexPic) {
        ImageLoaderUtil.loadingImg(mContext, indexPic, video_news_logo,
                ImageLoaderUtil.loading_50, SizeUtils.dp2px(130), SizeUtils.dp2px(130));
    }

    /**
     * 加载图片动画组合动画
     */
    private void loadAnimation() {
        try {
            mAnimatorSet = new AnimatorSet();
            if (animator == null) {
                // Turns the logo from -1 to 359 degrees, one full turn every 20 s at constant
                // speed, repeating without end; the null checks keep an existing animator and its
                // angle.
                animator = ObjectAnimator.ofFloat(video_news_logo, "rotation", -1, 359);
                animator.setDuration(20000);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.RESTART);
            }
            if (mNeedleAnim == null) {
                // Swings the needle from 0 to 30 degrees in 200 ms, once per start.
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0, 30);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据服务状态 开关唱片机的指针、Logo旋转动画
     */
    private void updateTrackInfo() {
        // For either playing state the needle drops through mAnimatorSet and the logo spins; a
        // paused logo resumes from its angle, otherwise start begins again at -1 degrees.
        if ("play".equals(play) || "playing".equals(play)) {
            // Rebuilds the needle animator only if it was cleared and the logo is not spinning.
            if (mNeedleAnim == null && animator != null && !animator.isRunning()) {
                mNeedleAnim = ObjectAnimator.ofFloat(video_needle, "rotation", 0, 30);
                mNeedleAnim.setDuration(200);
                mNeedleAnim.setRepeatMode(0);
                mNeedleAnim.setInterpolator(new LinearInterpolator());
            }
            mAnimatorSet.play(mNeedleAnim);
            mAnimatorSet.start();
            if (animator != null && animator.isPaused()) {
                // A paused logo turns on from its angle.
                animator.resume();
            } else if (animator != null) {
                animator.start();
            }
        } else {
            // Any other state lifts the needle back toward 0 degrees and pauses a running logo, so
            // the next play resumes the turn where it stopped.
            if (mNeedleAnim != null) {
                mNeedleAnim.reverse();
                mNeedleAnim.end();
            }
            if (animator != null && animator.isRunning()) {
                animator.pause();
            }
        }
    }

    /**
     * 释放广播接收器、Handler 和动画
     */
    public void destory() {
        // 注销广播接收器
        if (progressReceiver != null) {
            // Each receiver is unregistered and nulled, so a second call skips it instead of
            // unregistering twice.
            mContext.unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
        // 注销广播接收器
        if (playReceiver != null) {
            mContext.unregisterReceiver(playReceiver);
            playReceiver = null;
        }
        // 注销电话监听器
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
            telReceiver = null;
        }
        // 注销状态的广播接收器
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (handler != null) {
            // Drops queued STATE_* messages so none start or pause the service after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animator != null) {
            animator = null;
        }
        if (mNeedleAnim != null) {
            mNeedleAnim = null;
        }
        if (mAnimatorSet != null) {
            mAnimatorSet = null;
        }
    }

    //接收音频播放时间的变化显示到界面上
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both values default to 0 when missing; progress is position*100/total in long
            // arithmetic before the int cast, e.g. 30000 of 120000 gives 25.
            long audioCurPostiopn = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0 && audioCurPostiopn > 0) {
                // 设置当前进度
                int progress = (int) (((audioCurPostiopn * 100) / total));
                seek_bar.setProgress(progress);
                seek_bar.invalidate();
                cur_time.setText(Util.generateTime(audioCurPostiopn));
                end_time.setText(Util.generateTime(total));
            } else {
                if (cur_time != null) {
                    end_time.setText(DataConvertUtil.getNowTime("HH:mm:ss"));
                }
                if (cur_time != null) {
                    cur_time.setText("00:00");
                }
            }
        }
    }

    //接收音频播放完成的广播
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rewinds bar and label and sets play to "pause", so updateTrackInfo lifts the needle
            // and pauses the logo, and the next click sends STATE_PLAYING.
            seek_bar.setProgress(0);
            pause_btn.setImageResource(R.drawable.videonews_audio_play);
            cur_time.setText("00:00");
            play = "pause";
            updateTrackInfo();
        }
    }

    //来电话的广播
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the icon and the state field change here, so the next click sends STATE_PLAYING
            // to resume.
            pause_btn.setImageResource(R.drawable.videonews_audio_play);
            play = "pause";
        }
    }

    //监听播放状态的广播
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the broadcast state straight into play; "pause" and "stop" show the play
            // icon, "playing" the pause icon, and other values leave the icon as it is. Animations
            // are not touched here.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                pause_btn.setImageResource(R.drawable.videonews_audio_play);
            }
            if (play.equals("playing")) {
                pause_btn.setImageResource(R.drawable.videonews_audio_pause);
            }
            if (play.equals("stop")) {
                pause_btn.setImageResource(R.drawable.videonews_audio_play);
            }
        }
    }

    /**
     * Created during construction with no Looper argument, so it binds to the UI thread and runs
     * messages in post order. Each case sets the icon and play before updateTrackInfo, which reads
     * play.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // Only STATE_PLAY sends a url extra; resume and pause send just the state.
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", VideoDetailAudioLayout.this.url);
                    mContext.startService(intent);
                    pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                    play = "play";
                    updateTrackInfo();
                    break;
                case STATE_PLAYING:
                    Intent playIntent = new Intent(mContext, AudioService.class);
                    playIntent.putExtra("state", "playing");
                    mContext.startService(playIntent);
                    pause_btn.setImageResource(R.drawable.videonews_audio_pause);
                    play = "playing";
                    updateTrackInfo();
                    break;
                case STATE_PAUSE:
                    // 通知服务暂停播放
                    Intent pauseIntent = new Intent(mContext, AudioService.class);
                    pauseIntent.putExtra("state", "pause");
                    mContext.startService(pauseIntent);
                    pause_btn.setImageResource(R.drawable.videonews_audio_play);
                    play = "pause";
                    updateTrackInfo();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
