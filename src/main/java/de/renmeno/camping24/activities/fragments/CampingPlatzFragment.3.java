package de.renmeno.camping24.activities.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import de.renmeno.camping24.NewsletterActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.sqlite.CampingPlatz;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail fragment for one camping site. The views it fills are looked up in the root view passed
 * to initDetailArea.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {

    /**
     * Kept as a field so the close button's listener can hide the banner after initDetailArea has
     * returned.
     */
    private ConstraintLayout layoutNewsletter;

    // Fills the detail views (prices, opening hours, site features, notes) from the given
    // CampingPlatz and wires up the newsletter banner.
    private void initDetailArea(CampingPlatz platz, Resources resources, View rootView)
    {
        // Despite its id, this view shows the "nebenkosten" text. It starts hidden and is shown
        // only when that text is non-empty.
        TextView textView = (TextView) rootView.findViewById(R.id.txt_det_preise);
        textView.setVisibility(View.GONE);
        String preise = platz.getValue("preise");

        String vollerService = platz.getValue("vollerService");
        String nk = platz.getValue("nebenkosten");

        String nebenKosten = nk;

        // Every value read through getValue is compared with equals directly, so a null return
        // would throw. An empty string is what this method treats as "no value".
        if (vollerService.equals("1"))
        {
            // When vollerService is "1", the HTML block is appended even if nk is empty. The view
            // then shows only this block.
            nebenKosten += "<br><br><span style='color: #212121'>Yelloh Village! ADAC Special</span>" +
                    "<br>Mit dem Rabattcode YVADAC24 erhalten ADAC Camping " +
                    "Stellplatz App-Nutzer 10% auf die tagesaktuellen Preise für" +
                    " Standplätze. Einschränkungen bei Kategorien möglich, Verfügbarkeit unter Vorbehalt.";
        }
        if (!nebenKosten.equals("")) {
            textView.setVisibility(View.VISIBLE);
            // fromHtml renders the <br> and <span> markup appended above. With setText alone the
            // tags would appear literally.
            textView.setText(Html.fromHtml(nebenKosten));
        }

        // The campcard text is built only from detailsPreis below, so preise starts empty here
        // whatever was read earlier.
        preise="";


        TextView textView1 = (TextView) rootView.findViewById(R.id.txt_det_title_campcard);
        TextView textView2 = (TextView) rootView.findViewById(R.id.txt_det_campcard);

        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);


        String detailsPreis = platz.getValue("detailsPreis");
        if (!detailsPreis.equals("")) {
            if (!detailsPreis.equals("")) {
                preise += (detailsPreis.equals("") ? "" : "\n" + detailsPreis);
            }
        } else {
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            // When detailsPreis is empty, this fallback string is still passed to setText, but its
            // views are GONE, so it is never seen.
            preise = resources.getString(R.string.campcard_kein_rabatt);
        }

        // replaceAll takes a regex, but this pattern has no special characters and so matches
        // literally. The match is case-sensitive; "kinder kostenlos" stays unchanged.
        preise=preise.replaceAll("Kinder kostenlos", "Kinder bis 6 Jahre (Alter am Abreisetag) kostenlos");

        textView2.setText(Html.fromHtml(preise));
        String paarvergleichspreishs = platz.getValue("paarVergleichsPreisHS");
        String paarvergleichspreisns = platz.getValue("paarVergleichsPreisNS");
        String familievergleichspreishs = platz.getValue("familieVergleichsPreisHS");
        String familievergleichspreisns = platz.getValue("familieVergleichsPreisNS");

        TextView textView_1 = (TextView) rootView.findViewById(R.id.txt_det_title_hs);
        TextView textView_2 = (TextView) rootView.findViewById(R.id.txt_det_hs);
        TextView textView1_1 = (TextView) rootView.findViewById(R.id.txt_det_title_ns);
        TextView textView2_1 = (TextView) rootView.findViewById(R.id.txt_det_ns);

        // All four season views start hidden. Each pair is shown only if at least one of its two
        // prices is non-empty. When both prices are empty, the pair stays GONE.
        textView_2.setVisibility(View.GONE);
        textView_1.setVisibility(View.GONE);
        textView2_1.setVisibility(View.GONE);
        textView1_1.setVisibility(View.GONE);



        if(!paarvergleichspreishs.isEmpty() && !familievergleichspreishs.isEmpty()){
            textView_2.setVisibility(View.VISIBLE);
            textView_1.setVisibility(View.VISIBLE);
            // Prices are inserted as stored, with no formatting. For example, "25,00" and "31,50"
            // give "2 Personen ab 25,00" and "Familie 2+1(10) ab 31,50" on two lines. Plain
            // setText keeps the "\n" as a real line break.
            textView_2.setText("2 Personen ab "+paarvergleichspreishs+"\nFamilie 2+1(10) ab "+familievergleichspreishs);
        }
        else if(!paarvergleichspreishs.isEmpty() && familievergleichspreishs.isEmpty()){
            textView_2.setVisibility(View.VISIBLE);
            textView_1.setVisibility(View.VISIBLE);
            textView_2.setText("2 Personen ab "+paarvergleichspreishs);
        }
        else if(paarvergleichspreishs.isEmpty() && !familievergleichspreishs.isEmpty()){
            textView_2.setVisibility(View.VISIBLE);
            textView_1.setVisibility(View.VISIBLE);
            textView_2.setText("Familie 2+1(10) ab "+familievergleichspreishs);
        }

        if(!paarvergleichspreisns.isEmpty() && !familievergleichspreisns.isEmpty()){
            textView2_1.setVisibility(View.VISIBLE);
            textView1_1.setVisibility(View.VISIBLE);
            textView2_1.setText("2 Personen ab "+paarvergleichspreisns+"\nFamilie 2+1(10) ab "+familievergleichspreisns);
        }
        else if(!paarvergleichspreisns.isEmpty() && familievergleichspreisns.isEmpty()){
            textView2_1.setVisibility(View.VISIBLE);
            textView1_1.setVisibility(View.VISIBLE);
            textView2_1.setText("2 Personen ab "+paarvergleichspreisns);
        }
        else if(paarvergleichspreisns.isEmpty() && !familievergleichspreisns.isEmpty()){
            textView2_1.setVisibility(View.VISIBLE);
            textView1_1.setVisibility(View.VISIBLE);
            textView2_1.setText("Familie 2+1(10) ab "+familievergleichspreisns);
        }



        String kurtaxeInkl = platz.getValue("kurtaxeInkl");
        String stromInkl = platz.getValue("stromInkl");
        String duscheInkl = platz.getValue("duscheInkl");
        String muellInkl = platz.getValue("muellInkl");
        String wlanInkl = platz.getValue("wlanInkl");
        String reservierungInkl = platz.getValue("reservierungInkl");
        String hundInkl = platz.getValue("hundInkl");
        String hundPreis = platz.getValue("hundPreis");

        TextView titleTextView = (TextView) rootView.findViewById(R.id.txt_det_title_extras_inkl);
        TextView view = (TextView) rootView.findViewById(R.id.txt_det_extras_inkl);
        TextView titleTextViewZzgl = (TextView) rootView.findViewById(R.id.txt_det_title_extras_zzgl);
        TextView viewZzgl = (TextView) rootView.findViewById(R.id.txt_det_extras_zzgl);

        List<String> preiseList = new ArrayList<>();
        List<String> preiseZzglList = new ArrayList<>();
        // Each flag sorts one cost into the "included" list ("1") or the "extra" list ("0"). Any
        // other value, including empty, lists it nowhere. The order of these checks is the display
        // order.
        if (kurtaxeInkl.equals("1")) {
            preiseList.add("- Kurtaxe");
        } else if (kurtaxeInkl.equals("0")) {
            preiseZzglList.add("- Kurtaxe");
        }
        if (stromInkl.equals("1")) {
            preiseList.add("- Strom");
        } else if (stromInkl.equals("0")) {
            preiseZzglList.add("- Strom");
        }
        if (duscheInkl.equals("1")) {
            preiseList.add("- Dusche");
        } else if (duscheInkl.equals("0")) {
            preiseZzglList.add("- Dusche");
        }
        if (muellInkl.equals("1")) {
            preiseList.add("- Müllgebühren");
        } else if (muellInkl.equals("0")) {
            preiseZzglList.add("- Müllgebühren");
        }
        if (wlanInkl.equals("1")) {
            preiseList.add("- WLAN");
        } else if (wlanInkl.equals("0")) {
            preiseZzglList.add("- WLAN");
        }
        if (reservierungInkl.equals("1")) {
            preiseList.add("- Reservierungsgebühr");
        } else if (reservierungInkl.equals("0")) {
            preiseZzglList.add("- Reservierungsgebühr");
        }
        // The dog entry differs from the others. Unless hundInkl is "1", it goes to the extras
        // whenever hundPreis is not "-1", even if hundInkl is empty. An empty hundPreis yields "-
        // Hund " with a trailing space.
        if (hundInkl.equals("1")) {
            preiseList.add("- Hund");
        } else if (!hundPreis.equals("-1")) {
            preiseZzglList.add("- Hund " + hundPreis);
        }

        // These two blocks only ever turn views on. This method never sets them GONE, so their
        // hidden state otherwise comes from the layout.
        if (!preiseList.isEmpty()) {
            titleTextView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            String joined = String.join("\n", preiseList);

            view.setText(joined);
        }
        if (!preiseZzglList.isEmpty()) {
            titleTextViewZzgl.setVisibility(View.VISIBLE);
            viewZzgl.setVisibility(View.VISIBLE);
            String joined = String.join("\n", preiseZzglList);
            viewZzgl.setText(joined);
        }

        // hide the whole price section when none of its parts is shown
        if(rootView.findViewById(R.id.txt_det_title_campcard).getVisibility()==View.GONE && textView_1.getVisibility()==View.GONE && textView1_1.getVisibility()==View.GONE
                && titleTextView.getVisibility() == View.GONE && titleTextViewZzgl.getVisibility()==View.GONE && textView.getVisibility()== View.GONE){
            // This check reads the visibility of every price view. It must stay after all of them
            // are settled, or the section would be hidden while content is still to come.
            rootView.findViewById(R.id.sep_preise).setVisibility(View.GONE);
            rootView.findViewById(R.id.preis_layout).setVisibility(View.GONE);

        }

        TextView textView_betriebszeit = (TextView) rootView.findViewById(R.id.txt_det_title_betriebszeit);
        TextView textView1_betriebszeit = (TextView) rootView.findViewById(R.id.txt_det_betriebszeit);
        TextView textView2_betriebszeit = (TextView) rootView.findViewById(R.id.txt_det_ruhezeit);

        // Operating times are always shown. An empty value falls back to a string resource, while
        // the midday rest line appears only when mittagsruhe is set.
        textView_betriebszeit.setVisibility(View.VISIBLE);
        textView1_betriebszeit.setVisibility(View.VISIBLE);
        textView2_betriebszeit.setVisibility(View.GONE);

        String betriebszeit = platz.getValue("betriebszeit");
        String ruhezeit = platz.getValue("mittagsruhe");
        if (!betriebszeit.equals("")) { textView1_betriebszeit.setText(betriebszeit); } else { textView1_betriebszeit.setText(R.string.detail_det_betriebszeit_ka); }
        if (!ruhezeit.equals("")) { textView2_betriebszeit.setVisibility(View.VISIBLE); textView2_betriebszeit.setText(resources.getString(R.string.detail_det_mittagsruhe, ruhezeit)); }

        TextView textView_platzChar = (TextView) rootView.findViewById(R.id.txt_det_title_platzchar);
        TextView textViewPlatz = (TextView) rootView.findViewById(R.id.txt_det_platzchar);
        TextView textViewTipp = (TextView) rootView.findViewById(R.id.txt_det_elektro_geld);
        // This title is shared by tipp and schlagworte. Either non-empty value turns it on, so it
        // is reset to GONE first.
        textView_platzChar.setVisibility(View.GONE);
        textViewPlatz.setVisibility(View.GONE);
        textViewTipp.setVisibility(View.GONE);


        String tipp = platz.getValue("tipp");

        String flaeche = platz.getValue("gesamtflaeche");
        String hoehe = platz.getValue("hoehe");
        String anzahlStandpl = platz.getValue("anzahlStellplaetze");
        String anzahlDau = platz.getValue("anzahlDauerStellplaetze");
        String anzahlDmg = platz.getValue("anzahlMietgesamt");
        String fax = platz.getValue("fax");
        String geldautomat = platz.getValue("gemeldeterPlatz");

        if (!tipp.equals("")) { textView_platzChar.setVisibility(View.VISIBLE); textViewPlatz.setVisibility(View.VISIBLE); textViewPlatz.setText(tipp); }

        TextView textViewSchlagworte = (TextView) rootView.findViewById(R.id.txt_det_schlagworte);
        textViewSchlagworte.setVisibility(View.GONE);

        String schlagworte = platz.getValue("schlagworte");
        if (!schlagworte.equals("")) { textView_platzChar.setVisibility(View.VISIBLE); textViewSchlagworte.setVisibility(View.VISIBLE); textViewSchlagworte.setText(schlagworte); }

        TextView textView_strandChar = (TextView) rootView.findViewById(R.id.txt_det_title_strandchar);
        TextView textViewInfo = (TextView) rootView.findViewById(R.id.txt_det_strandchar);
        textView_strandChar.setVisibility(View.GONE);
        textViewInfo.setVisibility(View.GONE);

        String strand = platz.getValue("beschrStrand");
        if (!strand.equals("")) { textView_strandChar.setVisibility(View.VISIBLE); textViewInfo.setVisibility(View.VISIBLE); textViewInfo.setText(strand); }

        TextView textView_tipp = (TextView) rootView.findViewById(R.id.txt_det_title_tipp);
        TextView textViewBeschrPlatz = (TextView) rootView.findViewById(R.id.txt_det_tipp);
        TextView textViewGesamtfl = (TextView) rootView.findViewById(R.id.txt_det_gesamtfl);
        TextView textViewStandpl = (TextView) rootView.findViewById(R.id.txt_det_anzahl_standpl);
        TextView textViewDau = (TextView) rootView.findViewById(R.id.txt_det_anzahl_dau);
        TextView textViewDmg = (TextView) rootView.findViewById(R.id.txt_det_anzahl_dmg);
        TextView textViewHoehe = (TextView) rootView.findViewById(R.id.txt_det_hoehe);
        // One title, textView_tipp, heads the description, the area and count lines, the altitude
        // and the amenity line. Any single one of them makes it visible.
        textView_tipp.setVisibility(View.GONE);
        textViewBeschrPlatz.setVisibility(View.GONE);
        textViewGesamtfl.setVisibility(View.GONE);
        textViewStandpl.setVisibility(View.GONE);
        textViewHoehe.setVisibility(View.GONE);
        textViewDau.setVisibility(View.GONE);
        textViewDmg.setVisibility(View.GONE);

        String beschrPlatz = platz.getValue("beschrPlatz");
        if (!beschrPlatz.equals("")) { textView_tipp.setVisibility(View.VISIBLE); textViewBeschrPlatz.setVisibility(View.VISIBLE); textViewBeschrPlatz.setText(beschrPlatz); }

        if (!flaeche.equals("") && !flaeche.equals("0")) { textView_tipp.setVisibility(View.VISIBLE); textViewGesamtfl.setVisibility(View.VISIBLE); textViewGesamtfl.setText(resources.getString(R.string.detail_det_gesamtfl, flaeche)); }
        if (!anzahlStandpl.equals("") && !anzahlStandpl.equals("0")) { textView_tipp.setVisibility(View.VISIBLE); textViewStandpl.setVisibility(View.VISIBLE); textViewStandpl.setText(resources.getString(R.string.detail_det_standpl, anzahlStandpl)); }
        if (!anzahlDau.equals("") && !anzahlDau.equals("0")) { textView_tipp.setVisibility(View.VISIBLE); textViewDau.setVisibility(View.VISIBLE); textViewDau.setText(resources.getString(R.string.detail_det_dau, anzahlDau)); }
        if (!anzahlDmg.equals("") && !anzahlDmg.equals("0")) { textView_tipp.setVisibility(View.VISIBLE); textViewDmg.setVisibility(View.VISIBLE); textViewDmg.setText(resources.getString(R.string.detail_det_dmg, anzahlDmg)); }
        if (!hoehe.equals("")) { textView_tipp.setVisibility(View.VISIBLE); textViewHoehe.setVisibility(View.VISIBLE); textViewHoehe.setText(resources.getString(R.string.detail_det_hoehe, hoehe)); }
        // "gemeldeterPlatz" marks a cash machine, "fax" an electric car charging station
        if (geldautomat.equals("1") || fax.equals("1")) { textView_tipp.setVisibility(View.VISIBLE); textViewTipp.setVisibility(View.VISIBLE); if ( geldautomat.equals("1") && fax.equals("1")) { textViewTipp.setText("Ladestation für Elektroauto vorhanden\n" + "Geldautomat vorhanden"); } else if ( geldautomat.equals("1")) { textViewTipp.setText("Geldautomat vorhanden"); } else { textViewTipp.setText("Ladestation für Elektroauto vorhanden"); }}

        TextView textView_beiAnkunft = (TextView) rootView.findViewById(R.id.txt_det_title_hinweis);
        TextView textViewBeiAnkunft = (TextView) rootView.findViewById(R.id.txt_det_hinweis);
        textView_beiAnkunft.setVisibility(View.GONE);
        textViewBeiAnkunft.setVisibility(View.GONE);
        String beiAnkunft = platz.getValue("hinweis");
        if (!beiAnkunft.equals("")) { textView_beiAnkunft.setVisibility(View.VISIBLE); textViewBeiAnkunft.setVisibility(View.VISIBLE); textViewBeiAnkunft.setText(beiAnkunft); }

        TextView textView_rezeption = (TextView) rootView.findViewById(R.id.txt_det_title_rezeption);
        TextView textViewRezeption = (TextView) rootView.findViewById(R.id.txt_det_rezeption);
        textView_rezeption.setVisibility(View.GONE);
        textViewRezeption.setVisibility(View.GONE);
        String land = platz.getValue("land");
        // The reception language is shown only when land is neither of these two exact strings.
        // Any other spelling, or an empty land, counts as another country.
        if (!land.equals("Deutschland") && !land.equals("Österreich"))
        {
            String rezeption = platz.getValue("rezeptionSprache");
            if (!"".equals(rezeption))
            {
                textView_rezeption.setVisibility(View.VISIBLE);
                textViewRezeption.setVisibility(View.VISIBLE);
                textViewRezeption.setText(rezeption);
            }
        }

        TextView textView_zufahrt = (TextView) rootView.findViewById(R.id.txt_det_title_zufahrt);
        TextView textViewZufahrt = (TextView) rootView.findViewById(R.id.txt_det_zufahrt);
        textView_zufahrt.setVisibility(View.GONE);
        textViewZufahrt.setVisibility(View.GONE);
        String zufahrt = platz.getValue("zufahrt");
        if (!zufahrt.equals("")) { textView_zufahrt.setVisibility(View.VISIBLE); textViewZufahrt.setVisibility(View.VISIBLE); textViewZufahrt.setText(zufahrt); }

        TextView textView_besonderheiten = (TextView) rootView.findViewById(R.id.txt_det_title_besonderheiten);
        TextView textViewBesonderheiten = (TextView) rootView.findViewById(R.id.txt_det_besonderheiten);
        textView_besonderheiten.setVisibility(View.GONE);
        textViewBesonderheiten.setVisibility(View.GONE);

        String besonderheiten = platz.getValue("besonderheiten");
        besonderheiten = besonderheiten.replace("YVADAC22", "YVADAC23");
        if (!besonderheiten.equals("")) { textView_besonderheiten.setVisibility(View.VISIBLE); textViewBesonderheiten.setVisibility(View.VISIBLE); textViewBesonderheiten.setText(besonderheiten); }

        TextView textView_nachhaltigkeit = (TextView) rootView.findViewById(R.id.txt_det_title_nachhaltigkeit);
        TextView textViewNachhaltigkeit = (TextView) rootView.findViewById(R.id.txt_det_nachhaltigkeit);
        textView_nachhaltigkeit.setVisibility(View.GONE);
        textViewNachhaltigkeit.setVisibility(View.GONE);
        String nachhaltigkeit = platz.getValue("umwelt");
        if (!nachhaltigkeit.equals("")) { textView_nachhaltigkeit.setVisibility(View.VISIBLE); textViewNachhaltigkeit.setVisibility(View.VISIBLE); textViewNachhaltigkeit.setText(nachhaltigkeit); }

        Button newsletterButton = (Button)rootView.findViewById(R.id.button_newsletter);

        ImageView closeBtn = (ImageView)rootView.findViewById(R.id.newsletter_close);

        layoutNewsletter = (ConstraintLayout)rootView.findViewById(R.id.layout_newsletter);
        // The banner is always hidden here. Nothing in this method makes it visible again.
        layoutNewsletter.setVisibility(View.GONE);

        newsletterButton.setOnClickListener(v -> {
            // Opening the newsletter screen leaves the banner and the stored preferences
            // unchanged. Only the close button writes to Prefs.
            Intent intent = new Intent(requireContext(), NewsletterActivity.class);
            startActivity(intent);
        });

        closeBtn.setOnClickListener(v -> {
            // The close state is written through Prefs so it outlasts this fragment.
            // requireContext throws if the fragment is no longer attached when the click arrives.
            Prefs.INSTANCE.setNotificationNewsletterShown(requireContext());
            layoutNewsletter.setVisibility(View.GONE);
            Prefs.INSTANCE.hideNewsletterBanner(requireContext());
        });
    }
}
