package com.daldevex.storeharmony.stocker.template;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads a url into an image view with Glide, showing the placeholder while loading and the error
 * image when the url is null or fails.
 */
public class GlideUtility {

    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .fallback(error)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    public static void loadImageWithoutTransit(ImageView imageView, String url, Drawable placeholder, Drawable error, RequestListener<Bitmap> listener) {
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .fallback(error)
                .dontAnimate()
                .listener(listener)
                .into(imageView);
    }
}
