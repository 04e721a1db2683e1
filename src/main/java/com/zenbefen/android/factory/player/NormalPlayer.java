/*
 * Adapts TextureVideoView to the IVideoPlayer interface. init, run by every constructor, registers
 * the view as its own prepared, error, info and completion listener. Those callbacks forward to an
 * optional VideoPlayerListener under the source tag "NORMAL". setUrl attaches HTTP headers read
 * from configuration, and onPrepared applies the remembered mute mode and caches the video size.
 * seek is debounced through a Handler, and captureScreen saves the current frame as a PNG.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * androidplayer for factory使用
 *
 */
public class NormalPlayer extends TextureVideoView implements IVideoPlayer,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

	private IVideoPlayer player;
	private VideoPlayerListener listener;
	private String url;
	/**
	 * These stay zero until onPrepared fills them from the media player; getVideoWidth and
	 * getVideoHeight return these cached values.
	 */
	private int width, height;// 视频宽高
	/**
	 * Remembered so that a mute set before the media player exists is applied when it becomes
	 * prepared.
	 */
	private boolean muteMode;
	/**
	 * The latest requested position, read by seekRunnable when it fires.
	 */
	private long seekTo;

	public NormalPlayer(Context context) {
		super(context);
		init();
	}

	public NormalPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NormalPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		player = this;
		this.setOnPreparedListener(this);
		this.setOnErrorListener(this);
		this.setOnInfoListener(this);
		this.setOnCompletionListener(this);
	}

	@Override
	public void play() {
		start();
	}

	@Override
	public void onpause() {
		pause();
	}

	@Override
	public void onstop() {
		stopPlayback();
	}

	@Override
	public void onDestroy() {
		stopPlayback();
	}

	@Override
	public long getTime() {
		return getDuration();
	}

	@Override
	public long getCurrentPos() {
		return getCurrentPosition();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setPlayerListener(VideoPlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
		Map<String, String> headers = new HashMap<>();
		// Extra request headers come from the configuration entry "attrs/playerViewHeaders" as a
		// JSON object. An empty entry, or one that JsonUtil maps to null, leaves an empty header
		// map.
		String referStr = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/playerViewHeaders","");
		if (!TextUtils.isEmpty(referStr)) {
			headers = JsonUtil.jsonToMap(referStr);
		}
		if (headers == null) {
			headers = new HashMap<>();
		}
		setVideoURI(Uri.parse(url),headers);
	}

	@Override
	public boolean seek(long to) {
		this.seekTo = to;
		// Each call cancels any pending seek and schedules a new one 200 ms later, so only the
		// last of a rapid series runs. Example: seek(1000) then seek(5000) 100 ms apart ends in a
		// single seek to 5000, about 200 ms after the second call. true is returned before any
		// seek happens.
		handler.removeCallbacks(seekRunnable);
		handler.postDelayed(seekRunnable, 200);
		return true;
	}

	@Override
	public int getPlayerType() {
		return 0;
	}

	@Override
	public boolean isplay() {
		return isPlaying();
	}

	@Override
	public void onresume() {
		resume();
	}

	@Override
	public void captureScreen(VideoPlayerUtil.ICaptureCallBack callback) {
		// "HH" is the 24-hour clock, so screenshots taken 12 hours apart get different names.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String picName = format.format(new Date());
		// Names have one-second resolution, so two captures in the same second share a path and
		// the later one overwrites the earlier.
		String mPath = Util.getScreenShotPath() + picName + ".png";
		Bitmap bm = getBitmap();
		File imageFile = new File(mPath);
		try (OutputStream fout = new FileOutputStream(imageFile)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			// onSuccess is reached only after the PNG is written and flushed; an IO failure calls
			// onFaild instead.
			callback.onSuccess(mPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			callback.onFaild();
		} catch (IOException e) {
			e.printStackTrace();
			callback.onFaild();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// A mute set earlier is applied to the new media player; buffering updates are passed on
		// only when a listener is set.
		setVolumeMuteMode(muteMode);
		if (listener != null) {
			listener.prepared();
			mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					listener.buffered("NORMAL", percent);
				}
			});
		}
		// Any exception while resizing is swallowed; the listener was already notified above, so
		// preparation still counts as done.
		try {
			width = mp.getVideoWidth();
			height = mp.getVideoHeight();
			// Portrait video, unless center-crop is on, keeps the view's height and narrows its
			// width to the video's aspect. Example: 720x1280 video at a height of 800 gives a
			// width of 450. A height given as match-parent or wrap-content is the laid-out one.
			if (width < height && !showCenterCrop) {
				ViewGroup.LayoutParams params = getView().getLayoutParams();
				if (null != params) {
					int viewHeight = params.height >= 0 ? params.height : getHeight();
					if (viewHeight > 0) {
						params.width = viewHeight * width / height;
						setLayoutParams(params);
					}
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.error("NORMAL", what, extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.info("NORMAL", what, extra);
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.completed();
		}
	}

	@Override
	public void setParams(ViewGroup.LayoutParams layoutParams) {
		getView().setLayoutParams(layoutParams);
	}

	@Override
	public void setLive(boolean isLive) {
	}

	@Override
	public int getVideoWidth() {
		return width;
	}

	@Override
	public int getVideoHeight() {
		return height;
	}

	@Override
	public void setVolumeMuteMode(boolean mute) {
		muteMode = mute;
		// The mode is stored even without a media player; when one exists, both channels are set
		// to 0 or to full volume 1.
		if (getmMediaPlayer() != null) {
			if (mute) {
				getmMediaPlayer().setVolume(0, 0);
			} else {
				getmMediaPlayer().setVolume(1, 1);
			}
		}
	}

	@Override
	public void saveToBackVideoDuration(int position) {
		super.saveToBackVideoDuration(position);
	}

	//是否充满居中截取
	@Override
	public void setShowCenterCrop(boolean showCenterCrop) {
		this.showCenterCrop = showCenterCrop;
	}

	@Override
	public void setLooping(boolean isLooing) {
		getmMediaPlayer().setLooping(isLooing);
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the view, so seekRunnable runs
	 * on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable seekRunnable = new Runnable() {
		@Override
		public void run() {
			// The stored long is narrowed to int for the view's seekTo.
			seekTo((int) seekTo);
		}
	};
}
