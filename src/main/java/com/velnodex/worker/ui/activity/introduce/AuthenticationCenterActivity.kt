/*
 * Shows a screen where a worker edits personal attributes and uploads a profile photo for review.
 * At start, getAuthdata loads the photo and its review state, and getDetail loads the attribute
 * definitions. When getDetail succeeds it calls getLast, which pre-checks the values saved last
 * time. The row objects in dataList are the same objects as mGetResumeAttrBean.data, so the
 * adapters write isCheck and content straight into the model that checkSaveData later reads. When
 * saving, checkSaveData validates the model; if a newly picked photo is pending, it uploads that
 * first and then runs again to post the attributes through save.
 */
package com.velnodex.worker.ui.activity.introduce

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.AuthdataBean
import com.velnodex.worker.bean.GetResumeAttrBean
import com.velnodex.worker.bean.GetResumePersonalBean
import com.velnodex.worker.bean.MessageBean
import com.velnodex.worker.bean.PhotoBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.bean.UploadIntroduceAttrBean
import com.velnodex.worker.data.Constants
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.DialogUtils
import com.velnodex.worker.utils.EditInputFilerUtils
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtils
import com.velnodex.worker.utils.ToastUtilsNew
import com.velnodex.worker.view.IntroduceCheckBox
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_authentication_center.*
import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class AuthenticationCenterActivity : BaseActivity() {
    /**
     * Assigned on every getAuthdata success, even when status or result reports an error;
     * checkSaveData reads its imphoto url to decide whether a photo exists.
     */
    private var mAuthdataBean: AuthdataBean? = null
    /**
     * Assigned on every getDetail success before the status is checked. While it is null, both
     * checkSaveData and setLastData return without doing anything.
     */
    private var mGetResumeAttrBean: GetResumeAttrBean? = null
    /**
     * Backing list of the rv_authentication adapter. getDetail clears and refills it with the same
     * element objects held by mGetResumeAttrBean.data, so edits made through the list also show up
     * in the bean.
     */
    private var dataList: ArrayList<GetResumeAttrBean.DataBeanX> = ArrayList()
    /**
     * Photos picked but not yet uploaded; only index 0 is ever sent. While it is non-empty, the
     * header shows edit mode, and checkSaveData uploads before saving.
     */
    private var waitUploadList: ArrayList<PhotoBean> = ArrayList()
    /**
     * Rejection reasons shown by rv_photo_reason; filled only when the photo status is "2".
     */
    private var errconList: ArrayList<String> = ArrayList()
    /**
     * The bottom album/camera popup; closePopupWindow dismisses it and sets it back to null.
     */
    private var mPopupWindow: PopupWindow? = null

    override fun initView() {
        setContentView(R.layout.activity_authentication_center)
        //初始化沉浸式
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.WHITE)
                .keyboardEnable(true)
                .setOnKeyboardListener { isPopup, keyboardHeight ->
                    if (isPopup && !dataList.isEmpty()) {
                        // When the keyboard opens, scroll to the last attribute row so it stays
                        // above the keyboard; the isEmpty check avoids scrolling to position -1.
                        rv_authentication.scrollToPosition(dataList.size - 1)
                    }
                }
                .init()
        //修改标题栏高度
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(this)

        // Both lists are vertical; the option grid inside each attribute row gets its own
        // GridLayoutManager in onBind.
        rv_authentication.layoutManager = LinearLayoutManager(this)
        rv_photo_reason.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Adapters are attached before the requests start, so the notifyDataSetChanged calls in the
     * callbacks always have an adapter to refresh.
     */
    override fun initData() {
        tv_title_middle.text = "个人信息"
        setAdapter()
        // Both requests run at the same time, and each one opens and closes the progress dialog on
        // its own.
        getData()
    }

    /**
     * Also used by the retry button, so a retry reloads both the photo state and the attribute
     * list.
     */
    private fun getData() {
        getAuthdata()
        getDetail()
    }

    /**
     * Binds attribute rows by their type (radio, multi-select or numeric input), plus a simple
     * list of photo rejection reasons.
     */
    private fun setAdapter() {
        rv_authentication.adapter = object : SuperAdapter<GetResumeAttrBean.DataBeanX>(this, dataList, R.layout.item_order_intention) {
            override fun onBind(superHolder: SuperViewHolder, viewType: Int, layoutPosition: Int, superItem: GetResumeAttrBean.DataBeanX) {
                // Clears focus from the row's input before rebinding, so a focused field does not
                // carry over into the new content.
                superHolder.findViewById<EditText>(R.id.et_intention).clearFocus()
                when (superItem.type) {
                //单选
                    Constants.ListType.RADIO -> {
                        // Choice types hide the text input and show the option grid instead.
                        superHolder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                        superHolder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                        superHolder.setText(R.id.tv_check_type, "")
                    }
                //多选
                    Constants.ListType.MULTI_SELECT -> {
                        superHolder.setVisibility(R.id.ll_order_intention_edit, View.GONE)
                        superHolder.setVisibility(R.id.rv_order_intention_secondary, View.VISIBLE)
                        // Only multi-select rows get the "(可多选)" hint; the other rows have it
                        // cleared, since a recycled row may still carry it.
                        superHolder.setText(R.id.tv_check_type, "(可多选)")
                    }
                //输入
                    Constants.ListType.INPUT_TYPE -> {
                        superHolder.setVisibility(R.id.ll_order_intention_edit, View.VISIBLE)
                        superHolder.setVisibility(R.id.rv_order_intention_secondary, View.GONE)
                        superHolder.setText(R.id.tv_check_type, "")
                        // The unit label comes from the attribute's input_units, and the field is
                        // prefilled from content, or left blank when content is empty.
                        superHolder.setText(R.id.tv_intention_type, superItem.input_units)
                        val et_intention = superHolder.findViewById<EditText>(R.id.et_intention)
                        (et_intention.getTag(R.id.et_intention) as? TextWatcher)?.let { et_intention.removeTextChangedListener(it) }
                        superHolder.setText(R.id.et_intention, if (!TextUtils.isEmpty(superItem.content)) superItem.content else "")
                        // The input helpers get 3 as the length limit; the 40-year and 150-family
                        // caps are checked separately in checkSaveData.
                        EditInputFilerUtils.setInputLength(et_intention, 3)
                        EditInputFilerUtils.isFirstZero(et_intention)
                        val watcher = object : TextWatcher {
                                    override fun afterTextChanged(s: Editable?) {

                                    }

                                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                                    }

                                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                        // Copies the field text into superItem.content on every
                                        // keystroke; checkSaveData reads content, not the view, so
                                        // the typed value is saved even if the row is off screen.
                                        superItem.content = superHolder.findViewById<EditText>(R.id.et_intention).text.toString()
                                    }

                                }
                        et_intention.setTag(R.id.et_intention, watcher)
                        et_intention.addTextChangedListener(watcher)
                    }
                    else -> {
                        superHolder.setText(R.id.tv_check_type, "")
                    }
                }

                // isreque == 1 marks a required attribute; checkSaveData refuses to save a
                // required attribute that has no value.
                if (superItem.isreque == 1) {
                    superHolder.setVisibility(R.id.tv_mandatory, View.VISIBLE)
                } else {
                    superHolder.setVisibility(R.id.tv_mandatory, View.GONE)
                }
                superHolder.setText(R.id.tv_order_intention_title, superItem.name)
                // secondary item数据处理
                if (superItem.type == Constants.ListType.RADIO
                        || superItem.type == Constants.ListType.MULTI_SELECT
                ) {
                    // Options are laid out three per row.
                    superHolder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary).layoutManager = GridLayoutManager(this@AuthenticationCenterActivity, 3)
                    // The inner adapter is bound to superItem.data itself, so toggling an option's
                    // isCheck changes the model that save later reads.
                    superHolder.findViewById<RecyclerView>(R.id.rv_order_intention_secondary).adapter = object : SuperAdapter<GetResumeAttrBean.DataBeanX.DataBean>(this@AuthenticationCenterActivity, superItem.data, R.layout.item_introduce) {
                        override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: GetResumeAttrBean.DataBeanX.DataBean) {
                            holder.setText(R.id.ck_introduce_title, item.name)
                            holder.findViewById<IntroduceCheckBox>(R.id.ck_introduce).isChecked = item.isCheck

                            holder.itemView.setOnClickListener {
                                // 将焦点从输入框移走
                                superHolder.findViewById<LinearLayout>(R.id.ll_order_intention_edit).requestFocus()
                                when (superItem.type) {
                                    // Radio rule: the tapped option toggles and every other option
                                    // is cleared, so at most one stays checked. Example: with A
                                    // checked, tapping B gives A=false and B=true; tapping B again
                                    // leaves nothing checked.
                                    Constants.ListType.RADIO -> {
                                        for (i in superItem.data.indices) {
                                            // adapterPosition matches the index in superItem.data
                                            // because the inner adapter shows exactly that list.
                                            if (holder.adapterPosition == i) {
                                                item.isCheck = !item.isCheck
                                            } else {
                                                superItem.data[i].isCheck = false
                                            }

                                        }
                                    }
                                    // Multi-select rule: only the tapped option toggles, and all
                                    // other selections stay as they are.
                                    Constants.ListType.MULTI_SELECT -> {
                                        for (i in superItem.data.indices) {
                                            if (holder.adapterPosition == i) {
                                                item.isCheck = !item.isCheck
                                            }
                                        }
                                    }
                                }
                                // Resolves to the inner option adapter, which redraws every
                                // checkbox so the radio rule's cleared options update too.
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }

        // Each rejection reason string fills one row.
        rv_photo_reason.adapter = object : SuperAdapter<String>(this, errconList, R.layout.item_reason) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.reason_text, item)
            }
        }
    }

    override fun setListener() {
        ll_title_back.setOnClickListener { finish() }
        //上传
        tv_upload_head_pic.setOnClickListener {
            // The upload button and the photo area open the photo prompt directly, while edit_text
            // first asks for confirmation in showSelectDialog.
            showImageDialog()
        }
        photo_linear.setOnClickListener {
            showImageDialog()
        }
        edit_text.setOnClickListener { showSelectDialog() }
        // true means a profile photo is required unless a new one is already pending.
        tv_save.setOnClickListener { checkSaveData(true) }
        tv_retry.setOnClickListener { getData() }

    }

    /**
     * Validates every attribute, maps it to its request key and then either uploads the pending
     * photo or posts the attributes. Any failed rule shows a toast and returns without sending
     * anything.
     */
    private fun checkSaveData(checkImg: Boolean) {
        // Nothing can be validated until getDetail has loaded the attribute definitions.
        if (mGetResumeAttrBean?.data == null) {
            return
        }
        // The photo check runs only when no photo is pending and checkImg is true. It blocks the
        // save only if imphoto exists with an empty url; if mAuthdataBean, its data or imphoto is
        // null, the check passes.
        if (waitUploadList.isEmpty() && checkImg) {
            if (mAuthdataBean != null && mAuthdataBean!!.data != null) {
                if (mAuthdataBean!!.data.imphoto != null) {
                    val url = mAuthdataBean!!.data.imphoto.url
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.show(mContext, "请上传形象照")
                        return
                    }
                }
            }
        }
        // One UploadIntroduceAttrBean is built per attribute, in list order. Ids not matched below
        // are added as constructed, and save sends only entries whose values are non-null and not
        // empty.
        val saveList = ArrayList<UploadIntroduceAttrBean>()
        for (dataBean in mGetResumeAttrBean!!.data) {
            val uploadIntroduceAttrBean = UploadIntroduceAttrBean()
            if (dataBean.id != null) {
                when (dataBean.id) {
                //政治面貌 RADIO
                    "30" -> {
                        // Radio attribute: the checked option ids become the values. A required
                        // attribute with nothing checked stops the save.
                        uploadIntroduceAttrBean.key = "politics"
                        val list = ArrayList<String>()
                        var check = false
                        for (dataBean1 in dataBean.data) {
                            if (dataBean1.isCheck) {
                                list.add(dataBean1.id)
                                check = true
                            }

                        }
                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请选择" + dataBean.name)
                            return
                        }
                        uploadIntroduceAttrBean.values = list
                    }
                    //工作年限
                    "35" -> {
                        // Input attribute: the typed content becomes a single value. Example: "41"
                        // is rejected because it exceeds 40, while "40" passes.
                        uploadIntroduceAttrBean.key = "work"
                        val list = ArrayList<String>()
                        var check = false
                        if (!TextUtils.isEmpty(dataBean.content)) {
                            list.add(dataBean.content)
                            check = true
                        }

                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请填写" + dataBean.name)
                            return
                        }
                        if (!list.isEmpty()) {
                            for (str in list) {
                                // The empty check runs before toInt, so a blank value never
                                // reaches the number comparison.
                                if (!TextUtils.isEmpty(str) && str.toInt() > 40) {
                                    ToastUtilsNew.show(this@AuthenticationCenterActivity, "从业年限不能超过40年")
                                    return
                                }
                            }
                        }
                        uploadIntroduceAttrBean.values = list

                    }
                    //服务过的家庭数
                    "36" -> {
                        // Same pattern as the work-years attribute, with a cap of 150. Example:
                        // "150" passes and "151" shows the limit toast.
                        uploadIntroduceAttrBean.key = "family"
                        val list = ArrayList<String>()
                        var check = false
                        if (!TextUtils.isEmpty(dataBean.content)) {
                            list.add(dataBean.content)
                            check = true
                        }

                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请填写" + dataBean.name)
                            return
                        }
                        if (!list.isEmpty()) {
                            for (str in list) {
                                if (!TextUtils.isEmpty(str) && str.toInt() > 150) {
                                    ToastUtilsNew.show(this@AuthenticationCenterActivity, "服务过的家庭不能超过150户")
                                    return
                                }
                            }
                        }
                        uploadIntroduceAttrBean.values = list

                    }
                    //普通话
                    "1" -> {
                        uploadIntroduceAttrBean.key = "mandarin"
                        val list = ArrayList<String>()
                        var check = false
                        for (dataBean1 in dataBean.data) {
                            if (dataBean1.isCheck) {
                                list.add(dataBean1.id)
                                check = true
                            }

                        }
                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请选择" + dataBean.name)
                            return
                        }
                        uploadIntroduceAttrBean.values = list

                    }
                //语言
                    "6" -> {
                        // Language is multi-select, so several ids can be collected here; save
                        // joins them with commas.
                        uploadIntroduceAttrBean.key = "language"
                        val list = ArrayList<String>()
                        var check = false
                        for (dataBean1 in dataBean.data) {
                            if (dataBean1.isCheck) {
                                list.add(dataBean1.id)
                                check = true
                            }

                        }
                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请选择" + dataBean.name)
                            return
                        }
                        uploadIntroduceAttrBean.values = list

                    }
                //人数
                    "16" -> {
                        // Radio attribute sent under the key "number"; it uses the same checked-id
                        // collection and required check.
                        uploadIntroduceAttrBean.key = "number"
                        val list = ArrayList<String>()
                        var check = false
                        for (dataBean1 in dataBean.data) {
                            if (dataBean1.isCheck) {
                                list.add(dataBean1.id)
                                check = true
                            }

                        }
                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请选择" + dataBean.name)
                            return
                        }
                        uploadIntroduceAttrBean.values = list

                    }
                    //宗教信仰
                    "20" -> {
                        // Radio attribute sent under the key "religion"; it uses the same
                        // checked-id collection and required check.
                        uploadIntroduceAttrBean.key = "religion"
                        val list = ArrayList<String>()
                        var check = false
                        for (dataBean1 in dataBean.data) {
                            if (dataBean1.isCheck) {
                                list.add(dataBean1.id)
                                check = true
                            }

                        }
                        if (dataBean.isreque == 1 && !check) {
                            ToastUtilsNew.show(this@AuthenticationCenterActivity, "请选择" + dataBean.name)
                            return
                        }
                        uploadIntroduceAttrBean.values = list

                    }

                }
            }
            saveList.add(uploadIntroduceAttrBean)
        }
        // With a photo pending, this saveList is not used. After a successful upload, the callback
        // clears waitUploadList and calls checkSaveData(false), which rebuilds the list from the
        // same model and then calls save.
        if (!waitUploadList.isEmpty()) {
            uploadFormPictore()
        } else {

            save(saveList)
        }

    }

    /**
     * 获取形象照当前已上传的照片
     */
    private fun getAuthdata() {
        // When offline, checkNetWork has already switched to the no-network view, and no request
        // is made.
        if (!checkNetWork()) {
            return
        }
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        // The sign is computed over id and uuid only, then added as its own parameter, so it must
        // be set after every other parameter.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_AUTHDATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取认证数据", content)
                // Kept in the field even when the server reports an error, so checkSaveData always
                // sees the latest response.
                val mAuthdataBean = Gson().fromJson(content, AuthdataBean::class.java)
                this@AuthenticationCenterActivity.mAuthdataBean = mAuthdataBean
                // The data is used only when status is 200 and result is 1; otherwise the server
                // message is shown as a toast.
                if (mAuthdataBean.status == 200 && mAuthdataBean.result == 1) {
                    if (mAuthdataBean.data != null) {
                        setAuthData(mAuthdataBean.data)
                    }
                } else {
                    ToastUtilsNew.show(mContext, mAuthdataBean.msg)
                }
                // Refreshes the network view after the request, so a connection lost in the
                // meantime is still shown.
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
     * 设置形象照数据
     */
    private fun setAuthData(dataBeanXX: AuthdataBean.DataBeanXX) {
        // Runs only when a photo url exists; otherwise the state label is cleared and the header
        // stays in upload mode.
        if (dataBeanXX.imphoto != null && dataBeanXX.imphoto.url != null) {
            // A non-empty url switches the header to edit mode, even when nothing is pending.
            checkUploadOrUpdate(dataBeanXX.imphoto.url)
            Glide.with(this)
                    .load(dataBeanXX.imphoto.url)
                    .apply(RequestOptions().error(R.mipmap.icon_image_error).placeholder(R.mipmap.icon_image_loading))
                    .into(findViewById<ImageView>(R.id.photo_image))
            // The review status string chooses the label: "0" pending, "1" approved, "2" rejected
            // with reasons; any other value shows no label.
            when (dataBeanXX.imphoto.status) {
                "0" -> {
                    ll_reason.visibility = View.GONE
                    tv_photo_state.text = "审核中"
                    tv_photo_state.setTextColor(Color.GRAY)
                }
                "1" -> {
                    ll_reason.visibility = View.GONE
                    tv_photo_state.text = "审核通过"
                    tv_photo_state.setTextColor(Color.parseColor("#62BE00"))
                }
                "2" -> {
                    errconList.clear()
                    if (dataBeanXX.imphoto.errcon != null) {
                        // Reasons are appended to errconList, and the reason list is then
                        // refreshed and shown.
                        errconList.addAll(dataBeanXX.imphoto.errcon)
                    }
                    ll_reason.visibility = View.VISIBLE
                    rv_photo_reason.adapter?.notifyDataSetChanged()
                    tv_photo_state.text = "审核驳回"
                    tv_photo_state.setTextColor(Color.RED)
                }
                else -> {
                    tv_photo_state.text = ""

                }
            }
        } else {
            tv_photo_state.text = ""
        }

    }

    /**
     * 形象照上传或改变
     */
    private fun uploadFormPictore() {
        // Runs no network check. Sends only the first pending photo as the "imphoto" file part,
        // together with the signed id and uuid.
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())

        showProgressDialog()
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "imphoto", File(waitUploadList[0].file.absolutePath), mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_认证接口", content)
                val resMsg = Gson().fromJson(content, MessageBean::class.java)
                if (resMsg.status == 200 && resMsg.result == 1) {
                    // The list is cleared before checkSaveData runs again; otherwise it would call
                    // this upload a second time instead of save.
                    waitUploadList.clear()
                    // false skips the photo requirement, because a photo was just uploaded.
                    checkSaveData(false)
                } else {
                    // When the upload fails, waitUploadList is kept, so the next save tries the
                    // upload again.
                    ToastUtilsNew.show(mContext, resMsg.msg)
                }
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtilsNew.show(this@AuthenticationCenterActivity, "形象照上传失败")
                LogUtils.e("content_认证接口", "失败")
                closeProgressDialog()
            }
        })

    }


    /**
     * 获取个人属性列表
     */
    private fun getDetail() {
        if (!checkNetWork()) {
            return
        }
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        // Requests the attribute definitions, with platform and type passed as fixed values that
        // are also included in the sign.
        mHashMap["platform"] = "2"
        mHashMap["type"] = "1"
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        showProgressDialog()
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_RESUME_ATTR, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(status: Int, response: String) {
                super.onSuccess(status, response)
                val userStatus = GsonUtils.getInstance().parseJson(response, GetResumeAttrBean::class.java)
                this@AuthenticationCenterActivity.mGetResumeAttrBean = userStatus
                if (userStatus.status == HttpUtils.SUCCESS_CODE && userStatus.result == 1) {
                    // The list is cleared only on success, so a failed reload keeps the rows
                    // already shown.
                    dataList.clear()
                    if (userStatus.data != null && !userStatus.data.isEmpty()) {
                        dataList.addAll(userStatus.data)
                    }

                    rv_authentication.adapter?.notifyDataSetChanged()
                    // getLast runs only after the definitions are loaded, because setLastData
                    // marks options on these objects.
                    getLast()
                } else {
                    ToastUtilsNew.show(mContext, userStatus.msg)
                }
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
     * 保存个人属性
     */
    private fun save(saveList: ArrayList<UploadIntroduceAttrBean>) {
        // Builds the form from each attribute's values joined with commas. Example: ["3","5"]
        // becomes "3,5," and the trailing comma is cut to "3,5". An empty list gives "" and the
        // key is left out.
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["platform"] = "2"
        for (uploadIntroduceAttrBean in saveList) {
            if (uploadIntroduceAttrBean.values != null) {
                var value = ""
                for (s in uploadIntroduceAttrBean.values) {
                    value = value + s + ","
                }
                if (!TextUtils.isEmpty(value)) {
                    mHashMap[uploadIntroduceAttrBean.key] = value.substring(0, value.length - 1)

                }
            }
        }
        // The sign is computed after all attribute keys are added, so it covers them.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.SAVE_RESUME_PERSONAL, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(status: Int, response: String) {
                super.onSuccess(status, response)
                val jsonObject = JSONObject(response)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    // On success, a RefreshIntroduceBean(2) is posted on EventBus before the
                    // screen closes, so subscribers can reload.
                    EventBus.getDefault().post(RefreshIntroduceBean(2))
                    ToastUtilsNew.show(this@AuthenticationCenterActivity, "上传成功")
                    finish()
                } else {
                    ToastUtilsNew.show(this@AuthenticationCenterActivity, jsonObject.getString("msg"))
                }
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                ToastUtilsNew.show(this@AuthenticationCenterActivity, error.message)
                closeProgressDialog()
            }
        })
    }

    /**
     * 获取上次保存的个人属性
     */
    private fun getLast() {
        // Loads the values saved last time; on failure it only closes the dialog and shows no
        // message.
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean.data.id
        mHashMap["uuid"] = mLoginBean.data.uuid
        mHashMap["platform"] = "2"
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign
        LogUtils.e("mHashMap", mHashMap.toString())
        showProgressDialog()
        MyOKHttpclient.postReq(mContext, HttpUtils.GET_RESUME_PERSONAL, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(status: Int, response: String) {
                super.onSuccess(status, response)
                val jsonObject = JSONObject(response)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    // Parsed only after the raw JSON passes the status and result check.
                    val resumePersonalBean = GsonUtils.getInstance().parseJson(response, GetResumePersonalBean::class.java)
                    setLastData(resumePersonalBean.data)
                }
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable) {
                super.onFailure(error)
                closeProgressDialog()
            }
        })
    }

    /**
     * 同步上一次保存的个人属性
     */
    private fun setLastData(dataBean: GetResumePersonalBean.DataBean) {
        // Restores earlier answers into the loaded definitions. Single-value fields check the
        // option whose id equals the saved id; language checks each saved id; input fields copy
        // the saved text into content.
        if (mGetResumeAttrBean == null) {
            return
        }
        for (dataBeanX in mGetResumeAttrBean!!.data) {
            if (dataBeanX.id != null) {
                when (dataBeanX.id) {
                //政治面貌 RADIO
                    "30" -> {

                        if (!TextUtils.isEmpty(dataBean.politics)) {
                            for (secBean in dataBeanX.data) {
                                if (secBean.id == dataBean.politics) {
                                    secBean.isCheck = true
                                }
                            }
                        }

                    }
                    //工作年限
                    "35" -> {
                        if (!TextUtils.isEmpty(dataBean.work)) {
                            // Input rows show content when they are bound, so the saved year count
                            // appears in the field.
                            dataBeanX.content = dataBean.work
                        }
                    }
                    //服务过的家庭数
                    "36" -> {
                        if (!TextUtils.isEmpty(dataBean.family)) {
                            dataBeanX.content = dataBean.family
                        }

                    }
                    //普通话
                    "1" -> {
                        if (!TextUtils.isEmpty(dataBean.mandarin)) {
                            for (secBean in dataBeanX.data) {
                                if (secBean.id == dataBean.mandarin) {
                                    secBean.isCheck = true
                                }
                            }
                        }

                    }
                //语言
                    "6" -> {
                        // Language is saved as a list, so every saved id is matched against the
                        // options.
                        if (dataBean.language != null) {
                            for (str in dataBean.language) {
                                for (secBean in dataBeanX.data) {
                                    if (secBean.id == str) {
                                        secBean.isCheck = true
                                    }
                                }
                            }

                        }

                    }
                //人数
                    "16" -> {
                        if (!TextUtils.isEmpty(dataBean.number)) {
                            for (secBean in dataBeanX.data) {
                                if (secBean.id == dataBean.number) {
                                    secBean.isCheck = true
                                }
                            }
                        }
                    }
                //宗教信仰
                    "20" -> {
                        if (!TextUtils.isEmpty(dataBean.religion)) {
                            for (secBean in dataBeanX.data) {
                                if (secBean.id == dataBean.religion) {
                                    secBean.isCheck = true
                                }
                            }
                        }

                    }


                }

            }
            // Called after each attribute, so the rows redraw with the restored checks and
            // content.
            rv_authentication.adapter?.notifyDataSetChanged()
        }

    }

    /**
     * 更改信息弹窗
     */
    private fun showSelectDialog() {
        // Asks for confirmation before the photo is changed; cancel does nothing, and only the
        // confirm button goes on to the photo prompt.
        DialogUtils(mContext).builder().setTitle("修改").setMsg("修改会影响审核，确认修改？").setCancleButton("取消") {

        }.setMakesureButton("确定") {
            showImageDialog()
        }.show()

    }

    /**
     * 点击背景变淡弹框
     */
    private fun showImageDialog() {
        // 利用layoutInflater获得View
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A full-screen prompt layout shown as a focusable popup over the whole window.
        val view = inflater.inflate(R.layout.dialog_photo_prompt_form, null)
        view.setBackgroundColor(Color.parseColor("#10FFFFFF"))
        val mPopWindow = PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        // Focusable, so the popup takes touches and key events while it is shown.
        mPopWindow.isFocusable = true
        mPopWindow.setBackgroundDrawable(ColorDrawable(-0x50000000))
        //设置所要出现的位置
        mPopWindow.showAtLocation(window.decorView,
                Gravity.BOTTOM, 0, 0)
        // A tap anywhere on the prompt dismisses it and opens the album/camera picker.
        val allPop = view.findViewById<RelativeLayout>(R.id.all_pop)
        allPop.setOnClickListener {
            mPopWindow.dismiss()
            showPhotoPopup()
        }
    }

    /**
     * 上传照片弹框
     */
    private fun showPhotoPopup() {
        // Bottom sheet offering album, camera or cancel. While it is shown, the window is dimmed
        // to 0.5 alpha.
        val contentView = View.inflate(mContext, R.layout.layout_bottom_dialog, null)
        val tv_album = contentView.findViewById<TextView>(R.id.tv_album)
        val tv_camera = contentView.findViewById<TextView>(R.id.tv_camera)
        val tv_cancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        mPopupWindow = PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // A background drawable is set together with isOutsideTouchable, so a touch outside closes
        // the popup.
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable())
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isFocusable = true
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        // The dismiss listener restores full alpha, whichever way the popup is closed.
        mPopupWindow!!.setOnDismissListener {
            val lp1 = window.attributes
            lp1.alpha = 1f
            window.attributes = lp1
        }
        mPopupWindow!!.animationStyle = R.style.main_menu_photo_anim
        mPopupWindow!!.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)

        // Album and camera start the picker with request code 900, which onActivityResult matches.
        // Every tap then closes the popup.
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.tv_album//             选择图片
                -> PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewImage(false)// 是否可预览图片
                        .enableCrop(true)// 是否裁剪
                        .withAspectRatio(100, 118)// 裁剪比例
                        .compress(true)// 是否压缩
                        .synOrAsy(false)//同步true或异步false 压缩
                        .cropCompressQuality(60)
                        .forResult(900) //结果回调onActivityResult code
                R.id.tv_camera//            拍照
                -> PictureSelector.create(this).openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .enableCrop(true)// 是否裁剪
                        .withAspectRatio(100, 118)// 裁剪比例
                        .compress(true)// 是否压缩
                        .synOrAsy(false)//同步true或异步false 压缩
                        .cropCompressQuality(60)
                        .forResult(900) //结果回调onActivityResult code
                R.id.tv_cancel//            取消
                -> closePopupWindow()
            }
            // For cancel this is a second call, which does nothing because mPopupWindow is already
            // null.
            closePopupWindow()
        }
        tv_album.setOnClickListener(listener)
        tv_camera.setOnClickListener(listener)
        tv_cancel.setOnClickListener(listener)
    }


    /**
     * Dismisses only a showing popup and then drops the reference, so repeated calls do nothing.
     */
    private fun closePopupWindow() {
        if (mPopupWindow != null && mPopupWindow!!.isShowing) {
            mPopupWindow!!.dismiss()
            mPopupWindow = null
        }
    }

    /**
     * 图片选择结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and the earlier pending photo stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                900 -> {// 图片选择结果回调
                    // compressPath is used because both picker paths enable compression.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && !selectList.isEmpty()) {
                        // A new pick replaces any earlier pending photo.
                        waitUploadList.clear()
                        for (media in selectList) {
                            waitUploadList.add(PhotoBean("", File(media.compressPath), media.compressPath))
                        }
                        // Previews the local file right away; the server copy is replaced only
                        // when the user saves.
                        Glide.with(this)
                                .load(waitUploadList[0].file)
                                .into(findViewById<ImageView>(R.id.photo_image))
                        // An empty url together with a now non-empty waitUploadList switches the
                        // header to edit mode.
                        checkUploadOrUpdate("")

                    }

                }
            }
        }
    }

    /**
     * Switches between the no-network view and the content, then returns the connection state,
     * checked a second time.
     */
    private fun checkNetWork(): Boolean {
        // The null check covers calls made before the layout is set or after the views are gone.
        if (ll_no_network != null) {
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

    /**
     * 修改图片上传显示
     */
    private fun checkUploadOrUpdate(url: String?) {
        // Upload mode appears only when no photo is pending and no url exists. Example: a server
        // url with nothing pending still shows edit mode.
        if (waitUploadList.isEmpty() && TextUtils.isEmpty(url)) {//上传
            tv_upload_head_pic.visibility = View.VISIBLE
            ll_edit_head_pic.visibility = View.GONE
        } else {//修改
            tv_upload_head_pic.visibility = View.GONE
            ll_edit_head_pic.visibility = View.VISIBLE
        }
    }


}
