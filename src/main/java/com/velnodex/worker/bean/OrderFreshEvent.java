/*
 * Carries one from string, fixed at construction, with no setter.
 */
package com.velnodex.worker.bean;

/**
 * 订单列表刷新事件；from 标明来源（"1"：抢单或订单详情页）。
 */
public class OrderFreshEvent {

    private String from;

    public OrderFreshEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
