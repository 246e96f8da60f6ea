/*
 * Checks Prefs' bookable place lists by storing them and reading them back. Each list comes back
 * as quoted entries joined by commas, ready for an SQL IN list, and a null or cleared list reads
 * as an empty string. The second test checks that today's list counts as due until a non-null list
 * is stored, and that the stored entries then answer as bookable today.
 */
package de.renmeno.camping24.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The bookable lists that the search criteria put into "prn IN (…)".
 */
@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bookableListsAreQuotedAndJoinedAndEmptyWhenUnset() {
        assertEquals("", Prefs.INSTANCE.getBookablePlaces(context));
        Prefs.INSTANCE.insertBookablePlaces(context, List.of("prn:a"));
        assertEquals("'prn:a'", Prefs.INSTANCE.getBookablePlaces(context));
        Prefs.INSTANCE.insertBookablePlaces(context, null);
        assertEquals("", Prefs.INSTANCE.getBookablePlaces(context));

        // The duplicate comes back once and the order is not fixed, so both orders of the two
        // entries pass.
        Prefs.INSTANCE.insertBookablePlacesFrombis(context, List.of("prn:b", "prn:b", "prn:c"));
        String fromTo = Prefs.INSTANCE.getFromToBookablePlaces(context);
        assertTrue(fromTo.equals("'prn:b','prn:c'") || fromTo.equals("'prn:c','prn:b'"));
        Prefs.INSTANCE.clearBookablePlacesFrombis(context);
        assertEquals("", Prefs.INSTANCE.getFromToBookablePlaces(context));
    }

    @Test
    public void todaysListIsDueAgainWithoutATimestampOnly() {
        assertTrue(Prefs.INSTANCE.getTodayBookableUpdateNeeded(context));
        // A null list leaves the update due, just as before anything was stored.
        Prefs.INSTANCE.insertTodayBookablePlaces(context, null);
        assertTrue(Prefs.INSTANCE.getTodayBookableUpdateNeeded(context));
        Prefs.INSTANCE.insertTodayBookablePlaces(context, List.of("prn:a"));
        assertFalse(Prefs.INSTANCE.getTodayBookableUpdateNeeded(context));
        assertTrue(Prefs.INSTANCE.isTodayBookablePlace(context, "prn:a"));
    }
}
