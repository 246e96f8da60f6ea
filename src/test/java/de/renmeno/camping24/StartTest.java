package de.renmeno.camping24;

import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MockedStatic<GooglePlayServicesUtil> playServices;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        playServices = AppTestSupport.withPlayServices();
        AppTestSupport.online(true);
    }

    @After
    public void tearDown() {
        playServices.close();
    }

    @Test
    public void firstStartCopiesTheDatabaseAndOpensHome() {
        StartupActivity startup = AppTestSupport.start();
        HomeActivity home = AppTestSupport.next(startup);
        assertTrue(startup.isFinishing());
        assertTrue(home.mMapView != null);
    }
}
