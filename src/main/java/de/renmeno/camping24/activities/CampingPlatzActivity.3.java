package de.renmeno.camping24.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import de.renmeno.camping24.NewsletterActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.sqlite.CampingPlatz;
import java.util.ArrayList;

public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface{

    private ConstraintLayout layoutNewsletter;

    /**
     * Fills the detail sections from the site's string fields and shows each title or text only
     * when it has content. Every getValue result is dereferenced without a null check, so getValue
     * must return non-null, with "" for a missing field. A null would throw here.
     */
    private void initDetailArea(CampingPlatz platz, Resources resource) {
        /* Preis */
        TextView detPreis = findViewById(R.id.txt_det_preise);
        detPreis.setVisibility(View.GONE);
        String nebenkosten;
        String vollerService = platz.getValue("vollerService");

        nebenkosten = platz.getValue("nebenkosten");
        // When vollerService is "1", an HTML promo block is appended. Html.fromHtml then renders
        // its <br> and span tags. Because of this, the price text is shown even when nebenkosten
        // itself was empty.
        if(vollerService.equals("1")) nebenkosten += "<br><br><span style='color: #212121'>Yelloh Village! ADAC Special</span><br>Mit dem Rabattcode YVADAC24 erhalten ADAC Camping Stellplatz App-Nutzer 10% auf die tagesaktuellen Preise für Standplätze. Einschränkungen bei Kategorien möglich, Verfügbarkeit unter Vorbehalt.";

        if (!nebenkosten.equals("")) {
            detPreis.setVisibility(View.VISIBLE);
            detPreis.setText(Html.fromHtml(nebenkosten));
        }
        TextView detCampCardTitle = findViewById(R.id.txt_det_title_campcard);
        TextView detCampCard = findViewById(R.id.txt_det_campcard);
        String detailsPreis = platz.getValue("detailsPreis");
        String campCard = "";
        // The CampCard title and text start visible and are hidden only when detailsPreis is
        // empty. In that case the fallback string is still set on the text, but the view stays
        // GONE.
        detCampCardTitle.setVisibility(View.VISIBLE);
        detCampCard.setVisibility(View.VISIBLE);
        if (!detailsPreis.equals("")) {
            if (!detailsPreis.equals("")) campCard += "" + (detailsPreis.equals("") ? "" : ("\n" + detailsPreis));
        } else {
            campCard += resource.getString(R.string.campcard_kein_rabatt);
            detCampCardTitle.setVisibility(View.GONE);
            detCampCard.setVisibility(View.GONE);
        }
        // replaceAll takes a regex, but this pattern has no metacharacters, so it matches the
        // literal phrase. The result goes through Html.fromHtml, which treats the leading "\n" as
        // ordinary whitespace rather than a line break.
        String campCard2= campCard.replaceAll("Kinder kostenlos", "Kinder bis 6 Jahre (Alter am Abreisetag) kostenlos");
        detCampCard.setText(Html.fromHtml(campCard2));

        String paarVergleichspreisHS = platz.getValue("paarVergleichsPreisHS");
        String paarVergleichspreisNS = platz.getValue("paarVergleichsPreisNS");
        String familieVergleichspreisHS = platz.getValue("familieVergleichsPreisHS");
        String familieVergleichspreisNS = platz.getValue("familieVergleichsPreisNS");
        TextView detPreisTitleHS = findViewById(R.id.txt_det_title_hs);
        TextView detPreisHS = findViewById(R.id.txt_det_hs);
        TextView detPreisTitleNS = findViewById(R.id.txt_det_title_ns);
        TextView detPreisNS = findViewById(R.id.txt_det_ns);

        // Each season block has three outcomes. Both prices give two lines, one price gives one
        // line, and no price leaves title and text hidden. For example, paar "25 €" with no
        // familie price shows only "2 Personen ab 25 €".
        detPreisHS.setVisibility(View.GONE);
        detPreisTitleHS.setVisibility(View.GONE);
        detPreisNS.setVisibility(View.GONE);
        detPreisTitleNS.setVisibility(View.GONE);
        if (!paarVergleichspreisHS.isEmpty() && !familieVergleichspreisHS.isEmpty()) {
            detPreisHS.setVisibility(View.VISIBLE);
            detPreisTitleHS.setVisibility(View.VISIBLE);
            detPreisHS.setText("2 Personen ab " + paarVergleichspreisHS + "\nFamilie 2+1(10) ab " + familieVergleichspreisHS);
        } else if (!paarVergleichspreisHS.isEmpty()) {
            detPreisHS.setVisibility(View.VISIBLE);
            detPreisTitleHS.setVisibility(View.VISIBLE);
            detPreisHS.setText("2 Personen ab " + paarVergleichspreisHS);
        } else if (!familieVergleichspreisHS.isEmpty()) {
            detPreisHS.setVisibility(View.VISIBLE);
            detPreisTitleHS.setVisibility(View.VISIBLE);
            detPreisHS.setText("Familie 2+1(10) ab " + familieVergleichspreisHS);
        }

        if (!paarVergleichspreisNS.isEmpty() && !familieVergleichspreisNS.isEmpty()) {
            detPreisNS.setVisibility(View.VISIBLE);
            detPreisTitleNS.setVisibility(View.VISIBLE);
            detPreisNS.setText("2 Personen ab " + paarVergleichspreisNS + "\nFamilie 2+1(10) ab " + familieVergleichspreisNS);
        } else if (!paarVergleichspreisNS.isEmpty()) {
            detPreisNS.setVisibility(View.VISIBLE);
            detPreisTitleNS.setVisibility(View.VISIBLE);
            detPreisNS.setText("2 Personen ab " + paarVergleichspreisNS);
        } else if (!familieVergleichspreisNS.isEmpty()) {
            detPreisNS.setVisibility(View.VISIBLE);
            detPreisTitleNS.setVisibility(View.VISIBLE);
            detPreisNS.setText("Familie 2+1(10) ab " + familieVergleichspreisNS);
        }

        String kurtaxeInkl = platz.getValue("kurtaxeInkl");
        String stromInkl = platz.getValue("stromInkl");
        String duscheInkl = platz.getValue("duscheInkl");
        String muellInkl = platz.getValue("muellInkl");
        String wlanInkl = platz.getValue("wlanInkl");
        String reservierungInkl = platz.getValue("reservierungInkl");
        String hundInkl = platz.getValue("hundInkl");
        String hundPreis = platz.getValue("hundPreis");

        TextView detInklTitle = findViewById(R.id.txt_det_title_extras_inkl);
        TextView detInkl = findViewById(R.id.txt_det_extras_inkl);
        TextView detKostenTitle = findViewById(R.id.txt_det_title_extras_zzgl);
        TextView detKosten = findViewById(R.id.txt_det_extras_zzgl);

        ArrayList<String> inkl = new ArrayList<String>();
        ArrayList<String> zzgl = new ArrayList<String>();
        // Each extra is a three-state flag: "1" lists it as included and "0" lists it as extra
        // cost. Any other value, including "", leaves it out of both lists.
        if (kurtaxeInkl.equals("1")) inkl.add("- Kurtaxe");
        else if (kurtaxeInkl.equals("0")) zzgl.add("- Kurtaxe");
        if (stromInkl.equals("1")) inkl.add("- Strom");
        else if (stromInkl.equals("0")) zzgl.add("- Strom");
        if (duscheInkl.equals("1")) inkl.add("- Dusche");
        else if (duscheInkl.equals("0")) zzgl.add("- Dusche");
        if (muellInkl.equals("1")) inkl.add("- Müllgebühren");
        else if (muellInkl.equals("0")) zzgl.add("- Müllgebühren");
        if (wlanInkl.equals("1")) inkl.add("- WLAN");
        else if (wlanInkl.equals("0")) zzgl.add("- WLAN");
        if (reservierungInkl.equals("1")) inkl.add("- Reservierungsgebühr");
        else if (reservierungInkl.equals("0")) zzgl.add("- Reservierungsgebühr");
        // The dog rule differs from the others. When hundInkl is not "1", the dog goes to the
        // extra-cost list unless hundPreis is exactly "-1". An empty hundPreis therefore still
        // adds "- Hund ".
        if (hundInkl.equals("1")) inkl.add("- Hund");
        else if (!hundPreis.equals("-1")) zzgl.add("- Hund " + hundPreis);

        // The included and extra-cost titles are only ever set VISIBLE in this method. Their GONE
        // state has to come from the layout for the check below to work.
        if (!inkl.isEmpty()) {
            detInklTitle.setVisibility(View.VISIBLE);
            detInkl.setVisibility(View.VISIBLE);
            detInkl.setText(String.join("\n", inkl));
        }
        if (!zzgl.isEmpty()) {
            detKostenTitle.setVisibility(View.VISIBLE);
            detKosten.setVisibility(View.VISIBLE);
            detKosten.setText(String.join("\n", zzgl));
        }

        // This check must come after every price visibility decision. When no price part is
        // showing, it hides the whole price layout together with its separator.
        if ( ((TextView)findViewById(R.id.txt_det_title_campcard)).getVisibility() == View.GONE &&
             detPreisTitleHS.getVisibility() == View.GONE &&
             detPreisTitleNS.getVisibility() == View.GONE &&
             detInklTitle.getVisibility() == View.GONE &&
             detKostenTitle.getVisibility() == View.GONE &&
             detPreis.getVisibility() == View.GONE ) {
            findViewById(R.id.sep_preise).setVisibility(View.GONE);
            findViewById(R.id.preis_layout).setVisibility(View.GONE);
        }


        /* Betriebszeit */
        TextView detBetriebszeitTitle = findViewById(R.id.txt_det_title_betriebszeit);
        TextView detBetriebszeit = findViewById(R.id.txt_det_betriebszeit);
        TextView detRuhezeit = findViewById(R.id.txt_det_ruhezeit);
        // Operating hours are always shown and fall back to a fixed string when empty. The midday
        // rest line appears only when a value exists.
        detBetriebszeitTitle.setVisibility(View.VISIBLE);
        detBetriebszeit.setVisibility(View.VISIBLE);
        detRuhezeit.setVisibility(View.GONE);

        String betriebszeit = platz.getValue("betriebszeit");
        String mittagsruhe = platz.getValue("mittagsruhe");
        if (!betriebszeit.equals("")) {
            detBetriebszeit.setText(betriebszeit);
        } else {
            detBetriebszeit.setText(R.string.detail_det_betriebszeit_ka);
        }

        if (!mittagsruhe.equals("")) {
            detRuhezeit.setVisibility(View.VISIBLE);
            detRuhezeit.setText(resource.getString(R.string.detail_det_mittagsruhe, mittagsruhe));
        }

        /* Platzcharakteristik */
        TextView detPlatzCharTitle = findViewById(R.id.txt_det_title_platzchar);
        TextView detPlatzChar = findViewById(R.id.txt_det_platzchar);
        detPlatzCharTitle.setVisibility(View.GONE);
        detPlatzChar.setVisibility(View.GONE);
        String tipp = platz.getValue("tipp");
        if (!tipp.equals("")) {
            detPlatzCharTitle.setVisibility(View.VISIBLE);
            detPlatzChar.setVisibility(View.VISIBLE);
            detPlatzChar.setText(tipp);
        }
        TextView detSchlagwoerter = findViewById(R.id.txt_det_schlagworte);
        detSchlagwoerter.setVisibility(View.GONE);
        String schlagworte = platz.getValue("schlagworte");
        if (!schlagworte.equals("")) {
            // Keywords alone are enough to reveal the site characteristics title, even when tipp
            // is empty.
            detPlatzCharTitle.setVisibility(View.VISIBLE);
            detSchlagwoerter.setVisibility(View.VISIBLE);
            detSchlagwoerter.setText(schlagworte);
        }

        /* Strandcharakteristik */
        TextView detStrandCharTitle = findViewById(R.id.txt_det_title_strandchar);
        TextView detStrandChar = findViewById(R.id.txt_det_strandchar);
        detStrandCharTitle.setVisibility(View.GONE);
        detStrandChar.setVisibility(View.GONE);
        String strandcharakteristik = platz.getValue("beschrStrand");
        if (!strandcharakteristik.equals("")) {
            detStrandCharTitle.setVisibility(View.VISIBLE);
            detStrandChar.setVisibility(View.VISIBLE);
            detStrandChar.setText(strandcharakteristik);
        }
        TextView detBesonderheiten = findViewById(R.id.txt_det_title_besonderheiten);
        TextView detBesonderheitenText = findViewById(R.id.txt_det_besonderheiten);
        detBesonderheiten.setVisibility(View.GONE);
        detBesonderheitenText.setVisibility(View.GONE);
        String besonderheiten = platz.getValue("besonderheiten");
        // Occurrences of "YVADAC22" are rewritten before the emptiness check, so the text shown
        // never contains that code.
        besonderheiten = besonderheiten.replace("YVADAC22", "YVADAC23");
        if (!besonderheiten.equals("")) {
            detBesonderheiten.setVisibility(View.VISIBLE);
            detBesonderheitenText.setVisibility(View.VISIBLE);
            detBesonderheitenText.setText(besonderheiten);
        }
        TextView detNachhaltigkeit = findViewById(R.id.txt_det_title_nachhaltigkeit);
        TextView detNachhaltigkeitText = findViewById(R.id.txt_det_nachhaltigkeit);
        detNachhaltigkeit.setVisibility(View.GONE);
        detNachhaltigkeitText.setVisibility(View.GONE);
        String nachhaltigkeit = platz.getValue("umwelt");
        if (!nachhaltigkeit.equals("")) {
            detNachhaltigkeit.setVisibility(View.VISIBLE);
            detNachhaltigkeitText.setVisibility(View.VISIBLE);
            detNachhaltigkeitText.setText(nachhaltigkeit);
        }

        /* Weitere Infos */
        TextView detWeitereInfosTitle = findViewById(R.id.txt_det_title_tipp);
        TextView detWeitereInfos = findViewById(R.id.txt_det_tipp);
        TextView detGesamtFlaeche = findViewById(R.id.txt_det_gesamtfl);
        TextView detStellplaetze = findViewById(R.id.txt_det_anzahl_standpl);
        TextView detDAU = findViewById(R.id.txt_det_anzahl_dau);
        TextView detDMG = findViewById(R.id.txt_det_anzahl_dmg);
        TextView detHoehe = findViewById(R.id.txt_det_hoehe);
        TextView detGeldautomatLadestation = findViewById(R.id.txt_det_elektro_geld);
        // All "Weitere Infos" rows start hidden. Any non-empty row turns the shared title on, and
        // no row turns it off again.
        detWeitereInfosTitle.setVisibility(View.GONE);
        detWeitereInfos.setVisibility(View.GONE);
        detGesamtFlaeche.setVisibility(View.GONE);
        detStellplaetze.setVisibility(View.GONE);
        detHoehe.setVisibility(View.GONE);
        detGeldautomatLadestation.setVisibility(View.GONE);
        detDAU.setVisibility(View.GONE);
        detDMG.setVisibility(View.GONE);

        String beschrPlatz = platz.getValue("beschrPlatz");
        String gesamtflaeche = platz.getValue("gesamtflaeche");
        String hoehe = platz.getValue("hoehe");
        String anzahlStellplaetze = platz.getValue("anzahlStellplaetze");
        String anzahlDauerStellplaetze = platz.getValue("anzahlDauerStellplaetze");
        String anzahlMietStellplaetze = platz.getValue("anzahlMietgesamt");
        String fax = platz.getValue("fax");
        String court = platz.getValue("gemeldeterPlatz");

        if (!beschrPlatz.equals("")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detWeitereInfos.setVisibility(View.VISIBLE);
            detWeitereInfos.setText(beschrPlatz);
        }
        // For area and the pitch counts, both "" and "0" mean no data. Altitude checks only for
        // "", so a value of "0" is still displayed.
        if (!gesamtflaeche.equals("") && !gesamtflaeche.equals("0")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detGesamtFlaeche.setVisibility(View.VISIBLE);
            detGesamtFlaeche.setText(resource.getString(R.string.detail_det_gesamtfl, gesamtflaeche));
        }
        if (!anzahlStellplaetze.equals("") && !anzahlStellplaetze.equals("0")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detStellplaetze.setVisibility(View.VISIBLE);
            detStellplaetze.setText(resource.getString(R.string.detail_det_standpl, anzahlStellplaetze));
        }
        if (!anzahlDauerStellplaetze.equals("") && !anzahlDauerStellplaetze.equals("0")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detDAU.setVisibility(View.VISIBLE);
            detDAU.setText(resource.getString(R.string.detail_det_dau, anzahlDauerStellplaetze));
        }
        if (!anzahlMietStellplaetze.equals("") && !anzahlMietStellplaetze.equals("0")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detDMG.setVisibility(View.VISIBLE);
            detDMG.setText(resource.getString(R.string.detail_det_dmg, anzahlMietStellplaetze));
        }
        if (!hoehe.equals("")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detHoehe.setVisibility(View.VISIBLE);
            detHoehe.setText(resource.getString(R.string.detail_det_hoehe, hoehe));
        }
        // gemeldeterPlatz == "1" produces the cash machine line, and fax == "1" produces the
        // charging station line. When both are "1", both lines show in a single view.
        if (court.equals("1") || fax.equals("1")) {
            detWeitereInfosTitle.setVisibility(View.VISIBLE);
            detGeldautomatLadestation.setVisibility(View.VISIBLE);
            if (court.equals("1") && fax.equals("1")) {
                detGeldautomatLadestation.setText("Ladestation für Elektroauto vorhanden\nGeldautomat vorhanden");
            } else if (court.equals("1")) {
                detGeldautomatLadestation.setText("Geldautomat vorhanden");
            } else {
                detGeldautomatLadestation.setText("Ladestation für Elektroauto vorhanden");
            }
        }

        TextView detTipp = findViewById(R.id.txt_det_title_hinweis);
        TextView detHinweis = findViewById(R.id.txt_det_hinweis);
        detTipp.setVisibility(View.GONE);
        detHinweis.setVisibility(View.GONE);
        String hinweis = platz.getValue("hinweis");
        if (!hinweis.equals("")) {
            detTipp.setVisibility(View.VISIBLE);
            detHinweis.setVisibility(View.VISIBLE);
            detHinweis.setText(hinweis);
        }

        TextView detRezeptionTitle = findViewById(R.id.txt_det_title_rezeption);
        TextView detRezeption = findViewById(R.id.txt_det_rezeption);
        detRezeptionTitle.setVisibility(View.GONE);
        detRezeption.setVisibility(View.GONE);
        String land = platz.getValue("land");
        // Reception language is shown only outside these two countries. The comparison is an exact
        // string match on the land value.
        if (!land.equals("Deutschland") && !land.equals("Österreich")) {
            String sprache = platz.getValue("rezeptionSprache");
            if (!"".equals(sprache)) {
                detRezeptionTitle.setVisibility(View.VISIBLE);
                detRezeption.setVisibility(View.VISIBLE);
                detRezeption.setText(sprache);
            }
        }

        TextView detZufahrtTitle = findViewById(R.id.txt_det_title_zufahrt);
        TextView detZufahrt = findViewById(R.id.txt_det_zufahrt);
        detZufahrtTitle.setVisibility(View.GONE);
        detZufahrt.setVisibility(View.GONE);
        String zufahrt = platz.getValue("zufahrt");
        if (!zufahrt.equals("")) {
            detZufahrtTitle.setVisibility(View.VISIBLE);
            detZufahrt.setVisibility(View.VISIBLE);
            detZufahrt.setText(zufahrt);
        }

        // The newsletter banner starts hidden in this method. The open button starts
        // NewsletterActivity and leaves the banner as it is.
        Button button_newsletter= findViewById(R.id.button_newsletter);
        ImageView newsletterClose = findViewById(R.id.newsletter_close);
        layoutNewsletter = findViewById(R.id.layout_newsletter);
        layoutNewsletter.setVisibility(View.GONE);
        button_newsletter.setOnClickListener(v -> {
            Intent newsletterIntent = new Intent(this, NewsletterActivity.class);
            startActivity(newsletterIntent);
        });
        // Closing records the newsletter as shown and marks the banner hidden in Prefs before
        // hiding the local view. Only the local view change is visible in this code.
        newsletterClose.setOnClickListener(v -> {
            Prefs.INSTANCE.setNotificationNewsletterShown(this);
            layoutNewsletter.setVisibility(View.GONE);
            Prefs.INSTANCE.hideNewsletterBanner(this);
        });
    }
}
