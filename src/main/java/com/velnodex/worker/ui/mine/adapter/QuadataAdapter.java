/*
 * Binds one qualification row: its name, plus a status label chosen from the item's status code.
 * Taps anywhere on the row are reported through the child-click listener.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.QuadataBean;

public class QuadataAdapter extends BaseQuickAdapter<QuadataBean.DataBeanX, BaseViewHolder> {
    /**
     * Holds the status view's text colours as the layout defines them. They are taken from the
     * first view bound, before any colour has been changed.
     */
    private ColorStateList defaultStatusColors;

    public QuadataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuadataBean.DataBeanX item) {
        LinearLayout qua_linear = helper.getView(R.id.qua_linear);
        TextView qua_text = helper.getView(R.id.qua_text);
        TextView qua_status_text = helper.getView(R.id.qua_status_text);
        qua_text.setText(item.getName());

        String status = item.getStatus();
        if (defaultStatusColors == null) {
            defaultStatusColors = qua_status_text.getTextColors();
        }
        qua_status_text.setTextColor(defaultStatusColors);
        // Status "1", a null status and any unknown code all get the same label. Each comparison
        // puts the literal first, so null simply falls through to the else branch.
        if ("1".equals(status)) {
            qua_status_text.setText("去设置");
        } else if ("2".equals(status)) {
            qua_status_text.setText("审核中");
            // Text colour is changed only for statuses "2" and "5"; other statuses use the
            // layout's default colour, restored on every bind.
            qua_status_text.setTextColor(Color.parseColor("#999999"));
        } else if ("3".equals(status)) {
            qua_status_text.setText("已过期");
        } else if ("4".equals(status)) {
            qua_status_text.setText("审核驳回");
        } else if ("5".equals(status)) {
            qua_status_text.setText("审核通过");
            qua_status_text.setTextColor(mContext.getResources().getColor(R.color.green_text));
        } else {
            qua_status_text.setText("去设置");
        }
        helper.addOnClickListener(R.id.qua_linear);
    }
}
