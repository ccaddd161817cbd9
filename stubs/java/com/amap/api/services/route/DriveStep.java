// Stand-in for AMap search's com.amap.api.services.route.DriveStep: one step of a driving path.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Only the instruction, distance, duration, polyline and traffic segments are kept; the AMap class
 * also carries the road name, orientation and actions, which this stub lacks.
 */
public class DriveStep implements Parcelable {
    private final String instruction;
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;
    private final List<TMC> tmcs;

    public DriveStep(String instruction, float distance, float duration, List<LatLonPoint> polyline, List<TMC> tmcs) {
        this.instruction = instruction;
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
        this.tmcs = tmcs;
    }

    public String getInstruction() {
        return instruction;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instruction);
        dest.writeFloat(distance);
        dest.writeFloat(duration);
        dest.writeTypedList(polyline);
        dest.writeTypedList(tmcs);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        public DriveStep createFromParcel(Parcel in) {
            return new DriveStep(in.readString(), in.readFloat(), in.readFloat(),
                    in.createTypedArrayList(LatLonPoint.CREATOR), in.createTypedArrayList(TMC.CREATOR));
        }

        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
