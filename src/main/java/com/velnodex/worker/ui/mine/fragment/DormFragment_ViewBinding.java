/*
 * Looks up every required view of a DormFragment in source, casts it and stores it in the
 * fragment's matching field. The click targets are first fetched as plain Views so that one
 * reference serves both the cast and the listener, and that reference is also kept here for
 * teardown. unbind reverses all of it: it nulls each field set on the fragment and removes each
 * listener it installed. unbind works once; the target field doubles as the bound flag.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import android.support.design.widget.AppBarLayout;
import com.amap.api.maps.MapView;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binds DormFragment's views (it has no checked-in binding) and routes its eight clickable ids to
 * onViewClicked.
 */
public class DormFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private DormFragment target;

  /**
   * This field and the seven like it hold click targets only so unbind can detach their listeners.
   */
  private View locationBackImageView;

  private View locationResetImageView;

  private View daohangTextView;

  private View boottomLinearView;

  private View cancleImageView;

  private View titleBackView;

  private View callPhoneTextView;

  private View daohangTwoTextView;

  /**
   * Runs on the UI thread; each findRequired call throws if source lacks the id or the view has
   * another type, and the quoted text names the field in that error.
   */
  @UiThread
  public DormFragment_ViewBinding(final DormFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.location_back_image, "field 'locationBackImage' and method 'onViewClicked'");
    target.locationBackImage = Utils.castView(view, R.id.location_back_image, "field 'locationBackImage'", ImageView.class);
    locationBackImageView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked has to tell the eight sources apart
        // by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_reset_image, "field 'locationResetImage' and method 'onViewClicked'");
    target.locationResetImage = Utils.castView(view, R.id.location_reset_image, "field 'locationResetImage'", ImageView.class);
    locationResetImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need no field kept here.
    target.bottomRelative = Utils.findRequiredViewAsType(source, R.id.bottom_relative, "field 'bottomRelative'", RelativeLayout.class);
    target.housenameText = Utils.findRequiredViewAsType(source, R.id.housename_text, "field 'housenameText'", TextView.class);
    target.isfreeText = Utils.findRequiredViewAsType(source, R.id.isfree_text, "field 'isfreeText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.contextText = Utils.findRequiredViewAsType(source, R.id.context_text, "field 'contextText'", TextView.class);
    target.titleAppbar = Utils.findRequiredViewAsType(source, R.id.title_appbar, "field 'titleAppbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.daohang_text, "field 'daohangText' and method 'onViewClicked'");
    target.daohangText = Utils.castView(view, R.id.daohang_text, "field 'daohangText'", TextView.class);
    daohangTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boottom_linear, "field 'boottomLinear' and method 'onViewClicked'");
    target.boottomLinear = Utils.castView(view, R.id.boottom_linear, "field 'boottomLinear'", LinearLayout.class);
    boottomLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailLinear = Utils.findRequiredViewAsType(source, R.id.detail_linear, "field 'detailLinear'", LinearLayout.class);
    target.addressTwoText = Utils.findRequiredViewAsType(source, R.id.address_two_text, "field 'addressTwoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daohang_two_text, "field 'daohangTwoText' and method 'onViewClicked'");
    target.daohangTwoText = Utils.castView(view, R.id.daohang_two_text, "field 'daohangTwoText'", TextView.class);
    daohangTwoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_image, "field 'cancleImage' and method 'onViewClicked'");
    target.cancleImage = Utils.castView(view, R.id.cancle_image, "field 'cancleImage'", ImageView.class);
    cancleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.namePersonText = Utils.findRequiredViewAsType(source, R.id.name_person_text, "field 'namePersonText'", TextView.class);
    target.houseBanner = Utils.findRequiredViewAsType(source, R.id.house_banner, "field 'houseBanner'", XBanner.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_phone_text, "field 'callPhoneText' and method 'onViewClicked'");
    target.callPhoneText = Utils.castView(view, R.id.call_phone_text, "field 'callPhoneText'", TextView.class);
    callPhoneTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    // viewLine is typed as plain View, so any widget with that id passes the cast.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", View.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", TextView.class);
    target.distanceTwoText = Utils.findRequiredViewAsType(source, R.id.distance_two_text, "field 'distanceTwoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local so the field can be cleared first while the fragment's views are
    // still reachable below.
    DormFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment stops holding the old view tree.
    target.mapView = null;
    target.locationBackImage = null;
    target.locationResetImage = null;
    target.bottomRelative = null;
    target.housenameText = null;
    target.isfreeText = null;
    target.addressText = null;
    target.contextText = null;
    target.titleAppbar = null;
    target.daohangText = null;
    target.boottomLinear = null;
    target.detailLinear = null;
    target.addressTwoText = null;
    target.daohangTwoText = null;
    target.cancleImage = null;
    target.namePersonText = null;
    target.houseBanner = null;
    target.phoneText = null;
    target.callPhoneText = null;
    target.titleBack = null;
    target.titleText = null;
    target.nameText = null;
    target.viewLine = null;
    target.priceText = null;
    target.distanceText = null;
    target.distanceTwoText = null;

    // The listeners capture target, so removing them keeps the old views from keeping the fragment
    // reachable.
    locationBackImageView.setOnClickListener(null);
    locationBackImageView = null;
    locationResetImageView.setOnClickListener(null);
    locationResetImageView = null;
    daohangTextView.setOnClickListener(null);
    daohangTextView = null;
    boottomLinearView.setOnClickListener(null);
    boottomLinearView = null;
    cancleImageView.setOnClickListener(null);
    cancleImageView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    callPhoneTextView.setOnClickListener(null);
    callPhoneTextView = null;
    daohangTwoTextView.setOnClickListener(null);
    daohangTwoTextView = null;
  }
}
