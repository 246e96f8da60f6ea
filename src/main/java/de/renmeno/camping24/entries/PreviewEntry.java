package de.renmeno.camping24.entries;

import com.google.android.gms.maps.model.LatLng;

/**
 * Place row of a result list. category is the group the list shows it under (land, region or
 * name), open the opening period text ("" when unknown), priceHS/priceNS the comparison prices
 * ("-1" when unknown).
 */
public class PreviewEntry extends Entry {
    public final String category;
    public final int evaid;
    public final String suchnummer;
    public final boolean isCampingPlatz;
    public final String address;
    public final String name;
    public final String open;
    public final String vglPreis;
    public final LatLng position;
    public final String beiOrt;
    public final String priceHS;
    public final String priceNS;

    public PreviewEntry(String sort, String category, int evaid, String suchnummer, boolean isCampingPlatz, String address,
                        String name, String open, String vglPreis, LatLng position, String beiOrt, String priceHS, String priceNS) {
        super(sort);
        this.category = category;
        this.evaid = evaid;
        this.suchnummer = suchnummer;
        this.isCampingPlatz = isCampingPlatz;
        this.address = address;
        this.name = name;
        this.open = open;
        this.vglPreis = vglPreis;
        this.position = position;
        this.beiOrt = beiOrt;
        this.priceHS = priceHS;
        this.priceNS = priceNS;
    }
}
