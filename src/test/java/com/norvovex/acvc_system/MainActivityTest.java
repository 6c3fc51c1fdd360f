/*
 * Tests the home screen's tile grid, whose tiles depend on the session's role, and the actions
 * behind the tiles against the local backend. open writes a session and then builds MainActivity.
 * tap finds a tile by its label and clicks that position, throwing AssertionError if the label is
 * absent. tiles lists the labels in grid order. Results of Attendance and Download Case are
 * checked both on screen, through the latest alert's message, and on the backend, through what it
 * recorded.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.GridViewData;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.utils.Constants;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    /**
     * The session is written first so that the activity built next reads this user and role.
     */
    private static MainActivity open(String userId, String roleId) {
        TestSupport.session(userId, roleId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks by adapter position with a null view; the first label that matches wins.
     */
    private static void tap(MainActivity activity, String tile) {
        GridView grid = activity.simpleGrid;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GridViewData) grid.getAdapter().getItem(i)).getTxtName().equals(tile)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    private static ArrayList<String> tiles(MainActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < activity.simpleGrid.getAdapter().getCount(); i++) {
            names.add(((GridViewData) activity.simpleGrid.getAdapter().getItem(i)).getTxtName());
        }
        return names;
    }

    @Test
    public void tilesFollowTheRoleAndLogoutEndsTheSession() {
        MainActivity agent = open("101", "2");
        // Role 2 gets four tiles, ending with Allocated Case and Pending Case.
        assertEquals("[Attendance, Download Case, Allocated Case, Pending Case]", tiles(agent).toString());
        assertEquals("Version 3.1.4", agent.versionTextView.getText().toString());
        // Child 3 is the Pending Case tile, and its icon is built from rc_capture_style.
        ImageView icon = agent.simpleGrid.getChildAt(3).findViewById(R.id.icon);
        assertEquals(R.drawable.rc_capture_style, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Opening the home screen also starts UploadService.
        assertEquals(UploadService.class.getName(), shadowOf(agent).getNextStartedService().getComponent().getClassName());

        // Role 3 sees Allotted Case, Set-Up and User Manual in place of role 2's case tiles.
        MainActivity other = open("102", "3");
        assertEquals("[Attendance, Download Case, Allotted Case, Set-Up, User Manual]", tiles(other).toString());
        tap(other, "Allotted Case");
        assertEquals(AllottedCaseActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        // Logout finishes the screen and sets isUserAuthenticated to false. The read defaults to
        // true, so a missing key would also fail the check.
        TestSupport.click(other.findViewById(R.id.btn_logout));
        assertTrue(other.isFinishing());
        assertTrue(!other.getSharedPreferences("ACVC_System", 0).getBoolean("isUserAuthenticated", true));
    }

    @Test
    public void attendanceIsRecordedByTheServerOrItsErrorShown() {
        MainActivity activity = open("101", "2");
        // Attendance sends the user id and role as UserId and Type. User 999 is refused with the
        // generic error and nothing is recorded, so the backend still holds one entry.
        tap(activity, "Attendance");
        assertEquals(Constants.messageDetails.ATTENDANCE_MARKED.getMessage(), TestSupport.alertMessage());
        assertEquals("101", server.attendance().get(0).get("UserId").getAsString());
        assertEquals("2", server.attendance().get(0).get("Type").getAsString());

        // Clearing the earlier dialog makes alertMessage read the one produced by the stranger's
        // tap.
        ShadowAlertDialog.reset();
        MainActivity stranger = open("999", "2");
        tap(stranger, "Attendance");
        assertEquals(Constants.messageDetails.ERROR.getMessage(), TestSupport.alertMessage());
        assertEquals(1, server.attendance().size());
    }

    @Test
    public void downloadStoresNewCasesTellsTheServerAndOffersTheList() {
        MainActivity activity = open("101", "2");
        // Downloading stores both of user 101's cases as Pending, the first with five questions,
        // and the backend marks each one ALLOTED.
        tap(activity, "Download Case");
        assertEquals("Cases Downloaded. Do you want to Continue?", TestSupport.alertMessage());

        ArrayList<CaseDetails> stored = CaseDetailManager.getCaseList(activity, null, null);
        assertEquals(2, stored.size());
        assertEquals(5, stored.get(0).getQuestionList().size());
        assertEquals("Pending", stored.get(0).getCaseStatus());
        assertEquals("ALLOTED", server.caseStatus("5001"));
        assertEquals("ALLOTED", server.caseStatus("5002"));

        // Yes on the continue dialog opens the allotted-case list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AllottedCaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ShadowAlertDialog.reset();
        // A second download gets the NO_CASE message and adds no duplicate rows.
        tap(activity, "Download Case");
        assertEquals(Constants.messageDetails.NO_CASE.getMessage(), TestSupport.alertMessage());
        assertEquals(2, CaseDetailManager.getCaseList(activity, null, null).size());
    }

    @Test
    public void caseTilesOpenTheirLists() {
        MainActivity activity = open("101", "2");
        // Allocated Case, role 2's label, opens the same AllottedCaseActivity as role 3's Allotted
        // Case.
        tap(activity, "Allocated Case");
        assertEquals(AllottedCaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, "Pending Case");
        Intent pending = shadowOf(activity).getNextStartedActivity();
        assertEquals(PendingCaseActivity.class.getName(), pending.getComponent().getClassName());
    }
}
