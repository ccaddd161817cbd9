/*
 * Binds the intro fragment's three linear layouts and its start text from the fragment's root
 * view, and routes start-text clicks through a debouncing listener to the fragment's
 * onViewClicked. The clickable view is held here so unbind can remove its listener. unbind clears
 * the fragment's fields and may run only once.
 */
package com.velnodex.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuidepageFragment_ViewBinding implements Unbinder {
  private GuidepageFragment target;

  private View view2131820674;

  @UiThread
  public GuidepageFragment_ViewBinding(final GuidepageFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws at bind time instead of leaving the field null.
    target.welcomeOneLinear = Utils.findRequiredViewAsType(source, R.id.welcome_one_linear, "field 'welcomeOneLinear'", LinearLayout.class);
    target.welcomeTwoLinear = Utils.findRequiredViewAsType(source, R.id.welcome_two_linear, "field 'welcomeTwoLinear'", LinearLayout.class);
    target.welcomeThreeLinear = Utils.findRequiredViewAsType(source, R.id.welcome_three_linear, "field 'welcomeThreeLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.start_text, "field 'startText' and method 'onViewClicked'");
    target.startText = Utils.castView(view, R.id.start_text, "field 'startText'", TextView.class);
    view2131820674 = view;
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
    GuidepageFragment target = this.target;
    // Because target is nulled first, any second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeOneLinear = null;
    target.welcomeTwoLinear = null;
    target.welcomeThreeLinear = null;
    target.startText = null;

    view2131820674.setOnClickListener(null);
    view2131820674 = null;
  }
}
