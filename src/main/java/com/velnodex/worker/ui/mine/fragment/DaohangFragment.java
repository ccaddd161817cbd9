/*
 * Shows a driving route between two coordinate pairs. newInstance packs the four doubles into the
 * arguments and onCreate reads them back into fields. onViewCreated marks both ends on the map,
 * centres the camera on the start and starts an asynchronous drive-route search with this fragment
 * as its listener. When the search answers, onDriveRouteSearched fills the list with one row per
 * path, and tapping a row opens its detail screen. The MapView is fed each lifecycle step by hand,
 * and routeList is cleared on view teardown so a late search result is ignored.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.utils.AMapUtil;
import com.velnodex.worker.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线：地图上标出起点和终点，列出规划出的路线，点一条看分段详情（DaohangDetailFragment）
 */
public class DaohangFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener {
    /**
     * Start and end coordinates, latitude first in each pair; they are set only in onCreate from
     * the arguments.
     */
    private double startLat, startLng, endLat, endLng;
    private MapView mapView;
    private ListView routeList;

    /**
     * These keys must match the ones read in onCreate; a key that is absent would read back as 0.0
     * there.
     */
    public static DaohangFragment newInstance(double startLat, double startLng, double endLat, double endLng) {
        Bundle args = new Bundle();
        DaohangFragment fragment = new DaohangFragment();
        args.putDouble("startLat", startLat);
        args.putDouble("startLng", startLng);
        args.putDouble("endLat", endLat);
        args.putDouble("endLng", endLng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newInstance; without arguments getArguments
        // returns null and the next line throws.
        Bundle args = getArguments();
        startLat = args.getDouble("startLat");
        startLng = args.getDouble("startLng");
        endLat = args.getDouble("endLat");
        endLng = args.getDouble("endLng");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daohang, container, false);
        mapView = view.findViewById(R.id.route_map);
        // The MapView gets its own onCreate with the saved state before onViewCreated asks it for
        // the map.
        mapView.onCreate(savedInstanceState);
        routeList = view.findViewById(R.id.route_list);
        ((TextView) view.findViewById(R.id.title_text)).setText("驾车路线");
        view.findViewById(R.id.title_back).setOnClickListener(v -> _mActivity.onBackPressed());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AMap aMap = mapView.getMap();
        LatLng start = new LatLng(startLat, startLng);
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locationing)));
        aMap.addMarker(new MarkerOptions().position(new LatLng(endLat, endLng)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_idcard_two)));
        // The camera centres on the start point at zoom level 12; the end point plays no part in
        // the framing.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 12));
        RouteSearch routeSearch = new RouteSearch(mContext);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLat, startLng), new LatLonPoint(endLat, endLng));
        // Uses the default single-route driving mode with no waypoints, no avoid areas and an
        // empty avoid-road string; the answer arrives later in onDriveRouteSearched.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // routeList is null only after onDestroyView, so a result that comes back once the view is
        // gone is dropped here.
        if (routeList == null) {
            return;
        }
        // 1000 为成功
        if (errorCode != 1000 || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            // A failed search, a null result and a missing or empty path list all end in this one
            // toast, and the list keeps what it showed before.
            ToastUtils.show(mContext, "没有找到驾车路线");
            return;
        }
        List<String> rows = new ArrayList<>();
        for (DrivePath path : result.getPaths()) {
            // Seconds and metres are cast to int and formatted, so a path of 3900 s and 12300 m
            // reads "1小时5分钟(12.3公里)".
            rows.add(AMapUtil.getFriendlyTime((int) path.getDuration()) + "(" + AMapUtil.getFriendlyLength((int) path.getDistance()) + ")");
        }
        routeList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
        // The list position is the index into getPaths because the rows were added in that order;
        // the whole result is passed along with the chosen path.
        routeList.setOnItemClickListener((parent, v, position, id) ->
                start(DaohangDetailFragment.newInstance(result.getPaths().get(position), result)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView does not follow the fragment lifecycle by itself, so resume and pause are
        // forwarded to it here.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed together with the view; a rebuilt view inflates a new MapView.
        mapView.onDestroy();
        routeList = null;
    }
}
