/*
 * Wires a CompetitivenessFragment to its inflated layout. The constructor looks up each required
 * view in the source tree and stores it in the fragment's fields. It also routes clicks on six
 * views to the fragment's single onViewClick handler. unbind reverses this: it clears the
 * fragment's view fields and detaches the six click listeners, so the fragment no longer holds on
 * to the layout. Construction must run on the UI thread before the fragment reads its view fields,
 * and unbind may run only once per instance.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.velnodex.worker.view.CircularImage;
import com.velnodex.worker.view.GalleryRecyclerView;
import com.velnodex.worker.view.SportProgressView;

/**
 * Implements Unbinder so the fragment can keep this object and call unbind when its view goes
 * away.
 */
public class CompetitivenessFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to detect a second call.
   */
  private CompetitivenessFragment target;

  /**
   * Six fields keep the clickable views so unbind can remove their listeners; other bound views
   * need no field here because only their fragment references are cleared.
   */
  private View view2131231565;

  private View view2131231321;

  private View view2131231487;

  private View view2131231114;

  private View view2131231145;

  private View view2131231170;

  @UiThread
  public CompetitivenessFragment_ViewBinding(final CompetitivenessFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the previous click has
    // been handled, so a fast double tap calls onViewClick once; the fragment tells the views
    // apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast for views that only need a fragment field
    // and no listener.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.priceProgressbar = Utils.findRequiredViewAsType(source, R.id.price_progressbar, "field 'priceProgressbar'", ProgressBar.class);
    target.levelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'levelText'", TextView.class);
    target.levelProgressbar = Utils.findRequiredViewAsType(source, R.id.level_progressbar, "field 'levelProgressbar'", ProgressBar.class);
    target.feedbackText = Utils.findRequiredViewAsType(source, R.id.feedback_text, "field 'feedbackText'", TextView.class);
    target.feedbackProgressbar = Utils.findRequiredViewAsType(source, R.id.feedback_progressbar, "field 'feedbackProgressbar'", ProgressBar.class);
    target.skillcertText = Utils.findRequiredViewAsType(source, R.id.skillcert_text, "field 'skillcertText'", TextView.class);
    target.skillcertProgressbar = Utils.findRequiredViewAsType(source, R.id.skillcert_progressbar, "field 'skillcertProgressbar'", ProgressBar.class);
    target.priceLeftText = Utils.findRequiredViewAsType(source, R.id.price_left_text, "field 'priceLeftText'", TextView.class);
    // Like the back button, this view gets both a fragment field and a click listener, so it is
    // looked up first and then cast, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.price_linear, "field 'priceLinear' and method 'onViewClick'");
    target.priceLinear = Utils.castView(view, R.id.price_linear, "field 'priceLinear'", LinearLayout.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.levelLeftText = Utils.findRequiredViewAsType(source, R.id.level_left_text, "field 'levelLeftText'", TextView.class);
    target.feedbackLeftText = Utils.findRequiredViewAsType(source, R.id.feedback_left_text, "field 'feedbackLeftText'", TextView.class);
    target.skillcertLeftText = Utils.findRequiredViewAsType(source, R.id.skillcert_left_text, "field 'skillcertLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skillcert_linear, "field 'skillcertLinear' and method 'onViewClick'");
    target.skillcertLinear = Utils.castView(view, R.id.skillcert_linear, "field 'skillcertLinear'", LinearLayout.class);
    view2131231487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.sportview = Utils.findRequiredViewAsType(source, R.id.sportview, "field 'sportview'", SportProgressView.class);
    target.djCardView = Utils.findRequiredViewAsType(source, R.id.dj_cardview, "field 'djCardView'", GalleryRecyclerView.class);
    target.iv_dj_chuji = Utils.findRequiredViewAsType(source, R.id.iv_dj_chuji, "field 'iv_dj_chuji'", ImageView.class);
    target.iv_dj_zhongji = Utils.findRequiredViewAsType(source, R.id.iv_dj_zhongji, "field 'iv_dj_zhongji'", ImageView.class);
    target.iv_dj_gaoji = Utils.findRequiredViewAsType(source, R.id.iv_dj_gaoji, "field 'iv_dj_gaoji'", ImageView.class);
    target.iv_dj_jinpai = Utils.findRequiredViewAsType(source, R.id.iv_dj_jinpai, "field 'iv_dj_jinpai'", ImageView.class);
    target.iv_dj_zhuanjia = Utils.findRequiredViewAsType(source, R.id.iv_dj_zhuanjia, "field 'iv_dj_zhuanjia'", ImageView.class);
    target.iv_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_head_pic, "field 'iv_head_pic'", CircularImage.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_curr_grade = Utils.findRequiredViewAsType(source, R.id.tv_curr_grade, "field 'tv_curr_grade'", TextView.class);
    target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
    target.quanyi_recycleview = Utils.findRequiredViewAsType(source, R.id.quanyi_recycleview, "field 'quanyi_recycleview'", RecyclerView.class);
    // From here on, the three click targets have no fragment field, so they are looked up without
    // a cast and kept only in this binding.
    view = Utils.findRequiredView(source, R.id.levrl_linear, "method 'onViewClick'");
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jf_info, "method 'onViewClick'");
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quanyi_info, "method 'onViewClick'");
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing lets the rest of the method keep using the fragment after
    // this.target is nulled.
    CompetitivenessFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field bound in the constructor stops the fragment from keeping the old view
    // hierarchy alive; any field added to the constructor must also be cleared here.
    target.titleBack = null;
    target.titleText = null;
    target.priceText = null;
    target.priceProgressbar = null;
    target.levelText = null;
    target.levelProgressbar = null;
    target.feedbackText = null;
    target.feedbackProgressbar = null;
    target.skillcertText = null;
    target.skillcertProgressbar = null;
    target.priceLeftText = null;
    target.priceLinear = null;
    target.levelLeftText = null;
    target.feedbackLeftText = null;
    target.skillcertLeftText = null;
    target.skillcertLinear = null;
    target.sportview = null;
    target.djCardView = null;
    target.iv_dj_chuji = null;
    target.iv_dj_zhongji = null;
    target.iv_dj_gaoji = null;
    target.iv_dj_jinpai = null;
    target.iv_dj_zhuanjia = null;
    target.iv_head_pic = null;
    target.tv_name = null;
    target.tv_curr_grade = null;
    target.iv_dj_level = null;
    target.quanyi_recycleview = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, and nulling
    // the field drops this binding's reference to the view.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131231487.setOnClickListener(null);
    view2131231487 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
  }
}
