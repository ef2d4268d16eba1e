package com.daldevex.storeharmony.stocker.invoices;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's SMS inbox (content://sms/inbox), which belongs to the host: the messages a test puts
 * in it, newest first, in the column positions the app reads (2 sender, 5 and 6 times, 13 body).
 */
public class SmsInbox extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "thread_id", "address", "person", "protocol", "date", "date_sent",
            "read", "status", "type", "reply_path_present", "subject", "service_center", "body"};
    static final List<Object[]> MESSAGES = new ArrayList<>();

    static void receive(String sender, long time, String body) {
        MESSAGES.add(0, new Object[]{MESSAGES.size() + 1, 1, sender, null, 0, time, time, 0, -1, 1, 0, null, null, body});
    }

    @Override
    public boolean onCreate() {
        MESSAGES.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor inbox = new MatrixCursor(COLUMNS);
        for (Object[] message : MESSAGES) {
            inbox.addRow(message);
        }
        return inbox;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sms";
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
