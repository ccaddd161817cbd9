/*
 * Screen for adding or editing one training record. initData reads an optional "trainId" extra;
 * when it is present, getHistory fills the form from the server and a delete button appears. The
 * two month pickers read each other's chosen date (mStartDate, mEndDate) so the start can't be
 * picked after the end, or the end before the start. save and delete build a signed parameter map
 * and post it. On success they post RefreshIntroduceBean(8) on EventBus and finish. checkNetWork
 * swaps the form for a no-network panel and gates loading.
 */
package com.velnodex.worker.ui.activity.introduce

import android.graphics.Color
import android.support.v4.widget.NestedScrollView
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
import com.velnodex.worker.bean.IntroduceGetTrainBean
import com.velnodex.worker.bean.RefreshIntroduceBean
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
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

/**
 * 培训记录
 */
class TrainingRecordActivity : BaseActivity() {

    /**
     * Id of the record being edited. Null or empty means a new record: the delete button stays
     * hidden, getHistory does nothing and save sends no train_id.
     */
    private var trainId: String? = null
    /**
     * Last start date picked or loaded from the server. It sets the earliest day the end-time
     * picker allows.
     */
    var mStartDate:Date? = null
    /**
     * Last end date picked or loaded. It sets the latest day the start-time picker allows; without
     * it, today is the limit.
     */
    var mEndDate:Date? = null
    /**
     * Runs before initData and setListener use the views, since it inflates the layout they look
     * up.
     */
    override fun initView() {
        setContentView(R.layout.activity_training_record)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColorInt(Color.WHITE).keyboardEnable(true).init()

        // The status bar is made transparent, so this spacer view is sized to the status bar
        // height to push the title bar below it.
        var vTitleBarHeight = findViewById<View>(R.id.v_title_bar_height)
        vTitleBarHeight.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
    }

    /**
     * getHistory is the last step so trainId is already read when it checks for an existing
     * record.
     */
    override fun initData() {
        var tvTitleMiddle = findViewById<TextView>(R.id.tv_title_middle)
        tvTitleMiddle.text = "我的培训"
        trainId = intent.getStringExtra("trainId")
        // The delete button is shown only when an id exists; delete relies on this, because it
        // uses trainId!!.
        if(!TextUtils.isEmpty(trainId)){
            var tvDeleteTraining = findViewById<TextView>(R.id.tv_delete_training)
            tvDeleteTraining.visibility = View.VISIBLE
        }
        getHistory()
    }

    /**
     * All handlers look their views up by id when they run, so they always read the current text
     * rather than a captured value.
     */
    override fun setListener() {
        var tvRetry = findViewById<TextView>(R.id.tv_retry)
        // The retry button on the no-network panel repeats the load. getHistory checks the network
        // again and re-shows the form when connected.
        tvRetry.setOnClickListener { getHistory() }

        var llTitleBack = findViewById<LinearLayout>(R.id.ll_title_back)
        llTitleBack.setOnClickListener { finish() }

        var tvStartTime = findViewById<TextView>(R.id.tv_start_time)
        // The start picker allows days from 20 years before today up to mEndDate's day, or up to
        // today if no end date is set. If today is in year Y, the earliest year offered is Y-20.
        tvStartTime.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            var selectedDate = Calendar.getInstance()//系统当前时间
            val startDate = Calendar.getInstance()
            // The three-argument Calendar.set changes only year, month and day. The time of day
            // stays that of getInstance.
            startDate.set(startDate.get(Calendar.YEAR) - 20, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
            val endDate = Calendar.getInstance()
            if(mEndDate != null){
                val tempCalendar = Calendar.getInstance()
                tempCalendar.time = mEndDate
                endDate.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH))
            }else{
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH))
            }

            //时间选择器
            val pvTime = TimePickerBuilder(this@TrainingRecordActivity, OnTimeSelectListener { date, v ->
                mStartDate = date
                // The chosen date goes to BaseMethod.formatYearMonth as its epoch milliseconds in
                // string form, and the result becomes the field text. save later reads it back and
                // sends it.
                findViewById<TextView>(R.id.tv_start_time).text = BaseMethod.formatYearMonth(date.getTime().toString())

            }).setType(booleanArrayOf(true, true, true, true, true, true))
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setSubmitColor(Color.parseColor("#FF7400"))
                    .setCancelColor(Color.parseColor("#333333"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .isCenterLabel(false)
                    .isDialog(false)//是否显示为对话框样式
                    .build()
            // The later setType call in the chain, with only the first two flags true, replaces
            // the earlier one, so the picker shows only year and month columns.
            pvTime.show()
        }

        var tvEndTime = findViewById<TextView>(R.id.tv_end_time)
        // This mirrors the start picker. The earliest day is mStartDate's day, or 20 years back if
        // none is set; the latest is always today. Picking both ends keeps start no later than
        // end.
        tvEndTime.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            var selectedDate = Calendar.getInstance()//系统当前时间
            val startDate = Calendar.getInstance()

            // Without a start date, the lower bound matches the start picker's: today's month and
            // day, 20 years earlier.
            if(mStartDate != null){
                val tempCalendar = Calendar.getInstance()
                tempCalendar.time = mStartDate
                startDate.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH))
            }else{
                startDate.set(startDate.get(Calendar.YEAR) - 20, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
            }

            val endDate = Calendar.getInstance()
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH))

            //时间选择器
            val pvTime = TimePickerBuilder(this@TrainingRecordActivity, OnTimeSelectListener { date, v ->
                mEndDate = date
                findViewById<TextView>(R.id.tv_end_time).text = BaseMethod.formatYearMonth(date.getTime().toString())

            }).setType(booleanArrayOf(true, true, true, true, true, true))
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleSize(20)
                    .setOutSideCancelable(true)
                    .isCyclic(false)
                    .setSubmitColor(Color.parseColor("#FF7400"))
                    .setCancelColor(Color.parseColor("#333333"))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(booleanArrayOf(true, true, false, false, false, false))
                    .isCenterLabel(false)
                    .isDialog(false)//是否显示为对话框样式
                    .build()
            pvTime.show()
        }

        // Counter under the free-text box. Each edit writes the current length to tv_input_num,
        // but the label is blank when the length equals maxLength (200).
        var etTxt = findViewById<EditText>(R.id.et_txt)
        etTxt.addTextChangedListener(object : TextWatcher {
            private val maxLength = 200//最大字符数
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                println("s=$s")
            }
            override fun afterTextChanged(s: Editable) {
                var tvLength = if (s.length != maxLength) (s.length).toString() else ""
                var tvInputNum = findViewById<TextView>(R.id.tv_input_num)
                tvInputNum.text = tvLength
            }
        })



        // Checks run in order: training title, institution, start time, end time. The first empty
        // one shows its toast and stops. The free-text content is optional and is not checked.
        var tvConfirmTraining = findViewById<TextView>(R.id.tv_confirm_training)
        tvConfirmTraining.setOnClickListener {
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_training_record).text.toString())){
                ToastUtilsNew.show(this@TrainingRecordActivity,"请填写您参加过什么培训")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.et_training_record_name).text.toString())){
                ToastUtilsNew.show(this@TrainingRecordActivity,"请填写培训机构")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<TextView>(R.id.tv_start_time).text.toString())){
                ToastUtilsNew.show(this@TrainingRecordActivity,"请选择起始时间")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<TextView>(R.id.tv_end_time).text.toString())){
                ToastUtilsNew.show(this@TrainingRecordActivity,"请选择结束时间")
                return@setOnClickListener
            }

            save()

        }


        var tvDeleteTraining = findViewById<TextView>(R.id.tv_delete_training)
        tvDeleteTraining.setOnClickListener {
            delete()
        }

    }

    /**
     * Called only after the confirm checks pass, so title, institution and both times are
     * non-empty. The request is the same whether the record is new or edited; only train_id
     * differs.
     */
    private fun save() {

        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        // id, uuid and platform "2" start every request map here. getHistory and delete build
        // theirs the same way.
        mHashMap.put("platform", "2")

        var etTrainingRecord = findViewById<EditText>(R.id.et_training_record)
        mHashMap.put("title", etTrainingRecord.text.toString())

        var etTrainingRecordName = findViewById<EditText>(R.id.et_training_record_name)
        mHashMap.put("mechanism", etTrainingRecordName.text.toString())

        var tvStartTime = findViewById<TextView>(R.id.tv_start_time)
        // The date fields use '-', as getHistory sets them; this turns them back into the '.' form
        // the server sent.
        mHashMap.put("start_time", tvStartTime.text.toString().replace("-","."))

        var tvEndTime = findViewById<TextView>(R.id.tv_end_time)
        mHashMap.put("end_time", tvEndTime.text.toString().replace("-","."))


        var etTxt = findViewById<EditText>(R.id.et_txt)
        // content is left out of the map entirely when the box is empty, not sent as an empty
        // string.
        if(!TextUtils.isEmpty(etTxt.text.toString()))mHashMap.put("content", findViewById<EditText>(R.id.et_txt).text.toString())

        // train_id is sent only when editing an existing record. A new record's request has no
        // train_id key.
        if (!TextUtils.isEmpty(trainId)) {
            mHashMap.put("train_id", trainId!!)
        }

        // The signature is computed over every entry added so far. It has to come last, after the
        // optional content and train_id, or those fields would not be covered.
        var sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap.put("sign", sign)

        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()

        // The call returns at once; the progress dialog shown above is closed in both callbacks.
        MyOKHttpclient.postReq(mContext, HttpUtils.SAVE_TRAIN, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val jsonObject = JSONObject(content)
                // Success needs both status equal to SUCCESS_CODE and result equal to 1. Otherwise
                // the server's msg is shown and the screen stays open for another try.
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    // The event is posted before finish, so listeners for RefreshIntroduceBean
                    // reload the list this record belongs to.
                    EventBus.getDefault().post(RefreshIntroduceBean(8))
                    ToastUtilsNew.show(this@TrainingRecordActivity, "保存成功")
                    this@TrainingRecordActivity.finish()

                } else {
                    ToastUtilsNew.show(this@TrainingRecordActivity, jsonObject.getString("msg"))
                }
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                ToastUtilsNew.show(mContext, error.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * 获取接口
     */
    private fun getHistory() {
        // Offline, checkNetWork has already shown the no-network panel. Return here so only the
        // retry button can start the load.
        if(!checkNetWork()) return
        // A new record has nothing to fetch, so the form stays blank.
        if(TextUtils.isEmpty(trainId)) return

        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        mHashMap.put("platform", "2")
        // trainId!! is safe to reach here because the isEmpty check above returned for null.
        mHashMap.put("train_id", trainId!!)
        var sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap.put("sign", sign)
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()

        MyOKHttpclient.postReq(mContext, HttpUtils.INTRODUCE_GET_TRAIN, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val mBean = GsonUtils.getInstance().parseJson(content, IntroduceGetTrainBean::class.java)
                // As in save, both status and result must match before the form is filled.
                // Otherwise the fields stay blank and msg is shown.
                if (mBean.status == HttpUtils.SUCCESS_CODE && mBean.result == 1) {
                    findViewById<EditText>(R.id.et_training_record).setText(mBean.data.title)
                    findViewById<EditText>(R.id.et_training_record_name).setText(mBean.data.mechanism)
                    // Server dates use '.' as separator; they are shown with '-' so that the same
                    // text can be parsed by BaseMethod.parseDate just below and compared in the
                    // pickers.
                    findViewById<TextView>(R.id.tv_start_time).setText(mBean.data.start_time.replace(".","-"))
                    findViewById<TextView>(R.id.tv_end_time).setText(mBean.data.end_time.replace(".","-"))
                    // The dates are parsed back from the view text, not from the bean, so the '-'
                    // form set just above is what gets parsed.
                    mStartDate = BaseMethod.parseDate(findViewById<TextView>(R.id.tv_start_time).text.toString())
                    mEndDate = BaseMethod.parseDate(findViewById<TextView>(R.id.tv_end_time).text.toString())
                    findViewById<EditText>(R.id.et_txt).setText(mBean.data.content)
                } else {
                    ToastUtilsNew.show(mContext, mBean.msg)
                }
                // The network check runs again after the reply so the form or the no-network panel
                // matches the current state.
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                ToastUtilsNew.show(mContext, error.message)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }


    /**
     * 删除培训记录
     */
    private fun delete() {

        var mHashMap = HashMap<String, String>()
        mHashMap.put("id", mLoginBean.data.id)
        mHashMap.put("uuid", mLoginBean.data.uuid)
        mHashMap.put("platform", "2")
        // Reachable only from the delete button, which initData shows only when trainId is
        // non-empty.
        mHashMap.put("train_id", trainId!!)
        var sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap.put("sign", sign)

        showProgressDialog()

        // Same success rule and refresh event as save; here the toast is shown before the event is
        // posted.
        MyOKHttpclient.postReq(mContext, HttpUtils.DELETE_TRAIN, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val jsonObject = JSONObject(content)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    ToastUtilsNew.show(this@TrainingRecordActivity, "删除成功")
                    EventBus.getDefault().post(RefreshIntroduceBean(8))
                    this@TrainingRecordActivity.finish()
                } else {
                    ToastUtilsNew.show(this@TrainingRecordActivity, jsonObject.getString("msg"))
                }
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                ToastUtilsNew.show(this@TrainingRecordActivity, error.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * The null check lets this run on a layout without the no-network panel; then it only reports
     * connectivity. When the panel exists, it and the scroll root are toggled so exactly one is
     * visible.
     */
    private fun checkNetWork(): Boolean {
        if(findViewById<LinearLayout>(R.id.ll_no_network) != null){
            if (NetworkUtils.isNetworkConnected(this)) {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.ns_root).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_no_network).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.ns_root).visibility = View.GONE
            }
        }
        // Connectivity is queried again rather than reused from the check above, so the result
        // reflects the moment of return.
        return NetworkUtils.isNetworkConnected(this)
    }
}
