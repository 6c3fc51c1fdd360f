/*
 * Static facade that forwards case and question reads, inserts, updates and deletes to the
 * AllotedCaseDB methods of the same purpose, passing selections and values through unchanged.
 * Every public method first gets a database object from getCaseDetailsDB using the caller's
 * Context, so callers never hold an AllotedCaseDB reference themselves. No method adds checks or
 * changes results; boolean and list returns come straight from AllotedCaseDB.
 */
package com.norvovex.acvc_system.business;

import android.content.Context;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.QuestionDetails;
import com.norvovex.acvc_system.db.AllotedCaseDB;

import java.util.ArrayList;

public class CaseDetailManager {

	private static AllotedCaseDB caseDB = null;

	/*
	 * Get AllotedCaseDB instance
	 */
    private static AllotedCaseDB getCaseDetailsDB(Context context) {
    	
    	// When caseDB is null, a new AllotedCaseDB is built from the passed context and returned;
    	// the field itself is not set here.
    	if (caseDB == null) {
    		return new AllotedCaseDB(context);
		}
    	return caseDB;
    }
    
    /*
	 * Get the last record ID that is inserted
	 * in Case List table
	 */
    public static long getLastInsertId(Context context) {
    	
    	return getCaseDetailsDB(context).getLastInsertIdOfCaseListTable();
    }
    
	/*
	 * Insert values into Case List table
	 */
	public static boolean insertCaseListTableData(Context context, CaseDetails caseDetail) {
		
    	return getCaseDetailsDB(context).insertCaseListTableData(caseDetail);
	}
	
	/**
	 * Forwards a single QuestionDetails row to the question table insert; the boolean result is
	 * whatever AllotedCaseDB reports.
	 */
	public static boolean insertQuestionData(Context context, QuestionDetails question) {
		
		return getCaseDetailsDB(context).insertQuestionData(question);
	}
	
	/**
	 * 
	 * @return CaseDetails array list
	 */
	public static ArrayList<CaseDetails> getCaseList(Context context, String selection, String[] selectionArgs) {
		 return getCaseDetailsDB(context).getCaseList(selection, selectionArgs);
	}
	
	/*
	 * Get the question list of selected case
	 */
	public static ArrayList<QuestionDetails> getQuestionListData(Context context, String selection, String selectionValue) {
		
		return getCaseDetailsDB(context).getQuestionListData(selection, selectionValue);
	}
	
	/**
	 * Case updates take one selection value while question updates take an argument array,
	 * matching the differing AllotedCaseDB signatures.
	 */
	public static boolean updateCaseListTableData(Context context, CaseDetails caseDetail, String selection, String selectionValue) {
		return getCaseDetailsDB(context).updateCaseListTableData(caseDetail, selection, selectionValue);
	}
	
	public static boolean updateQuestionListTableData(Context context, QuestionDetails question, String selection, String[] selectionArgs) {
		return getCaseDetailsDB(context).updateQuestionListTableData(question, selection, selectionArgs);
	}
	
	/**
	 * To delete case from Case list table
	 */
	public static boolean deleteCaseFromCaseListTable(Context context, String selection) {
		
		// Only a selection string is passed, with no argument array, so any values to match must
		// already be written into it.
		return getCaseDetailsDB(context).deleteCaseFromCaseListTable(selection);
	}
	
	/**
	 * To delete case from Question list table
	 */
	public static boolean deleteCaseFromQuestionListTable(Context context, String selection) {
		
		return getCaseDetailsDB(context).deleteCaseFromQuestionListTable(selection);
	}
}
