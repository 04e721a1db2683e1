package com.zenbefen.android.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

/**
 * Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar),
 * which the JVM host does not have: calendars, events and reminders in an SQLite database; deleting an event deletes its reminders. Tests and the run register it.
 */
public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("device_calendar.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS calendars (_id INTEGER PRIMARY KEY, " + Calendars.ACCOUNT_NAME + " TEXT, "
                + Calendars.ACCOUNT_TYPE + " TEXT, " + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, " + Calendars.OWNER_ACCOUNT + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, " + Events.CALENDAR_ID + " INTEGER, " + Events.TITLE + " TEXT, " + Events.UID_2445 + " TEXT, "
                + Events.DESCRIPTION + " TEXT, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                + Events.EVENT_TIMEZONE + " TEXT, " + Events.HAS_ALARM + " INTEGER, " + Events.CUSTOM_APP_PACKAGE + " TEXT, "
                + Events.CUSTOM_APP_URI + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS reminders (_id INTEGER PRIMARY KEY, " + Reminders.EVENT_ID + " INTEGER, "
                + Reminders.MINUTES + " INTEGER, " + Reminders.METHOD + " INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if ("events".equals(table(uri))) {
            db.delete("reminders", Reminders.EVENT_ID + " IN (SELECT _id FROM events"
                    + (selection == null ? "" : " WHERE " + selection) + ")", selectionArgs);
        }
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
