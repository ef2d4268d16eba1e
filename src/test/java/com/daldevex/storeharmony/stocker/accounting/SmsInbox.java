package com.daldevex.storeharmony.stocker.accounting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's SMS inbox (content://sms/inbox) for the tests: messages a test delivers, newest first, in
 * the column order the app reads by position (2 sender, 5 received, 6 sent, 13 body).
 */
public class SmsInbox extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "thread_id", "address", "person", "type", "date", "date_sent",
            "protocol", "read", "status", "reply_path_present", "subject", "service_center", "body"};
    private static final List<Object[]> ROWS = new ArrayList<>();

    /** Registers an empty inbox for the "sms" authority. */
    static void install() {
        ROWS.clear();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    /** A message from the sender that arrived minutesAgo minutes ago (sent a minute before). */
    static void deliver(String sender, String body, int minutesAgo) {
        long received = System.currentTimeMillis() - minutesAgo * 60_000L;
        ROWS.add(new Object[]{ROWS.size() + 1, 1, sender, null, 1, received, received - 60_000L, 0, 0, -1, 0, null,
                "+2348030000000", body});
        ROWS.sort((a, b) -> Long.compare((Long) b[5], (Long) a[5]));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : ROWS) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android-dir/mms-sms";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
