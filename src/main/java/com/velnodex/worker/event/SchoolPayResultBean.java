/*
 * Pairs a paid flag with a PayResultBean; both are fixed by the constructor, which takes a null
 * PayResultBean as given.
 */
package com.velnodex.worker.event;

/**
 * 商学院支付结果：payResult 为 true 表示已支付；payResultBean 会被序列化后传给 H5 页面。
 */
public class SchoolPayResultBean {

    private boolean payResult;
    private PayResultBean payResultBean;

    public SchoolPayResultBean(boolean payResult, PayResultBean payResultBean) {
        this.payResult = payResult;
        this.payResultBean = payResultBean;
    }

    public boolean isPayResult() {
        return payResult;
    }

    public PayResultBean getPayResultBean() {
        return payResultBean;
    }

    /**
     * Unlike its holder it is mutable: setId can change the id after construction.
     */
    public static class PayResultBean {
        /** 订单（课程）id */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
