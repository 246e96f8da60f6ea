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
 * Fragment that shows the details of one campsite. Every facility gets a pictogram view and a text
 * label, filled from the values of a CampingPlatz.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {
    private Typeface mPictos;
    private Typeface mPictos2;
    private Typeface mPictos4;
    private Typeface mPictosCamping2019;
    private Typeface mPictosCamping2019Neu;

    /**
     * Fills each leisure-facility pictogram and label pair from p. mView must hold every R.id
     * looked up here. Each section fills the shared locals pict, label, txt and provided, then
     * calls initPictView. Every branch has to assign txt and provided, or the values left over
     * from the previous section get passed on.
     */
    private void initFreizeiteinrichtungen(CampingPlatz p, Resources res, View mView) {
        // spielplatz
        TextView pict = (TextView) mView.findViewById(R.id.pict_spielplatz);
        TextView label = (TextView) mView.findViewById(R.id.txt_pict_spielplatz);
        String txt = "";
        // The result starts as provided. Only the all-zero case below clears it.
        boolean provided = true;
        // Integer.valueOf throws NumberFormatException on an empty or non-integer string. So every
        // flag column read this way must hold a whole number, or the method aborts and the
        // sections after it stay unfilled.
        int val0 = Integer.valueOf(p.getValue("kinderspielplatz"));
        int val1 = Integer.valueOf(p.getValue("abenteuerspielplatz"));
        int val2 = Integer.valueOf(p.getValue("indoorspielplatz"));
        // No playground of any kind, so the "none" text is used. When any flag is set, txt stays
        // empty here and is built up by the blocks below.
        if ((val0 == 0) && (val1 == 0) && (val2 == 0)){
            txt = getString(R.string.pict_spielplatz_0);
            provided = false;
        }
        // The sections are appended in a fixed order: general, then adventure, then indoor. The
        // ",\n" goes in only when text is already there. For example, val0 = 0, val1 = 1, val2 = 1
        // gives the adventure text, then ",\n", then the indoor text, with no leading separator.
        if (val0 != 0){
            txt = getString(R.string.pict_spielplatz_1);
            provided = true;
        }
        if (val1 != 0){
            if (!txt.equals("")){
                txt = txt += ",\n";
            }
            txt = txt += getString(R.string.pict_spielplatz_abenteuer);
            provided = true;
        }
        if (val2 != 0){
            if (!txt.equals("")){
                txt = txt += ",\n";
            }
            txt = txt += getString(R.string.pict_spielplatz_indoor);
            provided = true;
        }
        initPictView(pict, "spielplatz", txt, provided, label, getString(R.string.pict_spielplatz), res, mPictos);
        // wasserspielplatz
        pict = (TextView) mView.findViewById(R.id.pict_wasserspielplatz);
        label = (TextView) mView.findViewById(R.id.txt_pict_wasserspielplatz);
        val0 = Integer.valueOf(p.getValue("wasserspielplatz"));
        if (val0 == 0){
            txt = getString(R.string.pict_wasserspielplatz_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_wasserspielplatz_1);
            provided = true;
        }
        initPictView(pict, "wasserspielplatz", txt, provided, label, getString(R.string.pict_wasserspielplatz), res, mPictos);
        // fahrradverleih
        pict = (TextView) mView.findViewById(R.id.pict_fahrradverleih);
        label = (TextView) mView.findViewById(R.id.txt_pict_fahrradverleih);
        // val1 is reused here for the e-bike flag. Its playground value above is no longer needed.
        val1 = Integer.valueOf(p.getValue("ebikeverleih"));
        val0 = Integer.valueOf(p.getValue("fahrradverleih"));
        // Only the four 0/1 combinations are mapped. Any other value, such as 2 in either column,
        // falls through to the empty, not-provided branch.
        if (val0 == 0 && val1 == 0){
            txt = getString(R.string.pict_fahrradverleih_0);
            provided = false;
        }
        else if (val0 == 1 && val1 == 0){
            txt = getString(R.string.pict_fahrradverleih_1);
            provided = true;
        }
        else if (val0 == 0 && val1 == 1){
            txt = getString(R.string.pict_fahrradverleih_3);
            provided = true;
        }
        else if(val0 == 1 && val1 == 1){
            txt = getString(R.string.pict_fahrradverleih_4);
            provided = true;
        }
        else{
            // Values outside 0/1 show no text and count as not provided.
            txt = "";
            provided = false;
        }
        initPictView(pict, "fahrradverleih", txt, provided, label, getString(R.string.pict_fahrradverleih), res, mPictos);
        // sportfeld
        pict = (TextView) mView.findViewById(R.id.pict_sportfeld);
        label = (TextView) mView.findViewById(R.id.txt_pict_sportfeld);
        val0 = Integer.valueOf(p.getValue("mehrzwecksportfeld"));
        if (val0 == 0){
            txt = getString(R.string.pict_sportfeld_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_sportfeld_1);
            provided = true;
        }
        initPictView(pict, "sportfeld", txt, provided, label, getString(R.string.pict_sportfeld), res, mPictos);
        // beachvolleyball
        pict = (TextView) mView.findViewById(R.id.pict_beachvolleyball);
        label = (TextView) mView.findViewById(R.id.txt_pict_beachvolleyball);
        val0 = Integer.valueOf(p.getValue("beachvolleyball"));
        if (val0 == 0){
            txt = getString(R.string.pict_beachvolleyball_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_beachvolleyball_1);
            provided = true;
        }
        initPictView(pict, "beachvolleyball", txt, provided, label, getString(R.string.pict_beachvolleyball), res, mPictos);
        // tennisplatz
        pict = (TextView) mView.findViewById(R.id.pict_tennis);
        label = (TextView) mView.findViewById(R.id.txt_pict_tennis);
        val0 = Integer.valueOf(p.getValue("tennisplatz"));
        if (val0 == 0){
            txt = getString(R.string.pict_tennis_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_tennis_1);
            provided = true;
        }
        initPictView(pict, "tennisplatz", txt, provided, label, getString(R.string.pict_tennis), res, mPictos);
        // bogenschiessen
        pict = (TextView) mView.findViewById(R.id.pict_bogenschiessen);
        label = (TextView) mView.findViewById(R.id.txt_pict_bogenschiessen);
        val0 = Integer.valueOf(p.getValue("bogenschiessen"));
        if (val0 == 0){
            txt = getString(R.string.pict_bogenschiessen_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_bogenschiessen_1);
            provided = true;
        }
        initPictView(pict, "bogenschiessen", txt, provided, label, getString(R.string.pict_bogenschiessen), res, mPictos);
        // minigolf
        pict = (TextView) mView.findViewById(R.id.pict_minigolf);
        label = (TextView) mView.findViewById(R.id.txt_pict_minigolf);
        val0 = Integer.valueOf(p.getValue("minigolf"));
        if (val0 == 0){
            txt = getString(R.string.pict_minigolf_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_minigolf_1);
            provided = true;
        }
        initPictView(pict, "minigolf", txt, provided, label, getString(R.string.pict_minigolf), res, mPictos);
        // golfplatz
        pict = (TextView) mView.findViewById(R.id.pict_golfplatz);
        label = (TextView) mView.findViewById(R.id.txt_pict_golfplatz);
        // Golf is read as a float with three meanings. 0 means none, -1 means present with no
        // distance, and any other number is a distance. The exact float compares are reliable
        // because values like "0" and "-1" parse to exactly 0.0f and -1.0f.
        float valf = Float.valueOf(p.getValue("golfplatz"));
        if (valf == 0.0f){
            txt = getString(R.string.pict_golfplatz_0);
            provided = false;
        }
        else if(valf == -1.0f){
            txt = getString(R.string.pict_golfplatz_1);
            provided = true;
        }
        else{
            // The distance is passed as a Float format argument. For example, valf = 2.5 is handed
            // to pict_golfplatz_km as 2.5, so that resource must have a placeholder that accepts a
            // floating-point value.
            txt = getString(R.string.pict_golfplatz_km,valf);
            provided = true;
        }
        initPictView(pict, "golfplatz", txt, provided, label, getString(R.string.pict_golfplatz), res, mPictos);
        // reitstall
        pict = (TextView) mView.findViewById(R.id.pict_reitstall);
        label = (TextView) mView.findViewById(R.id.txt_pict_reitstall);
        // Riding stable is parsed as a float but only compared against 0 and 1. Unlike golf, -1
        // and distances are not mapped here and end in the empty, not-provided branch.
        valf = Float.valueOf(p.getValue("reitstall"));
        if (valf == 0.0f){
            txt = getString(R.string.pict_ausritte_0);
            provided = false;
        }
        else if(valf == 1.0f){
            txt = getString(R.string.pict_ausritte_1);
            provided = true;
        }
        else{
            txt = "";
            provided = false;
        }
        // This entry passes mPictos4 instead of mPictos.
        initPictView(pict, "reitstall", txt, provided, label, getString(R.string.pict_ausritte), res,mPictos4);
        // reitkurse
        pict = (TextView) mView.findViewById(R.id.pict_reitkurse);
        label = (TextView) mView.findViewById(R.id.txt_pict_reitkurse);
        val0 = Integer.valueOf(p.getValue("reitkurse"));
        if (val0 == 0){
            txt = getString(R.string.pict_reitkurse_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_reitkurse_1);
            provided = true;
        }
        initPictView(pict, "reitkurse", txt, provided, label, getString(R.string.pict_reitkurse), res, mPictos);
        // ponyreiten
        pict = (TextView) mView.findViewById(R.id.pict_ponyreiten);
        label = (TextView) mView.findViewById(R.id.txt_pict_ponyreiten);
        // Same 0 / -1 / distance rule as golf. The distance is handed to pict_ponyreiten_km as a
        // Float.
        valf = Float.valueOf(p.getValue("ponyreiten"));
        if (valf == 0.0f){
            txt = getString(R.string.pict_ponyreiten_0);
            provided = false;
        }
        else if(valf == -1.0f) {
            txt = getString(R.string.pict_ponyreiten_1);
            provided = true;
        }else{
            txt = getString(R.string.pict_ponyreiten_km, valf);
            provided = true;
        }

        initPictView(pict, "ponyreiten", txt, provided, label, getString(R.string.pict_ponyreiten), res, mPictos);
        // kur
        pict = (TextView) mView.findViewById(R.id.pict_kur);
        label = (TextView) mView.findViewById(R.id.txt_pict_kur);
        // Same 0 / -1 / distance rule as golf, using pict_kur_km.
        valf = Float.valueOf(p.getValue("kurmoeglichkeit"));
        if (valf == 0.0f){
            txt = getString(R.string.pict_kur_0);
            provided = false;
        }
        else if(valf == -1.0f) {
            txt = getString(R.string.pict_kur_1);
            provided = true;
        }else{
            txt = getString(R.string.pict_kur_km, valf);
            provided = true;
        }

        initPictView(pict, "kur", txt, provided, label, getString(R.string.pict_kur), res, mPictos);
        // sauna
        pict = (TextView) mView.findViewById(R.id.pict_sauna);
        label = (TextView) mView.findViewById(R.id.txt_pict_sauna);
        val0 = Integer.valueOf(p.getValue("sauna"));
        if (val0 == 0){
            txt = getString(R.string.pict_sauna_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_sauna_1);
            provided = true;
        }
        initPictView(pict, "sauna", txt, provided, label, getString(R.string.pict_sauna), res, mPictos);
        // fitnessraum
        pict = (TextView) mView.findViewById(R.id.pict_fitnessraum);
        label = (TextView) mView.findViewById(R.id.txt_pict_fitnessraum);
        val0 = Integer.valueOf(p.getValue("fitnessraum"));
        if (val0 == 0){
            txt = getString(R.string.pict_fitnessraum_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_fitnessraum_1);
            provided = true;
        }
        initPictView(pict, "fitnessraum", txt, provided, label, getString(R.string.pict_fitnessraum), res, mPictos);
        // beautyabteilung
        pict = (TextView) mView.findViewById(R.id.pict_beauty);
        label = (TextView) mView.findViewById(R.id.txt_pict_beauty);
        val0 = Integer.valueOf(p.getValue("beautyabteilung"));
        if (val0 == 0){
            txt = getString(R.string.pict_beauty_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_beauty_1);
            provided = true;
        }
        initPictView(pict, "beauty", txt, provided, label, getString(R.string.pict_beauty), res, mPictos);
        // unterhaltung
        pict = (TextView) mView.findViewById(R.id.pict_unterhaltung);
        label = (TextView) mView.findViewById(R.id.txt_pict_unterhaltung);
        // key is chosen per branch here because children-only entertainment uses a different key
        // from the other cases.
        String key = "";
        val0 = Integer.valueOf(p.getValue("unterhaltung"));
        val1 = Integer.valueOf(p.getValue("unterhaltungKinder"));
        if (val0 == 0 && val1 == 0){
            txt = getString(R.string.pict_unterhaltung_0);
            key = "unterhaltung";
            provided = false;
        }
        else if(val0 == 1 && val1 == 0){
            txt = getString(R.string.pict_unterhaltung_1);
            provided = true;
            key = "unterhaltung";
        }
        else if(val0 == 1 && val1 == 1){
            txt = getString(R.string.pict_unterhaltung_12);
            provided = true;
            key = "unterhaltung";
        }
        else if(val0 == 0 && val1 == 1){
            // This is the only combination that switches the key to "unterhaltung_kinder". When
            // both flags are 1, the general "unterhaltung" key is used.
            txt = getString(R.string.pict_unterhaltung_2);
            provided = true;
            key ="unterhaltung_kinder";
        }
        else{
            // key is not assigned in this branch, so it stays at its initial value from above.
            txt = "";
            provided = false;
        }
        initPictView(pict, key, txt, provided, label, getString(R.string.pict_unterhaltung), res, mPictos);
        // sport
        pict = (TextView) mView.findViewById(R.id.pict_sport);
        label = (TextView) mView.findViewById(R.id.txt_pict_sport);
        val0 = Integer.valueOf(p.getValue("animationSport"));
        if (val0 == 0){
            txt = getString(R.string.pict_sport_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_sport_1);
            provided = true;
        }
        initPictView(pict, "sport", txt, provided, label, getString(R.string.pict_sport), res, mPictos);
        // gewaesser
        pict = (TextView) mView.findViewById(R.id.pict_gewaesser);
        label = (TextView) mView.findViewById(R.id.txt_pict_gewaesser);
        // offenesGewaesser is a free-text value, not a flag. strand is still parsed as an integer
        // even when the text wins, so it must be numeric in every case.
        String keyGewaesser = p.getValue("offenesGewaesser");
        val0 = Integer.valueOf(p.getValue("strand"));
        // An empty offenesGewaesser falls back to the strand flag alone.
        if (keyGewaesser.equals("")){
            if (val0 == 0) {
                txt = getString(R.string.pict_gewaesser_0);
                provided = false;
            } else {
                txt = getString(R.string.pict_gewaesser_1);
                provided = true;
            }
        }else{
            // A non-empty water text takes priority over the strand flag. It is inserted as a
            // String format argument into pict_gewaesser_km.
            txt = getString(R.string.pict_gewaesser_km, keyGewaesser);
            provided = true;
        }
        initPictView(pict, "gewaesser", txt, provided, label, getString(R.string.pict_gewaesser), res, mPictos);

        // freibad
        pict = (TextView) mView.findViewById(R.id.pict_freibad);
        label = (TextView) mView.findViewById(R.id.txt_pict_freibad);
        // The raw column value itself becomes the displayed text. Only an empty value is replaced
        // by the "none" resource.
        txt = p.getValue("freibad");
        // key is reset here because it still holds the entertainment key from the section above.
        key = "freibad";
        // This is parsed even when freibad is empty, so freibad_beheizt must always hold an
        // integer.
        int heated = Integer.valueOf(p.getValue("freibad_beheizt"));
        if (txt.equals("")){
            txt = getString(R.string.pict_freibad_0);
            provided = false;
        }
        else{
            // The heated flag only changes the key, not the text. A heated pool with an empty
            // freibad value still shows as not provided.
            if (heated == 1){
                key = "freibad_beheizt";
            }
            provided = true;
        }
        initPictView(pict, key, txt, provided, label, getString(R.string.pict_freibad), res, mPictos);
        // hallenbad
        pict = (TextView) mView.findViewById(R.id.pict_hallenbad);
        label = (TextView) mView.findViewById(R.id.txt_pict_hallenbad);
        // As with freibad, the raw value is shown as is, and an empty value means not provided.
        txt = p.getValue("hallenbad");
        if (txt.equals("")){
            txt = getString(R.string.pict_hallenbad_0);
            provided = false;
        }
        else{
            provided = true;
        }
        initPictView(pict, "hallenbad", txt, provided, label, getString(R.string.pict_hallenbad), res, mPictos);
        // wasserrutsche
        pict = (TextView) mView.findViewById(R.id.pict_wasserrutsche);
        label = (TextView) mView.findViewById(R.id.txt_pict_wasserrutsche);
        val0 = Integer.valueOf(p.getValue("wasserrutsche"));
        val1 = Integer.valueOf(p.getValue("wasserrutschestrand"));
        // Either a slide flag or a beach-slide flag is enough. Both cases use the same "present"
        // text.
        if (val0 == 0 && val1 == 0){
            txt = getString(R.string.pict_wasserrutsche_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_wasserrutsche_1);
            provided = true;
        }
        initPictView(pict, "wasserrutsche", txt, provided, label, getString(R.string.pict_wasserrutsche), res, mPictos);
        // whirlpool
        pict = (TextView) mView.findViewById(R.id.pict_whirlpool);
        label = (TextView) mView.findViewById(R.id.txt_pict_whirlpool);
        val0 = Integer.valueOf(p.getValue("whirlpool"));
        if (val0 == 0){
            txt = getString(R.string.pict_whirlpool_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_whirlpool_1);
            provided = true;
        }
        initPictView(pict, "whirlpool", txt, provided, label, getString(R.string.pict_whirlpool), res, mPictos);
        // planschbecken
        pict = (TextView) mView.findViewById(R.id.pict_planschbecken);
        label = (TextView) mView.findViewById(R.id.txt_pict_planschbecken);
        val0 = Integer.valueOf(p.getValue("planschbecken"));
        if (val0 == 0){
            txt = getString(R.string.pict_planschbecken_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_planschbecken_1);
            provided = true;
        }
        initPictView(pict, "planschbecken", txt, provided, label, getString(R.string.pict_planschbecken), res, mPictos);
        // bootsverleih
        pict = (TextView) mView.findViewById(R.id.pict_bootsverleih);
        label = (TextView) mView.findViewById(R.id.txt_pict_bootsverleih);
        val0 = Integer.valueOf(p.getValue("bootsVerleih"));
        if (val0 == 0){
            txt = getString(R.string.pict_bootsverleih_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_bootsverleih_1);
            provided = true;
        }
        initPictView(pict, "bootsverleih", txt, provided, label, getString(R.string.pict_bootsverleih), res, mPictos);
        // bootsslip
        pict = (TextView) mView.findViewById(R.id.pict_bootsslip);
        label = (TextView) mView.findViewById(R.id.txt_pict_bootsslip);
        val0 = Integer.valueOf(p.getValue("bootsSlip"));
        if (val0 == 0){
            txt = getString(R.string.pict_bootsslip_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_bootsslip_1);
            provided = true;
        }
        initPictView(pict, "bootsslip", txt, provided, label, getString(R.string.pict_bootsslip), res, mPictos);
        // bootskran
        pict = (TextView) mView.findViewById(R.id.pict_bootskran);
        label = (TextView) mView.findViewById(R.id.txt_pict_bootskran);
        val0 = Integer.valueOf(p.getValue("bootsKran"));
        if (val0 == 0){
            txt = getString(R.string.pict_bootskran_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_bootskran_1);
            provided = true;
        }
        initPictView(pict, "bootskran", txt, provided, label, getString(R.string.pict_bootskran), res, mPictos);
        // bootssteg
        pict = (TextView) mView.findViewById(R.id.pict_bootssteg);
        label = (TextView) mView.findViewById(R.id.txt_pict_bootssteg);
        val0 = Integer.valueOf(p.getValue("bootsSteg"));
        if (val0 == 0){
            txt = getString(R.string.pict_bootssteg_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_bootssteg_1);
            provided = true;
        }
        initPictView(pict, "bootssteg", txt, provided, label, getString(R.string.pict_bootssteg), res, mPictos);
        // segelkurse
        pict = (TextView) mView.findViewById(R.id.pict_segelkurse);
        label = (TextView) mView.findViewById(R.id.txt_pict_segelkurse);
        val0 = Integer.valueOf(p.getValue("segelkurse"));
        if (val0 == 0){
            txt = getString(R.string.pict_segelkurse_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_segelkurse_1);
            provided = true;
        }
        initPictView(pict, "segelkurse", txt, provided, label, getString(R.string.pict_segelkurse), res, mPictos);
        // surfing
        pict = (TextView) mView.findViewById(R.id.pict_surfingkurse);
        label = (TextView) mView.findViewById(R.id.txt_pict_surfingkurse);
        val0 = Integer.valueOf(p.getValue("windsurfingkurse"));
        if (val0 == 0){
            txt = getString(R.string.pict_surfingkurse_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_surfingkurse_1);
            provided = true;
        }
        initPictView(pict, "surfingkurse", txt, provided, label, getString(R.string.pict_surfingkurse), res, mPictos);
        // tauchkurse
        pict = (TextView) mView.findViewById(R.id.pict_tauchkurse);
        label = (TextView) mView.findViewById(R.id.txt_pict_tauchkurse);
        val0 = Integer.valueOf(p.getValue("tauchkurse"));
        if (val0 == 0){
            txt = getString(R.string.pict_tauchkurse_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_tauchkurse_1);
            provided = true;
        }
        initPictView(pict, "tauchkurse", txt, provided, label, getString(R.string.pict_tauchkurse), res, mPictos);
        // aufenthaltsraum
        pict = (TextView) mView.findViewById(R.id.pict_aufenthaltsraum);
        label = (TextView) mView.findViewById(R.id.txt_pict_aufenthaltsraum);
        val0 = Integer.valueOf(p.getValue("aufenthaltsraum"));
        if (val0 == 0){
            txt = getString(R.string.pict_aufenthaltsraum_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_aufenthaltsraum_1);
            provided = true;
        }
        initPictView(pict, "aufenthaltsraum", txt, provided, label, getString(R.string.pict_aufenthaltsraum), res, mPictos);
        // diskothek
        pict = (TextView) mView.findViewById(R.id.pict_diskothek);
        label = (TextView) mView.findViewById(R.id.txt_pict_diskothek);
        val0 = Integer.valueOf(p.getValue("disko"));
        if (val0 == 0){
            txt = getString(R.string.pict_diskothek_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_diskothek_1);
            provided = true;
        }
        initPictView(pict, "diskothek", txt, provided, label, getString(R.string.pict_diskothek), res, mPictos);
        // skitrockenraum
        pict = (TextView) mView.findViewById(R.id.pict_skitrockenraum);
        label = (TextView) mView.findViewById(R.id.txt_pict_skitrockenraum);
        val0 = Integer.valueOf(p.getValue("skitrockenraum"));
        if (val0 == 0){
            txt = getString(R.string.pict_skitrockenraum_0);
            provided = false;
        }
        else{
            txt = getString(R.string.pict_skitrockenraum_1);
            provided = true;
        }
        initPictView(pict, "skitrockenraum", txt, provided, label, getString(R.string.pict_skitrockenraum), res, mPictos);
        // skilift
        pict = (TextView) mView.findViewById(R.id.pict_skilift);
        label = (TextView) mView.findViewById(R.id.txt_pict_skilift);
        // Skilift, loipe and skibus show their raw value. Each passes mPictos2 instead of mPictos.
        txt = p.getValue("skilift");
        if (txt.equals("")){
            txt = getString(R.string.pict_skilift_0);
            provided = false;
        }
        else{
            provided = true;
        }
        initPictView(pict, "skilift", txt, provided, label, getString(R.string.pict_skilift), res, mPictos2);
        // loipe
        pict = (TextView) mView.findViewById(R.id.pict_loipe);
        label = (TextView) mView.findViewById(R.id.txt_pict_loipe);
        txt = p.getValue("loipe");
        if (txt.equals("")){
            txt = getString(R.string.pict_loipe_0);
            provided = false;
        }
        else{
            provided = true;
        }
        initPictView(pict, "loipe", txt, provided, label, getString(R.string.pict_loipe), res, mPictos2);
        // skibus
        pict = (TextView) mView.findViewById(R.id.pict_skibus);
        label = (TextView) mView.findViewById(R.id.txt_pict_skibus);
        txt = p.getValue("skibus");
        if (txt.equals("")){
            txt = getString(R.string.pict_skibus_0);
            provided = false;
        }
        else{
            provided = true;
        }
        initPictView(pict, "skibus", txt, provided, label, getString(R.string.pict_skibus), res, mPictos2);
        // outdoorFitness
        pict = (TextView) mView.findViewById(R.id.pict_outdoorFitness);
        label = (TextView) mView.findViewById(R.id.txt_pict_outdoorFitness);
        val0 = Integer.valueOf(p.getValue("outdoorFitness"));
        if (val0 == 0){
            // These texts are string literals, not string resources, so they are not switched by
            // the resource locale.
            txt = "Kein Outdoor-Fitnesspark vorhanden";
            provided = false;
        }
        else {
            txt = "Outdoor-Fitnesspark vorhanden";
            provided = true;
        }

        // The key is lower case ("outdoorfitness"), while the column name is "outdoorFitness".
        // This entry passes mPictosCamping2019Neu.
        initPictView(pict, "outdoorfitness", txt, provided, label, "Outdoor-Fitnesspark", res, mPictosCamping2019Neu);

        // Boule
        pict = (TextView) mView.findViewById(R.id.pict_boule);
        label = (TextView) mView.findViewById(R.id.txt_pict_boule);
        // The same integer precondition applies as for the other flags, even though the value is
        // parsed inline here.
        if (Integer.valueOf(p.getValue("boule")) == 0) {
            txt = "Kein Boule vorhanden";
            provided = false;
        } else {
            txt = "Boule vorhanden";
            provided = true;
        }
        // This entry passes mPictosCamping2019. The label and text are literals, as in the
        // outdoor-fitness section.
        initPictView(pict, "boule", txt, provided, label, "Boule", res, mPictosCamping2019);
    }
}
