package de.renmeno.camping24.helper;

import com.google.android.gms.maps.model.LatLng;

/**
 * Marker of a motorhome partner; the map shows it with the partner pin.
 */
public class WomoMarkerElement extends MarkerElement {
    public WomoMarkerElement(String title, String snippet, LatLng position, int evaid, String suchnummer, boolean isCamping) {
        super(title, snippet, position, evaid, suchnummer, isCamping);
    }
}
