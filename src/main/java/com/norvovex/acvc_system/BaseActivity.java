/*
 * Base screen for the app's activities. On creation it loads the "ACVC_System" preferences and
 * installs a process-wide uncaught-exception handler once. It then asks for storage and location
 * permissions, starts a FirebaseDB data load, and sends unauthenticated users to the login screen.
 * Permission results for request code 100 lead either to log-folder creation and a GPS check, or
 * to dialogs that can finish the activity. GPS checks go through GpsUtils; when GPS is reported
 * on, or onActivityResult gets RESULT_OK for code 1001, the LocationManager singleton starts its
 * location service with this activity.
 */
package com.norvovex.acvc_system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvovex.acvc_system.exception.CustomExceptionHandler;
import com.norvovex.acvc_system.firestore.FirebaseDB;
import com.norvovex.acvc_system.locationservices.GpsUtils;
import com.norvovex.acvc_system.locationservices.LocationManager;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; the dialogs and GPS listeners below use it as their context.
     */
    public Context activityContext = null;
    public static String lockMessage = "";
    /**
     * Static, so one value is shared by every activity in the process.
     */
    public static boolean isApplicationEnable = true;
    /**
     * Assigned in onCreate, so it is null until a subclass's super.onCreate has run.
     */
    public SharedPreferences pref = null;
    public String userID;
    public String caseID;

    /**
     * Holds the last GPS state a GpsUtils listener reported; it is false until the first report
     * arrives.
     */
    public boolean isGPS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        pref = getSharedPreferences("ACVC_System", MODE_PRIVATE);


        // When no user is stored this is "0", and that value is what the exception handler
        // receives.
        userID=pref.getString("USERID", "0");
        // The instanceof check makes the install happen once per process; every later activity
        // finds the handler already in place and keeps it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(Constants.APP_ROOT + File.separator + "Logs", null, userID));
        }
        // Permissions are requested before the FirebaseDB load starts and before the login check,
        // so the request can appear even when the login screen follows.
        checkPermissions1();
        FirebaseDB db = new FirebaseDB();
        db.initialize();
        db.getApplicationData();

        // LoginActivity is excluded so that it never relaunches itself. This activity is
        // finished, so back from the login screen does not return to it.
        if(!pref.getBoolean("isUserAuthenticated", false)&&!(activityContext instanceof LoginActivity)){
            startActivity(new Intent(activityContext, LoginActivity.class));
            finish();
            // The toast is shown after finish(), using the finishing activity's context, so it
            // stays visible over the login screen.
            Toast.makeText(activityContext, "Authentication failed, Please check credentials or contact with administrator", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * All missing permissions go out in one request with code 100. The log folders are created and
     * GPS is checked here only when nothing is left to ask for. Below API 23 nothing is
     * requested.
     */
    public void checkPermissions1(){
        // Only these two are requested here; READ_PHONE_STATE is requested only by
        // checkPermissions.
        String[] permissionArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : permissionArray) {
            int result = ContextCompat.checkSelfPermission(this, p);
            // From API 33 storage-write is never granted, so it is not asked for there.
            if (result != PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || !p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                listPermissionsNeeded.add(p);
            }

        }
        if (!listPermissionsNeeded.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request is asynchronous; its outcome arrives in onRequestPermissionsResult
                // with code 100.
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            }
        } else {
            // All Permissions Granted
            if (Utility.isExternalStorageWritable()) {
                // Each nested folder is attempted only when the call for its parent returns true,
                // giving APP_ROOT, then Logs, then Logs/Sent.
                if (Utility.createDirectoy(new File(Constants.APP_ROOT))) {
                    if (Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + "Logs"))) {
                        Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + "Logs" + File.separator + "Sent"));
                    }
                }
            }
            // Runs even when the storage steps above were skipped, because the location permission
            // is already granted at this point.
            checkGPSStatus();
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes, such as 102 to 104 from checkPermissions, get only the super
        // call here.
        if (requestCode == 100) {
            HashMap<String, Integer> deniedPermissionMap = new HashMap<>();
            int deniedPermission = 0;
            // An interrupted request delivers empty arrays, so nothing is handled and no dialog is
            // shown.
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // permissions and grantResults are parallel arrays: index i of one matches
                        // index i of the other.
                        if (permissions[i].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (Utility.isExternalStorageWritable()) {
                                if (Utility.createDirectoy(new File(Constants.APP_ROOT))) {
                                    if (Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + "Logs"))) {
                                        Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + "Logs" + File.separator + "Sent"));
                                    }
                                }
                            }
                        } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // A location grant triggers the GPS check even if storage was denied
                            // in the same response.
                            checkGPSStatus();
                        } else if (permissions[i].equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)) {
                        }
                    } else {
                        // Add the Permission denied
                        deniedPermissionMap.put(permissions[i], grantResults[i]);
                        deniedPermission++;
                    }
                }
            }
            // Checking the denied permission count
            if (deniedPermission > 0) {
                // Keyed by permission name, so each denied permission is analysed once.
                Set<Map.Entry<String, Integer>> deniedPermissionSet = deniedPermissionMap.entrySet();
                // Looping through the set to analyse denied permissions
                for (Map.Entry<String, Integer> entry : deniedPermissionSet) {
                    String permName = entry.getKey();
                    int permResult = entry.getValue();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After an earlier denial this returns true. Once the user has chosen not
                        // to be asked again it returns false, and the branch below is taken.
                        if (shouldShowRequestPermissionRationale(permName)) {
                            // Show permission rationale dialog
                            AlertDialog.Builder permissionsAlertDialog = new AlertDialog.Builder(activityContext);
                            // One dialog is built per denied entry, so two denials can stack two
                            // dialogs.
                            permissionsAlertDialog.setMessage("This app needs Storage and Location permissions to work without any problem")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes, Grant Permissions", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Re-requesting goes through checkPermissions1, which
                                            // asks again for everything still missing under code
                                            // 100.
                                            checkPermissions1();
                                            dialog.cancel();
                                        }
                                    });
                            permissionsAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Declining the retry closes this activity.
                                    finish();
                                }
                            });
                            permissionsAlertDialog.create().show();
                        } else {
                            // Show alert dialog
                            AlertDialog permissionsAlertDialog = new AlertDialog.Builder(activityContext).create();
                            // The dialog cannot be dismissed by back or an outside touch, so OK,
                            // which finishes the activity, is the only way out.
                            permissionsAlertDialog.setMessage("You have denied to mandatory permissions. So can't use this app without giving access to these permissions, Please manually turn on required permissions from Setting ");
                            permissionsAlertDialog.setCanceledOnTouchOutside(false);
                            permissionsAlertDialog.setCancelable(false);
                            permissionsAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activityContext.getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            permissionsAlertDialog.show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Unlike checkPermissions1, this sends a separate request per permission, with codes 102, 103
     * and 104. It also reads IMEIs when phone state is already granted.
     */
    public void checkPermissions(){
        // From API 33 the storage request is skipped and the else branch creates the folders
        // directly.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }else {
            if (Utility.isExternalStorageWritable()) {
                if (Utility.createDirectoy(new File(Constants.APP_ROOT))) {
                        if (Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + "Logs"))) {
                            Utility.createDirectoy(new File(Constants.APP_ROOT + File.separator + "Logs" + File.separator + "Sent"));
                    }
                }
            }
        }
        // A separate check, so a storage request and a location request can both be issued from
        // one call.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED){
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 103);
        }else{
            checkGPSStatus();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 104);
        }
        else{
            // Reads IMEIs only when the permission is already granted.
            getImeis();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK starts the location service. Any other result shows a toast and closes this
        // activity, so the screen cannot be used with GPS off.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                LocationManager.getInstance().initLocationService(true,activityContext,this);
            } else {
                Toast.makeText(activityContext, "Please turn on GPS", Toast.LENGTH_LONG).show();
                finish();
            }

        }


    }

    @SuppressLint("MissingPermission")
    public void getImeis() {

        TelephonyManager telephonyInfo = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // "0" stays stored for every slot not read: both slots from API 29, and slot 2 when the
        // phone count is not 2.
        String imeiSIM1 = "0";
        String imeiSIM2 = "0";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // IMEI is not readable on newer versions
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // getPhoneCount is 2 on a dual-SIM device, and each slot is read by index 0
                    // and 1.
                    if (telephonyInfo.getPhoneCount() == 2) {
                        imeiSIM1 = telephonyInfo.getImei(0);
                        imeiSIM2 = telephonyInfo.getImei(1);
                    } else {
                        imeiSIM1 = telephonyInfo.getImei();
                    }

                } else {
                    // API 23 to 25 read the same per-slot values through getDeviceId.
                    if (telephonyInfo.getPhoneCount() == 2) {
                        imeiSIM1 = telephonyInfo.getDeviceId(0);
                        imeiSIM2 = telephonyInfo.getDeviceId(1);
                    } else {
                        imeiSIM1 = telephonyInfo.getDeviceId();
                    }

                }
            } else {

                    // Below API 23 only one slot is read; slot 2 stays "0".
                    imeiSIM1 = telephonyInfo.getDeviceId();

            }
        }

        // Written with commit, which blocks until saved. The preferences file is the same one held
        // in pref.
        getSharedPreferences("ACVC_System", Context.MODE_PRIVATE).edit().putString("IMEI1", imeiSIM1).
                putString("IMEI2", imeiSIM2).commit();
    }

    public void checkGPSStatus(){
        // Each call creates a new GpsUtils; the listener keeps a reference to this activity until
        // it is called.
        new GpsUtils(activityContext).turnGPSOn(new GpsUtils.onGpsListener() {

            @Override
            public void gpsStatus(boolean isGPSEnable) {

                isGPS = isGPSEnable;
                if(isGPSEnable){
                    LocationManager.getInstance().initLocationService(true,activityContext,BaseActivity.this);
                }

            }
        });
    }

    /**
     * Lets a caller learn the GPS result from the overload below.
     */
    public interface CheckGPS{
        void checkGPSStatus(boolean isGPSEnable);
    }

    /**
     * The caller's callback runs before isGPS is updated, so inside it isGPS still holds the
     * previous report.
     */
    public void checkGPSStatus(final CheckGPS checkGPS){
        new GpsUtils(activityContext).turnGPSOn(new GpsUtils.onGpsListener() {

            @Override
            public void gpsStatus(boolean isGPSEnable) {
                if(checkGPS!=null) {
                    checkGPS.checkGPSStatus(isGPSEnable);
                }
                isGPS = isGPSEnable;

                if(isGPSEnable){
                    LocationManager.getInstance().initLocationService(true,activityContext,BaseActivity.this);
                }

            }
        });
    }

}
