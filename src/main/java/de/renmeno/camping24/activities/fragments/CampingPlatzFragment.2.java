package de.renmeno.camping24.activities.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.FavoritenActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.SucheActivity;
import de.renmeno.camping24.UmkreisActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.helper.NavigationHelper;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.sqlite.Platz;
import de.renmeno.camping24.views.NaviDialog;
import de.renmeno.camping24.voting.BewertungVO;
import java.util.ArrayList;

/**
 * Detail view of one CampingPlatz that fills the section headers, the contact block and the
 * ratings from its string values.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface
{
    private CampingPlatz campingPlatz;
    private LinearLayout layoutSocialMedia, secSocialMedia;

    private int iEva;
    private TextView addrWeb;

    /**
     * Zero installed navigation apps shows a toast and one app is started directly. With several
     * apps, NaviDialog gets the same extras bundle, so the keys must match what NavigationHelper
     * and NaviDialog read.
     */
    private void showNaviDialogIfInstalled()
    {
        Bundle naviExtras = new Bundle();
        naviExtras.putString("extra pos lat", campingPlatz.getValue("breite"));
        naviExtras.putString("extra pos lng", campingPlatz.getValue("laenge"));
        naviExtras.putString("extra share name", campingPlatz.getValue("name"));

        ArrayList<String> naviApps = NavigationHelper.getInstalledNavigationApps(getActivity().getPackageManager(), getResources());

        if (naviApps.size() == 0) {
            Toast.makeText(getActivity(), R.string.err_no_navi_app, Toast.LENGTH_SHORT).show();
        } else if (naviApps.size() == 1) {
            Intent intentNavi = NavigationHelper.getNavigationIntent(naviApps.get(0), getResources(), naviExtras);
            if (intentNavi != null) {
                // The navigation app is started in its own task rather than on top of this
                // activity's task.
                intentNavi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intentNavi);
                } catch (android.content.ActivityNotFoundException anfe) {
                    AdacApp.ERROR(this.getClass().getSimpleName(), anfe.toString());
                }
            }
        } else {
            NaviDialog naviDialog = new NaviDialog();
            naviDialog.setArguments(naviExtras);
            naviDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }


    /**
     * Sets the header text of every detail section. It reads "preisgueltigkeit", so campingPlatz
     * must be set before this runs.
     */
    private void initSections(Resources resources, View view)
    {
        LinearLayout sec = view.findViewById(R.id.sep_adresse);
        TextView txt = sec.findViewById(R.id.txt_section);
        txt.setText("Kontakt");

        sec = view.findViewById(R.id.sep_offers);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText("Verfügbare Angebote");

        sec = view.findViewById(R.id.sep_notice);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_notice);

        sec = view.findViewById(R.id.sep_rating);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_rating);

        sec = view.findViewById(R.id.sep_camperbewertungen);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_camperbewertungen);

        sec = view.findViewById(R.id.sep_preise);
        txt = sec.findViewById(R.id.txt_section);
        Button btnInfo = sec.findViewById(R.id.btnInfo);
        btnInfo.setVisibility(View.VISIBLE);

        // Popup an der Stelle zeigen, an der der Finger losgelassen wird
        btnInfo.setOnTouchListener((view1, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showPopup(motionEvent.getRawX(), motionEvent.getRawY(), getString(R.string.section_price_description), true);
                return true;
            }
            return false;
        });
        // An empty validity gives the header "Preise". Otherwise the value is appended after a
        // space.
        String s = campingPlatz.getValue("preisgueltigkeit");
        if (s.isEmpty()) {
            txt.setText("Preise");
        } else {
            txt.setText("Preise " + s);
        }

        sec = view.findViewById(R.id.sep_details);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_details);

        sec = view.findViewById(R.id.sep_gelaende);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_gelaende);

        sec = view.findViewById(R.id.sep_mietangebote);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_mietangebote);

        sec = view.findViewById(R.id.sep_ausstattung_standplaetze);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_ausstattung_standplaetze);

        sec = view.findViewById(R.id.sep_sanitaerausstattung);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_sanitaerausstattung);

        sec = view.findViewById(R.id.sep_besondere_gastwuensche);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_besondere_gastwuensche);

        sec = view.findViewById(R.id.sep_einkaufen);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_einkaufen);

        sec = view.findViewById(R.id.sep_freizeiteinrichtungen);
        txt = sec.findViewById(R.id.txt_section);
        txt.setText(R.string.detail_sep_freizeiteinrichtungen);

        // Unlike the other section headers, these views are kept in fields, so other members of
        // the class can reach them after this method.
        secSocialMedia = view.findViewById(R.id.sep_socialMedia);
        btnInfo = secSocialMedia.findViewById(R.id.btnInfo);
        btnInfo.setVisibility(View.VISIBLE);
        btnInfo.setOnClickListener(view1 -> Toast.makeText(getActivity(), "Die hier dargestellten Social Media Kanäle sind Teil der Fotoanzeige dieses Platzes.", Toast.LENGTH_LONG).show());
        layoutSocialMedia = view.findViewById(R.id.layoutSocialMedia);

        txt = secSocialMedia.findViewById(R.id.txt_section);
        txt.setText("Social Media Kanäle");
    }


    /**
     * Each address row is hidden first and shown only when its value is non-empty. Click listeners
     * are attached even then, but a GONE view cannot be tapped.
     */
    private void initAddressArea(CampingPlatz campingplatz, Resources resources, View view)
    {
        TextView txtTitle = view.findViewById(R.id.txt_adr_title);
        txtTitle.setVisibility(View.VISIBLE);

        TextView txtType = view.findViewById(R.id.txt_adr_type);
        txtType.setText(getString(R.string.detail_type_campingplatz));
        txtType.setVisibility(View.VISIBLE);

        TextView txtSuche = view.findViewById(R.id.txt_adr_suchnummer);
        txtSuche.setText(getString(R.string.detail_suchnummer, campingplatz.getValue("suchnummer")));
        txtSuche.setVisibility(View.VISIBLE);

        TextView txtLandRegion = view.findViewById(R.id.txt_adr_land_region);
        txtLandRegion.setVisibility(View.GONE);

        String land = campingplatz.getValue("land");
        String region = campingplatz.getValue("region");

        if (!land.equals("") || !region.equals("")) {

            String s = "";
            s += (land.equals("") ? "" : land);
            // The region is left out when it equals the land. Land "Deutschland" with region
            // "Bayern" gives "Deutschland, Bayern".
            if (!land.equals(region)) {
                s += (region.equals("") ? "" : ", " + region);
            }

            txtLandRegion.setVisibility(View.VISIBLE);
            txtLandRegion.setText(s);
        }

        TextView txtStrasse = view.findViewById(R.id.txt_adr_strasse);
        txtStrasse.setVisibility(View.GONE);

        String isStrasse = campingplatz.getValue("strasse");

        if (!isStrasse.equals("")) {
            txtStrasse.setText(isStrasse);
            txtStrasse.setVisibility(View.VISIBLE);
        }

        TextView txtPlzOrt = view.findViewById(R.id.txt_adr_plz_ort);
        txtPlzOrt.setVisibility(View.GONE);

        String plz = campingplatz.getValue("plz");
        String isOrt = campingplatz.getValue("ort");
        String beiOrt = campingplatz.getValue("beiOrt");

        // beiOrt goes on its own line under the place, so the row reads "12345 Ort" followed by
        // beiOrt.
        if (!beiOrt.equals("")) {
            isOrt = isOrt + "\n" + beiOrt;
        }

        // The postcode/place row is shown only when both plz and the place text are non-empty.
        if (!plz.equals("") && !isOrt.equals("")) {
            txtPlzOrt.setText(plz + " " + isOrt);
            txtPlzOrt.setVisibility(View.VISIBLE);
        }

        TextView txtTel = view.findViewById(R.id.txt_adr_tel);
        txtTel.setVisibility(View.GONE);

        final String tel = campingplatz.getValue("tel");

        if (!tel.equals("")) {
            txtTel.setVisibility(View.VISIBLE);

            txtTel.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            // Linkify here only styles the number. Links stay non-clickable so the tap reaches the
            // view's own listener, which tracks the event before dialing.
            txtTel.setLinksClickable(false);
            txtTel.setLinkTextColor(Color.parseColor("#3272b9"));
            txtTel.setText(getString(R.string.detail_tel, tel));
        }

        txtTel.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingplatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_phone", params);

            // The dialer gets the number without spaces, brackets or slashes. For example "+49
            // (0)89 / 123" becomes "+49089123".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replaceAll("[^0-9|\\+]", "")));
            startActivity(intent);
        });


        TextView txtMail = view.findViewById(R.id.txt_adr_email);
        txtMail.setVisibility(View.GONE);

        final String email = campingplatz.getValue("email");

        if (!email.equals("")) {
            txtMail.setVisibility(View.VISIBLE);

            txtMail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            txtMail.setLinksClickable(false);
            txtMail.setLinkTextColor(Color.parseColor("#3272b9"));
            txtMail.setText(Html.fromHtml(getString(R.string.detail_email, "<a href=\"mailto:" + email + "\">" + email + "</a>")));
        }

        txtMail.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingplatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_mail", params);

            Intent mailer = new Intent(Intent.ACTION_SENDTO);
            mailer.setType("text/html");
            mailer.setData(Uri.parse("mailto:"+email));

            try {
                // If no app handles the chooser intent, the error goes to the host's snackbar.
                // Hosts other than these three activities get no message.
                startActivity(Intent.createChooser(mailer, "Mail senden"));
            } catch (ActivityNotFoundException anfe) {
                if (getActivity() instanceof SucheActivity) {
                    ((SucheActivity)getActivity()).showSnackbar(getString(R.string.err_no_mail_clients));
                } else if (getActivity() instanceof FavoritenActivity) {
                    ((FavoritenActivity)getActivity()).showSnackbar(getString(R.string.err_no_mail_clients));
                } else if (getActivity() instanceof UmkreisActivity) {
                    ((UmkreisActivity)getActivity()).showSnackbar(getString(R.string.err_no_mail_clients));
                }
            }
        });

        addrWeb = view.findViewById(R.id.txt_adr_web);
        addrWeb.setVisibility(View.GONE);

        final String webLink = campingplatz.getValue("website");

        if (!webLink.equals("")) {
            addrWeb.setVisibility(View.VISIBLE);

            addrWeb.setAutoLinkMask(Linkify.WEB_URLS);
            addrWeb.setLinksClickable(false);
            addrWeb.setLinkTextColor(Color.parseColor("#3272b9"));
            addrWeb.setText(getString(R.string.detail_web, webLink));
        }

        addrWeb.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingplatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_web", params);

            // The tap opens a redirect URL built from "prn", not the website text shown in the
            // view.
            Uri uri = Uri.parse("https://go.redirect.example/" + campingplatz.getValue("prn") + "?");
            Intent web = new Intent(Intent.ACTION_VIEW);
            web.setData(uri);
            startActivity(web);
        });

        TextView txtGps1 = view.findViewById(R.id.txt_adr_gps_long_lat);
        TextView txtGps2 = view.findViewById(R.id.txt_adr_gps_north_east);

        txtGps1.setVisibility(View.GONE);
        txtGps2.setVisibility(View.GONE);

        String lat = campingplatz.getValue("breite");
        String lon = campingplatz.getValue("laenge");

        if (!lat.equals("") && !lon.equals(""))
        {
            // A coordinate without a decimal point gets ".0000", so "48" becomes "48.0000" before
            // it is shown and passed to Platz.convLongLat.
            if (!lat.contains(".")) {
                lat+=".0000";
            }
            if (!lon.contains(".")) {
                lon+=".0000";
            }

            txtGps1.setText(getString(R.string.detail_gps, "B " + lat + ", L " + lon));
            txtGps1.setVisibility(View.VISIBLE);

            txtGps2.setText(Platz.convLongLat(lat, lon));
            txtGps2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the classification stars and the average camper rating. All profil values are parsed
     * and shown, even when the classification block is hidden.
     */
    private void initBewertungArea(CampingPlatz campingplatz, View view)
    {
        LinearLayout rating_view = view.findViewById(R.id.rating_view);
        RelativeLayout keineKlassifikation = view.findViewById(R.id.layoutKeineKlassifikation);

        // Values may use a decimal comma, so "3,5" becomes "3.5" before parsing. Float.valueOf
        // throws NumberFormatException on an empty or non-numeric value, so every profil field
        // must hold a number. A total of 0 or less counts as unclassified: the rating block is
        // hidden and the no-classification layout is shown.
        if (Float.valueOf(campingplatz.getValue("profilGesamt").replace(",", ".")) <= 0) {
            rating_view.setVisibility(View.GONE);
            keineKlassifikation.setVisibility(View.VISIBLE);
        } else {
            rating_view.setVisibility(View.VISIBLE);
            keineKlassifikation.setVisibility(View.GONE);
        }

        final float sanitaer = Float.valueOf(campingplatz.getValue("profilSanQual").replace(",", "."));
        final float platz = Float.valueOf(campingplatz.getValue("profilPlatzStell").replace(",", "."));
        final float versorgung = Float.valueOf(campingplatz.getValue("profilVersEssen").replace(",", "."));
        final float freizeit = Float.valueOf(campingplatz.getValue("profilFreizeitEinrichtungen").replace(",", "."));
        final float baden = Float.valueOf(campingplatz.getValue("profilBadenKunst").replace(",", "."));
        final float gesamt = Float.valueOf(campingplatz.getValue("profilGesamt").replace(",", "."));

        AppCompatRatingBar ratingGesamt = view.findViewById(R.id.ratingGesamt);
        ratingGesamt.setRating(gesamt);

        RatingBar ratingSani = view.findViewById(R.id.ratingSani);
        RatingBar ratingPlatz = view.findViewById(R.id.ratingPlatz);
        RatingBar ratingVersorgung = view.findViewById(R.id.ratingVersorgung);
        RatingBar ratingFreizeit = view.findViewById(R.id.ratingFreizeit);
        RatingBar ratingBaden = view.findViewById(R.id.ratingBaden);

        TextView txtRatingSanitaer = view.findViewById(R.id.txtRatingSanitaer);
        TextView txtRatingPlatz = view.findViewById(R.id.txtRatingPlatz);
        TextView txtRatingVersorgung = view.findViewById(R.id.txtRatingVersorgung);
        TextView txtRatingFreizeit = view.findViewById(R.id.txtRatingFreizeit);
        TextView txtRatingBaden = view.findViewById(R.id.txtRatingBaden);

        ratingSani.setRating(sanitaer);
        ratingPlatz.setRating(platz);
        ratingVersorgung.setRating(versorgung);
        ratingFreizeit.setRating(freizeit);
        ratingBaden.setRating(baden);

        // String.format uses the default locale, so under a German locale 3.5 shows as "3,5".
        txtRatingSanitaer.setText(String.format("%.1f", sanitaer));
        txtRatingPlatz.setText(String.format("%.1f", platz));
        txtRatingVersorgung.setText(String.format("%.1f", versorgung));
        txtRatingFreizeit.setText(String.format("%.1f", freizeit));
        txtRatingBaden.setText(String.format("%.1f", baden));

        // The average rating is looked up with iEva converted to a string.
        BewertungVO bewertungVO = AdacApp.getVDbAdapter().getDurchschnittsBewertung(iEva+"");

        RatingBar ratingDurchschnittsbewertung = view.findViewById(R.id.ratingDurchschnittsbewertung);
        ratingDurchschnittsbewertung.setRating((float) bewertungVO.getDurchschnittsBewertung());

        TextView txtAnzahl = view.findViewById(R.id.txtAnzahlBewertungen);
        TextView txtBtnView = view.findViewById(R.id.btnBewertungenAnsehen);
        txtAnzahl.setText("");

        LinearLayout bwLayout = view.findViewById(R.id.layoutBWZeile);
        // Both the button and the whole rating row open the voting screen.
        txtBtnView.setOnClickListener(v -> startVoting());
        bwLayout.setOnClickListener(v -> startVoting());
    }
}
