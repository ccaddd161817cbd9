/*
 * Shows the detail of one driving route. newInstance packs a DrivePath and its DriveRouteResult
 * into the arguments, onCreate reads them back, and onCreateView inflates the layout, fills a
 * header with duration, length and taxi estimate, then lists the path's steps through
 * DriveSegmentListAdapter. init runs before ButterKnife.bind, so it finds its own views with
 * findViewById; ButterKnife binds only the back button, whose click goes back through the host
 * activity. The binding is released in onDestroyView.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseFragment;
import com.velnodex.worker.ui.mine.adapter.DriveSegmentListAdapter;
import com.velnodex.worker.utils.AMapUtil;

import java.util.List;

public class DaohangDetailFragment extends BaseFragment {

    @BindView(R.id.title_back)
    LinearLayout titleBack;
    private TextView mTitle;
    private TextView mTitleDriveRoute;
    private TextView mDesDriveRoute;
    private DriveSegmentListAdapter mDriveSegmentListAdapter;
    private ListView mDriveSegmentList;
    private DrivePath mDrivePath;
    private DriveRouteResult mDriveRouteResult;
    Unbinder unbinder;

    /**
     * Both objects travel as Parcelables under the keys drivePath and driveRouteResult, which
     * onCreate must read back with the same keys.
     */
    public static DaohangDetailFragment newInstance(DrivePath drivePath, DriveRouteResult result) {
        Bundle bundle = new Bundle();
        DaohangDetailFragment fragment = new DaohangDetailFragment();
        bundle.putParcelable("drivePath", drivePath);
        bundle.putParcelable("driveRouteResult",result);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments were set, both fields stay null. init dereferences them without a check,
        // so the fragment has to be created through newInstance.
        if (getArguments() != null) {
            mDrivePath = getArguments().getParcelable("drivePath");
            mDriveRouteResult=getArguments().getParcelable("driveRouteResult");
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_route_detail, container, false);
        init(view);
        // Binding after init works here because init touches no ButterKnife field. unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return  view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Only title_back is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
        }
    }
    private void init(View view) {
        // For every step of the path, logs each traffic segment's point count, status, distance
        // and points under tag MY. The values are joined with no separators, and the loop changes
        // no state.
        for(int i=0;i<mDrivePath.getSteps().size();i++){
            List<TMC> tmc=mDrivePath.getSteps().get(i).getTMCs();
            for(int j=0;j<tmc.size();j++){
                Log.i("MY", tmc.get(j).getPolyline().size()+""+tmc.get(j).getStatus()+tmc.get(j).getDistance()+tmc.get(j).getPolyline().toString());
            }
        }
        mTitle = (TextView) view.findViewById(R.id.title_center);
        mTitleDriveRoute = (TextView) view.findViewById(R.id.firstline);
        mDesDriveRoute = (TextView)view.findViewById(R.id.secondline);
        mTitle.setText("驾车路线详情");
        // Duration and distance are narrowed to int before AMapUtil turns them into display text.
        String dur = AMapUtil.getFriendlyTime((int)mDrivePath.getDuration());
        String dis = AMapUtil.getFriendlyLength((int)mDrivePath.getDistance());
        // The first line reads as the duration followed by the distance in parentheses.
        mTitleDriveRoute.setText(dur + "("+dis+")");
        // The cast truncates rather than rounds, so a taxi cost of 23.8 is shown as 23.
        int taxiCost = (int) mDriveRouteResult.getTaxiCost();
        mDesDriveRoute.setText("打车约"+taxiCost+"元");
        mDesDriveRoute.setVisibility(View.VISIBLE);

        configureListView(view);
    }
    private void configureListView(View view) {
        mDriveSegmentList = (ListView) view.findViewById(R.id.bus_segment_list);
        // The adapter receives the same step list that init logged above.
        mDriveSegmentListAdapter = new DriveSegmentListAdapter(mContext,mDrivePath.getSteps());
        mDriveSegmentList.setAdapter(mDriveSegmentListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
