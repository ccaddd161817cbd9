// Stand-in for AMap 3D map's com.amap.api.maps.model.MarkerOptions (the options the app sets).
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * This and draggable ignore their argument, unlike AMap.
     */
    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
