/*
 * Creates and upgrades a local SQLite database whose product and store tables each hold one
 * required JSON text column keyed by an autoincrement _id. open() lazily builds a second helper
 * from the saved context and keeps its writable database in ourDatabase, which getOurDatabase()
 * and close() then use, so open() must run first. On a version change both tables are dropped and
 * rebuilt, which discards their stored rows.
 */
package com.daldevex.storeharmony.stocker.abstraction;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDbHelper extends SQLiteOpenHelper {

    public static final String KEY_ROWID = "_id";
    public static final String KEY_JSON_STRING = "JSON";
    //PRODUCT TABLE
    public static final String PRODUCT_TABLE = "productTable";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
     * opened.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Shedb";
    public static final String STORE_TABLE = "storeTable";
    private static final String SALES_TABLE = "Sales";
    public SQLiteDatabase ourDatabase;
    public BaseDbHelper ourHelper;
    //PRODUCT TABLE QUERY
    private static String PRODUCT_INIT_QUERY = "CREATE TABLE " + PRODUCT_TABLE + " (" + KEY_ROWID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_JSON_STRING + " TEXT NOT NULL);";
    /**
     * Same layout as the product table.
     */
    private static final String STORE_INIT_QUERY = "CREATE TABLE " + STORE_TABLE + " (" + KEY_ROWID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_JSON_STRING + " TEXT NOT NULL);";
    private static final String STORE_SALES_TABLE_QUERY = "CREATE TABLE " + SALES_TABLE + " (" + "ID"
            + " INTEGER PRIMARY KEY AUTOINCREMENT SALE_ID TEXT NOT NULL UNIQUE";

    private static final String STORE_UPGRADE_QUERY = "DROP TABLE IF EXISTS " + STORE_TABLE;
    private static final String PRODUCT_UPGRADE_QUERY = "DROP TABLE IF EXISTS " + PRODUCT_TABLE;
    public Context ourContext;

    public BaseDbHelper(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        ourContext = c;
    }

    public SQLiteDatabase getOurDatabase() {
        return ourDatabase;
    }

    public void initOpenHelperInstance() {
        // Reuses the helper once it is built, so repeated open() calls share one helper instance.
        if (ourHelper == null) {
            ourHelper = new BaseDbHelper(ourContext);
        }
    }

    public void open() throws SQLException {
        initOpenHelperInstance();
        // On first use this triggers onCreate for a new file, or onUpgrade if the stored version
        // differs.
        ourDatabase = ourHelper.getWritableDatabase();
    }

    public void close() {
        ourDatabase.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PRODUCT_INIT_QUERY);
        db.execSQL(STORE_INIT_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int Newv) {
        // Dropping comes first because the plain CREATE TABLE statements would fail on tables that
        // already exist.
        db.execSQL(PRODUCT_UPGRADE_QUERY);
        db.execSQL(STORE_UPGRADE_QUERY);
        onCreate(db);
    }
}
