package de.renmeno.camping24.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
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
import de.renmeno.camping24.NoticeActivity;
import de.renmeno.camping24.PanoramicActivity;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.sqlite.CampingPlatz;
import de.renmeno.camping24.sqlite.Platz;
import de.renmeno.camping24.views.ImagePagerPreviewAdapter;
import de.renmeno.camping24.views.ShareDialog;
import de.renmeno.camping24.voting.VotingAccount;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Detail screen for one camping site. The site is loaded in updateData, either from the intent
 * extras or from the remembered iEva and strSuchNr, and all views are rebound on each call.
 */
public class CampingPlatzActivity extends AppCompatActivity implements PlatzIface
{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.btn_favorite)
    ImageButton btnFav;
    @InjectView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;


    public static final String PICT_COLOR = "#4282C9";

    private TextView txtAnzahlBewertungen , btnBewertungenAnsehen;

    private LinearLayout layoutBWZeile, layoutSocialMedia, secSocialMedia;
    private ConstraintLayout layoutNewsletter, rootView;

    private RatingBar ratingDurchschnittsbewertung;

    /**
     * Kept so that a loader still queued from an earlier updateData call can be removed before the
     * loader for the current site is posted.
     */
    private BackgroundLoader mBackgroundLoader;

    private CampingPlatz campingPlatz;

    private final int popupOffsetY = 30;

    private String ObjektName;

    /**
     * Together with strSuchNr, this remembers the last loaded site. 0 and "" mean nothing has been
     * loaded, and onResume then skips the reload.
     */
    private int iEva  = 0;
    private String strSuchNr  = "";

    /**
     * Read by the scroll listener. The floating bookable container is shown only when this is true
     * and the offers section is off screen.
     */
    private boolean showBookableButton = false;

    private Typeface mPictos, mPictos2, mPictos3, mPictos4, mPictosCamping2019, mPictosCamping2019Neu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camping_detail);
        ButterKnife.inject(this);
        initToolbar();

        HomeActivity.isPhoneLayout();
        mPictos = Typeface.createFromAsset(getAssets(), "fonts/ADAC_ACF.ttf");
        mPictos2 = Typeface.createFromAsset(getAssets(), "fonts/ADACC.otf");
        mPictos3 = Typeface.createFromAsset(getAssets(), "fonts/ASPF.ttf");
        mPictos4 = Typeface.createFromAsset(getAssets(), "fonts/ADACC_NEU.otf");
        mPictosCamping2019 = Typeface.createFromAsset(getAssets(), "fonts/ADACS2019.otf");
        mPictosCamping2019Neu = Typeface.createFromAsset(getAssets(), "fonts/ADACC__ 2019.otf");

        if(Build.VERSION.SDK_INT >= 21) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.camping_statusbar));
        }
        Preferences.incPlacesShown(this);
    }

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
     * Needs campingPlatz, which only updateData sets.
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
        // The GPS line is added only when both values are non-empty. A value without a decimal
        // point is padded, e.g. "48" becomes "48.0000", giving "B 48.0000, L 11.5000" followed by
        // a second line from Platz.convLongLat.
        String breite = campingPlatz.getValue("breite");
        String laenge = campingPlatz.getValue("laenge");
        if ((breite.equals("") == false) && (laenge.equals("") == false)) {
            if (breite.contains(".") == false) {
                breite += ".0000" ;
            }
            if (laenge.contains(".") == false) {
                laenge += ".0000" ;
            }
            String gps = "B "+breite+", L "+laenge;
            gps += "\n"+Platz.convLongLat(breite, laenge);
            data.putString("gps", gps);
        }
        shareDialog.setArguments(data);
        shareDialog.show(getSupportFragmentManager(), "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Intent extras take precedence. Because they stay in the intent, every resume reloads the
        // site, including on return from NoticeActivity, so an edited note is shown. Without
        // extras, the remembered site is reloaded only in tablet layout.
        Bundle extras = getIntent().getExtras();
        if ((extras != null) && extras.containsKey("extra evaid") && extras.containsKey("extra suchnummer")) {
            updateData( getIntent().getExtras().getInt("extra evaid"), getIntent().getExtras().getString("extra suchnummer") );
        } else {
            if ((iEva != 0) && (strSuchNr.equals("") == false)) {
                if (de.renmeno.camping24.HomeActivity.isTabletLayout()) {
                    updateData(iEva, strSuchNr);
                }
            }
        }

        // The hint is marked as shown before the timer fires, so it appears at most once even if
        // the popup is never displayed. The delay gives the layout time to place the button before
        // its window position is read.
        if (shouldShowHint1()) {
            hint1Shown();
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, and views may only be touched on
                    // the UI thread.
                    CampingPlatzActivity.this.runOnUiThread(()-> {
                        Button btnTipp = findViewById(R.id.btn_tipp);
                        int location[] = new int[2];
                        btnTipp.getLocationInWindow(location);
                        showPopup(location[0], location[1], "Symbole berühren, um nähere Informationen zu erhalten.", true);
                    });
                }
            }, 2000);
        }
    }

    /**
     * The flag defaults to true, so a hint keeps showing until its flag has been written false.
     */
    private boolean shouldShowHint1() {
        return getSharedPreferences("Hint", 0).getBoolean("hint1", true);
    }

    private boolean shouldShowHint2() {
        return getSharedPreferences("Hint", 0).getBoolean("hint2", true);
    }

    private void hint1Shown() {
        SharedPreferences.Editor editor = getSharedPreferences("Hint", 0).edit();
        editor.putBoolean("hint1", false);
        editor.apply();
    }

    private void hint2Shown() {
        SharedPreferences.Editor editor = getSharedPreferences("Hint", 0).edit();
        editor.putBoolean("hint2", false);
        editor.apply();
    }

    @Override
    public void updateData( int iEva, String strSuchNr )
    {
        AdacApp.isaktPlatzStell = false;

        this.iEva = iEva;
        this.strSuchNr = strSuchNr;

        final NestedScrollView scrollView =  findViewById(R.id.scroll_container);
        final LinearLayout layoutOffers  = findViewById(R.id.layout_offers);
        // Each load starts at the top, so the scroll position of a previous site is not kept.
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            Rect visibleAreaRect = new Rect();
            // show hint due to scroll
            if (shouldShowHint2()) {
                final TextView pict_ruhe = findViewById(R.id.pict_ruhe);
                scrollView.getHitRect(visibleAreaRect);
                // The second hint fires as soon as any part of pict_ruhe is inside the visible
                // scroll area.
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
                FrameLayout containerBookable = findViewById(R.id.container_bookable);
                containerBookable.setVisibility( View.GONE );
            } else {
                if (showBookableButton) {
                    FrameLayout containerBookable = findViewById(R.id.container_bookable);
                    containerBookable.setVisibility( View.VISIBLE );
                }
            }
        });
        // Must run before updatePrices and the init calls below, which all read campingPlatz.
        campingPlatz = AdacApp.getDbAdapter().getCampingPlatz(strSuchNr);

        updatePrices();

        ObjektName = campingPlatz.getValue("name");

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        rootView = findViewById(R.id.rootView   );
        ratingDurchschnittsbewertung = findViewById(R.id.ratingDurchschnittsbewertung);
        txtAnzahlBewertungen = findViewById(R.id.txtAnzahlBewertungen   );
        layoutBWZeile = findViewById(R.id.layoutBWZeile    );
        btnBewertungenAnsehen = findViewById(R.id.btnBewertungenAnsehen);

        int iCamps = 0;
        // A missing or non-numeric count leaves iCamps at 0, so the image pager is hidden and only
        // an error is logged.
        try { iCamps = Integer.valueOf(campingPlatz.getValue( "anzahlBilder" )); }
        catch (Exception e) { AdacApp.ERROR( getClass().getSimpleName(), e.toString() ); }

        RelativeLayout layViewPager = findViewById(R.id.lay_view_pager);
        if (iCamps > 0) {
            layViewPager.setVisibility(View.VISIBLE);

            // set up viewpager
            ImagePagerPreviewAdapter adapter = new ImagePagerPreviewAdapter(strSuchNr, iCamps);
            ViewPager pager = findViewById(R.id.view_pager);
            pager.setAdapter(adapter);
            // Keeps one page on each side of the current one alive.
            pager.setOffscreenPageLimit(1);
        } else {
            layViewPager.setVisibility(View.GONE);
        }

        final TextView titel  = findViewById(R.id.txt_title2);
        titel.setText(campingPlatz.getValue("name"));

        initButtons(campingPlatz, iEva, getResources());
        initSections(getResources());
        initAddressArea(campingPlatz, getResources());

        // removeCallbacks affects only a loader that has not started yet. One that is already
        // running is not stopped.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (mBackgroundLoader != null) {
            mainHandler.removeCallbacks(mBackgroundLoader);
        }
        mBackgroundLoader = new BackgroundLoader(campingPlatz, getResources());
        mainHandler.post(mBackgroundLoader);
    }

    /**
     * id is the evaid. As a decimal string it is the key of this site in the favorites preferences
     * and the title passed to NoticeActivity.
     */
    private void initButtons(CampingPlatz campingPlatz, final int id, Resources res) {
        RelativeLayout layoutNoticeIndicator = findViewById(R.id.layoutIndicator);
        LinearLayout layout_notice = (LinearLayout) findViewById(R.id.layout_notice);
        TextView notice = (TextView) findViewById(R.id.txt_notice);
        final SharedPreferences favPrefs = getSharedPreferences("prefs favoriten new", MODE_PRIVATE);
        favPrefs.edit();
        // A site counts as a favorite exactly when its key exists. The value is JSON: FavInfo1 is
        // written on add, and FavInfo2 is read to get the note.
        final boolean isFav = favPrefs.contains(Integer.toString(id));
        // The default hint text stays whenever there is no note or the stored JSON cannot be
        // parsed.
        notice.setText(R.string.notiz_hinweis);
        if (isFav) {
            String favNotiz = favPrefs.getString(Integer.toString(id), "");
            Gson gson = new Gson();
              if (favNotiz != "") {
                  try {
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

        // Both the indicator and the notice row open the same note editor for this site.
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
        btnMap.setOnClickListener(v->{
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_map", params);
            Intent startMap = new Intent(AdacApp.getContext(), MapsFullActivity.class);
            startMap.putExtra("iscamping", true);
            startMap.putExtra("extra map favorit", isFav);
            startMap.putExtra("extra map title", campingPlatz.getValue("name"));
            startMap.putExtra("extra map snippet", campingPlatz.getValue("plz")+" "+campingPlatz.getValue("ort"));
            // Double.valueOf throws NumberFormatException when breite or laenge is empty or not
            // numeric.
            startMap.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            startMap.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            startActivity(startMap);
        });

        ImageButton btnNavi = findViewById(R.id.btn_navi);
        btnNavi.setOnClickListener(v->{
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_navigation", params);
            showNaviDialogIfInstalled();
        });

        ImageButton btnNear = findViewById(R.id.btn_near);
        btnNear.setOnClickListener(v-> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_nearby", params);
            Intent startNear = new Intent(AdacApp.getContext(), NearActivity.class);
            startNear.putExtra("extra pos lat", Double.valueOf(campingPlatz.getValue("breite")));
            startNear.putExtra("extra pos lng", Double.valueOf(campingPlatz.getValue("laenge")));
            startNear.putExtra("extra evaid", id);
            startNear.putExtra("iscamping", true);
            startActivity(startNear);
        });


        btnFav = findViewById(R.id.btn_favorite);
        if ( isFav ) {
            btnFav.setImageResource(R.drawable.favoriten_white_on);
        } else {
            btnFav.setImageResource(R.drawable.favoriten_white_off);
        }
        btnFav.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("platz", getFBString(campingPlatz));
            AdacApp.from(this).firebaseTrack("detail_action_favorite", params);
            SharedPreferences.Editor editor = favPrefs.edit();
            // The current favorite state is read from the preferences at click time rather than
            // from isFav, because every tap can change it.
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

                // A stored note is removed together with the favorite key, so removal asks for
                // confirmation only when a note exists.
                if (strNotiz.equals("") == false) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                    dialog.setMessage("Favorit entfernen? Ihre Notiz wird dadurch ebenfalls entfernt.");
                    dialog.setTitle("Hinweis");
                    dialog.setPositiveButton("Entfernen", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            editor.remove(Integer.toString(id));
                            notice.setText(R.string.notiz_hinweis);
                            btnFav.setImageResource(R.drawable.favoriten_white_off);
                            AdacApp.LOG( "favorite " + id + " removed", Log.INFO );
                            Snackbar.make(coordinatorLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();
                            // The removal must be committed before getAll is checked, because
                            // getAll only sees committed values.
                            editor.commit();
                            // Favorites count as empty when the file is empty or holds only the
                            // sync-empty marker. The marker is then set so that the empty state is
                            // also synced.
                            if ( favPrefs.getAll().isEmpty() ||
                                    ( (favPrefs.getAll().size() == 1) && favPrefs.contains("prefs favoriten sync empty") ) ) {
                                // favorites are empty, mark them for sync
                                AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
                                editor.putBoolean("prefs favoriten sync empty", true);
                            }
                            editor.commit();
                            // The local modification time is stored before forceSync, so the sync
                            // sees this change as newer.
                            AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                            VotingAccount.saveLastModified( AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime );
                            HomeActivity.forceSync();

                            SharedPreferences settings = getSharedPreferences("prefs", 0);
                            SharedPreferences.Editor editor2 = settings.edit();
                            // Signals elsewhere that the favorites list must be reloaded.
                            editor2.putBoolean("prefs reload favoriten", true);
                            editor2.commit();
                        }
                    });
                    dialog.setNegativeButton("Abbrechen", null);
                    dialog.setCancelable(true);
                    dialog.create().show();
                } else {
                    // Without a note, removal happens immediately and follows the same order as
                    // the confirmed path.
                    editor.remove(Integer.toString(id));
                    btnFav.setImageResource(R.drawable.favoriten_white_off);
                    AdacApp.LOG( "favorite " + id + " removed", android.util.Log.INFO );
                    Snackbar.make(coordinatorLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();
                    editor.commit();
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

                    SharedPreferences settings = getSharedPreferences("prefs", 0);
                    SharedPreferences.Editor editor2 = settings.edit();
                    editor2.putBoolean("prefs reload favoriten", true);
                    editor2.commit();
                }
            } else {
                Gson gson = new Gson();
                // A new favorite is stored as FavInfo1 JSON under the evaid key.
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
                // The same order as for removal applies: commit first, then update the
                // modification time, then force the sync, then set the reload flag.
                AppdataPreferencesSyncer.mLastLocalModifiedTime = new DateTime();
                VotingAccount.saveLastModified( AdacApp.getContext(), AppdataPreferencesSyncer.mLastLocalModifiedTime );
                HomeActivity.forceSync();

                SharedPreferences settings = getSharedPreferences("prefs", 0);
                SharedPreferences.Editor editor2 = settings.edit();
                editor2.putBoolean("prefs reload favoriten", true);
                editor2.commit();
            }
        });

        ImageView btnCampcard = findViewById(R.id.btn_campcard);

        String priceDetail = campingPlatz.getValue("detailsPreis");
        String priceSpecial = campingPlatz.getValue("spezial");
        String priceBooking = campingPlatz.getValue("mietDetails");
        // A price section exists if any of the three fields is non-empty. Only then does the
        // campcard button scroll to it.
        boolean priceExist =  !priceDetail.equals("") || !priceSpecial.equals("") || !priceBooking.equals("");

        if (priceExist) {
            btnCampcard.setImageResource(R.drawable.ic_campcard);
            btnCampcard.setOnClickListener(v->{
                final NestedScrollView scrollView =  findViewById(R.id.scroll_container);
                View scrollTo = findViewById(R.id.sep_preise);
                // Jumps directly to the top of the prices separator inside the scroll container.
                scrollView.scrollTo(0, scrollTo.getTop());
            });
        }
        else {
            String ct_name = res.getString(R.string.campcard_kein_rabatt);
            btnCampcard.setImageResource(R.drawable.ic_campcard_off);
            // The info popup is anchored at the raw screen coordinates of the finger release. Only
            // ACTION_UP is consumed, so press and move events pass on.
            btnCampcard.setOnTouchListener((v, event)->{
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPopup(event.getRawX(), event.getRawY(), ct_name, true);
                    return true;
                }
                return false;
            });
        }

        Button buttonPanorama = findViewById(R.id.btn_panorama);
        // Unlike anzahlBilder, this value is parsed without a try. A non-numeric value throws
        // here, and the remaining buttons are not set up.
        final int iCamps = Integer.valueOf(campingPlatz.getValue("anzahlPanorama"));
        if (iCamps > 0) {
            buttonPanorama.setVisibility( View.VISIBLE );
            // The listener is attached only when panorama images exist, and the count is passed on
            // as "images".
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
        // Only exactly 1 shows the active state. Every other number shows the off state and text.
        if (Integer.valueOf(campingPlatz.getValue("auszBest")) == 1) {
            btnBest.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_super) );
            bestInfo = res.getString(R.string.detail_best);
        } else {
            btnBest.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_super_off) );
            bestInfo = res.getString(R.string.detail_kein_best);
        }
        btnBest.setOnTouchListener((v, event)->{
            if(event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), bestInfo, true);
                return true;
            }
            return false;
        });

        Button btnTipp = findViewById(R.id.btn_tipp);
        String infoTipp;
        // The same rule applies as for auszBest: only 1 counts as set.
        if (Integer.valueOf(campingPlatz.getValue("tipp2015")) == 1) {
            btnTipp.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_tipp) );
            infoTipp = res.getString(R.string.detail_tpp2015);
        } else {
            btnTipp.setBackground( AppCompatResources.getDrawable(this, R.drawable.ic_tipp_off) );
            infoTipp = res.getString(R.string.detail_kein_tpp2015);
        }
        // Like the other pictogram buttons, this shows its text in a popup where the finger is
        // released.
        btnTipp.setOnTouchListener((v, event)->{
            if(event.getAction() == MotionEvent.ACTION_UP) {
                showPopup(event.getRawX(), event.getRawY(), infoTipp, true);
                return true;
            }
            return false;
        });
    }
}
