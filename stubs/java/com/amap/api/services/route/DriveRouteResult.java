// Stand-in for AMap search's com.amap.api.services.route.DriveRouteResult: the paths found and the taxi fare (yuan).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult implements Parcelable {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final float taxiCost;
    private final List<DrivePath> paths;

    public DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, float taxiCost, List<DrivePath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.taxiCost = taxiCost;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public float getTaxiCost() {
        return taxiCost;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startPos, flags);
        dest.writeParcelable(targetPos, flags);
        dest.writeFloat(taxiCost);
        dest.writeTypedList(paths);
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        public DriveRouteResult createFromParcel(Parcel in) {
            ClassLoader loader = LatLonPoint.class.getClassLoader();
            return new DriveRouteResult(in.readParcelable(loader), in.readParcelable(loader), in.readFloat(),
                    in.createTypedArrayList(DrivePath.CREATOR));
        }

        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
