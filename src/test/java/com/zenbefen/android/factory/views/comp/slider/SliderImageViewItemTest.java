/*
 * Builds slide pages from style settings that ConfigureUtils.toMap parses from JSON, and checks
 * the overlay, title and image type that each style gives. It also checks how the weather star row
 * lights its stars for counts inside, above and below the one-to-five range.
 */
package com.zenbefen.android.factory.views.comp.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.WeatherStarView;

import org.junit.Test;

import java.util.Map;

/** A slide page in each style, and the weather stars. */
public class SliderImageViewItemTest extends AppTestCase {

    private static Map<String, String> slider(String attrs) {
        // Nests the given attribute pairs under attrs.CompSlider, the place the slide page reads
        // its style settings from.
        return ConfigureUtils.toMap("{\"attrs\":{\"CompSlider\":{" + attrs + "}}}");
    }

    @Test
    public void eachStyleBuildsItsOverlay() {
        SliderImageViewItem style2 = new SliderImageViewItem(app(), slider("\"compUIStyleUniqueid\":\"CompSliderStyle2\""));
        assertNotNull(style2.getSuspend_title());
        // 178 of 255 is an alpha of about 70% on the style-2 title line's background.
        assertEquals(178, style2.getSuspend_line().getBackground().getAlpha());
        assertFalse(style2.getImageView() instanceof RoundedImageView);

        SliderImageViewItem style11 = new SliderImageViewItem(app(),
                slider("\"compUIStyleUniqueid\":\"CompSliderStyle11\",\"title_show_status\":\"1\",\"title_font_size\":\"20\""));
        assertTrue(style11.getImageView() instanceof RoundedImageView);
        // Dividing the size in pixels by scaledDensity turns it back into sp, so a configured size
        // of "20" must come out as 20 sp.
        assertEquals(20f, style11.getTitleView().getTextSize() / app().getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertNull(new SliderImageViewItem(app(), slider("\"compUIStyleUniqueid\":\"CompSliderStyle20\"")).getTitleView());

        SliderImageViewItem style13 = new SliderImageViewItem(app(), slider("\"compUIStyleUniqueid\":\"CompSliderStyle13\""));
        // Style 13 is expected to build only two direct children.
        assertEquals(2, style13.getChildCount());

        SliderImageViewItem rounded = new SliderImageViewItem(app(), slider("\"contentShowCircularBead\":\"1\""));
        assertTrue(rounded.getImageView() instanceof RoundedImageView);
        // The third constructor argument set to false turns the rounded image off even when the
        // configuration asks for rounded corners.
        assertFalse(new SliderImageViewItem(app(), slider("\"contentShowCircularBead\":\"1\""), false).getImageView() instanceof RoundedImageView);
        assertEquals(ImageView.ScaleType.CENTER_CROP, rounded.getImageView().getScaleType());
    }

    private static int star(WeatherStarView view, int id) {
        // Reads the drawable resource a star's ImageView was given, which tells a lit star from an
        // unlit one.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsLightTheFirstOnesUpToFive() {
        WeatherStarView stars = new WeatherStarView(app());
        stars.showStart(3);
        assertEquals(R.drawable.weather_star_on, star(stars, R.id.start3));
        assertEquals(R.drawable.weather_star_off, star(stars, R.id.start4));
        // A count of 7 above the range still lights only the five stars there are, up to the
        // fifth.
        stars.showStart(7);
        assertEquals(R.drawable.weather_star_on, star(stars, R.id.start5));
        // A negative count leaves the first star unlit.
        stars.showStart(-2);
        assertEquals(R.drawable.weather_star_off, star(stars, R.id.start1));
    }
}
