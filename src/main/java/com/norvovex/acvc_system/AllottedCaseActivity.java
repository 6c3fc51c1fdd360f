/*
 * Lists the signed-in user's pending cases from the local store, lets the user narrow them with a
 * search box, and opens a detail screen for a tapped case. In onCreate, when a connection is
 * available, a background task first pulls the server's deleted-case list, marks and removes those
 * cases locally, reports the new statuses back, and only then loads the list. Offline, the list
 * loads at once. The adapter's filter replaces the shared caseList field with the matches, so
 * getCount, getItem, getView and item clicks all read the filtered rows, while the full set stays
 * in mOriginalValues.
 */
package com.norvovex.acvc_system;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.business.ParserManager;
import com.norvovex.acvc_system.utils.Constants.CaseListTable;
import com.norvovex.acvc_system.utils.Constants.CaseStatus;
import com.norvovex.acvc_system.utils.Constants.messageDetails;
import com.norvovex.acvc_system.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class AllottedCaseActivity extends BaseActivity {
    @BindView(R.id.allotted_case_list)
    ListView list;
    @BindView(R.id.caseInputSearch)
    EditText inputSearch;
    @BindView(R.id.versionTextView)
    TextView versionTextView;
    /**
     * Set to this activity in onCreate; the adapter, the task and the click listener use it as
     * their Context.
     */
    private Context activityContext = null;
    private ApplicationListAdapter adapter = null;
    /**
     * Rows the list shows: first filled from the database in showCasesToScreen, then replaced by
     * each filter result.
     */
    private ArrayList<CaseDetails> caseList = null;
    /**
     * Read from the "ACVC_System" preferences, with "0" when no USERID is stored; used both for
     * the local query and for the server calls.
     */
    private String userID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_allotted_case);
        ButterKnife.bind(this);

        activityContext = this;
        versionTextView.setText("Version 3.1.4");

        SharedPreferences sharedpreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);
        userID = sharedpreferences.getString("USERID", "0");
        // Online, the list is filled in the task's onPostExecute after server deletions are
        // applied, so removed cases are not shown; offline, the local pending cases show directly.
        if (Utility.isInternetConnectionAvailable(activityContext)) {
            new DeleteCaseAsyncTask().execute();
        } else {
            showCasesToScreen();
        }

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                Log.d("On Text Changed", cs.toString());
                // When user changed the Text
                adapter.getFilter().filter(cs.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                Log.d("before Text Changed", arg0.toString());
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                Log.d("after Text Changed", arg0.toString());
            }

        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activityContext, CaseDetailActivity.class);
                // getItemAtPosition goes to the adapter's getItem, which reads caseList, so after
                // a search the position maps to the filtered row actually tapped; that case is
                // passed to the detail screen under the "item" key.
                intent.putExtra("item", (CaseDetails) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void OnBack(View v) {
        finish();
    }

    /**
     * Loads from the local case table only rows whose status, compared case-insensitively, equals
     * the pending status and whose user id equals userID, then builds a fresh adapter over them.
     * The adapter must be created after caseList is assigned, because its field initializers
     * capture that list as the full, unfiltered set.
     */
    private void showCasesToScreen() {
        // When the list is empty, the layout's android.R.id.empty view shows in place of rows.
        list.setEmptyView(findViewById(android.R.id.empty));
        caseList = CaseDetailManager.getCaseList(activityContext, "lower(" + CaseListTable.CASE_STATUS.getName() + ")=?" + " AND " + CaseListTable.USER_ID.getName() + "=?", new String[]{CaseStatus.PENDING.getName().toLowerCase(), userID});
        adapter = new ApplicationListAdapter(this);
        list.setAdapter(adapter);
    }

    /**
     * Row source and search filter for the case list; it reads rows through the enclosing
     * activity's caseList field, which its filter overwrites.
     */
    public class ApplicationListAdapter extends BaseAdapter implements Filterable {
        /**
         * Both are captured from caseList when the adapter is built; mOriginalValues stays the
         * full set that the filter searches, whatever caseList later holds.
         */
        private List<CaseDetails> mOriginalValues = caseList;
        private List<CaseDetails> mDisplayedValues = caseList;
        private LayoutInflater mInflater;
        // One filter for every keystroke, so searches run in order and a newer one replaces any
        // still waiting.
        private Filter filter;

        public ApplicationListAdapter(Activity activity) {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Zero when no list has been loaded yet.
            return caseList != null ? caseList.size() : 0;
        }

        @Override
        public CaseDetails getItem(int position) {
            return caseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so the same case can have a different id after
            // filtering.
            return position;
        }

        /**
         * Reuses a recycled row when one is passed in and looks up its four text views again when
         * the row carries no holder tag, then fills them from the case at this position in
         * caseList.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.application_list_item, null);
                holder = new DataHolder();
                holder.txtAllocationDate = (TextView) convertView.findViewById(R.id.allocation_date);
                holder.txtCaseNo = (TextView) convertView.findViewById(R.id.case_no);
                holder.txtCustomerName = (TextView) convertView.findViewById(R.id.customer_name);
                holder.txtCustomerAddress = (TextView) convertView.findViewById(R.id.customer_adres);
            } else {
                holder = (DataHolder) convertView.getTag();
                if (holder == null) {
                    holder = new DataHolder();
                    holder.txtAllocationDate = (TextView) convertView.findViewById(R.id.allocation_date);
                    holder.txtCaseNo = (TextView) convertView.findViewById(R.id.case_no);
                    holder.txtCustomerName = (TextView) convertView.findViewById(R.id.customer_name);
                    holder.txtCustomerAddress = (TextView) convertView.findViewById(R.id.customer_adres);
                }
            }

            CaseDetails caseObj = caseList.get(position);
            holder.txtAllocationDate.setText(caseObj.getAllocationDate());
            holder.txtCaseNo.setText(caseObj.getCaseNo());
            holder.txtCustomerName.setText(caseObj.getCustomerName());
            holder.txtCustomerAddress.setText(caseObj.getCustomerAddress());

            // Alternates row shading: odd positions such as 1 and 3 get white_smoke, even ones
            // such as 0 and 2 get WhiteText.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white_smoke));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.WhiteText));
            }

            return convertView;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Filter getFilter() {
            // The filter is built on the first request and reused, so every search goes through
            // the same Filter instance.
            if (filter != null) {
                return filter;
            }
            filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Runs on the UI thread after performFiltering; swapping caseList and
                    // notifying makes the list redraw with only the matches.
                    caseList = (ArrayList<CaseDetails>) results.values; // has
                    // the
                    // filtered
                    // values
                    adapter.notifyDataSetChanged(); // notifies the data with
                    // new filtered values
                }

                // Runs off the UI thread and only reads mOriginalValues, so the rows on screen
                // stay unchanged until publishResults.
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                    ArrayList<CaseDetails> FilteredArrList = new ArrayList<CaseDetails>();

                    // Falls back to a copy of the displayed rows when no original set was
                    // captured.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<CaseDetails>(mDisplayedValues); // saves the original data in mOriginalValues
                    }

                    /********
                     *
                     * If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                     * else does the Filtering and returns FilteredArrList(Filtered)
                     *
                     ********/
                    if (constraint == null || constraint.length() == 0) {
                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        // A null or empty search restores the full set.
                        results.values = mOriginalValues;
                    } else {
                        // Matching is a case-insensitive prefix test on case number, customer name
                        // or contact number; for example, "ac12" matches a case numbered "AC1234"
                        // but not one numbered "XAC12".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String caseNo = mOriginalValues.get(i).getCaseNo();
                            String customerName = mOriginalValues.get(i).getCustomerName();
                            String contactNo = mOriginalValues.get(i).getContactNo();
                            if (caseNo.toLowerCase().startsWith(constraint.toString()) || customerName.toLowerCase().startsWith(constraint.toString()) || contactNo.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
            return filter;
        }
    }

    public class DataHolder {
        public TextView txtAllocationDate;
        public TextView txtCaseNo;
        public TextView txtCustomerName;
        public TextView txtCustomerAddress;
    }


    /**
     * Syncs server-side deletions into the local store before the list loads, behind an
     * indeterminate progress dialog.
     */
    public class DeleteCaseAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(activityContext, "", "please wait, Loading...", true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Any response other than the connection-timeout message is parsed; a timeout skips
            // all local changes, and the list then loads unchanged.
            String response = ApiManager.getDeletedCases(userID);

            if (!response.equals(messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())) {
                ArrayList<CaseDetails> caseList = ParserManager.createDeletedCaseList(response);
                // The batch is applied only when its first entry carries status code "101".
                if(caseList.get(0).getStatusCode().equalsIgnoreCase("101")) {
                    for (CaseDetails caseObj : caseList) {
                        // This local caseList shadows the activity field; each deleted case is
                        // looked up in the local case table by its id.
                        ArrayList<CaseDetails> tempList = CaseDetailManager.getCaseList(activityContext, CaseListTable.CASE_ID.getName() + "=?", new String[]{caseObj.getCaseId()});
                        if (tempList.size() > 0) {
                            // A case held locally is marked active 2 and DELETED, and its question
                            // rows and case row are removed; a case not held locally is marked
                            // active 3 and REJECTED.
                            caseObj.setActive(2);
                            caseObj.setCaseStatus(CaseStatus.DELETED.getName());
                            CaseDetailManager.deleteCaseFromQuestionListTable(activityContext, caseObj.getCaseId());
                            CaseDetailManager.deleteCaseFromCaseListTable(activityContext, caseObj.getCaseId());
                        } else if(tempList.size() == 0) {
                            caseObj.setActive(3);
                            caseObj.setCaseStatus(CaseStatus.REJECTED.getName());
                        }
                    }
                    // Sends the whole batch, with these statuses, back to the server for this
                    // user.
                    ApiManager.updateCaseStatus(userID, caseList);
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread whatever the response, so the list loads from the local store
            // even after a timeout.
            showCasesToScreen();
            try {
                // Any exception from dismissing is ignored; clearing the field means the dialog is
                // dismissed at most once.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception exc) {
            }
        }
    }
}
