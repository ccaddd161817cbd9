/*
 * Connects ScheduleFragment's annotated fields to views in the inflated layout and routes taps on
 * title_back and more_text to onViewClicked. The constructor looks up each view by id using
 * ButterKnife's required-view helpers, which throw when a view is missing. unbind undoes this once
 * and drops its reference to the fragment.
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
import com.velnodex.worker.view.GalleryRecyclerView;

public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  /**
   * view2131231565 and view2131231237 keep the title_back and more_text views so unbind can remove
   * their click listeners.
   */
  private View view2131231565;

  private View view2131231237;

  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // The clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.calendarRecyclerview = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerview, "field 'calendarRecyclerview'", GalleryRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_text, "field 'moreText' and method 'onViewClicked'");
    target.moreText = Utils.castView(view, R.id.more_text, "field 'moreText'", TextView.class);
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.grayView = Utils.findRequiredView(source, R.id.gray_view, "field 'grayView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFragment target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.calendarRecyclerview = null;
    target.moreText = null;
    target.grayView = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
  }
}
