package com.daldevex.storeharmony.stocker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.ImageLoader;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Circular image view that loads a URL through Volley's ImageLoader. The view tag always holds the
 * current request's ImageContainer, so no other tag may be set on this view.
 */
public class CustomNetworkImageCircleView extends CircleImageView {

    private int mDefaultImageId;
    private int mErrorImageId;

    /** The URL of the network image to load */
    private String mUrl;

    /**
     * The {@link ImageLoader} to use for the request
     */
    private ImageLoader mImageLoader;

    /**
     * The observer hears onSuccess only when the bitmap is available as soon as the request is
     * made. Images that arrive later are set by Volley's listener alone.
     */
    private CustomNetworkImageView.ResponseObserver mResponseObserver;

    public void setmResponseObserver(CustomNetworkImageView.ResponseObserver mResponseObserver) {
        this.mResponseObserver = mResponseObserver;
    }

    public CustomNetworkImageCircleView(Context context) {
        this(context, null);
    }

    public CustomNetworkImageCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkImageCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link CustomNetworkImageCircleView#setDefaultImageResId(int)} on the view.
     *
     * NOTE: If applicable, {@link CustomNetworkImageCircleView#setDefaultImageResId(int)} and
     * {@link CustomNetworkImageCircleView#setErrorImageResId(int)} should be called prior to calling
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
     * Set only on that immediate-bitmap path. It stays null, or keeps an older bitmap, when the
     * image arrives later.
     */
    private Bitmap bmp=null;

    public Bitmap getBitmap() {
        return bmp;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImageIfNecessary() {
        // Loading waits for layout, and onLayout calls back here. Only a 0x0 view defers; a view
        // that is 0 wide but has height still loads.
        final int width = getWidth();
        final int height = getHeight();

        // if the view's bounds aren't known yet, hold off on loading the image.
        if (width == 0 && height == 0) {
            return;
        }
        // if the URL to be loaded in this view is empty, cancel any old requests and show the
        // placeholder image.
        if (TextUtils.isEmpty(mUrl)) {
            // The cast relies on the tag being an ImageContainer or null.
            ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();

            if (oldImageContainer != null) {
                oldImageContainer.cancelRequest();

                // The placeholder replaces the image only if a request existed; with no tag, the
                // current drawable stays.
                setImageDrawable(ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.image_placehoder));

            }
            return;
        }else {
            final ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();
            if (oldImageContainer != null && oldImageContainer.getRequestUrl() != null) {
                // A layout pass with an unchanged URL keeps the running request instead of
                // reloading.
                if (oldImageContainer.getRequestUrl().equals(mUrl)) {
                    return;
                } else {
                    // Cancel before replacing the tag so the old response cannot overwrite the new
                    // image.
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
            // A non-empty URL needs a non-null loader from setImageUrl at this point.
            setImageBitmap(bitmap);
            bmp=bitmap;
            if(mResponseObserver!=null)
                mResponseObserver.onSuccess(bitmap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // This covers a setImageUrl call made before the view had a size.
        loadImageIfNecessary();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the tag means a view that is attached again starts a fresh request rather than
        // taking the same-URL shortcut.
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
        // Redraws on state changes such as pressed or focused.
        invalidate();
    }
}
