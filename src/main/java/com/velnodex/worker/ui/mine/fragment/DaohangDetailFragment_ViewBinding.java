/*
 * Binds DaohangDetailFragment's titleBack to the title_back view as a LinearLayout and sends its
 * clicks, debounced, to onViewClicked. unbind nulls the field and removes the listener, and it
 * throws if called a second time.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class DaohangDetailFragment_ViewBinding implements Unbinder {
  private DaohangDetailFragment target;

  /**
   * Kept so unbind can detach the listener after titleBack on the target is nulled.
   */
  private View titleBackView;

  @UiThread
  public DaohangDetailFragment_ViewBinding(final DaohangDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // The view under title_back must be a LinearLayout, or castView throws while the fragment is
    // binding.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", LinearLayout.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DaohangDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
