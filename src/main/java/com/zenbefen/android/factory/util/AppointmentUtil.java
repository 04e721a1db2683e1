/*
 * Books, checks and removes programme reminders as events in the app's own local calendar. A
 * booking is found again by two things together: the module/id UID and the start time. setOrder
 * gets or creates the calendar, inserts the event, then adds a reminder to the new event's id.
 * isOrder and cancelOrder use the same query, so a booking counts only while both values still
 * match.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.factory.bean.FavorBean;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Programme bookings: an event in the device calendar at the programme's start (update_time, in
 * ms) with its title, an alert 5 minutes before, and a link back to the programme in the app; the
 * programme's module and id, kept as the event's UID, match it with the start time.
 */
public class AppointmentUtil {
    /**
     * Both values must match, so a programme whose start time changed is no longer found.
     */
    private static final String WHERE = CalendarContract.Events.UID_2445 + "=? AND " + CalendarContract.Events.DTSTART + "=?";

    public static boolean isOrder(Context context, FavorBean bean) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, WHERE, args(bean), null);
        // A null cursor, as when the provider can't be reached, counts as not booked.
        if (cursor == null) {
            return false;
        }
        try {
            // Any matching row means booked.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Books the programme of the module sign in the app's calendar; false when it could not. */
    public static boolean setOrder(Context context, String sign, FavorBean bean) {
        long calendarId = calendarId(context);
        // No calendar could be found or made, so nothing is inserted.
        if (calendarId < 0) {
            return false;
        }
        // update_time must be a number in ms; other text makes parseLong throw
        // NumberFormatException.
        long start = Long.parseLong(bean.getUpdate_time());
        HashMap<String, String> link = new HashMap<String, String>();
        link.put("id", bean.getData_id());
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, bean.getTitle());
        event.put(CalendarContract.Events.UID_2445, uid(bean));
        event.put(CalendarContract.Events.DESCRIPTION, bean.getBrief());
        event.put(CalendarContract.Events.DTSTART, start);
        // Each event lasts one hour: start + 3,600,000 ms.
        event.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
        // Opening the event can lead back to the programme, through the link built from sign and
        // the data id.
        event.put(CalendarContract.Events.CUSTOM_APP_URI, Go2Util.join(sign, "", link));
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last segment of the returned uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, 5);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return true;
    }

    /** Removes the programme's booking; false when there was none. */
    public static boolean cancelOrder(Context context, String sign, FavorBean bean) {
        // Deletes every event matching the UID and start, and reports whether any was removed.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, WHERE, args(bean)) > 0;
    }

    private static String[] args(FavorBean bean) {
        return new String[]{uid(bean), bean.getUpdate_time()};
    }

    private static String uid(FavorBean bean) {
        // For example, module "12" and data "345" give "12/345".
        return bean.getModule_id() + "/" + bean.getData_id();
    }

    /** The app's own local calendar, made when it is first needed; -1 when there is no calendar app. */
    private static long calendarId(Context context) {
        String account = context.getPackageName();
        // The app's calendar is recognised by its account name, the package name.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{account}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.NAME, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, account);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        // Calendars can be inserted only as a sync adapter, so the uri carries the caller flag and
        // the account name and type.
        Uri uri = context.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build(), calendar);
        // The new calendar's id comes from the returned uri's last segment.
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }
}
