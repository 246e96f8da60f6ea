package de.renmeno.camping24.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class VerticalOnlyScrollView extends NestedScrollView {

    private final GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    public VerticalOnlyScrollView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Create a new gesture detector to determine the direction of the scroll (horizontal or vertical).
        mGestureDetector = new GestureDetector(context, new YScrollDetector());

        // Deactivate the fading edge so there's no little line when the ScrollView moves
        setFadingEdgeLength(0);
    }

    // Return false if we're scrolling in the x direction.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only when the scroll view would and the scroll is mostly vertical, so
        // children keep horizontal swipes. Because of &&, the detector only sees events the scroll
        // view would intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // Class that will do the scroll detection.
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal movement counts as horizontal. For example, dx 5 and dy 5 gives false.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}
