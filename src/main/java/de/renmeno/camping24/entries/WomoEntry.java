/*
 * Holds one partner row as immutable public fields; the constructor copies each argument and
 * passes name to Entry as the sort key.
 */
package de.renmeno.camping24.entries;

import com.google.android.gms.maps.model.LatLng;

/**
 * Motorhome partner (table "partner"). distance is in km, -1 when unknown; the name is the sort
 * key.
 */
public class WomoEntry extends Entry {
    public final String name;
    public final String strasse;
    public final String plz;
    public final String ort;
    public final String telefon;
    public final String email;
    public final String webseite;
    public final LatLng position;
    public final int id;
    /**
     * EntryComparator reads this field directly in distance mode: any negative value puts the row
     * after all rows with a known distance, ordered among them by name.
     */
    public final double distance;

    public WomoEntry(String name, String strasse, String plz, String ort, String telefon, String email, String webseite,
                     LatLng position, int id, double distance) {
        // A null name sorts as "" in EntryComparator.
        super(name);
        this.name = name;
        this.strasse = strasse;
        this.plz = plz;
        this.ort = ort;
        this.telefon = telefon;
        this.email = email;
        this.webseite = webseite;
        this.position = position;
        this.id = id;
        this.distance = distance;
    }
}
