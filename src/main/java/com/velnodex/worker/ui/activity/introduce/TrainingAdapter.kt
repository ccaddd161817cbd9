/*
 * Fills each row with the training title, the mechanism text, the period and the content, and a
 * tap opens TrainingRecordActivity for that record's id.
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Context
import android.content.Intent

import com.velnodex.worker.R
import com.velnodex.worker.bean.GetListTrainBean

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder

/**
 * 简历页的培训记录列表，点一行进入该培训记录的编辑页（带 "trainId"）。
 */
class TrainingAdapter(private val activity: IntroduceActivity, context: Context, list: List<GetListTrainBean.DataBean>, layoutId: Int)
    : SuperAdapter<GetListTrainBean.DataBean>(context, list, layoutId) {

    override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: GetListTrainBean.DataBean) {
        holder.setText(R.id.tv_train_title, item.title)
        holder.setText(R.id.tv_train_mechanism, item.mechanism)
        // The period is the start and end joined by a hyphen, so the values A and B display as
        // A-B.
        holder.setText(R.id.tv_train_time, item.start_time + "-" + item.end_time)
        holder.setText(R.id.tv_train_content, item.content)
        holder.itemView.setOnClickListener {
            // Rebound for each item, so recycled rows open the record they display.
            activity.startActivity(Intent(activity, TrainingRecordActivity::class.java).putExtra("trainId", item.id))
        }
    }
}
