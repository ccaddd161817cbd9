/*
 * Connects an OrderGrabFragment to its layout. The constructor finds the order list, the refresh
 * layout and the message text by id and stores them in the fragment's fields. unbind nulls those
 * same three fields. No listeners are set, so there is nothing else to undo, and a second unbind
 * throws because target is already null.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderGrabFragment_ViewBinding implements Unbinder {
  private OrderGrabFragment target;

  @UiThread
  public OrderGrabFragment_ViewBinding(OrderGrabFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view there has another type.
    target.recycleviewOrder = Utils.findRequiredViewAsType(source, R.id.recycleview_order, "field 'recycleviewOrder'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGrabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleviewOrder = null;
    target.smartrefreshlayout = null;
    target.messageText = null;
  }
}
