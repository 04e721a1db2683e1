/*
 * Drives the region picker and the address editor in Robolectric. The first test moves the
 * province, city and district wheels and reads the names and codes the picker returns, including a
 * city without districts and a province without cities. The second walks the editor through its
 * region and detail checks, its request to the picker and the single EventBean it posts once both
 * are filled.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The address editor with the region picker. */
public class AddressTest extends AppTestCase {
    /**
     * Filled by onEvent only while the test is registered with EventUtil; JUnit builds a new
     * instance for each test, so the list starts empty.
     */
    private final List<EventBean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBean event) {
        events.add(event);
    }

    @Test
    public void pickerWheelsFollowEachOtherAndReturnNamesAndCodes() {
        UpdateInfoSelectAddressActivity picker = open(UpdateInfoSelectAddressActivity.class, null);
        WheelView3 province = picker.findViewById(R.id.address_province);
        WheelView3 city = picker.findViewById(R.id.address_city);
        WheelView3 district = picker.findViewById(R.id.address_district);
        // While the first province is selected, asking the city wheel for index 1 leaves it at 0,
        // so the city wheel's range follows the province.
        city.setCurrentItem(1);
        assertEquals(0, city.getCurrentItem());
        province.setCurrentItem(2);
        city.setCurrentItem(1);
        district.setCurrentItem(1);
        assertEquals(1, district.getCurrentItem());
        click(picker.findViewById(R.id.btnSubmit));
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The address extra joins the three names with commas, and the ids come in separate extras
        // under the keys the picker writes, "provice_id" among them.
        assertEquals("广东省,深圳市,南山区", result.getStringExtra("address"));
        assertEquals("440000", result.getStringExtra("provice_id"));
        assertEquals("440300", result.getStringExtra("city_id"));
        assertEquals("518051", result.getStringExtra("district_id"));

        // a city without districts, then a province without cities
        assertEquals("广东省,东莞市,", pick(2, 2).getStringExtra("address"));
        // A province without cities keeps both commas around empty names, and its city and
        // district ids are empty strings, not missing extras.
        Intent none = pick(3, 0);
        assertEquals("台湾省,,", none.getStringExtra("address"));
        assertEquals("710000", none.getStringExtra("provice_id"));
        assertEquals("", none.getStringExtra("city_id"));
        assertEquals("", none.getStringExtra("district_id"));
    }

    /** The picker's result after a district of the city's first is chosen, then the city. */
    private Intent pick(int province, int city) {
        // The district is moved before the city, so the result shows whether a later city change
        // drops the district chosen earlier; pick(2, 2) ends its address with an empty district.
        UpdateInfoSelectAddressActivity picker = open(UpdateInfoSelectAddressActivity.class, null);
        ((WheelView3) picker.findViewById(R.id.address_province)).setCurrentItem(province);
        ((WheelView3) picker.findViewById(R.id.address_district)).setCurrentItem(1);
        ((WheelView3) picker.findViewById(R.id.address_city)).setCurrentItem(city);
        click(picker.findViewById(R.id.btnSubmit));
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void editorNeedsRegionAndDetailThenPostsTheJoinedAddress() {
        UpdateInfoCreateAddressActivity editor = open(UpdateInfoCreateAddressActivity.class, null);
        EditText detail = editor.findViewById(R.id.create_address_detail);
        // Before any region is chosen, a click on the view with id 9 only raises the add-location
        // toast.
        click(editor.findViewById(9));
        assertEquals(editor.getString(R.string.user_add_location), ShadowToast.getTextOfLatestToast());

        click(editor.findViewById(R.id.create_address_selectaddress));
        // The editor starts the picker for a result; the test checks which screen was asked for
        // and reopens it with the same "extra" bundle.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UpdateInfoSelectAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        UpdateInfoSelectAddressActivity picker = open(UpdateInfoSelectAddressActivity.class, asked.intent.getBundleExtra("extra"));
        ((WheelView3) picker.findViewById(R.id.address_province)).setCurrentItem(1);
        click(picker.findViewById(R.id.btnSubmit));
        // The picker's result code and intent are delivered to the editor by hand, as the answer
        // to the request made by the click above.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("浙江省,杭州市,上城区", ((TextView) editor.findViewById(R.id.create_address)).getText().toString());

        click(editor.findViewById(9));
        assertEquals(editor.getString(R.string.user_add_detail_location), ShadowToast.getTextOfLatestToast());
        detail.setText("No.5");
        // Registered only around the last click, so the earlier clicks add no events; the finally
        // unregisters even if the click fails.
        EventUtil.getInstance().register(this);
        try {
            click(editor.findViewById(9));
        } finally {
            EventUtil.getInstance().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals("updateAddress", events.get(0).action);
        // The posted address joins the region names without the picker's commas, then appends the
        // detail text.
        assertEquals("浙江省杭州市上城区No.5", events.get(0).object);
        assertTrue(editor.isFinishing());
    }
}
