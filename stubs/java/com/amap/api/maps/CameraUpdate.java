// Stand-in for AMap 3D map's com.amap.api.maps.CameraUpdate: a camera target and zoom to move to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
