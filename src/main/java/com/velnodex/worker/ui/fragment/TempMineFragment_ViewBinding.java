/*
 * Connects a TempMineFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up twenty views by resource id and stores them in the fragment's fields. It
 * also hangs a debounced click listener on twenty clickable views, and every listener forwards to
 * the fragment's single onViewClicked method. The clickable views are also kept in this object's
 * own fields so that unbind can detach the listeners and release every reference, after which the
 * binding cannot be used again.
 */
package com.velnodex.worker.ui.fragment;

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
import com.velnodex.worker.view.CircularImage;

/**
 * Holds the fragment being bound plus one View per click target; twelve of these click targets
 * have no field on the fragment and are reachable only from here.
 */
public class TempMineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind, so a null value marks a binding
     * that has already been released.
     */
    private TempMineFragment target;
    /**
     * Each of these fields keeps the raw View that received a listener, so unbind can call
     * setOnClickListener(null) on it without going through the fragment.
     */
    private View viewCaLinear;
    private View viewEvaluateLinear;
    private View viewInviteEmployersLinear;
    private View viewInviteAyiLinear;
    private View viewQrcodeLinear;
    private View viewCustomerLinear;
    private View viewSettingLinear;
    private View viewRlInfoBg;
    private View viewLlIntroduce;
    private View viewLlAttestation;
    private View viewLlCompleteOrder;
    private View viewMineLinear;
    private View viewOrderisdoneLinear;
    private View viewCommonLinear;
    private View viewDormLinear;
    private View viewLlMyJsTo;
    private View viewWtfkLinear;
    private View viewLlTopToDjsm;
    private View viewMyCourseLinear;
    private View viewMyCollectLinear;

    @UiThread
    public TempMineFragment_ViewBinding(final TempMineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts in one call; the quoted text only feeds
        // the exception message when the view is absent.
        target.myImgHead = Utils.findRequiredViewAsType(source, R.id.my_img_head, "field 'myImgHead'", CircularImage.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        target.tvMYJs = Utils.findRequiredViewAsType(source, R.id.tv_my_js, "field 'tvMYJs'", TextView.class);
        // Lookup and cast are split here so the untyped View can be kept for the listener while
        // the typed LinearLayout goes to the fragment field.
        View ca_linear = Utils.findRequiredView(source, R.id.ca_linear, "field 'caLinear' and method 'onViewClicked'");
        target.caLinear = Utils.castView(ca_linear, R.id.ca_linear, "field 'caLinear'", LinearLayout.class);
        // Kept so unbind can detach this listener even after the fragment's own field has been
        // nulled.
        viewCaLinear = ca_linear;
        // DebouncingOnClickListener lets one click through and ignores further clicks until the
        // main thread has handled it, so a fast double tap triggers onViewClicked once.
        ca_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same method with the clicked view,
                // so the fragment must tell the cases apart from that view, for example by its id.
                target.onViewClicked(v);
            }
        });
        // Same pattern as above: find, cast into the fragment field, keep the raw view, attach the
        // forwarding listener.
        View evaluate_linear = Utils.findRequiredView(source, R.id.evaluate_linear, "field 'evaluateLinear' and method 'onViewClicked'");
        target.evaluateLinear = Utils.castView(evaluate_linear, R.id.evaluate_linear, "field 'evaluateLinear'", LinearLayout.class);
        viewEvaluateLinear = evaluate_linear;
        evaluate_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View invite_employers_linear = Utils.findRequiredView(source, R.id.invite_employers_linear, "field 'inviteEmployersLinear' and method 'onViewClicked'");
        target.inviteEmployersLinear = Utils.castView(invite_employers_linear, R.id.invite_employers_linear, "field 'inviteEmployersLinear'", LinearLayout.class);
        viewInviteEmployersLinear = invite_employers_linear;
        invite_employers_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View invite_ayi_linear = Utils.findRequiredView(source, R.id.invite_ayi_linear, "field 'inviteAyiLinear' and method 'onViewClicked'");
        target.inviteAyiLinear = Utils.castView(invite_ayi_linear, R.id.invite_ayi_linear, "field 'inviteAyiLinear'", LinearLayout.class);
        viewInviteAyiLinear = invite_ayi_linear;
        invite_ayi_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View qrcode_linear = Utils.findRequiredView(source, R.id.qrcode_linear, "field 'qrcodeiLinear' and method 'onViewClicked'");
        target.qrcodeiLinear = Utils.castView(qrcode_linear, R.id.qrcode_linear, "field 'qrcodeiLinear'", LinearLayout.class);
        viewQrcodeLinear = qrcode_linear;
        qrcode_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View customer_linear = Utils.findRequiredView(source, R.id.customer_linear, "field 'customerLinear' and method 'onViewClicked'");
        target.customerLinear = Utils.castView(customer_linear, R.id.customer_linear, "field 'customerLinear'", LinearLayout.class);
        viewCustomerLinear = customer_linear;
        customer_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View setting_linear = Utils.findRequiredView(source, R.id.setting_linear, "field 'settingLinear' and method 'onViewClicked'");
        target.settingLinear = Utils.castView(setting_linear, R.id.setting_linear, "field 'settingLinear'", LinearLayout.class);
        viewSettingLinear = setting_linear;
        setting_linear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only looked up and stored for display; no listener is attached, so
        // unbind only nulls their fields.
        target.txtOrderDoneNum = Utils.findRequiredViewAsType(source, R.id.txt_order_done_num, "field 'txtOrderDoneNum'", TextView.class);
        target.iv_dj_level = Utils.findRequiredViewAsType(source, R.id.iv_dj_level, "field 'iv_dj_level'", ImageView.class);
        target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'll_ad'", LinearLayout.class);
        target.iv_mine_ad_one = Utils.findRequiredViewAsType(source, R.id.iv_mine_ad_one, "field 'iv_mine_ad_one'", ImageView.class);
        target.iv_mine_ad_two = Utils.findRequiredViewAsType(source, R.id.iv_mine_ad_two, "field 'iv_mine_ad_two'", ImageView.class);

        target.tv_auth_hint = Utils.findRequiredViewAsType(source, R.id.tv_auth_hint, "field 'tv_auth_hint'", TextView.class);
        // This click target is cast to RelativeLayout rather than LinearLayout, so the layout must
        // declare rl_info_bg with that class or the cast fails.
        View rl_info_bg = Utils.findRequiredView(source, R.id.rl_info_bg, "field 'rl_info_bg' and method 'onViewClicked'");
        target.rl_info_bg = Utils.castView(rl_info_bg, R.id.rl_info_bg, "field 'rl_info_bg'", RelativeLayout.class);
        viewRlInfoBg = rl_info_bg;
        rl_info_bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_introduce_progress = Utils.findRequiredViewAsType(source, R.id.tv_introduce_progress, "field 'tv_introduce_progress'", TextView.class);
        target.tv_introduce_hint = Utils.findRequiredViewAsType(source, R.id.tv_introduce_hint, "field 'tv_introduce_hint'", TextView.class);


        // From here on, views are bound only for clicks: the description names just the method,
        // nothing is written to the fragment, and the View field here is the sole reference.
        viewLlIntroduce = Utils.findRequiredView(source, R.id.ll_introduce, "method 'onViewClicked'");
        viewLlIntroduce.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlAttestation = Utils.findRequiredView(source, R.id.ll_attestation, "method 'onViewClicked'");
        viewLlAttestation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlCompleteOrder = Utils.findRequiredView(source, R.id.ll_complete_order, "method 'onViewClicked'");
        viewLlCompleteOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewMineLinear = Utils.findRequiredView(source, R.id.mine_linear, "method 'onViewClicked'");
        viewMineLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewOrderisdoneLinear = Utils.findRequiredView(source, R.id.orderisdone_linear, "method 'onViewClicked'");
        viewOrderisdoneLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewCommonLinear = Utils.findRequiredView(source, R.id.common_linear, "method 'onViewClicked'");
        viewCommonLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewDormLinear = Utils.findRequiredView(source, R.id.dorm_linear, "method 'onViewClicked'");
        viewDormLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewLlMyJsTo = Utils.findRequiredView(source, R.id.ll_my_js_to, "method 'onViewClicked'");
        viewLlMyJsTo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewWtfkLinear = Utils.findRequiredView(source, R.id.wtfk_linear, "method 'onViewClicked'");
        viewWtfkLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewLlTopToDjsm = Utils.findRequiredView(source, R.id.ll_top_to_djsm, "method 'onViewClicked'");
        viewLlTopToDjsm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        viewMyCourseLinear = Utils.findRequiredView(source, R.id.my_course_linear, "method 'onViewClicked'");
        viewMyCourseLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Last of the twenty listeners; adding a new click target means adding a field, a block
        // like this one and a matching pair of lines in unbind.
        viewMyCollectLinear = Utils.findRequiredView(source, R.id.my_collect_linear, "method 'onViewClicked'");
        viewMyCollectLinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TempMineFragment target = this.target;
        // Guards against double release; without it the listener fields below would already be
        // null and the calls on them would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so the binding is marked released even if a later step throws.
        this.target = null;

        // Nulling the fragment's view fields keeps the fragment from holding on to a view
        // hierarchy that no longer exists.
        target.myImgHead = null;
        target.nameText = null;
        target.phoneText = null;
        target.tvMYJs = null;
        target.caLinear = null;
        target.evaluateLinear = null;
        target.inviteEmployersLinear = null;
        target.inviteAyiLinear = null;
        target.qrcodeiLinear = null;
        target.customerLinear = null;
        target.settingLinear = null;
        target.txtOrderDoneNum = null;
        target.iv_dj_level = null;
        target.ll_ad = null;
        target.iv_mine_ad_one = null;
        target.iv_mine_ad_two = null;

        target.tv_auth_hint = null;
        target.rl_info_bg = null;
        target.tv_introduce_progress = null;
        target.tv_introduce_hint = null;

        // Each anonymous listener captures the target parameter, so a view that outlived this call
        // would still reference the fragment; removing the listener breaks that link before the
        // field is dropped.
        viewCaLinear.setOnClickListener(null);
        viewCaLinear = null;
        viewEvaluateLinear.setOnClickListener(null);
        viewEvaluateLinear = null;
        viewInviteEmployersLinear.setOnClickListener(null);
        viewInviteEmployersLinear = null;
        viewInviteAyiLinear.setOnClickListener(null);
        viewInviteAyiLinear = null;
        viewQrcodeLinear.setOnClickListener(null);
        viewQrcodeLinear = null;
        viewCustomerLinear.setOnClickListener(null);
        viewCustomerLinear = null;
        viewSettingLinear.setOnClickListener(null);
        viewSettingLinear = null;
        viewRlInfoBg.setOnClickListener(null);
        viewRlInfoBg = null;
        // These views have no fragment field, so this field is the only handle for detaching their
        // listeners.
        viewLlIntroduce.setOnClickListener(null);
        viewLlIntroduce = null;
        viewLlAttestation.setOnClickListener(null);
        viewLlAttestation = null;
        viewLlCompleteOrder.setOnClickListener(null);
        viewLlCompleteOrder = null;
        viewMineLinear.setOnClickListener(null);
        viewMineLinear = null;
        viewOrderisdoneLinear.setOnClickListener(null);
        viewOrderisdoneLinear = null;
        viewCommonLinear.setOnClickListener(null);
        viewCommonLinear = null;
        viewDormLinear.setOnClickListener(null);
        viewDormLinear = null;
        viewLlMyJsTo.setOnClickListener(null);
        viewLlMyJsTo = null;
        viewWtfkLinear.setOnClickListener(null);
        viewWtfkLinear = null;
        viewLlTopToDjsm.setOnClickListener(null);
        viewLlTopToDjsm = null;
        viewMyCourseLinear.setOnClickListener(null);
        viewMyCourseLinear = null;
        // The final pair; each listener field set in the constructor is cleared here exactly once.
        viewMyCollectLinear.setOnClickListener(null);
        viewMyCollectLinear = null;
    }
}
