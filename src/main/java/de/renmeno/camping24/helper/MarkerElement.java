package de.renmeno.camping24.helper;

import com.google.android.gms.maps.model.LatLng;

/**
 * One place marker on the map: title (name), snippet ("plz ort"), position and the keys that
 * open the place.
 */
public class MarkerElement {
    public final String title;
    public final String snippet;
    public final LatLng position;
    public final int evaid;
    public final String suchnummer;
    public final boolean isCamping;

    public MarkerElement(String title, String snippet, LatLng position, int evaid, String suchnummer, boolean isCamping) {
        this.title = title;
        this.snippet = snippet;
        this.position = position;
        this.evaid = evaid;
        this.suchnummer = suchnummer;
        this.isCamping = isCamping;
    }
}
