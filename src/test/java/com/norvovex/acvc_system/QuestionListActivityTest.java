/*
 * Exercises the question screen of one case. Each test stores user 101's cases, opens the screen
 * for a case id, opens a question's dialog by clicking its row, fills the input found in the
 * dialog's answer panel and presses Update. Saved answers are read back from the question table as
 * the status and the answer joined by a colon. The continue button and its confirmation then
 * decide what follows: the signature screen, the photo screen, or an alert for a missing mandatory
 * answer.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.QuestionDetails;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuestionListActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    @Before
    public void storedCases() throws Exception {
        BackendServer.start();
        // Every test starts from a fresh session and a freshly stored set of cases, and session
        // also empties APP_ROOT first.
        TestSupport.session("101", "2");
        TestSupport.storeCases("101");
    }

    private static QuestionListActivity open(String caseId) {
        // setup() takes the activity through create, start and resume, so the list is filled
        // before a test clicks it.
        return Robolectric.buildActivity(QuestionListActivity.class, new Intent().putExtra("caseID", caseId)).setup().get();
    }

    /** Opens a question's dialog and gives the input it shows. */
    private static LinearLayout answerPanel(QuestionListActivity activity, int position) {
        activity.list.performItemClick(null, position, position);
        return ShadowDialog.getLatestDialog().findViewById(R.id.ques_detail_ly3);
    }

    private static void update() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Update).performClick();
    }

    private static String saved(QuestionListActivity activity, int position) {
        // Reads the table again instead of the screen's list, so the result shows what Update
        // actually wrote; ":" means both the status and the answer are empty.
        ArrayList<QuestionDetails> questions = CaseDetailManager.getQuestionListData(activity, null, "5001");
        return questions.get(position).getUpdatedStatus() + ":" + questions.get(position).getUpdatedAnswer();
    }

    private static void continueOn(QuestionListActivity activity) {
        // The click goes through TestSupport.click so the main looper runs after it. Then the
        // confirmation's positive button is pressed and the looper runs again, so any started
        // screen or alert is in place before the checks.
        TestSupport.click(activity.findViewById(R.id.btn_ok));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersOfEachTypeAreSavedThenTheSignatureScreenOpens() {
        // A type may come in another letter case.
        QuestionDetails dropDown = CaseDetailManager.getQuestionListData(RuntimeEnvironment.getApplication(), null, "5001").get(2);
        dropDown.setAnswerFieldType("dropdownlist");
        // The question and case ids form the where clause, so only this row of case 5001 changes
        // before the screen opens.
        CaseDetailManager.updateQuestionListTableData(RuntimeEnvironment.getApplication(), dropDown, "QuestionId=? AND CaseId=?", new String[]{dropDown.getQuestionId(), "5001"});
        QuestionListActivity activity = open("5001");
        EditText years = (EditText) answerPanel(activity, 0).getChildAt(0);
        assertEquals(InputType.TYPE_CLASS_NUMBER, years.getInputType());
        // Question 0 shows a number field, and the spaces around 12 are trimmed before saving,
        // which gives "1:12".
        years.setText(" 12 ");
        update();
        assertEquals("1:12", saved(activity, 0));

        ((Spinner) answerPanel(activity, 2).getChildAt(0)).setSelection(1);
        // Item 1 of the spinner saves "Rented", the option stored for question 2.
        update();
        assertEquals("1:Rented", saved(activity, 2));

        // Ticking boxes 0 and 2 saves their labels joined by a comma, with a leading space before
        // the first, as the expected " ID card, Lease" shows.
        LinearLayout boxes = answerPanel(activity, 3);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(2)).setChecked(true);
        update();
        assertEquals("1: ID card, Lease", saved(activity, 3));

        ((DatePicker) answerPanel(activity, 4).getChildAt(0)).updateDate(2000, 0, 7);
        // updateDate takes a zero-based month, so (2000, 0, 7) is saved as "1/7/2000": month, day
        // and year with no padding.
        update();
        assertEquals("1:1/7/2000", saved(activity, 4));

        // With the mandatory answers in place, continuing starts the signature screen and passes
        // both the case id and the case details as a parcelable.
        continueOn(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("caseID"));
        assertEquals("5001", ((CaseDetails) next.getParcelableExtra("caseDetails")).getCaseId());
    }

    @Test
    public void aBadEmailIsRefusedAndAnUnansweredMandatoryQuestionStopsTheCase() {
        QuestionListActivity activity = open("5001");
        EditText email = (EditText) answerPanel(activity, 1).getChildAt(0);
        email.setText("agent@mail");
        // This address is refused: a toast explains why, the dialog stays open, and the row still
        // reads ":".
        update();
        assertEquals("Email address is invalid,Please enter valid email.", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(":", saved(activity, 1));
        email.setText("agent.one@mail.example");
        update();
        assertEquals("1:agent.one@mail.example", saved(activity, 1));

        // Reset drops earlier alert dialogs, so alertMessage waits for the one that this continue
        // produces.
        ShadowAlertDialog.reset();
        continueOn(activity);
        // Question 0 is mandatory and still unanswered here, so its error message is shown and no
        // next screen starts.
        assertEquals("Enter years at address", TestSupport.alertMessage());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The list has to be measured and laid out before its rows exist as child views. After
        // that, the first row's background shows the orange marking of the missing answer.
        activity.list.measure(0, 0);
        activity.list.layout(0, 0, 480, 800);
        assertEquals(activity.getResources().getColor(R.color.orangeColor), ((ColorDrawable) activity.list.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void aCaseWithoutSignatureGoesToThePhotos() {
        // Case 5002 needs no signature, so continuing goes straight to the photo screen.
        QuestionListActivity activity = open("5002");
        continueOn(activity);
        assertEquals(ImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
