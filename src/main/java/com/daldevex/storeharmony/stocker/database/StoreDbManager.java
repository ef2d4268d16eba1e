/*
 * Keeps StoreWrapper records in "storeTable" as Gson JSON strings, one per row in the JSON column.
 * readALLStore joins the rows into a JSON array and parses a list. readStore concatenates the rows
 * without separators and parses the result as a single object, so it matches a table holding one
 * row, which save(wrap, true) produces by clearing the table before the insert. The database comes
 * from BaseDbHelper, and open and close delegate to it.
 */
package com.daldevex.storeharmony.stocker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.daldevex.storeharmony.stocker.abstraction.BaseDbHelper;
import com.daldevex.storeharmony.stocker.patterns.StoreWrapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores store records as JSON rows in the local database.
 */
public class StoreDbManager {
    private final Gson gson;

    private BaseDbHelper helper;

    public StoreDbManager(Context context) {
        helper = new BaseDbHelper(context);
        gson = new Gson();

    }


    public void deleteAll() {
        helper.getOurDatabase().delete("storeTable", null, null);
    }

    public long createEntry(String data) {
        // Writes every saved JSON string to standard error.
        System.err.println("Saving... " + data);
        ContentValues cv = new ContentValues();
        cv.put("JSON", data);
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
        return  helper.getOurDatabase().insert("storeTable", null, cv);
    }


    public List<StoreWrapper> readALLStore() {
        String[] columns = new String[]{"_id", "JSON"};
        Cursor c = helper.getOurDatabase().query("storeTable", columns, null, null, null, null, null);
        int iRow = c.getColumnIndex("_id");
        int iData = c.getColumnIndex("JSON");
        // Join all rows into one JSON array
        String result = "[";
        // Two rows r1 and r2 give "[" + r1 + "," + r2 + "]"; one row gives "[r1]".
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            if(!c.isLast()) {
                result= result + c.getString(iData) + "," ;
            } else {
                result= result + c.getString(iData) + "]";
            }
        }
        c.close();
        // No rows leaves just "[", so the caller gets null rather than an empty list.
        if(result.length() ==  1) {
            return null;
        }
        Type listType = new TypeToken<List<StoreWrapper>>() {
        }.getType();

        List<StoreWrapper> jobApplicantsModel = gson.fromJson(result, listType);
        return jobApplicantsModel;
    }


    public StoreWrapper readStore() {
        String[] columns = new String[]{"_id", "JSON"};
        Cursor c = helper.getOurDatabase().query("storeTable", columns, null, null, null, null, null);
        int iRow = c.getColumnIndex("_id");
        int iData = c.getColumnIndex("JSON");
        String result = "";
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            result= result + c.getString(iData);
        }
        c.close();
        // Logs the raw joined text at verbose level under the tag "RESULT".
        Log.v("RESULT", result);
        // An empty table gives an empty string and returns null.
        if(result.length() ==  0) {
            return null;
        }
        StoreWrapper jobApplicantsModel = gson.fromJson(result, StoreWrapper.class);
        return jobApplicantsModel;
    }

    /**
     * With fresh false the rows are appended to the existing ones.
     */
    public void saveList(final List<StoreWrapper> wrappers, boolean fresh) {
        if(fresh) { deleteAll(); }
        for(StoreWrapper wrap : wrappers) {
            String json = gson.toJson(wrap);
            createEntry(json);

        }
    }


    /**
     * With fresh true the table holds only this record afterwards, which is the case readStore
     * parses.
     */
    public void save( StoreWrapper wrap, boolean fresh) {
        if(fresh) { deleteAll(); }
            String json = gson.toJson(wrap);
            createEntry(json);
    }

    public void open() {
        helper.open();
    }

    public void close() {
        if(helper != null) {
            helper.close();
        }
    }
}
