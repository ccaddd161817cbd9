/*
 * Shows a worker's current health certificate and lets them submit a replacement photo for review.
 * initData reads the certificate from the intent's "data" extra, puts it into waitUploadList as a
 * remote entry and shows its review status; setAdapter then renders that list. Tapping an entry or
 * the add button opens a prompt overlay, then a bottom sheet that starts PictureSelector with
 * request code 2000. onActivityResult replaces the list with the picked local file. Confirm sends
 * only local entries through uploadImg, one at a time, then posts a refresh event and finishes.
 */
package com.velnodex.worker.ui.activity.introduce

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.AuthdataBean
import com.velnodex.worker.bean.MessageBean
import com.velnodex.worker.bean.PhotoBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_upload_certificate.*
import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 保姆上传健康证
 */
class UploadHealthCertificateActivity : BaseActivity() {
    /**
     * Certificate passed in by the caller; stays null when the "data" extra is absent, in which
     * case the list starts empty.
     */
    private var healthData: AuthdataBean.DataBeanXX.HealthpicBean? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Backing list for the adapter, which keeps a reference to this same list, so it is changed in
     * place and then notified. It holds either the existing remote photo (isUrl true) or freshly
     * picked local files.
     */
    private var waitUploadList = ArrayList<PhotoBean>()
    /**
     * Maximum number of entries; checkPicCount hides the add button once the size reaches it, e.g.
     * one existing remote photo gives 1 >= 1, so the button is hidden.
     */
    private var uploadSum = 1

    override fun initView() {
        setContentView(R.layout.activity_upload_certificate)
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.WHITE)
                .init()
        // The status bar is made transparent, so this spacer is sized to its height to keep the
        // title below it.
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        rv_certificate.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        tv_title_middle.text = "健康认证"
        healthData = intent.getSerializableExtra("data") as AuthdataBean.DataBeanXX.HealthpicBean?
        healthData?.data?.run {
            if (!TextUtils.isEmpty(url)) {
                // The remote entry stores the url as its path with isUrl true; an empty url adds
                // nothing and leaves the status label as laid out.
                waitUploadList.add(PhotoBean("", url, true, status, errcon))
                // Status codes: "0" pending, "1" approved, "2" rejected; any other value leaves
                // the label untouched.
                when (status) {
                    "0" -> {
                        tv_health_status.text = "审核中"
                        tv_health_status.setTextColor(Color.GRAY)
                    }
                    "1" -> {
                        tv_health_status.text = "审核通过"
                        tv_health_status.setTextColor(resources.getColor(R.color.green_text))
                        // An approved certificate cannot be resubmitted, so the confirm button is
                        // removed.
                        tv_confirm.visibility = View.GONE
                        tv_cate_name.text = "健康认证"
                    }
                    "2" -> {
                        tv_health_status.text = "审核驳回"
                        tv_health_status.setTextColor(Color.RED)
                    }
                }
            }
        }
        // Must run after the list is seeded so the add button reflects the existing photo.
        checkPicCount()
        setAdapter()
    }

    private fun setAdapter() {
        rv_certificate.adapter = object : SuperAdapter<PhotoBean>(this@UploadHealthCertificateActivity, waitUploadList, R.layout.item_introduce_certificate) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: PhotoBean) {
                // Local entries load from the File, remote entries from the path string.
                if (!item.isUrl) {
                    Glide.with(this@UploadHealthCertificateActivity).load(item.file).into(holder.findViewById(R.id.iv_certificate) as ImageView)
                } else {
                    Glide.with(this@UploadHealthCertificateActivity).load(item.path).into(holder.findViewById(R.id.iv_certificate) as ImageView)
                }
                // Rejected entries show a nested list of the reason strings in item.reason;
                // visibility is set in both branches because item views are recycled.
                if (item.status == "2") {
                    holder.setVisibility(R.id.rv_certificate_reason, View.VISIBLE)
                    (holder.findViewById(R.id.rv_certificate_reason) as RecyclerView).layoutManager = LinearLayoutManager(this@UploadHealthCertificateActivity)
                    (holder.findViewById(R.id.rv_certificate_reason) as RecyclerView).adapter = object : SuperAdapter<String>(this@UploadHealthCertificateActivity, item.reason, R.layout.item_reason) {
                        override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                            holder.setText(R.id.reason_text, item)
                        }
                    }
                } else {
                    holder.setVisibility(R.id.rv_certificate_reason, View.GONE)
                }
                // Only non-approved entries can be tapped to start a replacement, and only they
                // show the hint text.
                if (item.status != "1"){
                    holder.itemView.setOnClickListener { showDialogFormHealth()}
                    holder.setVisibility(R.id.health_text,View.VISIBLE)
                }else{
                    holder.setVisibility(R.id.health_text,View.GONE)
                }
            }
        }
    }

    private fun checkPicCount() {
        if (waitUploadList.size >= uploadSum) {
            iv_add_certificate.visibility = View.GONE
        } else {
            iv_add_certificate.visibility = View.VISIBLE
        }
    }


    override fun setListener() {
        ll_title_back.setOnClickListener { finish() }
        tv_confirm.setOnClickListener {
            // With healthData null and nothing picked, there is nothing to send.
            if (waitUploadList.isEmpty()){
                ToastUtils.show(this, "内容没有修改，不可提交")
                return@setOnClickListener
            }
            // Only local entries (isUrl false) are new; if the list holds just the existing remote
            // photo, nothing has changed and the second toast is shown.
            val uploadList = arrayListOf<PhotoBean>()
            waitUploadList.forEach {
                if (!it.isUrl)
                    uploadList.add(it)
            }
            if (uploadList.isEmpty()){
                ToastUtils.show(this, "内容没有修改，不可提交")
                return@setOnClickListener
            }
            // uploadImg consumes this copy, removing entries as they succeed, so waitUploadList
            // itself is not altered.
            uploadImg(uploadList)
        }
        iv_add_certificate.setOnClickListener { showDialogFormHealth()}
    }

    /**
     * Uploads the first entry's file as the "healthpic" field together with signed id and uuid
     * parameters, and recurses on success until the list is empty. Then it posts
     * RefreshIntroduceBean(4), shows a toast and finishes. The caller must pass a non-empty list,
     * because the first element is read directly.
     */
    fun uploadImg(phptoBeanList: ArrayList<PhotoBean>) {
        val map = HashMap<String, String>()
        map["id"] = mLoginBean.data.id
        map["uuid"] = mLoginBean.data.uuid
        // The sign is computed over id and uuid only, before it is itself added to the map.
        val sign = SignUtil.getInstance().getSign(map)
        map["sign"] = sign
        showProgressDialog()
        MyOKHttpclient.uploadFile(HttpUtils.SET_AUNTAUTH, "healthpic", phptoBeanList[0].file, map, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val messageBean = Gson().fromJson(content, MessageBean::class.java)
                // Success needs both status 200 and result 1; otherwise the server message is
                // shown and the remaining files are not sent.
                if (messageBean.status == 200 && messageBean.result == 1) {
                    // For two files, the first success leaves one and triggers another upload; the
                    // second success leaves zero and finishes the screen.
                    phptoBeanList.remove(phptoBeanList[0])
                    if (phptoBeanList.size != 0) {
                        uploadImg(phptoBeanList)
                    } else {
                        EventBus.getDefault().post(RefreshIntroduceBean(4))
                        ToastUtils.show(this@UploadHealthCertificateActivity, "上传成功")
                        finish()
                    }
                } else {
                    ToastUtils.show(this@UploadHealthCertificateActivity, messageBean.msg)
                }
                // Runs after every response, including one that has just started the next
                // recursive upload.
                closeProgressDialog()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                ToastUtils.show(this@UploadHealthCertificateActivity, e.message)
                closeProgressDialog()
            }
        })

    }

    /**
     * Bottom sheet offering album, camera or cancel; the activity window is dimmed to alpha 0.5
     * while it shows and restored to 1.0 by the dismiss listener.
     */
    private fun showPhotoPopup() {
        val contentView = View.inflate(mContext, R.layout.layout_bottom_dialog, null)
        val tvAlbum = contentView.findViewById<View>(R.id.tv_album) as TextView
        val tvCamera = contentView.findViewById<View>(R.id.tv_camera) as TextView
        val tvCancel = contentView.findViewById<View>(R.id.tv_cancel) as TextView
        mPopupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Gives the popup a transparent background; together with the outside-touchable and
        // focusable flags, this lets taps outside dismiss it.
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isFocusable = true
        val layoutParams = window.attributes
        layoutParams.alpha = 0.5f
        window.attributes = layoutParams
        mPopupWindow!!.setOnDismissListener {
            val windowBottom = window.attributes
            windowBottom.alpha = 1.0f
            window.attributes = windowBottom
        }
        mPopupWindow!!.animationStyle = R.style.main_menu_photo_anim
        //设置位置
        mPopupWindow!!.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.tv_album -> {
                    // Single-image gallery pick with compression; the result arrives in
                    // onActivityResult under request code 2000.
                    PictureSelector.create(this@UploadHealthCertificateActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .compress(true)
                            .synOrAsy(false)
                            .cropCompressQuality(60)
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(2000)
                }
                R.id.tv_camera -> {
                    // The camera path uses the same request code, so both sources are handled by
                    // one branch.
                    PictureSelector.create(this@UploadHealthCertificateActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)
                            .synOrAsy(false)
                            .cropCompressQuality(60)
                            .forResult(2000)
                }
                R.id.tv_cancel -> {
                    closePopupWindow()
                }
            }
            // Runs after every button, so the sheet always closes; for cancel the second call does
            // nothing because closePopupWindow checks isShowing.
            closePopupWindow()
        }
        tvAlbum.setOnClickListener(listener)
        tvCancel.setOnClickListener(listener)
        tvCamera.setOnClickListener(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers or other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && !selectList.isEmpty()) {
                // Picked files replace every entry, including the remote photo, so confirm then
                // finds exactly the new local file to upload; an empty selection leaves the list
                // unchanged.
                waitUploadList.clear()
                for (localMedia in selectList) {
                    // Uses compressPath, which the picker fills because compress(true) was
                    // requested.
                    val filePath = File(localMedia.compressPath)
                    waitUploadList.add(PhotoBean("", filePath, localMedia.compressPath))
                }
            }
            // The list was changed in place, so the adapter only needs notifying.
            rv_certificate.adapter?.notifyDataSetChanged()
            checkPicCount()
        }
    }

    /**
     * Full-screen overlay showing a sample certificate image; tapping its all_pop container
     * dismisses it and opens the photo bottom sheet. The popup is held only locally, not in a
     * field.
     */
    fun showDialogFormHealth() {
        val systemService = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater
        val conentView = systemService.inflate(R.layout.dialog_idcard_prompt, null)
        conentView.findViewById<ImageView>(R.id.health_image).setImageResource(R.mipmap.health_certificate_icon)
        conentView.setBackgroundColor(Color.parseColor("#10FFFFFF"))
        val popupWindow = PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(-0x50000000))
        popupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        (conentView.findViewById<View>(R.id.all_pop) as LinearLayout).setOnClickListener {
            popupWindow.dismiss()
            showPhotoPopup()
        }
    }

    /**
     * Dismisses the bottom sheet and clears the field, but only when it is currently showing.
     */
    private fun closePopupWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
                mPopupWindow = null
            }
        }
    }
}
