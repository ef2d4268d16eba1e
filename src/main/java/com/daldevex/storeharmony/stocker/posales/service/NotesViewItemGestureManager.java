/*
 * Turns touch gestures on one grid item into quantity changes through the shared
 * ProductValueBuilderModel. The adapter calls setCurrentView with every touch event; it records
 * that item's views and product, refreshes its label, and feeds the event to a
 * GestureDetectorCompat, which calls back into this object. The first scroll callback after a down
 * adds or removes one unit, a double tap adds one, and a long press starts a 100 ms Handler loop
 * that keeps adding until cancelHandlers is called on ACTION_UP. Whenever the builder reports true
 * from an add or remove, the item's shadow image is animated.
 */
package com.daldevex.storeharmony.stocker.posales.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.daldevex.storeharmony.api.model.Product;
import com.daldevex.storeharmony.stocker.R;

public class NotesViewItemGestureManager implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, Runnable {
    /**
     * Built once in the constructor and driven only by setCurrentView, which passes it each touch
     * event.
     */
    private GestureDetectorCompat mDetector;
    private final ProductValueBuilderModel notesBuilder;
    private final Context mContext;
    /**
     * These four fields are overwritten by every setCurrentView, so every callback acts on the
     * most recently touched item.
     */
    private ImageView currentView;
    private TextView curTextView;
    private ImageView othercurrentView;
    private Product currentNote;


    /**
     * Set on each down and cleared by the first scroll, so one drag changes the quantity by
     * exactly one step, however far it goes.
     */
    private boolean justdown;
    /**
     * Non-null only while a long-press repeat loop is scheduled; it also serves as the flag that
     * blocks a second loop.
     */
    private Handler noteHandler;
    private MotionEvent curEvent;

    public NotesViewItemGestureManager(Context context, ProductValueBuilderModel notesBuilder) {
        this.mContext = context;
        this.notesBuilder = notesBuilder;
        // Instantiate the gesture detector with this
        // implementation of GestureDetector.OnGestureListener
        mDetector = new GestureDetectorCompat(context, this);
        // Set the gesture detector as the double tap
        // listener.
        mDetector.setOnDoubleTapListener(this);

        Log.v("Action:", "Adding Gestures");
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.v("Action:", "onDown");
        justdown = true;
        return true;
    }


    @Override
    public void onShowPress(MotionEvent e) {
        Log.v("Action:", "onShowPress");
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.v("Action:", "onSingleTapUp");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e, MotionEvent e2, float distanceX, float distanceY) {
        Log.v("Action:", "onScroll: distanceX: " + distanceX + ", distanceY: " + distanceY);
        if (justdown) {
            justdown = false;
            // The detector reports distanceX as previous x minus current x, so a negative value
            // means the finger moved right: a right drag removes one unit, while a left drag or a
            // purely vertical one (distanceX 0) adds one.
            if (distanceX < 0.0f) {
                boolean isNewLimitReached = notesBuilder.removeProduct(currentNote);
                notesBuilder.updateNoteLabelValue(curTextView, currentNote);
                if (isNewLimitReached) {
                    animateForNoteRemove(currentNote);
                }
            } else {
                boolean isNewLimitReached = notesBuilder.addProduct(currentNote);
                notesBuilder.updateNoteLabelValue(curTextView, currentNote);
                if (isNewLimitReached) {
                    animateForNoteAdd(currentNote);
                }
            }

        }
        return true;
    }

    /**
     * Public because the adapter also calls it on image taps; it animates the shadow view recorded
     * by the latest setCurrentView, and any failure is logged and swallowed so the quantity update
     * already made stands.
     */
    public void animateForNoteAdd(Product note) {
        try {
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_left);
            othercurrentView.startAnimation(myFadeInAnimation);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bitmap", "unable to create bitmap", e);
        }
    }

    private void animateForNoteRemove(Product note) {
        try {
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_right);
            othercurrentView.startAnimation(myFadeInAnimation);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("bitmap", "unable to create bitmap", e);
        }
    }


    @Override
    public void onLongPress(MotionEvent e) {
        Log.v("Action:", "onLongPress: ");
        // A long press while a loop is already running is ignored, so only one repeat chain exists
        // at a time.
        if (noteHandler != null) {
            return;
        }
        curEvent = e;
        // A Handler created this way is bound to the calling thread's looper, so run executes on
        // that thread.
        noteHandler = new Handler();
        noteHandler.postDelayed(this, 100);

    }

    public View getCurrentView() {
        return currentView;
    }

    /**
     * Must be called before any callback can act, since the gesture callbacks read the fields set
     * here; the event is passed to the detector last so callbacks it triggers already see this
     * item.
     */
    public void setCurrentView(NotesViewsGridAdaptor.NewHolder holder, Product note, MotionEvent event) {
        currentView = holder.imageView;
        currentNote = note;
        curTextView = holder.textView1;
        othercurrentView = holder.shadowImageNote;

        notesBuilder.updateNoteLabelValue(curTextView, currentNote);

        mDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Log.v("Action:", "onDoubleTap");

        boolean isNewLimitReached = notesBuilder.addProduct(currentNote);
        notesBuilder.updateNoteLabelValue(curTextView, currentNote);
        if (isNewLimitReached) {
            animateForNoteAdd(currentNote);
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Log.v("Action:", "onDoubleTapEvent");

        return true;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Log.v("Action:", "onSingleTapConfirmed");
        return true;
    }

    @Override
    public void run() {
        notesBuilder.addProduct(currentNote);
        notesBuilder.updateNoteLabelValue(curTextView, currentNote);

        noteHandler.postDelayed(this, 100);
    }

    /**
     * Stops the repeat loop and resets its state; does nothing when no loop is running.
     */
    public void cancelHandlers() {
        Log.v("Action:", "Cancel Handlers - Action Up");
        if (noteHandler != null) {
            noteHandler.removeCallbacks(this);
            noteHandler = null;
            curEvent = null;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.v("Action:", "onFling "+velocityX);

        return true;
    }

}
