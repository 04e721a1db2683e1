/*
 * Keeps one video player floating over a RecyclerView and moves it with the list item that is
 * playing. initVideoView creates the player, and setParams must come next because it adds that
 * player to the floating container. setPlayInfo loads an item and resumes it from seekMap, and
 * startMoveFloatContainer pins the container over the item's play area. The scroll and refresh
 * listeners shift the container by offsets measured from a shared baseline, mOriginalHeight, and
 * release the player through onDestroy when the item leaves view or a refresh finishes.
 * Orientation changes and the player's own callbacks resize the container between small, landscape
 * and vertical full modes.
 */
package com.zenbefen.android.factory.list.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 带头部视频播放和小窗口的list基类
 */

public class VideoPlayerOfRecyclerView implements IVideoPlayerOfRecyclerView {

    /**
     * Small-window size given to initVideoView; updatePortraitVideo restores the container to it
     * after any full-screen mode.
     */
    private int videoWidth;
    private int videoHeight;
    private OnDestoryListener destoryListener;

    public void setOnDestoryListener(OnDestoryListener destoryListener) {
        this.destoryListener = destoryListener;
    }

    /**
     * Mirrors RecyclerView's scroll callbacks; the host forwards its list's events to the instance
     * returned by getScrollListener.
     */
    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    private Map<String, String> module_data;
    /**
     * Last item given to setPlayInfo; share, fullScreen and getShareText read it.
     */
    private ListVideoBean bean;
    private SystemBarTintManager tintManager;
    private String sign;
    private boolean hideAll;

    /**
     * Creates a new player, which is the only way to get one again after onDestroy has set
     * mVideoPlayer to null.
     */
    @Override
    public void initVideoView(
            Context context, Map<String, String> module_data, int width,
            int height) {
        this.mContext = context;
        this.module_data = module_data;
        this.videoWidth = width;
        this.videoHeight = height;
        mVideoPlayer = VideoPlayer.createVideoPlayer(mContext, false);
        mVideoPlayer.setFixSize(width, height);
        mVideoPlayer.setVideoLayoutBaseData(module_data.get("sign"), module_data, width, height, Variable.WIDTH)
                .setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
        mVideoPlayer.setCanOffline(false);
        mVideoPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onComplement() {
                // The flag makes onDestroy store position 0 and makes portraitDestory release the
                // player once the requested turn to portrait arrives.
                isPlayComplete = true;
                if (mVideoPlayer.isFull()) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//从横屏切换的竖屏，负责竖屏在小窗口播放才有上下滑动
                } else if (mVideoPlayer.isVerticalFull()) {
                    // Dropping the entry means a later setPlayInfo for this URL sets no seek time;
                    // the player itself stays alive and goes back to the small window.
                    seekMap.remove(mVideoPlayer.getVideoUrl());
                    updatePortraitVideo();
                } else {
                    onDestroy();
                }
            }
        });
        mVideoPlayer.showVideoCloseBtn();

    }

    public void setShowQuiet(boolean showQuiet) {
        this.mVideoPlayer.setShowQuiet(showQuiet);

    }

    public void setIsAudio(String is_audio) {
        this.mVideoPlayer.setIs_audio(is_audio);
    }

    public void setAudioLogo(String path) {
        ImageLoaderUtil.loadingImg(mContext, path, mVideoPlayer.getAudioLogo());
    }

    public void setVolumeState() {

        mVideoPlayer.quiet();

    }


    //需要状态描述，包括未直播、正在直播、直播回顾
    public void needShareState(boolean needShareState) {
        this.needShareState = needShareState;
    }

    //隐藏返回按钮和关闭按钮
    public void hideCloseBackBtn(boolean hideAll) {
        // Remembered so that updatePortraitVideo keeps both buttons hidden after each return from
        // full screen.
        this.hideAll = hideAll;
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        }
    }

    /**
     * With isVideoPlay true this measures a new baseline from playArea; with false it places the
     * container at baseline plus mMoveDeltaY, and playArea is ignored.
     */
    @Override
    public void startMoveFloatContainer(View playArea, boolean isVideoPlay) {
        // While the container is hidden no position is measured or applied, so the baseline is
        // left unchanged.
        if (mVideoFloatContainer.getVisibility() != View.VISIBLE) {
            return;
        }

        float yMove;
        if (isVideoPlay) {
            //点击播放时，把浮层对齐到播放区域
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            int[] loc = new int[2];
            int[] containerLoc = new int[2];
            mCurrentPlayArea = playArea;
            mCurrentPlayArea.getLocationOnScreen(loc);
            mVideoFloatContainer.getLocationOnScreen(containerLoc);
            // Both locations are on screen and taken with the container's translationY reset, e.g.
            // play area at y=600 and container at y=200 give 400.
            yMove = loc[1] - containerLoc[1];
            mOriginalHeight = yMove;
            scrolledY = loc[1];
            mCurrentPlayAreaX = loc[0];
            ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        } else {
            // Listener offsets are relative to the baseline rather than to the last position, so
            // repeated events never add up.
            yMove = mMoveDeltaY;
        }
        // E.g. baseline 400 and a list scrolled up by 150 since it last rested (mMoveDeltaY -150)
        // put the container at 250.
        mCurrentY = yMove + (isVideoPlay ? 0 : mOriginalHeight);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    /**
     * Baseline translationY that scroll and header deltas are measured from. It is rebased
     * whenever a gesture ends.
     */
    private float mOriginalHeight;
    /**
     * Last offset set by the scroll, header or footer listeners just before each
     * startMoveFloatContainer call.
     */
    private float mMoveDeltaY;
    /**
     * TranslationY last applied by startMoveFloatContainer or moveFloatContainer.
     */
    private float mCurrentY;
    private int mCurrentPlayAreaX;
    /**
     * Screen y of the play area when playback started; only getScrolledY reads it.
     */
    private int scrolledY;

    public int getScrolledY() {
        return scrolledY;
    }

    @Override
    public void moveFloatContainer(int deltaY) {
        // Unlike the listener path this is incremental; the next listener event replaces the
        // result with baseline plus its own offset.
        mCurrentY += deltaY;
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mCurrentY);
    }

    @Override
    public VideoPlayerBase getVideoPlayer() {
        return mVideoPlayer;
    }

    @Override
    public void onStop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onStop();
        }
    }

    @Override
    public void onResume() {
        // The share screen has closed, so onDestroy may release the player again.
        isShare = false;
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    //当视频播放完毕或者滑动window之外时，释放播放器
    @Override
    public void onDestroy() {
        // A release is skipped while sharing, so the player survives leaving for the share screen;
        // a repeated call after release does nothing.
        if (mVideoPlayer != null && !isShare) {
            if (destoryListener != null) {
                destoryListener.destory();
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The position has to be read while the player still exists; a finished video is
            // stored as 0 so it starts over next time.
            seekMap.put(mVideoPlayer.getVideoUrl(), isPlayComplete ? 0 : mVideoPlayer.getCurrentPosition());
            mVideoPlayer.onDestroy();
            mVideoPlayer = null;
            // Detaches the released player's view; the container object itself stays in use for
            // the next player.
            mVideoFloatContainer.removeAllViews();
        }
    }

    /**
     * Set by share() and cleared by onResume(); while true onDestroy does nothing.
     */
    private boolean isShare;

    public boolean getShare() {
        return isShare;
    }

    /**
     * Needs initVideoView first, since it adds mVideoPlayer to the container that every later move
     * and resize acts on.
     */
    @Override
    public void setParams(
            ViewGroup mVideoFloatContainer, LinearLayoutManager mLayoutManager) {
        this.mVideoFloatContainer = mVideoFloatContainer;
        this.mLayoutManager = mLayoutManager;
        mVideoFloatContainer.addView(mVideoPlayer);
    }

    @Override
    public void setFragmentParent(SystemBarTintManager tintManager, View rootView) {
        this.tintManager = tintManager;
        this.rootView = rootView;
    }

    @Override
    public void setPlayInfo(ListVideoBean listVideoBean, String sign) {
        this.sign = sign;
        this.bean = listVideoBean;
        // Clears the flag left by the last video so its completion does not change how this one is
        // released.
        isPlayComplete = false;
        PlayBean playBean = new PlayBean();
        playBean.setM3u8(listVideoBean.getUrl());
        playBean.setTitle(listVideoBean.getTitle());
        playBean.setVertical(listVideoBean.getIsVertical());
        // Resumes where the URL was last released, e.g. a video released at 30000 starts there,
        // while a finished one was stored as 0.
        if (seekMap.get(listVideoBean.getUrl()) != null) {
            playBean.setSeekTime(seekMap.get(listVideoBean.getUrl()));
        }
        mVideoPlayer.setPlayBean(playBean);
        // Item position without header rows; the scroll listener compares it with the visible
        // range after subtracting the adapter's header count.
        mCurrentActiveVideoItem = listVideoBean.getPosition();
    }

    public void setVideoTitle(String title) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVideoTitle(title);
        }
    }

    @Override
    public void showLoading() {
        mVideoPlayer.showLoading();

    }


    private boolean mUserTouchHappened;
    private ViewGroup mVideoFloatContainer;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private View mCurrentPlayArea;
    private VideoPlayerBase mVideoPlayer;
    /**
     * -1 means no item has been played yet, and the scroll listener then never releases.
     */
    private int mCurrentActiveVideoItem = -1;
    /**
     * Resume positions keyed by video URL, written by onDestroy and read by setPlayInfo.
     */
    private Map<String, Long> seekMap = new HashMap<String, Long>();
    private boolean isPlayComplete; //视频是否播放完毕

    /**
     * Callbacks from the player's own controls; loadVideoUrl, finish and comment do nothing here.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayListener() {

        @Override
        public void loadVideoUrl(String url) {

        }

        @Override
        public void finish() {
        }

        @Override
        public void fullScreen() {
            // Only items whose vertical flag is "1" switch to vertical full screen; for other
            // items this callback changes no layout here.
            if (bean != null && "1".equals(bean.getIsVertical())) {
                updateVericalFull();
            }
        }

        @Override
        public void comment() {

        }

        @Override
        public void share() {
            if(bean!=null){
                // Marks the share so that onDestroy, for example from a scroll or a refresh end,
                // keeps the player until onResume.
                isShare = true;
                Bundle bundle = new Bundle();
                bundle.putString("content", ShareUtils.getShareContent(bean.getBrief()));
                // The title gets a live-status prefix only when needShareState is set.
                bundle.putString("title", getShareText() + bean.getTitle());
                bundle.putString("content_url", bean.getContent_url());
                if (bean.getIndexPicBean() != null && !Util.isEmpty(bean.getIndexPicBean().getUrl())) {
                    bundle.putString("pic_url", Util.getImageUrlByWidthHeight(bean.getIndexPicBean().getUrl(), Util.toDip(640), Util.toDip(480)));
                }
                Go2Util.goShareActivity(mContext, sign, bundle, null);
            }
        }

        @Override
        public void back() {
            // Back from vertical full screen returns to the small window; from any other mode it
            // releases the player.
            if (mVideoPlayer.isVerticalFull()) {
                updatePortraitVideo();
            } else {
                onDestroy();
            }
        }

    };

    /**
     * Reports list scrolling to the floating container and releases the player once its item
     * scrolls out of view.
     */
    private IListScrollListener scrollListener = new IListScrollListener() {
        // Sum of dy since the list last came to rest.
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Rebasing at rest makes the next gesture's total start from where the container
                // now sits.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy += dy;

            // Content moves opposite to scroll, e.g. dy values of 40 and 60 give -100.
            mMoveDeltaY = -totalDy;
            startMoveFloatContainer(null, false);

            // Adapters of these two types report how many rows come before the data items; any
            // other adapter counts as none.
            int headerCounts = 0;
            if (recyclerView.getAdapter() instanceof BaseSimpleRecycleAdapter) {
                headerCounts = ((BaseSimpleRecycleAdapter) recyclerView.getAdapter()).getStart();
            } else if (recyclerView.getAdapter() instanceof BaseSimpleSmartRecyclerAdapter) {
                headerCounts = ((BaseSimpleSmartRecyclerAdapter) recyclerView.getAdapter()).getStart();
            }
            int start = mLayoutManager.findFirstVisibleItemPosition();
            int end = mLayoutManager.findLastVisibleItemPosition();
            if (headerCounts > 0) {
                start = start - headerCounts;
                end = end - headerCounts;
            }
            // E.g. 2 header rows and visible positions 3 to 8 give data range 1 to 6, so active
            // item 7 is released.
            if ((mCurrentActiveVideoItem < start || mCurrentActiveVideoItem > end) && mCurrentActiveVideoItem != -1) {
                onDestroy();
            }
        }
    };

    /**
     * Follows the pull-down header of the refresh view and releases the player once the header
     * finishes.
     */
    private RecyclerHeaderMoveListener headerMoveListener = new RecyclerHeaderMoveListener() {

        @Override
        public void onHeaderMove(double headerMovePercent, int offset, int extendHeight) {
            // extendHeight is the header's whole extension, so it is applied from the baseline
            // (the spot when play started or the list last came to rest), not from the spot the
            // last move left.
            mMoveDeltaY = extendHeight;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onStateFinish() {
            onDestroy();
        }
    };

    /**
     * 根据状态描述获取不同的文案
     */
    protected String getShareText() {
        // Returns an empty prefix when status text is off or when the status is not "0", "1" or
        // "2".
        if(!needShareState){
            return "";
        }
        if (TextUtils.equals("0", bean.getStatus())) {
            return "直播预告:";
        } else if (TextUtils.equals("1", bean.getStatus())) {
            return "正在直播:";
        } else if (TextUtils.equals("2", bean.getStatus())) {
            return "直播回顾:";
        }
        return "";
    }

    /**
     * Same baseline-plus-offset moves for the other refresh layout, covering both its header and
     * its footer.
     */
    private SmartRecycleMoveListener smartRecycleMoveListener = new SmartRecycleMoveListener() {


        @Override
        public void onHeaderMoving(
                boolean isDragging, float percent, int offset, int headerHeight,
                int maxDragHeight) {
            mMoveDeltaY = offset;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onFooterMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
            LogUtil.i("offset:" + offset);
            // A pulled footer moves the content up, so the offset is negated.
            mMoveDeltaY = -offset;
            startMoveFloatContainer(null, false);
        }

        @Override
        public void onFinish(RefreshLayout refreshLayout, boolean success) {
            onDestroy();
        }
    };

    public RecyclerHeaderMoveListener getHeaderMoveListener() {
        return headerMoveListener;
    }

    @Override
    public IListScrollListener getScrollListener() {
        return scrollListener;
    }

    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return smartRecycleMoveListener;
    }

    //控制转屏

    private boolean mCanMoveVideoContainer = true;
    private View rootView;
    private boolean needShareState;

    /**
     * Any orientation other than portrait takes the landscape layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitDestory();
        } else {
            updateLandScapeVideo();
        }
    }

    /**
     * 竖屏播放完视频
     */
    private void portraitDestory() {
        // The container is resized first; the player is released only if it finished, as happens
        // when completion in landscape requested this turn.
        updatePortraitVideo();
        if (isPlayComplete) {
            onDestroy();
            // Cleared after onDestroy has stored position 0, so a later rotation does not release
            // again.
            isPlayComplete = false;
        }

    }

    private void updateLandScapeVideo() {
        // The layout params are changed in place; the height and width get the stored dimensions
        // in crossed order, the opposite of updateVericalFull.
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        layoutParams.height = Variable.WIDTH; //横屏
        layoutParams.width = Variable.HEIGHT; //横屏
        mVideoPlayer.onOrientationLandscape();
        // Full screen starts at the container's own origin, so the list offsets are cleared;
        // updatePortraitVideo puts them back.
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);

        mVideoPlayer.showVideoBackBtn();

    }

    public void updatePortraitVideo() {
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        // The status bar tint is set only on Lollipop and later, falling back to black when the
        // config has no colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintUtil.setSystemBarTintManagerColor(tintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                    "attrs/statusbar_color", "#000000"));
        }
        layoutParams.height = videoHeight;
        layoutParams.width = videoWidth;
        // The player may be released already (back() or a refresh's end in landscape full screen
        // release it before the turn to portrait); the container still gets its portrait size.
        if (mVideoPlayer == null) {
            return;
        }
        mVideoPlayer.onOrientationPortrait();
        // Returns to the play area's x and to the current baseline, which a gesture may have
        // rebased since playback started.
        ViewAnimator.putOn(mVideoFloatContainer).translationX(mCurrentPlayAreaX);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
        if (hideAll) {
            mVideoPlayer.hideCloseBackBtn();
        } else {
            mVideoPlayer.showVideoCloseBtn();
        }

    }

    /**
     * Vertical videos fill the screen in portrait; updatePortraitVideo undoes this when back() or
     * completion is reported.
     */
    public void updateVericalFull() {
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }

        EventUtil.getInstance().post(sign, "video_play_action", 2);
        layoutParams.width = Variable.WIDTH;
        layoutParams.height = Variable.HEIGHT;
        mVideoPlayer.onOrientationPortraitFull();//执行竖屏全屏的方法
        ViewAnimator.putOn(mVideoFloatContainer).translationX(0);
        ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
        mVideoPlayer.showVideoBackBtn();

    }


}
