/*
 * Connects HealthFragment's annotated fields to views in the inflated layout, and sends clicks on
 * the back button, certificate image and submit text to onViewClick through debouncing listeners.
 * The constructor looks up each required view by id and fails with a message naming the field if
 * the view is missing or has the wrong type. unbind may run once: it nulls every view field on the
 * fragment and detaches the three click listeners, and a second call throws IllegalStateException.
 */
package com.velnodex.worker.ui.mine.fragment;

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

/**
 * Implements Unbinder so the fragment can keep it in its unbinder field and release the views in
 * onDestroyView.
 */
public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  /**
   * Kept so unbind can remove the click listener from the title-back view.
   */
  private View view2131231565;

  /**
   * Kept so unbind can remove the click listener from the certificate image.
   */
  private View view2131230855;

  /**
   * Kept so unbind can remove the click listener from the submit text.
   */
  private View view2131231525;

  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names both the field and the click
    // method that depend on that view.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, and otherwise forwards it to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.certificate_image, "field 'certificateImage' and method 'onViewClick'");
    target.certificateImage = Utils.castView(view, R.id.certificate_image, "field 'certificateImage'", ImageView.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onViewClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view2131231525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.reasonText = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reasonText'", TextView.class);
    target.recycleview_health = Utils.findRequiredViewAsType(source, R.id.recycleview_health, "field 'recycleview_health'", RecyclerView.class);
    target.certificateText = Utils.findRequiredViewAsType(source, R.id.certificate_text, "field 'certificateText'", TextView.class);
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
    target.promptFourText = Utils.findRequiredViewAsType(source, R.id.prompt_four_text, "field 'promptFourText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what marks the binding as cleared for that check.
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.certificateImage = null;
    target.submitText = null;
    target.reasonText = null;
    target.recycleview_health = null;
    target.certificateText = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;
    target.promptFourText = null;

    // Removing the listeners drops their reference to the fragment captured as target.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131231525.setOnClickListener(null);
    view2131231525 = null;
  }
}
