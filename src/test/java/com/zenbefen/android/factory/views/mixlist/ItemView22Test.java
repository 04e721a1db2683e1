/*
 * Places the mixed-list video item in an activity, binds beans through a shared ListViewHolder as
 * a list module would, and checks its text, navigation, long-menu actions and contrast. The item
 * and holder are set up once per test in place() and rebound with new beans, so the same views
 * show one item after another.
 */
package com.zenbefen.android.factory.views.mixlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.ModuleFragmentActivity;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The mixed-list video item, bound as a list module binds it. */
public class ItemView22Test extends AppTestCase {
    private Activity host;
    private ItemView22 view;
    private ListViewHolder holder;

    @Before
    public void place() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // initView fills the holder's view fields, so setData and menu() can only be used after it
        // has run.
        view = ItemView22.getInstance(host);
        view.setModuleData(ConfigureUtils.toMap("{\"uniqueid\":\"news\"}"));
        holder = new ListViewHolder();
        view.initView(holder, view, Util.getFinalDb());
        host.setContentView(view);
    }

    private static ItemBaseBean item(String id, String duration) {
        ItemBaseBean bean = new ItemBaseBean();
        bean.setId(id);
        bean.setModule_id("vod");
        bean.setTitle("Video " + id);
        bean.setColumn_name("Films");
        bean.setDuration(duration);
        // The content URL is only read back from the share intent; nothing is fetched from it.
        bean.setContent_url("http://localhost:18765/vod/" + id);
        return bean;
    }

    private void menu(int choice) {
        // Opens the item's menu from its dialog button and picks an entry from the newest alert
        // dialog, so each call acts on a fresh dialog.
        click(holder.dialog_show_img);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    @Test
    public void bindingShowsTheDurationAndATapOpensTheItemAndMarksItRead() {
        view.setData(holder, item("1", "125500"));
        assertEquals("Video 1", holder.title_tv.getText().toString());
        assertEquals("Films", holder.brief_tv.getText().toString());
        // Durations are in milliseconds: 125500 is 125.5 s, shown as 02:05; 3725000 is 3725 s,
        // which is one hour, two minutes and five seconds, shown as 1:02:05.
        assertEquals("02:05", holder.vodtime_tv.getText().toString());
        // The first item's colour before any tap, used later to prove that an item left untapped
        // keeps it.
        int unread = holder.vodtime_tv.getCurrentTextColor();
        view.setData(holder, item("2", "3725000"));
        assertEquals("1:02:05", holder.vodtime_tv.getText().toString());

        click(view);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ModuleFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("vod", opened.getBundleExtra("extra").getString("sign"));
        assertEquals("2", opened.getBundleExtra("extra").getString("id"));
        // Rebinding the tapped item shows the read colour, so the read mark outlives the bind it
        // was made on.
        view.setData(holder, item("2", "3725000"));
        assertEquals(host.getResources().getColor(R.color.list_item_dark_after_click), holder.vodtime_tv.getCurrentTextColor());
        view.setData(holder, item("1", "125500"));
        assertEquals(unread, holder.vodtime_tv.getCurrentTextColor());
    }

    @Test
    public void theMenuPlaysSharesAndTogglesTheFavourite() {
        view.setData(holder, item("3", "60000"));
        menu(0);
        Intent download = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // While the player package is not installed, entry 0 opens a download page for it through
        // a plain VIEW intent that names no package.
        assertNull(download.getPackage());
        assertTrue(download.getDataString().contains("pkgname=com.arcsoft.hrmtp"));
        PackageInfo player = new PackageInfo();
        player.packageName = "com.arcsoft.hrmtp";
        shadowOf(host.getPackageManager()).installPackage(player);
        // Once the package is installed, the same entry launches the player itself with the item's
        // title.
        menu(0);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals("com.arcsoft.hrmtp", play.getComponent().getPackageName());
        assertEquals("Video 3", play.getStringExtra("displayName"));

        menu(1);
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.CompShareBaseActivity", share.getComponent().getClassName());
        assertEquals("http://localhost:18765/vod/3", share.getBundleExtra("extra").getString("content_url"));

        menu(2);
        assertTrue(FavoriteUtil.isFavor(Util.getFinalDb(), "3", "vod"));
        // The first toggle adds the favourite and shows the added toast; the second, further down,
        // removes it and shows the removal toast.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        menu(2);
        assertEquals(false, FavoriteUtil.isFavor(Util.getFinalDb(), "3", "vod"));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTitleAndDurationStandOutFromWhatIsBehindThem() {
        view.setData(holder, item("1", "125500"));
        for (TextView text : new TextView[] {holder.title_tv, holder.vodtime_tv}) {
            // Luminance plus 0.05 on both sides gives the WCAG contrast ratio, and 4.5 is the
            // minimum it asks of normal text.
            float ink = Color.luminance(text.getCurrentTextColor()) + 0.05f;
            float paper = Color.luminance(behind(text)) + 0.05f;
            assertTrue(text.getText() + " reads poorly", Math.max(ink, paper) / Math.min(ink, paper) >= 4.5f);
        }
    }

    /** The colour behind the view: its and its parents' backgrounds laid over the white window. */
    private static int behind(View view) {
        List<Integer> layers = new ArrayList<>();
        // Walks from the view up through every parent that is a View and stops at the root, whose
        // parent is not one.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                // Adding at index 0 puts the outermost background first, so the loop below stacks
                // the layers from the window inwards; backgrounds that are not plain colours are
                // skipped.
                layers.add(0, ((ColorDrawable) v.getBackground()).getColor());
            }
        }
        int colour = Color.WHITE;
        for (int layer : layers) {
            // Standard alpha blending: a layer of black at alpha 128 over white gives about 127 on
            // each channel.
            float a = Color.alpha(layer) / 255f;
            colour = Color.rgb((int) (Color.red(layer) * a + Color.red(colour) * (1 - a)),
                    (int) (Color.green(layer) * a + Color.green(colour) * (1 - a)),
                    (int) (Color.blue(layer) * a + Color.blue(colour) * (1 - a)));
        }
        return colour;
    }
}
