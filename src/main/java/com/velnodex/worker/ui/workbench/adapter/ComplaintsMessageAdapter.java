/*
 * Renders the appeal records of an order detail. Each row shows the appeal reason and time, and
 * adds a result section with its own time and text when the status is not "0". Each row also holds
 * a nested five-column grid of the appeal's pictures, and tapping a picture opens the large-image
 * viewer at that picture.
 */
package com.velnodex.worker.ui.workbench.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;
import com.velnodex.worker.bean.OrderDetailBean;
import com.velnodex.worker.utils.HelpUtils;
import com.velnodex.worker.utils.StringUtils;

public class ComplaintsMessageAdapter extends BaseQuickAdapter<OrderDetailBean.DataBean.AppealdataBean, BaseViewHolder> {

    public ComplaintsMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * This field is reassigned on every convert, so it refers to the inner adapter of the most
     * recently bound row. Each row's click listener uses its own captured item, not this field.
     */
    private ImageAdapter imageAdapter;

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetailBean.DataBean.AppealdataBean item) {
        TextView oneText = helper.getView(R.id.textone_text);
        TextView reason_text = helper.getView(R.id.textreason_text);
        TextView one_time_Text = helper.getView(R.id.textone_time_text);
        TextView texttwo_text = helper.getView(R.id.texttwo_text);
        TextView two_time_text = helper.getView(R.id.texttwo_time_text);
        TextView two_reason_text = helper.getView(R.id.texttworeason_text);
        // Only the exact status "0" hides the result section. Any other value, including null,
        // shows it.
        if("0".equals(item.getStatus())){
            oneText.setText("申诉已受理");
            oneText.setTextColor(mContext.getResources().getColor(R.color.black));
            reason_text.setText("申诉理由为："+"【"+item.getReason()+"】"+item.getCon());
            reason_text.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            // Times are formatted through the StringUtils helper from the raw date value.
            one_time_Text.setText(StringUtils.formatYYYYMMddHHmmss(item.getDate()));
            texttwo_text.setVisibility(View.GONE);
            two_time_text.setVisibility(View.GONE);
            two_reason_text.setVisibility(View.GONE);
        }else {
            oneText.setText("申诉已受理");
            oneText.setTextColor(mContext.getResources().getColor(R.color.black));
            reason_text.setText("申诉理由为："+"【"+item.getReason()+"】"+item.getCon());
            reason_text.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            one_time_Text.setText(StringUtils.formatYYYYMMddHHmmss(item.getDate()));
            texttwo_text.setVisibility(View.VISIBLE);
            two_time_text.setVisibility(View.VISIBLE);
            two_reason_text.setVisibility(View.VISIBLE);
            texttwo_text.setText("申诉结果");
            // The result time comes from a separate date field than the appeal time above.
            two_time_text.setText(StringUtils.formatYYYYMMddHHmmss(item.getDisdate()));
            two_reason_text.setText("您的申诉结果为："+"【"+item.getRecon()+"】");
        }
        RecyclerView imageRecycle = helper.getView(R.id.pic_recycleview);
        // Five columns per row, so seven pictures lay out as one row of five and one row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure and disabled nested scrolling let the inner grid take its full content
        // height inside the outer list instead of scrolling on its own.
        gridLayoutManager.setAutoMeasureEnabled(true);
        imageRecycle.setHasFixedSize(true);
        imageRecycle.setNestedScrollingEnabled(false);
        imageRecycle.setLayoutManager(gridLayoutManager);
        // A fresh inner adapter is created for each bind, so a recycled row never keeps the
        // previous record's pictures.
        imageAdapter = new ImageAdapter(R.layout.item_image);
        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole picture list and the tapped index are passed on so that the viewer
                // opens on that picture and can page through the rest.
                HelpUtils.SeeBigImg(mContext,item.getReapic(),position);
            }
        });
        imageRecycle.setAdapter(imageAdapter);
        // The grid is hidden when the picture list is null or empty, which keeps an empty block
        // out of the row.
        if(item.getReapic()!=null&&item.getReapic().size()>0){
            imageRecycle.setVisibility(View.VISIBLE);
        }else {
            imageRecycle.setVisibility(View.GONE);
        }
        imageAdapter.setNewData(item.getReapic());
    }
}
