/*
 * Plays a video through a MediaPlayer drawn on this TextureView and hides the player's
 * asynchronous prepare from callers. Two flags carry the state: prepared says the player may be
 * queried, and playRequested keeps a start or pause made before that, which onPrepared applies
 * after seeking to backPosition. The surface and the player can arrive in either order, and
 * whichever comes second attaches the surface. stopPlayback releases the player and resets both
 * flags, and setVideoURI always begins with it.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.Map;

/**
 * A video view on a TextureView and MediaPlayer: setVideoURI opens the video at once (the picture
 * shows once the surface is there); start before it is prepared plays when it is. The position
 * saved with saveToBackVideoDuration is sought to when the video is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    protected boolean showCenterCrop;
    private MediaPlayer mMediaPlayer;
    private Surface surface;
    /**
     * prepared: the current player has finished prepareAsync. playRequested: start was called more
     * recently than pause or stopPlayback.
     */
    private boolean prepared, playRequested;
    /**
     * Position in ms to seek to on prepare; until then getCurrentPosition reports it.
     */
    private int backPosition;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // Releases any earlier player first, so only one exists and both flags start false.
        stopPlayback();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The seek comes before the caller's listener and the start, so playback begins at
                // the saved spot; backPosition 30000 starts at 30 s. It is not cleared here, so a
                // later setVideoURI seeks to it again.
                if (backPosition > 0) {
                    mp.seekTo(backPosition);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (playRequested) {
                    mp.start();
                }
            }
        });
        // The listeners are copied onto this player now; setting one later reaches only the next
        // setVideoURI.
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        try {
            mMediaPlayer.setDataSource(getContext(), uri, headers);
            // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                mMediaPlayer.setSurface(surface);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Kept so that onPrepared starts playback if the player is not ready yet.
        playRequested = true;
        if (prepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // Cleared so that a start still waiting for prepare is cancelled too.
        playRequested = false;
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        start();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        prepared = false;
        playRequested = false;
    }

    public boolean isPlaying() {
        // False until prepared, without touching the player.
        return prepared && mMediaPlayer.isPlaying();
    }

    public int getDuration() {
        return prepared ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        // Before prepare, returns the saved position, so callers see where playback will begin.
        return prepared ? mMediaPlayer.getCurrentPosition() : backPosition;
    }

    /**
     * Before prepare the position is saved, and onPrepared seeks to it.
     */
    public void seekTo(int position) {
        if (prepared) {
            mMediaPlayer.seekTo(position);
        } else {
            backPosition = position;
        }
    }

    public void saveToBackVideoDuration(int position) {
        backPosition = position;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wraps the new texture in a Surface and hands it to any player already waiting for one.
        surface = new Surface(texture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Detaches the player so it stops drawing to a texture that is going away; returning true
        // lets the TextureView release the texture.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
