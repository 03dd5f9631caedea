package com.elrolix.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrolix.playback.PlaybackActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.navigation.Navigator;
import storage.Recordings;

/**
 * The recordings kept on this phone: the folders of each device, one folder's files, and a file
 * played back through the engine's player.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {
    Activity host;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // A recording as the engine stand-in leaves it: its length in ms.
    static File recording(String name, long millis) throws IOException {
        File file = new File(Recordings.getDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(Long.toString(millis));
        }
        return file;
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void foldersListTheirFilesAndAFilePlays() throws Exception {
        recording("Garage_20261217-093000_5s.mp4", 5000);
        recording("Garage_20261217-100000_2s.mp4", 2000);
        recording("Kitchen_20261216-080000_61s.mp4", 61000);
        Navigator.openRecordingFolderList(host, 0);
        RecordingFolderListActivity folders = next(host, RecordingFolderListActivity.class);
        ListView list = folders.findViewById(R.id.recording_list);
        assertEquals("Garage (2)", list.getItemAtPosition(0));
        assertEquals("Kitchen (1)", list.getItemAtPosition(1));

        shadowOf(list).performItemClick(1);
        RecordingFileListActivity files = next(folders, RecordingFileListActivity.class);
        list = files.findViewById(R.id.recording_list);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        File file = (File) list.getItemAtPosition(0);
        assertEquals("Kitchen_20261216-080000_61s.mp4", text(row, R.id.name_tv));
        assertEquals("1:01", text(row, R.id.duration_tv));
        assertEquals(DateFormat.getDateFormat(files).format(Recordings.startOf(file)), text(row, R.id.date_tv).split(" ")[0]);

        shadowOf(list).performItemClick(0);
        PlaybackActivity playback = next(files, PlaybackActivity.class);
        ProgressBar progress = playback.findViewById(R.id.progress_bar);
        AppSession.advance(6200);
        assertEquals(10, progress.getProgress());
        playback.findViewById(R.id.play_bt).performClick();
        AppSession.advance(6200);
        assertEquals(10, progress.getProgress());
        playback.findViewById(R.id.play_bt).performClick();
        AppSession.advance(6200);
        assertEquals(20, progress.getProgress());
        playback.findViewById(R.id.restart_bt).performClick();
        AppSession.advance(600);
        assertEquals(0, progress.getProgress());
    }

    @Test
    public void aMissingFileShowsAnErrorAndAnEmptyFolderTheEmptyView() throws Exception {
        File file = recording("Garage_20261217-093000_5s.mp4", 5000);
        Navigator.openRecordingFolder(host, "Garage", 0);
        RecordingFileListActivity files = next(host, RecordingFileListActivity.class);
        file.delete();
        shadowOf((ListView) files.findViewById(R.id.recording_list)).performItemClick(0);
        assertEquals(files.getString(R.string.recording_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(files).getNextStartedActivity());

        Navigator.openRecordingFolder(host, "Garage", 0);
        files = next(host, RecordingFileListActivity.class);
        assertEquals(View.VISIBLE, files.findViewById(R.id.empty_view).getVisibility());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
