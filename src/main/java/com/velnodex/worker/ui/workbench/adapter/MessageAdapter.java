/*
 * Binds message rows: formatted date, title, description and a red unread dot. Taps on the examine
 * row are passed to the adapter's child-click listener.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.MessageListBean;
import com.velnodex.worker.utils.StringUtils;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean.DataBeanX.DataBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBeanX.DataBean item) {

        helper.setText(R.id.time_text, StringUtils.formatYYYYMMddHHmmss(item.getDate()));
        TextView message_icon_red = helper.getView(R.id.message_icon_red);

        // Only isread 1 hides the dot; 0 or any other value shows it, and both branches set it, so
        // a recycled row never keeps the previous item's state.
        if (item.getIsread() == 1) {
            message_icon_red.setVisibility(View.GONE);
        } else {
            message_icon_red.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.message_title,item.getTitle());
        helper.setText(R.id.message_desc,item.getDesc());
        helper.addOnClickListener(R.id.examine_linear);

    }
}
