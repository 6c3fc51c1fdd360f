/*
 * Shows one case passed in the "item" extra and lets the user phone the customer. On Next it
 * records the start time and the chosen visit status, saves the case row, and opens the next
 * screen with the case ID. BaseActivity.onCreate runs first, so its permission, login and GPS
 * steps happen before this layout is set and bound by ButterKnife.
 */
package com.norvovex.acvc_system;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

import java.io.File;

public class CaseDetailActivity extends BaseActivity{

    @BindView(R.id.txt_case_id)
    TextView txtCaseID;
    @BindView(R.id.txt_client_name)
    TextView txtClientName;
    @BindView(R.id.txt_allc_date)
    TextView txtAllocationDate;
    @BindView(R.id.txt_case_no)
    TextView txtCaseNo;
    @BindView(R.id.txt_case_type)
    TextView txtCaseType;
    @BindView(R.id.txt_customer_name)
    TextView txtCustomerName;
    @BindView(R.id.txt_custmer_adrs)
    TextView txtCustomerAddress;
    @BindView(R.id.txt_mobile_no)
    TextView txtMobileNo;
    @BindView(R.id.txt_remarks)
    TextView txtRemarks;
    @BindView(R.id.rad_btn_trace_group)
    RadioGroup caseDetailRadio;
    @BindView(R.id.versionTextView)
    TextView versionTextView;

    /**
     * Hides BaseActivity's public field of the same name; both are set to this, one in each
     * onCreate.
     */
    private Context activityContext = null;
    private CaseDetails caseData = null;
    /**
     * Request code for the call permission, checked again in onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE_CALL = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        ButterKnife.bind(this);
        activityContext = this;
        versionTextView.setText("Version 3.1.4");

        // When the extra is absent, caseData stays null and the views keep their layout text.
        caseData = getIntent().getParcelableExtra("item");

        if(caseData!=null) {
            txtCaseID.setText(caseData.getCaseId());
            txtClientName.setText(caseData.getClientName());
            txtAllocationDate.setText(caseData.getAllocationDate());
            txtCaseType.setText(caseData.getCaseType());
            txtCaseNo.setText(caseData.getCaseNo());
            txtCustomerName.setText(caseData.getCustomerName());
            txtCustomerAddress.setText(caseData.getCustomerAddress());
            txtMobileNo.setText(caseData.getContactNo());
            String text = caseData.getRemarks();
            // Remarks are rendered as HTML; the legacy flag on API 24+ gives the same result as
            // the older one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtRemarks.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                txtRemarks.setText(Html.fromHtml(text));
            }
            // Creates a folder under APP_ROOT named after the case ID, for example APP_ROOT/ID for
            // case ID.
            Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + caseData.getCaseId()));
        }

    }

    @OnClick(R.id.btn_back)//Back Press
    public void OnBack(View view){
        finish();
    }

    @OnClick(R.id.btn_call)//Call
    public void OnCall(View view){
        // Below API 23 a declared permission is granted at install, so this check passes and
        // makeCall runs.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE_CALL);
        }else
            makeCall();
    }

    public void makeCall(){
        // ACTION_CALL dials straight away without a confirmation screen, which is why CALL_PHONE
        // is needed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + caseData.getContactNo()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSION_REQUEST_CODE_CALL) {
            // Only the one requested permission is in the result, so index 0 alone is checked; a
            // denial does nothing.
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                makeCall();
            }
        }
    }

    @OnClick(R.id.btn_next)//Next
    public void OnNext(View view){

        Intent intent = null;

        // The start time is set before the branch, so it is set even when no label matches.
        caseData.setStartTime(Utility.getCurrentDateTime());

        // get selected radio button from radioGroup
        int selectedId = caseDetailRadio.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) findViewById(selectedId);

        // Matching uses the label text, which must read exactly Traced, Locked or UnTraced. Any
        // other label leaves intent null, so nothing is saved or started.
        if(radioButton.getText().equals("Traced")) {
            caseData.setVisitStatus("Traced");
            intent = new Intent(activityContext, QuestionListActivity.class);
        }
        else if(radioButton.getText().equals("Locked")) {
            caseData.setVisitStatus("Locked");
            // Locked and UnTraced both go to the image screen; only Traced leads to the question
            // list.
            intent = new Intent(activityContext, ImageActivity.class);
        }
        else if(radioButton.getText().equals("UnTraced")) {
            caseData.setVisitStatus("UnTraced");
            intent = new Intent(activityContext, ImageActivity.class);
        }

        if(intent!=null) {
            intent.putExtra("caseID", caseData.getCaseId());
            // Updates the stored row whose case-ID column equals this case's ID, and does so
            // before the next screen starts.
            CaseDetailManager.updateCaseListTableData(activityContext, caseData, Constants.CaseListTable.CASE_ID.getName(), caseData.getCaseId());
            startActivity(intent);
        }
    }
}
