// Stand-in for AMap location's com.amap.api.location.AMapLocationClient, which needs a device's cell/Wi-Fi/GPS:
// the position comes from the setting velnodex.location = "lat,lng,province,city" (system property; default a
// fixed test point in Beijing). startLocation reports it once on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String DEFAULT_LOCATION = "39.908722,116.397499,北京市,北京市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is only stored and never read, so mode, interval and once-location settings
     * change nothing here, unlike AMap's client, which follows them and by default keeps reporting
     * fixes every interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** 设置里的位置；格式不对时答定位失败（错误码 13）。 */
    static AMapLocation fix() {
        String[] p = System.getProperty("velnodex.location", DEFAULT_LOCATION).split(",");
        AMapLocation location = new AMapLocation("lbs");
        try {
            location.setLatitude(Double.parseDouble(p[0].trim()));
            location.setLongitude(Double.parseDouble(p[1].trim()));
            location.setProvince(p.length > 2 ? p[2].trim() : "");
            location.setCity(p.length > 3 ? p[3].trim() : "");
        } catch (RuntimeException e) {
            location.setErrorCode(13);
            location.setErrorInfo("定位失败：velnodex.location 格式应为 lat,lng,province,city");
        }
        return location;
    }
}
