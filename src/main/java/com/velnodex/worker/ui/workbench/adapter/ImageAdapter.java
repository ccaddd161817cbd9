/*
 * Shows one picture per string in the list, loading each into R.id.image through Glide bound to
 * the adapter's context; a failed load falls back to a fixed error icon.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

            ImageView image = helper.getView(R.id.image);
            Glide.with(mContext).load(item)
                    .apply(new RequestOptions().error(R.mipmap.icon_tousu_fail_img))
                    .into(image);
            // Taps go to the adapter's child-click listener.
            helper.addOnClickListener(R.id.image);

    }
}
