/*
 * ButterKnife view binding for TempServiceFragment. The constructor looks up five views in the
 * source layout and stores them in the fragment's fields. It routes clicks on the back arrow and
 * on the add-service text to the fragment's single onViewClicked, which receives the clicked view.
 * Views with listeners are also kept here so unbind can detach them. unbind may run only once, and
 * afterwards the fragment's fields are null.
 */
package com.velnodex.worker.ui.fragment;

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
import com.velnodex.worker.view.LoadingImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TempServiceFragment_ViewBinding implements Unbinder {
  private TempServiceFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTitleBack;

  private View viewAddServiceText;

  @UiThread
  public TempServiceFragment_ViewBinding(final TempServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in its
    // message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    // The debouncing wrapper drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_service_text, "field 'addServiceText' and method 'onViewClicked'");
    target.addServiceText = Utils.castView(view, R.id.add_service_text, "field 'addServiceText'", TextView.class);
    viewAddServiceText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addServiceImage = Utils.findRequiredViewAsType(source, R.id.add_service_image, "field 'addServiceImage'", LoadingImageView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.recycleview = null;
    target.addServiceText = null;
    target.addServiceImage = null;
    target.smartrefreshlayout = null;

    // Removing the listeners drops their references to the fragment, which views outliving it
    // would otherwise keep.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewAddServiceText.setOnClickListener(null);
    viewAddServiceText = null;
  }
}
