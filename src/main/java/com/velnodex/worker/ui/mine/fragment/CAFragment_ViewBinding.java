/*
 * Connects CAFragment's view fields to the views in its inflated layout and sends clicks on eight
 * of those views into target.onViewClicked. The constructor looks up each id under source, checks
 * its type and stores it on the target, and it keeps each clickable view in a private field as
 * well. unbind undoes all of it: it nulls the target's fields and detaches the listeners from the
 * saved views. The constructor runs once per bind, and unbind may run only once after it.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class CAFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the binding as released,
   * which is what lets unbind detect a second call.
   */
  private CAFragment target;

  /**
   * These eight fields hold the raw views that got a click listener. They are kept apart from the
   * target's typed fields so unbind can still reach each view to detach its listener after those
   * fields are nulled.
   */
  private View titleBackView;
  private View editTextView;
  private View photoLinearView;
  private View idcardOneImageView;
  private View idcardTwoImageView;
  private View idcardThreeImageView;
  private View makesureTextView;
  private View certificateImageView;

  /**
   * Must run on the UI thread, with source as the fragment's inflated root. Every lookup is
   * required, so a layout that lacks any of these ids, or has a view of another type under one,
   * makes the constructor throw partway through and leaves the target only partly bound.
   */
  @UiThread
  public CAFragment_ViewBinding(final CAFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is not found under
    // source. It names both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout holds another type under this id.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // Clicks pass through a debouncing listener, so a rapid repeat tap is dropped rather than
    // calling onViewClicked twice. All eight clickable views route to this one method, which has
    // to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use the one-step lookup that finds and casts together. They need
    // no extra field here, because unbind only has to null them on the target.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onViewClicked'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", TextView.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_linear, "field 'photoLinear' and method 'onViewClicked'");
    target.photoLinear = Utils.castView(view, R.id.photo_linear, "field 'photoLinear'", LinearLayout.class);
    photoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonRejectText = Utils.findRequiredViewAsType(source, R.id.reason_reject_text, "field 'reasonRejectText'", TextView.class);
    // identityText is filled from the id tv_id_status, not from an id that matches its name, so
    // renaming either side means updating this line to keep them in step.
    target.identityText = Utils.findRequiredViewAsType(source, R.id.tv_id_status, "field 'identityText'", TextView.class);
    target.healthText = Utils.findRequiredViewAsType(source, R.id.health_text, "field 'healthText'", TextView.class);
    target.tv_gift_hint = Utils.findRequiredViewAsType(source, R.id.tv_gift_hint, "field 'tv_gift_hint'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.recycleviewQua = Utils.findRequiredViewAsType(source, R.id.recycleview_qua, "field 'recycleviewQua'", RecyclerView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.photoRelative = Utils.findRequiredViewAsType(source, R.id.photo_relative, "field 'photoRelative'", RelativeLayout.class);
    target.tvPhotoState = Utils.findRequiredViewAsType(source, R.id.tv_photo_state, "field 'tvPhotoState'", TextView.class);
    target.reasonOneText = Utils.findRequiredViewAsType(source, R.id.reason_one_text, "field 'reasonOneText'", TextView.class);
    target.recycleviewReasonOne = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_one, "field 'recycleviewReasonOne'", RecyclerView.class);
    target.idcardOneText = Utils.findRequiredViewAsType(source, R.id.idcard_one_text, "field 'idcardOneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_one_image, "field 'idcardOneImage' and method 'onViewClicked'");
    target.idcardOneImage = Utils.castView(view, R.id.idcard_one_image, "field 'idcardOneImage'", ImageView.class);
    idcardOneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.reasonTwoText = Utils.findRequiredViewAsType(source, R.id.reason_two_text, "field 'reasonTwoText'", TextView.class);
    target.recycleviewReasonTwo = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_two, "field 'recycleviewReasonTwo'", RecyclerView.class);
    target.idcardTwoText = Utils.findRequiredViewAsType(source, R.id.idcard_two_text, "field 'idcardTwoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_two_image, "field 'idcardTwoImage' and method 'onViewClicked'");
    target.idcardTwoImage = Utils.castView(view, R.id.idcard_two_image, "field 'idcardTwoImage'", ImageView.class);
    idcardTwoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
    target.promptFourText = Utils.findRequiredViewAsType(source, R.id.prompt_four_text, "field 'promptFourText'", TextView.class);
    target.promptFiveText = Utils.findRequiredViewAsType(source, R.id.prompt_five_text, "field 'promptFiveText'", TextView.class);
    target.promptSixText = Utils.findRequiredViewAsType(source, R.id.prompt_six_text, "field 'promptSixText'", TextView.class);
    target.reasonThreeText = Utils.findRequiredViewAsType(source, R.id.reason_three_text, "field 'reasonThreeText'", TextView.class);
    target.recycleviewReasonThree = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_three, "field 'recycleviewReasonThree'", RecyclerView.class);
    target.idcardThreeText = Utils.findRequiredViewAsType(source, R.id.idcard_three_text, "field 'idcardThreeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_three_image, "field 'idcardThreeImage' and method 'onViewClicked'");
    target.idcardThreeImage = Utils.castView(view, R.id.idcard_three_image, "field 'idcardThreeImage'", ImageView.class);
    idcardThreeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // makesureText is a TextView, yet it takes clicks by the same path as the image views and
    // needs its own saved field for unbind.
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    makesureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview_health = Utils.findRequiredViewAsType(source, R.id.recycleview_health, "field 'recycleview_health'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.certificate_image, "field 'certificateImage' and method 'onViewClicked'");
    target.certificateImage = Utils.castView(view, R.id.certificate_image, "field 'certificateImage'", ImageView.class);
    certificateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonText = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reasonText'", TextView.class);
    target.certificateText = Utils.findRequiredViewAsType(source, R.id.certificate_text, "field 'certificateText'", TextView.class);
    target.promptOneHealthText = Utils.findRequiredViewAsType(source, R.id.prompt_one_health_text, "field 'promptOneHealthText'", TextView.class);
    target.promptTwoHealthText = Utils.findRequiredViewAsType(source, R.id.prompt_two_health_text, "field 'promptTwoHealthText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CAFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are touched, so any later call hits the check above.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view tree while the
    // fragment object itself lives on. Any CAFragment code that reads these fields after unbind
    // gets null.
    target.titleBack = null;
    target.titleText = null;
    target.photoImage = null;
    target.editText = null;
    target.photoLinear = null;
    target.reasonRejectText = null;
    target.identityText = null;
    target.healthText = null;
    target.tv_gift_hint = null;
    target.recycleview = null;
    target.recycleviewQua = null;
    target.nameText = null;
    target.photoRelative = null;
    target.tvPhotoState = null;
    target.reasonOneText = null;
    target.recycleviewReasonOne = null;
    target.idcardOneText = null;
    target.idcardOneImage = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.reasonTwoText = null;
    target.recycleviewReasonTwo = null;
    target.idcardTwoText = null;
    target.idcardTwoImage = null;
    target.promptThreeText = null;
    target.promptFourText = null;
    target.promptFiveText = null;
    target.promptSixText = null;
    target.reasonThreeText = null;
    target.recycleviewReasonThree = null;
    target.idcardThreeText = null;
    target.idcardThreeImage = null;
    target.makesureText = null;
    target.recycleview_health = null;
    target.certificateImage = null;
    target.reasonText = null;
    target.certificateText = null;
    target.promptOneHealthText = null;
    target.promptTwoHealthText = null;

    // The saved views lose their listeners, which also drops the anonymous listener objects that
    // capture target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    photoLinearView.setOnClickListener(null);
    photoLinearView = null;
    idcardOneImageView.setOnClickListener(null);
    idcardOneImageView = null;
    idcardTwoImageView.setOnClickListener(null);
    idcardTwoImageView = null;
    idcardThreeImageView.setOnClickListener(null);
    idcardThreeImageView = null;
    makesureTextView.setOnClickListener(null);
    makesureTextView = null;
    certificateImageView.setOnClickListener(null);
    certificateImageView = null;
  }
}
