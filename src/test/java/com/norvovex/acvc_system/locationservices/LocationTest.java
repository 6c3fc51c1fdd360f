/*
 * Tests the location code. GpsUtils reports whether the GPS provider is on, and GPSManager picks
 * the better of two fixes and writes the accepted fix into the shared
 * GPSGeocodingManager.Instance. The address service turns a fix into address lines through the
 * platform Geocoder, which DeviceGeocoder replaces here. The last test chains these steps: address
 * results go to the location singleton's receiver, then the photo screen shows the address that
 * was kept and, after a new fix arrives through the private location callback, the address
 * returned for that fix.
 */
package com.norvovex.acvc_system.locationservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.norvovex.acvc_system.FetchAddressIntentService;
import com.norvovex.acvc_system.ImageActivity;
import com.norvovex.acvc_system.R;
import com.norvovex.acvc_system.TestSupport;
import com.norvovex.acvc_system.business.CaseDetailManager;
import com.norvovex.acvc_system.bean.CaseDetails;
import com.norvovex.acvc_system.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public final TestRule settle = TestSupport.settleBackgroundLoopers();

    /**
     * The application's LocationManager, whose shadow lets the tests switch providers on and off.
     */
    private static android.location.LocationManager system() {
        return RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
    }

    @Test
    public void gpsStatusFollowsTheProvider() {
        TestSupport.session("101", "2");
        // turnGPSOn reports through its callback, first with GPS on as session leaves it, then
        // with GPS off.
        List<Boolean> answers = new ArrayList<>();
        new GpsUtils(RuntimeEnvironment.getApplication()).turnGPSOn(answers::add);
        shadowOf(system()).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        new GpsUtils(RuntimeEnvironment.getApplication()).turnGPSOn(answers::add);
        assertEquals(Arrays.asList(true, false), answers);
    }

    /**
     * A fix carries only provider, time and accuracy, which are the values getBestLocation
     * compares here.
     */
    private static Location fix(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void bestLocationWeighsAgeThenAccuracyThenProvider() {
        // Both the shared instance and the new manager get the system LocationManager before any
        // fix is weighed.
        GPSGeocodingManager.Instance.setLocationManager(system());
        GPSManager manager = new GPSManager(system());
        String gps = android.location.LocationManager.GPS_PROVIDER;
        Location current = fix(gps, 100000, 30);
        // Each row holds the new fix, the current best and the expected winner, where null means
        // the new fix wins. Against current (GPS, time 100000, accuracy 30): with no current the
        // new fix wins, and with no new fix current is kept. A fix 70000 ms newer wins even at
        // accuracy 500, one 70000 ms older loses even at accuracy 5, and one 10000 ms older but
        // more accurate (10) still wins.
        Location[][] cases = {
                {fix(gps, 1, 5), null, null},
                {null, current, current},
                {fix(gps, 170000, 500), current, null},
                {fix(gps, 30000, 5), current, current},
                {fix(gps, 90000, 10), current, null},
                {fix(gps, 110000, 30), current, null},
                {fix(gps, 110000, 120), current, null},
                {fix(gps, 110000, 131), current, current},
                {fix("network", 110000, 40), current, current},
                {fix(gps, 90000, 40), current, current},
        };
        for (Location[] c : cases) {
            // For fixes 10000 ms newer, accuracy 30 and 120 win and 131 loses, so 90 worse is
            // taken and 101 worse is not. A network fix only 10 worse loses on provider, and an
            // older, coarser fix (40) loses. assertSame checks that the very same object is
            // returned.
            assertSame(c[2] == null ? c[0] : c[2], manager.getBestLocation(c[0], c[1]));
        }
    }

    @Test
    public void aNewerButFarCoarserFixIsKeptOutAndProvidersSwitchOff() {
        GPSGeocodingManager.Instance.setLocationManager(system());
        GPSManager manager = new GPSManager(system());
        String gps = android.location.LocationManager.GPS_PROVIDER;
        // GPS is enabled and the shared position is zeroed before any fix arrives, so the values
        // checked below come only from the fixes.
        manager.onProviderEnabled(gps);
        GPSGeocodingManager.Instance.setLatitude(0);
        GPSGeocodingManager.Instance.setLongitude(0);
        Location accurate = fix(gps, 100000, 5);
        accurate.setLatitude(12.97);
        manager.onLocationChanged(accurate);
        Location coarse = fix(gps, 110000, 500);
        coarse.setLatitude(13.5);
        // This fix is 10000 ms newer but 495 worse in accuracy, so it is turned away, and the
        // shared latitude and accuracy keep the first fix's 12.97 and 5.
        manager.onLocationChanged(coarse);
        assertEquals(12.97, GPSGeocodingManager.Instance.getLatitude(), 0);
        assertEquals(5, GPSGeocodingManager.Instance.getAccuracy(), 0);

        // Disabling the provider clears the shared GPS flag.
        manager.onProviderDisabled(gps);
        assertFalse(GPSGeocodingManager.Instance.isGPSEnabled());
    }

    private static Bundle fetchAddress(Location location) {
        // The receiver has no handler, so onReceiveResult runs on the calling thread and the
        // bundle is ready once onHandleIntent returns; the result code is copied into the bundle
        // under "code".
        Bundle[] result = new Bundle[1];
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                resultData.putInt("code", resultCode);
                result[0] = resultData;
            }
        };
        Intent intent = new Intent().putExtra("com.norvovex.acvc_system.LOCATION_DATA_EXTRA", location)
                .putExtra("com.norvovex.acvc_system.RECEIVER", receiver);
        Robolectric.buildService(AddressService.class).create().get().onHandleIntent(intent);
        return result[0];
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void addressResultCodesAndTheAddressOnThePhotoScreen() throws Exception {
        Location here = new Location("gps");
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 Main Road");
        address.setAddressLine(1, "Sample Town");
        // DeviceGeocoder returns this list for every lookup until it is replaced.
        DeviceGeocoder.addresses = Collections.singletonList(address);

        Bundle found = fetchAddress(here);
        assertEquals(0, found.getInt("code"));
        // A found address gives code 0, with its lines joined by the platform line separator.
        assertEquals("1 Main Road" + System.lineSeparator() + "Sample Town", found.getString("com.norvovex.acvc_system.RESULT_DATA_KEY"));

        DeviceGeocoder.addresses = Collections.emptyList();
        // An empty list gives code 1 and the no-address message.
        Bundle none = fetchAddress(here);
        assertEquals(1, none.getInt("code"));
        assertEquals(Constants.messageDetails.NO_ADDRESS_FOUND.getMessage(), none.getString("com.norvovex.acvc_system.RESULT_DATA_KEY"));

        // Latitude 100 makes the geocoder throw, which the service reports as code 1 with the
        // invalid latitude and longitude message.
        here.setLatitude(100);
        Bundle invalid = fetchAddress(here);
        assertEquals(1, invalid.getInt("code"));
        assertEquals(Constants.messageDetails.INVALID_LAT_LONG.getMessage(), invalid.getString("com.norvovex.acvc_system.RESULT_DATA_KEY"));

        // The singleton's receiver gets the found address with code 0, then the failure with code
        // 1; the photo screen still shows the found address, so the failure does not replace it.
        LocationManager.getInstance().new AddressResultReceiver(null).send(0, found);
        LocationManager.getInstance().new AddressResultReceiver(null).send(1, none);
        TestSupport.session("101", "2");
        CaseDetails caseDetails = new CaseDetails();
        caseDetails.setCaseId("5001");
        caseDetails.setUserId("101");
        caseDetails.setVisitStatus("Locked");
        // A stored case 5001 with visit status Locked gives the photo screen a case to open.
        CaseDetailManager.insertCaseListTableData(RuntimeEnvironment.getApplication(), caseDetails);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("caseID", "5001")).setup().get();
        assertEquals("1 Main Road" + System.lineSeparator() + "Sample Town",
                ((TextView) activity.findViewById(R.id.txtAddress)).getText().toString());

        // A new fix on the open photo screen shows its own address once the lookup answers.
        Field callback = LocationManager.class.getDeclaredField("locationCallback");
        // The callback is private, so it is fetched by reflection and fed a result holding the
        // fix.
        callback.setAccessible(true);
        ((LocationCallback) callback.get(LocationManager.getInstance())).onLocationResult(LocationResult.create(Collections.singletonList(here)));
        // The new fix makes the screen start the address service; its receiver is taken from the
        // started intent and answered by hand.
        ResultReceiver receiver = shadowOf(activity.getApplication()).getNextStartedService().getParcelableExtra("com.norvovex.acvc_system.RECEIVER");
        // The found bundle is reused with new text under the result key.
        found.putString("com.norvovex.acvc_system.RESULT_DATA_KEY", "2 Hill Street");
        receiver.send(0, found);
        // Running the main looper lets the answer reach the address view before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 Hill Street", ((TextView) activity.findViewById(R.id.txtAddress)).getText().toString());
    }

    /** The device's geocoder: the addresses it knows, for every instance the service makes. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so the test can set the list before the service builds its own Geocoder.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // An out-of-range latitude throws, which sends the service down its
            // invalid-coordinates path.
            if (latitude < -90 || latitude > 90) {
                throw new IllegalArgumentException("latitude " + latitude);
            }
            return addresses;
        }
    }

    /** The address service, with its work callable from this package. */
    public static class AddressService extends FetchAddressIntentService {
        @Override
        public void onHandleIntent(Intent intent) {
            // Overridden only to make onHandleIntent public, so the tests can call it directly.
            super.onHandleIntent(intent);
        }
    }
}
