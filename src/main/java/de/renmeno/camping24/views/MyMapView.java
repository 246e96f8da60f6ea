package de.renmeno.camping24.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.MarkerOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import de.renmeno.camping24.helper.MarkerElement;
import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * The app's map view: holds the map, shows MarkerElements as markers and reports camera moves and
 * marker taps to its MapViewListener.
 */
public class MyMapView extends FrameLayout {

    public interface MapViewListener {
        /** The camera stopped at target; initial is true for the report of the starting camera. */
        void onCameraChanged(LatLng target, boolean initial);

        void onHeadButtonClicked(int pos);

        /** A marker of the place evaid was tapped; target is the marker's position. */
        void onMapItemSelected(int evaid, LatLng target);

        void onInfoWindowClicked(int evaid, String suchnummer);

        void onLongClicked(int evaid, String suchnummer);
    }

    /** Padding (px) around the markers when the camera is fitted to them. */
    private static final int FIT_PADDING = 40;

    /** The map, set once onCreate has made it ready. */
    public GoogleMap mMap;

    private MapView mapView;
    private MapViewListener listener;
    /** Hands the ready map to every subscriber, also to those that come after it is ready. */
    private final AsyncSubject<GoogleMap> mapSubject = AsyncSubject.create();

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            return;
        }
        mapView = new MapView(getContext());
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mapView.getExtendedMapAsync(map -> {
            mMap = map;
            mapSubject.onNext(map);
            mapSubject.onCompleted();
        });
    }

    public void setActivity(Activity activity) {
        // The stand-in map needs nothing from its host activity.
    }

    public Observable<GoogleMap> getMapObservable() {
        return mapSubject.asObservable();
    }

    public void setMapViewListener(MapViewListener listener) {
        this.listener = listener;
    }

    /**
     * Joins the map's camera and marker events to the listener. With reportInitialCamera the current
     * camera is reported at once, as the initial one.
     */
    public void initializeMap(boolean reportInitialCamera) {
        mMap.setOnCameraIdleListener(() -> {
            if (listener != null) {
                listener.onCameraChanged(mMap.getCameraPosition().target, false);
            }
        });
        mMap.setOnMarkerClickListener(marker -> {
            MarkerElement element = marker.getData();
            if (listener != null && element != null) {
                listener.onMapItemSelected(element.evaid, marker.getPosition());
            }
            return true;
        });
        if (reportInitialCamera && listener != null) {
            listener.onCameraChanged(mMap.getCameraPosition().target, true);
        }
    }

    public void onResume() {
        // The stand-in map has no renderer to resume.
    }

    public void onPause() {
        // The stand-in map has no renderer to pause.
    }

    public void onDestroy() {
        // The stand-in map has no renderer to release.
    }

    /**
     * Shows the places as markers (after removing the old ones when clear is set). Only with changeCam
     * the camera moves: to target at zoom when center is set, else onto the markers (one marker:
     * at zoom).
     */
    public void zoomToPlaces(ArrayList<MarkerElement> positions, boolean clear, boolean changeCam, float zoom, boolean center, LatLng target) {
        if (clear) {
            mMap.clear();
        }
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        LatLng only = null;
        int count = 0;
        if (positions != null) {
            for (MarkerElement element : positions) {
                mMap.addMarker(new MarkerOptions().position(element.position).title(element.title).snippet(element.snippet).data(element));
                bounds.include(element.position);
                only = element.position;
                count++;
            }
        }
        if (!changeCam) {
            return;
        }
        if (center && target != null) {
            mMap.moveCamera(CameraPosition.fromLatLngZoom(target, zoom));
        } else if (count == 1) {
            mMap.moveCamera(CameraPosition.fromLatLngZoom(only, zoom));
        } else if (count > 1) {
            mMap.moveCamera(bounds.build(), FIT_PADDING);
        }
    }
}
