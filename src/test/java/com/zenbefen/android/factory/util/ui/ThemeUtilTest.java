/*
 * Tests ThemeUtil together with SkinManager: downloading a skin from the test server, loading it
 * and restoring the default. It also covers the text colour and progress-bar helpers, and the
 * toasts for a failed download, a missing skin file and a file that is not a skin. The skin state
 * is checked with isExternalSkin and by sampling the centre pixel of one logo drawable obtained
 * through ThemeUtil. A loaded skin changes that pixel and a restore brings the app's own back.
 * After each test the server's failing paths are cleared and the default theme restored, so no
 * skin leaks into the next test.
 */
package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.theme.loader.SkinManager;
import com.zenbefen.android.util.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The skin downloaded, loaded and restored. */
public class ThemeUtilTest extends AppTestCase {

    @After
    public void restore() {
        server.failing.clear();
        SkinManager.getInstance().restoreDefaultTheme();
    }

    private static int centre(int resId) {
        // The drawable must be a BitmapDrawable; one centre pixel is enough to tell the skin's
        // logo from the app's.
        Bitmap bitmap = ((BitmapDrawable) ThemeUtil.getDrawable(resId)).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theSkinIsDownloadedLoadedAndRestored() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int own = centre(R.drawable.default_logo_50);
        // Download and load run asynchronously; the success toast marks their end.
        ThemeUtil.getNewTheme(host);
        await(() -> app().getString(R.string.handover_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SkinManager.getInstance().isExternalSkin());
        assertEquals(0xff2ea043, centre(R.drawable.default_logo_50));

        ThemeUtil.restoreDefaultTheme(host);
        // Restoring is synchronous, so its toast is already the latest.
        assertEquals(app().getString(R.string.restore_theme_success), ShadowToast.getTextOfLatestToast());
        assertFalse(SkinManager.getInstance().isExternalSkin());
        assertEquals(own, centre(R.drawable.default_logo_50));
    }

    @Test
    public void theTextColourAndProgressHelpersUseTheGivenResourceAndEveryLayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(host);
        ThemeUtil.setTextColor(host, text, R.color.text_33);
        assertEquals(0xff333333, text.getCurrentTextColor());

        ProgressBar bar = new ProgressBar(host, null, android.R.attr.progressBarStyleHorizontal);
        LayerDrawable given = (LayerDrawable) bar.getProgressDrawable();
        // The result has the bar's own layer count, every layer is set, and the layer with the
        // background id becomes a ColorDrawable of the second colour.
        LayerDrawable made = ThemeUtil.getLayerDrawable(bar, Color.RED, Color.GRAY);
        assertEquals(given.getNumberOfLayers(), made.getNumberOfLayers());
        for (int i = 0; i < made.getNumberOfLayers(); i++) {
            assertNotNull(made.getDrawable(i));
            if (given.getId(i) == android.R.id.background) {
                assertEquals(Color.GRAY, ((ColorDrawable) made.getDrawable(i)).getColor());
            }
        }
    }

    @Test
    public void aFailedDownloadOrAMissingSkinSaysSo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Requests to /skin fail, so the download ends with the failure toast.
        server.failing.add("/skin");
        ThemeUtil.getNewTheme(host);
        await(() -> app().getString(R.string.loading_theme_failure).equals(ShadowToast.getTextOfLatestToast()));
        // Removing the stored skin file makes loadTheme find nothing and report no_theme at once.
        new File(StorageUtils.getPath(app()) + ThemeUtil.SKIN_NAME).delete();
        ThemeUtil.loadTheme(host);
        assertEquals(app().getString(R.string.no_theme), ShadowToast.getTextOfLatestToast());
        assertFalse(SkinManager.getInstance().isExternalSkin());
    }

    @Test
    public void aFileThatIsNoSkinLeavesTheAppsOwn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int own = centre(R.drawable.default_logo_50);
        // ThemeUtil keeps the skin folder of the first test's app
        java.lang.reflect.Field dir = ThemeUtil.class.getDeclaredField("SKIN_DIR");
        dir.setAccessible(true);
        // Writes plain text where the skin file is expected, so loading fails with
        // handover_failure and the logo keeps the app's own pixel.
        java.nio.file.Files.write(new File(dir.get(null) + ThemeUtil.SKIN_NAME).toPath(), "not a skin".getBytes());
        ThemeUtil.loadTheme(host);
        await(() -> app().getString(R.string.handover_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SkinManager.getInstance().isExternalSkin());
        assertEquals(own, centre(R.drawable.default_logo_50));
    }
}
