/*
 * Wraps the HTTP calls the app makes to its case server. It downloads allocated and deleted case
 * lists as raw text, posts case-status updates and completed case surveys as JSON, and uploads
 * image and log files as multipart forms. Every method is static, builds its own client (OkHttp,
 * Apache DefaultHttpClient or HttpURLConnection) and shares no state with the others. Their common
 * inputs are Constants.SERVER, with port 8030 for the JSON API and 8026 for file uploads, and the
 * Constants.messageDetails strings returned in place of caught exceptions, so callers spot a
 * failure by comparing the returned string with those messages. Every request runs synchronously
 * on the calling thread, so on Android these methods must be called off the main thread.
 */
package com.norvovex.acvc_system.api;

import android.util.Log;

import com.google.gson.Gson;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.utils.Constants;
import com.norvovex.acvc_system.utils.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and no instance state, so concurrent calls from different threads touch nothing in
 * common here. Each method opens, uses and drops its own client.
 */
public class CaseApi {
    /**
     * Posts a fixed closed-case survey to the ClosedAllocationDetail endpoint through OkHttp and
     * returns the response body as text. IOException and any other exception raised inside the try
     * both come back as the EXCEPTION message rather than being thrown.
     */
    public static String testOkHttpClient() {
        // A fresh OkHttpClient per call means a new connection pool and dispatcher each time, so
        // nothing is reused between calls. Its default timeouts apply here, not the 30-second
        // limits set on the Apache and HttpURLConnection paths.
        final OkHttpClient client = new OkHttpClient();
        // The charset in this media type is what RequestBody.create uses to turn the String into
        // bytes, so the body goes out as UTF-8 and the Content-Type header carries the same
        // charset.
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        // HttpUrl.parse returns null for a string it cannot read as an http or https URL. Because
        // this line sits before the try, a bad Constants.SERVER would reach the caller as a
        // NullPointerException instead of the EXCEPTION message.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(Constants.SERVER + ":8030/api/Application/ClosedAllocationDetail").newBuilder();

        // Literal JSON body: case-level keys such as CaseId, CaseStatus, Latitude and Location,
        // then a SurveyData array of 31 question objects numbered by serialNo 1 to 31. Answered
        // questions carry updatedAnswer with updatedStatus "1", and several DropDownList entries
        // keep their choices in answerDesc as one caret-separated string. The Java escape \\/ puts
        // \/ on the wire, which any JSON parser reads as a plain slash, so "b-1\\/12" arrives as
        // b-1/12.
        String postBody = "{" +
                "\"CaseId\":\"1103242\"," +
                "\"UserId\":\"469\"," +
                "\"VisitTime\":\"1\\/12\\/2020 15:8:18 PM\"," +
                "\"CaseStatus\":\"CLOSED\"," +
                "\"VisitStatus\":\"Traced\"," +
                "\"Observations\":\"met with cm and he is staying here from 4 years on rent neighbour one and neighbour two neighborhor confirmed \"," +
                "\"Active\":\"1\"," +
                "\"Latitude\":12.3456789," +
                "\"Longitude\":76.5432109," +
                "\"Location\":\"1 Sample Street, Sample Town 000000, India\"," +
                "\"SurveyData\":[" +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"340780\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"CASE NO\"," +
                "\"questionId\":\"5\"," +
                "\"serialNo\":\"1\"," +
                "\"updatedAnswer\":\"340780\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"Sample Town\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Location.\"," +
                "\"questionId\":\"2\"," +
                "\"serialNo\":\"2\"," +
                "\"updatedAnswer\":\"Sample Town\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"SAMPLE\u00a0 APPLICANT\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Applicant Name\"," +
                "\"questionId\":\"1\"," +
                "\"serialNo\":\"3\"," +
                "\"updatedAnswer\":\"SAMPLE\u00a0 APPLICANT\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"b-1\\/12, street no -3,sample colony Landmark:sample apartment-000000,Sample Town-000000,LandmarkNA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Address\"," +
                "\"questionId\":\"3\"," +
                "\"serialNo\":\"4\"," +
                "\"updatedAnswer\":\"b-1\\/12, street no -3,sample colony Landmark:sample apartment-000000\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"9000000000\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Alternate Telephone\"," +
                "\"questionId\":\"4\"," +
                "\"serialNo\":\"5\"," +
                "\"updatedAnswer\":\"9000000000\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"SAMPLECLIENT\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"DSA\\/Client Name\"," +
                "\"questionId\":\"840\"," +
                "\"serialNo\":\"6\"," +
                "\"updatedAnswer\":\"SAMPLECLIENT\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"SAMPLECLIENT\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Dealer Address\"," +
                "\"questionId\":\"898\"," +
                "\"serialNo\":\"7\"," +
                "\"updatedAnswer\":\"SAMPLECLIENT\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"PDA240\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"PDA No\"," +
                "\"questionId\":\"679\"," +
                "\"serialNo\":\"8\"," +
                "\"updatedAnswer\":\"PDA240\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"SAMPLE FOS\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"FOS Name\"," +
                "\"questionId\":\"462\"," +
                "\"serialNo\":\"9\"," +
                "\"updatedAnswer\":\"SAMPLE FOS\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Enter Pincode\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"000000\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Pincode\"," +
                "\"questionId\":\"6\"," +
                "\"serialNo\":\"10\"," +
                "\"updatedAnswer\":\"000000\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Please Enter Landmark\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"NA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Landmark\"," +
                "\"questionId\":\"231\"," +
                "\"serialNo\":\"11\"," +
                "\"updatedAnswer\":\"NA\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"NA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Father Name\"," +
                "\"questionId\":\"708\"," +
                "\"serialNo\":\"12\"," +
                "\"updatedAnswer\":\"NA\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"Date\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"NA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Date Of Birth\"," +
                "\"questionId\":\"15\"," +
                "\"serialNo\":\"13\"," +
                "\"updatedAnswer\":\"NA\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Product\"," +
                "\"questionId\":\"867\"," +
                "\"serialNo\":\"14\"," +
                "\"updatedAnswer\":\"\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Person Contacted\"," +
                "\"questionId\":\"779\"," +
                "\"serialNo\":\"15\"," +
                "\"updatedAnswer\":\"sample applicant\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Select Relationship\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"^^Self^Spouse^Children^Mother^Father^Sister^Brother^Bhabhi^Neighbours^Employee^Relative^Others^Self\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Relationship\"," +
                "\"questionId\":\"557\"," +
                "\"serialNo\":\"16\"," +
                "\"updatedAnswer\":\"Self\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Select Residing Since\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"^^&lt; 1 Year^1 To 2 Years^2 To 3 Years^3 To 5 Years^5 To 10 Years^&lt; 1 Year^NA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Residing Since\"," +
                "\"questionId\":\"871\"," +
                "\"serialNo\":\"17\"," +
                "\"updatedAnswer\":\"3 To 5 Years\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"select Option\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"^^Self^Company Provided^Parents^Rented With Family^Govt.Provided^Relative^Owned^Bachelor Accommodation \\/ Hostel^Rented Bachelor^Not Confirmed\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Ownership..\"," +
                "\"questionId\":\"686\"," +
                "\"serialNo\":\"18\"," +
                "\"updatedAnswer\":\"Rented With Family\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Select Marital Status\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"^^Married^Single^NA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Marital Status\"," +
                "\"questionId\":\"772\"," +
                "\"serialNo\":\"19\"," +
                "\"updatedAnswer\":\"Married\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Family Members\"," +
                "\"questionId\":\"773\"," +
                "\"serialNo\":\"20\"," +
                "\"updatedAnswer\":\"4\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"No Of Dependents\"," +
                "\"questionId\":\"724\"," +
                "\"serialNo\":\"21\"," +
                "\"updatedAnswer\":\"1\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Working Since\"," +
                "\"questionId\":\"786\"," +
                "\"serialNo\":\"22\"," +
                "\"updatedAnswer\":\"3 years\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Select Nature of Job\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Nature of Job\"," +
                "\"questionId\":\"875\"," +
                "\"serialNo\":\"23\"," +
                "\"updatedAnswer\":\"sales\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Enter Monthly Income\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Monthly Income\"," +
                "\"questionId\":\"882\"," +
                "\"serialNo\":\"24\"," +
                "\"updatedAnswer\":\"25000\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"\"," +
                "\"IsMandatory\":false," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Distance From Dealer (Km)\"," +
                "\"questionId\":\"732\"," +
                "\"serialNo\":\"25\"," +
                "\"updatedAnswer\":\"\"," +
                "\"updatedStatus\":\"\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Enter Neighbour Name 1\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Neighbour Name 1\"," +
                "\"questionId\":\"813\"," +
                "\"serialNo\":\"26\"," +
                "\"updatedAnswer\":\"neighbour one\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Enter Address 1\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Address 1\"," +
                "\"questionId\":\"814\"," +
                "\"serialNo\":\"27\"," +
                "\"updatedAnswer\":\"12\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Enter Neighbour Name 2\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Neighbour Name 2\"," +
                "\"questionId\":\"815\"," +
                "\"serialNo\":\"28\"," +
                "\"updatedAnswer\":\"neighbour two\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"TextBox\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Enter Address 2\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Address 2\"," +
                "\"questionId\":\"816\"," +
                "\"serialNo\":\"29\"," +
                "\"updatedAnswer\":\"12\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Select Option\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"^^known to applicant^Do not know the applicant^NA\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Neighbour Feedback\"," +
                "\"questionId\":\"817\"," +
                "\"serialNo\":\"30\"," +
                "\"updatedAnswer\":\"known to applicant\"," +
                "\"updatedStatus\":\"1\"" +
                "}," +
                "{" +
                "\"AnswerFieldType\":\"DropDownList\"," +
                "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                "\"ErrorMessage\":\"Select Overall Status\"," +
                "\"IsMandatory\":true," +
                "\"QuestionLength\":\"\"," +
                "\"answerDesc\":\"^^Positive^Negative\"," +
                "\"caseId\":\"1103242\"," +
                "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                "\"customerId\":\"971102\"," +
                "\"questionDesc\":\"Overall Status\"," +
                "\"questionId\":\"803\"," +
                "\"serialNo\":\"31\"," +
                "\"updatedAnswer\":\"Positive\"," +
                "\"updatedStatus\":\"1\"" +
                "}" +
                "]" +
                "}";
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, postBody);
        // The builder percent-encodes the query values and appends them to the parsed base URL,
        // giving SERVER:8030/api/Application/ClosedAllocationDetail?CaseId=1103243&UserId=466.
        // These query values are separate from the CaseId and UserId inside the JSON body.
        String url = urlBuilder
                .addQueryParameter("CaseId", "1103243")
                .addQueryParameter("UserId", "466")
                .build()
                .toString();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        // Calling post(body) on the builder is what makes this a POST. Without it, Request.Builder
        // defaults to GET, which cannot carry a body.
        Request request = builder.build();
        try {
            // execute() blocks until the response headers arrive. Connection refusal, DNS failure
            // or a timeout surface as IOException and are handled by the first catch.
            Response response = client.newCall(request).execute();
            response.body().byteStream();
            // The body is returned whatever the status code, so a 500 error page comes back as if
            // it were a normal reply. string() reads the whole body into memory and closes it,
            // which also frees the connection.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            // Covers network and I/O failures. The stack trace goes to standard error, and the
            // caller only sees the generic EXCEPTION text.
            return Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            // Reached for runtime failures such as a NullPointerException from a missing body.
            // This catch must stay after the IOException catch, because Java rejects a subclass
            // catch placed after its superclass.
            Log.e("UPLOAD_CASE_DETAILS", "Exception: " + e);
            return Constants.messageDetails.EXCEPTION.getMessage();
        }
    }

    /**
     * Sends the same fixed survey as testOkHttpClient through HttpURLConnection. It returns the
     * first response line on HTTP 200, "false : <code>" for any other status, and the EXCEPTION
     * message on failure.
     */
    public static String testUploadCaseDetails1() {
        HttpURLConnection conn;
        // This targets the same endpoint as testOkHttpClient but adds no query string; the case
        // and user ids travel only inside the JSON body.
        String postUrl = Constants.SERVER + ":8030/api/Application/ClosedAllocationDetail";

        try {

            URL url = new URL(postUrl);

            // postParam is built and logged but never written to the connection. The bytes
            // actually sent are the message literal further down.
            JSONObject postParam = new JSONObject();
            postParam.put("name", "abc");
            postParam.put("email", "user@mail.example");
            Log.e("params", postParam.toString());


            // openConnection only creates the connection object. No socket is opened until the
            // output stream is requested, which is why all the setters below can still change the
            // request.
            conn = (HttpURLConnection) url.openConnection();

            // Both limits are in milliseconds. The read timeout bounds each wait for incoming
            // data, and the connect timeout bounds the TCP handshake, so a stalled server fails
            // after about 30 seconds with a SocketTimeoutException, an IOException.
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            // setDoOutput(true) is needed to obtain an output stream for the request body.
            // setDoInput(true) repeats the default and keeps the response readable.
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // Requesting the output stream connects and commits the method and headers. Any
            // setRequestProperty or setRequestMethod call made after this point throws
            // IllegalStateException.
            OutputStream os = conn.getOutputStream();
            // The writer encodes as UTF-8 to match what a JSON content type implies. The
            // Content-Type header set above names no charset, so the server has to assume one.
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // Same 31-question body as postBody in testOkHttpClient, character for character,
            // including the \/ escapes and the non-breaking space.
            String message = "{" +
                    "\"CaseId\":\"1103242\"," +
                    "\"UserId\":\"469\"," +
                    "\"VisitTime\":\"1\\/12\\/2020 15:8:18 PM\"," +
                    "\"CaseStatus\":\"CLOSED\"," +
                    "\"VisitStatus\":\"Traced\"," +
                    "\"Observations\":\"met with cm and he is staying here from 4 years on rent neighbour one and neighbour two neighborhor confirmed \"," +
                    "\"Active\":\"1\"," +
                    "\"Latitude\":12.3456789," +
                    "\"Longitude\":76.5432109," +
                    "\"Location\":\"1 Sample Street, Sample Town 000000, India\"," +
                    "\"SurveyData\":[" +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"340780\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"CASE NO\"," +
                    "\"questionId\":\"5\"," +
                    "\"serialNo\":\"1\"," +
                    "\"updatedAnswer\":\"340780\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"Sample Town\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Location.\"," +
                    "\"questionId\":\"2\"," +
                    "\"serialNo\":\"2\"," +
                    "\"updatedAnswer\":\"Sample Town\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"SAMPLE\u00a0 APPLICANT\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Applicant Name\"," +
                    "\"questionId\":\"1\"," +
                    "\"serialNo\":\"3\"," +
                    "\"updatedAnswer\":\"SAMPLE\u00a0 APPLICANT\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"b-1\\/12, street no -3,sample colony Landmark:sample apartment-000000,Sample Town-000000,LandmarkNA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Address\"," +
                    "\"questionId\":\"3\"," +
                    "\"serialNo\":\"4\"," +
                    "\"updatedAnswer\":\"b-1\\/12, street no -3,sample colony Landmark:sample apartment-000000\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"9000000000\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Alternate Telephone\"," +
                    "\"questionId\":\"4\"," +
                    "\"serialNo\":\"5\"," +
                    "\"updatedAnswer\":\"9000000000\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"SAMPLECLIENT\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"DSA\\/Client Name\"," +
                    "\"questionId\":\"840\"," +
                    "\"serialNo\":\"6\"," +
                    "\"updatedAnswer\":\"SAMPLECLIENT\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"SAMPLECLIENT\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Dealer Address\"," +
                    "\"questionId\":\"898\"," +
                    "\"serialNo\":\"7\"," +
                    "\"updatedAnswer\":\"SAMPLECLIENT\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"PDA240\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"PDA No\"," +
                    "\"questionId\":\"679\"," +
                    "\"serialNo\":\"8\"," +
                    "\"updatedAnswer\":\"PDA240\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"SAMPLE FOS\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"FOS Name\"," +
                    "\"questionId\":\"462\"," +
                    "\"serialNo\":\"9\"," +
                    "\"updatedAnswer\":\"SAMPLE FOS\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Enter Pincode\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"000000\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Pincode\"," +
                    "\"questionId\":\"6\"," +
                    "\"serialNo\":\"10\"," +
                    "\"updatedAnswer\":\"000000\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Please Enter Landmark\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"NA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Landmark\"," +
                    "\"questionId\":\"231\"," +
                    "\"serialNo\":\"11\"," +
                    "\"updatedAnswer\":\"NA\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"NA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Father Name\"," +
                    "\"questionId\":\"708\"," +
                    "\"serialNo\":\"12\"," +
                    "\"updatedAnswer\":\"NA\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"Date\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"NA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Date Of Birth\"," +
                    "\"questionId\":\"15\"," +
                    "\"serialNo\":\"13\"," +
                    "\"updatedAnswer\":\"NA\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Product\"," +
                    "\"questionId\":\"867\"," +
                    "\"serialNo\":\"14\"," +
                    "\"updatedAnswer\":\"\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Person Contacted\"," +
                    "\"questionId\":\"779\"," +
                    "\"serialNo\":\"15\"," +
                    "\"updatedAnswer\":\"sample applicant\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Select Relationship\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"^^Self^Spouse^Children^Mother^Father^Sister^Brother^Bhabhi^Neighbours^Employee^Relative^Others^Self\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Relationship\"," +
                    "\"questionId\":\"557\"," +
                    "\"serialNo\":\"16\"," +
                    "\"updatedAnswer\":\"Self\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Select Residing Since\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"^^&lt; 1 Year^1 To 2 Years^2 To 3 Years^3 To 5 Years^5 To 10 Years^&lt; 1 Year^NA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Residing Since\"," +
                    "\"questionId\":\"871\"," +
                    "\"serialNo\":\"17\"," +
                    "\"updatedAnswer\":\"3 To 5 Years\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"select Option\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"^^Self^Company Provided^Parents^Rented With Family^Govt.Provided^Relative^Owned^Bachelor Accommodation \\/ Hostel^Rented Bachelor^Not Confirmed\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Ownership..\"," +
                    "\"questionId\":\"686\"," +
                    "\"serialNo\":\"18\"," +
                    "\"updatedAnswer\":\"Rented With Family\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Select Marital Status\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"^^Married^Single^NA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Marital Status\"," +
                    "\"questionId\":\"772\"," +
                    "\"serialNo\":\"19\"," +
                    "\"updatedAnswer\":\"Married\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Family Members\"," +
                    "\"questionId\":\"773\"," +
                    "\"serialNo\":\"20\"," +
                    "\"updatedAnswer\":\"4\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"No Of Dependents\"," +
                    "\"questionId\":\"724\"," +
                    "\"serialNo\":\"21\"," +
                    "\"updatedAnswer\":\"1\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Working Since\"," +
                    "\"questionId\":\"786\"," +
                    "\"serialNo\":\"22\"," +
                    "\"updatedAnswer\":\"3 years\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Select Nature of Job\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Nature of Job\"," +
                    "\"questionId\":\"875\"," +
                    "\"serialNo\":\"23\"," +
                    "\"updatedAnswer\":\"sales\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Enter Monthly Income\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Monthly Income\"," +
                    "\"questionId\":\"882\"," +
                    "\"serialNo\":\"24\"," +
                    "\"updatedAnswer\":\"25000\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"\"," +
                    "\"IsMandatory\":false," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Distance From Dealer (Km)\"," +
                    "\"questionId\":\"732\"," +
                    "\"serialNo\":\"25\"," +
                    "\"updatedAnswer\":\"\"," +
                    "\"updatedStatus\":\"\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Enter Neighbour Name 1\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Neighbour Name 1\"," +
                    "\"questionId\":\"813\"," +
                    "\"serialNo\":\"26\"," +
                    "\"updatedAnswer\":\"neighbour one\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Enter Address 1\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Address 1\"," +
                    "\"questionId\":\"814\"," +
                    "\"serialNo\":\"27\"," +
                    "\"updatedAnswer\":\"12\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Enter Neighbour Name 2\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Neighbour Name 2\"," +
                    "\"questionId\":\"815\"," +
                    "\"serialNo\":\"28\"," +
                    "\"updatedAnswer\":\"neighbour two\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"TextBox\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Enter Address 2\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Address 2\"," +
                    "\"questionId\":\"816\"," +
                    "\"serialNo\":\"29\"," +
                    "\"updatedAnswer\":\"12\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Select Option\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"^^known to applicant^Do not know the applicant^NA\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Neighbour Feedback\"," +
                    "\"questionId\":\"817\"," +
                    "\"serialNo\":\"30\"," +
                    "\"updatedAnswer\":\"known to applicant\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}," +
                    "{" +
                    "\"AnswerFieldType\":\"DropDownList\"," +
                    "\"DataType\":\"TYPE_CLASS_TEXT\"," +
                    "\"ErrorMessage\":\"Select Overall Status\"," +
                    "\"IsMandatory\":true," +
                    "\"QuestionLength\":\"\"," +
                    "\"answerDesc\":\"^^Positive^Negative\"," +
                    "\"caseId\":\"1103242\"," +
                    "\"createdDate\":\"1\\/11\\/2020 1:43:16 PM\"," +
                    "\"customerId\":\"971102\"," +
                    "\"questionDesc\":\"Overall Status\"," +
                    "\"questionId\":\"803\"," +
                    "\"serialNo\":\"31\"," +
                    "\"updatedAnswer\":\"Positive\"," +
                    "\"updatedStatus\":\"1\"" +
                    "}" +
                    "]" +
                    "}";
            // The whole body passes through the buffered writer. Nothing reaches the socket until
            // the flush below or the buffer fills.
            writer.write(message);

            // Flushing and closing finish the request body before the response is read. Closing
            // the BufferedWriter also closes the OutputStreamWriter and os beneath it.
            writer.flush();
            writer.close();
            os.close();

            // getResponseCode blocks until the status line arrives and throws IOException if the
            // connection fails or the read timeout expires.
            int responseCode = conn.getResponseCode();
            // Only an exact 200 reads the body. A 201 Created or a 204 goes to the else branch, so
            // a 201 reply yields "false : 201".
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // InputStreamReader without a charset uses the platform default, which on Android
                // is UTF-8.
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Starts empty, so a 200 reply with an empty body returns "".
                StringBuffer sb = new StringBuffer("");
                String line;
                // Only the first line of the response is read
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                    break;
                }
                in.close();
                return sb.toString();
            } else {
                // Produces text such as "false : 500". A caller that only checks for the EXCEPTION
                // message would treat this as a normal server reply.
                return new String("false : " + responseCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, including the timeouts configured above, is reported only as the
            // generic EXCEPTION text.
            return Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            // Catches the JSONException the postParam puts could declare, and any runtime failure,
            // and reports them the same way as I/O errors.
            Log.e("UPLOAD_CASE_DETAILS", "Exception: " + e);
            return Constants.messageDetails.EXCEPTION.getMessage();
        }
    }

    /**
     * Fetches the cases allocated to a user with a GET through the Apache client and returns the
     * whole body as text, one "\n" after each line. Any I/O failure returns
     * CONNECTION_TIME_OUT_MSG instead.
     */
    public static String getAllocatedCases(String userId) {
        // userId goes into the query string without encoding. For userId "469" the request is
        // SERVER:8030/api/application/GetAllocatedV1?UserId=469. A value containing a space makes
        // HttpGet's URI parsing throw IllegalArgumentException, which the IOException catch below
        // does not handle.
        HttpGet allocatedRequest = new HttpGet(Constants.SERVER + ":8030/api/application/GetAllocatedV1?UserId=" + userId);
        BasicHttpParams httpParameters = new BasicHttpParams();
        // The connection timeout bounds how long the connect step may take. The socket (SO)
        // timeout bounds each wait for data once connected. Both are 30000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        // A new DefaultHttpClient per call, so connections are neither pooled nor reused across
        // calls.
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);

        try {
            // execute() returns for any HTTP status, so an error page from the server is read and
            // returned just like a case list.
            HttpResponse response = client.execute(allocatedRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            StringBuilder stringBuilder = new StringBuilder();
            String currentLine;
            // readLine drops each line ending, and the loop appends "\n" in its place. A body
            // "a\r\nb" comes back as "a\nb\n", and an empty body as "".
            while ((currentLine = reader.readLine()) != null)
                stringBuilder.append(currentLine + "\n");
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // Every IOException maps to the timeout message, whether it was a real timeout, a
            // refused connection or an unknown host.
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Same GET-and-read-all pattern as getAllocatedCases, against the GetDeletedCases endpoint.
     */
    public static String getDeletedCases(String userId) {
        // userId is appended unencoded, exactly as in getAllocatedCases, so the same URI rules
        // apply to its characters.
        HttpGet deletedCasesRequest = new HttpGet(Constants.SERVER + ":8030/api/application/GetDeletedCases?UserId=" + userId);
        BasicHttpParams httpParameters = new BasicHttpParams();
        // These are the same 30-second connect and socket timeouts used by the other Apache-based
        // methods.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);

        try {
            HttpResponse response = client.execute(deletedCasesRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuilder stringBuilder = new StringBuilder();
            String currentLine;
            // Every line of the body is kept and normalised to end with "\n". Callers parsing the
            // result must allow for the trailing newline.
            while ((currentLine = reader.readLine()) != null) {
                stringBuilder.append(currentLine + "\n");
            }
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // An unreachable server, an unknown host or a real timeout all produce this one
            // message.
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * Posts a batch status update through the Apache client and returns only the first line of the
     * reply. Both I/O and JSON failures return CONNECTION_TIME_OUT_MSG.
     */
    public static String updateCaseStatusOld(String userId, ArrayList<CaseDetails> caseDetailsArrayList) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);
        JSONObject jsonObj = new JSONObject();
        try {
            // The key is spelled Userid here, while the case upload bodies use UserId. Each
            // endpoint gets the spelling written in its own method.
            jsonObj.put("Userid", userId);
            // Type is always sent as the string "1". This method offers no way to send another
            // value.
            jsonObj.put("Type", "1");
            // Gson turns the list into JSON text, and org.json parses it back so it can be nested
            // as a real array rather than a quoted string. An empty list gives "[]". A null list
            // makes Gson produce "null", which JSONArray rejects with a JSONException, caught
            // below.
            jsonObj.put("CaseData",
                    new JSONArray(new Gson().toJson(caseDetailsArrayList)));
            // StringEntity(String) encodes with ISO-8859-1 by default, unlike the OkHttp methods,
            // which send UTF-8. Characters outside that set cannot be carried correctly.
            StringEntity params = new StringEntity(jsonObj.toString());
            // This sets Content-Type on the entity itself, so the POST carries application/json
            // with no charset parameter.
            params.setContentType(new BasicHeader("Content-Type", "application/json"));
            HttpPost httpPost = new HttpPost(Constants.SERVER + ":8030/api/Application/UpdateCaseStatus");
            httpPost.setEntity(params);
            // Blocks until the server answers or one of the 30-second limits expires. Any status
            // code is accepted.
            HttpResponse response = client.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            // Only the first line of the body is returned. An empty body makes readLine return
            // null, so this method can return null.
            return reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            // Timeouts, refused connections and other I/O errors all come back as the timeout
            // message.
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON building failure, such as a null list, also returns the timeout message, so
            // callers cannot tell it apart from a network problem.
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }
    }

    /**
     * OkHttp version of the status update. It sends the same Userid/Type/CaseData body and returns
     * the server body only on HTTP 200. Other statuses return "Error from server", a JSONException
     * returns JSON_EXCEPTION, and any other exception returns EXCEPTION.
     */
    public static String updateCaseStatus(String userId, ArrayList<CaseDetails> caseDetailsArrayList) {
        final OkHttpClient client = new OkHttpClient();
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObj = new JSONObject();
        // Every path below assigns this before it is logged and returned. It stays "" only when a
        // 200 reply has an empty body.
        String strResponse = "";
        try {

            // This parse sits inside the try, so an unparsable server URL ends up in the generic
            // catch and returns the EXCEPTION message rather than throwing.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constants.SERVER + ":8030/api/Application/UpdateCaseStatus").newBuilder();
            jsonObj.put("Userid", userId);
            jsonObj.put("Type", "1");
            // Same Gson-to-JSONArray round trip as updateCaseStatusOld. A null list raises the
            // JSONException handled below.
            jsonObj.put("CaseData", new JSONArray(new Gson().toJson(caseDetailsArrayList)));

            // No query parameters are added, so the URL is just the parsed base address, and all
            // data travels in the body.
            String url = urlBuilder.build().toString();
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonObj.toString());
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            Request request = builder.build();

            // Blocks the calling thread until the response headers arrive, with OkHttp's default
            // timeouts.
            Response response = client.newCall(request).execute();

            // Only exactly 200 counts as success. A 201 or 204 from the server is reported as
            // "Error from server".
            if (response.code() == HttpURLConnection.HTTP_OK) {
                strResponse = response.body().string();
            } else {
                // Closing a response whose body will not be read frees its connection for the
                // client.
                response.close();
                strResponse = "Error from server";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON failures are reported apart from network errors here, unlike
            // updateCaseStatusOld, which folds both into the timeout message.
            strResponse = Constants.messageDetails.JSON_EXCEPTION.getMessage();
            Log.e("UPDATE_CASE_STATUS", "Exception: " + Constants.messageDetails.JSON_EXCEPTION.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // Covers IOException from the call, the NullPointerException from an unparsable URL
            // and any other runtime failure.
            strResponse = Constants.messageDetails.EXCEPTION.getMessage();
            Log.e("UPDATE_CASE_STATUS", "Exception: " + e);
        }
        // The result is logged at error level on every path, successes included.
        Log.e("UPDATE_CASE_STATUS", "Status: " + strResponse);
        return strResponse;
    }

    /**
     * Builds the closed-case JSON from a CaseDetails object and posts it to ClosedAllocationDetail
     * with OkHttp. It returns the server body on HTTP 200, "Error from server" for other statuses,
     * and JSON_EXCEPTION or EXCEPTION when building or sending fails.
     */
    public static String uploadCaseDetails(CaseDetails caseDetails) {

        final OkHttpClient client = new OkHttpClient();
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObj = new JSONObject();
        String strResponse = "";
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(Constants.SERVER + ":8030/api/Application/ClosedAllocationDetail").newBuilder();
            // For object values, JSONObject.put removes the key when the value is null, so any
            // getter that returns null leaves its key out of the body instead of sending a JSON
            // null.
            jsonObj.put("CaseId", caseDetails.getCaseId());
            jsonObj.put("UserId", caseDetails.getUserId());
            jsonObj.put("VisitTime", caseDetails.getVisitTime());
            jsonObj.put("CaseStatus", caseDetails.getCaseStatus());
            jsonObj.put("VisitStatus", caseDetails.getVisitStatus());
            jsonObj.put("Observations", caseDetails.getObservations());
            // Active is always sent as "1", whatever the CaseDetails holds.
            jsonObj.put("Active", "1");
            jsonObj.put("Latitude", caseDetails.getLatitude());
            jsonObj.put("Longitude", caseDetails.getLongitude());
            jsonObj.put("Location", caseDetails.getGpsLocation());
            // The question list goes through Gson and back into org.json, so each entry's keys are
            // whatever names Gson gives its fields. A null list raises the JSONException caught
            // below.
            jsonObj.put("SurveyData",
                    new JSONArray(new Gson().toJson(caseDetails.getQuestionList())));

            String url = urlBuilder.build().toString();
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonObj.toString());
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            Request request = builder.build();

            Response response = client.newCall(request).execute();

            // Only an exact 200 is taken as success. Any other code goes to the else branch.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // The whole body is returned as the result, and an empty 200 reply gives "".
                strResponse = response.body().string();
            } else {
                response.close();
                // A fixed marker string for non-200 replies, which the caller can compare against.
                strResponse = "Error from server";

                // Write request & response json string in file
                String LOG_DIR_PATH = Constants.APP_ROOT + File.separator + "Logs";
                // Combines case and user ids, so case 1103242 for user 469 gives
                // 1103242_469_req_res.log in the Logs folder under Constants.APP_ROOT.
                String LOG_FILE_NAME = caseDetails.getCaseId() + "_" + caseDetails.getUserId() + "_req_res.log";
                if (LOG_DIR_PATH != null) {
                    String data = "request: " + jsonObj.toString() + "\nresponse: " + response.body().string();
                    Utility.writeToFile(data, LOG_DIR_PATH, LOG_FILE_NAME);
                    String uploadStatus = ApiManager.uploadLogFile(new File(LOG_DIR_PATH + "/" + LOG_FILE_NAME));
                    Log.d("REQ_RES_LOG_UPLOAD", uploadStatus);

                    if ("SUCCESS".equalsIgnoreCase(uploadStatus)) {
                        Utility.writeToFile(data, LOG_DIR_PATH + File.separator + "Sent", LOG_FILE_NAME);
                        Utility.deleteFile(new File(LOG_DIR_PATH + "/" + LOG_FILE_NAME));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // JSON building failures return JSON_EXCEPTION and are logged with that same text
            // rather than the exception itself.
            strResponse = Constants.messageDetails.JSON_EXCEPTION.getMessage();
            Log.e("UPLOAD_CASE_DETAILS", "Exception: " + Constants.messageDetails.JSON_EXCEPTION.getMessage());
        } catch (Exception e) {
            // Everything else, including IOException from the call, an unparsable URL or a runtime
            // error, returns EXCEPTION. The exception is written to the error log.
            strResponse = Constants.messageDetails.EXCEPTION.getMessage();
            Log.e("UPLOAD_CASE_DETAILS", "Exception: " + e);
        }
        return strResponse;
    }

    /**
     * Parses the fixed survey into a JSONObject, posts it to ClosedAllocationDetail through the
     * Apache client, and returns the first line of the reply. Every failure returns the EXCEPTION
     * message.
     */
    public static String testUploadCaseDetails() {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);
        try {

            // The literal is parsed before anything is sent. A syntax error in it throws
            // JSONException, which the final catch turns into the EXCEPTION message without any
            // network traffic. The tabs and newlines are only layout and do not survive parsing.
            JSONObject jsonObj = new JSONObject(
                    "{\n" +
                        "\t\"CaseId\":\"1103242\",\n" +
                        "\t\"UserId\":\"469\",\n" +
                        "\t\"VisitTime\":\"1/12/2020 15:8:18 PM\",\n" +
                        "\t\"CaseStatus\":\"CLOSED\",\n" +
                        "\t\"VisitStatus\":\"Traced\",\n" +
                        "\t\"Observations\":\"met with cm and he is staying here from 4 years on rent neighbour one and neighbour two neighborhor confirmed \",\n" +
                        "\t\"Active\":\"1\",\n" +
                        "\t\"Latitude\":12.3456789,\n" +
                        "\t\"Longitude\":76.5432109,\n" +
                        "\t\"Location\":\"1 Sample Street, Sample Town 000000, India\",\n" +
                        "\t\"SurveyData\":[\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"340780\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"CASE NO\",\n" +
                                "\t\t\t\"questionId\":\"5\",\n" +
                                "\t\t\t\"serialNo\":\"1\",\n" +
                                "\t\t\t\"updatedAnswer\":\"340780\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"Sample Town\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Location.\",\n" +
                                "\t\t\t\"questionId\":\"2\",\n" +
                                "\t\t\t\"serialNo\":\"2\",\n" +
                                "\t\t\t\"updatedAnswer\":\"Sample Town\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"SAMPLE\u00A0 APPLICANT\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Applicant Name\",\n" +
                                "\t\t\t\"questionId\":\"1\",\n" +
                                "\t\t\t\"serialNo\":\"3\",\n" +
                                "\t\t\t\"updatedAnswer\":\"SAMPLE\u00A0 APPLICANT\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"b-1/12, street no -3,sample colony Landmark:sample apartment-000000,Sample Town-000000,LandmarkNA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Address\",\n" +
                                "\t\t\t\"questionId\":\"3\",\n" +
                                "\t\t\t\"serialNo\":\"4\",\n" +
                                "\t\t\t\"updatedAnswer\":\"b-1/12, street no -3,sample colony Landmark:sample apartment-000000\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"9000000000\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Alternate Telephone\",\n" +
                                "\t\t\t\"questionId\":\"4\",\n" +
                                "\t\t\t\"serialNo\":\"5\",\n" +
                                "\t\t\t\"updatedAnswer\":\"9000000000\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"SAMPLECLIENT\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"DSA/Client Name\",\n" +
                                "\t\t\t\"questionId\":\"840\",\n" +
                                "\t\t\t\"serialNo\":\"6\",\n" +
                                "\t\t\t\"updatedAnswer\":\"SAMPLECLIENT\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"SAMPLECLIENT\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Dealer Address\",\n" +
                                "\t\t\t\"questionId\":\"898\",\n" +
                                "\t\t\t\"serialNo\":\"7\",\n" +
                                "\t\t\t\"updatedAnswer\":\"SAMPLECLIENT\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"PDA240\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"PDA No\",\n" +
                                "\t\t\t\"questionId\":\"679\",\n" +
                                "\t\t\t\"serialNo\":\"8\",\n" +
                                "\t\t\t\"updatedAnswer\":\"PDA240\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"SAMPLE FOS\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"FOS Name\",\n" +
                                "\t\t\t\"questionId\":\"462\",\n" +
                                "\t\t\t\"serialNo\":\"9\",\n" +
                                "\t\t\t\"updatedAnswer\":\"SAMPLE FOS\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Enter Pincode\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"000000\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Pincode\",\n" +
                                "\t\t\t\"questionId\":\"6\",\n" +
                                "\t\t\t\"serialNo\":\"10\",\n" +
                                "\t\t\t\"updatedAnswer\":\"000000\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Please Enter Landmark\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"NA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Landmark\",\n" +
                                "\t\t\t\"questionId\":\"231\",\n" +
                                "\t\t\t\"serialNo\":\"11\",\n" +
                                "\t\t\t\"updatedAnswer\":\"NA\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"NA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Father Name\",\n" +
                                "\t\t\t\"questionId\":\"708\",\n" +
                                "\t\t\t\"serialNo\":\"12\",\n" +
                                "\t\t\t\"updatedAnswer\":\"NA\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"Date\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"NA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Date Of Birth\",\n" +
                                "\t\t\t\"questionId\":\"15\",\n" +
                                "\t\t\t\"serialNo\":\"13\",\n" +
                                "\t\t\t\"updatedAnswer\":\"NA\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Product\",\n" +
                                "\t\t\t\"questionId\":\"867\",\n" +
                                "\t\t\t\"serialNo\":\"14\",\n" +
                                "\t\t\t\"updatedAnswer\":\"\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Person Contacted\",\n" +
                                "\t\t\t\"questionId\":\"779\",\n" +
                                "\t\t\t\"serialNo\":\"15\",\n" +
                                "\t\t\t\"updatedAnswer\":\"sample applicant\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Select Relationship\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"^^Self^Spouse^Children^Mother^Father^Sister^Brother^Bhabhi^Neighbours^Employee^Relative^Others^Self\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Relationship\",\n" +
                                "\t\t\t\"questionId\":\"557\",\n" +
                                "\t\t\t\"serialNo\":\"16\",\n" +
                                "\t\t\t\"updatedAnswer\":\"Self\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Select Residing Since\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"^^&lt; 1 Year^1 To 2 Years^2 To 3 Years^3 To 5 Years^5 To 10 Years^&lt; 1 Year^NA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Residing Since\",\n" +
                                "\t\t\t\"questionId\":\"871\",\n" +
                                "\t\t\t\"serialNo\":\"17\",\n" +
                                "\t\t\t\"updatedAnswer\":\"3 To 5 Years\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"select Option\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"^^Self^Company Provided^Parents^Rented With Family^Govt.Provided^Relative^Owned^Bachelor Accommodation / Hostel^Rented Bachelor^Not Confirmed\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Ownership..\",\n" +
                                "\t\t\t\"questionId\":\"686\",\n" +
                                "\t\t\t\"serialNo\":\"18\",\n" +
                                "\t\t\t\"updatedAnswer\":\"Rented With Family\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Select Marital Status\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"^^Married^Single^NA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Marital Status\",\n" +
                                "\t\t\t\"questionId\":\"772\",\n" +
                                "\t\t\t\"serialNo\":\"19\",\n" +
                                "\t\t\t\"updatedAnswer\":\"Married\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Family Members\",\n" +
                                "\t\t\t\"questionId\":\"773\",\n" +
                                "\t\t\t\"serialNo\":\"20\",\n" +
                                "\t\t\t\"updatedAnswer\":\"4\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"No Of Dependents\",\n" +
                                "\t\t\t\"questionId\":\"724\",\n" +
                                "\t\t\t\"serialNo\":\"21\",\n" +
                                "\t\t\t\"updatedAnswer\":\"1\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Working Since\",\n" +
                                "\t\t\t\"questionId\":\"786\",\n" +
                                "\t\t\t\"serialNo\":\"22\",\n" +
                                "\t\t\t\"updatedAnswer\":\"3 years\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Select Nature of Job\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Nature of Job\",\n" +
                                "\t\t\t\"questionId\":\"875\",\n" +
                                "\t\t\t\"serialNo\":\"23\",\n" +
                                "\t\t\t\"updatedAnswer\":\"sales\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Enter Monthly Income\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Monthly Income\",\n" +
                                "\t\t\t\"questionId\":\"882\",\n" +
                                "\t\t\t\"serialNo\":\"24\",\n" +
                                "\t\t\t\"updatedAnswer\":\"25000\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"\",\n" +
                                "\t\t\t\"IsMandatory\":false,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Distance From Dealer (Km)\",\n" +
                                "\t\t\t\"questionId\":\"732\",\n" +
                                "\t\t\t\"serialNo\":\"25\",\n" +
                                "\t\t\t\"updatedAnswer\":\"\",\n" +
                                "\t\t\t\"updatedStatus\":\"\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Enter Neighbour Name 1\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Neighbour Name 1\",\n" +
                                "\t\t\t\"questionId\":\"813\",\n" +
                                "\t\t\t\"serialNo\":\"26\",\n" +
                                "\t\t\t\"updatedAnswer\":\"neighbour one\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Enter Address 1\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Address 1\",\n" +
                                "\t\t\t\"questionId\":\"814\",\n" +
                                "\t\t\t\"serialNo\":\"27\",\n" +
                                "\t\t\t\"updatedAnswer\":\"12\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Enter Neighbour Name 2\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Neighbour Name 2\",\n" +
                                "\t\t\t\"questionId\":\"815\",\n" +
                                "\t\t\t\"serialNo\":\"28\",\n" +
                                "\t\t\t\"updatedAnswer\":\"neighbour two\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"TextBox\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Enter Address 2\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Address 2\",\n" +
                                "\t\t\t\"questionId\":\"816\",\n" +
                                "\t\t\t\"serialNo\":\"29\",\n" +
                                "\t\t\t\"updatedAnswer\":\"12\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Select Option\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"^^known to applicant^Do not know the applicant^NA\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Neighbour Feedback\",\n" +
                                "\t\t\t\"questionId\":\"817\",\n" +
                                "\t\t\t\"serialNo\":\"30\",\n" +
                                "\t\t\t\"updatedAnswer\":\"known to applicant\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t},\n" +
                            "\t\t{\n" +
                                "\t\t\t\"AnswerFieldType\":\"DropDownList\",\n" +
                                "\t\t\t\"DataType\":\"TYPE_CLASS_TEXT\",\n" +
                                "\t\t\t\"ErrorMessage\":\"Select Overall Status\",\n" +
                                "\t\t\t\"IsMandatory\":true,\n" +
                                "\t\t\t\"QuestionLength\":\"\",\n" +
                                "\t\t\t\"answerDesc\":\"^^Positive^Negative\",\n" +
                                "\t\t\t\"caseId\":\"1103242\",\n" +
                                "\t\t\t\"createdDate\":\"1/11/2020 1:43:16 PM\",\n" +
                                "\t\t\t\"customerId\":\"971102\",\n" +
                                "\t\t\t\"questionDesc\":\"Overall Status\",\n" +
                                "\t\t\t\"questionId\":\"803\",\n" +
                                "\t\t\t\"serialNo\":\"31\",\n" +
                                "\t\t\t\"updatedAnswer\":\"Positive\",\n" +
                                "\t\t\t\"updatedStatus\":\"1\"\n" +
                            "\t\t}\n" +
                        "\t]\n" +
                    "}"
            );
            // toString() re-serialises the parsed object compactly, so the indentation in the
            // literal is not sent. The body is encoded with StringEntity's default ISO-8859-1,
            // which can carry the non-breaking space.
            StringEntity params = new StringEntity(jsonObj.toString());
            params.setContentType(new BasicHeader("Content-Type", "application/json"));
            // This is the same endpoint used by uploadCaseDetails, on port 8030.
            HttpPost httpPost = new HttpPost(Constants.SERVER + ":8030/api/Application/ClosedAllocationDetail");
            httpPost.setEntity(params);
            HttpResponse response = client.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            // Only the first line of the reply is returned. An empty body returns null.
            return reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            // Network and stream errors return the generic EXCEPTION text after printing the stack
            // trace.
            return Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            Log.e("UPLOAD_CASE_DETAILS", "Exception: " + e);
            // JSONException from the literal and runtime errors are logged and also return
            // EXCEPTION, so callers see the same string for every failure.
            return Constants.messageDetails.EXCEPTION.getMessage();
        }
    }


    /**
     * Apache-client version of uploadCaseDetails. It posts the same JSON, keeps the first reply
     * line or an error message, and then on every path writes a request/response log file, hands
     * it to ApiManager.uploadLogFile, and moves it to a Sent folder when that call returns
     * SUCCESS.
     */
    public static String uploadCaseDetailsOld(CaseDetails caseDetails) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);
        // Holds the first reply line or an error message. It is used in the log text below and
        // also returned.
        String strResponse = "";
        // Declared outside the try so the log can include whatever keys were added before a
        // failure. If building fails midway, the logged request shows only the keys put so far.
        JSONObject jsonObj = new JSONObject();
        try {
            // Same keys and order as uploadCaseDetails, so the two methods send the same body for
            // the same CaseDetails.
            jsonObj.put("CaseId", caseDetails.getCaseId());
            jsonObj.put("UserId", caseDetails.getUserId());
            jsonObj.put("VisitTime", caseDetails.getVisitTime());
            jsonObj.put("CaseStatus", caseDetails.getCaseStatus());
            jsonObj.put("VisitStatus", caseDetails.getVisitStatus());
            jsonObj.put("Observations", caseDetails.getObservations());
            jsonObj.put("Active", "1");
            jsonObj.put("Latitude", caseDetails.getLatitude());
            jsonObj.put("Longitude", caseDetails.getLongitude());
            jsonObj.put("Location", caseDetails.getGpsLocation());
            // A null question list raises JSONException here, leaving SurveyData out of the logged
            // request.
            jsonObj.put("SurveyData",
                    new JSONArray(new Gson().toJson(caseDetails.getQuestionList())));
            // StringEntity(String) encodes with ISO-8859-1, unlike the UTF-8 body that
            // uploadCaseDetails sends through OkHttp.
            StringEntity params = new StringEntity(jsonObj.toString());
            params.setContentType(new BasicHeader("Content-Type", "application/json"));
            HttpPost httpPost = new HttpPost(Constants.SERVER + ":8030/api/Application/ClosedAllocationDetail");
            httpPost.setEntity(params);
            HttpResponse response = client.execute(httpPost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            // Only the first line is kept. An empty body leaves strResponse null, which then
            // appears as "response: null" in the log.
            strResponse = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures become the EXCEPTION message, and the log file is still written below
            // with that text as the response.
            strResponse = Constants.messageDetails.EXCEPTION.getMessage();
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON building failures also become EXCEPTION, unlike uploadCaseDetails, which
            // returns JSON_EXCEPTION for them.
            strResponse = Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            // Runtime failures, such as a null CaseDetails or a missing response entity, land
            // here. Execution then continues to the logging step.
            strResponse = Constants.messageDetails.EXCEPTION.getMessage();
            Log.e("UPLOAD_CASE_DETAILS", "Exception: " + e);
        }
        // Write request & response json string in file
        String LOG_DIR_PATH = Constants.APP_ROOT + File.separator + "Logs";
        // This runs after the try, on success and failure alike. With a null caseDetails, these
        // getters throw outside any catch, so the caller receives a NullPointerException instead
        // of a message.
        String LOG_FILE_NAME = caseDetails.getCaseId() + "_" + caseDetails.getUserId() + "_req_res.log";
        if (LOG_DIR_PATH != null) {
            // For a one-key request and reply "OK" the text is request: {"CaseId":"1103242"}
            // followed by a newline and response: OK. The JSONObject is turned to text by string
            // concatenation, which calls its toString().
            String data = "request: " + jsonObj + "\nresponse: " + strResponse;
            // The log is written under Constants.APP_ROOT/Logs with the per-case file name built
            // above.
            Utility.writeToFile(data, LOG_DIR_PATH, LOG_FILE_NAME);
            // The path is rebuilt with "/" rather than File.separator. On Android both are the
            // same character, so this names the file just written.
            String uploadStatus = ApiManager.uploadLogFile(new File(LOG_DIR_PATH + "/" + LOG_FILE_NAME));
            Log.d("REQ_RES_LOG_UPLOAD", uploadStatus);

            // Comparison ignores case and is written with the literal first, so a null upload
            // status simply counts as not SUCCESS.
            if ("SUCCESS".equalsIgnoreCase(uploadStatus)) {
                // On success the same text is written under Logs/Sent, and only then is the
                // original deleted. A failure between these steps leaves the original in place for
                // a later attempt.
                Utility.writeToFile(data, LOG_DIR_PATH + File.separator + "Sent", LOG_FILE_NAME);
                Utility.deleteFile(new File(LOG_DIR_PATH + "/" + LOG_FILE_NAME));
            }
        }
        // Returns the server's first line or the error message, not the log upload result.
        return strResponse;
    }

    /**
     * Uploads one local file as a multipart POST to the port 8026 upload service and returns the
     * last line of the reply. Every failure returns the EXCEPTION message without logging.
     */
    public static String uploadImages(boolean isPdaMultiImages, String path) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);
        try {
            // The flag only picks the last path segment. true gives
            // SERVER:8026/api/upload/postfile/Kyc_PDA_Multi_Images, and false gives
            // .../postfile/KycPDAImages.
            HttpPost postRequest = new HttpPost(Constants.SERVER + ":8026/api/upload/postfile/" + (isPdaMultiImages ? "Kyc_PDA_Multi_Images" : "KycPDAImages"));
            MultipartEntity multipartEntity = new MultipartEntity();
            String fullPath = path;
            // The file is not opened here. A missing or unreadable file fails while the request
            // body is written during execute, as an IOException.
            FileBody bind = new FileBody(new File(fullPath));
            // The server receives the file under the form field name "file", using the file's own
            // name.
            multipartEntity.addPart("file", bind);
            postRequest.setEntity(multipartEntity);
            HttpResponse response = client.execute(postRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity()
                    .getContent()));
            String currentLine;
            String resultString = "";
            // Each line overwrites resultString, so only the last line survives. For a reply
            // "uploaded\nSUCCESS" the method returns "SUCCESS", and an empty body returns "".
            while ((currentLine = reader.readLine()) != null) {
                // Every reply line is echoed to standard output, which on Android ends up in the
                // system log.
                System.out.println(currentLine);
                resultString = currentLine;
            }
            return resultString;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            return Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            return Constants.messageDetails.EXCEPTION.getMessage();
        }
    }

    /**
     * Uploads a log file to the stacktrace endpoint with the same multipart and last-line reading
     * as uploadImages. It differs in mapping each failure type to its own message.
     */
    public static String uploadLogFile(File file) {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        HttpConnectionParams.setSoTimeout(httpParameters, 30000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        client.setParams(httpParameters);
        try {
            // This targets the same upload service on port 8026 as uploadImages, under the fixed
            // path segment stacktrace.
            HttpPost postRequest = new HttpPost(Constants.SERVER + ":8026/api/upload/postfile/stacktrace");
            MultipartEntity multipartEntity = new MultipartEntity();
            // A null file makes FileBody throw IllegalArgumentException, which the handler below
            // turns into the EXCEPTION message.
            FileBody bind = new FileBody(file);
            multipartEntity.addPart("file", bind);
            postRequest.setEntity(multipartEntity);
            HttpResponse response = client.execute(postRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String currentLine;
            String resultString = "";
            // Only the last reply line is kept. For a reply ending in SUCCESS, a caller comparing
            // with "SUCCESS" ignoring case sees a match.
            while ((currentLine = reader.readLine()) != null) {
                System.out.println(currentLine);
                resultString = currentLine;
            }
            return resultString;
        } catch (IOException e) {
            // Timeouts, refused connections and missing files are all IOExceptions, so each
            // returns the connection timeout message.
            Log.e("LOG_UPLOAD_CALL", "IOException: " + e);
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException, from a null file for example, returns the generic
            // EXCEPTION message.
            Log.e("LOG_UPLOAD_CALL", "IllegalArgumentException: " + e);
            return Constants.messageDetails.EXCEPTION.getMessage();
        } catch (IllegalStateException e) {
            // IllegalStateException returns the timeout message, like I/O errors. Both specific
            // runtime catches must stay above the Exception catch for the code to compile.
            Log.e("LOG_UPLOAD_CALL", "IllegalArgumentException: " + e);
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        } catch (Exception e) {
            // Any other failure, such as a NullPointerException from a missing response entity,
            // returns the generic EXCEPTION message.
            Log.e("LOG_UPLOAD_CALL", "IllegalArgumentException: " + e);
            return Constants.messageDetails.EXCEPTION.getMessage();
        }
    }
}
