// Stand-in for AMap 3D map's com.amap.api.maps.AMap: keeps the camera and the markers (in a list, on their
// real coordinates) and lets the MapView stand-in draw and click them; no tiles are drawn.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private LocationSource locationSource;
    OnMarkerClickListener markerClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** 打开定位层时向 LocationSource 要位置（activate），关闭时 deactivate */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            // The listener handed to the source drops every fix it gets, so no my-location marker
            // appears, unlike AMap, which shows the reported position.
            locationSource.activate(location -> {
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        layoutMarkers();
        return marker;
    }

    /**
     * The flag is ignored, as there is no my-location overlay to keep.
     */
    public void clear(boolean keepMyLocationOverlay) {
        markers.clear();
        layoutMarkers();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        layoutMarkers();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, mapView.getWidth(), mapView.getHeight());
    }

    /** 让 MapView 按当前相机重新摆放标记 */
    public void layoutMarkers() {
        mapView.showMarkers();
    }
}
