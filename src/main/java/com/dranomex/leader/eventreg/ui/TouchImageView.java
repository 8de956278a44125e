/*
 * Zooms the image with a pinch: each step of the gesture detector scales a copy of the current
 * image matrix around the fingers' focus, while scale tracks the total zoom.
 */
package com.dranomex.leader.eventreg.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user zooms with two fingers, between the fitted size and four times it.
 */
public class TouchImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, scale 3.5 times a factor of 1.5 gives 5.25, which is held at 4, so
                // the matrix is scaled by 4/3.5.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                // The image matrix is only used in MATRIX scale type.
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true for the down event too keeps the later moves coming to the detector.
        return true;
    }
}
