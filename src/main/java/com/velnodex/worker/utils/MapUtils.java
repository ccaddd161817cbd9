/*
 * Checks whether a navigation app is installed by looking up its package, and launches a driving
 * route through that app's URI scheme. Start and destination coordinates and names go into the
 * query string. open() calls startActivity directly, which throws ActivityNotFoundException when
 * nothing handles the URI, so callers check installation first.
 */
package com.velnodex.worker.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velnodex.worker.AppContext;

/**
 * 调起第三方地图导航（驾车，坐标为高德/腾讯所用的 gcj02）
 */
public class MapUtils {

    public static boolean isBaiduMapInstalled() {
        return installed("com.baidu.BaiduMap");
    }

    public static boolean isGdMapInstalled() {
        return installed("com.autonavi.minimap");
    }

    public static boolean isTencentMapInstalled() {
        return installed("com.tencent.map");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; that exception is the
     * not-installed signal. The lookup uses the application context from AppContext, not a
     * caller's context.
     */
    private static boolean installed(String pkg) {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiDuNavi(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        // Names pass through Uri.encode, so spaces, '&' or '|' in a place name cannot break the
        // query. Coordinates are appended as Java double text, latitude first, e.g. "31.2,121.5".
        open(context, "baidumap://map/direction?origin=name:" + Uri.encode(sName) + "|latlng:" + sLat + "," + sLng
                + "&destination=name:" + Uri.encode(dName) + "|latlng:" + dLat + "," + dLng
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        open(context, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + sLat + "&slon=" + sLng + "&sname=" + Uri.encode(sName)
                + "&dlat=" + dLat + "&dlon=" + dLng + "&dname=" + Uri.encode(dName) + "&dev=0&t=0");
    }

    public static void openTencentMap(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        open(context, "qqmap://map/routeplan?type=drive&from=" + Uri.encode(sName) + "&fromcoord=" + sLat + "," + sLng
                + "&to=" + Uri.encode(dName) + "&tocoord=" + dLat + "," + dLng + "&referer=" + context.getPackageName());
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets this start from any Context, including a non-activity one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
