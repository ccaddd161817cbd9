/*
 * Connects IntegralFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each id in the source view, casts it to the field's type and stores it on
 * the fragment. The three clickable views also get a debouncing listener that forwards to
 * onViewOnclicked, and references to them are kept here. unbind clears the fragment's fields,
 * detaches those listeners and drops the target, so a second call throws.
 */
package com.velnodex.worker.ui.workbench.fragment;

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

public class IntegralFragment_ViewBinding implements Unbinder {
  private IntegralFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener; the next two fields serve the
   * same purpose.
   */
  private View view2131231565;

  private View view2131231044;

  private View view2131231043;

  @UiThread
  public IntegralFragment_ViewBinding(final IntegralFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is not in the layout,
    // so the field is never left null.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled, so one tap runs onViewOnclicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewOnclicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_text, "field 'integralText' and method 'onViewOnclicked'");
    target.integralText = Utils.castView(view, R.id.integral_text, "field 'integralText'", TextView.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewOnclicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_makesure_text, "field 'integralMakesureText' and method 'onViewOnclicked'");
    target.integralMakesureText = Utils.castView(view, R.id.integral_makesure_text, "field 'integralMakesureText'", TextView.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewOnclicked(clicked);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.integralText = null;
    target.integralMakesureText = null;
    target.recycleview = null;
    target.smartrefreshlayout = null;

    // The listeners are removed so that these views no longer hold a reference back to the
    // fragment.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
  }
}
