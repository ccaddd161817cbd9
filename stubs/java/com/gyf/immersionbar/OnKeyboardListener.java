/*
 * Stand-in for ImmersionBar's keyboard listener (com.gyf.immersionbar).
 */
package com.gyf.immersionbar;

public interface OnKeyboardListener {
    /** isPopup 软键盘是否弹出, keyboardHeight 软键盘高度 */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
