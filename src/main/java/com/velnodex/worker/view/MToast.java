/*
 * Wraps a Toast whose view is a TextView built in code. makeText builds it, and setGravity and
 * show pass straight to the Toast.
 */
package com.velnodex.worker.view;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.velnodex.worker.R;

/**
 * 自定义样式的 Toast（深色圆角底、白字），可设置显示位置。
 */
public class MToast {

    private final Toast toast;

    private MToast(Toast toast) {
        this.toast = toast;
    }

    /** duration 同 Toast.LENGTH_SHORT / LENGTH_LONG */
    public static MToast makeText(Context context, String text, int duration) {
        TextView view = new TextView(context);
        // The padding is 12 dp, doubled horizontally, e.g. 24 px top and bottom and 48 px at the
        // sides at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setBackgroundResource(R.drawable.bg_mtoast);
        view.setTextColor(context.getResources().getColor(R.color.white));
        view.setText(text);
        Toast toast = new Toast(context);
        // Using a custom view means the text is shown through this TextView rather than a default
        // toast layout.
        toast.setView(view);
        toast.setDuration(duration);
        return new MToast(toast);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
