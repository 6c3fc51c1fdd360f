package com.norvovex.acvc_system;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.utils.Constants;

import java.io.File;

/**
 * Sends the photo and signature files of every case whose details were uploaded. Each file the
 * server answers SUCCESS for is set aside in the case folder's Sent folder, so it goes only once.
 */
public class UploadService extends IntentService {

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (CaseDetails caseDetails : CaseDetailManager.getCaseList(this, Constants.CaseListTable.UPLOAD_STATUS.getName() + "=?", new String[]{"1"})) {
            File[] files = new File(Constants.APP_ROOT + File.separator + caseDetails.getCaseId()).listFiles(File::isFile);
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // Extra photos carry "add_" in their names and go to the multi-image endpoint.
                String status = ApiManager.uploadImages(file.getName().contains("_add_"), file.getAbsolutePath());
                Log.d("IMAGE_UPLOAD", file.getName() + ": " + status);
                if ("SUCCESS".equalsIgnoreCase(status)) {
                    File sent = new File(file.getParentFile(), "Sent");
                    sent.mkdirs();
                    file.renameTo(new File(sent, file.getName()));
                }
            }
        }
    }
}
