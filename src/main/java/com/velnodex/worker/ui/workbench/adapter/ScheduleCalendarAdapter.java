/*
 * Shows one month per item: a year and month heading above a seven-column grid of day cells filled
 * by a fresh CalendarScheduleAdapter. Taps on the previous and next controls are routed to the
 * owner through item-child clicks.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.CalendarScheduleBean;

/**
 * 排期日历
 */

public class ScheduleCalendarAdapter extends BaseQuickAdapter<CalendarScheduleBean,BaseViewHolder> {

    /**
     * Holds only the inner adapter of the most recently bound month; each bind replaces it.
     */
    private CalendarScheduleAdapter mAdapter;

    public ScheduleCalendarAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarScheduleBean item) {
        // The previous control is hidden on the first month and the next control on the last, so a
        // single-month list hides both.
        if(helper.getLayoutPosition()==0){
            helper.setGone(R.id.before_text,false);
        }else {
            helper.setGone(R.id.before_text,true);
        }
        if(helper.getLayoutPosition()==getItemCount()-1){
            helper.setGone(R.id.next_text,false);
        }else {
            helper.setGone(R.id.next_text,true);
        }
        helper.addOnClickListener(R.id.before_text);
        helper.addOnClickListener(R.id.next_text);
        helper.setText(R.id.month_text,item.getYear() + "年" + item.getMonth() + "月");
        RecyclerView date_recycle = helper.getView(R.id.date_recycle);
        // Seven columns put one week on each grid row.
        GridLayoutManager manager = new GridLayoutManager(mContext,7);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        date_recycle.setHasFixedSize(true);
        date_recycle.setNestedScrollingEnabled(false);
        date_recycle.setLayoutManager(manager);
        mAdapter = new CalendarScheduleAdapter(R.layout.item_calendarschedule);
        date_recycle.setAdapter(mAdapter);
        mAdapter.setNewData(item.getData());
    }
}
