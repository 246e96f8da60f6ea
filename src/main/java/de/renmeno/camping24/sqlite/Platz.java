/*
 * Models one site record as a table of column name to text value, keyed by the public string
 * constants below, which also name the database columns. Callers fill and read the record through
 * addValue and getValue; the table itself is created by a subclass constructor such as the one in
 * StellPlatz, not here. The static allCols gathers every constant value by reflection so that a
 * subclass can append its own column names through concat. The static convLongLat turns decimal
 * latitude and longitude strings into a degrees, minutes and seconds string with a compass letter.
 */
package de.renmeno.camping24.sqlite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;

public class Platz {
    public static final String COL_EVA_ID = "evaid";
    public static final String COL_SUCHNUMMER = "suchnummer";
    public static final String COL_TEL = "tel";
    public static final String COL_NAME = "name";
    public static final String COL_NAME_NORMAL = "nameNormal";
    public static final String COL_STRASSE = "strasse";
    public static final String COL_PLZ = "plz";
    public static final String COL_ORT = "ort";
    public static final String COL_ORT_NORMAL = "ortNormal";
    public static final String COL_REGION = "region";
    public static final String COL_REGION_NORMAL = "regionNormal";
    public static final String COL_EMAIL = "email";
    public static final String COL_WEBSITE = "website";
    public static final String COL_FACEBOOK = "facebook";
    public static final String COL_INSTAGRAMM = "instagramm";
    public static final String COL_PINTEREST = "pinterest";
    public static final String COL_TWITTER = "twitter";
    public static final String COL_YOUTUBE = "youtube";
    public static final String COL_LAND = "land";
    public static final String COL_LAND_NORMAL = "landNormal";
    public static final String COL_TAGS = "tags";
    public static final String COL_TAGS_NORMAL = "tagsNormal";
    public static final String COL_VGL_PREIS = "vglPreis";
    public static final String COL_VGL_PREIS_HS = "vergleichsPreisHS";
    public static final String COL_VGL_PREIS_NS = "vergleichsPreisNS";
    public static final String COL_BETRIEBSZEIT = "betriebszeit";
    public static final String COL_BETRIEBSZEIT_EMPTY = "betriebszeitEmpty";
    public static final String COL_ANZAHL_BILDER = "anzahlBilder";
    public static final String COL_ANZAHL_PANORAMA = "anzahlPanorama";
    public static final String COL_LAENGE = "laenge";
    public static final String COL_BREITE = "breite";
    public static final String COL_BEIORT = "beiOrt";
    /**
     * Maps column name to value; put overwrites an earlier value for the same column, and, being a
     * Hashtable, rejects null keys and values with a NullPointerException.
     */
    protected Hashtable<String, String> values;

    public void addValue(String col, String value) {
        values.put(col, value);
    }

    public String getValue(String col) {
        return values.get(col);
    }

    /** Whether both coordinates are filled in; Double.valueOf cannot parse an empty one. */
    public boolean hasPosition() {
        return !getValue(COL_BREITE).equals("") && !getValue(COL_LAENGE).equals("");
    }

    // Collects the values of all static column-name constants declared in this class
    protected static String[] allCols() {
        // Field.get ignores its argument for static fields, so this instance serves only as a
        // receiver and its null values table is never touched.
        Platz platz = new Platz();
        Field[] fields = Platz.class.getDeclaredFields();
        ArrayList<String> list = new ArrayList<String>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    // A field that cannot be read is printed and left out, so the returned array
                    // may be shorter than the number of constants.
                    list.add((String) field.get(platz));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns a new array with every element of first, then every element of second; neither input
     * is changed.
     */
    protected static String[] concat(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static String convLongLat(String breite, String laenge) {
        // A null string throws NullPointerException and an empty or non-numeric one throws
        // NumberFormatException.
        float breiteFloat = Float.parseFloat(breite);
        float laengeFloat = Float.parseFloat(laenge);
        // The hemisphere letter comes from the float and not the whole degrees, so an input such
        // as -0.5 still yields S although its degrees truncate to 0.
        String breiteAusrichtung = breiteFloat < 0 ? "S" : "N";
        String laengeAusrichtung = laengeFloat < 0 ? "W" : "E";
        
        int breiteGrad = (int) breiteFloat;
        int laengeGrad = (int) laengeFloat;
        
        // Despite its name, breiteSek first holds minutes with their fraction; casts truncate
        // toward zero, so for negative input degrees, minutes and seconds are all zero or
        // negative.
        float breiteSek = 60 * (breiteFloat - breiteGrad);
        float laengeSek = 60 * (laengeFloat - laengeGrad);
        
        int breiteMin = (int) breiteSek;
        int laengeMin = (int) laengeSek;
        
        // Seconds are truncated, not rounded, so float error can give one second less than
        // expected.
        breiteSek = 60 * (breiteSek - breiteMin);
        laengeSek = 60 * (laengeSek - laengeMin);

        // Signs are dropped here because the direction letter already carries them; for example
        // "48.5", "-11.25" gives "48°30'0''N, 11°15'0''W".
        breiteGrad = absInt(breiteGrad);
        breiteMin = absInt(breiteMin);
        int breiteSekunden = absInt((int) breiteSek);
        laengeGrad = absInt(laengeGrad);
        laengeMin = absInt(laengeMin);
        int laengeSekunden = absInt((int) laengeSek);

        String breiteString = breiteGrad + "°" + breiteMin + "'" + breiteSekunden + "''" + breiteAusrichtung;
        String laengeString = laengeGrad + "°" + laengeMin + "'" + laengeSekunden + "''" + laengeAusrichtung;

        return breiteString + ", " + laengeString;

    }

    private static int absInt(int i) {
        return i < 0 ? i * -1 : i;
    }

}
