/*
 * Supplies rows to an XMarqueeView scrolling ticker. Each row is inflated from the marquee item
 * layout and then filled with the date and text of the matching entry from the list passed to the
 * constructor, which the base class keeps as mDatas.
 */
package com.velnodex.worker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnodex.worker.R;
import com.velnodex.worker.bean.AuntGoodNewsBean;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<AuntGoodNewsBean.DataBean.ServedataBean> {

    private Context mContext;

    public MarqueeViewAdapter(List<AuntGoodNewsBean.DataBean.ServedataBean> datas, Context context) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // The row is inflated with no parent, so the root's layout parameters from the XML are not
        // applied here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void onBindView(View parent, View convertView, int position) {
        TextView tv_marquee_one = (TextView) convertView.findViewById(R.id.tv_marquee_one);
        TextView tv_marquee_two = (TextView) convertView.findViewById(R.id.tv_marquee_two);
        // position indexes straight into mDatas, so it must be within the list's size.
        tv_marquee_one.setText(mDatas.get(position).getDate());
        tv_marquee_two.setText(mDatas.get(position).getText());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
