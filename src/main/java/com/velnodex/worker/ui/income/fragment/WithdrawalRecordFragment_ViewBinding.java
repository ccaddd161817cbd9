/*
 * Binds WithdrawalRecordFragment's annotated view fields to views found under the given root view
 * and sends back-button clicks to onViewClicked. unbind undoes this by nulling every field and
 * detaching the click listener. Each lookup is required and checked against the expected view
 * type.
 */
package com.velnodex.worker.ui.income.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
  private WithdrawalRecordFragment target;

  /**
   * Holds the back button so unbind can detach its click listener.
   */
  private View view2131231565;

  @UiThread
  public WithdrawalRecordFragment_ViewBinding(final WithdrawalRecordFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // The debouncing listener filters out rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.redAllmessageText = Utils.findRequiredViewAsType(source, R.id.red_allmessage_text, "field 'redAllmessageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordFragment target = this.target;
    // target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.smartrefreshlayout = null;
    target.redAllmessageText = null;

    // Removing the listener stops the button from keeping the fragment reachable.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
  }
}
