/*
 * A JzvdStd subclass that adds nothing; both constructors pass straight through, so it can stand
 * in wherever the standard player is used.
 */
package com.velnodex.worker.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频播放控件（饺子播放器标准界面）。
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
