/*
 * Drives the pending-case screen end to end under Robolectric. Cases are stored for user 101,
 * every one is marked traced and closed, and only case 5002 is marked uploaded, so the screen must
 * list just one row. Clicking that row must start the photo screen for case 5001, where the
 * ImageActivityTest helpers save an observation and confirm the upload, and the server must
 * receive it. After a pause and resume the list must be empty, because the uploaded case no longer
 * counts as pending.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.utils.Constants;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PendingCaseActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    @Test
    public void closedCasesNotUploadedAreListedAndSentAgainFromThePhotoScreen() throws Exception {
        BackendServer server = BackendServer.start();
        TestSupport.session("101", "2");
        TestSupport.storeCases("101");
        ArrayList<CaseDetails> cases = CaseDetailManager.getCaseList(RuntimeEnvironment.getApplication(), null, null);
        for (CaseDetails caseDetails : cases) {
            caseDetails.setVisitStatus("Traced");
            caseDetails.setCaseStatus("CLOSED");
            // Only case 5002 counts as uploaded, so only the other closed cases should stay
            // pending. The count of 1 below depends on what storeCases stored for user 101.
            caseDetails.setUploadStatus(caseDetails.getCaseId().equals("5002"));
            // Writes each change back keyed on the CaseId column, since the screen reads the table
            // and not this list.
            CaseDetailManager.updateCaseListTableData(RuntimeEnvironment.getApplication(), caseDetails, "CaseId", caseDetails.getCaseId());
        }
        // Two empty photo files go into the case folder under APP_ROOT, so the photo screen for
        // 5001 finds photos when it opens.
        new File(Constants.APP_ROOT, "5001").mkdirs();
        new File(Constants.APP_ROOT, "5001/Traced_5001_101_1.jpg").createNewFile();
        new File(Constants.APP_ROOT, "5001/Traced_5001_101_2.jpg").createNewFile();

        ActivityController<PendingCaseActivity> controller = Robolectric.buildActivity(PendingCaseActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.allotted_case_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("NB-100", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.case_no)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("5001", intent.getStringExtra("caseID"));
        ImageActivity imageActivity = ImageActivityTest.open("5001");
        ImageActivityTest.save(imageActivity, "Customer met");
        ImageActivityTest.confirmUpload();
        assertEquals("Case Uploaded Successfully", TestSupport.alertMessage());
        assertEquals("Customer met", server.closedCases().get("5001").get("Observations").getAsString());

        // Pausing and resuming makes the screen build its list again. Case 5001 is now uploaded,
        // so the count drops to zero.
        controller.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
    }
}
