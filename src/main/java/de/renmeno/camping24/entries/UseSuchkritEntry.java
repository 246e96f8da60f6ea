package de.renmeno.camping24.entries;

/**
 * Row that offers to repeat the search with the search criteria switched the other way.
 * withSuchkrit tells whether the shown results were filtered by the criteria.
 */
public class UseSuchkritEntry extends Entry {
    public final boolean withSuchkrit;
    public final String text;

    public UseSuchkritEntry(boolean withSuchkrit) {
        super("");
        this.withSuchkrit = withSuchkrit;
        this.text = withSuchkrit ? "Ohne Suchkriterien suchen" : "Mit Suchkriterien suchen";
    }
}
