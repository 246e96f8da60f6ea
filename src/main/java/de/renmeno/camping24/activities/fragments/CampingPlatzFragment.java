/*
 * Renders the detail screen for one campsite from a local database record and adds live booking
 * data to it. updateData looks the record up by search number and fills the header, buttons,
 * section titles and address at once. It then posts BackgroundLoader to a main-thread Handler,
 * which fills ratings, details and the many glyph rows, each through initPictView. Last,
 * updatePrices calls PincampApi, and its callback fills the website link, gallery, voting, booking
 * button and offers. Favorites are JSON values in a SharedPreferences file keyed by the eva id;
 * one-time hints and search criteria come from other preference files. Because the campingPlatz
 * field and the view lookups are shared, onCreateView and then updateData must have run before any
 * click, popup or network callback touches them.
 */
package de.renmeno.camping24.activities.fragments;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.vr.cardboard.ThreadUtils;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.FavoritenActivity;
import de.renmeno.camping24.HomeActivity;
import de.renmeno.camping24.MapsFullActivity;
import de.renmeno.camping24.NewsletterActivity;
import de.renmeno.camping24.NoticeActivity;
import de.renmeno.camping24.PanoramicActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.SucheActivity;
import de.renmeno.camping24.UmkreisActivity;
import de.renmeno.camping24.activities.NearActivity;
import de.renmeno.camping24.activities.PincampImageGalleryActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.api.model.PlaceDetails;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.DisplayUtils;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.NavigationHelper;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.sqlite.Platz;
import de.renmeno.camping24.views.ImagePagerPreviewAdapter;
import de.renmeno.camping24.views.NaviDialog;
import de.renmeno.camping24.voting.BewertungVO;
import de.renmeno.camping24.voting.PincampVotingsActivity;
import de.renmeno.camping24.voting.VotingAccount;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The public entry points are newInstance, updateData, refresh, getShareExtras and
 * updateVotingArea. All other methods are private and are reached through lifecycle callbacks,
 * click or touch listeners, the handler-posted loader or the PincampApi subscriptions.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {

    /**
     * Same hex value that initPictView and showPopup-related styling write as a literal;
     * initPictView parses its own string, so changing this constant alone does not recolour the
     * glyphs.
     */
    public static final String PICT_COLOR = "#4282C9";

    private static final String ARG_EVAID = "arg_evaid";
    private static final String ARG_SUCHNUMMER = "arg_suchnummer";

    //Popup - vertical Position
    private final int popupOffsetY = 30;

    //Objekt
    private CampingPlatz campingPlatz;
    private String ObjektName;
    /**
     * Last eva id and search number given to updateData. onResume falls back to them when the
     * arguments cannot be read, so the fragment shows the last campsite again, or 0 and an empty
     * search number if updateData never ran.
     */
    private int iEva = 0;
    private String strSuchNr = "";

    //Layouts
    private LinearLayout secSocialMedia;
    /**
     * Assigned in initSections and made visible later by BackgroundLoader, so initSections has to
     * run before the loader does; updateData keeps that order.
     */
    private LinearLayout layoutSocialMedia;
    /**
     * Stays null until initDetailArea runs inside BackgroundLoader. If updateBookable reaches it
     * before that, the resulting NullPointerException is caught there and the banner step is
     * skipped.
     */
    private ConstraintLayout layoutNewsletter;
    private LinearLayout layoutBWZeile;
    /**
     * Anchor view for every PopupWindow in showPopup. It is set on each updateData call, so no
     * popup can open before updateData has run once.
     */
    private ConstraintLayout rootView;

    //Layout-Buttons
    private Button btnTipp;
    /**
     * Kept as a field so updatePrices can replace the click listener set in initAddressArea with
     * the API's CTA link once the price response arrives.
     */
    private TextView addrWeb;
    private TextView btnBewertungenAnsehen;

    //Views
    private RatingBar ratingDurchschnittsbewertung;
    private TextView txtAnzahlBewertungen;

    /**
     * The loader posted most recently. updateData removes it from mHandler before posting a new
     * one, so a run still queued for an earlier campsite never fills the views.
     */
    private BackgroundLoader mBackgroundLoader;
    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current message,
     * which lets BackgroundLoader touch views directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Glyph typefaces. The one passed with a row's key decides which glyph set that row draws
     * from.
     * Each row is drawn with one of these four typefaces, chosen at its own call; the row's key
     * and its typeface are passed together, so changing one without the other changes which font
     * renders that row.
     */
    private Typeface mPictos, mPictos2, mPictos3, mPictos4, mPictosCamping2019, mPictosCamping2019Neu;

    /**
     * Reassigned in initButtons. The favorite click listener changes its icon through this field,
     * while refresh() looks the button up again.
     */
    ImageButton btnFav;

    /**
     * Set to true only by updateBookable when the API reports the place bookable. The scroll
     * listener in updateData reads it to decide whether the floating booking container may
     * reappear when the inline offers block scrolls out of view. updateData does not reset it, so
     * it keeps its value across campsites shown by the same instance.
     */
    private boolean showBookableButton = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all state
     * must travel in the arguments Bundle that newInstance sets.
     */
    public CampingPlatzFragment() {
    }

    /**
     * Stores both ids under the keys that onResume reads. updateData loads the record by the
     * search number; the eva id is the key for favorites, notices and the average rating.
     */
    public static CampingPlatzFragment newInstance(int evaId, String suchNr)
    {
        CampingPlatzFragment result = new CampingPlatzFragment();
        Bundle args = new Bundle();
        args.putInt("extra evaid", evaId);
        args.putString("extra suchnummer", suchNr);
        result.setArguments(args);
        return result;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view, and updateData later finds every child through getView().
        View view = inflater.inflate(R.layout.fragment_camping_detail, container, false);

        Preferences.incPlacesShown(getActivity());

        // The six glyph typefaces are loaded from the asset folder each time the view is created.
        // The init methods pass them to initPictView, so they must exist before BackgroundLoader
        // runs. A missing asset makes createFromAsset throw, and the view is not created.
        mPictos = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADAC_ACF.ttf");
        mPictos2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC.otf");
        mPictos3 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ASPF.ttf");
        mPictos4 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC_NEU.otf");
        mPictosCamping2019 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACS2019.otf");
        mPictosCamping2019Neu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC__ 2019.otf");

        return view;
    }

    /**
     * Sets the favorite icon from outside this class. It looks the button up in the current view
     * instead of using the field, so it needs getView() to be non-null.
     */
    public void refresh(boolean isFav)
    {
        ImageButton btnFav = getView().findViewById(R.id.btn_favorite);
        if(isFav)
        {
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        }
        else
        {
            btnFav.setImageResource(R.drawable.favoriten_white_off);
        }
    }

    /**
     * Builds the Bundle used for sharing from the current record, so updateData must have set
     * campingPlatz first. Name, type, deeplink, raw coordinates, phone, email and address are
     * always put; the GPS text is added only when both coordinates are non-empty.
     */
    public Bundle getShareExtras()
    {
        Bundle extras = new Bundle();

        extras.putString("extra share name", campingPlatz.getValue("name"));
        extras.putString("type", "Campingplatz");

        extras.putString("extra share deeplink", campingPlatz.getValue("deeplink"));

        extras.putString("extra pos lng", campingPlatz.getValue("laenge"));
        extras.putString("extra pos lat", campingPlatz.getValue("breite"));

        extras.putString("extra share name", campingPlatz.getValue("name"));

        String phone = campingPlatz.getValue("tel");
        extras.putString("extra share phone", phone);

        String email = campingPlatz.getValue("email");
        extras.putString("extra share email", email);

        String strasse = campingPlatz.getValue("strasse");
        String plz = campingPlatz.getValue("plz");
        String ort = campingPlatz.getValue("ort");
        // The parts are joined with single spaces and not trimmed. For example, street "Weg 1",
        // postcode "12345" and town "Ort" give "Weg 1 12345 Ort".
        extras.putString("extra share address", strasse + " " + plz + " "  + ort);

        String breite = campingPlatz.getValue("breite");
        String laenge = campingPlatz.getValue("laenge");

        // Empty coordinates skip the GPS extra completely, because Platz.convLongLat and the "B …
        // , L …" text need both values.
        if(!breite.equals("") && !laenge.equals(""))
        {
            // Whole-degree values get a zero fraction for display. A breite of "48" becomes
            // "48.0000", while "48.1372" stays as it is; laenge is treated the same way.
            if(!breite.contains("."))
            {
                breite += ".0000";
            }
            if(!laenge.contains("."))
            {
                laenge += ".0000";
            }

            // For breite "48.0000" and laenge "11.5" the first line reads "B 48.0000, L 11.5". The
            // second line is what Platz.convLongLat returns for the padded strings.
            String gps = "B " + breite + ", L " + laenge;
            gps += "\n" + Platz.convLongLat(breite, laenge);
            extras.putString("gps", gps);
        }

        return extras;
    }

    /**
     * updateData runs on every resume, so a favorite or note changed on another screen shows here
     * when the user returns.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try {
            // Reading the arguments throws when the fragment was created without a Bundle. The
            // catch then reuses the ids from the previous updateData call.
            int evaId = getArguments().getInt("extra evaid");
            String suchnr = getArguments().getString("extra suchnummer");
            updateData(evaId, suchnr);
        } catch (Exception e) {
            updateData(iEva, strSuchNr);
        }

        //Show tipp only the first time
        if(shouldShowHint1())
        {
            // The flag is cleared before the delay starts, so the hint appears at most once per
            // install, even if the user leaves before the timer fires and no popup is shown.
            hint1Shown();

            // java.util.Timer runs the task on its own background thread after 2000 ms. Views may
            // only be changed on the UI thread, so the popup code is passed to
            // ThreadUtils.runOnUiThread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(() -> {
                        // The user may have left the screen within the two seconds; without this
                        // check, getView() in showPopup would be null.
                        if (getView() == null || getActivity() == null) return;
                        //Zeige einmalige Tooltip-Anweisung über Symbolen
                        int[] location = new int[2];
                        // Window coordinates of the tip button. With below set to true, showPopup
                        // centres the popup horizontally on x and places it 30 dp under y.
                        btnTipp.getLocationInWindow(location);
                        showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                    });
                }
            }, 2000);
        }
    }

    /**
     * Both hint flags live in the private "Hint" preferences file and default to true. A fresh
     * install therefore shows each hint until hint1Shown or hint2Shown writes false.
     */
    private boolean shouldShowHint1()
    {
        //Falls Nutzer Tooltip bestätigt, nicht mehr anzeigen
        SharedPreferences hintPrefs = requireActivity().getSharedPreferences("Hint", Context.MODE_PRIVATE);
        return hintPrefs.getBoolean("hint1", true);
    }

    private boolean shouldShowHint2()
    {
        //Falls Nutzer Tooltip bestätigt, nicht mehr anzeigen
        SharedPreferences hintPrefs = requireActivity().getSharedPreferences("Hint", Context.MODE_PRIVATE);
        return hintPrefs.getBoolean("hint2", true);
    }

    /**
     * apply() writes to disk in the background, but the in-memory value changes at once, so a
     * later shouldShowHint1 call in the same process already returns false.
     */
    private void hint1Shown()
    {
        SharedPreferences hintPrefs = requireActivity().getSharedPreferences("Hint", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = hintPrefs.edit();
        editor.putBoolean("hint1", false);
        editor.apply();
    }

    private void hint2Shown()
    {
        SharedPreferences hintPrefs = requireActivity().getSharedPreferences("Hint", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = hintPrefs.edit();
        editor.putBoolean("hint2", false);
        editor.apply();
    }

    /**
     * Central refresh. It loads the record by search number, fills the header parts at once, moves
     * the large sections into BackgroundLoader and starts the price request. It needs getView() to
     * be non-null, so it can only run while the fragment's view exists. The eva id is only stored
     * and passed on; the record lookup uses strSuchnummer alone.
     */
    public void updateData(int EvaId, String strSuchnummer)
    {
        AdacApp.isaktPlatzStell = false;

        View view = getView();

        this.iEva = EvaId;
        this.strSuchNr = strSuchnummer;

        final NestedScrollView scrollContainer = view.findViewById(R.id.scroll_container);
        final LinearLayout layoutOffers = view.findViewById(R.id.layout_offers);
        // Jumps to the top so that a reused view does not keep the scroll position of the previous
        // campsite.
        scrollContainer.fullScroll(View.FOCUS_UP);

        // Runs on every scroll step. It handles the second one-time hint and switches the floating
        // booking container against the inline offers block.
        scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) -> {
            // getLocalVisibleRect fills this Rect with the visible part of the view being tested
            // and returns whether any part of it is on screen.
            Rect bounds = new Rect();

            //view out of bounds hint
            if(shouldShowHint2()) {
                TextView pictRuhe = view.findViewById(R.id.pict_ruhe);
                scrollContainer.getHitRect(bounds);
                // True as soon as part of the quiet-time glyph is scrolled into view. The flag is
                // cleared right away, so later scroll steps skip this block, and the popup opens
                // under the glyph's window position.
                if (pictRuhe.getLocalVisibleRect(bounds)) {
                    hint2Shown();
                    //Zeige einmalige Tooltip-Anweisung über Symbolen
                    int[] location = new int[2];
                    pictRuhe.getLocationInWindow(location);
                    showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                }
            }

            // While the offers block is visible, the floating container is hidden because it would
            // repeat the same action. Once the block scrolls away, the container returns only if
            // updateBookable has set showBookableButton.
            boolean offersVisible = layoutOffers.getLocalVisibleRect(bounds);
            FrameLayout containerBookable = view.findViewById(R.id.container_bookable);
            if(offersVisible)
            {
                containerBookable.setVisibility(View.GONE);
            } else {
                if(showBookableButton) {
                    containerBookable.setVisibility(View.VISIBLE);
                }
            }
        });

        // The record comes from the local database adapter, and the rest of the method uses it
        // without a null check. If the adapter returns null for this search number, the method
        // stops at the next line with a NullPointerException.
        CampingPlatz debugcampingPlatz = AdacApp.getDbAdapter().getCampingPlatz(strSuchnummer);
        campingPlatz = debugcampingPlatz;
        ObjektName = campingPlatz.getValue("name");

        rootView = view.findViewById(R.id.rootView);

        btnTipp = view.findViewById(R.id.btn_tipp);

        ratingDurchschnittsbewertung = view.findViewById(R.id.ratingDurchschnittsbewertung);
        txtAnzahlBewertungen = view.findViewById(R.id.txtAnzahlBewertungen);
        layoutBWZeile = view.findViewById(R.id.layoutBWZeile);
        btnBewertungenAnsehen = view.findViewById(R.id.btnBewertungenAnsehen);

        final FrameLayout containerBookable = view.findViewById(R.id.container_bookable);

        // Integer.valueOf reads the raw string. "1" shows the container, other numbers leave it as
        // the layout has it, and an empty or non-numeric value throws NumberFormatException out of
        // updateData.
        boolean bookable = Integer.valueOf(campingPlatz.getValue("bookable")) == 1;
        if(bookable)
        {
            containerBookable.setVisibility(View.VISIBLE);
        }

        // If the picture count cannot be parsed it stays 0, which hides the image pager instead of
        // stopping the method; the error is passed to AdacApp.ERROR.
        int anzahlBilder = 0;
        try {
           String anr = campingPlatz.getValue("anzahlBilder");
           anzahlBilder = Integer.valueOf(anr);
        } catch (Exception e) {
           String tmp = e.toString();
           AdacApp.ERROR(this.getClass().getSimpleName(), tmp);
        }

        RelativeLayout laybac = view.findViewById(R.id.lay_view_pager);

        // Example: anzahlBilder 5 creates an ImagePagerPreviewAdapter for five images of this
        // search number. An offscreen limit of 1 keeps only the direct neighbours of the current
        // page loaded.
        if(anzahlBilder > 0)
        {
            laybac.setVisibility(View.VISIBLE);

            ImagePagerPreviewAdapter adapter = new ImagePagerPreviewAdapter(strSuchnummer, anzahlBilder);
            ViewPager viewPager = view.findViewById(R.id.view_pager);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(1);
        }
        else
        {
            laybac.setVisibility(View.GONE);
        }

        TextView txtTitle = (TextView)view.findViewById(R.id.txt_title2);
        txtTitle.setText(campingPlatz.getValue("name"));

        // Buttons, section titles and address are filled at once so the top of the page works
        // immediately. initSections reads the campingPlatz field for the price title, so it must
        // come after the assignment above.
        initButtons(campingPlatz, EvaId, getResources(), view);
        initSections(getResources(), view);
        initAddressArea(campingPlatz, getResources(), view);

        // A loader still waiting in the queue belongs to the previous call. Removing it keeps two
        // loaders from filling the same views with different records.
        if (mBackgroundLoader != null) {
            mHandler.removeCallbacks(mBackgroundLoader);
        }
        // post() queues the loader behind the work now running on the main thread, so the large
        // sections are filled only after this method and the current message have finished.
        mBackgroundLoader = new BackgroundLoader(campingPlatz, getResources(), view);
        mHandler.post(mBackgroundLoader);

        // Starts the PincampApi request. Its response fills the website link, gallery, voting,
        // booking button and offers areas.
        updatePrices();
    }

    /**
     * Wires the action row (notice, map, navigation, nearby, favorite) and three badge buttons:
     * btnCampcard, best places and tip. Whether the place is a favorite comes from the "prefs
     * favoriten new" file, where each favorite is stored as JSON under its eva id.
     */
    private void initButtons(final CampingPlatz campingPlatz, final int evaId, Resources res, View view)
    {
        String strPriceDetail, strSpecial, strmietDetails, detailInfo;
        String std_btn_tipp_txt;
        boolean isCampcard, hasBestplaetze;

        RelativeLayout indicator;
        final LinearLayout layNotice;
        ImageButton btnMap, btnNavi, btnNear;
        ImageView btnCampcard;
        Button btnBest, btnTipp, btnPanorama;
        TextView txtNotice;

        indicator = view.findViewById(R.id.layoutIndicator);
        layNotice = view.findViewById(R.id.layout_notice);
        txtNotice = view.findViewById(R.id.txt_notice);
        btnMap = view.findViewById(R.id.btn_map);
        btnNavi = view.findViewById(R.id.btn_navi);
        btnNear = view.findViewById(R.id.btn_near);
        btnCampcard = view.findViewById(R.id.btn_campcard);
        btnBest = view.findViewById(R.id.btn_best);
        btnTipp = view.findViewById(R.id.btn_tipp);
        btnPanorama = view.findViewById(R.id.btn_panorama);

        // Favorites file whose keys are eva ids as strings. The add path below writes FavInfo1
        // JSON as the value, while the read paths parse FavInfo2 to get a note.
        SharedPreferences platzFav = getActivity().getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE);
        platzFav.edit();

        // This is read once here. The map button reads the file again, so it follows later
        // toggles.
        boolean isFavo = platzFav.contains(Integer.toString(evaId));

        // Default hint text. It is replaced below only when the stored favorite has a non-empty
        // note, so places without a note show the prompt.
        txtNotice.setText(R.string.notiz_hinweis);

        if (isFavo) {
            String result = platzFav.getString(Integer.toString(evaId), "");
            Gson gson = new Gson();
            if (result != "") {
                // A value that is not valid FavInfo2 JSON is ignored, and the default hint stays
                // in place.
                try {
                    FavInfo2 info2 = gson.fromJson(result, FavInfo2.class);
                    if (info2.getNotiz() != null) {
                        if (!info2.getNotiz().equals("")) {
                            Log.i("IST Favorit", "NOTIZ:<" + info2.getNotiz() + ">");
                            txtNotice.setText(info2.getNotiz());
                        }
                    }
                } catch (Exception e) {

                }
            }
        }

        // The indicator and the notice block open the same notice screen, keyed by the eva id as
        // text and with the camping flag set.
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdacApp.getContext(), NoticeActivity.class);
                intent.putExtra("extra notice title", Integer.toString(evaId));
                intent.putExtra("isCamping", true);
                startActivity(intent);
            }
        });

        layNotice.setOnClickListener(v -> {
            Intent intent = new Intent(AdacApp.getContext(), NoticeActivity.class);

            intent.putExtra("extra notice title", Integer.toString(evaId));
            intent.putExtra("isCamping", true);
            startActivity(intent);
        });

        // Button Callbacks
        btnMap.setOnClickListener(v -> {
            // Each action first logs a tracking event with the label from getFBString and only
            // then does its work. The event is therefore recorded even when the action stops
            // early.
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_map", params);
            Intent intentMap = new Intent(AdacApp.getContext(), MapsFullActivity.class);
            intentMap.putExtra("iscamping", true);
            intentMap.putExtra("extra map favorit", platzFav.contains(Integer.toString(evaId)));
            intentMap.putExtra("extra map title", campingPlatz.getValue("name"));
            intentMap.putExtra("extra map snippet", campingPlatz.getValue("plz") + " " + campingPlatz.getValue("ort"));
            // The coordinates must parse as numbers, so the tap does nothing when one is empty, as
            // getShareExtras checks for empty values first.
            if (!campingPlatz.hasPosition()) {
                return;
            }
            // Double.valueOf accepts both "48" and "48.1372", so this path does not need the
            // ".0000" padding that the display code adds.
            intentMap.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            intentMap.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            startActivity(intentMap);
        });

        // Logs the navigation event and then picks a navigation target by how many suitable apps
        // are installed.
        btnNavi.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_navigation", params);

            showNaviDialogIfInstalled();
        });

        btnNear.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_nearby", params);

            // Uses the same position check as the map button. The nearby screen also gets the eva
            // id and the camping flag.
            Intent intentNear = new Intent(AdacApp.getContext(), NearActivity.class);
            if (!campingPlatz.hasPosition()) {
                return;
            }
            intentNear.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            intentNear.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            // The eva id goes with the coordinates, together with the camping flag that the other
            // screens also receive.
            intentNear.putExtra("extra evaid", evaId);
            intentNear.putExtra("iscamping", true);
            startActivity(intentNear);
        });

        // The field is refreshed here because the favorite listener below changes this button's
        // icon through it.
        btnFav = view.findViewById(R.id.btn_favorite);

        if (isFavo) {
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        } else {
            btnFav.setImageResource(R.drawable.favoriten_white_off);
        }

        // Toggle. If the id is stored, it is removed, with a confirmation dialog first when a note
        // exists; otherwise a new FavInfo1 entry is written. Both direct paths commit, stamp the
        // local change time, force a sync and set "prefs reload favoriten" in the "prefs" file.
        btnFav.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_favorite", params);
            // One editor is used for every write in this tap. Each commit() writes its pending
            // changes synchronously, so later getAll() calls see them.
            SharedPreferences.Editor editor = platzFav.edit();
            if (platzFav.contains(Integer.toString(evaId))) {
                String result = platzFav.getString(Integer.toString(evaId), "");
                Gson gson = new Gson();
                String notiz = "";
                // The stored note decides whether removal needs confirmation; JSON that cannot be
                // parsed counts as no note.
                if (result != "") {
                    try {
                        FavInfo2 info2 = gson.fromJson(result, FavInfo2.class);
                        if (info2.getNotiz() != null && !info2.getNotiz().equals("")) {
                            Log.i("IST Favorit", "NOTIZ:<" + info2.getNotiz() + ">");
                            notiz = info2.getNotiz();
                        }
                    } catch (Exception e) {
                        notiz = "";
                    }
                }

                if (!notiz.equals("")) {
                    // Removing the favorite also removes its notice, so ask first
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                    builder.setMessage("Favorit entfernen? Ihre Notiz wird dadurch ebenfalls entfernt.");
                    builder.setTitle("Hinweis");
                    // Confirming runs CampingPlatzFavoriteRemoveListener with the editor, id,
                    // notice view and file; cancelling closes the dialog without writing anything.
                    builder.setPositiveButton("Entfernen", new CampingPlatzFavoriteRemoveListener(CampingPlatzFragment.this, editor, evaId, txtNotice, platzFav));
                    builder.setNegativeButton("Abbrechen", null);
                    builder.setCancelable(true);
                    builder.create().show();
                } else {
                    // Without a note, the entry is removed at once and the icon switches to off.
                    editor.remove(Integer.toString(evaId));
                    btnFav.setImageResource(R.drawable.favoriten_white_off);

                    AdacApp.LOG("favorite " + evaId + " removed", 4);

                    // Only the three host activity types tested here show a snackbar; under any
                    // other host the change happens without a message.
                    if (getActivity() instanceof SucheActivity) {
                        ((SucheActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    } else if (getActivity() instanceof FavoritenActivity) {
                        ((FavoritenActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    } else if (getActivity() instanceof UmkreisActivity) {
                        ((UmkreisActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    }

                    // The removal must be committed before the emptiness test below, because
                    // getAll() reads the committed state and would still list the removed id.
                    editor.commit();


                    // Example: removing the last favorite leaves getAll() empty, so the sync-empty
                    // marker is written. A file that holds only the marker (size 1) gets it
                    // written again. If any other favorite remains, no marker is written.
                    if (platzFav.getAll().isEmpty() || (platzFav.getAll().size() == 1 && platzFav.contains("prefs favoriten sync empty"))) {
                        AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                        editor.putBoolean("prefs favoriten sync empty", true);
                    }

                    editor.commit();

                    // Stamps the local change time in the syncer's static field and through
                    // VotingAccount, then asks HomeActivity to sync.
                    AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                    VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);

                    HomeActivity.forceSync();

                    SharedPreferences sharedPref = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPref.edit();
                    edit.putBoolean("prefs reload favoriten", true);
                    edit.commit();
                }
            } else {
                Gson gson = new Gson();

                // A new favorite is stored as FavInfo1 JSON for this id with its flag true, and
                // the icon switches to on.
                FavInfo1 info1 = new FavInfo1(evaId, true);
                editor.putString(Integer.toString(evaId), gson.toJson(info1));
                btnFav.setImageResource(R.drawable.favoriten_white_on);

                AdacApp.LOG("favorite " + evaId + " added", 4);

                if (getActivity() instanceof SucheActivity) {
                    ((SucheActivity) getActivity()).showSnackbar("Zu Favoriten hinzugefügt");
                } else if (getActivity() instanceof FavoritenActivity) {
                    ((FavoritenActivity) getActivity()).showSnackbar("Zu Favoriten hinzugefügt");
                } else if (getActivity() instanceof UmkreisActivity) {
                    ((UmkreisActivity) getActivity()).showSnackbar("Zu Favoriten hinzugefügt");
                }

                editor.commit();


                if (platzFav.getAll().isEmpty() || (platzFav.getAll().size() == 1 && platzFav.contains("prefs favoriten sync empty"))) {
                    AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                    editor.putBoolean("prefs favoriten sync empty", true);
                }

                editor.commit();

                AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);

                HomeActivity.forceSync();

                SharedPreferences sharedPref = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putBoolean("prefs reload favoriten", true);
                edit.commit();
            }
        });

        // The badge counts as active when the price detail, special or rental detail field is
        // non-empty. Example: empty detailsPreis and spezial with mietDetails "X" give "X\n",
        // which is not empty, so the badge is active.
        strPriceDetail = campingPlatz.getValue("detailsPreis");
        strSpecial = campingPlatz.getValue("spezial");
        strmietDetails = campingPlatz.getValue("mietDetails");

        detailInfo = "";
        if (!strPriceDetail.equals("")) detailInfo += strPriceDetail + "\n";
        if (!strSpecial.equals("")) detailInfo += strSpecial + "\n";
        if (!strmietDetails.equals("")) detailInfo += strmietDetails + "\n";

        // Only empty versus non-empty matters here; the joined text is not shown on this button.
        if (detailInfo.equals("")) isCampcard = false;
        else isCampcard = true;

        if (isCampcard) {
            btnCampcard.setImageResource(R.drawable.ic_campcard);

            // Tapping the active badge scrolls the page so that the top of the price section
            // separator is at the top of the view.
            btnCampcard.setOnClickListener(v -> {
                final NestedScrollView scrollContainer = (NestedScrollView) view.findViewById(R.id.scroll_container);
                View sepInfos = view.findViewById(R.id.sep_preise);
                scrollContainer.scrollTo(0, sepInfos.getTop());
            });

        } else {
            btnCampcard.setImageResource(R.drawable.ic_campcard_off);

            final String str = res.getString(R.string.campcard_kein_rabatt);
            // The inactive badge uses a touch listener instead of a click listener so the popup
            // can open at the raw finger position when the finger is lifted. Returning false for
            // other actions passes the rest of the gesture to the view.
            btnCampcard.setOnTouchListener((view1, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showPopup(motionEvent.getRawX(), motionEvent.getRawY(), str, true);
                    return true;
                }
                return false;
            });
        }

        // Integer.valueOf throws on an empty or non-numeric panorama count, which ends initButtons
        // and updateData. A count of 0 hides the button; any positive count shows it and is passed
        // as the number of images.
        int anzahlPanorama = Integer.valueOf(campingPlatz.getValue("anzahlPanorama"));

        if (anzahlPanorama > 0) {
            btnPanorama.setVisibility(View.VISIBLE);
            btnPanorama.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putString("platz", getFBString(campingPlatz));
                AdacApp.from(getContext()).firebaseTrack("detail_action_360", params);
                Intent intent = new Intent(getContext(), PanoramicActivity.class);
                intent.putExtra("evaid", campingPlatz.getValue("suchnummer"));
                intent.putExtra("suchnummer", campingPlatz.getValue("evaid"));
                intent.putExtra("iscamping", true);
                intent.putExtra("images", anzahlPanorama);

                startActivity(intent);
            });
        } else {
            btnPanorama.setVisibility(View.GONE);
        }

        // Best-place and tip badges count as on only for exactly 1. std_btn_tipp_txt is reused for
        // both popups, so each text is copied into its own final local before the next assignment,
        // because lambdas can only capture effectively final locals.
        hasBestplaetze = Integer.valueOf(campingPlatz.getValue("auszBest")) == 1;
        if (hasBestplaetze) {
            btnBest.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_super));
            std_btn_tipp_txt = res.getString(R.string.detail_best);
        } else {
            btnBest.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_super_off));
            std_btn_tipp_txt = res.getString(R.string.detail_kein_best);
        }

        final String btn_tipp_txt = std_btn_tipp_txt;

        btnBest.setOnTouchListener((view12, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showPopup(motionEvent.getRawX(), motionEvent.getRawY(), btn_tipp_txt, true);
                return true;
            }
            return false;
        });

        if (Integer.valueOf(campingPlatz.getValue("tipp2015")) == 1) {
            btnTipp.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_tipp));
            std_btn_tipp_txt = res.getString(R.string.detail_tpp2015);
        } else {
            btnTipp.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_tipp_off));
            std_btn_tipp_txt = res.getString(R.string.detail_kein_tpp2015);
        }

        final String tipp2015_txt = std_btn_tipp_txt;

        btnTipp.setOnTouchListener((view13, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showPopup(motionEvent.getRawX(), motionEvent.getRawY(), tipp2015_txt, true);
                return true;
            }
            return false;
        });
    }


    /**
     * Passes the record's raw coordinate strings and name as extras. With no installed navigation
     * app a toast appears; with exactly one, its intent starts directly; with more, NaviDialog
     * lets the user choose using the same extras.
     */
    private void showNaviDialogIfInstalled()
    {
        Bundle naviExtras = new Bundle();
        naviExtras.putString("extra pos lat", campingPlatz.getValue("breite"));
        naviExtras.putString("extra pos lng", campingPlatz.getValue("laenge"));
        naviExtras.putString("extra share name", campingPlatz.getValue("name"));

        ArrayList<String> naviApps = NavigationHelper.getInstalledNavigationApps(getActivity().getPackageManager(), getResources());

        // The list comes from NavigationHelper, which checks the package manager for installed
        // navigation apps.
        if (naviApps.size() == 0) {
            Toast.makeText(getActivity(), R.string.err_no_navi_app, Toast.LENGTH_SHORT).show();
        } else if (naviApps.size() == 1) {
            // If no intent is returned for the single app, nothing happens and the user sees no
            // message.
            Intent intentNavi = NavigationHelper.getNavigationIntent(naviApps.get(0), getResources(), naviExtras);
            if (intentNavi != null) {
                // NEW_TASK starts the navigation app in its own task, apart from this app's back
                // stack.
                intentNavi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intentNavi);
                } catch (android.content.ActivityNotFoundException anfe) {
                    // If the app cannot be started after all, the failure is only logged through
                    // AdacApp.ERROR.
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
     * Sets the header text of each section separator. Every separator reuses the same include with
     * R.id.txt_section, so each lookup is made inside its own separator. It also wires the info
     * buttons of the price and social media separators and keeps the social media views for
     * BackgroundLoader.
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
        // Only the price and social media separators turn their info button visible here; the
        // other separators leave it as the layout defines it.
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
        // Example: a validity text V gives the title "Preise V", and an empty value gives
        // "Preise".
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

        // Separator and row are kept in fields because BackgroundLoader makes them visible later,
        // and only for places with pictures and at least one social link.
        secSocialMedia = view.findViewById(R.id.sep_socialMedia);
        btnInfo = secSocialMedia.findViewById(R.id.btnInfo);
        btnInfo.setVisibility(View.VISIBLE);
        btnInfo.setOnClickListener(view1 -> Toast.makeText(getActivity(), "Die hier dargestellten Social Media Kanäle sind Teil der Fotoanzeige dieses Platzes.", Toast.LENGTH_LONG).show());
        layoutSocialMedia = view.findViewById(R.id.layoutSocialMedia);

        txt = secSocialMedia.findViewById(R.id.txt_section);
        txt.setText("Social Media Kanäle");
    }


    /**
     * Fills the contact block. Each line starts hidden and is shown only when its field is
     * non-empty, so missing fields leave no gap. Phone, mail and web get click listeners whether
     * or not they are visible, and the web listener may be replaced later by updatePrices.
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

        // Example: land "Frankreich" and region "Bretagne" give "Frankreich, Bretagne". When land
        // and region are equal, the land is shown only once.
        if (!land.equals("") || !region.equals("")) {

            String s = "";
            s += (land.equals("") ? "" : land);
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

        // A nearby place name goes on its own line after the town. Example: postcode "12345", ort
        // "A" and beiOrt "B" show as "12345 A" and "B" on the next line.
        if (!beiOrt.equals("")) {
            isOrt = isOrt + "\n" + beiOrt;
        }

        // The postcode line appears only when both the postcode and the town text are non-empty.
        if (!plz.equals("") && !isOrt.equals("")) {
            txtPlzOrt.setText(plz + " " + isOrt);
            txtPlzOrt.setVisibility(View.VISIBLE);
        }

        TextView txtTel = view.findViewById(R.id.txt_adr_tel);
        txtTel.setVisibility(View.GONE);

        final String tel = campingplatz.getValue("tel");

        if (!tel.equals("")) {
            txtTel.setVisibility(View.VISIBLE);

            // Autolink only styles the number, and clickable links are switched off, so taps reach
            // the view's own listener below, which logs the event first.
            txtTel.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            txtTel.setLinksClickable(false);
            txtTel.setLinkTextColor(Color.parseColor("#3272b9"));
            txtTel.setText(getString(R.string.detail_tel, tel));
        }

        txtTel.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingplatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_phone", params);

            // The dial URI keeps digits, '+' and '|', since the pipe is a literal inside the
            // character class. Example: "+12 (0)34 567-8" becomes tel:+120345678.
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
            // The address is wrapped in a mailto anchor and rendered with Html.fromHtml. Taps
            // still go to the listener below because clickable links are switched off.
            txtMail.setText(Html.fromHtml(getString(R.string.detail_email, "<a href=\"mailto:" + email + "\">" + email + "</a>")));
        }

        txtMail.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingplatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_mail", params);

            // ACTION_SENDTO with a mailto URI asks for mail apps, and the chooser lets the user
            // pick one. If startActivity throws ActivityNotFoundException, a snackbar is shown
            // instead on the three known host types.
            Intent mailer = new Intent(Intent.ACTION_SENDTO);
            mailer.setType("text/html");
            mailer.setData(Uri.parse("mailto:"+email));

            try {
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

            // The shown website text is not the target. A tap opens a fixed redirect address with
            // the record's prn appended, until updatePrices installs the API's CTA link.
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

        // Coordinates are padded as in getShareExtras. The first line shows the decimal values in
        // the R.string.detail_gps format, the second the converted form from Platz.convLongLat.
        if (!lat.equals("") && !lon.equals(""))
        {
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
     * Fills the classification block from five category scores and an overall score, and reads the
     * average user rating from the voting database for the current iEva. Scores are stored with
     * decimal commas, so each is changed to a dot before Float.valueOf. An empty score throws, and
     * since this is the first step in BackgroundLoader, all later sections are skipped.
     */
    private void initBewertungArea(CampingPlatz campingplatz, View view)
    {
        LinearLayout rating_view = view.findViewById(R.id.rating_view);
        RelativeLayout keineKlassifikation = view.findViewById(R.id.layoutKeineKlassifikation);

        // An overall score of 0 or less means the place has no classification, and the rating
        // block is replaced by the layoutKeineKlassifikation view. Example: "3,5" becomes 3.5 and
        // shows the block.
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

        // %.1f uses the default locale, so 3.5 appears as "3,5" on a German-locale device and
        // "3.5" on an English one.
        txtRatingSanitaer.setText(String.format("%.1f", sanitaer));
        txtRatingPlatz.setText(String.format("%.1f", platz));
        txtRatingVersorgung.setText(String.format("%.1f", versorgung));
        txtRatingFreizeit.setText(String.format("%.1f", freizeit));
        txtRatingBaden.setText(String.format("%.1f", baden));

        // The average comes from the voting database, keyed by the eva id as text.
        // updateVotingArea may later overwrite the same rating bar with the API value.
        BewertungVO bewertungVO = AdacApp.getVDbAdapter().getDurchschnittsBewertung(iEva+"");

        RatingBar ratingDurchschnittsbewertung = view.findViewById(R.id.ratingDurchschnittsbewertung);
        ratingDurchschnittsbewertung.setRating((float) bewertungVO.getDurchschnittsBewertung());

        TextView txtAnzahl = view.findViewById(R.id.txtAnzahlBewertungen);
        TextView txtBtnView = view.findViewById(R.id.btnBewertungenAnsehen);
        // The count text starts empty; updateVotingArea writes the count when the API answers.
        txtAnzahl.setText("");

        LinearLayout bwLayout = view.findViewById(R.id.layoutBWZeile);
        txtBtnView.setOnClickListener(v -> startVoting());
        bwLayout.setOnClickListener(v -> startVoting());
    }


    // Fills the detail views (prices, opening hours, site features, notes) from the given
    // CampingPlatz and wires up the newsletter banner.
    private void initDetailArea(CampingPlatz platz, Resources resources, View rootView)
    {
        TextView textView = (TextView) rootView.findViewById(R.id.txt_det_preise);
        textView.setVisibility(View.GONE);
        String preise = platz.getValue("preise");

        String vollerService = platz.getValue("vollerService");
        String nk = platz.getValue("nebenkosten");

        String nebenKosten = nk;

        // vollerService "1" appends a fixed HTML promotion block to the extra-cost text, so the
        // text view is shown even when nebenkosten itself is empty.
        if (vollerService.equals("1"))
        {
            nebenKosten += "<br><br><span style='color: #212121'>Yelloh Village! ADAC Special</span>" +
                    "<br>Mit dem Rabattcode YVADAC24 erhalten ADAC Camping " +
                    "Stellplatz App-Nutzer 10% auf die tagesaktuellen Preise für" +
                    " Standplätze. Einschränkungen bei Kategorien möglich, Verfügbarkeit unter Vorbehalt.";
        }
        if (!nebenKosten.equals("")) {
            textView.setVisibility(View.VISIBLE);
            // The extra-cost text may contain HTML markup, which Html.fromHtml renders.
            textView.setText(Html.fromHtml(nebenKosten));
        }

        preise="";


        TextView textView1 = (TextView) rootView.findViewById(R.id.txt_det_title_campcard);
        TextView textView2 = (TextView) rootView.findViewById(R.id.txt_det_campcard);

        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);


        // When detailsPreis is set, the discount text becomes a newline followed by that text.
        // When it is empty, both discount views are hidden and the no-discount string is still set
        // on the hidden text view.
        String detailsPreis = platz.getValue("detailsPreis");
        if (!detailsPreis.equals("")) {
            if (!detailsPreis.equals("")) {
                preise += (detailsPreis.equals("") ? "" : "\n" + detailsPreis);
            }
        } else {
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            preise = resources.getString(R.string.campcard_kein_rabatt);
        }

        // Replaces the short wording about free children with the longer age rule before the text
        // is rendered.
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

        textView_2.setVisibility(View.GONE);
        textView_1.setVisibility(View.GONE);
        textView2_1.setVisibility(View.GONE);
        textView1_1.setVisibility(View.GONE);



        // High-season row: both prices give two lines, one price gives one line, and with none the
        // row stays hidden. Example: pair "25 €" and family "40 €" give "2 Personen ab 25 €" and
        // "Familie 2+1(10) ab 40 €".
        if(!paarvergleichspreishs.isEmpty() && !familievergleichspreishs.isEmpty()){
            textView_2.setVisibility(View.VISIBLE);
            textView_1.setVisibility(View.VISIBLE);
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

        // Low season follows the same three cases with its own two fields and views.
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

        // Each *Inkl flag puts its item into the included list ("1") or the extra-cost list ("0").
        // Any other value, such as an empty string, puts it in neither list.
        List<String> preiseList = new ArrayList<>();
        List<String> preiseZzglList = new ArrayList<>();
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
        // Dogs are handled differently: "1" means included, otherwise the dog is listed as an
        // extra with hundPreis appended, unless hundPreis is "-1". Example: hundInkl "0" with
        // hundPreis "3 €" gives "- Hund 3 €".
        if (hundInkl.equals("1")) {
            preiseList.add("- Hund");
        } else if (!hundPreis.equals("-1")) {
            preiseZzglList.add("- Hund " + hundPreis);
        }

        // Each list gets its title and text only when it has at least one item; the lines are
        // joined with newlines, one item per line.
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
            // Only title and text views are checked. The discount title is hidden only when
            // detailsPreis is empty, so the whole price block disappears only when no price part
            // has data.
            rootView.findViewById(R.id.sep_preise).setVisibility(View.GONE);
            rootView.findViewById(R.id.preis_layout).setVisibility(View.GONE);

        }

        TextView textView_betriebszeit = (TextView) rootView.findViewById(R.id.txt_det_title_betriebszeit);
        TextView textView1_betriebszeit = (TextView) rootView.findViewById(R.id.txt_det_betriebszeit);
        TextView textView2_betriebszeit = (TextView) rootView.findViewById(R.id.txt_det_ruhezeit);

        textView_betriebszeit.setVisibility(View.VISIBLE);
        textView1_betriebszeit.setVisibility(View.VISIBLE);
        textView2_betriebszeit.setVisibility(View.GONE);

        String betriebszeit = platz.getValue("betriebszeit");
        String ruhezeit = platz.getValue("mittagsruhe");
        // The opening time falls back to a no-information text, so its row is always visible; the
        // midday rest line appears only when the field is set, through the
        // R.string.detail_det_mittagsruhe format.
        if (!betriebszeit.equals("")) { textView1_betriebszeit.setText(betriebszeit); } else { textView1_betriebszeit.setText(R.string.detail_det_betriebszeit_ka); }
        if (!ruhezeit.equals("")) { textView2_betriebszeit.setVisibility(View.VISIBLE); textView2_betriebszeit.setText(resources.getString(R.string.detail_det_mittagsruhe, ruhezeit)); }

        TextView textView_platzChar = (TextView) rootView.findViewById(R.id.txt_det_title_platzchar);
        TextView textViewPlatz = (TextView) rootView.findViewById(R.id.txt_det_platzchar);
        TextView textViewTipp = (TextView) rootView.findViewById(R.id.txt_det_elektro_geld);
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

        // The place character title is shared by the tip text and the keywords, so either one
        // makes it visible.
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
        textView_tipp.setVisibility(View.GONE);
        textViewBeschrPlatz.setVisibility(View.GONE);
        textViewGesamtfl.setVisibility(View.GONE);
        textViewStandpl.setVisibility(View.GONE);
        textViewHoehe.setVisibility(View.GONE);
        textViewDau.setVisibility(View.GONE);
        textViewDmg.setVisibility(View.GONE);

        String beschrPlatz = platz.getValue("beschrPlatz");
        if (!beschrPlatz.equals("")) { textView_tipp.setVisibility(View.VISIBLE); textViewBeschrPlatz.setVisibility(View.VISIBLE); textViewBeschrPlatz.setText(beschrPlatz); }

        // Area and pitch counts are hidden for "" and for "0"; the altitude is hidden only for "",
        // so an altitude of "0" is displayed.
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
        // Reception languages are shown only for places whose land is neither of the two names
        // tested here.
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
        // Replaces one discount code string with another inside the special features text before
        // it is shown.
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
        // The newsletter banner starts hidden each time the section is filled; updateBookable
        // shows it for places that are not bookable and have no pictures, when Prefs allows.
        layoutNewsletter.setVisibility(View.GONE);

        newsletterButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), NewsletterActivity.class);
            startActivity(intent);
        });

        closeBtn.setOnClickListener(v -> {
            Prefs.INSTANCE.setNotificationNewsletterShown(requireContext());
            layoutNewsletter.setVisibility(View.GONE);
            Prefs.INSTANCE.hideNewsletterBanner(requireContext());
        });
    }

	/**
	 * Draws the terrain glyph row: quiet, location, dogs, ground, vegetation and beach. Each item
	 * turns a numeric field into a glyph key, a popup text and an on/off state and passes them to
	 * initPictView with the first typeface. Every Integer.valueOf needs a numeric field; a
	 * non-numeric one throws and ends the loader's chain.
	 */
	private void initGelaende(CampingPlatz platz, Resources res, View root)
	{
		//Gelaende - ruhe
		int ruhe = Integer.valueOf(platz.getValue("ruhe"));
		TextView tPictRuhe = (TextView) root.findViewById(R.id.pict_ruhe);
		TextView tPictRuheTitle = (TextView) root.findViewById(R.id.txt_pict_ruhe);
		boolean ruheShowPict = false;
		String ruhePictKey = "";
		String ruheTxt = "";
		// 0 shows the no-information text with the glyph off, and 1 and 2 show their own text with
		// the glyph on. Any other value leaves the key and text empty and the glyph off.
		switch (ruhe)
		{
			case 0:
				ruhePictKey = "ruhe";
				ruheShowPict = false;
				ruheTxt = getString(R.string.detail_ka);
				break;

			case 1:
				ruhePictKey = "ruhe";
				ruheShowPict = true;
				ruheTxt = getString(R.string.pict_ruhe_1);
				break;

			case 2:
				ruhePictKey = "ruhe_immer";
				ruheShowPict = true;
				ruheTxt = getString(R.string.pict_ruhe_2);
				break;

			default:
				break;
		}
		initPictView(tPictRuhe, ruhePictKey, ruheTxt, ruheShowPict, tPictRuheTitle, getString(R.string.pict_ruhe), res, mPictos);

		//Gelaende - lage
		int lage = Integer.valueOf(platz.getValue("lage"));
		TextView tPictLage = (TextView) root.findViewById(R.id.pict_lage);
		TextView tPictLageTitle = (TextView) root.findViewById(R.id.txt_pict_lage);
		boolean lageShowPict = false;
		String lagePictKey = "";
		String lageTxt = "";
		switch (lage)
		{
			case 0:
				lagePictKey = "lage";
				lageShowPict = false;
				lageTxt = getString(R.string.detail_ka);
				break;

			case 1:
				lagePictKey = "lage";
				lageShowPict = true;
				lageTxt = getString(R.string.pict_lage_1);
				break;

			case 2:
				lagePictKey = "lage_ausserordentlich";
				lageShowPict = true;
				lageTxt = getString(R.string.pict_lage_2);
				break;

			default:
				break;
		}
		initPictView(tPictLage, lagePictKey, lageTxt, lageShowPict, tPictLageTitle, getString(R.string.pict_lage), res, mPictos);

		//Gelaende - hunde
		int hunde = Integer.valueOf(platz.getValue("hunde"));
		TextView tPictHunde = (TextView) root.findViewById(R.id.pict_hunde);
		TextView tPictHundeTitle = (TextView) root.findViewById(R.id.txt_pict_hunde);
		// A dog shower flag of 1 adds the dog shower text on a new line in every listed dog case;
		// values outside the list get no text.
		boolean hundeDusche = (Integer.valueOf(platz.getValue("hundedusche")) == 1) ? true : false;
		boolean hundeShowPict = false;
		String hundePictKey = "hunde_2";
		String hundeTxt = "";
		// The key starts as hunde_2, but every listed case sets its own, and an unlisted value
		// clears it. -1 and 1 share the hunde_3 glyph, with -1 drawn as off.
		switch (hunde)
		{
			case -1:
				hundePictKey = "hunde_3";
				hundeShowPict = false;
				hundeTxt = getString(R.string.detail_ka);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 0:
				hundePictKey = "hunde_0";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_0);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 1:
				hundePictKey = "hunde_3";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_1);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 2:
				hundePictKey = "hunde_2";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_2);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			case 3:
				hundePictKey = "hunde_2";
				hundeShowPict = true;
				hundeTxt = getString(R.string.pict_hunde_3);
				hundeTxt += (hundeDusche ? ",\n" + getString(R.string.pict_hundedusche) : "");
				break;

			default:
				hundePictKey = "";
				break;
		}
		initPictView(tPictHunde, hundePictKey, hundeTxt, hundeShowPict, tPictHundeTitle, getString(R.string.pict_hunde), res, mPictos);

		//Gelaende - boden
		String bodenPictKey = "";
		String bodenTxt = "";
		int boden = Integer.valueOf(platz.getValue("boden"));
		TextView tPictBoden = (TextView) root.findViewById(R.id.pict_boden);
		TextView tPictBodenTitle = (TextView) root.findViewById(R.id.txt_pict_boden);
		boolean bodenShowPict = false;
		// boden is a bit set. Each set bit overwrites the glyph key, so the highest set bit
		// decides the glyph, and each later text is put in front followed by "; ". Example: boden
		// 5 (bits 1 and 4) gives key boden_4 and the text pict_boden_4, "; ", pict_boden_1.
		if (boden == 0)
		{
			bodenPictKey = "boden_0";
			bodenShowPict = false;
			bodenTxt = getString(R.string.detail_ka);
		}
		else
		{
			bodenShowPict = true;
			if ((boden & 1) > 0)
			{
				bodenPictKey = "boden_1";
				bodenTxt = getString(R.string.pict_boden_1);
			}
			if ((boden & 2) > 0)
			{
				bodenPictKey = "boden_2";
				bodenTxt = (bodenTxt != "" ? "; " + bodenTxt : bodenTxt);
				bodenTxt = getString(R.string.pict_boden_2) + bodenTxt;
			}
			if ((boden & 4) > 0)
			{
				bodenPictKey = "boden_4";
				bodenTxt = (bodenTxt != "" ? "; " + bodenTxt : bodenTxt);
				bodenTxt = getString(R.string.pict_boden_4) + bodenTxt;
			}
			if ((boden & 8) > 0)
			{
				bodenPictKey = "boden_8";
				bodenTxt = (bodenTxt != "" ? "; " + bodenTxt : bodenTxt);
				bodenTxt = getString(R.string.pict_boden_8) + bodenTxt;
			}
		}
		initPictView(tPictBoden, bodenPictKey, bodenTxt, bodenShowPict, tPictBodenTitle, getString(R.string.pict_boden), res, mPictos);

		//Gelaende - bepflanzung
		String bepflanzungPictKey = "";
		String bepflanzungTxt = "";
		int bepflanzung = Integer.valueOf(platz.getValue("bepflanzung"));
		TextView tPictBepflanzung = (TextView) root.findViewById(R.id.pict_bepflanzung);
		TextView tPictBepflanzungTitle = (TextView) root.findViewById(R.id.txt_pict_bepflanzung);
		boolean bepflanzungShowPict = false;
		// Same bit scheme, but later texts are appended as ", teils " plus the text with a
		// lower-case first letter. Example: 3 gives key bepflanzung_2 and the text
		// pict_bepflanzung_1, ", teils ", then pict_bepflanzung_2 starting in lower case.
		if (bepflanzung == 0)
		{
			bepflanzungPictKey = "bepflanzung_0";
			bepflanzungShowPict = false;
			bepflanzungTxt = getString(R.string.detail_ka);
		}
		else
		{
			bepflanzungShowPict = true;
			if ((bepflanzung & 1) > 0)
			{
				bepflanzungPictKey = "bepflanzung_1";
				bepflanzungTxt = getString(R.string.pict_bepflanzung_1);
			}
			if ((bepflanzung & 2) > 0)
			{
				bepflanzungPictKey = "bepflanzung_2";
				bepflanzungTxt = (bepflanzungTxt == "" ? getString(R.string.pict_bepflanzung_2) : bepflanzungTxt + ", teils "
						+ getString(R.string.pict_bepflanzung_2).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_2).substring(1));
			}
			if ((bepflanzung & 4) > 0)
			{
				bepflanzungPictKey = "bepflanzung_3";
				bepflanzungTxt = (bepflanzungTxt == "" ? getString(R.string.pict_bepflanzung_3) : bepflanzungTxt + ", teils "
						+ getString(R.string.pict_bepflanzung_3).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_3).substring(1));
			}
			if ((bepflanzung & 8) > 0)
			{
				bepflanzungPictKey = "bepflanzung_4";
				bepflanzungTxt = (bepflanzungTxt == "" ? getString(R.string.pict_bepflanzung_4) : bepflanzungTxt + ", teils "
						+ getString(R.string.pict_bepflanzung_4).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_4).substring(1));
			}
		}
		initPictView(tPictBepflanzung, bepflanzungPictKey, bepflanzungTxt, bepflanzungShowPict, tPictBepflanzungTitle,
				getString(R.string.pict_bepflanzung), res, mPictos);

		//Gelaende - Strand
		int strand = Integer.valueOf(platz.getValue("strand"));
		TextView tPictStrand = (TextView) root.findViewById(R.id.pict_strand);
		TextView tPictStrandTitle = (TextView) root.findViewById(R.id.txt_pict_strand);
		boolean strandShowPict = false;
		String strandPictKey = "strand";
		String strandTxt = "";
		// Values 1 to 7 each pick their own text with the glyph on. 0 shows the glyph off, and any
		// other value logs an error and passes an empty text.
		switch (strand)
		{
			case 0:
				strandShowPict = false;
				strandTxt = getString(R.string.pict_strand_0);
				break;

			case 1:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_1);
				break;

			case 2:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_2);
				break;

			case 3:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_3);
				break;

			case 4:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_4);
				break;

			case 5:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_5);
				break;

			case 6:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_6);
				break;

			case 7:
				strandShowPict = true;
				strandTxt = getString(R.string.pict_strand_7);
				break;

			default:
				AdacApp.ERROR(getClass().getSimpleName(), "no matching case for popupInt " + strand + " in " + getClass().getSimpleName() + "!");
				strandShowPict = false;
				break;
		}
		initPictView(tPictStrand, strandPictKey, strandTxt, strandShowPict, tPictStrandTitle, getString(R.string.pict_strand), res, mPictos);
	}

	/**
	 * Builds the popup text for six rental types with one repeated pattern. A count of 0 gives the
	 * _0 text and an off glyph; otherwise the _x text is formatted with the count. The discount
	 * line, persons and equipment follow. Example: 12 mobile homes, discount 1, persons "4-6", WC
	 * 1 and cooking 1 give the _x text for 12, the discount line, "4-6 Personen", then ",
	 * Nasszelle, Kochgelegenheit".
	 */
	private void initMietangebote(CampingPlatz platz, Resources res, View root)
	{
		//-Mobilheime
		TextView tPictMobilheime = (TextView) root.findViewById(R.id.pict_mobilheime);
		TextView tPictMobilheimeTitle = (TextView) root.findViewById(R.id.txt_pict_mobilheime);
		int anzahlMobilheime = Integer.valueOf(platz.getValue("anzahlMobilheime"));
		boolean mobilheimeShowPict = false;
		String mobilheime = "";
		if (anzahlMobilheime == 0)
		{
			mobilheimeShowPict = false;
			mobilheime = getString(R.string.pict_mobilheime_0);
		}
		else
		{
			mobilheimeShowPict = true;
			mobilheime = getString(R.string.pict_mobilheime_x, anzahlMobilheime);

		}
		String opt = platz.getValue("mobilheimAnzahl");
		// Any value above 0 counts as set. For the first five types the extras are added even when
		// the count is 0, so a type without units can still list them.
		if (Integer.valueOf(platz.getValue("mobilheimRabatt")) > 0)
		{
			mobilheime += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("mobilheimPersonen");
		if (!opt.equals(""))
		{
			mobilheime += "\n" + opt + " Personen";
		}

		opt = platz.getValue("mobilheimWC");
		// Equipment flags go through Integer.valueOf, so each must be numeric; an empty flag
		// throws and stops the later sections of the loader.
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Nasszelle";
		}

		opt = platz.getValue("mobilheimKochen");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("mobilheimTV");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "TV";
		}

		opt = platz.getValue("mobilheimHund");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("mobilheimAC");
		if (Integer.valueOf(opt) > 0)
		{
			mobilheime += ", " + "Klimaanlage";
		}
		initPictView(tPictMobilheime, "mobilheime", mobilheime, mobilheimeShowPict, tPictMobilheimeTitle, getString(R.string.pict_mobilheime), res,
				mPictos);

		Log.i("DEBUG", "1");

		//-Bungalows
		TextView tPictBungalows = (TextView) root.findViewById(R.id.pict_bungalows);
		TextView tPictBungalowsTitle = (TextView) root.findViewById(R.id.txt_pict_bungalows);
		int anzahlBungalows = Integer.valueOf(platz.getValue("anzahlBungalows"));
		boolean bungalowsShowPict = false;
		String bungalows = "";
		if (anzahlBungalows == 0)
		{
			bungalowsShowPict = false;
			bungalows = getString(R.string.pict_bungalows_0);
		}
		else
		{
			bungalowsShowPict = true;
			bungalows = getString(R.string.pict_bungalows_x, anzahlBungalows);

		}
		opt = platz.getValue("bungalowAnzahl");
		if (Integer.valueOf(platz.getValue("bungalowRabatt")) > 0)
		{
			bungalows += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("bungalowPersonen");
		if (!opt.equals(""))
		{
			bungalows += "\n" + opt + " Personen";
		}

		opt = platz.getValue("bungalowWC");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Nasszelle";
		}

		opt = platz.getValue("bungalowKochen");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("bungalowTV");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "TV";
		}

		opt = platz.getValue("bungalowHund");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("bungalowAC");
		if (Integer.valueOf(opt) > 0)
		{
			bungalows += ", " + "Klimaanlage";
		}
		initPictView(tPictBungalows, "bungalows", bungalows, bungalowsShowPict, tPictBungalowsTitle, getString(R.string.pict_bungalows), res, mPictos);

		Log.i("DEBUG", "2");

		//-Huetten
		TextView tPictHuetten = (TextView) root.findViewById(R.id.pict_huetten);
		TextView tPictHuettenTitle = (TextView) root.findViewById(R.id.txt_pict_huetten);
		int anzahlHuetten = Integer.valueOf(platz.getValue("anzahlHuetten"));
		boolean huettenShowPict = false;
		String huetten = "";
		if (anzahlHuetten == 0)
		{
			huettenShowPict = false;
			huetten = getString(R.string.pict_huetten_0);
		}
		else
		{
			huettenShowPict = true;
			huetten = getString(R.string.pict_huetten_x, anzahlHuetten);

		}
		opt = platz.getValue("huetteAnzahl");
		if (Integer.valueOf(platz.getValue("huetteRabatt")) > 0)
		{
			huetten += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("huettePersonen");
		if (!opt.equals(""))
		{
			huetten += "\n" + opt + " Personen";
		}

		opt = platz.getValue("huetteWC");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Nasszelle";
		}

		opt = platz.getValue("huetteKochen");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("huetteTV");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "TV";
		}

		opt = platz.getValue("huetteHund");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("huetteAC");
		if (Integer.valueOf(opt) > 0)
		{
			huetten += ", " + "Klimaanlage";
		}
		initPictView(tPictHuetten, "huetten", huetten, huettenShowPict, tPictHuettenTitle, getString(R.string.pict_huetten), res, mPictos);

		Log.i("DEBUG", "3");

		//-Caravans
		TextView tPictCaravans = (TextView) root.findViewById(R.id.pict_caravans);
		TextView tPictCaravansTitle = (TextView) root.findViewById(R.id.txt_pict_caravans);
		int anzahlCaravans = Integer.valueOf(platz.getValue("anzahlCaravans"));
		boolean caravansShowPict = false;
		String caravans = "";
		if (anzahlCaravans == 0)
		{
			caravansShowPict = false;
			caravans = getString(R.string.pict_caravans_0);
		}
		else
		{
			caravansShowPict = true;
			caravans = getString(R.string.pict_caravans_x, anzahlCaravans);

		}
		opt = platz.getValue("caravanAnzahl");
		if (Integer.valueOf(platz.getValue("caravanRabatt")) > 0)
		{
			caravans += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("caravanPersonen");
		if (!opt.equals(""))
		{
			caravans += "\n" + opt + " Personen";
		}

		opt = platz.getValue("caravanWC");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Nasszelle";
		}

		opt = platz.getValue("caravanKochen");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("caravanTV");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "TV";
		}

		opt = platz.getValue("caravanHund");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("caravanAC");
		if (Integer.valueOf(opt) > 0)
		{
			caravans += ", " + "Klimaanlage";
		}
		initPictView(tPictCaravans, "caravans", caravans, caravansShowPict, tPictCaravansTitle, getString(R.string.pict_caravans), res, mPictos);

		Log.i("DEBUG", "4");

		//-Zelte
		TextView tPictZelte = (TextView) root.findViewById(R.id.pict_zelte);
		TextView tPictZelteTitle = (TextView) root.findViewById(R.id.txt_pict_zelte);
		int anzahlZelte = Integer.valueOf(platz.getValue("anzahlZelte"));
		boolean zelteShowPict = false;
		String zelte = "";
		if (anzahlZelte == 0)
		{
			zelteShowPict = false;
			zelte = getString(R.string.pict_zelte_0);
		}
		else
		{
			zelteShowPict = true;
			zelte = getString(R.string.pict_zelte_x, anzahlZelte);

		}
		opt = platz.getValue("zeltAnzahl");
		if (Integer.valueOf(platz.getValue("zeltRabatt")) > 0)
		{
			zelte += "\n" + "CampCard-Rabatt";
		}

		opt = platz.getValue("zeltPersonen");
		if (!opt.equals(""))
		{
			zelte += "\n" + opt + " Personen";
		}

		// Tents read their toilet flag from "zeltEC" and their dog flag from "zeltHunde"; the
		// other types use other key names for these.
		opt = platz.getValue("zeltEC");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Nasszelle";
		}

		opt = platz.getValue("zeltKochen");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Kochgelegenheit";
		}

		opt = platz.getValue("zeltTV");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "TV";
		}

		opt = platz.getValue("zeltHunde");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Hunde erlaubt";
		}

		opt = platz.getValue("zeltAC");
		if (Integer.valueOf(opt) > 0)
		{
			zelte += ", " + "Klimaanlage";
		}
		initPictView(tPictZelte, "zelte", zelte, zelteShowPict, tPictZelteTitle, getString(R.string.pict_zelte), res, mPictos);

		Log.i("DEBUG", "5");

		//-Ferienwohnung
		TextView tPictWohnungen = (TextView) root.findViewById(R.id.pict_wohnungen);
		TextView tPictWohnungenTitle = (TextView) root.findViewById(R.id.txt_pict_wohnungen);
		int anzahlWohnungen = Integer.valueOf(platz.getValue("anzahlWohnungen"));
		boolean wohnungenShowPict = false;
		String wohnungen = "";
		if (anzahlWohnungen == 0)
		{
			wohnungenShowPict = false;
			wohnungen = getString(R.string.pict_wohnungen_0);
		}
		else
		{
			wohnungenShowPict = true;
			wohnungen = getString(R.string.pict_wohnungen_x, anzahlWohnungen);

		}
		// Holiday flats differ: extras are added only when the count is above 0, so their flags
		// are not parsed for places without flats.
		if (wohnungenShowPict)
		{
			opt = platz.getValue("ferienwohnungAnzahl");
			if (Integer.valueOf(platz.getValue("ferienwohnungRabatt")) > 0)
			{
				wohnungen += "\n" + "CampCard-Rabatt";
			}

			opt = platz.getValue("ferienwohnungPersonen");
			if (!opt.equals(""))
			{
				wohnungen += "\n" + opt + " Personen";
			}

			opt = platz.getValue("ferienwohnungWC");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Nasszelle";
			}

			opt = platz.getValue("ferienwohnungKochen");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Kochgelegenheit";
			}

			opt = platz.getValue("ferienwohnungTV");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "TV";
			}

			opt = platz.getValue("ferienwohnungHund");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Hunde erlaubt";
			}

			opt = platz.getValue("ferienwohnungAC");
			if (Integer.valueOf(opt) > 0)
			{
				wohnungen += ", " + "Klimaanlage";
			}
		}
		initPictView(tPictWohnungen, "wohnungen", wohnungen, wohnungenShowPict, tPictWohnungenTitle, getString(R.string.pict_wohnungen), res, mPictos);

		Log.i("DEBUG", "6");
	}


    /**
     * Fills the pitch equipment row. Free-text fields (pitches, CEE and Schuko sockets) show their
     * raw text and switch off when empty. Count fields switch off at 0 and otherwise pass the
     * count into the _x format; for example, 4 TV points give pict_tv_anschluesse_x with 4.
     */
    private void initAusstattungStandplaetze(CampingPlatz p, Resources r, View v) {
        // Standplätze
        TextView pictView = (TextView) v.findViewById(R.id.pict_standplaetze);
        TextView textView = (TextView) v.findViewById(R.id.txt_pict_standplaetze);
        String nPlaetze = p.getValue("parzellen");
        boolean bAvail = true;
        String pictKey = "standplaetze";
        String descr = nPlaetze;
        if (nPlaetze.equals("")) {
            descr = getString(R.string.pict_standplaetze_0);
            bAvail = false;
        }
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_standplaetze), r, mPictos);

        // separater Pkw-Parkplatz
        pictView = (TextView) v.findViewById(R.id.pict_separater_pkw);
        textView = (TextView) v.findViewById(R.id.txt_pict_separater_pkw);
        bAvail = true;
        pictKey = "separater_pkw";
        // Separate car parking: with 0 the glyph is off unless a month text exists, which turns it
        // on with the fixed high-season text. A non-zero value uses the _2 text, or the same fixed
        // text when months are given.
        int n = Integer.valueOf(p.getValue("separaterPkw"));
        String s = p.getValue("separaterPkwMonate");
        descr = "";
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
        // WLAN levels 0 to 3 each pick their own glyph key. 0 switches the glyph off; unknown
        // values switch it off with an empty key and text.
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
     * Fills the sanitary row. Most items switch on a small numeric code, and unknown codes give an
     * empty popup with the glyph off. Several items combine two or three fields and may choose
     * another glyph key or typeface.
     */
    private void initSanitaerausstattung(CampingPlatz p, Resources r, View v) {
        // Anzahl Waschbecken
        TextView pictView = (TextView) v.findViewById(R.id.pict_waschbecken);
        TextView textView = (TextView) v.findViewById(R.id.txt_pict_waschbecken);
        String pictKey = "waschbecken";
        String descr = "";
        boolean bAvail = true;
        int n = Integer.valueOf(p.getValue("waschbecken"));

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
        // -1 picks the _1 text with the glyph on, 0 the off text, and any other value is shown as
        // a count.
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
        // The key stays rollstuhl_0 in every case; only colour and text change: 0 is off, 1 uses
        // the _2 text, and anything else the _3 text.
        pictKey = "rollstuhl_0";
        descr = "";
        bAvail = true;
        n = Integer.valueOf(p.getValue("rollstuhlSanitaer"));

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

        // The first match wins, in this order: all zero (off), fecal tank, wastewater, direct
        // emptying. Example: wohnmobilFaekal 0 and abwasser 1 pick the abwasser glyph with the _2
        // text, even if entsorgungFaekal is also 1.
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
            mPictos2 = mPictosCamping2019Neu;
            pictKey = "umwelt";
            descr = "Entleerung von Abwassertanks und Fäkalientanks möglich";
        } else {
            // Reached when no flag is exactly 1 but at least one is non-zero, for example 2: the
            // glyph is off and the text is empty.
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
        if (nWC == 0) {
            descr = getString(R.string.pict_wc_0);
            bAvail = false;
        } else {
            descr = getString(R.string.pict_wc_1);
            // Squat toilets are only mentioned when ordinary toilets exist, joined with ", ".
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

        // Sink and dishwasher: both 0 is off; both 1 gives the dishwasher glyph with the combined
        // text; sink only keeps the default glyph; every other combination gets the
        // dishwasher-only text and glyph. The dishwasher cases switch the local typeface to the
        // alternate one.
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

        // Example: washing machine 1, sink 0 and dryer 1 give the machine text, ", " and the dryer
        // text. A non-zero value other than 1 keeps the glyph on but adds no text.
        if ((nWM == 0) && (nWsp == 0) && (nTrockner == 0)) {
            descr = getString(R.string.pict_waesche_0);
            bAvail = false;
        } else {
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
        // Uses the field typeface directly, because the local above may point to the alternate
        // typeface.
        initPictView(pictView, pictKey, descr, bAvail, textView, getString(R.string.pict_waesche), r, this.mPictos);
    }


    /**
     * Target-group row. Each item is a plain flag where 0 picks the _0 text and any other value
     * the _1 text with the glyph on. Angling and kayaking use the alternate typeface; the others
     * use the first.
     */
    private void initBesondereGastwuensche(CampingPlatz pCampsite, Resources pR, View pV) {
        // Wohnmobile
        TextView pict = pV.findViewById(R.id.pict_wohnmobile);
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
        // Parsed as a Float, so "0" and "0.0" both count as not offered, and any decimal value
        // counts as offered.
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
        // Angling and kayaking keys refer to glyphs in the alternate typeface, so key and typeface
        // have to change together.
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
     * Shopping and food row. Kiosk and bread service share one glyph slot. Grocery, supermarket,
     * snack bar, restaurant and camping goods combine an on-site flag with a distance. Gas
     * bottles, cooking and grill are plain flags with fixed German texts.
     */
    private void initEinkaufen(CampingPlatz pCampsite, Resources pR, View pV) {

        String label;
        String pictType = "kiosk";
        boolean highlight = false;

        TextView nearbyPictos = pV.findViewById(R.id.pict_kiosk);
        TextView nearbyDescr = pV.findViewById(R.id.txt_pict_kiosk);

        int kioskFlag = Integer.valueOf(pCampsite.getValue("kiosk"));
        int brdServiceFlag = Integer.valueOf(pCampsite.getValue("broetchen"));

        // Four cases: neither, kiosk only, bread only (own glyph key, third typeface and a fixed
        // title), and both. Kiosk months are added in parentheses, so months M give the _1 or _3
        // text formatted with " (M)". Flag values other than 0 and 1 give an empty text with the
        // glyph off.
        if ((kioskFlag == 0) && (brdServiceFlag == 0))
        {
            label = getString(R.string.pict_kiosk_0);
            highlight = false;
        }
        else
        {
            if ((kioskFlag == 1) && (brdServiceFlag == 0))
            {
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
        // A flag of 0 falls back to the distance. A non-zero km value shows the _km text and turns
        // the glyph on even though there is nothing on site; 0 km turns it off. Example:
        // lebensmittelKm "1.5" puts 1.5 into the _km string.
        if (Integer.valueOf(pCampsite.getValue("lebensmittel")) == 0)
        {
            float km = Float.valueOf(pCampsite.getValue("lebensmittelKm"));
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
            // On site: the month text, if any, is added in parentheses, so months M give the _1
            // text formatted with " (M)".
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
        // Gas bottles and cooking use the second typeface, whose glyph set differs from the first
        // one's.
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
        // Only exactly 1 turns the grill on, while the two flags before it treat any non-zero
        // value as available.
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


    /**
     * Leisure row with about forty items. Most are 0/non-0 flags. Some are free text shown as it
     * is: outdoor pool, indoor pool, ski lift, cross-country trail and ski bus. Some are floats
     * where -1 and distances mean different things, and several use other typefaces.
     */
    private void initFreizeiteinrichtungen(CampingPlatz p, Resources res, View mView) {
        // spielplatz
        TextView pict = (TextView) mView.findViewById(R.id.pict_spielplatz);
        TextView label = (TextView) mView.findViewById(R.id.txt_pict_spielplatz);
        String txt = "";
        boolean provided = true;
        int val0 = Integer.valueOf(p.getValue("kinderspielplatz"));
        int val1 = Integer.valueOf(p.getValue("abenteuerspielplatz"));
        int val2 = Integer.valueOf(p.getValue("indoorspielplatz"));
        // Playgrounds combine three flags joined with ",\n". Example: normal 1, adventure 0 and
        // indoor 1 give the _1 text, ",\n" and the indoor text. "txt = txt += x" assigns the same
        // value twice and behaves like "txt += x".
        if ((val0 == 0) && (val1 == 0) && (val2 == 0)){
            txt = getString(R.string.pict_spielplatz_0);
            provided = false;
        }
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
        val1 = Integer.valueOf(p.getValue("ebikeverleih"));
        val0 = Integer.valueOf(p.getValue("fahrradverleih"));
        // Bike and e-bike rental: the four combinations of 0 and 1 each have their own text. Any
        // other value, such as 2, gives an empty text with the glyph off.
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
        // Golf is a float: 0 is off, -1 uses the _1 text, and any other value is formatted into
        // the _km text; for example, 2.5 gives the _km string with 2.5.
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
            txt = getString(R.string.pict_golfplatz_km,valf);
            provided = true;
        }
        initPictView(pict, "golfplatz", txt, provided, label, getString(R.string.pict_golfplatz), res, mPictos);
        // reitstall
        pict = (TextView) mView.findViewById(R.id.pict_reitstall);
        label = (TextView) mView.findViewById(R.id.txt_pict_reitstall);
        // Riding stable: only 0 and 1 have texts, and the glyph uses the fourth typeface.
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
        String key = "";
        val0 = Integer.valueOf(p.getValue("unterhaltung"));
        val1 = Integer.valueOf(p.getValue("unterhaltungKinder"));
        // The glyph key changes to unterhaltung_kinder only when there is children's entertainment
        // without the general kind. An unlisted combination leaves the key empty.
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
            txt = getString(R.string.pict_unterhaltung_2);
            provided = true;
            key ="unterhaltung_kinder";
        }
        else{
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
        // A text in offenesGewaesser wins and is formatted into the _km string. Without it, the
        // beach flag chooses between the _0 and _1 texts.
        String keyGewaesser = p.getValue("offenesGewaesser");
        val0 = Integer.valueOf(p.getValue("strand"));
        if (keyGewaesser.equals("")){
            if (val0 == 0) {
                txt = getString(R.string.pict_gewaesser_0);
                provided = false;
            } else {
                txt = getString(R.string.pict_gewaesser_1);
                provided = true;
            }
        }else{
            txt = getString(R.string.pict_gewaesser_km, keyGewaesser);
            provided = true;
        }
        initPictView(pict, "gewaesser", txt, provided, label, getString(R.string.pict_gewaesser), res, mPictos);

        // freibad
        pict = (TextView) mView.findViewById(R.id.pict_freibad);
        label = (TextView) mView.findViewById(R.id.txt_pict_freibad);
        txt = p.getValue("freibad");
        key = "freibad";
        // The heated flag is parsed before the empty check, so it must be numeric even for places
        // without an outdoor pool. With a pool, 1 switches to the heated glyph key, and the pool
        // text itself becomes the popup.
        int heated = Integer.valueOf(p.getValue("freibad_beheizt"));
        if (txt.equals("")){
            txt = getString(R.string.pict_freibad_0);
            provided = false;
        }
        else{
            if (heated == 1){
                key = "freibad_beheizt";
            }
            provided = true;
        }
        initPictView(pict, key, txt, provided, label, getString(R.string.pict_freibad), res, mPictos);
        // hallenbad
        pict = (TextView) mView.findViewById(R.id.pict_hallenbad);
        label = (TextView) mView.findViewById(R.id.txt_pict_hallenbad);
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
        // Either slide flag, pool or beach, turns the glyph on with the same text.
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
        // Winter items show their raw text and use the second typeface.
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
            txt = "Kein Outdoor-Fitnesspark vorhanden";
            provided = false;
        }
        else {
            txt = "Outdoor-Fitnesspark vorhanden";
            provided = true;
        }

        // Outdoor fitness and boule use fixed German texts and the later typefaces instead of
        // string resources.
        initPictView(pict, "outdoorfitness", txt, provided, label, "Outdoor-Fitnesspark", res, mPictosCamping2019Neu);

        // Boule
        pict = (TextView) mView.findViewById(R.id.pict_boule);
        label = (TextView) mView.findViewById(R.id.txt_pict_boule);
        if (Integer.valueOf(p.getValue("boule")) == 0) {
            txt = "Kein Boule vorhanden";
            provided = false;
        } else {
            txt = "Boule vorhanden";
            provided = true;
        }
        initPictView(pict, "boule", txt, provided, label, "Boule", res, mPictosCamping2019);
    }


    /**
     * Shared renderer for one glyph row. It looks up the glyph character for textId in
     * Constants.PICTMAP_CAMPING and draws it in the given typeface. When isOn, glyph and label are
     * coloured blue; otherwise the glyph is grey and the label is struck through. Both views show
     * popupText when a touch is released. The glyph shown depends on key and typeface together.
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
     * Consuming ACTION_DOWN is needed for the view to receive the later ACTION_UP: plain TextViews
     * are not clickable and would otherwise not get the rest of the gesture. Other actions, such
     * as moves, return false.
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

    /**
     * Popups from glyph rows open above the finger; the boolean overload decides the side.
     */
    private void showPopup(float xPos, float yPos, String text) {
        showPopup(xPos, yPos, text, false);
    }

    /**
     * Positions are raw screen coordinates. The popup is centred on xPos; with below, its top is
     * 30 dp under yPos, otherwise its bottom is 30 dp above. Example: a touch at (500, 800) with
     * width 300 px, height 120 px and 30 dp = 60 px gives (350, 860) below or (350, 620) above.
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
        layout.measure(width, height);

        // Show centered above or below the touch point
        PopupWindow pw = new PopupWindow(getActivity().getApplicationContext());
        pw.setContentView(layout);
        pw.setFocusable(true);
        pw.setWidth(layout.getMeasuredWidth());
        pw.setHeight(layout.getMeasuredHeight());
        // A background drawable is set because PopupWindow needs one on older platform versions to
        // close on a touch outside it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        if (below) {
            // rootView must have been set by updateData; showAtLocation uses it for its window
            // token.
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
     * Tracking label in the form "suchnummer | name | evaid", for example "123 | Platz A | 456".
     */
    private String getFBString(CampingPlatz campingPlatz) {
        return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name") + " | " + campingPlatz.getValue("evaid");
    }

    /**
     * Shorter label without the eva id, used by the booking events.
     */
    private String getFBStringShort(CampingPlatz campingPlatz) {
        return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name");
    }

    /**
     * Fetches place details by prn and passes the first tile to the voting, bookable and offers
     * updates. Any failure is dropped, including an empty tile list or a tile that is not
     * PlaceDetails, and so is any error signal; the areas then keep their earlier state.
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
     * Picks the date window for the price request from the search criteria. Stored travel dates
     * come first; otherwise, with the bookable-today filter on, today and tomorrow are used in
     * dd.MM.yyyy; otherwise both strings stay empty. Calendar.add rolls over the month, so the
     * last day of a month is followed by the first of the next.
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
            c.add(Calendar.DATE, 1);
            timeTo = format.format(c.getTime());
        }

        // The response is a list, and only the first entry's first tile is used, cast to
        // PlaceDetails. A CTA link replaces the website listener from initAddressArea. Gallery,
        // voting, bookable and offers are then updated in that order, and any exception skips the
        // remaining updates.
        PincampApi.INSTANCE.getPricesForPlace(timeFrom, timeTo, campingPlatz.getValue("prn")).subscribe(placesList -> {
            try {
                Log.e("", "");
                final PlaceDetails placeDetails = (PlaceDetails) placesList.get(0).getTiles().get(0);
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

    /**
     * Hides the gallery button when the API lists no images; otherwise a tap opens the gallery for
     * the place's prn.
     */
    private void updateImageGallery(PlaceDetails placeDetails) {
        Button imageButton = getView().findViewById(R.id.btn_images);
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


    /**
     * Decides on the newsletter banner and the booking button using the API's bookable flag and
     * the search criteria; a null flag counts as not bookable. A NullPointerException, for example
     * from the banner field before it exists, is caught and ends the method.
     */
    private void updateBookable(PlaceDetails placeDetails) {
        FrameLayout bookableLayout = getView().findViewById(R.id.container_bookable);
        Button bookableButton = getView().findViewById(R.id.button_bookable);

        SharedPreferences prefs = requireContext().getSharedPreferences(
                "prefs suchkrit", Context.MODE_PRIVATE);
        boolean reisedaten = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
        boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

        try {
            boolean bookable = (placeDetails != null && placeDetails.getBookable() != null) ? placeDetails.getBookable() : false;
            int anzahlBilder = 0;
            try {
                anzahlBilder = Integer.valueOf(campingPlatz.getValue("anzahlBilder"));
            } catch (Exception e) {
                AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            }

            // The banner appears only for places that are not bookable and have no pictures, and
            // only while Prefs says it should be shown.
            if (Prefs.INSTANCE.shouldShowNewsletterBanner(requireContext()) && !bookable && anzahlBilder <= 0) {
                layoutNewsletter.setVisibility(View.VISIBLE);
            }

            // Button text and target, in order of priority: travel dates set and the place
            // bookable for them; else the today filter on and the place bookable today; else a
            // general offers link. This method only sets up the button; the container's visibility
            // is handled by updateData and the scroll listener.
            if (placeDetails != null && placeDetails.getBookable() != null && placeDetails.getBookable()) {
                boolean fromToBookable = Prefs.INSTANCE.isFromToBookablePlace(requireContext(), placeDetails.getPrn());
                boolean todayBookable = Prefs.INSTANCE.isTodayBookablePlace(requireContext(), placeDetails.getPrn());
                showBookableButton = true;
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
     * Turns a dd.MM.YYYY string into day and month with a trailing dot, so day 5 of month 7 gives
     * "05.07.". A failed parse or an empty input returns "".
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

    /**
     * Shows the offers block only for bookable places. With matching travel dates or the today
     * filter, it shows the date range, the best price or a not-available text, and a reserve
     * button. Otherwise it shows only the general offers button.
     */
    private void updateOffers(PlaceDetails placeDetails) {
        LinearLayout offersSep = getView().findViewById(R.id.sep_offers);
        LinearLayout offersLayout = getView().findViewById(R.id.layout_offers);
        offersSep.setVisibility(View.GONE);
        offersLayout.setVisibility(View.GONE);
        Button reserveButton = getView().findViewById(R.id.button_reserve);
        reserveButton.setVisibility(View.VISIBLE);
        Button offersButton = getView().findViewById(R.id.button_offers);
        offersButton.setVisibility(View.VISIBLE);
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

                    // Travel dates are shown without the year, for example "05.07. - 12.07.".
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
                    // Same today-to-tomorrow window as updatePrices, but in dd.MM. form for
                    // display.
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
     * Converts the stored travel dates from AdacApp.DF_DISPLAY to AdacApp.DF_STORE for the booking
     * URL. An empty date stays empty, and a date that does not match the display format throws out
     * of the click handler. The link asks for two adults and no children.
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

    /**
     * With reisezeit true, the link carries today and tomorrow in yyyy-MM-dd; otherwise it has
     * only the tracking parameters. Both paths log the booking event first.
     */
    private void openBooking(String path, boolean reisezeit) {
        Bundle params = new Bundle();
        params.putString("platz", getFBStringShort(campingPlatz));
        AdacApp.from(requireContext()).firebaseTrack("detail_action_booking_button", params);
        String link = "";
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

    /**
     * Applies the API's average rating and rating count. A count of 0 or null shows "Keine
     * Bewertungen", while 12 shows "12 Bewertungen". Both voting click targets are wired to
     * startVoting.
     */
    public void updateVotingArea(PlaceDetails placeDetails) {
        if (placeDetails != null && placeDetails.getAverage_user_rating() != null) {
            ratingDurchschnittsbewertung.setRating(placeDetails.getAverage_user_rating().floatValue());
        }
        if (placeDetails.getUserRatingCount() != null && placeDetails.getUserRatingCount() > 0) {
            txtAnzahlBewertungen.setText(placeDetails.getUserRatingCount() + " Bewertungen");
        } else {
            txtAnzahlBewertungen.setText("Keine Bewertungen");
        }

        btnBewertungenAnsehen.setOnClickListener(v -> {
            startVoting();
        });

        layoutBWZeile.setOnClickListener(v -> {
            startVoting();
        });

    }

    /**
     * Opens the voting screen for this record's prn and name, so updateData must have set
     * campingPlatz.
     */
    private void startVoting() {
        startActivity(PincampVotingsActivity.createIntent(requireContext(), campingPlatz.getValue("prn"), campingPlatz.getValue("name")));
    }

    /**
     * Runnable that updateData posts to the main-thread handler, so it runs later but still on the
     * UI thread. It fills the social media row and all long sections.
     */
    private class BackgroundLoader implements Runnable {
        private final CampingPlatz campingPlatz;
        private final Resources res;
        private final View view;

        /**
         * Holds the record, resources and root view of one updateData call, so a run renders the
         * campsite it was created for.
         */
        public BackgroundLoader(final CampingPlatz campingPlatz, Resources res, final View view) {
            this.campingPlatz = campingPlatz;
            this.res = res;
            this.view = view;
        }

        /**
         * The social media row comes first, then the page-view event, then the long section
         * initializers in a fixed order.
         */
        @Override
        public void run() {
            int anzahlBilder = 0;
            try {
                anzahlBilder = Integer.valueOf(campingPlatz.getValue("anzahlBilder"));
            } catch (Exception e) {
                AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            }
            // Social links appear only for places with pictures and at least one non-empty link,
            // and each button is made visible only for its own link.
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

            // Stores the tracking label in a static AdacApp field, then logs the view with
            // fotoanzeige 1 when pictures exist and 0 otherwise.
            AdacApp.currentTrackingData = getFBString(campingPlatz);
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            params.putInt("fotoanzeige", anzahlBilder > 0 ? 1 : 0);
            AdacApp.from(getContext()).firebaseTrack("view_campingplatz", params);


            // The initializers run in this order and share one catch. The first exception, such as
            // a NumberFormatException from an empty numeric field, skips every later section and
            // is not logged.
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
