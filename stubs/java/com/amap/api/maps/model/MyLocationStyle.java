// Stand-in for AMap 3D map's com.amap.api.maps.model.MyLocationStyle (the app only declares a field of it).
package com.amap.api.maps.model;

public class MyLocationStyle {
}
