// Stands for the Google Maps renderer of Play services, which this machine lacks (Play services
// never report the map ready here). Robolectric shadows make GoogleApiAvailability answer SUCCESS
// and MapView.getMapAsync hand over a real com.google.android.gms.maps.GoogleMap whose delegate is
// this in-memory map: it keeps the markers added (position, title, snippet, icon, tag), the camera,
// and the listeners the code sets; camera moves end with the camera-idle listener, as on a device,
// so ClusterManager reclusters. CameraUpdateFactory and BitmapDescriptorFactory get delegates that
// carry the camera position / icon source. Nothing is drawn.
// Use: @Config(shadows = {StandInMap.ShadowMapView.class, StandInMap.ShadowGoogleApiAvailability.class},
//              instrumentedPackages = {"com.google.android.gms.maps", "com.google.android.gms.common"})
package com.welmelio.stubs.find;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInMap implements InvocationHandler {

    /** The map handed to the last getMapAsync. */
    private static StandInMap current;

    private final List<MarkerState> markers = new ArrayList<>();
    private final Map<String, Object> listeners = new HashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int nextId;

    public static StandInMap current() {
        return current;
    }

    public CameraPosition camera() {
        return camera;
    }

    /** The markers on the map now, in the order they were added. */
    public List<MarkerState> markers() {
        return new ArrayList<>(markers);
    }

    /** A tap on the marker: what the map does on a device, i.e. tell the marker-click listener. */
    public boolean click(MarkerState marker) throws Exception {
        Object listener = listeners.get("setOnMarkerClickListener");
        if (listener == null) {
            return false;
        }
        // When no listener is set, or the listener returns false, nothing else happens here,
        // whereas Google Maps then moves the camera to the marker and opens its info window.
        Method m = listener.getClass().getMethod("zza", zzt.class);
        return (Boolean) m.invoke(listener, marker.delegate);
    }

    /** One marker of the map, with the properties the code set on it. */
    public final class MarkerState implements InvocationHandler {
        final Map<String, Object> props = new HashMap<>();
        final String id = "m" + (nextId++);
        final zzt delegate = (zzt) Proxy.newProxyInstance(zzt.class.getClassLoader(), new Class<?>[]{zzt.class}, this);

        public LatLng position() { return (LatLng) props.get("Position"); }
        public String title() { return (String) props.get("Title"); }
        public String snippet() { return (String) props.get("Snippet"); }
        public Object tag() { return props.get("tag"); }
        public Object icon() { return props.get("icon"); }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                case "remove": markers.remove(this); return null;
                case "getId": return id;
                case "zze": props.put("tag", ObjectWrapper.unwrap((IObjectWrapper) args[0])); return null;
                case "zzk": return ObjectWrapper.wrap(props.get("tag"));
                case "zzg": props.put("icon", ObjectWrapper.unwrap((IObjectWrapper) args[0])); return null;
                case "zzj": return args == null ? id.hashCode() : (Object) (args[0] == proxy);
                case "hashCode": return id.hashCode();
                case "equals": return args[0] == proxy;
                case "toString": return "Marker " + id + " " + props;
                default:
                    if (name.startsWith("set") && args != null && args.length == 1) { props.put(name.substring(3), args[0]); return null; }
                    if (name.startsWith("get") || name.startsWith("is")) { return value(method, props.get(name.substring(name.startsWith("is") ? 2 : 3))); }
                    return null;
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        String name = method.getName();
        switch (name) {
            case "addMarker": {
                MarkerOptions o = (MarkerOptions) args[0];
                MarkerState m = new MarkerState();
                m.props.put("Position", o.getPosition());
                m.props.put("Title", o.getTitle());
                m.props.put("Snippet", o.getSnippet());
                m.props.put("Draggable", o.isDraggable());
                m.props.put("Visible", o.isVisible());
                m.props.put("Alpha", o.getAlpha());
                m.props.put("ZIndex", o.getZIndex());
                m.props.put("icon", o.getIcon() == null ? null : ObjectWrapper.unwrap(o.getIcon().zzb()));
                markers.add(m);
                return m.delegate;
            }
            case "clear": markers.clear(); return null;
            case "getCameraPosition": return camera;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // The camera jumps to the new position at once and any CancelableCallback argument
                // is ignored, so its onFinish never runs, unlike Google Maps, which animates the
                // move and calls onFinish when it completes.
                camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                Object idle = listeners.get("setOnCameraIdleListener");
                if (idle != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try { idle.getClass().getMethod("onCameraIdle").invoke(idle); } catch (Exception e) { throw new RuntimeException(e); }
                    });
                }
                return null;
            // Every UiSettings getter answers false, 0 or null and every setter is dropped, unlike
            // Google Maps, where a getter reports the value last set.
            case "getUiSettings": return proxy(IUiSettingsDelegate.class, (p, m, a) -> value(m, null));
            case "getProjection": return proxy(IProjectionDelegate.class, (p, m, a) -> {
                if (!m.getName().equals("getVisibleRegion")) throw new UnsupportedOperationException(m.getName());
                LatLng c = camera.target;
                // The region spans 360/2^zoom degrees on each side of the target, ignoring the
                // view's size and tilt, from which Google Maps projects it. For example, zoom 2
                // around (0, 0) gives latitudes -85 to 85 (clamped from ±90) and longitudes -90 to
                // 90.
                double span = 360 / Math.pow(2, camera.zoom);
                LatLngBounds b = new LatLngBounds(new LatLng(Math.max(-85, c.latitude - span), c.longitude - span),
                        new LatLng(Math.min(85, c.latitude + span), c.longitude + span));
                return new VisibleRegion(b.southwest, new LatLng(b.southwest.latitude, b.northeast.longitude),
                        new LatLng(b.northeast.latitude, b.southwest.longitude), b.northeast, b);
            });
            case "hashCode": return System.identityHashCode(this);
            case "equals": return args[0] == proxy;
            case "toString": return "StandInMap" + markers;
            default:
                if (name.startsWith("setOn") && args != null && args.length == 1) { listeners.put(name, args[0]); return null; }
                return value(method, null);
        }
    }

    private static Object value(Method method, Object stored) {
        if (stored != null) return stored;
        Class<?> t = method.getReturnType();
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static void installFactories() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> {
            CameraPosition now = current != null ? current.camera : new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
            switch (m.getName()) {
                case "newCameraPosition": return ObjectWrapper.wrap(a[0]);
                case "newLatLng": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], now.zoom, now.tilt, now.bearing));
                case "newLatLngZoom": return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], now.tilt, now.bearing));
                case "zoomTo": return ObjectWrapper.wrap(new CameraPosition(now.target, (Float) a[0], now.tilt, now.bearing));
                // Other updates, such as zoomIn, scrollBy or newLatLngBounds, throw here, unlike
                // CameraUpdateFactory, which supports them.
                default: throw new UnsupportedOperationException(m.getName());
            }
        }));
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) -> ObjectWrapper.wrap(a == null || a.length == 0 ? m.getName() : a[0])));
    }

    @Implements(MapView.class)
    public static class ShadowMapView extends org.robolectric.shadows.ShadowViewGroup {
        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
        }

        @Implementation
        protected void onResume() {
        }

        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onDestroy() {
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            installFactories();
            StandInMap map = new StandInMap();
            current = map;
            GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, map));
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Answers SUCCESS whatever the device has, unlike GoogleApiAvailability, which checks
            // the installed Play services.
            return ConnectionResult.SUCCESS;
        }
    }
}
