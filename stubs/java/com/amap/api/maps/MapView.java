// Stand-in for AMap 3D map's com.amap.api.maps.MapView: a FrameLayout (the real one needs Android-only native
// libraries) showing each marker's icon at its projected position; tapping an icon reports the marker click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * These lifecycle calls do nothing here, whereas AMap's MapView needs onCreate before it shows
     * the map and onDestroy to free it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::showMarkers);
    }

    void showMarkers() {
        removeAllViews();
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        for (final Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            View icon = marker.getIconView(getContext());
            if (icon.getParent() != null) {
                ((ViewGroup) icon.getParent()).removeView(icon);
            }
            icon.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            Point p = projection.toScreenLocation(marker.getPosition());
            icon.setTranslationX(p.x - marker.getAnchorU() * icon.getMeasuredWidth());
            icon.setTranslationY(p.y - marker.getAnchorV() * icon.getMeasuredHeight());
            icon.setOnClickListener(v -> {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
