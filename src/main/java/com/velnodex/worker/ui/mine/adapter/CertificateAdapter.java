/*
 * Binds one certificate row: an image loaded from the row's URL, or a fixed icon when the URL is
 * empty; a nested list of rejection reasons, shown only when any exist; and a divider that is
 * hidden on the last row. Taps on the image go through the adapter's child-click listener, so the
 * hosting screen decides what a tap does.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.QuadataBean;

public class CertificateAdapter extends BaseQuickAdapter<QuadataBean.DataBeanX.DataBean, BaseViewHolder> {
    public CertificateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuadataBean.DataBeanX.DataBean item) {
        ImageView certificate_default_image = helper.getView(R.id.certificate_default_image);
        TextView reason_text = helper.getView(R.id.reason_text);
        RecyclerView reason_recycler = helper.getView(R.id.reason_recycler);
        View line_view = helper.getView(R.id.line_view);
        // With a URL, the remote image loads with loading and error placeholders and the default
        // caption is hidden. With a null or empty URL, the fixed icon is shown and the caption is
        // made visible, because setGone(id, true) shows the view.
        if (!TextUtils.isEmpty(item.getUrl())) {
            Glide.with(mContext)
                    .load(item.getUrl())
                    .apply(new RequestOptions()
                            .error(R.mipmap.icon_image_error)
                            .placeholder(R.mipmap.icon_image_loading))
                    .into(certificate_default_image);
            helper.setGone(R.id.certificate_default_text, false);
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.certificate_icon)
                    .into(certificate_default_image);
            helper.setGone(R.id.certificate_default_text, true);
        }
        if (item.getErrcon() != null && item.getErrcon().size() > 0) {
            reason_text.setVisibility(View.VISIBLE);
            reason_recycler.setVisibility(View.VISIBLE);
            // A new layout manager and a new ReasonAdapter are made on each bind, so a recycled
            // row lists only the reasons of the item now bound to it.
            reason_recycler.setLayoutManager(new LinearLayoutManager(mContext));
            ReasonAdapter adapter = new ReasonAdapter(R.layout.item_reason);
            reason_recycler.setAdapter(adapter);
            adapter.setNewData(item.getErrcon());
        } else {
            reason_text.setVisibility(View.GONE);
            reason_recycler.setVisibility(View.GONE);
        }
        int position = helper.getAdapterPosition();
        // The divider is hidden for a one-row list and for the last position. For example, with 3
        // rows only positions 0 and 1 show it.
        if (1 == getData().size()) {
            line_view.setVisibility(View.GONE);
        } else {
            if (position == getData().size() - 1) {
                //当是最后一个item的时候
                line_view.setVisibility(View.GONE);
            } else {
                line_view.setVisibility(View.VISIBLE);
            }
        }
        helper.addOnClickListener(R.id.certificate_default_image);
    }
}
