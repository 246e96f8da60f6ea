package de.renmeno.camping24.helper;

/**
 * A new favourite, stored as JSON in "prefs favoriten new" under its evaid. It has no note and no
 * position yet; the entry is read back as FavInfo2 (same field names).
 */
public class FavInfo1 {
    private final int evaID;
    private final boolean isCamping;

    public FavInfo1(int evaID, boolean isCamping) {
        this.evaID = evaID;
        this.isCamping = isCamping;
    }
}
