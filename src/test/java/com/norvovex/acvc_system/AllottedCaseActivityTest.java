/*
 * Drives the allotted-case list screen under Robolectric against a local backend and covers two
 * paths. Online, cases the server reports deleted are dropped from local storage and the list.
 * Offline, every stored case is listed and filtered by typed text. Before each test the backend is
 * started, a session for user 101 with role 2 is written and that user's cases are stored, so
 * every test starts from the same two cases: 5001 (NB-100) and 5002 (SF-200).
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllottedCaseActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    /**
     * Kept so the tests can read the status the backend holds for a case after the screen has run.
     */
    private BackendServer server;

    @Before
    public void storedCases() throws Exception {
        server = BackendServer.start();
        TestSupport.session("101", "2");
        TestSupport.storeCases("101");
    }

    /**
     * Joins the case numbers of all adapter rows with single spaces and trims the trailing one, so
     * two rows give "NB-100 SF-200" and an empty adapter gives "". Every item must be a
     * CaseDetails or the cast throws.
     */
    private static String caseNos(ListAdapter adapter) {
        StringBuilder nos = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            nos.append(((CaseDetails) adapter.getItem(i)).getCaseNo()).append(' ');
        }
        return nos.toString().trim();
    }

    @Test
    public void deletedCasesAreRemovedAndReportedAndATapOpensTheCase() {
        AllottedCaseActivity activity = Robolectric.buildActivity(AllottedCaseActivity.class).setup().get();
        // The adapter is set only after the online load finishes, so the test polls for it rather
        // than reading it at once.
        TestSupport.waitFor(() -> activity.list.getAdapter() != null);

        // Only NB-100 remains because the server reported 5002 deleted. The next lines confirm
        // 5002 is gone from both the case and question tables and is marked DELETED on the server.
        assertEquals("NB-100", caseNos(activity.list.getAdapter()));
        assertTrue(CaseDetailManager.getCaseList(activity, "CaseId=?", new String[]{"5002"}).isEmpty());
        assertTrue(CaseDetailManager.getQuestionListData(activity, null, "5002").isEmpty());
        assertEquals("DELETED", server.caseStatus("5002"));
        // After the screen has handled the deletion, a fresh fetch returns status 102 with an
        // empty DeletedList.
        assertEquals("{\"StatusCode\":\"102\",\"DeletedList\":[]}", ApiManager.getDeletedCases("101").trim());

        // Tapping row 0 must start CaseDetailActivity with the tapped CaseDetails, here case 5001,
        // as the "item" parcelable extra.
        activity.list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5001", ((CaseDetails) intent.getParcelableExtra("item")).getCaseId());
    }

    @Test
    public void offlineTheStoredPendingCasesAreListedAndSearchedByPrefix() {
        // Clearing the active network puts the screen on its offline path. Nothing is fetched, so
        // 5002 stays Pending on the server and both stored cases are listed immediately, without
        // polling.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AllottedCaseActivity activity = Robolectric.buildActivity(AllottedCaseActivity.class).setup().get();
        assertEquals("NB-100 SF-200", caseNos(activity.list.getAdapter()));
        assertEquals("Pending", server.caseStatus("5002"));

        // Each pair is the typed text and the expected visible case numbers. "sf" and "ASHA" show
        // matching ignores case. "900" matches both stored phone numbers. "rao" occurs inside
        // "Asha Rao" but does not start it, so it matches nothing. Empty text restores the full
        // list.
        for (String[] search : new String[][]{{"sf", "SF-200"}, {"ASHA", "NB-100"}, {"9000000002", "SF-200"}, {"900", "NB-100 SF-200"}, {"rao", ""}, {"", "NB-100 SF-200"}}) {
            activity.inputSearch.setText(search[0]);
            // Filtering may finish after setText returns, so each expectation is polled.
            TestSupport.waitFor(() -> caseNos(activity.list.getAdapter()).equals(search[1]));
        }
        assertFalse(activity.isFinishing());
    }
}
