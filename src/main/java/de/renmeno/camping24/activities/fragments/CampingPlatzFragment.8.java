package de.renmeno.camping24.activities.fragments;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.activities.PincampImageGalleryActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.api.model.PlaceDetails;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.DisplayUtils;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.voting.PincampVotingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Detail screen for one camping place: fills the static sections from the local CampingPlatz
 * record and overlays PiNCAMP data (images, ratings, booking and offer buttons) once the API
 * answers.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {
    private TextView addrWeb;
    private CampingPlatz campingPlatz;
    private ConstraintLayout layoutNewsletter;

    private ConstraintLayout rootView;
    private LinearLayout secSocialMedia;
    private LinearLayout layoutSocialMedia;

    private boolean showBookableButton;

    /**
     * The icon comes from Constants.PICTMAP_CAMPING by textId. "On" features show icon and label
     * in blue; "off" features get the pict_off colour on the icon and a struck-through label. Icon
     * and label both open the same popup when the touch is released.
     */
    private void initPictView(TextView tv, String textId, String popupText, boolean isOn, TextView tvLabel, String label, Resources res, Typeface fontawsome) {
        String txt = Constants.PICTMAP_CAMPING.get(textId);
        tv.setTypeface(fontawsome);
        if (isOn) {
            tv.setTextColor(Color.parseColor("#4282C9"));
        } else {
            tv.setTextColor(res.getColor(R.color.pict_off));
        }
        tv.setText(txt);
        tv.setOnTouchListener((v, mev) -> showPopUpOnMouseUp(mev, popupText));
        tvLabel.setText(label);
        if (isOn) {
            tvLabel.setTextColor(Color.parseColor("#4282C9"));
        } else {
            tvLabel.setPaintFlags(tvLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvLabel.setOnTouchListener((v, mev) -> showPopUpOnMouseUp(mev, popupText));
    }

    /**
     * Returning true on ACTION_DOWN claims the gesture; without it the view never receives the
     * matching ACTION_UP and the popup would not open. Every other action returns false and passes
     * through.
     */
    private boolean showPopUpOnMouseUp(MotionEvent mev, String popupText) {
        if (mev.getAction() == MotionEvent.ACTION_UP) {
            showPopup(mev.getRawX(), mev.getRawY(), popupText);
            return true;
        } else if (mev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    private void showPopup(float xPos, float yPos, String text) {
        showPopup(xPos, yPos, text, false);
    }

    /**
     * Opens an info bubble centred horizontally on the touch point, 30dp above it (or below when
     * below is true). Example: a touch at x=500 with a measured width of 200 gives a left edge of
     * 400.
     */
    private void showPopup(float xPos, float yPos, String text, boolean below) {
        LinearLayout popupLayout = getView().findViewById(R.id.popup);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the Popup Layout
        View layout = inflater.inflate(R.layout.popup_info, popupLayout);
        // Set the Title in Popup
        TextView title = (TextView) layout.findViewById(R.id.txt_popup);
        title.setText(text);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The layout has to be measured before showing, since its measured width and height size
        // the window and set its offset.
        layout.measure(width, height);

        // Show centered above or below the touch point
        PopupWindow pw = new PopupWindow(getActivity().getApplicationContext());
        pw.setContentView(layout);
        pw.setFocusable(true);
        pw.setWidth(layout.getMeasuredWidth());
        pw.setHeight(layout.getMeasuredHeight());
        // A background drawable is set so that the focusable popup is dismissed by touches outside
        // it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        if (below) {
            pw.showAtLocation(rootView, Gravity.NO_GRAVITY,
                    (int) xPos - layout.getMeasuredWidth() / 2,
                    (int) yPos + DisplayUtils.convertDpToPixel(30)
            );
        } else {
            pw.showAtLocation(rootView, Gravity.NO_GRAVITY,
                    (int) xPos - layout.getMeasuredWidth() / 2,
                    (int) yPos - DisplayUtils.convertDpToPixel(30) - layout.getMeasuredHeight()
            );
        }
    }

    private void openSocialLink(String link) {
        String urlString = link;
        if (!urlString.startsWith("http")) {
            urlString = "https://" + urlString;
        }
        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
        linkIntent.setData(Uri.parse(urlString));
        startActivity(linkIntent);
    }

    /**
     * Tracking label "suchnummer | name | evaid"; the short form below leaves out evaid.
     */
    private String getFBString(CampingPlatz campingPlatz) {
        return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name") + " | " + campingPlatz.getValue("evaid");
    }

    private String getFBStringShort(CampingPlatz campingPlatz) {
        return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name");
    }

    /**
     * Only the first tile of the response is used. Any failure, including an empty tile list or a
     * failed request, is swallowed and leaves the current views as they are.
     */
    private void updateBewertungen() {
        PincampApi.INSTANCE.getPlaceDetails(campingPlatz.getValue("prn")).subscribe(placesResponse -> {
            try {
                PlaceDetails placeDetails = (PlaceDetails) placesResponse.getTiles().get(0);
                updateVotingArea(placeDetails);
                updateBookable(placeDetails);
                updateOffers(placeDetails);
            } catch (Exception e) {
            }
        }, t -> {
        });
    }

    /**
     * The date range is chosen in priority order: stored travel dates, then today to tomorrow when
     * "bookable today" is set, otherwise both stay empty. These preference names are shared with
     * updateBookable, updateOffers and openBookingReisezeit and must stay in step.
     */
    private void updatePrices() {
        SharedPreferences prefs = requireContext().getSharedPreferences(
                "prefs suchkrit", Context.MODE_PRIVATE);
        boolean reisedaten = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
        boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);
        String timeFrom = "";
        String timeTo = "";
        if (reisedaten) {
            timeFrom = prefs.getString("prefs suchkrit pin zeit von", "");
            timeTo = prefs.getString("prefs suchkrit pin zeit bis", "");
        } else if (bookableToday) {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            Calendar c = Calendar.getInstance();
            timeFrom = format.format(c.getTime());
            // Calendar.add rolls over month and year ends, so the range is always exactly one
            // night.
            c.add(Calendar.DATE, 1);
            timeTo = format.format(c.getTime());
        }

        PincampApi.INSTANCE.getPricesForPlace(timeFrom, timeTo, campingPlatz.getValue("prn")).subscribe(placesList -> {
            try {
                Log.e("", "");
                final PlaceDetails placeDetails = (PlaceDetails) placesList.get(0).getTiles().get(0);
                // Without a CTA link, the web address keeps whatever click listener it already
                // had.
                if (placeDetails.getCtaLink() != null) {
                    addrWeb.setOnClickListener(v1 -> {
                        Bundle params = new Bundle();
                        params.putString("platz", getFBString(campingPlatz));
                        AdacApp.from(requireContext()).firebaseTrack("detail_action_web", params);
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                        linkIntent.setData(Uri.parse(placeDetails.getCtaLink()));
                        startActivity(linkIntent);
                    });
                }
                updateImageGallery(placeDetails);
                updateVotingArea(placeDetails);
                updateBookable(placeDetails);
                updateOffers(placeDetails);
            } catch (Exception e) {
                Log.e("", "");
            }
        }, t -> {
            Log.e("", "");
        });
    }

    private void updateImageGallery(PlaceDetails placeDetails) {
        Button imageButton = getView().findViewById(R.id.btn_images);
        // The gallery button stays visible only when at least one image exists; a null list counts
        // as empty.
        if (placeDetails.getImages() == null || placeDetails.getImages().size() <= 0) {
            imageButton.setVisibility(View.GONE);
        } else {
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(v1 -> {
                openImageGallery(placeDetails.getPrn());
            });
        }
    }

    private void openImageGallery(String prn) {
        Intent intent = new Intent(requireContext(), PincampImageGalleryActivity.class);
        intent.putExtra("prn", prn);
        startActivity(intent);
    }


    private void updateBookable(PlaceDetails placeDetails) {
        FrameLayout bookableLayout = getView().findViewById(R.id.container_bookable);
        Button bookableButton = getView().findViewById(R.id.button_bookable);

        SharedPreferences prefs = requireContext().getSharedPreferences(
                "prefs suchkrit", Context.MODE_PRIVATE);
        boolean reisedaten = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
        boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

        try {
            // A missing bookable flag counts as not bookable.
            boolean bookable = (placeDetails != null && placeDetails.getBookable() != null) ? placeDetails.getBookable() : false;
            int anzahlBilder = 0;
            try {
                // If the count is missing or not a number, it stays 0, so the newsletter banner
                // below can still show.
                anzahlBilder = Integer.valueOf(campingPlatz.getValue("anzahlBilder"));
            } catch (Exception e) {
                AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            }

            // The banner is only ever switched on here, never hidden again.
            if (Prefs.INSTANCE.shouldShowNewsletterBanner(requireContext()) && !bookable && anzahlBilder <= 0) {
                layoutNewsletter.setVisibility(View.VISIBLE);
            }

            if (placeDetails != null && placeDetails.getBookable() != null && placeDetails.getBookable()) {
                boolean fromToBookable = Prefs.INSTANCE.isFromToBookablePlace(requireContext(), placeDetails.getPrn());
                boolean todayBookable = Prefs.INSTANCE.isTodayBookablePlace(requireContext(), placeDetails.getPrn());
                showBookableButton = true;
                // Branch order matters: matching travel dates win over "today", and the plain
                // offers link is the fallback. showBookableButton is set but never reset in this
                // method.
                if (reisedaten && fromToBookable) {
                    bookableButton.setText("Zur Reisezeit verfügbar auf PiNCAMP");
                    bookableButton.setOnClickListener(v -> {
                        openBookingReisezeit(placeDetails.getPath());
                    });
                } else if (todayBookable && bookableToday) {
                    bookableButton.setText("Heute verfügbar auf PiNCAMP.de");
                    bookableButton.setOnClickListener(v -> {
                        openBooking(placeDetails.getPath(), true);
                    });
                } else {
                    bookableButton.setText("Angebote ansehen");
                    bookableButton.setOnClickListener(v -> {
                        openBooking(placeDetails.getPath(), false);
                    });
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Shortens a stored dd.MM.yyyy date to "dd.MM.". Unparsable or empty input returns "", so
     * missing travel dates display as " - ".
     */
    private String formatOfferDate(String dateString) {
        String tag = "";
        try {
            DateTimeFormatter compact = DateTimeFormat.forPattern("dd.MM.YYYY");
            DateTimeFormatter display = DateTimeFormat.forPattern("dd.MM.");
            tag = compact.parseDateTime(dateString).toString(display);

        } catch (Exception e) {
        }
        return tag;
    }

    private void updateOffers(PlaceDetails placeDetails) {
        LinearLayout offersSep = getView().findViewById(R.id.sep_offers);
        LinearLayout offersLayout = getView().findViewById(R.id.layout_offers);
        // Both offer sections start hidden, so a place that is not bookable, or a swallowed
        // NullPointerException, leaves them hidden.
        offersSep.setVisibility(View.GONE);
        offersLayout.setVisibility(View.GONE);
        Button reserveButton = getView().findViewById(R.id.button_reserve);
        Button offersButton = getView().findViewById(R.id.button_offers);
        TextView offerPrice = getView().findViewById(R.id.offer_price);
        TextView offerReisedaten = getView().findViewById(R.id.offer_reisedaten);

        SharedPreferences prefs = requireContext().getSharedPreferences(
                "prefs suchkrit", Context.MODE_PRIVATE);
        boolean reisedaten = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
        boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

        try {
            if (placeDetails != null && placeDetails.getBookable() != null && placeDetails.getBookable()) {
                boolean fromToBookable = Prefs.INSTANCE.isFromToBookablePlace(requireContext(), placeDetails.getPrn());
                boolean todayBookable = Prefs.INSTANCE.isTodayBookablePlace(requireContext(), placeDetails.getPrn());
                if (reisedaten && fromToBookable) {
                    offersButton.setVisibility(View.GONE);
                    String timeFrom = prefs.getString("prefs suchkrit pin zeit von", "");
                    String timeTo = prefs.getString("prefs suchkrit pin zeit bis", "");

                    String reisedatenString = formatOfferDate(timeFrom) + " - " + formatOfferDate(timeTo);
                    offerReisedaten.setText(reisedatenString);
                    if (placeDetails.getBestPrice() != null) {
                        offerPrice.setText(getString(R.string.pin_offers_price, placeDetails.getBestPrice(), "€"));
                    } else {
                        offerPrice.setText("Preis nicht verfügbar");
                    }
                    offersSep.setVisibility(View.VISIBLE);
                    offersLayout.setVisibility(View.VISIBLE);
                    reserveButton.setOnClickListener(v -> {
                        openBookingReisezeit(placeDetails.getPath());
                    });
                } else if (bookableToday && todayBookable) {
                    offersButton.setVisibility(View.GONE);
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.");
                    Calendar c = Calendar.getInstance();
                    String fromDate = format.format(c.getTime());
                    c.add(Calendar.DATE, 1);
                    String reisedatenString = fromDate + " - " + format.format(c.getTime());
                    offerReisedaten.setText(reisedatenString);
                    if (placeDetails.getBestPrice() != null) {
                        offerPrice.setText(getString(R.string.pin_offers_price, placeDetails.getBestPrice(), "€"));
                    } else {
                        offerPrice.setText("Preis nicht verfügbar");
                    }
                    offersSep.setVisibility(View.VISIBLE);
                    offersLayout.setVisibility(View.VISIBLE);
                    reserveButton.setOnClickListener(v -> {
                        openBooking(placeDetails.getPath(), true);
                    });

                } else {
                    offersSep.setVisibility(View.VISIBLE);
                    offersLayout.setVisibility(View.VISIBLE);
                    reserveButton.setVisibility(View.GONE);
                    offersButton.setOnClickListener(v -> {
                        openBooking(placeDetails.getPath(), false);
                    });
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Stored travel dates are converted from DF_DISPLAY to DF_STORE for the URL. An empty date
     * skips parsing and leaves its URL parameter empty. The adult count is fixed at 2, and the
     * "#accommodations" fragment follows the query.
     */
    private void openBookingReisezeit(String path) {
        SharedPreferences prefs = requireContext().getSharedPreferences(
                "prefs suchkrit", Context.MODE_PRIVATE);
        String von = prefs.getString("prefs suchkrit pin zeit von", "");
        String bis = prefs.getString("prefs suchkrit pin zeit bis", "");
        String anreise = "";
        String abreise = "";
        if (!bis.equals("")) {
            abreise = AdacApp.DF_DISPLAY.parseDateTime(bis).toString(AdacApp.DF_STORE);
        }
        if (!von.equals("")) {
            anreise = AdacApp.DF_DISPLAY.parseDateTime(von).toString(AdacApp.DF_STORE);
        }
        Bundle params = new Bundle();
        params.putString("platz", getFBStringShort(campingPlatz));
        AdacApp.from(requireContext()).firebaseTrack("detail_action_booking_button", params);
        String link = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app&date_from=" + anreise + "&date_to=" + abreise + "&children=&adults=2&edited=true#accommodations";

        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
        linkIntent.setData(Uri.parse(link));
        startActivity(linkIntent);
    }

    private void openBooking(String path, boolean reisezeit) {
        Bundle params = new Bundle();
        params.putString("platz", getFBStringShort(campingPlatz));
        AdacApp.from(requireContext()).firebaseTrack("detail_action_booking_button", params);
        String link = "";
        // reisezeit here means today to tomorrow in yyyy-MM-dd; otherwise the link carries only
        // the tracking parameters.
        if (reisezeit) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            String fromDate = format.format(c.getTime());
            c.add(Calendar.DATE, 1);
            String todayStr = format.format(c.getTime());
            link = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app&date_from=" + fromDate + "&date_to=" + todayStr;
        } else {
            link = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app";
        }
        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
        linkIntent.setData(Uri.parse(link));
        startActivity(linkIntent);

    }

    private LinearLayout layoutBWZeile;
    private RatingBar ratingDurchschnittsbewertung;
    private TextView txtAnzahlBewertungen, btnBewertungenAnsehen;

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

        // The button and the whole rating row both open the votings screen.
        btnBewertungenAnsehen.setOnClickListener(v -> {
            startVoting();
        });

        layoutBWZeile.setOnClickListener(v -> {
            startVoting();
        });

    }

    private void startVoting() {
        startActivity(PincampVotingsActivity.createIntent(requireContext(), campingPlatz.getValue("prn"), campingPlatz.getValue("name")));
    }

    /**
     * Fills the static sections for one place. The social media block appears only when
     * anzahlBilder is above 0 and at least one link is non-empty. Each link's button is only
     * switched on here, never hidden.
     */
    private class BackgroundLoader implements Runnable {
        private final CampingPlatz campingPlatz;
        private final Resources res;
        private final View view;

        public BackgroundLoader(final CampingPlatz campingPlatz, Resources res, final View view) {
            this.campingPlatz = campingPlatz;
            this.res = res;
            this.view = view;
        }

        @Override
        public void run() {
            int anzahlBilder = Integer.valueOf(campingPlatz.getValue("anzahlBilder"));
            if (anzahlBilder > 0) {
                String facebook = campingPlatz.getValue("facebook");
                String youtube = campingPlatz.getValue("youtube");
                String instagram = campingPlatz.getValue("instagramm");
                String twitter = campingPlatz.getValue("twitter");
                String pinterest = campingPlatz.getValue("pinterest");
                if (!facebook.equals("") || !youtube.equals("") || !instagram.equals("") || !twitter.equals("") || !pinterest.equals("")) {
                    layoutSocialMedia.setVisibility(View.VISIBLE);
                    secSocialMedia.setVisibility(View.VISIBLE);
                    ImageView btnFacebook = layoutSocialMedia.findViewById(R.id.btnFacebook);
                    ImageView btnYoutube = layoutSocialMedia.findViewById(R.id.btnYoutube);
                    ImageView btnInstagramm = layoutSocialMedia.findViewById(R.id.btnInstagramm);
                    ImageView btnTwitter = layoutSocialMedia.findViewById(R.id.btnTwitter);
                    ImageView btnPinterest = layoutSocialMedia.findViewById(R.id.btnPinterest);

                    if (!facebook.equals("")) {
                        btnFacebook.setVisibility(View.VISIBLE);
                        btnFacebook.setOnClickListener(l -> {
                            openSocialLink(facebook);
                        });
                    }
                    if (!youtube.equals("")) {
                        btnYoutube.setVisibility(View.VISIBLE);
                        btnYoutube.setOnClickListener(l -> {
                            openSocialLink(youtube);
                        });
                    }
                    if (!instagram.equals("")) {
                        btnInstagramm.setVisibility(View.VISIBLE);
                        btnInstagramm.setOnClickListener(l -> {
                            openSocialLink(instagram);
                        });
                    }
                    if (!twitter.equals("")) {
                        btnTwitter.setVisibility(View.VISIBLE);
                        btnTwitter.setOnClickListener(l -> {
                            openSocialLink(twitter);
                        });
                    }
                    if (!pinterest.equals("")) {
                        btnPinterest.setVisibility(View.VISIBLE);
                        btnPinterest.setOnClickListener(l -> {
                            openSocialLink(pinterest);
                        });
                    }
                }
            }

            // Also stored globally as the current tracking label; fotoanzeige is 1 when the place
            // has images and 0 otherwise.
            AdacApp.currentTrackingData = getFBString(campingPlatz);
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            params.putInt("fotoanzeige", anzahlBilder > 0 ? 1 : 0);
            AdacApp.from(getContext()).firebaseTrack("view_campingplatz", params);


            // Sections are filled in this order. An exception in one silently skips all the ones
            // after it.
            try {
                initBewertungArea(campingPlatz, view);
                initDetailArea(campingPlatz, res, view);
                initGelaende(campingPlatz, res, view);
                initMietangebote(campingPlatz, res, view);
                initAusstattungStandplaetze(campingPlatz, res, view);
                initSanitaerausstattung(campingPlatz, res, view);
                initBesondereGastwuensche(campingPlatz, res, view);
                initEinkaufen(campingPlatz, res, view);
                initFreizeiteinrichtungen(campingPlatz, res, view);
            } catch (Exception e) {
            }
        }
    }
}
