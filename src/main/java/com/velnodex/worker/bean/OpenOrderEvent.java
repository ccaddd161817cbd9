/*
 * Carries one type string, set once in the constructor and never changed afterwards.
 */
package com.velnodex.worker.bean;

/**
 * 接单开关事件：type "1" 请求开启接单，"2" 已开启，"3" 已关闭。
 */
public class OpenOrderEvent {

    private String type;

    public OpenOrderEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
