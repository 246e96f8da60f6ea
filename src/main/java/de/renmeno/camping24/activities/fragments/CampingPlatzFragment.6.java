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
 * Fragment that fills the pictogram rows of a campsite page. Each row gets a label and a highlight
 * flag from one or more CampingPlatz values, and is then set up through initPictView.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {

    /**
     * Each row is drawn with one of these four typefaces, chosen at its own call; the row's key
     * and its typeface are passed together, so changing one without the other changes which font
     * renders that row.
     */
    private Typeface mPictos;
    private Typeface mPictos2;
    private Typeface mPictos3;
    private Typeface mPictosCamping2019;

    /**
     * Target-group and offer rows: a value of 0 selects the "_0" string and no highlight, and any
     * other integer, including negative ones, selects the "_1" string with highlight. Every value
     * must parse as a number; an empty or non-numeric value throws NumberFormatException and the
     * rows after it are never set up.
     */
    private void initBesondereGastwuensche(CampingPlatz pCampsite, Resources pR, View pV) {
        // Wohnmobile
        TextView pict = pV.findViewById(R.id.pict_wohnmobile);
        // pict, txt, label and highlight are reused for each row, so every branch must assign both
        // label and highlight before the next initPictView call.
        TextView txt = pV.findViewById(R.id.txt_pict_wohnmobile);
        String label;
        boolean highlight;
        if (Integer.valueOf(pCampsite.getValue("zielgrWomo")) == 0) {
            label = getString(R.string.pict_wohnmobile_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_wohnmobile_1);
            highlight = true;
        }
        initPictView(pict, "wohnmobile", label, highlight, txt, getString(R.string.pict_wohnmobile), pR, mPictos);

        // Kinder < 6 Jahre
        pict = pV.findViewById(R.id.pict_kinder_u6);
        txt = pV.findViewById(R.id.txt_pict_kinder_u6);
        if (Integer.valueOf(pCampsite.getValue("zielgrKinderU6")) == 0) {
            label = getString(R.string.pict_kinder_u6_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_kinder_u6_1);
            highlight = true;
        }
        initPictView(pict, "kinder_u6", label, highlight, txt, getString(R.string.pict_kinder_u6), pR, mPictos);

        // Kinder < 12 Jahre
        pict = pV.findViewById(R.id.pict_kinder_u12);
        txt = pV.findViewById(R.id.txt_pict_kinder_u12);
        if (Integer.valueOf(pCampsite.getValue("zielgrKinderU12")) == 0) {
            label = getString(R.string.pict_kinder_u12_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_kinder_u12_1);
            highlight = true;
        }
        initPictView(pict, "kinder_u12", label, highlight, txt, getString(R.string.pict_kinder_u12), pR, mPictos);

        // Zelt
        pict = pV.findViewById(R.id.pict_zeltcamper);
        txt = pV.findViewById(R.id.txt_pict_zeltcamper);
        if (Integer.valueOf(pCampsite.getValue("zielgrZelt")) == 0) {
            label = getString(R.string.pict_zeltcamper_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_zeltcamper_1);
            highlight = true;
        }
        initPictView(pict, "zeltcamper", label, highlight, txt, getString(R.string.pict_zeltcamper), pR, mPictos);

        // Reiter
        pict = pV.findViewById(R.id.pict_reitsportler);
        txt = pV.findViewById(R.id.txt_pict_reitsportler);
        if (Integer.valueOf(pCampsite.getValue("angeboteReiter")) == 0) {
            label = getString(R.string.pict_reitsportler_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_reitsportler_1);
            highlight = true;
        }
        initPictView(pict, "reitsportler", label, highlight, txt, getString(R.string.pict_reitsportler), pR, mPictos);

        // Kur
        pict = pV.findViewById(R.id.pict_angebote_kur);
        txt = pV.findViewById(R.id.txt_pict_angebote_kur);
        // Only this row parses with Float.valueOf, so "0.0" counts as not offered and "1.5" as
        // offered. The Integer.valueOf rows throw on such decimal text.
        if (Float.valueOf(pCampsite.getValue("angeboteKur")) == 0) {
            label = getString(R.string.pict_angebote_kur_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_angebote_kur_1);
            highlight = true;
        }
        initPictView(pict, "angebote_kur", label, highlight, txt, getString(R.string.pict_angebote_kur), pR, mPictos);

        // Wellness
        pict = pV.findViewById(R.id.pict_wellness);
        txt = pV.findViewById(R.id.txt_pict_wellness);
        if (Integer.valueOf(pCampsite.getValue("angeboteWellness")) == 0) {
            label = getString(R.string.pict_wellness_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_wellness_1);
            highlight = true;
        }
        initPictView(pict, "wellness", label, highlight, txt, getString(R.string.pict_wellness), pR, mPictos);

        // Angler
        pict = pV.findViewById(R.id.pict_angler);
        txt = pV.findViewById(R.id.txt_pict_angler);
        if (Integer.valueOf(pCampsite.getValue("angeboteAngler")) == 0) {
            label = getString(R.string.pict_angler_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_angler_1);
            highlight = true;
        }
        // Angler and Kajak rows pass mPictosCamping2019 instead of mPictos.
        initPictView(pict, "angler", label, highlight, txt, getString(R.string.pict_angler), pR, mPictosCamping2019);

        // Kajakfahrer
        pict = pV.findViewById(R.id.pict_kajakfahrer);
        txt = pV.findViewById(R.id.txt_pict_kajakfahrer);
        if (Integer.valueOf(pCampsite.getValue("angeboteKajak")) == 0) {
            label = getString(R.string.pict_kajakfahrer_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_kajakfahrer_1);
            highlight = true;
        }
        initPictView(pict, "kajakfahrer", label, highlight, txt, getString(R.string.pict_kajakfahrer), pR, mPictosCamping2019);

        // Bootssport
        pict = pV.findViewById(R.id.pict_bootssport);
        txt = pV.findViewById(R.id.txt_pict_bootssport);
        if (Integer.valueOf(pCampsite.getValue("angeboteBootssport")) == 0) {
            label = getString(R.string.pict_bootssport_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_bootssport_1);
            highlight = true;
        }
        initPictView(pict, "bootssport", label, highlight, txt, getString(R.string.pict_bootssport), pR, mPictos);

        // Naturisten
        pict = pV.findViewById(R.id.pict_naturisten);
        txt = pV.findViewById(R.id.txt_pict_naturisten);
        if (Integer.valueOf(pCampsite.getValue("angeboteNaturisten")) == 0) {
            label = getString(R.string.pict_naturisten_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_naturisten_1);
            highlight = true;
        }
        initPictView(pict, "naturisten", label, highlight, txt, getString(R.string.pict_naturisten), pR, mPictos);

        // Ueberwinterer
        pict = pV.findViewById(R.id.pict_ueberwinterer);
        txt = pV.findViewById(R.id.txt_pict_ueberwinterer);
        if (Integer.valueOf(pCampsite.getValue("angeboteUeberwinterer")) == 0) {
            label = getString(R.string.pict_ueberwinterer_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_ueberwinterer_1);
            highlight = true;
        }
        initPictView(pict, "ueberwinterer", label, highlight, txt, getString(R.string.pict_ueberwinterer), pR, mPictos);

        // Wintersport
        pict = pV.findViewById(R.id.pict_wintersport);
        txt = pV.findViewById(R.id.txt_pict_wintersport);
        if (Integer.valueOf(pCampsite.getValue("angeboteWintersport")) == 0) {
            label = getString(R.string.pict_wintersport_0);
            highlight = false;
        } else {
            label = getString(R.string.pict_wintersport_1);
            highlight = true;
        }
        initPictView(pict, "wintersport", label, highlight, txt, getString(R.string.pict_wintersport), pR, mPictos);
    }

    /**
     * Shopping and facility rows. Rows with a distance fallback show "on site", then "n km away",
     * then "none", in that order of precedence.
     */
    private void initEinkaufen(CampingPlatz pCampsite, Resources pR, View pV) {

        String label;
        // Stays "kiosk" unless only the bread service exists. That case switches to "broetchen",
        // which also selects mPictos3 and the literal title "Brötchen".
        String pictType = "kiosk";
        // This initial false is what the last else keeps: kiosk or broetchen values other than 0
        // and 1 (e.g. 2) leave an empty label and no highlight.
        boolean highlight = false;

        TextView nearbyPictos = pV.findViewById(R.id.pict_kiosk);
        TextView nearbyDescr = pV.findViewById(R.id.txt_pict_kiosk);

        int kioskFlag = Integer.valueOf(pCampsite.getValue("kiosk"));
        int brdServiceFlag = Integer.valueOf(pCampsite.getValue("broetchen"));

        if ((kioskFlag == 0) && (brdServiceFlag == 0))
        {
            label = getString(R.string.pict_kiosk_0);
            highlight = false;
        }
        else
        {
            // Kiosk only and kiosk with bread service both append the kioskMonate text, but use
            // different strings (pict_kiosk_1 and pict_kiosk_3).
            if ((kioskFlag == 1) && (brdServiceFlag == 0))
            {
                // An empty month text is passed as "" so no brackets appear; a value X is passed
                // as " (X)", with a leading space, into the format string.
                label = pCampsite.getValue("kioskMonate");

                if (label.equals(""))
                {
                    label = getString(R.string.pict_kiosk_1, "");
                }
                else
                {
                    label = getString(R.string.pict_kiosk_1, " (" + label + ")");
                }
                highlight = true;
            }
            else
            {
                if ((kioskFlag == 0) && (brdServiceFlag == 1))
                {
                    // This label and the gas, cooking and grill labels below are fixed German
                    // literals, not string resources, so they do not follow the app's locale.
                    label = "Brötchenservice vorhanden";
                    pictType = "broetchen";
                    highlight = true;
                }
                else
                {
                    if ((kioskFlag == 1) && (brdServiceFlag == 1))
                    {
                        label = pCampsite.getValue("kioskMonate");

                        if (label.equals(""))
                        {
                            label = getString(R.string.pict_kiosk_3, "");
                        }
                        else
                        {
                            label = getString(R.string.pict_kiosk_3, " (" + label + ")");
                        }
                        highlight = true;
                    } else {
                        label = "";
                    }
                }
            }
        }

        if (pictType.equals("broetchen"))
        {
            initPictView(nearbyPictos, pictType, label, highlight, nearbyDescr, "Brötchen", pR, this.mPictos3);
        }
        else
        {
            initPictView(nearbyPictos, pictType, label, highlight, nearbyDescr, getString(R.string.pict_kiosk), pR, this.mPictos);
        }

        // Lebensmittelgeschäft
        nearbyPictos = pV.findViewById(R.id.pict_lebensmittel);
        nearbyDescr = pV.findViewById(R.id.txt_pict_lebensmittel);
        // Not on site: the distance decides. A non-zero km, e.g. 2.5, is formatted into
        // pict_lebensmittel_km and highlighted. 0 (or "0.0") means none nearby. The km value must
        // also be numeric even though it is read only here.
        if (Integer.valueOf(pCampsite.getValue("lebensmittel")) == 0)
        {
            float km = Float.valueOf(pCampsite.getValue("lebensmittelKm"));
            // Exact float comparison with 0; negative distances are also treated as present.
            if (km != 0) {
                label = getString(R.string.pict_lebensmittel_km, km);
                highlight = true;
            }
            else
            {
                label = getString(R.string.pict_lebensmittel_0);
                highlight = false;
            }
        }
        else
        {
            // On site always highlights, with or without month text.
            label = pCampsite.getValue("lebensmittelMonate");
            if (label.equals(""))
            {
                label = getString(R.string.pict_lebensmittel_1, "");
            }
            else
            {
                label = getString(R.string.pict_lebensmittel_1, " (" + label + ")");
            }
            highlight = true;
        }
        initPictView(nearbyPictos, "lebensmittel", label, highlight, nearbyDescr, getString(R.string.pict_lebensmittel), pR, this.mPictos);

        // Supermarkt
        nearbyPictos = pV.findViewById(R.id.pict_supermarkt);
        nearbyDescr = pV.findViewById(R.id.txt_pict_supermarkt);
        if (Integer.valueOf(pCampsite.getValue("supermarkt")) == 0)
        {
            float km = Float.valueOf(pCampsite.getValue("supermarktKm"));
            if (km != 0) {
                label = getString(R.string.pict_supermarkt_km, km);
                highlight = true;
            }
            else
            {
                label = getString(R.string.pict_supermarkt_0);
                highlight = false;
            }
        }
        else
        {
            label = pCampsite.getValue("supermarktMonate");
            if (label.equals(""))
            {
                label = getString(R.string.pict_supermarkt_1, "");
            }
            else
            {
                label = getString(R.string.pict_supermarkt_1, " (" + label + ")");
            }
            highlight = true;
        }
        initPictView(nearbyPictos, "supermarkt", label, highlight, nearbyDescr, getString(R.string.pict_supermarkt), pR, this.mPictos);


        // Imbiss
        nearbyPictos = pV.findViewById(R.id.pict_imbiss);
        nearbyDescr = pV.findViewById(R.id.txt_pict_imbiss);
        if (Integer.valueOf(pCampsite.getValue("imbiss")) == 0)
        {
            float km = Float.valueOf(pCampsite.getValue("imbissKm"));
            if (km != 0) {
                label = getString(R.string.pict_imbiss_km, km);
                highlight = true;
            }
            else
            {
                label = getString(R.string.pict_imbiss_0);
                highlight = false;
            }
        }
        else
        {
            label = pCampsite.getValue("imbissMonate");
            if (label.equals(""))
            {
                label = getString(R.string.pict_imbiss_1, "");
            }
            else
            {
                label = getString(R.string.pict_imbiss_1, " (" + label + ")");
            }
            highlight = true;
        }
        initPictView(nearbyPictos, "imbiss", label, highlight, nearbyDescr, getString(R.string.pict_imbiss), pR, this.mPictos);

        // Gaststätte
        nearbyPictos = pV.findViewById(R.id.pict_gaststaette);
        nearbyDescr = pV.findViewById(R.id.txt_pict_gaststaette);
        if (Integer.valueOf(pCampsite.getValue("gaststaette")) == 0)
        {
            // This key is written gaststaetteKM with capital KM, unlike the other distance keys;
            // getValue gets it exactly as spelled.
            float km = Float.valueOf(pCampsite.getValue("gaststaetteKM"));
            if (km != 0) {
                label = getString(R.string.pict_gaststaette_km, km);
                highlight = true;
            }
            else
            {
                label = getString(R.string.pict_gaststaette_0);
                highlight = false;
            }
        }
        else
        {
            label = pCampsite.getValue("gaststaetteMonate");
            if (label.equals(""))
            {
                label = getString(R.string.pict_gaststaette_1, "");
            }
            else
            {
                label = getString(R.string.pict_gaststaette_1, " (" + label + ")");
            }
            highlight = true;
        }
        initPictView(nearbyPictos, "gaststaette", label, highlight, nearbyDescr, getString(R.string.pict_gaststaette), pR, this.mPictos);

        // Campingartikel
        nearbyPictos = pV.findViewById(R.id.pict_campingartikel);
        nearbyDescr = pV.findViewById(R.id.txt_pict_campingartikel);
        // The Campingartikel row is driven by the "freizeit", "freizeitKm" and "freizeitMonate"
        // values.
        if (Integer.valueOf(pCampsite.getValue("freizeit")) == 0)
        {
            float km = Float.valueOf(pCampsite.getValue("freizeitKm"));
            if (km != 0) {
                label = getString(R.string.pict_campingartikel_km, km);
                highlight = true;
            }
            else
            {
                label = getString(R.string.pict_campingartikel_0);
                highlight = false;
            }
        }
        else
        {
            label = pCampsite.getValue("freizeitMonate");
            if (label.equals(""))
            {
                label = getString(R.string.pict_campingartikel_1, "");
            }
            else
            {
                label = getString(R.string.pict_campingartikel_1, " (" + label + ")");
            }
            highlight = true;
        }
        initPictView(nearbyPictos, "campingartikel", label, highlight, nearbyDescr, getString(R.string.pict_campingartikel), pR, this.mPictos);

        // Gasflaschen vorhanden
        nearbyPictos = pV.findViewById(R.id.pict_gasflaschen);
        nearbyDescr = pV.findViewById(R.id.txt_pict_gasflaschen);
        String gasflaschenFlag = pCampsite.getValue("gasflaschen");
        if (Integer.valueOf(gasflaschenFlag) == 0)
        {
            label = "Keine Gasflaschenversorgung am Platz";
            highlight = false;
        }
        else
        {
            label = "Gasflaschenversorgung am Platz";
            highlight = true;
        }
        // Gas, cooking and grill rows have no distance fallback and pass fixed titles instead of
        // resource strings.
        initPictView(nearbyPictos, "gasflaschen", label, highlight, nearbyDescr, "Gasflaschen", pR, this.mPictos2);

        // Kochgelegenheit vorhanden
        nearbyPictos = pV.findViewById(R.id.pict_kochgelegenheit);
        nearbyDescr = pV.findViewById(R.id.txt_pict_kochgelegenheit);
        int kochenueberdachtFlag = Integer.valueOf(pCampsite.getValue("kochenueberdacht"));
        if (kochenueberdachtFlag == 0)
        {
            label = "Keine überdachte Kochgelegenheit vorhanden";
            highlight = false;
        }
        else
        {
            label = "Überdachte Kochgelegenheit vorhanden";
            highlight = true;
        }
        initPictView(nearbyPictos, "kochgelegenheit", label, highlight, nearbyDescr, "Kochgelegenheit",  pR, this.mPictos2);

        // Grillstelle vorhanden
        nearbyPictos = pV.findViewById(R.id.pict_grillstelle);
        nearbyDescr = pV.findViewById(R.id.txt_pict_grillstelle);
        int grillstelleFlag = Integer.valueOf(pCampsite.getValue("grillstelle"));
        // This check is against 1, not 0: any value other than 1, including 2, shows "Keine
        // Grillstelle". The gas and cooking rows above instead treat every non-zero value as
        // present.
        if (grillstelleFlag == 1)
        {
            label = "Grillstelle vorhanden";
            highlight = true;
        }
        else
        {
            label = "Keine Grillstelle vorhanden";
            highlight = false;
        }
        initPictView(nearbyPictos, "grillstelle", label, highlight, nearbyDescr, "Grillstelle",  pR, this.mPictosCamping2019);

    }

}
