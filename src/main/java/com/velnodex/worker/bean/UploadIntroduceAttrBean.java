/*
 * Pairs one key with a list of String values; both are null until their setters run.
 */
package com.velnodex.worker.bean;

import java.util.List;

/** 提交的个人属性 */
public class UploadIntroduceAttrBean {
    private String key;
    private List<String> values;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public List<String> getValues() { return values; }
    public void setValues(List<String> values) { this.values = values; }
}
