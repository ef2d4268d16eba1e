/*
 * Loads Android Bitmaps from three sources: an HTTP(S) URL, a file path decoded at reduced size,
 * and the content URI returned in a picker or camera result Intent. The methods are independent
 * static helpers with no shared state, and each returns whatever BitmapFactory decodes, which is
 * null when the bytes are not a decodable image.
 */
package com.daldevex.droid.utils.camera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    public static Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            // Any IOException from opening, connecting or reading yields null rather than an
            // exception, and the stream and the connection are both released in finally blocks
            // even on success.
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            } finally {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


   public static Bitmap getThumbnailBitmap(String path, int thumbnailSize) {
      BitmapFactory.Options bounds = new BitmapFactory.Options();
      // First pass reads only the image dimensions without allocating pixels; an outWidth or
      // outHeight of -1 means the file could not be decoded.
      bounds.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, bounds);
      if ((bounds.outWidth == -1) || (bounds.outHeight == -1)) {
         return null;
      }
      int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight : bounds.outWidth;
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // Integer division of the longer side by the target size, e.g. 4000 / 500 gives a sample
      // size of 8; a thumbnailSize of zero throws ArithmeticException, and a result below 1
      // decodes at full size.
      opts.inSampleSize = originalSize / thumbnailSize;
      return BitmapFactory.decodeFile(path, opts);
   }

   public static Bitmap getBitmapFromCameraData(Intent data, Context _context) {
      Uri selectedImage = data.getData();
      String[] filePathColumn = { MediaStore.Images.Media.DATA };
      // Resolves the Intent's content URI to a file path through the MediaStore DATA column, then
      // decodes that file in full.
      Cursor cursor = _context.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
      String picturePath;
      try {
         cursor.moveToFirst();
         int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
         picturePath = cursor.getString(columnIndex);
      } finally {
         cursor.close();
      }
      return BitmapFactory.decodeFile(picturePath);
   }

}
