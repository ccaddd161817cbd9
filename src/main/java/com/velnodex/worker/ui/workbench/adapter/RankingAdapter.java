/*
 * convert sets nothing, so each row shows its layout exactly as inflated, and nothing from the
 * order item reaches the screen.
 */
package com.velnodex.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.bean.OrderBean;

/**
 * 接单数量排行榜
 */

public class RankingAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {

    public RankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX item) {

    }
}
