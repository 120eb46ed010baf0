/*
 * Attached as a view's OnTouchListener, it tracks one gesture at a time. ACTION_DOWN records the
 * start and, only if the callback allows dismissal, obtains a VelocityTracker. MOVE decides
 * whether a horizontal swipe has begun and then drags the view; UP slides it out, snaps it back or
 * does nothing; CANCEL snaps it back. A non-null tracker marks a gesture in progress, and
 * resetTracking recycles it and clears the per-gesture fields. onDismiss always fires from an
 * animation's end listener, never from onTouch directly.
 */
package com.zalberex.simpleradip.view.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a view sideways to dismiss it. The view follows the finger and fades; once
 * it is dragged past half its width, or flung sideways fast enough, it slides out and the
 * callback's onDismiss runs. A shorter swipe puts it back. dismiss(Context) fades it out from
 * code.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Asked whether the view may be swiped away, and told when it has gone.
     */
    public interface DismissCallback {
        boolean canDismiss(Object token);

        /**
         * dismissRight is true for a swipe to the right, false for a swipe to the left or a
         * dismiss from code.
         */
        void onDismiss(View view, Object token, boolean dismissRight);
    }

    private final View view;
    private final Object token;
    private final DismissCallback callback;

    /**
     * System touch slop in pixels; horizontal movement must exceed it before a swipe starts.
     */
    private final int touchSlop;
    /**
     * Sixteen times the system's minimum, so only a decidedly fast flick counts as a fling; in
     * pixels per second, the same unit as the tracker's readings.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    /**
     * Starts at 1 and is read from the view again on every touch while below 2, so a touch before
     * layout still picks up the real width later.
     */
    private int viewWidth = 1;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Signed slop in the direction the swipe started. It is subtracted from the drag so the view
     * starts moving from zero instead of jumping by the slop.
     */
    private int swipingSlop;
    /**
     * Drag distance of the current swipe, used to shift incoming events back; reset to 0 after
     * each gesture.
     */
    private float translationX;
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(View view, Object token, DismissCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;

        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Fades the view out, then reports it dismissed (not to the right).
     */
    public void dismiss(Context context) {
        // Uses the given context's short animation time rather than animationTime, and fades
        // without sliding.
        long duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        view.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new DismissAnimationListener(false));
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The view moves under the finger, so events are read in the unmoved frame.
        motionEvent.offsetLocation(translationX, 0);

        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // A gesture the callback refuses gets no tracker, so MOVE, UP and CANCEL ignore
                // it.
                if (callback.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Not consumed, so the view still sees the tap.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts once the horizontal drag passes the slop while the vertical drag
                // stays under half of it. With slop 8 and dx 20, dy 9 qualifies (9 < 10) but dy 10
                // does not.
                if (!swiping && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = deltaX > 0 ? touchSlop : -touchSlop;
                    if (view.getParent() != null) {
                        // Keeps a parent, such as a scrolling list, from taking over the gesture
                        // once it is a swipe.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // The view's own press or click is cancelled once a swipe starts.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancelEvent);
                    // The copy came from the event pool, so it is returned there.
                    cancelEvent.recycle();
                }
                if (swiping) {
                    translationX = deltaX;
                    // With slop 8 and dx 20, the view sits at 12 px.
                    view.setTranslationX(deltaX - swipingSlop);
                    // Fades linearly and is fully transparent at half the width: for a width of
                    // 400, dx 100 gives alpha 0.5 and dx 200 or more gives 0.
                    view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    break;
                }
                float upDeltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // Velocities are read in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());

                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses regardless of speed. The half uses integer
                // division, so a 401 px view needs more than 200 px.
                if (swiping && Math.abs(upDeltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = upDeltaX > 0;
                } else if (swiping && minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX) {
                    // A fling counts only in the direction the view was dragged.
                    dismiss = (velocityX < 0) == (upDeltaX < 0);
                    // When dismiss was set just above, this direction agrees with the drag.
                    dismissRight = velocityX > 0;
                }

                // Slides the view fully off toward the dismiss side while fading; the callback
                // runs when the animation ends.
                if (dismiss) {
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new DismissAnimationListener(dismissRight));
                } else if (swiping) {
                    // A swipe that fell short animates back; a plain tap never moved the view, so
                    // nothing needs restoring.
                    restoreView();
                }
                // Runs after every branch, so the next gesture starts with no tracker and zero
                // offsets.
                resetTracking();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    break;
                }
                restoreView();
                resetTracking();
                break;

            default:
                break;
        }
        // Only a move during a swipe consumes events; everything else passes on to the view.
        return false;
    }

    private void restoreView() {
        // Clearing the listener keeps a dismiss listener set earlier on this animator from firing
        // onDismiss when the snap-back ends.
        view.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animationTime)
                .setListener(null);
    }

    private void resetTracking() {
        // Reached only with a tracker present, since every caller first checks that it is
        // non-null.
        velocityTracker.recycle();
        velocityTracker = null;
        translationX = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    /**
     * Reports the dismissal once the view has finished leaving.
     */
    private class DismissAnimationListener extends AnimatorListenerAdapter {
        private final boolean dismissRight;

        DismissAnimationListener(boolean dismissRight) {
            this.dismissRight = dismissRight;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            callback.onDismiss(view, token, dismissRight);
        }
    }
}
