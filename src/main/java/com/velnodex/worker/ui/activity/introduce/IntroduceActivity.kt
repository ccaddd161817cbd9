/*
 * Shows the worker's own résumé page with these sections: completeness score, ID card and head
 * photo review, personal details, order intention, certificates, self-introduction media, work
 * history, family and training. The lists are handed to adapters once, and each server response
 * clears and refills its list in place, then toggles the section's visibility, score hint and
 * rejection-reason rows. getData starts nine independent signed POST requests whose callbacks can
 * arrive in any order. getAuthdata and getQuaData both append to credentialsPicList and
 * tv_certificate_reason, so callers clear both before asking again. RefreshIntroduceBean events
 * from the editing screens reload single sections, and checkNetWork switches between the content
 * and a no-network panel around every request.
 */
package com.velnodex.worker.ui.activity.introduce

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ProgressBar

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velnodex.worker.R
import com.velnodex.worker.base.BaseActivity
import com.velnodex.worker.bean.AuntDetailBean
import com.velnodex.worker.bean.AuthdataBean
import com.velnodex.worker.bean.GetAuthInfoBean
import com.velnodex.worker.bean.GetAuthScoreBean
import com.velnodex.worker.bean.GetListFamilyBean
import com.velnodex.worker.bean.GetListTrainBean
import com.velnodex.worker.bean.GetListWorkBean
import com.velnodex.worker.bean.GetServiceListBean
import com.velnodex.worker.bean.QuadataBean
import com.velnodex.worker.bean.RefreshIntroduceBean
import com.velnodex.worker.bean.ShareBean
import com.velnodex.worker.bean.UserInfoBean
import com.velnodex.worker.data.AppConfig
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.ui.activity.LoadUrlActivity
import com.velnodex.worker.ui.activity.SchoolDetailActivity
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.NetworkUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StringUtils
import com.velnodex.worker.utils.ToastUtilsNew
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_introduce.*

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Screen state lives in the list fields below. setAdapter passes each list to its adapter once,
 * and afterwards the lists are only cleared and refilled, never reassigned, so the adapters keep
 * reading the current contents after notifyDataSetChanged.
 */
class IntroduceActivity : BaseActivity() {
    /**
     * Holds the last successful getAuthdata response and stays null until one arrives. getAuthInfo
     * reads its ID card status to decide whether name and age may be shown, and the ID card row
     * passes it to LoadIDCardActivity, which gets null before the first response.
     */
    private var mAuthdataBean: AuthdataBean? = null
    /**
     * Set only by a successful getAuthInfo response. The preview share listener installed by
     * setIdCardAuth reads it when clicked, so it sees whichever response arrived last.
     */
    var mGetAuthInfoBean: GetAuthInfoBean? = null
    /**
     * Label and value rows for the personal details list, rebuilt from empty on every successful
     * getAuthInfo response.
     */
    private var auntMsgList: ArrayList<AuntDetailBean> = ArrayList()
    /**
     * Order intention rows. Index 0 is the intention name row, carrying the service id, category
     * id and units_id. The edit button reads those back as extras.
     */
    private var intentionList: ArrayList<AuntDetailBean> = ArrayList()
    private var workList: ArrayList<GetListWorkBean.DataBean> = ArrayList()
    private var familyList: ArrayList<GetListFamilyBean.DataBean> = ArrayList()
    private var trainList: ArrayList<GetListTrainBean.DataBean> = ArrayList()
    /**
     * Self-introduction media. When the user has a video cover, it is entered first as a video
     * item, followed by the photos from the server.
     */
    private var picList: ArrayList<UserInfoBean.DataBean.PicdataBean> = ArrayList()
    /**
     * Names of uploaded certificates. getQuaData adds one per named certificate, and getAuthdata
     * adds the health certificate entry, so both must be cleared together before reloading.
     */
    private var credentialsPicList: ArrayList<String> = ArrayList()
    /**
     * Category name of the first service from getIntention, used in the share title and
     * description. An empty service list does not reset it, so the previous value stays.
     */
    var cateName: String? = null

    /**
     * Rejection reasons from the server, one list per reviewed item: ID card sides, self video,
     * self photos, self text and head picture. Each feeds its own reason RecyclerView.
     */
    private var idCardReasonList: ArrayList<String> = ArrayList()
    private var mySelfVideoReasonList: ArrayList<String> = ArrayList()
    private var mySelfPicReasonList: ArrayList<String> = ArrayList()
    private var mySelfReasonList: ArrayList<String> = ArrayList()
    private var headPicReasonList: ArrayList<String> = ArrayList()

    /**
     * Count at which adding stops being offered. Work and family lists hide their add rows at this
     * size, and the training list hides its add button.
     */
    private var MAX_ITEM = 10
    /**
     * Unit codes compared with a service's units and unit fields to choose the income label. For
     * example, units "3" with price "5000" produces the row "预估每月收入：5000元".
     */
    private var DAY = "1"//天
    private var MONTH = "3"//月
    private var TIME = "4"//次

    /**
     * Registers this activity with EventBus so refreshList can receive reload requests. onDestroy
     * unregisters it, and the two calls must stay paired.
     */
    override fun initView() {
        setContentView(R.layout.activity_introduce)
        EventBus.getDefault().register(this)

        // The status bar is made transparent over the content, so the spacer below is resized to
        // the status bar height to keep the title bar from sliding under it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .navigationBarDarkIcon(true)
                .navigationBarColorInt(Color.WHITE)
                .init()
        v_title_bar_height.layoutParams.height = ImmersionBar.getStatusBarHeight(this)

        // Each RecyclerView gets its own LinearLayoutManager instance because RecyclerView does
        // not allow one layout manager to be attached to two views.
        rv_introduce_userinfo.layoutManager = LinearLayoutManager(this)
        rv_introduce_intention.layoutManager = LinearLayoutManager(this)
        rv_introduce_past_work.layoutManager = LinearLayoutManager(this)
        rv_introduce_family.layoutManager = LinearLayoutManager(this)
        rv_introduce_training.layoutManager = LinearLayoutManager(this)
        rv_id_card_reason.layoutManager = LinearLayoutManager(this)
        rv_head_pic_reason.layoutManager = LinearLayoutManager(this)
        rv_myself_video_reason.layoutManager = LinearLayoutManager(this)
        rv_myself_pic_reason.layoutManager = LinearLayoutManager(this)
        rv_myself_reason.layoutManager = LinearLayoutManager(this)


        rv_introduce_certificate.layoutManager = LinearLayoutManager(this)

        // The self-introduction media list scrolls sideways, with the video item (when present)
        // first and the photos after it.
        rv_myself_pic.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Adapters are bound before any request starts. Callbacks call notifyDataSetChanged through
     * adapter?., so a missing adapter would silently skip the refresh.
     */
    override fun initData() {
        tv_title_middle.text = "我的简历"
        setAdapter()
        getData()
    }

    /**
     * Binds every list field to an adapter. The reason adapters share item_reason and differ only
     * in text color: white for ID card reasons, red for video, photo and self-text reasons, and
     * the layout's own color for head picture reasons.
     */
    private fun setAdapter() {
        rv_introduce_userinfo.adapter = object : SuperAdapter<AuntDetailBean>(this, auntMsgList, R.layout.item_introduce_userinfo_content) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: AuntDetailBean) {
                holder.setText(R.id.tv_aunt_detail_name, item.name)
                holder.setText(R.id.tv_aunt_detail_value, item.value)
            }
        }
        rv_id_card_reason.adapter = object : SuperAdapter<String>(this, idCardReasonList, R.layout.item_reason) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.reason_text, item)
                holder.setTextColor(R.id.reason_text, Color.WHITE)
            }
        }
        rv_myself_video_reason.adapter = object : SuperAdapter<String>(this, mySelfVideoReasonList, R.layout.item_reason) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.reason_text, item)
                holder.setTextColor(R.id.reason_text, Color.RED)
            }
        }
        rv_myself_pic_reason.adapter = object : SuperAdapter<String>(this, mySelfPicReasonList, R.layout.item_reason) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.reason_text, item)
                holder.setTextColor(R.id.reason_text, Color.RED)
            }
        }
        rv_myself_reason.adapter = object : SuperAdapter<String>(this, mySelfReasonList, R.layout.item_reason) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.reason_text, item)
                holder.setTextColor(R.id.reason_text, Color.RED)
            }
        }
        rv_head_pic_reason.adapter = object : SuperAdapter<String>(this, headPicReasonList, R.layout.item_reason) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.reason_text, item)
            }
        }
        // Intention rows reuse the personal-details item layout, so each AuntDetailBean name is
        // shown as the label and its value beside it.
        rv_introduce_intention.adapter = object : SuperAdapter<AuntDetailBean>(this, intentionList, R.layout.item_introduce_userinfo_content) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: AuntDetailBean) {
                holder.setText(R.id.tv_aunt_detail_name, item.name)
                holder.setText(R.id.tv_aunt_detail_value, item.value)
                // The click listener has an empty body, so tapping an intention row does nothing.
                // Editing goes through tv_update_introduce_intention instead.
                holder.itemView.setOnClickListener(View.OnClickListener { })
            }
        }
        // The family, photo, work and training adapters receive the same list instances that the
        // loaders later clear and refill.
        rv_introduce_family.adapter = FamilyAdapter(this, this, familyList, R.layout.item_introduce_family_content)
        rv_myself_pic.adapter = MyselfPicAdapter(this, this, picList, R.layout.item_myself_pic)
        // Certificate rows show only the names collected in credentialsPicList, not the images.
        rv_introduce_certificate.adapter = object : SuperAdapter<String>(this, credentialsPicList, R.layout.item_already_upload_certificate) {
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: String) {
                holder.setText(R.id.tv_certificate_name, item)
            }
        }
        rv_introduce_past_work.adapter = PastWorkAdapter(this, this, workList, R.layout.item_introduce_past_work_content)
        rv_introduce_training.adapter = TrainingAdapter(this, this, trainList, R.layout.item_introduce_training_content)
    }

    /**
     * Most buttons only open an editing screen. Edited sections come back on screen through
     * refreshList when a RefreshIntroduceBean event is posted, not through any result from the
     * started activity.
     */
    override fun setListener() {
        ll_title_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        //阿姨资料修改
        tv_update_aunt_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@IntroduceActivity, AuthenticationCenterActivity::class.java)
                startActivity(intent)
            }
        })
        //添加工作经历
        tv_add_past_work.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@IntroduceActivity, WorkExperienceActivity::class.java)
                startActivity(intent)
            }
        })
        //家庭成员添加
        tv_add_family.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@IntroduceActivity, MyFamilyActivity::class.java)
                startActivity(intent)
            }
        })
        //培训记录
        tv_add_training.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@IntroduceActivity, TrainingRecordActivity::class.java)
                startActivity(intent)
            }
        })
        tv_update_myself.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@IntroduceActivity, LoadMineMyJsActivity::class.java))
            }
        })
        //上传身份证
        ll_introduce_id_card.setOnClickListener(object : View.OnClickListener {
            // The ID card row forwards the cached auth response so the upload screen can show the
            // current state. Before getAuthdata succeeds, the extra is null.
            override fun onClick(v: View?) {
                val intent = Intent(this@IntroduceActivity, LoadIDCardActivity::class.java)
                intent.putExtra("AuthdataBean", mAuthdataBean)
                startActivity(intent)
            }
        })
        //上传资格证
        tv_upload_card.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@IntroduceActivity, MyCredentialsActivity::class.java))
            }
        })
        //资格证修改
        tv_update_introduce_certificate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@IntroduceActivity, MyCredentialsActivity::class.java))
            }
        })
        tv_add_introduce_myself.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@IntroduceActivity, LoadMineMyJsActivity::class.java))
            }
        })
        tv_add_intention.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@IntroduceActivity, OrderIntentionActivity::class.java))
            }
        })
        tv_update_introduce_intention.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The list is empty until getIntention returns a service, and the button is hidden
                // in that case. The guard still prevents reading index 0 of an empty list.
                if (intentionList.isNotEmpty()) {
                    var intent = Intent(this@IntroduceActivity, OrderIntentionActivity::class.java)
                    // Only the first row carries the ids the intention editor needs, because
                    // getIntention creates it first with id and units_id.
                    intent.putExtra("sid", intentionList[0].id)
                    intent.putExtra("unitsId", intentionList[0].units_id)
                    startActivity(intent)
                }
            }
        })

        // Default preview action until the ID card is approved. setIdCardAuth replaces this
        // listener with the share action when the ID card status is "5".
        tv_aunt_preview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showText("预览需要身份认证审核通过", Gravity.CENTER)
            }
        })

        // Retry reloads every section. getData clears the shared certificate state first, so
        // entries are not duplicated.
        tv_retry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getData()
            }
        })

        tv_go_school.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@IntroduceActivity, SchoolDetailActivity::class.java)
                intent.putExtra("schoolUrl", HttpUtils.HTTP_SCHOOL_URL)
                startActivity(intent)
            }
        })

    }

    /**
     * Certificate reason text and credentialsPicList are cleared first because getAuthdata and
     * getQuaData both append to them. Without this, every reload would repeat names and rejection
     * markers.
     */
    private fun getData() {
        tv_certificate_reason.text = ""
        credentialsPicList.clear()
        // All calls below only start requests. The order of calls does not fix the order in which
        // their callbacks run.
        getScore()
        getAuthdata()
        // Passing false means name and age appear only if the cached auth data already shows ID
        // card status "5" when this response arrives. setIdCardAuth may start a second request
        // with true.
        getAuthInfo(false)
        getUserMessage()
        getIntention()
        getWorkList()
        getFamilyList()
        getTrainList()
        getQuaData()
    }

    /**
     * 简历完善度
     */
    private fun getScore() {
        // Every loader returns at once when offline. checkNetWork has then already swapped in the
        // no-network panel, and the retry button can start again.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        mHashMap["platform"] = "2"
        // The sign is computed over the other parameters before "sign" itself is put into the map,
        // so it never covers its own value. Every request in this class follows the same pattern.
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTH_SCORE, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取认证数据", content)
                val jsonObject = JSONObject(content)
                // The raw JSON is checked for success status and result 1 before mapping it to a
                // bean. Any other response only toasts the server's msg.
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    val mGetAuthScoreBean = GsonUtils.getInstance().parseJson(content, GetAuthScoreBean::class.java)
                    // The score is shown as text and animated on the bar. For example, data 80
                    // gives "80分" and the bar counts from 0 to 80.
                    tv_introduce_progress.text = "" + mGetAuthScoreBean!!.data + "分"
                    setAnimation(pb_introduce, mGetAuthScoreBean!!.data)
                    tv_introduce_hint.text = mGetAuthScoreBean.text
                    // Each tip string fills a section's score hint. The other loaders decide
                    // whether those hints stay visible.
                    tv_idcard_score.text = mGetAuthScoreBean.tip.card
                    tv_userinfo_score.text = mGetAuthScoreBean.tip.face
                    tv_intention_score.text = mGetAuthScoreBean.tip.order
                    tv_health_score.text = mGetAuthScoreBean.tip.healthy
                    tv_certificate_score.text = mGetAuthScoreBean.tip.ocard
                    tv_myself_video_score.text = mGetAuthScoreBean.tip.ownvideo
                    tv_myself_pic_score.text = mGetAuthScoreBean.tip.ownimg
                    tv_myself_score.text = mGetAuthScoreBean.tip.owntext
                    tv_past_work_score.text = mGetAuthScoreBean.tip.work
                    tv_family_score.text = mGetAuthScoreBean.tip.family
                    tv_training_score.text = mGetAuthScoreBean.tip.train
                } else {
                    ToastUtilsNew.show(this@IntroduceActivity, jsonObject.getString("msg"))
                }
                // Called again after every response, so the no-network panel reflects connectivity
                // at the moment the answer arrives.
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(mContext, error!!.message)
                checkNetWork()
            }
        })
    }

    /**
     * 设置当前进度，及动画效果
     */
    private fun setAnimation(view: ProgressBar, mProgressBar: Int) {
        // Animates from 0 up to the given value over 2000 ms. ProgressUpdateListener receives
        // every intermediate value and is given the bar to update.
        val mAnimator = ValueAnimator.ofInt(0, mProgressBar).setDuration(2000)
        mAnimator.addUpdateListener(ProgressUpdateListener(view))
        mAnimator.start()
    }

    //获取认证信息详情
    private fun getAuthdata() {
        // Loads the review state of the head photo, ID card and health certificate. Unlike
        // getScore, this request sends no platform parameter.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTHDATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取认证数据", content)
                val mAuthdataBean = Gson().fromJson<AuthdataBean>(content, AuthdataBean::class.java)
                // Success here is tested against the literal 200 and result 1 on the parsed bean,
                // not on a raw JSONObject.
                if (mAuthdataBean.status == 200 && mAuthdataBean.result == 1) {
                    // Cached before the views are updated, so a later getAuthInfo response and the
                    // ID card click can read it.
                    this@IntroduceActivity.mAuthdataBean = mAuthdataBean
                    mAuthdataBean.data?.run {
                        // Head photo first, then ID card. setIdCardAuth may start
                        // getAuthInfo(true) and replace the preview listener.
                        setHeadPicAutn(this)
                        setIdCardAuth(this)
                        /*******************   证件材料   ********************/
                        if (healthpic != null && healthpic.data?.status != null) {
                            credentialsPicList.add("健康证")
                            // getQuaData may already have drawn the list, so redraw it here too.
                            rv_introduce_certificate.adapter?.notifyDataSetChanged()
                            checkAlreadyUpload()
                            // A rejected health certificate (status "4") appends its marker to the
                            // reason text that getQuaData also writes into, and the reason row is
                            // shown.
                            if ("4" == healthpic.status) {
                                tv_certificate_reason.text = tv_certificate_reason.text.toString() + "【健康证已驳回】"
                                if (TextUtils.isEmpty(tv_certificate_reason.text.toString())) {
                                    ll_certificate_reason.visibility = GONE
                                } else {
                                    ll_certificate_reason.visibility = VISIBLE
                                }
                            }
                            // Status "5" on the health certificate hides its score hint. Every
                            // other status, and a missing certificate, leaves the hint visible.
                            if ("5" == healthpic.status) {
                                tv_health_score.visibility = GONE
                            } else {
                                tv_health_score.visibility = VISIBLE
                            }
                        } else {
                            tv_health_score.visibility = VISIBLE
                        }
                    }

                } else {
                    ToastUtilsNew.show(mContext, mAuthdataBean.msg)
                }
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(mContext, error!!.message)
                checkNetWork()

            }
        })
    }

    /**
     * Applies the head photo review. Status "2" with reasons shows the reason list. Status "1"
     * hides both the reasons and the score hint. Any other status hides the reasons but keeps the
     * hint. A missing photo shows the hint.
     */
    private fun setHeadPicAutn(authdataBean: AuthdataBean.DataBeanXX) {
        authdataBean.run {
            if (imphoto != null) {
                tv_userinfo_score.visibility = VISIBLE
                imphoto.status.let {
                    // The reason list is cleared and refilled only for a rejection that has
                    // reasons. Status "2" without errcon falls through to the last branch and just
                    // hides the row.
                    if ("2" == it && imphoto.errcon != null) {
                        ll_head_pic_reason.visibility = VISIBLE
                        headPicReasonList.clear()
                        headPicReasonList.addAll(imphoto.errcon!!)
                        rv_head_pic_reason.adapter?.notifyDataSetChanged()

                    } else if ("1" == it) {
                        ll_head_pic_reason.visibility = GONE
                        tv_userinfo_score.visibility = GONE
                    } else {
                        ll_head_pic_reason.visibility = GONE
                    }
                }
            } else {
                tv_userinfo_score.visibility = VISIBLE
            }
        }
    }

    /**
     * Resets the reason row and upload hint to hidden and the score hint to visible first. Each
     * status branch then turns on what it needs. Statuses "1" to "5" map to upload, in review,
     * expired, rejected and approved labels. Any other status keeps the previous label text.
     */
    private fun setIdCardAuth(data: AuthdataBean.DataBeanXX) {
        if (data.idcard != null) {
            val idcard = data.idcard
            var idStatus = idcard.status
            ll_id_card_reason.visibility = View.GONE
            ll_upload_id_hint.visibility = View.GONE
            tv_idcard_score.visibility = View.VISIBLE
            if ("1" == idStatus) {

                tv_id_card_status.text = "去上传"
                tv_id_card_status.setBackgroundResource(R.drawable.shape_white_bg_corners_25)
                tv_id_card_status.setTextColor(Color.parseColor("#FB4D4C"))
                ll_upload_id_hint.visibility = View.VISIBLE

            } else if ("2" == idStatus) {
                tv_id_card_status.text = "审核中"
                tv_id_card_status.setBackgroundResource(R.drawable.shape_white_bg_corners_f_25)
                tv_id_card_status.setTextColor(Color.parseColor("#464646"))

            } else if ("3" == idStatus) {
                tv_id_card_status.text = "已过期"
                tv_id_card_status.setBackgroundResource(R.drawable.shape_pink_bg_corners_25)
                tv_id_card_status.setTextColor(Color.WHITE)

            } else if ("4" == idStatus) {
                tv_id_card_status.text = "审核驳回"
                tv_id_card_status.setBackgroundResource(R.drawable.shape_white_bg_corners_f_25)
                tv_id_card_status.setTextColor(Color.parseColor("#EF0B0B"))
                // Only a rejection shows the reason row and loads the reasons for the two ID card
                // sides.
                ll_id_card_reason.visibility = View.VISIBLE
                setIdCardReason(idcard)

            } else if ("5" == idStatus) {
                tv_id_card_status.text = "审核通过"
                tv_id_card_status.setTextColor(Color.WHITE)
                tv_id_card_status.setBackgroundResource(R.drawable.shape_white_bg_corners_yellow_25)

                // Approval hides the ID card score hint.
                tv_idcard_score.visibility = View.GONE
                // Approval triggers a second info request with name and age included. It runs
                // alongside the one started from getData; either fills name and age once approved.
                getAuthInfo(true)
                // Replaces the default preview toast. The share text is built only at click time,
                // from whatever mGetAuthInfoBean and cateName hold then.
                tv_aunt_preview.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var mShareBean = ShareBean()
                        mShareBean.title = ""
                        mShareBean.desc = "Hi,"
                        // If getAuthInfo has not succeeded yet, only the default "Hi," opening and
                        // closing line are used, and the title falls back to the default name.
                        if (mGetAuthInfoBean != null) {
                            mGetAuthInfoBean?.data?.run {
                                mShareBean.pic = mGetAuthInfoBean!!.data.head_pic
                                // The description grows clause by clause. For example, name value
                                // X, age 40 and cateName "保洁" give "Hi,我是X,今年40,…大家快来看看我吧！" with
                                // title "[X]保洁".
                                if (name != null && !TextUtils.isEmpty(name.value)) {
                                    mShareBean.desc = mShareBean.desc + "我是" + mGetAuthInfoBean!!.data.name.value + ","
                                    mShareBean.title = "[" + mGetAuthInfoBean!!.data.name.value + "]"
                                }
                                if (age != null && !TextUtils.isEmpty(age.value)) {
                                    mShareBean.desc = mShareBean.desc + "今年" + mGetAuthInfoBean!!.data.age.value + ","
                                }
                                // The experience clause needs both the work value and cateName,
                                // which comes from getIntention. Before that response arrives, the
                                // clause is left out.
                                if (!TextUtils.isEmpty(cateName) && work != null && !TextUtils.isEmpty(work.value)) {
                                    mShareBean.desc = mShareBean.desc + "有" + mGetAuthInfoBean!!.data.work.value + cateName + "经验,"
                                }
                                if (provid != null && !TextUtils.isEmpty(provid.shortname)) {
                                    mShareBean.desc = mShareBean.desc + "籍贯" + mGetAuthInfoBean!!.data.provid.shortname + ","
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(cateName)) {
                            mShareBean.title = mShareBean.title + cateName
                        }
                        // Used only when there is neither a name nor a category, so the title is
                        // never empty.
                        if (TextUtils.isEmpty(mShareBean.title)) mShareBean.title = "阿姨简历"
                        mShareBean.desc = mShareBean.desc + "大家快来看看我吧！"
                        mShareBean.url = HttpUtils.AUNT_DETAIL_HTML

                        val intent = Intent(this@IntroduceActivity, LoadUrlActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("comefrom", 11)
                        bundle.putSerializable("data", mShareBean)
                        intent.putExtras(bundle)
                        startActivity(intent)                    }
                })
            }
        } else {
            tv_id_card_status.text = "去上传"
            tv_id_card_status.setTextColor(Color.parseColor("#FB4D4C"))
            tv_id_card_status.setBackgroundResource(R.drawable.shape_white_bg_corners_25)

            tv_idcard_score.visibility = View.VISIBLE
        }

    }

    /**
     * Collects reasons for the rejected ID card sides. Reasons are gathered only when idcard_pic
     * exists and idcard_rpic has a url. Front reasons come first, then a "\n" entry that becomes
     * its own separator row, then back reasons.
     */
    private fun setIdCardReason(idcard: AuthdataBean.DataBeanXX.IdcardBean?) {
        // Cleared up front so reasons from an earlier load never mix with the current ones.
        idCardReasonList.clear()
        idcard?.data?.run {
            idcard_pic?.let {
                idcard_rpic?.url?.let {
                    if ("2" == idcard_pic.status && idcard_pic.errcon != null) {
                        idCardReasonList.addAll(idcard_pic.errcon)
                    }
                    if ("2" == idcard_rpic.status && idcard_rpic.errcon != null) {
                        idCardReasonList.add("\n")
                        idCardReasonList.addAll(idcard_rpic.errcon)
                    }
                    rv_id_card_reason.adapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * 获取认证信息详情
     */
    private fun getAuthInfo(idCardSuccess: Boolean) {
        // Loads personal details and the head picture. idCardSuccess is true only when called from
        // setIdCardAuth after approval. Both this request and the one from getData may be in
        // flight, and the later response rebuilds the list.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        mHashMap["platform"] = "2"
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_AUTH_INFO, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val mGetAuthInfoBean = Gson().fromJson<GetAuthInfoBean>(content, GetAuthInfoBean::class.java)
                if (mGetAuthInfoBean.status == 200 && mGetAuthInfoBean.result == 1) {
                    this@IntroduceActivity.mGetAuthInfoBean = mGetAuthInfoBean
                    // Rebuilt from empty. Each row's label is the server text plus a full-width
                    // colon, for example text "手机号" giving the label "手机号：". Fields with a null or
                    // empty value are skipped.
                    auntMsgList.clear()
                    val mListBean = mGetAuthInfoBean.data
                    // Name and age are added only after ID card approval (also when the request made
                    // before approval was known returns last); the rest whenever non-empty.
                    if (idCardSuccess || "5" == this@IntroduceActivity.mAuthdataBean?.data?.idcard?.status) {
                        if (mListBean.name != null && !TextUtils.isEmpty(mListBean.name.value))
                            auntMsgList.add(AuntDetailBean(mListBean.name.text + "：", mListBean.name.value))
                        if (mListBean.age != null && !TextUtils.isEmpty(mListBean.age.value))
                            auntMsgList.add(AuntDetailBean(mListBean.age.text + "：", mListBean.age.value))
                    }
                    if (mListBean.mobile != null && !TextUtils.isEmpty(mListBean.mobile.value))
                        auntMsgList.add(AuntDetailBean(mListBean.mobile.text + "：", mListBean.mobile.value))
                    if (mListBean.mandarin != null && !TextUtils.isEmpty(mListBean.mandarin.value))
                        auntMsgList.add(AuntDetailBean(mListBean.mandarin.text + "：", mListBean.mandarin.value))
                    if (mListBean.number != null && !TextUtils.isEmpty(mListBean.number.value))
                        auntMsgList.add(AuntDetailBean(mListBean.number.text + "：", mListBean.number.value))
                    if (mListBean.religion != null && !TextUtils.isEmpty(mListBean.religion.value))
                        auntMsgList.add(AuntDetailBean(mListBean.religion.text + "：", mListBean.religion.value))
                    if (mListBean.politics != null && !TextUtils.isEmpty(mListBean.politics.value))
                        auntMsgList.add(AuntDetailBean(mListBean.politics.text + "：", mListBean.politics.value))
                    if (mListBean.work != null && !TextUtils.isEmpty(mListBean.work.value))
                        auntMsgList.add(AuntDetailBean(mListBean.work.text + "：", mListBean.work.value))
                    if (mListBean.family != null && !TextUtils.isEmpty(mListBean.family.value))
                        auntMsgList.add(AuntDetailBean(mListBean.family.text + "：", mListBean.family.value))
                    if (mListBean.income != null && !TextUtils.isEmpty(mListBean.income.value))
                        auntMsgList.add(AuntDetailBean(mListBean.income.text + "：", mListBean.income.value))
                    if (mListBean.language != null && !TextUtils.isEmpty(mListBean.language.value))
                        auntMsgList.add(AuntDetailBean(mListBean.language.text + "：", mListBean.language.value))

                    // One notify after all rows are added, because the list was changed in many
                    // steps.
                    rv_introduce_userinfo.adapter?.notifyDataSetChanged()

                    // An empty head_pic hides the avatar view. Otherwise Glide loads the URL into
                    // it.
                    if (TextUtils.isEmpty(mListBean.head_pic)) {
                        iv_aunt_head.visibility = GONE
                    } else {
                        iv_aunt_head.visibility = VISIBLE
                        Glide.with(this@IntroduceActivity)
                                .load(mListBean.head_pic)
                                .into(iv_aunt_head)
                    }
                } else {
                    ToastUtilsNew.show(mContext, mGetAuthInfoBean.msg)
                }
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(mContext, error!!.message)
                checkNetWork()
            }
        })
    }

    //获取会员信息接口
    private fun getUserMessage() {
        // Loads the self-introduction text, photos and video. The app version is sent along with
        // the ids and is covered by the sign.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        mHashMap["version"] = StringUtils.getAppVersionName(mContext)
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_USERINFO, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取会员信息接口", content)
                val mUserInfoBean = Gson().fromJson<UserInfoBean>(content, UserInfoBean::class.java)
                if (mUserInfoBean.status == 200 && mUserInfoBean.result == 1) {
                    refreshUserInfoUI(mUserInfoBean.data)
                } else {
                    ToastUtilsNew.show(mContext, mUserInfoBean.msg)
                }
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(mContext, error!!.message)
                checkNetWork()
            }
        })
    }

    /**
     * Picks one of three states from three inputs: selfintro text, picdata photos and the pic_url
     * video cover. With none, only the empty panel and filled add button show. With some, the
     * content shows and the add row keeps an outlined button. With all three, the add row is
     * hidden.
     */
    private fun refreshUserInfoUI(dataBean: UserInfoBean.DataBean) {
        // In this empty branch the picture list, photo reasons and other reason rows are left as
        // they were. Only the visibility switches.
        if (TextUtils.isEmpty(dataBean.selfintro) && (dataBean.picdata == null || dataBean.picdata.isEmpty()) && TextUtils.isEmpty(dataBean.pic_url)) {
            ll_introduce_myself.visibility = View.GONE
            ll_no_introduce_myself.visibility = View.VISIBLE
            tv_add_introduce_myself.setBackgroundResource(R.drawable.background_red_round_corners)
            tv_add_introduce_myself.setTextColor(Color.WHITE)

            tv_update_myself.visibility = View.GONE

            tv_myself_video_score.visibility = View.VISIBLE
            tv_myself_pic_score.visibility = View.VISIBLE
            tv_myself_score.visibility = View.VISIBLE
        } else {
            if ((!TextUtils.isEmpty(dataBean.selfintro)) && (dataBean.picdata != null && !dataBean.picdata.isEmpty()) && (!TextUtils.isEmpty(dataBean.pic_url))) {
                //全部有值
                ll_no_introduce_myself.visibility = View.GONE
            } else {
                tv_add_introduce_myself.setBackgroundResource(R.drawable.bg_del_round)
                tv_add_introduce_myself.setTextColor(Color.parseColor("#FB4D4C"))
                ll_no_introduce_myself.visibility = View.VISIBLE
            }
            tv_update_myself.visibility = View.VISIBLE
            ll_introduce_myself.visibility = View.VISIBLE
            // Text with selfintro_status "1" hides its score hint. Any other status, or no text,
            // keeps the hint.
            if (!TextUtils.isEmpty(dataBean.selfintro)) {
                tv_myself_msg.text = dataBean.selfintro
                if ("1" == dataBean.selfintro_status) {
                    tv_myself_score.visibility = View.GONE
                } else {
                    tv_myself_score.visibility = View.VISIBLE
                }
            } else {
                tv_myself_msg.text = ""
                tv_myself_score.visibility = View.VISIBLE
            }
            /***************************   自我介绍 视频和照片   *******************************/
            picList.clear()
            // Both flags apply only to photo items. videoStatus turns false when any photo has
            // status "2", which shows the photo reason row. picStatus turns true when any photo
            // has status "1", which hides the photo score hint.
            var videoStatus = true
            var picStatus = false
            // Photo reasons and their row are reset before the loop, so the row shows only when
            // the current response has rejected photos.
            mySelfPicReasonList.clear()
            ll_myself_pic_reason.visibility = GONE
            // The video is shown as an extra item built from the cover URL, video path and the
            // serve status. It goes in before the photos so it appears first.
            if (!TextUtils.isEmpty(dataBean.pic_url)) {
                val mPicData = UserInfoBean.DataBean.PicdataBean()
                mPicData.pic_url = dataBean.pic_url
                mPicData.isVideo = true
                mPicData.videoPath = dataBean.video_url
                mPicData.status = dataBean.video_status_serve
                picList.add(mPicData)
                // The video score hint is hidden only for video_status "1".
                if ("1" == dataBean.video_status) {
                    tv_myself_video_score.visibility = View.GONE
                } else {
                    tv_myself_video_score.visibility = View.VISIBLE
                }
            } else {
                tv_myself_video_score.visibility = View.VISIBLE
            }
            if (dataBean.picdata != null && !dataBean.picdata.isEmpty()) {
                picList.addAll(dataBean.picdata)
                // The loop runs over picList, which may include the video item. The isVideo check
                // keeps the video out of the photo flags.
                for (item in picList) {
                    if (!item.isVideo) {
                        if ("2" == item.status) {
                            videoStatus = false
                            // Only non-empty recon strings become reason rows, so a rejected photo
                            // without text adds nothing.
                            if (!TextUtils.isEmpty(item.recon)) mySelfPicReasonList.add(item.recon)
                        }
                        if ("1" == item.status) {
                            picStatus = true
                        }
                    }
                }
                // The photo reason row, hidden above, is shown with the rejected photos' reasons.
                if (!videoStatus)
                    ll_myself_pic_reason.visibility = VISIBLE
                rv_myself_pic_reason.adapter?.notifyDataSetChanged()
                if (picStatus)
                    tv_myself_pic_score.visibility = View.GONE
                else
                    tv_myself_pic_score.visibility = View.VISIBLE
            } else {
                tv_myself_pic_score.visibility = VISIBLE
            }
            // The media strip is hidden when there is neither a video nor any photo.
            if (!picList.isEmpty()) {
                rv_myself_pic.visibility = VISIBLE
            } else {
                rv_myself_pic.visibility = GONE
            }
            rv_myself_pic.adapter?.notifyDataSetChanged()


            // Text rejection (status "2") shows its reason row. The list is refilled only when the
            // server sends reasons.
            if ("2" == dataBean.selfintro_status) {
                mySelfReasonList.clear()
                ll_myself_reason.visibility = VISIBLE
                if (dataBean.selfintro_recon != null) {
                    mySelfReasonList.addAll(dataBean.selfintro_recon)
                    rv_myself_reason.adapter?.notifyDataSetChanged()
                }
            } else {
                ll_myself_reason.visibility = GONE
            }
            // Same handling for a rejected video: the row shows, and reasons are replaced when
            // present.
            if ("2" == dataBean.video_status) {
                mySelfVideoReasonList.clear()
                ll_myself_video_reason.visibility = VISIBLE
                if (dataBean.video_recon != null) {
                    mySelfVideoReasonList.addAll(dataBean.video_recon)
                    rv_myself_video_reason.adapter?.notifyDataSetChanged()
                }
            } else {
                ll_myself_video_reason.visibility = GONE
            }
        }

    }

    //获取服务项目接口
    private fun getIntention() {
        // Requests page 1 with the configured page size, but only the first returned service is
        // shown.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        mHashMap["page"] = 1.toString()
        mHashMap["limit"] = AppConfig.pageSize

        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap_服务列表", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_SERVICELIST, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val jsonObject = JSONObject(content)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    val mGetServiceListBean = Gson().fromJson<GetServiceListBean>(content, GetServiceListBean::class.java)
                    intentionList.clear()
                    // With no service, the list stays empty, which shows the no-intention panel
                    // and hides the edit button below.
                    if (mGetServiceListBean.data != null && mGetServiceListBean.data.size >= 1) {
                        // Every row repeats the service id and category id. Only the first row
                        // also gets units_id, because the edit button reads index 0.
                        intentionList.add(AuntDetailBean("接单意向：", mGetServiceListBean.data[0].catename, mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        cateName = mGetServiceListBean.data[0].catename
                        intentionList[0].units_id = mGetServiceListBean.data[0].units_id
                        //期望收入
                        val units = mGetServiceListBean.data[0].units
                        // Income rows come from two pairs of fields: units with price, then unit
                        // with units_price. Each pair adds a row only for codes "1", "3" or "4"
                        // and a non-empty, nonzero amount. For example, price "0.00" parses to 0.0
                        // and is skipped.
                        if (units == DAY) {
                            if (!TextUtils.isEmpty(mGetServiceListBean.data[0].price) && mGetServiceListBean.data[0].price.toDouble() != 0.0)
                                intentionList.add(AuntDetailBean("预估每天收入：", mGetServiceListBean.data[0].price + "元", mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        } else if (units == MONTH) {
                            if (!TextUtils.isEmpty(mGetServiceListBean.data[0].price) && mGetServiceListBean.data[0].price.toDouble() != 0.0)
                                intentionList.add(AuntDetailBean("预估每月收入：", mGetServiceListBean.data[0].price + "元", mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        } else if (units == TIME) {
                            if (!TextUtils.isEmpty(mGetServiceListBean.data[0].price) && mGetServiceListBean.data[0].price.toDouble() != 0.0)
                                intentionList.add(AuntDetailBean("预估每次收入：", mGetServiceListBean.data[0].price + "元", mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        }
                        //期望收入
                        val unit = mGetServiceListBean.data[0].unit
                        if (unit == DAY) {
                            // This condition checks that units_price is non-empty and nonzero.
                            if (!TextUtils.isEmpty(mGetServiceListBean.data[0].units_price) && mGetServiceListBean.data[0].units_price.toDouble() != 0.0)
                                intentionList.add(AuntDetailBean("预估每天收入：", mGetServiceListBean.data[0].units_price + "元", mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        } else if (unit == MONTH) {
                            if (!TextUtils.isEmpty(mGetServiceListBean.data[0].units_price) && mGetServiceListBean.data[0].units_price.toDouble() != 0.0)
                                intentionList.add(AuntDetailBean("预估每月收入：", mGetServiceListBean.data[0].units_price + "元", mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        } else if (unit == TIME) {
                            if (!TextUtils.isEmpty(mGetServiceListBean.data[0].units_price) && mGetServiceListBean.data[0].units_price.toDouble() != 0.0)
                                intentionList.add(AuntDetailBean("预估每次收入：", mGetServiceListBean.data[0].units_price + "元", mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        }
                        // Each sub-group becomes one row whose value joins its item names with
                        // commas. For example, names a and b build "a,b," and the last comma is
                        // cut, giving "a,b". A group with no items gives an empty value.
                        var temp: String?
                        for (data in mGetServiceListBean.data[0].data) {
                            temp = ""
                            for (datum in data.data) {
                                temp += datum.name + ","
                            }
                            if (!TextUtils.isEmpty(temp))
                                temp = temp.substring(0, temp.length - 1)
                            intentionList.add(AuntDetailBean(data.title + "：", temp, mGetServiceListBean.data[0].id, mGetServiceListBean.data[0].cateid))
                        }
                        // The intention score hint hides only when the first service has at least
                        // one sub-group.
                        if (!mGetServiceListBean.data[0].data.isEmpty())
                            tv_intention_score.visibility = GONE
                        else
                            tv_intention_score.visibility = VISIBLE
                    } else {
                        tv_intention_score.visibility = VISIBLE
                    }
                    rv_introduce_intention.adapter?.notifyDataSetChanged()
                    // The no-intention panel and the edit button are mutually exclusive, both
                    // driven by whether any row was produced.
                    if (!intentionList.isEmpty()) {
                        ll_no_introduce_intention.visibility = View.GONE
                        tv_update_introduce_intention.visibility = View.VISIBLE

                    } else {
                        ll_no_introduce_intention.visibility = View.VISIBLE
                        tv_update_introduce_intention.visibility = View.GONE

                    }
                } else {
                    ToastUtilsNew.show(this@IntroduceActivity, jsonObject.getString("msg"))
                }
                checkNetWork()
            }

            // A failed intention request is only logged. No toast is shown, unlike the other
            // loaders.
            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                LogUtils.e("content_获取服务列表", "失败")
                checkNetWork()
            }
        })
    }

    //家庭成员
    private fun getFamilyList() {
        // Loads family members. The list is replaced only when the bean and its data are non-null.
        // Otherwise the previous members stay on screen.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        mHashMap["platform"] = "2"
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        MyOKHttpclient.post(mContext, HttpUtils.GET_LIST_FAMILY, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val jsonObject = JSONObject(content)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    val mGetListFamilyBean = GsonUtils.getInstance().parseJson(content, GetListFamilyBean::class.java)
                    if (null != mGetListFamilyBean && mGetListFamilyBean.data != null) {
                        familyList.clear()
                        familyList.addAll(mGetListFamilyBean.data)
                    }
                    // Views are touched only while the family container view can be found.
                    if (ll_introduce_family != null) {
                        if (!familyList.isEmpty()) {
                            ll_introduce_family.visibility = VISIBLE
                            tv_add_family.setBackgroundResource(R.drawable.bg_del_round)
                            tv_introduce_family_hint.visibility = View.GONE
                            tv_add_family.setTextColor(Color.parseColor("#FB4D4C"))
                            rv_introduce_family.adapter?.notifyDataSetChanged()
                            ll_no_introduce_family.visibility = View.VISIBLE
                            // Reaching MAX_ITEM hides the add row. For example, 10 members hide it
                            // and 9 keep it.
                            if (familyList.size >= MAX_ITEM)
                                ll_no_introduce_family.visibility = View.GONE
                            else
                                ll_no_introduce_family.visibility = View.VISIBLE

                            // Any family member hides the family score hint. An empty list shows
                            // the hint, the intro text and a filled red add button.
                            tv_family_score.visibility = GONE
                        } else {
                            ll_no_introduce_family.visibility = View.VISIBLE
                            ll_introduce_family.visibility = View.GONE
                            tv_add_family.setBackgroundResource(R.drawable.background_red_round_corners)
                            tv_add_family.setTextColor(Color.WHITE)
                            tv_introduce_family_hint.visibility = View.VISIBLE

                            tv_family_score.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtilsNew.show(this@IntroduceActivity, jsonObject.getString("msg"))
                }
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(this@IntroduceActivity, error!!.message)
                checkNetWork()

            }
        })
    }

    //获取工作经历列表接口
    private fun getWorkList() {
        // Loads work history. Unlike the family loader, the list is cleared before the null check,
        // so a success response without data empties the section.
        if (!checkNetWork()) return
        val map = HashMap<String, String>()
        map["id"] = mLoginBean!!.data.id
        map["uuid"] = mLoginBean!!.data.uuid
        map["platform"] = "2"
        val sign = SignUtil.getInstance().getSign(map)
        map["sign"] = sign

        MyOKHttpclient.post(mContext, HttpUtils.GET_LIST_WORK, map, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val jsonObject = JSONObject(content)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    val mGetListWorkBean = GsonUtils.getInstance().parseJson(content, GetListWorkBean::class.java)
                    workList.clear()
                    if (null != mGetListWorkBean && mGetListWorkBean.data != null) {
                        workList.clear()
                        workList.addAll(mGetListWorkBean.data)
                    }
                    if (ll_introduce_past_work != null) {
                        if (!workList.isEmpty()) {
                            ll_introduce_past_work.visibility = VISIBLE
                            rv_introduce_past_work.adapter?.notifyDataSetChanged()
                            tv_add_past_work.setBackgroundResource(R.drawable.bg_del_round)
                            tv_past_work_hint.visibility = View.GONE
                            tv_add_past_work.setTextColor(Color.parseColor("#FB4D4C"))
                            // As with family, 10 or more entries hide the add row.
                            if (workList.size >= MAX_ITEM)
                                ll_no_introduce_past_work.visibility = View.GONE
                            else
                                ll_no_introduce_past_work.visibility = View.VISIBLE

                            tv_past_work_score.visibility = GONE
                        } else {
                            ll_introduce_past_work.visibility = View.GONE
                            tv_add_past_work.setBackgroundResource(R.drawable.background_red_round_corners)
                            tv_add_past_work.setTextColor(Color.WHITE)
                            tv_past_work_hint.visibility = View.VISIBLE

                            tv_past_work_score.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtilsNew.show(this@IntroduceActivity, jsonObject.getString("msg"))
                }
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(this@IntroduceActivity, error!!.message)
                checkNetWork()
            }
        })
    }

    //获取培训记录列表接口
    private fun getTrainList() {
        // Loads training records. A success response without data keeps the previous records.
        if (!checkNetWork()) return
        val map = HashMap<String, String>()
        map["id"] = mLoginBean!!.data.id
        map["uuid"] = mLoginBean!!.data.uuid
        map["platform"] = "2"
        val sign = SignUtil.getInstance().getSign(map)
        map["sign"] = sign

        MyOKHttpclient.post(mContext, HttpUtils.GET_LIST_TRAIN, map, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                val jsonObject = JSONObject(content)
                if (jsonObject.getInt("status") == HttpUtils.SUCCESS_CODE && jsonObject.getInt("result") == 1) {
                    val mGetListTrainBean = GsonUtils.getInstance().parseJson(content, GetListTrainBean::class.java)
                    if (null != mGetListTrainBean && mGetListTrainBean.data != null) {
                        trainList.clear()
                        trainList.addAll(mGetListTrainBean.data)
                    }
                    if (ll_introduce_family != null) {
                        if (!trainList.isEmpty()) {
                            ll_introduce_training.visibility = VISIBLE
                            tv_add_training.setBackgroundResource(R.drawable.bg_del_round)
                            tv_introduce_training_hint.visibility = View.GONE
                            tv_add_training.setTextColor(Color.parseColor("#FB4D4C"))
                            rv_introduce_training.adapter?.notifyDataSetChanged()
                            // At MAX_ITEM the add button itself is hidden, not an add row as in
                            // the work and family sections.
                            if (trainList.size >= MAX_ITEM)
                                tv_add_training.visibility = View.GONE
                            else
                                tv_add_training.visibility = View.VISIBLE

                            tv_training_score.visibility = GONE
                        } else {
                            ll_introduce_training.visibility = View.GONE
                            tv_add_training.setBackgroundResource(R.drawable.background_red_round_corners)
                            tv_add_training.setTextColor(Color.WHITE)
                            tv_introduce_training_hint.visibility = View.VISIBLE

                            tv_training_score.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtilsNew.show(this@IntroduceActivity, jsonObject.getString("msg"))
                }
                checkNetWork()
            }

            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                ToastUtilsNew.show(this@IntroduceActivity, error!!.message)
                checkNetWork()
            }
        })
    }

    //获取已上传资格证接口
    private fun getQuaData() {
        // Loads uploaded qualification certificates. Each entry adds its name to
        // credentialsPicList and may add a rejection marker. The health certificate entry is added
        // separately by getAuthdata.
        if (!checkNetWork()) return
        val mHashMap = HashMap<String, String>()
        mHashMap["id"] = mLoginBean!!.data.id
        mHashMap["uuid"] = mLoginBean!!.data.uuid
        val sign = SignUtil.getInstance().getSign(mHashMap)
        mHashMap["sign"] = sign

        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(mContext, HttpUtils.GET_QUADATA, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String?) {
                super.onSuccess(statusCode, content)
                LogUtils.e("content_获取资格认证数据", content)
                val mQuadataBean = Gson().fromJson<QuadataBean>(content, QuadataBean::class.java)
                if (mQuadataBean.status == 200 && mQuadataBean.result == 1) {
                    // Rejection markers collect here with a trailing "、". For example, rejected
                    // certificates A and B give "【A已驳回】、【B已驳回】、", and the last separator is cut
                    // before display.
                    var reasonContent = ""
                    var certificateStatus = false
                    for (item in mQuadataBean.data) {
                        // Only entries with at least one uploaded item and a non-empty name count.
                        // Others contribute no name, no approval and no rejection.
                        if (item.data != null && !item.data.isEmpty() && !TextUtils.isEmpty(item.name)) {
                            item.data?.let {
                                for (data in it) {
                                    data.status?.let {
                                        // Any single item with status "1" marks certificates as
                                        // approved, which hides the certificate score hint below.
                                        if ("1" == it) certificateStatus = true
                                    }
                                }
                            }
                            credentialsPicList.add(item.name!!)
                            item.status?.let {
                                // Status "4" on the entry marks the whole certificate as rejected.
                                if ("4" == it)
                                    reasonContent = reasonContent + "【" + item.name + "已驳回】" + "、"
                            }
                        }

                    }
                    if (certificateStatus)
                        tv_certificate_score.visibility = View.GONE
                    else
                        tv_certificate_score.visibility = View.VISIBLE
                    rv_introduce_certificate.adapter?.notifyDataSetChanged()
                    // With no rejection here, the reason row still shows if getAuthdata already
                    // wrote a health certificate rejection into the shared text.
                    if (TextUtils.isEmpty(reasonContent)) {
                        if (TextUtils.isEmpty(tv_certificate_reason.text.toString()))
                            ll_certificate_reason.visibility = GONE
                        else
                            ll_certificate_reason.visibility = VISIBLE
                    } else {
                        ll_certificate_reason.visibility = VISIBLE
                        // Appended after whatever getAuthdata wrote, so the combined text depends
                        // on which response came first.
                        tv_certificate_reason.text = tv_certificate_reason.text.toString() + reasonContent.subSequence(0, reasonContent.length - 1)
                    }
                    // The upload/continue button state reflects credentialsPicList at this moment.
                    // getAuthdata re-runs this check when its entry arrives later.
                    checkAlreadyUpload()
                } else {
                    ToastUtilsNew.show(mContext, mQuadataBean.msg)
                }
                checkNetWork()
            }

            // A failed certificate request changes nothing on screen except the network check.
            override fun onFailure(error: Throwable?) {
                super.onFailure(error)
                checkNetWork()

            }
        })
    }

    /**
     * Switches the certificate section by whether any certificate name is collected. An empty list
     * hides the section and shows a filled "+ 上传证件" button. Otherwise the section shows with an
     * outlined "+ 继续上传" button. Both certificate loaders call this, so the final state follows the
     * last one to finish.
     */
    private fun checkAlreadyUpload() {
        if (credentialsPicList.isEmpty()) {
            ll_introduce_certificate.visibility = View.GONE
            tv_update_introduce_certificate.visibility = View.GONE
            tv_upload_card.text = "+ 上传证件"
            tv_upload_card.setBackgroundResource(R.drawable.background_red_round_corners)
            tv_upload_card.setTextColor(Color.WHITE)
        } else {
            ll_introduce_certificate.visibility = View.VISIBLE
            tv_update_introduce_certificate.visibility = View.VISIBLE
            tv_upload_card.text = "+ 继续上传"
            tv_upload_card.setBackgroundResource(R.drawable.bg_del_round)
            tv_upload_card.setTextColor(Color.parseColor("#FB4D4C"))
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can start requests whose callbacks
     * update views. The score is reloaded for every type. An unknown type reloads only the score.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(refreshIntroduceBean: RefreshIntroduceBean) {
        getScore()
        when (refreshIntroduceBean.type) {
            1, 2 -> {//头像, 身份证
                // Head picture and ID card changes also reload personal details, which is where
                // name, age and the avatar come from.
                getAuthInfo(false)
                // Types 1, 2 and 4 reload both certificate sources, so the shared reason text and
                // list are cleared first, as in getData.
                tv_certificate_reason.text = ""
                // Cleared right before the two certificate loaders for the same reason as in
                // getData: both append to this list and to the reason text.
                credentialsPicList.clear()
                getAuthdata()
                getQuaData()
            }
            3 -> {//接单意向
                getIntention()
            }
            4 -> {//健康证
                tv_certificate_reason.text = ""
                credentialsPicList.clear()
                getAuthdata()
                getQuaData()
            }
            5 -> {//自我介绍
                getUserMessage()
            }
            6 -> {//添加工作经历
                getWorkList()
            }
            7 -> {//家庭关系
                getFamilyList()
            }
            8 -> {//培训
                getTrainList()
            }
        }
    }

    /**
     * Shows the content or the no-network panel according to current connectivity and returns
     * whether the device is connected. Loaders call it before sending to decide whether to return,
     * and again in callbacks just to refresh the panels, ignoring the result.
     */
    private fun checkNetWork(): Boolean {
        // The panel is toggled only while the view can be found. The connectivity result is
        // returned either way.
        if (ll_no_network != null) {
            if (NetworkUtils.isNetworkConnected(this)) {
                ll_no_network.visibility = View.GONE
                ll_root.visibility = View.VISIBLE
            } else {
                ll_no_network.visibility = View.VISIBLE
                ll_root.visibility = View.GONE
            }
        }
        return NetworkUtils.isNetworkConnected(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from delivering refresh events to this destroyed activity
        // and from keeping a reference to it.
        EventBus.getDefault().unregister(this)
    }
}
