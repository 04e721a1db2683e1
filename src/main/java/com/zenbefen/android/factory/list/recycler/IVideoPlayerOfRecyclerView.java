package com.zenbefen.android.factory.list.recycler;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * A player floating over a list's rows: it plays a row's video over the row, follows the list's
 * scroll and goes full screen with the device.
 */
public interface IVideoPlayerOfRecyclerView {
    /**
     * width and height size the player over a row.
     */
    void initVideoView(Context context, Map<String, String> module_data, int width, int height);

    /** Puts the player over the play area (isVideoPlay), or moves it by the list's scroll. */
    void startMoveFloatContainer(View playArea, boolean isVideoPlay);

    /**
     * deltaY is the list's scroll since the last call, so the player stays over its row.
     */
    void moveFloatContainer(int deltaY);

    VideoPlayerBase getVideoPlayer();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void setParams(ViewGroup videoFloatContainer, LinearLayoutManager layoutManager);

    void setFragmentParent(SystemBarTintManager tintManager, View rootView);

    void setPlayInfo(ListVideoBean listVideoBean, String sign);

    void showLoading();

    /**
     * The list must be given this listener for the player to follow its scroll.
     */
    VideoPlayerOfRecyclerView.IListScrollListener getScrollListener();

    /**
     * Passed on from the screen so the player goes full screen when the device turns.
     */
    void onConfigurationChanged(Configuration newConfig);
}
