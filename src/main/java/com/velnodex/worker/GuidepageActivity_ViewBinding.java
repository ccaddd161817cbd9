/*
 * Binds GuidepageActivity's viewpager and tablayout fields to the views with those ids, and sets
 * both fields back to null on unbind.
 */
package com.velnodex.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnodex.worker.tablayout.TabLayout;

public class GuidepageActivity_ViewBinding implements Unbinder {
  private GuidepageActivity target;

  @UiThread
  public GuidepageActivity_ViewBinding(GuidepageActivity target) {
    // The one-argument form searches the window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidepageActivity_ViewBinding(GuidepageActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidepageActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tablayout = null;
  }
}
