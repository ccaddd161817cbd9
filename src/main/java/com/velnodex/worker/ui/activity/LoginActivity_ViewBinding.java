/*
 * Connects LoginActivity to its layout: each bound view is looked up by id and assigned to the
 * activity's field, and clickable views get a listener that forwards to onViewClicked. unbind
 * reverses this by nulling the fields and removing every listener, and it can run only once.
 */
package com.velnodex.worker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewCodeGetText;

  private View viewAgreementLinear;

  private View viewLoginText;

  private View viewLoginWeixinImage;

  private View viewRecommendEdit;

  private View viewLoginBackImage;

  /**
   * Uses the activity's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing from the
    // layout or the view has a different type.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
    // For views that are both fields and click targets, the view is found once, cast for the field
    // and kept in a field of its own so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    viewCodeGetText = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_linear, "field 'agreementLinear' and method 'onViewClicked'");
    target.agreementLinear = Utils.castView(view, R.id.agreement_linear, "field 'agreementLinear'", LinearLayout.class);
    viewAgreementLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    viewLoginText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin_image, "field 'loginWeixinImage' and method 'onViewClicked'");
    target.loginWeixinImage = Utils.castView(view, R.id.login_weixin_image, "field 'loginWeixinImage'", ImageView.class);
    viewLoginWeixinImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views have no field in the activity, so only the view reference is kept, for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.ll_recommend_edit, "method 'onViewClicked'");
    viewRecommendEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_image, "method 'onViewClicked'");
    viewLoginBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is nulled first, so a second unbind throws this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phonecodeEdit = null;
    target.codeGetText = null;
    target.agreementLinear = null;
    target.loginText = null;
    target.loginWeixinImage = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    viewCodeGetText.setOnClickListener(null);
    viewCodeGetText = null;
    viewAgreementLinear.setOnClickListener(null);
    viewAgreementLinear = null;
    viewLoginText.setOnClickListener(null);
    viewLoginText = null;
    viewLoginWeixinImage.setOnClickListener(null);
    viewLoginWeixinImage = null;
    viewRecommendEdit.setOnClickListener(null);
    viewRecommendEdit = null;
    viewLoginBackImage.setOnClickListener(null);
    viewLoginBackImage = null;
  }
}
