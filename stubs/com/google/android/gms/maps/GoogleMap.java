// Stand-in for the maps library's GoogleMap: it renders nothing, keeps the markers it is given and
// applies camera updates at once, so that the camera's target and zoom can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.relative ? zoom + update.zoom : update.zoom;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Applies the update at once and calls onFinish before returning, whereas the maps library
     * animates over the duration and calls back later.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
