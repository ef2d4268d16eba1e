package com.daldevex.storeharmony.stocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.android.internal.telephony.EncodeException;
import com.android.internal.telephony.GsmAlphabet;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's SMS for the tests: the inbox (content://sms/inbox) with the messages a test delivers, newest
 * first, with the columns the app reads by name (address, date, date_sent, body), in this order or in the
 * order of a device's SMS provider; the PDU of an incoming SMS.
 */
public class SmsInbox extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "thread_id", "address", "person", "type", "date", "date_sent",
            "protocol", "read", "status", "reply_path_present", "subject", "service_center", "body"};
    private static final String[] DEVICE_COLUMNS = {"_id", "thread_id", "address", "person", "date", "date_sent",
            "protocol", "read", "status", "type", "reply_path_present", "subject", "body", "service_center"};
    private static String[] columns = COLUMNS;
    private static final List<Object[]> ROWS = new ArrayList<>();

    /** Registers an empty inbox for the "sms" authority. */
    public static void install() {
        ROWS.clear();
        columns = COLUMNS;
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    /** Registers an empty inbox whose columns come in the order of a device's SMS provider. */
    public static void installInDeviceOrder() {
        install();
        columns = DEVICE_COLUMNS;
    }

    /** A message from the sender that arrived minutesAgo minutes ago (sent a minute before). */
    public static void deliver(String sender, String body, int minutesAgo) {
        long received = System.currentTimeMillis() - minutesAgo * 60_000L;
        ROWS.add(new Object[]{ROWS.size() + 1, 1, sender, null, 1, received, received - 60_000L, 0, 0, -1, 0, null,
                "+2348030000000", body});
        ROWS.sort((a, b) -> Long.compare((Long) b[5], (Long) a[5]));
    }

    /** A GSM SMS-DELIVER PDU from the (alphanumeric) sender with the body, as the radio hands it over. */
    public static byte[] pdu(String sender, String body) throws EncodeException {
        byte[] address = GsmAlphabet.stringToGsm7BitPacked(sender);
        byte[] text = GsmAlphabet.stringToGsm7BitPacked(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre address
        out.write(0x04); // SMS-DELIVER, no more messages to send
        out.write((address[0] * 7 + 3) / 4); // address length in semi-octets
        out.write(0xD0); // alphanumeric address
        out.write(address, 1, address.length - 1);
        out.write(0x00); // protocol identifier
        out.write(0x00); // GSM 7-bit default alphabet
        out.write(new byte[]{0x62, 0x21, 0x71, (byte) 0x90, 0x41, 0x00, 0x00}, 0, 7); // 17 Dec 2026 09:14:00 UTC
        out.write(text, 0, text.length); // length in septets, then the packed text
        return out.toByteArray();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : ROWS) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[Arrays.asList(COLUMNS).indexOf(columns[i])];
            }
            cursor.addRow(values);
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
