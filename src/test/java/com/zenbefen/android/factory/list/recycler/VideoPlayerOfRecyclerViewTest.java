/*
 * Tests VideoPlayerOfRecyclerView floating over a RecyclerView of 30 rows, each 200 px tall, with
 * a 320x180 float container in the same FrameLayout. The player is initialised with that container
 * and the layout manager. The list's scroll events are forwarded to the player's scroll listener
 * so it can follow its row or release itself. play builds a ListVideoBean for one row and moves
 * the container over that row. Tests then advance time, send configuration changes, header moves
 * and clicks, and read the container's translation and size and the player's position. Each video
 * reports a 60 s duration, so idling 60 000 ms plays it to its end.
 */
package com.zenbefen.android.factory.list.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The player floating over a list's video rows, placed as a list module places it. */
public class VideoPlayerOfRecyclerViewTest extends AppTestCase {
    private static final String VIDEO = "http://localhost:18765/video/1.mp4";
    private Activity host;
    private RecyclerView list;
    private FrameLayout floatContainer;
    private LinearLayoutManager layoutManager;
    private VideoPlayerOfRecyclerView player;
    /**
     * Counts destroy-listener calls, so a test can check that a release happened exactly once.
     */
    private int destroyed;

    @Before
    public void place() {
        // Robolectric MediaInfo takes a duration and a preparation delay: 60000 ms long, prepared
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        list = new RecyclerView(host);
        layoutManager = new LinearLayoutManager(host);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(host);
                // Every row is 200 px tall, so row n's top is n * 200 minus the scroll offset; row
                // 1 sits at 200 before any scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        floatContainer = new FrameLayout(host);
        root.addView(list);
        // 320x180 is the same size passed to initVideoView.
        root.addView(floatContainer, new FrameLayout.LayoutParams(320, 180));
        host.setContentView(root);
        player = new VideoPlayerOfRecyclerView();
        player.setOnDestoryListener(() -> destroyed++);
        init();
        // The player only exposes its scroll listener and does not attach it, so scrolls reach it
        // only through this forwarding.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                player.getScrollListener().onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                player.getScrollListener().onScrolled(recyclerView, dx, dy);
            }
        });
        // Lets layout finish and any posted work run before a test starts.
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void init() {
        // Passes the module settings map with sign "news" and the 320x180 row size.
        player.initVideoView(host, ConfigureUtils.toMap("{\"sign\":\"news\"}"), 320, 180);
        player.setParams(floatContainer, layoutManager);
    }

    private void play(int position, String vertical) {
        // A release sets the player to null, so it is initialised again before the next play.
        if (player.getVideoPlayer() == null) {
            init();
        }
        ListVideoBean bean = new ListVideoBean();
        bean.setUrl(VIDEO);
        bean.setTitle("City at night");
        bean.setBrief(" A night walk ");
        bean.setContent_url("http://localhost:18765/vod/1");
        IndexPicBean pic = new IndexPicBean();
        pic.setUrl("http://localhost:18765/image");
        bean.setIndexPicBean(pic);
        bean.setPosition(position);
        bean.setIsVertical(vertical);
        player.setPlayInfo(bean, "news");
        // findViewByPosition returns null for a row that is not attached, so a row must be on
        // screen before play; one test scrolls back before replaying.
        player.startMoveFloatContainer(layoutManager.findViewByPosition(position), true);
        idle(100);
    }

    /** Each video opened from now on has the size that size (width, height) holds at its opening. */
    private static void sized(int[] size) {
        // The listener reads the array each time a MediaPlayer is created, so changing its values
        // between plays changes only later videos. The values are written by reflection into the
        // shadow's private videoWidth and videoHeight fields.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", size[0]);
            ReflectionHelpers.setField(shadow, "videoHeight", size[1]);
        });
    }

    /** The player's picture as laid out: "WxH@xLeft". */
    private String picture() {
        // The first child of video_player_container is the picture view whose layout is reported.
        View picture = ((ViewGroup) floatContainer.findViewById(R.id.video_player_container)).getChildAt(0);
        return picture.getWidth() + "x" + picture.getHeight() + "@x" + picture.getLeft();
    }

    @Test
    public void thePlayerFollowsItsRowAndIsReleasedWithItsPositionKept() {
        play(1, "0");
        // Row 1's top is at 200, so the container sits at translation 200.
        assertEquals(200f, floatContainer.getTranslationY(), 0.5f);
        // a pulled header moves the player by its whole extension, and back
        for (int extension : new int[] {10, 20, 30}) {
            player.getHeaderMoveListener().onHeaderMove(extension / 100.0, 10, extension);
        }
        // After the header is pulled to 30 px the container sits at 200 + 30 = 230; moving it back
        // to 0 returns it to 200.
        assertEquals(230f, floatContainer.getTranslationY(), 0.5f);
        player.getHeaderMoveListener().onHeaderMove(0, -30, 0);
        assertEquals(200f, floatContainer.getTranslationY(), 0.5f);
        assertEquals("City at night", ((TextView) floatContainer.findViewById(R.id.video_player_title)).getText().toString());
        idle(5000);
        // 5 s of play gives a position of at least 5000 ms, which is checked again after the
        // release and replay.
        assertTrue(player.getVideoPlayer().getCurrentPosition() >= 5000);

        list.scrollBy(0, 150);
        idle(10);
        // Scrolling by 150 moves row 1's top to 200 - 150 = 50, and the container follows it.
        assertEquals(50f, floatContainer.getTranslationY(), 0.5f);
        list.scrollBy(0, 300);
        idle(10);
        // At an offset of 450 row 1 spans -250 to -50 and is off screen: the player is released,
        // the container emptied and the destroy listener called once.
        assertNull(player.getVideoPlayer());
        assertEquals(0, floatContainer.getChildCount());
        assertEquals(1, destroyed);

        list.scrollBy(0, -450);
        // Back at offset 0 the same row plays again from its kept position of at least 5000 ms.
        play(1, "0");
        idle(10);
        assertTrue(player.getVideoPlayer().getCurrentPosition() >= 5000);
    }

    @Test
    public void completionInFullScreenReturnsToPortraitThenReleases() {
        play(0, "0");
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape change while playing enters full screen and widens the container to
        // Variable.HEIGHT.
        player.onConfigurationChanged(landscape);
        assertTrue(player.getVideoPlayer().isFull());
        assertEquals(Variable.HEIGHT, floatContainer.getLayoutParams().width);

        idle(60_000);
        // The video ending in full screen requests portrait but keeps the player; the release only
        // happens once the portrait configuration arrives, which also restores the 320 width.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
        assertTrue(player.getVideoPlayer() != null);
        Configuration portrait = new Configuration();
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        player.onConfigurationChanged(portrait);
        assertEquals(320, floatContainer.getLayoutParams().width);
        assertNull(player.getVideoPlayer());

        // released in landscape (the list's refresh ends), the turn to portrait gives the row size
        play(0, "0");
        player.onConfigurationChanged(landscape);
        // The header's state finish releases the player even in landscape, and the later turn to
        // portrait still restores the row width of 320.
        player.getHeaderMoveListener().onStateFinish();
        assertNull(player.getVideoPlayer());
        player.onConfigurationChanged(portrait);
        assertEquals(320, floatContainer.getLayoutParams().width);
    }

    @Test
    public void anUprightVideoFillsThePortraitScreenEndsOverItsRowAndShareTakesTheItem() {
        sized(new int[]{720, 1280});
        play(1, "1");
        View picture = ((ViewGroup) floatContainer.findViewById(R.id.video_player_container)).getChildAt(0);
        // A 720x1280 picture in a 180 px tall row is 180 * 720 / 1280 = 101 px wide after integer
        // division.
        assertEquals(180 * 720 / 1280, picture.getLayoutParams().width);
        click(floatContainer.findViewById(R.id.video_player_full));
        // The full button on an upright video gives vertical full screen, with the picture scaled
        // to the screen height instead.
        assertTrue(player.getVideoPlayer().isVerticalFull());
        assertEquals(Variable.HEIGHT * 720 / 1280, picture.getLayoutParams().width);
        click(floatContainer.findViewById(R.id.video_player_share));
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals("City at night", share.getBundleExtra("extra").getString("title"));
        // The brief " A night walk " reaches the share screen trimmed.
        assertEquals("A night walk", share.getBundleExtra("extra").getString("content"));
        assertTrue(share.getBundleExtra("extra").getString("pic_url").startsWith("http://localhost:18765/image?w="));
        player.onDestroy();
        // onDestroy in vertical full screen keeps the player.
        assertTrue(player.getVideoPlayer() != null);

        player.onResume();
        idle(60_000);
        // After the video ends, vertical full screen is left and the container returns to its row:
        // visible, 320 wide, at translation 200.
        assertFalse(player.getVideoPlayer().isVerticalFull());
        assertEquals(View.VISIBLE, floatContainer.getChildAt(0).getVisibility());
        assertEquals(320, floatContainer.getLayoutParams().width);
        assertEquals(200f, floatContainer.getTranslationY(), 0.5f);
    }

    @Test
    public void anEndedVideoStartsOverAndTheNextLeavesFullScreenPlaying() {
        play(0, "0");
        idle(60_000);
        // An ended video releases the player.
        assertNull(player.getVideoPlayer());
        play(0, "0");
        idle(1000);
        // The replay of the same row starts over, under 5000 ms after 1 s, so the end kept no
        // resume point.
        assertTrue(player.getVideoPlayer().getCurrentPosition() < 5000);
        Configuration turned = new Configuration();
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(turned);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        player.onConfigurationChanged(turned);
        // Rotating to landscape and back while playing leaves the player in place.
        assertTrue(player.getVideoPlayer() != null);
    }

    @Test
    public void anUprightPictureIsCentredAndALandscapeVideoAfterItHasTheFullWidth() {
        int[] size = {720, 1280};
        sized(size);
        play(1, "1");
        // An upright picture in a 180 px tall row is 101 px wide and centred: (320 - 101) / 2 =
        // 109 after integer division.
        assertEquals("101x180@x109", picture());
        size[0] = 1280;
        size[1] = 720;
        play(1, "0");
        // A landscape video played next in the same row fills the full 320x180 from x 0.
        assertEquals("320x180@x0", picture());

        // a player placed at a size of its own, its picture as tall as its parent
        size[0] = 720;
        size[1] = 1280;
        // A standalone player at 320x160 sizes its upright picture from its own height: 160 * 720
        // / 1280 = 90.
        VideoPlayerBase plain = VideoPlayer.createVideoPlayer(host, false);
        ((ViewGroup) list.getParent()).addView(plain, new FrameLayout.LayoutParams(320, 160));
        idle(100);
        PlayBean upright = new PlayBean();
        upright.setM3u8(VIDEO);
        plain.setPlayBean(upright);
        idle(100);
        View shown = ((ViewGroup) plain.findViewById(R.id.video_player_container)).getChildAt(0);
        assertEquals(160 * 720 / 1280, shown.getWidth());
    }

    @Test
    public void backFromVerticalFullScreenReturnsToTheRowAndAnEndThereKeepsNoResumePoint() {
        play(1, "1");
        idle(5000);
        // The row is played for 5 s and closed first, so the final under-5 s position shows the
        // end in vertical full screen decides where the replay starts.
        click(floatContainer.findViewById(R.id.video_player_close));
        play(1, "1");
        click(floatContainer.findViewById(R.id.video_player_full));
        click(floatContainer.findViewById(R.id.video_player_back));
        // Back from vertical full screen restores the 180 px row height.
        assertEquals(180, floatContainer.getLayoutParams().height);
        assertFalse(player.getVideoPlayer().isVerticalFull());

        click(floatContainer.findViewById(R.id.video_player_full));
        idle(60_000);
        play(1, "1");
        idle(1000);
        assertTrue(player.getVideoPlayer().getCurrentPosition() < 5000);
    }
}
