package com.ralvilia.resumebuilder.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that zooms with a pinch or a double tap and can be dragged while zoomed. It shows
 * the image with its own scale type until the first zoom; the zoom then starts from the matrix
 * that scale type produced, and a double tap on a zoomed image goes back to it.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final ScaleType baseScaleType;
    private float currentScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentScale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                    return true;
                }
                return false;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        float newScale = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
        factor = newScale / currentScale;
        currentScale = newScale;
        matrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(matrix);
        if (currentScale == 1f) {
            resetZoom();
        }
    }

    private void resetZoom() {
        currentScale = 1f;
        matrix.reset();
        setScaleType(baseScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed, keep the parent pager from taking the drag as a page swipe.
        getParent().requestDisallowInterceptTouchEvent(currentScale > 1f || scaleDetector.isInProgress());
        return true;
    }
}
