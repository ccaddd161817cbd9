/*
 * Binds each service entry into a row showing its name, open state, price with a unit, the names
 * of its sub-items joined by commas, an optional suggestion and a recommended switch. The delete,
 * edit, open or close, row and recommend-image taps are only registered as child clicks, and the
 * host handles them through the adapter's child-click listener.
 */
package com.velnodex.worker.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.ServiceBean;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean.DataBeanX, BaseViewHolder> {


    public ServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Scratch buffer for the joined sub-item names; all rows share it, and it is cleared at the
     * start of each join.
     */
    private String context = "";

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean.DataBeanX item) {
        TextView mCatename = helper.getView(R.id.catename_text);
        TextView mIsopen = helper.getView(R.id.isopen_text);
        TextView mPrice = helper.getView(R.id.price_text);
        TextView mContexts = helper.getView(R.id.context_text);
        final TextView mSuggest = helper.getView(R.id.suggest_text);
        Switch mIsrecom = helper.getView(R.id.isrecom_switch);
        final TextView tv_open = helper.getView(R.id.open_text);
        // The switch only mirrors the value: a recommend value of "1" checks it, and anything else
        // leaves it unchecked.
        if ((item.getIsrecom()).equals("1")) {
            mIsrecom.setChecked(true);
        } else {
            mIsrecom.setChecked(false);
        }

        mCatename.setText(item.getCatename());
        //服务的开关
        if ("0".equals(item.getIsopen())) {
            // This branch runs only for "0"; any other open value, null included, falls to the
            // open branch, which offers closing instead.
            mIsopen.setText("服务已关闭");
            mIsopen.setTextColor(Color.parseColor("#FF2B2B"));
            tv_open.setTextColor(Color.parseColor("#FFFFFF"));
            helper.setText(R.id.open_text, "开启服务");
            helper.setBackgroundRes(R.id.open_text, R.drawable.bg_start_service_round_corners);
        } else {
            mIsopen.setText("服务已开启");
            mIsopen.setTextColor(Color.parseColor("#6CD04C"));
            helper.setText(R.id.open_text, "关闭服务");
            tv_open.setTextColor(Color.parseColor("#FB4D4C"));
            helper.setBackgroundRes(R.id.open_text, R.drawable.bg_del_round);
        }

        // Unit codes 1, 2 and 3 give per day, per week and per month, and any other code, null
        // included, is priced per time; e.g. price 50 with unit 2 reads 50元/周.
        if ("1".equals(item.getUnits())) {
            mPrice.setText(item.getPrice() + "元/天");
        } else if ("2".equals(item.getUnits())) {
            mPrice.setText(item.getPrice() + "元/周");
        } else if ("3".equals(item.getUnits())) {
            mPrice.setText(item.getPrice() + "元/月");
        } else {
            mPrice.setText(item.getPrice() + "元/次");
        }

        // The reset is needed because the field still holds the previous row's text; e.g. names A
        // and B build "A,B," and the cut below trims it to "A,B".
        context = "";
        for (int i = 0; i < item.getData().size(); i++) {
            context = context + item.getData().get(i).getName() + ",";
        }

        // An empty list leaves the string empty and shows nothing, while any single name leaves at
        // least two characters, so the cut only drops the trailing comma.
        if (context.length() > 1) {
            mContexts.setText(context.substring(0, context.length() - 1));
        } else {
            mContexts.setText("");
        }

        // An empty or null suggestion hides the view, so a recycled row does not show the previous
        // row's suggestion.
        if (!TextUtils.isEmpty(item.getSuggest())) {
            mSuggest.setVisibility(View.VISIBLE);
            mSuggest.setText(item.getSuggest());
        } else {
            mSuggest.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.delete_text);
        helper.addOnClickListener(R.id.edit_text);
        helper.addOnClickListener(R.id.open_text);
        helper.addOnClickListener(R.id.all_linear);
        helper.addOnClickListener(R.id.isrecom_image);
    }
}
