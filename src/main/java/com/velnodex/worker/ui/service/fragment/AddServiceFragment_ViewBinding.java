/*
 * Binds AddServiceFragment's views from the inflated layout and routes taps on the back arrow to
 * setViewOnclicked, while unbind undoes every assignment.
 */
package com.velnodex.worker.ui.service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseX5WebView;

public class AddServiceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings were already released.
   */
  private AddServiceFragment target;

  /**
   * The back arrow view, kept so unbind can detach the click listener set on it.
   */
  private View view2131231565;

  @UiThread
  public AddServiceFragment_ViewBinding(final AddServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the layout lacks the id, so a
    // missing view shows up at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", BaseX5WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddServiceFragment target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.webviews = null;
    target.liner = null;

    view2131231565.setOnClickListener(null);
    view2131231565 = null;
  }
}
