package com.androidmapsextensions;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for com.androidmapsextensions.MapView of android-maps-extensions, which shows Google's map
 * renderer (not served in working form here). It draws nothing; it holds the stand-in GoogleMap, gives
 * it the view size, and turns touches into what the renderer would do: a drag moves the camera (one
 * camera report when the finger lifts), a tap clicks the marker under it.
 */
public class MapView extends View {
    private final GoogleMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Until the view is laid out, the map assumes the screen size.
        map = new GoogleMap(metrics.widthPixels, metrics.heightPixels, metrics.density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The map is ready at once: the callback runs before this returns. */
    public void getExtendedMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.setViewSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // the map follows the finger: the camera moves the other way
                    map.scrollBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.scrollBy(lastX - event.getX(), lastY - event.getY());
                    map.dragEnded();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
