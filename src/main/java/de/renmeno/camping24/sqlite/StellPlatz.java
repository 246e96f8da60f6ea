/*
 * Extends the site record with the column-name constants of one kind of site and creates the value
 * table that the base record leaves empty. The static allCols here builds the complete column
 * list: the base columns from Platz.allCols, followed by the constants declared in this class,
 * read by reflection. Adding a public static String constant to this class therefore adds a column
 * to that list without further changes.
 */
package de.renmeno.camping24.sqlite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;

public class StellPlatz extends Platz {

    /**
     * Each static field here must be a String, because allCols casts every static field to String
     * and a field of another type would throw an uncaught ClassCastException.
     */
    public static final String COL_STELLPLATZ_ART = "stellplatzart";
    public static final String COL_LAGE = "lage";
    public static final String COL_NACHTS_BEWACHT = "nachtsBewacht";
    public static final String COL_NACHTS_GESCHL = "nachtsGeschl";
    public static final String COL_WOMO_MAX = "womoMax";
    public static final String COL_PREIS_GUELTIGKEIT = "preisgueltigkeit";
    public static final String COL_PREISE = "preise";
    public static final String COL_DETAILS_PREIS = "detailsPreis";
    public static final String COL_ZUGANG_SANITAER = "zugangSanitaer";
    public static final String COL_SAUBERKEIT_SANITAER = "sauberkeitSanitaer";
    public static final String COL_ROLLSTUHLGERECHT = "rollstuhlgerecht";
    public static final String COL_ROLLSTUHL_SANITAER = "rollstuhlSanitaer";
    public static final String COL_VESTATION = "vestation";
    public static final String COL_OEFFENTLICHE_TOILETTE = "oeffentlichetoilette";
    public static final String COL_WC = "wc";
    public static final String COL_DUSCHE = "dusche";
    public static final String COL_WASCHBECKEN = "waschbecken";
    public static final String COL_SPUELMASCHINE = "spuelmaschine";
    public static final String COL_TROCKNER = "trockner";
    public static final String COL_WASCHMASCHINE = "waschmaschine";
    public static final String COL_FREIZEIT = "freizeit";
    public static final String COL_HALLENBAD = "hallenbad";
    public static final String COL_SPIELPLATZ = "spielplatz";
    public static final String COL_SUPERMARKT_KM = "supermarktKm";
    public static final String COL_LEBENSMITTEL_KM = "lebensmittelKm";
    public static final String COL_BROETCHEN = "broetchen";
    public static final String COL_GASTSTAETTE_KM = "gaststaetteKm";
    public static final String COL_IMBISS_KM = "imbissKm";
    public static final String COL_FRISCHWASSER = "frischwasser";
    public static final String COL_GRAUWASSER_INKL = "grauwasserInkl";
    public static final String COL_ABWASSER = "abwasser";
    public static final String COL_AUSGUSS_KASSETTENTOILETTEN = "ausgussKassettentoiletten";
    public static final String COL_WOHNMOBIL_FAEKAL = "wohnmobilFaekal";
    public static final String COL_BESCHR_ENTSORGUNG = "beschrEntsorgung";
    public static final String COL_STROM_INKL = "stromInkl";
    public static final String COL_SCHUKO_STECKDOSEN = "schukoSteckdosen";
    public static final String COL_CEE_STROM = "ceeStrom";
    public static final String COL_BESICHTIGUNG = "besichtigung";
    public static final String COL_SPEZIAL = "spezial";
    public static final String COL_BESONDERHEITEN = "besonderheiten";
    public static final String COL_TIPP = "tipp";
    public static final String COL_BESCHR_PLATZ = "beschrPlatz";
    public static final String COL_SEHENSWERTES = "sehenswertes";
    public static final String COL_ANFAHRT = "anfahrt";
    public static final String COL_ZUFAHRT = "zufahrt";
    public static final String COL_CARAVANS = "caravans";
    public static final String COL_HUNDE = "hunde";
    public static final String COL_HUND_PREIS = "hundPreis";
    public static final String COL_RESERVIERUNG = "reservierung";
    public static final String COL_MUELL_INKL = "muellInkl";
    /**
     * Lookups go by the string value "thtext", not by the constant's name, so
     * getValue(COL_HINWEIS) reads the column stored under that value.
     */
    public static final String COL_HINWEIS = "thtext";
    public static final String COL_HINWEIS_TITLE = "thueber";
    public static final String COL_ANZAHL_STELLPLAETZE = "anzahlStellplaetze";
    public static final String COL_AUFENTHALT_DAUER = "aufenthaltDauer";
    public static final String COL_GASFLASCHENVERSORGUNG = "gasflaschenversorgung";
    /**
     * The five close and open constants are separate numbered columns; each one is listed in
     * allCols on its own.
     */
    public static final String COL_CLOSE1 = "close1";
    public static final String COL_CLOSE2 = "close2";
    public static final String COL_CLOSE3 = "close3";
    public static final String COL_CLOSE4 = "close4";
    public static final String COL_CLOSE5 = "close5";
    public static final String COL_OPEN1 = "open1";
    public static final String COL_OPEN2 = "open2";
    public static final String COL_OPEN3 = "open3";
    public static final String COL_OPEN4 = "open4";
    public static final String COL_OPEN5 = "open5";
    public static final String COL_KURTAXE_INKL = "kurtaxeInkl";
    public static final String COL_WLAN = "wlan";
    public static final String COL_WLAN_INKL = "wlanInkl";
    public static final String COL_KOMBI_WASSERANSCHLUESSE = "kombiWasseranschluesse";
    public static final String COL_UNTERGRUND = "untergrund";
    public static final String COL_CHEMIETOILETTE_INKL = "chemietoiletteInkl";
    public static final String COL_DUSCHE_INKL = "duscheInkl";
    public static final String COL_HUND_INKL = "hundInkl";
    public static final String COL_FRISCHWASSER_INKL = "frischwasserInkl";
    public static final String COL_AUFENTHALTSART = "aufenthaltsart";
    public static final String COL_AM_STRAND = "amStrand";
    public static final String COL_STRAND_GEWAESSER = "strandOffenesGewaesser";
    public static final String COL_FAMILIE_VERGLEICHSPREIS_HS = "familieVergleichsPreisHS";
    public static final String COL_FAMILIE_VERGLEICHSPREIS_NS = "familieVergleichsPreisNS";
    public static final String COL_PAAR_VERGLEICHSPREIS_HS = "paarVergleichsPreisHS";
    public static final String COL_PAAR_VERGLEICHSPREIS_NS = "paarVergleichsPreisNS";
    public static final String COL_ANGEBOTE_REITER = "angeboteReiter";
    public static final String COL_ANGEBOTE_ANGLER = "angeboteAngler";
    public static final String COL_ANGEBOTE_BOOTSSPORT = "angeboteBootssport";
    public static final String COL_ANGEBOTE_KUR = "angeboteKur";
    public static final String COL_ANGEBOTE_WELLNESS = "angeboteWellness";
    public static final String COL_ANGEBOTE_WINTERSPORT = "angeboteWintersport";
    public static final String COL_ANGEBOTE_KAJAK = "angeboteKajak";
    public static final String COL_LOIPE = "loipe";
    public static final String COL_ERLEBNISBAD = "erlebnisbad";
    public static final String COL_FREIBAD = "freibad";
    public static final String COL_SKILIFT = "skilift";
    public static final String COL_SKIBUS = "skibus";
    public static final String COL_GOLFPLATZ_KM = "golfplatzKm";
    public static final String COL_INTERNET_ECKE = "internetEcke";
    public static final String COL_KIOSK = "kiosk";
    public static final String COL_BELEUCHTUNG = "beleuchtung";
    public static final String COL_AUFENTHALTSRAUM = "aufenthaltsraum";
    public static final String COL_GRILLSTELLE = "grillstelle";
    public static final String COL_RUHE = "ruhe";
    public static final String COL_BOULE = "boule";
    public static final String COL_MINIGOLF = "minigolf";
    public static final String COL_EBIKEVERLEIH = "ebikeVerleih";
    public static final String COL_FAHRRADVERLEIH = "fahrradVerleih";
    public static final String COL_BOOTSVERLEIH = "bootsverleih";
    public static final String COL_SCHLAGWORTE = "schlagworte";
    public static final String COL_AUSZ_BEST = "auszBest";
    public static final String COL_PROFIL_SERVICE = "profilService";
    public static final String COL_PROFIL_BETREUUNG = "profilBetreuung";
    public static final String COL_PROFIL_ENTSORGUNG = "profilEntsorgung";
    public static final String COL_PROFIL_WASSER = "profilWasser";
    public static final String COL_PROFIL_GELAENDE = "profilGelaende";
    public static final String COL_PROFIL_GESAMT = "profilGesamt";

    /**
     * Creating the table here is what makes addValue and getValue usable, since the base class
     * declares values without assigning it.
     */
    public StellPlatz() {
        this.values = new Hashtable<String, String>();
    }

    // Column names of the base class followed by those declared here
    public static final String[] allCols() {
        // The instance is only a receiver for Field.get, which ignores it for static fields.
        StellPlatz platz = new StellPlatz();
        // getDeclaredFields returns only the fields of this class and none inherited, so the base
        // columns have to be added separately through Platz.allCols.
        Field[] fields = StellPlatz.class.getDeclaredFields();
        ArrayList<String> list = new ArrayList<String>();
        for (Field field : fields) {
            // Only static fields pass, so a later instance field is left out of the column list.
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    // A field that cannot be read is printed and skipped, so the list may miss
                    // that column without any failure being reported to the caller.
                    list.add((String) field.get(platz));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base columns come first and this class's columns after them; a name present in both
        // lists would appear twice, because concat does not remove duplicates.
        return concat(Platz.allCols(), list.toArray(new String[list.size()]));
    }
}
