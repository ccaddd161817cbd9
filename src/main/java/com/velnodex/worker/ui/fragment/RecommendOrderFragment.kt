/*
 * Shows a list of recommended orders for one category inside a view pager page. The category id
 * comes in through the arguments bundle built by newInstance, is read in onCreate, and is sent
 * with a signed POST request. The parsed response replaces the contents of needLsit, which the
 * list adapter reads directly. onViewCreated runs layout setup, adapter binding, pager
 * registration and the first fetch in that order, and refreshData repeats the fetch.
 */
package com.velnodex.worker.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.velnodex.worker.R
import com.velnodex.worker.base.BaseFragment
import com.velnodex.worker.bean.RecomNeedsBean
import com.velnodex.worker.event.CurremtItemEvent
import com.velnodex.worker.http.HttpUtils
import com.velnodex.worker.http.JsonResponseHandler
import com.velnodex.worker.http.MyOKHttpclient
import com.velnodex.worker.utils.GsonUtils
import com.velnodex.worker.utils.LogUtils
import com.velnodex.worker.utils.SignUtil
import com.velnodex.worker.utils.StatusBarUtil
import com.velnodex.worker.utils.ToastUtilsNew
import com.velnodex.worker.view.CustomViewPager
import com.velnodex.worker.view.FullyLinearLayoutManager

import kotlinx.android.synthetic.main.fragment_recommend_order.*

import org.byteam.superadapter.SuperAdapter
import org.byteam.superadapter.SuperViewHolder
import org.greenrobot.eventbus.EventBus

class RecommendOrderFragment : BaseFragment() {

    companion object {
        /**
         * Stores cateId under the key "cateId", which onCreate reads back, so the two keys must
         * change together.
         */
        fun newInstance(
                cateId: String
        ): RecommendOrderFragment {
            val bundle = Bundle()
            val fragment = RecommendOrderFragment()
            bundle.putString("cateId", cateId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Must be set from the arguments before onViewCreated, because both getCateOrder and onBind
     * read it.
     */
    private lateinit var cateId: String
    /**
     * The adapter holds this same list instance, so getCateOrder clears and refills it in place
     * and then notifies instead of assigning a new list.
     */
    private var needLsit = ArrayList<RecomNeedsBean.DataBean>()
    var customViewPager: CustomViewPager? = null
    var currentPage: Int = 0

    // viewpager
    fun setViewPager(pager: CustomViewPager, page: Int): RecommendOrderFragment {
        // Kept for initData, which registers rv_need_list with the pager under currentPage.
        // Returning this lets the call chain after newInstance.
        this.customViewPager = pager
        this.currentPage = page
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            cateId = arguments!!.getString("cateId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_order, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setAdapter runs before getCateOrder, so the notify after a response reaches an adapter
        // that is already attached.
        initView()
        initData()
        setListener()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#FC4F42"))
    }

    private fun initView() {
        rv_need_list.layoutManager = FullyLinearLayoutManager(mContext)
    }

    private fun initData() {
        setAdapter()
        // Pager registration is skipped when setViewPager was never called.
        if (customViewPager != null) {
            customViewPager!!.setObjectForPosition(rv_need_list, currentPage)
        }
        Log.i("vp_main", "aa=" + customViewPager)
        getCateOrder()
    }

    private fun setAdapter() {
        rv_need_list.adapter = object : SuperAdapter<RecomNeedsBean.DataBean>(mContext, needLsit, R.layout.item_need_order) {
            //fl_aunt   fl_her
            override fun onBind(holder: SuperViewHolder, viewType: Int, layoutPosition: Int, item: RecomNeedsBean.DataBean?) {
                item?.let {
                    // Category "8" shows the fl_her block with address, age and due date. Every
                    // other category shows the fl_aunt block.
                    if (cateId == "8") {
                        holder.setVisibility(R.id.fl_aunt, View.GONE)//阿姨单
                        holder.setVisibility(R.id.fl_her, View.VISIBLE) //她单
                        holder.setText(R.id.tv_need_address, "客户地址：" + item.address)
                        holder.setText(R.id.tv_need_age_her, "年龄限制：" + item.age)
                        holder.setText(R.id.tv_need_house_date_her, "预产日期：" + item.date)
                        holder.setText(R.id.tv_need_price_her, "工资：" + item.price + "左右【工资可商量】")
                    } else {
                        // This block's type line is built as HTML: home_type in bold black, then a
                        // black separator, then the worker text.
                        holder.setVisibility(R.id.fl_aunt, View.VISIBLE)//阿姨单
                        holder.setVisibility(R.id.fl_her, View.GONE) //她单
                        (holder.findViewById(R.id.tv_need_home_type) as TextView).text =
                                Html.fromHtml("<strong><font color=\"black\">" + item.home_type + "</font></strong>" +
                                        "<font color=\"black\">  |  </font>" + item.worker)
                        holder.setText(R.id.tv_need_situation, "客户情况：" + item.worker_extend)
                        holder.setText(R.id.tv_need_house_date, item.date)
                    }
                    // Set in both branches, so the price shows whichever block is visible.
                    holder.setText(R.id.tv_need_price, "工资：" + item.price + "左右【工资可商量】")
                }
                // The listener is set on every bind, even when item is null, and replaces the one
                // a recycled row had. Every row posts the same event.
                holder.itemView.setOnClickListener {
                    (holder.findViewById(R.id.fl_aunt) as FrameLayout).clearFocus()
                    (holder.findViewById(R.id.fl_her) as FrameLayout).clearFocus()
                    skipOrder()
                }
            }
        }
    }

    fun skipOrder() {
        // Always posts the value 1, so the event carries no data about which row was tapped.
        EventBus.getDefault().post(CurremtItemEvent(1))
    }

    fun refreshData() {
        getCateOrder()
    }

    private fun getCateOrder() {
        val mHashMap = HashMap<String, String>()
        mHashMap["cateid"] = cateId
        mHashMap["platform"] = "2" // 平台代码
        // Must stay after every other parameter is put, since the signature covers only what the
        // map holds at this point.
        mHashMap["sign"] = SignUtil.getInstance().getSign(mHashMap)
        LogUtils.e("mHashMap", mHashMap.toString())
        MyOKHttpclient.post(context, HttpUtils.RECOM_NEEDS, mHashMap, object : JsonResponseHandler() {
            override fun onSuccess(statusCode: Int, content: String) {
                super.onSuccess(statusCode, content)
                val recomNeedsBean = GsonUtils.getGsonInstance().fromJson<RecomNeedsBean>(content, RecomNeedsBean::class.java)
                // Both status 200 and result 1 are required. Otherwise msg is toasted and the
                // current list stays as it is.
                if (recomNeedsBean.status == 200 && recomNeedsBean.result == 1) {
                    needLsit.clear()
                    needLsit.addAll(recomNeedsBean.data)
                    // The ?. calls skip the notify if the view lookup yields null. needLsit is
                    // still updated.
                    rv_need_list?.adapter?.notifyDataSetChanged()
                } else {
                    ToastUtilsNew.showToast(mContext, recomNeedsBean.msg)
                }
            }

            // On failure only the base handler runs: the list keeps its old rows and no toast is
            // shown.
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
            }
        })
    }

    /**
     * Called last from onViewCreated. It currently adds no listeners.
     */
    private fun setListener() {
    }
}
