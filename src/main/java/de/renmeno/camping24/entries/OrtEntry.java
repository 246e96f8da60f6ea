package de.renmeno.camping24.entries;

/**
 * Town row of the browse list, with the larger town it lies near.
 */
public class OrtEntry extends LandRegionOrtEntry {
    public final String beiOrt;

    public OrtEntry(String sort, String key, String text, String beiOrt) {
        super(sort, key, text);
        this.beiOrt = beiOrt;
    }
}
