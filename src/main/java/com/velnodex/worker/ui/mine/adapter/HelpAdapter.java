/*
 * Binds a numbered help entry that can be expanded. The title is prefixed with the row's 1-based
 * position, and the entry's isOpen flag decides whether the description is shown and which arrow
 * icon appears.
 */
package com.velnodex.worker.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.HelpBean;

public class HelpAdapter extends BaseQuickAdapter<HelpBean.DataBean, BaseViewHolder> {
    public HelpAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean.DataBean item) {
        helper.addOnClickListener(R.id.title_linear);
        // Layout position 0 gives the prefix "1、" before the title.
        helper.setText(R.id.title_text, (helper.getLayoutPosition() + 1) + "、" + item.getTitle());
        helper.setText(R.id.msg_text, item.getDesc());
        // Only isOpen equal to 1 shows the description; any other value hides it.
        if (item.getIsOpen() == 1) {//展开
            helper.setGone(R.id.msg_text, true);
            helper.setImageResource(R.id.icon_image, R.mipmap.icon_bottom);
        } else {//收缩
            helper.setGone(R.id.msg_text, false);
            helper.setImageResource(R.id.icon_image, R.mipmap.icon_help_right);
        }
    }
}
