/*
 * Fetches the device position once and hands it to a caller-supplied callback, and can also inject
 * test positions. getLocation registers one listener per enabled provider (GPS, network) and posts
 * a 10-second timeout on the main looper. Whichever fires first ends the request: a live fix from
 * either listener cancels the timeout and unregisters both listeners, while the timeout
 * unregisters them and falls back to the providers' cached fixes. Every delivered fix is first
 * written to AdacApp.currentPos and to shared preferences. The manager, handler, runnable,
 * callback and provider flags are fields shared by all of these paths and reused across calls.
 */
package de.renmeno.camping24.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;

public class MyLocation {
	
	private LocationManager lm;	
	private Handler handler;
	private GetLastLocation runnable;
	private LocationResult locationResult;
	/**
	 * Set on each getLocation call and read later by the timeout to decide which cached fix to
	 * query; if the provider check throws, the flag keeps its earlier value, which is false before
	 * the first call.
	 */
	private boolean gps_enabled = false;
	private boolean network_enabled = false;


	public MyLocation() {
	}
	
	/**
	 * Receives one result per request: a live fix, a cached fix, or null when the timeout finds no
	 * cached fix.
	 */
	public abstract static class LocationResult {
		public abstract void gotLocation(Location location);
	}
	
	/**
	 * The first GPS fix ends the whole request: it is saved and delivered, the timeout is
	 * cancelled and both listeners are unregistered, so later fixes from either provider are not
	 * delivered.
	 */
	private final LocationListener locationListenerGps = new LocationListener() {
		
		@Override
		public void onLocationChanged(Location location) {
			AdacApp.LOG("gps: onLocationChanged", Log.INFO);
			
			saveLocationToPrefs(location);
			locationResult.gotLocation(location);
			handler.removeCallbacks(runnable);
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerNetwork);
		}
		
		@Override
		public void onProviderDisabled(String provider) {}
		
		@Override
		public void onProviderEnabled(String provider) {}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			AdacApp.LOG("gps: onStatusChanged", Log.INFO);
		}
	};

	
	/**
	 * Mirrors the GPS listener; whichever of the two reports first wins and unregisters the other.
	 */
	private final LocationListener locationListenerNetwork = new LocationListener() {
		
		@Override
		public void onLocationChanged(Location location) {
			AdacApp.LOG("network: onLocationChanged", Log.INFO);
			
			saveLocationToPrefs(location);
			locationResult.gotLocation(location);	
			handler.removeCallbacks(runnable);
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerGps);
		}
		
		@Override
		public void onProviderDisabled(String provider) {}
		
		@Override
		public void onProviderEnabled(String provider) {}
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	/**
	 * Runs on the main looper once the timeout expires; it unregisters both listeners before
	 * reading the cached fixes, so a live fix cannot follow the fallback result.
	 */
	private class GetLastLocation implements Runnable {
		
		@Override
		public void run() {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
			
			Location net_loc = null;
			Location gps_loc = null;
			if(gps_enabled) {
				gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if(network_enabled) {
				net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
	
			// If there are both values use the latest one.
			if(gps_loc != null && net_loc != null) {
				// Ties go to the network fix: with both times at 1000 ms, the else branch delivers
				// net_loc.
				if (gps_loc.getTime() > net_loc.getTime()) {
					saveLocationToPrefs(gps_loc);
					locationResult.gotLocation(gps_loc);
				} else {
					saveLocationToPrefs(net_loc);
					locationResult.gotLocation(net_loc);
				}
				return;
			}
				
			if(gps_loc != null){
				saveLocationToPrefs(gps_loc);
				locationResult.gotLocation(gps_loc);
				return;
			}
			
			if(net_loc != null) {
				saveLocationToPrefs(net_loc);
				locationResult.gotLocation(net_loc);
				return;
			}
			
			// Reached only when no enabled provider has a cached fix; nothing is saved and the
			// callback must accept null.
			locationResult.gotLocation(null);		
		}
	}
	
	// opens up a toast if no location provider is enabled
	public boolean getLocation(Context context, LocationResult result) {
		// Returns false without registering anything when neither provider is enabled; otherwise
		// returns true and the fix arrives later through the callback. A repeat call replaces the
		// callback, so any fix still pending from an earlier request reaches the new one.
		locationResult = result;
		// Fetched once and reused by later calls and by the mock methods.
		if (lm == null) {
			lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		}
		
		// exceptions will be thrown if provider is not permitted.
		try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER); }catch(Exception ex){ex.printStackTrace();}
		try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){ex.printStackTrace();}
	
		if (!gps_enabled && !network_enabled) {
			Toast.makeText(AdacApp.getContext(), R.string.umkreis_enable_location_service, Toast.LENGTH_LONG).show();
			return false;
		}
		
		if (AdacApp.shouldShowGPSToast) {
			Toast.makeText(AdacApp.getContext(), R.string.umkreis_lf_location, Toast.LENGTH_SHORT).show();
		}
		
		if(gps_enabled){
			AdacApp.LOG("gps enabled", Log.INFO);
			// A minimum time and distance of 0 ask for every update; the listener unregisters
			// itself after the first one.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
		}
		if(network_enabled){
			AdacApp.LOG("network enabled", Log.INFO);
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);	
		}
	
		// A timeout still pending from an earlier call is cancelled before it is replaced.
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
		// Bound to the main looper so the timeout runs on the UI thread whatever thread called
		// this.
		handler = new Handler(Looper.getMainLooper());
		runnable = new GetLastLocation();
		// Falls back to the cached fixes when no live fix arrives within 10 s.
		handler.postDelayed(runnable, 10000);
		
		return true;
	}

	/**
	 * Keeps the fix both in memory and in private preferences, so the last position outlives the
	 * process.
	 */
	private void saveLocationToPrefs(Location currentPos) {
		Log.e("OFFLINE", "SAVE LOCATIONS: " + currentPos.getLatitude() + ", " + currentPos.getLongitude());
		
		// save location to sharedpref for offline use
		SharedPreferences sp = AdacApp.getContext().getSharedPreferences("prefs offline", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		AdacApp.currentPos = currentPos;
		// The cast to float keeps about seven significant digits, so a latitude of 48.1371543 is
		// read back as about 48.13715.
		editor.putFloat("prefs offline lastpos lat", (float)currentPos.getLatitude());
		editor.putFloat("prefs offline lastpos lng", (float)currentPos.getLongitude());
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	// use this if you want to test
	public void setMockLocation(Context context, double lat, double lng) {
		if (lm == null) {
			lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		}
		// Registers a test provider under the GPS name with every capability flag false; the
		// platform accepts this only from an app allowed to mock locations and throws otherwise.
		lm.addTestProvider(
			LocationManager.GPS_PROVIDER,
			false, 	// requiresNetwork
			false, 	// requiresSatellite
			false, 	// requiresCell
			false, 	// hasMonetaryCost
			false, 	// supportsAltitude
			false,	// supportsSpeed
			false, 	// supportsBearing
			Criteria.POWER_LOW, 
			Criteria.ACCURACY_FINE
		);
		Location newLocation = new Location(LocationManager.GPS_PROVIDER);
		
		newLocation.setLatitude(lat);
		newLocation.setLongitude(lng);
		// Time, accuracy and elapsed-realtime nanos are all set because the platform rejects a
		// test location that lacks any of them.
		newLocation.setTime(System.currentTimeMillis());
		newLocation.setAccuracy(0);
		newLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		lm.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
		lm.setTestProviderLocation(LocationManager.GPS_PROVIDER, newLocation);

	}	
	
	public void removeMockLocation(Context context) {
		if (lm == null) {
			lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		}			
		// Each removal has its own try, so a failure on the GPS test provider does not stop
		// removal of the network one.
		try {
			lm.removeTestProvider(LocationManager.GPS_PROVIDER);
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			lm.removeTestProvider(LocationManager.NETWORK_PROVIDER);
		} catch(Exception e) {
			e.printStackTrace();
		}			

	}
	
	/**
	 * Mocks through the fused provider client instead; the location carries the network provider
	 * name and zero accuracy.
	 */
	public void setMockLocationFuse(Context context, double lat, double lng) {
		FusedLocationProviderClient fc = LocationServices.getFusedLocationProviderClient(context);
		fc.setMockMode(true);
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		loc.setTime(System.currentTimeMillis());
		loc.setAccuracy(0);
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		fc.setMockLocation(loc);
	}	
}
