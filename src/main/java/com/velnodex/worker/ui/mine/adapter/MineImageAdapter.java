/*
 * Binds one slot of a picture grid. A slot flagged as the add entry shows a fixed add icon, with
 * no delete button and no caption. A picture slot loads its URL, shows the delete button and shows
 * the caption only for status "2". Both the picture and the delete button report taps through the
 * child-click listener.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.UserInfoBean;

public class MineImageAdapter extends BaseQuickAdapter<UserInfoBean.DataBean.PicdataBean, BaseViewHolder> {

    public MineImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoBean.DataBean.PicdataBean item) {
        ImageView pic_image = helper.getView(R.id.pic_image);
        if (item.isIsadd()) {
            Glide.with(mContext).load(R.mipmap.icon_tousu_add).into(pic_image);
            helper.setGone(R.id.delete_pic_image, false);
            helper.setGone(R.id.pic_text, false);
        } else {
            helper.setGone(R.id.delete_pic_image, true);

            Glide.with(mContext)
                    .load(item.getPic_url())
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_tousu_fail_img))
                    .into(pic_image);
            // A null or empty status, or any value other than "2", hides the caption. The empty
            // check runs first, so equals is never called on null.
            if (!TextUtils.isEmpty(item.getStatus()) && item.getStatus().equals("2")) {
                helper.setGone(R.id.pic_text, true);
            } else {
                helper.setGone(R.id.pic_text, false);
            }

        }
        helper.addOnClickListener(R.id.delete_pic_image);
        helper.addOnClickListener(R.id.pic_image);
    }
}
