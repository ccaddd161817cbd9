// Stand-in for AMap search's com.amap.api.services.route.DriveRouteResult: the paths found and the taxi fare (yuan).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * This stub carries only the taxi fare and the paths; the AMap class also returns the start and
 * target points and the query that was searched.
 */
public class DriveRouteResult implements Parcelable {
    private final float taxiCost;
    private final List<DrivePath> paths;

    public DriveRouteResult(float taxiCost, List<DrivePath> paths) {
        this.taxiCost = taxiCost;
        this.paths = paths;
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
        dest.writeFloat(taxiCost);
        dest.writeTypedList(paths);
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        public DriveRouteResult createFromParcel(Parcel in) {
            return new DriveRouteResult(in.readFloat(),
                    in.createTypedArrayList(DrivePath.CREATOR));
        }

        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
