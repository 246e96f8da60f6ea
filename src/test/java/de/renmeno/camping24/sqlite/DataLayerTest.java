/*
 * Reads the places database through AdacDBAdapter after a full app start, with Play Services
 * mocked and the network reported online. The tests check the copied file's tables and version,
 * that a blacklist entry survives a second start, the radius search around a fixed point with and
 * without a stored criterion, the text search on an umlaut word, and the favourites list together
 * with how ListUtils reorders it.
 */
package de.renmeno.camping24.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.AppTestSupport;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavoriteHelper;
import de.renmeno.camping24.helper.ListUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The places database as the app's start leaves it, read through AdacDBAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * The sample places are laid out so that some fall inside the search radius around this point
     * and others outside it.
     */
    private static final LatLng DEFAULT_POSITION = new LatLng(51, 10);

    /**
     * Closed in tearDown; left open, it would make the next test's static mock fail.
     */
    private MockedStatic<GooglePlayServicesUtil> playServices;
    private Context app;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.start();
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    @Test
    public void theFirstStartCopiesTheAssetAndASecondStartKeepsIt() {
        File file = app.getDatabasePath("adac.sqlite");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Counting in sqlite_master means a single missing search table lowers the count below 8.
        Cursor tables = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE name IN ('campingsearch', 'stellsearch',"
                + " 'campingsearchort', 'stellsearchort', 'campingsearchregion', 'stellsearchregion', 'campingsearchland', 'stellsearchland')", null);
        tables.moveToFirst();
        assertEquals(8, tables.getInt(0));
        tables.close();
        // The file's user_version must be 2.
        assertEquals(2, db.getVersion());
        db.close();

        // The blacklist write is followed by a reset and a new start. The entry survives only if
        // the second start keeps the existing file instead of copying the asset over it again.
        AdacApp.getDbAdapter().blacklistCamping(1003);
        AppTestSupport.resetApp();
        AppTestSupport.start();
        // Camping evaid 1003 is looked up as suchnummer C1003 with the camping flag true.
        assertTrue(AdacApp.getDbAdapter().isPlatzBlacklisted("C1003", true));
    }

    @Test
    public void theRadiusSearchKeepsThePlacesAroundThePosition() {
        // false runs the search without the stored criteria.
        List<String> names = names(AdacApp.getDbAdapter().getPlaetzeUmkreis(DEFAULT_POSITION, false));
        assertTrue(names.containsAll(List.of("Camping Am Werratal", "Seecamping Hünfeld", "Naturcamping Rhön", "Familiencamping Südharz")));
        assertFalse(names.contains("Alpencamping Tirol"));
        assertFalse(names.contains("Strandcamping Zeeland"));
        assertFalse(names.contains("Ostseecamping Rügen"));
    }

    @Test
    public void theTextSearchFindsAPlaceByAnUmlautWord() {
        assertEquals(List.of("Familiencamping Südharz"), names(AdacApp.getDbAdapter().searchName("Südharz", false)));
    }

    @Test
    public void aCriterionDropsThePlacesThatLackIt() {
        // commit writes at once, so the query that follows already sees the criterion.
        app.getSharedPreferences(Constants.PREFS_SUCHKRIT, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PREFS_SUCHKRIT_AUSSTATTUNG_WLAN, true).commit();
        // true applies the stored criteria, and the WLAN flag drops two of the four central
        // places.
        List<String> names = names(AdacApp.getDbAdapter().getPlaetzeUmkreis(DEFAULT_POSITION, true));
        assertTrue(names.containsAll(List.of("Camping Am Werratal", "Familiencamping Südharz")));
        assertFalse(names.contains("Seecamping Hünfeld"));
        assertFalse(names.contains("Naturcamping Rhön"));
    }

    @Test
    public void favouritesAreReadBackInTheirStoredOrder() {
        // Evaids below 2000 are stored as camping places (1004 and 1001); 2001 is a pitch.
        int[] order = {2001, 1004, 1001};
        for (int evaid : order) {
            app.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE).edit()
                    .putString("" + evaid, new Gson().toJson(new FavInfo1(evaid, evaid < 2000))).commit();
        }
        FavoriteHelper favorites = new FavoriteHelper(app);
        for (int pos = 0; pos < order.length; pos++) {
            // Positions 0, 1 and 2 follow the array, and getFavoriten returns the places in that
            // order.
            favorites.saveFavoritePosition(order[pos], pos);
        }
        ArrayList<Entry> list = AdacApp.getDbAdapter().getFavoriten();
        assertEquals(List.of("Stellplatz Wartburgblick", "Familiencamping Südharz", "Camping Am Werratal"), names(list));

        // sortItems reorders the same list in place; for these three it yields the reverse of the
        // stored order.
        new ListUtils().sortItems(list, favorites);
        assertEquals(List.of("Camping Am Werratal", "Familiencamping Südharz", "Stellplatz Wartburgblick"), names(list));
    }

    private static List<String> names(List<Entry> entries) {
        List<String> names = new ArrayList<>();
        for (Entry entry : entries) {
            // Radius results are UmkreisEntry and the others PreviewEntry; any other Entry type
            // would fail the cast.
            names.add(entry instanceof UmkreisEntry ? ((UmkreisEntry) entry).name : ((PreviewEntry) entry).name);
        }
        return names;
    }
}
