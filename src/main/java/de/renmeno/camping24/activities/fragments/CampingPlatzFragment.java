package de.renmeno.camping24.activities.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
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
import de.renmeno.camping24.NoticeActivity;
import de.renmeno.camping24.PanoramicActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.SucheActivity;
import de.renmeno.camping24.UmkreisActivity;
import de.renmeno.camping24.activities.NearActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.sqlite.Platz;
import de.renmeno.camping24.views.ImagePagerPreviewAdapter;
import de.renmeno.camping24.voting.VotingAccount;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Detail screen for one camping place. The record is looked up by search number in updateData,
 * while the eva id keys favourites and notices and is passed to other screens. Most methods need
 * the view from onCreateView to exist.
 */
public class CampingPlatzFragment extends Fragment implements PlatzIface {

    public static final String PICT_COLOR = "#4282C9";

    private static final String ARG_EVAID = "arg_evaid";
    private static final String ARG_SUCHNUMMER = "arg_suchnummer";

    //Popup - vertical Position
    private final int popupOffsetY = 30;

    //Objekt
    private CampingPlatz campingPlatz;
    private String ObjektName;
    private int iEva = 0;
    private String strSuchNr = "";

    //Layouts
    private LinearLayout secSocialMedia;
    private LinearLayout layoutSocialMedia;
    private ConstraintLayout layoutNewsletter;
    private LinearLayout layoutBWZeile;
    private ConstraintLayout rootView;

    //Layout-Buttons
    private Button btnTipp;
    private TextView addrWeb;
    private TextView btnBewertungenAnsehen;

    //Views
    private RatingBar ratingDurchschnittsbewertung;
    private TextView txtAnzahlBewertungen;

    private BackgroundLoader mBackgroundLoader;

    private Typeface mPictos, mPictos2, mPictos3, mPictos4, mPictosCamping2019, mPictosCamping2019Neu;

    ImageButton btnFav;

    private boolean showBookableButton = false;

    public CampingPlatzFragment() {
    }

    /**
     * Both values are stored under the same "extra ..." keys that onResume reads back, so these
     * keys must be changed together.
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
        View view = inflater.inflate(R.layout.fragment_camping_detail, container, false);

        // This counts every view creation, so coming back after the view was destroyed counts
        // again.
        Preferences.incPlacesShown(getActivity());

        // The six pictogram typefaces are loaded from assets again on each view creation.
        mPictos = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADAC_ACF.ttf");
        mPictos2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC.otf");
        mPictos3 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ASPF.ttf");
        mPictos4 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC_NEU.otf");
        mPictosCamping2019 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACS2019.otf");
        mPictosCamping2019Neu = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC__ 2019.otf");

        return view;
    }

    /**
     * This only swaps the favourite icon and leaves stored favourites untouched. It reads
     * getView() directly, so the view must exist.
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
     * Builds share data from the current place, so updateData must have run first.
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
        // The parts are joined with single spaces, so an empty part leaves a double space.
        extras.putString("extra share address", strasse + " " + plz + " "  + ort);

        String breite = campingPlatz.getValue("breite");
        String laenge = campingPlatz.getValue("laenge");

        // The GPS text is added only when both coordinates are non-empty. Otherwise the "gps" key
        // is absent.
        if(!breite.equals("") && !laenge.equals(""))
        {
            // A whole-number coordinate gets a decimal part before conversion, so "48" becomes
            // "48.0000". A value that already has a point is left as it is.
            if(!breite.contains("."))
            {
                breite += ".0000";
            }
            if(!laenge.contains("."))
            {
                laenge += ".0000";
            }

            String gps = "B " + breite + ", L " + laenge;
            gps += "\n" + Platz.convLongLat(breite, laenge);
            extras.putString("gps", gps);
        }

        return extras;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The arguments from newInstance take priority. If reading them throws, for example
        // because no arguments were set, the last place loaded by updateData is reloaded instead.
        try {
            int evaId = getArguments().getInt("extra evaid");
            String suchnr = getArguments().getString("extra suchnummer");
            updateData(evaId, suchnr);
        } catch (Exception e) {
            updateData(iEva, strSuchNr);
        }

        //Show tipp only the first time
        if(shouldShowHint1())
        {
            // The hint is stored as shown before the popup appears, so it never shows twice, even
            // if the fragment goes away during the delay.
            hint1Shown();

            // This runs two seconds later on a timer thread and then hands over to the UI thread.
            // It uses btnTipp, which updateData has just set, so it must stay after that call.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(() -> {
                        //Zeige einmalige Tooltip-Anweisung über Symbolen
                        int[] location = new int[2];
                        btnTipp.getLocationInWindow(location);
                        showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                    });
                }
            }, 2000);
        }
    }

    /**
     * The flag defaults to true, so the hint keeps showing until hint1Shown stores false. The
     * second hint works the same way.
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
     * Reloads the whole screen for one place and needs an existing view, so call it from onResume
     * or later. The record comes from the database by search number; the eva id only drives the
     * buttons.
     */
    public void updateData(int EvaId, String strSuchnummer)
    {
        AdacApp.isaktPlatzStell = false;

        View view = getView();

        this.iEva = EvaId;
        this.strSuchNr = strSuchnummer;

        final NestedScrollView scrollContainer = view.findViewById(R.id.scroll_container);
        final LinearLayout layoutOffers = view.findViewById(R.id.layout_offers);
        // Each reload starts at the top of the page.
        scrollContainer.fullScroll(View.FOCUS_UP);

        // This replaces any listener from an earlier call, so only one is active.
        scrollContainer.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) -> {
            Rect bounds = new Rect();

            //view out of bounds hint
            if(shouldShowHint2()) {
                TextView pictRuhe = view.findViewById(R.id.pict_ruhe);
                scrollContainer.getHitRect(bounds);
                // The same Rect is reused. It is first filled with the scroll container's hit rect
                // and then overwritten by each visibility check.
                if (pictRuhe.getLocalVisibleRect(bounds)) {
                    hint2Shown();
                    //Zeige einmalige Tooltip-Anweisung über Symbolen
                    int[] location = new int[2];
                    pictRuhe.getLocationInWindow(location);
                    showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                }
            }

            // The floating booking container hides while the offers section is on screen. It comes
            // back only when showBookableButton is true.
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

        // "bookable" must hold an integer string, or this line throws. Only the value 1 shows the
        // container; any other value leaves its visibility as the layout set it.
        boolean bookable = Integer.valueOf(campingPlatz.getValue("bookable")) == 1;
        if(bookable)
        {
            containerBookable.setVisibility(View.VISIBLE);
        }

        int anzahlBilder = 0;
        // A missing or non-numeric image count is logged and treated as 0, which hides the pager.
        try {
           String anr = campingPlatz.getValue("anzahlBilder");
           anzahlBilder = Integer.valueOf(anr);
        } catch (Exception e) {
           String tmp = e.toString();
           AdacApp.ERROR(this.getClass().getSimpleName(), tmp);
        }

        RelativeLayout laybac = view.findViewById(R.id.lay_view_pager);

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

        initButtons(campingPlatz, EvaId, getResources(), view);
        initSections(getResources(), view);
        initAddressArea(campingPlatz, getResources(), view);

        Handler h = new Handler(Looper.getMainLooper());
        if (mBackgroundLoader != null) {
            h.removeCallbacks(mBackgroundLoader);
        }
        mBackgroundLoader = new BackgroundLoader(campingPlatz, getResources(), view);
        // The loader is posted to the main looper, so it runs only after updateData has returned.
        h.post(mBackgroundLoader);

        updatePrices();
    }

    /**
     * Wires the buttons for the given place. Favourites live in "prefs favoriten new" with one
     * text entry per eva id, each holding a JSON object that may include a note.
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

        SharedPreferences platzFav = getActivity().getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE);
        platzFav.edit();

        // This is read once here. The map button passes this value, so it does not follow later
        // toggles.
        boolean isFavo = platzFav.contains(Integer.toString(evaId));

        txtNotice.setText(R.string.notiz_hinweis);

        // If the entry cannot be parsed or has no note, the default hint text stays.
        if (isFavo) {
            String result = platzFav.getString(Integer.toString(evaId), "");
            Gson gson = new Gson();
            if (result != "") {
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

        // The indicator and the notice area open the same screen, with the eva id as the title
        // extra.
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
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_map", params);
            Intent intentMap = new Intent(AdacApp.getContext(), MapsFullActivity.class);
            intentMap.putExtra("iscamping", true);
            intentMap.putExtra("extra map favorit", isFavo);
            intentMap.putExtra("extra map title", campingPlatz.getValue("name"));
            intentMap.putExtra("extra map snippet", campingPlatz.getValue("plz") + " " + campingPlatz.getValue("ort"));
            // The coordinates must parse as numbers, so an empty value throws here, whereas
            // getShareExtras checks for empty values first.
            intentMap.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            intentMap.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            startActivity(intentMap);
        });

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

            Intent intentNear = new Intent(AdacApp.getContext(), NearActivity.class);
            intentNear.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            intentNear.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            intentNear.putExtra("extra evaid", evaId);
            intentNear.putExtra("iscamping", true);
            startActivity(intentNear);
        });

        btnFav = view.findViewById(R.id.btn_favorite);

        if (isFavo) {
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        } else {
            btnFav.setImageResource(R.drawable.favoriten_white_off);
        }

        // Toggles the favourite. Removing one that has a note asks for confirmation first;
        // removing one without a note, or adding, acts at once. Every path ends the same way:
        // commit, write the empty marker if needed, stamp the local modified time, force a sync
        // and flag the favourites for reload.
        btnFav.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_favorite", params);
            SharedPreferences.Editor editor = platzFav.edit();
            if (platzFav.contains(Integer.toString(evaId))) {
                String result = platzFav.getString(Integer.toString(evaId), "");
                Gson gson = new Gson();
                String notiz = "";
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
                    builder.setPositiveButton("Entfernen", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editor.remove(Integer.toString(evaId));
                            btnFav.setImageResource(R.drawable.favoriten_white_off);
                            txtNotice.setText(R.string.notiz_hinweis);

                            AdacApp.LOG("favorite " + evaId + " removed", 4);

                            // The removal is committed before the count below, so getAll already
                            // sees the list without this entry.
                            editor.commit();

                            // If nothing remains, or only the "sync empty" marker, the marker is
                            // written. This way an emptied list still holds one entry.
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
                    builder.setNegativeButton("Abbrechen", null);
                    builder.setCancelable(true);
                    builder.create().show();
                } else {
                    editor.remove(Integer.toString(evaId));
                    btnFav.setImageResource(R.drawable.favoriten_white_off);

                    AdacApp.LOG("favorite " + evaId + " removed", 4);

                    // The snackbar appears only in these three activities; any other host shows
                    // nothing.
                    if (getActivity() instanceof SucheActivity) {
                        ((SucheActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    } else if (getActivity() instanceof FavoritenActivity) {
                        ((FavoritenActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    } else if (getActivity() instanceof UmkreisActivity) {
                        ((UmkreisActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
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
            } else {
                Gson gson = new Gson();

                // The new entry holds a FavInfo1 without a note. Adding a favourite does not
                // remove the "sync empty" marker.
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

        strPriceDetail = campingPlatz.getValue("detailsPreis");
        strSpecial = campingPlatz.getValue("spezial");
        strmietDetails = campingPlatz.getValue("mietDetails");

        detailInfo = "";
        if (!strPriceDetail.equals("")) detailInfo += strPriceDetail + "\n";
        if (!strSpecial.equals("")) detailInfo += strSpecial + "\n";
        if (!strmietDetails.equals("")) detailInfo += strmietDetails + "\n";

        // A place counts as Campcard when any of the price details, special or rental details is
        // non-empty.
        if (detailInfo.equals("")) isCampcard = false;
        else isCampcard = true;

        if (isCampcard) {
            btnCampcard.setImageResource(R.drawable.ic_campcard);

            btnCampcard.setOnClickListener(v -> {
                final NestedScrollView scrollContainer = (NestedScrollView) view.findViewById(R.id.scroll_container);
                View sepInfos = view.findViewById(R.id.sep_preise);
                // Tapping jumps to the price section.
                scrollContainer.scrollTo(0, sepInfos.getTop());
            });

        } else {
            btnCampcard.setImageResource(R.drawable.ic_campcard_off);

            final String str = res.getString(R.string.campcard_kein_rabatt);
            // Returning true on ACTION_UP consumes the release, so the popup opens at the finger's
            // raw screen position instead of a click firing. Other actions pass through.
            btnCampcard.setOnTouchListener((view1, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showPopup(motionEvent.getRawX(), motionEvent.getRawY(), str, true);
                    return true;
                }
                return false;
            });
        }

        // "anzahlPanorama", "auszBest" and "tipp2015" must hold integer strings, or parsing
        // throws.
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

        hasBestplaetze = Integer.valueOf(campingPlatz.getValue("auszBest")) == 1;
        if (hasBestplaetze) {
            btnBest.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_super));
            std_btn_tipp_txt = res.getString(R.string.detail_best);
        } else {
            btnBest.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_super_off));
            std_btn_tipp_txt = res.getString(R.string.detail_kein_best);
        }

        // Copied into a final local because std_btn_tipp_txt is reassigned below, and lambdas
        // capture only effectively final values.
        final String btn_tipp_txt = std_btn_tipp_txt;

        btnBest.setOnTouchListener((view12, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showPopup(motionEvent.getRawX(), motionEvent.getRawY(), btn_tipp_txt, true);
                return true;
            }
            return false;
        });

        // Only the value 1 counts as a tip.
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

}
