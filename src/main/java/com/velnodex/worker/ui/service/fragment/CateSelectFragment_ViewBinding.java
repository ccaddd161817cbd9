/*
 * Binds CateSelectFragment's header and list views from its layout and sends back-arrow taps to
 * onViewClicked. unbind clears each field and the listener, after which the fragment's bound views
 * are null.
 */
package com.velnodex.worker.ui.service.fragment;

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

public class CateSelectFragment_ViewBinding implements Unbinder {
  private CateSelectFragment target;

  /**
   * The back arrow view, kept so unbind can detach its click listener.
   */
  private View view2131231565;

  @UiThread
  public CateSelectFragment_ViewBinding(final CateSelectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // DebouncingOnClickListener drops taps that come too close together before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the first call, so a repeat call reaches the exception below.
    CateSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;

    view2131231565.setOnClickListener(null);
    view2131231565 = null;
  }
}
