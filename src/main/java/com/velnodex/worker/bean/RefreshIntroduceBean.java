/*
 * Carries one int type, fixed at construction since there is no setter.
 */
package com.velnodex.worker.bean;

/** 简历刷新事件 */
public class RefreshIntroduceBean {
    private int type;

    public RefreshIntroduceBean(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
