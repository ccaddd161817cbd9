/*
 * Binds in-service orders. Each card shows category, grab mode, price, address, contact, service
 * period, the joined service item names, remark and a status line marked with the appeal state. A
 * nested horizontal RecyclerView lists the order's button labels through a fresh TextAdapter. A
 * tap on a label's btn_text is handed, with the label and the order, to the OnClickMyTextView the
 * owner set.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderBean;
import com.velnodex.worker.ui.mine.adapter.TextAdapter;

/**
 * 首页——服务中
 */

public class OrderServiceingAdapter extends BaseQuickAdapter<OrderBean.DataBeanXX.DataBeanX, BaseViewHolder> {

    /**
     * Holds only the button adapter of the most recently bound card; each convert replaces it.
     */
    private TextAdapter mAdapter;

    public OrderServiceingAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderBean.DataBeanXX.DataBeanX item) {
        helper.addOnClickListener(R.id.detail_text);
        helper.setText(R.id.catename_text, item.getCatename());
        // Graptype "1" shows the manual-grab label; any other value, null included, shows the
        // automatic one.
        if ("1".equals(item.getGraptype())) {
            helper.setText(R.id.graptype_three_text, "手动抢单");
        } else {
            helper.setText(R.id.graptype_three_text, "自动抢单");
        }
        helper.setText(R.id.price_text, item.getPrice());

        // Address and detail address are joined with no separator.
        helper.setText(R.id.address_text, item.getAdres() + item.getDeadres());
        helper.setText(R.id.distance_three_text, item.getDistance() + "KM");
        String name = item.getName();
        // An empty or null name or mobile falls back to "无" before the two are joined with four
        // spaces.
        name = TextUtils.isEmpty(name) ? "无" : name;
        String mobile = item.getMobile();
        mobile = TextUtils.isEmpty(mobile) ? "无" : mobile;
        helper.setText(R.id.message_text, name + "    " + mobile);
        helper.setText(R.id.time_service_text, item.getSerperd());

        // Joins the names at the second level of service data with commas, then cuts the trailing
        // comma. Example: a, b gives "a,b". When there are no names the view is cleared.
        String content = "";
        for (int i = 0; i < item.getData().size(); i++) {
            for (int j = 0; j < item.getData().get(i).getData().size(); j++) {
                content += item.getData().get(i).getData().get(j).getName() + ",";
            }
        }
        if (content.length() > 0) {
            helper.setText(R.id.content_text, content.substring(0, content.length() - 1));
        } else {
            helper.setText(R.id.content_text, "");
        }
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.remark_text, item.getRemark());
        } else {
            helper.setText(R.id.remark_text, "无");
        }

        helper.setText(R.id.serviceing_text, item.getTips());
        // The status text gets an appeal suffix only when abnstatus and its id are both present:
        // id "1" means in appeal, "2" appeal passed, and any other id appeal rejected. Example: id
        // "3" appends the rejected suffix.
        if (item.getAbnstatus() != null) {
            if (!TextUtils.isEmpty(item.getAbnstatus().getId())) {
                if ("1".equals(item.getAbnstatus().getId())) {
                    helper.setText(R.id.state_text, item.getStatus().getText() + "（申诉中）");
                } else if ("2".equals(item.getAbnstatus().getId())) {
                    helper.setText(R.id.state_text, item.getStatus().getText() + "（申诉通过）");
                } else {
                    helper.setText(R.id.state_text, item.getStatus().getText() + "（申诉驳回）");
                }
            } else {
                helper.setText(R.id.state_text, item.getStatus().getText());
            }
        } else {
            helper.setText(R.id.state_text, item.getStatus().getText());
        }

        //button
        RecyclerView button_recycle = helper.getView(R.id.button_recycle);
        // A new layout manager and TextAdapter are built on every bind, so a recycled card never
        // shows the previous order's buttons.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        button_recycle.setHasFixedSize(true);
        button_recycle.setNestedScrollingEnabled(false);
        button_recycle.setLayoutManager(manager);
        mAdapter = new TextAdapter(R.layout.item_text);
        button_recycle.setAdapter(mAdapter);
        mAdapter.setNewData(item.getBtn());
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries of getBtn are cast to String here, so the list must hold strings. Only
                // btn_text taps are forwarded, and nothing happens when no listener is set.
                String content = (String) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.btn_text:
                        if (mOnClickMyTextView != null) {
                            mOnClickMyTextView.myTextViewClick(content, item);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Callback for a button tap, receiving the tapped label and the order it belongs to.
     */
    public interface OnClickMyTextView {
        void myTextViewClick(String content, OrderBean.DataBeanXX.DataBeanX item);
    }

    public OnClickMyTextView mOnClickMyTextView;

    /**
     * Every card's click handler reads this field at tap time, so the listener also applies to
     * cards bound before the call.
     */
    public void setOnClickMyTextView(OnClickMyTextView mOnClickMyTextView) {
        this.mOnClickMyTextView = mOnClickMyTextView;
    }
}
