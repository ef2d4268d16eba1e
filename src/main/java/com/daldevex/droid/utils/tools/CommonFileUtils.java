package com.daldevex.droid.utils.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File and URL reading helpers.
 */
public class CommonFileUtils {

    // the body of a GET on the url; an empty string when the call fails or times out
    public static String readURLPathWithTimeout(String url, int seconds) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(seconds * 1000);
            conn.setReadTimeout(seconds * 1000);
            try (InputStream in = conn.getInputStream()) {
                return CommonUtils.readStringFileFromStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
