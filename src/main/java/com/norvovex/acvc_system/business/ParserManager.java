/*
 * Turns JSON response strings into the app's beans and maps using json-simple, with a shared
 * ContainerFactory so JSON objects become LinkedHashMap and arrays become LinkedList. Each parse
 * method runs the same steps: a null input or a ParseException leaves the parsed map null, and the
 * method then returns null, or 1 for the flag. Login responses fill a UserBean, allocation
 * responses build CaseDetails each holding its QuestionDetails list, and deletion responses build
 * CaseDetails carrying only IDs. Two methods hand back the raw parsed map, and the casts to
 * LinkedHashMap and LinkedList throughout depend on this factory.
 */
package com.norvovex.acvc_system.business;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.QuestionDetails;
import com.norvovex.acvc_system.bean.UserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ParserManager {

	/**
	 * Function to get ContainerFactory object
	 * @return ContainerFactory creating LinkedList arrays and LinkedHashMap objects
	 */
	public static ContainerFactory getContainFactory() {
		// Objects come back as LinkedHashMap so key order from the JSON text is kept, and arrays
		// as LinkedList; the later casts to these concrete classes rely on it.
		ContainerFactory containerFactory = new ContainerFactory() {

			@Override
			public List creatArrayContainer() {

				return new LinkedList();
			}

			@Override
			public Map createObjectContainer() {

				return new LinkedHashMap();
			}
		};
		return containerFactory;
	}
	
	/**
	 * The function to parse user data from JSON string
	 * @return UserBean object
	 */
	public static UserBean createUserData(String jsonString) {
		
    	Map jsonn = null;
    	if (jsonString != null) {
    		JSONParser parser = new JSONParser();
    		try {
    			// A ParseException is printed and swallowed, leaving jsonn null so the method
    			// returns null instead of throwing.
    			jsonn = (Map) parser.parse(jsonString, getContainFactory());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	UserBean userData = null;
    	if (jsonn != null) {
    		userData = new UserBean();
    		// statuscode must be present: a missing key makes get return null and toString throw
    		// NullPointerException, which nothing here catches.
    		String statuscode = jsonn.get("statuscode").toString();
    		userData.setStatusCode(statuscode);
    		
			LinkedHashMap loginDetails = (LinkedHashMap) jsonn.get("result");
			if (loginDetails != null) {
				// All six fields are read inside one try block, so a missing key skips the setters
				// after it while earlier ones stay set; for example a missing RoleID leaves
				// UserName, UserID and Password filled but RoleID, RoleName and TeamID unset.
				try {
					userData.setUserName(loginDetails.get("UserName").toString());
					userData.setUserID(loginDetails.get("UserId").toString());
					userData.setPassword(loginDetails.get("Password").toString());
					userData.setRoleID(loginDetails.get("RoleID").toString());
					userData.setRoleName(loginDetails.get("RoleName").toString());
					userData.setTeamID(loginDetails.get("TeamId").toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}//End of if
    	}
		return userData;
	}
	
	/**
	 * The function to parse Allotted CaseDetails from JSON string
	 * @return list of CaseDetails objects
	 */
	public static ArrayList<CaseDetails> createAllottedCaseList(String jsonString) {
    	
    	Map jsonn = null;
    	JSONParser parser = null;
    	if (jsonString != null) {
    		parser = new JSONParser();
    		try {
    			jsonn = (Map) parser.parse(jsonString, getContainFactory());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	ArrayList<CaseDetails> cases = null;
    	if (jsonn != null) {
    		cases = new ArrayList<CaseDetails>();
    		// This method reads StatusCode with a capital S, unlike the lowercase statuscode key
    		// in createUserData.
    		String statuscode = jsonn.get("StatusCode").toString();
    		// Status 102 yields a list holding one CaseDetails with only the status code set, so
    		// callers can tell it apart from a missing AllocatedList, which yields an empty list.
    		if (statuscode.equalsIgnoreCase("102")) {
				CaseDetails caseDetails = new CaseDetails();
				caseDetails.setStatusCode(statuscode);
				cases.add(caseDetails);
			} else {
				LinkedList result = (LinkedList) jsonn.get("AllocatedList");
				
				if (result != null) {
					CaseDetails caseDetails = null;
					QuestionDetails questionDetails = null;
					ArrayList<QuestionDetails> questionList = null;
					Iterator ir = result.iterator();
					
					LinkedHashMap resultMap = null;
					LinkedHashMap questionMap = null;
					while (ir.hasNext()) {
						resultMap = (LinkedHashMap) ir.next();
						
						caseDetails = new CaseDetails();
						
						caseDetails.setStatusCode(statuscode);
						// Every listed key must be present in each entry; a missing one throws
						// NullPointerException from toString and aborts the whole parse, since
						// nothing in this method catches it.
						caseDetails.setCaseId(resultMap.get("CaseID").toString());
						caseDetails.setUserId(resultMap.get("UserID").toString());
						caseDetails.setClientId(resultMap.get("ClientId").toString());
						caseDetails.setClientName(resultMap.get("ClientName").toString());
						caseDetails.setAllocationDate(resultMap.get("AllocationDate").toString());
						caseDetails.setCaseNo(resultMap.get("CaseNo").toString());
						caseDetails.setCaseType(resultMap.get("CaseType").toString());
						caseDetails.setCustomerName(resultMap.get("CustomerName").toString());
						caseDetails.setCustomerLocation(resultMap.get("CustomerLocation").toString());
						caseDetails.setCustomerAddress(resultMap.get("CustomerAddress").toString());
						caseDetails.setContactNo(resultMap.get("ContactNo").toString());
						caseDetails.setRemarks(resultMap.get("Remarks").toString());
						caseDetails.setCaseStatus(resultMap.get("CaseStatus").toString());
						caseDetails.setVisitStatus(resultMap.get("VisitStatus").toString());
						caseDetails.setObservations(resultMap.get("Observations").toString());
						caseDetails.setMandatoryImage(resultMap.get("MandatoryImage").toString());
						caseDetails.setMandatorySign(resultMap.get("MandatorySign").toString());
						
						// Entries without QuestionList get a null question list rather than an
						// empty one; the explicit reset in the else branch stops the previous
						// case's list from carrying over, because questionList is declared outside
						// the loop.
						LinkedList questionResults = (LinkedList) resultMap.get("QuestionList");
						if (questionResults != null) {
							questionList = new ArrayList<QuestionDetails>();
							Iterator questionIt = questionResults.iterator();
							while (questionIt.hasNext()) {
								questionMap = (LinkedHashMap) questionIt.next();
								questionDetails = new QuestionDetails();
								
								questionDetails.setCaseId(questionMap.get("CaseID").toString());
								questionDetails.setQuestionId(questionMap.get("QuestionId").toString());
								questionDetails.setQuestionDesc(questionMap.get("QuestionDesc").toString());
								questionDetails.setAnswerDesc(questionMap.get("AnswerDesc").toString());
								questionDetails.setUpdatedAnswer(questionMap.get("UpdatedAnswer").toString());
								questionDetails.setUpdatedStatus(questionMap.get("UpdatedStatus").toString());
								questionDetails.setSerialNo(questionMap.get("SerialNo").toString());
								questionDetails.setCreatedDate(questionMap.get("CreatedDate").toString());
								questionDetails.setCustomerId(questionMap.get("CustomerId").toString());
								// IsMandatory becomes true only for the text True in any letter
								// case; values such as 1 or yes give false.
								questionDetails.setMandatory(questionMap.get("IsMandatory").toString().equalsIgnoreCase("True") ? true : false);
								questionDetails.setErrorMessage(questionMap.get("ErrorMessage").toString());
								questionDetails.setAnswerFieldType(questionMap.get("AnswerFieldType").toString());
								questionDetails.setDataType(questionMap.get("DataType").toString());
								questionDetails.setQuestionLength(questionMap.get("QuestionLength").toString());
								
								questionList.add(questionDetails);
							}
						} else {
							questionList = null;
						}
						caseDetails.setQuestionList(questionList);
						cases.add(caseDetails);
					}
				}
			}// End of status code 102 else block
    	}
		return cases;
	}
	
	/**
	 * The function to parse DeletedList from JSON string
	 * @return list of CaseDetails objects
	 */
	public static ArrayList<CaseDetails> createDeletedCaseList(String jsonString) {
    	
    	Map jsonn = null;
    	JSONParser parser = null;
    	if (jsonString != null) {
    		parser = new JSONParser();
    		try {
    			jsonn = (Map) parser.parse(jsonString, getContainFactory());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	ArrayList<CaseDetails> cases = null;
    	if (jsonn != null) {
    		cases = new ArrayList<CaseDetails>();
    		String statuscode = jsonn.get("StatusCode").toString();
    		if (statuscode.equalsIgnoreCase("102")) {
				CaseDetails caseDetails = new CaseDetails();
				caseDetails.setStatusCode(statuscode);
				cases.add(caseDetails);
			} else {
				// Deleted entries only need UserID and CaseID; the other CaseDetails fields stay
				// at the bean's defaults.
				LinkedList result = (LinkedList) jsonn.get("DeletedList");
				
				if (result != null) {
					CaseDetails caseDetails = null;
					Iterator ir = result.iterator();
					
					LinkedHashMap resultMap = null;
					while (ir.hasNext()) {
						resultMap = (LinkedHashMap) ir.next();
						
						caseDetails = new CaseDetails();
						caseDetails.setStatusCode(statuscode);
						caseDetails.setUserId(resultMap.get("UserID").toString());
						caseDetails.setCaseId(resultMap.get("CaseID").toString());
						
						cases.add(caseDetails);
					}
				}
			}// End of status code 102 else block
    	}
		return cases;
	}
	
	/**
	 * Function to parse response when marking case as uploaded
	 * @param jsonString
	 * @return LinkedHashMap object
	 */
	public static LinkedHashMap parseCaseUploadStatus(String jsonString) {
		
		LinkedHashMap jsonn = null;
    	JSONParser parser = null;
    	if (jsonString != null) {
    		parser = new JSONParser();
    		try {
    			// Callers read keys from the returned map directly; null means the input was null
    			// or could not be parsed.
    			jsonn = (LinkedHashMap) parser.parse(jsonString, getContainFactory());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    	}
		return jsonn;
	}
	
	/**
	 * Function to parse status report data
	 * @param jsonString
	 * @return LinkedHashMap object
	 */
	public static LinkedHashMap getStatusReportData(String jsonString) {
		
		// Same steps as parseCaseUploadStatus; the map is returned without extracting fields, so
		// callers pick the keys they need.
		LinkedHashMap jsonn = null;
    	JSONParser parser = null;
    	if (jsonString != null) {
    		parser = new JSONParser();
    		try {
    			jsonn = (LinkedHashMap) parser.parse(jsonString, getContainFactory());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    	}
		return jsonn;
	}
	
	/**
	 * The function to parse the application flag from JSON string
	 * @return flag value, 1 if not present
	 */
	public static int getApplicationFlag(String jsonString) {
    	
    	Map jsonn = null;
    	if (jsonString != null) {
    		JSONParser parser = new JSONParser();
    		try {
    			jsonn = (Map) parser.parse(jsonString, getContainFactory());
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
    	}

    	// Stays 1 when the string is null, unparseable, or has no result object.
    	int flag = 1;
    	if (jsonn != null) {
    		jsonn.get("status").toString();
			Map result = (Map) jsonn.get("result");
			if (result != null) {
				// value must be an integer in text form, for example a result of {"value":0} gives
				// 0; non-numeric text throws NumberFormatException, which is not caught.
				flag = Integer.parseInt(result.get("value").toString());
			}
		}
		return flag;
	}
}
