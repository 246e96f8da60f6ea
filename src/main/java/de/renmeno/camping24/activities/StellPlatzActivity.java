/*
 * Displays the detail screen for one StellPlatz record, which is read from the local database by
 * its search number. onResume takes the id and the search number from the intent, or on tablet
 * layouts reuses the last pair, and calls updateData. updateData loads the record and fills the
 * header, image pager, action buttons, section titles and address block straight away. It then
 * posts a BackgroundLoader to a Handler on the main looper, so the ratings, price details,
 * pictogram grids and social links are filled in a later pass on the UI thread. Every pictogram
 * goes through initPictView and every info popup through showPopup. A favourite change is written
 * as JSON to a private SharedPreferences file keyed by the id, then stamped with a modification
 * time and followed by a forced sync.
 */
package de.renmeno.camping24.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.HomeActivity;
import de.renmeno.camping24.MapsFullActivity;
import de.renmeno.camping24.NewsletterActivity;
import de.renmeno.camping24.NoticeActivity;
import de.renmeno.camping24.PanoramicActivity;
import de.renmeno.camping24.R;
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
import de.renmeno.camping24.views.ShareDialog;
import de.renmeno.camping24.voting.BewertungVO;
import de.renmeno.camping24.voting.VotingAccount;
import de.renmeno.camping24.voting.VotingDurchschnittActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Besides the lifecycle methods, updateData, getShareExtras and refresh fulfil PlatzIface. Only
 * updateData does any work, and onResume also calls it to rebuild the whole screen.
 */
public class StellPlatzActivity extends AppCompatActivity implements PlatzIface {
    /**
     * Parsed with Color.parseColor in initPictView for active pictograms and their labels.
     * Inactive glyphs use R.color.pict_off instead, and inactive labels keep their colour but get
     * struck through.
     */
    public static final String PICT_COLOR = "#03927F";
    /**
     * Bound by ButterKnife.inject in onCreate, which has to run before initToolbar uses this
     * field.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the record name, set in updateData. The voting screen receives it under the extra key
     * "extra suchnummer".
     */
    private String ObjektName;
    /**
     * Anchor view for PopupWindow.showAtLocation in showPopup. It is looked up in updateData, so
     * popups can only be placed once a record has been bound.
     */
    private RelativeLayout rootView;
    /**
     * The loader posted by the latest updateData. It is kept so the next call can remove it if it
     * has not run yet; without that, two quick updates could both fill the sections and the older
     * record could end up on screen.
     */
    @Nullable
    private Runnable mBackgroundLoader;
    /**
     * Bound to the main looper, so posted loaders run on the UI thread and may touch views.
     * Posting only defers the work behind what is already queued; it does not move it off that
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // Social Media
    private LinearLayout secSocialMedia;
    /**
     * Both social-media containers are found in initSections and only read later by
     * BackgroundLoader. updateData calls initSections before it posts the loader, so they are
     * always set by then.
     */
    private LinearLayout layoutSocialMedia;

    // Voting
    private RatingBar ratingDurchschnittsbewertung;
    /**
     * These voting views are looked up in updateData and reused by updateVotingArea, so
     * updateVotingArea only works after at least one updateData call. initBewertungArea also reads
     * votingZone.
     */
    private TextView txtAnzahlBewertungen;
    private LinearLayout votingZone;
    private LinearLayout layoutBWZeile;
    private TextView btnBewertungenAnsehen;

    /**
     * Gap in dp between the touch point and the popup edge. showPopup converts it to pixels, then
     * adds it to place the popup below the touch or subtracts it to place it above.
     */
    private final int popupOffsetY = 30;
    /**
     * iEva and strSuchNr remember the last record shown; 0 and the empty string mean none. On
     * tablet layouts, onResume rebinds from them when the intent carries no ids. iEva also keys
     * the voting lookups and the voting-screen extras.
     */
    private int iEva = 0;
    private String strSuchNr = "";
    /**
     * Parent for all Snackbars. It is assigned in updateData, so the favourite and mail feedback
     * only works once a record has been bound.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * Icon fonts for the pictograms. Glyph strings from Constants.PICTMAP_CAMPING or PICTMAP_STELL
     * only turn into symbols when drawn in a typeface, and each pictogram row picks its map and
     * its font as a pair.
     */
    private Typeface mPictosCamping2;
    private Typeface mPictosStell;
    private Typeface mPictosCamping2019;
    private Typeface mPictosCamping;
    private Typeface mPictosStell2;
    /**
     * Kept as a field because the confirm-dialog callback changes its image after initButtons has
     * returned.
     */
    private ImageButton btnFav;

    /**
     * Current record. showShareDialog and showNaviDialogIfInstalled read it, so they must not run
     * before updateData has assigned it.
     */
    private StellPlatz stellPlatz;

    /**
     * Sets up the layout, injection, toolbar, fonts and status bar only. No record data is bound
     * here; that happens in onResume, so returning to the screen rebinds fresh data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stell_detail);
        ButterKnife.inject(this);
        initToolbar();
        HomeActivity.isPhoneLayout();

        // The five icon fonts are loaded from assets once per activity creation and then shared by
        // every initPictView call, rather than reloaded on each update.
        mPictosCamping2019 = Typeface.createFromAsset(getAssets(), "fonts/ADACS2019.otf");
        mPictosCamping = Typeface.createFromAsset(getAssets(), "fonts/ADAC-ACF.otf");
        mPictosCamping2 = Typeface.createFromAsset(getAssets(), "fonts/ADACC_NEU.otf");
        mPictosStell = Typeface.createFromAsset(getAssets(), "fonts/ADACS.otf");
        mPictosStell2 = Typeface.createFromAsset(getAssets(), "fonts/ADACS__.otf");
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the status bar colour of the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must draw the system bar backgrounds itself, otherwise the colour set on
            // the next line is not applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.stellplatz_statusbar));
        }
        // Increments the shown-places counter once per activity creation, so a rebind in onResume
        // or a tablet updateData does not count again.
        Preferences.incPlacesShown(this);
    }

    /**
     * The navigation icon closes the activity. Of the menu items, only actionShare is handled, and
     * the listener returns false in every case.
     */
    private void initToolbar() {
        toolbar.inflateMenu(R.menu.platz_menu);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.actionShare) {
                showShareDialog();
            }
            return false;
        });
    }

    /**
     * Builds the argument bundle for ShareDialog from the current record. All values are raw
     * strings from StellPlatz.getValue, and the address is joined by single spaces, e.g. street
     * "Am See 3", plz "12345" and town "Seedorf" give "Am See 3 12345 Seedorf".
     */
    private void showShareDialog() {
        ShareDialog share = new ShareDialog();
        Bundle extras = new Bundle();
        extras.putString("extra share name", stellPlatz.getValue("name"));
        extras.putString("type", "Stellplatz");
        extras.putString("extra share deeplink", stellPlatz.getValue("website"));
        extras.putString("extra pos lng", stellPlatz.getValue("laenge"));
        extras.putString("extra pos lat", stellPlatz.getValue("breite"));
        extras.putString("extra share name", stellPlatz.getValue("name"));
        extras.putString("extra share phone", stellPlatz.getValue("tel"));
        extras.putString("extra share email", stellPlatz.getValue("email"));
        extras.putString("extra share address", stellPlatz.getValue("strasse") + " " + stellPlatz.getValue("plz") + " " + stellPlatz.getValue("ort"));

        // Latitude comes from the field "breite" and longitude from "laenge". The GPS text is
        // added only when both are non-empty, so a record without a position shares no "gps"
        // entry.
        String lat = stellPlatz.getValue("breite");
        String lng = stellPlatz.getValue("laenge");

        //Add GPS location to share
        if (!lat.equals("") && !lng.equals("")) {

            // A whole-number coordinate gets four decimal places appended for display, e.g. "48"
            // becomes "48.0000", while "48.1372" stays as it is. initAddressArea applies the same
            // rule.
            if (!lat.contains(".")) lat = lat + ".0000";
            if (!lng.contains(".")) lng = lng + ".0000";

            // Yields e.g. "B 48.1372, L 11.5755", followed on a new line by the text that
            // Platz.convLongLat builds from the same two strings.
            String gps = "B " + lat + ", " + "L " + lng;
            gps += "\n" + Platz.convLongLat(lat, lng);
            extras.putString("gps", gps);
        }
        share.setArguments(extras);
        share.show(getSupportFragmentManager(), "");
    }

    /**
     * Runs on every return to the screen. When the intent carries the ids, the notice text,
     * favourite icon and ratings are rebuilt from storage after another screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        // Both extras must be present; with only one of them this branch is skipped and the
        // fallback below decides.
        if (extras != null && extras.containsKey("extra evaid") && extras.containsKey("extra suchnummer")) {
            updateData(getIntent().getExtras().getInt("extra evaid"),
                    getIntent().getExtras().getString("extra suchnummer"));
        } else if (iEva != 0 && !strSuchNr.equals("") && HomeActivity.isTabletLayout()) {
            updateData(iEva, strSuchNr);
        }
    }


    /**
     * Loads the record by search number and rebinds the synchronous parts in a fixed order.
     * initButtons must run before the posted loader, because initDetailArea reads the campcard
     * title visibility that initButtons sets. initSections must run before the post, because the
     * loader uses the social-media views it looks up.
     */
    @Override
    public void updateData(int evaid, String suchnummer) {
        // Global flag set to true whenever a record of this type is shown here.
        AdacApp.isaktPlatzStell = true;
        iEva = evaid;
        strSuchNr = suchnummer;
        ((NestedScrollView) findViewById(R.id.scroll_container)).fullScroll(View.FOCUS_UP);

        // The database lookup uses the search number. The evaid parameter is used for favourites,
        // notices, the nearby search and voting.
        stellPlatz = AdacApp.getDbAdapter().getStellPlatz(suchnummer);
        // Cached for the voting-screen extras built in initBewertungArea and updateVotingArea.
        ObjektName = stellPlatz.getValue("name");

        ((TextView) findViewById(R.id.txt_title2)).setText(stellPlatz.getValue("name"));
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        rootView = findViewById(R.id.rootView);
        ratingDurchschnittsbewertung = findViewById(R.id.ratingDurchschnittsbewertung);
        txtAnzahlBewertungen = findViewById(R.id.txtAnzahlBewertungen);
        votingZone = findViewById(R.id.voting_zone);
        layoutBWZeile = findViewById(R.id.layoutBWZeile);
        btnBewertungenAnsehen = findViewById(R.id.btnBewertungenAnsehen);
        // A missing or non-numeric image count is logged and treated as 0, which hides the pager
        // below.
        int iPics = 0;
        try {
            iPics = Integer.valueOf(stellPlatz.getValue("anzahlBilder"));
        } catch (Exception e) {
            AdacApp.ERROR(getClass().getSimpleName(), e.toString());
        }
        RelativeLayout relViewPager = findViewById(R.id.lay_view_pager);
        // With iPics > 0 the pager gets an adapter built from the search number and the count.
        // Otherwise the whole pager container is removed from the layout.
        if (iPics > 0) {
            relViewPager.setVisibility(View.VISIBLE);
            ImagePagerPreviewAdapter mPagerAdapter = new ImagePagerPreviewAdapter(suchnummer, iPics);
            ViewPager mPager = findViewById(R.id.view_pager);
            mPager.setAdapter(mPagerAdapter);
            // Keeps one page on each side of the current one alive, so neighbouring images are
            // ready when swiping.
            mPager.setOffscreenPageLimit(1);
        } else {
            relViewPager.setVisibility(View.GONE);
        }
        initButtons(stellPlatz, evaid);
        initSections();
        initAddressArea(stellPlatz);
        // Drops a loader still queued from a previous updateData, so only the newest record's
        // details are rendered.
        if (mBackgroundLoader != null) {
            mHandler.removeCallbacks(mBackgroundLoader);
        }
        // The loader captures this record and the current Resources. Even if stellPlatz changes
        // before it runs, it renders the record it was created for.
        mBackgroundLoader = new BackgroundLoader(stellPlatz, getResources());
        mHandler.post(mBackgroundLoader);
    }

    /**
     * Wires all header buttons for one record. evaid is the key in the favourites file and the
     * notice id, while the map, nearby and navigation actions use the record's coordinates.
     */
    private void initButtons(@NonNull final StellPlatz mMainPlatz, final int evaid) {

        RelativeLayout layoutNotice = findViewById(R.id.layoutIndicator);
        LinearLayout layoutNoticeText = findViewById(R.id.layout_notice);
        TextView txtNoticeIndicator = findViewById(R.id.txt_notice);

        // Favourites live in the private file "prefs favoriten new", one entry per favourite. Each
        // entry is keyed by the evaid as a decimal string and holds a JSON object. The file may
        // also hold the boolean "prefs favoriten sync empty".
        SharedPreferences prefs_favoriten = getSharedPreferences("prefs favoriten new", MODE_PRIVATE);
        prefs_favoriten.edit();
        // Read once while binding, to pick the initial icon and notice text. The favourite click
        // handler reads the file again, so it acts on the state at click time.
        boolean isFavorite = prefs_favoriten.contains(Integer.toString(evaid));
        txtNoticeIndicator.setText(R.string.notiz_hinweis);
        if (isFavorite) {
            // A stored note replaces the default hint. Entries that do not parse as FavInfo2 are
            // ignored and the hint stays.
            Gson gson = new Gson();
            String favOld = prefs_favoriten.getString(Integer.toString(evaid), "");
            if (favOld != "") {
                try {
                    FavInfo2 fav = gson.fromJson(favOld, FavInfo2.class);
                    if (fav.getNotiz() != null && !fav.getNotiz().equals("")) {
                        txtNoticeIndicator.setText(fav.getNotiz());
                    }
                } catch (Exception ignore) {
                }
            }
        }
        // Both the indicator and the note text open NoticeActivity for this evaid, with isCamping
        // set to false.
        layoutNotice.setOnClickListener(v -> {
            Intent asNotize = new Intent(AdacApp.getContext(), NoticeActivity.class);
            asNotize.putExtra("extra notice title", Integer.toString(evaid));
            asNotize.putExtra("isCamping", false);
            startActivity(asNotize);
        });
        layoutNoticeText.setOnClickListener(v -> {
            Intent asNotize = new Intent(AdacApp.getContext(), NoticeActivity.class);
            asNotize.putExtra("extra notice title", Integer.toString(evaid));
            asNotize.putExtra("isCamping", false);
            startActivity(asNotize);
        });

        ImageButton btnMaps = findViewById(R.id.btn_map);
        // The tracking event is sent before the position check, so a tap on a record without a
        // position is tracked even though no map opens.
        btnMaps.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_map", b);

            Intent asMaps = new Intent(AdacApp.getContext(), MapsFullActivity.class);
            asMaps.putExtra("iscamping", false);
            // The favourites file is read again here, so the map receives the current state.
            asMaps.putExtra("extra map favorit", prefs_favoriten.contains(Integer.toString(evaid)));
            asMaps.putExtra("extra map title", mMainPlatz.getValue("name"));
            asMaps.putExtra("extra map snippet", mMainPlatz.getValue("plz") + " " + mMainPlatz.getValue("ort"));
            // Without a position the handler returns and no map is shown. Below, the coordinates
            // are parsed with Double.valueOf, so hasPosition must guarantee that both are numeric.
            if (!mMainPlatz.hasPosition()) {
                return;
            }
            asMaps.putExtra("extra pos lat", Double.valueOf(mMainPlatz.getValue("breite")));
            asMaps.putExtra("extra pos lng", Double.valueOf(mMainPlatz.getValue("laenge")));
            startActivity(asMaps);
        });

        ImageButton btnNear = findViewById(R.id.btn_near);
        // Same pattern as the map button: tracking first, then a silent return when the record has
        // no position. Otherwise the nearby search starts around its coordinates and passes evaid
        // along.
        btnNear.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_nearby", b);

            Intent asNear = new Intent(AdacApp.getContext(), NearActivity.class);
            if (!mMainPlatz.hasPosition()) {
                return;
            }
            asNear.putExtra("extra pos lat", Double.valueOf(mMainPlatz.getValue("breite")));
            asNear.putExtra("extra pos lng", Double.valueOf(mMainPlatz.getValue("laenge")));
            asNear.putExtra("extra evaid", evaid);
            asNear.putExtra("iscamping", false);
            startActivity(asNear);
        });

        ImageButton btnNavi = findViewById(R.id.btn_navi);
        // Tracks the tap and hands over to showNaviDialogIfInstalled, which reads the coordinates
        // from the stellPlatz field rather than from mMainPlatz.
        btnNavi.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_navigation", b);

            showNaviDialogIfInstalled();
        });

        btnFav = findViewById(R.id.btn_favorite);
        // Initial icon, based on the state read at binding time; the click handler switches it
        // afterwards.
        if (isFavorite) {
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        } else {
            btnFav.setImageResource(R.drawable.favoriten_white_off);
        }


        // Toggles the favourite. A stored entry with a non-empty note asks for confirmation before
        // removal, a stored entry without a note is removed at once, and a missing entry is added
        // as FavInfo1. Every path that changes the file ends by stamping the local modification
        // time, forcing a sync and setting the reload flag.
        btnFav.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_favorite", b);

            SharedPreferences.Editor editor1 = prefs_favoriten.edit();

            // Checked again at click time, so changes to the file made since binding are
            // respected.
            if (prefs_favoriten.contains(Integer.toString(evaid))) {

                Gson gson = new Gson();
                String favOld = prefs_favoriten.getString(Integer.toString(evaid), "");
                String notiz = "";

                // The note is taken from the stored JSON. A parse failure leaves notiz empty, so
                // such an entry is removed without the confirmation dialog.
                if (favOld != "") {
                    try {
                        FavInfo2 fav = gson.fromJson(favOld, FavInfo2.class);
                        if (fav.getNotiz() != null && !fav.getNotiz().equals("")) {
                            Log.i("IST Favorit", "NOTIZ:<" + fav.getNotiz() + ">");
                            notiz = fav.getNotiz();
                        }
                    } catch (Exception ignore) {
                    }
                }
                // The dialog is needed because the note is read from the favourite entry itself
                // and goes away with it. Abbrechen or dismissing the dialog leaves the file
                // untouched.
                if (!notiz.equals("")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(StellPlatzActivity.this, R.style.AlertDialogCustom);
                    alertDialog.setMessage("Favorit entfernen? Ihre Notiz wird dadurch ebenfalls entfernt.");
                    alertDialog.setTitle("Hinweis");
                    alertDialog.setPositiveButton("Entfernen",
                            (dialog, which) -> {
                                btnFav.setImageResource(R.drawable.favoriten_white_off);
                                // editor1 was created before the dialog, but its removal is only
                                // queued and committed when Entfernen is pressed.
                                editor1.remove(Integer.toString(evaid));
                                txtNoticeIndicator.setText(R.string.notiz_hinweis);
                                AdacApp.LOG("favorite " + evaid + " removed", 4);
                                Snackbar.make(coordinatorLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();
                                editor1.commit();
                                // After the removal is committed, the file is inspected. If it is
                                // now empty, or holds only the marker, the marker "prefs favoriten
                                // sync empty" is set to true. For example, removing the last
                                // favourite leaves an empty map, and the second commit writes the
                                // marker.
                                if (prefs_favoriten.getAll().isEmpty() || (prefs_favoriten.getAll().size() == 1 && prefs_favoriten.contains("prefs favoriten sync empty"))) {
                                    AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                                    editor1.putBoolean("prefs favoriten sync empty", true);
                                }
                                editor1.commit();
                                // The new timestamp is stored in the syncer's static field, then
                                // persisted via VotingAccount, and only then is
                                // HomeActivity.forceSync triggered.
                                AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                                VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);
                                HomeActivity.forceSync();
                                // Sets "prefs reload favoriten" to true in the separate "prefs"
                                // file; nothing in this activity reads it back.
                                SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                                editor.putBoolean("prefs reload favoriten", true);
                                editor.commit();
                            });

                    alertDialog.setNegativeButton("Abbrechen", null);
                    alertDialog.setCancelable(true);
                    alertDialog.create().show();
                } else {
                    // Same steps as the confirmed removal, done straight away because there is no
                    // note to lose.
                    editor1.remove(Integer.toString(evaid));
                    btnFav.setImageResource(R.drawable.favoriten_white_off);
                    AdacApp.LOG("favorite " + evaid + " removed", 4);

                    Snackbar.make(coordinatorLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();

                    editor1.commit();

                    if (prefs_favoriten.getAll().isEmpty() || (prefs_favoriten.getAll().size() == 1 && prefs_favoriten.contains("prefs favoriten sync empty"))) {
                        AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                        editor1.putBoolean("prefs favoriten sync empty", true);
                    }
                    editor1.commit();
                    AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                    VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);
                    HomeActivity.forceSync();
                    SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                    editor.putBoolean("prefs reload favoriten", true);
                    editor.commit();
                }
            } else {
                Gson gson = new Gson();
                // A new favourite is stored as Gson JSON of FavInfo1, built from this evaid with
                // false as its second argument.
                FavInfo1 fav = new FavInfo1(evaid, false);
                String favString = gson.toJson(fav);
                editor1.putString(Integer.toString(evaid), favString);

                btnFav.setImageResource(R.drawable.favoriten_white_on);
                AdacApp.LOG("favorite " + evaid + " added", 4);

                Snackbar.make(coordinatorLayout, "Zu Favoriten hinzugefügt", Snackbar.LENGTH_LONG).show();

                editor1.commit();

                if (prefs_favoriten.getAll().isEmpty() || (prefs_favoriten.getAll().size() == 1 && prefs_favoriten.contains("prefs favoriten sync empty"))) {
                    AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                    editor1.putBoolean("prefs favoriten sync empty", true);
                }
                editor1.commit();
                AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                VotingAccount.saveLastModified(AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime);
                HomeActivity.forceSync();
                SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                editor.putBoolean("prefs reload favoriten", true);
                editor.commit();
            }
        });

        Button btnCamc = findViewById(R.id.btn_campcard);
        String campcard = mMainPlatz.getValue("detailsPreis");
        String rabattSpez = mMainPlatz.getValue("spezial");

        TextView txtCamcardD = findViewById(R.id.txt_det_title_campcard);
        TextView txtCamcardB = findViewById(R.id.txt_det_campcard);

        // The campcard area counts as active when either the price details or the special discount
        // text is present.
        boolean camcMode = (!campcard.equals("") || !rabattSpez.equals(""));

        String camcString;
        if (camcMode) {
            btnCamc.setBackground(AppCompatResources.getDrawable(this, R.drawable.ic_campcard));
            // Builds the text as a header string plus one line per present part. For example,
            // details "ab 10 EUR" with no special give the header followed by "\nab 10 EUR". The
            // result is rendered through Html.fromHtml below.
            camcString = "";
            if (!campcard.equals("") || !rabattSpez.equals("")) {
                camcString += getString(R.string.campcard_stell);

                camcString += campcard.equals("") ? "" : "\n" + campcard;
                camcString += rabattSpez.equals("") ? "" : "\n" + getString(R.string.campcard_spezial, rabattSpez);
            }
            // With discount data, the button scrolls the page to the top of the price section
            // instead of opening anything.
            btnCamc.setOnClickListener(v -> {

                NestedScrollView scroll = findViewById(R.id.scroll_container);
                View campPreisView = findViewById(R.id.sep_preise);
                scroll.scrollTo(0, campPreisView.getTop());
            });
            txtCamcardB.setVisibility(View.VISIBLE);
            txtCamcardD.setVisibility(View.VISIBLE);
        } else {
            // Without discount data the off icon is used, the text is still set, and both campcard
            // views are hidden. initDetailArea relies on the title being GONE here to decide
            // whether to hide the price block.
            btnCamc.setBackground(AppCompatResources.getDrawable(this, R.drawable.ic_campcard_off));
            camcString = getString(R.string.campcard_kein_rabatt);
            txtCamcardB.setVisibility(View.GONE);
            txtCamcardD.setVisibility(View.GONE);
        }
        txtCamcardB.setText(Html.fromHtml(camcString));

        Button btnPano = findViewById(R.id.btn_panorama);
        // The panorama count must be an integer string. Unlike anzahlBilder it is parsed without a
        // guard, so a bad value throws out of initButtons and updateData.
        final int iPano = Integer.valueOf(mMainPlatz.getValue("anzahlPanorama"));

        // A positive count opens the panorama viewer with the count passed as images. With 0 the
        // button shows its off background, and a tap only explains that no panoramas exist.
        if (iPano > 0) {
            btnPano.setOnClickListener(v -> {

                Bundle b = new Bundle();
                b.putString("platz", getFBString(mMainPlatz));
                AdacApp.from(this).firebaseTrack("detail_action_360", b);

                Intent asPanorama = new Intent(StellPlatzActivity.this, PanoramicActivity.class);
                asPanorama.putExtra("evaid", mMainPlatz.getValue("suchnummer"));
                asPanorama.putExtra("suchnummer", mMainPlatz.getValue("evaid"));
                asPanorama.putExtra("iscamping", false);
                asPanorama.putExtra("images", iPano);
                startActivity(asPanorama);
            });
        } else {

            btnPano.setBackgroundResource(R.drawable.btn_panorama_off);

            // Returning true only for ACTION_UP leaves the other events to the button's own
            // handling. The popup is shown below the touch point.
            btnPano.setOnTouchListener((v, event) -> {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPopup(event.getRawX(), event.getRawY(), "Keine 360° Bilder vorhanden", true);
                    return true;
                } else {
                    return false;
                }
            });
        }

        Button btnBest = findViewById(R.id.btn_best);
        String stellPopup;
        // auszBest must also be an integer string. Exactly 1 turns the comfort icon on and any
        // other number shows the off icon; both states explain themselves in a popup on touch.
        int auszBest = Integer.valueOf(mMainPlatz.getValue("auszBest"));
        if (auszBest == 1) {
            btnBest.setBackgroundResource(R.drawable.comfort_on);
            stellPopup = getString(R.string.detail_komfort);
        } else {
            btnBest.setBackgroundResource(R.drawable.comfort_off);
            stellPopup = getString(R.string.detail_kein_komfort);
        }
        btnBest.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), stellPopup, true);
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Starts route guidance to the current record. With no navigation app a toast is shown, with
     * exactly one its intent is started directly, and with two or more NaviDialog lets the user
     * choose, receiving the same coordinate and name arguments.
     */
    private void showNaviDialogIfInstalled() {
        Bundle args = new Bundle();

        args.putString("extra pos lat", stellPlatz.getValue("breite"));
        args.putString("extra pos lng", stellPlatz.getValue("laenge"));
        args.putString("extra share name", stellPlatz.getValue("name"));

        PackageManager packageManager = getPackageManager();
        // NavigationHelper returns the installed navigation apps as strings; their count alone
        // picks the branch.
        ArrayList<String> naviApps = NavigationHelper.getInstalledNavigationApps(packageManager, getResources());

        if (naviApps.size() == 0) {
            Toast.makeText(this, R.string.err_no_navi_app, Toast.LENGTH_SHORT).show();
        } else if (naviApps.size() == 1) {
            Intent naviIntent = NavigationHelper.getNavigationIntent(naviApps.get(0), getResources(), args);
            // A null intent for the single app means nothing happens. FLAG_ACTIVITY_NEW_TASK
            // starts the navigation app in its own task, and a missing target activity is only
            // logged.
            if (naviIntent != null) {
                naviIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(naviIntent);
                } catch (ActivityNotFoundException ex) {
                    AdacApp.ERROR(this.getClass().getSimpleName(), ex.toString());
                }
            }
        } else {
            NaviDialog navi = new NaviDialog();
            navi.setArguments(args);
            navi.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * Sets the heading of each detail section. Every section container includes a view with the id
     * txt_section, so the lookup is scoped to that container to reach the right heading.
     */
    private void initSections() {

        String tag;

        //Hinweise
        LinearLayout layNotice = findViewById(R.id.sep_notice);

        tag = getString(R.string.detail_sep_notice);
        ((TextView) layNotice.findViewById(R.id.txt_section)).setText(tag);

        //Profil
        LinearLayout layVoting = findViewById(R.id.sep_rating);

        tag = "Profil";
        ((TextView) layVoting.findViewById(R.id.txt_section)).setText(tag);

        //Preise
        LinearLayout layoutPrice = findViewById(R.id.sep_preise);

        TextView sectionPrices = layoutPrice.findViewById(R.id.txt_section);

        // The price info button shows its description popup below the touch point on ACTION_UP.
        Button prices_infoBtn = layoutPrice.findViewById(R.id.btnInfo);
        prices_infoBtn.setVisibility(View.VISIBLE);
        prices_infoBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), getString(R.string.section_price_description), true);
                return true;
            } else {
                return false;
            }
        });

        // The price heading gets the validity text appended after a space when present, e.g.
        // "Preise" plus "Saison A" gives "Preise Saison A".
        String preisgueltigkeit = stellPlatz.getValue("preisgueltigkeit");
        if (preisgueltigkeit.isEmpty()) {
            sectionPrices.setText("Preise");
        } else {

            sectionPrices.setText("Preise " + preisgueltigkeit);
        }
        // Camper Bewertungen
        LinearLayout layRating = findViewById(R.id.sep_camperbewertungen);
        tag = getString(R.string.detail_sep_camperbewertungen);
        ((TextView) layRating.findViewById(R.id.txt_section)).setText(tag);

        //Details
        LinearLayout layDetails = findViewById(R.id.sep_details);
        tag = getString(R.string.detail_sep_details);
        ((TextView) layDetails.findViewById(R.id.txt_section)).setText(tag);

        //Gelände
        LinearLayout layGelaende = findViewById(R.id.sep_gelaende);
        tag = getString(R.string.detail_sep_gelaende);
        ((TextView) layGelaende.findViewById(R.id.txt_section)).setText(tag);

        //Ausstattung
        LinearLayout layAusst = findViewById(R.id.sep_ausstattung);
        tag = getString(R.string.detail_sep_ausstattung);
        ((TextView) layAusst.findViewById(R.id.txt_section)).setText(tag);

        //Besondere-Gastwünsche
        LinearLayout layBeson = findViewById(R.id.sep_besondere_gastwuensche);
        tag = getString(R.string.detail_sep_besondere_gastwuensche);
        ((TextView) layBeson.findViewById(R.id.txt_section)).setText(tag);

        //Freizeit
        LinearLayout layFreizeit = findViewById(R.id.sep_freizeit);
        tag = getString(R.string.detail_sep_freizeit);
        ((TextView) layFreizeit.findViewById(R.id.txt_section)).setText(tag);

        //Einkaufen
        LinearLayout layEinkaufen = findViewById(R.id.sep_einkaufen);
        tag = getString(R.string.detail_sep_einkaufen);
        ((TextView) layEinkaufen.findViewById(R.id.txt_section)).setText(tag);

        // Stored in fields because BackgroundLoader shows this section later, and only when the
        // record has social links and images.
        secSocialMedia = findViewById(R.id.sep_socialMedia);
        layoutSocialMedia = findViewById(R.id.layoutSocialMedia);
        tag = "Social Media Kanäle";
        ((TextView) secSocialMedia.findViewById(R.id.txt_section)).setText(tag);
    }

    /**
     * Fills the address card. Each optional row is hidden first and shown only when its data is
     * present, which also clears rows left over from a previously shown record when updateData
     * runs again.
     */
    private void initAddressArea(@NonNull final StellPlatz mMainPlatz) {
        String strVal;
        ((TextView) findViewById(R.id.txt_adr_title)).setVisibility(View.VISIBLE);

        TextView txtType = findViewById(R.id.txt_adr_type);
        txtType.setText(getString(R.string.detail_type_stellplatz));
        txtType.setVisibility(View.VISIBLE);

        TextView txtSNr = findViewById(R.id.txt_adr_suchnummer);
        strVal = getString(R.string.detail_suchnummer, mMainPlatz.getValue("suchnummer"));
        // The whole formatted string is cut at its first hyphen and only the part before it is
        // shown, e.g. a formatted "Nr. 12345-6" shows as "Nr. 12345".
        txtSNr.setText(strVal.split("-")[0]);
        txtSNr.setVisibility(View.VISIBLE);

        TextView txtRegion = findViewById(R.id.txt_adr_land_region);
        txtRegion.setVisibility(View.GONE);
        strVal = "";
        String reg = mMainPlatz.getValue("land");
        String nutsText = mMainPlatz.getValue("region");
        // Country and region are joined with ", " unless the region is empty or equals the
        // country. For example, "Italien" and "Toskana" give "Italien, Toskana", while "Italien"
        // twice gives "Italien". The row stays hidden when both are empty.
        if (!reg.equals("") || !nutsText.equals("")) {
            strVal += reg.equals("") ? "" : reg;
            strVal += reg.equals(nutsText) ? "" : nutsText.equals("") ? "" : ", " + nutsText;
            txtRegion.setVisibility(View.VISIBLE);
            txtRegion.setText(strVal);
        }

        TextView txtStreet = findViewById(R.id.txt_adr_strasse);
        txtStreet.setVisibility(View.GONE);
        strVal = mMainPlatz.getValue("strasse");
        if (!strVal.equals("")) {
            txtStreet.setText(strVal);
            txtStreet.setVisibility(View.VISIBLE);
        }

        TextView txtAddress = findViewById(R.id.txt_adr_plz_ort);
        txtAddress.setVisibility(View.GONE);
        String plz = mMainPlatz.getValue("plz");
        String town = mMainPlatz.getValue("ort");
        String bez = mMainPlatz.getValue("beiOrt");

        // The beiOrt text goes on a second line under the town. The postcode line only appears
        // when both postcode and town are non-empty.
        if (!bez.equals("")) town += "\n" + bez;
        if (!plz.equals("") && !town.equals("")) {
            txtAddress.setText(plz + " " + town);
            txtAddress.setVisibility(View.VISIBLE);
        }

        TextView txtPhone = findViewById(R.id.txt_adr_tel);
        txtPhone.setVisibility(View.GONE);

        final String tel = mMainPlatz.getValue("tel");
        if (!tel.equals("")) {
            txtPhone.setVisibility(View.VISIBLE);
            // Linkify colours the number like a link, but because links are not clickable, the tap
            // goes to the view's own click listener, which tracks it and opens the dialer.
            txtPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            txtPhone.setLinksClickable(false);
            txtPhone.setLinkTextColor(Color.parseColor("#3272b9"));
            txtPhone.setText(getString(R.string.detail_tel, tel));
        }
        // The listener is set even without a number, but the view is then GONE and cannot be
        // tapped.
        txtPhone.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_phone", b);

            // Every character except digits, '+' and '|' is stripped before the tel: URI is built,
            // e.g. "+12 (0) 34 567" becomes "+12034567".
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replaceAll("[^0-9|\\+]", ""))));
        });

        TextView txtEmail = findViewById(R.id.txt_adr_email);
        txtEmail.setVisibility(View.GONE);
        final String mail = mMainPlatz.getValue("email");
        if (!mail.equals("")) {
            txtEmail.setVisibility(View.VISIBLE);
            txtEmail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            txtEmail.setLinksClickable(false);
            txtEmail.setLinkTextColor(Color.parseColor("#3272b9"));
            // The address is wrapped in a mailto anchor, inserted into the detail_email format and
            // parsed as HTML, so it shows as a link.
            String wrktxt = "<a href=\"mailto:" + mail + "\">" + mail + "</a>";
            txtEmail.setText(Html.fromHtml(getString(R.string.detail_email, wrktxt)));
        }

        txtEmail.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_mail", b);

            // Opens a chooser for a SENDTO intent with a mailto URI. When no app can handle it,
            // the ActivityNotFoundException is turned into a Snackbar.
            Intent intentMail = new Intent(Intent.ACTION_SENDTO);
            intentMail.setType("text/html");
            intentMail.setData(Uri.parse("mailto:" + mail));
            try {
                startActivity(Intent.createChooser(intentMail, "Mail senden"));
            } catch (ActivityNotFoundException ex) {
                Snackbar.make(coordinatorLayout, R.string.err_no_mail_clients, Snackbar.LENGTH_SHORT).show();
            }
        });

        TextView txtWebsite = findViewById(R.id.txt_adr_web);
        txtWebsite.setVisibility(View.GONE);
        final String website = mMainPlatz.getValue("website");
        if (!website.equals("")) {
            txtWebsite.setVisibility(View.VISIBLE);
            txtWebsite.setAutoLinkMask(Linkify.WEB_URLS);
            txtWebsite.setLinksClickable(false);
            txtWebsite.setLinkTextColor(Color.parseColor("#3272b9"));
            txtWebsite.setText(getString(R.string.detail_web, website));
        }
        txtWebsite.setOnClickListener(v -> {

            Bundle b = new Bundle();
            b.putString("platz", getFBString(mMainPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_web", b);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://" + website + "?app=ADAC_Camping_ANDROID_18"));
            startActivity(intent);
        });

        TextView txtGPSLngLat = findViewById(R.id.txt_adr_gps_long_lat);
        TextView txtGPSNorthEast = findViewById(R.id.txt_adr_gps_north_east);
        txtGPSLngLat.setVisibility(View.GONE);
        txtGPSNorthEast.setVisibility(View.GONE);

        String strBreite = mMainPlatz.getValue("breite");
        String strLaenge = mMainPlatz.getValue("laenge");

        // Both coordinates must be present. They get the same ".0000" padding as in the share
        // dialog and are shown twice: once as "B …, L …" and once as converted by
        // Platz.convLongLat.
        if (!strBreite.equals("") && !strLaenge.equals("")) {
            if (!strBreite.contains(".")) strBreite = strBreite + ".0000";
            if (!strLaenge.contains(".")) strLaenge = strLaenge + ".0000";

            String strLatLng = "B " + strBreite + ", " + "L " + strLaenge;
            txtGPSLngLat.setText(getString(R.string.detail_gps, strLatLng));
            txtGPSLngLat.setVisibility(View.VISIBLE);

            txtGPSNorthEast.setText(Platz.convLongLat(strBreite, strLaenge));
            txtGPSNorthEast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the profile ratings and the user-rating summary. Each profile value has its comma
     * decimal separator turned into a dot before parsing, e.g. "3,5" becomes 3.5f. An empty or
     * non-numeric value throws NumberFormatException, which the try block in BackgroundLoader
     * catches, skipping all later sections.
     */
    private void initBewertungArea(@NonNull final StellPlatz mMainPlatz, Resources res) {

        //Bewertungen
        String strValue = mMainPlatz.getValue("profilGelaende").replace(",", ".");
        final float iRateVal = Float.valueOf(strValue);
        strValue = mMainPlatz.getValue("profilWasser").replace(",", ".");
        final float iRateVal2 = Float.valueOf(strValue);
        strValue = mMainPlatz.getValue("profilBetreuung").replace(",", ".");
        final float iRateVal3 = Float.valueOf(strValue);

        AppCompatRatingBar ratingGesamt = findViewById(R.id.ratingGesamt);
        strValue = mMainPlatz.getValue("profilGesamt").replace(",", ".");
        // The overall profile rating is set and then hidden, so it never shows on this screen.
        ratingGesamt.setRating(Float.valueOf(strValue));
        ratingGesamt.setVisibility(View.GONE);

        RatingBar ratingPlatz = findViewById(R.id.ratingPlatz);
        RatingBar ratingVersorgung = findViewById(R.id.ratingVersorgung);
        RatingBar ratingService = findViewById(R.id.ratingService);

        TextView txtRatingPlatz = findViewById(R.id.txtRatingPlatz);
        TextView txtRatingVersorgung = findViewById(R.id.txtRatingVersorgung);
        TextView txtRatingService = findViewById(R.id.txtRatingService);

        ratingPlatz.setRating(iRateVal);
        ratingVersorgung.setRating(iRateVal2);
        ratingService.setRating(iRateVal3);

        // String.format uses the default locale, so 3.5f prints as "3.5" or "3,5" depending on the
        // device language.
        txtRatingPlatz.setText(String.format("%.1f", iRateVal));
        txtRatingVersorgung.setText(String.format("%.1f", iRateVal2));
        txtRatingService.setText(String.format("%.1f", iRateVal3));

        //Ausblenden wenn keinerlei Werte ausgeliefert wurden
        if (iRateVal == 0 && iRateVal2 == 0 && iRateVal3 == 0) {
            // The profile section and its heading disappear only when all three values are exactly
            // 0.
            findViewById(R.id.rating_view).setVisibility(View.GONE);
            findViewById(R.id.sep_rating).setVisibility(View.GONE);
        }

        //Durchschnittsbewertung aus DB lesen
        BewertungVO bewertungen = AdacApp.getVDbAdapter().getDurchschnittsBewertung("" + iEva);

        // This local shadows the field of the same name but refers to the same view id. The
        // average comes from the voting database, looked up with iEva as a string.
        RatingBar ratingDurchschnittsbewertung = findViewById(R.id.ratingDurchschnittsbewertung);
        ratingDurchschnittsbewertung.setRating((float) bewertungen.getDurchschnittsBewertung());

        TextView txtAnzahlBewertungen = findViewById(R.id.txtAnzahlBewertungen);
        TextView btnBewertungenAnsehen = findViewById(R.id.btnBewertungenAnsehen);
        // With no user ratings, the zone is hidden and the link text cleared, so there is nothing
        // to tap. Otherwise the count text is shown and both click targets lead to the voting
        // screen.
        if (bewertungen.getAnzahlBewertungen() == 0) {
            votingZone.setVisibility(View.GONE);
            txtAnzahlBewertungen.setText("Keine Bewertungen");
            btnBewertungenAnsehen.setText("");
        } else {
            votingZone.setVisibility(View.VISIBLE);
            txtAnzahlBewertungen.setText(bewertungen.getAnzahlBewertungen() + " Bewertungen");
            btnBewertungenAnsehen.setText("Bewertungen ansehen");
            // Both targets pass iEva as "extra evaid" and the record name as "extra suchnummer".
            LinearLayout layoutBWZeile = findViewById(R.id.layoutBWZeile);
            btnBewertungenAnsehen.setOnClickListener(v -> {

                Intent asPlatzBW = new Intent(StellPlatzActivity.this, VotingDurchschnittActivity.class);

                Bundle b = new Bundle();
                b.putInt("extra evaid", iEva);
                b.putString("extra suchnummer", ObjektName);
                asPlatzBW.putExtras(b);

                startActivity(asPlatzBW);
            });
            layoutBWZeile.setOnClickListener(v -> {

                Intent asPlatzBW = new Intent(StellPlatzActivity.this, VotingDurchschnittActivity.class);

                Bundle b = new Bundle();
                b.putInt("extra evaid", iEva);
                b.putString("extra suchnummer", ObjektName);
                asPlatzBW.putExtras(b);

                startActivity(asPlatzBW);
            });
        }

    }

    /**
     * Fills the textual detail block: opening times, prices, included and extra-cost items,
     * descriptions, notes, access, leisure text and the newsletter banner. Nearly every row starts
     * hidden and is shown only when its value is non-empty.
     */
    private void initDetailArea(@NonNull final StellPlatz mMainPlatz, Resources res) {
        String strVal;

        TextView txtBetriebszeit = findViewById(R.id.txt_det_betriebszeit);
        TextView txtBetriebszeitD = findViewById(R.id.txt_det_title_betriebszeit);
        txtBetriebszeitD.setVisibility(View.VISIBLE);
        txtBetriebszeit.setVisibility(View.VISIBLE);

        strVal = mMainPlatz.getValue("betriebszeit");
        String anfahrt = mMainPlatz.getValue("anfahrt");
        // Empty opening times fall back to a resource text. The access text, if any, follows on a
        // new line, e.g. "April bis Oktober" plus "Zufahrt über B1" gives two lines.
        if (strVal.equals("")) {
            strVal = getString(R.string.detail_det_betriebszeit_ka);
        }
        strVal += anfahrt.equals("") ? "" : "\n" + anfahrt;
        txtBetriebszeit.setText(strVal);

        TextView txtPreise = findViewById(R.id.txt_det_preise);
        txtPreise.setVisibility(View.GONE);
        strVal = mMainPlatz.getValue("preise");
        if (!strVal.equals("")) {
            txtPreise.setVisibility(View.VISIBLE);
            txtPreise.setText(strVal);
        }

        String vergleichsPreisHS = mMainPlatz.getValue("paarVergleichsPreisHS");
        String vergleichsPreisNS = mMainPlatz.getValue("paarVergleichsPreisNS");

        TextView txtHS = findViewById(R.id.txt_det_hs);
        TextView txtHSD = findViewById(R.id.txt_det_title_hs);
        TextView txtNS = findViewById(R.id.txt_det_ns);
        TextView txtNSD = findViewById(R.id.txt_det_title_ns);

        txtHS.setVisibility(View.GONE);
        txtHSD.setVisibility(View.GONE);
        txtNS.setVisibility(View.GONE);
        txtNSD.setVisibility(View.GONE);

        // Each comparison price is shown as "2 Personen ab X" together with its title, e.g. "12
        // EUR" becomes "2 Personen ab 12 EUR".
        if (!vergleichsPreisHS.isEmpty()) {
            txtHS.setVisibility(View.VISIBLE);
            txtHSD.setVisibility(View.VISIBLE);
            txtHS.setText(String.format("2 Personen ab %s", vergleichsPreisHS));
        }

        if (!vergleichsPreisNS.isEmpty()) {
            txtNS.setVisibility(View.VISIBLE);
            txtNSD.setVisibility(View.VISIBLE);

            txtNS.setText(String.format("2 Personen ab %s", vergleichsPreisNS));
        }

        // Preise inkludiert:
        String kurtaxe = mMainPlatz.getValue("kurtaxeInkl");
        String strom = mMainPlatz.getValue("stromInkl");
        String dusche = mMainPlatz.getValue("duscheInkl");
        String muellgebuehren = mMainPlatz.getValue("muellInkl");
        String wlan = mMainPlatz.getValue("wlanInkl");

        String grauwasser = mMainPlatz.getValue("grauwasserInkl");
        String frischwasser = mMainPlatz.getValue("frischwasserInkl");
        String chemietoilette = mMainPlatz.getValue("chemietoiletteInkl");

        String hundInkl = mMainPlatz.getValue("hundInkl");
        String hundPreis = mMainPlatz.getValue("hundPreis");

        TextView txtInkl = findViewById(R.id.txt_det_extras_inkl);
        TextView txtInklD = findViewById(R.id.txt_det_title_extras_inkl);
        TextView txtZzgl = findViewById(R.id.txt_det_extras_zzgl);
        TextView txtZzglD = findViewById(R.id.txt_det_title_extras_zzgl);

        // Each price flag is a string. "1" puts its item in the included list, "0" puts it in the
        // extra-cost list, and anything else, such as an empty string, lists it nowhere.
        List<String> listIn = new ArrayList<>();
        List<String> listZzgl = new ArrayList<>();

        if (kurtaxe.equals("1")) listIn.add("- Kurtaxe");
        else if (kurtaxe.equals("0")) listZzgl.add("- Kurtaxe");

        if (strom.equals("1")) listIn.add("- Strom");
        else if (strom.equals("0")) listZzgl.add("- Strom");

        if (dusche.equals("1")) listIn.add("- Dusche");
        else if (dusche.equals("0")) listZzgl.add("- Dusche");

        if (muellgebuehren.equals("1")) listIn.add("- Müllgebühren");
        else if (muellgebuehren.equals("0")) listZzgl.add("- Müllgebühren");

        if (wlan.equals("1")) listIn.add("- WLAN");
        else if (wlan.equals("0")) listZzgl.add("- WLAN");

        if (frischwasser.equals("1")) listIn.add("- Frischwasser");
        else if (frischwasser.equals("0")) listZzgl.add("- Frischwasser");

        if (grauwasser.equals("1")) listIn.add("- Entleerung Grauwasser");
        else if (grauwasser.equals("0")) listZzgl.add("- Entleerung Grauwasser");

        if (chemietoilette.equals("1")) listIn.add("- Entleerung Chemietoilette");
        else if (chemietoilette.equals("0")) listZzgl.add("- Entleerung Chemietoilette");

        // The dog entry differs: "1" means included, and otherwise it goes into the extra-cost
        // list with its price unless hundPreis is "-1". For example, hundInkl "0" and hundPreis "5
        // EUR" give "- Hund 5 EUR".
        if (hundInkl.equals("1")) listIn.add("- Hund");
        else if (!hundPreis.equals("-1"))
            listZzgl.add("- Hund " + hundPreis);

        // Each non-empty list is shown with its title, one item per line.
        if (!listIn.isEmpty()) {
            txtInklD.setVisibility(View.VISIBLE);
            txtInkl.setVisibility(View.VISIBLE);
            txtInkl.setText(String.join("\n", listIn));
        }
        if (!listZzgl.isEmpty()) {
            txtZzglD.setVisibility(View.VISIBLE);
            txtZzgl.setVisibility(View.VISIBLE);
            txtZzgl.setText(String.join("\n", listZzgl));
        }
        // Preisbereich ausblenden, wenn keine Preisangaben sichtbar sind
        if (((findViewById(R.id.txt_det_title_campcard)).getVisibility() == View.GONE) &&
                (txtHSD.getVisibility() == View.GONE) &&
                (txtNSD.getVisibility() == View.GONE) &&
                txtInklD.getVisibility() == View.GONE &&
                txtZzglD.getVisibility() == View.GONE &&
                txtPreise.getVisibility() == View.GONE) {
            // The price heading and block are removed only when every price part above is GONE,
            // including the campcard title set by initButtons. initButtons therefore has to run
            // before this method.
            findViewById(R.id.sep_preise).setVisibility(View.GONE);
            findViewById(R.id.preis_layout).setVisibility(View.GONE);
        }


        TextView txtPlatzChar = findViewById(R.id.txt_det_platzchar);
        TextView txtPlatzCharD = findViewById(R.id.txt_det_title_platzchar);
        TextView txtAnzStandpl = findViewById(R.id.txt_det_anzahl_standpl);

        txtPlatzCharD.setVisibility(View.GONE);
        txtPlatzChar.setVisibility(View.GONE);
        txtAnzStandpl.setVisibility(View.GONE);

        strVal = mMainPlatz.getValue("beschrPlatz");
        String standpl = mMainPlatz.getValue("anzahlStellplaetze");
        if (!strVal.equals("")) {
            txtPlatzCharD.setVisibility(View.VISIBLE);
            txtPlatzChar.setVisibility(View.VISIBLE);
            txtPlatzChar.setText(strVal);
        }
        // The place count is shown only when it is neither empty nor "0". It also reveals the
        // shared description title, as does a non-empty keyword text.
        if (!standpl.equals("") && !standpl.equals("0")) {
            txtPlatzCharD.setVisibility(View.VISIBLE);
            txtAnzStandpl.setVisibility(View.VISIBLE);
            txtAnzStandpl.setText(getString(R.string.detail_det_standpl, standpl));
        }

        TextView txtSchlagworte = findViewById(R.id.txt_det_schlagworte);
        txtSchlagworte.setVisibility(View.GONE);
        strVal = mMainPlatz.getValue("schlagworte");
        if (!strVal.equals("")) {
            txtPlatzCharD.setVisibility(View.VISIBLE);
            txtSchlagworte.setVisibility(View.VISIBLE);
            txtSchlagworte.setText(strVal);
        }

        TextView txtSonderbeson = findViewById(R.id.txt_det_besonderheiten);
        TextView txtSonderbesonD = findViewById(R.id.txt_det_title_besonderheiten);
        txtSonderbeson.setVisibility(View.GONE);
        txtSonderbesonD.setVisibility(View.GONE);

        strVal = mMainPlatz.getValue("besonderheiten").replace("YVADAC22", "YVADAC23");
        String besichtigung = mMainPlatz.getValue("besichtigung");
        if (!strVal.equals("") || !besichtigung.equals("")) {
            txtSonderbesonD.setVisibility(View.VISIBLE);
            txtSonderbeson.setVisibility(View.VISIBLE);
            // The newline is inserted only when both texts are non-empty. For example, "Hunde
            // erlaubt" and "Besichtigung möglich" become two lines, while a lone text stays on one
            // line.
            strVal += besichtigung.equals("") || strVal.equals("") ? "" : "\n";
            strVal += besichtigung;
            txtSonderbeson.setText(strVal);
        }

        TextView txtTipp = findViewById(R.id.txt_det_tipp);
        TextView txtTippD = findViewById(R.id.txt_det_title_tipp);
        txtTipp.setVisibility(View.GONE);
        txtTippD.setVisibility(View.GONE);

        strVal = mMainPlatz.getValue("tipp");
        if (!strVal.equals("")) {
            txtTippD.setVisibility(View.VISIBLE);
            txtTipp.setVisibility(View.VISIBLE);
            txtTipp.setText(strVal);
        }

        TextView txtVersorgung = findViewById(R.id.txt_det_versorgung);
        TextView txtVersorgungD = findViewById(R.id.txt_det_title_versorgung);
        txtVersorgung.setVisibility(View.GONE);
        txtVersorgungD.setVisibility(View.GONE);

        strVal = mMainPlatz.getValue("beschrEntsorgung");
        if (!strVal.equals("")) {
            txtVersorgungD.setVisibility(View.VISIBLE);
            txtVersorgung.setVisibility(View.VISIBLE);
            txtVersorgung.setText(strVal);
        }


        TextView txtHinweis = findViewById(R.id.txt_det_hinweis);
        TextView txtHinweisD = findViewById(R.id.txt_det_title_hinweis);
        TextView txtHinweisDD = findViewById(R.id.txt_det_hinweis_title);
        txtHinweis.setVisibility(View.GONE);
        txtHinweisDD.setVisibility(View.GONE);
        txtHinweisD.setVisibility(View.GONE);
        // The note body comes from thtext and its heading from thueber; the heading is shown only
        // together with a non-empty body.
        strVal = mMainPlatz.getValue("thtext");
        if (!strVal.equals("")) {
            txtHinweisD.setVisibility(View.VISIBLE);
            txtHinweis.setVisibility(View.VISIBLE);
            txtHinweisDD.setVisibility(View.VISIBLE);

            txtHinweis.setText(strVal);
            txtHinweisDD.setText(mMainPlatz.getValue("thueber"));
        }

        TextView txtZufahrt = findViewById(R.id.txt_det_zufahrt);
        TextView txtZufahrtD = findViewById(R.id.txt_det_title_zufahrt);
        txtZufahrt.setVisibility(View.GONE);
        txtZufahrtD.setVisibility(View.GONE);

        strVal = mMainPlatz.getValue("zufahrt");
        if (!strVal.equals("")) {
            txtZufahrtD.setVisibility(View.VISIBLE);
            txtZufahrt.setVisibility(View.VISIBLE);
            txtZufahrt.setText(strVal);
        }

        TextView txtFreizeit = findViewById(R.id.txt_det_freizeit);
        TextView txtFreizeitD = findViewById(R.id.txt_det_title_freizeit);
        txtFreizeit.setVisibility(View.GONE);
        txtFreizeitD.setVisibility(View.GONE);

        String freizeit1 = mMainPlatz.getValue("freizeit");
        String freizeit2 = mMainPlatz.getValue("sehenswertes");
        if (!freizeit1.equals("") || !freizeit2.equals("")) {
            txtFreizeitD.setVisibility(View.VISIBLE);
            txtFreizeit.setVisibility(View.VISIBLE);

            // The two leisure texts are joined with one space, and the space is left out when the
            // first is empty, e.g. "" and "Burg" give "Burg".
            txtFreizeit.setText(freizeit1 + (freizeit1.equals("") ? "" : " ") + freizeit2);
        }

        Button button = findViewById(R.id.button_newsletter);
        ImageView newsletterClose = findViewById(R.id.newsletter_close);
        ConstraintLayout newsletterLogic = findViewById(R.id.layout_newsletter);

        // The newsletter button only opens NewsletterActivity. Closing the banner records it as
        // shown, hides it now and stores the hide preference.
        button.setOnClickListener(view -> {
            Intent intent = new Intent(StellPlatzActivity.this, NewsletterActivity.class);
            startActivity(intent);
        });
        newsletterClose.setOnClickListener(view -> {
            Prefs.INSTANCE.setNotificationNewsletterShown(StellPlatzActivity.this);
            newsletterLogic.setVisibility(View.GONE);
            Prefs.INSTANCE.hideNewsletterBanner(StellPlatzActivity.this);
        });

        // The banner is only hidden here when Prefs says it should no longer be shown.
        if (!Prefs.INSTANCE.shouldShowNewsletterBanner(StellPlatzActivity.this))
            newsletterLogic.setVisibility(View.GONE);
    }

    /**
     * Binds the terrain pictograms. Each block takes one field and works out a glyph key, a popup
     * text and an active flag, then hands them to initPictView. A switch value outside its cases
     * leaves the key and text empty and the pictogram inactive. Integer fields are parsed with
     * Integer.valueOf, which throws on non-numeric text.
     */
    private void initGelaende(@NonNull final StellPlatz mMainPlatz, Resources res) {

        TextView txtPict = null;
        TextView txtPictInfo = null;
        String strPict = "";
        String strPictValue = "";

        txtPict = findViewById(R.id.pict_ruhe);
        txtPictInfo = findViewById(R.id.txt_pict_ruhe);
        boolean active = false;

        // 0 means no information and is shown inactive. 1 and 2 are active, and 2 switches to the
        // separate "ruhe_immer" glyph.
        switch (Integer.valueOf(mMainPlatz.getValue("ruhe"))) {
            case 0:
                strPict = "ruhe";
                strPictValue = getString(R.string.detail_ka);
                break;
            case 1:
                strPict = "ruhe";
                strPictValue = getString(R.string.pict_ruhe_1);
                active = true;
                break;
            case 2:
                strPict = "ruhe_immer";
                strPictValue = getString(R.string.pict_ruhe_2);
                active = true;
                break;
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_ruhe), res, mPictosCamping);

        txtPict = findViewById(R.id.pict_lage);
        txtPictInfo = findViewById(R.id.txt_pict_lage);
        strPict = "";
        strPictValue = "";
        active = false;

        // Same scheme as ruhe: 2 uses the "lage_ausserordentlich" glyph and 0 stays inactive.
        switch (Integer.valueOf(mMainPlatz.getValue("lage"))) {
            case 0:
                strPict = "lage";
                strPictValue = getString(R.string.detail_ka);
                break;
            case 1:
                strPict = "lage";
                strPictValue = getString(R.string.pict_lage_1);
                active = true;
                break;
            case 2:
                strPict = "lage_ausserordentlich";
                strPictValue = getString(R.string.pict_lage_2);
                active = true;
                break;
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_lage), res, mPictosCamping);

        txtPict = findViewById(R.id.pict_hunde);
        txtPictInfo = findViewById(R.id.txt_pict_hunde);
        strPict = "";
        strPictValue = "";
        active = false;

        // Here -1 is the no-information case, and 0, 1 and 2 are all active. The glyph key does
        // not follow the number: 1 selects "hunde_3" and 2 selects "hunde_2".
        switch (Integer.valueOf(mMainPlatz.getValue("hunde"))) {
            case -1:
                strPict = "hunde_1";
                strPictValue = getString(R.string.detail_ka);
                break;
            case 0:
                strPict = "hunde_0";
                strPictValue = getString(R.string.pict_hunde_0);
                active = true;
                break;
            case 1:
                strPict = "hunde_3";
                strPictValue = getString(R.string.pict_hunde_1);
                active = true;
                break;
            case 2:
                strPict = "hunde_2";
                strPictValue = getString(R.string.pict_hunde_2);
                active = true;
                break;
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_hunde), res, mPictosCamping);

        txtPict = findViewById(R.id.pict_boden);
        txtPictInfo = findViewById(R.id.txt_pict_boden);
        strPict = "";
        strPictValue = "";
        active = false;

        // -1 and 0 share the glyph "untergrund_0", but only 0 is active. This row and the
        // following ones look up PICTMAP_STELL and draw with mPictosStell.
        switch (Integer.valueOf(mMainPlatz.getValue("untergrund"))) {
            case -1:
                strPict = "untergrund_0";
                strPictValue = getString(R.string.detail_ka);
                break;
            case 0:
                strPict = "untergrund_0";
                strPictValue = getString(R.string.pict_untergrund_0);
                active = true;
                break;
            case 1:
                strPict = "untergrund_1";
                strPictValue = getString(R.string.pict_untergrund_1);
                active = true;
                break;
            case 2:
                strPict = "untergrund_2";
                strPictValue = getString(R.string.pict_untergrund_2);
                active = true;
                break;
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_boden), res, mPictosStell);

        txtPict = findViewById(R.id.pict_caravan);
        txtPictInfo = findViewById(R.id.txt_pict_caravan);
        strPict = "caravan";
        int caravans = Integer.valueOf(mMainPlatz.getValue("caravans"));
        strPictValue = "";
        active = true;

        // Any non-zero count is active; only 0 greys the pictogram out.
        if (caravans == 0) {
            strPictValue = getString(R.string.pict_caravan_0);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_caravan_1);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_caravan), res, mPictosStell);

        txtPict = findViewById(R.id.pict_aufenthalt);
        txtPictInfo = findViewById(R.id.txt_pict_aufenthalt);
        strPict = "aufenthalt_dauer";
        int dauer = Integer.valueOf(mMainPlatz.getValue("aufenthaltDauer"));
        strPictValue = "";
        active = true;

        if (dauer == 0) {
            strPictValue = getString(R.string.pict_aufenthalt_dauer_0);
            active = false;
        } else {
            // A non-zero maximum stay is formatted into the text resource, e.g. 3 fills the
            // placeholder of pict_aufenthalt_dauer_x with 3.
            strPictValue = getString(R.string.pict_aufenthalt_dauer_x, dauer);
        }

        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_aufenthalt_dauer), res, mPictosStell);

        txtPict = findViewById(R.id.pict_wohnmobil);
        txtPictInfo = findViewById(R.id.txt_pict_wohnmobil);
        strPict = "wohnmobil";
        strPictValue = mMainPlatz.getValue("womoMax");
        active = true;

        // The maximum size is shown as raw text; only an empty value switches to the fallback text
        // and the inactive state.
        if (strPictValue.equals("")) {
            strPictValue = getString(R.string.pict_wohnmobil_0);
            active = false;
        }

        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_wohnmobil), res, mPictosStell);

        txtPict = findViewById(R.id.pict_reservierung);
        txtPictInfo = findViewById(R.id.txt_pict_reservierung);
        strPict = "reservierung";
        strPictValue = "";
        active = true;

        // 0 greys the pictogram out with the negative text; any other integer shows the positive
        // text. The lighting row below follows the same rule.
        if (Integer.valueOf(mMainPlatz.getValue("reservierung")) == 0) {
            strPictValue = getString(R.string.pict_reservierung_0);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_reservierung_1);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_reservierung), res, mPictosStell);

        txtPict = findViewById(R.id.pict_beleuchtung);
        txtPictInfo = findViewById(R.id.txt_pict_beleuchtung);
        strPict = "beleuchtung";
        strPictValue = "";
        active = true;

        if (Integer.valueOf(mMainPlatz.getValue("beleuchtung")) == 0) {
            strPictValue = getString(R.string.pict_beleuchtung_0);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_beleuchtung_1);
        }
        // This is the only row drawn with mPictosStell2, so its glyph from PICTMAP_STELL is
        // rendered in that font.
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_beleuchtung), res, mPictosStell2);
    }

    /**
     * Binds the equipment pictograms. Text fields are inactive when empty. Several integer fields
     * follow the rule that 0 means none, -1 selects a count-less text and any other number is
     * formatted into the text, e.g. waschbecken 6 fills pict_waschbecken_x_stell with 6.
     */
    private void initAusstattung(@NonNull final StellPlatz mMainPlatz, Resources res) {

        TextView txtPict = null;
        TextView txtPictInfo = null;
        String strPict = "";
        String strInfo = "";
        String strPictValue = "";

        txtPict = findViewById(R.id.pict_cee_strom);
        txtPictInfo = findViewById(R.id.txt_pict_cee_strom);
        strPict = "cee_strom";
        strPictValue = mMainPlatz.getValue("ceeStrom");
        boolean active = true;

        if (strPictValue.equals("")) {
            strPictValue = getString(R.string.pict_cee_strom_0);
            active = false;
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_cee_strom), res, mPictosCamping);

        // Schuko-Steckdosen
        txtPict = findViewById(R.id.pict_steckdosen);
        txtPictInfo = findViewById(R.id.txt_pict_steckdosen);
        strPict = "steckdosen";
        strPictValue = mMainPlatz.getValue("schukoSteckdosen");
        active = true;

        if (strPictValue.equals("")) {
            strPictValue = getString(R.string.pict_steckdosen_0);
            active = false;
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_steckdosen), res, mPictosCamping);

        // WLAN -------------------------------------------------------------------------

        txtPict = findViewById(R.id.pict_wlan);
        txtPictInfo = findViewById(R.id.txt_pict_wlan);
        strPict = "";
        strPictValue = "";
        active = true;

        // 0 is inactive with the plain glyph. 1, 2 and 3 are active with the "wlanR", "wlan" and
        // "wlan90" glyphs. Any other code leaves the glyph key and popup text empty and the
        // pictogram inactive.
        switch (Integer.valueOf(mMainPlatz.getValue("wlan"))) {
            case 0:
                strPict = "wlan";
                strPictValue = getString(R.string.pict_wlan_0);
                active = false;
                break;
            case 1:
                strPict = "wlanR";
                strPictValue = getString(R.string.pict_wlan_1);
                break;
            case 2:
                strPict = "wlan";
                strPictValue = getString(R.string.pict_wlan_2);
                break;
            case 3:
                strPict = "wlan90";
                strPictValue = getString(R.string.pict_wlan_3);
                break;
            default:
                active = false;
                break;
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_wlan), res, mPictosStell);

        // Frischwasser
        txtPict = findViewById(R.id.pict_frischwasser);
        txtPictInfo = findViewById(R.id.txt_pict_frischwasser);
        int val = Integer.valueOf(mMainPlatz.getValue("frischwasser"));
        strPict = "frischwasser";
        active = true;
        // Three-way rule: 0 is inactive, -1 gives a fixed text, and anything else is inserted into
        // the _x text, e.g. 4 fills pict_frischwasser_x.
        if (val == 0) {
            strPictValue = getString(R.string.pict_frischwasser_0);
            active = false;
        } else if (val == -1) {
            strPictValue = getString(R.string.pict_frischwasser_1);
        } else {
            strPictValue = getString(R.string.pict_frischwasser_x, val);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_frischwasser), res, mPictosStell);

        // Strom/Wasser
        txtPict = findViewById(R.id.pict_wasser);
        txtPictInfo = findViewById(R.id.txt_pict_wasser);
        val = Integer.valueOf(mMainPlatz.getValue("kombiWasseranschluesse"));
        strPict = "wasser";
        active = true;
        if (val == 0) {
            strPictValue = getString(R.string.pict_wasser_0);
            active = false;
        } else if (val == -1) {
            strPictValue = getString(R.string.pict_wasser_1_stell);
        } else {
            strPictValue = getString(R.string.pict_wasser_x, val);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_wasser), res, mPictosCamping);

        // Wohnmobil-Service
        txtPict = findViewById(R.id.pict_abwassertanks);
        txtPictInfo = findViewById(R.id.txt_pict_abwassertanks);

        // Combines three flags into one pictogram with a fixed priority: disposal station first,
        // then faecal tanks, then waste water. For example, vestation 0, faekal 1 and abwasser 1
        // give the faecal text with the default "faekalientanks" glyph.
        int iFaekalien = Integer.valueOf(mMainPlatz.getValue("wohnmobilFaekal"));
        int iAbwasser = Integer.valueOf(mMainPlatz.getValue("abwasser"));
        int iVestation = Integer.valueOf(mMainPlatz.getValue("vestation"));
        strPict = "faekalientanks";
        active = true;

        // All three at 0 means inactive. A mix that is not all zero but contains no exact 1, such
        // as vestation 2 with the others 0, ends in the last branch with empty text and inactive.
        if (iFaekalien == 0 && iAbwasser == 0 && iVestation == 0) {
            strPictValue = getString(R.string.pict_wohnmobile_service_0);
            active = false;
        } else {
            if (iVestation == 1) {
                strPict = "umwelt";
                strPictValue = "VE-Station für Wohnmobile vorhanden";
            } else if (iFaekalien == 1) {
                strPictValue = "Entleerung von Abwassertanks und Fäkalientanks möglich";
            } else if (iAbwasser == 1) {
                strPict = "abwassertanks";
                strPictValue = getString(R.string.pict_wohnmobile_service_2);
            } else {
                strPictValue = "";
                active = false;
            }
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_wohnmobile_service), res, mPictosStell);

        // Ausguss für Kassettentoiletten
        txtPict = findViewById(R.id.pict_kassettentoil);
        txtPictInfo = findViewById(R.id.txt_pict_kassettentoil);
        strPict = "kassettentoil";
        active = true;

        val = Integer.valueOf(mMainPlatz.getValue("ausgussKassettentoiletten"));

        if (val == 0) {
            strPictValue = getString(R.string.pict_kassettentoil_0);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_kassettentoil_1);
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_kassettentoil), res, mPictosCamping);

        txtPict = findViewById(R.id.pict_waschbecken);
        txtPictInfo = findViewById(R.id.txt_pict_waschbecken);
        strPict = "waschbecken";
        active = true;

        val = Integer.valueOf(mMainPlatz.getValue("waschbecken"));

        if (val == 0) {
            strPictValue = getString(R.string.pict_waschbecken_0_stell);
            active = false;
        } else if (val == -1) {
            strPictValue = getString(R.string.pict_waschbecken_1_stell);
        } else {
            strPictValue = getString(R.string.pict_waschbecken_x_stell, val);
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_waschbecken_stell), res, mPictosCamping);

        //Duschen
        txtPict = findViewById(R.id.pict_dusche);
        txtPictInfo = findViewById(R.id.txt_pict_dusche);
        strPict = "duschen";
        active = true;

        val = Integer.valueOf(mMainPlatz.getValue("dusche"));

        if (val == 0) {
            strPictValue = getString(R.string.pict_dusche_0_stell);
            active = false;
        } else if (val == -1) {
            strPictValue = getString(R.string.pict_dusche_1_stell);
        } else {
            strPictValue = getString(R.string.pict_dusche_x_stell, val);
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_dusche_stell), res, mPictosCamping);

        // Toiletten WC -----------------------------------------------------------------
        txtPict = findViewById(R.id.pict_wc);
        txtPictInfo = findViewById(R.id.txt_pict_wc);
        strPict = "wc";
        active = true;
        int val2;

        String zutrittToilette = (mMainPlatz.getValue("zugangSanitaer"));
        String zutrittToilettePublic = (mMainPlatz.getValue("oeffentlichetoilette"));
        val = Integer.valueOf(mMainPlatz.getValue("wc"));

        // Inactive only when wc is 0 and both access texts are empty. Otherwise wc 1 gives the
        // toilet glyph and text, while any other value uses the public-toilet glyph with an
        // initially empty text.
        if (val == 0 && zutrittToilette.equals("") && zutrittToilettePublic.equals("")) {
            strPictValue = getString(R.string.pict_wc_0_stell);
            active = false;
        } else {
            if (val == 1) {
                strPict = "wc";
                strPictValue = getString(R.string.pict_wc_1_stell);
            } else {
                strPict = "oeffentlichetoilette";
                strPictValue = "";
            }

            // The access texts are appended, with ", " added only when text is already there. For
            // example, wc 1 plus access "Schlüssel" gives the wc text followed by ", Schlüssel",
            // while wc 0 with only the public text shows that text alone.
            strPictValue += zutrittToilette.equals("") ? "" : ((strPictValue.equals("")) ? "" : ", ") + zutrittToilette;
            strPictValue += zutrittToilettePublic.equals("") ? "" : ((strPictValue.equals("")) ? "" : ", ") + zutrittToilettePublic;
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_wc_stell), res, mPictosCamping2019);

        // Zugang für Rollstuhlfahrer ---------------------------------------------------

        txtPict = findViewById(R.id.pict_rollstuhl);
        txtPictInfo = findViewById(R.id.txt_pict_rollstuhl);
        strPict = "rollstuhl_1";
        strPictValue = "";
        active = true;

        // Empty means no information and inactive. "1" selects the "rollstuhl_0" glyph with
        // pict_rollstuhl_2; any other non-empty value keeps "rollstuhl_1" with pict_rollstuhl_3
        // and stays active.
        String rollsanit = mMainPlatz.getValue("rollstuhlSanitaer");
        if (rollsanit.equals("")) {
            strPictValue = getString(R.string.pict_rollstuhl_0_stell);
            active = false;
        } else {
            if (rollsanit.equals("1")) {
                strPict = "rollstuhl_0";
                strPictValue = getString(R.string.pict_rollstuhl_2);
            } else {
                strPictValue = getString(R.string.pict_rollstuhl_3);
            }
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_rollstuhl_stell), res, mPictosCamping);

        // Waschmaschine
        txtPict = findViewById(R.id.pict_waschmaschine);
        txtPictInfo = findViewById(R.id.txt_pict_waschmaschine);
        strPict = "waschmaschine";
        active = true;
        strInfo = "Waschmaschine";

        // The three appliance rows use fixed German labels and texts; 0 is inactive and any other
        // integer is active.
        val2 = Integer.valueOf(mMainPlatz.getValue("waschmaschine"));
        if (val2 == 0) {
            strPictValue = "Keine Waschmaschine vorhanden";
            active = false;
        } else {
            strPictValue = "Waschmaschine vorhanden";
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo, strInfo,
                res, mPictosCamping);

        // Trockner
        txtPict = findViewById(R.id.pict_trockner);
        txtPictInfo = findViewById(R.id.txt_pict_trockner);
        strPict = "trockner";
        active = true;
        strInfo = "Trockner";

        val2 = Integer.valueOf(mMainPlatz.getValue("trockner"));
        if (val2 == 0) {
            strPictValue = "Kein Trockner vorhanden";
            active = false;
        } else {
            strPictValue = "Trockner vorhanden";
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo, strInfo,
                res, mPictosCamping);

        // Spülmaschine
        txtPict = findViewById(R.id.pict_spuelmaschine);
        txtPictInfo = findViewById(R.id.txt_pict_spuelmaschine);
        strPict = "spuelmaschine";
        active = true;
        strInfo = "Spülmaschine";

        val2 = Integer.valueOf(mMainPlatz.getValue("spuelmaschine"));
        if (val2 == 0) {
            strPictValue = "Keine Spülmaschine vorhanden";
            active = false;
        } else {
            strPictValue = "Spülmaschine vorhanden";
        }

        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo, strInfo,
                res, mPictosCamping2019);
    }

    /**
     * Binds the guest-offer pictograms. Integer offers are active for any non-zero value. The
     * distance rows parse floats and follow the three-way rule: 0 inactive, -1 a fixed text, other
     * values formatted into the _x text, e.g. golfplatzKm 2.5 fills pict_golf_x_stell with 2.5.
     */
    private void initBesondereGastwuensche(@NonNull final StellPlatz mMainPlatz, Resources res) {

        TextView txtPict = null;
        TextView txtPictInfo = null;
        String strPict = "";
        String strPictValue = "";

        txtPict = findViewById(R.id.pict_wintersport);
        txtPictInfo = findViewById(R.id.txt_pict_wintersport);
        strPict = "wintersport";
        strPictValue = "";
        int iVal = Integer.valueOf(mMainPlatz.getValue("angeboteWintersport"));
        boolean active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_wintersport_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_wintersport_1_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_wintersport_stell), res, mPictosCamping);

        // Wasserwanderer
        txtPict = findViewById(R.id.pict_kajakfahrer);
        txtPictInfo = findViewById(R.id.txt_pict_kajakfahrer);
        strPict = "kajakfahrer";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("angeboteKajak"));
        active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_kajakfahrer_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_kajakfahrer_1_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                "Wasserwanderer", res, mPictosCamping2019);

        // Angler
        txtPict = findViewById(R.id.pict_angler);
        txtPictInfo = findViewById(R.id.txt_pict_angler);
        strPict = "angler";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("angeboteAngler"));
        active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_angler_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_angler_1_stell);
        }
        // The glyph map and typeface are chosen per row, and here the stell map is paired with
        // mPictosCamping2019. When editing a row, keep its map and font together.
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_angler_stell), res, mPictosCamping2019);

        // Fahrradverleih
        txtPict = findViewById(R.id.pict_fahrradverleih);
        txtPictInfo = findViewById(R.id.txt_pict_fahrradverleih);
        strPict = "fahrradverleih";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("fahrradVerleih"));
        active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_fahrradverleih_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_fahrradverleih_1_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_fahrradverleih_stell), res, mPictosCamping);

        // E-Bikeverleih
        txtPict = findViewById(R.id.pict_ebike);
        txtPictInfo = findViewById(R.id.txt_pict_ebike);
        strPict = "ebike";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("ebikeVerleih"));
        active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_ebikeverleih_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_ebikeverleih_1_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_ebikeverleih_stell), res, mPictosStell);

        // Bootsverleih
        txtPict = findViewById(R.id.pict_bootsverleih);
        txtPictInfo = findViewById(R.id.txt_pict_bootsverleih);
        strPict = "bootsverleih";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("bootsverleih"));
        active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_bootsverleih_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_bootsverleih_1_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_bootsverleih_stell), res, mPictosCamping);

        // Minigolf
        txtPict = findViewById(R.id.pict_minigolf);
        txtPictInfo = findViewById(R.id.txt_pict_minigolf);
        strPict = "minigolf";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("minigolf"));
        active = true;

        if (iVal == 0) {
            strPictValue = getString(R.string.pict_minigolf_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_minigolf_1_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_minigolf_stell), res, mPictosCamping);

        // Spielplatz
        txtPict = findViewById(R.id.pict_spielplatz);
        txtPictInfo = findViewById(R.id.txt_pict_spielplatz);
        strPict = "spielplatz";
        strPictValue = "";
        iVal = Integer.valueOf(mMainPlatz.getValue("spielplatz"));
        active = true;

        if (iVal == 0) {
            strPictValue = "Keine Spielplätze in der Nähe";
            active = false;
        } else {
            strPictValue = "Kinderspielplatz vorhanden";
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                "Spielplatz", res, mPictosCamping);

        // Loipe
        txtPict = findViewById(R.id.pict_loipe);
        txtPictInfo = findViewById(R.id.txt_pict_loipe);
        strPict = "loipe";
        strPictValue = "";
        // Float.valueOf is used because these fields may hold fractional values; -1 compares
        // exactly and selects the fixed text.
        float fVal = Float.valueOf(mMainPlatz.getValue("loipe"));
        active = true;

        if (fVal == 0) {
            strPictValue = getString(R.string.pict_loipe_0_stell);
            active = false;
        } else if (fVal == -1) {
            strPictValue = getString(R.string.pict_loipe_1_stell);
        } else {
            strPictValue = getString(R.string.pict_loipe_x_stell, fVal);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_loipe_stell), res, mPictosCamping2);

        // Skilift
        txtPict = findViewById(R.id.pict_skilift);
        txtPictInfo = findViewById(R.id.txt_pict_skilift);
        strPict = "skilift";
        strPictValue = "";
        fVal = Float.valueOf(mMainPlatz.getValue("skilift"));
        active = true;

        if (fVal == 0) {
            strPictValue = getString(R.string.pict_skilift_0_stell);
            active = false;
        } else if (fVal == -1) {
            strPictValue = getString(R.string.pict_skilift_1_stell);
        } else {
            strPictValue = getString(R.string.pict_skilift_x_stell, fVal);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_skilift_stell), res, mPictosCamping2);

        // Golf
        txtPict = findViewById(R.id.pict_golf);
        txtPictInfo = findViewById(R.id.txt_pict_golf);
        strPict = "golf";
        strPictValue = "";
        fVal = Float.valueOf(mMainPlatz.getValue("golfplatzKm"));
        active = true;

        if (fVal == 0) {
            strPictValue = getString(R.string.pict_golf_0_stell);
            active = false;
        } else if (fVal == -1) {
            strPictValue = getString(R.string.pict_golf_1_stell);
        } else {
            strPictValue = getString(R.string.pict_golf_x_stell, fVal);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_golf_stell), res, mPictosCamping2019);

        // Aufenthaltsraum
        txtPict = findViewById(R.id.pict_aufenthaltsraum);
        txtPictInfo = findViewById(R.id.txt_pict_aufenthaltsraum);
        strPict = "aufenthaltsraum";
        strPictValue = "";
        int iVal1 = Integer.valueOf(mMainPlatz.getValue("aufenthaltsraum"));
        active = true;

        if (iVal1 == 0) {
            strPictValue = "Keine Aufenthaltsraum vorhanden";
            active = false;
        } else {
            strPictValue = "Aufenthaltsraum vorhanden";
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                "Aufenthaltsraum", res, mPictosCamping2019);

        // Boule
        txtPict = findViewById(R.id.pict_boule);
        txtPictInfo = findViewById(R.id.txt_pict_boule);
        strPict = "boule";
        strPictValue = "";
        iVal1 = Integer.valueOf(mMainPlatz.getValue("boule"));
        active = true;
        if (iVal1 == 0) {
            strPictValue = "Kein Boule vorhanden";
            active = false;
        } else {
            strPictValue = "Boule vorhanden";
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                "Boule", res, mPictosCamping2019);
    }

    /**
     * Binds the leisure pictograms. Both pool rows use the float three-way rule; the beach row
     * shows its raw text and is inactive only when that text is empty.
     */
    private void initFreizeit(@NonNull final StellPlatz mMainPlatz, Resources res) {
        TextView txtPict = null;
        TextView txtPictInfo = null;
        String strPict = "";
        String strInfo = "";
        String strPictValue = "";

        // Freibad
        txtPict = findViewById(R.id.pict_freibad);
        txtPictInfo = findViewById(R.id.txt_pict_freibad);
        strPict = "freibad";
        strPictValue = "";
        float fVal = Float.valueOf(mMainPlatz.getValue("freibad"));
        boolean active = true;

        if (fVal == 0) {
            strPictValue = getString(R.string.pict_freibad_0_stell);
            active = false;
        } else if (fVal == -1) {
            strPictValue = getString(R.string.pict_freibad_1_stell);
        } else {
            strPictValue = getString(R.string.pict_freibad_x_stell, fVal);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_freibad_stell), res, mPictosStell);

        // Hallenbad
        txtPict = findViewById(R.id.pict_hallenbad);
        txtPictInfo = findViewById(R.id.txt_pict_hallenbad);
        strPict = "hallenbad";
        strPictValue = "";
        fVal = Float.valueOf(mMainPlatz.getValue("hallenbad"));
        active = true;

        if (fVal == 0) {
            strPictValue = getString(R.string.pict_hallenbad_0_stell);
            active = false;
        } else if (fVal == -1) {
            strPictValue = getString(R.string.pict_hallenbad_1_stell);
        } else {
            strPictValue = getString(R.string.pict_hallenbad_x_stell, fVal);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_hallenbad_stell), res, mPictosStell);

        // strandGewaesser
        txtPict = findViewById(R.id.pict_strand_gewaesser);
        txtPictInfo = findViewById(R.id.txt_pict_strand_gewaesser);
        strPict = "strandgewaesser";
        strInfo = "Strand";

        strPictValue = mMainPlatz.getValue("strandOffenesGewaesser");
        active = true;
        if (strPictValue.equals("")) {
            strPictValue = getString(R.string.pict_gewaesser_0_stell);
            active = false;
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo, strInfo,
                res, mPictosCamping);
    }

    /**
     * Binds the shopping pictograms. The bread row is binary, the distance rows use the float
     * three-way rule, and the supermarket and grill rows build their texts inline.
     */
    private void initEinkaufen(@NonNull final StellPlatz mMainPlatz, Resources res) {

        TextView txtPict = null;
        TextView txtPictInfo = null;
        String strPict = "";
        String strPictValue = "";

        //Brötchen
        txtPict = findViewById(R.id.pict_broetchen);
        txtPictInfo = findViewById(R.id.txt_pict_broetchen);
        strPict = "broetchen";
        strPictValue = "";
        int iBroetchen = Integer.valueOf(mMainPlatz.getValue("broetchen"));
        boolean active = true;

        if (iBroetchen == 0) {
            strPictValue = getString(R.string.pict_broetchen_0_stell);
            active = false;
        } else {
            strPictValue = getString(R.string.pict_broetchen_1_stell);
        }

        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_broetchen_stell), res, mPictosStell);

        //Kiosk
        txtPict = findViewById(R.id.pict_kiosk);
        txtPictInfo = findViewById(R.id.txt_pict_kiosk);
        strPict = "kiosk";
        strPictValue = "";
        float dKiosk = Float.valueOf(mMainPlatz.getValue("kiosk"));
        active = true;

        if (dKiosk == 0) {
            strPictValue = getString(R.string.pict_kiosk_0_stell);
            active = false;
        } else if (dKiosk == -1) {
            strPictValue = getString(R.string.pict_kiosk_1_stell);
        } else {
            strPictValue = getString(R.string.pict_kiosk_x_stell, dKiosk);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_kiosk_stell), res, mPictosCamping);

        // Lebensmittel
        txtPict = findViewById(R.id.pict_lebensmittel);
        txtPictInfo = findViewById(R.id.txt_pict_lebensmittel);
        strPict = "lebensmittel";
        strPictValue = "";
        float dBaecker = Float.valueOf(mMainPlatz.getValue("lebensmittelKm"));
        active = true;

        if (dBaecker == 0) {
            strPictValue = getString(R.string.pict_lebensmittel_0_stell);
            active = false;
        } else if (dBaecker == -1) {
            strPictValue = getString(R.string.pict_lebensmittel_1_stell);
        } else {
            strPictValue = getString(R.string.pict_lebensmittel_x_stell, dBaecker);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_lebensmittel_stell), res, mPictosCamping);

        // Gasflaschenversorg.
        txtPict = findViewById(R.id.pict_gasflaschen);
        txtPictInfo = findViewById(R.id.txt_pict_gasflaschen);
        strPict = "gasflaschen";
        strPictValue = "";
        float dGas = Float.valueOf(mMainPlatz.getValue("gasflaschenversorgung"));
        active = true;

        if (dGas == 0) {
            strPictValue = getString(R.string.pict_gasflaschen_0_stell);
            active = false;
        } else if (dGas == -1) {
            strPictValue = getString(R.string.pict_gasflaschen_1_stell);
        } else {
            // Unlike the other distance rows, the gas value is not passed to the text resource, so
            // the same text shows for every value other than 0 and -1.
            strPictValue = getString(R.string.pict_gasflaschen_x_stell);
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_gasflaschen_stell), res, mPictosStell);

        // Imbiss
        txtPict = findViewById(R.id.pict_imbiss);
        txtPictInfo = findViewById(R.id.txt_pict_imbiss);
        strPict = "imbiss";
        strPictValue = "";
        float dImbiss = Float.valueOf(mMainPlatz.getValue("imbissKm"));
        active = true;

        if (dImbiss == 0) {
            strPictValue = getString(R.string.pict_imbiss_0_stell);
            active = false;
        } else if (dImbiss == -1) {
            strPictValue = getString(R.string.pict_imbiss_1_stell);
        } else {
            strPictValue = getString(R.string.pict_imbiss_x_stell, dImbiss);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_imbiss_stell), res, mPictosCamping);

        // Gaststätte
        txtPict = findViewById(R.id.pict_gaststaette);
        txtPictInfo = findViewById(R.id.txt_pict_gaststaette);
        strPict = "gaststaette";
        strPictValue = "";
        float dGaststaet = Float.valueOf(mMainPlatz.getValue("gaststaetteKm"));
        active = true;

        if (dGaststaet == 0) {
            strPictValue = getString(R.string.pict_gaststaette_0_stell);
            active = false;
        } else if (dGaststaet == -1) {
            strPictValue = getString(R.string.pict_gaststaette_1_stell);
        } else {
            strPictValue = getString(R.string.pict_gaststaette_x_stell, dGaststaet);
        }
        initPictView(txtPict, Constants.PICTMAP_CAMPING.get(strPict), strPictValue, active, txtPictInfo,
                getString(R.string.pict_gaststaette_stell), res, mPictosCamping);

        // Supermarkt
        txtPict = findViewById(R.id.pict_supermarkt);
        txtPictInfo = findViewById(R.id.txt_pict_supermarkt);
        strPict = "supermarkt";
        strPictValue = "";
        float dSupermarkt = Float.valueOf(mMainPlatz.getValue("supermarktKm"));
        active = true;

        if (dSupermarkt == 0) {
            strPictValue = "Kein Supermarkt in der Nähe";
            active = false;
        } else if (dSupermarkt == -1) {
            strPictValue = "Supermarkt am Platz";
        } else {
            // String concatenation prints the float with Float.toString, independent of the device
            // locale, e.g. 2.5f gives "Supermarkt außerhalb des Platzgeländes (2.5km entfernt)".
            strPictValue = "Supermarkt außerhalb des Platzgeländes (" + (dSupermarkt) + "km entfernt)";
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo, "Supermarkt",
                res, mPictosCamping);

        // Grillstelle
        txtPict = findViewById(R.id.pict_grillstelle);
        txtPictInfo = findViewById(R.id.txt_pict_grillstelle);
        strPict = "grillstelle";
        strPictValue = "";
        int iGrill = Integer.valueOf(mMainPlatz.getValue("grillstelle"));
        active = true;

        // Only exactly 1 counts as present here; every other value, including -1 or 2, is shown
        // inactive.
        if (iGrill == 1) {
            strPictValue = "Grillstelle vorhanden";
            active = true;
        } else {
            strPictValue = "Keine Grillstelle vorhanden";
            active = false;
        }
        initPictView(txtPict, Constants.PICTMAP_STELL.get(strPict), strPictValue, active, txtPictInfo, "Grillstelle",
                res, mPictosCamping2019);
    }

    /**
     * Shared by every pictogram row. It draws strPict in the given font, colours it by active, and
     * makes both the glyph and the label show strPictValue in a popup above the touch point.
     * Inactive labels get the strike-through flag added to their existing paint flags; active
     * labels only get the accent colour.
     */
    private void initPictView(TextView txtPict, String strPict, String strPictValue, boolean active, TextView txtPictInfo, String strInfo, Resources res, Typeface tf) {
        int iColor;
        txtPict.setTypeface(tf);
        // Active glyphs use PICT_COLOR; inactive ones use the pict_off colour resource, read
        // through the passed Resources.
        iColor = active ? android.graphics.Color.parseColor(PICT_COLOR) : res.getColor(R.color.pict_off);
        txtPict.setTextColor(iColor);
        txtPict.setText(strPict);
        // The glyph and the label share the same touch handling, so tapping either shows the same
        // text.
        txtPict.setOnTouchListener((v, event) -> showPopUpOnMouseUp(event, strPictValue));

        txtPictInfo.setText(strInfo);

        if (active)
            txtPictInfo.setTextColor(android.graphics.Color.parseColor(PICT_COLOR));
        else
            txtPictInfo.setPaintFlags(txtPictInfo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtPictInfo.setOnTouchListener((v, event) -> showPopUpOnMouseUp(event, strPictValue));
    }

    /**
     * Claims the gesture on ACTION_DOWN so the later ACTION_UP is delivered to this listener, then
     * shows the popup above the finger on ACTION_UP. Every other action returns false.
     */
    private boolean showPopUpOnMouseUp(MotionEvent event, String strText) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showPopup(event.getRawX(), event.getRawY(), strText);
            result = true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            result = true;
        }
        return result;
    }

    /**
     * The default variant places the popup above the touch point.
     */
    private void showPopup(final float x, final float y, String strText) {
        showPopup(x, y, strText, false);
    }
    /**
     * Shows strText in a PopupWindow sized to the measured popup layout and centred horizontally
     * on the raw touch x. With showBelow its top edge sits popupOffsetY below the touch; otherwise
     * its bottom edge sits the same distance above.
     */
    private void showPopup(final float x, final float y, String strText, boolean showBelow) {
        /** Zeigt ein Popup mit Text dort wo der Nutzer getippt hat **/

        final LinearLayout viewGroup = findViewById(R.id.popup);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        //Inflate the view from a predefined XML layout
        View layout = layoutInflater.inflate(R.layout.popup_info, viewGroup);
        // The text is set before measuring, so the measured width and height fit this text.
        TextView txtInfo = (TextView) layout.findViewById(R.id.txt_popup);
        txtInfo.setText(strText);
        layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //Initiate the popupWindow
        final PopupWindow mPopupWindow = new PopupWindow(getApplicationContext());

        mPopupWindow.setContentView(layout);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setWidth(layout.getMeasuredWidth());
        mPopupWindow.setHeight(layout.getMeasuredHeight());
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (showBelow) {
            // Example: a touch at (500, 800), a 300 by 100 pixel popup and an offset of 90 pixels
            // put the top-left corner at (350, 890) below, or at (350, 610) above.
            mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - layout.getMeasuredWidth()/2, (int) y + DisplayUtils.convertDpToPixel(popupOffsetY));
        } else {
            mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - layout.getMeasuredWidth()/2, (int) y - DisplayUtils.convertDpToPixel(popupOffsetY) - layout.getMeasuredHeight());
        }
    }

    /**
     * Returns null for this screen; sharing goes through showShareDialog instead.
     */
    @Override
    public Bundle getShareExtras() {
        return null;
    }

    /**
     * Empty; the screen is rebuilt through onResume and updateData.
     */
    @Override
    public void refresh(final boolean isShowSnackbar) {

    }

    private void openSocialLink(String sLink) {
        String sUrl = sLink.startsWith("http") ? sLink : "https://" + sLink;
        Intent intentHomepage = new Intent(Intent.ACTION_VIEW);
        intentHomepage.setData(Uri.parse(sUrl));
        startActivity(intentHomepage);
    }

    /**
     * Tracking label in the form "suchnummer | name | evaid", e.g. "123 | Platz am See | 456".
     * BackgroundLoader also stores it globally.
     */
    private String getFBString(@NonNull final StellPlatz mMainPlatz) {
        return mMainPlatz.getValue("suchnummer") + " | " + mMainPlatz.getValue("name") + " | " + mMainPlatz.getValue("evaid");
    }

    /**
     * Refreshes only the user-rating summary from the voting database. It reads the voting views
     * and iEva set by updateData, and sets fresh click listeners on every call when ratings exist.
     */
    public void updateVotingArea() {
        BewertungVO bewertungen = AdacApp.getVDbAdapter().getDurchschnittsBewertung("" + iEva);
        ratingDurchschnittsbewertung.setRating((float) bewertungen.getDurchschnittsBewertung());
        if (bewertungen.getAnzahlBewertungen() == 0) {
            votingZone.setVisibility(View.GONE);
            txtAnzahlBewertungen.setText("Keine Bewertungen");
            btnBewertungenAnsehen.setText("");
        } else {
            votingZone.setVisibility(View.VISIBLE);
            txtAnzahlBewertungen.setText(bewertungen.getAnzahlBewertungen() + " Bewertungen");
            btnBewertungenAnsehen.setText("Bewertungen ansehen");
            btnBewertungenAnsehen.setOnClickListener(v -> {

                Intent asPlatzBW = new Intent(StellPlatzActivity.this, VotingDurchschnittActivity.class);

                Bundle b = new Bundle();
                b.putInt("extra evaid", iEva);
                b.putString("extra suchnummer", ObjektName);
                asPlatzBW.putExtras(b);

                startActivity(asPlatzBW);
            });
            layoutBWZeile.setOnClickListener(v -> {

                Intent asPlatzBW = new Intent(StellPlatzActivity.this, VotingDurchschnittActivity.class);

                Bundle b = new Bundle();
                b.putInt("extra evaid", iEva);
                b.putString("extra suchnummer", ObjektName);
                asPlatzBW.putExtras(b);

                startActivity(asPlatzBW);
            });
        }
    }

    /**
     * Second binding pass, posted by updateData to the main-thread handler. It carries its own
     * record and Resources, so a later updateData does not change what it renders, and updateData
     * removes it if it is still queued.
     */
    private class BackgroundLoader implements Runnable {
        private final StellPlatz stellPlatz;
        private final Resources res;

        public BackgroundLoader(final StellPlatz stellPlatz, final Resources res) {
            this.stellPlatz = stellPlatz;
            this.res = res;
        }

        @Override
        public void run() {
            int iPics = 0;
            // A missing or non-numeric count is logged and treated as 0, as in updateData.
            try {
                iPics = Integer.valueOf(stellPlatz.getValue("anzahlBilder"));
            } catch (Exception e) {
                AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            }

            // The social section is only considered when the record has at least one image. Then
            // each non-empty link shows its button, which opens the link through openSocialLink.
            if (iPics > 0) {

                String sFBPage = stellPlatz.getValue("facebook");
                String sYTPage = stellPlatz.getValue("youtube");
                String sInsta = stellPlatz.getValue("instagramm");
                String sTwitter = stellPlatz.getValue("twitter");
                String sPinterest = stellPlatz.getValue("pinterest");

                // The section becomes visible if at least one of the five links is set; buttons
                // for empty links are not touched here.
                if (!sFBPage.equals("") ||
                        !sYTPage.equals("") ||
                        !sInsta.equals("") ||
                        !sTwitter.equals("") ||
                        !sPinterest.equals("")) {
                    layoutSocialMedia.setVisibility(View.VISIBLE);
                    secSocialMedia.setVisibility(View.VISIBLE);

                    ImageView btnFB = layoutSocialMedia.findViewById(R.id.btnFacebook);
                    ImageView btnYT = layoutSocialMedia.findViewById(R.id.btnYoutube);
                    ImageView btnInsta = layoutSocialMedia.findViewById(R.id.btnInstagramm);
                    ImageView btnTwi = layoutSocialMedia.findViewById(R.id.btnTwitter);
                    ImageView btnPint = layoutSocialMedia.findViewById(R.id.btnPinterest);

                    if (!sFBPage.equals("")) {
                        btnFB.setVisibility(View.VISIBLE);

                        btnFB.setOnClickListener(v -> {

                            openSocialLink(sFBPage);
                        });
                    }
                    if (!sYTPage.equals("")) {
                        btnYT.setVisibility(View.VISIBLE);
                        btnYT.setOnClickListener(v -> {

                            openSocialLink(sYTPage);
                        });
                    }
                    if (!sInsta.equals("")) {
                        btnInsta.setVisibility(View.VISIBLE);
                        btnInsta.setOnClickListener(v -> {
                            openSocialLink(sInsta);
                        });
                    }
                    if (!sTwitter.equals("")) {
                        btnTwi.setVisibility(View.VISIBLE);
                        btnTwi.setOnClickListener(v -> {

                            openSocialLink(sTwitter);
                        });
                    }
                    if (!sPinterest.equals("")) {
                        btnPint.setVisibility(View.VISIBLE);
                        btnPint.setOnClickListener(v -> {

                            openSocialLink(sPinterest);
                        });
                    }
                }
            }
            // Stores the tracking label globally, then sends the view event with fotoanzeige 1
            // when images exist and 0 otherwise.
            AdacApp.currentTrackingData = getFBString(stellPlatz);

            Bundle b = new Bundle();
            b.putString("platz", getFBString(stellPlatz));
            b.putInt("fotoanzeige", iPics > 0 ? 1 : 0);

            AdacApp.from(StellPlatzActivity.this).firebaseTrack("view_stellplatz", b);

            // All section fillers run in one try block in this order. An exception in one, such as
            // from a non-numeric field, is logged and skips every later section, while the earlier
            // sections stay filled.
            try {
                initBewertungArea(stellPlatz, res);
                initDetailArea(stellPlatz, res);
                initGelaende(stellPlatz, res);
                initAusstattung(stellPlatz, res);
                initBesondereGastwuensche(stellPlatz, res);
                initFreizeit(stellPlatz, res);
                initEinkaufen(stellPlatz, res);
            } catch (Exception e) {
                Log.e("Detail", "Exception:" + Log.getStackTraceString(e));
            }
        }
    }
}
