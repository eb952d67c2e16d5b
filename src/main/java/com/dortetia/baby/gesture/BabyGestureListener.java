package com.dortetia.baby.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dortetia.baby.AcMain;

/**
 * Gestures on the baby: a tap makes it laugh, a fling makes it look left or right.
 */
public class BabyGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final AcMain acMain;

    public BabyGestureListener(AcMain acMain) {
        this.acMain = acMain;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        acMain.playLaughing();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (velocityX < 0) {
            acMain.startAnimation();
            return true;
        }
        if (velocityX > 0) {
            acMain.startAnimation2();
            return true;
        }
        return false;
    }
}
