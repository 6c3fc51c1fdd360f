/*
 * Exercises the permission and sign-in checks that MainActivity runs at start. A helper writes a
 * session for user 101 and denies storage-write and fine-location before building the screen. The
 * tests then call onRequestPermissionsResult by hand with request code 100 and press buttons on
 * the alert dialogs that appear. The main looper is idled after each click so the click handlers
 * run before the tests check requested permissions, created folders or whether the activity is
 * finishing.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.norvovex.acvc_system.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    /**
     * BOTH is what gets denied up front; LOCATION is what is actually requested on the SDK these
     * tests run at, as the assertion below shows.
     */
    private static final String[] BOTH = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Denying on the application before the build makes the activity's start-up check find both
     * permissions missing and issue request code 100.
     */
    private static MainActivity withoutPermissions() {
        TestSupport.session("101", "2");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(BOTH);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void missingPermissionsAreAskedAndGrantingMakesTheLogFolders() {
        MainActivity activity = withoutPermissions();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // From API 33 storage-write can't be granted, so only location is asked for.
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing exists under Constants.APP_ROOT until location is granted.
        assertTrue(!new File(Constants.APP_ROOT).exists());

        // A granted result raises no dialog. The folders are then checked on a fresh MainActivity
        // built after the shadow application grants location, so that activity's start-up finds
        // nothing missing.
        activity.onRequestPermissionsResult(100, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Logs/Sent is the deepest folder expected, and isDirectory on it implies its parent
        // folders were made too.
        assertTrue(new File(Constants.APP_ROOT, "Logs/Sent").isDirectory());
    }

    @Test
    public void aDenialShowsTheRationaleThatAsksAgainOrCloses() {
        MainActivity activity = withoutPermissions();
        // With the rationale flag set for location, a denial is treated as one the user can still
        // reverse, so the rationale dialog appears rather than the settings message.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("This app needs Storage and Location permissions to work without any problem", TestSupport.alertMessage());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button asks for location again. The idle lets the work posted by the click
        // run before the last request is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A second denial brings the rationale back, and its negative button finishes the
        // activity.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPermanentDenialTellsToUseTheSettingsAndCloses() {
        MainActivity activity = withoutPermissions();
        // No rationale flag is set here, so denying both is treated as permanent and the dialog
        // points to the settings. Its positive button then closes the activity.
        activity.onRequestPermissionsResult(100, BOTH, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(TestSupport.alertMessage().startsWith("You have denied to mandatory permissions."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnauthenticatedUserIsSentToSignIn() {
        // session() returns a Context whose ACVC_System preferences hold the session. Clearing
        // isUserAuthenticated there makes start-up open LoginActivity, finish MainActivity and
        // toast the failure.
        TestSupport.session("101", "2").getSharedPreferences("ACVC_System", 0).edit().putBoolean("isUserAuthenticated", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("Authentication failed, Please check credentials or contact with administrator", ShadowToast.getTextOfLatestToast());
    }
}
