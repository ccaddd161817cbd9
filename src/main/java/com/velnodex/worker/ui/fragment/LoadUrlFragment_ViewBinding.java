/*
 * Connects LoadUrlFragment's annotated fields to the views of its inflated layout and routes the
 * back and right title buttons to the fragment's onClick. The constructor does every lookup at
 * bind time and keeps the two clickable views. unbind later clears the fields and those listeners,
 * and it may run only once per binding.
 */
package com.velnodex.worker.ui.fragment;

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

public class LoadUrlFragment_ViewBinding implements Unbinder {
  private LoadUrlFragment target;

  /**
   * These two are kept only so unbind can remove their click listeners.
   */
  private View titleBackView;
  private View titleRightView;

  @UiThread
  public LoadUrlFragment_ViewBinding(final LoadUrlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a layout lacking any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, then passes the
    // tapped view to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.retryText = Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retryText'", TextView.class);
    target.wifynullLinear = Utils.findRequiredViewAsType(source, R.id.wifynull_linear, "field 'wifynullLinear'", LinearLayout.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", BaseX5WebView.class);
    target.allLinear = Utils.findRequiredViewAsType(source, R.id.all_linear, "field 'allLinear'", LinearLayout.class);
    target.titleRightImage = Utils.findRequiredViewAsType(source, R.id.title_right_image, "field 'titleRightImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_linear, "field 'titleRightLinear' and method 'onClick'");
    target.titleRightLinear = Utils.castView(view, R.id.title_right_linear, "field 'titleRightLinear'", LinearLayout.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadUrlFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.retryText = null;
    target.wifynullLinear = null;
    target.webviews = null;
    target.allLinear = null;
    target.titleRightImage = null;
    target.titleRightLinear = null;

    // Removing the listeners stops these views from holding the fragment after the binding is
    // cleared.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
