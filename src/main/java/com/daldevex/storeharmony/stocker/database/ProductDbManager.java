/*
 * Keeps Product objects in "productTable" as one Gson JSON string per row in the JSON column, and
 * reads them back by joining the rows into a JSON array that is parsed into a list. The database
 * comes from BaseDbHelper, and open and close delegate to it.
 */
package com.daldevex.storeharmony.stocker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.abstraction.BaseDbHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores products as JSON rows in the local database.
 */
public class ProductDbManager {

    BaseDbHelper helper;

    private final Gson gson;
    public ProductDbManager(Context context) {
        helper = new BaseDbHelper(context);
        gson = new Gson();
    }


    public void deleteAll() {
        helper.getOurDatabase().delete("productTable", null, null);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long createEntry(String data) {
        ContentValues cv = new ContentValues();
        cv.put("JSON", data);
        return  helper.getOurDatabase().insert("productTable", null, cv);
    }

    public List<Product> readProduct() {
        String[] columns = new String[]{"_id", "JSON"};
        Cursor c = helper.getOurDatabase().query("productTable", columns, null,
                null, null, null, null);
        int iRow = c.getColumnIndex("_id");
        int iData = c.getColumnIndex("JSON");
        // Join all rows into one JSON array
        String result = "[";
        // Two rows r1 and r2 give "[" + r1 + "," + r2 + "]"; one row gives "[r1]", because the
        // first row is also the last.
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
        Type listType = new TypeToken<List<Product>>() {
        }.getType();
        List<Product> jobApplicantsModel = gson.fromJson(result, listType);
        return jobApplicantsModel;
    }

    /**
     * With fresh false the rows are appended to the existing ones; each product is inserted on its
     * own.
     */
    public void saveList(final List<Product> wrappers, boolean fresh) {
        if(fresh) { deleteAll(); }
        for(Product wrap : wrappers) {
            String json = gson.toJson(wrap);
            createEntry(json);

        }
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
