/*
 * Shows, each time the screen comes back to the front, the signed-in user's closed cases whose
 * UploadStatus column is still 0, read fresh from the case table through CaseDetailManager.
 * onCreate wires the list once, and onResume reloads caseList and rebuilds the adapter rows from
 * it in the same order. Because of that order, a row's position indexes caseList directly when a
 * tap opens ImageActivity with that case's id.
 */
package com.norvovex.acvc_system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.utils.Constants.CaseListTable;
import com.norvovex.acvc_system.utils.Constants.CaseStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the signed-in user's closed cases whose upload has not gone through. A tap reopens the
 * case on the photo screen, where it can be sent again.
 */
public class PendingCaseActivity extends BaseActivity {

    /**
     * Filled in onResume before any row exists, so the click listener always reads the list that
     * backs the rows on screen.
     */
    private ArrayList<CaseDetails> caseList = null;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allotted_case);
        ((TextView) findViewById(R.id.versionTextView)).setText("Version 3.1.4");
        // The search box of the reused layout is hidden, as this list is not filtered.
        findViewById(R.id.caseInputSearch).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        list = findViewById(R.id.allotted_case_list);
        // The layout's empty view shows in place of the list when the query finds no case.
        list.setEmptyView(findViewById(android.R.id.empty));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(activityContext, ImageActivity.class);
            intent.putExtra("caseID", caseList.get(position).getCaseId());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status and the user id go in as bound arguments in that order, while the 0 is
        // written into the SQL itself, so only rows never marked uploaded match.
        caseList = CaseDetailManager.getCaseList(activityContext, CaseListTable.CASE_STATUS.getName() + "=? AND " + CaseListTable.USER_ID.getName() + "=? AND "
                + CaseListTable.UPLOAD_STATUS.getName() + "=0", new String[]{CaseStatus.CLOSED.getName(), userID});
        List<Map<String, String>> rows = new ArrayList<>();
        for (CaseDetails caseObj : caseList) {
            Map<String, String> row = new HashMap<>();
            row.put("date", caseObj.getAllocationDate());
            row.put("no", caseObj.getCaseNo());
            row.put("name", caseObj.getCustomerName());
            row.put("address", caseObj.getCustomerAddress());
            rows.add(row);
        }
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.application_list_item,
                new String[]{"date", "no", "name", "address"}, new int[]{R.id.allocation_date, R.id.case_no, R.id.customer_name, R.id.customer_adres}));
    }
}
