/*
 * Binds each calendar day record to a day cell, choosing text colour, background, the work and
 * holiday icons, the rest label and whether the cell is enabled from its flags. The checks run in
 * a fixed priority order, and the first match sets all six properties at once. A tapped cell is
 * reported to the host through the adapter's child-click listener on the cell layout.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.CalendarBean;

public class CalendarAdapter extends BaseQuickAdapter<CalendarBean.DataBean,BaseViewHolder> {

    public CalendarAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean.DataBean bean){
        RelativeLayout relative = helper.getView(R.id.all_relative);
        // Taps on the cell go to the adapter's item-child click listener, and the enabled flag set
        // in each branch below decides whether a tap can reach it.
        helper.addOnClickListener(R.id.all_relative);
        RelativeLayout allRelative = helper.getView(R.id.all_relative);
        ImageView workImage = helper.getView(R.id.calendar_work_image);
        ImageView holiday = helper.getView(R.id.calendar_holiday_image);
        TextView dayText = helper.getView(R.id.day_text);
        TextView rest_text = helper.getView(R.id.rest_text);
        dayText.setText(bean.getDay());
        // The order of checks is the priority. isSelect "1" wins over a finished service and over
        // any type, so a day with isSelect "1" and type "1" still gets the round highlight and
        // stays enabled.
        if("1".equals(bean.getIsSelect())){//当前选择
            dayText.setTextColor(mContext.getResources().getColor(R.color.white));
            allRelative.setBackgroundResource(R.drawable.background_yellow_courent_round);
            workImage.setVisibility(View.INVISIBLE);
            holiday.setVisibility(View.INVISIBLE);
            rest_text.setVisibility(View.VISIBLE);
            relative.setEnabled(true);
        }else if("1".equals(bean.getIsfinishservice())){//不可选已完成服务
            dayText.setTextColor(mContext.getResources().getColor(R.color.gray_calendar));
            allRelative.setBackgroundResource(R.color.white);
            workImage.setVisibility(View.VISIBLE);
            holiday.setVisibility(View.INVISIBLE);
            rest_text.setVisibility(View.INVISIBLE);
            relative.setEnabled(false);
        } else if("1".equals(bean.getType())){//不可选置灰
            dayText.setTextColor(mContext.getResources().getColor(R.color.gray_calendar));
            allRelative.setBackgroundResource(R.color.white);
            workImage.setVisibility(View.INVISIBLE);
            holiday.setVisibility(View.INVISIBLE);
            rest_text.setVisibility(View.INVISIBLE);
            relative.setEnabled(false);
        } else if("2".equals(bean.getType())){//可选已被选择
            dayText.setTextColor(mContext.getResources().getColor(R.color.black));
            allRelative.setBackgroundResource(R.color.white);
            workImage.setVisibility(View.VISIBLE);
            holiday.setVisibility(View.INVISIBLE);
            rest_text.setVisibility(View.INVISIBLE);
            relative.setEnabled(true);
        } else if("3".equals(bean.getType())){//可选节假日
            dayText.setTextColor(mContext.getResources().getColor(R.color.black));
            allRelative.setBackgroundResource(R.color.white);
            workImage.setVisibility(View.VISIBLE);
            holiday.setVisibility(View.VISIBLE);
            rest_text.setVisibility(View.INVISIBLE);
            relative.setEnabled(true);
        }
    }
}
