// Stand-in for PictureSelector 2.x's com.luck.picture.lib.PictureSelector: instead of its own album/camera
// screens it starts the system's picker or camera, and obtainMultipleResult reads what comes back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Context appContext;
    /** 最近一次 forResult 的最大选择数，系统选图器不限数量，结果在此截断 */
    static int maxSelectNum = Integer.MAX_VALUE;
    /** 最近一次 forResult 传入的已选媒体 (selectionMedia)，排在结果最前 */
    static List<LocalMedia> selected = new ArrayList<>();

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** 已选媒体在前，再读取返回的 Uri/ClipData/拍照缩略图，复制到缓存目录，返回本地文件 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the chosen LocalMedia list from the result intent's extras. This stub
        // instead copies each returned Uri into cache/picture and returns the copy, except file:
        // Uris, whose own path is used.
        List<LocalMedia> result = new ArrayList<>(selected);
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() >= maxSelectNum) {
                break;
            }
            String path = copyToCache(uri);
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        Object thumb = data.getExtras() == null ? null : data.getExtras().get("data");
        // The camera's "data" extra is only a small preview bitmap, so a photo taken here is saved
        // at that size as JPEG quality 90, whereas the library's camera keeps the full-size image.
        if (uris.isEmpty() && thumb instanceof Bitmap) {
            File f = new File(PictureFileUtils.getCacheDir(appContext), System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(f)) {
                ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(f.getAbsolutePath()));
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static String copyToCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File f = new File(PictureFileUtils.getCacheDir(appContext),
                System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return f.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
