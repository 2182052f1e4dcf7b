/*
 * Adds an event to the device calendar through CalendarContract. calendarId picks the first
 * calendar row or creates a local calendar. addCalendarEvent then writes a one-hour event into
 * that calendar and adds an alert reminder with zero minutes, keyed by the new event's id, so the
 * reminder insert must follow the event insert. A missing calendar permission surfaces as
 * SecurityException and is reported as false.
 */
package com.telmerel.workportal.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 在系统日历中添加日程及提醒
 */
public class CalendarReminderUtils {

    /**
     * Used as the name, display name, account name and owner of the locally created calendar.
     */
    private static final String ACCOUNT_NAME = "workportal";

    /**
     * 添加一小时的日程，开始时提醒
     *
     * @param beginTime 开始时间(毫秒)
     * @return 是否添加成功(没有日历权限时为 false)
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long beginTime) {
        try {
            long calendarId = calendarId(context);
            // -1 from calendarId means no calendar was found and none could be created.
            if (calendarId < 0) return false;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginTime);
            // The end is start plus 3,600,000 ms, e.g. a 09:00 start ends at 10:00.
            event.put(CalendarContract.Events.DTEND, beginTime + 60 * 60 * 1000);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires EVENT_TIMEZONE for events that are not all-day; the device's
            // default zone is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) return false;
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Zero minutes fires the alert at the event's start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** 取第一个日历账户，没有时新建一个本地日历 */
    private static long calendarId(Context context) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // Takes whichever calendar the provider lists first, with no filter on account or
            // access level.
            if (c != null && c.moveToFirst()) return c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        v.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        v.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        v.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        v.put(CalendarContract.Calendars.VISIBLE, 1);
        v.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        v.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        v.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        v.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting into Calendars is allowed only for a sync adapter, so the Uri marks the caller
        // as one and names the local account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        Uri result = context.getContentResolver().insert(uri, v);
        // A null insert result is turned into -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
