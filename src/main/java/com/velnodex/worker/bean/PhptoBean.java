/*
 * Pairs a form field name with the File to send under it; both stay null until their setters run.
 */
package com.velnodex.worker.bean;

import java.io.File;

/** 待上传的证件照 (表单字段名, 文件) */
public class PhptoBean {
    private String key;
    private File file;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
}
