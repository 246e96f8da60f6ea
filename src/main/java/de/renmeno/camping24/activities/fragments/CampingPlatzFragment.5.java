package de.renmeno.camping24.activities.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import de.renmeno.camping24.R;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.sqlite.CampingPlatz;

/**
 * Shows camping site features as pictogram rows. Each row is a glyph view plus a caption view,
 * filled through initPictView with a key, description, availability flag, label and typeface.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {
    /**
     * Glyph typefaces. The one passed with a row's key decides which glyph set that row draws
     * from.
     */
    private Typeface mPictos;
    private Typeface mPictos2;
    private Typeface mPictosCamping2019;
    private Typeface mPictosCamping2019Neu;

    /**
     * Fills the pitch and connection pictograms. Numeric fields go through Integer.valueOf, so an
     * empty or non-numeric value throws NumberFormatException and stops every later row. Text
     * fields (parzellen, ceeStrom, schukoSteckdosen) treat "" as unavailable and otherwise show
     * the raw value.
     */
    private void initAusstattungStandplaetze(CampingPlatz p, Resources r, View v) {
        // Standplätze
        TextView pictView = (TextView) v.findViewById(R.id.pict_standplaetze);
        TextView textView = (TextView) v.findViewById(R.id.txt_pict_standplaetze);
        String nPlaetze = p.getValue("parzellen");
        boolean bAvail = true;
        String pictKey = "standplaetze";
        String descr = nPlaetze;
        // An empty value means no pitch count is known. Any other text, such as "120", is shown as
        // the description unchanged.
        if (nPlaetze.equals("")) {
            descr = getString(R.string.pict_standplaetze_0);
            bAvail = false;
        }
        // Argument order: glyph view, key, description, availability, caption view, label,
        // resources, typeface.
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_standplaetze), r, mPictos);

        // separater Pkw-Parkplatz
        pictView = (TextView) v.findViewById(R.id.pict_separater_pkw);
        textView = (TextView) v.findViewById(R.id.txt_pict_separater_pkw);
        bAvail = true;
        pictKey = "separater_pkw";
        int n = Integer.valueOf(p.getValue("separaterPkw"));
        String s = p.getValue("separaterPkwMonate");
        descr = "";
        // With no car park, a non-empty month value still makes the row available with the
        // seasonal text. Only when both are missing is it unavailable. When n is nonzero, the
        // months only choose between the two texts.
        if (n == 0) {
            descr = getString(R.string.pict_separater_pkw_0);
            if (s.equals("")) {
                bAvail = false;
            } else {
                descr = "Separates Abstellen der Pkws in HS obligatorisch";
            }
        } else {
            descr = s.equals("") ? getString(R.string.pict_separater_pkw_2) : "Separates Abstellen der Pkws in HS obligatorisch";
            pictKey = "separater_pkw";
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_separater_pkw), r, mPictos);

        // ausserhalb der Parzelle
        pictView = (TextView) v.findViewById(R.id.pict_ausserhalb);
        textView = (TextView) v.findViewById(R.id.txt_pict_ausserhalb);
        bAvail = true;
        pictKey = "ausserhalb";
        n = Integer.valueOf(p.getValue("stellplatzAussen"));
        if (n == 0) {
            descr = getString(R.string.pict_ausserhalb_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_ausserhalb_1);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_ausserhalb), r, mPictos);

        // Fernsehanschlüsse vorhanden
        pictView = (TextView) v.findViewById(R.id.pict_tv_anschluesse);
        textView = (TextView) v.findViewById(R.id.txt_pict_tv_anschluesse);
        bAvail = true;
        pictKey = "tv_anschluesse";
        n = Integer.valueOf(p.getValue("fernsehanschluesse"));
        if (n == 0) {
            descr = getString(R.string.pict_tv_anschluesse_0);
            bAvail = false;
        } else {
            // The count is passed as a format argument, so the _x string is expected to hold one
            // placeholder for it.
            descr = getString(R.string.pict_tv_anschluesse_x, n);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_tv_anschluesse), r, mPictos);

        // INTERNET
        pictView = (TextView) v.findViewById(R.id.pict_internet_kabel);
        textView = (TextView) v.findViewById(R.id.txt_pict_internet_kabel);
        bAvail = true;
        pictKey = "internet_kabel";
        n = Integer.valueOf(p.getValue("internetKabel"));
        if (n == 0) {
            descr = getString(R.string.pict_internet_kabel_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_internet_kabel_x, n);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_internet_kabel), r, mPictos);

        // WLAN
        pictView = (TextView) v.findViewById(R.id.pict_wlan);
        textView = (TextView) v.findViewById(R.id.txt_pict_wlan);
        bAvail = true;
        pictKey = "";
        descr = "";
        n = Integer.valueOf(p.getValue("wlan"));
        // Each WLAN level has its own glyph key. A value outside 0..3 leaves the key and
        // description empty and marks the row unavailable.
        switch (n) {
            case 0:
                descr = getString(R.string.pict_wlan_0);
                pictKey = "wlan_0";
                bAvail = false;
                break;
            case 1:
                pictKey = "wlan_1";
                descr = getString(R.string.pict_wlan_1);
                break;
            case 2:
                pictKey = "wlan_2";
                descr = getString(R.string.pict_wlan_2);
                break;
            case 3:
                pictKey = "wlan_3";
                descr = getString(R.string.pict_wlan_3);
                break;
            default:
                bAvail = false;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_wlan), r, mPictos);

        // CEE-Strom
        pictView = (TextView) v.findViewById(R.id.pict_cee_strom);
        textView = (TextView) v.findViewById(R.id.txt_pict_cee_strom);
        bAvail = true;
        pictKey = "cee_strom";
        s = p.getValue("ceeStrom");
        descr = s;
        // An empty value marks the row unavailable. Otherwise the stored text is shown as is.
        if (s.equals("")) {
            descr = getString(R.string.pict_cee_strom_0);
            bAvail = false;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_cee_strom), r, mPictos);

        // SCHUKO-Steckdosen
        pictView = (TextView) v.findViewById(R.id.pict_steckdosen);
        textView = (TextView) v.findViewById(R.id.txt_pict_steckdosen);
        bAvail = true;
        pictKey = "steckdosen";
        s = p.getValue("schukoSteckdosen");
        descr = s;
        if (s.equals("")) {
            descr = getString(R.string.pict_steckdosen_0);
            bAvail = false;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_steckdosen), r, mPictos);

        // Gasanschlüsse vorhanden
        pictView = (TextView) v.findViewById(R.id.pict_gas);
        textView = (TextView) v.findViewById(R.id.txt_pict_gas);
        bAvail = true;
        pictKey = "gas";
        n = Integer.valueOf(p.getValue("gasanschluesse"));
        descr = "";
        if (n == 0) {
            descr = getString(R.string.pict_gas_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_gas_x, n);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_gas), r, mPictos);

        // eigene Sanitäreinheiten
        pictView = (TextView) v.findViewById(R.id.pict_sanitaereinheit);
        textView = (TextView) v.findViewById(R.id.txt_pict_sanitaereinheit);
        bAvail = true;
        pictKey = "sanitaereinheit";
        n = Integer.valueOf(p.getValue("eigeneSanitaereinheiten"));
        descr = "";
        if (n == 0) {
            descr = getString(R.string.pict_sanitaereinheit_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_sanitaereinheit_x, n);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_sanitaereinheit), r, mPictos);


        // Wasseranschluss
        pictView = (TextView) v.findViewById(R.id.pict_wasser);
        textView = (TextView) v.findViewById(R.id.txt_pict_wasser);
        bAvail = true;
        pictKey = "wasser";
        n = Integer.valueOf(p.getValue("kombiWasseranschluesse"));
        descr = "";
        if (n == 0) {
            descr = getString(R.string.pict_wasser_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_wasser_x, n);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_wasser), r, mPictos);
    }

    /**
     * Fills the sanitary pictograms. It follows the same rules as the pitch rows: each numeric
     * field must parse as an int. A zero means unavailable, and each row resets pictKey, descr and
     * bAvail before use.
     */
    private void initSanitaerausstattung(CampingPlatz p, Resources r, View v) {
        // Anzahl Waschbecken
        TextView pictView = (TextView) v.findViewById(R.id.pict_waschbecken);
        TextView textView = (TextView) v.findViewById(R.id.txt_pict_waschbecken);
        String pictKey = "waschbecken";
        String descr = "";
        boolean bAvail = true;
        int n = Integer.valueOf(p.getValue("waschbecken"));

        // Only 0..3 are mapped. Any other count, including negatives, gives an empty description
        // and marks the row unavailable.
        switch (n) {
            case 0:
                descr = getString(R.string.pict_waschbecken_0);
                bAvail = false;
                break;
            case 1:
                descr = getString(R.string.pict_waschbecken_1);
                break;
            case 2:
                descr = getString(R.string.pict_waschbecken_2);
                break;
            case 3:
                descr = getString(R.string.pict_waschbecken_3);
                break;
            default:
                descr = "";
                bAvail = false;
                break;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_waschbecken), r, mPictos);

        // Duschen vorhanden
        pictView = (TextView) v.findViewById(R.id.pict_duschen);
        textView = (TextView) v.findViewById(R.id.txt_pict_duschen);
        pictKey = "duschen";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("dusche"));

        // Only 0..2 are mapped. Other values give an empty description and mark the row
        // unavailable.
        switch (n) {
            case 0:
                descr = getString(R.string.pict_duschen_0);
                bAvail = false;
                break;
            case 1:
                descr = getString(R.string.pict_duschen_1);
                break;
            case 2:
                descr = getString(R.string.pict_duschen_2);
                break;
            default:
                descr = "";
                bAvail = false;
                break;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_duschen), r, mPictos);

        // Einzel-Waschkabinen
        pictView = (TextView) v.findViewById(R.id.pict_waschkabinen);
        textView = (TextView) v.findViewById(R.id.txt_pict_waschkabinen);
        pictKey = "waschkabinen";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("einzelwaschkabine"));

        // Only 0..3 are mapped. Other values give an empty description and mark the row
        // unavailable.
        switch (n) {
            case 0:
                descr = getString(R.string.pict_waschkabinen_0);
                bAvail = false;
                break;
            case 1:
                descr = getString(R.string.pict_waschkabinen_1);
                break;
            case 2:
                descr = getString(R.string.pict_waschkabinen_2);
                break;
            case 3:
                descr = getString(R.string.pict_waschkabinen_3);
                break;
            default:
                descr = "";
                bAvail = false;
                break;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_waschkabinen), r, mPictos);

        // Miet-Sanitärkabinen
        pictView = (TextView) v.findViewById(R.id.pict_mietkabinen);
        textView = (TextView) v.findViewById(R.id.txt_pict_mietkabinen);
        pictKey = "mietkabinen";
        bAvail = true;
        n = Integer.valueOf(p.getValue("mietSanitaerkabinen"));
        descr = "";
        // The value -1 is a separate state with its own fixed text, and it still counts as
        // available. Positive counts are formatted into the text. For example, 4 fills
        // pict_mietkabinen_x with 4.
        if (n == -1) {
            descr = getString(R.string.pict_mietkabinen_1);
        } else if (n == 0) {
            descr = getString(R.string.pict_mietkabinen_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_mietkabinen_x, n);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_mietkabinen), r, mPictos);

        // Kindereinrichtungen
        pictView = (TextView) v.findViewById(R.id.pict_kinder);
        textView = (TextView) v.findViewById(R.id.txt_pict_kinder);
        pictKey = "kinder";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("kinderSanitaer"));

        if (n == 0) {
            descr = getString(R.string.pict_kinder_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_kinder_1);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_kinder), r, mPictos);

        // Babyeinrichtungen
        pictView = (TextView) v.findViewById(R.id.pict_babys);
        textView = (TextView) v.findViewById(R.id.txt_pict_babys);
        pictKey = "babys";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("babywickelraum"));

        if (n == 0) {
            descr = getString(R.string.pict_babys_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_babys_1);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_babys), r, mPictos);

        // Behindertengerechte Ausstattung
        pictView = (TextView) v.findViewById(R.id.pict_rollstuhl);
        textView = (TextView) v.findViewById(R.id.txt_pict_rollstuhl);
        pictKey = "rollstuhl_0";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("rollstuhlSanitaer"));

        // 1 selects the _2 text. Every other nonzero value, negatives included, selects _3. The
        // glyph key stays "rollstuhl_0" in all cases.
        if (n == 0) {
            descr = getString(R.string.pict_rollstuhl_0);
            bAvail = false;
        } else if (n == 1) {
            descr = getString(R.string.pict_rollstuhl_2);
        } else {
            descr = getString(R.string.pict_rollstuhl_3);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_rollstuhl), r, mPictos);

        // Kassettentoiletten-Ausgussraum
        pictView = (TextView) v.findViewById(R.id.pict_kassettentoil);
        textView = (TextView) v.findViewById(R.id.txt_pict_kassettentoil);
        pictKey = "kassettentoil";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("ausgussKassettentoiletten"));

        if (n == 0) {
            descr = getString(R.string.pict_kassettentoil_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_kassettentoil_1);
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_kassettentoil), r, mPictos);

        // Service für Wohnmobile
        Typeface mPictos2 = this.mPictos2;
        pictView = (TextView) v.findViewById(R.id.pict_wohnmobile_service);
        textView = (TextView) v.findViewById(R.id.txt_pict_wohnmobile_service);
        int nFaekaltankEntl = Integer.valueOf(p.getValue("wohnmobilFaekal"));
        int nAbwasserEntl = Integer.valueOf(p.getValue("abwasser"));
        int nWohnmobileService = Integer.valueOf(p.getValue("entsorgungFaekal"));
        pictKey = "abwasser";
        descr = "";
        bAvail = true;

        // The checks are ordered, and the first flag equal to 1 decides the row: wohnmobilFaekal,
        // then abwasser, then entsorgungFaekal. For example, 0/1/1 shows the abwasser text. Any
        // nonzero value other than 1 with no 1 elsewhere, such as 2/0/0, falls to the last branch
        // and is shown as unavailable.
        if ((nFaekaltankEntl == 0) && (nAbwasserEntl == 0) && (nWohnmobileService == 0)) {
            pictKey = "wohnmobile_service";
            descr = getString(R.string.pict_wohnmobile_service_0);
            bAvail = false;
        } else if (nFaekaltankEntl == 1) {
            pictKey = "wohnmobile_service";
            descr = getString(R.string.pict_wohnmobile_service_1);
        } else if (nAbwasserEntl == 1) {
            pictKey = "abwasser";
            descr = getString(R.string.pict_wohnmobile_service_2);
        } else if (nWohnmobileService == 1) { // Abwassertanks und F-Tank direkt entleeren
            // Only this case draws its glyph from mPictosCamping2019Neu, with the key "umwelt".
            mPictos2 = mPictosCamping2019Neu;
            pictKey = "umwelt";
            descr = "Entleerung von Abwassertanks und Fäkalientanks möglich";
        } else {
            pictKey = "wohnmobile_service";
            bAvail = false;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_wohnmobile_service), r, mPictos2);

        // Toiletten
        pictView = (TextView) v.findViewById(R.id.pict_wc);
        textView = (TextView) v.findViewById(R.id.txt_pict_wc);
        pictKey = "wc";
        descr = "";
        bAvail = true;
        int nWC = Integer.valueOf(p.getValue("wc"));
        int nSteh = Integer.valueOf(p.getValue("stehWC"));
        // stehWC is parsed even when there are no toilets, so it must be numeric too. It only adds
        // its suffix when wc is nonzero.
        if (nWC == 0) {
            descr = getString(R.string.pict_wc_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_wc_1);
            if (nSteh > 0) {
                descr += ", " + getString(R.string.pict_wc_2);
            }
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_wc), r, mPictos);

        // Geschirrspülen
        Typeface mPictos = this.mPictos;
        pictView = (TextView) v.findViewById(R.id.pict_geschirr);
        textView = (TextView) v.findViewById(R.id.txt_pict_geschirr);
        pictKey = "geschirr";
        descr = "";
        bAvail = true;
        int nSpuelbecken = Integer.valueOf(p.getValue("geschirr"));
        int nSpuelmaschine = Integer.valueOf(p.getValue("spuelmaschine"));

        // The cases are ordered. Both values equal to 1 must be tested before the sink-only case,
        // or that case would catch it. Any other nonzero mix, such as 0/1 or 2/0, falls to the
        // last branch with the dishwasher glyph.
        if ((nSpuelbecken == 0) && (nSpuelmaschine == 0)) {
            bAvail = false;
            descr = getString(R.string.pict_geschirr_0);
            pictKey = "rollstuhl_0";
        } else if ((nSpuelbecken == 1) && (nSpuelmaschine == 1)) {
            descr = getString(R.string.pict_geschirr_3);
            pictKey = "spuelmaschine";
            mPictos = mPictosCamping2019;
        } else if (nSpuelbecken == 1) {
            descr = getString(R.string.pict_geschirr_1);
            mPictos = this.mPictos;
        } else {
            descr = getString(R.string.pict_geschirr_2);
            pictKey = "spuelmaschine";
            mPictos = mPictosCamping2019;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_geschirr), r, mPictos);

        // Wäsche
        pictView = (TextView) v.findViewById(R.id.pict_waesche);
        textView = (TextView) v.findViewById(R.id.txt_pict_waesche);
        pictKey = "waesche";
        descr = "";
        bAvail = true;
        int nWM = Integer.valueOf(p.getValue("waschmaschine"));
        int nWsp = Integer.valueOf(p.getValue("waesche"));
        int nTrockner = Integer.valueOf(p.getValue("trockner"));

        if ((nWM == 0) && (nWsp == 0) && (nTrockner == 0)) {
            descr = getString(R.string.pict_waesche_0);
            bAvail = false;
        } else {
            // Only values exactly 1 add text. Commas are added only after an earlier part was
            // appended. For example, WM=0, Wsp=1, Trockner=1 gives "<waesche_waschbecken>,
            // <trockner>".
            boolean bWM = nWM == 1;
            boolean bWsp = nWsp == 1;
            boolean bTrockner = nTrockner == 1;
            descr = "";
            if (bWM) {
                descr += getString(R.string.pict_waschmaschine);
            }
            if (bWsp) {
                if (bWM) descr += ", ";
                descr += getString(R.string.pict_waesche_waschbecken);
            }
            if (bTrockner) {
                if (bWM || bWsp) descr += ", ";
                descr += getString(R.string.pict_trockner);
            }
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_waesche), r, this.mPictos);
    }
}
