// Stand-in for AMap 3D map's com.amap.api.maps.Projection: a plain linear projection around the camera target
// (256 px per 360 degrees at zoom 0, doubling per zoom level; the target sits at the view's centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double k = pixelsPerDegree();
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * k),
                (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * k));
    }

    public LatLng fromScreenLocation(Point point) {
        double k = pixelsPerDegree();
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / k,
                camera.target.longitude + (point.x - width / 2.0) / k);
    }
}
