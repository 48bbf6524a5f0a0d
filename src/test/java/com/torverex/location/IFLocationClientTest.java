/*
 * Robolectric tests of IFLocationClient. Its static reverse-geocoding lookup runs against a shadow
 * Geocoder whose answers the test sets. Its provider checks run against Robolectric's location
 * shadow. getAddress must return the geocoder's first address, and must return null for an empty
 * list, a null list or an IOException.
 */
package com.torverex.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = IFLocationClientTest.ShadowPlaces.class)
public class IFLocationClientTest {

    /** A geocoder that answers with the places the test sets, or fails when it is broken. */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Static because Robolectric creates the shadow instances itself, so the test sets these
         * fields before each call.
         */
        static List<Address> places;
        /**
         * When true, getFromLocation throws IOException instead of answering.
         */
        static boolean broken;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (broken) {
                throw new IOException("no geocoder");
            }
            return places;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addressIsGeocodersFirstOrNull() {
        Address first = new Address(Locale.CHINA);
        ShadowPlaces.places = Arrays.asList(first, new Address(Locale.CHINA));
        // assertSame checks that the first of two addresses is returned as it is.
        assertSame(first, IFLocationClient.getAddress(app, 30.5, 120.25));

        ShadowPlaces.places = Collections.emptyList();
        assertNull(IFLocationClient.getAddress(app, 30.5, 120.25));

        ShadowPlaces.places = null;
        assertNull(IFLocationClient.getAddress(app, 30.5, 120.25));

        ShadowPlaces.broken = true;
        assertNull(IFLocationClient.getAddress(app, 30.5, 120.25));
    }

    @Test
    public void locationEnabledFollowsProviders() {
        IFLocationClient client = new IFLocationClient(app);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off, location counts as off.
        assertFalse(client.isLocationEnabled());

        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network provider alone is enough for isLocationEnabled.
        assertTrue(client.isNetworkEnabled() && !client.isGpsEnabled() && client.isLocationEnabled());

        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS alone is enough as well.
        assertTrue(client.isGpsEnabled() && client.isLocationEnabled());
    }
}
