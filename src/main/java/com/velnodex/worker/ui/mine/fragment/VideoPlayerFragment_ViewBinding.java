/*
 * Assigns the video player view from the layout to the fragment field in the constructor, and
 * clears it in unbind.
 */
package com.velnodex.worker.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnodex.worker.R;
import com.velnodex.worker.videoplayer.MyJzvdStd;

public class VideoPlayerFragment_ViewBinding implements Unbinder {
  private VideoPlayerFragment target;

  @UiThread
  public VideoPlayerFragment_ViewBinding(VideoPlayerFragment target, View source) {
    this.target = target;

    target.videoplayerJiaozi = Utils.findRequiredViewAsType(source, R.id.videoplayer_jiaozi, "field 'videoplayerJiaozi'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerFragment target = this.target;
    // A second unbind call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayerJiaozi = null;
  }
}
