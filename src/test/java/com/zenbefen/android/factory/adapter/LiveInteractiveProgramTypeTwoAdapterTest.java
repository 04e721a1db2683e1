/*
 * Drives the programme list adapter directly in a plain activity whose content is a ListView, with
 * CalendarProvider registered under the calendar authority. Three of today's programmes are built
 * relative to now: one started an hour ago, one starts in two hours, and one started ten minutes
 * ago and is marked selected. The tests check row marks, colours and booking buttons, booking and
 * cancelling a future programme as calendar events, keeping bookings from two modules apart, and
 * that a refused permission books nothing.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.device.CalendarProvider;
import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The programme list with booking in the device calendar. */
public class LiveInteractiveProgramTypeTwoAdapterTest extends AppTestCase {
    /**
     * Both calendar permissions, in the order the adapter requests them and the order compared in
     * the refusal test.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    private BaseFragmentActivity host;
    private ListView list;
    private ArrayList<PlayBean> programmes;

    @Before
    public void calendar() {
        // Calendar inserts and queries made through the content resolver reach this provider,
        // which is what events() counts.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Variable.SETTING_USER_TOKEN = "tok-book";
        host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // Offsets: p1 at minus one hour (started), p2 at plus two hours (future and bookable), p3
        // at minus ten minutes (selected below).
        programmes = new ArrayList<>(Arrays.asList(programme("p1", "Morning news", -3600000L),
                programme("p2", "Late film", 7200000L), programme("p3", "Live match", -600000L)));
    }

    private static PlayBean programme(String id, String theme, long startOffsetMs) {
        String day = DataConvertUtil.getNowTime("yyyy-MM-dd");
        long start = System.currentTimeMillis() + startOffsetMs;
        PlayBean bean = new PlayBean();
        bean.setId(id);
        bean.setTheme(theme);
        // Date and time come from the same instant, so a programme that crosses midnight gets its
        // own day; for example, a start two hours ahead at 23:00 gets tomorrow's date and 01:00.
        bean.setDates(new java.text.SimpleDateFormat("yyyy-MM-dd").format(start));
        bean.setStart_time(new java.text.SimpleDateFormat("HH:mm").format(start));
        bean.setStime(bean.getStart_time());
        bean.setDisplay("1");
        bean.setZhi_play("1");
        bean.setChannel_name("News Channel");
        return bean;
    }

    private View row(int position) throws Exception {
        // Rows exist only after layout, so the child is polled until the list has created it.
        return awaitValue(() -> list.getChildAt(position));
    }

    private int events() {
        Cursor cursor = host.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, null, null, null);
        // The cursor is walked to count every event and is closed in finally even if counting
        // fails.
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                count++;
            }
            return count;
        } finally {
            cursor.close();
        }
    }

    private void show() {
        show("live");
    }

    private void show(String module) {
        // uniqueid and module_id both take the given name, so "live" and "live2" keep separate
        // bookings; isShowOrderButton "1" turns the booking button on.
        LiveInteractiveProgramTypeTwoAdapter adapter = new LiveInteractiveProgramTypeTwoAdapter(host,
                ConfigureUtils.toMap("{\"uniqueid\":\"" + module + "\",\"module_id\":\"" + module + "\",\"attrs\":{\"isShowOrderButton\":\"1\"}}"),
                programmes);
        // Index 2 is p3, whose row is marked as the one now playing.
        adapter.setSelected(2);
        list = new ListView(host);
        list.setAdapter(adapter);
        // Each call replaces the content with a fresh list, so the list field always points to the
        // most recently shown one.
        host.setContentView(list);
    }

    @Test
    public void rowsAreMarkedAndAFutureProgrammeIsBookedThenCancelled() throws Exception {
        shadowOf(app()).grantPermissions(CALENDAR);
        show();
        // Row 0, which started an hour ago, and row 2, the selected row, carry different mark
        // texts.
        assertEquals("直播中", ((TextView) row(0).findViewById(R.id.item_mark)).getText().toString());
        assertEquals("正在播放", ((TextView) row(2).findViewById(R.id.item_mark)).getText().toString());
        TextView future = row(1).findViewById(R.id.item_name);
        // The future programme's name is drawn in grey.
        assertEquals(0xFFCCCCCC, future.getCurrentTextColor());
        TextView order = row(1).findViewById(R.id.item_order);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals(host.getString(R.string.liveinteractive1_program_order), order.getText().toString());
        // A programme that has already started gets no booking button.
        assertEquals(View.GONE, row(0).findViewById(R.id.item_order).getVisibility());

        click(order);
        // One tap inserts one event, flips the label to booked and shows a toast naming the title.
        assertEquals(1, events());
        assertEquals(host.getString(R.string.liveinteractive1_program_order_already), order.getText().toString());
        assertEquals("预约节目：Late film", ShadowToast.getTextOfLatestToast());

        // A second tap on the same button deletes the event and restores the label.
        click(order);
        assertEquals(0, events());
        assertEquals(host.getString(R.string.liveinteractive1_program_order), order.getText().toString());
    }

    @Test
    public void anotherChannelsProgrammeOfTheSameTitleAndTimeIsBookedApart() throws Exception {
        shadowOf(app()).grantPermissions(CALENDAR);
        show("live");
        click(row(1).findViewById(R.id.item_order));
        // The same programmes under another module are not shown as booked, and booking there adds
        // a second event.
        show("live2");
        TextView other = row(1).findViewById(R.id.item_order);
        assertEquals(host.getString(R.string.liveinteractive1_program_order), other.getText().toString());
        click(other);
        assertEquals(2, events());
        assertEquals(host.getString(R.string.liveinteractive1_program_order_already), other.getText().toString());
    }

    @Test
    public void aRefusedCalendarPermissionBooksNothing() throws Exception {
        show();
        click(row(1).findViewById(R.id.item_order));
        // Without permission, the tap requests both calendar permissions instead of booking.
        assertEquals(Arrays.asList(CALENDAR), Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions));
        host.onRequestPermissionsResult(9, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Feeding back a denial for both permissions produces the refusal toast.
        assertEquals("需要开启日历权限，才能预约节目", ShadowToast.getTextOfLatestToast());
        // Permission is granted only after the denial, and the count still shows no event from the
        // refused tap.
        shadowOf(app()).grantPermissions(CALENDAR);
        assertEquals(0, events());
    }
}
