/*
 * Binds six of ModifyPhoneFragment's views to its fields and routes clicks on the back, get-code
 * and submit views to its onViewClicked(View), which tells them apart by id. The constructor runs
 * once on the inflated root. unbind clears the fields and listeners, and it throws if called a
 * second time.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class ModifyPhoneFragment_ViewBinding implements Unbinder {
  private ModifyPhoneFragment target;

  /**
   * The View fields below are kept only so unbind can detach their click listeners.
   */
  private View backImageView;

  private View codeGetView;

  private View loginView;

  @UiThread
  public ModifyPhoneFragment_ViewBinding(final ModifyPhoneFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming the quoted field or method at bind time.
    view = Utils.findRequiredView(source, R.id.back_image, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.back_image, "field 'backImage'", ImageView.class);
    backImageView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phonenumberText = Utils.findRequiredViewAsType(source, R.id.phonenumber_text, "field 'phonenumberText'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    codeGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    loginView = view;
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
    ModifyPhoneFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.phonenumberText = null;
    target.phoneEdit = null;
    target.phonecodeEdit = null;
    target.codeGetText = null;
    target.loginText = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment.
    backImageView.setOnClickListener(null);
    backImageView = null;
    codeGetView.setOnClickListener(null);
    codeGetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
