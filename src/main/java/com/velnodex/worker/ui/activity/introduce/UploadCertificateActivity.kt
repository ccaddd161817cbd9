/*
 * Shows the certificate pictures for one service category, lets the user add or delete them, and
 * uploads the newly added ones. initData fills waitUploadList from the DataBeanX passed in the
 * intent, binds it to the list, and sets the prompt texts for the category. The add button opens a
 * notice dialog, then a bottom popup, then PictureSelector, and onActivityResult appends the
 * chosen photo. The confirm button collects the local photos, and uploadImg sends them one request
 * at a time, posting a RefreshIntroduceBean and finishing after the last one succeeds.
 * checkPicCount runs after every change to waitUploadList.
 */
package com.velnodex.worker.ui.activity.introduce

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.MessageBean
import com.velnodex.worker.bean.PhotoBean
import com.velnodex.worker.bean.QuadataBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.DialogUploadSimpleUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.ToastUtilsNew
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_upload_certificate.*
import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus

class UploadCertificateActivity : BaseActivity() {

    /**
     * Category id from the "cateId" extra. It chooses the prompt texts and is sent as "cateid"
     * with every upload.
     */
    private var cateId: String? = null
    /**
     * Server-side pictures for this category, read from the "data" extra. It may be null, and then
     * the list starts empty.
     */
    private var dataBean: QuadataBean.DataBeanX? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Single source for the adapter: server pictures (isUrl true) and locally picked photos share
     * this list, and isUrl tells them apart.
     */
    var waitUploadList= ArrayList<PhotoBean>()
    /**
     * Picture limit. At 10 items the add button is hidden; at 9 it shows again.
     */
    private var uploadSum:Int=10

    override fun initView() {
        setContentView(R.layout.activity_upload_certificate)
        val act = this
        ImmersionBar.with(act)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.WHITE)
                .init()
        // Sizes the spacer view to the status bar height, because the bar is made transparent
        // above and content would otherwise sit under it.
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(act)
        rv_certificate.layoutManager= LinearLayoutManager(this)
    }

    override fun initData() {
        tv_title_middle.text="证书上传"
        cateId = intent.getStringExtra("cateId")
        // A missing extra gives null, and the null checks below then skip filling the list.
        dataBean = intent.getSerializableExtra("data")as QuadataBean.DataBeanX?
        if (dataBean!=null){
            if (dataBean!!.data!=null){
                tv_cate_name.text="请上传"+dataBean!!.name
                for (data in dataBean!!.data){
                    // Server pictures are marked isUrl true, so deleting one goes through
                    // deletePic and uploading skips it.
                    waitUploadList.add(PhotoBean(data.id,data.url,true,data.status,data.errcon))
                }
            }
        }
        // Binds the adapter before checkPicCount so the list and the add button reflect the same
        // starting contents.
        setAdapter()
        // Only these four category ids get the extra prompt lines. Any other id keeps the layout's
        // default prompt and leaves the second and third lines as the layout sets them.
        if (cateId=="9"){
            prompt_text.text = "1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。"
            prompt_two_text.visibility = View.VISIBLE
            prompt_two_text.text = "2、推荐证书种类：家政服务员（初级、中级、高级）"
            prompt_three_text.visibility = View.VISIBLE
            prompt_three_text.text = "3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）"
        }else if (cateId=="8"){
            prompt_text.text = "1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。"
            prompt_two_text.visibility = View.VISIBLE
            prompt_two_text.text = "2、推荐证书种类：母婴护理师、育婴师、催乳师、营养师、产后恢复师等"
            prompt_three_text.visibility = View.VISIBLE
            prompt_three_text.text = "3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）"
        }else if (cateId=="10"){
            prompt_text.text = "1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。"
            prompt_two_text.visibility = View.VISIBLE
            prompt_two_text.text = "2、推荐证书种类：催乳师、营养师、产后恢复师等。"
            prompt_three_text.visibility = View.VISIBLE
            prompt_three_text.text = "3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）"
        }else if (cateId=="11"){
            prompt_text.text = "1、上传相关资质证书可以增加高薪订单几率，并且在雇主选择中取得更多优势。"
            prompt_two_text.visibility = View.VISIBLE
            prompt_two_text.text = "2、推荐证书种类：育婴师、母婴护理师、营养师等。"
            prompt_three_text.visibility = View.VISIBLE
            prompt_three_text.text = "3、请勿上传与资质证书无关图片（如健康证、身份证、形象照以及其他非证书图片）"
        }
        checkPicCount()
    }

    private fun setAdapter() {
        // The adapter holds waitUploadList itself, not a copy, so changes to the list show after a
        // notifyDataSetChanged call.
        rv_certificate.adapter=object : SuperAdapter<PhotoBean>(this,waitUploadList,R.layout.item_introduce_certificate){
            override fun onBind(holder: SuperViewHolder?, viewType: Int, layoutPosition: Int, item: PhotoBean) {
                holder!!.setVisibility(R.id.health_text,View.GONE)
                // Local photos load from their File and server pictures from their path string.
                if (!item.isUrl) Glide.with(this@UploadCertificateActivity).load(item.file).into(holder.findViewById(R.id.iv_certificate) as ImageView)
                else Glide.with(this@UploadCertificateActivity).load(item.path).into(holder.findViewById(R.id.iv_certificate) as ImageView)
                // Status "2" shows the nopass block and fills a nested list with item.reason. Any
                // other status hides the block, which matters because recycled rows would
                // otherwise keep it.
                if(item.status=="2")
                {
                    holder.setVisibility(R.id.nopass,View.VISIBLE)
                    with(holder.findViewById(R.id.rv_certificate_reason)as RecyclerView)
                    {
                        layoutManager= LinearLayoutManager(this@UploadCertificateActivity)
                        adapter=object :SuperAdapter<String>(this@UploadCertificateActivity,item.reason,R.layout.item_reason){
                            override fun onBind(holder: SuperViewHolder?, viewType: Int, layoutPosition: Int, item: String) {
                                holder!!.setText(R.id.reason_text,item)
                            }
                        }
                    }
                }
                else
                    holder.setVisibility(R.id.nopass,View.GONE)

                holder.setVisibility(R.id.iv_delete_certificate,View.VISIBLE)
                // Deleting behaves differently by origin: server pictures wait for the delete
                // request, while local photos are dropped at once by their adapter position.
                holder.setOnClickListener(R.id.iv_delete_certificate,object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        if (item.isUrl)
                            deletePic(item)
                        else
                        {
                            val position = holder.adapterPosition
                            if (position != RecyclerView.NO_POSITION)
                                waitUploadList.removeAt(position)
                        }
                        // For a server picture the list is still unchanged here. The row
                        // disappears only when deletePic's success handler removes it and
                        // refreshes again.
                        notifyDataSetChanged()
                        checkPicCount()
                    }
                })
            }

        }
    }
    fun checkPicCount(){
        if (waitUploadList.size>=uploadSum)
            iv_add_certificate.visibility=View.GONE
        else iv_add_certificate.visibility=View.VISIBLE
    }
    fun deletePic(photoBean:PhotoBean){
        // The id and uuid from the login plus the picture id are signed by SignUtil, and the
        // signature is added as "sign" after it is computed, so it is not part of its own input.
        val paramMap = HashMap<String, String>()
        paramMap["id"] = mLoginBean.data.id
        paramMap["uuid"] = mLoginBean.data.uuid
        paramMap["picid"] = photoBean.id
        val sign = SignUtil.getInstance().getSign(paramMap)
        paramMap["sign"] = sign
        showProgressDialog()
        MyOKHttpclient.post(mContext,HttpUtils.DEL_TESTATION_PICTURE,paramMap,object :JsonResponseHandler(){
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val quadataBean = Gson().fromJson(content, QuadataBean::class.java)!!
                // Both status 200 and result 1 are needed for success. Otherwise the server
                // message is shown and the picture stays in the list.
                if (quadataBean.status==200&&quadataBean.result==1)
                {
                    // Removes by the bean captured when the row was bound, not by position, so
                    // rows that shifted meanwhile do not matter.
                    waitUploadList.remove(photoBean)
                    rv_certificate.adapter?.notifyDataSetChanged()
                    checkPicCount()
                    // Tells other screens that the certificate data changed, since this deletion
                    // already took effect on the server.
                    EventBus.getDefault().post(RefreshIntroduceBean(4))
                }
                else
                    ToastUtilsNew.show(mContext,quadataBean.msg)
                // The progress dialog closes on both outcomes of a parsed response and also in
                // onFailure.
                closeProgressDialog()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                closeProgressDialog()
            }
        })
    }

    override fun setListener() {
        ll_title_back.setOnClickListener { finish() }
        // The notice dialog comes first, and its button opens the photo source popup.
        iv_add_certificate.setOnClickListener {
            DialogUploadSimpleUtils(mContext).builder().setTitle("").setMsg("图片必须清晰完整，保证真实有效").setButtonClick("去上传", View.OnClickListener {
                showPhotoPopup()
            }).show()
        }
        // An empty list and a list holding only server pictures both count as unchanged. Example:
        // two server pictures and no new photos gives an empty local list and the toast.
        tv_confirm.setOnClickListener {
            if (waitUploadList.isEmpty())
                ToastUtilsNew.show(this, "内容没有修改，不可提交")
            else
            {
                // The local photos go into a separate list that uploadImg consumes, and each
                // photo leaves waitUploadList once its upload succeeds.
                val list= ArrayList<PhotoBean>()
                for (bean in waitUploadList)
                {
                    if (!bean.isUrl)
                        list.add(bean)
                }
                if (list.isEmpty())
                {
                    ToastUtilsNew.show(this, "内容没有修改，不可提交")
                }
                else uploadImg(list)
            }
        }
    }

    /**
     * Uploads the head of photoBeanList as "cert_pic". On success it removes the head and calls
     * itself again, so three photos make three requests in sequence, and the list is empty after
     * the third. The progress dialog stays open across the whole chain.
     */
    fun uploadImg(photoBeanList: ArrayList<PhotoBean>){
        val paramMap = HashMap<String, String>()
        paramMap["id"] = mLoginBean.data.id
        paramMap["uuid"] = mLoginBean.data.uuid
        // Requires the cateId extra; the request cannot be built without it.
        paramMap["cateid"] = cateId!!
        val sign = SignUtil.getInstance().getSign(paramMap)
        paramMap["sign"] = sign
        showProgressDialog()
        MyOKHttpclient.uploadFile(HttpUtils.SET_QUAAUTH, "cert_pic", photoBeanList[0].file, paramMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val messageBean = Gson().fromJson(content, MessageBean::class.java)
                // On a rejected upload the chain stops, and the photos not yet sent stay in
                // photoBeanList without being retried.
                if (messageBean.status == 200&&messageBean.result==1)
                {
                    waitUploadList.remove(photoBeanList[0])
                    rv_certificate.adapter?.notifyDataSetChanged()
                    checkPicCount()
                    photoBeanList.remove(photoBeanList[0])
                    if (photoBeanList.size!=0)
                        uploadImg(photoBeanList)
                    else
                    {
                        // Runs only after the last photo succeeds. It refreshes listeners,
                        // confirms to the user, and closes this screen.
                        EventBus.getDefault().post(RefreshIntroduceBean(4))
                        ToastUtilsNew.show(this@UploadCertificateActivity,"上传成功")
                        closeProgressDialog()
                        finish()
                    }
                }else
                {
                    closeProgressDialog()
                    ToastUtilsNew.show(this@UploadCertificateActivity,messageBean.msg)
                }
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(this@UploadCertificateActivity,error!!.message)
                closeProgressDialog()
            }
        })
    }


    /**
     * Builds a new bottom popup on each call and keeps it in mPopupWindow, so closePopupWindow can
     * dismiss it from the click listener.
     */
    fun showPhotoPopup() {
        val view = View.inflate(mContext, R.layout.layout_bottom_dialog, null)
        val tv_album: TextView = view.findViewById(R.id.tv_album)
        val tv_camera: TextView = view.findViewById(R.id.tv_camera)
        val tv_cancel: TextView = view.findViewById(R.id.tv_cancel)
        mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
        mPopupWindow?.setOutsideTouchable(true)
        mPopupWindow?.setFocusable(true)
        // Dims the activity window to half opacity while the popup is open. The dismiss listener
        // restores full opacity, including when the popup is closed by an outside touch.
        val layoutParams = window.attributes
        layoutParams.alpha = 0.5f
        window.attributes = layoutParams
        mPopupWindow?.setOnDismissListener {
            val layoutParams = window.attributes
            layoutParams.alpha = 1f
            window.attributes = layoutParams
        }
        mPopupWindow?.setAnimationStyle(R.style.main_menu_photo_anim)
        mPopupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        // Gallery and camera both return with request code 2000, which onActivityResult checks.
        // Gallery picking is limited to one image.
        val listener = View.OnClickListener { v ->
            when (v.getId()) {
                R.id.tv_album -> PictureSelector.create(this) //相册
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)//可选择图片的数量
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .compress(true)// 是否压缩
                        .synOrAsy(false) //同步true或异步false 压缩
                        .cropCompressQuality(60)// 裁剪压缩质量
                        .selectionMode(PictureConfig.SINGLE)//单选模式
                        .forResult(2000)//结果回调onActivityResult code
                R.id.tv_camera -> {//跳转拍摄界面
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .compress(true)// 是否压缩
                            .synOrAsy(false) //同步true或异步false 压缩
                            .cropCompressQuality(60)// 裁剪压缩质量
                            .forResult(2000)
                }
                R.id.tv_cancel -> closePopupWindow()
            }
            // Closes the popup after any of the three buttons. closePopupWindow clears
            // mPopupWindow only while it is showing, so calling it again does nothing.
            closePopupWindow()
        }
        tv_album.setOnClickListener(listener)
        tv_camera.setOnClickListener(listener)
        tv_cancel.setOnClickListener(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored, and the list is left as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            var selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && selectList.isNotEmpty()) {
                for (media in selectList) {
                    // Each pick is added under an empty id with its compressed file, which is what
                    // uploadImg later sends.
                    waitUploadList.add(PhotoBean("", File(media.compressPath), media.compressPath))
                }
            }
            rv_certificate.adapter?.notifyDataSetChanged()
            // Rechecks the limit, so picking the tenth photo hides the add button.
            checkPicCount()
        }
    }
    /**
     * 关闭popupWindow
     */
    private fun closePopupWindow() {
        // Clears the reference only after dismissing, so a new popup can replace it the next time
        // showPhotoPopup runs.
        if (null != mPopupWindow) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
                mPopupWindow = null
            }
        }
    }
}
