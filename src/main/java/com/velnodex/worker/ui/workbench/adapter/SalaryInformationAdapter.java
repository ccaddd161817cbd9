/*
 * Binds settlement periods, each row showing its date range and a colored payment status. Taps
 * anywhere on the row go to the owner through the item-child click listener. Units and
 * serviceStatus are only stored here for the owner; convert reads neither.
 */
package com.velnodex.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderDetailBean;

/**
 * 结算信息
 */

public class SalaryInformationAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.SalaryBean,BaseViewHolder> {

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    private String serviceStatus;
    public String units;
    public SalaryInformationAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.DataBean.SalaryBean item) {
        helper.addOnClickListener(R.id.all_linear);
        helper.setText(R.id.date_text,item.getRange());
        // Status 1 is unpaid in red, 2 paid by the employer in green, and 3 confirmed by the
        // employer and 4 confirmed by 阿姨, both in black. Any other value sets neither text nor
        // color, so a recycled row keeps what it showed before.
        switch (item.getStatus()){
            case 1:
                helper.setText(R.id.status_text,"未支付");
                helper.setTextColor(R.id.status_text,mContext.getResources().getColor(R.color.red_text));
                break;
            case 2:
                helper.setText(R.id.status_text,"雇主已支付");
                helper.setTextColor(R.id.status_text,mContext.getResources().getColor(R.color.green_text));
                break;
            case 3:
                helper.setText(R.id.status_text,"雇主已确认");
                helper.setTextColor(R.id.status_text,mContext.getResources().getColor(R.color.black));
                break;
            case 4:
                helper.setText(R.id.status_text,"阿姨已确认");
                helper.setTextColor(R.id.status_text,mContext.getResources().getColor(R.color.black));
                break;
        }

    }
}
