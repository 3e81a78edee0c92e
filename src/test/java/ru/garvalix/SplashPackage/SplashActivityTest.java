/*
 * Tests the start screen and its exit screen under Robolectric, with the local server from StandIn
 * answering the promoted-app request. SplashActivity fetches the apps in the background, so
 * launchAndFetch waits until the grid has an adapter. The result is kept both in the static lists
 * dataAppLists and dataAppGrids and in stored data that GetData reads back, and the offline cases
 * rely on the stored copy. Because the lists are static they are emptied before each test, and
 * network state is switched through the ConnectivityManager shadow.
 */
package ru.garvalix.SplashPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void clearLists() {
        // Without this, a test could see apps left in memory by the test before it and pass
        // without fetching anything.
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
            // Each cell is built fresh with getView and read through its appname text.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Key.isOnline reports a null active network as offline, and the connected Wi-Fi info
        // makes it report online.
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
        // Eight apps are stored for the grid and four for the exit list.
        assertEquals(8, SplashActivity.GetData(splash, SplashActivity.STORE_APPLIST).size());
        assertEquals(4, SplashActivity.GetData(splash, SplashActivity.STORE_GRIDLIST).size());
        assertEquals(FirebaseIDService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // Robolectric only records a started service, so it is run here by hand, and it must stop
        // itself after one command.
        FirebaseIDService service = Robolectric.buildService(FirebaseIDService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A tap on position 2 opens that app's link with ACTION_VIEW.
        grid.performItemClick(null, 2, 2);
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SplashActivity.dataAppLists.get(2).getApp_Link(), browser.getDataString());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        SplashActivity splash = launchAndFetch();

        splash.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Key.check records which button opened MainActivity: true for start, false for creation.
        assertTrue(Key.check);
        splash.findViewById(R.id.creation).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Key.check);
        splash.findViewById(R.id.rate).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.txtpolicy).performClick();
        assertEquals(Glob.privacy_policy, shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void asksForFourPermissionsAndToastsTheAnswer() throws Exception {
        SplashActivity splash = launchAndFetch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);

        int granted = PackageManager.PERMISSION_GRANTED;
        // 101 is the request code. All four permissions granted gives one toast, and a single
        // denial, here in the last slot, gives the other.
        splash.onRequestPermissionsResult(101, asked, new int[]{granted, granted, granted, granted});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        splash.onRequestPermissionsResult(101, asked, new int[]{granted, granted, granted, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitScreenWithTheRestOfTheList() throws Exception {
        SplashActivity splash = launchAndFetch();
        splash.onBackPressed();
        Intent exitIntent = shadowOf(splash).getNextStartedActivity();
        // The exit screen is built from the intent that the back press started, and it lists the
        // four grid apps.
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class, exitIntent).setup().get();
        GridView grid = exit.findViewById(R.id.list_exit);
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(names(grid).contains(SplashActivity.dataAppGrids.get(0).getApp_Name()));

        grid.performItemClick(null, 1, 1);
        assertEquals(SplashActivity.dataAppGrids.get(1).getApp_Link(), shadowOf(exit).getNextStartedActivity().getDataString());

        // The no button opens a fresh start screen and finishes the exit screen. The yes button
        // only finishes, so it is tried on a second exit screen built from the same intent.
        exit.findViewById(R.id.btnno).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
        Exit_Activity exit2 = Robolectric.buildActivity(Exit_Activity.class, exitIntent).setup().get();
        exit2.findViewById(R.id.btnyes).performClick();
        assertTrue(exit2.isFinishing());
    }

    @Test
    public void offlineScreensShowTheStoredListsAndToastOnATap() throws Exception {
        launchAndFetch();
        // Clearing the lists in memory and going offline leaves only the stored lists. Both the
        // new start screen and an exit screen built with no intent show them, and while offline a
        // tap toasts instead of opening a link.
        SplashActivity.dataAppLists.clear();
        SplashActivity.dataAppGrids.clear();
        setOnline(false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridview11);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());

        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        GridView exitGrid = exit.findViewById(R.id.list_exit);
        assertEquals(4, exitGrid.getAdapter().getCount());
        exitGrid.performItemClick(null, 0, 0);
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstOfflineStartShowsNoListUntilTheNetworkComesBack() throws Exception {
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GridView grid = splash.findViewById(R.id.gridview11);
        // With no stored list and no network, the grid gets no adapter at all.
        assertNull(grid.getAdapter());

        setOnline(true);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connectivity broadcast, plus four seconds of main-looper time, lets the screen start
        // the fetch it skipped, and waitFor then lets the background request finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        StandIn.waitFor(() -> grid.getAdapter() != null);
        assertEquals(8, grid.getAdapter().getCount());
    }

    @Test
    public void failedFetchShowsAnEmptyGridAndStoresNothing() throws Exception {
        String link = Key.service_link;
        // Nothing listens on port 1, so the fetch fails: the grid shows zero apps and no list is
        // stored. The static link is restored in finally.
        Key.service_link = "http://localhost:1/apps";
        try {
            SplashActivity splash = launchAndFetch();
            assertEquals(0, ((GridView) splash.findViewById(R.id.gridview11)).getAdapter().getCount());
            assertNull(SplashActivity.GetData(splash, SplashActivity.STORE_APPLIST));
        } finally {
            Key.service_link = link;
        }
    }
}
