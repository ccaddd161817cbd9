/*
 * Lists points records. Each row shows a signed score, a description and a formatted date, plus a
 * select icon whose visibility follows the adapter-wide isVisiteSelect flag.
 */
package com.velnodex.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.IntegralBean;
import com.velnodex.worker.utils.StringUtils;

public class IntegralAdapter extends BaseQuickAdapter<IntegralBean.DataBean, BaseViewHolder> {

    /**
     * Only "1" shows the select icons. Setting it does not refresh rows, so the caller must notify
     * the adapter afterwards.
     */
    public String isVisiteSelect;

    public void setIsVisiteSelect(String isVisiteSelect) {

        this.isVisiteSelect = isVisiteSelect;
    }

    public IntegralAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.DataBean item) {
        helper.addOnClickListener(R.id.isselect_image);

        // The icon follows each item's own isselect, so a tap changes it only once the item is
        // updated and rebound.
        if (item.getIsselect()) {
            helper.setImageResource(R.id.isselect_image, R.mipmap.icon_select);
        } else {
            helper.setImageResource(R.id.isselect_image, R.mipmap.icon_unselect);
        }
        if ("1".equals(isVisiteSelect)) {  //展示多选框
            helper.setGone(R.id.isselect_image, true);
        } else {
            helper.setGone(R.id.isselect_image, false);
        }
        // Type "1" is a gain, shown green with a plus; any other type is a loss in black. A sum of
        // 5 gives "+5分" or "-5分".
        if ("1".equals(item.getType())) {
            helper.setText(R.id.integral_text, "+" + item.getSum() + "分");
            helper.setTextColor(R.id.integral_text, mContext.getResources().getColor(R.color.green_text));
        } else {
            helper.setText(R.id.integral_text, "-" + item.getSum() + "分");
            helper.setTextColor(R.id.integral_text, mContext.getResources().getColor(R.color.black));
        }
        helper.setText(R.id.desc_text, item.getDesc());
        helper.setText(R.id.time_text, StringUtils.formatYYYYMMddHHmmss(item.getDate()));
    }
}
