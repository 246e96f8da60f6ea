package de.renmeno.camping24.entries;

/**
 * Header row of a list section.
 */
public class SectionEntry extends Entry {
    public final String text;

    public SectionEntry(String text) {
        super(text);
        this.text = text;
    }
}
