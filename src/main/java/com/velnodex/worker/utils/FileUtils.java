/*
 * Sums the bytes of a file or a whole directory tree recursively, then scales the total by 1024
 * for each unit step.
 */
package com.velnodex.worker.utils;

import java.io.File;

/**
 * 文件大小
 */
public class FileUtils {

    /** 文件或目录的大小；unitType 1=B，2=KB，3=MB，4=GB */
    public static double getFileOrFilesSize(String path, int unitType) {
        double size = sizeOf(new File(path));
        // Divides once per step above 1. For unitType 3, 3145728 bytes becomes 3.0; a unitType of
        // 1 or less leaves bytes.
        for (int i = 1; i < unitType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
