package de.renmeno.camping24.entries;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Mode 0 orders by the entries' sort keys (German collation). Mode 10 orders by distance,
 * nearest first; entries without a known distance (-1, or types that have none) follow, ordered
 * by their sort keys.
 */
public class EntryComparator implements Comparator<Entry> {
    private static final int MODE_DISTANCE = 10;

    private final int mode;
    private final Collator collator = Collator.getInstance(Locale.GERMAN);

    public EntryComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Entry lhs, Entry rhs) {
        if (mode == MODE_DISTANCE) {
            double l = distanceOf(lhs);
            double r = distanceOf(rhs);
            if (l >= 0 && r >= 0 && l != r)
                return Double.compare(l, r);
            if (l >= 0 && r < 0)
                return -1;
            if (l < 0 && r >= 0)
                return 1;
        }
        return collator.compare(lhs.sort == null ? "" : lhs.sort, rhs.sort == null ? "" : rhs.sort);
    }

    private static double distanceOf(Entry entry) {
        if (entry instanceof UmkreisEntry)
            return ((UmkreisEntry) entry).getDistance();
        if (entry instanceof WomoEntry)
            return ((WomoEntry) entry).distance;
        return -1;
    }
}
