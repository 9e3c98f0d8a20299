// Stands for the fused location provider of Google Play services, which this machine lacks (its
// requests never answer here). A Robolectric shadow of FusedLocationProviderClient: a request for
// updates is answered on the caller's Looper with the device's position as the platform
// LocationManager holds it (the GPS provider's last fix, set by the test with
// ShadowLocationManager.simulateLocation); a removed callback gets nothing more. No fix, no answer.
// Use: @Config(shadows = StandInLocation.class, instrumentedPackages = "com.google.android.gms.location")
package com.welmelio.stubs.find;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Implements(FusedLocationProviderClient.class)
public class StandInLocation {
    private final Set<LocationCallback> active = new HashSet<>();

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        active.add(callback);
        if (fix != null) {
            new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
                if (active.contains(callback)) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
                }
            });
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        active.remove(callback);
        return Tasks.forResult(null);
    }
}
