/*
 * Base for the tab screens. It wires the side drawer menu and the three tabs (map, favourites,
 * search criteria), colours them by whether camping places are selected, and routes each menu row
 * or tab to its screen. A subclass calls initDrawer after setting a layout that has the drawer and
 * tab views; tab clicks, menu clicks and toggleDrawer use the fields it fills. onResume refreshes
 * the places bookable today when the preferences ask for it, and showPlatz and initDetailToolbar
 * split the tablet detail pane from the phone screen.
 */
package de.renmeno.camping24;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.HilfeActivity;
import de.renmeno.camping24.activities.PincampInfoActivity;
import de.renmeno.camping24.activities.PlatzIface;
import de.renmeno.camping24.activities.StellPlatzActivity;
import de.renmeno.camping24.activities.WebActivity;
import de.renmeno.camping24.activities.fragments.CampingPlatzFragment;
import de.renmeno.camping24.activities.fragments.StellPlatzFragment;
import de.renmeno.camping24.adapters.MenuAdapter;
import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.campcard.CampcardActivity;
import de.renmeno.camping24.helper.APIConverter;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.Mapper;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.helper.Utils;
import de.renmeno.camping24.views.ShareDialog;

import java.util.List;

public class BurgerBaseActivity extends AppCompatActivity implements MenuAdapter.OnMenuClickListener {
    /**
     * These view fields stay null until initDrawer runs.
     */
    protected Button btnTabFavoriten;
    protected Button btnTabKarte;
    protected Button btnTabSuchkriterien;
    protected MenuAdapter mAdapter;
    protected DrawerLayout mDrawerLayout;
    protected LinearLayout mDrawerList;
    protected RecyclerView menuList;
    protected View underlineFavoriten;
    protected View underlineKarte;
    protected View underlineSuchkriterien;

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every view is looked up by id in the current layout, so a layout missing one of these ids
     * leads to a NullPointerException further down this method.
     */
    protected void initDrawer() {
        this.mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.mDrawerList = (LinearLayout) findViewById(R.id.infoDrawerContainer);
        this.menuList = (RecyclerView) findViewById(R.id.menuList);
        this.mDrawerLayout.setStatusBarBackgroundColor(Color.parseColor("#428765"));
        this.menuList.setLayoutManager(new LinearLayoutManager(this));
        MenuAdapter menuAdapter = new MenuAdapter(this);
        this.mAdapter = menuAdapter;
        menuAdapter.setOnMenuClickListener(this);
        this.menuList.setAdapter(this.mAdapter);
        this.underlineKarte = findViewById(R.id.underlineKarte);
        this.underlineFavoriten = findViewById(R.id.underlineFavoriten);
        this.underlineSuchkriterien = findViewById(R.id.underlineSuchkriterien);
        this.btnTabKarte = (Button) findViewById(R.id.btnTabKarte);
        this.btnTabFavoriten = (Button) findViewById(R.id.btnTabFavoriten);
        Button button = (Button) findViewById(R.id.btnTabSuchkriterien);
        this.btnTabSuchkriterien = button;
        // In camping mode the highlight is a fixed blue, otherwise the stellplatz colour resource.
        // Only the tab of the current screen gets the text colour, while all three underlines are
        // coloured; a screen that is none of the three tab activities colours no tab text.
        if (Preferences.isCampingSelected()) {
            if (this instanceof SuchkriterienActivity) {
                button.setTextColor(Color.parseColor("#4282C9"));
            } else if (this instanceof UmkreisActivity) {
                this.btnTabKarte.setTextColor(Color.parseColor("#4282C9"));
            } else if (this instanceof FavoritenActivity) {
                this.btnTabFavoriten.setTextColor(Color.parseColor("#4282C9"));
            }
            this.underlineKarte.setBackgroundColor(Color.parseColor("#4282C9"));
            this.underlineFavoriten.setBackgroundColor(Color.parseColor("#4282C9"));
            this.underlineSuchkriterien.setBackgroundColor(Color.parseColor("#4282C9"));
        } else {
            if (this instanceof SuchkriterienActivity) {
                button.setTextColor(getResources().getColor(R.color.stellplatz));
            } else if (this instanceof UmkreisActivity) {
                this.btnTabKarte.setTextColor(getResources().getColor(R.color.stellplatz));
            } else if (this instanceof FavoritenActivity) {
                this.btnTabFavoriten.setTextColor(getResources().getColor(R.color.stellplatz));
            }
            this.underlineKarte.setBackgroundColor(getResources().getColor(R.color.stellplatz));
            this.underlineFavoriten.setBackgroundColor(getResources().getColor(R.color.stellplatz));
            this.underlineSuchkriterien.setBackgroundColor(getResources().getColor(R.color.stellplatz));
        }
        this.btnTabKarte.setOnClickListener(this::onTabKarteClicked);
        this.btnTabFavoriten.setOnClickListener(this::onTabFavoritenClicked);
        this.btnTabSuchkriterien.setOnClickListener(this::onTabSuchkriterienClicked);
    }

    /**
     * Does nothing on UmkreisActivity itself, and only the HomeActivity branch saves a start
     * position for the map screen.
     */
    void onTabKarteClicked(View v) {
        SharedPreferences preferences;
        if (!(this instanceof UmkreisActivity)) {
            if (this instanceof HomeActivity) {
                preferences = AdacApp.getContext().getSharedPreferences("prefs umkreis", MODE_PRIVATE);
                // getFloat returns a float widened to double, and Float.MIN_VALUE is widened the
                // same way, so the equality test below is exact.
                double lat = preferences.getFloat("prefs umkreis lastpos lat", Float.MIN_VALUE);
                double lng = preferences.getFloat("prefs umkreis lastpos lng", Float.MIN_VALUE);
                // Float.MIN_VALUE means no position has been saved yet
                if (lat == Float.MIN_VALUE || lng == Float.MIN_VALUE) {
                    Log.e("POS", "SAVE POSITION");
                    SharedPreferences.Editor editor = preferences.edit();
                    HomeActivity act = (HomeActivity) this;
                    // Falls back to 51, 10 and zoom 10 when there is no camera position or either
                    // coordinate, cast to float, is exactly 0; for example a target of 0.0, 8.5
                    // saves the fallback, while 48.1, 11.6 saves the camera target and its zoom.
                    if (act.mMapView.mMap.getCameraPosition() == null || (float) act.mMapView.mMap.getCameraPosition().target.latitude == 0.0f || (float) act.mMapView.mMap.getCameraPosition().target.longitude == 0.0f) {
                        editor.putFloat("prefs umkreis lastpos lat", 51.0f);
                        editor.putFloat("prefs umkreis lastpos lng", 10.0f);
                        editor.putFloat("prefs umkreis lastpos zoom", 10.0f);
                    } else {
                        editor.putFloat("prefs umkreis lastpos lat", (float) act.mMapView.mMap.getCameraPosition().target.latitude);
                        editor.putFloat("prefs umkreis lastpos lng", (float) act.mMapView.mMap.getCameraPosition().target.longitude);
                        editor.putFloat("prefs umkreis lastpos zoom", act.mMapView.mMap.getCameraPosition().zoom);
                    }
                    // commit writes synchronously, so the position is stored before the map screen
                    // starts.
                    editor.commit();
                }
                // On API 21 and up this path adds only the first of the two flags the other paths
                // use, and goes through sceneTransition, which here just calls startActivity and
                // ignores the map view and the name.
                if (Build.VERSION.SDK_INT >= 21) {
                    Intent intent = new Intent(this, (Class<?>) UmkreisActivity.class);
                    intent.addFlags(67108864);
                    sceneTransition(intent, ((HomeActivity) this).mMapView, "mymap");
                    return;
                }
                Intent intent2 = new Intent(this, (Class<?>) UmkreisActivity.class);
                intent2.addFlags(65536);
                intent2.addFlags(67108864);
                startActivity(intent2);
                return;
            }
            Intent intent3 = new Intent(this, (Class<?>) UmkreisActivity.class);
            intent3.addFlags(65536);
            intent3.addFlags(67108864);
            startActivity(intent3);
        }
    }

    /**
     * Does nothing when already on the favourites screen.
     */
    void onTabFavoritenClicked(View v) {
        if (!(this instanceof FavoritenActivity)) {
            Intent intent = new Intent(this, (Class<?>) FavoritenActivity.class);
            intent.addFlags(65536);
            intent.addFlags(67108864);
            startActivity(intent);
        }
    }

    /**
     * Unlike the other two tabs, this adds only one flag.
     */
    void onTabSuchkriterienClicked(View v) {
        if (!(this instanceof SuchkriterienActivity)) {
            Intent intent = new Intent(this, (Class<?>) SuchkriterienActivity.class);
            intent.addFlags(65536);
            startActivity(intent);
        }
    }

    @Override // de.renmeno.camping24.adapters.MenuAdapter.OnMenuClickListener
    public void onMenuItemClicked(int position) {
        this.mDrawerLayout.closeDrawer(this.mDrawerList);
        switch (position) {
            case 0:
                if (!(this instanceof HomeActivity)) {
                    Intent intent = new Intent(this, (Class<?>) HomeActivity.class);
                    intent.addFlags(67108864);
                    startActivity(intent);
                    return;
                }
                return;
            case 1:
                startActivity(new Intent(this, (Class<?>) CampcardActivity.class));
                return;
            case 2:
                startActivity(new Intent(this, (Class<?>) NewsletterActivity.class));
                Prefs.INSTANCE.setNotificationNewsletterShown(this);
                return;
            case 3:
                startActivity(new Intent(this, (Class<?>) HilfeActivity.class));
                return;
            case 4:
                openFeedback();
                return;
            case 5:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(getString(R.string.adac_url)));
                startActivity(intent2);
                return;
            case 6:
                Intent intent3 = new Intent(this, (Class<?>) WebActivity.class);
                intent3.putExtra("site", "Impressum");
                startActivity(intent3);
                return;
            case 7:
                Intent intent4 = new Intent(this, (Class<?>) WebActivity.class);
                intent4.putExtra("site", "Datenschutz");
                startActivity(intent4);
                return;
            case 8:
                showBewertenDialog();
                return;
            case 9:
                startActivity(new Intent(this, (Class<?>) NewPlaceActivity.class));
                return;
            case 10:
                startActivity(new Intent(this, (Class<?>) PincampInfoActivity.class));
                return;
            case 11:
                startActivity(new Intent(this, (Class<?>) DevSettingsActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Builds a mail intent whose HTML body carries the device name and Android version for
     * support. If Build.VERSION.RELEASE is null, the API level is converted to a version text
     * instead. When no app can take the intent, a snackbar on the drawer layout says so.
     */
    private void openFeedback() {
        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.kontakt_subject));
        String androidOS = Build.VERSION.RELEASE;
        if (androidOS == null) {
            androidOS = APIConverter.convertAPILevel(Build.VERSION.SDK_INT);
        }
        String emailBody = "<br><div style=\"color:#666666;\"><hr>Bitte geben Sie Ihre Nachricht über diesem Text ein, vielen Dank.<br>Folgende Daten helfen uns beim Support:<br>App Version: 2024, 1.0.2<br>Gerät: " + Utils.getDeviceName() + "<br>Betriebssystem: Android " + androidOS + "</div>";
        Log.e("EMAIL message", "M:" + emailBody);
        emailIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(emailBody));
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"service@support.example"});
        try {
            startActivity(Intent.createChooser(emailIntent, "Feedback senden"));
        } catch (ActivityNotFoundException e) {
            Snackbar.make(this.mDrawerLayout, R.string.err_no_mail_clients, -1).show();
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of its three buttons.
     * "Bewerten" and "Nein danke" both mark it as shown, while "Später erinnern" resets the
     * first-start record and passes 3 to setBewertungsDialogAfter.
     */
    protected void showBewertenDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage("");
        builder.setCancelable(false);
        builder.setTitle("App bewerten");
        builder.setMessage("Wenn Ihnen die ADAC Camping- und Stellplatzführer App gefällt, würden wir uns über eine Bewertung im Google Play Store freuen. Vielen Dank für Ihre Unterstützung!");
        builder.setPositiveButton("Bewerten", this::onBewertenClicked);
        builder.setNegativeButton("Nein danke", (DialogInterface dialogInterface, int i) -> Preferences.setVotingDialogShown(this));
        builder.setNeutralButton("Später erinnern", this::onSpaeterErinnernClicked);
        builder.create().show();
    }

    void onBewertenClicked(DialogInterface arg0, int arg1) {
        Preferences.setVotingDialogShown(this);
        // Marks the dialog as shown before opening the store page, so it is recorded even if no
        // app can open the link.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=de.renmeno.camping24")));
    }

    void onSpaeterErinnernClicked(DialogInterface arg0, int arg1) {
        Preferences.saveFirstStart(this);
        Preferences.setBewertungsDialogAfter(this, 3);
    }

    /**
     * Static helper for callers without an activity: it adds a flag and starts the intent from the
     * application context, so it needs AdacApp.onCreate to have run.
     */
    public static void startIntent(Intent intent) {
        intent.addFlags(268435456);
        AdacApp.getContext().startActivity(intent);
    }

    protected void sceneTransition(Intent intent, View view, String transitionName) {
        startActivity(intent);
    }

    /**
     * The scale-up grows from the view's full bounds, origin 0,0 with its current width and
     * height; a view not yet laid out has size 0.
     */
    protected void scaleupAnimation(Intent intent, View view) {
        startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        // Runs on every resume of each subclass, but loads only when the preferences report that
        // the bookable-today data needs an update.
        if (Prefs.INSTANCE.getTodayBookableUpdateNeeded(this)) {
            loadBookableToday();
        }
    }

    private void loadBookableToday() {
        // On success the first element of the result is mapped to place numbers and stored. On
        // error, if an update is still needed, the saved bookable-today search setting is removed.
        PincampApi.INSTANCE.getBookablePlacesToday().subscribe(it -> {
            List<String> prns = Mapper.INSTANCE.getPrns(it.get(0));
            Prefs.INSTANCE.insertTodayBookablePlaces(this, prns);
        }, it -> {
            if (Prefs.INSTANCE.getTodayBookableUpdateNeeded(this)) {
                SharedPreferences.Editor editor = getSharedPreferences("prefs suchkrit", MODE_PRIVATE).edit();
                editor.remove("prefs suchkrit bookable today");
                editor.apply();
            }
        });
    }

    /** The menu icon of the tab screens opens and closes the drawer. */
    protected void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            mDrawerLayout.openDrawer(mDrawerList);
        }
    }

    /** Evaid of the place in the tablet detail pane. */
    protected int shownEvaid;

    /** On a tablet (a layout with tabletLayout) the place opens in the detail pane, on a phone in its own screen. */
    protected void showPlatz(int evaid, String suchnummer, boolean camping) {
        // The tablet layout is detected only by the presence of the tabletLayout view. The
        // fragment is tagged by kind, and shownEvaid changes only on this path.
        if (findViewById(R.id.tabletLayout) != null) {
            Fragment fragment = camping ? CampingPlatzFragment.newInstance(evaid, suchnummer) : StellPlatzFragment.newInstance(evaid, suchnummer);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.detailContainer, fragment, camping ? Constants.FRAGMENT_CAMPINGPLATZ : Constants.FRAGMENT_STELLPLATZ)
                    .commit();
            shownEvaid = evaid;
            return;
        }
        // The detail activities receive the place under the "extra evaid" and "extra suchnummer"
        // extras.
        Intent intent = new Intent(this, camping ? CampingPlatzActivity.class : StellPlatzActivity.class);
        intent.putExtra("extra evaid", evaid);
        intent.putExtra("extra suchnummer", suchnummer);
        startActivity(intent);
    }

    /** Tablet: the detail pane's toolbar shares the shown place. */
    protected void initDetailToolbar() {
        // Only a layout with detailToolbar works here; on a phone layout findViewById returns null
        // and the next call throws.
        Toolbar detailToolbar = findViewById(R.id.detailToolbar);
        detailToolbar.inflateMenu(R.menu.platz_menu);
        detailToolbar.setOnMenuItemClickListener(item -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.detailContainer);
            // Sharing needs the fragment in the detail container to implement PlatzIface, whose
            // share extras become the dialog arguments; other fragments ignore the click.
            if (item.getItemId() == R.id.actionShare && fragment instanceof PlatzIface) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setArguments(((PlatzIface) fragment).getShareExtras());
                shareDialog.show(getSupportFragmentManager(), "");
            }
            // Returns false for every item, including share, so the click is always reported as
            // not consumed.
            return false;
        });
    }
}
