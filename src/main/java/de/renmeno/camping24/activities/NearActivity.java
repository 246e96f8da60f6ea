/*
 * Lists the places near one place, read from the database by its position, and leaves that place
 * out by its eva id. Rows go through SearchAdapter, and tapping one opens the Campingplatz or
 * Stellplatz detail activity with the row's eva id and search number. The toolbar colour follows
 * the "iscamping" extra.
 */
package de.renmeno.camping24.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.ToolbarHelper;

/**
 * The places of both kinds near one place (extras position, "extra evaid", "iscamping"), nearest
 * first, without the place itself. A row opens its place.
 */
public class NearActivity extends AppCompatActivity implements SearchAdapter.OnSearchResultClickListener {
    private SearchAdapter mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near);
        // Missing extras read as 0, so an intent without a position searches around latitude 0,
        // longitude 0.
        LatLng position = new LatLng(getIntent().getDoubleExtra("extra pos lat", 0), getIntent().getDoubleExtra("extra pos lng", 0));
        int evaid = getIntent().getIntExtra("extra evaid", 0);
        // Defaults to true, giving the camping colour when the extra is absent.
        boolean isCamping = getIntent().getBooleanExtra("iscamping", true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        new ToolbarHelper().setToolbarColor(isCamping, toolbar, getWindow(), getResources());

        ArrayList<Entry> plaetze = new ArrayList<>();
        ArrayList<Entry> near = AdacApp.getDbAdapter().getPlaetzeNearPlatz(position);
        // A null result counts as no places and gives an empty list.
        if (near != null) {
            for (Entry entry : near) {
                // the place itself (an evaid names one place in either table; "iscamping" comes as true from both kinds)
                if (!(entry instanceof UmkreisEntry) || ((UmkreisEntry) entry).evaid != evaid) {
                    // Rows that are not UmkreisEntry are always kept; an UmkreisEntry is dropped
                    // only when its evaid equals the extra, e.g. extra 42 drops the row with evaid
                    // 42.
                    plaetze.add(entry);
                }
            }
        }
        mSearchAdapter = new SearchAdapter(this, plaetze);
        mSearchAdapter.setOnSearchResultClickListener(this);
        RecyclerView list = findViewById(R.id.list_display);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mSearchAdapter);
    }

    @Override
    public void onSearchResultClicked(String tag, int listPos, Constants.Steps currentStep, View sender) {
        Entry item = mSearchAdapter.getItem(listPos);
        if (item instanceof UmkreisEntry) {
            UmkreisEntry platz = (UmkreisEntry) item;
            // isCampingPlatz picks the detail screen; both kinds receive the same two extras.
            Intent intent = new Intent(this, platz.isCampingPlatz ? CampingPlatzActivity.class : StellPlatzActivity.class);
            intent.putExtra("extra evaid", platz.evaid);
            intent.putExtra("extra suchnummer", platz.suchnummer);
            startActivity(intent);
        }
    }

    /**
     * No action is needed here, because SearchAdapter has already redrawn the row's favourite
     * button.
     */
    @Override
    public void onFavoritClicked(boolean isFav) {
    }

    @Override
    public void onShowAllClicked(int listPos) {
    }
}
