/*
 * Gathers the fixed names the rest of the app builds on: the storage root for case folders, the
 * server base URL, the two SQLite CREATE TABLE statements, and enums whose getName gives each
 * column, status or message text. The CREATE statements take their column names from the enums.
 * Renaming a constant's text therefore renames the column for any newly made table and for every
 * query that builds SQL with getName, as PendingCaseActivity does.
 */
package com.norvovex.acvc_system.utils;

import android.os.Environment;

import java.io.File;

/**
 * App-wide names: the app folder, the server address, the SQLite schema and the messages shown to
 * the user.
 */
public class Constants {

    /**
     * Resolved once, when the class loads, from the external storage root. Each case keeps its
     * files in APP_ROOT/caseId, and UploadService moves the uploaded ones into a Sent folder
     * inside it.
     */
    public static final String APP_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ACVC_System";

    /**
     * The backend's address; the system property acvc.server.host replaces the host, the ports
     * stay as each URL gives them.
     */
    public static final String SERVER = "http://" + System.getProperty("acvc.server.host", "203.0.113.10");

    /**
     * The _id key is separate from CaseId, so nothing in the schema stops two rows with the same
     * CaseId. UploadStatus starts at 0, which the pending list reads as not yet sent. Latitude and
     * Longitude start at 0 until set.
     */
    public static final String CREATE_CASE_LIST_TABLE = "CREATE TABLE " + CaseListTable.TABLE_NAME.getName() + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + CaseListTable.CASE_ID.getName() + " TEXT, "
            + CaseListTable.USER_ID.getName() + " TEXT, "
            + CaseListTable.CLIENT_ID.getName() + " TEXT, "
            + CaseListTable.CLIENT_NAME.getName() + " TEXT, "
            + CaseListTable.ALLOCATION_DATE.getName() + " TEXT, "
            + CaseListTable.CASE_NO.getName() + " TEXT, "
            + CaseListTable.CASE_TYPE.getName() + " TEXT, "
            + CaseListTable.CUSTOMER_NAME.getName() + " TEXT, "
            + CaseListTable.CUSTOMER_LOCATION.getName() + " TEXT, "
            + CaseListTable.CUSTOMER_ADDRESS.getName() + " TEXT, "
            + CaseListTable.CONTACT_NO.getName() + " TEXT, "
            + CaseListTable.REMARKS.getName() + " TEXT, "
            + CaseListTable.CASE_STATUS.getName() + " TEXT, "
            + CaseListTable.VISIT_STATUS.getName() + " TEXT, "
            + CaseListTable.OBSERVATIONS.getName() + " TEXT, "
            + CaseListTable.MANDATORY_SIGN.getName() + " TEXT, "
            + CaseListTable.MANDATORY_IMAGE.getName() + " TEXT, "
            + CaseListTable.START_TIME.getName() + " TEXT, "
            + CaseListTable.VISIT_TIME.getName() + " TEXT, "
            + CaseListTable.EXIT_TIME.getName() + " TEXT, "
            + CaseListTable.UPLOAD_STATUS.getName() + " INTEGER DEFAULT 0, "
            + CaseListTable.LATITUDE.getName() + " REAL DEFAULT 0, "
            + CaseListTable.LONGITUDE.getName() + " REAL DEFAULT 0, "
            + CaseListTable.GPS_LOCATION.getName() + " TEXT)";

    /**
     * Questions tie to their case only through the CaseId text column, with no foreign key.
     * IsMandatory is the one INTEGER column, and lengths and dates are kept as TEXT. _id INTEGER
     * PRIMARY KEY is SQLite's rowid, so an insert without it gets the next free id.
     */
    public static final String CREATE_QUESTION_LIST_TABLE = "CREATE TABLE " + questionListTable.TABLE_NAME.getName() + " ("
            + "_id INTEGER PRIMARY KEY, "
            + questionListTable.CASE_ID.getName() + " TEXT, "
            + questionListTable.QUESTION_ID.getName() + " TEXT, "
            + questionListTable.QUESTION_DESC.getName() + " TEXT, "
            + questionListTable.ANSWER_DESC.getName() + " TEXT, "
            + questionListTable.UPDATED_ANSWER.getName() + " TEXT, "
            + questionListTable.UPDATED_STATUS.getName() + " TEXT, "
            + questionListTable.SERIAL_NO.getName() + " TEXT, "
            + questionListTable.CREATED_DATE.getName() + " TEXT, "
            + questionListTable.CUSTOMER_ID.getName() + " TEXT, "
            + questionListTable.IS_MANDATORY.getName() + " INTEGER, "
            + questionListTable.ERROR_MESSAGE.getName() + " TEXT, "
            + questionListTable.ANSWER_FIELD_TYPE.getName() + " TEXT, "
            + questionListTable.DATA_TYPE.getName() + " TEXT, "
            + questionListTable.QUESTION_LENGTH.getName() + " TEXT)";

    /**
     * Texts shown to the user, read through getMessage.
     */
    public enum messageDetails {
        NO_INTERNET("No internet connection, Please check your connection"),
        CONNECTION_TIME_OUT_MSG("Connection time out, Please try again"),
        EXCEPTION("Something went wrong, Please try again"),
        JSON_EXCEPTION("Invalid data, Please try again"),
        ERROR("Error from server, Please try again"),
        NO_CASE("No new case allotted"),
        ATTENDANCE_MARKED("Attendance marked"),
        SERVICE_NOT_AVAILABLE("Service not available"),
        INVALID_LAT_LONG("Invalid latitude or longitude used"),
        NO_ADDRESS_FOUND("No address found"),
        ADDRESS_FOUND("Address found");

        private final String message;

        messageDetails(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * TABLE_NAME gives the table, and every other constant gives a column of
     * CREATE_CASE_LIST_TABLE.
     */
    public enum CaseListTable {
        TABLE_NAME("CaseList"),
        CASE_ID("CaseId"),
        USER_ID("UserId"),
        CLIENT_ID("ClientId"),
        CLIENT_NAME("ClientName"),
        ALLOCATION_DATE("AllocationDate"),
        CASE_NO("CaseNo"),
        CASE_TYPE("CaseType"),
        CUSTOMER_NAME("CustomerName"),
        CUSTOMER_LOCATION("CustomerLocation"),
        CUSTOMER_ADDRESS("CustomerAddress"),
        CONTACT_NO("ContactNo"),
        REMARKS("Remarks"),
        CASE_STATUS("CaseStatus"),
        VISIT_STATUS("VisitStatus"),
        OBSERVATIONS("Observations"),
        MANDATORY_SIGN("MandatorySign"),
        MANDATORY_IMAGE("MandatoryImage"),
        START_TIME("StartTime"),
        VISIT_TIME("VisitTime"),
        EXIT_TIME("ExitTime"),
        UPLOAD_STATUS("UploadStatus"),
        LATITUDE("Latitude"),
        LONGITUDE("Longitude"),
        GPS_LOCATION("GpsLocation");

        private final String name;

        CaseListTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The question table follows the same scheme: TABLE_NAME names it, and every other constant
     * gives a column of CREATE_QUESTION_LIST_TABLE.
     */
    public enum questionListTable {
        TABLE_NAME("QuestionList"),
        CASE_ID("CaseId"),
        QUESTION_ID("QuestionId"),
        QUESTION_DESC("QuestionDesc"),
        ANSWER_DESC("AnswerDesc"),
        UPDATED_ANSWER("UpdatedAnswer"),
        UPDATED_STATUS("UpdatedStatus"),
        SERIAL_NO("SerialNo"),
        CREATED_DATE("CreatedDate"),
        CUSTOMER_ID("CustomerId"),
        IS_MANDATORY("IsMandatory"),
        ERROR_MESSAGE("ErrorMessage"),
        ANSWER_FIELD_TYPE("AnswerFieldType"),
        DATA_TYPE("DataType"),
        QUESTION_LENGTH("QuestionLength");

        private final String name;

        questionListTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * getName gives the text kept in the CaseStatus column. PENDING maps to Pending, while the
     * others are upper case, and SQLite's = compares text exactly by default, so a query must use
     * these values as given.
     */
    public enum CaseStatus {
        PENDING("Pending"),
        ALLOTED("ALLOTED"),
        CLOSED("CLOSED"),
        DELETED("DELETED"),
        REJECTED("REJECTED");

        private final String name;

        CaseStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each constant's getName returns its key text; the enum holds no values itself.
     */
    public enum userCredentials {
        USER_NAME("UserName"),
        USER_ID("UserId"),
        PASSWORD("Password");

        private final String name;

        userCredentials(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
