package de.renmeno.camping24.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.renmeno.camping24.AppTestSupport;
import de.renmeno.camping24.R;

@RunWith(RobolectricTestRunner.class)
public class StellPlatzActivityTest {

    private MockedStatic<GooglePlayServicesUtil> playServices;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(false);
        AppTestSupport.start();
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    private StellPlatzActivity open(int evaid, String suchnummer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StellPlatzActivity.class);
        intent.putExtra("extra evaid", evaid);
        intent.putExtra("extra suchnummer", suchnummer);
        StellPlatzActivity activity = Robolectric.buildActivity(StellPlatzActivity.class, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    @Test
    public void showsThePlace() {
        for (int i = 2001; i <= 2007; i++) open(i, "S" + i);
        StellPlatzActivity a = open(2001, "S2001");
        assertEquals("Stellplatz Wartburgblick", ((TextView) a.findViewById(R.id.txt_title2)).getText().toString());
    }
}
