/*
 * Fills one row of an invitation history list with the invitee's name and mobile number and two
 * pictures from the invitee's auth list. The row shows either a prize price label or a call
 * button, and the call button dials the row's number through PhoneUtils.
 */
package com.velnodex.worker.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.InviteBean;
import com.velnodex.worker.utils.PhoneUtils;

public class InviteHistoryAdapter extends BaseQuickAdapter<InviteBean.DataBean, BaseViewHolder> {
    public InviteHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteBean.DataBean item) {
        ImageView img_sf = helper.getView(R.id.img_sf);
        ImageView img_jk = helper.getView(R.id.img_jk);
        ImageView img_phone = helper.getView(R.id.img_phone);
        TextView mtxt_price = helper.getView(R.id.tv_price);


        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getMobile());
        // A prize value of "1" shows the price text and hides the call icon, and any other value
        // does the reverse, so exactly one of the two is visible on a recycled row.
        if (item.getPrize().equals("1")) {
            img_phone.setVisibility(View.GONE);
            mtxt_price.setVisibility(View.VISIBLE);
        } else {
            img_phone.setVisibility(View.VISIBLE);
            mtxt_price.setVisibility(View.GONE);
        }
        // The first auth entry fills one image and the second fills the other, so the auth list
        // needs at least two entries.
        Glide.with(mContext).load(item.getAuth().get(0).getPic()).into(img_sf);
        Glide.with(mContext).load(item.getAuth().get(1).getPic()).into(img_jk);
        // The listener captures the final item, so each row dials its own number even after the
        // view is recycled.
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.callPhone(mContext, item.getMobile());
            }
        });
    }
}
