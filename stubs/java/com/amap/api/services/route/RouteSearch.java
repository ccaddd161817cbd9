// Stand-in for AMap search's com.amap.api.services.route.RouteSearch, whose route planning runs on AMap's
// servers: it answers a driving query with one path straight from start to end (great-circle distance, 30 km/h,
// taxi fare 13 yuan for the first 3 km and 2.3 yuan/km after), reported on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Mode, waypoints, avoid polygons and avoid road are dropped, so the stub's route never
         * honours them, while the AMap service plans around them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        float metres = (float) distance(from, to);
        long seconds = (long) (metres / (30000 / 3600f));
        List<LatLonPoint> line = Arrays.asList(from, to);
        DriveStep step = new DriveStep("驾车前往终点", metres, seconds, line,
                Collections.singletonList(new TMC((int) metres, "畅通", line)));
        DrivePath path = new DrivePath(metres, seconds, Collections.singletonList(step));
        float fare = 13 + Math.max(0, metres / 1000 - 3) * 2.3f;
        DriveRouteResult result = new DriveRouteResult(fare, Collections.singletonList(path));
        // The stub always reports error code 1000 with exactly one path, whereas the service can
        // fail or return several paths.
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, 1000);
            }
        });
    }

    /** 两点间大圆距离（米） */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
