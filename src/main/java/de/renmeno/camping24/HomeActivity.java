/*
 * Runs the start screen of the app: a map of camping or motorhome places around a position when
 * the device is online, or a list read from the local database when it is offline. A position
 * comes from the cached current location, a fresh location fix or the fallback coordinate 51.0,
 * 10.0; it is stored in locationHist, and searchPlaces then runs a database task whose result
 * either zooms the map to markers or fills the list adapter. The activity also handles runtime
 * permissions and onboarding, a dialog for push notification extras, and optional syncing of
 * favorites to the Drive app data folder. The static mCredential and mSyncer are shared with the
 * static forceSync. ButterKnife.inject must run before any bound view is touched.
 */
package de.renmeno.camping24;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncStatusObserver;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.androidmapsextensions.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import de.renmeno.camping24.activities.CampingPlatzActivity;
import de.renmeno.camping24.activities.StellPlatzActivity;
import de.renmeno.camping24.adapters.SearchAdapter;
import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.SectionEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.entries.UseSuchkritEntry;
import de.renmeno.camping24.helper.AccountHelper;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.Mapper;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.MyLocation;
import de.renmeno.camping24.helper.MyResult;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.helper.StatusbarHelper;
import de.renmeno.camping24.onboarding.OnboardingDialog;
import de.renmeno.camping24.onboarding.PermissionsListener;
import de.renmeno.camping24.prefssync.AppdataPreferencesSyncer;
import de.renmeno.camping24.views.MyMapView;
import de.renmeno.camping24.voting.VotingAccount;
import de.renmeno.camping24.voting.VotingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Receives map callbacks from MyMapView, row clicks from the offline SearchAdapter, and
 * authorization and change events from the preferences syncer.
 */
public class HomeActivity extends BurgerBaseActivity implements MyMapView.MapViewListener, SearchAdapter.OnSearchResultClickListener, AppdataPreferencesSyncer.OnUserRecoverableAuthExceptionExceptionListener, AppdataPreferencesSyncer.OnChangeListener
{

	/**
	 * Request code that onRequestPermissionsResult matches before it looks at the individual
	 * results.
	 */
	public static final int REQUEST_PERMISSIONS = 100;
	/**
	 * Fragment tag used both to add the onboarding fragment and to find it again in
	 * hideOnBoarding.
	 */
	public static final String FRAGMENT_ONBOARDING = "fragment onboarding";
	ImageView menuIcon;

	public MyMapView mMapView;

	SearchView mSearchView;
	Button mCancel;
	Button mBack;


	Button btnFoto;
	Button btnStell;
	Button btnCamping;
	View campingUnderline;
	View stellplatzUnderline;
	TextView badge;


	RecyclerView mList;

	Button btnMapType;

	/**
	 * Favorites preferences that bindPrefsToAccount hands to the syncer; assigned only in
	 * prepareGoogleDrive.
	 */
	public SharedPreferences mFavPrefs;
	/**
	 * Request codes told apart in onActivityResult: the account chooser and the authorization
	 * screen from a recoverable auth error.
	 */
	private static final int REQUEST_ACCOUNT_PICKER = 1;
	private static final int REQUEST_AUTHORIZATION = 2;
	/**
	 * Center for the next search. While it is null, searchPlaces logs an error and returns without
	 * searching.
	 */
	private LatLng locationHist;
	/**
	 * Whether the stored search criteria are applied; onResume sets it back to true.
	 */
	private Boolean useSuchkritHist = true;
	private SearchAdapter mOfflineAdapter;

	private ProgressBar mProgress;

	/**
	 * Most recently started database task; searchPlaces cancels it while it is still running so
	 * that an older result cannot overwrite a newer one.
	 */
	private AsyncTask<Void, Void, ?> mTask;
	/**
	 * Static so that the static forceSync can reach the syncer without an activity instance; both
	 * stay null until prepareGoogleDrive has run.
	 */
	public static GoogleAccountCredential  mCredential;
	public static AppdataPreferencesSyncer mSyncer;
	/**
	 * Set in onCreate from whether the inflated layout has a tabletLayout view; read through the
	 * static isTabletLayout.
	 */
	private static boolean isTablet = false;
	private boolean running = false;
	/**
	 * While true, mySyncStatusObserver ignores sync setting changes; hideOnBoarding clears it.
	 */
	public boolean onboardingShown = false;
	/**
	 * The handle of mySyncStatusObserver's registration, removed in onDestroy.
	 */
	private Object syncStatusHandle;
	private ImageView notificationBubble;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AdacApp.LOG(getClass().getSimpleName() + ".onCreate()", Log.INFO);

		setContentView(R.layout.activity_home);
		// Must come before initUI and every other use of the bound fields, which are null until
		// this call.
		ButterKnife.inject(this);

		if (AdacApp.haveNetworkConnection())
		{
			initGCM();
		}


		// Creating The Navigation Drawer
		initDrawer();

		mProgress = (ProgressBar) findViewById(R.id.prog_search);
		// Tints the search spinner with the color of the current mode: blue for camping, the
		// stellplatz color otherwise.
		if(mProgress.getIndeterminateDrawable() != null)
		{
			if(Preferences.isCampingSelected())
			{
				mProgress.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4282C9"), PorterDuff.Mode.SRC_IN);
			}
			else
			{
				mProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.stellplatz), PorterDuff.Mode.SRC_IN);
			}
		}

		mProgress.setVisibility(View.GONE);


		// Determine tablet / phone alyout
		try {
			// Only the tablet layout contains this view, so a null result means the phone layout
			// was inflated.
			RelativeLayout layPhoneMarginBottom = (RelativeLayout) findViewById(R.id.tabletLayout);
			AdacApp.isTablet = layPhoneMarginBottom != null;
			isTablet = layPhoneMarginBottom != null;
		} catch (Exception e) {
			AdacApp.isTablet = false;
			isTablet = false;
		}

		// On phones the photo button gets its label with a bullet on each side.
		if (!isTabletLayout())
		{
			btnFoto.setText(Html.fromHtml("<strong>&bull;</strong> Plätze mit Fotoanzeigen <strong>&bull;</strong>"));
		}


		initUI();


		mMapView.setVisibility(View.VISIBLE);
		// The map view needs the lifecycle calls forwarded to it; map setup waits until the map
		// observable delivers the map.
		mMapView.onCreate(savedInstanceState);
		mMapView.setActivity(this);

		mMapView.getMapObservable().subscribe(GoogleMap -> mMapView.initializeMap(false));
		mMapView.setMapViewListener(this);


		// The returned handle is kept because onDestroy needs it to unregister the observer.
		syncStatusHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, mySyncStatusObserver);

		checkForUpdates();

		SharedPreferences drivePrefs = getSharedPreferences("prefs drive", MODE_PRIVATE);
		// The startup flag is cleared at once so that a recreated activity does not repeat the
		// Drive check and prompt within the same app run.
		if (AdacApp.startet)
		{
			AdacApp.startet = false;
			initDriveAccountIfNeeded(false);

			boolean useDrive = drivePrefs.getBoolean("prefs drive use drive", false);
			// The ask flag defaults to true, so on a first run the user is asked about Drive; once
			// the question is settled, the stored choice decides whether Drive is prepared.
			boolean askForDrive = drivePrefs.getBoolean("prefs drive use ask", true);
			if (askForDrive)
			{
				AdacApp.LOG("asking user if he wants to use google drive", Log.INFO);
				askUseDrive(drivePrefs);
			}
			else if (useDrive)
			{
				AdacApp.LOG("using google drive", Log.INFO);
				prepareGoogleDrive();
			}
		}

		// Extract push extras
		if (getIntent() != null && getIntent().getExtras() != null)
		{
			showPushDialogIfNeeded(getIntent().getExtras());
		}

		// Runtime permissions exist only from Android 6. Onboarding is recorded as shown before it
		// is displayed, so shouldShowOnboarding returns false on later starts and the plain
		// permission request is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (shouldShowOnboarding())
			{
				Preferences.setOnboardingShown(this);
				showOnboarding();
			}
			else
			{
				askForPermissionIfNeeded();
			}
		}

		initVotingHelper();
	}

	/**
	 * Runs VotingHelper.moveEmptyDB on a separate thread named "Load" so that database work stays
	 * off the UI thread; any exception it throws is swallowed.
	 */
	private void initVotingHelper()
	{
		Thread thread = new Thread(null, new Runnable()
		{
			@Override
			public void run()
			{
				VotingHelper votingHelper = new VotingHelper(AdacApp.getContext());
				try
				{
					votingHelper.moveEmptyDB();
				}
				catch (Exception e)
				{
					;
				}
			}
		}, "Load");
		thread.start();
	}

	/**
	 * True only when at least one of fine location, coarse location and account access is missing
	 * and the onboarding flag has not been stored yet.
	 */
	private boolean shouldShowOnboarding()
	{
		boolean allPermissionsAreGranted = (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
		return allPermissionsAreGranted == false && (!Preferences.isOnboardingShown(this));
	}

	/**
	 * The onboarding fragment becomes the permissionsListener, so permission and account results
	 * handled further down are forwarded to it.
	 */
	private void showOnboarding()
	{

		onboardingShown = true;

		OnboardingDialog onboardingDialog = OnboardingDialog.newInstance();
		permissionsListener = onboardingDialog;

		// Tablets show onboarding as a dialog; phones put it into the fragment container instead.
		// commitAllowingStateLoss lets the transaction go through even if the state was already
		// saved.
		if (isTablet)
		{

			onboardingDialog.show(getSupportFragmentManager(), FRAGMENT_ONBOARDING);

		}
		else
		{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.fragmentContainer, onboardingDialog, FRAGMENT_ONBOARDING);

			ft.commitAllowingStateLoss();
		}


	}

	/**
	 * Every extra is logged first. A dialog appears only when there is a "title" and no "data"
	 * extra; extras with a "data" key show nothing here.
	 */
	private void showPushDialogIfNeeded(Bundle extras)
	{
		Set<String> keys = extras.keySet();
		for (String key : keys)
		{
			Log.e("PUSHEXTRAS", key + ":" + extras.get(key));
		}

		if (!extras.containsKey("title"))
		{
			return;
		}
		if (!extras.containsKey("data"))
		{


			showSimpleDialog(extras);
		}
	}

	/**
	 * Title and text come from the "title" and "messagetext" extras; the button labels fall back
	 * to fixed texts when their keys are missing.
	 */
	private void showSimpleDialog(final Bundle extras)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(extras.getString("title"));
		builder.setMessage(extras.getString("messagetext"));
		// The link button is added only when a "url" extra exists; if no app can open the link,
		// the exception is ignored and the dialog just closes.
		if (extras.containsKey("url"))
		{
			builder.setPositiveButton(extras.containsKey("url_button") ? extras.getString("url_button") : "Webseite öffnen", (dialog, which) ->
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extras.getString("url")));
					startActivity(intent);
				}
				catch (Exception e)
				{

				}
			});
		}
		builder.setNeutralButton(extras.containsKey("dismiss_button") ? extras.getString("dismiss_button") : "Ok", null);
		// Not cancelable, so the dialog can only be closed with one of its buttons.
		builder.setCancelable(false);
		builder.create().show();
	}

	private PermissionsListener permissionsListener;

	/**
	 * Requests the three permissions in one call only when neither location permission is granted;
	 * account access is asked for in the same request.
	 */
	private void askForPermissionIfNeeded()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			{
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS}, REQUEST_PERMISSIONS);
			}
		}
	}

	/**
	 * Results are handled per permission name. The coarse location entry is skipped, so the fine
	 * location result alone decides the location handling.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{

		if (requestCode == REQUEST_PERMISSIONS)
		{

			for (int i = 0; i < permissions.length; i++)
			{
				if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION))
				{
					handleGPSPermissions(grantResults, i);
				}
				else if (permissions[i].equals(Manifest.permission.GET_ACCOUNTS))
				{
					handleContactPermissions(grantResults, i);
				}

			}

		}
	}

	/**
	 * On success the onboarding listener is told and the Drive question is asked; askUseDrive now
	 * passes its own permission check.
	 */
	private void handleContactPermissions(int[] grantResults, int index)
	{
		if (grantResults.length >= index && grantResults[index] == PackageManager.PERMISSION_GRANTED)
		{
			Log.e("Account Permission", "granted");
			if (permissionsListener != null)
			{
				permissionsListener.onContactsGranted();
			}
			askUseDrive(getSharedPreferences("prefs drive", Context.MODE_PRIVATE));
		}
		else
		{
			Log.e("Account Permission", "denied");
			if (permissionsListener != null)
			{
				permissionsListener.onContactsDenied();
			}
		}
	}

	/**
	 * When location is granted, online devices search around the position and show the map, and
	 * offline devices show the database list.
	 */
	private void handleGPSPermissions(int[] grantResults, int index)
	{
		if (grantResults.length >= index && grantResults[index] == PackageManager.PERMISSION_GRANTED)
		{
			Log.e("GPS Permission", "granted");
			if (permissionsListener != null)
			{
				permissionsListener.onGPSGranted();
			}

			if (AdacApp.haveNetworkConnection())
			{
				getPositionAndSearch();
				mList.setVisibility(View.GONE);
				btnMapType.setVisibility(View.VISIBLE);
				mMapView.setVisibility(View.VISIBLE);
			}
			else
			{

				showOfflineList();

			}

		}
		else
		{
			Log.e("GPS Permission", "denied");
			if (permissionsListener != null)
			{
				permissionsListener.onGPSDenied();
			}
		}

	}

	/**
	 * Sets up the list layout manager, the toolbar as action bar, and every click and search
	 * listener, then paints the status bar and tabs for the current mode.
	 */
	private void initUI()
	{

		mList.setLayoutManager(new LinearLayoutManager(this));

		Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
		notificationBubble = (ImageView) toolbar.findViewById(R.id.notification);
		// Setting toolbar as the ActionBar with setSupportActionBar() call
		setSupportActionBar(toolbar);

		// The menu icon toggles the drawer. When it opens, at most one hint dialog appears, and
		// the menu hint comes before the newsletter hint. The menu hint is recorded as shown
		// either way, and the bubble is hidden.
		menuIcon.setOnClickListener(v ->
		{

			if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerList))
			{
				mDrawerLayout.closeDrawer(mDrawerList);
			}
			else if (mDrawerLayout != null)
			{
				mDrawerLayout.openDrawer(mDrawerList);

				if (Prefs.INSTANCE.isNotificationMenuNeeded(this))
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

					builder.setMessage("Im Menü finden Sie weitere hilfreiche Dinge, zum Beispiel ihre ADAC Campcard oder die Funktion neue Plätze zu melden.");
					builder.setPositiveButton("Ok", null);
					builder.create().show();
				}
				else if (Prefs.INSTANCE.isNotificationNewsletterNeeded(this))
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

					builder.setMessage("Kennen Sie schon den PiNCAMP Newsletter?\n\nJede Woche spannende Camping Inspirationen, jetzt anmelden!");
					builder.setPositiveButton("Ok", null);
					builder.create().show();
					Prefs.INSTANCE.setNotificationNewsletterShown(this);
				}
				// Also hide when only nl button is shown
				Prefs.INSTANCE.setNotificationMenuShown(this);
				notificationBubble.setVisibility(View.GONE);
			}
		});

		// Each click asks the map observable for the map and cycles the map type: normal to
		// hybrid, hybrid to satellite, satellite back to normal.
		btnMapType.setOnClickListener(v -> mMapView.getMapObservable().subscribe(googleMap ->
		{
			switch (googleMap.getMapType())
			{
				case GoogleMap.MAP_TYPE_NORMAL:
					btnMapType.setText("Satellit");
					googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					break;
				case GoogleMap.MAP_TYPE_HYBRID:
					btnMapType.setText("Standard");
					googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					break;
				case GoogleMap.MAP_TYPE_SATELLITE:
					btnMapType.setText("Hybrid");
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					break;
			}
		}));


		// Stores the flag that shows only places with photos, refreshes badge, status bar and
		// tabs, and then opens the search screen; from API 16 on with a scale-up animation from
		// the button.
		btnFoto.setOnClickListener(v ->
		{
			SharedPreferences.Editor prefsEditor = getSharedPreferences("prefs suche", MODE_PRIVATE).edit();
			prefsEditor.putBoolean("prefs suche show fotoplaetze", true);
			prefsEditor.commit();
			showBadgeIfNeeded();
			StatusbarHelper.setStatusBarColor(this);
			setButtons();

			if (android.os.Build.VERSION.SDK_INT >= 16)
			{
				Intent i = new Intent(this, SucheActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				scaleupAnimation(i, btnFoto);
			}
			else
			{
				Intent i = new Intent(this, SucheActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		btnCamping.setOnClickListener(v -> selectCamping());
		btnStell.setOnClickListener(v -> selectStell());


		// The search view is expanded but is only an entry point: gaining focus or a click opens
		// the search screen with a shared-element transition named "searchbar". onResume clears
		// the focus and the query so that the field is empty on return.
		mSearchView.setIconified(false);
		mSearchView.setQueryHint(getResources().getString(R.string.hint_search));
		mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) ->
		{
			android.util.Log.e("SEARCHVIEW", "focuschanged:" + String.valueOf(hasFocus));
			if (hasFocus)
			{
				Intent i = new Intent(this, SucheActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				sceneTransition(i, toolbar, "searchbar");
			}
		});
		mSearchView.setOnCloseListener(() ->
		{
			android.util.Log.e("SEARCHVIEW", "onclose");
			return false;
		});
		mSearchView.setOnClickListener(v ->
		{
			android.util.Log.e("SEARCHVIEW", "onclick");
			Intent i = new Intent(this, SucheActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sceneTransition(i, toolbar, "searchbar");
		});
		mSearchView.setOnSearchClickListener(v -> android.util.Log.e("SEARCHVIEW", "onsearch"));
		mSearchView.setOnTouchListener((v, event) ->
		{
			android.util.Log.e("SEARCHVIEW", "ontouch");

			return false;
		});


		//Initially color the statusbar
		StatusbarHelper.setStatusBarColor(this);
		setButtons();


	}

	/**
	 * Does anything only while stellplatz mode is active, so tapping the tab that is already
	 * selected changes nothing. Switching reloads with search criteria and without moving the
	 * camera, or shows the offline list.
	 */
	private void selectCamping()
	{
		if (Preferences.isStellSelected())
		{
			Preferences.setPlatzart(AdacApp.Platzart.CAMPING_PLATZ);
			StatusbarHelper.setStatusBarColor(this);
			setButtons();
			showBadgeIfNeeded();
			if (AdacApp.haveNetworkConnection())
			{
				searchPlaces(true, false);
				mList.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
			}
			else
			{
				showOfflineList();
			}
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Mirror of selectCamping: it acts only while camping mode is active and switches to
	 * stellplatz mode.
	 */
	private void selectStell()
	{
		if (Preferences.isCampingSelected())
		{
			Preferences.setPlatzart(AdacApp.Platzart.STELL_PLATZ);
			StatusbarHelper.setStatusBarColor(this);
			setButtons();
			showBadgeIfNeeded();
			if (AdacApp.haveNetworkConnection())
			{
				searchPlaces(true, false);
				mList.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
			}
			else
			{
				showOfflineList();
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks the selected mode with a visible underline and a colored label, grays the other tab,
	 * and refreshes the drawer adapter so it matches the mode.
	 */
	private void setButtons()
	{
		Log.e("CAMPING", "COLOR:" + getResources().getColor(R.color.camping));
		if (Preferences.isCampingSelected())
		{
			Log.e("CAMPING", "CAMPING SELECTED");
			campingUnderline.setVisibility(View.VISIBLE);
			stellplatzUnderline.setVisibility(View.GONE);
			btnStell.setTextColor(Color.parseColor("#aaaaaa"));
			btnCamping.setTextColor(Color.parseColor("#4282C9"));

		}
		else
		{
			Log.e("CAMPING", "CAMPING SELECTED");
			campingUnderline.setVisibility(View.GONE);
			stellplatzUnderline.setVisibility(View.VISIBLE);
			btnStell.setTextColor(getResources().getColor(R.color.stellplatz));
			btnCamping.setTextColor(Color.parseColor("#aaaaaa"));
		}

		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Searches around the cached current position when one exists. Otherwise, and only when both
	 * location permissions are granted, it requests a fix; if the request cannot start, or it
	 * returns no location, the search runs around the fallback 51.0, 10.0. Without the permissions
	 * no search is started.
	 */
	private void getPositionAndSearch()
	{
		Log.e("POS", "getPositionAndSearch");
		if (AdacApp.currentPos != null)
		{
			Log.e("POS", "We have a Position");
			locationHist = new LatLng(AdacApp.currentPos.getLatitude(), AdacApp.currentPos.getLongitude());
			searchPlaces(useSuchkritHist, true);
		}
		else
		{
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				MyLocation myLocation = new MyLocation();
				if (!myLocation.getLocation(AdacApp.getContext(), new MyLocation.LocationResult()
				{

					@Override
					public void gotLocation(Location location)
					{
						if (location != null)
						{
							locationHist = new LatLng(location.getLatitude(), location.getLongitude());
							useSuchkritHist = true;
							searchPlaces(useSuchkritHist, true);
						}
						else
						{
							// A missing fix is shown to the user, but the search still runs so
							// that the map is not left empty.
							Snackbar.make(mDrawerLayout, R.string.umkreis_error_retrieving_location, Snackbar.LENGTH_SHORT).show();
							AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ".gotLocation(location == null)");
							locationHist = new LatLng(51.0, 10.0);
							Log.e("PROB", "searchPlaces");
							searchPlaces(useSuchkritHist, true);
						}
					}
				}))
				{
					locationHist = new LatLng(51.0, 10.0);
					Log.e("PROB", "searchPlaces");
					searchPlaces(useSuchkritHist, true);
				}
			}
		}
	}


	/**
	 * Static so that other screens can ask for the layout kind; the value is only correct after
	 * onCreate has set isTablet.
	 */
	public static boolean isTabletLayout()
	{
		try
		{
			return isTablet;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean isPhoneLayout()
	{
		return !isTabletLayout();
	}

	/**
	 * Opens the camping detail screen or the stellplatz detail screen depending on how the
	 * database classifies the evaid, and passes evaid and suchnummer as extras.
	 */
	private void startPlatzDetails(int evaid, String suchnummer)
	{
		Class<?> cls = AdacApp.getDbAdapter().isPlatzartCamping("" + evaid) ? CampingPlatzActivity.class : StellPlatzActivity.class;
		Intent intent = new Intent(AdacApp.getContext(), cls);
		Bundle extras = new Bundle();
		extras.putInt("extra evaid", evaid);
		extras.putString("extra suchnummer", suchnummer);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * When a user rating above 0 is stored, camping mode is active and criteria apply, the place
	 * ids that meet the rating are fetched from the API first. They are stored as temp places, and
	 * on error an empty list is stored, so the database task never reads a list left from an
	 * earlier search.
	 */
	private void searchPlaces(boolean useSuchkrit, boolean changeCam)
	{
		if (locationHist == null)
		{
			AdacApp.ERROR(getClass().getSimpleName(), "locationHist == null");
			return;
		}
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			mTask.cancel(true);
			AdacApp.LOG("task cancelled", Log.INFO);
		}

		SharedPreferences suchkritPrefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		float userRating = suchkritPrefs.getFloat("prefs suchkrit profil user rating", 0);
		if(userRating > 0 && Preferences.isCampingSelected() && useSuchkrit) {
			// If user rating is set, there might be a limitation on what places will be shown
			// So first: get all places from the API that fall within the restrictions the user has set
			PincampApi.INSTANCE.getPlacesByRating(String.valueOf(userRating)).subscribe(
					placesResultModel -> {
						// okay - adjust markers here
						List<String> marker = Mapper.INSTANCE.getPrns(placesResultModel);
						Prefs.INSTANCE.insertTempPlaces(this, marker);
						mMapView.getMapObservable().subscribe(googleMap -> {
							mTask = new DbPlaetzeUmkreisBackgroundTask(this, useSuchkrit, changeCam).execute();
						});
					}, throwable -> {
						// on error, continue without temp places
						Prefs.INSTANCE.insertTempPlaces(this, new ArrayList<String>());
						mMapView.getMapObservable().subscribe(googleMap -> {
							mTask = new DbPlaetzeUmkreisBackgroundTask(this, useSuchkrit, changeCam).execute();
						});
					});
			
		}		else {
			// The task is started only once the map observable delivers the map, because the
			// task's onPreExecute reads the visible region from mMapView.mMap.
			mMapView.getMapObservable().subscribe(googleMap -> {
				mTask = new DbPlaetzeUmkreisBackgroundTask(this, useSuchkrit, changeCam).execute();
			});
		}
	}

	/**
	 * Adds the toggle row only when search criteria are stored; the row's flag is the inverse of
	 * alwaysWithout.
	 */
	private void addUseSuchkritEntry(ArrayList<Entry> plaetze, boolean alwaysWithout)
	{
		if (!Preferences.isSuchkritSet())
		{
			return;
		}
		plaetze.add(new UseSuchkritEntry(!alwaysWithout));
	}

	/*
	 * MapViewListener callbacks
	 */
	@Override
	public void onCameraChanged(LatLng target, boolean initial)
	{
		Log.e("MAPINIT", "Camera Changed");
		searchAround(target, initial);
	}

	@Override
	public void onHeadButtonClicked(int pos)
	{
	}

	/**
	 * Stores the camera center, the zoom and the selected evaid in the "prefs umkreis" preferences
	 * before leaving, then opens the radius screen with the visible bounds; from Lollipop on with
	 * a "mymap" shared-element transition.
	 */
	@Override
	public void onMapItemSelected(int evaid, LatLng target)
	{
		SharedPreferences prefsUmkreis = AdacApp.getContext().getSharedPreferences("prefs umkreis", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefsUmkreis.edit();
		prefsEditor.putFloat("prefs umkreis lastpos lat", (float) target.latitude);
		prefsEditor.putFloat("prefs umkreis lastpos lng", (float) target.longitude);
		prefsEditor.putFloat("prefs umkreis lastpos zoom", mMapView.mMap.getCameraPosition().zoom);
		prefsEditor.putInt("selectedEVAID", evaid);
		prefsEditor.commit();

		android.util.Log.e("ZOOMLEVEL", "ZOOM:" + mMapView.mMap.getCameraPosition().zoom);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Intent intent = new Intent(this, UmkreisActivity.class);
			intent.putExtra("bounds", mMapView.mMap.getProjection().getVisibleRegion().latLngBounds);
			sceneTransition(intent, mMapView, "mymap");
		}
		else
		{
			Intent intent = new Intent(this, UmkreisActivity.class);
			intent.putExtra("bounds", mMapView.mMap.getProjection().getVisibleRegion().latLngBounds);
			startActivity(intent);
		}
	}

	@Override
	public void onInfoWindowClicked(int evaid, String suchnummer)
	{
	}

	@Override
	public void onLongClicked(int evaid, String suchnummer)
	{
	}

	private void showDetailsForListPos(int listPos, Entry item)
	{
		if (item instanceof UmkreisEntry)
		{
			UmkreisEntry platz = (UmkreisEntry) item;
			startPlatzDetails(platz.evaid, platz.suchnummer);
		}
		else
		{
			AdacApp.ERROR(getClass().getSimpleName(), "error: no valid entry found at pos " + listPos);
		}
	}

	@Override
	public void onSearchResultClicked(String tag, int listPos, Constants.Steps currentStep, View sender)
	{
		Entry item = mOfflineAdapter.getItem(listPos);
		showDetailsForListPos(listPos, item);
	}

	@Override
	public void onFavoritClicked(boolean isFav)
	{
		if (isFav)
		{
			Snackbar.make(mDrawerLayout, "Zu Favoriten hinzugefügt", Snackbar.LENGTH_LONG).show();

		}
		else
		{
			Snackbar.make(mDrawerLayout, "Favorit wurde entfernt", Snackbar.LENGTH_LONG).show();

		}
	}

	@Override
	public void onShowAllClicked(int listPos)
	{
	}
	/**
	 * On phones it removes the onboarding fragment by its tag and hides its container, ignoring
	 * any exception from the removal. Clearing onboardingShown lets the sync observer react again.
	 */
	public void hideOnBoarding(){

		if(!isTablet) {
			try
			{
				Fragment prev = getSupportFragmentManager().findFragmentByTag(FRAGMENT_ONBOARDING);
				if (prev != null)
				{

					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.remove(prev);
					ft.commitAllowingStateLoss();
				}
			}catch(Exception e){

			}
			FrameLayout v = (FrameLayout)findViewById(R.id.fragmentContainer);

			v.setVisibility(View.GONE);
		}
		onboardingShown = false;

	}

	@Override
	protected void onPause()
	{
		// The map view is paused before the activity's own onPause.
		if (mMapView != null)
		{
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		checkNotification();
		checkPinReisedaten();
		checkForCrashes();
		// The stored last version is only compared and logged; nothing else depends on it here.
		SharedPreferences prefs = AdacApp.getContext().getSharedPreferences("prefs version", MODE_PRIVATE);
		String verionLastStart = prefs.getString("prefs version last", "0");
		if (!verionLastStart.equals("1.0.2"))
		{
			Log.e("Updated", "has been updated");
		}
		prefs = getSharedPreferences("prefs data", MODE_PRIVATE);
		boolean sendAllowed = prefs.getBoolean("prefs data send", true);


		// Clearing focus and making the view not focusable keeps the focus listener from opening
		// the search screen again right after returning.
		mSearchView.clearFocus();
		mSearchView.setFocusable(false);
		mSearchView.setQuery("", false);


		if (!running)
		{
			Log.i("ONRESUME", "Check Votings");
			
		}

		// The map resumes before the new search, so the map is active again when the database task
		// later reads its projection.
		if (mMapView != null)
		{
			mMapView.onResume();
			mMapView.invalidate();
		}
		mProgress.setVisibility(View.GONE);

		// Every resume searches with criteria again, whatever the user chose before.
		useSuchkritHist = true;

		showBadgeIfNeeded();
		if (AdacApp.haveNetworkConnection())
		{

			getPositionAndSearch();
			mList.setVisibility(View.GONE);
			btnMapType.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.VISIBLE);
		}
		else
		{
			showOfflineList();
		}

		mAdapter.notifyDataSetChanged();

		// Bewertungs-Dialog anzeigen, sobald die Nutzungsschwellen erreicht sind
		showVotingDialogIfNeeded();

	}

	/**
	 * The bubble on the toolbar stays visible while either the menu hint or the newsletter hint is
	 * still pending.
	 */
	private void checkNotification()
	{
		if (Prefs.INSTANCE.isNotificationMenuNeeded(this) || Prefs.INSTANCE.isNotificationNewsletterNeeded(this))
		{
			notificationBubble.setVisibility(View.VISIBLE);
		}
		else
		{
			notificationBubble.setVisibility(View.GONE);
		}
	}

	/**
	 * Drops the pinned travel dates once their start date is before today. Today is formatted and
	 * parsed with the same display format as the stored value, so both compare at the same
	 * precision; for example, a start of yesterday is removed and a start of today is kept. An
	 * empty or unparsable value throws, which is caught, so nothing is removed.
	 */
	private void checkPinReisedaten()
	{

		SharedPreferences prefs = getSharedPreferences("prefs suchkrit",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String reiseVon = prefs.getString("prefs suchkrit pin zeit von", "");
		String today = new DateTime(System.currentTimeMillis()).toString(AdacApp.DF_DISPLAY);
		try {

			DateTime dtReiseVon = AdacApp.DF_DISPLAY.parseDateTime(reiseVon);
			DateTime dtToday = AdacApp.DF_DISPLAY.parseDateTime(today);

			if(dtReiseVon.isBefore(dtToday)){

				// Remove pin Reisedaten
				editor.remove("prefs suchkrit pin reisedaten");
				editor.remove("prefs suchkrit pin zeit von");
				editor.remove("prefs suchkrit pin zeit bis");
				Prefs.INSTANCE.clearBookablePlacesFrombis(this);
				editor.apply();

			}
		}catch(Exception e){
			Log.e("","");
		}


	}

	/**
	 * The rating dialog needs all three conditions: enough days of use, at least 10 starts or 30
	 * places opened, and no earlier display. For example, 5 days with a threshold of 3, 4 starts
	 * and 31 opened places shows it.
	 */
	private void showVotingDialogIfNeeded()
	{


		int areStarts = Preferences.getAppStarts(this);
		int areDaysOfUse = Preferences.getDaysOfUse(this);
		int areOpens = Preferences.getPlacesShown(this);
		boolean wasShown = Preferences.wasVotingDialogShown(this);
		int shouldShown = Preferences.showBewertungsDialogAfter(this);

		Log.e("BEWERTUNG", "DAYS:" + areDaysOfUse);
		Log.e("BEWERTUNG", "STARTS:" + areStarts);
		Log.e("BEWERTUNG", "PLACES:" + areOpens);


		if (areDaysOfUse >= shouldShown && (areStarts >= 10 || areOpens >= 30) && !wasShown)
		{
			showBewertenDialog();
		}
	}

	/**
	 * Sets locationHist from the cached position or a fresh fix, falling back to 51.0, 10.0, and
	 * starts the list task. That task reads its own center from the "prefs offline" preferences.
	 * Without a cached position and without both location permissions, nothing is loaded.
	 */
	private void showOfflineList()
	{
		if (AdacApp.currentPos != null)
		{
			locationHist = new LatLng(AdacApp.currentPos.getLatitude(), AdacApp.currentPos.getLongitude());
			Log.e("POS", "We have a Position");
			mTask = new DbPlaetzeBackgroundTask().execute();
		}
		else
		{
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				MyLocation myLocation = new MyLocation();
				if (!myLocation.getLocation(AdacApp.getContext(), new MyLocation.LocationResult()
				{

					@Override
					public void gotLocation(Location location)
					{
						if (location != null)
						{
							locationHist = new LatLng(location.getLatitude(), location.getLongitude());
							Log.e("OFFLINE", "show Location:" + location.getLatitude() + " " + location.getLongitude());
							mTask = new DbPlaetzeBackgroundTask().execute();
						}
						else
						{
							locationHist = new LatLng(51.0, 10.0);
							Log.e("OFFLINE", "showDeutschland");
							mTask = new DbPlaetzeBackgroundTask().execute();
						}
					}
				}))
				{
					locationHist = new LatLng(51.0, 10.0);
					Log.e("OFFLINE", "showDeutschland");
					mTask = new DbPlaetzeBackgroundTask().execute();
				}
			}
		}
	}

	/**
	 * The badge background follows the mode, and the badge is shown with its number only for a
	 * count above 0.
	 */
	private void showBadgeIfNeeded()
	{
		if (Preferences.isCampingSelected())
		{
			badge.setBackgroundResource(R.drawable.badge_camping);
		}
		else
		{
			badge.setBackgroundResource(R.drawable.badge_stell);
		}
		if (Preferences.getBadgeCount() > 0)
		{
			badge.setVisibility(View.VISIBLE);
			badge.setText("" + Preferences.getBadgeCount());
		}
		else
		{
			badge.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Syncs when the Drive flag is true or missing, because the default here is true.
		SharedPreferences prefsDrive = getSharedPreferences("prefs drive", MODE_PRIVATE);
		if (prefsDrive.getBoolean("prefs drive use drive", true))
		{
			forceSync();
		}
		// Both database adapters are closed and the search history is cleared here; the sync
		// observer and the map view are released before super.onDestroy.
		AdacApp.getDbAdapter().close();
		AdacApp.getVDbAdapter().close();
		Preferences.clearSearchHist();
		ContentResolver.removeStatusChangeListener(syncStatusHandle);
		if (mMapView != null)
		{
			mMapView.onDestroy();
		}
		super.onDestroy();
	}


	/**
	 * Back closes an open drawer first, then triggers whichever of the back and cancel buttons is
	 * visible, and only then leaves the screen.
	 */
	@Override
	public void onBackPressed()
	{
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerList))
		{
			mDrawerLayout.closeDrawer(mDrawerList);
		}
		else if (mBack.getVisibility() == View.VISIBLE)
		{
			mBack.performClick();
			return;
		}
		else if (mCancel.getVisibility() == View.VISIBLE)
		{
			mCancel.performClick();
			return;
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Replaces the search center and searches with criteria; changeCam decides whether the camera
	 * is moved to the results.
	 */
	public void searchAround(LatLng position, boolean changeCam)
	{
		this.locationHist = position;
		searchPlaces(true, changeCam);
	}

	/**
	 * On Android 6 and later it returns silently without account access; handleContactPermissions
	 * calls it again once that permission is granted.
	 */
	private void askUseDrive(final SharedPreferences drivePrefs)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{

			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
			{

				return;
			}
		}

		final SharedPreferences.Editor prefsEditor = drivePrefs.edit();
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
		// Yes enables Drive, stops further questions and prepares the sync. Later keeps asking on
		// the next start. No stops asking. Both Later and No turn off automatic and periodic sync
		// for the app's authority on every Google account.
		builder.setTitle(R.string.drive_use_title).setMessage(R.string.drive_use_body).setPositiveButton(R.string.drive_use_btn_pos, (dialogInterface, i) ->
		{
			prefsEditor.putBoolean("prefs drive use drive", true);
			prefsEditor.putBoolean("prefs drive use ask", false);
			prefsEditor.commit();
			prepareGoogleDrive();
		}).setNeutralButton(R.string.drive_use_btn_later, (dialogInterface, i) ->
		{
			prefsEditor.putBoolean("prefs drive use ask", true);
			prefsEditor.commit();
			AccountManager accMan = AccountManager.get(getApplicationContext());
			Account[] accounts = accMan.getAccountsByType("com.google");
			for (Account are : accounts)
			{
				ContentResolver.setSyncAutomatically(are, "de.renmeno.camping24", false);
				ContentResolver.removePeriodicSync(are, "de.renmeno.camping24", new Bundle());
			}
		})

				.setNegativeButton("Nein", (dialog, which) ->
				{
					prefsEditor.putBoolean("prefs drive use ask", false);
					prefsEditor.commit();
					AccountManager accMan = AccountManager.get(getApplicationContext());
					Account[] accounts = accMan.getAccountsByType("com.google");
					for (Account are : accounts)
					{
						ContentResolver.setSyncAutomatically(are, "de.renmeno.camping24", false);
						ContentResolver.removePeriodicSync(are, "de.renmeno.camping24", new Bundle());
					}
				}).setCancelable(false).create().show();

	}

	/**
	 * Both cases rely on mCredential and mSyncer, which prepareGoogleDrive sets before it launches
	 * either screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case REQUEST_ACCOUNT_PICKER:
				// A picked account is stored, bound to the credential and synced at once, and the
				// onboarding listener is told.
				if (resultCode == RESULT_OK && data != null && data.getExtras() != null)
				{
					String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
					if (accountName != null)
					{
						SharedPreferences.Editor prefs = getSharedPreferences("prefs drive", Context.MODE_PRIVATE).edit();
						prefs.putString("prefs drive account name", accountName);
						prefs.commit();
						bindPrefsToAccount(accountName);
						if (permissionsListener != null)
						{
							permissionsListener.onContactSelected();
						}
						forceSync();
					}
				}
				break;
			case REQUEST_AUTHORIZATION:

				if (resultCode == RESULT_OK)
				{
					if (permissionsListener != null)
					{
						permissionsListener.onContactSelected();
					}
					forceSync();
				}
				else
				{
					// When authorization is refused, the account chooser opens again so that
					// another account can be picked.
					startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
				}
				break;
		}
	}

	/**
	 * Creates the credential for the Drive app data scope, obtains the syncer, and restores its
	 * last local change time when VotingAccount has one stored. Without a stored account name the
	 * chooser opens and syncing continues in onActivityResult; otherwise it binds and syncs right
	 * away.
	 */
	private void prepareGoogleDrive()
	{
		mCredential = GoogleAccountCredential.usingOAuth2(getApplicationContext(), Arrays.asList(new String[]{"https://www.googleapis.com/auth/drive.appdata"}));
		mSyncer = AppdataPreferencesSyncer.get(getApplicationContext());
		if(VotingAccount.loadLastModified(AdacApp.getContext()) != null){
			mSyncer.mLastLocalModifiedTime = VotingAccount.loadLastModified(AdacApp.getContext());
		}

		mSyncer.setOnUserRecoverableAuthExceptionListener(this);
		mFavPrefs = getSharedPreferences("prefs favoriten new", MODE_PRIVATE);
		mSyncer.setOnChangeListener(this);
		SharedPreferences drivePrefs = getSharedPreferences("prefs drive", MODE_PRIVATE);
		String accountName = drivePrefs.getString("prefs drive account name", null);
		Log.e("DRIVE", "account name:" + accountName);
		if (accountName == null)
		{
			startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
		}
		else
		{
			bindPrefsToAccount(accountName);
			forceSync();
		}
	}

	/**
	 * The intent from the exception leads the user through authorization, and its result comes
	 * back as REQUEST_AUTHORIZATION.
	 */
	@Override
	public void onUserRecoverableAuthException(UserRecoverableAuthIOException e)
	{
		AdacApp.LOG("requesting authorization...");
		startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
	}

	/**
	 * Synced changes only set a reload flag in the "prefs" preferences for the favorites data;
	 * nothing is reloaded here.
	 */
	@Override
	public void onChange(SharedPreferences prefs)
	{
		AdacApp.LOG("onChange: " + prefs);
		SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
		editor.putBoolean("prefs reload favoriten", true);
		editor.apply();

	}

	/**
	 * Without account access it returns. A stored account that is still active is kept. An
	 * inactive one is reset and replaced by any active account, and an empty stored name is
	 * handled the same way; callSync decides whether Drive is then prepared.
	 */
	private void initDriveAccountIfNeeded(boolean callSync){

		Log.e("DRIVE","initDriveAccountIfNeeded");
		//  Check if we allow Drive to get the active Account from it

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
		{

			Log.e("DRIVE","return with no access");
			return;
		}

		//  Check if our current Account is still active
		String currentDriveAccount = Preferences.getDriveAccount();

		if(!currentDriveAccount.equals("")){
			// Check if it's still active
			boolean isActive = AccountHelper.isAccountActive(currentDriveAccount,getApplicationContext());

			if(isActive){
				// Do nothing. Account is set and active
				Preferences.setDriveAccount(currentDriveAccount);
				Log.e("DRIVE","Current Account " + currentDriveAccount + " activated");
			}else{
				// Current account is not active anymore. Reset google account and try to
				// find other account
				Preferences.resetGoogleDrive();
				Log.e("DRIVE","Current Account "+currentDriveAccount+" not active, removing");
				activateDriveAccountIfNeeded(callSync);

			}

		}else{
			// No stored Account. Try to activate a new one
			Log.e("DRIVE","No current Account");
			activateDriveAccountIfNeeded(callSync);
		}
	}

	/**
	 * Stores the active system account as the Drive account when one is found; with callSync it
	 * also prepares Drive, which binds and syncs. When no account is found, nothing changes.
	 */
	private void activateDriveAccountIfNeeded(boolean callSync){
		//  Try to get a currently active Account from System
		Account account = AccountHelper.getActiveAccount(getApplicationContext());
		if(account!=null){
			// Set account as active google Drive account
			Log.e("DRIVE","Setting Account "+account.name + " as active");
			Preferences.setDriveAccount(account.name);

			if(callSync){
				prepareGoogleDrive();
			}

		}

	}

	/**
	 * Sync setting changes re-check the Drive account on the main thread, and start sync only when
	 * the user chose Drive. This is skipped during onboarding.
	 */
	public final SyncStatusObserver mySyncStatusObserver = which -> {
		Log.e("DRIVE","status changed:"+which);
		if(!onboardingShown){
			runOnUiThread(() -> initDriveAccountIfNeeded(getSharedPreferences("prefs drive", MODE_PRIVATE).getBoolean("prefs drive use drive", false)));

		}


	};

	
	/**
	 * Does nothing until prepareGoogleDrive has created the credential; mSyncer is set in the same
	 * method, so it is not null here.
	 */
	private void bindPrefsToAccount(String accountName)
	{
		if (mCredential != null)
		{
			mCredential.setSelectedAccountName(accountName);
			mSyncer.bind(mCredential, mFavPrefs);
		}
	}

	/**
	 * Static so it holds no reference to the activity; it runs the blocking sync on a background
	 * thread and always reports true, whether or not a syncer exists.
	 */
	static class ForceSyncAsyncTask extends AsyncTask<Void, Boolean, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids)
		{
			if (mSyncer != null)
			{
				AdacApp.LOG("syncing favorites", Log.INFO);
				mSyncer.sync();
			}
			else
			{
				AdacApp.ERROR(ForceSyncAsyncTask.class.getSimpleName(), "mSyncer == null   ->   not syncing");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
		}
	}

	/**
	 * Each call starts a new task; calls are not merged or skipped.
	 */
	public static void forceSync()
	{
		new ForceSyncAsyncTask().execute();
	}

	/**
	 * AsyncTask zum holen der Plaetze nahe am Standort
	 */
	private final class DbPlaetzeBackgroundTask extends AsyncTask<Void, Void, MyResult>
	{
		private LatLng searchPos;

		/**
		 * Runs on the UI thread: shows the spinner, reads the last stored offline position with
		 * 51.0, 10.0 as defaults, and clears the old adapter.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			mProgress.setVisibility(View.VISIBLE);
			SharedPreferences prefsOff = AdacApp.getContext().getSharedPreferences("prefs offline", MODE_PRIVATE);
			double lat = prefsOff.getFloat("prefs offline lastpos lat", 51.0f);
			double lng = prefsOff.getFloat("prefs offline lastpos lng", 10.0f);
			android.util.Log.e("OFFLINE", "showing offlinelist around: " + lat + ", " + lng);
			searchPos = new LatLng(lat, lng);
			mList.setAdapter((SearchAdapter) null);
			mList.invalidate();
		}

		@Override
		protected MyResult doInBackground(Void... params)
		{
			ArrayList<Entry> plaetze;
			// The exact fallback coordinate selects the home query instead of the normal radius
			// query.
			if (searchPos.latitude == 51.0 && searchPos.longitude == 10.0)
			{
				plaetze = AdacApp.getDbAdapter().getPlaetzeUmkreisHome(searchPos, false);
			}
			else
			{
				plaetze = AdacApp.getDbAdapter().getPlaetzeUmkreis(searchPos, false);

			}

			android.util.Log.e("Plaetze", "geladen");
			// create positions
			ArrayList<MarkerElement> positions = new ArrayList<>();
			// Marker positions are taken from the entries. If any entry is not an UmkreisEntry, or
			// the list is null, the exception switches to a separate query for the positions.
			try
			{
				for (Entry plaetz : plaetze)
				{
					positions.add(((UmkreisEntry) plaetz).getMarkerElement());
				}
			}
			catch (Exception e)
			{
				AdacApp.ERROR(getClass().getSimpleName(), HomeActivity.this.getClass().getSimpleName() + " " + getClass().getSimpleName() + ":\ncouldn't create 'positions' array from 'plaetze' array! fallback to db-query");
				positions = AdacApp.getDbAdapter().getPlaetzeUmkreisPositions(searchPos, false);
			}
			return new MyResult(plaetze, positions);
		}

		@Override
		protected void onPostExecute(MyResult result) {

			super.onPostExecute(result);
			mProgress.setVisibility(View.GONE);
			ArrayList<Entry> plaetze = result.plaetze;
			ArrayList<MarkerElement> positions = result.positions;
			// A null result becomes an empty list so the header row is still shown. The header
			// sits at index 0, which shifts every place one row down.
			if (plaetze == null)
			{
				plaetze = new ArrayList<>();
			}
			plaetze.add(0, new SectionEntry("In meiner Nähe"));
			Log.e("Plaetze", "init adapter");

			mOfflineAdapter = new SearchAdapter(HomeActivity.this, plaetze);
			mOfflineAdapter.setOnSearchResultClickListener(HomeActivity.this);

			// The list takes the place of the map, and the map type button is hidden with it.
			mList.setAdapter(mOfflineAdapter);
			mList.setVisibility(View.VISIBLE);
			btnMapType.setVisibility(View.GONE);
			mMapView.setVisibility(View.GONE);
			mList.invalidate();

		}
	}

	/**
	 * AsyncTask zum holen der Plaetze um die Suchposition bzw. im sichtbaren Kartenausschnitt
	 */
	private final class DbPlaetzeUmkreisBackgroundTask extends AsyncTask<Void, Void, MyResult>
	{
		private LatLngBounds mapBounds;
		private final boolean useSuchkrit;
		private final boolean changeCam;

		private DbPlaetzeUmkreisBackgroundTask(HomeActivity activity, boolean useSuchkrit, boolean changeCam)
		{
			this.useSuchkrit = useSuchkrit;
			this.changeCam = changeCam;
		}

		/**
		 * The visible bounds are read here on the UI thread, because the map must be accessed from
		 * that thread and not from doInBackground.
		 */
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			mProgress.setVisibility(View.VISIBLE);
			mapBounds = mMapView.mMap.getProjection().getVisibleRegion().latLngBounds;
			AdacApp.LOG("showing locations around: " + locationHist.latitude + ", " + locationHist.longitude);
		}

		@Override
		protected MyResult doInBackground(Void... params)
		{
			// With changeCam it searches by radius around locationHist and ignores the bounds;
			// otherwise it searches inside the visible bounds. Each branch falls back to a
			// separate positions query when building markers from the entries fails.
			if (changeCam)
			{
				Log.e("Suche", "Ohne Bounds");
				ArrayList<Entry> plaetze = AdacApp.getDbAdapter().getPlaetzeUmkreis(locationHist, useSuchkrit);
				ArrayList<MarkerElement> positions = new ArrayList<>();
				try
				{
					for (Entry plaetz : plaetze)
					{
						positions.add(((UmkreisEntry) plaetz).getMarkerElement());
					}
				}
				catch (Exception e)
				{
					positions = AdacApp.getDbAdapter().getPlaetzeUmkreisPositions(locationHist, useSuchkrit);
				}
				return new MyResult(plaetze, positions);
			}
			Log.e("Suche", "Mit Bounds");
			ArrayList<Entry> plaetze = AdacApp.getDbAdapter().getPlaetzeUmkreisNew(locationHist, mapBounds, useSuchkrit);
			ArrayList<MarkerElement> positions = new ArrayList<>();
			try
			{
				for (Entry plaetz : plaetze)
				{
					positions.add(((UmkreisEntry) plaetz).getMarkerElement());
				}
			}
			catch (Exception e)
			{
				positions = AdacApp.getDbAdapter().getPlaetzeUmkreisNewPositions(locationHist, mapBounds, useSuchkrit);
			}
			return new MyResult(plaetze, positions);
		}

		@Override
		protected void onPostExecute(MyResult result)
		{
			super.onPostExecute(result);
			ArrayList<Entry> plaetze = result.plaetze;
			ArrayList<MarkerElement> positions = result.positions;
			// An empty or null result only shows a message; the zoom call below still runs with
			// the positions.
			if (plaetze == null || plaetze.isEmpty())
			{
				Snackbar.make(mDrawerLayout, R.string.no_search_results, Snackbar.LENGTH_SHORT).show();
			}
			mProgress.setVisibility(View.GONE);
			// A search that may move the camera zooms at level 10 around locationHist; a search
			// inside the current view uses level 14 and passes no center.
			if (changeCam)
			{
				mMapView.zoomToPlaces(positions, true, changeCam, 10.0f, true, locationHist);
			}
			else
			{
				mMapView.zoomToPlaces(positions, true, changeCam, 14.0f, false, null);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory()
	{
		Log.e("LOW", "MEMORY");
		super.onLowMemory();

	}

	private void checkForCrashes()
	{
	}

	private void checkForUpdates()
	{
	}

	private void initGCM()
	{
	}


}
