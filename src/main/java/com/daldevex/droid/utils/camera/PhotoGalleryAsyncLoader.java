package com.daldevex.droid.utils.camera;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.AsyncTaskLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's photo thumbnails from MediaStore, newest first.
 */
public class PhotoGalleryAsyncLoader extends AsyncTaskLoader<List<PhotoItem>> {

    private List<PhotoItem> photos;

    public PhotoGalleryAsyncLoader(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public List<PhotoItem> loadInBackground() {
        List<PhotoItem> items = new ArrayList<>();
        String[] projection = {MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Thumbnails._ID + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            while (cursor.moveToNext()) {
                items.add(new PhotoItem(Uri.fromFile(new File(cursor.getString(column)))));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    @Override
    public void deliverResult(List<PhotoItem> data) {
        photos = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (photos != null) {
            deliverResult(photos);
        }
        if (takeContentChanged() || photos == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        photos = null;
    }
}
