package de.renmeno.camping24.entries;

import de.renmeno.camping24.helper.Constants;

/**
 * Suggestion row (for example a region). Selecting it leads to the next search step. optional is
 * an extra line such as a postcode, "" when there is none.
 */
public class QueryEntry extends Entry {
    public final String land;
    public final String text;
    public final Constants.Steps step;
    public final String optional;

    public QueryEntry(String sort, String land, String text, Constants.Steps step) {
        this(sort, land, text, step, "");
    }

    protected QueryEntry(String sort, String land, String text, Constants.Steps step, String optional) {
        super(sort);
        this.land = land;
        this.text = text;
        this.step = step;
        this.optional = optional;
    }
}
