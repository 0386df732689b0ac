// Stand-in for the maps library's CameraUpdate: a new target, if any, and an absolute or relative zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final boolean relative;

    CameraUpdate(LatLng target, float zoom, boolean relative) {
        this.target = target;
        this.zoom = zoom;
        this.relative = relative;
    }
}
