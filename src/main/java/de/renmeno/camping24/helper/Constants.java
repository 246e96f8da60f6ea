/*
 * Defines shared constants: preference key strings, many built by joining text onto common
 * prefixes; names for extras, parameters, actions, screens and events; map zoom levels; two
 * Joda-Time date formatters; two enums; and three lookup tables filled in when the interface is
 * initialized. None of it has behaviour beyond setting these values, so other code simply reads
 * the fields. The String and primitive fields are compile-time constants and are copied into the
 * code that uses them. APP_NAME, the formatters and the tables are computed once at run time.
 * Computing APP_NAME calls AdacApp.getContext(), so the first read of any run-time field makes
 * that call.
 */
package de.renmeno.camping24.helper;

import com.google.android.gms.maps.model.LatLng;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;

import java.util.Hashtable;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Fields declared in an interface are implicitly public, static and final, so each name below is
 * one shared value, reached as Constants.X or by simple name in any class that implements the
 * interface.
 */
public interface Constants {

    /**
     * Only the text of a key matters to a lookup, so two constants with equal text would address
     * the same entry; a new key needs text that no other key here uses.
     */
    String PREFS_STARTS = "prefs starts";
    String PREFS_DAYS_BEWERTUNG = "prefs days bewertung";
    String PREFS_VOTINGDIALOG_SHOWN = "prefs voting dialog shown";
    String PREFS_SEARCHES = "prefs searches";
    String PREFS_PLACES_SHOWN = "prefs places shown";

    String PREFS_APPSTARTS = "prefs appstarts";
    String PREFS_VOTINGS = "prefs votings";
    String PREFS_DATA = "prefs data";

    /**
     * Root prefix for most keys below. Each derived key is a compile-time concatenation, so
     * changing this text changes all of them at once; for example PREFS_VERSION_LAST is "prefs
     * version last".
     */
    String PREFS = "prefs";

    String PREFS_VERSION = PREFS + " version";
    String PREFS_VERSION_LAST = PREFS_VERSION + " last";

    String PREFS_DEVICEID = PREFS + " deviceid";
    String PREFS_PUSH_REGISTERED = PREFS + " puch registered";

    /**
     * Built on PREFS_DATA rather than PREFS, giving "prefs data send".
     */
    String PREFS_DATA_SEND = PREFS_DATA + " send";

    String PREFS_FIRST_START = PREFS + " first start";

    String PREFS_DRIVE = PREFS + " drive";
    String PREFS_DRIVE_ACCOUNT_NAME = PREFS_DRIVE + " account name";
    String PREFS_DRIVE_USE_ASK = PREFS_DRIVE + " use ask";
    String PREFS_DRIVE_USE_DRIVE = PREFS_DRIVE + " use drive";
    /**
     * These are two separate keys: this one is "prefs favoriten new" and PREFS_FAVORITEN_OLD is
     * the shorter "prefs favoriten", so they never address the same entry.
     */
    String PREFS_FAVORITEN = PREFS + " favoriten new";
    String PREFS_FAVORITEN_OLD = PREFS + " favoriten";

    String PREFS_FAVORITEN_SYNC_EMPTY = PREFS + " favoriten sync empty";
    String PREFS_RELOAD_FAVORITEN = PREFS + " reload favoriten";
    String PREFS_BOOKABLE = PREFS + " bookable";
    String PREFS_BOOKABLE_FROM_TO = PREFS + " bookable von bis";
    String PREFS_ONBOARDING = PREFS + " onboarding";
    String PREFS_ONBOARDING_SHOWN = PREFS_ONBOARDING + " shown";

    String PREFS_PUSH_TOKEN = PREFS + " puch token";
    String PREFS_PUSHTOKEN_SEND = PREFS + " push token send";
    String PREFS_CAMPCARD_NAME = PREFS+ " campcard name";

    String PREFS_HELP = PREFS+ " help";
    /**
     * A two-level chain: PREFS_HELP is "prefs help", so this key is "prefs help show".
     */
    String PREFS_HELP_SHOW = PREFS_HELP+ " show";

    /**
     * Plain long values with no unit given here; the debug value is one tenth of the normal one.
     */
    long PREFS_SYNC_SETTING_FREQUENCY = 300L;
    long PREFS_SYNC_SETTING_FREQUENCY_DEBUG = 30L;
    /**
     * The same text as the app's package and as the prefix of the ACTION_* strings below.
     */
    String DRIVE_SYNC_AUTHORITY = "de.renmeno.camping24";
    /**
     * "com.google" is the Android account type for Google accounts.
     */
    String DRIVE_SYNC_ACCOUNT_TYPE = "com.google";

    String DRIVE_NAME = "Camping Test";

    String PREFS_RELOAD_LIST = PREFS + " reload list";
    String PREFS_PLATZART = PREFS + " platzart";
    String PREFS_PLATZART_CAMPING = PREFS_PLATZART + " camping";
    String PREFS_SUCHE = PREFS + " suche";
    /**
     * Every history key extends PREFS_SUCHE; for example this one is "prefs suche hist pos".
     */
    String PREFS_SUCHE_HIST_POS = PREFS_SUCHE + " hist pos";
    String PREFS_SUCHE_HIST_SELECTION = PREFS_SUCHE + " hist selection";
    String PREFS_SUCHE_HIST_LAND = PREFS_SUCHE + " hist land";
    String PREFS_SUCHE_HIST_REGION = PREFS_SUCHE + " hist region";
    String PREFS_SUCHE_HIST_ORT = PREFS_SUCHE + " hist ort";
    String PREFS_SUCHE_HIST_TEXT = PREFS_SUCHE + " hist text";
    String PREFS_SUCHE_HIST_CURRENT = PREFS_SUCHE + " hist current";
    String PREFS_SUCHE_WAS_UNIFIED = PREFS_SUCHE + " was unified";
    String PREFS_SUCHE_SHOW_FOTOPLAETZE = PREFS_SUCHE + " show fotoplaetze";
    String PREFS_SUCHE_USE_SUCHKRIT_HIST = PREFS_SUCHE + " use suchkrit hist";

    String PREFS_SUCHKRIT = PREFS + " suchkrit";
    /**
     * The parts are joined with no space between them, so the value is "prefs suchkritstell". It
     * still begins with the full text of PREFS_SUCHKRIT.
     */
    String PREFS_SUCHKRIT_STELL = PREFS + " suchkrit" + "stell";
    String PREFS_SUCHKRIT_REISEZEIT = PREFS + " suchkrit reisezeit";
    String PREFS_SUCHKRIT_ZEIT_VON = PREFS + " suchkrit zeit von";
    String PREFS_SUCHKRIT_ZEIT_BIS = PREFS + " suchkrit zeit bis";
    String PREFS_SUCHKRIT_ZEIT_BOOKABLE = PREFS + " suchkrit bookable";
    String PREFS_SUCHKRIT_ZEIT_BOOKABLE_TODAY = PREFS + " suchkrit bookable today";
    /**
     * From here on, keys extend PREFS_SUCHKRIT directly. The result matches writing PREFS + "
     * suchkrit ..." out in full, as the lines above do: PREFS_SUCHKRIT + " reisezeit" would equal
     * PREFS_SUCHKRIT_REISEZEIT.
     */
    String PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY = PREFS_SUCHKRIT + " ignore empty";
    String PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY_BEWERTUNG = PREFS_SUCHKRIT + " ignore empty bewertung";
    String PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY_BEWERTUNGC = PREFS_SUCHKRIT + " ignore empty bewertung c";
    // marks an unset date
    long PREFS_SUCHKRIT_ZEIT_NONE = Long.MIN_VALUE;

    /**
     * Each amenity filter key is "prefs suchkrit ausstattung " followed by a suffix, for example
     * "prefs suchkrit ausstattung meer". All the suffixes in this block differ, so no two of these
     * keys collide.
     */
    String PREFS_SUCHKRIT_AUSSTATTUNG_MEER = PREFS_SUCHKRIT + " ausstattung meer";
    String PREFS_SUCHKRIT_AUSSTATTUNG_DICKSCHIFFE = PREFS_SUCHKRIT + " ausstattung dickschiffe";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SERVICE = PREFS_SUCHKRIT + " ausstattung service";
    String PREFS_SUCHKRIT_AUSSTATTUNG_ABWASSERTANKS = PREFS_SUCHKRIT + " ausstattung abwassertanks";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SEE = PREFS_SUCHKRIT + " ausstattung see";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SCHWIMMBAD = PREFS_SUCHKRIT + " ausstattung schwimmbad";
    String PREFS_SUCHKRIT_AUSSTATTUNG_DUSCHE = PREFS_SUCHKRIT + " ausstattung dusche";
    String PREFS_SUCHKRIT_AUSSTATTUNG_FKK = PREFS_SUCHKRIT + " ausstattung fkk";
    String PREFS_SUCHKRIT_AUSSTATTUNG_KINDERSPIELPLATZ = PREFS_SUCHKRIT + " ausstattung kinderspielplatz";
    String PREFS_SUCHKRIT_AUSSTATTUNG_WASSERSPIELPLATZ = PREFS_SUCHKRIT + " ausstattung wasserspielplatz";
    String PREFS_SUCHKRIT_AUSSTATTUNG_ABENTEUERSPIELPLATZ = PREFS_SUCHKRIT + " ausstattung abenteuerspielplatz";
    String PREFS_SUCHKRIT_AUSSTATTUNG_INDOORSPIELPLATZ = PREFS_SUCHKRIT + " ausstattung indoorspielplatz";
    String PREFS_SUCHKRIT_AUSSTATTUNG_WICKELRAUM = PREFS_SUCHKRIT + " ausstattung wickelraum";
    String PREFS_SUCHKRIT_AUSSTATTUNG_KINDERFREUNDLICH = PREFS_SUCHKRIT + " ausstattung kinderfreundlich";
    String PREFS_SUCHKRIT_AUSSTATTUNG_WC = PREFS_SUCHKRIT + " ausstattung wc";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SANITAER = PREFS_SUCHKRIT + " ausstattung sanitaer";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SCHOEN = PREFS_SUCHKRIT + " ausstattung schoen";
    String PREFS_SUCHKRIT_AUSSTATTUNG_RUHIG = PREFS_SUCHKRIT + " ausstattung ruhig";
    /**
     * Keys with a trailing 2 (here, and for hundeneu and laden) are separate entries from the
     * plain keys, not aliases of them.
     */
    String PREFS_SUCHKRIT_AUSSTATTUNG_GASTSTAETTE2 = PREFS_SUCHKRIT + " ausstattung gaststaette2";
    String PREFS_SUCHKRIT_AUSSTATTUNG_GASTSTAETTE = PREFS_SUCHKRIT + " ausstattung gaststaette";
    String PREFS_SUCHKRIT_AUSSTATTUNG_HUNDENEU2 = PREFS_SUCHKRIT + " ausstattung hundeneu2";
    String PREFS_SUCHKRIT_AUSSTATTUNG_HUNDENEU = PREFS_SUCHKRIT + " ausstattung hundeneu";
    String PREFS_SUCHKRIT_AUSSTATTUNG_HUNDE = PREFS_SUCHKRIT + " ausstattung hunde";
    String PREFS_SUCHKRIT_AUSSTATTUNG_STELL_SCHWIMMBAD = PREFS_SUCHKRIT + " ausstattung stell schwimmbad";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SANIROLL = PREFS_SUCHKRIT + " ausstattung saniroll";
    String PREFS_SUCHKRIT_AUSSTATTUNG_SANIEING = PREFS_SUCHKRIT + " ausstattung sanieing";
    String PREFS_SUCHKRIT_AUSSTATTUNG_STROMANSCHLUSS = PREFS_SUCHKRIT + " ausstattung stromanschluss";
    String PREFS_SUCHKRIT_AUSSTATTUNG_LADEN2 = PREFS_SUCHKRIT + " ausstattung laden2";
    String PREFS_SUCHKRIT_AUSSTATTUNG_LADEN = PREFS_SUCHKRIT + " ausstattung laden";
    String PREFS_SUCHKRIT_AUSSTATTUNG_STRAND = PREFS_SUCHKRIT + " ausstattung strand";
    String PREFS_SUCHKRIT_AUSSTATTUNG_FLUSS = PREFS_SUCHKRIT + " ausstattung fluss";
    String PREFS_SUCHKRIT_AUSSTATTUNG_MIET = PREFS_SUCHKRIT + " ausstattung miet";
    String PREFS_SUCHKRIT_AUSSTATTUNG_MIETBAD = PREFS_SUCHKRIT + " ausstattung mietbad";
    String PREFS_SUCHKRIT_AUSSTATTUNG_BADEGEWAESSER = PREFS_SUCHKRIT + " ausstattung badegewaesser";
    String PREFS_SUCHKRIT_AUSSTATTUNG_AUTOBAHNNAH = PREFS_SUCHKRIT + " ausstattung autobahnnah";
    String PREFS_SUCHKRIT_AUSSTATTUNG_CARAVANS = PREFS_SUCHKRIT + " ausstattung caravans";
    String PREFS_SUCHKRIT_AUSSTATTUNG_UEBERNACHTUNG = PREFS_SUCHKRIT + " ausstattung uebernachtung";
    String PREFS_SUCHKRIT_AUSSTATTUNG_WLAN = PREFS_SUCHKRIT + " ausstattung wlan";
    String PREFS_SUCHKRIT_AUSSTATTUNG_WASCHMASCHINE = PREFS_SUCHKRIT + " ausstattung waschmaschine";
    String PREFS_SUCHKRIT_AUSSTATTUNG_ABWASSER = PREFS_SUCHKRIT + " ausstattung abwasser";
    /**
     * The pin keys reuse the wording "zeit von" and "zeit bis" from PREFS_SUCHKRIT_ZEIT_VON and
     * PREFS_SUCHKRIT_ZEIT_BIS but add " pin". That makes them different keys, for example "prefs
     * suchkrit pin zeit von".
     */
    String PREFS_SUCHKRIT_PIN_REISEDATEN = PREFS_SUCHKRIT + " pin reisedaten";
    String PREFS_SUCHKRIT_PIN_ZEIT_VON = PREFS_SUCHKRIT + " pin zeit von";
    String PREFS_SUCHKRIT_PIN_ZEIT_BIS = PREFS_SUCHKRIT + " pin zeit bis";

    String PREFS_SUCHKRIT_CAMPCARD_CAMPING = PREFS_SUCHKRIT + " campcard camping";
    String PREFS_SUCHKRIT_CAMPCARD_MIETE = PREFS_SUCHKRIT + " campcard miete";
    String PREFS_SUCHKRIT_CAMPCARD_STELL = PREFS_SUCHKRIT + " campcard stell";

    String PREFS_SUCHKRIT_VERGLEICHSPREIS = PREFS_SUCHKRIT + " preisvergleich";
    /**
     * A three-level chain giving "prefs suchkrit preisvergleich hs". The text says preisvergleich
     * even though the constant name says VERGLEICHSPREIS.
     */
    String PREFS_SUCHKRIT_VERGLEICHSPREIS_HS = PREFS_SUCHKRIT_VERGLEICHSPREIS + " hs";
    String PREFS_SUCHKRIT_VERGLEICHSPREIS_NS = PREFS_SUCHKRIT_VERGLEICHSPREIS + " ns";
    /**
     * Not the same key as PREFS_SUCHKRIT_ZEIT_IGNORE_EMPTY, which is "prefs suchkrit ignore
     * empty". This one is "prefs suchkrit preisvergleich ignore empty".
     */
    String PREFS_SUCHKRIT_VERGLEICHSPREIS_IGNORE_EMPTY = PREFS_SUCHKRIT_VERGLEICHSPREIS + " ignore empty";

    String PREFS_SUCHKRIT_PROFIL_USER_RATING = PREFS_SUCHKRIT + " profil user rating";
    String PREFS_SUCHKRIT_PROFIL_COMFORT = PREFS_SUCHKRIT + " profil comfort";
    String PREFS_SUCHKRIT_PROFIL_SERVICE = PREFS_SUCHKRIT + " profil service";
    String PREFS_SUCHKRIT_PROFIL_GELAENDE = PREFS_SUCHKRIT + " profil gel\u2030nde";
    String PREFS_SUCHKRIT_PROFIL_AUSSTATTUNG = PREFS_SUCHKRIT + " profil ausstattung";
    String PREFS_SUCHKRIT_PROFIL_ENTSORGUNG = PREFS_SUCHKRIT + " profil entsorgung";
    /**
     * Unlike the fields around it, this is a float value of zero, not a key string.
     */
    float PREFS_SUCHKRIT_PROFIL_RATING_DEFAULT = 0.0f;
    String PREFS_SUCHKRIT_PROFIL_RATING = PREFS_SUCHKRIT + " profil rating";
    String PREFS_SUCHKRIT_PROFIL_RATING_STELL = PREFS_SUCHKRIT + " profil rating stell";
    String PREFS_SUCHKRIT_PROFIL_TIPP = PREFS_SUCHKRIT + " profil tipp2015";
    String PREFS_SUCHKRIT_PROFIL_BEST = PREFS_SUCHKRIT + " profil best";

    String PREFS_SUCHKRIT_PREIS_VON = PREFS_SUCHKRIT + " preis von";
    String PREFS_SUCHKRIT_PREIS_BIS = PREFS_SUCHKRIT + " preisy bis";

    String PREFS_UMKREIS = PREFS + " umkreis";
    /**
     * Map position keys come in two groups, under "prefs umkreis" and "prefs offline". The same
     * lastpos suffix therefore gives different keys, such as "prefs umkreis lastpos lat" and
     * "prefs offline lastpos lat".
     */
    String PREFS_UMKREIS_LASTPOS_LAT = PREFS_UMKREIS + " lastpos lat";
    String PREFS_UMKREIS_LASTPOS_LNG = PREFS_UMKREIS + " lastpos lng";
    String PREFS_UMKREIS_LASTPOS_ZOOM = PREFS_UMKREIS + " lastpos zoom";

    String PREFS_OFFLINE = PREFS + " offline";
    String PREFS_OFFLINE_LASTPOS_LAT = PREFS_OFFLINE + " lastpos lat";
    String PREFS_OFFLINE_LASTPOS_LNG = PREFS_OFFLINE + " lastpos lng";

    /**
     * Most EXTRA_* values start with "extra", but EXTRA_IMG_COUNT and EXTRA_CURRENT_IMG do not, so
     * a test on that prefix would not match them.
     */
    String EXTRA_MAP_FAVORIT = "extra map favorit";
    String EXTRA_MAP_SNIPPET = "extra map snippet";
    String EXTRA_MAP_TITLE = "extra map title";
    String EXTRA_SUCHNUMMER = "extra suchnummer";
    String EXTRA_ADDRESS = "extra share address";
    String EXTRA_NAME = "extra share name";
    String EXTRA_PHONE = "extra share phone";
    String EXTRA_EMAIL = "extra share email";
    String EXTRA_DEEPLINK = "extra share deeplink";
    String EXTRA_POS_LAT = "extra pos lat";
    String EXTRA_POS_LNG = "extra pos lng";
    String EXTRA_ID = "extra id";
    String EXTRA_EVA_ID = "extra evaid";
    String EXTRA_IMG_COUNT = "img count";
    String EXTRA_CURRENT_IMG = "current img";
    String EXTRA_NOTICE_TITLE = "extra notice title";

    String TABLE_STELL = "stell";
    String TABLE_CAMPING = "camping";


    /**
     * PARAM_* values are case-sensitive names written as shown. Most are camelCase, so a lookup
     * must use this exact spelling, for example "hundeErlaubt" rather than "hundeerlaubt".
     */
    String PARAM_BUCHBAR_TODAY = "buchbar today";
    String PARAM_BUCHBAR = "buchbar";

    String PARAM_KINDERFREUNDLICH = "kinderfreundlich";
    String PARAM_FLUSS = "fluss";
    String PARAM_PREISOHNE = "preisOhne";
    String PARAM_NACHTSRUHE = "nachtsRuhe";
    String PARAM_HUNDEVERBOTEN = "hundeVerboten";
    String PARAM_KOMBIANSCHLUSS = "kombiAnschluss";
    String PARAM_REISEZEITENDE = "reisezeitEnde";
    String PARAM_PREISMIN = "preisMin";
    String PARAM_PREISMAX = "preisMax";
    String PARAM_REISEZEITSTART = "reisezeitStart";
    String PARAM_STRAND = "strand";
    String PARAM_ROLLSTUHL = "rollstuhlSanitaer";
    String PARAM_AUTOBAHNNAH = "autobahnnah";
    String PARAM_SPIELPLATZ = "spielplatz";
    String PARAM_DUSCHE = "dusche";
    String PARAM_SANITAERANLAGEN = "sanitaeranlagen";
    String PARAM_SANITAERPROFIL = "sanitaerProfil";
    String PARAM_ABWASSER = "abwassertank";
    String PARAM_ZEITPFLICHT = "oeffnungszeitPflicht";
    String PARAM_SEE = "see";
    String PARAM_SCHOENELAGE = "schoeneLage";
    String PARAM_REISEZEIT = "reisezeitAktiviert";
    String PARAM_FKK = "fkk";
    String PARAM_DICKSCHIFF = "dickschiffGeeignet";
    String PARAM_REISEZEIT_BUCHBAR = "reisezeitBuchbar";
    String PARAM_MEER = "meer";
    String PARAM_CARAVANS = "caravansErlaubt";
    /**
     * The identifier contains a non-ASCII letter. Java allows this, but the compiler must read
     * this file in a matching encoding. The value writes the same letter as a Unicode escape, so
     * it does not depend on the file encoding.
     */
    String PARAM_MIETUNTERKÜNFTE = "mietunterk\u00fcnfte";
    String PARAM_HUNDEERLAUBT = "hundeErlaubt";
    String PARAM_GASTSTAETTE = "gaststaette";
    String PARAM_WICKELRAUM = "babywickelraum";
    String PARAM_SCHWIMMBAD = "schwimmbad";
    String PARAM_LEBENSMITTEL = "lebensmittel";
    String PARAM_SUPERPLATZ = "superplatz";
    String PARAM_SPIELPLATZINDOOR = "spielplatzIndoor";
    String PARAM_SANIEINGESCHRAENKT = "saniEingeschr";
    String PARAM_WLAN = "wlan";
    String PARAM_WASCHMASCHINE = "waschmaschine";
    String PARAM_STROMCEE = "stromCEE";
    String PARAM_WC = "wc";
    String PARAM_SPIELPLATZABENTEUER = "spielplatzAbenteuer";
    String PARAM_CAMPCARDCAMPING = "campcardCamping";
    String PARAM_SPIELPLATZWASSER = "spielplatzWasser";
    String PARAM_CAMPCARDMIET = "campcardMiet";
    /**
     * Uses underscores, unlike the camelCase names around it; the string is used exactly as
     * written.
     */
    String PARAM_CAMPCARDFILTER = "campcard_filter_activated";
    String PARAM_MIETBAD = "mietbad";
    String PARAM_SERVICESTATION = "servicestation";
    String PARAM_STELLPLATZAUSSEN = "stellplatzAussen";
    String PARAM_PREIS = "preis";

    String PARAM_TIPP = "tipp";


    /**
     * Map zoom levels double the scale with each step, so CAM_ZOOM_SINGLE is four steps, or
     * sixteen times, closer than CAM_ZOOM_MEDIUM, which is three steps closer than
     * CAM_ZOOM_COUNTRY.
     */
    float CAM_ZOOM_SINGLE = 14f; //close
    float CAM_ZOOM_MEDIUM = 10f; //far
    float CAM_ZOOM_COUNTRY = 7f; //country
    long TEXT_SEARCH_DELAY = 750;

    String CHANGE_CAM = "extra change cam";

    String TAG = "camping24";
    /**
     * Not a compile-time constant. It is evaluated once, during interface initialization, by
     * reading the app_name string resource through AdacApp's context. Reading it, or any other
     * run-time field here, triggers that call.
     */
    String APP_NAME = AdacApp.getContext().getString(R.string.app_name);
    /**
     * Joda-Time formatters are immutable, so one shared instance serves every caller. This pattern
     * prints a two-digit day, a two-digit month and a four-digit year, separated by dots.
     */
    DateTimeFormatter DF_DISPLAY = DateTimeFormat.forPattern("dd.MM.YYYY");
    /**
     * Year first, with zero-padded fields, so for four-digit years strings in this format sort
     * alphabetically in date order. It holds the same fields as DF_DISPLAY in a different order,
     * so text parsed with one formatter can be printed with the other.
     */
    DateTimeFormatter DF_STORE = DateTimeFormat.forPattern("YYYY-MM-dd");
    int NEUTRAL_YEAR = 2024;

    int LIST_ANIM_DURATION = 400;

    String ALL = "_all_";

    float THUMBNAIL_ALPHA = 0.5f;

    /**
     * Enums nested in an interface are implicitly static. ordinal() follows declaration order
     * (REGION is 0, BILDER is 3), so reordering the constants changes any stored or compared
     * ordinal.
     */
    enum SearchSelection {REGION, ORT, NAME, BILDER}

    /**
     * SEARCH to PLAETZE have ordinals 0 to 5 in this order, and compareTo on Steps follows the
     * same order.
     */
    enum Steps {SEARCH, SEARCH_RESULTS, LAENDER, REGIONEN, ORTE, PLAETZE}

    /**
     * Each action string begins with the same text as DRIVE_SYNC_AUTHORITY, which keeps these
     * names apart from actions defined by other apps.
     */
    String ACTION_INFO_TAPPED = "de.renmeno.camping24.infoWindowTapped";
    String ACTION_PLACES_AROUND_LOCATION = "de.renmeno.camping24.placesAroundLocation";
    String ACTION_PLACES_WITH_PICTURES = "de.renmeno.camping24.showPlacesWithPictures";
    String ACTION_PLACETYPE_CHANGED = "de.renmeno.camping24.placeTypeChanged";

    /**
     * Each fragment string is distinct, so each one can name a single screen without clashing with
     * the others.
     */
    String FRAGMENT_START = "fragment start";
    String FRAGMENT_MAPS = "fragment maps";
    String FRAGMENT_CAMPINGPLATZ = "fragment campingplatz";
    String FRAGMENT_STELLPLATZ = "fragment stellplatz";
    String FRAGMENT_NOTICE = "fragment notice";
    String FRAGMENT_IMPRESSUM = "fragment impressum";
    String FRAGMENT_HILFE = "fragment hilfe";
    String FRAGMENT_CAMPCARD = "fragment campcard";

    /**
     * Fixed strings compared by exact text. Most are lowercase with underscores, but FB_APPSTART
     * starts with a capital letter, so matching must respect case.
     */
    String FB_APPSTART = "Appstart";
    String FB_VIEW_CAMPING = "view_campingplatz";
    String FB_VIEW_STELL = "view_stellplatz";
    String FB_VIEW_CAMPCARD = "view_campcard";
    String FB_VIEW_FAVORITES = "view_favorites";
    String FB_VIEW_HELP = "view_help";
    String FB_SELECT_CONTENT = "select_content";

    String FB_DETAIL_ACTION_BOOKING = "detail_action_filter_booking";
    String FB_DETAIL_ACTION_BOOKING_BUTTON = "detail_action_booking_button";
    String FB_DETAIL_ACTION_FAVORITE = "detail_action_favorite";
    String FB_DETAIL_ACTION_MAP = "detail_action_map";
    String FB_DETAIL_ACTION_WEB = "detail_action_web";
    String FB_DETAIL_ACTION_MAIL = "detail_action_mail";
    String FB_DETAIL_ACTION_PHONE = "detail_action_phone";
    String FB_DETAIL_ACTION_NEARBY = "detail_action_nearby";
    String FB_DETAIL_ACTION_NAVIGATION = "detail_action_navigation";
    String FB_DETAIL_ACTION_360 = "detail_action_360";

    String FB_SELECT_MAP_PIN = "select_map_pin";
    String FB_SELECT_COUNTRY = "select_country";
    String FB_ACTIVATE_CAMPCARD = "activate_campcard";
    String FB_SEARCH = "search";

    String FB_ACTIVATE_SEARCHCRITERIA_CAMPING = "activate_search_criteria_campingplatz";
    String FB_ACTIVATE_SEARCHCRITERIA_STELLPLATZ = "activate_search_criteria_stellplatz";
    String FB_LOCATE = "locate";


    int APK_VERSION_CODE = 3;

    /**
     * Each value has the dotted form of an Android application package name. The two WISEPILOT
     * values differ only in their last segment.
     */
    String NAV_URI_MICHELIN = "com.viamichelin.android.viamichelinmobile";
    String NAV_URI_GOOGLE = "com.google.android.apps.maps";
    String NAV_URI_NAVIGON_NAVIGATOR_ = "com.navigon.navigator_";
    String NAV_URI_GINIUS = "hr.mireo.dp";
    String NAV_URI_COPILOT = "com.alk.copilot.mapviewer";
    String NAV_URI_GPSNAVI = "cz.aponia.bor3";
    String NAV_URI_NDRIVE = "com.ndrive.android";
    String NAV_URI_VNAVI = "de.mapandroute.android.vnavi";
    String NAV_URI_TOM_TOM = "com.tomtom.gplay.navapp";
    String NAV_URI_FALK = "de.falk.maps";
    String NAV_URI_WAZE = "com.waze";
    String NAV_URI_WISEPILOT = "org.microemu.android.se.appello.lp.Lightpilot";
    String NAV_URI_WISEPILOT_XPERIA = "org.microemu.android.se.appello.lp.WisepilotSE";
    String NAV_URI_MAGIC = "com.generalmagic.magicearth";
    String NAV_URI_SKOBBLER = "com.skobbler.forevermapng";
    String NAV_URI_SYGIC = "com.sygic.aura";
    String NAV_URI_SYGIC_AUTO = "com.sygic.incar";
    String NAV_URI_SYGIC_TRUCK = "com.sygic.truck";
    String NAV_URI_OFFLINEMAPS  = "com.navigation.offlinemaps.gps";
    String NAV_URI_GPSTRACKER = "com.jvstudios.gpstracker";
    String NAV_URI_MAPFACTOR = "com.mapfactor.navigator";
    String NAV_URI_MAPSME = "com.mapswithme.maps.pro";
    String NAV_URI_KARTA = "com.kartatech.karta.gps";
    String NAV_URI_NOKIA_HERE = "com.here.app.maps";
    String NAV_ADAC_SPRITPREISE = "com.ptvag.android.adacgasprices";

    /**
     * Unlike the NAV_URI_* values, this is an intent action string, not a package name.
     */
    String NAV_NAVIGON_PUBLIC_INTENT_ACTION = "android.intent.action.navigon.START_PUBLIC";

    // country name -> map position
    Hashtable<String, LatLng> ALL_PLACES = new Hashtable<String, LatLng>() {
        // Needed because the double-brace initializer creates an anonymous Hashtable subclass, and
        // Hashtable is Serializable. The value only identifies this class for serialization.
        private static final long serialVersionUID = 5506308808619972576L;

        {
            // Keys are German country names and must match exactly, including case and the
            // accented letters written here as Unicode escapes. An unknown name makes get return
            // null, and a null name throws NullPointerException because Hashtable allows no null
            // keys. Each value is one LatLng; for example "Deutschland" gives latitude 51.0,
            // longitude 10.0.
            put("Albanien", new LatLng(41.0, 20.0));
            put("Andorra", new LatLng(42.5, 1.6));
            put("Belgien", new LatLng(50.8, 4.2));
            put("Bosnien und Herzegowina", new LatLng(44.0, 18.0));
            put("Bulgarien", new LatLng(43.0, 25.0));
            put("Deutschland", new LatLng(51.0, 10.0));
            put("D\u00e4nemark", new LatLng(56.0, 10.5));
            put("Estland", new LatLng(59.0, 26.0));
            put("Finnland", new LatLng(64.0, 26.0));
            put("Frankreich", new LatLng(46.0, 2.0));
            put("Griechenland", new LatLng(39.0, 23.0));
            put("Vereinigtes K\u00f6nigreich", new LatLng(54.0, 0.0));
            put("F\u00e4r\u00f6er Inseln", new LatLng(62.01, -6.76));
            put("Irland", new LatLng(53.0, -8.0));
            put("Italien", new LatLng(42.8333, 12.8333));
            put("Kroatien", new LatLng(45.166667, 15.5));
            put("Lettland", new LatLng(57.0, 25.0));
            put("Liechtenstein", new LatLng(47.266667, 9.533333));
            put("Litauen", new LatLng(55.0, 24.0));
            put("Luxemburg", new LatLng(49.75, 6.166667));
            put("Malta", new LatLng(35.83333, 14.583333));
            put("Mazedonien", new LatLng(41.833333, 22.0));
            put("Montenegro", new LatLng(42.5, 19.3));
            put("Niederlande", new LatLng(52.5, 5.75));
            put("Norwegen", new LatLng(62.0, 10.0));
            put("Polen", new LatLng(52.0, 20.0));
            put("Portugal", new LatLng(39.5, -8.0));
            put("Rum\u00e4nien", new LatLng(46.0, 25.0));
            put("Russland", new LatLng(55.9, 37.5));
            put("Schweden", new LatLng(62.0, 15.0));
            put("Schweiz", new LatLng(47.0, 8.0));
            put("Serbien", new LatLng(44.0, 21.0));
            put("Slowakei", new LatLng(48.666667, 19.5));
            put("Slowenien", new LatLng(46.116667, 14.816667));
            put("Spanien", new LatLng(40.0, -2.0));
            put("Tschechien", new LatLng(49.75, 15.5));
            put("T\u00fcrkei", new LatLng(39.0, 35.0));
            put("Ungarn", new LatLng(47.0, 20.0));
            put("\u00d6sterreich", new LatLng(47.3333, 13.3333));
            // The field is final, but the table itself can still be changed, so a later put by any
            // caller is seen by every reader. Hashtable methods are synchronized, so such calls
            // from several threads are serialized.
            put("San Marino", new LatLng(43.766667, 12.416667));
        }
    };

    // feature key -> pictogram character
    Hashtable<String, String> PICTMAP_CAMPING = new Hashtable<String, String>() {
        // Declared for the same reason as the serialVersionUID of ALL_PLACES.
        private static final long serialVersionUID = 1597508308497934870L;

        {
            // Values are single-character strings looked up by feature key. get on a key not
            // listed returns null, and a null key throws NullPointerException.
            put("ruhe", "\u0192");

            put("ruhe_immer", "s");
            put("lage", "\u201a");

            put("lage_ausserordentlich", "r");
            // Numbered keys exist only for the suffixes listed. hunde has 0 to 3, with 1 and 2
            // sharing one character, so a key such as "hunde_4" is absent and gives null.
            put("hunde_0", "\u203a");
            put("hunde_1", "\u2122");
            put("hunde_2", "\u2122");
            put("hunde_3", "\u0161");

            // boden covers only the suffixes 0, 1, 2, 4 and 8, with 0 and 8 sharing a character,
            // so "boden_3" gives null.
            put("boden_0", "v");
            put("boden_8", "v");
            put("boden_4", "x");
            put("boden_2", "u");
            put("boden_1", "y");

            // bepflanzung covers 0 to 4, with 0 and 3 sharing a character.
            put("bepflanzung_0", "|");
            put("bepflanzung_1", "z");
            put("bepflanzung_2", "{");
            put("bepflanzung_3", "|");
            put("bepflanzung_4", "}");

            put("strand", "t");
            put("aufenthaltsraum", "\\");
            put("mobilheime", "Q");
            put("bungalows", "R");
            put("huetten", "S");
            put("caravans", "d");
            put("zelte", "e");
            put("wohnungen", "f");

            put("kochgelegenheit", "\u00a5");
            put("standplaetze", "\u00a2");
            put("separater_pkw", "\u00b4");
            put("ausserhalb", "\u00f5");
            put("tv_anschluesse", "\u00fd");
            put("internet_kabel", "\u00fe");

            // wlan covers 0 to 3, with 0 and 2 sharing a character.
            put("wlan_0", "Z");
            put("wlan_1", "[");
            put("wlan_2", "Z");
            put("wlan_3", "Y");

            put("cee_strom", "\u00c9");
            put("steckdosen", "\u00c8");
            put("gas", "\u00ca");
            put("sanitaereinheit", "(");
            put("wasser", "\u00cb");
            put("internetecke", "\u00fc");
            put("golf", "\u00f4");
            put("waschbecken", "\u00b8");
            put("duschen", "\u00ba");
            put("waschkabinen", "\u00b7");
            put("mietkabinen", "\u00f7");
            put("kinder", "\u00d6");
            put("babys", "\u00d7");
            // Only rollstuhl_0 and rollstuhl_1 exist; any other suffix gives null.
            put("rollstuhl_0", "\u00bc");
            put("rollstuhl_1", "\u00f1");
            put("kassettentoil", "\u00f9");
            put("wohnmobile_service", "\u00f6");
            put("wc", "\u00bd");
            put("oeffentlichetoilette", "\u0153");
            put("waschmaschine", "\u00f8");
            // Several keys share one character, for example "trockner" and "waesche". The map
            // therefore cannot be reversed to find a single key from a character.
            put("trockner", "\u00c3");
            put("spuelmaschine", "^");
            put("geschirr", "\u00c1");
            put("waesche", "\u00c3");

            put("wohnmobile", "K");
            put("kinder_u6", "A");
            put("kinder_u12", "B");
            put("zeltcamper", "C");
            put("service_nesais", "E");
            put("reitsportler", "D");
            put("angebote_kur", "g");
            put("wellness", "o");
            put("angler", "I");
            put("kajakfahrer", "D");
            put("bootssport", "G");
            put("naturisten", "p");
            put("ueberwinterer", "J");
            put("wintersport", "q");

            put("umwelt", "\u00a1");

            put("kiosk", "*");
            put("broetchen", "x");
            put("lebensmittel", "\u00c5");
            put("supermarkt", "\"");
            put("imbiss", "\u00c6");
            put("gaststaette", "\u00c7");
            put("campingartikel", "#");
            put("spielplatz", "\u00ce");
            put("wasserspielplatz", "\u00cf");
            put("fahrradverleih", "\u00e6");
            put("sportfeld", "\u00e5");
            put("beachvolleyball", "\u00ff");
            put("tennisplatz", "\u00e2");
            put("tennishalle", "\u00e2");
            put("bogenschiessen", "\u2014");
            put("minigolf", "\u00f3");
            put("boule", "H");
            put("golfplatz", "\u00fa");
            put("reitstall", "\u0160");
            put("reitkurse", "\u2018");
            put("ponyreiten", "\u02dc");
            put("kur", "\u00fb");
            put("sauna", "\u00bb");
            put("dampfbad", "\u2019");
            put("solarium", "\u00b5");
            put("fitnessraum", "\u201c");
            put("beauty", "\u0153");
            put("unterhaltung", "\u00bf");
            put("unterhaltung_kinder", "\u00ec");
            put("sport", "\u00ef");
            put("gewaesser", "\u00d5");
            put("freibad", "\u00d1");
            put("freibad_beheizt", "\u00d2");
            put("hallenbad", "\u00d3");
            put("wasserrutsche", "\u00d8");
            put("whirlpool", "\u0152");
            put("planschbecken", "\u00b6");
            put("bootsverleih", "\u00db");
            put("bootsslip", "\u00dc");
            put("bootskran", "\u00dd");
            put("bootssteg", "\u00de");
            put("segelkurse", "\u00e0");
            put("surfingkurse", "\u00e1");
            put("tauchkurse", "\u201d");
            // A second put for "aufenthaltsraum" with the same value as the first. Hashtable keeps
            // one entry per key and the later put replaces the earlier value, so the map's
            // contents stay the same.
            put("aufenthaltsraum", "\\");
            put("diskothek", "\u00e7");
            put("skitrockenraum", "]");
            put("skilift", "+");
            put("loipe", ".");
            put("skibus", ";");
            put("abwasser", "\u00c0");
            put("entsorgungfaekal", "\u00a1");
            put("gasflaschen", "!");
            // grillstelle shares its character with wasserrutsche, but the two keys remain
            // separate entries.
            put("grillstelle", "\u00d8");
            put("outdoorfitness", "\u00ed");
        };
    };

    // feature key -> pictogram character
    Hashtable<String, String> PICTMAP_STELL = new Hashtable<String, String>() {
        // Declared for the same reason as the serialVersionUID of ALL_PLACES.
        private static final long serialVersionUID = 1248308898457934870L;

        {
            // untergrund has only the suffixes 0 to 2. Keys in this table are looked up
            // independently of PICTMAP_CAMPING, even where the names match.
            put("untergrund_0", "M");
            put("untergrund_1", "K");
            put("untergrund_2", "L");

            // stellplatzart covers 0 to 13 with no gaps, and each suffix has its own character.
            put("stellplatzart_0", "\u00dd");
            put("stellplatzart_1", "\u00ea");
            put("stellplatzart_2", "\u00e6");
            put("stellplatzart_3", "\u00e3");
            put("stellplatzart_4", "\u00dc");
            put("stellplatzart_5", "\u00eb");
            put("stellplatzart_6", "\u00e4");
            put("stellplatzart_7", "\u00e7");
            put("stellplatzart_8", "\u00e0");
            put("stellplatzart_9", "\u00de");
            put("stellplatzart_10", "\u00e5");
            put("stellplatzart_11", "\u00e2");
            put("stellplatzart_12", "\u00df");
            put("stellplatzart_13", "\u00ec");


            put("caravan", "\u00a6");
            put("aufenthalt_dauer", "\u00bf");
            put("wohnmobil", "\u00b6");
            put("reservierung", "\u2026");
            put("geschlossen", "\u201d");
            put("bewacht", "\u2013");
            put("beleuchtung", "v");
            // Three WLAN keys, "wlan", "wlan90" and "wlanR", with no numbered form, unlike the
            // wlan_0 to wlan_3 keys of PICTMAP_CAMPING.
            put("wlan", "Z");
            put("wlan90", "Y");
            put("wlanR", "[");
            put("frischwasser", "r");
            put("abwassertanks", "\u00cc");
            put("faekalientanks", "\u00f7");
            put("dickschiff", "\u00be");
            put("rollstuhlgerecht", "\u00e8");

            // aufenthaltsart covers 0 to 3, with 0 and 1 sharing a character.
            put("aufenthaltsart_0", "a");
            put("aufenthaltsart_1", "a");
            put("aufenthaltsart_2", "c");
            put("aufenthaltsart_3", "b");

            put("freibad", "\u00d1");
            put("hallenbad", "\u00d3");
            put("erlebnisbad", "\u00d4");
            put("gewaesser", "\u00d5");
            put("strandgewaesser", "\u00d5");
            put("hist_altstadt", "\u00a7");
            put("internetecke", "\u00fc");
            put("ebike", "\u00c4");
            put("angler", "I");
            put("broetchen", "x");
            // The same key can give a different character in each table: "gasflaschen" is "1" here
            // but "!" in PICTMAP_CAMPING, and "umwelt" also differs. A lookup must therefore use
            // the table that matches the place type.
            put("gasflaschen", "1");
            put("supermarkt", "\"");
            put("grillstelle", "\u00d8");

            put("umwelt", "\u02dc");
        };
    };
}
