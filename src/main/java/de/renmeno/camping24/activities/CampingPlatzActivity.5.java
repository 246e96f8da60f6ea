package de.renmeno.camping24.activities;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.sqlite.CampingPlatz;

/**
 * Detail screen for one camping site. Each equipment row pairs a pictogram view with a text view.
 * Every row is filled through initPictView from one or more raw values of the CampingPlatz.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface {
    /**
     * Default glyph font for most rows. mPictos2 is used only for the motorhome-service row.
     * mPictosCamping2019 and mPictosCamping2019Neu are used only where a row switches to the
     * "spuelmaschine" or "umwelt" key. The key and typeface are always changed together.
     */
    private Typeface mPictos;
    private Typeface mPictos2;
    private Typeface mPictosCamping2019;
    private Typeface mPictosCamping2019Neu;

    /**
     * Fills the pitch-equipment rows. Numeric fields go through Integer.valueOf, which throws
     * NumberFormatException on an empty or non-numeric value. Each of those keys must therefore
     * hold an integer string, even when the feature is absent. Text fields must be non-null
     * because equals is called on them.
     */
    private void initAusstattungStandplaetze(final CampingPlatz currentPlatz, Resources resources) {

        /* Parzellen */
        TextView textViewPictStandplaetze = (TextView) findViewById(R.id.pict_standplaetze);
        TextView textViewPictTextStandplaetze = (TextView) findViewById(R.id.txt_pict_standplaetze);
        String infoStandplaetze = currentPlatz.getValue("parzellen");
        boolean availableStandplaetze = true;

        // For these text fields, an empty string is the only "not available" marker. Any other
        // value is shown verbatim as the info text.
        if (infoStandplaetze.equals("")) {
            infoStandplaetze = getString(R.string.pict_standplaetze_0);
            availableStandplaetze = false;
        }
        this.initPictView(textViewPictStandplaetze, "standplaetze", infoStandplaetze, availableStandplaetze, textViewPictTextStandplaetze, getString(R.string.pict_standplaetze), resources, this.mPictos);

        /* Separates Abstellen der Pkws in HS */
        TextView textViewPictSeparaterPkw = (TextView) findViewById(R.id.pict_separater_pkw);
        TextView textViewPictTextSeparaterPkw = (TextView) findViewById(R.id.txt_pict_separater_pkw);
        // The months string is never displayed. It only decides which text is shown.
        int separaterPkw = Integer.valueOf(currentPlatz.getValue("separaterPkw")).intValue();
        String separaterPkwMonate = currentPlatz.getValue("separaterPkwMonate");
        String infoSeparaterPkw = "Separates Abstellen der Pkws in HS obligatorisch";
        boolean availableSeparaterPkw = true;

        // Four cases. 0 with no months shows the _0 text and is the only unavailable case. 0 with
        // months set keeps the hard-coded default. Nonzero with no months uses the _2 text.
        // Nonzero with months set also keeps the hard-coded default.
        if (separaterPkw == 0) {
            if (separaterPkwMonate.equals("")) {
                infoSeparaterPkw = getString(R.string.pict_separater_pkw_0);
                availableSeparaterPkw = false;
            }
        } else if (separaterPkwMonate.equals("")) {
            infoSeparaterPkw = getString(R.string.pict_separater_pkw_2);
        }
        this.initPictView(textViewPictSeparaterPkw, "separater_pkw", infoSeparaterPkw, availableSeparaterPkw, textViewPictTextSeparaterPkw, getString(R.string.pict_separater_pkw), resources, this.mPictos);

        /* Stellplätze außerhalb verfügbar */
        TextView textViewPictAusserhalb = (TextView) findViewById(R.id.pict_ausserhalb);
        TextView textViewPictTextAusserhalb = (TextView) findViewById(R.id.txt_pict_ausserhalb);
        boolean availableAusserhalb = false;
        int stellplaetzeAussen = Integer.valueOf(currentPlatz.getValue("stellplatzAussen")).intValue();
        String ausserhalb = "";
        // Any nonzero value, including a negative one, counts as available.
        if (stellplaetzeAussen == 0) {
            ausserhalb = getString(R.string.pict_ausserhalb_0);
        } else {
            ausserhalb = getString(R.string.pict_ausserhalb_1);
            availableAusserhalb = true;
        }
        this.initPictView(textViewPictAusserhalb, "ausserhalb", ausserhalb, availableAusserhalb, textViewPictTextAusserhalb, getString(R.string.pict_ausserhalb), resources, this.mPictos);

        /* TV-Anschlüsse */
        TextView textViewPictTVAnschluesse = (TextView) findViewById(R.id.pict_tv_anschluesse);
        TextView textViewPictTextTVAnschluesse = (TextView) findViewById(R.id.txt_pict_tv_anschluesse);
        String infoTVAnschluesse = "";
        boolean availableTVAnschluesse = false;
        int tvAnschluesse = Integer.valueOf(currentPlatz.getValue("fernsehanschluesse")).intValue();
        if (tvAnschluesse == 0) {
            infoTVAnschluesse = getString(R.string.pict_tv_anschluesse_0);
        } else {
            // The count is passed as a format argument, so pict_tv_anschluesse_x must contain one
            // integer placeholder. The same applies to the other _x strings below.
            infoTVAnschluesse = getString(R.string.pict_tv_anschluesse_x, new Object[]{Integer.valueOf(tvAnschluesse)});
            availableTVAnschluesse = true;
        }
        this.initPictView(textViewPictTVAnschluesse, "tv_anschluesse", infoTVAnschluesse, availableTVAnschluesse, textViewPictTextTVAnschluesse, getString(R.string.pict_tv_anschluesse), resources, this.mPictos);

        /* Internet Kabel */
        TextView textViewPictInternetKabel = (TextView) findViewById(R.id.pict_internet_kabel);
        TextView textViewPictTextInternetKabel = (TextView) findViewById(R.id.txt_pict_internet_kabel);
        String infoInternetKabel = "";
        boolean availableInternetKabel = false;
        int internetKabel = Integer.valueOf(currentPlatz.getValue("internetKabel")).intValue();
        if (internetKabel == 0) {
            infoInternetKabel = getString(R.string.pict_internet_kabel_0);
        } else {
            infoInternetKabel = getString(R.string.pict_internet_kabel_x, new Object[]{Integer.valueOf(internetKabel)});
            availableInternetKabel = true;
        }
        this.initPictView(textViewPictInternetKabel, "internet_kabel", infoInternetKabel, availableInternetKabel, textViewPictTextInternetKabel, getString(R.string.pict_internet_kabel), resources, this.mPictos);

        /* WLAN */
        TextView textViewPictWLAN = (TextView) findViewById(R.id.pict_wlan);
        TextView textViewPictTextWLAN = (TextView) findViewById(R.id.txt_pict_wlan);
        String infoWLAN = "";
        String keyWLAN = "";
        boolean availableWLAN = false;
        int wlan = Integer.valueOf(currentPlatz.getValue("wlan")).intValue();
        // Only 0 to 3 are mapped, and each value also picks its own icon key. Any other value
        // leaves the key and text empty and the row unavailable.
        if (wlan == 0) {
            infoWLAN = getString(R.string.pict_wlan_0);
            keyWLAN = "wlan_0";
        } else {
            if (wlan == 1) {
                infoWLAN = getString(R.string.pict_wlan_1);
                keyWLAN = "wlan_1";
                availableWLAN = true;
            } else {
                if (wlan == 2) {
                    infoWLAN = getString(R.string.pict_wlan_2);
                    keyWLAN = "wlan_2";
                    availableWLAN = true;
                } else {
                    if (wlan == 3) {
                        infoWLAN = getString(R.string.pict_wlan_3);
                        keyWLAN = "wlan_3";
                        availableWLAN = true;
                    }
                }
            }
        }
        this.initPictView(textViewPictWLAN, keyWLAN, infoWLAN, availableWLAN, textViewPictTextWLAN, getString(R.string.pict_wlan), resources, this.mPictos);

        /* CEE-Stromanschlüsse */
        TextView textViewPictCeeStrom = (TextView) findViewById(R.id.pict_cee_strom);
        TextView textViewPictTextCeeStrom = (TextView) findViewById(R.id.txt_pict_cee_strom);
        String infoCeeStrom = currentPlatz.getValue("ceeStrom");
        boolean availableCeeStrom = true;
        if (infoCeeStrom.equals("")) {
            infoCeeStrom = getString(R.string.pict_cee_strom_0);
            availableCeeStrom = false;
        }
        this.initPictView(textViewPictCeeStrom, "cee_strom", infoCeeStrom, availableCeeStrom, textViewPictTextCeeStrom, getString(R.string.pict_cee_strom), resources, this.mPictos);

        /* Steckdosen */
        TextView textViewPictSteckdosen = (TextView) findViewById(R.id.pict_steckdosen);
        TextView textViewPictTextSteckdosen = (TextView) findViewById(R.id.txt_pict_steckdosen);
        String infoSteckdosen = currentPlatz.getValue("schukoSteckdosen");
        boolean availableSteckdosen = true;
        if (infoSteckdosen.equals("")) {
            infoSteckdosen = getString(R.string.pict_steckdosen_0);
            availableSteckdosen = false;
        }
        this.initPictView(textViewPictSteckdosen, "steckdosen", infoSteckdosen, availableSteckdosen, textViewPictTextSteckdosen, getString(R.string.pict_steckdosen), resources, this.mPictos);

        /* Gasanschlüsse */
        TextView textViewPictGas = (TextView) findViewById(R.id.pict_gas);
        TextView textViewPictTextGas = (TextView) findViewById(R.id.txt_pict_gas);
        String infoGas = "";
        boolean availableGas = false;
        int gas = Integer.valueOf(currentPlatz.getValue("gasanschluesse")).intValue();
        if (gas == 0) {
            infoGas = getString(R.string.pict_gas_0);
        } else {
            infoGas = getString(R.string.pict_gas_x, new Object[]{Integer.valueOf(gas)});
            availableGas = true;
        }
        this.initPictView(textViewPictGas, "gas", infoGas, availableGas, textViewPictTextGas, getString(R.string.pict_gas), resources, this.mPictos);

        /* eigene Sanitäreinheiten */
        TextView textViewPictSanitaereinheit = (TextView) findViewById(R.id.pict_sanitaereinheit);
        TextView textViewPictTextSanitaereinheit = (TextView) findViewById(R.id.txt_pict_sanitaereinheit);
        String infoSanitaereinheit = "";
        boolean availableSanitaereinheit = false;
        int sanitaereinheit = Integer.valueOf(currentPlatz.getValue("eigeneSanitaereinheiten")).intValue();
        if (sanitaereinheit == 0) {
            infoSanitaereinheit = getString(R.string.pict_sanitaereinheit_0);
        } else {
            infoSanitaereinheit = getString(R.string.pict_sanitaereinheit_x, new Object[]{Integer.valueOf(sanitaereinheit)});
            availableSanitaereinheit = true;
        }
        this.initPictView(textViewPictSanitaereinheit, "sanitaereinheit", infoSanitaereinheit, availableSanitaereinheit, textViewPictTextSanitaereinheit, getString(R.string.pict_sanitaereinheit), resources, this.mPictos);

        /* Wasseranschlüsse */
        TextView textViewPictWasser = (TextView) findViewById(R.id.pict_wasser);
        TextView textViewPictTextWasser = (TextView) findViewById(R.id.txt_pict_wasser);
        String infoWasser = "";
        // Unlike the neighbouring rows, this one starts as available and is turned off only for 0.
        boolean availableWasser = true;
        int wasser = Integer.valueOf(currentPlatz.getValue("kombiWasseranschluesse")).intValue();
        if (wasser == 0) {
            infoWasser = getString(R.string.pict_wasser_0);
            availableWasser = false;
        } else {
            infoWasser = getString(R.string.pict_wasser_x, new Object[]{Integer.valueOf(wasser)});
        }
        this.initPictView(textViewPictWasser, "wasser", infoWasser, availableWasser, textViewPictTextWasser, getString(R.string.pict_wasser), resources, this.mPictos);

    }


    /**
     * Fills the sanitary-facility rows. The same rule applies: every numeric field must parse as
     * an integer.
     */
    private void initSanitaerausstattung(final CampingPlatz currentPlatz, Resources resources) {

        /* Waschbecken */
        TextView textViewPictWaschbecken = (TextView) findViewById(R.id.pict_waschbecken);
        TextView textViewPictTextWaschbecken = (TextView) findViewById(R.id.txt_pict_waschbecken);
        String infoWaschbecken = "";
        boolean availableWaschbecken = false;
        int waschbecken = Integer.valueOf(currentPlatz.getValue("waschbecken")).intValue();
        // Only 0 to 3 have texts. Any higher value leaves the text empty and the row unavailable.
        if (waschbecken == 0) {
            infoWaschbecken = getString(R.string.pict_waschbecken_0);
        } else {
            if (waschbecken == 1) {
                infoWaschbecken = getString(R.string.pict_waschbecken_1);
                availableWaschbecken = true;
            } else {
                if (waschbecken == 2) {
                    infoWaschbecken = getString(R.string.pict_waschbecken_2);
                    availableWaschbecken = true;
                } else {
                    if (waschbecken == 3) {
                        infoWaschbecken = getString(R.string.pict_waschbecken_3);
                        availableWaschbecken = true;
                    }
                }
            }
        }
        this.initPictView(textViewPictWaschbecken, "waschbecken", infoWaschbecken, availableWaschbecken, textViewPictTextWaschbecken, getString(R.string.pict_waschbecken), resources, this.mPictos);

        /* Duschen */
        TextView textViewPictDuschen = (TextView) findViewById(R.id.pict_duschen);
        TextView textViewPictTextDuschen = (TextView) findViewById(R.id.txt_pict_duschen);
        String infoDuschen = "";
        boolean availableDuschen = false;
        int duschen = Integer.valueOf(currentPlatz.getValue("dusche")).intValue();
        // Only 0 to 2 have texts here. A value of 3 or more shows nothing and counts as
        // unavailable.
        if (duschen == 0) {
            infoDuschen = getString(R.string.pict_duschen_0);
        } else {
            if (duschen == 1) {
                infoDuschen = getString(R.string.pict_duschen_1);
                availableDuschen = true;
            } else {
                if (duschen == 2) {
                    infoDuschen = getString(R.string.pict_duschen_2);
                    availableDuschen = true;
                }
            }
        }
        this.initPictView(textViewPictDuschen, "duschen", infoDuschen, availableDuschen, textViewPictTextDuschen, getString(R.string.pict_duschen), resources, this.mPictos);

        /* Waschkabinen */
        TextView textViewPictWaschkabinen = (TextView) findViewById(R.id.pict_waschkabinen);
        TextView textViewPictTextWaschkabinen = (TextView) findViewById(R.id.txt_pict_waschkabinen);
        String infoWaschkabinen = "";
        boolean availableWaschkabinen = false;
        int waschkabinen = Integer.valueOf(currentPlatz.getValue("einzelwaschkabine")).intValue();
        if (waschkabinen == 0) {
            infoWaschkabinen = getString(R.string.pict_waschkabinen_0);
        } else {
            if (waschkabinen == 1) {
                infoWaschkabinen = getString(R.string.pict_waschkabinen_1);
                availableWaschkabinen = true;
            } else {
                if (waschkabinen == 2) {
                    infoWaschkabinen = getString(R.string.pict_waschkabinen_2);
                    availableWaschkabinen = true;
                } else {
                    if (waschkabinen == 3) {
                        infoWaschkabinen = getString(R.string.pict_waschkabinen_3);
                        availableWaschkabinen = true;
                    }
                }
            }
        }
        this.initPictView(textViewPictWaschkabinen, "waschkabinen", infoWaschkabinen, availableWaschkabinen, textViewPictTextWaschkabinen, getString(R.string.pict_waschkabinen), resources, this.mPictos);

        /* Mietkabinen */
        TextView textViewPictMietkabinen = (TextView) findViewById(R.id.pict_mietkabinen);
        TextView textViewPictTextMietkabinen = (TextView) findViewById(R.id.txt_pict_mietkabinen);
        String infoMietkabinen = "";
        boolean availableMietkabinen = false;
        int mietkabinen = Integer.valueOf(currentPlatz.getValue("mietSanitaerkabinen")).intValue();
        // -1 means cabins are available without a known count and shows the _1 text. A positive
        // value is shown as a count. Other negative values also fall into the count branch.
        if (mietkabinen == -1) {
            infoMietkabinen = getString(R.string.pict_mietkabinen_1);
            availableMietkabinen = true;
        } else if (mietkabinen == 0) {
            infoMietkabinen = getString(R.string.pict_mietkabinen_0);
        } else {
            infoMietkabinen = getString(R.string.pict_mietkabinen_x, new Object[]{Integer.valueOf(mietkabinen)});
            availableMietkabinen = true;
        }
        this.initPictView(textViewPictMietkabinen, "mietkabinen", infoMietkabinen, availableMietkabinen, textViewPictTextMietkabinen, getString(R.string.pict_mietkabinen), resources, this.mPictos);

        /* Kindersanitär */
        TextView textViewPictKinder = (TextView) findViewById(R.id.pict_kinder);
        TextView textViewPictTextKinder = (TextView) findViewById(R.id.txt_pict_kinder);
        String infoKinder = "";
        boolean availableKinder = false;
        int kindersanitaer = Integer.valueOf(currentPlatz.getValue("kinderSanitaer")).intValue();
        if (kindersanitaer == 0) {
            infoKinder = getString(R.string.pict_kinder_0);
        } else {
            infoKinder = getString(R.string.pict_kinder_1);
            availableKinder = true;
        }
        this.initPictView(textViewPictKinder, "kinder", infoKinder, availableKinder, textViewPictTextKinder, getString(R.string.pict_kinder), resources, this.mPictos);

        /* Babywickelraum */
        TextView textViewPictBabys = (TextView) findViewById(R.id.pict_babys);
        TextView textViewPictTextBabys = (TextView) findViewById(R.id.txt_pict_babys);
        String infoBabys = "";
        boolean availableBabys = false;
        int babySanitaer = Integer.valueOf(currentPlatz.getValue("babywickelraum")).intValue();
        if (babySanitaer == 0) {
            infoBabys = getString(R.string.pict_babys_0);
        } else {
            infoBabys = getString(R.string.pict_babys_1);
            availableBabys = true;
        }
        this.initPictView(textViewPictBabys, "babys", infoBabys, availableBabys, textViewPictTextBabys, getString(R.string.pict_babys), resources, this.mPictos);


        /* Rollstuhlgerechtes Sanitär */
        TextView textViewPictRollstuhl = (TextView) findViewById(R.id.pict_rollstuhl);
        TextView textViewPictTextRollstuhl = (TextView) findViewById(R.id.txt_pict_rollstuhl);
        String infoRollstuhl = "";
        boolean availableRollstuhl = false;
        int rollstuhlSanitaer = Integer.valueOf(currentPlatz.getValue("rollstuhlSanitaer")).intValue();
        if (rollstuhlSanitaer == 0) {
            infoRollstuhl = getString(R.string.pict_rollstuhl_0);
        } else {
            // 1 maps to the _2 text. Every other nonzero value, including negatives, maps to _3.
            if (rollstuhlSanitaer == 1) {
                infoRollstuhl = getString(R.string.pict_rollstuhl_2);
            } else {
                infoRollstuhl = getString(R.string.pict_rollstuhl_3);
            }
            availableRollstuhl = true;
        }

        // The icon key is "rollstuhl_0" whatever the value; only the text and the availability
        // change.
        this.initPictView(textViewPictRollstuhl, "rollstuhl_0", infoRollstuhl, availableRollstuhl, textViewPictTextRollstuhl, getString(R.string.pict_rollstuhl), resources, this.mPictos);

        /* Ausguss für Kassettentoiletten */
        TextView textViewPictKassettentoil = (TextView) findViewById(R.id.pict_kassettentoil);
        TextView textViewPictTextKassettentoil = (TextView) findViewById(R.id.txt_pict_kassettentoil);
        String infoKassettentoil = "";
        boolean availableKassettentoil = false;
        int ausgussKassettentoilette = Integer.valueOf(currentPlatz.getValue("ausgussKassettentoiletten")).intValue();
        if (ausgussKassettentoilette == 0) {
            infoKassettentoil = getString(R.string.pict_kassettentoil_0);
        } else {
            infoKassettentoil = getString(R.string.pict_kassettentoil_1);
            availableKassettentoil = true;
        }
        this.initPictView(textViewPictKassettentoil, "kassettentoil", infoKassettentoil, availableKassettentoil, textViewPictTextKassettentoil, getString(R.string.pict_kassettentoil), resources, this.mPictos);

        /* Wohnmobil-Service */
        Typeface myPictos = this.mPictos2;
        TextView textViewPictWohnmobileService = (TextView) findViewById(R.id.pict_wohnmobile_service);
        TextView textViewPictTextWohnmobileService = (TextView) findViewById(R.id.txt_pict_wohnmobile_service);
        String infoWohnmobileService = "";
        // This default key survives only in the abwasser == 1 branch. Every other branch
        // overwrites it.
        String keyWohnmobileService = "abwasser";
        boolean availableWohnmobileService = false;
        int wohnmobilFaekalien = Integer.valueOf(currentPlatz.getValue("wohnmobilFaekal")).intValue();
        int abwasser = Integer.valueOf(currentPlatz.getValue("abwasser")).intValue();
        int entsorgungsmöglichkeit = Integer.valueOf(currentPlatz.getValue("entsorgungFaekal")).intValue();
        // All three fields at 0 is the only "none" case handled explicitly.
        if (wohnmobilFaekalien == 0 && abwasser == 0 && entsorgungsmöglichkeit == 0) {
            infoWohnmobileService = getString(R.string.pict_wohnmobile_service_0);
            keyWohnmobileService = "wohnmobile_service";
        } else {
            // Priority order: wohnmobilFaekal, then abwasser, then entsorgungFaekal. Only the
            // first field equal to 1 decides the text. Example: wohnmobilFaekal = 0, abwasser = 1,
            // entsorgungFaekal = 1 shows the _2 text with key "abwasser".
            if (wohnmobilFaekalien == 1) {
                infoWohnmobileService = getString(R.string.pict_wohnmobile_service_1);
                keyWohnmobileService = "wohnmobile_service";
                availableWohnmobileService = true;
            } else {
                if (abwasser == 1) {
                    infoWohnmobileService = getString(R.string.pict_wohnmobile_service_2);
                    availableWohnmobileService = true;
                } else {
                    if (entsorgungsmöglichkeit == 1) {
                        // The "umwelt" glyph is looked up in mPictosCamping2019Neu, so the font
                        // and the key must change together.
                        myPictos = this.mPictosCamping2019Neu;
                        infoWohnmobileService = "Entleerung von Abwassertanks und Fäkalientanks möglich";
                        keyWohnmobileService = "umwelt";
                        availableWohnmobileService = true;
                    } else {
                        // Reached when some field is nonzero but none equals 1, for example
                        // abwasser = 2. The row is then empty and unavailable.
                        keyWohnmobileService = "wohnmobile_service";
                        infoWohnmobileService = "";
                    }
                }
            }
        }

        this.initPictView(textViewPictWohnmobileService, keyWohnmobileService, infoWohnmobileService, availableWohnmobileService, textViewPictTextWohnmobileService, getString(R.string.pict_wohnmobile_service), resources, myPictos);

        /* Toiletten */
        TextView textViewWC = (TextView) findViewById(R.id.pict_wc);
        TextView textViewTextWC = (TextView) findViewById(R.id.txt_pict_wc);
        String infoWC = "";
        boolean availableWC = false;
        int wc = Integer.valueOf(currentPlatz.getValue("wc")).intValue();
        int stehWC = Integer.valueOf(currentPlatz.getValue("stehWC")).intValue();
        if (wc == 0) {
            infoWC = getString(R.string.pict_wc_0);
        } else {
            infoWC = getString(R.string.pict_wc_1);
            // Example: wc = 1 and stehWC = 2 give "<pict_wc_1>, <pict_wc_2>". When stehWC is 0,
            // only the first text is shown.
            if (stehWC > 0) {
                infoWC = new StringBuilder(String.valueOf(infoWC)).append(", ").toString();
                infoWC = new StringBuilder(String.valueOf(infoWC)).append(getString(R.string.pict_wc_2)).toString();
            }
            availableWC = true;
        }
        this.initPictView(textViewWC, "wc", infoWC, availableWC, textViewTextWC, getString(R.string.pict_wc), resources, this.mPictos);

        /* Abwaschen/Geschirrspülen */
        Typeface myPictos2 = this.mPictos;
        // The key and typeface start as the plain dish-washing glyph in mPictos. Both are replaced
        // together when a dishwasher is involved.
        String keyGeschirr = "geschirr";
        TextView textViewPictGeschirr = (TextView) findViewById(R.id.pict_geschirr);
        TextView textViewPictTextGeschirr = (TextView) findViewById(R.id.txt_pict_geschirr);
        String infoGeschirr = "";
        boolean availableGeschirr = false;
        int geschirr = Integer.valueOf(currentPlatz.getValue("geschirr")).intValue();
        int spuelmaschine = Integer.valueOf(currentPlatz.getValue("spuelmaschine")).intValue();
        if (geschirr == 0 && spuelmaschine == 0) {
            infoGeschirr = getString(R.string.pict_geschirr_0);
            // The "none" case reuses the "rollstuhl_0" icon key.
            keyGeschirr = "rollstuhl_0";
        } else if (geschirr == 1 && spuelmaschine == 1) {
            infoGeschirr = getString(R.string.pict_geschirr_3);
            myPictos2 = this.mPictosCamping2019;
            keyGeschirr = "spuelmaschine";
            availableGeschirr = true;
        } else if (geschirr == 1) {
            infoGeschirr = getString(R.string.pict_geschirr_1);
            availableGeschirr = true;
        } else {
            infoGeschirr = getString(R.string.pict_geschirr_2);
            myPictos2 = this.mPictosCamping2019;
            keyGeschirr = "spuelmaschine";
            availableGeschirr = true;
        }
        this.initPictView(textViewPictGeschirr, keyGeschirr, infoGeschirr, availableGeschirr, textViewPictTextGeschirr, getString(R.string.pict_geschirr), resources, myPictos2);


        /* Waschen */
        TextView textViewPictWaesche = (TextView) findViewById(R.id.pict_waesche);
        TextView textViewPictTextWaesche = (TextView) findViewById(R.id.txt_pict_waesche);
        String infoWaesche = "";
        boolean availableWaesche = false;
        int waschmaschine = Integer.valueOf(currentPlatz.getValue("waschmaschine")).intValue();
        int waesche = Integer.valueOf(currentPlatz.getValue("waesche")).intValue();
        int trockner = Integer.valueOf(currentPlatz.getValue("trockner")).intValue();
        // All three at 0 is the only unavailable case.
        if (waschmaschine == 0 && waesche == 0 && trockner == 0) {
            infoWaesche = getString(R.string.pict_waesche_0);
        } else {
            boolean maschine = false;
            boolean becken = false;
            boolean trocken = false;
            // Only a value of exactly 1 adds a part. If some field is nonzero but none is 1, for
            // example waschmaschine = 2, the row is available with an empty text.
            if (waschmaschine == 1) {
                maschine = true;
            }
            if (waesche == 1) {
                becken = true;
            }
            if (trockner == 1) {
                trocken = true;
            }
            if (maschine) {
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(getString(R.string.pict_waschmaschine)).toString();
            }
            if (becken) {
                // A separator is added only when an earlier part was appended. Example: machine
                // and dryer give "<waschmaschine>, <trockner>", with no leading or doubled commas.
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(maschine ? ", " : "").toString();
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(getString(R.string.pict_waesche_waschbecken)).toString();
            }
            if (trocken) {
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append((maschine || becken) ? ", " : "").toString();
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(getString(R.string.pict_trockner)).toString();
            }
            availableWaesche = true;
        }
        this.initPictView(textViewPictWaesche, "waesche", infoWaesche, availableWaesche, textViewPictTextWaesche, getString(R.string.pict_waesche), resources, this.mPictos);

    }
}
