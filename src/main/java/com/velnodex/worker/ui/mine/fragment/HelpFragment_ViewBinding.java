/*
 * Connects a HelpFragment to the views of its layout. The constructor finds the back image, title
 * text and web view under source and stores them in the fragment's fields. It also attaches
 * debouncing click listeners to the back image and the contact text, and both listeners call
 * target.onViewClicked. The two clickable views are kept in fields so that unbind can later remove
 * their listeners. unbind may run only once, and it clears everything the constructor set.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.velnodex.worker.base.BaseX5WebView;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  /**
   * Keeps the back view so that unbind can remove its listener after the fragment's field has been
   * nulled.
   */
  private View view2131231565;

  private View view2131230880;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.webviews = Utils.findRequiredViewAsType(source, R.id.webviews, "field 'webviews'", BaseX5WebView.class);
    // The contact text gets a click handler but no fragment field, so this member is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.contact_customer_text, "method 'onViewClicked'");
    view2131230880 = view;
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
    HelpFragment target = this.target;
    // A second unbind throws here, because the line below nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.webviews = null;

    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
  }
}
