package de.renmeno.camping24.entries;

import de.renmeno.camping24.helper.Constants;

/**
 * Town suggestion; its postcode is shown as the optional line.
 */
public class QueryOrtEntry extends QueryEntry {
    public final String beiOrt;

    public QueryOrtEntry(String sort, String land, String ort, String plz, Constants.Steps step, String beiOrt) {
        super(sort, land, ort, step, plz);
        this.beiOrt = beiOrt;
    }
}
