/*
 * Checks the signature screen for case 5001. A stroke is drawn, cleared, and a new stroke drawn on
 * the pad. Next must then write a non-empty signature image into the case folder and start the
 * photo screen with the case id, and Back must finish the screen.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    @Test
    public void theSignatureIsSavedInTheCaseFolderThenThePhotosOpen() {
        TestSupport.session("101", "2");
        CaseDetails caseDetails = new CaseDetails();
        caseDetails.setCaseId("5001");
        caseDetails.setVisitStatus("Traced");
        // The screen gets both the case id and the case details. The expected file name shows that
        // the visit status, the case id and the session's user id make up the signature name.
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("caseID", "5001").putExtra("caseDetails", caseDetails)).setup().get();

        View pad = activity.findViewById(R.id.signature_pad);
        // All the events reuse one timestamp. The pad gets down and move, then after Clear a new
        // down and up.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        // Clear between the strokes checks that the pad takes a new stroke after being emptied and
        // that Next still finds a signature.
        activity.findViewById(R.id.btn_clear).performClick();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 80, 30, 0));
        activity.findViewById(R.id.btn_next).performClick();

        File signature = new File(Constants.APP_ROOT, "5001/Traced_5001_101_sign.jpg");
        // A length above zero shows the image was written, not just the file created.
        assertTrue(signature.length() > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("caseID"));

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
