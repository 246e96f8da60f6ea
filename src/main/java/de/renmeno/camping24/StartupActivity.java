/*
 * Runs the startup screen and decides when the app may move on to HomeActivity. onCreate first
 * requires Google Play Services; the error dialog's outcome comes back through onActivityResult,
 * which checks again and either repeats the dialog or calls startLoading. startLoading checks for
 * the database file on a worker thread, then on the UI thread either migrates favorites and
 * continues, or hands off to DBInBackCreator, which creates the database, migrates favorites and
 * continues. Continuing means fetching bookable places when shouldFetchBookables is set; both the
 * success and error branches of that fetch end in startHome, which opens HomeActivity.
 */
package de.renmeno.camping24;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;

import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.ManagedAsyncTask;
import de.renmeno.camping24.helper.Mapper;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.sqlite.AdacDBAdapter;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

/**
 * Startup screen. Checks for the database and creates it if it does not exist, then opens the
 * {@link HomeActivity}.
 */
public class StartupActivity extends FragmentActivity {

    /**
     * Request code given to the Play Services error dialog; onActivityResult only reacts to
     * results that carry this code.
     */
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 3;

    /**
     * Shown in onPreExecute while the database is created and hidden again in startHome before
     * this screen is left.
     */
    private ProgressBar progressBar;
    private TextView txtProgress;

    /**
     * Chooses the step after the database is ready: true fetches bookable places first, false
     * calls startHome directly; read by both startLoading and DBInBackCreator.onPostExecute.
     */
    private boolean shouldFetchBookables = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_startup);

        Prefs.INSTANCE.incAppStarts(this);

        AdacApp.from(this).firebaseTrack("Appstart");

        try {
            // The tablet flag comes from the inflated layout: it is true only when view_startup
            // contains a view with id tabletLayout. It is a static field of AdacApp, so other
            // screens read the value set here.
            AdacApp.isTablet = (RelativeLayout) findViewById(R.id.tabletLayout) != null;
        } catch (final Exception e) {
            AdacApp.isTablet = false;
        }

        txtProgress = (TextView) findViewById(R.id.txtProgress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4282C9"),
                android.graphics.PorterDuff.Mode.SRC_IN);

        if (AdacApp.isTablet) {
        }

        // check if Google Play Services is installed and up to date
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
            showGooglePlayServicesErrorDialog();

            // Google Play Services should be ok
        } else {
            startLoading();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored. Availability is checked again instead of
        // reading resultCode, so the dialog keeps coming back until the services are available or
        // the dialog is cancelled.
        if (requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                startLoading();
            } else {
                showGooglePlayServicesErrorDialog();
            }
        }
    }

    /**
     * Checks the database file in the background and continues startup.
     */
    private void startLoading() {
        // check database file in background
        new Thread(null, () -> {
            // The file check runs off the UI thread. The adapter is closed before switching
            // threads because only the boolean result is needed.
            final AdacDBAdapter adapter = new AdacDBAdapter(this);
            final boolean dbExists = adapter.dbExists();
            adapter.close();

            // Everything after the check touches views or starts activities, so it is posted back
            // to the UI thread; in the existing-database branch the favorites migration also runs
            // on the UI thread.
            runOnUiThread(() -> {
                if (dbExists) {
                    AdacApp.LOG("db exists, continuing...", Log.INFO);

                    // migrate possible old favorites
                    convertOldFavs();
                    if (shouldFetchBookables) {
                        loadBookablePlacesIfNeeded();
                    } else {
                        startHome();
                    }
                } else {
                    AdacApp.LOG("db does not exist, creating it...", Log.WARN);
                    // DBInBackCreator calls convertOldFavs itself after a successful creation, so
                    // this branch does not.
                    new DBInBackCreator(this).execute();
                }
            });
        }, "Load").start();
    }

    /**
     * <p>
     * Converts old saved favorites in the new format.
     * </p>
     * <p>
     * Old favorites are stored by camping facility-key, new ones by camping facility-ID.
     * </p>
     * <p>
     * To not lose this information we have to convert it.
     * </p>
     */
    private void convertOldFavs() {
        // open db
        final AdacDBAdapter adapter = new AdacDBAdapter(this);
        // Opened because getEvaID queries the database to map each old key to a numeric ID.
        adapter.open();

        // get old favorites
        final SharedPreferences sharedPref_old = getSharedPreferences(
                "prefs favoriten", MODE_PRIVATE);
        final Map<String, ?> favEntries = sharedPref_old.getAll();

        // new favorites file
        final SharedPreferences sharedPref_new = getSharedPreferences(
                "prefs favoriten new", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref_new.edit();
        final Gson gson = new Gson();

        // iterate over old favorites
        AdacApp.LOG("--- all OLD favorites ---", Log.INFO);
        // Each old key is looked up as a camping entry first and as a stell entry only if that
        // fails. For example, a key that yields cID 42 is stored under "42" with a FavInfo1 built
        // with true, whatever sID holds. If two old keys resolve to the same ID, the later one
        // overwrites the earlier entry.
        for (final String key : favEntries.keySet()) {
            //key = snr

            Integer ID;
            FavInfo1 favInfo = null;

            // try to get ID from db for that snr
            final Integer cID = adapter.getEvaID(key, "camping");
            final Integer sID = adapter.getEvaID(key, "stell");
            if (cID != null) {
                favInfo = new FavInfo1(cID, true);
                ID = cID;

            } else {
                if (sID != null) {
                    favInfo = new FavInfo1(sID, false);
                    ID = sID;

                } else {
                    ID = null;
                }
            }

            // Keys found under neither type are logged and not written, so they are gone once the
            // old file is cleared below.
            if (ID == null || favInfo == null) {
                AdacApp.ERROR(getClass().getSimpleName(), "key == null or favInfo == null -> ignoring " +
                        "Favorite with SNR: " + key);
            } else {
                editor.putString(Integer.toString(ID), gson.toJson(favInfo));

                AdacApp.LOG(key + ": " + gson.toJson(favInfo), Log.INFO);
            }
        }

        // New entries are committed before the old file is cleared. On a later start the old map
        // is empty, the loop does nothing and only the two commits run.
        editor.commit();

        // clear old favorites file
        sharedPref_old.edit().clear().commit();

        // close db
        adapter.close();
    }

    /**
     * On success the PRN list derived from the response is stored in Prefs; on failure the error
     * is only logged. Both branches call startHome, so a failed fetch does not stop startup.
     */
    private void loadBookablePlacesIfNeeded() {
        Log.e("BOOKABLE", "START LOADING");
        PincampApi.INSTANCE.getBookablePlaces().subscribe(list -> {
            final List<String> prns = Mapper.INSTANCE.getPrns(list);
            Prefs.INSTANCE.insertBookablePlaces(this, prns);
            Log.e("BOOKABLE", "SUCCESSFULLY LOADED");
            startHome();
        }, throwable -> {
            Log.e("BOOKABLE", "ERROR");
            startHome();
        });
    }

    private void startHome() {
        txtProgress.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        final Intent intent = new Intent(this, HomeActivity.class);
        // Extras of the launching intent are passed on unchanged, so whatever started this screen
        // with extras hands them to HomeActivity.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Log.e("INTENT", "PUTTING EXTRAS");
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // The splash is done: Back on Home leaves the app instead of returning here.
        finish();
    }

    /**
     * Shows an error dialog for the Google Play Services or closes this activity.
     */
    private void showGooglePlayServicesErrorDialog() {
        // check connection result
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            // the user can resolve the problem
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                // The dialog starts the resolution with REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES, so
                // its result arrives in onActivityResult; cancelling it ends this activity
                // instead.
                GooglePlayServicesUtil.getErrorDialog(status, this,
                        REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES,
                        dialog -> {
                            // dialog canceled -> just finish this activity
                            finish();
                        }
                ).show();

            } else {
                AdacApp.LOG("not user recoverable");

                // finish this activity
                finish();
            }
        }
    }

    /**
     * Creates the database in the background; on failure shows an error dialog that terminates the app.
     */
    private final class DBInBackCreator extends ManagedAsyncTask<Void, Void, Void> {
        private final ProgressDialog dialog;
        private final AdacDBAdapter dbAdapter;

        public DBInBackCreator(final FragmentActivity activity) {
            super(activity);
            dbAdapter = new AdacDBAdapter(activity);
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(true);
            dialog.setMessage(getResources().getString(R.string.initializing_database));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // The two flags select the outcome. Success clears fileNotFound. SQLiteException and
            // FileNotFoundException leave fileNotFound true and lead to the read-database message.
            // Any other exception sets exSpace and leads to the not-enough-space message.
            boolean fileNotFound = true;
            boolean exSpace = false;

            // create db
            try {
                dbAdapter.createDatabaseIfNotExists();
                fileNotFound = false;

            } catch (final SQLiteException e) {
            } catch (final FileNotFoundException e) {
            } catch (final Exception e) {
                exSpace = true;
                fileNotFound = false;
            }

            if (exSpace || fileNotFound) {
                final String msg;
                if (exSpace) {
                    msg = getResources().getString(R.string.exc_not_enough_space);
                } else {
                    msg = getResources().getString(R.string.exc_read_database_file);
                }

                boolean alWorkDone = false;
                try {
                    // The dialog must be built on the UI thread. Its only button logs the message
                    // and calls System.exit, which is the only way this branch ends.
                    runOnUiThread(() -> new AlertDialog.Builder(
                            StartupActivity.this)
                            .setTitle(R.string.exc_dialog_title)
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(R.string.exc_dialog_ok, (dialog, which) -> {
                                AdacApp.ERROR(StartupActivity.this.getClass().getSimpleName(),
                                        "app killed because of '" + msg + "'");
                                System.exit(-1);
                            }).create().show()
                    );

                    alWorkDone = true;
                } catch (final Exception e2) {
                }

                // keep this thread waiting until the dialog terminates the app
                while (true) {
                    if (alWorkDone) {
                        AdacApp.LOG("Procrastinatory thread sais: 'you who woke me? i'll get back " +
                                "to sleep! zzz...'");
                        try {
                            Thread.sleep(5000);
                        } catch (final InterruptedException e1) {
                            alWorkDone = false;
                        }
                    } else {
                        alWorkDone = true;
                    }
                }

            } else {
                // close db
                dbAdapter.close();

                // migrate possible old favorites
                convertOldFavs();
            }

            // Reached only after creation succeeded. By then the adapter is closed and the
            // favorites have been migrated on this background thread, before onPostExecute
            // continues startup.
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns, which happens only on success.
            // It continues in the same way startLoading does for an existing database.
            if (shouldFetchBookables) {
                loadBookablePlacesIfNeeded();
            } else {
                startHome();
            }
        }
    }
}
