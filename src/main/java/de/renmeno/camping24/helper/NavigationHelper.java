/*
 * Finds which navigation apps are installed and builds an intent that sends a stored position to
 * the one the user picks. getInstalledNavigationApps turns installed packages into display labels.
 * getNavigationIntent takes one of those labels back and matches it against the same strings to
 * build a geo URI, a custom-scheme URI or a custom action. The label strings are therefore the
 * link between the two methods and must agree on both sides.
 */
package de.renmeno.camping24.helper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NavigationHelper {
	
	/**
	 * Checks every package first, then adds one label per installed app in a fixed order, which is
	 * the order the caller receives; the default maps app comes last when present. An empty list
	 * means none of the checked apps was found.
	 */
	public static ArrayList<String> getInstalledNavigationApps(PackageManager pm, Resources res) {
		ArrayList<String> installedNavis = new ArrayList<String>();
		
		boolean googleMapsInstalled = isGoogleMapsInstalled(pm);
		
		// Found by a launcher scan rather than an exact package lookup, so any package whose entry
		// contains the shared prefix counts.
		boolean navigonInstalled 	= isNavigonInstalled(pm);
		boolean skobblerInstalled 	= isAppInstalled(pm, "com.skobbler.forevermapng");
		boolean wazeInstalled 		= isAppInstalled(pm, "com.waze");
		boolean sygicAuraInstalled 	= isAppInstalled(pm, "com.sygic.aura");
		boolean sygicInCarInstalled 	= isAppInstalled(pm, "com.sygic.incar");
		boolean sygicTruckInstalled 	= isAppInstalled(pm, "com.sygic.truck");
		boolean hereInstalled 		= isAppInstalled(pm, "com.here.app.maps");
		boolean tomtomInstalled 	= isAppInstalled(pm, "com.tomtom.gplay.navapp");
		boolean vnaviInstalled 		= isAppInstalled(pm, "de.mapandroute.android.vnavi");
		boolean magicEarthInstalled = isAppInstalled(pm, "com.generalmagic.magicearth");
		boolean copilotInstalled 	= isAppInstalled(pm, "com.alk.copilot.mapviewer");
		boolean michelinInstalled 	= isAppInstalled(pm, "com.viamichelin.android.viamichelinmobile");
		boolean falkInstalled 		= isAppInstalled(pm, "de.falk.maps");
		boolean mapsMeInstalled	 	= isAppInstalled(pm, "com.mapswithme.maps.pro");
		boolean offlineMapsInstalled= isAppInstalled(pm, "com.navigation.offlinemaps.gps");
		boolean kartaInstalled		= isAppInstalled(pm, "com.kartatech.karta.gps");
		boolean bor3Installed		= isAppInstalled(pm, "cz.aponia.bor3");
		boolean mapFactorInstalled	= isAppInstalled(pm, "com.mapfactor.navigator");

		boolean adacSpritInstalled 	= isAppInstalled(pm, "com.ptvag.android.adacgasprices");
		
		if (hereInstalled) 				{ installedNavis.add(res.getString(R.string.navi_here)); 	}
		if (tomtomInstalled) 			{ installedNavis.add(res.getString(R.string.navi_tomtom)); 	}
		if (navigonInstalled) 			{ installedNavis.add(res.getString(R.string.navi_navigon)); }
		if (skobblerInstalled) 			{ installedNavis.add(res.getString(R.string.navi_skobbler));}
		if (wazeInstalled) 				{ installedNavis.add(res.getString(R.string.navi_waze)); 	}
		if (adacSpritInstalled) 		{ installedNavis.add(res.getString(R.string.navi_adac_sprit));}
		// Three package variants collapse into one label, so the list never shows that app twice.
		if (sygicAuraInstalled || sygicTruckInstalled || sygicInCarInstalled){ installedNavis.add(res.getString(R.string.navi_sygic)); 	}

		if (vnaviInstalled) 			{ installedNavis.add(res.getString(R.string.navi_vnavi)); 	}
		if (magicEarthInstalled) 		{ installedNavis.add(res.getString(R.string.navi_magic)); 	}
		if (copilotInstalled) 			{ installedNavis.add(res.getString(R.string.navi_copilot));}
		if (falkInstalled) 				{ installedNavis.add(res.getString(R.string.navi_falk)); 	}
		if (michelinInstalled) 			{ installedNavis.add(res.getString(R.string.navi_michelin));}
		if (mapsMeInstalled) 			{ installedNavis.add(res.getString(R.string.navi_mapsme));}
		
		// These four labels are plain literals, not resources; getNavigationIntent matches the
		// same literals, so a change to one side must be made on the other.
		if (kartaInstalled) 			{ installedNavis.add("Karta");	}
		if (bor3Installed) 				{ installedNavis.add("GPS Navigation");	}
		if (offlineMapsInstalled) 		{ installedNavis.add("Offlinemaps");}	
		if (mapFactorInstalled) 		{ installedNavis.add("Mapfactor");}	
		
		if (googleMapsInstalled)		{ installedNavis.add(res.getString(R.string.navi_google)); 	}


	    
		return installedNavis;
	}
	
	/**
	 * Scans all launcher activities and matches on the text form of each ResolveInfo, so any
	 * package containing this prefix counts; an app without a launcher activity is not found.
	 */
	private static boolean isNavigonInstalled(PackageManager pm) {
		Intent tempIntent = new Intent(Intent.ACTION_MAIN, null);
		tempIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		List<ResolveInfo> resolvedList = pm.queryIntentActivities(tempIntent, 0);

		for(ResolveInfo ri : resolvedList) {
			if (ri != null && ri.toString().contains("com.navigon.navigator_")) {
				return true;
			}
		}
	
		return false;
	}
	
	/**
	 * Uses the same launcher scan, so the maps app counts only if it has a launcher entry.
	 */
	private static boolean isGoogleMapsInstalled(PackageManager pm) {
		Intent tempIntent = new Intent(Intent.ACTION_MAIN, null);
		tempIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> resolvedList = pm.queryIntentActivities(tempIntent, 0);
		
		for(ResolveInfo ri : resolvedList) {
			if (ri != null && ri.toString().contains("com.google.android.apps.maps")) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package; that is the only
	 * exception caught, and each miss is logged as a warning.
	 */
	private static boolean isAppInstalled(PackageManager pm, String appName) {
		boolean installed = true;
		try {
			pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			AdacApp.LOG("package not found: '" + appName + "'", Log.WARN); 
			installed = false;
		}
		
		return installed;
	}

	/**
	 * Returns null when the label matches no branch. Every branch assigns the same variable, so if
	 * two labels were equal the later branch would win.
	 */
	public static Intent getNavigationIntent(String naviChosen, Resources res, Bundle extras) {

		// Both coordinates must be present as decimal strings; Float.parseFloat throws on null or
		// non-numeric text.
		float lng = Float.parseFloat(extras.getString("extra pos lng"));
		float lat = Float.parseFloat(extras.getString("extra pos lat"));
		String name = extras.getString("extra share name");

		Intent intent = null;

		String mapsMePkgName = "com.mapswithme.maps.pro";
		if (naviChosen.equals(res.getString(R.string.navi_mapsme))) {
			// Float concatenation gives plain decimals, so lat 48.1 and lng 11.5 give
			// geo:48.1,11.5; setPackage pins the intent to that one app instead of letting the
			// system choose.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(mapsMePkgName);			
		}
		
		String falkPkgName = "de.falk.maps";
		if (naviChosen.equals(res.getString(R.string.navi_falk))) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(falkPkgName);			
		}
		
		String michelinPkgName = "com.viamichelin.android.viamichelinmobile";
		if (naviChosen.equals(res.getString(R.string.navi_michelin))) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(michelinPkgName);			
		}
		
		String vnaviPkgName = "de.mapandroute.android.vnavi";
		if (naviChosen.equals(res.getString(R.string.navi_vnavi))) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(vnaviPkgName);			
		}
		
		String copilotapp ="com.alk.copilot.mapviewer";
		if (naviChosen.equals(res.getString(R.string.navi_copilot))) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(copilotapp);
		}
		
		String magicEarthApp = "com.generalmagic.magicearth";
		if (naviChosen.equals(res.getString(R.string.navi_magic))) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(magicEarthApp);			
		}
		
		String hereApp = "com.here.app.maps";
		if (naviChosen.equals(res.getString(R.string.navi_here))) {
			// This app receives the navigation URI scheme rather than a geo URI.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+lat+","+lng));
			intent.setPackage(hereApp);
		}	
		
		String tomtomApp = "com.tomtom.gplay.navapp";
		if (naviChosen.equals(res.getString(R.string.navi_tomtom))) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(tomtomApp);			
		}

		if (naviChosen.equals(res.getString(R.string.navi_navigon))) {
			// Uses a custom action with the coordinates as float extras instead of a URI, and sets
			// no package.
			intent = new Intent("android.intent.action.navigon.START_PUBLIC");
			intent.putExtra("longitude", lng);
			intent.putExtra("latitude", lat);
		}
		
		if (naviChosen.equals(res.getString(R.string.navi_skobbler))) {
			intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("geo:"+lat+","+lng));
			intent.setPackage("com.skobbler.forevermapng");
		}
		
		if (naviChosen.equals(res.getString(R.string.navi_waze))) {
			// No package is set; the custom scheme alone picks the receiving app.
			intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("waze://?ll="+lat+","+lng));
		}

		// adac maps app
		if (naviChosen.equals(res.getString(R.string.navi_adac_sprit))) {
			try {
				// The name is URL-encoded as UTF-8, so Camp Süd becomes Camp+S%C3%BCd; UTF-8 is
				// always supported, and if the catch were reached the intent would stay null.
				intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("adac-maps://location?lat="+lat+"&lon="+lng+"&name="+URLEncoder.encode(name, "utf-8")));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}	
		
		if (naviChosen.equals(res.getString(R.string.navi_sygic))) {
			// Longitude comes before latitude here: lat 48.1 and lng 11.5 give
			// coordinate|11.5|48.1|drive.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.sygic.aura://coordinate|"+lng+"|"+lat+"|drive"));
		}
		
		String offlinemapsPkgName = "com.navigation.offlinemaps.gps";
		// Matches the literal label added in getInstalledNavigationApps.
		if (naviChosen.equals("Offlinemaps")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(offlinemapsPkgName);			
		}			

		String kartaPkgName = "com.kartatech.karta.gps";
		if (naviChosen.equals("Karta")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(kartaPkgName);			
		}
		
		String bor3PkgName = "cz.aponia.bor3";
		if (naviChosen.equals("GPS Navigation")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(bor3PkgName);			
		}

		String mapFactorPkgName = "com.mapfactor.navigator";
		if (naviChosen.equals("Mapfactor")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"+lat+","+lng));
			intent.setPackage(mapFactorPkgName);			
		}

		if (naviChosen.equals(res.getString(R.string.navi_google))) {
			// No package is set, so the system picks any app that handles this scheme.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+lat+","+lng));
		}			

		
		return intent;
	}
}
