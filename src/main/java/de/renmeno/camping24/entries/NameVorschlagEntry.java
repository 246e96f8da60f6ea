/*
 * Holds one suggested place as immutable public fields and passes the sort key on to Entry. The
 * constructor copies each argument unchanged, so the parameter order must match when callers
 * change. EntryComparator finds no distance for this type, so even in distance mode these rows are
 * ordered only by their sort keys.
 */
package de.renmeno.camping24.entries;

import com.google.android.gms.maps.model.LatLng;

/**
 * Place suggestion while typing a name or search number.
 */
public class NameVorschlagEntry extends Entry {
    public final String land;
    public final int evaid;
    public final String suchnummer;
    public final boolean isCampingPlatz;
    public final String address;
    public final String name;
    public final LatLng position;
    public final String ort;
    public final String region;
    public final String plz;
    public final String beiOrt;

    /**
     * The sort key is a separate argument from name, so the list order can differ from the shown
     * name. A null sort key sorts as "" in EntryComparator.
     */
    public NameVorschlagEntry(String sort, String land, int evaid, String suchnummer, boolean isCampingPlatz, String address,
                              String name, LatLng position, String ort, String region, String plz, String beiOrt) {
        super(sort);
        this.land = land;
        this.evaid = evaid;
        this.suchnummer = suchnummer;
        this.isCampingPlatz = isCampingPlatz;
        this.address = address;
        this.name = name;
        this.position = position;
        this.ort = ort;
        this.region = region;
        this.plz = plz;
        this.beiOrt = beiOrt;
    }
}
