package de.renmeno.camping24.entries;

/**
 * Row of the country / region / town browse lists. countryRes is the flag drawable of a country,
 * null for regions and towns. The text "_all_" marks the "show all" row.
 */
public class LandRegionOrtEntry extends Entry {
    public final String key;
    public final String text;
    public final Integer countryRes;

    public LandRegionOrtEntry(String sort, String key, String text) {
        super(sort);
        this.key = key;
        this.text = text;
        this.countryRes = null;
    }

    public LandRegionOrtEntry(String sort, String key, String text, int countryRes) {
        super(sort);
        this.key = key;
        this.text = text;
        this.countryRes = countryRes;
    }
}
