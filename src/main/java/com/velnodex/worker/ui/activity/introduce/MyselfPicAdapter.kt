/*
 * Loads each entry's pic_url into its row with Glide, shows a play marker on video entries, and
 * opens LoadVideoPlayerActivity with the entry's videoPath when a video is tapped.
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.velnodex.worker.R
import com.velnodex.worker.bean.UserInfoBean

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder

/**
 * 简历页自我介绍的横向媒体行：视频封面（带播放标记，点开播放 "videoPath"）和照片。
 */
class MyselfPicAdapter(private val activity: IntroduceActivity, context: Context, list: List<UserInfoBean.DataBean.PicdataBean>, layoutId: Int)
    : SuperAdapter<UserInfoBean.DataBean.PicdataBean>(context, list, layoutId) {

    override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: UserInfoBean.DataBean.PicdataBean) {
        Glide.with(activity).load(item.pic_url).into(holder.findViewById<ImageView>(R.id.iv_myself_pic))
        // Visibility is set both ways on every bind, so a recycled row never keeps a stale marker.
        holder.setVisibility(R.id.tv_video_play, if (item.isVideo) View.VISIBLE else View.GONE)
        holder.itemView.setOnClickListener {
            // Tapping a photo entry does nothing; only video entries start playback.
            if (item.isVideo) {
                activity.startActivity(Intent(activity, LoadVideoPlayerActivity::class.java).putExtra("videoPath", item.videoPath))
            }
        }
    }
}
