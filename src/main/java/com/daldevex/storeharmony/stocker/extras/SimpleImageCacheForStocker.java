/*
 * Saves product images on a background thread and records where each one was stored. Callers put
 * requests on a bounded queue, either with a bitmap already in hand or with only the product,
 * whose picture URL is then downloaded. A daemon worker wakes every two seconds, takes one
 * request, writes the image to the gallery through StockerImagesUtils, sets the resulting path on
 * the product and persists the product with sqlkeep. setSqlkeep has to be called before any
 * request is processed, otherwise each one fails with a NullPointerException that the worker
 * prints and skips.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.daldevex.droid.utils.keep.sqlite.AbstractSQLQueryParameter;
import com.daldevex.droid.utils.keep.sqlite.SQLKeepDataEntityManager;
import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.api.modellocal.CachePhoto;
import com.daldevex.storeharmony.stocker.inventory.sqlkeep.UniqueProductQuery;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SimpleImageCacheForStocker{

    private Map<String, String> bitmapUrlPath;
    private SQLKeepDataEntityManager sqlkeep;

    public void setSqlkeep(SQLKeepDataEntityManager sqlkeep) {
        this.sqlkeep = sqlkeep;
    }

    /**
     * Holds at most 10 pending requests. On a full queue, offer returns false and the request is
     * dropped, and both queue and queueURL ignore that result.
     */
    private BlockingQueue<BitmapRequest> queue;
    private Context context;

    private TakerThread taker;

    public SimpleImageCacheForStocker(Context context) {
        queue = new LinkedBlockingQueue<BitmapRequest> (10);
        this.context = context;
        bitmapUrlPath = new HashMap<String, String>();
        taker = new TakerThread();
    }



    public void start(){
        taker.start();
    }


    /**
     * Represents a request for an image.
     */
    public static final class BitmapRequest{
        private Product productId;
        private Bitmap bitmap;

        public BitmapRequest(Product productId, Bitmap bitmap){
            this.productId = productId;
            this.bitmap = bitmap;
        }
    }

    /**
     * Matches cached photo rows whose PRODUCTID equals the product ID of the CachePhoto given to
     * setClassObject. That call must come before getQueryParams, or getQueryParams throws
     * NullPointerException; no ordering is applied.
     */
    public class UniquePhotoQueryParam extends AbstractSQLQueryParameter<CachePhoto> {

        private CachePhoto product;
        @Override
        public void setClassObject(CachePhoto product) {
            this.product = product;
        }

        @Override
        public String[] getQueryParams() {
            return new String[]{product.getProductId()};
        }

        @Override
        public String getQueryOrdering() {
            return null;
        }

        @Override
        public String getQuery() {
            return "PRODUCTID=?";
        }
    }

    public void queue(Product productId, Bitmap bitmap){
        queue.offer(new BitmapRequest(productId, bitmap));
    }
    public void queueURL(Product productId){
        // A null bitmap marks the request as URL-only, so the worker downloads the image from the
        // product's first picture URL.
        queue.offer(new BitmapRequest(productId, null));
    }

    /**
     * Retrieves and caches the requested images.
     */
    private class TakerThread extends Thread{

        public TakerThread(){
            // As a daemon, the worker does not keep the process alive once the other threads
            // finish.
            setDaemon(true);
        }

        @Override
        public void run(){
            while(true){
                try{
                    // The pause limits processing to about one request every two seconds, and take
                    // then blocks while the queue is empty.
                    sleep(2000);
                    synchronized (queue) {

                        //Take a request from the queue.
                        BitmapRequest request = queue.take();
                        if (request.bitmap == null) {

                                InputStream in = new URL(request.productId.getItemPictureId1()).openStream();
                                Bitmap bitmap;
                                try {
                                    bitmap = BitmapFactory.decodeStream(in);
                                } finally {
                                    // Closing in finally releases the stream even when decoding
                                    // throws.
                                    in.close();
                                }

                                String uri = StockerImagesUtils.addPhotoURLToGallery(context, bitmap, request.productId.getItemId());
                                Log.v("PATH", uri);
                                request.productId.setPhotoCachePath(uri);

                                // Only a true result is logged; a false one passes silently.
                                boolean saved = sqlkeep.persistEntityOrUpdateIfAvailable(Product.class, request.productId, new UniqueProductQuery());

                                if (saved) {

                                    Log.v("PATH", "Saving...." + uri + " Item: " + request.productId.getItemId());
                                }
                            }
                            else {

                                String uri = StockerImagesUtils.addPhotoURLToGallery(context, request.bitmap, request.productId.getItemId());


                                Log.v("PATH", uri);


                                request.productId.setPhotoCachePath(uri);

                                boolean saved = sqlkeep.persistEntityOrUpdateIfAvailable(Product.class, request.productId, new UniqueProductQuery());

                                if (saved) {

                                    Log.v("PATH", "Saving...." + uri + " Item: " + request.productId.getItemId());
                                }


                            }
                        }
                    }

                 catch(Exception e){
                    // A failure in one request, such as a network error or a missing sqlkeep, is
                    // printed and that request is lost, and the loop goes on to the next one.
                    e.printStackTrace();
                }
            }
        }
    }
}
