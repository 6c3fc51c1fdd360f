/*
 * Runs the upload service once, directly through onHandleIntent, after storing cases and marking
 * only case 5001 uploaded. Photo files are written for cases 5001 and 5002. The test checks that
 * only the uploaded case's photos reach the server, sorted into two folders by their names, that
 * they are moved into a Sent subfolder, and that case 5002's photo stays where it was.
 */
package com.norvovex.acvc_system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    /**
     * Writes a small file whose content names its own path, so a received body can be matched to
     * its source.
     */
    private static void file(String path) throws Exception {
        new File(Constants.APP_ROOT, path).getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(new File(Constants.APP_ROOT, path))) {
            writer.write("photo " + path);
        }
    }

    @Test
    public void photosOfUploadedCasesGoToTheServerAndAreSetAside() throws Exception {
        BackendServer server = BackendServer.start();
        TestSupport.session("101", "2");
        CaseDetails uploaded = TestSupport.storeCases("101");
        // storeCases gives the first stored case, here 5001, and its new upload status is written
        // back by case id.
        uploaded.setUploadStatus(true);
        CaseDetailManager.updateCaseListTableData(RuntimeEnvironment.getApplication(), uploaded, "CaseId", "5001");
        file("5001/Traced_5001_101_1.jpg");
        // A photo with _add_ in its name; the expected server keys place it under
        // Kyc_PDA_Multi_Images rather than KycPDAImages.
        file("5001/Traced_5001_101_add_2026_12_01_10_00_00.jpg");
        file("5001/Traced_5001_101_sign.jpg");
        file("5002/Traced_5002_101_1.jpg");

        Robolectric.buildService(UploadService.class).create().get().onHandleIntent(null);

        // A TreeSet sorts the received keys, so the comparison does not depend on the upload
        // order.
        assertEquals("[KycPDAImages/Traced_5001_101_1.jpg, KycPDAImages/Traced_5001_101_sign.jpg, Kyc_PDA_Multi_Images/Traced_5001_101_add_2026_12_01_10_00_00.jpg]",
                new TreeSet<>(server.files().keySet()).toString());
        assertEquals("photo 5001/Traced_5001_101_1.jpg", new String(server.files().get("KycPDAImages/Traced_5001_101_1.jpg")));
        // All three files leave the case folder, which then holds only Sent.
        assertEquals("[Sent]", Arrays.toString(new File(Constants.APP_ROOT, "5001").list()));
        assertEquals(3, new File(Constants.APP_ROOT, "5001/Sent").list().length);
        assertTrue(new File(Constants.APP_ROOT, "5002/Traced_5002_101_1.jpg").isFile());
    }
}
