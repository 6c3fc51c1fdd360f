/*
 * Makes three blocking HTTP calls that each return the server's reply as text, or a message from
 * Constants.messageDetails on failure. getApplicationFlag posts a form with a fixed name to a
 * fixed flag URL, and logAttendance posts a JSON object to port 8030, both through OkHttp.
 * userAuthentication posts URL-encoded credentials through Apache HttpClient with 30-second
 * timeouts and keeps only the first line of the reply. Each method builds its own client for every
 * call, so the methods share no state.
 */
package com.norvovex.acvc_system.api;

import android.content.Context;

import com.norvovex.acvc_system.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class UserAuthenticationApi {

    public static String getApplicationFlag() {

        String applicationFlag;
        // A new OkHttpClient on each call brings its own connection pool, so no connections are
        // reused between calls.
        OkHttpClient client = new OkHttpClient();

        String APP_FLAG_NAME = "sample_acvc_app";

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("name", APP_FLAG_NAME);

        RequestBody formBody = formBuilder.build();

        HttpUrl.Builder urlBuilder = HttpUrl
                .parse("http://appflag.example/nada/index.php/AppFlag/getFlagByName")
                .newBuilder();

        String url = urlBuilder.build().toString();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(formBody);

        Request request = requestBuilder.build();
        try {

            Response response = client.newCall(request).execute();

            // string() reads the whole body into memory and closes it.
            applicationFlag = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            applicationFlag = Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            applicationFlag = Constants.messageDetails.EXCEPTION.getMessage();
        }
        return applicationFlag;
    }


    public static String logAttendance(String userID, String logType, String latitude, String longitude, String imei1, String imei2) {

        String attendanceStatus;
        // OkHttp's default timeouts apply here, not the 30-second values that userAuthentication
        // sets.
        OkHttpClient client = new OkHttpClient();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject postBodyJObj = new JSONObject();

        try {

            // The URL is parsed inside the try. If Constants.SERVER yields an invalid URL, parse
            // returns null, newBuilder then throws a NullPointerException, and the generic catch
            // turns it into the EXCEPTION message.
            HttpUrl.Builder urlBuilder = HttpUrl
                    .parse(Constants.SERVER + ":8030/api/application/UpdateAttendance")
                    .newBuilder();

            // With org.json, putting a null value removes the key, so a null argument drops that
            // field from the JSON instead of sending null.
            postBodyJObj.put("UserId", userID);
            postBodyJObj.put("Type", logType);
            postBodyJObj.put("Latitude", latitude);
            postBodyJObj.put("Longitude", longitude);
            postBodyJObj.put("IMEI1", imei1);
            postBodyJObj.put("IMEI2", imei2);

            String url = urlBuilder.build().toString();

            // The JSON text is encoded as UTF-8, following the charset in the media type.
            RequestBody body = RequestBody.create(JSON, postBodyJObj.toString());

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(body);

            Request request = requestBuilder.build();

            Response response = client.newCall(request).execute();

            attendanceStatus = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            attendanceStatus = Constants.messageDetails.EXCEPTION.getMessage();
        } catch (Exception e) {
            attendanceStatus = Constants.messageDetails.EXCEPTION.getMessage();
        }
        return attendanceStatus;
    }

    /**
     * The credentials go as a UTF-8 form to port 8030. Any IOException, including a connect or
     * read timeout, returns the connection-timeout message.
     */
    public static String userAuthentication(String username, String password, String imei1, String imei2, Context context) {

        String userDetails;

        // Create a new HttpClient and Post Header
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);

        httpclient.setParams(httpParameters);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair(Constants.userCredentials.USER_NAME.getName(), username));
            // The user-id key is always sent, with an empty value.
            nameValuePairs.add(new BasicNameValuePair(Constants.userCredentials.USER_ID.getName(), ""));
            nameValuePairs.add(new BasicNameValuePair(Constants.userCredentials.PASSWORD.getName(), password));
            nameValuePairs.add(new BasicNameValuePair("IMEI1", imei1));
            nameValuePairs.add(new BasicNameValuePair("IMEI2", imei2));
            URLEncodedUtils.format(nameValuePairs, "UTF-8");

            HttpPost httppost = new HttpPost(Constants.SERVER + ":8030/api/Login/GetUserName");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            HttpResponse httpResponse = httpclient.execute(httppost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpResponse.getEntity().getContent()));

            // Only the first line of the response is kept as the user details; if the body is
            // empty, the method returns null.
            userDetails = reader.readLine();

        } catch (IOException e) {
            e.printStackTrace();
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }

        return userDetails;
    }

}
