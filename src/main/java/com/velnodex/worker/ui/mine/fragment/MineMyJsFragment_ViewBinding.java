/*
 * Wires the views of MineMyJsFragment's layout into the fragment's fields and sends clicks to the
 * fragment's single onViewClicked(View) handler. Five of the clickable views have fields, and a
 * sixth retry view is bound only for its click. The constructor looks up each view in the given
 * root and casts it to its declared widget type. It stores the view on the target and keeps its
 * own reference to every clickable view. unbind must run once when the view hierarchy is finished
 * with: it nulls the fragment's fields and detaches all six listeners, and a second call throws.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class MineMyJsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private MineMyJsFragment target;

  /**
   * The View fields below are held only so unbind can remove their click listeners; they mirror
   * the fragment fields of the clickable views.
   */
  private View titleBackView;

  private View btnSaveView;

  private View videoImageView;

  private View deleteVideoImageView;

  private View videoLinearView;

  private View retryView;

  @UiThread
  public MineMyJsFragment_ViewBinding(MineMyJsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field or method when the id
    // is absent from the layout, so a layout missing any of these views fails at bind time rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a double tap produces one onViewClicked call. Every clickable view shares that
    // handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in one step.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.etTxt = Utils.findRequiredViewAsType(source, R.id.et_txt, "field 'etTxt'", EditText.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_image, "field 'videoImage' and method 'onViewClicked'");
    target.videoImage = Utils.castView(view, R.id.video_image, "field 'videoImage'", ImageView.class);
    videoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selfintroReconText = Utils.findRequiredViewAsType(source, R.id.selfintro_recon_text, "field 'selfintroReconText'", TextView.class);
    target.videoReconText = Utils.findRequiredViewAsType(source, R.id.video_recon_text, "field 'videoReconText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_video_image, "field 'deleteVideoImage' and method 'onViewClicked'");
    target.deleteVideoImage = Utils.castView(view, R.id.delete_video_image, "field 'deleteVideoImage'", ImageView.class);
    deleteVideoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_linear, "field 'videoLinear' and method 'onViewClicked'");
    target.videoLinear = Utils.castView(view, R.id.video_linear, "field 'videoLinear'", LinearLayout.class);
    videoLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageRecycle = Utils.findRequiredViewAsType(source, R.id.image_recycle, "field 'imageRecycle'", RecyclerView.class);
    target.rv_pic_reason = Utils.findRequiredViewAsType(source, R.id.rv_pic_reason, "field 'rv_pic_reason'", RecyclerView.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
    target.ns_root = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'ns_root'", NestedScrollView.class);
    // The retry view is bound only for its click; no fragment field receives it, so it is
    // reachable only through retryView.
    view = Utils.findRequiredView(source, R.id.retry, "method 'onViewClicked'");
    retryView = view;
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
    MineMyJsFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.etTxt = null;
    target.tvInputNum = null;
    target.btnSave = null;
    target.videoImage = null;
    target.selfintroReconText = null;
    target.videoReconText = null;
    target.deleteVideoImage = null;
    target.videoLinear = null;
    target.imageRecycle = null;
    target.rv_pic_reason = null;
    target.ll_no_network = null;
    target.ns_root = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    videoImageView.setOnClickListener(null);
    videoImageView = null;
    deleteVideoImageView.setOnClickListener(null);
    deleteVideoImageView = null;
    videoLinearView.setOnClickListener(null);
    videoLinearView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
