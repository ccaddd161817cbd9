/*
 * Binds one bill row, mapping the numeric status string to its label through the STATUS table.
 */
package com.velnodex.worker.ui.income.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.BillBean;

/**
 * 提现记录与账单明细的一行：金额、时间、状态（1 审核中，2 已到账，3 未通过，4 已入账）。
 */
public class WithdrawalRecordAdapter extends BaseQuickAdapter<BillBean.DataBean, BaseViewHolder> {
    /**
     * Index 0 is a blank placeholder so status codes index the table directly: "2" selects
     * STATUS[2].
     */
    private static final String[] STATUS = {"", "审核中", "已到账", "未通过", "已入账"};

    public WithdrawalRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean.DataBean item) {
        int status;
        try {
            status = Integer.parseInt(item.getStatus());
        } catch (NumberFormatException e) {
            // A null or non-numeric status becomes 0, which the range check below shows as blank,
            // as it does any code above 4.
            status = 0;
        }
        helper.setText(R.id.money_text, item.getMoney() + "元");
        helper.setText(R.id.date_text, item.getDate());
        helper.setText(R.id.status_text, status > 0 && status < STATUS.length ? STATUS[status] : "");
    }
}
