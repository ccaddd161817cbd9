/*
 * Adapts a list of AMap driving steps to two-line rows, with the instruction on top and the
 * formatted step distance below.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.DriveStep;
import com.velnodex.worker.utils.AMapUtil;

import java.util.List;

/**
 * 驾车路线的分段列表：每段一行，行驶说明和这一段的距离
 */
public class DriveSegmentListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Holds the caller's list by reference, so changes to it show after notifyDataSetChanged.
     */
    private final List<DriveStep> mSteps;

    public DriveSegmentListAdapter(Context context, List<DriveStep> steps) {
        mContext = context;
        mSteps = steps;
    }

    @Override
    public int getCount() {
        return mSteps.size();
    }

    @Override
    public Object getItem(int position) {
        return mSteps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; a reused view just gets
            // new text.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DriveStep step = mSteps.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(step.getInstruction());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(AMapUtil.getFriendlyLength((int) step.getDistance()));
        return convertView;
    }
}
