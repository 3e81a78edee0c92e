/*
 * Checks the recordings screen against files created in the KaraokeSong folder of external
 * storage. The screen is reached both from the start screen's rate button and as MainActivity's
 * Recording tab. It lists only some of the folder's files, plays one at a time through its
 * MediaPlayer field mp, and swaps each row's icon between play and pause. Each file is registered
 * with ShadowMediaPlayer so that Robolectric's player can open it.
 */
package ru.garvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import ru.garvalix.SplashPackage.SplashActivity;
import ru.garvalix.mycreation.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    static File folder() {
        File folder = new File(Environment.getExternalStorageDirectory(), "KaraokeSong");
        // mkdirs makes sure the folder exists, so each test can create its files before the screen
        // reads the folder.
        folder.mkdirs();
        return folder;
    }

    static SongMyVoice openFromTheRateButton() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.rate).performClick();
        return Robolectric.buildActivity(MyCreationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static View row(ListView list, String name) {
        // Only rows the list has laid out as children are searched, so a recording must be visible
        // on screen to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.textslide)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    // The play icon is green, the pause icon orange.
    static boolean showsPause(View row) {
        ImageView icon = row.findViewById(R.id.slide);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(6, 24) == 0xFFEF6C00;
    }

    @Test
    public void listsPlaysSwitchesAndDeletesRecordings() throws Exception {
        for (String name : new String[]{"one.mp3", "two.mp3", "notes.txt"}) {
            File file = new File(folder(), name);
            file.createNewFile();
            // Registers a length of 60000 ms for the file's path, which gives the shadow player
            // media info to load for that file.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        SongMyVoice screen = openFromTheRateButton();
        ListView list = screen.findViewById(R.id.gridView1);
        // Three files were created, but notes.txt is not listed, which leaves two rows.
        assertEquals(2, list.getAdapter().getCount());

        row(list, "one.mp3").findViewById(R.id.slide).performClick();
        assertTrue(screen.mp.isPlaying());
        assertTrue(showsPause(row(list, "one.mp3")));

        row(list, "two.mp3").findViewById(R.id.slide).performClick();
        // Tapping another row switches the player to that file and puts the first row back to its
        // play icon.
        assertEquals(DataSource.toDataSource(new File(folder(), "two.mp3").getPath()), shadowOf(screen.mp).getDataSource());
        assertFalse(showsPause(row(list, "one.mp3")));
        assertTrue(showsPause(row(list, "two.mp3")));

        row(list, "one.mp3").findViewById(R.id.delete).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder(), "one.mp3").exists());
        // Deleting removes the file from disk and its row from the list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void recordingTabPausesAndEndsWithTheMainScreen() throws Exception {
        File file = new File(folder(), "one.mp3");
        file.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Tab", 3)).setup();
        ListView list = MainActivity.mTabHost.getCurrentView().findViewById(R.id.gridView1);
        // The list's context is the tab's own SongMyVoice activity, which holds the player.
        SongMyVoice screen = (SongMyVoice) list.getContext();
        row(list, "one.mp3").findViewById(R.id.slide).performClick();
        assertTrue(screen.mp.isPlaying());

        // Pausing the main screen also pauses the playing recording and resets its icon, and
        // destroying the main screen destroys the tab's activity as well.
        main.pause();
        assertFalse(screen.mp.isPlaying());
        assertFalse(showsPause(row(list, "one.mp3")));
        main.resume().pause().stop().destroy();
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void folderWithoutRecordingsShowsTheEmptyView() {
        // notes.txt is created as a directory here, so the folder is not empty yet holds no
        // recording. The screen then toasts and shows its empty view.
        new File(folder(), "notes.txt").mkdir();
        SongMyVoice screen = openFromTheRateButton();
        assertEquals("No File Found", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.linvis).isShown());
    }
}
