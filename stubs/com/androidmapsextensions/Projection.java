package com.androidmapsextensions;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for com.google.android.gms.maps.Projection, which only Google's map renderer can create
 * (not served in working form here). It converts between LatLng and view pixels for one camera and
 * one view size, in the Web Mercator projection of Google maps (a world of 256 dp at zoom 0),
 * without tilt or bearing.
 */
public class Projection {
    private final CameraPosition camera;
    private final int widthPx;
    private final int heightPx;
    private final float density;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        this.camera = camera;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
    }

    /** Size of the world in pixels at the camera's zoom. */
    private double worldPx() {
        return 256.0 * density * Math.pow(2, camera.zoom);
    }

    static double worldX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The LatLng at world coordinates x, y (both 0..1). */
    static LatLng fromWorld(double x, double y) {
        double yc = Math.max(0.0, Math.min(1.0, y));
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * yc))));
        return new LatLng(lat, x * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng location) {
        double world = worldPx();
        double dx = worldX(location) - worldX(camera.target);
        // the shorter way round the antimeridian
        if (dx > 0.5) {
            dx -= 1;
        } else if (dx < -0.5) {
            dx += 1;
        }
        double dy = worldY(location) - worldY(camera.target);
        return new Point((int) Math.round(widthPx / 2.0 + dx * world), (int) Math.round(heightPx / 2.0 + dy * world));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldPx();
        return fromWorld(worldX(camera.target) + (point.x - widthPx / 2.0) / world,
                worldY(camera.target) + (point.y - heightPx / 2.0) / world);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(widthPx, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, heightPx));
        LatLng nearRight = fromScreenLocation(new Point(widthPx, heightPx));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
