/*
 * Reads a place's title, snippet, coordinates and kind from the intent, then titles and colours
 * the toolbar and shows that one place as a marker on a MyMapView. The camera moves only once the
 * view's map observable delivers a map. The activity passes its create, resume, pause and destroy
 * callbacks on to the map view, which the map needs to load, run and release.
 */
package de.renmeno.camping24;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.ToolbarHelper;
import de.renmeno.camping24.views.MyMapView;

/**
 * Full-screen map of one place (extras title, snippet, position, "iscamping"): one marker at zoom
 * CAM_ZOOM_SINGLE, the toolbar coloured by the kind of place.
 */
public class MapsFullActivity extends AppCompatActivity {
    MyMapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_full);
        boolean isCamping = getIntent().getBooleanExtra("iscamping", true);
        String title = getIntent().getStringExtra("extra map title");
        String snippet = getIntent().getStringExtra("extra map snippet");
        // A missing coordinate extra falls back to 0, so an intent without a position puts the
        // marker at latitude 0, longitude 0.
        LatLng position = new LatLng(getIntent().getDoubleExtra("extra pos lat", 0), getIntent().getDoubleExtra("extra pos lng", 0));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setSubtitle(snippet);
        toolbar.setNavigationOnClickListener(v -> finish());
        new ToolbarHelper().setToolbarColor(isCamping, toolbar, getWindow(), getResources());

        ArrayList<MarkerElement> places = new ArrayList<>();
        // Only the title, snippet, position and kind come from the intent; the marker's id is 0
        // and its search number is empty.
        places.add(new MarkerElement(title, snippet, position, 0, "", isCamping));
        mMapView = findViewById(R.id.map_view);
        // The saved state goes to the map view before anything subscribes to its map.
        mMapView.onCreate(savedInstanceState);
        mMapView.setActivity(this);
        mMapView.getMapObservable().subscribe(googleMap ->
                mMapView.zoomToPlaces(places, true, true, Constants.CAM_ZOOM_SINGLE, true, position));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
