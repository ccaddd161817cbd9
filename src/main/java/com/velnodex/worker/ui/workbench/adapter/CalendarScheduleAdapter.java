/*
 * Binds each schedule day to a cell. A day is highlighted with its work label when both its normal
 * and work flags are "1", shown plain when only the normal flag is "1", and greyed otherwise.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.CalendarScheduleBean;

public class CalendarScheduleAdapter extends BaseQuickAdapter<CalendarScheduleBean.DataBean,BaseViewHolder> {

    public CalendarScheduleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarScheduleBean.DataBean bean){
        TextView dayText = helper.getView(R.id.day_text);
        TextView workText = helper.getView(R.id.work_text);
        RelativeLayout dayLayout = helper.getView(R.id.day_relative);
        // Appending an empty string turns the value from getData into its text form, whatever type
        // it has.
        dayText.setText(bean.getData()+"");
        // The isEmpty checks run before equals so that a null flag cannot reach equals. Both flags
        // must be exactly "1". For example, isnormal "1" with iswork "0" falls to the next branch.
        if(!TextUtils.isEmpty(bean.getIsnormal())&&!TextUtils.isEmpty(bean.getIswork())&&
                bean.getIsnormal().equals("1")&&bean.getIswork().equals("1")){//可点
            dayText.setTextColor(mContext.getResources().getColor(R.color.white));
            workText.setVisibility(View.VISIBLE);
            // The label text comes from getIsutils and is shown only in this highlighted state.
            workText.setText(bean.getIsutils());
            dayLayout.setBackgroundResource(R.drawable.background_yellow_courent_round);
        }else if(!TextUtils.isEmpty(bean.getIsnormal())&&bean.getIsnormal().equals("1")){
            dayText.setTextColor(mContext.getResources().getColor(R.color.black));
            workText.setVisibility(View.INVISIBLE);
            dayLayout.setBackgroundResource(R.color.white);
        }else {//置灰
            dayText.setTextColor(mContext.getResources().getColor(R.color.gray_calendar));
            workText.setVisibility(View.INVISIBLE);
            dayLayout.setBackgroundResource(R.color.white);
        }
    }
}
