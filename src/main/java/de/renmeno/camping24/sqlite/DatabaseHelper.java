/*
 * Ships a prebuilt SQLite database, stored as numbered asset parts, and prepares it for use. The
 * constructor reads the stored user version of any usable database and deletes the file when it
 * differs from DB_VERSION. createDatabaseIfNotExists then treats a missing, unreadable or empty
 * database as absent. In that case it joins the asset parts into the file SQLiteOpenHelper
 * creates, adds the FTS search tables and the blacklist columns, and writes the version last. Most
 * methods open their own connection by file path and close it again, while one static handle
 * shared by all instances is closed in close().
 */
package de.renmeno.camping24.sqlite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import de.renmeno.camping24.AdacApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final boolean newMethod = true;    //neue Methode

    /**
     * Asset subfolder that copyDatabase lists; only entries whose names contain DB_NAME count as
     * database parts, and all others are logged and ignored.
     */
    private static final String DB_ASSETS_FOLDER = "databases";

    /**
     * Serves as the helper's database name, as the file resolved by Context.getDatabasePath, and
     * as the prefix of every asset part, which copyDatabase expects to be named DB_NAME plus a
     * two-digit suffix.
     */
    private static final String DB_NAME = "adac.sqlite";

    /**
     * initializeAdditionalData writes this into the database's user version, and init deletes any
     * usable database whose stored version differs. Raising it therefore forces a fresh copy from
     * the assets on the next start, rather than a call to onUpgrade.
     */
    private static final int DB_VERSION = 2;

    /**
     * Static, so every DatabaseHelper instance shares one handle; it is only assigned in
     * openDatabase and closed in close().
     */
    private static SQLiteDatabase mDb;

    private static String DB_PATH;

    static {
        File dir = Environment.getDataDirectory();
        // Built once at class load from the data directory plus a fixed package path; only
        // getDatabaseOld uses it, and every other method resolves the file through
        // Context.getDatabasePath.
        DB_PATH = dir + "/data/de.renmeno.camping24/databases/";
    }

    private final Context mContext;

    /**
     * init runs inside the constructor, so an outdated file is already deleted before a caller can
     * reach createDatabaseIfNotExists on the same instance.
     */
    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
        init();
    }

    /**
     * Prüfe auf Datenbank-Update
     */
    private void init() {
        // The version is only compared when dbExists finds both tables with rows. A file that
        // exists but has an empty or missing table is left as it is, and the later copy in
        // copyDatabase overwrites it.
        if(dbExists()) {
            SQLiteDatabase db = getDatabase(SQLiteDatabase.OPEN_READONLY);
            // getVersion reads SQLite's user_version. For example, a stored version 1 against
            // DB_VERSION 2 deletes the file, and so does any copy whose setup stopped before
            // initializeAdditionalData set the version.
            int dbVersion = db.getVersion();
            db.close();
            if(dbVersion != DB_VERSION) {
                AdacApp.LOG("database outdated, deleting",Log.INFO);
                File dbFile = mContext.getDatabasePath(DB_NAME);
                // A failed delete is only logged; the old file then stays in place, dbExists still
                // reports true, and createDatabaseIfNotExists will not copy over it.
                if(dbFile.delete()) {
                    AdacApp.LOG("database successfully deleted",Log.INFO);
                } else {
                    AdacApp.LOG("Unable to delete database",Log.WARN);
                }
            } else {
                AdacApp.LOG("database up to date",Log.INFO);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AdacApp.LOG(getClass().getSimpleName()+".onCreate()", Log.INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AdacApp.LOG(getClass().getSimpleName()+".onUpgrade()", Log.INFO);
    }

    /**
     * Returns true only when the file opens read-only and isEmpty finds rows in both camping and
     * stell. An SQLiteException on open, for example when there is no file yet, is logged and
     * gives false. NO_LOCALIZED_COLLATORS skips setting up localized collators when the file is
     * opened.
     */
    public boolean dbExists() {
        SQLiteDatabase db = null;
        try {
            db = getDatabase(SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            if(db != null)
                return !isEmpty(db);
            return false;
        } catch (SQLiteException e) {
            AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            return false; //db file doesn't exist
        } finally {
            // Runs on every return path, so the probe connection never outlives the check.
            if(db != null)
                db.close();
        }
    }

    /**
     * Reports empty when either table is missing or has no rows. A failing query counts as
     * missing. Example: camping with 500 rows and stell with none gives true, and only both with
     * at least one row gives false.
     */
    private boolean isEmpty(SQLiteDatabase db) {
        Cursor c1;
        try {
            // The distinct query over suchnummer only serves as a row check. Any exception, such
            // as "no such table" in a file that is not the expected database, is read as empty.
            c1 = db.query(true, "camping", new String[]{"suchnummer"}, null, null, null, null, null, null);
        } catch (Exception e) {
            return true;
        }
        if (c1.getCount() == 0) {
            c1.close();
            return true;
        }
        c1.close();
        Cursor c2;
        try {
            // stell is only queried after camping proved non-empty, so an empty camping table
            // returns true without touching stell.
            c2 = db.query(true, "stell", new String[]{"suchnummer"}, null, null, null, null, null, null);
        } catch (Exception e) {
            if (c1 != null)
                c1.close();
            return true;
        }
        if (c2.getCount() == 0) {
            c2.close();
            return true;
        }
        c2.close();

        return false;
    }

    /**
     * Legt die Datenbank aus /assets an, falls nicht mehr vorhanden.
     *
     * @throws SQLiteException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void createDatabaseIfNotExists() throws SQLiteException, FileNotFoundException, IOException {
        // Setup only happens when dbExists says no usable database exists; an existing populated
        // file, even one lacking the FTS tables, is left untouched.
        if (!dbExists()) {
            // The path is taken first, because getWritableDatabase creates the database directory
            // and file, which lets copyDatabase open a FileOutputStream on that path.
            final String dbFile = getDatabasePath();
            copyDatabase(dbFile);
            // Must run only after a fresh copy: ALTER TABLE ADD and CREATE VIRTUAL TABLE throw
            // when the column or table already exists, so running it twice on one file fails.
            initializeAdditionalData();
        }
    }

    /**
     * The order is search tables, then blacklist columns, then the version. If a step throws,
     * setVersion is never reached, the file keeps the version it was copied with, and init deletes
     * it on a later start when that differs from DB_VERSION.
     */
    private void initializeAdditionalData() {
        SQLiteDatabase database = getDatabase(SQLiteDatabase.OPEN_READWRITE);
        createVirtualTables(database);
        createBlacklistField(database);
        database.setVersion(DB_VERSION);
        database.close();
    }

    /**
     * Not part of initializeAdditionalData, so callers decide when to run it. SQLite rejects
     * adding a prn column that already exists, and execSQL then throws. Existing rows get an empty
     * string.
     */
    public void addPrnField() {
        String sql = "ALTER TABLE `camping` ADD `prn` TEXT NOT NULL DEFAULT '';";
        SQLiteDatabase database = getDatabase(SQLiteDatabase.OPEN_READWRITE);
        database.execSQL(sql);
        database.close();
    }

    private String getDatabasePath() {
        // Opening through the helper creates the database if needed; only the resolved path is
        // kept, and this connection is closed before the copy writes to the file.
        SQLiteDatabase db = super.getWritableDatabase(); // Start to create database
        final String result = db.getPath();
        db.close();
        return result;
    }

    /**
     * Duplicates the stell row whose suchnummer equals the last argument as a new row via INSERT
     * ... SELECT. suchnummer, evaid, name, nameNormal, breite and laenge are replaced by the
     * arguments, in that order, and every other column is copied. Arguments are spliced into the
     * SQL as expressions, so text must arrive already quoted: "'Test'" inserts the text Test,
     * while Test alone would be read as a column name.
     */
    private void insertTestStell(SQLiteDatabase database, String id, String neueSuchnummer, String breite, String laenge, String landStr, String landKey, String suchnummer) {
        database.execSQL("INSERT INTO stell(suchnummer,evaid,land,landNormal,plz,ort,ortNormal,beiOrt,zusatzRegion,zusatzSee,zusatzInsel,region,regionNormal,strasse,name,nameNormal,tags,tagsNormal,tel,email,website,platzwartName, platzwartTel,betriebszeit,betriebszeitEmpty,anfahrt,caravans,nachtsGeschl,nachtsBewacht,womoMax,reservierung,aufenthaltDauer,zufahrt,beschrPlatz,beschrEntsorgung,besonderheiten,besichtigung,tipp,ceeStrom,schukoSteckdosen,rollstuhlSanitaer,vglPreis,preise,detailsPreis,spezial,offenesGewaesser,freizeit,sehenswertes,rollstuhlgerecht,angeboteKur,angeboteWellness,angeboteWintersport,angeboteBootssport,angeboteKajak,angeboteAngler,fahrradVerleih,ebikeVerleih,waschmaschine,trockner,spielplatz,angeboteReiter,lage,ruhe,sauberkeitSanitaer,aufenthaltsart,profilGelaende,profilParzelle,profilWasser,profilStrom,profilBetreuung,profilGastro,profilGesamt,profilEntsorgung,profilService,auszBest,breite,laenge,dickschiffe,stellplatzart,anzahlStellplaetze,untergrund,beleuchtung,frischwasser,kombiWasseranschluesse,abwasser,wohnmobilFaekal,ausgussKassettentoiletten,wlan,internetEcke,wc,waschbecken,dusche,rollstuhlSanitaer,broetchen,kiosk,imbissKm,gaststaetteKm,lebensmittelKm,gasflaschenversorgung,freibad,hallenbad,erlebnisbad,bootsverleih,minigolf,boule,loipe,skilift,skibus,open1,open2,open3,open4,open5,close1,close2,close3,close4,close5,hunde) SELECT " + neueSuchnummer + "," + id + ",land,landNormal,plz,ort,ortNormal,beiOrt,zusatzRegion,zusatzSee,zusatzInsel,region,regionNormal,strasse," + landStr + "," + landKey + ",tags,tagsNormal,tel,email,website,platzwartName, platzwartTel,betriebszeit,betriebszeitEmpty,anfahrt,caravans,nachtsGeschl,nachtsBewacht,womoMax,reservierung,aufenthaltDauer,zufahrt,beschrPlatz,beschrEntsorgung,besonderheiten,besichtigung,tipp,ceeStrom,schukoSteckdosen,rollstuhlSanitaer,vglPreis,preise,detailsPreis,spezial,offenesGewaesser,freizeit,sehenswertes,rollstuhlgerecht,angeboteKur,angeboteWellness,angeboteWintersport,angeboteBootssport,angeboteKajak,angeboteAngler,fahrradVerleih,ebikeVerleih,waschmaschine,trockner,spielplatz,angeboteReiter,lage,ruhe,sauberkeitSanitaer,aufenthaltsart,profilGelaende,profilParzelle,profilWasser,profilStrom,profilBetreuung,profilGastro,profilGesamt,profilEntsorgung,profilService,auszBest," + breite + "," + laenge + ",dickschiffe,stellplatzart,anzahlStellplaetze,untergrund,beleuchtung,frischwasser,kombiWasseranschluesse,abwasser,wohnmobilFaekal,ausgussKassettentoiletten,wlan,internetEcke,wc,waschbecken,dusche,rollstuhlSanitaer,broetchen,kiosk,imbissKm,gaststaetteKm,lebensmittelKm,gasflaschenversorgung,freibad,hallenbad,erlebnisbad,bootsverleih,minigolf,boule,loipe,skilift,skibus,open1,open2,open3,open4,open5,close1,close2,close3,close4,close5,hunde FROM stell WHERE suchnummer=" + suchnummer);
    }

    /**
     * Same row-copy scheme for camping: the source row is chosen by suchnummer, and the new row
     * gets neueSuchnummer, id, landStr and landKey as suchnummer, evaid, name and nameNormal, plus
     * the given breite and laenge. Values are spliced verbatim into the SQL, so string arguments
     * need their own quotes.
     */
    private void insertTestCamping(SQLiteDatabase database, String id, String neueSuchnummer, String breite, String laenge, String landStr, String landKey, String suchnummer) {
        database.execSQL("INSERT INTO camping(suchnummer,evaid,anzahlBilder,region,regionNormal,plz,land,landNormal,ort,ortNormal,beiOrt,zusatzRegion,zusatzSee,zusatzInsel,zusatzFluss,name,nameNormal,strasse,beschrPlatz,beschrStrand,zufahrt,besonderheiten,tipp,tags,tagsNormal,broetchen,lebensmittel,lebensmittelMonate,lebensmittelKm,kiosk,kioskMonate,supermarkt,supermarktMonate,supermarktKm,freizeit,freizeitMonate,freizeitKm,imbiss,imbissMonate,imbissKm,gaststaette,gaststaetteMonate,gaststaetteKm,ceeStrom,parzellen,schukoSteckdosen,separaterPkw,separaterPkwMonate,betriebsZeit,betriebszeitEmpty,tel,fax,mittagsruhe,freibad,freibad_beheizt,hallenbad,offenesGewaesser,preise,vglPreis,nebenkosten,detailsRabatt,rabattHauptsaison,detailsPreis,spezial,email,website,mietDetails,mobilheimAnzahl,mobilheimPersonen,bungalowAnzahl,bungalowPersonen,huetteAnzahl,huettePersonen,caravanAnzahl,caravanPersonen,zeltAnzahl,zeltPersonen,ferienwohnungAnzahl,ferienwohnungPersonen,deeplink, breite, laenge, gesamtflaeche, anzahlDauerStellplaetze, anzahlMobilheime, anzahlBungalows, anzahlHuetten, anzahlCaravans, anzahlZelte, anzahlWohnungen, anzahlStellplaetze, stellplatzAussen, profilSanQuan, profilSanQual,profilPlatzStell, profilPlatzOeffentl, profilVersEinkauf, profilVersEssen, profilFreizeitEinrichtungen,profilFreizeitAnimation, profilBadenNatur, profilBadenKunst, auszBest, profilGesamt, lage, ruhe, kinderspielplatz,abenteuerspielplatz, indoorspielplatz, wasserspielplatz, zielgrKinderU6, zielgrKinderU12, tennisplatz,bogenschiessen, beachvolleyball, mehrzwecksportfeld, minigolf, ebikeverleih, fahrradverleih, reitstall, reitkurse,ponyreiten, angeboteReiter, golfplatz, kurmoeglichkeit, angeboteKur, sauna, whirlpool,fitnessraum, gasflaschen, beautyabteilung, angeboteWellness, unterhaltungKinder, animationSport, unterhaltung,gasanschluesse, eigeneSanitaereinheiten, kombiWasseranschluesse, fernsehanschluesse, internetKabel, wlan, aufenthaltsraum, disko, kochenueberdacht, rezeptionDeutsch, rezeptionEnglisch,angeboteWintersport, planschbecken, wasserrutsche, bootsSlip, bootsKran, bootsSteg, bootsVerleih, angeboteKajak,angeboteBootssport, angeboteAngler, segelkurse, windsurfingkurse, tauchkurse, angeboteNaturisten, strand,mietSanitaerkabinen, dusche, einzelwaschkabine, wc, stehWC, ausgussKassettentoiletten, kinderSanitaer,babywickelraum, rollstuhlSanitaer, geschirr, waesche, waschmaschine, trockner, hundedusche, skitrockenraum, skilift,loipe, skibus, waschbecken, mobilheimRabatt, mobilheimWC, mobilheimKochen, mobilheimTV, mobilheimHund, mobilheimAC,bungalowRabatt, bungalowWC, bungalowKochen, bungalowTV, bungalowHund, bungalowAC, huetteRabatt, huetteWC,huetteKochen, huetteTV, huetteHund, huetteAC, caravanRabatt, caravanWC, caravanKochen, caravanTV, caravanHund,caravanAC, zeltRabatt, zeltEC, zeltKochen, zeltTV, zeltHunde, zeltAC, ferienwohnungRabatt, ferienwohnungWC,ferienwohnungKochen, ferienwohnungTV, ferienwohnungHund, ferienwohnungAC, profilSanQuan, profilSanQual,profilPlatzStell, profilPlatzOeffentl, profilVersEinkauf, profilVersEssen, profilFreizeitEinrichtungen,profilFreizeitAnimation, profilBadenNatur, profilBadenKunst, auszBest, profilGesamt, autobahnNah, open1, open2,open3, close1, close2, close3, boden, bepflanzung, hunde, wohnmobilFaekal, abwasser, zielgrWomo, zielgrZelt,vollerService, hoehe, angeboteUeberwinterer, tipp2015, hinweis, vergleichsPreis) SELECT " + neueSuchnummer + "," + id + ",anzahlBilder,region,regionNormal,plz,land,landNormal,ort,ortNormal,beiOrt,zusatzRegion,zusatzSee,zusatzInsel,zusatzFluss," + landStr + "," + landKey + ",strasse,beschrPlatz,beschrStrand,zufahrt,besonderheiten,tipp,tags,tagsNormal,broetchen,lebensmittel,lebensmittelMonate,lebensmittelKm,kiosk,kioskMonate,supermarkt,supermarktMonate,supermarktKm,freizeit,freizeitMonate,freizeitKm,imbiss,imbissMonate,imbissKm,gaststaette,gaststaetteMonate,gaststaetteKm,ceeStrom,parzellen,schukoSteckdosen,separaterPkw,separaterPkwMonate,betriebsZeit,betriebszeitEmpty,tel,fax,mittagsruhe,freibad,freibad_beheizt,hallenbad,offenesGewaesser,preise,vglPreis,nebenkosten,detailsRabatt,rabattHauptsaison,detailsPreis,spezial,email,website,mietDetails,mobilheimAnzahl,mobilheimPersonen,bungalowAnzahl,bungalowPersonen,huetteAnzahl,huettePersonen,caravanAnzahl,caravanPersonen,zeltAnzahl,zeltPersonen,ferienwohnungAnzahl,ferienwohnungPersonen,deeplink, " + breite + ", " + laenge + ", gesamtflaeche, anzahlDauerStellplaetze, anzahlMobilheime, anzahlBungalows, anzahlHuetten, anzahlCaravans, anzahlZelte, anzahlWohnungen, anzahlStellplaetze, stellplatzAussen, profilSanQuan, profilSanQual,profilPlatzStell, profilPlatzOeffentl, profilVersEinkauf, profilVersEssen, profilFreizeitEinrichtungen,profilFreizeitAnimation, profilBadenNatur, profilBadenKunst, auszBest, profilGesamt, lage, ruhe, kinderspielplatz,abenteuerspielplatz, indoorspielplatz, wasserspielplatz, zielgrKinderU6, zielgrKinderU12, tennisplatz,bogenschiessen, beachvolleyball, mehrzwecksportfeld, minigolf, ebikeverleih, fahrradverleih, reitstall, reitkurse,ponyreiten, angeboteReiter, golfplatz, kurmoeglichkeit, angeboteKur, sauna, whirlpool,fitnessraum, gasflaschen, beautyabteilung, angeboteWellness, unterhaltungKinder, animationSport, unterhaltung,gasanschluesse, eigeneSanitaereinheiten, kombiWasseranschluesse, fernsehanschluesse, internetKabel, wlan, aufenthaltsraum, disko, kochenueberdacht, rezeptionDeutsch, rezeptionEnglisch,angeboteWintersport, planschbecken, wasserrutsche, bootsSlip, bootsKran, bootsSteg, bootsVerleih, angeboteKajak,angeboteBootssport, angeboteAngler, segelkurse, windsurfingkurse, tauchkurse, angeboteNaturisten, strand,mietSanitaerkabinen, dusche, einzelwaschkabine, wc, stehWC, ausgussKassettentoiletten, kinderSanitaer,babywickelraum, rollstuhlSanitaer, geschirr, waesche, waschmaschine, trockner, hundedusche, skitrockenraum, skilift,loipe, skibus, waschbecken, mobilheimRabatt, mobilheimWC, mobilheimKochen, mobilheimTV, mobilheimHund, mobilheimAC,bungalowRabatt, bungalowWC, bungalowKochen, bungalowTV, bungalowHund, bungalowAC, huetteRabatt, huetteWC,huetteKochen, huetteTV, huetteHund, huetteAC, caravanRabatt, caravanWC, caravanKochen, caravanTV, caravanHund,caravanAC, zeltRabatt, zeltEC, zeltKochen, zeltTV, zeltHunde, zeltAC, ferienwohnungRabatt, ferienwohnungWC,ferienwohnungKochen, ferienwohnungTV, ferienwohnungHund, ferienwohnungAC, profilSanQuan, profilSanQual,profilPlatzStell, profilPlatzOeffentl, profilVersEinkauf, profilVersEssen, profilFreizeitEinrichtungen,profilFreizeitAnimation, profilBadenNatur, profilBadenKunst, auszBest, profilGesamt, autobahnNah, open1, open2,open3, close1, close2, close3, boden, bepflanzung, hunde, wohnmobilFaekal, abwasser, zielgrWomo, zielgrZelt,vollerService, hoehe, angeboteUeberwinterer, tipp2015, hinweis, vergleichsPreis FROM camping WHERE suchnummer=" + suchnummer + " ");
    }

    /**
     * Fügt den Tabellen 'camping' und 'stell' die Spalte 'blacklist' hinzu
     */
    private void createBlacklistField(SQLiteDatabase db) {
        {
            // The NOT NULL DEFAULT lets SQLite add the column to an already filled table; every
            // existing camping row receives 0.
            String updateCamping = "ALTER TABLE `camping` ADD `blacklist` INT NOT NULL DEFAULT '0';";
            db.execSQL(updateCamping);
        }
        {
            // Same column for stell, so both listing tables carry a blacklist value of 0 for each
            // row after a fresh copy.
            String updateStell = "ALTER TABLE `stell` ADD `blacklist` INT NOT NULL DEFAULT '0';";
            db.execSQL(updateStell);
        }
    }

    /**
     * Erstellt die FTS-Suchtabellen für 'camping' und 'stell' (Volltext, Ort, Region, Land)
     * und befüllt sie aus den Haupttabellen
     */
    public void createVirtualTables(SQLiteDatabase db) {
        {
            // Each block creates one FTS4 table and fills it once with INSERT ... SELECT. Values
            // are matched by position, so the SELECT list must follow the column order declared
            // here. _id is an ordinary FTS column, separate from the table's own rowid. Nothing in
            // this class refreshes these tables after later changes to camping or stell.
            StringBuilder createCampingsearch = new StringBuilder();
            createCampingsearch.append("CREATE VIRTUAL TABLE campingsearch USING fts4(");
            createCampingsearch.append("_id");
            createCampingsearch.append(", regionNormal");
            createCampingsearch.append(", region");
            createCampingsearch.append(", landNormal");
            createCampingsearch.append(", land");
            createCampingsearch.append(", ortNormal");
            createCampingsearch.append(", ort");
            createCampingsearch.append(", plz");
            createCampingsearch.append(", nameNormal");
            createCampingsearch.append(", name");
            createCampingsearch.append(", tagsNormal");
            createCampingsearch.append(", tags");
            createCampingsearch.append(", suchnummer");
            createCampingsearch.append(")");
            db.execSQL(createCampingsearch.toString());
            db.execSQL("INSERT INTO campingsearch SELECT _id, regionNormal, region, landNormal, land, ortNormal, ort, plz, nameNormal, name, tagsNormal, tags, suchnummer FROM camping");
        }
        {
            // Same column set as campingsearch, filled from stell.
            StringBuilder createCampingsearch = new StringBuilder();
            createCampingsearch.append("CREATE VIRTUAL TABLE stellsearch USING fts4(");
            createCampingsearch.append("_id");
            createCampingsearch.append(", regionNormal");
            createCampingsearch.append(", region");
            createCampingsearch.append(", landNormal");
            createCampingsearch.append(", land");
            createCampingsearch.append(", ortNormal");
            createCampingsearch.append(", ort");
            createCampingsearch.append(", plz");
            createCampingsearch.append(", nameNormal");
            createCampingsearch.append(", name");
            createCampingsearch.append(", tagsNormal");
            createCampingsearch.append(", tags");
            createCampingsearch.append(", suchnummer");
            createCampingsearch.append(")");
            db.execSQL(createCampingsearch.toString());
            db.execSQL("INSERT INTO stellsearch SELECT _id, regionNormal, region, landNormal, land, ortNormal, ort, plz, nameNormal, name, tagsNormal, tags, suchnummer FROM stell");
        }
        {
            // Place search without name and suchnummer: it leaves out nameNormal, name and
            // suchnummer, so matches come only from region, country, town, postcode and tags.
            StringBuilder createCampingsearchort = new StringBuilder();
            createCampingsearchort.append("CREATE VIRTUAL TABLE campingsearchort USING fts4(");
            createCampingsearchort.append("_id");
            createCampingsearchort.append(", regionNormal");
            createCampingsearchort.append(", region");
            createCampingsearchort.append(", landNormal");
            createCampingsearchort.append(", land");
            createCampingsearchort.append(", ortNormal");
            createCampingsearchort.append(", ort");
            createCampingsearchort.append(", plz");
            createCampingsearchort.append(", tagsNormal");
            createCampingsearchort.append(", tags");
            createCampingsearchort.append(")");
            db.execSQL(createCampingsearchort.toString());
            db.execSQL("INSERT INTO campingsearchort SELECT _id, regionNormal, region, landNormal, land, ortNormal, ort, plz, tagsNormal, tags FROM camping");
        }
        {
            // stell counterpart of campingsearchort, with the same column order.
            StringBuilder createCampingsearchort = new StringBuilder();
            createCampingsearchort.append("CREATE VIRTUAL TABLE stellsearchort USING fts4(");
            createCampingsearchort.append("_id");
            createCampingsearchort.append(", regionNormal");
            createCampingsearchort.append(", region");
            createCampingsearchort.append(", landNormal");
            createCampingsearchort.append(", land");
            createCampingsearchort.append(", ortNormal");
            createCampingsearchort.append(", ort");
            createCampingsearchort.append(", plz");
            createCampingsearchort.append(", tagsNormal");
            createCampingsearchort.append(", tags");
            createCampingsearchort.append(")");
            db.execSQL(createCampingsearchort.toString());
            db.execSQL("INSERT INTO stellsearchort SELECT _id, regionNormal, region, landNormal, land, ortNormal, ort, plz, tagsNormal, tags FROM stell");
        }
        {
            // Region search declares country before region, and the SELECT below keeps that same
            // order; swapping either one alone would store countries in region columns.
            StringBuilder createCampingsearchregion = new StringBuilder();
            createCampingsearchregion.append("CREATE VIRTUAL TABLE campingsearchregion USING fts4(");
            createCampingsearchregion.append("_id");
            createCampingsearchregion.append(", landNormal");
            createCampingsearchregion.append(", land");
            createCampingsearchregion.append(", regionNormal");
            createCampingsearchregion.append(", region");
            createCampingsearchregion.append(")");
            db.execSQL(createCampingsearchregion.toString());
            db.execSQL("INSERT INTO campingsearchregion SELECT _id, landNormal, land, regionNormal, region FROM camping");
        }
        {
            // stell counterpart of campingsearchregion.
            StringBuilder createCampingsearchregion = new StringBuilder();
            createCampingsearchregion.append("CREATE VIRTUAL TABLE stellsearchregion USING fts4(");
            createCampingsearchregion.append("_id");
            createCampingsearchregion.append(", landNormal");
            createCampingsearchregion.append(", land");
            createCampingsearchregion.append(", regionNormal");
            createCampingsearchregion.append(", region");
            createCampingsearchregion.append(")");
            db.execSQL(createCampingsearchregion.toString());
            db.execSQL("INSERT INTO stellsearchregion SELECT _id, landNormal, land, regionNormal, region FROM stell");
        }
        {
            // Country search holds only _id and the two country columns.
            StringBuilder createCampingsearchland = new StringBuilder();
            createCampingsearchland.append("CREATE VIRTUAL TABLE campingsearchland USING fts4(");
            createCampingsearchland.append("_id");
            createCampingsearchland.append(", landNormal");
            createCampingsearchland.append(", land");
            createCampingsearchland.append(")");
            db.execSQL(createCampingsearchland.toString());
            db.execSQL("INSERT INTO campingsearchland SELECT _id, landNormal, land FROM camping");
        }
        {
            // stell counterpart of campingsearchland, and the last table created; a failure in any
            // earlier block stops the later ones from being created.
            StringBuilder createCampingsearchland = new StringBuilder();
            createCampingsearchland.append("CREATE VIRTUAL TABLE stellsearchland USING fts4(");
            createCampingsearchland.append("_id");
            createCampingsearchland.append(", landNormal");
            createCampingsearchland.append(", land");
            createCampingsearchland.append(")");
            db.execSQL(createCampingsearchland.toString());
            db.execSQL("INSERT INTO stellsearchland SELECT _id, landNormal, land FROM stell");
        }
    }

    /**
     * Opens a new connection on each call, at the path the Context resolves for DB_NAME; the
     * caller owns it and must close it. The flags pass straight through, for example
     * OPEN_READONLY.
     */
    public SQLiteDatabase getDatabase(int flags) {
        return SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null, flags);
    }

    /**
     * Opens by the fixed DB_PATH built in the static block rather than the Context-resolved path.
     */
    public SQLiteDatabase getDatabaseOld(int flags) {
        return SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, flags);
    }

    /**
     * Concatenates all parts into one file, in suffix order. FileOutputStream replaces any
     * existing content at dbFile, so a stale file there is fully overwritten.
     */
    private void copyDatabase(String dbFile) throws FileNotFoundException, IOException {
        Log.e("DATABASE", "COPY");

        AssetManager assets = mContext.getAssets();

        OutputStream os = new FileOutputStream(dbFile);

        //Datenbank wurde in mehrere Teile gesplittet
        final String[] assetFiles = assets.list(DB_ASSETS_FOLDER);
        //Filter auf richtige Dateien
        final List<String> dbFileParts = new ArrayList<String>(Arrays.asList(assetFiles));
        // Iterates backwards so that removing entry i does not shift the entries still to be
        // checked.
        for(int i=dbFileParts.size()-1; i>=0; i--) {
            if(!dbFileParts.get(i).contains(DB_NAME)) {
                AdacApp.LOG("database UN-related file in asset folder: '"+dbFileParts.get(i) +"'", Log.INFO);
                dbFileParts.remove(i);
            }
        }
        final String[] files = dbFileParts.toArray(new String[dbFileParts.size()]);
        //sicherstellen, dass die Reihenfolge 'adac.sqlite.00', 'adac.sqlite.01', 'adac.sqlite.02', etc. gewahrt ist
        Arrays.sort(files);
        AdacApp.LOG(files.length+" database related files in asset folder '"+DB_ASSETS_FOLDER+"':");
        AdacApp.LOG(dbFileParts.toString());
        final byte[] buffer = new byte[1024];
        // The part count comes from the filtered list, and names are expected to run contiguously
        // from 00. Example: parts .00, .01 and .02 give i from 0 to 2. The set .00, .02, .03 fails
        // at i = 1 because .01 is missing, and any other file containing DB_NAME raises the count
        // as well.
        for (int i = 0; i < files.length; i++) {
            // A fixed locale keeps %02d producing ASCII digits such as "00", whatever the device's
            // language.
            final String name = String.format(Locale.GERMAN, DB_NAME + ".%02d", i);
            //prüfen, ob der Dateiname in der Liste der Teile vorkommt
            if(Arrays.binarySearch(files, name)<0) {
                // An Error, not an IOException, so it passes the declared throws clause and any
                // caller that only catches IOException.
                throw new Error("File not found in assets: "+DB_ASSETS_FOLDER+"/"+name);
            }
            InputStream is = assets.open(DB_ASSETS_FOLDER+"/"+name);
            // Copies each part in 1024-byte chunks until read returns -1, appending to the one
            // shared output stream.
            while (true) {
                int length = is.read(buffer);
                if (length == -1)
                    break;
                os.write(buffer, 0, length);
            }
            is.close();
        }

        // Flush and close only happen after the last part, so the output file is complete only
        // once every part has been appended.
        os.flush();
        os.close();
    }

    public void openDatabase() throws SQLException {
        if(mDb != null && !mDb.isOpen()) {
            mDb = getDatabase(SQLiteDatabase.OPEN_READONLY);
        }
    }

    @Override
    public synchronized void close() {
        if (mDb != null)
            mDb.close();
        super.close();
    }
}
