/*
 * Binds each family member's name, phone and description into a row, and opens MyFamilyActivity
 * for that member when the row is tapped.
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Context
import android.content.Intent

import com.velnodex.worker.R
import com.velnodex.worker.bean.GetListFamilyBean

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder

/**
 * 简历页的家庭成员列表，点一行进入该成员的编辑页（带 "familyId"）。
 */
class FamilyAdapter(private val activity: IntroduceActivity, context: Context, list: List<GetListFamilyBean.DataBean>, layoutId: Int)
    : SuperAdapter<GetListFamilyBean.DataBean>(context, list, layoutId) {

    /**
     * The click listener is replaced on every bind, so a recycled row always opens the item it now
     * shows; the activity field, not the adapter context, starts the screen.
     */
    override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: GetListFamilyBean.DataBean) {
        holder.setText(R.id.tv_family_name, item.family_name)
        holder.setText(R.id.tv_family_phone, item.family_phone)
        holder.setText(R.id.tv_family_desc, item.family_desc)
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, MyFamilyActivity::class.java).putExtra("familyId", item.id))
        }
    }
}
