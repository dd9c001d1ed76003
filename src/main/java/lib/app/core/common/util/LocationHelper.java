/*
 * Requests a location fix from the AMap client after checking both location permissions, and
 * reports the result through the Listener. A caller must call stop to release the client
 * afterwards.
 */
package lib.app.core.common.util;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import pub.devrel.easypermissions.EasyPermissions;

/** One location fix through the AMap SDK; without the location permission it reports denied. */
public class LocationHelper {
    public interface Listener {
        void onLocated(AMapLocation location, LocationHelper helper);

        void onDenied(boolean multiPromptNow, LocationHelper helper);

        void onError(AMapLocation location, String reason, LocationHelper helper);
    }

    public interface LocationCallback {
        void onLocation(AMapLocation location, LocationHelper helper);

        void onDenied(boolean multiPromptNow, LocationHelper helper);

        void onLocationError(AMapLocation location, String reason, LocationHelper helper);
    }

    /**
     * Both entries must be held; if either one is missing, start reports denied.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Activity activity;
    private final Listener listener;
    private AMapLocationClient client;

    public LocationHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Wraps the callback in a Listener that forwards each event to the matching method, so the
     * rest of the class deals only with Listener.
     */
    public LocationHelper(Activity activity, LocationCallback callback) {
        this(activity, new Listener() {
            @Override
            public void onLocated(AMapLocation location, LocationHelper helper) {
                callback.onLocation(location, helper);
            }

            @Override
            public void onDenied(boolean multiPromptNow, LocationHelper helper) {
                callback.onDenied(multiPromptNow, helper);
            }

            @Override
            public void onError(AMapLocation location, String reason, LocationHelper helper) {
                callback.onLocationError(location, reason, helper);
            }
        });
    }

    public void start() {
        if (!EasyPermissions.hasPermissions(activity, PERMISSIONS)) {
            // The flag is true when at least one of the two permissions has been permanently
            // refused.
            listener.onDenied(EasyPermissions.somePermissionPermanentlyDenied(activity, java.util.Arrays.asList(PERMISSIONS)), this);
            return;
        }
        // Creating the client can throw; in that case the exception's message goes out as the
        // reason, with a null location, and no client is kept.
        try {
            client = new AMapLocationClient(activity.getApplicationContext());
        } catch (Exception e) {
            listener.onError(null, e.getMessage(), this);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // One-shot mode, so the SDK delivers a single result instead of periodic updates.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // Error code 0 means success; otherwise the SDK's error text is passed on, or a fixed
            // message when no location came back.
            if (location != null && location.getErrorCode() == 0) listener.onLocated(location, this);
            else listener.onError(location, location == null ? "定位失败" : location.getErrorInfo(), this);
        });
        client.startLocation();
    }

    /**
     * Does nothing when start never created a client; otherwise it stops and destroys the client
     * and clears the field, so a later start builds a fresh one.
     */
    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
