/*
 * Fills each row with the work date, name and description, and a tap opens WorkExperienceActivity
 * for that entry's id.
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Context
import android.content.Intent

import com.velnodex.worker.R
import com.velnodex.worker.bean.GetListWorkBean

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder

/**
 * 简历页的过往工作列表，点一行进入该工作经历的编辑页（带 "workId"）。
 */
class PastWorkAdapter(private val activity: IntroduceActivity, context: Context, list: List<GetListWorkBean.DataBean>, layoutId: Int)
    : SuperAdapter<GetListWorkBean.DataBean>(context, list, layoutId) {

    override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: GetListWorkBean.DataBean) {
        holder.setText(R.id.tv_work_date, item.work_date)
        holder.setText(R.id.tv_work_name, item.work_name)
        holder.setText(R.id.tv_work_desc, item.work_desc)
        // Set again on every bind so a recycled row points at its current item; the screen is
        // started from the activity field rather than the adapter context.
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, WorkExperienceActivity::class.java).putExtra("workId", item.id))
        }
    }
}
