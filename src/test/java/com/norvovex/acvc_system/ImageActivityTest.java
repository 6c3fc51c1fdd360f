/*
 * Tests the photo screen for a case through to upload: capturing each required picture through a
 * camera app, adding an extra picture, checking the observation, saving to close the case, and the
 * upload the user confirms afterwards. @Before marks stored case 5001 as Traced, which sets how
 * many pictures the screen requires and the prefix of their file names. open() registers a camera
 * activity and grants CAMERA so that capture intents resolve. cameraAnswers plays the camera's
 * part: it writes a small JPEG to the file named in the provider uri and delivers RESULT_OK. The
 * screen then stores the picture as APP_ROOT/<caseId>/<status>_<caseId>_<userId>_<n>.jpg.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.QuestionDetails;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    /**
     * Used to read what the backend recorded for closed cases.
     */
    private BackendServer server;
    private CaseDetails caseDetails;

    @Before
    public void tracedCase() throws Exception {
        server = BackendServer.start();
        TestSupport.session("101", "2");
        caseDetails = TestSupport.storeCases("101");
        // Storing Traced first fixes both the number of required pictures (two) and the Traced_
        // prefix of their file names.
        caseDetails.setVisitStatus("Traced");
        CaseDetailManager.updateCaseListTableData(RuntimeEnvironment.getApplication(), caseDetails, "CaseId", "5001");
    }

    /**
     * The camera is registered after setup(). That is early enough, because a capture intent is
     * resolved only when a slot or button is tapped.
     */
    public static ImageActivity open(String caseId) {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("caseID", caseId)).setup().get();
        // A ResolveInfo with any package and class name is enough for the package manager to
        // report an app for ACTION_IMAGE_CAPTURE.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return activity;
    }

    /** Answers the camera request as a camera app does: a picture written to the given uri. */
    static void cameraAnswers(ImageActivity activity) throws Exception {
        // The next started activity must be the capture intent. If nothing was started it is null,
        // and getAction throws.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.norvovex.acvc_system.android.fileprovider", output.getAuthority());
        // The picture is written where the provider uri points: the external Pictures folder plus
        // the uri's last path segment.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 JPEG at quality 90 gives the screen a real image to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries RESULT_OK with null data, so the screen has to find the picture
        // through the uri it handed out.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /**
     * Types the observation and presses next, which checks the pictures and the observation before
     * saving.
     */
    public static void save(ImageActivity activity, String observation) {
        activity.txtObservation.setText(observation);
        TestSupport.click(activity.findViewById(R.id.btn_next));
    }

    /**
     * Presses yes on the latest dialog, which is the upload question. The idle then lets the
     * upload's result dialog appear.
     */
    public static void confirmUpload() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photosAreTakenStampedSavedAndTheClosedCaseIsUploaded() throws Exception {
        ImageActivity activity = open("5001");
        // Traced requires two pictures, so the grid has two slots.
        assertEquals(2, activity.simpleGrid.getAdapter().getCount());
        for (int slot = 0; slot < 2; slot++) {
            // Slot n, counted from 0, writes file number n+1; for example, slot 1 writes
            // Traced_5001_101_2.jpg.
            activity.simpleGrid.performItemClick(activity.simpleGrid.getChildAt(slot), slot, slot);
            cameraAnswers(activity);
            assertTrue(new File(Constants.APP_ROOT + "/5001/Traced_5001_101_" + (slot + 1) + ".jpg").isFile());
        }
        // Once its picture exists, a slot's icon changes to ic_action_done_alert.
        assertEquals(R.drawable.ic_action_done_alert, shadowOf(((ImageView) activity.simpleGrid.getChildAt(1).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // The add-image button captures a picture beyond the required ones. It is stored under the
        // same prefix, so three files match.
        TestSupport.click(activity.findViewById(R.id.btn_add_image));
        cameraAnswers(activity);
        assertEquals(3, new File(Constants.APP_ROOT + "/5001").list((dir, name) -> name.startsWith("Traced_5001_101_")).length);

        save(activity, "Met the customer");
        // Saving closes the case locally and stores its observation before any upload happens.
        CaseDetails closed = CaseDetailManager.getCaseList(activity, "CaseId=?", new String[]{"5001"}).get(0);
        assertEquals("CLOSED", closed.getCaseStatus());
        assertEquals("Met the customer", closed.getObservations());
        confirmUpload();

        assertEquals("Case Uploaded Successfully", TestSupport.alertMessage());
        // The backend received the observation and five survey answers, one for each stored
        // question. The local row is then flagged as uploaded.
        assertEquals("Met the customer", server.closedCases().get("5001").get("Observations").getAsString());
        assertEquals(5, server.closedCases().get("5001").getAsJsonArray("SurveyData").size());
        assertTrue(CaseDetailManager.getCaseList(activity, "CaseId=?", new String[]{"5001"}).get(0).isUploadStatus());
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRebuiltIsStillSaved() throws Exception {
        // This first activity only installs the camera resolver and the CAMERA grant on the shared
        // package manager and application. The controller below is the screen actually under test.
        open("5001");
        Intent intent = new Intent().putExtra("caseID", "5001");
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        // Tapping slot 1 starts the capture. Its output uri is kept because the activity is torn
        // down before the picture exists.
        controller.get().simpleGrid.performItemClick(controller.get().simpleGrid.getChildAt(1), 1, 1);
        Uri output = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bundle state = new Bundle();
        // Saving state and then destroying mimics the system reclaiming the screen while the
        // camera is open. The bundle must carry what the screen needs to finish the capture.
        controller.pause().saveInstanceState(state).stop().destroy();

        try (FileOutputStream out = new FileOutputStream(new File(controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered between start and postCreate/resume, the order Android uses
        // after recreation, with request code 100 and no data. The rebuilt screen can only tell
        // which slot the picture belongs to from the restored state.
        ActivityController<ImageActivity> rebuilt = Robolectric.buildActivity(ImageActivity.class, intent).create(state).start();
        rebuilt.get().onActivityResult(100, Activity.RESULT_OK, null);
        rebuilt.postCreate(state).resume().visible();
        // Slot 1 maps to picture 2, which must land in the case folder and mark its slot done.
        assertTrue(new File(Constants.APP_ROOT + "/5001/Traced_5001_101_2.jpg").isFile());
        assertEquals(R.drawable.ic_action_done_alert, shadowOf(((ImageView) rebuilt.get().simpleGrid.getChildAt(1).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void missingPhotosOrObservationStopTheSave() throws Exception {
        ImageActivity activity = open("5001");
        // No pictures exist yet, so the save is refused.
        save(activity, "Seen");
        assertEquals("Please capture all Images", ShadowToast.getTextOfLatestToast());
        // Picture 2 alone, even as an empty file, still fails, because every required number must
        // be present.
        new File(Constants.APP_ROOT + "/5001").mkdirs();
        new File(Constants.APP_ROOT + "/5001/Traced_5001_101_2.jpg").createNewFile();
        activity = open("5001");
        save(activity, "Seen");
        assertEquals("Please capture all Images", ShadowToast.getTextOfLatestToast());

        // With both files present, where even empty files pass, the blank observation is refused
        // next and the case stays Pending.
        new File(Constants.APP_ROOT + "/5001/Traced_5001_101_1.jpg").createNewFile();
        activity = open("5001");
        save(activity, "");
        assertEquals("Please fill Observation", ShadowToast.getTextOfLatestToast());
        assertEquals("Pending", CaseDetailManager.getCaseList(activity, "CaseId=?", new String[]{"5001"}).get(0).getCaseStatus());
    }

    @Test
    public void aCaseRemovedWhileOpenIsNeitherSavedNorOffered() throws Exception {
        // Both pictures exist before the screen opens, so the save passes its picture check.
        new File(Constants.APP_ROOT + "/5001").mkdirs();
        new File(Constants.APP_ROOT + "/5001/Traced_5001_101_1.jpg").createNewFile();
        new File(Constants.APP_ROOT + "/5001/Traced_5001_101_2.jpg").createNewFile();
        ImageActivity activity = open("5001");
        // Removing the case and question rows after the screen has opened means the save has no
        // case to work on, and no upload dialog appears.
        CaseDetailManager.deleteCaseFromCaseListTable(activity, "5001");
        CaseDetailManager.deleteCaseFromQuestionListTable(activity, "5001");
        save(activity, "Seen");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        QuestionDetails question = caseDetails.getQuestionList().get(0);
        // Updating a question of the removed case returns false: no question row for 5001 exists,
        // so the save did not write any back.
        assertFalse(CaseDetailManager.updateQuestionListTableData(activity, question, "QuestionId=? AND CaseId=?", new String[]{question.getQuestionId(), "5001"}));
    }

    @Test
    public void aCaseTheServerDoesNotKnowShowsItsMessage() throws Exception {
        // The same CaseDetails is inserted again as case 7777 with status Locked, which needs only
        // Locked_7777_101_1.jpg.
        caseDetails.setCaseId("7777");
        caseDetails.setVisitStatus("Locked");
        CaseDetailManager.insertCaseListTableData(RuntimeEnvironment.getApplication(), caseDetails);
        new File(Constants.APP_ROOT + "/7777").mkdirs();
        new File(Constants.APP_ROOT + "/7777/Locked_7777_101_1.jpg").createNewFile();

        ImageActivity activity = open("7777");
        save(activity, "Door locked");
        confirmUpload();
        // The backend's refusal message is shown as it is, and the local row stays marked not
        // uploaded.
        assertEquals("Case 7777 is not known", TestSupport.alertMessage());
        assertTrue(!CaseDetailManager.getCaseList(activity, "CaseId=?", new String[]{"7777"}).get(0).isUploadStatus());
    }
}
