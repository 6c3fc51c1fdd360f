/*
 * Checks the audio recording screen. On setup the screen asks for the microphone permission; it
 * keeps running when the permission is granted with request code 200 and finishes when it is
 * denied. The recording test clicks the screen's three buttons in order over several rounds. It
 * reads the activity's private player field by reflection to check that each round leaves a new
 * player started and the one before released.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    /**
     * The permission array passed back to onRequestPermissionsResult, matching what the screen
     * asked for.
     */
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    @Test
    public void stopBeforeStartDoesNothingThenRecordsStopsAndPlaysBackAgainAndAgain() throws Exception {
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class).setup();
        RecordingActivity activity = controller.get();
        assertEquals(AUDIO[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(200, AUDIO, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());

        String file = new File(activity.getExternalCacheDir(), "audiorecordtest.3gp").getAbsolutePath();
        // Registers a one-second media entry with no preparation delay for the file the screen
        // records into in the external cache, so the shadow MediaPlayer can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LinearLayout buttons = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Play recodring", ((Button) buttons.getChildAt(2)).getText().toString());
        // The player is private, so it is read by reflection after each round.
        Field player = RecordingActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        MediaPlayer previous = null;
        // Stop is pressed before any recording has started; the test needs only that this throws
        // nothing.
        buttons.getChildAt(1).performClick();
        for (int round = 0; round < 3; round++) {
            if (round == 2) {
                // In the third round the activity is stopped and restarted first, so recording and
                // playback must still work after that lifecycle round trip.
                controller.pause().stop().restart().resume();
            }
            for (int i = 0; i < 3; i++) {
                // Buttons 0, 1 and 2 in order: record, stop, play.
                buttons.getChildAt(i).performClick();
            }
            MediaPlayer current = (MediaPlayer) player.get(activity);
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(current).getState());
            if (previous != null) {
                // The earlier round's player must be in END, the state a MediaPlayer reaches once
                // released, so each playback releases the player before it.
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(previous).getState());
            }
            previous = current;
        }
    }

    @Test
    public void deniedMicrophoneClosesTheScreen() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        activity.onRequestPermissionsResult(200, AUDIO, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
