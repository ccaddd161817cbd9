// Stand-in for AMap search's com.amap.api.services.core.LatLonPoint (latitude/longitude in degrees).
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Coordinates are fixed once constructed in this stub, whereas the AMap class also lets them be
 * changed through setLatitude and setLongitude.
 */
public class LatLonPoint implements Parcelable {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<LatLonPoint> CREATOR = new Creator<LatLonPoint>() {
        public LatLonPoint createFromParcel(Parcel in) {
            return new LatLonPoint(in.readDouble(), in.readDouble());
        }

        public LatLonPoint[] newArray(int size) {
            return new LatLonPoint[size];
        }
    };
}
