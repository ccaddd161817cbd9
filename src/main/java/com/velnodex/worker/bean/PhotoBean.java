/*
 * Describes one picture, either as a local File with its path or, through the second constructor,
 * as a path with a URL flag, review status and reasons; the setters let callers move an object
 * between these two forms.
 */
package com.velnodex.worker.bean;

import java.io.File;
import java.util.List;

/** 待上传或已上传的图片 */
public class PhotoBean {
    private String id;
    private File file;
    private String path;
    private boolean isUrl;
    private String status;
    private List<String> reason;

    /**
     * Leaves isUrl false and status and reason null.
     */
    public PhotoBean(String id, File file, String path) {
        this.id = id;
        this.file = file;
        this.path = path;
    }

    /**
     * Sets no File, so getFile returns null until setFile is called.
     */
    public PhotoBean(String id, String path, boolean isUrl, String status, List<String> reason) {
        this.id = id;
        this.path = path;
        this.isUrl = isUrl;
        this.status = status;
        this.reason = reason;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public boolean isUrl() { return isUrl; }
    public void setUrl(boolean isUrl) { this.isUrl = isUrl; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public List<String> getReason() { return reason; }
    public void setReason(List<String> reason) { this.reason = reason; }
}
