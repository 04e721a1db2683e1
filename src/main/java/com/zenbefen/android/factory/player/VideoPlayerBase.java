/*
 * Wraps a player engine in a ready-made control layout and keeps its loading mark, buttons and
 * size in step with it. The constructor inflates the layout, puts the engine's view inside it and
 * registers itself as the engine's listener, so prepared, info, error and completed calls come
 * back here. The host forwards orientation changes to the onOrientation methods, which resize the
 * view through setLayout. It also forwards lifecycle calls to onResume, onPause, onStop and
 * onDestroy, which pass them to the engine.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;

import java.util.Map;

/**
 * The player view: the engine's picture with its title, a loading mark until it plays, the back
 * or close button, mute, share and full screen. setPlayBean plays the bean's m3u8 from its
 * seek time. Full screen asks the activity for landscape (portrait full screen for a vertical
 * video, through the play listener); back leaves full screen, else tells the listener, as close
 * does.
 */
public class VideoPlayerBase extends FrameLayout implements VideoPlayerListener {
    /**
     * The engine whose view fills the container and whose events arrive through the
     * VideoPlayerListener methods below.
     */
    private final IVideoPlayer player;
    private final TextView title;
    private final View loading, back, close, full;
    private final ImageView quiet, audioLogo;
    private VideoPlayListener playListener;
    private OnCompletionListener completionListener;
    private PlayBean playBean;
    /**
     * The size restored on return to portrait; both stay 0 until setFixSize or
     * setVideoLayoutBaseData has run.
     */
    private int fixWidth, fixHeight;
    /**
     * isFull is set only by onOrientationLandscape and isVerticalFull only by
     * onOrientationPortraitFull; onOrientationPortrait clears both. muted starts false and only
     * quiet flips it.
     */
    private boolean isFull, isVerticalFull, muted;

    public VideoPlayerBase(Context context, IVideoPlayer player) {
        super(context);
        this.player = player;
        // Inflating with this as the root attaches the layout's children to this frame, so the
        // findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.video_player_layout, this);
        ((ViewGroup) findViewById(R.id.video_player_container)).addView(player.getView(),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // From here on, the engine's callbacks drive the loading mark and the completion listener.
        player.setPlayerListener(this);
        title = (TextView) findViewById(R.id.video_player_title);
        loading = findViewById(R.id.video_player_loading);
        back = findViewById(R.id.video_player_back);
        close = findViewById(R.id.video_player_close);
        quiet = (ImageView) findViewById(R.id.video_player_quiet);
        full = findViewById(R.id.video_player_full);
        audioLogo = (ImageView) findViewById(R.id.video_player_audio_logo);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape, back only asks for portrait, and onOrientationPortrait then
                // shrinks the view; in a vertical full screen isFull stays false, so back goes to
                // the listener.
                if (isFull) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (playListener != null) {
                    playListener.back();
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, close never leaves full screen first.
                if (playListener != null) {
                    playListener.back();
                }
            }
        });
        quiet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quiet();
            }
        });
        findViewById(R.id.video_player_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playListener != null) {
                    playListener.share();
                }
            }
        });
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first; for a vertical bean only the listener acts, since
                // landscape is not requested.
                if (playListener != null) {
                    playListener.fullScreen();
                }
                // A null bean counts as not vertical.
                if (playBean == null || !"1".equals(playBean.getVertical())) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
    }

    /** The size of the player in the list (portrait). */
    public void setFixSize(int width, int height) {
        fixWidth = width;
        fixHeight = height;
    }

    /** The module the player plays for and its size on a screen of screenWidth. */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth) {
        // The width is capped at the screen: width 1200 on a 1080 screen keeps 1080 × height.
        setFixSize(Math.min(width, screenWidth), height);
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        playListener = listener;
        return this;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    /** Whether the video may be saved for offline viewing; this player saves nothing, so it has no effect. */
    public void setCanOffline(boolean canOffline) {
    }

    public void setShowQuiet(boolean showQuiet) {
        // GONE also frees the button's space in the layout.
        quiet.setVisibility(showQuiet ? VISIBLE : GONE);
    }

    /** "1" plays sound only: the audio logo covers the picture. */
    public void setIs_audio(String is_audio) {
        audioLogo.setVisibility("1".equals(is_audio) ? VISIBLE : GONE);
    }

    public ImageView getAudioLogo() {
        return audioLogo;
    }

    /** Mutes or unmutes the sound. */
    public void quiet() {
        // Each call toggles, so the first call mutes.
        muted = !muted;
        player.setVolumeMuteMode(muted);
        quiet.setImageResource(muted ? R.drawable.video_player_sound : R.drawable.video_player_mute);
    }

    public void setPlayBean(PlayBean bean) {
        playBean = bean;
        setVideoTitle(bean.getTitle());
        // The mark stays until prepared, an error or a buffering end hides it.
        showLoading();
        // Each video starts from the full width; NormalPlayer narrows an upright one when prepared.
        player.getView().getLayoutParams().width = LayoutParams.MATCH_PARENT;
        player.getView().requestLayout();
        // The seek time in ms is given to the engine as an int, ahead of the url and play.
        player.saveToBackVideoDuration((int) bean.getSeekTime());
        player.setUrl(bean.getM3u8());
        player.play();
    }

    public void setVideoTitle(String text) {
        // A null title shows as empty text.
        title.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public void showLoading() {
        loading.setVisibility(VISIBLE);
    }

    public String getVideoUrl() {
        return player.getUrl();
    }

    public long getCurrentPosition() {
        return player.getCurrentPos();
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isVerticalFull() {
        return isVerticalFull;
    }

    public void onOrientationPortrait() {
        isFull = false;
        isVerticalFull = false;
        // Portrait goes back to the size kept by setFixSize.
        setLayout(fixWidth, fixHeight);
    }

    public void onOrientationLandscape() {
        isFull = true;
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void onOrientationPortraitFull() {
        // isFull is left as it is, so back still goes to the listener here.
        isVerticalFull = true;
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setLayout(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without params yet, a new FrameLayout.LayoutParams is set.
        if (params == null) {
            setLayoutParams(new LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        // The picture gets the height it is shown at (the screen's when full), which NormalPlayer
        // narrows an upright video's width from; a narrowed width keeps the video's shape.
        ViewGroup.LayoutParams picture = player.getView().getLayoutParams();
        // MATCH_PARENT (-1) is replaced by the screen height in pixels, e.g. 1920 when full.
        picture.height = height >= 0 ? height : getResources().getDisplayMetrics().heightPixels;
        // A MATCH_PARENT width is left alone, as is any width while the video height is still 0.
        if (picture.width >= 0 && player.getVideoHeight() > 0) {
            // A narrowed width follows the video's shape: with height 1920 and a 720×1280 video,
            // 1920 × 720 / 1280 = 1080; with a portrait height of 600, it is 337.
            picture.width = picture.height * player.getVideoWidth() / player.getVideoHeight();
        }
        player.getView().setLayoutParams(picture);
    }

    public void showVideoCloseBtn() {
        // Back and close never show together through these methods.
        close.setVisibility(VISIBLE);
        back.setVisibility(GONE);
    }

    public void showVideoBackBtn() {
        back.setVisibility(VISIBLE);
        close.setVisibility(GONE);
    }

    public void hideCloseBackBtn() {
        back.setVisibility(GONE);
        close.setVisibility(GONE);
    }

    public void onResume() {
        player.onresume();
    }

    public void onPause() {
        player.onpause();
    }

    public void onStop() {
        // Stopping pauses the engine, as onPause does.
        player.onpause();
    }

    public void onDestroy() {
        player.onDestroy();
    }

    @Override
    public void prepared() {
        loading.setVisibility(GONE);
    }

    @Override
    public void buffered(String type, int percent) {
    }

    @Override
    public void error(String type, int what, int extra) {
        // Hides the mark so it does not stay up after a failure.
        loading.setVisibility(GONE);
    }

    @Override
    public void info(String type, int what, int extra) {
        // Buffering start and end show and hide the mark; other info codes are ignored.
        if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loading.setVisibility(VISIBLE);
        } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loading.setVisibility(GONE);
        }
    }

    @Override
    public void completed() {
        // Nothing happens at the end unless a completion listener was set.
        if (completionListener != null) {
            completionListener.onComplement();
        }
    }
}
