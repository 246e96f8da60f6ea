package de.renmeno.camping24.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.NavigationHelper;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.sqlite.Platz;
import de.renmeno.camping24.views.NaviDialog;
import de.renmeno.camping24.voting.BewertungVO;
import java.util.ArrayList;

/**
 * Detail screen for one CampingPlatz: contact data, section headers, ratings and the navigation
 * launch.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface {
	/**
	 * ID used to look up the average rating of this site.
	 */
	private int iEva;
	CoordinatorLayout coordinatorLayout;
	/**
	 * The current Ort to display.
	 */
	private CampingPlatz campingPlatz;

	// Abschnitt Social Media Kanäle
	private LinearLayout secSocialMedia;
	private LinearLayout layoutSocialMedia;

	/**
	 * Zero navigation apps shows a toast, exactly one is started directly, and several open
	 * NaviDialog. Both launch paths get the same bundle, so its keys must match what each of them
	 * reads.
	 */
	private void showNaviDialogIfInstalled() {
		Bundle b = new Bundle();
		b.putString("extra pos lat", campingPlatz.getValue("breite"));
		b.putString("extra pos lng", campingPlatz.getValue("laenge"));
		b.putString("extra share name", campingPlatz.getValue("name"));
		ArrayList<String> naviApps = NavigationHelper.getInstalledNavigationApps(getPackageManager(), getResources());

		if (naviApps.size() == 0) {
			Toast.makeText(this, R.string.err_no_navi_app, Toast.LENGTH_SHORT).show();
		} else if (naviApps.size() == 1) {
			Intent i = NavigationHelper.getNavigationIntent(naviApps.get(0), getResources(), b);
			// A null intent ends here without any message to the user.
			if (i != null) {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					AdacApp.ERROR(getClass().getSimpleName(), anfe.toString());
				}
			}
		} else {
			NaviDialog naviDialog = new NaviDialog();
			naviDialog.setArguments(b);
			naviDialog.show(getSupportFragmentManager(), "");
		}
	}

	/**
	 * Every section header is an included layout with its own txt_section, so each title is looked
	 * up inside its header and not on the whole screen.
	 */
	private void initSections(Resources res) {
		LinearLayout tmp;

		tmp = findViewById(R.id.sep_adresse);
		((TextView) tmp.findViewById(R.id.txt_section)).setText("Kontakt");
		tmp = findViewById(R.id.sep_offers);
		((TextView) tmp.findViewById(R.id.txt_section)).setText("Verfügbare Angebote");
		tmp = findViewById(R.id.sep_notice);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_notice);
		tmp = findViewById(R.id.sep_rating);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_rating);
		tmp = findViewById(R.id.sep_camperbewertungen);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_camperbewertungen);
		tmp = findViewById(R.id.sep_preise);
		TextView tvSec = tmp.findViewById(R.id.txt_section);
		Button btnInfo = tmp.findViewById(R.id.btnInfo);
		btnInfo.setVisibility(View.VISIBLE);
		// The popup is placed at the raw screen position of the finger lift. Returning false for
		// the other actions lets the button's own handling take ACTION_DOWN, so ACTION_UP still
		// arrives.
		btnInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.section_price_description), true);
				return true;
			} else {
				return false;
			}

		});
		String preisgueltigkeit;
		preisgueltigkeit = campingPlatz.getValue("preisgueltigkeit");
		// The validity text is appended to the price header only when it is non-empty.
		if(preisgueltigkeit.isEmpty()){
			tvSec.setText("Preise");
		} else {
			tvSec.setText("Preise " + preisgueltigkeit);
		}
		tmp = findViewById(R.id.sep_details);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_details);
		tmp = findViewById(R.id.sep_gelaende);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_gelaende);
		tmp = findViewById(R.id.sep_mietangebote);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_mietangebote);
		tmp = findViewById(R.id.sep_ausstattung_standplaetze);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_ausstattung_standplaetze);
		tmp = findViewById(R.id.sep_sanitaerausstattung);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_sanitaerausstattung);
		tmp = findViewById(R.id.sep_besondere_gastwuensche);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_besondere_gastwuensche);
		tmp = findViewById(R.id.sep_einkaufen);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_einkaufen);
		tmp = findViewById(R.id.sep_freizeiteinrichtungen);
		((TextView) tmp.findViewById(R.id.txt_section)).setText(R.string.detail_sep_freizeiteinrichtungen);

		// Social Media Kanäle
		this.secSocialMedia = (LinearLayout) findViewById(R.id.sep_socialMedia);
		Button btnInfo1 = this.secSocialMedia.findViewById(R.id.btnInfo);
		btnInfo1.setVisibility(View.VISIBLE);
		btnInfo1.setOnClickListener(
				v -> Toast.makeText(this, "Die hier dargestellten Social Media Kanäle sind Teil der Fotoanzeige dieses Platzes.", Toast.LENGTH_LONG).show()
		);
		this.layoutSocialMedia = (LinearLayout) findViewById(R.id.layoutSocialMedia);
		tmp = this.secSocialMedia;
		((TextView) tmp.findViewById(R.id.txt_section)).setText("Social Media Kanäle");
	}

	/**
	 * Each row is set to GONE first and shown only when its value is non-empty. getValue must not
	 * return null here, because the values are compared with equals.
	 */
	private void initAddressArea(final CampingPlatz p, Resources res) {
		((TextView) findViewById(R.id.txt_adr_title)).setVisibility(View.VISIBLE);

		TextView txt;
		txt = findViewById(R.id.txt_adr_type);
		txt.setText(getString(R.string.detail_type_campingplatz));
		txt.setVisibility(View.VISIBLE);
		txt = findViewById(R.id.txt_adr_suchnummer);
		txt.setText(getString(R.string.detail_suchnummer, p.getValue("suchnummer")));
		txt.setVisibility(View.VISIBLE);
		txt = findViewById(R.id.txt_adr_land_region);
		txt.setVisibility(View.GONE);
		
		String land = p.getValue("land");
		String region = p.getValue("region");
		

		// The row stays hidden only when both values are empty. For example, land "Deutschland"
		// with region "Bayern" gives "Deutschland, Bayern", and a region equal to land is not
		// repeated.
		if (!(land.equals("") && region.equals(""))) {
			String landRegion = "";
			landRegion += land.equals("") ? "" : land;
			landRegion += land.equals(region) ? "" : (region.equals("") ? "" : ", " + region);
			txt.setVisibility(View.VISIBLE);
			txt.setText(landRegion);
		}

		txt = findViewById(R.id.txt_adr_strasse);
		txt.setVisibility(View.GONE);
		String strasse = p.getValue("strasse");
		if (!strasse.equals("")) {
			txt.setText(strasse);
			txt.setVisibility(View.VISIBLE);
		}

		txt = findViewById(R.id.txt_adr_plz_ort);
		txt.setVisibility(View.GONE);
		String plz = p.getValue("plz");
		String ort = p.getValue("ort");
		String bei = p.getValue("beiOrt");
		// beiOrt goes on a second line under the town, and the row is shown only when plz and ort
		// are both non-empty.
		if (!bei.equals("")) ort += "\n"+bei;
		if (!plz.equals("") && !ort.equals("")) {
			txt.setText(plz + " " + ort);
			txt.setVisibility(View.VISIBLE);
		}

		TextView telnumber = txt = findViewById(R.id.txt_adr_tel);
		txt.setVisibility(View.GONE);
		String tel = p.getValue("tel");
		if (!tel.equals("")) {
			txt.setVisibility(View.VISIBLE);
			// The link mask is set before setText because autolinks are applied when the text is
			// set. Links are not clickable, so taps reach the view's own listener, which logs the
			// action first.
			txt.setAutoLinkMask(Linkify.PHONE_NUMBERS);
			txt.setLinksClickable(false);
			txt.setLinkTextColor(Color.parseColor("#3272b9"));
			txt.setText(getString(R.string.detail_tel, tel));
			
		}
		// The listener is attached even when no number exists. A GONE view never receives the
		// click.
		telnumber.setOnClickListener(v -> {
			Bundle params = new Bundle();
			params.putString("platz", getFBString(p));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_phone", params);
			// Only digits, '+' and '|' remain ('|' is literal inside the class). For example, "+49
			// (0)89 / 123-4" dials "+490891234".
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replaceAll("[^0-9|\\+]",""))));
		});

		TextView emailtext = txt = findViewById(R.id.txt_adr_email);
		txt.setVisibility(View.GONE);
		String email = p.getValue("email");
		if (!email.equals("")) {
			txt.setVisibility(View.VISIBLE);
			txt.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
			txt.setLinksClickable(false);
			txt.setLinkTextColor(Color.parseColor("#3272b9"));
			txt.setText(Html.fromHtml(getString(R.string.detail_email, "<a href=\"mailto:" + email + "\">" + email + "</a>")));
		}

		emailtext.setOnClickListener(v -> {
			Bundle params = new Bundle();
			params.putString("platz", getFBString(p));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_mail", params);

			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setType("text/html");
			emailIntent.setData(Uri.parse("mailto:" + email));

			try {
				startActivity(Intent.createChooser(emailIntent, "Mail senden"));
			} catch (ActivityNotFoundException anfe) {
				// coordinatorLayout must be assigned before this click runs.
				Snackbar.make(coordinatorLayout, R.string.err_no_mail_clients, Snackbar.LENGTH_SHORT).show();
			}
		});
		TextView websitetext = txt = findViewById(R.id.txt_adr_web);
		txt.setVisibility(View.GONE);
		String website = p.getValue("website");
		if (!website.equals("")) {
			txt.setVisibility(View.VISIBLE);
			txt.setAutoLinkMask(Linkify.WEB_URLS);
			txt.setLinksClickable(false);
			txt.setLinkTextColor(Color.parseColor("#3272b9"));
			txt.setText(getString(R.string.detail_web, website));
			Log.e("Link","Link:"+txt.getText().toString());
		}

		websitetext.setOnClickListener(v -> {
			Bundle params = new Bundle();
			params.putString("platz", getFBString(p));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_web", params);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The link is built from "prn" and not from the displayed website value.
			intent.setData(Uri.parse("https://go.pincamp.com/" + p.getValue("prn") + "?"));
			startActivity(intent);
		});

		// Both GPS rows stay hidden unless latitude and longitude are both present.
		txt = findViewById(R.id.txt_adr_gps_long_lat);
		txt.setVisibility(View.GONE);
		txt = findViewById(R.id.txt_adr_gps_north_east);
		txt.setVisibility(View.GONE);
		String breite = p.getValue("breite");
		String laenge = p.getValue("laenge");
		if (!(breite.equals("") || laenge.equals(""))) {
			txt = findViewById(R.id.txt_adr_gps_long_lat);
			// A whole-number coordinate gets a decimal part, e.g. "48" becomes "48.0000". The
			// padded values go to both the text and convLongLat.
			if (!breite.contains(".")) breite += ".0000";
			if (!laenge.contains(".")) laenge += ".0000";
			txt.setText(getString(R.string.detail_gps, "B " + breite + ", L " + laenge));

			txt.setVisibility(View.VISIBLE);
			txt = findViewById(R.id.txt_adr_gps_north_east);
			txt.setText(Platz.convLongLat(breite, laenge));
			txt.setVisibility(View.VISIBLE);
		}
	}

	private void initBewertungArea(CampingPlatz p){
		LinearLayout layoutBW = (LinearLayout) findViewById(R.id.rating_view);
		RelativeLayout layoutKlassifikation = (RelativeLayout) findViewById(R.id.layoutKeineKlassifikation);

		// Decimal commas are turned into dots, so "3,5" becomes 3.5. An empty or non-numeric value
		// throws NumberFormatException.
		Float profilGesamt = Float.valueOf(p.getValue("profilGesamt").replace(",", "."));



		// A total of zero or less swaps the rating block for the no-classification layout.
		if(profilGesamt <= 0){
			layoutBW.setVisibility(View.GONE);
			layoutKlassifikation.setVisibility(View.VISIBLE);
		} else {
			layoutBW.setVisibility(View.VISIBLE);
			layoutKlassifikation.setVisibility(View.GONE);
		}

		// The local names do not match the keys. profilSanQual feeds ratingSani, profilPlatzStell
		// feeds ratingPlatz, profilVersEssen feeds ratingVersorgung, profilFreizeitEinrichtungen
		// feeds ratingFreizeit and profilBadenKunst feeds ratingBaden.
		Float bewertungPreisLeistung = Float.valueOf(p.getValue("profilSanQual").replace(",", "."));
		Float bewertungQualitaetAusstattung = Float.valueOf(p.getValue("profilPlatzStell").replace(",", "."));
		Float bewertungVersorgung = Float.valueOf(p.getValue("profilVersEssen").replace(",", "."));
		Float bewertungSicherheitSauberkeit = Float.valueOf(p.getValue("profilFreizeitEinrichtungen").replace(",", "."));
		Float bewertungPersonal = Float.valueOf(p.getValue("profilBadenKunst").replace(",", "."));
		Float bewertungGesamt = Float.valueOf(p.getValue("profilGesamt").replace(",", "."));

		AppCompatRatingBar ratingAnsicht = (AppCompatRatingBar) findViewById(R.id.ratingGesamt);
		ratingAnsicht.setRating(bewertungGesamt);

		RatingBar ratingBarPreisLeistung = (RatingBar) findViewById(R.id.ratingSani);
		RatingBar ratingBarQualitaetAusstattung = (RatingBar) findViewById(R.id.ratingPlatz);
		RatingBar ratingBarVersorgung = (RatingBar) findViewById(R.id.ratingVersorgung);
		RatingBar ratingBarSicherheitSauberkeit = (RatingBar) findViewById(R.id.ratingFreizeit);
		RatingBar ratingBarPersonal = (RatingBar) findViewById(R.id.ratingBaden);

		TextView txtRatingPreisLeistung = (TextView) findViewById(R.id.txtRatingSanitaer);
		TextView txtRatingQualitaetAusstattung = (TextView) findViewById(R.id.txtRatingPlatz);
		TextView txtRatingVersorgung = (TextView) findViewById(R.id.txtRatingVersorgung);
		TextView txtRatingSicherheitSauberkeit = (TextView) findViewById(R.id.txtRatingFreizeit);
		TextView txtRatingPersonal = (TextView) findViewById(R.id.txtRatingBaden);

		ratingBarPreisLeistung.setRating(bewertungPreisLeistung);
		ratingBarQualitaetAusstattung.setRating(bewertungQualitaetAusstattung);
		ratingBarVersorgung.setRating(bewertungVersorgung);
		ratingBarSicherheitSauberkeit.setRating(bewertungSicherheitSauberkeit);
		ratingBarPersonal.setRating(bewertungPersonal);

		// The format uses the default locale, so 3.5 shows as "3,5" on a German device.
		txtRatingPreisLeistung.setText(String.format("%.1f", bewertungPreisLeistung));
		txtRatingQualitaetAusstattung.setText(String.format("%.1f", bewertungQualitaetAusstattung));
		txtRatingVersorgung.setText(String.format("%.1f", bewertungVersorgung));
		txtRatingSicherheitSauberkeit.setText(String.format("%.1f", bewertungSicherheitSauberkeit));
		txtRatingPersonal.setText(String.format("%.1f", bewertungPersonal));

		// BewertungsVO bezogen auf die Evaid holen
		BewertungVO bewertungVO = AdacApp.getVDbAdapter().getDurchschnittsBewertung(iEva + "");

		RatingBar ratingBarDurchschnittsBewertung = (RatingBar) findViewById(R.id.ratingDurchschnittsbewertung);

		ratingBarDurchschnittsBewertung.setRating((float) bewertungVO.getDurchschnittsBewertung());

		TextView txtAnzahlBewertungen = (TextView) findViewById(R.id.txtAnzahlBewertungen);
		TextView btnBewertungenAnsehen = (TextView) findViewById(R.id.btnBewertungenAnsehen);
		txtAnzahlBewertungen.setText("");

		LinearLayout layoutBWZeile = (LinearLayout) findViewById(R.id.layoutBWZeile);

		// The button and the whole rating row both open the voting screen.
		btnBewertungenAnsehen.setOnClickListener(v -> {
			startVoting();
		});

		layoutBWZeile.setOnClickListener(v -> {
			startVoting();
		});
	}

}
