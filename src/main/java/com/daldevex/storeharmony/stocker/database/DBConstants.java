/*
 * Shared constants: local database file names, the remote service base and its cloud file and
 * product image paths, an API key, and a connection timeout.
 */
package com.daldevex.storeharmony.stocker.database;

/**
 * This is a general purpose dbconstants for holding all input constants
 */
public class DBConstants {

    public static final String ORDER_DB_NAME = "orders.store";
    public static final String CUSTOMERS_DB_NAME = "customers.store";

    public static final String SYSTEM_CACHE_RECORDS = "userprofile.store";
    public static final String SERVICE_URL = "https://sms-gateway.example/service/";

    public static final String API = "YOUR_API_KEY";

    public static final String CLOUD_STORAGE_PATH = "https://sms-gateway.example/service/cloudget/";

    /**
     * Ends with the itemId query parameter, so callers append an item id.
     */
    public static final String CLOUD_PRODUCT_IMAGE_PATH = "https://sms-gateway.example/service/productimage?itemId=";

    /**
     * 2 * 60 * 1000 = 120000, two minutes when read as milliseconds.
     */
    public static final int CONNECT_TIMEOUTS = 2 * 60 * 1000;
}
