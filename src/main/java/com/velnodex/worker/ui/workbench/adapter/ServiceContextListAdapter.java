/*
 * Binds each service group of an order in the list as its name, a full-width colon and the
 * comma-joined names of its entries.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderBean;

/**
 * 服务内容
 */

public class ServiceContextListAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX.DataBean,BaseViewHolder> {

    public ServiceContextListAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.DataBeanXX.DataBeanX.DataBean item) {
        helper.setText(R.id.name_text,item.getName() + "：");
        TextView context_text = helper.getView(R.id.context_text);
        String content = "";
        for (int i = 0; i < item.getData().size(); i++) {
            content += item.getData().get(i).getName() + ",";
        }
        // Example: entries a and b give "a,b". With no entries the text is left untouched, so a
        // recycled row keeps its previous content.
        if (content.length() > 0) {
            context_text.setText(content.substring(0, content.length() - 1));
        }
    }
}
