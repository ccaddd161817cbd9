/*
 * Shows a single-choice list of tag names with radio images, tracking the chosen row in one field
 * and hiding the divider under the last row.
 */
package com.velnodex.worker.ui.workbench.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.TagDataBean;

public class ComplaintsAdapter extends BaseQuickAdapter<TagDataBean.DataBean,BaseViewHolder> {
    /**
     * The layout position of the chosen row. The initial -1 matches no row, so nothing starts
     * selected.
     */
    private int selected = -1;

    public void setSelected(int selected) {
        this.selected = selected;
        // A full refresh is needed because the previously selected row must also redraw with the
        // unselected image.
        notifyDataSetChanged();
    }

    public ComplaintsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagDataBean.DataBean bean){
        // Only the row at position itemCount - 1 loses its divider (set to GONE), so with four
        // items only position 3 hides it.
        if(helper.getLayoutPosition()==(getItemCount()-1)){
            helper.setGone(R.id.view_line,false);
        }else {
            helper.setVisible(R.id.view_line,true);
        }
        helper.setText(R.id.select_text,bean.getName());
        if(selected == helper.getLayoutPosition()){
            helper.setImageResource(R.id.select_image,
                    R.mipmap.radiobutton_select);
        }else{
            helper.setImageResource(R.id.select_image,
                    R.mipmap.radiobutton_unselect);
        }
        helper.addOnClickListener(R.id.select_linear);
    }
}
