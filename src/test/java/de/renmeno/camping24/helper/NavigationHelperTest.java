package de.renmeno.camping24.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The navigation apps the "Navigation" dialog offers and the intent each label opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationHelperTest {

    @Test
    public void installedAppsAreOfferedAndTheChosenOneGetsThePosition() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Resources res = RuntimeEnvironment.getApplication().getResources();
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        shadowOf(pm).installPackage(waze);
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), maps);

        assertEquals(List.of("Waze", "Google Maps"), NavigationHelper.getInstalledNavigationApps(pm, res));

        Bundle place = new Bundle();
        place.putString("extra pos lat", "50.98");
        place.putString("extra pos lng", "10.32");
        assertEquals("waze://?ll=50.98,10.32", NavigationHelper.getNavigationIntent("Waze", res, place).getDataString());
        assertEquals("google.navigation:q=50.98,10.32", NavigationHelper.getNavigationIntent("Google Maps", res, place).getDataString());
        assertEquals("com.sygic.aura://coordinate|10.32|50.98|drive", NavigationHelper.getNavigationIntent("Sygic", res, place).getDataString());
    }
}
