/*
 * Connects MainActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field's type. It keeps the two
 * clickable views, title_back and makesure_text, so their listeners can be detached later. unbind
 * clears every field and may be called only once.
 */
package com.velnodex.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the title_back view, which unbind uses to remove its listener.
   */
  private View view2131231565;

  /**
   * Holds the makesure_text view, which unbind uses to remove its listener.
   */
  private View view2131231201;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for looking up views, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // Both clicks forward to onViewClicked. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cateLinear = Utils.findRequiredViewAsType(source, R.id.cate_linear, "field 'cateLinear'", LinearLayout.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.ns_root = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'ns_root'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.makesureText = null;
    target.cateLinear = null;
    target.ll_no_network = null;
    target.tv_retry = null;
    target.ns_root = null;

    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
  }
}
