// Stand-in for the maps library's CameraUpdateFactory: the camera updates that the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, false);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1, true);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, false);
    }
}
