package ru.garvalix.SplashPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import ru.garvalix.FirebaseIDService;
import ru.garvalix.Key;
import ru.garvalix.MainActivity;
import ru.garvalix.R;
import ru.garvalix.StandIn;
import ru.garvalix.mycreation.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void clearLists() {
        SplashActivity.dataAppLists.clear();
        SplashActivity.dataAppGrids.clear();
    }

    static SplashActivity launchAndFetch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridview11);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        return splash;
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void startFetchesStoresAndShowsThePromotedApps() throws Exception {
        SplashActivity splash = launchAndFetch();
        GridView grid = splash.findViewById(R.id.gridview11);

        List<String> shown = names(grid);
        assertEquals(8, shown.size());
        assertTrue(shown.contains("Photo Frames"));
        assertEquals(8, SplashActivity.GetData(splash, SplashActivity.STORE_APPLIST).size());
        assertEquals(4, SplashActivity.GetData(splash, SplashActivity.STORE_GRIDLIST).size());
        assertEquals(FirebaseIDService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());

        grid.performItemClick(null, 2, 2);
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SplashActivity.dataAppLists.get(2).getApp_Link(), browser.getDataString());
    }
}
