/*
 * Lets the user create or edit one work-experience entry with a start month, an end month and a
 * text description, and saves it to the server. initData must run first: it assigns workId and, in
 * edit mode, fills the fields from the passed bean. The two date pickers share mStartDate and
 * mEndDate, and each picker uses the other's value to limit its own range, so the start can't come
 * after the end. add() reads the screen fields, signs them and posts them; on success it closes
 * the screen.
 */
package com.velnodex.worker.ui.mine.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.GetWorkBean
import com.velnodex.worker.bean.SaveWorkBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.BaseMethod
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StatusBarUtil
import com.velnodex.worker.utils.ToastUtils
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 添加工作经历
 */
class AddWorkExperienceActivity : BaseActivity() {

    /**
     * Last chosen or prefilled end date. It caps the start picker's range and is null until the
     * user picks one or a bean is loaded.
     */
    var mEndDate: Date? = null
    /**
     * Last chosen or prefilled start date. It sets the lower bound of the end picker and is null
     * until set.
     */
    var mStartDate: Date? = null
    /**
     * Sent as the "id" parameter; "0" marks a new entry, any other value is the entry being
     * edited. add() relies on initData having assigned it.
     */
    private lateinit var workId: String
    override fun initView(){
        setContentView(R.layout.activity_add_work_experience)
        StatusBarUtil.setTranslucentStatus(this)
    }

    override fun initData() {
        // A missing or empty "workId" extra means add mode; otherwise the screen switches to edit
        // mode and is retitled.
        if (TextUtils.isEmpty(intent.getStringExtra("workId"))) {
            workId = "0"
        } else {
            workId = intent.getStringExtra("workId")
            findViewById<TextView>(R.id.tv_title_middle).text = "修改工作经历"
            // The bean is optional even in edit mode; when it is null the fields stay blank and
            // only the id is kept.
            val workBean = intent.getSerializableExtra("workBean") as GetWorkBean.DataBean?
            if (workBean != null) {
                // Dots in the stored dates are replaced with dashes before display. The displayed
                // text is then parsed back into mStartDate/mEndDate, so the pickers are
                // range-limited even before the user picks anything.
                findViewById<TextView>(R.id.tv_start_time).text = workBean.startdate.replace(".", "-")
                findViewById<TextView>(R.id.tv_end_time).text = workBean.enddate.replace(".", "-")
                findViewById<EditText>(R.id.et_txt).setText(workBean.content)
                mStartDate = BaseMethod.parseDate(findViewById<TextView>(R.id.tv_start_time).text.toString())
                mEndDate = BaseMethod.parseDate(findViewById<TextView>(R.id.tv_end_time).text.toString())
            }
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_title_right).setOnClickListener {
            add()
        }
        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            var intentionDate = Calendar.getInstance()  // 当前日期
            var startDate = Calendar.getInstance()  // 起始日期
            // The earliest selectable start is the same day 20 years before today.
            startDate.set(startDate.get(Calendar.YEAR) - 20, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
            var endDate = Calendar.getInstance()  // 终止日期
            // With an end date chosen, the start range stops at that day, so a start after the end
            // can't be picked; otherwise it stops at today.
            if (mEndDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = mEndDate
                endDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            } else {
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH))
            }
            TimePickerBuilder(this@AddWorkExperienceActivity, OnTimeSelectListener { date, v ->
                mStartDate = date
                // The picked Date's epoch millis are passed as a string to
                // BaseMethod.formatYearMonth, and its result is what add() later submits as
                // "startdate".
                findViewById<TextView>(R.id.tv_start_time).setText(BaseMethod.formatYearMonth(date.time.toString()))
            }).setType(booleanArrayOf(true, true, true, true, true, true)).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(Color.parseColor("#FF7400"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(intentionDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setType(booleanArrayOf(true, true, false, false, false, false))//只显示年月
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build().show()
        }
        findViewById<TextView>(R.id.tv_end_time).setOnClickListener {

            var intentionDate = Calendar.getInstance()  // 当前日期
            var startDate = Calendar.getInstance()  // 起始日期
            // The end range begins at the chosen start date, or 20 years back when none is set; it
            // always ends today.
            if (mStartDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = mStartDate
                startDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            } else {
                startDate.set(startDate.get(Calendar.YEAR) - 20, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
            }
            var endDate = Calendar.getInstance()  // 终止日期
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH))
            TimePickerBuilder(this@AddWorkExperienceActivity, OnTimeSelectListener { date, v ->
                mEndDate = date
                // Same conversion as for the start time; this text becomes "enddate" in add().
                findViewById<TextView>(R.id.tv_end_time).setText(BaseMethod.formatYearMonth(date.time.toString()))
            }).setType(booleanArrayOf(true, true, true, true, true, true)).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setSubmitColor(Color.parseColor("#FF7400"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(intentionDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .setType(booleanArrayOf(true, true, false, false, false, false))//只显示年月
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build().show()
        }
        findViewById<EditText>(R.id.et_txt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The counter shows the current length, e.g. 12 characters shows "12", and it is
                // cleared when the length equals maxLength (50).
                val s2 = if (s.length == maxLength) "" else s.length.toString()
                findViewById<TextView>(R.id.tv_input_num).text = s2
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                println("s=$s")
            }

            // Declared inside the anonymous watcher, so only afterTextChanged sees it.
            val maxLength = 50
        })

    }

    /**
     * Validates the three inputs in order and stops at the first empty one with a toast, so no
     * request is sent with a missing field.
     */
    private fun add() {
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_start_time).text.toString())) {
            ToastUtils.show(this, "请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_end_time).text.toString())) {
            ToastUtils.show(this, "请选择结束时间")
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_txt).text.toString())) {
            ToastUtils.show(this, "请输入工作经历")
            return
        }
        val params = HashMap<String, String>()
        // The user id and uuid come from the login data held by BaseActivity.
        params.put("uid", mLoginBean.data.id)
        params.put("uuid", mLoginBean.data.uuid)
        params.put("startdate", findViewById<TextView>(R.id.tv_start_time).text.toString())
        params.put("enddate", findViewById<TextView>(R.id.tv_end_time).text.toString())
        params.put("content", findViewById<EditText>(R.id.et_txt).text.toString())
        // "0" for a new entry, or the existing id for an edit.
        params.put("id", workId)
        // The signature is computed over every parameter before "sign" is added, so it never
        // covers itself.
        val sign = SignUtil.getInstance().getSign(params)
        params.put("sign", sign)
        MyOKHttpclient.post(mContext, HttpUtils.SAVE_WORK, params, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                // JSONObject throws if the body isn't valid JSON, and getInt throws if "status" or
                // "result" is missing.
                val jsonObject = JSONObject(content)
                val saveWorkBean = GsonUtils.getInstance().parseJson(content, SaveWorkBean::class.java)
                // Saving counts as successful only when the status equals SUCCESS_CODE and result
                // is 1; any other pair shows the server's msg and keeps the screen open.
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    ToastUtils.show(this@AddWorkExperienceActivity, "保存成功")
                    finish()
                } else {
                    ToastUtils.show(this@AddWorkExperienceActivity, saveWorkBean.msg)
                }
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                // Network or handler failures show the exception message and leave the entered
                // data in place for a retry.
                ToastUtils.show(this@AddWorkExperienceActivity, e.message)
            }
        })
    }


}
