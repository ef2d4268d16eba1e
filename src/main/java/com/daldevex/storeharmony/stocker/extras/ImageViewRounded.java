/*
 * Image view that draws its bitmap with rounded corners (radius 10, via StockerImagesUtils) and
 * can re-encode a bitmap in an AsyncTask. loadBitmap shows a placeholder wrapped in an
 * AsyncDrawable that holds a weak link to its BitmapWorkerTask, so cancelPotentialWork can find
 * the running task through getDrawable and cancel it when different data arrives. The task
 * JPEG-compresses and downsamples the bitmap, then paints a rounded copy onto the canvas it was
 * given. onDraw chooses between rounding as-is, scaling then rounding, or default drawing, based
 * on measured size and byte count.
 */
package com.daldevex.storeharmony.stocker.extras;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.daldevex.storeharmony.stocker.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class ImageViewRounded extends AppCompatImageView {

	/**
	 * Byte threshold of 2,097,152; bitmaps at or above it whose size differs from the view fall
	 * back to default drawing in onDraw.
	 */
	private static final long LIMIT = 2 * 1024 * 1024; // 2Mb

	public ImageViewRounded(Context context) {
		super(context);
	}

	public ImageViewRounded(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageViewRounded(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The placeholder is installed before execute, so a later call with the same drawable, once
	 * the task has started on it, finds the task through getDrawable and is skipped.
	 */
	public void loadBitmap(Canvas canvas, BitmapDrawable data) {
		BitmapDrawable placeholder = (BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.image_placehoder);
		if (cancelPotentialWork(data)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(canvas);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(getResources(),
					placeholder.getBitmap(), task);
			this.setImageDrawable(asyncDrawable);
			task.execute(data);
		}
	}

	/**
	 * Returns null when the current drawable is not an AsyncDrawable or its weakly held task has
	 * been collected.
	 */
	private BitmapWorkerTask getBitmapWorkerTask() {
		final Drawable drawable = this.getDrawable();
		if (drawable instanceof AsyncDrawable) {
			final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
			return asyncDrawable.getBitmapWorkerTask();
		}
		return null;
	}

	/**
	 * The comparison is by reference, not content; true means a new task should be started.
	 */
	public boolean cancelPotentialWork(Drawable data) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask();

		if (bitmapWorkerTask != null) {
			final Drawable bitmapData = bitmapWorkerTask.dataTask;
			// If bitmapData is not yet set or it differs from the new data
			if (bitmapData != data) {
				// Cancel previous task
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// canceled
		return true;
	}

	class BitmapWorkerTask extends AsyncTask<BitmapDrawable, Void, Bitmap> {
		/**
		 * Both fields refer to the same Canvas; onPostExecute checks the weak one but draws
		 * through the strong field.
		 */
		private final WeakReference<Canvas> imageViewReference;
		private Canvas canvas;
		private BitmapDrawable dataTask;

		public BitmapWorkerTask(Canvas canvasContext) {
			imageViewReference = new WeakReference<Canvas>(canvasContext);
			canvas = canvasContext;
		}

		@Override
		protected Bitmap doInBackground(BitmapDrawable... params) {

			dataTask = params[0];
			final ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 65 of 100; the JPEG bytes are held wholly in memory and read back by the
			// decoder below.
			dataTask.getBitmap().compress(Bitmap.CompressFormat.JPEG, 65, stream);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The decoder rounds inSampleSize down to a power of two, so 85 acts as 64: a 1280x960
			// bitmap decodes to 20x15.
			options.inSampleSize = 85;
			final ByteArrayInputStream is = new ByteArrayInputStream(stream.toByteArray());
			final Bitmap bb = BitmapFactory.decodeStream(is, null, options);

			return bb;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Nothing is drawn if decoding returned null.
			if (imageViewReference != null && bitmap != null) {
				final Canvas imageView = imageViewReference.get();
				if (imageView != null) {
					Log.v("COMPRESS", "Compression completed...");
					final Bitmap round = StockerImagesUtils.getRoundedCornerBitmap(bitmap, 10);
					canvas.drawBitmap(round, 0,0, null);
				}
			}
		}
	}

	static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
							 BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
					bitmapWorkerTask);
		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	/**
	 * getByteCount is unavailable before API 12, so bytes are row stride times height, e.g. 1000
	 * rows of 4000 bytes gives 4,000,000.
	 */
	protected int sizeOf(Bitmap data) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			return data.getRowBytes() * data.getHeight();
		} else {
			return data.getByteCount();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable b = (BitmapDrawable) getDrawable();
			if (b == null)
				return;
			// A zero-size view has nothing to draw into, and createScaledBitmap rejects zero
			// dimensions.
			if (getWidth() == 0 || getHeight() == 0)
				return;
			Bitmap bitmap = b.getBitmap();
			int measuredWidth = getMeasuredWidth();
			int measuredHeight = getMeasuredHeight();

			long size = sizeOf(bitmap);
			// A bitmap already matching the measured size is rounded directly, whatever its byte
			// size.
			if (measuredWidth == bitmap.getWidth()
					&& measuredHeight == bitmap.getHeight()) {
				final Bitmap round = StockerImagesUtils.getRoundedCornerBitmap(bitmap, 10);
				canvas.drawBitmap(round, 0,0, null);

			} else if (size < LIMIT) {
				// Example: a 400x300 ARGB_8888 bitmap is 480,000 bytes, under the limit, so it is
				// stretched to the measured size without keeping aspect ratio, rounded, drawn at
				// the top-left, and the scaled copy recycled.
				Bitmap ratio = Bitmap.createScaledBitmap(bitmap, measuredWidth, measuredHeight, true);
				final Bitmap round = StockerImagesUtils.getRoundedCornerBitmap(ratio, 10);
				canvas.drawBitmap(round, 0,0, null);
				ratio.recycle();
			} else {
				// Large mismatched bitmaps are drawn by the parent without rounding.
				super.onDraw(canvas);
			}

		} else {
		 	super.onDraw(canvas);
		}
	}

}
