/*
 * Downloads an image from the URL passed as the task's first argument, decodes it into a
 * BitmapDrawable using the context's resources, and sets it as the background of the supplied
 * view. doInBackground does the fetch and turns any failure into null, and onPostExecute hands
 * that result straight to the view.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageIntoBackground extends MyLocalAsyncTask<String, Void,Drawable> {

    private Context ctx;
    private View view;


    public ImageIntoBackground(Context ctx, View view){
        this.ctx = ctx;
        this.view  = view;

    }



    /**
     * Sends a fixed User-agent header and decodes the whole response body as one bitmap; the
     * nested finally closes the stream first and still disconnects even if close throws.
     */
    private Drawable drawable_from_url(String url) throws MalformedURLException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream input = null;
        try {
            connection.setRequestProperty("User-agent","Mozilla/4.0");
            connection.connect();
            input = connection.getInputStream();
            Bitmap x = BitmapFactory.decodeStream(input);
            Drawable drawable = new BitmapDrawable(ctx.getResources(), x);
            return drawable;
        } finally {
            try {
                if (input != null) input.close();
            } finally {
                connection.disconnect();
            }
        }
    }

    @Override
    protected Drawable doInBackground(String... imageArr) {
        try {
            // Only the first argument is used; extra URLs are ignored.
            return drawable_from_url(imageArr[0]);
        } catch (Exception ex){
            return null;
        }
    }


    @Override
    protected void onPostExecute(Drawable d){
        // A null drawable from a failed download clears the view's current background.
        view.setBackground(d);
    }
}
