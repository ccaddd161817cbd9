/*
 * Write-only holder of an id and its list of values: it has setters but no getters.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 提交的意向属性 {id, value} */
public class DemandPriceListBean {
    private String id;
    private List<String> value;

    public void setId(String id) { this.id = id; }
    public void setValue(List<String> value) { this.value = value; }
}
