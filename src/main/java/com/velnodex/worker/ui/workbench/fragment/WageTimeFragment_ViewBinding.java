/*
 * Connects a WageTimeFragment to the views of its layout. The constructor looks each view up by id
 * under the source view, stores it in the fragment's fields, and routes clicks on five of them to
 * the fragment's single onViewClicked handler. It keeps those five clickable views here so that
 * unbind can detach their listeners later. The constructor must run before the fragment reads any
 * bound field, and unbind must run only once, since a second call throws.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class WageTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private WageTimeFragment target;

  /**
   * These are the views that received click listeners, kept so unbind can remove each listener
   * without going through the fragment's fields.
   */
  private View titleBackView;
  private View selectLinearView;
  private View errorTextView;
  private View makesureTextView;
  private View gongziLinearView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, with the
   * field name in the message, instead of leaving a null field.
   */
  @UiThread
  public WageTimeFragment_ViewBinding(final WageTimeFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap reaches
    // onViewClicked once. All five listeners call the same handler, which has only the clicked
    // view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.fulldayText = Utils.findRequiredViewAsType(source, R.id.fullday_text, "field 'fulldayText'", TextView.class);
    target.workdayText = Utils.findRequiredViewAsType(source, R.id.workday_text, "field 'workdayText'", TextView.class);
    target.ordyovertimeText = Utils.findRequiredViewAsType(source, R.id.ordyovertime_text, "field 'ordyovertimeText'", TextView.class);
    target.totalpriceText = Utils.findRequiredViewAsType(source, R.id.totalprice_text, "field 'totalpriceText'", TextView.class);
    target.explainLinear = Utils.findRequiredViewAsType(source, R.id.explain_linear, "field 'explainLinear'", LinearLayout.class);
    target.selectNumText = Utils.findRequiredViewAsType(source, R.id.select_num_text, "field 'selectNumText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_linear, "field 'selectLinear' and method 'onViewClicked'");
    target.selectLinear = Utils.castView(view, R.id.select_linear, "field 'selectLinear'", LinearLayout.class);
    selectLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_text, "field 'errorText' and method 'onViewClicked'");
    target.errorText = Utils.castView(view, R.id.error_text, "field 'errorText'", TextView.class);
    errorTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    makesureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
    target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gongzi_linear, "field 'gongziLinear' and method 'onViewClicked'");
    target.gongziLinear = Utils.castView(view, R.id.gongzi_linear, "field 'gongziLinear'", LinearLayout.class);
    gongziLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.describeText = Utils.findRequiredViewAsType(source, R.id.describe_text, "field 'describeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WageTimeFragment target = this.target;
    // Reading the target and then clearing it makes a second unbind fail fast instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no references to its views, so any later access to these
    // fields yields null.
    target.titleBack = null;
    target.titleText = null;
    target.fulldayText = null;
    target.workdayText = null;
    target.ordyovertimeText = null;
    target.totalpriceText = null;
    target.explainLinear = null;
    target.selectNumText = null;
    target.selectLinear = null;
    target.errorText = null;
    target.makesureText = null;
    target.timeMakesureText = null;
    target.timeMakesureLinear = null;
    target.gongziLinear = null;
    target.describeText = null;

    // Each listener holds the fragment, so removing them stops the views from keeping it
    // reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    selectLinearView.setOnClickListener(null);
    selectLinearView = null;
    errorTextView.setOnClickListener(null);
    errorTextView = null;
    makesureTextView.setOnClickListener(null);
    makesureTextView = null;
    gongziLinearView.setOnClickListener(null);
    gongziLinearView = null;
  }
}
