// Stand-in for AMap search's com.amap.api.services.route.DrivePath: a driving path (metres, seconds, steps).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * This stub holds only distance, duration and steps, fixed at construction; the AMap class also
 * has setters and further data such as the strategy and tolls.
 */
public class DrivePath implements Parcelable {
    private final float distance;
    private final long duration;
    private final List<DriveStep> steps;

    public DrivePath(float distance, long duration, List<DriveStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeTypedList(steps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        public DrivePath createFromParcel(Parcel in) {
            return new DrivePath(in.readFloat(), in.readLong(), in.createTypedArrayList(DriveStep.CREATOR));
        }

        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
