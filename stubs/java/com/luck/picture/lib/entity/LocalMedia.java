// Stand-in for PictureSelector 2.x's com.luck.picture.lib.entity.LocalMedia: one picked file.
// Picked media are copied into the app's cache, so path and compressPath both name that local file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return path;
    }
}
