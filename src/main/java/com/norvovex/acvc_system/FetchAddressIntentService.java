/*
 * Reverse geocoding runs in the background. Each intent carries a Location and a ResultReceiver,
 * and the Geocoder is asked for at most one address. The receiver gets code 0 with the address
 * lines joined by the line separator, or code 1 with an error message. On API 26 and above the
 * service first creates a notification channel and runs in the foreground with a blank
 * notification. IntentService handles queued intents one at a time on a worker thread.
 */
package com.norvovex.acvc_system;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norvovex.acvc_system.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {

    /**
     * Replaced from each handled intent, so a result always goes to the receiver of the current
     * intent.
     */
    protected ResultReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second channel.
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = null;
            channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("").build();

            // Foreground notification ID 1 is used for every start.
            startForeground(1, notification);
        }

    }
    public FetchAddressIntentService(String name) {
        super(name);
    }

    /**
     * The system creates the service through this no-argument constructor; the empty name is used
     * for the worker thread.
     */
    public FetchAddressIntentService(){
        super("");
    }

    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        // The message is stored under this key; a receiver reads it back with the same key.
        bundle.putString("com.norvovex.acvc_system.RESULT_DATA_KEY", message);
        receiver.send(resultCode, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        if (intent == null)
            return;
        Location location = intent.getParcelableExtra("com.norvovex.acvc_system.LOCATION_DATA_EXTRA");
        receiver = intent.getParcelableExtra("com.norvovex.acvc_system.RECEIVER");

        String errorMessage = "";


        try {
            // maxResults is 1, so at most one Address is returned.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);


        } catch (IOException ioException) {

            // An IOException from getFromLocation, such as a network failure, is reported with
            // this message.
            errorMessage = Constants.messageDetails.SERVICE_NOT_AVAILABLE.getMessage();
            Log.e("TAG", errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {

            // A latitude outside -90 to 90 or a longitude outside -180 to 180 raises this
            // exception.
            errorMessage = Constants.messageDetails.INVALID_LAT_LONG.getMessage();
            Log.e("TAG", errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size()  == 0) {

            // A message from an exception above is kept. Only a lookup that returned nothing
            // without an exception gets the no-address message.
            if (errorMessage.isEmpty()) {
                errorMessage = Constants.messageDetails.NO_ADDRESS_FOUND.getMessage();
                Log.d("TAG", errorMessage);
            }

            // Code 1 marks failure and code 0 marks success.
            deliverResultToReceiver(1, errorMessage);
        } else {

            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();


            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
                Log.d("TAG", Constants.messageDetails.ADDRESS_FOUND.getMessage() + ": " + address.getAddressLine(i));
            }

            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments) );

        }

    }
}
