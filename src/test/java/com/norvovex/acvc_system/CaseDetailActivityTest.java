/*
 * Opens the case detail screen for case 5001, passed as the "item" extra built by
 * TestSupport.storeCases, and checks the fields it shows, its call button and where each visit
 * status leads. Pressing call first asks for CALL_PHONE, and the ACTION_CALL intent is started
 * once the result callback reports the permission granted. Choosing a status and pressing next
 * stores the status with a start time in the case table and opens the next screen with the case
 * id.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.norvovex.acvc_system.bean.CaseDetails;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaseDetailActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    private CaseDetails caseDetails;

    @Before
    public void storedCase() throws Exception {
        BackendServer.start();
        TestSupport.session("101", "2");
        caseDetails = TestSupport.storeCases("101");
    }

    /**
     * Each call builds a new activity from the same stored case, so the visit-status runs share no
     * screen state.
     */
    private CaseDetailActivity open() {
        return Robolectric.buildActivity(CaseDetailActivity.class, new Intent().putExtra("item", caseDetails)).setup().get();
    }

    @Test
    public void showsTheCaseAndCallsItsContact() {
        CaseDetailActivity activity = open();
        assertEquals("5001", activity.txtCaseID.getText().toString());
        assertEquals("Asha Rao", activity.txtCustomerName.getText().toString());
        assertEquals("Verify residence", activity.txtRemarks.getText().toString());
        // Opening a case also creates a folder named after its id under APP_ROOT.
        assertTrue(new File(Constants.APP_ROOT, "5001").isDirectory());

        TestSupport.click(activity.findViewById(R.id.btn_call));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 2 and result 0, which is PERMISSION_GRANTED, mimic the system's answer. The
        // activity then dials the case's contact number.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());
    }

    @Test
    public void visitStatusLeadsOnAndIsSavedWithTheStartTime() {
        // Each row pairs the stored visit-status text with the screen it leads to. Traced goes to
        // the question list, while Locked and UnTraced go straight to photos. buttons holds the
        // radio id for the row at the same index.
        String[][] routes = {{"Traced", QuestionListActivity.class.getName()}, {"Locked", ImageActivity.class.getName()}, {"UnTraced", ImageActivity.class.getName()}};
        int[] buttons = {R.id.rad_btn_traced, R.id.rad_btn_locked, R.id.rad_btn_untraced};
        for (int i = 0; i < routes.length; i++) {
            CaseDetailActivity activity = open();
            activity.caseDetailRadio.check(buttons[i]);
            TestSupport.click(activity.findViewById(R.id.btn_next));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(routes[i][1], next.getComponent().getClassName());
            assertEquals("5001", next.getStringExtra("caseID"));
            // The status is read back from the database rather than from the screen, which proves
            // it was persisted together with a start time.
            CaseDetails saved = CaseDetailManager.getCaseList(activity, "CaseId=?", new String[]{"5001"}).get(0);
            assertEquals(routes[i][0], saved.getVisitStatus());
            assertNotNull(saved.getStartTime());
        }
    }
}
