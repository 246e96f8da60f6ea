package de.renmeno.camping24.entries;

import com.google.android.gms.maps.model.LatLng;

import de.renmeno.camping24.helper.MarkerElement;

/**
 * Place row of the lists around a position. distance is in km, -1 when unknown. The address
 * ("plz ort") is also its sort key.
 */
public class UmkreisEntry extends Entry {
    private final double distance;
    public final String region;
    public final int evaid;
    public final String suchnummer;
    public final String address;
    public final String name;
    public final String open;
    public final String vglPreis;
    public final LatLng position;
    public final boolean isCampingPlatz;
    public final String beiOrt;
    public final String priceHS;
    public final String priceNS;

    public UmkreisEntry(double distance, String region, int evaid, String suchnummer, String address, String name, String open,
                        String vglPreis, LatLng position, boolean isCampingPlatz, String beiOrt, String priceHS, String priceNS) {
        super(address);
        this.distance = distance;
        this.region = region;
        this.evaid = evaid;
        this.suchnummer = suchnummer;
        this.address = address;
        this.name = name;
        this.open = open;
        this.vglPreis = vglPreis;
        this.position = position;
        this.isCampingPlatz = isCampingPlatz;
        this.beiOrt = beiOrt;
        this.priceHS = priceHS;
        this.priceNS = priceNS;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * The map marker of this place: name as title, address as snippet.
     */
    public MarkerElement getMarkerElement() {
        return new MarkerElement(name, address, position, evaid, suchnummer, isCampingPlatz);
    }
}
