/*
 * Drives the search screen from Home: typed suggestions, submitted queries, browsing country,
 * region and place, the saved history, the criteria row and opening a place. Each test starts the
 * app and keeps Home's controller, and reaches the search through openSearch(), which taps Home's
 * search field. Loads are detected by the list receiving a new adapter: type(), submit() and tap()
 * note the adapter before acting, and await() idles the main looper until it changes. rows() binds
 * every adapter position into a fresh holder and flattens it with text(), so rows off screen are
 * read as well.
 */
package de.renmeno.camping24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.StellPlatzActivity;
import de.renmeno.camping24.helper.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The search screen as a user reaches it: from Home's search field or its photo button.
 */
@RunWith(RobolectricTestRunner.class)
public class SucheTest {

    private MockedStatic<GooglePlayServicesUtil> playServices;
    /**
     * Home is built here rather than through next() so that the controller is kept; the browsing
     * test drives Home through pause, stop and destroy with it.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        StartupActivity startup = AppTestSupport.start();
        homeController = Robolectric.buildActivity(HomeActivity.class, shadowOf(startup).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        home = homeController.get();
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    @Test
    public void typingShowsSuggestionsAfterThePause() {
        SucheActivity suche = openSearch();
        // Passing false only types the query; suggestions wait for TEXT_SEARCH_DELAY, so right
        // after settling the title still shows the country list.
        suche.mSearchView.setQuery("werra", false);
        AppTestSupport.settle();
        assertEquals("Land auswählen", suche.mTitle.getText().toString());

        // Idling the main looper for the delay releases the pending suggestion load, and await()
        // then waits for the list that replaces it.
        ShadowLooper.idleMainLooper(Constants.TEXT_SEARCH_DELAY, TimeUnit.MILLISECONDS);
        await(suche, suche.mList.getAdapter());
        assertEquals("Vorschläge", suche.mTitle.getText().toString());
        assertTrue(rows(suche).toString().contains("Camping Am Werratal"));
    }

    @Test
    public void aPickedSuggestionShowsItsPlaces() {
        SucheActivity suche = openSearch();
        // Each search step starts from a typed prefix and a tapped suggestion; "Thüringen" narrows
        // the list to that region's places, so the Hessen place is absent.
        type(suche, "Thür");
        tap(suche, "Thüringen", true);
        assertEquals("Suchergebnisse für „Thüringen“", suche.mTitle.getText().toString());
        assertTrue(rows(suche).toString().contains("Camping Am Werratal"));
        assertTrue(rows(suche).toString().contains("Familiencamping Südharz"));
        assertFalse(rows(suche).toString().contains("Seecamping Hünfeld"));

        type(suche, "36088");
        // A suggestion for a postcode and place name leads to the places there.
        tap(suche, "36088 Hünfeld", true);
        assertTrue(rows(suche).toString().contains("Seecamping Hünfeld"));

        type(suche, "naturcamp");
        // A suggestion that names a single place shows that place and none of the others.
        tap(suche, "Naturcamping Rhön", true);
        assertTrue(rows(suche).toString().contains("Naturcamping Rhön"));
        assertFalse(rows(suche).toString().contains("Seecamping Hünfeld"));
    }

    @Test
    public void searchSyntaxOrNoMatchShowsTheEmptyResult() {
        SucheActivity suche = openSearch();
        // The texts cover stray search syntax and a word with no match; both typing and submitting
        // must end in the single "no places" row, never in an error.
        for (String text : new String[] {"\"(^", "xyzq", "a:b)"}) {
            type(suche, text);
            assertEquals(List.of("Keine Plätze gefunden"), rows(suche));
            submit(suche, text);
            assertEquals(List.of("Keine Plätze gefunden"), rows(suche));
        }
    }

    @Test
    public void browsingWalksCountriesRegionsPlacesAndBackIsKept() {
        SucheActivity suche = openSearch();
        assertTrue(rows(suche).containsAll(List.of("Deutschland", "Niederlande", "Österreich")));
        // row() finds the row by its exact text, so this checks the flag image inside the row that
        // reads "Österreich".
        assertEquals(View.VISIBLE, row(suche, "Österreich").findViewById(R.id.img_flag).getVisibility());

        tap(suche, "Deutschland", true);
        // Inside a country or region, the first row offers to list every place there before the
        // subregions.
        assertEquals("Alle Plätze in Deutschland anzeigen", rows(suche).get(0));
        assertTrue(rows(suche).containsAll(List.of("Hessen", "Thüringen", "Mecklenburg-Vorpommern")));
        tap(suche, "Thüringen", true);
        assertEquals("Alle Plätze in Thüringen anzeigen", rows(suche).get(0));
        tap(suche, "Eisenach", true);
        assertTrue(rows(suche).toString().contains("Camping Am Werratal"));
        assertFalse(rows(suche).toString().contains("Südharz"));

        // Back leaves the place list for Thüringen's region list; await(…, null) waits for the
        // list that back loads.
        suche.onBackPressed();
        await(suche, null);
        // This row is matched through contains(), since its full text ends in "anzeigen".
        tap(suche, "Alle Plätze in Thüringen", true);
        assertTrue(rows(suche).toString().contains("Familiencamping Südharz"));
        SharedPreferences hist = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_SUCHE, Context.MODE_PRIVATE);
        // The search history stores the screen that was shown and its region, and reopening the
        // search rebuilds it from them.
        assertEquals("PLAETZE", hist.getString(Constants.PREFS_SUCHE_HIST_CURRENT, null));
        assertEquals("Thüringen", hist.getString(Constants.PREFS_SUCHE_HIST_REGION, null));

        // The search opens again where it was left.
        suche.mCancel.performClick();
        suche = openSearch();
        assertEquals("Thüringen", suche.mTitle.getText().toString());
        assertTrue(rows(suche).toString().contains("Familiencamping Südharz"));

        // Two back steps from the restored place list reach Deutschland's list; the back icon goes
        // one step more, to the countries.
        suche.onBackPressed();
        await(suche, null);
        suche.onBackPressed();
        await(suche, null);
        assertEquals("Deutschland", suche.mTitle.getText().toString());
        suche.mBackIcon.performClick();
        await(suche, null);
        assertEquals("Land auswählen", suche.mTitle.getText().toString());
        // At the top level there is nothing left to go back to, so back finishes the search.
        suche.onBackPressed();
        assertTrue(suche.isFinishing());

        // Leaving Home forgets the search.
        suche.finish();
        // Taking Home down through its controller removes the saved screen, so a new Home starts
        // the search from the beginning.
        homeController.pause().stop().destroy();
        assertNull(hist.getString(Constants.PREFS_SUCHE_HIST_CURRENT, null));
    }

    @Test
    public void photoButtonShowsThePlacesWithPhotosOnce() {
        home.btnFoto.performClick();
        SucheActivity suche = AppTestSupport.next(home);
        // The photo button opens the search directly on the places with photos; only places that
        // have photos are listed.
        assertEquals("Plätze mit Fotoanzeigen", suche.mTitle.getText().toString());
        String rows = rows(suche).toString();
        assertTrue(rows.contains("Camping Am Werratal"));
        assertTrue(rows.contains("Familiencamping Südharz"));
        assertFalse(rows.contains("Seecamping Hünfeld"));
        // Afterwards the photo flag is absent from the search preferences, so nothing carries the
        // photo listing over into a later opening of the search.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_SUCHE, Context.MODE_PRIVATE)
                .contains(Constants.PREFS_SUCHE_SHOW_FOTOPLAETZE));
    }

    @Test
    public void theCriteriaRowSwitchesResultsWithAndWithoutCriteria() {
        // One criterion is stored before the search opens, so results are filtered by it and
        // Südharz, which fails it, is left out.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_SUCHKRIT, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREFS_SUCHKRIT_AUSSTATTUNG_SCHOEN, true).commit();
        SucheActivity suche = openSearch();
        submit(suche, "Thüringen");
        assertEquals("Ohne Suchkriterien suchen", rows(suche).get(0));
        assertFalse(rows(suche).toString().contains("Familiencamping Südharz"));

        // The first row switches the same query between filtered and unfiltered results, and its
        // label changes to offer the other way.
        tap(suche, "Ohne Suchkriterien suchen", true);
        assertEquals("Mit Suchkriterien suchen", rows(suche).get(0));
        assertTrue(rows(suche).toString().contains("Familiencamping Südharz"));
    }

    @Test
    public void aTappedPlaceOpensItsDetailScreen() {
        SucheActivity suche = openSearch();
        submit(suche, "Eisenach");
        tap(suche, "Camping Am Werratal", false);
        // peek leaves the intent queued, so that next() below can still build the detail screen
        // from it.
        Intent intent = shadowOf(suche).peekNextStartedActivity();
        assertEquals(CampingPlatzActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("extra evaid", 0));
        // The search number is the letter C or S plus the evaid, depending on the kind of place.
        assertEquals("C1001", intent.getStringExtra("extra suchnummer"));
        assertTrue(AppTestSupport.next(suche) instanceof CampingPlatzActivity);

        suche.finish();
        // Switching Home to Stell makes the next search list camper sites, whose numbers start
        // with S.
        home.btnStell.performClick();
        AppTestSupport.settle();
        suche = openSearch();
        submit(suche, "Eisenach");
        tap(suche, "Stellplatz Wartburgblick", false);
        intent = shadowOf(suche).peekNextStartedActivity();
        assertEquals("S2001", intent.getStringExtra("extra suchnummer"));
        assertTrue(AppTestSupport.next(suche) instanceof StellPlatzActivity);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void showSnackbarShowsTheDetailPaneMessagesOnATablet() {
        SucheActivity suche = openSearch();
        submit(suche, "Eisenach");
        tap(suche, "Camping Am Werratal", false);
        AppTestSupport.settle();
        View favorite = suche.findViewById(R.id.detailContainer).findViewById(R.id.btn_favorite);
        favorite.performClick();
        AppTestSupport.settle();
        // A message coming from the detail pane appears in the search's own coordinator layout.
        assertTrue(text(suche.coordinatorLayout).contains("Zu Favoriten hinzugefügt"));
    }

    @Test
    public void drawerTabsBadgeAndMapTypeWork() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_SUCHKRIT, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREFS_SUCHKRIT_AUSSTATTUNG_SCHOEN, true).commit();
        SucheActivity suche = openSearch();
        assertEquals(View.VISIBLE, suche.badge.getVisibility());
        // The badge counts the stored search criteria; exactly one is set above.
        assertEquals("1", suche.badge.getText().toString());

        suche.menuIcon.performClick();
        // The drawer slides in over frames, so time and drawing must both advance before it counts
        // as open.
        frames(suche);
        assertTrue(suche.mDrawerLayout.isDrawerOpen(suche.mDrawerList));

        submit(suche, "Eisenach");
        // The map only appears once results are shown.
        assertEquals(View.VISIBLE, suche.findViewById(R.id.lay_suche_map).getVisibility());
        suche.btnMapType.performClick();
        // Each tap on the map type button switches the type, and its label names the newly chosen
        // one.
        assertEquals("Satellit", suche.btnMapType.getText().toString());

        // Each tab starts its own screen; getNextStartedActivity consumes the start, so each check
        // reads only the intent from its own tab.
        suche.btnTabSuchkriterien.performClick();
        assertEquals(SuchkriterienActivity.class.getName(), shadowOf(suche).getNextStartedActivity().getComponent().getClassName());
        suche.btnTabFavoriten.performClick();
        assertEquals(FavoritenActivity.class.getName(), shadowOf(suche).getNextStartedActivity().getComponent().getClassName());
        suche.btnTabKarte.performClick();
        assertEquals(UmkreisActivity.class.getName(), shadowOf(suche).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAndBackCloseTheSearch() {
        SucheActivity suche = openSearch();
        suche.mCancel.performClick();
        assertTrue(suche.isFinishing());

        suche = openSearch();
        // Both the cancel button and back at the top level finish the search.
        suche.onBackPressed();
        assertTrue(suche.isFinishing());
    }

    /**
     * Each sample place is found by part of its name, by its place, by an umlaut word where it has
     * one, and by browsing; a tap opens it.
     */
    @Test
    public void everySamplePlaceIsFoundAndOpens() {
        // Columns: name, a part of it, country, region, place, an umlaut word (or null) and the
        // expected search number; null skips the umlaut search for that place.
        String[][] camping = {
                // name, part of it, land, region, place, umlaut word, search number
                {"Camping Am Werratal", "werrat", "Deutschland", "Thüringen", "Eisenach", "Thüringen", "C1001"},
                {"Seecamping Hünfeld", "seecamp", "Deutschland", "Hessen", "Hünfeld", "Hünfeld", "C1002"},
                {"Naturcamping Rhön", "naturcamp", "Deutschland", "Hessen", "Gersfeld", "Rhön", "C1003"},
                {"Familiencamping Südharz", "familienc", "Deutschland", "Thüringen", "Nordhausen", "Südharz", "C1004"},
                {"Alpencamping Tirol", "alpen", "Österreich", "Tirol", "Innsbruck", "Österreich", "C1005"},
                {"Strandcamping Zeeland", "strandc", "Niederlande", "Zeeland", "Vlissingen", null, "C1006"},
                {"Ostseecamping Rügen", "ostseec", "Deutschland", "Mecklenburg-Vorpommern", "Binz", "Rügen", "C1007"},
        };
        String[][] stell = {
                {"Stellplatz Wartburgblick", "wartburgb", "Deutschland", "Thüringen", "Eisenach", "Thüringen", "S2001"},
                {"Wohnmobilhafen Fulda", "wohnmobilh", "Deutschland", "Hessen", "Fulda", null, "S2002"},
                {"Stellplatz Mühlhausen", "mühlh", "Deutschland", "Thüringen", "Mühlhausen", "Mühlhausen", "S2003"},
                {"Stellplatz Edersee", "ederse", "Deutschland", "Hessen", "Waldeck", null, "S2004"},
                {"Wohnmobilstellplatz Wörthersee", "wohnmobilst", "Österreich", "Kärnten", "Velden am Wörthersee", "Wörthersee", "S2005"},
                {"Camperplaats Maastricht", "camperpl", "Niederlande", "Limburg", "Maastricht", null, "S2006"},
                {"Stellplatz Ostseeblick", "ostseebl", "Deutschland", "Mecklenburg-Vorpommern", "Binz", null, "S2007"},
        };
        findEach(camping);
        // The same search lists camper sites once Home has switched to Stell.
        home.btnStell.performClick();
        AppTestSupport.settle();
        findEach(stell);
    }

    /**
     * One search screen serves every place in the array; each round returns to the country list
     * and clears the query, so the next round starts from the same state.
     */
    private void findEach(String[][] places) {
        SucheActivity suche = openSearch();
        for (String[] place : places) {
            String name = place[0];
            tap(suche, place[2], true);
            tap(suche, place[3], true);
            tap(suche, place[4], true);
            tap(suche, name, false);
            // The name is passed as the assertion message, so a failure tells which place went
            // wrong.
            assertEquals(name, place[6], shadowOf(suche).getNextStartedActivity().getStringExtra("extra suchnummer"));
            // Three back steps go from the place list back through place and region to the
            // countries. Opening the place started a screen but loaded no list, so back is the
            // next load.
            for (int i = 0; i < 3; i++) {
                suche.onBackPressed();
                await(suche, null);
            }

            type(suche, place[1]);
            assertTrue(name, rows(suche).toString().contains(name));
            type(suche, place[4]);
            // The typed place name is tapped as a suggestion and must lead to a list that holds
            // this place.
            tap(suche, place[4], true);
            assertTrue(name, rows(suche).toString().contains(name));
            if (place[5] != null) {
                submit(suche, place[5]);
                assertTrue(name, rows(suche).toString().contains(name));
            }
            // An empty query clears the field, so the next place starts from the unfiltered
            // country list.
            type(suche, "");
        }
        suche.finish();
    }

    /** A tap on Home's search field opens the search. */
    private SucheActivity openSearch() {
        home.mSearchView.performClick();
        return AppTestSupport.next(home);
    }

    /** Draws frames for a second, as a screen does, so that the drawer slides. */
    private static void frames(SucheActivity suche) {
        // The bitmap takes the decor view's own size, so each draw covers the whole window.
        View decor = suche.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms add up to about 0.96 s of looper time, with the decor drawn after
        // each step as a screen would.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    /** Types the text and waits for the suggestions. */
    private static void type(SucheActivity suche, String text) {
        // The adapter is noted before typing; a new adapter after the delay marks the suggestions
        // as loaded.
        RecyclerView.Adapter<?> before = suche.mList.getAdapter();
        suche.mSearchView.setQuery(text, false);
        ShadowLooper.idleMainLooper(Constants.TEXT_SEARCH_DELAY, TimeUnit.MILLISECONDS);
        await(suche, before);
    }

    /** Types the text, sends it and waits for the results. */
    private static void submit(SucheActivity suche, String text) {
        // There is no delay idle here: a submitted query is expected to load straight away, so
        // await() alone is enough.
        RecyclerView.Adapter<?> before = suche.mList.getAdapter();
        suche.mSearchView.setQuery(text, true);
        await(suche, before);
    }

    /** Waits until the list shows a new load (or, with before null, until loading is done). */
    private static void await(SucheActivity suche, RecyclerView.Adapter<?> before) {
        // With before null the current adapter is the reference, so the wait lasts until the next
        // load replaces it from this moment on.
        RecyclerView.Adapter<?> old = before != null ? before : suche.mList.getAdapter();
        // Each try runs the main looper and then sleeps 10 ms, giving background work time to
        // finish. After 250 tries, about 2.5 s, the loop gives up without failing and the caller's
        // assertions decide.
        for (int i = 0; i < 250 && suche.mList.getAdapter() == old; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, so that the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs what the new adapter posted, or whatever is pending after a timeout.
        ShadowLooper.idleMainLooper();
    }

    /** The text of each list row, as the list draws it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(SucheActivity suche) {
        // Each position is created and bound in a fresh holder independent of layout, so rows off
        // screen are read as well.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) suche.mList.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(text(row(suche, adapter, i)));
        }
        return rows;
    }

    private static View row(SucheActivity suche, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int pos) {
        // The holder is created for the position's own view type, so header rows such as "Alle
        // Plätze …" bind with their own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(suche.mList, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private static View row(SucheActivity suche, String text) {
        // indexOf needs the exact row text; use tap() when only part of the text is known.
        return row(suche, (RecyclerView.Adapter<RecyclerView.ViewHolder>) suche.mList.getAdapter(), rows(suche).indexOf(text));
    }

    /** The visible texts of a view, separated by blanks. */
    private static String text(View view) {
        // GONE and INVISIBLE views add nothing, so hidden labels never show up in row texts.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextView subclasses such as Button also end here and give their text.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // Children are walked depth first and empty results are skipped; children reading "A", ""
        // and "C" give "A C".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = text(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return String.join(" ", texts);
    }

    /** Taps the row that shows the text, else the first that holds it; waits for the next list if one is due. */
    private static void tap(SucheActivity suche, String text, boolean newList) {
        List<String> rows = rows(suche);
        // An exact match comes first. Only when there is none, the loop takes the first row that
        // contains the text and stops there, because pos is then no longer negative.
        int pos = rows.indexOf(text);
        for (int i = 0; pos < 0 && i < rows.size(); i++) {
            pos = rows.get(i).contains(text) ? i : -1;
        }
        assertTrue("no row " + text + " in " + rows, pos >= 0);
        RecyclerView.Adapter<?> before = suche.mList.getAdapter();
        suche.mList.scrollToPosition(pos);
        // The list is scrolled, measured and laid out at a fixed 1080 by 1920, so that a holder
        // exists for the target position before it is clicked.
        suche.mList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        suche.mList.layout(0, 0, 1080, 1920);
        suche.mList.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Only taps that load a new list wait for an adapter change; a tap that opens a place just
        // runs the looper once.
        if (newList) {
            await(suche, before);
        } else {
            ShadowLooper.idleMainLooper();
        }
    }
}
