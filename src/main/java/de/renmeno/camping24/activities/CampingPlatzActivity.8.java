package de.renmeno.camping24.activities;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.api.model.PlaceDetails;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.DisplayUtils;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.voting.PincampVotingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Aktivität, die die Informationen zu einem Campingplatz anzeigt.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface {

	private CampingPlatz campingPlatz;
	private ConstraintLayout rootView;

	private ConstraintLayout layoutNewsletter;
	private RatingBar ratingDurchschnittsbewertung;
	private LinearLayout layoutBWZeile;
	private TextView txtAnzahlBewertungen;
	private TextView btnBewertungenAnsehen;

	private boolean showBookableButton = false;

	private LinearLayout layoutSocialMedia;
	private LinearLayout secSocialMedia;

	/**
	 * The icon glyph comes from PICTMAP_CAMPING by pictID and is drawn with the icon font.
	 * Disabled entries get the off colour and a struck-through label, and both views open the same
	 * popup on tap.
	 */
	private void initPictView(TextView textView, String pictID, String popupText, boolean enabled, TextView labelView, String labelText, Resources res, Typeface iconfont) {
		String unicode = Constants.PICTMAP_CAMPING.get(pictID);
		textView.setTypeface(iconfont);
		textView.setTextColor(enabled ? Color.parseColor("#4282C9") : res.getColor(R.color.pict_off));
		textView.setText(unicode);
		textView.setOnTouchListener((view, event) -> showPopUpOnMouseUp(event, popupText));

		labelView.setText(labelText);
		if(enabled) {
			labelView.setTextColor(Color.parseColor("#4282C9"));
		} else {
			labelView.setPaintFlags(labelView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		labelView.setOnTouchListener((view, event) -> showPopUpOnMouseUp(event, popupText));
	}

	private boolean showPopUpOnMouseUp(MotionEvent event, String popupText) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showPopup(event.getRawX(), event.getRawY(), popupText);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming ACTION_DOWN is required, because a view that declines the down event gets
			// no further events of that gesture, so the ACTION_UP that opens the popup would never
			// arrive.
			return true;
		} else {
			// Move and cancel events are not consumed and pass on to other handlers.
			return false;
		}
	}

	private void showPopup(float x, float y, String infotext) {
		showPopup(x, y, infotext, false);
	}

	private void showPopup(float x, float y, String infotext, boolean alignBelow) {
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);

		// Inflate the popup_info layout
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_info, viewGroup);

		TextView txt_info = (TextView) layout.findViewById(R.id.txt_popup);
		txt_info.setText(infotext);

		// The layout is measured before the window exists so its width and height can size the
		// popup and centre it on the touch point.
		layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(getApplicationContext());
		popup.setContentView(layout);
		popup.setFocusable(true);
		popup.setWidth(layout.getMeasuredWidth());
		popup.setHeight(layout.getMeasuredHeight());
		// A non-null background lets the focusable popup close on a touch outside it or on Back.
		popup.setBackgroundDrawable(new BitmapDrawable());

		if (alignBelow) {
			// The popup is centred horizontally on the touch. With x = 500 and a 200 px wide
			// layout, the left edge is at 400. Below mode then adds a 30 dp gap under the finger.
			popup.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - layout.getMeasuredWidth() / 2, (int) y + DisplayUtils.convertDpToPixel(30f));
		} else {
			// Above mode lifts the popup by its own height plus 30 dp, so its bottom edge ends 30
			// dp above the touch.
			popup.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - layout.getMeasuredWidth() / 2, (int) y - DisplayUtils.convertDpToPixel(30f) - layout.getMeasuredHeight());
		}
	}

	private void openSocialLink(String link){
		if(!link.startsWith("http")){
			link = "https://" + link;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(link));
		startActivity(i);
	}

	/**
	 * This is the tracking label "suchnummer | name | evaid". The short form below leaves out
	 * evaid.
	 */
	private String getFBString(CampingPlatz campingPlatz) {
		return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name") + " | " + campingPlatz.getValue("evaid");
	}
	private String getFBStringShort(CampingPlatz campingPlatz) {
		return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name");
	}
	private void updateBewertungen() {

		PincampApi.INSTANCE.getPlaceDetails(this.campingPlatz.getValue("prn")).subscribe(
				placeDetailsModel -> {
					try {
						// An empty tiles list throws here and is swallowed, leaving the voting,
						// bookable and offer areas unchanged. Stream errors are ignored as well.
						PlaceDetails placeDetails = placeDetailsModel.getTiles().get(0);
						updateVotingArea(placeDetails);
						updateBookable(placeDetails);
						updateOffers(placeDetails);

					} catch (Exception e) {
						//no results
					}

				}, throwable -> {
				}
		);
	}

	private void updatePrices() {
		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		boolean useSearchDate = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
		boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

		String startDate = "";
		String endDate = "";

		// The travel-date range wins over the today option. With neither set, both dates stay
		// empty strings.
		if (useSearchDate) {

			startDate = prefs.getString("prefs suchkrit pin zeit von", "");
			endDate = prefs.getString("prefs suchkrit pin zeit bis", "");

		} else if (bookableToday) {

			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			final Calendar cal = Calendar.getInstance();
			startDate = sdf.format(cal.getTime());
			// Calendar.add rolls over month and year ends, so the end date is always the day after
			// the start.
			cal.add(Calendar.DAY_OF_YEAR, 1);
			endDate = sdf.format(cal.getTime());

		}

		PincampApi.INSTANCE.getPricesForPlace(startDate, endDate, this.campingPlatz.getValue("prn")).subscribe(
				placeDetailsModels -> {
					try {
						Log.e("", "");

						// Only the first tile of the first result is used.
						PlaceDetails placeDetails = placeDetailsModels.get(0).getTiles().get(0);


						// The web address handler is replaced only when a call-to-action link
						// exists; otherwise any earlier handler stays.
						if(placeDetails.getCtaLink() != null) {
							TextView txtAdWeb = ((TextView) findViewById(R.id.txt_adr_web));
							txtAdWeb.setOnClickListener(view -> {

								Bundle params = new Bundle();
								params.putString("platz", getFBString(campingPlatz));
								AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_web", params);

								final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
								intent.setData(Uri.parse(placeDetails.getCtaLink()));
								startActivity(intent);

							});
						}

						updateImageGallery(placeDetails);
						updateVotingArea(placeDetails);
						updateBookable(placeDetails);
						updateOffers(placeDetails);

					} catch (Exception e) {
						Log.e("", "");
					}

				}, throwable -> {
					Log.e("", "");
				}
		);
	}

	private void updateImageGallery(PlaceDetails placeDetails) {
		Button button = (Button) findViewById(R.id.btn_images);

		// The gallery button is shown only for a non-null, non-empty image list.
		if (placeDetails.getImages() != null && placeDetails.getImages().size() > 0) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(view -> openImageGallery(placeDetails.getPrn()));
		} else {
			button.setVisibility(View.GONE);
		}
	}

	private void openImageGallery(String prn) {
		Intent intent = new Intent(this, PincampImageGalleryActivity.class);
		intent.putExtra("prn", prn);
		startActivity(intent);
	}

	private void updateBookable(PlaceDetails placeDetails) {
		FrameLayout containerBookable = (FrameLayout) findViewById(R.id.container_bookable);
		Button buttonBookable = (Button) findViewById(R.id.button_bookable);

		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		boolean useSearchDate = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
		boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

		try {

			// A null bookable flag counts as not bookable.
			boolean isBookable = placeDetails != null && placeDetails.getBookable() != null ? placeDetails.getBookable() : false;

			int anzahlBilder = 0;

			try {
				// A missing or non-numeric anzahlBilder is only logged and counts as 0, which
				// keeps the newsletter banner eligible.
				anzahlBilder = Integer.valueOf(this.campingPlatz.getValue("anzahlBilder"));
			} catch (Exception e) {
				AdacApp.ERROR(getClass().getSimpleName(), e.toString());
			}

			// The banner is only ever made visible here, never hidden again.
			if (Prefs.INSTANCE.shouldShowNewsletterBanner(CampingPlatzActivity.this)
					&& !isBookable
					&& anzahlBilder <= 0) {
				layoutNewsletter.setVisibility(View.VISIBLE);
			}

			if (placeDetails != null && placeDetails.getBookable() != null && placeDetails.getBookable()) {

				boolean isFromToBookable = Prefs.INSTANCE.isFromToBookablePlace(this, placeDetails.getPrn());
				boolean isBookableToday = Prefs.INSTANCE.isTodayBookablePlace(this, placeDetails.getPrn());

				showBookableButton = true;

				// Travel dates take priority over today. If neither matching flag holds, the
				// button falls back to a generic offers link without dates.
				if (useSearchDate && isFromToBookable) {
					buttonBookable.setText("Zur Reisezeit verfügbar auf PiNCAMP");
					buttonBookable.setOnClickListener(view -> openBookingReisezeit(placeDetails.getPath()));
				} else if (bookableToday && isBookableToday) {
					buttonBookable.setText("Heute verfügbar auf PiNCAMP.de");
					buttonBookable.setOnClickListener(view -> openBooking(placeDetails.getPath(), true));
				} else {
					buttonBookable.setText("Angebote ansehen");
					buttonBookable.setOnClickListener(view -> openBooking(placeDetails.getPath(), false));
				}
			}

		} catch (NullPointerException e) { //we have no prices or search is invalid

		}

	}

	/**
	 * This drops the year, turning a dd.MM.yyyy string into dd.MM. Unparsable input yields an
	 * empty string, so the range can read " - ".
	 */
	private String formatOfferDate(String input) {
		String output = "";

		try {
			DateTimeFormatter formatter = DateTimeFormat.forPattern("dd.MM.YYYY");
			DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("dd.MM.");
			DateTime dt = formatter.parseDateTime(input);
			output = dt.toString(outputFormatter);
		} catch (Exception e) {

		}

		return output;
	}

	private void updateOffers(PlaceDetails placeDetails) {
		LinearLayout sepOffers = (LinearLayout) findViewById(R.id.sep_offers);
		LinearLayout layoutOffers = (LinearLayout) findViewById(R.id.layout_offers);
		Button buttonReserve = (Button) findViewById(R.id.button_reserve);
		Button buttonOffers = (Button) findViewById(R.id.button_offers);
		TextView priceTextView = (TextView) findViewById(R.id.offer_price);
		TextView dateTextView = (TextView) findViewById(R.id.offer_reisedaten);

		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		boolean useSearchDate = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
		boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

		try {
			if(placeDetails != null && placeDetails.getBookable() != null && placeDetails.getBookable()) {

				boolean isFromToBookable = Prefs.INSTANCE.isFromToBookablePlace(this, placeDetails.getPrn());
				boolean isBookableToday = Prefs.INSTANCE.isTodayBookablePlace(this, placeDetails.getPrn());

				if (useSearchDate && isFromToBookable) {

					buttonOffers.setVisibility(View.GONE);

					String startDate = prefs.getString("prefs suchkrit pin zeit von", "");
					String endDate = prefs.getString("prefs suchkrit pin zeit bis", "");

					dateTextView.setText(formatOfferDate(startDate) + " - " + formatOfferDate(endDate));

					if(placeDetails.getBestPrice() != null) {
						priceTextView.setText(getString(R.string.pin_offers_price, placeDetails.getBestPrice(), "€"));
					} else {
						priceTextView.setText("Preis nicht verfügbar");
					}
					sepOffers.setVisibility(View.VISIBLE);
					layoutOffers.setVisibility(View.VISIBLE);
					buttonReserve.setOnClickListener(view -> openBookingReisezeit(placeDetails.getPath()));

				} else if (bookableToday && isBookableToday) {

					buttonOffers.setVisibility(View.GONE);

					// The today range is shown without a year, matching formatOfferDate.
					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.");
					final Calendar cal = Calendar.getInstance();
					String startDate = sdf.format(cal.getTime());
					cal.add(Calendar.DAY_OF_YEAR, 1);
					String endDate = sdf.format(cal.getTime());

					dateTextView.setText(startDate + " - " + endDate);

					if(placeDetails.getBestPrice() != null) {
						priceTextView.setText(getString(R.string.pin_offers_price, placeDetails.getBestPrice(), "€"));
					} else {
						priceTextView.setText("Preis nicht verfügbar");
					}
					sepOffers.setVisibility(View.VISIBLE);
					layoutOffers.setVisibility(View.VISIBLE);
					buttonReserve.setOnClickListener(view -> openBooking(placeDetails.getPath(), true));

				} else {

					// Without a matching date range, only the general offers button is offered and
					// the reserve button is hidden.
					sepOffers.setVisibility(View.VISIBLE);
					layoutOffers.setVisibility(View.VISIBLE);
					buttonReserve.setVisibility(View.GONE);
					buttonOffers.setOnClickListener(view -> openBooking(placeDetails.getPath(), false));
				}
			}
		} catch (NullPointerException e) {
			//No Offers Found
		}
	}

	private void openBooking(String path, boolean shouldSetDates) {

		Bundle params = new Bundle();
		params.putString("platz", getFBStringShort(this.campingPlatz));
		AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_booking_button", params);

		String url = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app";

		// With dates set, the URL carries today and tomorrow in yyyy-MM-dd form.
		if (shouldSetDates) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			final Calendar cal = Calendar.getInstance();
			String startDate = sdf.format(cal.getTime());
			cal.add(Calendar.DAY_OF_YEAR, 1);
			String endDate = sdf.format(cal.getTime());
			url = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app&date_from=" + startDate + "&date_to=" + endDate;
		}

		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}


	private void openBookingReisezeit(String path) {

		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		String startDate = prefs.getString("prefs suchkrit pin zeit von", "");
		String endDate = prefs.getString("prefs suchkrit pin zeit bis", "");

		// The stored travel dates are converted from the display format to the store format before
		// going into the URL. An empty preference stays empty, leaving date_from or date_to blank.
		String endDateString = endDate.equals("") ? "" :  AdacApp.DF_DISPLAY.parseDateTime(endDate).toString(AdacApp.DF_STORE);
		String startDateString = startDate.equals("") ? "" :  AdacApp.DF_DISPLAY.parseDateTime(startDate).toString(AdacApp.DF_STORE);

		Bundle params = new Bundle();
		params.putString("platz", getFBStringShort(this.campingPlatz));
		AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_booking_button", params);


		// The adult count is fixed at 2 and children are left empty, whatever the search held.
		String url = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app&date_from=" + startDateString + "&date_to=" + endDateString + "&children=&adults=2&edited=true#accommodations";

		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Zeigt die Durchschnittsbewertung und die Anzahl der Bewertungen auf der Oberfläche an.
	 */
	public void updateVotingArea(PlaceDetails placeDetails) {
		if (placeDetails != null && placeDetails.getAverage_user_rating() != null) {
			ratingDurchschnittsbewertung.setRating(placeDetails.getAverage_user_rating().floatValue());
		}
		// A null or zero count shows "Keine Bewertungen" instead of a number.
		if (placeDetails.getUserRatingCount() != null && placeDetails.getUserRatingCount() > 0) {
			txtAnzahlBewertungen.setText(placeDetails.getUserRatingCount() + " Bewertungen");
		} else {
			txtAnzahlBewertungen.setText("Keine Bewertungen");
		}
		// Both the button and the whole rating row open the votings screen.
		btnBewertungenAnsehen.setOnClickListener(v -> startVoting());
		layoutBWZeile.setOnClickListener(v -> startVoting());
	}

	private void startVoting() {
		startActivity(PincampVotingsActivity.createIntent(this,
				this.campingPlatz.getValue("prn"),
				this.campingPlatz.getValue("name")
		));
	}

	@Override
	public void refresh(boolean forceRefresh) {

	}

	@Override
	public Bundle getShareExtras() {
		return null;
	}

	private class BackgroundLoader implements Runnable {

		private final CampingPlatz campingPlatz;
		private final Resources res;

		public BackgroundLoader(CampingPlatz campingPlatz, Resources res) {
			this.campingPlatz = campingPlatz;
			this.res = res;
		}

		@Override
		public void run() {
			// Schalte Bereich Soziale Medien ein, wenn mindestens ein Link vorhanden.
			int anzahlBilder = Integer.valueOf(this.campingPlatz.getValue("anzahlBilder")).intValue();
			// The social media area is considered only for places with at least one picture. A
			// non-numeric anzahlBilder already throws on the line above, before tracking and the
			// init steps.
			if (anzahlBilder > 0) {
				String facebook = this.campingPlatz.getValue("facebook");
				String youtube = this.campingPlatz.getValue("youtube");
				String instagramm = this.campingPlatz.getValue("instagramm");
				String twitter = this.campingPlatz.getValue("twitter");
				String pinterest = this.campingPlatz.getValue("pinterest");
				// The section is shown when at least one of the five links is non-empty, and each
				// button is shown only for its own non-empty link.
				if (!facebook.equals("")|| !youtube.equals("") || !instagramm.equals("") || !twitter.equals("") || !pinterest.equals("")) {
					layoutSocialMedia.setVisibility(View.VISIBLE);
					secSocialMedia.setVisibility(View.VISIBLE);

					ImageView btnFacebook = (ImageView) layoutSocialMedia.findViewById(R.id.btnFacebook);
					ImageView btnYoutube = (ImageView) layoutSocialMedia.findViewById(R.id.btnYoutube);
					ImageView btnInstagramm = (ImageView) layoutSocialMedia.findViewById(R.id.btnInstagramm);
					ImageView btnTwitter = (ImageView) layoutSocialMedia.findViewById(R.id.btnTwitter);
					ImageView btnPinterest = (ImageView) layoutSocialMedia.findViewById(R.id.btnPinterest);

					if (!facebook.equals("")) {
						btnFacebook.setVisibility(View.VISIBLE);
						btnFacebook.setOnClickListener(v -> openSocialLink(facebook));
					}
					if (!youtube.equals("")) {
						btnYoutube.setVisibility(View.VISIBLE);
						btnYoutube.setOnClickListener(v -> openSocialLink(youtube));
					}
					if (!instagramm.equals("")) {
						btnInstagramm.setVisibility(View.VISIBLE);
						btnInstagramm.setOnClickListener(v -> openSocialLink(instagramm));
					}
					if (!twitter.equals("")) {
						btnTwitter.setVisibility(View.VISIBLE);
						btnTwitter.setOnClickListener(v -> openSocialLink(twitter));
					}
					if (!pinterest.equals("")) {
						btnPinterest.setVisibility(View.VISIBLE);
						btnPinterest.setOnClickListener(v -> openSocialLink(pinterest));
					}
				}
			}


			// Tracking runs before the detail areas are built, so the view is counted even if
			// building fails. fotoanzeige is 1 with pictures and 0 without.
			AdacApp.currentTrackingData = getFBString(this.campingPlatz);
			Bundle params = new Bundle();
			params.putInt("fotoanzeige", anzahlBilder > 0 ? 1 : 0);
			params.putString("platz", getFBString(this.campingPlatz));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("view_campingplatz", params);

			// The areas are built in this order. The first one that throws stops all later ones,
			// and the error is only logged.
			try {
				initBewertungArea(this.campingPlatz);
				initDetailArea(this.campingPlatz, this.res);
				initGelaende(this.campingPlatz, this.res);
				initMietangebote(this.campingPlatz, this.res);
				initAusstattungStandplaetze(this.campingPlatz, this.res);
				initSanitaerausstattung(this.campingPlatz, this.res);
				initBesondereGastwuensche(this.campingPlatz, this.res);
				initEinkaufen(this.campingPlatz, this.res);
				initFreizeiteinrichtungen(this.campingPlatz, this.res);

			} catch (Exception e) {
				Log.e("Exception", "e:" + Log.getStackTraceString(e));
			}
		}
	}
}
