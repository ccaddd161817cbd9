// Stand-in for AMap 3D map's com.amap.api.maps.model.BitmapDescriptor: a marker's look, a drawable resource or a view.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    final int resId;
    final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }
}
