/*
 * Shows contract types as checkboxes where only one can be active. Tapping the active type does
 * nothing. Tapping another type opens a confirmation dialog. Confirming makes it the only checked
 * type, records it as activity.currentCate, clears activity.attrList, requests its attributes by
 * id, and refreshes both lists.
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import com.velnodex.worker.R
import com.velnodex.worker.bean.CateBean
import com.velnodex.worker.utils.DialogUtils
import com.velnodex.worker.view.IntroduceCheckBox

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder

class CateAdapter(private val activity: OrderIntentionActivity, context: Context, list: List<CateBean.DataBean>, layoutId: Int)
    : SuperAdapter<CateBean.DataBean>(context, list, layoutId) {

    override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: CateBean.DataBean) {
        holder.setText(R.id.ck_introduce_title, item.name)
        val checkBox = holder.findViewById<IntroduceCheckBox>(R.id.ck_introduce)
        checkBox.isChecked = item.isCheck
        holder.itemView.setOnClickListener {
            // Holds the name of the last checked type in activity.cateList, or empty if none is
            // checked; it is used only in the dialog message.
            var s = ""//正在接单的合同类型
            for (b in activity.cateList) {//遍历所有合同类型
                if (b.isCheck) {//如果合同类型状态为true，也就是当前正在接单的合同类型
                    s = b.name//返回当前正在接单的合同类型
                }
            }
            //当前要接单的类型的合同状态为false，表示用户未接当前合同，而是接了别的合同，弹框提醒用户
            if (!item.isCheck) {
                //用户点击不属于当前合同,弹框提醒
                DialogUtils(activity.mContext).builder().setTitle("提示").setMsg("您接" + item.name + "就不能接" + s + "了哦").setCancleButton("取消", View.OnClickListener
                {
                }).setMakesureButton("去修改", View.OnClickListener {
                    // Clearing every flag before checking the tapped item keeps exactly one type
                    // checked.
                    for (bean in activity.cateList) {
                        bean.isCheck = false
                    }
                    item.isCheck = true//把当前合同状态改为true
                    activity.currentCate = item//记录当前用户选中的合同信息
                    // The old attributes are dropped before the new ones are requested, so the
                    // attribute list refreshed just below no longer shows them.
                    activity.attrList.clear()//清空list
                    val id = item.id//获取当前合同类型ID
                    activity.getAttrData(id, null)//根据合同类型ID，查询数据
                    val adapter = activity.findViewById<RecyclerView>(R.id.rv_order_intention).adapter
                    adapter?.notifyDataSetChanged()//刷新RV
                    notifyDataSetChanged()//刷新RV
                }).show()
            }
        }
    }

}
