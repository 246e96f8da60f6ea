package de.renmeno.camping24.activities;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.sqlite.CampingPlatz;

/**
 * Activity showing one campsite. The method below fills the leisure-facility pictogram rows from
 * the campsite's stored values.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface {
    private Typeface mPictos;
    private Typeface mPictos2;
    private Typeface mPictos4;

    private Typeface mPictosCamping2019Neu;
    private Typeface mPictosCamping2019;

    /**
     * Every block follows one pattern. It reads one or more values by key, picks a description and
     * an active flag, then passes the icon view, icon name, description, flag, label view, label,
     * resources and typeface to initPictView. Integer.valueOf and Float.valueOf throw
     * NumberFormatException for any non-numeric value, such as an empty string. The exception
     * leaves the method, so no later row is set.
     */
    private void initFreizeiteinrichtungen(CampingPlatz campingPlatz, Resources res) {
        // str1 and active are shared by all blocks. Each block must assign str1 on every branch
        // before initPictView, and active must be reset to false between blocks. Otherwise the
        // previous row's text or state carries over.
        String str1 = "";
        int value;
        boolean active = false;

        // Spielplatz

        TextView pictSpielplatz = findViewById(R.id.pict_spielplatz);
        TextView txtPictSpielplatz = findViewById(R.id.txt_pict_spielplatz);

        // These three flags count as zero or non-zero, so any non-zero value means present.
        value = Integer.valueOf(campingPlatz.getValue("kinderspielplatz"));
        int abenteuerSpielplatz = Integer.valueOf(campingPlatz.getValue("abenteuerspielplatz"));
        int indoorSpielplatz = Integer.valueOf(campingPlatz.getValue("indoorspielplatz"));

        // The "none" text is used only when all three flags are zero. In every other case the text
        // starts empty and the present parts are appended.
        if ((value == 0) && (abenteuerSpielplatz == 0) && (indoorSpielplatz == 0)) {
            str1 = getString(R.string.pict_spielplatz_0);
        } else {
            str1 = "";
        }
        // Assigning instead of appending is fine here, because str1 is always empty when value is
        // non-zero.
        if (value != 0) {
            str1 = getString(R.string.pict_spielplatz_1);
            active = true;
        }
        if (abenteuerSpielplatz != 0) {
            // The separator is added only when the text already holds a part, so there is never a
            // leading comma. Example: kinderspielplatz 0, abenteuerspielplatz 1, indoorspielplatz
            // 1 gives the abenteuer text, then ",\n", then the indoor text.
            if (!str1.equals(""))
                str1 += ",\n";
            str1 = str1 + getString(R.string.pict_spielplatz_abenteuer);
            active = true;
        }
        if (indoorSpielplatz != 0) {
            if (!str1.equals(""))
                str1 += ",\n";
            str1 = str1 + getString(R.string.pict_spielplatz_indoor);
            active = true;
        }

        initPictView(pictSpielplatz, "spielplatz", str1, active, txtPictSpielplatz, getString(R.string.pict_spielplatz), res, mPictos);


        active = false;

        TextView pictWasserplatz = findViewById(R.id.pict_wasserspielplatz);
        TextView txtPictWasserplatz = findViewById(R.id.txt_pict_wasserspielplatz);

        value = Integer.valueOf(campingPlatz.getValue("wasserspielplatz"));
        if (value == 0) {
            str1 = getString(R.string.pict_wasserspielplatz_0);
        } else {
            str1 = getString(R.string.pict_wasserspielplatz_1);
            active = true;
        }

        initPictView(pictWasserplatz, "wasserspielplatz", str1, active, txtPictWasserplatz, getString(R.string.pict_wasserspielplatz), res, mPictos);

        active = false;
        int value2;

        TextView pictFahrtrad = findViewById(R.id.pict_fahrradverleih);
        TextView txtPictFahrrad = findViewById(R.id.txt_pict_fahrradverleih);

        // Unlike the flags above, these two are compared against exactly 0 and 1.
        value2 = Integer.valueOf(campingPlatz.getValue("ebikeverleih"));
        value = Integer.valueOf(campingPlatz.getValue("fahrradverleih"));
        // The four combinations (none, bike only, e-bike only, both) map to four texts. Any other
        // value, such as 2, falls through to an empty text with the row inactive.
        if ((value == 0) && (value2 == 0)) {
            str1 = getString(R.string.pict_fahrradverleih_0);
        } else if ((value == 1) && (value2 == 0)) {
            str1 = getString(R.string.pict_fahrradverleih_1);
            active = true;
        } else if ((value == 0) && (value2 == 1)) {
            str1 = getString(R.string.pict_fahrradverleih_3);
            active = true;
        } else if ((value == 1) && (value2 == 1)) {
            str1 = getString(R.string.pict_fahrradverleih_4);
            active = true;
        } else
            str1 = "";

        initPictView(pictFahrtrad, "fahrradverleih", str1, active, txtPictFahrrad, getString(R.string.pict_fahrradverleih), res, mPictos);

        active = false;

        TextView pictSportfeld = findViewById(R.id.pict_sportfeld);
        TextView txtPictSportfeld = findViewById(R.id.txt_pict_sportfeld);

        value = Integer.valueOf(campingPlatz.getValue("mehrzwecksportfeld"));
        if (value == 0) {
            str1 = getString(R.string.pict_sportfeld_0);
        } else {
            str1 = getString(R.string.pict_sportfeld_1);
            active = true;
        }

        initPictView(pictSportfeld, "sportfeld", str1, active, txtPictSportfeld, getString(R.string.pict_sportfeld), res, mPictos);

        active = false;

        TextView pictVolleyball = findViewById(R.id.pict_beachvolleyball);
        TextView txtPictVolleyball = findViewById(R.id.txt_pict_beachvolleyball);

        value = Integer.valueOf(campingPlatz.getValue("beachvolleyball"));
        if (value == 0) {
            str1 = getString(R.string.pict_beachvolleyball_0);
        } else {
            str1 = getString(R.string.pict_beachvolleyball_1);
            active = true;
        }
        initPictView(pictVolleyball, "beachvolleyball", str1, active, txtPictVolleyball, getString(R.string.pict_beachvolleyball), res, mPictos);

        active = false;

        TextView pictTennis = findViewById(R.id.pict_tennis);
        TextView txtPictTennis = findViewById(R.id.txt_pict_tennis);

        value = Integer.valueOf(campingPlatz.getValue("tennisplatz"));
        if (value == 0) {
            str1 = getString(R.string.pict_tennis_0);
        } else {
            str1 = getString(R.string.pict_tennis_1);
            active = true;
        }

        initPictView(pictTennis, "tennisplatz", str1, active, txtPictTennis, getString(R.string.pict_tennis), res, mPictos);

        active = false;

        TextView pictBogenschiessen = findViewById(R.id.pict_bogenschiessen);
        TextView txtPictBogenschiessen = findViewById(R.id.txt_pict_bogenschiessen);

        value = Integer.valueOf(campingPlatz.getValue("bogenschiessen"));
        if (value == 0) {
            str1 = getString(R.string.pict_bogenschiessen_0);
        } else {
            str1 = getString(R.string.pict_bogenschiessen_1);
            active = true;
        }

        initPictView(pictBogenschiessen, "bogenschiessen", str1, active, txtPictBogenschiessen, getString(R.string.pict_bogenschiessen), res, mPictos);

        active = false;

        TextView pictMinigolf = findViewById(R.id.pict_minigolf);
        TextView txtPictMinigolf = findViewById(R.id.txt_pict_minigolf);

        value = Integer.valueOf(campingPlatz.getValue("minigolf"));
        if (value == 0) {
            str1 = getString(R.string.pict_minigolf_0);
        } else {
            str1 = getString(R.string.pict_minigolf_1);
            active = true;
        }

        initPictView(pictMinigolf, "minigolf", str1, active, txtPictMinigolf, getString(R.string.pict_minigolf), res, mPictos);

        active = false;

        TextView pictGolfplatz = findViewById(R.id.pict_golfplatz);
        TextView txtPictGolfplatz = findViewById(R.id.txt_pict_golfplatz);

        // Parsed as float because the value also carries a distance. 0 selects the "none" text, -1
        // the plain "present" text, and any other number is formatted into the km text. Example:
        // "2.5" gives pict_golfplatz_km with 2.5. The exact comparisons with 0 and -1 hold because
        // both parse to exactly representable floats.
        float valueF = Float.valueOf(campingPlatz.getValue("golfplatz"));
        if (valueF == 0) {
            str1 = getString(R.string.pict_golfplatz_0);
        } else if (valueF == -1) {
            active = true;
            str1 = getString(R.string.pict_golfplatz_1);
        } else {
            // The float is a format argument for the string resource. Any placeholder in that
            // resource must accept a float, since an integer conversion like %d throws
            // IllegalFormatConversionException.
            str1 = getString(R.string.pict_golfplatz_km, valueF);
            active = true;
        }

        initPictView(pictGolfplatz, "golfplatz", str1, active, txtPictGolfplatz, getString(R.string.pict_golfplatz), res, mPictos);

        active = false;

        TextView pictReitstall = findViewById(R.id.pict_reitstall);
        TextView txtPictReitstall = findViewById(R.id.txt_pict_reitstall);

        // Also parsed as float, but only 0 and 1 are matched. Any other value, such as -1 or a
        // distance, gives an empty text and an inactive row.
        valueF = Float.valueOf(campingPlatz.getValue("reitstall"));
        if (valueF == 0) {
            active = false;
            str1 = getString(R.string.pict_ausritte_0);
        } else if (valueF == 1) {
            str1 = getString(R.string.pict_ausritte_1);
            active = true;
        } else
            str1 = "";

        // This row passes mPictos4 as typeface, while its neighbours pass mPictos.
        initPictView(pictReitstall, "reitstall", str1, active, txtPictReitstall, getString(R.string.pict_ausritte), res, mPictos4);

        active = false;

        TextView pictReitkurse = findViewById(R.id.pict_reitkurse);
        TextView txtPictReitkurse = findViewById(R.id.txt_pict_reitkurse);

        value = Integer.valueOf(campingPlatz.getValue("reitkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_reitkurse_0);
        } else {
            str1 = getString(R.string.pict_reitkurse_1);
            active = true;
        }

        initPictView(pictReitkurse, "reitkurse", str1, active, txtPictReitkurse, getString(R.string.pict_reitkurse), res, mPictos);

        active = false;

        TextView pictPonyreiten = findViewById(R.id.pict_ponyreiten);
        TextView txtPictPonyreiten = findViewById(R.id.txt_pict_ponyreiten);

        // Same encoding as golfplatz: 0 means none, -1 means present, and any other number is a
        // distance formatted into the km text.
        valueF = Float.valueOf(campingPlatz.getValue("ponyreiten"));
        if (valueF == 0) {
            str1 = getString(R.string.pict_ponyreiten_0);
        } else if (valueF == -1) {
            active = true;
            str1 = getString(R.string.pict_ponyreiten_1);
        } else {
            active = true;
            str1 = getString(R.string.pict_ponyreiten_km, valueF);
        }

        initPictView(pictPonyreiten, "ponyreiten", str1, active, txtPictPonyreiten, getString(R.string.pict_ponyreiten), res, mPictos);

        active = false;

        TextView pictKur = findViewById(R.id.pict_kur);
        TextView txtPictKur = findViewById(R.id.txt_pict_kur);

        // Same 0 / -1 / distance encoding as golfplatz and ponyreiten.
        valueF = Float.valueOf(campingPlatz.getValue("kurmoeglichkeit"));
        if (valueF == 0) {
            str1 = getString(R.string.pict_kur_0);
        } else if (valueF == -1) {
            active = true;
            str1 = getString(R.string.pict_kur_1);
        } else {
            active = true;
            str1 = getString(R.string.pict_kur_km, valueF);
        }

        initPictView(pictKur, "kur", str1, active, txtPictKur, getString(R.string.pict_kur), res, mPictos);

        active = false;

        TextView pictSauna = findViewById(R.id.pict_sauna);
        TextView txtPictSauna = findViewById(R.id.txt_pict_sauna);

        value = Integer.valueOf(campingPlatz.getValue("sauna"));
        if (value == 0) {
            str1 = getString(R.string.pict_sauna_0);
        } else {
            str1 = getString(R.string.pict_sauna_1);
            active = true;
        }

        initPictView(pictSauna, "sauna", str1, active, txtPictSauna, getString(R.string.pict_sauna), res, mPictos);

        active = false;

        TextView pictFitnessraum = findViewById(R.id.pict_fitnessraum);
        TextView txtPictFitnessraum = findViewById(R.id.txt_pict_fitnessraum);

        value = Integer.valueOf(campingPlatz.getValue("fitnessraum"));
        if (value == 0) {
            str1 = getString(R.string.pict_fitnessraum_0);
        } else {
            str1 = getString(R.string.pict_fitnessraum_1);
            active = true;
        }

        initPictView(pictFitnessraum, "fitnessraum", str1, active, txtPictFitnessraum, getString(R.string.pict_fitnessraum), res, mPictos);
        active = false;

        TextView pictBeauty = findViewById(R.id.pict_beauty);
        TextView txtPictBeauty = findViewById(R.id.txt_pict_beauty);

        value = Integer.valueOf(campingPlatz.getValue("beautyabteilung"));
        if (value == 0) {
            str1 = getString(R.string.pict_beauty_0);
        } else {
            str1 = getString(R.string.pict_beauty_1);
            active = true;
        }

        initPictView(pictBeauty, "beauty", str1, active, txtPictBeauty, getString(R.string.pict_beauty), res, mPictos);

        active = false;

        TextView pictUnterhaltung = findViewById(R.id.pict_unterhaltung);
        TextView txtPictUnterhaltung = findViewById(R.id.txt_pict_unterhaltung);

        value = Integer.valueOf(campingPlatz.getValue("unterhaltung"));
        // Same exact 0/1 combination rule as the bike rental. Any other value leaves an empty
        // text, an inactive row and no icon name.
        value2 = Integer.valueOf(campingPlatz.getValue("unterhaltungKinder"));
        String imgUnterhaltung = "";
        if ((value == 0) && (value2 == 0)) {
            str1 = getString(R.string.pict_unterhaltung_0);
            active = false;
            imgUnterhaltung = "unterhaltung";
        } else if ((value == 1) && (value2 == 0)) {
            str1 = getString(R.string.pict_unterhaltung_1);
            active = true;
            imgUnterhaltung = "unterhaltung";
        } else if ((value == 1) && (value2 == 1)) {
            str1 = getString(R.string.pict_unterhaltung_12);
            active = true;
            imgUnterhaltung = "unterhaltung";
        } else if ((value == 0) && (value2 == 1)) {
            // The children-only case is the only one that switches to the separate children's icon
            // name. When both flags are set, the general icon is kept.
            str1 = getString(R.string.pict_unterhaltung_2);
            active = true;
            imgUnterhaltung = "unterhaltung_kinder";
        } else
            str1 = "";

        initPictView(pictUnterhaltung, imgUnterhaltung, str1, active, txtPictUnterhaltung, getString(R.string.pict_unterhaltung), res, mPictos);

        active = false;

        TextView pictSport = findViewById(R.id.pict_sport);
        TextView txtPictSport = findViewById(R.id.txt_pict_sport);

        value = Integer.valueOf(campingPlatz.getValue("animationSport"));
        if (value == 0) {
            str1 = getString(R.string.pict_sport_0);
        } else {
            str1 = getString(R.string.pict_sport_1);
            active = true;
        }

        initPictView(pictSport, "sport", str1, active, txtPictSport, getString(R.string.pict_sport), res, mPictos);

        active = false;

        TextView pictGewaesser = findViewById(R.id.pict_gewaesser);
        TextView txtPictGewaesser = findViewById(R.id.txt_pict_gewaesser);

        // offenesGewaesser is free text. When it is non-empty it is shown as is and marks the row
        // active, whatever strand says. strand is parsed in every case, so it must be numeric even
        // when unused. equals is called on the result, so getValue must not return null for this
        // key.
        str1 = campingPlatz.getValue("offenesGewaesser");
        value = Integer.valueOf(campingPlatz.getValue("strand"));
        if (str1.equals("")) {
            if (value == 0) {
                str1 = getString(R.string.pict_gewaesser_0);
            } else {
                str1 = getString(R.string.pict_gewaesser_1);
                active = true;
            }
        } else {
            active = true;
        }

        initPictView(pictGewaesser, "gewaesser", str1, active, txtPictGewaesser, getString(R.string.pict_gewaesser), res, mPictos);

        active = false;

        TextView pictFreibad = findViewById(R.id.pict_freibad);
        TextView txtPictFreibad = findViewById(R.id.txt_pict_freibad);

        String imgFreibad = "freibad";
        // freibad is free text and freibad_beheizt a numeric flag. Both feed the check below.
        str1 = campingPlatz.getValue("freibad");
        int freibadBeheizt = Integer.valueOf(campingPlatz.getValue("freibad_beheizt"));

        // The "none" text needs both an empty freibad text and a heated flag of 0. With an empty
        // text and a non-zero flag, the row is active with an empty description.
        if (str1.equals("") && freibadBeheizt == 0) {
            str1 = getString(R.string.pict_freibad_0);
            active = false;
        } else {
            // Only exactly 1 selects the heated icon. Other non-zero values keep the plain icon
            // while still making the row active.
            if (freibadBeheizt == 1)
                imgFreibad = "freibad_beheizt";
            active = true;
        }

        initPictView(pictFreibad, imgFreibad, str1, active, txtPictFreibad, getString(R.string.pict_freibad), res, mPictos);

        active = false;

        TextView pictHallenbad = findViewById(R.id.pict_hallenbad);
        TextView txtPictHallenbad = findViewById(R.id.txt_pict_hallenbad);

        // Free-text field: empty means no indoor pool, otherwise the stored text itself is the
        // description.
        str1 = campingPlatz.getValue("hallenbad");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_hallenbad_0);
            active = false;
        } else {
            active = true;
        }

        initPictView(pictHallenbad, "hallenbad", str1, active, txtPictHallenbad, getString(R.string.pict_hallenbad), res, mPictos);


        active = false;

        TextView pictWasserrutsche = findViewById(R.id.pict_wasserrutsche);
        TextView txtPictWasserrutsche = findViewById(R.id.txt_pict_wasserrutsche);

        // Either flag, slide or beach slide, gives the same "present" text and icon. Both must
        // still parse as integers.
        value = Integer.valueOf(campingPlatz.getValue("wasserrutsche"));
        value2 = Integer.valueOf(campingPlatz.getValue("wasserrutschestrand"));
        if ((value == 0) && (value2 == 0)) {
            str1 = getString(R.string.pict_wasserrutsche_0);
        } else {
            str1 = getString(R.string.pict_wasserrutsche_1);
            active = true;
        }

        initPictView(pictWasserrutsche, "wasserrutsche", str1, active, txtPictWasserrutsche, getString(R.string.pict_wasserrutsche), res, mPictos);

        active = false;

        TextView pictWhirlpool = findViewById(R.id.pict_whirlpool);
        TextView txtPictWhirlpool = findViewById(R.id.txt_pict_whirlpool);

        value = Integer.valueOf(campingPlatz.getValue("whirlpool"));
        if (value == 0) {
            str1 = getString(R.string.pict_whirlpool_0);
        } else {
            str1 = getString(R.string.pict_whirlpool_1);
            active = true;
        }

        initPictView(pictWhirlpool, "whirlpool", str1, active, txtPictWhirlpool, getString(R.string.pict_whirlpool), res, mPictos);

        active = false;

        TextView pictPlanschbecken = findViewById(R.id.pict_planschbecken);
        TextView txtPictPlanschbecken = findViewById(R.id.txt_pict_planschbecken);

        value = Integer.valueOf(campingPlatz.getValue("planschbecken"));
        if (value == 0) {
            str1 = getString(R.string.pict_planschbecken_0);
        } else {
            str1 = getString(R.string.pict_planschbecken_1);
            active = true;
        }

        initPictView(pictPlanschbecken, "planschbecken", str1, active, txtPictPlanschbecken, getString(R.string.pict_planschbecken), res, mPictos);

        active = false;

        TextView pictBootsverleih = findViewById(R.id.pict_bootsverleih);
        TextView txtPictBootsverleih = findViewById(R.id.txt_pict_bootsverleih);

        value = Integer.valueOf(campingPlatz.getValue("bootsVerleih"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootsverleih_0);
        } else {
            str1 = getString(R.string.pict_bootsverleih_1);
            active = true;
        }

        initPictView(pictBootsverleih, "bootsverleih", str1, active, txtPictBootsverleih, getString(R.string.pict_bootsverleih), res, mPictos);

        active = false;

        TextView pictSlip = findViewById(R.id.pict_bootsslip);
        TextView txtPictSlip = findViewById(R.id.txt_pict_bootsslip);

        value = Integer.valueOf(campingPlatz.getValue("bootsSlip"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootsslip_0);
        } else {
            str1 = getString(R.string.pict_bootsslip_1);
            active = true;
        }

        initPictView(pictSlip, "bootsslip", str1, active, txtPictSlip, getString(R.string.pict_bootsslip), res, mPictos);

        active = false;

        TextView pictKran = findViewById(R.id.pict_bootskran);
        TextView txtPictKran = findViewById(R.id.txt_pict_bootskran);

        value = Integer.valueOf(campingPlatz.getValue("bootsKran"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootskran_0);
        } else {
            str1 = getString(R.string.pict_bootskran_1);
            active = true;
        }

        initPictView(pictKran, "bootskran", str1, active, txtPictKran, getString(R.string.pict_bootskran), res, mPictos);

        active = false;

        TextView pictSteg = findViewById(R.id.pict_bootssteg);
        TextView txtPictSteg = findViewById(R.id.txt_pict_bootssteg);

        value = Integer.valueOf(campingPlatz.getValue("bootsSteg"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootssteg_0);
        } else {
            str1 = getString(R.string.pict_bootssteg_1);
            active = true;
        }

        initPictView(pictSteg, "bootssteg", str1, active, txtPictSteg, getString(R.string.pict_bootssteg), res, mPictos);

        active = false;

        TextView pictSegelkurse = findViewById(R.id.pict_segelkurse);
        TextView txtPictSegelkurse = findViewById(R.id.txt_pict_segelkurse);

        value = Integer.valueOf(campingPlatz.getValue("segelkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_segelkurse_0);
        } else {
            str1 = getString(R.string.pict_segelkurse_1);
            active = true;
        }

        initPictView(pictSegelkurse, "segelkurse", str1, active, txtPictSegelkurse, getString(R.string.pict_segelkurse), res, mPictos);

        active = false;

        TextView pictWindsurfingkurse = findViewById(R.id.pict_surfingkurse);
        TextView txtPictWindsurfingkurse = findViewById(R.id.txt_pict_surfingkurse);

        value = Integer.valueOf(campingPlatz.getValue("windsurfingkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_surfingkurse_0);
        } else {
            str1 = getString(R.string.pict_surfingkurse_1);
            active = true;
        }

        initPictView(pictWindsurfingkurse, "surfingkurse", str1, active, txtPictWindsurfingkurse, getString(R.string.pict_surfingkurse), res, mPictos);

        active = false;

        TextView pictTauchkurse = findViewById(R.id.pict_tauchkurse);
        TextView txtPictTauchkurse = findViewById(R.id.txt_pict_tauchkurse);

        value = Integer.valueOf(campingPlatz.getValue("tauchkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_tauchkurse_0);
        } else {
            str1 = getString(R.string.pict_tauchkurse_1);
            active = true;
        }

        initPictView(pictTauchkurse, "tauchkurse", str1, active, txtPictTauchkurse, getString(R.string.pict_tauchkurse), res, mPictos);

        active = false;

        TextView pictAufenthaltsraum = findViewById(R.id.pict_aufenthaltsraum);
        TextView txtPictAufenthaltsraum = findViewById(R.id.txt_pict_aufenthaltsraum);

        value = Integer.valueOf(campingPlatz.getValue("aufenthaltsraum"));
        if (value == 0) {
            str1 = getString(R.string.pict_aufenthaltsraum_0);
        } else {
            str1 = getString(R.string.pict_aufenthaltsraum_1);
            active = true;
        }

        initPictView(pictAufenthaltsraum, "aufenthaltsraum", str1, active, txtPictAufenthaltsraum, getString(R.string.pict_aufenthaltsraum), res, mPictos);

        active = false;

        TextView pictDisko = findViewById(R.id.pict_diskothek);
        TextView txtPictDisko = findViewById(R.id.txt_pict_diskothek);

        value = Integer.valueOf(campingPlatz.getValue("disko"));
        if (value == 0) {
            str1 = getString(R.string.pict_diskothek_0);
        } else {
            str1 = getString(R.string.pict_diskothek_1);
            active = true;
        }

        initPictView(pictDisko, "diskothek", str1, active, txtPictDisko, getString(R.string.pict_diskothek), res, mPictos);

        active = false;

        TextView pictSkitrockenraum = findViewById(R.id.pict_skitrockenraum);
        TextView txtPictSkitrockenraum = findViewById(R.id.txt_pict_skitrockenraum);

        value = Integer.valueOf(campingPlatz.getValue("skitrockenraum"));
        if (value == 0) {
            str1 = getString(R.string.pict_skitrockenraum_0);
        } else {
            str1 = getString(R.string.pict_skitrockenraum_1);
            active = true;
        }
        initPictView(pictSkitrockenraum, "skitrockenraum", str1, active, txtPictSkitrockenraum, getString(R.string.pict_skitrockenraum), res, mPictos);
        active = false;

        TextView pictSkilift = findViewById(R.id.pict_skilift);
        TextView txtPictSkilift = findViewById(R.id.txt_pict_skilift);

        // Skilift, loipe and skibus are free-text fields with the same empty-means-none rule. All
        // three pass mPictos2 as typeface.
        str1 = campingPlatz.getValue("skilift");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_skilift_0);
        } else {
            active = true;
        }

        initPictView(pictSkilift, "skilift", str1, active, txtPictSkilift, getString(R.string.pict_skilift), res, mPictos2);

        active = false;

        TextView pictLoipe = findViewById(R.id.pict_loipe);
        TextView txtPictLoipe = findViewById(R.id.txt_pict_loipe);

        str1 = campingPlatz.getValue("loipe");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_loipe_0);
        } else {
            active = true;
        }

        initPictView(pictLoipe, "loipe", str1, active, txtPictLoipe, getString(R.string.pict_loipe), res, mPictos2);

        active = false;

        TextView pictSkibus = findViewById(R.id.pict_skibus);
        TextView txtPictSkibus = findViewById(R.id.txt_pict_skibus);

        str1 = campingPlatz.getValue("skibus");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_skibus_0);
        } else {
            active = true;
        }

        initPictView(pictSkibus, "skibus", str1, active, txtPictSkibus, getString(R.string.pict_skibus), res, mPictos2);

        active = false;
        TextView pictOutdoorFitness = findViewById(R.id.pict_outdoorFitness);
        TextView txtPictOutdoorFitness = findViewById(R.id.txt_pict_outdoorFitness);

        // The next two rows use literal German texts and labels instead of string resources, so
        // they read the same in every locale. Each passes its own typeface.
        value = Integer.valueOf(campingPlatz.getValue("outdoorFitness"));
        if (value == 0)
        {
            str1 = "Kein Outdoor-Fitnesspark vorhanden";
        }
        else
        {
            str1 = "Outdoor-Fitnesspark vorhanden";
            active = true;
        }
        initPictView(pictOutdoorFitness, "outdoorfitness", str1, active, txtPictOutdoorFitness, "Outdoor-Fitnesspark", res, mPictosCamping2019Neu);
        active = false;

        TextView pictBoule = findViewById(R.id.pict_boule);
        TextView txtPictBoule = findViewById(R.id.txt_pict_boule);

        value = Integer.valueOf(campingPlatz.getValue("boule"));
        if (value == 0)
        {
            str1 = "Kein Boule vorhanden";
        }
        else
        {
            str1 = "Boule vorhanden";
            active = true;
        }
        // This row passes mPictosCamping2019, while the outdoor-fitness row passes
        // mPictosCamping2019Neu.
        initPictView(pictBoule, "boule", str1, active, txtPictBoule, "Boule", res, mPictosCamping2019);

    }
}
