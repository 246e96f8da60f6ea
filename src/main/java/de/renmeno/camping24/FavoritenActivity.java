package de.renmeno.camping24;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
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
 * tabletLayout), else as its detail activity. A long press drags a row up or down; on the drop every
 * favourite gets its list position as its stored position.
 */
public class FavoritenActivity extends BurgerBaseActivity implements SearchAdapter.OnSearchResultClickListener {
    private RecyclerView mList;
    private View mEmpty;
    private SearchAdapter mSearchAdapter;
    /** The rows shown, and their order as last loaded or saved. */
    private ArrayList<Entry> mFavoriten;
    private ArrayList<Entry> mSavedOrder;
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
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                mFavoriten.add(to.getAdapterPosition(), mFavoriten.remove(from.getAdapterPosition()));
                mSearchAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                saveOrder();
            }
        }).attachToRecyclerView(mList);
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
        mFavoriten = favoriten;
        mSavedOrder = new ArrayList<>(favoriten);
        mSearchAdapter = new SearchAdapter(this, favoriten);
        mSearchAdapter.setOnSearchResultClickListener(this);
        mList.setAdapter(mSearchAdapter);
        mEmpty.setVisibility(favoriten.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** After a drag: a changed order is stored as the favourites' positions, from the top, and marked as a favourite change. */
    private void saveOrder() {
        if (mFavoriten.equals(mSavedOrder)) {
            return;
        }
        mSavedOrder = new ArrayList<>(mFavoriten);
        FavoriteHelper helper = new FavoriteHelper(this);
        for (int pos = 0; pos < mFavoriten.size(); pos++) {
            helper.saveFavoritePosition(((PreviewEntry) mFavoriten.get(pos)).evaid, pos);
        }
        helper.favoritesChanged();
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
