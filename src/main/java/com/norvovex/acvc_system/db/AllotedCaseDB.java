/*
 * Stores and reads case rows and their question rows in two tables of the app's local SQLite
 * database, mapping each row to and from CaseDetails or QuestionDetails. Every public method opens
 * the inherited myDataBase handle through openDataBase, runs its statement or query, then closes
 * the handle before returning, so no call expects the database to be open on entry. A question row
 * belongs to a case through the shared case id column, and getCaseList uses that link to fill each
 * case with its questions. Writes report success as a boolean; list reads return null only when
 * the database cannot be opened, and an empty list when nothing matches.
 */
package com.norvovex.acvc_system.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.QuestionDetails;
import com.norvovex.acvc_system.utils.Constants;

import java.util.ArrayList;

public class AllotedCaseDB extends DatabaseHandler {

    public AllotedCaseDB(Context context) {
        super(context);
    }

    /**
     * Opens the handle for queries and reports whether one was obtained. An SQLException is
     * printed and swallowed, so callers only ever see false. On Android getReadableDatabase can
     * return the same writable handle that getWritableDatabase gives.
     */
    private boolean openDatabaseReadOnly() {
        boolean result = true;
        try {
            myDataBase = openDataBase(SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // Success is judged by the field rather than by the call, so a null from openDataBase also
        // counts as failure.
        if (myDataBase == null) {
            result = false;
        }
        return result;
    }

    /**
     * Same pattern as the read-only opener, but it asks for a writable handle. Every insert,
     * update and delete here uses it, and false makes the caller return without touching the
     * database.
     */
    private boolean openDatabaseReadWrite() {
        boolean result = false;

        try {
            myDataBase = openDataBase(SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (myDataBase != null) {
            result = true;
        }
        return result;
    }

    /**
     * Reads the seq value that SQLite keeps in sqlite_sequence for the case list table, which is
     * the largest rowid handed out so far for an AUTOINCREMENT table. Returns -1 when the database
     * cannot be opened, and 0 when the table has no sequence row, for example when nothing has
     * been inserted yet.
     */
    public long getLastInsertIdOfCaseListTable() {
        if (!openDatabaseReadOnly()) {
            return -1;
        }
        long result = 0;
        // SELECT * returns both the name and seq columns, but only seq is read, looked up by its
        // column name.
        String cmd = "SELECT * from SQLITE_SEQUENCE where name = ?";
        Cursor cursor = myDataBase.rawQuery(cmd, new String[]{Constants.CaseListTable.TABLE_NAME.getName()});
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex("seq"));
        }
        cursor.close();
        myDataBase.close();
        return result;
    }

    /**
     * Gives the same result as getLastInsertIdOfCaseListTable, but builds it through query() with
     * only the seq column projected instead of a raw SELECT. It returns -1 when opening fails, 0
     * when no sequence row exists, and otherwise the stored seq, for example 42 once the case
     * table's rowids have reached 42.
     */
    public long getLastInsertId(){
        if (!openDatabaseReadOnly()) {
            return -1;
        }
        long result = 0;
        Cursor cursor = myDataBase.query(
                "sqlite_sequence",
                new String[]{"seq"},
                "name = ?",
                new String[]{Constants.CaseListTable.TABLE_NAME.getName()},
                null,
                null,
                null,
                null
        );
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex("seq"));
        }
        cursor.close();
        myDataBase.close();
        return result;
    }

    /**
     * Overwrites every column listed below in the case list rows whose colName column equals
     * colValue, taking all values from caseDetails, including the case id itself. colName is
     * pasted into the SQL while colValue is bound, so colName must be a real column of the case
     * list table. Example: with colName set to the CASE_ID column name and colValue "17", the row
     * whose case id is "17" is rewritten and true is returned. If no row has "17", nothing
     * changes.
     */
    public boolean updateCaseListTableData(CaseDetails caseDetails, String colName, String colValue) {
        if (!openDatabaseReadWrite()) {
            return false;
        }
        long result;
        ContentValues values = new ContentValues();
        values.put(Constants.CaseListTable.CASE_ID.getName(), caseDetails.getCaseId());
        values.put(Constants.CaseListTable.USER_ID.getName(), caseDetails.getUserId());
        values.put(Constants.CaseListTable.CLIENT_ID.getName(), caseDetails.getClientId());
        values.put(Constants.CaseListTable.CLIENT_NAME.getName(), caseDetails.getClientName());
        values.put(Constants.CaseListTable.ALLOCATION_DATE.getName(), caseDetails.getAllocationDate());
        values.put(Constants.CaseListTable.CASE_NO.getName(), caseDetails.getCaseNo());
        values.put(Constants.CaseListTable.CASE_TYPE.getName(), caseDetails.getCaseType());
        values.put(Constants.CaseListTable.CUSTOMER_NAME.getName(), caseDetails.getCustomerName());
        values.put(Constants.CaseListTable.CUSTOMER_LOCATION.getName(), caseDetails.getCustomerLocation());
        values.put(Constants.CaseListTable.CUSTOMER_ADDRESS.getName(), caseDetails.getCustomerAddress());
        values.put(Constants.CaseListTable.CONTACT_NO.getName(), caseDetails.getContactNo());
        values.put(Constants.CaseListTable.REMARKS.getName(), caseDetails.getRemarks());

        // The times, upload flag and location columns in this second group are written here but
        // not by insertCaseListTableData.
        values.put(Constants.CaseListTable.CASE_STATUS.getName(), caseDetails.getCaseStatus());
        values.put(Constants.CaseListTable.VISIT_STATUS.getName(), caseDetails.getVisitStatus());
        values.put(Constants.CaseListTable.OBSERVATIONS.getName(), caseDetails.getObservations());
        values.put(Constants.CaseListTable.MANDATORY_SIGN.getName(), caseDetails.getMandatorySign());
        values.put(Constants.CaseListTable.MANDATORY_IMAGE.getName(), caseDetails.getMandatoryImage());
        values.put(Constants.CaseListTable.START_TIME.getName(), caseDetails.getStartTime());
        values.put(Constants.CaseListTable.VISIT_TIME.getName(), caseDetails.getVisitTime());
        values.put(Constants.CaseListTable.EXIT_TIME.getName(), caseDetails.getExitTime());
        // Android binds a Boolean value as 1 or 0, which matches getCaseList reading this column
        // with getInt and treating 1 as true.
        values.put(Constants.CaseListTable.UPLOAD_STATUS.getName(), caseDetails.isUploadStatus());
        values.put(Constants.CaseListTable.LATITUDE.getName(), caseDetails.getLatitude());
        values.put(Constants.CaseListTable.LONGITUDE.getName(), caseDetails.getLongitude());
        values.put(Constants.CaseListTable.GPS_LOCATION.getName(), caseDetails.getGpsLocation());
        String whereClause = colName + "=?";
        result = myDataBase.update(Constants.CaseListTable.TABLE_NAME.getName(), values, whereClause, new String[]{colValue});
        myDataBase.close();
        // update gives the number of rows changed, so no matching row is a failure.
        return result > 0;
    }

    /**
     * Overwrites every listed question column from questionDetails in the rows chosen by the
     * caller's whereClause, whose ? placeholders are filled in order from whereArgs. Example: a
     * whereClause joining the case id and question id columns, each with "=?", and whereArgs
     * {"17", "3"} targets question 3 of case 17. A null whereClause matches every row of the
     * table, so every question would receive the same values. Returns true when at least one row
     * changed.
     */
    public boolean updateQuestionListTableData(QuestionDetails questionDetails, String whereClause, String[] whereArgs) {
        if (!openDatabaseReadWrite()) {
            return false;
        }
        long result;
        ContentValues values = new ContentValues();
        values.put(Constants.questionListTable.CASE_ID.getName(), questionDetails.getCaseId());
        values.put(Constants.questionListTable.QUESTION_ID.getName(), questionDetails.getQuestionId());
        values.put(Constants.questionListTable.QUESTION_DESC.getName(), questionDetails.getQuestionDesc());
        values.put(Constants.questionListTable.ANSWER_DESC.getName(), questionDetails.getAnswerDesc());
        values.put(Constants.questionListTable.UPDATED_ANSWER.getName(), questionDetails.getUpdatedAnswer());
        values.put(Constants.questionListTable.UPDATED_STATUS.getName(), questionDetails.getUpdatedStatus());
        values.put(Constants.questionListTable.SERIAL_NO.getName(), questionDetails.getSerialNo());
        values.put(Constants.questionListTable.CREATED_DATE.getName(), questionDetails.getCreatedDate());
        values.put(Constants.questionListTable.CUSTOMER_ID.getName(), questionDetails.getCustomerId());
        // Put as a Boolean here, which Android stores as 1 or 0. These are the same values
        // insertQuestionData writes explicitly and the readers compare against 1.
        values.put(Constants.questionListTable.IS_MANDATORY.getName(), questionDetails.isMandatory());
        values.put(Constants.questionListTable.ERROR_MESSAGE.getName(), questionDetails.getErrorMessage());
        values.put(Constants.questionListTable.ANSWER_FIELD_TYPE.getName(), questionDetails.getAnswerFieldType());
        values.put(Constants.questionListTable.DATA_TYPE.getName(), questionDetails.getDataType());
        values.put(Constants.questionListTable.QUESTION_LENGTH.getName(), questionDetails.getQuestionLength());
        result = myDataBase.update(Constants.questionListTable.TABLE_NAME.getName(), values, whereClause, whereArgs);
        myDataBase.close();
        return result > 0;
    }

    /**
     * Adds one case list row from caseDetails, using the assignment columns plus the status,
     * observation, sign and image columns. The times, upload flag and location are not included in
     * this insert.
     */
    public boolean insertCaseListTableData(CaseDetails caseDetails) {
        if (!openDatabaseReadWrite()) {
            return false;
        }
        long result;
        ContentValues values = new ContentValues();
        values.put(Constants.CaseListTable.CASE_ID.getName(), caseDetails.getCaseId());
        values.put(Constants.CaseListTable.USER_ID.getName(), caseDetails.getUserId());
        values.put(Constants.CaseListTable.CLIENT_ID.getName(), caseDetails.getClientId());
        values.put(Constants.CaseListTable.CLIENT_NAME.getName(), caseDetails.getClientName());
        values.put(Constants.CaseListTable.ALLOCATION_DATE.getName(), caseDetails.getAllocationDate());
        values.put(Constants.CaseListTable.CASE_NO.getName(), caseDetails.getCaseNo());
        values.put(Constants.CaseListTable.CASE_TYPE.getName(), caseDetails.getCaseType());
        values.put(Constants.CaseListTable.CUSTOMER_NAME.getName(), caseDetails.getCustomerName());
        values.put(Constants.CaseListTable.CUSTOMER_LOCATION.getName(), caseDetails.getCustomerLocation());
        values.put(Constants.CaseListTable.CUSTOMER_ADDRESS.getName(), caseDetails.getCustomerAddress());
        values.put(Constants.CaseListTable.CONTACT_NO.getName(), caseDetails.getContactNo());
        values.put(Constants.CaseListTable.REMARKS.getName(), caseDetails.getRemarks());

        values.put(Constants.CaseListTable.CASE_STATUS.getName(), caseDetails.getCaseStatus());
        values.put(Constants.CaseListTable.VISIT_STATUS.getName(), caseDetails.getVisitStatus());
        values.put(Constants.CaseListTable.OBSERVATIONS.getName(), caseDetails.getObservations());
        values.put(Constants.CaseListTable.MANDATORY_SIGN.getName(), caseDetails.getMandatorySign());
        values.put(Constants.CaseListTable.MANDATORY_IMAGE.getName(), caseDetails.getMandatoryImage());
        result = myDataBase.insert(Constants.CaseListTable.TABLE_NAME.getName(), null, values);
        myDataBase.close();
        // insert returns the new rowid, or -1 on failure such as a constraint violation, so any
        // other value means the row was stored.
        return !(result == -1);
    }

    /**
     * Adds one question row from questionDetails. As with the case insert, failure is either the
     * database not opening or insert returning -1.
     */
    public boolean insertQuestionData(QuestionDetails questionDetails) {
        if (!openDatabaseReadWrite()) {
            return false;
        }
        long result;
        ContentValues values = new ContentValues();
        values.put(Constants.questionListTable.CASE_ID.getName(), questionDetails.getCaseId());
        values.put(Constants.questionListTable.QUESTION_ID.getName(), questionDetails.getQuestionId());
        values.put(Constants.questionListTable.QUESTION_DESC.getName(), questionDetails.getQuestionDesc());
        values.put(Constants.questionListTable.ANSWER_DESC.getName(), questionDetails.getAnswerDesc());
        values.put(Constants.questionListTable.UPDATED_ANSWER.getName(), questionDetails.getUpdatedAnswer());
        values.put(Constants.questionListTable.UPDATED_STATUS.getName(), questionDetails.getUpdatedStatus());
        values.put(Constants.questionListTable.SERIAL_NO.getName(), questionDetails.getSerialNo());
        values.put(Constants.questionListTable.CREATED_DATE.getName(), questionDetails.getCreatedDate());
        values.put(Constants.questionListTable.CUSTOMER_ID.getName(), questionDetails.getCustomerId());
        // The mandatory flag is stored as 1 or 0 so that the readers, which test getInt(...) == 1,
        // map it back to true or false.
        values.put(Constants.questionListTable.IS_MANDATORY.getName(), questionDetails.isMandatory() ? 1 : 0);
        values.put(Constants.questionListTable.ERROR_MESSAGE.getName(), questionDetails.getErrorMessage());
        values.put(Constants.questionListTable.ANSWER_FIELD_TYPE.getName(), questionDetails.getAnswerFieldType());
        values.put(Constants.questionListTable.DATA_TYPE.getName(), questionDetails.getDataType());
        values.put(Constants.questionListTable.QUESTION_LENGTH.getName(), questionDetails.getQuestionLength());
        result = myDataBase.insert(Constants.questionListTable.TABLE_NAME.getName(), null, values);
        myDataBase.close();
        return !(result == -1);
    }

    /**
     * Returns every question whose case id equals selectedColumnVal, in the table's natural order
     * because no ordering is given; the filter always uses the case id column. Example: if case
     * "17" has three stored questions, selectedColumnVal "17" yields a list of three
     * QuestionDetails. Returns an empty list when none match, and null only when the database
     * cannot be opened.
     */
    public ArrayList<QuestionDetails> getQuestionListData(String selectedColumn, String selectedColumnVal) {
        if (!openDatabaseReadOnly()) {
            return null;
        }
        Cursor cursor;
        QuestionDetails questionDetails;
        String whereClause = Constants.questionListTable.CASE_ID.getName() + "=?";
        String[] whereArgs = {selectedColumnVal};
        ArrayList<QuestionDetails> questionDetailsList = new ArrayList<>();

        cursor = myDataBase.query(Constants.questionListTable.TABLE_NAME.getName(), null, whereClause, whereArgs, null, null, null);
        // The count check skips the loop for an empty result. Because moveToNext starts from
        // before the first row, its first call lands on row 0.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                questionDetails = new QuestionDetails();
                // Columns are looked up by name, so each name from Constants must exist in the
                // table. getColumnIndex returns -1 for an unknown name, and reading at -1 throws.
                questionDetails.setCaseId(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.CASE_ID.getName())));
                questionDetails.setQuestionId(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.QUESTION_ID.getName())));
                questionDetails.setQuestionDesc(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.QUESTION_DESC.getName())));
                questionDetails.setAnswerDesc(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.ANSWER_DESC.getName())));
                questionDetails.setUpdatedAnswer(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.UPDATED_ANSWER.getName())));
                questionDetails.setUpdatedStatus(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.UPDATED_STATUS.getName())));
                questionDetails.setSerialNo(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.SERIAL_NO.getName())));
                questionDetails.setCreatedDate(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.CREATED_DATE.getName())));
                questionDetails.setCustomerId(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.CUSTOMER_ID.getName())));
                // Mandatory is true only for a stored 1; a 0 or any other number gives false.
                questionDetails.setMandatory(cursor.getInt(cursor.getColumnIndex(Constants.questionListTable.IS_MANDATORY.getName())) == 1);
                questionDetails.setErrorMessage(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.ERROR_MESSAGE.getName())));
                questionDetails.setAnswerFieldType(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.ANSWER_FIELD_TYPE.getName())));
                questionDetails.setDataType(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.DATA_TYPE.getName())));
                questionDetails.setQuestionLength(cursor.getString(cursor.getColumnIndex(Constants.questionListTable.QUESTION_LENGTH.getName())));

                questionDetailsList.add(questionDetails);
            }
        }
        // The cursor and the handle are both closed before returning, so the returned objects keep
        // only the values that were read.
        cursor.close();
        myDataBase.close();
        return questionDetailsList;
    }

    /**
     * Returns the case list rows matching a caller-supplied selection, each with its questions
     * attached. selectedColumn is passed to query() as the whole WHERE clause, not just a column
     * name, and its ? placeholders take selectedColumnValues in order; passing null for both
     * returns every case. Example: the case id column name plus "=?" with values {"17"} returns a
     * one-element list holding case 17 and its questions. A null result means the database could
     * not be opened.
     */
    public ArrayList<CaseDetails> getCaseList(String selectedColumn, String[] selectedColumnValues) {
        if (!openDatabaseReadOnly()) {
            return null;
        }
        Cursor caseCursor, questionCursor;
        CaseDetails caseDetails;
        QuestionDetails questionDetails;
        ArrayList<CaseDetails> caseDetailsList = new ArrayList<>();

        // A null column list selects all columns, which the mapping below relies on because it
        // reads every case column by name.
        caseCursor = myDataBase.query(Constants.CaseListTable.TABLE_NAME.getName(), null, selectedColumn, selectedColumnValues, null, null, null);
        if (caseCursor != null && caseCursor.getCount() > 0) {
            while (caseCursor.moveToNext()) {
                caseDetails = new CaseDetails();
                caseDetails.setCaseId(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CASE_ID.getName())));
                caseDetails.setUserId(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.USER_ID.getName())));
                caseDetails.setClientId(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CLIENT_ID.getName())));
                caseDetails.setClientName(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CLIENT_NAME.getName())));
                caseDetails.setAllocationDate(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.ALLOCATION_DATE.getName())));
                caseDetails.setCaseNo(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CASE_NO.getName())));
                caseDetails.setCaseType(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CASE_TYPE.getName())));
                caseDetails.setCustomerName(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CUSTOMER_NAME.getName())));
                caseDetails.setCustomerLocation(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CUSTOMER_LOCATION.getName())));
                caseDetails.setCustomerAddress(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CUSTOMER_ADDRESS.getName())));
                caseDetails.setContactNo(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CONTACT_NO.getName())));
                caseDetails.setRemarks(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.REMARKS.getName())));

                caseDetails.setCaseStatus(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.CASE_STATUS.getName())));
                caseDetails.setVisitStatus(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.VISIT_STATUS.getName())));
                caseDetails.setObservations(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.OBSERVATIONS.getName())));
                caseDetails.setMandatoryImage(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.MANDATORY_IMAGE.getName())));
                caseDetails.setMandatorySign(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.MANDATORY_SIGN.getName())));
                caseDetails.setStartTime(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.START_TIME.getName())));
                caseDetails.setVisitTime(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.VISIT_TIME.getName())));
                caseDetails.setExitTime(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.EXIT_TIME.getName())));
                // The upload flag comes back true only for a stored 1, matching the 1 or 0 that
                // Android writes for the Boolean put in updateCaseListTableData.
                caseDetails.setUploadStatus(caseCursor.getInt(caseCursor.getColumnIndex(Constants.CaseListTable.UPLOAD_STATUS.getName())) == 1);
                // Latitude and longitude are read as doubles, unlike the other case fields, which
                // are text or the upload flag.
                caseDetails.setLatitude(caseCursor.getDouble(caseCursor.getColumnIndex(Constants.CaseListTable.LATITUDE.getName())));
                caseDetails.setLongitude(caseCursor.getDouble(caseCursor.getColumnIndex(Constants.CaseListTable.LONGITUDE.getName())));
                caseDetails.setGpsLocation(caseCursor.getString(caseCursor.getColumnIndex(Constants.CaseListTable.GPS_LOCATION.getName())));

                ArrayList<QuestionDetails> questionDetailsList = new ArrayList<>();
                // One extra query runs per case, on the same open handle, before the outer cursor
                // moves on, so a selection returning 3 cases makes 4 queries in total. Questions
                // are matched on the case id just read, and a case with no questions gets an empty
                // list rather than null.
                questionCursor = myDataBase.query(Constants.questionListTable.TABLE_NAME.getName(), null, Constants.questionListTable.CASE_ID.getName() + "=?", new String[]{caseDetails.getCaseId()}, null, null, null);
                if (questionCursor != null && questionCursor.getCount() > 0) {
                    while (questionCursor.moveToNext()) {
                        questionDetails = new QuestionDetails();
                        questionDetails.setCaseId(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.CASE_ID.getName())));
                        questionDetails.setQuestionId(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.QUESTION_ID.getName())));
                        questionDetails.setQuestionDesc(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.QUESTION_DESC.getName())));
                        questionDetails.setAnswerDesc(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.ANSWER_DESC.getName())));
                        questionDetails.setUpdatedAnswer(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.UPDATED_ANSWER.getName())));
                        questionDetails.setUpdatedStatus(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.UPDATED_STATUS.getName())));
                        questionDetails.setSerialNo(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.SERIAL_NO.getName())));
                        questionDetails.setCreatedDate(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.CREATED_DATE.getName())));
                        questionDetails.setCustomerId(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.CUSTOMER_ID.getName())));
                        questionDetails.setMandatory(questionCursor.getInt(questionCursor.getColumnIndex(Constants.questionListTable.IS_MANDATORY.getName())) == 1);
                        questionDetails.setErrorMessage(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.ERROR_MESSAGE.getName())));
                        questionDetails.setAnswerFieldType(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.ANSWER_FIELD_TYPE.getName())));
                        questionDetails.setDataType(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.DATA_TYPE.getName())));
                        questionDetails.setQuestionLength(questionCursor.getString(questionCursor.getColumnIndex(Constants.questionListTable.QUESTION_LENGTH.getName())));
                        questionDetailsList.add(questionDetails);
                    }
                }
                // Closing each question cursor inside the loop keeps only one inner cursor open at
                // a time instead of one per case.
                questionCursor.close();
                caseDetails.setQuestionList(questionDetailsList);
                caseDetailsList.add(caseDetails);
            }
        }
        // The handle stays open through every nested question query and is closed only here, after
        // the outer cursor.
        caseCursor.close();
        myDataBase.close();
        return caseDetailsList;
    }

    /**
     * Removes the case list rows whose case id equals caseId and reports whether any were removed.
     * Deleting an id that is not present returns false, the same as a failed open. Question rows
     * for the same id are removed through deleteCaseFromQuestionListTable.
     */
    public boolean deleteCaseFromCaseListTable(String caseId) {
        if (!openDatabaseReadWrite()) {
            return false;
        }
        long result;
        String _whereClause = Constants.CaseListTable.CASE_ID.getName() + "=?";
        result = myDataBase.delete(Constants.CaseListTable.TABLE_NAME.getName(), _whereClause, new String[]{caseId});
        myDataBase.close();
        return !(result == 0);
    }

    /**
     * Removes every question row whose case id equals caseId. True means at least one row was
     * deleted, so a case that had no questions reports false even though nothing is left to
     * remove.
     */
    public boolean deleteCaseFromQuestionListTable(String caseId) {
        if (!openDatabaseReadWrite()) {
            return false;
        }
        long result;
        String _whereClause = Constants.questionListTable.CASE_ID.getName() + "=?";
        result = myDataBase.delete(Constants.questionListTable.TABLE_NAME.getName(), _whereClause, new String[]{caseId});
        myDataBase.close();
        return !(result == 0);
    }

}
