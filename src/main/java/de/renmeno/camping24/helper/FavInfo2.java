package de.renmeno.camping24.helper;

/**
 * A stored favourite as read from "prefs favoriten new" (JSON written as FavInfo1 or FavInfo2).
 * position is the place in the user's own order; 100000 means unsorted, also for entries that
 * were stored without one.
 */
public class FavInfo2 {
    private int evaID;
    private boolean isCamping;
    private String notiz;
    public int position = 100000;

    public FavInfo2() {
    }

    /** A favourite with a note (NoticeActivity). */
    public FavInfo2(int evaID, boolean isCamping, String notiz, int position) {
        this.evaID = evaID;
        this.isCamping = isCamping;
        this.notiz = notiz;
        this.position = position;
    }

    public int getEvaID() {
        return evaID;
    }

    public String getNotiz() {
        return notiz;
    }
}
