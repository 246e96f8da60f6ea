/*
 * Wraps the bundled SQLite database of the camping, stell and partner tables and turns its rows
 * into list entries, map markers and single-place records for the app. Callers must call open()
 * before any query or update, because all of them go through mDb, and call close() afterwards;
 * close() drops the helper, and the entry points rebuild it on demand. Most searches build a WHERE
 * fragment plus a list of positional values and hand both to buildQueryWithSuchkrit. When asked,
 * that method adds the filters stored in shared preferences and picks the table from the current
 * camping/stell selection in Preferences. The private add…Suchkrit… helpers append SQL text and
 * push the matching bound values onto one shared StringBuilder and list in step, which keeps each
 * placeholder paired with its value. Cursor rows are then read one by one into Entry or
 * MarkerElement objects, and the distance-based lists are sorted with EntryComparator.
 */
package de.renmeno.camping24.sqlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.api.model.PlaceDetails;
import de.renmeno.camping24.api.model.PlaceModel;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.EntryComparator;
import de.renmeno.camping24.entries.LandRegionOrtEntry;
import de.renmeno.camping24.entries.NameVorschlagEntry;
import de.renmeno.camping24.entries.OrtEntry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.entries.QueryEntry;
import de.renmeno.camping24.entries.QueryOrtEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.entries.WomoEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavoriteHelper;
import de.renmeno.camping24.helper.MarkerElement;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;
import de.renmeno.camping24.helper.WomoMarkerElement;
import de.renmeno.camping24.helper.prn_mapping.PrnMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class AdacDBAdapter {

	/**
	 * Set to null by close(). dbExists, createDatabaseIfNotExists, addPrnField and open each build
	 * a new DatabaseHelper from mContext when they find it null, so the adapter can be opened
	 * again after closing.
	 */
	private DatabaseHelper mDbHelper;
	private final Context mContext;
	/**
	 * Handle taken from the helper's getReadableDatabase in open() and cleared in close(). Every
	 * query, update and execSQL below goes through it, so open() has to run first.
	 */
	private SQLiteDatabase mDb;
	
	/**
	 * The single quotes are part of the value. Spliced as the first argument of strftime, it
	 * becomes the SQL format literal, so strftime yields the bound date as YYYY-MM-DD text, and
	 * that text is compared with the openN and closeN columns.
	 */
	private static final String DATE_FORMAT = "'%Y-%m-%d'";
	
	/**
	 * Only creates the helper; no database handle exists until open() is called.
	 */
	public AdacDBAdapter(Context context) {
		this.mContext = context;
		this.mDbHelper = new DatabaseHelper(mContext);
	}
	
	
	/**
	 * Delegates the existence check to the helper, first rebuilding the helper if close() had
	 * cleared it.
	 */
	public boolean dbExists() {
		if(mDbHelper == null)
			mDbHelper = new DatabaseHelper(mContext);
		if(mDbHelper!=null)
			return mDbHelper.dbExists();
		else
			return false;
	}
	
	
	/**
	 * Lets the helper create the database when it is missing. SQLite and IO failures are passed to
	 * the caller rather than logged here.
	 */
	public void createDatabaseIfNotExists() throws SQLiteException, FileNotFoundException, IOException {
		if(mDbHelper == null)
			mDbHelper = new DatabaseHelper(mContext);
		mDbHelper.createDatabaseIfNotExists();
	}
	
	
	/**
	 * Returns true when the prn column was already there and false when this call had the helper
	 * add it. The check runs on mDb, so open() must have been called before.
	 */
	public boolean addPrnField() {
		if(mDbHelper == null)
			mDbHelper = new DatabaseHelper(mContext);
		boolean exists = checkIfPrnFieldExists();
		if(!exists)
			mDbHelper.addPrnField();
		return exists;
	}
	
	
	/**
	 * A one-row select at offset 0 is enough to learn the table's column layout, and
	 * getColumnIndex returns -1 for an absent column. If the query throws, the catch only logs and
	 * control reaches the final return true, so a failed probe counts as the column being present
	 * and addPrnField adds nothing.
	 */
	private boolean checkIfPrnFieldExists() {
		Cursor c = null;
		try {
			c = mDb.rawQuery("SELECT * FROM camping limit 0,1", null);
			int starIndex = c.getColumnIndex("prn");
			return starIndex >= 0;
			
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return true;
	}
	
	
	/**
	 * Runs one UPDATE per mapping: the mapping's adac_ref is matched against evaid and its prn is
	 * stored, both bound as strings. A reference that matches no row changes nothing, and an empty
	 * list runs no statement.
	 */
	public void addPrns(List<PrnMap> prns) {
		for(PrnMap prn : prns) {
			String sql = "UPDATE camping SET prn=? WHERE evaid=?;";
			mDb.execSQL(sql, new Object[] { String.valueOf(prn.getPrn()), String.valueOf(prn.getAdac_ref()) });
		}
	}
	
	
	public void updateBookablePlaces(PlaceModel places) {
		Log.e("BOOKABLE", "START DB UPDATE " + places.getTiles().size());
		// Every row is reset to 0 before the loop, so a place missing from the current tile list
		// ends up not bookable instead of keeping a flag from an earlier run.
		String sql = "UPDATE camping SET bookable=0 WHERE 1;";
		mDb.execSQL(sql);
		
		// The per-tile updates below filter on prn, so this index lets each one find its rows
		// without scanning the whole table. IF NOT EXISTS makes repeated calls harmless.
		sql = "CREATE INDEX IF NOT EXISTS idxCampingPrn ON camping (prn);";
		mDb.execSQL(sql);
		
		// Sets bookable=1 on every camping row that carries the tile's prn. A prn listed twice
		// just sets the flag again, and a prn with no row has no effect.
		for(PlaceDetails detail : places.getTiles()) {
			sql = "UPDATE camping SET bookable=1 WHERE prn = ?;";
			mDb.execSQL(sql, new Object[] { String.valueOf(detail.getPrn()) });
		}
		Log.e("BOOKABLE", "END DB UPDATE");
	}
	
	
	/**
	 * Returns at once when a handle is already open, so repeated calls cost little. A failure in
	 * openDatabase is only logged, and the method still asks the helper for a readable database.
	 */
	public void open() throws SQLException {
		if(mDb != null && mDb.isOpen())
			return;
		if(mDbHelper == null) {
			mDbHelper = new DatabaseHelper(mContext);
		}
		try {
			mDbHelper.openDatabase();
		} catch (SQLException sqle) {
			AdacApp.ERROR(getClass().getSimpleName(), sqle.toString());
		}
		mDb = mDbHelper.getReadableDatabase();
		// Sets the locale of the LOCALIZED collation, which the ORDER BY clauses of the list
		// queries below use for their alphabetical order.
		mDb.setLocale(Locale.GERMANY);
	}
	
	
	/**
	 * Closes the helper first and then the handle, nulling both. A later open() or helper-based
	 * call rebuilds the helper from mContext.
	 */
	public void close() {
		if(mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
		}
		if(mDb != null) {
			if( mDb.isOpen()) mDb.close();
			mDb = null;
		}
	}
	
	
	
	/**
	 * Answers whether the argument appears in the evaid column of the camping table. No matching
	 * row gives false; a query failure is logged and gives true.
	 */
	public boolean isPlatzartCamping(String suchnummer)
	{
		Cursor cursor = null;

		try {
			cursor = mDb.query(true, "camping", new String[] { "evaid" }, "evaid=?",
					new String[] { suchnummer }, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return true;
		}

		cursor.moveToFirst();

		// Only the row count decides the result, and the cursor is closed before either return.
		int len = cursor.getCount();
		cursor.close();

		if (len == 0)
		{
			// Stellplatz
			Log.i("DB", "is not Campingplatz");
			return false;
		}
		Log.i("DB", "is Campingplatz");
		return true;
	}

	/**
	 * Pure negation of isPlatzartCamping, so a failed camping query makes this return false.
	 */
	public boolean isPlatzartStell(String suchnummer)
	{
		return !isPlatzartCamping(suchnummer);
	}

	/**
	 * Reads the row with the given suchnummer and copies each column, as text, into the result
	 * under its own name. Index i works because the cursor returns columns in the order of the
	 * cols array from CampingPlatz.allCols(). A query failure returns null.
	 */
	public CampingPlatz getCampingPlatz(String suchnummer)
	{
		CampingPlatz platz = new CampingPlatz();
		String[] cols = CampingPlatz.allCols();
		Cursor cursor = null;

		try {
			cursor = mDb.query(true, "camping", cols, "suchnummer=?", new String[]{suchnummer}, null,
					null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}

		cursor.moveToFirst();

		for (int i = 0; i < cols.length; i++)
		{
			platz.addValue(cols[i], cursor.getString(i));
		}
		cursor.close();

		return platz;
	}

	/**
	 * Same row-to-record copy as getCampingPlatz, against the stell table, with
	 * StellPlatz.allCols() giving the column order.
	 */
	public StellPlatz getStellPlatz(String suchnummer)
	{
		StellPlatz platz = new StellPlatz();
		String[] cols = StellPlatz.allCols();
		Cursor cursor = null;

		try {
			cursor = mDb.query(true, "stell", cols, "suchnummer=?", new String[]{suchnummer}, null,
					null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}

		cursor.moveToFirst();

		for (int i = 0; i < cols.length; i++)
		{
			platz.addValue(cols[i], cursor.getString(i));
		}
		cursor.close();

		return platz;
	}

	/*
	 * 
	 * Search / Query
	 */

	private Cursor buildQuery(String[] columns, String bewertung, ArrayList<String> args, String table)
	{
		// Builds WHERE (1) AND (bewertung) for an explicitly named table, with no stored search
		// filters and no ordering; the near-place lookups use it to read camping and stell in
		// turn. Example: bewertung "breite<?+1.0" with args ["48.1"] gives "(1) AND
		// (breite<?+1.0)" bound to 48.1. Returns null if the query throws.
		ArrayList<String> arg = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		// The constant 1 gives the clause a true left operand, so the caller's condition can be
		// joined with AND, and an empty condition still matches every row.
		buildQuery.append("(");
		buildQuery.append("1");
		buildQuery.append(")");

		if (bewertung != null && !bewertung.equals(""))
		{
			buildQuery.append(" AND ");
			buildQuery.append("(");
			buildQuery.append(bewertung);
			buildQuery.append(")");

		}

		// The caller's values are copied into a fresh list in their given order, which must match
		// the order of the placeholders in bewertung.
		if (args != null)
			for (String val : args)
			{
				arg.add(val);
			}

		String where = buildQuery.toString();
		String[] params = arg.toArray(new String[args.size()]);

		Cursor cursor = null;
		try {
			// The leading true makes this a SELECT DISTINCT, so identical projected rows appear
			// only once.
			cursor = mDb.query(true, table, columns, where, params, null, null,
					null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}


		return cursor;
	}

	/**
	 * Core of the searches. It builds "(1 <stored filters>) AND (bewertung)" against the table
	 * chosen by getTable() and binds the filter values followed by the caller's values. It returns
	 * the cursor ordered by orderBy, or null if the query throws. With withSuchkrit false, the
	 * stored filters are skipped and the clause reduces to (1) AND (bewertung).
	 */
	private Cursor buildQueryWithSuchkrit(String[] columns, String bewertung, ArrayList<String> args, String orderBy, boolean withSuchkrit)
	{
		Log.i("SORT CRITERIA", ":" + orderBy);
		
		ArrayList<String> arg = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("(");
		// The opening parenthesis stays open while the filter helpers append their " AND ..."
		// fragments, and it is closed only after all of them.
		buildQuery.append("1");

		// Nothing below reads preferences unless the caller asked for the stored filters.
		if (withSuchkrit)
		{
			SharedPreferences settings;

			// Camping and stell filters live in separate preference files, so the same key name
			// can hold a different choice for each mode.
			if (Preferences.isCampingSelected())
			{
				settings = mContext.getSharedPreferences("prefs suchkrit", Context.MODE_PRIVATE);
			}
			else
			{
				settings = mContext.getSharedPreferences("prefs suchkritstell", Context.MODE_PRIVATE);
			}

			String sZo, sBis;

			// Missing travel dates default to empty strings, which make both Reisezeit helpers
			// skip the date filter.
			sZo = settings.getString("prefs suchkrit zeit von", "");
			sBis = settings.getString("prefs suchkrit zeit bis", "");

			boolean ignoreEmpty = settings.getBoolean("prefs suchkrit ignore empty", false);

			// The helpers run one after another, and each appends its SQL and pushes its bound
			// values onto arg in the same order. That keeps the placeholders of all fragments
			// matched to arg by position.
			if (Preferences.isCampingSelected())
			{
				boolean bMiet = settings.getBoolean("prefs suchkrit ausstattung miet", false);
				boolean bService = settings.getBoolean("prefs suchkrit ausstattung service", false);
				boolean bUeber = settings.getBoolean("prefs suchkrit ausstattung uebernachtung", false);
				boolean bMeer = settings.getBoolean("prefs suchkrit ausstattung meer", false);
				boolean bSee = settings.getBoolean("prefs suchkrit ausstattung see", false);
				boolean bFluss = settings.getBoolean("prefs suchkrit ausstattung fluss", false);
				// The default 1 is neither 0 nor 2, so with no stored choice no dog condition is
				// added.
				int hunde = settings.getInt("prefs suchkrit ausstattung hundeneu", 1);
				boolean bWlan = settings.getBoolean("prefs suchkrit ausstattung wlan", false);
				boolean bRuhig = settings.getBoolean("prefs suchkrit ausstattung ruhig", false);
				boolean bSchoen = settings.getBoolean("prefs suchkrit ausstattung schoen", false);
				boolean bSchwimm = settings.getBoolean("prefs suchkrit ausstattung schwimmbad", false);
				boolean bFkk = settings.getBoolean("prefs suchkrit ausstattung fkk", false);
				boolean bKinderfreundlich = settings.getBoolean("prefs suchkrit ausstattung kinderfreundlich", false);
				boolean bAbwassertanks = settings.getBoolean("prefs suchkrit ausstattung abwassertanks", false);

				// Reads the ausstattung flags and hands them on in the parameter order of
				// addCampingSuchkritAusstattung.
				addCampingSuchkritAusstattung(arg, buildQuery, bMiet, bService, bUeber, bMeer, bSee, bFluss, hunde, bWlan, bRuhig, bSchoen,
						bSchwimm, bFkk, bKinderfreundlich, bAbwassertanks);

				boolean bMietBad = settings.getBoolean("prefs suchkrit ausstattung mietbad", false);
				boolean bWickelr = settings.getBoolean("prefs suchkrit ausstattung wickelraum", false);
				boolean bSanRoll = settings.getBoolean("prefs suchkrit ausstattung saniroll", false);
				boolean bSanieQual = settings.getBoolean("prefs suchkrit ausstattung sanieing", false);
				boolean bEink = settings.getBoolean("prefs suchkrit ausstattung laden", false);
				boolean bGasth = settings.getBoolean("prefs suchkrit ausstattung gaststaette", false);
				boolean bKinder = settings.getBoolean("prefs suchkrit ausstattung kinderspielplatz", false);
				boolean bAbenteuer = settings.getBoolean("prefs suchkrit ausstattung abenteuerspielplatz", false);
				boolean bIndoor = settings.getBoolean("prefs suchkrit ausstattung indoorspielplatz", false);
				boolean bWasser = settings.getBoolean("prefs suchkrit ausstattung wasserspielplatz", false);
				boolean bAbwasser = settings.getBoolean("prefs suchkrit ausstattung abwasser", false);
				boolean bAutobahnNah = settings.getBoolean("prefs suchkrit ausstattung autobahnnah", false);

				addCampingSuchkritWeitere(arg, buildQuery, bMietBad, bWickelr, bSanRoll, bSanieQual, bEink, bGasth, bKinder, bAbenteuer,
						bIndoor, bWasser, bAbwasser, bAutobahnNah);

				boolean bCampingCard = settings.getBoolean("prefs suchkrit campcard camping", false);
				boolean bMiete = settings.getBoolean("prefs suchkrit campcard miete", false);

				addCampingSuchkritCampcard(buildQuery, bCampingCard, bMiete);

				boolean bTipp = settings.getBoolean("prefs suchkrit profil tipp2015", false);
				boolean bBest = settings.getBoolean("prefs suchkrit profil best", false);
				boolean bAuss = settings.getBoolean("prefs suchkrit profil ausstattung", false);
				float rating = settings.getFloat("prefs suchkrit profil rating", 0);
				boolean bIgnoreEmpty = settings.getBoolean("prefs suchkrit ignore empty bewertung c", false);

				addCampingSuchkritProfil(arg, buildQuery, bTipp, bBest, bAuss, rating, bIgnoreEmpty);

				boolean bBookable = settings.getBoolean("prefs suchkrit bookable", false);
				boolean bBookableToday = settings.getBoolean("prefs suchkrit bookable today", false);
				boolean bPinReisedaten = settings.getBoolean("prefs suchkrit pin reisedaten", false);
				// The user rating value itself is not written into the SQL. Only whether it is
				// above 0 matters, and that decides whether addCampingSuchkritReisezeit adds the
				// temp-places prn filter.
				rating = settings.getFloat("prefs suchkrit profil user rating", 0);
				bIgnoreEmpty = rating > 0 ? true : false;

				addCampingSuchkritReisezeit(arg, buildQuery, sZo, sBis, ignoreEmpty, bBookable, bBookableToday, bPinReisedaten, bIgnoreEmpty);

				// Both prices default to -1, and the price helpers add a range only when both
				// bounds are above -1.
				float vonPr = settings.getFloat("prefs suchkrit preis von", -1);
				float bisPr = settings.getFloat("prefs suchkrit preisy bis", -1);
				boolean hs = settings.getBoolean("prefs suchkrit preisvergleich hs", false);
				boolean ns = settings.getBoolean("prefs suchkrit preisvergleich ns", false);
				bIgnoreEmpty = settings.getBoolean("prefs suchkrit preisvergleich ignore empty", false);

				addCampingSuchkritVergleichsPreis(arg, buildQuery, vonPr, bisPr, bIgnoreEmpty, hs, ns);
			}
			else if (Preferences.isStellSelected())
			{
				// Stell branch. When neither mode reports itself selected, no stored filter is
				// added and only 1 stays inside the parentheses.
				boolean bSan = settings.getBoolean("prefs suchkrit ausstattung sanitaer", false);
				boolean bSchwimm = settings.getBoolean("prefs suchkrit ausstattung stell schwimmbad", false);
				boolean bWc = settings.getBoolean("prefs suchkrit ausstattung wc", false);
				boolean bDu = settings.getBoolean("prefs suchkrit ausstattung dusche", false);
				boolean bWasch = settings.getBoolean("prefs suchkrit ausstattung waschmaschine", false);
				boolean bSer = settings.getBoolean("prefs suchkrit ausstattung service", false);
				boolean bBadegewaesser = settings.getBoolean("prefs suchkrit ausstattung badegewaesser", false);
				boolean bCaravans = settings.getBoolean("prefs suchkrit ausstattung caravans", false);
				// Stell keeps its dog choice under a separate key, with the same default of 1
				// meaning no condition.
				int hunde = settings.getInt("prefs suchkrit ausstattung hundeneu2", 1);
				boolean bWlan = settings.getBoolean("prefs suchkrit ausstattung wlan", false);
				boolean bRuhig = settings.getBoolean("prefs suchkrit ausstattung ruhig", false);
				boolean bSchoen = settings.getBoolean("prefs suchkrit ausstattung schoen", false);
				boolean bDickschiffe = settings.getBoolean("prefs suchkrit ausstattung dickschiffe", false);

				// Arguments are positional and the parameter names differ. The sanitaer flag lands
				// in bAss, service in bAb and caravans in bLa. The schwimmbad, wc, dusche and
				// waschmaschine flags go into the four parameters before the dickschiffe flag.
				addStellSuchkritAusstattung(arg, buildQuery, bSan, bSer, bBadegewaesser, bCaravans, hunde, bWlan, bRuhig, bSchoen, bSchwimm,
						bWc, bDu, bWasch, bDickschiffe);

				boolean bEl = settings.getBoolean("prefs suchkrit ausstattung stromanschluss", false);
				boolean bLad = settings.getBoolean("prefs suchkrit ausstattung laden2", false);
				boolean bGast = settings.getBoolean("prefs suchkrit ausstattung gaststaette2", false);

				addStellSuchkritWeitere(arg, buildQuery, bEl, bLad, bGast);

				boolean bCampingCard = settings.getBoolean("prefs suchkrit campcard stell", false);

				addStellSuchkritCampcard(buildQuery, bCampingCard);

				boolean bComfort = settings.getBoolean("prefs suchkrit profil comfort", false);
				int sG = settings.getInt("prefs suchkrit profil gel\u2030nde", 0);
				int sE = settings.getInt("prefs suchkrit profil entsorgung", 0);
				int sS = settings.getInt("prefs suchkrit profil service", 0);
				float rating = settings.getFloat("prefs suchkrit profil rating stell", 0);
				boolean bIgnoreEmpty = settings.getBoolean("prefs suchkrit ignore empty bewertung", false);

				addStellSuchkritProfil(arg, buildQuery, bComfort, sG, sE, sS, rating, bIgnoreEmpty);

				// The stell travel-date filter uses the shared ignoreEmpty value read above and
				// has no booking options.
				addStellSuchkritReisezeit(arg, buildQuery, sZo, sBis, ignoreEmpty);

				float vonPr = settings.getFloat("prefs suchkrit preis von", -1);
				float bisPr = settings.getFloat("prefs suchkrit preisy bis", -1);
				boolean hs = settings.getBoolean("prefs suchkrit preisvergleich hs", false);
				boolean ns = settings.getBoolean("prefs suchkrit preisvergleich ns", false);
				bIgnoreEmpty = settings.getBoolean("prefs suchkrit preisvergleich ignore empty", false);

				addStellSuchkritVergleichsPreis(arg, buildQuery, vonPr, bisPr, bIgnoreEmpty, hs, ns);
			}
		}

		// Closing the group here, and wrapping bewertung in its own parentheses, keeps a caller's
		// OR chain (as in searchRegions) from escaping the filters. The result reads as (1 AND x)
		// AND (a OR b), not 1 AND x AND a OR b.
		buildQuery.append(")");
		if (bewertung != null && !bewertung.equals(""))
		{
			buildQuery.append(" AND ");
			buildQuery.append("(");
			buildQuery.append(bewertung);
			buildQuery.append(")");

		}

		// The caller's values go after the filter values because the caller's placeholders come
		// last in the SQL text.
		if (args != null)
			for (String val : args)
			{
				arg.add(val);
			}

		String where = buildQuery.toString();
		String[] params = arg.toArray(new String[args.size()]);

		Cursor cursor = null;
		try {
			// The table follows the current camping/stell selection, so every column named in
			// columns, bewertung and orderBy has to exist in that table.
			cursor = mDb.query(true, getTable(), columns, where, params, null, null, orderBy, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}


		return cursor;
	}


	/** ---- Buildquery search criteria begin --- **/

	private void addStellSuchkritAusstattung(ArrayList<String> arg, StringBuilder buildQuery, boolean bAss, boolean bAb, boolean bBadegewasser,
			boolean bLa, int hunde, boolean bWlan, boolean bRuhig, boolean bSchoen, boolean bSchwimmbad, boolean bWc2, boolean bDu2,
			boolean bWasch2, boolean bDickschiffe)
	{

		// Appends one " AND ( ... )" per selected stell feature. A fragment written with ? pushes
		// its value onto arg right away, while a fragment with literal numbers pushes nothing, so
		// any edit has to keep both sides in step.
		if (bDickschiffe)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("dickschiffe");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		// Any one of wc, dusche or waschbecken holding a non-zero value satisfies this condition.
		if (bAss)
		{
			buildQuery.append(" AND ( wc>0 OR dusche!=0 OR waschbecken!=0)");
		}

		// Accepts a positive wc count or a non-empty oeffentlichetoilette text.
		if (bWc2)
		{
			buildQuery.append(" AND ( wc>0 OR oeffentlichetoilette!='')");
		}

		if (bDu2)
		{
			buildQuery.append(" AND ( dusche!=0)");
		}

		if (bWasch2)
		{
			buildQuery.append(" AND ( waschmaschine>0)");
		}


		// A pool counts when freibad or hallenbad lies in (0, 5] or equals -1. For example,
		// freibad 3 passes, while 0 or 7 fails unless hallenbad passes.
		if (bSchwimmbad)
		{
			buildQuery.append(" AND ( (freibad<=5 AND freibad>0 ) OR  freibad==-1 OR (hallenbad<=5  AND hallenbad>0) OR  hallenbad==-1)");
		}

		if (bAb)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("vestation");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bBadegewasser)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("amStrand");
			buildQuery.append(">=1 )");
		}

		// Value 0 keeps only rows with hunde 0, value 2 accepts hunde 2 or 1, and any other value
		// adds no condition. Each value is pushed right after its placeholder.
		if (hunde == 0)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("hunde");
			buildQuery.append("==? )");
			arg.add("0");
		}
		else if (hunde == 2)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("hunde");
			buildQuery.append("=? ");
			arg.add("2");
			buildQuery.append(" OR  ");
			buildQuery.append("hunde");
			buildQuery.append("=? )");
			arg.add("1");
		}


		// This parameter receives the caravans preference and requires caravans>=1.
		if (bLa)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("caravans");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bWlan)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("wlan");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bRuhig)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("ruhe");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bSchoen)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("lage");
			buildQuery.append(">=? )");
			arg.add("1");
		}

	}

	/**
	 * Adds distance conditions for the electricity, shop and restaurant flags. A distance counts
	 * when it lies in (0, 0.1] or equals -1: lebensmittelKm 0.05 passes, while 0 and 0.2 fail
	 * unless supermarktKm passes. No values are bound, so arg is left unchanged.
	 */
	private void addStellSuchkritWeitere(ArrayList<String> arg, StringBuilder buildQuery, boolean bElektr2, boolean bLaden2,
			boolean bGaststaette2)
	{
		if (bElektr2)
		{
			buildQuery.append(" AND ( ceeStrom!='' )");
		}
		if (bLaden2)
		{
			buildQuery
			.append(" AND ( (lebensmittelKm<=0.1 AND lebensmittelKm>0) OR lebensmittelKm==-1 OR (supermarktKm<=0.1 AND supermarktKm>0) OR supermarktKm==-1)");
		}
		if (bGaststaette2)
		{
			buildQuery.append(" AND ( (gaststaetteKm<=0.1 AND gaststaetteKm>0) OR gaststaetteKm==-1)");
		}

		Log.i("BUILDER", "SQL:" + buildQuery.toString());
	}

	/**
	 * Matches rows where detailsPreis or spezial holds any non-empty text. Nothing is bound.
	 */
	private void addStellSuchkritCampcard(StringBuilder buildQuery, boolean bCampingCard)
	{
		if (bCampingCard)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("detailsPreis");
			buildQuery.append("!='' OR ");
			buildQuery.append("spezial");
			buildQuery.append("!='' )");
		}
	}

	/**
	 * Adds minimum-score conditions for the stell profile. A score of 0 means no condition;
	 * otherwise the int is bound as its float text, so 3 becomes "3.0".
	 */
	private void addStellSuchkritProfil(ArrayList<String> arg, StringBuilder buildQuery, boolean bComfort, int sG, int sE, int sS,
			float rating, boolean bIgnoreEmpty)
	{

		if (bComfort)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("auszBest");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (sG != 0)
		{
			buildQuery.append(" AND( ");
			buildQuery.append("profilGelaende");
			buildQuery.append(">=? )");
			arg.add(Float.toString(sG));
		}

		if (sE != 0)
		{
			buildQuery.append(" AND( ");
			buildQuery.append("profilEntsorgung");
			buildQuery.append(">=? )");
			arg.add(Float.toString(sE));
		}

		if (sS != 0)
		{
			buildQuery.append(" AND( ");
			buildQuery.append("profilService");
			buildQuery.append(">=? )");
			arg.add(Float.toString(sS));
		}

		// The rating is written into the SQL as a literal instead of being bound. With rating 3.5
		// and bIgnoreEmpty, the fragment reads " AND( profilGesamt>=3.5 OR profilGesamt=0)", so
		// rows with profilGesamt 0 are kept.
		if (rating != 0)
		{
			String overwrite = "";
			if (bIgnoreEmpty)
			{
				overwrite = "OR profilGesamt=0";
			}
			buildQuery.append(" AND( profilGesamt>=" + Float.toString(rating) + " " + overwrite + ")");
		}
	}

	/**
	 * Restricts stell rows to those open for the whole trip. It compares the dates with up to five
	 * opening windows (open1..open5 with close1..close5) after moving both dates into one
	 * reference year, and does nothing unless both dates are set.
	 */
	private void addStellSuchkritReisezeit(ArrayList<String> arg, StringBuilder buildQuery, String sZo, String sBis, boolean ignoreEmpty)
	{
		if (sZo.equals("") || sBis.equals(""))
			return;

		buildQuery.append(" AND ( ");

		buildQuery.append("betriebszeitEmpty");
		buildQuery.append("=?");
		// With ignoreEmpty true, rows marked betriebszeitEmpty=1 OR rows whose windows fit are
		// kept; with false, rows need betriebszeitEmpty=0 AND a fitting window. This value is
		// pushed before any date value because its placeholder comes first.
		if (ignoreEmpty)
		{
			arg.add(Integer.toString(1));
			buildQuery.append(" OR ( ");
		}
		else
		{
			arg.add(Integer.toString(0));
			buildQuery.append(" AND ( ");
		}

		// Both strings are parsed with the same formatter that writes them. A string that does not
		// parse makes Joda throw IllegalArgumentException, and the try block around the query does
		// not cover this call.
		DateTime zo = Constants.DF_STORE.parseDateTime(sZo);
		DateTime bis = Constants.DF_STORE.parseDateTime(sBis);

		// Both dates are moved into 2024 so they can be compared with the windows regardless of
		// the trip's year. 2024 is a leap year, so 29 February keeps its day. A trip from 1 July
		// to 14 July becomes 2024-07-01 to 2024-07-14.
		String fixedZo = zo.withYear(2024).toString(Constants.DF_STORE);
		String fixedBis = bis.withYear(2024).toString(Constants.DF_STORE);

		// When both dates are in the same calendar year, a row matches if one window holds both
		// dates: normalized start >= openN and normalized end <= closeN for the same N.
		if (zo.getYear() == bis.getYear())
		{
			buildQuery.append("( ( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close1");
			buildQuery.append(" ) OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open2");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close2");
			buildQuery.append(" ) OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open3");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close3");
			buildQuery.append(" ) OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open4");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close4");
			buildQuery.append(" ) OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open5");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close5");
			buildQuery.append(" ) )");

			// Ten values in start/end pairs, one pair per window, in the order of the five window
			// conditions above.
			arg.add(fixedZo);
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedBis);
		}
		else if (Years.yearsBetween(zo, bis)
				.getYears() == 0)
		{
			// Dates in different years but less than a full year apart, such as 20 December to 5
			// January (2024-12-20 and 2024-01-05 after normalizing). A row matches if open1 is 1
			// January and close1 is 31 December. It also matches if open1 is 1 January with close1
			// on or after the end date, and one of windows 2 to 5 starts by the start date and
			// ends 31 December.
			buildQuery.append("strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-01-01')=");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close1");
			buildQuery.append(" OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-01-01')=");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)<=");
			buildQuery.append("close1");

			buildQuery.append(" AND ( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)>=");
			buildQuery.append("open2");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close2");
			buildQuery.append(" OR strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)>=");
			buildQuery.append("open3");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close3");
			buildQuery.append(" OR strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)>=");
			buildQuery.append("open4");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close4");
			buildQuery.append(" OR strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)>=");
			buildQuery.append("open5");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close5");
			buildQuery.append(") )");

			// The end date binds to close1, then the start date to open2 through open5, in that
			// placeholder order.
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedZo);
			arg.add(fixedZo);
			arg.add(fixedZo);
		}
		else
		{
			// A trip of a full year or more can only fit a row whose first window runs from 1
			// January to 31 December, so only that test is written and nothing is bound.
			buildQuery.append("strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-01-01')=");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close1");
		}

		// Closes the inner group opened after betriebszeitEmpty and the outer " AND ( ".
		buildQuery.append(" ) )");

	}

	/**
	 * Camping counterpart of the stell features helper, under the same rule that each ? is
	 * followed by exactly one push onto arg.
	 */
	private void addCampingSuchkritAusstattung(ArrayList<String> arg, StringBuilder buildQuery, boolean bMiet, boolean bService,
			boolean bUeber, boolean bMeer, boolean bSee, boolean bFluss, int hunde, boolean bWlan, boolean bRuhig, boolean bSchoen,
			boolean bSchwimmbad, boolean bFkk, boolean bKinderfreundlich, boolean bAbwassertanks)
	{

		// Rentals exist when any of the six accommodation counts is above 0, so six "0" values are
		// bound, one per placeholder.
		if (bMiet)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("anzahlMobilheime");
			buildQuery.append(">? OR ");
			buildQuery.append("anzahlBungalows");
			buildQuery.append(">? OR ");
			buildQuery.append("anzahlHuetten");
			buildQuery.append(">? OR ");
			buildQuery.append("anzahlCaravans");
			buildQuery.append(">? OR ");
			buildQuery.append("anzahlZelte");
			buildQuery.append(">? OR ");
			buildQuery.append("anzahlWohnungen");
			buildQuery.append(">? )");

			arg.add("0");
			arg.add("0");
			arg.add("0");
			arg.add("0");
			arg.add("0");
			arg.add("0");
		}

		if (bService)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("wohnmobilFaekal");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bUeber)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("stellplatzAussen");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		// Each water flag accepts a set of strand codes, and the flags are joined with AND, so
		// selecting several narrows the result to the shared codes. Meer {1,3,4,7} together with
		// See {2,3,5,7} leaves 3 and 7, and all three flags leave only 7.
		if (bMeer)
		{
			buildQuery.append(" AND (( ");
			buildQuery.append("strand");
			buildQuery.append("=1 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=3 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=4 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=7 ))");
		}

		if (bSee)
		{
			buildQuery.append(" AND (( ");
			buildQuery.append("strand");
			buildQuery.append("=2 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=3 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=5 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=7 ))");
		}

		if (bFluss)
		{
			buildQuery.append(" AND (( ");
			buildQuery.append("strand");
			buildQuery.append("=4 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=5 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=6 )");
			buildQuery.append(" OR (");
			buildQuery.append("strand");
			buildQuery.append("=7 ))");
		}

		// Value 0 binds "0" against hunde; value 2 accepts hunde 1, 2 or 3 through literal numbers
		// and binds nothing; any other value adds no condition.
		if (hunde == 0)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("hunde");
			buildQuery.append("==? )");
			arg.add("0");
		}
		else if (hunde == 2)
		{
			buildQuery.append(" AND ( hunde=2  OR  hunde=3 OR  hunde=1 )");
		}

		if (bWlan)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("wlan");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bFkk)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("angeboteNaturisten");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		// Either age-group column at 1 or more satisfies this condition, and two "1" values are
		// bound.
		if (bKinderfreundlich)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("zielgrKinderU6");
			buildQuery.append(">=? ");
			arg.add("1");
			buildQuery.append(" OR  ");
			buildQuery.append("zielgrKinderU12");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bRuhig)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("ruhe");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bSchoen)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("lage");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		// Pools are matched by text here: freibad containing vorhanden, or hallenbad containing
		// Hallenbad but not entfernt. SQLite LIKE ignores ASCII case.
		if (bSchwimmbad)
		{
			buildQuery.append(" AND ( freibad LIKE '%vorhanden%' OR (hallenbad LIKE '%Hallenbad%' AND hallenbad NOT LIKE '%entfernt%' ))");
		}

		// Any of the three disposal columns at 1 or more satisfies this condition, and three
		// values are bound.
		if (bAbwassertanks)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("abwasser");
			buildQuery.append(">=? ");
			arg.add("1");
			buildQuery.append(" OR  ");
			buildQuery.append("wohnmobilFaekal");
			buildQuery.append(">=? ");
			arg.add("1");
			buildQuery.append(" OR ");
			buildQuery.append("entsorgungFaekal");
			buildQuery.append(">=? )");
			arg.add("1");
		}

	}

	/**
	 * Adds conditions for further camping facilities. The sanitary, shop and restaurant checks use
	 * literal numbers, while the changing room, playground, water connection and motorway checks
	 * bind "1".
	 */
	private void addCampingSuchkritWeitere(ArrayList<String> arg, StringBuilder buildQuery, boolean bMietBad, boolean bWickelr,
			boolean bSanRoll, boolean bSanieQual, boolean bEink, boolean bGasth, boolean bKinder, boolean bAbenteuer, boolean bIndoor,
			boolean bWasser, boolean bAbwasser, boolean bAutobahnNah)
	{

		if (bMietBad)
		{
			buildQuery.append(" AND ( mietSanitaerkabinen>=1 OR eigeneSanitaereinheiten>=1)");
		}

		if (bWickelr)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("babywickelraum");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		// rollstuhlSanitaer must equal 1 here and 2 for bSanieQual. With both flags set, no row
		// can meet both conditions and the result is empty.
		if (bSanRoll)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("rollstuhlSanitaer");
			buildQuery.append("==1 )");
		}

		if (bSanieQual)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("rollstuhlSanitaer");
			buildQuery.append("==2 )");
		}

		if (bEink)
		{
			buildQuery.append(" AND ( (lebensmittel>=1 ) OR (supermarkt>=1 ))");
		}

		if (bGasth)
		{
			buildQuery.append(" AND ( gaststaette>=1 )");
		}

		if (bKinder)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("kinderspielplatz");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bAbenteuer)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("abenteuerspielplatz");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bIndoor)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("indoorspielplatz");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bWasser)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("wasserspielplatz");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		// The bAbwasser preference filters on the kombiWasseranschluesse column.
		if (bAbwasser)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("kombiWasseranschluesse");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bAutobahnNah)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("autobahnNah");
			buildQuery.append(">=? )");
			arg.add("1");
		}

	}

	/**
	 * When both flags are set, they combine with OR: mietDetails '1' or a non-empty detailsPreis.
	 * Each flag alone adds only its own condition, and no values are bound.
	 */
	private void addCampingSuchkritCampcard(StringBuilder buildQuery, boolean bCampingCard, boolean bMiete)
	{
		if (bCampingCard && bMiete)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("mietDetails");
			buildQuery.append("==\'1\' OR ");
			buildQuery.append("detailsPreis");
			buildQuery.append("!=\'\')");
		}
		else if (bCampingCard)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("detailsPreis");
			buildQuery.append("!='' )");
		}
		else if (bMiete)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("mietDetails");
			buildQuery.append("==\'1\' )");
		}
	}

	private void addCampingSuchkritProfil(ArrayList<String> arg, StringBuilder buildQuery, boolean bTipp, boolean bBest, boolean bAuss,
			float rating, boolean bIgnoreEmpty)
	{

		// Each profile flag requires its column to reach a threshold: bAuss binds 4 against
		// profilSanQual, and the others bind 1.
		if (bTipp)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("tipp2015");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bBest)
		{
			buildQuery.append(" AND ( ");
			buildQuery.append("auszBest");
			buildQuery.append(">=? )");
			arg.add("1");
		}

		if (bAuss)
		{
			buildQuery.append(" AND( ");
			buildQuery.append("profilSanQual");
			buildQuery.append(">=? )");
			arg.add("4");
		}

		// Same literal rating condition as the stell profile. Rating 4.0 without bIgnoreEmpty
		// gives " AND( profilGesamt>=4.0 )".
		if (rating != 0)
		{
			String overwrite = "";
			if (bIgnoreEmpty)
			{
				overwrite = "OR profilGesamt=0";
			}
			buildQuery.append(" AND( profilGesamt>=" + Float.toString(rating) + " " + overwrite + ")");
		}
	}

	/**
	 * Adds the booking filters and then the trip-date filter for camping rows. The prn filters
	 * apply even when no dates are stored, because the early return comes after them.
	 */
	private void addCampingSuchkritReisezeit(ArrayList<String> arg, StringBuilder buildQuery, String sZo, String sBis, boolean bIgnoreEmpty,
			boolean bBookable, boolean bBookableToday, boolean bPinReisedaten, boolean bIgnoreEmpty2)
	{

		// Each booking option limits prn to a list read from Prefs and spliced into the SQL as
		// stored. An empty or missing list produces "prn IN ()", which SQLite accepts and which
		// matches no row, so an option without data hides every place.
		if(bBookable) {
			String bookablePlaces = Prefs.INSTANCE.getBookablePlaces(mContext);
			if(bookablePlaces != null && !bookablePlaces.isEmpty())
				buildQuery.append(" AND prn IN (" + bookablePlaces + ")");
			else
				buildQuery.append(" AND prn IN ()");
		}

		if(bBookableToday) {
			String todayBookablePlaces = Prefs.INSTANCE.getTodayBookablePlaces(mContext);
			if(todayBookablePlaces != null && !todayBookablePlaces.isEmpty())
				buildQuery.append(" AND prn IN (" + todayBookablePlaces + ")");
			else
				buildQuery.append(" AND prn IN ()");
		}

		if(bPinReisedaten) {
			String fromToBookablePlaces = Prefs.INSTANCE.getFromToBookablePlaces(mContext);
			if(fromToBookablePlaces != null && !fromToBookablePlaces.isEmpty())
				buildQuery.append(" AND prn IN (" + fromToBookablePlaces + ")");
			else
				buildQuery.append(" AND prn IN ()");
		}

		// The caller sets this flag when the stored user rating is above 0; it limits prn to the
		// temp-places list in the same way.
		if(bIgnoreEmpty2) {
			String tempPlaces = Prefs.INSTANCE.getTempPlaces(mContext);
			if(tempPlaces != null && !tempPlaces.isEmpty())
				buildQuery.append(" AND prn IN (" + tempPlaces + ")");
			else
				buildQuery.append(" AND prn IN ()");
		}

		if (sZo.equals("") || sBis.equals(""))
			return;

		buildQuery.append(" AND ( ");

		buildQuery.append("betriebszeitEmpty");
		buildQuery.append("=?");
		// Same switch for rows without opening data as the stell version, and its value is bound
		// before the date values.
		if (bIgnoreEmpty)
		{
			arg.add(Integer.toString(1));
			buildQuery.append(" OR ( ");
		}
		else
		{
			arg.add(Integer.toString(0));
			buildQuery.append(" AND ( ");
		}

		DateTime zo = Constants.DF_STORE.parseDateTime(sZo);
		DateTime bis = Constants.DF_STORE.parseDateTime(sBis);

		String fixedZo = zo.withYear(2024).toString(Constants.DF_STORE);
		String fixedBis = bis.withYear(2024).toString(Constants.DF_STORE);

		// Same-year case with three windows instead of five, so six values are bound in start/end
		// pairs.
		if (zo.getYear() == bis.getYear())
		{
			buildQuery.append("( ( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close1");
			buildQuery.append(" ) OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open2");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close2");
			buildQuery.append(" ) OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) >= ");
			buildQuery.append("open3");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?) <= ");
			buildQuery.append("close3");
			buildQuery.append(" ) )");

			arg.add(fixedZo);
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedBis);
		}
		else if (Years.yearsBetween(zo, bis)
				.getYears() == 0)
		{
			// Across the new year, a row matches if open1 runs from 1 January to 31 December. It
			// also matches if open1 starts 1 January and reaches the end date, and window 2 or 3
			// starts by the start date and runs to 31 December. The end date is bound first, then
			// the start date twice.
			buildQuery.append("strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-01-01')=");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close1");
			buildQuery.append(" OR ");

			buildQuery.append("( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-01-01')=");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)<=");
			buildQuery.append("close1");

			buildQuery.append(" AND ( strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)>=");
			buildQuery.append("open2");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close2");
			buildQuery.append(" OR strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", ?)>=");
			buildQuery.append("open3");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close3");
			buildQuery.append(") )");

			arg.add(fixedBis);
			arg.add(fixedZo);
			arg.add(fixedZo);
		}
		else
		{
			// A full year or more only matches rows whose first window runs from 1 January to 31
			// December.
			buildQuery.append("strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-01-01')=");
			buildQuery.append("open1");
			buildQuery.append(" AND strftime(");
			buildQuery.append(DATE_FORMAT);
			buildQuery.append(", '2024-12-31')=");
			buildQuery.append("close1");
		}

		buildQuery.append(" ) )");

	}

	/**
	 * Adds a price range only when both bounds are above the -1 default. ns selects
	 * vergleichsPreisNS; otherwise vergleichsPreisHS is compared. Example: von 10, bis 20, ns
	 * false and ignoreEmpty true give (vergleichsPreisHS between the bound "10.0" and "20.0") OR
	 * vergleichsPreisHS below 0.
	 */
	private void addCampingSuchkritVergleichsPreis(ArrayList<String> arg, StringBuilder buildQuery, float von, float bis, boolean ignoreEmpty,
			boolean hs, boolean ns)
	{
		if (von > -1 && bis > -1)
		{
			String type;
			if (ns)
				type = "vergleichsPreisNS";
			else
				type = "vergleichsPreisHS";

			buildQuery.append(" AND (( ");
			buildQuery.append(type);
			buildQuery.append(">=? ");
			arg.add(String.valueOf(von));

			buildQuery.append(" AND  ");
			buildQuery.append(type);
			buildQuery.append("<=? )");
			arg.add(String.valueOf(bis));

			// With ignoreEmpty, rows whose price column is below 0 pass as well.
			if (ignoreEmpty)
			{
				buildQuery.append(" OR ");
				buildQuery.append(type);
				buildQuery.append("< 0 ");
			}

			buildQuery.append(")");
		}
	}

	/**
	 * Same rules as the camping price filter, applied to the price columns of the stell table.
	 */
	private void addStellSuchkritVergleichsPreis(ArrayList<String> arg, StringBuilder buildQuery, float von, float bis, boolean ignoreEmpty,
			boolean hs, boolean ns)
	{
		if (von > -1 && bis > -1)
		{
			String type;
			if (ns)
				type = "vergleichsPreisNS";
			else
				type = "vergleichsPreisHS";

			buildQuery.append(" AND (( ");
			buildQuery.append(type);
			buildQuery.append(">=? ");
			arg.add(String.valueOf(von));

			buildQuery.append(" AND  ");
			buildQuery.append(type);
			buildQuery.append("<=? )");
			arg.add(String.valueOf(bis));

			if (ignoreEmpty)
			{
				buildQuery.append(" OR ");
				buildQuery.append(type);
				buildQuery.append("< 0 ");
			}

			buildQuery.append(")");
		}
	}

	/** ---- Buildquery search criteria end --- **/

	private String getTable()
	{
		// Returns camping only when Preferences reports camping selected; any other state,
		// including neither mode, falls back to stell.
		if (Preferences.isCampingSelected())
			return "camping";

		return "stell";
	}

	/**
	 * Lists the distinct land values of the current table in localized ascending order. Each entry
	 * uses the land name as key, label and text and carries its flag drawable id. Returns null if
	 * the query throws.
	 */
	public ArrayList<Entry> getLaender()
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "land" };

		Cursor cursor = null;

		try {
			cursor = mDb.query(true, getTable(), cols, null, null, null, null, "land COLLATE LOCALIZED ASC", null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{

			list.add(new LandRegionOrtEntry(cursor.getString(0), cursor.getString(0), cursor.getString(0), countryToResourceId(cursor.getString(0))));

			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Derives a drawable name from the land name by lowercasing it, adding the flag_ prefix,
	 * removing spaces and rewriting some characters. "San Marino" becomes flag_sanmarino.
	 * getIdentifier returns 0 when no drawable of that name exists.
	 */
	private int countryToResourceId(String country)
	{

		String resourceName = "flag_" + country.toLowerCase(Locale.GERMAN);

		// Replace spaces and umlaute
		resourceName = resourceName.replaceAll(" ", "");
		resourceName = resourceName.replaceAll("\u00e4", "ae");
		resourceName = resourceName.replaceAll("\u00f6", "oe");
		resourceName = resourceName.replaceAll("\u00fc", "ue");
		resourceName = resourceName.replaceAll("\u009f", "ue");
		resourceName = resourceName.replaceAll("\u008a", "ae");
		resourceName = resourceName.replaceAll("\u009a", "oe");

		Log.i("Flagge", "Flagge:" + resourceName);

		return AdacApp.getContext().getResources()
				.getIdentifier(resourceName, "drawable", AdacApp.getContext().getPackageName());


	}

	/**
	 * Lists the distinct regions of one land in localized order. Rows with an empty region are
	 * skipped, so a land without regions gives an empty list.
	 */
	public ArrayList<Entry> getRegionen(String land)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "region" };
		Cursor cursor = null;

		try {
			cursor = mDb.query(true, getTable(), cols, "land=?", new String[] { land }, null,
					null, "region COLLATE LOCALIZED ASC", null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			if (!cursor.getString(0).equals(""))
			{
				list.add(new LandRegionOrtEntry(cursor.getString(0), cursor.getString(0), cursor.getString(0)));
			}
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Lists the distinct ort/beiOrt pairs of a land, optionally limited to one region; null or
	 * "_all_" means every region. Stored filters are never applied, and empty ort values are
	 * skipped.
	 */
	public ArrayList<Entry> getOrte(String land, String region)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "ort", "beiOrt" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("land");
		buildQuery.append("=?");
		args.add(land);
		if (region != null && !region.equals("_all_"))
		{
			buildQuery.append(" AND ");
			buildQuery.append("region");
			buildQuery.append("=?");
			args.add(region);
		}
		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "ort COLLATE LOCALIZED ASC", false);
		if (cursor == null)
			return null;


		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			if (!cursor.getString(0).equals(""))
			{
				list.add(new OrtEntry(cursor.getString(0), cursor.getString(0), cursor.getString(0), cursor.getString(1)));
			}
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Lists the places of a land, narrowed by region and ort unless those are null, empty or
	 * "_all_", with the stored filters applied when withSuchkrit is true. The cursor indexes below
	 * follow the cols array.
	 */
	public ArrayList<Entry> getPlaetze(String land, String region, String ort, boolean withSuchkrit)
	{

		if (region == null || region.equals(""))
			region = "_all_";
		if (ort == null || ort.equals(""))
			ort = "_all_";

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "land", "plz", "ort", "region", "name", "betriebszeit", "vglPreis", "suchnummer",
				"anzahlBilder", "breite", "laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("land");
		buildQuery.append("=?");
		args.add(land);

		if (!region.equals("_all_"))
		{
			buildQuery.append(" AND ");
			buildQuery.append("region");
			buildQuery.append("=?");
			args.add(region);
		}

		if (!ort.equals("_all_"))
		{
			buildQuery.append(" AND ");
			buildQuery.append("ort");
			buildQuery.append("=?");
			args.add(ort);
		}
		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args,
				"landNormal, regionNormal, -anzahlBilder, ortNormal COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;


		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;

			String plz = cursor.getString(1);
			String ortAusOrt = cursor.getString(2);
			String sort;
			// The sort key puts places with more pictures first within a region: 100 minus the
			// picture count, zero-padded to three digits. A place with 12 pictures in land A,
			// region B and ort C gets "AB088C".
			int bilder = 100 - cursor.getInt(8);
			sort = String.format(Locale.GERMAN, "%03d", bilder);

			sort = cursor.getString(0) + cursor.getString(3) + sort;
			sort += cursor.getString(2);

			entry = new PreviewEntry(sort, cursor.getString(3), cursor.getInt(11), cursor.getString(7), Preferences.isCampingSelected(),
					plz + " " + ortAusOrt, cursor.getString(4), cursor.getString(5), cursor.getString(6), new LatLng(cursor.getDouble(9),
							cursor.getDouble(10)), cursor.getString(12), cursor.getString(13), cursor.getString(14));


			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Loads the thumbnail for an ort from assets/thumbs. A few characters are first replaced with
	 * plain letters; then the uppercase name is tried and, if that fails, the name as given.
	 * Returns null when neither file opens.
	 */
	public static Bitmap getPreviewImage(String ort)
	{
		String ortFinal = ort.replaceAll("\u00c4", "A");
		ortFinal = ortFinal.replaceAll("\u00d6", "O");
		ortFinal = ortFinal.replaceAll("\u00dc", "U");
		ortFinal = ortFinal.replaceAll("\u0086", "UE");
		ortFinal = ortFinal.replaceAll("\u0085", "OE");

		Bitmap bitmap = null;
		AssetManager assetManager = AdacApp.getContext().getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open("thumbs/" + ortFinal.toUpperCase(Locale.GERMAN) + ".jpg");
		} catch (IOException e) {
			Log.e("Error", Log.getStackTraceString(e));
			try {
				istr = assetManager.open("thumbs/" + ortFinal + ".jpg");
			} catch (IOException e2) {
				Log.e("Error", Log.getStackTraceString(e2));
			}
		}

		if (istr != null)
			bitmap = BitmapFactory.decodeStream(istr);

		// When both opens failed, istr is still null and close() throws NullPointerException,
		// which is caught and logged; the bitmap stays null in that case.
		try
		{
			istr.close();
		} catch (NullPointerException npe) {
			Log.e("Error", Log.getStackTraceString(npe));
		} catch (IOException e) {
			Log.e("Error", Log.getStackTraceString(e));
		}
		return bitmap;
	}

	/**
	 * Marker version of getPlaetze with the same land/region/ort rules and no ordering. A failed
	 * query returns an empty list here, not null.
	 */
	public ArrayList<MarkerElement> getPlaetzePositions(String land, String region, String ort, boolean withSuchkrit)
	{

		if (region == null || region.equals(""))
			region = "_all_";
		if (ort == null || ort.equals(""))
			ort = "_all_";

		ArrayList<MarkerElement> list = new ArrayList<>();

		String[] cols = new String[] { "name", "plz", "ort", "breite", "laenge", "suchnummer", "evaid" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("land");
		buildQuery.append("=?");
		args.add(land);

		if (!region.equals("_all_"))
		{
			buildQuery.append(" AND ");
			buildQuery.append("region");
			buildQuery.append("=?");
			args.add(region);
		}

		if (!ort.equals("_all_"))
		{
			buildQuery.append(" AND ");
			buildQuery.append("ort");
			buildQuery.append("=?");
			args.add(ort);
		}
		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, null, withSuchkrit);
		if (cursor == null)
			return list;


		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			String plz = cursor.getString(1);
			String ortAusOrt = cursor.getString(2);
			MarkerElement entry;
			entry = new MarkerElement(cursor.getString(0), plz + " " + ortAusOrt, new LatLng(cursor.getDouble(3), cursor.getDouble(4)),
					cursor.getInt(6), cursor.getString(5), Preferences.isCampingSelected());
			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Lists places in a box of ±1.6 degrees latitude and ±2 degrees longitude around point, with
	 * the stored filters on request, sorted by EntryComparator(10).
	 */
	public ArrayList<Entry> getPlaetzeUmkreis(LatLng point, boolean withSuchkrit)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "region", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();

		// The placeholders carry the point's coordinates as text, and SQLite converts them to
		// numbers for the arithmetic. For point 48.1/11.5 the box is 46.5 < breite < 49.7 and 9.5
		// < laenge < 13.5; both edges are excluded.
		buildQuery.append("breite");
		buildQuery.append("<?+1.6 AND ");
		buildQuery.append("breite");
		buildQuery.append(">?-1.6 AND ");

		buildQuery.append("laenge");
		buildQuery.append("<?+2 AND ");
		buildQuery.append("laenge");
		buildQuery.append(">?-2");

		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.longitude));
		args.add(Double.toString(point.longitude));

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, null, withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			UmkreisEntry entry;
			StringBuilder sort = new StringBuilder();
			sort.append(cursor.getString(0)).append(" ").append(cursor.getString(1));

			double distance = -1;

			// The distance is measured from the device position in AdacApp.currentPos, not from
			// point, and stays -1 when no position is known.
			if (AdacApp.currentPos != null)
				distance = distance(AdacApp.currentPos.getLatitude(), AdacApp.currentPos.getLongitude(), Double.valueOf(cursor.getString(7)),
						Double.valueOf(cursor.getString(8)));

			entry = new UmkreisEntry(distance, cursor.getString(2), cursor.getInt(9), cursor.getString(6), sort.toString(),
					cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(cursor.getDouble(7), cursor.getDouble(8)),
					Preferences.isCampingSelected(), cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		Collections.sort(list, new EntryComparator(10));

		return list;
	}

	/**
	 * Uses a tighter box than getPlaetzeUmkreis (±0.8 latitude, ±1 longitude). The distance is
	 * measured from point itself, and the entry text is plz plus ort.
	 */
	public ArrayList<Entry> getPlaetzeUmkreisHome(LatLng point, boolean withSuchkrit)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "region", "land", "name", "betriebszeit", "vglPreis", "suchnummer",
				"breite", "laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("breite");
		buildQuery.append("<?+0.8 AND ");
		buildQuery.append("breite");
		buildQuery.append(">?-0.8 AND ");

		buildQuery.append("laenge");
		buildQuery.append("<?+1 AND ");
		buildQuery.append("laenge");
		buildQuery.append(">?-1");

		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.longitude));
		args.add(Double.toString(point.longitude));

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, null, withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			UmkreisEntry entry;
			String plz = cursor.getString(0);
			String ortAusOrt = cursor.getString(1);

			double distance = distance(point.latitude, point.longitude, Double.valueOf(cursor.getString(8)), Double.valueOf(cursor.getString(9)));

			entry = new UmkreisEntry(distance, cursor.getString(2), cursor.getInt(10), cursor.getString(7), plz + " " + ortAusOrt,
					cursor.getString(4), cursor.getString(5), cursor.getString(6), new LatLng(
							cursor.getDouble(8), cursor.getDouble(9)), Preferences.isCampingSelected(), cursor.getString(11), cursor.getString(12), cursor.getString(13));


			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		Collections.sort(list, new EntryComparator(10));

		return list;
	}

	/**
	 * Uses the given map bounds as the box and does not read point; the distance comes from the
	 * device position.
	 */
	public ArrayList<Entry> getPlaetzeUmkreisNew(LatLng point, LatLngBounds bounds, boolean withSuchkrit)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "region", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };
		
		
		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		double minLat = bounds.southwest.latitude;
		double maxLat = bounds.northeast.latitude;
		double minLng = bounds.southwest.longitude;
		double maxLng = bounds.northeast.longitude;

		// BETWEEN includes both edges, unlike the strict < and > boxes of the other radius
		// queries. The southwest values are bound first.
		buildQuery.append("breite");
		buildQuery.append(" BETWEEN ? AND ? AND ");

		buildQuery.append("laenge");
		buildQuery.append(" BETWEEN ? AND ?");

		args.add(Double.toString(minLat));
		args.add(Double.toString(maxLat));
		args.add(Double.toString(minLng));
		args.add(Double.toString(maxLng));

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, null, withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			UmkreisEntry entry;
			StringBuilder sort = new StringBuilder();
			sort.append(cursor.getString(0)).append(" ").append(cursor.getString(1));

			double distance = -1;

			if (AdacApp.currentPos != null)
			{
				// Location.distanceBetween writes meters into result[0], and dividing by 1000
				// gives kilometers (2500 m becomes 2.5), the unit distance() returns.
				float[] result = new float[1];
				Location.distanceBetween(AdacApp.currentPos.getLatitude(), AdacApp.currentPos.getLongitude(), Double.valueOf(cursor.getString(7)),
						Double.valueOf(cursor.getString(8)), result);
				distance = result[0]/1000;
			}

			entry = new UmkreisEntry(distance, cursor.getString(2), cursor.getInt(9), cursor.getString(6), sort.toString(),
					cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(cursor.getDouble(7), cursor.getDouble(8)),
					Preferences.isCampingSelected(), cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		Collections.sort(list, new EntryComparator(10));

		return list;
	}

	/**
	 * Collects camping and stell places within ±1.0 degree of point, without stored filters. Each
	 * entry is flagged true for camping and false for stell, and the merged list is sorted by
	 * EntryComparator(10).
	 */
	public ArrayList<Entry> getPlaetzeNearPlatz(LatLng point)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "region", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("breite");
		buildQuery.append("<?+1.0 AND ");
		buildQuery.append("breite");
		buildQuery.append(">?-1.0 AND ");

		buildQuery.append("laenge");
		buildQuery.append("<?+1.0 AND ");
		buildQuery.append("laenge");
		buildQuery.append(">?-1.0");

		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.longitude));
		args.add(Double.toString(point.longitude));

		Cursor cursor = buildQuery(cols, buildQuery.toString(), args, "camping");
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			String plz = cursor.getString(0);
			String ortAusOrt = cursor.getString(1);
			UmkreisEntry entry;

			double distance = distance(point.latitude, point.longitude, Double.valueOf(cursor.getString(7)), Double.valueOf(cursor.getString(8)));

			entry = new UmkreisEntry(distance, cursor.getString(2), cursor.getInt(9), cursor.getString(6), plz + " " + ortAusOrt,
					cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(cursor.getDouble(7), cursor.getDouble(8)), true,
					cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		// Reuses the same clause and values for the stell table. If this query fails, the method
		// returns null and the camping rows gathered above are dropped.
		Cursor cursor2 = buildQuery(cols, buildQuery.toString(), args, "stell");
		if (cursor2 == null)
			return null;

		cursor2.moveToFirst();

		while (!cursor2.isAfterLast())
		{
			String plz = cursor2.getString(0);
			String ortAusOrt = cursor2.getString(1);
			UmkreisEntry entry;

			double distance = distance(point.latitude, point.longitude, Double.valueOf(cursor2.getString(7)), Double.valueOf(cursor2.getString(8)));

			entry = new UmkreisEntry(distance, cursor2.getString(2), cursor2.getInt(9), cursor2.getString(6), plz + " " + ortAusOrt,
					cursor2.getString(3), cursor2.getString(4), cursor2.getString(5), new LatLng(cursor2.getDouble(7), cursor2.getDouble(8)),
					false, cursor2.getString(10), cursor2.getString(11), cursor2.getString(12));

			list.add(entry);
			cursor2.moveToNext();
		}

		cursor2.close();

		Collections.sort(list, new EntryComparator(10));

		return list;
	}

	/**
	 * Returns markers from both tables within ±0.3 degrees of point, without stored filters; a
	 * failure of either query returns null.
	 */
	public ArrayList<MarkerElement> getPlaetzeNearPositions(LatLng point)
	{

		ArrayList<MarkerElement> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "name", "suchnummer", "breite", "laenge", "evaid" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		buildQuery.append("breite");
		buildQuery.append("<?+0.3 AND ");
		buildQuery.append("breite");
		buildQuery.append(">?-0.3 AND ");

		buildQuery.append("laenge");
		buildQuery.append("<?+0.3 AND ");
		buildQuery.append("laenge");
		buildQuery.append(">?-0.3");

		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.longitude));
		args.add(Double.toString(point.longitude));

		Cursor cursor = buildQuery(cols, buildQuery.toString(), args, "camping");
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			MarkerElement entry;
			entry = new MarkerElement(cursor.getString(2), cursor.getString(0) + " " + cursor.getString(1), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(6), cursor.getString(3), true);
			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		Cursor cursor2 = buildQuery(cols, buildQuery.toString(), args, "stell");
		if (cursor2 == null)
			return null;

		cursor2.moveToFirst();

		while (!cursor2.isAfterLast())
		{
			MarkerElement entry;
			entry = new MarkerElement(cursor2.getString(2), cursor2.getString(0) + " " + cursor2.getString(1), new LatLng(cursor2.getDouble(4),
					cursor2.getDouble(5)), cursor2.getInt(6), cursor2.getString(3), false);
			list.add(entry);
			cursor2.moveToNext();
		}

		cursor2.close();
		return list;
	}
	
	/**
	 * Bounds-based version of getPlaetzeNearPlatz: rows of both tables inside the inclusive box,
	 * with distances measured from point.
	 */
	public ArrayList<Entry> getPlaetzeNearPlatzNew(LatLng point, LatLngBounds bounds)
	{
		ArrayList<Entry> list = new ArrayList<>();
		
		String[] cols = new String[] { "plz", "ort", "region", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };
		
		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();
		
		double minLat = bounds.southwest.latitude;
		double maxLat = bounds.northeast.latitude;
		double minLng = bounds.southwest.longitude;
		double maxLng = bounds.northeast.longitude;
		
		buildQuery.append("breite");
		buildQuery.append(" BETWEEN ? AND ? AND ");
		
		buildQuery.append("laenge");
		buildQuery.append(" BETWEEN ? AND ?");
		
		args.add(Double.toString(minLat));
		args.add(Double.toString(maxLat));
		args.add(Double.toString(minLng));
		args.add(Double.toString(maxLng));
		
		Cursor cursor = buildQuery(cols, buildQuery.toString(), args, "camping");
		if (cursor == null)
			return null;
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			String plz = cursor.getString(0);
			String ortAusOrt = cursor.getString(1);
			UmkreisEntry entry;
			
			double distance = distance(point.latitude, point.longitude, Double.valueOf(cursor.getString(7)), Double.valueOf(cursor.getString(8)));
			
			entry = new UmkreisEntry(distance, cursor.getString(2), cursor.getInt(9), cursor.getString(6), plz + " " + ortAusOrt,
					cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(cursor.getDouble(7), cursor.getDouble(8)), true,
					cursor.getString(10), cursor.getString(11), cursor.getString(12));
			
			list.add(entry);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		Cursor cursor2 = buildQuery(cols, buildQuery.toString(), args, "stell");
		if (cursor2 == null)
			return null;
		
		cursor2.moveToFirst();
		
		while (!cursor2.isAfterLast())
		{
			String plz = cursor2.getString(0);
			String ortAusOrt = cursor2.getString(1);
			UmkreisEntry entry;
			
			double distance = distance(point.latitude, point.longitude, Double.valueOf(cursor2.getString(7)), Double.valueOf(cursor2.getString(8)));
			
			entry = new UmkreisEntry(distance, cursor2.getString(2), cursor2.getInt(9), cursor2.getString(6), plz + " " + ortAusOrt,
					cursor2.getString(3), cursor2.getString(4), cursor2.getString(5), new LatLng(cursor2.getDouble(7), cursor2.getDouble(8)),
					false, cursor2.getString(10), cursor2.getString(11), cursor2.getString(12));
			
			list.add(entry);
			cursor2.moveToNext();
		}
		
		cursor2.close();
		
		Collections.sort(list, new EntryComparator(10));
		
		return list;
	}

	/**
	 * Returns markers from both tables inside the bounds box, without stored filters; point is not
	 * read.
	 */
	public ArrayList<MarkerElement> getPlaetzeNearPositionsNew(LatLng point, LatLngBounds bounds)
	{
		ArrayList<MarkerElement> list = new ArrayList<>();
		
		String[] cols = new String[] { "plz", "ort", "name", "suchnummer", "breite", "laenge", "evaid" };
		
		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();
		
		double minLat = bounds.southwest.latitude;
		double maxLat = bounds.northeast.latitude;
		double minLng = bounds.southwest.longitude;
		double maxLng = bounds.northeast.longitude;
		
		buildQuery.append("breite");
		buildQuery.append(" BETWEEN ? AND ? AND ");
		
		buildQuery.append("laenge");
		buildQuery.append(" BETWEEN ? AND ?");
		
		args.add(Double.toString(minLat));
		args.add(Double.toString(maxLat));
		args.add(Double.toString(minLng));
		args.add(Double.toString(maxLng));
		
		Cursor cursor = buildQuery(cols, buildQuery.toString(), args, "camping");
		if (cursor == null)
			return null;
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			MarkerElement entry;
			entry = new MarkerElement(cursor.getString(2), cursor.getString(0) + " " + cursor.getString(1), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(6), cursor.getString(3), true);
			list.add(entry);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		Cursor cursor2 = buildQuery(cols, buildQuery.toString(), args, "stell");
		if (cursor2 == null)
			return null;
		
		cursor2.moveToFirst();
		
		while (!cursor2.isAfterLast())
		{
			MarkerElement entry;
			entry = new MarkerElement(cursor2.getString(2), cursor2.getString(0) + " " + cursor2.getString(1), new LatLng(cursor2.getDouble(4),
					cursor2.getDouble(5)), cursor2.getInt(6), cursor2.getString(3), false);
			list.add(entry);
			cursor2.moveToNext();
		}
		
		cursor2.close();
		return list;
	}

	/**
	 * Uses the same ±1.6/±2 box and filters as getPlaetzeUmkreis, so the markers correspond to
	 * that list's entries.
	 */
	public ArrayList<MarkerElement> getPlaetzeUmkreisPositions(LatLng point, boolean withSuchkrit)
	{

		ArrayList<MarkerElement> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "name", "suchnummer", "breite", "laenge", "evaid" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();

		buildQuery.append("breite");
		buildQuery.append("<?+1.6 AND ");
		buildQuery.append("breite");
		buildQuery.append(">?-1.6 AND ");

		buildQuery.append("laenge");
		buildQuery.append("<?+2 AND ");
		buildQuery.append("laenge");
		buildQuery.append(">?-2");

		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.latitude));
		args.add(Double.toString(point.longitude));
		args.add(Double.toString(point.longitude));

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, null, withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			MarkerElement entry;
			entry = new MarkerElement(cursor.getString(2), cursor.getString(0) + " " + cursor.getString(1), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(6), cursor.getString(3), Preferences.isCampingSelected());
			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}
	
	public ArrayList<MarkerElement> getPlaetzeUmkreisNewPositions(LatLng point, LatLngBounds bounds, boolean withSuchkrit)
	{
		ArrayList<MarkerElement> list = new ArrayList<>();
		
		String[] cols = new String[] { "plz", "ort", "name", "suchnummer", "breite", "laenge", "evaid" };
		
		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();
		// Limit the search area to the point's surroundings if the visible span is large
		double rangeLat = bounds.northeast.latitude - bounds.southwest.latitude;
		double rangeLng = bounds.northeast.longitude - bounds.southwest.longitude;
		
		double minLat = bounds.southwest.latitude;
		double maxLat = bounds.northeast.latitude;
		double minLng = bounds.southwest.longitude;
		double maxLng = bounds.northeast.longitude;
		
		// The box is narrowed around point only along an axis whose span is large. Example: a view
		// 5 degrees tall and 4 wide takes this branch; 5 > 3 sets latitude to point ±1.5, and 4 >
		// 2 sets longitude to point ±1. A view 1 by 1 keeps the bounds as they are.
		if(rangeLat > rangeLng)
		{
			if(rangeLat > 3) {				
				minLat = point.latitude - 1.5;
				maxLat = point.latitude + 1.5;
			}
			if(rangeLng > 2) {			
				minLng = point.longitude - 1;
				maxLng = point.longitude + 1;
			}
		}
		else
		{
			if(rangeLat > 2) {				
				minLat = point.latitude - 1;
				maxLat = point.latitude + 1;
			}
			if(rangeLng > 3) {			
				minLng = point.longitude - 1.5;
				maxLng = point.longitude + 1.5;
			}
		}
		
		buildQuery.append("breite");
		buildQuery.append(" BETWEEN ? AND ? AND ");
		
		buildQuery.append("laenge");
		buildQuery.append(" BETWEEN ? AND ?");
		
		args.add(Double.toString(minLat));
		args.add(Double.toString(maxLat));
		args.add(Double.toString(minLng));
		args.add(Double.toString(maxLng));
		
		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, null, withSuchkrit);
		if (cursor == null)
			return null;
		
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast())
		{
			MarkerElement entry;
			entry = new MarkerElement(cursor.getString(2), cursor.getString(0) + " " + cursor.getString(1), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(6), cursor.getString(3), Preferences.isCampingSelected());
			list.add(entry);
			cursor.moveToNext();
		}
		
		cursor.close();
		
		return list;
	}

	/**
	 * Computes the haversine great-circle distance in kilometers on a sphere of radius 6378.137
	 * km. One degree of latitude at the same longitude gives about 111.3 km.
	 */
	public static double distance(double startLatitude, double startLongitude, double endLatitude, double endLongitude)
	{
		final double RADIUS = 6378.137;
		double latDist = Math.toRadians(endLatitude - startLatitude);
		double lngDist = Math.toRadians(endLongitude - startLongitude);
		double a = Math.sin(latDist / 2) * Math.sin(latDist / 2) + Math.cos(Math.toRadians(startLatitude)) * Math.cos(Math.toRadians(endLatitude))
				* Math.sin(lngDist / 2) * Math.sin(lngDist / 2);
		// c is the central angle in radians between the two points, so multiplying it by the
		// radius gives the arc length.
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return RADIUS * c;
	}

	/**
	 * Lists favorite places from both tables, taking the keys of the favorites preference file as
	 * evaid values.
	 */
	public ArrayList<Entry> getFavoriten()
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "land", "plz", "ort", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<String>();

		SharedPreferences settings;
		settings = mContext.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE);
		Map<String, ?> prefs = settings.getAll();

		// Each key adds "evaid=? OR ", and the trailing 0 closes the chain. Two favorites give
		// "evaid=? OR evaid=? OR 0"; with none, the clause is just "0" and no row matches.
		if (prefs.keySet().size() > 0)
		{
			for (String p : prefs.keySet())
			{
				buildQuery.append("evaid");
				buildQuery.append("=? OR ");
				args.add(p);
			}
		}

		buildQuery.append("0");
		String where = buildQuery.toString();

		String[] params = args.toArray(new String[args.size()]);

		Cursor cursor = null;
		try {
			// The same clause and values run on camping and then on stell, so a favorite is found
			// in whichever table holds its evaid.
			cursor = mDb.query(true, "camping", cols, where, params, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;

			String plz = cursor.getString(1);
			String ortAusOrt = cursor.getString(2);

			// The sort key is land plus ort, and the category is the land. Entries from this loop
			// are flagged as camping, those from the stell loop as not camping.
			entry = new PreviewEntry(cursor.getString(0) + cursor.getString(2), cursor.getString(0), cursor.getInt(9), cursor.getString(6),
					true, plz + " " + ortAusOrt, cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(cursor.getDouble(7),
							cursor.getDouble(8)), cursor.getString(10), cursor.getString(11), cursor.getString(12));


			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();

		try {
			cursor = mDb.query(true, "stell", cols, where, params, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}

			return null;
		}
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;

			String plz = cursor.getString(1);
			String ortAusOrt = cursor.getString(2);


			entry = new PreviewEntry(cursor.getString(0) + cursor.getString(2), cursor.getString(0), cursor.getInt(9), cursor.getString(6),
					false, plz + " " + ortAusOrt, cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(cursor.getDouble(7),
							cursor.getDouble(8)), cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();

		// If the helper reports a custom order, entries follow their stored favorite positions;
		// otherwise they are sorted by EntryComparator(0).
		if (new FavoriteHelper(mContext).favoritesSorted())
			Collections.sort(list, (lhs, rhs) -> compare((PreviewEntry) lhs, (PreviewEntry) rhs));
		else
			Collections.sort(list, new EntryComparator(0));

		return list;
	}

	/**
	 * Orders two favorites by their stored positions; the difference is negative when the first
	 * comes earlier. A new FavoriteHelper is created on every comparison.
	 */
	private int compare(PreviewEntry one, PreviewEntry two)
	{
		FavoriteHelper helper = new FavoriteHelper(mContext);
		int posOne = helper.getFavoritePosition(one.evaid);
		int posTwo = helper.getFavoritePosition(two.evaid);

		return posOne - posTwo;
	}

	/**
	 * Marker version of getFavoriten with the same evaid chain. The last constructor argument is
	 * true for camping rows and false for stell rows.
	 */
	public ArrayList<MarkerElement> getFavoritenPositions()
	{
		ArrayList<MarkerElement> list = new ArrayList<>();

		String[] cols = new String[] { "plz", "ort", "name", "suchnummer", "breite", "laenge", "evaid" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		SharedPreferences settings;
		settings = mContext.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE);
		Map<String, ?> prefs = settings.getAll();

		if (prefs.keySet().size() > 0)
		{
			for (String p : prefs.keySet())
			{
				buildQuery.append("evaid");
				buildQuery.append("=? OR ");
				args.add(p);
			}
		}

		buildQuery.append("0");
		String where = buildQuery.toString();

		String[] params = args.toArray(new String[args.size()]);

		Cursor cursor = null;
		try {
			cursor = mDb.query(true, "camping", cols, where, params, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			MarkerElement entry;

			entry = new MarkerElement(cursor.getString(2), cursor.getString(0) + " " + cursor.getString(1), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(6), cursor.getString(3), true);

			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();

		try {
			cursor = mDb.query(true, "stell", cols, where, params, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
			return null;
		}
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			MarkerElement entry;

			entry = new MarkerElement(cursor.getString(2), cursor.getString(0) + " " + cursor.getString(1), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(6), cursor.getString(3), false);

			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();


		return list;
	}

	/**
	 * Reads every partner row into a WomoEntry with the distance from the device position (-1 when
	 * unknown), then sorts with EntryComparator(10).
	 */
	public ArrayList<Entry> getWomos()
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "name", "strasse", "plz", "ort", "breite", "laenge", "telefon", "email",
				"webseite", "_id" };

		Cursor cursor = null;

		ArrayList<String> args = new ArrayList<>();

		String where = null;

		String[] params = args.toArray(new String[args.size()]);
		Log.e("WOMO", "1");
		try {
			cursor = mDb.query(true, "partner", cols, where, null, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			WomoEntry entry;

			double distance = -1;

			if (AdacApp.currentPos != null)
				distance = distance(AdacApp.currentPos.getLatitude(), AdacApp.currentPos.getLongitude(), Double.valueOf(cursor.getString(4)),
						Double.valueOf(cursor.getString(5)));

			entry = new WomoEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(6),
					cursor.getString(7), cursor.getString(8), new LatLng(cursor.getDouble(4), cursor.getDouble(5)), cursor.getInt(9), distance);


			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();


		Collections.sort(list, new EntryComparator(10));

		return list;
	}

	/**
	 * Builds one marker per partner row. The name column is passed as both the first and the fifth
	 * constructor argument, and plz plus ort as the second.
	 */
	public ArrayList<MarkerElement> getWomosPositions()
	{
		ArrayList<MarkerElement> list = new ArrayList<>();

		String[] cols = new String[] { "name", "strasse", "plz", "ort", "breite", "laenge", "telefon", "email",
				"webseite", "_id" };

		Cursor cursor = null;

		ArrayList<String> args = new ArrayList<>();

		String where = null;

		String[] params = args.toArray(new String[args.size()]);

		try {
			cursor = mDb.query(true, "partner", cols, where, null, null, null, null, null);

		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			WomoMarkerElement entry;

			entry = new WomoMarkerElement(cursor.getString(0), cursor.getString(2) + " " + cursor.getString(3), new LatLng(cursor.getDouble(4),
					cursor.getDouble(5)), cursor.getInt(9), cursor.getString(0), true);


			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * Reads the partner row with the given _id into a list, which is empty when no row has that
	 * id; the distance stays -1.
	 */
	public ArrayList<Entry> getWomo(int id)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "name", "strasse", "plz", "ort", "breite", "laenge", "telefon", "email",
				"webseite", "_id" };

		Cursor cursor = null;

		ArrayList<String> args = new ArrayList<>();

		// id is an int, so the clause can only contain digits after "_id=".
		String where = "_id=" + id;

		String[] params = args.toArray(new String[args.size()]);
		Log.e("WOMO", "1");
		try {
			cursor = mDb.query(true, "partner", cols, where, null, null, null, null, null);
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			WomoEntry entry;

			double distance = -1;

			entry = new WomoEntry(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(6),
					cursor.getString(7), cursor.getString(8), new LatLng(cursor.getDouble(4), cursor.getDouble(5)), cursor.getInt(9), distance);


			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();


		Collections.sort(list, new EntryComparator(0));

		return list;
	}

	/**
	 * Replaces accented letters with plain ones through two parallel tables: a character found at
	 * index n of UNICODE becomes PLAIN_ASCII.charAt(n). Other characters are copied unchanged, and
	 * null returns null.
	 */
	public String removeAccents(String text)
	{
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		final String UNICODE = "\u00c0\u00e0\u00c8\u00e8\u00cc\u00ec\u00d2\u00f2\u00d9\u00f9\u00c1\u00e1\u00c9\u00e9\u00cd\u00ed\u00d3\u00f3\u00da\u00fa\u00dd\u00fd"
				+ "\u00c2\u00e2\u00ca\u00ea\u00ce\u00ee\u00d4\u00f4\u00db\u00fb\u0176\u0177\u00c3\u00e3\u00d5\u00f5\u00d1\u00f1"
				+ "\u00c4\u00e4\u00cb\u00eb\u00cf\u00ef\u00d6\u00f6\u00dc\u00fc\u0178\u00ff\u00c5\u00e5\u00c7\u00e7\u0150\u0151\u0170\u0171";
		final String PLAIN_ASCII = "AaEeIiOoUuAaEeIiOoUuYyAaEeIiOoUuYyAaOoNnAaEeIiOoUuYyAaCcOoUu";
		int n = 0;
		boolean accent = false;
		for (int i = 0, l = text.length(); i < l; i++)
		{
			char sing = text.charAt(i);
			// Characters up to 126 skip the table lookup and are copied as they are.
			if (sing <= 126)
				n = -1;
			else
				n = UNICODE.indexOf(sing);
			if (n > -1)
			{
				sb.append(PLAIN_ASCII.charAt(n));
				accent = true;
			}
			else
				sb.append(sing);
		}
		// If nothing was replaced, the original string object is returned instead of the copy.
		if (!accent)
			return text;
		return sb.toString();
	}

	/**
	 * Region suggestions from the full-text table of the current mode, with the stored filters on
	 * request, ordered by region.
	 */
	public ArrayList<Entry> searchRegionVorschlaege(String p, boolean withSuchkrit)
	{

		ArrayList<Entry> list = new ArrayList<>();

		// Builds a prefix query for MATCH: accents removed, hyphens turned into spaces, lowercased
		// and * appended. "Costa-Brava" becomes "costa brava*", which matches rows with the term
		// costa and a term starting with brava.
		String query = removeAccents(p);
		query = query.replace("-", " ");
		query = query.toLowerCase(Locale.GERMANY);
		query = query + "*";


		String[] cols = new String[] { "land", "region" };
		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		if (Preferences.isCampingSelected())
		{
			// The subquery returns the ids of the matching rows, and region!='' drops rows without
			// a region.
			buildQuery.append("_id IN ( SELECT _id FROM 'campingsearchregion' WHERE campingsearchregion MATCH ?) AND region!=''");
			args.add(query);
		}
		else
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'stellsearchregion' WHERE stellsearchregion MATCH ?) AND region!=''");
			args.add(query);
		}

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "region COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			Log.e("DB REGION", "R:" + cursor.getString(1) + " L:" + cursor.getString(0));
			// The key is land plus region, and the entry leads to the REGIONEN step.
			list.add(new QueryEntry(
					cursor.getString(0) + cursor.getString(1),
					cursor.getString(0),
					cursor.getString(1),
					Constants.Steps.REGIONEN));
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Land suggestions through the same prefix MATCH on the land full-text table; each entry gets
	 * its flag drawable.
	 */
	public ArrayList<Entry> searchLaenderVorschlaege(String p, boolean withSuchkrit)
	{

		ArrayList<Entry> list = new ArrayList<>();

		String query = removeAccents(p);
		query = query.replace("-", " ");
		query = query.toLowerCase(Locale.GERMANY);
		query = query + "*";


		String[] cols = new String[] { "land" };
		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		if (Preferences.isCampingSelected())
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'campingsearchland' WHERE campingsearchland MATCH ?)");
			args.add(query);
		}
		else
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'stellsearchland' WHERE stellsearchland MATCH ?)");
			args.add(query);
		}


		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "land COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			list.add(new LandRegionOrtEntry(cursor.getString(0), cursor.getString(0), cursor.getString(0), countryToResourceId(cursor.getString(0))));
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Substring search over region and tags, in both normalized and raw columns. The pattern is
	 * accent-free and lowercase with % on both sides, so "ost" becomes "%ost%"; hyphens are kept
	 * here.
	 */
	public ArrayList<Entry> searchRegions(String p, boolean withSuchkrit)
	{
		ArrayList<Entry> list = new ArrayList<>();

		String query2 = removeAccents(p);
		query2 = "%" + query2.toLowerCase(Locale.GERMANY) + "%";

		String[] cols = new String[] { "land", "plz", "ort", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("regionNormal");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);
		buildQuery.append("region");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);

		buildQuery.append("tagsNormal");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);
		buildQuery.append("tags");
		buildQuery.append(" LIKE ?");
		args.add(query2);

		// The four LIKE tests form one OR chain, which buildQueryWithSuchkrit wraps in parentheses
		// before the stored filters apply.
		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args,
				"landNormal, -anzahlBilder, ortNormal COLLATE LOCALIZED ASC", withSuchkrit);

		if (cursor == null)
			return null;
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;

			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ");
			buffer.append(cursor.getString(2));

			entry = new PreviewEntry(
					cursor.getString(0) + cursor.getString(3),
					cursor.getString(0), cursor.getInt(9), cursor.getString(6), Preferences.isCampingSelected(),
					buffer.toString(), cursor.getString(3), cursor.getString(4), cursor.getString(5),
					new LatLng(cursor.getDouble(7), cursor.getDouble(8)), cursor.getString(10),
					cursor.getString(11), cursor.getString(12));

			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Ort suggestions through a prefix MATCH on the ort full-text table, ordered by land and then
	 * ort. Each entry carries plz and beiOrt and leads to the ORTE step.
	 */
	public ArrayList<Entry> searchOrtVorschlaege(String p, boolean withSuchkrit)
	{
		ArrayList<Entry> list = new ArrayList<>();

		String query = removeAccents(p);
		query = query.replace("-", " ");
		query = query.toLowerCase(Locale.GERMANY);
		query = query + "*";

		String[] cols = new String[] { "land", "ort", "plz", "beiOrt" };
		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		if (Preferences.isCampingSelected())
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'campingsearchort' WHERE campingsearchort MATCH ?)");
			args.add(query);
		}
		else
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'stellsearchort' WHERE stellsearchort MATCH ?)");
			args.add(query);
		}

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "land, ort COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			list.add(new QueryOrtEntry(cursor.getString(0) + cursor.getString(1), cursor.getString(0), cursor.getString(1), cursor.getString(2),
					Constants.Steps.ORTE, cursor.getString(3)));
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	// Search Places based on PLZ and Ort
	public ArrayList<Entry> searchOrtAndPlz(String p, boolean withSuchkrit)
	{
		// Substring search over ortNormal, ort, plz, tagsNormal and tags with one lowercase %…%
		// pattern, so a postcode fragment such as "801" matches through plz.
		ArrayList<Entry> list = new ArrayList<>();

		String query2 = removeAccents(p);
		query2 = "%" + query2.toLowerCase(Locale.GERMANY) + "%";

		String[] cols = new String[] { "land", "plz", "ort", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		ArrayList<String> args = new ArrayList<>();

		StringBuilder buildQuery = new StringBuilder();
		buildQuery.append("ortNormal");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);
		buildQuery.append("ort");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);
		buildQuery.append("plz");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);

		buildQuery.append("tagsNormal");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);
		buildQuery.append("tags");
		buildQuery.append(" LIKE ?");
		args.add(query2);

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "landNormal, ortNormal COLLATE LOCALIZED ASC", withSuchkrit);

		if (cursor == null)
			return null;
		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;

			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ");
			buffer.append(cursor.getString(2));

			entry = new PreviewEntry(cursor.getString(0) + cursor.getString(3), cursor.getString(0), cursor.getInt(9), cursor.getString(6),
					Preferences.isCampingSelected(), buffer.toString(), cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(
							cursor.getDouble(7), cursor.getDouble(8)), cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/*
	 * Full-text name suggestions; "***360" lists places with panoramas
	 */
	public ArrayList<Entry> searchVorschlaege(String p, boolean withSuchkrit)
	{
		// The special key is checked before any text processing and returns the panorama list as
		// NameVorschlagEntry rows.
		ArrayList<Entry> list = new ArrayList<>();

		if (p.equals("***360"))
			return searchPanoramaPlaces(withSuchkrit);

		String query2 = removeAccents(p);
		query2 = "%" + query2.toLowerCase(Locale.GERMANY) + "%";

		String query3 = "%" + p.toUpperCase(Locale.GERMANY) + "%";

		String[] cols = new String[] { "land", "plz", "ort", "region", "name", "suchnummer", "breite", "laenge",
				"evaid", "beiOrt" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		// Only q is bound; it has the same prefix query form as the other MATCH searches.
		String q = removeAccents(p);
		q = q.replace("-", " ");
		q = q.toLowerCase(Locale.GERMANY);
		q = q + "*";
		
		if (Preferences.isCampingSelected())
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'campingsearch' WHERE campingsearch MATCH ?)");
			args.add(q);
		}
		else
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'stellsearch' WHERE stellsearch MATCH ?)");
			args.add(q);
		}

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "landNormal, nameNormal COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			NameVorschlagEntry entry;
			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ").append(cursor.getString(2));

			entry = new NameVorschlagEntry(cursor.getString(0) + cursor.getString(4), cursor.getString(0), cursor.getInt(8),
					cursor.getString(5), Preferences.isCampingSelected(), buffer.toString(), cursor.getString(4), new LatLng(
							cursor.getDouble(6), cursor.getDouble(7)), cursor.getString(2), cursor.getString(3), cursor.getString(1), cursor.getString(9));

			list.add(entry);

			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	// Search for Panorama
	private ArrayList<Entry> searchPanoramaPlaces(boolean withSuchkrit)
	{
		// Lists every row with anzahlPanorama above 0 as name suggestions, ordered by land and
		// name.
		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "land", "plz", "ort", "region", "name", "suchnummer", "breite", "laenge",
				"evaid", "beiOrt" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();
		buildQuery.append("anzahlPanorama>0");

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "landNormal, nameNormal COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			NameVorschlagEntry entry;
			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ").append(cursor.getString(2));

			entry = new NameVorschlagEntry(cursor.getString(0) + cursor.getString(4), cursor.getString(0), cursor.getInt(8),
					cursor.getString(5), Preferences.isCampingSelected(), buffer.toString(), cursor.getString(4), new LatLng(
							cursor.getDouble(6), cursor.getDouble(7)), cursor.getString(2), cursor.getString(3), cursor.getString(1), cursor.getString(9));

			list.add(entry);

			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Same panorama filter as searchPanoramaPlaces, but returns PreviewEntry rows ordered by land,
	 * picture count descending and ort; used by searchName.
	 */
	private ArrayList<Entry> searchPanoramaPlaces2(boolean withSuchkrit)
	{
		ArrayList<Entry> list = new ArrayList<>();

		String[] cols = new String[] { "land", "plz", "ort", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();
		buildQuery.append("anzahlPanorama>0");

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args,
				"landNormal, -anzahlBilder, ortNormal COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;
			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ").append(cursor.getString(2));

			entry = new PreviewEntry(cursor.getString(0) + cursor.getString(3), cursor.getString(0), cursor.getInt(9), cursor.getString(6),
					Preferences.isCampingSelected(), buffer.toString(), cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(
							cursor.getDouble(7), cursor.getDouble(8)), cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);

			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/*
	 * Name suggestions by name or search number
	 */
	public ArrayList<Entry> searchNameVorschlaege(String p)
	{
		// Matches name text or search number without the full-text table and never applies the
		// stored filters.
		ArrayList<Entry> list = new ArrayList<>();

		String query2 = removeAccents(p);
		query2 = "%" + query2.toLowerCase(Locale.GERMANY) + "%";

		// The name patterns use the accent-free lowercase text, and the search-number pattern uses
		// the original input in uppercase: "ab12" gives "%ab12%" and "%AB12%". SQLite LIKE ignores
		// ASCII case in either form.
		String query3 = "%" + p.toUpperCase(Locale.GERMANY) + "%";

		String[] cols = new String[] { "land", "plz", "ort", "name", "suchnummer", "breite", "laenge", "evaid", "beiOrt" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		buildQuery.append("nameNormal");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);
		buildQuery.append("name");
		buildQuery.append(" LIKE ? OR ");
		args.add(query2);

		buildQuery.append("suchnummer");
		buildQuery.append(" LIKE ?");
		args.add(query3);

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, "landNormal, nameNormal COLLATE LOCALIZED ASC", false);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			NameVorschlagEntry entry;
			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ").append(cursor.getString(2));

			entry = new NameVorschlagEntry(cursor.getString(0) + cursor.getString(3), cursor.getString(0), cursor.getInt(7),
					cursor.getString(4), Preferences.isCampingSelected(), buffer.toString(), cursor.getString(3), new LatLng(
							cursor.getDouble(5), cursor.getDouble(6)), cursor.getString(2), cursor.getString(2), cursor.getString(1), cursor.getString(8));

			list.add(entry);

			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/*
	 * Full-text search by name; "***360" lists places with panoramas
	 */

	public ArrayList<Entry> searchName(String p, boolean withSuchkrit)
	{
		// Name search through the full-text table, with the stored filters on request, returning
		// PreviewEntry rows.
		ArrayList<Entry> list = new ArrayList<>();
		if (p.equals("***360"))
			return (searchPanoramaPlaces2(withSuchkrit));
		
		
		
		// p is stripped of accents and lowercased; then hyphens become spaces and * is appended,
		// as in the suggestion searches.
		p = removeAccents(p);
		p = p.toLowerCase(Locale.GERMANY);

		String query = p.replace("-", " ");
		query = query.toLowerCase(Locale.GERMANY);
		query = query + "*";

		String[] cols = new String[] { "land", "plz", "ort", "name", "betriebszeit", "vglPreis", "suchnummer", "breite",
				"laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		if (Preferences.isCampingSelected())
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'campingsearch' WHERE campingsearch MATCH ?)");
			args.add(query);
		}
		else
		{
			buildQuery.append("_id IN ( SELECT _id FROM 'stellsearch' WHERE stellsearch MATCH ?)");
			args.add(query);
		}

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args,
				"landNormal, -anzahlBilder, ortNormal COLLATE LOCALIZED ASC", withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;

			StringBuffer buffer = new StringBuffer();
			buffer.append(cursor.getString(1)).append(" ");
			buffer.append(cursor.getString(2));

			entry = new PreviewEntry(cursor.getString(0) + cursor.getString(3), cursor.getString(0), cursor.getInt(9), cursor.getString(6),
					Preferences.isCampingSelected(), buffer.toString(), cursor.getString(3), cursor.getString(4), cursor.getString(5), new LatLng(
							cursor.getDouble(7), cursor.getDouble(8)), cursor.getString(10), cursor.getString(11), cursor.getString(12));

			list.add(entry);

			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Lists places that match key for one selection type: BILDER needs at least key pictures,
	 * while ORT, REGION and NAME need an exact match. Each entry's sort key and category depend on
	 * the selection.
	 */
	public ArrayList<Entry> showResultsForSelection(Constants.SearchSelection selection, String key, boolean withSuchkrit)
	{

		StringBuilder buildQuery = new StringBuilder();
		ArrayList<String> args = new ArrayList<>();

		String order = "landNormal, regionNormal, -anzahlBilder, ortNormal COLLATE LOCALIZED ASC";

		switch (selection) {
		case BILDER:
			buildQuery.append("anzahlBilder");
			buildQuery.append(">=?");
			order = "landNormal, ortNormal, -anzahlBilder COLLATE LOCALIZED ASC";
			break;
		case ORT:
			buildQuery.append("ort");
			buildQuery.append("=?");
			break;
		case REGION:
			buildQuery.append("region");
			buildQuery.append("=?");
			break;
		case NAME:
			buildQuery.append("name");
			buildQuery.append("=?");
			break;
		default:
			AdacApp.ERROR(getClass().getSimpleName(), "no case for selected selection!");
			break;
		}

		// key is bound after the switch; each of the four named cases writes exactly one
		// placeholder for it.
		args.add(key);

		ArrayList<Entry> tempList = new ArrayList<>();

		String[] cols = new String[] { "land", "plz", "ort", "region", "name", "betriebszeit", "vglPreis", "suchnummer",
				"anzahlBilder", "breite", "laenge", "evaid", "beiOrt", "vergleichsPreisHS", "vergleichsPreisNS" };

		Cursor cursor = buildQueryWithSuchkrit(cols, buildQuery.toString(), args, order, withSuchkrit);
		if (cursor == null)
			return null;

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			PreviewEntry entry;
			StringBuffer buffer = new StringBuffer();

			buffer.append(cursor.getString(1)).append(" ");
			buffer.append(cursor.getString(2));

			String sort;
			String categorie;

			switch (selection) {
			case BILDER:
				// The BILDER sort key is land, then 100 minus the picture count without padding,
				// then ort; 30 pictures in land X and ort Y give "X70Y".
				int bilder = 100 - cursor.getInt(8);
				sort = cursor.getString(0) + bilder + cursor.getString(2);
				categorie = cursor.getString(0);
				break;
			case ORT:
				sort = cursor.getString(0) + cursor.getString(2);
				categorie = cursor.getString(2);
				break;
			case REGION:
				sort = cursor.getString(0) + cursor.getString(3);
				categorie = cursor.getString(3);
				break;
			case NAME:
				sort = cursor.getString(0) + cursor.getString(4);
				categorie = cursor.getString(4);
				break;
			default:
				sort = cursor.getString(0);
				categorie = cursor.getString(0);
				break;
			}

			entry = new PreviewEntry(sort, categorie, cursor.getInt(11), cursor.getString(7), Preferences.isCampingSelected(),
					buffer.toString(), cursor.getString(4), cursor.getString(5), cursor.getString(6), new LatLng(cursor.getDouble(9),
							cursor.getDouble(10)), cursor.getString(12), cursor.getString(13), cursor.getString(14));

			tempList.add(entry);

			cursor.moveToNext();
		}

		cursor.close();



		return tempList;
	}

	/**
	 * Markers for the same selection types, read directly from the database without stored filters
	 * or ordering.
	 */
	public ArrayList<MarkerElement> showPositionsForSearch(Constants.SearchSelection selection, String key)
	{


		String table = getTable();

		String sQuery = "";

		switch (selection) {
		case BILDER:
			// Case Bilder is always searched in the camping table
			table = "camping";
			// Requires more than key pictures, while showResultsForSelection uses >=.
			sQuery = "anzahlBilder>?";
			break;
		case ORT:
			sQuery = "ort=?";
			break;
		case REGION:
			sQuery = "region=?";
			break;
		case NAME:
			sQuery = "name=?";
			break;
		default:
			AdacApp.ERROR(getClass().getSimpleName(), "no case for selected selection!");
			break;
		}


		ArrayList<MarkerElement> list = new ArrayList<MarkerElement>();

		String[] cols = new String[] { "name", "plz", "ort", "breite", "laenge", "suchnummer", "evaid" };
		// The camping flag follows the queried table, so BILDER markers are always flagged as
		// camping.
		boolean camping = !table.equals("stell");

		Cursor cursor = null;

		try {
			cursor = mDb.query(true, table, cols, sQuery, new String[] { key }, null, null, null, null);

		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			return null;
		}

		cursor.moveToFirst();
		while (!cursor.isAfterLast())
		{
			MarkerElement entry = new MarkerElement(cursor.getString(0), cursor.getString(1) + " " + cursor.getString(2), new LatLng(
					cursor.getDouble(3), cursor.getDouble(4)), cursor.getInt(6), cursor.getString(5), camping);

			list.add(entry);
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * Looks up evaid by suchnummer in camping or stell and refuses any other table name with null.
	 * Returns null unless exactly one row matches, and also on a query failure.
	 */
	public Integer getEvaID(String suchnummer, String table)
	{
		if ((!table.equals("camping")) && (!table.equals("stell")))
		{
			AdacApp.ERROR("getEvaID", "table != TABLE_CAMPING && table != TABLE_STELL");
			return null;
		}

		Cursor cursor = null;
		try {
			cursor = mDb.query(true, table, new String[] { "evaid" }, "suchnummer=?",
					new String[] { suchnummer }, null, null, null, null);
			cursor.moveToFirst();

			Integer result = null;
			// Several rows with the same suchnummer also leave the result null.
			if (cursor.getCount() == 1)
			{
				result = cursor.getInt(0);
			}
			cursor.close();
			return result;
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
			return null;
		}
	}

	/**
	 * Sets blacklist=1 on the rows with the given suchnummer, in camping when bCamping is true and
	 * otherwise in stell. bCamping is unboxed, so it has to be non-null.
	 */
	public void blacklistPlatz(String suchnummer, Boolean bCamping)
	{
		String table = "stell";
		if (bCamping)
			table = "camping";
		String sql = "UPDATE " + table + " SET blacklist=1 WHERE suchnummer=?;";
		mDb.execSQL(sql, new Object[] { suchnummer });
	}

	/**
	 * Marks the stell rows with this evaid; the int is written into the SQL as a quoted literal.
	 */
	public void blacklistStell(int evaid)
	{
		String sql = "UPDATE stell SET blacklist=1 WHERE evaid=\'" + evaid + "\';";
		mDb.execSQL(sql);
	}

	/**
	 * Camping counterpart of blacklistStell, with the evaid written the same way.
	 */
	public void blacklistCamping(int evaid)
	{
		String sql = "UPDATE camping SET blacklist=1 WHERE evaid=\'" + evaid + "\';";
		mDb.execSQL(sql);
	}

	/**
	 * Returns true only when exactly one row with this suchnummer exists and its blacklist value
	 * is 1. No row, several rows or a query failure give false.
	 */
	public boolean isPlatzBlacklisted(String suchnummer, Boolean bCamping)
	{
		String table = "stell";
		if (bCamping)
			table = "camping";

		Cursor cursor = null;

		try {
			cursor = mDb.query(true, table, new String[] { "blacklist" }, "suchnummer=?",
					new String[] { suchnummer }, null, null, null, null);
			cursor.moveToFirst();
			boolean blacklisted = cursor.getCount() == 1 && cursor.getInt(0) == 1;
			cursor.close();
			if (blacklisted)
				return true;
		} catch (Exception e) {
			AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName() + ": " + e.toString());
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		return false;
	}
}
