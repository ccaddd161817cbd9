// Stand-in for AMap search's com.amap.api.services.route.TMC: the traffic state of a stretch of a step.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are set only through this constructor, which replaces the initial empty polyline list
 * with its argument; the AMap class sets them through setters instead.
 */
public class TMC implements Parcelable {
    private int distance;
    private String status;
    private List<LatLonPoint> polyline = new ArrayList<>();

    public TMC(int distance, String status, List<LatLonPoint> polyline) {
        this.distance = distance;
        this.status = status;
        this.polyline = polyline;
    }

    public int getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(distance);
        dest.writeString(status);
        dest.writeTypedList(polyline);
    }

    public static final Creator<TMC> CREATOR = new Creator<TMC>() {
        public TMC createFromParcel(Parcel in) {
            return new TMC(in.readInt(), in.readString(), in.createTypedArrayList(LatLonPoint.CREATOR));
        }

        public TMC[] newArray(int size) {
            return new TMC[size];
        }
    };
}
