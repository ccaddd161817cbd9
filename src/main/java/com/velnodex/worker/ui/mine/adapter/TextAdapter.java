/*
 * Styles one action button from its code. Codes "1", "13", "7", "4" and "8" each get their own
 * label, all with the same red-outline background and red text colour. Any other code leaves the
 * view's text and style as the layout or an earlier bind left them. Every button, known code or
 * not, reports taps through the child-click listener, which ServiceIsdoneAdapter turns into its
 * callback.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TextAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String type) {
        TextView btn_text = helper.getView(R.id.btn_text);
        switch (type) {
            case "1"://联系雇吧
                btn_text.setText("联系雇吧");
                btn_text.setBackgroundResource(R.drawable.background_white_line_red_round_corners);
                btn_text.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "13"://确认工资
                btn_text.setText("确认工资");
                btn_text.setBackgroundResource(R.drawable.background_white_line_red_round_corners);
                btn_text.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "7"://解约
                btn_text.setText("解约");
                btn_text.setBackgroundResource(R.drawable.background_white_line_red_round_corners);
                btn_text.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "4"://申诉
                btn_text.setText("申诉");
                btn_text.setBackgroundResource(R.drawable.background_white_line_red_round_corners);
                btn_text.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            case "8"://删除
                btn_text.setText("删除");
                btn_text.setBackgroundResource(R.drawable.background_white_line_red_round_corners);
                btn_text.setTextColor(mContext.getResources().getColor(R.color.red_text));
                break;
            default:
                break;
        }
        // The listener is added after the switch, so unknown codes get it too; the host reads the
        // code from getData() by position.
        helper.addOnClickListener(R.id.btn_text);
    }
}
