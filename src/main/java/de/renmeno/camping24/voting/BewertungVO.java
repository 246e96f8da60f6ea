package de.renmeno.camping24.voting;

/**
 * Average rating of a place and the number of ratings it is made of.
 */
public class BewertungVO {
    private final double durchschnittsBewertung;
    private final int anzahlBewertungen;

    public BewertungVO(double durchschnittsBewertung, int anzahlBewertungen) {
        this.durchschnittsBewertung = durchschnittsBewertung;
        this.anzahlBewertungen = anzahlBewertungen;
    }

    public double getDurchschnittsBewertung() {
        return durchschnittsBewertung;
    }

    public int getAnzahlBewertungen() {
        return anzahlBewertungen;
    }
}
