/*
 * Static entry point for the app's network calls. Each method forwards its arguments unchanged to
 * UserAuthenticationApi, CaseApi or FCMApi and returns the string that class gives back. It holds
 * no state, so callers can invoke the methods in any order. getReportData is the one method that
 * makes no call and returns an empty string at once.
 */
package com.norvovex.acvc_system.api;

import android.content.Context;

import com.norvovex.acvc_system.bean.CaseDetails;

import java.io.File;
import java.util.ArrayList;

public class ApiManager {

    /**
     * The private constructor means no instance can be created from outside; the class is used
     * only through its static methods.
     */
    private ApiManager() {
    }

    public static String getApplicationFlag() {
        return UserAuthenticationApi.getApplicationFlag();
    }


    public static String logAttendance(String userID, String logType, String latitude, String longitude, String imei1, String imei2) {
        return UserAuthenticationApi.logAttendance(userID,logType,latitude,longitude,imei1,imei2);
    }

    public static String userAuthentication(String username, String password, String imei1, String imei2, Context context) {
        return UserAuthenticationApi.userAuthentication(username, password, imei1, imei2, context);
    }

    public static String getAllocatedCases(String userID) {
        return CaseApi.getAllocatedCases(userID);
    }


    public static String getDeletedCases(String userId) {
        return CaseApi.getDeletedCases(userId);
    }

    public static String updateCaseStatus(String userID, ArrayList<CaseDetails> caseDetailsList){
        return CaseApi.updateCaseStatus(userID,caseDetailsList);
    }

    public static String testUploadCaseDetails() {
        return CaseApi.testOkHttpClient();
    }

    public static String uploadCaseDetails(CaseDetails caseDetails) {
        return CaseApi.uploadCaseDetails(caseDetails);
    }

    public static String uploadImages(boolean isAudioImageNeedToUpload, String caseID) {
        return CaseApi.uploadImages(isAudioImageNeedToUpload,caseID);
    }


    public static String uploadLogFile(File logFile) {
        return CaseApi.uploadLogFile(logFile);
    }

    /**
     * The FCM token travels to the server as the DeviceID form field; see FCMApi.
     */
    public static String registerTokenOnServer(String userId, String pdaNo, String fcmToken) {
        return FCMApi.registerTokenOnServer(userId,pdaNo,fcmToken);
    }

    public static String getReportData(String fromDate, String toDate) {
        return "";
    }
}
