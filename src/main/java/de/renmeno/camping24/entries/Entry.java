package de.renmeno.camping24.entries;

/**
 * Base of every row in the search, favourite and nearby lists. sort is the key that
 * EntryComparator(0) orders by.
 */
public abstract class Entry {
    public final String sort;

    protected Entry(String sort) {
        this.sort = sort;
    }
}
