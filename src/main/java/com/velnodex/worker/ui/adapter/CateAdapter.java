/*
 * Binds each category entry to a list row: Glide loads the picture, the name is shown, and an
 * indicator icon reflects the selection flag. Taps on the row are reported through the adapter's
 * child-click listener, so the host decides what selecting does.
 */
package com.velnodex.worker.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.CateBean;

public class CateAdapter extends BaseQuickAdapter<CateBean.DataBean, BaseViewHolder> {
    public CateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean.DataBean item) {
        LinearLayout linear = helper.getView(R.id.all_linear);
        ImageView image = helper.getView(R.id.cate_image);
        ImageView img_se = helper.getView(R.id.img_se);
        TextView text = helper.getView(R.id.cate_text);
        Glide.with(mContext).load(item.getPic()).into(image);
        text.setText(item.getName());
        // Only a flag of exactly 1 shows the selected icon; 0 or any other value shows the
        // unselected one.
        if (item.getIsSelect() == 1) {
            img_se.setBackgroundResource(R.mipmap.fenlei_se);
        } else {
            img_se.setBackgroundResource(R.mipmap.fenlei_unse);
        }

        // Registering the row as a child click means the tap reaches the host's child-click
        // listener along with this item's position.
        helper.addOnClickListener(R.id.all_linear);
    }
}
