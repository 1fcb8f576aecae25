/*
 * Gives a view a press effect and a click callback from raw touches. A touch down scales the view
 * to PRESSED_SCALE, and an up or cancel restores full size. Only an up inside the view calls
 * onClick.
 */
package com.telvinia.snapbilling.listners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a view a little while it is pressed and calls onClick when the touch is lifted over
 * it.
 */
public abstract class TouchAnimationListener implements View.OnTouchListener {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long ANIMATION_DURATION = 100;

    public abstract void onClick();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(ANIMATION_DURATION).start();
                // Consuming the down is needed for the up and cancel of the same gesture to arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
                view.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
                // Touch coordinates are relative to the view, so a finger slid off the view before
                // lifting does not click.
                if (event.getX() >= 0 && event.getX() <= view.getWidth()
                        && event.getY() >= 0 && event.getY() <= view.getHeight()) {
                    onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).start();
                return true;
            default:
                return false;
        }
    }
}
