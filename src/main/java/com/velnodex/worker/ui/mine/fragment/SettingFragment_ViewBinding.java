/*
 * Connects the settings fragment to its layout: it finds each required view by id, assigns it to
 * the matching fragment field, and routes the five clickable views to setViewOnclicked. It keeps a
 * reference to each clickable view, so that unbind can remove the listeners and clear every field.
 * The constructor must run on the UI thread after the view is inflated, and unbind must be called
 * only once.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View titleBackClickView;

  private View logoutClickView;

  private View weixinbindClickView;

  private View phoneClickView;

  private View writeOffClickView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'setViewOnclicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClickView = view;
    // DebouncingOnClickListener drops further clicks that come in quick succession, so a double
    // tap does not run setViewOnclicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_text, "field 'logoutLinear' and method 'setViewOnclicked'");
    target.logoutLinear = Utils.castView(view, R.id.logout_text, "field 'logoutLinear'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.weixinbindText = Utils.findRequiredViewAsType(source, R.id.weixinbind_text, "field 'weixinbindText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixinbind_linear, "field 'weixinbindLinear' and method 'setViewOnclicked'");
    target.weixinbindLinear = Utils.castView(view, R.id.weixinbind_linear, "field 'weixinbindLinear'", LinearLayout.class);
    weixinbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voice_switch, "field 'voiceSwitch'", Switch.class);
    target.auto_order = Utils.findRequiredViewAsType(source, R.id.auto_order, "field 'auto_order'", Switch.class);
    view = Utils.findRequiredView(source, R.id.phone_linear, "field 'phoneLinear' and method 'setViewOnclicked'");
    target.phoneLinear = Utils.castView(view, R.id.phone_linear, "field 'phoneLinear'", LinearLayout.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_write_off, "field 'tv_start_write_off' and method 'setViewOnclicked'");
    target.tv_start_write_off = Utils.castView(view, R.id.tv_start_write_off, "field 'tv_start_write_off'", TextView.class);
    writeOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnclicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, which turns any later unbind call into the exception above.
    this.target = null;

    // After this, the fragment's view fields are null, which is what the fragment's null checks on
    // auto_order rely on.
    target.titleBack = null;
    target.titleText = null;
    target.logoutLinear = null;
    target.phoneText = null;
    target.weixinbindText = null;
    target.weixinbindLinear = null;
    target.voiceSwitch = null;
    target.auto_order = null;
    target.phoneLinear = null;
    target.tv_start_write_off = null;

    // Removes each listener before dropping the view reference, so the views no longer point back
    // to the fragment.
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    weixinbindClickView.setOnClickListener(null);
    weixinbindClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    writeOffClickView.setOnClickListener(null);
    writeOffClickView = null;
  }
}
