/*
 * Connects an IDCardFragment to the views of its layout. The constructor finds each view under
 * source, casts it to the type the fragment field declares and assigns it. Eight of those views
 * also get debouncing click listeners, and all eight call the same target.onViewClicked, which
 * must therefore tell them apart by the view passed in. Each clickable view is also kept in a
 * view… field, so unbind can detach its listener. unbind may run only once: it nulls every
 * fragment field it assigned and then clears the eight listeners.
 */
package com.velnodex.worker.ui.mine.fragment;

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

import com.velnodex.worker.R;

public class IDCardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses a null here to detect that it already
   * ran.
   */
  private IDCardFragment target;

  /**
   * This field and the seven like it hold the clickable views, so their listeners can be removed
   * after the fragment's own fields are cleared.
   */
  private View view2131231179;

  private View view2131231015;

  private View view2131231019;

  private View view2131231017;

  private View view2131231201;

  private View view2131231072;

  private View view2131231071;

  private View view2131231708;

  @UiThread
  public IDCardFragment_ViewBinding(final IDCardFragment target, View source) {
    this.target = target;

    View view;
    // This lookup and the one for titleText pass plain integer ids instead of R.id constants.
    view = Utils.findRequiredView(source, 2131231179, "field 'titleBack' and method 'onViewClicked'");
    // The back control is cast to LinearLayout, so the view at this id must be a LinearLayout or
    // castView throws.
    target.titleBack = Utils.castView(view, 2131231179, "field 'titleBack'", LinearLayout.class);
    view2131231179 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step is posted back to
    // the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text only needs a field and no handler, so it is fetched and cast in a single call
    // and no view… field is kept.
    target.titleText = Utils.findRequiredViewAsType(source, 2131231719, "field 'titleText'", TextView.class);
    // The first of three matching slots: a clickable image, then a reason text and a RecyclerView
    // that have no listeners.
    view = Utils.findRequiredView(source, R.id.idcard_one_image, "field 'idcardOneImage' and method 'onViewClicked'");
    target.idcardOneImage = Utils.castView(view, R.id.idcard_one_image, "field 'idcardOneImage'", ImageView.class);
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A lookup that is not clickable throws in the same way if the id is missing or the view is of
    // the wrong type.
    target.reasonOneText = Utils.findRequiredViewAsType(source, R.id.reason_one_text, "field 'reasonOneText'", TextView.class);
    target.recycleviewReasonOne = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_one, "field 'recycleviewReasonOne'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idcard_two_image, "field 'idcardTwoImage' and method 'onViewClicked'");
    target.idcardTwoImage = Utils.castView(view, R.id.idcard_two_image, "field 'idcardTwoImage'", ImageView.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonTwoText = Utils.findRequiredViewAsType(source, R.id.reason_two_text, "field 'reasonTwoText'", TextView.class);
    target.recycleviewReasonTwo = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_two, "field 'recycleviewReasonTwo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.idcard_three_image, "field 'idcardThreeImage' and method 'onViewClicked'");
    target.idcardThreeImage = Utils.castView(view, R.id.idcard_three_image, "field 'idcardThreeImage'", ImageView.class);
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reasonThreeText = Utils.findRequiredViewAsType(source, R.id.reason_three_text, "field 'reasonThreeText'", TextView.class);
    target.recycleviewReasonThree = Utils.findRequiredViewAsType(source, R.id.recycleview_reason_three, "field 'recycleviewReasonThree'", RecyclerView.class);
    // The confirm text is clickable as well and shares the handler with every other clickable view
    // here.
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The block from here to the prompt texts binds fields only, with no listeners.
    target.idcardOneText = Utils.findRequiredViewAsType(source, R.id.idcard_one_text, "field 'idcardOneText'", TextView.class);
    target.idcardTwoText = Utils.findRequiredViewAsType(source, R.id.idcard_two_text, "field 'idcardTwoText'", TextView.class);
    target.idcardThreeText = Utils.findRequiredViewAsType(source, R.id.idcard_three_text, "field 'idcardThreeText'", TextView.class);
    target.promptOneText = Utils.findRequiredViewAsType(source, R.id.prompt_one_text, "field 'promptOneText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
    target.promptFourText = Utils.findRequiredViewAsType(source, R.id.prompt_four_text, "field 'promptFourText'", TextView.class);
    target.promptFiveText = Utils.findRequiredViewAsType(source, R.id.prompt_five_text, "field 'promptFiveText'", TextView.class);
    target.promptSixText = Utils.findRequiredViewAsType(source, R.id.prompt_six_text, "field 'promptSixText'", TextView.class);
    // The two delete images call the same onViewClicked as the slot images, so the handler has to
    // check the view id to tell a delete from a pick.
    view = Utils.findRequiredView(source, R.id.iv_delete_idcard_before, "field 'iv_delete_idcard_before' and method 'onViewClicked'");
    target.iv_delete_idcard_before = Utils.castView(view, R.id.iv_delete_idcard_before, "field 'iv_delete_idcard_before'", ImageView.class);
    view2131231072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_idcard_after, "field 'iv_delete_idcard_after' and method 'onViewClicked'");
    target.iv_delete_idcard_after = Utils.castView(view, R.id.iv_delete_idcard_after, "field 'iv_delete_idcard_after'", ImageView.class);
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.v_title_bar_height = Utils.findRequiredView(source, R.id.v_title_bar_height, "field 'v_title_bar_height'");
    // The field name differs from its id (tv_id_status), so renaming either side will not keep the
    // other in step.
    target.identityText = Utils.findRequiredViewAsType(source, R.id.tv_id_status, "field 'identityText'", TextView.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
    target.ll_id_bg_one = Utils.findRequiredViewAsType(source, R.id.ll_id_bg_one, "field 'll_id_bg_one'", LinearLayout.class);
    target.tv_id_hint_one = Utils.findRequiredViewAsType(source, R.id.tv_id_hint_one, "field 'tv_id_hint_one'", TextView.class);
    target.ll_id_bg_two = Utils.findRequiredViewAsType(source, R.id.ll_id_bg_two, "field 'll_id_bg_two'", LinearLayout.class);
    target.tv_id_hint_two = Utils.findRequiredViewAsType(source, R.id.tv_id_hint_two, "field 'tv_id_hint_two'", TextView.class);
    // The id sv_root fills the field ns_root, and the view must be a NestedScrollView.
    target.ns_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'ns_root'", NestedScrollView.class);
    // The retry text is the last clickable view and the eighth listener.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'onViewClicked'");
    target.tv_retry = Utils.castView(view, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    view2131231708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment's view fields first and the listeners second; after this, the fragment must
   * not touch those fields until it is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    IDCardFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines clear every field the constructor assigned, so a field added there must be
    // nulled here too.
    target.titleBack = null;
    target.titleText = null;
    target.idcardOneImage = null;
    target.reasonOneText = null;
    target.recycleviewReasonOne = null;
    target.idcardTwoImage = null;
    target.reasonTwoText = null;
    target.recycleviewReasonTwo = null;
    target.idcardThreeImage = null;
    target.reasonThreeText = null;
    target.recycleviewReasonThree = null;
    target.makesureText = null;
    target.idcardOneText = null;
    target.idcardTwoText = null;
    target.idcardThreeText = null;
    target.promptOneText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;
    target.promptFourText = null;
    target.promptFiveText = null;
    target.promptSixText = null;
    target.iv_delete_idcard_before = null;
    target.iv_delete_idcard_after = null;
    target.v_title_bar_height = null;
    target.identityText = null;
    target.ll_no_network = null;
    target.ll_id_bg_one = null;
    target.tv_id_hint_one = null;
    target.ll_id_bg_two = null;
    target.tv_id_hint_two = null;
    target.ns_root = null;
    target.tv_retry = null;

    // Removes the listener from each of the eight clickable views, and dropping the view
    // references lets those views be freed.
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131231072.setOnClickListener(null);
    view2131231072 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
    view2131231708.setOnClickListener(null);
    view2131231708 = null;
  }
}
