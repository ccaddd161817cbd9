// Stand-in for AMap 3D map's com.amap.api.maps.UiSettings (the map stand-in draws no controls).
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
