package de.renmeno.camping24.activities;

import android.os.Bundle;

/**
 * Common face of the detail screens for a Campingplatz or a Stellplatz (activity and fragment),
 * so that a host can load a place, refresh it and fetch its share data without knowing which.
 */
public interface PlatzIface {

    /**
     * Loads and shows the place with this eva id and search number.
     */
    void updateData(int evaid, String suchnummer);

    /**
     * Extras for ShareDialog, or null where the screen shares by itself.
     */
    Bundle getShareExtras();

    /**
     * Shows the favourite state after it was changed elsewhere (the fragments swap the icon; the
     * activities reload in onResume and do nothing here).
     */
    void refresh(boolean isFav);
}
