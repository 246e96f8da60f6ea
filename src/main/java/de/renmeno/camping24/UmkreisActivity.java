package de.renmeno.camping24;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavoriteHelper;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.views.MyMapView;

/**
 * The "Karte" tab: a map opened at the position stored in "prefs umkreis" and a list of the places in
 * the visible region, searched again whenever the map stops moving. A place stored as selectedEVAID
 * (a marker tapped on Home) is opened once. Rows and markers open the place: beside the list on a
 * tablet layout (id tabletLayout), else as its detail activity.
 */
public class UmkreisActivity extends BurgerBaseActivity implements MyMapView.MapViewListener, SearchAdapter.OnSearchResultClickListener {
    MyMapView mMapView;
    private RecyclerView mList;
    private SearchAdapter mSearchAdapter;
    private ArrayList<Entry> mPlaetze = new ArrayList<>();
    /** The region shown on Home when a marker was tapped there: the first search covers it. */
    private LatLngBounds mStartBounds;
    private boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umkreis);
        initDrawer();
        isTablet = findViewById(R.id.tabletLayout) != null;
        findViewById(R.id.menu_icon).setOnClickListener(v -> toggleDrawer());

        mList = findViewById(R.id.list_display);
        mList.setLayoutManager(new LinearLayoutManager(this));
        if (isTablet) {
            initDetailToolbar();
        }

        mStartBounds = getIntent().getParcelableExtra("bounds");
        SharedPreferences prefs = getSharedPreferences("prefs umkreis", MODE_PRIVATE);
        LatLng start = new LatLng(prefs.getFloat("prefs umkreis lastpos lat", 51.0f), prefs.getFloat("prefs umkreis lastpos lng", 10.0f));
        float zoom = prefs.getFloat("prefs umkreis lastpos zoom", Constants.CAM_ZOOM_MEDIUM);

        mMapView = findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        mMapView.setActivity(this);
        mMapView.setMapViewListener(this);
        // Moving the camera to the start reports it, which runs the first search.
        mMapView.getMapObservable().subscribe(googleMap -> {
            mMapView.initializeMap(false);
            mMapView.zoomToPlaces(null, true, true, zoom, true, start);
        });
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

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            super.onBackPressed();
        }
    }

    public void showSnackbar(String msg) {
        Snackbar.make(mDrawerLayout, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The places in the region (the start bounds the first time, then the visible region) go into the
     * list and onto the map; the camera stays where it is.
     */
    private void searchPlaces(LatLng target) {
        LatLngBounds bounds = mStartBounds != null ? mStartBounds : mMapView.mMap.getProjection().getVisibleRegion().latLngBounds;
        mStartBounds = null;
        ArrayList<Entry> plaetze = AdacApp.getDbAdapter().getPlaetzeUmkreisNew(target, bounds, true);
        ArrayList<MarkerElement> positions = new ArrayList<>();
        try {
            for (Entry platz : plaetze) {
                positions.add(((UmkreisEntry) platz).getMarkerElement());
            }
        } catch (Exception e) {
            positions = AdacApp.getDbAdapter().getPlaetzeUmkreisNewPositions(target, bounds, true);
        }
        mPlaetze = plaetze != null ? plaetze : new ArrayList<>();
        if (mPlaetze.isEmpty()) {
            Snackbar.make(mDrawerLayout, R.string.no_search_results, Snackbar.LENGTH_SHORT).show();
        }
        mSearchAdapter = new SearchAdapter(this, mPlaetze);
        mSearchAdapter.setOnSearchResultClickListener(this);
        mList.setAdapter(mSearchAdapter);
        mMapView.zoomToPlaces(positions, true, false, mMapView.mMap.getCameraPosition().zoom, false, null);
        openSelectedPlace();
    }

    /** Opens the place stored as selectedEVAID once, if it is among the places found. */
    private void openSelectedPlace() {
        SharedPreferences prefs = getSharedPreferences("prefs umkreis", MODE_PRIVATE);
        int selected = prefs.getInt("selectedEVAID", 0);
        if (selected == 0) {
            return;
        }
        prefs.edit().remove("selectedEVAID").apply();
        showPlatz(selected);
    }

    /** Opens the place evaid if it is in the list (the detail needs its search number). */
    private void showPlatz(int evaid) {
        for (Entry entry : mPlaetze) {
            if (entry instanceof UmkreisEntry && ((UmkreisEntry) entry).evaid == evaid) {
                showPlatz(evaid, ((UmkreisEntry) entry).suchnummer, ((UmkreisEntry) entry).isCampingPlatz);
                return;
            }
        }
    }

    /*
     * MapViewListener callbacks
     */
    /** The map tab opens where it was left: the camera is stored as the last position. */
    @Override
    public void onCameraChanged(LatLng target, boolean initial) {
        getSharedPreferences("prefs umkreis", MODE_PRIVATE).edit()
                .putFloat("prefs umkreis lastpos lat", (float) target.latitude)
                .putFloat("prefs umkreis lastpos lng", (float) target.longitude)
                .putFloat("prefs umkreis lastpos zoom", mMapView.mMap.getCameraPosition().zoom)
                .apply();
        searchPlaces(target);
    }

    @Override
    public void onHeadButtonClicked(int pos) {
    }

    @Override
    public void onMapItemSelected(int evaid, LatLng target) {
        showPlatz(evaid);
    }

    @Override
    public void onInfoWindowClicked(int evaid, String suchnummer) {
    }

    @Override
    public void onLongClicked(int evaid, String suchnummer) {
    }

    /*
     * SearchAdapter callbacks
     */
    @Override
    public void onSearchResultClicked(String tag, int listPos, Constants.Steps currentStep, View sender) {
        Entry item = mSearchAdapter.getItem(listPos);
        if (item instanceof UmkreisEntry) {
            UmkreisEntry platz = (UmkreisEntry) item;
            showPlatz(platz.evaid, platz.suchnummer, platz.isCampingPlatz);
        }
    }

    @Override
    public void onFavoritClicked(boolean isFav) {
        showSnackbar(getString(isFav ? R.string.favorit_added : R.string.favorit_removed));
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detailContainer);
        if (fragment instanceof PlatzIface && fragment.getView() != null) {
            ((PlatzIface) fragment).refresh(new FavoriteHelper(this).isFavorite(shownEvaid));
        }
    }

    @Override
    public void onShowAllClicked(int listPos) {
    }
}
