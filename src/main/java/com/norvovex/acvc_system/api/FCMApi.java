/*
 * Registers a device's push token with the server. It posts the user id, PDA number, token and a
 * fixed app type as a UTF-8 URL-encoded form to port 8024 of Constants.SERVER, using Apache
 * HttpClient with 30-second connect and read timeouts. The first line of the response body is the
 * result. Any IOException gives back the connection-timeout message text instead.
 */
package com.norvovex.acvc_system.api;

import com.norvovex.acvc_system.utils.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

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

public class FCMApi {

    /**
     * Blocks until the server replies or a timeout fires. If the response body is empty, readLine
     * returns null and so does this method.
     */
    public static String registerTokenOnServer(String userId, String pdaNo, String fcmToken) {

        String registrationStatus;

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

        // Applies the same timeout params again, though the constructor already received them.
        httpclient.setParams(httpParameters);

        try {
            // The capacity of 1 is only a starting size; the list grows to hold all four pairs.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("UserId", userId));
            nameValuePairs.add(new BasicNameValuePair("PDANo", pdaNo));
            nameValuePairs.add(new BasicNameValuePair("DeviceID", fcmToken));
            nameValuePairs.add(new BasicNameValuePair("AppType", "1"));

            URLEncodedUtils.format(nameValuePairs, "UTF-8");

            // The port and path are appended straight to Constants.SERVER, so SERVER must end at
            // the host, with no trailing slash or port of its own.
            HttpPost httppost = new HttpPost(Constants.SERVER + ":8024/api/Application/AddDeviceInfo");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

            HttpResponse httpResponse = httpclient.execute(httppost);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpResponse.getEntity().getContent()));

            // Only the first line of the reply is kept; any further lines are dropped.
            registrationStatus = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Connect and read timeouts arrive as IOException subclasses, but every other I/O
            // failure is also reported with this same timeout message.
            return Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage();
        }

        return registrationStatus;
    }
}
