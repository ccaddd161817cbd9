/*
 * Binds each city's name to a text view and reports taps on it through the item-child click
 * listener, so the owner learns the picked city by its position.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.CityBean;

/**
 * 选择城市
 */

public class SelectCityAdapter extends BaseQuickAdapter<CityBean.DataBean,BaseViewHolder> {

    public SelectCityAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.DataBean item) {
        TextView city_text = helper.getView(R.id.city_text);
        city_text.setText(item.getName());
        helper.addOnClickListener(R.id.city_text);

    }
}
