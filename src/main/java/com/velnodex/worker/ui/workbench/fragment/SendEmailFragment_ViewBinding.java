/*
 * Connects SendEmailFragment's view fields and its onClick handler to an inflated layout, and
 * later undoes that. The constructor looks up each view by id, casts it into the matching field,
 * and sends clicks on the back and submit views to onClick. unbind clears the fields and both
 * listeners, and it can run only once for each binding.
 */
package com.velnodex.worker.ui.workbench.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnodex.worker.R;

public class SendEmailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the binding as already cleared.
     */
    private SendEmailFragment target;

    /**
     * These two fields keep the clickable views so that unbind can detach their listeners.
     */
    private View view2131231565;
    private View view2131231527;

    @UiThread
    public SendEmailFragment_ViewBinding(final SendEmailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131231565 = view;
        // The debouncing listener drops quick repeated clicks, so a double tap on submit does not
        // send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.summit_text, "field 'summitText' and method 'onClick'");
        target.summitText = Utils.castView(view, R.id.summit_text, "field 'summitText'", TextView.class);
        view2131231527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendEmailFragment target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.titleText = null;
        target.summitText = null;
        target.emailEdit = null;

        // Removing the listeners stops the views from keeping a reference to the fragment once
        // unbound.
        view2131231565.setOnClickListener(null);
        view2131231565 = null;
        view2131231527.setOnClickListener(null);
        view2131231527 = null;
    }
}
