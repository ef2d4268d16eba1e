package com.daldevex.storeharmony.stocker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;

/**
 * Handles fetching an image from a URL as well as the life-cycle of the
 * associated request.
 */
public class CustomNetworkImageView extends AppCompatImageView {


    /** The URL of the network image to load */
    private String mUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network
     * image is loaded.
     */
    private int mDefaultImageId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int mErrorImageId;

    /** Local copy of the ImageLoader. */
    private ImageLoader mImageLoader;

    /**
     * Load outcome callbacks, shared with CustomNetworkImageCircleView. onSuccess fires only for a
     * bitmap available as soon as the request is made.
     */
    public interface ResponseObserver {
        public void onSuccess(Bitmap bm);
        public void onError();

    }

    private ResponseObserver mResponseObserver;

    public void setmResponseObserver(ResponseObserver mResponseObserver) {
        this.mResponseObserver = mResponseObserver;
    }

    public CustomNetworkImageView(Context context) {
        this(context, null);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link CustomNetworkImageView#setDefaultImageResId(int)} on the view.
     * 
     * NOTE: If applicable, {@link CustomNetworkImageView#setDefaultImageResId(int)} and
     * {@link CustomNetworkImageView#setErrorImageResId(int)} should be called prior to calling
     * this function.
     * 
     * @param url The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        mImageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary();
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * Only the immediate-bitmap path assigns this, so it may be null or stale after a network
     * load.
     */
    private Bitmap bmp=null;

    public Bitmap getBitmap() {
        return bmp;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImageIfNecessary() {
        // Loading waits for layout, and onLayout calls back here. Only a 0x0 view defers; a 0-wide
        // but tall view still loads.
        final int width = getWidth();
        final int height = getHeight();

        // if the view's bounds aren't known yet, hold off on loading the image.
        if (width == 0 && height == 0) {
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and show the
        // placeholder image.
        if (TextUtils.isEmpty(mUrl)) {
            // The tag is expected to be the ImageContainer of the last request, or null.
            ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();

            if (oldImageContainer != null) {
                oldImageContainer.cancelRequest();

                // The placeholder is shown only when an earlier request existed; with no tag,
                // whatever is displayed stays.
                setImageDrawable(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.image_placehoder));

            }
            return;
        }else {
            final ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();
            if (oldImageContainer != null && oldImageContainer.getRequestUrl() != null) {
                // An unchanged URL keeps the running request, so repeated layout passes do not
                // reload.
                if (oldImageContainer.getRequestUrl().equals(mUrl)) {
                    return;
                } else {
                    // Cancelling first stops the old response from replacing the new image.
                    oldImageContainer.cancelRequest();
                    setImageDrawable(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.image_placehoder));
                }
            }
        }
        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        ImageLoader.ImageContainer newContainer = mImageLoader.get(mUrl,
                ImageLoader.getImageListener(this,
                        mDefaultImageId, mErrorImageId));
        // update the tag to be the new bitmap container.

            setTag(newContainer);
            // Since caches and network requests can be synchronous, it is possible that a valid
            // bitmap may be associated with the returned container right away.
            Bitmap bitmap = newContainer.getBitmap();
            // If bitmap is cached, call listener callback directly.
            if (bitmap != null) {
                // mImageLoader must be non-null whenever the URL is non-empty; it is dereferenced
                // above.
                setImageBitmap(bitmap);
                bmp=bitmap;
                if(mResponseObserver!=null)
                    mResponseObserver.onSuccess(bitmap);

            }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // This picks up a URL set before the view was measured.
        loadImageIfNecessary();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling and clearing the tag means reattaching starts a fresh request.
        ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();
        if (oldImageContainer != null) {
            oldImageContainer.cancelRequest();
            setImageBitmap(null);
            setTag(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws when the drawable state changes, for example on press.
        invalidate();
    }
}
