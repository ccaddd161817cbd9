/*
 * Binds each attribute group on the order-intention screen to a row whose controls depend on the
 * group's type. RADIO and MULTI_SELECT get a three-column grid of checkable options, DROP_DOWN
 * gets a picker-backed field, and other types show only the title. Selection state lives in the
 * isCheck flags of the group's data beans, which the activity also reads. Every change to those
 * flags is followed by activity.updatePrice(activity.ALL_TIME).
 */
package com.velnodex.worker.ui.activity.introduce

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.velnodex.worker.R
import com.velnodex.worker.bean.IntroduceGetattrDataBean
import com.velnodex.worker.data.Constants
import com.velnodex.worker.view.IntroduceCheckBox

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder

/**
 * The activity supplies the root view that takes focus, the price update, and the context for the
 * nested grid adapters and the picker.
 */
class AttrAdapter(private val activity: OrderIntentionActivity, context: Context, list: List<IntroduceGetattrDataBean.DataBeanXX.DataBeanX>, layoutId: Int) : SuperAdapter<IntroduceGetattrDataBean.DataBeanXX.DataBeanX>(context, list, layoutId) {

    /**
     * Each branch sets all three panels and the hint text, because a recycled row would otherwise
     * keep the previous group's layout.
     */
    override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, superItem: IntroduceGetattrDataBean.DataBeanXX.DataBeanX) {
        //设置标题描述部分
        //显示/隐藏单选多选下来列表
        when (superItem.type) {
            Constants.ListType.RADIO -> {
                holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                holder.setVisibility(R.id.ll_order_intention_drop_down, View.GONE)
                holder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                holder.setText(R.id.tv_check_type, "")
            }
            Constants.ListType.MULTI_SELECT -> {
                holder.setVisibility(R.id.ll_order_intention_drop_down, View.GONE)
                holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                holder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                holder.setText(R.id.tv_check_type, "(可多选)")
            }
            Constants.ListType.DROP_DOWN -> {
                holder.setVisibility(R.id.ll_order_intention_drop_down, View.VISIBLE)
                holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                holder.setVisibility(R.id.rv_order_intention_secondary, View.GONE)
                holder.setText(R.id.tv_check_type, "")
                // Shows the name of the last checked bean, or empty text if none is checked; with
                // B and C both checked, C is shown.
                var s=""
                for (d in superItem.data) {
                    if (d.isCheck) {
                        s=d.name
                    }
                }
                holder.setText(R.id.tv_order_intention_drop_down, s)
            }
            else -> {
                holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                holder.setVisibility(R.id.ll_order_intention_drop_down, View.GONE)
                holder.setVisibility(R.id.rv_order_intention_secondary, View.GONE)
                holder.setText(R.id.tv_check_type, "")
            }
        }
        // Only the value 1 shows the mandatory marker; any other value hides it.
        if (superItem.isreque == 1) {
            holder.setVisibility(R.id.tv_mandatory, View.VISIBLE)
        } else {
            holder.setVisibility(R.id.tv_mandatory, View.GONE)
        }
        //显示标题
        holder.setText(R.id.tv_order_intention_title, superItem.name)

        //单选多选的点击事件
        if (superItem.type == Constants.ListType.RADIO || superItem.type == Constants.ListType.MULTI_SELECT) {
            // A new layout manager and adapter are built on every bind over superItem.data itself,
            // so grid clicks write straight into the group's beans.
            holder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary).layoutManager = GridLayoutManager(activity, 3)
            val adapter = object : SuperAdapter<IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean>(activity, superItem.data, R.layout.item_introduce) {
                override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean) {
                    holder.setText(R.id.ck_introduce_title, item.name)
                    val checkBox = holder.findViewById<IntroduceCheckBox>(R.id.ck_introduce)
                    checkBox.isChecked = item.isCheck
                    //点击监听，单选的改变逻辑
                    holder.itemView.setOnClickListener {
                        //先获取焦点
                        activity.findViewById<LinearLayout>(R.id.ll_root_view).requestFocus()
                        when (superItem.type) {
                            Constants.ListType.RADIO -> {
                                // Inside this listener, holder is the grid cell's holder. Clicking
                                // toggles that option and clears all the others, so clicking the
                                // selected option again leaves none selected. With A checked in
                                // [A,B,C], clicking C gives A=false, B=false, C=true.
                                superItem.data.indices
                                        .forEach { i ->
                                            if (holder.adapterPosition == i) {
                                                item.isCheck = !item.isCheck
                                            } else {
                                                superItem.data[i].isCheck = false
                                            }
                                        }
                            }
                            // Toggles only the clicked option; the others keep their state.
                            Constants.ListType.MULTI_SELECT -> {
                                superItem.data.indices.forEach { k ->
                                    if (holder.adapterPosition == k) {
                                        item.isCheck = !item.isCheck
                                    }
                                }
                            }
                            Constants.ListType.DROP_DOWN -> {
                                superItem.data.indices.forEach { j ->
                                    if (holder.adapterPosition == j) {
                                        item.isCheck = !item.isCheck
                                    }
                                }
                            }
                        }
                        // The price is recomputed from the new flags first; notifyDataSetChanged
                        // then redraws only this grid's checkboxes.
                        activity.updatePrice(activity.ALL_TIME)
                        notifyDataSetChanged()
                    }
                }
            }
            holder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary).adapter = adapter
        } else if (superItem.type == Constants.ListType.DROP_DOWN) {//下拉列表的点击事件
            val view = holder.findViewById<LinearLayout>(R.id.ll_order_intention_drop_down)
            view.setOnClickListener {

                //先获取焦点
                activity.findViewById<LinearLayout>(R.id.ll_root_view).requestFocus()

                // Names are collected in data order, so the picker index options1 maps back to
                // superItem.data[options1].
                val stringList = java.util.ArrayList<String>()
                for (b in superItem.data) {
                    stringList.add(b.name)
                }
                // The picker reports positions for three levels, but only the first is used
                // because a single list is set.
                val pvOptions = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, _, _, _ ->
                    //返回的分别是三个级别的选中位置
                    holder.setText(R.id.tv_order_intention_drop_down, stringList[options1])
                    // Clears every flag before checking the chosen bean, so exactly one option
                    // stays checked.
                    for (bean in superItem.data) {
                        bean.isCheck = false
                    }
                    superItem.data[options1].isCheck = true
                    activity.updatePrice(activity.ALL_TIME)
                })
                        .setSubmitColor(Color.parseColor("#FF0000"))
                        .setCancelColor(Color.parseColor("#333333"))
                        .build<String>()
                pvOptions.setPicker(stringList)//一级选择器
                pvOptions.show()
            }
        }
    }
}
