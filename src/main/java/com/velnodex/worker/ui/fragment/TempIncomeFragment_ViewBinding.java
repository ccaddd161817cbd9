/*
 * Connects TempIncomeFragment's annotated fields to the views in its layout and routes clicks on
 * seven views to setViewOnclicked through DebouncingOnClickListener. Each view that gets a
 * listener is also stored in a field, so unbind can remove that listener later. Unbind clears the
 * fragment's fields and the stored views; a second call throws.
 */
package com.velnodex.worker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class TempIncomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private TempIncomeFragment target;

    /**
     * Each field holds one view that gets a listener, kept only so unbind can detach that
     * listener.
     */
    private View view2131230796;
    private View view2131231826;
    private View view2131231232;
    private View view2131231228;
    private View view2131231226;
    private View view2131231230;
    private View view2131231179;

    @UiThread
    public TempIncomeFragment_ViewBinding(final TempIncomeFragment target, View source) {
        this.target = target;

        // The findRequired calls throw when the layout lacks the id, so every bound field is
        // non-null after construction.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        View view;
        // The bill-detail and withdrawal views are both stored in fields and given click
        // listeners.
        view = Utils.findRequiredView(source, R.id.bill_detail_text, "field 'billDetailText' and method 'setViewOnclicked'");
        target.billDetailText = Utils.castView(view, R.id.bill_detail_text, "field 'billDetailText'", TextView.class);
        view2131230796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withdrawal_text, "field 'withdrawalText' and method 'setViewOnclicked'");
        target.withdrawalText = Utils.castView(view, R.id.withdrawal_text, "field 'withdrawalText'", TextView.class);
        view2131231826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        target.totalmoneyText = Utils.findRequiredViewAsType(source, R.id.totalmoney_text, "field 'totalmoneyText'", TextView.class);
        target.moneyTbcText = Utils.findRequiredViewAsType(source, R.id.money_tbc_text, "field 'moneyTbcText'", TextView.class);
        target.moneyCurdayText = Utils.findRequiredViewAsType(source, R.id.money_curday_text, "field 'moneyCurdayText'", TextView.class);
        target.moneyBonusText = Utils.findRequiredViewAsType(source, R.id.money_bonus_text, "field 'moneyBonusText'", TextView.class);
        target.moneyFreezeText = Utils.findRequiredViewAsType(source, R.id.money_freeze_text, "field 'moneyFreezeText'", TextView.class);
        // Bound as a field only, with no listener.
        target.v_title_bar_height = Utils.findRequiredView(source, R.id.v_title_bar_height, "field 'v_title_bar_height'");
        // The four amount rows and the back button get click listeners but are not stored in
        // fragment fields.
        view = Utils.findRequiredView(source, R.id.money_tbc_linear, "method 'setViewOnclicked'");
        view2131231232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_curday_linear, "method 'setViewOnclicked'");
        view2131231228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_bonus_linear, "method 'setViewOnclicked'");
        view2131231226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_freeze_linear, "method 'setViewOnclicked'");
        view2131231230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'setViewOnclicked'");
        view2131231179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewOnclicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TempIncomeFragment target = this.target;
        // A repeated unbind fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment check, as getIncome does with moneyText, whether
        // its view is still bound.
        target.titleText = null;
        target.billDetailText = null;
        target.moneyText = null;
        target.withdrawalText = null;
        target.totalmoneyText = null;
        target.moneyTbcText = null;
        target.moneyCurdayText = null;
        target.moneyBonusText = null;
        target.moneyFreezeText = null;
        target.v_title_bar_height = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // point back to the fragment.
        view2131230796.setOnClickListener(null);
        view2131230796 = null;
        view2131231826.setOnClickListener(null);
        view2131231826 = null;
        view2131231232.setOnClickListener(null);
        view2131231232 = null;
        view2131231228.setOnClickListener(null);
        view2131231228 = null;
        view2131231226.setOnClickListener(null);
        view2131231226 = null;
        view2131231230.setOnClickListener(null);
        view2131231230 = null;
        view2131231179.setOnClickListener(null);
        view2131231179 = null;
    }
}
