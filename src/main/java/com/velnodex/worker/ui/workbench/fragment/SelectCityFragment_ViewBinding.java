/*
 * Connects SelectCityFragment to its inflated layout in the ButterKnife manner. The constructor
 * finds each required view, stores it in the fragment's fields and sends clicks on title_back,
 * cityname_text and city_list to onViewClicked through debouncing listeners. unbind reverses all
 * of it, and a second unbind throws.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class SelectCityFragment_ViewBinding implements Unbinder {
  private SelectCityFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners: this one is
   * title_back's view.
   */
  private View view2131231565;

  private View view2131230863;

  private View view2131231708;

  @UiThread
  public SelectCityFragment_ViewBinding(final SelectCityFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail, and the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cityname_text, "field 'citynameText' and method 'onViewClicked'");
    target.citynameText = Utils.castView(view, R.id.cityname_text, "field 'citynameText'", TextView.class);
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.ll_no_network = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'll_no_network'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    // city_list has no field in the fragment; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.city_list, "method 'onViewClicked'");
    view2131231708 = view;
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
    // target is cleared first, so a second call finds null and throws instead of unbinding twice.
    SelectCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.citynameText = null;
    target.recycleview = null;
    target.ll_no_network = null;
    target.ll_root = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131231708.setOnClickListener(null);
    view2131231708 = null;
  }
}
