/*
 * Connects a WageFragment to its inflated layout. The constructor looks up each required view
 * under source and stores it in the fragment's fields. It also attaches debounced click listeners
 * to four of those views, and all four forward to the fragment's onViewClicked. unbind reverses
 * this: it nulls the fragment's view fields and detaches the listeners, so the fragment stops
 * referencing the layout. The constructor must run on the UI thread before any bound field is
 * used, and unbind may run only once per binding.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

/**
 * Holds the bound fragment and the four clickable views, so that unbind can undo exactly what the
 * constructor set up.
 */
public class WageFragment_ViewBinding implements Unbinder {
  private WageFragment target;

  /**
   * Each of these four view fields keeps one clickable view found in the constructor; its only use
   * is letting unbind detach that view's listener.
   */
  private View view2131231565;

  private View view2131230989;

  private View view2131230940;

  private View view2131231201;

  @UiThread
  public WageFragment_ViewBinding(final WageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // step, so a fast double tap reaches onViewClicked only once. The fragment tells the four
    // clickable views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.calendarRecycleview = Utils.findRequiredViewAsType(source, R.id.calendar_recycleview, "field 'calendarRecycleview'", RecyclerView.class);
    target.fulldayText = Utils.findRequiredViewAsType(source, R.id.fullday_text, "field 'fulldayText'", TextView.class);
    target.workdayText = Utils.findRequiredViewAsType(source, R.id.workday_text, "field 'workdayText'", TextView.class);
    target.ordyovertimeText = Utils.findRequiredViewAsType(source, R.id.ordyovertime_text, "field 'ordyovertimeText'", TextView.class);
    target.holidayovertimeText = Utils.findRequiredViewAsType(source, R.id.holidayovertime_text, "field 'holidayovertimeText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.overpriceText = Utils.findRequiredViewAsType(source, R.id.overprice_text, "field 'overpriceText'", TextView.class);
    target.hoverpriceText = Utils.findRequiredViewAsType(source, R.id.hoverprice_text, "field 'hoverpriceText'", TextView.class);
    target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
    target.explainLinear = Utils.findRequiredViewAsType(source, R.id.explain_linear, "field 'explainLinear'", LinearLayout.class);
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    // Follows the same pattern as the back view: the view is kept in a field so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.gongzi_linear, "field 'gongziLinear' and method 'onViewClicked'");
    target.gongziLinear = Utils.castView(view, R.id.gongzi_linear, "field 'gongziLinear'", LinearLayout.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_text, "field 'errorText' and method 'onViewClicked'");
    target.errorText = Utils.castView(view, R.id.error_text, "field 'errorText'", TextView.class);
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.describeText = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'describeText'", TextView.class);
    target.ll_default_price = Utils.findRequiredViewAsType(source, R.id.ll_default_price, "field 'll_default_price'", LinearLayout.class);
    target.default_text = Utils.findRequiredViewAsType(source, R.id.default_text, "field 'default_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of unbind still has the
    // fragment.
    WageFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to the destroyed view hierarchy.
    target.titleBack = null;
    target.titleText = null;
    target.dateText = null;
    target.calendarRecycleview = null;
    target.fulldayText = null;
    target.workdayText = null;
    target.ordyovertimeText = null;
    target.holidayovertimeText = null;
    target.priceText = null;
    target.overpriceText = null;
    target.hoverpriceText = null;
    target.totalpriceText = null;
    target.explainLinear = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.gongziLinear = null;
    target.errorText = null;
    target.makesureText = null;
    target.describeText = null;
    target.ll_default_price = null;
    target.default_text = null;

    // Each anonymous listener captures target, so removing it ends the view's reference to the
    // fragment; the view field is nulled afterwards as well.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
  }
}
