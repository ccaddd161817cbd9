/*
 * Finds the fragment's recycler view and refresh layout in its inflated view by id and stores them
 * in its fields; unbind later sets those fields to null.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderServiceingFragment_ViewBinding implements Unbinder {
  private OrderServiceingFragment target;

  @UiThread
  public OrderServiceingFragment_ViewBinding(OrderServiceingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain both views.
    target.recycleviewOrder = Utils.findRequiredViewAsType(source, R.id.recycleview_order, "field 'recycleviewOrder'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderServiceingFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewOrder = null;
    target.smartrefreshlayout = null;
  }
}
