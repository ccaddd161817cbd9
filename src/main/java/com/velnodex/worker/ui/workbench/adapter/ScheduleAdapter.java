/*
 * Binds schedule entries as a category name plus a date line built from the month and day of the
 * start date.
 */
package com.velnodex.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.ScheduleBean;
import com.velnodex.worker.utils.TimeUtils;

/**
 * 时间排期
 */

public class ScheduleAdapter extends BaseQuickAdapter<ScheduleBean.DataBean,BaseViewHolder> {

    public ScheduleAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleBean.DataBean item) {
        helper.setText(R.id.catename_text,item.getCatename());
        // Units "1" reads start day plus a count of days, and units "3" reads start date to end
        // date. Any other value reads start day plus a count of times (次). Example: units "3"
        // gives month月day日---month月day日.
        if(item.getUnits().equals("1")){
            helper.setText(R.id.message_text,TimeUtils.formatMonth(item.getStartdate()) + "月" + TimeUtils.formatDay(item.getStartdate()) + "日开始" + item.getDuration() + "天");
        }else if(item.getUnits().equals("3")){
            helper.setText(R.id.message_text,TimeUtils.formatMonth(item.getStartdate()) + "月" + TimeUtils.formatDay(item.getStartdate()) + "日---" + TimeUtils.formatMonth(item.getEnddate()) + "月" + TimeUtils.formatDay(item.getEnddate()) + "日");
        }else {
            helper.setText(R.id.message_text,TimeUtils.formatMonth(item.getStartdate()) + "月" + TimeUtils.formatDay(item.getStartdate()) + "日开始" + item.getDuration() + "次");
        }

    }
}
