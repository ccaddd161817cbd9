/*
 * Looks up the phone-binding screen's two text inputs and four clickable views inside a root view
 * and stores them on the activity's fields. Every click goes through a debouncing listener to the
 * activity's single onViewClicked. The clickable views are also kept in this object's own fields
 * so unbind can detach their listeners later. unbind may run only once, and afterwards the
 * activity's view fields are null.
 */
package com.velnodex.worker;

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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View view2131820760;

  private View view2131820761;

  private View view2131820763;

  private View view2131820567;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has another type, instead of leaving the field null.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.phonecodeEdit = Utils.findRequiredViewAsType(source, R.id.phonecode_edit, "field 'phonecodeEdit'", EditText.class);
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.code_get_text, "field 'codeGetText' and method 'onViewClicked'");
    target.codeGetText = Utils.castView(view, R.id.code_get_text, "field 'codeGetText'", TextView.class);
    view2131820760 = view;
    // All four listeners call the same onViewClicked with the clicked view, so that method has to
    // tell them apart by id. The debouncing base drops repeat clicks that arrive too close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_linear, "field 'agreementLinear' and method 'onViewClicked'");
    target.agreementLinear = Utils.castView(view, R.id.agreement_linear, "field 'agreementLinear'", LinearLayout.class);
    view2131820761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "field 'loginText' and method 'onViewClicked'");
    target.loginText = Utils.castView(view, R.id.login_text, "field 'loginText'", TextView.class);
    view2131820763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    view2131820567 = view;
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
    BindPhoneActivity target = this.target;
    // Because target is nulled first, a second unbind is refused here rather than reaching the
    // already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.phonecodeEdit = null;
    target.codeGetText = null;
    target.agreementLinear = null;
    target.loginText = null;
    target.img_back = null;

    // Removing each listener means the views no longer hold references back to the activity.
    view2131820760.setOnClickListener(null);
    view2131820760 = null;
    view2131820761.setOnClickListener(null);
    view2131820761 = null;
    view2131820763.setOnClickListener(null);
    view2131820763 = null;
    view2131820567.setOnClickListener(null);
    view2131820567 = null;
  }
}
