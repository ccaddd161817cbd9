/*
 * Binds the views of LoadAdUrlActivity (back arrow, title text, web view and container) to its
 * fields and sends back-arrow clicks to onViewClicked, while unbind clears those fields and the
 * click listener once.
 */
package com.velnodex.worker.ui.activity;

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

public class LoadAdUrlActivity_ViewBinding implements Unbinder {
  private LoadAdUrlActivity target;

  /**
   * Keeps the back arrow so unbind can detach its click listener after the target's fields are
   * cleared.
   */
  private View view2131231565;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set.
   */
  @UiThread public LoadAdUrlActivity_ViewBinding(LoadAdUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public LoadAdUrlActivity_ViewBinding(final LoadAdUrlActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing from the layout, so a layout change
    // fails here rather than later.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", BaseX5WebView.class);
    target.liner = Utils.findRequiredViewAsType(source, R.id.liner, "field 'liner'", LinearLayout.class);
  }

  @Override @CallSuper public void unbind() {
    LoadAdUrlActivity target = this.target;
    // Because the target is nulled on the first call, a second unbind throws instead of doing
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
