/*
 * Drives the tabbed main screen under Robolectric, against the local server that StandIn starts
 * once for the class. Tests open MainActivity on a chosen tab through the "Tab" extra, reach that
 * tab's content through the static MainActivity.mTabHost, and read the intents that taps start
 * with shadowOf(...).getNextStartedActivity. The helpers build rows with getView, so no layout
 * pass is needed. assertOpensPlayer holds the extras expected of a player intent.
 */
package ru.garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.garvalix.SplashPackage.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    static MainActivity openTab(int tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Tab", tab)).setup().get();
    }

    static View tabView() {
        return MainActivity.mTabHost.getCurrentView();
    }

    static String text(ListView list, int position) {
        // Each call inflates a fresh row with a null convertView and reads R.id.txt, the text view
        // used by both the band rows and the search rows.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txt)).getText().toString();
    }

    static void assertOpensPlayer(Intent intent, String videoId, String title) {
        assertEquals(MusicPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(videoId, intent.getStringExtra("videoid"));
        assertEquals(title, intent.getStringExtra("title"));
        // Every tap in these tests is on the first row, so the position extra is expected to be 0.
        assertEquals(0, intent.getIntExtra("pos", -1));
    }

    static int iconPixel(TabWidget tabs, int tab) {
        ImageView icon = tabs.getChildTabViewAt(tab).findViewById(R.id.image_view_tab_icon);
        // getCurrent picks the state the tab's icon drawable shows now, and pixel (32,32) is
        // assumed to lie inside the opaque part of the icon.
        return ((BitmapDrawable) icon.getDrawable().getCurrent()).getBitmap().getPixel(32, 32);
    }

    @Test
    public void startButtonOpensFourTabsWithTheirScreens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.start).performClick();
        // Robolectric records started activities without launching them, so the start button's
        // intent is replayed here to build MainActivity.
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();

        TabWidget tabs = MainActivity.mTabHost.getTabWidget();
        String[] titles = {"Karaoke", "Search", "Favourite", "Recording"};
        // One view per tab, in tab order, that only that tab's screen has.
        int[] views = {android.R.id.list, R.id.search_text, R.id.adView, R.id.gridView1};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.text_view_tab_title)).getText());
            MainActivity.mTabHost.setCurrentTab(i);
            assertNotNull(tabView().findViewById(views[i]));
        }
        // The selected tab draws its icon as it is, the others dimmed.
        assertEquals(0xFF, Color.alpha(iconPixel(tabs, 3)));
        // TabImage scales alpha by 96/255 for unselected tabs. An opaque pixel becomes 255*96/255
        // = 96, which is 0x60 and under the 0x80 bound, while the selected tab keeps 255.
        assertTrue(Color.alpha(iconPixel(tabs, 0)) < 0x80);
        // With nothing saved the Favourite tab shows its empty view.
        MainActivity.mTabHost.setCurrentTab(2);
        assertTrue(tabView().findViewById(R.id.linvis).isShown());
    }

    @Test
    public void karaokeTabSearchesTheTappedBand() throws Exception {
        MainActivity main = openTab(0);
        ListView bands = tabView().findViewById(android.R.id.list);
        // Row 0 is the BollyWood header, which BandList ignores on a tap, so no activity starts;
        // row 1 is the first band.
        assertEquals("BollyWood", text(bands, 0));

        bands.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        bands.performItemClick(null, 1, 1);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals("Arijit Singh", search.getStringExtra("query"));

        // The query extra makes SongSearchActivity search during onCreate, so the list fills
        // without a button press. waitFor polls until the background task has posted its results.
        SongSearchActivity songs = Robolectric.buildActivity(SongSearchActivity.class, search).setup().get();
        ListView list = songs.findViewById(R.id.list);
        StandIn.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Tum Hi Ho - Arijit Singh", text(list, 0));
    }

    @Test
    public void searchTabListsSongsAndOpensThePlayer() throws Exception {
        MainActivity main = openTab(1);
        EditText box = tabView().findViewById(R.id.search_text);
        View button = tabView().findViewById(R.id.search_button);
        ListView list = tabView().findViewById(R.id.list);

        button.performClick();
        // With the box empty, a tap only raises this toast and sends no request.
        assertEquals("Please enter a song name", ShadowToast.getTextOfLatestToast());

        box.setText("QUEEN rhapsody");
        button.performClick();
        StandIn.waitFor(() -> list.getAdapter().getCount() > 0);
        // searchList must hold the same single song the list shows, because the row tap below
        // reads from it.
        assertEquals(1, MainActivity.searchList.size());
        assertEquals("Bohemian Rhapsody - Queen", text(list, 0));

        list.performItemClick(null, 0, 0);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertOpensPlayer(player, "kr00000015", "Bohemian Rhapsody - Queen");
        assertTrue(player.getStringExtra("thumbnail").endsWith("/icon.png"));
    }

    @Test
    public void failedSearchToasts() throws Exception {
        String link = Key.search_link;
        // Nothing listens on port 1, so the request fails and the parser returns null. The link is
        // a static field, so it is restored in finally for the tests that follow.
        Key.search_link = "http://localhost:1/search?q=";
        try {
            openTab(1);
            ((EditText) tabView().findViewById(R.id.search_text)).setText("adele");
            tabView().findViewById(R.id.search_button).performClick();
            StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Search failed, check your Internet connection", ShadowToast.getTextOfLatestToast());
        } finally {
            Key.search_link = link;
        }
    }

    @Test
    public void playerPlaysTheSongAndSavesItForTheFavouriteTab() {
        Intent song = new Intent().putExtra("videoid", "kr00000011").putExtra("title", "Someone Like You - Adele")
                .putExtra("thumbnail", "http://localhost:1/icon.png");
        MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, song).setup().get();
        assertEquals("Someone Like You - Adele", ((TextView) player.findViewById(R.id.title)).getText());
        assertEquals("https://www.youtube.com/embed/kr00000011",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
        player.findViewById(R.id.favourite).performClick();
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());

        // The row saved by the player above is what the Favourite tab lists, and with one row the
        // empty view is hidden.
        MainActivity main = openTab(2);
        ListView list = tabView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Someone Like You - Adele",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText());
        assertTrue(!tabView().findViewById(R.id.linvis).isShown());

        list.performItemClick(null, 0, 0);
        assertOpensPlayer(shadowOf(main).getNextStartedActivity(), "kr00000011", "Someone Like You - Adele");
    }
}
