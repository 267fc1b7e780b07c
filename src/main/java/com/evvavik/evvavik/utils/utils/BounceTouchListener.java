/*
 * Tracks raw screen Y, so the reading is not thrown off by the content being moved. A pull is
 * taken over only when the view cannot scroll further that way or the content is already
 * displaced; until then, events pass through so normal scrolling works. On release an animator
 * eases the content back to 0, and a new touch cancels that animation and continues from wherever
 * it stopped.
 */
package com.evvavik.evvavik.utils.utils;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.IdRes;

/**
 * Overscroll bounce for a scrolling view: pulled on past its top or bottom, the content follows
 * the finger at half the distance and springs back when let go. The listener hears every offset
 * (positive when pulled down past the top), which lets a screen start a refresh on a long pull.
 */
public class BounceTouchListener implements View.OnTouchListener {

    /**
     * Finger travel is multiplied by this, which gives the half-distance pull.
     */
    private static final float DAMPING = 0.5f;
    private static final long RETURN_MILLIS = 500;

    private final View mainView;
    private final View content;
    private final OnTranslateListener onTranslateListener;
    /**
     * Raw Y of the previous event, so each move adds only the change since then.
     */
    private float lastY;
    /**
     * False between gestures. Set by the first down or move, cleared on up or cancel.
     */
    private boolean tracking;
    /**
     * Non-null while the content eases back, kept so that a new touch can stop it.
     */
    private ValueAnimator returning;

    public interface OnTranslateListener {
        void onTranslate(float translation);
    }

    /** The scrolling view's first child moves (the view itself when it has none). */
    public static BounceTouchListener create(View mainView, OnTranslateListener onTranslateListener) {
        return create(mainView, View.NO_ID, onTranslateListener);
    }

    /** The view with contentResId inside mainView moves. */
    public static BounceTouchListener create(View mainView, @IdRes int contentResId, OnTranslateListener onTranslateListener) {
        // NO_ID, or an id that is not found, falls back to the first child and then to the view
        // itself.
        View content = contentResId == View.NO_ID ? null : mainView.findViewById(contentResId);
        if (content == null) {
            content = mainView instanceof ViewGroup && ((ViewGroup) mainView).getChildCount() > 0
                    ? ((ViewGroup) mainView).getChildAt(0) : mainView;
        }
        return new BounceTouchListener(mainView, content, onTranslateListener);
    }

    private BounceTouchListener(View mainView, View content, OnTranslateListener onTranslateListener) {
        this.mainView = mainView;
        this.content = content;
        this.onTranslateListener = onTranslateListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(event.getRawY());
                // Returning false leaves the down event to the view, so it can still scroll and
                // take clicks.
                return false;
            case MotionEvent.ACTION_MOVE: {
                // A child may have taken the down event; then tracking starts at the first move.
                if (!tracking) {
                    startTracking(event.getRawY());
                    return false;
                }
                // Example: a finger moving 40 px down between events gives dy 20. At the top with
                // translation 0, the content moves to 20.
                float dy = (event.getRawY() - lastY) * DAMPING;
                lastY = event.getRawY();
                float translation = content.getTranslationY();
                // Once the content is displaced, every move is taken over in both directions until
                // it is back at 0.
                boolean pulling = translation != 0
                        || (dy > 0 && !mainView.canScrollVertically(-1))
                        || (dy < 0 && !mainView.canScrollVertically(1));
                if (!pulling) {
                    return false;
                }
                float next = translation + dy;
                // Pushed back past the resting place: stop there and let the view scroll again.
                if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                    next = 0;
                }
                translate(next);
                // Consuming the move keeps the view from scrolling while its content is displaced.
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                // Only displaced content needs to spring back; otherwise the release reaches the
                // view untouched.
                if (content.getTranslationY() != 0) {
                    returning = ValueAnimator.ofFloat(content.getTranslationY(), 0f);
                    returning.setDuration(RETURN_MILLIS);
                    returning.setInterpolator(new DecelerateInterpolator());
                    // Every frame goes through translate, so the listener sees the offset fall to
                    // 0.
                    returning.addUpdateListener(animation -> translate((float) animation.getAnimatedValue()));
                    returning.start();
                }
                // Returning false lets the view handle the release as well.
                return false;
            default:
                return false;
        }
    }

    private void startTracking(float y) {
        if (returning != null) {
            // Cancelling leaves the content where the animation stopped, so the new pull starts
            // from that offset.
            returning.cancel();
            returning = null;
        }
        lastY = y;
        tracking = true;
    }

    private void translate(float translation) {
        content.setTranslationY(translation);
        if (onTranslateListener != null) {
            onTranslateListener.onTranslate(translation);
        }
    }
}
