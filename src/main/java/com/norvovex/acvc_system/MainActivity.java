/*
 * Shows the home grid after login and runs the actions behind its tiles. onCreate starts
 * UploadService and reads ROLEID from the ACVC_System preferences to pick one of two tile sets. A
 * tapped tile's label is mapped to an option: attendance and case download run background tasks,
 * while allotted and pending cases open their own activities. DownloadCaseAsyncTask stores new
 * cases and their questions locally through CaseDetailManager and reports back to the server, and
 * AttendanceAsyncTask sends the LocationManager coordinates with the device IMEIs. Logout clears
 * the stored login so LoginActivity asks for credentials again.
 */
package com.norvovex.acvc_system;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.GridViewData;
import com.norvovex.acvc_system.bean.QuestionDetails;
import com.norvovex.acvc_system.bean.UserBean;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.business.ParserManager;
import com.norvovex.acvc_system.locationservices.LocationManager;
import com.norvovex.acvc_system.utils.Alerts;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.simpleGridView)
    GridView simpleGrid;
    @BindView(R.id.versionTextView)
    TextView versionTextView;
    /**
     * Role 2 gets the four-tile layout. Any other value, including the 0 used when ROLEID is
     * absent, gets the five-tile layout.
     */
    private int roleID = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        versionTextView.setText("Version 3.1.4");

        startService(new Intent(activityContext, UploadService.class));
        ArrayList<GridViewData> gridViewDataArrayList = new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);
        // Integer.parseInt throws NumberFormatException if the stored ROLEID is not numeric.
        roleID = Integer.parseInt(sharedPreferences.getString("ROLEID", "0"));

        if (roleID != 2) {
            gridViewDataArrayList.add(new GridViewData(R.drawable.approved_app_style, "Attendance"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.rejected_images_style, "Download Case"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.rc_capture_style, "Allotted Case"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.consignment_style, "Set-Up"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.user_manual_style, "User Manual"));
        } else {
            gridViewDataArrayList.add(new GridViewData(R.drawable.approved_app_style, "Attendance"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.consignment_style, "Download Case"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.status_report, "Allocated Case"));
            gridViewDataArrayList.add(new GridViewData(R.drawable.rc_capture_style, "Pending Case"));
        }

        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), gridViewDataArrayList);

        simpleGrid.setAdapter(customAdapter);

        simpleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatch goes by label text, not by position, so the two role layouts can order
                // tiles differently. "Allotted Case" and "Allocated Case" both lead to
                // AllottedCaseActivity.
                GridViewData gridViewData = (GridViewData) adapterView.getItemAtPosition(i);
                String txtName = gridViewData.getTxtName();

                Intent intent = null;
                // Labels missing from the first switch, such as "Set-Up" and "User Manual", leave
                // option at -1 and intent null, so tapping them does nothing.
                int option = -1;

                switch (txtName) {
                    case "Attendance":
                        option = 1;
                        break;
                    case "Allotted Case":
                    case "Allocated Case":
                        option = 2;
                        break;
                    case "Pending Case":
                        option = 3;
                        break;
                    case "Download Case":
                        option = 0;
                        break;
                }
                switch (option) {
                    case 1:
                        SharedPreferences sharedPreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);

                        // Each IMEI defaults to "0" when unset and is passed as the task's first
                        // or second string.
                        new AttendanceAsyncTask().execute(sharedPreferences.getString("IMEI1", "0"), sharedPreferences.getString("IMEI2", "0"));
                        break;
                    case 2:
                        intent = new Intent(activityContext, AllottedCaseActivity.class);
                        break;
                    case 3:
                        intent = new Intent(activityContext, PendingCaseActivity.class);
                        break;
                    case 0:
                        new DownloadCaseAsyncTask().execute("download");
                        break;
                }
                // Only options 2 and 3 build an intent; the task-based options leave it null.
                if (intent != null) {
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Sends the stored user id and name, plus the token given as the first execute argument, to
     * ApiManager.registerTokenOnServer. Missing preferences are sent as empty strings.
     */
    public class RegisterTokenAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(activityContext, "", "please wait, Registering...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (!Utility.isInternetConnectionAvailable(activityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);
                String userID = sharedPreferences.getString("USERID", "");
                String userName = sharedPreferences.getString("USERNAME", "");
                return ApiManager.registerTokenOnServer(userID, userName, strings[0]);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) || result.equalsIgnoreCase(Constants.messageDetails.NO_INTERNET.getMessage())) {
                Alerts.showAlertDialog(activityContext, result);
            } else {
                Alerts.showAlertDialog(activityContext, Constants.messageDetails.ERROR.getMessage());
            }

            // After any result, isTokenRegistered is written as false.
            SharedPreferences sharedPreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);
            sharedPreferences.edit()
                    .putBoolean("isTokenRegistered", false)
                    .commit();

            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                // nothing
            }
        }
    }

    /**
     * Clearing isUserAuthenticated stops LoginActivity from skipping its form on the next start.
     * Removing the stored username and password makes the login fields come up empty.
     */
    @OnClick(R.id.btn_logout)
    public void OnLogOut(View view) {
        getSharedPreferences("ACVC_System", MODE_PRIVATE)
                .edit()
                .putBoolean("isUserAuthenticated", false)
                .putString("USERNAME", null)
                .putString("PASSWORD", null)
                .commit();

        finish();
    }

    /**
     * flag records whether at least one downloaded case was new to the local table. onPostExecute
     * uses it to choose between a continue dialog and a plain alert.
     */
    public class DownloadCaseAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        boolean flag = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(activityContext, "", "please wait, Downloading...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (!Utility.isInternetConnectionAvailable(activityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            } else {
                String allocatedCases = ApiManager.getAllocatedCases(userID);

                // A timeout message is returned untouched. Any other reply is parsed, and the
                // first case's status code decides the outcome for the whole list: 101 means
                // success, 102 means no cases, and anything else means error.
                if (allocatedCases.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())) {
                    return allocatedCases;
                } else {
                    ArrayList<CaseDetails> caseList = ParserManager.createAllottedCaseList(allocatedCases);

                    if (caseList.get(0).getStatusCode().equalsIgnoreCase("101")) {

                        for (CaseDetails caseDetails : caseList) {
                            // A case is inserted only if no row with its case id exists yet, and
                            // its questions are inserted only if the case insert succeeded.
                            ArrayList<CaseDetails> caseTableList = CaseDetailManager.getCaseList(activityContext, Constants.CaseListTable.CASE_ID.getName() + "=?",
                                    new String[]{caseDetails.getCaseId()});

                            if (caseTableList.size() == 0) {
                                if (CaseDetailManager.insertCaseListTableData(activityContext, caseDetails)) {
                                    for (QuestionDetails questionDetails : caseDetails.getQuestionList()) {
                                        CaseDetailManager.insertQuestionData(activityContext, questionDetails);
                                    }
                                }
                                // Example: with three downloaded cases of which only the second is
                                // new, flag becomes true at that case and the continue prompt is
                                // returned. If all three already exist, flag stays false and
                                // NO_CASE is returned.
                                flag = true;
                                allocatedCases = "Cases Downloaded. Do you want to Continue?";
                            }
                            // Every returned case, new or already stored, is marked allotted and
                            // active after the insert step, and the whole list is then sent with
                            // updateCaseStatus.
                            caseDetails.setCaseStatus(Constants.CaseStatus.ALLOTED.getName());
                            caseDetails.setActive(1);
                        }
                        ApiManager.updateCaseStatus(userID, caseList);
                        if (!flag) {
                            allocatedCases = Constants.messageDetails.NO_CASE.getMessage();
                        }
                    } else if (caseList.get(0).getStatusCode().equalsIgnoreCase("102")) {
                        allocatedCases = Constants.messageDetails.NO_CASE.getMessage();
                    } else {
                        allocatedCases = Constants.messageDetails.ERROR.getMessage();
                    }

                    return allocatedCases;
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Yes opens AllottedCaseActivity; No only closes the dialog.
            if (flag) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(result)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                Intent intent = new Intent(activityContext, AllottedCaseActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            } else {
                Alerts.showAlertDialog(activityContext, result);
            }
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                // nothing
            }
        }
    }

    /**
     * Reads the user and role ids, takes the current coordinates from the LocationManager
     * singleton, and logs attendance with the two IMEIs. An EXCEPTION reply is passed through
     * unparsed; otherwise a parsed status code of 101 becomes ATTENDANCE_MARKED and any other code
     * becomes ERROR.
     */
    public class AttendanceAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        boolean flag = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(activityContext, "", "please wait...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (!Utility.isInternetConnectionAvailable(activityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);
                String userID = sharedPreferences.getString("USERID", null);
                String roleID = sharedPreferences.getString("ROLEID", null);

                LocationManager locationManager = LocationManager.getInstance();

                // The coordinates are whatever the location manager holds at this moment, sent as
                // strings through String.valueOf.
                String attendanceResponse = ApiManager.logAttendance(userID, roleID, String.valueOf(locationManager.getWayLatitude()),
                        String.valueOf(locationManager.getWayLongitude()), strings[0], strings[1]);

                if (attendanceResponse.equals(Constants.messageDetails.EXCEPTION.getMessage())) {
                    return attendanceResponse;
                } else {
                    UserBean userBean = ParserManager.createUserData(attendanceResponse);

                    if (userBean.getStatusCode().equalsIgnoreCase("101")) {
                        return Constants.messageDetails.ATTENDANCE_MARKED.getMessage();
                    } else {
                        return Constants.messageDetails.ERROR.getMessage();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Alerts.showAlertDialog(activityContext, result);
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                // nothing
            }
        }
    }

    // Asks the server for the application flag and closes the screen when it is 0
    void run() throws IOException {
        // enqueue runs the call on OkHttp's own thread, so run returns at once. A failure only
        // cancels the call and leaves the screen open.
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("name", "sample_acvc_app")
                .build();

        Request request = new Request.Builder()
                .url("http://appflag.example/nada/index.php/AppFlag/getFlagByName")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs off the UI thread, so finish is posted through runOnUiThread.
                // Any flag other than 0 leaves the activity open.
                String message = response.body().string();

                if (ParserManager.getApplicationFlag(message) == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Feeds the tile list to the GridView. getItem returns the GridViewData that the click
     * listener casts back, and item ids are simply positions.
     */
    public class CustomAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<GridViewData> data;

        public CustomAdapter(Context applicationContext, ArrayList<GridViewData> gridViewDataArrayList) {
            this.context = applicationContext;
            this.data = gridViewDataArrayList;
            this.inflter = LayoutInflater.from(applicationContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero tiles.
            int count = 0;
            if (data != null) {
                count = data.size();
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowview = view;
            DataHolder dataHolder;

            // A new cell is inflated when none is recycled. A recycled cell reuses the holder
            // stored in its tag, or looks up its child views again when it has none.
            if (rowview == null) {
                rowview = inflter.inflate(R.layout.grid_view_item, null);

                dataHolder = new DataHolder();
                dataHolder.icon = rowview.findViewById(R.id.icon);
                dataHolder.taskName = rowview.findViewById(R.id.txt_task_name);
            } else {
                dataHolder = (DataHolder) rowview.getTag();
                if (dataHolder == null) {
                    dataHolder = new DataHolder();
                    dataHolder.icon = rowview.findViewById(R.id.icon);
                    dataHolder.taskName = rowview.findViewById(R.id.txt_task_name);
                }
            }

            GridViewData gridViewData = data.get(i);
            dataHolder.icon.setImageResource(gridViewData.getImgName());
            dataHolder.taskName.setText(gridViewData.getTxtName());
            return rowview;
        }

        /**
         * Holds a cell's icon and label views so getView can set the image resource and text of
         * the tile at that position.
         */
        public class DataHolder {
            public ImageView icon;
            public TextView taskName;
        }
    }
}
