/*
 * Fixed integer ids for data-binding properties: 0 for _all and the rest numbered alphabetically
 * from 1 to 12, used to name which bound value changed.
 */
package de.renmeno.camping24;

public class BR {
    public static final int _all = 0;
    public static final int campingColor = 1;
    public static final int campingSelected = 2;
    public static final int error = 3;
    public static final int errorAdresse = 4;
    public static final int errorAnzahl = 5;
    public static final int errorEmail = 6;
    public static final int errorLand = 7;
    public static final int errorName = 8;
    public static final int errorOrt = 9;
    public static final int errorTelefon = 10;
    public static final int stellColor = 11;
    public static final int vm = 12;
}
