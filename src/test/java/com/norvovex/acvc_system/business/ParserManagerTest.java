/*
 * Plain JUnit tests of the JSON parsers, with no Android runtime. The QUESTION and CASE templates
 * are filled with String.format to build server responses. Each test checks how a parser treats
 * null, text that is not JSON, a refusal status code and a full answer.
 */
package com.norvovex.acvc_system.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.bean.UserBean;

import org.junit.Test;

import java.util.ArrayList;

public class ParserManagerTest {

    /**
     * One question object; the %s slot sets IsMandatory, so both "true" and "1" can be tried.
     */
    private static final String QUESTION = "{\"CaseID\":\"1\",\"QuestionId\":\"9\",\"QuestionDesc\":\"Q\",\"AnswerDesc\":\"A\",\"UpdatedAnswer\":\"\",\"UpdatedStatus\":\"\","
            + "\"SerialNo\":\"1\",\"CreatedDate\":\"d\",\"CustomerId\":\"c\",\"IsMandatory\":\"%s\",\"ErrorMessage\":\"e\",\"AnswerFieldType\":\"TextBox\","
            + "\"DataType\":\"TYPE_CLASS_TEXT\",\"QuestionLength\":\"5\"}";
    /**
     * One case object. The first %s is the case id, and the second is appended after
     * MandatorySign: either empty, or a QuestionList entry with its leading comma.
     */
    private static final String CASE = "{\"CaseID\":\"%s\",\"UserID\":\"7\",\"ClientId\":\"c\",\"ClientName\":\"n\",\"AllocationDate\":\"d\",\"CaseNo\":\"no\","
            + "\"CaseType\":\"t\",\"CustomerName\":\"cn\",\"CustomerLocation\":\"cl\",\"CustomerAddress\":\"ca\",\"ContactNo\":\"1\",\"Remarks\":\"r\","
            + "\"CaseStatus\":\"Pending\",\"VisitStatus\":\"\",\"Observations\":\"\",\"MandatoryImage\":\"2\",\"MandatorySign\":\"0\"%s}";

    @Test
    public void userDataNeedsAStatusAndKeepsWhatPrecedesAMissingKey() {
        // Null and text that is not JSON both give null rather than a user.
        assertNull(ParserManager.createUserData(null));
        assertNull(ParserManager.createUserData("Connection time out"));
        // A status without a result still gives a user, holding only the status code.
        UserBean refused = ParserManager.createUserData("{\"statuscode\":\"102\"}");
        assertEquals("102", refused.getStatusCode());
        assertNull(refused.getUserID());
        // Parsing stops at the first key it cannot read, so values set before it stay and later
        // ones stay null; here the user id is set and the role id is not.
        UserBean partial = ParserManager.createUserData("{\"statuscode\":\"101\",\"result\":{\"UserName\":\"a\",\"UserId\":\"7\",\"RoleID\":\"2\"}}");
        assertEquals("7", partial.getUserID());
        assertNull(partial.getRoleID());
    }

    @Test
    public void allottedListGivesOneStatusEntryFor102AndCasesWithTheirQuestions() {
        assertNull(ParserManager.createAllottedCaseList(null));
        // Status 102 gives a list of one entry carrying only the status, while 101 with no
        // AllocatedList gives an empty list.
        ArrayList<CaseDetails> none = ParserManager.createAllottedCaseList("{\"StatusCode\":\"102\"}");
        assertEquals(1, none.size());
        assertEquals("102", none.get(0).getStatusCode());
        assertTrue(ParserManager.createAllottedCaseList("{\"StatusCode\":\"101\"}").isEmpty());

        // Two cases: case 1 has two questions, one marked "true" and one marked "1", and case 2
        // has no QuestionList.
        ArrayList<CaseDetails> cases = ParserManager.createAllottedCaseList("{\"StatusCode\":\"101\",\"AllocatedList\":["
                + String.format(CASE, "1", ",\"QuestionList\":[" + String.format(QUESTION, "true") + "," + String.format(QUESTION, "1") + "]") + ","
                + String.format(CASE, "2", "") + "]}");
        assertEquals(2, cases.size());
        assertEquals("101", cases.get(1).getStatusCode());
        // Only the text "true" counts as mandatory; "1" does not.
        assertTrue(cases.get(0).getQuestionList().get(0).isMandatory());
        assertFalse(cases.get(0).getQuestionList().get(1).isMandatory());
        // A case without a QuestionList keeps a null list, not an empty one.
        assertNull(cases.get(1).getQuestionList());
    }

    @Test
    public void deletedListAndUploadAnswerAndApplicationFlag() {
        // The deleted list follows the same pattern: 102 gives one status entry, and 101 gives one
        // entry per item with the status copied onto it.
        assertEquals("102", ParserManager.createDeletedCaseList("{\"StatusCode\":\"102\"}").get(0).getStatusCode());
        ArrayList<CaseDetails> deleted = ParserManager.createDeletedCaseList("{\"StatusCode\":\"101\",\"DeletedList\":[{\"UserID\":\"7\",\"CaseID\":\"3\"}]}");
        assertEquals("3", deleted.get(0).getCaseId());
        assertEquals("101", deleted.get(0).getStatusCode());

        // The upload status comes back as a map keyed by the response's own names, and text that
        // is not JSON gives null.
        assertEquals("103", ParserManager.parseCaseUploadStatus("{\"statuscode\":\"103\",\"Message\":\"m\"}").get("statuscode"));
        assertNull(ParserManager.parseCaseUploadStatus("Error from server"));

        // The application flag is 1 when the text is null or has no result value, and 0 when the
        // result's value is "0".
        assertEquals(1, ParserManager.getApplicationFlag(null));
        assertEquals(1, ParserManager.getApplicationFlag("{\"status\":\"ok\"}"));
        assertEquals(0, ParserManager.getApplicationFlag("{\"status\":\"ok\",\"result\":{\"value\":\"0\"}}"));
    }
}
