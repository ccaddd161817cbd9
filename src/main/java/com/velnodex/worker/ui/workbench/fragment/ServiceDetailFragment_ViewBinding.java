/*
 * Binds ServiceDetailFragment's 31 view fields and its onViewClicked handler to an inflated
 * layout, and clears them again on unbind. The constructor looks up each view by id and assigns it
 * to its field; seven of those views also get a debouncing click listener that calls onViewClicked
 * with the clicked view. Each clickable view is kept in its own field so unbind can detach the
 * listener later. unbind must be called once, after which the fragment holds no view references
 * and the binding cannot be reused.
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
import com.velnodex.worker.view.CircularImage;

/**
 * One instance serves one inflated view tree; a new layout needs a new binding.
 */
public class ServiceDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind runs; unbind relies on this to spot a repeated
     * call.
     */
    private ServiceDetailFragment target;

    /**
     * These seven fields keep the clickable views, the same seven that get listeners in the
     * constructor, so unbind can remove each listener.
     */
    private View view2131231565;
    private View view2131231291;
    private View view2131231805;
    private View view2131230878;
    private View view2131231478;
    private View view2131231624;
    private View view2131230769;

    /**
     * Must be given the root of the fragment's layout; every lookup below searches under source,
     * and any id missing from it makes the constructor throw.
     */
    @UiThread
    public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        // castView throws when the view found is not an ImageView, so a layout change to the view
        // type fails here at bind time rather than later at use.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131231565 = view;
        // All seven listeners call the same onViewClicked, so that method has to tell the clicks
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only show data are found and cast in one step and get no listener.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.catenameText = Utils.findRequiredViewAsType(source, R.id.catename_text, "field 'catenameText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
        target.grabTimeText = Utils.findRequiredViewAsType(source, R.id.grab_time_text, "field 'grabTimeText'", TextView.class);
        target.serviceTimeText = Utils.findRequiredViewAsType(source, R.id.service_time_text, "field 'serviceTimeText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        // Each clickable view follows the same steps: find it, cast it into its field, keep it in
        // a listener field, then attach the debouncing listener.
        view = Utils.findRequiredView(source, R.id.phone_image, "field 'phoneImage' and method 'onViewClicked'");
        target.phoneImage = Utils.castView(view, R.id.phone_image, "field 'phoneImage'", ImageView.class);
        view2131231291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.adressText = Utils.findRequiredViewAsType(source, R.id.adress_text, "field 'adressText'", TextView.class);
        // The whole row is bound as clickable, not only a child view, so a tap anywhere in it
        // reaches onViewClicked.
        view = Utils.findRequiredView(source, R.id.wagerules_linear, "field 'wagerulesLinear' and method 'onViewClicked'");
        target.wagerulesLinear = Utils.castView(view, R.id.wagerules_linear, "field 'wagerulesLinear'", LinearLayout.class);
        view2131231805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // RecyclerViews are only bound here; adapters and layout managers have to be set by the
        // fragment itself.
        target.wagerulesRecycleview = Utils.findRequiredViewAsType(source, R.id.wagerules_recycleview, "field 'wagerulesRecycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.complaints_rules_linear, "field 'complaintsRulesLinear' and method 'onViewClicked'");
        target.complaintsRulesLinear = Utils.castView(view, R.id.complaints_rules_linear, "field 'complaintsRulesLinear'", LinearLayout.class);
        view2131230878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.complaintsRecycleview = Utils.findRequiredViewAsType(source, R.id.complaints_recycleview, "field 'complaintsRecycleview'", RecyclerView.class);
        // Every field in this constructor is required; none is optional, so each id must exist in
        // every layout this binding is used with.
        target.complaintsLinear = Utils.findRequiredViewAsType(source, R.id.complaints_linear, "field 'complaintsLinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.service_contract_linear, "field 'serviceContractLinear' and method 'onViewClicked'");
        target.serviceContractLinear = Utils.castView(view, R.id.service_contract_linear, "field 'serviceContractLinear'", LinearLayout.class);
        view2131231478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound with no listener, so any clicks inside it have to be handled by the fragment
        // itself.
        target.btnLinear = Utils.findRequiredViewAsType(source, R.id.btn_linear, "field 'btnLinear'", LinearLayout.class);
        target.buttonRecycle = Utils.findRequiredViewAsType(source, R.id.button_recycle, "field 'buttonRecycle'", RecyclerView.class);
        target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
        target.wagerulesAllLinear = Utils.findRequiredViewAsType(source, R.id.wagerules_all_linear, "field 'wagerulesAllLinear'", LinearLayout.class);
        target.serviceContextRecycleview = Utils.findRequiredViewAsType(source, R.id.service_context_recycleview, "field 'serviceContextRecycleview'", RecyclerView.class);
        // Cast to CircularImage, so the layout must use that view class for this id, or binding
        // fails.
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircularImage.class);
        target.timeMakesureText = Utils.findRequiredViewAsType(source, R.id.time_makesure_text, "field 'timeMakesureText'", TextView.class);
        target.timeMakesureLinear = Utils.findRequiredViewAsType(source, R.id.time_makesure_linear, "field 'timeMakesureLinear'", LinearLayout.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        // Made clickable like the other six, sending its clicks to the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_copy_order_no, "field 'tvCopyOrderNo' and method 'onViewClicked'");
        target.tvCopyOrderNo = Utils.castView(view, R.id.tv_copy_order_no, "field 'tvCopyOrderNo'", TextView.class);
        view2131231624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A separate field from statusText, bound to its own id; the two are not linked here.
        target.statusText1 = Utils.findRequiredViewAsType(source, R.id.status_text1, "field 'statusText1'", TextView.class);
        // The last of the seven clickable views; its listener field is cleared last in unbind.
        view = Utils.findRequiredView(source, R.id.adress_linear, "field 'adressLinear' and method 'onViewClicked'");
        target.adressLinear = Utils.castView(view, R.id.adress_linear, "field 'adressLinear'", LinearLayout.class);
        view2131230769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The final two lookups close the constructor; once they succeed, every field has a
        // non-null view.
        target.tvKind = Utils.findRequiredViewAsType(source, R.id.tv_kind, "field 'tvKind'", TextView.class);
        target.tvContentOne = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'tvContentOne'", TextView.class);
    }

    /**
     * Undoes the constructor: nulls every field on the fragment, then detaches each listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        ServiceDetailFragment target = this.target;
        // Calling unbind a second time throws, so the fragment must call it only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, and the local copy is used for the rest of the
        // method.
        this.target = null;

        // Clearing the fields lets the views be collected even while the fragment lives on, for
        // example while it sits on the back stack.
        target.titleBack = null;
        target.titleText = null;
        target.catenameText = null;
        target.priceText = null;
        target.statusText = null;
        target.grabTimeText = null;
        target.serviceTimeText = null;
        target.nameText = null;
        target.phoneText = null;
        target.phoneImage = null;
        target.adressText = null;
        target.wagerulesLinear = null;
        target.wagerulesRecycleview = null;
        target.complaintsRulesLinear = null;
        target.complaintsRecycleview = null;
        target.complaintsLinear = null;
        target.serviceContractLinear = null;
        target.btnLinear = null;
        target.buttonRecycle = null;
        target.remarkText = null;
        target.wagerulesAllLinear = null;
        target.serviceContextRecycleview = null;
        target.headImage = null;
        target.timeMakesureText = null;
        target.timeMakesureLinear = null;
        target.tvOrderNo = null;
        target.tvCopyOrderNo = null;
        target.statusText1 = null;
        target.adressLinear = null;
        target.tvKind = null;
        target.tvContentOne = null;

        // Listeners are removed from the kept views, since the fragment's own fields are already
        // null at this point.
        view2131231565.setOnClickListener(null);
        view2131231565 = null;
        view2131231291.setOnClickListener(null);
        view2131231291 = null;
        view2131231805.setOnClickListener(null);
        view2131231805 = null;
        view2131230878.setOnClickListener(null);
        view2131230878 = null;
        view2131231478.setOnClickListener(null);
        view2131231478 = null;
        view2131231624.setOnClickListener(null);
        view2131231624 = null;
        // After this line the binding holds no views and no target; any further unbind call
        // throws.
        view2131230769.setOnClickListener(null);
        view2131230769 = null;
    }
}
