/*
 * Lets a worker choose the service category they take orders for, the attribute options they offer
 * and their day and/or month pay, then submits the result. On open it does one of three things:
 * edits the service named by the intent's sid or unitsId, edits the first service from the service
 * list, or starts a new one. The load paths lead to getCate, which picks a category and calls
 * getAttrData; that call fills attrList, restores the saved picks and chooses which price controls
 * show. Price bounds, steps and defaults all come from getAttrBean, so the price helpers give 0 or
 * stop until that response is stored. The confirm button gathers the checked options in
 * checkSelectData and sends them through addServes.
 */
package com.velnodex.worker.ui.activity.introduce

import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.CateBean
import com.velnodex.worker.bean.DemandPriceListBean
import com.velnodex.worker.bean.GetServiceListBean
import com.velnodex.worker.bean.IntroduceGetattrDataBean
import com.velnodex.worker.bean.IntroduceGetattrDataHistoryBean
import com.velnodex.worker.bean.MessageBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.data.AppConfig
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.listener.SoftKeyBoardListener
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtilsNew
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_order_intention.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 接单意向
 */
class OrderIntentionActivity : BaseActivity() {
    /**
     * Holds the last attribute response and is stored even when its status is not success.
     * updatePrice, resetPrice and the min, max and step helpers read default_price, min_price,
     * max_price and the section prices from it, and each of them stops or returns 0 while it is
     * null.
     */
    var getAttrBean: IntroduceGetattrDataBean? = null
    /**
     * Id of the service being edited. When it is empty the service is treated as new. getIntention
     * may fill it from the first listed service, and every addServes branch sends it as sid when
     * it is not empty.
     */
    private var sid: String? = null
    /**
     * Zero means none. It is sent as units_id only when nonzero, in getHistory and in the
     * both-units branch of addServes.
     */
    private var unitsId: Int = 0
    /**
     * The same list object is handed to AttrAdapter in setAdapter, so it is refilled with clear
     * and addAll and never replaced. Each entry's data holds options whose isCheck flags carry the
     * user's picks.
     */
    var attrList = ArrayList<IntroduceGetattrDataBean.DataBeanXX.DataBeanX>()//属性列表
    /**
     * The category the attributes were loaded for. getCate sets it, and addServes refuses to
     * submit while it is null.
     */
    var currentCate: CateBean.DataBean? = null
    /**
     * Shared with CateAdapter by reference, the same way attrList is shared with AttrAdapter.
     */
    var cateList = ArrayList<CateBean.DataBean>()//所有分类列表
    override fun initView() {
        setContentView(R.layout.activity_order_intention)
        //设置沉浸状态栏
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true) // 导航栏图标是深色，不写默认为亮色
                .navigationBarColorInt(Color.WHITE) // 导航栏颜色，不写默认为黑色
                .keyboardEnable(true)
                .setOnKeyboardListener { isPopup, _ ->
                    if (isPopup) {
                        // The confirm button is hidden while the keyboard is up and shown again
                        // when it closes.
                        tv_confirm.visibility = View.GONE
                    } else {
                        tv_confirm.visibility = View.VISIBLE
                    }
                }
                .init()
        // The spacer under the transparent status bar is sized to the status bar, so the content
        // starts below it.
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        // Categories are laid out three per row.
        rv_order_intention_cate.layoutManager = GridLayoutManager(this, 3)
        rv_order_intention.layoutManager = LinearLayoutManager(this)
    }

    /**
     * When false, both the title back button and the hardware back key are disabled, so the only
     * finish() still reachable is the one after a successful save.
     */
    private var canBack = true
    override fun initData() {
        tv_title_middle.text = "接单意向"
        // Defaults to true when the extra is absent.
        canBack = intent.getBooleanExtra("canBack", true)
        sid = intent.getStringExtra("sid")
        unitsId = intent.getIntExtra("unitsId", 0)
        if (!canBack) {
            ll_title_back.visibility = View.GONE
        }
        // The adapters are attached before any data arrives, so the later requests only fill the
        // lists and call notifyDataSetChanged.
        setAdapter()
        getData()
    }

    private fun getData() {
        // With neither a service id nor a unit id passed in, the existing services are looked up
        // first. If either one is set, that service is loaded directly. Example: sid null and
        // unitsId 5 go to getHistory, which then falls back to getCate(null) because sid is empty.
        if (TextUtils.isEmpty(sid) && unitsId == 0) {
            getIntention()
        } else {
            getHistory()
        }
    }

    private fun setAdapter() {
        rv_order_intention_cate.adapter = CateAdapter(this, this, cateList, R.layout.item_introduce)
        rv_order_intention.adapter = AttrAdapter(this, this, attrList, R.layout.item_order_intention)
    }

    /**
     * 点击规格后更新价格
     * @param type 要更新的价格类型
     */
    fun updatePrice(type: Int) {
        // There is nothing to compute before the attribute response has arrived.
        if (getAttrBean == null) return
        // Both totals start from the category defaults. unitMinPrice is the per-day total and
        // basePrice the monthly total, matching the fields they are written to at the end.
        var unitMinPrice = getAttrBean!!.data.units_price.default_price.toInt()//单位价格
        var basePrice = getAttrBean!!.data.price.default_price.toInt()//基价
        //不是增价项的获取相同类别中最高的价格，是增价项的加上价格  规格计算
        //清除temp内的attr数据
        tempAttrList.clear()
        // The first pass copies only the checked options of each attribute into tempAttrList. It
        // keeps one entry per attribute, so index i lines up with attrList in the second pass; an
        // attribute with nothing checked gets an empty entry.
        for (itemAttr in attrList) {//循环属性
            val attrItem = IntroduceGetattrDataBean.DataBeanXX.DataBeanX()
            val dataItem = ArrayList<IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean>()
            for (bean in itemAttr.data) {//循环数据
                if (bean.isCheck) {
                    val data = IntroduceGetattrDataBean.DataBeanXX.DataBeanX.DataBean()
                    data.price = bean.price//基价
                    data.units_price = bean.units_price//单位价格
                    dataItem.add(data)//属性中选中的项目
                }
            }
            attrItem.data = dataItem
            tempAttrList.add(attrItem)
        }
        // Plus attributes add the price and unit price of every checked option, while other
        // attributes add only their highest checked values. Example: defaults 3000 and 100, plus a
        // plus-attribute with checked options (200, 10) and (300, 20), give 3500 and 130. A
        // non-plus attribute with checked prices 50 and 80 then adds 80.
        for (i in 0 until attrList.size) {
            val itemAttr = attrList[i]
            if (itemAttr.is_plus == "1") {
                //是增价项
                itemAttr.data.forEach { data ->
                    if (data.isCheck) {
                        basePrice += data.price.toInt()//基价增加
                        unitMinPrice += data.units_price.toInt()//增加基础单价
                    }
                }
            } else {
                //不是增价项
                val tempAttr = tempAttrList[i]
                if (tempAttr.data.isNotEmpty()) {
                    //取选中项中最高的价格
                    if (tempAttr.data.size > 1) {
                        // The list is sorted ascending so that the last element holds the highest
                        // price. It is sorted again by unit price below, so the two values added
                        // can come from different options.
                        tempAttr.data.sortBy {
                            it.price
                        }
                    }
                    basePrice += tempAttr.data[tempAttr.data.size - 1].price.toInt()
                    if (tempAttr.data.size > 1) {
                        tempAttr.data.sortBy {
                            it.units_price
                        }
                    }
                    unitMinPrice += tempAttr.data[tempAttr.data.size - 1].units_price.toInt()
                }
            }
        }
        // The totals are clamped to the category ranges: the day total to the units_price min and
        // max, and the month total to the price min and max.
        if (unitMinPrice > maxPrice(DAY_TIME)) {
            unitMinPrice = maxPrice(DAY_TIME)
        } else if (unitMinPrice < minPrice(DAY_TIME)) {
            unitMinPrice = minPrice(DAY_TIME)
        }
        if (basePrice > maxPrice(MONTH_TIME)) {
            basePrice = maxPrice(MONTH_TIME)
        } else if (basePrice < minPrice(MONTH_TIME)) {
            basePrice = minPrice(MONTH_TIME)
        }
        //修改价格
        if (type == ALL_TIME) {
            et_need_price.setText(unitMinPrice.toString())
            et_month_need_price.setText(basePrice.toString())
        } else if (type == MONTH_TIME) {
            et_month_need_price.setText(basePrice.toString())
        } else if (type == DAY_TIME) {
            et_need_price.setText(unitMinPrice.toString())
        }
    }

    /**
     * For each checked unit this shows its price row, and for each unchecked unit it shows the
     * matching placeholder row. In every branch each price row and its placeholder have opposite
     * visibility.
     */
    private fun checkUnits() {
        if (ck_month.isChecked && ck_day.isChecked) {
            ll_only_month.visibility = View.VISIBLE
            ll_only_day.visibility = View.VISIBLE
            ll_no_month.visibility = View.GONE
            ll_no_day.visibility = View.GONE
        } else if (ck_month.isChecked) {
            ll_only_month.visibility = View.VISIBLE
            ll_only_day.visibility = View.GONE
            ll_no_month.visibility = View.GONE
            ll_no_day.visibility = View.VISIBLE
        } else if (ck_day.isChecked) {
            ll_only_month.visibility = View.GONE
            ll_only_day.visibility = View.VISIBLE
            ll_no_month.visibility = View.VISIBLE
            ll_no_day.visibility = View.GONE
        } else {
            ll_only_month.visibility = View.GONE
            ll_only_day.visibility = View.GONE
            ll_no_month.visibility = View.VISIBLE
            ll_no_day.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        ll_title_back.setOnClickListener {
            finish()
        }
        tv_confirm.setOnClickListener {
            checkSelectData()
        }
        // The keyboard action clamps the day price and returns false, so the default editor action
        // still runs.
        et_need_price.setOnEditorActionListener { _, _, _ ->
            isMinOrMaxPrice(DAY_TIME, true)
            false
        }
        et_month_need_price.setOnEditorActionListener { _, _, _ ->
            isMinOrMaxPrice(MONTH_TIME, true)
            false
        }
        // When the keyboard closes with the salary block showing, the focused field is clamped:
        // the day field if it has focus, otherwise the month field.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {}
            override fun keyBoardHide(height: Int) {
                //隐藏键盘
                if (findViewById<View>(R.id.ll_salary) != null) {
                    if (ll_salary!!.visibility == View.VISIBLE) {
                        isMinOrMaxPrice(if (et_need_price.hasFocus()) DAY_TIME else MONTH_TIME, true)
                    }
                }
            }
        })
        // The minus and plus buttons change the field by the category step (section_min_price
        // down, section_max_price up) and then clamp it. Example: 300 with a step of 50 becomes
        // 350, or the max if 350 is above it. An empty field is left alone.
        iv_price_subtract.setOnClickListener {
            if (TextUtils.isEmpty(et_need_price.text.toString())) {
                return@setOnClickListener
            } else {
                et_need_price.setText((et_need_price.text.toString().toInt() - subMinPirce(DAY_TIME)).toString())
                isMinOrMaxPrice(DAY_TIME, true)
            }
        }
        iv_price_add.setOnClickListener {
            if (TextUtils.isEmpty(et_need_price.text.toString())) {
                return@setOnClickListener
            } else {
                et_need_price.setText((et_need_price.text.toString().toDouble().toInt() + addMaxPirce(DAY_TIME)).toString())
                isMinOrMaxPrice(DAY_TIME, true)
            }
        }

        iv_month_price_subtract.setOnClickListener {
            if (TextUtils.isEmpty(et_month_need_price.text.toString())) {
                return@setOnClickListener
            } else {
                et_month_need_price.setText((et_month_need_price.text.toString().toInt() - subMinPirce(MONTH_TIME)).toString())
                isMinOrMaxPrice(MONTH_TIME, true)
            }
        }
        iv_month_price_add.setOnClickListener {
            if (TextUtils.isEmpty(et_month_need_price.text.toString())) {
                return@setOnClickListener
            } else {
                et_month_need_price.setText((et_month_need_price.text.toString().toDouble().toInt() + addMaxPirce(MONTH_TIME)).toString())
                isMinOrMaxPrice(MONTH_TIME, true)
            }
        }
        // Retry reruns the whole load chain from getData.
        tv_retry.setOnClickListener {
            getData()
        }
        ck_month.setOnCheckedChangeListener { _, isChecked ->
            checkUnits()
            // isPressed is true only during a user tap. Ticking the box from code in getHistory or
            // resetPrice therefore updates the rows without overwriting the prefilled price.
            if (ck_month.isPressed) {
                updatePrice(MONTH_TIME)
            }
        }
        ck_day.setOnCheckedChangeListener { _, isChecked ->
            checkUnits()
            if (ck_day.isPressed) {
                updatePrice(DAY_TIME)
            }
        }
    }

    /**
     * 获取服务列表
     * 没有意向就返回空
     */
    private fun getIntention() {
        // When offline, the no-network panel is shown and the load stops; the retry button
        // restarts from getData.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["page"] = 1.toString()
        mHashMap["limit"] = AppConfig.pageSize
        // The sign is computed from the map as filled so far and then stored under "sign". getSign
        // never sees entries added later, so any new parameter belongs above this line.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap_服务列表", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_SERVICELIST, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val json = JSONObject(content)
                // Success needs status equal to SUCCESS_CODE and result 1. Otherwise the server
                // message is shown and the load chain stops here.
                if (json.getInt("status") == HttpUtils.SUCCESS_CODE && json.getInt("result") == 1) {
                    val bean = Gson().fromJson(content, GetServiceListBean::class.java)
                    // Only the first service is used: its id and units_id become sid and unitsId,
                    // and it is loaded for editing. An empty or missing list starts a new service
                    // with the first category instead.
                    if (bean.data != null && bean.data.size >= 1) {
                        sid = bean.data[0].id
                        unitsId = bean.data[0].units_id
                        getHistory()
                    } else {
                        getCate(null)
                    }
                } else {
                    ToastUtilsNew.show(this@OrderIntentionActivity, json.getString("msg"))
                }
                // Checking again after the reply refreshes the no-network panel.
                checkNetWork()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                LogUtils.e("content_获取服务列表", "失败")
                checkNetWork()
            }
        })
    }

    //检测当前时间类型的价格是否超过范围
    private fun isMinOrMaxPrice(timeType: Int, needToast: Boolean) {
        // The day check runs first. When the price is below the minimum it returns, which also
        // skips the month check when timeType is ALL_TIME. An empty field counts as 0 and is
        // raised to the minimum. Example: with min 50 and max 500, a typed 600 becomes 500.
        if (timeType == DAY_TIME || timeType == ALL_TIME) {
            if (findViewById<View>(R.id.et_need_price) == null) return
            val dayPrice = if (!TextUtils.isEmpty(et_need_price.text.toString())) {
                et_need_price.text.toString().toInt()
            } else {
                0
            }
            if (dayPrice < minPrice(DAY_TIME)) {
                if (needToast) ToastUtilsNew.showToast(this, "工资不能再低啦~")
                et_need_price.setText(minPrice(DAY_TIME).toString())
                return
            }
            if (dayPrice > maxPrice(DAY_TIME)) {
                if (needToast) ToastUtilsNew.showToast(this, "工资再高就找不到工作啦~")
                et_need_price.setText(maxPrice(DAY_TIME).toString())
            }
        }
        // The month field follows the same rules, using the price range.
        if (timeType == MONTH_TIME || timeType == ALL_TIME) {
            if (findViewById<View>(R.id.et_month_need_price) == null) return
            val monthPrice = if (!TextUtils.isEmpty(et_month_need_price.text.toString())) {
                et_month_need_price.text.toString().toInt()
            } else {
                0
            }
            if (monthPrice < minPrice(MONTH_TIME)) {
                if (needToast) ToastUtilsNew.showToast(this, "工资不能再低啦~")
                et_month_need_price.setText(minPrice(MONTH_TIME).toString())
                return
            }
            if (monthPrice > maxPrice(MONTH_TIME)) {
                if (needToast) ToastUtilsNew.showToast(this, "工资再高就找不到工作啦~")
                et_month_need_price.setText(maxPrice(MONTH_TIME).toString())
            }
        }
    }

    private fun checkSelectData() {
        // The list is cleared on each confirm, so a submit that stops on a missing attribute
        // leaves no entries behind for the next one.
        attrdata.clear()
        // One DemandPriceListBean is built per attribute, holding its id and the ids of its
        // checked options. setValue is called inside the option loop, so an attribute with no
        // options never gets a value set.
        attrList.forEach { json ->
            val request = DemandPriceListBean()
            request.setId(json.id.toString())
            val idList = ArrayList<String>()
            json.data.forEach { data ->
                if (data.isCheck) {
                    idList.add(data.id)
                }
                request.setValue(idList)
            }
            attrdata.add(request)
            // A required attribute (isreque 1) with nothing checked shows its name. Because
            // forEach is inline, the return exits checkSelectData itself, so nothing is submitted.
            if (json.isreque == 1 && idList.isEmpty()) {
                ToastUtilsNew.show(this, "请填写" + json.name)
                return
            }
        }
        // The list goes to addServes as JSON, with isrecom "0".
        addServes("0", GsonUtils.getGsonInstance().toJson(attrdata))
    }

    /**
     * 获取分类信息，传递历史数据bean
     * @param historyBean IntroduceGetattrDataHistoryBean.DataBeanX?
     */
    private fun getCate(historyBean: IntroduceGetattrDataHistoryBean.DataBeanX?) {
        if (!checkNetWork()) return
        val parmaMap = HashMap<String, String>()
        // Categories are fetched without the user id; only platform is signed.
        parmaMap["platform"] = "2"
        val sign = SignUtil.getInstance().getSign(parmaMap)
        parmaMap["sign"] = sign
        LogUtils.e("mHashMap", parmaMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_CATE, parmaMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取分类", content)
                val bean = Gson().fromJson(content, CateBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    cateList.clear()
                    cateList.addAll(bean.data)
                    // With history, the category whose id equals the saved cateid is marked and
                    // becomes currentCate. If none matches, currentCate keeps its previous value.
                    // Without history, the first category is chosen.
                    if (historyBean != null) {
                        for (o in cateList) {
                            if (o.id == historyBean.cateid) {
                                o.isCheck = true
                                currentCate = o
                            }
                        }
                    } else {
                        cateList[0].isCheck = true
                        currentCate = cateList[0]
                    }
                    // Attributes are loaded only when a category is set. This is the step that
                    // passes the history on to getAttrData.
                    currentCate?.let { getAttrData(it.id, historyBean) }
                    val adapter = rv_order_intention_cate.adapter
                    adapter?.notifyDataSetChanged()
                } else {
                    ToastUtilsNew.show(mContext, bean.msg)
                }
                checkNetWork()
                // The progress dialog is closed after every reply, successful or not.
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }


    /**
     * Chooses the pay controls for a category. "8" shows only the day price, with unit 1. "11"
     * shows only the day price, titled per time, with unit 4. "9" and "10" let the user tick day,
     * month or both. Any other id only resets the title. The currentUnit set here is what
     * addServes sends when the unit picker is hidden.
     */
    private fun checkUnit(cateId: String) {
        //恢复默认标题
        tv_salary_title.text = "预计收入"
        when (cateId) {
            "8" -> {
                ll_select_units.visibility = View.GONE
                ll_only_day.visibility = View.VISIBLE
                currentUnit = 1
                fl_month.visibility = View.GONE
                ll_no_day.visibility = View.GONE
                tv_more_check.visibility = View.GONE
            }
            "9", "10" -> {
                ll_select_units.visibility = View.VISIBLE
                fl_month.visibility = View.VISIBLE
                tv_more_check.visibility = View.VISIBLE
                checkUnits()
            }
            "11" -> {
                tv_salary_title.text = "预计收入(次)"
                ll_select_units.visibility = View.GONE
                ll_only_day.visibility = View.VISIBLE
                currentUnit = 4
                fl_month.visibility = View.GONE
                ll_no_day.visibility = View.GONE
                tv_more_check.visibility = View.GONE
            }

        }
    }

    //选中规格的临时列表，用于计算价格
    private var tempAttrList = ArrayList<IntroduceGetattrDataBean.DataBeanXX.DataBeanX>()
    /**
     * 获取属性数据
     * @param cateId String
     * @param historyBean IntroduceGetattrDataHistoryBean.DataBeanX?
     */
    fun getAttrData(cateId: String, historyBean: IntroduceGetattrDataHistoryBean.DataBeanX?) {
        if (!checkNetWork()) return
        val parmaMap = HashMap<String, String>()
        parmaMap["platform"] = "2"
        parmaMap["id"] = mLoginBean.data.id
        parmaMap["uuid"] = mLoginBean.data.uuid
        parmaMap["cateid"] = cateId
        val sign = SignUtil.getInstance().getSign(parmaMap)
        parmaMap["sign"] = sign
        LogUtils.e("mHashMap", parmaMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.INTRODUCE_GET_ATTR_DATA, parmaMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取属性", content)
                val bean = Gson().fromJson(content, IntroduceGetattrDataBean::class.java)
                // The bean is stored before the status check, so a failed reply still replaces the
                // one the price helpers read.
                getAttrBean = bean
                if (bean.status == 200 && bean.result == 1) {
                    attrList.clear()
                    attrList.addAll(bean.data.data)
                    // Restores the saved picks. For each saved attribute, the attribute with the
                    // same id is found, and each of its options whose id appears in the saved
                    // value list is checked.
                    if (historyBean != null && historyBean.data != null) {
                        //循环历史数据中的属性
                        for (cate in historyBean.data) {
                            //循环属性总列表
                            for (attr in attrList) {
                                if (cate.id == attr.id) {//是选中的父类（attrList里面的为总列表）
                                    //循环判断选中的子类选中项
                                    for (cateValue in cate.value) {
                                        for (dataBeanX in attr.data) {
                                            if (cateValue == dataBeanX.id) {//选中的子类
                                                dataBeanX.setCheck(true)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val adapter = rv_order_intention.adapter
                    adapter?.notifyDataSetChanged()
                    // Only a new service gets default prices and cleared checkboxes; with history,
                    // the prices getHistory prefilled are kept.
                    if (historyBean == null) resetPrice()
                    // Runs after resetPrice, so for categories 9 and 10 the rows shown match the
                    // checkboxes as they now stand.
                    checkUnit(cateId)
                } else {
                    ToastUtilsNew.show(mContext, bean.msg)
                }
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                checkNetWork()
                closeProgressDialog()
            }
        })
    }


    /**
     * 添加服务
     * @param isrecom String
     * @param attrdata String
     */
    private fun addServes(isrecom: String, attrdata: String) {
        // Without a category nothing is sent; getCate sets one when its reply succeeds.
        if (currentCate == null) {
            ToastUtilsNew.show(this, "请选择服务类别")
            return
        }
        val parmaMap = HashMap<String, String>()
        parmaMap["id"] = mLoginBean.data.id
        parmaMap["uuid"] = mLoginBean.data.uuid
        parmaMap["cateid"] = currentCate!!.id
        parmaMap["isrecom"] = isrecom
        parmaMap["attrdata"] = attrdata
        // When the unit picker is shown (categories 9 and 10), the checkboxes decide the payload.
        // Otherwise the day field is sent with currentUnit.
        when {
            ll_select_units.visibility == View.VISIBLE -> {
                if (!ck_day.isChecked && !ck_month.isChecked) {
                    ToastUtilsNew.show(this, "请选择至少一种收入方式")
                    return
                }
                when {
                    // With both boxes ticked, the month field is sent as price with units 3, and
                    // the day field as units_price with unit 1, plus units_id when known. Example:
                    // month 4500 and day 150 send price 4500, units 3, units_price 150 and unit 1.
                    ck_day.isChecked && ck_month.isChecked -> {
                        parmaMap["price"] = et_month_need_price.text.toString()
                        //价格单位为月
                        parmaMap["units"] = MOUTH
                        //单位价格：每天多少钱
                        parmaMap["units_price"] = et_need_price.text.toString()
                        //单位：天
                        parmaMap["unit"] = DAY
                        if (unitsId != 0) parmaMap["units_id"] = unitsId.toString()
                        if (!TextUtils.isEmpty(sid)) parmaMap["sid"] = sid!!
                    }
                    ck_day.isChecked -> {
                        parmaMap["price"] = et_need_price.text.toString()
                        parmaMap["units"] = DAY
                        if (!TextUtils.isEmpty(sid)) parmaMap["sid"] = sid!!
                    }
                    ck_month.isChecked -> {
                        parmaMap["price"] = et_month_need_price.text.toString()
                        parmaMap["units"] = MOUTH
                        if (!TextUtils.isEmpty(sid)) parmaMap["sid"] = sid!!
                    }
                }
            }
            else -> {
                // For categories 8 and 11 this sends the day field with unit 1 or 4. currentUnit
                // stays -1 after resetPrice until checkUnit sets it.
                parmaMap["price"] = et_need_price.text.toString()
                parmaMap["units"] = currentUnit.toString()
                if (!TextUtils.isEmpty(sid)) parmaMap["sid"] = sid!!
            }
        }
        val sign = SignUtil.getInstance().getSign(parmaMap)
        parmaMap["sign"] = sign
        LogUtils.e("mHashMap", parmaMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.ADD_SERVE, parmaMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_添加服务", content)
                val bean = Gson().fromJson(content, MessageBean::class.java)
                if (bean.status == 200 && bean.result == 1) {
                    ToastUtilsNew.show(this@OrderIntentionActivity, "保存成功")
                    // After a successful save, a RefreshIntroduceBean(3) event is posted and the
                    // screen closes.
                    EventBus.getDefault().post(RefreshIntroduceBean(3))
                    finish()
                } else {
                    ToastUtilsNew.show(mContext, bean.msg)
                }
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                closeProgressDialog()
            }
        })
    }

    /**
     * 获取历史数据
     */
    private fun getHistory() {
        if (!checkNetWork()) return
        // Without a service id there is nothing to load, so a new service starts with the first
        // category.
        if (TextUtils.isEmpty(sid)) {
            getCate(null)
            return
        }
        val parmaMap = HashMap<String, String>()
        parmaMap["id"] = mLoginBean.data.id
        parmaMap["uuid"] = mLoginBean.data.uuid
        parmaMap["sid"] = sid!!
        if (unitsId != 0)
            parmaMap["units_id"] = unitsId.toString()
        val sign = SignUtil.getInstance().getSign(parmaMap)
        parmaMap["sign"] = sign
        LogUtils.e("mHashMap", parmaMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_SERVICE_ONE, parmaMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取分类", content)
                val bean = Gson().fromJson(content, IntroduceGetattrDataHistoryBean::class.java)
                // The prefill happens before getCate, and getAttrData skips resetPrice when given
                // this history, so these values survive the later calls.
                if (bean.status == 200 && bean.result == 1) {
                    //编辑时需要把数据带给页面(这里做预赋值)
                    if (bean.data.cateid == "9" || bean.data.cateid == "10") {
                        when {
                            bean.data.units == MOUTH.toInt() -> {
                                ck_month.isChecked = true
                                et_month_need_price.setText(bean.data.price.toDouble().toInt().toString())
                            }
                            bean.data.units == DAY.toInt() -> {
                                ck_day.isChecked = true
                                et_need_price.setText(bean.data.price.toDouble().toInt().toString())
                            }
                        }
                        when {
                            bean.data.unit == MOUTH.toInt() -> {
                                ck_month.isChecked = true
                                et_month_need_price.setText(bean.data.units_price.toInt().toString())
                            }
                            bean.data.unit == DAY.toInt() -> {
                                ck_day.isChecked = true
                                et_need_price.setText(bean.data.units_price.toInt().toString())
                            }
                        }
                    } else {
                        // Other categories carry a single unit. Month fills the month field, while
                        // day and per time both use the day checkbox and field.
                        when {
                            bean.data.units == MOUTH.toInt() -> {
                                ck_month.isChecked = true
                                et_month_need_price.setText(bean.data.price.toDouble().toInt().toString())
                            }
                            bean.data.units == DAY.toInt() -> {
                                ck_day.isChecked = true
                                et_need_price.setText(bean.data.price.toDouble().toInt().toString())
                            }
                            bean.data.units == TIME.toInt() -> {//按次
                                ck_day.isChecked = true
                                et_need_price.setText(bean.data.price.toDouble().toInt().toString())
                            }
                        }
                    }
                    // The history is passed on, so getCate selects the saved category and
                    // getAttrData restores the saved options.
                    getCate(bean.data)
                    val adapter = rv_order_intention.adapter
                    adapter?.notifyDataSetChanged()
                } else {
                    ToastUtilsNew.show(mContext, bean.msg)
                    // A failed history load still opens the screen, falling back to a new service
                    // with the first category.
                    getCate(null)
                }
                checkNetWork()
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                checkNetWork()
                getCate(null)
                closeProgressDialog()
            }
        })
    }

    /**
     * Unit code sent when the picker is hidden: -1 after resetPrice, then 1 or 4 once checkUnit
     * has run for category 8 or 11.
     */
    private var currentUnit = -1

    /**
     * 重置价格
     */
    private fun resetPrice() {
        // Unticks both units and fills both fields with the category defaults as whole numbers.
        currentUnit = -1
        ck_month.isChecked = false
        ck_day.isChecked = false
        if (getAttrBean != null) {
            et_month_need_price.setText(getAttrBean!!.data.price.default_price.toInt().toString())
            et_need_price.setText(getAttrBean!!.data.units_price.default_price.toInt().toString())
        }
    }

    /**
     * 价格输入类型：3 按天 2 按月 1 两者都更新
     */
    private var DAY_TIME = 3
    /**
     * With DAY_TIME 3 and ALL_TIME 1, this is a price type for the local helpers. These are not
     * the API unit codes below, where 3 means month.
     */
    private var MONTH_TIME = 2
    var ALL_TIME = 1
    var attrdata = ArrayList<DemandPriceListBean>()
    //提交给接口的单位：1 天 3 月 4 次
    private var DAY = "1"
    /**
     * These codes are sent as units and unit, and getHistory compares the reply against their
     * toInt values.
     */
    private var MOUTH = "3"
    private var TIME = "4"

    /**
     * 加最大值
     * @param type 价格类型
     */
    private fun addMaxPirce(type: Int): Int {
        // Step added by the plus buttons. Any type other than month or day gives 0.
        if (getAttrBean == null) return 0
        return if (type == MONTH_TIME) {
            getAttrBean!!.data.price.section_max_price.toInt()
        } else if (type == DAY_TIME) {
            getAttrBean!!.data.units_price.section_max_price.toInt()
        } else 0
    }

    /**
     * 减最小值
     * @param type 价格类型
     */
    private fun subMinPirce(type: Int): Int {
        // Step subtracted by the minus buttons, with the same rules.
        if (getAttrBean == null) return 0
        return if (type == MONTH_TIME) {
            getAttrBean!!.data.price.section_min_price.toInt()
        } else if (type == DAY_TIME) {
            getAttrBean!!.data.units_price.section_min_price.toInt()
        } else 0
    }

    /**
     * 获取对应的最大值
     * @param type 价格类型
     */
    private fun maxPrice(type: Int): Int {
        // Upper bound used for clamping; it returns 0 while getAttrBean is null.
        if (getAttrBean == null) return 0
        return if (type == MONTH_TIME) {
            getAttrBean!!.data.price.max_price.toInt()
        } else if (type == DAY_TIME) {
            getAttrBean!!.data.units_price.max_price.toInt()
        } else 0
    }

    /**
     * 获取对应的最小值
     * @param type 价格类型
     */
    private fun minPrice(type: Int): Int {
        // Lower bound used for clamping; it returns 0 while getAttrBean is null.
        if (getAttrBean == null) return 0
        return if (type == MONTH_TIME) {
            getAttrBean!!.data.price.min_price.toInt()
        } else if (type == DAY_TIME) {
            getAttrBean!!.data.units_price.min_price.toInt()
        } else 0
    }


    /**
     * 检测网络
     */
    private fun checkNetWork(): Boolean {
        // The panels are switched only while the layout is present, but the connection state is
        // returned either way so callers can stop early.
        if (findViewById<View>(R.id.ll_no_network) != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                ll_no_network.visibility = View.GONE
                ns_root.visibility = View.VISIBLE
            } else {
                ll_no_network.visibility = View.VISIBLE
                ns_root.visibility = View.GONE
            }
        }

        return NetworkUtils.isNetworkConnected(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Swallows the back key when canBack is false, matching the hidden title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canBack)
            return true
        return super.onKeyDown(keyCode, event)
    }
}
