// Stand-in for AMap 3D map's com.amap.api.maps.model.Marker: a point on the map, drawn by the MapView stand-in
// as its icon view at the projected position.
package com.amap.api.maps.model;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private View view;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setPositionByPixels(int x, int y) {
        position = map.getProjection().fromScreenLocation(new android.graphics.Point(x, y));
        map.layoutMarkers();
    }

    /**
     * Shows nothing here, unlike AMap, which opens the marker's info window.
     */
    public void showInfoWindow() {
    }

    /** MapView 用：图标视图及锚点 */
    public View getIconView(android.content.Context context) {
        if (view == null) {
            BitmapDescriptor icon = options.icon;
            if (icon != null && icon.view != null) {
                view = icon.view;
            } else {
                ImageView image = new ImageView(context);
                if (icon != null) {
                    image.setImageResource(icon.resId);
                }
                view = image;
            }
        }
        return view;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }
}
