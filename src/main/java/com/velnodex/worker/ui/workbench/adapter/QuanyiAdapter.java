/*
 * Binds each right's image and name. Positions up to a set limit load pic with dark text, and
 * later ones load dpic with grey text.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.PowerBean;

public class QuanyiAdapter extends BaseQuickAdapter<PowerBean.DataBean.GradeBean.RightsBean, BaseViewHolder> {
    public QuanyiAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Highest position drawn lit, inclusive. Example: setLightMax(2) lights positions 0, 1 and 2,
     * and the default 0 lights only the first.
     */
    private int lightValue;

    public void setLightMax(int max) {
        this.lightValue = max;
    }

    @Override
    protected void convert(BaseViewHolder helper, PowerBean.DataBean.GradeBean.RightsBean item) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        TextView tv_txt = helper.getView(R.id.tv_txt);
        if (helper.getLayoutPosition() <= lightValue) {
            Glide.with(mContext).load(item.getPic()).into(iv_pic);
            tv_txt.setTextColor(Color.parseColor("#0E0F10"));
        } else {
            Glide.with(mContext).load(item.getDpic()).into(iv_pic);
            tv_txt.setTextColor(Color.parseColor("#999999"));
        }
        tv_txt.setText(item.getName());
    }
}
