/*
 * Login-success event carrying only the checkSkip flag, which stays false unless set by the
 * constructor or the setter.
 */
package com.velnodex.worker.event;

public class LoginSuccessEvent {

    /**
     * 直接返回成型登录不刷新(检查阿姨信息,阿姨端注册登录)
     */
    private boolean checkSkip;

    public boolean isCheckSkip() {
        return checkSkip;
    }

    public void setCheckSkip(boolean checkSkip) {
        this.checkSkip = checkSkip;
    }

    public LoginSuccessEvent() {
    }

    public LoginSuccessEvent(boolean checkSkip) {
        this.checkSkip = checkSkip;
    }
}
