/*
 * Shows one StellPlatz record, loaded from the app database by its search number, as a scrollable
 * detail page with images, address, prices, ratings and rows of pictogram icons. onCreateView only
 * inflates the layout and loads the icon typefaces. onResume then calls updateData, which binds
 * the title, buttons, section headers and address at once and posts a BackgroundLoader to a
 * main-looper handler that fills the rating, detail and pictogram sections afterwards. The
 * favorite button reads and writes JSON entries in the "prefs favoriten new" preferences file,
 * keyed by the evaid as text, then stores a modified time and forces a sync. The fields set by
 * updateData and initSections (the record, iEva, ObjektName, rootView, the voting and social media
 * views) are shared state that later taps, getShareExtras, showPopup and updateVotingArea rely on,
 * so updateData must run before any of them.
 */
package de.renmeno.camping24.activities.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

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
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.DisplayUtils;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.NavigationHelper;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.sqlite.Platz;
import de.renmeno.camping24.sqlite.StellPlatz;
import de.renmeno.camping24.views.ImagePagerPreviewAdapter;
import de.renmeno.camping24.views.NaviDialog;
import de.renmeno.camping24.voting.BewertungVO;
import de.renmeno.camping24.voting.VotingAccount;
import de.renmeno.camping24.voting.VotingDurchschnittActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements PlatzIface so a host activity can push another place through updateData, read share
 * data through getShareExtras and redraw the favorite icon through refresh.
 */
public class StellPlatzFragment extends Fragment implements PlatzIface {

    /**
     * Last search number and evaid given to updateData; onResume falls back to them when the
     * fragment has no arguments, so a fragment built without newInstance first binds an empty
     * search number and evaid 0.
     */
    private String strSuchNr = "";
    private int iEva = 0;

    /**
     * Record bound by the latest updateData; it is null before the first bind, so getShareExtras
     * and showNaviDialogIfInstalled must not be called earlier.
     */
    private StellPlatz stellPlatz;
    /**
     * Place name kept for the rating screens: the rating link and rating row both pass it to
     * VotingDurchschnittActivity under the "extra suchnummer" key, next to iEva.
     */
    private String ObjektName;
    /**
     * Loader posted by the latest updateData, kept so the next bind can remove it from the handler
     * queue if it has not run yet.
     */
    private Runnable mBackgroundLoader;
    /**
     * Handler on the main looper, so the loader runs on the UI thread right after the current
     * message and may touch views directly; it does not move work to a background thread.
     */
    private final Handler mLoaderHandler = new Handler(Looper.getMainLooper());

    /**
     * Icon typefaces created in onCreateView; each pictogram's map text is drawn in one of them,
     * so they must exist before the loader calls initPictView.
     */
    private Typeface mPictosStell;
    private Typeface mPictosStell2;
    private Typeface mPictosCamping;
    private Typeface mPictosCamping2;
    private Typeface mPictosCamping2019;

    /**
     * Parent view passed to every PopupWindow.showAtLocation; it is assigned in updateData, so
     * showPopup only works once a place has been bound.
     */
    private RelativeLayout rootView;
    private final int popupOffsetY = 30;
    /**
     * Voting views captured in updateData so updateVotingArea can refresh them later without
     * looking them up again.
     */
    private RatingBar ratingDurchschnittsbewertung;
    private LinearLayout votingZone;
    private TextView txtAnzahlBewertungen;
    private LinearLayout layoutBWZeile;
    private TextView btnBewertungenAnsehen;

    /**
     * Favorite icon, reassigned on each initButtons call; the toggle listener switches its image
     * between the on and off drawables.
     */
    ImageButton btnFav;

    /**
     * Social media header and button row, captured in initSections and filled by BackgroundLoader,
     * which is why initSections has to run before the loader is posted.
     */
    private LinearLayout secSocialMedia;
    private LinearLayout layoutSocialMedia;

    /**
     * Color of active pictograms and their labels; inactive pictograms use the pict_off color
     * resource instead.
     */
    public static final String PICT_COLOR = "#03927F";

    public StellPlatzFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the evaid and search number under the same two keys onResume checks, so the page
     * binds this place every time it resumes.
     */
    public static StellPlatzFragment newInstance(int evaid, String strSuchNr) {
        StellPlatzFragment fragment = new StellPlatzFragment();
        Bundle args = new Bundle();
        args.putInt("extra evaid", evaid);
        args.putString("extra suchnummer", strSuchNr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_stell_detail, container, false);

        // Runs once per created view, so places pushed later through updateData into the same view
        // are not counted here.
        Preferences.incPlacesShown(getActivity());

        // Fonts Initialization
        mPictosCamping2019 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACS2019.otf");
        // The typefaces are read from the assets on each view creation; the section methods pick
        // one per pictogram, mostly mPictosCamping or mPictosStell.
        mPictosCamping = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADAC-ACF.otf");
        mPictosCamping2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACC_NEU.otf");
        mPictosStell = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACS.otf");
        mPictosStell2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ADACS__.otf");

        // No data is bound here: updateData calls getView(), which returns this view only after
        // this method has returned, so binding waits for onResume.
        return view;
    }

    @Override
    public void refresh(boolean isFav) {
        // Looks the button up in the current view instead of using the btnFav field; getView() is
        // null before onCreateView or after the view is destroyed, so the host must only call this
        // while the page is shown.
        ImageButton btnFav = (ImageButton) getView().findViewById(R.id.btn_favorite);
        if(isFav)
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        else
            btnFav.setImageResource(R.drawable.favoriten_white_off);
    }

    @Override
    public Bundle getShareExtras() {
        // Builds the share data straight from the bound record; website is sent as the deep link
        // and the coordinates as their stored strings.
        Bundle extras = new Bundle();
        extras.putString("extra share name", stellPlatz.getValue("name"));
        extras.putString("type", "Stellplatz");
        extras.putString("extra share deeplink", stellPlatz.getValue("website"));
        extras.putString("extra pos lng", stellPlatz.getValue("laenge"));
        extras.putString("extra pos lat", stellPlatz.getValue("breite"));

        extras.putString("extra share name", stellPlatz.getValue("name"));
        extras.putString("extra share phone", stellPlatz.getValue("tel"));
        extras.putString("extra share email", stellPlatz.getValue("email"));

        // Street, postal code and town are joined with single spaces, so empty parts leave extra
        // spaces in the address text.
        extras.putString("extra share address", stellPlatz.getValue("strasse") + " " + stellPlatz.getValue("plz") + " " + stellPlatz.getValue("ort"));

        String gpsB = stellPlatz.getValue("breite");
        String gpsL = stellPlatz.getValue("laenge");
        // The GPS text is added only when both coordinates are present; a coordinate without a
        // decimal point gets ".0000", so "50" and "8" become "B 50.0000, L 8.0000", followed on a
        // new line by Platz.convLongLat of the padded values.
        if (!gpsB.equals("") && !gpsL.equals("")) {
            if(!gpsB.contains("."))
                gpsB += ".0000";
            if(!gpsL.contains("."))
                gpsL += ".0000";
            String text = "B " + gpsB + ", L " + gpsL;
            text += "\n" + Platz.convLongLat(gpsB, gpsL);
            extras.putString("gps", text);
        }
        return extras;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle extras = getArguments();

        // Arguments win over the fields: when both keys are set, a place pushed earlier through
        // updateData is replaced by the argument place on the next resume.
        if (extras != null && extras.containsKey("extra evaid") && extras.containsKey("extra suchnummer"))
            updateData(getArguments().getInt("extra evaid"), getArguments().getString("extra suchnummer"));
        else
            updateData(iEva, strSuchNr);
    }

    @Override
    public void updateData(int evaId, String searchNo) {
        // Sets the app-wide isaktPlatzStell flag on every bind, before any view is touched.
        AdacApp.isaktPlatzStell = true;

        View view = getView();

        // The fields are updated first because the rating area, the rating links and the loader
        // read iEva and strSuchNr after this method returns.
        strSuchNr = searchNo;
        iEva = evaId;

        // Scrolls to the top so a newly pushed place does not open at the scroll position of the
        // previous one.
        NestedScrollView nestedScrollView = view.findViewById(R.id.scroll_container);
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);

        // The record is looked up by search number only; evaId plays no part in the lookup and
        // instead keys favorites, notices, the nearby search and ratings.
        stellPlatz = AdacApp.getDbAdapter().getStellPlatz(strSuchNr);

        // ObjektName is the place name, captured here so the rating listeners built later can pass
        // it on.
        ObjektName = stellPlatz.getValue("name");

        TextView textTitle = (TextView) view.findViewById(R.id.txt_title2);
        textTitle.setText(stellPlatz.getValue("name"));

        // These views are kept in fields only for updateVotingArea; initBewertungArea looks the
        // same views up again from the view it is given.
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        this.ratingDurchschnittsbewertung = (RatingBar) view.findViewById(R.id.ratingDurchschnittsbewertung);
        votingZone = (LinearLayout) view.findViewById(R.id.voting_zone);
        txtAnzahlBewertungen = (TextView) view.findViewById(R.id.txtAnzahlBewertungen);
        layoutBWZeile = (LinearLayout) view.findViewById(R.id.layoutBWZeile);
        btnBewertungenAnsehen = (TextView) view.findViewById(R.id.btnBewertungenAnsehen);

        // Number of picture checking
        int anzBilder = 0;
        try {
            // A missing or non-numeric image count throws here, is logged and leaves anzBilder at
            // 0, which hides the image pager instead of failing the bind.
            anzBilder = Integer.valueOf(stellPlatz.getValue("anzahlBilder"));
        } catch (Exception e) {
            AdacApp.ERROR(getClass().getSimpleName(), e.toString());
        }

        RelativeLayout layoutViewPager = (RelativeLayout) view.findViewById(R.id.lay_view_pager);
        // With at least one image, a new adapter built from the search number and the count
        // replaces any adapter from the previous place.
        if (anzBilder > 0) {
            layoutViewPager.setVisibility(View.VISIBLE);

            ImagePagerPreviewAdapter previewAdapter = new ImagePagerPreviewAdapter(strSuchNr, anzBilder);
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            viewPager.setAdapter(previewAdapter);
            // Keeps one page on each side of the current one alive, so swiping to a neighbour does
            // not rebuild it from scratch.
            viewPager.setOffscreenPageLimit(1);
        } else {
            layoutViewPager.setVisibility(View.GONE);
        }

        // These three run synchronously and in this order before the post: initButtons decides the
        // campcard title visibility that initDetailArea later reads, and initSections sets the
        // social media fields the loader uses.
        initButtons(stellPlatz, evaId, view);
        initSections(view);
        initAddressArea(stellPlatz, view);

        // Removes a loader from an earlier bind that is still queued, so an older place's sections
        // cannot be written over this place after it.
        if (mBackgroundLoader != null) {
            mLoaderHandler.removeCallbacks(mBackgroundLoader);
        }

        // The loader receives the record, resources and view captured now, so it binds the place
        // of this call even if the fields change before it runs.
        mBackgroundLoader = new BackgroundLoader(stellPlatz, getResources(), view);
        mLoaderHandler.post(mBackgroundLoader);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initButtons(final StellPlatz stellPlatz, final int evaId, View view) {
        RelativeLayout layoutIndicator = (RelativeLayout) view.findViewById(R.id.layoutIndicator);
        LinearLayout layoutNotice = (LinearLayout) view.findViewById(R.id.layout_notice);
        final TextView txtNotice = (TextView) view.findViewById(R.id.txt_notice);
        // Favorites and their notes live in this file as one JSON string per place, keyed by the
        // evaid as text; the map, favorite and notice taps all use the same key.
        SharedPreferences preferences = getActivity().getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE);
        preferences.edit();
        // isFav is read once, when the buttons are bound. The map intent below reads the file
        // again, so it follows later toggles of the favorite.
        final boolean isFav = preferences.contains(Integer.toString(evaId));
        // The default hint stays when the place is no favorite, the stored entry is empty, has no
        // note, or cannot be parsed as FavInfo2, because parse errors are swallowed.
        txtNotice.setText(R.string.notiz_hinweis);
        if (isFav) {
            String val = preferences.getString(Integer.toString(evaId), "");
            Gson gson = new Gson();
            // The stored JSON is read as FavInfo2 only to get the note; any other field in it is
            // ignored here.
            if (val != "") {
                try {
                    FavInfo2 fi2 = gson.fromJson(val, FavInfo2.class);
                    if (fi2.getNotiz() != null && !fi2.getNotiz().equals("")) {
                        txtNotice.setText(fi2.getNotiz());
                    }
                }catch (Exception e){

                }
            }
        }

        // The indicator and the notice row both open NoticeActivity with the evaid as text under
        // "extra notice title" and isCamping false, so both taps lead to the same notice.
        layoutIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdacApp.getContext(), NoticeActivity.class);
                intent.putExtra("extra notice title", Integer.toString(evaId));
                intent.putExtra("isCamping", false);
                startActivity(intent);
            }
        });
        layoutNotice.setOnClickListener(view1 -> {
            Intent intent = new Intent(AdacApp.getContext(), NoticeActivity.class);
            intent.putExtra("extra notice title", Integer.toString(evaId));
            intent.putExtra("isCamping", false);
            startActivity(intent);
        });

        ImageButton btnMap = (ImageButton) view.findViewById(R.id.btn_map);
        // The tracking event is sent before the position check, so a tap on a place without
        // coordinates is still tracked although nothing opens.
        btnMap.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_map", bundle);

            Intent intent = new Intent(AdacApp.getContext(), MapsFullActivity.class);
            intent.putExtra("iscamping", false);
            intent.putExtra("extra map favorit", preferences.contains(Integer.toString(evaId)));
            intent.putExtra("extra map title", stellPlatz.getValue("name"));
            intent.putExtra("extra map snippet", stellPlatz.getValue("plz") + " " + stellPlatz.getValue("ort"));
            // Double.valueOf needs parseable coordinates, so the tap does nothing when "breite" or
            // "laenge" is empty.
            if (!stellPlatz.hasPosition()) {
                return;
            }
            // The map gets the coordinates as doubles, whereas showNaviDialogIfInstalled passes
            // them on as the stored strings.
            intent.putExtra("extra pos lat", Double.valueOf(stellPlatz.getValue("breite")));
            intent.putExtra("extra pos lng", Double.valueOf(stellPlatz.getValue("laenge")));
            startActivity(intent);
        });

        ImageButton btnNear = (ImageButton) view.findViewById(R.id.btn_near);
        btnNear.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_nearby", bundle);

            // Same order as the map button: the tap is tracked first and then ignored when the
            // place has no position; NearActivity also receives the evaid and iscamping false.
            if (!stellPlatz.hasPosition()) {
                return;
            }
            Intent intent = new Intent(AdacApp.getContext(), NearActivity.class);
            intent.putExtra("extra pos lat", Double.valueOf(stellPlatz.getValue("breite")));
            intent.putExtra("extra pos lng", Double.valueOf(stellPlatz.getValue("laenge")));
            intent.putExtra("extra evaid", evaId);
            intent.putExtra("iscamping", false);
            startActivity(intent);
        });

        ImageButton btnNavi = (ImageButton) view.findViewById(R.id.btn_navi);
        // Navigation is tracked on every tap, whatever the number of installed navigation apps
        // turns out to be.
        btnNavi.setOnClickListener(view12 -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_navigation", bundle);
            // The navigation target comes from the stellPlatz field, not from the parameter, so
            // both must refer to the same place, as they do after updateData.
            showNaviDialogIfInstalled();
        });

        btnFav = (ImageButton) view.findViewById(R.id.btn_favorite);
        if (isFav)
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        else
            btnFav.setImageResource(R.drawable.favoriten_white_off);

        // The branch is chosen by whether the evaid key exists at tap time, not by the isFav value
        // read at bind time, so repeated taps alternate between add and remove.
        btnFav.setOnClickListener(view13 -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_favorite", bundle);
            String note = "";
            final SharedPreferences.Editor editor1 = preferences.edit();
            // An existing entry is parsed again here to find a note, because the note decides
            // whether removal needs a confirmation.
            if (preferences.contains(Integer.toString(evaId))) {
                String val = preferences.getString(Integer.toString(evaId), "");
                Gson gson = new Gson();
                if (val != "") {
                    try {
                        // As at bind time, a parse failure is swallowed and simply means no note,
                        // so the entry is then removed without asking.
                        FavInfo2 fi2 = gson.fromJson(val, FavInfo2.class);
                        if (fi2.getNotiz() != null && !fi2.getNotiz().equals("")) {
                            Log.i("IST Favorit", "NOTIZ:<" + fi2.getNotiz() + ">");
                            note = fi2.getNotiz();
                        }
                    }catch (Exception e){

                    }

                }


                // With a note, removal becomes a two-step action: nothing is changed until the
                // positive button hands the editor, evaid, notice view and preferences to
                // StellPlatzFavoriteRemoveListener; Abbrechen or cancelling leaves the entry as it
                // is.
                if(!note.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                    builder.setMessage("Favorit entfernen? Ihre Notiz wird dadurch ebenfalls entfernt.");
                    builder.setTitle("Hinweis");
                    builder.setPositiveButton("Entfernen", new StellPlatzFavoriteRemoveListener(StellPlatzFragment.this, editor1, evaId, txtNotice, preferences));
                    builder.setNegativeButton("Abbrechen", null);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }else {

                    // Without a note the entry is removed at once, and the icon switches before
                    // the commit, so the screen shows the new state straight away.
                    editor1.remove(Integer.toString(evaId));
                    btnFav.setImageResource(R.drawable.favoriten_white_off);
                    AdacApp.LOG("favorite " + evaId + " removed", android.util.Log.INFO);
                    // Only these three host activities show a snackbar; in any other host the
                    // change happens without a message.
                    if (getActivity() instanceof SucheActivity) {
                        ((SucheActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    } else if(getActivity() instanceof FavoritenActivity){
                        ((FavoritenActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    } else if(getActivity() instanceof UmkreisActivity){
                        ((UmkreisActivity) getActivity()).showSnackbar("Favorit wurde entfernt");
                    }

                    // The removal is committed before the check below, because getAll reads the
                    // stored map, which would still contain the entry while the change sits
                    // uncommitted in the editor.
                    editor1.commit();

                    // save that favorites are empty
                    if (preferences.getAll().isEmpty()
                            ||
                            (preferences.getAll().size() == 1 &&
                                    preferences.contains("prefs favoriten sync empty"))
                            ) {
                        AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                        // The marker key shares the file with the favorite entries, so a file that
                        // holds only the marker also counts as empty; removing the last favorite
                        // "123" leaves an empty map and the marker true is written.
                        editor1.putBoolean("prefs favoriten sync empty", true);
                    }

                    // This second commit stores the marker; when the check above fails it commits
                    // an editor with no pending changes.
                    editor1.commit();

                    // update last modified
                    AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                    // The same DateTime object goes into the syncer's static field and is
                    // persisted through VotingAccount, so both hold the time of this change.
                    VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);

                    // force sync
                    HomeActivity.forceSync();

                    // Force load of favorites list
                    SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    // The reload flag is written to the separate "prefs" file, so it does not
                    // count toward the emptiness check of the favorites file; getActivity() here
                    // needs the fragment to be attached when the tap arrives.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("prefs reload favoriten", true);
                    editor.commit();
                }
            } else {

                Gson gson = new Gson();
                // New favorites are stored as FavInfo1 JSON with false as second argument, while
                // notes are read back through FavInfo2; if that read ever fails it is swallowed
                // and shows as no note.
                FavInfo1 fi1 = new FavInfo1(evaId, false);
                String json = gson.toJson(fi1);
                editor1.putString(Integer.toString(evaId), json);
                // The icon changes before the commit, matching the removal branch.
                btnFav.setImageResource(R.drawable.favoriten_white_on);
                AdacApp.LOG("favorite " + evaId + " added", android.util.Log.INFO);
                if (getActivity() instanceof SucheActivity) {
                    ((SucheActivity) getActivity()).showSnackbar("Zu Favoriten hinzugefügt");
                } else  if(getActivity() instanceof FavoritenActivity){
                    ((FavoritenActivity) getActivity()).showSnackbar("Zu Favoriten hinzugefügt");
                } else if(getActivity() instanceof UmkreisActivity){
                    ((UmkreisActivity) getActivity()).showSnackbar("Zu Favoriten hinzugefügt");
                }
                // Committed before the shared bookkeeping below, which follows the same steps as
                // the removal branch: emptiness check, modified time, forced sync and reload flag.
                editor1.commit();

                // save that favorites are empty
                if (preferences.getAll().isEmpty()
                        ||
                        (preferences.getAll().size() == 1 &&
                                preferences.contains("prefs favoriten sync empty"))
                        ) {
                    AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                    editor1.putBoolean("prefs favoriten sync empty", true);
                }

                editor1.commit();

                // update last modified
                AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);

                // force sync
                HomeActivity.forceSync();

                // Force load of favorites list
                SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("prefs reload favoriten", true);
                editor.commit();
            }



        });


        Button btnCampCard = (Button) view.findViewById(R.id.btn_campcard);
        String priceInfo = "";

        String priceInfo2 = stellPlatz.getValue("detailsPreis");
        String priceInfo3 = stellPlatz.getValue("spezial");
        // No discount data means both detailsPreis and spezial are empty; then the off icon and
        // the campcard_kein_rabatt text are used and the campcard rows are hidden.
        boolean blnNormalpreis = priceInfo2.equals("") && priceInfo3.equals("");

        // A non-empty detail price gets a leading newline so it starts its own line under the
        // campcard_stell heading.
        priceInfo2 = priceInfo2.equals("") ? "" : "\n" + priceInfo2;

        final TextView txtCampCardTitle = (TextView) view.findViewById(R.id.txt_det_title_campcard);
        final TextView txtCampcardInfo = (TextView) view.findViewById(R.id.txt_det_campcard);

        if (!blnNormalpreis) {
            btnCampCard.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_campcard));

            if (!priceInfo2.equals("") || !priceInfo3.equals("")) {
                // Example: detailsPreis "10 €" and spezial "Hund frei" give campcard_stell, then
                // "\n10 €", then "\n" and campcard_spezial formatted with "Hund frei".
                priceInfo = getString(R.string.campcard_stell);
                priceInfo += priceInfo2;
                priceInfo += (priceInfo3.equals("")) ? "" : "\n" + getString(R.string.campcard_spezial, priceInfo3);
            }

            btnCampCard.setOnClickListener(view14 -> {
                // Scrolls the page so the top edge of the price separator reaches the top of the
                // scroll view.
                NestedScrollView myNestedScrollView = view.findViewById(R.id.scroll_container);
                View mySecondChild = view.findViewById(R.id.sep_preise);
                myNestedScrollView.scrollTo(0, mySecondChild.getTop());
            });
            // These visibilities are read later by initDetailArea to decide whether the whole
            // price section is hidden, so they must be set before the loader runs.
            txtCampCardTitle.setVisibility(View.VISIBLE);
            txtCampcardInfo.setVisibility(View.VISIBLE);
        } else {
            btnCampCard.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.ic_campcard_off));
            priceInfo = getString(R.string.campcard_kein_rabatt);
            txtCampCardTitle.setVisibility(View.GONE);
            txtCampcardInfo.setVisibility(View.GONE);
        }

        // The text is parsed as HTML, so markup inside detailsPreis or spezial is rendered rather
        // than shown literally.
        txtCampcardInfo.setText(Html.fromHtml(priceInfo));

        Button btnPanorama = (Button) view.findViewById(R.id.btn_panorama);
        // anzahlPanorama and, below, auszBest must be integers: Integer.valueOf throws
        // NumberFormatException on anything else, and neither this method nor updateData catches
        // it.
        final int panoramaBilder = Integer.valueOf(stellPlatz.getValue("anzahlPanorama"));
        if (panoramaBilder > 0) {
            btnPanorama.setOnClickListener(view15 -> {
                Bundle bundle = new Bundle();
                bundle.putString("platz", getFBString(stellPlatz));
                AdacApp.from(getContext()).firebaseTrack("detail_action_360", bundle);

                Intent intent = new Intent(getContext(), PanoramicActivity.class);
                intent.putExtra("evaid", stellPlatz.getValue("suchnummer"));
                intent.putExtra("suchnummer", stellPlatz.getValue("evaid"));
                intent.putExtra("iscamping", false);
                intent.putExtra("images", panoramaBilder);
                startActivity(intent);
            });
        } else {
            btnPanorama.setBackgroundResource(R.drawable.btn_panorama_off);
            // A touch listener is used because showPopup needs the raw screen position of the
            // release; returning false for other actions lets the button handle ACTION_DOWN
            // itself, which keeps the ACTION_UP coming here.
            btnPanorama.setOnTouchListener((view16, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPopup(event.getRawX(), event.getRawY(), "Keine 360° Bilder vorhanden", true);
                    return true;
                }
                return false;
            });
        }

        Button btnBest = (Button) view.findViewById(R.id.btn_best);
        String popup = "";
        // auszBest equal to 1 selects the comfort icon and detail_komfort text; any other integer
        // shows the off icon and detail_kein_komfort.
        if (Integer.valueOf(stellPlatz.getValue("auszBest")) == 1) {
            btnBest.setBackgroundResource(R.drawable.comfort_on);
            popup = getString(R.string.detail_komfort);
        } else {
            btnBest.setBackgroundResource(R.drawable.comfort_off);
            popup = getString(R.string.detail_kein_komfort);
        }
        // Copied into a final local because the lambda below can only capture an effectively final
        // value.
        final String finalPopup = popup;
        btnBest.setOnTouchListener((view17, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), finalPopup, true);
                return true;
            }
            return false;
        });

    }

    /**
     * Offers navigation to the place: with no navigation app a toast appears, with exactly one it
     * is launched directly, and with more than one NaviDialog opens with the same extras.
     */
    private void showNaviDialogIfInstalled() {
        Bundle extras = new Bundle();
        extras.putString("extra pos lat", stellPlatz.getValue("breite"));
        extras.putString("extra pos lng", stellPlatz.getValue("laenge"));
        extras.putString("extra share name", stellPlatz.getValue("name"));

        // The list of installed apps is read on every tap, so apps installed after the page opened
        // are found too.
        ArrayList<String> naviApps = NavigationHelper.getInstalledNavigationApps(getActivity().getPackageManager(), getResources());
        if (naviApps.size() == 0) {
            Toast.makeText(getActivity(), R.string.err_no_navi_app, Toast.LENGTH_SHORT).show();
        } else if(naviApps.size() == 1) {
            Intent intent = NavigationHelper.getNavigationIntent(naviApps.get(0), getResources(), extras);
            if (intent != null) {
                // The intent built by NavigationHelper is started as a new task; if its target
                // activity cannot be found the error is logged instead of crashing.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AdacApp.ERROR(getClass().getSimpleName(), e.toString());
                }
            }
        } else {
            // The dialog gets the same extras as the direct launch and is shown with an empty tag.
            NaviDialog naviDialog = new NaviDialog();
            naviDialog.setArguments(extras);
            naviDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Each section header is a layout that contains a txt_section TextView, so the title is found
     * inside that section instead of in the whole page.
     */
    private void initSections(View view) {
        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_notice)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_notice);

        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_rating)).findViewById(R.id.txt_section)).setText("Profil");
        LinearLayout secPrices = (LinearLayout) view.findViewById(R.id.sep_preise);
        TextView title = (TextView) secPrices.findViewById(R.id.txt_section);
        // Only the price header shows its info button; its popup opens below the touch point
        // because showPopup is called with isAbove true.
        Button infoBtn = secPrices.findViewById(R.id.btnInfo);
        infoBtn.setVisibility(View.VISIBLE);
        infoBtn.setOnTouchListener((view14, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), getString(R.string.section_price_description), true);
                return true;
            }
            return false;
        });
        // Check for gueltigkeit day
        String gultigkeit = stellPlatz.getValue("preisgueltigkeit");
        // A validity text V turns the title into "Preise V"; with an empty value the title is
        // plain "Preise".
        if (gultigkeit.isEmpty()) {
            title.setText("Preise");
        } else {
            title.setText("Preise " + gultigkeit);
        }

        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_camperbewertungen)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_camperbewertungen);
        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_details)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_details);

        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_gelaende)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_gelaende);
        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_ausstattung)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_ausstattung);
        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_besondere_gastwuensche)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_besondere_gastwuensche);
        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_freizeit)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_freizeit);
        ((TextView) ((LinearLayout) view.findViewById(R.id.sep_einkaufen)).findViewById(R.id.txt_section)).setText(R.string.detail_sep_einkaufen);
        // Kept in fields for BackgroundLoader, which shows them only for places with social links
        // and images.
        secSocialMedia = (LinearLayout) view.findViewById(R.id.sep_socialMedia);
        layoutSocialMedia = (LinearLayout) view.findViewById(R.id.layoutSocialMedia);
        ((TextView) secSocialMedia.findViewById(R.id.txt_section)).setText("Social Media Kanäle");
    }

    /**
     * Every address row is hidden first and shown only for non-empty data, so a row from a
     * previous place does not stay visible after a rebind.
     */
    private void initAddressArea(final StellPlatz stellPlatz, View view) {
        ((TextView) view.findViewById(R.id.txt_adr_title)).setVisibility(View.VISIBLE);

        TextView txtAdrType = (TextView) view.findViewById(R.id.txt_adr_type);
        txtAdrType.setText(getString(R.string.detail_type_stellplatz));
        txtAdrType.setVisibility(View.VISIBLE);

        TextView txtAdrSuchnummer = (TextView) view.findViewById(R.id.txt_adr_suchnummer);
        // The split applies to the whole formatted text and keeps the part before the first
        // hyphen; if that text reads "Nr. 12345-1", the view shows "Nr. 12345".
        txtAdrSuchnummer.setText(getString(R.string.detail_suchnummer, stellPlatz.getValue("suchnummer")).split("-")[0]);
        txtAdrSuchnummer.setVisibility(View.VISIBLE);

        TextView txtAdrLandRegion = (TextView) view.findViewById(R.id.txt_adr_land_region);
        txtAdrLandRegion.setVisibility(View.GONE);
        String adrRegion = stellPlatz.getValue("land");
        String adrState = stellPlatz.getValue("region");

        // Land and region are joined with ", " unless they are equal or the region is empty:
        // "Deutschland" and "Bayern" give "Deutschland, Bayern", while "Berlin" and "Berlin" give
        // "Berlin".
        if (!adrRegion.equals("") || !adrState.equals("")) {
            adrRegion += (adrRegion.equals(adrState)) ? "" : (adrState.equals("")) ? "" : ", " + adrState;
            txtAdrLandRegion.setVisibility(View.VISIBLE);
            txtAdrLandRegion.setText(adrRegion);
        }

        TextView txtAdrStrasse = (TextView) view.findViewById(R.id.txt_adr_strasse);
        txtAdrStrasse.setVisibility(View.GONE);
        String adrRoad = stellPlatz.getValue("strasse");
        if (!adrRoad.equals("")) {
            txtAdrStrasse.setText(adrRoad);
            txtAdrStrasse.setVisibility(View.VISIBLE);
        }

        TextView txtAdrCityZip = (TextView) view.findViewById(R.id.txt_adr_plz_ort);
        txtAdrCityZip.setVisibility(View.GONE);
        String adrCode = stellPlatz.getValue("plz");
        String adrCity = stellPlatz.getValue("ort");

        // beiOrt is appended to the town on a new line, so plz "12345", ort "A" and beiOrt "B"
        // show as "12345 A" with "B" below.
        String beiOrt = stellPlatz.getValue("beiOrt");
        if (!beiOrt.equals("")) {
            adrCity += "\n" + beiOrt;
        }

        // The row needs both a code and a town; a non-empty beiOrt alone already makes adrCity
        // non-empty.
        if (!adrCode.equals("") && !adrCity.equals("")) {
            txtAdrCityZip.setText(adrCode + " " + adrCity);
            txtAdrCityZip.setVisibility(View.VISIBLE);
        }

        TextView txtAdrPhone = (TextView) view.findViewById(R.id.txt_adr_tel);
        txtAdrPhone.setVisibility(View.GONE);
        final String tel = stellPlatz.getValue("tel");
        if (!tel.equals("")) {
            txtAdrPhone.setVisibility(View.VISIBLE);
            // Linkify only colors the number; with links not clickable, a tap goes to the view's
            // own click listener below.
            txtAdrPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            txtAdrPhone.setLinksClickable(false);
            txtAdrPhone.setText(getString(R.string.detail_tel, tel));
            txtAdrPhone.setLinkTextColor(Color.parseColor("#3272b9"));
        }
        // The listener is set even when tel is empty; the row is then GONE and cannot receive
        // taps.
        txtAdrPhone.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_phone", bundle);

            // Only digits, "+" and "|" survive the filter, since "|" inside the character class is
            // literal; "+49 (0)89 123-45" dials "+4908912345".
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replaceAll("[^0-9|\\+]", "")));
            startActivity(intent);
        });

        TextView textAdrEMail = (TextView) view.findViewById(R.id.txt_adr_email);
        textAdrEMail.setVisibility(View.GONE);
        final String email = stellPlatz.getValue("email");
        if (!email.equals("")) {
            textAdrEMail.setVisibility(View.VISIBLE);
            textAdrEMail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            textAdrEMail.setLinksClickable(false);
            textAdrEMail.setLinkTextColor(Color.parseColor("#3272b9"));
            // A mailto anchor is built by hand and parsed with Html.fromHtml, so the address
            // appears as a link inside the detail_email text.
            String cont = "<a href=\"mailto:" + email + "\">" + email + "</a>";
            textAdrEMail.setText(Html.fromHtml(getString(R.string.detail_email, cont)));
        }

        textAdrEMail.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_mail", bundle);

            // The mail intent targets the mailto URI; the chooser titled "Mail senden" lets the
            // user pick a client.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/html");
            intent.setData(Uri.parse("mailto:" + email));
            try {
                // Without any mail client the ActivityNotFoundException leads to a snackbar in the
                // three known hosts and to nothing in any other.
                startActivity(Intent.createChooser(intent, "Mail senden"));
            } catch (ActivityNotFoundException e) {
                if(getActivity() instanceof SucheActivity) {
                    ((SucheActivity) getActivity()).showSnackbar(getString(R.string.err_no_mail_clients));
                } else  if(getActivity() instanceof FavoritenActivity){
                    ((FavoritenActivity) getActivity()).showSnackbar(getString(R.string.err_no_mail_clients));
                } else if(getActivity() instanceof UmkreisActivity){
                    ((UmkreisActivity) getActivity()).showSnackbar(getString(R.string.err_no_mail_clients));
                }
            }
        });

        TextView txtAdrWeb = (TextView) view.findViewById(R.id.txt_adr_web);
        txtAdrWeb.setVisibility(View.GONE);
        // The website value is also the deep link in getShareExtras, so both use the same stored
        // text.
        final String web = stellPlatz.getValue("website");
        if (!web.equals("")) {
            txtAdrWeb.setVisibility(View.VISIBLE);
            txtAdrWeb.setAutoLinkMask(Linkify.WEB_URLS);
            txtAdrWeb.setLinksClickable(false);
            txtAdrWeb.setLinkTextColor(Color.parseColor("#3272b9"));
            txtAdrWeb.setText(getString(R.string.detail_web, web));
        }
        txtAdrWeb.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            AdacApp.from(getContext()).firebaseTrack("detail_action_web", bundle);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://" + web + "?app=ADAC_Camping_ANDROID_18"));
            startActivity(intent);
        });

        TextView txtAdrGpsLongLat = (TextView) view.findViewById(R.id.txt_adr_gps_long_lat);
        TextView txtAdrGpsNorthEast = (TextView) view.findViewById(R.id.txt_adr_gps_north_east);
        txtAdrGpsLongLat.setVisibility(View.GONE);
        txtAdrGpsNorthEast.setVisibility(View.GONE);

        String gpsB = stellPlatz.getValue("breite");
        String gpsL = stellPlatz.getValue("laenge");
        // Same padding as in getShareExtras: "50" and "8.1" give "B 50.0000, L 8.1", and the
        // second row shows Platz.convLongLat of the padded values.
        if (!gpsB.equals("") && !gpsL.equals("")) {
            if(!gpsB.contains("."))
                gpsB += ".0000";
            if(!gpsL.contains("."))
                gpsL += ".0000";
            String text = "B " + gpsB + ", L " + gpsL;
            txtAdrGpsLongLat.setText(getString(R.string.detail_gps, text));
            txtAdrGpsLongLat.setVisibility(View.VISIBLE);

            txtAdrGpsNorthEast.setText(Platz.convLongLat(gpsB, gpsL));
            txtAdrGpsNorthEast.setVisibility(View.VISIBLE);
        }
    }

    private void initBewertungArea(StellPlatz stellPlatz, Resources resources, View view) {
        // Profile scores use a comma as decimal separator in the data, so "3,5" becomes 3.5; an
        // empty or non-numeric value throws, which the loader catches, skipping this and every
        // later section.
        final float ratingPlatz = Float.valueOf(stellPlatz.getValue("profilGelaende").replace(",", "."));
        final float ratingVersorgung = Float.valueOf(stellPlatz.getValue("profilWasser").replace(",", "."));
        final float ratingService = Float.valueOf(stellPlatz.getValue("profilBetreuung").replace(",", "."));

        AppCompatRatingBar ratingGesamtView = (AppCompatRatingBar) view.findViewById(R.id.ratingGesamt);
        // The overall score is written to its bar, but that bar is then hidden unconditionally.
        ratingGesamtView.setRating(Float.valueOf(stellPlatz.getValue("profilGesamt").replace(",", ".")));
        ratingGesamtView.setVisibility(View.GONE);

        RatingBar ratingPlatzView = (RatingBar) view.findViewById(R.id.ratingPlatz);
        RatingBar ratingVersorgungView = (RatingBar) view.findViewById(R.id.ratingVersorgung);
        RatingBar ratingServiceView = (RatingBar) view.findViewById(R.id.ratingService);

        TextView ratingPlatzText = (TextView) view.findViewById(R.id.txtRatingPlatz);
        TextView ratingVersorgungText = (TextView) view.findViewById(R.id.txtRatingVersorgung);
        TextView ratingServiceText = (TextView) view.findViewById(R.id.txtRatingService);

        ratingPlatzView.setRating(ratingPlatz);
        ratingVersorgungView.setRating(ratingVersorgung);
        ratingServiceView.setRating(ratingService);

        // "%.1f" uses the default locale, so 3.5 shows as "3,5" on a German device and "3.5" on an
        // English one.
        ratingPlatzText.setText(String.format("%.1f", ratingPlatz));
        ratingVersorgungText.setText(String.format("%.1f", ratingVersorgung));
        ratingServiceText.setText(String.format("%.1f", ratingService));

        // The profile block and its header are hidden only when all three scores are 0; a single
        // non-zero score keeps all three rows.
        if (ratingPlatz == 0 && ratingVersorgung == 0 && ratingService == 0) {
            view.findViewById(R.id.rating_view).setVisibility(View.GONE);
            view.findViewById(R.id.sep_rating).setVisibility(View.GONE);
        }

        // Average and count come from the voting database keyed by iEva as text, which updateData
        // set before posting the loader.
        BewertungVO bwDurchschnittsbewertung = AdacApp.getVDbAdapter().getDurchschnittsBewertung("" + this.iEva);

        ((RatingBar) view.findViewById(R.id.ratingDurchschnittsbewertung)).setRating((float) bwDurchschnittsbewertung.getDurchschnittsBewertung());
        TextView txtAnzahlBewertungen = (TextView) view.findViewById(R.id.txtAnzahlBewertungen);
        TextView btnBewertungenAnsehen = (TextView) view.findViewById(R.id.btnBewertungenAnsehen);
        // With no ratings the voting zone is hidden and the link text cleared; the count text
        // still says "Keine Bewertungen".
        if (bwDurchschnittsbewertung.getAnzahlBewertungen() == 0) {
            votingZone.setVisibility(View.GONE);
            txtAnzahlBewertungen.setText("Keine Bewertungen");
            btnBewertungenAnsehen.setText("");
        } else {
            votingZone.setVisibility(View.VISIBLE);
            txtAnzahlBewertungen.setText(bwDurchschnittsbewertung.getAnzahlBewertungen() + " Bewertungen");
            btnBewertungenAnsehen.setText("Bewertungen ansehen");

            LinearLayout layoutBWZeile = (LinearLayout) view.findViewById(R.id.layoutBWZeile);

            // The link and the whole rating row open VotingDurchschnittActivity with iEva and
            // ObjektName; updateVotingArea repeats this logic with the views kept in fields.
            btnBewertungenAnsehen.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), VotingDurchschnittActivity.class);
                Bundle strBundle = new Bundle();
                strBundle.putInt("extra evaid", iEva);
                strBundle.putString("extra suchnummer", ObjektName);
                intent.putExtras(strBundle);
                startActivity(intent);
            });


            layoutBWZeile.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), VotingDurchschnittActivity.class);
                Bundle strBundle = new Bundle();
                strBundle.putInt("extra evaid", iEva);
                strBundle.putString("extra suchnummer", ObjektName);
                intent.putExtras(strBundle);
                startActivity(intent);
            });
        }
    }

    /**
     * Fills the text sections; most rows are hidden first and shown only for non-empty data, and
     * the price block is hidden entirely when none of its parts is visible.
     */
    private void initDetailArea(StellPlatz stellPlatz, Resources resources, View view) {
        TextView txtDetTitleOpening = (TextView) view.findViewById(R.id.txt_det_title_betriebszeit);
        TextView txtDetOpening = (TextView) view.findViewById(R.id.txt_det_betriebszeit);
        txtDetTitleOpening.setVisibility(View.VISIBLE);
        txtDetOpening.setVisibility(View.VISIBLE);

        // Opening times fall back to the detail_det_betriebszeit_ka string and directions are
        // appended on a new line, so this row is never empty and always visible.
        String betriebszeit = stellPlatz.getValue("betriebszeit");
        String anfahrt = stellPlatz.getValue("anfahrt");

        if (betriebszeit.equals("")) {
            betriebszeit = getString(R.string.detail_det_betriebszeit_ka);
        }

        if (!anfahrt.equals("")) {
            betriebszeit = betriebszeit + "\n" + anfahrt;
        }

        txtDetOpening.setText(betriebszeit);

        TextView txtDetPrices = (TextView) view.findViewById(R.id.txt_det_preise);
        txtDetPrices.setVisibility(View.GONE);
        String daPrices = stellPlatz.getValue("preise");
        // The general price text is shown verbatim; its visibility is one of the inputs to the
        // price section check below.
        if (!daPrices.equals("")) {
            txtDetPrices.setVisibility(View.VISIBLE);
            txtDetPrices.setText(daPrices);
        }

        String daPricesHigh = stellPlatz.getValue("paarVergleichsPreisHS");
        String daPricesLow = stellPlatz.getValue("paarVergleichsPreisNS");

        TextView txtDetTitle2HS = (TextView) view.findViewById(R.id.txt_det_title_hs);
        TextView txtDet2HS = (TextView) view.findViewById(R.id.txt_det_hs);
        TextView txtDetTitle2NS = (TextView) view.findViewById(R.id.txt_det_title_ns);
        TextView txtDet2NS = (TextView) view.findViewById(R.id.txt_det_ns);
        txtDet2HS.setVisibility(View.GONE);
        txtDetTitle2HS.setVisibility(View.GONE);
        txtDet2NS.setVisibility(View.GONE);
        txtDetTitle2NS.setVisibility(View.GONE);

        // The HS and NS values get a fixed "2 Personen ab" prefix, so "25 €" shows as "2 Personen
        // ab 25 €"; each pair of title and value is shown only for a non-empty value.
        if (!daPricesHigh.isEmpty()) {
            txtDet2HS.setVisibility(View.VISIBLE);
            txtDetTitle2HS.setVisibility(View.VISIBLE);
            txtDet2HS.setText("2 Personen"+" ab "+daPricesHigh);
        }
        if (!daPricesLow.isEmpty()) {
            txtDet2NS.setVisibility(View.VISIBLE);
            txtDetTitle2NS.setVisibility(View.VISIBLE);
            txtDet2NS.setText("2 Personen"+" ab "+daPricesLow);
        }

        String chargeTax = stellPlatz.getValue("kurtaxeInkl");
        String chargeElectricity = stellPlatz.getValue("stromInkl");
        String chargeShower = stellPlatz.getValue("duscheInkl");
        String chargeRubbish = stellPlatz.getValue("muellInkl");
        String chargeInternet = stellPlatz.getValue("wlanInkl");
        String chargeGreyWater = stellPlatz.getValue("grauwasserInkl");
        String chargeFreshWater = stellPlatz.getValue("frischwasserInkl");
        String chargeDisposal = stellPlatz.getValue("chemietoiletteInkl");
        String chargeDog = stellPlatz.getValue("hundInkl");
        String chargeDogPrice = stellPlatz.getValue("hundPreis");

        final TextView txtDetTitleInkl = (TextView) view.findViewById(R.id.txt_det_title_extras_inkl);
        final TextView txtDetTitleExcl = (TextView) view.findViewById(R.id.txt_det_title_extras_zzgl);
        TextView txtDetExtrasInkl = (TextView) view.findViewById(R.id.txt_det_extras_inkl);
        TextView txtDetExtrasExcl = (TextView) view.findViewById(R.id.txt_det_extras_zzgl);

        List<String> listInkl = new ArrayList<>();
        List<String> listZzgl = new ArrayList<>();

        // Each charge flag sorts its label: "1" goes to the included list, "0" to the extra list,
        // and any other value, such as an empty one, to neither.
        if (chargeTax.equals("1")) {
            listInkl.add("- Kurtaxe");
        } else if (chargeTax.equals("0")) {
            listZzgl.add("- Kurtaxe");
        }
        if (chargeElectricity.equals("1")) {
            listInkl.add("- Strom");
        } else if (chargeElectricity.equals("0")) {
            listZzgl.add("- Strom");
        }
        if (chargeShower.equals("1")) {
            listInkl.add("- Dusche");
        } else if (chargeShower.equals("0")) {
            listZzgl.add("- Dusche");
        }
        if (chargeRubbish.equals("1")) {
            listInkl.add("- Müllgebühren");
        } else if (chargeRubbish.equals("0")) {
            listZzgl.add("- Müllgebühren");
        }
        if (chargeInternet.equals("1")) {
            listInkl.add("- WLAN");
        } else if (chargeInternet.equals("0")) {
            listZzgl.add("- WLAN");
        }
        if (chargeFreshWater.equals("1")) {
            listInkl.add("- Frischwasser");
        } else if (chargeFreshWater.equals("0")) {
            listZzgl.add("- Frischwasser");
        }
        if (chargeGreyWater.equals("1")) {
            listInkl.add("- Entleerung Grauwasser");
        } else if (chargeGreyWater.equals("0")) {
            listZzgl.add("- Entleerung Grauwasser");
        }
        if (chargeDisposal.equals("1")) {
            listInkl.add("- Entleerung Chemietoilette");
        } else if (chargeDisposal.equals("0")) {
            listZzgl.add("- Entleerung Chemietoilette");
        }
        // The dog row differs: hundInkl "1" means included, otherwise any hundPreis other than
        // "-1" lists the price as extra, so hundInkl "0" with hundPreis "3 €" gives "- Hund 3 €".
        if (chargeDog.equals("1")) {
            listInkl.add("- Hund");
        } else if (!chargeDogPrice.equals("-1")) {
            listZzgl.add("- Hund " + chargeDogPrice);
        }

        // Each non-empty list is joined one item per line and shown together with its title.
        if (!listInkl.isEmpty()) {
            txtDetTitleInkl.setVisibility(View.VISIBLE);
            txtDetExtrasInkl.setVisibility(View.VISIBLE);
            txtDetExtrasInkl.setText(String.join("\n", listInkl));
        }
        if (!listZzgl.isEmpty()) {
            txtDetTitleExcl.setVisibility(View.VISIBLE);
            txtDetExtrasExcl.setVisibility(View.VISIBLE);
            txtDetExtrasExcl.setText(String.join("\n", listZzgl));
        }

        // Reads the campcard title visibility chosen in initButtons, so that call must have run
        // first; only when every price part is GONE are the price separator and price layout
        // hidden.
        if (view.findViewById(R.id.txt_det_title_campcard).getVisibility() == View.GONE &&
                txtDet2HS.getVisibility() == View.GONE &&
                txtDet2NS.getVisibility() == View.GONE &&
                txtDetTitleInkl.getVisibility() == View.GONE &&
                txtDetTitleExcl.getVisibility() == View.GONE &&
                txtDetPrices.getVisibility() == View.GONE) {

            view.findViewById(R.id.sep_preise).setVisibility(View.GONE);
            view.findViewById(R.id.preis_layout).setVisibility(View.GONE);

        }

        TextView txtDetTitleDescr = (TextView) view.findViewById(R.id.txt_det_title_platzchar);
        TextView txtDetDescr = (TextView) view.findViewById(R.id.txt_det_platzchar);
        TextView txtDetSpots = (TextView) view.findViewById(R.id.txt_det_anzahl_standpl);
        txtDetTitleDescr.setVisibility(View.GONE);
        txtDetDescr.setVisibility(View.GONE);
        txtDetSpots.setVisibility(View.GONE);

        String beschrPlatz = stellPlatz.getValue("beschrPlatz");
        String standplString = stellPlatz.getValue("anzahlStellplaetze");

        // The shared description title appears when any of description, spot count or tags is
        // present.
        if (!beschrPlatz.equals("")) {
            txtDetTitleDescr.setVisibility(View.VISIBLE);
            txtDetDescr.setVisibility(View.VISIBLE);
            txtDetDescr.setText(beschrPlatz);
        }

        // A spot count of "0" counts as absent; otherwise the number is formatted into
        // detail_det_standpl.
        if (!standplString.equals("") && !standplString.equals("0")) {
            txtDetTitleDescr.setVisibility(View.VISIBLE);
            txtDetSpots.setVisibility(View.VISIBLE);
            txtDetSpots.setText(getString(R.string.detail_det_standpl, standplString));
        }

        TextView txtDetTags = (TextView) view.findViewById(R.id.txt_det_schlagworte);
        txtDetTags.setVisibility(View.GONE);
        String daTags = stellPlatz.getValue("schlagworte");
        if (!daTags.equals("")) {
            txtDetTitleDescr.setVisibility(View.VISIBLE);
            txtDetTags.setVisibility(View.VISIBLE);
            txtDetTags.setText(daTags);
        }

        TextView txtDetTitleHighlight = (TextView) view.findViewById(R.id.txt_det_title_besonderheiten);
        TextView txtDetHighlight = (TextView) view.findViewById(R.id.txt_det_besonderheiten);
        txtDetTitleHighlight.setVisibility(View.GONE);
        txtDetHighlight.setVisibility(View.GONE);

        String daLeistung = stellPlatz.getValue("besonderheiten");
        // Replaces every occurrence of one fixed token with another before the text is shown.
        daLeistung = daLeistung.replace("YVADAC22", "YVADAC23");
        String daAnlass = stellPlatz.getValue("besichtigung");

        // Highlights and sightseeing are joined with a newline only when both exist: "A" and "B"
        // give "A\nB", either one alone is shown as it is.
        if (!daLeistung.equals("") || !daAnlass.equals("")) {
            txtDetTitleHighlight.setVisibility(View.VISIBLE);
            txtDetHighlight.setVisibility(View.VISIBLE);
            daLeistung += (!daAnlass.equals("") && !daLeistung.equals("")) ? "\n" : "";
            daLeistung += daAnlass;
            txtDetHighlight.setText(daLeistung);
        }

        TextView txtDetTitleTipp = (TextView) view.findViewById(R.id.txt_det_title_tipp);
        TextView txtDetTipp = (TextView) view.findViewById(R.id.txt_det_tipp);
        txtDetTitleTipp.setVisibility(View.GONE);
        txtDetTipp.setVisibility(View.GONE);
        String daTipp = stellPlatz.getValue("tipp");
        if (!daTipp.equals("")) {
            txtDetTitleTipp.setVisibility(View.VISIBLE);
            txtDetTipp.setVisibility(View.VISIBLE);
            txtDetTipp.setText(daTipp);
        }

        TextView txtDetTitleDisposal = (TextView) view.findViewById(R.id.txt_det_title_versorgung);
        TextView txtDetDisposal = (TextView) view.findViewById(R.id.txt_det_versorgung);
        txtDetTitleDisposal.setVisibility(View.GONE);
        txtDetDisposal.setVisibility(View.GONE);
        String daDisposal = stellPlatz.getValue("beschrEntsorgung");
        if (!daDisposal.equals("")) {
            txtDetTitleDisposal.setVisibility(View.VISIBLE);
            txtDetDisposal.setVisibility(View.VISIBLE);
            txtDetDisposal.setText(daDisposal);
        }

        TextView txtDetTitleSuggestion = (TextView) view.findViewById(R.id.txt_det_title_hinweis);
        TextView txtDetSuggestion = (TextView) view.findViewById(R.id.txt_det_hinweis);
        TextView txtDetSuggestionSubTitle = (TextView) view.findViewById(R.id.txt_det_hinweis_title);

        txtDetTitleSuggestion.setVisibility(View.GONE);
        txtDetSuggestion.setVisibility(View.GONE);
        txtDetSuggestionSubTitle.setVisibility(View.GONE);
        String daSuggestionCont = stellPlatz.getValue("thtext");

        // The hint body and its subtitle appear together; the subtitle comes from "thueber" and is
        // shown even when that value is empty.
        if (!daSuggestionCont.equals("")) {
            txtDetTitleSuggestion.setVisibility(View.VISIBLE);
            txtDetSuggestion.setVisibility(View.VISIBLE);
            txtDetSuggestionSubTitle.setVisibility(View.VISIBLE);

            txtDetSuggestion.setText(daSuggestionCont);
            txtDetSuggestionSubTitle.setText(stellPlatz.getValue("thueber"));
        }

        TextView txtDetTitleTravelRoute = (TextView) view.findViewById(R.id.txt_det_title_zufahrt);
        TextView txtDetTravelRoute = (TextView) view.findViewById(R.id.txt_det_zufahrt);
        txtDetTitleTravelRoute.setVisibility(View.GONE);
        txtDetTravelRoute.setVisibility(View.GONE);
        String daTravelRout = stellPlatz.getValue("zufahrt");
        if (!daTravelRout.equals("")) {
            txtDetTitleTravelRoute.setVisibility(View.VISIBLE);
            txtDetTravelRoute.setVisibility(View.VISIBLE);
            txtDetTravelRoute.setText(daTravelRout);
        }

        TextView txtDetTitleCityInfos = (TextView) view.findViewById(R.id.txt_det_title_freizeit);
        TextView txtDetCityInfos = (TextView) view.findViewById(R.id.txt_det_freizeit);
        txtDetTitleCityInfos.setVisibility(View.GONE);
        txtDetCityInfos.setVisibility(View.GONE);
        String daFreizeit = stellPlatz.getValue("freizeit");
        String daSehenswertes = stellPlatz.getValue("sehenswertes");
        // Leisure and sights are joined with one space when both are present, so "A" and "B" give
        // "A B".
        if (!daFreizeit.equals("") || !daSehenswertes.equals("")) {
            txtDetTitleCityInfos.setVisibility(View.VISIBLE);
            txtDetCityInfos.setVisibility(View.VISIBLE);
            daFreizeit += (daFreizeit.equals("")) ? "" : " ";
            daFreizeit += daSehenswertes;
            txtDetCityInfos.setText(daFreizeit);
        }

        Button btnNewsletter = (Button) view.findViewById(R.id.button_newsletter);
        ImageView btnClose = view.findViewById(R.id.newsletter_close);
        ConstraintLayout layoutNewsletter = view.findViewById(R.id.layout_newsletter);

        // The newsletter button opens NewsletterActivity with requireContext(), which needs the
        // fragment to be attached when tapped.
        btnNewsletter.setOnClickListener(myView -> {
            startActivity(new Intent(requireContext(), NewsletterActivity.class));
        });

        // Closing records two preference flags through Prefs and hides the banner at once, without
        // waiting for a rebind.
        btnClose.setOnClickListener(myView -> {
            Prefs.INSTANCE.setNotificationNewsletterShown(requireContext());
            layoutNewsletter.setVisibility(View.GONE);
            Prefs.INSTANCE.hideNewsletterBanner(requireContext());
        });

        // The listeners are bound before this check, so a banner that stays visible is already
        // fully wired.
        if(!Prefs.INSTANCE.shouldShowNewsletterBanner(requireContext())) {
            layoutNewsletter.setVisibility(View.GONE);
        }

    }

    /**
     * Every pictogram follows the same steps: pick its icon and label views, choose a map key,
     * popup text and on/off flag from the data value, then pass them with a map and typeface to
     * initPictView.
     */
    private void initGelaende(StellPlatz stellPlatz, Resources resources, View view) {
        TextView txtPictTitle = (TextView) view.findViewById(R.id.pict_ruhe);
        TextView lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_ruhe);
        String txtPict = "ruhe";
        String txt = "";
        String lbl = getString(R.string.pict_ruhe);
        boolean bln = true;
        // For "ruhe", 1 keeps the base key, 2 switches to "ruhe_immer", 0 shows detail_ka and is
        // off, and any other number clears the key and is off; a non-numeric value throws and ends
        // the loader's sections.
        switch (Integer.valueOf(stellPlatz.getValue(txtPict))) {
            case 0:
                txt = getString(R.string.detail_ka);
                bln = false;
                break;
            case 1:
                txt = getString(R.string.pict_ruhe_1);
                break;
            case 2:
                txt = getString(R.string.pict_ruhe_2);
                txtPict = "ruhe_immer";
                break;
            default:
                txtPict = "";
                bln = false;
                break;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_lage);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_lage);
        txtPict = "lage";
        txt = "";
        lbl = getString(R.string.pict_lage);
        bln = true;
        switch (Integer.valueOf(stellPlatz.getValue(txtPict))) {
            case 0:
                txt = getString(R.string.detail_ka);
                bln = false;
                break;
            case 1:
                txt = getString(R.string.pict_lage_1);
                break;
            case 2:
                txt = getString(R.string.pict_lage_2);
                txtPict = "lage_ausserordentlich";
                break;
            default:
                txtPict = "";
                bln = false;
                break;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_hunde);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_hunde);
        txtPict = "hunde";
        txt = "";
        lbl = getString(R.string.pict_hunde);
        bln = true;
        // Here -1 is the off case and still uses key "hunde_1", while 0 keeps the flag on with key
        // "hunde_0", so that pictogram is drawn in the active color.
        switch (Integer.valueOf(stellPlatz.getValue(txtPict))) {
            case -1:
                txt = getString(R.string.detail_ka);
                bln = false;
                txtPict = "hunde_1";
                break;
            case 0:
                txt = getString(R.string.pict_hunde_0);
                txtPict = "hunde_0";
                break;
            case 1:
                txt = getString(R.string.pict_hunde_1);
                txtPict = "hunde_3";
                break;
            case 2:
                txt = getString(R.string.pict_hunde_2);
                txtPict = "hunde_2";
                break;
            default:
                txtPict = "";
                bln = false;
                break;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_boden);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_boden);
        txtPict = "untergrund";
        txt = "";
        lbl = getString(R.string.pict_boden);
        bln = true;
        // Ground type uses the Stell map and typeface; -1 and 0 share key "untergrund_0", but only
        // -1 is drawn as off.
        switch (Integer.valueOf(stellPlatz.getValue(txtPict))) {
            case -1:
                txt = getString(R.string.detail_ka);
                bln = false;
                txtPict = "untergrund_0";
                break;
            case 0:
                txt = getString(R.string.pict_untergrund_0);
                txtPict = "untergrund_0";
                break;
            case 1:
                txt = getString(R.string.pict_untergrund_1);
                txtPict = "untergrund_1";
                break;
            case 2:
                txt = getString(R.string.pict_untergrund_2);
                txtPict = "untergrund_2";
                break;
            default:
                txtPict = "";
                bln = false;
                break;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_caravan);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_caravan);
        txtPict = "caravan";
        txt = "";
        lbl = getString(R.string.pict_caravan);
        bln = true;
        // Any non-zero caravans value, negatives included, counts as on.
        int intCaravans = Integer.valueOf(stellPlatz.getValue("caravans"));
        if (intCaravans == 0) {
            txt = getString(R.string.pict_caravan_0);
            bln = false;
        } else {
            txt = getString(R.string.pict_caravan_1);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_aufenthalt);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_aufenthalt);
        txtPict = "aufenthalt_dauer";
        txt = "";
        lbl = getString(R.string.pict_aufenthalt_dauer);
        bln = true;
        // The stay length is formatted into pict_aufenthalt_dauer_x, so 3 fills that string with
        // the number 3; 0 is off.
        int intAufenthalt = Integer.valueOf(stellPlatz.getValue("aufenthaltDauer"));
        if (intAufenthalt == 0) {
            txt = getString(R.string.pict_aufenthalt_dauer_0);
            bln = false;
        } else {
            txt = getString(R.string.pict_aufenthalt_dauer_x, intAufenthalt);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_wohnmobil);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_wohnmobil);
        txtPict = "wohnmobil";
        txt = "";
        lbl = getString(R.string.pict_wohnmobil);
        bln = true;
        // womoMax is shown verbatim in the popup; an empty value shows pict_wohnmobil_0 and is
        // off.
        String strWomoMax = stellPlatz.getValue("womoMax");
        if (strWomoMax.equals("")) {
            txt = getString(R.string.pict_wohnmobil_0);
            bln = false;
        } else {
            txt = strWomoMax;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_reservierung);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_reservierung);
        txtPict = "reservierung";
        txt = "";
        lbl = getString(R.string.pict_reservierung);
        bln = true;
        int intReservation = Integer.valueOf(stellPlatz.getValue("reservierung"));
        if (intReservation == 0) {
            txt = getString(R.string.pict_reservierung_0);
            bln = false;
        } else {
            txt = getString(R.string.pict_reservierung_1);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_beleuchtung);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_beleuchtung);
        txtPict = "beleuchtung";
        txt = "";
        lbl = getString(R.string.pict_beleuchtung);
        bln = true;
        int intBeleuchtung = Integer.valueOf(stellPlatz.getValue("beleuchtung"));
        if (intBeleuchtung == 0) {
            txt = getString(R.string.pict_beleuchtung_0);
            bln = false;
        } else {
            txt = getString(R.string.pict_beleuchtung_1);
        }
        // Lighting is the one pictogram in this file drawn with mPictosStell2.
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell2);
    }

    /**
     * Same pattern as initGelaende for equipment; text fields such as ceeStrom are shown verbatim,
     * numeric fields choose or fill a string resource.
     */
    private void initAusstattung(StellPlatz stellPlatz, Resources resources, View view) {
        TextView txtPictTitle = (TextView) view.findViewById(R.id.pict_cee_strom);
        TextView lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_cee_strom);
        String txtPict = "cee_strom";
        String txt = "";
        String lbl = getString(R.string.pict_cee_strom);
        boolean bln = true;
        // An empty ceeStrom means off; any other text is both the popup text and the reason the
        // pictogram is on.
        String ceeStrom = stellPlatz.getValue("ceeStrom");
        if (ceeStrom.equals("")) {
            txt = getString(R.string.pict_cee_strom_0);
            bln = false;
        } else {
            txt = ceeStrom;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_steckdosen);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_steckdosen);
        txtPict = "steckdosen";
        txt = "";
        lbl = getString(R.string.pict_steckdosen);
        bln = true;
        String steckdosen = stellPlatz.getValue("schukoSteckdosen");
        if (steckdosen.equals("")) {
            txt = getString(R.string.pict_steckdosen_0);
            bln = false;
        } else {
            txt = steckdosen;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_wlan);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_wlan);
        txtPict = "wlan";
        txt = "";
        lbl = getString(R.string.pict_wlan);
        bln = true;
        int wlan = Integer.valueOf(stellPlatz.getValue("wlan"));
        // wlan 0 is off, 1 uses key "wlanR", 2 keeps "wlan", 3 uses "wlan90", and any other number
        // clears the key and is off.
        switch (wlan) {
            case 0:
                txt = getString(R.string.pict_wlan_0);
                bln = false;
                break;
            case 1:
                txt = getString(R.string.pict_wlan_1);
                txtPict = "wlanR";
                break;
            case 2:
                txt = getString(R.string.pict_wlan_2);
                break;
            case 3:
                txt = getString(R.string.pict_wlan_3);
                txtPict = "wlan90";
                break;
            default:
                txtPict = "";
                bln = false;
                break;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_frischwasser);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_frischwasser);
        txtPict = "frischwasser";
        txt = "";
        lbl = getString(R.string.pict_frischwasser);
        bln = true;
        // 0 is off, -1 selects the fixed pict_frischwasser_1 text, and any other number, such as
        // 4, is formatted into pict_frischwasser_x; the water connection, washbasin and shower
        // rows below follow the same rule.
        int frischw = Integer.valueOf(stellPlatz.getValue("frischwasser"));
        if (frischw == 0) {
            txt = getString(R.string.pict_frischwasser_0);
            bln = false;
        } else {
            switch (frischw) {
                case -1:
                    txt = getString(R.string.pict_frischwasser_1);
                    break;
                default:
                    txt = getString(R.string.pict_frischwasser_x, frischw);
                    break;
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_wasser);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_wasser);
        txtPict = "wasser";
        txt = "";
        lbl = getString(R.string.pict_wasser);
        bln = true;
        int wasseranschluesse = Integer.valueOf(stellPlatz.getValue("kombiWasseranschluesse"));
        if (wasseranschluesse == 0) {
            txt = getString(R.string.pict_wasser_0);
            bln = false;
        } else {
            switch (wasseranschluesse) {
                case -1:
                    txt = getString(R.string.pict_wasser_1_stell);
                    break;
                default:
                    txt = getString(R.string.pict_wasser_x, wasseranschluesse);
                    break;
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_abwassertanks);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_abwassertanks);
        txtPict = "faekalientanks";
        txt = "";
        lbl = getString(R.string.pict_wohnmobile_service);
        bln = true;
        int faekalien = Integer.valueOf(stellPlatz.getValue("wohnmobilFaekal"));
        int abwasser = Integer.valueOf(stellPlatz.getValue("abwasser"));
        int vestation = Integer.valueOf(stellPlatz.getValue("vestation"));
        // All three at 0 is off; otherwise vestation 1 wins with key "umwelt", then faekalien 1
        // with the default key, then abwasser 1 with "abwassertanks"; non-zero values other than 1
        // end off with an empty popup text. Example: 0, 1, 1 gives the tank emptying text.
        if(faekalien == 0 && abwasser == 0 && vestation == 0)
        {
            txt = getString(R.string.pict_wohnmobile_service_0);
            bln = false;
        } else {
            if(vestation == 1){
                txt = "VE-Station für Wohnmobile vorhanden";
                txtPict = "umwelt";
            }
            else if(faekalien == 1){
                txt = "Entleerung von Abwassertanks und Fäkalientanks möglich";
            }
            else if(abwasser == 1){
                txtPict = "abwassertanks";
                txt = getString(R.string.pict_wohnmobile_service_2);
            }
            else {
                bln = false;
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_kassettentoil);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_kassettentoil);
        txtPict = "kassettentoil";
        txt = "";
        lbl = getString(R.string.pict_kassettentoil);
        bln = true;
        int toilette = Integer.valueOf(stellPlatz.getValue("ausgussKassettentoiletten"));
        if (toilette == 0) {
            txt = getString(R.string.pict_kassettentoil_0);
            bln = false;
        } else {
            txt = getString(R.string.pict_kassettentoil_1);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_waschbecken);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_waschbecken);
        txtPict = "waschbecken";
        txt = "";
        lbl = getString(R.string.pict_waschbecken_stell);
        bln = true;
        int waschbeckenAnzahl = Integer.valueOf(stellPlatz.getValue("waschbecken"));
        if (waschbeckenAnzahl == 0) {
            txt = getString(R.string.pict_waschbecken_0_stell);
            bln = false;
        } else {
            switch (waschbeckenAnzahl) {
                case -1:
                    txt = getString(R.string.pict_waschbecken_1_stell);
                    break;
                default:
                    txt = getString(R.string.pict_waschbecken_x_stell, waschbeckenAnzahl);
                    break;
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_dusche);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_dusche);
        txtPict = "duschen";
        txt = "";
        lbl = getString(R.string.pict_dusche_stell);
        bln = true;
        int duschanlagenAnzahl = Integer.valueOf(stellPlatz.getValue("dusche"));
        if (duschanlagenAnzahl == 0) {
            txt = getString(R.string.pict_dusche_0_stell);
            bln = false;
        } else {
            switch (duschanlagenAnzahl) {
                case -1:
                    txt = getString(R.string.pict_dusche_1_stell);
                    break;
                default:
                    txt = getString(R.string.pict_dusche_x_stell, duschanlagenAnzahl);
                    break;
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_wc);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_wc);
        txtPict = "wc";
        txt = "";
        lbl = getString(R.string.pict_wc_stell);
        bln = true;
        int wcAnzahl = Integer.valueOf(stellPlatz.getValue("wc"));
        String zugangSanitaer = stellPlatz.getValue("zugangSanitaer");
        String oeffentlichetoilette = stellPlatz.getValue("oeffentlichetoilette");



        // The toilet row is off only when the count is 0 and both texts are empty; a count of
        // exactly 1 keeps key "wc", any other count switches to "oeffentlichetoilette".
        if (wcAnzahl == 0 && zugangSanitaer.equals("") && oeffentlichetoilette.equals("")) {
            txt = getString(R.string.pict_wc_0_stell);
            bln = false;
        } else {
            if(wcAnzahl == 1) {
                txtPict = "wc";
                txt = getString(R.string.pict_wc_1_stell);
            } else {
                txtPict = "oeffentlichetoilette";
                txt = "";
            }

            // Texts are appended with ", " separators: count 1, zugangSanitaer "Tag und Nacht" and
            // an empty public toilet text give pict_wc_1_stell followed by ", Tag und Nacht".
            if (!zugangSanitaer.equals("")) {
                txt = !txt.equals("") ? txt + ", " : txt;
                txt += zugangSanitaer;
            }

            if (!oeffentlichetoilette.equals("")) {
                txt = !txt.equals("") ? txt + ", " : txt;
                txt += oeffentlichetoilette;
            }


        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2019);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_rollstuhl);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_rollstuhl);
        txtPict = "rollstuhl_1";
        txt = "";
        lbl = getString(R.string.pict_rollstuhl_stell);
        bln = true;
        // Empty means off; "1" selects key "rollstuhl_0" with pict_rollstuhl_2, and any other
        // non-empty value key "rollstuhl_1" with pict_rollstuhl_3.
        String rollstuhltoilette = stellPlatz.getValue("rollstuhlSanitaer");
        if (rollstuhltoilette.equals("")) {
            txt = getString(R.string.pict_rollstuhl_0_stell);
            bln = false;
        } else {
            if (rollstuhltoilette.equals("1")) {
                txt = getString(R.string.pict_rollstuhl_2);
                txtPict = "rollstuhl_0";
            } else {
                txt = getString(R.string.pict_rollstuhl_3);
                txtPict = "rollstuhl_1";
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_waschmaschine);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_waschmaschine);
        txtPict = "waschmaschine";
        txt = "";
        lbl = "Waschmaschine";
        bln = true;
        // The laundry, dryer and dishwasher rows use literal German texts instead of string
        // resources; 0 is off, anything else on.
        int waschmaschinenAnzahl = Integer.valueOf(stellPlatz.getValue("waschmaschine"));
        if (waschmaschinenAnzahl == 0) {
            txt = "Keine Waschmaschine vorhanden";
            bln = false;
        } else {
            txt = "Waschmaschine vorhanden";
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_trockner);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_trockner);
        txtPict = "trockner";
        txt = "";
        lbl = "Trockner";
        bln = true;
        int trocknerAnzahl = Integer.valueOf(stellPlatz.getValue("trockner"));
        if (trocknerAnzahl == 0) {
            txt = "Kein Trockner vorhanden";
            bln = false;
        } else {
            txt = "Trockner vorhanden";
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_spuelmaschine);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_spuelmaschine);
        txtPict = "spuelmaschine";
        txt = "";
        lbl = "Spülmaschine";
        bln = true;
        int spuelmaschine = Integer.valueOf(stellPlatz.getValue("spuelmaschine"));
        if (spuelmaschine == 0) {
            txt = "Keine Spülmaschine vorhanden";
            bln = false;
        } else {
            txt = "Spülmaschine vorhanden";
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2019);
    }

    /**
     * Same yes/no pattern for special guest wishes: 0 is off, any other integer shows the matching
     * "_1_stell" text.
     */
    private void initBesondereGastwuensche(StellPlatz stellPlatz, Resources resources, View view) {
        TextView txtPictTitle = (TextView) view.findViewById(R.id.pict_wintersport);
        TextView lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_wintersport);
        String txtPict = "wintersport";
        String txt = "";
        String lbl = getString(R.string.pict_wintersport_stell);
        boolean bln = true;
        int wintersportAnbot = Integer.valueOf(stellPlatz.getValue("angeboteWintersport"));
        if (wintersportAnbot == 0) {
            txt = getString(R.string.pict_wintersport_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_wintersport_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_kajakfahrer);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_kajakfahrer);
        txtPict = "kajakfahrer";
        txt = "";
        // This label and several below are literal German strings rather than resources, so they
        // are not translated with the rest of the page.
        lbl = "Wasserwanderer";
        bln = true;
        int kajakAnbot = Integer.valueOf(stellPlatz.getValue("angeboteKajak"));
        if (kajakAnbot == 0) {
            txt = getString(R.string.pict_kajakfahrer_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_kajakfahrer_1_stell);
        }

        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_angler);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_angler);
        txtPict = "angler";
        txt = "";
        lbl = getString(R.string.pict_angler_stell);
        bln = true;
        int anglerAnbot = Integer.valueOf(stellPlatz.getValue("angeboteAngler"));
        if (anglerAnbot == 0) {
            txt = getString(R.string.pict_angler_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_angler_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_fahrradverleih);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_fahrradverleih);
        txtPict = "fahrradverleih";
        txt = "";
        lbl = getString(R.string.pict_fahrradverleih_stell);
        bln = true;
        int fahrradverleihAnbot = Integer.valueOf(stellPlatz.getValue("fahrradVerleih"));
        if (fahrradverleihAnbot == 0) {
            txt = getString(R.string.pict_fahrradverleih_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_fahrradverleih_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_ebike);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_ebike);
        txtPict = "ebike";
        txt = "";
        lbl = getString(R.string.pict_ebikeverleih_stell);
        bln = true;
        int ebikeverleihAnbot = Integer.valueOf(stellPlatz.getValue("ebikeVerleih"));
        if (ebikeverleihAnbot == 0) {
            txt = getString(R.string.pict_ebikeverleih_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_ebikeverleih_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_bootsverleih);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_bootsverleih);
        txtPict = "bootsverleih";
        txt = "";
        lbl = getString(R.string.pict_bootsverleih_stell);
        bln = true;
        int bootsverleihAnbot = Integer.valueOf(stellPlatz.getValue("bootsverleih"));
        if (bootsverleihAnbot == 0) {
            txt = getString(R.string.pict_bootsverleih_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_bootsverleih_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_minigolf);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_minigolf);
        txtPict = "minigolf";
        txt = "";
        lbl = getString(R.string.pict_minigolf_stell);
        bln = true;
        int minigolfAnbot = Integer.valueOf(stellPlatz.getValue("minigolf"));
        if (minigolfAnbot == 0) {
            txt = getString(R.string.pict_minigolf_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_minigolf_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        // Here the label view is fetched before the icon view; the order is harmless because both
        // reach initPictView together.
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_spielplatz);
        txtPict = "spielplatz";
        txt = "";
        lbl = "Spielplatz";
        bln = true;
        int kinderspielplatzAnbot = Integer.valueOf(stellPlatz.getValue("spielplatz"));
        if (kinderspielplatzAnbot == 0) {
            txt = "Keine Spielplätze in der Nähe";
            bln = false;
        } else {
            txt = "Kinderspielplatz vorhanden";
        }
        txtPictTitle = (TextView) view.findViewById(R.id.pict_spielplatz);

        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_loipe);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_loipe);
        txtPict = "loipe";
        txt = "";
        lbl = getString(R.string.pict_loipe_stell);
        bln = true;
        // Distances are floats: 0 is off, -1 selects the fixed text, and any other value, such as
        // 2.5, is formatted into pict_loipe_x_stell; the ski lift and golf rows below work the
        // same way.
        float loipeKm = Float.valueOf(stellPlatz.getValue("loipe"));
        if (loipeKm == 0) {
            txt = getString(R.string.pict_loipe_0_stell);
            bln = false;
        } else {
            if (loipeKm == -1) {
                txt = getString(R.string.pict_loipe_1_stell);
            } else {
                txt = getString(R.string.pict_loipe_x_stell, loipeKm);
            }
        }
        // Trail and ski lift are the two pictograms drawn with mPictosCamping2.
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_skilift);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_skilift);
        txtPict = "skilift";
        txt = "";
        lbl = getString(R.string.pict_skilift_stell);
        bln = true;
        float skiliftKm = Float.valueOf(stellPlatz.getValue("skilift"));
        if (skiliftKm == 0) {
            txt = getString(R.string.pict_skilift_0_stell);
            bln = false;
        } else {
            if (skiliftKm == -1) {
                txt = getString(R.string.pict_skilift_1_stell);
            } else {
                txt = getString(R.string.pict_skilift_x_stell, skiliftKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_golf);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_golf);
        txtPict = "golf";
        txt = "";
        lbl = getString(R.string.pict_golf_stell);
        bln = true;
        float golfKm = Float.valueOf(stellPlatz.getValue("golfplatzKm"));
        if (golfKm == 0) {
            txt = getString(R.string.pict_golf_0_stell);
            bln = false;
        } else {
            if (golfKm == -1) {
                txt = getString(R.string.pict_golf_1_stell);
            } else {
                txt = getString(R.string.pict_golf_x_stell, golfKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2019);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_aufenthaltsraum);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_aufenthaltsraum);
        txtPict = "aufenthaltsraum";
        txt = "";
        lbl = "Aufenthaltsraum";
        bln = true;
        int aufenthaltsraumAnbot = Integer.valueOf(stellPlatz.getValue("aufenthaltsraum"));
        if (aufenthaltsraumAnbot == 0) {
            txt = "Keine Aufenthaltsraum vorhanden";
            bln = false;
        } else {
            txt = "Aufenthaltsraum vorhanden";
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2019);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_boule);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_boule);
        txtPict = "boule";
        txt = "";
        lbl = "Boule";
        bln = true;
        int bouleAnbot = Integer.valueOf(stellPlatz.getValue("boule"));
        if (bouleAnbot == 0) {
            txt = "Kein Boule vorhanden";
            bln = false;
        } else {
            txt = "Boule vorhanden";
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2019);
    }

    /**
     * Leisure pictograms: pool distances follow the float rule of 0 off, -1 fixed text, otherwise
     * a formatted distance.
     */
    private void initFreizeit(StellPlatz stellPlatz, Resources resources, View view) {

        TextView txtPictTitle = (TextView) view.findViewById(R.id.pict_freibad);
        TextView lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_freibad);
        String txtPict = "freibad";
        String txt = "";
        String lbl = getString(R.string.pict_freibad_stell);
        boolean bln = true;
        float freibadKm = Float.valueOf(stellPlatz.getValue("freibad"));
        if (freibadKm == 0) {
            txt = getString(R.string.pict_freibad_0_stell);
            bln = false;
        } else {
            if (freibadKm == -1) {
                txt = getString(R.string.pict_freibad_1_stell);
            } else {
                txt = getString(R.string.pict_freibad_x_stell, freibadKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_hallenbad);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_hallenbad);
        txtPict = "hallenbad";
        txt = "";
        lbl = getString(R.string.pict_hallenbad_stell);
        bln = true;
        float hallenbadKm = Float.valueOf(stellPlatz.getValue("hallenbad"));
        if (hallenbadKm == 0) {
            txt = getString(R.string.pict_hallenbad_0_stell);
            bln = false;
        } else {
            if (hallenbadKm == -1) {
                txt = getString(R.string.pict_hallenbad_1_stell);
            } else {
                txt = getString(R.string.pict_hallenbad_x_stell, hallenbadKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_strand_gewaesser);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_strand_gewaesser);
        txtPict = "strandgewaesser";
        txt = "";
        lbl = "Strand";
        bln = true;
        // The beach text is shown verbatim; an empty value shows pict_gewaesser_0_stell and is
        // off.
        String strand = stellPlatz.getValue("strandOffenesGewaesser");
        if (strand.equals("")) {
            txt = getString(R.string.pict_gewaesser_0_stell);
            bln = false;
        } else {
            txt = strand;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);


    }

    /**
     * Shopping pictograms: bread rolls use the yes/no rule, the other rows mostly the float
     * distance rule.
     */
    private void initEinkaufen(StellPlatz stellPlatz, Resources resources, View view) {


        TextView txtPictTitle = (TextView) view.findViewById(R.id.pict_broetchen);
        TextView lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_broetchen);
        String txtPict = "broetchen";
        String txt = "";
        String lbl = getString(R.string.pict_broetchen_stell);
        boolean bln = true;
        int broetchenAnbot = Integer.valueOf(stellPlatz.getValue("broetchen"));
        if (broetchenAnbot == 0) {
            txt = getString(R.string.pict_broetchen_0_stell);
            bln = false;
        } else {
            txt = getString(R.string.pict_broetchen_1_stell);
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_kiosk);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_kiosk);
        txtPict = "kiosk";
        txt = "";
        lbl = getString(R.string.pict_kiosk_stell);
        bln = true;
        float kioskAnbotKm = Float.valueOf(stellPlatz.getValue("kiosk"));
        if (kioskAnbotKm == 0) {
            txt = getString(R.string.pict_kiosk_0_stell);
            bln = false;
        } else {
            if (kioskAnbotKm == -1) {
                txt = getString(R.string.pict_kiosk_1_stell);
            } else {
                txt = getString(R.string.pict_kiosk_x_stell, kioskAnbotKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_lebensmittel);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_lebensmittel);
        txtPict = "lebensmittel";
        txt = "";
        lbl = getString(R.string.pict_lebensmittel_stell);
        bln = true;
        float lebensmittelKm = Float.valueOf(stellPlatz.getValue("lebensmittelKm"));
        if (lebensmittelKm == 0) {
            txt = getString(R.string.pict_lebensmittel_0_stell);
            bln = false;
        } else {
            if (lebensmittelKm == -1) {
                txt = getString(R.string.pict_lebensmittel_1_stell);
            } else {
                txt = getString(R.string.pict_lebensmittel_x_stell, lebensmittelKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_gasflaschen);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_gasflaschen);
        txtPict = "gasflaschen";
        txt = "";
        lbl = getString(R.string.pict_gasflaschen_stell);
        bln = true;
        float gasflaschenversorgungKm = Float.valueOf(stellPlatz.getValue("gasflaschenversorgung"));
        if (gasflaschenversorgungKm == 0) {
            txt = getString(R.string.pict_gasflaschen_0_stell);
            bln = false;
        } else {
            if (gasflaschenversorgungKm == -1) {
                txt = getString(R.string.pict_gasflaschen_1_stell);
            } else {
                txt = getString(R.string.pict_gasflaschen_x_stell);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosStell);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_imbiss);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_imbiss);
        txtPict = "imbiss";
        txt = "";
        lbl = getString(R.string.pict_imbiss_stell);
        bln = true;
        float imbissKm = Float.valueOf(stellPlatz.getValue("imbissKm"));
        if (imbissKm == 0) {
            txt = getString(R.string.pict_imbiss_0_stell);
            bln = false;
        } else {
            if (imbissKm == -1) {
                txt = getString(R.string.pict_imbiss_1_stell);
            } else {
                txt = getString(R.string.pict_imbiss_x_stell, imbissKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_gaststaette);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_gaststaette);
        txtPict = "gaststaette";
        txt = "";
        lbl = getString(R.string.pict_gaststaette_stell);
        bln = true;
        float gaststaetteKm = Float.valueOf(stellPlatz.getValue("gaststaetteKm"));
        if (gaststaetteKm == 0) {
            txt = getString(R.string.pict_gaststaette_0_stell);
            bln = false;
        } else {
            if (gaststaetteKm == -1) {
                txt = getString(R.string.pict_gaststaette_1_stell);
            } else {
                txt = getString(R.string.pict_gaststaette_x_stell, gaststaetteKm);
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_CAMPING.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_supermarkt);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_supermarkt);
        txtPict = "supermarkt";
        txt = "";
        lbl = "Supermarkt";
        bln = true;
        float supermarktKm = Float.valueOf(stellPlatz.getValue("supermarktKm"));
        if (supermarktKm == 0) {
            txt = "Kein Supermarkt in der Nähe";
            bln = false;
        } else {
            if (supermarktKm == -1) {
                txt = "Supermarkt am Platz";
            } else {
                // The distance is concatenated using Float's own formatting, so 1.5 gives "(1.5km
                // entfernt)" and 2 gives "(2.0km entfernt)", whatever the device locale.
                txt = "Supermarkt außerhalb des Platzgeländes (" + supermarktKm + "km entfernt)";
            }
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping);

        txtPictTitle = (TextView) view.findViewById(R.id.pict_grillstelle);
        lblPictTitle = (TextView) view.findViewById(R.id.txt_pict_grillstelle);
        txtPict = "grillstelle";
        txt = "";
        lbl = "Grillstelle";
        bln = true;
        int grillstellenAnbot = Integer.valueOf(stellPlatz.getValue("grillstelle"));
        // Only exactly 1 is on here; 0 and any other value are off, unlike most rows in this file
        // where any non-zero value is on.
        if (grillstellenAnbot == 1) {
            txt = "Grillstelle vorhanden";
        }else{
            txt = "Keine Grillstelle vorhanden";
            bln = false;
        }
        initPictView(txtPictTitle, Constants.PICTMAP_STELL.get(txtPict), txt, bln, lblPictTitle, lbl, resources, mPictosCamping2019);

    }

    /**
     * Shared by every pictogram: txtPict is the map value drawn in the given typeface, txt the
     * popup text, bln chooses PICT_COLOR or pict_off, and the icon and label both open the same
     * popup on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initPictView(TextView txtPictTitle, String txtPict, String txt, boolean bln, TextView lblPictTitle, String lbl, Resources resources, Typeface myTypeface) {

        txtPictTitle.setTextColor((bln) ? Color.parseColor(PICT_COLOR) : resources.getColor(R.color.pict_off));
        txtPictTitle.setText(txtPict);
        txtPictTitle.setTypeface(myTypeface);

        final String finalTxt= txt;
        // Touch rather than click listeners, because showPopup needs the raw screen coordinates of
        // the release.
        txtPictTitle.setOnTouchListener((view1, event) -> showPopUpOnMouseUp(event, finalTxt));

        lblPictTitle.setText(lbl);
        // Set the text color when it is active
        if (bln) {
            // Only active labels get a color set here; inactive ones keep their current color and
            // add strike-through to their existing paint flags.
            lblPictTitle.setTextColor(Color.parseColor(PICT_COLOR));
        } else {
            // Apply the strikethrough
            lblPictTitle.setPaintFlags(lblPictTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Tapping the label behaves exactly like tapping the icon.
        lblPictTitle.setOnTouchListener((view12, event) -> showPopUpOnMouseUp(event, finalTxt));
    }

    /**
     * Returns true for ACTION_DOWN so the view keeps receiving the gesture; a view that does not
     * consume the down event gets no further events, so the ACTION_UP would never arrive.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean showPopUpOnMouseUp(MotionEvent event, String txt) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showPopup(event.getRawX(), event.getRawY(), txt);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Other actions, such as ACTION_MOVE or ACTION_CANCEL, return false and show nothing.
        return false;
    }

    /**
     * The default placement puts the popup above the touch point, as used by the pictograms.
     */
    private void showPopup(float x, float y, String txt) {
        showPopup(x, y, txt, false);
    }

    /**
     * Centers the popup horizontally on x and places it 30 dp away from y: above the finger by
     * default, below it when isAbove is true.
     */
    private void showPopup(float x, float y, String txt, boolean isAbove) {
        LinearLayout viewGroup = (LinearLayout) getView().findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_info, viewGroup);
        TextView textView = (TextView) layout.findViewById(R.id.txt_popup);
        textView.setText(txt);
        // Measuring first gives the content size used for the window's width and height and for
        // centering it on x.
        layout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final PopupWindow popup = new PopupWindow(getActivity().getApplicationContext());
        popup.setContentView(layout);
        // A focusable popup takes key input while shown; the empty BitmapDrawable gives the window
        // a background drawable.
        popup.setFocusable(true);
        popup.setWidth(layout.getMeasuredWidth());
        popup.setHeight(layout.getMeasuredHeight());
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Example: a 200 by 100 px popup, a touch at (500, 800) and 30 dp converting to 90 px give
        // x 400 and y 610 here, or y 890 in the isAbove branch.
        if (!isAbove)
            popup.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - (layout.getMeasuredWidth() / 2) , (int) y - DisplayUtils.convertDpToPixel(30.0F) - layout.getMeasuredHeight());
        else
            popup.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - (layout.getMeasuredWidth() / 2), (int) y + DisplayUtils.convertDpToPixel(30.0F));
    }

    private void openSocialLink(String value) {
        value = (value.startsWith("http")) ? value: "https://" + value;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(value));
        startActivity(intent);

    }

    /**
     * Builds the tracking label "suchnummer | name | evaid", for example "123 | Am See | 456",
     * used by every tracking event and by currentTrackingData.
     */
    private String getFBString(StellPlatz platz){
        String one = platz.getValue("suchnummer");
        String two = platz.getValue("name");
        String three =  platz.getValue("evaid");

        return one+" | "+two+" | "+three;
    }

    /**
     * Refreshes the average and count for iEva with the views kept by updateData, so it must not
     * be called before the first bind; it repeats the voting part of initBewertungArea.
     */
    public void updateVotingArea() {

        BewertungVO bwDurchschnittsbewertung = AdacApp.getVDbAdapter().getDurchschnittsBewertung("" + this.iEva);
        ratingDurchschnittsbewertung.setRating((float) bwDurchschnittsbewertung.getDurchschnittsBewertung());

        // With no ratings the zone is hidden and the link text cleared; with ratings both links
        // are rebound with the current iEva and ObjektName.
        if (bwDurchschnittsbewertung.getAnzahlBewertungen() == 0) {
            votingZone.setVisibility(View.GONE);
            txtAnzahlBewertungen.setText("Keine Bewertungen");
            btnBewertungenAnsehen.setText("");
        } else {
            votingZone.setVisibility(View.VISIBLE);
            txtAnzahlBewertungen.setText(bwDurchschnittsbewertung.getAnzahlBewertungen() + " Bewertungen");
            btnBewertungenAnsehen.setText("Bewertungen ansehen");
            btnBewertungenAnsehen.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), VotingDurchschnittActivity.class);
                Bundle strBundle = new Bundle();
                strBundle.putInt("extra evaid", iEva);
                strBundle.putString("extra suchnummer", ObjektName);
                intent.putExtras(strBundle);
                startActivity(intent);
            });

            layoutBWZeile.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), VotingDurchschnittActivity.class);
                Bundle strBundle = new Bundle();
                strBundle.putInt("extra evaid", iEva);
                strBundle.putString("extra suchnummer", ObjektName);
                intent.putExtras(strBundle);
                startActivity(intent);
            });
        }

    }

    /**
     * Runs the remaining binding after updateData returns; it is posted to the main-looper
     * handler, so it runs on the UI thread once the current message is done, not on a worker
     * thread.
     */
    private class BackgroundLoader implements Runnable {

        private final StellPlatz stellPlatz;
        private final Resources res;
        private final View view;

        /**
         * Takes the record, resources and view of one bind, so a later bind with other values does
         * not change what this loader fills.
         */
        public BackgroundLoader(StellPlatz stellPlatz, Resources res, View view) {
            this.stellPlatz = stellPlatz;
            this.res = res;
            this.view = view;
        }

        /**
         * Order inside run: social media, tracking, then the sections, so the view event is sent
         * even when a section later fails to parse.
         */
        @Override
        public void run() {

            // As in updateData, a missing or non-numeric "anzahlBilder" counts as 0.
            int countImages = 0;
            try {
                countImages = Integer.valueOf(stellPlatz.getValue("anzahlBilder"));
            } catch (Exception e) {
                AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            }
            // Social media is only considered when the place has at least one image, so a place
            // without images shows no social row even if it has links.
            if (countImages > 0) {

                String fb = stellPlatz.getValue("facebook");
                String yt = stellPlatz.getValue("youtube");
                String ig = stellPlatz.getValue("instagramm");
                String tw = stellPlatz.getValue("twitter");
                String pt = stellPlatz.getValue("pinterest");

                // The row and header appear if any of the five links is set; each button is then
                // shown only for its own non-empty link.
                if (!fb.equals("") || !yt.equals("") || !ig.equals("") || !tw.equals("") || !pt.equals("")) {
                    layoutSocialMedia.setVisibility(View.VISIBLE);
                    secSocialMedia.setVisibility(View.VISIBLE);
                    final ImageView btnFB = (ImageView) layoutSocialMedia.findViewById(R.id.btnFacebook);
                    final ImageView btnYT = (ImageView) layoutSocialMedia.findViewById(R.id.btnYoutube);
                    final ImageView btnIG = (ImageView) layoutSocialMedia.findViewById(R.id.btnInstagramm);
                    final ImageView btnTW = (ImageView) layoutSocialMedia.findViewById(R.id.btnTwitter);
                    final ImageView btnPT = (ImageView) layoutSocialMedia.findViewById(R.id.btnPinterest);

                    if (!fb.equals("")) {
                        btnFB.setVisibility(View.VISIBLE);
                        // Each listener captures its own link string, so every button opens the
                        // link of this loader's place.
                        btnFB.setOnClickListener(view -> openSocialLink(fb));
                    }
                    if (!yt.equals("")) {
                        btnYT.setVisibility(View.VISIBLE);
                        btnYT.setOnClickListener(view -> openSocialLink(yt));
                    }
                    if (!ig.equals("")) {
                        btnIG.setVisibility(View.VISIBLE);
                        btnIG.setOnClickListener(view -> openSocialLink(ig));
                    }
                    if (!tw.equals("")) {
                        btnTW.setVisibility(View.VISIBLE);
                        btnTW.setOnClickListener(view -> openSocialLink(tw));
                    }
                    if (!pt.equals("")) {
                        btnPT.setVisibility(View.VISIBLE);
                        btnPT.setOnClickListener(view -> openSocialLink(pt));
                    }
                }
            }

            // The tracking label is also stored app-wide in currentTrackingData, and the view
            // event records 1 or 0 for whether the place has images.
            AdacApp.currentTrackingData = getFBString(stellPlatz);
            Bundle bundle = new Bundle();
            bundle.putString("platz", getFBString(stellPlatz));
            bundle.putInt("fotoanzeige", (countImages > 0) ? 1 : 0);
            AdacApp.from(getContext()).firebaseTrack("view_stellplatz", bundle);

            // All sections run in this order inside one try: a parse error in one stops every
            // later section and is only logged, leaving those sections unfilled for this place.
            try {
                initBewertungArea(stellPlatz, res, view);
                initDetailArea(stellPlatz, res, view);
                initGelaende(stellPlatz, res, view);
                initAusstattung(stellPlatz, res, view);
                initBesondereGastwuensche(stellPlatz, res, view);
                initFreizeit(stellPlatz, res, view);
                initEinkaufen(stellPlatz, res, view);
            } catch (Exception e) {
                Log.e("Detail", "Exception:" + Log.getStackTraceString(e));
            }
        }
    }

}
