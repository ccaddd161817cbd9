/*
 * Edits one work-history entry of a resume. It loads the resume attribute groups from the server
 * and shows each group as a radio, multi-select or text-input row. When an entry id arrives in the
 * intent, it fills the form from that saved entry. initData reads workId, binds the adapter and
 * then calls getDetail. getDetail calls getHistory only after dataList holds the groups, so saved
 * choices can be matched against them. The two date pickers share mStartDate and mEndDate, and
 * each limits the other's range. Confirm checks the form and calls save; delete removes the entry.
 * Both post a refresh event and close the screen on success.
 */
package com.velnodex.worker.ui.activity.introduce

import android.graphics.Color
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.GetResumeAttrBean
import com.velnodex.worker.bean.IntroduceGetWorkBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.data.Constants
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.BaseMethod
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.KeyboardUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtilsNew
import com.velnodex.worker.view.IntroduceCheckBox
import com.gyf.immersionbar.ImmersionBar
import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * Screen setup follows the BaseActivity hooks: initView builds the layout, initData loads content
 * and setListener wires the clicks.
 */
class WorkExperienceActivity : BaseActivity() {
    /**
     * Last response parsed by getDetail. It is assigned before the status check, so a failed
     * response also replaces it. The confirm handler validates against its data list.
     */
    private var mGetResumeAttrBean: GetResumeAttrBean? = null
    /**
     * Backing list of the outer adapter. The adapter holds this same object, so it is cleared and
     * refilled in place and then notified, never reassigned.
     */
    private var dataList: ArrayList<GetResumeAttrBean.DataBeanX> = ArrayList()
    /**
     * Id of an existing entry, taken from the intent. Null or empty means a new entry: the delete
     * button stays hidden, getHistory returns at once and save sends no workid.
     */
    private var workId: String? = null
    /**
     * Set by the start picker or parsed from loaded history. When set, it becomes the lower bound
     * of the end picker.
     */
    var mStartDate: Date? = null
    /**
     * Set by the end picker or parsed from loaded history. When set, it becomes the upper bound of
     * the start picker.
     */
    var mEndDate: Date? = null
    override fun initView() {
        setContentView(R.layout.activity_work_experience)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColorInt(Color.WHITE).keyboardEnable(true).init()
        val v_title_bar_height = findViewById<View>(R.id.v_title_bar_height)
        // Sizes the spacer view to the status bar height so the title sits below the transparent
        // status bar.
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        val rv_work_experience: RecyclerView = findViewById(R.id.rv_work_experience)
        rv_work_experience.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        val tv_title_middle: TextView = findViewById(R.id.tv_title_middle)
        tv_title_middle.text = "过往工作"

        workId = intent.getStringExtra("workId")
        // The delete action is offered only when editing an existing entry. This is what keeps the
        // workId!! in delete from being reached with null.
        if (!TextUtils.isEmpty(workId)) {
            val tv_delete_work: TextView = findViewById(R.id.tv_delete_work)
            tv_delete_work.visibility = View.VISIBLE
        }

        // The adapter is attached before the request starts, so the notifyDataSetChanged calls in
        // the response handlers have an adapter to refresh.
        setAdapter()
        getDetail()
    }


    /**
     * Binds one row per attribute group. The group's type picks between an option grid and a text
     * field with a unit label. Selections and typed text are written straight into the beans,
     * which confirm and save read later.
     */
    private fun setAdapter() {
        val rv_work_experience: RecyclerView = findViewById(R.id.rv_work_experience)
        rv_work_experience.adapter = object : SuperAdapter<GetResumeAttrBean.DataBeanX>(this@WorkExperienceActivity, dataList, R.layout.item_order_intention) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, superItem: GetResumeAttrBean.DataBeanX) {
                // Rows are recycled, so the hint is cleared first. Only multi-select rows set it
                // again below.
                holder.setText(R.id.tv_check_type, "")
                if (superItem.type == Constants.ListType.RADIO) {
                    holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                    holder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                } else if (superItem.type == Constants.ListType.MULTI_SELECT) {
                    holder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                    holder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                    holder.setText(R.id.tv_check_type, "(可多选)")
                } else if (superItem.type == Constants.ListType.INPUT_TYPE) {
                    holder.setVisibility(R.id.ll_order_intention_edit, View.VISIBLE)
                    holder.setVisibility(R.id.rv_order_intention_secondary, View.GONE)
                    holder.setText(R.id.tv_intention_type, superItem.input_units)
                    val et_intention: EditText = holder.findViewById(R.id.et_intention)
                    (et_intention.getTag(R.id.et_intention) as? TextWatcher)?.let { et_intention.removeTextChangedListener(it) }
                    holder.setText(R.id.et_intention, if (!TextUtils.isEmpty(superItem.content)) superItem.content else "")
                    val watcher = object : TextWatcher {
                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            // Copies the text into content on every change, so the value survives
                            // scrolling and is there when the row is rebound.
                            superItem.content = holder.findViewById<EditText>(R.id.et_intention).text.toString()
                        }

                        override fun afterTextChanged(p0: Editable?) {}

                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    }
                    // The watcher is kept in the view's tag so the next bind of this view can find
                    // and remove it.
                    et_intention.setTag(R.id.et_intention, watcher)
                    et_intention.addTextChangedListener(watcher)
                } else {
                    holder.setText(R.id.tv_check_type, "")
                }
                // A required marker appears only when isreque is 1. The confirm handler enforces
                // the same flag.
                if (superItem.isreque == 1) {
                    holder.setVisibility(R.id.tv_mandatory, View.VISIBLE)
                } else {
                    holder.setVisibility(R.id.tv_mandatory, View.GONE)
                }
                holder.setText(R.id.tv_order_intention_title, superItem.name)
                if (superItem.type == Constants.ListType.RADIO || superItem.type == Constants.ListType.MULTI_SELECT) {
                    val rv_order_intention_secondary = holder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary)
                    rv_order_intention_secondary.layoutManager = GridLayoutManager(this@WorkExperienceActivity, 3)
                    // Each bind builds a new three-column grid adapter over the group's option
                    // list. The check state comes from each option's isCheck.
                    rv_order_intention_secondary.adapter = object : SuperAdapter<GetResumeAttrBean.DataBeanX.DataBean>(this@WorkExperienceActivity, superItem.data, R.layout.item_introduce) {
                        override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: GetResumeAttrBean.DataBeanX.DataBean) {
                            holder.setText(R.id.ck_introduce_title, item.name)
                            val ck_introduce: IntroduceCheckBox = holder.findViewById(R.id.ck_introduce)
                            ck_introduce.isChecked = item.isCheck
                            // Radio: every option in the group is cleared, then the tapped one is
                            // checked. For example, with B checked in A, B, C, tapping C leaves
                            // only C checked. Multi-select: the loop flips the tapped item once,
                            // when the index equals its adapter position. notifyDataSetChanged
                            // then redraws the check marks in this group's grid.
                            holder.itemView.setOnClickListener {
                                if (superItem.type == Constants.ListType.RADIO) {
                                    for (i in 0 until superItem.data.size) {
                                        superItem.data[i].isCheck = false
                                    }
                                    item.isCheck = true
                                } else if (superItem.type == Constants.ListType.MULTI_SELECT) {
                                    for (i in 0 until superItem.data.size) {
                                        if (holder.adapterPosition == i) {
                                            item.isCheck = !item.isCheck
                                        }
                                    }
                                }
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setListener() {
        val ll_title_back: LinearLayout = findViewById(R.id.ll_title_back)
        ll_title_back.setOnClickListener {
            finish()
        }
        val tv_delete_work: TextView = findViewById(R.id.tv_delete_work)
        tv_delete_work.setOnClickListener {
            delete()
        }
        val tv_confirm_work: TextView = findViewById(R.id.tv_confirm_work)
        tv_confirm_work.setOnClickListener {
            // Until getDetail has parsed a response there is nothing to check, so the tap is
            // ignored.
            if (mGetResumeAttrBean?.data == null) {
                return@setOnClickListener
            }
            // Holds the id of the last checked option across all groups, in list order. For
            // example, if a group has option 3 checked and a later group has option 7 checked, "7"
            // is sent. This single id becomes work_type in save.
            var selectId = ""
            mGetResumeAttrBean!!.data.forEach { bean ->
                var isSelect = false
                bean.data.forEach {
                    if (it.isCheck) {
                        isSelect = true
                        selectId = it.id
                    }
                }
                // Stops at the first required group with no checked option and names it in the
                // toast. Later groups are not examined.
                if (bean.isreque == 1 && !isSelect) {
                    ToastUtilsNew.show(this, "请选择" + bean.name)
                    return@setOnClickListener
                }
            }

            // The dates are checked through the displayed text, not through mStartDate and
            // mEndDate.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_start_time).text.toString())) {

                ToastUtilsNew.show(this, "请选择起始时间")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_end_time).text.toString())) {

                ToastUtilsNew.show(this, "请选择结束时间")
                return@setOnClickListener

            }
            save(selectId)
        }
        val tv_start_time: TextView = findViewById(R.id.tv_start_time)
        // The range runs from 20 years before today up to the chosen end date, or up to today if
        // no end is chosen. So a start date after the end date cannot be picked.
        tv_start_time.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            startDate.set(startDate.get(Calendar.YEAR) - 20, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE))
            val endDate = Calendar.getInstance()

            if (mEndDate != null) {
                val tempEndDate = Calendar.getInstance()
                tempEndDate.time = mEndDate
                endDate.set(tempEndDate.get(Calendar.YEAR), tempEndDate.get(Calendar.MONTH), tempEndDate.get(Calendar.DATE))
            } else {
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE))
            }

            //时间选择器
            val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
                mStartDate = date
                // date.time is epoch milliseconds, passed as a string. The formatted result is
                // both shown and later read back by the confirm check and by save.
                tv_start_time.text = BaseMethod.formatYearMonth(date.time.toString())
            })
                    .setType(booleanArrayOf(true, true, true, true, true, true)) // 默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setSubmitColor(Color.parseColor("#FF7400"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build()

            pvTime.show()
        }


        val tv_end_time: TextView = findViewById(R.id.tv_end_time)
        // Mirrors the start picker. The lower bound is the chosen start date, or 20 years back if
        // none is chosen; the upper bound is always today.
        tv_end_time.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            if (mStartDate != null) {
                val tempStartDate = Calendar.getInstance()
                tempStartDate.time = mStartDate
                startDate.set(tempStartDate.get(Calendar.YEAR), tempStartDate.get(Calendar.MONTH), tempStartDate.get(Calendar.DATE))
            } else {
                startDate.set(startDate.get(Calendar.YEAR) - 20, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE))
            }
            val endDate = Calendar.getInstance()
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE))

            //时间选择器
            val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
                mEndDate = date
                tv_end_time.text = BaseMethod.formatYearMonth(date.time.toString())
            })
                    .setType(booleanArrayOf(true, true, true, true, true, true)) // 默认全部显示
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setSubmitColor(Color.parseColor("#FF7400"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#333333"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build()
            pvTime.show()
        }
        val et_txt: EditText = findViewById(R.id.et_txt)
        et_txt.addTextChangedListener(object : TextWatcher {
            private var maxLength = 200
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                println("s=$s")
            }

            // Shows the current length as the counter. When the text is exactly 200 characters the
            // counter is blank: 57 characters shows "57", 200 shows nothing.
            override fun afterTextChanged(s: Editable?) {
                var num = if (s!!.length == maxLength) "" else "${s.length}"
                findViewById<TextView>(R.id.tv_input_num).text = num
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        val tv_retry: TextView = findViewById(R.id.tv_retry)
        // Reloads the attribute groups and, after them, any saved entry.
        tv_retry.setOnClickListener {
            getDetail()
        }
    }


    /**
     * Fetches the attribute groups. It returns at once when offline; checkNetWork also shows the
     * no-network panel in that case. The request is signed: the sign is computed over the map
     * before the sign key itself is added.
     */
    private fun getDetail() {
        if (!checkNetWork()) {
            return
        }
        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        mHashMap["platform"] = "2"
        mHashMap["type"] = "2"
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_RESUME_ATTR, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val bean = GsonUtils.getInstance().parseJson(content, GetResumeAttrBean::class.java)
                mGetResumeAttrBean = bean
                // Groups are accepted only when status matches SUCCESS_CODE and result is 1.
                // Otherwise the server message is shown and dataList keeps its old contents.
                if (bean.status == HttpUtils.SUCCESS_CODE && bean.result == 1) {
                    dataList.clear()
                    if (bean.data != null && !bean.data.isEmpty()) {
                        dataList.addAll(bean.data)
                    }
                    val rv_work_experience: RecyclerView = findViewById(R.id.rv_work_experience)
                    rv_work_experience.adapter?.notifyDataSetChanged()

                    // Runs after dataList is filled, so the saved work_type can be matched against
                    // the option ids.
                    getHistory()
                } else {
                    ToastUtilsNew.show(mContext, bean.msg)
                }
                // Runs after success and failure alike, so the no-network panel tracks the state
                // at response time.
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(mContext, e.message)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }

    /**
     * Loads the saved entry named by workId and copies it into the form. With no workId there is
     * nothing to load.
     */
    private fun getHistory() {
        if (TextUtils.isEmpty(workId)) {
            return
        }

        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        mHashMap["platform"] = "2"
        mHashMap["workid"] = workId!!
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.INTRODUCE_GET_WORK, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val bean = GsonUtils.getInstance().parseJson(content, IntroduceGetWorkBean::class.java)
                if (bean.status == HttpUtils.SUCCESS_CODE) {
                    if (bean.result == 1) {
                        var startTime = ""
                        var endTime = ""
                        try {
                            // Splits work_date on "-". Part 0 becomes the start and part 1 the
                            // end; extra parts are ignored. For example, "X.Y-Z.W" gives "X.Y" and
                            // "Z.W". Any exception, such as a missing work_date, leaves both
                            // empty.
                            val arr = bean.data.work_date.split("-")
                            for (i in 0 until arr.size) {
                                when (i) {
                                    0 -> {
                                        startTime = arr[i]
                                    }

                                    1 -> {
                                        endTime = arr[i]
                                    }

                                }
                            }
                        } catch (e: Exception) {
                        }

                        val tv_start_time: TextView = findViewById(R.id.tv_start_time)
                        val tv_end_time: TextView = findViewById(R.id.tv_end_time)
                        // Dots become dashes for display. save turns dashes back into dots, so
                        // "X.Y" shows as "X-Y" and is sent again as "X.Y".
                        tv_start_time.text = startTime.replace(".", "-")
                        tv_end_time.text = endTime.replace(".", "-")
                        // The shown text is parsed back into dates so the pickers start from the
                        // loaded range.
                        mStartDate = BaseMethod.parseDate(tv_start_time.text.toString())
                        mEndDate = BaseMethod.parseDate(tv_end_time.text.toString())

                        val et_txt: EditText = findViewById(R.id.et_txt)
                        et_txt.setText(bean.data.work_desc)
                        // Every option in any group whose id equals work_type is checked. This
                        // matches the single id that save sends.
                        dataList.forEach {
                            it.data.forEach { bean_data ->
                                if (bean.data.work_type == bean_data.id) {
                                    bean_data.isCheck = true
                                }
                            }
                        }
                        val rv_work_experience: RecyclerView = findViewById(R.id.rv_work_experience)
                        rv_work_experience.adapter?.notifyDataSetChanged()
                    } else {
                        ToastUtilsNew.show(mContext, bean.msg)
                    }
                } else {
                    ToastUtilsNew.show(mContext, bean.msg)
                }
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(mContext, e.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * Posts the form. workid is included only when editing, and work_desc only when the
     * description is not empty. work_date is start and end joined by "-", with their own dashes
     * turned into dots: "X-Y" and "Z-W" give "X.Y-Z.W".
     */
    private fun save(workType: String) {
        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        mHashMap["platform"] = "2"
        if (!TextUtils.isEmpty(workId)) {
            mHashMap["workid"] = workId!!
        }
        val tv_start_time: TextView = findViewById(R.id.tv_start_time)
        val tv_end_time: TextView = findViewById(R.id.tv_end_time)
        mHashMap["work_date"] = tv_start_time.text.toString().replace("-", ".") + "-" + tv_end_time.text.toString().replace("-", ".")
        mHashMap["work_type"] = workType
        val et_txt: EditText = findViewById(R.id.et_txt)
        if (!TextUtils.isEmpty(et_txt.text.toString())) {
            mHashMap["work_desc"] = et_txt.text.toString()
        }
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.SAVE_WORK_RESUME, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val json = JSONObject(content)

                // A save counts as successful only when status matches SUCCESS_CODE and result is
                // 1. Otherwise the server's msg is shown and the screen stays open.
                if (json.getInt("status") == HttpUtils.SUCCESS_CODE && json.getInt("result") == 1) {

                    ToastUtilsNew.show(this@WorkExperienceActivity, "保存成功")
                    //发送事件 刷新简历
                    EventBus.getDefault().post(RefreshIntroduceBean(6))

                    finish()
                } else {
                    ToastUtilsNew.show(this@WorkExperienceActivity, json.getString("msg"))
                }

                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(this@WorkExperienceActivity, e.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * Deletes the entry named by workId. The button that calls it is shown only when workId is not
     * empty, which keeps workId!! from failing.
     */
    private fun delete() {
        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        mHashMap["platform"] = "2"
        mHashMap["workid"] = workId!!

        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.DELETE_WORK, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val json = JSONObject(content)

                if (json.getInt("status") == HttpUtils.SUCCESS_CODE && json.getInt("result") == 1) {

                    ToastUtilsNew.show(this@WorkExperienceActivity, "删除成功")
                    //发送事件 刷新简历
                    EventBus.getDefault().post(RefreshIntroduceBean(6))

                    finish()
                } else {
                    ToastUtilsNew.show(this@WorkExperienceActivity, json.getString("msg"))
                }

                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(this@WorkExperienceActivity, e.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * When the layout has a no-network panel, it shows either the panel or the scroll root, never
     * both, based on connectivity. Without the panel it only reports connectivity. Each branch
     * returns whether the device is connected.
     */
    private fun checkNetWork(): Boolean {
        if (findViewById<View>(R.id.ll_no_network) == null) {
            return NetworkUtils.isNetworkConnected(this)
        }
        if (NetworkUtils.isNetworkConnected(this)) {
            findViewById<LinearLayout>(R.id.ll_no_network).setVisibility(View.GONE)
            findViewById<NestedScrollView>(R.id.ns_root).setVisibility(View.VISIBLE)
        } else {
            findViewById<LinearLayout>(R.id.ll_no_network).setVisibility(View.VISIBLE)
            findViewById<NestedScrollView>(R.id.ns_root).setVisibility(View.GONE)
        }
        return NetworkUtils.isNetworkConnected(this)
    }
}
