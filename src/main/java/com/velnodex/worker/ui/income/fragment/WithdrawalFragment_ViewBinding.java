/*
 * Links WithdrawalFragment's fields to views in its inflated layout and sends clicks on six views
 * to onViewClicked, then undoes both in unbind. The constructor finds each id with ButterKnife's
 * required-view lookups, which fail when a view is missing or of the wrong type. Clickable views
 * are also kept in private fields so unbind can clear their listeners. unbind clears target first,
 * so any second call throws.
 */
package com.velnodex.worker.ui.income.fragment;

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

import com.velnodex.worker.R;

public class WithdrawalFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; a null value marks the bindings as cleared.
   */
  private WithdrawalFragment target;

  /**
   * References to the clickable views, kept apart from the fragment's fields so their listeners
   * can still be removed after those fields are nulled; withdrawalLinearClick has no matching
   * fragment field.
   */
  private View titleBackClick;
  private View selectBankLinearClick;
  private View withdrawalRecordTextClick;
  private View priceAllTextClick;
  private View withdrawalTextClick;
  private View withdrawalLinearClick;

  @UiThread
  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    View view;
    // The description text only feeds the error message raised when this id is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClick = view;
    // ButterKnife's debouncing listener drops clicks that come too close together, which helps
    // keep a double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_bank_linear, "field 'selectBankLinear' and method 'onViewClicked'");
    target.selectBankLinear = Utils.castView(view, R.id.select_bank_linear, "field 'selectBankLinear'", LinearLayout.class);
    selectBankLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_record_text, "field 'withdrawalRecordText' and method 'onViewClicked'");
    target.withdrawalRecordText = Utils.castView(view, R.id.withdrawal_record_text, "field 'withdrawalRecordText'", TextView.class);
    withdrawalRecordTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bankAddressEdit = Utils.findRequiredViewAsType(source, R.id.bank_address_edit, "field 'bankAddressEdit'", EditText.class);
    target.bankNumberEdit = Utils.findRequiredViewAsType(source, R.id.bank_number_edit, "field 'bankNumberEdit'", EditText.class);
    target.priceEdit = Utils.findRequiredViewAsType(source, R.id.price_edit, "field 'priceEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.price_all_text, "field 'priceAllText' and method 'onViewClicked'");
    target.priceAllText = Utils.castView(view, R.id.price_all_text, "field 'priceAllText'", TextView.class);
    priceAllTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_text, "field 'withdrawalText' and method 'onViewClicked'");
    target.withdrawalText = Utils.castView(view, R.id.withdrawal_text, "field 'withdrawalText'", TextView.class);
    withdrawalTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bankNameText = Utils.findRequiredViewAsType(source, R.id.bank_name_text, "field 'bankNameText'", TextView.class);
    target.tvDrawPrice = Utils.findRequiredViewAsType(source, R.id.tv_draw_price, "field 'tvDrawPrice'", TextView.class);
    // This view gets only a click listener and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.withdrawal_linear, "method 'onViewClicked'");
    withdrawalLinearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is
    // destroyed.
    target.titleBack = null;
    target.titleText = null;
    target.selectBankLinear = null;
    target.withdrawalRecordText = null;
    target.bankAddressEdit = null;
    target.bankNumberEdit = null;
    target.priceEdit = null;
    target.priceAllText = null;
    target.withdrawalText = null;
    target.bankNameText = null;
    target.tvDrawPrice = null;

    // Removing each listener drops the view's reference back to the fragment held through the
    // anonymous listener.
    titleBackClick.setOnClickListener(null);
    titleBackClick = null;
    selectBankLinearClick.setOnClickListener(null);
    selectBankLinearClick = null;
    withdrawalRecordTextClick.setOnClickListener(null);
    withdrawalRecordTextClick = null;
    priceAllTextClick.setOnClickListener(null);
    priceAllTextClick = null;
    withdrawalTextClick.setOnClickListener(null);
    withdrawalTextClick = null;
    withdrawalLinearClick.setOnClickListener(null);
    withdrawalLinearClick = null;
  }
}
