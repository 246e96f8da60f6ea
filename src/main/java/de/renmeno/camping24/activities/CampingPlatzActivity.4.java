package de.renmeno.camping24.activities;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.sqlite.CampingPlatz;

public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface {

    // Pictogramm-Font
    private Typeface mPictos = null;

    // Init Gelaende ********************************************
    private void initGelaende(CampingPlatz campingPlatz, Resources res) {
        // Sets each terrain pictogram from one numeric field of campingPlatz. A switch or bit test
        // picks the icon key, the popup text and the visibility, and initPictView then applies
        // them with the row label. Codes outside the known set clear the key and text and hide the
        // row.
        TextView pictView = (TextView) findViewById(R.id.pict_ruhe);
        TextView txtView = (TextView) findViewById(R.id.txt_pict_ruhe);
        String pictKey = "ruhe";
        String popupStr = getString(R.string.detail_ka);
        boolean visible = false;
        // getValue yields a string, and Integer.valueOf throws NumberFormatException for anything
        // that is not a plain integer, including an empty value. Every field read this way must
        // therefore hold a number.
        int popup = Integer.valueOf(campingPlatz.getValue("ruhe"));
        // 0 hides the pictogram and shows the detail_ka text. 1 and 2 show it, and 2 uses its own
        // icon key.
        switch (popup) {
            case 0:
                pictKey = "ruhe";
                popupStr = getString(R.string.detail_ka);
                visible = false;
                break;
            case 1:
                pictKey = "ruhe";
                popupStr = getString(R.string.pict_ruhe_1);
                visible = true;
                break;
            case 2:
                pictKey = "ruhe_immer";
                popupStr = getString(R.string.pict_ruhe_2);
                visible = true;
                break;
            default:
                pictKey = "";
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_ruhe), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_lage);
        txtView = (TextView) findViewById(R.id.txt_pict_lage);
        pictKey = "lage";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        // Same mapping as for ruhe: 0 is hidden, and 2 switches to the "lage_ausserordentlich"
        // icon.
        popup = Integer.valueOf(campingPlatz.getValue("lage"));
        switch (popup) {
            case 0:
                pictKey = "lage";
                popupStr = getString(R.string.detail_ka);
                visible = false;
                break;
            case 1:
                pictKey = "lage";
                popupStr = getString(R.string.pict_lage_1);
                visible = true;
                break;
            case 2:
                pictKey = "lage_ausserordentlich";
                popupStr = getString(R.string.pict_lage_2);
                visible = true;
                break;
            default:
                pictKey = "";
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_lage), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_hunde);
        txtView = (TextView) findViewById(R.id.txt_pict_hunde);
        pictKey = "hunde_3";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        int hund = Integer.valueOf(campingPlatz.getValue("hunde"));
        int dusche = Integer.valueOf(campingPlatz.getValue("hundedusche"));
        // Only a value of exactly 1 counts as a dog shower. The field is parsed for every hunde
        // code, so it must be numeric even when the note is not used.
        boolean hundedusche = (dusche == 1);
        // Code 1 uses the "hunde_3" icon, and codes 2 and 3 share "hunde_2" with different texts.
        // Code -1 keeps the pictogram hidden but still appends the dog-shower note to its text.
        switch (hund) {
            case 0:
                pictKey = "hunde_0";
                popupStr = getString(R.string.pict_hunde_0);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case 1:
                pictKey = "hunde_3";
                popupStr = getString(R.string.pict_hunde_1);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case 2:
                pictKey = "hunde_2";
                popupStr = getString(R.string.pict_hunde_2);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case 3:
                pictKey = "hunde_2";
                popupStr = getString(R.string.pict_hunde_3);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case -1:
                pictKey = "hunde_3";
                popupStr = getString(R.string.detail_ka);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = false;
                break;
            default:
                pictKey = "";
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_hunde), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_boden);
        txtView = (TextView) findViewById(R.id.txt_pict_boden);
        pictKey = "boden_0";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("boden"));
        // boden is a bit set of ground types 1, 2, 4 and 8. 0 hides the row. Any other value shows
        // it, even one with none of those bits set, which leaves both key and text empty.
        if (popup == 0) {
            pictKey = "boden_0";
            popupStr = getString(R.string.detail_ka);
            visible = false;
        } else {
            // Bits are tested from low to high, so the icon key always ends up as the highest set
            // bit.
            if ((popup & 1) > 0) {
                pictKey = "boden_1";
                popupStr = getString(R.string.pict_boden_1);
            } else {
                pictKey = "";
                popupStr = "";
            }
            // each further ground type is put in front of the text collected so far
            if ((popup & 2) > 0) {
                pictKey = "boden_2";
                // The separator goes in only when text was already collected, so a single ground
                // type gets no trailing "; ". Example: boden = 5 (1|4) gives key "boden_4" and
                // text "<pict_boden_4>; <pict_boden_1>".
                popupStr = (popupStr != "" ? "; " : "") + popupStr;
                popupStr = getString(R.string.pict_boden_2) + popupStr;
            }
            if ((popup & 4) > 0) {
                pictKey = "boden_4";
                popupStr = (popupStr != "" ? "; " : "") + popupStr;
                popupStr = getString(R.string.pict_boden_4) + popupStr;
            }
            if ((popup & 8) > 0) {
                pictKey = "boden_8";
                popupStr = (popupStr != "" ? "; " : "") + popupStr;
                popupStr = getString(R.string.pict_boden_8) + popupStr;
            }
            visible = true;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_boden), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_bepflanzung);
        txtView = (TextView) findViewById(R.id.txt_pict_bepflanzung);
        pictKey = "bepflanzung_0";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("bepflanzung"));
        if (popup == 0) {
            pictKey = "bepflanzung_0";
            popupStr = getString(R.string.detail_ka);
            visible = false;
        } else {
            // bepflanzung is a bit set like boden, but the icon keys are numbered 1 to 4 instead
            // of by bit value: 4 maps to "bepflanzung_3" and 8 to "bepflanzung_4".
            if ((popup & 1) > 0) {
                pictKey = "bepflanzung_1";
                popupStr = getString(R.string.pict_bepflanzung_1);
            } else {
                pictKey = "";
                popupStr = "";
            }
            if ((popup & 2) > 0) {
                pictKey = "bepflanzung_2";
                // Later planting types are appended after ", teils " with their first letter
                // lowercased, so the text reads from lowest bit to highest. Example: bepflanzung =
                // 3 gives key "bepflanzung_2" and text "<pict_bepflanzung_1>, teils
                // <pict_bepflanzung_2 starting lowercase>".
                popupStr = (popupStr == "") ? getString(R.string.pict_bepflanzung_2) : popupStr + ", teils " + getString(R.string.pict_bepflanzung_2).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_2).substring(1);
            }
            if ((popup & 4) > 0) {
                pictKey = "bepflanzung_3";
                popupStr = (popupStr == "") ? getString(R.string.pict_bepflanzung_3) : popupStr + ", teils " + getString(R.string.pict_bepflanzung_3).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_3).substring(1);
            }
            if ((popup & 8) > 0) {
                pictKey = "bepflanzung_4";
                popupStr = (popupStr == "") ? getString(R.string.pict_bepflanzung_4) : popupStr + ", teils " + getString(R.string.pict_bepflanzung_4).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_4).substring(1);
            }
            visible = true;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_bepflanzung), res, mPictos);


        pictView = (TextView) findViewById(R.id.pict_strand);
        txtView = (TextView) findViewById(R.id.txt_pict_strand);
        pictKey = "strand";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("strand"));
        // Code 0 has its own text but stays hidden, and 1 to 7 are shown. Unlike the other rows,
        // an unknown code is logged through AdacApp.ERROR and keeps the "strand" key while
        // clearing the text.
        switch (popup) {
            case 0:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_0);
                visible = false;
                break;
            case 1:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_1);
                visible = true;
                break;
            case 2:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_2);
                visible = true;
                break;
            case 3:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_3);
                visible = true;
                break;
            case 4:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_4);
                visible = true;
                break;
            case 5:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_5);
                visible = true;
                break;
            case 6:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_6);
                visible = true;
                break;
            case 7:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_7);
                visible = true;
                break;
            default:
                AdacApp.ERROR(getClass().getSimpleName(), "no matching case for popupInt " + popup + " in " + getClass().getSimpleName() + "!");
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_strand), res, mPictos);
    }

    // Init Mietangebote ********************************************
    private void initMietangebote(CampingPlatz campingPlatz, Resources res) {
        // Mobilheime *******************
        TextView pictView = (TextView) findViewById(R.id.pict_mobilheime);
        // Sets each rental pictogram from its count field. A nonzero count fills the pict_*_x
        // format string, and the attribute fields add lines and comma-separated extras to the
        // popup text.
        TextView txtView = (TextView) findViewById(R.id.txt_pict_mobilheime);
        String pictKey = "mobilheime";
        String popupStr = getString(R.string.pict_mobilheime_0);
        boolean visible = false;
        int popup = Integer.valueOf(campingPlatz.getValue("anzahlMobilheime"));
        if (popup == 0) {
            pictKey = "mobilheime";
            popupStr = getString(R.string.pict_mobilheime_0);
            visible = false;
        } else {
            pictKey = "mobilheime";
            // Any nonzero count, a negative one included, shows the pictogram and is passed as the
            // format argument.
            popupStr = getString(R.string.pict_mobilheime_x, popup);
            visible = true;
        }
        campingPlatz.getValue("mobilheimAnzahl");
        // These extras are appended even when the count is 0, so a hidden pictogram still carries
        // them. Example: count 3, Rabatt 1, Personen "4", WC 1 gives "<pict_mobilheime_x with
        // 3>\nCampCard-Rabatt\n4 Personen, Nasszelle". Without a discount or person value, ",
        // Nasszelle" follows the count text on the same line.
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        String pers = campingPlatz.getValue("mobilheimPersonen");
        // The person value is inserted as stored, and an empty value adds no line. Each flag below
        // counts only when it is greater than 0, and each must be numeric.
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_mobilheime), res, mPictos);
        Log.i("DEBUG", "1");


        // Bungalows *******************
        pictView = (TextView) findViewById(R.id.pict_bungalows);
        txtView = (TextView) findViewById(R.id.txt_pict_bungalows);
        pictKey = "bungalows";
        popupStr = getString(R.string.pict_bungalows_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlBungalows"));
        if (popup == 0) {
            pictKey = "bungalows";
            popupStr = getString(R.string.pict_bungalows_0);
            visible = false;
        } else {
            pictKey = "bungalows";
            popupStr = getString(R.string.pict_bungalows_x, popup);
            visible = true;
        }
        campingPlatz.getValue("bungalowAnzahl");
        // Same order of extras as for mobile homes: discount line, person line, then
        // comma-separated features.
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("bungalowPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_bungalows), res, mPictos);
        Log.i("DEBUG", "2");

        // Huetten *******************
        pictView = (TextView) findViewById(R.id.pict_huetten);
        txtView = (TextView) findViewById(R.id.txt_pict_huetten);
        pictKey = "huetten";
        popupStr = getString(R.string.pict_huetten_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlHuetten"));
        if (popup == 0) {
            pictKey = "huetten";
            popupStr = getString(R.string.pict_huetten_0);
            visible = false;
        } else {
            pictKey = "huetten";
            popupStr = getString(R.string.pict_huetten_x, popup);
            visible = true;
        }
        campingPlatz.getValue("huetteAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("huettePersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_huetten), res, mPictos);
        Log.i("DEBUG", "3");

        // Caravans *******************
        pictView = (TextView) findViewById(R.id.pict_caravans);
        txtView = (TextView) findViewById(R.id.txt_pict_caravans);
        pictKey = "caravans";
        popupStr = getString(R.string.pict_caravans_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlCaravans"));
        if (popup == 0) {
            pictKey = "caravans";
            popupStr = getString(R.string.pict_caravans_0);
            visible = false;
        } else {
            pictKey = "caravans";
            popupStr = getString(R.string.pict_caravans_x, popup);
            visible = true;
        }
        campingPlatz.getValue("caravanAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("caravanPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_caravans), res, mPictos);
        Log.i("DEBUG", "4");

        // Zelte *******************
        pictView = (TextView) findViewById(R.id.pict_zelte);
        txtView = (TextView) findViewById(R.id.txt_pict_zelte);
        pictKey = "zelte";
        popupStr = getString(R.string.pict_zelte_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlZelte"));
        if (popup == 0) {
            pictKey = "zelte";
            popupStr = getString(R.string.pict_zelte_0);
            visible = false;
        } else {
            pictKey = "zelte";
            popupStr = getString(R.string.pict_zelte_x, popup);
            visible = true;
        }
        campingPlatz.getValue("zeltAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("zeltPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        // The tent block reads its own keys "zeltEC" and "zeltHunde" where the other types use WC
        // and Hund. Renaming one side changes which stored value feeds the text.
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltEC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltHunde")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_zelte), res, mPictos);
        Log.i("DEBUG", "5");

        // Wohnungen *******************
        pictView = (TextView) findViewById(R.id.pict_wohnungen);
        txtView = (TextView) findViewById(R.id.txt_pict_wohnungen);
        pictKey = "wohnungen";
        popupStr = getString(R.string.pict_wohnungen_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlWohnungen"));
        if (popup == 0) {
            pictKey = "wohnungen";
            popupStr = getString(R.string.pict_wohnungen_0);
            visible = false;
        } else {
            pictKey = "wohnungen";
            popupStr = getString(R.string.pict_wohnungen_x, popup);
            visible = true;
        }
        // Unlike the other rental types, flats add their extras only when the count is nonzero.
        // Their attribute fields are then not read at all, so they need not be numeric when there
        // are no flats.
        if (visible) {
            campingPlatz.getValue("ferienwohnungAnzahl");
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
            pers = campingPlatz.getValue("ferienwohnungPersonen");
            popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungWC")) > 0) ? ", Nasszelle" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungKochen")) > 0) ? ", Kochgelegenheit" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungTV")) > 0) ? ", TV" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungHund")) > 0) ? ", Hunde erlaubt" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungAC")) > 0) ? ", Klimaanlage" : "";
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_wohnungen), res, mPictos);
        Log.i("DEBUG", "6");
    }
}
