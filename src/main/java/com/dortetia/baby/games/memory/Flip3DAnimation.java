package com.dortetia.baby.games.memory;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Half a turn of a view about its vertical axis through (centerX, centerY): the first half turns
 * it from facing the user to edge-on (0 to 90 degrees), the second from edge-on back to facing the
 * user (-90 to 0 degrees), so the content can be swapped in between.
 */
public class Flip3DAnimation extends Animation {

    private final float centerX;

    private final float centerY;

    private final boolean firstHalf;

    private Camera camera;

    public Flip3DAnimation(final float centerX, final float centerY, final boolean firstHalf) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.firstHalf = firstHalf;
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth,
                           final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        final float degrees = firstHalf ? 90f * interpolatedTime : -90f + 90f * interpolatedTime;
        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Turn about the centre rather than the view's left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
