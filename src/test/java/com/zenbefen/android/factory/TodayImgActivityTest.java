/*
 * Opens the ad image screen with an image address stored in shared preferences and an ad bean
 * placed in a static field. It checks that the download button appears once the image has loaded,
 * that downloading writes exactly one PNG of the served size, and that tapping the image starts a
 * view intent for the ad link and finishes the screen.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;

import java.io.File;

/** The ad image, its download and its link. */
public class TodayImgActivityTest extends AppTestCase {

    @Test
    public void showsTheAdSavesItAndOpensItsLink() throws Exception {
        // The address asks the server for a 40 by 30 picture, which is why the saved file must
        // decode to those dimensions.
        SharedPreferenceService.getInstance(app()).put("AD_IMG", "http://localhost:18765/image?w=40&h=30&color=cc3333");
        AdBean ad = new AdBean();
        ad.setAd_outlink("http://localhost:18765/ad");
        // The screen reads its link from this static field, so it has to be set before the screen
        // opens.
        Variable.adBean = ad;
        TodayImgActivity screen = open(TodayImgActivity.class, null);
        View download = screen.findViewById(R.id.ad_download);
        // The download button shows only after the image loads, so its visibility is polled.
        await(() -> download.getVisibility() == View.VISIBLE);

        click(download);
        // Only .png files in FILE_PATH are counted; the assertion expects exactly one, so no other
        // PNG may already sit there.
        File[] saved = new File(Variable.FILE_PATH).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, png.getWidth());
        assertEquals(30, png.getHeight());

        click(screen.findViewById(R.id.ad_img));
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://localhost:18765/ad", link.getDataString());
        // Tapping the image both opens the link and closes the ad screen.
        assertTrue(screen.isFinishing());
    }
}
