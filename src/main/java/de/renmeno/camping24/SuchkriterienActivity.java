/*
 * Shows, restores and stores the search filters for either campsites or pitch sites, picked in
 * onCreate from the selected mode. The mode decides the layout, the status-bar colour and the
 * SharedPreferences file that every filter writes into. Each init method first attaches listeners
 * to the controls and then sets the stored values back on them, so the listeners fire and rebuild
 * the per-section counters shown in the section headers. Booking-date filters also fetch bookable
 * place identifiers from a remote API and hand them to Prefs. Picked dates come back through
 * onFinishDateDialog and popup ratings through onDismissRatingPopup.
 */
package de.renmeno.camping24;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import de.renmeno.camping24.api.PincampApi;
import de.renmeno.camping24.helper.DisplayUtils;
import de.renmeno.camping24.helper.Mapper;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.views.DateDialog;
import de.renmeno.camping24.views.RatingPopupWindow;
import de.renmeno.camping24.views.RatingUserPopupWindow;
import de.renmeno.camping24.views.SegmentedRadioGroup;
import de.renmeno.camping24.voting.SuchkriterienVO;
import de.renmeno.camping24.voting.VotingAccount;

import io.apptik.widget.MultiSlider;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as its own date-dialog listener and rating-popup listener. Results therefore arrive in
 * onFinishDateDialog and onDismissRatingPopup, which find the field they belong to by comparing
 * the passed view with the activity's fields by identity.
 */
public class SuchkriterienActivity extends BurgerBaseActivity implements DateDialog.EditDateDialogListener, RatingPopupWindow.RatingPopupDismissListener {

	// CONSTANTS
	private final int popupOffsetY = 30;
	/**
	 * One week in milliseconds: 1000 × 60 × 60 × 24 × 7 = 604,800,000. It is added to
	 * System.currentTimeMillis(), which is long, to give a default end date seven days after now,
	 * so the constant is long as well.
	 */
	private final long WEEK_MILLIS = 1000L * 60 * 60 * 24 * 7;

	// VIEWS
	Toolbar toolbar;
	/**
	 * Anchor view for both the info popups in showPopup and the rating popups opened with
	 * showLikeQuickAction.
	 */
	RelativeLayout rootView;
	/**
	 * Header badge, tinted per mode and filled with the badge count by showBadgeIfNeeded, which
	 * updateCounts calls again after every filter change.
	 */
	TextView badge;

	// MEMBERS
	private SharedPreferences mSuchkritPrefs;
	/**
	 * One editor for the whole screen, created in onCreate from the current mode's preferences
	 * file. Every listener stages its change here and commits at once, so the stored filter set
	 * follows the controls as they change. Both reset buttons clear the entire file through it.
	 */
	private SharedPreferences.Editor mSuchkritEditor;

	/**
	 * mTogReisezeit exists in both layouts. mTogBookable, mTogBookableToday and mTogReisedaten are
	 * looked up only in camping mode, so in stell mode they stay unassigned and only camping code
	 * paths touch them.
	 */
	private CheckBox mTogReisezeit, mTogBookable, mTogBookableToday, mTogReisedaten;
	/**
	 * btnPinVon and btnPinBis open date pickers for the booking range and are enabled only while
	 * mTogReisedaten is checked. The other three buttons are used only for identity comparisons in
	 * onDismissRatingPopup.
	 */
	private Button btnPinVon, btnPinBis, mBtnGelaende, mBtnEntsorgung, mBtnService;
	/**
	 * Container for the booking-date fields. The booking-date toggle shows it while checked and
	 * hides it while unchecked.
	 */
	private LinearLayout pincampReisedaten;
	/**
	 * mTxtVon and mTxtBis show the travel period, txtPinVon and txtPinBis the booking range, all
	 * as DF_DISPLAY text. onFinishDateDialog tells the two pairs apart by comparing the returned
	 * view against these fields.
	 */
	private TextView mTxtVon, mTxtBis, txtPinVon, txtPinBis;
	/**
	 * Indeterminate progress dialog that blocks the screen while a booking-range request runs;
	 * loadBookableFromTo shows it and both result paths dismiss it.
	 */
	private ProgressDialog dialog;

	/**
	 * Master toggle of the price range. It is a field rather than a local because the reset
	 * handlers of both modes uncheck it.
	 */
	private CheckBox togPreisspanne;
	/**
	 * Main-season and off-season choice for the price comparison. Each one's listener unchecks the
	 * other, so at most one stays checked.
	 */
	private RadioButton togPreisHS, togPreisNS;

	/**
	 * Active-filter counters shown in the section headers by updateCounts. Stell counters: 1
	 * equipment boxes and the dog choice, 2 shop and restaurant, 3 discount card, 4 comfort box
	 * and rating, 5 travel period.
	 */
	private int CountStell1 = 0;
	private int CountStell2 = 0;
	private int CountStell3 = 0;
	private int CountStell4 = 0;
	private int CountStell5 = 0;
	/**
	 * Camping counters: 1 and 2 equipment boxes (1 also holds the dog choice), 3 discount-card
	 * boxes, 4 profile boxes and both ratings, 5 travel period, 6 price range, 7 the three booking
	 * toggles. Listeners add one when a filter turns on and subtract one when it turns off.
	 */
	private int CountCamp1 = 0;
	private int CountCamp2 = 0;
	private int CountCamp3 = 0;
	private int CountCamp4 = 0;
	private int CountCamp5 = 0;
	private int CountCamp6 = 0;
	private int CountCamp7 = 0;

	/**
	 * Ratings captured right before a rating popup opens. A rating-bar listener adds to its
	 * section counter only when the captured value was 0. Raising 2 stars to 4 therefore changes
	 * nothing, while 0 to 3 adds one.
	 */
	private float lastStellRating = 0;
	private float lastCampingRating = 0;
	private float lastCampingUserRating = 0;
	/**
	 * Set to false when the plain rating popup opens and to true when the user rating popup opens.
	 */
	private boolean isUserRating = false;

	/**
	 * One-shot switch for the txtPinVon text watcher. Code that changes the start text without
	 * wanting a request sets it to false. The watcher then skips loadBookableFromTo once and sets
	 * it back to true.
	 */
	private boolean shouldLoadBookablePlaces = true;

	/**
	 * The order in onCreate matters. The layout must exist before views are looked up or injected.
	 * mSuchkritPrefs and mSuchkritEditor must exist before the init methods, because those restore
	 * stored values and their listeners write through the editor.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdacApp.LOG(getClass().getSimpleName() + ".onCreate()", Log.INFO);
		// Camping mode gets the camping layout and every other mode the stell layout. The later
		// init branch, however, runs its stell setup only when isStellSelected is true.
		if (Preferences.isCampingSelected()) {
			setContentView(R.layout.tab_suchkriterien_camping);
		} else {
			setContentView(R.layout.tab_suchkriterien_stell);
		}

		// Runs first because it opens the camping preferences file on its own instead of using
		// mSuchkritPrefs. An outdated booking range is dropped before initCampingSuchkrit restores
		// the booking fields from the same keys.
		checkReisedaten();

		// Injection runs before badge and toolbar are first used, in showBadgeIfNeeded and in the
		// navigation listener below.
		ButterKnife.inject(this);
		showBadgeIfNeeded();
		initDrawer();

		// Created once and reused for every booking-range request in loadBookableFromTo. Because
		// it cannot be cancelled by back or by touching outside, the user waits for either the
		// answer or the error notice.
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setIndeterminate(true);
		dialog.setMessage("Lade Daten");

		// The navigation icon only closes the screen. Filters are committed as they change, so
		// nothing needs saving on exit.
		toolbar.setNavigationOnClickListener((view) -> SuchkriterienActivity.this.finish());

		// Counters start at zero here. Restoring the controls in the init methods below raises
		// them again through the listeners, one per active stored filter.
		CountStell1 = 0;
		CountStell2 = 0;
		CountStell3 = 0;
		CountStell4 = 0;
		CountStell5 = 0;
		CountCamp1 = 0;
		CountCamp2 = 0;
		CountCamp3 = 0;
		CountCamp4 = 0;
		CountCamp5 = 0;
		CountCamp7 = 0;

		if (Preferences.isCampingSelected()) {
			// Setting the status-bar colour needs API 21. Older devices keep the theme colour.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(R.color.camping_statusbar));
			}
			// Camping filters live in the file "prefs suchkrit" and stell filters in "prefs
			// suchkritstell". Keys with equal names, such as the ruhig or schoen equipment keys,
			// therefore hold separate values per mode.
			mSuchkritPrefs = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(R.color.stellplatz_statusbar));
			}
			mSuchkritPrefs = getSharedPreferences("prefs suchkritstell", Context.MODE_PRIVATE);
		}

		// The editor is created after the file is chosen, so every commit on this screen goes to
		// the current mode's file.
		mSuchkritEditor = mSuchkritPrefs.edit();

		if (Preferences.isCampingSelected()) {
			// These lookups must happen before initReisezeit, which uses the fields and the local
			// buttons. The booking-date fields and the bookable toggles are assigned only in this
			// branch.
			mTogReisedaten = (CheckBox) findViewById(R.id.tog_camp_reisedaten);
			pincampReisedaten = (LinearLayout) findViewById(R.id.pincamp_reisedaten);

			mTogReisezeit = (CheckBox) findViewById(R.id.tog_camp_reisezeit);

			btnPinVon = (Button) findViewById(R.id.btn_camp_pin_reisezeit_von);
			txtPinVon = (TextView) findViewById(R.id.txt_camp_pin_reisezeit_von);

			btnPinBis = (Button) findViewById(R.id.btn_camp_pin_reisezeit_bis);
			txtPinBis = (TextView) findViewById(R.id.txt_camp_pin_reisezeit_bis);

			Button vonButton = (Button) findViewById(R.id.btn_camp_reisezeit_von);
			mTxtVon = (TextView) findViewById(R.id.txt_camp_reisezeit_von);

			Button bisButton = (Button) findViewById(R.id.btn_camp_reisezeit_bis);
			mTxtBis = (TextView) findViewById(R.id.txt_camp_reisezeit_bis);

			RelativeLayout ignoreLayout = (RelativeLayout) findViewById(R.id.lay_camp_ignore_no_value);
			CheckBox ignoreBox = (CheckBox) findViewById(R.id.tog_camp_reisezeit_ignore_no_value);

			mTogBookable = (CheckBox) findViewById(R.id.tog_camp_bookable);
			mTogBookableToday = (CheckBox) findViewById(R.id.tog_camp_today);

			// initReisezeit restores bookable-today before initCampingSuchkrit attaches the
			// booking-date listener. Unchecking mTogReisedaten during that restore therefore runs
			// no listener and changes no stored key.
			initReisezeit(vonButton, bisButton, ignoreLayout, ignoreBox);
			initPreisspanne();
			initCampingSuchkrit();
		} else if (Preferences.isStellSelected()) {
			mTogReisezeit = (CheckBox) findViewById(R.id.tog_stell_reisezeit);

			Button vonButton = (Button) findViewById(R.id.btn_stell_reisezeit_von);
			mTxtVon = (TextView) findViewById(R.id.txt_stell_reisezeit_von);

			Button bisButton = (Button) findViewById(R.id.btn_stell_reisezeit_bis);
			mTxtBis = (TextView) findViewById(R.id.txt_stell_reisezeit_bis);

			RelativeLayout ignoreLayout = (RelativeLayout) findViewById(R.id.lay_stell_ignore_no_value);
			CheckBox ignoreBox = (CheckBox) findViewById(R.id.tog_stell_reisezeit_ignore_no_value);

			initReisezeit(vonButton, bisButton, ignoreLayout, ignoreBox);
			initPreisspanne();
			initStellSuchkrit();
		}
	}

	/**
	 * Removes a stored booking range whose start lies before today. Today is formatted and parsed
	 * back with DF_DISPLAY, so both sides carry only that format's precision. A start of yesterday
	 * removes the three booking keys and the stored places for the range. A start of today is
	 * kept.
	 */
	private void checkReisedaten() {
		// Uses a local editor because mSuchkritEditor does not exist yet at this point in
		// onCreate.
		SharedPreferences sp = getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();

		// A missing key, or text that DF_DISPLAY cannot parse, ends in the catch below, which
		// leaves all stored booking data as they are.
		String from = sp.getString("prefs suchkrit pin zeit von", "");
		DateTime todayDate = new DateTime(System.currentTimeMillis());
		String today = todayDate.toString(AdacApp.DF_DISPLAY);

		try {
			DateTime fromDate = AdacApp.DF_DISPLAY.parseDateTime(from);
			DateTime todayDateParsed = AdacApp.DF_DISPLAY.parseDateTime(today);

			if (fromDate.isBefore(todayDateParsed)) {
				spe.remove("prefs suchkrit pin reisedaten");
				spe.remove("prefs suchkrit pin zeit von");
				spe.remove("prefs suchkrit pin zeit bis");
				Prefs.INSTANCE.clearBookablePlacesFrombis(this);
				// apply writes asynchronously. It runs only when keys were actually removed.
				spe.apply();
			}
		} catch (Exception e) {
			// Wenn das Datum nicht geparst werden kann, verwenden wir weiterhin die Daten
			Log.e("", "");
		}
	}

	/**
	 * Picks the mode's badge background and shows the count only when it is above zero, hiding the
	 * badge at zero. updateCounts calls it after each filter change, so the badge also refreshes
	 * then.
	 */
	private void showBadgeIfNeeded() {
		if (Preferences.isCampingSelected()) {
			badge.setBackgroundResource(R.drawable.badge_camping);
		} else {
			badge.setBackgroundResource(R.drawable.badge_stell);
		}

		if (Preferences.getBadgeCount() > 0) {
			badge.setVisibility(View.VISIBLE);
			badge.setText("" + Preferences.getBadgeCount());
		} else {
			badge.setVisibility(View.GONE);
		}

	}

	/**
	 * Wires the travel-period toggle, the camping bookable toggles and the "ignore places without
	 * value" box, then restores them from storage. The date buttons and ignore views are passed in
	 * because their ids differ between the two layouts.
	 */
	private void initReisezeit(
			Button vonButton, Button bisButton,
			RelativeLayout ignoreLayout, CheckBox ignoreBox) {

		// Turning the period on enables both date buttons, shows the fields and stores the shown
		// dates in DF_STORE form, then counts one filter in section 5. Turning it off clears texts
		// and keys and subtracts that one again.
		mTogReisezeit.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if (Preferences.isCampingSelected()) {
					trackCamping("reisezeitAktiviert");
				} else {
					trackStell("reisezeitAktiviert");
				}
				// The ignore box is checked here and again after counting, so turning the period
				// on always activates "ignore empty". The box's own listener writes that key.
				ignoreBox.setChecked(true);
				vonButton.setEnabled(true);
				bisButton.setEnabled(true);
				ignoreLayout.setVisibility(View.VISIBLE);
				mTxtVon.setVisibility(View.VISIBLE);
				mTxtBis.setVisibility(View.VISIBLE);

				if (mTxtVon.getText().equals("")) {
					DateTime todayDate = new DateTime(System.currentTimeMillis());
					mTxtVon.setText(todayDate.toString(AdacApp.DF_DISPLAY));
				}

				if (mTxtBis.getText().equals("")) {
					// The default end is WEEK_MILLIS after now. A period started on day 10 of a
					// month therefore ends on day 17.
					DateTime weekDate = new DateTime(System.currentTimeMillis() + WEEK_MILLIS);
					mTxtBis.setText(weekDate.toString(AdacApp.DF_DISPLAY));
				}

				mSuchkritEditor.putBoolean("prefs suchkrit reisezeit", true);
				// The shown texts are parsed with DF_DISPLAY and stored in DF_STORE form. The
				// booking range further down stores display strings instead, so the two kinds of
				// keys hold different formats.
				mSuchkritEditor.putString("prefs suchkrit zeit von", AdacApp.DF_DISPLAY.parseDateTime(mTxtVon.getText().toString()).toString(AdacApp.DF_STORE));
				mSuchkritEditor.putString("prefs suchkrit zeit bis", AdacApp.DF_DISPLAY.parseDateTime(mTxtBis.getText().toString()).toString(AdacApp.DF_STORE));
				mSuchkritEditor.commit();

				if (Preferences.isCampingSelected()) {
					// Counter 5 is the travel-period section in both modes.
					CountCamp5++;
				} else {
					CountStell5++;
				}
				updateCounts();
				ignoreBox.setChecked(true);
			} else {
				vonButton.setEnabled(false);
				bisButton.setEnabled(false);
				mTxtVon.setText("");
				mTxtBis.setText("");
				mTxtVon.setVisibility(View.GONE);
				mTxtBis.setVisibility(View.GONE);
				ignoreLayout.setVisibility(View.GONE);

				// Keys are removed rather than set to false. Every reader uses false as its
				// default, so both mean "off".
				mSuchkritEditor.remove("prefs suchkrit reisezeit");
				mSuchkritEditor.remove("prefs suchkrit zeit von");
				mSuchkritEditor.remove("prefs suchkrit zeit bis");
				mSuchkritEditor.commit();
				if (Preferences.isCampingSelected()) {
					CountCamp5--;
				} else {
					CountStell5--;
				}
				updateCounts();
				ignoreBox.setChecked(false);
			}
		});

		// The two bookable toggles exist only in the camping layout.
		if (Preferences.isCampingSelected()) {
			// Plain bookable filter. It shares counter 7 with bookable-today and the booking
			// dates, so at most these three add up there.
			mTogBookable.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (isChecked) {
					CountCamp7++;
					trackCamping("buchbar");
					mSuchkritEditor.putBoolean("prefs suchkrit bookable", true);
				} else {
					CountCamp7--;
					mSuchkritEditor.remove("prefs suchkrit bookable");
				}
				mSuchkritEditor.commit();
				updateCounts();
			});

			// Restored right after its listener is attached. A stored true fires the listener
			// once, adding to CountCamp7, writing the key again and sending its tracking event.
			boolean bookabletoday = mSuchkritPrefs.getBoolean("prefs suchkrit bookable", false);
			mTogBookable.setChecked(bookabletoday);

			// Bookable-today excludes the booking-date filter. Checking it unchecks
			// mTogReisedaten, whose listener, once attached, subtracts its own count and clears
			// its keys and stored places. It then starts loading today's bookable places.
			mTogBookableToday.setOnCheckedChangeListener((buttonView, isChecked) -> {
				if (isChecked) {

					mTogReisedaten.setChecked(false);

					trackCamping("buchbar today");

					// The request is asynchronous, so the flag below is stored before any answer
					// arrives. A failure may uncheck this box again from loadBookableToday, which
					// undoes the count and the key.
					loadBookableToday();

					CountCamp7++;
					mSuchkritEditor.putBoolean("prefs suchkrit bookable today", true);
				} else {
					CountCamp7--;
					mSuchkritEditor.remove("prefs suchkrit bookable today");
				}
				mSuchkritEditor.commit();
				updateCounts();
			});

			// Restoring a stored true fires the listener, which starts a fresh load of today's
			// places each time the screen opens.
			boolean bookabletodayonly = mSuchkritPrefs.getBoolean("prefs suchkrit bookable today", false);

			mTogBookableToday.setChecked(bookabletodayonly);
		}

		// Stores whether places without opening-time data are kept. Only unchecking, which makes
		// opening times mandatory, is tracked.
		ignoreBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit ignore empty", true);
			} else {
				if (Preferences.isCampingSelected()) {
					trackCamping("oeffnungszeitPflicht");
				} else {
					trackStell("oeffnungszeitPflicht");
				}
				mSuchkritEditor.remove("prefs suchkrit ignore empty");
			}
			mSuchkritEditor.commit();
		});

		// Both date buttons open the picker without a start date. The result returns in
		// onFinishDateDialog together with the text view to fill.
		vonButton.setOnClickListener((view) -> SuchkriterienActivity.this.showEditDateDialog(SuchkriterienActivity.this, mTxtVon));

		bisButton.setOnClickListener((view) -> SuchkriterienActivity.this.showEditDateDialog(SuchkriterienActivity.this, mTxtBis));

		// Stored period values are DF_STORE strings. They are parsed with Joda's DateTime(Object)
		// constructor and shown in DF_DISPLAY.
		String von = mSuchkritPrefs.getString("prefs suchkrit zeit von", "");
		String bis = mSuchkritPrefs.getString("prefs suchkrit zeit bis", "");

		Log.e("savedBis", "R:" + bis);

		// A missing or unreadable stored date throws, and the field is left empty instead.
		try {
			mTxtVon.setText(new DateTime(von).toString(AdacApp.DF_DISPLAY));
		} catch (Exception e) {
			mTxtVon.setText("");
		}

		try {
			mTxtBis.setText(new DateTime(bis).toString(AdacApp.DF_DISPLAY));
			Log.e("savedBis", "R:" + new DateTime(bis).toString(AdacApp.DF_DISPLAY));
		} catch (Exception e) {
			mTxtBis.setText("");
		}

		// Both flags are read before either control is restored. Checking the period toggle forces
		// the ignore box on, so the stored ignore value is applied afterwards and has the last
		// word.
		boolean reisezeit = mSuchkritPrefs.getBoolean("prefs suchkrit reisezeit", false);
		boolean ignore = mSuchkritPrefs.getBoolean("prefs suchkrit ignore empty", false);

		mTogReisezeit.setChecked(reisezeit);
		ignoreBox.setChecked(ignore);

	}

	/**
	 * Fetches today's bookable places and stores, through Prefs, the identifiers Mapper extracts
	 * from the first element of the result. On error it acts only when Prefs reports that the
	 * stored list needs an update. It then unchecks the today toggle, which undoes its count and
	 * key, and shows a notice. Otherwise the earlier list stays in use without a message.
	 */
	private void loadBookableToday() {
		PincampApi.INSTANCE.getBookablePlacesToday().subscribe((l) -> {
			List<String> prns = Mapper.INSTANCE.getPrns(l.get(0));
			Prefs.INSTANCE.insertTodayBookablePlaces(this, prns);
		}, (e) -> {
			if (Prefs.INSTANCE.getTodayBookableUpdateNeeded(this)) {
				mTogBookableToday.setChecked(false);
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
				dlgAlert.setMessage("Die benötigten Daten konnten nicht abgerufen werden, bitte versuchen Sie es später erneut.");
				dlgAlert.setTitle("Hinweis");
				dlgAlert.setPositiveButton("Ok", null);
				dlgAlert.create().show();
			}
			Log.e("BOOKABLE", "ERROR");
		});
	}

	/**
	 * Requests bookable places for the booking range. It sends only when both fields hold text and
	 * the end lies strictly after the start, so equal start and end send nothing. Success stores
	 * the identifiers through Prefs. Failure clears the stored places, unchecks the booking-date
	 * toggle and shows a notice. Both paths close the progress dialog first.
	 */
	private void loadBookableFromTo() {
		if (!txtPinVon.getText().toString().equals("") && !txtPinBis.getText().toString().equals("")) {
			// Sicherstellen, dass der Bis-Wert nicht vor dem Von-Wert liegt.
			DateTime von = AdacApp.DF_DISPLAY.parseDateTime(txtPinVon.getText().toString());
			DateTime bis = AdacApp.DF_DISPLAY.parseDateTime(txtPinBis.getText().toString());

			if (bis.isAfter(von)) {
				dialog.show();
				// The field texts are passed exactly as shown, in DF_DISPLAY form.
				PincampApi.INSTANCE.getBookablePlacesVonBis(txtPinVon.getText().toString(), txtPinBis.getText().toString()).subscribe((l) -> {
					List<String> prns = Mapper.INSTANCE.getPrns(l.get(0));
					Prefs.INSTANCE.insertBookablePlacesFrombis(this, prns);
					dialog.dismiss();
				}, (e) -> {
					dialog.dismiss();
					Prefs.INSTANCE.clearBookablePlacesFrombis(this);
					// Unchecking runs the booking-date listener, which removes the range keys and
					// subtracts one from CountCamp7.
					mTogReisedaten.setChecked(false);
					AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
					dlgAlert.setMessage("Die benötigten Daten konnten nicht abgerufen werden, bitte versuchen Sie es später erneut.");
					dlgAlert.setTitle("Hinweis");
					dlgAlert.setPositiveButton("Ok", null);
					dlgAlert.create().show();
					Log.e("BOOKABLE", "ERROR");
				});
			}
		}
	}

	/**
	 * Sends the criterion name itself as the analytics event name.
	 */
	private void trackCamping(String s) {
		AdacApp.from(this).firebaseTrack(s);
	}

	/**
	 * Same call as trackCamping. It is used for event names shared by several criteria, such as
	 * the discount-card, kids and beach events.
	 */
	private void track(String s) {
		AdacApp.from(this).firebaseTrack(s);
	}

	/**
	 * Unlike the camping variant, it sends one fixed event name and puts the criterion into the
	 * bundle under "kriterium".
	 */
	private void trackStell(String s) {
		Bundle bundle = new Bundle();
		bundle.putString("kriterium", s);
		AdacApp.from(this).firebaseTrack("activate_search_criteria_stellplatz", bundle);

	}

	/**
	 * Sets up the price slider, the season radio pair and the "ignore empty price" box, wires
	 * their listeners and restores the stored range. The slider spans 0 to 120, its thumbs default
	 * to 20 and 100, and it stays disabled until the range is turned on. It runs in both modes
	 * with the same view ids.
	 */
	private void initPreisspanne() {
		final MultiSlider slider1 = (MultiSlider) findViewById(R.id.sliderVergleichspreis);
		CheckBox ignoreBox = (CheckBox) findViewById(R.id.tog_camp_preis_ignore_no_value);
		RelativeLayout ignoreLayout = (RelativeLayout) findViewById(R.id.lay_camp_ignore_no_value_preis);

		LinearLayout saisonLayout = (LinearLayout) findViewById(R.id.lay_saison_auswahl);

		// With min 0 and max 120, the label can range from "0€" to "120€".
		slider1.setMin(0);
		slider1.setMax(120);
		slider1.setEnabled(false);

		slider1.getThumb(0).setValue(20);
		slider1.getThumb(1).setValue(100);

		// -1 marks a range that was never stored. The end value uses the key "prefs suchkrit
		// preisy bis" everywhere in this class, so reads and writes stay paired.
		float von = mSuchkritPrefs.getFloat("prefs suchkrit preis von", -1);
		float bis = mSuchkritPrefs.getFloat("prefs suchkrit preisy bis", -1);

		togPreisspanne = (CheckBox) findViewById(R.id.tog_camp_preisspanne);
		togPreisHS = (RadioButton) findViewById(R.id.tog_hs);
		togPreisNS = (RadioButton) findViewById(R.id.tog_ns);

		// From API 21 the slider's ripple colour is replaced with fully transparent, so touching
		// it shows no ripple. The cast expects the slider background to be a RippleDrawable on
		// those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList stateList = new ColorStateList(
					new int[][]{{0}},
					new int[]{Color.parseColor("#00000000")}
			);

			RippleDrawable rd = (RippleDrawable) slider1.getBackground();
			rd.setColor(stateList);
			slider1.setBackground(rd);
		}

		// Selecting the main season unchecks the off season. Its listener then sees the main
		// season already checked and does not deactivate anything. Unchecking the main season
		// while the off season is also unchecked leaves no season, which hides the season row and
		// turns the price filter off.
		togPreisHS.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				togPreisNS.setChecked(false);
				mSuchkritEditor.putBoolean("prefs suchkrit preisvergleich hs", true);
				mSuchkritEditor.remove("prefs suchkrit preisvergleich ns");
			} else {
				mSuchkritEditor.remove("prefs suchkrit preisvergleich hs");
				if (!togPreisNS.isChecked()) {
					saisonLayout.setVisibility(View.GONE);
					deactivatePreisSection(slider1, ignoreBox, ignoreLayout);
				}
			}
			mSuchkritEditor.commit();
		});

		// Mirror of the main-season listener with the two seasons swapped.
		togPreisNS.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				togPreisHS.setChecked(false);
				mSuchkritEditor.putBoolean("prefs suchkrit preisvergleich ns", true);
				mSuchkritEditor.remove("prefs suchkrit preisvergleich hs");
			} else {
				mSuchkritEditor.remove("prefs suchkrit preisvergleich ns");
				if (!togPreisHS.isChecked()) {
					saisonLayout.setVisibility(View.GONE);
					deactivatePreisSection(slider1, ignoreBox, ignoreLayout);
				}
			}
			mSuchkritEditor.commit();
		});

		// Master toggle handling lives in onPreisspanneChecked, reached through a separate
		// listener class that receives these local views.
		togPreisspanne.setOnCheckedChangeListener(new SuchkriterienActivityPreisspanneListener(this, saisonLayout, slider1, ignoreBox, ignoreLayout));

		// Any thumb move relabels and stores both ends, so the stored pair always matches the
		// slider.
		slider1.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
			updateSliderText(slider1.getThumb(0).getValue(), slider1.getThumb(1).getValue(), false);
			mSuchkritEditor.putFloat("prefs suchkrit preis von", slider1.getThumb(0).getValue());
			mSuchkritEditor.putFloat("prefs suchkrit preisy bis", slider1.getThumb(1).getValue());
			mSuchkritEditor.commit();
		});

		// Stores whether places without a price are kept. The key stays separate from the
		// travel-period ignore key.
		ignoreBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit preisvergleich ignore empty", true);
			} else {
				mSuchkritEditor.remove("prefs suchkrit preisvergleich ignore empty");
			}
			mSuchkritEditor.commit();
		});

		// Restore order: thumbs first, then the master toggle, whose activation stores the current
		// thumbs and forces the ignore box on. Then comes the season, and finally the ignore box,
		// so its stored value wins.
		boolean preisspanne = mSuchkritPrefs.getBoolean("prefs suchkrit preisvergleich", false);
		boolean ignorebool = mSuchkritPrefs.getBoolean("prefs suchkrit preisvergleich ignore empty", false);
		// Read before the toggle is restored: switching it on selects the main season.
		boolean nsbool = mSuchkritPrefs.getBoolean("prefs suchkrit preisvergleich ns", false);

		// Stored floats are cast to int for the thumbs, so 45.0 becomes 45.
		if (von > -1) {
			slider1.getThumb(0).setValue((int) von);
			slider1.getThumb(1).setValue((int) bis);
		}

		togPreisspanne.setChecked(preisspanne);
		// The off season is restored only when the range itself is on. Its listener unchecks the
		// main season that activation selected and stores the off-season flag.
		togPreisNS.setChecked(preisspanne && nsbool);
		ignoreBox.setChecked(ignorebool);
	}

	/**
	 * Price range toggle, called through SuchkriterienActivityPreisspanneListener.
	 */
	void onPreisspanneChecked(LinearLayout saisonLayout, MultiSlider slider1, CheckBox ignoreBox, RelativeLayout ignoreLayout, CompoundButton buttonView, boolean isChecked) {
		// Checking the main season fires its listener, which unchecks the off season and stores
		// the main-season flag; the put below writes it once more. The season row then appears,
		// and activatePreisSection enables the slider and stores the range.
		if (isChecked) {
			togPreisHS.setChecked(true);
			mSuchkritEditor.putBoolean("prefs suchkrit preisvergleich hs", true);
			saisonLayout.setVisibility(View.VISIBLE);
			activatePreisSection(slider1, ignoreBox, ignoreLayout);
		} else {
			// Turning the range off hides the season row and resets the whole price filter.
			saisonLayout.setVisibility(View.GONE);
			deactivatePreisSection(slider1, ignoreBox, ignoreLayout);
		}
	}

	/**
	 * Turns the price filter off. It disables the slider, returns the thumbs to 20 and 100, shows
	 * the neutral label, removes the range and season keys, subtracts one from CountCamp6, and
	 * hides and unchecks the ignore box. The key removals follow the thumb reset, so they are the
	 * last writes for the range keys.
	 */
	private void deactivatePreisSection(MultiSlider slider1, CheckBox ignoreBox, RelativeLayout ignoreLayout) {
		if (Preferences.isCampingSelected()) {
			trackCamping("preisOhne");
		} else {
			trackStell("preisOhne");
		}
		slider1.setEnabled(false);

		slider1.getThumb(0).setValue(20);
		slider1.getThumb(1).setValue(100);

		// Shows the neutral label; the two numbers are ignored when reset is true.
		updateSliderText(0, 0, true);

		mSuchkritEditor.remove("prefs suchkrit preisvergleich ns");
		mSuchkritEditor.remove("prefs suchkrit preisvergleich hs");
		mSuchkritEditor.remove("prefs suchkrit preisvergleich");

		mSuchkritEditor.remove("prefs suchkrit preis von");
		mSuchkritEditor.remove("prefs suchkrit preisy bis");

		mSuchkritEditor.commit();

		// Pairs with the increment in activatePreisSection.
		CountCamp6--;

		ignoreLayout.setVisibility(View.GONE);
		// Unchecking fires the ignore box's listener, which removes the "ignore empty" price key
		// as well.
		ignoreBox.setChecked(false);

		updateCounts();
	}

	/**
	 * Turns the price filter on. It enables the slider, labels and stores the current thumbs
	 * together with the active flag, adds one to CountCamp6 and shows the ignore box checked,
	 * which its listener stores.
	 */
	private void activatePreisSection(MultiSlider slider1, CheckBox ignoreBox, RelativeLayout ignoreLayout) {
		if (Preferences.isCampingSelected()) {
			trackCamping("preis");
		} else {
			trackStell("preis");
		}
		slider1.setEnabled(true);

		// The label comes from the current thumbs, so 20 and 100 give "Preisspanne: 20€ - 100€".
		updateSliderText(slider1.getThumb(0).getValue(), slider1.getThumb(1).getValue(), false);

		mSuchkritEditor.putBoolean("prefs suchkrit preisvergleich", true);

		mSuchkritEditor.putFloat("prefs suchkrit preis von", slider1.getThumb(0).getValue());
		mSuchkritEditor.putFloat("prefs suchkrit preisy bis", slider1.getThumb(1).getValue());
		mSuchkritEditor.commit();

		CountCamp6++;

		ignoreLayout.setVisibility(View.VISIBLE);
		ignoreBox.setChecked(true);
		updateCounts();
	}

	/**
	 * Builds the label with German locale and whole euros. The int cast truncates, so 19.9 shows
	 * as 19.
	 */
	private void updateSliderText(float von, float bis, boolean reset) {
		TextView tx = (TextView) findViewById(R.id.preisSpanne);

		if (reset) {
			tx.setText("Preisspanne verwenden");
		} else {
			tx.setText("Preisspanne: " + String.format(Locale.GERMAN, "%d€", (int) von) + " - " + String.format(Locale.GERMAN, "%d€", (int) bis));
		}

	}

	// Set up listeners and configure UI elements based on stored preferences
	private void initCampingSuchkrit() {
		// Used only with the camping layout. It relies on mTogReisedaten, the booking fields and
		// buttons from onCreate, and on the listener of mTogBookableToday set in initReisezeit.
		CheckBox ignoreBewertung = (CheckBox) findViewById(R.id.tog_ignore_bewertung);

		CheckBox mBtn1 = (CheckBox) findViewById(R.id.tog_camp_adac_profil_tipp2015);
		CheckBox mBtn2 = (CheckBox) findViewById(R.id.tog_camp_adac_profil_best_camping);
		CheckBox mBtn3 = (CheckBox) findViewById(R.id.tog_camp_adac_profil_ausstattung);

		final View ratingPopup = (View) findViewById(R.id.lay_camp_rating_section);
		final View ratingUserPopup = (View) findViewById(R.id.lay_camp_user_rating_section);

		final LinearLayout layoutSection1 = (LinearLayout) findViewById(R.id.layoutSection1);
		final Button btnOpen1 = (Button) findViewById(R.id.btnOpen1);

		final LinearLayout layoutSection2 = (LinearLayout) findViewById(R.id.layoutSection2);
		final Button btnOpen2 = (Button) findViewById(R.id.btnOpen2);

		final LinearLayout layoutSection3 = (LinearLayout) findViewById(R.id.layoutSection3);
		final Button btnOpen3 = (Button) findViewById(R.id.btnOpen3);

		final LinearLayout layoutSection4 = (LinearLayout) findViewById(R.id.layoutSection4);
		final Button btnOpen4 = (Button) findViewById(R.id.btnOpen4);

		final LinearLayout layoutSection5 = (LinearLayout) findViewById(R.id.layoutSection5);
		final Button btnOpen5 = (Button) findViewById(R.id.btnOpen5);

		final LinearLayout layoutSection6 = (LinearLayout) findViewById(R.id.layoutSection6);
		final Button btnOpen6 = (Button) findViewById(R.id.btnOpen6);

		final LinearLayout layoutSection7 = (LinearLayout) findViewById(R.id.layoutSection7);
		final Button btnOpen7 = (Button) findViewById(R.id.btnOpen7);

		final RelativeLayout layoutOpen1 = (RelativeLayout) findViewById(R.id.layoutOpen1);
		final RelativeLayout layoutOpen2 = (RelativeLayout) findViewById(R.id.layoutOpen2);
		final RelativeLayout layoutOpen3 = (RelativeLayout) findViewById(R.id.layoutOpen3);
		final RelativeLayout layoutOpen4 = (RelativeLayout) findViewById(R.id.layoutOpen4);
		final RelativeLayout layoutOpen5 = (RelativeLayout) findViewById(R.id.layoutOpen5);
		final RelativeLayout layoutOpen6 = (RelativeLayout) findViewById(R.id.layoutOpen6);
		final RelativeLayout layoutOpen7 = (RelativeLayout) findViewById(R.id.layoutOpen7);

		// Ausklappen / Einklappen entsprechend
		if (VotingAccount.loadSuchkriterien(this).campOpen1) {
			// Each of the seven sections opens or closes from its flag in SuchkriterienVO, and the
			// arrow shows close or open to match. The VO is loaded anew for every check.
			layoutSection1.setVisibility(View.VISIBLE);
			btnOpen1.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection1.setVisibility(View.GONE);
			btnOpen1.setBackgroundResource(R.drawable.btn_open);
		}

		if (VotingAccount.loadSuchkriterien(this).campOpen2) {
			layoutSection2.setVisibility(View.VISIBLE);
			btnOpen2.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection2.setVisibility(View.GONE);
			btnOpen2.setBackgroundResource(R.drawable.btn_open);
		}

		if (VotingAccount.loadSuchkriterien(this).campOpen3) {
			layoutSection3.setVisibility(View.VISIBLE);
			btnOpen3.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection3.setVisibility(View.GONE);
			btnOpen3.setBackgroundResource(R.drawable.btn_open);
		}

		if (VotingAccount.loadSuchkriterien(this).campOpen4) {
			layoutSection4.setVisibility(View.VISIBLE);
			btnOpen4.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection4.setVisibility(View.GONE);
			btnOpen4.setBackgroundResource(R.drawable.btn_open);
		}

		if (VotingAccount.loadSuchkriterien(this).campOpen5) {
			layoutSection5.setVisibility(View.VISIBLE);
			btnOpen5.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection5.setVisibility(View.GONE);
			btnOpen5.setBackgroundResource(R.drawable.btn_open);
		}

		if (VotingAccount.loadSuchkriterien(this).campOpen6) {
			layoutSection6.setVisibility(View.VISIBLE);
			btnOpen6.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection6.setVisibility(View.GONE);
			btnOpen6.setBackgroundResource(R.drawable.btn_open);
		}

		if (VotingAccount.loadSuchkriterien(this).campOpen7) {
			layoutSection7.setVisibility(View.VISIBLE);
			btnOpen7.setBackgroundResource(R.drawable.btn_close);
		} else {
			layoutSection7.setVisibility(View.GONE);
			btnOpen7.setBackgroundResource(R.drawable.btn_open);
		}

		// The arrow button and the header layout flip the same section. Each click loads the VO
		// again, changes only this section's flag and saves it, so the other sections keep their
		// stored state.
		btnOpen1.setOnClickListener((view) -> {
			if (layoutSection1.getVisibility() == View.VISIBLE) {
				layoutSection1.setVisibility(View.GONE);
				btnOpen1.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen1 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection1.setVisibility(View.VISIBLE);
				btnOpen1.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen1 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen2.setOnClickListener((view) -> {
			if (layoutSection2.getVisibility() == View.VISIBLE) {
				layoutSection2.setVisibility(View.GONE);
				btnOpen2.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen2 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection2.setVisibility(View.VISIBLE);
				btnOpen2.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen2 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen3.setOnClickListener((view) -> {
			if (layoutSection3.getVisibility() == View.VISIBLE) {
				layoutSection3.setVisibility(View.GONE);
				btnOpen3.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen3 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection3.setVisibility(View.VISIBLE);
				btnOpen3.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen3 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen4.setOnClickListener((view) -> {
			if (layoutSection4.getVisibility() == View.VISIBLE) {
				layoutSection4.setVisibility(View.GONE);
				btnOpen4.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen4 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection4.setVisibility(View.VISIBLE);
				btnOpen4.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen4 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen5.setOnClickListener((view) -> {
			if (layoutSection5.getVisibility() == View.VISIBLE) {
				layoutSection5.setVisibility(View.GONE);
				btnOpen5.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen5 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection5.setVisibility(View.VISIBLE);
				btnOpen5.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen5 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen6.setOnClickListener((view) -> {
			if (layoutSection6.getVisibility() == View.VISIBLE) {
				layoutSection6.setVisibility(View.GONE);
				btnOpen6.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen6 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection6.setVisibility(View.VISIBLE);
				btnOpen6.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen6 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen7.setOnClickListener((view) -> {
			if (layoutSection7.getVisibility() == View.VISIBLE) {
				layoutSection7.setVisibility(View.GONE);
				btnOpen7.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen7 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection7.setVisibility(View.VISIBLE);
				btnOpen7.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen7 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		// The header rows repeat the arrow handlers, so a tap anywhere on a header behaves like a
		// tap on its arrow.
		layoutOpen1.setOnClickListener((view) -> {
			if (layoutSection1.getVisibility() == View.VISIBLE) {
				layoutSection1.setVisibility(View.GONE);
				btnOpen1.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen1 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection1.setVisibility(View.VISIBLE);
				btnOpen1.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen1 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen2.setOnClickListener((view) -> {
			if (layoutSection2.getVisibility() == View.VISIBLE) {
				layoutSection2.setVisibility(View.GONE);
				btnOpen2.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen2 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection2.setVisibility(View.VISIBLE);
				btnOpen2.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen2 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen3.setOnClickListener((view) -> {
			if (layoutSection3.getVisibility() == View.VISIBLE) {
				layoutSection3.setVisibility(View.GONE);
				btnOpen3.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen3 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection3.setVisibility(View.VISIBLE);
				btnOpen3.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen3 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen4.setOnClickListener((view) -> {
			if (layoutSection4.getVisibility() == View.VISIBLE) {
				layoutSection4.setVisibility(View.GONE);
				btnOpen4.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen4 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection4.setVisibility(View.VISIBLE);
				btnOpen4.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen4 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen5.setOnClickListener((view) -> {
			if (layoutSection5.getVisibility() == View.VISIBLE) {
				layoutSection5.setVisibility(View.GONE);
				btnOpen5.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen5 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection5.setVisibility(View.VISIBLE);
				btnOpen5.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen5 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen6.setOnClickListener((view) -> {
			if (layoutSection6.getVisibility() == View.VISIBLE) {
				layoutSection6.setVisibility(View.GONE);
				btnOpen6.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen6 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection6.setVisibility(View.VISIBLE);
				btnOpen6.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen6 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen7.setOnClickListener((view) -> {
			if (layoutSection7.getVisibility() == View.VISIBLE) {
				layoutSection7.setVisibility(View.GONE);
				btnOpen7.setBackgroundResource(R.drawable.btn_open);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen7 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection7.setVisibility(View.VISIBLE);
				btnOpen7.setBackgroundResource(R.drawable.btn_close);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.campOpen7 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		// Seven info buttons. btnShowInfo4 and btnShowInfo5 show the same hint resource.
		final Button reisezeitInfo = (Button) findViewById(R.id.btnShowInfo1);
		final Button profilInfo = (Button) findViewById(R.id.btnShowInfo2);
		final Button campcardInfo = (Button) findViewById(R.id.btnShowInfo3);
		final Button stellplatzInfo = (Button) findViewById(R.id.btnShowInfo4);
		final Button pinInfo = (Button) findViewById(R.id.btnShowInfo5);
		final Button priceInfo = (Button) findViewById(R.id.btnShowInfo6);
		final Button reisedatenInfo = (Button) findViewById(R.id.btnShowInfo7);

		// The popup opens when the finger lifts, at the raw screen position of the touch.
		// Returning true consumes only that up event; down and move events still reach the button.
		reisezeitInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_reisezeit_hint), true);
				return true;
			} else {
				return false;
			}
		});

		profilInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_profil_hint), true);
				return true;
			} else {
				return false;
			}
		});

		campcardInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_rabattestell_hint), true);
				return true;
			} else {
				return false;
			}
		});

		stellplatzInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_ausstattung_hint), true);
				return true;
			} else {
				return false;
			}
		});

		pinInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_ausstattung_hint), true);
				return true;
			} else {
				return false;
			}
		});

		priceInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The price and booking hints are inline German strings rather than string
				// resources.
				showPopup(event.getRawX(), event.getRawY(), "Nur Plätze in der gewählten Preisspanne anzeigen. Berücksichtigt wird der Preis für 2 Erwachsene inklusive Stellplatz für eine Nacht, wahlweise in der Haupt- oder Nebensaison.", true);
				return true;
			} else {
				return false;
			}
		});

		reisedatenInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), "Suche Campingplätze, die online gebucht werden können.", true);
				return true;
			} else {
				return false;
			}
		});

		// Booking-start watcher. Every change, typed or set from code, requests bookable places
		// unless the one-shot flag is off.
		txtPinVon.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// skipped once when the text was set from code
				if (shouldLoadBookablePlaces) {
					loadBookableFromTo();
				}

				// Re-armed after each change, so one false value suppresses exactly one request.
				shouldLoadBookablePlaces = true;
			}
		});

		// The booking-end watcher has no flag. Any non-empty end text calls loadBookableFromTo,
		// which still waits until both fields are filled and the end lies after the start.
		txtPinBis.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (!txtPinBis.getText().toString().equals("")) {
					loadBookableFromTo();
				}
			}
		});

		// Booking dates on: adds one to section 7, turns bookable-today off, enables the pickers,
		// shows the fields, fills empty fields with today and today plus a week, and stores the
		// flag and both texts. Off: clears the texts, disables and hides the fields, removes the
		// keys and drops the stored places.
		mTogReisedaten.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {

				CountCamp7++;
				// Unchecking bookable-today runs its listener, which subtracts its own count, so
				// the two toggles never stay on together.
				mTogBookableToday.setChecked(false);

				btnPinVon.setEnabled(true);
				btnPinBis.setEnabled(true);
				pincampReisedaten.setVisibility(View.VISIBLE);

				// Suppresses the request that filling the start field would trigger. Filling an
				// empty end field lets the end watcher send the request once both fields hold
				// dates.
				shouldLoadBookablePlaces = false;

				if (txtPinVon.getText().toString().equals("")) {
					DateTime todayDate = new DateTime(System.currentTimeMillis());
					txtPinVon.setText(todayDate.toString(AdacApp.DF_DISPLAY));
				}

				if (txtPinBis.getText().toString().equals("")) {
					DateTime weekDate = new DateTime(System.currentTimeMillis() + WEEK_MILLIS);
					txtPinBis.setText(weekDate.toString(AdacApp.DF_DISPLAY));
				}

				trackCamping("reisezeitBuchbar");
				// Booking dates are stored as display strings, unlike the DF_STORE travel period.
				// checkReisedaten and onFinishDateDialog read and write them in DF_DISPLAY.
				mSuchkritEditor.putBoolean("prefs suchkrit pin reisedaten", true);
				mSuchkritEditor.putString("prefs suchkrit pin zeit von", txtPinVon.getText().toString());
				mSuchkritEditor.putString("prefs suchkrit pin zeit bis", txtPinBis.getText().toString());
			} else {
				CountCamp7--;
				// The end is cleared first, so its watcher sees empty text and sends nothing.
				// Clearing the start then passes its watcher, but loadBookableFromTo finds the end
				// empty and also sends nothing.
				txtPinBis.setText("");
				txtPinVon.setText("");

				btnPinVon.setEnabled(false);
				btnPinBis.setEnabled(false);

				pincampReisedaten.setVisibility(View.GONE);

				mSuchkritEditor.remove("prefs suchkrit pin reisedaten");
				mSuchkritEditor.remove("prefs suchkrit pin zeit von");
				mSuchkritEditor.remove("prefs suchkrit pin zeit bis");
				// Drops the places stored for the range together with the range keys.
				Prefs.INSTANCE.clearBookablePlacesFrombis(this);
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Restore order: the flag suppresses the start watcher's request, and the end text then
		// triggers one if both dates are present. The toggle restored afterwards adds its count
		// and, since both texts are already set, keeps the stored dates.
		String von = mSuchkritPrefs.getString("prefs suchkrit pin zeit von", "");
		String bis = mSuchkritPrefs.getString("prefs suchkrit pin zeit bis", "");
		shouldLoadBookablePlaces = false;
		txtPinVon.setText(von);
		txtPinBis.setText(bis);

		boolean reisezeit = mSuchkritPrefs.getBoolean("prefs suchkrit pin reisedaten", false);
		mTogReisedaten.setChecked(reisezeit);

		// The start picker opens at today.
		btnPinVon.setOnClickListener((view) -> {
			DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.YYYY");
			SuchkriterienActivity.this.showEditDateDialog(SuchkriterienActivity.this, txtPinVon, DateTime.now());
		});

		// The end picker opens one day after the shown start, parsed with the pattern
		// "dd.MM.YYYY". The button is enabled only while booking dates are on, and the start field
		// holds a date then.
		btnPinBis.setOnClickListener((view) -> {
			DateTimeFormatter dtf = DateTimeFormat.forPattern("dd.MM.YYYY");
			DateTime startDateTime = dtf.parseDateTime(txtPinVon.getText().toString());
			SuchkriterienActivity.this.showEditDateDialog(SuchkriterienActivity.this, txtPinBis, startDateTime.plusDays(1));
		});

		final RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		final RatingBar ratingUserBar = (RatingBar) findViewById(R.id.userRatingBar);

		// The tipp and best-place boxes exclude each other. With tipp on, checking best unchecks
		// tipp (−1) and adds its own (+1), so CountCamp4 stays at 1.
		mBtn1.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("tipp");
				if (mBtn2.isChecked()) mBtn2.setChecked(false);
				mSuchkritEditor.putBoolean("prefs suchkrit profil tipp2015", true);
				CountCamp4 += 1;
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil tipp2015");
				CountCamp4 -= 1;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn2.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("superplatz");
				if (mBtn1.isChecked()) mBtn1.setChecked(false);
				mSuchkritEditor.putBoolean("prefs suchkrit profil best", true);
				CountCamp4 += 1;
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil best");
				CountCamp4 -= 1;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// The equipment-profile box is independent of the other two but counts in the same
		// section.
		mBtn3.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("sanitaerProfil");
				mSuchkritEditor.putBoolean("prefs suchkrit profil ausstattung", true);
				CountCamp4 += 1;
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil ausstattung");
				CountCamp4 -= 1;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Row with the "ignore places without rating" box. It is visible only while the plain
		// rating is above zero.
		final RelativeLayout lBewertung = (RelativeLayout) findViewById(R.id.lay_ignore_bewertung);

		// A user rating above zero is stored and counted once per popup, thanks to
		// lastCampingUserRating. Zero removes the key and subtracts one.
		ratingUserBar.setOnRatingBarChangeListener((ratingUserBar1, rating, fromUser) -> {
			if (rating > 0) {
				mSuchkritEditor.putFloat("prefs suchkrit profil user rating", rating);

				if (lastCampingUserRating == 0) {
					CountCamp4++;
				}
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil user rating");
				CountCamp4--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Same scheme for the plain rating, which also shows or hides the ignore row. Going from 0
		// to 3 stars adds one. Going from 3 to 4 adds nothing, because the value captured when the
		// popup opened was 3.
		ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
			if (rating > 0) {
				mSuchkritEditor.putFloat("prefs suchkrit profil rating", rating);

				if (lastCampingRating == 0) {
					CountCamp4++;
				}

				lBewertung.setVisibility(View.VISIBLE);
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil rating");
				CountCamp4--;
				lBewertung.setVisibility(View.GONE);
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Captures the rating before the popup opens so the listener can tell a new filter from a
		// changed one. The popup returns its result through onDismissRatingPopup.
		ratingPopup.setOnClickListener(view -> {
			isUserRating = false;
			lastCampingRating = ratingBar.getRating();
			new RatingPopupWindow(SuchkriterienActivity.this, ratingBar, SuchkriterienActivity.this).showLikeQuickAction(rootView);
		});

		ratingUserPopup.setOnClickListener(view -> {
			isUserRating = true;
			lastCampingUserRating = ratingUserBar.getRating();
			new RatingUserPopupWindow(SuchkriterienActivity.this, ratingUserBar, SuchkriterienActivity.this).showLikeQuickAction(rootView);
		});

		// The camping key ends in " c" and stays separate from the stell key for the same box.
		ignoreBewertung.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit ignore empty bewertung c", true);
			} else {
				mSuchkritEditor.remove("prefs suchkrit ignore empty bewertung c");
			}
			mSuchkritEditor.commit();
		});

		boolean ignoreempty = mSuchkritPrefs.getBoolean("prefs suchkrit ignore empty bewertung c", false);
		ignoreBewertung.setChecked(ignoreempty);

		// Restored after wiring, so each stored true fires its listener and rebuilds CountCamp4.
		mBtn1.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit profil tipp2015", false));
		mBtn2.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit profil best", false));
		mBtn3.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit profil ausstattung", false));

		// A stored rating above zero fires the listener. lastCampingRating is still 0 at that
		// point, so CountCamp4 gains one.
		ratingBar.setRating(mSuchkritPrefs.getFloat("prefs suchkrit profil rating", 0));
		ratingUserBar.setRating(mSuchkritPrefs.getFloat("prefs suchkrit profil user rating", 0));

		final CheckBox mBtn4 = (CheckBox) findViewById(R.id.tog_camp_campcard_camping);
		final CheckBox mBtn5 = (CheckBox) findViewById(R.id.tog_camp_campcard_miete);

		// The discount-card boxes count in CountCamp3 and send two tracking events each.
		mBtn4.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("campcardCamping");
				track("campcard_filter_activated");
				mSuchkritEditor.putBoolean("prefs suchkrit campcard camping", true);
				CountCamp3 += 1;
			} else {
				mSuchkritEditor.remove("prefs suchkrit campcard camping");
				CountCamp3 -= 1;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn5.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("campcardMiet");
				track("campcard_filter_activated");
				mSuchkritEditor.putBoolean("prefs suchkrit campcard miete", true);
				CountCamp3 += 1;
			} else {
				mSuchkritEditor.remove("prefs suchkrit campcard miete");
				CountCamp3 -= 1;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn4.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit campcard camping", false));
		mBtn5.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit campcard miete", false));

		// Section-1 equipment boxes counted in CountCamp1, followed by the dog selector.
		final CheckBox audioDSAI = (CheckBox) findViewById(R.id.tog_camp_ausstattung_kinder);
		final CheckBox audioDSAI2 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_mietunterkuenfte);
		final CheckBox audioDSAI3 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_servicestation);
		final CheckBox audioDSAI4 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_abwassertanks);
		final CheckBox audioDSAI5 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_uebernachtung);

		final CheckBox mBtn8 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_meer);
		final CheckBox mBtn9 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_see);
		final CheckBox mBtn10 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_fluss);
		final CheckBox mBtn11 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_wlan);
		final CheckBox mBtn12 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_nachts_ruhig);
		final CheckBox mBtn13 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_schoen_gelegen);
		final CheckBox mBtn14 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_schwimmbad);
		final CheckBox mBtn15 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_fkk);

		SegmentedRadioGroup segmentHunde = (SegmentedRadioGroup) findViewById(R.id.segHunde);

		// Every box follows one pattern. On, it tracks, stores true and adds one. Off, it removes
		// the key and subtracts one. Either way it commits and refreshes the labels.
		audioDSAI.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("kinderfreundlich");
				track("kids_filter_activated");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung kinderfreundlich", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung kinderfreundlich");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		audioDSAI2.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("mietunterkünfte");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung miet", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung miet");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		audioDSAI3.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("servicestation");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung service", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung service");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		audioDSAI4.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("abwassertank");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung abwassertanks", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung abwassertanks");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		audioDSAI5.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("stellplatzAussen");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung uebernachtung", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung uebernachtung");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn8.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				// Sea, lake and river each also send the shared beach event.
				track("beach_filter_activated");
				trackCamping("meer");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung meer", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung meer");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn9.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				track("beach_filter_activated");
				trackCamping("see");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung see", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung see");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn10.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				track("beach_filter_activated");
				trackCamping("fluss");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung fluss", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung fluss");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn11.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("wlan");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung wlan", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung wlan");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn12.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("nachtsRuhe");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung ruhig", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung ruhig");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn13.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("schoeneLage");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung schoen", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung schoen");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn15.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("fkk");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung fkk", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung fkk");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn14.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("schwimmbad");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung schwimmbad", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung schwimmbad");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Three-state dog filter: 2 means allowed (button_one), 0 forbidden (button_three), 1 or a
		// missing key means no filter (button_two). Going from no filter to either choice adds
		// one. Switching between allowed and forbidden reads a stored value that is not 1 and adds
		// nothing. Going back to no filter subtracts one.
		segmentHunde.setOnCheckedChangeListener((radioGroup, id) -> {
			if (id == R.id.button_one) {
				trackCamping("hundeErlaubt");
				if (mSuchkritPrefs.getInt("prefs suchkrit ausstattung hundeneu", 1) == 1) {
					CountCamp1++;
				}
				mSuchkritEditor.putInt("prefs suchkrit ausstattung hundeneu", 2);
			} else if (id == R.id.button_two) {
				CountCamp1--;
				mSuchkritEditor.remove("prefs suchkrit ausstattung hundeneu");
			} else if (id == R.id.button_three) {
				trackCamping("hundeVerboten");
				if (mSuchkritPrefs.getInt("prefs suchkrit ausstattung hundeneu", 1) == 1) {
					CountCamp1++;
				}
				mSuchkritEditor.putInt("prefs suchkrit ausstattung hundeneu", 0);
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// At restore the count is added here for 0 or 2. check() then reaches the listener, which
		// reads the same stored value, finds it is not 1, and does not add a second time.
		int valueHund = mSuchkritPrefs.getInt("prefs suchkrit ausstattung hundeneu", 1);

		if (valueHund == 0) {
			CountCamp1++;
			segmentHunde.check(R.id.button_three);
		} else if (valueHund == 1) {
			segmentHunde.check(R.id.button_two);
		} else {
			CountCamp1++;
			segmentHunde.check(R.id.button_one);
		}

		// Each restored true fires its listener and adds to CountCamp1.
		audioDSAI2.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung miet", false));
		audioDSAI3.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung service", false));
		audioDSAI4.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung abwassertanks", false));
		audioDSAI5.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung uebernachtung", false));

		mBtn8.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung meer", false));
		mBtn9.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung see", false));
		mBtn10.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung fluss", false));
		mBtn11.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung wlan", false));
		mBtn12.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung ruhig", false));
		mBtn13.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung schoen", false));
		mBtn14.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung schwimmbad", false));
		mBtn15.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung fkk", false));
		audioDSAI.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung kinderfreundlich", false));

		// Section-2 group counted in CountCamp2, except mBtn17, whose listener adds to CountCamp1.
		final CheckBox mBtn16 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_mietbad);
		final CheckBox mBtn17 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_autobahnnah);
		final CheckBox mBtn18 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_wickelraum);
		final CheckBox mBtn19 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_sanikabine_roll);
		final CheckBox mBtn20 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_sanikabine_eing);
		final CheckBox mBtn21 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_laden);
		final CheckBox mBtn22 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_gaststaette);

		final CheckBox mBtn23 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_kinderspielplatz);
		final CheckBox mBtn24 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_abenteuerspielplatz);
		final CheckBox mBtn25 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_indoorspielplatz);
		final CheckBox mBtn26 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_wasserspielplatz);

		final CheckBox mBtn27 = (CheckBox) findViewById(R.id.tog_camp_ausstattung_abwasser);

		mBtn16.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("mietbad");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung mietbad", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung mietbad");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn17.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("autobahnnah");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung autobahnnah", true);
				CountCamp1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung autobahnnah");
				CountCamp1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn18.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("babywickelraum");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung wickelraum", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung wickelraum");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn19.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("rollstuhlSanitaer");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung saniroll", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung saniroll");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn20.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("saniEingeschr");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung sanieing", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung sanieing");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn21.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("lebensmittel");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung laden", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung laden");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn22.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("gaststaette");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung gaststaette", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung gaststaette");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn23.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("spielplatz");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung kinderspielplatz", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung kinderspielplatz");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn24.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("spielplatzAbenteuer");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung abenteuerspielplatz", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung abenteuerspielplatz");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn25.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("spielplatzIndoor");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung indoorspielplatz", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung indoorspielplatz");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn26.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("spielplatzWasser");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung wasserspielplatz", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung wasserspielplatz");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Last box of the second group, stored under "prefs suchkrit ausstattung abwasser", which
		// differs from the key "abwassertanks" of the section-1 box.
		mBtn27.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackCamping("kombiAnschluss");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung abwasser", true);
				CountCamp2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung abwasser");
				CountCamp2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Restores the second group. Each stored true adds to its counter through its listener.
		mBtn16.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung mietbad", false));
		mBtn17.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung autobahnnah", false));
		mBtn18.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung wickelraum", false));
		mBtn19.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung saniroll", false));
		mBtn20.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung sanieing", false));
		mBtn21.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung laden", false));
		mBtn22.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung gaststaette", false));
		mBtn23.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung kinderspielplatz", false));
		mBtn24.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung abenteuerspielplatz", false));
		mBtn25.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung indoorspielplatz", false));
		mBtn26.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung wasserspielplatz", false));
		mBtn27.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung abwasser", false));

		// The reset button gets every local control through a separate listener class, which calls
		// onCampingSuchkritClick.
		Button btnClear = (Button) findViewById(R.id.btn_camp_reset);
		btnClear.setOnClickListener(new SuchkriterienActivityCampingClickListener(this, mBtn1, mBtn2, mBtn3, ratingBar, ratingUserBar, mBtn4, mBtn5, audioDSAI2, audioDSAI3, audioDSAI4, audioDSAI5, mBtn8, mBtn9, mBtn10, mBtn11, mBtn12, mBtn13, mBtn14, audioDSAI, mBtn15, mBtn16, mBtn17, mBtn18, mBtn19, mBtn20, mBtn21, mBtn22, mBtn23, mBtn24, mBtn25, mBtn26, mBtn27, segmentHunde));
	}

	/**
	 * Camping reset button, called through SuchkriterienActivityCampingClickListener.
	 */
	void onCampingSuchkritClick(CheckBox mBtn1, CheckBox mBtn2, CheckBox mBtn3, RatingBar ratingBar, RatingBar ratingUserBar, CheckBox mBtn4, CheckBox mBtn5, CheckBox audioDSAI2, CheckBox audioDSAI3, CheckBox audioDSAI4, CheckBox audioDSAI5, CheckBox mBtn8, CheckBox mBtn9, CheckBox mBtn10, CheckBox mBtn11, CheckBox mBtn12, CheckBox mBtn13, CheckBox mBtn14, CheckBox audioDSAI, CheckBox mBtn15, CheckBox mBtn16, CheckBox mBtn17, CheckBox mBtn18, CheckBox mBtn19, CheckBox mBtn20, CheckBox mBtn21, CheckBox mBtn22, CheckBox mBtn23, CheckBox mBtn24, CheckBox mBtn25, CheckBox mBtn26, CheckBox mBtn27, SegmentedRadioGroup segmentHunde, View view) {
			// Unchecks every control first, so each listener removes its key and subtracts its
			// count. It then clears the whole file and sets the counters to zero, so the headers
			// show 0 whatever the listeners left.
			mTogReisezeit.setChecked(false);

			// Bookable toggles are unchecked before the booking dates. Places for the range are
			// cleared here, and the booking-date listener clears them again if it was on.
			mTogBookable.setChecked(false);
			mTogBookableToday.setChecked(false);
			Prefs.INSTANCE.clearBookablePlacesFrombis(SuchkriterienActivity.this);
			mTogReisedaten.setChecked(false);

			// Unchecking the master price toggle runs deactivatePreisSection, which adjusts
			// CountCamp6 and removes the price keys.
			togPreisspanne.setChecked(false);
			mBtn1.setChecked(false);
			mBtn2.setChecked(false);
			mBtn3.setChecked(false);
			ratingBar.setRating(0);
			ratingUserBar.setRating(0);
			mBtn4.setChecked(false);
			mBtn5.setChecked(false);
			audioDSAI2.setChecked(false);
			audioDSAI3.setChecked(false);
			audioDSAI4.setChecked(false);
			audioDSAI5.setChecked(false);
			mBtn8.setChecked(false);
			mBtn9.setChecked(false);
			mBtn10.setChecked(false);
			mBtn11.setChecked(false);
			mBtn12.setChecked(false);
			mBtn13.setChecked(false);
			mBtn14.setChecked(false);
			audioDSAI.setChecked(false);
			mBtn15.setChecked(false);
			mBtn16.setChecked(false);
			mBtn17.setChecked(false);
			mBtn18.setChecked(false);
			mBtn19.setChecked(false);
			mBtn20.setChecked(false);
			mBtn21.setChecked(false);
			mBtn22.setChecked(false);
			mBtn23.setChecked(false);
			mBtn24.setChecked(false);
			mBtn25.setChecked(false);
			mBtn26.setChecked(false);
			mBtn27.setChecked(false);
			// button_two is the "no dog filter" state.
			segmentHunde.check(R.id.button_two);

			// clear() also removes keys that no control still owns, such as season or ignore
			// flags. After the commit the mode's file holds no filter keys.
			mSuchkritEditor.clear();
			mSuchkritEditor.commit();

			// Counters are set to zero only after all listeners have run, so the final label
			// values are 0.
			CountCamp1 = 0;
			CountCamp2 = 0;
			CountCamp3 = 0;
			CountCamp4 = 0;
			CountCamp5 = 0;
			CountCamp7 = 0;
			updateCounts();

	}

	/**
	 * Stell counterpart of initCampingSuchkrit. It has six sections with stellOpen flags and
	 * _stell arrows, one rating bar, one discount card, fifteen equipment boxes and the dog
	 * selector under its own key. The reset handler is defined inline.
	 */
	private void initStellSuchkrit() {
		CheckBox ignoreBewertung = (CheckBox) findViewById(R.id.tog_ignore_bewertung);
		// The comfort box counts in CountStell4 together with the rating.
		CheckBox mBtn1 = (CheckBox) findViewById(R.id.tog_stell_adac_profil_comfort_platz);

		final LinearLayout layoutSection1 = (LinearLayout) findViewById(R.id.layoutSection1);
		final Button btnOpen1 = (Button) findViewById(R.id.btnOpen1);

		final LinearLayout layoutSection2 = (LinearLayout) findViewById(R.id.layoutSection2);
		final Button btnOpen2 = (Button) findViewById(R.id.btnOpen2);

		final LinearLayout layoutSection3 = (LinearLayout) findViewById(R.id.layoutSection3);
		final Button btnOpen3 = (Button) findViewById(R.id.btnOpen3);

		final LinearLayout layoutSection4 = (LinearLayout) findViewById(R.id.layoutSection4);
		final Button btnOpen4 = (Button) findViewById(R.id.btnOpen4);

		final LinearLayout layoutSection5 = (LinearLayout) findViewById(R.id.layoutSection5);
		final Button btnOpen5 = (Button) findViewById(R.id.btnOpen5);

		final LinearLayout layoutSection6 = (LinearLayout) findViewById(R.id.layoutSection6);
		final Button btnOpen6 = (Button) findViewById(R.id.btnOpen6);

		final RelativeLayout layoutOpen1 = (RelativeLayout) findViewById(R.id.layoutOpen1);
		final RelativeLayout layoutOpen2 = (RelativeLayout) findViewById(R.id.layoutOpen2);
		final RelativeLayout layoutOpen3 = (RelativeLayout) findViewById(R.id.layoutOpen3);
		final RelativeLayout layoutOpen4 = (RelativeLayout) findViewById(R.id.layoutOpen4);
		final RelativeLayout layoutOpen5 = (RelativeLayout) findViewById(R.id.layoutOpen5);
		final RelativeLayout layoutOpen6 = (RelativeLayout) findViewById(R.id.layoutOpen6);

		// Ausklappen / Einklappen entsprechend
		if (VotingAccount.loadSuchkriterien(this).stellOpen1) {
			// Open state comes from the stell flags of the same SuchkriterienVO that the camping
			// screen uses for its camp flags.
			layoutSection1.setVisibility(View.VISIBLE);
			btnOpen1.setBackgroundResource(R.drawable.btn_close_stell);
		} else {
			layoutSection1.setVisibility(View.GONE);
			btnOpen1.setBackgroundResource(R.drawable.btn_open_stell);
		}

		if (VotingAccount.loadSuchkriterien(this).stellOpen2) {
			layoutSection2.setVisibility(View.VISIBLE);
			btnOpen2.setBackgroundResource(R.drawable.btn_close_stell);
		} else {
			layoutSection2.setVisibility(View.GONE);
			btnOpen2.setBackgroundResource(R.drawable.btn_open_stell);
		}

		if (VotingAccount.loadSuchkriterien(this).stellOpen3) {
			layoutSection3.setVisibility(View.VISIBLE);
			btnOpen3.setBackgroundResource(R.drawable.btn_close_stell);
		} else {
			layoutSection3.setVisibility(View.GONE);
			btnOpen3.setBackgroundResource(R.drawable.btn_open_stell);
		}

		if (VotingAccount.loadSuchkriterien(this).stellOpen4) {
			layoutSection4.setVisibility(View.VISIBLE);
			btnOpen4.setBackgroundResource(R.drawable.btn_close_stell);
		} else {
			layoutSection4.setVisibility(View.GONE);
			btnOpen4.setBackgroundResource(R.drawable.btn_open_stell);
		}

		if (VotingAccount.loadSuchkriterien(this).stellOpen5) {
			layoutSection5.setVisibility(View.VISIBLE);
			btnOpen5.setBackgroundResource(R.drawable.btn_close_stell);
		} else {
			layoutSection5.setVisibility(View.GONE);
			btnOpen5.setBackgroundResource(R.drawable.btn_open_stell);
		}

		if (VotingAccount.loadSuchkriterien(this).stellOpen6) {
			layoutSection6.setVisibility(View.VISIBLE);
			btnOpen6.setBackgroundResource(R.drawable.btn_close_stell);
		} else {
			layoutSection6.setVisibility(View.GONE);
			btnOpen6.setBackgroundResource(R.drawable.btn_open_stell);
		}

		// As in camping mode, the arrow and the header both flip a section and save only its own
		// flag.
		btnOpen1.setOnClickListener((view) -> {
			if (layoutSection1.getVisibility() == View.VISIBLE) {
				layoutSection1.setVisibility(View.GONE);
				btnOpen1.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen1 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection1.setVisibility(View.VISIBLE);
				btnOpen1.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen1 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen2.setOnClickListener((view) -> {
			if (layoutSection2.getVisibility() == View.VISIBLE) {
				layoutSection2.setVisibility(View.GONE);
				btnOpen2.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen2 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection2.setVisibility(View.VISIBLE);
				btnOpen2.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen2 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen3.setOnClickListener((view) -> {
			if (layoutSection3.getVisibility() == View.VISIBLE) {
				layoutSection3.setVisibility(View.GONE);
				btnOpen3.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen3 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection3.setVisibility(View.VISIBLE);
				btnOpen3.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen3 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen4.setOnClickListener((view) -> {
			if (layoutSection4.getVisibility() == View.VISIBLE) {
				layoutSection4.setVisibility(View.GONE);
				btnOpen4.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen4 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection4.setVisibility(View.VISIBLE);
				btnOpen4.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen4 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen5.setOnClickListener((view) -> {
			if (layoutSection5.getVisibility() == View.VISIBLE) {
				layoutSection5.setVisibility(View.GONE);
				btnOpen5.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen5 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection5.setVisibility(View.VISIBLE);
				btnOpen5.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen5 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		btnOpen6.setOnClickListener((view) -> {
			if (layoutSection6.getVisibility() == View.VISIBLE) {
				layoutSection6.setVisibility(View.GONE);
				btnOpen6.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen6 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection6.setVisibility(View.VISIBLE);
				btnOpen6.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen6 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen1.setOnClickListener((view) -> {
			if (layoutSection1.getVisibility() == View.VISIBLE) {
				layoutSection1.setVisibility(View.GONE);
				btnOpen1.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen1 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection1.setVisibility(View.VISIBLE);
				btnOpen1.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen1 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen2.setOnClickListener((view) -> {
			if (layoutSection2.getVisibility() == View.VISIBLE) {
				layoutSection2.setVisibility(View.GONE);
				btnOpen2.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen2 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection2.setVisibility(View.VISIBLE);
				btnOpen2.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen2 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen3.setOnClickListener((view) -> {
			if (layoutSection3.getVisibility() == View.VISIBLE) {
				layoutSection3.setVisibility(View.GONE);
				btnOpen3.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen3 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection3.setVisibility(View.VISIBLE);
				btnOpen3.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen3 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen4.setOnClickListener((view) -> {
			if (layoutSection4.getVisibility() == View.VISIBLE) {
				layoutSection4.setVisibility(View.GONE);
				btnOpen4.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen4 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection4.setVisibility(View.VISIBLE);
				btnOpen4.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen4 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen5.setOnClickListener((view) -> {
			if (layoutSection5.getVisibility() == View.VISIBLE) {
				layoutSection5.setVisibility(View.GONE);
				btnOpen5.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen5 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection5.setVisibility(View.VISIBLE);
				btnOpen5.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen5 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		layoutOpen6.setOnClickListener((view) -> {
			if (layoutSection6.getVisibility() == View.VISIBLE) {
				layoutSection6.setVisibility(View.GONE);
				btnOpen6.setBackgroundResource(R.drawable.btn_open_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen6 = false;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			} else {
				layoutSection6.setVisibility(View.VISIBLE);
				btnOpen6.setBackgroundResource(R.drawable.btn_close_stell);
				SuchkriterienVO vo = VotingAccount.loadSuchkriterien(SuchkriterienActivity.this);
				vo.stellOpen6 = true;
				VotingAccount.saveSuchkriterien(SuchkriterienActivity.this, vo);
			}
		});

		// Six info buttons. This layout has no booking-date hint.
		final Button reisezeitInfo = (Button) findViewById(R.id.btnShowInfo1);
		final Button profilInfo = (Button) findViewById(R.id.btnShowInfo2);
		final Button campcardInfo = (Button) findViewById(R.id.btnShowInfo3);
		final Button stellplatzInfo = (Button) findViewById(R.id.btnShowInfo4);
		final Button pinInfo = (Button) findViewById(R.id.btnShowInfo5);
		final Button priceInfo = (Button) findViewById(R.id.btnShowInfo6);

		reisezeitInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_reisezeit_hint), true);
				return true;
			} else {
				return false;
			}
		});

		profilInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_profil_hint), true);
				return true;
			} else {
				return false;
			}
		});

		campcardInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_rabattestell_hint), true);
				return true;
			} else {
				return false;
			}
		});

		stellplatzInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_ausstattung_hint), true);
				return true;
			} else {
				return false;
			}
		});

		pinInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), getString(R.string.suchkrit_ausstattung_hint), true);
				return true;
			} else {
				return false;
			}
		});

		priceInfo.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showPopup(event.getRawX(), event.getRawY(), "Nur Plätze in der gewählten Preisspanne anzeigen. Berücksichtigt wird der Preis für 2 Erwachsene inklusive Stellplatz für eine Nacht, wahlweise in der Haupt- oder Nebensaison.", true);
				return true;
			} else {
				return false;
			}
		});

		final View ratingPopup = (View) findViewById(R.id.lay_camp_rating_section);
		// The stell rating bar has id ratingBar1 and stores under its own "rating stell" key.
		final RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		final RelativeLayout lBewertung = (RelativeLayout) findViewById(R.id.lay_ignore_bewertung);

		// The comfort box and the rating both count in CountStell4; no tracking event is sent
		// here.
		mBtn1.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit profil comfort", true);
				CountStell4++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil comfort");
				CountStell4--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Same once-per-popup counting as in camping mode, using lastStellRating. The ignore row
		// follows the rating.
		ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
			if (rating > 0) {
				mSuchkritEditor.putFloat("prefs suchkrit profil rating stell", rating);
				if (lastStellRating == 0) {
					CountStell4++;
				}
				lBewertung.setVisibility(View.VISIBLE);
			} else {
				mSuchkritEditor.remove("prefs suchkrit profil rating stell");
				CountStell4--;
				lBewertung.setVisibility(View.GONE);
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Stell mode has only the plain rating popup, so isUserRating is not set here.
		ratingPopup.setOnClickListener(view -> {
			lastStellRating = ratingBar.getRating();
			new RatingPopupWindow(SuchkriterienActivity.this, ratingBar, SuchkriterienActivity.this).showLikeQuickAction(rootView);
		});

		ignoreBewertung.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit ignore empty bewertung", true);
			} else {
				mSuchkritEditor.remove("prefs suchkrit ignore empty bewertung");
			}
			mSuchkritEditor.commit();
		});

		boolean ignoreempty = mSuchkritPrefs.getBoolean("prefs suchkrit ignore empty bewertung", false);

		ignoreBewertung.setChecked(ignoreempty);

		mBtn1.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit profil comfort", false));
		// A stored rating above zero fires the listener. lastStellRating is still 0, so
		// CountStell4 gains one.
		ratingBar.setRating(mSuchkritPrefs.getFloat("prefs suchkrit profil rating stell", 0));

		final CheckBox mBtn2 = (CheckBox) findViewById(R.id.tog_stell_campcard_stellplatz);

		// The discount card is the only filter counted in CountStell3.
		mBtn2.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit campcard stell", true);
				CountStell3++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit campcard stell");
				CountStell3--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn2.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit campcard stell", false));

		CheckBox mBtn3 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_dickschiffe);
		CheckBox mBtn4 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_stromanschluss);
		CheckBox mBtn5 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_sanitaeranlagen);
		CheckBox mBtn6 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_schwimmbad);
		CheckBox mBtn7 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_wc);
		CheckBox mBtn8 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_dusche);
		CheckBox mBtn9 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_waschmaschine);
		CheckBox mBtn10 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_gaststaette2);
		CheckBox mBtn11 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_servicestation);
		CheckBox mBtn12 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_badegewaesser);
		CheckBox mBtn13 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_caravans);
		CheckBox mBtn14 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_wlan);
		CheckBox mBtn15 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_nachts_ruhig);
		CheckBox mBtn16 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_schoen_gelegen);
		CheckBox mBtn17 = (CheckBox) findViewById(R.id.tog_stell_ausstattung_laden2);

		SegmentedRadioGroup segmentHunde = (SegmentedRadioGroup) findViewById(R.id.segHunde);

		// Equipment boxes count in CountStell1, except shop and restaurant, which count in
		// CountStell2.
		mBtn3.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("dickschiffGeeignet");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung dickschiffe", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung dickschiffe");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn4.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("stromCEE");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung stromanschluss", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung stromanschluss");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn5.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("sanitaeranlagen");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung sanitaer", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung sanitaer");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn6.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("schwimmbad");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung stell schwimmbad", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung stell schwimmbad");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn7.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("wc");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung wc", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung wc");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn8.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("dusche");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung dusche", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung dusche");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn9.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("waschmaschine");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung waschmaschine", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung waschmaschine");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn11.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("servicestation");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung service", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung service");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// The bathing-water box is the only equipment box here without a tracking event.
		mBtn12.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung badegewaesser", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung badegewaesser");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn13.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("caravansErlaubt");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung caravans", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung caravans");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn14.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("wlan");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung wlan", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung wlan");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// The ruhig and schoen keys share their names with camping mode but live in the stell
		// file, so the two modes keep separate values.
		mBtn15.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("nachtsRuhe");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung ruhig", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung ruhig");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn16.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("schoeneLage");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung schoen", true);
				CountStell1++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung schoen");
				CountStell1--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		mBtn17.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("lebensmittel");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung laden2", true);
				CountStell2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung laden2");
				CountStell2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// mBtn10 is wired after mBtn17 and restored last. Both count in CountStell2.
		mBtn10.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				trackStell("gaststaette");
				mSuchkritEditor.putBoolean("prefs suchkrit ausstattung gaststaette2", true);
				CountStell2++;
			} else {
				mSuchkritEditor.remove("prefs suchkrit ausstattung gaststaette2");
				CountStell2--;
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// Same three-state dog filter as in camping mode, stored under "prefs suchkrit ausstattung
		// hundeneu2" and counted in CountStell1.
		segmentHunde.setOnCheckedChangeListener((radioGroup, id) -> {
			if (id == R.id.button_one) {
				trackStell("hundeErlaubt");
				if (mSuchkritPrefs.getInt("prefs suchkrit ausstattung hundeneu2", 1) == 1) {
					CountStell1++;
				}
				mSuchkritEditor.putInt("prefs suchkrit ausstattung hundeneu2", 2);
			} else if (id == R.id.button_two) {
				CountStell1--;
				mSuchkritEditor.remove("prefs suchkrit ausstattung hundeneu2");

			} else if (id == R.id.button_three) {
				trackStell("hundeVerboten");
				if (mSuchkritPrefs.getInt("prefs suchkrit ausstattung hundeneu2", 1) == 1) {
					CountStell1++;
				}
				mSuchkritEditor.putInt("prefs suchkrit ausstattung hundeneu2", 0);
			}
			mSuchkritEditor.commit();
			updateCounts();
		});

		// The count is added here for 0 or 2. The listener then finds a stored value other than 1
		// and does not add again.
		int valueHund = mSuchkritPrefs.getInt("prefs suchkrit ausstattung hundeneu2", 1);

		if (valueHund == 0) {
			CountStell1 += 1;
			segmentHunde.check(R.id.button_three);
		} else if (valueHund == 1) {
			segmentHunde.check(R.id.button_two);
		} else {
			CountStell1 += 1;
			segmentHunde.check(R.id.button_one);
		}

		// Restored after wiring, so stored flags rebuild CountStell1 and CountStell2 through the
		// listeners.
		mBtn3.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung dickschiffe", false));
		mBtn4.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung stromanschluss", false));
		mBtn5.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung sanitaer", false));
		mBtn6.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung stell schwimmbad", false));
		mBtn7.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung wc", false));
		mBtn8.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung dusche", false));
		mBtn9.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung waschmaschine", false));
		mBtn11.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung service", false));
		mBtn12.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung badegewaesser", false));
		mBtn13.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung caravans", false));
		mBtn14.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung wlan", false));

		boolean ruhig = mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung ruhig", false);
		mBtn15.setChecked(ruhig);

		boolean schoen = mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung schoen", false);
		mBtn16.setChecked(schoen);

		mBtn17.setChecked(mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung laden2", false));

		boolean gaststätte = mSuchkritPrefs.getBoolean("prefs suchkrit ausstattung gaststaette2", false);
		mBtn10.setChecked(gaststätte);

		Button btnClear = (Button) findViewById(R.id.btn_stell_reset);
		// Stell reset: unchecks the period, the price range, the rating and every box, resets the
		// dog choice, wipes the file and sets all five counters to zero after the listeners have
		// run.
		btnClear.setOnClickListener(view -> {

			mTogReisezeit.setChecked(false);
			togPreisspanne.setChecked(false);

			ratingBar.setRating(0);
			mBtn1.setChecked(false);
			mBtn2.setChecked(false);
			mBtn3.setChecked(false);
			mBtn4.setChecked(false);
			mBtn5.setChecked(false);
			mBtn6.setChecked(false);
			mBtn7.setChecked(false);
			mBtn8.setChecked(false);
			mBtn9.setChecked(false);
			mBtn11.setChecked(false);
			mBtn12.setChecked(false);
			mBtn13.setChecked(false);
			mBtn14.setChecked(false);
			mBtn15.setChecked(false);
			mBtn16.setChecked(false);
			mBtn17.setChecked(false);
			mBtn10.setChecked(false);
			segmentHunde.check(R.id.button_two);

			mSuchkritEditor.clear();
			mSuchkritEditor.commit();

			CountStell1 = 0;
			CountStell2 = 0;
			CountStell3 = 0;
			CountStell4 = 0;
			CountStell5 = 0;
			updateCounts();
		});

	}

	/**
	 * Opens the picker with no start date by passing null as the initial date.
	 */
	private void showEditDateDialog(DateDialog.EditDateDialogListener listener, TextView component) {
		showEditDateDialog(listener, component, null);
	}

	/**
	 * Shows a DateDialog under the tag "dlg_edit_name". The listener later receives the picked
	 * date together with the text view it belongs to.
	 */
	private void showEditDateDialog(DateDialog.EditDateDialogListener listener, TextView component, DateTime initialDate) {
		final FragmentManager fm = getSupportFragmentManager();
		DateDialog dateDialogFragment = new DateDialog(listener, component, initialDate);
		dateDialogFragment.show(fm, "dlg_edit_name");
	}

	@Override
	public void onFinishDateDialog(TextView component, DateTime date) {
		// The picked date is written first. Then the pair the view belongs to is normalised and
		// stored.
		component.setText(date.toString(AdacApp.DF_DISPLAY));

		// Booking range: when the end is not after the start, it becomes the start plus seven
		// days, so a start moved onto or past the end pushes the end a week later. The one-shot
		// flag then makes the start field's next watcher call skip its request, and setting the
		// corrected end text triggers one with the new pair.
		if (component.equals(txtPinVon) || component.equals(txtPinBis)) {
			DateTime vonDate = AdacApp.DF_DISPLAY.parseDateTime(txtPinVon.getText().toString());
			DateTime bisDate = AdacApp.DF_DISPLAY.parseDateTime(txtPinBis.getText().toString());

			if (!bisDate.isAfter(vonDate)) {
				shouldLoadBookablePlaces = false;
				bisDate = vonDate.plusDays(7);
			}

			Log.e("BIS", "R:" + bisDate.toString());

			if (!vonDate.equals("")) {
				// Both ends are stored as display strings, matching checkReisedaten, which parses
				// the start with DF_DISPLAY.
				mSuchkritEditor.putString("prefs suchkrit pin zeit von", vonDate.toString(AdacApp.DF_DISPLAY));
				txtPinVon.setText(vonDate.toString(AdacApp.DF_DISPLAY));
			}

			if (!bisDate.equals("")) {
				mSuchkritEditor.putString("prefs suchkrit pin zeit bis", bisDate.toString(AdacApp.DF_DISPLAY));
				txtPinBis.setText(bisDate.toString(AdacApp.DF_DISPLAY));
			}

			mSuchkritEditor.commit();
		} else {

			// Travel period: tracks which end was picked, then stores both ends in DF_STORE form.
			if (component.equals(mTxtVon)) {
				if (Preferences.isCampingSelected()) {
					trackCamping("reisezeitStart");
				} else {
					trackStell("reisezeitStart");
				}
			}

			if (component.equals(mTxtBis)) {
				if (Preferences.isCampingSelected()) {
					trackCamping("reisezeitEnde");
				} else {
					trackStell("reisezeitEnde");
				}
			}

			DateTime vonDate = AdacApp.DF_DISPLAY.parseDateTime(mTxtVon.getText().toString());
			DateTime bisDate = AdacApp.DF_DISPLAY.parseDateTime(mTxtBis.getText().toString());

			Log.e("BIS", "R:" + bisDate.toString());

			if (!vonDate.equals("")) {
				mSuchkritEditor.putString("prefs suchkrit zeit von", vonDate.toString(AdacApp.DF_STORE));
				mTxtVon.setText(vonDate.toString(AdacApp.DF_DISPLAY));
			}

			// The end is clamped. When it lies before the start, the start is stored and shown as
			// the end, so a start on day 10 with an end on day 8 makes both day 10.
			if (!bisDate.equals("")) {
				if (!bisDate.isBefore(vonDate)) {
					vonDate = bisDate;
				}
				mSuchkritEditor.putString("prefs suchkrit zeit bis", vonDate.toString(AdacApp.DF_STORE));
				mTxtBis.setText(vonDate.toString(AdacApp.DF_DISPLAY));
			}

			mSuchkritEditor.commit();
		}

	}

	@Override
	public void onDismissRatingPopup(View component, float rating) {
		// Runs when a rating popup closes. For a RatingBar it only sets the value, which runs the
		// bar's change listener, where storing and counting happen. For a Button it picks a key by
		// identity, stores the rating truncated to int or removes the key at zero, and refreshes
		// the button's icon.
		String key = "";

		if (component instanceof RatingBar) {
			((RatingBar) component).setRating(rating);
		} else if (component instanceof Button) {
			if (component == mBtnGelaende) key = "prefs suchkrit profil gel‰nde";
			else if (component == mBtnEntsorgung) key = "prefs suchkrit profil entsorgung";
			else if (component == mBtnService) key = "prefs suchkrit profil service";

			if (rating > 0) {
				mSuchkritEditor.putInt(key, (int) rating);
			} else {
				mSuchkritEditor.remove(key);
			}

			mSuchkritEditor.commit();
			setImageByRating((Button) component, key);
		}

	}

	/**
	 * Refreshes the badge and writes each counter into its section header. Stell mode has five
	 * headers and camping mode seven.
	 */
	private void updateCounts() {

		showBadgeIfNeeded();

		if (Preferences.isCampingSelected()) {
			// Each label is set in its own try, so a view missing from a layout only skips that
			// one label and the rest still update.
			try {
				((TextView) findViewById(R.id.txtCount1)).setText(CountCamp1 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount2)).setText(CountCamp2 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount3)).setText(CountCamp3 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount4)).setText(CountCamp4 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount5)).setText(CountCamp5 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount6)).setText(CountCamp6 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount7)).setText(CountCamp7 + "");
			} catch (Exception e) {

			}
		} else if (Preferences.isStellSelected()) {
			try {
				((TextView) findViewById(R.id.txtCount1)).setText(CountStell1 + "");
			} catch (Exception ignored) {

			}

			try {
				((TextView) findViewById(R.id.txtCount2)).setText(CountStell2 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount3)).setText(CountStell3 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount4)).setText(CountStell4 + "");
			} catch (Exception ignored) {

			}
			try {
				((TextView) findViewById(R.id.txtCount5)).setText(CountStell5 + "");
			} catch (Exception e) {

			}
		}

	}

	/**
	 * Looks up a drawable named "squares_" plus the stored int, so 3 gives squares_3, and sets it
	 * as the button's right compound drawable. A missing key reads as 0.
	 */
	private void setImageByRating(Button button, String key) {
		Integer value = mSuchkritPrefs.getInt(key, 0);
		int imageResId = this.getResources().getIdentifier("squares_" + value, "drawable", AdacApp.getContext().getPackageName());
		button.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(imageResId), null);
	}

	/**
	 * Shows a text popup centred horizontally on the touch point, either below or above it by
	 * popupOffsetY dp. The view is measured first so the window can take its size, so a touch at x
	 * 500 with a width of 300 gives a left edge of 350.
	 */
	private void showPopup(float x, float y, String txt, boolean below) {

		LinearLayout linearLayoutMain = (LinearLayout) findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_info, linearLayoutMain);

		TextView tx = (TextView) popupView.findViewById(R.id.txt_popup);
		tx.setText(txt);

		popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final PopupWindow popupWindow = new PopupWindow(getApplicationContext());
		popupWindow.setContentView(popupView);
		popupWindow.setFocusable(true);
		popupWindow.setWidth(popupView.getMeasuredWidth());
		popupWindow.setHeight(popupView.getMeasuredHeight());
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		if (below) {
			// Gravity 0 makes x and y plain screen offsets. Below: the popup's top edge sits
			// popupOffsetY dp, converted to pixels, under the touch.
			popupWindow.showAtLocation(rootView, 0, (int) x - (popupView.getMeasuredWidth() / 2), (int) y + DisplayUtils.convertDpToPixel(popupOffsetY));
		} else {
			// Above: the offset and the popup height are both subtracted, so the popup's bottom
			// edge sits popupOffsetY dp above the touch.
			popupWindow.showAtLocation(rootView, 0, (int) x - (popupView.getMeasuredWidth() / 2), (int) y - DisplayUtils.convertDpToPixel(popupOffsetY) - popupView.getMeasuredHeight());
		}

	}

}
