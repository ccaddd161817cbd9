/*
 * Shared base for the dialog helpers. A subclass supplies the layout through layoutId. builder
 * creates the Dialog with the UtilsDialog style and keeps its decor view. dialog and view stay
 * null until builder runs, so every setter, show and dismiss depend on it having been called.
 * Setters look up their widgets in that view and return the subclass type for chaining.
 */
package com.velnodex.worker.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnodex.worker.R;

/**
 * 各提示对话框的共同部分：标题（空则隐藏）、内容（支持 HTML，如 font color）、按钮。
 * 先 new XxxUtils(context).builder()，再链式设置，最后 show()
 */
public abstract class BaseDialogUtils<T extends BaseDialogUtils<T>> {
    /**
     * Used only to create the Dialog in builder.
     */
    protected final Context context;
    protected Dialog dialog;
    protected View view;

    protected BaseDialogUtils(Context context) {
        this.context = context;
    }

    protected abstract int layoutId();

    /**
     * The unchecked cast holds when a subclass names itself as T, as in DialogUtils extends
     * BaseDialogUtils<DialogUtils>.
     */
    @SuppressWarnings("unchecked")
    public T builder() {
        dialog = new Dialog(context, R.style.UtilsDialog);
        dialog.setContentView(layoutId());
        // Setters search this decor view, so their ids must exist in the layout returned by
        // layoutId.
        view = dialog.getWindow().getDecorView();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        TextView text = view.findViewById(R.id.dialog_title);
        text.setText(title);
        // A null or empty title hides the title view, leaving only the message.
        text.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMsg(String msg) {
        TextView text = view.findViewById(R.id.dialog_msg);
        // null becomes an empty string before HTML parsing, so tags such as font color are
        // rendered; the message is made visible even when empty.
        text.setText(Html.fromHtml(msg == null ? "" : msg));
        text.setVisibility(View.VISIBLE);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    /** 显示按钮 id，点击时执行 listener（可为 null），dismiss 为 true 时随后关闭对话框 */
    @SuppressWarnings("unchecked")
    protected T button(int id, String label, final View.OnClickListener listener, final boolean dismiss) {
        TextView button = view.findViewById(id);
        button.setText(label);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener runs, and a null listener just closes
                // the dialog when dismiss is true.
                if (dismiss) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return (T) this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        // Can be called before builder and returns false while dialog is null, unlike show and
        // dismiss, which need it.
        return dialog != null && dialog.isShowing();
    }
}
