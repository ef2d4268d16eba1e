/*
 * A Glide listener that pops an ImageView in with a scale animation once its bitmap is ready. Both
 * callbacks return false, so Glide still applies the image or its failure handling itself.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageAnimtorReader implements RequestListener<Bitmap> {
    private boolean mAnimationEnabled = true;

    private final ImageView itemView;
    /**
     * Highest position animated so far by this instance; it starts at -1, so the first load at
     * position 0 or above animates.
     */
    private int mAnimationPosition = -1;
    private final int position;

    public ImageAnimtorReader(ImageView itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        setAnimation(itemView, position);
        return false;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.mAnimationEnabled = animationEnabled;
    }

    /**
     * Scales the view from 0 to full size over 300 ms with deceleration. This runs only when
     * animation is enabled and the position is beyond the last one animated, so a view is not
     * animated again at an equal or lower position.
     */
    private void setAnimation(View itemView, int position) {
        if (mAnimationEnabled && position > mAnimationPosition) {
            itemView.setScaleX(0.0f);
            itemView.setScaleY(0.0f);
            itemView.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator());
            mAnimationPosition = position;
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
