/*
 * Requests a single high-accuracy location fix from the fused location provider. Callers first
 * call createLocationRequest to build the request, may then call buildLocationSettingsRequest to
 * wrap it in a settings request, and then call requestLocationUpdates with a callback. Later they
 * pass that same callback to removeLocationUpdates. The provider client is created once in the
 * constructor and reused for every call.
 */
package com.ralvitia.commonlibrary.image;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LocationTracker {
    private final Context context;
    private final FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;

    static {
        new Companion(null);
    }

    public LocationTracker(Context mContext) {
        this.context = mContext;
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this.context);
        this.fusedLocationClient = client;
        LocationServices.getSettingsClient(this.context);
        Boolean.valueOf(false);
    }

    public final void createLocationRequest() {
        // Each call replaces the previous request with a fresh one: one update only, a 10000 ms
        // desired interval, a 5000 ms fastest interval, and priority 100, the library's
        // high-accuracy level.
        this.locationRequest = new LocationRequest();
        LocationRequest locationRequest2 = this.locationRequest;
        if (locationRequest2 != null) {
            locationRequest2.setNumUpdates(1);
        }
        LocationRequest locationRequest3 = this.locationRequest;
        if (locationRequest3 != null) {
            locationRequest3.setInterval(10000);
        }
        LocationRequest locationRequest4 = this.locationRequest;
        if (locationRequest4 != null) {
            locationRequest4.setFastestInterval(5000);
        }
        LocationRequest locationRequest5 = this.locationRequest;
        if (locationRequest5 != null) {
            locationRequest5.setPriority(100);
        }
    }

    public final void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // If createLocationRequest has not run, the settings request is built with no location
        // request in it.
        LocationRequest locationRequest2 = this.locationRequest;
        if (locationRequest2 != null) {
            builder.addLocationRequest(locationRequest2);
        }
        this.locationSettingsRequest = builder.build();
    }

    public final void requestLocationUpdates(LocationCallback mLocationCallback) {
        // Needs createLocationRequest first, because the stored request is passed as is; callbacks
        // run on the looper of the calling thread.
        this.fusedLocationClient.requestLocationUpdates(this.locationRequest, mLocationCallback, Looper.myLooper());
        Boolean.valueOf(true);
    }

    public final void removeLocationUpdates(LocationCallback mLocationCallback) {
        this.fusedLocationClient.removeLocationUpdates(mLocationCallback);
        Boolean.valueOf(false);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
