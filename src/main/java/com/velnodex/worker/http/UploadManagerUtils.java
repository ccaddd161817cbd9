/*
 * Builds one Qiniu UploadManager, pointed at a fixed upload host derived from HttpUtils.HOST, and
 * reuses it for every video upload.
 */
package com.velnodex.worker.http;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

/**
 * 七牛云上传：token 取自接口 GET_QINIU_TOKEN；上传地址是后台地址 HttpUtils.HOST 下的 qiniu
 */
public class UploadManagerUtils {
    private static UploadManager uploadManager;

    /**
     * 上传入驻视频。文件名固定为 video_<用户id><扩展名>，重新上传即覆盖；结果经 handler 在主线程返回
     */
    public static void upLoadVideoToQiniu(String token, String filePath, String userId, UpCompletionHandler handler) {
        if (uploadManager == null) {
            // The scheme is stripped and qiniu appended; the manager is built only on the first
            // call, so a later change to HOST is not picked up.
            String upHost = HttpUtils.HOST.replaceFirst("^https?://", "") + "qiniu";
            uploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{upHost}))
                    .useHttps(HttpUtils.HOST.startsWith("https"))
                    .build());
        }
        int dot = filePath.lastIndexOf('.');
        // The extension is kept only if its dot follows the last slash: /a/b.mov gives .mov, while
        // /a.b/c falls back to .mp4.
        String ext = dot > filePath.lastIndexOf('/') ? filePath.substring(dot) : ".mp4";
        uploadManager.put(filePath, "video_" + userId + ext, token, handler, null);
    }
}
