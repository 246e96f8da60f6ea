package de.renmeno.camping24;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavoriteHelper;

/**
 * The "Favoriten" tab: the favourite places of both kinds in their stored order, or a hint when there
 * are none. The list is loaded again whenever "prefs reload favoriten" is set (every favourite change
 * sets it, also in the detail pane or another screen while this one lives), and the flag is cleared. Rows open the place: beside the list on a tablet layout (id
 * tabletLayout), else as its detail activity.
 */
public class FavoritenActivity extends BurgerBaseActivity implements SearchAdapter.OnSearchResultClickListener {
    private RecyclerView mList;
    private View mEmpty;
    private SearchAdapter mSearchAdapter;
    private boolean isTablet;
    private SharedPreferences mPrefs;
    /** Kept in a field: SharedPreferences holds its listeners weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mReloadListener = (prefs, key) -> {
        if ("prefs reload favoriten".equals(key)) {
            reloadIfNeeded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoriten);
        initDrawer();
        isTablet = findViewById(R.id.tabletLayout) != null;
        findViewById(R.id.menu_icon).setOnClickListener(v -> toggleDrawer());

        mEmpty = findViewById(R.id.txt_empty);
        mList = findViewById(R.id.list_display);
        mList.setLayoutManager(new LinearLayoutManager(this));
        if (isTablet) {
            initDetailToolbar();
        }
        AdacApp.from(this).firebaseTrack(Constants.FB_VIEW_FAVORITES);
        mPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
        mPrefs.edit().putBoolean("prefs reload favoriten", false).commit();
        loadFavoriten();
        mPrefs.registerOnSharedPreferenceChangeListener(mReloadListener);
    }

    @Override
    protected void onDestroy() {
        mPrefs.unregisterOnSharedPreferenceChangeListener(mReloadListener);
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

    /** Loads the list again if a favourite changed since, and clears the flag. */
    private void reloadIfNeeded() {
        if (mPrefs.getBoolean("prefs reload favoriten", false)) {
            mPrefs.edit().putBoolean("prefs reload favoriten", false).commit();
            loadFavoriten();
        }
    }

    private void loadFavoriten() {
        ArrayList<Entry> favoriten = AdacApp.getDbAdapter().getFavoriten();
        if (favoriten == null) {
            favoriten = new ArrayList<>();
        }
        mSearchAdapter = new SearchAdapter(this, favoriten);
        mSearchAdapter.setOnSearchResultClickListener(this);
        mList.setAdapter(mSearchAdapter);
        mEmpty.setVisibility(favoriten.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /*
     * SearchAdapter callbacks
     */
    @Override
    public void onSearchResultClicked(String tag, int listPos, Constants.Steps currentStep, View sender) {
        Entry item = mSearchAdapter.getItem(listPos);
        if (item instanceof PreviewEntry) {
            PreviewEntry platz = (PreviewEntry) item;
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
