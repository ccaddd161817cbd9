/*
 * Shows each rejection reason through its toString() in a single text view. CertificateAdapter
 * fills it from a certificate's errcon list.
 */
package com.velnodex.worker.ui.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnodex.worker.R;

public class ReasonAdapter extends BaseQuickAdapter {
    public ReasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ((TextView) helper.getView(R.id.reason_text)).setText(item.toString());
    }
}
