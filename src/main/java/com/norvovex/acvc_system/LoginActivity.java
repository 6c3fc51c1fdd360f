/*
 * Shows the sign-in screen, and jumps straight to MainActivity when the application is enabled and
 * the stored preferences already mark the user as authenticated. onCreate binds the views, reads
 * the saved username, password and the two IMEI values, and hands the IMEIs to addListenerOnButton
 * so the login click can forward them. UserAuthenticationAsyncTask sends username, password and
 * both IMEIs to ApiManager.userAuthentication and parses the reply with ParserManager. On status
 * code 101 it saves the user's id and role and then opens MainActivity. Lock, timeout and
 * no-internet replies become a toast or an alert instead.
 */
package com.norvovex.acvc_system;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GoogleApiAvailability;
import com.norvovex.acvc_system.api.ApiManager;
import com.norvovex.acvc_system.bean.UserBean;
import com.norvovex.acvc_system.business.ParserManager;
import com.norvovex.acvc_system.utils.Alerts;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

public class LoginActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the context for the progress dialog, alerts,
     * network check and login call, so it must be assigned before any click can start the task.
     */
    private Context ActivityContext;
    private StringBuilder stringBuilder;

    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private boolean isContinue = false;

    @BindView(R.id.hideTextView)
    TextView hideTextView;
    @BindView(R.id.showTextView)
    TextView showTextView;
    @BindView(R.id.versionTextView)
    TextView versionTextView;

    @BindView(R.id.txt_username)
    EditText Username;

    @BindView(R.id.txt_password)
    EditText Password;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        ButterKnife.bind(this);

        ActivityContext = this;

        // Missing keys give null for the credentials and "0" for each IMEI, so the login request
        // always receives non-null strings for the two device values.
        String username = pref.getString("USERNAME", null);
        String password = pref.getString("PASSWORD", null);
        String imeiNoSim1 = pref.getString("IMEI1", "0");
        String imeiNoSim2 = pref.getString("IMEI2", "0");
        versionTextView.setText("Version 3.1.4");
        // When the stored flag says the user already logged in, the activity finishes itself and
        // opens MainActivity; the rest of onCreate still runs on the finishing instance.
        if (isApplicationEnable) {
            boolean isLoginDone = pref.getBoolean("isUserAuthenticated", false);

            if (isLoginDone) {
                finish();

                Intent i = new Intent(ActivityContext, MainActivity.class);
                startActivity(i);
            }
        }

        // Fills both fields when either value was saved; a null value leaves that field showing
        // empty text.
        if (username != null || password != null) {
            Username.setText(username);
            Password.setText(password);
        }
        addListenerOnButton(imeiNoSim1, imeiNoSim2);
    }

    public void addListenerOnButton(final String imeiNoSim1, final String imeiNoSim2) {

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get The User name and Password
                String userName = Username.getText().toString();
                String password = Password.getText().toString();

                // isError ends true only when both fields are non-empty. Each empty field turns it
                // false and shows its own toast, so an empty form shows two toasts and starts no
                // request.
                Boolean isError = true;
                if (Username.getText().toString().length() == 0) {
                    isError = false;
                    Toast.makeText(getApplicationContext(), "Enter User Name", Toast.LENGTH_SHORT).show();
                }
                if (Password.getText().toString().length() == 0) {
                    isError = false;
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_SHORT).show();
                }
                if (isError) {
                    // Argument order matters: doInBackground reads username, password, IMEI1 and
                    // IMEI2 from positions 0 to 3.
                    new UserAuthenticationAsyncTask().execute(userName, password, imeiNoSim1, imeiNoSim2);
                }
            }
        });

        showTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the transformation shows the password as plain text, and the two labels
                // swap so only the one that undoes the current state is visible.
                Password.setTransformationMethod(null);
                hideTextView.setVisibility(View.VISIBLE);
                showTextView.setVisibility(View.GONE);
            }
        });

        hideTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideTextView.setVisibility(View.GONE);
                showTextView.setVisibility(View.VISIBLE);
                // Restores dot masking and brings back the show label, the reverse of the show
                // handler.
                Password.setTransformationMethod(new PasswordTransformationMethod());
            }
        });
    }

    /**
     * Runs the login call off the UI thread. onPreExecute shows a non-cancelable spinner,
     * doInBackground returns either a fixed message or the raw server reply, and onPostExecute
     * routes that string on the UI thread.
     */
    public class UserAuthenticationAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(ActivityContext, "", "please wait, Authenticating...", true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The network check comes first, so an offline device never reaches the API. The
            // enable check then returns the "LOCKED" marker that onPostExecute compares against.
            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            } else {
                if (isApplicationEnable) {
                    return ApiManager.userAuthentication(strings[0], strings[1], strings[2], strings[3], ActivityContext);
                } else {
                    return "LOCKED";
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The marker string is checked first, then the timeout and no-internet messages, so
            // only other replies reach the parser.
            if (result.equals("LOCKED")) {
                Toast.makeText(activityContext, " " + lockMessage, Toast.LENGTH_SHORT).show();
            } else {
                if (result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) || result.equalsIgnoreCase(Constants.messageDetails.NO_INTERNET.getMessage())) {
                    Alerts.showAlertDialog(ActivityContext, result);
                } else {
                    UserBean userBean = ParserManager.createUserData(result);

                    // Status code 101 is the only success case; any other code shows the failure
                    // alert and writes nothing. On success, commit stores the flag, name, USERID
                    // and ROLEID in the ACVC_System file that MainActivity reads.
                    if (userBean.getStatusCode().equalsIgnoreCase("101")) {
                        SharedPreferences sharedPreferences = getSharedPreferences("ACVC_System", MODE_PRIVATE);
                        sharedPreferences.edit()
                                .putBoolean("isUserAuthenticated", true)
                                .putString("USERNAME", Username.getText().toString())
                                .putString("USERID", userBean.getUserID())
                                .putString("ROLEID", userBean.getRoleID())
                                .commit();
                        finish();

                        Intent i = new Intent(ActivityContext, MainActivity.class);
                        startActivity(i);
                    } else {
                        Alerts.showAlertDialog(ActivityContext, "Authentication failed, Please check credentials or contact with administrator");
                    }
                }
            }
            // The dialog is dismissed whatever the outcome. The null check and reset prevent a
            // second dismiss, and any exception from dismissing is ignored.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity and every activity below it in the task, leaving the app
        // instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks Google Play services availability each time the screen comes to the foreground.
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
    }
}
