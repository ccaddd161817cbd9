/*
 * Binds twelve of CertificateFragment's view fields to views in its layout and routes clicks on
 * four of them (back, submit, add and skip-submit) to target.OnViewClicked. Each clickable view is
 * also kept in a private field so unbind can detach its listener after nulling the target's
 * fields. A missing id or a mismatched view type throws during construction, and a second unbind
 * throws as well.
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

public class CertificateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses its null state to refuse
   * a repeat call.
   */
  private CertificateFragment target;

  /**
   * Saved clickable views, kept separately from the target's fields so their listeners can be
   * cleared in unbind.
   */
  private View titleBackView;
  private View submitTextView;
  private View addTextView;
  private View skipSubmitTextView;

  @UiThread
  public CertificateFragment_ViewBinding(final CertificateFragment target, View source) {
    this.target = target;

    View view;
    // The click method here is named OnViewClicked with a capital O, so the target must declare it
    // under exactly that name.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'OnViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debounced listener drops a rapid second tap, and all four clickable views share the same
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'OnViewClicked'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    submitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_text, "field 'addText' and method 'OnViewClicked'");
    target.addText = Utils.castView(view, R.id.add_text, "field 'addText'", TextView.class);
    addTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip_submit_text, "field 'skipSubmitText' and method 'OnViewClicked'");
    target.skipSubmitText = Utils.castView(view, R.id.skip_submit_text, "field 'skipSubmitText'", TextView.class);
    skipSubmitTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // skipSubmitView is taken as a plain View with no cast, so any view type under
    // skip_submit_view satisfies it.
    target.skipSubmitView = Utils.findRequiredView(source, R.id.skip_submit_view, "field 'skipSubmitView'");
    target.catenameExplainText = Utils.findRequiredViewAsType(source, R.id.catename_explain_text, "field 'catenameExplainText'", TextView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.prompt_text, "field 'promptText'", TextView.class);
    target.promptTwoText = Utils.findRequiredViewAsType(source, R.id.prompt_two_text, "field 'promptTwoText'", TextView.class);
    target.promptThreeText = Utils.findRequiredViewAsType(source, R.id.prompt_three_text, "field 'promptThreeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateFragment target = this.target;
    // Throws if the bindings were already cleared, which makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.submitText = null;
    target.addText = null;
    target.catenameText = null;
    target.skipSubmitText = null;
    target.skipSubmitView = null;
    target.catenameExplainText = null;
    target.promptText = null;
    target.promptTwoText = null;
    target.promptThreeText = null;

    // Listeners come off the saved views, because the target's own fields for them were already
    // nulled above.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    submitTextView.setOnClickListener(null);
    submitTextView = null;
    addTextView.setOnClickListener(null);
    addTextView = null;
    skipSubmitTextView.setOnClickListener(null);
    skipSubmitTextView = null;
  }
}
