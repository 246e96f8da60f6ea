/*
 * Shows the detail screen for one camping site read from the local database, and adds booking,
 * price and rating data fetched through PincampApi. onCreate only inflates the layout, binds the
 * toolbar and loads the icon typefaces. onResume passes the evaid and suchnummer intent extras to
 * updateData, which loads the CampingPlatz, starts the price request, fills the header, buttons,
 * section titles and address, and then posts a BackgroundLoader to a main-looper Handler that
 * fills the rating, detail and pictogram sections. Every pictogram row ends in initPictView, which
 * takes a glyph from Constants.PICTMAP_CAMPING and wires a touch popup through showPopup. Fields
 * such as campingPlatz, rootView, the rating views, layoutNewsletter and showBookableButton are
 * shared between these steps and the network callbacks, so a view must be looked up before the
 * code that reads it runs.
 */
package de.renmeno.camping24.activities;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import de.renmeno.camping24.views.ShareDialog;
import de.renmeno.camping24.voting.BewertungVO;
import de.renmeno.camping24.voting.PincampVotingsActivity;
import de.renmeno.camping24.voting.VotingAccount;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements PlatzIface, whose updateData is the entry point that onResume calls; the interface's
 * refresh and getShareExtras do nothing here. Most view fields are looked up again on every
 * updateData call, so one instance can switch to another site without being recreated, as onResume
 * does on tablet layouts.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface
{
    /**
     * ButterKnife fills these three fields in onCreate. coordinatorLayout and btnFav are looked up
     * again with findViewById in updateData and initButtons, and both paths point at the same
     * layout ids.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.btn_favorite)
    ImageButton btnFav;
    @InjectView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;


    /**
     * Same colour as the literal that initPictView uses for enabled icons and labels; changing
     * this constant does not change that literal.
     */
    public static final String PICT_COLOR = "#4282C9";

    /**
     * Looked up in updateData and written later by updateVotingArea from the network result; they
     * stay null until updateData has run.
     */
    private TextView txtAnzahlBewertungen , btnBewertungenAnsehen;

    // Abschnitt Social Media Kanäle
    private LinearLayout layoutBWZeile, layoutSocialMedia, secSocialMedia;
    /**
     * rootView is the anchor for every PopupWindow in showPopup and is assigned in updateData, so
     * no popup can be placed before the first updateData. layoutNewsletter is assigned only in
     * initDetailArea, which runs inside BackgroundLoader.
     */
    private ConstraintLayout layoutNewsletter, rootView;

    /**
     * Two sources write to this view. initBewertungArea sets it by id from the local voting
     * database, and updateVotingArea sets it from the PincampApi result, so whichever writes last
     * decides the stars shown.
     */
    private RatingBar ratingDurchschnittsbewertung;

    /**
     * The loader posted by the latest updateData. It is kept so the next updateData can drop it if
     * it has not run yet; a loader that has already run cannot be undone, and its views are simply
     * overwritten.
     */
    private BackgroundLoader mBackgroundLoader;
    /**
     * Bound to the main looper, so BackgroundLoader runs on the UI thread after the current
     * message finishes, not on a worker thread. Posting only defers the section setup until
     * updateData has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The current Ort to display.
     */
    private CampingPlatz campingPlatz;

    private final int popupOffsetY = 30;

    private String ObjektName;

    /**
     * Together with strSuchNr, this remembers the last loaded site. 0 and "" mean nothing has been
     * loaded, and onResume then skips the reload.
     * ID used to look up the average rating of this site.
     */
    private int iEva  = 0;
    /**
     * Search number used as the database key in getCampingPlatz and for the image pager; iEva is
     * the numeric id used for favourites and ratings.
     */
    private String strSuchNr  = "";

    /**
     * Only updateBookable sets it, and only to true, when the network result marks the site as
     * bookable; nothing shown here resets it. The scroll listener reads it to decide whether the
     * floating booking container may appear once the offers block scrolls out of view.
     */
    private boolean showBookableButton = false;

    // Pictogramm-Font
    /**
     * Default glyph font for most rows. mPictos2 is used only for the motorhome-service row.
     * mPictosCamping2019 and mPictosCamping2019Neu are used only where a row switches to the
     * "spuelmaschine" or "umwelt" key. The key and typeface are always changed together.
     * Icon typefaces, chosen per pictogram row. The init methods pass them on as they are, so they
     * must be assigned before those methods run.
     */
    private Typeface mPictos, mPictos2, mPictos3, mPictos4, mPictosCamping2019, mPictosCamping2019Neu;

    /**
     * Only sets up the window: layout, injected views, toolbar and the six icon fonts. Site data
     * is loaded in onResume, which reloads it whenever the intent still carries the site extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camping_detail);
        ButterKnife.inject(this);
        // Must follow ButterKnife.inject, because initToolbar uses the injected toolbar.
        initToolbar();

        HomeActivity.isPhoneLayout();
        // Each font is created once per activity instance and passed to initPictView unchanged.
        // The path strings must match the asset names exactly, including the space inside the last
        // one.
        mPictos = Typeface.createFromAsset(getAssets(), "fonts/ADAC_ACF.ttf");
        mPictos2 = Typeface.createFromAsset(getAssets(), "fonts/ADACC.otf");
        mPictos3 = Typeface.createFromAsset(getAssets(), "fonts/ASPF.ttf");
        mPictos4 = Typeface.createFromAsset(getAssets(), "fonts/ADACC_NEU.otf");
        mPictosCamping2019 = Typeface.createFromAsset(getAssets(), "fonts/ADACS2019.otf");
        mPictosCamping2019Neu = Typeface.createFromAsset(getAssets(), "fonts/ADACC__ 2019.otf");

        // setStatusBarColor exists from API 21 on, and the window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for the colour to be drawn.
        if(Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.camping_statusbar));
        }
        // Counted once per activity creation, not per updateData call, so loading another site in
        // the same instance is not counted again.
        Preferences.incPlacesShown(this);
    }

    /**
     * Only the share item is handled; the navigation icon closes the screen with finish(). The
     * menu listener returns false for every item, the share item included.
     */
    private void initToolbar() {
        toolbar.inflateMenu(R.menu.platz_menu);
        toolbar.setNavigationOnClickListener(v-> finish());
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.actionShare) {
                showShareDialog();
            }
            return false;
        });
    }

    /**
     * Builds the share arguments from the site currently loaded, so it needs campingPlatz, which
     * only updateData sets. Name, deeplink, coordinates, phone, mail and a one-line address go
     * into the bundle, plus a readable GPS text when coordinates exist.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog();
        Bundle data = new Bundle();
        data.putString("extra share name", campingPlatz.getValue("name"));
        data.putString("type", "Campingplatz");
        data.putString("extra share deeplink", campingPlatz.getValue("deeplink"));
        data.putString("extra pos lng", campingPlatz.getValue("laenge"));
        data.putString("extra pos lat", campingPlatz.getValue("breite"));
        data.putString("extra share name", campingPlatz.getValue("name"));
        data.putString("extra share phone", campingPlatz.getValue("tel"));
        data.putString("extra share email", campingPlatz.getValue("email"));
        data.putString("extra share address",
                campingPlatz.getValue("strasse") + " " +
                        campingPlatz.getValue("plz") + " " +
                        campingPlatz.getValue("ort")
        );
        // The coordinates are added a second time as a readable "gps" text, but only when both
        // breite and laenge are non-empty; otherwise the key is left out of the bundle.
        String breite = campingPlatz.getValue("breite");
        String laenge = campingPlatz.getValue("laenge");
        if ((breite.equals("") == false) && (laenge.equals("") == false)) {
            // Whole-number coordinates get a ".0000" suffix so both forms look alike. For example,
            // breite "48" and laenge "11.5" become "B 48.0000, L 11.5".
            if (breite.contains(".") == false) {
                breite += ".0000" ;
            }
            if (laenge.contains(".") == false) {
                laenge += ".0000" ;
            }
            String gps = "B "+breite+", L "+laenge;
            // The second line comes from Platz.convLongLat, which receives the padded strings.
            gps += "\n"+Platz.convLongLat(breite, laenge);
            data.putString("gps", gps);
        }
        shareDialog.setArguments(data);
        shareDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Decides on each resume which site to show. With both extras present the site is reloaded
     * from the database every time, which also refreshes the note text after returning from
     * NoticeActivity. Without them, only tablet layouts reload the remembered site.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        // Both keys must be present; an intent with only one of them is treated as carrying no
        // site.
        if ((extras != null) && extras.containsKey("extra evaid") && extras.containsKey("extra suchnummer")) {
            updateData( getIntent().getExtras().getInt("extra evaid"), getIntent().getExtras().getString("extra suchnummer") );
        } else {
            if ((iEva != 0) && (strSuchNr.equals("") == false)) {
                // Phones keep the views filled by the earlier updateData and do not reload here.
                if (de.renmeno.camping24.HomeActivity.isTabletLayout()) {
                    updateData(iEva, strSuchNr);
                }
            }
        }

        // The flag is cleared before the delayed popup is scheduled, so hint 1 is offered at most
        // once, even if the activity closes before the two seconds pass.
        if (shouldShowHint1()) {
            hint1Shown();
            // Timer runs its task on its own background thread, which is why the popup code
            // switches back with runOnUiThread; view and PopupWindow calls belong on the UI
            // thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                @Override
                public void run() {
                    CampingPlatzActivity.this.runOnUiThread(()-> {
                        // The activity may have been destroyed during the two-second delay, and a
                        // popup would then target a window that is gone.
                        if (isDestroyed()) return;
                        Button btnTipp = findViewById(R.id.btn_tipp);
                        int location[] = new int[2];
                        // Window coordinates of the tip button's top-left corner. showPopup
                        // centres the popup horizontally on that x and places it 30dp below that
                        // y, because alignBelow is true.
                        btnTipp.getLocationInWindow(location);
                        showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                    });
                }
            }, 2000);
        }
    }

    /**
     * Both hints use the "Hint" preferences file and default to true, so on a fresh install each
     * hint is due once.
     */
    private boolean shouldShowHint1() {
        return getSharedPreferences("Hint", MODE_PRIVATE).getBoolean("hint1", true);
    }

    private boolean shouldShowHint2() {
        return getSharedPreferences("Hint", MODE_PRIVATE).getBoolean("hint2", true);
    }

    /**
     * apply() writes to disk asynchronously but changes the in-memory value at once, so
     * shouldShowHint1 returns false straight after.
     */
    private void hint1Shown() {
        SharedPreferences.Editor editor = getSharedPreferences("Hint", MODE_PRIVATE).edit();
        editor.putBoolean("hint1", false);
        editor.apply();
    }

    /**
     * Same as hint1Shown for the scroll-triggered hint 2.
     */
    private void hint2Shown() {
        SharedPreferences.Editor editor = getSharedPreferences("Hint", MODE_PRIVATE).edit();
        editor.putBoolean("hint2", false);
        editor.apply();
    }

    /**
     * Loads one site and rebuilds the screen for it. The order matters: the site must be read
     * before updatePrices, which needs its prn. rootView and the rating views must be looked up
     * before anything shows a popup or a rating. initSections must run before the posted
     * BackgroundLoader, which uses secSocialMedia and layoutSocialMedia. Calling it again with
     * another site replaces the scroll listener, cancels a pending loader and refills every
     * section.
     */
    @Override
    public void updateData( int iEva, String strSuchNr )
    {
        // Clears the shared AdacApp.isaktPlatzStell flag before anything else is loaded.
        AdacApp.isaktPlatzStell = false;

        // Remembered so that onResume can reload the same site on tablets when the intent has no
        // extras.
        this.iEva = iEva;
        this.strSuchNr = strSuchNr;

        final NestedScrollView scrollView =  findViewById(R.id.scroll_container);
        final LinearLayout layoutOffers  = findViewById(R.id.layout_offers);
        // Returns the scroll view to the top, so a second site shown in the same instance does not
        // open halfway down.
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
        // Replaces any listener from an earlier updateData. It runs on every scroll step and does
        // two things: it shows hint 2 once the rest-time pictogram comes into view, and it toggles
        // the floating booking container depending on whether the offers block is on screen.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Rect visibleAreaRect = new Rect();
            // show hint due to scroll
            if (shouldShowHint2()) {
                final TextView pict_ruhe = findViewById(R.id.pict_ruhe);
                // getLocalVisibleRect stores the visible part of the view in the rect and returns
                // true when any of it is on screen.
                scrollView.getHitRect(visibleAreaRect);
                // True as soon as any part of pict_ruhe is inside the viewport. hint2Shown follows
                // at once, so later scroll events skip this branch.
                if (pict_ruhe.getLocalVisibleRect(visibleAreaRect)) {
                    // only once
                    hint2Shown();
                    int location[] = new int[2];
                    pict_ruhe.getLocationInWindow(location);
                    showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                }
            }

            // show fixed button due to scroll
            if (layoutOffers.getLocalVisibleRect(visibleAreaRect)) {
                // While any part of the offers block is visible, the floating container is hidden.
                FrameLayout containerBookable = findViewById(R.id.container_bookable);
                containerBookable.setVisibility( View.GONE );
            } else {
                // Shown again only after updateBookable has flagged the site as bookable; for a
                // site that is not bookable the container keeps its current visibility.
                if (showBookableButton) {
                    FrameLayout containerBookable = findViewById(R.id.container_bookable);
                    containerBookable.setVisibility( View.VISIBLE );
                }
            }
        });
        // Looked up by search number, not by iEva; everything drawn below comes from this object.
        campingPlatz = AdacApp.getDbAdapter().getCampingPlatz(strSuchNr);

        // Starts the PincampApi price request as soon as the site is known. Its callback later
        // changes the website link, gallery button, rating, booking button and offers.
        updatePrices();

        ObjektName = campingPlatz.getValue("name");

        // Looked up again although ButterKnife injected it; the Snackbars of the favourite button
        // use this field.
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        rootView = findViewById(R.id.rootView   );
        ratingDurchschnittsbewertung = findViewById(R.id.ratingDurchschnittsbewertung);
        txtAnzahlBewertungen = findViewById(R.id.txtAnzahlBewertungen   );
        layoutBWZeile = findViewById(R.id.layoutBWZeile    );
        btnBewertungenAnsehen = findViewById(R.id.btnBewertungenAnsehen);

        // A missing or non-numeric anzahlBilder is logged and treated as 0, which hides the
        // picture pager.
        int iCamps = 0;
        try { iCamps = Integer.valueOf(campingPlatz.getValue( "anzahlBilder" )); }
        catch (Exception e) { AdacApp.ERROR( getClass().getSimpleName(), e.toString() ); }

        RelativeLayout layViewPager = findViewById(R.id.lay_view_pager);
        if (iCamps > 0) {
            layViewPager.setVisibility(View.VISIBLE);

            // set up viewpager
            ImagePagerPreviewAdapter adapter = new ImagePagerPreviewAdapter(strSuchNr, iCamps);
            // Keeps one page on each side of the current one alive, so the neighbouring picture is
            // ready when swiping.
            ViewPager pager = findViewById(R.id.view_pager);
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(1);
        } else {
            layViewPager.setVisibility(View.GONE);
        }

        final TextView titel  = findViewById(R.id.txt_title2);
        titel.setText(campingPlatz.getValue("name"));

        // initButtons receives iEva as the favourite and notice id. These three calls use only
        // local data and the inflated views, not the network result.
        initButtons(campingPlatz, iEva, getResources());
        initSections(getResources());
        initAddressArea(campingPlatz, getResources());

        // Only a loader that has not run yet can be removed. This keeps the sections from being
        // built for a site that is no longer shown when sites are switched quickly.
        if (mBackgroundLoader != null) {
            mHandler.removeCallbacks(mBackgroundLoader);
        }
        // The loader keeps its own reference to this site and to Resources, so it fills the
        // sections for the site that was current when it was posted.
        mBackgroundLoader = new BackgroundLoader(campingPlatz, getResources());
        mHandler.post(mBackgroundLoader);
    }

    /**
     * Binds the header buttons for one site. id is the numeric site id (iEva): it is the key of
     * the favourite entry in "prefs favoriten new", the title extra sent to NoticeActivity and the
     * evaid sent to NearActivity. isFav is read once here for the first icon and note text, while
     * the click handlers read the preferences again when tapped.
     */
    private void initButtons(CampingPlatz campingPlatz, final int id, Resources res) {
        RelativeLayout layoutNoticeIndicator = findViewById(R.id.layoutIndicator);
        LinearLayout layout_notice = (LinearLayout) findViewById(R.id.layout_notice);
        TextView notice = (TextView) findViewById(R.id.txt_notice);
        final SharedPreferences favPrefs = getSharedPreferences("prefs favoriten new", MODE_PRIVATE);
        favPrefs.edit();
        // The presence of the key alone counts as a favourite; the stored value is a JSON object
        // that may also carry a note.
        final boolean isFav = favPrefs.contains(Integer.toString(id));
        // Starts from the hint text, so a non-favourite, or a favourite without a note, shows the
        // hint; a stored note replaces it below.
        notice.setText(R.string.notiz_hinweis);
        if (isFav) {
            String favNotiz = favPrefs.getString(Integer.toString(id), "");
            Gson gson = new Gson();
              if (favNotiz != "") {
                  try {
                      // Parsed as FavInfo2, which exposes the note. A value that does not parse
                      // throws, and the exception is ignored, so the hint text stays.
                      FavInfo2 favInfo = gson.fromJson(favNotiz, FavInfo2.class);

                      if ((favInfo.getNotiz() != null) && (favInfo.getNotiz().equals("") == false)) {
                          Log.i("IST Favorit", "NOTIZ:<" + favInfo.getNotiz() + ">");
                          notice.setText(favInfo.getNotiz());
                      }
                  }catch ( Exception e ) {
                      // do nothing
                  }
              }
        }

        // The indicator and the note row open the same NoticeActivity with the same extras, so
        // either tap edits the note for this id.
        layoutNoticeIndicator.setOnClickListener(v->{
            Intent startNotiz = new Intent(AdacApp.getContext(), NoticeActivity.class);
            startNotiz.putExtra("extra notice title", Integer.toString(id));
            startNotiz.putExtra("isCamping", true);
            startActivity(startNotiz);
        });
        layout_notice.setOnClickListener(v->{
            Intent startNotiz = new Intent(AdacApp.getContext(), NoticeActivity.class);
            startNotiz.putExtra("extra notice title", Integer.toString(id));
            startNotiz.putExtra("isCamping", true);
            startActivity(startNotiz);
        });

        ImageButton btnMap = findViewById(R.id.btn_map);
        // Sends the tracking event first, then opens the full map. The favourite flag is read from
        // the preferences at tap time, so a toggle made since the screen opened is passed on.
        btnMap.setOnClickListener(v->{
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_map", params);
            Intent startMap = new Intent(AdacApp.getContext(), MapsFullActivity.class);
            startMap.putExtra("iscamping", true);
            startMap.putExtra("extra map favorit", favPrefs.contains(Integer.toString(id)));
            startMap.putExtra("extra map title", campingPlatz.getValue("name"));
            startMap.putExtra("extra map snippet", campingPlatz.getValue("plz")+" "+campingPlatz.getValue("ort"));
            // Double.valueOf needs parseable coordinates, so the tap does nothing when breite or
            // laenge is empty.
            if (!campingPlatz.hasPosition()) {
                return;
            }
            startMap.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            startMap.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            startActivity(startMap);
        });

        ImageButton btnNavi = findViewById(R.id.btn_navi);
        // Sends the tracking event and hands over to showNaviDialogIfInstalled, which receives the
        // raw coordinate strings without the position check used by the map button.
        btnNavi.setOnClickListener(v->{
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_navigation", params);
            showNaviDialogIfInstalled();
        });

        ImageButton btnNear = findViewById(R.id.btn_near);
        // Opens the nearby search centred on this site. Like the map button, it returns without
        // action when hasPosition() is false, after the tracking event has been sent.
        btnNear.setOnClickListener(v-> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_nearby", params);
            Intent startNear = new Intent(AdacApp.getContext(), NearActivity.class);
            if (!campingPlatz.hasPosition()) {
                return;
            }
            startNear.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            startNear.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            // The numeric site id goes along as evaid.
            startNear.putExtra("extra evaid", id);
            startNear.putExtra("iscamping", true);
            startActivity(startNear);
        });


        // Looked up again although ButterKnife injected it; the icon starts from isFav.
        btnFav = findViewById(R.id.btn_favorite);
        if ( isFav ) {
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        } else {
            btnFav.setImageResource(R.drawable.favoriten_white_off);
        }
        // Toggles the favourite. Removal asks for confirmation only when the stored entry carries
        // a non-empty note, because the note is stored inside that entry and is deleted with it;
        // without a note the entry is removed at once. Adding stores a new FavInfo1 JSON for the
        // id. Every path then updates the sync bookkeeping and sets "prefs reload favoriten" in
        // the "prefs" file.
        btnFav.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_favorite", params);
            SharedPreferences.Editor editor = favPrefs.edit();
            // Read again at tap time instead of using isFav, so repeated taps alternate between
            // adding and removing.
            if ( favPrefs.contains(Integer.toString(id)) ) {
                String favNotiz = favPrefs.getString(Integer.toString(id), "");
                Gson gson = new Gson();
                String strNotiz = "";
                if (favNotiz != "") {
                    try {
                        FavInfo2 favInfo1 = gson.fromJson(favNotiz, FavInfo2.class);
                        if ((favInfo1.getNotiz() != null) && (favInfo1.getNotiz().equals("") == false)) {
                            Log.i("IST Favorit", "NOTIZ:<" + favInfo1.getNotiz() + ">");
                            strNotiz = favInfo1.getNotiz();
                        }

                    } catch (Exception e) {
                    }
                }

                // A note was found, so removal waits for the user's choice; "Abbrechen" closes the
                // dialog without touching the entry.
                if (strNotiz.equals("") == false) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                    dialog.setMessage("Favorit entfernen? Ihre Notiz wird dadurch ebenfalls entfernt.");
                    dialog.setTitle("Hinweis");
                    dialog.setPositiveButton("Entfernen", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only on confirmation. The note view goes back to the hint text,
                            // because the note it showed is deleted with the entry.
                            editor.remove(Integer.toString(id));
                            notice.setText(R.string.notiz_hinweis);
                            btnFav.setImageResource(R.drawable.favoriten_white_off);
                            AdacApp.LOG( "favorite " + id + " removed", Log.INFO );
                            Snackbar.make(coordinatorLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();
                            // Committed before the emptiness check, because getAll only reflects
                            // editor changes after they are committed.
                            editor.commit();
                            // True when no real favourite is left: either the file is now empty,
                            // or its only key is the "prefs favoriten sync empty" marker. Removing
                            // the last favourite leaves an empty file, so the marker is written.
                            // If one other favourite is still stored, the size is 1 but the marker
                            // is absent, so nothing is written.
                            if ( favPrefs.getAll().isEmpty() ||
                                    ( (favPrefs.getAll().size() == 1) && favPrefs.contains("prefs favoriten sync empty") ) ) {
                                // favorites are empty, mark them for sync
                                AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                                editor.putBoolean("prefs favoriten sync empty", true);
                            }
                            // The second commit stores the marker written just above, if any.
                            editor.commit();
                            // Stores the local change time in memory, persists it through
                            // VotingAccount, then forces a sync through HomeActivity.
                            AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                            VotingAccount.saveLastModified( AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime );
                            HomeActivity.forceSync();

                            // Flags the favourites list for reloading in the separate "prefs"
                            // file.
                            SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = settings.edit();
                            editor2.putBoolean("prefs reload favoriten", true);
                            editor2.commit();
                        }
                    });
                    // Cancel has no listener, so it only closes the dialog.
                    dialog.setNegativeButton("Abbrechen", null);
                    dialog.setCancelable(true);
                    dialog.create().show();
                } else {
                    // No note was stored, so the entry is removed without asking. The note view
                    // already shows the hint text and is left unchanged.
                    editor.remove(Integer.toString(id));
                    btnFav.setImageResource(R.drawable.favoriten_white_off);
                    AdacApp.LOG( "favorite " + id + " removed", android.util.Log.INFO );
                    Snackbar.make(coordinatorLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();
                    editor.commit();
                    // Same emptiness rule as in the confirmation path: the marker is written only
                    // when nothing but the marker, or nothing at all, remains.
                    if ( favPrefs.getAll().isEmpty() ||
                            ( (favPrefs.getAll().size() == 1) && favPrefs.contains("prefs favoriten sync empty") ) ) {
                        // favorites are empty, mark them for sync
                        AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                        editor.putBoolean("prefs favoriten sync empty", true);
                    }
                    editor.commit();
                    AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                    VotingAccount.saveLastModified( AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime );
                    HomeActivity.forceSync();

                    SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = settings.edit();
                    editor2.putBoolean("prefs reload favoriten", true);
                    editor2.commit();
                }
            } else {
                // Adding: the stored value is the JSON form of FavInfo1(id, true), under the id as
                // key.
                Gson gson = new Gson();
                FavInfo1 favInfo = new FavInfo1(id, true);
                editor.putString(Integer.toString(id), gson.toJson(favInfo));
                btnFav.setImageResource(R.drawable.favoriten_white_on);
                AdacApp.LOG( "favorite " + id + " added", android.util.Log.INFO );
                Snackbar.make(coordinatorLayout, "Zu Favoriten hinzugefügt", Snackbar.LENGTH_LONG).show();
                btnFav.setImageResource(R.drawable.favoriten_white_on);
                editor.commit();

                if ( favPrefs.getAll().isEmpty() ||
                        ( (favPrefs.getAll().size() == 1) && favPrefs.contains("prefs favoriten sync empty") ) ) {
                    // favorites are empty, mark them for sync
                    AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                    editor.putBoolean("prefs favoriten sync empty", true);
                }
                editor.commit();
                // Same bookkeeping as after a removal: change time, forced sync and reload flag.
                AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                VotingAccount.saveLastModified( AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime );
                HomeActivity.forceSync();

                SharedPreferences settings = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putBoolean("prefs reload favoriten", true);
                editor2.commit();
            }
        });

        ImageView btnCampcard = findViewById(R.id.btn_campcard);

        // Any of the three price texts makes the CampCard icon active; when all three are empty it
        // is shown switched off.
        String priceDetail = campingPlatz.getValue("detailsPreis");
        String priceSpecial = campingPlatz.getValue("spezial");
        String priceBooking = campingPlatz.getValue("mietDetails");
        boolean priceExist =  !priceDetail.equals("") || !priceSpecial.equals("") || !priceBooking.equals("");

        if (priceExist) {
            btnCampcard.setImageResource(R.drawable.ic_campcard);
            // Tapping the active icon scrolls to the top of the price section's separator.
            btnCampcard.setOnClickListener(v->{
                final NestedScrollView scrollView =  findViewById(R.id.scroll_container);
                View scrollTo = findViewById(R.id.sep_preise);
                scrollView.scrollTo(0, scrollTo.getTop());
            });
        }
        else {
            String ct_name = res.getString(R.string.campcard_kein_rabatt);
            btnCampcard.setImageResource(R.drawable.ic_campcard_off);
            // The inactive icon shows the no-discount text below the touch point when the finger
            // lifts, and consumes that event; other events return false and keep the default
            // handling.
            btnCampcard.setOnTouchListener((v, event)->{
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPopup(event.getRawX(), event.getRawY(), ct_name, true);
                    return true;
                }
                return false;
            });
        }

        Button buttonPanorama = findViewById(R.id.btn_panorama);
        // Parsed without a try, so a non-numeric anzahlPanorama throws out of initButtons. The
        // button is shown only for a positive count.
        final int iCamps = Integer.valueOf(campingPlatz.getValue("anzahlPanorama"));
        if (iCamps > 0) {
            buttonPanorama.setVisibility( View.VISIBLE );
            // Sends the tracking event and starts PanoramicActivity; the images extra carries the
            // panorama count captured when the button was bound.
            buttonPanorama.setOnClickListener(v->{
                Bundle params = new Bundle();
                params.putString("platz", getFBString(campingPlatz));
                AdacApp.from(this).firebaseTrack("detail_action_360", params);
                Intent startPanoramic = new Intent(this, PanoramicActivity.class);
                startPanoramic.putExtra("evaid", campingPlatz.getValue("suchnummer"));
                startPanoramic.putExtra("suchnummer", campingPlatz.getValue("evaid"));
                startPanoramic.putExtra("iscamping", true);
                startPanoramic.putExtra("images", iCamps);
                startActivity(startPanoramic);
            });
        } else buttonPanorama.setVisibility( View.GONE );

        Button btnBest = findViewById(R.id.btn_best);
        String bestInfo;
        // The Integer is unboxed for the comparison, so values are compared. Only exactly 1
        // selects the active badge and text; any other value selects the inactive pair.
        if (Integer.valueOf(campingPlatz.getValue("auszBest")) == 1) {
            btnBest.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_super) );
            bestInfo = res.getString(R.string.detail_best);
        } else {
            btnBest.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_super_off) );
            bestInfo = res.getString(R.string.detail_kein_best);
        }
        // Both states get a popup, so the badge shows its text whether active or not.
        btnBest.setOnTouchListener((v, event)->{
            if(event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), bestInfo, true);
                return true;
            }
            return false;
        });

        Button btnTipp = findViewById(R.id.btn_tipp);
        String infoTipp;
        // Same pattern as the best badge, driven by tipp2015.
        if (Integer.valueOf(campingPlatz.getValue("tipp2015")) == 1) {
            btnTipp.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_tipp) );
            infoTipp = res.getString(R.string.detail_tpp2015);
        } else {
            btnTipp.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_tipp_off) );
            infoTipp = res.getString(R.string.detail_kein_tpp2015);
        }
        btnTipp.setOnTouchListener((v, event)->{
            if(event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), infoTipp, true);
                return true;
            }
            return false;
        });
    }


	/**
	 * Lists the installed navigation apps through NavigationHelper and branches on how many there
	 * are. None shows a toast, exactly one is launched directly, and two or more open NaviDialog
	 * for a choice. Both targets get the same bundle of coordinate strings and name.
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
			// getNavigationIntent may return null, in which case the tap does nothing.
			if (i != null) {
				// NEW_TASK starts the navigation app in its own task.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// An app that was listed but cannot take the intent is logged instead of ending
				// the screen.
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
	 * Sets the heading text of every section separator. Each separator is an included layout with
	 * its own txt_section, so the child is looked up inside the separator and not through the
	 * activity. It also gives the price section an info popup and a validity suffix, and stores
	 * the social-media views that BackgroundLoader fills later.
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
		// The price separator also shows its btnInfo; lifting the finger on it opens the price
		// explanation below the touch point.
		tmp = findViewById(R.id.sep_preise);
		TextView tvSec = tmp.findViewById(R.id.txt_section);
		Button btnInfo = tmp.findViewById(R.id.btnInfo);
		btnInfo.setVisibility(View.VISIBLE);
		btnInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.section_price_description), true);
				return true;
			} else {
				return false;
			}

		});
		// The validity text is appended after one space; an empty validity leaves the plain title
		// "Preise". It reads the campingPlatz field, so updateData must have loaded the site
		// first.
		String preisgueltigkeit;
		preisgueltigkeit = campingPlatz.getValue("preisgueltigkeit");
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
		// This btnInfo is found inside the social-media separator and shows a toast instead of a
		// popup.
		Button btnInfo1 = this.secSocialMedia.findViewById(R.id.btnInfo);
		btnInfo1.setVisibility(View.VISIBLE);
		btnInfo1.setOnClickListener(
				v -> Toast.makeText(this, "Die hier dargestellten Social Media Kanäle sind Teil der Fotoanzeige dieses Platzes.", Toast.LENGTH_LONG).show()
		);
		// Both social-media views are kept in fields because BackgroundLoader, which runs later,
		// sets their visibility and link buttons.
		this.layoutSocialMedia = (LinearLayout) findViewById(R.id.layoutSocialMedia);
		tmp = this.secSocialMedia;
		((TextView) tmp.findViewById(R.id.txt_section)).setText("Social Media Kanäle");
	}

	/**
	 * Fills the contact block. Each optional line is first hidden and shown only when its source
	 * field is non-empty, so a reload for another site does not keep lines from the previous one.
	 * The phone, mail and web lines get click listeners that send a tracking event and open the
	 * dialer, a mail chooser or the browser.
	 */
	private void initAddressArea(final CampingPlatz p, Resources res) {
		((TextView) findViewById(R.id.txt_adr_title)).setVisibility(View.VISIBLE);

		TextView txt;
		txt = findViewById(R.id.txt_adr_type);
		txt.setText(getString(R.string.detail_type_campingplatz));
		txt.setVisibility(View.VISIBLE);
		txt = findViewById(R.id.txt_adr_suchnummer);
		// The search number is filled into the detail_suchnummer format string.
		txt.setText(getString(R.string.detail_suchnummer, p.getValue("suchnummer")));
		txt.setVisibility(View.VISIBLE);
		txt = findViewById(R.id.txt_adr_land_region);
		txt.setVisibility(View.GONE);
		
		String land = p.getValue("land");
		String region = p.getValue("region");
		

		// Skipped only when both land and region are empty. A region equal to the land is not
		// repeated: "Italien" and "Toskana" give "Italien, Toskana", while "Österreich" twice
		// gives just "Österreich".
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
		// beiOrt goes on its own line under the town. For example, plz "12345", ort "Musterort"
		// and beiOrt "bei Nachbarort" show "12345 Musterort" and then "bei Nachbarort".
		String bei = p.getValue("beiOrt");
		if (!bei.equals("")) ort += "\n"+bei;
		// Shown only when both postcode and town are present; a town without a postcode hides the
		// whole line.
		if (!plz.equals("") && !ort.equals("")) {
			txt.setText(plz + " " + ort);
			txt.setVisibility(View.VISIBLE);
		}

		TextView telnumber = txt = findViewById(R.id.txt_adr_tel);
		txt.setVisibility(View.GONE);
		String tel = p.getValue("tel");
		if (!tel.equals("")) {
			txt.setVisibility(View.VISIBLE);
			// Auto-linking only colours the number. Because links are not clickable, the tap goes
			// to the click listener set below.
			txt.setAutoLinkMask(Linkify.PHONE_NUMBERS);
			txt.setLinksClickable(false);
			txt.setLinkTextColor(Color.parseColor("#3272b9"));
			txt.setText(getString(R.string.detail_tel, tel));
			
		}
		// Attached even when the number is empty; the line is then hidden and cannot be tapped.
		telnumber.setOnClickListener(v -> {
			Bundle params = new Bundle();
			params.putString("platz", getFBString(p));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_phone", params);
			// The regex removes everything except digits, '+' and '|', so "+49 (0)89 12-34" dials
			// "+490891234". ACTION_DIAL opens the dialer prefilled and needs no call permission.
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
			// The address is wrapped in a mailto anchor and the whole string is rendered as HTML,
			// so it looks like a link; the tap itself is handled by the listener below.
			txt.setText(Html.fromHtml(getString(R.string.detail_email, "<a href=\"mailto:" + email + "\">" + email + "</a>")));
		}

		emailtext.setOnClickListener(v -> {
			Bundle params = new Bundle();
			params.putString("platz", getFBString(p));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_mail", params);

			// SENDTO with a mailto URI is offered through a chooser. If starting it throws
			// ActivityNotFoundException, a Snackbar reports that no mail client is available.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setType("text/html");
			emailIntent.setData(Uri.parse("mailto:" + email));

			try {
				startActivity(Intent.createChooser(emailIntent, "Mail senden"));
			} catch (ActivityNotFoundException anfe) {
				Snackbar.make(coordinatorLayout, R.string.err_no_mail_clients, Snackbar.LENGTH_SHORT).show();
			}
		});
		TextView websitetext = txt = findViewById(R.id.txt_adr_web);
		txt.setVisibility(View.GONE);
		// The visible text is the stored website, but a tap opens an address built from the site's
		// prn. updatePrices may later replace this listener with the ctaLink from the network
		// result.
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
			// prn forms the whole path, followed by a bare "?".
			intent.setData(Uri.parse("https://go.pincamp.com/" + p.getValue("prn") + "?"));
			startActivity(intent);
		});

		// Both GPS lines are first hidden and appear together only when breite and laenge are both
		// non-empty.
		txt = findViewById(R.id.txt_adr_gps_long_lat);
		txt.setVisibility(View.GONE);
		txt = findViewById(R.id.txt_adr_gps_north_east);
		txt.setVisibility(View.GONE);
		String breite = p.getValue("breite");
		String laenge = p.getValue("laenge");
		if (!(breite.equals("") || laenge.equals(""))) {
			txt = findViewById(R.id.txt_adr_gps_long_lat);
			// Same padding as in showShareDialog: "48" becomes "48.0000", and a value that already
			// has a dot stays unchanged.
			if (!breite.contains(".")) breite += ".0000";
			if (!laenge.contains(".")) laenge += ".0000";
			txt.setText(getString(R.string.detail_gps, "B " + breite + ", L " + laenge));

			txt.setVisibility(View.VISIBLE);
			txt = findViewById(R.id.txt_adr_gps_north_east);
			// The second line comes from Platz.convLongLat, applied to the padded values.
			txt.setText(Platz.convLongLat(breite, laenge));
			txt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the classification block from the site's profile scores, and the user average from the
	 * local voting database. Scores are stored with a decimal comma and converted before parsing,
	 * so "3,5" becomes 3.5f. An empty or non-numeric score throws; BackgroundLoader's catch then
	 * skips every section after this one.
	 */
	private void initBewertungArea(CampingPlatz p){
		LinearLayout layoutBW = (LinearLayout) findViewById(R.id.rating_view);
		RelativeLayout layoutKlassifikation = (RelativeLayout) findViewById(R.id.layoutKeineKlassifikation);

		Float profilGesamt = Float.valueOf(p.getValue("profilGesamt").replace(",", "."));



		// A total of 0 or less counts as unclassified: the rating view is hidden and the
		// no-classification note is shown instead.
		if(profilGesamt <= 0){
			layoutBW.setVisibility(View.GONE);
			layoutKlassifikation.setVisibility(View.VISIBLE);
		} else {
			layoutBW.setVisibility(View.VISIBLE);
			layoutKlassifikation.setVisibility(View.GONE);
		}

		// Each profile key feeds the bar and text in the same position of the lists below; for
		// example, profilSanQual goes to ratingSani and txtRatingSanitaer.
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

		// %.1f uses the default locale, so on a German device 3.5 is shown as "3,5".
		txtRatingPreisLeistung.setText(String.format("%.1f", bewertungPreisLeistung));
		txtRatingQualitaetAusstattung.setText(String.format("%.1f", bewertungQualitaetAusstattung));
		txtRatingVersorgung.setText(String.format("%.1f", bewertungVersorgung));
		txtRatingSicherheitSauberkeit.setText(String.format("%.1f", bewertungSicherheitSauberkeit));
		txtRatingPersonal.setText(String.format("%.1f", bewertungPersonal));

		// BewertungsVO bezogen auf die Evaid holen
		BewertungVO bewertungVO = AdacApp.getVDbAdapter().getDurchschnittsBewertung(iEva + "");

		// Average from the local voting database, keyed by iEva as a string; updateVotingArea may
		// overwrite it later with the network average.
		RatingBar ratingBarDurchschnittsBewertung = (RatingBar) findViewById(R.id.ratingDurchschnittsbewertung);

		ratingBarDurchschnittsBewertung.setRating((float) bewertungVO.getDurchschnittsBewertung());

		TextView txtAnzahlBewertungen = (TextView) findViewById(R.id.txtAnzahlBewertungen);
		TextView btnBewertungenAnsehen = (TextView) findViewById(R.id.btnBewertungenAnsehen);
		// Cleared here; updateVotingArea fills the count from the network result.
		txtAnzahlBewertungen.setText("");

		LinearLayout layoutBWZeile = (LinearLayout) findViewById(R.id.layoutBWZeile);

		// Both the link and the whole rating row open the voting screen; updateVotingArea installs
		// the same listeners again.
		btnBewertungenAnsehen.setOnClickListener(v -> {
			startVoting();
		});

		layoutBWZeile.setOnClickListener(v -> {
			startVoting();
		});
	}

    /**
     * Builds the text parts of the detail area: prices and extras, season, site characteristics,
     * beach, special features, sustainability, further facts, notes, reception language, access,
     * and the newsletter banner. Most blocks follow one pattern: hide title and text, then show
     * both when the field is non-empty, so values of an earlier site do not survive a reload. When
     * none of the price parts ends up visible, the whole price section is hidden.
     */
    private void initDetailArea(CampingPlatz platz, Resources resource) {
        /* Preis */
        TextView detPreis = findViewById(R.id.txt_det_preise);
        detPreis.setVisibility(View.GONE);
        String nebenkosten;
        // A vollerService of "1" appends a fixed promotional paragraph to nebenkosten, so the
        // price text can appear even when nebenkosten itself is empty.
        String vollerService = platz.getValue("vollerService");

        nebenkosten = platz.getValue("nebenkosten");
        if(vollerService.equals("1")) nebenkosten += "<br><br><span style='color: #212121'>Yelloh Village! ADAC Special</span><br>Mit dem Rabattcode YVADAC24 erhalten ADAC Camping Stellplatz App-Nutzer 10% auf die tagesaktuellen Preise für Standplätze. Einschränkungen bei Kategorien möglich, Verfügbarkeit unter Vorbehalt.";

        if (!nebenkosten.equals("")) {
            detPreis.setVisibility(View.VISIBLE);
            // Rendered as HTML because the appended paragraph uses markup.
            detPreis.setText(Html.fromHtml(nebenkosten));
        }
        TextView detCampCardTitle = findViewById(R.id.txt_det_title_campcard);
        TextView detCampCard = findViewById(R.id.txt_det_campcard);
        // CampCard title and text start visible. An empty detailsPreis fills in the no-discount
        // text but hides both views, which also counts towards hiding the whole price section
        // below.
        String detailsPreis = platz.getValue("detailsPreis");
        String campCard = "";
        detCampCardTitle.setVisibility(View.VISIBLE);
        detCampCard.setVisibility(View.VISIBLE);
        if (!detailsPreis.equals("")) {
            // A non-empty detailsPreis is shown after a leading newline.
            if (!detailsPreis.equals("")) campCard += "" + (detailsPreis.equals("") ? "" : ("\n" + detailsPreis));
        } else {
            campCard += resource.getString(R.string.campcard_kein_rabatt);
            detCampCardTitle.setVisibility(View.GONE);
            detCampCard.setVisibility(View.GONE);
        }
        // Every "Kinder kostenlos" is replaced by the age-qualified wording before display.
        String campCard2= campCard.replaceAll("Kinder kostenlos", "Kinder bis 6 Jahre (Alter am Abreisetag) kostenlos");
        detCampCard.setText(Html.fromHtml(campCard2));

        // Comparison prices per season: both prices give two lines, one price gives one line, and
        // none hides that season. For example, paarVergleichsPreisHS "25 €" with an empty family
        // price shows only "2 Personen ab 25 €".
        String paarVergleichspreisHS = platz.getValue("paarVergleichsPreisHS");
        String paarVergleichspreisNS = platz.getValue("paarVergleichsPreisNS");
        String familieVergleichspreisHS = platz.getValue("familieVergleichsPreisHS");
        String familieVergleichspreisNS = platz.getValue("familieVergleichsPreisNS");
        TextView detPreisTitleHS = findViewById(R.id.txt_det_title_hs);
        TextView detPreisHS = findViewById(R.id.txt_det_hs);
        TextView detPreisTitleNS = findViewById(R.id.txt_det_title_ns);
        TextView detPreisNS = findViewById(R.id.txt_det_ns);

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

        // For each flag, "1" lists the item as included and "0" as extra cost. Any other value,
        // such as an empty string, lists it nowhere.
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
        // The dog entry differs: it counts as included only when hundInkl is "1", and otherwise is
        // listed as extra with its price unless hundPreis is "-1", for example "- Hund 3 €".
        if (hundInkl.equals("1")) inkl.add("- Hund");
        else if (!hundPreis.equals("-1")) zzgl.add("- Hund " + hundPreis);

        // This method only switches these two blocks on; their hidden state comes from the layout.
        if (!inkl.isEmpty()) {
            detInklTitle.setVisibility(View.VISIBLE);
            detInkl.setVisibility(View.VISIBLE);
            // One item per line, joined with newlines.
            detInkl.setText(String.join("\n", inkl));
        }
        if (!zzgl.isEmpty()) {
            detKostenTitle.setVisibility(View.VISIBLE);
            detKosten.setVisibility(View.VISIBLE);
            detKosten.setText(String.join("\n", zzgl));
        }

        // When none of the six price parts is visible, the separator and the whole price layout
        // are hidden as well. The CampCard title looked up here is the same view as
        // detCampCardTitle.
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
        // The season title and text stay visible in every case; an empty betriebszeit shows the
        // no-information string instead.
        TextView detBetriebszeit = findViewById(R.id.txt_det_betriebszeit);
        TextView detRuhezeit = findViewById(R.id.txt_det_ruhezeit);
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

        // The midday rest is optional and is formatted into detail_det_mittagsruhe.
        if (!mittagsruhe.equals("")) {
            detRuhezeit.setVisibility(View.VISIBLE);
            detRuhezeit.setText(resource.getString(R.string.detail_det_mittagsruhe, mittagsruhe));
        }

        /* Platzcharakteristik */
        TextView detPlatzCharTitle = findViewById(R.id.txt_det_title_platzchar);
        TextView detPlatzChar = findViewById(R.id.txt_det_platzchar);
        // The characteristics title serves two texts and appears when tipp or schlagworte is
        // non-empty.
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
        // Before display, every YVADAC22 in the text is replaced by YVADAC23.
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
        // All further-information rows start hidden; any row that has data also switches on the
        // shared title.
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
        // The area and the place counts treat "0" like an empty value, while the height is shown
        // for any non-empty value, "0" included.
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
        // gemeldeterPlatz "1" alone gives the cash-machine line, fax "1" alone gives the
        // charging-station line, and both together give both lines.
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
        // Reception languages are shown only when land is neither "Deutschland" nor "Österreich",
        // compared as exact strings; otherwise the block stays hidden.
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

        Button button_newsletter= findViewById(R.id.button_newsletter);
        ImageView newsletterClose = findViewById(R.id.newsletter_close);
        layoutNewsletter = findViewById(R.id.layout_newsletter);
        // The newsletter banner starts hidden, and updateBookable may show it later. The field is
        // assigned here, so updateBookable depends on this method having run.
        layoutNewsletter.setVisibility(View.GONE);
        button_newsletter.setOnClickListener(v -> {
            Intent newsletterIntent = new Intent(this, NewsletterActivity.class);
            startActivity(newsletterIntent);
        });
        // Closing records the dismissal in Prefs through both calls and hides the banner at once.
        newsletterClose.setOnClickListener(v -> {
            Prefs.INSTANCE.setNotificationNewsletterShown(this);
            layoutNewsletter.setVisibility(View.GONE);
            Prefs.INSTANCE.hideNewsletterBanner(this);
        });
    }

    // Init Gelaende ********************************************
    private void initGelaende(CampingPlatz campingPlatz, Resources res) {
        // Builds the rest, location, dog, ground, planting and beach rows of the terrain section.
        // Each row maps an integer field to a glyph key, popup text and enabled flag, then calls
        // initPictView with the default font. Every field is parsed with Integer.valueOf without a
        // guard, so a non-numeric value throws and is caught in BackgroundLoader.
        TextView pictView = (TextView) findViewById(R.id.pict_ruhe);
        TextView txtView = (TextView) findViewById(R.id.txt_pict_ruhe);
        String pictKey = "ruhe";
        String popupStr = getString(R.string.detail_ka);
        boolean visible = false;
        int popup = Integer.valueOf(campingPlatz.getValue("ruhe"));
        // ruhe 0 means no information and greys the icon; 1 and 2 enable it, with 2 using the
        // ruhe_immer glyph. Any other value gives an empty key and text.
        switch (popup) {
            case 0:
                pictKey = "ruhe";
                popupStr = getString(R.string.detail_ka);
                visible = false;
                break;
            case 1:
                pictKey = "ruhe";
                popupStr = getString(R.string.pict_ruhe_1);
                visible = true;
                break;
            case 2:
                pictKey = "ruhe_immer";
                popupStr = getString(R.string.pict_ruhe_2);
                visible = true;
                break;
            default:
                pictKey = "";
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_ruhe), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_lage);
        txtView = (TextView) findViewById(R.id.txt_pict_lage);
        pictKey = "lage";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        // lage uses the same scheme, with lage_ausserordentlich for 2.
        popup = Integer.valueOf(campingPlatz.getValue("lage"));
        switch (popup) {
            case 0:
                pictKey = "lage";
                popupStr = getString(R.string.detail_ka);
                visible = false;
                break;
            case 1:
                pictKey = "lage";
                popupStr = getString(R.string.pict_lage_1);
                visible = true;
                break;
            case 2:
                pictKey = "lage_ausserordentlich";
                popupStr = getString(R.string.pict_lage_2);
                visible = true;
                break;
            default:
                pictKey = "";
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_lage), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_hunde);
        txtView = (TextView) findViewById(R.id.txt_pict_hunde);
        pictKey = "hunde_3";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        // hunde selects glyph and text, and a hundedusche of 1 adds the dog-shower line to any of
        // them. Every value from 0 to 3 enables the icon, 0 included; -1 greys it. For example,
        // hunde 2 with hundedusche 1 gives key hunde_2 and the pict_hunde_2 text followed by ",\n"
        // and the dog-shower text.
        int hund = Integer.valueOf(campingPlatz.getValue("hunde"));
        int dusche = Integer.valueOf(campingPlatz.getValue("hundedusche"));
        boolean hundedusche = (dusche == 1);
        switch (hund) {
            case 0:
                pictKey = "hunde_0";
                popupStr = getString(R.string.pict_hunde_0);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case 1:
                pictKey = "hunde_3";
                popupStr = getString(R.string.pict_hunde_1);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case 2:
                pictKey = "hunde_2";
                popupStr = getString(R.string.pict_hunde_2);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case 3:
                pictKey = "hunde_2";
                popupStr = getString(R.string.pict_hunde_3);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = true;
                break;
            case -1:
                pictKey = "hunde_3";
                popupStr = getString(R.string.detail_ka);
                popupStr += (hundedusche) ? ",\n" + getString(R.string.pict_hundedusche) : "";
                visible = false;
                break;
            default:
                pictKey = "";
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_hunde), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_boden);
        txtView = (TextView) findViewById(R.id.txt_pict_boden);
        pictKey = "boden_0";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        // boden is a bit set in which 1, 2, 4 and 8 each select a ground text. The glyph follows
        // the highest set bit, and each further text goes in front of what was collected. For
        // example, boden 5 (1 + 4) gives key boden_4 and the pict_boden_4 text, then "; ", then
        // the pict_boden_1 text.
        popup = Integer.valueOf(campingPlatz.getValue("boden"));
        // 0 means no information: the icon stays greyed and shows the no-information text.
        if (popup == 0) {
            pictKey = "boden_0";
            popupStr = getString(R.string.detail_ka);
            visible = false;
        } else {
            if ((popup & 1) > 0) {
                pictKey = "boden_1";
                popupStr = getString(R.string.pict_boden_1);
            } else {
                pictKey = "";
                popupStr = "";
            }
            // each further ground type is put in front of the text collected so far
            if ((popup & 2) > 0) {
                pictKey = "boden_2";
                popupStr = (popupStr != "" ? "; " : "") + popupStr;
                popupStr = getString(R.string.pict_boden_2) + popupStr;
            }
            if ((popup & 4) > 0) {
                pictKey = "boden_4";
                popupStr = (popupStr != "" ? "; " : "") + popupStr;
                popupStr = getString(R.string.pict_boden_4) + popupStr;
            }
            if ((popup & 8) > 0) {
                pictKey = "boden_8";
                popupStr = (popupStr != "" ? "; " : "") + popupStr;
                popupStr = getString(R.string.pict_boden_8) + popupStr;
            }
            visible = true;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_boden), res, mPictos);

        pictView = (TextView) findViewById(R.id.pict_bepflanzung);
        txtView = (TextView) findViewById(R.id.txt_pict_bepflanzung);
        pictKey = "bepflanzung_0";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        // bepflanzung is also a bit set, but later texts are appended as ", teils " plus the text
        // with its first letter in lower case. For example, 3 (1 + 2) gives key bepflanzung_2 and
        // the pict_bepflanzung_1 text, ", teils ", then the pict_bepflanzung_2 text starting in
        // lower case. From bit 4 on, the key numbers differ from the bits: bit 4 selects
        // bepflanzung_3 and bit 8 selects bepflanzung_4.
        popup = Integer.valueOf(campingPlatz.getValue("bepflanzung"));
        if (popup == 0) {
            pictKey = "bepflanzung_0";
            popupStr = getString(R.string.detail_ka);
            visible = false;
        } else {
            if ((popup & 1) > 0) {
                pictKey = "bepflanzung_1";
                popupStr = getString(R.string.pict_bepflanzung_1);
            } else {
                pictKey = "";
                popupStr = "";
            }
            if ((popup & 2) > 0) {
                pictKey = "bepflanzung_2";
                popupStr = (popupStr == "") ? getString(R.string.pict_bepflanzung_2) : popupStr + ", teils " + getString(R.string.pict_bepflanzung_2).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_2).substring(1);
            }
            if ((popup & 4) > 0) {
                pictKey = "bepflanzung_3";
                popupStr = (popupStr == "") ? getString(R.string.pict_bepflanzung_3) : popupStr + ", teils " + getString(R.string.pict_bepflanzung_3).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_3).substring(1);
            }
            if ((popup & 8) > 0) {
                pictKey = "bepflanzung_4";
                popupStr = (popupStr == "") ? getString(R.string.pict_bepflanzung_4) : popupStr + ", teils " + getString(R.string.pict_bepflanzung_4).substring(0, 1).toLowerCase() + getString(R.string.pict_bepflanzung_4).substring(1);
            }
            visible = true;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_bepflanzung), res, mPictos);


        pictView = (TextView) findViewById(R.id.pict_strand);
        txtView = (TextView) findViewById(R.id.txt_pict_strand);
        pictKey = "strand";
        popupStr = getString(R.string.detail_ka);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("strand"));
        // strand values 0 to 7 each select their own text, and only 0 leaves the icon greyed. Any
        // other value is logged as an error and shows the glyph greyed with an empty popup.
        switch (popup) {
            case 0:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_0);
                visible = false;
                break;
            case 1:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_1);
                visible = true;
                break;
            case 2:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_2);
                visible = true;
                break;
            case 3:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_3);
                visible = true;
                break;
            case 4:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_4);
                visible = true;
                break;
            case 5:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_5);
                visible = true;
                break;
            case 6:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_6);
                visible = true;
                break;
            case 7:
                pictKey = "strand";
                popupStr = getString(R.string.pict_strand_7);
                visible = true;
                break;
            default:
                AdacApp.ERROR(getClass().getSimpleName(), "no matching case for popupInt " + popup + " in " + getClass().getSimpleName() + "!");
                popupStr = "";
                visible = false;
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_strand), res, mPictos);
    }

    // Init Mietangebote ********************************************
    private void initMietangebote(CampingPlatz campingPlatz, Resources res) {
        // Mobilheime *******************
        TextView pictView = (TextView) findViewById(R.id.pict_mobilheime);
        // Builds the six rental rows with one repeated pattern. A count of 0 greys the row with
        // its _0 text; a positive count enables it and formats the count into the _x text. The
        // feature texts are then appended.
        TextView txtView = (TextView) findViewById(R.id.txt_pict_mobilheime);
        String pictKey = "mobilheime";
        String popupStr = getString(R.string.pict_mobilheime_0);
        boolean visible = false;
        int popup = Integer.valueOf(campingPlatz.getValue("anzahlMobilheime"));
        if (popup == 0) {
            pictKey = "mobilheime";
            popupStr = getString(R.string.pict_mobilheime_0);
            visible = false;
        } else {
            pictKey = "mobilheime";
            popupStr = getString(R.string.pict_mobilheime_x, popup);
            visible = true;
        }
        campingPlatz.getValue("mobilheimAnzahl");
        // Features are appended whatever the count, so a greyed row can still list them. A
        // positive rabatt adds "CampCard-Rabatt" on a new line, a non-empty persons text adds its
        // own line, and each positive flag adds a comma item. For example, rabatt 1, personen
        // "2-4", WC 1 and all others 0 append "\nCampCard-Rabatt\n2-4 Personen, Nasszelle".
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        String pers = campingPlatz.getValue("mobilheimPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("mobilheimAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_mobilheime), res, mPictos);
        Log.i("DEBUG", "1");


        // Bungalows *******************
        pictView = (TextView) findViewById(R.id.pict_bungalows);
        txtView = (TextView) findViewById(R.id.txt_pict_bungalows);
        pictKey = "bungalows";
        popupStr = getString(R.string.pict_bungalows_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlBungalows"));
        if (popup == 0) {
            pictKey = "bungalows";
            popupStr = getString(R.string.pict_bungalows_0);
            visible = false;
        } else {
            pictKey = "bungalows";
            // Same pattern for bungalows, reading the bungalow keys.
            popupStr = getString(R.string.pict_bungalows_x, popup);
            visible = true;
        }
        campingPlatz.getValue("bungalowAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("bungalowPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("bungalowAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_bungalows), res, mPictos);
        Log.i("DEBUG", "2");

        // Huetten *******************
        pictView = (TextView) findViewById(R.id.pict_huetten);
        txtView = (TextView) findViewById(R.id.txt_pict_huetten);
        pictKey = "huetten";
        popupStr = getString(R.string.pict_huetten_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlHuetten"));
        if (popup == 0) {
            pictKey = "huetten";
            popupStr = getString(R.string.pict_huetten_0);
            visible = false;
        } else {
            pictKey = "huetten";
            // Same pattern for huts, reading the huette keys.
            popupStr = getString(R.string.pict_huetten_x, popup);
            visible = true;
        }
        campingPlatz.getValue("huetteAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("huettePersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("huetteAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_huetten), res, mPictos);
        Log.i("DEBUG", "3");

        // Caravans *******************
        pictView = (TextView) findViewById(R.id.pict_caravans);
        txtView = (TextView) findViewById(R.id.txt_pict_caravans);
        pictKey = "caravans";
        popupStr = getString(R.string.pict_caravans_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlCaravans"));
        if (popup == 0) {
            pictKey = "caravans";
            popupStr = getString(R.string.pict_caravans_0);
            visible = false;
        } else {
            pictKey = "caravans";
            // Same pattern for caravans, reading the caravan keys.
            popupStr = getString(R.string.pict_caravans_x, popup);
            visible = true;
        }
        campingPlatz.getValue("caravanAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("caravanPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanWC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanHund")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("caravanAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_caravans), res, mPictos);
        Log.i("DEBUG", "4");

        // Zelte *******************
        pictView = (TextView) findViewById(R.id.pict_zelte);
        txtView = (TextView) findViewById(R.id.txt_pict_zelte);
        pictKey = "zelte";
        popupStr = getString(R.string.pict_zelte_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlZelte"));
        if (popup == 0) {
            pictKey = "zelte";
            popupStr = getString(R.string.pict_zelte_0);
            visible = false;
        } else {
            pictKey = "zelte";
            // Same pattern for tents; the washroom flag is read from zeltEC and the dog flag from
            // zeltHunde.
            popupStr = getString(R.string.pict_zelte_x, popup);
            visible = true;
        }
        campingPlatz.getValue("zeltAnzahl");
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
        pers = campingPlatz.getValue("zeltPersonen");
        popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltEC")) > 0) ? ", Nasszelle" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltKochen")) > 0) ? ", Kochgelegenheit" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltTV")) > 0) ? ", TV" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltHunde")) > 0) ? ", Hunde erlaubt" : "";
        popupStr += (Integer.valueOf(campingPlatz.getValue("zeltAC")) > 0) ? ", Klimaanlage" : "";
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_zelte), res, mPictos);
        Log.i("DEBUG", "5");

        // Wohnungen *******************
        pictView = (TextView) findViewById(R.id.pict_wohnungen);
        txtView = (TextView) findViewById(R.id.txt_pict_wohnungen);
        pictKey = "wohnungen";
        popupStr = getString(R.string.pict_wohnungen_0);
        visible = false;
        popup = Integer.valueOf(campingPlatz.getValue("anzahlWohnungen"));
        if (popup == 0) {
            pictKey = "wohnungen";
            popupStr = getString(R.string.pict_wohnungen_0);
            visible = false;
        } else {
            pictKey = "wohnungen";
            popupStr = getString(R.string.pict_wohnungen_x, popup);
            visible = true;
        }
        // Flats differ: features are appended only when at least one flat exists, so a greyed flat
        // row shows just its _0 text.
        if (visible) {
            campingPlatz.getValue("ferienwohnungAnzahl");
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungRabatt")) > 0) ? "\nCampCard-Rabatt" : "";
            pers = campingPlatz.getValue("ferienwohnungPersonen");
            popupStr += (!pers.equals("")) ? "\n" + pers + " Personen" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungWC")) > 0) ? ", Nasszelle" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungKochen")) > 0) ? ", Kochgelegenheit" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungTV")) > 0) ? ", TV" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungHund")) > 0) ? ", Hunde erlaubt" : "";
            popupStr += (Integer.valueOf(campingPlatz.getValue("ferienwohnungAC")) > 0) ? ", Klimaanlage" : "";
        }
        initPictView(pictView, pictKey, popupStr, visible, txtView, getString(R.string.pict_wohnungen), res, mPictos);
        Log.i("DEBUG", "6");
    }


    /**
     * Builds the pitch equipment rows. Free-text fields (parzellen, ceeStrom, schukoSteckdosen)
     * are shown as they are and greyed only when empty. Count fields give a _0 text at 0 and
     * otherwise format the count into an _x text, and wlan selects one of four states.
     */
    private void initAusstattungStandplaetze(final CampingPlatz currentPlatz, Resources resources) {

        /* Parzellen */
        TextView textViewPictStandplaetze = (TextView) findViewById(R.id.pict_standplaetze);
        TextView textViewPictTextStandplaetze = (TextView) findViewById(R.id.txt_pict_standplaetze);
        String infoStandplaetze = currentPlatz.getValue("parzellen");
        boolean availableStandplaetze = true;

        // An empty parzellen falls back to the _0 text and greys the icon.
        if (infoStandplaetze.equals("")) {
            infoStandplaetze = getString(R.string.pict_standplaetze_0);
            availableStandplaetze = false;
        }
        this.initPictView(textViewPictStandplaetze, "standplaetze", infoStandplaetze, availableStandplaetze, textViewPictTextStandplaetze, getString(R.string.pict_standplaetze), resources, this.mPictos);

        /* Separates Abstellen der Pkws in HS */
        TextView textViewPictSeparaterPkw = (TextView) findViewById(R.id.pict_separater_pkw);
        TextView textViewPictTextSeparaterPkw = (TextView) findViewById(R.id.txt_pict_separater_pkw);
        int separaterPkw = Integer.valueOf(currentPlatz.getValue("separaterPkw")).intValue();
        String separaterPkwMonate = currentPlatz.getValue("separaterPkwMonate");
        // Default text for the obligatory case. separaterPkw 0 without months greys the row with
        // the _0 text; 0 with months keeps this default and stays enabled; a non-zero value
        // without months uses the _2 text; a non-zero value with months keeps the default. The
        // months text itself is never displayed.
        String infoSeparaterPkw = "Separates Abstellen der Pkws in HS obligatorisch";
        boolean availableSeparaterPkw = true;

        if (separaterPkw == 0) {
            if (separaterPkwMonate.equals("")) {
                infoSeparaterPkw = getString(R.string.pict_separater_pkw_0);
                availableSeparaterPkw = false;
            }
        } else if (separaterPkwMonate.equals("")) {
            infoSeparaterPkw = getString(R.string.pict_separater_pkw_2);
        }
        this.initPictView(textViewPictSeparaterPkw, "separater_pkw", infoSeparaterPkw, availableSeparaterPkw, textViewPictTextSeparaterPkw, getString(R.string.pict_separater_pkw), resources, this.mPictos);

        /* Stellplätze außerhalb verfügbar */
        TextView textViewPictAusserhalb = (TextView) findViewById(R.id.pict_ausserhalb);
        TextView textViewPictTextAusserhalb = (TextView) findViewById(R.id.txt_pict_ausserhalb);
        boolean availableAusserhalb = false;
        int stellplaetzeAussen = Integer.valueOf(currentPlatz.getValue("stellplatzAussen")).intValue();
        String ausserhalb = "";
        // Any non-zero stellplatzAussen enables the row with the _1 text.
        if (stellplaetzeAussen == 0) {
            ausserhalb = getString(R.string.pict_ausserhalb_0);
        } else {
            ausserhalb = getString(R.string.pict_ausserhalb_1);
            availableAusserhalb = true;
        }
        this.initPictView(textViewPictAusserhalb, "ausserhalb", ausserhalb, availableAusserhalb, textViewPictTextAusserhalb, getString(R.string.pict_ausserhalb), resources, this.mPictos);

        /* TV-Anschlüsse */
        TextView textViewPictTVAnschluesse = (TextView) findViewById(R.id.pict_tv_anschluesse);
        TextView textViewPictTextTVAnschluesse = (TextView) findViewById(R.id.txt_pict_tv_anschluesse);
        String infoTVAnschluesse = "";
        boolean availableTVAnschluesse = false;
        int tvAnschluesse = Integer.valueOf(currentPlatz.getValue("fernsehanschluesse")).intValue();
        if (tvAnschluesse == 0) {
            infoTVAnschluesse = getString(R.string.pict_tv_anschluesse_0);
        } else {
            // The count is boxed into the format arguments, so 12 connections fill
            // pict_tv_anschluesse_x with 12.
            infoTVAnschluesse = getString(R.string.pict_tv_anschluesse_x, new Object[]{Integer.valueOf(tvAnschluesse)});
            availableTVAnschluesse = true;
        }
        this.initPictView(textViewPictTVAnschluesse, "tv_anschluesse", infoTVAnschluesse, availableTVAnschluesse, textViewPictTextTVAnschluesse, getString(R.string.pict_tv_anschluesse), resources, this.mPictos);

        /* Internet Kabel */
        TextView textViewPictInternetKabel = (TextView) findViewById(R.id.pict_internet_kabel);
        TextView textViewPictTextInternetKabel = (TextView) findViewById(R.id.txt_pict_internet_kabel);
        String infoInternetKabel = "";
        boolean availableInternetKabel = false;
        int internetKabel = Integer.valueOf(currentPlatz.getValue("internetKabel")).intValue();
        if (internetKabel == 0) {
            infoInternetKabel = getString(R.string.pict_internet_kabel_0);
        } else {
            infoInternetKabel = getString(R.string.pict_internet_kabel_x, new Object[]{Integer.valueOf(internetKabel)});
            availableInternetKabel = true;
        }
        this.initPictView(textViewPictInternetKabel, "internet_kabel", infoInternetKabel, availableInternetKabel, textViewPictTextInternetKabel, getString(R.string.pict_internet_kabel), resources, this.mPictos);

        /* WLAN */
        TextView textViewPictWLAN = (TextView) findViewById(R.id.pict_wlan);
        TextView textViewPictTextWLAN = (TextView) findViewById(R.id.txt_pict_wlan);
        String infoWLAN = "";
        String keyWLAN = "";
        boolean availableWLAN = false;
        // wlan values 0 to 3 each pick their own glyph key, wlan_0 to wlan_3, and 0 is greyed. Any
        // other value leaves key and text empty and the row greyed.
        int wlan = Integer.valueOf(currentPlatz.getValue("wlan")).intValue();
        if (wlan == 0) {
            infoWLAN = getString(R.string.pict_wlan_0);
            keyWLAN = "wlan_0";
        } else {
            if (wlan == 1) {
                infoWLAN = getString(R.string.pict_wlan_1);
                keyWLAN = "wlan_1";
                availableWLAN = true;
            } else {
                if (wlan == 2) {
                    infoWLAN = getString(R.string.pict_wlan_2);
                    keyWLAN = "wlan_2";
                    availableWLAN = true;
                } else {
                    if (wlan == 3) {
                        infoWLAN = getString(R.string.pict_wlan_3);
                        keyWLAN = "wlan_3";
                        availableWLAN = true;
                    }
                }
            }
        }
        this.initPictView(textViewPictWLAN, keyWLAN, infoWLAN, availableWLAN, textViewPictTextWLAN, getString(R.string.pict_wlan), resources, this.mPictos);

        /* CEE-Stromanschlüsse */
        TextView textViewPictCeeStrom = (TextView) findViewById(R.id.pict_cee_strom);
        TextView textViewPictTextCeeStrom = (TextView) findViewById(R.id.txt_pict_cee_strom);
        String infoCeeStrom = currentPlatz.getValue("ceeStrom");
        boolean availableCeeStrom = true;
        // Like parzellen: free text, greyed with the _0 text when empty.
        if (infoCeeStrom.equals("")) {
            infoCeeStrom = getString(R.string.pict_cee_strom_0);
            availableCeeStrom = false;
        }
        this.initPictView(textViewPictCeeStrom, "cee_strom", infoCeeStrom, availableCeeStrom, textViewPictTextCeeStrom, getString(R.string.pict_cee_strom), resources, this.mPictos);

        /* Steckdosen */
        TextView textViewPictSteckdosen = (TextView) findViewById(R.id.pict_steckdosen);
        TextView textViewPictTextSteckdosen = (TextView) findViewById(R.id.txt_pict_steckdosen);
        String infoSteckdosen = currentPlatz.getValue("schukoSteckdosen");
        boolean availableSteckdosen = true;
        if (infoSteckdosen.equals("")) {
            infoSteckdosen = getString(R.string.pict_steckdosen_0);
            availableSteckdosen = false;
        }
        this.initPictView(textViewPictSteckdosen, "steckdosen", infoSteckdosen, availableSteckdosen, textViewPictTextSteckdosen, getString(R.string.pict_steckdosen), resources, this.mPictos);

        /* Gasanschlüsse */
        TextView textViewPictGas = (TextView) findViewById(R.id.pict_gas);
        TextView textViewPictTextGas = (TextView) findViewById(R.id.txt_pict_gas);
        String infoGas = "";
        boolean availableGas = false;
        int gas = Integer.valueOf(currentPlatz.getValue("gasanschluesse")).intValue();
        if (gas == 0) {
            infoGas = getString(R.string.pict_gas_0);
        } else {
            infoGas = getString(R.string.pict_gas_x, new Object[]{Integer.valueOf(gas)});
            availableGas = true;
        }
        this.initPictView(textViewPictGas, "gas", infoGas, availableGas, textViewPictTextGas, getString(R.string.pict_gas), resources, this.mPictos);

        /* eigene Sanitäreinheiten */
        TextView textViewPictSanitaereinheit = (TextView) findViewById(R.id.pict_sanitaereinheit);
        TextView textViewPictTextSanitaereinheit = (TextView) findViewById(R.id.txt_pict_sanitaereinheit);
        String infoSanitaereinheit = "";
        boolean availableSanitaereinheit = false;
        int sanitaereinheit = Integer.valueOf(currentPlatz.getValue("eigeneSanitaereinheiten")).intValue();
        if (sanitaereinheit == 0) {
            infoSanitaereinheit = getString(R.string.pict_sanitaereinheit_0);
        } else {
            infoSanitaereinheit = getString(R.string.pict_sanitaereinheit_x, new Object[]{Integer.valueOf(sanitaereinheit)});
            availableSanitaereinheit = true;
        }
        this.initPictView(textViewPictSanitaereinheit, "sanitaereinheit", infoSanitaereinheit, availableSanitaereinheit, textViewPictTextSanitaereinheit, getString(R.string.pict_sanitaereinheit), resources, this.mPictos);

        /* Wasseranschlüsse */
        TextView textViewPictWasser = (TextView) findViewById(R.id.pict_wasser);
        TextView textViewPictTextWasser = (TextView) findViewById(R.id.txt_pict_wasser);
        String infoWasser = "";
        boolean availableWasser = true;
        // Starts enabled and is greyed only for a count of 0.
        int wasser = Integer.valueOf(currentPlatz.getValue("kombiWasseranschluesse")).intValue();
        if (wasser == 0) {
            infoWasser = getString(R.string.pict_wasser_0);
            availableWasser = false;
        } else {
            infoWasser = getString(R.string.pict_wasser_x, new Object[]{Integer.valueOf(wasser)});
        }
        this.initPictView(textViewPictWasser, "wasser", infoWasser, availableWasser, textViewPictTextWasser, getString(R.string.pict_wasser), resources, this.mPictos);

    }


    /**
     * Builds the sanitary rows. Most follow the count or state pattern of the pitch rows, with
     * some special cases: rental cabins use -1 for an unnumbered offer, the motorhome-service row
     * picks one of three sources by priority and may switch font, and the dish row switches font
     * and glyph depending on spuelmaschine.
     */
    private void initSanitaerausstattung(final CampingPlatz currentPlatz, Resources resources) {

        /* Waschbecken */
        TextView textViewPictWaschbecken = (TextView) findViewById(R.id.pict_waschbecken);
        TextView textViewPictTextWaschbecken = (TextView) findViewById(R.id.txt_pict_waschbecken);
        String infoWaschbecken = "";
        boolean availableWaschbecken = false;
        // waschbecken values 0 to 3 map to their own texts, with 0 greyed; other values give an
        // empty text and a greyed icon.
        int waschbecken = Integer.valueOf(currentPlatz.getValue("waschbecken")).intValue();
        if (waschbecken == 0) {
            infoWaschbecken = getString(R.string.pict_waschbecken_0);
        } else {
            if (waschbecken == 1) {
                infoWaschbecken = getString(R.string.pict_waschbecken_1);
                availableWaschbecken = true;
            } else {
                if (waschbecken == 2) {
                    infoWaschbecken = getString(R.string.pict_waschbecken_2);
                    availableWaschbecken = true;
                } else {
                    if (waschbecken == 3) {
                        infoWaschbecken = getString(R.string.pict_waschbecken_3);
                        availableWaschbecken = true;
                    }
                }
            }
        }
        this.initPictView(textViewPictWaschbecken, "waschbecken", infoWaschbecken, availableWaschbecken, textViewPictTextWaschbecken, getString(R.string.pict_waschbecken), resources, this.mPictos);

        /* Duschen */
        TextView textViewPictDuschen = (TextView) findViewById(R.id.pict_duschen);
        TextView textViewPictTextDuschen = (TextView) findViewById(R.id.txt_pict_duschen);
        String infoDuschen = "";
        boolean availableDuschen = false;
        // duschen has states 0 to 2 only; 3 and above fall through to an empty greyed row.
        int duschen = Integer.valueOf(currentPlatz.getValue("dusche")).intValue();
        if (duschen == 0) {
            infoDuschen = getString(R.string.pict_duschen_0);
        } else {
            if (duschen == 1) {
                infoDuschen = getString(R.string.pict_duschen_1);
                availableDuschen = true;
            } else {
                if (duschen == 2) {
                    infoDuschen = getString(R.string.pict_duschen_2);
                    availableDuschen = true;
                }
            }
        }
        this.initPictView(textViewPictDuschen, "duschen", infoDuschen, availableDuschen, textViewPictTextDuschen, getString(R.string.pict_duschen), resources, this.mPictos);

        /* Waschkabinen */
        TextView textViewPictWaschkabinen = (TextView) findViewById(R.id.pict_waschkabinen);
        TextView textViewPictTextWaschkabinen = (TextView) findViewById(R.id.txt_pict_waschkabinen);
        String infoWaschkabinen = "";
        boolean availableWaschkabinen = false;
        int waschkabinen = Integer.valueOf(currentPlatz.getValue("einzelwaschkabine")).intValue();
        if (waschkabinen == 0) {
            infoWaschkabinen = getString(R.string.pict_waschkabinen_0);
        } else {
            if (waschkabinen == 1) {
                infoWaschkabinen = getString(R.string.pict_waschkabinen_1);
                availableWaschkabinen = true;
            } else {
                if (waschkabinen == 2) {
                    infoWaschkabinen = getString(R.string.pict_waschkabinen_2);
                    availableWaschkabinen = true;
                } else {
                    if (waschkabinen == 3) {
                        infoWaschkabinen = getString(R.string.pict_waschkabinen_3);
                        availableWaschkabinen = true;
                    }
                }
            }
        }
        this.initPictView(textViewPictWaschkabinen, "waschkabinen", infoWaschkabinen, availableWaschkabinen, textViewPictTextWaschkabinen, getString(R.string.pict_waschkabinen), resources, this.mPictos);

        /* Mietkabinen */
        TextView textViewPictMietkabinen = (TextView) findViewById(R.id.pict_mietkabinen);
        TextView textViewPictTextMietkabinen = (TextView) findViewById(R.id.txt_pict_mietkabinen);
        String infoMietkabinen = "";
        boolean availableMietkabinen = false;
        // -1 enables the row with the _1 text, 0 greys it, and any other number is formatted into
        // the _x text.
        int mietkabinen = Integer.valueOf(currentPlatz.getValue("mietSanitaerkabinen")).intValue();
        if (mietkabinen == -1) {
            infoMietkabinen = getString(R.string.pict_mietkabinen_1);
            availableMietkabinen = true;
        } else if (mietkabinen == 0) {
            infoMietkabinen = getString(R.string.pict_mietkabinen_0);
        } else {
            infoMietkabinen = getString(R.string.pict_mietkabinen_x, new Object[]{Integer.valueOf(mietkabinen)});
            availableMietkabinen = true;
        }
        this.initPictView(textViewPictMietkabinen, "mietkabinen", infoMietkabinen, availableMietkabinen, textViewPictTextMietkabinen, getString(R.string.pict_mietkabinen), resources, this.mPictos);

        /* Kindersanitär */
        TextView textViewPictKinder = (TextView) findViewById(R.id.pict_kinder);
        TextView textViewPictTextKinder = (TextView) findViewById(R.id.txt_pict_kinder);
        String infoKinder = "";
        boolean availableKinder = false;
        int kindersanitaer = Integer.valueOf(currentPlatz.getValue("kinderSanitaer")).intValue();
        if (kindersanitaer == 0) {
            infoKinder = getString(R.string.pict_kinder_0);
        } else {
            infoKinder = getString(R.string.pict_kinder_1);
            availableKinder = true;
        }
        this.initPictView(textViewPictKinder, "kinder", infoKinder, availableKinder, textViewPictTextKinder, getString(R.string.pict_kinder), resources, this.mPictos);

        /* Babywickelraum */
        TextView textViewPictBabys = (TextView) findViewById(R.id.pict_babys);
        TextView textViewPictTextBabys = (TextView) findViewById(R.id.txt_pict_babys);
        String infoBabys = "";
        boolean availableBabys = false;
        int babySanitaer = Integer.valueOf(currentPlatz.getValue("babywickelraum")).intValue();
        if (babySanitaer == 0) {
            infoBabys = getString(R.string.pict_babys_0);
        } else {
            infoBabys = getString(R.string.pict_babys_1);
            availableBabys = true;
        }
        this.initPictView(textViewPictBabys, "babys", infoBabys, availableBabys, textViewPictTextBabys, getString(R.string.pict_babys), resources, this.mPictos);


        /* Rollstuhlgerechtes Sanitär */
        TextView textViewPictRollstuhl = (TextView) findViewById(R.id.pict_rollstuhl);
        TextView textViewPictTextRollstuhl = (TextView) findViewById(R.id.txt_pict_rollstuhl);
        String infoRollstuhl = "";
        boolean availableRollstuhl = false;
        // 1 selects the _2 text and any other non-zero value the _3 text; the glyph key is
        // rollstuhl_0 in every state.
        int rollstuhlSanitaer = Integer.valueOf(currentPlatz.getValue("rollstuhlSanitaer")).intValue();
        if (rollstuhlSanitaer == 0) {
            infoRollstuhl = getString(R.string.pict_rollstuhl_0);
        } else {
            if (rollstuhlSanitaer == 1) {
                infoRollstuhl = getString(R.string.pict_rollstuhl_2);
            } else {
                infoRollstuhl = getString(R.string.pict_rollstuhl_3);
            }
            availableRollstuhl = true;
        }

        this.initPictView(textViewPictRollstuhl, "rollstuhl_0", infoRollstuhl, availableRollstuhl, textViewPictTextRollstuhl, getString(R.string.pict_rollstuhl), resources, this.mPictos);

        /* Ausguss für Kassettentoiletten */
        TextView textViewPictKassettentoil = (TextView) findViewById(R.id.pict_kassettentoil);
        TextView textViewPictTextKassettentoil = (TextView) findViewById(R.id.txt_pict_kassettentoil);
        String infoKassettentoil = "";
        boolean availableKassettentoil = false;
        int ausgussKassettentoilette = Integer.valueOf(currentPlatz.getValue("ausgussKassettentoiletten")).intValue();
        if (ausgussKassettentoilette == 0) {
            infoKassettentoil = getString(R.string.pict_kassettentoil_0);
        } else {
            infoKassettentoil = getString(R.string.pict_kassettentoil_1);
            availableKassettentoil = true;
        }
        this.initPictView(textViewPictKassettentoil, "kassettentoil", infoKassettentoil, availableKassettentoil, textViewPictTextKassettentoil, getString(R.string.pict_kassettentoil), resources, this.mPictos);

        /* Wohnmobil-Service */
        Typeface myPictos = this.mPictos2;
        TextView textViewPictWohnmobileService = (TextView) findViewById(R.id.pict_wohnmobile_service);
        TextView textViewPictTextWohnmobileService = (TextView) findViewById(R.id.txt_pict_wohnmobile_service);
        String infoWohnmobileService = "";
        // Default key for the abwasser case; the greyed and fallback cases switch to
        // wohnmobile_service, and the entsorgungFaekal case to umwelt.
        String keyWohnmobileService = "abwasser";
        boolean availableWohnmobileService = false;
        int wohnmobilFaekalien = Integer.valueOf(currentPlatz.getValue("wohnmobilFaekal")).intValue();
        int abwasser = Integer.valueOf(currentPlatz.getValue("abwasser")).intValue();
        int entsorgungsmöglichkeit = Integer.valueOf(currentPlatz.getValue("entsorgungFaekal")).intValue();
        // Checked by priority. All three 0 greys the row; otherwise wohnmobilFaekal 1 wins, then
        // abwasser 1, then entsorgungFaekal 1, which also switches to mPictosCamping2019Neu and
        // the umwelt key. For example, abwasser 1 with entsorgungFaekal 1 shows only the _2 text
        // with key abwasser. Non-zero values other than 1 reach the last branch and give an empty
        // greyed row.
        if (wohnmobilFaekalien == 0 && abwasser == 0 && entsorgungsmöglichkeit == 0) {
            infoWohnmobileService = getString(R.string.pict_wohnmobile_service_0);
            keyWohnmobileService = "wohnmobile_service";
        } else {
            if (wohnmobilFaekalien == 1) {
                infoWohnmobileService = getString(R.string.pict_wohnmobile_service_1);
                keyWohnmobileService = "wohnmobile_service";
                availableWohnmobileService = true;
            } else {
                if (abwasser == 1) {
                    infoWohnmobileService = getString(R.string.pict_wohnmobile_service_2);
                    availableWohnmobileService = true;
                } else {
                    if (entsorgungsmöglichkeit == 1) {
                        myPictos = this.mPictosCamping2019Neu;
                        infoWohnmobileService = "Entleerung von Abwassertanks und Fäkalientanks möglich";
                        keyWohnmobileService = "umwelt";
                        availableWohnmobileService = true;
                    } else {
                        keyWohnmobileService = "wohnmobile_service";
                        infoWohnmobileService = "";
                    }
                }
            }
        }

        this.initPictView(textViewPictWohnmobileService, keyWohnmobileService, infoWohnmobileService, availableWohnmobileService, textViewPictTextWohnmobileService, getString(R.string.pict_wohnmobile_service), resources, myPictos);

        /* Toiletten */
        TextView textViewWC = (TextView) findViewById(R.id.pict_wc);
        TextView textViewTextWC = (TextView) findViewById(R.id.txt_pict_wc);
        String infoWC = "";
        boolean availableWC = false;
        int wc = Integer.valueOf(currentPlatz.getValue("wc")).intValue();
        int stehWC = Integer.valueOf(currentPlatz.getValue("stehWC")).intValue();
        if (wc == 0) {
            infoWC = getString(R.string.pict_wc_0);
        } else {
            infoWC = getString(R.string.pict_wc_1);
            // A positive stehWC adds ", " and the pict_wc_2 text after the pict_wc_1 text.
            if (stehWC > 0) {
                infoWC = new StringBuilder(String.valueOf(infoWC)).append(", ").toString();
                infoWC = new StringBuilder(String.valueOf(infoWC)).append(getString(R.string.pict_wc_2)).toString();
            }
            availableWC = true;
        }
        this.initPictView(textViewWC, "wc", infoWC, availableWC, textViewTextWC, getString(R.string.pict_wc), resources, this.mPictos);

        /* Abwaschen/Geschirrspülen */
        Typeface myPictos2 = this.mPictos;
        String keyGeschirr = "geschirr";
        TextView textViewPictGeschirr = (TextView) findViewById(R.id.pict_geschirr);
        TextView textViewPictTextGeschirr = (TextView) findViewById(R.id.txt_pict_geschirr);
        String infoGeschirr = "";
        boolean availableGeschirr = false;
        int geschirr = Integer.valueOf(currentPlatz.getValue("geschirr")).intValue();
        int spuelmaschine = Integer.valueOf(currentPlatz.getValue("spuelmaschine")).intValue();
        // Both 0 greys the row and uses the rollstuhl_0 glyph key. Both 1 switches to
        // mPictosCamping2019 with the spuelmaschine key. geschirr 1 alone keeps the default font
        // and geschirr key. Every other combination ends in the last branch, which also uses the
        // spuelmaschine glyph.
        if (geschirr == 0 && spuelmaschine == 0) {
            infoGeschirr = getString(R.string.pict_geschirr_0);
            keyGeschirr = "rollstuhl_0";
        } else if (geschirr == 1 && spuelmaschine == 1) {
            infoGeschirr = getString(R.string.pict_geschirr_3);
            myPictos2 = this.mPictosCamping2019;
            keyGeschirr = "spuelmaschine";
            availableGeschirr = true;
        } else if (geschirr == 1) {
            infoGeschirr = getString(R.string.pict_geschirr_1);
            availableGeschirr = true;
        } else {
            infoGeschirr = getString(R.string.pict_geschirr_2);
            myPictos2 = this.mPictosCamping2019;
            keyGeschirr = "spuelmaschine";
            availableGeschirr = true;
        }
        this.initPictView(textViewPictGeschirr, keyGeschirr, infoGeschirr, availableGeschirr, textViewPictTextGeschirr, getString(R.string.pict_geschirr), resources, myPictos2);


        /* Waschen */
        TextView textViewPictWaesche = (TextView) findViewById(R.id.pict_waesche);
        TextView textViewPictTextWaesche = (TextView) findViewById(R.id.txt_pict_waesche);
        String infoWaesche = "";
        boolean availableWaesche = false;
        int waschmaschine = Integer.valueOf(currentPlatz.getValue("waschmaschine")).intValue();
        int waesche = Integer.valueOf(currentPlatz.getValue("waesche")).intValue();
        int trockner = Integer.valueOf(currentPlatz.getValue("trockner")).intValue();
        // All three 0 greys the row. Otherwise each flag equal to 1 adds its text, separated by ",
        // ": waschmaschine 1, waesche 0 and trockner 1 give the pict_waschmaschine text, ", ",
        // then the pict_trockner text. Non-zero values other than 1 still enable the row but add
        // no text.
        if (waschmaschine == 0 && waesche == 0 && trockner == 0) {
            infoWaesche = getString(R.string.pict_waesche_0);
        } else {
            boolean maschine = false;
            boolean becken = false;
            boolean trocken = false;
            if (waschmaschine == 1) {
                maschine = true;
            }
            if (waesche == 1) {
                becken = true;
            }
            if (trockner == 1) {
                trocken = true;
            }
            if (maschine) {
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(getString(R.string.pict_waschmaschine)).toString();
            }
            if (becken) {
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(maschine ? ", " : "").toString();
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(getString(R.string.pict_waesche_waschbecken)).toString();
            }
            if (trocken) {
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append((maschine || becken) ? ", " : "").toString();
                infoWaesche = new StringBuilder(String.valueOf(infoWaesche)).append(getString(R.string.pict_trockner)).toString();
            }
            availableWaesche = true;
        }
        this.initPictView(textViewPictWaesche, "waesche", infoWaesche, availableWaesche, textViewPictTextWaesche, getString(R.string.pict_waesche), resources, this.mPictos);

    }


	/**
	 * Builds the target-group and offer rows: a field of 0 greys its row with the _0 text, and any
	 * other value enables it with the _1 text. The font differs per row; angler and kajakfahrer
	 * are drawn with mPictosCamping2019.
	 */
	private void initBesondereGastwuensche(CampingPlatz platz, Resources resources) {
		TextView pictWohnmobile = (TextView) this.findViewById(R.id.pict_wohnmobile);
		TextView pictTextWohnmobile = (TextView) this.findViewById(R.id.txt_pict_wohnmobile);
		String txtWohnmobile;
		boolean vWohnmobil = true;
		if (Integer.valueOf(platz.getValue("zielgrWomo"))==0) {
			txtWohnmobile = this.getString(R.string.pict_wohnmobile_0);
			vWohnmobil=false;
		} else {
			txtWohnmobile = this.getString(R.string.pict_wohnmobile_1);
		}
		initPictView(pictWohnmobile, "wohnmobile", txtWohnmobile, vWohnmobil, pictTextWohnmobile, this.getString(R.string.pict_wohnmobile), resources, mPictos);

		TextView pictKinderU6 = (TextView) this.findViewById(R.id.pict_kinder_u6);
		TextView pictTextKinderU6 = (TextView) this.findViewById(R.id.txt_pict_kinder_u6);
		String txtKinderU6;
		boolean vKinderU6 = true;
		if (Integer.valueOf(platz.getValue("zielgrKinderU6"))==0) {
			txtKinderU6 = this.getString(R.string.pict_kinder_u6_0);
			vKinderU6=false;
		} else {
			txtKinderU6 = this.getString(R.string.pict_kinder_u6_1);
		}
		initPictView(pictKinderU6, "kinder_u6", txtKinderU6, vKinderU6, pictTextKinderU6, this.getString(R.string.pict_kinder_u6), resources, mPictos);

		TextView pictKinderU12 = (TextView) this.findViewById(R.id.pict_kinder_u12);
		TextView pictTextKinderU12 = (TextView) this.findViewById(R.id.txt_pict_kinder_u12);
		String txtKinderU12;
		boolean vKinderU12 = true;
		if (Integer.valueOf(platz.getValue("zielgrKinderU12"))==0) {
			txtKinderU12 = this.getString(R.string.pict_kinder_u12_0);
			vKinderU12 = false;
		} else {
			txtKinderU12 = this.getString(R.string.pict_kinder_u12_1);
		}
		initPictView(pictKinderU12, "kinder_u12", txtKinderU12, vKinderU12, pictTextKinderU12, this.getString(R.string.pict_kinder_u12), resources, mPictos);

		TextView pictZeltcamper = (TextView) this.findViewById(R.id.pict_zeltcamper);
		TextView pictTextZeltcamper = (TextView) this.findViewById(R.id.txt_pict_zeltcamper);
		String txtZeltcamper;
		boolean vZeltcamper = true;
		if (Integer.valueOf(platz.getValue("zielgrZelt"))==0) {
			txtZeltcamper = this.getString(R.string.pict_zeltcamper_0);
			vZeltcamper=false;
		} else {
			txtZeltcamper = this.getString(R.string.pict_zeltcamper_1);
		}
		initPictView(pictZeltcamper, "zeltcamper", txtZeltcamper, vZeltcamper, pictTextZeltcamper, this.getString(R.string.pict_zeltcamper), resources, mPictos);

		TextView pictReitsportler = (TextView) this.findViewById(R.id.pict_reitsportler);
		TextView pictTextReitsportler = (TextView) this.findViewById(R.id.txt_pict_reitsportler);
		String txtReitsportler;
		boolean vReitsportler = true;
		if (Integer.valueOf(platz.getValue("angeboteReiter"))==0) {
			txtReitsportler = this.getString(R.string.pict_reitsportler_0);
			vReitsportler = false;
		} else {
			txtReitsportler = this.getString(R.string.pict_reitsportler_1);
		}
		initPictView(pictReitsportler, "reitsportler", txtReitsportler, vReitsportler, pictTextReitsportler, this.getString(R.string.pict_reitsportler), resources, mPictos);

		TextView pictAngeboteKur = (TextView) this.findViewById(R.id.pict_angebote_kur);
		TextView pictTextAngeboteKur = (TextView) this.findViewById(R.id.txt_pict_angebote_kur);
		String txtAngeboteKur;
		boolean vAngeboteKur = true;
		// angeboteKur is parsed as a Float, so a decimal value such as "1.0" is accepted here,
		// unlike the Integer fields around it.
		if (Float.valueOf(platz.getValue("angeboteKur"))==0) {
			txtAngeboteKur = this.getString(R.string.pict_angebote_kur_0);
			vAngeboteKur = false;
		} else {
			txtAngeboteKur = this.getString(R.string.pict_angebote_kur_1);
		}
		initPictView(pictAngeboteKur, "angebote_kur", txtAngeboteKur, vAngeboteKur, pictTextAngeboteKur, this.getString(R.string.pict_angebote_kur), resources, mPictos);

		TextView pictWellness = (TextView) this.findViewById(R.id.pict_wellness);
		TextView pictTextWellness = (TextView) this.findViewById(R.id.txt_pict_wellness);
		String txtWellness;
		boolean vWellness = true;
		if (Integer.valueOf(platz.getValue("angeboteWellness"))==0) {
			txtWellness = this.getString(R.string.pict_wellness_0);
			vWellness =false;
		} else {
			txtWellness = this.getString(R.string.pict_wellness_1);
		}
		initPictView(pictWellness, "wellness", txtWellness, vWellness, pictTextWellness, this.getString(R.string.pict_wellness), resources, mPictos);

		TextView pictAngler = (TextView) this.findViewById(R.id.pict_angler);
		TextView pictTextAngler = (TextView) this.findViewById(R.id.txt_pict_angler);
		String txtAngler;
		boolean vAngler=true;
		if (Integer.valueOf(platz.getValue("angeboteAngler"))==0) {
			txtAngler = this.getString(R.string.pict_angler_0);
			vAngler = false;
		} else {
			txtAngler = this.getString(R.string.pict_angler_1);
		}
		initPictView(pictAngler, "angler", txtAngler, vAngler, pictTextAngler, this.getString(R.string.pict_angler), resources, mPictosCamping2019);

		TextView pictKajakfahrer = (TextView) this.findViewById(R.id.pict_kajakfahrer);
		TextView pictTextKajakfahrer = (TextView) this.findViewById(R.id.txt_pict_kajakfahrer);
		String txtKajakfahrer;
		boolean vKajakfahrer = true;
		if (Integer.valueOf(platz.getValue("angeboteKajak"))==0) {
			txtKajakfahrer = this.getString(R.string.pict_kajakfahrer_0);
			vKajakfahrer=false;
		} else {
			txtKajakfahrer = this.getString(R.string.pict_kajakfahrer_1);
		}
		initPictView(pictKajakfahrer, "kajakfahrer", txtKajakfahrer, vKajakfahrer, pictTextKajakfahrer, this.getString(R.string.pict_kajakfahrer), resources, mPictosCamping2019);

		TextView pictBootssport = (TextView) this.findViewById(R.id.pict_bootssport);
		TextView pictTextBootssport = (TextView) this.findViewById(R.id.txt_pict_bootssport);
		String txtBootssport;
		boolean vBootssport = true;
		if (Integer.valueOf(platz.getValue("angeboteBootssport"))==0) {
			txtBootssport = this.getString(R.string.pict_bootssport_0);
			vBootssport = false;
		} else {
			txtBootssport = this.getString(R.string.pict_bootssport_1);
		}
		initPictView(pictBootssport, "bootssport", txtBootssport, vBootssport, pictTextBootssport, this.getString(R.string.pict_bootssport), resources, mPictos);

		TextView pictNaturisten = (TextView) this.findViewById(R.id.pict_naturisten);
		TextView pictTextNaturisten = (TextView) this.findViewById(R.id.txt_pict_naturisten);
		String txtNaturisten;
		boolean vNaturisten = true;
		if (Integer.valueOf(platz.getValue("angeboteNaturisten"))==0) {
			txtNaturisten = this.getString(R.string.pict_naturisten_0);
			vNaturisten = false;
		} else {
			txtNaturisten = this.getString(R.string.pict_naturisten_1);
		}
		initPictView(pictNaturisten, "naturisten", txtNaturisten, vNaturisten, pictTextNaturisten, this.getString(R.string.pict_naturisten), resources, mPictos);

		TextView pictUeberwinterer = (TextView) this.findViewById(R.id.pict_ueberwinterer);
		TextView pictTextUeberwinterer = (TextView) this.findViewById(R.id.txt_pict_ueberwinterer);
		String txtUeberwinterer;
		boolean vUeberwinterer = true;
		if (Integer.valueOf(platz.getValue("angeboteUeberwinterer"))==0) {
			txtUeberwinterer = this.getString(R.string.pict_ueberwinterer_0);
			vUeberwinterer=false;
		} else {
			txtUeberwinterer = this.getString(R.string.pict_ueberwinterer_1);
		}
		initPictView(pictUeberwinterer, "ueberwinterer", txtUeberwinterer, vUeberwinterer, pictTextUeberwinterer, this.getString(R.string.pict_ueberwinterer), resources, mPictos);

		TextView pictWintersport = (TextView) this.findViewById(R.id.pict_wintersport);
		TextView pictTextWintersport = (TextView) this.findViewById(R.id.txt_pict_wintersport);
		String txtWintersport;
		boolean vWintersport = true;
		if (Integer.valueOf(platz.getValue("angeboteWintersport"))==0) {
			txtWintersport = this.getString(R.string.pict_wintersport_0);
			vWintersport=false;
		} else {
			txtWintersport = this.getString(R.string.pict_wintersport_1);
		}
		initPictView(pictWintersport, "wintersport", txtWintersport, vWintersport, pictTextWintersport, this.getString(R.string.pict_wintersport), resources, mPictos);
	}

	/**
	 * Builds the shopping and catering rows. Kiosk and bread-roll service share one view. Shop,
	 * supermarket, snack bar, restaurant and camping goods check the on-site flag first and fall
	 * back to a distance. Gas bottles, covered cooking and barbecue are plain flags with fixed
	 * German texts.
	 */
	private void initEinkaufen(CampingPlatz platz, Resources resources) {
		TextView pictKiosk = (TextView) this.findViewById(R.id.pict_kiosk);
		TextView pictTextKiosk = (TextView) this.findViewById(R.id.txt_pict_kiosk);
		String txtKiosk="";
		boolean visiblePictKiosk=false;
		String pictName="kiosk";
		int iKiosk = Integer.valueOf(platz.getValue("kiosk"));
		int iBroetchen = Integer.valueOf(platz.getValue("broetchen"));
		// Four kiosk and broetchen combinations. Only broetchen without kiosk switches to the
		// broetchen glyph, mPictos3 and the fixed label "Brötchen". A value other than 0 or 1
		// matches no branch and leaves an empty greyed kiosk row.
		if (iKiosk==0 && iBroetchen==0) {
			pictName="kiosk";
			txtKiosk = this.getString(R.string.pict_kiosk_0);
		} else if (iKiosk==1 && iBroetchen==0) {
			pictName="kiosk";
			visiblePictKiosk=true;
			String kioskMonate = platz.getValue("kioskMonate");
			if(kioskMonate.equals("")) {
				// When months are present they are passed as the format argument wrapped in " ("
				// and ")", so "Mai-Sep" becomes " (Mai-Sep)"; without months an empty argument is
				// passed.
				txtKiosk = this.getString(R.string.pict_kiosk_1,"");
			} else {
				txtKiosk = this.getString(R.string.pict_kiosk_1,  " ("+kioskMonate+")");
			}
		} else if (iKiosk==0 && iBroetchen==1) {
			pictName="broetchen";
			visiblePictKiosk=true;
			txtKiosk = "Brötchenservice vorhanden";
		} else if (iKiosk==1 && iBroetchen==1) {
			pictName="kiosk";
			visiblePictKiosk=true;
			String kioskMonate = platz.getValue("kioskMonate");
			if(kioskMonate.equals("")) {
				txtKiosk = this.getString(R.string.pict_kiosk_3,"");
			} else {
				txtKiosk = this.getString(R.string.pict_kiosk_3,  " ("+kioskMonate+")");
			}
		}
		if (pictName.equals("broetchen"))
			initPictView(pictKiosk, pictName, txtKiosk, visiblePictKiosk, pictTextKiosk, "Brötchen", resources, mPictos3);
		else
			initPictView(pictKiosk, pictName, txtKiosk, visiblePictKiosk, pictTextKiosk, this.getString(R.string.pict_kiosk), resources, mPictos);

		TextView pictLebensmittel = (TextView) this.findViewById(R.id.pict_lebensmittel);
		TextView pictTextLebensmittel = (TextView) this.findViewById(R.id.txt_pict_lebensmittel);
		String txtLebensmittel;
		boolean vLebensmittel = true;
		// Not on site: a non-zero distance still enables the row with the km text, so
		// lebensmittelKm "2.5" formats 2.5f into pict_lebensmittel_km, while 0 greys it.
		// Float.valueOf expects a dot as decimal separator.
		if (Integer.valueOf(platz.getValue("lebensmittel"))==0) {
			float lebensmittelKM = Float.valueOf(platz.getValue("lebensmittelKm"));
			if(lebensmittelKM!=0) {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_km, lebensmittelKM);
				vLebensmittel = true;
			} else {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_0);
				vLebensmittel = false;
			}
		} else {
			// On site: any non-zero flag enables the row, with optional months as for the kiosk.
			String lebensmittelMonate = platz.getValue("lebensmittelMonate");
			if(lebensmittelMonate.equals("")) {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_1,"");
			} else {
				txtLebensmittel = this.getString(R.string.pict_lebensmittel_1,  " ("+lebensmittelMonate+")");
			}
		}
		initPictView(pictLebensmittel, "lebensmittel", txtLebensmittel, vLebensmittel, pictTextLebensmittel, this.getString(R.string.pict_lebensmittel), resources, mPictos);

		TextView pictSupermarkt = (TextView) this.findViewById(R.id.pict_supermarkt);
		TextView pictTextSupermarkt = (TextView) this.findViewById(R.id.txt_pict_supermarkt);
		String txtSupermarkt;
		boolean vSupermarkt = true;
		// Supermarket, snack bar, restaurant and camping goods repeat the lebensmittel logic with
		// their own keys.
		if (Integer.valueOf(platz.getValue("supermarkt"))==0) {
			float supermarktKM = Float.valueOf(platz.getValue("supermarktKm"));
			if(supermarktKM!=0) {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_km, supermarktKM);
				vSupermarkt = true;
			} else {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_0);
				vSupermarkt = false;
			}
		} else {
			String supermarktMonate = platz.getValue("supermarktMonate");
			if(supermarktMonate.equals("")) {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_1,"");
			} else {
				txtSupermarkt = this.getString(R.string.pict_supermarkt_1,  " ("+supermarktMonate+")");
			}
		}
		initPictView(pictSupermarkt, "supermarkt", txtSupermarkt, vSupermarkt, pictTextSupermarkt, this.getString(R.string.pict_supermarkt), resources, mPictos);

		TextView pictImbiss = (TextView) this.findViewById(R.id.pict_imbiss);
		TextView pictTextImbiss = (TextView) this.findViewById(R.id.txt_pict_imbiss);
		String txtImbiss;
		boolean vImbiss = true;
		if (Integer.valueOf(platz.getValue("imbiss"))==0) {
			float imbissKM = Float.valueOf(platz.getValue("imbissKm"));
			if(imbissKM!=0) {
				txtImbiss = this.getString(R.string.pict_imbiss_km, imbissKM);
				vImbiss = true;
			} else {
				txtImbiss = this.getString(R.string.pict_imbiss_0);
				vImbiss = false;
			}
		} else {
			String imbissMonate = platz.getValue("imbissMonate");
			if(imbissMonate.equals("")) {
				txtImbiss = this.getString(R.string.pict_imbiss_1,"");
			} else {
				txtImbiss = this.getString(R.string.pict_imbiss_1,  " ("+imbissMonate+")");
			}
		}
		initPictView(pictImbiss, "imbiss", txtImbiss, vImbiss, pictTextImbiss, this.getString(R.string.pict_imbiss), resources, mPictos);

		TextView pictGaststaette = (TextView) this.findViewById(R.id.pict_gaststaette);
		TextView pictTextGaststaette = (TextView) this.findViewById(R.id.txt_pict_gaststaette);
		String txtGaststaette;
		boolean vGaststaette = true;
		if (Integer.valueOf(platz.getValue("gaststaette"))==0) {
			float ggaststaetteKM = Float.valueOf(platz.getValue("gaststaetteKM"));
			if(ggaststaetteKM!=0) {
				txtGaststaette = this.getString(R.string.pict_gaststaette_km, ggaststaetteKM);
				vGaststaette = true;
			} else {
				txtGaststaette = this.getString(R.string.pict_gaststaette_0);
				vGaststaette = false;
			}
		} else {
			String gaststaetteMonate = platz.getValue("gaststaetteMonate");
			if(gaststaetteMonate.equals("")) {
				txtGaststaette = this.getString(R.string.pict_gaststaette_1,"");
			} else {
				txtGaststaette = this.getString(R.string.pict_gaststaette_1,  " ("+gaststaetteMonate+")");
			}
		}
		initPictView(pictGaststaette, "gaststaette", txtGaststaette, vGaststaette, pictTextGaststaette, this.getString(R.string.pict_gaststaette), resources, mPictos);

		TextView pictCampingartikel = (TextView) this.findViewById(R.id.pict_campingartikel);
		TextView pictTextCampingartikel = (TextView) this.findViewById(R.id.txt_pict_campingartikel);
		String txtCampingartikel;
		boolean vCampingartikel = true;
		if (Integer.valueOf(platz.getValue("freizeit"))==0) {
			float campingartikelKM = Float.valueOf(platz.getValue("freizeitKm"));
			if(campingartikelKM!=0) {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_km, campingartikelKM);
				vCampingartikel = true;
			} else {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_0);
				vCampingartikel = false;
			}
		} else {
			String campingartikelMonate= platz.getValue("freizeitMonate");
			if(campingartikelMonate.equals("")) {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_1,"");
			} else {
				txtCampingartikel = this.getString(R.string.pict_campingartikel_1,  " ("+campingartikelMonate+")");
			}
		}
		initPictView(pictCampingartikel, "campingartikel", txtCampingartikel, vCampingartikel, pictTextCampingartikel, this.getString(R.string.pict_campingartikel), resources, mPictos);


		// Fixed German texts and label, drawn with mPictos2 like the cooking row below.
		TextView pictGasflaschen = (TextView) this.findViewById(R.id.pict_gasflaschen);
		TextView pictTextGasflaschen = (TextView) this.findViewById(R.id.txt_pict_gasflaschen);
		String txtGasflaschen;
		boolean vGasflaschen = true;
		if (Integer.valueOf(platz.getValue("gasflaschen"))==0) {
			txtGasflaschen = "Keine Gasflaschenversorgung am Platz";
			vGasflaschen = false;
		} else {
			txtGasflaschen = "Gasflaschenversorgung am Platz";
		}
		initPictView(pictGasflaschen, "gasflaschen", txtGasflaschen, vGasflaschen, pictTextGasflaschen, "Gasflaschen", resources, mPictos2);

		TextView pictKochgelegenheit = (TextView) this.findViewById(R.id.pict_kochgelegenheit);
		TextView pictTextKochgelegenheit = (TextView) this.findViewById(R.id.txt_pict_kochgelegenheit);
		String txtKochgelegenheit;
		boolean vKochgelegenheit = true;
		if (Integer.valueOf(platz.getValue("kochenueberdacht"))==0) {
			txtKochgelegenheit = "Keine überdachte Kochgelegenheit vorhanden";
			vKochgelegenheit = false;
		} else {
			txtKochgelegenheit = "Überdachte Kochgelegenheit vorhanden";
		}
		initPictView(pictKochgelegenheit, "kochgelegenheit", txtKochgelegenheit, vKochgelegenheit, pictTextKochgelegenheit, "Kochgelegenheit", resources, mPictos2);

		TextView pictGrillstelle = (TextView) this.findViewById(R.id.pict_grillstelle);
		TextView pictTextGrillstelle = (TextView) this.findViewById(R.id.txt_pict_grillstelle);
		String txtGrillstelle;
		boolean vGrillstelle = true;
		// Only exactly 1 enables the barbecue row; every other value greys it.
		if (Integer.valueOf(platz.getValue("grillstelle"))==1) {
			txtGrillstelle = "Grillstelle vorhanden";
			vGrillstelle = true;
		} else {
			txtGrillstelle = "Keine Grillstelle vorhanden";
			vGrillstelle = false;
		}
		initPictView(pictGrillstelle, "grillstelle", txtGrillstelle, vGrillstelle, pictTextGrillstelle, "Grillstelle", resources, mPictosCamping2019);
	}


    /**
     * Builds the leisure rows. Most are a flag where 0 greys the row. Playgrounds merge three
     * flags into one text, bike hire and entertainment combine two flags, golf, pony riding and
     * cures read a distance where -1 means on site, and the water and winter rows use free-text
     * fields. active is reset before each row because most branches only ever set it to true.
     */
    private void initFreizeiteinrichtungen(CampingPlatz campingPlatz, Resources res) {
        String str1 = "";
        int value;
        boolean active = false;

        // Spielplatz

        TextView pictSpielplatz = findViewById(R.id.pict_spielplatz);
        TextView txtPictSpielplatz = findViewById(R.id.txt_pict_spielplatz);

        value = Integer.valueOf(campingPlatz.getValue("kinderspielplatz"));
        int abenteuerSpielplatz = Integer.valueOf(campingPlatz.getValue("abenteuerspielplatz"));
        int indoorSpielplatz = Integer.valueOf(campingPlatz.getValue("indoorspielplatz"));

        // The _0 text is used only when all three playground flags are 0; otherwise each present
        // type adds its text, separated by ",\n". For example, kinderspielplatz 1 and
        // indoorspielplatz 1 give the pict_spielplatz_1 text, ",\n", then the indoor text.
        if ((value == 0) && (abenteuerSpielplatz == 0) && (indoorSpielplatz == 0)) {
            str1 = getString(R.string.pict_spielplatz_0);
        } else {
            str1 = "";
        }
        if (value != 0) {
            str1 = getString(R.string.pict_spielplatz_1);
            active = true;
        }
        if (abenteuerSpielplatz != 0) {
            if (!str1.equals(""))
                str1 += ",\n";
            str1 = str1 + getString(R.string.pict_spielplatz_abenteuer);
            active = true;
        }
        if (indoorSpielplatz != 0) {
            if (!str1.equals(""))
                str1 += ",\n";
            str1 = str1 + getString(R.string.pict_spielplatz_indoor);
            active = true;
        }

        initPictView(pictSpielplatz, "spielplatz", str1, active, txtPictSpielplatz, getString(R.string.pict_spielplatz), res, mPictos);


        // Reset here; otherwise the playground's state would carry into the next row whenever that
        // row takes no enabling branch.
        active = false;

        TextView pictWasserplatz = findViewById(R.id.pict_wasserspielplatz);
        TextView txtPictWasserplatz = findViewById(R.id.txt_pict_wasserspielplatz);

        value = Integer.valueOf(campingPlatz.getValue("wasserspielplatz"));
        if (value == 0) {
            str1 = getString(R.string.pict_wasserspielplatz_0);
        } else {
            str1 = getString(R.string.pict_wasserspielplatz_1);
            active = true;
        }

        initPictView(pictWasserplatz, "wasserspielplatz", str1, active, txtPictWasserplatz, getString(R.string.pict_wasserspielplatz), res, mPictos);

        active = false;
        int value2;

        TextView pictFahrtrad = findViewById(R.id.pict_fahrradverleih);
        TextView txtPictFahrrad = findViewById(R.id.txt_pict_fahrradverleih);

        value2 = Integer.valueOf(campingPlatz.getValue("ebikeverleih"));
        value = Integer.valueOf(campingPlatz.getValue("fahrradverleih"));
        // Combinations of fahrradverleih and ebikeverleih: 0/0 is greyed, 1/0 gives the _1 text,
        // 0/1 the _3 text, and 1/1 the _4 text. Any other value gives an empty greyed row.
        if ((value == 0) && (value2 == 0)) {
            str1 = getString(R.string.pict_fahrradverleih_0);
        } else if ((value == 1) && (value2 == 0)) {
            str1 = getString(R.string.pict_fahrradverleih_1);
            active = true;
        } else if ((value == 0) && (value2 == 1)) {
            str1 = getString(R.string.pict_fahrradverleih_3);
            active = true;
        } else if ((value == 1) && (value2 == 1)) {
            str1 = getString(R.string.pict_fahrradverleih_4);
            active = true;
        } else
            str1 = "";

        initPictView(pictFahrtrad, "fahrradverleih", str1, active, txtPictFahrrad, getString(R.string.pict_fahrradverleih), res, mPictos);

        active = false;

        TextView pictSportfeld = findViewById(R.id.pict_sportfeld);
        TextView txtPictSportfeld = findViewById(R.id.txt_pict_sportfeld);

        value = Integer.valueOf(campingPlatz.getValue("mehrzwecksportfeld"));
        if (value == 0) {
            str1 = getString(R.string.pict_sportfeld_0);
        } else {
            str1 = getString(R.string.pict_sportfeld_1);
            active = true;
        }

        initPictView(pictSportfeld, "sportfeld", str1, active, txtPictSportfeld, getString(R.string.pict_sportfeld), res, mPictos);

        active = false;

        TextView pictVolleyball = findViewById(R.id.pict_beachvolleyball);
        TextView txtPictVolleyball = findViewById(R.id.txt_pict_beachvolleyball);

        value = Integer.valueOf(campingPlatz.getValue("beachvolleyball"));
        if (value == 0) {
            str1 = getString(R.string.pict_beachvolleyball_0);
        } else {
            str1 = getString(R.string.pict_beachvolleyball_1);
            active = true;
        }
        initPictView(pictVolleyball, "beachvolleyball", str1, active, txtPictVolleyball, getString(R.string.pict_beachvolleyball), res, mPictos);

        active = false;

        TextView pictTennis = findViewById(R.id.pict_tennis);
        TextView txtPictTennis = findViewById(R.id.txt_pict_tennis);

        value = Integer.valueOf(campingPlatz.getValue("tennisplatz"));
        if (value == 0) {
            str1 = getString(R.string.pict_tennis_0);
        } else {
            str1 = getString(R.string.pict_tennis_1);
            active = true;
        }

        initPictView(pictTennis, "tennisplatz", str1, active, txtPictTennis, getString(R.string.pict_tennis), res, mPictos);

        active = false;

        TextView pictBogenschiessen = findViewById(R.id.pict_bogenschiessen);
        TextView txtPictBogenschiessen = findViewById(R.id.txt_pict_bogenschiessen);

        value = Integer.valueOf(campingPlatz.getValue("bogenschiessen"));
        if (value == 0) {
            str1 = getString(R.string.pict_bogenschiessen_0);
        } else {
            str1 = getString(R.string.pict_bogenschiessen_1);
            active = true;
        }

        initPictView(pictBogenschiessen, "bogenschiessen", str1, active, txtPictBogenschiessen, getString(R.string.pict_bogenschiessen), res, mPictos);

        active = false;

        TextView pictMinigolf = findViewById(R.id.pict_minigolf);
        TextView txtPictMinigolf = findViewById(R.id.txt_pict_minigolf);

        value = Integer.valueOf(campingPlatz.getValue("minigolf"));
        if (value == 0) {
            str1 = getString(R.string.pict_minigolf_0);
        } else {
            str1 = getString(R.string.pict_minigolf_1);
            active = true;
        }

        initPictView(pictMinigolf, "minigolf", str1, active, txtPictMinigolf, getString(R.string.pict_minigolf), res, mPictos);

        active = false;

        TextView pictGolfplatz = findViewById(R.id.pict_golfplatz);
        TextView txtPictGolfplatz = findViewById(R.id.txt_pict_golfplatz);

        // golfplatz 0 greys the row and -1 means on site; any other number is a distance in km
        // formatted into pict_golfplatz_km, so 3.5 gives the km text with 3.5.
        float valueF = Float.valueOf(campingPlatz.getValue("golfplatz"));
        if (valueF == 0) {
            str1 = getString(R.string.pict_golfplatz_0);
        } else if (valueF == -1) {
            active = true;
            str1 = getString(R.string.pict_golfplatz_1);
        } else {
            str1 = getString(R.string.pict_golfplatz_km, valueF);
            active = true;
        }

        initPictView(pictGolfplatz, "golfplatz", str1, active, txtPictGolfplatz, getString(R.string.pict_golfplatz), res, mPictos);

        active = false;

        TextView pictReitstall = findViewById(R.id.pict_reitstall);
        TextView txtPictReitstall = findViewById(R.id.txt_pict_reitstall);

        // reitstall knows only 0 and 1; other values give an empty greyed row. The glyph is drawn
        // with mPictos4.
        valueF = Float.valueOf(campingPlatz.getValue("reitstall"));
        if (valueF == 0) {
            active = false;
            str1 = getString(R.string.pict_ausritte_0);
        } else if (valueF == 1) {
            str1 = getString(R.string.pict_ausritte_1);
            active = true;
        } else
            str1 = "";

        initPictView(pictReitstall, "reitstall", str1, active, txtPictReitstall, getString(R.string.pict_ausritte), res, mPictos4);

        active = false;

        TextView pictReitkurse = findViewById(R.id.pict_reitkurse);
        TextView txtPictReitkurse = findViewById(R.id.txt_pict_reitkurse);

        value = Integer.valueOf(campingPlatz.getValue("reitkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_reitkurse_0);
        } else {
            str1 = getString(R.string.pict_reitkurse_1);
            active = true;
        }

        initPictView(pictReitkurse, "reitkurse", str1, active, txtPictReitkurse, getString(R.string.pict_reitkurse), res, mPictos);

        active = false;

        TextView pictPonyreiten = findViewById(R.id.pict_ponyreiten);
        TextView txtPictPonyreiten = findViewById(R.id.txt_pict_ponyreiten);

        // Same 0, -1 or distance scheme as golf.
        valueF = Float.valueOf(campingPlatz.getValue("ponyreiten"));
        if (valueF == 0) {
            str1 = getString(R.string.pict_ponyreiten_0);
        } else if (valueF == -1) {
            active = true;
            str1 = getString(R.string.pict_ponyreiten_1);
        } else {
            active = true;
            str1 = getString(R.string.pict_ponyreiten_km, valueF);
        }

        initPictView(pictPonyreiten, "ponyreiten", str1, active, txtPictPonyreiten, getString(R.string.pict_ponyreiten), res, mPictos);

        active = false;

        TextView pictKur = findViewById(R.id.pict_kur);
        TextView txtPictKur = findViewById(R.id.txt_pict_kur);

        // Same 0, -1 or distance scheme as golf, for kurmoeglichkeit.
        valueF = Float.valueOf(campingPlatz.getValue("kurmoeglichkeit"));
        if (valueF == 0) {
            str1 = getString(R.string.pict_kur_0);
        } else if (valueF == -1) {
            active = true;
            str1 = getString(R.string.pict_kur_1);
        } else {
            active = true;
            str1 = getString(R.string.pict_kur_km, valueF);
        }

        initPictView(pictKur, "kur", str1, active, txtPictKur, getString(R.string.pict_kur), res, mPictos);

        active = false;

        TextView pictSauna = findViewById(R.id.pict_sauna);
        TextView txtPictSauna = findViewById(R.id.txt_pict_sauna);

        value = Integer.valueOf(campingPlatz.getValue("sauna"));
        if (value == 0) {
            str1 = getString(R.string.pict_sauna_0);
        } else {
            str1 = getString(R.string.pict_sauna_1);
            active = true;
        }

        initPictView(pictSauna, "sauna", str1, active, txtPictSauna, getString(R.string.pict_sauna), res, mPictos);

        active = false;

        TextView pictFitnessraum = findViewById(R.id.pict_fitnessraum);
        TextView txtPictFitnessraum = findViewById(R.id.txt_pict_fitnessraum);

        value = Integer.valueOf(campingPlatz.getValue("fitnessraum"));
        if (value == 0) {
            str1 = getString(R.string.pict_fitnessraum_0);
        } else {
            str1 = getString(R.string.pict_fitnessraum_1);
            active = true;
        }

        initPictView(pictFitnessraum, "fitnessraum", str1, active, txtPictFitnessraum, getString(R.string.pict_fitnessraum), res, mPictos);
        active = false;

        TextView pictBeauty = findViewById(R.id.pict_beauty);
        TextView txtPictBeauty = findViewById(R.id.txt_pict_beauty);

        value = Integer.valueOf(campingPlatz.getValue("beautyabteilung"));
        if (value == 0) {
            str1 = getString(R.string.pict_beauty_0);
        } else {
            str1 = getString(R.string.pict_beauty_1);
            active = true;
        }

        initPictView(pictBeauty, "beauty", str1, active, txtPictBeauty, getString(R.string.pict_beauty), res, mPictos);

        active = false;

        TextView pictUnterhaltung = findViewById(R.id.pict_unterhaltung);
        TextView txtPictUnterhaltung = findViewById(R.id.txt_pict_unterhaltung);

        value = Integer.valueOf(campingPlatz.getValue("unterhaltung"));
        value2 = Integer.valueOf(campingPlatz.getValue("unterhaltungKinder"));
        String imgUnterhaltung = "";
        // unterhaltung and unterhaltungKinder are combined; the unterhaltung_kinder glyph is used
        // only when just the children's flag is 1. Other values leave both the glyph key and the
        // text empty.
        if ((value == 0) && (value2 == 0)) {
            str1 = getString(R.string.pict_unterhaltung_0);
            active = false;
            imgUnterhaltung = "unterhaltung";
        } else if ((value == 1) && (value2 == 0)) {
            str1 = getString(R.string.pict_unterhaltung_1);
            active = true;
            imgUnterhaltung = "unterhaltung";
        } else if ((value == 1) && (value2 == 1)) {
            str1 = getString(R.string.pict_unterhaltung_12);
            active = true;
            imgUnterhaltung = "unterhaltung";
        } else if ((value == 0) && (value2 == 1)) {
            str1 = getString(R.string.pict_unterhaltung_2);
            active = true;
            imgUnterhaltung = "unterhaltung_kinder";
        } else
            str1 = "";

        initPictView(pictUnterhaltung, imgUnterhaltung, str1, active, txtPictUnterhaltung, getString(R.string.pict_unterhaltung), res, mPictos);

        active = false;

        TextView pictSport = findViewById(R.id.pict_sport);
        TextView txtPictSport = findViewById(R.id.txt_pict_sport);

        value = Integer.valueOf(campingPlatz.getValue("animationSport"));
        if (value == 0) {
            str1 = getString(R.string.pict_sport_0);
        } else {
            str1 = getString(R.string.pict_sport_1);
            active = true;
        }

        initPictView(pictSport, "sport", str1, active, txtPictSport, getString(R.string.pict_sport), res, mPictos);

        active = false;

        TextView pictGewaesser = findViewById(R.id.pict_gewaesser);
        TextView txtPictGewaesser = findViewById(R.id.txt_pict_gewaesser);

        // A non-empty offenesGewaesser text is shown as it is and enables the row; only when it is
        // empty does the strand flag choose between the _0 and _1 texts.
        str1 = campingPlatz.getValue("offenesGewaesser");
        value = Integer.valueOf(campingPlatz.getValue("strand"));
        if (str1.equals("")) {
            if (value == 0) {
                str1 = getString(R.string.pict_gewaesser_0);
            } else {
                str1 = getString(R.string.pict_gewaesser_1);
                active = true;
            }
        } else {
            active = true;
        }

        initPictView(pictGewaesser, "gewaesser", str1, active, txtPictGewaesser, getString(R.string.pict_gewaesser), res, mPictos);

        active = false;

        TextView pictFreibad = findViewById(R.id.pict_freibad);
        TextView txtPictFreibad = findViewById(R.id.txt_pict_freibad);

        String imgFreibad = "freibad";
        // freibad is free text. The row is greyed only when that text is empty and freibad_beheizt
        // is 0, and freibad_beheizt 1 switches the glyph to freibad_beheizt.
        str1 = campingPlatz.getValue("freibad");
        int freibadBeheizt = Integer.valueOf(campingPlatz.getValue("freibad_beheizt"));

        if (str1.equals("") && freibadBeheizt == 0) {
            str1 = getString(R.string.pict_freibad_0);
            active = false;
        } else {
            if (freibadBeheizt == 1)
                imgFreibad = "freibad_beheizt";
            active = true;
        }

        initPictView(pictFreibad, imgFreibad, str1, active, txtPictFreibad, getString(R.string.pict_freibad), res, mPictos);

        active = false;

        TextView pictHallenbad = findViewById(R.id.pict_hallenbad);
        TextView txtPictHallenbad = findViewById(R.id.txt_pict_hallenbad);

        str1 = campingPlatz.getValue("hallenbad");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_hallenbad_0);
            active = false;
        } else {
            active = true;
        }

        initPictView(pictHallenbad, "hallenbad", str1, active, txtPictHallenbad, getString(R.string.pict_hallenbad), res, mPictos);


        active = false;

        TextView pictWasserrutsche = findViewById(R.id.pict_wasserrutsche);
        TextView txtPictWasserrutsche = findViewById(R.id.txt_pict_wasserrutsche);

        // Either wasserrutsche or wasserrutschestrand being non-zero enables the row with the same
        // text.
        value = Integer.valueOf(campingPlatz.getValue("wasserrutsche"));
        value2 = Integer.valueOf(campingPlatz.getValue("wasserrutschestrand"));
        if ((value == 0) && (value2 == 0)) {
            str1 = getString(R.string.pict_wasserrutsche_0);
        } else {
            str1 = getString(R.string.pict_wasserrutsche_1);
            active = true;
        }

        initPictView(pictWasserrutsche, "wasserrutsche", str1, active, txtPictWasserrutsche, getString(R.string.pict_wasserrutsche), res, mPictos);

        active = false;

        TextView pictWhirlpool = findViewById(R.id.pict_whirlpool);
        TextView txtPictWhirlpool = findViewById(R.id.txt_pict_whirlpool);

        value = Integer.valueOf(campingPlatz.getValue("whirlpool"));
        if (value == 0) {
            str1 = getString(R.string.pict_whirlpool_0);
        } else {
            str1 = getString(R.string.pict_whirlpool_1);
            active = true;
        }

        initPictView(pictWhirlpool, "whirlpool", str1, active, txtPictWhirlpool, getString(R.string.pict_whirlpool), res, mPictos);

        active = false;

        TextView pictPlanschbecken = findViewById(R.id.pict_planschbecken);
        TextView txtPictPlanschbecken = findViewById(R.id.txt_pict_planschbecken);

        value = Integer.valueOf(campingPlatz.getValue("planschbecken"));
        if (value == 0) {
            str1 = getString(R.string.pict_planschbecken_0);
        } else {
            str1 = getString(R.string.pict_planschbecken_1);
            active = true;
        }

        initPictView(pictPlanschbecken, "planschbecken", str1, active, txtPictPlanschbecken, getString(R.string.pict_planschbecken), res, mPictos);

        active = false;

        TextView pictBootsverleih = findViewById(R.id.pict_bootsverleih);
        TextView txtPictBootsverleih = findViewById(R.id.txt_pict_bootsverleih);

        value = Integer.valueOf(campingPlatz.getValue("bootsVerleih"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootsverleih_0);
        } else {
            str1 = getString(R.string.pict_bootsverleih_1);
            active = true;
        }

        initPictView(pictBootsverleih, "bootsverleih", str1, active, txtPictBootsverleih, getString(R.string.pict_bootsverleih), res, mPictos);

        active = false;

        TextView pictSlip = findViewById(R.id.pict_bootsslip);
        TextView txtPictSlip = findViewById(R.id.txt_pict_bootsslip);

        value = Integer.valueOf(campingPlatz.getValue("bootsSlip"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootsslip_0);
        } else {
            str1 = getString(R.string.pict_bootsslip_1);
            active = true;
        }

        initPictView(pictSlip, "bootsslip", str1, active, txtPictSlip, getString(R.string.pict_bootsslip), res, mPictos);

        active = false;

        TextView pictKran = findViewById(R.id.pict_bootskran);
        TextView txtPictKran = findViewById(R.id.txt_pict_bootskran);

        value = Integer.valueOf(campingPlatz.getValue("bootsKran"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootskran_0);
        } else {
            str1 = getString(R.string.pict_bootskran_1);
            active = true;
        }

        initPictView(pictKran, "bootskran", str1, active, txtPictKran, getString(R.string.pict_bootskran), res, mPictos);

        active = false;

        TextView pictSteg = findViewById(R.id.pict_bootssteg);
        TextView txtPictSteg = findViewById(R.id.txt_pict_bootssteg);

        value = Integer.valueOf(campingPlatz.getValue("bootsSteg"));
        if (value == 0) {
            str1 = getString(R.string.pict_bootssteg_0);
        } else {
            str1 = getString(R.string.pict_bootssteg_1);
            active = true;
        }

        initPictView(pictSteg, "bootssteg", str1, active, txtPictSteg, getString(R.string.pict_bootssteg), res, mPictos);

        active = false;

        TextView pictSegelkurse = findViewById(R.id.pict_segelkurse);
        TextView txtPictSegelkurse = findViewById(R.id.txt_pict_segelkurse);

        value = Integer.valueOf(campingPlatz.getValue("segelkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_segelkurse_0);
        } else {
            str1 = getString(R.string.pict_segelkurse_1);
            active = true;
        }

        initPictView(pictSegelkurse, "segelkurse", str1, active, txtPictSegelkurse, getString(R.string.pict_segelkurse), res, mPictos);

        active = false;

        TextView pictWindsurfingkurse = findViewById(R.id.pict_surfingkurse);
        TextView txtPictWindsurfingkurse = findViewById(R.id.txt_pict_surfingkurse);

        value = Integer.valueOf(campingPlatz.getValue("windsurfingkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_surfingkurse_0);
        } else {
            str1 = getString(R.string.pict_surfingkurse_1);
            active = true;
        }

        initPictView(pictWindsurfingkurse, "surfingkurse", str1, active, txtPictWindsurfingkurse, getString(R.string.pict_surfingkurse), res, mPictos);

        active = false;

        TextView pictTauchkurse = findViewById(R.id.pict_tauchkurse);
        TextView txtPictTauchkurse = findViewById(R.id.txt_pict_tauchkurse);

        value = Integer.valueOf(campingPlatz.getValue("tauchkurse"));
        if (value == 0) {
            str1 = getString(R.string.pict_tauchkurse_0);
        } else {
            str1 = getString(R.string.pict_tauchkurse_1);
            active = true;
        }

        initPictView(pictTauchkurse, "tauchkurse", str1, active, txtPictTauchkurse, getString(R.string.pict_tauchkurse), res, mPictos);

        active = false;

        TextView pictAufenthaltsraum = findViewById(R.id.pict_aufenthaltsraum);
        TextView txtPictAufenthaltsraum = findViewById(R.id.txt_pict_aufenthaltsraum);

        value = Integer.valueOf(campingPlatz.getValue("aufenthaltsraum"));
        if (value == 0) {
            str1 = getString(R.string.pict_aufenthaltsraum_0);
        } else {
            str1 = getString(R.string.pict_aufenthaltsraum_1);
            active = true;
        }

        initPictView(pictAufenthaltsraum, "aufenthaltsraum", str1, active, txtPictAufenthaltsraum, getString(R.string.pict_aufenthaltsraum), res, mPictos);

        active = false;

        TextView pictDisko = findViewById(R.id.pict_diskothek);
        TextView txtPictDisko = findViewById(R.id.txt_pict_diskothek);

        value = Integer.valueOf(campingPlatz.getValue("disko"));
        if (value == 0) {
            str1 = getString(R.string.pict_diskothek_0);
        } else {
            str1 = getString(R.string.pict_diskothek_1);
            active = true;
        }

        initPictView(pictDisko, "diskothek", str1, active, txtPictDisko, getString(R.string.pict_diskothek), res, mPictos);

        active = false;

        TextView pictSkitrockenraum = findViewById(R.id.pict_skitrockenraum);
        TextView txtPictSkitrockenraum = findViewById(R.id.txt_pict_skitrockenraum);

        value = Integer.valueOf(campingPlatz.getValue("skitrockenraum"));
        if (value == 0) {
            str1 = getString(R.string.pict_skitrockenraum_0);
        } else {
            str1 = getString(R.string.pict_skitrockenraum_1);
            active = true;
        }
        initPictView(pictSkitrockenraum, "skitrockenraum", str1, active, txtPictSkitrockenraum, getString(R.string.pict_skitrockenraum), res, mPictos);
        active = false;

        TextView pictSkilift = findViewById(R.id.pict_skilift);
        TextView txtPictSkilift = findViewById(R.id.txt_pict_skilift);

        // Skilift, loipe and skibus are free texts drawn with mPictos2; an empty text greys the
        // row with the _0 text.
        str1 = campingPlatz.getValue("skilift");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_skilift_0);
        } else {
            active = true;
        }

        initPictView(pictSkilift, "skilift", str1, active, txtPictSkilift, getString(R.string.pict_skilift), res, mPictos2);

        active = false;

        TextView pictLoipe = findViewById(R.id.pict_loipe);
        TextView txtPictLoipe = findViewById(R.id.txt_pict_loipe);

        str1 = campingPlatz.getValue("loipe");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_loipe_0);
        } else {
            active = true;
        }

        initPictView(pictLoipe, "loipe", str1, active, txtPictLoipe, getString(R.string.pict_loipe), res, mPictos2);

        active = false;

        TextView pictSkibus = findViewById(R.id.pict_skibus);
        TextView txtPictSkibus = findViewById(R.id.txt_pict_skibus);

        str1 = campingPlatz.getValue("skibus");
        if (str1.equals("")) {
            str1 = getString(R.string.pict_skibus_0);
        } else {
            active = true;
        }

        initPictView(pictSkibus, "skibus", str1, active, txtPictSkibus, getString(R.string.pict_skibus), res, mPictos2);

        active = false;
        TextView pictOutdoorFitness = findViewById(R.id.pict_outdoorFitness);
        TextView txtPictOutdoorFitness = findViewById(R.id.txt_pict_outdoorFitness);

        // Outdoor fitness and boule use fixed German texts and the 2019 fonts.
        value = Integer.valueOf(campingPlatz.getValue("outdoorFitness"));
        if (value == 0)
        {
            str1 = "Kein Outdoor-Fitnesspark vorhanden";
        }
        else
        {
            str1 = "Outdoor-Fitnesspark vorhanden";
            active = true;
        }
        initPictView(pictOutdoorFitness, "outdoorfitness", str1, active, txtPictOutdoorFitness, "Outdoor-Fitnesspark", res, mPictosCamping2019Neu);
        active = false;

        TextView pictBoule = findViewById(R.id.pict_boule);
        TextView txtPictBoule = findViewById(R.id.txt_pict_boule);

        value = Integer.valueOf(campingPlatz.getValue("boule"));
        if (value == 0)
        {
            str1 = "Kein Boule vorhanden";
        }
        else
        {
            str1 = "Boule vorhanden";
            active = true;
        }
        initPictView(pictBoule, "boule", str1, active, txtPictBoule, "Boule", res, mPictosCamping2019);

    }

	/*
	 * Aktivität, die die Informationen zu einem Campingplatz anzeigt.
	 */

	private void initPictView(TextView textView, String pictID, String popupText, boolean enabled, TextView labelView, String labelText, Resources res, Typeface iconfont) {
		// Draws one pictogram row: the glyph stored for pictID in Constants.PICTMAP_CAMPING, in
		// the given font, blue when enabled and pict_off grey otherwise. The label is blue when
		// enabled and struck through when not. Icon and label both show the same popup text above
		// the touch point when the finger lifts. Several rows share a key, such as rollstuhl_0,
		// and therefore the same glyph.
		String unicode = Constants.PICTMAP_CAMPING.get(pictID);
		textView.setTypeface(iconfont);
		// Same colour as PICT_COLOR, written as a literal.
		textView.setTextColor(enabled ? Color.parseColor("#4282C9") : res.getColor(R.color.pict_off));
		textView.setText(unicode);
		textView.setOnTouchListener((view, event) -> showPopUpOnMouseUp(event, popupText));

		labelView.setText(labelText);
		if(enabled) {
			labelView.setTextColor(Color.parseColor("#4282C9"));
		} else {
			// The strike-through is added to the label's existing paint flags.
			labelView.setPaintFlags(labelView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		labelView.setOnTouchListener((view, event) -> showPopUpOnMouseUp(event, popupText));
	}

	/**
	 * Consumes ACTION_DOWN so that the rest of the gesture, including ACTION_UP, keeps coming to
	 * this view. On ACTION_UP it shows the popup above the finger; other actions return false.
	 */
	private boolean showPopUpOnMouseUp(MotionEvent event, String popupText) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showPopup(event.getRawX(), event.getRawY(), popupText);
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Default placement is above the given point.
	 */
	private void showPopup(float x, float y, String infotext) {
		showPopup(x, y, infotext, false);
	}

	/**
	 * Shows infotext in a focusable PopupWindow anchored at rootView, centred horizontally on x
	 * and placed 30dp below y, or 30dp plus its own height above y. For example, if 30dp is 90 px,
	 * a touch at x 500 and y 800 with a 300 × 120 px popup gives left 350 and top 890 below, or
	 * left 350 and top 590 above. rootView must already be set by updateData.
	 */
	private void showPopup(float x, float y, String infotext, boolean alignBelow) {
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.popup);

		// Inflate the popup_info layout
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated again on every call, so each popup gets its own text view.
		View layout = layoutInflater.inflate(R.layout.popup_info, viewGroup);

		TextView txt_info = (TextView) layout.findViewById(R.id.txt_popup);
		txt_info.setText(infotext);

		// Measured before the window exists, so the measured width and height can size the
		// PopupWindow.
		layout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(getApplicationContext());
		popup.setContentView(layout);
		// Focusable, so key events such as back go to the popup first.
		popup.setFocusable(true);
		popup.setWidth(layout.getMeasuredWidth());
		popup.setHeight(layout.getMeasuredHeight());
		// A background drawable is set because older Android versions dismiss a PopupWindow on an
		// outside touch only when it has one.
		popup.setBackgroundDrawable(new BitmapDrawable());

		if (alignBelow) {
			popup.showAtLocation(rootView, Gravity.NO_GRAVITY, (int) x - layout.getMeasuredWidth() / 2, (int) y + DisplayUtils.convertDpToPixel(30f));
		} else {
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
	 * Tracking identifier "suchnummer | name | evaid", used as the platz parameter of most events
	 * and as AdacApp.currentTrackingData.
	 */
	private String getFBString(CampingPlatz campingPlatz) {
		return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name") + " | " + campingPlatz.getValue("evaid");
	}
	/**
	 * Shorter identifier without evaid, used for the booking-button events.
	 */
	private String getFBStringShort(CampingPlatz campingPlatz) {
		return campingPlatz.getValue("suchnummer") + " | " + campingPlatz.getValue("name");
	}
	private void updateBewertungen() {

		PincampApi.INSTANCE.getPlaceDetails(this.campingPlatz.getValue("prn")).subscribe(
				placeDetailsModel -> {
					try {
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

	/**
	 * Requests prices for this site from PincampApi for a date range taken from the search
	 * settings. The stored travel dates are used when "pin reisedaten" is on, otherwise today to
	 * tomorrow when "bookable today" is on, otherwise an empty start and end. The first tile of
	 * the first result then updates the website link, gallery button, rating, booking button and
	 * offers.
	 */
	private void updatePrices() {
		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		boolean useSearchDate = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
		boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

		String startDate = "";
		String endDate = "";

		if (useSearchDate) {

			startDate = prefs.getString("prefs suchkrit pin zeit von", "");
			endDate = prefs.getString("prefs suchkrit pin zeit bis", "");

		} else if (bookableToday) {

			// Today and the next day, in dd.MM.yyyy; Calendar.add rolls over month and year ends.
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
			final Calendar cal = Calendar.getInstance();
			startDate = sdf.format(cal.getTime());
			cal.add(Calendar.DAY_OF_YEAR, 1);
			endDate = sdf.format(cal.getTime());

		}

		PincampApi.INSTANCE.getPricesForPlace(startDate, endDate, this.campingPlatz.getValue("prn")).subscribe(
				placeDetailsModels -> {
					try {
						Log.e("", "");

						// Only the first tile of the first result is used; an empty list throws
						// and is caught below, so the screen keeps its local data.
						PlaceDetails placeDetails = placeDetailsModels.get(0).getTiles().get(0);


						// With a ctaLink, the website line opens that link instead of the address
						// built from prn in initAddressArea.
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

						// Gallery first, then rating, booking button and offers; an exception in
						// one of them stops the ones after it.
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

		// The button is shown only for a non-empty image list, and the gallery is opened by prn.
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

	/**
	 * Sets up the floating booking button and the newsletter banner from one PlaceDetails. The
	 * button's container is not shown here: this method sets showBookableButton, label and target,
	 * and the scroll listener shows the container once the offers block has scrolled away. Any
	 * NullPointerException inside is caught, and the rest of the setup is skipped.
	 */
	private void updateBookable(PlaceDetails placeDetails) {
		FrameLayout containerBookable = (FrameLayout) findViewById(R.id.container_bookable);
		Button buttonBookable = (Button) findViewById(R.id.button_bookable);

		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		boolean useSearchDate = prefs.getBoolean("prefs suchkrit pin reisedaten", false);
		boolean bookableToday = prefs.getBoolean("prefs suchkrit bookable today", false);

		try {

			// A null PlaceDetails or a null bookable flag counts as not bookable.
			boolean isBookable = placeDetails != null && placeDetails.getBookable() != null ? placeDetails.getBookable() : false;

			int anzahlBilder = 0;

			try {
				anzahlBilder = Integer.valueOf(this.campingPlatz.getValue("anzahlBilder"));
			} catch (Exception e) {
				AdacApp.ERROR(getClass().getSimpleName(), e.toString());
			}

			// The newsletter banner appears only when Prefs allows it, the site is not bookable
			// and it has no pictures. layoutNewsletter comes from initDetailArea, so the banner
			// can appear only after BackgroundLoader has run.
			if (Prefs.INSTANCE.shouldShowNewsletterBanner(CampingPlatzActivity.this)
					&& !isBookable
					&& anzahlBilder <= 0) {
				layoutNewsletter.setVisibility(View.VISIBLE);
			}

			if (placeDetails != null && placeDetails.getBookable() != null && placeDetails.getBookable()) {

				boolean isFromToBookable = Prefs.INSTANCE.isFromToBookablePlace(this, placeDetails.getPrn());
				boolean isBookableToday = Prefs.INSTANCE.isTodayBookablePlace(this, placeDetails.getPrn());

				showBookableButton = true;

				// Label and target by priority. Search travel dates with a place flagged bookable
				// for them open the booking page with those dates. Otherwise the today search flag
				// with a place bookable today opens the page for today and tomorrow. Otherwise a
				// generic link without dates is used.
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
	 * Shortens a day.month.year string to day.month. with a trailing dot, dropping the year.
	 * Anything that does not parse, the empty string included, becomes "".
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

	/**
	 * Fills the offers block for a bookable site, with the same priority as updateBookable. Both
	 * buttons are first made visible. With matching travel dates or bookability today, the dates
	 * and best price are shown and only the reserve button stays; otherwise only the offers button
	 * stays, with no dates or price. For a site that is not bookable, nothing here changes the
	 * block's visibility.
	 */
	private void updateOffers(PlaceDetails placeDetails) {
		LinearLayout sepOffers = (LinearLayout) findViewById(R.id.sep_offers);
		LinearLayout layoutOffers = (LinearLayout) findViewById(R.id.layout_offers);
		Button buttonReserve = (Button) findViewById(R.id.button_reserve);
		Button buttonOffers = (Button) findViewById(R.id.button_offers);
		buttonReserve.setVisibility(View.VISIBLE);
		buttonOffers.setVisibility(View.VISIBLE);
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

					// Travel-date case: the generic offers button is hidden, and reserve opens the
					// booking page with the stored dates.
					buttonOffers.setVisibility(View.GONE);

					String startDate = prefs.getString("prefs suchkrit pin zeit von", "");
					String endDate = prefs.getString("prefs suchkrit pin zeit bis", "");

					// Both dates are shortened by formatOfferDate, so the range is shown without
					// years.
					dateTextView.setText(formatOfferDate(startDate) + " - " + formatOfferDate(endDate));

					if(placeDetails.getBestPrice() != null) {
						// pin_offers_price receives the best price and the euro sign as format
						// arguments; without a best price a fixed text is shown.
						priceTextView.setText(getString(R.string.pin_offers_price, placeDetails.getBestPrice(), "€"));
					} else {
						priceTextView.setText("Preis nicht verfügbar");
					}
					sepOffers.setVisibility(View.VISIBLE);
					layoutOffers.setVisibility(View.VISIBLE);
					buttonReserve.setOnClickListener(view -> openBookingReisezeit(placeDetails.getPath()));

				} else if (bookableToday && isBookableToday) {

					buttonOffers.setVisibility(View.GONE);

					// Today and tomorrow are formatted directly in the short dd.MM. form, so
					// formatOfferDate is not needed.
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

					// Generic case: no dates or price are filled in, reserve is hidden, and the
					// offers button opens the booking page without dates.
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

	/**
	 * Opens the booking page for path in the browser. The tracking event and the utm parameters
	 * are always added. With shouldSetDates, date_from and date_to are today and tomorrow in
	 * yyyy-MM-dd, appended after the utm parameters.
	 */
	private void openBooking(String path, boolean shouldSetDates) {

		Bundle params = new Bundle();
		params.putString("platz", getFBStringShort(this.campingPlatz));
		AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_booking_button", params);

		String url = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app";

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


	/**
	 * Opens the booking page for the stored travel dates. Dates are read in AdacApp.DF_DISPLAY
	 * form and written in DF_STORE form into the URL. An empty date stays an empty parameter, and
	 * a non-empty one that does not match DF_DISPLAY makes parseDateTime throw. Two adults and no
	 * children are fixed in the query, and the fragment #accommodations is appended.
	 */
	private void openBookingReisezeit(String path) {

		SharedPreferences prefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		String startDate = prefs.getString("prefs suchkrit pin zeit von", "");
		String endDate = prefs.getString("prefs suchkrit pin zeit bis", "");

		String endDateString = endDate.equals("") ? "" :  AdacApp.DF_DISPLAY.parseDateTime(endDate).toString(AdacApp.DF_STORE);
		String startDateString = startDate.equals("") ? "" :  AdacApp.DF_DISPLAY.parseDateTime(startDate).toString(AdacApp.DF_STORE);

		Bundle params = new Bundle();
		params.putString("platz", getFBStringShort(this.campingPlatz));
		AdacApp.from(CampingPlatzActivity.this).firebaseTrack("detail_action_booking_button", params);


		String url = "https://www.pincamp.de" + path + "?utm_source=adac-camping-app&utm_medium=app&date_from=" + startDateString + "&date_to=" + endDateString + "&children=&adults=2&edited=true#accommodations";

		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Zeigt die Durchschnittsbewertung und die Anzahl der Bewertungen auf der Oberfläche an.
	 */
	public void updateVotingArea(PlaceDetails placeDetails) {
		// The average is applied only when present; otherwise the stars keep the local average
		// from initBewertungArea.
		if (placeDetails != null && placeDetails.getAverage_user_rating() != null) {
			ratingDurchschnittsbewertung.setRating(placeDetails.getAverage_user_rating().floatValue());
		}
		// A missing or zero count shows "Keine Bewertungen".
		if (placeDetails.getUserRatingCount() != null && placeDetails.getUserRatingCount() > 0) {
			txtAnzahlBewertungen.setText(placeDetails.getUserRatingCount() + " Bewertungen");
		} else {
			txtAnzahlBewertungen.setText("Keine Bewertungen");
		}
		// The same voting listeners as in initBewertungArea.
		btnBewertungenAnsehen.setOnClickListener(v -> startVoting());
		layoutBWZeile.setOnClickListener(v -> startVoting());
	}

	/**
	 * Opens the voting list for the site's prn and name.
	 */
	private void startVoting() {
		startActivity(PincampVotingsActivity.createIntent(this,
				this.campingPlatz.getValue("prn"),
				this.campingPlatz.getValue("name")
		));
	}

	/**
	 * Required by PlatzIface; does nothing here.
	 */
	@Override
	public void refresh(boolean forceRefresh) {

	}

	@Override
	public Bundle getShareExtras() {
		// Returns no share extras; the toolbar's share item builds its own bundle in
		// showShareDialog.
		return null;
	}

	/**
	 * Runnable that fills everything below the header for one site. It is posted to mHandler and
	 * so runs on the main thread; posting only delays the work until updateData has returned.
	 */
	private class BackgroundLoader implements Runnable {

		/**
		 * Fixed when the loader is created, so it fills the sections for the site it was made for,
		 * even if the activity's field changes later.
		 */
		private final CampingPlatz campingPlatz;
		private final Resources res;

		public BackgroundLoader(CampingPlatz campingPlatz, Resources res) {
			this.campingPlatz = campingPlatz;
			this.res = res;
		}

		@Override
		public void run() {
			// Schalte Bereich Soziale Medien ein, wenn mindestens ein Link vorhanden.
			int anzahlBilder = 0;
			try {
				anzahlBilder = Integer.valueOf(this.campingPlatz.getValue("anzahlBilder"));
			} catch (Exception e) {
				AdacApp.ERROR(getClass().getSimpleName(), e.toString());
			}
			// The social media area is considered only for places with at least one picture. A
			// missing or non-numeric anzahlBilder counts as 0, as in updateData.
			if (anzahlBilder > 0) {
				String facebook = this.campingPlatz.getValue("facebook");
				String youtube = this.campingPlatz.getValue("youtube");
				String instagramm = this.campingPlatz.getValue("instagramm");
				String twitter = this.campingPlatz.getValue("twitter");
				String pinterest = this.campingPlatz.getValue("pinterest");
				// The section appears when at least one of the five links is non-empty; each link
				// button is shown and wired only when its own link is non-empty.
				if (!facebook.equals("")|| !youtube.equals("") || !instagramm.equals("") || !twitter.equals("") || !pinterest.equals("")) {
					// These are the views stored by initSections, which updateData calls before
					// posting this loader.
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


			// Records this site as the current tracking data in AdacApp, then sends the view event
			// with fotoanzeige 1 for a site with pictures and 0 otherwise.
			AdacApp.currentTrackingData = getFBString(this.campingPlatz);
			Bundle params = new Bundle();
			params.putInt("fotoanzeige", anzahlBilder > 0 ? 1 : 0);
			params.putString("platz", getFBString(this.campingPlatz));
			AdacApp.from(CampingPlatzActivity.this).firebaseTrack("view_campingplatz", params);

			// The sections are built in this fixed order inside one try. The first exception, such
			// as one from a non-numeric field, skips every section after it and is only logged.
			// initBewertungArea comes first, so an invalid score leaves all later sections
			// unfilled.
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
