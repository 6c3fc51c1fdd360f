package com.norvovex.acvc_system;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.business.ParserManager;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.bean.QuestionDetails;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a stored session, waiting for background work, the shown dialog. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Stores a signed-in session, grants the permissions BaseActivity asks for, mounts the external
     * storage, turns GPS on and forgets FileProvider's folders. APP_ROOT is fixed for the whole
     * run, so what an earlier test left there is removed.
     */
    public static Application session(String userId, String roleId) {
        delete(new File(Constants.APP_ROOT));
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ACVC_System", 0).edit().putBoolean("isUserAuthenticated", true)
                .putString("USERNAME", "agent" + userId).putString("USERID", userId).putString("ROLEID", roleId).commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // FileProvider keeps the folders of its first use, and each test has its own.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return app;
    }

    /**
     * Runs what the background loopers (play services' among them) still hold before the test's
     * application goes away, so that none of it runs against the next test's.
     */
    public static TestRule settleBackgroundLoopers() {
        return new ExternalResource() {
            @Override
            protected void after() {
                for (Looper looper : ShadowLooper.getAllLoopers()) {
                    if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                        shadowOf(looper).idle();
                    }
                }
            }
        };
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Clicks a view and runs the main looper, so a ButterKnife button takes the next click too. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for an alert dialog other than a progress dialog to show and gives its message. */
    public static String alertMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Stores the user's cases that the stand-in offers, as the download does, and gives the first. */
    public static CaseDetails storeCases(String userId) {
        ArrayList<CaseDetails> cases = ParserManager.createAllottedCaseList(ApiManager.getAllocatedCases(userId));
        for (CaseDetails caseDetails : cases) {
            CaseDetailManager.insertCaseListTableData(RuntimeEnvironment.getApplication(), caseDetails);
            for (QuestionDetails questionDetails : caseDetails.getQuestionList()) {
                CaseDetailManager.insertQuestionData(RuntimeEnvironment.getApplication(), questionDetails);
            }
        }
        return cases.get(0);
    }
}
