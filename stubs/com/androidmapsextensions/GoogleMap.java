package com.androidmapsextensions;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.androidmapsextensions.GoogleMap of android-maps-extensions, which wraps Google's
 * map renderer (not served in working form here). It draws nothing; it keeps the camera, the map type
 * and the markers, computes the visible region from camera and view size, and reports finished camera
 * moves and marker taps to its listeners. Camera changes take the place of
 * moveCamera(CameraUpdateFactory.…), whose real CameraUpdate only the renderer can create.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** How far from a marker's position (in dp) a tap still hits it. */
    private static final float MARKER_HIT_DP = 24f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        /** Returns true when the tap was handled. */
        boolean onMarkerClick(Marker marker);
    }

    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private int widthPx;
    private int heightPx;
    private final float density;

    /** widthPx/heightPx: the size assumed until the map view is laid out (the screen). */
    GoogleMap(int widthPx, int heightPx, float density) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, widthPx, heightPx, density);
    }

    /** Moves the camera to the position (zoom kept within 2..21) and reports the finished move. */
    public void moveCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, 0, 0);
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /**
     * Like moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding)): the camera centred on the
     * bounds at the highest zoom that shows them inside the view less padding (pixels) on each side.
     */
    public void moveCamera(LatLngBounds bounds, int padding) {
        double x1 = Projection.worldX(bounds.southwest);
        double x2 = Projection.worldX(bounds.northeast);
        double dx = x2 >= x1 ? x2 - x1 : x2 + 1 - x1;
        double yNorth = Projection.worldY(bounds.northeast);
        double ySouth = Projection.worldY(bounds.southwest);
        double dy = ySouth - yNorth;
        double w = Math.max(1, widthPx - 2 * padding) / density;
        double h = Math.max(1, heightPx - 2 * padding) / density;
        double zoom = Math.log(Math.min(w / Math.max(dx * 256, 1e-9), h / Math.max(dy * 256, 1e-9))) / Math.log(2);
        double cx = x1 + dx / 2;
        LatLng center = Projection.fromWorld(cx > 1 ? cx - 1 : cx, (yNorth + ySouth) / 2);
        moveCamera(new CameraPosition(center, (float) zoom, 0, 0));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The map view's size changed: the visible region follows it. */
    void setViewSize(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    /** A drag moved the map by dx, dy pixels; the camera follows without a report until the drag ends. */
    void scrollBy(float dxPx, float dyPx) {
        Point center = new Point(Math.round(widthPx / 2f + dxPx), Math.round(heightPx / 2f + dyPx));
        camera = new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom, 0, 0);
    }

    /** A drag ended: the camera move is finished. */
    void dragEnded() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** A tap at x, y (pixels): the nearest marker within reach is clicked. Returns whether one was hit. */
    boolean tap(float x, float y) {
        Projection projection = getProjection();
        Marker hit = null;
        double best = MARKER_HIT_DP * density;
        for (Marker marker : markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        }
        return hit != null;
    }
}
