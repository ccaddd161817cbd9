/*
 * Binds QuestionFeedbackFragment's view fields to views in the inflated layout and routes taps on
 * the back and submit views to onViewClicked. The constructor does every lookup at once and fails
 * if a required view is absent or of the wrong type. unbind clears those fields and detaches both
 * click listeners, and may run only once per binding.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class QuestionFeedbackFragment_ViewBinding implements Unbinder {
    private QuestionFeedbackFragment target;

    /**
     * Keep the two clickable views so unbind can remove their listeners after the fragment fields
     * are cleared.
     */
    private View view2131231565;
    private View view2131231525;

    @UiThread
    public QuestionFeedbackFragment_ViewBinding(final QuestionFeedbackFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the view is
        // missing or mistyped.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131231565 = view;
        // The debouncing listener forwards each accepted click to onViewClicked with the clicked
        // view, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.reasonEdit = Utils.findRequiredViewAsType(source, R.id.reason_edit, "field 'reasonEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClicked'");
        target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
        view2131231525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.myGrid = Utils.findRequiredViewAsType(source, R.id.my_grid, "field 'myGrid'", GridView.class);
        target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
        target.ns_root = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'ns_root'", NestedScrollView.class);
        target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionFeedbackFragment target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.reasonEdit = null;
        target.submitText = null;
        target.myGrid = null;
        target.ll_no_network = null;
        target.ns_root = null;
        target.tv_retry = null;

        // Detaching the listeners stops them from calling back into a fragment whose view fields
        // are already null.
        view2131231565.setOnClickListener(null);
        view2131231565 = null;
        view2131231525.setOnClickListener(null);
        view2131231525 = null;
    }
}
