/*
 * Nearly every change of screen goes through showStep. It sets and stores the step, updates the
 * back icon and title, cancels the running LoadTask and starts a new one. Each LoadTask copies the
 * search fields when it is built, queries AdacDBAdapter off the main thread, and on completion
 * installs a new SearchAdapter and puts the found places on the map. List and map clicks come back
 * through the SearchAdapter and MapViewListener callbacks. These either change the fields and call
 * showStep again, or open a place. Typed text reaches showStep through a delayed runnable on
 * mHandler, so a pause in typing starts the suggestion search.
 */
package de.renmeno.camping24;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidmapsextensions.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.activities.StellPlatzActivity;
import de.renmeno.camping24.activities.fragments.CampingPlatzFragment;
import de.renmeno.camping24.activities.fragments.StellPlatzFragment;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.EntryComparator;
import de.renmeno.camping24.entries.LandRegionOrtEntry;
import de.renmeno.camping24.entries.NameVorschlagEntry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.entries.QueryEntry;
import de.renmeno.camping24.entries.QueryOrtEntry;
import de.renmeno.camping24.entries.SectionEntry;
import de.renmeno.camping24.entries.UseSuchkritEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavoriteHelper;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.sqlite.AdacDBAdapter;
import de.renmeno.camping24.views.MyMapView;
import de.renmeno.camping24.views.SearchPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

/**
 * Search screen. Typing shows suggestions (countries, regions, places, campsites) after
 * Constants.TEXT_SEARCH_DELAY; a picked suggestion or the submitted text shows the matching places.
 * With an empty field the user browses country → region → place → campsites. The step and the
 * selection are kept in "prefs suche" (Home clears them when it is destroyed), so the search opens
 * where it was left. Home's photo button opens it with the places that have photos.
 */
public class SucheActivity extends BurgerBaseActivity implements SearchAdapter.OnSearchResultClickListener, MyMapView.MapViewListener {

	// bound by SucheActivity$$ViewInjector
	ImageView menuIcon;
	Button mCancel;
	ImageView mBackIcon;
	SearchView mSearchView;
	RecyclerView mList;
	RelativeLayout mSearchBar;
	TextView mTitle;
	CoordinatorLayout coordinatorLayout;
	TextView badge;
	AppBarLayout mAppBarLayout;
	Button btnMapType;

	/**
	 * These views are found by id in onCreate, unlike the injected fields above.
	 */
	private MyMapView mMapView;
	private View mMapLayout;
	private SearchPopup mSearchPopup;
	private SearchAdapter mResultAdapter;
	private LoadTask mTask;
	/**
	 * Runs on the main looper, so the delayed suggestion search touches the views on the UI
	 * thread. Removing mSuggest from it cancels a suggestion search that has not started yet.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Reads mText when it runs, not when it is posted, so it always searches the latest text.
	 */
	private final Runnable mSuggest = () -> showStep(Constants.Steps.SEARCH, false);

	// The current step and what it shows; saveHist() mirrors them in "prefs suche".
	private Constants.Steps mStep = Constants.Steps.LAENDER;
	/**
	 * The kind of a picked suggestion, or null for results of the typed text.
	 */
	private Constants.SearchSelection mSelection;
	/**
	 * Never null: it is compared with the trimmed query text and stored in the preferences as it
	 * is.
	 */
	private String mText = "";
	/**
	 * Country, region and place picked while browsing. A region or place that is null, empty or
	 * Constants.ALL means all of them; see isAll.
	 */
	private String mLand;
	private String mRegion;
	private String mOrt;
	/**
	 * Passed to every query that can apply the user's search criteria. The UseSuchkritEntry row
	 * flips it, and saveHist keeps it.
	 */
	private boolean mUseSuchkrit = true;
	/**
	 * Tablet: the place shown in the detail pane.
	 */
	private int mShownEvaid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suche);
		// This fills the injected view fields; every use of menuIcon, mList, mSearchView and the
		// other bound views below depends on it.
		ButterKnife.inject(this);
		initDrawer();

		mSearchPopup = new SearchPopup(this);
		if (findViewById(R.id.tabletLayout) != null) {
			initDetailToolbar();
		}
		mList.setLayoutManager(new LinearLayoutManager(this));

		mMapLayout = findViewById(R.id.lay_suche_map);
		mMapView = (MyMapView) findViewById(R.id.map_view);
		mMapView.onCreate(savedInstanceState);
		mMapView.setActivity(this);
		// The map is initialised only when the observable delivers it, which may be after onCreate
		// returns.
		mMapView.getMapObservable().subscribe(googleMap -> mMapView.initializeMap(false));
		mMapView.setMapViewListener(this);

		menuIcon.setOnClickListener(v -> toggleDrawer());
		mCancel.setOnClickListener(v -> finish());
		mBackIcon.setOnClickListener(v -> stepUp());

		// Same cycle as on Home: the label names the type the next tap switches to.
		btnMapType.setOnClickListener(v -> mMapView.getMapObservable().subscribe(googleMap -> {
			// Example: from NORMAL the map becomes HYBRID and the label "Satellit", the type the
			// next tap picks. Any map type without a case here changes neither map nor label.
			switch (googleMap.getMapType()) {
				case GoogleMap.MAP_TYPE_NORMAL:
					btnMapType.setText("Satellit");
					googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					break;
				case GoogleMap.MAP_TYPE_HYBRID:
					btnMapType.setText("Standard");
					googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					break;
				case GoogleMap.MAP_TYPE_SATELLITE:
					btnMapType.setText("Hybrid");
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					break;
			}
		}));

		mSearchView.setQueryHint(getString(R.string.hint_search));
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Cancels a pending suggestion search so it can't replace the results shown for
				// the submitted text.
				mHandler.removeCallbacks(mSuggest);
				mText = query.trim();
				// No selection: SEARCH_RESULTS then searches the typed text by name, place,
				// postcode and region.
				mSelection = null;
				mSearchView.clearFocus();
				// Submitting an empty or blank field goes back to the country list instead of
				// searching.
				if (mText.isEmpty()) {
					showStep(Constants.Steps.LAENDER, false);
				} else {
					AdacApp.from(SucheActivity.this).firebaseTrack(Constants.FB_SEARCH);
					showStep(Constants.Steps.SEARCH_RESULTS, false);
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Texts set by the screen itself are already in mText and start no search.
				if (newText.trim().equals(mText)) {
					return true;
				}
				mText = newText.trim();
				// Debounce: when "Ber" and then "Berl" are typed within TEXT_SEARCH_DELAY, the
				// first post is removed and only "Berl" is searched.
				mHandler.removeCallbacks(mSuggest);
				// Clearing the field shows the country list at once, without the delay.
				if (mText.isEmpty()) {
					showStep(Constants.Steps.LAENDER, false);
				} else {
					mHandler.postDelayed(mSuggest, Constants.TEXT_SEARCH_DELAY);
				}
				return true;
			}
		});

		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_SUCHE, MODE_PRIVATE);
		// The photo flag wins over the saved history and is removed, so only the next opening from
		// Home uses it.
		if (prefs.getBoolean(Constants.PREFS_SUCHE_SHOW_FOTOPLAETZE, false)) {
			// Opened by Home's photo button: the places with photos, and the flag is used up.
			prefs.edit().remove(Constants.PREFS_SUCHE_SHOW_FOTOPLAETZE).apply();
			mStep = Constants.Steps.SEARCH_RESULTS;
			mSelection = Constants.SearchSelection.BILDER;
		} else if (prefs.contains(Constants.PREFS_SUCHE_HIST_CURRENT)) {
			// The stored strings must be names of Steps and SearchSelection constants as saveHist
			// writes them; an empty selection string stands for null.
			mStep = Constants.Steps.valueOf(prefs.getString(Constants.PREFS_SUCHE_HIST_CURRENT, mStep.name()));
			String selection = prefs.getString(Constants.PREFS_SUCHE_HIST_SELECTION, "");
			mSelection = selection.isEmpty() ? null : Constants.SearchSelection.valueOf(selection);
			mText = prefs.getString(Constants.PREFS_SUCHE_HIST_TEXT, "");
			mLand = prefs.getString(Constants.PREFS_SUCHE_HIST_LAND, null);
			mRegion = prefs.getString(Constants.PREFS_SUCHE_HIST_REGION, null);
			mOrt = prefs.getString(Constants.PREFS_SUCHE_HIST_ORT, null);
			mUseSuchkrit = prefs.getBoolean(Constants.PREFS_SUCHE_USE_SUCHKRIT_HIST, true);
		}
		// Puts the restored text in the field without submitting. onQueryTextChange then finds it
		// equal to mText and starts no search.
		mSearchView.setQuery(mText, false);
	}

	/**
	 * Every resume reloads the current step, so changed search criteria show at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		showBadgeIfNeeded();
		// keepPos true: when the reload finishes, the list scrolls back to the position stored in
		// onPause.
		showStep(mStep, true);
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// Stores the first visible row for the next onResume. It can be -1 while the list is
		// empty, which onPostExecute clamps to 0.
		RecyclerView.LayoutManager layoutManager = mList.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			getSharedPreferences(Constants.PREFS_SUCHE, MODE_PRIVATE).edit()
					.putInt(Constants.PREFS_SUCHE_HIST_POS, ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition())
					.apply();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending suggestion and the running load, so neither calls showStep or
		// onPostExecute after the views are torn down.
		mHandler.removeCallbacks(mSuggest);
		if (mTask != null) {
			mTask.cancel(true);
		}
		// A popup still showing when its activity is destroyed would leak its window.
		if (mSearchPopup.isShowing()) {
			mSearchPopup.dismiss();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Back closes the drawer, then walks the steps up, and closes the search at the top.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		} else if (mStep != Constants.Steps.LAENDER) {
			stepUp();
		} else {
			super.onBackPressed();
		}
	}

	public void showSnackbar(String msg) {
		Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_LONG).show();
	}

	private void showBadgeIfNeeded() {
		badge.setBackgroundResource(Preferences.isCampingSelected() ? R.drawable.badge_camping : R.drawable.badge_stell);
		// The count is shown as text on the badge, whose background matches the selected kind of
		// place.
		if (Preferences.getBadgeCount() > 0) {
			badge.setVisibility(View.VISIBLE);
			badge.setText("" + Preferences.getBadgeCount());
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks one level up. For example, PLAETZE goes to ORTE even when all places were chosen.
	 * SEARCH_RESULTS with text goes back to its suggestions, but without text (the photo places)
	 * it goes to the countries. LAENDER finishes.
	 */
	private void stepUp() {
		switch (mStep) {
			case PLAETZE:
				showStep(Constants.Steps.ORTE, false);
				break;
			case ORTE:
				showStep(Constants.Steps.REGIONEN, false);
				break;
			case SEARCH_RESULTS:
				if (!mText.isEmpty()) {
					showStep(Constants.Steps.SEARCH, false);
					break;
				}
				showLaender();
				break;
			case SEARCH:
			case REGIONEN:
				showLaender();
				break;
			default:
				finish();
				break;
		}
	}

	private void showLaender() {
		mHandler.removeCallbacks(mSuggest);
		// mText is cleared before setQuery, so the text-change callback sees equal texts and
		// starts no second search.
		mText = "";
		mSelection = null;
		mSearchView.setQuery("", false);
		showStep(Constants.Steps.LAENDER, false);
	}

	/**
	 * Places of a picked suggestion; its text goes into the search field.
	 */
	private void showSelection(Constants.SearchSelection selection, String key) {
		mHandler.removeCallbacks(mSuggest);
		mSelection = selection;
		// Same order as in showLaender: mText holds the key before the field changes, so the
		// change callback ignores it.
		mText = key;
		mSearchView.setQuery(key, false);
		mSearchView.clearFocus();
		AdacApp.from(this).firebaseTrack(Constants.FB_SEARCH);
		showStep(Constants.Steps.SEARCH_RESULTS, false);
	}

	/**
	 * Every load starts here. The step is stored first, and the task is built after the fields are
	 * set, because it copies them in its constructor.
	 */
	private void showStep(Constants.Steps step, boolean keepPos) {
		mStep = step;
		saveHist();
		mBackIcon.setVisibility(step == Constants.Steps.LAENDER ? View.GONE : View.VISIBLE);
		mTitle.setText(getTitleFor(step));
		if (mTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older, slower
			// query can't replace the list of this step.
			mTask.cancel(true);
		}
		mTask = new LoadTask(keepPos);
		mTask.execute();
	}

	private void saveHist() {
		// A null country, region or place is written as a null string, which removes the key, so
		// the reads in onCreate get their default null.
		getSharedPreferences(Constants.PREFS_SUCHE, MODE_PRIVATE).edit()
				.putString(Constants.PREFS_SUCHE_HIST_CURRENT, mStep.name())
				.putString(Constants.PREFS_SUCHE_HIST_SELECTION, mSelection == null ? "" : mSelection.name())
				.putString(Constants.PREFS_SUCHE_HIST_TEXT, mText)
				.putString(Constants.PREFS_SUCHE_HIST_LAND, mLand)
				.putString(Constants.PREFS_SUCHE_HIST_REGION, mRegion)
				.putString(Constants.PREFS_SUCHE_HIST_ORT, mOrt)
				.putBoolean(Constants.PREFS_SUCHE_USE_SUCHKRIT_HIST, mUseSuchkrit)
				.apply();
	}

	/**
	 * Example for PLAETZE: with region ALL and place "X" the title is "X". With both ALL it is the
	 * country. With a region and place ALL it is the region.
	 */
	private String getTitleFor(Constants.Steps step) {
		switch (step) {
			case REGIONEN:
				return mLand;
			case ORTE:
				return isAll(mRegion) ? mLand : mRegion;
			case PLAETZE:
				return !isAll(mOrt) ? mOrt : isAll(mRegion) ? mLand : mRegion;
			case SEARCH:
				return getString(R.string.suche_title_vorschlaege);
			case SEARCH_RESULTS:
				return mSelection == Constants.SearchSelection.BILDER ? getString(R.string.suche_title_fotoplaetze) : getString(R.string.suche_title_ergebnisse, mText);
			default:
				return getString(R.string.suche_title_laender);
		}
	}

	private static boolean isAll(String key) {
		return key == null || key.isEmpty() || Constants.ALL.equals(key);
	}

	@Override
	public void onSearchResultClicked(String tag, int listPos, Constants.Steps currentStep, View sender) {
		// The row is taken from the current adapter, which is rebuilt on every load, so listPos
		// always refers to the list on screen.
		Entry item = mResultAdapter.getItem(listPos);
		if (item instanceof UseSuchkritEntry) {
			// Toggling the criteria reloads the same step with the flipped flag.
			mUseSuchkrit = !mUseSuchkrit;
			showStep(mStep, false);
		} else if (item instanceof PreviewEntry) {
			startPlatzDetails(((PreviewEntry) item).evaid, ((PreviewEntry) item).suchnummer);
		} else if (item instanceof NameVorschlagEntry) {
			showSelection(Constants.SearchSelection.NAME, ((NameVorschlagEntry) item).name);
		} else if (item instanceof QueryOrtEntry) {
			showSelection(Constants.SearchSelection.ORT, ((QueryOrtEntry) item).text);
		} else if (item instanceof QueryEntry) {
			showSelection(Constants.SearchSelection.REGION, ((QueryEntry) item).text);
		} else if (item instanceof LandRegionOrtEntry) {
			String key = ((LandRegionOrtEntry) item).text;
			// currentStep is the step the adapter was built for. A LandRegionOrtEntry in any other
			// step is taken as a country.
			if (currentStep == Constants.Steps.REGIONEN) {
				mRegion = key;
				showStep(Constants.Steps.ORTE, false);
			} else if (currentStep == Constants.Steps.ORTE) {
				mOrt = key;
				showStep(Constants.Steps.PLAETZE, false);
			} else {
				// a country, from the list of countries or from the suggestions
				AdacApp.from(this).firebaseTrack(Constants.FB_SELECT_COUNTRY);
				mLand = key;
				// A new country drops the old region and place, so titles and queries don't mix
				// them with the new country.
				mRegion = null;
				mOrt = null;
				showStep(Constants.Steps.REGIONEN, false);
			}
		}
	}

	@Override
	public void onShowAllClicked(int listPos) {
		// "Show all" acts only while browsing regions or places; it stores ALL, and the queries
		// and titles treat that as no filter.
		if (mStep == Constants.Steps.REGIONEN) {
			mRegion = Constants.ALL;
			showStep(Constants.Steps.ORTE, false);
		} else if (mStep == Constants.Steps.ORTE) {
			mOrt = Constants.ALL;
			showStep(Constants.Steps.PLAETZE, false);
		}
	}

	@Override
	public void onFavoritClicked(boolean isFav) {
		showSnackbar(isFav ? "Zu Favoriten hinzugefügt" : "Favorit wurde entfernt");
		Fragment detail = getSupportFragmentManager().findFragmentById(R.id.detailContainer);
		// The detail pane is refreshed only when it holds a place fragment whose view exists.
		if (detail instanceof PlatzIface && detail.getView() != null) {
			((PlatzIface) detail).refresh(new FavoriteHelper(this).isFavorite(mShownEvaid));
		}
	}

	/**
	 * Tablet: the detail pane's toolbar shares the shown place.
	 */
	/**
	 * On a tablet the place opens in the detail pane, on a phone in its own screen.
	 */
	private void startPlatzDetails(int evaid, String suchnummer) {
		boolean camping = AdacApp.getDbAdapter().isPlatzartCamping("" + evaid);
		if (findViewById(R.id.tabletLayout) != null) {
			Fragment detail = camping ? CampingPlatzFragment.newInstance(evaid, suchnummer) : StellPlatzFragment.newInstance(evaid, suchnummer);
			// commitAllowingStateLoss lets a click that arrives after the state was saved still
			// replace the pane, without an exception.
			getSupportFragmentManager().beginTransaction().replace(R.id.detailContainer, detail).commitAllowingStateLoss();
			// onFavoritClicked asks FavoriteHelper about this evaid when it refreshes the pane.
			mShownEvaid = evaid;
			return;
		}
		Intent intent = new Intent(this, camping ? CampingPlatzActivity.class : StellPlatzActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("extra evaid", evaid);
		extras.putString("extra suchnummer", suchnummer);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/*
	 * MapViewListener callbacks: a marker of the result map opens its place.
	 */
	@Override
	public void onCameraChanged(LatLng target, boolean initial) {
	}

	@Override
	public void onHeadButtonClicked(int pos) {
	}

	@Override
	public void onMapItemSelected(int evaid, LatLng target) {
		// The marker's evaid is looked up in the current list to get its search number. An evaid
		// that isn't in the list, or a missing adapter, opens nothing.
		for (int i = 0; mResultAdapter != null && i < mResultAdapter.getItemCount(); i++) {
			Entry item = mResultAdapter.getItem(i);
			if (item instanceof PreviewEntry && ((PreviewEntry) item).evaid == evaid) {
				startPlatzDetails(evaid, ((PreviewEntry) item).suchnummer);
				return;
			}
		}
	}

	@Override
	public void onInfoWindowClicked(int evaid, String suchnummer) {
		startPlatzDetails(evaid, suchnummer);
	}

	@Override
	public void onLongClicked(int evaid, String suchnummer) {
	}

	/**
	 * Runs a query and gives an empty list instead of null or an error, e.g. for a text with FTS
	 * syntax characters.
	 */
	private static ArrayList<Entry> query(Callable<ArrayList<Entry>> call) {
		try {
			ArrayList<Entry> list = call.call();
			return list != null ? list : new ArrayList<>();
		} catch (Exception e) {
			AdacApp.ERROR("SucheActivity", "search failed: " + e);
			return new ArrayList<>();
		}
	}

	/**
	 * Empty lists get no header, so a suggestion section with no hits doesn't show.
	 */
	private static void addSection(ArrayList<Entry> items, String title, ArrayList<Entry> list) {
		if (!list.isEmpty()) {
			items.add(new SectionEntry(title));
			items.addAll(list);
		}
	}

	/**
	 * Adds places under a header for each change of their category (region, country, …).
	 */
	private static void addPlaces(ArrayList<Entry> items, ArrayList<Entry> places) {
		// Only the previous category is compared. For example, A, A, B gives header A, two places,
		// header B, one place, while A, B, A gives three headers. Rows with a null category stay
		// under the last header.
		String category = null;
		for (Entry place : places) {
			if (place instanceof PreviewEntry && ((PreviewEntry) place).category != null && !((PreviewEntry) place).category.equals(category)) {
				category = ((PreviewEntry) place).category;
				items.add(new SectionEntry(category));
			}
			items.add(place);
		}
	}

	/**
	 * Loads the list of the current step in the background while the search popup shows.
	 */
	private final class LoadTask extends AsyncTask<Void, Void, ArrayList<Entry>> {
		private final boolean keepPos;
		/**
		 * Copies of the fields, read on the background thread, so typing or clicks during the
		 * query can't change what it searches.
		 */
		private final Constants.Steps step = mStep;
		private final Constants.SearchSelection selection = mSelection;
		private final String text = mText;
		private final String land = mLand;
		private final String region = mRegion;
		private final String ort = mOrt;
		private final boolean useSuchkrit = mUseSuchkrit;

		private LoadTask(boolean keepPos) {
			this.keepPos = keepPos;
		}

		@Override
		protected void onPreExecute() {
			// showAtLocation needs the list to be attached to a window, and a popup already shown
			// by an earlier task stays as it is.
			if (mList.getWindowToken() != null && !mSearchPopup.isShowing()) {
				mSearchPopup.showAtLocation(mList, Gravity.CENTER, 0, 0);
			}
		}

		@Override
		protected ArrayList<Entry> doInBackground(Void... params) {
			AdacDBAdapter db = AdacApp.getDbAdapter();
			ArrayList<Entry> items = new ArrayList<>();
			switch (step) {
				case REGIONEN:
					// Both browse levels start with a row whose fields are all ALL, shown as the
					// choice of all entries.
					items.add(new LandRegionOrtEntry(Constants.ALL, Constants.ALL, Constants.ALL));
					items.addAll(query(() -> db.getRegionen(land)));
					break;
				case ORTE:
					items.add(new LandRegionOrtEntry(Constants.ALL, Constants.ALL, Constants.ALL));
					items.addAll(query(() -> db.getOrte(land, region)));
					break;
				case PLAETZE:
					addPlaces(items, query(() -> db.getPlaetze(land, region, ort, useSuchkrit)));
					break;
				case SEARCH:
					// Sections appear in this order: countries, regions, places, then campsite
					// names.
					addSection(items, getString(R.string.suche_section_laender), query(() -> db.searchLaenderVorschlaege(text, useSuchkrit)));
					addSection(items, getString(R.string.suche_section_regionen), query(() -> db.searchRegionVorschlaege(text, useSuchkrit)));
					addSection(items, getString(R.string.suche_section_orte), query(() -> db.searchOrtVorschlaege(text, useSuchkrit)));
					ArrayList<Entry> names = query(() -> db.searchVorschlaege(text, useSuchkrit));
					// Word starts found nothing: look for the text anywhere in names and search numbers.
					addSection(items, getString(R.string.suche_section_plaetze), !names.isEmpty() ? names : query(() -> db.searchNameVorschlaege(text)));
					break;
				case SEARCH_RESULTS:
					if (selection != null) {
						// BILDER: at least one photo
						String key = selection == Constants.SearchSelection.BILDER ? "1" : text;
						addPlaces(items, query(() -> db.showResultsForSelection(selection, key, useSuchkrit)));
					} else {
						// The typed text as name, place or postcode, or region; each place once.
						LinkedHashMap<Integer, Entry> places = new LinkedHashMap<>();
						// All three queries must return PreviewEntry rows. A place found twice,
						// such as evaid 7 by name and by region, stays in one slot, and the later
						// query's row replaces the earlier one.
						for (Entry place : query(() -> db.searchName(text, useSuchkrit))) places.put(((PreviewEntry) place).evaid, place);
						for (Entry place : query(() -> db.searchOrtAndPlz(text, useSuchkrit))) places.put(((PreviewEntry) place).evaid, place);
						for (Entry place : query(() -> db.searchRegions(text, useSuchkrit))) places.put(((PreviewEntry) place).evaid, place);
						ArrayList<Entry> sorted = new ArrayList<>(places.values());
						// The merged places are sorted here, so the query order above only decides
						// which row is kept for a place.
						Collections.sort(sorted, new EntryComparator(0));
						addPlaces(items, sorted);
					}
					break;
				default:
					items.addAll(query(db::getLaender));
					break;
			}
			if (items.isEmpty()) {
				// An empty step shows one header with the no-results text instead of a blank list.
				items.add(new SectionEntry(getString(R.string.no_search_results)));
			}
			// The row that switches between results with and without the search criteria.
			boolean usesSuchkrit = step == Constants.Steps.SEARCH || step == Constants.Steps.SEARCH_RESULTS || step == Constants.Steps.PLAETZE;
			// The toggle row goes to the top only for steps whose queries use the criteria, and
			// only while criteria are set. It comes after the empty check, so an empty result
			// shows the toggle above the no-results header.
			if (usesSuchkrit && Preferences.isSuchkritSet()) {
				items.add(0, new UseSuchkritEntry(useSuchkrit));
			}
			return items;
		}

		@Override
		protected void onCancelled() {
			// A task replaced by showStep is no longer mTask, so it leaves alone the popup its
			// successor is showing.
			if (mTask == this && mSearchPopup.isShowing()) {
				mSearchPopup.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ArrayList<Entry> items) {
			if (mSearchPopup.isShowing()) {
				mSearchPopup.dismiss();
			}
			// In ORTE with a chosen region the adapter gets the region; in every other case it
			// gets the country.
			String nextPosition = step == Constants.Steps.ORTE && !isAll(region) ? region : land;
			// A new adapter for each load; the click callbacks read mResultAdapter, so it must
			// match the list shown.
			mResultAdapter = new SearchAdapter(SucheActivity.this, items, nextPosition, step);
			mResultAdapter.setOnSearchResultClickListener(SucheActivity.this);
			mList.setAdapter(mResultAdapter);
			if (keepPos) {
				// Math.max turns the -1 stored for an empty list into the first row.
				mList.scrollToPosition(Math.max(0, getSharedPreferences(Constants.PREFS_SUCHE, MODE_PRIVATE).getInt(Constants.PREFS_SUCHE_HIST_POS, 0)));
			}
			// The map shows the same places as the list just set.
			showOnMap(items);
		}
	}

	/**
	 * The places of the list as markers on the result map, the camera fitted to them; the map hides
	 * for lists without places.
	 */
	private void showOnMap(ArrayList<Entry> items) {
		ArrayList<MarkerElement> positions = new ArrayList<>();
		for (Entry item : items) {
			if (item instanceof PreviewEntry) {
				PreviewEntry place = (PreviewEntry) item;
				// A marker carries the place's evaid and search number, which the map callbacks
				// hand back to open the place.
				positions.add(new MarkerElement(place.name, place.address, place.position, place.evaid, place.suchnummer, place.isCampingPlatz));
			}
		}
		mMapLayout.setVisibility(positions.isEmpty() ? View.GONE : View.VISIBLE);
		if (!positions.isEmpty()) {
			// The camera moves only once the map is ready; lists without places leave the map
			// hidden and untouched.
			mMapView.getMapObservable().subscribe(googleMap -> mMapView.zoomToPlaces(positions, true, true, Constants.CAM_ZOOM_SINGLE, false, null));
		}
	}
}
